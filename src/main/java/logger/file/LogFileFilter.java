/*
 * Decides from an integer level whether an entry goes to the file.
 */
package logger.file;

public interface LogFileFilter {

    boolean  accept(int level);
}
