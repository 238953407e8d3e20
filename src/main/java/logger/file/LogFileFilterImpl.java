/*
 * Level filter where only debug entries depend on the constructor flag; every other level is
 * accepted.
 */
package logger.file;

import logger.config.LogLevel;

public class LogFileFilterImpl implements LogFileFilter {

    private boolean flag = false;

    public LogFileFilterImpl(boolean flag){
        this.flag = flag;
    }

    @Override
    public boolean accept(int level) {
        if (level == LogLevel.TYPE_DEBUG){
            return flag;
        }

        return true;
    }
}
