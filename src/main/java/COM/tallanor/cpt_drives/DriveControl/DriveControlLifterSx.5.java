package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;

/**
 * Drives the lifter board through m_WriteThread. Every method uses do { } while (false) so that
 * break acts as an early return. Public requests that find the writer busy report it through
 * sendBusyMessage, while private requests and settings drop the request silently. Requests that
 * move hardware do not write their command; they record the target in m_iNextCmd and the state
 * fields, then call reqQueryStatus().
 */
public class DriveControlLifterSx
{
    private Handler m_ReceiveHandler = null;
    private WriteThread m_WriteThread = null;

    /**
     * These fields are volatile so that a write from one thread is visible to other threads
     * reading the state.
     */
    private volatile boolean m_bHaveSlotInfo = false;        // 是否已拥有机器信息
    private volatile boolean m_bQueryingAllSlotNo = false;  // 是否正在查询所有货道
    private volatile boolean m_bHaveDoorSwitch = false;      // 是否有开关门状态
    private volatile byte m_bDoorControl = -1;
    private volatile byte m_bDoorControlShip = -1;
    private volatile byte m_bDoorControlShipTest = -1;
    private volatile byte m_bClapBoardControl = -1;
    private volatile int m_iFloor = -1;
    private volatile int m_iCmdType = -1;       // 记录当前发送命令的类型
    private volatile int m_iCurrentSeriGrp = -1;       // 记录当前发送命令的序列组

    private volatile int m_iNextCmd = -1;           // 记录查询状态后要执行的命令
    private volatile int m_iQueryStatus = -1;            // 出货查询状态
    private volatile int m_bShipStatus = -1;        // 1，需要查询开关门状态
    private volatile int m_bShipTestStatus = -1;

    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    /** 蜂鸣器－打开 **/
    public void setBuzzerOpen(int serialType, byte boardGrp)
    {
        do
        {
            if (!isCanSet()) break;

            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1378, 20, -1, -1, boardGrp, 2000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1378, 20, -1, false, boardGrp, 2000L);

            m_iCmdType = 1378;

            // Each frame is six bytes in complementary pairs: board group and its bitwise inverse,
            // a command byte and its inverse (0xde + 0x21 = 0xff), then a payload pair. For
            // boardGrp 1 the frame starts 0x01, 0xfe. Here the payload 0xaa, 0x55 means open;
            // setBuzzerClose sends the same command bytes with the payload swapped.
            byte[] cmd = {(byte) boardGrp, (byte) (~ boardGrp), (byte) 0xde, (byte) 0x21, (byte) 0xaa, (byte) 0x55};
            writeData(1378, cmd);
        }
        while (false);
    }

    /** 蜂鸣器－关闭 **/
    public void setBuzzerClose(int serialType, byte boardGrp)
    {
        do
        {
            if (!isCanSet()) break;

            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1379, 20, -1, -1, boardGrp, 2000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1379, 20, -1, false, boardGrp, 2000L);

            m_iCmdType = 1379;
            byte[] cmd = {(byte) boardGrp, (byte) (~boardGrp), (byte) 0xde, (byte) 0x21, (byte) 0x55, (byte) 0xaa};
            writeData(1379, cmd);
        }
        while (false);
    }

    /** 读取开门按键状态，忙时不发送忙消息，iWaitTime 为等待时间 **/
    private void reqReadDoorStatus(int serialType, byte boardGrp, int iWaitTime)
    {
        do
        {
            if (!isCanSet()) break;

            if (m_WriteThread == null) break;

            // Private overload: when the writer is busy the read is dropped without a busy
            // message, and the polling loop will ask again on its next round.
            if (m_WriteThread.isBusy()) break;

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1380, iWaitTime, -1, false, boardGrp, 500L);
            m_iCmdType = 1380;
            byte[] cmd = {(byte) boardGrp, (byte) (~boardGrp), (byte) 0xdf, (byte) 0x20, (byte) 0x55, (byte) 0xaa};
            writeData(1380, cmd);
        }
        while (false);
    }

    /** 读取开门按键状态 **/
    public void reqReadDoorStatus(int serialType, byte boardGrp)
    {
        do
        {
            if (!isCanSet()) break;

            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1380, 20, -1, -1, boardGrp, 1000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1380, 10, -1, false, boardGrp, 1000L);

            m_iCmdType = 1380;
            byte[] cmd = {(byte) boardGrp, (byte) (~boardGrp), (byte) 0xdf, (byte) 0x20, (byte) 0x55, (byte) 0xaa};
            writeData(1380, cmd);
        }
        while (false);
    }

    /** 定时读取出货门的状态 **/
    public void reqReadDoorStatusLoop(int serialType, int boardGrp, int iWaitTime)
    {
        do
        {
            if (m_ReceiveHandler == null) break;

            // A wait above 100 ends the polling loop. Nothing is rescheduled, so 1391 stops until
            // this method is called again.
            if (iWaitTime > 100)
            {
                break;
            }

            Message outMsg = m_ReceiveHandler.obtainMessage();
            outMsg.what = 1391;
            int iTmpTime = 5;
            // A reported door switch is consumed once and shortens the next poll to 1 second.
            if (m_bHaveDoorSwitch)
            {
                this.m_bHaveDoorSwitch = false;
                iTmpTime = 1;
            }
            else    // 没有门信息只靠查询
            {
                if (m_bHaveSlotInfo && !m_bQueryingAllSlotNo)
                {
                    // With slot info known and no full slot query running, the delay follows the
                    // caller's wait; iWaitTime 3 gives 4 seconds. Otherwise the delay stays at 5.
                    iTmpTime = (iWaitTime + 1);
                }
                else
                {
                    iTmpTime = 5;
                }

                // A negative wait such as -5 would give -4, so it is clamped to a 1-second delay.
                if (iTmpTime < 1)
                {
                    iTmpTime = 1;
                }
            }

            // The chosen delay in seconds travels in arg1 of the next 1391 message.
            outMsg.arg1 = iTmpTime;

            // Any pending 1391 is dropped first, so only one poll is ever queued. The reschedule
            // happens before the writer checks below, so the loop keeps running even when no read
            // can be sent this round.
            m_ReceiveHandler.removeMessages(1391);
            m_ReceiveHandler.sendMessageDelayed(outMsg, iTmpTime * 1000);

            if (m_WriteThread == null) break;

            // Door reads also wait while a message is still unfinished, the same test that ship
            // uses, not only while the writer is busy.
            if (m_WriteThread.isBusyOrNotFinishOneMsg())
            {
                break;
            }

            // No door read is sent during a full slot query; the loop was still rescheduled above.
            if (!m_bQueryingAllSlotNo)
            {
                reqReadDoorStatus(serialType, (byte) boardGrp, 1);
            }

        }
        while (false);

    }

    /** 控制出货门－开门/关门 **/
    public void reqSetTakeGoodsDoorControl(boolean bOpen, int serialType, byte boardGrp)
    {
        do
        {

            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1327, 20, -1, bOpen, boardGrp, 2000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1327, 20, -1, bOpen, boardGrp, 2000L);

            // The door command is not written here. The target state is recorded and a status
            // query is sent instead.
            m_iNextCmd = 1327;

            if (bOpen)
            {
                // 1 means open, 2 means close, and -1 means nothing is requested.
                m_bDoorControl = 1;
            }
            else
            {
                m_bDoorControl = 2;
            }

            reqQueryStatus();
        }
        while (false);
    }

    /** 出货时控制出货门－开门/关门 **/
    private void reqSetTakeGoodsDoorControlShip(boolean bOpen, int serialType, byte boardGrp)
    {
        do
        {
            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1385, 20, -1, bOpen, boardGrp, 2000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1385, 20, -1, bOpen, boardGrp, 2000L);

            if (bOpen)
            {
                m_bDoorControlShip = 1;
            }
            else
            {
                m_bDoorControlShip = 2;
            }
            reqSetTakeGoodsDoorControlShip();
        }
        while (false);
    }

    /** 测试出货控制出货门－开门/关门 **/
    private void reqSetTakeGoodsDoorControlShipTest(boolean bOpen, int serialType, byte boardGrp)
    {
        do
        {

            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1386, 20, -1, bOpen, boardGrp, 2000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1386, 20, -1, bOpen, boardGrp, 2000L);

            if (bOpen)
            {
                m_bDoorControlShipTest = 1;
            }
            else
            {
                m_bDoorControlShipTest = 2;
            }
            reqSetTakeGoodsDoorControlShipTest();
        }
        while (false);

    }

    /** 升降机-移动到指定楼层 **/
    public void reqLifterUp(int iFloor, int serialType, byte boardGrp)
    {
        do
        {
            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1328, 20, iFloor, -1, boardGrp, 2000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1328, 20, iFloor, -1, boardGrp, 2000L);

            // A negative floor stops here after m_currentSendMsg has already been replaced.
            // m_iNextCmd and m_iFloor keep their earlier values, and no query is sent.
            if (iFloor < 0) break;

            m_iNextCmd = 1328;
            m_iFloor = iFloor;
            reqQueryStatus();
        }
        while (false);
    }

    /** 升降机-回零 **/
    public void reqLifterBackHome(int serialType, byte boardGrp)
    {
        do
        {
            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1329, 20, -1, -1, boardGrp, 2000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1329, 20, -1, false, boardGrp, 2000L);

            m_iNextCmd = 1329;
            reqQueryStatus();
        }
        while (false);
    }

    /** 隔板开关控制 **/
    public void reqSetClapboardSwitch(boolean bOpen, int serialType, byte boardGrp)
    {
        do
        {
            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1330, 20, -1, bOpen, boardGrp, 2000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1330, 20, -1, bOpen, boardGrp, 2000L);

            m_iNextCmd = 1330;

            if (bOpen)
            {
                // Unlike the door fields, open is 0 and close is 1 here.
                m_bClapBoardControl = 0;
            }
            else
            {
                m_bClapBoardControl = 1;
            }

            reqQueryStatus();
        }
        while (false);
    }

    /** 启动制冷功能 **/
    public void reqCoolOpen(int serialType, byte boardGrp)
    {
        do
        {
            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1331, 20, -1, -1, boardGrp, 2000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1331, 20, -1, -1, boardGrp, 2000L);

            m_iNextCmd = 1331;
            reqQueryStatus();
        }
        while (false);
    }

    /** 设置除霜时间 **/
    public void reqSetDefrostTime(int serialType, byte boardGrp, int iTimeSecond)
    {
        do
        {
            if (!isCanSet()) break;

            if (m_WriteThread == null) break;

            // When the writer is busy the setting is dropped and the caller gets no notice.
            // iTimeSecond fills the slot that other requests use for the wait count.
            if (m_WriteThread.isBusy()) break;

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1400, iTimeSecond, -1, false, boardGrp, 500L);
            m_iCmdType = 1400;

            byte[] cmd = new byte[6];
            cmd[0] = (byte) boardGrp;
            cmd[1] = (byte) (~ boardGrp);
            cmd[2] = (byte) 0xd1;
            cmd[3] = (byte) 0x2e;
            // Only the low 8 bits of iTimeSecond are sent, followed by their inverse. For example,
            // 30 gives 0x1e, 0xe1, while 300 wraps to 0x2c, 0xd3. Values above 255 are not
            // rejected.
            cmd[4] = (byte) iTimeSecond;
            cmd[5] = (byte) (~iTimeSecond);

            writeData(1400, cmd);
        }
        while (false);
    }

    /** 设置压缩机的工作时间 **/
    public void reqSetCompressorWorkingTime(int serialType, byte boardGrp, int iTimeSecond)
    {
        do
        {
            if (!isCanSet()) break;

            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy()) break;

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1401, iTimeSecond, -1, false, boardGrp, 500L);
            m_iCmdType = 1401;

            byte[] cmd = new byte[6];
            cmd[0] = (byte) boardGrp;
            cmd[1] = (byte) (~ boardGrp);
            cmd[2] = (byte) 0xd2;
            cmd[3] = (byte) 0x2d;
            cmd[4] = (byte) iTimeSecond;
            cmd[5] = (byte) (~iTimeSecond);

            writeData(1401, cmd);
        }
        while (false);
    }

    /** 选货 **/
    public void reqSelectSlotNo(int serialGroupNo, int iGoodsNo, int serialType, byte boardGrp, boolean bOutOne)
    {
        do
        {
            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(serialGroupNo, 1345, iGoodsNo, serialType, 30, false, boardGrp, 3000L, m_currentSendMsg.getPayMethod(), bOutOne);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(serialGroupNo, 1345, iGoodsNo, serialType, 30, false, boardGrp, 3000L, m_currentSendMsg.getPayMethod());
            // Set after the reset so the flag belongs to the new current message, not the one it
            // replaced.
            m_currentSendMsg.setBValue(bOutOne);

            m_iCurrentSeriGrp = serialGroupNo;
            m_iNextCmd = 1345;

            reqQueryStatus();
        }
        while (false);
    }

    /** 选货 **/
    private void reqSelectSlotNo(int serialType, byte boardGrp)
    {
        do
        {
            queryStatus(serialType, boardGrp);
        }
        while (false);
    }

    /** 出货 **/
    public void ship(int serialGroupNo, int iGoodsNo, int serialType, byte boardGrp, String payMethod, String orderNo, int outNum, int productPrice, int outType, int requestId)
    {
        do
        {
            // Shipping waits until the previous message has fully finished, which is stricter than
            // the isBusy check the other requests use.
            if (m_WriteThread.isBusyOrNotFinishOneMsg())
            {
                sendBusyMessage(serialGroupNo, 1326, iGoodsNo, serialType, 100, false, boardGrp, 10000L, payMethod, orderNo, outNum, productPrice, outType, requestId);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(serialGroupNo, 1326, iGoodsNo, serialType, 100, false, boardGrp, 10000L, payMethod, orderNo, outNum, productPrice, outType, requestId);

            m_iCurrentSeriGrp = serialGroupNo;
            m_iNextCmd = 1326;
            // Reset so that reqQueryDoorShipStatusDelay, which runs only while this is 1, does not
            // keep polling for an earlier ship.
            m_bShipStatus = -1;

            Message outMsg;
            outMsg = m_ReceiveHandler.obtainMessage();
            // The 1346 notice goes to the handler before the status query, with arg2 = 1 and a new
            // MsgToSend built from the current message.
            outMsg.what = 1346;
            outMsg.arg1 = iGoodsNo;
            outMsg.arg2 = 1;
            outMsg.obj = new MsgToSend(m_currentSendMsg);
            m_ReceiveHandler.sendMessage(outMsg);

            reqQueryStatus();
        }
        while (false);
    }

    /** 出货，由调用方指定等待时间和强制超时时间 **/
    private void ship(int serialGroupNo, int iGoodsNo, int serialType, byte boardGrp, String payMethod, String orderNo, int outNum, int productPrice, int outType, int requestId, int iDelayTime, int iTime, long forceWaitOverTime)
    {
        do
        {
            if (m_WriteThread.isBusyOrNotFinishOneMsg())
            {
                sendBusyMessage(serialGroupNo, 1326, iGoodsNo, serialType, iTime, false, boardGrp, forceWaitOverTime, payMethod, orderNo, outNum, productPrice, outType, requestId);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(serialGroupNo, 1326, iGoodsNo, serialType, iTime, false, boardGrp, forceWaitOverTime, payMethod, orderNo, outNum, productPrice, outType, requestId);

            m_iCurrentSeriGrp = serialGroupNo;
            m_iNextCmd = 1326;
            m_bShipStatus = -1;

            Message outMsg;
            outMsg = m_ReceiveHandler.obtainMessage();
            outMsg.what = 1346;
            outMsg.arg1 = iGoodsNo;
            outMsg.arg2 = 1;
            outMsg.obj = new MsgToSend(m_currentSendMsg);
            m_ReceiveHandler.sendMessage(outMsg);

            reqQueryStatus();
        }
        while (false);
    }

    /** 出货 **/
    private void ship(int serialType, byte boardGrp)
    {
        do
        {
            // Internal overload with no busy message and no message reset; it only sets the next
            // command and queries.
            if (m_WriteThread.isBusy()) break;

            m_iNextCmd = 1326;
            queryStatus(serialType, boardGrp);
        }
        while (false);
    }

    /** 测试出货 **/
    public void shipTest(int serialGroupNo, int iGoodsNo, int serialType, byte boardGrp, int iTime, int outType, int iDelayTime, int requestId)
    {
        do
        {

            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(serialGroupNo, 1351, iGoodsNo, serialType, 30, false, boardGrp, 3000L, m_currentSendMsg.getPayMethod(), iTime, outType, iDelayTime, requestId);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(serialGroupNo, 1351, iGoodsNo, serialType, 20, false, boardGrp, 2000L, m_currentSendMsg.getPayMethod(), iTime, outType, iDelayTime, requestId);

            m_iCurrentSeriGrp = serialGroupNo;
            m_bShipTestStatus = -1;
            m_iNextCmd = 1351;

            if (m_ReceiveHandler != null)
            {
                Message outMsg;
                outMsg = m_ReceiveHandler.obtainMessage();
                outMsg.what = 1347;
                outMsg.arg1 = iGoodsNo;
                outMsg.arg2 = 1;
                // Unlike ship, the handler receives m_currentSendMsg itself rather than a new
                // MsgToSend.
                outMsg.obj = m_currentSendMsg;
                m_ReceiveHandler.sendMessage(outMsg);
            }

            reqQueryStatus();
        }
        while (false);
    }

    /** 测试出货 **/
    private void shipTest(int serialType, byte boardGrp)
    {
        do
        {
            if (m_WriteThread.isBusy()) break;

            m_iNextCmd = 1351;
            queryStatus(serialType, boardGrp);
        }
        while (false);
    }

    /** 查询出货状态---延时 **/
    public void reqQueryShipStatusDelay()
    {
        do
        {
            // Polling continues for any query status other than 1. Each round drops a pending 1348
            // before posting the next one 500 ms later, so at most one is queued.
            if (1 == m_iQueryStatus) break;

            reqQueryShipStatusWhenShip();

            if (m_ReceiveHandler != null)
            {
                m_ReceiveHandler.removeMessages(1348);
                m_ReceiveHandler.sendEmptyMessageDelayed(1348, 500L);
            }
        }
        while (false);

    }

    /** 查询出货状态---移除 **/
    public void removeQueryShipStatus()
    {
        do
        {
            if (m_ReceiveHandler != null)
            {
                m_ReceiveHandler.removeMessages(1348);
            }
        }
        while (false);


    }

    /** 查询开关门状态 **/
    public void reqQueryDoorShipStatusDelay()
    {
        do
        {
            // Door polling during a ship runs only while m_bShipStatus is 1; ship() clears it to
            // -1.
            if (1 != m_bShipStatus) break;

            m_iNextCmd = 9;
            reqQueryStatus(false);

            if (m_ReceiveHandler != null)
            {
                m_ReceiveHandler.removeMessages(1387);
                m_ReceiveHandler.sendEmptyMessageDelayed(1387, 500L);
            }
        }
        while (false);

    }

    /** 查询开关门状态---移除 **/
    public void removeQueryDoorShipStatus()
    {
        do
        {
            if (m_ReceiveHandler != null)
            {
                m_ReceiveHandler.removeMessages(1387);
            }
        }
        while (false);

    }

    /** 查询忙状态---延时 **/
    public void reqQueryStatusBusyDelay(int iCmd)
    {
        do
        {
            // Busy polling runs only while the query status is 2. iCmd is carried in arg1 of the
            // 1349 message, and any pending 1349 is removed first.
            if (2 != m_iQueryStatus) break;

            m_iNextCmd = iCmd;
            reqQueryStatus(false);

            if (m_ReceiveHandler != null)
            {
                Message outMsg;
                outMsg = m_ReceiveHandler.obtainMessage();
                outMsg.what = 1349;
                outMsg.arg1 = iCmd;

                m_ReceiveHandler.removeMessages(1349);
                m_ReceiveHandler.sendMessageDelayed(outMsg, 500L);
            }
        }
        while (false);
    }

    /** 查询忙状态---移除 **/
    public void removeQueryStatus()
    {
        do
        {
            if (m_ReceiveHandler != null)
            {
                m_ReceiveHandler.removeMessages(1349);
            }
        }
        while (false);
    }

    /** 查询取货状态---延时 **/
    public void reqQueryTakeGoodsStatusDelay()
    {
        do
        {
            // Take-goods polling runs only while the query status is 3, re-posting 1350 every 500
            // ms.
            if (3 != m_iQueryStatus) break;

            reqQueryTakeGoodsStatus();

            if (m_ReceiveHandler != null)
            {
                m_ReceiveHandler.removeMessages(1350);
                m_ReceiveHandler.sendEmptyMessageDelayed(1350, 500L);
            }
        }
        while (false);
    }

    /** 查询取货状态---移除 **/
    public void removeQueryTakeGoodsStatus()
    {
        do
        {
            if (m_ReceiveHandler != null)
            {
                m_ReceiveHandler.removeMessages(1350);
            }
        }
        while (false);

    }

    /// //////////////////////////////////////////查询//////////////////////////////////////////

    /** 查询设备忙不忙 **/
    public void reqQueryStatus(int serialType, byte boardGrp)
    {
        do
        {
            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1325, 20, -1, -1, boardGrp, 2000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1325, 10, -1, false, boardGrp, 1000L);
            reqQueryStatus();
        }
        while (false);
    }

    /** 查询设备忙不忙 **/
    private void reqQueryStatus(MsgToSend iMsgToSend)
    {
        do
        {
            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(iMsgToSend.getSlotNo(), iMsgToSend.getPayMethod(), iMsgToSend.getSerialType(), 1325, 20, -1, -1, iMsgToSend.getBoardGrp(), 2000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = iMsgToSend;
            reqQueryStatus();
        }
        while (false);
    }
}
