/*
 * Drives the ad display loop on an Android Handler, which ticks once a second while an ad show
 * type is set. startTime resets the traffic baseline, deletes on a worker thread any cached ad
 * files that are missing from the stored name list, and schedules the first tick; stopTimer
 * removes the pending tick. Each tick reads the stored company and show type and calls playAD on
 * the matching player, queueing the next tick first.
 */
package com.tallanor.cpt_advert.adpoll;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tallanor.cpt_advert.adpoll.baidu.AdpollbaiduMain;
import com.tallanor.cpt_advert.adpoll.baidu.AdpollbaiduScree;
import com.tallanor.cpt_advert.adpoll.yishou.AdpollControlMain;
import com.tallanor.cpt_advert.adpoll.yishou.AdpollControlScree;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.MyThread;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.util.List;

public class ImageTimer {

    private static ImageTimer imageTimer;

    public ImageTimer() {
    }

    /**
     * Recomputed on every tick from the company that httpADModel stores, so a change in company
     * takes effect on the next tick.
     */
    boolean isBaiduAD = false;

    public static synchronized ImageTimer getInstall() {
        if (imageTimer == null) {
            imageTimer = new ImageTimer();
        }
        return imageTimer;
    }

    // 日志输出
    void logx(String methodname, String log) {
        TcnLog.getInstance().LoggerDebug("cpt_advert", "ImageTimer", methodname, log);
    }

    long awaitTime = 1000;
    boolean isPoll = false;

    /**
     * Removing the pending tick first keeps at most one tick queued, so repeated calls do not
     * start parallel loops.
     */
    public void sendPoll() {
        handler.removeMessages(pollTime);
        handler.sendEmptyMessageDelayed(pollTime, 1000);
    }

    public boolean isPoll() {
        return isPoll;
    }

    public void startTime() {
        isPoll = true;
        // A zero baseline makes the next receipt report 0 traffic, and its reply then sets a real
        // baseline.
        AdpollControlScree.getInstall().setFlux(0);
        final String nameList = TcnShareUseData.getInstance().getADpalyName();
        if (!TextUtils.isEmpty(nameList)) {
            MyThread.getInstace().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<String> mRemoteImageUrl = new Gson().fromJson(nameList, List.class);
                        deleteFile(mRemoteImageUrl);
                    } catch (Exception e) {
                        logx("startTime", "数据删除错误： " + e.toString());
                    }
                }
            });

        }
        sendPoll();

    }

    public void stopTimer() {
        isPoll = false;
        handler.removeMessages(pollTime);
    }

    long beforeTime;
    /**
     * The Message what code for a tick, not a duration.
     */
    final int pollTime = 1101;
    /**
     * The no-argument Handler binds to the looper of the thread that creates this object, so the
     * first getInstall call must run on a looper thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == pollTime) {
                isBaiduAD = "百度".equals(TcnShareUseData.getInstance().getADpalyCompany());
                // Show type 0 uses the screen players and type 1 the main players; for both, the
                // next tick is queued before playAD runs.
                if (TcnShareUseData.getInstance().getADShowType() == 0){
                    handler.sendEmptyMessageDelayed(pollTime, 1000);
                    if (isBaiduAD) {
                        AdpollbaiduScree.getInstall().playAD();
                    } else {
                        AdpollControlScree.getInstall().playAD();
                    }
                }else if (1 == TcnShareUseData.getInstance().getADShowType()){
                    handler.sendEmptyMessageDelayed(pollTime, 1000);
                    if (isBaiduAD) {
                        AdpollbaiduMain.getInstall().playAD();
                    } else {
                        AdpollControlMain.getInstall().playAD();
                    }
                }else {
                    // For any other show type, the loop keeps checking every 5 seconds and logs at
                    // most once per 60 seconds, using beforeTime.
                    handler.sendEmptyMessageDelayed(pollTime, 5 * 1000);
                    if (System.currentTimeMillis() - beforeTime > 60 * 1000) {
                        beforeTime = System.currentTimeMillis();
                        logx("handleMessage: ", "广告异常：" +  TcnShareUseData.getInstance().getADShowType());
                    }
                }
            }
        }
    };

    /**
     * Needs at least two names; the folder comes from the local path of the first name, and files
     * are deleted only if that folder holds more than one file and the file's name is not in the
     * list.
     */
    void deleteFile(List<String> mRemoteImageUrl) {
        if (mRemoteImageUrl == null || mRemoteImageUrl.size() < 2) {
            return;
        }
        String name = AdDealUtils.getInstall().getLocalPath(mRemoteImageUrl.get(0));
        File file = new File(name);
        File[] files = file.listFiles();
        if (files != null && files.length > 1) {
            for (File f : files) {
                if (!mRemoteImageUrl.contains(f.getName())) {
                    f.delete();
                }
            }
        }
    }
}
