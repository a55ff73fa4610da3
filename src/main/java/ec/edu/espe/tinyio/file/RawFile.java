package ec.edu.espe.tinyio.file;

import ec.edu.espe.tinyio.data.FileLine;

/**
 * A raw file contains a set of FileLine elements in order to represent the lines of
 * the file and provide a fast mechanism to write to the file and commit/save its changes.
 *
 * To see the implemented methods, see the File interface.
 */
public interface RawFile extends File<FileLine, String> {
}
