/*
 * Declares what a drive-board controller exposes to callers. initOrgHandler and initData pass in
 * the Handler, WriteThread, MsgToSend and error buffer that an implementation works with.
 * commondAnalyse takes in frames that arrive from the board. The req methods cover the outgoing
 * requests: ID setting, queries, parameter reads and writes, ship and test-ship, actions, door and
 * temperature reads, slot selection and drive updates. No implementation is shown here, so the
 * contract is only these signatures.
 */
package com.tallanor.cpt_drives.DriveControl.stand;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.tools.bean.ShipSlotInfo;

import java.util.List;

/**
 * Implementations are expected to report their state through isBoardInited, isCannotShipNext and
 * isHaveReqSlotInfo, next to the request methods.
 */
public interface DriveBase {

    void setUpdating(boolean isUpdating);

    //获取当前控制模式
    int getCmdType();

    boolean isBoardInited();

    /**
     * 单类型的板子，要控制多个板子时一般使用
     */
    void initOrgHandler(Handler orgHandler,boolean multipleBoards);

    /**
     * 初始化等待同步的数据对象
     */
    void initData(Handler orgHandler,int iPayWait,StringBuffer strErrTypeID,WriteThread mWriteThread,MsgToSend mdata);

    /**
     * Receives one incoming frame that has already been split into command, board id, data count
     * and data, all as strings.
     */
    void commondAnalyse(String cmd, String id, String dataCount, String data);

    boolean isCannotShipNext();

    boolean isHaveReqSlotInfo();

    void reqSetId(int iOldID,byte byIdNew,int bIntroducedToSlotControl);

    void reqQueryMachineInfo(int iID,byte bySN);

    void reqQueryStatus(int iID,byte bySN);

    //argusId参数ID
    void reqQueryParameters(int boardTemp,byte backTemp,int argusId,int argusCount);

    void reqSetParameters(int boardTemp, byte col,int argusId, int[] args);

    /**
     * Single-value overload of the array form above, using the same board, column and parameter-ID
     * arguments.
     */
    void reqSetParameters(int boardTemp, byte col,int argusId, int args);

    void reqQueryWorkStatus(int machineId, byte machineType, int statusType);

    void reqUpdataDrive(int slotCount,int machineId, int machineType);

    void reqSlotNoInfo(int iID, byte bySN, int iSlotNo,int iChannelNumber);

    void reqShip(int iID, int iSlotNo, int bChannelCount,byte bySlotType,boolean isPickOfDrive,String seatDefine,String planogram,List<ShipSlotInfo> slotItemInfoList);

    void reqShipTest(int iID, int iSlotNo, int bChannelCount,boolean isPickOfDrive,byte bySlotType,List<ShipSlotInfo> slotItemInfoList);

    void reqClearFaults(int iID, byte bySN);

    void reqActionDo(int iID, byte bySN, int type, int time, int pickMode);

    void reqActionDo(int iID, byte bySN, int type, String doorPass);

    void reqReadTempDoor(int iID, byte bySN);

    void reqReadTempAndDoorLoop(int iID, int bReadInterval, int bIntoMode, int doorMode);

    void reqSelectSlotNo(int iID, int iSlotNo, byte bySN,boolean addCancel);

    /**
     * Appends the board's error text for the given control type and board to the passed buffer and
     * returns a StringBuffer.
     */
    StringBuffer getErrCodeMessageBoard(int iControlType, StringBuffer message,int iID);
}
