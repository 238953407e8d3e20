package com.tallanor.cpt_drives.DriveControl.ysdrive;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Drives a board over a WriteThread using numeric command codes. Most requests first send a status
 * query (2505) and record the real command in m_iNextCmd. A request refused as busy gets a busy
 * message and leaves the stored state unchanged.
 */
public class YsDriveControl {

    // Command request work data.
    private volatile int							m_iCmdType  = -1; // The command currently being sent.
    /**
     * -1 means nothing is chained. The query-only requests reset it to -1 so a finished query does
     * not trigger a leftover follow-up.
     */
    private volatile int							m_iNextCmd  = -1; 				// The follow-up command to send after the current command succeeds.

    // Certain actions may have sub-action types.
    private volatile int							m_iActionType = -1;

    private volatile MsgToSend						m_currentSendMsg = new MsgToSend();        // The message currently being sent; this stores the non-command portion of the outgoing message as well as the non-command portion of the next message. 

    /**
     * Every send method returns without sending anything while this is null.
     */
    private WriteThread m_WriteThread = null;

    /**
     * Action execution request.
     * @param _parmMsgToSend an action message.
     */
    private void reqActionDo(MsgToSend _parmMsgToSend) {

        // Check whether the command queue is full.
        if (isBusy()) {
            // If it is full, immediately report a busy result.
            sendBusyMessage(_parmMsgToSend.getSerialType(), 2520, _parmMsgToSend.getSlotNo(), 20, _parmMsgToSend.getBoardGrp(), 2000L,
                    _parmMsgToSend.getPayMethod(), _parmMsgToSend.getTradeNo(), _parmMsgToSend.getHeatTime(), _parmMsgToSend.getShipMode(), _parmMsgToSend.getShipData1(), _parmMsgToSend.getShipData2(),
                    _parmMsgToSend.getShipData3(), _parmMsgToSend.getShipData4(), _parmMsgToSend.getShipData5(), _parmMsgToSend.getShipData6(), _parmMsgToSend.getPram1(), _parmMsgToSend.getPram2(),
                    _parmMsgToSend.getDataInt(), _parmMsgToSend.getValueInt(), _parmMsgToSend.getValue(), _parmMsgToSend.getBValue());
            // Returning before the assignments below leaves the in-progress message and follow-up
            // command unchanged.
            return;
        }

        // Store the non-command portion of the message.
        this.m_currentSendMsg = _parmMsgToSend;

        // After the status query, execute the action.
        m_iNextCmd = 2520;

        // Query the status first; the follow-up command is sent afterwards.
        sendQueryStatusCmd();
    }

    /**
     * 升降台归位
     * 
     */
    public void reqLifterBackHome(int _parmSerialType,byte _parmBoardGrp) {
        // Without a writer, this returns before touching m_currentSendMsg or m_iNextCmd.
        if(m_WriteThread == null){ return;}

        // 判断指令队列是否已满,如果满,就直接返回忙碌的结果
        boolean bFull = isBusy();
        if (bFull) {
            // No new message exists yet, so the busy report takes serial type and board group from
            // the parameters and everything else from the previously stored message.
            sendBusyMessage(_parmSerialType,2519, m_currentSendMsg.getSlotNo(), 20, _parmBoardGrp, 2000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),
                    m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(),
                    m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(),
                    m_currentSendMsg.getPram1(),
                    m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(),
                    m_currentSendMsg.getValue(),
                    m_currentSendMsg.getBValue());
            // Returning here keeps the stored message and m_iNextCmd of the command already in
            // progress.
            return;
        }

        //保存对应数据
        m_currentSendMsg = getCurrentMessage(_parmSerialType,2519, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, _parmBoardGrp,
                1000L ,m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                m_currentSendMsg.getHeatTime(),
                m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(),
                m_currentSendMsg.getShipData2(),
                m_currentSendMsg.getShipData3(),
                m_currentSendMsg.getShipData4(),
                m_currentSendMsg.getShipData5(),
                m_currentSendMsg.getShipData6(),
                m_currentSendMsg.getPram1(),
                m_currentSendMsg.getPram2(),
                m_currentSendMsg.getDataInt(),
                m_currentSendMsg.getValueInt(),
                m_currentSendMsg.getValue());

        //设置在执行此指令后需要执行的其它指令
        m_iNextCmd = 2519;

        // Query the status first; the follow-up command is sent afterwards.
        sendQueryStatusCmd();
    }

    /**
     * Execute lifter back-to-home immediately.
     * @param _parmMsgToSend an action message.
     */
    private void reqLifterBackHome(MsgToSend _parmMsgToSend) {
        // Check whether the command queue is full.
        if (isBusy()) {
            // If it is full, immediately report a busy signal.
            sendBusyMessage(_parmMsgToSend.getSerialType(), 2519, _parmMsgToSend.getSlotNo(), 20, _parmMsgToSend.getBoardGrp(), 2000L,
                    _parmMsgToSend.getPayMethod(), _parmMsgToSend.getTradeNo(), _parmMsgToSend.getHeatTime(), _parmMsgToSend.getShipMode(), _parmMsgToSend.getShipData1(), _parmMsgToSend.getShipData2(),
                    _parmMsgToSend.getShipData3(), _parmMsgToSend.getShipData4(), _parmMsgToSend.getShipData5(), _parmMsgToSend.getShipData6(), _parmMsgToSend.getPram1(), _parmMsgToSend.getPram2(),
                    _parmMsgToSend.getDataInt(), _parmMsgToSend.getValueInt(), _parmMsgToSend.getValue(), _parmMsgToSend.getBValue());
            // Returning before the assignments below leaves the in-progress message and follow-up
            // command unchanged.
            return;
        }

        // Store the non-command portion of the message.
        this.m_currentSendMsg = _parmMsgToSend;

        // Then send the lifter back home.
        m_iNextCmd = 2519;

        // Query the status first; the follow-up command is sent afterwards.
        sendQueryStatusCmd();
    }

    /**
     * Set the board ID.
     * @param _parmSetBoardId which ID to set.
     */
    public void reqSetId(int _parmSetBoardId,int _parmSerialType,byte _parmBoardGrp) {
        // A negative ID is dropped without any busy or failure message.
        if (_parmSetBoardId < 0) { // Parameter check.
            return;
        }

        // Check whether the command queue is full.
        if (isBusy()) {
            // If it is full, immediately report a busy signal.
            sendBusyMessage(_parmSerialType,2514, m_currentSendMsg.getSlotNo(),
                    20,_parmBoardGrp,
                    2000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),
                    m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(),
                    m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(),
                    m_currentSendMsg.getPram1(),
                    m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(),
                    m_currentSendMsg.getValue(),
                    m_currentSendMsg.getBValue());
            // Returning here keeps the stored message and m_iNextCmd of the command already in
            // progress.
            return;
        }

        // Save the message data for the request.
        m_currentSendMsg = getCurrentMessage(_parmSerialType,2514, m_currentSendMsg.getSlotNo(),
                m_currentSendMsg.getAddrNum(), 20,
                _parmBoardGrp, 1000L ,
                m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                m_currentSendMsg.getHeatTime(),
                m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(),
                m_currentSendMsg.getShipData2(),
                m_currentSendMsg.getShipData3(),
                m_currentSendMsg.getShipData4(),
                m_currentSendMsg.getShipData5(),
                m_currentSendMsg.getShipData6(),
                m_currentSendMsg.getPram1(),
                m_currentSendMsg.getPram2(),
                m_currentSendMsg.getDataInt(),
                m_currentSendMsg.getValueInt(),
                m_currentSendMsg.getValue());

        // Other commands that need to be executed once this command is complete
        m_iNextCmd = 2514;

        // Query the status first; the follow-up command is sent afterwards.
        sendQueryStatusCmd();
    }

    /**
     * Set the board ID immediately.
     * @param _parmMsgToSend the board-ID change message.
     */
    private void reqSetId(MsgToSend _parmMsgToSend) {
        // Check whether the command queue is full.
        if (isBusy()) {
            // If it is full, immediately report a busy signal.
            sendBusyMessage(_parmMsgToSend.getSerialType(), 2514, _parmMsgToSend.getSlotNo(), 20, _parmMsgToSend.getBoardGrp(), 2000L,
                    _parmMsgToSend.getPayMethod(), _parmMsgToSend.getTradeNo(), _parmMsgToSend.getHeatTime(), _parmMsgToSend.getShipMode(), _parmMsgToSend.getShipData1(), _parmMsgToSend.getShipData2(),
                    _parmMsgToSend.getShipData3(), _parmMsgToSend.getShipData4(), _parmMsgToSend.getShipData5(), _parmMsgToSend.getShipData6(), _parmMsgToSend.getPram1(), _parmMsgToSend.getPram2(),
                    _parmMsgToSend.getDataInt(), _parmMsgToSend.getValueInt(), _parmMsgToSend.getValue(), _parmMsgToSend.getBValue());
            // Returning before the assignments below leaves the in-progress message and follow-up
            // command unchanged.
            return;
        }

        // Store the non-command portion of the message.
        this.m_currentSendMsg = _parmMsgToSend;

        // Then set the board ID.
        m_iNextCmd = 2514;

        // Query the status first; the follow-up command is sent afterwards.
        sendQueryStatusCmd();
    }

    /**
     * 查询机器型号
     */
    public void reqQueryMachineInfo(int _parmSerialType,byte _parmBoardGrp) {
        // 判断指令队列是否已满,如果满,就直接返回忙碌的结果
        boolean bFull = isBusy();
        // The busy check runs before the new message is stored, so a refused request does not
        // overwrite the current one.
        if (bFull) {
            sendBusyMessage(_parmSerialType,2522,
                    m_currentSendMsg.getSlotNo(), 20, _parmBoardGrp, 2000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),
                    m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(),
                    m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(),
                    m_currentSendMsg.getPram1(),
                    m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(),
                    m_currentSendMsg.getValue(),
                    m_currentSendMsg.getBValue());
            // Returning here keeps the stored message and m_iNextCmd of the command already in
            // progress.
            return;
        }
        //保存对应数据
        m_currentSendMsg = getCurrentMessage(_parmSerialType,2522, m_currentSendMsg.getSlotNo(),
                m_currentSendMsg.getAddrNum(), 20, _parmBoardGrp, 1000L ,
                m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                m_currentSendMsg.getHeatTime(),
                m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(),
                m_currentSendMsg.getShipData2(),
                m_currentSendMsg.getShipData3(),
                m_currentSendMsg.getShipData4(),
                m_currentSendMsg.getShipData5(),
                m_currentSendMsg.getShipData6(),
                m_currentSendMsg.getPram1(),
                m_currentSendMsg.getPram2(),
                m_currentSendMsg.getDataInt(),
                m_currentSendMsg.getValueInt(),
                m_currentSendMsg.getValue());

        // No follow-up command.
        m_iNextCmd = -1;

        // Sent directly, without the status query that the action, lifter and set-ID requests send
        // first.
        sendQueryMachieInfoCmd();

    }

    /**
     * Execute the immediate machine model query.
     * @param _parmMsgToSend model-query message.
     */
    private void reqQueryMachineInfo(MsgToSend _parmMsgToSend) {


        // Check whether the command queue is full.
        if (isBusy()) {
            // If it is full, immediately report a busy signal.
            sendBusyMessage(_parmMsgToSend.getSerialType(), 2522, _parmMsgToSend.getSlotNo(), 20, _parmMsgToSend.getBoardGrp(), 2000L,
                    _parmMsgToSend.getPayMethod(), _parmMsgToSend.getTradeNo(), _parmMsgToSend.getHeatTime(), _parmMsgToSend.getShipMode(), _parmMsgToSend.getShipData1(), _parmMsgToSend.getShipData2(),
                    _parmMsgToSend.getShipData3(), _parmMsgToSend.getShipData4(), _parmMsgToSend.getShipData5(), _parmMsgToSend.getShipData6(), _parmMsgToSend.getPram1(), _parmMsgToSend.getPram2(),
                    _parmMsgToSend.getDataInt(), _parmMsgToSend.getValueInt(), _parmMsgToSend.getValue(), _parmMsgToSend.getBValue());
            // Returning before the assignments below leaves the in-progress message and follow-up
            // command unchanged.
            return;
        }

        // Store the non-command portion of the message.
        this.m_currentSendMsg = _parmMsgToSend;

        // No follow-up command.
        m_iNextCmd = -1;

        // Sent directly, with no status query first and nothing chained after it.
        sendQueryMachieInfoCmd();
    }

    /**
     * Query errors and parameters.
     */
    public void reqQueryErrAndParamInfo(int _parmSerialType,byte _parmBoardGrp) {
        // 判断指令队列是否已满,如果满,就直接返回忙碌的结果
        boolean bFull = isBusy();
        // The busy check runs before the new message is stored, so a refused request does not
        // overwrite the current one.
        if (bFull) {
            sendBusyMessage(_parmSerialType,2523,
                    m_currentSendMsg.getSlotNo(),
                    20,_parmBoardGrp,
                    2000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),
                    m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(),
                    m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(),
                    m_currentSendMsg.getPram1(),
                    m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(),
                    m_currentSendMsg.getValue(),
                    m_currentSendMsg.getBValue());
            // Returning here keeps the stored message and m_iNextCmd of the command already in
            // progress.
            return;
        }

        //保存对应数据
        m_currentSendMsg = getCurrentMessage(_parmSerialType,
                2523,
                m_currentSendMsg.getSlotNo(),
                m_currentSendMsg.getAddrNum(),
                20,
                _parmBoardGrp,
                1000L,
                m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                m_currentSendMsg.getHeatTime(),
                m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(),
                m_currentSendMsg.getShipData2(),
                m_currentSendMsg.getShipData3(),
                m_currentSendMsg.getShipData4(),
                m_currentSendMsg.getShipData5(),
                m_currentSendMsg.getShipData6(),
                m_currentSendMsg.getPram1(),
                m_currentSendMsg.getPram2(),
                m_currentSendMsg.getDataInt(),
                m_currentSendMsg.getValueInt(),
                m_currentSendMsg.getValue());

        //设置在执行此指令后是否需要执行其它指令
        m_iNextCmd = -1;

        // Sent directly, with no status query first.
        sendQueryErrAndParamInfoCmd();
    }

    /**
     * Query errors and parameters.
     * @param _parmMsgToSend a message to query errors and parameters.
     */
    private void reqQueryErrAndParamInfo(MsgToSend _parmMsgToSend) {

        // Check whether the command queue is full.
        if (isBusy()) {
            // If it is full, immediately report a busy signal.
            sendBusyMessage(_parmMsgToSend.getSerialType(), 2523,
                    _parmMsgToSend.getSlotNo(),
                    20,
                    _parmMsgToSend.getBoardGrp(),
                    2000L,
                    _parmMsgToSend.getPayMethod(),
                    _parmMsgToSend.getTradeNo(),
                    _parmMsgToSend.getHeatTime(),
                    _parmMsgToSend.getShipMode(),
                    _parmMsgToSend.getShipData1(),
                    _parmMsgToSend.getShipData2(),
                    _parmMsgToSend.getShipData3(),
                    _parmMsgToSend.getShipData4(),
                    _parmMsgToSend.getShipData5(),
                    _parmMsgToSend.getShipData6(),
                    _parmMsgToSend.getPram1(),
                    _parmMsgToSend.getPram2(),
                    _parmMsgToSend.getDataInt(),
                    _parmMsgToSend.getValueInt(),
                    _parmMsgToSend.getValue(),
                    _parmMsgToSend.getBValue());
            // Returning before the assignments below leaves the in-progress message and follow-up
            // command unchanged.
            return;
        }

        // Store the non-command portion of the message.
        this.m_currentSendMsg = _parmMsgToSend;

        // Cleared so this query's completion does not chain a command left over from an earlier
        // request.
        m_iNextCmd = -1;

        // Sent directly, with no status query first.
        sendQueryErrAndParamInfoCmd();
    }

    /**
     * Query the machine running status.
     */
    private synchronized void sendQueryStatusCmd() {
        // Copied into a local so the null check and the later isBusy() call use the same
        // reference, even if the field is reassigned by another thread in between.
        WriteThread m_WriteThread = this.m_WriteThread;
        // A missing or busy writer makes this return silently. No busy message is sent, and
        // m_iCmdType keeps its previous value.
        if (m_WriteThread == null || m_WriteThread.isBusy()) {
            return; // Parameter check.
        }

        // m_iCmdType is set before sendCMD and is also what gets passed to it, so it must be
        // assigned first.
        m_iCmdType = 2505;
        byte iTmpCmd = 0x00; // Command byte.
        byte[] iSendBuf = new byte[2]; // packet buffer
        iSendBuf[0] = iTmpCmd;
        // The checksum is always the last byte and covers every byte before it. Here that is only
        // the command byte.
        iSendBuf[1] = getSumVerify(iSendBuf[0]);

        sendCMD(m_iCmdType, (byte)0x00, iSendBuf);
    }

    /**
     * Query the running status under the given command type.
     */
    private void sendQueryStatusCmd(int _parmCmdType) {
        // Sends the same two-byte status packet as sendQueryStatusCmd(), but tags it with the
        // caller's command type instead of 2505.
        WriteThread m_WriteThread = this.m_WriteThread;
        if (m_WriteThread == null || m_WriteThread.isBusy()) {
            return; // Parameter check.
        }

        m_iCmdType = _parmCmdType;
        byte iTmpCmd = 0x00; // Command byte.
        byte[] iSendBuf = new byte[2]; // packet buffer
        iSendBuf[0] = iTmpCmd;
        iSendBuf[1] = getSumVerify(iSendBuf[0]);

        sendCMD(m_iCmdType, (byte)0x00, iSendBuf);
    }

    /**
     * Vend by simple slot number.
     * @param _parmSlotNo slot number, mode, and data 1-6.
     */
    private void sendShip(int _parmSlotNo, int _parmMode,int _parmStartStatus, int _parmMStatus, int _parmMidStatus, int _parmEndStatus,int _parmType,
                          int _parmGetGoodsDelay ) {
        WriteThread m_WriteThread = this.m_WriteThread;
        if (m_WriteThread == null || m_WriteThread.isBusy()) {
            return; // Parameter check.
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "sendShip", "slotNo: " +_parmSlotNo
                +" mode: " +_parmMode
                +" data1:: " +_parmStartStatus
                +" data2: " +_parmMStatus
                +" data3: " +_parmMidStatus
                +" data4: "+_parmEndStatus
                +" data5: " +_parmType
                +" data6: " +_parmGetGoodsDelay);

        // Command type needs to be reset.
        m_iCmdType = 2507;

        // m_iCmdType must be set before this call, because sendShipCmd reads it when it sends.
        sendShipCmd(_parmSlotNo,_parmMode,_parmStartStatus,_parmMStatus,_parmMidStatus,_parmEndStatus,_parmType,_parmGetGoodsDelay);
    }

    /**
     * Vend a test product by simple slot number.
     * @param _parmSlotNo slot number, mode, and data 1-6.
     */
    private void sendShipTest(int _parmSlotNo, int _parmMode,int _parmStartStatus, int _parmMStatus, int _parmMidStatus, int _parmEndStatus,int _parmType,
                              int _parmGetGoodsDelay ) {
        WriteThread m_WriteThread = this.m_WriteThread;
        if (m_WriteThread == null || m_WriteThread.isBusy()) {
            return; // Parameter check.
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "sendShipTest", "slotNo: " +_parmSlotNo
                +" mode: " +_parmMode
                +" data1:: " +_parmStartStatus
                +" data2: " +_parmMStatus
                +" data3: " +_parmMidStatus
                +" data4: "+_parmEndStatus
                +" data5: " +_parmType
                +" data6: " +_parmGetGoodsDelay);

        // Builds the same packet as sendShip. Only the 2508 tag tells a test vend apart from a
        // normal one.
        m_iCmdType = 2508;

        sendShipCmd(_parmSlotNo,_parmMode,_parmStartStatus,_parmMStatus,_parmMidStatus,_parmEndStatus,_parmType,_parmGetGoodsDelay);
    }

    /**
     * Merge and send the simple slot-number vending command.
     * @param _parmSlotNo slot number, mode, and data 1-6; negative values are sent as 0.
     */
    private void sendShipCmd(int _parmSlotNo, int _parmMode,int _parmStartStatus, int _parmMStatus, int _parmMidStatus, int _parmEndStatus,int _parmType,
                             int _parmGetGoodsDelay) {
        // Negative inputs are clamped to 0 here, so byteValue() never turns -1 into 0xFF. The slot
        // number is not part of this clamping.
        if(_parmMode<0)
        {
            _parmMode = 0;
        }

        if(_parmStartStatus<0)
        {
            _parmStartStatus = 0;
        }

        if(_parmMStatus<0)
        {
            _parmMStatus = 0;
        }

        if(_parmMidStatus<0)
        {
            _parmMidStatus = 0;
        }

        if(_parmEndStatus<0)
        {
            _parmEndStatus = 0;
        }

        if(_parmType<0)
        {
            _parmType = 0;
        }

        if(_parmGetGoodsDelay<0)
        {
            _parmGetGoodsDelay = 0;
        }
        byte[] cbCmdBuf;
        // Layout: command byte, slot, mode, data1 through data6, then the checksum, for 10 bytes
        // in all.
        cbCmdBuf = new byte[10];
        cbCmdBuf[0] = 0x00; // command byte

        // byteValue() keeps only the low 8 bits, so 300 would go out as 44. Values from 128 to 255
        // become negative Java bytes but carry the same bit pattern.
        cbCmdBuf[1] = Integer.valueOf(_parmSlotNo).byteValue(); // slot number
        cbCmdBuf[2] = Integer.valueOf(_parmMode).byteValue(); // output mode
        cbCmdBuf[3] = Integer.valueOf(_parmStartStatus).byteValue(); // data1
        cbCmdBuf[4] = Integer.valueOf(_parmMStatus).byteValue(); // data2
        cbCmdBuf[5] = Integer.valueOf(_parmMidStatus).byteValue(); // data3
        
        cbCmdBuf[6] = Integer.valueOf(_parmEndStatus).byteValue(); // data4
        
        cbCmdBuf[7] = Integer.valueOf(_parmType).byteValue(); // data5
        
        cbCmdBuf[8] = Integer.valueOf(_parmGetGoodsDelay).byteValue(); // data6

        // The checksum covers bytes 0 through 8 and must be computed after all of them are filled
        // in.
        cbCmdBuf[9] = getSumVerify(cbCmdBuf[0], cbCmdBuf[1],cbCmdBuf[2], cbCmdBuf[3],
                cbCmdBuf[4], cbCmdBuf[5], cbCmdBuf[6], cbCmdBuf[7], cbCmdBuf[8]);
        // Sent under whatever m_iCmdType the caller set, 2507 or 2508, because this method does
        // not set it.
        sendCMD(m_iCmdType,(byte) 1,cbCmdBuf);
    }

    /**
     * Clean and eliminate all faults.
     */
    private void sendCleanFaultsCmd() {
        WriteThread m_WriteThread = this.m_WriteThread;
        if (m_WriteThread == null || m_WriteThread.isBusy()) {
            return; // Parameter check.
        }

        m_iCmdType = 2510;
        byte iTmpCmd = 0x00; // Command byte.
        byte[] iSendBuf = new byte[2]; // packet buffer
        iSendBuf[0] = iTmpCmd;
        iSendBuf[1] = getSumVerify(iSendBuf[0]);


        // Same two-byte packet shape as the status query, with a different command type and second
        // argument to sendCMD.
        sendCMD(m_iCmdType, (byte)0x02, iSendBuf);
    }

    /**
     * Query the detection parameters for shipping.
     */
    private void sendQueryParamsDetectShipCmd() {
        WriteThread m_WriteThread = this.m_WriteThread;
        if (m_WriteThread == null || m_WriteThread.isBusy()) {
            return; // Parameter check.
        }

        // Shares the 0x03 sendCMD argument with 2535 and 2511. These commands differ only in the
        // command type and the fixed byte below.
        m_iCmdType = 2531;

        byte[] iSendBuf = new byte[4]; // packet buffer
        iSendBuf[0] = 0x00;
        // A fixed parameter selector. sendQueryTempDoorCmd differs from this method only in this
        // byte and the command type.
        iSendBuf[1] = Integer.valueOf(221).byteValue();
        iSendBuf[2] = Integer.valueOf(0).byteValue();
        iSendBuf[3] = getSumVerify(iSendBuf[0], iSendBuf[1], iSendBuf[2]);

        sendCMD(m_iCmdType, (byte)0x03, iSendBuf);
    }

    /**
     * Query temperature and door settings.
     */
    private void sendQueryTempDoorCmd() {
        WriteThread m_WriteThread = this.m_WriteThread;
        if (m_WriteThread == null || m_WriteThread.isBusy()) {
            return; // Parameter check.
        }

        m_iCmdType = 2535;

        byte[] iSendBuf = new byte[4]; // packet buffer
        iSendBuf[0] = 0x00; // Command byte
        // A fixed parameter selector. sendQueryParamsDetectShipCmd differs from this method only
        // in this byte and the command type.
        iSendBuf[1] = Integer.valueOf(220).byteValue();
        iSendBuf[2] = Integer.valueOf(0).byteValue();
        iSendBuf[3] = getSumVerify(iSendBuf[0], iSendBuf[1], iSendBuf[2]);

        sendCMD(m_iCmdType, (byte) 0x03, iSendBuf);
    }

    /**
     * Query parameters.
     * @param _parmQueryMachieParmsType query command.
     * @param _parmQueryParmsId which command to query.
     */
    private void sendQueryParamsCmd(int _parmQueryMachieParmsType, int _parmQueryParmsId) {
        WriteThread m_WriteThread = this.m_WriteThread;
        if (m_WriteThread == null || m_WriteThread.isBusy()) {
            return; // Parameter check.
        }
        // Only the ID is clamped. The type byte is sent as given, truncated to its low 8 bits.
        if(_parmQueryParmsId<0)
        {
            _parmQueryParmsId = 0;
        }

        m_iCmdType = 2511;
        byte[] cbCmdBuf = new byte[4]; // Buffer

        cbCmdBuf[0] = 0x00; // Command byte
        // byteValue() keeps only the low 8 bits of the type.
        cbCmdBuf[1] = Integer.valueOf(_parmQueryMachieParmsType).byteValue();
        cbCmdBuf[2] = Integer.valueOf(_parmQueryParmsId).byteValue(); // Command code to execute
        cbCmdBuf[3] = getSumVerify(cbCmdBuf[0], cbCmdBuf[1], cbCmdBuf[2]);

        sendCMD(m_iCmdType, (byte) 0x03, cbCmdBuf);
    }

    /**
     * Set parameters.
     * @param _parmSetParmType which parameter to set.
     * @param _parmSetVal the value to set, sent as four bytes.
     */
    private void sendSetParamsCmd(int _parmSetParmType,  int _parmSetVal) {
        WriteThread m_WriteThread = this.m_WriteThread;
        if (m_WriteThread == null || m_WriteThread.isBusy()) {
            return; // Parameter check.
        }
        // Clamping here keeps the byte split below from ever working on a negative value.
        if(_parmSetVal<0)
        {
            _parmSetVal = 0;
        }

        m_iCmdType = 2512;
        byte[] cbCmdBuf = new byte[7]; // Buffer

        cbCmdBuf[0] = 0x00; // Command byte
        cbCmdBuf[1] = Integer.valueOf(_parmSetParmType).byteValue();

        // Splits the value into four bytes, most significant first. For example, 70000 becomes
        // 0x00, 0x01, 0x11, 0x70. Negatives were clamped to 0 above, so the divisions and
        // remainders never see a negative number.
        cbCmdBuf[2] = Integer.valueOf((_parmSetVal / 0x10000) / 0x100).byteValue();
        cbCmdBuf[3] = Integer.valueOf((_parmSetVal / 0x10000) % 0x100).byteValue();
        cbCmdBuf[4] = Integer.valueOf((_parmSetVal % 0x10000) / 0x100).byteValue();
        cbCmdBuf[5] = Integer.valueOf((_parmSetVal % 0x10000) % 0x100).byteValue();
        cbCmdBuf[6] = getSumVerify(cbCmdBuf[0], cbCmdBuf[1], cbCmdBuf[2], cbCmdBuf[3], cbCmdBuf[4], cbCmdBuf[5]);

        sendCMD(m_iCmdType, (byte) 0x04, cbCmdBuf);
    }

    /**
     * Action command.
     * @param _parmDoActionType action type.
     * @param _parmActionParm1 first action parameter; negative values are sent as 0.
     * @param _parmActionParm2 second action parameter; negative values are sent as 0.
     */
    private void sendDoActionCmd(int _parmDoActionType, int _parmActionParm1, int _parmActionParm2) {
        WriteThread m_WriteThread = this.m_WriteThread;
        if (m_WriteThread == null || m_WriteThread.isBusy()) {
            return; // Parameter check.
        }

        m_iCmdType = 2520;
        // Recorded before the parameters are clamped. The action type itself is not clamped, only
        // truncated to 8 bits when packed.
        this.m_iActionType = _parmDoActionType;

        // Negative parameters are sent as 0 rather than wrapping to 0xFF.
        if(_parmActionParm1<0)
        {
            _parmActionParm1 = 0;
        }

        if(_parmActionParm2<0)
        {
            _parmActionParm2 = 0;
        }

        byte[] cbCmdBuf = new byte[5];
        cbCmdBuf[0] = 0x00;
        cbCmdBuf[1] = Integer.valueOf(_parmDoActionType).byteValue();
        cbCmdBuf[2] = Integer.valueOf(_parmActionParm1).byteValue();
        cbCmdBuf[3] = Integer.valueOf(_parmActionParm2).byteValue();
        cbCmdBuf[4] = getSumVerify(cbCmdBuf[0], cbCmdBuf[1], cbCmdBuf[2], cbCmdBuf[3]);

        sendCMD(m_iCmdType, (byte)0x05, cbCmdBuf);
    }

    /**
     * Builds the same five-byte action packet as sendDoActionCmd, with a fixed action byte and
     * zero parameters. It is tagged 2519 instead of 2520 and leaves m_iActionType untouched.
     */
    private void sendLifterBackHome() {
        WriteThread m_WriteThread = this.m_WriteThread;
        if(m_WriteThread == null){ return;}

        // A busy writer makes this return silently, with no busy message and m_iCmdType unchanged.
        if ( m_WriteThread.isBusy() ) {
            return; // 参数判断
        }

        m_iCmdType = 2519;

        byte[] cbCmdBuf = new byte[5];
        cbCmdBuf[0] = 0x00; // 命令字节

        //特殊动作编号
        cbCmdBuf[1] = (byte)0x0B;//升降台归位

        // Action parameters.
        cbCmdBuf[2] = 0;
        // Both parameters are fixed at 0 for this action.
        cbCmdBuf[3] = 0;
        // The checksum is the last byte and covers bytes 0 through 3.
        cbCmdBuf[4] = getSumVerify(cbCmdBuf[0], cbCmdBuf[1], cbCmdBuf[2], cbCmdBuf[3]); // 校验数据

        // Uses the same 0x05 sendCMD argument as sendDoActionCmd.
        sendCMD(m_iCmdType, (byte)0x05, cbCmdBuf);
    }
}
