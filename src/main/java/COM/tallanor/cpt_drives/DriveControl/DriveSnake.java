/*
 * Drives a serial control board that dispenses goods from numbered slots, switches a lamp and
 * heats or cools two zones (slots 1&2 and 5&6). Public request methods first ask the WriteThread
 * whether it is busy. If it is, they post a CMD_BUSY message carrying a MsgToSend, and
 * handleBusyMessage retries it every 50 ms. If it is free, they record the awaited reply in
 * m_iCmdType, plus a follow-up step in m_iNextCmd for multi-step chains, and write a framed byte
 * command. Replies arrive as hex text in protocolAnalyse, which cuts out whole frames for
 * commondAnalyse. commondAnalyse uses the saved pair to pick the next step, posts results to the
 * receive Handler and calls setBusy(false) so the writer can take another command. Until init
 * runs, m_WriteThread is null, and every request that checks it returns without sending.
 */
package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.dropcheck.DropCheckConrol;
import com.tallanor.cpt_drives.DriveControl.ulits.DriveUtility;
import com.tallanor.logger.TcnLog;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One shared instance from getInstance holds all command state. The fields are volatile because
 * requests and parsed replies can run on different threads. volatile makes each single write
 * visible, but it does not make a paired update, such as m_iCmdType together with m_iNextCmd,
 * happen as one step.
 */
public class DriveSnake {
    
    private static final String TAG = "DriveSnake";
    
    /**
     * Board id byte. Every outgoing frame puts it in its fourth byte and includes it in both
     * checksums. Board-wide busy retries also carry it as their boardGrp, and temperature reports
     * send it as arg1.
     */
    private volatile byte m_iId = 1;
    
    /** 
     * 请求查询出货状态
     */
    public static final int CMD_QUERY_STATUS = 300;

    /** 
     * 请求选货
     */
    public static final int CMD_SELECT_SLOTNO = 301;

    /** 
     * 请求强制出货
     */
    public static final int CMD_SHIP_TEST = 302;

    /** 
     * 请求出货
     */
    public static final int CMD_SHIP = 303;

    /** 
     * 查询出货状态
     */
    public static final int CMD_QUERY_SHIP_STATUS = 304;

    /** 
     * 查询强制出货状态
     */
    public static final int CMD_QUERY_SHIP_TEST_STATUS = 305;

    /** 
     * 循环查询出货状态
     */
    public static final int CMD_QUERY_SHIP_STATUS_LOOP = 306;

    /** 
     * 循环查询强制出货状态
     */
    public static final int CMD_QUERY_SHIP_TEST_STATUS_LOOP = 307;

    /** 
     * 读取当前温度
     */
    public static final int CMD_READ_CURRENT_TEMP = 308;

    /** 
     * 循环读取当前温度
     */
    public static final int CMD_READ_CURRENT_TEMP_LOOP = 310;

    /** 
     * 照明灯关闭
     */
    public static final int CMD_LED_OFF = 311;

    /** 
     * 照明灯开启
     */
    public static final int CMD_LED_ON = 312;

    /** 
     * 制冷
     */
    public static final int CMD_COOL_TEMP_MODE = 313;

    /** 
     * 加热
     */
    public static final int CMD_HEAT_TEMP_MODE = 314;

    /** 
     * 货道1&2制冷
     */
    public static final int CMD_COOL_LEFT_TEMP_MODE = 315;

    /** 
     * 货道5&6制冷
     */
    public static final int CMD_COOL_RIGHT_TEMP_MODE = 316;

    /** 
     * 货道1&2加热
     */
    public static final int CMD_HEAT_LEFT_TEMP_MODE = 317;

    /** 
     * 货道5&6加热
     */
    public static final int CMD_HEAT_RIGHT_TEMP_MODE = 318;

    /** 
     * 货道1&2制冷，货道5&6加热
     */
    public static final int CMD_COOL_LEFT_HEAT_RIGHT_TEMP_MODE = 319;

    /** 
     * 货道1&2加热，货道5&6制冷
     */
    public static final int CMD_HEAT_LEFT_COOL_RIGHT_TEMP_MODE = 320;

    /** 
     * 设置制热制冷参数
     */
    public static final int CMD_COOL_HEAT_DETAIL_PARAME = 321;

    /** 
     * 货道1&2/5&6不制冷，不加热
     */
    public static final int CMD_HEAT_COOL_NONE_MODE = 322;

    /** 
     * 查询货道是否有货
     */
    public static final int CMD_QUERY_GOODS = 323;

    /** 
     * 查询货道是否有货主动上报
     */
    public static final int CMD_QUERY_GOODS_SELF = 324;

    /** 
     * 循环查询货道是否有货主动上报
     */
    public static final int CMD_QUERY_GOODS_SELF_LOOP = 325;

    /** 
     * 开启卖完后锁货道命令
     */
    public static final int CMD_SET_SELL_LASTONE = 326;

    /** 
     * 关闭卖完后锁货道命令
     */
    public static final int CMD_SET_NOT_SELL_LASTONE = 327;

    /** 
     * 设置驱动板地址
     */
    public static final int CMD_SET_BOARD_ADDR = 328;

    /** 
     * 初始化控制板
     */
    public static final int CMD_INIT_CONFIG = 329;

    /** 
     * 控制板忙消息
     */
    public static final int CMD_BUSY = 340;

    /**
     * 查询批量货道信息
     */
    public static final int CMD_QUERY_SLOTNO_ALL_LOOP = 335;
    
    /** 
     * 查询货道是否存在
     */
    public static final int CMD_QUERY_SLOTNO_EXISTS = 332;

    
    /** 
     * 控制板忙或错误
     */
    public static final int CMD_INVALID = -1;
    
    /**
     * STATUS_FREE and STATUS_BUSY are the values commondAnalyse stores in m_iQueryStatus from a
     * status reply. SELECT_* values travel as arg2 of CMD_SELECT_SLOTNO reports, SHIP_STATUS_*
     * values as arg2 of ship and ship-test status reports, and SLOTNO_STATUS_* values match the
     * 1/2/3/-1 goods codes that the "07" reply branch produces.
     */
    public static final int STATUS_INVALID = -1;
    
    /**
     * 自由
     */
    public static final int STATUS_FREE = 1;

    /**
     * 忙
     */
    public static final int STATUS_BUSY = 2;
    
    /**
     * 选货成功
     */
    public static final int SELECT_SUCCESS = 0;

    /**
     * 查询忙
     */
    public static final int SELECT_BUSY = -1;

    /**
     * 查询货道缺货
     */
    public static final int SELECT_SLOT_SOLD_OUT = 1;

    /**
     * 货道错误
     */
    public static final int SELECT_SLOT_ERR = 2;

    /**
     * 其它故障
     */
    public static final int SELECT_FAIL = -2;
    
    /**
     * 驱动板无效
     */
    public static final int SHIP_STATUS_INVALID = -1;
    
    /**
     * 正在出货
     */
    public static final int SHIP_STATUS_SHIPING = 1;
    
    /**
     * 出货成功
     */
    public static final int SHIP_STATUS_SUCCESS = 2;
    
    /**
     * 出货失败
     */
    public static final int SHIP_STATUS_FAIL = 3;
    
    /** 
     * 货道状态无效
     */
    public static final int SLOTNO_STATUS_INVALID = -1;
    
    /** 
     * 货道有货
     */
    public static final int SLOTNO_STATUS_HAVE_GOODS = 1;

    /**
     * 查询失败
     */
    public static final int SLOTNO_STATUS_ERR = 2;
    
    /**
     * 无货
     */
    public static final int SLOTNO_STATUS_SOLD_OUT = 3;
    
    /**
     * 控制板错误
     */
    public static final int FAIL = -1;
    
    /** 
     * 成功
     */
    public static final int SUCCESS = 1;

    /**
     * Command byte at index 2 of the status-query frame. Replies carrying this byte show up in
     * commondAnalyse as the two-character name "01".
     */
    private static final byte DATA_CMD_QUERY_STATUS = (byte)0x01;
    
    /**
     * Shared by the normal ship frame (mode byte 'N') and the forced ship frame (mode byte 'F').
     * Replies come back under name "02" and are told apart by m_iCmdType.
     */
    private static final byte DATA_CMD_SHIP = (byte)0x02;

    /** 
    * @Fields DATA_CMD_QUERY_TEMP : 查询当前板温度 
    */  
    private static final byte DATA_CMD_QUERY_TEMP = (byte)0x03;
  
    /**
     * Lamp command byte. The light frame builders write the same value as a literal, and
     * commondAnalyse handles the replies under name "04".
     */
    private static final byte DATA_CMD_LIGHT = (byte)0x04;

    /**
     * Command byte for every two-zone mode frame: it is followed by a mode byte and a temperature
     * byte for each zone. Replies are handled under name "05".
     */
    private static final byte DATA_CMD_SET_CHM_TEMP = (byte)0x05;
    
    /**
     * Command byte of the nine-parameter cool/heat setup frame, whose length byte is 0x0C. Replies
     * are handled under name "06".
     */
    private static final byte DATA_CMD_SET_CH_PARA = (byte)0x06;
    
    /**
     * Goods-query command byte, used by all the query-goods helpers. Its reply, name "07", can
     * also carry a select or ship chain forward.
     */
    private static final byte DATA_CMD_QUERY_GOODS = (byte)0x07;
    
    /**
     * Command byte of the sell-last-one switch. A 'Y' data byte turns it on and an 'N' data byte
     * turns it off. Replies are handled under name "08".
     */
    private static final byte DATA_CMD_SELL_LAST_ONE = (byte)0x08;

    /**
     * Board-address command byte. getAddrCmd writes the same value as a literal, and replies are
     * handled under name "14".
     */
    private static final byte DATA_CMD_SET_DRIVER_ADDR = (byte)0x14;

    /**
     * writeData maps serial types 1 to 4 onto the matching WriteThread port. Any other serial type
     * in m_currentSendMsg falls back to port 1.
     */
    public static final int GROUP_SERIPORT_1 = 1;

    public static final int GROUP_SERIPORT_2 = 2;

    public static final int GROUP_SERIPORT_3 = 3;

    public static final int GROUP_SERIPORT_4 = 4;

    /**
     * Lazy singleton. synchronized stops two first callers from each creating an instance. The
     * instance is never replaced, so deInit followed by init reuses the same object and its
     * leftover field values.
     */
    public static synchronized DriveSnake getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveSnake();
        }
        return m_Instance;
    }

    private static DriveSnake m_Instance = null;

    /************************************* 命令状态变量 ***********************************/
    /**
     * 发送到驱动板数据,用于检测状态用
     */
    private volatile int m_iQueryStatus = -1;

    /**
     * 下一命令缓存
     */
    private volatile int m_iNextCmd = -1;
    
    /**
     * 当前是否在出货
     */
    private volatile int m_bShipStatus = -1;

    /**
     * 当前是否在出货试运行
     */
    private volatile int m_bShipTestStatus = -1;

    /**
     * 发送到驱动板数据状态
     */
    private volatile int m_iCmdType = -1;
    
    /**
     * 待查询库存货道号
     */
    private volatile int m_iQuerySlotNo = -1;
    
    /**
     * 当前正在出货的货道号
     */
    private volatile int m_iShipSlotNo = -1;

    /**
     * 当前正在出货试运行的货道号
     */
    private volatile int m_iShipSlotNoTest = -1;

    /** 
     * @Fields m_iModeLeft: 设置制冷加热模式
     */  
    private volatile int m_iModeLeft = -1;
    
    /** 
     * @Fields m_iTempSetLeft: 目标温度
     */  
    private volatile int m_iTempSetLeft = -1;
    
    /** 
     * @Fields m_iModeRight: 设置制冷加热模式
     */  
    private volatile int m_iModeRight = -1;
    
    /** 
     * @Fields m_iTempSetRight: 目标温度
     */  
    private volatile int m_iTempSetRight = -1;
    
    
    /************************************* 命令状态变量 ***********************************/
    
    
    /************************************* 硬件配置工具参数 ***********************************/
    /** 
     * @Fields m_iMaxSlotNo: 货道配置可查询的最大货道
     */  
    private volatile int m_iMaxSlotNo = 19;
    
    /** 
     * @Fields m_iShipCurrentTime: 出货时间
     */  
    private volatile long m_iShipCurrentTime = -1;
    
    /************************************* 硬件配置工具参数 ***********************************/

    /** 
    * @Fields m_bHaveTemp : 当前是否读到正确的温度 
    */  
    private volatile boolean m_bHaveTemp = false;


    /** 
     * @Fields m_bQueryData: 是否查询过货道数据，
     */  
    private volatile boolean m_bQueryData = false;

    
    /** 
     * @Fields m_bIsLedOn : 当前照明灯状态 
     */  
    private volatile boolean m_bIsLedOn = false;

    /** 
     * @Fields m_bHeatCoolSeted: 是否设置了制热制冷 false：没有设置  true：已设置
     */  
    private volatile boolean m_bHeatCoolSeted = false;
    
    /** 
     * @Fields m_bCleaningCheck:正在做清洗出货检测
     */  
    private volatile boolean m_bCleaningCheck = false;

    /** 
     * @Fields m_bHaveSlotInfo:是否有货道信息
     */  
    private volatile boolean m_bHaveSlotInfo = false;

    /** 
     * @Fields m_bQueryingAllSlotNo:正在批量查询货道
     */  
    private volatile boolean m_bQueryingAllSlotNo = false;

    /** 
     * @Fields m_read_sbuff: 接收数据数出理
     */  
    private volatile StringBuffer m_read_sbuff = new StringBuffer();
    
    /** 
     * @Fields m_currentSendMsg: 当前已发送数据
     */  
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();
    
    /** 
     * @Fields m_isInited: init 标识
     */  
    private volatile boolean m_isInited = false;

    /** 
     * @Fields m_isLoadSuccess: 电机板初始化标识
     */  
    private volatile boolean m_isLoadSuccess = false;
    
    /**
     * Target for every report, busy retry and timer. It is null before init and after deInit, and
     * most methods that post check for null and then do nothing.
     */
    private Handler m_ReceiveHandler = null;
    
    /**
     * Serial writer, created fresh by each init. Its busy flag is the gate every request checks,
     * and commondAnalyse clears that flag after each parsed reply.
     */
    private WriteThread m_WriteThread = null;
    
    /**
     * Zone-one slot numbers, kept in the order they were added. getNextSlotNo walks this list
     * before the right-hand one. CopyOnWriteArrayList lets that walk run while another thread adds
     * a slot.
     */
    private volatile CopyOnWriteArrayList<Integer> m_coilListLeft = null;
    
    /**
     * Zone-two slot numbers, walked after the left-hand list by getNextSlotNo. Like the left-hand
     * list, it holds no duplicates because addSlotNoRight rejects them.
     */
    private volatile CopyOnWriteArrayList<Integer> m_coilListRigt = null;
    
    /**
     * Runs once per init/deInit cycle; calls made while m_isInited is true do nothing. It wires
     * the Handler into a new WriteThread, then starts three timers: config after 3 s, slot polling
     * after 5 s and temperature polling after 6 s.
     */
    public void init(Handler handler) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "init m_isInited: " + m_isInited);
        if (!m_isInited) {
            m_isInited = true;
            // Kept before the writer is built, because setSendHandler receives this same Handler.
            m_ReceiveHandler = handler;
            
            if (m_coilListLeft == null) {
                m_coilListLeft = new CopyOnWriteArrayList<Integer>();
            }

            if (m_coilListRigt == null) {
                m_coilListRigt = new CopyOnWriteArrayList<Integer>();
            }

            m_WriteThread = new WriteThread();
            m_WriteThread.setSendHandler(m_ReceiveHandler);
            m_WriteThread.startWriteThreads();

            //3秒后初始化配置
            if (null != m_ReceiveHandler) {
                // Removing a pending message before posting keeps repeated scheduling from
                // stacking duplicate timers. The same pattern is used for the other two timers
                // below.
                m_ReceiveHandler.removeMessages(CMD_INIT_CONFIG);
                m_ReceiveHandler.sendEmptyMessageDelayed(CMD_INIT_CONFIG, 3000);
            }
            
            //定时查询货道
            if (null != m_ReceiveHandler) {
                // arg1 of -1 is the starting slot for polling. -1 is in neither slot list, so
                // getNextSlotNo(-1) would return the first configured slot.
                Message newMsg = m_ReceiveHandler.obtainMessage();
                newMsg.what = DriveSnake.CMD_QUERY_GOODS_SELF_LOOP;
                newMsg.arg1 = -1;
                m_ReceiveHandler.removeMessages(DriveSnake.CMD_QUERY_GOODS_SELF_LOOP);
                m_ReceiveHandler.sendMessageDelayed(newMsg, 5000);
            }

            //定时读取温度
            if (null != m_ReceiveHandler) {
                // The temperature loop starts 6 s after init. From then on, reqReadTempLoop works
                // out each following interval.
                m_ReceiveHandler.removeMessages(DriveSnake.CMD_READ_CURRENT_TEMP_LOOP);
                m_ReceiveHandler.sendEmptyMessageDelayed(DriveSnake.CMD_READ_CURRENT_TEMP_LOOP, 6000);
            }
        }
    }
    
    /**
     * Clears m_isInited so a later init can run again. It also empties the partial receive buffer
     * and stops the writer threads. removeCallbacksAndMessages(null) cancels every pending timer
     * and busy retry before the Handler reference is dropped.
     */
    public void deInit() {
        m_isInited = false;
        m_read_sbuff.delete(0, m_read_sbuff.length());
        
        if(null != m_WriteThread){
            m_WriteThread.stopWriteThreads();
        }
        
        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }
        
        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }
    }

    /**
     * Linear scan comparing int values. A null list counts as not containing the slot.
     */
    private boolean isCotainSlotNoLeft(int slotNo) {
        boolean isCotain = false;
        if (m_coilListLeft == null) {
            return false;
        }
        
        for (Integer integer : m_coilListLeft) {
            if (integer.intValue() == slotNo) {
                isCotain = true;
                break;
            }
        }
        return isCotain;
    }

    /**
     * Creates the list on first use and ignores a slot that is already present. Slots are then
     * visited in the order they were added.
     */
    public void addSlotNoLeft(int slotNo) {
        if (m_coilListLeft == null) {
            m_coilListLeft = new CopyOnWriteArrayList<Integer>();
        }
        
        if (isCotainSlotNoLeft(slotNo)) {
            return;
        }

        m_coilListLeft.add(slotNo);
    }
    
    /**
     * Same scan as the left-hand check, but over the zone-two list.
     */
    private boolean isCotainSlotNoRight(int slotNo) {
        boolean isCotain = false;
        if (m_coilListRigt == null) {
            return false;
        }
        
        for (Integer integer : m_coilListRigt) {
            if (integer.intValue() == slotNo) {
                isCotain = true;
                break;
            }
        }
        return isCotain;
    }

    /**
     * Right-hand counterpart of addSlotNoLeft: it creates the list if needed and rejects
     * duplicates.
     */
    public void addSlotNoRight(int slotNo) {
        if (m_coilListRigt == null) {
            m_coilListRigt = new CopyOnWriteArrayList<Integer>();
        }
        
        if (isCotainSlotNoRight(slotNo)) {
            return;
        }

        m_coilListRigt.add(slotNo);
    }
    
    /**
     * Round-robin over both lists, running left then right and back again. With left [1,2] and
     * right [5,6]: 1→2, 2→5, 6→1, and an unknown slot such as -1→1. If the right list is empty,
     * the last left slot wraps to left[0]. The result is -1 only when both lists are empty or
     * null.
     */
    public int getNextSlotNo(int currentSlotNo) {
        int slotNo = -1;
        if (isCotainSlotNoLeft(currentSlotNo)) {
            // indexOf boxes currentSlotNo and compares with equals, which agrees with the int
            // comparison done by the contains check above.
            int posNo = m_coilListLeft.indexOf(currentSlotNo);
            if (posNo < 0) {
                return slotNo;
            }

            // Last slot on the left: move to the first right slot if any exist, otherwise wrap to
            // the start of the left list.
            if (posNo == m_coilListLeft.size() - 1) {
                if (m_coilListRigt != null && m_coilListRigt.size() > 0) {
                    slotNo = m_coilListRigt.get(0).intValue();
                } else {
                    slotNo = m_coilListLeft.get(0).intValue();
                }
            } else {
                slotNo = m_coilListLeft.get(posNo + 1).intValue();
            }
        } else if (isCotainSlotNoRight(currentSlotNo)) {
            int posNo = m_coilListRigt.indexOf(currentSlotNo);
            if (posNo < 0) {
                return slotNo;
            }

            // Last slot on the right: wrap to the first left slot, or back to right[0] when the
            // left list is empty.
            if (posNo == m_coilListRigt.size() - 1) {
                if (m_coilListLeft != null && m_coilListLeft.size() > 0) {
                    slotNo = m_coilListLeft.get(0).intValue();
                } else {
                    slotNo = m_coilListRigt.get(0).intValue();
                }
            } else {
                slotNo = m_coilListRigt.get(posNo + 1).intValue();
            }
        } else {
            // The current slot is in neither list, so polling restarts from the first configured
            // slot, left list first.
            if (m_coilListLeft != null && m_coilListLeft.size() > 0) {
                slotNo = m_coilListLeft.get(0).intValue();
            } else if (m_coilListRigt != null && m_coilListRigt.size() > 0) {
                slotNo = m_coilListRigt.get(0).intValue();
            }
        }
        
        return slotNo;
    }
    
    /**
     * 设置电机板初始化标识
     * @param isLoad
     */
    public void setLoadSuccess(boolean isLoad) {
        m_isLoadSuccess = isLoad;
    }
    
    public boolean isLoadSuccess() {
        return m_isLoadSuccess;
    }

    /**
     * Starts at 19. The "0A" reply branch raises it whenever a slot with a higher number answers
     * with the success status.
     */
    public int getMaxSlotNo() {
        return m_iMaxSlotNo;
    }
    
    /**
     * 处理忙信息(循环周期50ms)
     * @param msg
     */
    public void handleBusyMessage(MsgToSend msg) {
        if (null == m_ReceiveHandler || null == msg) {
            return;
        }

        TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "handleBusyMessage",
                "handleBusyMessage cmdType: " + msg.getCmdType() + " slotNo: " + msg.getSlotNo());

        // The retry budget is used up. The busy report carries CMD_INVALID in arg2 so the receiver
        // can tell it apart from the repost below, whose arg2 is the serial group.
        if (msg.getCurrentCount() > msg.getMaxCount()) {
            Message newMsg = m_ReceiveHandler.obtainMessage();
            newMsg.what = DriveSnake.CMD_BUSY;
            newMsg.arg1 = msg.getCmdType();
            newMsg.arg2 = CMD_INVALID;
            newMsg.obj = msg;
            m_ReceiveHandler.sendMessage(newMsg);
            msg.setErrCode(DriveSnake.CMD_INVALID);

            // A ship or ship-test request that never reached the board is also reported as failed.
            // A copy is posted so the receiver gets a separate object.
            if (DriveSnake.CMD_SHIP == msg.getCmdType()) {
                Message newShipMsg = m_ReceiveHandler.obtainMessage();
                newShipMsg.what = DriveSnake.CMD_QUERY_SHIP_STATUS;
                newShipMsg.arg1 = msg.getSlotNo();
                newShipMsg.arg2 = DriveSnake.SHIP_STATUS_FAIL;
                newShipMsg.obj = new MsgToSend(msg);
                m_ReceiveHandler.sendMessage(newShipMsg);
            } else if (DriveSnake.CMD_SHIP_TEST == msg.getCmdType()) {
                Message newShipMsg = m_ReceiveHandler.obtainMessage();
                newShipMsg.what = DriveSnake.CMD_QUERY_SHIP_TEST_STATUS;
                newShipMsg.arg1 = msg.getSlotNo();
                newShipMsg.arg2 = DriveSnake.SHIP_STATUS_FAIL;
                newShipMsg.obj = new MsgToSend(msg);
                m_ReceiveHandler.sendMessage(newShipMsg);
            }
        } else {
            long timeLong = System.currentTimeMillis();
            // Age of the request since it was first queued. Math.abs stops a clock that moves
            // backwards from producing a negative age that would never time out.
            long timeSpan = Math.abs(timeLong - msg.getCmdTime());
            if (msg.getOverTimeSpan() < timeSpan) {
                Message newMsg = m_ReceiveHandler.obtainMessage();
                newMsg.what = DriveSnake.CMD_BUSY;
                newMsg.arg1 = msg.getCmdType();
                newMsg.arg2 = DriveSnake.CMD_INVALID;
                newMsg.obj = msg;
                m_ReceiveHandler.sendMessage(newMsg);
                msg.setErrCode(DriveSnake.CMD_INVALID);

                if (DriveSnake.CMD_SHIP == msg.getCmdType()) {
                    Message newShipMsg = m_ReceiveHandler.obtainMessage();
                    newShipMsg.what = DriveSnake.CMD_QUERY_SHIP_STATUS;
                    newShipMsg.arg1 = msg.getSlotNo();
                    newShipMsg.arg2 = DriveSnake.SHIP_STATUS_FAIL;
                    newShipMsg.obj = new MsgToSend(msg);
                    m_ReceiveHandler.sendMessage(newShipMsg);
                } else if (DriveSnake.CMD_SHIP_TEST == msg.getCmdType()) {
                    Message newShipMsg = m_ReceiveHandler.obtainMessage();
                    newShipMsg.what = DriveSnake.CMD_QUERY_SHIP_TEST_STATUS;
                    newShipMsg.arg1 = msg.getSlotNo();
                    newShipMsg.arg2 = DriveSnake.SHIP_STATUS_FAIL;
                    newShipMsg.obj = new MsgToSend(msg);
                    m_ReceiveHandler.sendMessage(newShipMsg);
                }
            } else {
                // The count is bumped before the busy check so that every pass through this branch
                // uses up budget.
                msg.setCurrentCount(msg.getCurrentCount() + 1);
                // 非忙結束状態，重新检测后，发送过去
                if (isBusy()) {
                    Message newMsg = m_ReceiveHandler.obtainMessage();
                    newMsg.what = DriveSnake.CMD_BUSY;
                    newMsg.arg1 = msg.getCmdType();
                    newMsg.arg2 = msg.getSerialType();
                    newMsg.obj = msg;
                    m_ReceiveHandler.sendMessageDelayed(newMsg, 50);
                } else {
                    // The writer is free again, so the original request method is called. Each of
                    // these methods checks isBusy again itself; if the writer became busy in
                    // between, the method queues a fresh MsgToSend with its own new count and
                    // start time.
                    if (DriveSnake.CMD_QUERY_STATUS == msg.getCmdType()) {
                        reqQueryStatus();
                    } else if (DriveSnake.CMD_SELECT_SLOTNO == msg.getCmdType()) {
                        reqSelectSlotNo(msg.getSerialType(), msg.getSlotNo(), msg.getBoardGrp(), msg.getBValue());
                    } else if (DriveSnake.CMD_SHIP == msg.getCmdType()) {
                        // Re-entering ship runs the whole ship sequence again, including the
                        // SHIPING report posted at its start.
                        ship(msg.getSerialType(), msg.getSlotNo(), msg.getBoardGrp(), msg.getPayMethod(), msg.getTradeNo());
                    } else if (DriveSnake.CMD_SHIP_TEST == msg.getCmdType()) {
                        shipTest(msg.getSerialType(), msg.getSlotNo(), msg.getBoardGrp());
                    } else if (DriveSnake.CMD_READ_CURRENT_TEMP == msg.getCmdType()) {
                        reqReadTemp();
                    } else if (DriveSnake.CMD_LED_OFF == msg.getCmdType()) {
                        reqLEDOff();
                    } else if (DriveSnake.CMD_LED_ON == msg.getCmdType()) {
                        reqLEDOn();
                    } else if (DriveSnake.CMD_COOL_TEMP_MODE == msg.getCmdType()) {
                        // Retries of two-zone settings carry the already-built frame, so it is
                        // written exactly as it was built, including the board id current at that
                        // time.
                        reqSetCoolMode(msg.getDataBytes());
                    } else if (DriveSnake.CMD_HEAT_TEMP_MODE == msg.getCmdType()) {
                        reqSetHeatMode(msg.getDataBytes());
                    } else if (DriveSnake.CMD_COOL_LEFT_TEMP_MODE == msg.getCmdType()) {
                        // Single-zone settings carry only the temperature as dataInt. The frame is
                        // rebuilt from it on retry.
                        reqSetCoolLeftMode(msg.getDataInt());
                    } else if (DriveSnake.CMD_HEAT_COOL_NONE_MODE == msg.getCmdType()) {
                        reqSetHeatCoolNone(msg.getDataBytes());
                    } else if (DriveSnake.CMD_COOL_RIGHT_TEMP_MODE == msg.getCmdType()) {
                        reqSetCoolRightMode(msg.getDataInt());
                    } else if (DriveSnake.CMD_HEAT_LEFT_TEMP_MODE == msg.getCmdType()) {
                        reqSetHeatLeftMode(msg.getDataInt());
                    } else if (DriveSnake.CMD_HEAT_RIGHT_TEMP_MODE == msg.getCmdType()) {
                        reqSetHeatRightMode(msg.getDataInt());
                    } else if (DriveSnake.CMD_COOL_LEFT_HEAT_RIGHT_TEMP_MODE == msg.getCmdType()) {
                        reqSetCoolLeftHeatRightMode(msg.getDataBytes());
                    } else if (DriveSnake.CMD_HEAT_LEFT_COOL_RIGHT_TEMP_MODE == msg.getCmdType()) {
                        reqSetHeatLeftCoolRightMode(msg.getDataBytes());
                    } else if (DriveSnake.CMD_COOL_HEAT_DETAIL_PARAME == msg.getCmdType()) {
                        reqSetSetCoolHeatParams(msg.getDataBytes());
                    } else if (DriveSnake.CMD_QUERY_GOODS == msg.getCmdType()) {
                        reqQueryHaveGoods(msg.getDataInt());
                    } else if (DriveSnake.CMD_SET_SELL_LASTONE == msg.getCmdType()) {
                        reqSellLastOne();
                    } else if (DriveSnake.CMD_SET_NOT_SELL_LASTONE == msg.getCmdType()) {
                        reqNotSellLastOne();
                    } else if (DriveSnake.CMD_SET_BOARD_ADDR == msg.getCmdType()) {
                        reqSetAddr(msg.getDataInt());
                    } else if (DriveSnake.CMD_QUERY_SLOTNO_EXISTS == msg.getCmdType()) {
                        // Goes to the private overload, which copies serial group, slot, board
                        // group and trade data back into m_currentSendMsg before writing.
                        reqQuerySlotsExists(msg);
                    }
                }
            }
        }
    }

    /**
     * With no writer yet, this reports not busy. The request methods still guard against a null
     * writer themselves.
     */
    public boolean isBusy() {
        if (null != m_WriteThread) {
            return m_WriteThread.isBusy();
        }

        return false;
    }

    /**
     * 出货是否在查询状态，
     * @return true：在查询/缓存指令  false：未执行/执行完毕
     */
    public boolean isShiping() {
        if (Math.abs(System.currentTimeMillis()  - m_iShipCurrentTime) <= 6000) {
            if (DriveSnake.SHIP_STATUS_SHIPING == m_bShipStatus || DriveSnake.SHIP_STATUS_SHIPING == m_bShipTestStatus) {
                return true;
            }
            if (m_bCleaningCheck) {
                //清洗-出货试货
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * 电机板无法出货检测
     * @return true：无法出货  false：可以出货
     */
    public boolean isCannotShipNext() {
        if (STATUS_BUSY == m_iQueryStatus) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isLedOn() {
        return m_bIsLedOn;
    }
    
    /**
     * 当前出货串口组
     * @return 串口编号
     */
    public int getCurrentSerptGrp() {
        return m_currentSendMsg.getSerialType();
    }
    
    public byte getCurrentGroupNumber() {
        return m_currentSendMsg.getBoardGrp();
    }
    
    /**
     * 查询此货道存不存在
     * @param control 是否限制请求次数
     * @param serptGrp 串口组
     * @param slotNo 货道
     * @param boardNo 地址
     * @param boardGrpNo 编号
     */
    public void sendCmdGetData(boolean control, int serptGrp, int slotNo, int boardNo,byte boardGrpNo) {
        m_bQueryingAllSlotNo = true;
        m_bHaveSlotInfo = false;
        MsgToSend msg = new MsgToSend(serptGrp, DriveSnake.CMD_QUERY_SLOTNO_ALL_LOOP, slotNo, boardNo, 0, 10, -1, false, boardGrpNo,
                System.currentTimeMillis(), 1000, null);

        if (null == m_ReceiveHandler) {
            return;
        }

        Message newMsg = m_ReceiveHandler.obtainMessage();
        newMsg.what = DriveSnake.CMD_QUERY_SLOTNO_ALL_LOOP;
        // When control is true, the attempt counter is reset to 0, and the MsgToSend overload
        // gives up after three unanswered attempts.
        if (control) {
            msg.setValueInt(0);
            msg.setControl(control);
        }
        newMsg.obj = msg;
        
        m_ReceiveHandler.removeMessages(DriveSnake.CMD_QUERY_SLOTNO_ALL_LOOP);
        m_ReceiveHandler.sendMessageDelayed(newMsg, 2000);
    }

    private void stopCmdGetDataTimer() {
        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeMessages(DriveSnake.CMD_QUERY_SLOTNO_ALL_LOOP);
        }
    }

    /**
     * 查询货道信息，只针对批量查询<适用于批量检测>
     * @param msg
     */
    public void sendCmdGetData(MsgToSend msg) {
        if (null == m_ReceiveHandler || null == msg) {
            return;
        }
        
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "sendCmdGetData", "sendCmdGetData m_bHaveSlotInfo: " + m_bHaveSlotInfo);
        // m_bHaveSlotInfo is set by every "0A" reply, whatever its status, so any answer at all
        // ends the retry timer.
        if (m_bHaveSlotInfo) {
            stopCmdGetDataTimer();
        } else if (msg.isControl() && msg.getValueInt() > 2) {
            //超过了查询次数
            stopCmdGetDataTimer();
            if (null != m_ReceiveHandler) {
                m_bQueryingAllSlotNo = false;
                Message newMsg = m_ReceiveHandler.obtainMessage();
                newMsg.what = DriveSnake.CMD_QUERY_SLOTNO_EXISTS;
                newMsg.arg1 = -1;
                msg.setBValue(false);
                newMsg.obj = msg;
                m_ReceiveHandler.sendMessage(newMsg);
            }
        } else {
            // The query is sent first and the next attempt is then scheduled 10 s out. If the
            // board answers in the meantime, the next pass only stops the timer.
            reqSlotNoInfo(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
            if (null != m_ReceiveHandler) {
                Message newMsg = m_ReceiveHandler.obtainMessage();
                newMsg.what = DriveSnake.CMD_QUERY_SLOTNO_ALL_LOOP;
                if (msg.isControl()) {
                    msg.setValueInt(msg.getValueInt() + 1);
                    newMsg.arg1 = msg.getValueInt();
                }
                newMsg.obj = msg;
                
                m_ReceiveHandler.removeMessages(DriveSnake.CMD_QUERY_SLOTNO_ALL_LOOP);
                m_ReceiveHandler.sendMessageDelayed(newMsg, 10000);
            }
        }
    }
    
    /**
     * 判断当前是否在批量查询货道信息
     * @return true：正在批量查询  false：未在查询货道
     */
    public boolean isQueryingAllSlotNo() {
        return m_bQueryingAllSlotNo;
    }

    /**
     * 查询指定货道<适用于批量检测>
     * @param serptGrp 串口组
     * @param slotNo 货道
     * @param boardNo 地址号
     * @param boardGrpNo 板编号
     */
    private void reqSlotNoInfo(int serptGrp, int slotNo, int boardNo,byte boardGrpNo) {

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqSlotNoInfo", " serptGrp: " + serptGrp + " slotNo: " + slotNo + " addrSlotNo: "
                + boardNo+ " boardGrpNo: "
                + boardGrpNo);
        m_read_sbuff.delete(0, m_read_sbuff.length());
        m_bQueryingAllSlotNo = true;
        if (-1 == boardGrpNo) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqSlotNoInfo", " boardGrpNo: " + boardGrpNo);
            return;
        }

        if (m_WriteThread.isBusy()) {
            // Queued as CMD_QUERY_SLOTNO_EXISTS, so handleBusyMessage sends the retry to
            // reqQuerySlotsExists(msg) rather than back into the batch loop. The retry has up to
            // 20 attempts and a 2000 ms span.
            sendBusyMessage(serptGrp, DriveSnake.CMD_QUERY_SLOTNO_EXISTS, slotNo, slotNo, 20, DriveSnake.CMD_INVALID, boardGrpNo, 
                    2000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getBValue());
        } else {
            // The current message has to hold this slot, because the "0A" reply branch reads it to
            // report the slot and to step on to the next one.
            m_currentSendMsg = getCurrentMessage(serptGrp, DriveSnake.CMD_QUERY_SLOTNO_EXISTS, slotNo, slotNo, 20, DriveSnake.CMD_INVALID, boardGrpNo, 
                    2000, m_currentSendMsg.getPayMethod());
            querySlotExists(DriveSnake.CMD_QUERY_SLOTNO_EXISTS, serptGrp, boardGrpNo, slotNo);
        }
    }
    
    /**
     * 请求选货
     * @param serptGrp 串口组
     * @param slotNo 地址号
     * @param boardGrpNo 板子
     * @param bValue 是否发送下个7E查询状态
     */
    public void reqSelectSlotNo(int serptGrp, int slotNo, byte boardGrpNo, boolean bValue) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serptGrp, DriveSnake.CMD_SELECT_SLOTNO, slotNo, slotNo, 20, DriveSnake.CMD_INVALID, boardGrpNo, 
                    2000, m_currentSendMsg.getPayMethod(), bValue);
        } else {
            m_currentSendMsg = getCurrentMessage(serptGrp, DriveSnake.CMD_SELECT_SLOTNO, slotNo, slotNo, 20, DriveSnake.CMD_INVALID, boardGrpNo,
                    2000, m_currentSendMsg.getPayMethod());
            // This getCurrentMessage overload has no bValue argument, so the flag is stored on the
            // shared message separately.
            m_currentSendMsg.setBValue(bValue);
            // Must be set before queryStatus writes. commondAnalyse receives the value that is
            // current when the reply is parsed and uses it to continue the chain.
            m_iNextCmd = CMD_SELECT_SLOTNO;
            queryStatus();
        }
    }

    /**
     * 请求出货
     * @param serptGrp 串口组
     * @param slotNo 地址号
     * @param boardGrpNo 板子
     * @param payMethod 支付方式
     * @param tradeNo 支付订单号
     */
    public void ship(int serptGrp, int slotNo, byte boardGrpNo, String payMethod, String tradeNo) {

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            //同一串口
            sendBusyMessage(serptGrp, DriveSnake.CMD_SHIP, slotNo, slotNo, 100, DriveSnake.CMD_INVALID, boardGrpNo, 
                    2000 * 5, payMethod, tradeNo);
        } else {
            m_currentSendMsg = getCurrentMessage(serptGrp, DriveSnake.CMD_SHIP, slotNo, slotNo, 100, DriveSnake.CMD_INVALID, boardGrpNo,
                    2000 * 5, payMethod, tradeNo);
            m_iNextCmd = CMD_SHIP;
            // Starts the 6-second window that isShiping checks.
            m_iShipCurrentTime = System.currentTimeMillis();
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = CMD_QUERY_SHIP_STATUS;
            message.arg1 = slotNo;
            message.arg2 = SHIP_STATUS_SHIPING;
            // A copy is posted because getCurrentMessage and the reply branches change
            // m_currentSendMsg in place later.
            message.obj = new MsgToSend(m_currentSendMsg);
            m_ReceiveHandler.sendMessage(message);
            // Status-reply branches report on this slot rather than the slot in the current
            // message, which a batch scan could have moved on.
            m_iShipSlotNo = slotNo;
            queryStatus();
        }
    }
    
    /**
     * 请求强制出货
     * @param serptGrp 串口组
     * @param slotNo 地址号
     * @param boardGrpNo 板子
     */
    public void shipTest(int serptGrp, int slotNo, byte boardGrpNo) {

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            //同一串口
            sendBusyMessage(serptGrp, DriveSnake.CMD_SHIP_TEST, slotNo, slotNo, 50, DriveSnake.CMD_INVALID, boardGrpNo, 
                    5000, m_currentSendMsg.getPayMethod(), false);
        } else {
            m_currentSendMsg = getCurrentMessage(serptGrp, DriveSnake.CMD_SHIP_TEST, slotNo, slotNo, 50, DriveSnake.CMD_INVALID, boardGrpNo,
                    5000, m_currentSendMsg.getPayMethod());
            m_iNextCmd = CMD_SHIP_TEST;
            m_iShipCurrentTime = System.currentTimeMillis();
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = CMD_QUERY_SHIP_TEST_STATUS;
            message.arg1 = slotNo;
            message.arg2 = SHIP_STATUS_SHIPING;
            message.obj = new MsgToSend(m_currentSendMsg);
            m_ReceiveHandler.sendMessage(message);
            m_iShipSlotNoTest = slotNo;
            queryStatus();
        }
    }
    
    /**
     * 出货中延时循环查询出货状态
     */
    public void reqQueryShipStatusDelay() {
        if (SHIP_STATUS_SHIPING != m_bShipStatus) {
            return;
        }
        
        reqQueryShipStatusWhenShip();
        
        if (null != m_ReceiveHandler) {
            if (!m_ReceiveHandler.hasMessages(CMD_QUERY_SHIP_STATUS_LOOP)) {
                m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_SHIP_STATUS_LOOP, 500);
            }
        }
    }
    
    /**
     * Called by the ship-status branch once the board reports free, which ends the polling loop.
     */
    public void removeQueryShipStatus() {
        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_STATUS_LOOP);
        }
    }
    
    /**
     * 强制出货中延时循环查询出货状态
     */
    public void reqQueryShipTestStatusDelay() {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqQueryShipTestStatusDelay",
                "m_bShipTestStatus: " + m_bShipTestStatus + " getSlotNo: " + m_currentSendMsg.getSlotNo());
        if (SHIP_STATUS_SHIPING != m_bShipTestStatus) {
            return;
        }
        
        reqQueryShipStatusWhenShipTest();
        if (null != m_ReceiveHandler) {
            if (!m_ReceiveHandler.hasMessages(CMD_QUERY_SHIP_TEST_STATUS_LOOP)) {
                m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_SHIP_TEST_STATUS_LOOP, 500);
            }
        }
    }

    public void removeQueryShipTestStatus() {
        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_TEST_STATUS_LOOP);
        }
    }
    
    /**
     * 查询当前是否有货
     * 
     * @param slotNo
     *            货道号
     * @param queryCount
     *            当前查询次数
     * @param queryGoodsDelay
     *            读取货道的延时时间ms。
     */
    public void reqQueryHaveGoodsLoop(int slotNo, int queryCount, long queryGoodsDelay) {
        if (!isShiping()) {
            queryHaveGoodsSelf(slotNo);
        }

        if (null != m_ReceiveHandler) {
            Message newMsg = m_ReceiveHandler.obtainMessage();
            newMsg.what = CMD_QUERY_GOODS_SELF_LOOP;
            newMsg.arg1 = slotNo;
            newMsg.arg2 = queryCount + 1;
            m_ReceiveHandler.removeMessages(CMD_QUERY_GOODS_SELF_LOOP);
            m_ReceiveHandler.sendMessageDelayed(newMsg, queryGoodsDelay);
        }
    }

    public void removeQueryHaveGoodsLoop() {
        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_GOODS_SELF_LOOP);
        }
    }
    
    /**
     * 请求查询状态
     */
    public void reqQueryStatus() {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(DriveSnake.GROUP_SERIPORT_1, DriveSnake.CMD_QUERY_STATUS, 50, m_iId, 2000, DriveSnake.CMD_INVALID, null);
        } else {
            m_iCmdType = CMD_QUERY_STATUS;
            writeData(m_iCmdType, getQueryStatusCmd());
        }
    }

    /**
     * 查询当前是否有货
     * 
     * @param slotNo
     *            货道编号
     */
    public void reqQueryHaveGoods(int slotNo) {
        if (slotNo < 1) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }
        
        if (SHIP_STATUS_SHIPING == m_bShipStatus) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqQueryHaveGoods", "reqQueryHaveGoods() SHIP_STATUS_SHIPING return.");
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(DriveSnake.GROUP_SERIPORT_1, DriveSnake.CMD_QUERY_GOODS, 50, m_iId, 2000, slotNo, null);
        } else {
            m_iQuerySlotNo = slotNo;
            m_iCmdType = DriveSnake.CMD_QUERY_GOODS;
            writeData(m_iCmdType, getQueryGoodsCmd(slotNo));
        }
    }
    
    /**
     * 读取当前温度
     */
    public void reqReadTemp() {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(DriveSnake.GROUP_SERIPORT_1, CMD_READ_CURRENT_TEMP, 50, m_iId, 2000, DriveSnake.CMD_INVALID, null);
        } else {
            m_iCmdType = CMD_READ_CURRENT_TEMP;
            writeData(m_iCmdType, getTempCmd());
        }
    }
    
    /**
     * 读取当前温度，忙时不重发
     */
    private void reqReadTempNodelay() {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {

        } else {
            m_iCmdType = CMD_READ_CURRENT_TEMP;
            writeData(m_iCmdType, getTempCmd());
        }
    }

    /**
     * 循环读取板温度
     * @param queryCount
     */
    public void reqReadTempLoop(int queryCount) {
        if (null == m_ReceiveHandler) {
            return;
        }

        Message newMsg = m_ReceiveHandler.obtainMessage();
        newMsg.what = CMD_READ_CURRENT_TEMP_LOOP;
        int timeSpan = 1;
        if (m_bHaveTemp) {
            //有读取到温度，重置读取温度次数
            m_bHaveTemp = false;
            timeSpan = 1;
        } else {
            if (m_bQueryData) {
                timeSpan = queryCount + 1;
            } else {
                timeSpan = 2;
            }
            
            if (timeSpan < 1) {
                timeSpan = 1;
            }
        }
        
        if (timeSpan > 60) {
            timeSpan = 60;
        }
        newMsg.arg1 = timeSpan;
        m_ReceiveHandler.removeMessages(CMD_READ_CURRENT_TEMP_LOOP);
        m_ReceiveHandler.sendMessageDelayed(newMsg, timeSpan * 10000);
        
        if (null == m_WriteThread) {
            return;
        }

        // The reading is skipped, but the timer is already set, so this just waits one cycle.
        if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
            return;
        } 

        //正在查询状态，或执行出货中，不需要执行查询
        if (!isShiping()) {
            reqReadTempNodelay();
        }
    }

    /**
     * 照明灯开启
     */
    public void reqLEDOn() {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(DriveSnake.GROUP_SERIPORT_1, CMD_LED_ON, 50, m_iId, 2000, DriveSnake.CMD_INVALID, null);
        } else {
            m_iCmdType = DriveSnake.CMD_LED_ON;
            writeData(m_iCmdType, getLightOnCmd());
        }
    }

    /**
     * 照明灯关闭
     */
    public void reqLEDOff() {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(DriveSnake.GROUP_SERIPORT_1, CMD_LED_OFF, 50, m_iId, 2000, DriveSnake.CMD_INVALID, null);
        } else {
            m_iCmdType = DriveSnake.CMD_LED_OFF;
            writeData(m_iCmdType, getLightOffCmd());
        }
    }

    /**
    * @Description: 获取左侧制冷加热模式
    */
    public int getModeLeft() {
        return m_iModeLeft;
    }
    
    public int getModeRight() {
        return m_iModeRight;
    }

    /**
    * @Description: 检测并设置板的温度
    */
    public void initSetHeatCoolMode() {
        if (m_bHeatCoolSeted) {
            return;
        }
        
        if (m_iModeLeft < 0) {
            return;
        }
        
        if (m_iModeRight < 0) {
            return;
        }
        
        reqSetHeatCoolMode(m_iModeLeft, m_iTempSetLeft, m_iModeRight, m_iTempSetRight);
        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeMessages(CMD_INIT_CONFIG);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_INIT_CONFIG, 10000);
        }
    }

    /**
     * 设置制冷与加热规则
     * @param modeLeft 0x4E:无
     *                 0x52:制冷
     *                 0x48:加热 
     * @param tempLeft 温度
     * @param modeRight 右侧模式
     * @param tempRight 温度
     */
    public void reqSetHeatCoolMode(int modeLeft, int tempLeft, int modeRight, int tempRight) {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "reqSetHeatCoolMode", "modeLeft: " + modeLeft + " tempLeft: " + tempLeft + " modeRight: "
                + modeRight + " tempRight : " + tempRight);
        if (modeLeft < 0) {
            return;
        }
        
        if (modeRight < 0) {
            return;
        }

        m_iModeLeft = modeLeft;
        m_iTempSetLeft = tempLeft;
        
        m_iModeRight = modeRight;
        m_iTempSetRight = tempRight;
        
        if (0x48 == modeLeft) {
            if (0x48 == modeRight) {
                reqSetHeatMode(tempLeft, tempRight);
            } else if (0x52 == modeRight) {
                reqSetHeatLeftCoolRightMode(tempLeft, tempRight);
            } else if (0x4E == modeRight) {
                reqSetHeatLeftMode(tempLeft);
            }
        } else if (0x52 == modeLeft) {
            if (0x48 == modeRight) {
                reqSetCoolLeftHeatRightMode(tempLeft, tempRight);
            } else if (0x52 == modeRight) {
                reqSetCoolMode(tempLeft, tempRight);
            } else if (0x4E == modeRight) {
                reqSetCoolLeftMode(tempLeft);
            }
        } else if (0x4E == modeLeft) {
            if (0x48 == modeRight) {
                reqSetHeatRightMode(tempRight);
            } else if (0x52 == modeRight) {
                reqSetCoolRightMode(tempRight);
            } else if (0x4E == modeRight) {
                reqSetHeatCoolNone(tempLeft, tempRight);
            }
        }
    }
    
    /**
     * 设置驱动板制冷与加热状态<制冷制热共用>
     * @param leftTemp 货道 1,2
     * @param rightTemp 货道 5,6
     */
    public void reqSetCoolMode(int leftTemp, int rightTemp) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(1, CMD_COOL_TEMP_MODE, 50, m_iId, 2000, DriveSnake.CMD_INVALID, getCoolTempCmd(leftTemp, rightTemp));
        } else {
            m_iCmdType = CMD_COOL_TEMP_MODE;
            writeData(m_iCmdType, getCoolTempCmd(leftTemp, rightTemp));
        }
    }
    
    /**
     * 设置驱动板制冷与加热状态<制冷制热共用>
     * @param data 控制板执行数据
     */
    private void reqSetCoolMode(byte[] data) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(1, CMD_COOL_TEMP_MODE, 50, m_iId, 2000, DriveSnake.CMD_INVALID, data);
        } else {
            m_iCmdType = CMD_COOL_TEMP_MODE;
            writeData(m_iCmdType, data);
        }
    }
    
    /**
     * 设置驱动板制冷与加热状态<制冷制热共用>
     * @param leftTemp 货道 1,2
     * @param rightTemp 货道 5,6
     */
    public void reqSetHeatMode(int leftTemp, int rightTemp) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(1, CMD_HEAT_TEMP_MODE, 50, m_iId, 2000, DriveSnake.CMD_INVALID, getHeatTempCmd(leftTemp, rightTemp));
        } else {
            m_iCmdType = CMD_HEAT_TEMP_MODE;
            writeData(m_iCmdType, getHeatTempCmd(leftTemp, rightTemp));
        }
    }
    
    /**
     * 设置驱动板制冷与加热状态<制冷制热共用>
     * @param data 控制板执行数据
     */
    public void reqSetHeatMode(byte[] data) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(1, CMD_HEAT_TEMP_MODE, 50, m_iId, 2000, DriveSnake.CMD_INVALID, data);
        } else {
            m_iCmdType = CMD_HEAT_TEMP_MODE;
            writeData(m_iCmdType, data);
        }
    }
    
    /**
     * 设置驱动板制冷与加热状态<制冷制热共用>
     * @param leftTemp 货道 1,2
     */
    public void reqSetCoolLeftMode(int leftTemp) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(1, CMD_COOL_LEFT_TEMP_MODE, 50, m_iId, 2000, leftTemp, null);
        } else {
            m_iCmdType = CMD_COOL_LEFT_TEMP_MODE;
            writeData(m_iCmdType, getCoolLeftTempCmd(leftTemp));
        }
    }
    
    /**
     * 设置驱动板制冷与加热状态<制冷制热共用>
     * @param leftTemp 货道 1,2
     * @param rightTemp 货道 5,6
     */
    public void reqSetHeatCoolNone(int leftTemp, int rightTemp) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(1, CMD_HEAT_COOL_NONE_MODE, 50, m_iId, 2000, DriveSnake.CMD_INVALID, getHeatCoolNoneCmd(leftTemp, rightTemp));
        } else {
            m_iCmdType = CMD_HEAT_COOL_NONE_MODE;
            writeData(m_iCmdType, getHeatCoolNoneCmd(leftTemp, rightTemp));
        }
    }
    
    /**
     * 设置驱动板制冷与加热状态<制冷制热共用>
     * @param data 控制板执行数据
     */
    private void reqSetHeatCoolNone(byte[] data) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(1, CMD_HEAT_COOL_NONE_MODE, 50, m_iId, 2000, DriveSnake.CMD_INVALID, data);
        } else {
            m_iCmdType = CMD_HEAT_COOL_NONE_MODE;
            writeData(m_iCmdType, data);
        }
    }
    
    /**
     * 设置驱动板制冷与加热状态<制冷制热共用>
     * @param rightTemp 货道 5,6
     */
    public void reqSetCoolRightMode(int rightTemp) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(1, CMD_COOL_RIGHT_TEMP_MODE, 50, m_iId, 2000, rightTemp, null);
        } else {
            m_iCmdType = CMD_COOL_RIGHT_TEMP_MODE;
            writeData(m_iCmdType, getCoolRightTempCmd(rightTemp));
        }
    }
    
    /**
     * 设置驱动板制冷与加热状态<制冷制热共用>
     * @param leftTemp 货道 1,2
     */
    public void reqSetHeatLeftMode(int leftTemp) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(1, CMD_HEAT_LEFT_TEMP_MODE, 50, m_iId, 2000, leftTemp, null);
        } else {
            m_iCmdType = CMD_HEAT_LEFT_TEMP_MODE;
            writeData(m_iCmdType, getHeatLeftTempCmd(leftTemp));
        }
    }
    
    /**
     * 设置驱动板制冷与加热状态<制冷制热共用>
     * @param rightTemp 货道 5,6
     */
    public void reqSetHeatRightMode(int rightTemp) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(DriveSnake.GROUP_SERIPORT_1, CMD_HEAT_RIGHT_TEMP_MODE, 50, m_iId, 2000, rightTemp, null);
        } else {
            m_iCmdType = CMD_HEAT_RIGHT_TEMP_MODE;
            writeData(m_iCmdType, getHeatRightTempCmd(rightTemp));
        }
    }
    
    /**
     * 设置驱动板制冷与加热状态<制冷制热共用>，制冷控制1&2货道，加热控制5&6货道
     * @param leftTemp 货道 1,2
     * @param rightTemp 货道 5,6
     */
    public void reqSetCoolLeftHeatRightMode(int leftTemp, int rightTemp) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(1, CMD_COOL_LEFT_HEAT_RIGHT_TEMP_MODE, 50, m_iId, 2000, DriveSnake.CMD_INVALID,
                    getCoolLeftHeatRightTempCmd(leftTemp, rightTemp));
        } else {
            m_iCmdType = CMD_COOL_LEFT_HEAT_RIGHT_TEMP_MODE;
            writeData(m_iCmdType, getCoolLeftHeatRightTempCmd(leftTemp, rightTemp));
        }
    }
    
    /**
     * 设置驱动板制冷与加热状态<制冷制热共用>，制冷控制1&2货道，加热控制5&6货道
     * @param data 控制板执行数据
     */
    private void reqSetCoolLeftHeatRightMode(byte[] data) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(1, CMD_COOL_LEFT_HEAT_RIGHT_TEMP_MODE, 50, m_iId, 2000, DriveSnake.CMD_INVALID, data);
        } else {
            m_iCmdType = CMD_COOL_LEFT_HEAT_RIGHT_TEMP_MODE;
            writeData(m_iCmdType, data);
        }
    }
    
    /**
     * 设置驱动板制冷与加热状态<制冷制热共用>，加热控制1&2货道，制冷控制5&6货道
     * @param leftTemp 货道 1,2
     * @param rightTemp 货道 5,6
     */
    public void reqSetHeatLeftCoolRightMode(int leftTemp, int rightTemp) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(1, CMD_HEAT_LEFT_COOL_RIGHT_TEMP_MODE, 50, m_iId, 2000, DriveSnake.CMD_INVALID, getHeatLeftCoolRightTempCmd(leftTemp, rightTemp));
        } else {
            m_iCmdType = CMD_HEAT_LEFT_COOL_RIGHT_TEMP_MODE;
            writeData(m_iCmdType, getHeatLeftCoolRightTempCmd(leftTemp, rightTemp));
        }
    }
    
    /**
     * 设置驱动板制冷与加热状态<制冷制热共用>，加热控制1&2货道，制冷控制5&6货道
     * @param data 控制板执行数据
     */
    private void reqSetHeatLeftCoolRightMode(byte[] data) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(1, CMD_HEAT_LEFT_COOL_RIGHT_TEMP_MODE, 50, m_iId, 2000, DriveSnake.CMD_INVALID, data);
        } else {
            m_iCmdType = CMD_HEAT_LEFT_COOL_RIGHT_TEMP_MODE;
            writeData(m_iCmdType, data);
        }
    }
    
    /**
     * 设置驱动板制冷与加热参数
     * @param loop1CoolStart 参数1
     * @param loop1HeatStart 参数2
     * @param loop2CoolStart 参数3
     * @param loop2HeatStart 参数4
     * @param coolGoalTemp1 参数5
     * @param heatGoalTemp1 参数6
     * @param coolRatio1 参数7
     * @param heatRatio1 参数8
     * @param needParams 参数9
     */
    public void reqSetSetCoolHeatParams(int loop1CoolStart, int loop1HeatStart, int loop2CoolStart, int loop2HeatStart, int coolGoalTemp1, int heatGoalTemp1,
            int coolRatio1, int heatRatio1, int needParams) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(1, CMD_COOL_HEAT_DETAIL_PARAME, 50, m_iId, 2000, DriveSnake.CMD_INVALID,
                    getSetCoolHeatParamCmd(loop1CoolStart, loop1HeatStart, loop2CoolStart, loop2HeatStart, coolGoalTemp1, heatGoalTemp1, coolRatio1, heatRatio1,
                            needParams));
        } else {
            m_iCmdType = CMD_COOL_HEAT_DETAIL_PARAME;
            writeData(m_iCmdType, getSetCoolHeatParamCmd(loop1CoolStart, loop1HeatStart, loop2CoolStart, loop2HeatStart, coolGoalTemp1, heatGoalTemp1, coolRatio1,
                    heatRatio1, needParams));
        }
    }
    
    /**
     * 设置驱动板制冷与加热参数
     * @param data 控制板执行数据
     */
    private void reqSetSetCoolHeatParams(byte[] data) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(1, CMD_COOL_HEAT_DETAIL_PARAME, 50, m_iId, 2000, DriveSnake.CMD_INVALID, data);
        } else {
            m_iCmdType = CMD_COOL_HEAT_DETAIL_PARAME;
            writeData(m_iCmdType, data);
        }
    }
    
    /**
     * 开启卖完后锁货道
     */
    public void reqSellLastOne() {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(1, CMD_SET_SELL_LASTONE, 50, m_iId, 2000, DriveSnake.CMD_INVALID, null);
        } else {
            m_iCmdType = CMD_SET_SELL_LASTONE;
            writeData(m_iCmdType, getSellLastOneCmd());
        }
    }
    
    /**
     * 关闭卖完后锁货道
     */
    public void reqNotSellLastOne() {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(1, CMD_SET_NOT_SELL_LASTONE, 50, m_iId, 2000, DriveSnake.CMD_INVALID, null);
        } else {
            m_iCmdType = CMD_SET_NOT_SELL_LASTONE;
            writeData(m_iCmdType, getNotSellLastOneCmd());
        }
    }

    /**
    * @Description: 查询货道是否存在
    * @param serptGrp 串口组
    * @param boardGrp 板组
    * @param slotNo 货道号
    */
    public void reqQuerySlotsExists(int serptGrp, byte boardGrp, int slotNo) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serptGrp, CMD_QUERY_SLOTNO_EXISTS, slotNo, slotNo % 100, 100, DriveSnake.CMD_INVALID, boardGrp, 
                    1000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());
        } else {
            m_currentSendMsg = getCurrentMessage(serptGrp, CMD_QUERY_SLOTNO_EXISTS,slotNo, slotNo, 100, DriveSnake.CMD_INVALID,boardGrp, 
                    1000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());
            m_iCmdType = CMD_QUERY_SLOTNO_EXISTS;
            writeData(m_iCmdType, getQuerySlotsExistsCmd(slotNo));
        }
    }

    /**
     * 查询货道是否存在
     * @param msg
     */
    private void reqQuerySlotsExists(MsgToSend msg) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(msg.getSerialType(), CMD_QUERY_SLOTNO_EXISTS, msg.getSlotNo(), msg.getSlotNo() % 100, 100, DriveSnake.CMD_INVALID, msg.getBoardGrp(), 
                    10000, msg.getPayMethod(), msg.getTradeNo());
        } else {
            m_currentSendMsg = getCurrentMessage(msg.getSerialType(), CMD_QUERY_SLOTNO_EXISTS,msg.getSlotNo(), msg.getSlotNo() % 100, 100, DriveSnake.CMD_INVALID, msg.getBoardGrp(), 
                    10000, msg.getPayMethod(), msg.getTradeNo());
            m_iCmdType = CMD_QUERY_SLOTNO_EXISTS;
            writeData(m_iCmdType, getQuerySlotsExistsCmd(msg.getSlotNo()));
        }
    }
    
    /**
     * 查询货道是否存在，忙时不重发
     * @param cmdType 命令类型
     * @param serptGrp 串口组
     * @param boardGrp 板组
     * @param slotNo 货道号
     */
    private void querySlotExists(int cmdType, int serptGrp, byte boardGrp, int slotNo) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {

        } else {
            m_iCmdType = cmdType;
            writeData(m_iCmdType, getQuerySlotsExistsCmd(slotNo));
        }
    }
    
    /**
    * @Description: 设置驱动板地址
    * @param boardAddr 板地址
    */
    public void reqSetAddr(int boardAddr) {
        if (boardAddr < 0) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(1, CMD_SET_BOARD_ADDR, 50, m_iId, 2000, boardAddr, null);
        } else {
            m_iCmdType = CMD_SET_BOARD_ADDR;
            writeData(m_iCmdType, getAddrCmd(boardAddr));
        }
    }

    /**
     * 获取当前命令数据内容
     * @param serptGrp 串口组
     * @param cmdType 命令类型
     * @param slotNo 货道
     * @param addrSlotNo 地址号
     * @param maxCount 最大处理数
     * @param errCode 错误代码
     * @param boardGrp 板组
     * @param overTimeStap 命令间隔时间
     * @return 当前命令数据内容
     */
    private MsgToSend getCurrentMessage(int serptGrp, int cmdType, int slotNo, int addrSlotNo, int maxCount, int errCode, byte boardGrp, 
            long overTimeStap, String payMethod) {
        long cmdTime = System.currentTimeMillis();
        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, maxCount, -1, errCode, boardGrp, cmdTime, 
                    overTimeStap, payMethod);
        } else {
            m_currentSendMsg.setMsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, maxCount, -1, errCode, boardGrp, cmdTime, 
                    overTimeStap, payMethod);
        }

        return m_currentSendMsg;
    }
    
    /**
     * 获取当前命令数据内容
     * @param serptGrp 串口组
     * @param cmdType 命令类型
     * @param slotNo 货道
     * @param addrSlotNo 地址号
     * @param maxCount 最大处理数
     * @param errCode 错误代码
     * @param boardGrp 板组
     * @param overTimeStap 命令间隔时间
     * @return 当前命令数据内容
     */
    public MsgToSend getCurrentMessage(int serptGrp, int cmdType, int slotNo, int addrSlotNo, int maxCount, int errCode, byte boardGrp, 
            long overTimeStap, String payMethod, String tradeNo) {
        long cmdTime = System.currentTimeMillis();
        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, maxCount, -1, errCode, boardGrp, cmdTime, 
                    overTimeStap, payMethod, tradeNo);
        } else {
            m_currentSendMsg.setMsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, maxCount, -1, errCode, boardGrp, cmdTime, 
                    overTimeStap, payMethod, tradeNo);
        }

        return m_currentSendMsg;
    }
    
    /**
     * 发送驱动板忙消息
     * @param serptGrp 串口组
     * @param cmdType 命令类型
     * @param slotNo 货道
     * @param addrSlotNo 地址号
     * @param maxCount 最大处理数
     * @param errCode 错误代码
     * @param boardGrp 板组
     * @param overTimeStap 命令间隔时间
     */
    private void sendBusyMessage(int serptGrp, int cmdType, int slotNo, int addrSlotNo, int maxCount, int errCode, byte boardGrp, 
            long overTimeStap, String payMethod, boolean bValueSend) {
        if (null == m_ReceiveHandler) {
            return;
        }

        long cmdTime = System.currentTimeMillis();

        MsgToSend msg = new MsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, maxCount, -1, errCode, boardGrp, cmdTime, 
                overTimeStap, payMethod);
        msg.setBValue(bValueSend);
        Message newMsg = m_ReceiveHandler.obtainMessage();
        newMsg.what = CMD_BUSY;
        newMsg.arg1 = cmdType;
        newMsg.arg2 = serptGrp;
        newMsg.obj = msg;
        m_ReceiveHandler.sendMessageDelayed(newMsg, 50);
    }

    /**
     * 发送驱动板忙消息
     * @param serptGrp 串口组
     * @param cmdType 命令类型
     * @param slotNo 货道
     * @param addrSlotNo 地址号
     * @param maxCount 最大处理数
     * @param errCode 错误代码
     * @param boardGrp 板组
     * @param overTimeStap 命令间隔时间
     */
    public void sendBusyMessage(int serptGrp, int cmdType, int slotNo, int addrSlotNo, int maxCount, int errCode, byte boardGrp, 
            long overTimeStap, String payMethod, String extraData) {
        if (null == m_ReceiveHandler) {
            return;
        }

        long cmdTime = System.currentTimeMillis();

        MsgToSend msg = new MsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, maxCount, -1, errCode, boardGrp, cmdTime, 
                overTimeStap, payMethod, extraData);

        Message newMsg = m_ReceiveHandler.obtainMessage();
        newMsg.what = CMD_BUSY;
        newMsg.arg1 = cmdType;
        newMsg.arg2 = serptGrp;
        newMsg.obj = msg;
        m_ReceiveHandler.sendMessageDelayed(newMsg, 50);
    }

    /**
     * 发送驱动板忙消息
     * @param serptGrp 串口组
     * @param cmdType 命令类型
     * @param addrSlotNo 地址号
     * @param boardGrp 板组
     * @param overTimeStap 命令间隔时间
     * @param dataInt 整型数据
     * @param data 控制板执行数据
     */
    private void sendBusyMessage(int serptGrp, int cmdType, int addrSlotNo, byte boardGrp, long overTimeStap, int dataInt,
            byte[] data) {
        if (null == m_ReceiveHandler) {
            return;
        }

        long cmdTime = System.currentTimeMillis();

        MsgToSend msg = new MsgToSend(serptGrp, cmdType, 0, addrSlotNo, boardGrp, cmdTime, overTimeStap, dataInt, data);

        Message newMsg = m_ReceiveHandler.obtainMessage();
        newMsg.what = CMD_BUSY;
        newMsg.arg1 = cmdType;
        newMsg.arg2 = serptGrp;
        newMsg.obj = msg;
        m_ReceiveHandler.sendMessageDelayed(newMsg, 50);
    }
    
    /**
     * Posts right away without delay. With no Handler it does nothing, so reports after deInit are
     * dropped.
     */
    private void sendMessage(int msgWhat, int arg1, int arg2, Object obj) {
        if (null == m_ReceiveHandler) {
            return;
        }

        Message newMsg = m_ReceiveHandler.obtainMessage();
        newMsg.what = msgWhat;
        newMsg.arg1 = arg1;
        newMsg.arg2 = arg2;
        newMsg.obj = obj;
        m_ReceiveHandler.sendMessage(newMsg);
    }

    /**
     * 发送指令
     * @param cmdType 指令类型
     * @param bytes 指令数据
     */
    private void writeData(int cmdType, byte[] bytes) {
        //超时设置
        long overTime = 2000;
        boolean isQueryPower = false;
        if (DriveSnake.CMD_READ_CURRENT_TEMP == cmdType || DriveSnake.CMD_QUERY_GOODS_SELF == cmdType) {
            overTime = 2000;
            isQueryPower = true;
        } else if (DriveSnake.CMD_SHIP == cmdType || DriveSnake.CMD_SHIP_TEST == cmdType) {
            //出货指令有5秒超时
            overTime = 5000;
        }

        //清除数据
        m_read_sbuff.delete(0, m_read_sbuff.length());
        
        //保存串口组
        if (DriveSnake.GROUP_SERIPORT_1 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(DriveSnake.GROUP_SERIPORT_1, cmdType, overTime, bytes, isQueryPower);
        } else if (DriveSnake.GROUP_SERIPORT_2 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(DriveSnake.GROUP_SERIPORT_2, cmdType, overTime, bytes, isQueryPower);
        } else if (DriveSnake.GROUP_SERIPORT_3 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(DriveSnake.GROUP_SERIPORT_3, cmdType, overTime, bytes, isQueryPower);
        } else if (DriveSnake.GROUP_SERIPORT_4 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(DriveSnake.GROUP_SERIPORT_4, cmdType, overTime, bytes, isQueryPower);
        } else {
            m_WriteThread.sendMsg(DriveSnake.GROUP_SERIPORT_1, cmdType, overTime, bytes, isQueryPower);
        }
    }

    /**
     * 查询状态<br>
     */
    private void queryStatus() {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
        } else {
            m_iCmdType = CMD_QUERY_STATUS;
            writeData(m_iCmdType, getQueryStatusCmd());
        }
    }

    /**
     * 查询当前是否有货
     * @param slotNo
     */
    private void queryHaveGoods(int slotNo) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {

        } else {
            m_iCmdType = CMD_QUERY_GOODS;
            m_iQuerySlotNo = slotNo;
            writeData(m_iCmdType, getQueryGoodsCmd(slotNo));
        }
    }

    /**
     * 查询当前是否有货<br>
     * 查询完后发送选货
     * @param slotNo 货道编号
     */
    private void selectQueryGoods(int slotNo) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {

        } else {
            m_iCmdType = CMD_QUERY_GOODS;
            m_iNextCmd = CMD_SELECT_SLOTNO;
            m_iQuerySlotNo = slotNo;
            writeData(m_iCmdType, getQueryGoodsCmd(slotNo));
        }
    }

    /**
     * 查询当前是否有货<br>
     * 查询完后发送出货
     * @param slotNo 货道编号
     */
    private void shipQueryGoods(int slotNo) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {

        } else {
            m_iCmdType = CMD_QUERY_GOODS;
            m_iNextCmd = CMD_SHIP;
            m_iQuerySlotNo = slotNo;
            writeData(m_iCmdType, getQueryGoodsCmd(slotNo));
        }
    }

    /**
     * 查询当前是否有货<br>
     * 查询完后发送出货测试
     * @param slotNo 货道编号
     */
    private void shipTestQueryGoods(int slotNo) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {

        } else {
            m_iCmdType = CMD_QUERY_GOODS;
            m_iNextCmd = CMD_SHIP_TEST;
            m_iQuerySlotNo = slotNo;
            writeData(m_iCmdType, getQueryGoodsCmd(slotNo));
        }
    }
    
    /**
     * 选货成功，开始出货
     */
    private void ship(int slotNo) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {

        } else {
            m_iCmdType = CMD_SHIP;
            writeData(m_iCmdType, getShipCmd(slotNo));
        }
    }
    
    /**
     * 选货成功，开始出货
     * @param msg
     */
    public void ship(MsgToSend msg) {
        if (null == m_WriteThread) {
            return;
        }

        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "ship", "cmdType: " + msg.getCmdType() + " slotNo: " + msg.getSlotNo() + " getTradeNo: " + msg.getTradeNo());
        m_bCleaningCheck = false;
        m_currentSendMsg.setSlotNo(msg.getSlotNo());
        m_currentSendMsg.setTradeNo(msg.getTradeNo());
        m_currentSendMsg.setPayMethod(msg.getPayMethod());
        m_currentSendMsg.setAmount(msg.getAmount());
        m_currentSendMsg.setShipMode(msg.getShipMode());
        m_currentSendMsg.setDataInt(msg.getDataInt());
        m_iCmdType = CMD_SHIP;
        writeData(m_iCmdType, getShipCmd(msg.getSlotNo()));
    }

    /**
     * 强制出货测试
     * @param slotNo 货道号
     */
    private void shipTest(int slotNo) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {

        } else {
            m_iCmdType = CMD_SHIP_TEST;
            writeData(m_iCmdType, getForcedShipCmd(slotNo));
        }
    }
    
    /**
    * @Description: 强制出货指令
    * @param msg 指令参数
    */
    public void shipTest(MsgToSend msg) {
        if (null == m_WriteThread) {
            return;
        }

        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "shipTest", "cmdType: " + msg.getCmdType() + " slotNo: " + msg.getSlotNo());
        m_bCleaningCheck = false;
        m_currentSendMsg.setSlotNo(msg.getSlotNo());
        m_currentSendMsg.setTradeNo(msg.getTradeNo());
        m_currentSendMsg.setPayMethod(msg.getPayMethod());
        m_currentSendMsg.setAmount(msg.getAmount());
        m_currentSendMsg.setShipMode(msg.getShipMode());
        m_currentSendMsg.setDataInt(msg.getDataInt());
        m_iCmdType = CMD_SHIP_TEST;
        writeData(m_iCmdType, getForcedShipCmd(msg.getSlotNo()));
    }
    
    /**
     * 发送出货结果
     * @param isSuccess 是否成功
     * @param msg 返回类型
     */
    public void sendShipResult(boolean isSuccess, MsgToSend msg) {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "sendShipResult",
                "cmdType: " + msg.getCmdType() + " slotNo: " + msg.getSlotNo() + " getTradeNo: " + msg.getTradeNo()
                + " shipSuccess: " + isSuccess);
        if (isSuccess) {
            //出货成功
            m_bShipStatus = DriveSnake.SHIP_STATUS_SUCCESS;
            sendMessage(CMD_QUERY_SHIP_STATUS, msg.getSlotNo(), DriveSnake.SHIP_STATUS_SUCCESS, msg);
        } else {
            //出货失败
            m_bShipStatus = DriveSnake.SHIP_STATUS_FAIL;
            sendMessage(CMD_QUERY_SHIP_STATUS, msg.getSlotNo(), DriveSnake.SHIP_STATUS_FAIL, msg);
        }
    }
    
    /**
     * 发送检测出货结果
     * @param isSuccess 是否成功
     * @param msg 返回类型
     */
    public void sendShipTestResult(boolean isSuccess, MsgToSend msg) {

        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "sendShipTestResult",
                "cmdType: " + msg.getCmdType() + " slotNo: " + msg.getSlotNo() + " shipSuccess: " + isSuccess);
        if (isSuccess) {
            //出货成功
            m_bShipTestStatus = DriveSnake.SHIP_STATUS_SUCCESS;
            sendMessage(CMD_QUERY_SHIP_TEST_STATUS, msg.getSlotNo(), DriveSnake.SHIP_STATUS_SUCCESS, msg);
        } else {
            //出货失败
            m_bShipTestStatus = DriveSnake.SHIP_STATUS_FAIL;
            sendMessage(CMD_QUERY_SHIP_TEST_STATUS, msg.getSlotNo(), DriveSnake.SHIP_STATUS_FAIL, msg);
        }
    }

    /**
     * 查询状态指令
     */
    private void reqQueryShipStatusWhenShip() {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {

        } else {
            m_iCmdType = CMD_QUERY_STATUS;
            m_iNextCmd = CMD_QUERY_SHIP_STATUS;
            writeData(m_iCmdType, getQueryStatusCmd());
        }
    }

    /**
     * 查询状态指令
     */
    private void reqQueryShipStatusWhenShipTest() {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {

        } else {
            m_iCmdType = CMD_QUERY_STATUS;
            m_iNextCmd = CMD_QUERY_SHIP_TEST_STATUS;
            writeData(m_iCmdType, getQueryStatusCmd());
        }
    }

    /**
     * 主动查询指定货道指令
     * @param slotNo 货道
     */
    private void queryHaveGoodsSelf(int slotNo) {
        if (SHIP_STATUS_SHIPING == m_bShipStatus) {
            return;
        }

        if (slotNo < 1) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
            return;
        }

        if (m_bCleaningCheck) {
            return;
        }

        m_iQuerySlotNo = slotNo;
        m_iCmdType = CMD_QUERY_GOODS_SELF;
        writeData(m_iCmdType, getQueryGoodsCmd(slotNo));
    }
    
    //============== 校验和，异或 ============================
    /**
    * @Description: checkSum 校验和
    * @param: @param bytes
    * @param: @return 
    */  
    private byte getCheckSum(byte... bytes) {
        if (null == bytes || bytes.length < 1) {
            return 0;
        }

        byte sum = bytes[0];
        for (int i = 1; i < bytes.length; i++) {
            sum += bytes[i];
        }
        
        return sum;
    }
    
    /**
    * @Description: getCheckXorData 异或校验
    * @param: @param data
    * @param: @return 
    */  
    private byte getCheckXorData(byte... bytes) {
        if (null == bytes || bytes.length < 1) {
            return 0;
        }

        byte xor = bytes[0];
        for (int i = 1; i < bytes.length; i++) {
            xor = (byte) (xor ^ bytes[i]);
        }

        return xor;
    }
    
    //================================== 发送查询命令 =======================================
    /**
        * @Description: 获取查询状态指令
        * @param: @return 
        */  
    private byte[] getQueryStatusCmd() {
        byte[] bCmds = new byte[]{
                (byte)0x02, (byte)0x03, DATA_CMD_QUERY_STATUS, m_iId, m_iId, (byte)0x03,    
                getCheckXorData((byte)0x02, (byte)0x03, DATA_CMD_QUERY_STATUS,  m_iId, m_iId, (byte)0x03)};
        return bCmds;
    }
    
    /**
        * @Description: 获取出货指令
        * @param: @param slotNo   货道编号
        * @param: @return 
        */  
    private byte[] getShipCmd(int slotNo) {
        byte[] bCmds = new byte[]{
                (byte)0x02, (byte)0x05, DATA_CMD_SHIP, m_iId, (byte)(slotNo), (byte)(0x4E), //N
                getCheckSum(m_iId, (byte)(slotNo), (byte)(0x4E)),
                (byte)0x03,
                getCheckXorData((byte)0x02, (byte)0x05, DATA_CMD_SHIP, m_iId, (byte)(slotNo), (byte)(0x4E),
                        getCheckSum(m_iId, (byte)(slotNo), (byte)(0x4E)), (byte)0x03) };
        return bCmds;
    }

    /**
     * 获取强制出货指令
     * @param slotNo 货道编号
     * @return 对应操作指令
     */
    private byte[] getForcedShipCmd(int slotNo) {
        byte[] bCmds = new byte[]{
                (byte)0x02, (byte)0x05, DATA_CMD_SHIP, m_iId, (byte)(slotNo), (byte)(0x46), //F
                getCheckSum(m_iId, (byte)(slotNo), (byte)(0x46)),
                (byte)0x03,
                getCheckXorData((byte)0x02, (byte)0x05, DATA_CMD_SHIP, m_iId, (byte)(slotNo), (byte)(0x46),
                        getCheckSum(m_iId, (byte)(slotNo), (byte)(0x46)), (byte)0x03) };
        return bCmds;
    }

    /**
     * 获取查询温度指令
     * @return 
     */
    private byte[] getTempCmd() {
        byte[] bCmds = new byte[]{
                (byte)0x02, (byte)0x03, (byte)0x03, m_iId, m_iId, (byte)0x03,
                getCheckXorData((byte)0x02, (byte)0x03, (byte)0x03, m_iId, m_iId, (byte)0x03)};
        return bCmds;
    }
    
    
    //================================== 发送设置命令 =======================================
    /**
        * @Description: 获取照明灯开启指令
        * @param: @return 
        */  
    private byte[] getLightOnCmd() {
        byte[] bCmds = new byte[]{
            (byte)0x02, (byte)0x04, (byte)0x04, m_iId, (byte)0x01, //开
            getCheckSum(m_iId, (byte)0x01),
            (byte)0x03,
            getCheckXorData((byte)0x02, (byte)0x04, (byte)0x04, m_iId, (byte)0x01,
                getCheckSum(m_iId, (byte)0x01), (byte)0x03) };
        return bCmds;
    }

    /**
        * @Description: 获取照明灯关闭指令
        * @param: @return 
        */  
    private byte[] getLightOffCmd() {
        byte[] bCmds = new byte[]{
                (byte)0x02, (byte)0x04, (byte)0x04, m_iId, (byte)0x00,   //关
                getCheckSum(m_iId, (byte)0x00),
                (byte)0x03,
                getCheckXorData((byte)0x02, (byte)0x04, (byte)0x04, m_iId, (byte)0x00,
                        getCheckSum(m_iId, (byte)0x00), (byte)0x03) };
        return bCmds;
    }

    /**
     * 获取设置加热，制热指令
     * @param modeLeft 左侧模式
     * @param tempLeft 左侧温度
     * @param modeRight 右侧模式
     * @param tempRight 右侧温度
     * @return 对应操作指令
     */
    private byte[] getHeatCoolTempCmd(int modeLeft, int tempLeft, int modeRight, int tempRight) {
        byte[] bCmds = new byte[]{
                (byte)0x02, (byte)0x07, DATA_CMD_SET_CHM_TEMP, m_iId, (byte)(modeLeft), (byte)tempLeft,
                (byte)(modeRight), (byte)tempRight, 
                getCheckSum(m_iId, (byte)(modeLeft), (byte)tempLeft, (byte)(modeRight), (byte)tempRight),
                (byte)0x03,
                getCheckXorData((byte)0x02, (byte)0x07, DATA_CMD_SET_CHM_TEMP, m_iId, (byte)(modeLeft), (byte)tempLeft,
                        (byte)(modeRight), (byte)tempRight, 
                        getCheckSum(m_iId, (byte)(modeLeft), (byte)tempLeft, (byte)(modeRight), (byte)tempRight),
                        (byte)0x03)};
        return bCmds;
    }

    /**
     * 获取设置加热，制热指令
     * @param temp1To2 货道 1,2
     * @param temp5To6 货道 5,6
     * @return 对应操作指令
     */
    private byte[] getCoolTempCmd(int temp1To2, int temp5To6) {
        byte[] bCmds = new byte[]{
                (byte)0x02, (byte)0x07, DATA_CMD_SET_CHM_TEMP, m_iId, (byte)(0x52), (byte)temp1To2,  //R
                (byte)(0x52), (byte)temp5To6, 
                getCheckSum(m_iId, (byte)(0x52), (byte)temp1To2, (byte)(0x52), (byte)temp5To6),
                (byte)0x03,
                getCheckXorData((byte)0x02, (byte)0x07, DATA_CMD_SET_CHM_TEMP, m_iId, (byte)(0x52), (byte)temp1To2,  //R
                        (byte)(0x52), (byte)temp5To6, 
                        getCheckSum(m_iId, (byte)(0x52), (byte)temp1To2, (byte)(0x52), (byte)temp5To6),
                        (byte)0x03)};
        return bCmds;
    }

    /**
     * 获取设置加热，制热指令
     * @param temp1To2 货道 1,2
     * @param temp5To6 货道 5,6
     * @return 对应操作指令
     */
    private byte[] getHeatTempCmd(int temp1To2, int temp5To6) {
        byte[] bCmds = new byte[]{
                (byte)0x02, (byte)0x07, DATA_CMD_SET_CHM_TEMP, m_iId, (byte)(0x48), (byte)temp1To2,
                (byte)(0x48), (byte)temp5To6,   //H
                getCheckSum(m_iId, (byte)(0x48), (byte)temp1To2, (byte)(0x48), (byte)temp5To6),
                (byte)0x03,
                getCheckXorData((byte)0x02, (byte)0x07, DATA_CMD_SET_CHM_TEMP, m_iId, (byte)(0x48), (byte)temp1To2,
                        (byte)(0x48), (byte)temp5To6,   //H
                        getCheckSum(m_iId, (byte)(0x48), (byte)temp1To2, (byte)(0x48), (byte)temp5To6),
                        (byte)0x03)};
        return bCmds;
    }

    /**
     * 获取设置加热，制热指令
     * @param temp1To2 货道 1,2
     * @return 对应操作指令
     */
    private byte[] getCoolLeftTempCmd(int temp1To2) {
        byte[] bCmds = new byte[]{
                (byte)0x02, (byte)0x07, DATA_CMD_SET_CHM_TEMP, m_iId, (byte)(0x52), (byte)temp1To2, //R
                (byte)(0x4E), (byte)0x00,                                              //N
                getCheckSum(m_iId, (byte)(0x52), (byte)temp1To2, (byte)(0x4E), (byte)0x00),
                (byte)0x03,
                getCheckXorData((byte)0x02, (byte)0x07, DATA_CMD_SET_CHM_TEMP, m_iId, (byte)(0x52), (byte)temp1To2, //R
                        (byte)(0x4E), (byte)0x00,                                              //N
                        getCheckSum(m_iId, (byte)(0x52), (byte)temp1To2, (byte)(0x4E), (byte)0x00),
                        (byte)0x03)};
        return bCmds;
    }

    /**
     * 获取设置加热，制热指令
     * @param temp1To2 货道 1,2
     * @return 对应操作指令
     */
    private byte[] getHeatLeftTempCmd(int temp1To2) {
        byte[] bCmds = new byte[]{
                (byte)0x02, (byte)0x07, DATA_CMD_SET_CHM_TEMP, m_iId, (byte)(0x48), (byte)temp1To2, //H
                (byte)(0x4E), (byte)0x00,                                              //N
                getCheckSum(m_iId, (byte)(0x48), (byte)temp1To2, (byte)(0x4E), (byte)0x00),
                (byte)0x03,
                getCheckXorData((byte)0x02, (byte)0x07, DATA_CMD_SET_CHM_TEMP, m_iId, (byte)(0x48), (byte)temp1To2, //H
                        (byte)(0x4E), (byte)0x00,                                              //N
                        getCheckSum(m_iId, (byte)(0x48), (byte)temp1To2, (byte)(0x4E), (byte)0x00),
                        (byte)0x03)};
        return bCmds;
    }

    /**
     * 获取设置加热，制热指令
     * @param temp5To6 货道 5,6
     * @return 对应操作指令
     */
    private byte[] getCoolRightTempCmd(int temp5To6) {
        byte[] bCmds = new byte[]{
                (byte)0x02, (byte)0x07, DATA_CMD_SET_CHM_TEMP, m_iId, (byte)0x4E, (byte)0x00,        //N
                (byte)(0x52), (byte)temp5To6,                                   //R
                getCheckSum(m_iId, (byte)0x4E, (byte)0x00, (byte)(0x52), (byte)temp5To6),
                (byte)0x03,
                getCheckXorData((byte)0x02, (byte)0x07, DATA_CMD_SET_CHM_TEMP, m_iId, (byte)0x4E, (byte)0x00,        //N
                        (byte)(0x52), (byte)temp5To6,                                   //R
                        getCheckSum(m_iId, (byte)0x4E, (byte)0x00, (byte)(0x52), (byte)temp5To6),
                        (byte)0x03)};
        return bCmds;
    }

    /**
     * 获取设置加热，制热指令
     * @param temp5To6 货道 5,6
     * @return 对应操作指令
     */
    private byte[] getHeatRightTempCmd(int temp5To6) {
        byte[] bCmds = new byte[]{
                (byte)0x02, (byte)0x07, DATA_CMD_SET_CHM_TEMP, m_iId, (byte)0x4E, (byte)0x00,        //N
                (byte)(0x48), (byte)temp5To6,                                   //H
                getCheckSum(m_iId, (byte)0x4E, (byte)0x00, (byte)(0x48), (byte)temp5To6),
                (byte)0x03,
                getCheckXorData((byte)0x02, (byte)0x07, DATA_CMD_SET_CHM_TEMP, m_iId, (byte)0x4E, (byte)0x00,        //N
                        (byte)(0x48), (byte)temp5To6,                                   //H
                        getCheckSum(m_iId, (byte)0x4E, (byte)0x00, (byte)(0x48), (byte)temp5To6),
                        (byte)0x03)};
        return bCmds;
    }

    /**
     * 获取制冷，加热控制指令
     * @param temp1To2 货道 1,2
     * @param temp5To6 货道 5,6
     * @return 对应操作指令
     */
    private byte[] getCoolLeftHeatRightTempCmd(int temp1To2, int temp5To6) {
        byte[] bCmds = new byte[]{
                (byte)0x02, (byte)0x07, DATA_CMD_SET_CHM_TEMP, m_iId, (byte)(0x52), (byte)temp1To2,  //R
                (byte)(0x48), (byte)temp5To6,                                               //H
                getCheckSum(m_iId, (byte)(0x52), (byte)temp1To2, (byte)(0x48), (byte)temp5To6),
                (byte)0x03,
                getCheckXorData((byte)0x02, (byte)0x07, DATA_CMD_SET_CHM_TEMP, m_iId, (byte)(0x52), (byte)temp1To2,  //R
                        (byte)(0x48), (byte)temp5To6,                                               //H
                        getCheckSum(m_iId, (byte)(0x52), (byte)temp1To2, (byte)(0x48), (byte)temp5To6),
                        (byte)0x03)};
        return bCmds;
    }

    /**
     * 获取加热，制冷控制指令
     * @param temp1To2 货道 1,2
     * @param temp5To6 货道 5,6
     * @return 对应操作指令
     */
    private byte[] getHeatLeftCoolRightTempCmd(int temp1To2, int temp5To6) {
        byte[] bCmds = new byte[]{
                (byte)0x02, (byte)0x07, DATA_CMD_SET_CHM_TEMP, m_iId, (byte)(0x48), (byte)temp1To2,  //H
                (byte)(0x52), (byte)temp5To6,                                               //R
                getCheckSum(m_iId, (byte)(0x48), (byte)temp1To2, (byte)(0x52), (byte)temp5To6),
                (byte)0x03,
                getCheckXorData((byte)0x02, (byte)0x07, DATA_CMD_SET_CHM_TEMP, m_iId, (byte)(0x48), (byte)temp1To2,  //H
                        (byte)(0x52), (byte)temp5To6,                                               //R
                        getCheckSum(m_iId, (byte)(0x48), (byte)temp1To2, (byte)(0x52), (byte)temp5To6),
                        (byte)0x03)};
        return bCmds;
    }

    /**
     * 获取制冷，加热无指令控制指令
     * @param temp1To2 货道 1,2
     * @param temp5To6 货道 5,6
     * @return 对应操作指令
     */
    private byte[] getHeatCoolNoneCmd(int temp1To2, int temp5To6) {
        byte[] bCmds = new byte[]{
                (byte)0x02, (byte)0x07, DATA_CMD_SET_CHM_TEMP, m_iId, (byte)(0x4E), (byte)temp1To2,        //N
                (byte)(0x4E), (byte)temp5To6,                                                   //N
                getCheckSum(m_iId, (byte)(0x4E), (byte)temp1To2, (byte)(0x4E), (byte)temp5To6),
                (byte)0x03,
                getCheckXorData((byte)0x02, (byte)0x07, DATA_CMD_SET_CHM_TEMP, m_iId, (byte)(0x4E), (byte)temp1To2,        //N
                        (byte)(0x4E), (byte)temp5To6,                                                   //N
                        getCheckSum(m_iId, (byte)(0x4E), (byte)temp1To2, (byte)(0x4E), (byte)temp5To6),
                        (byte)0x03)};
        return bCmds;
    }

    /**
     * 获取设置制冷加热参数指令
     * @param loop1CoolStart  参数1
     * @param loop1HeatStart  参数2
     * @param loop2HeatStart  参数3
     * @param loop2CoolStart  参数4
     * @param temp1To2  参数5
     * @param temp5To6  参数6
     * @param coolRatio1  参数7
     * @param heatRatio1  参数8
     * @param needBackTemp  参数9
     * @return 对应操作指令
     */
    private byte[] getSetCoolHeatParamCmd(int loop1CoolStart, int loop1HeatStart, int loop2HeatStart, int loop2CoolStart,
            int temp1To2, int temp5To6, int coolRatio1, int heatRatio1, int needBackTemp) {
        byte[] bCmds = new byte[]{
                (byte)0x02, (byte)0x0C, DATA_CMD_SET_CH_PARA, m_iId, (byte)(loop1CoolStart), (byte)loop1HeatStart, 
                (byte)(loop2HeatStart), (byte)loop2CoolStart,
                (byte)temp1To2, (byte)temp5To6, (byte)(coolRatio1), (byte)heatRatio1, 
                (byte)needBackTemp, getCheckSum(m_iId, (byte)(loop1CoolStart), (byte)loop1HeatStart, 
                        (byte)(loop2HeatStart), (byte)loop2CoolStart, (byte)temp1To2, (byte)temp5To6, 
                        (byte)(coolRatio1), (byte)heatRatio1, (byte)needBackTemp),
                (byte)0x03,
                getCheckXorData((byte)0x02, (byte)0x0C, DATA_CMD_SET_CH_PARA, m_iId, (byte)(loop1CoolStart), (byte)loop1HeatStart, 
                        (byte)(loop2HeatStart), (byte)loop2CoolStart,
                        (byte)temp1To2, (byte)temp5To6, (byte)(coolRatio1), (byte)heatRatio1, 
                        (byte)needBackTemp, getCheckSum(m_iId, (byte)(loop1CoolStart), (byte)loop1HeatStart, 
                                (byte)(loop2HeatStart), (byte)loop2CoolStart, (byte)temp1To2, (byte)temp5To6, 
                                (byte)(coolRatio1), (byte)heatRatio1, (byte)needBackTemp),
                (byte)0x03)};
        return bCmds;
    }
    
    /**
     * 获取指定货道请求代码
     * 
     * @param slotNo
     *            货道编号
     * @return 对应操作指令
     */
    private byte[] getQueryGoodsCmd(int slotNo) {
        byte[] bCmds = new byte[]{
                (byte)0x02, (byte)0x04, DATA_CMD_QUERY_GOODS, m_iId, (byte)(slotNo),
                getCheckSum(m_iId, (byte)slotNo),
                (byte)0x03,
                getCheckXorData((byte)0x02, (byte)0x04, DATA_CMD_QUERY_GOODS, m_iId,  (byte)(slotNo),
                        getCheckSum(m_iId, (byte)slotNo), (byte)0x03)};
        return bCmds;
    }
    
    /**
     * 获取卖完锁货道请求代码
     * @return 对应操作指令
     */
    private byte[] getSellLastOneCmd() {
        byte[] bCmds = new byte[]{
                (byte)0x02, (byte)0x04, DATA_CMD_SELL_LAST_ONE, m_iId, (byte)(0x59),             //Y
                getCheckSum(m_iId, (byte)(0x59)),
                (byte)0x03,
                getCheckXorData((byte)0x02, (byte)0x04, DATA_CMD_SELL_LAST_ONE, m_iId, (byte)(0x59),
                        getCheckSum(m_iId, (byte)(0x59)), (byte)0x03)};
        return bCmds;
    }
    
    /**
     * 获取不卖完锁货道请求代码
     * @return 对应操作指令
     */
    private byte[] getNotSellLastOneCmd() {
        byte[] bCmds = new byte[]{
                (byte)0x02, (byte)0x04, DATA_CMD_SELL_LAST_ONE, m_iId, (byte)(0x4E),           //N
                getCheckSum(m_iId, (byte)(0x4E)),
                (byte)0x03,
                getCheckXorData((byte)0x02, (byte)0x04, DATA_CMD_SELL_LAST_ONE, m_iId, (byte)(0x4E),
                        getCheckSum(m_iId, (byte)(0x4E)), (byte)0x03)};
        return bCmds;
    }
    
    /**
     * 获取查询货道是否存在指令
     * @param slotNo
     * @return
     */
    private byte[] getQuerySlotsExistsCmd(int slotNo) {
        byte[] bCmds = new byte[]{
                (byte)0x02, (byte)0x04, (byte)0x0A, m_iId, (byte)(slotNo),
                getCheckSum(m_iId, (byte)slotNo),
                (byte)0x03,
                getCheckXorData((byte)0x02, (byte)0x04, (byte)0x0A, m_iId, (byte)(slotNo),
                        getCheckSum(m_iId, (byte)slotNo), (byte)0x03)};
        return bCmds;
    }
    
    /**
     * 设置驱动板地址
     * @param addr
     * @return
     */
    private byte[] getAddrCmd(int addr) {
        byte[] bCmds = new byte[]{
                (byte)0x02, (byte)0x06, (byte)0x14, m_iId, (byte)(0x53), (byte)(0x45),
                (byte)(0x54), getCheckSum(m_iId, (byte)(0x53), (byte)(0x45), (byte)(0x54)),
                (byte)0x03,
                getCheckXorData((byte)0x02, (byte)0x06, (byte)0x14, m_iId, (byte)(0x53), (byte)(0x45), (byte)(0x54),
                        getCheckSum(m_iId, (byte)(0x53), (byte)(0x45), (byte)(0x54)), (byte)0x03)};
        return bCmds;
    }

    /**
     * 解析数据接收到的字串
     * @param strData
     */
    public void protocolAnalyse(String strData) {
        if (null == strData || strData.length() <= 0) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() data: " + strData + " m_read_sbuff: " + m_read_sbuff);
            return;
        }

        m_read_sbuff.append(strData);

        String commondData; // 指令数据部分

        try {
            // 14 characters is the shortest text that can hold a frame start, length and end
            // marker. Anything shorter waits for more input.
            while (m_read_sbuff.length() >= 14) {
                // This is a plain text search, so "02" could match across two bytes. The length
                // and end-marker checks below catch such a false start and move past it.
                int iCmdStartPos = m_read_sbuff.indexOf("02");
                if (iCmdStartPos < 0) {
                    // With no possible frame start, nothing in the buffer can ever be used, so all
                    // of it is dropped.
                    m_read_sbuff.delete(0, m_read_sbuff.length());
                    return;
                }

                int iCmdEndPos = m_read_sbuff.indexOf("03");
                if (iCmdEndPos < 0) {
                    return;
                }
                // The first "03" needs four characters after its start: itself plus the XOR byte.
                // Otherwise, wait for more data.
                if (m_read_sbuff.length() < (iCmdEndPos + 4)) {
                    return;
                }
                
                // Drops the text before the frame start, so the length field can be read at a
                // fixed offset.
                m_read_sbuff.delete(0, iCmdStartPos);
                int iCmdLength = Integer.valueOf(m_read_sbuff.substring(2, 4), 16);
                // Frame characters are 2 for 0x02, 2 for the length, 2L for the body, 2 for 0x03
                // and 2 for the XOR. Example: L=5 gives 18.
                int iFullCmdLength = iCmdLength * 2 + 8;
                if (m_read_sbuff.length() < iFullCmdLength) {
                    // 取到的数据不足一条完整指令的数据
                    return;
                }

                commondData = m_read_sbuff.substring(0, iFullCmdLength);
                // The frame counts as whole only when "03" sits exactly where the length says. It
                // is then parsed using the command pair that is current at this moment.
                if (commondData.substring(commondData.length() - 4, commondData.length() - 2).equals("03")) {
                    commondAnalyse(m_iCmdType, m_iNextCmd, commondData);
                    // The parsed frame is removed and the loop continues with whatever follows.
                    // When nothing follows, the buffer is emptied and parsing stops.
                    if (m_read_sbuff.length() > commondData.length()) {
                        m_read_sbuff.delete(0, commondData.length());
                    } else {
                        m_read_sbuff.delete(0, m_read_sbuff.length());
                        return;
                    }
                } else {
                    // 判断结束符缺失
                    iCmdStartPos = m_read_sbuff.indexOf("02", 2);
                    if (iCmdStartPos < 0) {
                        m_read_sbuff.delete(0, m_read_sbuff.length());
                        return;
                    }

                    m_read_sbuff.delete(0, iCmdStartPos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != m_read_sbuff) {
                m_read_sbuff.delete(0, m_read_sbuff.length());
            }
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() Exception e: " + e);
        }
    }
    
    /**
     * 解析数据接收到的字串，不带下一命令
     * @param iCmdType 当前指令
     * @param cmdData 指令数据
     */
    public void commondAnalyse(int iCmdType, String cmdData) {
        commondAnalyse(iCmdType, DriveSnake.CMD_INVALID, cmdData);
    }

    /**
     * 电机板数据解析
     * @param iCmdType 当前指令
     * @param nextCmdType 备份缓存指令
     * @param cmdData 
     */
    private void commondAnalyse(int iCmdType, int nextCmdType, String cmdData) {
        if (iCmdType != CMD_QUERY_GOODS_SELF) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() cmdType: " + iCmdType + " nextCmdType: " + nextCmdType + " cmdData: " + cmdData);
        }
        int iCmdLength = cmdData.length(); // 指令数据部分长度
        
        // Frames of 18 to 30 characters (length byte 5 to 11) are accepted. Anything else is
        // dropped, and the writer is still freed so sending does not stall.
        if (iCmdLength < 18 || iCmdLength > 30) {
            m_WriteThread.setBusy(false);
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() iCmdLength: " + iCmdLength);
            return;
        }
                
        // The checksum covers the characters from the id (index 6) up to the checksum byte, which
        // sits 6 characters from the end. On a mismatch the writer is freed but the command pair
        // is kept.
        String asciiSum = cmdData.substring(6, iCmdLength - 6); // 数据校验部分
        String strCheck = DriveUtility.getChecksumHex(asciiSum);
        
        if (!((cmdData.substring(iCmdLength - 6, iCmdLength - 4)).equalsIgnoreCase(strCheck))) {
            // 校验错误
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() strCheck: " + strCheck);
            m_WriteThread.setBusy(false);
            return;
        }

        // Cleared before branching. The follow-up helpers called below set their own new values,
        // and a later reset here would overwrite them.
        m_iCmdType = CMD_INVALID;
        m_iNextCmd = CMD_INVALID;

        String name = cmdData.substring(4, 6);

        if (name.equals("01")) {
            // 详细状态
            String dataStatus = cmdData.substring(8, 10);
            if ("46".equals(dataStatus)) {
                m_iQueryStatus = STATUS_FREE;
            } else if ("42".equals(dataStatus)) {
                m_iQueryStatus = STATUS_BUSY;
            }
            // Three-byte error code. The branches below treat 0x0400, 0x0800, 0x1000 and 0x1003 as
            // failures.
            long lErrCode = DriveUtility.hexStringToDecimal(cmdData.substring(10, 16));
            
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", 
                    "commondAnalyse() m_iQueryStatus: " + m_iQueryStatus + " nextCmdType: "+ nextCmdType +" lErrCode: " + lErrCode  + " getSlotNo: " + m_currentSendMsg.getSlotNo());
            
            // Select chain. A free board with a non-failure code goes on to the goods query. A
            // failure code gives SELECT_FAIL, and a busy board gives SELECT_BUSY.
            if (CMD_SELECT_SLOTNO == nextCmdType) {
                m_currentSendMsg.setErrCode((int)lErrCode);
                if (STATUS_FREE == m_iQueryStatus) {
                    // 电机板可用
                    if (0x0400 == lErrCode) {
                        sendMessage(CMD_SELECT_SLOTNO, m_currentSendMsg.getSlotNo(), SELECT_FAIL, new MsgToSend(m_currentSendMsg));
                        m_WriteThread.setBusy(false);
                    } else if (0x0800 == lErrCode) {
                        sendMessage(CMD_SELECT_SLOTNO, m_currentSendMsg.getSlotNo(), SELECT_FAIL, new MsgToSend(m_currentSendMsg));
                        m_WriteThread.setBusy(false);
                    } else if (0x1000 == lErrCode) {
                        sendMessage(CMD_SELECT_SLOTNO, m_currentSendMsg.getSlotNo(), SELECT_FAIL, new MsgToSend(m_currentSendMsg));
                        m_WriteThread.setBusy(false);
                    } else if (0x1003 == lErrCode) {
                        sendMessage(CMD_SELECT_SLOTNO, m_currentSendMsg.getSlotNo(), SELECT_FAIL, new MsgToSend(m_currentSendMsg));
                        m_WriteThread.setBusy(false);
                    } else {
                        // The writer must be freed first, because selectQueryGoods sends nothing
                        // while the writer is busy.
                        m_WriteThread.setBusy(false);
                        selectQueryGoods(m_currentSendMsg.getSlotNo());
                    }
                } else {
                    // 电机板忙
                    sendMessage(CMD_SELECT_SLOTNO, m_currentSendMsg.getSlotNo(), SELECT_BUSY, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                }
            } else if (CMD_SHIP == nextCmdType) {
                if (STATUS_FREE == m_iQueryStatus) {
                    if (0x0400 == lErrCode) {
                        m_bShipStatus = SHIP_STATUS_FAIL;
                        MsgToSend data = new MsgToSend(m_currentSendMsg);
                        data.setErrCode((int)lErrCode);
                        data.setSlotNo(m_iShipSlotNo);
                        sendMessage(CMD_QUERY_SHIP_STATUS, m_iShipSlotNo, SHIP_STATUS_FAIL, data);
                        m_WriteThread.setBusy(false);
                    } else if (0x0800 == lErrCode) {
                        m_bShipStatus = SHIP_STATUS_FAIL;
                        MsgToSend data = new MsgToSend(m_currentSendMsg);
                        data.setErrCode((int)lErrCode);
                        data.setSlotNo(m_iShipSlotNo);
                        sendMessage(CMD_QUERY_SHIP_STATUS, m_iShipSlotNo, SHIP_STATUS_FAIL, data);
                        m_WriteThread.setBusy(false);
                    } else if (0x1000 == lErrCode) {
                        m_bShipStatus = SHIP_STATUS_FAIL;
                        MsgToSend data = new MsgToSend(m_currentSendMsg);
                        data.setErrCode((int)lErrCode);
                        data.setSlotNo(m_iShipSlotNo);
                        sendMessage(CMD_QUERY_SHIP_STATUS, m_iShipSlotNo, SHIP_STATUS_FAIL, data);
                        m_WriteThread.setBusy(false);
                    } else if (0x1003 == lErrCode) {
                        m_bShipStatus = SHIP_STATUS_FAIL;
                        MsgToSend data = new MsgToSend(m_currentSendMsg);
                        data.setErrCode((int)lErrCode);
                        data.setSlotNo(m_iShipSlotNo);
                        sendMessage(CMD_QUERY_SHIP_STATUS, m_iShipSlotNo, SHIP_STATUS_FAIL, data);
                        m_WriteThread.setBusy(false);
                    } else {
                        // Freed before the goods query for the same reason as in the select chain.
                        m_WriteThread.setBusy(false);
                        shipQueryGoods(m_iShipSlotNo);
                    }
                } else {
                    // 电机板忙
                    m_bShipStatus = SHIP_STATUS_FAIL;
                    MsgToSend data = new MsgToSend(m_currentSendMsg);
                    data.setErrCode((int)lErrCode);
                    data.setSlotNo(m_iShipSlotNo);
                    sendMessage(CMD_QUERY_SHIP_STATUS, m_iShipSlotNo, SHIP_STATUS_FAIL, data);
                    m_WriteThread.setBusy(false);
                }
            } else if (CMD_QUERY_SHIP_STATUS == nextCmdType) {
                if (STATUS_FREE == m_iQueryStatus) {
                    // 电机可用
                    removeQueryShipStatus();
                    if (0x0400 == lErrCode || 0x0800 == lErrCode || 0x1000 == lErrCode || 0x1003 == lErrCode) {
                        if (m_bShipStatus == SHIP_STATUS_FAIL) {
                            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyse", "CMD_QUERY_SHIP_STATUS() SHIP_STATUS_FAIL");
                        } else {
                            m_currentSendMsg.setErrCode((int)lErrCode);
                            
                            m_bShipStatus = SHIP_STATUS_FAIL;
                            MsgToSend datas = new MsgToSend(m_currentSendMsg);
                            datas.setErrCode((int)lErrCode);
                            datas.setSlotNo(m_iShipSlotNo);
                            sendMessage(CMD_QUERY_SHIP_STATUS, m_iShipSlotNo, SHIP_STATUS_FAIL, 
                                    datas);
                        }
                    } else {
                        if (m_bShipStatus == SHIP_STATUS_SUCCESS) {
                            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyse", "CMD_QUERY_SHIP_STATUS() SHIP_STATUS_SUCCESS");
                        } else {
                            // 也出货成功，补货道信息进去
                            MsgToSend datas = new MsgToSend(m_currentSendMsg);

                            //查询货道所有正常
                            datas.setErrCode(0);
                            datas.setSlotNo(m_iShipSlotNo);
                            // With the drop sensor enabled, m_bShipStatus stays SHIPING here. The
                            // success report is left to DropCheckConrol.
                            if (DropCheckConrol.getInstance().isDropSensorCheck()) {
                                //取货检测使能
                                DropCheckConrol.getInstance().reqReadStatusShip(datas);
                            } else {
                                //取货检测关闭，只需检测出货结果
                                m_bShipStatus = SHIP_STATUS_SUCCESS;
                                sendMessage(CMD_QUERY_SHIP_STATUS, m_iShipSlotNo, SHIP_STATUS_SUCCESS, datas);
                            }
                        }
                    }
                }

                m_WriteThread.setBusy(false);
            } else if (CMD_SHIP_TEST == nextCmdType) {
                if (STATUS_FREE == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    if (DropCheckConrol.getInstance().isDropSensorCheck()) {
                        m_bCleaningCheck = true;
                        DropCheckConrol.getInstance().reqCleanStatusShipTest(new MsgToSend(m_currentSendMsg));
                    } else {
                        shipTest(m_currentSendMsg.getSlotNo());
                    }
                } else {
                    // 电机板忙
                    m_bShipTestStatus = SHIP_STATUS_FAIL;
                    MsgToSend data = new MsgToSend(m_currentSendMsg);
                    data.setErrCode((int)lErrCode);
                    data.setSlotNo(m_iShipSlotNoTest);
                    sendMessage(CMD_QUERY_SHIP_TEST_STATUS, m_iShipSlotNoTest, SHIP_STATUS_FAIL, data);
                    m_WriteThread.setBusy(false);
                }
            } else if (CMD_QUERY_SHIP_TEST_STATUS == nextCmdType) {

                if (STATUS_FREE == m_iQueryStatus) {
                    // 电机可用
                    removeQueryShipTestStatus();
                    if (0x0400 == lErrCode || 0x0800 == lErrCode || 0x1000 == lErrCode || 0x1003 == lErrCode) {
                        if (m_bShipTestStatus == SHIP_STATUS_FAIL) {
                            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyse", "CMD_QUERY_SHIP_TEST_STATUS() SHIP_STATUS_FAIL");
                        } else {
                            m_bShipTestStatus = SHIP_STATUS_FAIL;
                            MsgToSend data = new MsgToSend(m_currentSendMsg);
                            data.setErrCode((int)lErrCode);
                            data.setSlotNo(m_iShipSlotNoTest);
                            sendMessage(CMD_QUERY_SHIP_TEST_STATUS, m_iShipSlotNoTest, SHIP_STATUS_FAIL, data);
                        }
                    } else {
                        if (m_bShipTestStatus == SHIP_STATUS_SUCCESS) {
                            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyse", "CMD_QUERY_SHIP_TEST_STATUS() SHIP_STATUS_SUCCESS");
                        } else {
                            // 也出货成功，补货道信息进去
                            MsgToSend datas = new MsgToSend(m_currentSendMsg);

                            //查询货道所有正常
                            datas.setErrCode(0);
                            datas.setSlotNo(m_iShipSlotNoTest);
                            if (DropCheckConrol.getInstance().isDropSensorCheck()) {
                                //取货检测使能
                                DropCheckConrol.getInstance().reqReadStatusShipTest(datas);
                            } else {
                                //取货检测关闭，只需检测出货结果
                                m_bShipTestStatus = SHIP_STATUS_SUCCESS;
                                sendMessage(CMD_QUERY_SHIP_TEST_STATUS, m_iShipSlotNoTest, SHIP_STATUS_SUCCESS, datas);
                            }
                        }
                    }
                }

                m_WriteThread.setBusy(false);
            } else {
                m_WriteThread.setBusy(false);
            }

            // Every status reply, in any branch, also posts a general report with the status in
            // arg1 and the error code in arg2.
            sendMessage(CMD_QUERY_STATUS, m_iQueryStatus, (int)lErrCode, null);
        } else if (name.equals("02")) {
            // 选货和出货指令回复
            // 回复的货道号
            int iSlotNo = Integer.parseInt(cmdData.substring(8, 10), 16);
            // 回复数据
            String strData1 = cmdData.substring(10, 12);
           
            if (CMD_SHIP == iCmdType) {
                m_currentSendMsg.setSlotNo(iSlotNo);
                // "4F" means the board accepted the frame. The ship becomes SHIPING, the board is
                // marked busy so isCannotShipNext holds, and status polling begins. Any other
                // value fails the ship.
                if ("4F".equalsIgnoreCase(strData1)) {
                    //成功接收出货命令
                    m_bShipStatus = SHIP_STATUS_SHIPING;
                    m_iQueryStatus = STATUS_BUSY;
                    m_WriteThread.setBusy(false);
                    reqQueryShipStatusDelay();
                } else if ("52".equalsIgnoreCase(strData1)) {
                    m_bShipStatus = SHIP_STATUS_FAIL;
                    sendMessage(CMD_QUERY_SHIP_STATUS, m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                } else {
                    m_bShipStatus = SHIP_STATUS_FAIL;
                    sendMessage(CMD_QUERY_SHIP_STATUS, m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                }
            } else if (CMD_SHIP_TEST == iCmdType) {
                m_currentSendMsg.setSlotNo(iSlotNo);
                // Forced-ship counterpart: acceptance starts ship-test polling, and any other
                // value fails the test.
                if ("4F".equalsIgnoreCase(strData1)) {
                    m_bShipTestStatus = SHIP_STATUS_SHIPING;
                    m_iQueryStatus = STATUS_BUSY;
                    m_WriteThread.setBusy(false);
                    reqQueryShipTestStatusDelay();
                } else if ("52".equalsIgnoreCase(strData1)) {
                    m_bShipTestStatus = SHIP_STATUS_FAIL;
                    sendMessage(CMD_QUERY_SHIP_TEST_STATUS, m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                } else {
                    m_bShipTestStatus = SHIP_STATUS_FAIL;
                    sendMessage(CMD_QUERY_SHIP_TEST_STATUS, m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                }
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (name.equals("03")) {
            // 读温度
            StringBuffer sbTemp = new StringBuffer();

            // 1, 2货道
            short value = DriveUtility.hex2StringToDecimal(cmdData.substring(8, 10));
            // 5, 6货道
            short value2 = DriveUtility.hex2StringToDecimal(cmdData.substring(12, 14));
            
            // 127 in both zones is treated as no reading. If either zone reads something else,
            // m_bHaveTemp is set and the next poll interval shortens to 10 s.
            if (127 == value && 127 == value2) {
                m_bHaveTemp = false;
            } else {
                m_bHaveTemp = true;
            }

            // Only values from -9 to 79 that are not 127 are kept. Example: readings 5 and 127
            // report "5"; 5 and 7 report "5|7"; if neither is kept, the report is an empty string.
            if (value != 127 && value > -10 && value < 80) {
                sbTemp.append(value);
            }

            if (value2 != 127 && value2 > -10 && value2 < 80) {
                if (sbTemp.length() > 0) {
                    sbTemp.append("|");
                }
                sbTemp.append(value2);
            }

            sendMessage(CMD_READ_CURRENT_TEMP, m_iId, -1, sbTemp.toString());
            m_WriteThread.setBusy(false);
        } else if (name.equals("04")) {
            // 照明灯
            String str1 = cmdData.substring(8, 12);
            if (CMD_LED_OFF == iCmdType) {
                if ("4F4B".equalsIgnoreCase(str1)) {
                    // 发成功
                    m_bIsLedOn = false;
                    sendMessage(CMD_LED_OFF, 1, -1, null);
                } else {
                    // 发送失败
                    sendMessage(CMD_LED_OFF, -1, -1, null);
                }
                m_WriteThread.setBusy(false);
            } else if (CMD_LED_ON == iCmdType) {
                if ("4F4B".equalsIgnoreCase(str1)) {
                    // 发成功
                    m_bIsLedOn = true;
                    sendMessage(CMD_LED_ON, 1, -1, null);
                } else {
                    // 发送失败
                    sendMessage(CMD_LED_ON, -1, -1, null);
                }
                m_WriteThread.setBusy(false);
            } else {
                m_WriteThread.setBusy(false);
            }

        } else if (name.equals("05")) {
            // 设置加热制冷
            String str1 = cmdData.substring(8, 12);
            
            int iStatusSet = -1;
            if ("4F4B".equalsIgnoreCase(str1)) {
                // 成功
                m_bHeatCoolSeted = true;
                iStatusSet = 1;
            }
            
            if (CMD_COOL_TEMP_MODE == iCmdType) {
                sendMessage(CMD_COOL_TEMP_MODE, iStatusSet, -1, null);
            } else if (CMD_HEAT_TEMP_MODE == iCmdType) {
                sendMessage(CMD_HEAT_TEMP_MODE, iStatusSet, -1, null);
            } else if (CMD_COOL_LEFT_TEMP_MODE == iCmdType) {
                sendMessage(CMD_COOL_LEFT_TEMP_MODE, iStatusSet, -1, null);
            } else if (CMD_COOL_RIGHT_TEMP_MODE == iCmdType) {
                sendMessage(CMD_COOL_RIGHT_TEMP_MODE, iStatusSet, -1, null);
            } else if (CMD_HEAT_LEFT_TEMP_MODE == iCmdType) {
                sendMessage(CMD_HEAT_LEFT_TEMP_MODE, iStatusSet, -1, null);
            } else if (CMD_HEAT_RIGHT_TEMP_MODE == iCmdType) {
                sendMessage(CMD_HEAT_RIGHT_TEMP_MODE, iStatusSet, -1, null);
            } else if (CMD_COOL_LEFT_HEAT_RIGHT_TEMP_MODE == iCmdType) {
                sendMessage(CMD_COOL_LEFT_HEAT_RIGHT_TEMP_MODE, iStatusSet, -1, null);
            } else if (CMD_HEAT_LEFT_COOL_RIGHT_TEMP_MODE == iCmdType) {
                sendMessage(CMD_HEAT_LEFT_COOL_RIGHT_TEMP_MODE, iStatusSet, -1, null);
            } else if (CMD_HEAT_COOL_NONE_MODE == iCmdType) {
                sendMessage(CMD_HEAT_COOL_NONE_MODE, iStatusSet, -1, null);
            }
            m_WriteThread.setBusy(false);
        } else if (name.equals("06")) {
            // 设置加热制冷参数
            String str1 = cmdData.substring(8, 12);
            int iStatusSet = -1;
            if ("4F4B".equalsIgnoreCase(str1)) {
                // 成功
                iStatusSet = 1;
            }

            sendMessage(CMD_COOL_HEAT_DETAIL_PARAME, iStatusSet, -1, null);
            m_WriteThread.setBusy(false);
        } else if (name.equals("07")) {
            // 货道信息
            String str1 = cmdData.substring(8, 10);
            int iStatus = -1;
            if ("46".equals(str1)) {
                // 有货
                iStatus = 1;
            } else if ("45".equals(str1)) {
                // 货道错误
                iStatus = 2;
            } else if ("56".equals(str1)) {
                // 无货
                iStatus = 3;
            }
            
            // Set when this reply has already passed the writer on to a new ship frame. In that
            // case the writer must not be freed at the end, because the freshly sent frame is now
            // in flight.
            boolean blOpenOther = false; // 是否已转入后续指令

            // Select chain: each goods code becomes the matching SELECT_* result, with SELECT_FAIL
            // for unknown codes.
            if (CMD_SELECT_SLOTNO == nextCmdType) {
                if (1 == iStatus) {
                    // 有货(可用)
                    sendMessage(CMD_SELECT_SLOTNO, m_currentSendMsg.getSlotNo(), SELECT_SUCCESS, new MsgToSend(m_currentSendMsg));
                } else if (2 == iStatus) {
                    // 货道错误
                    sendMessage(CMD_SELECT_SLOTNO, m_currentSendMsg.getSlotNo(), SELECT_SLOT_ERR, new MsgToSend(m_currentSendMsg));
                } else if (3 == iStatus) {
                    // 缺货
                    sendMessage(CMD_SELECT_SLOTNO, m_currentSendMsg.getSlotNo(), SELECT_SLOT_SOLD_OUT, new MsgToSend(m_currentSendMsg));
                } else {
                    sendMessage(CMD_SELECT_SLOTNO, m_currentSendMsg.getSlotNo(), SELECT_FAIL, new MsgToSend(m_currentSendMsg));
                }
            } else if (CMD_SHIP == nextCmdType) {
                // Anything but goods present fails the ship. The writer is then freed by the check
                // at the end of this branch.
                if (1 != iStatus) {
                    m_bShipStatus = SHIP_STATUS_FAIL;
                    sendMessage(CMD_QUERY_SHIP_STATUS, m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                } else {
                    // Freed before sending, because ship(int) and shipTest(int) send nothing while
                    // the writer is busy.
                    m_WriteThread.setBusy(false);
                    if (DropCheckConrol.getInstance().isDropSensorCheck()) {
                        m_bCleaningCheck = true;
                        DropCheckConrol.getInstance().reqCleanStatusShip(new MsgToSend(m_currentSendMsg));
                    } else {
                        ship(m_currentSendMsg.getSlotNo());
                    }
                    blOpenOther = true;
                }
            } else if (CMD_SHIP_TEST == nextCmdType) {
                if (1 != iStatus) {
                    m_bShipTestStatus = SHIP_STATUS_FAIL;
                    sendMessage(CMD_QUERY_SHIP_TEST_STATUS, m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                } else {
                    m_WriteThread.setBusy(false);
                    if (DropCheckConrol.getInstance().isDropSensorCheck()) {
                        m_bCleaningCheck = true;
                        DropCheckConrol.getInstance().reqCleanStatusShipTest(new MsgToSend(m_currentSendMsg));
                    } else {
                        shipTest(m_currentSendMsg.getSlotNo());
                    }
                    blOpenOther = true;
                }
            }

            // 发送自动检测消息
            if (CMD_QUERY_GOODS_SELF == iCmdType || CMD_QUERY_GOODS == iCmdType) {
                m_bQueryData = true;
                TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() 07 QSlotNo: " + m_iQuerySlotNo + " status: " + iStatus);
                sendMessage(iCmdType, m_iQuerySlotNo, iStatus, null);
            }

            // Chains that went on to a ship frame skip this release, so that frame stays marked as
            // pending.
            if (!blOpenOther) {
                m_WriteThread.setBusy(false);
            }
        } else if (name.equals("08")) {
            // 卖完锁货道
            String str1 = cmdData.substring(8, 12);
            int iStatusSet = -1;
            if ("4F4B".equalsIgnoreCase(str1)) {
                // 成功
                iStatusSet = 1;
            }

            if (CMD_SET_SELL_LASTONE == iCmdType) {
                sendMessage(CMD_SET_SELL_LASTONE, iStatusSet, -1, null);
            } else if (CMD_SET_NOT_SELL_LASTONE == iCmdType) {
                sendMessage(CMD_SET_NOT_SELL_LASTONE, iStatusSet, -1, null);
            }
            m_WriteThread.setBusy(false);

        } else if (name.equals("0A")) {
            // 查询货道是否存在
            String str1 = cmdData.substring(8, 12);
            TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "commondAnalyse", "m_iMaxSlotNo: " + m_iMaxSlotNo + " status: " + str1 + " getSlotNo: " + m_currentSendMsg.getSlotNo()
                    + " m_bQueryingAllSlotNo: " + m_bQueryingAllSlotNo);

            if ("4F4B".equalsIgnoreCase(str1)) {
                // 成功
                if (m_currentSendMsg.getSlotNo() > m_iMaxSlotNo) {
                    m_iMaxSlotNo = m_currentSendMsg.getSlotNo();
                }

                sendMessage(CMD_QUERY_SLOTNO_EXISTS, m_currentSendMsg.getSlotNo(), 0, null);
            } else if ("4552".equalsIgnoreCase(str1)) {
                // 失败
                sendMessage(CMD_QUERY_SLOTNO_EXISTS, m_currentSendMsg.getSlotNo(), 9999, null);
            }
            
            // Any answer at all ends the batch retry timer in sendCmdGetData, and the writer is
            // freed before the scan continues.
            m_bHaveSlotInfo = true;
            m_WriteThread.setBusy(false);

            // While a batch scan runs, each answer queries the next slot, up to 45, and then
            // clears the scan flag. A busy writer drops the next query, and only the 10 s retry
            // timer can restart it, as long as that timer has not been stopped.
            if (m_bQueryingAllSlotNo) {
                if (m_currentSendMsg.getSlotNo() < 45) {
                    m_currentSendMsg.setSlotNo(m_currentSendMsg.getSlotNo() + 1);
                    querySlotExists(CMD_QUERY_SLOTNO_EXISTS, m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp(), m_currentSendMsg.getSlotNo());
                } else {
                    m_bQueryingAllSlotNo = false;
                }
            }

        } else if (name.equals("14")) {
            // 设置驱动板地址
            String strSlotNo = cmdData.substring(6, 8);
            int iSlotNo = Integer.parseInt(strSlotNo, 16);
            String str1 = cmdData.substring(8, 12);
            int iStatusSet = -1;
            if ("4F4B".equalsIgnoreCase(str1)) {
                // 成功
                iStatusSet = 1;
            }

            sendMessage(CMD_SET_BOARD_ADDR, iStatusSet, iSlotNo, null);
            m_WriteThread.setBusy(false);

        } else {
            // Unknown command bytes still free the writer, so an unexpected reply cannot block all
            // later sends.
            m_WriteThread.setBusy(false);
        }
    }
}
