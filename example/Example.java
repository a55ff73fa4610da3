import ec.edu.espe.tinyio.FileManager;
import ec.edu.espe.tinyio.data.CsvField;
import ec.edu.espe.tinyio.data.CsvRecord;
import ec.edu.espe.tinyio.file.CsvFile;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Opens a CSV file with the given column names, finds and changes a record, inserts a new one
 * and commits. Run after the build:
 * java -cp target/classes example/Example.java FILE.csv name,age
 */
public class Example {

  public static void main(String[] args) {
    List<String> columns = Arrays.asList(args[1].split(","));
    CsvFile file = FileManager.parseCsv(args[0], columns);
    for (CsvRecord record : file.getAll()) {
      System.out.println(record.getLine().position() + ": " + text(record));
    }

    String first = columns.get(0);
    CsvRecord found = file.findFirst(first, field -> !field.value().isEmpty());
    if (found != null) {
      found.set(first, found.get(first).value().toUpperCase());
      System.out.println("changed: " + text(found));
    }

    CsvRecord added = file.createRecord();
    columns.forEach(column -> added.set(column, "new " + column));
    file.insert(added);
    file.commit();
    System.out.println("lines on disk: " + file.count());
  }

  private static String text(CsvRecord record) {
    return record.getAll().stream().map(CsvField::value).collect(Collectors.joining(" | "));
  }
}
