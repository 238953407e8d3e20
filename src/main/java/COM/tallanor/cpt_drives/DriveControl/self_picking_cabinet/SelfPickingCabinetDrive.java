/*
 * Drives a self-pickup cabinet door lock through a drive board. UI events on the EventBus ask for
 * an unlock (2700), a lock (2703) or a lock check after a purchase (2709). Each command goes out
 * through sendAction and is acknowledged in OnActionCmdReceive. It is then polled with delayed
 * 2701/2704 messages in OnCommunicationHandlerOther until the lock state from
 * OnQueryParamsTempDoor decides the result sent to the vend handler. Query replies update shared
 * volatile door and lock flags, and those flags drive both the polling and two one-second timers
 * that lock the door once it has stayed shut.
 */
package com.tallanor.cpt_drives.DriveControl.self_picking_cabinet;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.stand.DriveHandBase;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.bean.drive.MessageFromUI;
import com.tallanor.tools.bean.self_pick.MachineConfiguration;
import com.tallanor.tools.utils.TcnUtility;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//自提柜门驱动
public class SelfPickingCabinetDrive extends DriveHandBase {
    private final static String TAG = "SelfPickingCabinetDrive";
    //门锁柱
    private final static int LOCK_STATUS_CLOSE = 0;

    /**
     * Normalized lock codes written by OnQueryParamsTempDoor: raw codes 1 and 4 become this value.
     */
    private final static int LOCK_STATUS_OPEN = 1;

    /**
     * Raw code 3 becomes this value, and raw codes 0 and 2 become LOCK_STATUS_CLOSE. Raw codes 5
     * to 8 and unknown codes are kept as they are, so lock fields can hold values above 2.
     */
    private final static int LOCK_STATUS_ERR = 2;

    //门锁是否上锁
    private volatile int m_bStatusLockCore = -1;
    /**
     * Lock state as seen during a purchase; -1 means no reply since the last reset. The 2701 and
     * 2704 polling branches re-poll every 1000 ms while it is -1. Each query reply overwrites it,
     * a clean loop-query completion resets it to -1, and the timer handlers force it to 0 before
     * locking.
     */
    private volatile int m_bStatusLockCoreBuy = -1;
    //是否初始化完成
    private volatile boolean m_bIsInited = false;

    //门锁是否上锁
    private volatile int m_bStatusDoorLockCylinder = -1;

    //是否有门被打开
    private volatile boolean m_bStatusDoorLockOpen = false;


    /**
     * Bit 1 of the door-status byte in the query reply, while bit 0 feeds m_bStatusDoorLockOpen.
     */
    private volatile boolean m_bStatusDoorControlOpen = false;//副控板门状态

    /**
     * Outcome of the unlock loop query: 2 on error code 0, 3 otherwise. Once it holds 2 or 3,
     * later completions leave it unchanged.
     */
    public volatile int m_iShipStatusOpen = -1;
    /**
     * Same rule as m_iShipStatusOpen, applied to the lock loop query.
     */
    public volatile int m_iShipStatusClose = -1;

    //是否正在出货中
    private volatile boolean m_bIsCabShip = false;

    //获取当前的时间
    public volatile long m_lCurrentTimeQueryTemp = -1;

    /**
     * Set only by shipOpenCabinet(String) when the serial port is usable.
     */
    private volatile String m_strTradeNo = null; //交易ID

    /**
     * Set to 1 after a successful unlock. Both timer tasks post ticks only while it is 1; on any
     * other value they cancel both timers.
     */
    private int shipStatus = -1; //购买时开关柜状态
    /**
     * Taken from the UI open request: intData1 of 0 makes it false, and any other value (or a 2709
     * request) makes it true. While it is false, 2704 polling reports success at once without
     * waiting for the lock state.
     */
    private boolean isFiallLock = true; //是否闭锁 0是未闭锁
    /**
     * Becomes true in OnQueryParamsTempDoor whenever isLockDoor differs from isLastLockstate. It
     * gates the extra 2704 query that the timer handlers queue when isFiallLock is false.
     */
    private boolean isUpLockState = true; //是否闭锁 0是未闭锁
    /**
     * Becomes true only when both door bits are set and false only when both are clear; a mixed
     * reading keeps the previous value.
     */
    private boolean isLockDoor = false; //本地获取当前柜门状态 0是关闭，1是开启
    private boolean isLastLockstate = false; //上一次柜门状态 0是关闭，1是开启

    /**
     * Counts timer ticks in mHandler2 on which the door switch read closed; ticks with the door
     * open do not reset it.
     */
    private int polling = 0; //开关门轮训
    /**
     * Last humidity value sent, so message 26 goes out only when the value changes.
     */
    private int LastTemp = 0;  //上次温湿度
    /**
     * Last temperature value sent, used the same way for the second display index.
     */
    private int LastTemp1 = 0;  //上次温湿度


    /**
     * Lazily created in judgeLockDoor, which uses it to start timer with myTask.
     */
    Handler handler1 = null;
    /**
     * Lazily created in judgeShipClosDoor, which uses it to start timer2 with myTask2.
     */
    Handler handler2 = null;
    Runnable runnable, runnable2;
    private Timer timer, timer2; //开关门定时器
    My1Task myTask;
    My2Task myTask2;

    /**
     * 柜门配置
     */
    private MachineConfiguration mMachineConfiguration = new MachineConfiguration();

    /**
     * Runs the base initialization on every call, but reads the configuration and registers with
     * the EventBus only on the first call.
     */
    @Override
    public void initData(Handler uiHandler, int iCurDriverIndex, StringBuffer stringBuffer, WriteThread write_thread, MsgToSend msg) {
        super.initData(uiHandler, iCurDriverIndex, stringBuffer, write_thread, msg);

        // The guard matters because EventBus rejects a second registration of the same subscriber.
        if (m_bIsInited == false) {
            m_bIsInited = true;
            EventBus.getDefault().register(this);
            // When the saved configuration is missing or empty, the default MachineConfiguration
            // stays in place, and OnQueryParamsTempDoor then uses the normal lock polarity.
            String curMachine = VendFileControl.getInstance().readFile("", "TCN_CONFIG_FILE_MACHINE_CONFIGURATION");
            if (!TextUtils.isEmpty(curMachine)) {
                mMachineConfiguration = new Gson().fromJson(curMachine, MachineConfiguration.class);
            }

        }
    }


    /**
     * 根据错误码查询中文
     *
     * @param drive_index
     * @param message_board
     * @param err_code
     * @return
     */
    @Override
    public StringBuffer getErrCodeMessageBoard(int drive_index, StringBuffer message_board, int err_code) {
        // Appends text for known codes only; codes such as 8, 9 or 17 leave the buffer untouched.
        // The same buffer is returned so calls can be chained.
        switch (err_code) {
            case 1:
                message_board.append("重量清零失败");
                break;
            case 2:
                message_board.append("层1称重传感器异常");
                break;
            case 3:
                message_board.append("层2称重传感器异常");
                break;
            case 4:
                message_board.append("层3称重传感器异常");
                break;
            case 5:
                message_board.append("层4称重传感器异常");
                break;
            case 6:
                message_board.append("层5称重传感器异常");
                break;
            case 7:
                message_board.append("层6称重传感器异常");
                break;
            case 10:
                message_board.append("秘钥不合法");
                break;
            case 11:
                message_board.append("照明灯开路");
                break;
            case 12:
                message_board.append("照明灯短路");
                break;
            case 13:
                message_board.append("玻璃加热开路");
                break;
            case 14:
                message_board.append("玻璃加热短路");
                break;
            case 15:
                message_board.append("锁开路故障");
                break;
            case 16:
                message_board.append("锁短路故障");
                break;
            case 507:
                message_board.append("驱动板无通迅");
                break;
        }
        return message_board;
    }

    /**
     * 直接出货指令
     */
    @Override
    public void OnQueryStatusToDoOther(int nCmdType, int iStatus, int iErrCode) {
        // 2700 is the unlock action. Setting shipStatus to 1 before judgeShipClosDoor is required,
        // because My2Task cancels both timers on its first tick unless it reads 1.
        if (nCmdType == 2700) {//开锁完成会正常关门
            m_iNextCmd = 2590;
            if (iStatus == 0) {
                sendShipOpenCabinet();

                //解锁成功后启动定时器判断是否关门
                shipStatus = 1;
                // Starts the door-watch timer: the first tick comes after about 2 s (a 1 s post
                // delay plus a 1 s initial delay), then one tick every second.
                judgeShipClosDoor();

                TcnLog.getInstance().LoggerDebug("CommonDevice", TAG, "handle,close", "CMD_CABINET_SHIP_OPEN shipCloseCabinet,锁已开，请开门！" + " getTradeNo: " + m_currentSendMsg.getTradeNo());
            } else {//开锁失败不会正常关门
                // With 0, any running timer task cancels both timers on its next tick, so no
                // automatic lock follows a failed unlock.
                shipStatus = 0;
            }
        } else if (nCmdType == 2703) {//关锁

            m_iNextCmd = 2590;

            if (iStatus == 0) {
                TcnLog.getInstance().LoggerDebug("CommonDevice", TAG, "OnQueryStatusToDoOther", "CMD_CABINET_SHIP_CLOSE getTradeNo: " + m_currentSendMsg.getTradeNo());
                sendShipCloseCabinet();
            }

//  关锁做完就不再判断门是否已经关上
            shipStatus = 0;

            // Stops the close-door watch because the lock command has already completed.
            if (timer2 != null) timer2.cancel();

        } else if (nCmdType == 2701) {
            // m_iQueryStatus of 1 marks a completed loop query; the pending 2702 action is removed
            // so it is not polled again.
            if (1 == m_iQueryStatus) {
                removeQueryActionStatus(2702);
                // 报告循环查询已完成
                Log.d(TAG, "OnQueryStatusToDoOther,CMD_CABINET_SHIP_OPEN_QUERY_LOOP");

                if (2 != m_iShipStatusOpen && 3 != m_iShipStatusOpen) {
                    if (iErrCode == 0) {
                        m_iShipStatusOpen = 2;
                        // Resetting to -1 makes the following 2701/2704 polling wait for a fresh
                        // query reply instead of using a stale lock state.
                        m_bStatusLockCoreBuy = -1;
                    } else {
                        m_iShipStatusOpen = 3;
                    }
                }
            } else if (3 != m_iQueryStatus && -1 == m_iQueryStatus) {
                int iShipStatus = m_iShipStatus;
            }
        } else if (nCmdType == 2704) {
            if (1 == m_iQueryStatus) {
                // Mirrors the unlock branch for the lock loop query (2704/2705).
                removeQueryActionStatus(2705);
                // 报告循环查询已完成
                Log.d(TAG, "OnQueryStatusToDoOther,CMD_CABINET_SHIP_CLOSE_QUERY_LOOP");
                if (2 != m_iShipStatusClose && 3 != m_iShipStatusClose) {
                    if (iErrCode == 0) {
                        m_iShipStatusClose = 2;
                        m_bStatusLockCoreBuy = -1;
                    } else {
                        m_iShipStatusClose = 3;
                    }
                }
            } else if (3 != m_iQueryStatus && -1 == m_iQueryStatus) {
                int iShipStatus = m_iShipStatus;
            }
        }

    }


    /**
     * Handles the board's acknowledgement of an action command. A passed check together with error
     * code 0 posts stage 2 and schedules a loop query 500 ms later; any other result posts stage 3
     * (failure) at once.
     */
    @Override
    public void OnActionCmdReceive(MsgToSend curSend, int iSourceCmd, int iType, int iStatus, int iCmdCheck, int iErrCode, String strExceCallId) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "85 iErrCode: " + iErrCode + " iCmdCheck: " + iCmdCheck + " iStatus: " + iStatus + " iType: " + iType);
        if (iSourceCmd == 2700) {
            if (iCmdCheck == 0) {
                if (iErrCode == 0) {
                    // Stage 2 of 2701 is picked up by OnCommunicationHandlerOther, which starts
                    // polling m_bStatusLockCoreBuy. Copying m_currentSendMsg keeps the trade
                    // number fixed even if the shared message changes later.
                    sendMessage(2701, 2, iErrCode, new MsgToSend(m_currentSendMsg));
                    m_iQueryStatus = 2;
                    Log.d(TAG, "OnActionCmdReceive,reqQueryActionStatusDelay");
                    reqQueryActionStatusDelay(2701, 2702, 500);
                } else {//指令失败3
                    sendMessage(2701, 3, iErrCode, new MsgToSend(m_currentSendMsg));
                }
            } else {//指令失败3
                sendMessage(2701, 3, iErrCode, new MsgToSend(m_currentSendMsg));
            }
        } else if (iSourceCmd == 2703) {//点餐时只是闭锁
            if (iCmdCheck == 0) {
                if (iErrCode == 0) {
                    sendMessage(2704, 2, iErrCode, new MsgToSend(m_currentSendMsg));
                    m_iQueryStatus = 2;
                    reqQueryActionStatusDelay(2704, 2705, 500);
                } else {//指令失败3
                    sendMessage(2704, 3, iErrCode, new MsgToSend(m_currentSendMsg));
                }
            } else {//指令失败
                sendMessage(2704, 3, iErrCode, new MsgToSend(m_currentSendMsg));
            }
        } else {
            // Any other command reports code 100 with 0 for success or 1 for failure and uses the
            // default loop-query delay.
            if (iCmdCheck == 0) {
                if (iErrCode == 0) {
                    sendMessage(100, 0, iErrCode, new MsgToSend(m_currentSendMsg));
                    m_iQueryStatus = 2;
                    reqQueryActionStatusDelay();
                } else {
                    sendMessage(100, 1, iErrCode, new MsgToSend(m_currentSendMsg));
                }
            } else {
                sendMessage(100, 1, iErrCode, new MsgToSend(m_currentSendMsg));
            }
        }
    }

    @Override
    public void OnQueryParamsTempDoor(MsgToSend curSend, int iStatus, int iDetailstatus, int iErrCode, String strParam1, String strParam2) {
        // Time of the latest reply, compared against by isLessThanMilliseconds.
        m_lCurrentTimeQueryTemp = System.currentTimeMillis();
        // strParam1 is read as four hex bytes: characters 0-1 door bits, 2-3 lock code, 4-5
        // temperatureLeft, 6-7 humidityRight. It must be at least 8 characters long or substring
        // throws. m_strTemp1 holds the same value as humidityRight.
        m_strTemp1 = String.valueOf(TcnUtility.hex2StringToDecimal(strParam1.substring(6, 8)));
        //门状态
        int iStatusDoor = Integer.parseInt(strParam1.substring(0, 2), 16);
        // For example, door byte "03" sets both door flags to true and byte "00" clears both.
        if (TcnUtility.isNBitOne(iStatusDoor, 0)) {
            m_bStatusDoorLockOpen = true;
        } else {
            m_bStatusDoorLockOpen = false;
        }
        if (TcnUtility.isNBitOne(iStatusDoor, 1)) {
            m_bStatusDoorControlOpen = true;
        } else {
            m_bStatusDoorControlOpen = false;
        }

        //闭锁器位置检测
        int iStatusLock = Integer.parseInt(strParam1.substring(2, 4), 16);
        Log.d(TAG, "OnQueryParamsTempDoor,iStatusLock=" + iStatusLock);

        //该锁类型的开关状态相反
        if (mMachineConfiguration != null && mMachineConfiguration.getLockType() == 1) {
            // Lock type 1 reverses the sense of only raw codes 0 and 1. For example, raw 0 becomes
            // 1 and then LOCK_STATUS_OPEN, while raw 3 still becomes LOCK_STATUS_ERR.
            if (iStatusLock == 0) {
                iStatusLock = 1;
            } else if (iStatusLock == 1) {
                iStatusLock = 0;
            }
        }

        // Codes 5 to 8 pass through unchanged. In 2704 polling a value such as 5 falls to the
        // final branch, where the cylinder is not 0, so polling just repeats.
        switch (iStatusLock) {
            case 0: //0也是异常
                iStatusLock = LOCK_STATUS_CLOSE;//锁关上了
                break;
            case 1: //1
                iStatusLock = LOCK_STATUS_OPEN;//锁开启了

                break;
            case 2: //2电机锁故障，也是锁关上了
                iStatusLock = LOCK_STATUS_CLOSE;
                break;
            case 3: //3售货机断电，锁故障
                iStatusLock = LOCK_STATUS_ERR;
                break;
            case 4: //4 控制板开门的动作
                iStatusLock = LOCK_STATUS_OPEN;
                break;
            case 5://5 副控板开门动作中
                break;
            case 6: //6 副控板开门卡住
                break;
            case 7: //7 控制板关门的动作
                break;
            case 8: //8 副控板开门卡住，应该关门却打开了
                break;
        }

        // This is the value the final 2704 polling branch checks against 0 before reporting a
        // successful lock.
        m_bStatusDoorLockCylinder = iStatusLock;

        if (!m_bStatusDoorLockOpen && !m_bStatusDoorControlOpen) {
            isLockDoor = false;
        }
        if (m_bStatusDoorLockOpen && m_bStatusDoorControlOpen) {
            isLockDoor = true; //获取当前柜门状态 0是关闭，1是开启
        }
        // Any change between the current and the last saved open state re-arms the extra lock
        // query in the timer handlers.
        if (isLastLockstate != isLockDoor) { //查询闭锁是否完成；
            isUpLockState = true;
        }

        // Both readings are sent as message 26 only when they change from the last reply.
        short temperatureLeft = TcnUtility.hex2StringToDecimal(strParam1.substring(4, 6));
        short humidityRight = TcnUtility.hex2StringToDecimal(strParam1.substring(6, 8));
        // A humidity value below 100 is sent as its number, except -21, which is shown as "--". A
        // value of 100 or more shows "--" only when the temperature index is 0.
        if (LastTemp != humidityRight) {
            if (humidityRight < 100) {
                if (humidityRight != -21) {
                    sendMessage(26, m_iTempMachineIndex, humidityRight, String.valueOf(humidityRight));
                } else {
                    sendMessage(26, m_iTempMachineIndex, humidityRight, "--");
                }
            } else {
                if (m_iTempMachineIndex == 0) {
                    sendMessage(26, m_iTempMachineIndex, humidityRight, "--");
                }
            }
        }
        // Updated even when nothing was sent, so a repeated out-of-range value is not sent again.
        LastTemp = humidityRight;
        // The temperature goes to the next display index, and nothing is sent for 100 and above or
        // for -21.
        if (LastTemp1 != temperatureLeft) {
            if (temperatureLeft < 100 && temperatureLeft != -21) {
                sendMessage(26, m_iTempMachineIndex + 1, temperatureLeft, String.valueOf(temperatureLeft));
            }
        }
        LastTemp1 = temperatureLeft;

        // Only this method sets isLastLockstate to true; the lock paths clear it, which switches
        // mHandler2 between its 3-tick and 11-tick rules.
        if (m_bStatusDoorLockOpen && m_bStatusDoorControlOpen) {
            isLastLockstate = true;//保存当前柜门开启状态
        }
        //发送门口状态.
        if (m_bStatusLockCore != iStatusLock) {
            // Message 1258 is posted only when the normalized lock state changes, so steady
            // replies do not repeat it.
            sendMessage(1258, iStatusLock, -1, null);
            m_bStatusLockCore = iStatusLock; //buy
        }
        if (m_bStatusLockCoreBuy != iStatusLock) {
            // Keeps the purchase copy in step so that purchase polling leaves the -1 state once
            // any reply arrives.
            m_bStatusLockCoreBuy = iStatusLock;// 暂时处理(来购买时锁线异常时,查询前一直是-1,超时不能退出查询继续查询,因此需要赋值)
        }
        //发送到门柜监控页面
        //发送状态信息
        //新建类型，门柜轮询的信息
        EventBus.getDefault().post(new MessageFromDrive(52,
                0,
                18,
                1,
                iStatusLock,
                iStatusDoor, -1L,
                false,
                null,
                strParam1,
                m_strTemp1,
                null,
                null,
                null));
    }

    /**
     * 处理UI接受的信息
     *
     * @param messageFromUI
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(MessageFromUI messageFromUI) {
        // Runs on an EventBus background thread, not the main thread.
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "onEventAsync", "getDriveType: " + messageFromUI.getDriveType() + " getMsgType: " + messageFromUI.getMsgType() + " getDriveIndex: " + messageFromUI.getDriveIndex() + " getIntData1: " + messageFromUI.getIntData1() + " getStringData1: " + messageFromUI.getStringData1());
        // Events for other drive types are ignored.
        if (messageFromUI.getDriveType() != 2304) {
            return;
        }
        switch (messageFromUI.getMsgType()) {
            case 2700://开关门
                if (messageFromUI.getIntData1() == 0) {
                    isFiallLock = false; //标识购买由于微动开关异常而中断，微动开关异常后要继续查询是否上锁
                } else if (messageFromUI.getIntData1() == 1) {
                    isFiallLock = true; //标识购买中微动开关正常
                } else {
                    isFiallLock = true;
                }
                // isFiallLock must be set before the unlock, because 2704 polling and the timer
                // handlers read it later in the same purchase.
                shipOpenCabinet(messageFromUI.getStringData1());
                break;
            case 2703:
                // 无锁执行关锁
                shipCloseCabinet();
                break;
            case 2709:
                // 购物成功时，执行上锁
                isFiallLock = true; //购物成功接受上锁指令，允许继续执行查询
                // My1Task posts ticks only while shipStatus is 1, so this has an effect only after
                // a successful unlock that has not yet been followed by a lock.
                judgeLockDoor();
                break;
        }
    }

    /**
     * 购物时上锁忙判断
     *
     * @param curSend
     */
    @Override
    public void OnHandleBusyMsg(MsgToSend curSend) {
        // A queued open or lock command is resent as the same message object. A lock still waits
        // until the door switch reads closed.
        super.OnHandleBusyMsg(curSend);
        switch (curSend.getCmdType()) {
            case 2700:
                shipOpenCabinet(curSend);
                break;
            case 2703:
                shipCloseCabinet(curSend);
                break;
        }
    }

    @Override
    public void OnHandleTimeOutBusyMsg(MsgToSend curSend) {
        // On timeout the matching query code (2701 or 2704) gets stage 3, which
        // OnCommunicationHandlerOther turns into a failure report.
        super.OnHandleTimeOutBusyMsg(curSend);
        switch (curSend.getCmdType()) {
            case 2700:
                sendMessage(2701, 3, curSend.getErrCode(), new MsgToSend(m_currentSendMsg));
                TcnLog.getInstance().LoggerDebug("CommonDevice", TAG, "OnHandleTimeOutBusyMsg,CMD_CABINET_SHIP_OPEN_QUERY", "m_bStatusLockCoreBuy=" + m_bStatusLockCoreBuy);
                break;
            case 2703:
                sendMessage(2704, 3, curSend.getErrCode(), new MsgToSend(m_currentSendMsg));
                TcnLog.getInstance().LoggerDebug("CommonDevice", TAG, "OnHandleTimeOutBusyMsg,CMD_CABINET_SHIP_CLOSE_QUERY", "m_bStatusLockCoreBuy=" + m_bStatusLockCoreBuy);

                break;
        }
    }

    /*
     * 发送指令
     */
    @Override
    public void sendNoDataCmd(int tempcmdType, int arg2, MsgToSend curSend) {

        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "sendNoDataCmd", " cmdType: " + tempcmdType + " arg2: " + arg2);
        // Clears the current command type before dispatching the retried command.
        m_iCmdType = -1;
        switch (tempcmdType) {
            case 2506:
                // 2506 fails whichever of the open or lock commands was queued next; for any other
                // next command it does nothing.
                if (m_iNextCmd == 2700) {
                    sendMessage(2701, 3, curSend.getErrCode(), curSend);
                } else if (m_iNextCmd == 2703) {
                    sendMessage(2704, 3, curSend.getErrCode(), curSend);
                }
                break;
            case 2700:
                shipOpenCabinet(curSend);
                break;
            case 2703:
                shipCloseCabinet(curSend);
                break;
        }
    }

    @Override
    public void OnCommunicationHandlerOther(int what, int arg1, int arg2, Object obj) {
        // Handles the delayed 2701 and 2704 messages, which re-post themselves every 1000 ms until
        // the lock state decides the result, and answers 2708 with the last reported lock state.
        super.OnCommunicationHandlerOther(what, arg1, arg2, obj);
        switch (what) {
            case 2701: {
                MsgToSend curSend = (MsgToSend) obj;
                if (arg1 == 2) {
                    TcnLog.getInstance().LoggerDebug("CommonDevice", TAG, "OnCommunicationHandlerOther,CMD_CABINET_SHIP_OPEN_QUERY", "m_bStatusLockCoreBuy=" + m_bStatusLockCoreBuy + "arg2=" + arg2);
                    // States 0 and 2 count as not open: the unlock fails if arg2 carries an error,
                    // otherwise polling repeats. State -1 re-polls. Any other value, such as 1 for
                    // LOCK_STATUS_OPEN, reports success with 1250 stage 2.
                    if (m_bStatusLockCoreBuy != 0 && 2 != m_bStatusLockCoreBuy) {
                        if (-1 == m_bStatusLockCoreBuy) {//重新发送开门查询
                            sendMessageDelay(2701, 2, 0, 1000, new MsgToSend(m_currentSendMsg));
                        } else {
                            Log.d(TAG, "OnCommunicationHandlerOther，CMD_CABINET_SHIP_OPEN_QUERY,SHIP_STATUS_SUCCESS");
                            sendMessageToVendHandle(1250, 2, arg2, curSend.getTradeNo());
                        }
                    } else if (arg2 != 0) {
                        sendMessageToVendHandle(1250, 3, arg2, curSend.getTradeNo());
                    } else {
                        sendMessageDelay(2701, 2, 0, 1000, new MsgToSend(m_currentSendMsg));
                    }
                } else if (arg1 == 3) {
                    // Failures from the acknowledgement or timeout paths are forwarded directly
                    // with their error code.
                    sendMessageToVendHandle(1250, 3, arg2, curSend.getTradeNo());
                } else {
                    sendMessageToVendHandle(1250, arg1, arg2, curSend.getTradeNo());
                }
            }
            break;
            case 2704: {
                MsgToSend curSend = (MsgToSend) obj;
                // The checks run in order: isFiallLock false gives success at once; 1 (still open)
                // fails on an error code, otherwise re-polls; 2 marks error 2 and fails; -1
                // re-polls; any other state succeeds only if the cylinder reads 0.
                if (arg1 == 2) {
                    TcnLog.getInstance().LoggerDebug("CommonDevice", TAG, "OnCommunicationHandlerOther,CMD_CABINET_SHIP_CLOSE_QUERY", "m_bStatusLockCoreBuy=" + m_bStatusLockCoreBuy + "arg2=" + arg2 + "isFiallLock=" + isFiallLock);
                    if (!isFiallLock) { //购买中微动开关异常不查询上锁
                        sendMessageToVendHandle(1256, 2, arg2, curSend.getTradeNo());
                        isLastLockstate = false; //关门成功是主动关
                        // Clearing both flags after the forced success keeps the timer handlers
                        // from queueing another lock query for the same close.
                        isUpLockState = false;
                    } else if (1 == m_bStatusLockCoreBuy) {

                        if (arg2 != 0) {
                            sendMessageToVendHandle(1256, 3, arg2, curSend.getTradeNo());
                        } else {
                            sendMessageDelay(2704, 2, 0, 1000, new MsgToSend(m_currentSendMsg));
                        }
                    } else if (2 == m_bStatusLockCoreBuy) {
                        // The error code is set on the message object before stage 3 is reported.
                        curSend.setErrCode(2);
                        sendMessageToVendHandle(1256, 3, arg2, curSend.getTradeNo());
                    } else if (-1 == m_bStatusLockCoreBuy) {//重新发送关门查询
                        sendMessageDelay(2704, 2, 0, 1000, new MsgToSend(m_currentSendMsg));
                    } else {
                        if (m_bStatusDoorLockCylinder == 0) {
                            Log.d(TAG, "OnCommunicationHandlerOther，CMD_CABINET_SHIP_CLOSE_QUERY,SHIP_STATUS_SUCCESS");
                            sendMessageToVendHandle(1256, 2, arg2, curSend.getTradeNo());
                            isLastLockstate = false; //关门成功是主动关
                        } else {
                            sendMessageDelay(2704, 2, 0, 1000, new MsgToSend(m_currentSendMsg));
                        }
                    }
                } else if (arg1 == 3) {
                    sendMessageToVendHandle(1256, 3, arg2, curSend.getTradeNo());
                } else {
                    sendMessageToVendHandle(1256, arg1, arg2, curSend.getTradeNo());
                }

            }
            break;
            case 2708:
                // Answers a status request with the last lock state sent through 1258, which is -1
                // before the first reply.
                sendMessageToVendHandle(1258, m_bStatusLockCore, -1, -1);
                break;
        }
    }

    /**
     * If the serial port is down, the unlock fails at once with stage 3 and error -1 on a copy of
     * the current message carrying the trade number. Otherwise the trade number is stored on the
     * shared message, so later copies report it.
     */
    private void shipOpenCabinet(String tradeNo) {
        TcnLog.getInstance().LoggerDebug(TAG, "shipOpenCabiet", "tradeNo=" + tradeNo, "isSeriPortOK=" + isSeriPortOK());

        if (!isSeriPortOK()) {
            MsgToSend curSend = new MsgToSend(m_currentSendMsg);
            curSend.setTradeNo(tradeNo);
            sendMessage(2701, 3, -1, curSend);
            return;
        }

        m_strTradeNo = tradeNo;
        m_bIsCabShip = true;
        m_currentSendMsg.setTradeNo(tradeNo);
        //向驱动板发送指令
        sendAction(2700, 1, (byte) 0x00, 11, 0, 1, 6000L);

    }

    private void shipOpenCabinet(MsgToSend curSend) {
        //向驱动板发送指令
        sendAction(curSend);
    }

    /**
     * While the door switch reads open, this starts a new thread that sleeps 1 s and calls itself
     * again, with no retry limit. The chain ends only when a query reply clears bit 0, or silently
     * if the thread is interrupted.
     */
    private void shipCloseCabinet() {
        if (m_bStatusDoorLockOpen) {
            //门未关时每隔1秒重试
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        shipCloseCabinet();
                    } catch (InterruptedException e) {
                    }
                }
            }.start();

        } else {
            TcnLog.getInstance().LoggerDebug("CommonDevice", TAG, "shipCloseCabinet", "1 m_bStatusDoorLockOpen false" + " getTradeNo: " + m_currentSendMsg.getTradeNo());
            //向驱动板发送指令
            sendAction(2703, 1, (byte) 0x00, 11, 0, 0, 12000L);
        }
    }

    /**
     * Same 1 s door-wait loop as the parameterless version, but it resends the given message
     * object when the door is closed.
     */
    private void shipCloseCabinet(MsgToSend msgToSend) {
        if (m_bStatusDoorLockOpen) {
            //门未关时每隔1秒重试
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        shipCloseCabinet(msgToSend);
                    } catch (InterruptedException e) {
                    }
                }
            }.start();

        } else {
            TcnLog.getInstance().LoggerDebug("CommonDevice", TAG, "shipCloseCabinet", "2 m_bStatusDoorLockOpen false" + " getTradeNo: " + m_currentSendMsg.getTradeNo());
            //向驱动板发送指令
            sendAction(msgToSend);
        }
    }

    private void sendShipOpenCabinet() {
        // Sends the unlock action right away, with no door check; it is called after the unlock
        // acknowledgement completes.
        sendDoActionCmd(2700, 11, 0, 1);
    }

    private void sendShipCloseCabinet() {
        sendDoActionCmd(2703, 11, 0, 0);
    }

    /**
     * 判断距上次查询温度是否在lastTime毫秒内，是true，否false
     *
     * @param lastTime
     * @return
     */
    private boolean isLessThanMilliseconds(long lastTime) {
        // Math.abs keeps the result right if the clock moves backwards. Before any reply the
        // stored time is -1, so the gap is huge and the result is false.
        if (Math.abs(System.currentTimeMillis() - m_lCurrentTimeQueryTemp) < lastTime) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs on the Timer thread and only posts a message, so the door checks in mHandler run on
     * that Handler's thread.
     */
    private class My1Task extends TimerTask {
        @Override
        public void run() {
            if (shipStatus == 1) { //开锁指令执行后执行关门
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            } else {
                if (timer != null) timer.cancel();
                if (timer2 != null) timer2.cancel();
            }
        }
    }

    /**
     * Same pattern as My1Task, but it feeds mHandler2's debounce logic.
     */
    private class My2Task extends TimerTask {
        @Override
        public void run() {
            if (shipStatus == 1) {
                Message message = new Message();
                message.what = 1;
                Log.d(TAG, "My2Task ,1");
                mHandler2.sendMessage(message);
            } else {
                if (timer != null) timer.cancel();
                if (timer2 != null) timer2.cancel();
            }
        }
    }

    /**
     * Each call cancels the previous myTask2 but replaces timer2 with a new Timer, so a later
     * cancel reaches only the newest timer.
     */
    private void judgeShipClosDoor() {
        if (handler2 == null) handler2 = new Handler();
        runnable2 = new Runnable() {
            @Override
            public void run() {
                timer2 = new Timer();//构造定时器
                if (myTask2 != null) myTask2.cancel();
                myTask2 = new My2Task();
                // Fixed-rate scheduling with a 1000 ms first delay, so each mHandler2 tick is
                // about one second after the last.
                if (myTask2 != null) timer2.scheduleAtFixedRate(myTask2, 1000, 1000);//设定定时器
                Log.d(TAG, "handler2= 60000");
            }
        };
        handler2.postDelayed(runnable2, 1000);
    }

    private void judgeLockDoor() {
        if (handler1 == null) handler1 = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                timer = new Timer();//构造定时器
                if (myTask != null) myTask.cancel();
                myTask = new My1Task();
                // The first tick comes after 1 ms instead of 1 s, so mHandler checks the door
                // almost as soon as the post delay ends.
                if (myTask != null) timer.scheduleAtFixedRate(myTask, 1, 1000);//设定定时器
                Log.d(TAG, "handler1= 10000");
            }
        };
        handler1.postDelayed(runnable, 1000);
    }

    /**
     * Handler bound at construction time. On each tick with the door switch closed, it either
     * locks and stops the timer, or, when isFiallLock is false, queues an extra 2704 query and
     * locks anyway.
     */
    private Handler mHandler = new Handler() {//开关门定时器用来判断误操作事件
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    if (!m_bStatusDoorLockOpen) { //本次微动开关检测到关门
                        TcnLog.getInstance().LoggerDebug("CommonDevice", TAG, "handle,close", "shipCloseCabinet,门已关");
                        if (isFiallLock) { //0表示买时未上锁微动一直异常，true为循环查询上锁情况
                            // Forcing 0 lets the following 2704 polling reach the final branch,
                            // where a cylinder reading of 0 reports success.
                            m_bStatusLockCoreBuy = 0; //重置购买时锁的状态进行关锁
                            TcnLog.getInstance().LoggerDebug("CommonDevice", TAG, "handle,close", "shipCloseCabinet,门已锁");
                            shipCloseCabinet();
                            // shipStatus 0 makes both timer tasks cancel themselves on their next
                            // run.
                            shipStatus = 0;
                            if (timer != null) timer.cancel();
                            if (handler1 != null) handler1.removeCallbacks(null);
                            if (runnable != null) runnable = null;
                            if (myTask != null) myTask.cancel();
                        } else {
                            TcnLog.getInstance().LoggerDebug("CommonDevice", TAG, "handle,close", "shipCloseCabinet,门未锁");
                            if (isUpLockState) { //锁线异常中断购买后又关闭柜门，需要检测是否上锁
                                sendMessageDelay(2704, 2, 0, 1000, new MsgToSend(m_currentSendMsg));
                                TcnLog.getInstance().LoggerDebug("CommonDevice", TAG, "handle,close", "shipCloseCabinet,更新,门已锁");
                            }
                            isLastLockstate = false;
                            shipCloseCabinet();//主动关门时需要确定是否闭锁成功,没成功强制关锁
                        }
                    }
            }
        }
    };

    /**
     * Locks only after enough closed-door ticks. If the door was seen fully open, the lock fires
     * on the 4th closed tick; otherwise on the 12th. Since polling ends the handler at 1 after a
     * reset, the next round is a tick shorter.
     */
    private Handler mHandler2 = new Handler() {//开关门定时器用来判断误操作事件
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    TcnLog.getInstance().LoggerDebug("CommonDevice", TAG, "handle2,close", "shipCloseCabinet,判断门状态？" + "m_bStatusDoorLockOpen=" + m_bStatusDoorLockOpen + ";m_bStatusDoorControlOpen = " + m_bStatusDoorControlOpen);
                    if (!m_bStatusDoorLockOpen) { //本次微动开关检测到关门
                        TcnLog.getInstance().LoggerDebug("CommonDevice", TAG, "handle2,close", "shipCloseCabinet,门已关");
                        if (isLastLockstate) { //只有上次是开启状态时在多线程中主动关门
                            TcnLog.getInstance().LoggerDebug("CommonDevice", TAG, "handle2,close", "shipCloseCabinet,polling=" + polling);
                            // Trace: polling goes 0, 1, 2, 3 on the first three closed ticks; on
                            // the fourth it is 3, so the lock runs, polling resets, and the final
                            // increment leaves it at 1.
                            if (polling >= 3) {
                                polling = 0; //轮询幂等
                                m_bStatusLockCoreBuy = 0; //重置购买时锁的状态
                                if (isFiallLock) {
                                    TcnLog.getInstance().LoggerDebug("CommonDevice", TAG, "handle2,close", "shipCloseCabinet,门已锁,isLastLockstate= true" + " getTradeNo: " + m_currentSendMsg.getTradeNo());
                                    shipCloseCabinet();
                                    shipStatus = 0;
                                    if (timer2 != null) timer2.cancel();
                                    if (handler2 != null) handler2.removeCallbacks(null);
                                    if (runnable2 != null) runnable2 = null;
                                    if (myTask2 != null) myTask2.cancel();
                                } else {
                                    TcnLog.getInstance().LoggerDebug("CommonDevice", TAG, "handle2,close", "shipCloseCabinet,门未锁");
                                    if (isUpLockState) { //锁线异常中断购买后又关闭柜门，需要检测是否上锁
                                        sendMessageDelay(2704, 2, 0, 1000, new MsgToSend(m_currentSendMsg));
                                        TcnLog.getInstance().LoggerDebug("CommonDevice", TAG, "handle2,close", "shipCloseCabinet,更新,门已锁");
                                    }
                                }
                                // After this the door counts as not opened, so later ticks use the
                                // 11-tick rule until a reply shows both door bits set again.
                                isLastLockstate = false;
                            }
                            polling++;
                        } else if (!isLastLockstate) {
                            // The longer wait applies when no full door opening was seen since the
                            // last lock.
                            if (polling >= 11) {
                                polling = 0; //轮询幂等
                                if (isFiallLock) { //true为循环查询上锁情况
                                    TcnLog.getInstance().LoggerDebug("CommonDevice", TAG, "handle2,close", "shipCloseCabinet,门已锁" + " getTradeNo: " + m_currentSendMsg.getTradeNo());
                                    shipCloseCabinet();
                                    shipStatus = 0;
                                    if (timer2 != null) timer2.cancel();
                                    if (handler2 != null) handler2.removeCallbacks(null);
                                    if (runnable2 != null) runnable2 = null;
                                    if (myTask2 != null) myTask2.cancel();
                                } else {
                                    TcnLog.getInstance().LoggerDebug("CommonDevice", TAG, "handle2,close", "shipCloseCabinet,门未锁");
                                    if (isUpLockState) { //锁线异常中断购买后又关闭柜门，需要检测是否上锁
                                        sendMessageDelay(2704, 2, 0, 1000, new MsgToSend(m_currentSendMsg));
                                        TcnLog.getInstance().LoggerDebug("CommonDevice", TAG, "handle2,close", "shipCloseCabinet,更新,门已锁");
                                        // Unlike the 3-tick branch, this branch clears
                                        // isUpLockState, so the extra lock query is queued once
                                        // until a query reply shows the door state change again.
                                        isUpLockState = false;
                                    }
                                }
                                isLastLockstate = false;
                            }
                            polling++;
                        }
                    }
            }
        }
    };
}
