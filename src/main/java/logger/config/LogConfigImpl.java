package logger.config;

class LogConfigImpl implements LogConfig {

    private boolean allowLog = true;
    private String tagPrefix = "";

    @Override
    public LogConfigImpl configAllowLog(boolean flag) {
        this.allowLog = flag;
        return this;
    }

    @Override
    public LogConfigImpl configTagPrefix(String prefix) {
        this.tagPrefix = prefix == null ? "" : prefix;
        return this;
    }

    boolean isAllowLog() {
        return allowLog;
    }

    String getTagPrefix() {
        return tagPrefix;
    }
}
