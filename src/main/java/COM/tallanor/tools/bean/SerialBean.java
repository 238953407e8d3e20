/*
 * Describes one serial board connection: the device name, baud rate and group as strings, and the
 * board type, state and protocol as integer codes. All six values come in through the single
 * constructor, can be changed later through the setters, and are printed by toString.
 */
package com.tallanor.tools.bean;

public class SerialBean {
    private String serialPort;//串口设备名称
    /**
     * Kept as a String rather than a number, and nothing here parses or checks it.
     */
    private String boardBaudRate; //波特率
    private String grounp;//组别
    private int boardType = 0;//设备类型 1-出货 2-制冷 3-粘合剂打印
    private int state = 0;//状态
    private int port;//连接协议类型 0-tcn串口 1-485协议 2-232协议

    /**
     * The field defaults of 0 never survive construction, because this is the only constructor and
     * it assigns every field.
     */
    public SerialBean(String serialPort, String boardBaudRate, String grounp, int boardType, int state, int port) {
        this.serialPort = serialPort;
        this.boardBaudRate = boardBaudRate;
        this.grounp = grounp;
        this.boardType = boardType;
        this.state = state;
        this.port = port;
    }

    public String getSerialPort() {
        return serialPort;
    }

    public void setSerialPort(String serialPort) {
        this.serialPort = serialPort;
    }

    public String getBoardBaudRate() {
        return boardBaudRate;
    }

    public void setBoardBaudRate(String boardBaudRate) {
        this.boardBaudRate = boardBaudRate;
    }

    public String getGrounp() {
        return grounp;
    }

    public void setGrounp(String grounp) {
        this.grounp = grounp;
    }

    public int getBoardType() {
        return boardType;
    }

    public void setBoardType(int boardType) {
        this.boardType = boardType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public String toString() {
        return "SerialBean{" +
                "serialPort='" + serialPort + '\'' +
                ", boardBaudRate='" + boardBaudRate + '\'' +
                ", grounp='" + grounp + '\'' +
                ", boardType=" + boardType +
                ", state=" + state +
                ", port=" + port +
                '}';
    }
}
