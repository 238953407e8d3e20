/*
 * Notifies a listener when slots (Coil_info) with a weekly selling window in their otherParam2
 * JSON reach a trigger time. start(tags) keeps the slots whose window parses and posts message 0;
 * each message 0 reports the slots it carries, then calls execute(), which posts the next message
 * 0 with the slots due soonest today. Each window gives two triggers a day: its start time and one
 * minute after its end. When nothing remains today, an empty message waits until just past
 * midnight, and stop() ends the chain and clears the slots.
 */
package com.tallanor.vending.shopping.controller;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.DataUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class SellDateController {
    private static final String TAG = "SellDateController";

    private List<SellDateInfo> sellDates;
    private final Handler handler;
    private OnSellDateChangedListener listener;

    public SellDateController() {
        // Handler(Callback) binds to the Looper of the constructing thread, so that thread needs a
        // Looper and listener calls run on it.
        handler = new Handler(msg -> {
            if (msg.what == 0) {
                // A null obj comes from start() or the midnight wait: nothing is reported, only
                // the next trigger is scheduled.
                if (msg.obj != null) {
                    final List<SellDateInfo> list = (List<SellDateInfo>) msg.obj;
                    TcnVendIF.getInstance().LoggerDebug(TAG, "handler listener = " + listener + "- list = " + list);
                    if (listener != null) {
                        final List<Coil_info> result = new ArrayList<>();
                        for (SellDateInfo info : list) {
                            result.add(info.tag);
                        }
                        listener.onSellDateChanged(result);
                    }
                }
                execute();
            }
            return false;
        });
    }

    public void start(List<Coil_info> tags) {
        // Null or empty tags leave the previous sellDates in place; start() then resumes with them
        // or stops if there are none.
        if (tags != null && !tags.isEmpty()) {
            sellDates = new ArrayList<>();
            for (int i = 0; i < tags.size(); i++) {
                SellDateInfo info = new SellDateInfo();
                info.setTag(tags.get(i));
                if (info.hasSellDate()) {
                    sellDates.add(info);
                }
            }
            TcnLog.getInstance()
                    .LoggerInfo("ComponentApp", TAG, "start",
                            "货道总数=" + tags.size() + "-设置了售卖时间的货道总数=" + sellDates.size());
        }
        start();
    }

    private void execute() {
        final List<SellDateInfo> infoList = pickLatestSellDateList();
        // Seconds since midnight, e.g. 10:30:15 gives 37815.
        long time = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 * 60
                + Calendar.getInstance().get(Calendar.MINUTE) * 60
                + Calendar.getInstance().get(Calendar.SECOND);
        if (!infoList.isEmpty()) {
            Message msg = Message.obtain();
            msg.obj = infoList;
            msg.what = 0;
            // Every picked entry shares one delay. The 200 ms margin lets the clock pass the
            // target second before the next execute() reads it, e.g. 7200 s ahead gives 7,200,200
            // ms.
            long delay = infoList.get(0).calculateLatestTime(time) * 1000 + 200;
            handler.sendMessageDelayed(msg, delay);
            TcnLog.getInstance()
                    .LoggerInfo("ComponentApp", TAG, "execute",
                            "触发的延迟时间=" + delay + "毫秒-售卖触发数量=" + infoList.size());
        } else {
            Message msg = Message.obtain();
            msg.what = 0;
            // At 23:00:00 (82800 s) this waits 3,600,200 ms; the empty message then triggers a
            // fresh pick for the new day.
            handler.sendMessageDelayed(msg, (24 * 60 * 60 - time) * 1000 + 200);
            TcnLog.getInstance()
                    .LoggerInfo("ComponentApp", TAG, "execute",
                            "今日售卖时间货道全部处理完毕,等待凌晨00:00再次触发");
        }
    }

    /**
     * Returns every entry active on today's weekday whose next trigger is the nearest; ties are
     * all kept so they are reported together, and the list is empty when no trigger remains today.
     */
    private List<SellDateInfo> pickLatestSellDateList() {
        final List<SellDateInfo> infoList = new ArrayList<>();
        long time = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 * 60
                + Calendar.getInstance().get(Calendar.MINUTE) * 60
                + Calendar.getInstance().get(Calendar.SECOND);
        SellDateInfo sellDateInfo;
        long latest = Long.MAX_VALUE;
        for (int i = 0; i < sellDates.size(); i++) {
            sellDateInfo = sellDates.get(i);
            if (sellDateInfo.containsWeek(DataUtils.getWeekDay())) {
                final long time1 = sellDateInfo.calculateLatestTime(time);
                if (time1 >= 0) {
                    if (latest > time1) {
                        latest = time1;
                        infoList.clear();
                        infoList.add(sellDateInfo);
                    } else if (latest == time1) {
                        infoList.add(sellDateInfo);
                    }
                }
            }
        }
        return infoList;
    }


    private void start() {
        if (sellDates != null && !sellDates.isEmpty()) {
            // Drops any pending message 0 so a restart does not run two chains.
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        } else stop();
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        if (sellDates != null) {
            sellDates.clear();
        }
    }

    public void setListener(OnSellDateChangedListener listener) {
        this.listener = listener;
    }

    public interface OnSellDateChangedListener {
        void onSellDateChanged(List<Coil_info> coilInfoList);
    }

    private static class SellDateInfo {
        private long startTimeSecond = -1;
        private long endTimeSecond = -1;
        private Coil_info tag;
        private String[] weeks;

        public void setTag(Coil_info tag) {
            this.tag = tag;
            if (!TextUtils.isEmpty(tag.getOtherParam2())) {
                if (tag.getOtherParam2().contains("sellDateIndex")) {
                    try {
                        final JSONObject json = new JSONObject(tag.getOtherParam2());
                        final String sellDateIndex = json.getString("sellDateIndex");//1:2:3:4:5:6:0
                        weeks = sellDateIndex.split(":");
                        final String sellStartTime = json.getString("sellStartTime");//00:00
                        final String[] startTime = sellStartTime.split(":");
                        // 转成秒
                        startTimeSecond = Integer.parseInt(startTime[0]) * 60 * 60 + Integer.parseInt(startTime[1]) * 60;
                        final String sellEndTime = json.getString("sellEndTime");//23:59
                        final String[] endTime = sellEndTime.split(":");
                        // 转成秒
                        endTimeSecond = Integer.parseInt(endTime[0]) * 60 * 60 + Integer.parseInt(endTime[1]) * 60;
                    } catch (Exception e) {
                        // Fields set before a parse error stay set, but with either time still -1
                        // hasSellDate() is false and start() drops the slot.
                        e.printStackTrace();
                    }
                }
            }
        }

        public boolean hasSellDate() {
            return startTimeSecond >= 0 && endTimeSecond >= 0 && weeks != null && weeks.length > 0;
        }

        /**
         * Each stored day d is compared as (d + 2) % 7 against week, e.g. stored 6 matches 1 and
         * stored 0 matches 2. An unparsable or negative entry returns false at once, even if a
         * later entry would match.
         */
        public boolean containsWeek(int week) {
            for (String it : weeks) {
                int index = -1;
                try {
                    index = Integer.parseInt(it);
                } catch (Exception ignored) {
                }
                if (index < 0) return false; // 没数据,视线为哪天都不出货
                index = (index + 2) % 7;
                if (index == week) return true;
            }
            return false;
        }

        /**
         * Returns seconds to the next trigger, or -1. With start 08:00 (28800) and end 20:00
         * (72000): at 01:00 (3600) it gives 25200; at exactly 08:00 or at 10:00 (36000) it gives
         * end minus now plus 60, e.g. 36060; from 20:00 on it gives -1.
         */
        public long calculateLatestTime(long time) {
            long latest = startTimeSecond - time;
            if (latest <= 0) {
                // 比要执行的时间点要晚,那么启动在下一分钟
                latest = endTimeSecond - time;
                if (latest > 0) latest += 60;
            }
            return latest <= 0 ? -1 : latest;
        }

        @Override
        public String toString() {
            return "SellDateInfo{" +
                    "startTimeSecond=" + startTimeSecond +
                    ", endTimeSecond=" + endTimeSecond +
                    ", tag=" + tag +
                    ", weeks=" + Arrays.toString(weeks) +
                    '}';
        }
    }
}
