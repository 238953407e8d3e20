/*
 * Adapts the shared drive-board handler to this shop's board: it turns board fault codes into
 * Chinese text, packs the ship command payload, and reacts to the board's replies to select, ship,
 * ship query, test ship, action and temperature/door queries. All working state comes from the
 * base class, chiefly m_currentSendMsg, m_iShipStatus, m_shipSlotInfoList,
 * m_isShopCarNeedContinueShip and the write thread's busy flag, and it carries one vend from step
 * to step. A vend usually runs OnHandleSelect, which posts message 14, then OnHandleShip, which
 * calls sendShip and sets status 1, then OnHandleShipQuery, which settles status 2 on success or 3
 * on failure and posts 5215 for each slot. Almost every handler path ends by clearing the busy
 * flag, the same flag reqClearFaults checks before it sends anything.
 */
package com.tallanor.cpt_drives.DriveControl.unmanned_shop;

import android.text.TextUtils;

import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.stand.DriveHandBase;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.utils.TcnUtility;

import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Declares no fields of its own that take part in the protocol; every m_ field used below is
 * inherited from DriveHandBase, so changes to their meaning affect the other drives too.
 */
public class LiteUnmannedShopDrive extends DriveHandBase {

    private static final String TAG = "LiteUnmannedShopDrive";



    //-----------------------------------------------------------------------------------------

    /**
     * <p>描述：获取全部主板错误信息</p>
     * @param errorCode 故障码
     */
    @Override
    public StringBuffer getErrCodeMessageBoard(int iType, StringBuffer sb, int errorCode){
        // Appends the text for one board fault code to sb and returns that same buffer, so callers
        // can chain further text onto it; iType is not read. An unlisted code (for example 6 or
        // 999) hits the default branch and leaves sb untouched. Codes come in blocks of ten per
        // part: 1-5 lift motor, 11-15 traverse motor, 21-24 pickup door, 31-32 roller shutter,
        // 41-43 anti-theft lock, 51-53 basket push-out motor, 61-63 basket spindle motor. Codes
        // 80-84 cover sold-out and slot-motor faults, and codes from 1000 up are board-level
        // faults.
        switch (errorCode) {
            // 升降电机
            case 1:
                sb.append("升降电机断线");
                break;
            case 2:
                sb.append("升降电机过流");
                break;
            case 3:
                sb.append("升降电机超时");
                break;
            case 4:
                sb.append("升降电机堵转");
                break;
            case 5:
                sb.append("升降电机超过最大步数");
                break;

            // The same pattern as codes 1-5 (disconnected, overcurrent, timeout, stall, step
            // limit), applied to the traverse motor.
            case 11:
                sb.append("平移电机断线");
                break;
            case 12:
                sb.append("平移电机过流");
                break;
            case 13:
                sb.append("平移电机超时");
                break;
            case 14:
                sb.append("平移电机堵转");
                break;
            case 15:
                sb.append("平移电机超过最大步数");
                break;

            // 取货门
            case 21:
                sb.append("取货门电机断线");
                break;
            case 22:
                sb.append("取货门电机过流");
                break;
            case 23:
                sb.append("取货门电机运行超时");
                break;
            // Code 24, the pickup-door anti-pinch sensor being blocked, is one of the codes
            // isCanContinueShip accepts, so a ship is not stopped by it.
            case 24:
                sb.append("取货门防夹手光检被挡住");
                break;
            // 卷帘电机
            case 31:
                sb.append("卷帘电机断线");
                break;
            case 32:
                sb.append("卷帘电机过流");
                break;
            // 防盗锁
            case 41:
                sb.append("防盗锁电机断线");
                break;
            case 42:
                sb.append("防盗锁电机过流");
                break;
            case 43:
                sb.append("防盗锁电机超时");
                break;

            // 蓝子推出电机
            case 51:
                sb.append("蓝子推出电机断线");
                break;
            case 52:
                sb.append("蓝子推出电机过流");
                break;
            case 53:
                sb.append("蓝子推出电机超时");
                break;

            // 蓝子主轴电机
            case 61:
                sb.append("蓝子主轴电机断线");
                break;
            case 62:
                sb.append("蓝子主轴电机过流");
                break;
            case 63:
                sb.append("蓝子主轴电机超时");
                break;

            // 80 means sold out, and 82-84 are slot motor disconnect, overcurrent and timeout.
            // These four are exactly the codes isLockSlotNoErrCode returns true for, and
            // isCanContinueShip also accepts all of them.
            case 80:
                sb.append("售空");
                break;
            case 82:
                sb.append("电机货道断线");
                break;
            case 83:
                sb.append("电机货道过流");
                break;
            case 84:
                sb.append("电机货道超时");
                break;


            case 100:
                sb.append("无法脱钩");
                break;

            // 204, 207 and 208 are reported but still pass isCanContinueShip, so the ship handlers
            // carry on after them.
            case 204:
                sb.append("未检测到压缩机电流，及电压");
                break;
            case 207:
                sb.append("防夹手光电接线故障或被挡住");
                break;
            case 208:
                sb.append("进货光电接线故障或被挡住");
                break;

            case 250:
                sb.append("输入短路");
                break;
            case 255:
                sb.append("货道驱动板通讯故障");
                break;

            // Codes from 1000 up describe board-level conditions such as CAN network faults,
            // learning failures and unreachable boards. Of these, only 1017 and 1026 count as
            // continuable.
            case 1000:
                sb.append("通道错误");
                break;
            case 1001:
                sb.append("超出擦除次数限制");
                break;
            case 1002:
                sb.append("错误升级包号");
                break;
            case 1003:
                sb.append("蓝子有货");
                break;
            case 1004:
                sb.append("防夹手被挡住");
                break;
            case 1005:
                sb.append("防夹手光电失效");
                break;
            case 1006:
                sb.append("进货光电失效");
                break;
            case 1007:
                sb.append("CAN网络不通");
                break;
            case 1008:
                sb.append("CAN网络超时");
                break;
            case 1009:
                sb.append("层号错误");
                break;
            case 1010:
                sb.append("命令不支持");
                break;
            case 1011:
                sb.append("帘子电机无法到达或故障");
                break;
            case 1012:
                sb.append("动作干涉");
                break;
            case 1013:
                sb.append("超范围");
                break;
            case 1014:
                sb.append("层内学习失败,可能该层未装平,或层高偏差");
                break;
            case 1015:
                sb.append("层高学习失败，最底层高度或X,Y原点偏差 立柱蓝子不平行");
                break;
            case 1016:
                sb.append("起始货道学习失败，最底层高度或X,Y原点偏差");
                break;
            case 1017:
                sb.append("找不到激光");
                break;
            case 1018:
                sb.append("蓝子电路板重启");
                break;
            case 1019:
                sb.append("蓝子电路板无法到达");
                break;
            case 1020:
                sb.append("电机电路板重启");
                break;
            case 1021:
                sb.append("电机电路板无法到达");
                break;
            case 1022:
                sb.append("防盗锁失效");
                break;
            case 1023:
                sb.append("双光电无法到达");
                break;
            case 1024:
                sb.append("门板无法到达");
                break;
            case 1025:
                sb.append("摆臂未收回");
                break;
            case 1026:
                sb.append("进货光检被挡住可能货满了");
                break;
            case 1027:
                sb.append("电磁锁动作后不锁止");
                break;
            case 1028:
                sb.append("帘子半位置开关故障");
                break;

            // Unknown codes append nothing, so an empty result means the code has no text here.
            default:
                break;
        }
        return sb;
    }

    //-----------------------------------------------------------------------------------------

    @Override
    protected void sendShipCmd(int slotNo, int shipMode, int data1, int data2, int data3, int data4, int data5, int data6,
            CopyOnWriteArrayList<ShipSlotInfo> listBalance) {

        // A negative mode is clamped to 0 before it goes into a byte. The default payload is 9
        // bytes: slot high byte, slot low byte, mode, then data1..data6.
        if (shipMode < 0) shipMode = 0;
        int sendConut = 9;
        // Mode 3 ships several slots in one command and needs 1 to 10 entries in listBalance. With
        // a null, empty or longer list the method returns without sending anything, and the caller
        // gets no signal of this.
        if (shipMode == 3) {
            if (listBalance == null || listBalance.size() < 1) {
                return;
            } else if(listBalance.size() > 10) {
                return;
            }
            // 固定长度: 货道号(2) + 出货模式(1) + 最多10个格货道
            sendConut = 3 + 10;
        }

        // New byte arrays are zero-filled. In mode 3 the payload is always 13 bytes, and any slot
        // bytes past the list's length stay 0. For example, a list of 4 slots fills bytes 3..6 and
        // leaves bytes 7..12 at 0.
        byte[] content = new byte[sendConut];

        if (shipMode == 3) {
            // The slot number is split big-endian across two bytes. For example, slotNo 300 gives
            // 300 / 256 = 1 and 300 % 256 = 44.
            content[0] = Integer.valueOf(slotNo / 256).byteValue();
            content[1] = Integer.valueOf(slotNo % 256).byteValue();
            content[2] = Integer.valueOf(shipMode).byteValue();

            // Each entry contributes one byte, so only the low 8 bits of its slot number are sent.
            // A null entry leaves its byte at 0.
            for(int i = 0; i < listBalance.size(); i++) {
                ShipSlotInfo info = listBalance.get(i);
                if(info != null) {
                    content[i + 3] = Integer.valueOf(info.getShipSlotNo()).byteValue();
                }
            }

        } else {

            // Negative data values become 0. Values above 255 keep only their low byte when cast,
            // so 300 is sent as 44.
            if (data1 < 0) data1 = 0;
            if (data2 < 0) data2 = 0;
            if (data3 < 0) data3 = 0;
            if (data4 < 0) data4 = 0;
            if (data5 < 0) data5 = 0;
            if (data6 < 0) data6 = 0;

            content[0] = Integer.valueOf(slotNo / 256).byteValue();
            content[1] = Integer.valueOf(slotNo % 256).byteValue();
            content[2] = Integer.valueOf(shipMode).byteValue();
            content[3] = Integer.valueOf(data1).byteValue();
            content[4] = Integer.valueOf(data2).byteValue();
            content[5] = Integer.valueOf(data3).byteValue();
            content[6] = Integer.valueOf(data4).byteValue();
            content[7] = Integer.valueOf(data5).byteValue();
            content[8] = Integer.valueOf(data6).byteValue();
        }
        // m_iCmdType is not set here; it is whatever value the current command left. The second
        // argument is 1, whereas reqClearFaults passes 2 and a null payload.
        sendCMD(m_iCmdType, (byte) 1, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), content);
    }

    //-----------------------------------------------------------------------------------------

    @Override
    public void sendQueryTempDoorCmd() {
        // Asks for parameter group 26 with type 128 and sub-type 3. OnQueryParamsTempDoor only
        // parses replies with iType 128, and it reads the door state only when cmdType is 3.
        sendQueryParamsCmd(26, 128, 3);
    }

    /**
     * <p>描述：处理选货</p>
     * @param msg       消息体对象
     * @param msgType   消息类型
     * @param iErrCode   选货返回码
     */
    @Override
    protected void OnHandleSelect(MsgToSend msg, int msgType, int iErrCode) {
        // The error text is stored on m_currentSendMsg before any branch, so every message 14
        // posted below carries it.
        String errorMessage = getErrMessage(msgType, iErrCode);
        m_currentSendMsg.setValue(errorMessage);

        // On a successful reply, a continuable code lets the vend proceed (message 14 with 0).
        // Code 85 is the exception: instead of posting 14, it asks VendProtoControl to run action
        // 6 with the given fixed data.
        if (1 == msgType) { // 1 成功

            int errCode = iErrCode;

            if(isCanContinueShip(errCode)) {

                if(errCode == 85){
                    VendProtoControl.getInstance().reqActionDo(-1, 6, "04000000");
                } else {
                    sendMessage(14, 0, m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                }

            } else {

                // A code that isCanContinueShip rejects posts message 14 with 1. The message is a
                // copy, so later changes to m_currentSendMsg do not reach the receiver.
                sendMessage(14, 1, m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
            }

        } else if (3 == msgType) { // 3 失败

            // On a failed reply only code 85 does anything, again requesting action 6. Other
            // failure codes post no message 14 at all.
            if (iErrCode == 85) {
                VendProtoControl.getInstance().reqActionDo(-1, 6, "04000000");
            }
        } else {

            // Any other reply type is treated like a rejected code and posts 14 with 1.
            sendMessage(14, 1, m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
        }
    }

    /**
     * <p>描述：处理出货结果</p>
     * @param msg       消息体对象
     * @param msgType   消息类型
     * @param iErrCode   返回码
     */
    @Override
    protected void OnHandleShip(MsgToSend msg, int msgType, int iErrCode) {
        // Only a successful reply with a continuable code starts the ship. Because
        // isCanContinueShip accepts 0, the errCode == 0 branch and the continuable branch below do
        // the same work.
        if (1 == msgType) { // 1 成功

            int errCode = iErrCode;

            if (errCode == 0) { // 成功

                // Status 1 marks a ship in progress. OnHandleShipQuery treats any status other
                // than 2 or 3 as still shipping and resolves it from the query reply.
                m_WriteThread.setBusy(false);

                m_iShipStatus = 1;

                // When a multi-slot list is pending, the stored message switches to mode 3, so
                // sendShip receives mode 3 together with m_shipSlotInfoList. This is the mode
                // sendShipCmd packs as a slot-number list.
                if(m_shipSlotInfoList != null && m_shipSlotInfoList.size() > 0){

                    // 多个格货道一起出货
                    m_currentSendMsg.setShipMode(3);
                }

                sendShip(m_currentSendMsg.getSlotNo(),
                        m_currentSendMsg.getShipMode(),
                        m_currentSendMsg.getShipData1(),
                        m_currentSendMsg.getShipData2(),
                        m_currentSendMsg.getShipData3(),
                        m_currentSendMsg.getShipData4(),
                        m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(),
                        m_shipSlotInfoList);

            } else {
                if(isCanContinueShip(errCode)) {
                    m_WriteThread.setBusy(false);

                    m_iShipStatus = 1;

                    if(m_shipSlotInfoList != null && m_shipSlotInfoList.size() > 0){

                        // 多个格货道一起出货
                        m_currentSendMsg.setShipMode(3);
                    }

                    sendShip(m_currentSendMsg.getSlotNo(),
                            m_currentSendMsg.getShipMode(),
                            m_currentSendMsg.getShipData1(),
                            m_currentSendMsg.getShipData2(),
                            m_currentSendMsg.getShipData3(),
                            m_currentSendMsg.getShipData4(),
                            m_currentSendMsg.getShipData5(),
                            m_currentSendMsg.getShipData6(),
                            m_shipSlotInfoList);

                } else {
                    // A non-continuable code ends the vend at once: status 3, then message 5215
                    // with result 3 for the current slot.
                    m_iShipStatus = 3;
                    sendMessage(5215, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));

                    m_WriteThread.setBusy(false);
                }
            }
        } else if (3 == msgType) { // 3 失败

            // For failure, timeout-type and unknown replies, failure is reported only while the
            // status is still -1. This means a status already set by an earlier reply is not
            // reported a second time. The busy flag is released in every case.
            if (-1 == m_iShipStatus) {

                m_iShipStatus = 3;
                sendMessage(5215, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
            }
            m_WriteThread.setBusy(false);

        } else if (4 == msgType) {
            if (-1 == m_iShipStatus) {

                m_iShipStatus = 3;
                sendMessage(5215, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
            }
            m_WriteThread.setBusy(false);

        } else {

            if (-1 == m_iShipStatus) {

                m_iShipStatus = 3;
                sendMessage(5215, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
            }
            m_WriteThread.setBusy(false);
        }
    }

    @Override
    protected void OnHandleShipQuery(MsgToSend msg, int msgType, int iErrCode, int param) {
        // Reply type 1 means a result was found. The pending status query is cancelled and
        // m_bShipNeedQueried is cleared first, so no further query is scheduled for this ship.
        if(1 == msgType) { // 1查询到结果

            m_bShipNeedQueried = false;

            removeQueryShipStatus();

            // If the ship is already settled (2 or 3), the busy flag is released. When the
            // shop-cart continue flag is set, it is cleared and only the unshipped entries are
            // sent. For example, with slots 5, 6 and 7 where 5 is already marked shipped, the
            // resend carries slots 6 and 7 using the current message's mode and data.
            if(2 == m_iShipStatus || 3 == m_iShipStatus) {

                m_WriteThread.setBusy(false);

                if (m_isShopCarNeedContinueShip) {
                    m_isShopCarNeedContinueShip = false;

                    CopyOnWriteArrayList<ShipSlotInfo> needShipSlotInfoList = getNeedShipSlotInfoList();
                    // getNeedShipSlotInfoList returns null for a missing or empty list and an
                    // empty list when everything is shipped. In either case no resend happens.
                    if(needShipSlotInfoList != null && needShipSlotInfoList.size() > 0) {

                        sendShip(m_currentSendMsg.getSlotNo(),
                                m_currentSendMsg.getShipMode(),
                                m_currentSendMsg.getShipData1(),
                                m_currentSendMsg.getShipData2(),
                                m_currentSendMsg.getShipData3(),
                                m_currentSendMsg.getShipData4(),
                                m_currentSendMsg.getShipData5(),
                                m_currentSendMsg.getShipData6(),
                                needShipSlotInfoList);
                    }
                }

            } else { // 在发货或等待查询

                // Here 0 and 1026 both count as success, so a blocked restock sensor does not fail
                // the ship. Any other code is a failure.
                if (iErrCode != 0 && 1026 != iErrCode) { // 失败

                    // In multi-slot mode each listed slot gets its own 5215 failure message. In
                    // this branch m_iShipStatus is left unchanged.
                    if(m_iShipMode == 3) {

                        m_WriteThread.setBusy(false);

                        if(m_shipSlotInfoList != null && m_shipSlotInfoList.size() > 0) {
                            m_currentSendMsg.setShipMode(3);
                            for(int i = 0; i < m_shipSlotInfoList.size(); i++) {
                                int slotNo = m_shipSlotInfoList.get(i).getShipSlotNo();

                                // Each slot gets its own copy of the message so that the slot
                                // number and trade fields set below do not overwrite each other.
                                MsgToSend msgTemp = new MsgToSend(m_currentSendMsg);
                                msgTemp.setSlotNo(slotNo);

                                // Passing true marks the matched entry shipped, so a slot number
                                // listed twice picks up a different entry's trade data each time.
                                // When no unshipped entry matches, the copy keeps the current
                                // message's trade fields.
                                ShipSlotInfo info = getAndSetShipStatusSlotInfo(slotNo, true);
                                if(info != null) {
                                    msgTemp.setTradeNo(info.getTradeNo());
                                    msgTemp.setPayMethod(info.getPayMedthod());
                                    msgTemp.setAmount(info.getAmount());
                                }

                                sendMessage(5215, slotNo, 3, msgTemp);
                            }
                        }

                    } else {

                        m_iShipStatus = 3;

                        sendMessage(5215, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));

                        m_WriteThread.setBusy(false);

                        TcnLog.getInstance().LoggerDebug("ComponentDrives", "LiteUnmannedShopDrive", "commondAnalyse", "CMD_QUERY_WORK_STATUS" + " type" + " 21 slotNo: " + m_currentSendMsg.getSlotNo() + " " + "SHIP_STATUS_FAIL");

                    }

                } else { // 成功

                    // Success sets status 2. In multi-slot mode nothing is posted and the continue
                    // flag is cleared, so the settled branch above will not resend. In single-slot
                    // mode 5215 is posted with result 2.
                    m_iShipStatus = 2;

                    if(m_iShipMode == 3){

                        m_WriteThread.setBusy(false);

                        m_isShopCarNeedContinueShip = false;

                    } else {

                        sendMessage(5215, m_currentSendMsg.getSlotNo(), 2, new MsgToSend(m_currentSendMsg));

                        m_WriteThread.setBusy(false);

                    }
                }
            }
        } else if(msgType == 3) { // 3失败
            // A failed query reply is treated as a successful ship (status 2). This is skipped
            // when the status is already 2, in which case only the busy flag is released.
            if(2 != m_iShipStatus) {

                if(m_iShipMode == 3) {

                    m_WriteThread.setBusy(false);

                    m_isShopCarNeedContinueShip = false;

                    m_iShipStatus = 2;
                } else {

                    m_iShipStatus = 2;

                    sendMessage(5215, m_currentSendMsg.getSlotNo(), 2, new MsgToSend(m_currentSendMsg));

                    m_WriteThread.setBusy(false);

                }
            }else{
                m_WriteThread.setBusy(false);

            }
            // A delayed re-query is scheduled only if the continue flag is still set. The
            // multi-slot branch above has just cleared it, so this can only happen after the
            // single-slot branch or when the status was already 2.
            if (m_isShopCarNeedContinueShip) {
                m_iQueryStatus = 2;
                reqQueryShipStatusDelay();
            }

        } else if(msgType == -1) {
            // Reply type -1 reports failure once: message 5215 with result 3 is skipped when the
            // status is already 3.
            if(3 != m_iShipStatus) {
                m_iShipStatus = 3;
                sendMessage(5215, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
            }
            m_WriteThread.setBusy(false);
        }
        else{
            m_WriteThread.setBusy(false);

        }
    }

    @Override
    protected void OnHandleShipTest(MsgToSend msg, int msgType, int iErrCode) {
        // Follows OnHandleShip step for step, but uses m_iShipStatusTest, sendShipTest with
        // m_shipTestSlotInfoList, and message 5216. Unlike OnHandleShip, it never switches the
        // message to mode 3.
        if (1 == msgType) { // 1 成功

            int errCode = iErrCode;

            if(errCode == 0) { // 成功

                m_WriteThread.setBusy(false);

                m_iShipStatusTest = 1;

                sendShipTest(m_currentSendMsg.getSlotNo(),
                        m_currentSendMsg.getShipMode(),
                        m_currentSendMsg.getShipData1(),
                        m_currentSendMsg.getShipData2(),
                        m_currentSendMsg.getShipData3(),
                        m_currentSendMsg.getShipData4(),
                        m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(),
                        m_shipTestSlotInfoList);

            } else {

                if(isCanContinueShip(errCode)) {
                    m_WriteThread.setBusy(false);

                    m_iShipStatusTest = 1;

                    sendShipTest(m_currentSendMsg.getSlotNo(),
                            m_currentSendMsg.getShipMode(),
                            m_currentSendMsg.getShipData1(),
                            m_currentSendMsg.getShipData2(),
                            m_currentSendMsg.getShipData3(),
                            m_currentSendMsg.getShipData4(),
                            m_currentSendMsg.getShipData5(),
                            m_currentSendMsg.getShipData6(),
                            m_shipTestSlotInfoList);

                }  else {
                    m_iShipStatusTest = 3;
                    sendMessage(5216, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));

                    m_WriteThread.setBusy(false);
                }
            }

        } else if (3 == msgType) { // 3 失败

            // Failure is reported only while the test status is still -1, so a test already
            // resolved is not reported twice.
            if (-1 == m_iShipStatusTest) {

                m_iShipStatusTest = 3;
                sendMessage(5216, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
            }

            m_WriteThread.setBusy(false);

        } else if (4 == msgType) {
            if (-1 == m_iShipStatusTest) {

                m_iShipStatusTest = 3;
                sendMessage(5216, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
            }

            m_WriteThread.setBusy(false);

        } else {

            if (-1 == m_iShipStatusTest) {

                m_iShipStatusTest = 3;
                sendMessage(5216, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
            }

            m_WriteThread.setBusy(false);
        }
    }

    @Override
    protected void OnActionFinish(int msgType, int actionType, int getCup, int cupNum) {
        // The base handling always runs first. Only a successful action of type 0x07 then triggers
        // a work-status query with type 22.
        super.OnActionFinish(msgType, actionType, getCup, cupNum);
        if (1 == msgType && actionType == 0x07) {

            sendQyeryWorkStatusCmd(22);

        }
    }

    @Override
    public void OnHandCmd86(MsgToSend send, int iCmd, int iCmdCheck, int iIsIdleError, int iStatus, int iDataType, String strData) {
        // bValue stays false, so the ordinary slot range is posted with false and only the ranges
        // checked below are posted with true. Nothing is parsed unless iIsIdleError is 0;
        // otherwise only the busy flag is released.
        Boolean bValue = false;
        if (iIsIdleError == 0) {
            // Type 1 holds 20 bytes (40 hex characters), one bit per slot, with bit 0 first:
            // slotNo = i * 8 + bit + 1. For example, byte 2 bit 3 gives slot 20. A set bit posts 0
            // and a clear bit posts 255. Shorter strData makes substring throw
            // StringIndexOutOfBoundsException.
            if (iDataType == 1) { // 每位代表一个货道
                for (int i = 0; i < 20; i++) {
                    int iIndex = i * 2;
                    int iByte = Integer.parseInt(strData.substring(iIndex, iIndex + 2), 16);
                    for (int bit = 0; bit < 8; bit++) {
                        boolean isBitOne = TcnUtility.isNBitOne(iByte, bit);
                        int slotNo = i * 8 + bit + 1;
                        if (slotNo > 160) {
                            if (isBitOne) {
                                sendMessage(0, slotNo, 255, true);
                            } else {
                                sendMessage(0, slotNo, 255, true);
                            }
                        } else if (isBitOne) {
                            sendMessage(0, slotNo, 0, bValue);
                        } else {
                            sendMessage(0, slotNo, 255, bValue);
                        }
                    }
                }
                // After every slot has been posted, the slot info is marked as received and the
                // raw hex is forwarded as 2513 with its data type.
                m_bHaveReqSlotInfo = true;
                sendMessage(2513, iDataType, iIsIdleError, strData);
                m_WriteThread.setBusy(false);
            } else if (iDataType == 2) { // 每两位代表一个货道
                // Type 2 holds 100 bytes (200 hex characters), two bits per slot, four slots per
                // byte: slotNo = i * 4 + bit / 2 + 1. For example, byte 3 bit 4 gives slot 15. A
                // field value of 1 posts 0, a value of 0 posts 255, and values 2 and 3 post
                // nothing. Slots from 380 to 400 are posted with true.
                for (int i = 0; i < 100; i++) {
                    int iIndex = i * 2;
                    int iByte = Integer.parseInt(strData.substring(iIndex, iIndex + 2), 16);
                    for (int bit = 0; bit < 8; bit += 2) {
                        int bitValue = TcnUtility.getNBitTwo(iByte, bit);
                        int slotNo = i * 4 + bit / 2 + 1;
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", "LiteUnmannedShopDrive", "commondAnalyse", " 02 CMD_QUERY_SLOTNO_EXISTS slotNo: " + slotNo + " isSlotNoIsExist: " + bitValue);
                        if (slotNo >= 380) {
                            if (bitValue == 1) {
                                sendMessage(0, slotNo, 0, true);
                            } else if (bitValue == 0) {
                                sendMessage(0, slotNo, 255, true);
                            }
                        } else if (bitValue == 1) {
                            sendMessage(0, slotNo, 0, bValue);
                        } else if (bitValue == 0) {
                            sendMessage(0, slotNo, 255, bValue);
                        }
                    }
                }
                m_bHaveReqSlotInfo = true;
                sendMessage(2513, iDataType, iIsIdleError, strData);
                m_WriteThread.setBusy(false);
                boolean m_bHaveReqSlotInfoHaveGoods = this.m_bHaveReqSlotInfoHaveGoods;
            } else if (iDataType == 3) {
                // Type 3 covers 160 slots from 40 bytes in the same two-bit layout. The field
                // value itself is posted as message 2598, and values 2 and 3 are skipped. Slots
                // from 160 up are posted with true.
                for (int i = 0; i < 40; i++) {
                    int iIndex = i * 2;
                    int iByte = Integer.parseInt(strData.substring(iIndex, iIndex + 2), 16);
                    for (int bit = 0; bit < 8; bit += 2) {
                        int bitValue = TcnUtility.getNBitTwo(iByte, bit);
                        int slotNo = i * 4 + bit / 2 + 1;
                        if (slotNo >= 160) {
                            if (bitValue == 0) {
                                sendMessage(2598, slotNo, bitValue, true);
                            } else if (bitValue == 1) {
                                sendMessage(2598, slotNo, bitValue, true);
                            }
                        } else if (bitValue == 0) {
                            sendMessage(2598, slotNo, bitValue, bValue);
                        } else if (bitValue == 1) {
                            sendMessage(2598, slotNo, bitValue, bValue);
                        }
                    }
                }
                m_bHaveReqSlotInfo = true;
                sendMessage(2513, iDataType, iIsIdleError, strData);
                m_WriteThread.setBusy(false);
            } else if (iDataType == 4) {
                // Types 4 to 8 need at least 4 hex characters. The whole string is decoded from
                // hex into bytes and turned into text with the platform default charset before
                // being forwarded as 2513.
                Integer.parseInt(strData.substring(0, 4), 16);
                sendMessage(2513, iDataType, iIsIdleError, new String(TcnUtility.hexStringToBytes(strData)));
                m_WriteThread.setBusy(false);
            } else if (iDataType == 5) {
                Integer.parseInt(strData.substring(0, 4), 16);
                sendMessage(2513, iDataType, iIsIdleError, new String(TcnUtility.hexStringToBytes(strData)));
                m_WriteThread.setBusy(false);
            } else if (iDataType == 6) {
                Integer.parseInt(strData.substring(0, 4), 16);
                sendMessage(2513, iDataType, iIsIdleError, new String(TcnUtility.hexStringToBytes(strData)));
                m_WriteThread.setBusy(false);
            } else if (iDataType == 7) {
                Integer.parseInt(strData.substring(0, 4), 16);
                sendMessage(2513, iDataType, iIsIdleError, new String(TcnUtility.hexStringToBytes(strData)));
                m_WriteThread.setBusy(false);
            } else if (iDataType == 8) {
                Integer.parseInt(strData.substring(0, 4), 16);
                sendMessage(2513, iDataType, iIsIdleError, new String(TcnUtility.hexStringToBytes(strData)));
                m_WriteThread.setBusy(false);
            } else if (iDataType == 20) {
                // Type 20 sets the goods flag first. Empty data, or data shorter than 120
                // characters, is forwarded raw and the method returns without parsing or
                // scheduling a query.
                this.m_bHaveReqSlotInfoHaveGoods = true;
                if (TextUtils.isEmpty(strData) || strData.length() < 120) {
                    m_bHaveReqSlotInfo = true;
                    sendMessage(2513, iDataType, iIsIdleError, strData);
                    m_WriteThread.setBusy(false);
                    return;
                }
                // The busy flag is released before parsing. The first 40 bytes are decoded like
                // type 3, but every slot is posted with true. After forwarding, a delayed
                // ship-status query is scheduled.
                m_WriteThread.setBusy(false);
                for (int i = 0; i < 40; i++) {
                    int iIndex = i * 2;
                    int iByte = Integer.parseInt(strData.substring(iIndex, iIndex + 2), 16);
                    for (int bit = 0; bit < 8; bit += 2) {
                        int bitValue = TcnUtility.getNBitTwo(iByte, bit);
                        int slotNo = i * 4 + bit / 2 + 1;
                        if (slotNo >= 160) {
                            if (bitValue == 0) {
                                sendMessage(2598, slotNo, bitValue, true);
                            } else if (bitValue == 1) {
                                sendMessage(2598, slotNo, bitValue, true);
                            }
                        } else if (bitValue == 0) {
                            sendMessage(2598, slotNo, bitValue, true);
                        } else if (bitValue == 1) {
                            sendMessage(2598, slotNo, bitValue, true);
                        }
                    }
                }
                m_bHaveReqSlotInfo = true;
                sendMessage(2513, iDataType, iIsIdleError, strData);
                reqQueryShipStatusDelay();
            } else if (iDataType == 21) {
                // Type 21 only releases the busy flag, whatever the length of the data; it posts
                // nothing.
                if (TextUtils.isEmpty(strData) || strData.length() < 40) {
                    m_WriteThread.setBusy(false);
                    return;
                }
                m_WriteThread.setBusy(false);
            } else if (iDataType == 22) {
                // Type 22 uses the same 100-byte, two-bit layout and the same 380 threshold as
                // type 2.
                for (int i = 0; i < 100; i++) {
                    int iIndex = i * 2;
                    int iByte = Integer.parseInt(strData.substring(iIndex, iIndex + 2), 16);
                    for (int bit = 0; bit < 8; bit += 2) {
                        int bitValue = TcnUtility.getNBitTwo(iByte, bit);
                        int slotNo = i * 4 + bit / 2 + 1;
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", "LiteUnmannedShopDrive", "commondAnalyse", " 22 CMD_QUERY_SLOTNO_EXISTS slotNo: " + slotNo + " isSlotNoIsExist: " + bitValue);
                        if (slotNo >= 380) {
                            if (bitValue == 1) {
                                sendMessage(0, slotNo, 0, true);
                            } else if (bitValue == 0) {
                                sendMessage(0, slotNo, 255, true);
                            }
                        } else if (bitValue == 1) {
                            sendMessage(0, slotNo, 0, bValue);
                        } else if (bitValue == 0) {
                            sendMessage(0, slotNo, 255, bValue);
                        }
                    }
                }
                m_bHaveReqSlotInfo = true;
                sendMessage(2513, iDataType, iIsIdleError, strData);
                m_WriteThread.setBusy(false);
                boolean m_bHaveReqSlotInfoHaveGoods = this.m_bHaveReqSlotInfoHaveGoods;
            } else if (iDataType == 30) {
                // Types 30 to 35 each decode the hex into text with the default charset, log it,
                // and forward it as 2513.
                String version = new String(TcnUtility.hexStringToBytes(strData));
                TcnLog.getInstance().LoggerDebug("ComponentDrives", "LiteUnmannedShopDrive", "commondAnalyse", " 30 version: " + version);
                sendMessage(2513, iDataType, iIsIdleError, version);
                m_WriteThread.setBusy(false);
            } else if (iDataType == 32) {
                String version = new String(TcnUtility.hexStringToBytes(strData));
                TcnLog.getInstance().LoggerDebug("ComponentDrives", "LiteUnmannedShopDrive", "commondAnalyse", " 32 version: " + version);
                sendMessage(2513, iDataType, iIsIdleError, version);
                m_WriteThread.setBusy(false);
            } else if (iDataType == 31) {
                String version = new String(TcnUtility.hexStringToBytes(strData));
                TcnLog.getInstance().LoggerDebug("ComponentDrives", "LiteUnmannedShopDrive", "commondAnalyse", " 31 version: " + version);
                sendMessage(2513, iDataType, iIsIdleError, version);
                m_WriteThread.setBusy(false);
            } else if (iDataType == 33) {
                String version = new String(TcnUtility.hexStringToBytes(strData));
                TcnLog.getInstance().LoggerDebug("ComponentDrives", "LiteUnmannedShopDrive", "commondAnalyse", " 33 version: " + version);
                sendMessage(2513, iDataType, iIsIdleError, version);
                m_WriteThread.setBusy(false);
            } else if (iDataType == 34) {
                String version = new String(TcnUtility.hexStringToBytes(strData));
                TcnLog.getInstance().LoggerDebug("ComponentDrives", "LiteUnmannedShopDrive", "commondAnalyse", " 34 version: " + version);
                sendMessage(2513, iDataType, iIsIdleError, version);
                m_WriteThread.setBusy(false);
            } else if (iDataType == 35) {
                String version = new String(TcnUtility.hexStringToBytes(strData));
                TcnLog.getInstance().LoggerDebug("ComponentDrives", "LiteUnmannedShopDrive", "commondAnalyse", " 35 version: " + version);
                sendMessage(2513, iDataType, iIsIdleError, version);
                m_WriteThread.setBusy(false);
            } else {
                // Any other data type is forwarded as raw hex without parsing.
                sendMessage(2513, iDataType, iIsIdleError, strData);
                m_WriteThread.setBusy(false);
            }
        } else {
            m_WriteThread.setBusy(false);
        }
    }

    @Override
    public void OnQueryParamsTempDoor(MsgToSend send, int cmdCheck, int iType, int cmdType, String strParam1, String strParam2) {


        // For type 128, strParam1 is read as fixed four-hex-character fields: 0-3 temperature
        // (converted to a short), 4-7 door word, 8-11 current. At least 12 characters are
        // required. The temperature is posted as message 26 for m_iTempMachineIndex.
        if(iType == 128) {
            short temp;
            String tempHex = strParam1.substring(0,4);
            temp = TcnUtility.hex4StringToDecimal(tempHex);
            String currentHex = strParam1.substring(8,12);
            int iCurrent= Integer.parseInt(currentHex, 16);

            sendMessage(26, m_iTempMachineIndex, temp, String.valueOf(temp));
            // The door is evaluated only for sub-type 3, which is what sendQueryTempDoorCmd
            // requests, and only when the machine index is 0.
            if(cmdType == 3 && m_iTempMachineIndex == 0) {

                String doorStatus = strParam1.substring(4,8); // 门状态
                int iDoor= Integer.parseInt(doorStatus, 16);

                // Bit 0 of the door word means open. For example, 0x0001 is open and 0x0000 is
                // closed. m_bDoorOpen makes this edge-triggered, so control is notified only when
                // the state changes, not on every poll.
                if(TcnUtility.isNBitOne(iDoor, 0)) { // 低位优先
                    if(!m_bDoorOpen) {
                        m_bDoorOpen = true;

                        sendMessageToControl(31, 1, 1, null);
                    }
                } else {
                    if(m_bDoorOpen) {
                        m_bDoorOpen = false;

                        sendMessageToControl(31, 0, 1, null);
                    }
                }

                // The EventBus post goes out on every sub-type 3 reply, changed or not. It carries
                // the temperature, door word, current, raw parameter string and m_strTemp1.
                EventBus.getDefault().post(new MessageFromDrive(52, 0, 18, 2, temp,iDoor, iCurrent, false, null, strParam1, m_strTemp1, null, null, null));
            }
        }
    }

    /**
     * Only message type 31 is handled, and it maps result 1 to argument 0 and result 0 to argument
     * 1 under message 240. Any other type or result sends nothing.
     */
    private void sendMessageToControl(int iMsgType, int iResult, int cupNum, Object data) {
        int MSG_TYPE_DRIVE_MESSAGE = 240;
        if(iMsgType == 31) { // 箱门
            if (1 == iResult) {

                // 1开门
                sendMessageToVendHandle(MSG_TYPE_DRIVE_MESSAGE, 0, cupNum, null);

            } else if (iResult == 0) {

                // 0关门
                sendMessageToVendHandle(MSG_TYPE_DRIVE_MESSAGE, 1, cupNum, null);
            }
        }
    }



    //-----------------------------------------------------------------------------------------


    @Override
    public void reqClearFaults(int addrMsg, byte receiveType) {
        // While the writer is busy, nothing is sent. A busy reply for command 2519 is returned
        // instead, built from the current message's fields with 2000L.
        if(m_WriteThread.isBusy()) { // 是否繁忙?
            sendBusyMessage(addrMsg, 2519, m_currentSendMsg.getSlotNo(), 0, 20, m_currentSendMsg.isUseLightCheck(),
                    receiveType, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());

            return;
        }

        // The current message is replaced with one for command 2519 that keeps the previous slot,
        // trade and ship fields. m_iCmdType is also set to 2519, the value sendShipCmd later
        // passes to sendCMD. The command goes out with 2 and no payload.
        m_currentSendMsg = getCurrentMessage(addrMsg, 2519, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20,
                receiveType, 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
                m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

        m_iCmdType = 2519;
        sendCMD(m_iCmdType, (byte) 2, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), null);
    }

    @Override
    public void reqSelectSlotNo(int slotNo, int payWay, byte selectMode, boolean isUseLightCheck) {
        // Delegates to the base unchanged, so selection behaves exactly as in DriveHandBase.
        super.reqSelectSlotNo(slotNo, payWay, selectMode, isUseLightCheck);
    }

    @Override
    public void sendSelectSlotNo(int slotNo, int payWay, byte selectMode, boolean isUseLightCheck) {
        // Delegates to the base unchanged.
        super.sendSelectSlotNo(slotNo, payWay, selectMode, isUseLightCheck);
    }

    /**
     * Finds the first entry for slotNo that is not yet shipped and sets its flag to shiped. It
     * returns null when the list is missing or empty, or when every matching entry is already
     * shipped.
     */
    private ShipSlotInfo getAndSetShipStatusSlotInfo(int slotNo, boolean shiped) {

        ShipSlotInfo result = null;
        if (m_shipSlotInfoList == null || m_shipSlotInfoList.size() < 1) {
            return result;
        }

        for (ShipSlotInfo shipSlotInfo : m_shipSlotInfoList) {
            if (!shipSlotInfo.isShiped() && shipSlotInfo.getShipSlotNo() == slotNo) {
                shipSlotInfo.setShiped(shiped);
                result = shipSlotInfo;
                break;
            }
        }

        return result;
    }

    /**
     * Unlike getAndSetShipStatusSlotInfo, this matches the first entry for slotNo whatever its
     * shipped state, so it can also reset an entry's flag.
     */
    private ShipSlotInfo setAndSetShipStatusSlotInfo(int slotNo, boolean shiped) {

        ShipSlotInfo result = null;
        if (m_shipSlotInfoList == null || m_shipSlotInfoList.size() < 1) {
            return result;
        }

        for (ShipSlotInfo shipSlotInfo : m_shipSlotInfoList) {
            if (shipSlotInfo.getShipSlotNo() == slotNo) {
                shipSlotInfo.setShiped(shiped);
                result = shipSlotInfo;
                break;
            }
        }

        return result;
    }

    /**
     * Returns null for a missing or empty list, otherwise a new list of the unshipped entries,
     * which may itself be empty. The entries are the same objects as in m_shipSlotInfoList, so
     * marking one shipped changes both lists.
     */
    private CopyOnWriteArrayList<ShipSlotInfo> getNeedShipSlotInfoList() {
        if(m_shipSlotInfoList == null || m_shipSlotInfoList.size() < 1) return null;
        CopyOnWriteArrayList<ShipSlotInfo> list = new CopyOnWriteArrayList<>();
        for(ShipSlotInfo info : m_shipSlotInfoList) {
            if(!info.isShiped()) {
                list.add(info);
            }
        }
        return list;
    }

    @Override
    public void OnActionCmdReceive(MsgToSend send, int iCmd, int iType, int iStatus, int iCmdCheck, int iErrCode, String strRev) {
        logx("OnActionCmdReceive","---> 动作回复85 iErrCode: " + iErrCode + " iCmdCheck: " + iCmdCheck + " iStatus: " + iStatus + " iType: " + iType);
        // When the check passes and iType is 0, strRev characters 6-7 select the case and 8-9 hold
        // a hex code; strRev needs at least 10 characters. "5D" posts 100 with that code, "5C"
        // posts 100 with 255, and any other value posts nothing.
        if (iCmdCheck == 0) {
            if (iType == 0) {
                String codeAll = strRev.substring(6, 8);
                int code = Integer.parseInt(strRev.substring(8, 10), 16);
                if (codeAll.equals("5D")) {
                    send.setErrCode(code);
                    sendMessage(100, 1, code, send);
                } else if (codeAll.equals("5C")) {
                    send.setErrCode(255);
                    sendMessage(100, 1, 255, send);
                }
            } else {

                // A non-zero iType is posted as 100 with result 0, then a delayed action-status
                // query is scheduled with m_iQueryStatus set to 2.
                sendMessage(100, 0, iType, send);
                m_iQueryStatus = 2;
                reqQueryActionStatusDelay();
            }
        } else {
            // A failed check posts 100 with result 1 and the board's error code, and no status
            // query follows.
            sendMessage(100, 1, iErrCode, send);
        }
    }

    @Override
    public boolean isCanContinueShip(int errCode) {
        // Lists the codes after which a select or ship may go on. It includes 0, so a clean reply
        // passes too. Code 85 passes here, but OnHandleSelect also handles it specially by
        // requesting action 6.
        return (errCode == 85) ||
                (errCode == 1017) || // 找不到激光
                (errCode == 204) || // 未检测到压缩机电流，及电压
                (errCode == 80) ||
                (errCode == 0) ||
                (errCode == 82) ||
                (errCode == 83) ||
                (errCode == 84) ||
                (errCode == 207) ||
                (errCode == 208) ||
                (errCode == 24) || // 取货门防夹手光检被挡住
                (errCode == 1026); // 进货光检被挡住可能货满了
    }

    @Override
    public boolean isLockSlotNoErrCode(int errCode) {
        // True for sold-out (80) and the three slot-motor faults (82-84), each of which
        // isCanContinueShip also accepts.
        return errCode == 80 || errCode == 82 || errCode == 83 || errCode == 84;
    }
}
