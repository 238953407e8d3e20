package com.tallanor.cpt_drives.DriveControl.data;

import com.tallanor.tools.bean.CoffeeBean;
import com.tallanor.tools.bean.ShipSlotInfo;

import com.tallanor.sql.bean.icec.IceBean;

import java.util.List;

/**
 * One command as a drive keeps it between frames: which serial group and board it goes to, the
 * command type, the slot, how often it has been tried, when it was sent and how long its reply
 * may take, and the order data that the reply is reported with. The drives keep one as their
 * current command and hand copies to their handler while the write thread is busy.
 */
public class MsgToSend {

    private int serialType = -1;
    private int cmdType = -1;
    private int slotNo = -1;
    private int addrNum = -1;
    private int currentCount = 0;
    private int maxCount = 0;
    private int errCode = -1;
    private boolean control = false;
    private byte boardGrp = -1;
    private long cmdTime = 0L;
    private long overTimeSpan = 0L;
    private String payMethod = null;
    private String tradeNo = null;
    private int heatTime = -1;
    private int row = -1;
    private int column = -1;
    private int back = -1;
    private int shipMode = -1;
    private int shipData1 = -1;
    private int shipData2 = -1;
    private int shipData3 = -1;
    private int shipData4 = -1;
    private int shipData5 = -1;
    private int shipData6 = -1;
    private boolean useLightCheck = false;
    private boolean bValue = false;
    private String value = null;
    private int valueInt = -1;
    private int pram1 = -1;
    private int pram2 = -1;
    private int dataInt = -1;
    private int[] datas = null;
    private byte[] dataBytes = null;
    private int index = -1;
    private int remainCount = 0;
    private String amount = null;
    private int boardType = -1;
    private CoffeeBean coffeeBean = null;
    private List<ShipSlotInfo> shipInfoMutiList = null;

    public MsgToSend() {
    }

    public MsgToSend(MsgToSend msg) {
        if (null == msg) {
            return;
        }
        serialType = msg.serialType;
        cmdType = msg.cmdType;
        slotNo = msg.slotNo;
        addrNum = msg.addrNum;
        currentCount = msg.currentCount;
        maxCount = msg.maxCount;
        errCode = msg.errCode;
        control = msg.control;
        boardGrp = msg.boardGrp;
        cmdTime = msg.cmdTime;
        overTimeSpan = msg.overTimeSpan;
        payMethod = msg.payMethod;
        tradeNo = msg.tradeNo;
        heatTime = msg.heatTime;
        row = msg.row;
        column = msg.column;
        back = msg.back;
        shipMode = msg.shipMode;
        shipData1 = msg.shipData1;
        shipData2 = msg.shipData2;
        shipData3 = msg.shipData3;
        shipData4 = msg.shipData4;
        shipData5 = msg.shipData5;
        shipData6 = msg.shipData6;
        useLightCheck = msg.useLightCheck;
        bValue = msg.bValue;
        value = msg.value;
        valueInt = msg.valueInt;
        pram1 = msg.pram1;
        pram2 = msg.pram2;
        dataInt = msg.dataInt;
        datas = msg.datas;
        dataBytes = msg.dataBytes;
        index = msg.index;
        remainCount = msg.remainCount;
        amount = msg.amount;
        boardType = msg.boardType;
        coffeeBean = msg.coffeeBean;
        shipInfoMutiList = msg.shipInfoMutiList;
    }

    public MsgToSend(int serialType, int cmdType, int currentCount, int maxCount, int errCode, int dataInt,
                     byte boardGrp, long cmdTime, long overTimeSpan) {
        setMsgToSend(serialType, cmdType, currentCount, maxCount, errCode, dataInt, boardGrp, cmdTime, overTimeSpan);
    }

    public MsgToSend(int serialType, int cmdType, int currentCount, int maxCount, int errCode, boolean control,
                     byte boardGrp, long cmdTime, long overTimeSpan) {
        setMsgToSend(serialType, cmdType, currentCount, maxCount, errCode, control, boardGrp, cmdTime, overTimeSpan);
    }

    public MsgToSend(int serialType, int cmdType, int slotNo, int addrNum, byte boardGrp, long cmdTime,
                     long overTimeSpan, int dataInt, byte[] dataBytes) {
        setMsgToSend(serialType, cmdType, slotNo, addrNum, 0, 0, -1, false, boardGrp, cmdTime, overTimeSpan, null);
        this.dataInt = dataInt;
        this.dataBytes = dataBytes;
    }

    public MsgToSend(int serialType, int cmdType, int slotNo, int addrNum, int currentCount, int maxCount,
                     int errCode, boolean control, byte boardGrp, long cmdTime, long overTimeSpan, String payMethod) {
        setMsgToSend(serialType, cmdType, slotNo, addrNum, currentCount, maxCount, errCode, control, boardGrp,
                cmdTime, overTimeSpan, payMethod);
    }

    public MsgToSend(int serialType, int cmdType, int slotNo, int addrNum, int currentCount, int maxCount,
                     int errCode, boolean control, byte boardGrp, long cmdTime, long overTimeSpan, String payMethod,
                     String tradeNo) {
        setMsgToSend(serialType, cmdType, slotNo, addrNum, currentCount, maxCount, errCode, control, boardGrp,
                cmdTime, overTimeSpan, payMethod, tradeNo);
    }

    public MsgToSend(int serialType, int cmdType, int slotNo, int addrNum, int currentCount, int maxCount,
                     int errCode, boolean control, byte boardGrp, long cmdTime, long overTimeSpan, String payMethod,
                     int heatTime, int row, int column, int back) {
        setMsgToSend(serialType, cmdType, slotNo, addrNum, currentCount, maxCount, errCode, control, boardGrp,
                cmdTime, overTimeSpan, payMethod, heatTime, row, column, back);
    }

    public MsgToSend(int serialType, int cmdType, int slotNo, int addrNum, int currentCount, int maxCount,
                     int errCode, boolean control, byte boardGrp, long cmdTime, long overTimeSpan, String payMethod,
                     String tradeNo, int row, int column, int back) {
        setMsgToSend(serialType, cmdType, slotNo, addrNum, currentCount, maxCount, errCode, control, boardGrp,
                cmdTime, overTimeSpan, payMethod, tradeNo);
        this.row = row;
        this.column = column;
        this.back = back;
    }

    public MsgToSend(int serialType, int cmdType, int slotNo, int addrNum, int currentCount, int maxCount,
                     int errCode, boolean control, byte boardGrp, long cmdTime, long overTimeSpan, String payMethod,
                     String tradeNo, int heatTime, int row, int column, int back) {
        setMsgToSend(serialType, cmdType, slotNo, addrNum, currentCount, maxCount, errCode, control, boardGrp,
                cmdTime, overTimeSpan, payMethod, tradeNo, heatTime, row, column, back);
    }

    public MsgToSend(int serialType, int cmdType, int slotNo, int addrNum, int currentCount, int maxCount,
                     int errCode, boolean useLightCheck, byte boardGrp, long cmdTime, long overTimeSpan,
                     String payMethod, String tradeNo, int heatTime, int shipMode, int shipData1, int shipData2,
                     int shipData3, int shipData4, int shipData5, int shipData6) {
        setMsgToSend(serialType, cmdType, slotNo, addrNum, currentCount, maxCount, errCode, useLightCheck, boardGrp,
                cmdTime, overTimeSpan, payMethod, tradeNo, heatTime, shipMode, shipData1, shipData2, shipData3,
                shipData4, shipData5, shipData6);
    }

    public MsgToSend(int serialType, int cmdType, int slotNo, int addrNum, int currentCount, int maxCount,
                     int dataInt, int errCode, byte boardGrp, long cmdTime, long overTimeSpan, String payMethod) {
        setMsgToSend(serialType, cmdType, slotNo, addrNum, currentCount, maxCount, dataInt, errCode, boardGrp,
                cmdTime, overTimeSpan, payMethod);
    }

    public MsgToSend(int serialType, int cmdType, int slotNo, int addrNum, int currentCount, int maxCount,
                     int dataInt, int errCode, byte boardGrp, long cmdTime, long overTimeSpan, String payMethod,
                     String tradeNo) {
        setMsgToSend(serialType, cmdType, slotNo, addrNum, currentCount, maxCount, dataInt, errCode, boardGrp,
                cmdTime, overTimeSpan, payMethod, tradeNo);
    }

    public MsgToSend(int serialType, int cmdType, int slotNo, int addrNum, int currentCount, int maxCount,
                     int errCode, byte boardGrp, long cmdTime, long overTimeSpan, String payMethod, String tradeNo,
                     CoffeeBean coffeeBean) {
        setMsgToSend(serialType, cmdType, slotNo, addrNum, currentCount, maxCount, errCode, false, boardGrp,
                cmdTime, overTimeSpan, payMethod, tradeNo);
        this.coffeeBean = coffeeBean;
    }

    public void setMsgToSend(int serialType, int cmdType, int currentCount, int maxCount, int errCode, int dataInt,
                             byte boardGrp, long cmdTime, long overTimeSpan) {
        this.serialType = serialType;
        this.cmdType = cmdType;
        this.currentCount = currentCount;
        this.maxCount = maxCount;
        this.errCode = errCode;
        this.dataInt = dataInt;
        this.boardGrp = boardGrp;
        this.cmdTime = cmdTime;
        this.overTimeSpan = overTimeSpan;
    }

    public void setMsgToSend(int serialType, int cmdType, int currentCount, int maxCount, int errCode,
                             boolean control, byte boardGrp, long cmdTime, long overTimeSpan) {
        this.serialType = serialType;
        this.cmdType = cmdType;
        this.currentCount = currentCount;
        this.maxCount = maxCount;
        this.errCode = errCode;
        this.control = control;
        this.boardGrp = boardGrp;
        this.cmdTime = cmdTime;
        this.overTimeSpan = overTimeSpan;
    }

    public void setMsgToSend(int serialType, int cmdType, int slotNo, int addrNum, int currentCount, int maxCount,
                             int errCode, boolean control, byte boardGrp, long cmdTime, long overTimeSpan,
                             String payMethod) {
        this.serialType = serialType;
        this.cmdType = cmdType;
        this.slotNo = slotNo;
        this.addrNum = addrNum;
        this.currentCount = currentCount;
        this.maxCount = maxCount;
        this.errCode = errCode;
        this.control = control;
        this.boardGrp = boardGrp;
        this.cmdTime = cmdTime;
        this.overTimeSpan = overTimeSpan;
        this.payMethod = payMethod;
    }

    public void setMsgToSend(int serialType, int cmdType, int slotNo, int addrNum, int currentCount, int maxCount,
                             int errCode, boolean control, byte boardGrp, long cmdTime, long overTimeSpan,
                             String payMethod, String tradeNo) {
        setMsgToSend(serialType, cmdType, slotNo, addrNum, currentCount, maxCount, errCode, control, boardGrp,
                cmdTime, overTimeSpan, payMethod);
        this.tradeNo = tradeNo;
    }

    public void setMsgToSend(int serialType, int cmdType, int slotNo, int addrNum, int currentCount, int maxCount,
                             int errCode, boolean control, byte boardGrp, long cmdTime, long overTimeSpan,
                             String payMethod, int heatTime, int row, int column, int back) {
        setMsgToSend(serialType, cmdType, slotNo, addrNum, currentCount, maxCount, errCode, control, boardGrp,
                cmdTime, overTimeSpan, payMethod);
        this.heatTime = heatTime;
        this.row = row;
        this.column = column;
        this.back = back;
    }

    public void setMsgToSend(int serialType, int cmdType, int slotNo, int addrNum, int currentCount, int maxCount,
                             int errCode, boolean control, byte boardGrp, long cmdTime, long overTimeSpan,
                             String payMethod, String tradeNo, int heatTime, int row, int column, int back) {
        setMsgToSend(serialType, cmdType, slotNo, addrNum, currentCount, maxCount, errCode, control, boardGrp,
                cmdTime, overTimeSpan, payMethod, heatTime, row, column, back);
        this.tradeNo = tradeNo;
    }

    public void setMsgToSend(int serialType, int cmdType, int slotNo, int addrNum, int currentCount, int maxCount,
                             int errCode, boolean useLightCheck, byte boardGrp, long cmdTime, long overTimeSpan,
                             String payMethod, String tradeNo, int heatTime, int shipMode, int shipData1,
                             int shipData2, int shipData3, int shipData4, int shipData5, int shipData6) {
        setMsgToSend(serialType, cmdType, slotNo, addrNum, currentCount, maxCount, errCode, false, boardGrp,
                cmdTime, overTimeSpan, payMethod, tradeNo);
        this.useLightCheck = useLightCheck;
        this.heatTime = heatTime;
        this.shipMode = shipMode;
        this.shipData1 = shipData1;
        this.shipData2 = shipData2;
        this.shipData3 = shipData3;
        this.shipData4 = shipData4;
        this.shipData5 = shipData5;
        this.shipData6 = shipData6;
    }

    public void setMsgToSend(int serialType, int cmdType, int slotNo, int addrNum, int currentCount, int maxCount,
                             int dataInt, int errCode, byte boardGrp, long cmdTime, long overTimeSpan,
                             String payMethod) {
        setMsgToSend(serialType, cmdType, slotNo, addrNum, currentCount, maxCount, errCode, false, boardGrp,
                cmdTime, overTimeSpan, payMethod);
        this.dataInt = dataInt;
    }

    public void setMsgToSend(int serialType, int cmdType, int slotNo, int addrNum, int currentCount, int maxCount,
                             int dataInt, int errCode, byte boardGrp, long cmdTime, long overTimeSpan,
                             String payMethod, String tradeNo) {
        setMsgToSend(serialType, cmdType, slotNo, addrNum, currentCount, maxCount, dataInt, errCode, boardGrp,
                cmdTime, overTimeSpan, payMethod);
        this.tradeNo = tradeNo;
    }

    public void setMsgToSend(int serialType, int cmdType, int slotNo, int addrNum, int currentCount, int maxCount,
                             int errCode, byte boardGrp, long cmdTime, long overTimeSpan, String payMethod,
                             String tradeNo, CoffeeBean coffeeBean) {
        setMsgToSend(serialType, cmdType, slotNo, addrNum, currentCount, maxCount, errCode, false, boardGrp,
                cmdTime, overTimeSpan, payMethod, tradeNo);
        this.coffeeBean = coffeeBean;
    }

    public int getSerialType() { return serialType; }
    public void setSerialType(int serialType) { this.serialType = serialType; }
    public int getCmdType() { return cmdType; }
    public void setCmdType(int cmdType) { this.cmdType = cmdType; }
    public int getSlotNo() { return slotNo; }
    public void setSlotNo(int slotNo) { this.slotNo = slotNo; }
    public int getAddrNum() { return addrNum; }
    public void setAddrNum(int addrNum) { this.addrNum = addrNum; }
    public int getCurrentCount() { return currentCount; }
    public void setCurrentCount(int currentCount) { this.currentCount = currentCount; }
    public int getMaxCount() { return maxCount; }
    public int getErrCode() { return errCode; }
    public void setErrCode(int errCode) { this.errCode = errCode; }
    public boolean isControl() { return control; }
    public void setControl(boolean control) { this.control = control; }
    public byte getBoardGrp() { return boardGrp; }
    public long getCmdTime() { return cmdTime; }
    public long getOverTimeSpan() { return overTimeSpan; }
    public String getPayMethod() { return payMethod; }
    public void setPayMethod(String payMethod) { this.payMethod = payMethod; }
    public String getTradeNo() { return tradeNo; }
    public void setTradeNo(String tradeNo) { this.tradeNo = tradeNo; }
    public int getHeatTime() { return heatTime; }
    public void setHeatTime(int heatTime) { this.heatTime = heatTime; }
    public int getRow() { return row; }
    public int getColumn() { return column; }
    public int getBack() { return back; }
    public int getShipMode() { return shipMode; }
    public void setShipMode(int shipMode) { this.shipMode = shipMode; }
    public int getShipData1() { return shipData1; }
    public void setShipData1(int shipData1) { this.shipData1 = shipData1; }
    public int getShipData2() { return shipData2; }
    public void setShipData2(int shipData2) { this.shipData2 = shipData2; }
    public int getShipData3() { return shipData3; }
    public void setShipData3(int shipData3) { this.shipData3 = shipData3; }
    public int getShipData4() { return shipData4; }
    public void setShipData4(int shipData4) { this.shipData4 = shipData4; }
    public int getShipData5() { return shipData5; }
    public void setShipData5(int shipData5) { this.shipData5 = shipData5; }
    public int getShipData6() { return shipData6; }
    public void setShipData6(int shipData6) { this.shipData6 = shipData6; }
    public boolean isUseLightCheck() { return useLightCheck; }
    public void setUseLightCheck(boolean useLightCheck) { this.useLightCheck = useLightCheck; }
    public boolean getBValue() { return bValue; }
    public void setBValue(boolean bValue) { this.bValue = bValue; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public int getValueInt() { return valueInt; }
    public void setValueInt(int valueInt) { this.valueInt = valueInt; }
    public int getPram1() { return pram1; }
    public void setPram1(int pram1) { this.pram1 = pram1; }
    public int getPram2() { return pram2; }
    public void setPram2(int pram2) { this.pram2 = pram2; }
    public int getDataInt() { return dataInt; }
    public void setDataInt(int dataInt) { this.dataInt = dataInt; }
    public int[] getDatas() { return datas; }
    public void setDatas(int[] datas) { this.datas = datas; }
    public byte[] getDataBytes() { return dataBytes; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public void setRemainCount(int remainCount) { this.remainCount = remainCount; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public void setBoardType(int boardType) { this.boardType = boardType; }
    public CoffeeBean getCoffeeBean() { return coffeeBean; }
    public List<ShipSlotInfo> getShipInfoMutiList() { return shipInfoMutiList; }
    public void setShipInfoMutiList(List<ShipSlotInfo> shipInfoMutiList) { this.shipInfoMutiList = shipInfoMutiList; }

    /* ------------------------------ MDB messages and sale beans ------------------------------ */

    /**
     * The MDB protocol's message: maxCount is how often it is sent, value and the frame bytes ride
     * with it.
     */
    public MsgToSend(int serialType, int cmdType, int slotNo, int addrNum, int maxCount, byte boardGrp, long cmdTime,
                     long overTimeSpan, int errCode, String value, byte[] dataBytes) {
        setMsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, errCode, false, boardGrp, cmdTime,
                overTimeSpan, null);
        this.value = value;
        this.dataBytes = dataBytes;
    }

    public int getBoardType() { return boardType; }
    public void setDataBytes(byte[] dataBytes) { this.dataBytes = dataBytes; }

    /**
     * The jam and topping of an ice machine slot: the tens digit is the jam, the units digit less
     * one the topping.
     */
    public IceBean getIceBean() {
        return new IceBean(slotNo / 10, slotNo % 10 - 1);
    }
}
