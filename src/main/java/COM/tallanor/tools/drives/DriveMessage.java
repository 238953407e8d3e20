package com.tallanor.tools.drives;

/**
 * A command for a device board: its type, parameters and data, the serial port it goes to, and
 * when it was made and how long it may wait for its answer.
 */
public class DriveMessage {
    private int cmdType;
    private int seriPortType;
    private int param1;
    private int param2;
    private int param3;
    private byte[] data;
    private long cmdCurrentTime = System.currentTimeMillis();
    private long cmdOverTimeSpan;
    private boolean notShowLog;

    /** A copy with the same fields and its own copy of the data. */
    public DriveMessage copy() {
        DriveMessage message = new DriveMessage();
        message.cmdType = cmdType;
        message.seriPortType = seriPortType;
        message.param1 = param1;
        message.param2 = param2;
        message.param3 = param3;
        message.data = data == null ? null : data.clone();
        message.cmdCurrentTime = cmdCurrentTime;
        message.cmdOverTimeSpan = cmdOverTimeSpan;
        message.notShowLog = notShowLog;
        return message;
    }

    public int getCmdType() {
        return cmdType;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public int getSeriPortType() {
        return seriPortType;
    }

    public void setSeriPortType(int seriPortType) {
        this.seriPortType = seriPortType;
    }

    public int getParam1() {
        return param1;
    }

    public void setParam1(int param1) {
        this.param1 = param1;
    }

    public int getParam2() {
        return param2;
    }

    public void setParam2(int param2) {
        this.param2 = param2;
    }

    public int getParam3() {
        return param3;
    }

    public void setParam3(int param3) {
        this.param3 = param3;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getCmdCurrentTime() {
        return cmdCurrentTime;
    }

    public void setCmdCurrentTime(long cmdCurrentTime) {
        this.cmdCurrentTime = cmdCurrentTime;
    }

    public long getCmdOverTimeSpan() {
        return cmdOverTimeSpan;
    }

    public void setCmdOverTimeSpan(long cmdOverTimeSpan) {
        this.cmdOverTimeSpan = cmdOverTimeSpan;
    }

    public boolean isNotShowLog() {
        return notShowLog;
    }

    public void setNotShowLog(boolean notShowLog) {
        this.notShowLog = notShowLog;
    }
}
