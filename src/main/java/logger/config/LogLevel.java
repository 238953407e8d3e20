/*
 * Integer codes for six log levels valued 1 to 6; LogFileFilterImpl compares against TYPE_DEBUG.
 */
package logger.config;

public class LogLevel {

    public static final int TYPE_VERBOSE = 1;
    public static final int TYPE_WARM = 2;
    public static final int TYPE_WTF = 3;
    public static final int TYPE_DEBUG = 4;
    public static final int TYPE_INFO = 5;
    public static final int TYPE_ERROR = 6;
}
