/*
 * Describes a log upload window by its start and end timestamps plus an extra string, through
 * plain getters and setters and a toString that prints all three fields.
 */
package com.tallanor.cpt_controller.bean;

public class UploadLogBean {

    private long EndTimestamp;
    private String Extra;
    private long StartTimestamp;

    public long getEndTimestamp() {
        return EndTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.EndTimestamp = endTimestamp;
    }

    public String getExtra() {
        return Extra;
    }

    public void setExtra(String extra) {
        this.Extra = extra;
    }

    public long getStartTimestamp() {
        return StartTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.StartTimestamp = startTimestamp;
    }

    @Override public String toString() {
        return "UploadLogBean{" +
            "endTimestamp=" + EndTimestamp +
            ", extra='" + Extra + '\'' +
            ", startTimestamp=" + StartTimestamp +
            '}';
    }
}
