/*
 * Fluent file-logging settings: an on/off switch, a file engine and a level filter, plus engine
 * flush and release.
 */
package logger.config;

import logger.file.LogFileEngine;
import logger.file.LogFileFilter;

public interface Log2FileConfig {

    Log2FileConfig configLog2FileEnable(boolean flag);

    Log2FileConfig configLogFileEngineAll(LogFileEngine engine);

    Log2FileConfig configLogFileFilter(LogFileFilter fileFilter);

    void flushAsync();

    void release();
}
