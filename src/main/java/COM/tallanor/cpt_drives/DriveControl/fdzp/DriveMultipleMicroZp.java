/*
 * Controls a board with four microwaves. It builds frames that deliver an item to one chosen
 * microwave, reads status replies that carry the board state plus a status and error byte for each
 * microwave, and turns each reply into a follow-up request or a Message posted to
 * m_ReceiveHandler. Replies are routed by their pending next-command code. A normal ship goes
 * 1711, then a 500 ms poll on 1745 until a free microwave is picked, then the 1743 delivery, then
 * delayed status queries. Test shipping mirrors these steps with its own codes and status holder.
 * Every handler shares the board state, m_currentSendMsg and the writer's busy flag.
 */
package com.tallanor.cpt_drives.DriveControl.fdzp;

import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

public class DriveMultipleMicroZp extends DriveBaseHefanZp {
    /**
     * These five constants, together with decimal 80, form the code set that isErrHandleCode
     * accepts. Each constant's name is its decimal value: 0x53 is 83 and 0x5B is 91. A status
     * reply carrying one of these codes goes to errHandle instead of being reported straight to
     * the receive handler.
     */
    public static final int ERROR_CODE_83 = 0x53;
    public static final int ERROR_CODE_84 = 0x54;
    public static final int ERROR_CODE_91 = 0x5B;
    public static final int ERROR_CODE_92 = 0x5C;
    public static final int ERROR_CODE_93 = 0x5D;

    //----------------------------------------------------------------------------------------------
    //---- 数据定义 ------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------
    private volatile MultMicroStatus m_MultMicroStatus = new MultMicroStatus();
    /**
     * Normal-ship view of the four microwaves. Besides the status and error values copied from
     * every status reply, it keeps a ship progress for each microwave and the trade number of the
     * item sent there. This class sets progress to 1 when a delivery is sent, to 2 when a later
     * reply finds that microwave free and success 1736 with arg2 2 is posted, and to 3 when a
     * failure with arg2 3 is posted.
     */
    private volatile MultMicroStatusShip m_MultMicroStatusShip = new MultMicroStatusShip();
    /**
     * Test-ship counterpart of the normal-ship view, with the same progress values. It is filled
     * from the same status replies, but only the test handlers read its progress and trade
     * numbers. The test branch of OnHandleCmdType07 writes failure statuses into this view alone.
     */
    private volatile MultMicroStatusShip m_MultMicroStatusShipTest = new MultMicroStatusShip();

    /**
     * Lazily created single instance. Every access goes through the synchronized getInstance, so
     * two threads making the first call at once still end up with one driver.
     */
    private static DriveMultipleMicroZp m_Instance = null;

    private static final String TAG = "DriveMultipleMicroZp";

    /**
     * The class lock makes the null check and the construction one step. Every call after the
     * first returns the same object.
     */
    public static synchronized DriveMultipleMicroZp getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveMultipleMicroZp();
        }
        return m_Instance;
    }

    @Override
    public boolean isCannotShipNext() {
        // m_iQueryStatus holds the board state from the last status reply. Status "01" gives 2 and
        // "02" gives 12, and either one blocks the next ship. Status "00" gives state 1, and that
        // state or any other lets it proceed.
        return ((2 == m_iQueryStatus) || (12 == m_iQueryStatus));
    }

    //延迟发送继续查询柜体出货状态
    public void reqQueryShipStatusDelayContinue() {
        // Sends one status query at once and arms a retry on the receive handler 500 ms later. Any
        // pending 1745 is removed before posting, so at most one retry waits and repeated calls
        // restart the timer instead of stacking queries. handleShipContinue cancels the waiting
        // 1745 once a microwave is picked or the board reports an error.
        TcnLog.getInstance().LoggerError(TAG, "DriveMultipleMicroZp", "reqQueryShipStatusDelayContinue", "---reqQueryShipStatusDelayContinue : ");
        reqQueryShipStatusWhenShipContinue();
        // 延迟一定时间再次发送
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(1745);
            m_ReceiveHandler.sendEmptyMessageDelayed(1745, 500);
        }
    }

    private void reqQueryShipStatusWhenShipContinue() {
        TcnLog.getInstance().LoggerError(TAG, "DriveMultipleMicroZp", "reqQueryShipStatusWhenShipContinue", "---reqQueryShipStatusWhenShipContinue : ");
        // Sets the next-command code to 1744 before the query goes out. OnHandleCmdType01 routes
        // that value to handleShipContinue, which looks for a free microwave for the current item.
        m_iNextCmd = 1744;
        reqQueryStatus(false);
    }

    //取消查询柜体出货状态--继续出货
    public void removeQueryShipStatusContinue() {
        // Removes the waiting 1745 retry so the 500 ms query armed by
        // reqQueryShipStatusDelayContinue does not fire. With nothing pending this does nothing.
        // handleShipContinue calls it on a board error and just before it sends a delivery to a
        // microwave.
        TcnLog.getInstance().LoggerError(TAG, "DriveMultipleMicroZp", "removeQueryShipStatusContinue", "---removeQueryShipStatusContinue : ");
        if (m_ReceiveHandler != null) {
            //取消之前已经存在的查询
            m_ReceiveHandler.removeMessages(1745);
        }
    }

    //----------------------------------------------------------------------------------------------
    //---- 测试出货 ------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------
    //延迟发送继续查询柜体测试出货状态
    public void reqQueryShipTestStatusDelayContinue() {
        // Test-ship version of the continue poll. It queries now and re-arms 1748 after 500 ms,
        // removing any pending 1748 first so only one test retry is queued at a time.
        reqQueryShipStatusWhenShipTestContinue();
        // 延迟一定时间再次发送
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(1748);
            m_ReceiveHandler.sendEmptyMessageDelayed(1748, 500);
        }
    }

    private void reqQueryShipStatusWhenShipTestContinue() {
        TcnLog.getInstance().LoggerError(TAG, "DriveMultipleMicroZp", "reqQueryShipStatusWhenShipTestContinue", "---reqQueryShipStatusWhenShipTestContinue : ");
        // 1747 is the next-command code that OnHandleCmdType01 routes to handleShipTestContinue.
        // Unlike the normal-ship path, this path clears the writer's busy flag before it issues
        // the query.
        m_iNextCmd = 1747;
        m_WriteThread.setBusy(false);
        reqQueryStatus(false);
    }

    //取消查询柜体测试出货状态--继续出货
    public void removeQueryShipTestStatusContinue() {
        // Removes the waiting 1748 test retry. handleShipTestContinue calls it on a board error
        // and right before each test delivery, so a chosen microwave is not followed by another
        // selection pass.
        TcnLog.getInstance().LoggerError(TAG, "DriveMultipleMicroZp", "removeQueryShipTestStatusContinue", "---removeQueryShipTestStatusContinue : ");
        if (m_ReceiveHandler != null) {
            //取消之前已经存在的查询
            m_ReceiveHandler.removeMessages(1748);
        }
    }

    @Override
    public void reqQueryShipStatusDelay() {
        // Queries the ship status now, then re-arms 1738 for 500 ms later, removing any earlier
        // 1738 so only one delayed query waits. OnHandleCmdType07 calls this only when a microwave
        // accepts a normal delivery with result 0.
        TcnLog.getInstance().LoggerError(TAG, "DriveMultipleMicroZp", "reqQueryShipStatusDelay", "---reqQueryShipStatusDelay : ");
        reqQueryShipStatusWhenShip();
        // 延迟一定时间之后 再请求查询出货状态
        if (m_ReceiveHandler != null) {
            //取消之前已经存在的查询
            m_ReceiveHandler.removeMessages(1738);
            // 延迟一定时间再查询
            m_ReceiveHandler.sendEmptyMessageDelayed(1738, 500);
        }
    }


    @Override
    public void removeQueryShipTestStatus() {
        // Removes the waiting 1741 message. handleShipTestQuery calls this once all four
        // microwaves in the test view read free, which ends the test-ship status queries.
        TcnLog.getInstance().LoggerError(TAG, "DriveMultipleMicroZp", "removeQueryShipTestStatus", "---removeQueryShipTestStatus : ");
        if (m_ReceiveHandler != null) {
            //取消已经存在的
            m_ReceiveHandler.removeMessages(1741);
        }
    }

    /**
     * Sends the frame that moves the current item into microwave microNum. It sends nothing when
     * there is no writer, when the writer is busy, or when the current message has a negative
     * address number, so callers clear the busy flag first. m_iCmdType becomes 1743, the code that
     * OnHandleCmdType07 matches to read the result of this delivery and mark the chosen microwave
     * failed or start the follow-up query.
     */
    protected void reqShipDeliveToMicrowave(int microNum) {
        TcnLog.getInstance().LoggerError(TAG, "DriveMultipleMicroZp", "reqShipDeliveToMicrowave", "---reqShipDeliveToMicrowave : microNum ：" + microNum);
        if (m_WriteThread == null) {
            return;
        }

        // A busy writer makes this call return without sending. The delivery is dropped, not
        // queued, so a caller that forgets to release the writer loses the delivery with no
        // message posted.
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }
        //微波炉传槽出货
        m_iCmdType = 1743;
        // Frame layout: fixed bytes 0x02, 0x04 and 0x07, then the board group, the microwave
        // number, a sum byte, a fixed 0x03, and a check byte that getCheckXorData computes over
        // the seven bytes before it.
        byte[] buff = new byte[8];
        buff[0] = (byte) 0x02;
        buff[1] = (byte) 0x04;
        buff[2] = (byte) 0x07;
        buff[3] = m_currentSendMsg.getBoardGrp();
        // byteValue keeps only the low eight bits of microNum. The callers in this class pass 1 to
        // 4, the same order in which the four status pairs appear in a status reply.
        buff[4] = Integer.valueOf(microNum).byteValue();        //微波炉编号 0x01 1号 0x02 2号 0x03 3号 0x04 4号
        // The sum wraps to eight bits. Board group 0x01 with microwave 2 gives 0x03. Group 0xFE
        // with microwave 3 gives 0x101, which is stored as 0x01.
        buff[5] = (byte) (buff[3] + buff[4]);
        buff[6] = (byte) 0x03;
        buff[7] = getCheckXorData(buff[0], buff[1], buff[2], buff[3], buff[4], buff[5], buff[6]);
        writeData(1711, buff);
    }

    /**
     * Test-ship twin of reqShipDeliveToMicrowave, with the same guards and the same eight-byte
     * frame. m_iCmdType becomes 1746, so OnHandleCmdType07 records the result in the test view and
     * reports failures with 1737.
     */
    protected void reqShipTestDeliveToMicrowave(int microNum) {
        TcnLog.getInstance().LoggerError(TAG, "DriveMultipleMicroZp", "reqShipTestDeliveToMicrowave", "---reqShipTestDeliveToMicrowave : microNum ：" + microNum);
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }
        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }
        m_iCmdType = 1746;
        byte[] buff = new byte[8];
        buff[0] = (byte) 0x02;
        buff[1] = (byte) 0x04;
        buff[2] = (byte) 0x07;
        // The board group comes from the current message, so the test delivery goes to the same
        // board group that the item being tested belongs to.
        buff[3] = m_currentSendMsg.getBoardGrp();
        buff[4] = Integer.valueOf(microNum).byteValue();
        buff[5] = (byte) (buff[3] + buff[4]);
        buff[6] = (byte) 0x03;
        buff[7] = getCheckXorData(buff[0], buff[1], buff[2], buff[3], buff[4], buff[5], buff[6]);
        writeData(1711, buff);
    }

    //判断测试出货时所有的微波炉是否都空闲
    public boolean allMicroFreeTest(MultMicroStatusShip multMicroStatusShip) {
        // Mapped status 1 comes only from raw status byte 0x00, so this is true only when every
        // microwave reported 0x00 in the last reply or was later set to 1. An unknown byte maps to
        // -1 and counts as not free. For example, statuses 1, 1, 8, 1 give false.
        return !(multMicroStatusShip.getMicroStatus1() != 1
                || multMicroStatusShip.getMicroStatus2() != 1
                || multMicroStatusShip.getMicroStatus3() != 1
                || multMicroStatusShip.getMicroStatus4() != 1);
    }

    private boolean isAllMicroStatusFree(MultMicroStatusShip multMicroStatusShip) {
        // Same four-way check as allMicroFreeTest, applied to whichever status holder is passed
        // in. The first microwave whose status is not 1 makes the result false.
        return !(multMicroStatusShip.getMicroStatus1() != 1
                || multMicroStatusShip.getMicroStatus2() != 1
                || multMicroStatusShip.getMicroStatus3() != 1
                || multMicroStatusShip.getMicroStatus4() != 1);
    }

    /**
     * Handles the status reply that comes before a normal ship (next code 1711). If the board is
     * free with no error, it posts 1710 with arg1 11 and pram1 1, then requests the ship at the
     * current heat time. If it is free with an error, isErrHandleCode codes go to errHandle with
     * m_iNextCmd 1711 and other codes post failure 1736 with arg2 3. Board state 12 posts arg2 6,
     * and every other state posts arg2 3. Every path releases the writer.
     */
    private void handleShipNext(int iErrCode) {
        TcnLog.getInstance().LoggerError(TAG, "DriveMultipleMicroZp", "handleShipNext", "---handleShipNext : iErrCode ：" + iErrCode);
        switch (m_iQueryStatus) {
            case 1:
                if (iErrCode == 0) {
                    // The writer is released before the ship request because request builders in
                    // this driver, such as reqShipDeliveToMicrowave, skip sending while the writer
                    // reports busy.
                    m_WriteThread.setBusy(false);
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "handleShipNext", "HeatTime: " + m_currentSendMsg.getHeatTime() + "column: " + m_currentSendMsg.getColumn() + " Row: " + m_currentSendMsg.getRow());
                    MsgToSend cmd = new MsgToSend(m_currentSendMsg);
                    cmd.setErrCode(iErrCode);
                    cmd.setPram1(1);
                    sendMessage(1710, 11, iErrCode, cmd);
                    // 请求出货
                    reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
                } else {
                    m_WriteThread.setBusy(false);
                    if (isErrHandleCode(iErrCode)) {
                        // Records 1711 before errHandle. OnHandleCmdType50 resumes a ship with
                        // reqShipWithHeatTime when its next-command code is 1711 and the error has
                        // cleared, and reports failure 1736 with the earlier error code when it
                        // has not.
                        m_iNextCmd = 1711;
                        errHandle(iErrCode);
                    } else {
                        MsgToSend cmd = new MsgToSend(m_currentSendMsg);
                        cmd.setErrCode(iErrCode);
                        sendMessage(1736,
                                m_currentSendMsg.getSlotNo(), 3, cmd);
                    }
                }
                break;
            // A busy board (state 2) fails this ship at once with arg2 3. Nothing is retried here;
            // the receiver of 1736 decides what happens next.
            case 2:
                MsgToSend cmd1 = new MsgToSend(m_currentSendMsg);
                sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmd1);
                m_WriteThread.setBusy(false);
                break;
            // State 12 is reported with arg2 6, so the receiver can tell it apart from the generic
            // failure 3 used for state 2 and for any other unexpected state.
            case 12:
                MsgToSend cmd7 = new MsgToSend(m_currentSendMsg);
                sendMessage(1736, m_currentSendMsg.getSlotNo(), 6, cmd7);
                m_WriteThread.setBusy(false);
                break;
            // Any other state, including 13 or a state kept from an earlier reply, is reported as
            // failure 3.
            default:
                MsgToSend cmd5 = new MsgToSend(m_currentSendMsg);
                sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmd5);
                m_WriteThread.setBusy(false);
                break;
        }
    }

    //检测是否所有的微波炉都空闲
    public boolean allMicroFree(MultMicroStatusShip multMicroStatusShip) {
        // handleShipQuery calls this on the normal-ship view to decide when to stop status
        // queries. The result is true only when all four mapped statuses are 1, and any -1 from an
        // unknown byte makes it false.
        return !(multMicroStatusShip.getMicroStatus1() != 1
                || multMicroStatusShip.getMicroStatus2() != 1
                || multMicroStatusShip.getMicroStatus3() != 1
                || multMicroStatusShip.getMicroStatus4() != 1);

    }

    //用于处理传槽到微波炉之后的出货环节
    private void handleShipContinue(int iErrCode) {
        // Handles each reply to the 500 ms continue poll (next code 1744). In board state 1, a
        // zero error only logs and an error stops the poll and posts failure 1736 with arg2 3.
        // State 2 and other states only release the writer. In state 12 it chooses the first
        // microwave, in order 1 to 4, whose status is 1 and error is 0. That microwave gets ship
        // progress 1 and the current trade number, the poll is cancelled, and the delivery is
        // sent. If none qualifies, the pending retry is left untouched.
        TcnLog.getInstance().LoggerError(TAG, "DriveMultipleMicroZp", "handleShipContinue", "---handleShipContinue : iErrCode ：" + iErrCode);
        switch (m_iQueryStatus) {
            case 1:
                // In state 1 the writer is freed whether or not an error came back. A zero error
                // leaves the waiting 1745 retry in place to query again.
                m_WriteThread.setBusy(false);
                if (iErrCode == 0) {
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "handleShipContinue1111", "HeatTime: " + m_currentSendMsg.getHeatTime() + "slotNo: " + m_currentSendMsg.getTradeNo() + " iErrCode: " + iErrCode);
                } else {
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "handleShipContinue2222", "HeatTime: " + m_currentSendMsg.getHeatTime() + "  slotNo: " + m_currentSendMsg.getTradeNo() + " iErrCode: " + iErrCode);
                    removeQueryShipStatusContinue();
                    MsgToSend cmd = new MsgToSend(m_currentSendMsg);
                    cmd.setErrCode(iErrCode);
                    sendMessage(1736,
                            m_currentSendMsg.getSlotNo(), 3, cmd);
                }
                break;
            // A busy board leaves the waiting retry in place and only frees the writer, so the
            // next poll reply decides again.
            case 2:
                m_WriteThread.setBusy(false);

                break;
            case 12:
                TcnLog.getInstance().LoggerError(TAG, "DriveMultipleMicroZp", "handleShipContinue", "---STATUS_WAIT_GO_MICROWAVE : iErrCode ：" + iErrCode);
                //每次出货都是从1号微波炉开始出货，出货过程中如果某个微波炉出现异常那么就跳过进行下一个微波炉出货
                m_WriteThread.setBusy(false);
                // Worked choice: statuses 8, 1, 1, 1 with error 0 on microwave 2 select microwave
                // 2. Statuses 1, 1, 1, 1 with a nonzero error on microwave 1 skip it and also
                // select microwave 2. The writer was freed just above, which
                // reqShipDeliveToMicrowave needs in order to send.
                if (m_MultMicroStatusShip.getMicroStatus1() == 1 && m_MultMicroStatusShip.getMicroErrCode1() == 0) {
                    m_MultMicroStatusShip.setMicroShipStatus1(1);
                    // The retry is cancelled before sending. Without this, a later reply still in
                    // state 12 would run this selection again and could send the same item to a
                    // second microwave.
                    removeQueryShipStatusContinue();
                    // The trade number is stored per microwave so OnHandleCmdType07 can put it on
                    // the failure message for that microwave's delivery.
                    m_MultMicroStatusShip.setMicroTradeNo1(m_currentSendMsg.getTradeNo());
                    reqShipDeliveToMicrowave(1);
                } else if (m_MultMicroStatusShip.getMicroStatus2() == 1 && m_MultMicroStatusShip.getMicroErrCode2() == 0) {
                    m_MultMicroStatusShip.setMicroShipStatus2(1);
                    removeQueryShipStatusContinue();
                    m_MultMicroStatusShip.setMicroTradeNo2(m_currentSendMsg.getTradeNo());
                    reqShipDeliveToMicrowave(2);

                } else if (m_MultMicroStatusShip.getMicroStatus3() == 1 && m_MultMicroStatusShip.getMicroErrCode3() == 0) {
                    m_MultMicroStatusShip.setMicroShipStatus3(1);
                    removeQueryShipStatusContinue();
                    m_MultMicroStatusShip.setMicroTradeNo3(m_currentSendMsg.getTradeNo());
                    reqShipDeliveToMicrowave(3);

                } else if (m_MultMicroStatusShip.getMicroStatus4() == 1 && m_MultMicroStatusShip.getMicroErrCode4() == 0) {
                    m_MultMicroStatusShip.setMicroShipStatus4(1);
                    removeQueryShipStatusContinue();
                    m_MultMicroStatusShip.setMicroTradeNo4(m_currentSendMsg.getTradeNo());
                    reqShipDeliveToMicrowave(4);

                }
                break;
            default:
                // Any state not listed only frees the writer; the pending retry is kept.
                m_WriteThread.setBusy(false);
                break;
        }
    }

    /**
     * Handles replies with next code 1736 and checks each of the four microwaves on its own. A
     * microwave whose status is 1 while its progress is 1 moves to progress 2 and posts success
     * 1736 with arg2 2, or moves to 3 with a failure when its error is nonzero. Statuses 3, 4, 8,
     * 9 and 10 post 1710 with that status as arg1 and the microwave number in pram1. Once all four
     * read free, the status queries are cancelled and the writer is released.
     */
    private void handleShipQuery(int iErrCode) {
        TcnLog.getInstance().LoggerInfo(TAG, "DriveMultipleMicroZp", "----handleShipQuery---", "--iErrCode: " + iErrCode
                + " m_MultMicroStatusShip.getMicroStatus1()" + m_MultMicroStatusShip.getMicroStatus1()
                + " m_MultMicroStatusShip.getMicroShipStatus1()" + m_MultMicroStatusShip.getMicroShipStatus1()
                + " m_MultMicroStatusShip.getMicroStatus2()" + m_MultMicroStatusShip.getMicroStatus2()
                + " m_MultMicroStatusShip.getMicroShipStatus2()" + m_MultMicroStatusShip.getMicroShipStatus2()
                + " m_MultMicroStatusShip.getMicroStatus3()" + m_MultMicroStatusShip.getMicroStatus3()
                + " m_MultMicroStatusShip.getMicroShipStatus3()" + m_MultMicroStatusShip.getMicroShipStatus3()
                + " m_MultMicroStatusShip.getMicroStatus4()" + m_MultMicroStatusShip.getMicroStatus4()
                + " m_MultMicroStatusShip.getMicroShipStatus4()" + m_MultMicroStatusShip.getMicroShipStatus4());
        // cmd12 to cmd15 each carry one microwave's 1710 status report and get that microwave's
        // number in pram1. The success and failure paths build their own messages.
        MsgToSend cmd12 = new MsgToSend(m_currentSendMsg);
        // Microwave 1 checks its error code first. A nonzero error sets its progress to 3 and
        // posts failure 1736 with arg2 3, whatever its status and progress are. Microwaves 2 to 4
        // look at the error only when both status and progress are 1.
        if (m_MultMicroStatusShip.getMicroErrCode1() == 0) {
            switch (m_MultMicroStatusShip.getMicroStatus1()) {
                case 1:
                    // Moving progress from 1 to 2 here stops the success message from being posted
                    // again by the next reply for the same microwave. Progress 2 no longer matches
                    // this test.
                    if (1 == m_MultMicroStatusShip.getMicroShipStatus1()) {
                        if (m_MultMicroStatusShip.getMicroErrCode1() == 0) {
                            m_MultMicroStatusShip.setMicroShipStatus1(2);
                            MsgToSend cmd3 = new MsgToSend(m_currentSendMsg);
                            cmd3.setErrCode(iErrCode);
                            sendMessage(1736,
                                    m_currentSendMsg.getSlotNo(), 2, cmd3);
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "handleShipQuery", " 2 SHIP_STATUS_SUCCESS" + " getHeatTime: " + m_currentSendMsg.getHeatTime() + " getTradeNo: " + m_currentSendMsg.getTradeNo());
                        } else {
                            m_MultMicroStatusShip.setMicroShipStatus1(3);
                            MsgToSend cmd3 = new MsgToSend(m_currentSendMsg);
                            cmd3.setErrCode(iErrCode);
                            sendMessage(1736,
                                    m_currentSendMsg.getSlotNo(), 3, cmd3);
                        }
                    }
                    break;
                // Statuses 3, 4, 8, 9 and 10 come from raw bytes 0x04, 0x02, 0x01, 0x03 and 0x05.
                // For example, 0x02 on microwave 1 posts 1710 with arg1 4 and pram1 1. Any other
                // status, including -1 for an unknown byte, posts nothing.
                case 3:
                    cmd12.setErrCode(iErrCode);
                    cmd12.setPram1(1);
                    sendMessage(1710, 3, iErrCode, cmd12);
                    break;
                case 4:
                    cmd12.setErrCode(iErrCode);
                    cmd12.setPram1(1);
                    sendMessage(1710, 4, iErrCode, cmd12);
                    break;
                case 8:
                    cmd12.setErrCode(iErrCode);
                    cmd12.setPram1(1);
                    sendMessage(1710, 8, iErrCode, cmd12);
                    break;
                case 9:
                    cmd12.setErrCode(iErrCode);
                    cmd12.setPram1(1);
                    sendMessage(1710, 9, iErrCode, cmd12);
                    break;
                case 10:
                    cmd12.setErrCode(iErrCode);
                    cmd12.setPram1(1);
                    sendMessage(1710, 10, iErrCode, cmd12);
                    break;
            }
        } else {
            m_MultMicroStatusShip.setMicroShipStatus1(3);
            MsgToSend cmd3 = new MsgToSend(m_currentSendMsg);
            cmd3.setErrCode(iErrCode);
            sendMessage(1736,
                    m_currentSendMsg.getSlotNo(), 3, cmd3);
        }

        // Microwave 2 follows the same switch as microwave 1, but with no outer error check. Its
        // pram1 of 2 tells the receiver which microwave a 1710 status came from.
        MsgToSend cmd13 = new MsgToSend(m_currentSendMsg);
        switch (m_MultMicroStatusShip.getMicroStatus2()) {
            case 1:
                if (1 == m_MultMicroStatusShip.getMicroShipStatus2()) {
                    // For microwaves 2 to 4, the error code decides between success and failure
                    // only once the microwave reads free while its progress is still 1.
                    if (m_MultMicroStatusShip.getMicroErrCode2() == 0) {
                        m_MultMicroStatusShip.setMicroShipStatus2(2);
                        MsgToSend cmd3 = new MsgToSend(m_currentSendMsg);
                        cmd3.setErrCode(iErrCode);
                        sendMessage(1736,
                                m_currentSendMsg.getSlotNo(), 2, cmd3);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "handleShipQuery", " 2 getMicroStatus2" + " getHeatTime: " + m_currentSendMsg.getHeatTime() + " getTradeNo: " + m_currentSendMsg.getTradeNo());
                    } else {
                        m_MultMicroStatusShip.setMicroShipStatus2(3);
                        MsgToSend cmd3 = new MsgToSend(m_currentSendMsg);
                        cmd3.setErrCode(iErrCode);
                        sendMessage(1736,
                                m_currentSendMsg.getSlotNo(), 3, cmd3);
                    }
                }
                break;
            case 3:
                cmd13.setErrCode(iErrCode);
                cmd13.setPram1(2);
                sendMessage(1710, 3, iErrCode, cmd13);
                break;
            case 4:
                cmd13.setErrCode(iErrCode);
                cmd13.setPram1(2);
                sendMessage(1710, 4, iErrCode, cmd13);
                break;
            case 8:
                cmd13.setErrCode(iErrCode);
                cmd13.setPram1(2);
                sendMessage(1710, 8, iErrCode, cmd13);
                break;
            case 9:
                cmd13.setErrCode(iErrCode);
                cmd13.setPram1(2);
                sendMessage(1710, 9, iErrCode, cmd13);
                break;
            case 10:
                cmd13.setErrCode(iErrCode);
                cmd13.setPram1(2);
                sendMessage(1710, 10, iErrCode, cmd13);
                break;
        }
        // Microwave 3 has the same shape and reports with pram1 3.
        MsgToSend cmd14 = new MsgToSend(m_currentSendMsg);
        switch (m_MultMicroStatusShip.getMicroStatus3()) {
            case 1:
                if (1 == m_MultMicroStatusShip.getMicroShipStatus3()) {
                    if (m_MultMicroStatusShip.getMicroErrCode3() == 0) {
                        m_MultMicroStatusShip.setMicroShipStatus3(2);
                        MsgToSend cmd3 = new MsgToSend(m_currentSendMsg);
                        cmd3.setErrCode(iErrCode);
                        sendMessage(1736,
                                m_currentSendMsg.getSlotNo(), 2, cmd3);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "handleShipQuery", " 2 getMicroStatus3" + " getHeatTime: " + m_currentSendMsg.getHeatTime() + " getTradeNo: " + m_currentSendMsg.getTradeNo());
                    } else {
                        m_MultMicroStatusShip.setMicroShipStatus3(3);
                        MsgToSend cmd3 = new MsgToSend(m_currentSendMsg);
                        cmd3.setErrCode(iErrCode);
                        sendMessage(1736,
                                m_currentSendMsg.getSlotNo(), 3, cmd3);
                    }
                }
                break;
            case 3:
                cmd14.setErrCode(iErrCode);
                cmd14.setPram1(3);
                sendMessage(1710, 3, iErrCode, cmd14);
                break;
            case 4:
                cmd14.setErrCode(iErrCode);
                cmd14.setPram1(3);
                sendMessage(1710, 4, iErrCode, cmd14);
                break;
            case 8:
                cmd14.setErrCode(iErrCode);
                cmd14.setPram1(3);
                sendMessage(1710, 8, iErrCode, cmd14);
                break;
            case 9:
                cmd14.setErrCode(iErrCode);
                cmd14.setPram1(3);
                sendMessage(1710, 9, iErrCode, cmd14);
                break;
            case 10:
                cmd14.setErrCode(iErrCode);
                cmd14.setPram1(3);
                sendMessage(1710, 10, iErrCode, cmd14);
                break;
        }
        // Microwave 4 has the same shape and reports with pram1 4.
        MsgToSend cmd15 = new MsgToSend(m_currentSendMsg);
        switch (m_MultMicroStatusShip.getMicroStatus4()) {
            case 1:
                if (1 == m_MultMicroStatusShip.getMicroShipStatus4()) {
                    if (m_MultMicroStatusShip.getMicroErrCode4() == 0) {
                        m_MultMicroStatusShip.setMicroShipStatus4(2);
                        MsgToSend cmd3 = new MsgToSend(m_currentSendMsg);
                        cmd3.setErrCode(iErrCode);
                        sendMessage(1736,
                                m_currentSendMsg.getSlotNo(), 2, cmd3);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "handleShipQuery", " 2 getMicroStatus4" + " getHeatTime: " + m_currentSendMsg.getHeatTime() + " getTradeNo: " + m_currentSendMsg.getTradeNo());
                    } else {
                        m_MultMicroStatusShip.setMicroShipStatus4(3);
                        MsgToSend cmd3 = new MsgToSend(m_currentSendMsg);
                        cmd3.setErrCode(iErrCode);
                        sendMessage(1736,
                                m_currentSendMsg.getSlotNo(), 3, cmd3);
                    }
                }
                break;
            case 3:
                cmd15.setErrCode(iErrCode);
                cmd15.setPram1(4);
                sendMessage(1710, 3, iErrCode, cmd15);
                break;
            case 4:
                cmd15.setErrCode(iErrCode);
                cmd15.setPram1(4);
                sendMessage(1710, 4, iErrCode, cmd15);
                break;
            case 8:
                cmd15.setErrCode(iErrCode);
                cmd15.setPram1(4);
                sendMessage(1710, 8, iErrCode, cmd15);
                break;
            case 9:
                cmd15.setErrCode(iErrCode);
                cmd15.setPram1(4);
                sendMessage(1710, 9, iErrCode, cmd15);
                break;
            case 10:
                cmd15.setErrCode(iErrCode);
                cmd15.setPram1(4);
                sendMessage(1710, 10, iErrCode, cmd15);
                break;
        }
        // 如果所有的微波炉都是空闲的，那么查询时间不再进行
        if (allMicroFree(m_MultMicroStatusShip)) {
            // Queries stop only when every microwave reads free. One microwave still in another
            // state, or one reporting an unknown byte, keeps them running.
            removeQueryShipStatus();
        }
        // The writer is released last, after every message for this reply has been posted.
        m_WriteThread.setBusy(false);
    }

    /**
     * Test-ship twin of handleShipNext for next code 1750. If the board is free with no error, it
     * posts 1710 with arg1 11 and requests a test ship at the current heat time. An error either
     * goes to errHandle with m_iNextCmd 1750, so OnHandleCmdType50 can resume the test ship, or
     * posts test failure 1737 with arg2 3. Board state 12 posts 1737 with arg2 6, and other states
     * post arg2 3.
     */
    private void handleShipTestNext(int iErrCode) {
        TcnLog.getInstance().LoggerError(TAG, "DriveMultipleMicroZp", "handleShipTestNext", "---handleShipTestNext : iErrCode ：" + iErrCode);
        switch (m_iQueryStatus) {
            case 1:
                if (iErrCode == 0) {
                    m_WriteThread.setBusy(false);
                    MsgToSend cmd = new MsgToSend(m_currentSendMsg);
                    cmd.setErrCode(iErrCode);
                    cmd.setPram1(1);
                    sendMessage(1710, 11, iErrCode, cmd);
                    // 请求出货
                    reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
                } else {
                    m_WriteThread.setBusy(false);
                    // Same split as the normal ship. isErrHandleCode codes wait for recovery under
                    // next code 1750, and any other error fails the test ship at once.
                    if (isErrHandleCode(iErrCode)) {
                        m_iNextCmd = 1750;
                        errHandle(iErrCode);
                    } else {
                        MsgToSend cmd = new MsgToSend(m_currentSendMsg);
                        sendMessage(1737,
                                m_currentSendMsg.getSlotNo(), 3, cmd);
                    }
                }
                break;
            case 2:
                MsgToSend cmd1 = new MsgToSend(m_currentSendMsg);
                sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmd1);
                m_WriteThread.setBusy(false);
                break;
            case 12:
                MsgToSend cmd7 = new MsgToSend(m_currentSendMsg);
                sendMessage(1737, m_currentSendMsg.getSlotNo(), 6, cmd7);
                m_WriteThread.setBusy(false);
                break;
            default:
                MsgToSend cmd5 = new MsgToSend(m_currentSendMsg);
                sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmd5);
                m_WriteThread.setBusy(false);
                break;
        }
    }

    /**
     * Test-ship twin of handleShipContinue for next code 1747, choosing among the microwaves in
     * the test view. In state 1, a zero error only frees the writer, while an error cancels the
     * 1748 retry and posts test failure 1737 with arg2 3. In state 12, the first microwave in
     * order 1 to 4 with status 1 and error 0 gets progress 1 and the current trade number. The
     * retry is then cancelled and a test delivery with command type 1746 is sent.
     */
    private void handleShipTestContinue(int iErrCode) {
        switch (m_iQueryStatus) {
            case 1:
                // A zero error leaves the waiting 1748 retry in place, so the test poll keeps
                // asking until the board reaches state 12.
                if (iErrCode == 0) {
                    m_WriteThread.setBusy(false);
                } else {
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "handleShipTestContinue222", "HeatTime: " + m_currentSendMsg.getHeatTime() + "slotNo: " + m_currentSendMsg.getTradeNo() + " iErrCode: " + iErrCode);
                    removeQueryShipTestStatusContinue();
                    MsgToSend cmd = new MsgToSend(m_currentSendMsg);
                    cmd.setErrCode(iErrCode);
                    sendMessage(1737,
                            m_currentSendMsg.getSlotNo(), 3, cmd);
                    m_WriteThread.setBusy(false);
                }
                break;
            case 2:
                m_WriteThread.setBusy(false);
                break;
            case 12:
                // The writer is freed before the selection because reqShipTestDeliveToMicrowave
                // returns without sending while the writer is busy.
                m_WriteThread.setBusy(false);
                TcnLog.getInstance().LoggerInfo(TAG, "DriveMultipleMicroZp", "----handleShipTestContinue---", "--STATUS_FREE: 1"
                        + " m_MultMicroStatusShipTest.getMicroStatus1()" + m_MultMicroStatusShipTest.getMicroStatus1()
                        + " m_MultMicroStatusShipTest.getMicroStatus2()" + m_MultMicroStatusShipTest.getMicroStatus2()
                        + " m_MultMicroStatusShipTest.getMicroStatus3()" + m_MultMicroStatusShipTest.getMicroStatus3()
                        + " m_MultMicroStatusShipTest.getMicroStatus4()" + m_MultMicroStatusShipTest.getMicroStatus4());
                if (m_MultMicroStatusShipTest.getMicroStatus1() == 1 && m_MultMicroStatusShipTest.getMicroErrCode1() == 0) {
                    //将状态置换为正在执行微波炉传槽出货
                    m_MultMicroStatusShipTest.setMicroShipStatus1(1);
                    // Here the trade number is recorded before the retry is cancelled, the reverse
                    // of handleShipContinue. Both steps are done before the delivery frame is
                    // built.
                    m_MultMicroStatusShipTest.setMicroTradeNo1(m_currentSendMsg.getTradeNo());
                    removeQueryShipTestStatusContinue();
                    reqShipTestDeliveToMicrowave(1);
                } else if (m_MultMicroStatusShipTest.getMicroStatus2() == 1 && m_MultMicroStatusShipTest.getMicroErrCode2() == 0) {
                    m_MultMicroStatusShipTest.setMicroShipStatus2(1);
                    m_MultMicroStatusShipTest.setMicroTradeNo2(m_currentSendMsg.getTradeNo());
                    removeQueryShipTestStatusContinue();
                    reqShipTestDeliveToMicrowave(2);
                } else if (m_MultMicroStatusShipTest.getMicroStatus3() == 1 && m_MultMicroStatusShipTest.getMicroErrCode3() == 0) {
                    m_MultMicroStatusShipTest.setMicroShipStatus3(1);
                    m_MultMicroStatusShipTest.setMicroTradeNo3(m_currentSendMsg.getTradeNo());
                    removeQueryShipTestStatusContinue();
                    reqShipTestDeliveToMicrowave(3);
                } else if (m_MultMicroStatusShipTest.getMicroStatus4() == 1 && m_MultMicroStatusShipTest.getMicroErrCode4() == 0) {
                    m_MultMicroStatusShipTest.setMicroShipStatus4(1);
                    m_MultMicroStatusShipTest.setMicroTradeNo4(m_currentSendMsg.getTradeNo());
                    removeQueryShipTestStatusContinue();
                    reqShipTestDeliveToMicrowave(4);
                }
                break;
            default:
                m_WriteThread.setBusy(false);
                break;
        }
    }

    /**
     * Test-ship twin of handleShipQuery for next code 1737. It works on the test view and reports
     * with 1737 instead of 1736. A microwave whose status is 1 while its progress is 1 moves to
     * progress 2 with a success (arg2 2), or to 3 with a failure when its error is nonzero.
     * Statuses 3, 4, 8, 9 and 10 post 1710 with the microwave number in pram1. When all four read
     * free, removeQueryShipTestStatus removes the waiting 1741.
     */
    private void handleShipTestQuery(int iErrCode) {
        TcnLog.getInstance().LoggerInfo(TAG, "DriveMultipleMicroZp", "----handleShipTestQuery---", " --iErrCode: " + iErrCode
                + " m_MultMicroStatusShipTest.getMicroStatus1()" + m_MultMicroStatusShipTest.getMicroStatus1()
                + " m_MultMicroStatusShipTest.getMicroShipStatus1()" + m_MultMicroStatusShipTest.getMicroShipStatus1()
                + " m_MultMicroStatusShipTest.getMicroStatus2()" + m_MultMicroStatusShipTest.getMicroStatus2()
                + " m_MultMicroStatusShipTest.getMicroShipStatus2()" + m_MultMicroStatusShipTest.getMicroShipStatus2()
                + " m_MultMicroStatusShipTest.getMicroStatus3()" + m_MultMicroStatusShipTest.getMicroStatus3()
                + " m_MultMicroStatusShipTest.getMicroShipStatus3()" + m_MultMicroStatusShipTest.getMicroShipStatus3()
                + " m_MultMicroStatusShipTest.getMicroStatus4()" + m_MultMicroStatusShipTest.getMicroStatus4()
                + " m_MultMicroStatusShipTest.getMicroShipStatus4()" + m_MultMicroStatusShipTest.getMicroShipStatus4());
        MsgToSend cmd12 = new MsgToSend(m_currentSendMsg);
        // Unlike the normal-ship handler, a nonzero error on microwave 1 skips all of its checks
        // here and posts nothing for it. Microwaves 2 to 4 are read whatever their error code is.
        if (m_MultMicroStatusShipTest.getMicroErrCode1() == 0) {
            switch (m_MultMicroStatusShipTest.getMicroStatus1()) {
                case 1:
                    TcnLog.getInstance().LoggerError(TAG, "DriveMultipleMicroZp", "handleShipTestQuery", "---handleShipTestQuery---- : getMicroShipStatus1 ：" + m_MultMicroStatusShipTest.getMicroShipStatus1());
                    if (1 == m_MultMicroStatusShipTest.getMicroShipStatus1()) {
                        if (m_MultMicroStatusShipTest.getMicroErrCode1() == 0) {
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "handleShipTestQuery", " 2 CMD_QUERY_SHIP_TEST_STATUS" + " getHeatTime: " + m_currentSendMsg.getHeatTime() + " getTradeNo: " + m_currentSendMsg.getTradeNo());
                            m_MultMicroStatusShipTest.setMicroShipStatus1(2);
                            MsgToSend cmd3 = new MsgToSend(m_currentSendMsg);
                            cmd3.setErrCode(iErrCode);
                            sendMessage(1737, m_currentSendMsg.getSlotNo(), 2, cmd3);
                        } else {
                            TcnLog.getInstance().LoggerError(TAG, "DriveMultipleMicroZp", "handleShipTestQuery", "---handleShipTestQuery : iErrCode ：" + iErrCode + " status: " + m_MultMicroStatusShipTest.getMicroStatus1() + " iErrCode: " + iErrCode);
                            m_MultMicroStatusShipTest.setMicroShipStatus1(3);
                            MsgToSend cmd3 = new MsgToSend(m_currentSendMsg);
                            cmd3.setErrCode(iErrCode);
                            sendMessage(1737,
                                    m_currentSendMsg.getSlotNo(), 3, cmd3);
                        }
                    }
                    break;
                case 3:
                    cmd12.setErrCode(iErrCode);
                    cmd12.setPram1(1);
                    sendMessage(1710, 3, iErrCode, cmd12);
                    break;
                case 4:
                    cmd12.setErrCode(iErrCode);
                    cmd12.setPram1(1);
                    sendMessage(1710, 4, iErrCode, cmd12);
                    break;
                case 8:
                    cmd12.setErrCode(iErrCode);
                    cmd12.setPram1(1);
                    sendMessage(1710, 8, iErrCode, cmd12);
                    break;
                case 9:
                    cmd12.setErrCode(iErrCode);
                    cmd12.setPram1(1);
                    sendMessage(1710, 9, iErrCode, cmd12);
                    break;
                case 10:
                    cmd12.setErrCode(iErrCode);
                    cmd12.setPram1(1);
                    sendMessage(1710, 10, iErrCode, cmd12);
                    break;
            }
        }

        // Microwaves 2 to 4 below repeat the same switch on the test view, with pram1 set to 2, 3
        // and 4.
        MsgToSend cmd13 = new MsgToSend(m_currentSendMsg);
        switch (m_MultMicroStatusShipTest.getMicroStatus2()) {
            case 1:
                if (1 == m_MultMicroStatusShipTest.getMicroShipStatus2()) {
                    if (m_MultMicroStatusShipTest.getMicroErrCode2() == 0) {
                        m_MultMicroStatusShipTest.setMicroShipStatus2(2);
                        MsgToSend cmd3 = new MsgToSend(m_currentSendMsg);
                        cmd3.setErrCode(iErrCode);
                        sendMessage(1737, m_currentSendMsg.getSlotNo(), 2, cmd3);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "handleShipTestQuery", " 2 SHIP_STATUS_SUCCESS" + " getMicroStatus2 getHeatTime: " + m_currentSendMsg.getHeatTime() + " getTradeNo: " + m_currentSendMsg.getTradeNo());
                    } else {
                        m_MultMicroStatusShipTest.setMicroShipStatus2(3);
                        MsgToSend cmd3 = new MsgToSend(m_currentSendMsg);
                        cmd3.setErrCode(iErrCode);
                        sendMessage(1737,
                                m_currentSendMsg.getSlotNo(), 3, cmd3);
                    }
                }
                break;
            case 3:
                cmd13.setErrCode(iErrCode);
                cmd13.setPram1(2);
                sendMessage(1710, 3, iErrCode, cmd13);
                break;
            case 4:
                cmd13.setErrCode(iErrCode);
                cmd13.setPram1(2);
                sendMessage(1710, 4, iErrCode, cmd13);
                break;
            case 8:
                cmd13.setErrCode(iErrCode);
                cmd13.setPram1(2);
                sendMessage(1710, 8, iErrCode, cmd13);
                break;
            case 9:
                cmd13.setErrCode(iErrCode);
                cmd13.setPram1(2);
                sendMessage(1710, 9, iErrCode, cmd13);
                break;
            case 10:
                cmd13.setErrCode(iErrCode);
                cmd13.setPram1(2);
                sendMessage(1710, 10, iErrCode, cmd13);
                break;
        }
        MsgToSend cmd14 = new MsgToSend(m_currentSendMsg);
        switch (m_MultMicroStatusShipTest.getMicroStatus3()) {
            case 1:
                if (1 == m_MultMicroStatusShipTest.getMicroShipStatus3()) {
                    if (m_MultMicroStatusShipTest.getMicroErrCode3() == 0) {
                        m_MultMicroStatusShipTest.setMicroShipStatus3(2);
                        MsgToSend cmd3 = new MsgToSend(m_currentSendMsg);
                        cmd3.setErrCode(iErrCode);
                        sendMessage(1737, m_currentSendMsg.getSlotNo(), 2, cmd3);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "handleShipTestQuery", " 2 SHIP_STATUS_SUCCESS" + " getMicroStatus3 getHeatTime: " + m_currentSendMsg.getHeatTime() + " getTradeNo: " + m_currentSendMsg.getTradeNo());
                    } else {
                        m_MultMicroStatusShipTest.setMicroShipStatus3(3);
                        MsgToSend cmd3 = new MsgToSend(m_currentSendMsg);
                        cmd3.setErrCode(iErrCode);
                        sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmd3);
                    }
                }
                break;
            case 3:
                cmd14.setErrCode(iErrCode);
                cmd14.setPram1(3);
                sendMessage(1710, 3, iErrCode, cmd14);
                break;
            case 4:
                cmd14.setErrCode(iErrCode);
                cmd14.setPram1(3);
                sendMessage(1710, 4, iErrCode, cmd14);
                break;
            case 8:
                cmd14.setErrCode(iErrCode);
                cmd14.setPram1(3);
                sendMessage(1710, 8, iErrCode, cmd14);
                break;
            case 9:
                cmd14.setErrCode(iErrCode);
                cmd14.setPram1(3);
                sendMessage(1710, 9, iErrCode, cmd14);
                break;
            case 10:
                cmd14.setErrCode(iErrCode);
                cmd14.setPram1(3);
                sendMessage(1710, 10, iErrCode, cmd14);
                break;
        }
        MsgToSend cmd15 = new MsgToSend(m_currentSendMsg);
        switch (m_MultMicroStatusShipTest.getMicroStatus4()) {
            case 1:
                if (1 == m_MultMicroStatusShipTest.getMicroShipStatus4()) {
                    if (m_MultMicroStatusShipTest.getMicroErrCode4() == 0) {
                        m_MultMicroStatusShipTest.setMicroShipStatus4(2);
                        MsgToSend cmd3 = new MsgToSend(m_currentSendMsg);
                        cmd3.setErrCode(iErrCode);
                        sendMessage(1737, m_currentSendMsg.getSlotNo(), 2, cmd3);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "handleShipTestQuery", " 2 SHIP_STATUS_SUCCESS" + " getMicroStatus4 getHeatTime: " + m_currentSendMsg.getHeatTime() + " getTradeNo: " + m_currentSendMsg.getTradeNo());
                    } else {
                        m_MultMicroStatusShipTest.setMicroShipStatus4(3);
                        MsgToSend cmd3 = new MsgToSend(m_currentSendMsg);
                        cmd3.setErrCode(iErrCode);
                        sendMessage(1737,
                                m_currentSendMsg.getSlotNo(), 3, cmd3);
                    }
                }
                break;
            case 3:
                cmd15.setErrCode(iErrCode);
                cmd15.setPram1(4);
                sendMessage(1710, 3, iErrCode, cmd15);
                break;
            case 4:
                cmd15.setErrCode(iErrCode);
                cmd15.setPram1(4);
                sendMessage(1710, 4, iErrCode, cmd15);
                break;
            case 8:
                cmd15.setErrCode(iErrCode);
                cmd15.setPram1(4);
                sendMessage(1710, 8, iErrCode, cmd15);
                break;
            case 9:
                cmd15.setErrCode(iErrCode);
                cmd15.setPram1(4);
                sendMessage(1710, 9, iErrCode, cmd15);
                break;
            case 10:
                cmd15.setErrCode(iErrCode);
                cmd15.setPram1(4);
                sendMessage(1710, 10, iErrCode, cmd15);
                break;
        }
        // 如果所有的微波炉都是空闲的，那么查询时间不再进行
        if (allMicroFreeTest(m_MultMicroStatusShipTest)) {
            // Stops the test queries only when all four microwaves in the test view read free.
            removeQueryShipTestStatus();
        }
        m_WriteThread.setBusy(false);
    }

    /**
     * Handles a status reply. The board state string becomes m_iQueryStatus, the four microwave
     * status and error pairs are parsed from strData, and the reply is routed by iNextCmdType to
     * the step that was waiting for it. Afterwards a 1710 status message is posted unless the step
     * was 1735, 1711 or 1750. For every step except 1736, the take-goods door query is then
     * started or cancelled.
     */
    @Override
    public void OnHandleCmdType01(int iCmdType, int iNextCmdType, String strStatus, String strErrCode, String strData, MsgToSend cmd) {
        // The error code arrives as hex text, so "1A" gives 26. Text that is not hex throws
        // NumberFormatException before any state changes.
        int iErrCode = Integer.parseInt(strErrCode, 16);
        // "00" maps to 1, "01" to 2, "02" to 12 and "03" to 13. Any other string keeps the
        // previous state. The ship handlers treat 1 as free, 2 as busy, and 12 as the state in
        // which handleShipContinue picks a microwave.
        if ("00".equals(strStatus))//空闲
        {
            m_iQueryStatus = 1;
        } else if ("01".equals(strStatus)) {
            m_iQueryStatus = 2;
        } else if ("02".equals(strStatus)) {
            m_iQueryStatus = 12;
        } else if ("03".equals(strStatus)) {
            m_iQueryStatus = 13;
        }
        // strData is hex text with two characters per byte, so characters 12 to 27 hold bytes 6 to
        // 13: status then error for microwave 1, then for microwaves 2, 3 and 4. For example,
        // characters 16 to 19 reading "0200" give microwave 2 raw status 2 and error 0. A string
        // shorter than 28 characters throws StringIndexOutOfBoundsException.
        int microwave1Status = Integer.parseInt(strData.substring(12, 14), 16);
        int microwave1ErrStatus = Integer.parseInt(strData.substring(14, 16), 16);
        int microwave2Status = Integer.parseInt(strData.substring(16, 18), 16);
        int microwave2ErrStatus = Integer.parseInt(strData.substring(18, 20), 16);
        int microwave3Status = Integer.parseInt(strData.substring(20, 22), 16);
        int microwave3ErrStatus = Integer.parseInt(strData.substring(22, 24), 16);
        int microwave4Status = Integer.parseInt(strData.substring(24, 26), 16);
        int microwave4ErrStatus = Integer.parseInt(strData.substring(26, 28), 16);

        TcnLog.getInstance().LoggerError(TAG, "DriveMultipleMicroZp", "OnHandleCmdType01", "---OnHandleCmdType01 : m_iQueryStatus ：" + m_iQueryStatus + " microStatus1: " + microwave1Status + " microErrCode1: " + microwave1ErrStatus
                + " microStatus2: " + microwave2Status + " microErrCode2: " + microwave2ErrStatus + " microStatus3: " + microwave3Status + " microErrCode3: " + microwave3ErrStatus + " microStatus4: " + microwave4Status + " microErrCode4: " + microwave4ErrStatus +
                "---OnHandleCmdType01 : cmdType ：" + iCmdType + " nextCmdType: " + iNextCmdType + " status: " + strStatus + " errCode: " + iErrCode + " cmdData: " + strData);

        // Raw status bytes map to the internal codes the handlers test: 0x00 to 1, 0x01 to 8, 0x02
        // to 4, 0x03 to 9, 0x04 to 3 and 0x05 to 10. Any other byte becomes -1, which no check
        // here treats as free. OnHandleCmdType07 uses the same mapping for its delivery result
        // codes 1 to 5.
        int m1Status = 0x00;
        switch (microwave1Status) {
            case 0x00:
                m1Status = 1;
                break;
            case 0x01:
                m1Status = 8;
                break;
            case 0x02:
                m1Status = 4;
                break;
            case 0x03:
                m1Status = 9;
                break;
            case 0x04:
                m1Status = 3;
                break;
            case 0x05:
                m1Status = 10;
                break;
            default:
                m1Status = -1;
                break;
        }
        // Microwaves 2, 3 and 4 use the identical mapping, so raw 0x02 on any of them also becomes
        // 4.
        int m2Status = 0x00;
        switch (microwave2Status) {
            case 0x00:
                m2Status = 1;
                break;
            case 0x01:
                m2Status = 8;
                break;
            case 0x02:
                m2Status = 4;
                break;
            case 0x03:
                m2Status = 9;
                break;
            case 0x04:
                m2Status = 3;
                break;
            case 0x05:
                m2Status = 10;
                break;
            default:
                m2Status = -1;
                break;
        }
        int m3Status = 0x00;
        switch (microwave3Status) {
            case 0x00:
                m3Status = 1;
                break;
            case 0x01:
                m3Status = 8;
                break;
            case 0x02:
                m3Status = 4;
                break;
            case 0x03:
                m3Status = 9;
                break;
            case 0x04:
                m3Status = 3;
                break;
            case 0x05:
                m3Status = 10;
                break;
            default:
                m3Status = -1;
                break;
        }
        int m4Status = 0x00;
        switch (microwave4Status) {
            case 0x00:
                m4Status = 1;
                break;
            case 0x01:
                m4Status = 8;
                break;
            case 0x02:
                m4Status = 4;
                break;
            case 0x03:
                m4Status = 9;
                break;
            case 0x04:
                m4Status = 3;
                break;
            case 0x05:
                m4Status = 10;
                break;
            default:
                m4Status = -1;
                break;
        }
        // The same eight values overwrite the status and error fields of all three holders on
        // every reply. A reply received during a test ship therefore also refreshes the
        // normal-ship view, and the reverse.
        m_MultMicroStatus.setMultMicroStatus(m1Status, microwave1ErrStatus, m2Status, microwave2ErrStatus, m3Status, microwave3ErrStatus, m4Status, microwave4ErrStatus);
        m_MultMicroStatusShipTest.setMultMicroStatus(m1Status, microwave1ErrStatus, m2Status, microwave2ErrStatus, m3Status, microwave3ErrStatus, m4Status, microwave4ErrStatus);
        m_MultMicroStatusShip.setMultMicroStatus(m1Status, microwave1ErrStatus, m2Status, microwave2ErrStatus, m3Status, microwave3ErrStatus, m4Status, microwave4ErrStatus);
        // The current message takes this reply's error code before routing, so the messages the
        // handlers below build from it carry that code.
        m_currentSendMsg.setErrCode(iErrCode);
        // isBreak holds back the 1735 notification when the reply's error is handed to errHandle.
        // OnHandleCmdType50 then sends or withholds it after recovery.
        boolean isBreak = false;
        // Next code 1735: arg2 reports the outcome to the ship flow. A free board with no error
        // gives 0. An error outside isErrHandleCode is passed through as arg2. State 2 or 4 gives
        // -1 and state 3 gives -2. States 12 and 13 leave arg2 unset and only free the writer. On
        // the errHandle path the writer is not released here.
        if (1735 == iNextCmdType) {
            // 发送取货门状态
            Message msg = m_ReceiveHandler.obtainMessage();
            // arg1 carries the slot number of the current item and obj a new MsgToSend built from
            // the current message. arg2 is filled by the branches below.
            msg.what = 1735;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            if (1 == m_iQueryStatus) {
                if (iErrCode == 0) {
                    m_WriteThread.setBusy(false);
                    msg.arg2 = 0;
                } else {
                    if (isErrHandleCode(iErrCode)) {
                        if (0x23 == iErrCode) {
                            msg.arg2 = iErrCode;
                        } else {
                            isBreak = true;
                        }
                        // 1735 is stored before errHandle. Once the board reports the error
                        // cleared, OnHandleCmdType50 sends the held-back 1735 notification with
                        // arg2 0.
                        m_iNextCmd = 1735;
                        errHandle(iErrCode);
                    } else {
                        m_WriteThread.setBusy(false);
                        msg.arg2 = iErrCode;
                    }
                }
            } else if (2 == m_iQueryStatus || 4 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                msg.arg2 = -1;
            } else if (3 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                msg.arg2 = -2;
            } else {
                m_WriteThread.setBusy(false);
            }
            msg.obj = new MsgToSend(m_currentSendMsg);
            // Only the errHandle path sets isBreak, so every other outcome reaches the ship flow
            // at once.
            if (!isBreak) {
                //通知出货flow
                m_ReceiveHandler.sendMessage(msg);
            }
        } else if (1711 == iNextCmdType) {
            //传槽出货之后进行查询
            handleShipNext(iErrCode);
        } else if (1744 == iNextCmdType) {
            // 1744 replies come from the poll set up by reqQueryShipStatusWhenShipContinue.
            // Replies with next code 1736 are read by handleShipQuery.
            handleShipContinue(iErrCode);
        } else if (1736 == iNextCmdType) {
            handleShipQuery(iErrCode);
        } else if (1750 == iNextCmdType) {
            // Test-ship steps: 1750 comes before a test ship, 1747 comes from the poll set up by
            // reqQueryShipStatusWhenShipTestContinue, and 1737 is read by handleShipTestQuery.
            handleShipTestNext(iErrCode);
        } else if (1747 == iNextCmdType) {
            handleShipTestContinue(iErrCode);
        } else if (1737 == iNextCmdType) {
            handleShipTestQuery(iErrCode);
        } else if (1712 == iNextCmdType) {
            // Codes 1712 to 1730 share one pattern. A free board releases the writer and issues
            // the real command for that code, here reqSetTakeGoodsDoorControl. A busy board (state
            // 2) reports busy through sendBusyMessage with the same code. Any other state only
            // releases the writer.
            if (1 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                reqSetTakeGoodsDoorControl();
            } else if (2 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                sendBusyMessage(1712, iErrCode, m_currentSendMsg);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (1 == iNextCmdType) {
            // Next code 1 is the take-goods door result. In state 1 or 3, removeQueryStatus runs
            // and 1712 is posted with arg1 1, the reply's error code in arg2 and m_bDoorControl as
            // obj. Other states only release the writer.
            if (1 == m_iQueryStatus) {
                //取消已启动的全部取货查询
                removeQueryStatus();
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 1712;
                msg.arg1 = 1;
                msg.arg2 = iErrCode;
                msg.obj = this.m_bDoorControl;
                m_ReceiveHandler.sendMessage(msg);
                m_WriteThread.setBusy(false);
            } else if (3 == m_iQueryStatus) {
                removeQueryStatus();
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 1712;
                msg.arg1 = 1;
                msg.arg2 = iErrCode;
                msg.obj = this.m_bDoorControl;
                m_ReceiveHandler.sendMessage(msg);
                m_WriteThread.setBusy(false);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (9 == iNextCmdType) {
            // Next code 9 reads the door during a ship. In state 1, m_bShipStatus prevents double
            // reporting. Once it is 2 nothing more is posted. Otherwise a zero error posts success
            // 1736 with arg2 2 and sets it to 2, and a nonzero error posts arg2 3 and sets it to
            // 3. State 3 posts success without that check. Both states reset m_bDoorControlShip to
            // -1 and call removeQueryDoorShipStatus.
            if (1 == m_iQueryStatus) {
                m_bDoorControlShip = -1;
                removeQueryDoorShipStatus();
                if (2 == m_bShipStatus) {
                    //如果出货成功了，那么无需再发送消息
                } else {
                    if (iErrCode == 0) {
                        m_bShipStatus = 2;
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 1736;
                        msg.arg1 = m_currentSendMsg.getSlotNo();
                        msg.arg2 = 2;
                        m_currentSendMsg.setErrCode(iErrCode);
                        msg.obj = new MsgToSend(m_currentSendMsg);
                        m_ReceiveHandler.sendMessage(msg);
                    } else {
                        m_bShipStatus = 3;
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 1736;
                        msg.arg1 = m_currentSendMsg.getSlotNo();
                        msg.arg2 = 3;
                        m_currentSendMsg.setErrCode(iErrCode);
                        msg.obj = new MsgToSend(m_currentSendMsg);
                        m_ReceiveHandler.sendMessage(msg);
                    }
                }
                m_WriteThread.setBusy(false);
            } else if (3 == m_iQueryStatus) {
                m_bDoorControlShip = -1;
                removeQueryDoorShipStatus();
                m_bShipStatus = 2;
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 1736;
                msg.arg1 = m_currentSendMsg.getSlotNo();
                msg.arg2 = 2;
                m_currentSendMsg.setErrCode(iErrCode);
                msg.obj = new MsgToSend(m_currentSendMsg);
                m_ReceiveHandler.sendMessage(msg);
                m_WriteThread.setBusy(false);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (10 == iNextCmdType) {
            // Next code 10 is the test-ship version. It uses m_bShipTestStatus and
            // m_bDoorControlShipTest, reports with 1737, and calls removeQueryStatus instead of
            // removeQueryDoorShipStatus.
            if (1 == m_iQueryStatus) {
                m_bDoorControlShipTest = -1;
                //收到取货门状态
                removeQueryStatus();
                if (2 == m_bShipTestStatus) {
                    //如果出货成功了，那么无需再发送消息
                } else {
                    if (iErrCode == 0) {
                        m_bShipTestStatus = 2;
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 1737;
                        msg.arg1 = m_currentSendMsg.getSlotNo();
                        msg.arg2 = 2;
                        m_currentSendMsg.setErrCode(iErrCode);
                        msg.obj = m_currentSendMsg;
                        m_ReceiveHandler.sendMessage(msg);
                    } else {
                        m_bShipTestStatus = 3;
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 1737;
                        msg.arg1 = m_currentSendMsg.getSlotNo();
                        msg.arg2 = 3;
                        m_currentSendMsg.setErrCode(iErrCode);
                        msg.obj = m_currentSendMsg;
                        m_ReceiveHandler.sendMessage(msg);
                    }
                }
                m_WriteThread.setBusy(false);
            } else if (3 == m_iQueryStatus) {
                m_bDoorControlShipTest = -1;
                //收到取货门状态
                removeQueryStatus();
                m_bShipTestStatus = 2;
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 1737;
                msg.arg1 = m_currentSendMsg.getSlotNo();
                msg.arg2 = 2;
                m_currentSendMsg.setErrCode(iErrCode);
                msg.obj = m_currentSendMsg;
                m_ReceiveHandler.sendMessage(msg);
                m_WriteThread.setBusy(false);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (1713 == iNextCmdType) {
            // 1713 follows the shared pattern, with reqLifterUp as the command issued when the
            // board is free.
            if (1 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                reqLifterUp();
            } else if (2 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                sendBusyMessage(1713, iErrCode, m_currentSendMsg);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (2 == iNextCmdType) {
            // 查询的上升状态
            if (1 == m_iQueryStatus) {
                // Next code 2 ends the lift-up query. arg2 carries m_iFloor rather than the error
                // code, which travels on the current message instead.
                removeQueryStatus();
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 1713;
                msg.arg1 = 1;
                msg.arg2 = m_iFloor;
                m_currentSendMsg.setErrCode(iErrCode);
                msg.obj = m_currentSendMsg;
                m_ReceiveHandler.sendMessage(msg);
                m_WriteThread.setBusy(false);
            } else if (3 == m_iQueryStatus) {
                removeQueryStatus();
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 1713;
                msg.arg1 = 1;
                msg.arg2 = m_iFloor;
                m_currentSendMsg.setErrCode(iErrCode);
                msg.obj = m_currentSendMsg;
                m_ReceiveHandler.sendMessage(msg);
                m_WriteThread.setBusy(false);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (1714 == iNextCmdType) {
            // 1714 follows the shared pattern and issues reqLifterBackHome when the board is free.
            if (1 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                reqLifterBackHome();
            } else if (2 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                sendBusyMessage(1714, iErrCode, m_currentSendMsg);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (3 == iNextCmdType) {
            // 查询升降状态
            if (1 == m_iQueryStatus) {
                // 收到升降机的状态
                removeQueryStatus();
                // Next code 3 posts 1714 with arg1 1 and the error in arg2, with no obj. In state
                // 3 the message goes out before removeQueryStatus.
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 1714;
                msg.arg1 = 1;
                msg.arg2 = iErrCode;
                m_ReceiveHandler.sendMessage(msg);
                m_WriteThread.setBusy(false);
            } else if (3 == m_iQueryStatus) {
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 1714;
                msg.arg1 = 1;
                msg.arg2 = iErrCode;
                m_ReceiveHandler.sendMessage(msg);
                removeQueryStatus();
                m_WriteThread.setBusy(false);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (1715 == iNextCmdType) {
            // 1715 follows the shared pattern and issues reqSetClapboardSwitch when the board is
            // free.
            if (1 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                reqSetClapboardSwitch();
            } else if (2 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                sendBusyMessage(1715, iErrCode, m_currentSendMsg);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (4 == iNextCmdType) {
            // 查询出货挡板开闭状态
            if (1 == m_iQueryStatus) {
                // Next code 4 posts 1715 with the error in arg2 and m_bClapBoardControl as obj.
                removeQueryStatus();
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 1715;
                msg.arg1 = 1;
                msg.arg2 = iErrCode;
                msg.obj = m_bClapBoardControl;
                m_ReceiveHandler.sendMessage(msg);
                m_WriteThread.setBusy(false);
            } else if (3 == m_iQueryStatus) {
                removeQueryStatus();
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 1715;
                msg.arg1 = 1;
                msg.arg2 = iErrCode;
                msg.obj = m_bClapBoardControl;
                m_ReceiveHandler.sendMessage(msg);
                m_WriteThread.setBusy(false);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (1716 == iNextCmdType) {
            // 1716 follows the shared pattern and issues reqCoolOpen when the board is free.
            if (1 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                reqCoolOpen();
            } else if (2 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                sendBusyMessage(1716, iErrCode, m_currentSendMsg);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (5 == iNextCmdType) {
            // 查询制冷状态
            if (1 == m_iQueryStatus) {
                // Next code 5 posts 1716 with arg1 1 and the error in arg2 once removeQueryStatus
                // has run.
                removeQueryStatus();
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 1716;
                msg.arg1 = 1;
                msg.arg2 = iErrCode;
                m_ReceiveHandler.sendMessage(msg);
                m_WriteThread.setBusy(false);
            } else if (3 == m_iQueryStatus) {
                removeQueryStatus();
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 1716;
                msg.arg1 = 1;
                msg.arg2 = iErrCode;
                m_ReceiveHandler.sendMessage(msg);
                m_WriteThread.setBusy(false);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (1717 == iNextCmdType) {
            // 1717 follows the shared pattern and issues reqHeatOpen when the board is free.
            if (1 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                reqHeatOpen();
            } else if (2 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                sendBusyMessage(1717, iErrCode, m_currentSendMsg);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (6 == iNextCmdType) {
            // 查询加热状态
            if (1 == m_iQueryStatus) {
                // Next code 6 posts 1717 with arg1 1 and the error in arg2 once removeQueryStatus
                // has run.
                removeQueryStatus();
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 1717;
                msg.arg1 = 1;
                msg.arg2 = iErrCode;
                m_ReceiveHandler.sendMessage(msg);
                m_WriteThread.setBusy(false);
            } else if (3 == m_iQueryStatus) {
                removeQueryStatus();
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 1717;
                msg.arg1 = 1;
                msg.arg2 = iErrCode;
                m_ReceiveHandler.sendMessage(msg);
                m_WriteThread.setBusy(false);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (1718 == iNextCmdType) {
            // 1718 follows the shared pattern and issues reqCoolAndHeatClose when the board is
            // free.
            if (1 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                reqCoolAndHeatClose();
            } else if (2 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                sendBusyMessage(1718, iErrCode, m_currentSendMsg);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (7 == iNextCmdType) {
            // 查询制冷加热关闭状态
            if (1 == m_iQueryStatus) {
                // Next code 7 posts 1718 with arg1 1 and the error in arg2 once removeQueryStatus
                // has run.
                removeQueryStatus();
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 1718;
                msg.arg1 = 1;
                msg.arg2 = iErrCode;
                m_ReceiveHandler.sendMessage(msg);
                m_WriteThread.setBusy(false);
            } else if (3 == m_iQueryStatus) {
                removeQueryStatus();
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 1718;
                msg.arg1 = 1;
                msg.arg2 = iErrCode;
                m_ReceiveHandler.sendMessage(msg);
                m_WriteThread.setBusy(false);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (1719 == iNextCmdType) {
            // 1719, 1720 and 1721 issue reqClearFaults, reqQueryParameters and reqQueryDriverBoard
            // when the board is free.
            if (1 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                reqClearFaults();
            } else if (2 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                sendBusyMessage(1719, iErrCode, m_currentSendMsg);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (1720 == iNextCmdType) {
            if (1 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                reqQueryParameters();
            } else if (2 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                sendBusyMessage(1720, iErrCode, m_currentSendMsg);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (1721 == iNextCmdType) {
            if (1 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                reqQueryDriverBoard();
            } else if (2 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                sendBusyMessage(1721, iErrCode, m_currentSendMsg);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (1722 == iNextCmdType) {
            // 1722 sends no follow-up even when the board is free. It only reports busy in state
            // 2.
            if (1 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
            } else if (2 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                sendBusyMessage(1722, iErrCode, m_currentSendMsg);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (1723 == iNextCmdType) {
            // 1723 to 1729 issue reqSetId, reqSetLightOutStep, reqSetParameters, reqFactoryReset,
            // reqLightDetect and reqShipDetect when the board is free.
            if (1 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                reqSetId();
            } else if (2 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                sendBusyMessage(1723, iErrCode, m_currentSendMsg);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (1724 == iNextCmdType) {
            if (1 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                reqSetLightOutStep();
            } else if (2 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                sendBusyMessage(1724, iErrCode, m_currentSendMsg);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (1725 == iNextCmdType) {
            if (1 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                reqSetParameters();
            } else if (2 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                sendBusyMessage(1725, iErrCode, m_currentSendMsg);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (1726 == iNextCmdType) {
            if (1 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                reqFactoryReset();
            } else if (2 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                sendBusyMessage(1726, iErrCode, m_currentSendMsg);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (1728 == iNextCmdType) {
            if (1 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                reqLightDetect();
            } else if (2 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                sendBusyMessage(1728, iErrCode, m_currentSendMsg);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (1729 == iNextCmdType) {
            if (1 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                reqShipDetect();
            } else if (2 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                sendBusyMessage(1729, iErrCode, m_currentSendMsg);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (1730 == iNextCmdType) {
            // Like 1722, 1730 issues nothing when the board is free.
            if (1 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
            } else if (2 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                sendBusyMessage(1730, iErrCode, m_currentSendMsg);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else {
            // Any next code not listed only releases the writer.
            m_WriteThread.setBusy(false);
        }
        // Every reply except those for 1735, 1711 and 1750 is also reported as 1710, with the
        // board state in arg1 and the error in arg2. Those three steps send their own result
        // messages.
        if ((1735 != iNextCmdType)
                && (1711 != iNextCmdType)
                && (1750 != iNextCmdType)) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 1710;
            msg.arg1 = m_iQueryStatus;
            msg.arg2 = iErrCode;
            msg.obj = m_currentSendMsg;
            m_ReceiveHandler.sendMessage(msg);
        }
        // Replies to 1736 skip this block. Otherwise the take-goods door query starts when any
        // microwave in either view has status 4 (raw byte 0x02) and is cancelled when none has.
        // The views can differ because OnHandleCmdType07 writes delivery failures into one view
        // only. For example, result 2 sets status 4 in just the normal-ship view.
        if (1736 != iNextCmdType) {
            if ((m_MultMicroStatusShip.getMicroStatus1() == 4) ||
                    (m_MultMicroStatusShip.getMicroStatus2() == 4) ||
                    (m_MultMicroStatusShip.getMicroStatus3() == 4) ||
                    (m_MultMicroStatusShip.getMicroStatus4() == 4)) {
                //当需要查询微波炉状态时--启动定时查询取货门状态
                reqQueryTakeGoodsStatusDelay();
            } else if ((m_MultMicroStatusShipTest.getMicroStatus1() == 4) ||
                    (m_MultMicroStatusShipTest.getMicroStatus2() == 4) ||
                    (m_MultMicroStatusShipTest.getMicroStatus3() == 4) ||
                    (m_MultMicroStatusShipTest.getMicroStatus4() == 4)) {
                //当需要查询微波炉状态时--启动定时查询取货门状态
                reqQueryTakeGoodsStatusDelay();
            } else {
                //取消已经存在的定时查询消息
                removeQueryTakeGoodsStatus();
            }
        }
    }

    /**
     * Acknowledgement of a ship command. For 1711, a zero error starts the 500 ms
     * microwave-selection poll, and a nonzero error posts failure 1736 with arg2 3 and releases
     * the writer. 1750 does the same for the test ship with 1737. Other command codes are ignored
     * here.
     */
    @Override
    public void OnHandleCmdType02(int iCmdType, String strStatus, String strErrCode, MsgToSend cmd) {
        // The error text is parsed as hex, so "00" gives 0 and "5B" gives 91.
        int errcode = Integer.valueOf(strErrCode, 16);
        TcnLog.getInstance().LoggerInfo(TAG, "DriveMultipleMicroZp", "OnHandleCmdType02", "---OnHandleCmdType02 : cmdType ：" + iCmdType + " status: " + strStatus + " errCode: " + strErrCode);
        if (1711 == iCmdType) {
            if (errcode == 0) {
                reqQueryShipStatusDelayContinue();
            } else {
                MsgToSend cmdQuery = new MsgToSend(m_currentSendMsg);
                cmdQuery.setErrCode(errcode);
                sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmdQuery);
                m_WriteThread.setBusy(false);
            }
        } else if (1750 == iCmdType) {
            if (errcode == 0) {
                reqQueryShipTestStatusDelayContinue();
            } else {
                MsgToSend cmdQuery = new MsgToSend(m_currentSendMsg);
                cmdQuery.setErrCode(errcode);
                sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmdQuery);
                m_WriteThread.setBusy(false);
            }
        }
    }

    @Override
    public void OnHandleCmdType03(int iCmdType, String strStatus, String strErrCode, MsgToSend cmd) {
        // Replies of types 03 to 06 have no microwave-specific handling and keep the base
        // behaviour.
        super.OnHandleCmdType03(iCmdType, strStatus, strErrCode, cmd);
    }

    @Override
    public void OnHandleCmdType04(int iCmdType, String strStatus, String strErrCode, MsgToSend cmd) {
        super.OnHandleCmdType04(iCmdType, strStatus, strErrCode, cmd);
    }

    @Override
    public void OnHandleCmdType05(int iCmdType, String strStatus, String strErrCode, MsgToSend cmd) {
        super.OnHandleCmdType05(iCmdType, strStatus, strErrCode, cmd);
    }

    @Override
    public void OnHandleCmdType06(int iCmdType, String strStatus, String strErrCode, MsgToSend cmd) {
        super.OnHandleCmdType06(iCmdType, strStatus, strErrCode, cmd);
    }

    /**
     * Result of a microwave delivery. Characters 8-9 of strData give the microwave number and
     * characters 10-11 the result byte. Result 0 starts the delayed status query. Results 1 to 5
     * are stored as that microwave's status using the status-reply mapping (1 to 8, 2 to 4, 3 to
     * 9, 4 to 3, 5 to 10). Its progress is set to 3, and a failure carrying the trade number
     * recorded for that microwave is posted. The writer is released on every path.
     */
    @Override
    public void OnHandleCmdType07(int iCmdType, String strStatus, String strErrCode, String strData, MsgToSend cmd) {
        //状态
        int iStatus = Integer.parseInt(strData.substring(10, 12), 16);
        //微波炉编号
        int iGroup = Integer.parseInt(strData.substring(8, 10), 16);
        // bNeedNext starts true. Every nonzero result and every unknown microwave number clear it,
        // so only a result of 0 for microwaves 1 to 4 leads to a follow-up query.
        boolean bNeedNext = true;
        TcnLog.getInstance().LoggerError(TAG, "DriveMultipleMicroZp", "OnHandleCmdType07", "---OnHandleCmdType07 : cmdType ：" + iCmdType + " status: " + strStatus + " errCode: " + strErrCode + " cmdData: " + strData + " microNum: " + iGroup + " microStatus: " + iStatus);
        // Worked case: strData characters 8 to 11 reading "0203" mean microwave 2 returned 3.
        // Status 2 becomes 9, progress 2 becomes 3, and 1736 with arg2 3 is posted carrying
        // microwave 2's recorded trade number.
        if (iCmdType == 1743) {
            //微波炉传槽出货，状态非0时标记失败并停止继续查询
            switch (iGroup) {
                case 1:
                    // Result 2 stores status 4, the same value as raw status 0x02. That alone
                    // makes OnHandleCmdType01 start the take-goods door query on its next non-1736
                    // reply.
                    if (iStatus != 0) {
                        if (1 == iStatus) {
                            m_MultMicroStatusShip.setMicroStatus1(8);
                            m_MultMicroStatusShip.setMicroShipStatus1(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            // The recorded trade number replaces the current one on the posted
                            // message, so the failure names the item that was sent to this
                            // microwave.
                            cmdFail.setTradeNo(m_MultMicroStatusShip.getMicroTradeNo1());
                            sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (2 == iStatus) {
                            m_MultMicroStatusShip.setMicroStatus1(4);
                            m_MultMicroStatusShip.setMicroShipStatus1(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShip.getMicroTradeNo1());
                            sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (3 == iStatus) {
                            m_MultMicroStatusShip.setMicroStatus1(9);
                            m_MultMicroStatusShip.setMicroShipStatus1(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShip.getMicroTradeNo1());
                            sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (4 == iStatus) {
                            m_MultMicroStatusShip.setMicroStatus1(3);
                            m_MultMicroStatusShip.setMicroShipStatus1(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShip.getMicroTradeNo1());
                            sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (5 == iStatus) {
                            m_MultMicroStatusShip.setMicroStatus1(10);
                            m_MultMicroStatusShip.setMicroShipStatus1(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShip.getMicroTradeNo1());
                            sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        }
                        // This is set after the inner chain, so a result above 5 posts nothing and
                        // changes no status but still stops further queries.
                        bNeedNext = false;
                    }
                    break;
                // Microwaves 2 to 4 repeat the same mapping, each on its own status, progress and
                // trade number.
                case 2:
                    if (iStatus != 0) {
                        if (1 == iStatus) {
                            m_MultMicroStatusShip.setMicroStatus2(8);
                            m_MultMicroStatusShip.setMicroShipStatus2(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShip.getMicroTradeNo2());
                            sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (2 == iStatus) {
                            m_MultMicroStatusShip.setMicroStatus2(4);
                            m_MultMicroStatusShip.setMicroShipStatus2(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShip.getMicroTradeNo2());
                            sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (3 == iStatus) {
                            m_MultMicroStatusShip.setMicroStatus2(9);
                            m_MultMicroStatusShip.setMicroShipStatus2(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShip.getMicroTradeNo2());
                            sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (4 == iStatus) {
                            m_MultMicroStatusShip.setMicroStatus2(3);
                            m_MultMicroStatusShip.setMicroShipStatus2(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShip.getMicroTradeNo2());
                            sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (5 == iStatus) {
                            m_MultMicroStatusShip.setMicroStatus2(10);
                            m_MultMicroStatusShip.setMicroShipStatus2(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShip.getMicroTradeNo2());
                            sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        }
                        bNeedNext = false;
                    }
                    break;
                case 3:
                    if (iStatus != 0) {
                        if (1 == iStatus) {
                            m_MultMicroStatusShip.setMicroStatus3(8);
                            m_MultMicroStatusShip.setMicroShipStatus3(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShip.getMicroTradeNo3());
                            sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (2 == iStatus) {
                            m_MultMicroStatusShip.setMicroStatus3(4);
                            m_MultMicroStatusShip.setMicroShipStatus3(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShip.getMicroTradeNo3());
                            sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (3 == iStatus) {
                            m_MultMicroStatusShip.setMicroStatus3(9);
                            m_MultMicroStatusShip.setMicroShipStatus3(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShip.getMicroTradeNo3());
                            sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (4 == iStatus) {
                            m_MultMicroStatusShip.setMicroStatus3(3);
                            m_MultMicroStatusShip.setMicroShipStatus3(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShip.getMicroTradeNo3());
                            sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (5 == iStatus) {
                            m_MultMicroStatusShip.setMicroStatus3(10);
                            m_MultMicroStatusShip.setMicroShipStatus3(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShip.getMicroTradeNo3());
                            sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        }
                        bNeedNext = false;
                    }
                    break;
                case 4:
                    if (iStatus != 0) {
                        if (1 == iStatus) {
                            m_MultMicroStatusShip.setMicroStatus4(8);
                            m_MultMicroStatusShip.setMicroShipStatus4(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShip.getMicroTradeNo4());
                            sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (2 == iStatus) {
                            m_MultMicroStatusShip.setMicroStatus4(4);
                            m_MultMicroStatusShip.setMicroShipStatus4(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShip.getMicroTradeNo4());
                            sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (3 == iStatus) {
                            m_MultMicroStatusShip.setMicroStatus4(9);
                            m_MultMicroStatusShip.setMicroShipStatus4(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShip.getMicroTradeNo4());
                            sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (4 == iStatus) {
                            m_MultMicroStatusShip.setMicroStatus4(3);
                            m_MultMicroStatusShip.setMicroShipStatus4(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShip.getMicroTradeNo4());
                            sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (5 == iStatus) {
                            m_MultMicroStatusShip.setMicroStatus4(10);
                            m_MultMicroStatusShip.setMicroShipStatus4(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShip.getMicroTradeNo4());
                            sendMessage(1736, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        }
                        bNeedNext = false;
                    }
                    break;
                default:
                    bNeedNext = false;
                    break;
            }
            // The writer is released before any follow-up request is issued, whichever case ran.
            m_WriteThread.setBusy(false);

            if (bNeedNext) {
                reqQueryShipStatusDelay();
            }

        } else if (iCmdType == 1746) {
            // 微波炉测试传槽出货
            switch (iGroup) {
                // Test branch for command type 1746. It applies the same result mapping to the
                // test view, reports failures as 1737, and issues its follow-up through
                // reqQueryShipTestStatusDelay.
                case 1:
                    if (iStatus != 0) {
                        if (1 == iStatus) {
                            m_MultMicroStatusShipTest.setMicroStatus1(8);
                            m_MultMicroStatusShipTest.setMicroShipStatus1(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShipTest.getMicroTradeNo1());
                            sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (2 == iStatus) {
                            m_MultMicroStatusShipTest.setMicroStatus1(4);
                            m_MultMicroStatusShipTest.setMicroShipStatus1(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShipTest.getMicroTradeNo1());
                            sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (3 == iStatus) {
                            m_MultMicroStatusShipTest.setMicroStatus1(9);
                            m_MultMicroStatusShipTest.setMicroShipStatus1(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShipTest.getMicroTradeNo1());
                            sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (4 == iStatus) {
                            m_MultMicroStatusShipTest.setMicroStatus1(3);
                            m_MultMicroStatusShipTest.setMicroShipStatus1(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShipTest.getMicroTradeNo1());
                            sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (5 == iStatus) {
                            m_MultMicroStatusShipTest.setMicroStatus1(10);
                            m_MultMicroStatusShipTest.setMicroShipStatus1(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShipTest.getMicroTradeNo1());
                            sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        }
                        bNeedNext = false;
                    }
                    break;
                case 2:
                    if (iStatus != 0) {
                        if (1 == iStatus) {
                            m_MultMicroStatusShipTest.setMicroStatus2(8);
                            m_MultMicroStatusShipTest.setMicroShipStatus2(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShipTest.getMicroTradeNo2());
                            sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (2 == iStatus) {
                            m_MultMicroStatusShipTest.setMicroStatus2(4);
                            m_MultMicroStatusShipTest.setMicroShipStatus2(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShipTest.getMicroTradeNo2());
                            sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (3 == iStatus) {
                            m_MultMicroStatusShipTest.setMicroStatus2(9);
                            m_MultMicroStatusShipTest.setMicroShipStatus2(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShipTest.getMicroTradeNo2());
                            sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (4 == iStatus) {
                            m_MultMicroStatusShipTest.setMicroStatus2(3);
                            m_MultMicroStatusShipTest.setMicroShipStatus2(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShipTest.getMicroTradeNo2());
                            sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (5 == iStatus) {
                            m_MultMicroStatusShipTest.setMicroStatus2(10);
                            m_MultMicroStatusShipTest.setMicroShipStatus2(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShipTest.getMicroTradeNo2());
                            sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        }
                        bNeedNext = false;
                    }
                    break;
                case 3:
                    if (iStatus != 0) {
                        if (1 == iStatus) {
                            m_MultMicroStatusShipTest.setMicroStatus3(8);
                            m_MultMicroStatusShipTest.setMicroShipStatus3(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShipTest.getMicroTradeNo3());
                            sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (2 == iStatus) {
                            m_MultMicroStatusShipTest.setMicroStatus3(4);
                            m_MultMicroStatusShipTest.setMicroShipStatus3(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShipTest.getMicroTradeNo3());
                            sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (3 == iStatus) {
                            m_MultMicroStatusShipTest.setMicroStatus3(9);
                            m_MultMicroStatusShipTest.setMicroShipStatus3(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShipTest.getMicroTradeNo3());
                            sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (4 == iStatus) {
                            m_MultMicroStatusShipTest.setMicroStatus3(3);
                            m_MultMicroStatusShipTest.setMicroShipStatus3(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShipTest.getMicroTradeNo3());
                            sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (5 == iStatus) {
                            m_MultMicroStatusShipTest.setMicroStatus3(10);
                            m_MultMicroStatusShipTest.setMicroShipStatus3(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShipTest.getMicroTradeNo3());
                            sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        }
                        bNeedNext = false;
                    }
                    break;
                case 4:
                    if (iStatus != 0) {
                        if (1 == iStatus) {
                            m_MultMicroStatusShipTest.setMicroStatus4(8);
                            m_MultMicroStatusShipTest.setMicroShipStatus4(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShipTest.getMicroTradeNo4());
                            sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (2 == iStatus) {
                            m_MultMicroStatusShipTest.setMicroStatus4(4);
                            m_MultMicroStatusShipTest.setMicroShipStatus4(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShipTest.getMicroTradeNo4());
                            sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (3 == iStatus) {
                            m_MultMicroStatusShipTest.setMicroStatus4(9);
                            m_MultMicroStatusShipTest.setMicroShipStatus4(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShipTest.getMicroTradeNo4());
                            sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (4 == iStatus) {
                            m_MultMicroStatusShipTest.setMicroStatus4(3);
                            m_MultMicroStatusShipTest.setMicroShipStatus4(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShipTest.getMicroTradeNo4());
                            sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        } else if (5 == iStatus) {
                            m_MultMicroStatusShipTest.setMicroStatus4(10);
                            m_MultMicroStatusShipTest.setMicroShipStatus4(3);
                            MsgToSend cmdFail = new MsgToSend(m_currentSendMsg);
                            cmdFail.setTradeNo(m_MultMicroStatusShipTest.getMicroTradeNo4());
                            sendMessage(1737, m_currentSendMsg.getSlotNo(), 3, cmdFail);
                        }
                        bNeedNext = false;
                    }
                    break;
                default:
                    bNeedNext = false;
                    break;
            }
            m_WriteThread.setBusy(false);
            if (bNeedNext) {
                reqQueryShipTestStatusDelay();
            }
        } else {
            // Any other command type only releases the writer.
            m_WriteThread.setBusy(false);
        }
    }

    /**
     * Handles a type-50 reply. It always posts 1719 with the board state and error code, then
     * releases the writer. With no error, it resumes the step named by iNextCmdType according to
     * m_iPreErrCode. With an error, it reports that step as failed. For any other step, it starts
     * or cancels the take-goods door query by the same rule as OnHandleCmdType01.
     */
    @Override
    public void OnHandleCmdType50(int iCmdType, int iNextCmdType, String strStatus, String strErrCode, MsgToSend cmd) {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "OnHandleCmdType50", "-----OnHandleCmdType50-  cmdType:   " + iCmdType + " status: " + strStatus + " errCode : " + strErrCode);
        // The 1719 message goes out first on every path, before any resumption below.
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1719;
        if ("00".equals(strStatus))// 空闲
        {
            // Here "03" and any unknown string map to -1, unlike OnHandleCmdType01, where "03"
            // gives 13 and unknown strings keep the old state.
            m_iQueryStatus = 1;
        } else if ("01".equals(strStatus)) {
            m_iQueryStatus = 2;
        } else if ("02".equals(strStatus)) {
            m_iQueryStatus = 12;
        } else {
            m_iQueryStatus = -1;
        }
        msg.arg1 = m_iQueryStatus;
        int errcode = Integer.valueOf(strErrCode, 16);
        // The error is also stored on the current message, so messages built from it below carry
        // this reply's code unless a failure branch overwrites it with m_iPreErrCode.
        m_currentSendMsg.setErrCode(errcode);
        msg.arg2 = errcode;
        m_ReceiveHandler.sendMessage(msg);
        // The writer is freed before any resumed request, since every request below is issued
        // after this point.
        m_WriteThread.setBusy(false);

        if (errcode == 0) {
            if (1735 == iNextCmdType) {
                Message msgNext = m_ReceiveHandler.obtainMessage();
                msgNext.what = 1735;
                msgNext.arg1 = m_currentSendMsg.getSlotNo();
                msgNext.obj = new MsgToSend(m_currentSendMsg);
                // Previous errors 0x22, 0x24, 0x40, 0x25, 0x11 and the isErrHandleCode codes resume by sending the
                // held-back 1735 with arg2 0. 0x23 asks for the take-goods door with value 1
                // instead. Any other previous error sends nothing.
                if (0x22 == m_iPreErrCode) {
                    msgNext.arg2 = 0;
                    m_ReceiveHandler.sendMessage(msgNext);
                } else if (0x23 == m_iPreErrCode) {
                    //可以请求取货门关闭状态
                    reqSetTakeGoodsDoorControl((byte) 1);

                } else if (0x24 == m_iPreErrCode) {
                    msgNext.arg2 = 0;
                    m_ReceiveHandler.sendMessage(msgNext);
                } else if (0x40 == m_iPreErrCode) {
                    msgNext.arg2 = 0;
                    m_ReceiveHandler.sendMessage(msgNext);
                } else if (isErrHandleCode(m_iPreErrCode)) {
                    msgNext.arg2 = 0;
                    m_ReceiveHandler.sendMessage(msgNext);
                } else if (0x25 == m_iPreErrCode) {
                    msgNext.arg2 = 0;
                    m_ReceiveHandler.sendMessage(msgNext);
                } else if (0x11 == m_iPreErrCode) {
                    msgNext.arg2 = 0;
                    m_ReceiveHandler.sendMessage(msgNext);
                }
            } else if (1711 == iNextCmdType) {
                // The normal ship resumes with reqShipWithHeatTime for the same earlier codes that
                // release the 1735 notification. 0x23 again requests the take-goods door with
                // value 1, and any other earlier code issues nothing, which leaves the ship idle.
                if (0x22 == m_iPreErrCode) {
                    reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
                } else if (0x23 == m_iPreErrCode) {
                    //可以请求取货门关闭状态
                    reqSetTakeGoodsDoorControl((byte) 1);

                } else if (0x24 == m_iPreErrCode) {
                    reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
                } else if (0x40 == m_iPreErrCode) {
                    reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
                } else if (isErrHandleCode(m_iPreErrCode)) {
                    reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
                } else if (0x25 == m_iPreErrCode) {
                    reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
                } else if (0x11 == m_iPreErrCode) {
                    reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
                }
            } else if (1750 == iNextCmdType) {
                // The test ship resumes with reqShipTestWithHeatTime under the same rule as the
                // normal ship.
                if (0x22 == m_iPreErrCode) {
                    reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
                } else if (0x23 == m_iPreErrCode) {
                    //可以请求取货门关闭状态
                    reqSetTakeGoodsDoorControl((byte) 1);

                } else if (0x24 == m_iPreErrCode) {
                    reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
                } else if (0x40 == m_iPreErrCode) {
                    reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
                } else if (isErrHandleCode(m_iPreErrCode)) {
                    reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
                } else if (0x25 == m_iPreErrCode) {
                    reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
                } else if (0x11 == m_iPreErrCode) {
                    reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
                }
            } else {
                // Steps other than the three ship-related ones use OnHandleCmdType01's rule: the
                // door query is started while any microwave in either view has status 4, and
                // cancelled otherwise.
                if ((m_MultMicroStatusShip.getMicroStatus1() == 4) ||
                        (m_MultMicroStatusShip.getMicroStatus2() == 4) ||
                        (m_MultMicroStatusShip.getMicroStatus3() == 4) ||
                        (m_MultMicroStatusShip.getMicroStatus4() == 4)) {
                    //当需要查询微波炉状态时--启动定时查询取货门状态
                    reqQueryTakeGoodsStatusDelay();
                } else if ((m_MultMicroStatusShipTest.getMicroStatus1() == 4) ||
                        (m_MultMicroStatusShipTest.getMicroStatus2() == 4) ||
                        (m_MultMicroStatusShipTest.getMicroStatus3() == 4) ||
                        (m_MultMicroStatusShipTest.getMicroStatus4() == 4)) {
                    //当需要查询微波炉状态时--启动定时查询取货门状态
                    reqQueryTakeGoodsStatusDelay();
                } else {
                    //取消已经存在的定时查询消息
                    removeQueryTakeGoodsStatus();
                }
            }
        } else {
            // With a nonzero error, 1735 is reported with this reply's error in arg2. 1711 and
            // 1750 instead report failure with arg2 3.
            if (1735 == iNextCmdType) {
                Message msgNext = m_ReceiveHandler.obtainMessage();
                msgNext.what = 1735;
                msgNext.arg1 = m_currentSendMsg.getSlotNo();
                msgNext.arg2 = errcode;
                msgNext.obj = new MsgToSend(m_currentSendMsg);
                m_ReceiveHandler.sendMessage(msgNext);
            } else if (1711 == iNextCmdType) {
                Message msgNext = m_ReceiveHandler.obtainMessage();
                msgNext.what = 1736;
                msgNext.arg1 = m_currentSendMsg.getSlotNo();
                msgNext.arg2 = 3;
                // m_iPreErrCode replaces the error set above, so the failure carries the earlier
                // error rather than this reply's code.
                m_currentSendMsg.setErrCode(m_iPreErrCode);
                msgNext.obj = new MsgToSend(m_currentSendMsg);
                m_ReceiveHandler.sendMessage(msgNext);
            } else if (1750 == iNextCmdType) {
                Message msgNext = m_ReceiveHandler.obtainMessage();
                msgNext.what = 1737;
                msgNext.arg1 = m_currentSendMsg.getSlotNo();
                msgNext.arg2 = 3;
                m_currentSendMsg.setErrCode(m_iPreErrCode);
                msgNext.obj = m_currentSendMsg;
                m_ReceiveHandler.sendMessage(msgNext);
            } else {
                // Same take-goods door rule as the zero-error branch.
                if ((m_MultMicroStatusShip.getMicroStatus1() == 4) ||
                        (m_MultMicroStatusShip.getMicroStatus2() == 4) ||
                        (m_MultMicroStatusShip.getMicroStatus3() == 4) ||
                        (m_MultMicroStatusShip.getMicroStatus4() == 4)) {
                    //当需要查询微波炉状态时--启动定时查询取货门状态
                    reqQueryTakeGoodsStatusDelay();
                } else if ((m_MultMicroStatusShipTest.getMicroStatus1() == 4) ||
                        (m_MultMicroStatusShipTest.getMicroStatus2() == 4) ||
                        (m_MultMicroStatusShipTest.getMicroStatus3() == 4) ||
                        (m_MultMicroStatusShipTest.getMicroStatus4() == 4)) {
                    //当需要查询微波炉状态时--启动定时查询取货门状态
                    reqQueryTakeGoodsStatusDelay();
                } else {
                    //取消已经存在的定时查询消息
                    removeQueryTakeGoodsStatus();
                }
            }
        }

    }

    @Override
    public void OnHandleCmdType51(int iCmdType, int iNextCmdType, String strStatus, String strErrCode, MsgToSend cmd) {
        // Types 51, 52, 53, 81 and 82 keep the base handling unchanged.
        super.OnHandleCmdType51(iCmdType, iNextCmdType, strStatus, strErrCode, cmd);
    }

    @Override
    public void OnHandleCmdType52(int iCmdType, String strStatus, String strErrCode, MsgToSend cmd) {
        super.OnHandleCmdType52(iCmdType, strStatus, strErrCode, cmd);
    }

    @Override
    public void OnHandleCmdType53(int iCmdType, String strStatus, String strErrCode, MsgToSend cmd) {
        super.OnHandleCmdType53(iCmdType, strStatus, strErrCode, cmd);
    }

    @Override
    public void OnHandleCmdType81(int iCmdType, String strStatus, String strErrCode, MsgToSend cmd) {
        super.OnHandleCmdType81(iCmdType, strStatus, strErrCode, cmd);
    }

    @Override
    public void OnHandleCmdType82(int iCmdType, String strStatus, String strErrCode, String strData, MsgToSend cmd) {
        super.OnHandleCmdType82(iCmdType, strStatus, strErrCode, strData, cmd);
    }

    /**
     * True for 0x53 (83), 0x54 (84), decimal 80 (0x50), 0x5B (91), 0x5C (92) and 0x5D (93). From a
     * reply, "5B" gives 91 and returns true, "50" gives 80 and returns true, and "23" gives 35 and
     * returns false. A true result sends the status handlers to errHandle instead of reporting the
     * code.
     */
    @Override
    protected boolean isErrHandleCode(int iErrCode) {
        return (ERROR_CODE_83 == iErrCode)
                || (ERROR_CODE_84 == iErrCode)
                || (80 == iErrCode)
                || (ERROR_CODE_91 == iErrCode)
                || (ERROR_CODE_92 == iErrCode)
                || (ERROR_CODE_93 == iErrCode);
    }
}
