/*
 * Checks both file types on empty input. A zero-byte file opens with no lines or records, and
 * removing every entry then committing leaves a zero-byte file rather than a blank line. A path
 * that does not exist yet opens empty and is created by commit.
 */
package ec.edu.espe.tinyio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ec.edu.espe.tinyio.data.CsvRecord;
import ec.edu.espe.tinyio.file.CsvFile;
import ec.edu.espe.tinyio.file.RawFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 7: files with nothing in them, for both file types.
 */
class EmptyFileTest {

  @TempDir
  Path dir;

  @Test
  void emptyFileOpensWithNothingAndStaysEmpty() throws Exception {
    Path path = Files.createFile(dir.resolve("empty"));

    RawFile raw = FileManager.parse(path.toString());
    CsvFile csv = FileManager.parseCsv(path.toString());

    assertTrue(raw.getAll().isEmpty());
    assertTrue(csv.getAll().isEmpty());
    assertEquals(0, raw.count());
    // Opening alone writes nothing, so the file is still zero bytes.
    assertEquals(0, Files.size(path));
  }

  @Test
  void removingEverythingLeavesEmptyFile() throws Exception {
    Path text = Files.write(dir.resolve("file.txt"), Arrays.asList("a", "b"));
    Path table = Files.write(dir.resolve("file.csv"), Arrays.asList("a,1", "b,2"));

    RawFile raw = FileManager.parse(text.toString());
    raw.remove(line -> true);
    raw.commit();
    CsvFile csv = FileManager.parseCsv(table.toString());
    csv.remove(record -> true);
    csv.commit();

    // Committing an empty list writes no line terminator, so each file is zero bytes and reopens
    // empty.
    assertEquals(0, Files.size(text));
    assertEquals(0, Files.size(table));
    assertTrue(FileManager.parse(text.toString()).getAll().isEmpty());
    assertTrue(FileManager.parseCsv(table.toString()).getAll().isEmpty());
  }

  @Test
  void missingPathIsFilledAndCommitted() throws Exception {
    Path text = dir.resolve("new.txt");
    Path table = dir.resolve("new.csv");

    // Neither path exists yet, yet parsing does not fail, and commit creates each file.
    RawFile raw = FileManager.parse(text.toString());
    raw.insert("first");
    raw.commit();
    CsvFile csv = FileManager.parseCsv(table.toString(), Arrays.asList("name"));
    CsvRecord record = csv.createRecord();
    record.set("name", "Ana");
    csv.insert(record);
    csv.commit();

    assertEquals("first", FileManager.parse(text.toString()).get(0).text());
    // The CSV file is reopened without names, so the value is read back by index 0.
    assertEquals("Ana", FileManager.parseCsv(table.toString()).get(0).get(0).value());
  }
}
