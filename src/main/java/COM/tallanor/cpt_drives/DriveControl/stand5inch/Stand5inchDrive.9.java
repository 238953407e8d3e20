package com.tallanor.cpt_drives.DriveControl.stand5inch;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_drives.DriveControl.control.BoardGroupControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.utils.TcnUtility;

import java.math.BigDecimal;

/**
 * Builds JSON payloads for the display commands and sends them under CMD_LOCK. These are 0xA2
 * pages, 0xA3 title, 0xA4 tips and 0xA5 time. When the driver is busy, the same fields go to
 * sendBusyMessage instead of being sent now.
 */
public class Stand5inchDrive extends Stand5inchDriveCmdBase {
    // 主页面按键秒数限制
    private volatile long m_lKeySendLastTime = -1L;
    /**
     * Throttles showMainMenu. It is updated only when the page is actually sent, so repeated calls
     * keep hitting the one-second window until it expires.
     */
    private volatile long m_lMainMenuSendLastTime = -1L;

    // 临时出钞指令  108
    private void reqSendTemporaryBillOut(MsgToSend msgToSend) {
        // While shipping, the request is only logged and dropped. It is not handed to
        // sendBusyMessage.
        if (isShiping()) {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "reqSendTemporaryBillOut", "msgToSend.getCmdType(): " + msgToSend.getCmdType() + " msgToSend.getTradeNo():  " + msgToSend.getTradeNo());
            return;
        }
        synchronized (CMD_LOCK) {
            GroupInfo machineGroupInfo = BoardGroupControl.getInstance().getMachineGroupInfo(0);
            if (!isBusyForAction()) {
                m_currentSendMsg = msgToSend;
                m_iCmdType = 108;
                TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "reqSendTemporaryBillOut", "msgToSend.getPram1(): " + msgToSend.getPram1() + " msgToSend.getDataInt():  " + msgToSend.getDataInt());
                sendTemporaryBillOutCmd(m_iCmdType);
            } else {
                // The busy branch passes every field of the request through unchanged, together
                // with the serial and board group from machine group 0.
                sendBusyMessage(6000, machineGroupInfo.getSerGrpNo(), 108,
                        msgToSend.getSlotNo(), msgToSend.getCurrentCount(), msgToSend.getMaxCount(), msgToSend.isUseLightCheck(),
                        Integer.valueOf(machineGroupInfo.getBoardGrpNo()).byteValue(),
                        msgToSend.getOverTimeSpan(),
                        msgToSend.getPayMethod(), msgToSend.getTradeNo(), msgToSend.getHeatTime(),
                        msgToSend.getShipMode(), msgToSend.getShipData1(), msgToSend.getShipData2(), msgToSend.getShipData3(),
                        msgToSend.getShipData4(), msgToSend.getShipData5(), msgToSend.getShipData6(),
                        msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getDataInt(), msgToSend.getValueInt(),
                        msgToSend.getValue(), msgToSend.getAmount(), msgToSend.getBValue());
            }
        }
    }

    // 发送显示内容指令
    public void sendContentCmd(int cmdType, JsonObject jsonObject) {
        if (isShiping()) {
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "sendContentCmd", " cmdType: " + cmdType + " jsonObject: " + jsonObject);
            return;
        }
        synchronized (CMD_LOCK) {
            int serptGrp = -1;
            int boardType = 0;
            // Cash-only mode skips the board group lookup and uses a fixed serial group 6 and
            // board 0.
            if (m_bIsOnlyUseCashDevice) {
                boardType = 0;
                serptGrp = 6;
            } else {
                GroupInfo vmcMachineGroupInfo = BoardGroupControl.getInstance().getMachineGroupInfo(0);
                if (null != vmcMachineGroupInfo) {
                    serptGrp = vmcMachineGroupInfo.getSerGrpNo();//串口号ID
                    boardType = vmcMachineGroupInfo.getBoardGrpNo();//源地址
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "sendContentCmd", " getBoardType: " + vmcMachineGroupInfo.getBoardType() + " getID: " + vmcMachineGroupInfo.getID());
                }
            }
            // If machine group 0 is missing, serptGrp stays -1 and the command is dropped with an
            // error log.
            if (serptGrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "sendContentCmd", "serptGrp: " + serptGrp);
                return;
            }
            if (!isBusy()) {
                // The new message copies slot, trade number, ship data and parameters from the
                // current message. Only the command type, the 20 and 1000L values and the JSON
                // text are replaced, so m_currentSendMsg must not be null here.
                m_currentSendMsg = getCurrentMessage(serptGrp, cmdType, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, Integer.valueOf(boardType).byteValue(), 1000L,
                        m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                        m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                        m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), jsonObject.toString());
                m_iCmdType = cmdType;
                sendDisplayCmd(m_iCmdType, jsonObject);
            } else {
                MsgToSend toSend = m_currentSendMsg;
                // The busy path uses 0 and 50 for the counts and 5000L for the timeout. The
                // immediate path uses 20 and 1000L.
                sendBusyMessage(6000, serptGrp, cmdType,
                        toSend.getSlotNo(), 0, 50, toSend.isUseLightCheck(),
                        Integer.valueOf(boardType).byteValue(),
                        5000L,
                        toSend.getPayMethod(), toSend.getTradeNo(), toSend.getHeatTime(),
                        toSend.getShipMode(), toSend.getShipData1(), toSend.getShipData2(), toSend.getShipData3(),
                        toSend.getShipData4(), toSend.getShipData5(), toSend.getShipData6(),
                        toSend.getPram1(), toSend.getPram2(), toSend.getDataInt(), toSend.getValueInt(),
                        jsonObject.toString(), toSend.getAmount(), toSend.getBValue());
            }
        }
    }

    private void sendContentCmd(MsgToSend msgToSend) {
        if (isShiping()) {
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "sendContentCmd", " getCmdType: " + msgToSend.getCmdType() + " getSlotNo: " + msgToSend.getSlotNo() + " getTradeNo: " + msgToSend.getTradeNo());
            return;
        }
        synchronized (CMD_LOCK) {
            if (!isBusy()) {
                m_currentSendMsg = msgToSend;
                m_iCmdType = msgToSend.getCmdType();
                try {
                    // The value must be the text of a JSON object. Bad JSON, or JSON that is not
                    // an object, is swallowed and nothing is sent. m_currentSendMsg and m_iCmdType
                    // have already been replaced by then.
                    JsonObject jsonObject = new JsonParser().parse(msgToSend.getValue()).getAsJsonObject();
                    sendDisplayCmd(m_iCmdType, jsonObject);
                } catch (Exception e) {
                    // 内容不是合法的JSON时不发送
                }
            } else {
                sendBusyMessage(6000, msgToSend.getSerialType(), msgToSend.getCmdType(),
                        msgToSend.getSlotNo(), msgToSend.getCurrentCount(), msgToSend.getMaxCount(), msgToSend.isUseLightCheck(),
                        msgToSend.getBoardGrp(), msgToSend.getOverTimeSpan(),
                        msgToSend.getPayMethod(), msgToSend.getTradeNo(), msgToSend.getHeatTime(),
                        msgToSend.getShipMode(), msgToSend.getShipData1(), msgToSend.getShipData2(), msgToSend.getShipData3(),
                        msgToSend.getShipData4(), msgToSend.getShipData5(), msgToSend.getShipData6(),
                        msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getDataInt(), msgToSend.getValueInt(),
                        msgToSend.getValue(), msgToSend.getAmount(), msgToSend.getBValue());
            }
        }
    }

    //显示页面 显示标题内容组合 指令  0xA3
    public void sendShowTitleContentCmd(int signal, String machineId, String temp, String balance, String advertText) {
        // sendContentCmd takes CMD_LOCK again. Java monitors are reentrant, so this nested lock
        // does not block.
        synchronized (CMD_LOCK) {
            m_bHasShowTitle = false;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("MID", machineId);//机器号
            if (!TextUtils.isEmpty(temp)) {//温度
                // Temperatures from -50 to 100 inclusive are shown as given. For example, "25.5"
                // is kept and "-60" becomes "--". A non-numeric temp makes BigDecimal throw
                // NumberFormatException.
                if (new BigDecimal(temp).doubleValue() < -50 || new BigDecimal(temp).doubleValue() > 100) {//温度是否合适
                    jsonObject.addProperty("TEMP", "--");
                } else {
                    jsonObject.addProperty("TEMP", temp);
                }
            }
            // A negative signal leaves SIGNAL out of the payload.
            if (signal > -1) {//信号强度
                jsonObject.addProperty("SIGNAL", signal);
            }
            // ADVTXT is always present, and it is empty when there is no advert text.
            if (TextUtils.isEmpty(advertText)) {//广告内容
                advertText = "";
            }
            jsonObject.addProperty("ADVTXT", advertText);
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "sendShowTitleContentCmd", " adText: " + advertText);
            if (TextUtils.isEmpty(balance)) {//余额
                balance = "";
            } else {
                // compareTo is used so that "0", "0.0" and "0.00" all count as zero; equals would
                // also compare the scale. A zero balance is sent as empty so it is not shown.
                // Non-numeric text passes through unchanged.
                if (TcnUtility.isDigital(balance) || TcnUtility.isContainDeciPoint(balance)) {//为0则不显示
                    if (new BigDecimal(balance).compareTo(BigDecimal.ZERO) == 0) {
                        balance = "";
                    }
                }
            }
            jsonObject.addProperty("BALANCE", balance);
            sendContentCmd(163, jsonObject);// 0xA3
        }
    }

    private void sendShowTitleContentCmd(MsgToSend msgToSend) {
        sendContentCmd(msgToSend);
    }

    //显示页面 提示内容组合 指令  0xA4
    public void sendShowTipsContentCmd(String title, String content1, String content2, String content3, String content4, String content5) {
        // Only non-empty lines are added. An all-empty call still sends 0xA4 with an empty object.
        JsonObject jsonObject = new JsonObject();
        if (!TextUtils.isEmpty(title)) {
            jsonObject.addProperty("TITLE", title);
        }
        if (!TextUtils.isEmpty(content1)) {
            jsonObject.addProperty("TIPL1", content1);
        }
        if (!TextUtils.isEmpty(content2)) {
            jsonObject.addProperty("TIPL2", content2);
        }
        if (!TextUtils.isEmpty(content3)) {
            jsonObject.addProperty("TIPL3", content3);
        }
        if (!TextUtils.isEmpty(content4)) {
            jsonObject.addProperty("TIPL4", content4);
        }
        if (!TextUtils.isEmpty(content5)) {
            jsonObject.addProperty("TIPL5", content5);
        }
        sendContentCmd(164, jsonObject);
    }

    private void sendShowTipsContentCmd(MsgToSend msgToSend) {
        sendContentCmd(msgToSend);
    }

    // 显示页面  发送显示时间指令  0xA5
    public void sendShowTimeCmd() {
        // The value is seconds, not milliseconds. For example, 1234567 ms becomes 1234.
        long lTime = System.currentTimeMillis() / 1000;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("TIME", lTime);
        sendContentCmd(165, jsonObject);
    }

    private void sendShowTimeCmd(MsgToSend msgToSend) {
        sendContentCmd(msgToSend);
    }


    //显示页背景页面
    public void sendShowPageBackgroundCmd(int elementXPos, int elementYPos, String text, String textColor) {
        JsonObject jsonObject = new JsonObject();
        // PAGE in the JSON and the page flag passed below must agree, because the flag is stored
        // in the message's pram1 field.
        jsonObject.addProperty("PAGE", 1);
        jsonObject.addProperty("XPOS", elementXPos);//元素X轴位置
        jsonObject.addProperty("YPOS", elementYPos);//元素Y轴位置
        jsonObject.addProperty("TEXT", text);//需要显示的内容
        jsonObject.addProperty("COLOUR", textColor);//内容显示颜色
        sendShowPageCmd(1, jsonObject);
    }

    public void showMainMenu() {
        boolean sendKey = true;
        // A second call within one second does not redraw the main page. It cancels the card
        // payment instead.
        if (isTimeLessThan(m_lMainMenuSendLastTime, 1)) {//1秒内不再发送按键消息
            sendKey = false;
        }
        if (sendKey) {
            m_bHasInitShowMainMenu = false;//显示主页面
            m_lMainMenuSendLastTime = System.currentTimeMillis();
            sendShowPageKeysCmd("");
        } else {
            reqCardPayCancel();
        }

    }

    public void sendShowPageKeysCmd(String keys) {
        // This timestamp is updated on every call, including calls that enable no keys.
        m_lLastTimeQueryKey = System.currentTimeMillis();//记录最近一次发送按键时间
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("PAGE", 2);
        // Empty keys sends an empty KEYNUMS and resets m_lKeySendLastTime to -1.
        if (TextUtils.isEmpty(keys)) {//需要启用的按键
            jsonObject.addProperty("KEYNUMS", "");
            m_lKeySendLastTime = -1;
        } else {
            jsonObject.addProperty("KEYNUMS", keys);
            m_lKeySendLastTime = System.currentTimeMillis();
        }
        sendShowPageCmd(2, jsonObject);
    }

    /**
     * 发送 显示购物车页面指令
     *
     * @param count    数量
     * @param slotNum1 货道号1
     * @param price1   价格1
     * @param slotNum2 货道号2
     * @param price2   价格2
     * @param slotNum3 货道号3
     * @param price3   价格3
     * @param slotNum4 货道号4
     * @param price4   价格4
     * @param slotNum5 货道号5
     * @param price5   价格5
     */
    public void sendShowPageShoppingCarCmd(int count,
                                           int slotNum1, String price1,
                                           int slotNum2, String price2,
                                           int slotNum3, String price3,
                                           int slotNum4, String price4,
                                           int slotNum5, String price5) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("PAGE", 3);
        jsonObject.addProperty("CHNUM", count);
        // A slot number of zero or less drops that slot's number and price. CHNUM is still sent as
        // given, even if fewer slots are listed.
        if (slotNum1 > 0) {
            jsonObject.addProperty("SLNUM1", slotNum1);
            jsonObject.addProperty("PRICE1", price1);
        }
        if (slotNum2 > 0) {
            jsonObject.addProperty("SLNUM2", slotNum2);
            jsonObject.addProperty("PRICE2", price2);
        }
        if (slotNum3 > 0) {
            jsonObject.addProperty("SLNUM3", slotNum3);
            jsonObject.addProperty("PRICE3", price3);
        }
        if (slotNum4 > 0) {
            jsonObject.addProperty("SLNUM4", slotNum4);
            jsonObject.addProperty("PRICE4", price4);
        }
        if (slotNum5 > 0) {
            jsonObject.addProperty("SLNUM5", slotNum5);
            jsonObject.addProperty("PRICE5", price5);
        }
        sendShowPageCmd(3, jsonObject);
    }

    /**
     * 发送 显示提货页面指令
     *
     * @param pickUpCode 提货码
     */
    public void sendShowPickUpGoodsCmd(String pickUpCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("PAGE", 4);
        jsonObject.addProperty("PICKC", pickUpCode);
        sendShowPageCmd(4, jsonObject);

    }

    /**
     * 发送 显示等待支付指令
     *
     * @param count   货道号
     * @param price   价格
     * @param balance 余额
     * @param qrCode  支付二维码
     */
    public void sendShowWaitPayCmd(int count, String price, String balance, String qrCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("PAGE", 5);
        // The count argument is sent as SLNUM and is left out when it is zero or less. QRCODE is
        // always added.
        if (count > 0) {
            jsonObject.addProperty("SLNUM", count);
        }
        if (!TextUtils.isEmpty(price)) {
            jsonObject.addProperty("PRICE", price);
        }
        if (!TextUtils.isEmpty(balance)) {
            jsonObject.addProperty("BALANCE", balance);
        }
        jsonObject.addProperty("QRCODE", qrCode);
        TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "sendShowWaitPayCmd ", "  jsonObject : " + jsonObject.toString());
        sendShowPageCmd(5, jsonObject);
    }

    public void showWaitPayMenu(int count, String amount, String qrCode) {
        // The balance is always passed on, even when it is zero. This differs from the title
        // command, which blanks a zero balance.
        BigDecimal balance = getPayBalance();
        sendShowWaitPayCmd(count, amount, balance.toString(), qrCode);
    }

    /**
     * Every page goes out as command 0xA2. The page number travels in pram1 in place of the
     * current message's value.
     */
    private void sendShowPageCmd(int pageFlag, JsonObject jsonObject) {
        if (isShiping()) {
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "sendShowPageCmd", "pageFlag: " + pageFlag + " jsonObject:  " + jsonObject);
            return;
        }
        synchronized (CMD_LOCK) {
            int serptGrp = -1;
            int boardType = 0;
            if (m_bIsOnlyUseCashDevice) {
                boardType = 0;
                serptGrp = 6;

            } else {
                GroupInfo vmcMachineGroupInfo = BoardGroupControl.getInstance().getMachineGroupInfo(0);
                if (null != vmcMachineGroupInfo) {
                    serptGrp = vmcMachineGroupInfo.getSerGrpNo();//串口号ID
                    boardType = vmcMachineGroupInfo.getBoardGrpNo();//源地址
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "sendShowPageCmd", " getBoardType: " + vmcMachineGroupInfo.getBoardType() + " getID: " + vmcMachineGroupInfo.getID() + " serptGrp: " + serptGrp);
                }
            }
            if (serptGrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "sendShowPageCmd", "serptGrp: " + serptGrp);
                return;
            }
            if (!isBusy()) {
                // Apart from pageFlag replacing pram1, the other fields are copied from
                // m_currentSendMsg as in sendContentCmd.
                m_currentSendMsg = getCurrentMessage(serptGrp, 162, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, Integer.valueOf(boardType).byteValue(), 1000L,
                        m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                        m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                        pageFlag, m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), jsonObject.toString());
                m_iCmdType = 162;// 0xA2
                sendDisplayCmd(m_iCmdType, jsonObject);
            } else {
                MsgToSend toSend = m_currentSendMsg;
                sendBusyMessage(6000, serptGrp, 162,
                        toSend.getSlotNo(), 0, 50, toSend.isUseLightCheck(),
                        Integer.valueOf(boardType).byteValue(),
                        5000L,
                        toSend.getPayMethod(), toSend.getTradeNo(), toSend.getHeatTime(),
                        toSend.getShipMode(), toSend.getShipData1(), toSend.getShipData2(), toSend.getShipData3(),
                        toSend.getShipData4(), toSend.getShipData5(), toSend.getShipData6(),
                        pageFlag, toSend.getPram2(), toSend.getDataInt(), toSend.getValueInt(),
                        jsonObject.toString(), toSend.getAmount(), toSend.getBValue());
            }
        }
    }


}
