package ec.edu.espe.tinyio.data.impl;

import ec.edu.espe.tinyio.data.CsvField;
import ec.edu.espe.tinyio.data.CsvRecord;
import ec.edu.espe.tinyio.data.FileLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * An implementation of a row record of a csv file.
 * This expects information along the lines of a fixed columns order "List<String>".
 * If supplied, set the list of columns to follow for the data of the records.
 */
public class CsvRecordImpl implements CsvRecord {

  /**
   * Matches a comma only when an even number of quotes follows it up to the end of the line, so
   * commas inside quotes are kept: a,"b,c",d splits into three tokens.
   */
  private static String FIELDS_REGEX = ",(?=([^\"]*\"[^\"]*\")*[^\"]*$)";

  private FileLine line;

  private List<String> columns = new ArrayList<>();
  private List<CsvField> fields = new ArrayList<>();

  public CsvRecordImpl(FileLine line) {
    this.line = line;
    collectFields();
  }

  public CsvRecordImpl(String line) {
    this.line = new FileLineImpl(line);
    collectFields();
  }

  /**
   * Full-parameter constructor to initialize the record's internally.
   * @param line The file line used to infer the content of the record.
   * @param columns The columns to follow in order to identify the fields.
   */
  public CsvRecordImpl(FileLine line, List<String> columns) {
    this.line = line;
    // Kept by reference, not copied. CsvFileImpl passes its own list, so every record sees the
    // same columns.
    this.columns = columns;
    collectFields();
  }

  public CsvRecordImpl(String line, List<String> columns) {
    this.line = new FileLineImpl(line);
    this.columns = columns;
    collectFields();
  }

  @Override
  public List<CsvField> getAll() {
    return fields;
  }

  @Override
  public CsvField get(int index) {
    if (index >= fields.size()) {
      return null;
    }

    return fields.get(index);
  }

  @Override
  public CsvField get(String column) {
    int columnIndex = columns.indexOf(column);
    // An unknown name gets a new empty field detached from the record, so updating it changes
    // nothing stored.
    if (columns.isEmpty() || !columns.contains(column) || columnIndex < 0) {
      return new CsvFieldImpl("");
    }

    // collectFields pads the fields to at least the column count, so any found column index is in
    // range.
    return fields.get(columnIndex);
  }

  @Override
  public boolean set(int columnIndex, Object value) {
    // The index must be below the record's own field count, whether or not columns are named.
    if (columnIndex == -1 || columnIndex >= fields.size()) {
      return false;
    }

    CsvField field = fields.get(columnIndex);
    // A null value throws NullPointerException here.
    field.update(value.toString());

    return true;
  }

  @Override
  public boolean set(String column, Object value) {
    int columnId = columns.indexOf(column);
    return set(columnId, value.toString());
  }

  public void setLine(FileLine line) {
    this.line = line;
  }

  @Override
  public FileLine getLine() {
    return line;
  }

  /**
   * Collects the line's related fields, optionally stuffing the found fields with empty
   * field holders in case the line lacks for fields for column items.
   */
  private void collectFields() {
    List<String> tokens = new ArrayList<>();

    // Limit -1 keeps trailing empty tokens: "a,b," gives three.
    tokens.addAll(Arrays.asList(line.text().split(FIELDS_REGEX, -1)));
    // Short lines are padded to the column count; tokens beyond it are kept.
    while (columns.size() > tokens.size()) {
      tokens.add("");
    }

    // Text is trimmed before leading and trailing quotes are stripped, so the space commit writes
    // after each comma is dropped on reading.
    fields = tokens.stream()
        .map(token -> new CsvFieldImpl(token.trim().replaceAll("^\"*|\"*$", "")))
        .collect(Collectors.toList());
  }
}
