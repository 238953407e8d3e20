package logger.config;

import android.util.Log;

import logger.file.LogFileEngine;
import logger.file.LogFileParam;

/**
 * Prints to logcat when the config allows it, and hands each record that the file filter
 * passes to the file engine.
 */
class Logger implements Printer {

    private final LogConfigImpl logConfig;
    private final Log2FileConfigImpl log2FileConfig;

    Logger(LogConfigImpl logConfig, Log2FileConfigImpl log2FileConfig) {
        this.logConfig = logConfig;
        this.log2FileConfig = log2FileConfig;
    }

    @Override
    public void d(String message) {
        print(LogLevel.TYPE_DEBUG, Log.DEBUG, message);
    }

    @Override
    public void e(String message) {
        print(LogLevel.TYPE_ERROR, Log.ERROR, message);
    }

    @Override
    public void i(String message) {
        print(LogLevel.TYPE_INFO, Log.INFO, message);
    }

    private void print(int level, int priority, String message) {
        String tag = logConfig.getTagPrefix();
        if (logConfig.isAllowLog()) {
            Log.println(priority, tag, String.valueOf(message));
        }
        LogFileEngine engine = log2FileConfig.getEngine1();
        if (log2FileConfig.isEnable() && engine != null
                && (log2FileConfig.getFileFilter() == null || log2FileConfig.getFileFilter().accept(level))) {
            engine.writeToFile(new LogFileParam(System.currentTimeMillis(), level,
                    Thread.currentThread().getName(), tag, message));
        }
    }
}
