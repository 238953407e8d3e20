package com.tallanor.cpt_drives.DriveControl.fdzk;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;

/**
 * Drive control for the FdZk board. Builds and sends the query, set, detect and ship commands,
 * and works with the shared message and write thread fields.
 */
public class DriveControlFdZk {

    /**
     * -1 means unset for all three door control bytes. Each matching send method writes nothing
     * while its byte is -1.
     */
    private volatile byte m_bDoorControl = -1; //出货门控制
    private volatile byte m_bDoorControlShip = -1; //出货门控制出货
    private volatile byte m_bDoorControlShipTest = -1; //出货门控制出货测试

    /**
     * These keep -1 until a request stores a value, and each one keeps its last value after the
     * command has run.
     */
    private volatile int m_iFloor = -1; //灯光检测层
    private volatile int m_iDirection = -1; //灯光检测方向
    private volatile int m_iParmAddr = -1; //参数地址
    private volatile int m_iParmValue = -1; //参数值

    private volatile int m_iSetId = -1; //ID
    private volatile int m_iCmdType = -1; //发送的命令
    /**
     * This holds the command that follows the status query, or -1 for none.
     */
    private volatile int m_iNextCmd = -1; //需继续发送的指令
    /**
     * This starts as an empty MsgToSend, so slot number, pay method and board group come from its
     * defaults until the first request replaces it.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    /**
     * Every send method returns at once while this is null.
     */
    private WriteThread m_WriteThread = null;

    /**
     * 清除故障
     * @param errMsgType
     * @param errMsgId
     */
    public void reqClearFaults(final int errMsgType, final byte errMsgId) {
        if (m_WriteThread == null) {
            return;
        }
        // When busy, a busy message is sent for this command instead. m_currentSendMsg and
        // m_iNextCmd are then left as they were.
        if(m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2116, 20, -1, -1, errMsgId, 2000);
            return;
        }
        // Every public request follows the same order. The message is stored first, then
        // m_iNextCmd records the command, and then only a status query is written. reqQueryStatus
        // reads the board group from m_currentSendMsg, so the message must be set before the call.
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2116, 20, -1, false, errMsgId, 2000);
        m_iNextCmd = 2116;
        reqQueryStatus();
    }

    /**
     * 查询参数
     * @param addr
     * @param errMsgType
     * @param errMsgId
     */
    public void reqQueryParameters(int addr, final int errMsgType, final byte errMsgId) {
        // A negative address returns without any busy message or reply.
        if(addr < 0){
            return;
        }
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2117, 20, addr, -1, errMsgId, 2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2117, 20, addr, false, errMsgId, 2000);
        m_iNextCmd = 2117;
        // The address is kept for the command that follows the status reply.
        m_iParmAddr = addr;
        reqQueryStatus();
    }

    /**
     * 查询驱动板
     * @param errMsgType
     * @param errMsgId
     */
    public void reqQueryDriverBoard(final int errMsgType, final byte errMsgId) {
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2118, 20, -1, -1, errMsgId, 2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2118, 20, -1, false, errMsgId, 2000);
        m_iNextCmd = 2118;
        reqQueryStatus();
    }

    /**
     * 设置开关输出状态
     * @param parmAddr
     * @param parmValue
     * @param errMsgType
     * @param errMsgId
     */
    public void reqSetSwitchOutPutStatus(int parmAddr, int parmValue, final int errMsgType, final byte errMsgId) {
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2119, 20, parmAddr, parmValue, errMsgId, 2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2119, 20, parmAddr, parmValue, errMsgId, 2000);
        m_iNextCmd = 2119;
        reqQueryStatus();
    }

    /**
     * 设置ID
     * @param setId
     * @param errMsgType
     * @param errMsgId
     */
    public void reqSetId(int setId,final int errMsgType,final byte errMsgId) {
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2120, 20, setId, -1, errMsgId, 2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2120, 20, setId, false, errMsgId, 2000);
        m_iNextCmd = 2120;
        // The new ID is kept for the command that follows the status reply.
        m_iSetId = setId;
        reqQueryStatus();
    }

    /**
     * 设置灯光输出层
     * @param step
     * @param errMsgType
     * @param errMsgId
     */
    public void reqSetLightOutStep(int step,final int errMsgType,final byte errMsgId) {
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2121, 20, step, -1, errMsgId, 2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2121, 20, step, -1, errMsgId, 2000);
        // step is stored in m_iParmValue, not m_iParmAddr.
        m_iNextCmd = 2121;
        m_iParmValue = step;
        reqQueryStatus();
    }

    /**
     * 设置参数
     * @param setAddr
     * @param setValue
     * @param errMsgType
     * @param errMsgId
     */
    public void reqSetParameters(int setAddr,int setValue,final int errMsgType,final byte errMsgId) {
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2122, 20, setAddr, setValue, errMsgId, 2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2122, 20, setAddr, setValue, errMsgId, 2000);
        m_iNextCmd = 2122;
        // Address and value are both kept for the command that follows the status reply.
        m_iParmAddr = setAddr;
        m_iParmValue = setValue;
        reqQueryStatus();
    }

    /**
     * 恢复出厂设置
     * @param errMsgType
     * @param errMsgId
     */
    public void reqFactoryReset(final int errMsgType,final byte errMsgId) {
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2123, 20, -1, -1, errMsgId, 2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2123, 20, -1, -1, errMsgId, 2000);
        m_iNextCmd = 2123;
        reqQueryStatus();
    }

    /**
     * 灯光检测
     */
    public void reqLightDetect(int floor,int direction,final int errMsgType,final byte errMsgId) {
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2124, 20, -1, -1, errMsgId, 2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2124, 20, floor, direction, errMsgId, 2000);
        m_iNextCmd = 2124;
        // Floor and direction are kept for the command that follows the status reply.
        m_iFloor = floor;
        m_iDirection = direction;
        reqQueryStatus();
    }

    /**
     * 按选项名做灯光检测，选项依次对应层1~8的方向0和1
     */
    public void reqLightDetect(String columnNo,final int errMsgType,final byte errMsgId) {
        if(null == columnNo || columnNo.length() < 1){
            return;
        }

        if(columnNo.equals(LIGHT_CHECK_SELECT[0])){
            reqLightDetect(1, 0, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[1])){
            reqLightDetect(1, 1, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[2])){
            reqLightDetect(2, 0, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[3])){
            reqLightDetect(2, 1, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[4])){
            reqLightDetect(3, 0, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[5])){
            reqLightDetect(3, 1, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[6])){
            reqLightDetect(4, 0, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[7])){
            reqLightDetect(4, 1, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[8])){
            reqLightDetect(5, 0, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[9])){
            reqLightDetect(5, 1, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[10])){
            reqLightDetect(6, 0, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[11])){
            reqLightDetect(6, 1, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[12])){
            reqLightDetect(7, 0, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[13])){
            reqLightDetect(7, 1, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[14])){
            reqLightDetect(8, 0, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[15])){
            reqLightDetect(8, 1, errMsgType, errMsgId);
        }
    }

    /**
     * 出货检测
     * @param errMsgType
     * @param errMsgId
     */
    public void reqShipDetect(final int errMsgType,final byte errMsgId) {
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2125, 20, -1, -1, errMsgId, 2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2125, 20, -1, -1, errMsgId, 2000);
        m_iNextCmd = 2125;
        reqQueryStatus();
    }

    /**
     * 开关输入检测
     * @param parmValue
     * @param errMsgType
     * @param errMsgId
     */
    public void reqSwitchInPutDetect(int parmValue, final int errMsgType,final byte errMsgId) {
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2126, 20, parmValue, -1, errMsgId, 2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2126, 20, parmValue, -1, errMsgId, 2000);
        m_iNextCmd = 2126;
        reqQueryStatus();
    }

    /**
     * 出货过程中获取出货结果
     */
    private void reqQueryShipStatusWhenShip() {
        // 2131 is stored as the command to follow, and the frame sent is still the 2105 status
        // query.
        m_iNextCmd = 2131;
        reqQueryStatus(false);
    }

    /**
     * 查询状态，不继续发送其他指令
     */
    private void reqQueryTakeGoodsStatus(){
        // -1 means no further command follows the status reply.
        m_iNextCmd = -1;
        reqQueryStatus(false);
    }

    /**
     * 查询状态
     */
    private void reqQueryStatus(boolean status){
        // The boolean argument is not read. This sends the same frame as reqQueryStatus().
        if (m_WriteThread == null) {
            return;
        }
        // This returns silently when busy. The public callers may already have stored
        // m_currentSendMsg and m_iNextCmd by this point, and they stay stored.
        if(m_WriteThread.isBusy()) return;

        m_iCmdType = 2105;
        int size = 7;
        byte[] data = new byte[size];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x01;
        data[3] = (byte) m_currentSendMsg.getBoardGrp();
        // The board group is written into both data[3] and data[4].
        data[4] = (byte) m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        // The XOR check covers bytes 0 to 5, including the 0x03 end byte.
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(m_iCmdType, data);
    }

    /**
     * 按指定串口和板组查询状态
     */
    private void queryStatus(int slotNo,byte grpNum){
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()) return;

        m_iCmdType = 2105;
        int size = 7;
        byte[] data = new byte[size];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x01;
        data[3] = grpNum;
        data[4] = grpNum;
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        // This goes to the given slotNo and group rather than to those of m_currentSendMsg, and it
        // leaves m_currentSendMsg unchanged.
        writeData(m_iCmdType, slotNo, data);
    }

    /**
     * 查询状态
     */
    private void reqQueryStatus(){
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()) return;

        m_iCmdType = 2105;
        int size = 7;
        byte[] data = new byte[size];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x01;
        data[3] = (byte) m_currentSendMsg.getBoardGrp();
        data[4] = (byte) m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(m_iCmdType, data);
    }

    /**
     * 指定出货模式
     */
    private void reqShipWithMode(int mode){
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()) return;
        // A negative address number sends nothing, because data[4] would carry it.
        if(m_currentSendMsg.getAddrNum() < 0) return;

        m_iCmdType = 2106;
        int type = 0;

        // Only modes 0 to 3, 6 and 7 are passed through. Any other mode is sent as 0.
        if(mode == 0){
            type = 0;
        }else if(mode == 1){
            type = 1;
        }else if(mode == 2){
            type = 2;
        }else if(mode == 3){
            type = 3;
        } else if(mode == 6){
            type = 6;
        } else if(mode == 7){
            type = 7;
        }

        int size = 10;
        byte[] data = new byte[size];
        data[0] = 0x02;
        // This byte equals the number of bytes from data[2] up to the 0x03 end byte, which is six
        // here, three in the status frame and four in the door frames. Adding a field means
        // changing it along with size.
        data[1] = 0x06;
        data[2] = 0x02;
        data[3] = (byte)m_currentSendMsg.getBoardGrp();
        data[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
        data[5] = (byte)type;//出货模式
        data[6] = 0x00;
        // The sum byte keeps only the low 8 bits of group plus address plus mode plus the zero
        // byte, so an overflow wraps. For example, 200 + 100 + 1 + 0 = 301 is sent as 45.
        data[7] = (byte)(data[3] + data[4] + data[5] + data[6]);//累加和
        data[8] = 0x03;
        // The XOR check covers every earlier byte, including the 0x03 end byte, so it must be
        // computed last.
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5] , data[6], data[7], data[8]);
        writeData(2106, data);
    }

    /**
     * 指定出货通道
     */
    private void reqShipWithRowColumn(int rowNum, int columnNum, int shipHead){
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()) return;
        if(m_currentSendMsg.getAddrNum() < 0) return;

        m_iCmdType = 2106;
        int size = 10;
        byte[] data = new byte[size];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x02;
        data[3] = (byte)m_currentSendMsg.getBoardGrp();
        // Row and column are sent as their low 8 bits only.
        data[4] = Integer.valueOf(rowNum).byteValue();
        data[5] = Integer.valueOf(columnNum).byteValue();
        

        // Only 1 turns on the data[6] flag. Any other value sends 0x00.
        if(1 == shipHead){
        	data[6] = 0x01;
        }else{
        	data[6] = 0x00;
        }

        // The sum byte holds the low 8 bits of group, row, column and flag.
        data[7] = (byte)(data[3] + data[4] + data[5] + data[6]);//累加和
        data[8] = 0x03;
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5] , data[6], data[7], data[8]);
        writeData(2106, data);
    }

    /**
     * 按加热时间出货，时间按高低字节发送
     * @param second
     */
    private void reqShipWithHeatTime(int second){
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()) return;
        if(m_currentSendMsg.getAddrNum() < 0) return;

        m_iCmdType = 2106;
        int size = 10;
        byte[] data = new byte[size];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x02;
        data[3] = (byte)m_currentSendMsg.getBoardGrp();
        data[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
        // Seconds are sent high byte first. For example, 300 seconds gives 300 / 256 = 1 in
        // data[5] and 300 % 256 = 44 in data[6]. Above 65535 the high byte is cut to its low 8
        // bits.
        data[5] = Integer.valueOf((second / 256)).byteValue();
        data[6] = Integer.valueOf(second % 256).byteValue();
        data[7] = (byte)(data[3] + data[4] + data[5] + data[6]);//累加和
        data[8] = 0x03;
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5] , data[6], data[7], data[8]);
        writeData(2106, data);
    }
    
    
    /**
     * 测试指定出货模式
     */
    private void reqShipTestWithMode(int mode){
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()) return;
        if(m_currentSendMsg.getAddrNum() < 0) return;

        // This uses the same frame as reqShipWithMode, but it is written under 2140 instead of
        // 2106.
        m_iCmdType = 2140;
        int type = 0;

        // Modes outside 0 to 3, 6 and 7 are sent as 0, the same as in reqShipWithMode.
        if(mode == 0){
            type = 0;
        }else if(mode == 1){
            type = 1;
        }else if(mode == 2){
            type = 2;
        }else if(mode == 3){
            type = 3;
        } else if(mode == 6){
            type = 6;
        } else if(mode == 7){
            type = 7;
        }

        int size = 10;
        byte[] data = new byte[size];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x02;
        data[3] = (byte)m_currentSendMsg.getBoardGrp();
        data[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
        data[5] = (byte)type;//出货模式
        data[6] = 0x00;
        data[7] = (byte)(data[3] + data[4] + data[5] + data[6]);//累加和
        data[8] = 0x03;
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5] , data[6], data[7], data[8]);
        writeData(2140, data);
    }
    
    
    /**
     * 测试按加热时间出货，时间按高低字节发送
     */
    private void reqShipTestWithHeatTime(int second){
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()) return;
        if(m_currentSendMsg.getAddrNum() < 0) return;

        m_iCmdType = 2140;
        int size = 10;
        byte[] data = new byte[size];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x02;
        data[3] = (byte)m_currentSendMsg.getBoardGrp();
        data[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
        // High byte first, the same as reqShipWithHeatTime. For example, 300 seconds gives 1 and
        // 44.
        data[5] = Integer.valueOf((second / 256)).byteValue();
        data[6] = Integer.valueOf(second % 256).byteValue();
        data[7] = (byte)(data[3] + data[4] + data[5] + data[6]);//累加和
        data[8] = 0x03;
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5] , data[6], data[7], data[8]);
        writeData(2140, data);
    }
    
    

    /**
     * 设置取货门控制
     */
    private void reqSetTakeGoodsDoorControl(){
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()) return;
        // -1 means no door control value is set, so nothing is sent.
        if(-1 == m_bDoorControl) return;
        
        m_iCmdType = 2107;

        int size = 8;
        byte[] data = new byte[size];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x03;
        data[3] = (byte)m_currentSendMsg.getBoardGrp();
        data[4] = m_bDoorControl;
        // This sum byte is the low 8 bits of group plus control value.
        data[5] = (byte)(data[3] + data[4]);
        data[6] = 0x03;
        // The XOR check covers bytes 0 to 6, and it must come after the sum byte.
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(2107, data);
    }
    
    
    
    
    
    /**
     * 出货时设置取货门控制
     */
    private void reqSetTakeGoodsDoorControlShip(){
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()) return;
        // While m_bDoorControlShip is -1 nothing is written. Otherwise the frame matches
        // reqSetTakeGoodsDoorControl but is sent as 2183.
        if(-1 == m_bDoorControlShip) return;
        
        m_iCmdType = 2183;

        int size = 8;
        byte[] data = new byte[size];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x03;
        data[3] = (byte)m_currentSendMsg.getBoardGrp();
        data[4] = m_bDoorControlShip;
        data[5] = (byte)(data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(2183, data);
    }
    
    
    
    /**
     * 出货测试时设置取货门控制
     */
    private void reqSetTakeGoodsDoorControlShipTest(){
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()) return;
        // While m_bDoorControlShipTest is -1 nothing is written. Otherwise the frame matches
        // reqSetTakeGoodsDoorControl but is sent as 2184.
        if(-1 == m_bDoorControlShipTest) return;
        
        m_iCmdType = 2184;

        int size = 8;
        byte[] data = new byte[size];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x03;
        data[3] = (byte)m_currentSendMsg.getBoardGrp();
        data[4] = m_bDoorControlShipTest;
        data[5] = (byte)(data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(2184, data);
    }
    


}
