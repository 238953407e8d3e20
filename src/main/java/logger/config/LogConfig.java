/*
 * Fluent settings for whether logging is allowed and its tag prefix.
 */
package logger.config;

public interface LogConfig {

    LogConfig configAllowLog(boolean flag);

    LogConfig configTagPrefix(String prefix);
}
