package ec.edu.espe.tinyio.data;

import java.util.List;

/**
 * This represents a record or a row in a csv file. The records are comprised of fields
 * found in the lines of a csv file by considering the commas between quotes.
 */
public interface CsvRecord {

  /**
   * Fetches the field by a given numeric position simulating an array
   * position.
   * @param index The index to retrieve the field at.
   * @return The found field at the specified position.
   */
  CsvField get(int index);

  /**
   * Fetches the field by the assigned column.
   * @param column The name of the desired column.
   * @return The field related to the column if found, an empty string if not.
   */
  CsvField get(String column);

  /**
   * Sets the passed value to the field by index.
   * @param index The index or number of column.
   * @param value The value to add to the field.
   * @return True: update was successful, false: something went wrong.
   */
  boolean set(int index, Object value);

  /**
   * Sets the given value to the field with the matching name as given.
   * @param column The name of the column.
   * @param value The new value to set.
   * @return True: update was successful, false: something went wrong.
   */
  boolean set(String column, Object value);

  /**
   * Returns the list of the content fields of the row already
   * translated into string form.
   *
   * @return The list of fields.
   */
  List<CsvField> getAll();

  /**
   * Returns this record's associated line.
   * @return The instance of the line used to infer this record's content.
   */
  FileLine getLine();
}
