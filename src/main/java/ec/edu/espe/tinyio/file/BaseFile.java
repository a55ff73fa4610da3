package ec.edu.espe.tinyio.file;

import ec.edu.espe.tinyio.data.FileLine;
import ec.edu.espe.tinyio.data.impl.FileLineImpl;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Represents the base for the main file types that are handled.
 */
public abstract class BaseFile {

  private final String filename;
  private final java.io.File file;

  /**
   * The main constructor of any given file.
   * @param filename The name of the input file to use.
   */
  public BaseFile(String filename) {
    this.filename = filename;
    this.file = new java.io.File(filename);
    // Runs on every construction, so opening a file without a trailing newline appends one to it
    // on disk.
    ensureEOFNewLine();
  }


  /**
   * It returns the current count of the file's lines.
   * @return The current count of the file's lines.
   */
  public int count() {
    // Counts the lines on disk, not in memory. An unreadable or missing file counts as 0.
    try (Stream<String> rawLines = Files.lines(file.toPath(), StandardCharsets.UTF_8)) {
      return (int) rawLines.count();
    } catch (IOException e) {
      return 0;
    }
  }

  /**
   * Writes the given content to the file, appending it or replacing the file's content.
   * @param content The content to write to the file.
   * @param append True to append the content, false to overwrite the file.
   * @throws UncheckedIOException If the content could not be written.
   */
  protected void write(String content, boolean append) {
    Path path = file.toPath();
    // Empty content appends nothing; an overwrite with it empties the file.
    try {
      if (append) {
        // APPEND without CREATE requires the file to exist.
        Files.write(path, content.getBytes(), StandardOpenOption.APPEND);
      } else {
        // Default options create the file if absent and truncate it otherwise.
        Files.write(path, content.getBytes());
      }
    } catch (IOException e) {
      // Failed to write the content to the file; the caller must not take it as saved.
      throw new UncheckedIOException(e);
    }
  }

  /**
   * Writes the given content to the file displayed at the end of it.
   * @param content The content to append to the file.
   */
  protected void write(String content) {
    write(content, true);
  }

  /**
   * Writes the given line to the end of the file. The provided line should not
   * consider an EOL literal at the end of it although that will be removed before
   * writing to the file.
   * @param content The a single line to append to the file.
   */
  protected void writeLine(String content) {
    // trim also drops leading and trailing spaces and tabs, not only the line end.
    write(content.trim().concat(System.lineSeparator()));
  }

  /**
   * Returns the raw lines of the file based on the current path of it.
   *
   * @return All the lines of the file.
   */
  protected List<FileLine> getAllLines() {
    List<FileLine> lines = new ArrayList<>();
    try (Stream<String> rawLines = Files.lines(file.toPath(), StandardCharsets.UTF_8)) {
      int index = 0;
      for (String rawLine : rawLines.collect(Collectors.toList())) {
        // Indexes are 0-based; FileLine.position() adds one.
        lines.add(new FileLineImpl(rawLine, index++));
      }

      return lines;
    } catch (IOException exception) {
      // A read failure, such as a missing file, yields an empty list that can grow.
      return lines;
    }
  }

  /**
   * Returns true if the loaded file ends with a newline: either \n or \r
   *
   * @return True if the file ends with a new-line literal at the end of it.
   */
  protected final boolean endsWithNewLine() {
    // A missing file throws here and is reported as not ending with a newline.
    try (FileChannel channel = FileChannel.open(file.toPath(), StandardOpenOption.READ)) {
      ByteBuffer buffer = ByteBuffer.allocate(1);

      // An empty file needs no separator, so it reports true and stays empty.
      if (channel.size() == 0) {
        return true;
      }

      channel.read(buffer, channel.size() - 1);
      byte last = buffer.get(0);
      // A lone '\r' also counts, so a file ending in a carriage return is not given a second
      // terminator.
      if (last == '\n' || last == '\r') {
        return true;
      }
    } catch (IOException ignored) {
      // The file could not be read.
    }

    return false;
  }

  /**
   * Performs a simple file verification to ensure that the current template ends
   * with a new-line character terminator. If it doesn't, the system line separator
   * is appended.
   */
  protected final void ensureEOFNewLine() {
    if (endsWithNewLine()) {
      return;
    }

    try {
      // Appending fails when the file does not exist, so a missing file stays missing.
      Files.write(file.toPath(), System.lineSeparator().getBytes(), StandardOpenOption.APPEND);
    } catch (IOException e) {
      // The line separator could not be appended.
    }
  }
}
