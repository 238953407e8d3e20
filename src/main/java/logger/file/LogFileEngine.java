/*
 * Contract for a file sink: write one entry, flush asynchronously, release resources.
 */
package logger.file;

public interface LogFileEngine {
    void writeToFile(LogFileParam param);

    void flushAsync();

    void release();
}
