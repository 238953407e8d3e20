/*
 * Holds the numeric code tables for the board (board kinds, button and key states, spring, lift,
 * ERR_CODE, COFF and snake error codes, temperature modes) and a lazily created singleton that
 * owns one background HandlerThread. initialize() starts that thread once; when its Looper is
 * ready, the thread builds the shared static BoardHandler on itself and asks the ComponentSeriport
 * component, through CC, to write a fixed hex frame to serial port 1. deInitialize() clears
 * pending messages, quits the looper and resets the init flag so initialize() can run again. A
 * CrashHandler on the thread clears the same state after an uncaught exception and starts a
 * replacement thread, which repeats the startup write.
 */
package com.tallanor.cpt_board;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.tallanor.tools.utils.TcnUtility;

import java.util.concurrent.CopyOnWriteArrayList;

public class BoardControl {
    // 调试TAG
    private static final String TAG = "BoardControl";
    /**
     * Board-kind codes from 5 to 10; each of the six values is distinct, so one int names exactly
     * one kind.
     */
    public static final int BOARD_SPRING = 5;
    public static final int BOARD_LATTICE = 6;
    public static final int BOARD_COFF = 8;
    public static final int BOARD_COFF_NEW = 10;

    public static final int BOARD_SNAKE = 9;
    public static final int BOARD_ELEVATOR = 7;

    // 按键相关
    public static final int BUTTON_COOL = 0;
    public static final int BUTTON_HOT = 1;
    public static final int BUTTON_NORMAL_TEMP = 2;
    /**
     * Button states are single bits 1, 2, 4 and 8, unlike the temperature choices 0 to 2 above, so
     * an OR of two stays readable, e.g. BUTTON_NORMAL|BUTTON_PRESS = 10 keeps bits 2 and 8.
     */
    public static final byte BUTTON_EMPTY = 1;
    public static final byte BUTTON_NORMAL = 2;
    public static final byte BUTTON_PERPARE = 4;
    public static final byte BUTTON_PRESS = 8;

    /**
     * These two are negative, so they can never equal any of the non-negative codes declared
     * below.
     */
    public static final int ERROR_LIFT_CODE_WAIT_TAKE_GOODS = -2;
    public static final int ERROR_CODE_BUSY = -10;
    /**
     * 0x10 is 16 and 0xFF is 255, the highest value one unsigned byte can hold.
     */
    public static final int ERROR_CODE_16 = 0x10;// 没有找到货道或者货道为禁用态。

    public static final int ERROR_CODE_255 = 0xFF;// 非法货道,货道信息错误
    /**
     * Code families reuse numbers: 0 means OK both here and in ERROR_LIFT_CODE_0, and 50 or 51
     * carry different meanings in the spring, lift and ERR_CODE sets, so a code only makes sense
     * together with the family it came from.
     */
    public static final int ERROR_SPRING_CODE_0 = 0;// OK
    public static final int ERROR_SPRING_CODE_1 = 1;// 出货马达堵转
    public static final int ERROR_SPRING_CODE_2 = 2;// 无此出货马达

    public static final int ERROR_SPRING_CODE_32 = 0x20;// 货道有货故障

    public static final int ERROR_SPRING_CODE_4 = 4;// 超时未到位
    public static final int ERROR_SPRING_CODE_3 = 3;// 红外检测故障
    public static final int ERROR_SPRING_CODE_19 = 19;// 升降门有货

    public static final int ERROR_SPRING_CODE_33 = 33;// 升降门商品未取走或红外检测故障
    public static final int ERROR_SPRING_CODE_34 = 34;// 升降门初始位置非上升到位
    public static final int ERROR_SPRING_CODE_35 = 35;// 升降门非上升到位且无商品
    public static final int ERROR_SPRING_CODE_49 = 49;//红外挡住，售货机异常
    public static final int ERROR_SPRING_CODE_51 = 51;//升降机下降后红外挡住
    public static final int ERROR_SPRING_CODE_64 = 64;//通道电机疑似被卡

    public static final int ERROR_SPRING_CODE_17 = 17;//出货马达异常，货道有货，但不能出货
    public static final int ERROR_SPRING_CODE_67 = 67;//取货通道电机异常

    public static final int ERROR_SPRING_CODE_18 = 18;//出货异常，通道内有货
    public static final int ERROR_SPRING_CODE_65 = 65;//红外关闭异常，通道内有货
    public static final int ERROR_SPRING_CODE_48 = 48;//售货机门已打开

    public static final int ERROR_SPRING_CODE_66 = 66;//货道为禁用态状态(用户自己设定不能出货货道)
    public static final int ERROR_SPRING_CODE_86 = 86;//通道电机疑似被卡
    public static final int ERROR_SPRING_CODE_87 = 87;//货道为禁用态状态(用户自己设定不能出货货道)
    public static final int ERROR_SPRING_CODE_50 = 50;//升降机不在初始位置(门已关)
    public static final int ERROR_SPRING_CODE_80 = 80;//升降机不在初始位置(门已开)
    public static final int ERROR_SPRING_CODE_90 = 90;//升降机上升后，货道无商品
    public static final int ERROR_SPRING_CODE_81 = 81;//升降机不在初始位置(门已开)
    public static final int ERROR_SPRING_CODE_84 = 84;//升降机不在初始位置(门已开)
    public static final int ERROR_SPRING_CODE_82 = 82;//升降机下降回复阶段没有检测到商品被拿走
    public static final int ERROR_SPRING_CODE_83 = 83;//升降机下降回复阶段有检测到商品被拿走
    public static final int ERROR_SPRING_CODE_91 = 91;//升降机正常下降均没有检测到商品被拿走

    public static final int ERROR_LIFT_CODE_0 = 0;// OK
    public static final int ERROR_LIFT_CODE_1 = 1;
    public static final int ERROR_LIFT_CODE_2 = 2;// 出货马达堵转
    public static final int ERROR_LIFT_CODE_3 = 3;// 没有商品信号 或 商品检测时间超时
    public static final int ERROR_LIFT_CODE_4 = 4;// 升降马达堵转 -物品放不下
    public static final int ERROR_LIFT_CODE_5 = 5;// 升降移动故障
    public static final int ERROR_LIFT_CODE_6 = 6;// 升降马达启动失败
    public static final int ERROR_LIFT_CODE_7 = 7;// 升降移动故障
    public static final int ERROR_LIFT_CODE_8 = 8;// 无挡片输入超时
    public static final int ERROR_LIFT_CODE_9 = 9;// 降降位置零点开关(挡片)故障
    public static final int ERROR_LIFT_CODE_10 = 10; // 下降到位时没有检测到商品

    public static final int ERROR_LIFT_CODE_100 = 100;// 等待动作完成
    public static final int ERROR_LIFT_CODE_101 = 101; // 拿走检测，无商品拿走

    /**
     * The suffix does not match the value: ERROR_LIFT_CODE_10i holds 11 and ERROR_LIFT_CODE_20i
     * holds 21, so compare by value rather than by reading the name.
     */
    public static final int ERROR_LIFT_CODE_10i = 11; // 去往提货口；挡片故障
    public static final int ERROR_LIFT_CODE_20i = 21; // 去往提货口，没有商品信号

    public static final int ERROR_LIFT_CODE_20 = 20; // 去往提货口，挡片故障
    public static final int ERROR_LIFT_CODE_30 = 30; // 升降机正在运行

    public static final int ERROR_LIFT_CODE_31 = 31; // 拿货检测 ,拿走商品，离开物品零点开关
    public static final int ERROR_LIFT_CODE_32 = 32; // 拿货检测
                                                     // ,拿走商品，20秒没有关门

    public static final int ERROR_LIFT_CODE_33 = 33; // 拿货检测 ,关门，关门超时

    public static final int ERROR_LIFT_CODE_34 = 34; // 拿货检测移动故障

    public static final int ERROR_LIFT_CODE_35 = 35;// 挡片零点异常

    public static final int ERROR_LIFT_CODE_36 = 36;// 挡片移动故障

    public static final int ERROR_LIFT_CODE_37 = 37;// 拿货检测 ,拿走商品，8秒没有关门

    public static final int ERROR_LIFT_CODE_40 = 40;// 拿货时光栅故障

    public static final int ERROR_LIFT_CODE_41 = 41;// 拿货时缺挡片信号

    public static final int ERROR_LIFT_CODE_42 = 42;// 拿货时缺物品零点开关

    public static final int ERROR_LIFT_CODE_43 = 43;// 拿货时光栅故障 ,参数设定为手机取货

    public static final int ERROR_LIFT_CODE_44 = 44;// 拿货时缺挡片信号 ,参数设定为手机取货

    public static final int ERROR_LIFT_CODE_45 = 45;// 拿货时缺物品零点开关 ,参数设定为手机取货

    public static final int ERROR_LIFT_CODE_46 = 46; // 拿货时缺物品零点开关 ,参数设定为手机取货

    public static final int ERROR_LIFT_CODE_47 = 47;// 拿货时光栅故障 ,参数设定为手机取货

    public static final int ERROR_LIFT_CODE_48 = 48;// 拿货时缺挡片信号 ,参数设定为手机取货

    public static final int ERROR_LIFT_CODE_49 = 49;// 拿货时光栅故障 ,参数设定为手机取货

    public static final int ERROR_LIFT_CODE_50 = 50;
    public static final int ERROR_LIFT_CODE_51 = 51;
    public static final int ERROR_LIFT_CODE_52 = 52;
    public static final int ERROR_LIFT_CODE_53 = 53;
    public static final int ERROR_LIFT_CODE_54 = 54;
    public static final int ERROR_LIFT_CODE_55 = 55;
    public static final int ERROR_LIFT_CODE_56 = 56;
    public static final int ERROR_LIFT_CODE_57 = 57;
    public static final int ERROR_LIFT_CODE_58 = 58;
    public static final int ERROR_LIFT_CODE_59 = 59;
    public static final int ERROR_LIFT_CODE_60 = 60;
    public static final int ERROR_LIFT_CODE_61 = 61;
    public static final int ERROR_LIFT_CODE_64 = 64;
    public static final int ERROR_LIFT_CODE_65 = 65;

    public static final int ERROR_LIFT_CODE_80 = 80;// 传送电机故障

    public static final int ERROR_LIFT_CODE_127 = 127;

    /**
     * ERR_CODE_50, ERR_CODE_51 and ERR_CODE_100 equal ERROR_LIFT_CODE_50, 51 and 100, so one Java
     * switch mixing these families would not compile because of duplicate case labels.
     */
    public static final int ERR_CODE_50 = 50;// 正在自动售货,请稍后操作
    public static final int ERR_CODE_51 = 51;// 货道为禁用态

    public static final int ERR_CODE_100 = 100;// 无匹配的型号
    public static final int ERR_CODE_101 = 101;// 升降机未准备好
    public static final int ERR_CODE_102 = 102;// 售货机还没有启动完毕，请稍后售货
    public static final int ERR_CODE_103 = 103;// 升降机时序异常 升降机未回到初始位置

    /**
     * COFF codes run consecutively from 0 to 14, so each is one fault value, not a bit set; 3 is a
     * single fault, not 1 plus 2.
     */
    public static final int ERR_COFF_CODE_0 = 0;// 正常，没有故障

    public static final int ERR_COFF_CODE_1 = 1;// 冲泡电机故障

    public static final int ERR_COFF_CODE_2 = 2;// 制冰电机故障

    public static final int ERR_COFF_CODE_3 = 3;// 掉杯信号灯故障

    public static final int ERR_COFF_CODE_4 = 4;// 没有冲泡电机

    public static final int ERR_COFF_CODE_5 = 5;// 没有制冰电机

    public static final int ERR_COFF_CODE_6 = 6;// 没有加热

    public static final int ERR_COFF_CODE_7 = 7;// 没有制冷

    public static final int ERR_COFF_CODE_8 = 8;// 没有搅拌电机

    public static final int ERR_COFF_CODE_9 = 9;// 掉杯压杆故障

    public static final int ERR_COFF_CODE_10 = 10;// 落杯电机故障

    public static final int ERR_COFF_CODE_11 = 11;// 托杯电机故障

    public static final int ERR_COFF_CODE_12 = 12;// 水位信号灯故障

    public static final int ERR_COFF_CODE_13 = 13;// 粉盒开关故障

    public static final int ERR_COFF_CODE_14 = 14;// 制冷电机故障

    /**
     * Every nonzero snake code is a single bit from 1 to 4096, so one int can hold several, e.g.
     * ERR_SNAKE_CODE_8|ERR_SNAKE_CODE_32 = 40; 0 has a fault meaning of its own rather than
     * meaning no bits set.
     */
    public static final int ERR_SNAKE_CODE_0 = 0;// 转动超时，货道无货
    public static final int ERR_SNAKE_CODE_1 = 1;// 上下光耦故障
    public static final int ERR_SNAKE_CODE_2 = 2;// 商品检测挡块位置故障
    public static final int ERR_SNAKE_CODE_4 = 4;// 转动时挡片缺挡片信号
    public static final int ERR_SNAKE_CODE_8 = 8;// 货道有货故障
    public static final int ERR_SNAKE_CODE_16 = 16;// 货道红外状态故障
    public static final int ERR_SNAKE_CODE_32 = 32;// 出货转动马达故障
    public static final int ERR_SNAKE_CODE_64 = 64;// 出货后商品被消耗
    public static final int ERR_SNAKE_CODE_128 = 128;// 拿货时光栅故障
    public static final int ERR_SNAKE_CODE_256 = 256;// 拿货后商品被消耗
    public static final int ERR_SNAKE_CODE_512 = 512;// 出货超时未取走商品
    public static final int ERR_SNAKE_CODE_1024 = 1024;// 转动时超时未回零点
    public static final int ERR_SNAKE_CODE_2048 = 2048;// 传动电机故障
    public static final int ERR_SNAKE_CODE_4096 = 4096;// 商品检测螺旋故障

    // 开水阀
    public static final int KEY_COFF_STATUS_NORMAL = 0;
    /**
     * LACK_WATER_CUP is 3 = LACK_WATER|LACK_CUP, and HEATING and COOLING are 4 and 8, so the
     * statuses read as bits; INVALID is -1, which has every bit set, so check it first, since -1 &
     * 4 is 4.
     */
    public static final int KEY_COFF_STATUS_LACK_WATER = 1;
    public static final int KEY_COFF_STATUS_LACK_CUP = 2;
    public static final int KEY_COFF_STATUS_LACK_WATER_CUP = 3;
    public static final int KEY_COFF_STATUS_HEATING = 4;
    public static final int KEY_COFF_STATUS_COOLING = 8;
    public static final int KEY_COFF_STATUS_INVALID = -1;

    // 温控相关
    public static final int TEMP_CONTROL_CLOSE = 0;// 温控关闭
    public static final int TEMP_CONTROL_COOL = 1;// 温控制冷
    public static final int TEMP_CONTROL_HEAT = 2;// 温控加热
    // combox(串口管理)
    private static BoardHandler m_comHandler;
    // 串口组
    public static final int GROUP_SERIPORT_1 = 1;
    public static final int GROUP_SERIPORT_2 = 2;
    public static final int GROUP_SERIPORT_3 = 3;
    public static final int GROUP_SERIPORT_4 = 4;
    /**
     * Created in initialize() and set as the worker thread's uncaught-exception handler.
     */
    private CrashHandler mCrashHandler;
    /**
     * These fields are volatile so a write made on one thread is seen by reads on another without
     * locking; a read followed by a write is still not atomic.
     */
    private volatile boolean m_bShiping = false;
    private volatile boolean m_bIsCannotShipNext = false;
    private volatile boolean m_isTestingSlotNo = false;
    private volatile boolean m_bIsInited = false;
    private volatile Handler m_ReceiveHandler = null;
    private volatile Handler m_SendHandler = null;
    private volatile int m_iCloseDelaySeconds = 120;
    private volatile int m_iCurrentKey = -1;
    private volatile long m_lSnakeLastTimeModify = 0;
    // 测试机器，正北，格子机等临时参数
    private volatile String m_strTemp1 = null;
    private volatile String m_strTemp2 = null;
    private volatile String m_strTemp3 = null;
    private volatile String m_strLiftMode = null;

    // 锁管理货道得灯点亮的
    private CopyOnWriteArrayList<Integer> m_slotNoTestList = null;
    // 格子机中正在售货的格子
    private CopyOnWriteArrayList<Integer> m_lactticeOffList = null;
    // 格子机中设定好的
    private CopyOnWriteArrayList<Integer> m_columSetList = null;
    // 滴锁售货机，机器打开的锁充气状态
    private CopyOnWriteArrayList<Integer> m_slotOpenedList = null;
    // 正在转动的货道
    private CopyOnWriteArrayList<Integer> m_slotSnakeList = null;
    /**
     * The one shared instance, built on the first getInstance() call.
     */
    private static BoardControl m_Instance;
    /**
     * The worker thread; null before initialize(), after deInitialize(), and for a moment inside a
     * crash restart.
     */
    private HandlerThreadBoard mHandlerThread;

    /**
     * Synchronized on the class, so two first calls racing on different threads still create only
     * one instance; later calls just return it.
     */
    public static synchronized BoardControl getInstance() {
        if (m_Instance == null) {
            m_Instance = new BoardControl();
        }
        return m_Instance;
    }

    /**
     * Sets temp1 to "10" on every call, even when already initialized, because the assignment runs
     * before the guard. Only the first call, or the first after deInitialize(), starts a worker;
     * m_comHandler is built later on that thread, so it may still be null when this returns.
     */
    public void initialize() {
        m_strTemp1 = "10";
        if (m_bIsInited) {
            return;
        }
        m_bIsInited = true;
        mHandlerThread = new HandlerThreadBoard("BoardControl");
        mHandlerThread.start();
        mCrashHandler = new CrashHandler();
        mHandlerThread.setUncaughtExceptionHandler(mCrashHandler);
    }

    /**
     * Stops the worker, clears the shared handler and resets m_bIsInited, so a later
     * initialize() call starts a new thread.
     */
    public void deInitialize() {
        if (mHandlerThread != null) {
            // Removes pending messages, quits the looper and nulls mHandlerThread from inside the
            // worker object.
            mHandlerThread.deInitialize();
            mHandlerThread = null;
        }
        mCrashHandler = null;
        m_bIsInited = false;
    }

    /**
     * A later initialize() call overwrites this value with "10" again.
     */
    public void setTemp1(String input) {
        m_strTemp1 = input;
    }

    public String getTemp1() {
        return m_strTemp1;
    }

    /**
     * Messages sent to it run on the Looper of the thread that built it; see
     * HandlerThreadBoard.initialize().
     */
    private class BoardHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 01 is an octal literal, equal to 1.
                case 01:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * start() runs run() on a new thread, which prepares a Looper, calls onLooperPrepared() and
     * then loops until quit().
     */
    private class HandlerThreadBoard extends HandlerThread {

        public HandlerThreadBoard(String name) {
            super(name);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // Resolves to this inner class's private initialize(), not BoardControl.initialize(),
            // so it only creates m_comHandler here and starts no thread.
            initialize();
            Log.i(TAG, "tcn---writeData onLooperPrepared");
            // Runs on the worker each time a worker thread starts, crash restarts included, so the
            // frame is written to serial port 1 once per thread.
            CC.obtainBuilder("ComponentSeriport").setActionName("writeData").addParam("seriport", 1)
                    .addParam("data", TcnUtility.hexStringToBytes("00FF01FE55AA")).build().call();
        }

        @Override
        public void run() {
            // HandlerThread.run() stays in Looper.loop() until quit() is called; only then does
            // the thread end.
            super.run();
        }

        private void initialize() {
            // Built on the worker inside onLooperPrepared(), so the no-argument Handler
            // constructor ties it to this thread's Looper; m_comHandler stays null until this line
            // runs.
            m_comHandler = new BoardHandler();
        }

        /**
         * Clears the shared handler first so no queued message runs, then quits the looper, which
         * drops any messages still waiting.
         */
        public void deInitialize() {
            if (m_comHandler != null) {
                // Passing null removes every pending callback and message of this handler.
                m_comHandler.removeCallbacksAndMessages(null);
                m_comHandler = null;
            }
            if (mHandlerThread != null) {
                mHandlerThread.quit();
                mHandlerThread = null;
            }
        }
    }

    /**
     * Attached to the worker thread, where it restarts the worker after an uncaught exception.
     */
    public class CrashHandler implements Thread.UncaughtExceptionHandler {

        private Thread.UncaughtExceptionHandler mDefaultHandler;

        public CrashHandler() {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            // Logs with the stack trace, then clears the same two fields deInitialize() clears.
            Log.e(TAG, "uncaughtException in " + thread.getName(), e);
            if (mHandlerThread != null) {
                mHandlerThread.quit();
                mHandlerThread = null;
            }
            if (m_comHandler != null) {
                m_comHandler.removeCallbacksAndMessages(null);
                m_comHandler = null;
            }
            // 线程异常后重新创建并启动工作线程
            if (mHandlerThread == null && m_comHandler == null) {
                mHandlerThread = new HandlerThreadBoard("BoardControl");
                mHandlerThread.start();
                mHandlerThread.setUncaughtExceptionHandler(this);
            }
        }

    }
}
