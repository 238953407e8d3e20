/*
 * Runs a polling ad loop in which each call to playAD advances one step, counting screeTimeing up
 * to screeLenTime. Near the end of a slot it calls startHttp, which asks AdHttpRequest for one ad
 * at most every 15 seconds. A reply with data goes to downFile, which downloads the image, maps
 * the BaiduInfo in screeMap under its data id and queues that id in playScreeGoing. playCache
 * takes the head of the queue, sets a 15-step slot and hands the local path to playNextAd, which
 * subclasses override. When a full slot ends, playAD drops the entry and sends its reports.
 */
package com.tallanor.cpt_advert.adpoll.baidu;

import android.net.TrafficStats;
import android.text.TextUtils;

import com.tallanor.cpt_advert.adpoll.AdDealUtils;
import com.tallanor.cpt_advert.adpoll.AdHttpRequest;
import com.tallanor.cpt_advert.adpoll.OnAdInterFace;
import com.tallanor.cpt_advert.advert.ImageVideoController;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class AdPollBaiduControlBase {
    /**
     * Static, so one value is shared by every instance of every subclass; playAD fills it from the
     * device's total received byte count while it is still zero.
     */
    static long flux;

   public void setFlux(long f){
       flux = f;
   }
   public long getFlux(){
       return flux;
   }

    /**
     * Time of the last request sent by startHttp, used to keep requests at least 15000 ms apart.
     */
    private long lastTime;
    public void startHttp() {
        if (isScreeHttp) {
            return;
        }
        // Repeated triggers within 15 seconds, from playAD or from playCache on an empty queue,
        // send no request.
        if (System.currentTimeMillis() - lastTime < 15000) {
            return;
        }
        lastTime = System.currentTimeMillis();
        AdHttpRequest.getInstall().httpPollBaidu(getDpi(), new OnAdInterFace<BaiduInfo>() {
            @Override
            public void OnSuccess(final BaiduInfo baiduInfo, String result, int resultCode) {
                isScreeHttp = false;
                // A reply without data only clears the flag, so nothing is downloaded or played.
                if(baiduInfo.getData() != null){
                    downFile(baiduInfo);
                }
            }
            @Override
            public void OnFail(BaiduInfo dataBean, int err) {
                isScreeHttp = false;
                // Any error code other than -3 shows the empty placeholder through playEmpty; -3
                // leaves the current picture as it is.
                if(err !=-3){
                    playEmpty();
                }
            }
            @Override
            public void onOther(Object o, String rspStr, int rspCode) {
                isScreeHttp = false;
            }
        });
    }
    /**
     * Length of the current slot in playAD calls and the calls elapsed in it; a length of 0 means
     * nothing is playing.
     */
    int screeLenTime = 0;
    int screeTimeing = 0;

    void playEmpty() {
        playVendEmpty();
    }
    void playVendEmpty() {
        playNextAd(getEmptyUrl());
    }


   String palyADId ;
    long intervalTime = 2*60*1000;
    int logtext = 1;
  public synchronized void playAD() {
        // Logs the state once every 15 calls: logtext runs from 1 to 15, is reset to 0 at 15 and
        // counted back up to 1.
        if (logtext % 15 == 0) {
            logtext = 0;
            logx("playAD", "  screeLenTime: " + screeLenTime + "  screeTimeing: " + screeTimeing+"  "+ TcnShareUseData.getInstance().getADShowType());
        }
        logtext++;

       if(screeTimeing<screeLenTime){
           screeTimeing++;

           // With the 15-step slot set by playCache, a request starts when screeTimeing reaches
           // 10, so the next ad can download before the slot ends.
           if(screeTimeing == screeLenTime-5){
               startHttp();
           }
       }else {
           // Reports go out only after a full 15-step slot; a slot ending at any other count, such
           // as the idle 0 of 0, skips them.
           if(screeTimeing==15){//待机屏播放广告时间到了
               if(!TextUtils.isEmpty(screePlayingID)){//当前播放的广告

                 BaiduInfo baiduInfo=  screeMap.get(screePlayingID);
                 if(baiduInfo != null){
                     screeMap.remove(screePlayingID);//立即删除，防止重复请求
                     // Sends the win notice URL with type 4 and the monitor URL with type 3, then
                     // the slot id and ad id to httpBaiduResult.
                     AdHttpRequest.getInstall().httpReport(baiduInfo.getData().getWin_notice_url(), 4);
                     AdHttpRequest.getInstall().httpReport(baiduInfo.getData().getThird_monitor_url(), 3);
                     AdHttpRequest.getInstall().httpBaiduResult(baiduInfo.getData().getAdslot_id(),screePlayingID);
                 }
               }
           }
           // Returns to the idle state before playCache, which then starts the next queued ad or
           // asks for more.
           screeTimeing = 0;
           screeLenTime = 0;
           if (flux == 0) {
               flux =getCurrFlux();
           }
           playCache();
        }
    }
    long getCurrFlux(){
      return   TrafficStats.getTotalRxBytes();
    }
    //广告id播放中
    String screePlayingID;
    //等待播放,缓存中
    List<String> playScreeGoing = new LinkedList<>();

    public interface onDownBaiduInterface {
        public void onDown(String path);
    }

    /**
     * Downloads the ad image into the local pollFile folder. Only a non-empty returned path is
     * stored and queued, so a failed download drops the ad. If nothing is playing (screeLenTime
     * 0), the new ad starts at once instead of waiting for a playAD call.
     */
    void downFile(final BaiduInfo baiduInfo) {
        final BaiduInfo.DataBean dataBean = baiduInfo.getData();
        AdDealUtils.getInstall().downLoadFileOrBaidu(dataBean.getImage_src(), AdDealUtils.getInstall().getLocalPath("/TcnFolder/pollFile"), new onDownBaiduInterface() {
            @Override
            public void onDown(String playPath) {
                if (!TextUtils.isEmpty(playPath)) {
                    baiduInfo.setPlayPath(playPath);
                    screeMap.put(dataBean.getId(), baiduInfo);
                    playScreeGoing.add(dataBean.getId());
                    if (screeLenTime == 0) {
                        //无缓存时播放
                        playCache();
                    }
                }
            }
        });
    }
    /**
     * Shows a file; it does nothing here, and both subclasses override it.
     */
    void playNextAd(String path){

    };

    //广告id，广告播放地址
    Map<String, BaiduInfo> screeMap = new HashMap<>();

    /**
     * Acts only when the current slot has run out. With a queued id, it shows that ad for a
     * 15-step slot and sends its text and logo to ImageVideoController joined as text#logo. With
     * an empty queue, it sets the slot length to 0 and requests more ads.
     */
    synchronized void playCache() {
        if (screeTimeing>=screeLenTime) {
            if (playScreeGoing.size()>0) {
                //等待播放 大于0列表
                String playingID = playScreeGoing.get(0);
                playScreeGoing.remove(0);
                BaiduInfo info  = screeMap.get(playingID);

                BaiduInfo.DataBean dataBean= info.getData();
                String jp_adlogo = dataBean.getJp_adlogo();
                String jp_adtext = dataBean.getJp_adtext();
                ImageVideoController.instance().sendIcon(jp_adtext + "#" + jp_adlogo);
                screePlayingID = playingID;
                screeLenTime = 15;
                screeTimeing = 0;
                playNextAd(info.getPlayPath());
            } else {
                if (screeLenTime == 0||screeLenTime==screeLenTime) {
                    screeLenTime = 0;
                    startHttp();  //无缓存时获取缓存
                }
            }
        }
    }
    /**
     * Checked by startHttp; each of the three callbacks sets it back to false.
     */
    boolean isScreeHttp = false;




    /**
     * Value passed to httpPollBaidu; the main subclass returns 1 and the screen subclass 0.
     */
    int getDpi() {
        return 1;
    }
    public String getEmptyUrl(){
        return "";
    };

    /**
     * Logs under the simple class name, the part after the last '.' of the full name.
     */
    void logx(String methodName, String msg) {
        String className = getClass().getName();
        int len = className.lastIndexOf(".");
        className = className.substring(len + 1, className.length());
        TcnLog.getInstance().LoggerDebug("ComponentAdvert", className, methodName, msg);
    }

    void loge(String methodName, String msg) {
        TcnLog.getInstance().LoggerError("ComponentAdvert",  getClass().getName(), methodName, msg);
    }

    private List<String> playList = new ArrayList<>();
}
