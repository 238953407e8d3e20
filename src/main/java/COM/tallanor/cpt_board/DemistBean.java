/*
 * Mutable record for one unit: an id, a board type, an on or off flag, two polling-state ints and
 * a boxed start time. Callers set and read the fields through its accessors, and toString prints
 * every field in one line for logging.
 */
package com.tallanor.cpt_board;

public class DemistBean {
    private int Id;  //除雾器id
    /**
     * It starts at -1 rather than 0, so a board type that was never set can be told apart from
     * type 0.
     */
    private int BoardType = -1;  //除雾器类型
    private boolean isStatus = false;  //除雾器打开关闭状态
    private int polling; //polling状态
    private int stopPolling; //stopPolling状态
    /**
     * A boxed Long stays null until it is set. getTime then returns null, and unboxing that into a
     * long throws NullPointerException.
     */
    private Long time; //温度开启除雾器的时间

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getBoardType() {
        return BoardType;
    }

    public void setBoardType(int boardType) {
        BoardType = boardType;
    }

    public boolean isStatus() {
        return isStatus;
    }

    /**
     * The accessor names follow the boolean bean pattern, isStatus and setStatus, for a field that
     * is itself named isStatus.
     */
    public void setStatus(boolean status) {
        isStatus = status;
    }

    public int getPolling() {
        return polling;
    }

    public void setPolling(int polling) {
        this.polling = polling;
    }

    public int getStopPolling() {
        return stopPolling;
    }

    public void setStopPolling(int stopPolling) {
        this.stopPolling = stopPolling;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }


    @Override
    public String toString() {
        // A time that was never set prints as null here rather than throwing an exception.
        return "DemistBean{" +
                "Id=" + Id +
                ", BoardType=" + BoardType +
                ", isStatus=" + isStatus +
                ", polling=" + polling +
                ", stopPolling=" + stopPolling +
                ", time=" + time +
                '}';
    }
}
