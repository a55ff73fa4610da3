package ec.edu.espe.tinyio.data;

/**
 * A FileLine object represents a line or row in a file. This should be raw text for
 * csv-based files or any other generic save for columnar data.
 *
 * It has an index or position.
 */
public interface FileLine {

  /**
   * Returns the raw-text content of that line/row.
   * @return The raw-string content of this line/row.
   */
  String text();

  /**
   * Returns the raw number position joined to the line/row. The position of a line
   * is assigned in order of subscription to this object and starts counting from one.
   * @return The position a line/row represents.
   */
  int position();
}
