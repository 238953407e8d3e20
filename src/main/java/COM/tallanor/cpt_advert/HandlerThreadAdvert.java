/*
 * Runs advert playback and advert asset handling on its own looper thread. Each public request
 * method removes any still-queued message with the same code and posts a fresh one to one shared
 * Handler, so only the latest request of each kind waits, and the handler then does the work on
 * this thread. The handler calls ImageController, ImageVideoController,
 * ImageVideoHDMIViceController and TcnAdvertControl, and reports outcomes by calling the CC
 * component "ComponentController" with an action name and four string parameters. The handler
 * exists only between initialize, run from onLooperPrepared, and deInitialize, run from quit.
 * Startup decodes images, announces the thread, schedules the advert parameter request and starts
 * a refresh that repeats every 60 s; quit empties the queue before stopping the looper.
 */
package com.tallanor.cpt_advert;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.billy.cc.core.component.CC;
import com.tallanor.cpt_advert.advert.ImageController;
import com.tallanor.cpt_advert.advert.ImageVideoController;
import com.tallanor.cpt_advert.advert.ImageVideoHDMIViceController;
import com.tallanor.cpt_advert.bean.AdvertInfo;
import com.tallanor.cpt_advert.tcn_remote_ad.TcnAdvertControl;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

/**
 * A HandlerThread whose custom work all happens on its own thread; the only instance state is the
 * Context given at construction, and every queue operation goes through the static
 * m_commonHandler.
 */
public class HandlerThreadAdvert extends HandlerThread {
    private static final String TAG = "HandlerThreadAdvert";

    /**
     * Static, so every instance shares it: the latest initialize replaces it and deInitialize sets
     * it to null. It is created on this thread inside initialize, so it is bound to this thread's
     * looper. Some request methods check it for null before posting and others do not.
     */
    private static HandlerCommon m_commonHandler;

    /**
     * Kept for initialize, which passes it to ImageController.init and
     * TcnAdvertControl.requestAdvert.
     */
    private Context m_context = null;

    /**
     * The name becomes the thread name; nothing here runs until start() is called and the looper
     * is prepared.
     */
    public HandlerThreadAdvert(Context context, String name) {
        super(name);
        m_context = context;
    }

    /**
     * Same as above, and also sets the thread priority through HandlerThread.
     */
    public HandlerThreadAdvert(Context context, String name, int priority) {
        super(name, priority);
        m_context = context;
    }

    /**
     * Called on the new thread before its loop begins, so every message posted during initialize
     * waits in the queue and is handled only after this method returns.
     */
    @Override
    protected void onLooperPrepared() {
        TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onLooperPrepared ",
                "onLooperPrepared");

        initialize();

        super.onLooperPrepared();
    }

    @Override
    public void run() {
        super.run();
    }

    /**
     * Tears down on the calling thread before asking the looper to stop; because the queue is
     * emptied first, requests still waiting are dropped rather than run.
     */
    @Override
    public boolean quit() {
        deInitialize();

        return super.quit();
    }

    //-------------------------------------------------------------------------------------
    // 初始化
    //-------------------------------------------------------------------------------------
    private void initialize() {
        // Must come first: the controllers receive this handler below, and the surface-created
        // requests in the init helpers check it for null, so creating it later would drop those
        // requests.
        m_commonHandler = new HandlerCommon();

        // ImageController gets the Context and the handler before any surface or decode request
        // that uses it reaches the queue.
        ImageController.instance().init(m_context);
        ImageController.instance().setHandler(m_commonHandler);

        // Called directly on this thread at startup; later requests go through code 230, which
        // calls the same method with a null Context instead.
        TcnAdvertControl.getInstance().requestAdvert(m_context);
        TcnAdvertControl.getInstance().dealADModel();
        // The main video/image controller is set up before the HDMI vice controller; both only
        // queue their surface-created messages here, which run once the loop starts.
        initVideoImageInHandThread();

        initVideoImageHDMIViceInHandThread();
        // Background, help and gouwu images are decoded synchronously, each followed by its own UI
        // notice, and these notices are sent before the thread-started action below.
        OnDecodeBackgroundBitmap();

        OnDecodeHelpImagePath();

        OnDecodeGouwuBitmap();

        // Sent while the surface and play messages queued above are still waiting for the loop to
        // start.
        sendMsgToUI("advert_AD_THREAD_STARTED", String.valueOf(-1), String.valueOf(-1), String.valueOf(-1), null);

        // Schedules the advert parameter request (code 231) instead of running it now; code 232 is
        // then sent at once and keeps rescheduling itself.
        requestAdvertParamDelay();
        TcnUtility.sendMsg(m_commonHandler, 232, -1, -1, null);

    }

    /**
     * Synchronized on this thread object, so two callers of quit do not tear down at the same
     * time; the two controllers are released before the queue is cleared.
     */
    private void deInitialize() {
        synchronized (this) {
            OnTouchSoundRelease();

            ImageController.instance().deInit();
            ImageVideoController.instance().deInit();

            if (m_commonHandler != null) {
                // A null token removes every pending message and callback, which also ends the
                // self-repeating code 232 refresh and any waiting code 231; setting the field to
                // null then makes the null-checking request methods ignore later calls.
                m_commonHandler.removeCallbacksAndMessages(null);
                m_commonHandler = null;
            }
        }
    }

    /**
     * Hands the shared handler to ImageVideoController and queues surface-created messages (codes
     * 12 and 43) for the video and image holders ControlAdvert currently holds, with
     * ControlAdvert's sizes; a width or height of zero or less means no message is queued for that
     * surface.
     */
    private void initVideoImageInHandThread() {
        TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "initVideoImageInHandThread ",
                "initVideoImageInHandThread");

        ImageVideoController.instance().init();
        ImageVideoController.instance().setHandler(m_commonHandler);

        SurfaceHolder videoView = ControlAdvert.getInstance().getVideoHolder();
        setVideoSurfaceCreated(videoView, ControlAdvert.getInstance().getVideoWidth(),
                ControlAdvert.getInstance().getVideoHeight());

        SurfaceHolder imageView = ControlAdvert.getInstance().getImageHolder();
        setImageSurfaceCreated(imageView, ControlAdvert.getInstance().getImageWidth(),
                ControlAdvert.getInstance().getImageHeight());
    }

    /**
     * Mirrors initVideoImageInHandThread for the HDMI vice controller, using the same
     * ControlAdvert holders and sizes but codes 300 and 303.
     */
    private void initVideoImageHDMIViceInHandThread() {
        TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "initVideoImageHDMIViceInHandThread ",
                "initVideoImageHDMIViceInHandThread");

        ImageVideoHDMIViceController.instance().init();
        ImageVideoHDMIViceController.instance().setHandler(m_commonHandler);

        SurfaceHolder videoView = ControlAdvert.getInstance().getVideoHolder();
        setHDMIViceVideoSurfaceCreated(videoView, ControlAdvert.getInstance().getVideoWidth(),
                ControlAdvert.getInstance().getVideoHeight());

        SurfaceHolder imageView = ControlAdvert.getInstance().getImageHolder();
        setHDMIViceImageSurfaceCreated(imageView, ControlAdvert.getInstance().getImageWidth(),
                ControlAdvert.getInstance().getImageHeight());
    }

    //-------------------------------------------------------------------------------------
    // 异步操作 设置Surface 是后台播放还是前台播放相关
    //-------------------------------------------------------------------------------------

    public void setScreenSurfaceCreated(SurfaceHolder str, int width, int height) {
        // Both dimensions must be positive; otherwise nothing is queued and the rejected sizes are
        // logged. A queued code 80 is replaced, so with two quick calls only the later holder and
        // size reach ImageController.
        if (m_commonHandler != null && width > 0 && height > 0) {
            TcnUtility.removeMessages(m_commonHandler, 80);
            TcnUtility.sendMsg(m_commonHandler, 80, width, height, str);
        } else {
            TcnLog.getInstance().LoggerError("ComponentAdvert", TAG, "setScreenSurfaceCreated ", "width: " + width + " height: " + height);
        }
    }

    /**
     * Returns quietly once the handler is gone; code 81 carries this holder to ImageController's
     * image-surface teardown.
     */
    public void setScreenSurfaceDestroyed(SurfaceHolder lParam1) {
        if (m_commonHandler == null) {
            return;
        }

        TcnUtility.removeMessages(m_commonHandler, 81);
        TcnUtility.sendMsg(m_commonHandler, 81, -1, -1, lParam1);
    }

    /**
     * Code 100 goes to ImageController's video-surface callback, not to ImageVideoController;
     * invalid sizes are logged and dropped.
     */
    public void setScreenSurfaceVideoCreated(SurfaceHolder str, int width, int height) {
        if (m_commonHandler != null && width > 0 && height > 0) {
            TcnUtility.removeMessages(m_commonHandler, 100);
            TcnUtility.sendMsg(m_commonHandler, 100, width, height,
                    str);
        } else {
            TcnLog.getInstance().LoggerError("ComponentAdvert", TAG, "setScreenSurfaceVideoCreated ", "width: " + width + " height: " + height);
        }
    }

    /**
     * Same checks as the created variant but code 101, handled by
     * ImageController.onVideoSurfaceChanged with the new width and height in arg1 and arg2.
     */
    public void setScreenSurfaceVideoChange(SurfaceHolder str, int width, int height) {
        if (m_commonHandler != null && width > 0 && height > 0) {
            TcnUtility.removeMessages(m_commonHandler, 101);
            TcnUtility.sendMsg(m_commonHandler, 101, width, height,
                    str);
        } else {
            TcnLog.getInstance().LoggerError("ComponentAdvert", TAG, "setScreenSurfaceVideoChange ", "width: " + width + " height: " + height);
        }
    }

    /**
     * Code 105 passes this holder to ImageController.onVideoSurfaceDestroyed.
     */
    public void setScreenSurfaceVideoDestroyed(SurfaceHolder lParam1) {
        if (m_commonHandler == null) {
            return;
        }

        TcnUtility.removeMessages(m_commonHandler, 105);
        TcnUtility.sendMsg(m_commonHandler, 105, -1, -1, lParam1);
    }

    //-------------------------------------------------------------------------------------
    // 异步操作 设置Surface 相关
    //-------------------------------------------------------------------------------------
    public void setImageSurfaceCreated(SurfaceHolder str, int width, int height) {
        // Code 43 leads to ImageVideoController.onImageSurfaceCreated and then an advert_TRK_PLAY
        // notice to the UI.
        if (m_commonHandler != null && width > 0 && height > 0) {
            TcnUtility.removeMessages(m_commonHandler, 43);
            TcnUtility.sendMsg(m_commonHandler, 43, width, height, str);
        } else {
            TcnLog.getInstance().LoggerError("ComponentAdvert", TAG, "setImageSurfaceCreated ", "width: " + width + " height: " + height);
        }
    }


    /**
     * Unlike the image variant, a missing handler or non-positive size is dropped without a log
     * entry. Code 12 ends in ImageVideoController.onVideoSurfaceCreated and an advert_TRK_PLAY
     * notice.
     */
    public void setVideoSurfaceCreated(SurfaceHolder str, int width, int height) {
        if (null != m_commonHandler) {
            if (width > 0 && height > 0) {
                TcnUtility.removeMessages(m_commonHandler, 12);
                TcnUtility.sendMsg(m_commonHandler, 12, width, height, str);
            }
        }
    }

    /**
     * The holder travels with code 14, but the handler ignores it and destroys ControlAdvert's
     * current video holder instead.
     */
    public void setVideoSurfaceDestroyed(SurfaceHolder str) {
        TcnUtility.removeMessages(m_commonHandler, 14);
        TcnUtility.sendMsg(m_commonHandler, 14, -1, -1, str);
    }

    /**
     * Code 44 likewise ignores the passed holder and uses ControlAdvert's image holder.
     */
    public void setImageSurfaceDestroyed(SurfaceHolder lParam1) {
        TcnUtility.removeMessages(m_commonHandler, 44);
        TcnUtility.sendMsg(m_commonHandler, 44, -1, -1, lParam1);
    }
    /**
     * Code 303 feeds ImageVideoHDMIViceController; unlike the main image path, no UI notice
     * follows.
     */
    public void setHDMIViceImageSurfaceCreated(SurfaceHolder str, int width, int height) {
        if (m_commonHandler != null && width > 0 && height > 0) {
            TcnUtility.removeMessages(m_commonHandler, 303);
            TcnUtility.sendMsg(m_commonHandler, 303, width, height, str);
        } else {
            TcnLog.getInstance().LoggerError("ComponentAdvert", TAG, "setHDMIViceImageSurfaceCreated ", "width: " + width + " height: " + height);
        }
    }

    /**
     * Code 300 for the HDMI vice video surface; invalid input is dropped without a log entry.
     */
    public void setHDMIViceVideoSurfaceCreated(SurfaceHolder str, int width, int height) {
        if (null != m_commonHandler) {
            if (width > 0 && height > 0) {
                TcnUtility.removeMessages(m_commonHandler, 300);
                TcnUtility.sendMsg(m_commonHandler, 300, width, height, str);
            }
        }
    }

    /**
     * Code 302; the handler uses ControlAdvert's video holder, not this argument.
     */
    public void setHDMIViceVideoSurfaceDestroyed(SurfaceHolder str) {
        TcnUtility.removeMessages(m_commonHandler, 302);
        TcnUtility.sendMsg(m_commonHandler, 302, -1, -1, str);
    }
    /**
     * Code 305; the handler uses ControlAdvert's image holder, not this argument.
     */
    public void setHDMIViceImageSurfaceDestroyed(SurfaceHolder lParam1) {
        TcnUtility.removeMessages(m_commonHandler, 305);
        TcnUtility.sendMsg(m_commonHandler, 305, -1, -1, lParam1);
    }
    //-----------------------------------------------------------------------------------------
    // 请求广告
    //------------------------------------------------------------------------------------------
    public void requestAdvert() {
        // Code 230 reruns TcnAdvertControl.requestAdvert on this thread with a null Context rather
        // than the stored one.
        TcnUtility.removeMessages(m_commonHandler, 230);
        TcnUtility.sendMsg(m_commonHandler, 230, -1, -1, null);
    }
    /**
     * Code 231 later initialises TcnAdvertControl with this handler and asks for advert
     * parameters; a call while one is still waiting replaces it rather than adding a second.
     */
    public void requestAdvertParamDelay() {
        TcnUtility.removeMessages(m_commonHandler, 231);
        TcnUtility.sendMsgDelayed(m_commonHandler, 231, -1, 20*1000, null);
    }

    //-----------------------------------------------------------------------------------------
    // 读取ReadMe信息
    //-----------------------------------------------------------------------------------------
    public void reqReadMeText() {
        // Code 225 sends advert_README_TEXT to the UI with no payload.
        TcnUtility.removeMessages(m_commonHandler, 225);
        TcnUtility.sendMsg(m_commonHandler, 225, -1, -1, null);
    }


    //-----------------------------------------------------------------------------------------
    // 初始化 广告图片 视频相关
    //------------------------------------------------------------------------------------------
    public void queryImagePathList() {
        // Without an argument arg1 is -1, which OnQueryImagePathList reports to the UI as -1.
        TcnUtility.removeMessages(m_commonHandler, 3);
        TcnUtility.sendMsg(m_commonHandler, 3, -1, -1, null);
    }

    /**
     * Only 0 and 1 come back to the UI unchanged; any other value is reported as -1. Both
     * overloads share code 3, so one replaces the other while queued.
     */
    public void queryImagePathList(int iLParam1) {
        TcnUtility.removeMessages(m_commonHandler, 3);
        TcnUtility.sendMsg(m_commonHandler, 3, iLParam1, -1, null);
    }

    // 初始化 视频广告文件路径
    public void queryAdvertPathList() {
        // Code 4 re-queries ImageVideoController's advert path list and reports its count; arg1 is
        // -1 here.
        TcnUtility.removeMessages(m_commonHandler, 4);
        TcnUtility.sendMsg(m_commonHandler, 4, -1, -1, null);
    }

    // 初始化 视频广告文件路径
    public void queryAdvertPathList(int iLParam1) {
        // Same with a caller-chosen flag, echoed to the UI only when it is 0 or 1.
        TcnUtility.removeMessages(m_commonHandler, 4);
        TcnUtility.sendMsg(m_commonHandler, 4, iLParam1, -1, null);
    }

    // 请求展示图片 路径
    public void reqImageShowPath(int iLParam1, String strLParam2) {
        // arg1 comes back unchanged in the reply beside the found path; a second request before
        // the first is handled replaces it, so only the second id is answered.
        TcnUtility.removeMessages(m_commonHandler, 45);
        TcnUtility.sendMsg(m_commonHandler, 45, iLParam1, -1, strLParam2);
    }

    //-----------------------------------------------------------------------------------------
    // 清屏图片 文字广告相关
    //------------------------------------------------------------------------------------------
    public void reqImageScreen() {
        // Code 40 decodes the screen-protect image only when that option is on in TcnShareUseData;
        // otherwise nothing happens and the UI is not told.
        TcnUtility.removeMessages(m_commonHandler, 40);
        TcnUtility.sendMsg(m_commonHandler, 40, -1, -1, null);
    }
    public void reqShowADType(int ilParam1) {
        TcnUtility.removeMessages(m_commonHandler, 83);
        TcnUtility.sendMsg(m_commonHandler, 83, ilParam1, -1, null);
    }
    /**
     * Code 62 re-decodes the background bitmap and republishes it through AppToComControl with the
     * full- or half-screen flag.
     */
    public void reqImageBackground(){
        TcnUtility.removeMessages(m_commonHandler, 62);
        TcnUtility.sendMsg(m_commonHandler, 62, -1, -1, null);
    }
    /**
     * Code 66 reloads the help image path and tells the UI with advert_IMAGE_HELP.
     */
    public void reqHelpImage(){
        TcnUtility.removeMessages(m_commonHandler, 66);
        TcnUtility.sendMsg(m_commonHandler, 66, -1, -1, null);
    }
    /**
     * The string is a folder path; code 235 matches it against the known TcnFolder subfolders and
     * reloads only the first one it contains.
     */
    public void reqAdvertRefsh(String Lparam1) {
        TcnUtility.removeMessages(m_commonHandler, 235);
        TcnUtility.sendMsg(m_commonHandler, 235, -1, -1, Lparam1);
    }

    //-----------------------------------------------------------------------------------------
    // 点击声音相关
    //------------------------------------------------------------------------------------------
    public void reqTouchSoundLoad() {
        TcnUtility.removeMessages(m_commonHandler, 34);
        TcnUtility.sendMsg(m_commonHandler, 34, -1, -1, null);
    }

    public void reqTouchSoundPlay() {
        TcnUtility.removeMessages(m_commonHandler, 35);
        TcnUtility.sendMsg(m_commonHandler, 35, -1, -1, null);
    }

    //=========================================================================================
    // 播放专门 文件夹下的内容
    //=========================================================================================
    public void reqPlayGivenFolder() {
        // Clears every pending play, pause, stop and given-folder message (codes 9, 15, 10, 55,
        // 11), so the given-folder play (code 55) is the only playback command left queued.
        TcnUtility.removeMessages(m_commonHandler, 9);
        TcnUtility.removeMessages(m_commonHandler, 15);
        TcnUtility.removeMessages(m_commonHandler, 10);
        TcnUtility.removeMessages(m_commonHandler, 55);
        TcnUtility.removeMessages(m_commonHandler, 11);
        TcnUtility.sendMsg(m_commonHandler, 55, -1, -1, null);
    }

    /**
     * 请求播放
     */
    public void reqPlay() {
        // Each playback request clears the same five codes, so whichever request is made last
        // decides what the player does next.
        TcnUtility.removeMessages(m_commonHandler, 55);
        TcnUtility.removeMessages(m_commonHandler, 10);
        TcnUtility.removeMessages(m_commonHandler, 9);
        TcnUtility.removeMessages(m_commonHandler, 15);
        TcnUtility.removeMessages(m_commonHandler, 11);

        // No path is attached, so the handler falls back to ImageVideoController.play() with no
        // arguments.
        TcnUtility.sendMsg(m_commonHandler, 9, -1, -1, null);
    }

    /**
     * A null or empty path is ignored without clearing anything. isRepeat becomes arg1 = 1 or -1;
     * e.g. reqPlay(true, "/sdcard/a.mp4") posts code 9 with arg1 1 and the handler calls
     * play(true, path). A path of three characters or fewer passes this check, but the handler
     * then calls play() without it.
     */
    public void reqPlay(boolean isRepeat, String strLParam2) {
        if (TextUtils.isEmpty(strLParam2)) {
            return;
        }

        TcnUtility.removeMessages(m_commonHandler, 55);
        TcnUtility.removeMessages(m_commonHandler, 10);
        TcnUtility.removeMessages(m_commonHandler, 9);
        TcnUtility.removeMessages(m_commonHandler, 15);
        TcnUtility.removeMessages(m_commonHandler, 11);
        if (isRepeat) {
            TcnUtility.sendMsg(m_commonHandler, 9, 1, -1, strLParam2);
        } else {
            TcnUtility.sendMsg(m_commonHandler, 9, -1, -1, strLParam2);
        }
    }

    /**
     * Like the two-argument form, but uses code 15 and puts the start position in arg2, which the
     * handler passes as play's middle argument; iStartPos is forwarded without any range check.
     */
    public void reqPlay(boolean isRepeat, int iStartPos, String strLParam2) {
        if (TextUtils.isEmpty(strLParam2)) {
            return;
        }

        TcnUtility.removeMessages(m_commonHandler, 55);
        TcnUtility.removeMessages(m_commonHandler, 10);
        TcnUtility.removeMessages(m_commonHandler, 9);
        TcnUtility.removeMessages(m_commonHandler, 15);
        TcnUtility.removeMessages(m_commonHandler, 11);

        if (isRepeat) {
            TcnUtility.sendMsg(m_commonHandler, 15, 1, iStartPos, strLParam2);
        } else {
            TcnUtility.sendMsg(m_commonHandler, 15, -1, iStartPos, strLParam2);
        }
    }

    /**
     * Also removes a pending code 8, so several quick calls before the handler runs advance only
     * once.
     */
    public void reqNext() {
        TcnUtility.removeMessages(m_commonHandler, 55);
        TcnUtility.removeMessages(m_commonHandler, 10);
        TcnUtility.removeMessages(m_commonHandler, 9);
        TcnUtility.removeMessages(m_commonHandler, 15);
        TcnUtility.removeMessages(m_commonHandler, 8);
        TcnUtility.removeMessages(m_commonHandler, 11);

        TcnUtility.sendMsg(m_commonHandler, 8, -1, -1, null);
    }

    /**
     * 请求暂停
     */
    public void reqPause() {
        // Code 10 pauses ImageVideoController and sends advert_TRK_PAUSE.
        TcnUtility.removeMessages(m_commonHandler, 55);
        TcnUtility.removeMessages(m_commonHandler, 9);
        TcnUtility.removeMessages(m_commonHandler, 15);
        TcnUtility.removeMessages(m_commonHandler, 10);
        TcnUtility.removeMessages(m_commonHandler, 11);

        TcnUtility.sendMsg(m_commonHandler, 10, -1, -1, null);
    }

    /**
     * 禁止播放
     */
    public void setForbiddenPlay(boolean isForbidden) {
        // Clears pending playback codes, then code 56 carries the flag boxed as a Boolean; the
        // handler applies it and sends advert_TRK_PAUSE for true or advert_TRK_PLAY for false.
        TcnUtility.removeMessages(m_commonHandler, 55);
        TcnUtility.removeMessages(m_commonHandler, 9);
        TcnUtility.removeMessages(m_commonHandler, 15);
        TcnUtility.removeMessages(m_commonHandler, 10);
        TcnUtility.removeMessages(m_commonHandler, 11);

        TcnUtility.sendMsg(m_commonHandler, 56, -1, -1, isForbidden);
    }

    /**
     * 停止播放
     */
    public void stopPlayAdvert() {
        // Unlike the other playback requests, a code 11 already queued is left in place and
        // another is added after it.
        TcnUtility.removeMessages(m_commonHandler, 55);
        TcnUtility.removeMessages(m_commonHandler, 10);
        TcnUtility.removeMessages(m_commonHandler, 9);
        TcnUtility.removeMessages(m_commonHandler, 15);

        // Runs on the calling thread, before the stop message is queued.
        ImageVideoController.instance().removePlayMessage();

        TcnUtility.sendMsg(m_commonHandler, 11, -1, -1, null);
    }

    /**
     * 停止待机播放
     */
    public void stopPlayStandbyAdvert() {
        // Standby codes 120 to 122 are cleared from this queue and ImageController's
        // removePlayMessage runs on the calling thread before code 123, which stops standby
        // playback, is queued.
        TcnUtility.removeMessages(m_commonHandler, 121);
        TcnUtility.removeMessages(m_commonHandler, 120);
        TcnUtility.removeMessages(m_commonHandler, 122);
        ImageController.instance().removePlayMessage();
        TcnUtility.sendMsg(m_commonHandler, 123, -1, -1, null);
    }

    /**
     * 刷新 自动路径
     */
    public void reqVideoAndImageAdvertList(String advertType) {
        // Code 60 asks ImageVideoController to refresh its path list for the given type string.
        TcnUtility.removeMessages(m_commonHandler, 60);
        TcnUtility.sendMsg(m_commonHandler, 60, -1, -1, advertType);
    }

    /**
     * 刷新 自动路径
     */
    public void reqVideoAndImageStandBytList(String advertType) {
        // Code 61 sends the same kind of refresh to ImageController instead of
        // ImageVideoController.
        TcnUtility.removeMessages(m_commonHandler, 61);
        TcnUtility.sendMsg(m_commonHandler, 61, -1, -1, advertType);
    }

    public boolean isPlaying() {
        // Read directly on the caller's thread, not through the queue, so it does not wait for
        // pending play or stop messages.
        return ImageVideoController.instance().isPlaying();
    }

    //-------------------------------------------------------------------------------------
    // 同步操作 设置Surface 是后台播放还是前台播放相关
    //-------------------------------------------------------------------------------------
    private void onSetScreenSurfaceCreated(SurfaceHolder holder, int iWidth, int iHeight) {
        // These helpers run only on the handler thread, called from HandlerCommon with holder and
        // size taken from msg.obj, arg1 and arg2.
        ImageController.instance().onImageSurfaceCreated(holder, iWidth, iHeight);
    }

    private void onScreenSurfaceDestroyed(SurfaceHolder holder) {
        ImageController.instance().onImageSurfaceDestroyed(holder);
    }

    private void onSetScreenSurfaceVideoCreated(SurfaceHolder holder, int iWidth, int iHeight) {
        ImageController.instance().onVideoSurfaceCreated(holder, iWidth, iHeight);
    }

    private void onScreenVideoSurfaceChanged(SurfaceHolder holder, int iWidth, int iHeight) {
        ImageController.instance().onVideoSurfaceChanged(holder, iWidth, iHeight);
    }

    private void onScreenSurfaceVideoDestroyed(SurfaceHolder holder) {
        ImageController.instance().onVideoSurfaceDestroyed(holder);
    }
    //-------------------------------------------------------------------------------------
    // 同步操作 设置Surface 相关
    //-------------------------------------------------------------------------------------
    private void onSetVideoSurfaceCreated(SurfaceHolder holder, int iWidth, int iHeight) {
        // Each main surface creation also sends advert_TRK_PLAY, so when video and image surfaces
        // are both created the UI receives it twice.
        ImageVideoController.instance().onVideoSurfaceCreated(holder, iWidth, iHeight);

        sendMsgToUI("advert_TRK_PLAY", String.valueOf(-1), String.valueOf(-1), String.valueOf(-1), null);
    }

    private void onSetImageSurfaceCreated(SurfaceHolder holder, int iWidth, int iHeight) {
        ImageVideoController.instance().onImageSurfaceCreated(holder, iWidth, iHeight);

        sendMsgToUI("advert_TRK_PLAY", String.valueOf(-1), String.valueOf(-1), String.valueOf(-1), null);
    }
    /**
     * HDMI vice surface events produce no UI notice.
     */
    private void onSetHDMIViceVideoSurfaceCreated(SurfaceHolder holder, int iWidth, int iHeight) {
        ImageVideoHDMIViceController.instance().onVideoSurfaceCreated(holder, iWidth, iHeight);
    }

    private void onSetHDMIViceImageSurfaceCreated(SurfaceHolder holder, int iWidth, int iHeight) {
        ImageVideoHDMIViceController.instance().onImageSurfaceCreated(holder, iWidth, iHeight);
    }

    /**
     * Destroys the holder ControlAdvert has at the moment the message is handled, which is not
     * necessarily the one passed to setVideoSurfaceDestroyed.
     */
    private void onVideoSurfaceDestroyed() {
        ImageVideoController.instance().onVideoSurfaceDestroyed(ControlAdvert.getInstance().getVideoHolder());
    }

    private void onImageSurfaceDestroyed() {
        ImageVideoController.instance().onImageSurfaceDestroyed(ControlAdvert.getInstance().getImageHolder());
    }
    private void onHDMIViceVideoSurfaceDestroyed() {
        ImageVideoHDMIViceController.instance().onVideoSurfaceDestroyed(ControlAdvert.getInstance().getVideoHolder());
    }
    private void onHDMIViceImageSurfaceDestroyed() {
        ImageVideoHDMIViceController.instance().onImageSurfaceDestroyed(ControlAdvert.getInstance().getImageHolder());
    }
    //-------------------------------------------------------------------------------------
    // 同步操作 解码图片
    //-------------------------------------------------------------------------------------
    private void OnDecodeScreenBitmap() {
        // Only when the screen-protect option is on; the UI gets advert_IMAGE_SCREEN with no
        // payload after the decode.
        if (TcnShareUseData.getInstance().isShowScreenProtect()) {
            ImageController.instance().decodeScreenBitmap();
            String strPram = null;
            sendMsgToUI("advert_IMAGE_SCREEN", String.valueOf(-1), String.valueOf(-1), String.valueOf(-1), strPram);
        }
    }
    /**
     * Notifies the UI only when rightBitmapCheck returns true; on false nothing is sent.
     */
    private void OnDecodeRightBitmap() {
        boolean rightBitmapResult;
        rightBitmapResult= ImageController.instance().rightBitmapCheck();
        if (rightBitmapResult){
            String strPram = null;
            sendMsgToUI("advert_IMAGE_Right", String.valueOf(-1), String.valueOf(-1), String.valueOf(-1), strPram);
        }
    }
    /**
     * Publishes whatever decodeGouwuBitmap returns to AppToComControl and notifies the UI with no
     * check of that result.
     */
    private void OnDecodeGouwuBitmap() {

        AppToComControl.getInstance().setBitmapGouwu(ImageController.instance().decodeGouwuBitmap());
        String strPram = null;
        sendMsgToUI("advert_IMAGE_gouwu", String.valueOf(-1), String.valueOf(-1), String.valueOf(-1), strPram);
    }
    /**
     * Same pattern as the right bitmap, using payBitmapCheck and advert_IMAGE_pay.
     */
    private void OnDecodePayBitmap() {
        boolean payBitmapResult;
       payBitmapResult= ImageController.instance().payBitmapCheck();
        if (payBitmapResult){
            String strPram = null;
            sendMsgToUI("advert_IMAGE_pay", String.valueOf(-1), String.valueOf(-1), String.valueOf(-1), strPram);
        }
    }
    /**
     * Same pattern again with payLogoBitmapCheck and advert_IMAGE_pay_logo.
     */
    private void OnDecodePayLogoBitmap() {
        boolean payLogoBitmapResult;
        payLogoBitmapResult= ImageController.instance().payLogoBitmapCheck();
        if (payLogoBitmapResult){
            String strPram = null;
            sendMsgToUI("advert_IMAGE_pay_logo", String.valueOf(-1), String.valueOf(-1), String.valueOf(-1), strPram);
        }
    }

    /**
     * The decoded bitmap is stored in AppToComControl, then lParam1 tells the UI SCREEN_FULL or
     * SCREEN_HALF according to isFullScreen at this moment.
     */
    private void OnDecodeBackgroundBitmap() {

        AppToComControl.getInstance().setBackgroundBitmap(ImageController.instance().decodeBackgroundBitmap());
        if (TcnShareUseData.getInstance().isFullScreen()) {
            sendMsgToUI("advert_IMAGE_BACKGROUND", "SCREEN_FULL", String.valueOf(-1), String.valueOf(-1), null);
        } else {
            sendMsgToUI("advert_IMAGE_BACKGROUND", "SCREEN_HALF", String.valueOf(-1), String.valueOf(-1), null);
        }
    }

    /**
     * Called at startup, by code 66 and after help images are downloaded (code 513).
     */
    private void OnDecodeHelpImagePath() {

        ImageController.instance().decodeHelpImagePath();
        String strPram = null;
        sendMsgToUI("advert_IMAGE_HELP", String.valueOf(-1), String.valueOf(-1), String.valueOf(-1), strPram);
    }

    //-------------------------------------------------------------------------------------
    // 同步操作 初始化图片、视频在路径
    //-------------------------------------------------------------------------------------
    // 初始化 广告图片文件路径
    private void OnQueryImagePathList(int iLParam1) {
        // The list is queried before counting, so lParam1 carries the count after this query.
        // lParam2 echoes the flag only for 0 or 1; e.g. a flag of 7 is sent as -1.
        ImageController.instance().queryImagePathList();

        int iImageCount = ImageController.instance().getImageGoodsCount();

        if (iLParam1 == 0) {
            sendMsgToUI("advert_QUERY_IMAGE_PATHLIST", String.valueOf(iImageCount), String.valueOf(iLParam1),
                    String.valueOf(-1), null);
        } else if (1 == iLParam1) {
            sendMsgToUI("advert_QUERY_IMAGE_PATHLIST", String.valueOf(iImageCount), String.valueOf(iLParam1),
                    String.valueOf(-1), null);
        } else {
            sendMsgToUI("advert_QUERY_IMAGE_PATHLIST", String.valueOf(iImageCount), String.valueOf(-1),
                    String.valueOf(-1), null);
        }
    }

    // 初始化 视频广告文件路径
    private void OnQueryAdvertPathList(int iLParam1) {
        // Same as the image version for ImageVideoController: query, count, then
        // advert_QUERY_ADVERT_PATHLIST with the count and the flag echoed only for 0 or 1.
        ImageVideoController.instance().queryAdvertPathList();

        int iAdvertCount = ImageVideoController.instance().getAdvertCount();
        if (iLParam1 == 0) {
            sendMsgToUI("advert_QUERY_ADVERT_PATHLIST", String.valueOf(iAdvertCount), String.valueOf(iLParam1),
                    String.valueOf(-1), null);
        } else if (1 == iLParam1) {
            sendMsgToUI("advert_QUERY_ADVERT_PATHLIST", String.valueOf(iAdvertCount), String.valueOf(iLParam1),
                    String.valueOf(-1), null);
        } else {
            sendMsgToUI("advert_QUERY_ADVERT_PATHLIST", String.valueOf(iAdvertCount), String.valueOf(-1),
                    String.valueOf(-1), null);
        }
    }

    // 请求展示图片 路径
    private void OnQueryImageShowPath(int iLParam1, String ShowPath) {
        // Looks up the requested base name in ImageController's show list, ignoring case and
        // extension; a miss, or a null name or list, sends null as lParam4 while lParam1 still
        // carries the caller's id.
        String strFilePath = queryFilePathIgnoreCase(ShowPath, ImageController.instance().queryImageShowList());

        sendMsgToUI("advert_QUERY_IMAGE_SHOW_PATH", String.valueOf(iLParam1), String.valueOf(-1), String.valueOf(-1),
                strFilePath);
    }

    //-------------------------------------------------------------------------------------
    // 同步操作 广告文字相关
    //-------------------------------------------------------------------------------------
    private void onReadAdText(String strPram) {
        // Null or empty text is dropped; code 41 goes through this check, while code 519 forwards
        // its text without it.
        if (strPram == null || strPram.length() < 1) {
            return;
        }
        sendMsgToUI("advert_TEXT_AD", String.valueOf(-1), String.valueOf(-1), String.valueOf(-1), strPram);
    }

    //-------------------------------------------------------------------------------------
    // 读取ReadMe信息
    //-------------------------------------------------------------------------------------
    private void onReadMeText() {
        sendMsgToUI("advert_README_TEXT", String.valueOf(-1), String.valueOf(-1), String.valueOf(-1), null);
    }

    //-------------------------------------------------------------------------------------
    // 同步操作 点击声音相关
    //-------------------------------------------------------------------------------------
    private void OnTouchSoundLoad() {
        if (TcnShareUseData.getInstance().isVoicePrompt() == false) {
        }
    }

    private void OnTouchSoundPlay() {
    }

    private void OnTouchSoundRelease() {

    }

    //-------------------------------------------------------------------------------------
    // 把消息写进去map表中，发送给UI线程
    //-------------------------------------------------------------------------------------
    public void sendMsgToUI(String strAction, String strParam1, String strParam2, String strParam3, String strParam4) {
        // Every UI notification in this class goes through here: the action name selects what
        // ComponentController does and the four strings arrive as lParam1 to lParam4. Callers fill
        // unused slots with "-1" or null. It runs on the calling thread, which inside this class
        // is the handler thread, including during initialize.
        CC.obtainBuilder("ComponentController")
                .setActionName(strAction)
                .addParam("lParam1", strParam1)
                .addParam("lParam2", strParam2)
                .addParam("lParam3", strParam3)
                .addParam("lParam4", strParam4)
                .build()
                .call();
    }

    //===================================================================================================================
    //根据图片名字搜索路径，忽略大小写
    public  String queryFilePathIgnoreCase(String Filename, List<String> listFile) {
        // Either input being null returns null at once after an error log.
        if (Filename ==null ||listFile ==null){
            Log.e(TAG,"-------queryFilePathIgnoreCase() null, return");
            return null;
        }
        String findPath = null;
        int iLastIndex = 0;
        int iIndexPoint = 0;
        String temp = "";
        // Returns the first path whose base name matches; e.g. for Filename "step1", the path
        // "/mnt/TcnFolder/ImageHelp/Step1.jpg" has its last '/' before "Step1" and its last '.'
        // before "jpg", so the substring is "Step1", which equalsIgnoreCase accepts. Later paths
        // are not examined, and no match returns null.
        for (String path : listFile) {
            iLastIndex = path.lastIndexOf("/");
            iIndexPoint = path.lastIndexOf(".");
            Log.d(TAG,"queryFilePathIgnoreCase() iLastIndex: " + iLastIndex + " iIndexPoint: " + iIndexPoint + " path: " + path);
            // skip paths whose file name has no extension
            if (path.length() <= iIndexPoint || iIndexPoint <= iLastIndex)
                continue;
            // Takes everything between the last '/' and the last '.', so for "a/b.tar.gz" the base
            // is "b.tar"; a path with no '/' starts at index 0 because lastIndexOf returns -1.
            temp = path.substring(iLastIndex + 1, iIndexPoint);
            if (Filename.equalsIgnoreCase(temp)) {
                findPath = path;
                break;
            }
        }
        return findPath;
    }

    //=========================================================================
    // HandlerCommon
    //=========================================================================
    private class HandlerCommon extends Handler {
        /**
         * Runs on this thread for each message; msg.what selects the case, arg1 and arg2 carry the
         * ints and obj carries the holder, path, flag or list given to sendMsg. Codes without a
         * case reach default and are ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Several codes handled here, such as 16 to 21, 64, 65, 236, 240 and 500 to 524, are
            // never posted by this class's own methods; this handler is given to the three
            // controllers through setHandler and to TcnAdvertControl through init.
            switch (msg.what) {
                //-------------------------------------------------------------------------------
                // 同步操作 初始化图片、视频在路径
                //-------------------------------------------------------------------------------
                // 初始化 广告图片文件路径
                case 3: {
                    OnQueryImagePathList(msg.arg1);
                } break;

                // 初始化 视频广告文件路径
                case 4: {
                    OnQueryAdvertPathList(msg.arg1);
                } break;

                //-------------------------------------------------------------------------------
                // 播放广告相关
                //-------------------------------------------------------------------------------
                case 8: {
                    ImageVideoController.instance().onPlayNext();
                } break;

                case 9: {
                    String strPath = (String) msg.obj;

                    // A path needs more than three characters to be played by name; otherwise,
                    // including null, the no-argument play() runs. arg1 of 1 means repeat, any
                    // other value means play once.
                    if (strPath != null && strPath.length() > 3) {
                        if (1 == msg.arg1) {
                            ImageVideoController.instance().play(true, strPath);
                        } else {
                            ImageVideoController.instance().play(false, strPath);
                        }
                    } else {
                        ImageVideoController.instance().play();
                    }

                    // Sent after either branch, with no check of the controller's state.
                    sendMsgToUI("advert_TRK_PLAY", String.valueOf(-1), String.valueOf(-1), String.valueOf(-1), null);
                } break;

                case 10: {
                    ImageVideoController.instance().pause();

                    sendMsgToUI("advert_TRK_PAUSE", String.valueOf(-1), String.valueOf(-1), String.valueOf(-1), null);
                } break;

                case 11: {
                    TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "TRK_STOP", "TRK_STOP");
                    // Stops ImageVideoController only; no UI notice is sent for a stop.
                    ImageVideoController.instance().stopPlayAdvert();
                } break;

                //-------------------------------------------------------------------
                // 异步操作 视频 创建等相关
                //-------------------------------------------------------------------
                case 12 : {
                    // Width and height come from arg1 and arg2 as set by setVideoSurfaceCreated,
                    // which only posts positive values.
                    onSetVideoSurfaceCreated((SurfaceHolder) msg.obj, msg.arg1, msg.arg2);
                }
                break;

                case 14 : {
                    onVideoSurfaceDestroyed();
                }
                break;

                case 15: {
                    String strPath = (String) msg.obj;
                    // Same rules as code 9, but arg2 carries the start position into play's middle
                    // argument; with a short or null path the start position is not used.
                    if (strPath != null && strPath.length() > 3) {
                        if (1 == msg.arg1) {
                            ImageVideoController.instance().play(true, msg.arg2, strPath);
                        } else {
                            ImageVideoController.instance().play(false, msg.arg2, strPath);
                        }
                    } else {
                        ImageVideoController.instance().play();
                    }

                    sendMsgToUI("advert_TRK_PLAY", String.valueOf(-1), String.valueOf(-1), String.valueOf(-1), null);
                } break;

                //-------------------------------------------------------------------------------
                // 同步操作 控制 广告图片，商品图片显示
                //-------------------------------------------------------------------------------
                case 16: {
                    // Codes 16, 17, 20 and 21 only relay a display request to the UI, each tagged
                    // SCREEN_FULL or SCREEN_HALF from the current isFullScreen setting.
                    if (TcnShareUseData.getInstance().isFullScreen()) {
                        sendMsgToUI("advert_CMD_PLAY_IMAGE", "SCREEN_FULL", String.valueOf(-1), String.valueOf(-1), null);
                    } else {
                        sendMsgToUI("advert_CMD_PLAY_IMAGE", "SCREEN_HALF", String.valueOf(-1), String.valueOf(-1), null);
                    }
                } break;

                // 主动请求显示视频
                case 17: {
                    if (TcnShareUseData.getInstance().isFullScreen()) {
                        sendMsgToUI("advert_CMD_PLAY_VIDEO", "SCREEN_FULL", String.valueOf(-1), String.valueOf(-1), null);
                    } else {
                        sendMsgToUI("advert_CMD_PLAY_VIDEO", "SCREEN_HALF", String.valueOf(-1), String.valueOf(-1), null);
                    }
                } break;

                // 主动请求显示屏幕保护图片
                case 20: {
                    if (TcnShareUseData.getInstance().isFullScreen()) {
                        sendMsgToUI("advert_CMD_PLAY_SCREEN_IMAGE", "SCREEN_FULL", String.valueOf(-1), String.valueOf(-1), null);
                    } else {
                        sendMsgToUI("advert_CMD_PLAY_SCREEN_IMAGE", "SCREEN_HALF", String.valueOf(-1), String.valueOf(-1), null);
                    }
                } break;

                // 主动请求显示屏幕保护视频
                case 21: {
                    if (TcnShareUseData.getInstance().isFullScreen()) {
                        sendMsgToUI("advert_CMD_PLAY_SCREEN_VIDEO", "SCREEN_FULL", String.valueOf(-1), String.valueOf(-1), null);
                    } else {
                        sendMsgToUI("advert_CMD_PLAY_SCREEN_VIDEO", "SCREEN_HALF", String.valueOf(-1), String.valueOf(-1), null);
                    }
                } break;

                //-------------------------------------------------------------------------------
                // 同步操作 点击声音相关
                //-------------------------------------------------------------------------------
                case 34: {
                    OnTouchSoundLoad();
                } break;

                case 35: {
                    OnTouchSoundPlay();
                } break;

                case 40: {
                    OnDecodeScreenBitmap();
                } break;

                //-------------------------------------------------------------------------------
                // 同步操作 广告文字相关
                //-------------------------------------------------------------------------------
                case 41: {
                    // Unlike code 519, goes through onReadAdText, which drops null or empty text.
                    onReadAdText((String) msg.obj);
                } break;

                //-------------------------------------------------------------------
                // 异步操作 图片相关
                //-------------------------------------------------------------------
                case 43 : {
                    onSetImageSurfaceCreated((SurfaceHolder) msg.obj, msg.arg1, msg.arg2);
                }
                break;

                case 44 : {
                    onImageSurfaceDestroyed();
                }
                break;

                // 请求展示图片 路径
                case 45: {
                    OnQueryImageShowPath(msg.arg1, (String) msg.obj);
                } break;

                case 55: {
                    // Plays the given folder through ImageVideoController, then sends
                    // advert_TRK_PLAY.
                    ImageVideoController.instance().playGivenFolder();

                    sendMsgToUI("advert_TRK_PLAY", String.valueOf(-1), String.valueOf(-1), String.valueOf(-1), null);
                } break;

                case 56: {
                    // msg.obj is unboxed as a Boolean twice; within this class only
                    // setForbiddenPlay posts code 56, and it always boxes a boolean.
                    ImageVideoController.instance().setForbiddenPlay((Boolean) msg.obj);

                    //主界面暂停
                    if ((Boolean) msg.obj) {
                        sendMsgToUI("advert_TRK_PAUSE", String.valueOf(-1), String.valueOf(-1), String.valueOf(-1), null);
                    } else {
                        sendMsgToUI("advert_TRK_PLAY", String.valueOf(-1), String.valueOf(-1), String.valueOf(-1), null);
                    }
                } break;

                case 60:{
                    ImageVideoController.instance().refshVideoAndImagePathList((String) msg.obj);
                }break;

                case 61:{
                    // Unlike code 60, this refreshes ImageController's list.
                    ImageController.instance().refshVideoAndImagePathList((String) msg.obj);
                }break;

                case 62: {
                    OnDecodeBackgroundBitmap();
                } break;

                case 64: {
                    // Codes 64 and 65 relay playback-completion events to the UI; 65 also passes
                    // its path in lParam4.
                    sendMsgToUI("advert_PLAY_GIVEN_FOLDER_COMPLETION", String.valueOf(-1), String.valueOf(-1),
                            String.valueOf(-1), null);
                } break;

                case 65: {
                    String strPath = (String) msg.obj;
                    sendMsgToUI("advert_TRK_PLAY_COMPLETION", String.valueOf(-1), String.valueOf(-1), String.valueOf(-1), strPath);
                } break;

                //-------------------------------------------------------------------------------
                // 新版本帮助图片
                //-------------------------------------------------------------------------------
                case 66: {
                    OnDecodeHelpImagePath();
                } break;

                //-------------------------------------------------------------------
                // 异步操作 设置Surface 是后台播放还是前台播放相关
                //-------------------------------------------------------------------
                case 80 : {
                    onSetScreenSurfaceCreated((SurfaceHolder) msg.obj, msg.arg1, msg.arg2);
                }
                break;

                case 81 : {
                    onScreenSurfaceDestroyed((SurfaceHolder) msg.obj);
                }
                break;

                case 100 : {
                    onSetScreenSurfaceVideoCreated((SurfaceHolder) msg.obj, msg.arg1, msg.arg2);
                }
                break;

                case 101 : {
                    onScreenVideoSurfaceChanged((SurfaceHolder) msg.obj, msg.arg1, msg.arg2);
                }
                break;

                case 105 : {
                    onScreenSurfaceVideoDestroyed((SurfaceHolder) msg.obj);
                }
                break;

                case 123: {
                    // Stops standby playback in ImageController; like code 11 it sends nothing to
                    // the UI.
                    TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "TRK_STOP_STANDBY", "TRK_STOP_STANDBY");
                    ImageController.instance().stopPlayStandbyAdvert();
                } break;

                //-------------------------------------------------------------------
                // 读取ReadMe文字相关
                //-------------------------------------------------------------------
                case 225:{
                    onReadMeText();
                }break;

                case 230: {
                    // Passes a null Context, unlike the startup call in initialize, which passes
                    // m_context.
                    TcnAdvertControl.getInstance().requestAdvert(null);
                } break;

                // 请求广告参数
                case 231: {
                    // init runs before requestAdvertParam and receives this same handler.
                    TcnAdvertControl.getInstance().init(m_commonHandler);
                    TcnAdvertControl.getInstance().requestAdvertParam();
                } break;

                //延时刷新 定时器
                case 232: {
                    // Rechecks the right, pay and pay-logo images, notifying the UI for each check
                    // that returns true.
                    OnDecodeRightBitmap();
                    OnDecodePayBitmap();
                    OnDecodePayLogoBitmap();
                    // Reschedules itself 60 000 ms ahead, so after the first send from initialize
                    // this runs about once a minute until deInitialize clears the queue.
                    sendEmptyMessageDelayed(232,60*1000);
                } break;

                // 按目录刷新广告
                case 235: {
                    // Only the first folder name found in the path is acted on, in the order
                    // written; e.g. "/sdcard/TcnFolder/ImagePay/x.png" re-decodes the pay image
                    // only, and an empty or unmatched path does nothing.
                    String strPath = (String) msg.obj;
                    if (!TextUtils.isEmpty(strPath)) {
                        if (strPath.contains("/TcnFolder/ImageRight")) {
                            OnDecodeRightBitmap();
                        } else if (strPath.contains("/TcnFolder/ImagePay")) {
                            OnDecodePayBitmap();
                        } else if (strPath.contains("/TcnFolder/ImageGouwu")) {
                            OnDecodeGouwuBitmap();
                        } else if (strPath.contains("/TcnFolder/VideoAndImageAd")) {
                            ImageVideoController.instance().refshVideoAndImagePathList("/TcnFolder/VideoAndImageAd");
                        } else if (strPath.contains("/TcnFolder/ImageScreen")) {
                            ImageController.instance().refshVideoAndImagePathList("/TcnFolder/ImageScreen");
                        }
                    }
                } break;

                case 236: {
                    String strPath = (String) msg.obj;
                    // arg1 and arg2 are forwarded as lParam1 and lParam2, with the path in
                    // lParam4.
                    sendMsgToUI("TRK_VIDEO_SIZE_CHANGED_STANDBY", String.valueOf(msg.arg1), String.valueOf(msg.arg2), String.valueOf(-1), strPath);
                } break;

                // 请求显示百度ICON
                case 240: {
                    String strPram = (String) msg.obj;
                    // Relays the string in msg.obj to the UI unchanged under this action.
                    sendMsgToUI("AD_BAIDU_ICON", String.valueOf(-1), String.valueOf(-1), String.valueOf(-1), strPram);
                } break;

                case 300 : {
                    onSetHDMIViceVideoSurfaceCreated((SurfaceHolder) msg.obj, msg.arg1, msg.arg2);
                }
                break;

                case 302 : {
                    onHDMIViceVideoSurfaceDestroyed();
                }
                break;

                case 303 : {
                    onSetHDMIViceImageSurfaceCreated((SurfaceHolder) msg.obj, msg.arg1, msg.arg2);
                }
                break;

                case 305 : {
                    onHDMIViceImageSurfaceDestroyed();
                }
                break;

                // 视频图片广告下载完成
                case 500: {
                    // msg.obj must be a List or null; any other type throws ClassCastException
                    // here, and an empty or null list does nothing.
                    List<AdvertInfo> infoList = (List<AdvertInfo>) msg.obj;
                    if (infoList != null && infoList.size() > 0) {
                        List<String> fileNames = new ArrayList<>();
                        for (AdvertInfo info : infoList) {
                            fileNames.add(info.getFileName());
                            // fileNames grows with each entry; when the main play type is not
                            // TcnConstant.TCN_ADMAINPlaytype[1], deleteFile is called for each
                            // entry with all names gathered so far, e.g. three entries give calls
                            // with one, two and three names. When it matches, deleteFile is never
                            // called.
                            if (TcnConstant.TCN_ADMAINPlaytype[1]
                                    .equals(TcnShareUseData.getInstance().getADMainPlaytype())) {
                                continue;
                            }
                            TcnAdvertControl.getInstance().deleteFile("/TcnFolder/VideoAndImageAd", fileNames);
                        }
                        // Reached only with a non-empty list, so the path list is refreshed
                        // whenever this block runs.
                        if (fileNames.size() > 0) {
                            ImageVideoController.instance().refshVideoAndImagePathList("/TcnFolder/VideoAndImageAd");
                        }
                    }
                } break;

                // 右侧广告下载完成
                case 501: {
                    TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "CMD_DOWNLOADED_RIGHT", "CMD_DOWNLOADED_RIGHT");
                    List<AdvertInfo> infoList = (List<AdvertInfo>) msg.obj;
                    if (infoList != null && infoList.size() > 0) {
                        List<String> fileNames = new ArrayList<>();
                        for (AdvertInfo info : infoList) {
                            fileNames.add(info.getFileName());
                            info.getAdDownload();
                        }
                        // deleteFile runs once with every downloaded name, then the right bitmap
                        // is rechecked and the UI told only if the check passes.
                        TcnAdvertControl.getInstance().deleteFile("/TcnFolder/ImageRight", fileNames);
                        OnDecodeRightBitmap();
                    }
                } break;

                // 付款广告下载完成
                case 502: {
                    TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "CMD_DOWNLOADED_PAY", "CMD_DOWNLOADED_PAY");
                    List<AdvertInfo> infoList = (List<AdvertInfo>) msg.obj;
                    if (infoList != null && infoList.size() > 0) {
                        List<String> fileNames = new ArrayList<>();
                        for (AdvertInfo info : infoList) {
                            fileNames.add(info.getFileName());
                            info.getAdDownload();
                        }
                        // Same steps for the pay folder, followed by the pay bitmap check.
                        TcnAdvertControl.getInstance().deleteFile("/TcnFolder/ImagePay", fileNames);
                        OnDecodePayBitmap();
                    }
                } break;

                // 屏保广告下载完成
                case 503: {
                    List<AdvertInfo> infoList = (List<AdvertInfo>) msg.obj;
                    if (infoList != null && infoList.size() > 0) {
                        List<String> fileNames = new ArrayList<>();
                        for (AdvertInfo info : infoList) {
                            fileNames.add(info.getFileName());
                            info.getAdDownload();
                        }
                        // Screen-protect downloads only pass their names to deleteFile; no decode
                        // or UI notice follows.
                        TcnAdvertControl.getInstance().deleteFile("/TcnFolder/ImageScreen", fileNames);
                    }
                } break;

                // 帮助图片下载完成
                case 513: {
                    List<AdvertInfo> infoList = (List<AdvertInfo>) msg.obj;
                    if (infoList != null && infoList.size() > 0) {
                        List<String> fileNames = new ArrayList<>();
                        for (AdvertInfo info : infoList) {
                            fileNames.add(info.getFileName());
                            info.getAdDownload();
                        }
                        // deleteFile gets all help image names, then the help path is reloaded and
                        // announced.
                        TcnAdvertControl.getInstance().deleteFile("/TcnFolder/ImageHelp", fileNames);
                        OnDecodeHelpImagePath();
                    }
                } break;

                // Success codes 515 and 517 take a single string in msg.obj, pass it to
                // deleteAllFile for their folder and then re-decode; the failure codes 516 and 518
                // only log.
                case 515:
                    TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "CMD_DOWNLOADED_RIGHTADVERT_SUCCESS", "obj: " + msg.obj);
                    TcnAdvertControl.getInstance().deleteAllFile("/TcnFolder/ImageRight", (String) msg.obj);
                    OnDecodeRightBitmap();
                    break;

                case 516:
                    TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "CMD_DOWNLOADED_RIGHTADVERT_FAIL", "obj: " + msg.obj);
                    break;

                case 517:
                    TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "CMD_DOWNLOADED_PAYADVERT_SUCCESS", "obj: " + msg.obj);
                    TcnAdvertControl.getInstance().deleteAllFile("/TcnFolder/ImagePay", (String) msg.obj);
                    OnDecodePayBitmap();
                    break;

                case 518:
                    TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "CMD_DOWNLOADED_PAYADVERT_FAIL", "obj: " + msg.obj);
                    break;

                // 文字广告
                case 519: {
                    // Forwards the text as is, including null or empty, unlike code 41.
                    String strPram = (String) msg.obj;
                    sendMsgToUI("advert_TEXT_AD", String.valueOf(-1), String.valueOf(-1), String.valueOf(-1), strPram);
                } break;

                // Codes 522 and 524 follow the success pattern for the gouwu and background
                // folders; the background path also re-sends the full- or half-screen flag.
                case 522:
                    TcnAdvertControl.getInstance().deleteAllFile("/TcnFolder/ImageGouwu", (String) msg.obj);
                    OnDecodeGouwuBitmap();
                    break;

                case 524:
                    TcnAdvertControl.getInstance().deleteAllFile("/TcnFolder/ImageBackground", (String) msg.obj);
                    OnDecodeBackgroundBitmap();
                    break;

                default:
                    break;
            }
        }
    }

}
