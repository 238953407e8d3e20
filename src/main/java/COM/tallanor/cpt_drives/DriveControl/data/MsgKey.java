package com.tallanor.cpt_drives.DriveControl.data;

/**
 * One command of the key light bar as it waits for its reply: command type, key number, the
 * status and flicker values it sets, its frame, how often it has been sent and may be sent, and
 * when it was sent and how long its reply may take.
 */
public class MsgKey {

    private int cmdType = -1;
    private int keyNum = -1;
    private int status = -1;
    private int flick = -1;
    private byte[] cmdData = null;
    private int currentCount = 0;
    private int maxCount = 0;
    private long cmdTime = 0L;
    private long overTimeSpan = 0L;
    private int pointCount = -1;
    private int heatCoolStatus = -1;
    private String price = null;

    /**
     * A key's wanted status, as the board side lists them for the light bar.
     */
    public MsgKey(int keyNum, int status) {
        this.keyNum = keyNum;
        this.status = status;
    }

    /**
     * A key's wanted status together with the price it shows, its decimal places and its heat/cool
     * state.
     */
    public MsgKey(int keyNum, int status, int pointCount, int heatCoolStatus, String price) {
        this(keyNum, status);
        this.pointCount = pointCount;
        this.heatCoolStatus = heatCoolStatus;
        this.price = price;
    }

    public MsgKey(int cmdType, int keyNum, int status, int flick, byte[] cmdData, int currentCount, int maxCount,
                  long cmdTime, long overTimeSpan) {
        this.cmdType = cmdType;
        this.keyNum = keyNum;
        this.status = status;
        this.flick = flick;
        this.cmdData = cmdData;
        this.currentCount = currentCount;
        this.maxCount = maxCount;
        this.cmdTime = cmdTime;
        this.overTimeSpan = overTimeSpan;
    }

    /**
     * Reuses the object for a new command: its send count starts again at 0.
     */
    public void setMsgKey(int cmdType, int keyNum, byte[] cmdData, int maxCount, long cmdTime, long overTimeSpan) {
        this.cmdType = cmdType;
        this.keyNum = keyNum;
        this.cmdData = cmdData;
        this.currentCount = 0;
        this.maxCount = maxCount;
        this.cmdTime = cmdTime;
        this.overTimeSpan = overTimeSpan;
    }

    public int getCmdType() { return cmdType; }
    public int getKeyNum() { return keyNum; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public void setFlick(int flick) { this.flick = flick; }
    public byte[] getCmdData() { return cmdData; }
    public int getCurrentCount() { return currentCount; }
    public void setCurrentCount(int currentCount) { this.currentCount = currentCount; }
    public int getMaxCount() { return maxCount; }
    public long getCmdTime() { return cmdTime; }
    public long getOverTimeSpan() { return overTimeSpan; }
    public int getPointCount() { return pointCount; }
    public int getHeatCoolStatus() { return heatCoolStatus; }
    public String getPrice() { return price; }
}
