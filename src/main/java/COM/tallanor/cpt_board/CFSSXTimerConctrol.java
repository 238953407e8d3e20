/*
 * Runs a time-window schedule for a main unit and two LED channels on the board. updteTime reads a
 * JSON config file and compares the current time with each schedule. It records the result in
 * three static flags and posts one delayed start or stop message per schedule to a Handler.
 * handMessageCommon, run by that Handler, turns each message into TcnBoardIF.reqActionDo requests
 * on channel 0 or 1 and posts follow-up messages 5 seconds later, so one start or stop fans out
 * into a timed chain. updteTime writes cmxYDControl and the flags, and the handler reads them.
 * init must run before updteTime, because updteTime posts to the m_Handler that init creates.
 */
package com.tallanor.cpt_board;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.CFSSXYDControl;
import com.tallanor.tools.utils.TiemCalculationUtils;

public class CFSSXTimerConctrol {
    private static final String TAG = "CFSSXTimerConctrol";
    private Context m_context = null;
    /**
     * Created in init and used by updteTime and by every handler step. It is volatile so a value
     * written on one thread is seen on another. It stays null until init receives a non-null
     * context.
     */
    private volatile Handler m_Handler = null;
    private static CFSSXTimerConctrol m_Instance = null;
    private static int sjModels = -1;
    /**
     * Lazily builds the single shared instance; synchronized so two threads calling it at once
     * cannot create two instances.
     */
    public static synchronized CFSSXTimerConctrol getInstance() {
        if (m_Instance == null) {
            m_Instance = new CFSSXTimerConctrol();
        }
        return m_Instance;
    }

    private boolean isCw;
    private boolean isFCw = false;
    private int temp;
    private int ftemp = -1;
    private boolean isMolde;
    private boolean isFMolde;
    private boolean isLed;
    private boolean isFLed;
    /**
     * Every non-default case of handMessageCommon sets this to true, and nothing in this class
     * sets it back to false.
     */
    public static boolean isDingshi = false;
    /**
     * The private value 9 equals M_STATE_MOLDE and 10 equals M_STOP_MOLDE, so a message posted
     * with either of those public constants is handled by the glass-defogging case of the switch.
     */
    private static final int M_STATE_GLASS_DEFOGGING = 9;//玻璃防雾模式
    private static final int M_STOP_GLASS_DEFOGGING = 10;//玻璃防雾模式完成关机
    private static final int M_SET_TEMPERATURE = 15;//温度设置
    private static final int M_SET_TEMPERATURE2 = 16;//温度设置
    public static final int M_STATE_MOLDE = 9;//产品杀菌模式
    public static final int M_STOP_MOLDE = 10;//产品杀菌模式完成关机
    /**
     * MZ_STATE_MOLDE is the step after M_STATE_WORK: it repeats the channel 0 request and then
     * schedules M_SET_TEMPERATURE. A message with what 12 reaches the default case and does
     * nothing.
     */
    public static final int MZ_STATE_MOLDE = 11;
    public static final int MZ_STOP_MOLDE  = 12;
    /**
     * Posted only by updteTime, these two codes start the longest chains in handMessageCommon.
     */
    public static final int M_STATE_WORK = 7;
    public static final int M_STOP_WORK  = 8;
    /**
     * Codes 1 and 2 act on channel 0 and codes 3 and 4 on channel 1, the third argument passed to
     * reqActionDo.
     */
    public static final int M_STATE_LED = 1;//LED
    public static final int M_STOP_LED  = 2;
    public static final int M_STATE2_LED = 3;//LED
    public static final int M_STOP2_LED  = 4;
    /**
     * Holds schedule and settings. Each successful parse in updteTime replaces it, and the handler
     * reads it when a message is handled, so an already queued message uses the newest config
     * rather than the one present when it was posted.
     */
    private CFSSXYDControl cmxYDControl = new CFSSXYDControl();
    /**
     * These hold the on or off decision for the main unit, LED channel 0 and LED channel 1 from
     * the latest updteTime pass. Only the M_STOP_LED case reads them, so they decide whether a
     * stop actually switches an LED off.
     */
    private static boolean Boot_OPEN = false, LED_OPEN = false, LED2_OPEN = false;


    /**
     * A null context returns early and leaves m_Handler null. The handler is built with Handler's
     * no-argument constructor, so the calling thread must have a Looper and every message is
     * handled on that thread.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        m_context = context;
        m_Handler = new CommunicationHandler();
    }


    /**
     * Reports the main unit state to the UI. modes is 1 on the start branches of updteTime and 0
     * on the stop branches, and this class always passes null for sTime.
     */
    private void operationalHours(int power, int modes, String sTime) {

        TcnBoardIF.getInstance().sendMsgToUI(power, modes, -1, -1, null, sTime, null, null, null);
    }

    /**
     * Compares the current time with the schedule and queues the matching requests. Nothing
     * happens when the config file is empty, when UpdateTime is null or empty, or when withinTime
     * is false for UpdateTime. Otherwise the main unit, LED channel 0 and LED channel 1 schedules
     * are evaluated in that order, and each posts exactly one start or stop message.
     */
    public void updteTime() {
        // An empty or null file content skips everything and keeps the previous cmxYDControl.
        String json = VendFileControl.getInstance().readFile("", "TCN_CONFIG_FILE_CFSSX");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            // Gson builds a new object, so nothing carries over from the earlier config; malformed
            // JSON makes fromJson throw.
            cmxYDControl = gson.fromJson(json, CFSSXYDControl.class);
            //定时开机是否启用
            if (cmxYDControl.getUpdateTime() != null && cmxYDControl.getUpdateTime().length() > 0) {
                // Time windows are 11-character strings such as 08:00-22:00. Characters 0 to 4
                // give the start, characters 6 to 10 give the end, and index 5 is skipped. A
                // shorter string throws StringIndexOutOfBoundsException, and the same slicing is
                // used for every slot below.
                boolean dsRruntime = TiemCalculationUtils.withinTime(cmxYDControl.getUpdateTime().substring(0, 5), cmxYDControl.getUpdateTime().substring(6, 11));
                if (dsRruntime) {
                    // A null or empty OpenTime array falls through to the else branch, which
                    // starts the unit for the whole UpdateTime window.
                    if (cmxYDControl.getOpenTime() != null && cmxYDControl.getOpenTime().length > 0) {
                        // With two or more entries, only slots 0 and 1 are read; with exactly one
                        // entry, the else branch uses slot 0 alone.
                        if (cmxYDControl.getOpenTime() != null && cmxYDControl.getOpenTime().length > 1) {
                            String testkj1Time = cmxYDControl.getOpenTime()[0].substring(0, 5);
                            String testgj1Time = cmxYDControl.getOpenTime()[0].substring(6, 11);
                            String testkj2Time = cmxYDControl.getOpenTime()[1].substring(0, 5);
                            String testgj2Time = cmxYDControl.getOpenTime()[1].substring(6, 11);
                            // A second slot of 00:00 to 00:00 counts as unused, so the first slot
                            // alone decides and arg1 is 1.
                            if (testkj2Time.equals("00:00")
                                    && testgj2Time.equals("00:00")) {
                                // For a 00:00 to 00:00 first slot, a start is queued here and the
                                // withinTime check below is skipped.
                                if (testkj1Time.equals("00:00")
                                        && testgj1Time.equals("00:00")) {
                                    Boot_OPEN = true;
                                    Message m = m_Handler.obtainMessage();
                                    m.what = M_STATE_WORK;
                                    m.arg1 = 1;
                                    m.arg2 = -1;
                                    m.obj = m;
                                    m_Handler.sendMessageDelayed(m, 1000);
                                    // The UI report mirrors the posted message: modes 1 goes with
                                    // M_STATE_WORK here and modes 0 goes with M_STOP_WORK on the
                                    // stop branches.
                                    operationalHours(1550, 1, null);
                                } else if (TiemCalculationUtils.withinTime(testkj1Time, testgj1Time)) { //判断时间
                                    Boot_OPEN = true;
                                    Message m = m_Handler.obtainMessage();
                                    m.what = M_STATE_WORK;
                                    m.arg1 = 1;
                                    m.arg2 = -1;
                                    m.obj = m;
                                    m_Handler.sendMessageDelayed(m, 1000);
                                    operationalHours(1550, 1, null);
                                } else {
                                    Boot_OPEN = false;
                                    Message m = m_Handler.obtainMessage();
                                    m.what = M_STOP_WORK;
                                    m.arg1 = 1;
                                    m.arg2 = -1;
                                    m.obj = m;
                                    m_Handler.sendMessageDelayed(m, 1000);
                                    operationalHours(1550, 0, null);
                                }
                            } else {
                                // With both slots in use, withinTime being true for either slot is
                                // enough to start the unit; only when both are false is the stop
                                // posted.
                                if (TiemCalculationUtils.withinTime(testkj2Time, testgj2Time)
                                        || TiemCalculationUtils.withinTime(testkj1Time, testgj1Time)) {
                                    Boot_OPEN = true;
                                    Message m = m_Handler.obtainMessage();
                                    m.what = M_STATE_WORK;
                                    // arg1 records how many slots were read, 2 here and 1 on the
                                    // single-slot branches. handMessageCommon copies it onto every
                                    // follow-up message, but no case acts on its value.
                                    m.arg1 = 2;
                                    m.arg2 = -1;
                                    m.obj = m;
                                    m_Handler.sendMessageDelayed(m, 1000);
                                    operationalHours(1550, 1, null);
                                } else {
                                    Boot_OPEN = false;
                                    Message m = m_Handler.obtainMessage();
                                    m.what = M_STOP_WORK;
                                    m.arg1 = 2;
                                    m.arg2 = -1;
                                    m.obj = m;
                                    m_Handler.sendMessageDelayed(m, 1000);
                                    operationalHours(1550, 0, null);
                                }
                            }
                        } else {
                            // With a single entry, the rules match the first-slot logic above and
                            // arg1 is always 1.
                            String testkj1Time = cmxYDControl.getOpenTime()[0].substring(0, 5);
                            String testgj1Time = cmxYDControl.getOpenTime()[0].substring(6, 11);
                            if (testkj1Time.equals("00:00")
                                    && testgj1Time.equals("00:00")) {
                                Boot_OPEN = true;
                                Message m = m_Handler.obtainMessage();
                                m.what = M_STATE_WORK;
                                m.arg1 = 1;
                                m.arg2 = -1;
                                m.obj = m;
                                m_Handler.sendMessageDelayed(m, 1000);
                                operationalHours(1550, 1, null);
                            } else if (TiemCalculationUtils.withinTime(testkj1Time, testgj1Time)) { //判断时间
                                Boot_OPEN = true;
                                Message m = m_Handler.obtainMessage();
                                m.what = M_STATE_WORK;
                                m.arg1 = 1;
                                m.arg2 = -1;
                                m.obj = m;
                                m_Handler.sendMessageDelayed(m, 1000);
                                operationalHours(1550, 1, null);
                            } else {
                                Boot_OPEN = false;
                                Message m = m_Handler.obtainMessage();
                                m.what = M_STOP_WORK;
                                m.arg1 = 1;
                                m.arg2 = -1;
                                m.obj = m;
                                m_Handler.sendMessageDelayed(m, 1000);
                                operationalHours(1550, 0, null);
                            }
                        }
                    } else {
                        // Without any OpenTime entries, the unit counts as on for as long as the
                        // UpdateTime check passes.
                        Boot_OPEN = true;
                        Message m = m_Handler.obtainMessage();
                        m.what = M_STATE_WORK;
                        m.arg1 = 1;
                        m.arg2 = -1;
                        m.obj = m;
                        m_Handler.sendMessageDelayed(m, 1000);
                        // This call sends the same arguments that operationalHours(1550, 1, null)
                        // would.
                        TcnBoardIF.getInstance().sendMsgToUI(1550, 1, -1, -1, null, null, null, null, null);
                    }
                    // LED channel 0 follows the same slot rules as the main unit: 00:00 to 00:00
                    // uses else-if, so only one message is queued for it.
                    if (cmxYDControl.getZledWorkTime() != null && cmxYDControl.getZledWorkTime().length > 0) {
                        // The two-slot LED rules match OpenTime but post M_STATE_LED or M_STOP_LED
                        // and set LED_OPEN; no UI report is sent for the LEDs.
                        if (cmxYDControl.getZledWorkTime().length > 1) {
                            String testkj1Time = cmxYDControl.getZledWorkTime()[0].substring(0, 5);
                            String testgj1Time = cmxYDControl.getZledWorkTime()[0].substring(6, 11);
                            String testkj2Time = cmxYDControl.getZledWorkTime()[1].substring(0, 5);
                            String testgj2Time = cmxYDControl.getZledWorkTime()[1].substring(6, 11);
                            if (testkj2Time.equals("00:00")
                                    && testgj2Time.equals("00:00")) {
                                if (testkj1Time.equals("00:00")
                                        && testgj1Time.equals("00:00")) {
                                    LED_OPEN = true;
                                    Message m = m_Handler.obtainMessage();
                                    m.what = M_STATE_LED;
                                    m.arg1 = 1;
                                    m.arg2 = -1;
                                    m.obj = m;
                                    m_Handler.sendMessageDelayed(m, 1000);
                                } else if (TiemCalculationUtils.withinTime(testkj1Time, testgj1Time)) { //判断时间
                                    LED_OPEN = true;
                                    Message m = m_Handler.obtainMessage();
                                    m.what = M_STATE_LED;
                                    m.arg1 = 1;
                                    m.arg2 = -1;
                                    m.obj = m;
                                    m_Handler.sendMessageDelayed(m, 1000);
                                } else {
                                    LED_OPEN = false;
                                    Message m = m_Handler.obtainMessage();
                                    m.what = M_STOP_LED;
                                    m.arg1 = 1;
                                    m.arg2 = -1;
                                    m.obj = m;
                                    m_Handler.sendMessageDelayed(m, 1000);
                                }
                            } else {
                                if (TiemCalculationUtils.withinTime(testkj2Time, testgj2Time)
                                        || TiemCalculationUtils.withinTime(testkj1Time, testgj1Time)) {
                                    LED_OPEN = true;
                                    Message m = m_Handler.obtainMessage();
                                    m.what = M_STATE_LED;
                                    m.arg1 = 2;
                                    m.arg2 = -1;
                                    m.obj = m;
                                    m_Handler.sendMessageDelayed(m, 1000);
                                } else {
                                    LED_OPEN = false;
                                    Message m = m_Handler.obtainMessage();
                                    m.what = M_STOP_LED;
                                    m.arg1 = 2;
                                    m.arg2 = -1;
                                    m.obj = m;
                                    m_Handler.sendMessageDelayed(m, 1000);
                                }
                            }
                        } else {
                            // In the single-slot case a 00:00 to 00:00 slot means on, and LED_OPEN
                            // is assigned after the post, ahead of the 1 second delay before any
                            // handler step could read it.
                            String testkj1Time = cmxYDControl.getZledWorkTime()[0].substring(0, 5);
                            String testgj1Time = cmxYDControl.getZledWorkTime()[0].substring(6, 11);
                            Log.d("CFSSXTimerConctrol", "LED  testTime,开时：" + testkj1Time + "； 结束：" + testgj1Time);
                            if (testkj1Time.equals("00:00")
                                    && testgj1Time.equals("00:00")) {
                                Message m = m_Handler.obtainMessage();
                                m.what = M_STATE_LED;
                                m.arg1 = 1;
                                m.arg2 = -1;
                                m.obj = m;
                                m_Handler.sendMessageDelayed(m, 1000);
                                LED_OPEN = true;
                            } else {
                                if (TiemCalculationUtils.withinTime(testkj1Time, testgj1Time)) { //判断时间
                                    LED_OPEN = true;
                                    Message m = m_Handler.obtainMessage();
                                    m.what = M_STATE_LED;
                                    m.arg1 = 1;
                                    m.arg2 = -1;
                                    m.obj = m;
                                    m_Handler.sendMessageDelayed(m, 1000);
                                } else {
                                    LED_OPEN = false;
                                    Message m = m_Handler.obtainMessage();
                                    m.what = M_STOP_LED;
                                    m.arg1 = 1;
                                    m.arg2 = -1;
                                    m.obj = m;
                                    m_Handler.sendMessageDelayed(m, 1000);
                                }
                            }
                        }
                    } else {
                        // Without ZledWorkTime, channel 0 is switched on for the whole UpdateTime
                        // window, like the main unit default.
                        LED_OPEN = true;
                        Message m = m_Handler.obtainMessage();
                        m.what = M_STATE_LED;
                        m.arg1 = 1;
                        m.arg2 = -1;
                        m.obj = m;
                        m_Handler.sendMessageDelayed(m, 1000);
                    }
                    // Channel 1 follows the channel 0 rules with M_STATE2_LED, M_STOP2_LED and
                    // LED2_OPEN. A stop posted directly from this schedule goes straight to the
                    // channel 1 off request, without the Boot_OPEN check that M_STOP_LED applies.
                    if (cmxYDControl.getFledWorkTime() != null && cmxYDControl.getFledWorkTime().length > 0) {
                        if (cmxYDControl.getFledWorkTime().length > 1) {
                            String testkj1Time = cmxYDControl.getFledWorkTime()[0].substring(0, 5);
                            String testgj1Time = cmxYDControl.getFledWorkTime()[0].substring(6, 11);
                            String testkj2Time = cmxYDControl.getFledWorkTime()[1].substring(0, 5);
                            String testgj2Time = cmxYDControl.getFledWorkTime()[1].substring(6, 11);
                            if (testkj2Time.equals("00:00")
                                    && testgj2Time.equals("00:00")) {
                                if (testkj1Time.equals("00:00")
                                        && testgj1Time.equals("00:00")) {
                                    LED2_OPEN = true;
                                    Message m = m_Handler.obtainMessage();
                                    m.what = M_STATE2_LED;
                                    m.arg1 = 1;
                                    m.arg2 = -1;
                                    m.obj = m;
                                    m_Handler.sendMessageDelayed(m, 1000);
                                } else if (TiemCalculationUtils.withinTime(testkj1Time, testgj1Time)) { //判断时间
                                    LED2_OPEN = true;
                                    Message m = m_Handler.obtainMessage();
                                    m.what = M_STATE2_LED;
                                    m.arg1 = 1;
                                    m.arg2 = -1;
                                    m.obj = m;
                                    m_Handler.sendMessageDelayed(m, 1000);
                                } else {
                                    LED2_OPEN = false;
                                    Message m = m_Handler.obtainMessage();
                                    m.what = M_STOP2_LED;
                                    m.arg1 = 1;
                                    m.arg2 = -1;
                                    m.obj = m;
                                    m_Handler.sendMessageDelayed(m, 1000);
                                }
                            } else {
                                if (TiemCalculationUtils.withinTime(testkj2Time, testgj2Time)
                                        || TiemCalculationUtils.withinTime(testkj1Time, testgj1Time)) {
                                    LED2_OPEN = true;
                                    Message m = m_Handler.obtainMessage();
                                    m.what = M_STATE2_LED;
                                    m.arg1 = 2;
                                    m.arg2 = -1;
                                    m.obj = m;
                                    m_Handler.sendMessageDelayed(m, 1000);
                                } else {
                                    LED2_OPEN = false;
                                    Message m = m_Handler.obtainMessage();
                                    m.what = M_STOP2_LED;
                                    m.arg1 = 2;
                                    m.arg2 = -1;
                                    m.obj = m;
                                    m_Handler.sendMessageDelayed(m, 1000);
                                }
                            }
                        } else {
                            String testkj1Time = cmxYDControl.getFledWorkTime()[0].substring(0, 5);
                            String testgj1Time = cmxYDControl.getFledWorkTime()[0].substring(6, 11);
                            Log.d("CFSSXTimerConctrol", "LED  testTime,开时：" + testkj1Time + "； 结束：" + testgj1Time);
                            if (testkj1Time.equals("00:00")
                                    && testgj1Time.equals("00:00")) {
                                Message m = m_Handler.obtainMessage();
                                m.what = M_STATE2_LED;
                                m.arg1 = 1;
                                m.arg2 = -1;
                                m.obj = m;
                                m_Handler.sendMessageDelayed(m, 1000);
                                LED2_OPEN = true;
                            } else {
                                if (TiemCalculationUtils.withinTime(testkj1Time, testgj1Time)) { //判断时间
                                    LED2_OPEN = true;
                                    Message m = m_Handler.obtainMessage();
                                    m.what = M_STATE2_LED;
                                    m.arg1 = 1;
                                    m.arg2 = -1;
                                    m.obj = m;
                                    m_Handler.sendMessageDelayed(m, 1000);
                                } else {
                                    LED2_OPEN = false;
                                    Message m = m_Handler.obtainMessage();
                                    m.what = M_STOP2_LED;
                                    m.arg1 = 1;
                                    m.arg2 = -1;
                                    m.obj = m;
                                    m_Handler.sendMessageDelayed(m, 1000);
                                }
                            }
                        }
                    } else {
                        LED2_OPEN = true;
                        Message m = m_Handler.obtainMessage();
                        m.what = M_STATE2_LED;
                        m.arg1 = 1;
                        m.arg2 = -1;
                        m.obj = m;
                        // This default start for channel 1 waits 5000 ms, while every other
                        // message in this method waits 1000 ms.
                        m_Handler.sendMessageDelayed(m, 5000);
                    }
                }
            }
        }
    }

    /**
     * Every message is passed to handMessageCommon on the Looper thread that was current when init
     * ran.
     */
    private class CommunicationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handMessageCommon(msg);
        }
    }

    /**
     * Handles one step of a start or stop chain. Timeline for a start posted at time 0:
     * M_STATE_WORK runs at 1 s; MZ_STATE_MOLDE, M_STATE_LED and M_STATE_GLASS_DEFOGGING run at 6
     * s; M_SET_TEMPERATURE, M_STATE2_LED and M_SET_TEMPERATURE2 run at 11 s. A stop runs
     * M_STOP_WORK at 1 s, then M_STOP_LED and M_STOP_GLASS_DEFOGGING at 6 s, then M_STOP2_LED at
     * 11 s when the flags allow it.
     */
    private void handMessageCommon(Message msg) {
        switch (msg.what) {
            // Sends Ztemp to channel 0 with code 206. It is skipped when Ztemp is null or empty,
            // and a non-numeric value makes Integer.valueOf throw NumberFormatException on the
            // handler thread.
            case M_SET_TEMPERATURE:
                isDingshi = true;
                if (!TextUtils.isEmpty(cmxYDControl.getZtemp())) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 51,
                            0, 206, Integer.valueOf(cmxYDControl.getZtemp()), -1);

                }
                break;
            // This is the channel 1 counterpart, using Ftemp under the same empty and number
            // rules.
            case M_SET_TEMPERATURE2:
                isDingshi = true;
                if (!TextUtils.isEmpty( cmxYDControl.getFtemp())) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 51,
                            1, 206, Integer.valueOf( cmxYDControl.getFtemp()), -1);
                }
                break;
            // Zmode 1 sends value 1 and Zmode 2 sends value 0 with code 205 on channel 0. Any
            // other Zmode sends nothing, but the three follow-ups are still posted and all become
            // due 5 s later.
            case M_STATE_WORK:
                isDingshi = true;
                if (cmxYDControl != null) {
                    if (cmxYDControl.getZmode() == 1) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 51,
                                0, 205, 1, -1);
                    } else if (cmxYDControl.getZmode() == 2) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 51,
                                0, 205, 0, -1);
                    }
                    // M_STATE_LED is posted here without checking LED_OPEN, so starting the main
                    // unit switches on channel 0 and then channel 1 even when their own schedules
                    // chose off. updteTime may have posted M_STATE_LED as well.
                    Message msg1 = m_Handler.obtainMessage();
                    msg1.what = MZ_STATE_MOLDE;
                    msg1.arg1 = msg.arg1;
                    msg1.arg2 = -1;
                    m_Handler.sendMessageDelayed(msg1, 5000);
                    Message msg2 = m_Handler.obtainMessage();
                    msg2.what = M_STATE_LED;
                    msg2.arg1 = msg.arg1;
                    msg2.arg2 = -1;
                    m_Handler.sendMessageDelayed(msg2, 5000);
                    Message msg3 = m_Handler.obtainMessage();
                    msg3.what = M_STATE_GLASS_DEFOGGING;
                    msg3.arg1 = msg.arg1;
                    msg3.arg2 = -1;
                    m_Handler.sendMessageDelayed(msg3, 5000);
                }
                break;
            // Sends the channel 0 request again with the Zmode current now, 5 s after M_STATE_WORK
            // sent it, then schedules the Ztemp request.
            case MZ_STATE_MOLDE:
                isDingshi = true;
                if (cmxYDControl.getZmode() == 1) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 51,
                            0, 205, 1, -1);
                } else if (cmxYDControl.getZmode() == 2) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 51,
                            0, 205, 0, -1);
                }
                Message msg7 = m_Handler.obtainMessage();
                msg7.what = M_SET_TEMPERATURE;
                msg7.arg1 = msg.arg1;
                msg7.arg2 = -1;
                m_Handler.sendMessageDelayed(msg7, 5000);
                break;
            // This is the channel 1 step, mapped from Fmode: 1 sends value 1 and 2 sends value 0
            // with code 205. The Ftemp request follows 5 s later.
            case M_STATE_GLASS_DEFOGGING:
                isDingshi = true;
                if (cmxYDControl.getFmode() ==  1) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 51,
                            1, 205, 1, -1);
                } else if (cmxYDControl.getFmode() ==  2) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 51,
                            1, 205, 0, -1);
                }
                Message msg4 = m_Handler.obtainMessage();
                msg4.what = M_SET_TEMPERATURE2;
                msg4.arg1 = msg.arg1;
                msg4.arg2 = -1;
                m_Handler.sendMessageDelayed(msg4, 5000);
                break;
            // Channel 0 gets code 204 with value 0 when Zmode is 2, or when Zmode is 1 and
            // CloseCool is 1; Zmode 1 with any other CloseCool sends nothing. The LED and channel
            // 1 stop steps are posted whenever cmxYDControl is non-null.
            case M_STOP_WORK:
                isDingshi = true;
                if (cmxYDControl != null) {
                    if (cmxYDControl.getZmode() == 1) {
                        if (cmxYDControl.getCloseCool() == 1) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 51,
                                    0, 204, 0, -1);

                        }
                    } else if (cmxYDControl.getZmode() == 2 ) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 51,
                                0, 204, 0, -1);
                    }
                    Message msg5 = m_Handler.obtainMessage();
                    msg5.what = M_STOP_LED;
                    msg5.arg1 = msg.arg1;
                    msg5.arg2 = -1;
                    m_Handler.sendMessageDelayed(msg5, 5000);
                    Message msg10 = m_Handler.obtainMessage();
                    msg10.what = M_STOP_GLASS_DEFOGGING;
                    msg10.arg1 = msg.arg1;
                    msg10.arg2 = -1;
                    m_Handler.sendMessageDelayed(msg10, 5000);
                }
                break;
            // This applies the M_STOP_WORK rule to channel 1 using Fmode, and ends the stop chain
            // for that channel.
            case M_STOP_GLASS_DEFOGGING:
                isDingshi = true;
                if (cmxYDControl != null) {
                    if (cmxYDControl.getFmode() == 1) {
                        if (cmxYDControl.getCloseCool() == 1) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 51,
                                    1, 204, 0, -1);
                        }
                    } else if (cmxYDControl.getFmode() == 2 ) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 51,
                                1, 204, 0, -1);
                    }
                }
                break;
            // Sends code 221 with value 170 to channel 0 without checking any flag, then posts the
            // channel 1 step 5 s later.
            case M_STATE_LED:
                isDingshi = true;
                TcnBoardIF.getInstance().reqActionDo(-1, 51,
                       0, 221, 170, -1);
                Message msg8 = m_Handler.obtainMessage();
                msg8.what = M_STATE2_LED;
                msg8.arg1 = msg.arg1;
                msg8.arg2 = -1;
                m_Handler.sendMessageDelayed(msg8, 5000);
                break;
            // This channel 1 on request is the last step of its chain.
            case M_STATE2_LED:
                isDingshi = true;
                TcnBoardIF.getInstance().reqActionDo(-1, 51,
                        1, 221, 170, -1);
                break;
            // Flags are read when the message is handled, not when it was posted. Example: with
            // Boot_OPEN false, LED_OPEN true and LED2_OPEN false, channel 0 gets no request and
            // M_STOP2_LED is posted for channel 1. With Boot_OPEN true neither LED is switched off
            // here.
            case M_STOP_LED:
                isDingshi = true;
                if (Boot_OPEN == false && LED_OPEN == false) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 51, 0, 221, 85, -1);
                }

                if (Boot_OPEN == false && LED2_OPEN == false) {
                    Message msg11 = m_Handler.obtainMessage();
                    msg11.what = M_STOP2_LED;
                    msg11.arg1 = msg.arg1;
                    msg11.arg2 = -1;
                    m_Handler.sendMessageDelayed(msg11, 5000);
                }
                break;
            // Sends code 221 with value 85 to channel 1 with no flag check, whether the message
            // came from M_STOP_LED or directly from the FledWorkTime schedule in updteTime.
            case M_STOP2_LED:
                isDingshi = true;
                TcnBoardIF.getInstance().reqActionDo(-1, 51,
                        1, 221, 85, -1);
                break;
            default:
                break;
        }
    }
}
