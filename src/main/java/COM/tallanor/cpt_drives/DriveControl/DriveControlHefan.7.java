package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * Builds command frames for the drive boards and routes their replies to m_ReceiveHandler. Only
 * one command is in flight at a time: requests return silently while the write thread is busy, and
 * each reply handler frees it.
 */
public class DriveControlHefan {
    private volatile boolean m_bDoorOpen                    = false;                //当前门开否，true开门状态，false关门状态
    private volatile boolean m_bHaveSlotInfo                = false;                //得到货道信息 true表示已经得到货道信息,否则表示没有得到货道信息
    private volatile boolean m_bQueryingAllSlotNo           = false;                //是否在查询全部货道号 true查询全部货道号，false不查询全部货道号
    private volatile boolean m_bHaveTemp                    = false;                //当前有温度信息 true:有温度信息  false:没有温度信息
    private volatile boolean m_bHaveDoorSwitch              = false;                //门控开关是否使用
    private volatile boolean m_bHaveSpringTempControl       = false;                //制冷加热控制方式 true:弹簧控制方式
    private volatile boolean m_bHasSeriport1                = false;                //是否有串口1
    private volatile boolean m_bHasSeriport2                = false;                //是否有串口2
    private volatile boolean m_bHasSeriport3                = false;                //是否有串口3
    private volatile boolean m_bHasSeriport4                = false;                //是否有串口4
    /**
     * Counts consecutive open readings from 980 replies; a closed reading resets it.
     */
    private volatile int m_iOpenedCount                     = 0;                    //当前门打开次数

    private volatile int m_iFloor                           = -1;                   //层号
    private volatile int m_iDirection                       = -1;                   //方向
    private volatile int m_iParmAddr                        = -1;                   //参数地址
    private volatile int m_iCurrentTypeTempOrHum            = 0;                    //取状态类型，0表示温度，1表示温度和湿度
    /**
     * This starts at -1, which command 940 sends as 0xFFFF and command 939 as 0xFF.
     */
    private volatile int m_iParmValue                       = -1;                   //参数值
    private volatile int m_iSetId                           = -1;                   //要设置的板ID
    private volatile int m_iCmdType                         = -1;                   //当前队列指令类型
    private volatile int m_iPreErrCode                      = 0;                    //上次处理的错误码

    /**
     * Holds the follow-up command chained from replies: 970 after 993 or 994, and 971 or 972 after
     * 970.
     */
    private volatile int m_iNextCmd                         = -1;                   //下一次需要发送的指令
    private volatile int m_iTempMachineIndex                = 0;                    //温控制柜索引号

    private volatile MsgToSend m_currentSendMsg = new MsgToSend();
    private Handler m_ReceiveHandler = null;
    private WriteThread m_WriteThread                       = null;                 //发送线程


    //设置板ID 938
    private void reqSetId() {
        if (m_WriteThread == null)
            return;

        // A refused request is dropped, not queued.
        if (m_WriteThread.isBusy() == true) {
            return;
        }

        // -1 is the initial value, so a negative id means none has been set and nothing is sent.
        if (m_iSetId < 0)
            return;

        // This is set only after the guards pass, so a refused request leaves the previous command
        // type in place. commondAnalyseOrig resets it to -1.
        m_iCmdType = 938;

        // byteValue keeps only the low 8 bits, so an id of 300 is sent as 44.
        byte byte_pram0 = Integer.valueOf(m_iSetId).byteValue();
        byte byte_pram1 = byte_pram0;
        byte byte_pram2 = (byte) 0x03;
        // In every frame here, the second byte counts the bytes from the command byte up to, but
        // not including, the 0x03 byte. The byte before 0x03 is the byte sum of the parameters;
        // with a single parameter, as here, that is the parameter repeated.
        byte[] mCmdBuffer = {
                (byte) 0x02, (byte) 0x03, (byte) 0x80, byte_pram0, byte_pram1, byte_pram2, (byte) 0x00
        };
        // The check byte covers every byte before it, so it is computed only after all parameters
        // are in place.
        mCmdBuffer[6] = getCheckXorData(mCmdBuffer[0], mCmdBuffer[1], mCmdBuffer[2], mCmdBuffer[3], mCmdBuffer[4], mCmdBuffer[5]);
        writeData(938, mCmdBuffer);
    }

    //设置驱动板出货时的灯发光的时间步长 939
    private void reqSetLightOutStep() {
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy() == true) {
            return;
        }

        m_iCmdType = 939;
        byte byte_pram0 = m_currentSendMsg.getBoardGrp();
        byte byte_pram1 = Integer.valueOf(m_iParmValue).byteValue();
        // The sum wraps at 8 bits. For example, group 100 and value 200 give 300, which is sent as
        // 44 (0x2C).
        byte byte_pram2 = (byte) (byte_pram0 + byte_pram1);
        byte[] mCmdBuffer = {
                (byte) 0x02, (byte) 0x04, (byte) 0x81, byte_pram0, byte_pram1, byte_pram2, (byte) 0x03, (byte) 0x00
        };
        mCmdBuffer[7] = getCheckXorData(mCmdBuffer[0], mCmdBuffer[1], mCmdBuffer[2], mCmdBuffer[3], mCmdBuffer[4], mCmdBuffer[5], mCmdBuffer[6]);
        writeData(939, mCmdBuffer);
    }

    // 940 设置参数
    private void reqSetParameters() {
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy() == true) {
            return;
        }

        m_iCmdType = 940;

        int temp;
        if (m_iParmValue < 0) {
            //负数按16位补码发送
            temp = ((int) Short.MAX_VALUE) + ((int) Short.MAX_VALUE) + 2 - Math.abs(m_iParmValue);
        } else {
            temp = m_iParmValue;
        }
        String str = TcnUtility.deciToHexData(temp);
        if (str.length() < 1)
            return;

        // Padding to four hex digits makes hexStringToBytes yield exactly two bytes. For example,
        // 31 gives "1F", which is padded to "001F" and becomes 0x00 and 0x1F.
        if (str.length() == 1)
            str = "000" + str;
        else if (str.length() == 2)
            str = "00" + str;
        else if (str.length() == 3)
            str = "0" + str;


        byte[] byteArray = TcnUtility.hexStringToBytes(str);

        // Any value that does not come out as exactly two bytes, such as one above 0xFFFF, stops
        // here and no frame is sent.
        if (byteArray == null || byteArray.length != 2)
            return;

        byte byte_pram0 = this.m_currentSendMsg.getBoardGrp();
        // Only the low 8 bits of the address are sent.
        byte byte_pram1 = Integer.valueOf(m_iParmAddr).byteValue();            //参数地址
        byte byte_pram2 = byteArray[0];                                        //高八位
        byte byte_pram3 = byteArray[1];                                        //低八位
        // This is the byte sum of the four parameters, wrapping at 8 bits. For example, group 1,
        // address 2, 0x00 and 0x1F give 0x22.
        byte byte_pram4 = (byte) (byte_pram0 + byte_pram1 + byte_pram2 + byte_pram3);

        byte[] mCmdBuffer = {(byte) 0x02, (byte) 0x06, (byte) 0x82, byte_pram0, byte_pram1, byte_pram2, byte_pram3, byte_pram4, (byte) 0x03, (byte) 0x00};
        mCmdBuffer[9] = getCheckXorData(mCmdBuffer[0], mCmdBuffer[1], mCmdBuffer[2], mCmdBuffer[3], mCmdBuffer[4], mCmdBuffer[5], mCmdBuffer[6], mCmdBuffer[7], mCmdBuffer[8]);
        writeData(940, mCmdBuffer);
    }

    //设置工厂默认值 941
    private void reqFactoryReset() {
        if (m_WriteThread.isBusy() == true) {
            return;
        }

        m_iCmdType = 941;
        byte byte_pram0 = m_currentSendMsg.getBoardGrp();
        byte[] mCmdBuffer = {(byte) 0x02, (byte) 0x03, (byte) 0x83, byte_pram0, byte_pram0, (byte) 0x03, (byte) 0x00};
        mCmdBuffer[6] = getCheckXorData(mCmdBuffer[0], mCmdBuffer[1], mCmdBuffer[2], mCmdBuffer[3], mCmdBuffer[4], mCmdBuffer[5]);
        writeData(941, mCmdBuffer);
    }

    //光电检测 942
    private void reqLightDetect() {
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy() == true) {
            return;
        }

        // Direction and floor both start at -1, and both must be set before the frame is sent.
        if (m_iDirection < 0)
            return;

        if (m_iFloor < 0)
            return;

        m_iCmdType = 942;

        byte byte_pram0 = m_currentSendMsg.getBoardGrp();
        byte byte_pram1 = Integer.valueOf(m_iDirection).byteValue();
        byte byte_pram2 = Integer.valueOf(m_iFloor).byteValue();
        byte byte_pram3 = (byte) (byte_pram0 + byte_pram1 + byte_pram2);

        byte[] mCmdBuffer = {(byte) 0x02, (byte) 0x05, (byte) 0x84, byte_pram0, byte_pram1, byte_pram2, byte_pram3, (byte) 0x03, (byte) 0x00};
        mCmdBuffer[8] = getCheckXorData(mCmdBuffer[0], mCmdBuffer[1], mCmdBuffer[2], mCmdBuffer[3], mCmdBuffer[4], mCmdBuffer[5], mCmdBuffer[6], mCmdBuffer[7]);
        writeData(942, mCmdBuffer);
    }

    //出货检测 943
    private void reqShipDetect() {
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy() == true) {
            return;
        }

        m_iCmdType = 943;

        byte byte_pram0 = m_currentSendMsg.getBoardGrp();
        byte byte_pram1 = byte_pram0;
        byte byte_pram2 = (byte) 0x03;
        byte[] mCmdBuffer = {(byte) 0x02, (byte) 0x03, (byte) 0x85, byte_pram0, byte_pram1, byte_pram2, (byte) 0x00};
        mCmdBuffer[6] = getCheckXorData(mCmdBuffer[0], mCmdBuffer[1], mCmdBuffer[2], mCmdBuffer[3], mCmdBuffer[4], mCmdBuffer[5]);
        writeData(943, mCmdBuffer);
    }

//*********************************************************************************************************************

    //判断是否属于原始指令
    private boolean isOrigCmd() {
        // Only the listed codes count; the 938 to 943 requests above are not among them.
        if (955 == m_iCmdType
                || 956 == m_iCmdType
                || 957 == m_iCmdType
                || 958 == m_iCmdType
                || 959 == m_iCmdType
                || 960 == m_iCmdType
                || 961 == m_iCmdType
                || 962 == m_iCmdType
                || 963 == m_iCmdType
                || 964 == m_iCmdType
                || 965 == m_iCmdType
                || 966 == m_iCmdType
                || 970 == m_iCmdType // CMD_SET_TEMP_CONTROL
                || 971 == m_iCmdType
                || 972 == m_iCmdType
                || 973 == m_iCmdType
                || 974 == m_iCmdType
                || 976 == m_iCmdType
                || 977 == m_iCmdType
                || 978 == m_iCmdType
                || 979 == m_iCmdType
                || 980 == m_iCmdType // 查询门状态
                || 993 == m_iCmdType // CMD_COOL_OPEN
                || 994 == m_iCmdType // CMD_HEAT_OPEN
                || 982 == m_iCmdType
                || 983 == m_iCmdType // CMD_READ_CURRENT_TEMP_SPRING 当前温度读取
        ) {
            return true;
        }

        return false;
    }

    //获取组号 "00"->0, "01"->1 ... "09"->9，其他返回-1
    private byte getGroup(String str) {
        int iGroup = -1;

        // Only the exact strings "00" to "09" map to a group. "0A", "10" or "1" give -1, which is
        // returned as the byte 0xFF.
        if (str == null || str.length() < 1)
            return (byte) iGroup;

        if ("00".equals(str)) {
            iGroup = 0;
        } else if ("01".equals(str)) {
            iGroup = 1;
        } else if ("02".equals(str)) {
            iGroup = 2;
        } else if ("03".equals(str)) {
            iGroup = 3;
        } else if ("04".equals(str)) {
            iGroup = 4;
        } else if ("05".equals(str)) {
            iGroup = 5;
        } else if ("06".equals(str)) {
            iGroup = 6;
        } else if ("07".equals(str)) {
            iGroup = 7;
        } else if ("08".equals(str)) {
            iGroup = 8;
        } else if ("09".equals(str)) {
            iGroup = 9;
        }

        return (byte) iGroup;
    }

    //解析原始错误码，已知错误码按十进制取值，其他按十六进制解析
    private int getOrigErrCode(String strErrCode, String strCmdFlag) {
        if (strErrCode == null)
            return 0;

        if (strCmdFlag == null)
            return 0;

        // A "5D" flag, in either case, reports no error whatever the code field holds.
        if (strCmdFlag.equalsIgnoreCase("5D")) {
            return 0;
        }

        int mErrCode;

        // "00" maps to 255, so this method returns 0 only for a null argument or the "5D" flag.
        if (strErrCode.equals("00")) {
            mErrCode = 255;
        } else if (strErrCode.equals("01")) {
            mErrCode = 1;
        } else if (strErrCode.equals("02")) {
            mErrCode = 2;
        } else if (strErrCode.equals("03")) {
            mErrCode = 3;
        } else if (strErrCode.equals("04")) {
            mErrCode = 4;
        } else if (strErrCode.equals("16")) {
            mErrCode = 16;
        } else if (strErrCode.equals("17")) {
            mErrCode = 17;
        } else if (strErrCode.equals("18")) {
            mErrCode = 18;
        } else if (strErrCode.equals("19")) {
            mErrCode = 19;
        } else if (strErrCode.equals("32")) {
            mErrCode = 32;
        } else if (strErrCode.equals("33")) {
            mErrCode = 33;
        } else if (strErrCode.equals("34")) {
            mErrCode = 34;
        } else if (strErrCode.equals("35")) {
            mErrCode = 35;
        } else if (strErrCode.equals("48")) {
            mErrCode = 48;
        } else if (strErrCode.equals("49")) {
            mErrCode = 49;
        } else if (strErrCode.equals("50")) {
            mErrCode = 50;
        } else if (strErrCode.equals("51")) {
            mErrCode = 51;
        } else if (strErrCode.equals("64")) {
            mErrCode = 64;
        } else if (strErrCode.equals("65")) {
            mErrCode = 65;
        } else if (strErrCode.equals("66")) {
            mErrCode = 66;
        } else if (strErrCode.equals("67")) {
            mErrCode = 67;
        } else if (strErrCode.equals("80")) {
            mErrCode = 80;
        } else if (strErrCode.equals("81")) {
            mErrCode = 81;
        } else if (strErrCode.equals("82")) {
            mErrCode = 82;
        } else if (strErrCode.equals("83")) {
            mErrCode = 83;
        } else if (strErrCode.equals("84")) {
            mErrCode = 84;
        } else if (strErrCode.equals("86")) {
            mErrCode = 86;
        } else if (strErrCode.equals("87")) {
            mErrCode = 87;
        } else if (strErrCode.equals("90")) {
            mErrCode = 90;
        } else if (strErrCode.equals("91")) {
            mErrCode = 91;
        } else {
            // Codes not listed above are read as hex, while the listed ones keep their decimal
            // digits. So "1A" gives 26, and "20" gives 32, the same as "32". A non-hex string
            // throws NumberFormatException.
            mErrCode = Integer.parseInt(strErrCode, 16);
        }

        return mErrCode;
    }

    //校验原始数据包：前面各字节之和须等于最后一个字节
    private boolean isValidOrigDataPacket(String strOrigData) {
        byte[] recBytes = TcnUtility.hexStringToBytes(strOrigData);

        if (recBytes == null || recBytes.length < 1) {
            return false;
        }

        byte sum = 0;
        // The sum wraps at 8 bits, so 01 02 03 passes and 01 02 04 fails. A single-byte packet
        // sums to 0, so it is valid only if that byte is 0.
        for (int i = 0, length = recBytes.length; i < (length - 1); i++) {
            sum += recBytes[i];
        }

        if (sum == recBytes[recBytes.length - 1]) {
            return true;
        } else {
            return false;
        }
    }

    //错误处理
    private void errHandle(int errCode) {
        // Codes that isErrHandleCode rejects leave all state untouched.
        if (isErrHandleCode(errCode) == false)
            return;

        // The code is stored, and then busy is cleared ahead of reqClearFaults, because the
        // request methods in this class send nothing while the write thread is busy.
        m_iPreErrCode = errCode;
        // 复位当前操作指令
        m_WriteThread.setBusy(false);
        // 清除故障
        reqClearFaults();
    }

//*********************************************************************************************************************
    //解析原始指令的应答数据
    private void commondAnalyseOrig(int cmdType, String cmdData) {
        if (980 != cmdType) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "commondAnalyseOrig",
                    "commondAnalyseOrig() cmdType: " + cmdType
                            + " cmdData: " + cmdData
                            + " getAddrNum: " + this.m_currentSendMsg.getAddrNum()
                            + " getSlotNo: " + this.m_currentSendMsg.getSlotNo());
        }

        // This returns before m_iCmdType is cleared and before the write thread's busy flag is
        // released, so both keep their values.
        if (this.m_ReceiveHandler == null) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHefan", "commondAnalyseOrig", "commondAnalyseOrig() m_ReceiveHandler is null");
            return;
        }

        // This is cleared before the data is parsed, so isOrigCmd returns false from here on even
        // if the substring calls below throw.
        m_iCmdType = -1;    //清除当前指令类型

        // The reply must hold at least eight characters, with the flag at 2-3 and the error code
        // at 4-5.
        String strFlag = cmdData.substring(2, 4);
        String strErrCode = cmdData.substring(4, 6);
        cmdData.substring(6, 8);    //数据不足8个字符时抛出异常
        int mErrCode = getOrigErrCode(strErrCode, strFlag);
        m_currentSendMsg.setErrCode(mErrCode);

        Message msg = this.m_ReceiveHandler.obtainMessage();
        if (956 == cmdType) {
            msg.what = 956;
            msg.arg1 = this.m_currentSendMsg.getSlotNo();
            msg.arg2 = mErrCode;
            this.m_currentSendMsg.setBValue(false);
            // A new MsgToSend is posted instead of m_currentSendMsg itself, because
            // m_currentSendMsg is advanced below for the next query.
            msg.obj = new MsgToSend(this.m_currentSendMsg);

            this.m_ReceiveHandler.sendMessage(msg);

            stopCmdGetDataTimer();    //停止指令失败监测线程

            m_bHaveSlotInfo = true;    //通知查询线程有查询到货道信息
            if (this.m_bQueryingAllSlotNo == true) {
                // Address and slot advance together. The reply for address 69 triggers the query
                // for 70, and the reply for 70 ends the scan.
                if (this.m_currentSendMsg.getAddrNum() < 70) {
                    //最多查询到70号地址
                    this.m_currentSendMsg.setAddrNum(this.m_currentSendMsg.getAddrNum() + 1);
                    this.m_currentSendMsg.setSlotNo(this.m_currentSendMsg.getSlotNo() + 1);

                    // Busy is released before the next query, so that query is sent with the write
                    // thread idle.
                    m_WriteThread.setBusy(false);
                    //命令下一个查询
                    querySlotExists(this.m_currentSendMsg.getSerialType()
                            , this.m_currentSendMsg.getSlotNo()
                            , this.m_currentSendMsg.getAddrNum()
                            , this.m_currentSendMsg.getBoardGrp());
                } else {
                    // Address and slot go back to 0 and the serial port is recorded as having a
                    // board. Only serial types 1 to 4 are recorded.
                    this.m_currentSendMsg.setAddrNum(0);
                    this.m_currentSendMsg.setSlotNo(0);

                    m_WriteThread.setBusy(false);//重置为空闲

                    //查询结束后，记录该串口下有机芯板
                    if (this.m_currentSendMsg.getSerialType() == 1) {
                        m_bHasSeriport1 = true;//串口1有机芯板
                    } else if (this.m_currentSendMsg.getSerialType() == 2) {
                        m_bHasSeriport2 = true;//串口2有机芯板
                    } else if (this.m_currentSendMsg.getSerialType() == 3) {
                        m_bHasSeriport3 = true;//串口3有机芯板
                    } else if (this.m_currentSendMsg.getSerialType() == 4) {
                        m_bHasSeriport4 = true;//串口4有机芯板
                    }

                    m_bQueryingAllSlotNo = false;
                }
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (955 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 955;
            msg.arg1 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (957 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 957;
            msg.arg1 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (958 == cmdType) {
            // 958 only frees the write thread; nothing is posted.
            m_WriteThread.setBusy(false);
        } else if (959 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 959;
            msg.arg1 = this.m_currentSendMsg.getSlotNo();
            msg.arg2 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (960 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 960;
            msg.arg1 = this.m_currentSendMsg.getSlotNo();
            msg.arg2 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (961 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 961;
            msg.arg1 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (962 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 962;
            msg.arg1 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (963 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 963;
            msg.arg1 = this.m_currentSendMsg.getSlotNo();
            msg.arg2 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (964 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 964;
            msg.arg1 = this.m_currentSendMsg.getSlotNo();
            msg.arg2 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (965 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 965;
            msg.arg1 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (966 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 966;
            msg.arg1 = this.m_currentSendMsg.getSlotNo();
            msg.arg2 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (993 == cmdType) {
            // 993	    CMD_COOL_OPEN
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "commondAnalyseOrig",
                    "CMD_COOL_OPEN m_iNextCmd: " + this.m_iNextCmd + " getPram1: " + this.m_currentSendMsg.getPram1());
            // Busy is released first so the chained request is made with the write thread idle.
            // The chain starts only when 970 is the queued next command, and m_iNextCmd is left
            // unchanged here.
            m_WriteThread.setBusy(false);
            if (970 == m_iNextCmd) {
                setTempCoolControlOpen(this.m_currentSendMsg.getSerialType(), this.m_currentSendMsg.getBoardGrp(), this.m_currentSendMsg.getPram1());
            }
        } else if (994 == cmdType) {
            // 994	    CMD_HEAT_OPEN
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "commondAnalyseOrig",
                    "CMD_HEAT_OPEN m_iNextCmd: " + this.m_iNextCmd);
            m_WriteThread.setBusy(false);
            if (970 == m_iNextCmd) {
                setTempHeatControlOpen(this.m_currentSendMsg.getSerialType(), this.m_currentSendMsg.getBoardGrp(), this.m_currentSendMsg.getPram1());
            }
        } else if (970 == cmdType) {
            // 970		CMD_SET_TEMP_CONTROL
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "commondAnalyseOrig",
                    "CMD_SET_TEMP_CONTROL m_iNextCmd: " + this.m_iNextCmd);
            m_WriteThread.setBusy(false);
            if (971 == m_iNextCmd) {
                // This is cleared before the chained call, so a later 970 reply posts its result
                // instead of chaining again.
                m_iNextCmd = -1;
                this.setCool(this.m_currentSendMsg.getSerialType(), this.m_currentSendMsg.getBoardGrp());
            } else if (972 == m_iNextCmd) {
                m_iNextCmd = -1;
                this.setHeat(this.m_currentSendMsg.getSerialType(), this.m_currentSendMsg.getBoardGrp());
            } else {
                // Without a queued 971 or 972, the 970 result goes to the handler together with
                // the serial type and board group.
                msg.what = 970;
                msg.arg1 = mErrCode;
                msg.arg2 = this.m_currentSendMsg.getSerialType();
                msg.obj = this.m_currentSendMsg.getBoardGrp();
                this.m_ReceiveHandler.sendMessage(msg);
            }
        } else if (971 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 971;
            msg.arg1 = mErrCode;
            msg.arg2 = this.m_currentSendMsg.getSerialType();
            msg.obj = this.m_currentSendMsg.getBoardGrp();
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (972 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 972;
            msg.arg1 = mErrCode;
            msg.arg2 = this.m_currentSendMsg.getSerialType();
            msg.obj = this.m_currentSendMsg.getBoardGrp();
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (973 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 973;
            msg.arg1 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (983 == cmdType) { //983		CMD_READ_CURRENT_TEMP_SPRING
            m_WriteThread.setBusy(false);

            m_iCurrentTypeTempOrHum = 0;            //表示取温度

            // For this reply the error-code field carries the temperature. The result is posted
            // under what 975, not 983.
            short mTemp = TcnUtility.hex2StringToDecimal(strErrCode);

            msg.what = 975;
            msg.arg1 = this.m_iTempMachineIndex;
            msg.arg2 = mTemp;
            // Once one valid reading has been seen, m_bHaveTemp stays true and later -9, -11 or
            // 100+ are posted as numbers. Before that, such values post "--".
            if (m_bHaveTemp) {
                msg.obj = String.valueOf(mTemp);
            } else {
                if ((mTemp == -9) || (mTemp == -11) || mTemp >= 100) {
                    msg.obj = "--";
                    m_bHaveTemp = false;
                } else {
                    m_bHaveTemp = true;
                    m_bHaveSpringTempControl = true;
                    msg.obj = String.valueOf(mTemp);
                }
            }

            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "commondAnalyseOrig",
                    "commondAnalyseOrig()"
                            + " CMD_READ_CURRENT_TEMP_SPRING"
                            + " getSerialType: " + this.m_currentSendMsg.getSerialType()
                            + " getBoardGrp: " + this.m_currentSendMsg.getBoardGrp()
                            + " mTemp: " + mTemp
                            + " m_iTempMachineIndex: " + this.m_iTempMachineIndex);

            //主控板有接电子控温的时候就不转发当前温度信息
            String temp = TcnShareUseData.getInstance().getSerPortTempControl();

            // The flags above are updated either way, but the reading is posted only when the
            // serial-port temperature setting is null or empty.
            if (TextUtils.isEmpty(temp)) {
                this.m_ReceiveHandler.sendMessage(msg);
            }
        } else if (974 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 974;
            msg.arg1 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (976 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 976;
            msg.arg1 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (977 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 977;
            msg.arg1 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (978 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 978;
            msg.arg1 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (979 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 979;
            msg.arg1 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (982 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 982;
            msg.arg1 = mErrCode;
            msg.arg2 = this.m_currentSendMsg.getSerialType();
            msg.obj = this.m_currentSendMsg.getBoardGrp();
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (980 == cmdType) {
            // 980		查询门状态
            m_WriteThread.setBusy(false);

            int mValue = Integer.parseInt(strErrCode, 16);
            // A nonzero value in the error-code field means closed. It resets the open streak and
            // notifies only on a change from open to closed.
            if (mValue != 0) {//表示关门
                m_iOpenedCount = 0;

                if (m_bDoorOpen == true) {
                    m_bDoorOpen = false;

                    msg.what = 980;
                    msg.arg1 = 1;    //门已关
                    msg.arg2 = 1;
                    this.m_ReceiveHandler.sendMessage(msg);
                }
            } else {    //表示开门
                if (m_bDoorOpen == false) {
                    // The count is tested before it is incremented, so the open state is reported
                    // on the fifth consecutive open reading. Counts 0 to 3 are not above 3; count
                    // 4 is. Counting then stops until a closed reading resets it.
                    if (m_iOpenedCount > 3) {
                        m_bDoorOpen = true;

                        msg.what = 980;
                        msg.arg1 = 0;    //门已开
                        msg.arg2 = 1;
                        this.m_ReceiveHandler.sendMessage(msg);

                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "commondAnalyseOrig", "commondAnalyse() DOOR_OPEN change");
                    }

                    if (m_iOpenedCount >= Integer.MAX_VALUE) {
                        m_iOpenedCount = 0;
                    }

                    m_iOpenedCount++;
                }
            }

            // Any 980 reply, open or closed, marks the door switch as present.
            m_bHaveDoorSwitch = true;
        } else {
            // Unlisted codes are posted with the message as obtained, with no what or arguments
            // set.
            m_WriteThread.setBusy(false);

            this.m_ReceiveHandler.sendMessage(msg);
        }
    }
}
