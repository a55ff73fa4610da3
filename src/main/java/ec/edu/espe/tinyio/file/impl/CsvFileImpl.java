package ec.edu.espe.tinyio.file.impl;

import ec.edu.espe.tinyio.data.CsvField;
import ec.edu.espe.tinyio.data.CsvRecord;
import ec.edu.espe.tinyio.data.FileLine;
import ec.edu.espe.tinyio.data.impl.CsvRecordImpl;
import ec.edu.espe.tinyio.data.impl.FileLineImpl;
import ec.edu.espe.tinyio.file.BaseFile;
import ec.edu.espe.tinyio.file.CsvFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Represents an implementation of a file composed of columns and separated by commas. This
 * receives a string with the path of the file on the OS and loads the lines in
 * memory to provide a simple mechanism to retrieve data and write to the file back
 * the data with the updates or changes that may have occurred for all the lines.
 *
 * <b>Initializes the columns of the records to be an empty list, no matter if the
 * file contains the header of the file.</b> Use the other constructor if you are looking for
 * a preset list of columns.
 */
public class CsvFileImpl extends BaseFile implements CsvFile {

  private List<CsvRecord> records = new ArrayList<>();
  /**
   * Final and owned by this file. Each record stores a reference to this same list, so changes
   * made through getColumns() affect every record's name lookups.
   */
  private final List<String> columns = new ArrayList<>();

  /**
   * The main constructor of the csv file.
   * @param path The path to the desired csv-based file.
   */
  public CsvFileImpl(String path) {
    super(path);
    // Records are read after super has appended any missing final separator. An empty file
    // loads with no records.
    collectRecords();
  }

  /**
   * The constructor of the csv file with a preset list of columns.
   * @param path The path to the desired csv-based file.
   * @param columns The column names used to identify the fields.
   */
  public CsvFileImpl(String path, List<String> columns) {
    super(path);
    // Columns are filled before records are collected, so each record is split and padded against
    // the full list.
    this.columns.addAll(columns);
    collectRecords();
  }

  @Override
  public CsvRecord get(int index) {
    if (index < 0 || index >= records.size()) {
      return null;
    }

    return records.get(index);
  }

  @Override
  public List<CsvRecord> find(Function<CsvRecord, Boolean> comparable) {
    return records.stream()
        .filter(comparable::apply)
        .collect(Collectors.toList());
  }

  @Override
  public CsvRecord findFirst(Function<CsvRecord, Boolean> comparable) {
    List<CsvRecord> found = find(comparable);
    return found.isEmpty() ? null : found.get(0);
  }

  @Override
  public List<CsvRecord> find(String column, Function<CsvField, Boolean> comparator) {
    // Unknown names return the shared immutable empty list.
    if (!columns.contains(column)) {
      return Collections.EMPTY_LIST;
    }

    return records.stream()
        .filter(record -> comparator.apply(record.get(column)))
        .collect(Collectors.toList());
  }

  @Override
  public List<CsvRecord> find(int columnIndex, Function<CsvField, Boolean> comparator) {
    // Only a negative index is rejected; records with no field at the index are passed over.
    if (columnIndex < 0) {
      return Collections.EMPTY_LIST;
    }

    return records.stream()
        .filter(record -> record.get(columnIndex) != null
            && comparator.apply(record.get(columnIndex)))
        .collect(Collectors.toList());
  }

  @Override
  public List<CsvRecord> find(String column, String search) {
    return find(column, field -> field.value().equals(search));
  }

  @Override
  public List<CsvRecord> find(int columnIndex, String search) {
    return find(columnIndex, field -> field.value().equals(search));
  }

  @Override
  public CsvRecord findFirst(int columnIndex, String search) {
    List<CsvRecord> found = find(columnIndex, search);
    return found.size() > 0 ? found.get(0) : null;
  }

  @Override
  public CsvRecord findFirst(String column, String search) {
    // An unknown name gives -1, which the index form rejects, so the result is null.
    return findFirst(columns.indexOf(column), search);
  }

  @Override
  public CsvRecord findFirst(int columnIndex, Function<CsvField, Boolean> comparator) {
    List<CsvRecord> found = find(columnIndex, comparator);
    return found.size() > 0 ? found.get(0) : null;
  }

  @Override
  public CsvRecord findFirst(String column, Function<CsvField, Boolean> comparator) {
    return findFirst(columns.indexOf(column), comparator);
  }

  @Override
  public CsvRecord findLast(int columnIndex, String search) {
    List<CsvRecord> found = find(columnIndex, search);
    return found.size() > 0 ? found.get(found.size() - 1) : null;
  }

  @Override
  public CsvRecord findLast(String column, String search) {
    return findLast(columns.indexOf(column), search);
  }

  @Override
  public CsvRecord findLast(int columnIndex, Function<CsvField, Boolean> comparator) {
    List<CsvRecord> found = find(columnIndex, comparator);
    return found.size() > 0 ? found.get(found.size() - 1) : null;
  }

  @Override
  public CsvRecord findLast(String column, Function<CsvField, Boolean> comparator) {
    return findLast(columns.indexOf(column), comparator);
  }

  @Override
  public boolean insert(CsvRecord record) {
    // Records must be CsvRecordImpl instances, because redefineRecordLines casts every record.
    records.add(record);
    redefineRecordLines();
    return true;
  }

  @Override
  public boolean remove(Function<CsvRecord, Boolean> comparable) {
    List<CsvRecord> found = find(comparable);
    if (found.isEmpty()) {
      return false;
    }

    // The predicate runs again here, so it is applied twice per record and must give the same
    // answer both times.
    records.removeIf(comparable::apply);
    redefineRecordLines();

    return true;
  }

  @Override
  public boolean remove(int index) {
    if (index < 0 || index >= records.size()) {
      return false;
    }

    records.remove(index);
    redefineRecordLines();
    return true;
  }

  @Override
  public void updateAll(Function<CsvRecord, CsvRecord> modifier) {
    // Replaces the list with the returned records. Line positions are not renumbered, and commit
    // writes whatever records the function returns.
    records = records.stream()
        .map(modifier)
        .collect(Collectors.toList());
  }

  @Override
  public List<CsvRecord> getAll() {
    return records;
  }

  @Override
  public void commit() {
    // Each value is wrapped in quotes and joined with ", ": fields a and b become "a", "b".
    // Reading trims the space and strips the outer quotes.
    Stream<String> lines = records.stream()
        .map(record -> record.getAll().stream()
            .map(field -> "\"" + field.value() + "\"")
            .collect(Collectors.joining(", ")));

    // Overwrites the whole file. The joined text has no final separator, which ensureEOFNewLine
    // then appends. With no records the file is left empty.
    write(lines.collect(Collectors.joining(System.lineSeparator())), false);
    ensureEOFNewLine();
  }

  @Override
  public List<String> getColumns() {
    return columns;
  }

  @Override
  public CsvRecord createRecord() {
    // The empty text yields one empty field per column; with no columns it yields a single empty
    // field.
    return new CsvRecordImpl("", columns);
  }

  /**
   * Reassigns the positions of the lines based on the lines/records the file
   * currently has.
   */
  private void redefineRecordLines() {
    int index = 0;
    for (CsvRecord record : records) {
      // Throws ClassCastException for records of any other CsvRecord type.
      CsvRecordImpl recordImpl = (CsvRecordImpl) record;
      FileLine line = recordImpl.getLine();
      // Gives each record a new 0-based index in list order. setLine only replaces the line, so
      // the record keeps its current fields.
      recordImpl.setLine(new FileLineImpl(line.text(), index++));
    }
  }

  /**
   * Collects and stores the records in the context of the file.
   */
  private void collectRecords() {
    List<FileLine> lines = getAllLines();

    lines.stream()
        .forEachOrdered(
            line -> {
              // Each record shares this file's column list rather than a copy.
              CsvRecord record = new CsvRecordImpl(line, columns);
              records.add(record);
            }
        );
  }
}
