package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

public class DriveControlHanBao {

    private volatile boolean m_bDoorOpen = false;
    private volatile boolean m_bHaveSlotInfo = false;
    private volatile boolean m_bQueryingAllSlotNo = false;
    private volatile boolean m_bHaveTemp = false;
    private volatile boolean m_bHaveDoorSwitch = false;
    private volatile boolean m_bHasSeriport1 = false;
    private volatile boolean m_bHasSeriport2 = false;
    private volatile boolean m_bHasSeriport3 = false;
    private volatile boolean m_bHasSeriport4 = false;
    public volatile int m_iOpenedCount = 0;
    private volatile int m_iFloor = -1;
    private volatile int m_iDirection = -1;
    private volatile int m_iParmAddr = -1;
    private volatile int m_iCurrentTypeTempOrHum = 0 ;
    private volatile int m_iParmValue = -1;//参数
    private volatile int m_iCmdType = -1;
    private volatile int m_iPreErrCode = 0;
    private volatile int m_iNextCmd = -1;
    private volatile int m_iTempMachineIndex = 0 ;

    private volatile MsgToSend m_currentSendMsg = new MsgToSend();
    private Handler m_ReceiveHandler = null;
    private WriteThread m_WriteThread = null;

    /**
     * Sends a set-parameter frame with m_iParmAddr as the address and m_iParmValue as a 16-bit
     * value. It does nothing without a writer or while the writer is busy. Frames here are 0x02,
     * then a length byte, then the command byte, the board group and the payload, then an 8-bit
     * sum of group and payload, then 0x03, then a check byte over all earlier bytes. The length
     * byte counts the command byte through the sum byte, so it is 6 here, 5 for light detect and 3
     * for reset or ship detect.
     */
    private void reqSetParameters()
    {
        if (null == m_WriteThread)
        {
            return;
        }

        if (m_WriteThread.isBusy())
        {
            return;
        }

        // Records which request is outstanding. Reply parsing resets it to -1, and 640 to 643 are
        // not among the types isOrigCmd() accepts.
        m_iCmdType = 640;

        int valueInt = m_iParmValue;
        // Negative values go out as 16-bit two's complement, so -1 becomes 65535 and then "FFFF".
        // -65536 comes out as 0, the same as 0.
        if (valueInt < 0) {
            valueInt = 65536 - Math.abs(valueInt);
        }

        String value = TcnUtility.deciToHexData(valueInt);
        // Pads to four hex digits so the conversion gives exactly two bytes: 300 gives "12C", then
        // "012C", then 0x01 and 0x2C. Values above 0xFFFF have five or more digits and are dropped
        // by the length check below.
        if (value.length() < 1) {
            return;
        } else if (value.length() == 1) {
            value = "000" + value;
        } else if (value.length() == 2) {
            value = "00" + value;
        } else if (value.length() == 3) {
            value = "0" + value;
        }
        byte[] data = TcnUtility.hexStringToBytes(value);
        if (data == null || data.length != 2)
        {
            return;
        }

        byte[] bData = new byte[10];
        bData[0] = 0x02;
        bData[1] = 0x06;

        bData[2] = (byte)0x82;

        bData[3] = m_currentSendMsg.getBoardGrp();
        bData[4] = Integer.valueOf(m_iParmAddr).byteValue(); // parameter address number
        bData[5] = data[0]; // dataH
        bData[6] = data[1]; // dataL
        // The sum keeps only the low 8 bits: group 1, address 2 and data 0x01, 0x2C give 0x30.
        bData[7] = (byte)(bData[3] + bData[4] + bData[5] + bData[6]);

        bData[8] = 0x03;
        bData[9] = getCheckXorData(bData[0], bData[1], bData[2], bData[3], bData[4], bData[5], bData[6], bData[7], bData[8]);

        writeData(640, bData);
    }


    /**
     * factory reset
     */
    private void reqFactoryReset()
    {
        if (m_WriteThread.isBusy())
        {
            return;
        }

        m_iCmdType = 641;

        byte[] bData = new byte[7];
        bData[0] = 0x02;
        bData[1] = 0x03;
        bData[2] = (byte)0x83;
        bData[3] = m_currentSendMsg.getBoardGrp();
        // With a one-byte payload the sum field equals the group byte itself, which is why the
        // group appears twice.
        bData[4] = m_currentSendMsg.getBoardGrp();
        bData[5] = 0x03;
        bData[6] = getCheckXorData(bData[0], bData[1], bData[2], bData[3], bData[4], bData[5]);

        writeData(641, bData);
    }

    /**
     * light detect
     */
    private void reqLightDetect()
    {
        if (null == m_WriteThread)
        {
            return;
        }

        if (m_WriteThread.isBusy())
        {
            return;
        }

        // Direction and floor must both be set (not negative) before a light-detect frame is
        // built.
        if (m_iDirection < 0)
        {
            return;
        }

        if (m_iFloor < 0)
        {
            return;
        }

        m_iCmdType = 642;

        byte[] bData = new byte[9];
        bData[0] = 0x02;
        bData[1] = 0x05;
        bData[2] = (byte)0x84;
        bData[3] = m_currentSendMsg.getBoardGrp();

        bData[4] = Integer.valueOf(m_iDirection).byteValue();
        bData[5] = Integer.valueOf(m_iFloor).byteValue();
        bData[6] = (byte)(bData[3] + bData[4] + bData[5]);

        bData[7] = 0x03;
        bData[8] = getCheckXorData(bData[0], bData[1], bData[2], bData[3], bData[4], bData[5], bData[6], bData[7]);
        writeData(642, bData);
    }

    /**
     * get ship detect status
     */
    private void reqShipDetect()
    {
        if (null == m_WriteThread)
        {
            return;
        }

        if (m_WriteThread.isBusy())
        {
            return;
        }

        m_iCmdType = 643;

        byte[] bData = new byte[7];
        bData[0] = 0x02;
        bData[1] = 0x03;
        bData[2] = (byte)0x85;
        bData[3] = m_currentSendMsg.getBoardGrp();
        bData[4] = m_currentSendMsg.getBoardGrp();
        bData[5] = 0x03;
        bData[6] = getCheckXorData(bData[0], bData[1], bData[2], bData[3], bData[4], bData[5]);

        writeData(643, bData);
    }

    /**
     * True when the outstanding request is one whose reply commondAnalyseOrig parses. 640 to 643
     * and -1 (nothing outstanding) give false.
     */
    private boolean isOrigCmd() {
        boolean ret = false;
        if (655 == m_iCmdType
                || 656 == m_iCmdType
                || 657 == m_iCmdType
                || 658 == m_iCmdType
                || 659 == m_iCmdType
                || 660 == m_iCmdType
                || 661 == m_iCmdType
                || 662 == m_iCmdType
                || 663 == m_iCmdType
                || 664 == m_iCmdType
                || 665 == m_iCmdType
                || 666 == m_iCmdType
                || 670 == m_iCmdType
                || 671 == m_iCmdType
                || 672 == m_iCmdType
                || 673 == m_iCmdType
                || 674 == m_iCmdType
                || 676 == m_iCmdType
                || 677 == m_iCmdType
                || 678 == m_iCmdType
                || 679 == m_iCmdType
                || 680 == m_iCmdType
                || 693 == m_iCmdType
                || 694 == m_iCmdType
                || 682 == m_iCmdType
                || 683 == m_iCmdType) {
            ret = true;
        }

        return ret;
    }

    /**
     * Maps only "00" to "09". Null, empty or any other text, including "0A" or "10", gives -1.
     */
    private byte getGroup(String organ)
    {
        byte by = (byte)-1;
        if (null == organ || organ.length() < 1) {
            return by;
        }

        if ("00".equals(organ)) {
            by = 0;
        } else if ("01".equals(organ)) {
            by = 1;
        } else if ("02".equals(organ)) {
            by = 2;
        } else if ("03".equals(organ)) {
            by = 3;
        } else if ("04".equals(organ)) {
            by = 4;
        }
        else if ("05".equals(organ)) {
            by = 5;
        }
        else if ("06".equals(organ)) {
            by = 6;
        }
        else if ("07".equals(organ)) {
            by = 7;
        }
        else if ("08".equals(organ)) {
            by = 8;
        }
        else if ("09".equals(organ)) {
            by = 9;
        }

        return by;
    }

    /**
     * Derives the error code from the reply's status byte. A null argument, or a second field of
     * "5D" in any case, gives 0 whatever the status says.
     */
    private int getOrigErrCode(String organ, String slotNo) {
        int iErrCode = 0;

        if (null == organ)
        {
            return iErrCode;
        }

        if (null == slotNo)
        {
            return iErrCode;
        }

        if (slotNo.equalsIgnoreCase("5D")) {
            return iErrCode;
        }

        // known codes are read as decimal, "00" means unknown, anything else as hex
        if (organ.equals("00")) {
            iErrCode = 255;
        } else if (organ.equals("01")) {
            iErrCode = 1;
        } else if (organ.equals("02")) {
            iErrCode = 2;
        } else if (organ.equals("03")) {
            iErrCode = 3;
        } else if (organ.equals("04")) {
            iErrCode = 4;
        } else if (organ.equals("16")) {
            iErrCode = 16;
        } else if (organ.equals("17")) {
            iErrCode = 17;
        } else if (organ.equals("18")) {
            iErrCode = 18;
        } else if (organ.equals("19")) {
            iErrCode = 19;
        } else if (organ.equals("32")) {
            iErrCode = 32;
        } else if (organ.equals("33")) {
            iErrCode = 33;
        } else if (organ.equals("34")) {
            iErrCode = 34;
        } else if (organ.equals("35")) {
            iErrCode = 35;
        }else if (organ.equals("48")) {
            iErrCode = 48;
        }else if (organ.equals("49")) {
            iErrCode = 49;
        }else if (organ.equals("50")) {
            iErrCode = 50;
        }else if (organ.equals("51")) {
            iErrCode = 51;
        }else if (organ.equals("64")) {
            iErrCode = 64;
        }else if (organ.equals("65")) {
            iErrCode = 65;
        }else if (organ.equals("66")) {
            iErrCode = 66;
        }else if (organ.equals("67")) {
            iErrCode = 67;
        }else if (organ.equals("80")) {
            iErrCode = 80;
        }else if (organ.equals("81")) {
            iErrCode = 81;
        }else if (organ.equals("82")) {
            iErrCode = 82;
        }else if (organ.equals("83")) {
            iErrCode = 83;
        }else if (organ.equals("84")) {
            iErrCode = 84;
        }else if (organ.equals("86")) {
            iErrCode = 86;
        }else if (organ.equals("87")) {
            iErrCode = 87;
        }else if (organ.equals("90")) {
            iErrCode = 90;
        }else if (organ.equals("91")) {
            iErrCode = 91;
        } else {
            // A string that is not hex throws NumberFormatException here. Decimal and hex readings
            // can meet: "20" parses as 0x20 = 32, the same result as the listed "32".
            iErrCode = Integer.parseInt(organ, 16);
        }

        return iErrCode;
    }

    /**
     * Without a handler the event is dropped silently.
     */
    private void sendMessageData(int what, int arg1, int arg2, Object obj) {
        if (null == m_ReceiveHandler)
        {
            return;
        }

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        m_ReceiveHandler.sendMessage(msg);
    }

    /**
     * An unparsable or empty string is invalid. A one-byte packet sums nothing, so it passes only
     * if that byte is 0. The sum wraps at 8 bits, so 0x80 + 0x80 matches a last byte of 0x00.
     */
    private boolean isValidOrigDataPacket(String strRtnData)
    {
        byte verifyByte = 0;
        byte[] strRtnBuffer = TcnUtility.hexStringToBytes(strRtnData);

        if (null == strRtnBuffer || strRtnBuffer.length < 1)
        {
            return false;
        }
        else
        {
            // the last byte is the sum of all bytes before it
            for (int i = 0, len = strRtnBuffer.length; i < len - 1; i++)
            {
                verifyByte += strRtnBuffer[i];
            }

            if (verifyByte == strRtnBuffer[strRtnBuffer.length - 1])
                return true;
            else
                return false;
        }
    }

    private void errHandle(int iErrCode)
    {
        // Codes that isErrHandleCode rejects leave the busy flag and the last recorded code as
        // they are.
        if (!isErrHandleCode(iErrCode))
        {
            return;
        }

        m_iPreErrCode = iErrCode;

        // Busy is cleared before the clear-faults request because the request methods here return
        // without sending while the writer is busy.
        m_WriteThread.setBusy(false);

        reqClearFaults();
    }

    /**
     * Parses a reply as hex text, two characters per byte. Every branch except 693 and 694 clears
     * the writer's busy flag, so the next request can go out.
     */
    private void commondAnalyseOrig(int iCmdType, String strData)
    {
        if (680 != iCmdType)
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyseOrig",
                    "commondAnalyseOrig() cmdType: " + iCmdType + " cmdData: " + strData + " getAddrNum: " + m_currentSendMsg.getAddrNum()
                    + " getSlotNo: " + m_currentSendMsg.getSlotNo());
        }

        if (null == m_ReceiveHandler) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHanBao", "commondAnalyseOrig",
                    "commondAnalyseOrig() m_ReceiveHandler is null");
            return;
        }

        // Marks nothing as outstanding before dispatching on the type that was passed in.
        m_iCmdType = -1;
        strData.substring(0, 2);
        String strCmdLow = strData.substring(2, 4);
        String strErrCode = strData.substring(4, 6);
        // the reply has to hold at least four bytes
        strData.substring(6, 8);

        // The status byte (third field) carries the code and the second field is passed as the
        // slot check.
        int errCode = getOrigErrCode(strErrCode, strCmdLow);

        m_currentSendMsg.setErrCode(errCode);

        Message msg = m_ReceiveHandler.obtainMessage();

        if (656 == iCmdType) {
            msg.what = 656;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;

            stopCmdGetDataTimer();

            m_bHaveSlotInfo = true;
            // A full scan walks addresses up to 70, one reply at a time. Each reply clears busy
            // first so querySlotExists can send the next query.
            if (m_bQueryingAllSlotNo)
            {
                if (m_currentSendMsg.getAddrNum() < 70)
                {
                     m_currentSendMsg.setAddrNum(m_currentSendMsg.getAddrNum() + 1);
                     m_currentSendMsg.setSlotNo( m_currentSendMsg.getSlotNo() + 1);
                    m_WriteThread.setBusy(false);

                    querySlotExists(m_currentSendMsg.getSerialType(), m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), m_currentSendMsg.getBoardGrp());
                }
                else
                {
                     // After the last address the counters go back to 0 and the serial port (types
                     // 1 to 4) is marked as having slots. Other types mark nothing.
                     m_currentSendMsg.setAddrNum(0);
                     m_currentSendMsg.setSlotNo(0);

                    m_WriteThread.setBusy(false);

                    if (m_currentSendMsg.getSerialType() == 1) {
                        m_bHasSeriport1 = true;
                    } else if (m_currentSendMsg.getSerialType() ==2) {
                        m_bHasSeriport2 = true;
                    } else if (m_currentSendMsg.getSerialType() ==3) {
                        m_bHasSeriport3 = true;
                    } else if (m_currentSendMsg.getSerialType() ==4) {
                        m_bHasSeriport4 = true;
                    }

                    m_bQueryingAllSlotNo = false;
                }
            }
            else
            {
                m_WriteThread.setBusy(false);
            }
            m_currentSendMsg.setBValue(false);
            // The handler gets the same instance this class keeps changing during a scan, unlike
            // 655, which builds a new MsgToSend.
            msg.obj = m_currentSendMsg;
            m_ReceiveHandler.sendMessage(msg);
        } else if (655 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 655;
            msg.arg1 = errCode;
            msg.obj = new MsgToSend(m_currentSendMsg);
            m_ReceiveHandler.sendMessage(msg);
        } else if (657 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 657;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (658 == iCmdType) {
            m_WriteThread.setBusy(false);
        } else if (659 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 659;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (660 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 660;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (661 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 661;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (662 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 662;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (663 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 663;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (664 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 664;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (665 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 665;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (666 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 666;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (693 == iCmdType) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyseOrig", "CMD_COOL_OPEN m_iNextCmd: " + m_iNextCmd + " getPram1: " + m_currentSendMsg.getPram1());
            m_WriteThread.setBusy(false);
            // A 670 follow-up is sent only when a temperature-control change was queued. Otherwise
            // the reply is consumed without any message.
            if (670 == m_iNextCmd) {
                setTempCoolControlOpen(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp(), m_currentSendMsg.getPram1());
            }
        } else if (694 == iCmdType) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyseOrig", "CMD_HEAT_OPEN m_iNextCmd: " + m_iNextCmd );

            m_WriteThread.setBusy(false);
            if (670 == m_iNextCmd) {
                setTempHeatControlOpen(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp(), m_currentSendMsg.getPram1());
            }
        } else if (670 == iCmdType) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyseOrig", "CMD_SET_TEMP_CONTROL m_iNextCmd: " + m_iNextCmd );

            m_WriteThread.setBusy(false);
            // m_iNextCmd is cleared before chaining so cool or heat is set once. Any other value
            // reports 670 to the handler.
            if (671 == m_iNextCmd) {
                m_iNextCmd = -1;
                setCool(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
            } else if (672 == m_iNextCmd) {
                m_iNextCmd = -1;
                setHeat(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
            } else {
                msg.what = 670;
                msg.arg1 = errCode;
                msg.arg2 = m_currentSendMsg.getSerialType();
                msg.obj = m_currentSendMsg.getBoardGrp();
                m_ReceiveHandler.sendMessage(msg);
            }
        } else if (671 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 671;
            msg.arg1 = errCode;
            msg.arg2 = m_currentSendMsg.getSerialType();
            msg.obj = m_currentSendMsg.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        } else if (672 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 672;
            msg.arg1 = errCode;
            msg.arg2 = m_currentSendMsg.getSerialType();
            msg.obj = m_currentSendMsg.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        } else if (673 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 673;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (683 == iCmdType) {

            m_WriteThread.setBusy(false);
            m_iCurrentTypeTempOrHum = 0 ;

            short mTemp = 0 ;
            // The temperature arrives in the status byte, not in a data field.
            mTemp = TcnUtility.hex2StringToDecimal(strErrCode);
            // Once a sensor has been seen, later readings are passed on as numbers without the
            // range check.
            if ( m_bHaveTemp ){
                sendMessageData(675, m_iTempMachineIndex , mTemp , String.valueOf(mTemp));
            }else {
                // readings of -9 to -11 or from 100 up mean no sensor
                if ((mTemp <= -9 && mTemp >= -11) || mTemp >= 100) {
                    m_bHaveTemp = false;
                    sendMessageData(675, m_iTempMachineIndex , mTemp  , "--");
                } else {
                    m_bHaveTemp = true;
                    sendMessageData(675, m_iTempMachineIndex , mTemp, String.valueOf(mTemp));
                }
            }
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse", "CMD_READ_CURRENT_TEMP getSerialType: "  + m_currentSendMsg.getSerialType() + " getBoardGrp: " + m_currentSendMsg.getBoardGrp() + " mTemp: " + mTemp +  " m_iTempMachineIndex: " + m_iTempMachineIndex);
        }
        else if (674 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 674;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);

        } else if (676 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 676;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);

        } else if (677 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 677;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (678 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 678;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);

        } else if (679 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 679;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);

        } else if (682 == iCmdType) {

            m_WriteThread.setBusy(false);
            msg.what = 682;
            msg.arg1 = errCode;
            msg.arg2 = m_currentSendMsg.getSerialType();
            msg.obj = m_currentSendMsg.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);

        } else if (680 == iCmdType) {
            m_WriteThread.setBusy(false);
            // A non-zero status means closed and zero means open. Non-hex text throws here.
            // Messages go out only when the state changes, with arg1 1 for closed and 0 for open.
            int tempInt = Integer.parseInt(strErrCode, 16);
            if (tempInt != 0) {
                m_iOpenedCount = 0;

                if (m_bDoorOpen) {
                    m_bDoorOpen = false;
                    msg.what = 680;
                    msg.arg1 = 1;
                    msg.arg2 = 1;
                    m_ReceiveHandler.sendMessage(msg);
                }

            } else {
                if (!m_bDoorOpen) {
                    // the door counts as open only after several readings in a row
                    if (m_iOpenedCount > 3) {
                        m_bDoorOpen = true;
                        msg.what = 680;
                        msg.arg1 = 0;
                        msg.arg2 = 1;
                        m_ReceiveHandler.sendMessage(msg);

                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyseOrig", "commondAnalyse() DOOR_OPEN change");
                    }

                    // Keeps the increment below from overflowing. Counting stops once the door is
                    // reported open.
                    if (m_iOpenedCount >= Integer.MAX_VALUE) {
                        m_iOpenedCount = 0;
                    }

                    m_iOpenedCount++;
                }
            }

            m_bHaveDoorSwitch = true;

        } else {
            // Unlisted types still reach the handler, with the message's default what of 0.
            m_WriteThread.setBusy(false);

            m_ReceiveHandler.sendMessage(msg);
        }
    }
}
