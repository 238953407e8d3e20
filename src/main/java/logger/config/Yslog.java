/*
 * Facade that builds one LogConfigImpl and one Log2FileConfigImpl, hands both to a Logger, and
 * forwards d, i and e to that Logger.
 */
package logger.config;

public class Yslog {

    private Logger printer = null;
    private LogConfigImpl logConfig = null;
    private Log2FileConfigImpl log2FileConfig = null;

    public Yslog() {
        logConfig = new LogConfigImpl();
        log2FileConfig = new Log2FileConfigImpl();
        // Both configs are created before the Logger because it receives them; the getters return
        // these same instances.
        printer = new Logger(logConfig,log2FileConfig);

    }

    public LogConfig getLogConfig() {
        return logConfig;
    }

    public Log2FileConfig getLog2FileConfig() {
        return log2FileConfig;
    }

    public void d(String message) {
        printer.d(message);
    }


    public void i(String message) {
        printer.i(message);
    }

    public void e(String message){
        printer.e(message);
    }
}
