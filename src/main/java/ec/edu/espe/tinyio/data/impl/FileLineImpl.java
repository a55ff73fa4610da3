package ec.edu.espe.tinyio.data.impl;

import ec.edu.espe.tinyio.data.FileLine;

/**
 * An implementation of a line or row on a file. Has plain text for that line
 * and an index. The index defaults to -1.
 */
public class FileLineImpl implements FileLine {

  private final String line;
  private final int index;

  /**
   * FileLine with index constructor. This is like the other constructor but
   * takes the index into account and assigns it to the inner field.
   *
   * @param line content of the line.
   * @param index index position of the line.
   */
  public FileLineImpl(String line, int index) {
    this.line = line;
    this.index = index;
  }

  /**
   * FileLine constructor.
   * @param line content of the line.
   */
  public FileLineImpl(String line) {
    this.line = line;
    // -1 marks a line not read from a file; position() then returns 0.
    this.index = -1;
  }

  @Override
  public String text() {
    return line;
  }

  /**
   * Returns the 1-based position of the line. This means the zeroth line isn't
   * represented by zero but by 1.
   *
   * @return The index plus one.
   */
  @Override
  public int position() {
    // Index 0, the first line read, gives position 1.
    return index + 1;
  }

  @Override
  public String toString() {
    return text();
  }
}
