/*
 * Loads a text file's lines into memory as indexed FileLine objects, lets callers search, add and
 * remove entries in that list, and rewrites the whole file from it on commit. The base constructor
 * appends a missing final separator before the lines are read, and every change stays in memory
 * until commit.
 */
package ec.edu.espe.tinyio.file.impl;

import ec.edu.espe.tinyio.data.FileLine;
import ec.edu.espe.tinyio.data.impl.FileLineImpl;
import ec.edu.espe.tinyio.file.BaseFile;
import ec.edu.espe.tinyio.file.RawFile;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Represents a generic raw file with no predisposition to structure.
 */
public class RawFileImpl extends BaseFile implements RawFile {

  private List<FileLine> lines;

  public RawFileImpl(String filename) {
    super(filename);
    collectAllLines();
  }

  @Override
  public List<FileLine> find(Function<FileLine, Boolean> comparator) {
    return lines.stream()
        .filter(comparator::apply)
        .collect(Collectors.toList());
  }

  @Override
  public FileLine findFirst(Function<FileLine, Boolean> comparator) {
    return lines.stream()
        .filter(comparator::apply)
        .findFirst().orElse(null);
  }

  @Override
  public boolean remove(Function<FileLine, Boolean> comparator) {
    List<FileLine> found = find(comparator);
    if (found.isEmpty()) {
      return false;
    }

    // The comparator runs again on every line here, and the remaining lines keep their old
    // positions.
    lines.removeIf(comparator::apply);
    return true;
  }

  @Override
  public FileLine get(int index) {
    if (index >= lines.size() || index < 0) {
      return null;
    }
    return lines.get(index);
  }

  @Override
  public List<FileLine> getAll() {
    return lines;
  }

  @Override
  public boolean insert(String item) {
    // The index is the current list size, so with 3 lines the new line gets index 3, position 4.
    lines.add(new FileLineImpl(item, lines.size()));
    return true;
  }

  @Override
  public boolean remove(int index) {
    if (index >= lines.size() || index < 0) {
      return false;
    }

    lines.remove(index);
    return true;
  }

  @Override
  public void commit() {
    Stream<String> plainLines = lines.stream().map(line -> line.text());
    // Replaces the file's content. With no lines the file is left empty.
    write(plainLines.collect(Collectors.joining(System.lineSeparator())), false);
    // The joined text lacks a final separator, so this appends one.
    ensureEOFNewLine();
  }

  private void collectAllLines() {
    lines = getAllLines();
  }
}
