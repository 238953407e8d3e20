package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;

/**
 * 控制板驱动
 * @ClassName: DriveControlHanBao
 */
public class DriveControlHanBao  {
    /**
     * 是否有读取货道信息
     */
    private volatile boolean m_bHaveSlotInfo= false;
    /**
     * 是否正察询全部货道信息
     */
    private volatile boolean m_bQueryingAllSlotNo = false;
    /**
     * 是否有打开取货门
     */
    private volatile boolean m_bHaveDoorSwitch= false;
    /**
     * 用来控制取货门至打开/关闭的状态
     */
    private volatile byte m_bDoorControl = -1;
    /**
     * 出货底下的取货门要控制的状态
     */
    private volatile byte m_bDoorControlShip = -1;
    /**
     * 出货检测底下的取货门要控制的状态
     */
    private volatile byte m_bDoorControlShipTest = -1;
    /**
     * 用来控制接单板的打开与关闭状态
     */
    private volatile byte m_bClapBoardControl = -1;
    /**
     * 用来控制电梯上升阶数
     */
    private volatile int m_iFloor = -1;
    /**
     * 用来判断当前在发送什么功能命令
     */
    private volatile int m_iCmdType = -1;
    /**
     * 正在发送哪个序列号命令（出货时会使用到）
     */
    private volatile int m_iCurrentSeriGrp = -1;
    /**
     * 下一个发送命令(有特殊控制需要逻辑时候会用到)
     */
    private volatile int m_iNextCmd = -1;
    /**
     * 正在查询什么状态(查询状态时会需要)
     */
    private volatile int m_iQueryStatus = -1;
    /**
     * 出货状态
     */
    private volatile int m_bShipStatus = -1;
    /**
     * 装运状态
     */
    private volatile int m_bShipTestStatus = -1;
    /**
     * 电梯多久(分钟)未出货要回去上阶梯
     */
    private volatile long m_iUpNoBuyMinutTime = -1;
    /**
     * 电梯上次上升时间
     */
    private volatile long m_lLastLifterUpTime = -1;
    /**
     * 当前发送总消息
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();
    private Handler m_ReceiveHandler = null;
    private WriteThread m_WriteThread = null;

    /**
     * 轮询读取门的状态
     * @param iSeriType
     * @param bBoardGrp
     * @param iTime
     */
    private void reqReadDoorStatus(int iSeriType,byte bBoardGrp,int iTime)
    {
        // Unlike the public overload, this one drops the read when busy instead of queuing a
        // retry. A busy port therefore only skips one poll tick.
        if (!isCanSet())
        {
            return ;
        }

        if (null==m_WriteThread)
        {
            return ;
        }
        if (m_WriteThread.isBusy())
        {
            return ;
        }

        final int iCmd = 680;

        // The slot number and pay method are carried over from the previous current message.
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, iCmd, iTime, -1, false,bBoardGrp, 500L);

        m_iCmdType  = iCmd;

        final byte[] bBuffer =
                {
                        bBoardGrp,
                        (byte)(~bBoardGrp & 0xFF),
                        (byte)0xDF,
                        (byte) 32,
                        (byte)(0x55),
                        (byte)(0xAA)
                };
        writeData(iCmd, bBuffer);
    }

    public void reqReadDoorStatus(int iSeriType,byte bBoardGrp)
    {
        if (!isCanSet())
        {
            return ;
        }

        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            // When the write thread is busy, the request goes to sendBusyMessage instead of being
            // dropped.
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 680, 20, -1, -1, bBoardGrp, 1000L);
            return;
        }

        final int iCmd = 680;
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, iCmd, 10, -1, false,bBoardGrp, 1000L);

        m_iCmdType  = iCmd;

        final byte[] bBuffer =
                {
                        bBoardGrp,
                        (byte)(~bBoardGrp & 0xFF),
                        (byte)0xDF,
                        (byte) 32,
                        (byte)(0x55),
                        (byte)(0xAA)
                };
        writeData(iCmd, bBuffer);
    }

    public void reqReadDoorStatusLoop(final int iSeriType, final int bBoardGrp, int iOldSec)
    {
        if (null==m_ReceiveHandler)
        {
            return ;
        }

        // Values above 100 end the loop with nothing scheduled. A call with 100 still schedules a
        // 101-second delay, and a call with 101 stops.
        if (iOldSec>100)
        {
            //超过上限不再继续轮询
            return ;
        }
        // arg1 carries the chosen interval in seconds.
        final Message Msg = m_ReceiveHandler.obtainMessage();
        Msg.what = 691;
        // The default of 5 seconds stays in force while slot info is unknown or all slots are
        // being queried.
        int iNewSec = 5;
        // A detected door switch drops the interval to 1 second once and clears the flag, so the
        // next tick falls back to the normal rule.
        if (m_bHaveDoorSwitch)
        {
            iNewSec = 1;
            m_bHaveDoorSwitch = false;
        }
        else
        {
            if(m_bHaveSlotInfo&&!m_bQueryingAllSlotNo)
            {
                //当已知有货道信息并且不是在查询全部货道板门信息的时候，就开始轮询用来读取快速读取门状态
                iNewSec = iOldSec + 1;
            }

            // This clamp only matters for a negative old value: -3 gives -2, which is raised to 1.
            if (iNewSec < 1)
            {
                iNewSec = 1;
            }
        }

        Msg.arg1 = iNewSec;
        // Removing pending 691 messages first keeps at most one poll queued, so repeated calls do
        // not raise the polling rate.
        m_ReceiveHandler.removeMessages(691);
        // Seconds are converted to milliseconds, so an interval of 6 gives 6000 ms.
        m_ReceiveHandler.sendMessageDelayed(Msg, iNewSec * 1000);
        // While all slots are being queried, the timer is still rescheduled but no door read is
        // written. Later ticks can read again once the flag clears.
        if(m_bQueryingAllSlotNo)
        {
            return;
        }
        // byteValue keeps only the low 8 bits of the int board group, so 257 becomes 1.
        reqReadDoorStatus(iSeriType, Integer.valueOf(bBoardGrp).byteValue(), 1);
    }

    public void reqSelectSlotNo(int SeriGrp, int SeriType, int Slot_no, byte BoardGrp, boolean Layer)
    {
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(SeriGrp,645,SeriType,Slot_no,30,false,BoardGrp,3000L,m_currentSendMsg.getPayMethod(),Layer);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(SeriGrp, 645, SeriType, Slot_no, 30, false,BoardGrp,3000L,m_currentSendMsg.getPayMethod());
        // Layer is stored on the message after it is built, so this must follow getCurrentMessage.
        m_currentSendMsg.setBValue(Layer);

        // Records the serial group of the command now being sent.
        m_iCurrentSeriGrp = SeriGrp;

        // The select command is not written here. It is stored in m_iNextCmd, and a status query
        // is sent first.
        m_iNextCmd = 645;
        reqQueryStatus();
    }

    private void reqSelectSlotNo(int seriType, byte boardGrp)
    {
        queryStatus(seriType, boardGrp);
    }

    public void ship(int SeriGrp,int OrderId,int SeriType,byte BoardGrp,String goods_id,String goods_bin_id,int SlotNo,int Column,int Layer,int ShipType)
    {
        // The busy path hands every order field to sendBusyMessage, so the shipment can be rebuilt
        // without the current message.
        if(m_WriteThread.isBusy())
        {
            sendBusyMessage(SeriGrp, 626, OrderId, SeriType, 100, false, BoardGrp, 10000L, goods_id,
                    goods_bin_id, SlotNo, Column, Layer, ShipType);
            return;
        }

        m_currentSendMsg = getCurrentMessage(SeriGrp, 626, OrderId, SeriType,100,false,BoardGrp, 10000L,
                goods_id,goods_bin_id,SlotNo,Column,Layer,ShipType);

        m_iCurrentSeriGrp = SeriGrp;

        // Shipping follows the same pattern: the command waits in m_iNextCmd behind a status
        // query.
        m_iNextCmd = 626;
        // Clearing the ship status first keeps reqQueryDoorShipStatusDelay, which runs only when
        // the status is 1, from acting on a value left by the previous shipment.
        m_bShipStatus = -1;
        final  Message MsgToUI = m_ReceiveHandler.obtainMessage();
        MsgToUI.what = 646;
        MsgToUI.arg1 = OrderId;
        MsgToUI.arg2 = 1;
        // The UI gets a new MsgToSend built from the current one, so a later reassignment of
        // m_currentSendMsg does not change what the UI holds.
        MsgToUI.obj = new MsgToSend(m_currentSendMsg);

        m_ReceiveHandler.sendMessage(MsgToUI);

        reqQueryStatus();
    }

    private void ship(int seriGrp,int seriOrder,int seriIndex,byte boardGrp,String goods_id,String goods_bin_id,int para_slot_no,int col,int layer,int shipType,int goods_cost,int goods_price,long delayMS) {
        if(m_WriteThread.isBusy())
        {
            sendBusyMessage(seriGrp, 626, seriOrder, seriIndex, goods_price, false, boardGrp, delayMS, goods_id,
                    goods_bin_id, para_slot_no, col, layer, shipType);
            return;
        }
        m_currentSendMsg = getCurrentMessage(seriGrp, 626, seriOrder, seriIndex,goods_price,false,boardGrp, delayMS,
                goods_id,goods_bin_id,para_slot_no,col,layer,shipType);

        m_iCurrentSeriGrp = seriGrp;

        m_iNextCmd = 626;
        m_bShipStatus = -1;
        final  Message MsgToUI = m_ReceiveHandler.obtainMessage();
        MsgToUI.what = 646;
        MsgToUI.arg1 = seriOrder;
        MsgToUI.arg2 = 1;
        MsgToUI.obj = new MsgToSend(m_currentSendMsg);

        m_ReceiveHandler.sendMessage(MsgToUI);

        reqQueryStatus();
    }

    /**
     * 经过查询才发送出货
     * @param boardGrp
     */
    private void ship(int seriType, byte boardGrp)
    {
        // This overload returns silently when busy and queues no retry.
        if(m_WriteThread.isBusy())
        {
             return;
        }
        m_iNextCmd = 626;
       queryStatus(seriType, boardGrp);
    }

    public void shipTest(int SeriGrp,int OrderId,int SeriType,byte BoardGrp,int SlotNo,int Column,int Layer,int ShipType)
    {
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(SeriGrp,651,OrderId,SeriType,30,false,BoardGrp,3000L,m_currentSendMsg.getPayMethod(),SlotNo,Column,Layer,ShipType);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(SeriGrp, 651, OrderId, SeriType,20,false,BoardGrp,2000L,m_currentSendMsg.getPayMethod(),SlotNo,Column,Layer,ShipType);

        m_iCurrentSeriGrp = SeriGrp;

        m_bShipTestStatus = -1;

        m_iNextCmd = 651;

        if (null!=m_ReceiveHandler)
        {
            final  Message MsgToUI = m_ReceiveHandler.obtainMessage();
            MsgToUI.what = 647;
            MsgToUI.arg1 = OrderId;
            MsgToUI.arg2 = 1;
            // Unlike ship, the UI receives the same object as m_currentSendMsg, not a new one.
            MsgToUI.obj = m_currentSendMsg;

            m_ReceiveHandler.sendMessage(MsgToUI);
        }
        reqQueryStatus();
    }

    private void shipTest(int seriType,byte boardGrp) {
        // This overload returns silently when busy and queues no retry.
        if(m_WriteThread.isBusy())
        {
            return;
        }
        m_iNextCmd = 651;
        queryStatus(seriType, boardGrp);
    }

    public void reqQueryShipStatusDelay()
    {
        // Returns early while m_iQueryStatus is 1. Otherwise it queries now and schedules 648 for
        // 500 ms later, replacing any pending one.
        if(1 == m_iQueryStatus)
        {
            return;
        }
        reqQueryShipStatusWhenShip();
        if (null!=m_ReceiveHandler)
        {
            m_ReceiveHandler.removeMessages(648);
            m_ReceiveHandler.sendEmptyMessageDelayed(648,500);
        }
    }

    public void removeQueryShipStatus()
    {
        if (null!=m_ReceiveHandler)
        {
            m_ReceiveHandler.removeMessages(648);
        }
    }

    public void reqQueryDoorShipStatusDelay()
    {
        // Runs only while m_bShipStatus is 1, and sets command 9 as the next command.
        if(1 != m_bShipStatus)
        {
            return;
        }
        m_iNextCmd = 9;
        reqQueryStatus(false);
        if (null!=m_ReceiveHandler)
        {
            m_ReceiveHandler.removeMessages(687);
            m_ReceiveHandler.sendEmptyMessageDelayed(687,500);
        }
    }

    public void removeQueryDoorShipStatus()
    {
        if (null!=m_ReceiveHandler)
        {
            m_ReceiveHandler.removeMessages(687);
        }
    }

    public void reqQueryStatusBusyDelay(int iNextCmd)
    {
        // Runs only while m_iQueryStatus is 2; any other value sends nothing.
        if(2 != m_iQueryStatus)
        {
            return;
        }
        m_iNextCmd = iNextCmd;
        reqQueryStatus(false);
        if (null!=m_ReceiveHandler)
        {
            final  Message MsgToUI = m_ReceiveHandler.obtainMessage();
            MsgToUI.what = 649;
            MsgToUI.arg1 = iNextCmd;
            m_ReceiveHandler.removeMessages(649);
            m_ReceiveHandler.sendMessageDelayed(MsgToUI,500);
        }
    }

    public void removeQueryStatus()
    {
        if (null!=m_ReceiveHandler)
        {
            m_ReceiveHandler.removeMessages(649);
        }
    }

    public void reqQueryStatusBusyDelayUpAndBack(int iNextCmd)
    {
        // When m_iQueryStatus is not 2, the query is still sent once, but no 699 follow-up is
        // scheduled.
        if(2 != m_iQueryStatus)
        {
            m_iNextCmd = iNextCmd;
            reqQueryStatus(false);
            return;
        }
        m_iNextCmd = iNextCmd;
        reqQueryStatus(false);
        if (null!=m_ReceiveHandler)
        {
            final  Message MsgToUI = m_ReceiveHandler.obtainMessage();
            MsgToUI.what = 699;
            MsgToUI.arg1 = iNextCmd;
            m_ReceiveHandler.removeMessages(699);
            m_ReceiveHandler.sendMessageDelayed(MsgToUI,500);
        }
    }

    public void removeQueryStatusUpAndBack()
    {
        if (null!=m_ReceiveHandler)
        {
            m_ReceiveHandler.removeMessages(699);
        }
    }

    public void reqQueryTakeGoodsStatusDelay()
    {
        // Runs only while m_iQueryStatus is 3.
        if(3 != m_iQueryStatus)
        {
            return;
        }

        reqQueryTakeGoodsStatus();
        if (null!=m_ReceiveHandler)
        {
            m_ReceiveHandler.removeMessages(650);
            m_ReceiveHandler.sendEmptyMessageDelayed(650,500);
        }
    }

    public void removeQueryTakeGoodsStatus()
    {
        if (null!=m_ReceiveHandler)
        {
            m_ReceiveHandler.removeMessages(650);
        }
    }

    public void reqQueryStatus(int iSeriType, byte bBoardGrp)
    {
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 625, 20, -1, -1, bBoardGrp, 2000L);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 625,10,-1,false,bBoardGrp, 1000L);

        reqQueryStatus();
    }

    private void reqQueryStatus(MsgToSend msg)
    {
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(msg.getSlotNo(), msg.getPayMethod(), msg.getSerialType(), 625, 20, -1, -1, msg.getBoardGrp(), 2000L);
            return ;
        }
        // The caller's message becomes the current message only when the thread is free; a busy
        // thread leaves the current message unchanged.
        m_currentSendMsg = msg;
        reqQueryStatus();
    }

    /**
     * 设置取货门命令
     * @param bFlag true代表打开，false代表关闭
     * @param iSeriType 方式
     * @param bBoardGrp 控制板号
     */
    public void reqSetTakeGoodsDoorControl(boolean bFlag,int iSeriType,byte bBoardGrp)
    {
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 627, 20, -1, bFlag,bBoardGrp, 2000L);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 627,20,-1, bFlag,bBoardGrp, 2000L);

        m_iNextCmd = 627 ;

        // Door encoding: 1 is open, 2 is close, and -1 is the initial value before any request.
        if(bFlag)
        {
            m_bDoorControl = 1;
        }
        else
        {
            m_bDoorControl = 2;
        }

        reqQueryStatus();
    }

    /**
     * 重新发送打开取货门命令(出货底下)
     * @param bFlag true代表打开，false代表关闭
     * @param iSeriType 方式
     * @param bBoardGrp 控制板号
     */
    private void reqSetTakeGoodsDoorControlShip(boolean bFlag,int iSeriType,byte bBoardGrp)
    {
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 685, 20, -1, bFlag,bBoardGrp, 2000L);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 685,20,-1, bFlag,bBoardGrp, 2000L);

        if(bFlag)
        {
            m_bDoorControlShip = 1;
        }
        else
        {
            m_bDoorControlShip = 2;
        }

        // The ship door variants send directly, without a status query, and leave m_iNextCmd
        // unchanged.
        reqSetTakeGoodsDoorControlShip();
    }

    /**
     * 重新发送打开取货门命令(出货检测底下)
     * @param bFlag true代表打开，false代表关闭
     * @param iSeriType 方式
     * @param bBoardGrp 控制板号
     */
    private void reqSetTakeGoodsDoorControlShipTest(boolean bFlag,int iSeriType,byte bBoardGrp)
    {
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 686, 20, -1, bFlag,bBoardGrp, 2000L);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 686,20,-1, bFlag,bBoardGrp, 2000L);

        if(bFlag)
        {
            m_bDoorControlShipTest = 1;
        }
        else
        {
            m_bDoorControlShipTest = 2;
        }

        reqSetTakeGoodsDoorControlShipTest();
    }

    /**
     * 测试梯子
     * @param iFloor 阶层
     * @param iSeriType 方式
     * @param bBoardGrp 控制板号
     */
    public void reqLifterUp(int iFloor,int iSeriType,byte bBoardGrp)
    {
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 628, 20, iFloor, -1,bBoardGrp, 2000L);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 628,20,iFloor, -1,bBoardGrp, 2000L);

        // A negative floor returns after the current message has been replaced. Nothing is sent,
        // and m_iNextCmd and m_iFloor keep their previous values.
        if(iFloor < 0)
        {
            return ;
        }
        m_iNextCmd = 628;
        m_iFloor = iFloor;
        reqQueryStatus();
    }

    /**
     * 电梯复位
     * @param iSeriType 方式
     * @param bBoardGrp 控制板号
     */
    public void reqLifterBackHome(int iSeriType,byte bBoardGrp)
    {
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 629, 20, -1, -1,bBoardGrp, 2000L);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 629,20,-1, false,bBoardGrp, 2000L);

        m_iNextCmd = 629;

        reqQueryStatus();
    }
    /**
     * 是否需要升降梯
     */
    private boolean isNeedLifterUpAndBackHomeWhenNoBuy()
    {
        if (isBusy())
        {
            return false;
        }

        if (!isCanSet())
        {
            return false;
        }

        // A period below 1 minute disables the idle move. Minutes are converted in long
        // arithmetic, so 30 gives 1,800,000 ms. While the last-up time is still -1, the elapsed
        // time far exceeds any period. Math.abs lets a clock set backward still count as elapsed
        // time.
        return (m_iUpNoBuyMinutTime >= 1) && Math.abs(System.currentTimeMillis() - m_lLastLifterUpTime) >= m_iUpNoBuyMinutTime * 60 * 1000;
    }

    private void reqLifterUpAndBackHomeWhenNoBuy()
    {
        if (isBusy())
        {
             return ;
        }

        if (!isCanSet())
        {
            return ;
        }

        // The idle move uses command 688 rather than 628, and it reuses the existing current
        // message instead of building a new one.
        m_iNextCmd = 688;
        m_iFloor = 80;//固定80阶
        reqQueryStatus();
    }

    /**
     * 开关接单板
     * @param bFlag true代表打开，false代表关闭
     * @param iSeriType 方式
     * @param bBoardGrp 控制板号
     */
    public void reqSetClapboardSwitch(boolean bFlag,int iSeriType,byte bBoardGrp)
    {
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 630,20, -1, bFlag,bBoardGrp, 2000L);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 630,20,-1, bFlag,bBoardGrp, 2000L);

        m_iNextCmd = 630;
        // The clapboard encoding is the reverse of the door encoding: open maps to 0 and close to
        // 1.
        if(bFlag)
        {
            m_bClapBoardControl = 0;
        }
        else
        {
            m_bClapBoardControl = 1;
        }
        reqQueryStatus();
    }

    public void reqCoolOpen(int iSeriType,byte bBoardGrp)
    {
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 631,20, -1, -1,bBoardGrp, 2000L);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 631,20,-1, -1,bBoardGrp, 2000L);

        m_iNextCmd = 631;

        reqQueryStatus();
    }

    public void reqHeatOpen(int iSeriType,byte bBoardGrp)
    {
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 632,20, -1, -1,bBoardGrp, 2000L);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 632,20,-1, false,bBoardGrp, 2000L);

        m_iNextCmd = 632;

        reqQueryStatus();
    }

    public void reqCoolAndHeatClose(int iSeriType,byte bBoardGrp)
    {
        setTempControlClose(iSeriType,bBoardGrp);
    }

    public void reqClearFaults(int iSeriType,byte bBoardGrp)
    {
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 634,20, -1, -1,bBoardGrp, 2000L);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 634,20,-1, false,bBoardGrp, 2000L);

        m_iNextCmd = 634;

        reqQueryStatus();
    }

}
