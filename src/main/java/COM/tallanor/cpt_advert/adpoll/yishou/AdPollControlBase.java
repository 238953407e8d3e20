/*
 * Runs a second polling ad loop in which each playAD call counts one step of the current ad
 * against its show_time. After intervalTime since the last request, it clears the queue and
 * fetches afresh. startScreeHttp asks AdHttpRequest for a list of ads at most every 15 seconds.
 * addListData queues their ids in playScreeGoing, maps them in screeMap and saves the expected
 * file names as JSON, and background tasks then download the URLs from the front and from the
 * back. getplayUrl picks the first queued ad whose file already exists in the getFileSavaPath
 * folder, and playNextAd shows it.
 */
package com.tallanor.cpt_advert.adpoll.yishou;

import android.net.TrafficStats;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tallanor.cpt_advert.adpoll.AdDealUtils;
import com.tallanor.cpt_advert.adpoll.AdHttpRequest;
import com.tallanor.cpt_advert.adpoll.OnAdInterFace;
import com.tallanor.cpt_advert.advert.ImageVideoController;
import com.tallanor.cpt_advert.advert.Utils;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.MyThread;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class AdPollControlBase {
    static long flux;
    public void setFlux(long f){
        flux = f;
    }
    public long getFlux(){
        return flux;
    }

    /**
     * Time of the last request; playAD and OnSuccess also measure intervalTime from it.
     */
    private long lastTime;
    public void startScreeHttp() {
        if (isScreeHttp) {
            return;
        }
        // A request closer than 15000 ms to the previous one is dropped.
        if (System.currentTimeMillis() - lastTime < 15000) {
            return;
        }
        lastTime = System.currentTimeMillis();
        AdHttpRequest.getInstall().httpPollYiShou(getDpi(), new OnAdInterFace<AdPlayInfo>() {
            @Override
            public void OnSuccess(AdPlayInfo apiResultMain, String result, int resultCode) {
               List<AdPlayInfo.DataBean> list = apiResultMain.getData();
                if(list!=null&&list.size()>=1){
                    // lastTime was set when this request went out, so the queue is cleared only if
                    // the reply took longer than intervalTime.
                    if( System.currentTimeMillis()-lastTime>intervalTime){
                        playScreeGoing.clear();
                    }
                    addListData(list);
                    isScreeHttp = false;
                    //视频处理
                    if (urlList != null && urlList.size() > 0) {
                        // Copied so the download tasks work on their own list while later replies
                        // refill urlList in addListData.
                        final List<String> downList = new ArrayList<>(urlList);
                        MyThread.getInstace().execute(new Runnable() {
                            @Override
                            public void run() {
                                // 从前往后下载
                                downFile(downList, getFileSavaPath(),0,true);
                            }
                        });

                        // A second task walks from the last URL backwards; with a single URL, only
                        // the forward task runs.
                        if(downList.size()>1){
                            MyThread.getInstace().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // 从后往前下载
                                    downFile(downList, getFileSavaPath(),downList.size()-1,false);
                                }
                            });
                        }
                    }
                }else {
                    playEmpty();
                    isScreeHttp = false;
                }

            }
            @Override
            public void OnFail(AdPlayInfo dataBean, int err) {
                isScreeHttp= false;
            }
            @Override
            public void onOther(Object o, String rspStr, int rspCode) {
            }
        });
    }
    /**
     * Counts empty results: the first 15 calls only count, the 16th runs playVendEmpty and
     * restarts the count.
     */
    int playEmptyTime;
    void playEmpty() {
        if (playEmptyTime < 15) {
            playEmptyTime++;
        } else {
            playEmptyTime = 0;
            //开始播放系统视频
            playVendEmpty();
        }
    }
    /**
     * Does nothing here; AdpollControlMain overrides it with its fallback playback.
     */
    void playVendEmpty() {
    }

    /**
     * Merges a reply into the queue. With an empty queue the whole map is dropped; with one queued
     * id only that entry and its file name are kept; with two or more, the map stays. Each entry
     * with a non-empty id is queued and mapped, and every entry's file name and URL are collected
     * even without an id. Example: queue [a], reply [b, c] gives queue [a, b, c] and a saved list
     * of root, a's name, b's name and c's name. urlList holds only this reply's URLs.
     */
    synchronized List<String> addListData(List<AdPlayInfo.DataBean> list) {
        List<String> craeteDirList=new LinkedList<>();
        //根目录路径
        String path = getFileSavaPath();
        craeteDirList.add(path);

        if(playScreeGoing.size()<1){
            screeMap.clear();
        }else  if( playScreeGoing.size()<2){
            AdPlayInfo.DataBean dataBean =  screeMap.get( playScreeGoing.get(0));
            craeteDirList.add(AdDealUtils.getInstall().getName(dataBean.getUrl()));
            screeMap.clear();
            screeMap.put(playScreeGoing.get(0),dataBean);
        }
        urlList.clear();
        for (AdPlayInfo.DataBean data : list) {
            if( data!=null ){
                String key = data.getId();
                if(!TextUtils.isEmpty(key)) {
                    playScreeGoing.add(data.getId());
                    screeMap.put(key, data);
                }
                craeteDirList.add(AdDealUtils.getInstall().getName(data.getUrl()));
                urlList.add(data.getUrl());
            }
        }
        TcnShareUseData.getInstance().setADpalyName(new Gson().toJson(craeteDirList));
        return urlList;
    }

    private List<String> urlList = new ArrayList<>();
    /**
     * Time of the last state log, which limits it to once every 15 seconds.
     */
    long beforeTime;
    int screeLenTime=0;
    int screeTimeing=0;
    String screePlayingID;
    /**
     * Fifteen minutes in milliseconds; after this long without a request, playAD discards the
     * queue and asks again.
     */
    long intervalTime = 15*60*1000;
    public synchronized void playAD() {
        if(System.currentTimeMillis()-beforeTime > 15*1000) {
            logx("playAD", "  screeLenTime: " + screeLenTime + "  screeTimeing: " + screeTimeing+" playScreeGoing"+playScreeGoing.size());
            beforeTime  = System.currentTimeMillis();
        }
     // The first call after intervalTime clears the queue and requests; startScreeHttp then resets
     // lastTime, so later calls play normally.
     if( System.currentTimeMillis()-lastTime>intervalTime){
        playScreeGoing.clear();
        screeLenTime =0;
        startScreeHttp();
         return;
    }

       // screeLenTime is the ad's show_time from getplayUrl, or 1 when no file was found, so one
       // call passes before the next try.
       if(screeTimeing<screeLenTime){
           screeTimeing++;
       }else {
           if (flux == 0) {
               flux =getCurrFlux();
           }
           logx("playAD", "screePlayingID "+screePlayingID);
           // Reports the ad that just finished, then clears its id so the report is sent once.
           if(!TextUtils.isEmpty(screePlayingID)){//当前播放的广告
               AdPlayInfo.DataBean dataBean=  screeMap.get(screePlayingID);
               if(dataBean!=null) {
                   AdHttpRequest.getInstall().httpResult(dataBean.getSlot_id(),screePlayingID);
                   AdHttpRequest.getInstall().httpReport(dataBean.getTrack_url(), 4);
               }else {
                   logx("playAD", screePlayingID +" dataBean == null");

               }
               screePlayingID = "";
           }
           // With one or no ids left, it requests more instead of playing. screeTimeing is not
           // reset, so later calls land here again until the queue grows, with requests limited to
           // one per 15 seconds.
           if(playScreeGoing.size() <=1){//终点处理
               startScreeHttp();
               return;
           }

           screeTimeing = 0;
           screePlayingID = "";
           screeLenTime=1;
           // getplayUrl also sets screePlayingID and screeLenTime for the ad it picks.
           String playUrl = getplayUrl(getFileSavaPath());
           if(TextUtils.isEmpty( playUrl)){
               playEmpty();
           }else {
               // Sends an icon string whose text and logo parts are empty.
               ImageVideoController.instance().sendIcon("#");
               playNextAd(playUrl);
           }
        }

    }
    public long getCurrFlux(){
       return   TrafficStats.getTotalRxBytes();
    }
    List<String> playScreeGoing= new LinkedList<>();
    //广告id、广告播放地址
    Map<String, AdPlayInfo.DataBean> screeMap = new HashMap<>();


    /**
     * Lists the file names in the local folder and walks the queue in order. The first id whose
     * URL-derived name is present is removed from the queue, becomes screePlayingID and sets
     * screeLenTime to its show_time, and its full path is returned. Ids whose files are not yet
     * downloaded stay queued in place. Example: queue [a, b] with only b's file present returns
     * b's path and leaves [a]. A missing or empty folder gives an empty string.
     */
    String getplayUrl(String fileSavaPath) {
        String playingPath = AdDealUtils.getInstall().getLocalPath(fileSavaPath);
        File videoDir = new File(playingPath);
        File[] files = videoDir.listFiles();
        List<String> needList = new ArrayList<>();

        if (files != null && files.length > 0  ) {
            for (File file : files) {
                String path = file.getName();
                needList.add(path);
            }
            for(int i=0;i<playScreeGoing.size();i++){
                AdPlayInfo.DataBean dataBean =  screeMap.get( playScreeGoing.get(i));
                if(dataBean!=null) {
                    String name = AdDealUtils.getInstall().getName(dataBean.getUrl());
                    if (needList.contains(name)) {//存在未播放的广告
                        screePlayingID = playScreeGoing.get(i);
                        playScreeGoing.remove(i);
                        screeLenTime = dataBean.getShow_time();
                        return videoDir+"/"+name;
                    }
                }
            }
        }
        return "";
    }
    //按顺序逐个下载，isAsc 为 true 时从前往后，否则从后往前
    void downFile(final List<String> urlList, final String fileSavaPath,final int index, final boolean isAsc) {
        // Starts one download and hands downLoadDBFile the next index (index+1 forward, index-1
        // backward); the callback checks the index it receives and recurses with it. Running past
        // either end clears the shared copy, so the other direction's task also stops at its next
        // bounds check.
        if (urlList == null) {
            return;
        }
        if(index<0||index>=urlList.size()){
            urlList.clear();
            return;

        }
            String url = urlList.get(index);
            // An empty URL ends this direction without clearing the list.
            if (TextUtils.isEmpty(url)) {
                loge("downFile", "isEmpty :" + url);
                return;
            }

            if(isAsc) {
                AdDealUtils.getInstall().downLoadDBFile(url, AdDealUtils.getInstall().getLocalPath(fileSavaPath), index+1, new OnDownFlow() {
                    @Override
                    public void downNext(int index) {
                        if (urlList == null) {
                            return;
                        }
                        if(index<0||index>=urlList.size()){
                            urlList.clear();
                            return;
                        }
                        downFile(urlList, fileSavaPath,index,isAsc);
                    }
                });
            }else  {
                AdDealUtils.getInstall().downLoadDBFile(url, AdDealUtils.getInstall().getLocalPath(fileSavaPath), index-1, new OnDownFlow() {
                    @Override
                    public void downNext(int index) {
                        if (urlList == null) {
                            return;
                        }
                        if(index<0||index>=urlList.size()){
                            urlList.clear();
                            return;
                        }
                        downFile(urlList, fileSavaPath,index,isAsc);
                    }
                });
            }

    }
    public interface OnDownFlow {
        void downNext(int index);
    }

    boolean isScreeHttp = false;

    /**
     * Shows a file; it does nothing here, and AdpollControlMain overrides it.
     */
    void playNextAd(String path){

    };

     /**
      * Value passed to httpPollYiShou.
      */
     int getDpi() {
        return 1;
    }


    void logx(String methodName, String msg) {
        String className = getClass().getName();
        int len = className.lastIndexOf(".");
        className = className.substring(len + 1, className.length());
        TcnLog.getInstance().LoggerDebug("ComponentAdvert", className, methodName, msg);
    }

    void loge(String methodName, String msg) {
        TcnLog.getInstance().LoggerError("ComponentAdvert",  getClass().getName(), methodName, msg);
    }


   /**
    * Returns the first file in the save folder that Utils.isTcnImage accepts; otherwise the last
    * file in listFiles order, or an empty string when the folder is empty or missing.
    */
   public String getUrl() {
        String url = "";
        String path = AdDealUtils.getInstall().getLocalPath(getFileSavaPath());
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                String filePath = file.getAbsolutePath();
                url = filePath;

                if(Utils.isTcnImage(filePath)){
                    url =filePath;
                    break;
                }
            }
        }
        return url;
    }
    /**
     * Folder, passed through AdDealUtils.getLocalPath, that downloads go to and getplayUrl reads
     * from.
     */
    abstract String getFileSavaPath() ;
    public String getEmptyUrl(){
        return "";
    };
}
