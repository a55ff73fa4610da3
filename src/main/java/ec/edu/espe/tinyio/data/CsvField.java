package ec.edu.espe.tinyio.data;

/**
 * A field is the content found between two commas, right now, it's stored as a string
 * and that constitutes the whole method we use.
 *
 * It allows to update the content of itself to let others from inside the library
 * to replace the content of the field.
 */
public interface CsvField {

  /**
   * Returns the string value of the field.
   * @return The current string value of the field.
   */
  String value();

  /**
   * Replaces the field's text in place; CsvRecordImpl.set passes the value's toString here.
   */
  void update(String value);
}
