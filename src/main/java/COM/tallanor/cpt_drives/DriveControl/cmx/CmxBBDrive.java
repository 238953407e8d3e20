/*
 * Runs a vending drive board by turning ship, select, status and fault-clear requests into board
 * commands through the base class writer, and turning the board's replies into slot, ship-result
 * and version messages. A vend starts with a goods-status parameter read (command 4005, or 4006
 * for selection). The reply at address 0x81 either opens the pickup door or sends the ship
 * command, and later ship-status replies decide success, failure or another round. In cart mode
 * (ship mode 3) up to ten unshipped slots go out in one command, a type 21 work-status query
 * returns a result per slot, and each m_shipSlotInfoList entry is marked shipped as its result is
 * announced, so no slot gets a second notice. The handlers share m_iShipStatus, m_iQueryStatus and
 * the writer's busy flag with the base class, and nearly every branch releases that flag so the
 * next command can be sent.
 */
package com.tallanor.cpt_drives.DriveControl.cmx;

import android.text.TextUtils;

import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.stand.DriveHandBase;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.utils.TcnUtility;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends DriveHandBase, whose writer thread, current message and status fields are read and
 * updated by every handler here; this class adds the board-specific payload bytes, error texts and
 * reply handling.
 */
public class CmxBBDrive extends DriveHandBase {
    private static final String TAG = "CmxBBDrive";

    /**
     * Set true when a command 4005 reply arrives and cleared when a cart continue step ends with
     * error 1026; while it is true, reqQueryGoodsStatusToShipDelay skips every query that is not
     * marked first. It is volatile, so a write made on one thread is seen by other threads that
     * call the request methods.
     */
    private volatile boolean m_bHaveQueryGoodsToShip = false;

    /**
     * Remembers that the previous continue-ship reply reported sold out (80). A first 80 only
     * triggers a type 21 result query, and a second 80 in a row ships the remaining slots. Other
     * continue outcomes clear the flag, and the non-continue cart path sets it true before it
     * queries type 21.
     */
    private volatile boolean m_bContinueShipLastErr80 = false;

    // 各驱动板版本号是否已查询
    private boolean m_version_borad1 = false;
    /**
     * Together with m_version_borad1, these flags drive the version chain in
     * OnQueryParamsTempDoor: each temperature/door reply sends the query for the first flag still
     * false and then sets it. Five replies therefore send types 4, 5, 6 and 7 and then the
     * machine-info query, and nothing here clears the flags, so the chain runs once per instance.
     */
    private boolean m_version_borad2 = false;
    private boolean m_version_borad3 = false;
    private boolean m_version_borad4 = false;
    private boolean m_version_borad5 = false;

    /**
     * Sends action 4000 with sub-type 6. The first parameter is hex 0400 parsed to 1024, the
     * second is 0, and the last argument is 2000 ms. OnActionCmdReceive catches the 4000
     * acknowledgement and schedules the take-goods status query, which leads to
     * OnQueryGoodsToTake. Callers are the error 85 paths in OnHandleSelect and OnHandleShip, and
     * the bit 11 test in OnQueryParamsTempDoor.
     */
    private void openDoorTakeGoodsToShip(MsgToSend a_msg) {
        int iPrams = Integer.parseInt("0400", 16);
        int iPrams2 = Integer.parseInt("0000", 16);
        sendActionNow(4000, a_msg.getSerialType(), a_msg.getBoardGrp(), 6, iPrams, iPrams2, 2000L);
    }

    /***
     * 获取设备码板对应的状态码
     */
    @Override
    public StringBuffer getErrCodeMessageBoard(int a_iSN, StringBuffer a_sbErr, int a_iErrCode) {
        // Appends the text for the board's error code to the caller's buffer and returns that same
        // buffer, so calls can be chained. A code that is not listed appends nothing and leaves
        // a_sbErr unchanged. Ship and select decisions come from isCanContinueShip and
        // isLockSlotNoErrCode, not from this table, so adding a text here only changes what is
        // displayed.
        switch (a_iErrCode) {
            case 1:
                a_sbErr.append("升降电机断线");
                break;
            case 2:
                a_sbErr.append("升降电机过流");
                break;
            case 3:
                a_sbErr.append("升降电机超时");
                break;
            case 4:
                a_sbErr.append("升降电机堵转");
                break;
            case 5:
                a_sbErr.append("升降电机超过最大步数");
                break;
            case 11:
                a_sbErr.append("平移电机断线");
                break;
            case 12:
                a_sbErr.append("平移电机过流");
                break;
            case 13:
                a_sbErr.append("平移电机超时");
                break;
            case 14:
                a_sbErr.append("平移电机堵转");
                break;
            case 15:
                a_sbErr.append("平移电机超过最大步数");
                break;
            case 19:
                a_sbErr.append("门开着,升降机不能动");
                break;
            case 21:
                a_sbErr.append("取货门电机断线");
                break;
            case 22:
                a_sbErr.append("取货门电机过流");
                break;
            case 23:
                a_sbErr.append("取货门电机运行超时");
                break;
            case 24:
                a_sbErr.append("取货门防夹手光检被挡住");
                break;
            case 31:
                a_sbErr.append("卷帘电机断线");
                break;
            case 32:
                a_sbErr.append("卷帘电机过流");
                break;
            case 41:
                a_sbErr.append("防盗锁电机断线");
                break;
            case 42:
                a_sbErr.append("防盗锁电机过流");
                break;
            case 43:
                a_sbErr.append("防盗锁电机超时");
                break;
            case 51:
                a_sbErr.append("蓝子推出电机断线");
                break;
            case 52:
                a_sbErr.append("蓝子推出电机过流");
                break;
            case 53:
                a_sbErr.append("蓝子推出电机超时");
                break;
            case 61:
                a_sbErr.append("蓝子主轴电机断线");
                break;
            case 62:
                a_sbErr.append("蓝子主轴电机过流");
                break;
            case 63:
                a_sbErr.append("蓝子主轴电机超时");
                break;
            // 80 is the sold-out code. OnHandleSelect answers it with message 14 and 0, and the
            // cart continue path in OnHandleShipQuery waits for two 80s in a row before it ships
            // on.
            case 80:
                a_sbErr.append("售空");
                break;
            case 82:
                a_sbErr.append("电机货道断线");
                break;
            case 83:
                a_sbErr.append("电机货道过流");
                break;
            case 84:
                a_sbErr.append("电机货道超时");
                break;
            case 100:
                a_sbErr.append("无法脱钩");
                break;
            case 204:
                a_sbErr.append("未检测到压缩机电流，及电压");
                break;
            case 207:
                a_sbErr.append("防夹手光电接线故障或被挡住");
                break;
            case 208:
                a_sbErr.append("进货光电接线故障或被挡住");
                break;
            case 250:
                a_sbErr.append("输入短路");
                break;
            case 255:
                a_sbErr.append("货道驱动板通讯故障");
                break;
            case 1000:
                a_sbErr.append("通道错误");
                break;
            case 1001:
                a_sbErr.append("超出擦除次数限制");
                break;
            case 1002:
                a_sbErr.append("错误升级包号");
                break;
            case 1003:
                a_sbErr.append("蓝子有货");
                break;
            case 1004:
                a_sbErr.append("防夹手被挡住");
                break;
            case 1005:
                a_sbErr.append("防夹手光电失效");
                break;
            case 1006:
                a_sbErr.append("进货光电失效");
                break;
            case 1007:
                a_sbErr.append("CAN网络不通");
                break;
            case 1008:
                a_sbErr.append("CAN网络超时");
                break;
            case 1009:
                a_sbErr.append("层号错误");
                break;
            case 1010:
                a_sbErr.append("命令不支持");
                break;
            case 1011:
                a_sbErr.append("帘子电机无法到达或故障");
                break;
            case 1012:
                a_sbErr.append("动作干涉");
                break;
            case 1013:
                a_sbErr.append("超范围");
                break;
            case 1014:
                a_sbErr.append("层内学习失败,可能该层未装平,或层高偏差");
                break;
            case 1015:
                a_sbErr.append("层高学习失败，最底层高度或X,Y原点偏差 立柱蓝子不平行");
                break;
            case 1016:
                a_sbErr.append("起始货道学习失败，最底层高度或X,Y原点偏差");
                break;
            case 1017:
                a_sbErr.append("找不到激光");
                break;
            case 1018:
                a_sbErr.append("蓝子电路板重启");
                break;
            case 1019:
                a_sbErr.append("蓝子电路板无法到达");
                break;
            case 1020:
                a_sbErr.append("电机电路板重启");
                break;
            case 1021:
                a_sbErr.append("电机电路板无法到达");
                break;
            case 1022:
                a_sbErr.append("防盗锁失效");
                break;
            case 1023:
                a_sbErr.append("双光电无法到达");
                break;
            case 1024:
                a_sbErr.append("门板无法到达");
                break;
            case 1025:
                a_sbErr.append("摆臂未收回");
                break;
            case 1026:
                a_sbErr.append("进货光检被挡住可能货满了");
                break;
            case 1027:
                a_sbErr.append("电磁锁动作后不锁止");
                break;
            case 1028:
                a_sbErr.append("帘子半位置开关故障");
                break;
            case 1030:
                a_sbErr.append("升级文件错误");
                break;
            case 1031:
                a_sbErr.append("篮子运行过程中前挡板掉出来");
                break;
            default:
                break;
        }

        return a_sbErr;
    }

    @Override
    public void sendShip(int a_iSlotNO, int a_iShipMode, int a_iHeatTime, byte a_bPayMethod, boolean a_isUseLightChk, String a_strTradeNO, String a_strAmount, List<ShipSlotInfo> a_shipSlotInfos) {
        // Passes every argument to DriveHandBase unchanged; the payload bytes for this board are
        // packed in sendShipCmd.
        super.sendShip(a_iSlotNO, a_iShipMode, a_iHeatTime, a_bPayMethod, a_isUseLightChk, a_strTradeNO, a_strAmount, a_shipSlotInfos);
    }

    @Override
    public void sendShipTest(int a_iSlotNO, int a_iShipMode, int a_iHeatTime, boolean a_isUseLightChk, byte a_bPayMethod, List<ShipSlotInfo> a_shipSlotInfos) {
        super.sendShipTest(a_iSlotNO, a_iShipMode, a_iHeatTime, a_isUseLightChk, a_bPayMethod, a_shipSlotInfos);
    }

    /**
     * 不能再出货
     *
     * @return boolean
     */
    @Override
    public boolean isCannotShipNext() {
        // Returns true while m_iQueryStatus is 2, 3 or 4. Otherwise, and only in cart mode
        // (m_iShipMode 3), it is true while some entry in m_shipSlotInfoList is not yet marked
        // shipped. A null or empty list gives false.
        boolean isCannotShipNext = false;

        if (2 == m_iQueryStatus || 3 == m_iQueryStatus || 4 == m_iQueryStatus) {
            isCannotShipNext = true;
        }

        if (!isCannotShipNext && m_iShipMode == 3) {
            isCannotShipNext = isShopCarShipNotFinsh();
        }
        return isCannotShipNext;
    }

    @Override
    protected void OnQueryGoodsToTake(MsgToSend a_msg, int a_iStatus, int a_iErrCode) {
        TcnLog.getInstance().LoggerDebug("", "", TAG, "OnQueryGoodsToTake iStatus: " + a_iStatus + " iErrCode: " + a_iErrCode);

        // Acts only when m_iQueryStatus is 1 or 3; for any other value the reply is logged and
        // nothing else happens.
        if (1 == m_iQueryStatus) {
            // Records that the take-goods query was answered and calls
            // removeQueryActionTakeGoodsToShipStatus before deciding what to do with the error
            // code.
            m_bIsHasQueryTakeGoodsToShip = true;
            removeQueryActionTakeGoodsToShipStatus();
            // Error 85 here fails every slot that is still unshipped, sending 5215 with 3 and
            // setting m_iShipStatus to 3. Any other code resumes shipping with the full list if
            // some entry is still unshipped.
            if (85 == a_iErrCode) {
                CopyOnWriteArrayList<ShipSlotInfo> tmpShipSlotInfoList = getNeedShipSlotInfoList();
                // A null or empty unshipped list means there is nothing to fail, so the method
                // returns without touching m_iShipStatus.
                if (tmpShipSlotInfoList == null || tmpShipSlotInfoList.size() <= 0) {
                    return;
                }
                m_iShipStatus = 3;
                for (int j = 0; j < tmpShipSlotInfoList.size(); j++) {

                    ShipSlotInfo a_shipSlotInfo = tmpShipSlotInfoList.get(j);

                    int a_nslotno = a_shipSlotInfo.getShipSlotNo();
                    // Marks the first unshipped entry with this slot number as shipped and returns
                    // it. A null result means that entry was already settled, so no second failure
                    // notice is sent for it.
                    a_shipSlotInfo = getAndSetShipStatusSlotInfo(a_nslotno, true);
                    if (a_shipSlotInfo == null) {
                        continue;
                    }

                    MsgToSend ms = new MsgToSend(a_msg);
                    ms.setSlotNo(a_nslotno);
                    ms.setTradeNo(a_shipSlotInfo.getTradeNo());
                    ms.setPayMethod(a_shipSlotInfo.getPayMedthod());
                    ms.setAmount(a_shipSlotInfo.getAmount());
                    // 失败通知 出货失败
                    TcnLog.getInstance().LoggerDebug("", "", TAG, "OnQueryGoodsToTake STATUS_FREE SHIP_STATUS_FAIL slotNo: " + a_nslotno + " tradNo = " + a_shipSlotInfo.getTradeNo() + " iErrCode: " + a_iErrCode + " getIndex: " + a_shipSlotInfo.getIndex());
                    sendMessage(5215, a_nslotno, 3, ms);
                }
            } else {
                // sendShipRightNow receives the whole list, including shipped entries; sendShipCmd
                // skips entries already marked shipped when it packs the slot bytes.
                if (isShopNotFinish()) {
                    // 还有出货没完成，继续出货
                    sendShipRightNow(a_msg, m_shipSlotInfoList);
                }
            }
        } else if (3 == m_iQueryStatus) {
            // In the wait-for-pickup query state (m_iQueryStatus 3), unshipped slots are failed
            // only when the round has not already ended with ship status 2 or 3 and a cart slot is
            // still open. This keeps a finished cart from being reported twice.
            if (m_iShipStatus != 3 && m_iShipStatus != 2 && isShopCarShipNotFinsh()) {
                CopyOnWriteArrayList<ShipSlotInfo> tmpShipSlotInfoList = getNeedShipSlotInfoList();
                if (tmpShipSlotInfoList == null || tmpShipSlotInfoList.size() <= 0) {
                    return;
                }
                m_iShipStatus = 3;
                for (int j = 0; j < tmpShipSlotInfoList.size(); j++) {

                    ShipSlotInfo a_shipSlotInfo = tmpShipSlotInfoList.get(j);

                    int a_nslotno = a_shipSlotInfo.getShipSlotNo();
                    a_shipSlotInfo = getAndSetShipStatusSlotInfo(a_nslotno, true);
                    if (a_shipSlotInfo == null) {
                        continue;
                    }

                    MsgToSend ms = new MsgToSend(a_msg);
                    ms.setSlotNo(a_nslotno);
                    ms.setTradeNo(a_shipSlotInfo.getTradeNo());
                    ms.setPayMethod(a_shipSlotInfo.getPayMedthod());
                    ms.setAmount(a_shipSlotInfo.getAmount());
                    // 失败通知 出货失败
                    TcnLog.getInstance().LoggerDebug("", "", TAG, "OnQueryGoodsToTake STATUS_WAIT_TAKE_GOODS SHIP_STATUS_FAIL slotNo: " + a_nslotno + " tradNo = " + a_shipSlotInfo.getTradeNo() + " iErrCode: " + a_iErrCode + " getIndex: " + a_shipSlotInfo.getIndex());
                    sendMessage(5215, a_nslotno, 3, ms);
                }
            }
        }
    }

    /**
     * True when m_shipSlotInfoList holds at least one entry that is not marked shipped; a null or
     * empty list gives false.
     */
    private boolean isShopNotFinish() {
        if (m_shipSlotInfoList == null || m_shipSlotInfoList.size() < 1) {
            return false;
        }

        for (ShipSlotInfo shipSlotInfo : m_shipSlotInfoList) {
            if (!shipSlotInfo.isShiped()) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void receviceDataOverTimeOther(int nCmdID, int data, MsgToSend a_msg) {
        super.receviceDataOverTimeOther(nCmdID, data, a_msg);
        // After the base timeout handling, a timed-out 2525 command is sent again as a type 21
        // work-status query with the same serial type and board group. If the resend also times
        // out, it comes back through this method and is sent again.
        if (2525 == nCmdID) {
            sendQueryWorkStatus(2525, a_msg.getSerialType(), a_msg.getBoardGrp(), 21);
        }
    }

    @Override
    public void reqQueryParameters(int a_nCmdType, byte boardGrp, int a_iAddress, int a_iNum) {
        // Reads at addresses 0x81 and 0x87 are sent without a log line. The parameter query is
        // sent for every address.
        if (a_iAddress != 0x81 && a_iAddress != 0x87) {
            TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "reqQueryParameters", "serptGrp: " + a_nCmdType + " address: " + a_iAddress + " chn: " + a_iNum);
        }
        sendqQueryParameters(a_nCmdType, boardGrp, a_iAddress, a_iNum);
    }

    /**
     * 商品出货命令，购物车模式下一次最多带10个货道
     */
    @Override
    protected void sendShipCmd(int a_iSlotNO, int a_iShipMode, int a_iShipData1, int a_iShipData2, int a_iShipData3, int a_iShipData4, int a_iShipData5, int a_iShipData6, CopyOnWriteArrayList<ShipSlotInfo> shipSlotInfos) {
        // A negative mode is sent as 0. Mode 3 is the cart layout: a 13-byte payload holding the
        // slot high byte, the slot low byte, the mode, and then one byte for each unshipped slot.
        if (a_iShipMode < 0) {
            a_iShipMode = 0;
        }
        byte[] datas = null;
        if (a_iShipMode == 3) {
            // 13个字节数据
            if (shipSlotInfos == null || shipSlotInfos.size() < 1) {
                TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "sendShipCmd", "slotNo: " + a_iSlotNO + " shipSlotInfos: " + shipSlotInfos);
                return;
            }

            // More than 10 entries cannot fit in bytes 3 to 12, so the command is dropped with
            // only an error log and no failure notice. The count includes entries that are already
            // shipped.
            if (shipSlotInfos.size() > 10) {
                TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "sendShipCmd", "sendShipCmd > 10 shipSlotInfos: " + shipSlotInfos);
                return;
            }

            datas = new byte[13];
            // The slot number is split high byte first. For slot 300, 300 / 256 = 1 and 300 % 256
            // = 44.
            datas[0] = (Integer.valueOf(a_iSlotNO / 0x100).byteValue());
            datas[1] = (Integer.valueOf(a_iSlotNO % 0x100).byteValue());
            datas[2] = (Integer.valueOf(a_iShipMode).byteValue());
            int conntShipNumber = 0;
            // Null and shipped entries are skipped, and the rest are packed from index 3 in list
            // order; unused trailing bytes stay 0. byteValue keeps only the low 8 bits, so slot
            // 200 is sent as the bit pattern 0xC8, and a slot above 255 loses its high bits.
            for (int i = 0; i < shipSlotInfos.size(); i++) {
                ShipSlotInfo tmpShipSlotInfo = shipSlotInfos.get(i);
                if (tmpShipSlotInfo == null || tmpShipSlotInfo.isShiped()) {
                    continue;
                }

                TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "sendShipCmd", "getShipSlotNo: " + tmpShipSlotInfo.getShipSlotNo() + " index: " + conntShipNumber);
                datas[conntShipNumber + 3] = (Integer.valueOf(tmpShipSlotInfo.getShipSlotNo()).byteValue());
                conntShipNumber++;
            }
        } else {
            // Every other mode uses a 9-byte payload: slot high byte, slot low byte, mode, then
            // the six ship data values. Each value is clamped to 0 if negative and cut to its low
            // byte.
            datas = new byte[9];
            int tmpShipData1 = a_iShipData1 < 0 ? 0 : a_iShipData1;
            int tmpShipData2 = a_iShipData2 < 0 ? 0 : a_iShipData2;
            int tmpShipData3 = a_iShipData3 < 0 ? 0 : a_iShipData3;
            int tmpShipData4 = a_iShipData4 < 0 ? 0 : a_iShipData4;
            int tmpShipData5 = a_iShipData5 < 0 ? 0 : a_iShipData5;
            int tmpShipData6 = a_iShipData6 < 0 ? 0 : a_iShipData6;

            datas[0] = (Integer.valueOf(a_iSlotNO / 0x100).byteValue());
            datas[1] = (Integer.valueOf(a_iSlotNO % 0x100).byteValue());
            datas[2] = (Integer.valueOf(a_iShipMode).byteValue());
            datas[3] = (Integer.valueOf(tmpShipData1).byteValue());
            datas[4] = (Integer.valueOf(tmpShipData2).byteValue());
            datas[5] = (Integer.valueOf(tmpShipData3).byteValue());
            datas[6] = (Integer.valueOf(tmpShipData4).byteValue());
            datas[7] = (Integer.valueOf(tmpShipData5).byteValue());
            datas[8] = (Integer.valueOf(tmpShipData6).byteValue());
        }

        // Sends the payload under m_iCmdType as it is currently set, along with the driver's ID
        // and SN as bytes. The second argument is 1 here and 2 for the fault-clear command in
        // reqClearFaults.
        sendCMD(m_iCmdType, (byte) 1, ((Integer) m_iID).byteValue(), ((Integer) m_iSN).byteValue(), datas);
    }

    @Override
    public void sendQueryTempDoorCmd() {
        // Reads 3 parameters at address 0x80 under command 26. The 0x80 branch of
        // OnQueryParamsTempDoor decodes the reply as a temperature, a status word carrying the
        // door bit, and a further field.
        sendQueryParamsCmd(26, 0x80, 3);
    }

    @Override
    public void sendReadGoodsStatusToShip() {
        // When the writer is busy or still finishing a message, the request goes to
        // sendBusyMessage as command 4005 with count 0 and the value 20, and nothing is sent now.
        // Otherwise m_currentSendMsg is rebuilt as command 4005 with 1000 ms, keeping the previous
        // slot, trade and ship data, and one parameter is read at 0x81. The reply arrives in the
        // 4005 branch of OnQueryParamsTempDoor.
        if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
            sendBusyMessage(m_currentSendMsg.getSerialType(), 4005, m_currentSendMsg.getSlotNo(), 0, 20,
                    m_currentSendMsg.isUseLightCheck(), m_currentSendMsg.getBoardGrp(), 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
        } else {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "sendReadGoodsStatusToShip", "getTradeNo: " + m_currentSendMsg.getTradeNo());

            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSerialType(), 4005, m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(), 20, m_currentSendMsg.getBoardGrp(), 1000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

            m_iCmdType = 4005;
            // 发送命令
            sendQueryParamsCmd(4005, 0x81, 1);
        }
    }

    @Override
    public void sendReadGoodsStatusToShip(MsgToSend a_msg) {
        // Follows the same flow as the no-argument version, except that the busy path carries
        // a_msg's current count with the value 30, and m_iCmdType takes a_msg's command type
        // instead of 4005. All other fields still come from m_currentSendMsg, not from a_msg.
        if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
            sendBusyMessage(m_currentSendMsg.getSerialType(), 4005, m_currentSendMsg.getSlotNo(), a_msg.getCurrentCount(), 30,
                    m_currentSendMsg.isUseLightCheck(), m_currentSendMsg.getBoardGrp(), 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
        } else {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "sendReadGoodsStatusToShip", "getTradeNo: " + a_msg.getTradeNo() + " getPayMethod: " + a_msg.getPayMethod());

            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSerialType(), 4005, m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(), 20, m_currentSendMsg.getBoardGrp(), 1000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

            m_iCmdType = a_msg.getCmdType();
            // 发送命令
            sendQueryParamsCmd(4005, 0x81, 1);
        }
    }

    @Override
    public void sendReadGoodsStatusToSelect() {
        // Selection version of the goods-status read: command 4006, one parameter at 0x81. The
        // reply is handled in the 4006 branch of OnQueryParamsTempDoor, which either opens the
        // pickup door or sends message 14 with 0.
        if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
            sendBusyMessage(m_currentSendMsg.getSerialType(), 4006, m_currentSendMsg.getSlotNo(), 0, 20,
                    m_currentSendMsg.isUseLightCheck(), m_currentSendMsg.getBoardGrp(), 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
        } else {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "sendReadGoodsStatusToSelect", "getSlotNo: " + m_currentSendMsg.getSlotNo());
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSerialType(), 4006, m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(), 20, m_currentSendMsg.getBoardGrp(), 1000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

            m_iCmdType = 4006;
            // 发送命令
            sendQueryParamsCmd(4006, 0x81, 1);
        }
    }

    @Override
    public void sendReadGoodsStatusToSelect(MsgToSend a_msg) {

        // Same as the no-argument selection read, except that the busy path keeps a_msg's current
        // count with the value 30 and m_iCmdType comes from a_msg. OnHandleSelect sets that count
        // to 0 before it calls this method.
        if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
            sendBusyMessage(m_currentSendMsg.getSerialType(), 4006, m_currentSendMsg.getSlotNo(), a_msg.getCurrentCount(), 30,
                    m_currentSendMsg.isUseLightCheck(), m_currentSendMsg.getBoardGrp(), 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());

        } else {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "sendReadGoodsStatusToSelect", "getSlotNo: " + a_msg.getSlotNo());

            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSerialType(), 4006, m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(), 20, m_currentSendMsg.getBoardGrp(), 1000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

            m_iCmdType = a_msg.getCmdType();
            // 发送命令
            sendQueryParamsCmd(4006, 0x81, 1);
        }
    }

    @Override
    public void reqQueryGoodsStatusToShipDelay(boolean a_isClearOldQuery, long a_lDelay) {
        // A first query (a_isClearOldQuery true) always proceeds. A later query proceeds only if
        // no 4005 reply has arrived since m_bHaveQueryGoodsToShip was last cleared. The base
        // method is called first, and the read is also sent at once when the writer is free.
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqQueryGoodsStatusToShipDelay", "m_bHaveQueryGoodsToShip: " + m_bHaveQueryGoodsToShip + " delayTime: " + a_lDelay + " first: " + a_isClearOldQuery);

        // 非首次查询且之前已经查询过了，则本次不查询
        if (a_isClearOldQuery || !m_bHaveQueryGoodsToShip) {
            super.reqQueryGoodsStatusToShipDelay(a_isClearOldQuery, a_lDelay);
            if (!m_WriteThread.isBusyOrNotFinishOneMsg()) {
                sendReadGoodsStatusToShip();
            }
        }
    }

    @Override
    protected void OnHandleSelect(MsgToSend a_msg, int a_iStatus, int a_iErrCode) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnHandleSelect", "iStatus: " + a_iStatus + " iErrCode: " + a_iErrCode);

        // The error text is stored on a_msg before branching, so every message 14 sent below
        // carries it.
        a_msg.setValue(getErrMessage(a_iStatus, a_iErrCode));

        if (1 == a_iStatus) {
            // Status 1 with a continuable code: 80 sends message 14 with 0, 85 opens the pickup
            // door, and any other such code, 0 included, re-reads the goods status with command
            // 4006 starting from count 0. A code that isCanContinueShip rejects sends message 14
            // with 1.
            boolean canSelect = isCanContinueShip(a_iErrCode);
            if (canSelect) {
                // 如果是售空状态，提示用户售空
                if (a_iErrCode == 80) {
                    sendMessage(14, 0, a_msg.getSlotNo(), a_msg);
                } else {
                    if (a_iErrCode == 85) {
                        openDoorTakeGoodsToShip(a_msg);
                    } else {
                        // 发送读故障清除后的状态查询
                        a_msg.setCurrentCount(0);
                        sendReadGoodsStatusToSelect(a_msg);
                    }
                }
            } else {
                sendMessage(14, 1, a_msg.getSlotNo(), a_msg);
            }

        } else if (3 != a_iStatus) {
            // Status 3 sends nothing; every other status besides 1 and 3 sends message 14 with 1.
            sendMessage(14, 1, a_msg.getSlotNo(), a_msg);
        }
    }

    @Override
    protected void OnQueryGoodsToShip(MsgToSend a_msg, int a_iStatus, int a_iErrCode) {
        if (1 == a_iStatus) {
            // Code 0 and every other continuable code take the same path: release the writer, set
            // m_iShipStatus to 1, and read the goods status again, so the 4005 reply decides
            // between opening the door and shipping.
            if (a_iErrCode == 0) {
                // The writer is released before the re-read so that the busy check inside
                // sendReadGoodsStatusToShip does not divert the read to sendBusyMessage.
                m_WriteThread.setBusy(false);
                m_iShipStatus = 1;
                sendReadGoodsStatusToShip();
            } else if (isCanContinueShip(a_iErrCode)) {
                m_WriteThread.setBusy(false);
                m_iShipStatus = 1;
                sendReadGoodsStatusToShip();
            } else {
                // A code that cannot continue fails every entry of m_shipSlotInfoList that is
                // still unshipped, or the single slot in a_msg when there is no list. Unlike the
                // branches for status 3, 4 and others below, this one reports without first
                // checking m_iShipStatus.
                if (m_shipSlotInfoList != null && m_shipSlotInfoList.size() > 0) {
                    m_iShipStatus = 3;
                    for (int i = 0; i < m_shipSlotInfoList.size(); i++) {
                        int a_nslotno = m_shipSlotInfoList.get(i).getShipSlotNo();
                        MsgToSend ms = new MsgToSend(a_msg);
                        ms.setSlotNo(a_nslotno);
                        ShipSlotInfo a_ShipSlotInfo = getAndSetShipStatusSlotInfo(a_nslotno, true);
                        if (a_ShipSlotInfo != null) {
                            ms.setTradeNo(a_ShipSlotInfo.getTradeNo());
                            ms.setPayMethod(a_ShipSlotInfo.getPayMedthod());
                            ms.setAmount(a_ShipSlotInfo.getAmount());
                            // 失败通知 出货失败
                            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnQueryGoodsToShip", "STATUS_FREE SHIP_STATUS_FAIL slotNo: " + a_nslotno + " tradNo: " + a_ShipSlotInfo.getTradeNo() + " iErrCode: " + a_iErrCode + " getIndex: " + a_ShipSlotInfo.getIndex());
                            sendMessage(5215, a_nslotno, 3, ms);
                        }
                    }
                } else {
                    m_iShipStatus = 3;
                    sendMessage(5215, a_msg.getSlotNo(), 3, a_msg);
                }
                m_WriteThread.setBusy(false);
            }
        } else if (3 == a_iStatus) {
            // For status 3, 4 and any other value, failure is reported only while m_iShipStatus is
            // still -1, so a cycle that already has an outcome is not reported again. The writer
            // is released in every case.
            if (-1 == m_iShipStatus) {
                if (m_shipSlotInfoList != null && m_shipSlotInfoList.size() > 0) {
                    m_iShipStatus = 3;
                    for (int i = 0; i < m_shipSlotInfoList.size(); i++) {
                        int a_nslotno = m_shipSlotInfoList.get(i).getShipSlotNo();
                        MsgToSend ms = new MsgToSend(a_msg);
                        ms.setSlotNo(a_nslotno);
                        ShipSlotInfo a_ShipSlotInfo = getAndSetShipStatusSlotInfo(a_nslotno, true);
                        if (a_ShipSlotInfo != null) {
                            ms.setTradeNo(a_ShipSlotInfo.getTradeNo());
                            ms.setPayMethod(a_ShipSlotInfo.getPayMedthod());
                            ms.setAmount(a_ShipSlotInfo.getAmount());
                            // 失败通知 出货失败
                            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnQueryGoodsToShip", "STATUS_FREE SHIP_STATUS_FAIL slotNo: " + a_nslotno + " tradNo = " + a_ShipSlotInfo.getTradeNo() + " iErrCode: " + a_iErrCode + " getIndex: " + a_ShipSlotInfo.getIndex());
                            sendMessage(5215, a_nslotno, 3, ms);
                        }
                    }
                } else {
                    m_iShipStatus = 3;
                    sendMessage(5215, a_msg.getSlotNo(), 3, a_msg);
                }
            }
            m_WriteThread.setBusy(false);
        } else if (4 == a_iStatus) {
            if (-1 == m_iShipStatus) {
                if (m_shipSlotInfoList != null && m_shipSlotInfoList.size() > 0) {
                    m_iShipStatus = 3;
                    for (int i = 0; i < m_shipSlotInfoList.size(); i++) {
                        int a_nslotno = m_shipSlotInfoList.get(i).getShipSlotNo();
                        MsgToSend ms = new MsgToSend(a_msg);
                        ms.setSlotNo(a_nslotno);
                        ShipSlotInfo a_ShipSlotInfo = getAndSetShipStatusSlotInfo(a_nslotno, true);
                        if (a_ShipSlotInfo != null) {
                            ms.setTradeNo(a_ShipSlotInfo.getTradeNo());
                            ms.setPayMethod(a_ShipSlotInfo.getPayMedthod());
                            ms.setAmount(a_ShipSlotInfo.getAmount());
                            // 失败通知 出货失败
                            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnQueryGoodsToShip", "STATUS_FREE SHIP_STATUS_FAIL slotNo: " + a_nslotno + " tradNo = " + a_ShipSlotInfo.getTradeNo() + " iErrCode: " + a_iErrCode + " getIndex: " + a_ShipSlotInfo.getIndex());
                            sendMessage(5215, a_nslotno, 3, ms);
                        }
                    }
                } else {
                    m_iShipStatus = 3;
                    sendMessage(5215, a_msg.getSlotNo(), 3, a_msg);
                }
            }
            m_WriteThread.setBusy(false);
        } else {
            if (-1 == m_iShipStatus) {
                if (m_shipSlotInfoList != null && m_shipSlotInfoList.size() > 0) {
                    m_iShipStatus = 3;
                    for (int i = 0; i < m_shipSlotInfoList.size(); i++) {
                        int a_nslotno = m_shipSlotInfoList.get(i).getShipSlotNo();
                        MsgToSend ms = new MsgToSend(a_msg);
                        ms.setSlotNo(a_nslotno);
                        ShipSlotInfo a_ShipSlotInfo = getAndSetShipStatusSlotInfo(a_nslotno, true);
                        if (a_ShipSlotInfo != null) {
                            ms.setTradeNo(a_ShipSlotInfo.getTradeNo());
                            ms.setPayMethod(a_ShipSlotInfo.getPayMedthod());
                            ms.setAmount(a_ShipSlotInfo.getAmount());
                            // 失败通知 出货失败
                            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnQueryGoodsToShip", "STATUS_FREE SHIP_STATUS_FAIL slotNo: " + a_nslotno + " tradNo = " + a_ShipSlotInfo.getTradeNo() + " iErrCode: " + a_iErrCode + " getIndex: " + a_ShipSlotInfo.getIndex());
                            sendMessage(5215, a_nslotno, 3, ms);
                        }
                    }
                } else {
                    m_iShipStatus = 3;
                    sendMessage(5215, a_msg.getSlotNo(), 3, a_msg);
                }
            }
            m_WriteThread.setBusy(false);
        }
    }

    @Override
    public void OnActionCmdReceive(MsgToSend a_msg, int a_iCmdType, int a_iType, int a_iStatus, int a_iCmdCheck, int a_iErrCode, String hexStr) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnActionCmdReceive", "cmdType: " + a_iCmdType + " iType: " + a_iType + " iStatus: " + a_iStatus + " iCmdCheck: " + a_iCmdCheck + " iErrCode: " + a_iErrCode);
        // 4000 is the door-open action sent by openDoorTakeGoodsToShip. Its acknowledgement resets
        // m_bIsHasQueryTakeGoodsToShip and requests the take-goods status 1500 ms later, passing
        // true, and that reply reaches OnQueryGoodsToTake. Every other action reply goes to the
        // base class.
        if (4000 == a_iCmdType) {
            // 开门取货动作已下发，延时查询取货状态
            m_bIsHasQueryTakeGoodsToShip = false;
            reqQueryActionTakeGoodsToShipStatusDelay(true, 1500L);
        } else {
            super.OnActionCmdReceive(a_msg, a_iCmdType, a_iType, a_iStatus, a_iCmdCheck, a_iErrCode, hexStr);
        }
    }

    @Override
    protected void OnHandleShip(MsgToSend a_msg, int a_iStatus, int a_iErrCode) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnHandleShip", "iStatus: " + a_iStatus + " iErrCode: " + a_iErrCode);
        if (1 == a_iStatus) {
            // Code 0 and the other continuable codes send the ship command using the ship data
            // already on a_msg: mode 3 with the cart list when m_shipSlotInfoList has entries,
            // otherwise mode 0.
            if (a_iErrCode == 0) {
                // The busy flag is cleared before sendShip so that the new command is not handled
                // as arriving while the writer is busy.
                m_WriteThread.setBusy(false);
                m_iShipStatus = 1;
                if (m_shipSlotInfoList != null && m_shipSlotInfoList.size() > 0) {
                    a_msg.setShipMode(3);
                } else {
                    a_msg.setShipMode(0);
                }
                sendShip(a_msg.getSlotNo(), a_msg.getShipMode(), a_msg.getShipData1(), a_msg.getShipData2(),
                        a_msg.getShipData3(), a_msg.getShipData4(), a_msg.getShipData5(), a_msg.getShipData6(),
                        m_shipSlotInfoList);
            } else if (a_iErrCode == 85) {
                // Error 85: outside cart mode the single slot is failed first. In cart mode no
                // notice is sent here, and the entries stay unshipped for OnQueryGoodsToTake to
                // settle after the door action. In both cases the pickup door is opened.
                m_WriteThread.setBusy(false);
                if (m_iShipMode != 3) {
                    m_iShipStatus = 3;
                    sendMessage(5215, a_msg.getSlotNo(), 3, a_msg);
                }
                openDoorTakeGoodsToShip(a_msg);
            } else if (isCanContinueShip(a_iErrCode)) {
                m_WriteThread.setBusy(false);
                m_iShipStatus = 1;
                if (m_shipSlotInfoList != null && m_shipSlotInfoList.size() > 0) {
                    a_msg.setShipMode(3);
                } else {
                    a_msg.setShipMode(0);
                }
                sendShip(a_msg.getSlotNo(), a_msg.getShipMode(), a_msg.getShipData1(), a_msg.getShipData2(),
                        a_msg.getShipData3(), a_msg.getShipData4(), a_msg.getShipData5(), a_msg.getShipData6(),
                        m_shipSlotInfoList);
            } else {
                // Any other code fails every unshipped cart entry, or the single slot when there
                // is no list, and then releases the writer.
                if (m_shipSlotInfoList != null && m_shipSlotInfoList.size() > 0) {
                    m_iShipStatus = 3;
                    for (int i = 0; i < m_shipSlotInfoList.size(); i++) {
                        int a_nslotno = m_shipSlotInfoList.get(i).getShipSlotNo();
                        MsgToSend ms = new MsgToSend(a_msg);
                        ms.setSlotNo(a_nslotno);
                        ShipSlotInfo a_ShipSlotInfo = getAndSetShipStatusSlotInfo(a_nslotno, true);
                        if (a_ShipSlotInfo != null) {
                            ms.setTradeNo(a_ShipSlotInfo.getTradeNo());
                            ms.setPayMethod(a_ShipSlotInfo.getPayMedthod());
                            ms.setAmount(a_ShipSlotInfo.getAmount());
                            // 失败通知 出货失败
                            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "OnHandleShip STATUS_FREE SHIP_STATUS_FAIL slotNo: " + a_nslotno + " tradNo = " + a_ShipSlotInfo.getTradeNo() + " iErrCode: " + a_iErrCode + " getIndex: " + a_ShipSlotInfo.getIndex());
                            sendMessage(5215, a_nslotno, 3, ms);
                        }
                    }
                } else {
                    m_iShipStatus = 3;
                    sendMessage(5215, a_msg.getSlotNo(), 3, a_msg);
                }
                m_WriteThread.setBusy(false);
            }
        } else if (3 == a_iStatus) {
            // Unlike OnQueryGoodsToShip, status 3, 4 and other values also fail the slots when
            // m_iShipStatus is 1, so a ship already under way that gets a bad status is reported.
            // For any value other than -1 and 1, nothing is sent.
            if (-1 == m_iShipStatus || 1 == m_iShipStatus) {
                if (m_shipSlotInfoList != null && m_shipSlotInfoList.size() > 0) {
                    m_iShipStatus = 3;
                    for (int i = 0; i < m_shipSlotInfoList.size(); i++) {
                        int a_nslotno = m_shipSlotInfoList.get(i).getShipSlotNo();
                        MsgToSend ms = new MsgToSend(a_msg);
                        ms.setSlotNo(a_nslotno);
                        ShipSlotInfo a_ShipSlotInfo = getAndSetShipStatusSlotInfo(a_nslotno, true);
                        if (a_ShipSlotInfo != null) {
                            ms.setTradeNo(a_ShipSlotInfo.getTradeNo());
                            ms.setPayMethod(a_ShipSlotInfo.getPayMedthod());
                            ms.setAmount(a_ShipSlotInfo.getAmount());
                            // 失败通知 出货失败
                            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "OnHandleShip STATUS_WAIT_TAKE_GOODS SHIP_STATUS_FAIL slotNo: " + a_nslotno + " tradNo = " + a_ShipSlotInfo.getTradeNo() + " getIndex: " + a_ShipSlotInfo.getIndex());
                            sendMessage(5215, a_nslotno, 3, ms);
                        }
                    }
                } else {
                    m_iShipStatus = 3;
                    sendMessage(5215, a_msg.getSlotNo(), 3, a_msg);
                }
            }
            m_WriteThread.setBusy(false);
        } else if (4 == a_iStatus) {
            if (-1 == m_iShipStatus || 1 == m_iShipStatus) {
                if (m_shipSlotInfoList != null && m_shipSlotInfoList.size() > 0) {
                    m_iShipStatus = 3;
                    for (int i = 0; i < m_shipSlotInfoList.size(); i++) {
                        int a_nslotno = m_shipSlotInfoList.get(i).getShipSlotNo();
                        MsgToSend ms = new MsgToSend(a_msg);
                        ms.setSlotNo(a_nslotno);
                        ShipSlotInfo a_ShipSlotInfo = getAndSetShipStatusSlotInfo(a_nslotno, true);
                        if (a_ShipSlotInfo != null) {
                            ms.setTradeNo(a_ShipSlotInfo.getTradeNo());
                            ms.setPayMethod(a_ShipSlotInfo.getPayMedthod());
                            ms.setAmount(a_ShipSlotInfo.getAmount());
                            // 失败通知 出货失败
                            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "OnHandleShip STATUS_HEATING SHIP_STATUS_FAIL slotNo: " + a_nslotno + " tradNo = " + a_ShipSlotInfo.getTradeNo() + " getIndex: " + a_ShipSlotInfo.getIndex());
                            sendMessage(5215, a_nslotno, 3, ms);
                        }
                    }
                } else {
                    m_iShipStatus = 3;
                    sendMessage(5215, a_msg.getSlotNo(), 3, a_msg);
                }
            }
            m_WriteThread.setBusy(false);
        } else {
            if (-1 == m_iShipStatus || 1 == m_iShipStatus) {
                if (m_shipSlotInfoList != null && m_shipSlotInfoList.size() > 0) {
                    m_iShipStatus = 3;
                    for (int i = 0; i < m_shipSlotInfoList.size(); i++) {
                        int a_nslotno = m_shipSlotInfoList.get(i).getShipSlotNo();
                        MsgToSend ms = new MsgToSend(a_msg);
                        ms.setSlotNo(a_nslotno);
                        ShipSlotInfo a_ShipSlotInfo = getAndSetShipStatusSlotInfo(a_nslotno, true);
                        if (a_ShipSlotInfo != null) {
                            ms.setTradeNo(a_ShipSlotInfo.getTradeNo());
                            ms.setPayMethod(a_ShipSlotInfo.getPayMedthod());
                            ms.setAmount(a_ShipSlotInfo.getAmount());
                            // 失败通知 出货失败
                            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "OnHandleShip SHIP_STATUS_FAIL slotNo: " + a_nslotno + " tradNo = " + a_ShipSlotInfo.getTradeNo() + " getIndex: " + a_ShipSlotInfo.getIndex());
                            sendMessage(5215, a_nslotno, 3, ms);
                        }
                    }
                } else {
                    m_iShipStatus = 3;
                    sendMessage(5215, a_msg.getSlotNo(), 3, a_msg);
                }
            }
            m_WriteThread.setBusy(false);
        }
    }

    @Override
    protected void OnHandleShipQuery(MsgToSend a_msg, int a_iStatus, int a_iErrCode, int a_iData) {
        // Status 1 is a finished-ship reply. m_bShipNeedQueried is cleared and
        // removeQueryShipStatus is called before the error code is examined.
        if (1 == a_iStatus) {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnHandleShipQuery", "slotNo: " + a_msg.getSlotNo() + " getTradeNo: " + a_msg.getTradeNo() + " iStatus:: " + a_iStatus
                    + " iErrCode: " + a_iErrCode + " getCmdType: " + a_msg.getCmdType() + " m_isShopCarNeedContinueShip: " + m_isShopCarNeedContinueShip);
            m_bShipNeedQueried = false;
            removeQueryShipStatus();
            // Continue branch, entered after a type 21 result left slots unshipped. Code 0 ships
            // the rest, and 1026 sets status 2, clears m_bHaveQueryGoodsToShip and re-reads the
            // goods status. For 80, the first occurrence sets m_bContinueShipLastErr80 and queries
            // type 21 through 2525, and a second 80 in a row clears it and ships the rest. Any
            // other code fails every unshipped slot and still queries type 21.
            if (m_isShopCarNeedContinueShip) {
                // 购物车继续出货
                m_WriteThread.setBusy(false);
                m_isShopCarNeedContinueShip = false;
                CopyOnWriteArrayList<ShipSlotInfo> tmpShipSlotInfoList = getNeedShipSlotInfoList();
                // If no unshipped slots remain, m_isShopCarNeedContinueShip has already been
                // cleared and nothing more is sent for this reply.
                if (tmpShipSlotInfoList != null && tmpShipSlotInfoList.size() > 0) {
                    TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnHandleShipQuery", "mShipSlotInfoList size: " + tmpShipSlotInfoList.size());
                    if (a_iErrCode == 0) {
                        m_bContinueShipLastErr80 = false;
                        sendShipRightNow(a_msg, m_shipSlotInfoList);
                    } else if (1026 == a_iErrCode) {
                        m_bContinueShipLastErr80 = false;
                        m_bHaveQueryGoodsToShip = false;
                        m_iShipStatus = 2;
                        sendReadGoodsStatusToShip();
                    } else if (80 == a_iErrCode) {
                        // 连续两次售空才继续出货，第一次先查询出货结果
                        if (!m_bContinueShipLastErr80) {
                            m_bContinueShipLastErr80 = true;
                            sendQueryWorkStatus(2525, a_msg.getSerialType(), a_msg.getBoardGrp(), 21);
                        } else {
                            m_bContinueShipLastErr80 = false;
                            sendShipRightNow(a_msg, m_shipSlotInfoList);
                        }
                    } else {
                        m_bContinueShipLastErr80 = false;
                        for (int i = 0; i < tmpShipSlotInfoList.size(); i++) {
                            int a_nslotno = tmpShipSlotInfoList.get(i).getShipSlotNo();
                            ShipSlotInfo a_shipSlotInfo = getAndSetShipStatusSlotInfo(a_nslotno, true);
                            if (a_shipSlotInfo != null) {
                                MsgToSend ms = new MsgToSend(a_msg);
                                ms.setSlotNo(a_nslotno);
                                ms.setTradeNo(a_shipSlotInfo.getTradeNo());
                                ms.setPayMethod(a_shipSlotInfo.getPayMedthod());
                                ms.setAmount(a_shipSlotInfo.getAmount());
                                // 失败通知 出货失败
                                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnHandleShipQuery", "STATUS_FREE SHIP_STATUS_FAIL slotNo: " + a_nslotno + " tradNo = " + a_shipSlotInfo.getTradeNo() + " iErrCode: " + a_iErrCode + " getIndex: " + a_shipSlotInfo.getIndex());
                                sendMessage(5215, a_nslotno, 3, ms);
                            }
                        }
                        sendQueryWorkStatus(2525, a_msg.getSerialType(), a_msg.getBoardGrp(), 21);
                    }
                }
            } else if (2 != m_iShipStatus && 3 != m_iShipStatus) {
                // Cart mode while the round has not ended with status 2 or 3: a code other than 0,
                // 1026 or 80 fails every unshipped entry. Those three codes set status 2, set
                // m_bContinueShipLastErr80 so that a sold-out on the next continue reply ships at
                // once, and query type 21 for per-slot results.
                if (m_iShipMode == 3) {
                    if (a_iErrCode != 0 && 1026 != a_iErrCode && 80 != a_iErrCode) {
                        m_iShipStatus = 3;
                        m_WriteThread.setBusy(false);
                        if (m_shipSlotInfoList != null && !m_shipSlotInfoList.isEmpty()) {
                            a_msg.setShipMode(3);
                            for (int i = 0; i < m_shipSlotInfoList.size(); i++) {
                                int a_nslotno = m_shipSlotInfoList.get(i).getShipSlotNo();
                                MsgToSend ms = new MsgToSend(a_msg);
                                ms.setSlotNo(a_nslotno);
                                ShipSlotInfo a_ShipSlotInfo = getAndSetShipStatusSlotInfo(a_nslotno, true);
                                if (a_ShipSlotInfo != null) {
                                    ms.setTradeNo(a_ShipSlotInfo.getTradeNo());
                                    ms.setPayMethod(a_ShipSlotInfo.getPayMedthod());
                                    ms.setAmount(a_ShipSlotInfo.getAmount());
                                    // 失败通知 出货失败
                                    TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "CMD_QUERY_WORK_STATUS type 21 slotNo: " + a_nslotno + " tradNo = " + a_ShipSlotInfo.getTradeNo() + " getIndex: " + a_ShipSlotInfo.getIndex());
                                    sendMessage(5215, a_nslotno, 3, ms);
                                }
                            }
                        }
                    } else {
                        m_iShipStatus = 2;
                        m_WriteThread.setBusy(false);
                        m_bContinueShipLastErr80 = true;
                        sendQueryWorkStatus(2525, a_msg.getSerialType(), a_msg.getBoardGrp(), 21);
                    }
                } else if (a_iErrCode != 0 && 1026 != a_iErrCode) {
                    // Single-slot mode: an error other than 1026 fails the slot. Code 0 or 1026
                    // counts as success (5215 with 2), and a type 20 query follows, whose reply
                    // reports each slot's goods state as message 2598.
                    m_iShipStatus = 3;
                    sendMessage(5215, a_msg.getSlotNo(), 3, a_msg);
                    m_WriteThread.setBusy(false);
                } else {
                    m_iShipStatus = 2;
                    sendMessage(5215, a_msg.getSlotNo(), 2, a_msg);
                    m_WriteThread.setBusy(false);
                    sendQueryWorkStatus(a_msg.getSerialType(), a_msg.getBoardGrp(), 20);
                }
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (3 == a_iStatus) {
            // Status 3 when the ship status is not yet 2: cart mode queries type 21 unless a
            // continue step is pending, and single mode reports success and then queries type 20.
            // When the ship status is already 2, m_iQueryStatus is set to 2, which makes
            // isCannotShipNext return true.
            if (2 != m_iShipStatus) {
                if (m_iShipMode == 3) {
                    m_WriteThread.setBusy(false);
                    if (!m_isShopCarNeedContinueShip) {
                        m_iShipStatus = 2;
                        m_bContinueShipLastErr80 = true;
                        sendQueryWorkStatus(2525, a_msg.getSerialType(), a_msg.getBoardGrp(), 21);
                    }
                } else {
                    m_iShipStatus = 2;
                    sendMessage(5215, a_msg.getSlotNo(), 2, a_msg);
                    m_WriteThread.setBusy(false);
                    sendQueryWorkStatus(a_msg.getSerialType(), a_msg.getBoardGrp(), 20);
                }
            } else {
                m_WriteThread.setBusy(false);
                m_iQueryStatus = 2;
            }
        } else if (-1 == a_iStatus) {
            // Status -1 fails the slot only once, since the notice is skipped when m_iShipStatus
            // is already 3. Any other status only releases the writer.
            if (3 != m_iShipStatus) {
                m_iShipStatus = 3;
                sendMessage(5215, a_msg.getSlotNo(), 3, a_msg);
            }
            m_WriteThread.setBusy(false);
        } else {
            m_WriteThread.setBusy(false);
        }
    }

    @Override
    protected void OnHandleShipTest(MsgToSend a_msg, int a_iStatus, int a_iErrCode) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnHandleShipTest", "iStatus: " + a_iStatus + " iErrCode: " + a_iErrCode);
        // Test shipping follows OnHandleShip but uses its own state: m_iShipStatusTest,
        // m_shipTestSlotInfoList, and message 5216 instead of 5215. It has no per-slot cart
        // failure loop and no 85 door branch.
        if (1 == a_iStatus) {
            if (a_iErrCode == 0) {
                m_WriteThread.setBusy(false);
                m_iShipStatusTest = 1;
                sendShipTest(a_msg.getSlotNo(), a_msg.getShipMode(), a_msg.getShipData1(), a_msg.getShipData2(),
                        a_msg.getShipData3(), a_msg.getShipData4(), a_msg.getShipData5(), a_msg.getShipData6(),
                        m_shipTestSlotInfoList);
            } else if (isCanContinueShip(a_iErrCode)) {
                m_WriteThread.setBusy(false);
                m_iShipStatusTest = 1;
                sendShipTest(a_msg.getSlotNo(), a_msg.getShipMode(), a_msg.getShipData1(), a_msg.getShipData2(),
                        a_msg.getShipData3(), a_msg.getShipData4(), a_msg.getShipData5(), a_msg.getShipData6(),
                        m_shipTestSlotInfoList);
            } else {
                m_iShipStatusTest = 3;
                sendMessage(5216, a_msg.getSlotNo(), 3, a_msg);
                m_WriteThread.setBusy(false);
            }
        } else if (3 == a_iStatus) {
            // For status 3, 4 and other values, the test failure is sent only while
            // m_iShipStatusTest is still -1.
            if (-1 == m_iShipStatusTest) {
                m_iShipStatusTest = 3;
                sendMessage(5216, a_msg.getSlotNo(), 3, a_msg);
            }
            m_WriteThread.setBusy(false);
        } else if (4 == a_iStatus) {
            if (-1 == m_iShipStatusTest) {
                m_iShipStatusTest = 3;
                sendMessage(5216, a_msg.getSlotNo(), 3, a_msg);
            }
            m_WriteThread.setBusy(false);
        } else {
            if (-1 == m_iShipStatusTest) {
                m_iShipStatusTest = 3;
                sendMessage(5216, a_msg.getSlotNo(), 3, a_msg);
            }
            m_WriteThread.setBusy(false);
        }
    }

    @Override
    protected void OnActionFinish(int a_iStatus, int a_iActionType, int subType, int a_iErrCode) {
        super.OnActionFinish(a_iStatus, a_iActionType, subType, a_iErrCode);
        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "OnActionFinish", " iStatus: " + a_iStatus + " iActionType: " + a_iActionType + " subType:: " + subType + " iErrCode: " + a_iErrCode);
        // After the base handling, a successful action 7, or a successful action 6 with subtype
        // 2048, sends a type 2 work-status query; any other finish needs nothing more here.
        if (1 == a_iStatus) {
            if (a_iActionType == 7) {
                sendQyeryWorkStatusCmd(2);
                return;
            } else if (a_iActionType == 6 && subType == 2048) {
                sendQyeryWorkStatusCmd(2);
                return;
            }
        }
    }

    @Override
    public void OnHandCmd86(MsgToSend a_msg, int a_iCmdType, int a_iAddr, int a_iStatus, int a_iErrCode, int a_iType, String hexStr) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnHandCmd86", "查询驱动版本号   cmdType : " + a_iCmdType + " hexData: " + hexStr + "  type : " + a_iType);
        // bTemp stays false, so in types 1 to 3 slots below 160 are reported with false and slot
        // 160 with true.
        Boolean bTemp = false;
        if (a_iStatus == 0) {
            // Type 1 needs at least 40 hex chars (20 bytes); shorter input makes substring throw.
            // Each bit is one slot, with slot = i * 8 + j + 1, so byte 2 bit 3 is slot 20 and the
            // last bit is slot 160, the only slot that reaches the 160 branch. A set bit sends
            // message 0 with 0, and a clear bit sends it with 255.
            if (a_iType == 1) {//货道状态
                for (int i = 0; i < 20; i++) {
                    int iIndex = i * 2;
                    int valuetmp1 = Integer.parseInt(hexStr.substring(iIndex, iIndex + 2), 16);
                    for (int j = 0; j < 8; j++) {
                        boolean bbit = TcnUtility.isNBitOne(valuetmp1, j);
                        int slot = i * 8 + j + 1;
                        if (slot >= 160) {
                            if (bbit) {
                                sendMessage(0, slot, 0, true);
                            } else {
                                sendMessage(0, slot, 255, true);
                            }
                        } else {
                            if (bbit) {
                                sendMessage(0, slot, 0, bTemp);
                            } else {
                                sendMessage(0, slot, 255, bTemp);
                            }
                        }
                    }
                }

                m_bHaveReqSlotInfo = true;
                //把货道参数告诉设置界面
                sendMessage(2513, a_iType, a_iStatus, hexStr);
                m_WriteThread.setBusy(false);
                return;
            } else if (a_iType == 2) {//查询货道是否存在
                // Type 2 reads 40 bytes, each holding four 2-bit fields taken by getNBitTwo at j =
                // 0, 2, 4 and 6, with slot = i * 4 + j / 2 + 1, so byte 1 field j = 4 is slot 7. A
                // value of 1 sends message 0 with 0, a value of 0 sends it with 255, and 2 or 3
                // sends nothing.
                for (int i = 0; i < 40; i++) {
                    int iIndex = i * 2;
                    int nData = Integer.parseInt(hexStr.substring(iIndex, iIndex + 2), 16);
                    for (int j = 0; j < 8; j = j + 2) {
                        int bit = TcnUtility.getNBitTwo(nData, j);
                        int a_iSlotNo = i * 4 + j / 2 + 1;
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "CMD_QUERY_SLOTNO_EXISTS slotNo: " + a_iSlotNo + " isSlotNoIsExist: " + bit);

                        if (a_iSlotNo >= 160) {
                            if (bit == 1) {
                                sendMessage(0, a_iSlotNo, 0, true);
                            } else if (bit == 0) {
                                sendMessage(0, a_iSlotNo, 255, true);
                            }
                        } else {
                            if (bit == 1) {
                                sendMessage(0, a_iSlotNo, 0, bTemp);
                            } else if (bit == 0) {
                                sendMessage(0, a_iSlotNo, 255, bTemp);
                            }
                        }
                    }
                }

                m_bHaveReqSlotInfo = true;
                //把货道参数告诉设置界面
                sendMessage(2513, a_iType, a_iStatus, hexStr);
                m_WriteThread.setBusy(false);
                // While goods states have not been fetched yet, a type 20 query follows. The
                // non-cart type 20 handler sets m_bHaveReqSlotInfoHaveGoods, so later type 2
                // replies do not repeat the query.
                if (!m_bHaveReqSlotInfoHaveGoods) {
                    sendQueryWorkStatus(a_msg.getSerialType(), a_msg.getBoardGrp(), 20);
                }
                return;
            } else if (a_iType == 3) {//查询货道有货状态
                // Type 3 uses the same 2-bit slot layout as type 2 and sends message 2598 with the
                // field value when it is 0 or 1; values 2 and 3 send nothing.
                for (int i = 0; i < 40; i++) {
                    int iIndex = i * 2;
                    int nData = Integer.parseInt(hexStr.substring(iIndex, iIndex + 2), 16);
                    for (int j = 0; j < 8; j = j + 2) {
                        int bit = TcnUtility.getNBitTwo(nData, j);

                        int a_iSlotNo = i * 4 + j / 2 + 1;
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "CMD_QUERY_SLOTNO_GOODS_STATUS slotNo: " + a_iSlotNo + " isSlotNoHaveGoodsStatus: " + bit);

                        if (a_iSlotNo >= 160) {
                            if (bit == 0) {
                                sendMessage(2598, a_iSlotNo, bit, true);
                            } else if (bit == 1) {
                                sendMessage(2598, a_iSlotNo, bit, true);
                            }
                        } else {
                            if (bit == 0) {
                                sendMessage(2598, a_iSlotNo, bit, bTemp);
                            } else if (bit == 1) {
                                sendMessage(2598, a_iSlotNo, bit, bTemp);
                            }
                        }
                    }
                }

                m_bHaveReqSlotInfo = true;
                //把货道参数告诉设置界面
                sendMessage(2513, a_iType, a_iStatus, hexStr);
                m_WriteThread.setBusy(false);
            } else if (a_iType == 4) {
                // Types 4 to 8 carry a version string. The first 4 hex chars are parsed and logged
                // only. The whole hex is converted to bytes and then to a String with the platform
                // default charset, stored through ComToAppControl, and sent as message 2513. Types
                // 7 and 8 both store through setVersionNameDrivesBoard5.
                int tempIndex = Integer.parseInt(hexStr.substring(0, 4), 16);
                String result = new String(TcnUtility.hexStringToBytes(hexStr));
                ComToAppControl.getInstance().setVersionNameDrivesBoard2(result);
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", " 4 iMachineBoardType: " + tempIndex + " version: " + result);
                //把版本号告诉设置界面
                sendMessage(2513, a_iType, a_iStatus, result);
                m_WriteThread.setBusy(false);
                return;
            } else if (a_iType == 5) {
                int tempIndex = Integer.parseInt(hexStr.substring(0, 4), 16);
                String result = new String(TcnUtility.hexStringToBytes(hexStr));
                ComToAppControl.getInstance().setVersionNameDrivesBoard3(result);
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", " 5 iMachineBoardType: " + tempIndex + " version: " + result);
                //把版本号告诉设置界面
                sendMessage(2513, a_iType, a_iStatus, result);
                m_WriteThread.setBusy(false);
                return;
            } else if (a_iType == 6) {
                int tempIndex = Integer.parseInt(hexStr.substring(0, 4), 16);
                String result = new String(TcnUtility.hexStringToBytes(hexStr));
                ComToAppControl.getInstance().setVersionNameDrivesBoard4(result);
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", " 6 iMachineBoardType: " + tempIndex + " version: " + result);
                //把版本号告诉设置界面
                sendMessage(2513, a_iType, a_iStatus, result);
                m_WriteThread.setBusy(false);
                return;
            } else if (a_iType == 7) {
                int tempIndex = Integer.parseInt(hexStr.substring(0, 4), 16);
                String result = new String(TcnUtility.hexStringToBytes(hexStr));
                ComToAppControl.getInstance().setVersionNameDrivesBoard5(result);
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", " 7 iMachineBoardType: " + tempIndex + " version: " + result);
                //把版本号告诉设置界面
                sendMessage(2513, a_iType, a_iStatus, result);
                m_WriteThread.setBusy(false);
                return;
            } else if (a_iType == 8) {
                int tempIndex = Integer.parseInt(hexStr.substring(0, 4), 16);
                String result = new String(TcnUtility.hexStringToBytes(hexStr));
                ComToAppControl.getInstance().setVersionNameDrivesBoard5(result);
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", " 8 iMachineBoardType: " + tempIndex + " version: " + result);
                //把版本号告诉设置界面
                sendMessage(2513, a_iType, a_iStatus, result);
                m_WriteThread.setBusy(false);
                return;
            } else if (a_iType == 20) {//驱动状态
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", " type 20");

                // 购物车出货时，继续查询出货状态
                if (m_iShipMode == 3) {
                    // In cart mode a type 20 reply is not parsed. It sets m_iQueryStatus to 2 and
                    // schedules the next ship-status query, which keeps the cart status loop
                    // running.
                    m_bHaveReqSlotInfo = true;
                    sendMessage(2513, a_iType, a_iStatus, hexStr);
                    m_WriteThread.setBusy(false);
                    m_iQueryStatus = 2;
                    reqQueryShipStatusDelay();
                    return;
                }

                m_bHaveReqSlotInfoHaveGoods = true;

                // Outside cart mode the hex must be at least 120 chars long, although only the
                // first 80 are parsed below. Shorter or empty data is forwarded unparsed as
                // message 2513.
                if (TextUtils.isEmpty(hexStr) || hexStr.length() < 120) {
                    m_bHaveReqSlotInfo = true;
                    sendMessage(2513, a_iType, a_iStatus, hexStr);
                    m_WriteThread.setBusy(false);
                    return;
                }

                m_WriteThread.setBusy(false);
                // Uses the same 2-bit layout as type 2. Every slot's goods state is sent as
                // message 2598 with true in all branches, and a ship-status query is scheduled
                // after the loop.
                for (int i = 0; i < 40; i++) {
                    int iIndex = i * 2;
                    int nData = Integer.parseInt(hexStr.substring(iIndex, iIndex + 2), 16);
                    for (int j = 0; j < 8; j = j + 2) {
                        int bit = TcnUtility.getNBitTwo(nData, j);

                        int a_iSlotNo = i * 4 + j / 2 + 1;
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "20 CMD_QUERY_SLOTNO_GOODS_STATUS slotNo: " + a_iSlotNo + " isSlotNoHaveGoodsStatus: " + bit);

                        if (a_iSlotNo >= 160) {
                            if (bit == 0) {
                                sendMessage(2598, a_iSlotNo, bit, true);
                            } else if (bit == 1) {
                                sendMessage(2598, a_iSlotNo, bit, true);
                            }
                        } else {
                            if (bit == 0) {
                                sendMessage(2598, a_iSlotNo, bit, true);
                            } else if (bit == 1) {
                                sendMessage(2598, a_iSlotNo, bit, true);
                            }
                        }
                    }
                }

                m_bHaveReqSlotInfo = true;
                //把货道参数告诉设置界面
                sendMessage(2513, a_iType, a_iStatus, hexStr);
                reqQueryShipStatusDelay();
            } else if (a_iType == 21) {
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "CMD_QUERY_WORK_STATUS type 21 length: " + hexStr.length() + " cmdType: " + a_iCmdType);
                // Type 21 needs 40 hex chars: ten 4-char groups, each a slot byte followed by a
                // ship-status byte. Shorter data only releases the writer, and only replies to
                // command 2525 are processed.
                if (TextUtils.isEmpty(hexStr) || hexStr.length() < 40) {
                    m_WriteThread.setBusy(false);
                    return;
                }

                m_WriteThread.setBusy(false);
                if (2525 == a_iCmdType) {
                    // 每4个字符为一组：货道号 + 出货状态
                    for (int i = 0; i < 10; i++) {
                        int adder = i * 4;
                        // For example, group 0C03 is slot 12 with status 3 and produces a success
                        // notice (5215 with 2), while 0C01 or 0C02 produces a failure carrying
                        // a_iErrCode unless that code is 1026. Groups with slot 0 or status 0xFF
                        // are skipped, other status values are ignored, and a null from
                        // getAndSetShipStatusSlotInfo means the slot was already settled.
                        int a_iSlotNo = Integer.parseInt(hexStr.substring(adder, adder + 2), 16);
                        int statusShip = Integer.parseInt(hexStr.substring(adder + 2, adder + 4), 16);
                        if (a_iSlotNo != 0 && statusShip != 0xFF) {
                            if (statusShip == 3) {
                                ShipSlotInfo a_ShipSlotInfo = getAndSetShipStatusSlotInfo(a_iSlotNo, true);
                                if (a_ShipSlotInfo != null) {
                                    MsgToSend ms = new MsgToSend(a_msg);
                                    ms.setSlotNo(a_iSlotNo);
                                    ms.setTradeNo(a_ShipSlotInfo.getTradeNo());
                                    ms.setPayMethod(a_ShipSlotInfo.getPayMedthod());
                                    ms.setAmount(a_ShipSlotInfo.getAmount());
                                    // 成功通知  出货成功
                                    TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "statusShip 3 CMD_QUERY_WORK_STATUS type 21 slotNo: " + a_iSlotNo + " statusShip: " + statusShip + " getTradeNo: " + ms.getTradeNo() + " getIndex: " + a_ShipSlotInfo.getIndex());
                                    sendMessage(5215, a_iSlotNo, 2, ms);
                                }

                            } else if ((statusShip == 2 || statusShip == 1) && a_iErrCode != 1026) {
                                ShipSlotInfo a_ShipSlotInfo = getAndSetShipStatusSlotInfo(a_iSlotNo, true);
                                if (a_ShipSlotInfo != null) {
                                    MsgToSend ms = new MsgToSend(a_msg);
                                    ms.setSlotNo(a_iSlotNo);
                                    ms.setTradeNo(a_ShipSlotInfo.getTradeNo());
                                    ms.setPayMethod(a_ShipSlotInfo.getPayMedthod());
                                    ms.setAmount(a_ShipSlotInfo.getAmount());
                                    ms.setErrCode(a_iErrCode);
                                    // 失败通知 出货失败
                                    TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "statusShip 2 CMD_QUERY_WORK_STATUS type 21 slotNo: " + a_iSlotNo + " statusShip: " + statusShip + " getTradeNo: " + ms.getTradeNo() + " getIndex: " + a_ShipSlotInfo.getIndex());
                                    sendMessage(5215, a_iSlotNo, 3, ms);
                                }
                            }
                        }
                    }

                    // 是否还有下一次出货
                    CopyOnWriteArrayList<ShipSlotInfo> tmpShipSlotInfoList = getNeedShipSlotInfoList();
                    // If unshipped slots remain, setting m_isShopCarNeedContinueShip,
                    // m_iQueryStatus 2 and m_bShipNeedQueried sends the next status-1 ship reply
                    // into the continue branch of OnHandleShipQuery. Otherwise the cart round is
                    // marked done with status 2. A ship-status query is scheduled in both cases.
                    if (tmpShipSlotInfoList != null && tmpShipSlotInfoList.size() > 0) {
                        m_isShopCarNeedContinueShip = true;
                        m_iShipStatus = 1;
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "CMD_QUERY_WORK_STATUS type 21 slotNo: 继续出货大小" + tmpShipSlotInfoList.size());

                        m_iQueryStatus = 2;
                        m_bShipNeedQueried = true;
                    } else {
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "CMD_QUERY_WORK_STATUS type 21 slotNo: 购物车出货已完成");
                        m_iShipStatus = 2;
                    }

                    reqQueryShipStatusDelay();
                }
            } else if (a_iType == 30) {
                // Types 30 to 35 are decoded the same way as the version types, but they are only
                // sent as message 2513 and not stored.
                String result = new String(TcnUtility.hexStringToBytes(hexStr));
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", " 30 version: " + result);
                //把版本号告诉设置界面
                sendMessage(2513, a_iType, a_iStatus, result);
                m_WriteThread.setBusy(false);
                return;
            } else if (a_iType == 32) {
                String result = new String(TcnUtility.hexStringToBytes(hexStr));
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", " 32 version: " + result);
                //把版本号告诉设置界面
                sendMessage(2513, a_iType, a_iStatus, result);
                m_WriteThread.setBusy(false);
                return;
            } else if (a_iType == 31) {
                String result = new String(TcnUtility.hexStringToBytes(hexStr));
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", " 31 version: " + result);
                //把版本号告诉设置界面
                sendMessage(2513, a_iType, a_iStatus, result);
                m_WriteThread.setBusy(false);
                return;
            } else if (a_iType == 33) {
                String result = new String(TcnUtility.hexStringToBytes(hexStr));
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", " 33 version: " + result);
                //把版本号告诉设置界面
                sendMessage(2513, a_iType, a_iStatus, result);
                m_WriteThread.setBusy(false);
                return;
            } else if (a_iType == 34) {
                String result = new String(TcnUtility.hexStringToBytes(hexStr));
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", " 34 version: " + result);
                //把版本号告诉设置界面
                sendMessage(2513, a_iType, a_iStatus, result);
                m_WriteThread.setBusy(false);
                return;
            } else if (a_iType == 35) {
                String result = new String(TcnUtility.hexStringToBytes(hexStr));
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", " 35 version: " + result);
                //把版本号告诉设置界面
                sendMessage(2513, a_iType, a_iStatus, result);
                m_WriteThread.setBusy(false);
                return;
            } else {
                // An unknown type with status 0 passes the raw hex on as message 2513; a nonzero
                // reply status only releases the writer.
                sendMessage(2513, a_iType, a_iStatus, hexStr);
                m_WriteThread.setBusy(false);
            }
        } else {
            m_WriteThread.setBusy(false);
        }
    }

    @Override
    public void OnQueryParamsTempDoor(MsgToSend a_msg, int a_iCmdType, int a_iAddr, int a_iParamNum, String a_strRetData, String a_hexStr) {
        // Reply to command 4005. m_bHaveQueryGoodsToShip is set even when the address is not 0x81.
        // At 0x81 the first 4 hex chars form a word, and if TcnUtility.isNBitOne reports bit 11
        // set, the pickup door is opened. Otherwise the goods-status query is removed and the ship
        // command is sent, with the cart list when m_iShipMode is 3.
        if (4005 == a_iCmdType) {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnQueryParamsTempDoor", "CMD_QUERY_GOODS_TO_SHIP cmdType: " + a_iCmdType + " iAddr: " + a_iAddr + " iParamNum: " + a_iParamNum + " m_iShipMode: " + m_iShipMode + " getTradeNo: " + a_msg.getTradeNo());

            m_bHaveQueryGoodsToShip = true;
            if (0x81 == a_iAddr) {
                int software = Integer.parseInt(a_strRetData.substring(0, 4), 16);
                // 判断是否在需要开启取货门
                if (TcnUtility.isNBitOne(software, 11)) {
                    openDoorTakeGoodsToShip(a_msg);
                } else {
                    // 取消出货判断计时
                    removeQueryGoodsStatusToShip();

                    // 发送出货命令(购物车模式带货道列表)
                    if (m_iShipMode == 3) {
                        sendShipRightNow(a_msg, m_shipSlotInfoList);
                    } else {
                        sendShipRightNow(a_msg);
                    }
                }
            }
            return;
        }
        // Reply to command 4006: the same bit 11 test decides whether to open the door, and when
        // no door action is needed, message 14 is sent with 0.
        if (4006 == a_iCmdType) {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnQueryParamsTempDoor", "CMD_QUERY_GOODS_TO_SELECT cmdType: " + a_iCmdType + " iAddr: " + a_iAddr + " iParamNum: " + a_iParamNum + " m_iShipMode: " + m_iShipMode + " getTradeNo: " + a_msg.getTradeNo());

            if (0x81 == a_iAddr) {
                int software = Integer.parseInt(a_strRetData.substring(0, 4), 16);
                // 判断是否在需要开启取货门
                if (TcnUtility.isNBitOne(software, 11)) {
                    openDoorTakeGoodsToShip(a_msg);
                } else {
                    // 发送选货完成
                    sendMessage(14, 0, a_msg.getSlotNo(), a_msg);
                }
            }
            return;
        }
        // Reply at address 0x80: chars 0 to 3 hold the temperature and chars 4 to 7 a status word
        // whose bit 0 is the door. A reading below -50 or above 90 is sent with the text "--"
        // instead of the number, so 95 gives "--" and 25 gives "25". a_strRetData needs at least
        // 12 chars for the substrings below.
        if (0x80 == a_iAddr) { // 温度与门
            String value1 = a_strRetData.substring(0, 4);
            short tmpValue = TcnUtility.hex4StringToDecimal(value1);
            Integer.parseInt(a_strRetData.substring(8, 12), 16);
            String value3 = a_strRetData.substring(4, 8);
            int tempStatusMain = Integer.parseInt(value3, 16);
            if (tmpValue < -50) {
                sendMessage(26, m_iTempMachineIndex, tmpValue, "--");
            } else if (tmpValue > 90) {
                sendMessage(26, m_iTempMachineIndex, tmpValue, "--");
            } else {
                sendMessage(26, m_iTempMachineIndex, tmpValue, String.valueOf(tmpValue));
            }
            // 获取门禁信息
            if (3 == a_iParamNum) {
                // 解析并通知门禁信息
                if (m_iTempMachineIndex == 0) {

                    // The door state is tracked only for temperature machine index 0 and a
                    // 3-parameter read. Only changes against m_bDoorOpen, the last known state,
                    // are sent, so repeated readings of the same state stay silent.
                    if (TcnUtility.isNBitOne(Integer.parseInt(a_strRetData.substring(4, 8), 16), 0)) {
                        if (m_bDoorOpen == false) {
                            m_bDoorOpen = true;
                            sendMessageToControl(31, 1, 1, null);
                        }
                    } else {
                        if (m_bDoorOpen == true) {
                            m_bDoorOpen = false;
                            sendMessageToControl(31, 0, 1, null);
                        }
                    }
                }
            }
            // 依次查询各驱动板版本号
            if (!m_version_borad1) {
                sendQueryWorkStatus(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp(), 4);
                m_version_borad1 = true;
            } else if (!m_version_borad2) {
                sendQueryWorkStatus(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp(), 5);
                m_version_borad2 = true;
            } else if (!m_version_borad3) {
                sendQueryWorkStatus(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp(), 6);
                m_version_borad3 = true;
            } else if (!m_version_borad4) {
                sendQueryWorkStatus(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp(), 7);
                m_version_borad4 = true;
            } else if (!m_version_borad5) {
                sendQueryMachineInfo(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
                m_version_borad5 = true;
            }

            // A nonzero status word is posted on the EventBus as a MessageFromDrive carrying the
            // value as text together with m_strTemp1. Because the door bit is in the same word, an
            // open door alone makes the word nonzero.
            if (tempStatusMain != 0) {
                MessageFromDrive messageFromDrive = new MessageFromDrive(52, 0, 18, 2, 129, -1, -1L, false, null, String.valueOf(tempStatusMain), m_strTemp1, null, null, null);
                EventBus.getDefault().post(messageFromDrive);
            }
        }
    }

    private void sendMessageToControl(int cmdType, int iStatus, int iAddr, Object result) {
        // Only command 31 is forwarded, with the status inverted: an open door (1) sends 240 with
        // 0 and a closed door (0) sends 240 with 1. Any other status or command sends nothing.
        if (cmdType == 31) {
            if (1 == iStatus) {
                sendMessageToVendHandle(240, 0, iAddr, null);
            } else if (iStatus == 0) {
                sendMessageToVendHandle(240, 1, iAddr, null);
            }
        }
    }

    @Override
    public void sendNoDataCmd(int a_iCmdType, int a_iSerialType, MsgToSend a_msg) {
        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "sendNoDataCmd", "cmdType: " + a_iCmdType + " arg2: " + a_iSerialType);

        // Handles a command that got no reply. 170 ends the updating state, 121 fails the test
        // ship, and 120 fails every unshipped cart slot or the single slot. 4 and 16 set the ship
        // or test status to 2. Any other command goes to receviceDataOverTimeOther, which resends
        // a timed-out 2525 query.
        if (170 == a_iCmdType) {
            setUpdating(false);
        } else if (121 == a_iCmdType) {
            setIsSendShipCMD(false);
            // 如果控制板没回复，认为是故障
            m_iShipStatusTest = 3;
            sendMessageToVendHandle(1400, a_iCmdType, 0, -1);
            sendMessageToVendHandle(1401, a_iCmdType, 0, -1);
            sendMessageToVendHandle(500, a_iCmdType, 0, -1);
            if (a_msg != null) {
                handShipData(m_iMachieType, a_msg.getSlotNo(), 3, a_msg);
            }
        } else if (120 == a_iCmdType) {
            setIsSendShipCMD(false);
            // 如果控制板没回复，认为是故障
            m_iShipStatus = 3;
            sendMessageToVendHandle(1400, a_iCmdType, 0, -1);
            sendMessageToVendHandle(1401, a_iCmdType, 0, -1);
            sendMessageToVendHandle(500, a_iCmdType, 0, -1);

            // Each unshipped cart entry gets one failure notice. Without a cart list, the single
            // slot in a_msg goes through handShipData with status 3.
            CopyOnWriteArrayList<ShipSlotInfo> a_shipSlotInfoList = getNeedShipSlotInfoList();
            if (a_shipSlotInfoList != null && a_shipSlotInfoList.size() > 0) {
                for (int i = 0; i < a_shipSlotInfoList.size(); i++) {
                    int a_nslotno = a_shipSlotInfoList.get(i).getShipSlotNo();
                    ShipSlotInfo a_shipSlotInfo = getAndSetShipStatusSlotInfo(a_nslotno, true);
                    if (a_shipSlotInfo != null) {
                        MsgToSend ms = new MsgToSend(a_msg);
                        ms.setSlotNo(a_nslotno);
                        ms.setTradeNo(a_shipSlotInfo.getTradeNo());
                        ms.setPayMethod(a_shipSlotInfo.getPayMedthod());
                        ms.setAmount(a_shipSlotInfo.getAmount());
                        // 失败通知 出货失败
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "sendNoDataCmd", "slotNo: " + a_nslotno + " tradNo = " + a_shipSlotInfo.getTradeNo() + " getIndex: " + a_shipSlotInfo.getIndex());
                        sendMessage(5215, a_nslotno, 3, ms);
                    }
                }
            } else if (a_msg != null) {
                handShipData(m_iMachieType, a_msg.getSlotNo(), 3, a_msg);
            }
        } else if (4 == a_iCmdType) {
            setIsSendShipCMD(false);
            m_iShipStatus = 2;
            sendMessageToVendHandle(1400, a_iCmdType, 0, -1);
            sendMessageToVendHandle(1401, a_iCmdType, 0, -1);
            sendMessageToVendHandle(500, a_iCmdType, 0, -1);
        } else if (16 == a_iCmdType) {
            setIsSendShipCMD(false);
            m_iShipStatusTest = 2;
            sendMessageToVendHandle(1400, a_iCmdType, 0, -1);
            sendMessageToVendHandle(1401, a_iCmdType, 0, -1);
            sendMessageToVendHandle(500, a_iCmdType, 0, -1);
        } else {
            receviceDataOverTimeOther(a_iCmdType, a_iSerialType, a_msg);
        }
    }

    /**
     * 清除故障
     */
    @Override
    public void reqClearFaults(int serialType, byte boardGrp) {
        // When the writer is busy, the request goes to sendBusyMessage as command 2519. Otherwise
        // m_currentSendMsg is rebuilt for 2519 with the given serial type and board group, and the
        // command is sent with second argument 2 and no data bytes.
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, 2519, m_currentSendMsg.getSlotNo(), 0, 20, m_currentSendMsg.isUseLightCheck(), boardGrp, 2000L, m_currentSendMsg.getPayMethod(),
                    m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
        } else {
            m_currentSendMsg = getCurrentMessage(serialType, 2519, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, boardGrp, 1000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

            m_iCmdType = 2519;
            // 发送命令
            sendCMD(m_iCmdType, (byte) 2, ((Integer) m_iID).byteValue(), ((Integer) m_iSN).byteValue(), null);
        }
    }

    @Override
    public void reqSelectSlotNo(int a_iSlotNO, int a_iSN, byte a_bPayMethod, boolean a_isUseLightChk) {
        super.reqSelectSlotNo(a_iSlotNO, a_iSN, a_bPayMethod, a_isUseLightChk);
    }

    /**
     * 选货操作
     */
    @Override
    public void sendSelectSlotNo(int a_iSlotNO, int a_iSN, byte a_bPayMethod, boolean a_isUseLightChk) {
        super.sendSelectSlotNo(a_iSlotNO, a_iSN, a_bPayMethod, a_isUseLightChk);
    }

    /**
     * 发送查询通知，错误码1026时不通知
     */
    @Override
    protected void sendQueryMessage(int a_iStatus, int a_iErrCode, MsgToSend a_msg) {
        // Error 1026 sends no message 2505; any other code sends it with a new MsgToSend built
        // from a_msg.
        if (1026 != a_iErrCode) {
            sendMessage(2505, a_iStatus, a_iErrCode, new MsgToSend(a_msg));
        }
    }

    /**
     * Finds the first entry with this slot number that is not yet shipped, sets its flag to
     * a_isShiped, and returns it. If the slot number appears more than once, each call settles one
     * entry. Once all matching entries are shipped it returns null, which every caller treats as
     * already notified.
     */
    private ShipSlotInfo getAndSetShipStatusSlotInfo(int a_nSlotNo, boolean a_isShiped) {
        if (m_shipSlotInfoList == null || m_shipSlotInfoList.size() < 1) {
            return null;
        }

        ShipSlotInfo a_shipSlotInfo = null;
        for (ShipSlotInfo shipSlotInfo : m_shipSlotInfoList) {
            if (!shipSlotInfo.isShiped() && shipSlotInfo.getShipSlotNo() == a_nSlotNo) {
                shipSlotInfo.setShiped(a_isShiped);
                a_shipSlotInfo = shipSlotInfo;
                break;
            }
        }

        return a_shipSlotInfo;
    }

    /**
     * 是否还有正在出货的货道
     *
     * @return boolean
     */
    private boolean isShopCarShipNotFinsh() {
        // True while any entry is still unshipped; a null or empty list gives false.
        if (m_shipSlotInfoList == null || m_shipSlotInfoList.size() < 1) {
            return false;
        }

        for (ShipSlotInfo shipSlotInfo : m_shipSlotInfoList) {
            if (!shipSlotInfo.isShiped()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 取出所有没有完成的出货货道
     */
    private CopyOnWriteArrayList<ShipSlotInfo> getNeedShipSlotInfoList() {
        // Returns a new list of the unshipped entries that holds the same ShipSlotInfo objects, so
        // marking one through getAndSetShipStatusSlotInfo shows in both lists. A null or empty
        // source gives null, and a fully shipped source gives an empty list, so callers check for
        // both.
        if (m_shipSlotInfoList == null || m_shipSlotInfoList.size() < 1) {
            return null;
        }

        CopyOnWriteArrayList<ShipSlotInfo> a_shipSlotInfoList = new CopyOnWriteArrayList<>();
        for (ShipSlotInfo shipSlotInfo : m_shipSlotInfoList) {
            if (!shipSlotInfo.isShiped()) {
                a_shipSlotInfoList.add(shipSlotInfo);
            }
        }

        return a_shipSlotInfoList;
    }

    /**
     * Matches on trade number instead of slot number and sets the flag on the first match, whether
     * or not it was already shipped. A null or empty trade number, or a null or empty list,
     * returns null.
     */
    private ShipSlotInfo setAndGetetShipStatusNotifyed(String a_sTradeNO, boolean a_isShiped) {
        if (m_shipSlotInfoList == null || m_shipSlotInfoList.size() < 1) {
            return null;
        }

        if (TextUtils.isEmpty(a_sTradeNO)) {
            return null;
        }

        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "setAndGetetShipStatusNotifyed", "tradeNo：" + a_sTradeNO);
        ShipSlotInfo a_shipSlotInfo = null;
        for (ShipSlotInfo shipSlotInfo : m_shipSlotInfoList) {
            if (a_sTradeNO.equals(shipSlotInfo.getTradeNo())) {
                shipSlotInfo.setShiped(a_isShiped);
                a_shipSlotInfo = shipSlotInfo;
                break;
            }
        }

        return a_shipSlotInfo;
    }

    @Override
    public boolean isCanContinueShip(int a_iErrCode) {
        // These codes let a select or ship go on instead of failing: 0, sold out 80, the lane
        // motor codes 82 to 84, 85, 1026, 1017 and several others. Changing this list changes the
        // branches taken in OnHandleSelect, OnQueryGoodsToShip, OnHandleShip and OnHandleShipTest.
        return (a_iErrCode == 85 || a_iErrCode == 1017 || a_iErrCode == 204 || a_iErrCode == 80
                || a_iErrCode == 0 || a_iErrCode == 82 || a_iErrCode == 83 || a_iErrCode == 84
                || a_iErrCode == 207 || a_iErrCode == 208 || a_iErrCode == 24 || a_iErrCode == 1026
                || a_iErrCode == 9 || a_iErrCode == 19);
    }

    /**
     * 确认是否锁货道
     *
     * @return boolean
     */
    @Override
    public boolean isLockSlotNoErrCode(int a_iErrCode) {
        // Sold out (80) and the lane motor disconnect, overcurrent and timeout codes (82 to 84)
        // are the only codes reported as locking a slot.
        return (a_iErrCode == 80 || a_iErrCode == 82 || a_iErrCode == 83 || a_iErrCode == 84);
    }
}
