package ec.edu.espe.tinyio.file;

import ec.edu.espe.tinyio.data.CsvField;
import ec.edu.espe.tinyio.data.CsvRecord;

import java.util.List;
import java.util.function.Function;

/**
 * Represents a file of values separated by commas. It has a working way into accessing
 * fields by providing both a better syntax for a csv-records to query fields, and a
 * column name to field getter approach.
 *
 * Looking for a field by its column index, ala: <i>csvFile.findFirst(0, "volvo")</i> returns
 * the first record whose first field equals <i>volvo</i>.
 *
 * This interface exposes the following public resources:
 * <ul>
 *   <li> find(column name or index, comparator): Returns a list of lines that pass the given column predicate/function. </li>
 *   <li> findFirst(column name or index, comparator): Returns the first line that passes the given column. </li>
 *   <li> getAll(): Returns all the lines of the file. </li>
 *   <li> insert(record): After inserting a line, lines positions are redefined. </li>
 *   <li> remove(predicate): When removing lines, the line positions are redefined in order of the lines. </li>
 *   <li> updateAll(apply function): Updates/replaces all the lines by the returned values of the passed function. </li>
 *   <li> commit(): Updates and replaces the lines of the file. </li>
 *   <li> count(): Returns the count of lines the file has. </li>
 *   <li> get(index): Gets the line/record in the given index. </li>
 *   <li> getColumns(): Returns a list of the columns the file is being read on. </li>
 *   <li> createRecord(): Instantiates a new empty record based on the columns the record loaded. </li>
 * </ul>
 *
 * For more information on the implementation details, take a look at CsvFileImpl.
 */
public interface CsvFile extends File<CsvRecord, CsvRecord> {

  /**
   * Returns the matching records based on the predicate the records will be compared to.
   *
   * @param column The column to compare to.
   * @param comparator The predicate function to use on each record.
   * @return The found records. An empty list if no record has been found.
   */
  List<CsvRecord> find(String column, Function<CsvField, Boolean> comparator);

  /**
   * Finds all lines/records that match the given function comparator.
   * @param columnIndex The column number to take into account. The field of that column will be compared with the compare function.
   * @param comparator The comparison function to use.
   * @return The found lines/records.
   */
  List<CsvRecord> find(int columnIndex, Function<CsvField, Boolean> comparator);

  /**
   * Returns the matching records based on whether their column field matches search.
   *
   * @param column The name of the column.
   * @param search The string field to look for.
   * @return The found records. An empty list if no record has been found.
   */
  List<CsvRecord> find(String column, String search);

  /**
   * Returns the matching records based on whether their column field matches search.
   *
   * @param columnIndex The number of the column.
   * @param search The string field to look for.
   * @return The found records. An empty list if no record has been found.
   */
  List<CsvRecord> find(int columnIndex, String search);

  /**
   * Returns the first matching record based on the predicate the records will be compared to.
   *
   * @param columnIndex The column index to compare.
   * @param search The string field to look for.
   * @return The found record or null if not found.
   */
  CsvRecord findFirst(int columnIndex, String search);

  /**
   * Returns the first matching record based on the predicate the records will be compared to.
   *
   * @param column The column name to compare.
   * @param search The string field to look for.
   * @return The found record or null if not found.
   */
  CsvRecord findFirst(String column, String search);

  /**
   * Returns the first matching record based on the predicate the records will be compared to.
   *
   * @param column The column name to compare.
   * @param comparator A function comparator to use over the target column.
   * @return The found record or null if not found.
   */
  CsvRecord findFirst(String column, Function<CsvField, Boolean> comparator);

  /**
   * Returns the first matching record based on the predicate the records will be compared to.
   *
   * @param columnIndex The column index to compare.
   * @param comparator A function comparator to use over the target column.
   * @return The found record or null if not found.
   */
  CsvRecord findFirst(int columnIndex, Function<CsvField, Boolean> comparator);

  /**
   * Returns the last matching record based on the predicate the records will be compared to.
   *
   * @param columnIndex The column index to compare.
   * @param search The string field to look for.
   * @return The found record or null if not found.
   */
  CsvRecord findLast(int columnIndex, String search);

  /**
   * Returns the last matching record based on the predicate the records will be compared to.
   *
   * @param column The column name to compare.
   * @param search The string field to look for.
   * @return The found record or null if not found.
   */
  CsvRecord findLast(String column, String search);

  /**
   * Returns the last matching record based on the predicate the records will be compared to.
   *
   * @param column The column name to compare.
   * @param comparator A function comparator to use over the target column.
   * @return The found record or null if not found.
   */
  CsvRecord findLast(String column, Function<CsvField, Boolean> comparator);

  /**
   * Returns the last matching record based on the predicate the records will be compared to.
   *
   * @param columnIndex The column index to compare.
   * @param comparator A function comparator to use over the target column.
   * @return The found record or null if not found.
   */
  CsvRecord findLast(int columnIndex, Function<CsvField, Boolean> comparator);

  /**
   * Returns the current used list of column titles / header fields for the
   * records of this file.
   *
   * @return The column titles.
   */
  List<String> getColumns();

  /**
   * Creates and returns a new record that can be inserted later to the file.
   * @return A stand alone new record that can be filled and inserted later.
   */
  CsvRecord createRecord();

  /**
   * Applies the given function to all the records of the file. It replaces whatever
   * the function returns.
   *
   * @param modifier The modifying function to use on every loaded record.
   */
  void updateAll(Function<CsvRecord, CsvRecord> modifier);
}
