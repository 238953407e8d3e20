package com.tallanor.cpt_drives.DriveControl.stand;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @describe 通用机控
 */
public class DriveHandBase implements DriveBase {
    /**
     * Static, so it is shared by every instance.
     */
    private static CommunicationHandler m_cmunicatHandler;
    /** 特殊指令要保存下一步的指令 */
    public volatile int m_iNextCmd = -1;
    /** 出货状态 1 开始 2 成功 3 失败 */
    public volatile int m_iShipStatus = -1;
    /** 出货测试状态 1 开始 2 成功 3 失败 */
    public volatile int m_iShipStatusTest = -1;
    /** 查询状态时选用 1 开始 2 接收 -1 返回 */
    public volatile int m_iQueryStatus = -1;
    /** 出货中 */
    private volatile boolean m_bShiping = false;
    /** 不能连续出货 */
    private volatile boolean m_bIsCannotShipNext = false;

    /**是否在询问出货状态*/
    public volatile boolean m_bShipNeedQueried = false;
    /** 是否在询问出货测试状态 */
    public volatile boolean m_bShipTestNeedQueried = false;

    /**查询购货指令是否有发送*/
    protected boolean m_bIsHasQueryTakeGoodsToShip;

    /**
     * Starts non-null, because the query calls pass it on directly.
     */
    public volatile MsgToSend m_currentSendMsg = new MsgToSend();

    /**
     * Null until assigned. It is passed as-is to sendShip.
     */
    public volatile CopyOnWriteArrayList<ShipSlotInfo> m_shipSlotInfoList = null;
    public volatile CopyOnWriteArrayList<ShipSlotInfo> m_shipTestSlotInfoList = null;

    public WriteThread m_WriteThread = null;
    public void reqQueryActionStatusDelay() {
        logx("reqQueryActionStatusDelay","---> 循环执行查询动作 status: " + m_iQueryStatus + " isBusy " + isBusyOrNotFinishOneMsg());

        // Returns before rescheduling 2575, so polling stops while a query is in flight and only
        // resumes when this is called again.
        if (1 == m_iQueryStatus) {
            return;
        }

        if(!isBusyOrNotFinishOneMsg()){
            reqQueryActionStatus();
        }

        // Clears any pending 2575 first, so only one delayed poll is queued at a time.
        m_cmunicatHandler.removeMessages(2575);

        sendEmptyMessageDelay(2575, 1000L);
    }

    public void removeQueryActionStatus() {
        if (null != m_cmunicatHandler) {
            m_cmunicatHandler.removeMessages(2575);
        }
    }

    /**
     *
     * @param isFirst 是否是出货开始的第一次查询
     * @param timeMillis
     */
    public void reqQueryActionTakeGoodsToShipStatusDelay(boolean isFirst , long timeMillis) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives","DriveHandBase","reqQueryActionTakeGoodsToShipStatusDelay","m_iQueryStatus=  "+m_iQueryStatus +" delayTime: "+timeMillis+" first: "+isFirst);

        // The first query of a ship always goes through. Later ones are skipped only while a query
        // is in flight and the take-goods query has already been sent.
        if (1 == m_iQueryStatus && !isFirst && m_bIsHasQueryTakeGoodsToShip) {
            return;
        }

        if(!isBusyOrNotFinishOneMsg()){
            sendReadGoodsStatusToShip();
        }
    }

    public void removeQueryActionTakeGoodsToShipStatus() {
        if (null != m_cmunicatHandler) {
            m_cmunicatHandler.removeMessages(4002);
        }
    }

    public void reqQueryGoodsStatusToShipDelay(boolean isFirst , long timeMillis) {
        if (null != m_cmunicatHandler) {
            m_cmunicatHandler.removeMessages(4003);
        }
        // Earlier 4003 messages are removed first, so only one stays pending.
        sendEmptyMessageDelay(4003, timeMillis);
    }

    public void removeQueryGoodsStatusToShip() {
        if (null != m_cmunicatHandler) {
            m_cmunicatHandler.removeMessages(4003);
        }
    }

    /**
     * 查询动作状态 特殊情况，需要保存下一步需要的指令
     */
    private void reqQueryActionStatus(int iNextCmd) {
        // Stores the next step before sending, so it is already set when the status query goes
        // out.
        m_iNextCmd = iNextCmd;
        sendQueryStatusCmd(2505,m_currentSendMsg);
    }

    public void reqQueryActionStatusDelay(int iNextCmd, int iMsgId, long timeMillis) {
        if (1 == m_iQueryStatus) {
            return;
        }
        // 这两种板子只要写线程空闲就直接发送查询指令
        if ((TcnShareUseData.getInstance().getYsBoardType() == 2306
                || TcnShareUseData.getInstance().getYsBoardType() == 2320)
                && !m_WriteThread.isBusy()) {
            reqQueryActionStatus(iNextCmd);
        }
        if(!isBusyOrNotFinishOneMsg()){
            reqQueryActionStatus(iNextCmd);
        }
        sendEmptyMessageDelay(iMsgId, timeMillis);
    }

    public void removeQueryActionStatus(int iMsgId) {
        if (null != m_cmunicatHandler) {
            m_cmunicatHandler.removeMessages(iMsgId);
        }
    }

    /**查询出货指令状态*/
    private void reqQueryShipStatusWhenShip() {
        // 5215 is the same message id used below to report ship results.
        m_iNextCmd = 5215;
        sendQueryStatusCmd(2505,m_currentSendMsg);
    }

    int nosendCount = 0;
    public void reqQueryShipStatusDelay() {

        // Stays 0 when there is no write thread. For example, 12 means the write thread is idle
        // but a message is still unfinished.
        int isBusyStatus = 0;
        if(m_WriteThread !=null){
            if(m_WriteThread.isBusy()){
                isBusyStatus +=1;
            }else{
                isBusyStatus +=2;
            }

            if(m_WriteThread.isBusyOrNotFinishOneMsg()){
                isBusyStatus +=10;
            }else{
                isBusyStatus +=20;
            }
        }

        // 个位：1 忙 2 空闲；十位：1 忙或消息未完成 2 其他
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveHandBase", "循环查询出货状态", "m_iQueryStatus: " + m_iQueryStatus +" m_bShipNeedQueried: "+m_bShipNeedQueried +"   nosendCount: "+nosendCount+"   isBusyStatus: "+isBusyStatus);

        // Returns without rescheduling 2572, so the one-second loop stops while a query is in
        // flight, unless m_bShipNeedQueried asks for it to go on.
        if (1 == m_iQueryStatus && !m_bShipNeedQueried) {
            return;
        }

        if(!isBusyOrNotFinishOneMsg()){
            reqQueryShipStatusWhenShip();
            nosendCount = 0;
        }else{
            // Forces a query after more than 10 busy ticks in a row. At one tick per 1000 ms, the
            // first forced send comes on the 12th busy tick. The counter then restarts at 1, not
            // 0, so later forced sends come every 11th tick.
            if(nosendCount>10){
                reqQueryShipStatusWhenShip();
                nosendCount = 0;
            }
            nosendCount++;
        }

        if (null != m_cmunicatHandler) {
            m_cmunicatHandler.removeMessages(2572);
        }
        sendEmptyMessageDelay(2572, 1000L);
    }

    public void removeQueryShipStatus() {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveHandBase", "removeQueryShipStatus", " m_iQueryStatus: " + m_iQueryStatus);
        // With this cleared, the next poll returns early while the state is 1.
        m_bShipNeedQueried = false;
        if (null != m_cmunicatHandler) {
            m_cmunicatHandler.removeMessages(2572);
        }
    }

    private void reqQueryShipStatusWhenShipTest() {
        // 5216 is the same message id used below to report test ship results.
        m_iNextCmd = 5216;
        sendQueryStatusCmd(2505,m_currentSendMsg);
    }

    public void reqQueryShipTestStatusDelay() {
        if (1 == m_iQueryStatus && !m_bShipTestNeedQueried) {
            return;
        }

        if(!isBusyOrNotFinishOneMsg()){
            reqQueryShipStatusWhenShipTest();
        }

        if (null != m_cmunicatHandler) {
            m_cmunicatHandler.removeMessages(2573);
        }
        sendEmptyMessageDelay(2573, 1000L);
    }

    public void removeQueryShipTestStatus() {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveHandBase", "removeQueryShipTestStatus", " m_iQueryStatus: " + m_iQueryStatus);
        m_bShipTestNeedQueried = false;
        if (null != m_cmunicatHandler) {
            m_cmunicatHandler.removeMessages(2573);
        }
    }

    /**
     * @describe 出货时 查询实时状态
     */
    public void reqQueryRealStatusDelay() {
        sendQueryParamsCmd(220, 2);

        sendEmptyMessageDelay(2516, 1000L);
    }

    /**
     * Maps 1, 2 and 3 unchanged and anything else to -1. It also sets the shipping flags, so only
     * "begin" leaves them true.
     */
    private int getShipStatus(int iShipStatus) {// 1 开始出货 2成功出货 3.失败
        int iStatus = -1;
        if (1 == iShipStatus)// Begin
        {
            iStatus = 1;
            m_bShiping = true;
            m_bIsCannotShipNext = true;
        } else if (2 == iShipStatus)// Succeed
        {
            iStatus = 2;
            m_bShiping = false;
            m_bIsCannotShipNext = false;
        } else if (3 == iShipStatus)// fail
        {
            iStatus = 3;
            m_bShiping = false;
            m_bIsCannotShipNext = false;
        } else {
            iStatus = -1;
            m_bShiping = false;
            m_bIsCannotShipNext = false;
        }

        return iStatus;
    }

    public int getPayShipMedthod(String methodString) {
        // Non-numeric or unmapped methods fall back to 130. For example, "4" gives 129 and "3"
        // gives 130.
        int iMethod = 130;
        boolean isNumber = TcnUtility.isDigital(methodString);// 判断支付方式是否为数字
        if (isNumber) {
            // 存在数字，则转换
            int methodNumber = Integer.valueOf(methodString);
            if (Integer.valueOf("0").intValue() == methodNumber) {
                iMethod = 120;
            } else if (Integer.valueOf("2").intValue() == methodNumber) {
                iMethod = 126;
            } else if (Integer.valueOf("4").intValue() == methodNumber) {
                iMethod = 129;
            } else if (Integer.valueOf("5").intValue() == methodNumber) {
                iMethod = 127;
            } else if (Integer.valueOf("11").intValue() == methodNumber) {
                iMethod = 121;
            } else if (Integer.valueOf("13").intValue() == methodNumber) {
                iMethod = 122;
            } else if (Integer.valueOf("15").intValue() == methodNumber) {
                iMethod = 123;
            } else if (Integer.valueOf("16").intValue() == methodNumber) {
                iMethod = 124;
            } else if (Integer.valueOf("17").intValue() == methodNumber) {
                iMethod = 125;
            }
        }
        return iMethod;
    }

    /**
     * 出货数据处理
     */
    public void handShipData(int boardType, int iSlotNo, int iStatus, MsgToSend msgToSend) {
        if(msgToSend == null){
            TcnLog.getInstance().LoggerError("ComponentDrives", "DriveHandBase", "handShipData", " msgToSend is null");
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveHandBase", "handShipData", " slotNo: "
                + iSlotNo + " shipStatus: " + iStatus+" errCode: "+msgToSend.getErrCode()+" payMethod: "+msgToSend.getPayMethod());
        int iPayMethod = getPayShipMedthod(msgToSend.getPayMethod());
        int iShipStatus = getShipStatus(iStatus);
        if (2 == iShipStatus) {
            // The continuous-failure count is only reset here, on success. Failure does not change
            // it.
            TcnShareUseData.getInstance().setShipContinFailCount(0);
        }
        sendMessageToVendHandle(iPayMethod, iSlotNo, iShipStatus,msgToSend);

        // Success, failure and unknown (-1) all end the ship. They send 1401 and 1400 and check
        // the error code for a slot lock.
        if (1 != iShipStatus) {
            sendMessageToVendHandle(1401, msgToSend.getCmdType(), 0, -1);
            sendMessageToVendHandle(1400, msgToSend.getCmdType(), 0, -1);
            handShipResultErrData(boardType, iSlotNo,msgToSend.getErrCode());
        }

    }

    /**
     * 只处理失败时错误码的处理
     */
    public void handShipResultErrData(int boardType, int iSlotNo, int iErrCode) {
        if (isLockSlotNoErrCode(iErrCode)) {
            sendMessageToVendHandle(292, iSlotNo,iErrCode,null);// 锁货道
        }
    }

    /**
     * @describe 测试出货数据处理
     */
    public void shipForTestSlot(int boardType, int iSlotNo, int iStatus,MsgToSend msgToSend) {
        if(msgToSend == null){
            TcnLog.getInstance().LoggerError("ComponentDrives", "DriveHandBase", "shipForTestSlot", " msgToSend is null");
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveHandBase", "shipForTestSlot()", " boardType: " + boardType + " slotNo: "
                + iSlotNo + " shipStatus: " + iStatus+" getErrCode: "+msgToSend.getErrCode());

        int ierr = msgToSend.getErrCode();
        // A status outside 1 to 3 sends nothing.
        if (1 == iStatus) {
            sendMessageToVendHandle(182, iSlotNo,ierr,1);
        } else if (2 == iStatus) {
            sendMessageToVendHandle(182, iSlotNo,ierr,2);
            sendMessageToVendHandle(1401, msgToSend.getCmdType(), 0, -1);
            sendMessageToVendHandle(1400, msgToSend.getCmdType(), 0, -1);
        } else if (3 == iStatus) {
            sendMessageToVendHandle(182, iSlotNo,ierr,3);
            sendMessageToVendHandle(1401, msgToSend.getCmdType(), 0, -1);
            sendMessageToVendHandle(1400, msgToSend.getCmdType(), 0, -1);
        }
    }

    protected void sendQueryMessage(int what, int iStep, MsgToSend objValue) {
        sendMessage(2505, what, iStep, new MsgToSend(objValue));
    }

    protected void OnHandleSelect(MsgToSend msg, int iStatus, int iErrCode) {

        msg.setValue(getErrMessage(iStatus, iErrCode));
        // 选货
        if (1 == iStatus) { // 成功
            // On what 14, arg1 0 lets the ship go on and 1 stops it. An unsuccessful select always
            // stops.
            if (isCanContinueShip(iErrCode)) {
                sendMessage(14, 0, msg.getSlotNo(), msg);
            } else {
                sendMessage(14, 1, msg.getSlotNo(), msg);
            }
        } else {
            sendMessage(14, 1, msg.getSlotNo(), msg);
        }
    }

    protected void OnHandleShip(MsgToSend msg, int iStatus, int iErrCode) {
        // 出货
        if (1 == iStatus) { // 成功
            if (0 == iErrCode) {
                // Busy is released before the ship command is issued. Every path in this method
                // ends with busy cleared.
                m_WriteThread.setBusy(false);
                m_iShipStatus = 1;
                // 出货等待结果
                sendShip(msg.getSlotNo(), msg.getShipMode(), msg.getShipData1(), msg.getShipData2(),
                        msg.getShipData3(), msg.getShipData4(), msg.getShipData5(),msg.getShipData6(),m_shipSlotInfoList);
            } else {
                if (isCanContinueShip(iErrCode)) {
                    m_WriteThread.setBusy(false);
                    m_iShipStatus = 1;
                    // 出货等待结果
                    sendShip(msg.getSlotNo(), msg.getShipMode(), msg.getShipData1(),
                            msg.getShipData2(), msg.getShipData3(), msg.getShipData4(),
                            msg.getShipData5(),msg.getShipData6(), m_shipSlotInfoList);
                } else {
                    // An error that does not allow shipping is reported as a failure right away.
                    m_iShipStatus = 3;
                    sendMessage(5215, msg.getSlotNo(), 3, msg);
                    m_WriteThread.setBusy(false);
                }
            }
        } else if (3 == iStatus) {
            // Failure is reported only if no ship status exists yet. Once shipping has begun (1),
            // a 3 reply reports nothing.
            if (-1 == m_iShipStatus) {
                m_iShipStatus = 3;
                sendMessage(5215, msg.getSlotNo(), 3, msg);
            }
            m_WriteThread.setBusy(false);
        } else if (4 == iStatus) {
            if (-1 == m_iShipStatus) {
                m_iShipStatus = 3;
                sendMessage(5215, msg.getSlotNo(), 3, msg);
            }
            m_WriteThread.setBusy(false);
        } else {
            if (-1 == m_iShipStatus) {
                m_iShipStatus = 3;
                sendMessage(5215, msg.getSlotNo(), 3, msg);
            }
            m_WriteThread.setBusy(false);
        }

    }

    protected void OnHandleShipQuery(MsgToSend msg, int iStatus, int iErrCode, int iStep) {
        // 出货查询
        if (1 == iStatus) { // 开始
            // A query result ends the one-second ship-status loop.
            m_bShipNeedQueried = false;
            removeQueryShipStatus();
            // A result that is already final (2 or 3) is not reported again.
            if (2 == m_iShipStatus || 3 == m_iShipStatus) {

            } else {
                if (0 == iErrCode) // 成功
                {
                    m_iShipStatus = 2;
                    sendMessage(5215, msg.getSlotNo(), 2, msg);
                } else {
                    // Without light checking, error 6 counts as success.
                    if(!msg.isUseLightCheck() && 6 == iErrCode){
                        // 成功
                        m_iShipStatus = 2;
                        sendMessage(5215, msg.getSlotNo(), 2, msg);
                    }else{
                        // 失败
                        m_iShipStatus = 3;
                        sendMessage(5215, msg.getSlotNo(), 3, msg);
                    }
                }
            }

            m_WriteThread.setBusy(false);
        } else if (3 == iStatus) {
            // Status 3 reports success unless it is already success. This can turn an earlier
            // failure into success.
            if (2 == m_iShipStatus) {

            } else {
                // 成功 但是在出货只考虑电机不走停止
                m_iShipStatus = 2;
                sendMessage(5215, msg.getSlotNo(), 2, msg);
            }

            m_WriteThread.setBusy(false);
        } else if (-1 == iStatus) {
            // -1 reports failure unless it is already failure. This can turn an earlier success
            // into failure.
            if (3 == m_iShipStatus) {

            } else {
                // 失败
                m_iShipStatus = 3;
                sendMessage(5215, msg.getSlotNo(), 3, msg);
            }

            m_WriteThread.setBusy(false);
        } else {
            // Any other status only releases the write thread.
            m_WriteThread.setBusy(false);
        }

    }

    protected void OnHandleShipTest(MsgToSend msg, int iStatus, int iErrCode) {
        // 出货
        if (1 == iStatus) { // 成功
            if (0 == iErrCode) {
                m_WriteThread.setBusy(false);
                m_iShipStatusTest = 1;
                // 出货等待结果
                sendShipTest(msg.getSlotNo(), msg.getShipMode(), msg.getShipData1(), msg.getShipData2(),
                        msg.getShipData3(), msg.getShipData4(), msg.getShipData5(),msg.getShipData6(),m_shipTestSlotInfoList);
            } else {
                // Same rule as normal shipping: an error that allows shipping still proceeds.
                if (isCanContinueShip(iErrCode)) {
                    m_WriteThread.setBusy(false);
                    m_iShipStatusTest = 1;
                    // 出货等待结果
                    sendShipTest(msg.getSlotNo(), msg.getShipMode(), msg.getShipData1(),
                            msg.getShipData2(), msg.getShipData3(), msg.getShipData4(),
                            msg.getShipData5(),msg.getShipData6(), m_shipTestSlotInfoList);
                } else {
                    m_iShipStatusTest = 3;
                    sendMessage(5216, msg.getSlotNo(), 3, msg);
                    m_WriteThread.setBusy(false);
                }
            }
        } else if (3 == iStatus) {
            // As with normal shipping, a test failure is reported only while no test status
            // exists.
            if (-1 == m_iShipStatusTest) {
                m_iShipStatusTest = 3;
                sendMessage(5216, msg.getSlotNo(), 3, msg);
            }
            m_WriteThread.setBusy(false);
        } else if (4 == iStatus) {
            if (-1 == m_iShipStatusTest) {
                m_iShipStatusTest = 3;
                sendMessage(5216, msg.getSlotNo(), 3, msg);
            }
            m_WriteThread.setBusy(false);
        } else {
            if (-1 == m_iShipStatusTest) {
                m_iShipStatusTest = 3;
                sendMessage(5216, msg.getSlotNo(), 3, msg);
            }
            m_WriteThread.setBusy(false);
        }

    }

    public void OnActionCmdReceive(MsgToSend msg,int iMsgId, int iCmdType, int iStatus, int iCmdCheck, int iErrCode, String receiveMsg) {
        logx("commondAnalyse","85 iErrCode: "+iErrCode +" iCmdCheck: "+iCmdCheck +" iStatus: "+iStatus +" iType: "+iCmdType);

        // 0 means the command check passed. Any other value is reported as a failure with
        // iErrCode.
        if (iCmdCheck == 0) { // 指令校验错误码
            if (iCmdType == 0) {

                // Both substrings need receiveMsg to be at least 10 characters, or substring
                // throws. Characters 6–7 hold a flag and 8–9 a hex error code, so "1A" parses to
                // 26.
                String flag = receiveMsg.substring(6, 8);
                int errCode = Integer.parseInt( receiveMsg.substring(8, 10),16);
                if (flag.equals("5D")) {
                    msg.setErrCode(errCode);
                    sendMessage(100, 1, errCode, msg);
                }
                else if (flag.equals("5C")) {
                    // A 5C reply always reports error 255, whatever its own code bytes say. A flag
                    // other than 5D or 5C sends nothing.
                    msg.setErrCode(255);
                    sendMessage(100, 1, 255, msg);
                }

            }
            else if (iErrCode == 0 || iErrCode  == 1013) // 机控返回错误码
            {
                sendMessage(100, 0, iCmdType, msg);
                m_iQueryStatus = 2;
                reqQueryActionStatusDelay();
            }
            else
            {
                sendMessage(100, 1, iCmdType, msg);
            }

        }
        else
        {
            // 校验不成功
            sendMessage(100, 1, iErrCode, msg);
        }
    }

}
