/*
 * Builds the payload bytes for each drive-board command and passes them to sendCMD from StandBase.
 * Each call carries a command code (0 status, 1 ship, 2 clear faults, 3 parameter query, 4
 * parameter set, 5 action, 6 work status) and the shared m_iID and m_iSN narrowed to a byte.
 * Values wider than a byte are split high byte first as value/256 then value%256, so 300 becomes
 * 1, 44. Negative delay, time and angle values are raised to 0 before encoding. sendDoActionCmd
 * records the action type that geActionType later reports.
 */
package com.tallanor.cpt_drives.DriveControl.stand;

import com.tallanor.logger.TcnLog;

/**
 * 命令基础处理，具体命令通讯数据的编写
 */

public class StandCmdBase extends StandBase {
    private final static String TAG = "StandCmdBase";

    /**
     * Delegates to the shared write thread. It reports not busy when no thread has been assigned.
     */
    public boolean isBusy() {
        if (m_WriteThread != null) {
            return m_WriteThread.isBusy();
        }

        return false;
    }

    public int geSN() {
        return m_iSN;
    }

    public int geActionType() {
        return m_iActionType;
    }

    /**
     * 查询机器状态
     *
     * @param id
     */
    public void sendQueryStatusCmd(int id) {
        // byteValue keeps only the low 8 bits, so values above 255 wrap. For example, 300 becomes
        // 44.
        byte byIDTemp = Integer.valueOf(m_iID).byteValue();
        byte bySNTemp = Integer.valueOf(m_iSN).byteValue();

        // The id argument goes to sendCMD first, while the instance's m_iID is sent separately as
        // a byte. A null payload means the command has no data bytes.
        sendCMD(id,(byte) 0, byIDTemp, bySNTemp, null);
    }

    /**
     * 选货
     *
     * @param iSlotNum   子机编号
     * @param slotNo     货道号
     * @param pickDelay  模式
     */
    public void sendShip(int iSlotNum, int slotNo, int pickDelay, int...args) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "sendShip", "slotNo: " + slotNo + " mode: " + pickDelay);

        sendShipCmd(iSlotNum, slotNo, pickDelay, args);
    }

    /**
     * 选货测试
     *
     * @param iSlotNum   子机编号
     * @param slotNo     货道号
     * @param pickDelay  模式
     */
    public void sendShipTest(int iSlotNum, int slotNo, int pickDelay, int...args) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "sendShipTest", "slotNo: " + slotNo + " mode: " + pickDelay);

        sendShipCmd(iSlotNum, slotNo, pickDelay, args);
    }

    /**
     * The payload is never shorter than 9 bytes. With 2 extra args the array is 9 long and bytes 5
     * to 8 stay 0. With 7 args it grows to 10.
     */
    private void sendShipCmd(int iID, int slotNo, int pickDelay, int...args) {
        byte[] byteSub;

        int bytelen = args != null && args.length > 0 ? args.length : 0;
        if (bytelen < 6) {
            byteSub = new byte[9];
        } else {
            byteSub = new byte[bytelen + 3];
        }

        if (pickDelay < 0) {
            pickDelay = 0;
        }

        // Slot numbers above 65535 lose their upper bits here, because slotNo/256 is also cut to
        // one byte.
        byteSub[0] = Integer.valueOf(slotNo/256).byteValue();
        byteSub[1] = Integer.valueOf(slotNo % 256).byteValue();
        byteSub[2] = Integer.valueOf(pickDelay).byteValue();

        // 附加参数逐个转成字节放在第4个字节之后
        for (int i = 0; i < bytelen; i++) {
            byteSub[3 + i] = Integer.valueOf(args[i]).byteValue();
        }

        sendCMD(iID,(byte) 1, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), byteSub);
    }

    /**
     * 清除机器故障
     *
     * @param id
     */
    public void sendCleanFaultsCmd(int id) {
        sendCMD(id,(byte) 2, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), null);
    }

    /**
     * 查询托盘参数
     *
     * @param id
     */
    public void sendQueryParamsDetectShipCmd(int id) {
        // Shares command code 3 with sendQueryParamsCmd but sends a fixed three-byte payload
        // instead of caller-supplied values.
        byte[] byteSub;

        byteSub = new byte[3];

        byteSub[0] = (byte) 0x00;
        byteSub[1] = (byte) 0xDD;
        byteSub[2] = (byte) 0x01;

        sendCMD(id,(byte) 3, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), byteSub);
    }

    /**
     * 查询温度与门状态
     *
     * @param id
     */
    public void sendQueryTempDoorCmd(int id) {
        byte[] byteSub;

        byteSub = new byte[3];

        byteSub[0] = (byte) 0x00;
        byteSub[1] = (byte) 0xDC;
        byteSub[2] = (byte) 0x02;

        sendCMD(id,(byte) 3, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), byteSub);
    }

    /**
     * 查询一些配置参数
     *
     * @param id
     * @param parametersId 参数编号
     * @param counts 参数数量
     */
    public void sendQueryParamsCmd(int id, int parametersId, int counts) {
        byte[] byteSub;

        byteSub = new byte[3];

        byteSub[0] = Integer.valueOf(parametersId / 256).byteValue();
        byteSub[1] = Integer.valueOf(parametersId % 256).byteValue();

        byteSub[2] = Integer.valueOf(counts).byteValue();


        sendCMD(id,(byte) 3, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), byteSub);
    }

    /**
     * 设置配置参数
     *
     * @param id
     * @param argusId  参数ID
     * @param argusValue 设置参数
     */
    public void sendSetParamsCmd(int id, int argusId, int argusValue) {
        byte[] byteSub;

        byteSub = new byte[5];

        // Uses the same layout as sendQueryParamsCmd (ID high, ID low, count). The count is fixed
        // at 1 because exactly one two-byte value follows.
        byteSub[0] = Integer.valueOf(argusId / 256).byteValue();
        byteSub[1] = Integer.valueOf(argusId % 256).byteValue();

        byteSub[2] = 1;

        byteSub[3] = Integer.valueOf(argusValue / 256).byteValue();
        byteSub[4] = Integer.valueOf(argusValue % 256).byteValue();

        // 发送命令
        sendCMD(id,(byte) 4, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), byteSub);
    }

    /**
     * 执行某一些动作
     *
     * @param id
     * @param type 动作类型
     * @param time 时间
     */
    public void sendDoActionCmd(int id, int type, int time, int angle) {
        // Stored before sending, so geActionType already returns the new type while the command is
        // in flight.
        m_iActionType = type;

        if (time < 0) {
            time = 0;
        }

        if (angle < 0) {
            angle = 0;
        }

        byte[] byteSub = new byte[5];
        byteSub[0] = Integer.valueOf(type).byteValue();
        // Example: time 1500 encodes as 5 and 220, since 5 × 256 + 220 = 1500.
        byteSub[1] = Integer.valueOf(time / 256).byteValue();
        byteSub[2] = Integer.valueOf(time % 256).byteValue();


        byteSub[3] = Integer.valueOf(angle / 256).byteValue();
        byteSub[4] = Integer.valueOf(angle % 256).byteValue();

        sendCMD(id,(byte) 5, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), byteSub);
    }

    /**
     * The one-byte payload holds superBoardId cut to its low 8 bits.
     */
    public void sendQyeryWorkStatusCmd(int id, int superBoardId) {
        byte[] byteSub;
        byteSub = new byte[1];
        byteSub[0] = Integer.valueOf(superBoardId).byteValue();

        sendCMD(id,(byte) 6, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), byteSub);
    }
}
