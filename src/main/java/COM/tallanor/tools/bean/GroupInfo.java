package com.tallanor.tools.bean;

/**
 * One board group of the machine: its id, the serial port group and the board group on that port,
 * the board type and the highest slot number that the group holds.
 */
public class GroupInfo {
    private int ID;
    private int serGrpNo;
    private int boardGrpNo;
    private int boardType;
    private int m_iYsBoardType;
    private int maxSlotNo;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getSerGrpNo() {
        return serGrpNo;
    }

    public void setSerGrpNo(int serGrpNo) {
        this.serGrpNo = serGrpNo;
    }

    public int getBoardGrpNo() {
        return boardGrpNo;
    }

    public void setBoardGrpNo(int boardGrpNo) {
        this.boardGrpNo = boardGrpNo;
    }

    public int getBoardType() {
        return boardType;
    }

    public void setBoardType(int boardType) {
        this.boardType = boardType;
    }

    public int getM_iYsBoardType() {
        return m_iYsBoardType;
    }

    public void setM_iYsBoardType(int m_iYsBoardType) {
        this.m_iYsBoardType = m_iYsBoardType;
    }

    public int getMaxSlotNo() {
        return maxSlotNo;
    }

    public void setMaxSlotNo(int maxSlotNo) {
        this.maxSlotNo = maxSlotNo;
    }
}
