package com.tallanor.cpt_drives.DriveControl.fdzp;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;

/**
 * Drives the board through the serial write thread. Every request returns at once if there is no
 * write thread or it is busy, so that call is dropped. Only the public detect requests report busy
 * instead. Frames are STX 0x02, a length byte, a command byte, the board group, any payload, a
 * one-byte sum, ETX 0x03, and a check byte over all earlier bytes. The length byte counts the
 * bytes between itself and ETX: 3 in 7-byte frames, 4 in 8-byte frames and 6 in 10-byte frames.
 */
public class DriveBaseHefanZp implements DriveBaseZp {
    /**
     * -1 marks a control byte as not set. The senders that read these fields skip the write while
     * it is -1, so 0xFF can never be sent through them.
     */
    public volatile byte m_bDoorControl = -1;
    public volatile byte m_bDoorControlShip = -1;
    public volatile byte m_bDoorControlShipTest = -1;
    public volatile byte m_bClapBoardControl = -1;

    /**
     * Stays -1 until a light detect stores a floor. The lifter request sends nothing while
     * m_iFloor is below zero.
     */
    public volatile int m_iFloor = -1;
    public volatile int m_iDirection = -1;

    protected volatile int m_iCmdType = -1;		// 当前命令类型
    protected volatile int m_iNextCmd = -1; 	// 当前命令处理成功的后续命令

    protected volatile MsgToSend m_currentSendMsg = new MsgToSend();

    // 串口写数据线程;
    protected WriteThread m_WriteThread = null;
    private volatile boolean isShip = false;

    /**
     * The detect command is not written here. It is queued in m_iNextCmd and a status query goes
     * out first. When busy, only the busy message is sent, with floor and direction as -1, and no
     * state changes.
     */
    public void reqLightDetect(int iFloor, int iDirection, int iAddrNum, byte bIdNumber){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            // 忙
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iAddrNum, 1728, 20, -1, -1, bIdNumber, 2000L);
            return;
        }

        // Keeps the slot number and pay method from the previous message. This must come before
        // reqQueryStatus, which reads the board group from m_currentSendMsg.
        m_currentSendMsg = getCurrentMessage(
                m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),iAddrNum,1728,20,iFloor,iDirection,bIdNumber, 2000L);
        m_iNextCmd = 1728;

        // Stored for reqLifterUp, which sends m_iFloor as the target floor.
        this.m_iFloor = iFloor;
        this.m_iDirection = iDirection;

        reqQueryStatus();
    }


    /**
     * Index i of LIGHT_CHECK_SELECT maps to floor i/2+1 and direction i%2, so index 5 gives floor
     * 3, direction 1. Indexes 0 to 15 cover floors 1 to 8. A null, empty or unmatched string sends
     * nothing.
     */
    public void reqLightDetect(String getGoodsType, int iAddrNum, byte bIdNumber){
        if(getGoodsType==null||getGoodsType.length()<1){
            return;
        }

        if(getGoodsType.equals(LIGHT_CHECK_SELECT[0])){
            reqLightDetect(1,0, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[1])){
            reqLightDetect(1,1, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[2])){
            reqLightDetect(2,0, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[3])){
            reqLightDetect(2,1, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[4])){
            reqLightDetect(3,0, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[5])){
            reqLightDetect(3,1, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[6])){
            reqLightDetect(4,0, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[7])){
            reqLightDetect(4,1, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[8])){
            reqLightDetect(5,0, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[9])){
            reqLightDetect(5,1, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[10])){
            reqLightDetect(6,0, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[11])){
            reqLightDetect(6,1, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[12])){
            reqLightDetect(7,0, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[13])){
            reqLightDetect(7,1, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[14])){
            reqLightDetect(8,0, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[15])){
            reqLightDetect(8,1, iAddrNum,bIdNumber);
        }

    }

    /**
     * Like the light detect, but queues 1729 and leaves the stored floor and direction untouched.
     */
    public void reqShipDetect(int iAddrNum, byte bIdNumber){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            // 忙
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iAddrNum, 1729, 20, -1, -1, bIdNumber, 2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(
                m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),iAddrNum,1729,20,-1,-1,bIdNumber, 2000L);
        m_iNextCmd = 1729;

        reqQueryStatus();
    }

    /**
     * 查询输入开关
     */
    public void reqSwitchInPutDetect(int direction, int iAddrNum, byte bIdNumber){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            // 忙
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iAddrNum, 1730, 20, direction, -1, bIdNumber, 2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(
                m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),iAddrNum,1730,20,direction,-1,bIdNumber, 2000L);
        m_iNextCmd = 1730;

        reqQueryStatus();
    }

    /**
     * The follow-up must be set before the query is written.
     */
    protected void reqQueryShipStatusWhenShip(){
        m_iNextCmd = 1736;

        reqQueryStatus(false);
    }

    protected void reqQueryShipTestStatusWhenShip(){
        m_iNextCmd = 1737;

        reqQueryStatus(false);
    }

    /**
     * Clears any queued follow-up before querying.
     */
    private void reqQueryTakeGoodsStatus(){
        m_iNextCmd = -1;
        reqQueryStatus(false);
    }

    protected void reqQueryStatus(boolean forDrive)
    {
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        //03 读取查询驱动板运行状态指令
        m_iCmdType = 1710;
        // The group is written twice. data[4] sits where longer frames keep their sum, and the sum
        // of the lone group byte is the group itself.
        byte[] data=new byte[7];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x03; //IBM_CPU_GETSTATUS;(3)
        data[2]=(byte) 0x01;
        data[3]= m_currentSendMsg.getBoardGrp();
        data[4]= m_currentSendMsg.getBoardGrp();
        data[5]=(byte) 0x03; //IBM_CPU_ETX;
        data[6]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5]);
        writeData(m_iCmdType,data);

    }
    /**
     * Same frame as reqQueryStatus, but the group comes from the caller and recieveStype is passed
     * on to writeData.
     */
    private void queryStatus(int recieveStype,byte boardGrp)
    {
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        //03 读取查询驱动板运行状态指令
        m_iCmdType = 1710;
        byte[] data=new byte[7];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x03; //IBM_CPU_GETSTATUS;(3)
        data[2]=(byte) 0x01;
        data[3]= boardGrp;
        data[4]= boardGrp;
        data[5]=(byte) 0x03; //IBM_CPU_ETX;
        data[6]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5]);
        writeData(m_iCmdType,recieveStype,data);

    }
    private void reqQueryStatus()
    {
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        //03 读取查询驱动板运行状态指令
        m_iCmdType = 1710;
        byte[] data=new byte[7];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x03; //IBM_CPU_GETSTATUS;(3)
        data[2]=(byte) 0x01;
        data[3]= m_currentSendMsg.getBoardGrp();
        data[4]= m_currentSendMsg.getBoardGrp();
        data[5]=(byte) 0x03; //IBM_CPU_ETX;
        data[6]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5]);
        writeData(m_iCmdType,data);

    }

    private void reqShipWithMode(int iGetType){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        if( m_currentSendMsg.getAddrNum() < 0 ){
            return;
        }

        m_iCmdType = 1711;

        // Only 0, 1, 2, 3, 6 and 7 pass through as themselves; any other iGetType is sent as 0.
        byte result_type=Integer.valueOf(0).byteValue();
        if(0x00==iGetType){
            result_type = Integer.valueOf(0).byteValue();
        }else if(0x01==iGetType){
            result_type = Integer.valueOf(1).byteValue();
        }else if(0x02==iGetType){
            result_type = Integer.valueOf(2).byteValue();
        }else if(0x03==iGetType){
            result_type = Integer.valueOf(3).byteValue();
        }else if(0x06==iGetType){
            result_type = Integer.valueOf(6).byteValue();
        }else if(0x07==iGetType){
            result_type = Integer.valueOf(7).byteValue();
        }
        byte data[] = new byte[10];
        data[0]=(byte) 0x02;
        data[1]=(byte) 0x06;
        data[2]=(byte) 0x02;

        data[3]= m_currentSendMsg.getBoardGrp();
        // The address goes out as one byte, so only 0 to 255 survive. For example, 256 is sent as
        // 0.
        data[4]= Integer.valueOf( m_currentSendMsg.getAddrNum()).byteValue();
        data[5]= result_type;
        data[6]=(byte) 0x00;
        // The sum keeps only the low 8 bits. Signed Java bytes give the same low byte as an
        // unsigned sum. For example, group 1, address 10, type 5 gives 16 (0x10).
        data[7]=(byte) (data[3]+data[4]+data[5]+data[6]);
        data[8]=(byte) 0x03;
        data[9]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6],data[7],data[8]);

        writeData(1711,data);
    }
    private void reqShipWithRowColumn(int iRow,int iColumn,int shipResult){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        if( m_currentSendMsg.getAddrNum() < 0 ){
            return;
        }

        m_iCmdType = 1711;

        byte data[] = new byte[10];
        data[0]=(byte) 0x02;
        data[1]=(byte) 0x06;
        data[2]=(byte) 0x02;

        data[3]= m_currentSendMsg.getBoardGrp();


        data[4]=Integer.valueOf( iRow).byteValue();
        data[5]=Integer.valueOf(iColumn).byteValue();
        // Any shipResult other than 1 is sent as 0.
        if(1==shipResult){
            data[6] = Integer.valueOf(1).byteValue();
        }else{
            data[6] = Integer.valueOf(0).byteValue();
        }
        data[7]=(byte) (data[3]+data[4]+data[5]+data[6]);
        data[8]=(byte) 0x03;
        data[9]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6],data[7],data[8]);

        writeData(1711,data);
    }
    protected void reqShipWithHeatTime(int heatTime){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        if( m_currentSendMsg.getAddrNum() < 0 ){
            return;
        }
        // isShip is set only by this request, not by the mode or test variants.
        isShip = true;
        m_iCmdType = 1711;
        byte[] data=new byte[10];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x02;
        data[3]= m_currentSendMsg.getBoardGrp();
        data[4]=Integer.valueOf( m_currentSendMsg.getAddrNum()).byteValue();
        // heatTime is sent high byte first: 300 becomes 0x01, 0x2C. Only 0 to 65535 fit the two
        // bytes.
        data[5]= Integer.valueOf(heatTime/256).byteValue();
        data[6]= Integer.valueOf(heatTime%256).byteValue();
        data[7] = (byte) (data[3]+data[4]+data[5]+data[6]);
        data[8]= 0x03;
        data[9] = getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6],data[7],data[8]);
        writeData(1711,data);
    }


    private void reqShipTestWithMode(int iGetType){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        if( m_currentSendMsg.getAddrNum() < 0 ){
            return;
        }

        // Same bytes as reqShipWithMode. Only the type recorded and passed to writeData is 1750
        // instead of 1711.
        m_iCmdType = 1750;

        byte result_type=Integer.valueOf(0).byteValue();
        if(0x00==iGetType){
            result_type = Integer.valueOf(0).byteValue();
        }else if(0x01==iGetType){
            result_type = Integer.valueOf(1).byteValue();
        }else if(0x02==iGetType){
            result_type = Integer.valueOf(2).byteValue();
        }else if(0x03==iGetType){
            result_type = Integer.valueOf(3).byteValue();
        }else if(0x06==iGetType){
            result_type = Integer.valueOf(6).byteValue();
        }else if(0x07==iGetType){
            result_type = Integer.valueOf(7).byteValue();
        }
        byte data[] = new byte[10];
        data[0]=(byte) 0x02;
        data[1]=(byte) 0x06;
        data[2]=(byte) 0x02;

        data[3]= m_currentSendMsg.getBoardGrp();
        data[4]= Integer.valueOf( m_currentSendMsg.getAddrNum()).byteValue();
        data[5]= result_type;
        data[6]=(byte) 0x00;
        data[7]=(byte) (data[3]+data[4]+data[5]+data[6]);
        data[8]=(byte) 0x03;
        data[9]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6],data[7],data[8]);

        writeData(1750,data);
    }

    protected void reqShipTestWithHeatTime(int heatTime){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        if( m_currentSendMsg.getAddrNum() < 0 ){
            return;
        }

        // Same frame as reqShipWithHeatTime but recorded as 1750, and isShip is left alone.
        m_iCmdType = 1750;

        byte[] data=new byte[10];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x02;
        data[3]= m_currentSendMsg.getBoardGrp();
        data[4]=Integer.valueOf( m_currentSendMsg.getAddrNum()).byteValue();
        data[5]= Integer.valueOf(heatTime/256).byteValue();
        data[6]= Integer.valueOf(heatTime%256).byteValue();
        data[7] = (byte) (data[3]+data[4]+data[5]+data[6]);
        data[8]= 0x03;
        data[9] = getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6],data[7],data[8]);
        writeData(1750,data);
    }





    // 取货门控制
    protected void reqSetTakeGoodsDoorControl(){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        if( -1 == m_bDoorControl ){
            return;
        }

        m_iCmdType = 1712;

        byte[] data=new byte[8];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x04;
        data[2]=(byte) 0x03;
        data[3]= m_currentSendMsg.getBoardGrp();

        data[4]= m_bDoorControl;
        data[5]= (byte)(data[3]+data[4]);
        data[6]=(byte) 0x03; //IBM_CPU_ETX;


        data[7]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6]);

        writeData(1712,data);

    }

    // 发射
    private void reqSetTakeGoodsDoorControlShip(){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        if( -1 == m_bDoorControlShip ){
            return;
        }

        // The wire frame matches the 1712 door frame except for the payload byte taken from
        // m_bDoorControlShip. Only the type passed to writeData differs.
        m_iCmdType = 1765;

        byte[] data=new byte[8];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x04;
        data[2]=(byte) 0x03;
        data[3]= m_currentSendMsg.getBoardGrp();

        data[4]= m_bDoorControlShip;
        data[5]= (byte)(data[3]+data[4]);
        data[6]=(byte) 0x03; //IBM_CPU_ETX;


        data[7]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6]);

        writeData(1765,data);
    }
    // 发射代码下发状态
    private void reqSetTakeGoodsDoorControlShipTest(){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        if( -1 == m_bDoorControlShipTest ){
            return;
        }

        // Same door frame again, with the payload from m_bDoorControlShipTest, recorded as 1766.
        m_iCmdType = 1766;

        byte[] data=new byte[8];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x04;
        data[2]=(byte) 0x03;
          data[3] = m_currentSendMsg.getBoardGrp();

        data[4]= m_bDoorControlShipTest;
        data[5]= (byte)(data[3]+data[4]);
        data[6]=(byte) 0x03; //IBM_CPU_ETX;


        data[7]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6]);

        writeData(1766,data);
    }

    public void reqSetTakeGoodsDoorControl(byte bStatus){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        // Stored so the no-argument form can resend it. Storing -1 makes that form skip.
        m_bDoorControl = bStatus;

        m_iCmdType = 1712;

        byte[] data=new byte[8];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x04;
        data[2]=(byte) 0x03;
        data[3]= m_currentSendMsg.getBoardGrp();

        data[4]= m_bDoorControl;
        data[5]= (byte)(data[3]+data[4]);
        data[6]=(byte) 0x03; //IBM_CPU_ETX;


        data[7]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6]);

        writeData(1712,data);
    }

    // 升降机升到 m_iFloor 层
    protected void reqLifterUp(){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        // -1 means no floor has been stored yet.
        if( m_iFloor < 0 ){
            return;
        }

        m_iCmdType = 1713;

        byte[] data=new byte[8];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x04;
        data[2]=(byte) 0x04;
        data[3]= m_currentSendMsg.getBoardGrp();
        // The floor goes out as one byte, so only 0 to 255 are sent unchanged.
        data[4]=Integer.valueOf(m_iFloor).byteValue();

        data[5]= (byte)(data[3]+data[4]);
        data[6]=(byte) 0x03; //IBM_CPU_ETX;

        data[7]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6]);

        writeData(m_iCmdType,data);
    }

    protected void reqLifterBackHome(){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        m_iCmdType = 1714;

        // No payload; the group is repeated as in the status query.
        byte[] data=new byte[7];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x03;
        data[2]=(byte) 0x05;
        data[3]= m_currentSendMsg.getBoardGrp();
        data[4]= m_currentSendMsg.getBoardGrp();
        data[5]=(byte) 0x03; //IBM_CPU_ETX;
        data[6]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5]);
        writeData(1714,data);
    }

    protected void reqSetClapboardSwitch(){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        if( -1 == m_bClapBoardControl ){
            return;
        }

        m_iCmdType = 1715;

        byte[] data=new byte[8];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x04;
        data[2]=(byte) 0x06;
        data[3]= m_currentSendMsg.getBoardGrp();

        data[4]= m_bClapBoardControl;
        data[5]= (byte)(data[3]+data[4]);
        data[6]=(byte) 0x03; //IBM_CPU_ETX;

        data[7]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6]);

        writeData(1715,data);
    }

    protected void reqCoolOpen(){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        m_iCmdType = 1716;

        byte[] data=new byte[10];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x06;
        data[2]=(byte) 0x07;
        data[3]= m_currentSendMsg.getBoardGrp();


        // Cool and heat share command 0x07 with data[4] = 1, and differ only in data[6]: 0xaa
        // here, 0x55 in reqHeatOpen.
        data[4]= Integer.valueOf(1).byteValue();
        data[5]= (byte)0xaa;
        data[6]= (byte)0xaa;


        // With group 1: 0x01 + 0x01 + 0xaa + 0xaa = 0x156, so the byte sent is 0x56.
        data[7]= (byte)(data[3]+data[4]+data[5]+data[6]);
        data[8]=(byte) 0x03; //IBM_CPU_ETX;

        data[9]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6],data[7],data[8]);

        writeData(1716,data);
    }

    protected void reqHeatOpen(){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        m_iCmdType = 1717;

        byte[] data=new byte[10];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x06;
        data[2]=(byte) 0x07;
        data[3]= m_currentSendMsg.getBoardGrp();


        data[4]= Integer.valueOf(1).byteValue();
        data[5]= (byte)0xaa;
        data[6]= (byte)0x55;


        // With group 1: 0x01 + 0x01 + 0xaa + 0x55 = 0x101, so the byte sent is 0x01.
        data[7]= (byte)(data[3]+data[4]+data[5]+data[6]);
        data[8]=(byte) 0x03; //IBM_CPU_ETX;

        data[9]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6],data[7],data[8]);

        writeData(1717,data);
    }

}
