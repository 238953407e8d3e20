/*
 * Collects device readings (network signal, per-counter temperatures, voltage, current, power use,
 * door state and location) into MetricInfo batches and sends them to the server under agreement
 * number 1012 through TcnProtoControl. startSync starts a background HandlerThread whose handler
 * ticks once a second. On each tick the per-metric counters advance, and sync adds metrics for
 * every group whose counter reached its interval; it sends one batch only if something was added.
 * Temperatures and voltage come in from outside through addTemp and setVolt and are kept in fields
 * read on the handler thread. Location and door status are sent as their own single-metric
 * messages rather than in the tick batch.
 */
package com.tallanor.cpt_server.mqtt.handler.uplink;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallanor.cpt_server.mqtt.bean.MetricInfo;
import com.tallanor.cpt_server.mqtt.handler.BaseHandler;
import com.tallanor.cpt_server.network.NetWorkService;
import com.tallanor.cpt_server.protocol.TcnProtoControl;
import com.tallanor.tools.utils.positioning.BaseStationPositioning;
import com.tallanor.tools.utils.positioning.SCell;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * 上传设备各种状态信号，如温度、电压、信号、门状态，GPS等
 *
 * */
public class Metric2Server extends BaseHandler {

    /**
     * Metric type codes placed in each Metric's metric field; WHAT_LOCATION, WHAT_POSITIONING and
     * WHAT_START_SYNC also serve as Handler message codes in MetricHandler.
     */
    public static final int WHAT_SIGNAL = 1;
    public static final int WHAT_TEMP = 2;
    public static final int WHAT_VOLT = 5;
    public static final int WHAT_LOCATION = 6;
    public static final int WHAT_WHEN_POWER = 7;
    public static final int WHAT_TOTAL_POWER = 8;
    public static final int WHAT_ELECTRIC_CURRENT = 9;
    public static final int WHAT_POSITIONING = 10;
    public static final int WHAT_START_SYNC = 10000;
    /**
     * 上传门状态
     */
    public static final int WHAT_DOOR_STATUS = 4;
    private static Metric2Server instance;

    /**
     * Private so that callers reach the object only through getInstance.
     */
    private Metric2Server() {
    }

    /**
     * Records the latest temperature text for a counter; a second call with the same counterNo
     * replaces the earlier value, and the map is read at the next temperature upload.
     */
    public void addTemp(int counterNo,String temp){
        tempMap.put(counterNo,temp);
    }
    /**
     * Stores the voltage text used by syncVolt; while it is null or empty no voltage metric is
     * added.
     */
    public void setVolt(String v){
        volt = v;
    }
    private HashMap<Integer,String> tempMap = new HashMap<>();
    private String volt;

    /**
     * In milliseconds (180000, three minutes): the wait before syncLocation runs again when cell
     * data exists but no stored coordinates do.
     */
    private final int locationDelay = 180 * 1000; //判断当前是否有地址信息的时间间隔
    /**
     * These intervals count one-second ticks of MetricHandler, not milliseconds: 240, 480 and 600
     * here, and 120 for totalPowerInterval.
     */
    private final int signalInterval = 4 * 60; //上传一次信号（秒）
    private final int tempInterval = 8 * 60; //上传一次温度
    private final int voltInterval = 10 * 60; //上传一次电流、电压
    /**
     * Counters start at 1 and are incremented before sync runs, so the first upload comes one tick
     * early: signalTime reaches 240 on the 239th tick, about 258 s after startSync because the
     * first tick is at 20 s; sync then resets it to 0, and the next match needs a full 240 ticks.
     */
    private int signalTime = 1; //每秒递增一次，等于signalInterval时上传
    private int tempTime = 1; //当前是第几秒，等于tempInterval时上传
    private int voltTime = 1; //当前是第几秒，等于voltInterval时上传
    private int powerTime = 1;
    private int totalPowerTime = 1; //上传总电量的时间
    private int electricalTime = 1;
    private final int totalPowerInterval = 2 * 60; //上传总电量的时间间隔

    /**
     * Runs once per tick on the handler thread; each due group resets its counter to 0 and appends
     * to one shared list, so groups that fall due on the same tick travel in one message.
     */
    private void sync() {
        ArrayList<MetricInfo.Metric> metrics = new ArrayList<>();
        if (signalTime == signalInterval) {
            syncSignal(metrics);
            signalTime = 0;
        }

        // With external readings from addTemp, one metric per counter is built here; otherwise the
        // list is handed to TcnProtoControl.syncTemp to fill.
        if (tempTime == tempInterval) {
            if(tempMap != null && tempMap.size() != 0){
                syncOuterTemper(metrics);
            }else{
                TcnProtoControl.getInstance().syncTemp(metrics);
            }

            tempTime = 0;
        }

        // Current and voltage share voltInterval, so the current value is added every time voltage
        // is due, even when volt is empty and no voltage metric results.
        if (voltTime == voltInterval) {
            voltTime = 0;
            syncElectricCurrent(metrics);
            syncVolt(metrics);
        }

        if(totalPowerTime == totalPowerInterval){
            totalPowerTime = 0;
            syncPower(metrics);
            syncTotalPower(metrics);
        }

        // Nothing is sent on ticks where no group was due or every due group skipped its metric,
        // for example a signal check with no reading.
        if (metrics.size() > 0) {
            MetricInfo metricInfo = new MetricInfo();
            metricInfo.setMetrics(metrics);
            TcnProtoControl.getInstance().sendMsgToServerV3(getInstance().getAgreementNo(), metricInfo);
        }
    }

    /**
     * Builds one WHAT_TEMP metric per counter key in tempMap, with index 0 and a description
     * naming the counter.
     */
    private void syncOuterTemper(ArrayList<MetricInfo.Metric> metrics){
        Set<Integer> uids = tempMap.keySet();
        for(Integer uid : uids){
            String stemp = tempMap.get(uid);
            // Only strings that parse as numbers are sent. A sent value passes
            // through Double, so "25" goes out as "25.0".
            if(!TextUtils.isEmpty(stemp) && isNumber(stemp)){
                double temp = Double.valueOf(stemp);
                MetricInfo.Metric metric = new MetricInfo.Metric();
                metric.setCounterNo(uid);
                metric.setIndex(0);
                metric.setMetric(WHAT_TEMP);
                metric.setValue(String.valueOf(temp));
                metric.setDescription(uid + "号箱体设备箱体温度");
                metrics.add(metric);
            }
        }
        // With an empty map, a single counter-0 metric with value -1000 is added instead.
        if(tempMap.isEmpty()){
            MetricInfo.Metric metric = new MetricInfo.Metric();
            metric.setCounterNo(0);
            metric.setIndex(0);
            metric.setMetric(WHAT_TEMP);
            metric.setValue(String.valueOf(-1000));
            metrics.add(metric);
        }
    }

    /**
     * Accepts whatever Double.valueOf accepts, so text with surrounding spaces, "NaN" or "1e3"
     * also counts; "1e3" would then be sent as "1000.0".
     */
    private boolean isNumber(String s){
        try {
            Double.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    /**
     * 上传当前设备门关闭状态或者打开状态
     */
    public void syncDoorStatus(int doorStatus){
        // Sends at once on the caller's thread as its own one-metric message, independent of the
        // tick counters; the status int goes out as decimal text.
        MetricInfo metricInfo = new MetricInfo();
        ArrayList<MetricInfo.Metric> metricList = new ArrayList<>();
        MetricInfo.Metric metric = new MetricInfo.Metric();
        metric.setCounterNo(0);
        metric.setIndex(0);
        metric.setMetric(WHAT_DOOR_STATUS);
        metric.setDescription("当前设备门状态");
        metric.setValue(doorStatus+"");
        metricList.add(metric);
        metricInfo.setMetrics(metricList);
        TcnProtoControl.getInstance().sendMsgToServerV3(getInstance().getAgreementNo(), metricInfo);
    }
    /**
     * 上传当前设备电压
     */
    private void syncVolt(ArrayList<MetricInfo.Metric> metrics) {
        // The Metric is created up front but added only when volt has text; the value is passed on
        // exactly as it was given to setVolt.
        MetricInfo.Metric metric = new MetricInfo.Metric();
        if (!TextUtils.isEmpty(volt)) {//电压
            metric.setCounterNo(0);
            metric.setIndex(0);
            metric.setDescription("当前设备电压");
            metric.setMetric(WHAT_VOLT);
            metric.setValue(volt);
            metrics.add(metric);
        }
    }

    /**
     * 同步GPS地址
     * */
    private void syncLocation(){
        // Coordinates and address come from key-value storage, with empty strings as defaults when
        // absent.
        String latitude = KeyValueStorage.getString("LATITUDE", "");
        String longitude = KeyValueStorage.getString("LONGITUDE", "");
        String address = KeyValueStorage.getString("机器地址", "");
        MetricInfo metricInfo = new MetricInfo();
        ArrayList<MetricInfo.Metric> metricList = new ArrayList<>();
        MetricInfo.Metric metric = new MetricInfo.Metric();
        // A direct location is sent only when both coordinates are stored, as "latitude,longitude"
        // text with the stored address as its description.
        if(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)){
            metric.setCounterNo(0);
            metric.setIndex(0);
            metric.setMetric(WHAT_LOCATION);
            metric.setDescription(address);
            metric.setValue(latitude + "," + longitude);//移动数据：30.000000,120.000000
            metricList.add(metric);
            metricInfo.setMetrics(metricList);
            TcnProtoControl.getInstance().sendMsgToServerV3(getInstance().getAgreementNo(), metricInfo);
        }
        // Cell positioning runs whatever happened above; when BaseStationPositioning returns no
        // cell, nothing more is sent and no retry is queued.
        SCell sCell = BaseStationPositioning.getInstance().start();
        if (null != sCell) {
            Gson gson = new Gson();
            MetricInfo metricInfo2 = new MetricInfo();
            ArrayList<MetricInfo.Metric> metricList2 = new ArrayList<>();
            MetricInfo.Metric metric2 = new MetricInfo.Metric();
            // Cell data goes out as Gson JSON of the SCell only when coordinates were also stored;
            // otherwise WHAT_POSITIONING is queued for three minutes later, which reruns this
            // whole method, including the direct-location step.
            if(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)){
                metric2.setCounterNo(0);
                metric2.setIndex(0);
                metric2.setMetric(WHAT_POSITIONING);
                metric2.setDescription(address);
                metric2.setValue(gson.toJson(sCell));
                metricList2.add(metric2);
                metricInfo2.setMetrics(metricList2);
                TcnProtoControl.getInstance().sendMsgToServerV3(getInstance().getAgreementNo(), metricInfo2);
            }else{
                handler.sendEmptyMessageDelayed(WHAT_POSITIONING,locationDelay);
            }
        }
    }

    /**
     * 上传本次开机使用电量
     * */
    private void syncPower(ArrayList<MetricInfo.Metric> metrics) {
        // Power used since this boot is read from stored config data under key openPow, with "0"
        // passed as the default.
        String power = TcnShareUseData.getInstance().getOtherData("openPow","0");
        MetricInfo.Metric metric = new MetricInfo.Metric();
        if (!TextUtils.isEmpty(power)) {
            metric.setCounterNo(0);
            metric.setIndex(0);
            metric.setMetric(WHAT_WHEN_POWER);
            metric.setDescription("当前开机已使用电量");
            metric.setValue(power);
            metrics.add(metric);
        }
    }

    /**
     * 上传累计电量
     * */
    private void syncTotalPower(ArrayList<MetricInfo.Metric> metrics) {
        // Same steps as syncPower, reading the cumulative value under key allPow.
        String power = TcnShareUseData.getInstance().getOtherData("allPow","0");
        MetricInfo.Metric metric = new MetricInfo.Metric();
        if (!TextUtils.isEmpty(power)) {
            metric.setCounterNo(0);
            metric.setIndex(0);
            metric.setMetric(WHAT_TOTAL_POWER);
            metric.setDescription("总共出厂已使用电量");
            metric.setValue(power);
            metrics.add(metric);
        }
    }

    /**
     * 上传当前电流（固定值）
     * */
    private  void syncElectricCurrent(ArrayList<MetricInfo.Metric> metrics){
        // Current is not read from the device: the constant "1.0" is reported each time.
        MetricInfo.Metric metric = new MetricInfo.Metric();
        String electric = "1.0";
        if (!TextUtils.isEmpty(electric)) {//电流
            metric.setCounterNo(0);
            metric.setIndex(0);
            metric.setMetric(WHAT_ELECTRIC_CURRENT);
            metric.setDescription("当前设备电流");
            metric.setValue(electric);
            metrics.add(metric);
        }
    }

    private void syncSignal(ArrayList<MetricInfo.Metric> metrics) {
        // getDbm feeds the description and getSignal the sent value; Integer.MAX_VALUE is folded
        // into -1000, and both mean no metric this round, although sync still resets signalTime.
        int rssi = NetWorkService.getInstance().getDbm();
        int signal = NetWorkService.getInstance().getSignal();
        if (Integer.MAX_VALUE == rssi) {
            rssi = -1000;
        }
        if (-1000 == rssi) {
            return;
        }

        MetricInfo.Metric metric = new MetricInfo.Metric();
        if (255 == rssi) {
            metric.setDescription("有线网络");
        } else if (-255 == rssi) {
            metric.setDescription("没有网络");
        } else {
            metric.setDescription(rssi + " dbm");
        }

        metric.setCounterNo(0);
        metric.setIndex(0);
        metric.setMetric(WHAT_SIGNAL);
        metric.setValue(String.valueOf(signal));

        // Codes 0, 1 and 9 equal Android ConnectivityManager TYPE_MOBILE, TYPE_WIFI and
        // TYPE_ETHERNET; any other code is kept as text, e.g. 7 gives "unknown:7".
        int networkType = NetWorkService.getInstance().getNetworkType();
        String type;
        if (networkType == 0) {
            type = "MOBILE";
        } else if (networkType == 1) {
            type = "WIFI";
        } else if (networkType == 9) {
            type = "ETHERNET";
        }else{
            type = "unknown:" + networkType;
        }
        // This replaces the description chosen above, so the sent text is the type plus the raw
        // rssi, e.g. "WIFI -60".
        metric.setDescription(type + " " + rssi);

        metrics.add(metric);
    }


    /**
     * Double-checked lazy creation of the single instance, locking on the class only while it is
     * still null.
     */
    public static Metric2Server getInstance() {
        if (null == instance) {
            synchronized (Metric2Server.class) {
                if (null == instance) {
                    instance = new Metric2Server();
                }
            }
        }
        return instance;
    }

    /**
     * Agreement number 1012 tags every message this class sends through sendMsgToServerV3.
     */
    @Override
    public String getAgreementNo() {
        return "1012";
    }

    /**
     * Static, so all callers share one thread reference and one handler.
     */
    private static MetricHandlerThread metricHandlerThread;

    private static volatile Handler handler;

    /**
     * Must run before any tick or location upload, since handler stays null until here;
     * syncLocation's retry also posts through it.
     */
    public void startSync(Context context) {
        metricHandlerThread = new MetricHandlerThread("metricHandlerThread");
        metricHandlerThread.start();
        // The handler is created only on the first call, bound to the looper of the thread started
        // in that call.
        if (null == handler) {
            synchronized (Metric2Server.class) {
                if (null == handler) {
                    handler = new MetricHandler(metricHandlerThread.getLooper());
                }
            }
        }

        // Clearing pending messages first keeps repeated calls from running several one-second
        // tick chains at once.
        handler.removeCallbacksAndMessages(null);
        // First tick after 20 s and first location upload after 10 s; network listening starts
        // without waiting.
        handler.sendEmptyMessageDelayed(WHAT_START_SYNC, 20 * 1000);
        handler.sendEmptyMessageDelayed(WHAT_LOCATION,10 * 1000);
        NetWorkService.getInstance().listenNetwork(context);
    }

    private class MetricHandler extends Handler {

        public MetricHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Both location codes rerun syncLocation, so the three-minute positioning retry
                // repeats until coordinates are stored or no cell is found.
                case WHAT_LOCATION:
                case WHAT_POSITIONING:
                    syncLocation();
                    break;
                case WHAT_START_SYNC:
                    // Counters advance before sync compares them with their intervals.
                    signalTime++;
                    tempTime++;
                    voltTime++;
                    powerTime++;
                    totalPowerTime++;
                    electricalTime++;
                    sync();
                    // Rescheduling from inside the handler keeps the loop going; each tick is
                    // queued a full second after the previous one finishes, so time spent in sync
                    // adds up.
                    sendEmptyMessageDelayed(WHAT_START_SYNC, 1 * 1000);
                default:
                    break;
            }
        }
    }

    /**
     * Replies to metric messages are not processed.
     */
    @Override
    public void onReceive(JsonObject jsonObject) {

    }


    /**
     * A plain named HandlerThread; its looper, available once start has run, drives MetricHandler.
     */
    private class MetricHandlerThread extends HandlerThread {

        public MetricHandlerThread(String name) {
            super(name);
        }
    }
}
