/*
 * Runs timed control of a multi-cabinet machine. A once-a-minute time broadcast starts a
 * background pass at most every three minutes, and that pass applies each cabinet's compressor
 * temperature, LED and glass-heater settings against stored time ranges, weekdays and an optional
 * operating-hours file. Each setting kind has a data class and a control class. The control class
 * loads a JSON map keyed by cabinet number from TcnShareUseData, lets callers edit entries through
 * query and save them with write, and sends board-specific commands in check. TimeRange turns
 * "HH:mm" strings into containment tests and remaining-minute counts. A shared Handler counts down
 * camera recording seconds and stops the video when the count runs out. init must run with a
 * Context before ticks arrive, and deInit undoes the registration.
 */
package com.tallanor.cpt_board;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.bean.StandYYControl;
import com.tallanor.tools.bean.drive.MessageFromUI0203Crc;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.AppUtils;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public final class StandTimerV2Control extends BroadcastReceiver {

    /**
     * Log tag shared by the outer class and every nested class, so all scheduling and
     * board-command logs appear under one name.
     */
    private final static String TAG = "StandTimerV2Control";

    /**
     * Created lazily by getInstance; the private constructor leaves no other way to build one.
     */
    private static StandTimerV2Control sInstance = null;

    /**
     * Set by init and cleared by deInit; receiver registration and the AppUtils.setOpenTimes call
     * in the background pass both need it to be non-null.
     */
    private Context mContext = null;
    /**
     * Each control object keeps its own in-memory map, and its check reloads that map from storage
     * before sending anything.
     */
    private LedStatusControl mLedStatusControl = new LedStatusControl();
    private GlassHeatControl mGlassHeatControl = new GlassHeatControl();
    private TempControl mTempControl = new TempControl();
    /**
     * Wall-clock milliseconds of the last check that passed the three-minute gate; it starts at 0,
     * so the first tick after start always runs a check.
     */
    private volatile long mLatelyTime = 0;
    /**
     * Time at which setAppRunCheck last saw the foreground-check flag set; it starts at 0, so a
     * cleared flag on the very first call already counts as more than 15 minutes old.
     */
    private volatile long mAppRunTime = 0; 
    /**
     * Static snapshot of the group list taken in init; the check methods call getGroupListAll
     * afresh instead of reading this list.
     */
    private static List<GroupInfo> mGroupInfoList = new ArrayList<GroupInfo>();

    /**
     * Private so that getInstance is the only source of the shared instance.
     */
    private StandTimerV2Control() {
    }
//是否已在摄像头调取
    public boolean isCamera = false;
    /**
     * Seconds of recording left; cameraStart sets it and each handler message takes one off.
     */
    public int timeScond_T = 0;
    /**
     * Slot remembered by the non-socket, non-pizza cameraStart so the timeout can stop the same
     * slot; reset to 0 after every stop.
     */
    public int mSlotNo = 0;

    //摄像倒计时(秒),到时关闭摄像头
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The first message is sent with no delay and decrements at once, so a count of 40
            // becomes 39 immediately and the stop runs about 39 seconds later.
            if (msg.what == 1) {
                timeScond_T--;
                if (timeScond_T <= 0) {
                    isCamera = false;
                    // At timeout no caller data is at hand, so the socket stop uses the fixed
                    // cabinet 1, slot 9999 and sequence "-1".
                    TcnBoardIF.getInstance().stopVideoV2(1, 9999, "-1");
                    // Clears every pending message on this handler whatever its code, so the chain
                    // ends here and no other countdown keeps running.
                    handler.removeCallbacksAndMessages(null);
                } else {
                    // Only one delayed message is pending per chain; cameraStart raising the count
                    // while the chain runs lengthens the recording without adding a second chain.
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            } else if (msg.what == 2) {
                timeScond_T--;
                if (timeScond_T <= 0) {
                    // Other machines stop the slot remembered at start, with 255 as the second
                    // argument.
                    TcnBoardIF.getInstance().stopVideoV2(mSlotNo, 255);
                    handler.removeCallbacksAndMessages(null);
                    mSlotNo = 0;
                } else {
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
            } else if (msg.what == 3) {
                timeScond_T--;
                if (timeScond_T <= 0) {
                    // Pizza machines stop through stopVideoPizza with the same fixed cabinet, slot
                    // and sequence as the socket timeout.
                    TcnBoardIF.getInstance().stopVideoPizza(1, 9999, "-1");
                    handler.removeCallbacksAndMessages(null);
                    mSlotNo = 0;
                } else {
                    handler.sendEmptyMessageDelayed(3, 1000);
                }
            }
        }
    };

    /**
     * 初始化成员
     *
     * 需要设备启动就初始化
     */
    public void init(Context context) {
        // Kept for unregistering in deInit and for the setOpenTimes call in the background pass.
        mContext = context;
        // ACTION_TIME_TICK is delivered once a minute only to receivers registered at runtime,
        // which is why this object registers itself here instead of being declared in a manifest.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);  //时间线程(每分钟进行一次)
        mContext.registerReceiver(this, intentFilter);

        // Replaces the static group list with the current one from the board interface.
        mGroupInfoList = TcnBoardIF.getInstance().getGroupListAll();
    }

    /**
     * 广播接收
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // Ticks never force a check, so the gate in singleCheck thins them to roughly one pass in
        // three minutes.
        singleCheck(false);
    }

    /**
     * 单次检查
     *
     * 每3分钟才检查一次
     *
     * @param force true:强制检查
     */
    public void singleCheck(boolean force) {

        //检查时间
        long tTime = System.currentTimeMillis() - mLatelyTime;
        // Example: last pass at 10:00:00; the tick at 10:02:00 gives 120 s and returns, and the
        // tick at 10:03:00 gives 180 s, which is not below 180,000 ms, so it runs.
        if (tTime < 3 * 60 * 1000 && !force) {
            Log.d(TAG, "singleCheck: 未到检查时间:" + tTime / 1000 + "s");
            return;
        }
        Log.d(TAG, "singleCheck: 到了检查时间:");
        // The timestamp is stored before the work is queued, so ticks that arrive while a slow
        // pass is still sleeping between commands are turned away; a forced call skips the gate
        // and can overlap a running pass.
        mLatelyTime = System.currentTimeMillis();

        //线程
        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                //时间
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                int minute = Calendar.getInstance().get(Calendar.MINUTE);
                // Temperature, LED and glass heat run one after another in this runnable. With two
                // stored cabinets in each map, each check pauses about 4 s, so the whole pass
                // takes about 12 s.
                mTempControl.check(hour, minute);
                mLedStatusControl.check(hour, minute);
                mGlassHeatControl.check(hour, minute);

                // Only socket machines record open times, and only while init has supplied a
                // context.
                if (TcnShareUseData.getInstance().isYSNNSocket() && mContext != null ) {
                    AppUtils.setOpenTimes(mContext);
                }

                //吞币时清除现金
                if (TcnUtility.checkTunbi()) {
                    // When TcnUtility.checkTunbi reports true, the board is asked to clear its
                    // cash.
                    TcnBoardIF.getInstance().reqClearCash();
                }
            }
        });
    }

    /**
     * 调取摄像头
     *
     */
    public void cameraStart(int slotNo){
        // Socket machines are handled by the socket block alone, which returns after it.
        if (TcnShareUseData.getInstance().isYSNNSocket()) {
            // With camera video set to 0, a socket machine starts no video.
            if(TcnShareUseData.getInstance().getCameraVideo() == 0)
                return;
            // The first call starts the video and a 40-second count. A repeat call while recording
            // only resets the count to 40: sending another message would start a second chain and
            // make the count fall twice per second.
            if(!isCamera) {
                isCamera = true;
                timeScond_T = 40;
                TcnBoardIF.getInstance().startVideoV2(slotNo);
                handler.sendEmptyMessage(1);
            }else{
                //重置秒数
                timeScond_T = 40;
            }
            // Socket machines never reach the pizza or other-machine paths below.
            return;
        }
        //匹萨机
        if (BusinessJudgeUtil.isPizzaM()) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "cameraStart ： " +  isCamera);
            // A pizza call made while recording is ignored entirely: the count is not reset, so
            // the first call's length stands.
            if(!isCamera) {
                isCamera = true;
                // Pizza recording length is the configured camera time in seconds, counted by
                // message code 3.
                timeScond_T = TcnShareUseData.getInstance().getCameraTime();
                TcnBoardIF.getInstance().startVideoV2(slotNo);
                handler.sendEmptyMessage(3);
            }
        }else {
            // Other machines restart on every call: the slot is remembered and the count becomes
            // the configured camera time plus 10, so a camera time of 30 gives 40 ticks.
            mSlotNo = slotNo;
            //根据系统配置的摄像时长
            timeScond_T = TcnShareUseData.getInstance().getCameraTime() + 10;
            TcnBoardIF.getInstance().startVideoV2(mSlotNo);
            // Clearing pending messages before the new send leaves one countdown chain; two chains
            // would halve the recording time.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * 关闭摄像头
     *
     */
    public void cameraStop(int cabinet, int slotNo, String seq){
        // Socket machines skip the stop only when nothing is recording and the camera-video
        // setting is 0. Otherwise the flag is cleared, the caller's cabinet, slot and sequence go
        // to stopVideoV2, and the countdown is cancelled.
        if (TcnShareUseData.getInstance().isYSNNSocket()) {

            if(!isCamera && TcnShareUseData.getInstance().getCameraVideo() == 0)
                return;
            isCamera = false;
            TcnBoardIF.getInstance().stopVideoV2(cabinet, slotNo,seq);
            handler.removeCallbacksAndMessages(null);
            mSlotNo = 0;
            return;
        }
        // As in cameraStart, the socket block returns, so the stops below are sent only on
        // other machines.
        if (BusinessJudgeUtil.isPizzaM()) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "cameraStop： " +  isCamera);
            // Pizza machines send stopVideoPizza only while recording, so a second stop call sends
            // nothing.
            if(isCamera) {
                isCamera = false;
                TcnBoardIF.getInstance().stopVideoPizza(cabinet, slotNo,seq);
                handler.removeCallbacksAndMessages(null);
                mSlotNo = 0;
            }
        }else {
            // Other machines always send the two-argument stopVideoV2 and cancel any countdown,
            // whether or not one is running.
            TcnBoardIF.getInstance().stopVideoV2(cabinet, slotNo);
            handler.removeCallbacksAndMessages(null);
            mSlotNo = 0;
        }
    }

    //15分钟未收到前台检查标记时重新设置
    public void setAppRunCheck(){
        if (TcnShareUseData.getInstance().isAppForegroundCheck()) {
            mAppRunTime =  System.currentTimeMillis();
        }
        // Right after a refresh this difference is about 0, so the 15-minute test below returns at
        // once.
        long tTime = System.currentTimeMillis() - mAppRunTime;
        if (tTime < 15 * 60 * 1000 ) {
            Log.d(TAG, "singleCheck: 未到检查时间222:" + tTime / 1000 + "s");
            return;
        }
        // The flag is written on a pool thread, so the caller does not wait for the storage write.
        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                Log.d(TAG, "singleCheck: 未到检查时间222: 设置");
                TcnShareUseData.getInstance().setAppForegroundCheck(true);
            }
        });
    }

    /**
     * 单次检查
     *
     * 立即响应检查
     */
    public void singleCheck() {
        singleCheck(true);
    }

    /**
     * Blocks the calling thread for 2 s; an interrupt is printed and the method returns early. The
     * nested control classes use their own copies of this pause.
     */
    public void sendSleep(){
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    /**
     * 重置成员
     *
     * 需要设备关闭时反初始化
     */
    public void deInit() {

        if (null != mContext) {
            mContext.unregisterReceiver(this);
        }

        mContext = null;
    }

    /**
     * 获取对象
     *
     */
    public static StandTimerV2Control getInstance() {
        if (null == sInstance) {
            synchronized (StandTimerV2Control.class) {
                if (null == sInstance) {
                    sInstance = new StandTimerV2Control();
                }
            }
        }

        return sInstance;
    }

    //获取当前星期
    public static int getWeek(){
        //获取当前时间
        Calendar calendar = Calendar.getInstance();
        //获取当前星期
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int result = -1;
        switch (dayOfWeek) {
            case Calendar.MONDAY:
                result = 1;
                break;
            case Calendar.TUESDAY:
                result = 2;
                break;
            case Calendar.WEDNESDAY:
                result = 3;
                break;
            case Calendar.THURSDAY:
                result = 4;
                break;
            case Calendar.FRIDAY:
                result = 5;
                break;
            case Calendar.SATURDAY:
                result = 6;
                break;
            case Calendar.SUNDAY:
                result = 7;
                break;
        }
        return result;
    }
    /**
     * One cabinet's compressor schedule. By the check comments, mode 0 is compressor off, 1
     * normal, 2 power saving and 3 a mode set only on board 2516. temp is the target sent to the
     * board, kztype is passed unchanged to reqTempSetStand, and times and week hold the schedule.
     */
    public static class TempMode {
        public int cabinet = 0;
        public int temp = 0;
        public int mode = 0;
        public List<TimeRange> times = null;
        public List<Integer> week = new ArrayList<>();
        public int kztype = 0;

        @Override
        public String toString() {
            return "TempMode{" +
                    "cabinet=" + cabinet +
                    ", temp=" + temp +
                    ", mode=" + mode +
                    ", times=" + times +
                    ", week=" + week +
                    ", kztype=" + kztype +
                    '}';
        }

        /**
         * 指定时间内的运作时长
         *
         * @param hour   小时
         * @param minute 分钟
         * @return 时间段内的运作时长:分钟   <=0:不在时间段内
         */
        public int duration(final int hour, final int minute) {

            //时间段控制
            if (null != times && !times.isEmpty()) {

                // indexOfContain skips reversed ranges such as "22:00-06:00", so such a range
                // never keeps the compressor on here.
                int index = TimeRange.indexOfContain(times, hour, minute);
                if (index < 0) {
                    return 0;
                }

                TimeRange timeRange = times.get(index);
                // Puts the current time in the "HH:mm" form that TimeRange.duration parses; hour
                // 9, minute 5 becomes "09:05".
                String t = String.format("%02d:%02d", hour, minute);
                // Minutes from now to the range end: "09:05" to "12:00" gives 175. At the exact
                // end minute this is 0, which counts as off.
                int result = TimeRange.duration(t, timeRange.end());

                // Socket machines with an active range also consult the operating-hours settings
                // before the compressor is allowed on.
                if (TcnShareUseData.getInstance().isYSNNSocket() && result > 0 ) {

                    //不在运营时间不关闭压缩机--非运营时间关闭压缩机控制
                    int time = coolDurationOpenTime(hour, minute);
                    if (time <=0 && time != -99) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "isDurationOpenTime--当前在压缩机工作时间段,且不在运营时间段（非运营时间关闭压缩机）");
                    } else {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "isDurationOpenTime--当前在压缩机工作时间段,且在运营时间段（或者非运营时间不关闭压缩机）");
                    }

                    // -99 means operating hours do not govern the compressor, so the range result
                    // stands. Any other value replaces it: 0 outside operating hours turns the
                    // compressor off, and 3 or the minutes left inside keep it on.
                    if (time == -99){
                        return result;
                    } else {
                        return time;
                    }
                }
                return result;
            }

            //加上不在运营时间不关闭压缩机--非运营时间关闭压缩机控制
            if (TcnShareUseData.getInstance().isYSNNSocket()) {
                int time = coolDurationOpenTime(hour, minute);
                if (time == -99){
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "（非运营时间不关闭压缩机）");
                    // 1 is positive, so a socket machine with no ranges and no operating-hours
                    // control keeps the compressor on.
                    return 1;
                }
                else {
                    // Calls coolDurationOpenTime a second time, which reads and parses the config
                    // file again.
                    return coolDurationOpenTime(hour, minute);
                }
            } else {
                //其他情况
                return 3;
            }
        }

        //计算时间段显示通道,不在运营时间合，压缩机是否关闭 -99 不关闭压缩机控制
        private int coolDurationOpenTime(int hour, int minute) {
            String []workTime;
            int isCloseLight = 0;
            int isCloseCool = 0;
            //未开启则不控制
            boolean isFlag = TcnShareUseData.getInstance().getOtherDataBoolen("everdate_temp", false);
            if (!isFlag){
                return -99;
            }

            //获取is否开启不在运营时间修改压缩机与灯便状态
            String json = VendFileControl.getInstance().readFile("", VendFileControl.TCN_CONFIG_FILE_STAND);
            StandYYControl yyControl =new Gson().fromJson(json, StandYYControl.class);

            if(yyControl == null){
                return -99;
            } else {
                isCloseCool = yyControl.getCloseCool();
                isCloseLight = yyControl.getCloseLight();

                //未设置运营时间
                workTime = yyControl.getOpenTime();
                // No operating time configured counts as always open, so the positive 3 keeps the
                // compressor on.
                if(workTime == null || workTime.length == 0) {
                    return 3;
                }
                if(workTime.length > 0 ){
                    // A first entry that is empty, ":" or "00:00" is also treated as unset.
                    if(TextUtils.isEmpty(workTime[0]) || workTime[0].equals(":") || workTime[0].equals("00:00") ) {
                        return 3;
                    }
                }
            }
            // The close-cool switch is checked only after the open time, so an unset open time
            // gives 3 even when the switch is 0.
            if(isCloseCool == 0) {
                return  -99;
            }
            //时间段关闭压缩机
            return durationOpenTime(workTime, hour, minute);
        }

    }

    /**
     * Stores and applies per-cabinet compressor settings; callers edit entries through query, save
     * with write, and check applies them on the timer thread.
     */
    public static class TempControl {
        /**
         * TcnShareUseData key holding the JSON map of cabinet number to TempMode.
         */
        private final String KEY_SAVE_DATA = "key.temp.target.data";
        /**
         * Keyed by the cabinet number as a decimal string, such as "0" or "2"; null until read,
         * query or updateWeek creates it.
         */
        private Map<String, TempMode> data = null;

        /**
         * Replaces data with the stored map. Returns false when nothing is stored, when parsing
         * throws, or when the parse yields null; a failed parse leaves the previous data in place.
         */
        public boolean read() {

            String result = TcnShareUseData.getInstance().getOtherData(KEY_SAVE_DATA, "");
            if (TextUtils.isEmpty(result)) {
                return false;
            }

            try {
                Type type = new TypeToken<Map<String, TempMode>>() {
                }.getType();
                data = GsonUtils.fromJson(result, type);
                return data != null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        /**
         * Negative cabinets are folded onto cabinet 0. A missing entry is created in memory with
         * mode 0 and temp 0 but is not saved, and the next check reloads storage, so edits are
         * lost unless write is called first.
         */
        public TempMode query(int cabinet) {

            if (cabinet < 0) {
                cabinet = 0;
            }

            if (null == data) {
                data = new HashMap<>();
            }

            TempMode tempMode = data.get("" + cabinet);
            if (null == tempMode) {
                tempMode = new TempMode();
                tempMode.cabinet = cabinet;
                data.put("" + cabinet, tempMode);
            }

            return tempMode;
        }

        //更新柜体的所有星期数据
        public void updateWeek(int cabinet, List<Integer> week) {
            if (cabinet < 0) {
                cabinet = 0;
            }

            if (null == data) {
                data = new HashMap<>();
            }

            TempMode tempMode = data.get("" + cabinet);
            tempMode.week.clear();
            tempMode.week.addAll(week);
        }

        /**
         * Saves the whole map under one key, so every cabinet's entry is rewritten each time;
         * false when there is no map yet or serialization throws.
         */
        public boolean write() {

            if (data == null) {
                return false;
            }

            try {
                String text = GsonUtils.toJson(data);
                TcnBoardIF.getInstance().LoggerDebug(TAG, "write(Temp):" + text);
                TcnShareUseData.getInstance().setOtherData(KEY_SAVE_DATA, text);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        /**
         * Reloads storage, then sends each stored cabinet its command according to its mode and
         * the board type, pausing 2 s after each. Returns false only when nothing usable is
         * stored.
         */
        public boolean check(int hour, int minute) {

            if (!read()) {
                return false;
            }

            // read already returns false for a null map, so this test guards against data being
            // cleared between the two steps.
            if (data == null) {
                return false;
            }

            int time = 0;
            for (TempMode item : data.values()) {
                //设置正常
                TcnBoardIF.getInstance().LoggerDebug(TAG, "SetTemp(" + item.cabinet + "): mode:" + item.mode + " temperature:" + item.temp);
                // Cabinets missing from the current group list are skipped without the 2-second
                // pause.
                if (!BusinessJudgeUtil.isCabinetHave(item.cabinet, TcnBoardIF.getInstance().getGroupListAll())) {
                    continue;
                }

                switch (item.mode) {
                    // Mode 0 always sends the off command, whatever the ranges and weekdays.
                    case 0: {   //关闭压缩机

                        if (BusinessJudgeUtil.isNewLift()) {
                            // On new lift machines, cabinet 0, and cabinets 1 or 2 whose second or
                            // third board type equals DEVICE_CONTROL_TYPE[34], go through
                            // reqActionDo with code 204 and value 0. Other cabinets use
                            // reqTempSetStand with mode 0.
                            boolean isUnLockLift = TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                            boolean isUnLockLiftThir = TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                            if (item.cabinet == 0 || (isUnLockLift && item.cabinet == 1) || (isUnLockLiftThir && item.cabinet == 2)) {
                                TcnDrivesAidlControl.getInstance().reqActionDo(item.cabinet, 51, 0, 204, 0, 0, null);
                            } else {
                                TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 0);
                            }
                        } else if (BusinessJudgeUtil.isCCHLDJ()) {
                            // On CCHLDJ machines cabinet 0 gets no temperature command at all;
                            // only the other cabinets do.
                            if (item.cabinet != 0) {
                                TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 0);
                            }
                        } else if (TcnShareUseData.getInstance().getYsBoardType() == 2560) {
                            // Board 2560 switches the compressor off through reqLifterUp code 204
                            // with value 0.
                            TcnBoardIF.getInstance().reqLifterUp(item.cabinet, 0, 204, 0);
                        } else if (TcnShareUseData.getInstance().getYsBoardType() == 2576
                                || TcnShareUseData.getInstance().getYsBoardType() == 2581
                                || TcnShareUseData.getInstance().getYsBoardType() == 2571
                                || TcnShareUseData.getInstance().getYsBoardType() == 2564) {//Com20,2+3柜体
                            // The Com20 family sets parameter 24 to "0" on cabinet 0; the other
                            // cabinets go through reqTempSetStand.
                            if (item.cabinet == 0) {
                                TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 24, "0");
                            } else {
                                TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 0);
                            }
                        } else if (TcnShareUseData.getInstance().getYsBoardType() == 256
                                || TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])
                                || TcnShareUseData.getInstance().getYsBoardType() == 257) {	//机器人主控CommandIDMcq
                            // The robot controller's cabinet 0 is set by posting a JSON payload on
                            // EventBus; the off state is sent as TMODE 3 with TARGET 25.
                            if (item.cabinet == 0) {
                                //柜子0 串口设置
                                JsonObject json = new JsonObject();
                                json.addProperty("TMODE", 3);
                                json.addProperty("TARGET", 25);
                                EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1, false, null, null,null,null,null,json));
                            } else {
                                TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 0);
                            }
                        } else if (TcnShareUseData.getInstance().getYsBoardType() == 2516) {
                            TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 2, "0");
                        } else if (TcnShareUseData.getInstance().getYsBoardType() == 5001) {
                            if (item.cabinet == 0){
                                TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 1001, "3");
                            } else {
                                TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 0);
                            }
                        } else if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {//PLC
                            // The PLC gets parameter 81 with the mode (0 here) and, after a
                            // 2-second pause, parameter 82 with the target temperature.
                            TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 81, String.valueOf(item.mode));
                            sendSleep();
                            TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 82, String.valueOf(item.temp));
                        } else {
                            TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 0);
                        }

                        break;
                    }

                    case 1: {   //普通模式

                        //压缩机
                        time = item.duration(hour, minute);
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "setCompressor(" + item.cabinet + "): " + time);
                        if (time <= 0) {

                            if (BusinessJudgeUtil.isNewLift()) {
                                boolean isUnLockLift = TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                boolean isUnLockLiftThir = TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                if (item.cabinet == 0 || (isUnLockLift && item.cabinet == 1) || (isUnLockLiftThir && item.cabinet == 2)) {
                                    TcnDrivesAidlControl.getInstance().reqActionDo(item.cabinet, 51, 0, 204, 0, 0, null);
                                } else {
                                    TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 0);
                                }
                            } else if (BusinessJudgeUtil.isCCHLDJ()) {
                                if (item.cabinet != 0) {
                                    TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 0);
                                }
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2576
                                    || TcnShareUseData.getInstance().getYsBoardType() == 2581
                                    || TcnShareUseData.getInstance().getYsBoardType() == 2571
                                    || TcnShareUseData.getInstance().getYsBoardType() == 2564) {//Com20,2+3柜体
                                if (item.cabinet == 0) {
                                    TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 24, "0");
                                } else {
                                    TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 0);
                                }
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 256
                                    || TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])
                                    || TcnShareUseData.getInstance().getYsBoardType() == 257) {	//机器人主控CommandIDMcq
                                if (item.cabinet == 0) {
                                    //柜子0 串口设置
                                    JsonObject json = new JsonObject();
                                    json.addProperty("TMODE", 3);
                                    json.addProperty("TARGET", 25);
                                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1, false, null, null,null,null,null,json));
                                } else {
                                    TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 0);
                                }
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2516) {
                                TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 2, "0");
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 5001) {
                                if (item.cabinet == 0){
                                    TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 1001, "3");
                                } else {
                                    TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 0);
                                }
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {//PLC
                                // Unlike mode 0, this off branch writes "0" literally to parameter
                                // 81 instead of the mode value.
                                TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 81, "0");
                                sendSleep();
                                TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 82, String.valueOf(item.temp));
                            }
                            else {
                                TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 0);
                            }

                        } else {
                            // Turning on takes three steps on the new lift: code 204 to 1, code
                            // 205 to 1 and code 206 to the target temperature, with a 2-second
                            // pause between steps.
                            if (BusinessJudgeUtil.isNewLift()) {
                                boolean isUnLockLift = TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                boolean isUnLockLiftThir = TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                if (item.cabinet == 0 || (isUnLockLift && item.cabinet == 1) || (isUnLockLiftThir && item.cabinet == 2)) {
                                    TcnDrivesAidlControl.getInstance().reqActionDo(item.cabinet, 51, 0, 204, 1, 0, null);
                                    sendSleep();
                                    TcnDrivesAidlControl.getInstance().reqActionDo(item.cabinet, 51, 0, 205, 1, 0, null);
                                    sendSleep();
                                    TcnDrivesAidlControl.getInstance().reqActionDo(item.cabinet, 51, 0, 206, item.temp, 0, null);
                                } else {
                                    TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 1);
                                }
                            } else if (BusinessJudgeUtil.isCCHLDJ()) {
                                if (item.cabinet != 0) {
                                    TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 1);
                                }
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2560) {
                                // Board 2560 turns on in the order 204 to 1, 206 to the target and
                                // 205 to 1; the 205 value is what separates normal mode from power
                                // saving.
                                TcnBoardIF.getInstance().reqLifterUp(item.cabinet, 0, 204, 1);

                                sendSleep();
                                TcnBoardIF.getInstance().reqLifterUp(item.cabinet, 0, 206, item.temp);

                                sendSleep();
                                TcnBoardIF.getInstance().reqLifterUp(item.cabinet, 0, 205, 1);
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2576
                                    || TcnShareUseData.getInstance().getYsBoardType() == 2581
                                    || TcnShareUseData.getInstance().getYsBoardType() == 2571
                                    || TcnShareUseData.getInstance().getYsBoardType() == 2564) {//Com20,2+3柜体
                                // In normal-mode on, the Com20 family sends parameter 24 "1" and
                                // then parameter 25 with the target to every cabinet, including
                                // cabinets other than 0.
                                TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 24, "1");
                                sendSleep();
                                TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 25, "" + item.temp);
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 256
                                    || TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])
                                    || TcnShareUseData.getInstance().getYsBoardType() == 257) {	//机器人主控CommandIDMcq
                                if (item.cabinet == 0) {
                                    //柜子0 串口设置
                                    JsonObject json = new JsonObject();
                                    // The robot controller's cabinet 0 runs in normal mode as
                                    // TMODE 0 with the stored target.
                                    json.addProperty("TMODE", 0);
                                    json.addProperty("TARGET", item.temp);
                                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1, false, null, null,null,null,null,json));
                                } else {
                                    TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 1);
                                }
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2516) {
                                // Board 2516 uses parameter 2 for the mode and parameter 3 for the
                                // target.
                                TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 2, "1");
                                sendSleep();
                                TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 3, "" + item.temp);
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 5001) {
                                if (item.cabinet == 0){
                                    // Board 5001's cabinet 0 uses parameter 1001 for the mode ("0"
                                    // normal, "3" off) and 1002 for the target.
                                    TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 1001, "0");
                                    sendSleep();
                                    TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 1002, "" + item.temp);
                                } else {
                                    TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 1);
                                }
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {//PLC
                                TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 81, "1");
                                sendSleep();
                                TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 82, String.valueOf(item.temp));
                            }
                            else {
                                TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 1);
                            }
                        }
                        break;
                    }

                    case 2: {   //省电模式

                        //压缩机
                        time = item.duration(hour, minute);
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "setCompressor(" + item.cabinet + "): " + time);
                        if (time <= 0) {

                            if (BusinessJudgeUtil.isNewLift()) {
                                boolean isUnLockLift = TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                boolean isUnLockLiftThir = TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                if (item.cabinet == 0 || (isUnLockLift && item.cabinet == 1) || (isUnLockLiftThir && item.cabinet == 2)) {
                                    TcnDrivesAidlControl.getInstance().reqActionDo(item.cabinet, 51, 0, 204, 0, 0, null);
                                } else {
                                    TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 0);
                                }
                            } else if (BusinessJudgeUtil.isCCHLDJ()) {
                                if (item.cabinet != 0) {
                                    TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 0);
                                }
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2576
                                    || TcnShareUseData.getInstance().getYsBoardType() == 2581
                                    || TcnShareUseData.getInstance().getYsBoardType() == 2571
                                    || TcnShareUseData.getInstance().getYsBoardType() == 2564) {//Com20,2+3柜体
                                if (item.cabinet == 0) {
                                    TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 24, "0");
                                } else {
                                    TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 0);
                                }
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 256
                                    || TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])
                                    || TcnShareUseData.getInstance().getYsBoardType() == 257) {	//机器人主控CommandIDMcq
                                if (item.cabinet == 0) {
                                    //柜子0 串口设置
                                    JsonObject json = new JsonObject();
                                    json.addProperty("TMODE", 3);
                                    json.addProperty("TARGET", 25);
                                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1, false, null, null,null,null,null,json));
                                } else {
                                    TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 0);
                                }
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2516) {
                                TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 2, "0");
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 5001) {
                                if (item.cabinet == 0){
                                    TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 1001, "3");
                                } else {
                                    TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 0);
                                }
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {//PLC
                                TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 81, "0");
                                sendSleep();
                                TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 82, String.valueOf(item.temp));
                            }
                            else {
                                TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 0);
                            }

                        } else {
                            if (BusinessJudgeUtil.isNewLift()) {
                                boolean isUnLockLift = TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                boolean isUnLockLiftThir = TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                if (item.cabinet == 0 || (isUnLockLift && item.cabinet == 1) || (isUnLockLiftThir && item.cabinet == 2)) {
                                    // In power saving the new lift sets code 205 to 0 instead of
                                    // 1.
                                    TcnDrivesAidlControl.getInstance().reqActionDo(item.cabinet, 51, 0, 204, 1, 0, null);
                                    sendSleep();
                                    TcnDrivesAidlControl.getInstance().reqActionDo(item.cabinet, 51, 0, 205, 0, 0, null);
                                    sendSleep();
                                    TcnDrivesAidlControl.getInstance().reqActionDo(item.cabinet, 51, 0, 206, item.temp, 0, null);
                                } else {
                                    TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 2);
                                }
                            } else if (BusinessJudgeUtil.isCCHLDJ()) {
                                if (item.cabinet != 0) {
                                    TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 2);
                                }
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2560) {
                                TcnBoardIF.getInstance().reqLifterUp(item.cabinet, 0, 204, 1);
                                sendSleep();
                                TcnBoardIF.getInstance().reqLifterUp(item.cabinet, 0, 206, item.temp);
                                sendSleep();
                                // Board 2560 in power saving ends with code 205 set to 0.
                                TcnBoardIF.getInstance().reqLifterUp(item.cabinet, 0, 205, 0);
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2576
                                    || TcnShareUseData.getInstance().getYsBoardType() == 2581
                                    || TcnShareUseData.getInstance().getYsBoardType() == 2571
                                    || TcnShareUseData.getInstance().getYsBoardType() == 2564) {//Com20,2+3柜体
                                // Unlike normal mode, power saving on Com20 writes parameters 24
                                // and 25 only for cabinet 0 and sends reqTempSetStand mode 2 to
                                // the others.
                                if (item.cabinet == 0) {
                                    TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 24, "2");
                                    sendSleep();
                                    TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 25, "" + item.temp);
                                } else {
                                    TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 2);
                                }
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 256
                                    || TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])
                                    || TcnShareUseData.getInstance().getYsBoardType() == 257) {	//机器人主控CommandIDMcq
                                if (item.cabinet == 0) {
                                    //柜子0 串口设置
                                    JsonObject json = new JsonObject();
                                    // The robot controller's power saving is TMODE 1.
                                    json.addProperty("TMODE", 1);
                                    json.addProperty("TARGET", item.temp);
                                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1, false, null, null,null,null,null,json));
                                } else {
                                    TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 2);
                                }
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2516) {
                                TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 2, "2");
                                sendSleep();
                                TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 3, "" + item.temp);
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 5001) {
                                if (item.cabinet == 0){
                                    // Board 5001 writes "1" to parameter 1001 for power saving.
                                    TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 1001, "1");
                                    sendSleep();
                                    TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 1002, "" + item.temp);
                                } else {
                                    TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 2);
                                }
                            } else if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {//PLC
                                // item.mode is 2 here, so the PLC gets "2" on parameter 81.
                                TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 81, String.valueOf(item.mode));
                                sendSleep();
                                TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 82, String.valueOf(item.temp));
                            }
                            else {
                                TcnBoardIF.getInstance().reqTempSetStand(item.cabinet, item.temp, item.kztype, 2);
                            }
                        }
                        break;
                    }

                    // Mode 3 acts only on board 2516 by writing "3" to parameter 2; on other
                    // boards the cabinet gets no command but still gets the pause.
                    case 3: {   //仅2516主板设置模式3
                        if (TcnShareUseData.getInstance().getYsBoardType() == 2516) {
                            TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 2, "3");
                        }
                        break;
                    }
                }

                // The 2-second pause between cabinets applies to every cabinet that was not
                // skipped.
                sendSleep();
            }

            return true;
        }

        /**
         * Same 2-second pause as the outer class; it runs on the pool thread that runs the check.
         */
        private void sendSleep(){
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One cabinet's camera assignment: a slot range and a list of addresses, saved by
     * CamreaControl. The periodic check pass does not use it.
     */
    public static class Camera {
        public int cabinet = 0;
        public int minSlot = 0;
        public int maxSlot = 0;
        public List<String> ipList = new ArrayList<>();
    }

    /**
     * Keeps camera assignments in the same read, query and write pattern as the other controls,
     * but has no check, so nothing here sends commands for cameras.
     */
    public static class CamreaControl {
        private final String KEY_SAVE_DATA = "key.camrea.status.data";
        private Map<String, Camera> data = null;

        /**
         * Replaces data with the stored map and logs the raw JSON; false on empty storage, on a
         * parse exception or on a null result.
         */
        public boolean read() {

            String result = TcnShareUseData.getInstance().getOtherData(KEY_SAVE_DATA, "");
            if (TextUtils.isEmpty(result)) {
                return false;
            }

            try {
                Type type = new TypeToken<Map<String, Camera>>() {
                }.getType();
                Log.d(TAG, "read(camrea): " + result);
                data = GsonUtils.fromJson(result, type);
                return data != null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        /**
         * A missing cabinet gets a new in-memory entry covering slots 0 to 100 with no addresses;
         * it is saved only when write is called.
         */
        public Camera query(int cabinet) {

            if (cabinet < 0) {
                cabinet = 0;
            }

            if (null == data) {
                data = new HashMap<>();
            }

            Camera camera = data.get("" + cabinet);
            if (null == camera) {
                camera = new Camera();
                camera.cabinet = cabinet;
                camera.minSlot = 0;
                camera.maxSlot = 100;
                camera.ipList = new ArrayList<>();
                data.put("" + cabinet, camera);
            }

            return camera;
        }

        /**
         * Logs the map and its JSON, then saves the whole map.
         */
        public boolean write() {
            if (data == null) {
                return false;
            }

            try {

                TcnBoardIF.getInstance().LoggerDebug(TAG, "write(data):" + data);
                String text = GsonUtils.toJson(data);
                TcnBoardIF.getInstance().LoggerDebug(TAG, "write(camrea):" + text);
                TcnShareUseData.getInstance().setOtherData(KEY_SAVE_DATA, text);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        /**
         * Copies the slot range and the ipList reference into every stored entry whose cabinet
         * field matches; the entry then shares the caller's list object. Without a match the map
         * is saved unchanged, and true is still returned.
         */
        public boolean write(Camera items) {
            if (data == null) {
                return false;
            }
            for (Camera item : data.values()) {
                if(item.cabinet == items.cabinet){
                    item.ipList = items.ipList;
                    item.minSlot = items.minSlot;
                    item.maxSlot = items.maxSlot;
                }

            }
            try {
                String text = GsonUtils.toJson(data);
                TcnBoardIF.getInstance().LoggerDebug(TAG, "write3333(Camera):" + text);
                TcnShareUseData.getInstance().setOtherData(KEY_SAVE_DATA, text);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }
    }

    /**
     * One cabinet's light schedule. status 0 asks for the light off; any other value lets times,
     * week and operating hours decide.
     */
    public static class LedStatus {
        public int cabinet = 0;
        public int status = 0;
        public List<TimeRange> times = null;
        public List<Integer> week = new ArrayList<>();

        @Override
        public String toString() {
            return "LedStatus{" +
                    "cabinet=" + cabinet +
                    ", status=" + status +
                    ", times=" + times +
                    ", week=" + week +
                    '}';
        }
    }

    public static class LedStatusControl {
        private final String KEY_SAVE_DATA = "key.led.status.data";
        private Map<String, LedStatus> data = null;

        /**
         * Same loading contract as TempControl.read: the stored map replaces data, and false on
         * empty, unparsable or null input.
         */
        public boolean read() {

            String result = TcnShareUseData.getInstance().getOtherData(KEY_SAVE_DATA, "");
            if (TextUtils.isEmpty(result)) {
                return false;
            }

            try {
                Type type = new TypeToken<Map<String, LedStatus>>() {
                }.getType();
                data = GsonUtils.fromJson(result, type);
                return data != null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        /**
         * A new cabinet defaults to status 1 with an empty range list, which keeps the light on
         * all day once saved and checked.
         */
        public LedStatus query(int cabinet) {

            if (cabinet < 0) {
                cabinet = 0;
            }

            if (null == data) {
                data = new HashMap<>();
            }

            LedStatus ledStatus = data.get("" + cabinet);
            if (null == ledStatus) {
                ledStatus = new LedStatus();
                ledStatus.cabinet = cabinet;
                ledStatus.times = new ArrayList<>();
                ledStatus.status = 1;
                data.put("" + cabinet, ledStatus);
            }

            return ledStatus;
        }

        //更新柜体的所有星期数据
        public void updateWeek(int cabinet, List<Integer> week) {
            if (cabinet < 0) {
                cabinet = 0;
            }

            if (null == data) {
                data = new HashMap<>();
            }

            LedStatus ledStatus = data.get("" + cabinet);
            ledStatus.week.clear();
            ledStatus.week.addAll(week);
        }

        public boolean write() {

            if (data == null) {
                return false;
            }

            try {
                String text = GsonUtils.toJson(data);
                TcnBoardIF.getInstance().LoggerDebug(TAG, "write(LedStatus):" + text);
                TcnShareUseData.getInstance().setOtherData(KEY_SAVE_DATA, text);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        /**
         * Copies only status into entries with the same cabinet field; the ranges and weekdays
         * already stored are kept, and the whole map is saved.
         */
        public boolean write(LedStatus items) {
            if (data == null) {
                return false;
            }
            for (LedStatus item : data.values()) {
                if(item.cabinet == items.cabinet){
                    item.status = items.status;
                }

            }
            try {
                String text = GsonUtils.toJson(data);
                TcnBoardIF.getInstance().LoggerDebug(TAG, "write3333(LedStatus):" + text);
                TcnShareUseData.getInstance().setOtherData(KEY_SAVE_DATA, text);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        /**
         * Works out whether operating hours allow the light, reloads the stored schedules and
         * sends each cabinet an on or off command. Without stored data, socket machines still get
         * one operating-hours command for cabinet -1.
         */
        public boolean check(int hour, int minute) {

            // Logs the map as it was before this check reloads it.
            TcnBoardIF.getInstance().LoggerDebug(TAG, "开关Led:" + data);
            //关柜Led时，isDurationOpenTime false
            boolean isDurationOpenTime = true;
            int time = 0;
            // Operating hours only apply on socket machines; elsewhere isDurationOpenTime stays
            // true and never blocks the light.
            boolean isYSNNSocket = TcnShareUseData.getInstance().isYSNNSocket();
            if(isYSNNSocket) {
                time = ledDurationOpenTime(hour, minute);
                //通知，运营时间关闭或开启柜灯--false关闭
                if (time <= 0 && time != -99) {
                    // 0 or less, other than -99, means the current moment is outside operating
                    // hours with light closing enabled. Example: "08:00-22:00" at 23:10 gives 0,
                    // so the light goes off.
                    isDurationOpenTime = false;
                }
            }

            if (!read()) {
                if(isYSNNSocket) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "setLedStatus(): -- isDurationOpenTime:" + isDurationOpenTime);
                    // With nothing stored, the socket machine's light follows operating hours
                    // alone, sent for cabinet -1.
                    if (!isDurationOpenTime) {
                        reqSetLedOpen(-1, false);
                    } else {
                        reqSetLedOpen(-1, true);
                    }
                }
                return false;
            }

            if (data == null) {
                if(isYSNNSocket) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "setLedStatus(): -- isDurationOpenTime:" + isDurationOpenTime);
                    if (!isDurationOpenTime) {
                        reqSetLedOpen(-1, false);
                    } else {
                        reqSetLedOpen(-1, true);
                    }
                }
                return false;
            }

            // Each stored cabinet is handled independently, and cabinets not in the current group
            // list are skipped.
            for (LedStatus item : data.values()) {
                //设置正常
                if (!BusinessJudgeUtil.isCabinetHave(item.cabinet, TcnBoardIF.getInstance().getGroupListAll())) {
                    continue;
                }
                // On boards 2560, Com20, the robot controller or CCHLDJ, status 0 sends an
                // explicit off. On other boards, status 0 switches off, with or without time
                // ranges.
                if(item.status == 0) {

                    if (TcnShareUseData.getInstance().getYsBoardType() == 2560) {
                        // Board 2560 turns the light off through reqLifterUp code 221 with cabinet
                        // -1 instead of the item's cabinet.
                        TcnBoardIF.getInstance().reqLifterUp(-1, 0, 221, 85);
                    } else if (TcnShareUseData.getInstance().getYsBoardType() == 2576
                            || TcnShareUseData.getInstance().getYsBoardType() == 2581
                            || TcnShareUseData.getInstance().getYsBoardType() == 2571
                            || TcnShareUseData.getInstance().getYsBoardType() == 2564) {//Com20,2+3柜体
                        if (item.cabinet == 0) {
                            TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 23, "0");
                        } else {
                            TcnBoardIF.getInstance().reqLEDSetStand(item.cabinet, false);
                        }
                    } else if (TcnShareUseData.getInstance().getYsBoardType() == 256
                            || TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])
                            || TcnShareUseData.getInstance().getYsBoardType() == 257) {	//机器人主控CommandIDMcq
                        if (item.cabinet == 0) {
                            //柜子0 串口设置
                            JsonObject json = new JsonObject();
                            json.addProperty("LEDL", 0);
                            EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1, false, null, null,null,null,null,json));
                        } else {
                            TcnBoardIF.getInstance().reqLEDSetStand(item.cabinet, false);
                        }
                    } else if (BusinessJudgeUtil.isCCHLDJ()) {
                        if (item.cabinet == 0) {
                            // CCHLDJ switches cabinet 0's light off through reqActionDo code 221
                            // here, although reqSetLedOpen sends CCHLDJ cabinet 0 nothing.
                            TcnDrivesAidlControl.getInstance().reqActionDo(item.cabinet,51, 0,221, 85,0,null);
                        } else {
                            TcnBoardIF.getInstance().reqLEDSetStand(item.cabinet, false);
                        }
                    } else if (item.times != null && !item.times.isEmpty()) {
                        boolean contain = TimeRange.isContain(item.times, hour, minute, item.week);
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "setLedStatus(" + item.cabinet + "): " + contain + " isDurationOpenTime:" + isDurationOpenTime);
                        reqSetLedOpen(item.cabinet, item.status == 1 && contain && isDurationOpenTime);
                    } else {
                        reqSetLedOpen(item.cabinet,item.status == 1 && isDurationOpenTime);
                    }
                } else {
                    // With ranges, the light is on only inside a range, on a listed weekday and
                    // inside operating hours. Example: "18:00-23:00" with week [6,7] gives on at
                    // 19:00 Saturday and off at 19:00 Monday.
                    if (item.times != null && !item.times.isEmpty()) {
                        boolean contain = TimeRange.isContain(item.times, hour, minute, item.week);
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "setLedStatus(" + item.cabinet + "): " + contain + " isDurationOpenTime:" + isDurationOpenTime);
                        reqSetLedOpen(item.cabinet, contain && isDurationOpenTime);
                    } else {
                        // Without ranges, the weekday list is not consulted and the light stays on
                        // unless operating hours forbid it; status is known to be nonzero here, so
                        // this is just isDurationOpenTime.
                        reqSetLedOpen(item.cabinet,item.status == 1 && isDurationOpenTime);
                    }
                }
                // Pauses 2 s after each cabinet that was not skipped, including those handled by
                // explicit off commands.
                sendSleep();
            }

            return true;
        }
        /**
         * Turns the desired state into the right command for the board type. The branches are
         * tried in order, and board 2564 comes first, so it always uses parameter 23 even on a new
         * lift or CCHLDJ machine.
         */
        private void reqSetLedOpen(int cabinetNo , boolean open){
            if (TcnShareUseData.getInstance().getYsBoardType() == 2564) {//Com20,2+3柜体
                if (open) {
                    // On board 2564 parameter 23 takes "8" for on and "0" for off, for any cabinet
                    // number, -1 included.
                    TcnBoardIF.getInstance().reqSetParameters(cabinetNo, 23, "8");
                } else {
                    TcnBoardIF.getInstance().reqSetParameters(cabinetNo, 23, "0");
                }
            } else if (BusinessJudgeUtil.isNewLift()) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "新版升降机开关led:" + cabinetNo + "  " + open);
                boolean isUnLockLift = TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                boolean isUnLockLiftThir = TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                // The new lift sends code 221 with 170 for on and 85 for off to cabinet 0 and to
                // the unlocked second or third cabinets; other cabinets use reqLEDSetStand.
                if (cabinetNo == 0 || (isUnLockLift && cabinetNo == 1) || (isUnLockLiftThir && cabinetNo == 2)) {
                    if (open) {
                        TcnDrivesAidlControl.getInstance().reqActionDo(cabinetNo, 51, 0, 221, 170, 0, null);
                    } else {
                        TcnDrivesAidlControl.getInstance().reqActionDo(cabinetNo, 51, 0, 221, 85, 0, null);
                    }
                } else {
                    TcnBoardIF.getInstance().reqLEDSetStand(cabinetNo, open);
                }
            } else if (BusinessJudgeUtil.isCCHLDJ()) {
                // For CCHLDJ cabinet 0 nothing is sent, so the on and off requests for that
                // cabinet have no effect here.
                if (cabinetNo == 0) {

                } else {
                    TcnBoardIF.getInstance().reqLEDSetStand(cabinetNo, open);
                }
            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2560) {
                if (open) {
                    // Board 2560 uses the same code 221 values as the new lift.
                    TcnBoardIF.getInstance().reqLifterUp(cabinetNo, 0, 221, 170);
                } else {
                    TcnBoardIF.getInstance().reqLifterUp(cabinetNo, 0, 221, 85);
                }
            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2576
                    || TcnShareUseData.getInstance().getYsBoardType() == 2581
                    || TcnShareUseData.getInstance().getYsBoardType() == 2571) {//Com20,2+3柜体
                // The other Com20 boards use parameter 23 only on cabinet 0 and reqLEDSetStand
                // elsewhere, unlike 2564 above.
                if (open) {
                    if (cabinetNo == 0) {
                        TcnBoardIF.getInstance().reqSetParameters(cabinetNo, 23, "8");
                    } else {
                        TcnBoardIF.getInstance().reqLEDSetStand(cabinetNo, open);
                    }
                } else {
                    if (cabinetNo == 0) {
                        TcnBoardIF.getInstance().reqSetParameters(cabinetNo, 23, "0");
                    } else {
                        TcnBoardIF.getInstance().reqLEDSetStand(cabinetNo, open);
                    }

                }
            } else if (TcnShareUseData.getInstance().getYsBoardType() == 256
                    || TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])
                    || TcnShareUseData.getInstance().getYsBoardType() == 257) {	//机器人主控CommandIDMcq
                if (cabinetNo == 0) {
                    //柜子0 串口设置
                    JsonObject json = new JsonObject();
                    // The robot controller's cabinet 0 receives LEDL 1 or 0 as an EventBus JSON
                    // payload.
                    if(open) {
                        json.addProperty("LEDL", 1);
                    }else {
                        json.addProperty("LEDL", 0);
                    }
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1, false, null, null,null,null,null,json));
                } else {
                    TcnBoardIF.getInstance().reqLEDSetStand(cabinetNo, open);
                }
            }else if(TcnShareUseData.getInstance().getYsBoardType() == 5001){
                if (cabinetNo == 0) {
                    // Board 5001's cabinet 0 uses parameter 1231 with "1" or "0".
                    if(open) {
                        TcnBoardIF.getInstance().reqSetParameters(cabinetNo, 1231, "1");
                    }else {
                        TcnBoardIF.getInstance().reqSetParameters(cabinetNo, 1231, "0");
                    }
                } else {
                    TcnBoardIF.getInstance().reqLEDSetStand(cabinetNo, open);
                }
            }else {
                TcnBoardIF.getInstance().reqLEDSetStand(cabinetNo, open);
            }
        }

        private void sendSleep(){
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One cabinet's glass-heater schedule; power is the heat level passed to the board, and status
     * 0 asks for the heater off.
     */
    public static class GlassHeat {
        public int cabinet = 0;
        public int status = 0;
        public int power = 0;
        public List<TimeRange> times = null;
        public List<Integer> week = new ArrayList<>();
    }

    public static class GlassHeatControl {
        private final String KEY_SAVE_DATA = "key.temp.glass.data";
        private Map<String, GlassHeat> data = null;

        public boolean read() {

            String result = TcnShareUseData.getInstance().getOtherData(KEY_SAVE_DATA, "");
            if (TextUtils.isEmpty(result)) {
                return false;
            }

            try {
                Type type = new TypeToken<Map<String, GlassHeat>>() {
                }.getType();
                data = GsonUtils.fromJson(result, type);
                return data != null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        /**
         * A new cabinet defaults to status 1 with an empty range list, which heats all day on any
         * weekday once saved and checked.
         */
        public GlassHeat query(int cabinet) {

            if (cabinet < 0) {
                cabinet = 0;
            }

            if (null == data) {
                data = new HashMap<>();
            }

            GlassHeat glassHeat = data.get("" + cabinet);
            if (null == glassHeat) {
                glassHeat = new GlassHeat();
                glassHeat.cabinet = cabinet;
                glassHeat.times = new ArrayList<>();
                glassHeat.status = 1;
                data.put("" + cabinet, glassHeat);
            }

            return glassHeat;
        }

        //更新柜体的所有星期数据
        public void updateWeek(int cabinet, List<Integer> week) {
            if (cabinet < 0) {
                cabinet = 0;
            }

            if (null == data) {
                data = new HashMap<>();
            }

            GlassHeat glassHeat = data.get("" + cabinet);
            glassHeat.week.clear();
            glassHeat.week.addAll(week);
        }

        public boolean write() {

            if (data == null) {
                return false;
            }

            try {
                String text = GsonUtils.toJson(data);
                TcnBoardIF.getInstance().LoggerDebug(TAG, "write(GlassHeat):" + text);
                TcnShareUseData.getInstance().setOtherData(KEY_SAVE_DATA, text);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        /**
         * Reloads storage and sends each stored cabinet its heater state; with nothing stored,
         * heating is enabled for cabinet -1.
         */
        public boolean check(int hour, int minute) {
            if (!read()) {
                // An empty store switches heating on rather than off.
                TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, true);
                return false;
            }
            if (data == null) {
                TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, true);
                return false;
            }

            for (GlassHeat item : data.values()) {
                //设置正常
                if (!BusinessJudgeUtil.isCabinetHave(item.cabinet, TcnBoardIF.getInstance().getGroupListAll())) {
                    continue;
                }
                // status 0 sends the board's off command and then continues, so switching off is
                // not followed by the 2-second pause.
                if(item.status == 0) {
                    if (BusinessJudgeUtil.isNewLift()) {
                        if (item.cabinet == 0) {
                            TcnDrivesAidlControl.getInstance().reqActionDo(item.cabinet,51, 0,212, 0,0,null);
                        } else {
                            TcnBoardIF.getInstance().reqGlassHotSetStand(item.cabinet, false, item.power);
                        }
                    } else if (BusinessJudgeUtil.isCCHLDJ()) {
                        // CCHLDJ cabinet 0 gets no heater command in either state.
                        if (item.cabinet == 0) {

                        } else {
                            TcnBoardIF.getInstance().reqGlassHotSetStand(item.cabinet, false, item.power);
                        }
                    } else if (TcnShareUseData.getInstance().getYsBoardType() == 2560) {
                        TcnBoardIF.getInstance().reqLifterUp(item.cabinet, 0, 212, 0);
                    } else if (TcnShareUseData.getInstance().getYsBoardType() == 2576
                            || TcnShareUseData.getInstance().getYsBoardType() == 2581) {//Com20机型
                        // On boards 2576 and 2581 parameter 22 is written for every cabinet; on
                        // 2571 only cabinet 0 uses it.
                        TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 22, "0");
                    } else if (TcnShareUseData.getInstance().getYsBoardType() == 2571) {//Com20,2+3柜体
                        if (item.cabinet == 0) {
                            TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 22, "0");
                        } else {
                            TcnBoardIF.getInstance().reqGlassHotSetStand(item.cabinet, false, item.power);
                        }
                    } else if (TcnShareUseData.getInstance().getYsBoardType() == 256
                            || TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])
                            || TcnShareUseData.getInstance().getYsBoardType() == 257) {	//机器人主控CommandIDMcq
                        if (item.cabinet == 0) {
                            //柜子0 串口设置
                            JsonObject json = new JsonObject();
                            json.addProperty("GLHL", 0);
                            EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1, false, null, null,null,null,null,json));
                        } else {
                            TcnBoardIF.getInstance().reqGlassHotSetStand(item.cabinet, false, item.power);
                        }
                    } else if (TcnShareUseData.getInstance().getYsBoardType() == 2516) {
                        TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 8, "0");
                    } else if (TcnShareUseData.getInstance().getYsBoardType() == 5001) {
                        if (item.cabinet == 0) {
                            TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 1232, "0");
                        } else {
                            TcnBoardIF.getInstance().reqGlassHotSetStand(item.cabinet, false, item.power);
                        }
                    } else {
                        TcnBoardIF.getInstance().reqGlassHotSetStand(item.cabinet, false, item.power);
                    }
                    //关闭时不等待
                    continue;
                } else {
                    // isContain checks the weekday first, and empty ranges mean all day on listed
                    // weekdays. Example: no ranges and week [1] gives heating all Monday and none
                    // on Tuesday.
                    boolean contain = TimeRange.isContain(item.times, hour, minute, item.week);
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "setGlassHeat(" + item.cabinet + "): " + contain);
                    if (BusinessJudgeUtil.isNewLift()) {
                        if (item.cabinet == 0) {
                            if(contain) {
                                TcnDrivesAidlControl.getInstance().reqActionDo(item.cabinet,51, 0,212, 1,0, null);
                            } else {
                                TcnDrivesAidlControl.getInstance().reqActionDo(item.cabinet,51, 0,212, 0,0, null);
                            }
                        } else {
                            TcnBoardIF.getInstance().reqGlassHotSetStand(item.cabinet, contain, item.power);
                        }
                    } else if (BusinessJudgeUtil.isCCHLDJ()) {
                        if (item.cabinet == 0) {

                        } else {
                            TcnBoardIF.getInstance().reqGlassHotSetStand(item.cabinet, contain, item.power);
                        }
                    } else if (TcnShareUseData.getInstance().getYsBoardType() == 2560) {
                        if(contain) {
                            TcnBoardIF.getInstance().reqLifterUp(item.cabinet, 0, 212, 1);
                        } else {
                            TcnBoardIF.getInstance().reqLifterUp(item.cabinet, 0, 212, 0);
                        }
                    } else if (TcnShareUseData.getInstance().getYsBoardType() == 2576
                            || TcnShareUseData.getInstance().getYsBoardType() == 2581) {//Com20机型
                        if(contain) {
                            // On Com20 boards the power level itself is the on value of parameter
                            // 22, and "0" is off.
                            TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 22, item.power + "");
                        } else {
                            TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 22, "0");
                        }
                    } else if (TcnShareUseData.getInstance().getYsBoardType() == 2571) {//Com20,2+3柜体
                        if (item.cabinet == 0) {
                            if(contain) {
                                TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 22, item.power + "");
                            } else {
                                TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 22, "0");
                            }
                        } else {
                            TcnBoardIF.getInstance().reqGlassHotSetStand(item.cabinet, contain, item.power);
                        }
                    } else if (TcnShareUseData.getInstance().getYsBoardType() == 256
                            || TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])
                            || TcnShareUseData.getInstance().getYsBoardType() == 257) {	//机器人主控CommandIDMcq
                        if (item.cabinet == 0) {
                            //柜子0 串口设置
                            JsonObject json = new JsonObject();
                            if(contain) {
                                json.addProperty("GLHL", 1);
                            }else {
                                json.addProperty("GLHL", 0);
                            }
                            EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1, false, null, null,null,null,null,json));
                        } else {
                            TcnBoardIF.getInstance().reqGlassHotSetStand(item.cabinet, contain, item.power);
                        }
                    } else if (TcnShareUseData.getInstance().getYsBoardType() == 2516) {
                        if(contain) {
                            // Board 2516 turns on with parameter 8 set to "1" and then, after a
                            // pause, parameter 9 set to "2"; the stored power is not sent on this
                            // board.
                            TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 8, "1");
                            sendSleep();
                            TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 9, "2");
                        } else {
                            TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 8, "0");
                        }

                    } else if (TcnShareUseData.getInstance().getYsBoardType() == 5001) {
                        if (item.cabinet == 0) {
                            if(contain) {
                                TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 1232, "1");
                            } else {
                                TcnBoardIF.getInstance().reqSetParameters(item.cabinet, 1232, "0");
                            }
                        } else {
                            TcnBoardIF.getInstance().reqGlassHotSetStand(item.cabinet, contain, item.power);
                        }
                    } else {
                        TcnBoardIF.getInstance().reqGlassHotSetStand(item.cabinet, contain, item.power);
                    }
                }
                // Only the heating path reaches this pause; the off path has already continued.
                sendSleep();
            }

            return true;
        }
        private void sendSleep(){
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same range logic as TempMode.duration without weekdays or operating hours; nothing in this
     * class builds or reads it.
     */
    public static class CompressorStatus {
        public int cabinet = 0;
        public int status = 0;
        public List<TimeRange> times = null;
        public List<Integer> week = new ArrayList<>();
        /**
         * Null or empty ranges make indexOfContain return -1, so the result is 0.
         */
        public int duration(final int hour, final int minute) {
            int index = TimeRange.indexOfContain(times, hour, minute);
            if (index < 0) {
                return 0;
            }

            TimeRange timeRange = times.get(index);
            String t = String.format("%02d:%02d", hour, minute);
            return TimeRange.duration(t, timeRange.end());
        }
    }

    /**
     * A daily time range held as two "HH:mm" strings; parsing happens only when it is used, so
     * malformed strings fail at that point.
     */
    public static class TimeRange {

        private String begin;
        private String end;

        /**
         * Stores the strings as given; no check is made that they parse or that begin precedes
         * end.
         */
        public void set(String b, String e) {
            begin = b;
            end = e;
        }

        public String begin() {
            return begin;
        }

        public String end() {
            return end;
        }

        public int duration() {
            return duration(begin(), end());
        }

        /**
         * Sets today's hour and minute from each string and subtracts, giving whole minutes from b
         * to e. It is negative when e is earlier: "23:00" to "01:00" gives -1320.
         */
        public static int duration(String b, String e) {

            try {
                Calendar instance = Calendar.getInstance();
                String[] bb = b.split(":");
                String[] ee = e.split(":");

                instance.set(Calendar.HOUR_OF_DAY, Integer.parseInt(bb[0]));
                instance.set(Calendar.MINUTE, Integer.parseInt(bb[1]));
                long bb1 = instance.getTimeInMillis();

                instance.set(Calendar.HOUR_OF_DAY, Integer.parseInt(ee[0]));
                instance.set(Calendar.MINUTE, Integer.parseInt(ee[1]));
                long ee1 = instance.getTimeInMillis();

                // The millisecond difference is cast to int before dividing; a same-day difference
                // fits in int. Example: "10:15" to "12:00" is 6,300,000 ms, giving 105.
                return (int) (ee1 - bb1) / 1000 / 60;
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // Parse failures give 0, which callers read the same as outside a range.
            return 0;
        }

        @Override
        public String toString() {
            return begin + "-" + end;
        }

        /**
         * A null list gives an empty list, not null; each range becomes "begin-end".
         */
        public static List<String> toString(List<TimeRange> items) {
            List<String> result = new ArrayList<>();

            if (null == items) {
                return result;
            }

            for (TimeRange item : items) {
                result.add(item.toString());
            }

            return result;
        }

        /**
         * Splits each "begin-end" string on '-'. An exception, such as a null list or an item
         * without '-', stops the loop and returns the ranges parsed so far.
         */
        public static List<TimeRange> fromString(List<String> items) {

            List<TimeRange> result = new ArrayList<>();

            try {

                for (String item : items) {
                    String[] tt = item.split("-");
                    TimeRange timeRange = new TimeRange();
                    timeRange.set(tt[0], tt[1]);
                    result.add(timeRange);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Returns false unless today is in week, where an empty or null week means every day.
         * After that, empty ranges mean all day; otherwise true if any well-formed range covers
         * hour:minute, end minute included.
         */
        public static boolean isContain(List<TimeRange> items, int hour, int minute, List<Integer> week) {
            //获取当前星期
            boolean isWeek = false;
            int today = StandTimerV2Control.getWeek();
            if (week != null && !week.isEmpty()) {
                for (Integer integer : week) {
                    // The stored Integer is unboxed for the comparison, so a null element in week
                    // would throw here.
                    if(integer == today){
                        isWeek = true;
                    }
                }
            }else {
                isWeek = true;
            }

            Log.d(TAG, "isContain: hour:" + hour + ":" + minute + " find:" + items
                    + "  today " + today + "  isWeek " + isWeek);

            //星期时间不在
            if (!isWeek) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "时间判断不在选择的星期范围内");
                return false;
            }

            // This test comes after the weekday test, so an empty range list on a day not in week
            // still returns false.
            if (null == items || items.isEmpty()) {
                return true;
            }

            for (TimeRange item : items) {

                String[] s = item.begin().split(":");
                // Ranges without exactly one ':' in begin or end are skipped.
                if (s.length != 2) {
                    continue;
                }

                String[] e = item.end().split(":");
                if (e.length != 2) {
                    continue;
                }

                // Non-numeric hour or minute parts throw NumberFormatException out of this method.
                int sHour = Integer.parseInt(s[0]);
                int sMinute = Integer.parseInt(s[1]);
                int eHour = Integer.parseInt(e[0]);
                int eMinute = Integer.parseInt(e[1]);

                // Unlike indexOfContain, this method has no begin/end order check. A range
                // matches on any of these three tests alone; when begin and end share an hour,
                // the begin-hour test also requires the end minute not to be passed. So
                // "10:00-10:30" is not matched at 10:45, and "22:00-06:00" is
                // matched at 23:00 and at 05:00.
                if (hour > sHour && hour < eHour) {
                    return true;
                } else if (hour == sHour && minute >= sMinute && (hour != eHour || minute <= eMinute)) {
                    return true;
                } else if (hour == eHour && minute <= eMinute) {
                    return true;
                }
            }

            // No range matched. A range whose end comes before its begin, such as "22:00-06:00",
            // can match only during hour 22 or at exactly 06:00, so 23:00 and 05:00 both end up
            // here.
            return false;
        }

        /**
         * Returns the index of the first well-formed, non-reversed range that covers hour:minute,
         * or -1; both duration methods then measure the minutes left to that range's end.
         */
        public static int indexOfContain(List<TimeRange> items, int hour, int minute) {

            Log.d(TAG, "indexOfContain: hour:" + hour + ":" + minute + " find:" + items);

            if (null == items || items.isEmpty()) {
                return -1;
            }

            for (int i = 0; i < items.size(); i++) {

                TimeRange item = items.get(i);
                String[] s = item.begin().split(":");
                if (s.length != 2) {
                    continue;
                }

                String[] e = item.end().split(":");
                if (e.length != 2) {
                    continue;
                }

                int sHour = Integer.parseInt(s[0]);
                int sMinute = Integer.parseInt(s[1]);
                int eHour = Integer.parseInt(e[0]);
                int eMinute = Integer.parseInt(e[1]);

                // Reversed ranges are skipped, so overnight spans like "22:00-06:00" never match
                // here.
                if (sHour > eHour || (sHour == eHour && sMinute > eMinute)) {
                    continue;
                }

                // A range inside one hour excludes its end minute: "10:00-10:30" matches 10:29 but
                // not 10:30.
                if (hour == sHour && hour == eHour) { //单小时

                    if (minute >= sMinute && minute < eMinute) {
                        return i;
                    }

                } else {

                    // A range across hours includes its end minute: "10:00-12:30" matches 12:30,
                    // where the remaining duration is 0.
                    if (hour > sHour && hour < eHour) {
                        return i;
                    } else if (hour == sHour && minute >= sMinute) {
                        return i;
                    } else if (hour == eHour && minute <= eMinute) {
                        return i;
                    }
                }

            }

            return -1;
        }
    }

    //当前时间所在运营时间段的剩余时长(分钟),不在时间段内返回0
    private static int durationOpenTime(String[]time,final int hour, final int minute) {

        // getTimeRanges builds at most two ranges from the configured open-time entries.
        List<TimeRange> times = getTimeRanges(time);
        //当前时间是否在时间段内
        int index = TimeRange.indexOfContain(times, hour, minute);
        if (index < 0) {
            return 0;
        }

        TimeRange timeRange = times.get(index);
        String t = String.format("%02d:%02d", hour, minute);
        //结束时间-当前时间
        return TimeRange.duration(t, timeRange.end());
    }

    //计算运营时间段内LED时长, -99 不进行LED控制
    private static int ledDurationOpenTime(final int hour, final int minute) {
        String []workTime;
        int isCloseLight;
        int isCloseCool;
        //未开启则不控制
        Boolean isFlag = TcnShareUseData.getInstance().getOtherDataBoolen("everdate_temp", false);
        // The same "everdate_temp" flag governs both the compressor and the light under operating
        // hours.
        if (!isFlag){
            return -99;
        }
        //获取is否开启不在运营时间修改压缩机与灯便状态
        String json = VendFileControl.getInstance().readFile("", VendFileControl.TCN_CONFIG_FILE_STAND);
        StandYYControl yyControl = new Gson().fromJson(json, StandYYControl.class);

        if(yyControl == null){
            return -99;
        } else {
            isCloseCool = yyControl.getCloseCool();
            isCloseLight = yyControl.getCloseLight();

            //未设置运营时间
            workTime = yyControl.getOpenTime();
            if(workTime == null || workTime.length == 0) {
                // An unset operating time returns positive 3, which LedStatusControl.check treats
                // as inside operating hours.
                return 3;
            }
            if(workTime.length > 0 ){
                if(TextUtils.isEmpty(workTime[0]) || workTime[0].equals(":") || workTime[0].equals("00:00") ) {
                    return 3;
                }
            }
        }
        // Checked after the open time, so an unset open time gives 3 even when closeLight is 0.
        if(isCloseLight == 0) {
            return  -99;
        }
        //时间段关闭LED
        return durationOpenTime(workTime, hour, minute);
    }

    //转换为时间段list
    private static List<TimeRange> getTimeRanges(String[] openTimeString) {
        // Only the first two entries are used. The first must have the form "begin-end"; a first
        // entry without '-' throws ArrayIndexOutOfBoundsException here, a second one is ignored.
        List<TimeRange> times = new ArrayList<>();
        //第一个时间段
        if (openTimeString.length > 0) {
            // Splits the first entry on '-' into begin and end strings without checking their
            // format.
            TimeRange timeRange = new TimeRange();
            String [] t = openTimeString[0].split("-");
            timeRange.set(t[0], t[1]);
            times.add(timeRange);
        }

        //第二个时间段
        if (openTimeString.length > 1 && openTimeString[1] != null && openTimeString[1].contains("-")) {
            TimeRange timeRange = new TimeRange();
            String [] t = openTimeString[1].split("-");
            timeRange.set(t[0], t[1]);
            times.add(timeRange);
        }
        // The list holds zero, one or two ranges in configuration order; indexOfContain returns
        // the first that matches.
        return times;
    }

}
