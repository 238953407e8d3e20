/*
 * Drives a vending control board by building byte payloads for ship, action, parameter and door
 * queries and passing them to the inherited sendCMD, then reading the board's replies in the
 * OnHandle* callbacks. A sale runs from sendShip to OnHandleShip, which resends after a
 * continuable error, and then to OnHandleShipQuery, which reports the result with message 5215. In
 * cart mode (ship mode 3) the result instead comes from a type 21 work-status reply, parsed in
 * OnHandCmd86, which reports each slot and can trigger a resend of slots not yet done. The methods
 * share m_currentSendMsg, m_iShipStatus, the per-entry shipped flags in m_shipSlotInfoList, the
 * heatClass set from EventBus events, and the busy flag of m_WriteThread, which the handlers
 * release.
 */
package com.tallanor.cpt_drives.DriveControl.nwobanli;

import android.text.TextUtils;

import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.stand.DriveHandBase;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.HeatClass;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.eventbusbean.AppDataInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handlers here run on callbacks from the base class, so they read shared fields rather than their
 * MsgToSend parameter: most of them use m_currentSendMsg even when a currentSendMsg argument is
 * passed.
 */
public class XiquHanBaoDrive extends DriveHandBase {

    public XiquHanBaoDrive() {
        super();
        // Registration in the constructor makes onEvent receive AppDataInfo posts on an EventBus
        // background thread; each instance created registers separately.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(AppDataInfo message) {
        logx("onEvent", message.toString());
        // Only events with first 1 and second 2 are read; their data is "slot#heatStatus", so
        // "12#2" yields slot 12 and status "2", which sendShip treats as already heated.
        if (message.getFirst() == 1 && message.getSecond() == 2) {
            String data = message.getData();
            if (!TextUtils.isEmpty(data)){
                String[] split = data.split("#");
                // Data without a '#' splits into one element and is dropped; fields after the
                // second are ignored.
                if (split!=null&&split.length>1){
                    String slot = split[0];
                    String heat = split[1];
                    // When the slot text fails TcnUtility.isNumeric, heatClass keeps whatever it
                    // held before.
                    if (TcnUtility.isNumeric(slot)){
                        int slotNum = Integer.parseInt(slot);
                        heatClass = null;
                        // Only one HeatClass is kept, stamped with the time of receipt, so a newer
                        // event for another slot replaces the record for the previous one.
                        heatClass = new HeatClass(slotNum,heat,System.currentTimeMillis());
                    }
                }
            }
        }
    }

    @Override
    protected void setQueryStatus(int iStatus) {
        logx("setQueryStatus: ", "iStatus: " + iStatus);
        if (0 == iStatus) {
            m_iQueryStatus = 1;
        } else if (1 == iStatus) {
            m_iQueryStatus = 2;
        } else if (2 == iStatus) {
            // 状态不变
        } else if (3 == iStatus) {
            m_iQueryStatus = 4;
        } else if (4 == iStatus) {
            m_iQueryStatus = 6;
        } else if (5 == iStatus) {
            m_iQueryStatus = 3;
        } else if (255 == iStatus) {
            m_iQueryStatus = -1;
        }
    }


    @Override
    protected void sendDoActionCmd(int iActType, int iParam1, int iParam2) {
        // The request is dropped without notice when no write thread exists or the driver is busy,
        // so callers get no error back.
        if (m_WriteThread == null) {
            return;
        }
        if (isBusy()) {
            return;
        }
        // Command type 100 must be stored before sendCMD, which receives it as m_iCmdType.
        m_iCmdType = 100;
        this.m_iActionType = iActType;
        // Negative parameters are clamped to 0 so the divide and modulo below give non-negative
        // bytes.
        if (iParam1 < 0) {
            iParam1 = 0;
        }
        if (iParam2 < 0) {
            iParam2 = 0;
        }
        byte[] buffer = new byte[5];
        // Only the low 8 bits of the action type go on the wire.
        buffer[0] = Integer.valueOf(iActType).byteValue();
        // Each parameter is split big-endian into a high and a low byte: 300 gives 1 and 44;
        // values above 65535 lose bits, since 70000 / 256 = 273 becomes byte 17.
        buffer[1] = Integer.valueOf(iParam1 / 0X100).byteValue();
        buffer[2] = Integer.valueOf(iParam1 % 0X100).byteValue();
        buffer[3] = Integer.valueOf(iParam2 / 0X100).byteValue();
        buffer[4] = Integer.valueOf(iParam2 % 0X100).byteValue();
        // Sends five payload bytes tagged with the board id m_iID and sequence m_iSN, each cut to
        // one byte.
        sendCMD(m_iCmdType, (byte) 5, Integer.valueOf(m_iID)
                .byteValue(), Integer.valueOf(m_iSN).byteValue(), buffer);

    }

    @Override
    public StringBuffer getErrCodeMessageBoard(int serType, StringBuffer strBuf,
                                               int iErrCodeTemp) {
        // Appends a text for each known code; codes outside the switch, such as 22, 26 or 81,
        // append nothing, and the same buffer is returned for chaining.
        switch (iErrCodeTemp) {
            case 80:
                strBuf.append("货道缺货");
                break;
            case 1:
                strBuf.append("升降电机过流");
                break;
            case 2:
                strBuf.append("升降电机断开");
                break;
            case 3:
                strBuf.append("升降电机超时");
                break;
            case 4:
                strBuf.append("升降电机编码器异常");
                break;
            case 5:
                strBuf.append("冰箱门过流");
                break;
            case 6:
                strBuf.append("冰箱门断开");
                break;
            case 7:
                strBuf.append("冰箱门超时");
                break;
            case 8:
                strBuf.append("主步进电机运行超时");
                break;
            case 9:
                strBuf.append("从步进电机运行超时");
                break;
            case 10:
                strBuf.append("微波加热平台未检测到货物");
                break;
            case 11:
                strBuf.append("微波门关闭异常");
                break;
            case 12:
                strBuf.append("出货口未检到货");
                break;
            case 13:
                strBuf.append("真空吸取开关异常");
                break;
            case 14:
                strBuf.append("冰箱门开启异常");
                break;
            case 15:
                strBuf.append("关机1复位异常");
                break;
            case 16:
                strBuf.append("关机2复位异常");
                break;
            case 17:
                strBuf.append("取货门电机过流");
                break;
            case 18:
                strBuf.append("取货门电机断开");
                break;
            case 19:
                strBuf.append("取货门电机超时");
                break;
            case 20:
                strBuf.append("Z轴电机编码器异常");
                break;
            case 21:
                strBuf.append("货未取走(开机检测货斗是否有货物)");
                break;
            case 23:
                strBuf.append("微波门电机过流");
                break;
            case 24:
                strBuf.append("微波门电机断开");
                break;
            case 25:
                strBuf.append("微波门电机超时");
                break;
        }

        return strBuf;
    }


    @Override
    protected void sendShipCmd(int iSlotNo, int iMode, int iParam1, int iParam2,
                               int iParam3, int iParam4, int iParam5, int iParam6, CopyOnWriteArrayList<ShipSlotInfo> iParam7) {
        logx("sendShipCmd: ", "slot: " + iSlotNo + "   heat=" + iParam6);
        // Only the slot number and iParam6 (the heat time) are encoded; m_iCmdType is taken as set
        // by the caller, for example 16 in sendShipTest, so it must be assigned before this call.
        int iDropMode = 0;//对应主板的通信协议 0有感应， 2无感应
        // The drop-sensor setting is read at every ship, so a change takes effect on the next one.
        if (TcnShareUseData.getInstance().isDropSensorCheck()) {
            iDropMode = 0;
        } else {
            iDropMode = 2;
        }
        byte[] buffer = new byte[5];
        // The slot is split into a high and low byte: slot 261 gives 1 and 5.
        buffer[0] = Integer.valueOf(iSlotNo / 0X100).byteValue();
        buffer[1] = Integer.valueOf(iSlotNo % 0X100).byteValue();
        buffer[2] = Integer.valueOf(iDropMode).byteValue();
        // The heat time is split the same way: 150 gives 0x00 and 0x96.
        buffer[3] = Integer.valueOf(iParam6 / 0X100).byteValue();
        buffer[4] = Integer.valueOf(iParam6 % 0X100).byteValue();
        sendCMD(m_iCmdType, (byte) 1,
                Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN)
                        .byteValue(), buffer);
    }

    @Override
    protected void sendReadTempDoor(int serType, byte address) {

        // Runs only when doorTemp is a multiple of 5, and skips the cycle while the write thread
        // is busy or has a message in progress.
        if ((doorTemp % 5) == 0) {
            if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
                return;
            }
            // Replaces m_currentSendMsg with a type 26 message that copies the slot, trade, heat
            // and ship fields of the previous one, so handlers for a later reply still see the
            // sale data.
            m_currentSendMsg = getCurrentMessage(serType, 26, m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(), 20, address, 1000L, m_currentSendMsg.getPayMethod(),
                    m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
                    m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                    220, 2, m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue()
            );

            m_iCmdType = 26;
            sendQueryTempDoorCmd();
        }
    }


    @Override
    public void sendQueryTempDoorCmd() {
        // Logs only when doorTemp is a multiple of 40 to keep the log small on a frequent poll.
        if ((doorTemp % 40) == 0) {
            logx("reqReadTempDoor", "发送门控查询命令");
        }
        m_iCmdType = 26;
        byte[] buffer = new byte[3];
        // The fixed payload asks for one parameter at address 0x001D (29), the address
        // OnQueryParamsTempDoor checks for; unlike sendQueryParamsCmd there is no busy check here.
        buffer[0] = Integer.valueOf(0).byteValue();
        buffer[1] = Integer.valueOf(0X1D).byteValue();
        buffer[2] = Integer.valueOf(0X01).byteValue();
        sendCMD(m_iCmdType, (byte) 3,
                Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN)
                        .byteValue(), buffer);
    }

    /**
     * 发送参数查询命令
     */
    @Override
    public void sendQueryParamsCmd(int iCmdType, int iAddr, int iParamNum) {
        // Dropped without notice when there is no write thread or it is busy.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        int iNum = iParamNum;
        // A negative count becomes 1; zero is sent as 0, and counts above 255 keep only their low
        // byte.
        if (iParamNum < 0) {
            iNum = 1;
        }
        m_iCmdType = iCmdType;
        byte[] buffer = new byte[3];
        // The address goes out big-endian: address 29 gives bytes 0 and 29.
        buffer[0] = Integer.valueOf(iAddr / 0X100).byteValue();
        buffer[1] = Integer.valueOf(iAddr % 0X100).byteValue();
        buffer[2] = Integer.valueOf(iNum).byteValue();
        sendCMD(m_iCmdType, (byte) 3,
                Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN)
                        .byteValue(), buffer);

    }

    @Override
    public void sendReadTempAndDoorLoop(int serType, int iType, int iInterval,
                                        int iLoopNum) {

        // In test mode the temperature and door polling loop is not started; OnQueryParamsTempDoor
        // also returns early then.
        if (istest) {
            return;
        }
        super.sendReadTempAndDoorLoop(serType, iType, iInterval, iLoopNum);
    }


    @Override
    protected void OnHandleSelect(MsgToSend currentSendMsg, int iStatus,
                                  int iErrCode) {
        logx("OnHandleSelect", "iStatus: " + iStatus + " iErrCode: " + iErrCode);
        // The error text is stored on m_currentSendMsg before the message is posted, so the
        // receiver sees it.
        String str = getErrMessage(iStatus, iErrCode);
        m_currentSendMsg.setValue(str);
        // Error 21 triggers action 23 through VendProtoControl and a delayed ship-status query, in
        // addition to the reply below.
        if(iErrCode == 21){
            VendProtoControl.getInstance().reqActionDo(-1,23,"00000000");
            reqQueryShipStatusDelay();
        }
        // Status 1 posts message 14 with 0 when isCanContinueShip allows the error (0, 10, 12 or
        // 80) and with 1 otherwise; status 3 posts nothing; any other status posts 1.
        if (1 == iStatus) {
            if (isCanContinueShip(iErrCode)) {
                sendMessage(14, 0,
                        m_currentSendMsg.getSlotNo(),
                        new MsgToSend(m_currentSendMsg));
            } else {
                sendMessage(14, 1,
                        m_currentSendMsg.getSlotNo(),
                        new MsgToSend(m_currentSendMsg));
            }
        } else if (3 != iStatus) {
            sendMessage(14, 1,
                    m_currentSendMsg.getSlotNo(),
                    new MsgToSend(m_currentSendMsg));
        }
    }

    @Override
    public void reqQueryMachineInfo(int iSerptType, byte bDrvBoardAddr) {
        // Sends the machine-info query, then asks VendDBControl.queryAliveCoil as well.
        logx("reqQueryMachineInfo", "serptGrp: " + iSerptType);
        sendQueryMachineInfo(iSerptType, bDrvBoardAddr);
        VendDBControl.getInstance().queryAliveCoil();
    }

    @Override

    protected void OnHandleShip(MsgToSend currentSendMsg, int iStatus,
                                int iErrCode) {
        logx("OnHandleShip", "iStatus: " + iStatus + " iErrCode: " + iErrCode);
        // Status 1 with error 0 or a continuable error sets m_iShipStatus to 1 and goes on with
        // sendShip; a non-empty cart list forces ship mode 3 before that call.
        if (1 == iStatus) {
            if (iErrCode == 0) {
                m_WriteThread.setBusy(false);
                m_iShipStatus = 1;

                if (m_shipSlotInfoList != null && m_shipSlotInfoList.size() > 0) {
                    m_currentSendMsg.setShipMode(3);
                }

                sendShip();
            } else if (isCanContinueShip(iErrCode)) {
                m_WriteThread.setBusy(false);
                m_iShipStatus = 1;
                if (m_shipSlotInfoList != null && m_shipSlotInfoList.size() > 0) {
                    m_currentSendMsg.setShipMode(3);
                }
                sendShip();
            } else {
                // A non-continuable error records failure (3) and reports it with message 5215
                // before releasing the write thread.
                m_iShipStatus = 3;
                sendMessage(5215, m_currentSendMsg.getSlotNo(),
                        3, new MsgToSend(m_currentSendMsg));

                m_WriteThread.setBusy(false);
            }

        } else if (3 == iStatus) {
            // For status 3, 4 or any other status, failure is reported only when m_iShipStatus is
            // still -1, so a result already reported is not reported twice; the busy flag is
            // released in every case.
            if (-1 == m_iShipStatus) {
                m_iShipStatus = 3;
                sendMessage(5215,
                        m_currentSendMsg.getSlotNo(), 3,
                        new MsgToSend(m_currentSendMsg));
            }
            m_WriteThread.setBusy(false);
        } else if (4 == iStatus) {
            if (-1 == m_iShipStatus) {
                m_iShipStatus = 3;
                sendMessage(5215,
                        m_currentSendMsg.getSlotNo(), 3,
                        new MsgToSend(m_currentSendMsg));
            }
            m_WriteThread.setBusy(false);
        } else {
            if (-1 == m_iShipStatus) {
                m_iShipStatus = 3;
                sendMessage(5215,
                        m_currentSendMsg.getSlotNo(), 3,
                        new MsgToSend(m_currentSendMsg));
            }
            m_WriteThread.setBusy(false);
        }
    }

    public void sendShip() {
        // Slot and heat time come from m_currentSendMsg, so it must hold the sale being shipped.
        int heat = m_currentSendMsg.getHeatTime();
        int slotNo = m_currentSendMsg.getSlotNo();

        // 90秒内已加热完成的货道不再加热
        HeatClass heatInfo = heatClass;
        // Heating is skipped when the last heat event is for this slot, has status "2" and is less
        // than 90,000 ms old: an event at t and a ship at t+60 s sends heat 0, while a ship at
        // t+100 s keeps the stored heat time.
        if (heatInfo != null && slotNo == heatInfo.getSlot() && (System.currentTimeMillis() - heatInfo.getTimeing()) < 1000 * 90 && "2".equals(heatInfo.getHeatStatus())) {
            heat = 0;
        }

        // Passes the possibly zeroed heat as the sixth data value to the inherited nine-argument
        // sendShip, together with the cart list.
        sendShip(slotNo, m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                m_currentSendMsg.getShipData5(), heat,
                m_shipSlotInfoList);

    }

    @Override
    protected void OnHandleShipQuery(MsgToSend currentSendMsg, int iStatus,
                                     int iErrCode, int iPonits) {
        // A valid reply (status 1) stops further status polling, both through the flag and by
        // removing the pending query.
        if (1 == iStatus) {
            m_bShipNeedQueried = false;
            removeQueryShipStatus();
            // 当状态为失败或成功后，不用再发送状态查询命令，只需等待上层消息即可
            if (2 == m_iShipStatus || 3 == m_iShipStatus) {
                m_WriteThread.setBusy(false);

                if (m_isShopCarNeedContinueShip) {//购物车 继续出货
                    m_isShopCarNeedContinueShip = false;
                    // Holds only entries whose shipped flag is false, or null when the cart list
                    // is null or empty.
                    CopyOnWriteArrayList<ShipSlotInfo> shipSlotInfoList = getNeedShipSlotInfoList();
                    if (shipSlotInfoList != null && shipSlotInfoList.size() > 0) {
                        // This resend passes ShipData6 as the heat value, whereas sendShip reads
                        // the heat time and may zero it.
                        sendShip(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getShipMode(),
                                m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                                m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                                m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), shipSlotInfoList);
                    }
                }

                return;
            }
            // Error 0 and 0x402 both count as success.
            if (iErrCode == 0 || iErrCode == 1026/*0x402*/) {
                m_iShipStatus = 2;
                // In cart mode (m_iShipMode 3) no single result is posted; the type 21 work-status
                // query with command 2525 makes OnHandCmd86 report each slot.
                if (m_iShipMode == 3) {//购物车出货
                    m_WriteThread.setBusy(false);

                    m_isShopCarNeedContinueShip = false;
                    sendQueryWorkStatus(2525, currentSendMsg.getSerialType(), currentSendMsg.getBoardGrp(), 21);
                } else {//单独出货
                    // For a single slot, success is posted as 5215 with 2, then a type 20 query
                    // refreshes the goods status.
                    sendMessage(5215, m_currentSendMsg.getSlotNo(),
                            2,
                            new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                    sendQueryWorkStatus(m_currentSendMsg.getSerialType(),
                            m_currentSendMsg.getBoardGrp(), 20);
                }
            } else {
                // In cart mode a failure is posted for each cart entry; m_iShipStatus is not
                // changed on this path.
                if (m_iShipMode == 3) {
                    m_WriteThread.setBusy(false);
                    if (m_shipSlotInfoList == null || m_shipSlotInfoList.size() <= 0) {
                        return;
                    }
                    m_currentSendMsg.setShipMode(3);
                    // 购物车中的货道全部回调失败
                    for (int m = 0; m < m_shipSlotInfoList.size(); m++) {
                        int shipSlotNo = m_shipSlotInfoList.get(m).getShipSlotNo();
                        MsgToSend sendMsg = new MsgToSend(m_currentSendMsg);
                        sendMsg.setSlotNo(shipSlotNo);
                        // Marks the first unshipped entry for this slot as shipped and copies its
                        // trade number, pay method and amount; when none matches, the message
                        // keeps the trade data of m_currentSendMsg.
                        ShipSlotInfo shipSlotInfo = getAndSetShipStatusSlotInfo(shipSlotNo, true);
                        if (shipSlotInfo != null) {
                            sendMsg.setTradeNo(shipSlotInfo.getTradeNo());
                            sendMsg.setPayMethod(shipSlotInfo.getPayMedthod());
                            sendMsg.setAmount(shipSlotInfo.getAmount());
                            logx("commondAnalyse", "CMD_QUERY_WORK_STATUS type 21 slotNo: " + shipSlotNo
                                    + " tradNo = " + shipSlotInfo.getTradeNo());
                        }
                        sendMessage(5215, shipSlotNo, 3, sendMsg);
                    }
                } else {
                    m_iShipStatus = 3;
                    sendMessage(5215, m_currentSendMsg.getSlotNo(),
                            3,
                            new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                }
            }
        } else if (3 == iStatus) {
            // Status 3 is taken as success and status -1 as failure, each posted only when it
            // differs from the recorded outcome.
            if (2 != m_iShipStatus) {
                m_iShipStatus = 2;
                sendMessage(5215,
                        m_currentSendMsg.getSlotNo(), 2,
                        new MsgToSend(m_currentSendMsg));
            }
            m_WriteThread.setBusy(false);
        } else if (-1 == iStatus) {
            if (3 != m_iShipStatus) {
                m_iShipStatus = 3;
                sendMessage(5215,
                        m_currentSendMsg.getSlotNo(), 3,
                        new MsgToSend(m_currentSendMsg));
            }
            m_WriteThread.setBusy(false);
        } else {
            // Other statuses post failure unless the error is 0 or 21 or failure was already
            // recorded; the board is released in every case.
            if (iErrCode != 0) {
                if (iErrCode != 21) {
                    if (3 != m_iShipStatus) {
                        m_iShipStatus = 3;
                        sendMessage(5215,
                                m_currentSendMsg.getSlotNo(), 3,
                                new MsgToSend(m_currentSendMsg));
                    }
                }
            }
            m_WriteThread.setBusy(false);
        }
    }

    @Override
    protected void OnHandleShipTest(MsgToSend currentSendMsg, int iStatus,
                                    int iErrCode) {
        logx("OnHandleShipTest", "iStatus: " + iStatus + " iErrCode: " + iErrCode);
        // Mirrors OnHandleShip for test ships, using m_iShipStatusTest and message 5216 instead of
        // m_iShipStatus and 5215.
        if (1 == iStatus) {
            if (iErrCode == 0) {
                m_WriteThread.setBusy(false);
                m_iShipStatusTest = 1;
                // The heat argument differs between the two resend calls, but sendShipTest
                // replaces it with the heat time from the coil database.
                sendShipTest(m_currentSendMsg.getSlotNo(),
                        m_currentSendMsg.getShipMode(),
                        m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                        m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                        m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_shipTestSlotInfoList);
            } else if (isCanContinueShip(iErrCode)) {
                m_WriteThread.setBusy(false);
                m_iShipStatusTest = 1;
                sendShipTest(m_currentSendMsg.getSlotNo(),
                        m_currentSendMsg.getShipMode(),
                        m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                        m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                        m_currentSendMsg.getShipData5(), m_currentSendMsg.getHeatTime(), m_shipTestSlotInfoList);
            } else {
                m_iShipStatusTest = 3;
                sendMessage(5216,
                        m_currentSendMsg.getSlotNo(), 3,
                        new MsgToSend(m_currentSendMsg));
                m_WriteThread.setBusy(false);
            }

        } else if (3 == iStatus) {
            if (-1 == m_iShipStatusTest) {
                m_iShipStatusTest = 3;
                sendMessage(5216,
                        m_currentSendMsg.getSlotNo(), 3,
                        new MsgToSend(m_currentSendMsg));
            }
            m_WriteThread.setBusy(false);
        } else if (4 == iStatus) {
            if (-1 == m_iShipStatusTest) {
                m_iShipStatusTest = 3;
                sendMessage(5216,
                        m_currentSendMsg.getSlotNo(), 3,
                        new MsgToSend(m_currentSendMsg));
            }
            m_WriteThread.setBusy(false);
        } else {
            if (-1 == m_iShipStatusTest) {
                m_iShipStatusTest = 3;
                sendMessage(5216,
                        m_currentSendMsg.getSlotNo(), 3,
                        new MsgToSend(m_currentSendMsg));
            }
            m_WriteThread.setBusy(false);
        }
    }

    @Override
    protected void sendShipTest(int iSlotNo, int iMode, int iParam1,
                                int iParam2, int iParam3, int iParam4, int iParam5, int iParam6, CopyOnWriteArrayList<ShipSlotInfo> iShipSlotInfoList) {
        // A busy driver drops the test ship without notice.
        if (isBusy()) {
            return;
        }
        // The heat time is read from the stored coil info for this slot, not from iParam6.
        Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(iSlotNo);
        logx("sendShipTest", "slotNo: " + iSlotNo + " mode: " + iMode
                + " data1:: " + iParam1 + " data2: " + iParam2 + " data3: "
                + iParam3 + " data4: " + iParam4 + " data5: " + iParam5
                + " data6: " + coilInfo.getHeatTime());
        // Command type 16 is set here because sendShipCmd sends whatever m_iCmdType holds.
        m_iCmdType = 16;
        sendShipCmd(iSlotNo, iMode, iParam1, iParam2, iParam3, iParam4,
                iParam5, coilInfo.getHeatTime(), iShipSlotInfoList);

    }

    @Override
    protected void OnActionFinish(int iStatus, int iActionType,
                                  int iActionResult, int iActionData) {
        // After the base handling, a successful action of type 7 is followed by a work-status
        // query of type 2.
        super.OnActionFinish(iStatus, iActionType, iActionResult, iActionData);
        if (1 == iStatus) {
            if (iActionType == 7) {
                sendQyeryWorkStatusCmd(2);
            }
        }
    }


    @Override
    public void OnHandCmd86(MsgToSend msg, int iCmdType, int iParamsType,
                            int iErrCode, int iShipErrCode, int iParamNum, String hexData) {

        // Stays false, so the slot messages in the branches below that pass it send false.
        boolean isSlotNoIsExist = false;
        // hexData holds two hex characters per byte; a non-zero error only releases the board, and
        // the branches below dispatch on the reply type in iParamNum.
        if (iErrCode == 0) {
            if (iParamNum == 1) {
                // Type 1 packs one bit per slot in 20 bytes, so hexData needs at least 40
                // characters or substring throws; slot = m * 8 + n + 1, so byte 2 bit 3 is slot
                // 20.
                for (int m = 0; m < 20; m++) {
                    int iRecvStatus = 0;
                    iRecvStatus = Integer.parseInt(hexData.substring(2 * m, 2 * m + 2), 16);
                    for (int n = 0; n < 8; n++) {
                        boolean isOneBoolean = TcnUtility.isNBitOne(iRecvStatus, n);

                        int slotNO = m * 8 + n + 1;

                        if (slotNO > 160) {
                            if (isOneBoolean) {
                                sendMessage(0, slotNO, 255, true);
                            } else {
                                sendMessage(0, slotNO, 255, true);
                            }

                        } else {
                            // A set bit posts status 0 for the slot and a clear bit posts 255.
                            if (isOneBoolean) {
                                sendMessage(0, slotNO, 0, isSlotNoIsExist);
                            } else {
                                sendMessage(0, slotNO, 255, isSlotNoIsExist);
                            }

                        }
                    }
                }
                // Message 2513 forwards the raw reply after every slot has been posted.
                m_bHaveReqSlotInfo = true;
                sendMessage(2513, iParamNum, iErrCode, hexData);
                m_WriteThread.setBusy(false);
            } else if (iParamNum == 2) {
                // Type 2 packs a two-bit field per slot in 40 bytes (80 hex characters); slot = m
                // * 4 + n / 2 + 1, so byte 5 at offset 6 is slot 24.
                for (int m = 0; m < 40; m++) {
                    int iRecvStatus = 0;
                    iRecvStatus = Integer.parseInt(hexData.substring(2 * m, 2 * m + 2), 16);
                    for (int n = 0; n < 8; n += 2) {
                        int isOneBoolean = TcnUtility.getNBitTwo(iRecvStatus, n);

                        int slotNO = m * 4 + n / 2 + 1;
                        logx("commondAnalyse", "CMD_QUERY_SLOTNO_EXISTS slotNo: " + slotNO + " isSlotNoIsExist: " + isOneBoolean);
                        if (slotNO >= 160) {
                            // Field value 1 posts status 0 and value 0 posts 255; values 2 and 3
                            // post nothing.
                            if (isOneBoolean == 1) {
                                sendMessage(0, slotNO, 0, true);
                            } else if (isOneBoolean == 0) {
                                sendMessage(0, slotNO, 255, true);
                            }

                        } else {
                            if (isOneBoolean == 1) {
                                sendMessage(0, slotNO, 0, isSlotNoIsExist);
                            } else if (isOneBoolean == 0) {
                                sendMessage(0, slotNO, 255, isSlotNoIsExist);
                            }
                        }
                    }
                }
                m_bHaveReqSlotInfo = true;
                sendMessage(2513, iParamNum, iErrCode, hexData);
                m_WriteThread.setBusy(false);
                // The goods status is requested with a type 20 query only if none has been
                // requested yet.
                if (!m_bHaveReqSlotInfoHaveGoods) {
                    sendQueryWorkStatus(m_currentSendMsg.getSerialType(),
                            m_currentSendMsg.getBoardGrp(), 20);
                }
            } else if (iParamNum == 3) {
                // Type 3 uses the same 40-byte, two-bit layout and posts message 2598 with the raw
                // field value, but only for values 0 and 1.
                for (int m = 0; m < 40; m++) {
                    int iRecvStatus = 0;
                    iRecvStatus = Integer.parseInt(hexData.substring(2 * m, 2 * m + 2), 16);
                    for (int n = 0; n < 8; n += 2) {
                        int isOneBoolean = TcnUtility.getNBitTwo(iRecvStatus, n);

                        int slotNO = m * 4 + n / 2 + 1;
                        logx("commondAnalyse", "CMD_QUERY_SLOTNO_GOODS_STATUS slotNo: " + slotNO + " isSlotNoHaveGoodsStatus: " + isOneBoolean);
                        if (slotNO >= 160) {
                            if (isOneBoolean == 0) {
                                sendMessage(2598, slotNO, isOneBoolean, true);
                            } else if (isOneBoolean == 1) {
                                sendMessage(2598, slotNO, isOneBoolean, true);
                            }

                        } else {
                            if (isOneBoolean == 0) {
                                sendMessage(2598, slotNO, isOneBoolean, isSlotNoIsExist);
                            } else if (isOneBoolean == 1) {
                                sendMessage(2598, slotNO, isOneBoolean, isSlotNoIsExist);
                            }
                        }
                    }
                }
                m_bHaveReqSlotInfo = true;
                sendMessage(2513, iParamNum,
                        iErrCode, hexData);
                m_WriteThread.setBusy(false);

            } else if (iParamNum == 4) {
                int iMachineBoardType = 0; // 机器板类型

                // Types 4 to 8 take the first four hex characters as a board type, used only in
                // the log, and decode the whole reply into a String with the platform default
                // charset.
                iMachineBoardType = Integer.parseInt(hexData.substring(0, 4), 16);
                String str = new String(TcnUtility.hexStringToBytes(hexData));
                logx("commondAnalyse", " 4 iMachineBoardType: " + iMachineBoardType + " version: " + str);
                sendMessage(2513, iParamNum, iErrCode, str);
                m_WriteThread.setBusy(false);
            } else if (iParamNum == 5) {
                int iMachineBoardType = 0; // 机器板类型

                iMachineBoardType = Integer.parseInt(hexData.substring(0, 4), 16);
                String str = new String(TcnUtility.hexStringToBytes(hexData));
                logx("commondAnalyse", " 5 iMachineBoardType: " + iMachineBoardType + " version: " + str);
                sendMessage(2513, iParamNum, iErrCode, str);
                m_WriteThread.setBusy(false);
            } else if (iParamNum == 6) {
                int iMachineBoardType = 0; // 机器板类型

                iMachineBoardType = Integer.parseInt(hexData.substring(0, 4), 16);
                String str = new String(TcnUtility.hexStringToBytes(hexData));
                logx("commondAnalyse", " 6 iMachineBoardType: " + iMachineBoardType + " version: " + str);
                sendMessage(2513, iParamNum, iErrCode, str);
                m_WriteThread.setBusy(false);
            } else if (iParamNum == 7) {
                int iMachineBoardType = 0; // 机器板类型

                iMachineBoardType = Integer.parseInt(hexData.substring(0, 4), 16);
                String str = new String(TcnUtility.hexStringToBytes(hexData));
                logx("commondAnalyse", " 7 iMachineBoardType: " + iMachineBoardType + " version: " + str);
                sendMessage(2513, iParamNum, iErrCode, str);
                m_WriteThread.setBusy(false);
            } else if (iParamNum == 8) {
                int iMachineBoardType = 0; // 机器板类型

                iMachineBoardType = Integer.parseInt(hexData.substring(0, 4), 16);
                String str = new String(TcnUtility.hexStringToBytes(hexData));
                logx("commondAnalyse", " 8 iMachineBoardType: " + iMachineBoardType + " version: " + str);
                sendMessage(2513, iParamNum, iErrCode, str);
                m_WriteThread.setBusy(false);
            } else if (iParamNum == 20) {
                logx("commondAnalyse", " type 20");
                // In cart mode this reply only schedules a ship-status query; it returns without
                // releasing the write thread.
                if (m_iShipMode == 3) {//购物车出货只走查询出货状态
                    reqQueryShipStatusDelay();
                    return;
                }
                // Setting this stops the type 2 branch from requesting goods status again.
                m_bHaveReqSlotInfoHaveGoods = true;
                // Replies shorter than 120 characters are forwarded raw without parsing; the loop
                // below reads only the first 80.
                if(TextUtils.isEmpty(hexData)||hexData.length()<120){
                    m_bHaveReqSlotInfo = true;
                    sendMessage(2513, iParamNum,
                            iErrCode, hexData);
                    m_WriteThread.setBusy(false);
                    return;
                }
                m_WriteThread.setBusy(false);
                for (int m = 0; m < 40; m++) {
                    int iRecvStatus = 0;
                    iRecvStatus = Integer.parseInt(hexData.substring(2 * m, 2 * m + 2), 16);
                    for (int n = 0; n < 8; n += 2) {
                        int isOneBoolean = TcnUtility.getNBitTwo(iRecvStatus, n);

                        int slotNO = m * 4 + n / 2 + 1;
                        logx("commondAnalyse", "20 CMD_QUERY_SLOTNO_GOODS_STATUS slotNo: " + slotNO + " isSlotNoHaveGoodsStatus: " + isOneBoolean);
                        // Every slot gets message 2598 with its field value when that value is 0
                        // or 1, whatever the slot range.
                        if (slotNO >= 160) {
                            if (isOneBoolean == 0) {
                                sendMessage(2598, slotNO, isOneBoolean, true);
                            } else if (isOneBoolean == 1) {
                                sendMessage(2598, slotNO, isOneBoolean, true);
                            }

                        } else {
                            if (isOneBoolean == 0) {
                                sendMessage(2598, slotNO, isOneBoolean, true);
                            } else if (isOneBoolean == 1) {
                                sendMessage(2598, slotNO, isOneBoolean, true);
                            }
                        }
                    }
                }
                m_bHaveReqSlotInfo = true;
                sendMessage(2513, iParamNum,
                        iErrCode, hexData);

                // After the goods refresh a delayed ship-status query follows.
                reqQueryShipStatusDelay();
            } else if (iParamNum == 21) {
                logx("commondAnalyse", "CMD_QUERY_WORK_STATUS type 21 length: " + hexData.length() + " cmdType: " + iCmdType);
                // Type 21 carries ten 4-character groups, so 40 characters are required.
                if(TextUtils.isEmpty(hexData)||hexData.length()<40){
                    m_WriteThread.setBusy(false);
                    return;
                }
                m_WriteThread.setBusy(false);

                // Slot results are handled only for command 2525, the query sent from
                // OnHandleShipQuery in cart mode.
                if (2525 == iCmdType) {
                    for (int m = 0; m < 10; m++) {

                        // Each group is a slot byte then a status byte: "0503" gives slot 5 with
                        // status 3 (success); slot 0 or status 0xFF marks an empty group and is
                        // skipped.
                        String strSlot = hexData.substring(m * 4, m * 4 + 2);
                        String shipStatusStr = hexData.substring(m * 4 + 2, m * 4 + 4);
                        int slotNO = Integer.parseInt(strSlot, 16);
                        int statusShip = Integer.parseInt(shipStatusStr, 16);

                        if (slotNO != 0 && statusShip != 0xFF) {
                            MsgToSend sendMsg = new MsgToSend(m_currentSendMsg);
                            sendMsg.setSlotNo(slotNO);
                            // Marking the entry shipped here comes first; the in-progress and
                            // 0x402 failure cases below reset it to unshipped so it is shipped
                            // again.
                            ShipSlotInfo shipSlotInfo = getAndSetShipStatusSlotInfo(slotNO,true);
                            if(shipSlotInfo!=null){
                                sendMsg.setTradeNo(shipSlotInfo.getTradeNo());
                                sendMsg.setPayMethod(shipSlotInfo.getPayMedthod());
                                sendMsg.setAmount(shipSlotInfo.getAmount());
                                logx("commondAnalyse", "CMD_QUERY_WORK_STATUS type 21 slotNo: " + slotNO+" statusShip: "+statusShip+" getTradeNo: "+sendMsg.getTradeNo());
                            }

                            if (statusShip == 3) {//成功
                                sendMessage(5215, slotNO, 2,
                                        sendMsg);
                            } else if (statusShip == 2) {//失败

                                // A failure with ship error 1026 (0x402) is not reported; the slot
                                // is left pending for another attempt.
                                if(iShipErrCode == 1026){
                                    setAndSetShipStatusSlotInfo(slotNO,false);
                                }else{
                                    sendMessage(5215, slotNO, 3,
                                            sendMsg);
                                }

                            } else if (statusShip == 0) {//在出货
                                setAndSetShipStatusSlotInfo(slotNO,false);
                            }
                        }
                    }

                    // If entries remain unshipped, the continuation flag and a delayed status
                    // query let OnHandleShipQuery resend them; otherwise a type 20 query refreshes
                    // the goods status.
                    CopyOnWriteArrayList<ShipSlotInfo> shipSlotInfoList = getNeedShipSlotInfoList();
                    if (shipSlotInfoList!=null&&shipSlotInfoList.size()>0){
                        m_isShopCarNeedContinueShip = true;
                        logx("commondAnalyse", "CMD_QUERY_WORK_STATUS type 21 slotNo: 继续出货大小"+shipSlotInfoList.size());
                        m_iQueryStatus = 2;
                        reqQueryShipStatusDelay();
                    }else{
                        sendQueryWorkStatus(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp(), 20);
                    }
                }
            } else if (iParamNum == 30) {
                // Types 30 to 35 are decoded from hex into text and forwarded as 2513.
                String str = new String(TcnUtility.hexStringToBytes(hexData));
                logx("commondAnalyse", " 30 version: " + str);
                sendMessage(2513, iParamNum, iErrCode, str);
                m_WriteThread.setBusy(false);
            } else if (iParamNum == 32) {
                String str = new String(TcnUtility.hexStringToBytes(hexData));
                logx("commondAnalyse", " 32 version: " + str);
                sendMessage(2513, iParamNum, iErrCode, str);
                m_WriteThread.setBusy(false);
            } else if (iParamNum == 31) {
                String str = new String(TcnUtility.hexStringToBytes(hexData));
                logx("commondAnalyse", " 31 version: " + str);
                sendMessage(2513, iParamNum, iErrCode, str);
                m_WriteThread.setBusy(false);
            } else if (iParamNum == 33) {
                String str = new String(TcnUtility.hexStringToBytes(hexData));
                logx("commondAnalyse", " 33 version: " + str);
                sendMessage(2513, iParamNum, iErrCode, str);
                m_WriteThread.setBusy(false);
            } else if (iParamNum == 34) {
                String str = new String(TcnUtility.hexStringToBytes(hexData));
                logx("commondAnalyse", " 34 version: " + str);
                sendMessage(2513, iParamNum, iErrCode, str);
                m_WriteThread.setBusy(false);
            } else if (iParamNum == 35) {
                String str = new String(TcnUtility.hexStringToBytes(hexData));
                logx("commondAnalyse", " 35 version: " + str);
                sendMessage(2513, iParamNum, iErrCode, str);
                m_WriteThread.setBusy(false);
            } else {
                // Any other reply type is forwarded raw.
                sendMessage(2513, iParamNum,
                        iErrCode, hexData);
                m_WriteThread.setBusy(false);
            }

        } else {
            m_WriteThread.setBusy(false);
        }

    }


    @Override
    public void OnQueryParamsTempDoor(MsgToSend msg, int iCmdType, int iAddr,
                                      int iParamNum, String iParamsValues, String hexData) {

        if (istest) {
            return;
        }
        int iParamValue = 0;
        String valueState = "0";
        // Only address 29 with exactly four hex characters is read; other replies are ignored.
        if ((29 == iAddr)) {
            if (iParamsValues.length() == 4) {
                // 门控开关量分析
                iParamValue = Integer.parseInt(iParamsValues, 16);
                // String index 22 of the 32-character binary form is bit 9: 0x0200 gives "1", read
                // as closed, and 0x0000 gives "0", read as open.
                String binary = binaryToDecimal(iParamValue);// 二进制字符串
                valueState = binary.substring(22, 23);// 第22位为门的开关状态
                if ((doorTemp % 20) == 0) {
                    logx("cmd83", "门控开关： " + valueState + "    " + binary);
                }
                if ((doorTemp % 40) == 0) {
                    logx("OnQueryParamsTempDoor",
                            "cmdType: " + iCmdType
                                    + " iAddr: " + iAddr + " iParamNum: "
                                    + iParamNum + " paramValues: "
                                    + iParamsValues + " m_iTempMachineIndex: "
                                    + m_iTempMachineIndex
                                    + "   hexdata: " + hexData);
                }
                if ("1".equals(valueState))// 关门为1，开门为0
                {
                    // m_bDoorOpen changes only on a transition, so each open or close is reported
                    // once.
                    if (m_bDoorOpen) {
                        m_bDoorOpen = false;
                        sendMessageToControl(31, 0, 1, null);
                    }
                } else {
                    if (!m_bDoorOpen) {
                        m_bDoorOpen = true;
                        sendMessageToControl(31, 1, 1, null);
                    }
                }
            }
        }

    }


    private void sendMessageToControl(int iType, int iStatus, int iData,
                                      Object obj) {
        // Only type 31 is handled, and the status is inverted: open (1) posts 240 with 0, closed
        // (0) posts 240 with 1.
        if (iType == 31) {
            if (1 == iStatus) {
                sendMessageToVendHandle(240, 0,
                        iData, null);
            } else if (0 == iStatus) {
                sendMessageToVendHandle(240, 1,
                        iData, null);
            }
        }
    }

    /**
     * 十进制转二进制 32位
     *
     * @return String
     */
    public String binaryToDecimal(int n) {
        // Builds the 32-bit binary form most significant bit first: 5 gives 29 zeros then "101";
        // the unsigned shift makes bit 31 of a negative number read as 1.
        String s = "";
        for (int i = 31; i >= 0; i--) {
            int mask = 0x1 << i;
            int isOneInt = (n & mask) >>> i;
            s += isOneInt;
        }
        return s;
    }

    @Override
    public void reqClearFaults(int serType, byte bDrvBoardAddr) {
        // While busy, the clear request is passed to sendBusyMessage with the current sale fields
        // and is not sent.
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serType, 2519, m_currentSendMsg.getSlotNo(), 0,
                    20, m_currentSendMsg.isUseLightCheck(), bDrvBoardAddr, 2000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
                    m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
                    m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(),
                    m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
            return;
        }
        // A new type 2519 message replaces m_currentSendMsg, keeping the sale fields, before the
        // command goes out with length 2 and no payload.
        m_currentSendMsg = getCurrentMessage(serType, 2519,
                m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20,
                bDrvBoardAddr, 1000L, m_currentSendMsg.getPayMethod(),
                m_currentSendMsg.getTradeNo(),
                m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(),
                m_currentSendMsg.getValue());

        m_iCmdType = 2519;
        sendCMD(m_iCmdType, (byte) 2,
                Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN)
                        .byteValue(), null);
    }

    /**
     * Takes the first entry for the slot that is not yet shipped, so a slot listed twice is used
     * up one entry at a time; returns null when none matches.
     */
    private ShipSlotInfo getAndSetShipStatusSlotInfo(int iSlotNo,boolean isShiped) {
        ShipSlotInfo shipSlotInfo = null;
        if(m_shipSlotInfoList!=null&&m_shipSlotInfoList.size()>=1){
          for(ShipSlotInfo info: m_shipSlotInfoList){
              if(info.isShiped()) continue;
              if(info.getShipSlotNo()==iSlotNo){
                  info.setShiped(isShiped);
                  shipSlotInfo = info;
                  break;
              }
          }
        }
        return shipSlotInfo;
    }

    /**
     * Unlike getAndSetShipStatusSlotInfo, this matches the first entry for the slot whatever its
     * flag.
     */
    private ShipSlotInfo setAndSetShipStatusSlotInfo(int iSlotNo,boolean isShiped) {
        ShipSlotInfo shipSlotInfo = null;
        if(m_shipSlotInfoList!=null&&m_shipSlotInfoList.size()>=1){
            logx("commondAnalyse", "CMD_QUERY_WORK_STATUS type 21 slotNo: 继续出货："+iSlotNo);
            for(ShipSlotInfo info: m_shipSlotInfoList){
                if(info.getShipSlotNo()==iSlotNo){
                    info.setShiped(isShiped);
                    shipSlotInfo = info;
                    break;
                }
            }
        }
        return shipSlotInfo;
    }

    /**
     * The new list holds the same ShipSlotInfo objects as the cart list; it is empty when all are
     * shipped and null when the cart list is null or empty.
     */
    private CopyOnWriteArrayList<ShipSlotInfo> getNeedShipSlotInfoList() {
        if(m_shipSlotInfoList!=null&&m_shipSlotInfoList.size()>=1){
            CopyOnWriteArrayList<ShipSlotInfo> needShipList = new CopyOnWriteArrayList<ShipSlotInfo>();
            for(ShipSlotInfo info: m_shipSlotInfoList){
                if(!info.isShiped()){
                    needShipList.add(info);
                }
            }
            return needShipList;
        }else{
            return null;
        }
    }


    @Override
    protected void logx(String tag, String sb) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "NowBanLiDrive", tag, sb);
    }

    @Override
    public boolean isCanContinueShip(int iErrCode) {
        // Errors 0, 10, 12 and 80 let a ship go on.
        return iErrCode == 12 || iErrCode == 80 || iErrCode == 10 || iErrCode == 0;
    }

    @Override
    public boolean isLockSlotNoErrCode(int iErrCode) {
        // Codes 83 and 84 count here but not in isCanContinueShip.
        return iErrCode == 80 || iErrCode == 0
                || iErrCode == 83 || iErrCode == 10 || iErrCode == 84;
    }
}
