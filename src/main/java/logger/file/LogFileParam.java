package logger.file;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One log record for a LogFileEngine; toString() is the line written to the file.
 */
public class LogFileParam {

    public long time;
    public int logLevel;
    public String threadName;
    public String tagName;
    public String content;

    public LogFileParam(long time, int logLevel, String threadName, String tagName, String content) {
        this.time = time;
        this.logLevel = logLevel;
        this.threadName = threadName;
        this.tagName = tagName;
        this.content = content;
    }

    @Override
    public String toString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(time))
                + " " + threadName + " " + tagName + " " + content + "\n";
    }
}
