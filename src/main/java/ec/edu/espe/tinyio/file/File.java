package ec.edu.espe.tinyio.file;

import java.util.List;
import java.util.function.Function;

/**
 * General interface for the files targeted in the library. It means to be as open as possible.
 * It allows the following
 *
 * <ul>
 *   <li> Find a value by a given predicate simulating a database. The searches from the methods are:
 *   linear search over all the objects of the file.</li>
 *
 *   <li> Insert: sets a new object on the file. </li>
 *   <li> Remove: deletes an object. This matches the find based on predicate</li>
 * </ul>
 *
 * @param <T> Whatever object or type the file is capable of parsing or handling.
 * @param <K> The type of the items that can be inserted into the file.
 */
public interface File<T, K> {

  /**
   * Gets the object in the given index.
   * @param index The index that the object is related to.
   * @return The object in the mentioned index. Null if the object has not been found.
   */
  T get(int index);

  /**
   * Number of lines in the file on disk. BaseFile supplies it to both implementations, so
   * uncommitted inserts and removes are not counted. An unreadable or empty file counts 0.
   */
  int count();

  /**
   * Finds all the objects that return true when passed to the predicate comparator.
   *
   * @param comparator The predicate to use on all loaded objects.
   * @return The found objects.
   */
  List<T> find(Function<T, Boolean> comparator);

  /**
   * Searches for the first match of the given function predicate.
   * @param comparator The function to use as the predicate.
   * @return The first matching object.
   */
  T findFirst(Function<T, Boolean> comparator);

  /**
   * Collects and returns all the stored objects in the file.
   * @return All of the objects in the file.
   */
  List<T> getAll();

  /**
   * Appends the given object to the file. Implementors should update in memory and be able
   * to return the new result down the chain in order to update the file if necessary.
   *
   * <b>Does not save the changes to the file, <u>uses #commit as saving mechanism.</u></b>
   *
   * @param item The object to add to the file.
   * @return true: The object was inserted. false: The object was not inserted.
   */
  boolean insert(K item);

  /**
   * Performs elimination of the object that matches the predicate.
   *
   * <b>Does not save the changes to the file, <u>uses #commit as saving mechanism.</u></b>
   *
   * @param comparator The function to use as predicate and determine whether the object is the
   *              target or not.
   * @return true: operation had results, false: Deletion did not take place.
   */
  boolean remove(Function<T, Boolean> comparator);

  /**
   * Deletes the object in the given index.
   *
   * <b>Does not save the changes to the file, <u>uses #commit as saving mechanism.</u></b>
   *
   * @param index The index position of the object to delete.
   * @return true: The object has been removed, false: Object with found index does not exist.
   */
  boolean remove(int index);

  /**
   * Operation that involves persisting the in-memory objects of the file.
   * It writes the object's content to the file, consolidating the changes done to them.
   */
  void commit();
}
