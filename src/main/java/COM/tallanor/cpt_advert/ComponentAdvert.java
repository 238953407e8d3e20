/*
 * Receives CC component calls addressed to "ComponentAdvert" and sends each action name to a
 * ControlAdvert singleton method, to ImageVideoController's volume setter, or to local helpers
 * that read ad images, videos and deletions through TcnAdUtil. Every call except the image and
 * video requests gets a success result holding the action name before its action runs. Those two
 * requests instead reply with a map holding bitmaps or a file. Parameters are read by fixed keys
 * and cast directly, and any exception is logged and sent back as an error result. Two public
 * methods call the ComponentNetWork component synchronously and store the bitmaps it returns in
 * memory and local caches.
 */
package com.tallanor.cpt_advert;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.tallanor.cpt_advert.AdUtil.LocalCacheUtil;
import com.tallanor.cpt_advert.AdUtil.MemoryCacheUtil;
import com.tallanor.cpt_advert.AdUtil.TcnAdUtil;
import com.tallanor.cpt_advert.advert.ImageVideoController;
import com.tallanor.logger.TcnLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComponentAdvert implements IComponent 
{
    /**
     * The text "del_imgs" is both an action name and the parameter key under which that action
     * expects its String[] of ad files to delete.
     */
    public static final String DEL_IMGS = "del_imgs";
    public static final String REQUEST_AD_IMG = "ad_img";
    public static final String REQUEST_AD_VIDEO = "ad_video";
    /**
     * Key of the bitmap list, both in getImgData's reply and in the reply that requestImgAdData
     * reads.
     */
    public static final String KEY_BITMAP_LIST = "bitmapList";
    public static final String IMG_NAMES = "imgKeys";
    public static final String INSERT_IMG = "insert_imgs";
    public static final String PLAY_IMG_AD = "play_img_ad";
    public static final String PLAY_VIDEO_AD = "play_video_ad";
    public static final String STOP_AD = "stop_ad";

    //网络模块名字
    private static final String NETWORK_COMOONENT = "ComponentNetWork";

    @Override
    public String getName() 
    {
        // The CC framework delivers a call here only when the caller names this exact component.
        return "ComponentAdvert";
    }

    @Override
    public boolean onCall(final CC cc) 
    {
    	// Every cast and parse below throws on a missing or wrongly typed parameter; such errors
    	// are logged here (image and video requests also report them) and the call still ends normally.
    	try {

        String actionName = cc.getActionName();

        final Context context = cc.getContext();

        // The caller is answered with success before the action runs, so a failing action is never
        // reported back through this result. Image and video requests answer with their data instead.
        if (!REQUEST_AD_IMG.equals(actionName) && !REQUEST_AD_VIDEO.equals(actionName)) {
            CCResult result = CCResult.success(actionName, actionName);
            CC.sendCCResult(cc.getCallId(), result);
        }

        // An action name that is not listed below does nothing beyond the success reply already
        // sent.
        switch (actionName) {
            // The same text as ActionDEF.INIT. The "Ct_init" case further down reaches the same
            // init call.
            case "advert_init":                        //初始化
                ControlAdvert.getInstance().init(context);
                break;
            case REQUEST_AD_VIDEO:                  //请求视频广告
                getVideoData(cc,context);
                break;
            case REQUEST_AD_IMG:                 //请求图片广告
                getImgData(cc,context);
                break;
            case DEL_IMGS:      //删除广告封面
            	deleteAdImg(cc,context);
                break;
            case INSERT_IMG:        //插入图片到缓存
                insertImgs(cc);
                break;
            case PLAY_IMG_AD:                   //播放图片
                break;
            case PLAY_VIDEO_AD:                 //播放视频
                break;
            case STOP_AD:                       //停止播放
                break;
            case "Ct_init":                        //初始化
                ControlAdvert.getInstance().init(context);
                break;
            case "Ct_ScreenSurfaceCreated":
                // The holder must be a SurfaceHolder, and width and height must be boxed Integers.
                // Any other type throws ClassCastException, which the catch below handles. The
                // surface cases that follow use the same rule.
                ControlAdvert.getInstance().setScreenSurfaceCreated((SurfaceHolder) cc.getParamItem("holder"),(Integer)cc.getParamItem("width"),(Integer)cc.getParamItem("height"));
                break;
            case "Ct_ScreenSurfaceDestroyed":
                ControlAdvert.getInstance().setScreenSurfaceDestroyed((SurfaceHolder) cc.getParamItem("holder"));
                break;
            case "Ct_ScreenSurfaceVideoCreated":
                ControlAdvert.getInstance().setScreenSurfaceVideoCreated((SurfaceHolder) cc.getParamItem("holder"),(Integer)cc.getParamItem("width"),(Integer)cc.getParamItem("height"));
                break;
            case "Ct_ScreenSurfaceVideoChange":
                ControlAdvert.getInstance().setScreenSurfaceVideoChange((SurfaceHolder) cc.getParamItem("holder"),(Integer)cc.getParamItem("width"),(Integer)cc.getParamItem("height"));
                break;
            case "Ct_ScreenSurfaceVideoDestroyed":
                ControlAdvert.getInstance().setScreenSurfaceVideoDestroyed((SurfaceHolder) cc.getParamItem("holder"));
                break;
            case "Ct_ImageSurfaceCreated":
            	TcnLog.getInstance().LoggerDebug("ComponentAdvert", "ComponentAdvert", "onCall,","Ct_ImageSurfaceCreated");
                ControlAdvert.getInstance().setImageSurfaceCreated((SurfaceHolder) cc.getParamItem("holder"),(Integer)cc.getParamItem("width"),(Integer)cc.getParamItem("height"));
                break;
            case "Ct_VideoSurfaceCreated":
                ControlAdvert.getInstance().setVideoSurfaceCreated((SurfaceHolder) cc.getParamItem("holder"),(Integer)cc.getParamItem("width"),(Integer)cc.getParamItem("height"));
                break;
            case "Ct_VideoSurfaceDestroyed":
                ControlAdvert.getInstance().setVideoSurfaceDestroyed((SurfaceHolder) cc.getParamItem("holder"));
                break;
            case "Ct_ImageSurfaceDestroyed":
                ControlAdvert.getInstance().setImageSurfaceDestroyed((SurfaceHolder) cc.getParamItem("holder"));
                break;
            case "Ct_HDMIViceImageSurfaceCreated":
            	TcnLog.getInstance().LoggerDebug("ComponentAdvert", "ComponentAdvert", "onCall,","Ct_HDMIViceImageSurfaceCreated");
                ControlAdvert.getInstance().setHDMIViceImageSurfaceCreated((SurfaceHolder) cc.getParamItem("holder"),(Integer)cc.getParamItem("width"),(Integer)cc.getParamItem("height"));
                break;
            case "Ct_HDMIViceVideoSurfaceCreated":
                ControlAdvert.getInstance().setHDMIViceVideoSurfaceCreated((SurfaceHolder) cc.getParamItem("holder"),(Integer)cc.getParamItem("width"),(Integer)cc.getParamItem("height"));
                break;
            case "Ct_HDMIViceVideoSurfaceDestroyed":
                ControlAdvert.getInstance().setHDMIViceVideoSurfaceDestroyed((SurfaceHolder) cc.getParamItem("holder"));
                break;
            case "Ct_HDMIViceImageSurfaceDestroyed":
                ControlAdvert.getInstance().setHDMIViceImageSurfaceDestroyed((SurfaceHolder) cc.getParamItem("holder"));
                break;
                
            case "Ct_ReadMeText":
            	ControlAdvert.getInstance().reqReadMeText();
            	break;
                
            case "Ct_queryImagePathList":                   //查询广告详细路径列表	背景+帮助
                ControlAdvert.getInstance().queryImagePathList();                   
                break;

            case "Ct_queryImagePathList_search":                   //查询广告路径 待机图片
               // Casting the Object to int unboxes an Integer. A missing "search" parameter throws
               // NullPointerException, and any other type throws ClassCastException. The catch
               // below handles both.
               int search_Type = (int)cc.getParamItem("search");
               ControlAdvert.getInstance().queryImagePathList(search_Type);
                break;

            case "Ct_queryAdvertPathList":                   //查询广告路径列表 广告列表
                ControlAdvert.getInstance().queryAdvertPathList();    
            	break;
                
            case "Ct_queryAdvertPathList_search":                   //查询广告路径列表
               int search_vType = (int)cc.getParamItem("search");
               ControlAdvert.getInstance().queryAdvertPathList(search_vType);
                break;

            case "Ct_reqImageScreen":       //获取单张封面（待机图片）
                ControlAdvert.getInstance().reqImageScreen();
                break;
                
            case "Ct_reqImageBackground":       //获取单张封面（滚动图片）
                ControlAdvert.getInstance().reqImageBackground();
                break;
                
            case "Ct_reqHelpImage":       //获取帮助图片
                ControlAdvert.getInstance().reqHelpImage();
                break;
                
            case "Ct_reqAdvertRefsh":       //刷新广告
                ControlAdvert.getInstance().reqAdvertRefsh((String)cc.getParamItem("adDir"));
                break;
                
            case "Ct_reqImageShowPath":
            	// pathType must be an Integer and fileName a String.
            	ControlAdvert.getInstance().reqImageShowPath((Integer)cc.getParamItem("pathType"),(String)cc.getParamItem("fileName"));
            	break;
            	
            case "Ct_playGivenFolder":
            	ControlAdvert.getInstance().playGivenFolder();
            	break;
            	
            case "Ct_play":
            	ControlAdvert.getInstance().play();
            	break;	
	
            case "Ct_reqPlay":
                
            	TcnLog.getInstance().LoggerDebug("ComponentAdvert", "ComponentAdvert", "onCall","Ct_reqPlay: ");
            	// "loop" must be a Boolean. If it is missing, unboxing throws
            	// NullPointerException.
            	boolean loop = (boolean)cc.getParamItem("loop");
            	ControlAdvert.getInstance().reqPlay(loop, (String)cc.getParamItem("url"));
            	break;      
	
            case "Ct_reqPlay_image":
                
            	boolean loop_image = (boolean)cc.getParamItem("loop");
            	// showSeconds is unboxed to int, so it must be a present Integer.
            	ControlAdvert.getInstance().reqPlay(loop_image, (int)cc.getParamItem("showSeconds"), (String)cc.getParamItem("url"));
            	break;
            	
            case "Ct_playnext":
            	
            	ControlAdvert.getInstance().next();
            	break;
            	
            case "Ct_playpause":
            	
            	ControlAdvert.getInstance().pause();
            	break;

            case "Ct_setForbiddenPlay":
            	
            	// Boolean.valueOf(String) gives true only for "true" in any letter case. For
            	// example, "TRUE" gives true, while "1", "yes" or a missing parameter gives false.
            	boolean bool = Boolean.valueOf((String)cc.getParamItem("forbiddenPlay")) ;
            	ControlAdvert.getInstance().setForbiddenPlay(bool);
            	break;

                
            case "Ct_VideoAndImageAdvertList":        //视频轮播图 广告列表
                ControlAdvert.getInstance().reqVideoAndImageAdvertList((String)cc.getParamItem("path"));
                break;
                
            case "Ct_VideoAndImageStandBytList":        //视频轮播图 待机图片列表
                ControlAdvert.getInstance().reqVideoAndImageStandBytList((String)cc.getParamItem("path"));
                break;
	
            case "Ct_stopPlayAdvert":
                ControlAdvert.getInstance().stopPlayAdvert();
                break;
	
            case "Ct_stopPlayStandbyAdvert":
                ControlAdvert.getInstance().stopPlayStandbyAdvert();
                break;
	
            case "CT_REFSH_ADVERT_MAIN_LIST":        //视频轮播图 广告列表
                // Calls the same method as the "Ct_VideoAndImageAdvertList" case, but reads the
                // path from "lP4" instead of "path". The standby case below does the same.
                ControlAdvert.getInstance().reqVideoAndImageAdvertList((String)cc.getParamItem("lP4"));
                break;
                
            case "CT_REFSH_ADVERT_STANDBY_LIST":        //视频轮播图 待机图片列表
                ControlAdvert.getInstance().reqVideoAndImageStandBytList((String)cc.getParamItem("lP4"));
                break;
		      
            case "CT_vol_set":
            	String volum = (String)cc.getParamItem("volum");
        		// One string sets both channels, so "0.5" becomes setVolume(0.5f, 0.5f). A
        		// non-numeric string throws NumberFormatException, and a missing one throws
        		// NullPointerException. The catch handles both.
        		float v_l = Float.parseFloat(volum);
        		float v_r = Float.parseFloat(volum);
        		ImageVideoController.instance().setVolume(v_l, v_r);
            	break;
	 
            case "Ct_ADSHowType":
            	Integer adType = (Integer)cc.getParamItem("type");
            	ControlAdvert.getInstance().reqShowADType(adType);
            	break;
	

            case "Ct_advert_play_loop":
            	
            	TcnLog.getInstance().LoggerDebug("ComponentAdvert", "ComponentAdvert", "onCall","lP4: "+cc.getParamItem("lP4"));
            	// Looping is always on here, and only the URL comes from the caller, under "lP4".
            	ControlAdvert.getInstance().reqPlay(true,(String)cc.getParamItem("lP4"));
				break;

            case "Ct_advert_xz":
            	
            	ControlAdvert.getInstance().requestAdvert();
				break;

            case "Ct_set_not_play_loop":
            	
            	// Uses the same Boolean.valueOf rule, so only "true" in any case turns the flag
            	// on.
            	boolean set_not_play_loop = Boolean.valueOf((String)cc.getParamItem("lP4"));
            	ControlAdvert.getInstance().setPlaybackLoop(set_not_play_loop);
				break;

        }
    	}catch(Exception e) {
    		TcnLog.getInstance().LoggerError("ComponentAdvert", "ComponentAdvert", "onCall","e: "+ e);
    		// The error result carries the exception's string form, that is, its class name
    		// followed by any message.
    		CC.sendCCResult(cc.getCallId(), CCResult.error(String.valueOf(e)));
    	}
        // Every path returns false, the CC return value for a call that sends no later
        // asynchronous result.
        return false;
    }

    /**
     * 插入图片请求，目前只读取参数，不做处理
     * @param cc
     */
    private void insertImgs(CC cc) 
    {     
        Context context = cc.getContext();
        Map<String, Object> params = cc.getParams();
    }
    
    /**
     * 删除广告
     * @param cc
     * @param context
     */
    private void deleteAdImg(CC cc,Context context)
    {
    	 Map<String, Object> delParams = cc.getParams();
         // The delete list must be a String[] stored under "del_imgs". Any other type throws
         // ClassCastException, which onCall catches.
         String[] delKeys = (String[]) delParams.get(DEL_IMGS);
         TcnAdUtil.deleteAdFile(context, delKeys);
    }

    /**
     * Parameters that the last getImgData call received, and null before the first one.
     */
    private Map<String, Object> imgKeysParams;
    /**
     * Each call replaces imgKeysParams on this component instance, so the field only ever holds
     * the latest request's map.
     */
    private void getImgData(final CC cc, final Context context) 
    {
        //读取封面键名
        imgKeysParams = cc.getParams();
        // The image keys must be a String[] stored under "imgKeys".
        String[] keys = (String[]) imgKeysParams.get(IMG_NAMES);
        //没有键名,直接返回
        if (keys==null || keys.length<=0) {
            // With no keys, the reply is a plain success holding the action name and carries no
            // bitmap list.
            CC.sendCCResult(cc.getCallId(), CCResult.success(REQUEST_AD_IMG, REQUEST_AD_IMG));
            return;
        }
        //获取封面图片
        List<Bitmap> bitmaps = TcnAdUtil.getImgBitmap(context,keys);
        Map<String, Object> data = new HashMap<>();
        data.put(KEY_BITMAP_LIST, bitmaps);
        CCResult.success(data);
        CCResult result = CCResult.success(data);
        CC.sendCCResult(cc.getCallId(), result);
    }

    private String videoParams;
    private void getVideoData(final CC cc, final Context context) 
    {
        // If the caller passes no "videoParams", the default value "ad_video" is used as the
        // lookup value.
        videoParams = cc.getParamItem("videoParams", REQUEST_AD_VIDEO);
        //获取视频文件
        File videoFile = TcnAdUtil.getVideoFile(context, videoParams);
        Map<String, Object> data = new HashMap<String,Object>();
        data.put("videoFile", videoFile);
        CCResult result = CCResult.success(data);
        CC.sendCCResult(cc.getCallId(), result);
    }

    /**
     * 请求图片广告数据
     * @param context
     * @param keys 封面参数
     */
    public List<Bitmap> requestImgAdData(Context context,String[] keys){
        // Makes a synchronous call to ComponentNetWork with the keys under "imgKeys", and takes
        // the data map of its result.
        Map<String, Object> params = CC.obtainBuilder(NETWORK_COMOONENT)
                .setContext(context)
                .setActionName(REQUEST_AD_IMG)
                .addParam(IMG_NAMES, keys)
                .build()
                .call()
                .getDataMap();
        List<Bitmap> bitmapList = null;
        if (params != null) {
            bitmapList = (List<Bitmap>) params.get(KEY_BITMAP_LIST);
            MemoryCacheUtil mem = new MemoryCacheUtil();
            LocalCacheUtil localCacheUtil = new LocalCacheUtil(context);
            // The caches are written only when the returned list is non-empty. The method still
            // returns whatever was found, which is null when the reply had no map or no list.
            if (bitmapList!=null && bitmapList.size()>0) {
                mem.setBitmapToMemory(keys, bitmapList);
                localCacheUtil.setBitmapToLocal(keys, bitmapList);
            }
        }
        return bitmapList;
    }

    /**
     * 请求视频
     * @param context
     * @param fileName 视频文件名
     * @return
     */
    public File requestVideoAdData(Context context,String fileName){
        //请求视频
        CCResult result = CC.obtainBuilder(NETWORK_COMOONENT)
                .setActionName(REQUEST_AD_VIDEO)
                .build()
                .call();
        File videoFile = null;
        // No context or file name is sent with this request. The file is taken from the reply
        // under "video_file", and stays null if the result is null.
        if(result !=null){
            Map<String, Object> videoParams = result.getDataMap();
            videoFile = (File) videoParams.get("video_file");
        }
        // This runs whether or not a file came back, and records only the given fileName in the
        // local cache.
        LocalCacheUtil localCache = new LocalCacheUtil(context);
        localCache.setVideoFileToLocal(fileName);
        return videoFile;
    }
}
