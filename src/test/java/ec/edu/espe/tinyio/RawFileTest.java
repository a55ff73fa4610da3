/*
 * Checks RawFile from FileManager.parse on a small text file: counts, index and predicate lookups,
 * edits saved by commit, a commit that fails because the parent directory is missing, and
 * out-of-range indexes returning null or false.
 */
package ec.edu.espe.tinyio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ec.edu.espe.tinyio.file.RawFile;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs 1 and 2: reading, editing and saving a text file through FileManager.parse.
 */
class RawFileTest {

  @TempDir
  Path dir;

  private RawFile open(String... lines) throws Exception {
    Path path = dir.resolve("file.txt");
    Files.write(path, Arrays.asList(lines));
    return FileManager.parse(path.toString());
  }

  @Test
  void readsTextFile() throws Exception {
    RawFile file = open("alpha", "beta", "gamma");

    assertEquals(3, file.count());
    assertEquals(3, file.getAll().size());
    assertEquals("beta", file.get(1).text());
    assertEquals(2, file.get(1).position());
    // alpha also contains an a but has position 1, so only beta and gamma count.
    assertEquals(2, file.find(line -> line.text().contains("a") && line.position() > 1).size());
    assertEquals("gamma", file.findFirst(line -> line.text().startsWith("g")).text());
  }

  @Test
  void editsAndSavesTextFile() throws Exception {
    RawFile file = open("alpha", "beta", "gamma");

    file.insert("delta");
    // After the insert the lines are alpha, beta, gamma and delta, so removing index 0 and then
    // gamma leaves beta and delta.
    file.remove(0);
    file.remove(line -> line.text().equals("gamma"));
    file.commit();

    assertEquals(Arrays.asList("beta", "delta"), Files.readAllLines(dir.resolve("file.txt")));
    assertEquals(2, file.count());

    // The parent directory does not exist, yet parse still succeeds and the error only surfaces at
    // commit as an UncheckedIOException.
    RawFile unwritable = FileManager.parse(dir.resolve("missing/file.txt").toString());
    unwritable.insert("lost");
    assertThrows(UncheckedIOException.class, unwritable::commit);
  }

  @Test
  void indexOutOfRangeGivesNullOrFalse() throws Exception {
    RawFile file = open("alpha");

    assertNull(file.get(-1));
    assertNull(file.get(1));
    assertFalse(file.remove(1));
    assertFalse(file.remove(-1));
    assertFalse(file.remove(line -> line.text().isEmpty()));
    assertEquals(1, file.getAll().size());
  }
}
