/*
 * Contract for debug, error and info output, each taking one string.
 */
package logger.config;

public interface Printer {

    void d(String object);

    void e(String message);

    void i(String message);
}
