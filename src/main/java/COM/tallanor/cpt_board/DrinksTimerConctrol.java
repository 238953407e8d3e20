/*
 * Decides from a saved JSON schedule whether the drinks machine should be working and whether its
 * LED should be lit, then drives the board through TcnBoardIF parameter writes. updteTime asks the
 * board for parameter 129, loads the schedule into cmxYDControl, and queues M_STATE_* or M_STOP_*
 * messages on m_Handler one second later. handMessageCommon runs those on the handler's thread and
 * chains further messages five seconds later for defogging, temperature and the LED. VendListener
 * keeps isLED and isBLCW in step with board replies, and the handler reads those flags to skip
 * writes the board already reflects. init must run before updteTime, or m_Handler is null when
 * messages are posted.
 */
package com.tallanor.cpt_board;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.CmxYDControl;
import com.tallanor.tools.utils.TiemCalculationUtils;

/**
 * Process-wide controller: the schedule flags are static and the rest of the state lives on the
 * single getInstance object, so every caller shares one view of what the machine should be doing.
 */
public class DrinksTimerConctrol {

    private static final String TAG = "DrinksTimerConctrol";
    /**
     * Created lazily inside the synchronized getInstance, so concurrent first callers still get
     * the same object.
     */
    private static DrinksTimerConctrol m_Instance = null;
    private Context m_context = null;
    /**
     * Stays null until init runs with a non-null context; volatile so a handler set on one thread
     * is seen by threads calling updteTime.
     */
    private volatile Handler m_Handler = null;
    private static int sjModels = -1;
    //LED灯
    private boolean isLED = false;
    /**
     * Like isLED above, this mirrors a bit of the parameter-129 reply (0x8000 here, 0x4000 for
     * isLED) and is only refreshed when VendListener sees a matching event.
     */
    private boolean isBLCW = false;
    /**
     * Set to true by every handled message code and never reset in this class, so after the first
     * scheduled action it stays true.
     */
    public static boolean isDingshi = false;
    /**
     * Values 1 to 9 are used as Message.what and dispatched in handMessageCommon; the public ones
     * can be posted from outside, and the rest are only posted by the handler itself.
     */
    public static final int M_STATE_LED = 1;//开灯
    public static final int M_STOP_LED = 2;//关灯
    public static final int M_STATE_WORK = 3;//开机
    public static final int M_STOP_WORK = 4;//关机
    public static final int M_STATE_MOLDE = 5;//开模式
    public static final int M_STOP_MOLDE = 6;//关模式
    /**
     * Posted only as five-second follow-ups from M_STATE_WORK and M_STOP_WORK in mode 1.
     */
    private static final int M_STATE_GLASS_DEFOGGING = 7;//开除雾 
    private static final int M_STOP_GLASS_DEFOGGING = 8; //关除雾 
    private static final int M_SET_TEMPERATURE = 9;// 设置温度

    //是否有开机时间
    private static boolean Boot_OPEN = false;
    /**
     * Holds the LED verdict from the last updteTime run, while Boot_OPEN holds the working
     * verdict; M_STOP_LED switches the light off only when both are false.
     */
    private static boolean LED_OPEN = false;
    /**
     * Starts as a default object, so the handler's null checks pass before any file is loaded;
     * updteTime replaces it on each successful parse.
     */
    private CmxYDControl cmxYDControl = new CmxYDControl();
    /**
     * Created with the instance but only registered with the board in init.
     */
    private VendListener m_vendListener = new DrinksTimerConctrol.VendListener();
    /**
     * 获取单例
     */
    public static synchronized DrinksTimerConctrol getInstance() {
        if (m_Instance == null) {
            m_Instance = new DrinksTimerConctrol();
        }

        return m_Instance;
    }

    /**
     * Must run on a thread with a Looper, because the handler created here processes every
     * scheduled message on that thread.
     */
    public void init(Context context) {
        // A null context leaves m_Handler unset, so a later updteTime would fail when it posts its
        // first message.
        if (context == null) {
            return;
        }
        m_context = context;
        // The no-argument Handler constructor binds to the calling thread's Looper, so
        // handMessageCommon runs there and not on the thread that calls updteTime.
        m_Handler = new CommunicationHandler();
        // Registration lets board replies to the parameter query made in updteTime update isLED
        // and isBLCW.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    /**
     * 营业时间
     *
     * @param Type
     */
    private void operationalHours(int Type, int state, String showTime) {
        // Forwards only the type, the state (1 for working, 0 for stopped) and the shown time to
        // the UI, filling every other slot with -1 or null.
        TcnBoardIF.getInstance().sendMsgToUI(Type, state, -1, -1, null, showTime, null, null, null);

    }


    /**
     * Sends the parameter-129 query first, but the handlers only see its effect if the board reply
     * updates isLED and isBLCW before the queued messages run about one and six seconds later.
     */
    public void updteTime() {
        //获取值
        TcnBoardIF.getInstance().reqQueryParameters(
                -1,
                129);
        // If the file is missing, empty or parses to no config, nothing is queued and cmxYDControl
        // keeps its previous value.
        String cmxYD_msg = VendFileControl.getInstance().readFile("", "TCN_CONFIG_FILE_CMX_LED");

        if (!TextUtils.isEmpty(cmxYD_msg)) {
            Gson gson = null;
            gson = new Gson();
            // Gson returns null for a literal JSON null and throws on malformed text, so only a
            // parsed object reaches the assignment below.
            CmxYDControl parsed = gson.fromJson(cmxYD_msg, CmxYDControl.class);
            if (parsed == null) {
                return;
            }
            // Stored before the update-time window is checked, so the handler's mode, temperature
            // and cool settings come from this file even when no schedule message is queued.
            cmxYDControl = parsed;
            // Nothing is scheduled unless the update-time entry exists and withinTime accepts its
            // two halves; each time entry must hold at least 11 characters, for example
            // 08:00-22:00 gives start 08:00 (index 0 to 4) and end 22:00 (index 6 to 10), or
            // substring throws.
            if (cmxYDControl.getUpdateTime() != null && cmxYDControl.getUpdateTime().length() > 0 && TiemCalculationUtils.withinTime(cmxYDControl.getUpdateTime().substring(0, 5), cmxYDControl.getUpdateTime().substring(6, 11))) {
                //开关机
                if (null != cmxYDControl.getOpenTime() && cmxYDControl.getOpenTime().length > 0) {
                    // With two or more open windows, only entries 0 and 1 are read, and any
                    // further ones are ignored.
                    if (cmxYDControl.getOpenTime() != null && cmxYDControl.getOpenTime().length > 1) {
                        String customerTimeOn = cmxYDControl.getOpenTime()[0].substring(0, 5);
                        String customerTimeOff = cmxYDControl.getOpenTime()[0].substring(6, 11);
                        String customerTimeOn2 = cmxYDControl.getOpenTime()[1].substring(0, 5);
                        String customerTimeOff2 = cmxYDControl.getOpenTime()[1].substring(6, 11);
                        // A second window of 00:00 to 00:00 counts as unset, so the first window
                        // alone decides.
                        if (customerTimeOn2.equals("00:00") && customerTimeOff2.equals("00:00")) {
                            // A 00:00 to 00:00 window means working all day, and withinTime is not
                            // consulted.
                            if (customerTimeOn.equals("00:00") && customerTimeOff.equals("00:00")) {
                                Boot_OPEN = true;
                                // Each decision is posted one second later on m_Handler rather
                                // than acted on directly, so board writes happen on the handler's
                                // thread.
                                Message message = m_Handler.obtainMessage();
                                message.what = M_STATE_WORK;
                                message.arg1 = 1;
                                message.arg2 = -1;
                                message.obj = message;
                                m_Handler.sendMessageDelayed(message, 1000);
                                //机器开关机时间+ 营业时间
                                operationalHours(1550, 1, null);
                            }
                            //开机时间段
                            else if (TiemCalculationUtils.withinTime(customerTimeOn, customerTimeOff)) {
                                Boot_OPEN = true;
                                Message message = m_Handler.obtainMessage();
                                message.what = M_STATE_WORK;
                                message.arg1 = 1;
                                message.arg2 = -1;
                                message.obj = message;
                                m_Handler.sendMessageDelayed(message, 1000);
                                //机器开关机时间+ 营业时间
                                operationalHours(1550, 1, null);
                            } else {
                                Boot_OPEN = false;
                                Message message = m_Handler.obtainMessage();
                                message.what = M_STOP_WORK;
                                message.arg1 = 1;
                                message.arg2 = -1;
                                message.obj = message;
                                m_Handler.sendMessageDelayed(message, 1000);
                                //机器开关机时间+ 营业时间
                                operationalHours(1550, 0, null);
                            }
                        } else {
                            // With two real windows, being inside either one turns the machine on,
                            // and here a 00:00 to 00:00 first window is passed to withinTime
                            // instead of meaning all day.
                            if (TiemCalculationUtils.withinTime(customerTimeOn2, customerTimeOff2) || TiemCalculationUtils.withinTime(customerTimeOn, customerTimeOff)) {
                                Boot_OPEN = true;
                                Message message = m_Handler.obtainMessage();
                                message.what = M_STATE_WORK;
                                // arg1 records 2 when the second window took part in the decision
                                // and 1 otherwise; follow-up messages copy it.
                                message.arg1 = 2;
                                message.arg2 = -1;
                                message.obj = message;
                                m_Handler.sendMessageDelayed(message, 1000);
                                //机器开关机时间+ 营业时间

                                operationalHours(1550, 1, null);
                            } else {
                                Boot_OPEN = false;
                                Message message = m_Handler.obtainMessage();
                                message.what = M_STOP_WORK;
                                message.arg1 = 2;
                                message.arg2 = -1;
                                message.obj = message;
                                m_Handler.sendMessageDelayed(message, 1000);
                                //机器开关机时间+ 营业时间
                                operationalHours(1550, 0, null);
                            }
                        }
                    } else {
                        // Only one window is configured, so the same three-way rule runs on entry
                        // 0: all day, inside the window, or off.
                        String customerTimeOn = cmxYDControl.getOpenTime()[0].substring(0, 5);
                        String customerTimeOff = cmxYDControl.getOpenTime()[0].substring(6, 11);
                        if (customerTimeOn.equals("00:00") && customerTimeOff.equals("00:00")) {
                            Boot_OPEN = true;
                            Message message = m_Handler.obtainMessage();
                            message.what = M_STATE_WORK;
                            message.arg1 = 1;
                            message.arg2 = -1;
                            message.obj = message;
                            m_Handler.sendMessageDelayed(message, 1000);
                            //机器开关机时间+ 营业时间
                            operationalHours(1550, 1, null);
                        }
                        //开机时间段
                        else if (TiemCalculationUtils.withinTime(customerTimeOn, customerTimeOff)) {
                            Boot_OPEN = true;
                            Message message = m_Handler.obtainMessage();
                            message.what = M_STATE_WORK;
                            message.arg1 = 1;
                            message.arg2 = -1;
                            message.obj = message;
                            m_Handler.sendMessageDelayed(message, 1000);
                            //机器开关机时间+ 营业时间
                            operationalHours(1550, 1, null);
                        } else {
                            Boot_OPEN = false;
                            Message message = m_Handler.obtainMessage();
                            message.what = M_STOP_WORK;
                            message.arg1 = 1;
                            message.arg2 = -1;
                            message.obj = message;
                            m_Handler.sendMessageDelayed(message, 1000);
                            //机器开关机时间+ 营业时间
                            operationalHours(1550, 0, null);
                        }
                    }
                } else {
                    // A missing or empty open-time list means the machine is treated as working.
                    Boot_OPEN = true;
                    Message message = m_Handler.obtainMessage();
                    message.what = M_STATE_WORK;
                    message.arg1 = 1;
                    message.arg2 = -1;
                    message.obj = message;
                    m_Handler.sendMessageDelayed(message, 1000);
                    //机器开关机时间+ 营业时间
                    TcnBoardIF.getInstance().sendMsgToUI(1550, 1, -1, -1, null, null, null, null, null);

                }

                //LED + 营业时间
                if (cmxYDControl.getLedWorkTime() != null && cmxYDControl.getLedWorkTime().length > 0) {
                    // The LED windows follow the same rules as the open windows, but set LED_OPEN
                    // and post LED messages, with no UI notice.
                    if (cmxYDControl.getLedWorkTime().length > 1) {
                        String testTimeOn = cmxYDControl.getLedWorkTime()[0].substring(0, 5);
                        String testTimeOff = cmxYDControl.getLedWorkTime()[0].substring(6, 11);
                        String testTimeOn2 = cmxYDControl.getLedWorkTime()[1].substring(0, 5);
                        String testTimeOff2 = cmxYDControl.getLedWorkTime()[1].substring(6, 11);
                        if (testTimeOn2.equals("00:00") && testTimeOff2.equals("00:00")) {
                            if (testTimeOn.equals("00:00") && testTimeOff.equals("00:00")) {
                                LED_OPEN = true;
                                Message message = m_Handler.obtainMessage();
                                message.what = M_STATE_LED;
                                message.arg1 = 1;
                                message.arg2 = -1;
                                message.obj = message;
                                m_Handler.sendMessageDelayed(message, 1000);
                            } else if (TiemCalculationUtils.withinTime(testTimeOn, testTimeOff)) {
                                LED_OPEN = true;
                                Message message = m_Handler.obtainMessage();
                                message.what = M_STATE_LED;
                                message.arg1 = 1;
                                message.arg2 = -1;
                                message.obj = message;
                                m_Handler.sendMessageDelayed(message, 1000);
                            } else {
                                // Queuing M_STOP_LED does not by itself switch the light off; the
                                // handler also needs Boot_OPEN false and isLED true.
                                LED_OPEN = false;
                                //把当前机器的LED状态
                                Message message = m_Handler.obtainMessage();
                                message.what = M_STOP_LED;
                                message.arg1 = 1;
                                message.arg2 = -1;
                                message.obj = message;
                                m_Handler.sendMessageDelayed(message, 1000);
                            }
                        } else {
                            if (TiemCalculationUtils.withinTime(testTimeOn2, testTimeOff2) || TiemCalculationUtils.withinTime(testTimeOn, testTimeOff)) {
                                LED_OPEN = true;
                                Message message = m_Handler.obtainMessage();
                                message.what = M_STATE_LED;
                                message.arg1 = 2;
                                message.arg2 = -1;
                                message.obj = message;
                                m_Handler.sendMessageDelayed(message, 1000);
                            } else {
                                LED_OPEN = false;
                                //把当前机器的LED状态
                                Message message = m_Handler.obtainMessage();
                                message.what = M_STOP_LED;
                                message.arg1 = 2;
                                message.arg2 = -1;
                                message.obj = message;
                                m_Handler.sendMessageDelayed(message, 1000);
                            }
                        }
                    } else {
                        // The single LED window is logged before it is evaluated; the all-day case
                        // sets LED_OPEN after posting, which still comes before delivery because
                        // the message is delayed.
                        String testTimeOn = cmxYDControl.getLedWorkTime()[0].substring(0, 5);
                        String testTimeOff = cmxYDControl.getLedWorkTime()[0].substring(6, 11);
                        Log.d(TAG, "LED  testTime,开时：" + testTimeOn + "； 结束：" + testTimeOff);
                        if (testTimeOn.equals("00:00") && testTimeOff.equals("00:00")) {
                            Message message = m_Handler.obtainMessage();
                            message.what = M_STATE_LED;
                            message.arg1 = 1;
                            message.arg2 = -1;
                            message.obj = message;
                            m_Handler.sendMessageDelayed(message, 1000);
                            LED_OPEN = true;
                        } else if (TiemCalculationUtils.withinTime(testTimeOn, testTimeOff)) {
                            LED_OPEN = true;
                            Message message = m_Handler.obtainMessage();
                            message.what = M_STATE_LED;
                            message.arg1 = 1;
                            message.arg2 = -1;
                            message.obj = message;
                            m_Handler.sendMessageDelayed(message, 1000);
                        } else {
                            LED_OPEN = false;
                            //把当前机器的LED状态
                            Message message = m_Handler.obtainMessage();
                            message.what = M_STOP_LED;
                            message.arg1 = 1;
                            message.arg2 = -1;
                            message.obj = message;
                            m_Handler.sendMessageDelayed(message, 1000);
                        }
                    }

                } else {
                    // Without LED windows the light is scheduled on, whatever the working verdict.
                    LED_OPEN = true;
                    Message message = m_Handler.obtainMessage();
                    message.what = M_STATE_LED;
                    message.arg1 = 1;
                    message.arg2 = -1;
                    message.obj = message;
                    m_Handler.sendMessageDelayed(message, 1000);
                }
            }
        }


    }

    /**
     * Converts board replies to parameter 129 into the isLED and isBLCW flags; other events and
     * parameters leave them untouched.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo vEvent) {

            if (vEvent == null) {
                return;
            }
            // Events 389 and 399 are handled identically.
            switch (vEvent.m_iEventID) {
                case 389: {
                    if (vEvent.m_lParam1 == 129) {
                        // For example, m_lParam2 = 0x0000C000 sets both flags, 0x00004000 sets
                        // only isLED, and 0 clears both.
                        if ((vEvent.m_lParam2 & 0x00004000) != 0) {
                            isLED = true;
                        } else {
                            isLED = false;
                        }

                        if ((vEvent.m_lParam2 & 0x00008000) != 0) {
                            isBLCW = true;
                        } else {
                            isBLCW = false;
                        }
                    }

                }
                break;
                case 399: {
                    if (vEvent.m_lParam1 == 129) {
                        if ((vEvent.m_lParam2 & 0x00004000) != 0) {
                            isLED = true;
                        } else {
                            isLED = false;
                        }

                        if ((vEvent.m_lParam2 & 0x00008000) != 0) {
                            isBLCW = true;
                        } else {
                            isBLCW = false;
                        }
                    }

                }
                break;

            }

        }

    }

    /**
     * Thin adapter, so every message code is handled in one place in handMessageCommon.
     */
    private class CommunicationHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            handMessageCommon(msg);
        }
    }

    /**
     * Runs on the handler's Looper thread; the work and stop cases chain follow-ups five seconds
     * later, so from updteTime the LED and temperature writes land about six seconds after the
     * call.
     */
    private void handMessageCommon(Message message) {
        switch (message.what) {
            // The light goes off only when the last updteTime marked both working and LED as off
            // and the board last reported the LED bit set.
            case M_STOP_LED: {
                isDingshi = true;
                //关LED灯
                if (!Boot_OPEN && !LED_OPEN && isLED) {
                    //隐形 空闲
                    TcnBoardIF.getInstance().reqSetParameters(-1, 23, "0");
                }
            }
            break;
            case M_STOP_WORK: {
                isDingshi = true;
                //关机
                if (null != cmxYDControl) {
                    // Mode 1 writes parameter 24 as 0 only when closeCool is 1, and then also
                    // schedules defog off; mode 2 always writes 0; other modes write nothing.
                    if (cmxYDControl.getMode() == 1) {
                        if (cmxYDControl.getCloseCool() == 1) {
                            TcnBoardIF.getInstance().reqSetParameters(-1, 24, "0");
                            Message message1 = m_Handler.obtainMessage();
                            message1.what = M_STOP_GLASS_DEFOGGING;
                            message1.arg1 = message.arg1;
                            message1.arg2 = -1;
                            m_Handler.sendMessageDelayed(message1, 5 * 1000);
                        }
                    } else if (cmxYDControl.getMode() == 2) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, 24, "0");
                    }
                    // The LED-off follow-up is queued for every mode, and its own check still
                    // decides whether anything is written.
                    Message message1 = m_Handler.obtainMessage();
                    message1.what = M_STOP_LED;
                    message1.arg1 = message.arg1;
                    message1.arg2 = -1;
                    m_Handler.sendMessageDelayed(message1, 5 * 1000);
                }

            }
            break;
            case M_STATE_LED: {
                isDingshi = true;
                //开LED灯
                if (!isLED) {
                    // Skipped when the board already reports the LED bit, which avoids a repeat
                    // write; the stale-flag case still writes 8.
                    TcnBoardIF.getInstance().reqSetParameters(-1, 23, "8");
                }
            }
            break;
            case M_STATE_WORK: {
                isDingshi = true;
                //开机
                if (null != cmxYDControl) {
                    // Mode 1 writes 1 and schedules defog on; mode 2 writes 2; any other mode
                    // skips parameter 24 but still gets temperature and LED follow-ups.
                    if (cmxYDControl.getMode() == 1) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, 24, "1");
                        Message message1 = m_Handler.obtainMessage();
                        message1.what = M_STATE_GLASS_DEFOGGING;
                        message1.arg1 = message.arg1;
                        message1.arg2 = -1;
                        m_Handler.sendMessageDelayed(message1, 5 * 1000);
                    } else if (cmxYDControl.getMode() == 2) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, 24, "2");
                    }
                    //设置温度
                    Message message1 = m_Handler.obtainMessage();
                    // Temperature and LED-on are queued with the same five-second delay, so their
                    // relative order depends on queue order, with temperature posted first.
                    message1.what = M_SET_TEMPERATURE;
                    message1.arg1 = message.arg1;
                    message1.arg2 = -1;
                    m_Handler.sendMessageDelayed(message1, 5 * 1000);

                    Message message2 = m_Handler.obtainMessage();
                    message2.what = M_STATE_LED;
                    message2.arg1 = message.arg1;
                    message2.arg2 = -1;
                    m_Handler.sendMessageDelayed(message2, 5 * 1000);
                }

            }
            break;

            case M_STATE_GLASS_DEFOGGING: {
                isDingshi = true;
                //开启除雾功能
                if (!isBLCW) {
                    // Written only when the board has not reported the 0x8000 bit.
                    TcnBoardIF.getInstance().reqSetParameters(-1, 22, "1");
                }
            }
            break;
            case M_STOP_GLASS_DEFOGGING: {
                isDingshi = true;
                //关闭除雾功能
                if (isBLCW) {
                    // Written only when the board still reports the 0x8000 bit as set.
                    TcnBoardIF.getInstance().reqSetParameters(-1, 22, "0");
                }
            }
            break;

            //设置温度
            case M_SET_TEMPERATURE: {
                isDingshi = true;
                // Reads cmxYDControl when the message runs, so a schedule reloaded during the
                // five-second delay supplies the temperature; an empty value sends nothing.
                if (!TextUtils.isEmpty(cmxYDControl.getTemp())) {
                    TcnBoardIF.getInstance().reqSetParameters(-1, 25, cmxYDControl.getTemp());
                }
            }
            break;

            default:
                break;
        }

    }
}
