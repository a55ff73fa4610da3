package ec.edu.espe.tinyio.data.impl;

import ec.edu.espe.tinyio.data.CsvField;

/**
 * An implementation of a details or field of a record. It has the main value of the field
 * as string.
 */
public class CsvFieldImpl implements CsvField {

  /**
   * Not final, so a record can update the same instance it handed out through get and getAll.
   */
  private String value;

  /**
   * Main and only constructor for the field implementation. It initializes its main value.
   * @param value The string value of the field.
   */
  public CsvFieldImpl(String value) {
    this.value = value;
  }

  @Override
  public String value() {
    return value;
  }

  @Override
  public void update(String value) {
    this.value = value;
  }
}
