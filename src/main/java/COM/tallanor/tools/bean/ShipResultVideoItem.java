package com.tallanor.tools.bean;

/**
 * A video recorded for a ship result.
 */
public class ShipResultVideoItem {
    private String path;
    private long time;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
