/*
 * Exercises CsvFile from FileManager.parseCsv on small files in a temporary directory: searches by
 * index, name and predicate, edits, inserts, removals and commit. Several tests reopen the file
 * after commit to show that the written text parses back to the same values. Bad indexes and
 * unknown column names are checked to give null, false or empty results rather than exceptions.
 */
package ec.edu.espe.tinyio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ec.edu.espe.tinyio.data.CsvField;
import ec.edu.espe.tinyio.data.CsvRecord;
import ec.edu.espe.tinyio.data.impl.CsvRecordImpl;
import ec.edu.espe.tinyio.file.CsvFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs 3 to 6: reading, searching, editing and saving CSV files through FileManager.parseCsv.
 */
class CsvFileTest {

  private static final List<String> NAMES = Arrays.asList("name", "age");

  @TempDir
  Path dir;

  /**
   * Every call overwrites the same file.csv in the test's temporary directory.
   */
  private Path write(String... lines) throws Exception {
    Path path = dir.resolve("file.csv");
    Files.write(path, Arrays.asList(lines));
    return path;
  }

  private static List<String> values(CsvRecord record) {
    return record.getAll().stream().map(CsvField::value).collect(Collectors.toList());
  }

  @Test
  void readsSearchesAndSetsByIndexWithoutNames() throws Exception {
    // The third line quotes its first field, so the comma inside must not split it, and the record
    // has two fields, not three.
    Path path = write("volvo,1", "fiat,2", "\"saab, 9-3\",3");
    CsvFile file = FileManager.parseCsv(path.toString());

    assertEquals(Arrays.asList("saab, 9-3", "3"), values(file.get(2)));
    assertEquals(1, file.find(record -> record.get(1).value().equals("2")).size());
    assertSame(file.get(1), file.findFirst(0, "fiat"));
    assertEquals(2, file.find(1, field -> Integer.parseInt(field.value()) > 1).size());
    assertSame(file.get(2), file.findLast(1, field -> true));
    // After commit the int set here reads back as the text 5, and the quoted field survives
    // unchanged.
    assertTrue(file.get(0).set(1, 5));
    file.commit();

    CsvFile reread = FileManager.parseCsv(path.toString());
    assertEquals(Arrays.asList("volvo", "5"), values(reread.get(0)));
    assertEquals(Arrays.asList("saab, 9-3", "3"), values(reread.get(2)));
  }

  @Test
  void badIndexesGiveNothing() throws Exception {
    // The second line has a single field, so index 1 exists for the first record only.
    CsvFile file = FileManager.parseCsv(write("volvo,1", "solo").toString());

    assertTrue(file.find(-1, field -> true).isEmpty());
    assertNull(file.findFirst(-1, "volvo"));
    assertFalse(file.get(0).set(-1, "x"));
    // The short record has no field at index 1: it is passed over, never handed to the comparator.
    assertEquals(1, file.find(1, field -> field.value().equals("1")).size());
    assertNull(file.get(1).get(1));
    assertFalse(file.get(1).set(1, "x"));
    assertNull(file.get(2));
    assertFalse(file.remove(2));
  }

  @Test
  void readsAndSearchesByName() throws Exception {
    CsvFile file = FileManager.parseCsv(write("Ana,30", "Bo,41", "Cy,30").toString(), NAMES);

    assertEquals(NAMES, file.getColumns());
    assertEquals("41", file.get(1).get("age").value());
    assertEquals(2, file.find("age", "30").size());
    assertSame(file.get(1), file.findFirst("age", field -> Integer.parseInt(field.value()) > 40));
    assertSame(file.get(2), file.findLast("age", "30"));
    // Index searches still work when names are given, and of the two records with age 30 the first
    // is returned.
    assertSame(file.get(0), file.findFirst(1, "30"));
  }

  @Test
  void unknownNameGivesNothing() throws Exception {
    CsvFile file = FileManager.parseCsv(write("Ana,30").toString(), NAMES);
    CsvRecord record = file.get(0);

    assertTrue(file.find("city", field -> true).isEmpty());
    assertNull(file.findFirst("city", "Quito"));
    assertNull(file.findLast("city", field -> true));
    // An unknown name still yields a field object, but updating it changes nothing in the record,
    // as the next lines and the unchanged values show.
    record.get("city").update("Quito");
    assertEquals("", record.get("city").value());
    assertFalse(record.set("city", "Quito"));
    assertEquals(Arrays.asList("Ana", "30"), values(record));
  }

  @Test
  void editsAndSavesCsv() throws Exception {
    Path path = write("Ana,30", "Bo,41", "Cy,25", "Ed,60");
    CsvFile file = FileManager.parseCsv(path.toString(), NAMES);

    CsvRecord added = file.createRecord();
    added.set("name", "Di");
    added.set("age", 7);
    file.insert(added);
    // Positions are 1-based, and the created record takes the next one, 5, after the four read
    // from disk.
    assertEquals(Arrays.asList(1, 2, 3, 4, 5),
        file.getAll().stream().map(r -> r.getLine().position()).collect(Collectors.toList()));
    file.findFirst("name", "Ana").set("age", 31);
    // The list is Ana, Bo, Cy, Ed, Di at this point, so index 1 removes Bo and the predicate then
    // removes Cy, leaving Ana, Ed and Di in that order before the names are uppercased.
    file.remove(1);
    file.remove(record -> record.get("name").value().equals("Cy"));
    file.updateAll(record -> {
      record.set("name", record.get("name").value().toUpperCase());
      return record;
    });
    file.commit();

    // Commit writes every field in double quotes joined by a comma and a space, and the reread
    // shows that this form parses back to plain values.
    assertEquals(Arrays.asList("\"ANA\", \"31\"", "\"ED\", \"60\"", "\"DI\", \"7\""),
        Files.readAllLines(path));
    CsvFile reread = FileManager.parseCsv(path.toString(), NAMES);
    assertEquals(Arrays.asList("DI", "7"), values(reread.get(2)));
  }

  @Test
  void recordFromTextInsertsIntoFile() throws Exception {
    Path path = write("Ana,30");
    CsvFile file = FileManager.parseCsv(path.toString(), NAMES);

    // When text is parsed directly, the space after the comma is not kept in the second value,
    // which compares as 3.
    assertEquals(Arrays.asList("saab, 9-3", "3"), values(new CsvRecordImpl("\"saab, 9-3\", 3")));
    file.insert(new CsvRecordImpl("\"Eve, Jr\",52", NAMES));
    file.commit();

    CsvRecord reread = FileManager.parseCsv(path.toString(), NAMES).findFirst("age", "52");
    assertEquals("Eve, Jr", reread.get("name").value());
  }
}
