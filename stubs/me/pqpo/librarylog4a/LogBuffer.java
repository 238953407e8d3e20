/*
 * Stand-in for LogBuffer of the Log4a library (me.pqpo:librarylog4a, not served): text is
 * appended to a cache file and moved to the log file when the cache holds `capacity` bytes, on
 * flushAsync() and on release(). Written from the calls in logger.file.LogFileManager.
 */
package me.pqpo.librarylog4a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class LogBuffer {

    private final File cacheFile;
    private final File logFile;
    private final int capacity;

    public LogBuffer(String bufferPath, int capacity, String logPath, boolean compress) {
        this.cacheFile = new File(bufferPath);
        this.logFile = new File(logPath);
        this.capacity = capacity;
        File parent = cacheFile.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        flush(); // what an earlier run left in the cache goes to the file first
    }

    public synchronized void write(String log) {
        try (FileOutputStream out = new FileOutputStream(cacheFile, true)) {
            out.write(log.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return;
        }
        if (cacheFile.length() >= capacity) {
            flush();
        }
    }

    public void flushAsync() {
        flush();
    }

    public void release() {
        flush();
    }

    private synchronized void flush() {
        if (!cacheFile.isFile() || cacheFile.length() == 0) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(logFile, true)) {
            out.write(Files.readAllBytes(cacheFile.toPath()));
            new FileOutputStream(cacheFile).close();
        } catch (IOException ignored) {
            // the text stays in the cache and goes out with the next flush
        }
    }
}
