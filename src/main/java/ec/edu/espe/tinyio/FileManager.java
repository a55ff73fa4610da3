package ec.edu.espe.tinyio;

import ec.edu.espe.tinyio.file.CsvFile;
import ec.edu.espe.tinyio.file.RawFile;
import ec.edu.espe.tinyio.file.impl.CsvFileImpl;
import ec.edu.espe.tinyio.file.impl.RawFileImpl;

import java.util.List;

/**
 * General file manager.
 */
public class FileManager {

  /**
   * Do not instantiate this class.
   */
  private FileManager() {
  }

  /**
   * Parses the given filename into a Raw file.
   * @param filename The name of the file to parse.
   * @return A raw file form of the given file.
   */
  public static RawFile parse(String filename) {
    // Constructing the file appends a line separator to it on disk when its last byte is not a
    // newline, so even parsing can change the file.
    return new RawFileImpl(filename);
  }

  /**
   * Parses the given filename into a Csv file. No column names are defined, so the
   * fields can only be accessed by their index.
   *
   * @param filename The path to the desired csv-based file.
   * @return A new instance of the found file.
   */
  public static CsvFile parseCsv(String filename) {
    // With no columns, searches by name return nothing; searches by column index pass over the
    // records that have no field at that index.
    return new CsvFileImpl(filename);
  }

  /**
   * Parses the given filename into a new Csv file. This uses the given headers
   * to identify the content fields.
   *
   * @param filename The path to the desired csv-based file.
   * @param columns The column names to use by default.
   * @return A new instance of the found csv file.
   */
  public static CsvFile parseCsv(String filename, List<String> columns) {
    // The names are copied into the file's own list, so later changes to the caller's list do not
    // reach it.
    return new CsvFileImpl(filename, columns);
  }
}
