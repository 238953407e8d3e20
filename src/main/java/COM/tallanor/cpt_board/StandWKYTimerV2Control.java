/*
 * Stores per-cabinet temperature and glass-heating settings as JSON in shared storage and resends
 * them to the board as 485 parameters on a schedule. A minute-tick broadcast or an explicit call
 * reaches singleCheck, which, no more than once per three minutes unless forced, runs
 * TempControl.check and then GlassHeatControl.check on a pool thread. Each check reloads its map
 * keyed by cabinet number, works out from the current hour and minute whether each cabinet is
 * inside its time ranges, and sends parameters 21 and 41 or parameter 107, with a two-second pause
 * between commands. TimeRange supplies the "HH:MM" parsing, range matching and minute arithmetic
 * that both checks use. Edits made through query and updateWeek reach the board only after write,
 * because check first replaces the in-memory map with the stored data.
 */
package com.tallanor.cpt_board;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.StandYYControl;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统一处理 温度及玻璃加热控制
 */
public final class StandWKYTimerV2Control extends BroadcastReceiver {
    private final static String TAG = "StandWKYTimerV2Control";

    /**
     * Set by init and cleared by deInit; it is the context the receiver is registered with and
     * later unregistered from.
     */
    private Context mContext;
    /**
     * 加热控制
     */
    private GlassHeatControl mGlassHeatControl = new GlassHeatControl();
    /**
     * 温度控制
     */
    private TempControl mTempControl = new TempControl();

    /**
     * 上次执行定时任务时间
     */
    private volatile long mLatelyTime = 0;
    /**
     * 进入app执行定时任务时间
     */
    private volatile long mAppRunTime = 0;

    /**
     * Private so the only instance comes from getInstance.
     */
    private StandWKYTimerV2Control() {
    }

    /**
     * Must run before any tick is received. Repeated calls register the same receiver again on the
     * new context, and only the last context is kept for deInit.
     */
    public void init(Context context) {
        this.mContext = context;
        IntentFilter intentFilter = new IntentFilter();
        //每隔一分钟更新广播
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // The system sends ACTION_TIME_TICK once a minute, but onReceive goes through the
        // three-minute throttle in singleCheck. This means the board is updated about every third
        // tick.
        mContext.registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Passes false so the tick respects the throttle instead of forcing a resend.
        singleCheck(false);
    }

    /**
     * A forced call (isBack true) skips the three-minute check and still resets the timer. For
     * example, a tick 100 s after a forced call logs "100s" and returns. A tick at 180 s or later
     * runs both checks.
     */
    public void singleCheck(final boolean isBack) {
        long diffTime = System.currentTimeMillis() - mLatelyTime;
        //单次调用,或3分钟处理一次
        if (diffTime < 3 * 60 * 1000 && !isBack) {
            Log.d(TAG, "singleCheck: 未到检查时间:" + (diffTime / 1000) + "s");
            return;
        }
        // The timestamp is taken before the task is queued. A tick that arrives while a slow run
        // is still sleeping between commands is therefore throttled against the start of that run.
        mLatelyTime = System.currentTimeMillis();
        // Runs off the caller's thread because each check blocks for two seconds per command sent.
        // For example, three cabinets in each map means at least twelve seconds of sleeping.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Hour and minute are read from the clock at run time, not at scheduling time, so
                // a queued task uses the time at which it actually runs.
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                int minute = Calendar.getInstance().get(Calendar.MINUTE);
                //温度指令下发
                mTempControl.check(hour, minute);
                //透明屏下发
                mGlassHeatControl.check(hour, minute);

            }
        });
    }

    /**
     * Works as a fifteen-minute gate on the shared foreground flag. When the flag is already true,
     * the stamp moves to now and the method returns at once. When it is false, the flag is set
     * again only if fifteen minutes have passed since the last stamp, or at any time while the
     * stamp is still 0.
     */
    public void setAppRunCheck() {
        if (TcnShareUseData.getInstance().isAppForegroundCheck()) {
            mAppRunTime = System.currentTimeMillis();
        }
        // Right after a fresh stamp the difference is about 0 ms, so the early return below always
        // follows the branch above.
        long diffTime = System.currentTimeMillis() - mAppRunTime;
        //15分钟内不重复处理
        if (diffTime < 15 * 60 * 1000) {
            Log.d(TAG, "singleCheck: 未到检查时间222:" + (diffTime / 1000) + "s");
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
     * 单次，整体保存数据重新下发
     */
    public void singleCheck() {
        // Forces an immediate resend of all saved temperature and glass settings, whatever the
        // throttle state.
        singleCheck(true);
    }

    /**
     * Blocks the calling thread for two seconds, which is the same pacing the nested controls use
     * between 485 commands.
     */
    public void sendSleep() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call before init or twice, because the null check skips unregistering when no
     * context is held.
     */
    public void deInit() {
        if (mContext != null) {
            mContext.unregisterReceiver(this);
        }
        this.mContext = null;
    }

    /**
     * Created lazily by getInstance and never replaced.
     */
    private static StandWKYTimerV2Control sInstance = null;

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static StandWKYTimerV2Control getInstance() {
        if (sInstance == null) {
            synchronized (StandWKYTimerV2Control.class) {
                if (sInstance == null) {
                    sInstance = new StandWKYTimerV2Control();
                }
            }
        }
        return sInstance;
    }

    /**
     * 星期几
     */
    public static int getWeek() {
        // Maps Calendar's Sunday-first numbering to Monday = 1 through Sunday = 7. This is the
        // numbering that the week lists in GlassHeat and TempMode are compared against. The -1
        // start value is kept only for a day that matches no case.
        int ret = -1;
        Calendar cal = Calendar.getInstance();
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                ret = 7;
                break;
            case Calendar.MONDAY:
                ret = 1;
                break;
            case Calendar.TUESDAY:
                ret = 2;
                break;
            case Calendar.WEDNESDAY:
                ret = 3;
                break;
            case Calendar.THURSDAY:
                ret = 4;
                break;
            case Calendar.FRIDAY:
                ret = 5;
                break;
            case Calendar.SATURDAY:
                ret = 6;
                break;
        }
        return ret;
    }

    /**
     * 参数21: 控制模式  模式1:压缩机间歇工作  模式2:压缩机连续工作
     * 参数41: 温度设置
     */
    public static class TempControl {
        /**
         * Keyed by the cabinet number as a decimal string, for example "0" or "2". The value stays
         * null until read succeeds or query or updateWeek creates an empty map.
         */
        private Map<String, TempMode> data = null;
        private final String KEY_SAVE_DATA = "key.temp.target.wky.data";

        /**
         * Replaces the whole in-memory map with the stored one. It returns false when nothing is
         * stored, when parsing throws, or when the JSON parses to null, and in those cases data is
         * left as it was.
         */
        public boolean read() {
            String json = TcnShareUseData.getInstance().getOtherData(KEY_SAVE_DATA, "");
            if (TextUtils.isEmpty(json)) {
                return false;
            }
            try {
                data = (Map<String, TempMode>) GsonUtils.fromJson(json, new TypeToken<Map<String, TempMode>>() {
                }.getType());
                return data != null;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Gets an entry or creates it. Negative cabinet numbers are folded into cabinet 0. A new
         * TempMode has mode 0, temp 0 and no times, and it is added to the map but not saved until
         * write.
         */
        public TempMode query(int cabinet) {
            if (cabinet < 0) {
                cabinet = 0;
            }
            if (data == null) {
                data = new HashMap<>();
            }
            TempMode mode = data.get("" + cabinet);
            if (mode == null) {
                mode = new TempMode();
                mode.cabinet = cabinet;
                data.put("" + cabinet, mode);
            }
            TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, "TempMode 温度控制" + mode.toString());
            return mode;
        }

        /**
         * The cabinet must already have an entry, for example one created through query. Negative
         * numbers are folded into 0, as in query.
         */
        public void updateWeek(int cabinet, List<Integer> week) {
            if (cabinet < 0) {
                cabinet = 0;
            }
            if (data == null) {
                data = new HashMap<>();
            }
            data.get("" + cabinet).week = week;
        }

        /**
         * Saves the whole map as one JSON string under KEY_SAVE_DATA. It returns false without
         * saving when nothing has been read or queried yet.
         */
        public boolean write() {
            if (data == null) {
                return false;
            }
            try {
                String json = GsonUtils.toJson(data);
                TcnBoardIF.getInstance().LoggerDebug(TAG, "write(Temp):" + json);
                TcnShareUseData.getInstance().setOtherData(KEY_SAVE_DATA, json);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Returns false without sending anything when no saved data exists. Each cabinet gets
         * parameter 21 (compressor mode), a two-second pause, parameter 41 (temperature), and then
         * another pause. A mode outside 0–2 sends nothing but still waits two seconds.
         */
        public boolean check(int hour, int minute) {
            // Reloading here discards unsaved changes made through query or updateWeek, which is
            // why write has to come first.
            if (!read()) {
                return false;
            }
            if (data == null) {
                return false;
            }

            for (TempMode mode : data.values()) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "SetTemp(" + mode.cabinet + "): " + "mode:" + mode.mode + "->" + mode.temp);
                switch (mode.mode) {
                    case 0:
                        // Mode 0 always sends compressor value "0", whatever the time ranges say.
                        TcnBoardIF.getInstance().reqSetParameters485(mode.cabinet, 21, "0");//压缩机模式
                        sendSleep();
                        //温度
                        TcnBoardIF.getInstance().reqSetParameters485(mode.cabinet, 41, mode.temp + "");//温度设置
                        break;
                    case 1://模式1:压缩机间歇工作
                    {
                        // Mode 1 chooses between "1" and "0" from the minutes left in the current
                        // range. For example, with range 08:00-20:00 at 19:30, duration is 30, so
                        // "1" is sent. At 21:00 duration is 0, so "0" is sent. With no ranges,
                        // duration is 3, so "1" is sent.
                        int duration = mode.duration(hour, minute);
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "setCompressor(" + mode.cabinet + "): " + duration);

                        if (duration <= 0) {
                            TcnBoardIF.getInstance().reqSetParameters485(mode.cabinet, 21, "0");//压缩机控制
                            sendSleep();
                            TcnBoardIF.getInstance().reqSetParameters485(mode.cabinet, 41, mode.temp + "");//温度设置
                        } else {
                            TcnBoardIF.getInstance().reqSetParameters485(mode.cabinet, 21, "1");//间歇模式  压缩机控制
                            sendSleep();
                            TcnBoardIF.getInstance().reqSetParameters485(mode.cabinet, 41, mode.temp + "");//温度设置
                        }
                        break;
                    }
                    case 2://模式2:压缩机连续工作
                    {
                        // Same decision as mode 1, except that the active value is "2". Parameter
                        // 41 is sent on both branches, so the temperature is always refreshed.
                        int duration = mode.duration(hour, minute);
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "heat setCompressor(" + mode.cabinet + "): " + duration);
                        if (duration <= 0) {
                            TcnBoardIF.getInstance().reqSetParameters485(mode.cabinet, 21, "0");//压缩机控制
                        } else {
                            TcnBoardIF.getInstance().reqSetParameters485(mode.cabinet, 21, "2");//连续模式  压缩机控制
                        }
                        // The sleep is shared by both branches so there is always a gap between
                        // parameter 21 and parameter 41.
                        sendSleep();
                        //温度
                        TcnBoardIF.getInstance().reqSetParameters485(mode.cabinet, 41, mode.temp + "");//温度设置
                        break;
                    }
                }
                // Keeps a gap before the next cabinet's first command.
                sendSleep();
            }
            return true;
        }

        private void sendSleep() {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 参数107: 玻璃加热开关
     */
    public static class GlassHeatControl {
        /**
         * Same layout as TempControl's map: the key is the cabinet number as a string, and each
         * value is a GlassHeat.
         */
        private Map<String, GlassHeat> data = null;
        private final String KEY_SAVE_DATA = "key.temp.glass.wky.data";

        public GlassHeatControl() {
        }

        /**
         * Works like TempControl.read, but for the glass key. A failed read leaves the previous
         * map in place.
         */
        public boolean read() {
            String json = TcnShareUseData.getInstance().getOtherData(KEY_SAVE_DATA, "");
            if (TextUtils.isEmpty(json)) {
                return false;
            }
            try {
                data = (Map<String, GlassHeat>) GsonUtils.fromJson(json, new TypeToken<Map<String, GlassHeat>>() {
                }.getType());
                return data != null;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * A newly created entry starts with status 1 and an empty range list. With an empty week
         * as well, isContain matches every time, so a new cabinet heats around the clock until it
         * is edited and saved.
         */
        public StandWKYTimerV2Control.GlassHeat query(int cabinet) {
            if (cabinet < 0) {
                cabinet = 0;
            }
            if (data == null) {
                data = new HashMap<>();
            }
            StandWKYTimerV2Control.GlassHeat heat = data.get("" + cabinet);
            if (heat == null) {
                heat = new GlassHeat();
                heat.cabinet = cabinet;
                heat.times = new ArrayList<>();
                heat.status = 1;
                data.put("" + cabinet, heat);
            }
            return heat;
        }

        /**
         * The entry must already exist, for example one created through query. Negative numbers
         * are folded into cabinet 0.
         */
        public void updateWeek(int cabinet, List<Integer> week) {
            if (cabinet < 0) {
                cabinet = 0;
            }
            if (data == null) {
                data = new HashMap<>();
            }
            data.get("" + cabinet).week = week;
        }

        /**
         * Returns false when data is still null. Otherwise the full map is stored, which replaces
         * whatever was saved earlier.
         */
        public boolean write() {
            if (data == null) {
                return false;
            }

            try {
                String json = GsonUtils.toJson(data);
                TcnBoardIF.getInstance().LoggerDebug(TAG, "write(GlassHeat):" + json);
                TcnShareUseData.getInstance().setOtherData(KEY_SAVE_DATA, json);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }


        /**
         * With no saved data, heating is switched on using cabinet -1. That value is passed
         * straight to reqSetParameters485, and no per-cabinet loop runs.
         */
        public boolean check(int hour, int minute) {
            if (!read()) {
                TcnBoardIF.getInstance().reqSetParameters485(-1, 107, "1");//加热
                return false;
            }
            if (data == null) {
                TcnBoardIF.getInstance().reqSetParameters485(-1, 107, "1");//加热
                return false;
            }

            for (GlassHeat heat : data.values()) {
                //透明屏幕开关
                if (heat.status == 0) {
                    // Status 0 turns heating off whatever the time ranges or week say, and the
                    // next cabinet is still paced by the sleep.
                    TcnBoardIF.getInstance().reqSetParameters485(heat.cabinet, 107, "0");//停止加热
                    sendSleep();
                    continue;
                }
                // Heating is on only when today is in the week list (an empty list means every
                // day) and now is inside one of the ranges (an empty list means all day).
                boolean isHeat = StandWKYTimerV2Control.TimeRange.isContain(heat.times, hour, minute, heat.week);
                TcnBoardIF.getInstance().LoggerDebug(TAG, "setGlassHeat(" + heat.cabinet + "): " + isHeat);
                if (isHeat) {
                    TcnBoardIF.getInstance().reqSetParameters485(heat.cabinet, 107, "1");//加热
                } else {
                    TcnBoardIF.getInstance().reqSetParameters485(heat.cabinet, 107, "0");//停止加热
                }
                // One command per cabinet, followed by a two-second pause.
                sendSleep();
            }
            return true;
        }

        private void sendSleep() {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 玻璃加热控制时间 + 状态
     */
    public static class GlassHeat {
        /**
         * Time windows in which heating is on. Both null and empty mean all day.
         */
        public List<TimeRange> times;
        /**
         * Weekdays numbered as in getWeek, from 1 (Monday) to 7 (Sunday). An empty list means
         * every day.
         */
        public List<Integer> week = new ArrayList<>();
        /**
         * When 0, heating is forced off. Any other value lets the time ranges decide.
         */
        public int status;//加热开关
        /**
         * Stored and loaded with the other fields but not read by the control logic.
         */
        public int power;//当前加热功率
        public int cabinet;
    }

    //定义模式
    public static class TempMode {
        /**
         * Cabinet number, also used as the map key. Negative numbers become 0 in query.
         */
        public int cabinet = 0;
        /**
         * Sent unchanged as the text of parameter 41.
         */
        public int temp = 0;
        /**
         * Selects the branch in TempControl.check. Values other than 0–2 send no commands.
         */
        public int mode = 0;//0:无定时控制,1:压缩机间歇工作,2:压缩机连续工作
        public int tempF = 0;//just for ui
        /**
         * Ranges used by duration. Null or empty means no schedule, and duration then returns 3.
         */
        public List<StandWKYTimerV2Control.TimeRange> times;
        /**
         * Saved with the entry but not read by duration or TempControl.check.
         */
        public List<Integer> week;

        @Override
        public String toString() {
            return "TempMode{" +
                    "cabinet=" + cabinet +
                    ", temp=" + temp +
                    ", mode=" + mode +
                    ", tempF=" + tempF +
                    ", times=" + times +
                    ", week=" + week +
                    '}';
        }

        /**
         * @param tempC 服务器传过来的C值
         * @description 温度显示 因为转F会存在误差，纯手机模式，温度没变化的情况下，不修改F,返回需要显示的
         */
        public int getShowTempF(int tempC) {
            // Keeps the previously stored Fahrenheit value whenever it is within 4 degrees of the
            // fresh conversion. For example, if the conversion gives 77, a stored 75 is returned
            // (difference 2), but a stored 70 gives 77 (difference 7).
            int parseInt = TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(tempC));
            int diff = Math.abs(tempF - parseInt);
            return diff < 5 ? tempF : parseInt;
        }

        //当前时段剩余的工作分钟数,不在时段内返回0,未设置时段返回3
        public int duration(int hour, int minute) {
            // Returns minutes left in the first matching range, 0 outside all ranges, or 3 when no
            // ranges are set. TempControl.check treats any positive value as "compressor active".
            if (times != null && !times.isEmpty()) {
                //工作时间 + 透明柜时间
                int index = TimeRange.indexOfContain(times, hour, minute);
                // Outside every range, which includes reaching the end minute of a single-hour
                // range, the compressor is treated as off.
                if (index < 0) {
                    return 0;
                }
                TimeRange tr = times.get(index);
                // Minutes from now until the matched range ends. At 20:00 in 08:00-20:00,
                // indexOfContain still matches, but this gives 0, so the caller switches off.
                int timeNow = TimeRange.duration(String.format("%02d:%02d", hour, minute), tr.end());

                // Only on an active range, and only when the socket flag is set, the open-time
                // schedule in the config file is allowed to override the result. A -1 from that
                // schedule keeps this method's own value.
                if (TcnShareUseData.getInstance().isYSNNSocket() && timeNow > 0) {
                    int openTime = durationOpenTime(hour, minute);
                    if (openTime != -1) {
                        return openTime;
                    }
                }
                return timeNow;
            }
            return 3;//没有设置时间处处理模式
        }

        /**
         * 透明柜时间
         */
        private int durationOpenTime(int hour, int minute) {
            // Reads the stand config file again on every call and parses it into StandYYControl,
            // from which the open-time strings and the cooling switch are taken.
            String strInfo = VendFileControl.getInstance().readFile("", VendFileControl.TCN_CONFIG_FILE_STAND);
            Gson gson = new Gson();
            StandYYControl control = gson.fromJson(strInfo, StandYYControl.class);
            // A missing or unparsable config counts as no schedule, and 3 keeps the compressor
            // active.
            if (control == null) {
                return 3;
            }
            int isCool = control.getCloseCool();
            control.getCloseLight();
            String[] glass_times = control.getOpenTime();

            // A missing first open time, an empty one, ":" or "00:00" means no schedule, and 3 is
            // returned.
            if (glass_times == null || glass_times.length == 0 || (glass_times.length > 0 && (TextUtils.isEmpty(glass_times[0]) || (glass_times != null && glass_times[0].equals(":")) || (glass_times != null && glass_times[0].equals("00:00"))))) {
                return 3;
            }

            // A cooling switch of 0 returns -1, so duration falls back to the minutes left in the
            // cabinet's own range.
            if (isCool == 0) {
                return -1;
            }
            // Ranges are built with StandTimerV2Control's TimeRange, and this class's
            // indexOfContain and duration are not used here.
            List<StandTimerV2Control.TimeRange> times = getTimeRanges(glass_times);
            int index = StandTimerV2Control.TimeRange.indexOfContain(times, hour, minute);
            if (index < 0) {
                return 0;
            }
            StandTimerV2Control.TimeRange tr = times.get(index);
            return StandTimerV2Control.TimeRange.duration(String.format("%02d:%02d", hour, minute), tr.end());
        }

        /**
         * @param times 字符串时长
         * @return 时长
         */
        private static List<StandTimerV2Control.TimeRange> getTimeRanges(String[] times) {
            // Only the first two strings are used. Each must be "HH:MM-HH:MM"; a string without
            // "-" throws here, except an empty second one, which is skipped.
            List<StandTimerV2Control.TimeRange> ret = new ArrayList<>();
            // The first string is parsed unconditionally, so getTimeRanges needs it in "begin-end"
            // form. The caller has already checked that it is not empty, ":" or "00:00".
            if (times.length > 0) {
                StandTimerV2Control.TimeRange timeRange = new StandTimerV2Control.TimeRange();
                String substr = times[0];
                String[] split = substr.split("-");
                timeRange.set(split[0], split[1]);
                ret.add(timeRange);
            }
            if (times.length > 1 && !TextUtils.isEmpty(times[1])) {
                StandTimerV2Control.TimeRange timeRange = new StandTimerV2Control.TimeRange();
                String substr = times[1];
                String[] split = substr.split("-");
                timeRange.set(split[0], split[1]);
                ret.add(timeRange);
            }
            return ret;
        }
    }

    /**
     * 时段
     */
    public static class TimeRange {
        /**
         * Expected as "HH:MM". Nothing checks the format when set is called, so a bad value only
         * shows up later, when it is parsed.
         */
        private String begin;
        private String end;

        public void set(String begin, String end) {
            this.begin = begin;
            this.end = end;
        }

        public String begin() {
            return begin;
        }

        public String end() {
            return end;
        }

        /**
         * Minutes from begin to end on the same day, so a range that crosses midnight gives a
         * negative result.
         */
        public int duration() {
            return duration(begin(), end());
        }

        /**
         * Sets both times on a Calendar for the current day and subtracts, so the current seconds
         * and milliseconds cancel out. For example, "19:30" to "20:00" gives 30, and "23:00" to
         * "01:00" gives -1320. Any parse error gives 0.
         */
        public static int duration(String begin, String end) {
            try {
                Calendar cal = Calendar.getInstance();
                String[] b = begin.split(":");
                String[] e = end.split(":");
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(b[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(b[1]));
                long beginTime = cal.getTimeInMillis();//开始时间
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(e[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(e[1]));
                long endTime = cal.getTimeInMillis();//结束时间
                // The cast applies to the millisecond difference before it is divided, which is
                // within int range for times on the same day.
                int duration = (int) (endTime - beginTime) / 1000 / 60; //相差的分钟
                return duration;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        @Override
        public String toString() {
            return begin + "-" + end;
        }

        /**
         * Turns each range into "begin-end". A null input gives an empty list, not null.
         */
        public static List<String> toString(List<StandWKYTimerV2Control.TimeRange> input) {
            List<String> ret = new ArrayList<>();
            if (input == null) {
                return ret;
            }
            for (StandWKYTimerV2Control.TimeRange c : input) {
                ret.add(c.toString());
            }
            return ret;
        }

        /**
         * Parses each "begin-end" string in order. On the first entry that fails, it returns the
         * ranges parsed so far instead of throwing.
         */
        public static List<StandWKYTimerV2Control.TimeRange> fromString(List<String> input) {
            List<StandWKYTimerV2Control.TimeRange> ret = new ArrayList<>();
            try {
                for (String c : input) {
                    String[] res = c.split("-");
                    StandWKYTimerV2Control.TimeRange tr = new StandWKYTimerV2Control.TimeRange();
                    tr.set(res[0], res[1]);
                    ret.add(tr);
                }
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
                return ret;
            }
        }

        /**
         * Checks the weekday first, then the ranges. Begin and end minutes are both inclusive,
         * even when begin and end fall in the same hour.
         */
        public static boolean isContain(List<StandWKYTimerV2Control.TimeRange> find, int hour, int minute, List<Integer> week) {
            int iWeek = getWeek();
            //没有定时,时间范围内启动 ,当前周内启动
            boolean isWeek = false;
            // An empty or null week list means every day is allowed.
            if (week == null || week.isEmpty()) {
                isWeek = true;
            } else {
                for (int w : week) {
                    if (w == iWeek) {
                        isWeek = true;
                    }
                }
            }
            Log.d(TAG, "isContain: hour:" + hour + ":" + minute + " find:" + find + "  today " + iWeek + "  isWeek " + isWeek);
            if (!isWeek) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "时间判断不在选择的星期范围内");
                return false;
            }
            // Once the weekday matches, having no ranges means the whole day matches.
            if (find == null || find.isEmpty()) {
                return true;
            }
            // Ranges whose parts do not split into exactly two fields are skipped. A non-numeric
            // part makes parseInt throw, and isContain does not catch it.
            for (StandWKYTimerV2Control.TimeRange c : find) {
                String[] b = c.begin().split(":");
                if (b.length != 2) {
                    continue;
                }
                String[] e = c.end().split(":");
                if (e.length != 2) {
                    continue;
                }
                int bh = Integer.parseInt(b[0]);
                int bm = Integer.parseInt(b[1]);
                int eh = Integer.parseInt(e[0]);
                int em = Integer.parseInt(e[1]);
                // Compared hour by hour, without converting to minutes. For a range such as
                // 22:00-02:00, the first test that can match is the begin-hour test from 22:00 on,
                // and the end-hour test for 02:00 and earlier; 23:30 matches neither.
                if (hour == bh && hour == eh) {
                    if (minute >= bm && minute <= em) {
                        return true;
                    }
                } else if (hour > bh && hour < eh) {
                    return true;
                } else if (hour == bh && minute >= bm) {
                    return true;
                } else if (hour == eh && minute <= em) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns the index of the first range that contains hour:minute, or -1. Unlike isContain,
         * it ignores the weekday, skips ranges that end before they begin, and excludes the end
         * minute when begin and end share an hour.
         */
        public static int indexOfContain(List<StandWKYTimerV2Control.TimeRange> find, int hour, int minute) {
            Log.d(TAG, "indexOfContain: hour:" + hour + ":" + minute + " find:" + find);
            // Null or empty ranges give -1, which duration only reaches when times is non-empty.
            if (find == null || find.isEmpty()) {
                return -1;
            }

            for (int i = 0; i < find.size(); i++) {
                StandWKYTimerV2Control.TimeRange c = find.get(i);
                String[] b = c.begin().split(":");
                if (b.length != 2) {
                    continue;
                }
                String[] e = c.end().split(":");
                if (e.length != 2) {
                    continue;
                }
                int bh = Integer.parseInt(b[0]);
                int bm = Integer.parseInt(b[1]);
                int eh = Integer.parseInt(e[0]);
                int em = Integer.parseInt(e[1]);
                //结束时间早于开始时间的时段跳过
                if (bh > eh || (bh == eh && bm > em)) {
                    // A reversed range such as 22:00-06:00 never matches here, even if isContain
                    // would match it.
                    continue;
                }

                // For 14:32-14:33, only minute 32 matches, because the end minute is excluded in
                // this case.
                if (hour == bh && hour == eh) {//开始和结束在同一小时
                    //14:32-14:33
                    if (minute >= bm && minute < em) {
                        return i;
                    }
                } else if (hour > bh && hour < eh) {//在开始和结束小时之间
                    return i;
                } else if (hour == bh && minute >= bm) {
                    // In a range spanning several hours, the begin hour matches from the begin
                    // minute on, and the end hour matches up to and including the end minute.
                    return i;
                } else if (hour == eh && minute <= em) {
                    return i;
                }
            }

            return -1;
        }
    }

}
