/*
 * Drives a cabinet's lights, climate unit and glass defogging from a JSON schedule read through
 * VendFileControl, checked against hardware status that arrives over EventBus. updteTime parses
 * the config into cmxYDControl and lets cmxLed decide whether the lights belong on. It then checks
 * the open-time periods and posts a start or stop work message through m_Handler one second later.
 * handMessageCommon handles each message and sends a board command through TcnBoardIF only after
 * checking the static status fields that onEventMainThread and Data keep current. init must run
 * first, because updteTime and cmxLed post through m_Handler, and the Boot_OPEN and LED_OPEN flags
 * set by the schedule checks gate the later light-off commands.
 */
package com.tallanor.cpt_board;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.CmxYDControl;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.TiemCalculationUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**===========================================
 * CMX 定时控制：灯光、环境工作（模式/温度）、玻璃去雾化
 * ===========================================
 */
public class CMXTimerConctrol {
    public static final int M_STATE_LED = 1;// 灯光开
    public static final int M_STOP_LED = 2;// 灯光关
    public static final int M_STATE_CHANGER_LED = 3;// 换模式
    private static final int M_SET_TEMPERATURE = 15;// 设置温度

    public static final int M_STATE_WORK = 7;// 环境开
    public static final int M_STOP_WORK = 8;// 环境关
    private static final int M_STATE_GLASS_DEFOGGING = 9;// 玻璃去雾化开
    private static final int M_STOP_GLASS_DEFOGGING = 10;// 玻璃去雾化关
    /**
     * Lazy singleton; the status and schedule fields below are static, so they are shared state
     * rather than per-instance state.
     */
    private static CMXTimerConctrol m_Instance = null;
    private static final String TAG = "CMXTimerConctrol";
    /**
     * A value of -1 means no status report has arrived yet, and every handler branch that tests
     * for 0 or 1 sends nothing until the first type-18 message. sjModels is the mode last reported
     * by the board, compared with the configured mode.
     */
    private static int S_COMPRESSOR = -1, S_LED = -1, S_GLASS_DEFOGGING = -1,sjModels=-1; // 设备上报状态
    /**
     * LED_OPEN is true when cmxLed last found the current time inside a light period, and
     * Boot_OPEN is true when updteTime last found it inside an open period. The stop cases of the
     * handler read both when they are delivered.
     */
    private static boolean isTiming = false, LED_OPEN = false,Boot_OPEN=false;

    /**
     * Replaced by each successful parse in updteTime and read by the handler when a message is
     * delivered, so it starts as a default object rather than null.
     */
    private CmxYDControl cmxYDControl = new CmxYDControl();
    private Context m_context = null;

    /**
     * Stays null until init runs, and updteTime and cmxLed call obtainMessage on it without a
     * check, so calling either of them earlier throws NullPointerException.
     */
    private volatile Handler m_Handler = null;

    /**
     * synchronized so that two threads making the first call at the same moment still get one
     * shared instance.
     */
    public static synchronized CMXTimerConctrol getInstance() {
        if (m_Instance == null) {
            m_Instance = new CMXTimerConctrol();
        }
        return m_Instance;
    }
    /***
     * 初始化，传入Context，初始化Handler，注册EventBus
     *
     * @param context
     */
    public void init(Context context) {
        // A null context leaves the handler unset and the subscriber unregistered, so no status
        // reports are received and no schedule can be posted.
        if (context == null ) {
            return;
        }
        m_context = context;
        // 消息处理
        m_Handler = new CommunicationHandler();
        EventBus.getDefault().register(this);
        Log.d(TAG, "init,evnet");

    }

    /**
     * Only stops status reports; the handler is kept, so delayed messages already posted are still
     * delivered.
     */
    protected void deInit() {
        EventBus.getDefault().unregister(this);
    }


    /**
     * Starts at 0, so the first non-empty config is always logged; after that at most once every
     * 10 * 60 * 1000 = 600000 ms.
     */
    long logTime;

    //通知界面营业状态 1 开 / 0 关
    private void operationalHours(int machineStatus,int data,String message){
        TcnBoardIF.getInstance().sendMsgToUI(
                machineStatus, data, -1, -1L, null, message, null, null, null);
    }

    /**
     * Re-reads the config on each call and re-posts commands every time rather than only on a
     * change; the handler's status checks keep repeated commands from being sent once the board
     * reports the wanted state.
     */
    public void updteTime() {
        // A missing or empty config leaves cmxYDControl unchanged and posts nothing.
        String tcn_config_file = VendFileControl.getInstance().readFile("", "TCN_CONFIG_FILE_CMX_LED");
        if (!TextUtils.isEmpty(tcn_config_file)) {
            if (System.currentTimeMillis() - logTime > 10 * 60 * 1000) {
                logTime = System.currentTimeMillis();
                TcnBoardIF.getInstance().LoggerDebug(TAG, "tcn_config_file: " + tcn_config_file);
            }
            // Replaces the shared field when the content parses to a config. Handler messages read
            // cmxYDControl when they are
            // delivered, so a delayed command uses the newest config, not the one that posted it.
            CmxYDControl parsed = new Gson().fromJson(tcn_config_file, CmxYDControl.class);
            if (parsed == null) {
                return;
            }
            cmxYDControl = parsed;
            if (cmxYDControl != null) {
               // The light schedule is applied first and does not depend on the updateTime window
               // below.
               cmxLed(cmxYDControl);
            }
            // Characters 0-4 are the start and 6-10 the end, with the character between them
            // skipped, so "06:00-23:00" gives 06:00 and 23:00. When now is outside this window, no
            // work message or UI notice is posted and the last state stays.
            if (cmxYDControl.getUpdateTime() != null && cmxYDControl.getUpdateTime().length() > 0) {
                boolean is = TiemCalculationUtils.withinTime(cmxYDControl.getUpdateTime().substring(0, 5), cmxYDControl.getUpdateTime().substring(6, 11));
                if (is) {
                    // With no open periods at all, the else branch below starts work
                    // unconditionally.
                    if (cmxYDControl.getOpenTime() != null && cmxYDControl.getOpenTime().length > 0) {
                        //有两个时间段
                        if (cmxYDControl.getOpenTime() != null && cmxYDControl.getOpenTime().length > 1) {
                            // Only the first two entries are read, even if more are configured.
                            String starTime1 = cmxYDControl.getOpenTime()[0].substring(0, 5);
                            String endTime1 = cmxYDControl.getOpenTime()[0].substring(6, 11);
                            String starTime2 = cmxYDControl.getOpenTime()[1].substring(0, 5);
                            String endTime2 = cmxYDControl.getOpenTime()[1].substring(6, 11);
                            // A second period of 00:00-00:00 counts as unset, so only the first
                            // period decides; a first period of 00:00-00:00 as well means open all
                            // day.
                            if (starTime2.equals("00:00") && endTime2.equals("00:00")) {
                                // Both periods at 00:00-00:00 posts a start message and skips
                                // the window check below.
                                if (starTime1.equals("00:00") && endTime1.equals("00:00")) {
                                    Boot_OPEN=true;
                                    Message message = m_Handler.obtainMessage();
                                    message.what = M_STATE_WORK;
                                    message.arg1 = 1;
                                    message.arg2 = -1;
                                    message.obj = message;
                                    m_Handler.sendMessageDelayed(message, 1000);
                                    operationalHours(1550,1,null);
                                    return;
                                }
                                // Example: first period "08:00-20:00", second "00:00-00:00", at
                                // 21:00, gives a stop with arg1 1.
                                boolean Time1 = TiemCalculationUtils.withinTime(starTime1, endTime1);
                                if (Time1) {
                                    Boot_OPEN=true;
                                    Message message = m_Handler.obtainMessage();
                                    message.what = M_STATE_WORK;
                                    message.arg1 = 1;
                                    message.arg2 = -1;
                                    message.obj = message;
                                    m_Handler.sendMessageDelayed(message, 1000);
                                    operationalHours(1550,1,null);
                                } else {
                                    Boot_OPEN=false;
                                    Message message = m_Handler.obtainMessage();
                                    message.what = M_STOP_WORK;
                                    message.arg1 = 1;
                                    message.arg2 = -1;
                                    message.obj = message;
                                    m_Handler.sendMessageDelayed(message, 1000);
                                    operationalHours(1550,0,null);
                                }
                            } else {
                                // Work starts when either period contains now. Example:
                                // "08:00-12:00" and "14:00-20:00" at 13:00 makes both false, so a
                                // stop is posted.
                                boolean Time2 = TiemCalculationUtils.withinTime(starTime2, endTime2);
                                boolean Time1 = TiemCalculationUtils.withinTime(starTime1, endTime1);
                                if ((!Time2) && (!Time1)) {
                                    Boot_OPEN=false;
                                    Message message = m_Handler.obtainMessage();
                                    message.what = M_STOP_WORK;
                                    // arg1 is 2 when both periods decided and 1 when one did; the
                                    // handler copies it into follow-up messages but branches on it
                                    // nowhere.
                                    message.arg1 = 2;
                                    message.arg2 = -1;
                                    message.obj = message;
                                    m_Handler.sendMessageDelayed(message, 1000);
                                    operationalHours(1550,0,null);
                                } else {
                                    Boot_OPEN=true;
                                    Message message = m_Handler.obtainMessage();
                                    message.what = M_STATE_WORK;
                                    message.arg1 = 2;
                                    message.arg2 = -1;
                                    message.obj = message;
                                    m_Handler.sendMessageDelayed(message, 1000);
                                    operationalHours(1550,1,null);
                                }
                            }


                        } else {
                            // A single period follows the same rules as the first period above.
                            String starTime1 = cmxYDControl.getOpenTime()[0].substring(0, 5);
                            String endTime1 = cmxYDControl.getOpenTime()[0].substring(6, 11);
                            // 00:00-00:00 means open all day, so the window check is skipped.
                            if (starTime1.equals("00:00") && endTime1.equals("00:00")) {
                                Boot_OPEN=true;
                                Message message = m_Handler.obtainMessage();
                                message.what = M_STATE_WORK;
                                message.arg1 = 1;
                                message.arg2 = -1;
                                message.obj = message;
                                m_Handler.sendMessageDelayed(message, 1000);
                                operationalHours(1550,1,null);
                                return;
                            }

                            boolean mTime1 = TiemCalculationUtils.withinTime(starTime1, endTime1);
                            if (mTime1) {
                                Boot_OPEN=true;
                                Message message = m_Handler.obtainMessage();
                                message.what = M_STATE_WORK;
                                message.arg1 = 1;
                                message.arg2 = -1;
                                message.obj = message;
                                m_Handler.sendMessageDelayed(message, 1000);
                                operationalHours(1550,1,null);
                            } else {
                                Boot_OPEN=false;
                                Message message = m_Handler.obtainMessage();
                                message.what = M_STOP_WORK;
                                message.arg1 = 1;
                                message.arg2 = -1;
                                message.obj = message;
                                m_Handler.sendMessageDelayed(message, 1000);
                                operationalHours(1550,0,null);
                            }
                        }
                    } else {
                        // No open periods means always open.
                        Boot_OPEN=true;
                        Message message = m_Handler.obtainMessage();
                        message.what = M_STATE_WORK;
                        message.arg1 = 1;
                        message.arg2 = -1;
                        message.obj = message;
                        m_Handler.sendMessageDelayed(message, 1000);
                      // Sends the same UI notice as operationalHours(1550, 1, null).
                      TcnBoardIF.getInstance().sendMsgToUI(
                              1550, 1, -1, -1L, null, null, null, null, null);
                    }
                }
            }
        }
    }

    /**
     * Applies the updteTime period rules to ledWorkTime and posts a light on or off message one
     * second later. A null or empty ledWorkTime posts nothing and leaves LED_OPEN as it was. The
     * argument only decides what to post; the handler reads the shared cmxYDControl when it sends.
     */
    public void cmxLed(CmxYDControl cmxYDControl) {
        if (cmxYDControl.getLedWorkTime() != null && cmxYDControl.getLedWorkTime().length > 0) {
            //有两个时间段
            if (cmxYDControl.getLedWorkTime().length > 1) {
                String starTime1 = cmxYDControl.getLedWorkTime()[0].substring(0, 5);
                String endTime1 = cmxYDControl.getLedWorkTime()[0].substring(6, 11);
                String starTime2 = cmxYDControl.getLedWorkTime()[1].substring(0, 5);
                String endTime2 = cmxYDControl.getLedWorkTime()[1].substring(6, 11);
                // A second period of 00:00-00:00 is ignored; both at 00:00-00:00 keep the lights
                // on all day.
                if (starTime2.equals("00:00") && endTime2.equals("00:00")) {
                    if (starTime1.equals("00:00") && endTime1.equals("00:00")) {
                        LED_OPEN=true;
                        Message message = m_Handler.obtainMessage();
                        message.what = M_STATE_LED;
                        message.arg1 = 1;
                        message.arg2 = -1;
                        message.obj = message;
                        m_Handler.sendMessageDelayed(message, 1 * 1000);
                    } else {
                        boolean Time1 = TiemCalculationUtils.withinTime(starTime1, endTime1);
                        if (Time1) {
                            LED_OPEN=true;
                            Message message = m_Handler.obtainMessage();
                            message.what = M_STATE_LED;
                            message.arg1 = 1;
                            message.arg2 = -1;
                            message.obj = message;
                            m_Handler.sendMessageDelayed(message, 1 * 1000);
                        } else {
                            LED_OPEN=false;
                            Message message = m_Handler.obtainMessage();
                            message.what = M_STOP_LED;
                            message.arg1 = 1;
                            message.arg2 = -1;
                            message.obj = message;
                            m_Handler.sendMessageDelayed(message, 1 * 1000);
                        }
                    }
                } else {
                    boolean Time2 = TiemCalculationUtils.withinTime(starTime2, endTime2);
                    boolean Time1 = TiemCalculationUtils.withinTime(starTime1, endTime1);
                    // Lights go off only when neither period contains now.
                    if ((!Time2) && (!Time1)) {
                        LED_OPEN=false;
                        Message message = m_Handler.obtainMessage();
                        message.what = M_STOP_LED;
                        message.arg1 = 2;
                        message.arg2 = -1;
                        message.obj = message;
                        m_Handler.sendMessageDelayed(message, 1 * 1000);
                    } else {
                        LED_OPEN=true;
                        Message message = m_Handler.obtainMessage();
                        message.what = M_STATE_LED;
                        message.arg1 = 2;
                        message.arg2 = -1;
                        message.obj = message;
                        m_Handler.sendMessageDelayed(message, 1 * 1000);
                    }
                }


            } else {
                // A single period, read the same way as the first period above.
                String starTime1 = cmxYDControl.getLedWorkTime()[0].substring(0, 5);
                String endTime1 = cmxYDControl.getLedWorkTime()[0].substring(6, 11);
                if (starTime1.equals("00:00") && endTime1.equals("00:00")) {
                    Message message = m_Handler.obtainMessage();
                    message.what = M_STATE_LED;
                    message.arg1 = 1;
                    message.arg2 = -1;
                    message.obj = message;
                    m_Handler.sendMessageDelayed(message, 1 * 1000);
                    // Set after posting, but the message is delivered a second later, so the
                    // handler still sees the new value.
                    LED_OPEN=true;
                } else {
                    boolean mTime1 = TiemCalculationUtils.withinTime(starTime1, endTime1);
                    if (mTime1) {
                        LED_OPEN=true;
                        Message message = m_Handler.obtainMessage();
                        message.what = M_STATE_LED;
                        message.arg1 = 1;
                        message.arg2 = -1;
                        message.obj = message;
                        m_Handler.sendMessageDelayed(message, 1 * 1000);
                    } else {
                        // A false LED_OPEN is what lets a later stop-work message also queue the
                        // lights off.
                        LED_OPEN=false;
                        Message message = m_Handler.obtainMessage();
                        message.what = M_STOP_LED;
                        message.arg1 = 1;
                        message.arg2 = -1;
                        message.obj = message;
                        m_Handler.sendMessageDelayed(message, 1 * 1000);
                    }
                }

            }
        }

    }

    // 监听 Drive Data 数据更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFromDrive driveMessage) {
        // Only message type 18 is handled; other types are ignored.
        switch (driveMessage.getMsgType()) {
            case 18:

                int typeId = driveMessage.getIntData1();
                // Only typeId 2 carries the status bit field that Data decodes.
                if (typeId == 2) {
                    String data = driveMessage.getStringData1();
                    Data(data);
                }
                // Updated from every type-18 message, whatever its typeId.
                sjModels= (int) driveMessage.getIntData4();

                break;
        }

    }

    /**
     * Bit 14 sets S_LED and bit 15 sets S_GLASS_DEFOGGING, each to 1 or 0. Example: "16384" gives
     * S_LED 1 and defog 0, "32768" gives S_LED 0 and defog 1, and "49152" sets both to 1.
     */
    private void Data(String data) {
        // Non-numeric text leaves both states as they were.
        if (!TcnUtility.isNumeric(data)) {
            return;
        } else {
            try {
                // A number outside the int range makes valueOf throw before either field is
                // assigned, so both states stay unchanged.
                int S = Integer.valueOf(data);
                if ((S & 1 << 14) != 0) {
                    S_LED = 1;
                } else {
                    S_LED = 0;
                }
                if ((S & 1 << 15) != 0) {
                    S_GLASS_DEFOGGING = 1;
                } else {
                    S_GLASS_DEFOGGING = 0;
                }

            } catch (Exception e) {
                e.printStackTrace();
                // The failure is only logged; nothing is retried.
                TcnLog.getInstance().LoggerDebug("李明写的BUG", "bug", "bug", " error " + e.getMessage());
            }

        }

    }

    /**
     * Each case re-reads the reported status at delivery time, so a command is sent only if the
     * board still reports the opposite state a second after the message was posted.
     */
    private void handMessageCommon(Message msg) {
        switch (msg.what) {
            case M_STATE_WORK:
                /** 环境工作 **/
                if (cmxYDControl != null) {
                    //模式不同时先切换模式，之后设置温度
                    if(sjModels!=cmxYDControl.getMode()) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, 24, String.valueOf(cmxYDControl.getMode()));
                        Message message1 = m_Handler.obtainMessage();
                        message1.what = M_SET_TEMPERATURE;
                        message1.arg1 = msg.arg1;
                        message1.arg2 = -1;
                        m_Handler.sendMessageDelayed(message1, 1 * 1000);
                    }else {
                        Message message1 = m_Handler.obtainMessage();
                        message1.what = M_SET_TEMPERATURE;
                        message1.arg1 = msg.arg1;
                        message1.arg2 = -1;
                        m_Handler.sendMessageDelayed(message1, 1 * 1000);
                    }
                    // Starting work also turns the lights on, but only if the board reports them
                    // off.
                    if (S_LED == 0) {
                        Message message = m_Handler.obtainMessage();
                        message.what = M_STATE_LED;
                        message.arg1 = msg.arg1;
                        message.arg2 = -1;
                        message.obj = message;
                        m_Handler.sendMessageDelayed(message, 1 * 1000);
                    }
                    // Defogging is queued two seconds out, after the light and temperature
                    // messages, and is skipped when isJN is true.
                    if (S_GLASS_DEFOGGING == 0&&!cmxYDControl.isJN()) {
                        Message message = m_Handler.obtainMessage();
                        message.what = M_STATE_GLASS_DEFOGGING;
                        message.arg1 = msg.arg1;
                        message.arg2 = -1;
                        message.obj = message;
                        m_Handler.sendMessageDelayed(message, 2 * 1000);
                    }
                }
                break;
            case M_STOP_WORK:
                /** 环境停止 **/
                if (cmxYDControl != null) {
                    //制冷模式：设置了关闭制冷时才关闭
                    if (cmxYDControl.getMode() == 1) {
                        if (cmxYDControl.getCloseCool() == 1) {
                            // Skipped when the board already reports mode 0.
                            if(sjModels!=0) {
                                TcnBoardIF.getInstance().reqSetParameters(-1, 24, String.valueOf(0));
                            }
                        }
                    } else if (cmxYDControl.getMode() == 2) {//制热
                        if(sjModels!=0) {
                            TcnBoardIF.getInstance().reqSetParameters(-1, 24, String.valueOf(0));
                        }
                    }
                    // Lights go off with work only if they are reported on and cmxLed found the
                    // time outside every light period.
                    if (S_LED == 1&&!LED_OPEN) {
                        Message message = m_Handler.obtainMessage();
                        message.what = M_STOP_LED;
                        message.arg1 = msg.arg1;
                        message.arg2 = -1;
                        message.obj = message;
                        m_Handler.sendMessageDelayed(message, 1 * 1000);
                    }

                    // Defogging is turned off whenever it is reported on; unlike start, there is
                    // no isJN test here.
                    if (S_GLASS_DEFOGGING == 1) {
                        Message message = m_Handler.obtainMessage();
                        message.what = M_STOP_GLASS_DEFOGGING;
                        message.arg1 = msg.arg1;
                        message.arg2 = -1;
                        message.obj = message;
                        m_Handler.sendMessageDelayed(message, 1 * 1000);
                    }

                }
                break;
            case M_STATE_LED:
                // A -1 status before the first report sends nothing, and a repeated message sends
                // nothing once the board reports the lights on.
                if (S_LED == 0) {
                    // isJN selects the value "4" for parameter 23; otherwise "8" is sent.
                    if (cmxYDControl.isJN()) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, 23, "4");
                    } else {
                        TcnBoardIF.getInstance().reqSetParameters(-1, 23, "8");//灯
                    }
                }

                break;
            case M_STOP_LED:
                // Nothing is sent while Boot_OPEN is true, so lights stay on during open hours
                // even outside the light schedule.
                if (S_LED == 1&&!Boot_OPEN) {
                    TcnBoardIF.getInstance().reqSetParameters(-1, 23, "0");

                }

                break;
            case M_STATE_CHANGER_LED:
                // The only case that sends through reqLifterUp rather than reqSetParameters, with
                // arguments 23, 0 and 4.
                TcnBoardIF.getInstance().reqLifterUp(-1, 23, 0, 4);
                break;
            case M_SET_TEMPERATURE:
                // The temperature comes from cmxYDControl as it is when the message is delivered.
                TcnBoardIF.getInstance().reqSetParameters(-1, 25, cmxYDControl.getTemp());
                break;
            case M_STATE_GLASS_DEFOGGING:
                // Sent only while the board reports defogging off.
                if (S_GLASS_DEFOGGING == 0) {
                    TcnBoardIF.getInstance().reqSetParameters(-1, 22, "8");//玻璃去雾化开

                }
                break;
            case M_STOP_GLASS_DEFOGGING:
                // Sent only while the board reports defogging on.
                if (S_GLASS_DEFOGGING == 1) {
                    TcnBoardIF.getInstance().reqSetParameters(-1, 22, "0");//玻璃去雾化关

                }
                break;

            default:
                break;
        }
    }


    /**
     * Runs on the Looper of the thread that called init and passes every message to
     * handMessageCommon after the base handling.
     */
    private class CommunicationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handMessageCommon(msg);
        }
    }


}
