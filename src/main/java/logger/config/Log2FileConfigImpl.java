/*
 * Stores the file-logging settings given through the fluent config calls, and each setter returns
 * the same instance for chaining. Logging to file starts enabled. flushAsync and release pass
 * through to the engine and do nothing while no engine is set.
 */
package logger.config;

import logger.file.LogFileEngine;
import logger.file.LogFileFilter;

class Log2FileConfigImpl implements Log2FileConfig {

    private LogFileEngine engine1;
    private LogFileFilter fileFilter;
    private boolean enable = true;

    @Override
    public Log2FileConfigImpl configLog2FileEnable(boolean flag) {
        this.enable = flag;
        return this;
    }
    /**
     * Package-private read of the switch; it stays true until configLog2FileEnable(false) is
     * called.
     */
    boolean isEnable(){
        return enable;
    }

    @Override
    public Log2FileConfig configLogFileEngineAll(LogFileEngine engine) {
        this.engine1 = engine;
        return this;
    }

    public LogFileEngine getEngine1() {
        return engine1;
    }

    @Override
    public Log2FileConfigImpl configLogFileFilter(LogFileFilter fileFilter) {
        this.fileFilter = fileFilter;
        return this;
    }

    @Override
    public void flushAsync() {
        if (engine1 != null) {
            engine1.flushAsync();
        }
    }

    @Override
    public void release() {
        if (engine1 != null) {
            engine1.release();
        }
    }

    /**
     * Null until configLogFileFilter is called.
     */
    LogFileFilter getFileFilter() {
        return fileFilter;
    }
}
