/*
 * Tracks the current ad playlist in one JSON string stored through TcnShareUseData, shaped as
 * {"now":{"EndTime":..,"path":[..]},"org":<previous now>}. addActData moves the stored "now" into
 * "org" and writes the new entry. getActADList reads the string back: it deletes every file once
 * EndTime has passed, deletes old files the new list dropped, and returns the paths not yet on
 * disk. The other helpers fetch images through memory, then local disk, then ComponentAdvert's
 * network request, fetch videos from disk or network, and remove cached images.
 */
package com.tallanor.cpt_advert.AdUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_advert.ComponentAdvert;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TcnAdUtil {

    /**
     * 添加当前播放广告
     * @param endTime
     * @param listPath
     */
    public static void addActData(String endTime,JsonArray listPath){
        JsonObject jsonObject = null;
        jsonObject = new JsonObject();
        jsonObject.addProperty("EndTime", endTime);
        // listPath is stored as given; getActADList later treats each element as a file path.
        jsonObject.add("path", listPath);

        //读取已保存的广告播放数据
        String merid_str = TcnShareUseData.getInstance().getADMainPlayString();
        JsonObject merid_jsonObject = null;
        JsonElement nowjson = null;
        try {
            // An empty stored string means no earlier record, so nowjson stays null.
            if (!TextUtils.isEmpty(merid_str)) {

                JsonParser parser = new JsonParser();//创建json解析器
                merid_jsonObject = parser.parse(merid_str).getAsJsonObject();
                if (!merid_jsonObject.isJsonNull()) {
                    nowjson = merid_jsonObject.get("now");
                }
            }
        } catch (Exception e) {
            // A record that cannot be parsed is logged and dropped; the new entry is still saved
            // with no previous one.
            logx( "addActData", e.toString());
        }

        JsonObject pAd_jsonObject = new JsonObject();
        pAd_jsonObject.add("now",jsonObject);
        // Gson stores a null value as JSON null, so on a first call "org" becomes null rather than
        // being left out.
        pAd_jsonObject.add("org",nowjson);

        TcnShareUseData.getInstance().setADMainPlayString(pAd_jsonObject.toString());
    }

    /**
     * 获取从后台获取的活动广告
     * @return
     */
    public static List<String> getActADList(){
        //读取已保存的广告播放数据
        String merid_str = TcnShareUseData.getInstance().getADMainPlayString();
        JsonObject pAd_jsonObject = null;
        // An empty record returns null straight away.
        if (!TextUtils.isEmpty(merid_str)) {
            try {

                JsonParser parser = new JsonParser();//创建json解析器
                pAd_jsonObject = parser.parse(merid_str).getAsJsonObject();
                if (!pAd_jsonObject.isJsonNull()){
                    //org：原版
                    //now：现在
                    JsonElement org = pAd_jsonObject.get("org");
                    JsonElement now = pAd_jsonObject.get("now");
                    JsonObject pAd_org_jsonObject = null;
                    // "org" is JSON null on a first save and after the cleanup below has run, so
                    // the old list stays null then.
                    if(!org.isJsonNull()) {
                        pAd_org_jsonObject = org.getAsJsonObject();//最旧
                    }JsonObject pAd_now_jsonObject = null;
                    if(!now.isJsonNull()) {
                        pAd_now_jsonObject = now.getAsJsonObject();//最新的
                    }

                    ArrayList<String> pListPath_org = null;
                    if(pAd_org_jsonObject != null && !pAd_org_jsonObject.isJsonNull()) {
                        JsonElement paths = pAd_org_jsonObject.get("path");
                        if(!paths.isJsonNull()){
                            JsonArray jaPathArray_org = paths.getAsJsonArray();
                            Type listType = new TypeToken<ArrayList<String>>() {
                            }.getType();
                            pListPath_org = new Gson().fromJson(jaPathArray_org, listType);
                        }
                    }

                    // Any exception while reading the record, such as a missing key or a value of
                    // the wrong type, reaches the catch and the method returns null.
                    if(!pAd_now_jsonObject.isJsonNull()){
                        ArrayList<String> pListPath_now = null;
                        JsonElement endtime = pAd_now_jsonObject.get("EndTime");
                        JsonElement paths = pAd_now_jsonObject.get("path");
                        if (!paths.isJsonNull()){
                            JsonArray jaPathArray = paths.getAsJsonArray();
                            Type listType = new TypeToken<ArrayList<String>>() {
                            }.getType();
                            pListPath_now = new Gson().fromJson(jaPathArray, listType);

                            // complerTime returns true once the current second is after EndTime;
                            // the whole playlist's files are deleted and the record cleared, so
                            // the next call returns null at once.
                            if(!endtime.isJsonNull() && TimeDeal.complerTime(endtime.getAsString())){//时间过期
                                if(null != pListPath_now && pListPath_now.size() > 0){
                                    for(String s : pListPath_now){
                                        File f = new File(s);
                                        if(f.exists()){
                                            f.delete();
                                        }
                                    }
                                }
                                TcnShareUseData.getInstance().setADMainPlayString("");
                                return null;
                            }


                            // Deletes old files the new list no longer names. For example, with
                            // org [a,b] and now [b,c], a is deleted and b is kept.
                            if(pListPath_org != null && pListPath_org.size() > 0) {
                                for (String s : pListPath_org) {
                                    if(!pListPath_now.contains(s)) {
                                        File f = new File(s);
                                        if(f.exists()){
                                            f.delete();
                                        }
                                    }

                                }

                                // Writing "org" back as null makes this cleanup run only once
                                // after each addActData.
                                JsonObject pAd_jsonObject_update = new JsonObject();
                                pAd_jsonObject_update.add("now",pAd_now_jsonObject);
                                pAd_jsonObject_update.add("org",null);
                                TcnShareUseData.getInstance().setADMainPlayString(pAd_jsonObject_update.toString());


                            }
                            if(pListPath_now != null && pListPath_now.size() > 0) {
                                // Walks backwards so that removing index i does not shift the
                                // elements still to be visited. Files already on disk are dropped
                                // from the list, so it returns only the paths still to fetch. For
                                // example, if now is [x,y] and x exists, the result is [y].
                                for(int i = pListPath_now.size() - 1;i >= 0; i--){
                                    File f = new File(pListPath_now.get(i));
                                    if(f.exists()){
                                        pListPath_now.remove(i);
                                    }
                                }
                            }
                            return pListPath_now;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                logx("getActADList", e.toString());
            }
        }

        return null;
    }

    /**
     * 获取本地图片
     * 功能说明：判断是否存在内存中或本地
     *          如果存在则直接加载，
     *          如果不存在则从网络获取
     * 参数说明：Context context-->Context上下文
     *          String[] url-->图片网络路径
     * return List<Bitmap>
     */
    public static List<Bitmap> getImgBitmap(Context context, String[] url){
        List<Bitmap> bitmap = null;

        MemoryCacheUtil memoryCacheUtil = new MemoryCacheUtil();//内存
        LocalCacheUtil localCacheUtil = new LocalCacheUtil(context);//本地

        // A null or empty url skips all three sources and returns null.
        if(url != null && url.length > 0){
            // The memory cache is tried first, then local files, then the network. Each tier's
            // lookup is called again to read the list it found.
            if(memoryCacheUtil.getBitmapFromMemory(url) != null && memoryCacheUtil.getBitmapFromMemory(url).size() > 0){
                bitmap = memoryCacheUtil.getBitmapFromMemory(url);
                System.out.println("从内存获取图片...");
            }else if(localCacheUtil.getBitmapFromLocal(url) != null && localCacheUtil.getBitmapFromLocal(url).size() > 0){
                bitmap = localCacheUtil.getBitmapFromLocal(url);
                // Images found on disk are also handed to MemoryCacheUtil.
                memoryCacheUtil.setBitmapToMemory(url,bitmap);
                System.out.println("从本地获取图片...");
            }else{
                // The network result is returned as is, with no check for null or emptiness.
                bitmap = new ComponentAdvert().requestImgAdData(context, url);//网络
                System.out.println("从网络获取图片...");
            }
        }

        return bitmap;
    }

    /**
     * 获取本地视频文件
     * 功能说明：判断是否存在本地
     *          如果存在则直接加载，
     *          如果不存在则从网络获取
     * 参数说明：Context context-->Context上下文
     *          String url-->视频网络路径
     * return File
     */
    public static File getVideoFile(Context context,String url){
        File videoFile;

        LocalCacheUtil localCacheUtil = new LocalCacheUtil(context);//本地
        ComponentAdvert componentAdvert = new ComponentAdvert();//网络

        // When a tier gives a non-null result, that tier is called a second time and its second
        // result is returned. If both tiers return null, the result is null.
        if(localCacheUtil.getVideoFileFromLocal(url) != null){
            videoFile = localCacheUtil.getVideoFileFromLocal(url);
            System.out.println("从本地获取视频...");
        }else if(componentAdvert.requestVideoAdData(context ,url) != null) {
            videoFile = componentAdvert.requestVideoAdData(context, url);
            System.out.println("从网络获取图片...");
        }else {
            videoFile = null;
        }

        return videoFile;
    }

    /**
     * 删除图片
     * 功能说明：删除内存中的图片，内存中没有时删除本地图片
     *
     * 参数说明：Context context-->Context上下文
     *          String[] url-->图片网络路径
     * return void
     */
    public static void deleteAdFile(Context context, String[] url){

        MemoryCacheUtil memoryCacheUtil = new MemoryCacheUtil();//内存
        LocalCacheUtil localCacheUtil = new LocalCacheUtil(context);//本地

        // Memory and disk are exclusive here: a memory entry is removed from memory only. Disk
        // files are removed only when the memory lookup is null. getBitmapFromLocal returns a
        // list, even an empty one, unless it throws, so the disk branch normally runs on a memory
        // miss.
        if(memoryCacheUtil.getBitmapFromMemory(url) != null){

            memoryCacheUtil.removeBitmapFromMemory(url);
            System.out.println("从内存删除图片...");

        }else if(localCacheUtil.getBitmapFromLocal(url) != null){

            localCacheUtil.removeFileFromLocal(url);
            System.out.println("从本地删除图片...");

        }
    }

    static void deteleFile(List<String> pListFilePath){


    }



    /**
     * Every message is logged with the fixed tags ComponentAdvert and TcnAdUtil, plus the caller's
     * method name.
     */
    static void logx(String method, String msg){
        TcnLog.getInstance().LoggerDebug("ComponentAdvert","TcnAdUtil",method,msg);
    }
}
