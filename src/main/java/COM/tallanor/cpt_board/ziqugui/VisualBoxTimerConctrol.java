/*
 * Switches LED, UV, anti-fog and cooling outputs through TcnBoardIF according to a JSON operating
 * schedule, and keeps the door and switch status that the drive board reports. Each type-0
 * MessageVisualBox works as a tick: it runs camera checks, storage cleanup and log upload, rereads
 * the schedule file, and posts delayed Handler messages whose what codes are the M_* constants.
 * handMessageCommon later turns those messages into board requests. For the LED, UV and anti-fog
 * outputs it sends a request only when the last reported state is the opposite one. Type-18
 * MessageFromDrive events refresh the static S_* fields that gate those requests, so those
 * switches stay untouched until the first report arrives. init must run first, because it creates
 * the Handler and registers with EventBus.
 */
package com.tallanor.cpt_board.ziqugui;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.cpt_board.ftp.FtpControl;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.DistriOperationConfiBean;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.bean.drive.MessageVisualBox;
import com.tallanor.tools.bean.self_pick.MachineConfiguration;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.TiemCalculationUtils;
import com.tallanor.tools.utils.fileUtil.TcnBoxLogUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Several fields are static and so are shared by every instance: the status fields, the door-close
 * countdown, the UV duty counters and Boot_OPEN. m_Handler, m_context and distriOperationConfiBean
 * belong to the instance that getInstance hands out.
 */
public class VisualBoxTimerConctrol {
    private static VisualBoxTimerConctrol m_Instance;
    private Context m_context = null;
    //主handler
    private volatile Handler m_Handler = null;
    /**
     * Latch for the WiFi broadcast. The first status report with bit 6 set sends the broadcast and
     * sets the latch, and a report with bit 6 clear resets it. The broadcast therefore goes out
     * once per off-to-on change rather than on every report.
     */
    private boolean isSendWifi = false;

    private static final String TAG = "VisualBoxTimerConctrol";
    /**
     * What codes for messages on m_Handler. Senders also put 1 or 2 in arg1 for a single or double
     * time window, but handMessageCommon only copies arg1 into follow-up messages and never
     * branches on it.
     */
    public static final int M_STATE_LED	            =1;//LED灯开
    public static final int M_STOP_LED	            =2;//LED灯关
    public static final int M_STATE_UV	            =3;//紫外开
    public static final int M_STOP_UV	            =4;//紫外关
    public static final int M_STATE_TEMPERATURE	    =5;//制冷开
    public static final int M_STOP_TEMPERATURE	    =6;//制冷关
    public static final int M_STATE_WORK	        =7;//上班
    public static final int M_STOP_WORK		        =8;//下班
    /**
     * Private because only the M_STATE_WORK and M_STOP_WORK cases queue these two codes, each with
     * a 2000 ms delay.
     */
    private static final int M_STATE_GLASS_DEFOGGING =9;//玻璃防雾开
    private static final int M_STOP_GLASS_DEFOGGING	=10;//玻璃防雾关
    /**
     * Queued only by the handler itself, 1000 ms after a cooling mode request, with the
     * temperature string in obj.
     */
    private static final int M_SET_TEMPERATURE	    =15;//设置温度

    private static boolean LED_OPEN;
    private static boolean UV_OPEN;

    /**
     * Door-close countdown in ticks. It advances only while isTiming is true and the
     * camera-parameter file reads as non-empty.
     */
    private static int Colse_door_time;
    /**
     * Tick counter behind the checks that run on every fifth tick in the type-0 handler.
     */
    private static int checkNmu;
    /**
     * Set by a type-2 event and cleared once the delayed cooling start has been queued.
     */
    private static boolean isTiming;
    /**
     * Ticks since the last UV schedule evaluation. It advances only on ticks where the schedule
     * file is non-empty and processing got past the LED part without throwing.
     */
    private  int startUVtime=0;
    /**
     * Lazily creates the single instance under the class lock, so two concurrent first calls
     * cannot build two instances.
     */
    public static synchronized VisualBoxTimerConctrol getInstance(){
        if (m_Instance == null) {
            m_Instance = new VisualBoxTimerConctrol();
        }
        return m_Instance;
    }

    /**
     * Keeps the context used for broadcasts and flash syncs, creates the message handler,
     * subscribes to EventBus and runs the start-up camera check. A null context returns before any
     * of this, leaving m_Handler null.
     */
    public void init(final Context context) {
        if(context == null){
            return;
        }
        m_context = context;
        // The no-argument Handler constructor binds to the Looper of the calling thread, so init
        // has to run on a thread that has one. All M_* messages and the board requests they
        // trigger then run on that thread.
        m_Handler = new CommunicationHandler();
        // A second init without a deInit in between registers the same subscriber again, and
        // EventBus refuses that with an exception.
        EventBus.getDefault().register(this);
        Log.d(TAG, "init,evnet");
        AppRestart();
    }

    /**
     * Stops event delivery only; messages already queued on m_Handler still run.
     */
    protected void deInit(){
        EventBus.getDefault().unregister(this);
    }

    /**
     * Last parsed schedule, starting as an empty bean. Each tick that reads a non-empty file
     * replaces it, and handMessageCommon reads it later. A queued message therefore acts on the
     * schedule current when the message is handled, not when it was queued.
     */
    private DistriOperationConfiBean distriOperationConfiBean=new DistriOperationConfiBean();

    /**
     * Tick and door-event entry point. POSTING mode runs it on whatever thread posts the event, so
     * the file reads, deletions and upload below block that thread; only the M_* messages move to
     * the handler thread. Type 0 is the periodic tick, type 2 starts the door-close cooling
     * countdown, and type 1 switches cooling off straight away.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(MessageVisualBox event) {
        Log.d(TAG, "onEventMainThread,event.getiMsgType="+event.getiMsgType());
        switch (event.getiMsgType()){
            case 0:
                // Sent on every tick, unlike the camera state reads inside the block below.
                TcnBoardIF.getInstance().sendToThirdCamerCheck();
                // The block runs on the sixth tick and then on every fifth tick. Ticks seeing 0 to
                // 4 only increment checkNmu. The tick seeing 5 runs the block and resets it to 0,
                // and the increment below leaves it at 1.
                if(checkNmu==5){
                    TcnBoardIF.getInstance().readIPCamer1State();
                    TcnBoardIF.getInstance().readIPCamer2State();
                    TcnBoardIF.getInstance().sendToThirdNoUploadAlyLocat();
                    // Goes through operationalHours, which reports 0 instead of 1 when the LED
                    // status is not 1 and the machine is not dynamic.
                    operationalHours(1550, 1, null);
                    // The two space checks are independent, so one pass can run both. The second
                    // deletes a wider set of folders and calls deleteVideo(0), which can end in a
                    // device reboot.
                    if (TcnUtility.isSpaceLack(200)) {
                        FileOperation.instance().deleteAllFile("LOST.DIR");
                        TcnBoxLogUtil.Log("删除 \\LOST.DIR");
                        FileOperation.instance().deleteAllFile("rydlog");
                        TcnBoxLogUtil.Log("删除  \\rydlog");
                        FileOperation.instance().deleteAllFile("TcnLog");
                        TcnBoxLogUtil.Log("删除 \\TcnLog");
                        // Mode 1 deletes only files whose marker character after the fifth slash
                        // is not '0', and never reboots.
                        deleteVideo(1); //删除非主摄像头视频
                        TcnLog.getInstance().clearLogFile();
                        TcnUtility.syncFlash(m_context);
                    }
                    // In this pass TcnLog is pruned by date through deleteTcnLog, instead of its
                    // folder name being passed to deleteAllFile as in the check above.
                    if (TcnUtility.isSpaceLack(500)) {
                        FileOperation.instance().deleteAllFile("LOST.DIR");
                        TcnBoxLogUtil.Log("删除 \\LOST.DIR");
                        FileOperation.instance().deleteAllFile("rydlog");
                        TcnBoxLogUtil.Log("删除 \\rydlog");
                        FileOperation.instance().deleteAllFile("alipay");
                        TcnBoxLogUtil.Log("删除 \\alipay");
                        deleteTcnLog();
                        FileOperation.instance().deleteAllFile("IpcStreamLog");
                        TcnBoxLogUtil.Log("删除 \\IpcStreamLog");
                        FileOperation.instance().deleteAllFile("OSSLog");
                        TcnBoxLogUtil.Log("删除 \\OSSLog");
                        FileOperation.instance().deleteAllFile("wlan_logs");
                        TcnBoxLogUtil.Log("删除 \\wlan_logs");
                        FileOperation.instance().deleteAllFile("microlog.txt");
                        TcnBoxLogUtil.Log("删除 \\microlog.txt");
                        // Mode 0 ends by asking TcnBoardIF to reboot the device when
                        // S_LOCK_CYLINDER is 0, after the deletions and a flash sync.
                        deleteVideo(0);
                        TcnUtility.syncFlash(m_context);
                    }
                    checkNmu=0;
                }
                checkNmu++;

                // Fires on every tick that withinTime places inside either five-minute window, so
                // the cleanup and the picture-deletion call can repeat within one window.
                // deleteDateStr removes only folders older than a week.
                if(TiemCalculationUtils.withinTime("00:00","00:05") || TiemCalculationUtils.withinTime("12:00","12:05")){
                    TcnBoardIF.getInstance().sendToThirdlocat_dalete_data();
                    deleteDateStr();
                    // Calls the delect_picture action of the ComponentThird component through the
                    // CC builder on the same ticks.
                    CC.obtainBuilder("ComponentThird")
                            .setActionName("delect_picture")
                            .build()
                            .call();
                }
                // Every tick inside this window starts an FTP upload of today's folder under
                // TCNBoxLog. The folder name is yyyyMMdd, a hyphen and the machine ID, and the FTP
                // address, user and password come from TcnShareUseData.
                if(TiemCalculationUtils.withinTime("23:55","23:59")){
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");//设置日期格式
                    String date = df.format(calendar.getTime());
                    String folderPath =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/TCNBoxLog";
                    FtpControl.getInstance().uploading(TcnShareUseData.getInstance().getFtpAddress(), TcnShareUseData.getInstance().getFtpUser()
                            , TcnShareUseData.getInstance().getFtpPassword(), folderPath + "/" + date + "-" + TcnShareUseData.getInstance().getMachineID(), "AOperationLog");
                }


                // Anything thrown in the schedule handling, for example a short time string, is
                // logged and the rest of the schedule is skipped. The door-close cooling check
                // still runs.
                try {
                    event.getStrMsg();
                    // An empty result skips the whole schedule block. No output changes on that
                    // tick, and startUVtime does not advance.
                    String strInfo = VendFileControl.getInstance().readFile("", "TCN_CONFIG_FILE_2006.json");


                    if (!TextUtils.isEmpty(strInfo)) {
                        // A JSON syntax error throws into the catch below before this assignment.
                        // The previous bean then stays in place and the handler keeps using it.
                        distriOperationConfiBean = new Gson().fromJson(strInfo, DistriOperationConfiBean.class);
                        // Work and rest targets for the UV duty cycle. They are counted in UV
                        // evaluations, not in time, because RUN_UV_TIME and STOP_UV_TTIME grow by
                        // one per handled UV message.
                        SAVE_RUN_UV=distriOperationConfiBean.getDisinWorkTime();
                        SAVE_STOP_UV_TIME=distriOperationConfiBean.getDisinRestTime();
                        // Operating hours. With no list, or an empty one, the last else branch
                        // starts work and leaves Boot_OPEN false, which also enables the LED and
                        // UV schedules below.
                        if(distriOperationConfiBean.getOpenTime()!=null&&distriOperationConfiBean.getOpenTime().length>0){//判断空指针
                            if(distriOperationConfiBean.getOpenTime()!=null&&distriOperationConfiBean.getOpenTime().length>1){//双时间段

                                // Each entry is read as two HH:mm values at characters 0-4 and
                                // 6-10, ignoring character 5, so "08:00-20:00" gives 08:00 and
                                // 20:00. An entry shorter than 11 characters throws into the outer
                                // catch.
                                String startTime1 = distriOperationConfiBean.getOpenTime()[0].substring(0,5);
                                String endTime1 = distriOperationConfiBean.getOpenTime()[0].substring(6,11);
                                String startTime2 = distriOperationConfiBean.getOpenTime()[1].substring(0,5);
                                String endTime2 = distriOperationConfiBean.getOpenTime()[1].substring(6,11);
                                // A second window of 00:00-00:00 counts as unset, and the first
                                // window alone decides. If the first window is also 00:00-00:00,
                                // the machine is open all day.
                                if(startTime2.equals("00:00")&& endTime2.equals("00:00")){
                                    if(startTime1.equals("00:00") && endTime1.equals("00:00")){
                                        // All-day case: work starts and Boot_OPEN goes false, so
                                        // on this tick the LED and UV schedules below are
                                        // evaluated as well.
                                        Message OPEN_msg=m_Handler.obtainMessage();//全天开机
                                        OPEN_msg.what = M_STATE_WORK;
                                        OPEN_msg.arg1=1;
                                        OPEN_msg.arg2 = -1;
                                        OPEN_msg.obj = OPEN_msg;
                                        m_Handler.sendMessageDelayed(OPEN_msg,1000);

                                        operationalHours(1550, 1, null);
                                        Boot_OPEN=false;
                                    }
                                    else{
                                        // A real first window sets Boot_OPEN true, which skips the
                                        // LED and UV schedules on this tick. The window test just
                                        // below then chooses between work start and work stop.
                                        Boot_OPEN=true;
                                        Log.d(TAG, "onEventMainThread,运营时间，内");
                                    }

                                    // Skipped in the all-day case above (Boot_OPEN false), whose
                                    // start message is already queued.
                                    if(Boot_OPEN && TiemCalculationUtils.withinTime(startTime1, endTime1)){
                                        Log.d(TAG, "onEventMainThread,运营时间，开启");
                                        Message OPEN_msg=m_Handler.obtainMessage();//上班
                                        OPEN_msg.what = M_STATE_WORK;
                                        OPEN_msg.arg1=1;
                                        OPEN_msg.arg2 = -1;
                                        OPEN_msg.obj = OPEN_msg;
                                        m_Handler.sendMessageDelayed(OPEN_msg,1000);
                                        operationalHours(1550,1,null);
                                    }
                                    else if(Boot_OPEN) {
                                        Log.d(TAG, "onEventMainThread,运营时间，关闭");
                                        Message OFF_msg=m_Handler.obtainMessage();//下班
                                        OFF_msg.what = M_STOP_WORK;
                                        OFF_msg.arg1=1;
                                        OFF_msg.arg2 = -1;
                                        OFF_msg.obj = OFF_msg;
                                        m_Handler.sendMessageDelayed(OFF_msg,1000);
                                        operationalHours(1550,0,null);
                                    }

                                }
                                else{
                                    // Both windows set: work is on when either window contains the
                                    // current time. Boot_OPEN ends up true in both outcomes, so
                                    // the LED and UV schedules are skipped.
                                    if((TiemCalculationUtils.withinTime(startTime2, endTime2))||(TiemCalculationUtils.withinTime(startTime1, endTime1))){
                                        Log.d(TAG, "onEventMainThread,运营时间2，开启");
                                        Message OPEN_msg=m_Handler.obtainMessage();//上班
                                        OPEN_msg.what=M_STATE_WORK;
                                        OPEN_msg.arg1=2;
                                        OPEN_msg.arg2=-1;
                                        OPEN_msg.obj=OPEN_msg;
                                        m_Handler.sendMessageDelayed(OPEN_msg,1000);
                                        operationalHours(1550,1,null);
                                    }
                                    else{
                                        Log.d(TAG, "onEventMainThread,运营时间2，关闭");
                                        Message OFF_msg=m_Handler.obtainMessage();//下班
                                        OFF_msg.what=M_STOP_WORK;
                                        OFF_msg.arg1=2;
                                        OFF_msg.arg2=-1;
                                        OFF_msg.obj=OFF_msg;
                                        m_Handler.sendMessageDelayed(OFF_msg,1000);
                                        operationalHours(1550,0,null);
                                    }

                                    Boot_OPEN=true;
                                }

                            }
                            else{//单时间段
                                String startTime1 = distriOperationConfiBean.getOpenTime()[0].substring(0,5);
                                String endTime1 = distriOperationConfiBean.getOpenTime()[0].substring(6,11);
                                // The single-entry form follows the same rules as a double entry
                                // whose second window is unset.
                                if(startTime1.equals("00:00") && endTime1.equals("00:00")){
                                    Message OPEN_msg=m_Handler.obtainMessage();//全天开机
                                    OPEN_msg.what = M_STATE_WORK;
                                    OPEN_msg.arg1=1;
                                    OPEN_msg.arg2 = -1;
                                    OPEN_msg.obj = OPEN_msg;
                                    m_Handler.sendMessageDelayed(OPEN_msg,1000);
                                    operationalHours(1550, 1, null);
                                    Boot_OPEN=false;
                                }
                                else{
                                    Boot_OPEN=true;
                                    Log.d(TAG, "onEventMainThread,运营时间，内");
                                }

                                if(Boot_OPEN && TiemCalculationUtils.withinTime(startTime1, endTime1)){
                                    Log.d(TAG, "onEventMainThread,运营时间，开启");
                                    Message OPEN_msg=m_Handler.obtainMessage();//上班
                                    OPEN_msg.what = M_STATE_WORK;
                                    OPEN_msg.arg1=1;
                                    OPEN_msg.arg2 = -1;
                                    OPEN_msg.obj = OPEN_msg;
                                    m_Handler.sendMessageDelayed(OPEN_msg,1000);
                                    operationalHours(1550,1,null);
                                }
                                else if(Boot_OPEN) {
                                    Log.d(TAG, "onEventMainThread,运营时间，关闭");
                                    Message OFF_msg=m_Handler.obtainMessage();//下班
                                    OFF_msg.what = M_STOP_WORK;
                                    OFF_msg.arg1=1;
                                    OFF_msg.arg2 = -1;
                                    OFF_msg.obj = OFF_msg;
                                    m_Handler.sendMessageDelayed(OFF_msg,1000);
                                    operationalHours(1550,0,null);
                                }

                            }
                        }else{
                            // No operating hours: work starts and Boot_OPEN goes false.
                            Message OPEN_msg=m_Handler.obtainMessage();//上班
                            OPEN_msg.what = M_STATE_WORK;
                            OPEN_msg.arg1=1;
                            OPEN_msg.arg2 = -1;
                            OPEN_msg.obj = OPEN_msg;
                            m_Handler.sendMessageDelayed(OPEN_msg,1000);
                            // State 1 goes straight to sendMsgToUI instead of through
                            // operationalHours, so the LED status check there does not apply.
                            TcnBoardIF.getInstance().sendMsgToUI(1550, 1, -1, -1, null, null, null, null, null);
                            Boot_OPEN=false;
                        }

                        // The LED schedule is consulted only when Boot_OPEN is false, that is
                        // after the all-day or no-hours branches above. With real operating hours,
                        // the LED is switched only by the follow-ups of M_STATE_WORK and
                        // M_STOP_WORK.
                        if(!Boot_OPEN) {
                            if (distriOperationConfiBean.getLedWorkTime() != null && distriOperationConfiBean.getLedWorkTime().length > 0) {
                                if (distriOperationConfiBean.getLedWorkTime().length > 1) {//双时间段
                                    String startTime1 = distriOperationConfiBean.getLedWorkTime()[0].substring(0, 5);
                                    String endTime1 = distriOperationConfiBean.getLedWorkTime()[0].substring(6, 11);
                                    String startTime2 = distriOperationConfiBean.getLedWorkTime()[1].substring(0, 5);
                                    String endTime2 = distriOperationConfiBean.getLedWorkTime()[1].substring(6, 11);
                                    // Same 00:00-00:00 rules as the operating hours: an unset
                                    // second window defers to the first, and a first window of
                                    // 00:00-00:00 as well means on all day.
                                    if (startTime2.equals("00:00") && endTime2.equals("00:00")) {
                                        if(startTime1.equals("00:00") && endTime1.equals("00:00")){
                                            //全天开启
                                            Log.d(TAG, "testTime,默认开启");
                                            LED_OPEN = false;
                                            Message BuiltRoom_msg = m_Handler.obtainMessage();//全天开启
                                            BuiltRoom_msg.what = M_STATE_LED;
                                            BuiltRoom_msg.arg1 = 1;
                                            BuiltRoom_msg.arg2 = -1;
                                            BuiltRoom_msg.obj = BuiltRoom_msg;
                                            m_Handler.sendMessageDelayed(BuiltRoom_msg, 1000);
                                        }
                                        else{
                                            LED_OPEN = true;
                                            if (TiemCalculationUtils.withinTime(startTime1, endTime1)) {
                                                Log.d(TAG, "testTime,在时间段内，开启");
                                                Message Op_msg = m_Handler.obtainMessage();//内部有时间段，在时间内
                                                Op_msg.what = M_STATE_LED;
                                                Op_msg.arg1 = 1;
                                                Op_msg.arg2 = -1;
                                                Op_msg.obj = Op_msg;
                                                m_Handler.sendMessageDelayed(Op_msg, 1000);
                                            } else {
                                                Log.d(TAG, "testTime,不在时间段内，关闭");
                                                Message Of_msg = m_Handler.obtainMessage();//内部有时间段，不在时间内
                                                Of_msg.what = M_STOP_LED;
                                                Of_msg.arg1 = 1;
                                                Of_msg.arg2 = -1;
                                                Of_msg.obj = Of_msg;
                                                m_Handler.sendMessageDelayed(Of_msg, 1000);
                                            }
                                        }

                                    } else {//双时间段，两个都判断
                                        // With two set windows, a time inside either one turns the
                                        // LED on. With "08:00-12:00" and "14:00-20:00", a time
                                        // withinTime places in neither window queues M_STOP_LED,
                                        // and a time in the second queues M_STATE_LED.
                                        if ((TiemCalculationUtils.withinTime(startTime2, endTime2)) || (TiemCalculationUtils.withinTime(startTime1, endTime1))) {
                                            Message msg_led2 = m_Handler.obtainMessage();//内部有时间段，有一个在时间内
                                            msg_led2.what = M_STATE_LED;
                                            msg_led2.arg1 = 2;
                                            msg_led2.arg2 = -1;
                                            msg_led2.obj = msg_led2;
                                            m_Handler.sendMessageDelayed(msg_led2, 1000);
                                        } else {
                                            Message msg_led2 = m_Handler.obtainMessage();//内部有时间段，都不在时间内
                                            msg_led2.what = M_STOP_LED;
                                            msg_led2.arg1 = 2;
                                            msg_led2.arg2 = -1;
                                            msg_led2.obj = msg_led2;
                                            m_Handler.sendMessageDelayed(msg_led2, 1000);
                                        }
                                    }
                                } else {//单时间段
                                    String startTime1 = distriOperationConfiBean.getLedWorkTime()[0].substring(0, 5);
                                    String endTime1 = distriOperationConfiBean.getLedWorkTime()[0].substring(6, 11);
                                    Log.d(TAG, "testTime,开时：" + startTime1 + "； 结束：" + endTime1);
                                    if (startTime1.equals("00:00") && endTime1.equals("00:00")) {
                                        Log.d(TAG, "testTime,默认开启");
                                        LED_OPEN = false;
                                        Message BuiltRoom_msg = m_Handler.obtainMessage();//全天开启
                                        BuiltRoom_msg.what = M_STATE_LED;
                                        BuiltRoom_msg.arg1 = 1;
                                        BuiltRoom_msg.arg2 = -1;
                                        BuiltRoom_msg.obj = BuiltRoom_msg;
                                        m_Handler.sendMessageDelayed(BuiltRoom_msg, 1000);
                                    }
                                    else{
                                        LED_OPEN = true;
                                        if (TiemCalculationUtils.withinTime(startTime1, endTime1)) {
                                            Log.d(TAG, "testTime,在时间段内，开启");
                                            Message Op_msg = m_Handler.obtainMessage();//内部有时间段，在时间内
                                            Op_msg.what = M_STATE_LED;
                                            Op_msg.arg1 = 1;
                                            Op_msg.arg2 = -1;
                                            Op_msg.obj = Op_msg;
                                            m_Handler.sendMessageDelayed(Op_msg, 1000);
                                        } else {
                                            Log.d(TAG, "testTime,不在时间段内，关闭");
                                            Message Of_msg = m_Handler.obtainMessage();//内部有时间段，不在时间内
                                            Of_msg.what = M_STOP_LED;
                                            Of_msg.arg1 = 1;
                                            Of_msg.arg2 = -1;
                                            Of_msg.obj = Of_msg;
                                            m_Handler.sendMessageDelayed(Of_msg, 1000);
                                        }
                                    }
                                }
                            } else { //空指针，全天开启
                                // A missing or empty LED list means the LED is on all day.
                                LED_OPEN = false;
                                Message BuiltRoom_msg = m_Handler.obtainMessage();//全天开启
                                BuiltRoom_msg.what = M_STATE_LED;
                                BuiltRoom_msg.arg1 = 1;
                                BuiltRoom_msg.arg2 = -1;
                                BuiltRoom_msg.obj = BuiltRoom_msg;
                                m_Handler.sendMessageDelayed(BuiltRoom_msg, 1000);
                            }
                        }
                        //UV灯数据判断
                        if (startUVtime > 10) {
                            startUVtime = 0;
                            // Like the LED, UV follows its own schedule only when Boot_OPEN is
                            // false. Otherwise only the M_STATE_WORK and M_STOP_WORK follow-ups
                            // switch it.
                            if(!Boot_OPEN) {
                                if (distriOperationConfiBean.getDisinTime() != null && distriOperationConfiBean.getDisinTime().length > 0) {
                                    // Taken only when a second entry exists and is not
                                    // 00:00-00:00. An unset second entry falls through to the
                                    // single-window branch, which reads only the first entry.
                                    if (distriOperationConfiBean.getDisinTime().length > 1 && !(distriOperationConfiBean.getDisinTime()[1].substring(0, 5).equals("00:00") && distriOperationConfiBean.getDisinTime()[1].substring(6, 11).equals("00:00"))) {//双时间段
                                        String r_UV_start_time1 = distriOperationConfiBean.getDisinTime()[0].substring(0, 5);
                                        String r_UV_stop_time1 = distriOperationConfiBean.getDisinTime()[0].substring(6, 11);
                                        String r_UV_start_time2 = distriOperationConfiBean.getDisinTime()[1].substring(0, 5);
                                        String r_UV_stop_time2 = distriOperationConfiBean.getDisinTime()[1].substring(6, 11);
                                        if (r_UV_start_time2.equals("00:00") && r_UV_stop_time2.equals("00:00")) {
                                            //第二时间段未设置，不处理
                                        } else {
                                            Log.d(TAG, "testTime,r_UV_start_time2=" + r_UV_start_time2 + ";r_UV_stop_time2=" + r_UV_stop_time2);
                                            if (TiemCalculationUtils.withinTime(r_UV_start_time2, r_UV_stop_time2) || TiemCalculationUtils.withinTime(r_UV_start_time1, r_UV_stop_time1)) {
                                                // Inside either window, the duty cycle runs without
                                                // the STOP_UV_TTIME == 0 test used in the
                                                // single-window branch. UV is turned on while
                                                // SAVE_RUN_UV exceeds RUN_UV_TIME, and otherwise off
                                                // while the rest target exceeds STOP_UV_TTIME. When
                                                // both tests fail, nothing is queued.
                                                if (SAVE_RUN_UV > RUN_UV_TIME) {
                                                    Message msg_UV2_on = m_Handler.obtainMessage();//在时间内
                                                    msg_UV2_on.what = M_STATE_UV;
                                                    msg_UV2_on.arg1 = 2;
                                                    msg_UV2_on.arg2 = -1;
                                                    msg_UV2_on.obj = msg_UV2_on;
                                                    m_Handler.sendMessageDelayed(msg_UV2_on, 1000);
                                                } else {
                                                    if (SAVE_STOP_UV_TIME > STOP_UV_TTIME) {

                                                        Message msg_UV2_OFF = m_Handler.obtainMessage();
                                                        msg_UV2_OFF.what = M_STOP_UV;
                                                        msg_UV2_OFF.arg1 = 2;
                                                        msg_UV2_OFF.arg2 = -1;
                                                        msg_UV2_OFF.obj = msg_UV2_OFF;
                                                        m_Handler.sendMessageDelayed(msg_UV2_OFF, 1000);
                                                    }
                                                }
                                            } else {

                                                Message msg_UV2_OFF = m_Handler.obtainMessage();//不在时间内
                                                msg_UV2_OFF.what = M_STOP_UV;
                                                msg_UV2_OFF.arg1 = 2;
                                                msg_UV2_OFF.arg2 = -1;
                                                msg_UV2_OFF.obj = msg_UV2_OFF;
                                                m_Handler.sendMessageDelayed(msg_UV2_OFF, 1000);
                                            }
                                        }

                                    } else {//单时间段
                                        String r_UV_start_time = distriOperationConfiBean.getDisinTime()[0].substring(0, 5);
                                        String r_UV_stop_time = distriOperationConfiBean.getDisinTime()[0].substring(6, 11);
                                        Log.d(TAG, "testTime,r_UV_start_time1=" + r_UV_start_time + ";r_UV_stop_time1=" + r_UV_stop_time);
                                        // All-day disinfection uses the same duty cycle as the
                                        // missing-list case further down. M_STOP_UV resets
                                        // RUN_UV_TIME to 0, so the next evaluation turns UV on
                                        // again and each rest lasts one evaluation. With work 3
                                        // and rest 2 the sequence is on, on, on, off, on.
                                        if (r_UV_start_time.equals("00:00") && r_UV_stop_time.equals("00:00")) {
                                            LED_OPEN=false;
                                            Log.d(TAG, "testTime,SAVE_RUN_UV=" + SAVE_RUN_UV  + ";RUN_UV_TIME=" + RUN_UV_TIME);
                                            if (SAVE_RUN_UV > RUN_UV_TIME) {
                                                Log.d(TAG, "testTime,M_STOP_UV");
                                                Message msg_UV_OFF = m_Handler.obtainMessage();
                                                msg_UV_OFF.what = M_STATE_UV;
                                                msg_UV_OFF.arg1 = 1;
                                                msg_UV_OFF.arg2 = -1;
                                                msg_UV_OFF.obj = msg_UV_OFF;
                                                m_Handler.sendMessageDelayed(msg_UV_OFF, 1000);
                                            } else {
                                                if (SAVE_STOP_UV_TIME > STOP_UV_TTIME) {
                                                    Log.d(TAG, "testTime,M_STOP_UV");
                                                    Message msg_UV_OFF = m_Handler.obtainMessage();
                                                    msg_UV_OFF.what = M_STOP_UV;
                                                    msg_UV_OFF.arg1 = 1;
                                                    msg_UV_OFF.arg2 = -1;
                                                    msg_UV_OFF.obj = msg_UV_OFF;
                                                    m_Handler.sendMessageDelayed(msg_UV_OFF, 1000);
                                                }
                                            }
                                            Log.d(TAG, "testTime,SAVE_STOP_UV_TIME=" + SAVE_STOP_UV_TIME  + ";STOP_UV_TTIME=" + STOP_UV_TTIME);
                                        } else {

                                            LED_OPEN = true;
                                            if (TiemCalculationUtils.withinTime(r_UV_start_time, r_UV_stop_time)) {
                                                Log.d(TAG, "testTime,SAVE_RUN_UV=" + SAVE_RUN_UV  + ";RUN_UV_TIME=" + RUN_UV_TIME);
                                                // The STOP_UV_TTIME == 0 test keeps UV off for the
                                                // whole rest period. With work 3 and rest 2, three
                                                // evaluations queue on (RUN_UV_TIME 1, 2, 3) and two
                                                // queue off (STOP_UV_TTIME 1, 2). Once STOP_UV_TTIME
                                                // equals the rest target, the inner else turns UV
                                                // on, which zeroes STOP_UV_TTIME and restarts the
                                                // cycle. Each counter moves when the handler runs
                                                // the message 1000 ms later, well before the next
                                                // evaluation.
                                                if (SAVE_RUN_UV > RUN_UV_TIME && STOP_UV_TTIME == 0) {
                                                    Log.d(TAG, "testTime,M_STATE_UV");
                                                    Message msg_UV_on = m_Handler.obtainMessage();//在时间内
                                                    msg_UV_on.what = M_STATE_UV;
                                                    msg_UV_on.arg1 = 1;
                                                    msg_UV_on.arg2 = -1;
                                                    msg_UV_on.obj = msg_UV_on;
                                                    m_Handler.sendMessageDelayed(msg_UV_on, 1000);
                                                } else {
                                                    if (SAVE_STOP_UV_TIME > STOP_UV_TTIME) {
                                                        Log.d(TAG, "testTime,M_STOP_UV");
                                                        Message msg_UV_OFF = m_Handler.obtainMessage();
                                                        msg_UV_OFF.what = M_STOP_UV;
                                                        msg_UV_OFF.arg1 = 1;
                                                        msg_UV_OFF.arg2 = -1;
                                                        msg_UV_OFF.obj = msg_UV_OFF;
                                                        m_Handler.sendMessageDelayed(msg_UV_OFF, 1000);
                                                    } else {
                                                        Log.d(TAG, "testTime,M_STATE_UV");
                                                        Message msg_UV_on = m_Handler.obtainMessage();//在时间内
                                                        msg_UV_on.what = M_STATE_UV;
                                                        msg_UV_on.arg1 = 1;
                                                        msg_UV_on.arg2 = -1;
                                                        msg_UV_on.obj = msg_UV_on;
                                                        m_Handler.sendMessageDelayed(msg_UV_on, 1000);
                                                    }
                                                }
                                                Log.d(TAG, "testTime,SAVE_STOP_UV_TIME=" + SAVE_STOP_UV_TIME  + ";STOP_UV_TTIME=" + STOP_UV_TTIME);
                                            } else {
                                                // Outside the window, every evaluation queues off,
                                                // which raises STOP_UV_TTIME and zeroes RUN_UV_TIME.
                                                // On re-entering the window with STOP_UV_TTIME at or
                                                // above the rest target, the first evaluation turns
                                                // UV on.
                                                Message msg_UV_OFF = m_Handler.obtainMessage();//不在时间内
                                                msg_UV_OFF.what = M_STOP_UV;
                                                msg_UV_OFF.arg1 = 1;
                                                msg_UV_OFF.arg2 = -1;
                                                msg_UV_OFF.obj = msg_UV_OFF;
                                                m_Handler.sendMessageDelayed(msg_UV_OFF, 1000);
                                            }
                                        }
                                    }
                                }
                                else{ //空指针
                                    // No disinfection hours means the all-day duty cycle.
                                    LED_OPEN = false;
                                    Log.d(TAG, "testTime,SAVE_RUN_UV=" + SAVE_RUN_UV  + ";RUN_UV_TIME=" + RUN_UV_TIME);
                                    if (SAVE_RUN_UV > RUN_UV_TIME) {
                                        Log.d(TAG, "testTime,M_STATE_UV");
                                        Message msg_UV_OFF = m_Handler.obtainMessage();
                                        msg_UV_OFF.what = M_STATE_UV;
                                        msg_UV_OFF.arg1 = 1;
                                        msg_UV_OFF.arg2 = -1;
                                        msg_UV_OFF.obj = msg_UV_OFF;
                                        m_Handler.sendMessageDelayed(msg_UV_OFF, 1000);
                                    } else {
                                        if (SAVE_STOP_UV_TIME > STOP_UV_TTIME) {
                                            Log.d(TAG, "testTime,M_STOP_UV");
                                            Message msg_UV_OFF = m_Handler.obtainMessage();
                                            msg_UV_OFF.what = M_STOP_UV;
                                            msg_UV_OFF.arg1 = 1;
                                            msg_UV_OFF.arg2 = -1;
                                            msg_UV_OFF.obj = msg_UV_OFF;
                                            m_Handler.sendMessageDelayed(msg_UV_OFF, 1000);
                                        }
                                    }
                                }
                            }
                        }
                        // Counts only ticks that reached this point without an exception.
                        startUVtime++;

                        //制冷灯数据判断
                        if(distriOperationConfiBean.getCounters().size() > 0 && distriOperationConfiBean.getCounters().get(0).getTempSys().getTime() != null && distriOperationConfiBean.getCounters().get(0).getTempSys().getTime().length > 0){
                            try{
                                Log.d(TAG, "TEMPERATURE,distriOperationConfiBean.getCounters().get(0).getTempSys().getTime().1="+distriOperationConfiBean.getCounters().get(0).getTempSys().getTime()[0]);
                                if(distriOperationConfiBean.getCounters().get(0).getTempSys().getTime() != null && distriOperationConfiBean.getCounters().get(0).getTempSys().getTime().length > 1){
                                    Log.d(TAG, "TEMPERATURE,distriOperationConfiBean.getCounters().get(0).getTempSys().getTime().2="+distriOperationConfiBean.getCounters().get(0).getTempSys().getTime()[1]);
                                    String startTime1 = distriOperationConfiBean.getCounters().get(0).getTempSys().getTime()[0].substring(0,5);
                                    String endTime1 = distriOperationConfiBean.getCounters().get(0).getTempSys().getTime()[0].substring(6,11);
                                    String startTime2 = distriOperationConfiBean.getCounters().get(0).getTempSys().getTime()[1].substring(0,5);
                                    String endTime2 = distriOperationConfiBean.getCounters().get(0).getTempSys().getTime()[1].substring(6,11);
                                    // An unset second window turns cooling on without looking at
                                    // the first window.
                                    if(startTime2.equals("00:00") && endTime2.equals("00:00")){
                                        LED_OPEN = false;
                                        Message OFF_TEMPERATURE_MutiTime = m_Handler.obtainMessage();
                                        OFF_TEMPERATURE_MutiTime.what = M_STATE_TEMPERATURE;
                                        OFF_TEMPERATURE_MutiTime.arg1 = 2;
                                        OFF_TEMPERATURE_MutiTime.arg2 = -1;
                                        OFF_TEMPERATURE_MutiTime.obj = OFF_TEMPERATURE_MutiTime;
                                        m_Handler.sendMessageDelayed(OFF_TEMPERATURE_MutiTime,1000);
                                    }
                                    else{
                                        LED_OPEN = true;
                                        if((TiemCalculationUtils.withinTime(startTime2, endTime2)) || (TiemCalculationUtils.withinTime(startTime1, endTime1))){
                                            Message ON_TEMPERATURE_MutiTime = m_Handler.obtainMessage();//内部有时间段，有一个在时间内
                                            ON_TEMPERATURE_MutiTime.what = M_STATE_TEMPERATURE;
                                            ON_TEMPERATURE_MutiTime.arg1 = 2;
                                            ON_TEMPERATURE_MutiTime.arg2 = -1;
                                            ON_TEMPERATURE_MutiTime.obj = ON_TEMPERATURE_MutiTime;
                                            m_Handler.sendMessageDelayed(ON_TEMPERATURE_MutiTime,1000);
                                        }
                                        else{
                                            Message OFF_TEMPERATURE_MutiTime = m_Handler.obtainMessage();//内部有时间段，都不在时间内
                                            OFF_TEMPERATURE_MutiTime.what = M_STOP_TEMPERATURE;
                                            OFF_TEMPERATURE_MutiTime.arg1 = 2;
                                            OFF_TEMPERATURE_MutiTime.arg2 = -1;
                                            OFF_TEMPERATURE_MutiTime.obj = OFF_TEMPERATURE_MutiTime;
                                            m_Handler.sendMessageDelayed(OFF_TEMPERATURE_MutiTime,1000);
                                        }
                                    }
                                }
                                else{ //单时间段
                                    String startTime1 = distriOperationConfiBean.getCounters().get(0).getTempSys().getTime()[0].substring(0,5);
                                    String endTime1 = distriOperationConfiBean.getCounters().get(0).getTempSys().getTime()[0].substring(6,11);
                                    // A first window of 00:00-00:00 means cooling on all day.
                                    if(startTime1.equals("00:00") && endTime1.equals("00:00")){
                                        LED_OPEN = false;
                                        Message OPEN_TEMPERATURE = m_Handler.obtainMessage();//全天开启
                                        OPEN_TEMPERATURE.what = M_STATE_TEMPERATURE; //制冷
                                        OPEN_TEMPERATURE.arg1 = 1;
                                        OPEN_TEMPERATURE.arg2 = -1;
                                        OPEN_TEMPERATURE.obj = OPEN_TEMPERATURE;
                                        m_Handler.sendMessageDelayed(OPEN_TEMPERATURE,1000);
                                    }
                                    else{
                                        LED_OPEN = true;
                                        if(TiemCalculationUtils.withinTime(startTime1, endTime1)){
                                            Message ON_TEMPERATURE = m_Handler.obtainMessage();//内部有时间段，在时间内
                                            ON_TEMPERATURE.what = M_STATE_TEMPERATURE;
                                            ON_TEMPERATURE.arg1 = 1;
                                            ON_TEMPERATURE.arg2 = -1;
                                            ON_TEMPERATURE.obj = ON_TEMPERATURE;
                                            m_Handler.sendMessageDelayed(ON_TEMPERATURE,1000);
                                        }
                                        else{
                                            Message OFF_TEMPERATURE = m_Handler.obtainMessage();//内部有时间段，不在时间内，关闭
                                            OFF_TEMPERATURE.what = M_STOP_TEMPERATURE;
                                            OFF_TEMPERATURE.arg1 = 1;
                                            OFF_TEMPERATURE.arg2 = -1;
                                            OFF_TEMPERATURE.obj = OFF_TEMPERATURE;
                                            m_Handler.sendMessageDelayed(OFF_TEMPERATURE,1000);
                                        }
                                    }
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }

                        }
                        else{

                            // No counter or no time list also means cooling on all day.
                            LED_OPEN = false;
                            Message OPEN_TEMPERATURE = m_Handler.obtainMessage();//全天开启
                            OPEN_TEMPERATURE.what = M_STATE_TEMPERATURE; //制冷
                            OPEN_TEMPERATURE.arg1 = 1;
                            OPEN_TEMPERATURE.arg2 = -1;
                            OPEN_TEMPERATURE.obj = OPEN_TEMPERATURE;
                            m_Handler.sendMessageDelayed(OPEN_TEMPERATURE,1000);
                        }

                    }
                }catch (Exception e){
                    // Messages queued earlier in this tick, before the throw, still run on the
                    // handler.
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "onEventMainThread,schedule error: " + e);
                }
                try {
                // Door-close countdown started by a type-2 event. With a cooling delay of 3, the
                // ticks seeing 0, 1 and 2 only count, and the fourth tick queues cooling on and
                // clears isTiming. The increment after the reset leaves Colse_door_time at 1, so
                // the next countdown starts from 1.
                if(isTiming){
                    String ziQuguijson = VendFileControl.getInstance().readFile("", "TCN_CONFIG_FILE_CAMER_PARAMETER");
                    if (!TextUtils.isEmpty(ziQuguijson)) {
                        MachineConfiguration ziQuGuiConfigBean = new Gson().fromJson(ziQuguijson, MachineConfiguration.class);
                        if (Colse_door_time >= ziQuGuiConfigBean.getCooling_work_delay()) {
                            Message OPEN_TEMPERATURE = m_Handler.obtainMessage();//关门后开制冷
                            OPEN_TEMPERATURE.what = M_STATE_TEMPERATURE; //制冷
                            OPEN_TEMPERATURE.arg1 = 2;
                            OPEN_TEMPERATURE.arg2 = -1;
                            OPEN_TEMPERATURE.obj = OPEN_TEMPERATURE;
                            m_Handler.sendMessageDelayed(OPEN_TEMPERATURE,1000);
                            Colse_door_time=0;
                            isTiming=false;
                        }
                        Colse_door_time++;
                    }
                }

                }catch (Exception e){
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "onEventMainThread,cooling delay error: " + e);
                }

                break;
            // Only arms the countdown. Cooling itself starts on a later tick, once the configured
            // delay in ticks has passed.
            case 2://关门延时开制冷
                TcnBoardIF.getInstance().LoggerDebug(TAG,"关门延时开制冷");
                isTiming=true;
                break;
            // Sends cooling mode 0 at once, the same request that M_STOP_TEMPERATURE sends.
            case 1://开门关制冷
                TcnBoardIF.getInstance().LoggerDebug(TAG,"开门关制冷");
                TcnBoardIF.getInstance().reqSetParameters(-1, 7, String.valueOf(0));
                break;
            default:
                break;
        }
    }

    /**
     * Runs on an EventBus background thread (ASYNC), separate from the posting and handler
     * threads. Only message type 18 with intData1 equal to 1 is handled. It refreshes the first
     * door state from intData2, the switch bits from intData3, and the second door from the hex
     * string in stringData1.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventMainThread(MessageFromDrive drive) {
        int msgType = drive.getMsgType();
        switch (msgType) {
            case 18:// 开关状态
            {
                if (drive.getIntData1() == 1) {
                    // Also passed to ComToAppControl, so code elsewhere reads the same door state.
                    S_LOCK_CYLINDER = drive.getIntData2();
                    Log.d(TAG, "onEventMainThread,S_LOCK_CYCLINER=" + S_LOCK_CYLINDER + ";data3=" + drive.getIntData3());
                    ComToAppControl.getInstance().setM_DoorState(S_LOCK_CYLINDER);
                    // Bit layout, per the code's own comments: 0 door lock, 1 sensor, 2 LED, 3 UV,
                    // 4 anti-fog, 5 door magnet, 6 WiFi, 7 compressor. Every report rewrites each
                    // of these S_* fields to 1 or 0.
                    int lock=drive.getIntData3();
                    // The open or close listener is called on every report, not only when the bit
                    // changes.
                    if(TcnUtility.isNBitOne(lock,0)){
                        S_DOOR_LOCK=1;//门锁开
                        ZQControl.getInstance().ListenerOpenDoor("1");
                    }else {
                        S_DOOR_LOCK=0;
                        ZQControl.getInstance().ListenerCloseDoor();
                    }

                    if(TcnUtility.isNBitOne(lock,1)){
                        S_DOOR_GATED=1;//感应开
                    }else {
                        S_DOOR_GATED=0;
                    }
                    if(TcnUtility.isNBitOne(lock,5)){
                        S_DOOR_LIGH=1;//门磁开
                    }else {
                        S_DOOR_LIGH=0;
                    }
                    Log.d(TAG, "onEventMainThread,S_DOOR_LIGH=" +  S_DOOR_LIGH);
                    if(TcnUtility.isNBitOne(lock,2)){
                        S_LED=1;//led灯开
                    }else {
                        S_LED=0;
                    }
                    if(TcnUtility.isNBitOne(lock,3)){
                        S_UV=1;//紫外灯开
                    }else {
                        S_UV=0;
                    }
                    if(TcnUtility.isNBitOne(lock,4)){
                        S_GLASS_DEFOGGING=1;//防雾灯开
                    }else {
                        S_GLASS_DEFOGGING=0;

                    }
                    // While bit 6 stays set, isSendWifi suppresses repeat broadcasts. A report
                    // with the bit clear re-arms it.
                    if(TcnUtility.isNBitOne(lock,6)){
                        //wifi开
                        S_WIFI_OPEN=1;
                        Log.d(TAG, "S_WIFI_OPEN");
                        if(!isSendWifi){
                            isSendWifi=true;
                            // Broadcast with CMD_KEY 7 carrying a network name built from a prefix
                            // and the machine ID, a key, the machine ID, and the app and board
                            // version names, sent through the context stored by init.
                            Intent intent = new Intent("com.ys.andserver.receiver");
                            intent.putExtra("CMD_KEY",7);
                            intent.putExtra("ssid","Tcn_WiFi"+ TcnShareUseData.getInstance().getMachineID());
                            intent.putExtra("preSharedKey","12345678");
                            intent.putExtra("mid",TcnShareUseData.getInstance().getMachineID());
                            intent.putExtra("appVersion", ComToAppControl.getInstance().getVersionNameApp());
                            intent.putExtra("boardVersion", ComToAppControl.getInstance().getVersionNameDrivesBoard1());

                            m_context.sendBroadcast(intent);
                        }
                    }else {
                        isSendWifi=false;
                        Log.d(TAG, "S_WIFI_CLOSE");
                        S_WIFI_OPEN=0;
                    }
                    if(TcnUtility.isNBitOne(lock,7)){
                        //压缩机开
                        S_COMPRESSOR=1;
                    }else {
                        S_COMPRESSOR=0;
                    }

                    // 开关状态2
                    try{
                        // stringData1 is read as hex byte pairs. Characters 0-3 give two lock
                        // states, 4-7 two fault codes, 8-9 the second door state and 10-11 its
                        // switch bits. A null, short or non-hex string throws into the empty catch
                        // before any second-door field changes, so the previous values remain.
                        String msg2 = drive.getStringData1();
                        //第一个锁状态，前2位16进制
                        String lockState1k = String.valueOf(TcnUtility.hex2StringToDecimal(msg2.substring(0,2)));
                        //第二个锁状态
                        String lockState2k = String.valueOf(TcnUtility.hex2StringToDecimal(msg2.substring(2,4)));
                        //第一个锁故障代码
                        int lockStateErr1 = Integer.parseInt(msg2.substring(4,6), 16);
                        //第二个锁故障代码
                        int lockStateErr2 = Integer.parseInt(msg2.substring(6,8), 16);
                        int lockState2 = Integer.parseInt(msg2.substring(8,10), 16);
                        int compressor2 = Integer.parseInt(msg2.substring(10,12), 16);
                        int m_DoorState2 = 0;
                        // Maps the raw second-door state: 0 and 2 become 0, 1 and 4 become 1, 3
                        // becomes 2, and anything else passes through. For "000000000301", byte
                        // 8-9 is 3, so S_LOCK_CYLINDER2 becomes 2.
                        switch (lockState2){
                            case 0:
                                m_DoorState2 = 0;
                                break;
                            case 1:
                                m_DoorState2 = 1;
                                break;
                            case 2:
                                m_DoorState2 = 0;
                                break;
                            case 3:
                                m_DoorState2 = 2;
                                break;
                            case 4:
                                m_DoorState2 = 1;
                                break;
                            default:
                                m_DoorState2 = lockState2;
                                break;
                        }
                        S_LOCK_CYLINDER2 = m_DoorState2;
                        Log.d(TAG, "onEventMainThread,S_LOCK_CYCLINER2=" +  S_LOCK_CYLINDER2+";compressor2="+compressor2);

                        ComToAppControl.getInstance().setM_DoorState2(S_LOCK_CYLINDER2);


                        // Bit 0 of this byte is the second door lock and bit 1 its sensor. For the
                        // example, 0x01 sets S_DOOR_LOCK2 to 1 and calls ListenerOpenDoor with
                        // "2". A closed second lock calls the same ListenerCloseDoor as the first
                        // door, with no door number.
                        int zQlock=compressor2;
                        if(TcnUtility.isNBitOne(zQlock,0)){
                            S_DOOR_LOCK2=1;//门锁开
                            ZQControl.getInstance().ListenerOpenDoor("2");
                        }else {
                            S_DOOR_LOCK2=0;
                            ZQControl.getInstance().ListenerCloseDoor();
                        }

                        if(TcnUtility.isNBitOne(zQlock,1)){
                            S_DOOR_GATED2=1;//感应开
                        }else {
                            S_DOOR_GATED2=0;
                        }
                        Log.d(TAG, "onEventMainThread,S_LOCK_CYLINDER2:" +  S_LOCK_CYLINDER2+";S_DOOR_LOCK2="+S_DOOR_LOCK2+";S_DOOR_GATED2="+S_DOOR_GATED2);
                    }catch (Exception e){}
                }
            }
            break;
        }
    }

    /**
     * 获取箱门锁状态
     *
     * @return
     */
    public int getLock_Cylinder() {
        // Returns -1 until a type-18 report with intData1 equal to 1 has arrived.
        Log.d(TAG, "getLock_Cylinder,S_LOCK_CYLINDER=" +  S_LOCK_CYLINDER);
        return S_LOCK_CYLINDER;
    }
    /**
     * -1 means no status report yet. The gates in handMessageCommon test for exactly 0 or 1, so -1
     * blocks both on and off requests, and deleteVideo reboots only at 0.
     */
    private static int S_LOCK_CYLINDER = -1;

    /**
     * 获取第二个箱门锁状态
     *
     * @return
     */
    public int getLock_Cylinder2() {
        return S_LOCK_CYLINDER2;
    }
    /**
     * Same -1 convention for the second door and for every switch field below.
     */
    private static int S_LOCK_CYLINDER2 = -1;
    private static int S_COMPRESSOR = -1;
    private static int S_DOOR_GATED = -1;
    private static int S_DOOR_GATED2 = -1;
    private static int S_DOOR_LOCK = -1;
    private static int S_DOOR_LOCK2 = -1;
    private static int S_DOOR_LIGH = -1;
    private static int S_LED = -1;
    private static int S_UV = -1;
    private static int S_GLASS_DEFOGGING = -1;
    private static int S_WIFI_OPEN = -1;

    /**
     * Door-magnet bit from the last report, or -1 before any report.
     */
    public int getS_DOOR_LIGHstate(){return S_DOOR_LIGH ;}


    /**
     * Set by deleteVideo: 1 after a mode-0 pass that found videos, 3 after a mode-1 pass.
     */
    private static int DeletePriority;//删除文件优先级
    /**
     * Runs on the handler thread for each M_* message. LED, UV and anti-fog requests go to
     * reqLifterUp only when the last reported state is the opposite. Cooling requests go to
     * reqSetParameters without a status check. Work start and stop fan out into staggered
     * follow-up messages that come back through here.
     */
    private void handMessageCommon(Message msg) {
        int _Type = msg.what;
        switch (_Type) {
            case M_STATE_LED:
                Log.d(TAG, "M_STATE_LED,开");
                if(S_LED==0){//如果灯是关的就开灯
                    // When isZiQuGuiDynamic is true, the LED is never switched from this handler.
                    if (!TcnShareUseData.getInstance().isZiQuGuiDynamic()) {
                        TcnBoardIF.getInstance().reqLifterUp(-1, 12, 0, 1);
                    }
                }
                break;
            case M_STOP_LED:
                Log.d(TAG, "M_STATE_LED,关");
                if(S_LED==1){//如果灯是开的就关灯
                    if (!TcnShareUseData.getInstance().isZiQuGuiDynamic()) {
                        TcnBoardIF.getInstance().reqLifterUp(-1, 12, 0, 0);
                    }
                }
                break;
            case M_STATE_UV:
                Log.d(TAG, "testTime,M_STATE_UV kai");
                if(S_UV==0){
                    TcnBoardIF.getInstance().reqLifterUp(-1,14,0,1);
                }
                // The counter moves even when S_UV was already 1 and no request went out, so the
                // duty cycle counts evaluations, not actual switchings. The UV message queued by
                // M_STATE_WORK counts as well.
                RUN_UV_TIME=RUN_UV_TIME+1;
                STOP_UV_TTIME=0;
                break;
            case M_STOP_UV:
                Log.d(TAG, "testTime,M_STOP_UV,guan");
                if(S_UV==1){
                    TcnBoardIF.getInstance().reqLifterUp(-1,14,0,0);
                }
                // Mirror image of the on case: off counts up and the on count restarts at 0, which
                // starts each phase fresh.
                STOP_UV_TTIME=STOP_UV_TTIME+1;
                RUN_UV_TIME=0;
                break;
            case M_STATE_TEMPERATURE://制冷控制

                Log.d(TAG, "M_STATE_TEMPERATURE");
                // Mode and temperature come from the first counter, defaulting to mode 0 and "0"
                // when the list is empty. The mode goes out now and the temperature 1000 ms later
                // through M_SET_TEMPERATURE, so the board receives them in that order.
                if(distriOperationConfiBean!=null){
                    int mode = 0;
                    String tem = "0";
                    Log.d(TAG, "M_STATE_TEMPERATURE,distriOperationConfiBean.getCounters().size() = " + distriOperationConfiBean.getCounters().size()+";msg.arg1 = "+msg.arg1);
                    if (distriOperationConfiBean.getCounters().size() > 0) {
                        //获取运营配置中控制制冷数据
                      mode=distriOperationConfiBean.getCounters().get(0).getTempSys().getMode();
                      tem=distriOperationConfiBean.getCounters().get(0).getTempSys().getTemp();
                    }
                    Log.d(TAG, "M_STATE_TEMPERATURE,mode = " + mode+";tem = "+tem);
                    TcnBoardIF.getInstance().reqSetParameters(-1, 7, String.valueOf(mode));
                    Message temperature_msg = VisualBoxTimerConctrol.this.m_Handler.obtainMessage();
                    temperature_msg.what = M_SET_TEMPERATURE;
                    temperature_msg.arg1 = msg.arg1;
                    temperature_msg.arg2 = -1;
                    temperature_msg.obj = tem;
                    VisualBoxTimerConctrol.this.m_Handler.sendMessageDelayed(temperature_msg,1000);
                }

                break;
            case M_SET_TEMPERATURE://制冷控制
                // obj must be a String here; M_SET_TEMPERATURE is only ever queued with the
                // temperature string.
                TcnBoardIF.getInstance().reqSetParameters(-1, 8, (String) msg.obj);  //制冷制热设置
                break;
            case M_STOP_TEMPERATURE://制冷关闭
                Log.d(TAG, "M_STOP_TEMPERATURE, ");
                if(distriOperationConfiBean!=null){
                    // Only the mode is set to 0; the set temperature is left as it was.
                    TcnBoardIF.getInstance().reqSetParameters(-1, 7, String.valueOf(0));
                }
                break;
            // Work start sends the cooling mode and temperature when getCloseCool() is 1. It then
            // queues LED, anti-fog and UV on at 1000, 2000 and 3000 ms, each only if its last
            // status is 0, so the switch requests reach the board a second apart. Each follow-up
            // is gated again when handled.
            case M_STATE_WORK://开机
                Log.d(TAG, "testTime,M_STATE_WORK,开启");
                if(distriOperationConfiBean!=null){
                    Log.d(TAG, "testTime,M_STATE_WORK,开启 distriOperationConfiBean");
                    if(distriOperationConfiBean.getCloseCool()==1){//上班开制冷
                        int mode = 0;
                        String tem = "0";
                        if (distriOperationConfiBean.getCounters().size() > 0) {
                            //获取运营配置中控制制冷数据
                            mode = distriOperationConfiBean.getCounters().get(0).getTempSys().getMode();
                            tem = distriOperationConfiBean.getCounters().get(0).getTempSys().getTemp();
                        }
                        TcnBoardIF.getInstance().reqSetParameters(-1, 7, String.valueOf(mode));
                        Message temperature_msg = VisualBoxTimerConctrol.this.m_Handler.obtainMessage();
                        temperature_msg.what = M_SET_TEMPERATURE;
                        temperature_msg.arg1 = msg.arg1;
                        temperature_msg.arg2 = -1;
                        temperature_msg.obj = tem;
                        m_Handler.sendMessageDelayed(temperature_msg,1000);
                    }
                    if(S_LED==0){//如果灯是关的就开LED灯
                        Log.d(TAG, "testTime,M_STATE_WORK,LED开启");
                        Message Op_msg=m_Handler.obtainMessage();
                        Op_msg.what=M_STATE_LED;
                        Op_msg.arg1=msg.arg1;
                        Op_msg.arg2 = -1;
                        Op_msg.obj = Op_msg;
                        m_Handler.sendMessageDelayed(Op_msg,1000);
                    }
                    if(S_GLASS_DEFOGGING==0){//如果防雾灯是关的就开防雾灯
                        Log.d(TAG, "testTime,M_STATE_WORK,UV开启");
                        Message Op_msg=m_Handler.obtainMessage();
                        Op_msg.what=M_STATE_GLASS_DEFOGGING;
                        Op_msg.arg1=msg.arg1;
                        Op_msg.arg2 = -1;
                        Op_msg.obj = Op_msg;
                        m_Handler.sendMessageDelayed(Op_msg,2000);
                    }
                    if(S_UV==0){//如果灯是关的就开紫外灯
                        Log.d(TAG, "testTime,M_STATE_WORK,紫外开启");
                        Message Op_msg=m_Handler.obtainMessage();
                        Op_msg.what=M_STATE_UV;
                        Op_msg.arg1=msg.arg1;
                        Op_msg.arg2 = -1;
                        Op_msg.obj = Op_msg;
                        m_Handler.sendMessageDelayed(Op_msg,3000);
                    }
                }
                break;
            // Work stop mirrors work start: cooling mode 0 when getCloseCool() is 1, then LED,
            // anti-fog and UV off at 1000, 2000 and 3000 ms for those reported as 1.
            case M_STOP_WORK://关机
                if(distriOperationConfiBean!=null){
                    if(distriOperationConfiBean.getCloseCool()==1){//下班关制冷
                        TcnBoardIF.getInstance().reqSetParameters(-1, 7, String.valueOf(0));
                    }
                    if(S_LED==1){//如果灯是开的就关闭LED灯
                        Message Op_msg=m_Handler.obtainMessage();
                        Op_msg.what = M_STOP_LED;
                        Op_msg.arg1=msg.arg1;
                        Op_msg.arg2 = -1;
                        Op_msg.obj = Op_msg;
                        m_Handler.sendMessageDelayed(Op_msg,1000);
                    }
                    if(S_GLASS_DEFOGGING==1){//如果防雾灯是开的就关闭
                        Message Op_msg=m_Handler.obtainMessage();
                        Op_msg.what = M_STOP_GLASS_DEFOGGING;
                        Op_msg.arg1=msg.arg1;
                        Op_msg.arg2 = -1;
                        Op_msg.obj = Op_msg;
                        m_Handler.sendMessageDelayed(Op_msg,2000);
                    }
                    if(S_UV==1){//如果灯是开的就关闭
                        Message Op_msg=m_Handler.obtainMessage();
                        Op_msg.what = M_STOP_UV;
                        Op_msg.arg1=msg.arg1;
                        Op_msg.arg2 = -1;
                        Op_msg.obj = Op_msg;
                        m_Handler.sendMessageDelayed(Op_msg,3000);
                    }
                }
                break;

            case M_STATE_GLASS_DEFOGGING://防雾灯
                if(S_GLASS_DEFOGGING==0){//如果防雾灯是关的就开防雾灯
                    TcnBoardIF.getInstance().reqLifterUp(-1,13,0,1);
                }
                break;
            case M_STOP_GLASS_DEFOGGING://防雾灯
                if(S_GLASS_DEFOGGING==1){//如果防雾灯是开的就关闭
                    TcnBoardIF.getInstance().reqLifterUp(-1,13,0,0);
                }
                break;


            default:
                break;
        }
    }
    /**
     * Bound to the looper of the thread that ran init, and hands every message to
     * handMessageCommon.
     */
    private class CommunicationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VisualBoxTimerConctrol.this.handMessageCommon(msg);
        }
    }
    /**
     * Reports operating state arg0 to the UI. When the shopping state is 1 and the machine is not
     * dynamic, a 0 goes out first. Then arg1 is sent if S_LED is 1 or the machine is dynamic;
     * otherwise a 0 is sent and a debug line logged. Example: with S_LED 0, not dynamic and arg1
     * 1, the UI receives 0, twice when the shopping state is 1.
     */
    private void operationalHours(int arg0, int arg1, String msg_result) {
        if (TcnShareUseData.getInstance().getShoppingState() != 0) {
            if (TcnShareUseData.getInstance().getShoppingState() == 1) {
                if (!TcnShareUseData.getInstance().isZiQuGuiDynamic()) {
                    TcnBoardIF.getInstance().sendMsgToUI(arg0, 0, -1, -1, null, msg_result, null, null, null);
                }
            }
        }
        if (S_LED == 1 || TcnShareUseData.getInstance().isZiQuGuiDynamic()) {
            TcnBoardIF.getInstance().sendMsgToUI(arg0, arg1, -1, -1, null, msg_result, null, null, null);
        } else {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "operationalHours: LED error");
            TcnBoardIF.getInstance().sendMsgToUI(arg0, 0, -1, -1, null, msg_result, null, null, null);
        }
    }

    /**
     * False after the all-day or no-hours branches of the operating schedule, which is the only
     * state in which the LED and UV schedules run.
     */
    private static boolean Boot_OPEN;
    /**
     * RUN_UV_TIME and STOP_UV_TTIME count handled UV on and off messages, and the SAVE_ fields
     * hold the targets from the schedule. All start at 0, so the first evaluation with a positive
     * work target turns UV on.
     */
    private static int RUN_UV_TIME;
    private static int SAVE_RUN_UV;
    private static int STOP_UV_TTIME;
    private static int SAVE_STOP_UV_TIME;

    /**
     * 开机时检测摄像头
     */
    private void AppRestart() {
        // Board type 0x0900 runs the camera test through VisualBoxConctrol, labelled with the
        // current millis. Otherwise machine type "0001" reads camera 1 state once.
        if (TcnShareUseData.getInstance().getYsBoardType() == 0x0900) {
            VisualBoxConctrol.getInstance().CarmeTest(System.currentTimeMillis()+"开机");
        }else if (TcnShareUseData.getInstance().getMachineType().equals("0001")) {
            TcnBoardIF.getInstance().readIPCamer1State();//开机检测一次摄像头
        }
    }

    /**
     * 删除七天前的文件夹
     */
    private void deleteDateStr() {
        // Prunes dated video folders in two steps. It first deletes the folder named exactly seven
        // days back under a root chosen by machine type. It then deletes every entry under /Tcnmvt
        // whose name parses as a yyyyMMdd date more than seven days old.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");//设置日期格式
        Date curTime = new Date(System.currentTimeMillis());//获取当前时间
        // 7 * 24 * 3600 * 1000 is 604,800,000 ms, which still fits in an int, so the product does
        // not overflow before the subtraction.
        String preTime = df.format(new Date(curTime.getTime() - 7 * 24 * 3600 * 1000));//获取7天前的时间字符串

        String path = TcnUtility.getExternalStorageDirectory() + "/TcnFolder/ZiQuGui" + "/" + preTime;
        // Machine types "0001" and "0004" keep their videos under /Tcnmvt instead of ZiQuGui.
        if (TcnShareUseData.getInstance().getMachineType().equals("0001") ||TcnShareUseData.getInstance().getMachineType().equals("0004")) {
             path = TcnUtility.getExternalStorageDirectory() + "/Tcnmvt" + "/" + preTime;
        }
        Log.d(TAG, "deleteDateStr,path=" + path);
        // delAllFile does nothing for a missing folder, so a day with no videos passes quietly.
        delAllFile(path);
        String fileName = TcnUtility.getExternalStorageDirectory() + "/Tcnmvt";
        List<String> pathlist = new ArrayList<String>();
        File file = new File(fileName);
        File[] list = file.listFiles();
        if (list == null) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "error 空目录");
            return;
        }
        // /Tcnmvt is scanned whatever the machine type. delAllFile acts only on directories, so a
        // plain file here stays even when its name parses as an old date. A folder for which
        // dateDiff returns 9 is removed; one that returns 7 stays.
        for (int i = 0; i < list.length; i++) {
            pathlist.add(list[i].getAbsolutePath());
            for (int j = 0; j < pathlist.size(); j++) {
                try {
                    // Takes the 8 characters right after "Tcnmvt/" as a yyyyMMdd date. A shorter
                    // or non-date name throws, and the catch skips only that entry.
                    String nm = pathlist.get(j).substring(pathlist.get(j).indexOf("Tcnmvt/") + 7, pathlist.get(j).indexOf("Tcnmvt/") + 15);
                    int days = new Long(TiemCalculationUtils.dateDiff(nm, df.format(curTime.getTime()), "yyyyMMdd")).intValue();
                    if (days > 7) {//删除7天前的文件
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "deleteDateStr,path = " + pathlist.get(j));
                        delAllFile(pathlist.get(j));//删除
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        TcnUtility.syncFlash(m_context);
    }

    /**
     * Deletes entries under /TcnLog whose names carry a yyyy-MM-dd date more than seven days old.
     * As in deleteDateStr, only directories go, since delAllFile ignores plain files. A missing
     * folder returns before the flash sync.
     */
    private void deleteTcnLog() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        Date curTime = new Date(System.currentTimeMillis());//获取当前时间
        String fileName = TcnUtility.getExternalStorageDirectory() + "/TcnLog";
        List<String> pathlist = new ArrayList<String>();
        File file = new File(fileName);
        File[] list = file.listFiles();
        if (list == null) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "error 空目录");
            return;
        }
        for (int i = 0; i < list.length; i++) {
            pathlist.add(list[i].getAbsolutePath());
            for (int j = 0; j < pathlist.size(); j++) {
                try {
                    // The name must be 4 characters followed by a yyyy-MM-dd date, because the
                    // offset is 7 for "TcnLog/" plus 4. It needs at least 14 characters after the
                    // slash, otherwise it throws into the catch, which skips only that entry.
                    String nm = pathlist.get(j).substring(pathlist.get(j).indexOf("TcnLog/") + 11, pathlist.get(j).indexOf("TcnLog/") + 21);
                    int days = new Long(TiemCalculationUtils.dateDiff(nm, df.format(curTime.getTime()), "yyyy-MM-dd")).intValue();
                    if (days > 7) {//删除7天前的文件
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "deleteDateStr,path = " + pathlist.get(j));
                        delAllFile(pathlist.get(j));//删除
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        TcnUtility.syncFlash(m_context);
    }

    /**
     * 删除视频文件
     *
     * @param handDeleteKindData 0: 删除视频后同步并视情况重启，1: 删除非主摄像头视频
     */
    private void deleteVideo(int handDeleteKindData) {
        // Collects every file in each dated folder under /Tcnmvt. A file counts as main-camera
        // when the character right after the fifth '/' of its absolute path is '0'. Where that
        // character falls depends on how many slashes the storage root contributes. Mode 0 prunes
        // files with no main-camera counterpart and may reboot; mode 1 deletes the non-main files.
        String fileName_date = TcnUtility.getExternalStorageDirectory() + "/Tcnmvt";
        List<String> filelist_date = new ArrayList<String>();
        List<String> filelist_video = new ArrayList<String>();
        List<String> filelist_ManVideoList= new ArrayList<String>();
        File file_date = new File(fileName_date);
        File[] list = file_date.listFiles();//获取日期文件夹名明细
        if (list == null) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "error 空目录");
            return;
        }
        for (int i = 0; i < list.length; i++) {
            filelist_date.add(list[i].getAbsolutePath());
            File file_video = new File(list[i].getAbsolutePath());
            File[] list_video = file_video.listFiles();//获取视频明细
            if(list_video == null){
                continue;
            }
            for (int j = 0; j < list_video.length; j++) {
                filelist_video.add(list_video[j].getAbsolutePath());
               String match = list_video[j].getAbsolutePath();//视频文件绝对路径
               Log.d(TAG, "deleteVideo,fileName = "+match);
                // getPosition returns 1 when a path has fewer than five slashes, so the marker
                // then becomes the path's second character.
                int index = getPosition(match, 5);
               if (match.substring(index, index + 1).equals("0")) {//判断是否为主摄像头
                   filelist_ManVideoList.add(list_video[j].getAbsolutePath());
               }
            }
        }
        TcnBoardIF.getInstance().LoggerDebug(TAG, "deleteVideo,manVideoList="+filelist_ManVideoList.size()+"allVideo="+filelist_video.size());
        // Mode 0 acts only if videos were found. With no main-camera file at all, every collected
        // file is deleted.
        if(handDeleteKindData == 0&&filelist_video.size()>0){
            if(filelist_ManVideoList.size()<=0){
                //删除所有文件
                for (int i = 0; i < filelist_video.size(); i++) {
                    String fileName = filelist_video.get(i);
                    File myDelFile = new File(fileName);
                    myDelFile.exists();
                    myDelFile.isDirectory();
                    myDelFile.delete();
                    TcnBoxLogUtil.Log("删除 ：" + myDelFile);
                }
            }else{
                // Removes from the delete list each file whose path after the marker character
                // matches that of some main-camera file, main files included. Only files without a
                // main-camera counterpart are then deleted. Walking backwards means a removal does
                // not shift the entries still to be visited.
                for (int i = filelist_video.size() - 1; i >= 0; i--) {
                    for (int j = 0; j < filelist_ManVideoList.size(); j++) {
                        int indexAll1 = getPosition(filelist_video.get(i), 5);
                        if (filelist_video.get(i).substring(indexAll1 + 1).equals(filelist_ManVideoList.get(j).substring(indexAll1 + 1))) {
                            filelist_video.remove(filelist_video.get(i));
                            break;
                        }
                    }
                }
                for (String str : filelist_video) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "删除已上传过主视频的辅视频"+str);
                    File myDelFile = new File(str);
                    myDelFile.exists();
                    myDelFile.isDirectory();
                    myDelFile.delete();
                    TcnBoxLogUtil.Log("删除 ：" + myDelFile);
                }
            }
            DeletePriority = 1;
            TcnUtility.syncFlash(m_context);
            // A status of -1, before any report, does not trigger the reboot; only 0 does.
            if (S_LOCK_CYLINDER==0){
                TcnBoardIF.getInstance().rebootDevice();
            }
        }
        // Mode 1 deletes without a flash sync and without the reboot.
        if(handDeleteKindData == 1) {
            //删除不是主视频的文件
            for (int i = 0; i < filelist_video.size(); i++) {
               int index = getPosition(filelist_video.get(i),5);
               if(!filelist_video.get(i).substring(index,index+1).equals("0")){
                   String fileName = filelist_video.get(i);
                   File myDelFile = new File(fileName);
                   myDelFile.exists();
                   myDelFile.isDirectory();
                   myDelFile.delete();
               }
            }
            DeletePriority = 3;
        }

    }

    /**
     * 计算字符串中第几个'/'之后的下标
     *
     * @param untreatedStr       要判断的字符串
     * @param position           第几位
     * @return
     */
    public int getPosition(String untreatedStr, int position) {
        // Returns the index just after the position-th '/', or 1 when the string has fewer
        // slashes. Example: "/a/b" with position 2 returns 3, the index of 'b'.
        char[] ch = untreatedStr.toCharArray();
        int indexOfPosition = 1;
        int index=0;
        for (int i = 0; i < ch.length; i++) {
            if (ch[i]=='/') {
                index++;
            }
            if (index==position){
                indexOfPosition = i+1;
                break;
            }
        }
        return indexOfPosition;
    }

    /**
     * 删除path下文件
     *
     * @param path 删除的地址
     * @return
     */
    public boolean delAllFile(String path) {
        // Returns false for a missing path or a plain file, without deleting anything. An empty
        // folder deletes itself. Plain files inside are deleted, and subdirectories are emptied
        // and removed. The result is true only when at least one subdirectory was found.
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        String[] tempList = file.list();
        // A folder that holds only files keeps itself after its files are deleted; only an empty
        // folder, or one with a subdirectory, is removed.
        if (tempList.length <= 0) {//删除空文件夹
            File myDelFile = new File(path);
            myDelFile.delete();
            TcnBoxLogUtil.Log("删除 ：" + myDelFile);
            TcnUtility.syncFlash(m_context);
        }
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                // Empties the subdirectory first, then removes it through delFolder.
                delAllFile(path + "/" + tempList[i]);//先删除文件夹里面的文件
                delFolder(path + "/" + tempList[i]);//再删除空文件夹
                delFolder(path);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 删除指定文件夹
     * @param folderPath 文件夹路径及名称
     */
    public  void  delFolder(String folderPath) {
        // Empties the folder through delAllFile, deletes the folder and syncs flash. Any exception
        // is printed and swallowed.
        try {
            delAllFile(folderPath);  //删除完里面所有内容
            String filePath = folderPath;
            filePath = filePath.toString();
            java.io.File myFilePath = new java.io.File(filePath);
            myFilePath.delete(); //删除空文件夹

            TcnBoxLogUtil.Log("删除 ：" + myFilePath);
            TcnUtility.syncFlash(m_context);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
