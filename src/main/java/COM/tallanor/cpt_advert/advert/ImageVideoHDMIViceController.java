/*
 * Plays a rotating sequence of video and image adverts from a folder under external storage,
 * drawing videos through a MediaPlayer on one surface and images on another. init builds the
 * playlists and creates the inner MultiPlayer and EventHandler, and the surface callbacks hand
 * their holders to MultiPlayer. MultiPlayer.setUri then opens a video, draws an image, or forwards
 * a play command to the outside m_handler when the uri belongs on the other surface. Completion,
 * error, seek and image-timer events are posted to EventHandler, which reports the finished uri to
 * m_handler and calls onPlayNext to move the shared play position. The playlist, positions and
 * flags live in inherited fields that both the public methods and the handler read and change, so
 * setHandler should be called before init or the first surface callback.
 */
package com.tallanor.cpt_advert.advert;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.tallanor.cpt_advert.AdUtil.TcnAdUtil;
import com.tallanor.cpt_advert.adpoll.yishou.AdpollControlMain;
import com.tallanor.cpt_advert.adpoll.yishou.AdpollControlScree;
import com.tallanor.cpt_advert.tcn_remote_ad.TcnAdvertControl;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.control.VendEventInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * A single shared instance comes from instance(), but both constructors stay callable, so another
 * instance gets its own player, lists and handlers. Inherited fields such as
 * m_VideoImages_pathList, m_iPlayPos and m_bPlayGivenFolder hold the playlist state that every
 * method here reads or changes.
 */
public class ImageVideoHDMIViceController extends ImageControllerBase {

    private static final String TAG = "ImageVideoController";

    private static ImageVideoHDMIViceController sharedVideoController;

    private MultiPlayer m_MultiPlayer = null;
    /**
     * The path is relative to the external storage root. init may replace it with the remote
     * folder, and refshVideoAndImagePathList overwrites it with whatever directory it is given.
     */
    private String m_strAdvertPath    = "/TcnFolder/VideoAndImageAdHDMIVice";
    /**
     * Holds the last image uri passed to showImage, PlayNextFile or play(loop, fileUrl). Those
     * methods use it to avoid redrawing the same image, and getUri returns it directly in ad type
     * TCN_ADTYPE[2].
     */
    private String wageFilePath;
    /**
     * Internal timer and event queue, created in init and cleared with all its pending messages in
     * deInit.
     */
    private EventHandler m_cEventHandler = null;
    /**
     * Outside handler set through setHandler. It receives the video and image play commands as
     * well as messages 64, 65, 237 and 240 sent from this class.
     */
    private Handler      m_handler       = null;
    /**
     * What m_handler is told to show next: an image or a video of the adverts.
     */
    int m_iCmdPlayImage = CMD_PLAY_IMAGE;
    int m_iCmdPlayVideo = CMD_PLAY_VIDEO;

    public ImageVideoHDMIViceController() {
    }

    /**
     * A player of the same kind for another folder under the storage root.
     */
    protected ImageVideoHDMIViceController(String advertPath) {
        // Only the folder changes. init still switches it to the remote folder when remote adverts
        // are open.
        m_strAdvertPath = advertPath;
    }

    /**
     * Synchronized so that concurrent first calls create only one shared instance.
     */
    public static synchronized ImageVideoHDMIViceController instance() {
        if (null == sharedVideoController) {
            sharedVideoController = new ImageVideoHDMIViceController();
        }
        return sharedVideoController;
    }

    /**
     * With loop set, onPlayNext keeps m_iPlayPos where it is, so the same entry plays again each
     * time.
     */
    public void setPlaybackLoop(boolean loop) {
        m_bLoopPlayback = loop;
    }

    public String getCurrentPlayFileUrl() {
        return m_strCutPlayFileUrl;
    }

    public void setCanUseGivenFolder(boolean b) {
        m_bCanUseGivenFolder = b;
    }

    public boolean isPlayGivenFolder() {
        return m_bPlayGivenFolder;
    }

    /**
     * 刷新广告文件列表
     */
    public void queryAdvertPathList() {
        // The list is cleared in place before it is rebuilt. If the storage root or the directory
        // is missing, the method returns with the list left empty.
        if (null != m_VideoImages_pathList && !m_VideoImages_pathList.isEmpty()) {
            m_VideoImages_pathList.clear();
        }
        String strRoot = Utils.getExternalStorageDirectory();
        if (null == strRoot) {
            return;
        }
        String mPath = strRoot + m_strAdvertPath;
        File mFile = new File(mPath);
        if (mFile.exists() && mFile.isDirectory()) {
            // 重设列表及数量
            if(TcnConstant.TCN_ADMAINPlaytype[1].equals(TcnShareUseData.getInstance().getADMainPlaytype())){
                m_VideoImages_pathList =  TcnAdUtil.getActADList();
            }
            if(m_VideoImages_pathList == null || m_VideoImages_pathList.size() <1){
                m_VideoImages_pathList = Utils.getVideoAndImagePathFromUDisk(mPath);
            }

            // The count changes only when a list was produced, so the count read by onPlayNext and
            // showImage follows the latest scan.
            if (null != m_VideoImages_pathList) {
                m_VideoImages_Count = m_VideoImages_pathList.size();
            }
        }
    }

    public void play() {
        if (null == m_MultiPlayer) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "play", "play() m_MultiPlayer is null.");
            return;
        }
        m_MultiPlayer.play();
    }

    /**
     * Plays one given file. In ad type TCN_ADTYPE[2] no lookup is done and tempPlayPos stays 0, so
     * setUri is always called. Otherwise the url is located in the main list. A repeat of the
     * image already in wageFilePath returns early so the still image is not redrawn. m_bCanPlay is
     * reset to one slot in both branches.
     */
    public void play(final boolean loop, String fileUrl) {
        if (null == m_MultiPlayer) {
            return;
        }
        logx("play", "null == m_MultiPlayer " + fileUrl);
        int tempPlayPos = 0;
        if (TcnConstant.TCN_ADTYPE[2].equals(TcnShareUseData.getInstance().getADtype())) {
            m_bCanPlay = new boolean[1];
        } else {
            m_VideoImages_Count = m_VideoImages_pathList.size();
            m_bCanPlay = new boolean[1];
            tempPlayPos = getContainsPostion(fileUrl);

            if(fileUrl.equals(wageFilePath) && TcnUtility.isTcnImage(fileUrl)){
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "PlayNextFile", "PlayNextFile  wageFilePath ");
                return;
            }else{
                // The url is remembered even if the lookup below fails, so a later call with the
                // same image is skipped either way.
                wageFilePath = fileUrl;
            }
        }

        TcnLog.getInstance().LoggerInfo("ComponentAdvert", TAG, "play",
                "loop: " + loop + " iPlayPos: " + tempPlayPos);
        // A negative position means the url is not in the list. In that case loop mode, the
        // current url and the player are all left unchanged.
        if (tempPlayPos >= 0) {
            m_bLoopPlayback = loop;
            m_strCutPlayFileUrl = fileUrl;
            m_iPlayPos = tempPlayPos;
            // The seek offset is zeroed so a saved resume offset from stopPlayAdvert or a
            // destroyed surface does not carry over into this file.
            m_MultiPlayer.setSeekPosition(0);
            m_MultiPlayer.setUri(fileUrl);
        }
    }
    void logx(String method, String msg){
        TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, method, msg);
    }
    /**
     * Rescans the advert folder when the main list is empty and returns if it is still empty. If
     * the url is not found, it runs one queryAdvertPathList refresh and looks again. showtime is
     * stored in m_iImageShowTime, in seconds: showImage waits 5000 ms for showtime 5, but for 1 or
     * less it falls back to the configured image interval.
     */
    public void play(boolean loop, int showtime, String fileUrl) {
        if (null == m_MultiPlayer) {
            return;
        }
        if (null == m_VideoImages_pathList || m_VideoImages_pathList.isEmpty() || m_VideoImages_Count < 1) {
            m_VideoImages_pathList = Utils.getVideoAndImagePathFromUDisk(getAdvertPath());
            if (null == m_VideoImages_pathList || m_VideoImages_pathList.size() <= 0) {
                return;
            } else {
                m_VideoImages_Count = m_VideoImages_pathList.size();
                m_bCanPlay = new boolean[m_VideoImages_Count];
            }
        }
        int tempPlayPos = getContainsPostion(fileUrl);
        if (tempPlayPos < 0) {
            queryAdvertPathList();
            tempPlayPos = getContainsPostion(fileUrl);
        }

        if (tempPlayPos >= 0) {
            m_iImageShowTime = showtime;
            m_bLoopPlayback = loop;
            m_strCutPlayFileUrl = fileUrl;
            m_iPlayPos = tempPlayPos;
            m_MultiPlayer.setSeekPosition(0);
            m_MultiPlayer.setUri(fileUrl);
        }
    }

    public void pause() {
        if (null == m_MultiPlayer) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "pause",
                    "pausePlay() m_MultiPlayer is null.");
            return;
        }
        m_MultiPlayer.pause();
    }

    /**
     * Switches to the given-folder list and starts from its first entry. onPlayNext walks that
     * list and then returns to the main list at position 0.
     */
    public void playGivenFolder() {
        if (null == m_MultiPlayer) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "playGivenFolder",
                    "setPlayGivenFolder() m_MultiPlayer is null.");
            return;
        }
        if (null == m_VideoImages_pathList_given) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "playGivenFolder",
                    "setPlayGivenFolder() m_VideoImages_pathList_given is null.");
            return;
        }
        if (m_VideoImages_pathList_given.size() < 1) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "playGivenFolder",
                    "setPlayGivenFolder() size is 0");
            return;
        }
        m_bPlayGivenFolder = true;
        m_iPlayPos_Given = 0;
        m_MultiPlayer.setSeekPosition(0);
        m_MultiPlayer.setUri(m_VideoImages_pathList_given.get(m_iPlayPos_Given));
    }

    public void setForbiddenPlay(boolean b) {
        if (null == m_MultiPlayer) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "setForbiddenPlay",
                    "setForbiddenPlay() m_MultiPlayer is null.");
            return;
        }
        m_MultiPlayer.setForbiddenPlay(b);
    }

    public boolean isForbiddenPlay() {
        if (null == m_MultiPlayer) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "isForbiddenPlay",
                    "isForbiddenPlay() m_MultiPlayer is null.");
            return false;
        }
        return m_MultiPlayer.isForbiddenPlay();
    }

    /**
     * Compares from the first "TcnFolder" onward, so the same file under a different storage root
     * still matches. For example, "/r1/TcnFolder/A/x.mp4" becomes "TcnFolder/A/x.mp4", which is
     * found inside "/r2/TcnFolder/A/x.mp4". The first matching index wins. A null url, an empty
     * list or a url without "TcnFolder" gives -1.
     */
    private int getContainsPostion(String fileName) {
        if (null == fileName || null == m_VideoImages_pathList || m_VideoImages_pathList.isEmpty()) {
            return -1;
        }
        int posFolder = fileName.indexOf("TcnFolder");
        if (posFolder < 0) {
            return -1;
        }
        String string = fileName.substring(posFolder);
        for (int i = 0; i < m_VideoImages_pathList.size(); i++) {
            if (m_VideoImages_pathList.get(i).contains(string)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 初始化
     */
    public void init() {
        // Guarded so that repeated surface callbacks, which call init when isInited is false, do
        // not rebuild the lists or replace the player.
        if (m_bIsInited) {
            return;
        }
        m_bIsInited = true;

        // The remote folder is chosen before any list is built, so all scans below use it.
        if (TcnShareUseData.getInstance().isAdvertRemoteOpen()) {
            m_strAdvertPath = "/TcnFolder/VideoAndImageRemote";
        }
        // The lists are built before MultiPlayer exists, so the refresh skips its seek reset but
        // still sends its first play command to whatever m_handler is set at that moment.
        setVideoAndImagePathList();
        if (null == m_MultiPlayer) {
            m_MultiPlayer = new MultiPlayer();
        }

        if (null == m_cEventHandler) {
            m_cEventHandler = new EventHandler();
        }
    }

    /**
     * 反初始化
     */
    public void deInit() {
        // Tears down the player and its listeners, empties both lists, cancels every pending
        // internal message, and resets counts, positions and the current url.
        if (null != m_MultiPlayer) {
            m_MultiPlayer.deInit();
            m_MultiPlayer = null;
        }
        if (null != m_VideoImages_pathList_given) {
            m_VideoImages_pathList_given.clear();
            m_VideoImages_pathList_given = null;
        }

        if (null != m_VideoImages_pathList) {
            m_VideoImages_pathList.clear();
            m_VideoImages_pathList = null;
        }

        if (null != m_cEventHandler) {
            // Passing null to removeCallbacksAndMessages removes all pending messages and posted
            // callbacks of that handler.
            m_cEventHandler.removeCallbacksAndMessages(null);
            m_cEventHandler = null;
        }
        m_bIsPlaying = false;
        m_VideoImages_Count = 0;
        m_VideoImages_Count_Given = 0;
        m_iPlayPos = 0;
        m_iPlayPos_Given = 0;
        m_MultiPlayer = null;

        m_strCutPlayFileUrl = null;
    }

    /**
     * 是否已经初始化
     */
    public boolean isInited() {
        return m_bIsInited;
    }

    /**
     * 获取广告文件路径
     */
    public String getAdvertPath() {
        // Built from the current m_strAdvertPath, so it follows the remote switch in init and any
        // directory given to refshVideoAndImagePathList.
        String strRoot = Utils.getExternalStorageDirectory();
        return strRoot + m_strAdvertPath;
    }

    /**
     * 获取广告文件路径列表
     */
    public List<String> getAdvertPathList() {
        // Returns the live list, so callers see later refreshes, including the in-place clear done
        // before each rescan.
        return m_VideoImages_pathList;
    }

    /**
     * 获取广告文件数量
     */
    public int getAdvertCount() {
        return m_VideoImages_Count;
    }

    /**
     * 发送具体时间开始错误消息播放下一个广告
     * @param time 多少秒
     */
    @Override
    void sendErrNext(int time){
        TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onError", "OnErrorListener()");
        // time is in seconds. For example, 3 queues MSG_VIDEO_ERROR_NEXT after 3000 ms, which
        // reports the current url to m_handler and advances to the next advert.
        TcnUtility.sendEmptyMessageDelayed(m_cEventHandler, EventHandler.MSG_VIDEO_ERROR_NEXT, time * 1000);
    }
    /**
     * The given list always comes from the fixed "/TcnFolder/VideoAndImage" folder, whatever
     * m_strAdvertPath is. It also resizes the m_bCanPlay array shared with the main list, so
     * whichever of this method and the main refresh runs last sets the array length.
     */
    private void getVideoAndImagePathGivenList() {
        String strRoot = Utils.getExternalStorageDirectory();
        String mPathGiven = strRoot + "/TcnFolder/VideoAndImage";
        TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "getVideoAndImagePathGivenList",
                "setVideoAndImagePathGivenList mPathGiven: " + mPathGiven);
        File mFileGiven = new File(mPathGiven);
        if (mFileGiven.exists() && mFileGiven.isDirectory()) {
            m_iPlayPos_Given = 0;
            // 重设列表
            m_VideoImages_pathList_given = Utils.getVideoAndImagePathFromUDisk(mPathGiven);
            if (null != m_VideoImages_pathList_given) {
                m_VideoImages_Count_Given = m_VideoImages_pathList_given.size();
                m_bCanPlay = new boolean[m_VideoImages_Count_Given];
            }
            // The player offset is reset only while the given folder is the active list. A
            // main-list video keeps its offset.
            if (m_bPlayGivenFolder) {
                if (null != m_MultiPlayer) {
                    m_MultiPlayer.setSeekPosition(0);
                }
            }
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "getVideoAndImagePathGivenList",
                    "setVideoAndImagePathGivenList m_VideoImages_Count_Given: " + m_VideoImages_Count_Given);
        } else {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "getVideoAndImagePathGivenList",
                    "setVideoAndImagePathGivenList file not exist");
        }
    }

    /**
     * 刷新广告文件列表
     */
    public void refshVideoAndImagePathList(String newAdDir) {
        // Switches to newAdDir and rebuilds the main list from position 0. A missing directory is
        // only logged, and the scan still runs. When nothing is found, the empty advert url from
        // AdpollControlMain is added so the list holds one entry. Finally, the command for the
        // first entry's kind is sent to m_handler.
        m_strAdvertPath = newAdDir;
        String strRoot = Utils.getExternalStorageDirectory();
        String mPath = strRoot + m_strAdvertPath;
        TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "refshVideoAndImagePathList", " mPath: " + mPath);
        File mFile = new File(mPath);
        if (null != m_VideoImages_pathList){
            m_VideoImages_pathList.clear();
        }
        if (!mFile.exists() || !mFile.isDirectory()) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "refshVideoAndImagePathList", " file not exist");
        }
        m_iPlayPos = 0;
        // 重设列表及数量
        m_VideoImages_pathList = Utils.getVideoAndImagePathFromUDisk(mPath);

        if(TcnConstant.TCN_ADMAINPlaytype[1].equals(TcnShareUseData.getInstance().getADMainPlaytype())){
            m_VideoImages_pathList =  TcnAdUtil.getActADList();
        }
        if(m_VideoImages_pathList == null || m_VideoImages_pathList.size() <1){
            m_VideoImages_pathList = Utils.getVideoAndImagePathFromUDisk(mPath);
        }

        if (null != m_VideoImages_pathList) {
            m_VideoImages_Count = m_VideoImages_pathList.size();
            if (m_VideoImages_Count == 0) {
                m_VideoImages_pathList.add(AdpollControlMain.getInstall().getEmptyUrl());
                m_VideoImages_Count = 1;
            }
            // One playable flag per entry. setCanPlay marks the slot for the current position
            // after each open or draw.
            m_bCanPlay = new boolean[m_VideoImages_Count];
        }
        // The offset is reset only when the main list is active, so a given-folder video in
        // progress keeps its resume point.
        if (!m_bPlayGivenFolder) {
            if (null != m_MultiPlayer) {
                m_MultiPlayer.setSeekPosition(0);
            }
        }

        if (null != m_VideoImages_pathList && m_VideoImages_pathList.size() > 0) {
            String temp = m_VideoImages_pathList.get(m_iPlayPos);
            // The flag is cleared before the command is sent. An entry that is neither video nor
            // image sends no command, so nothing starts for it.
            m_bIsPlaying = false;
            if (Utils.isTcnVideo(temp)) {
                TcnUtility.sendMsg(m_handler, m_iCmdPlayVideo, -1, -1, null);
            } else if (Utils.isTcnImage(temp)) {
                TcnUtility.sendMsg(m_handler, m_iCmdPlayImage, -1, -1, null);
            }

        }
        TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "refshVideoAndImagePathList",
                " m_VideoImages_Count: " + m_VideoImages_Count);
    }

    /**
     * 设置广告文件列表
     */
    private void setVideoAndImagePathList() {
        // Builds each list lazily, only when it is empty or its count is below 1. getUri calls
        // this on every request, so an empty main list causes a full refresh, including a play
        // command to m_handler, each time.
        if (m_bCanUseGivenFolder
                && (null == m_VideoImages_pathList_given || m_VideoImages_pathList_given.isEmpty() || m_VideoImages_Count_Given < 1)) {
            getVideoAndImagePathGivenList();
        }

        if (null == m_VideoImages_pathList || m_VideoImages_pathList.isEmpty() || m_VideoImages_Count < 1) {
            refshVideoAndImagePathList(m_strAdvertPath);
        }
    }

    /**
     * 移除播放消息
     */
    public void removePlayMessage() {
        // Cancels the play commands queued for the outside handler as well as every internal
        // timer, so nothing advances after a stop.
        TcnUtility.removeMessages(m_handler, m_iCmdPlayImage);
        TcnUtility.removeMessages(m_cEventHandler, EventHandler.MSG_IMAGE_SHOW_NEXT);
        TcnUtility.removeMessages(m_handler, m_iCmdPlayVideo);
        TcnUtility.removeMessages(m_cEventHandler, EventHandler.MSG_VIDEO_COMPLETION);
        TcnUtility.removeMessages(m_cEventHandler, EventHandler.MSG_VIDEO_ERROR_NEXT);
        TcnUtility.removeMessages(m_cEventHandler, EventHandler.MSG_VIDEO_SEEK_COMPLETE);
        TcnUtility.removeMessages(m_cEventHandler, EventHandler.MSG_PLAY_NEXT);
    }

    /**
     * 停止播放广告
     */
    public void stopPlayAdvert() {
        // Messages are cleared first so no queued event reopens a video after the stop. The
        // current video offset is saved as the seek position, and onPrepared applies it when a
        // video is next opened without a reset, such as from a new surface. The offset is 0 when
        // no player exists.
        removePlayMessage();
        if (null != m_MultiPlayer) {
            m_MultiPlayer.setSeekPosition(m_MultiPlayer.getCurrentPosition());
            m_MultiPlayer.stop();
        }
    }

    /**
     * 视频-创建
     *
     * @param holder     surface
     * @param width
     * @param height
     */
    public void onVideoSurfaceCreated(SurfaceHolder holder, int width, int height) {
        // The first surface callback performs initialization if nothing has done so yet.
        Log.i(TAG, "-------onVideoSurfaceCreated() ======.............");
        if (!isInited()) {
            init();
        }
        if (null == m_MultiPlayer) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onVideoSurfaceCreated",
                    "onVideoSurfaceCreated()");
            return;
        }
        // A repeated callback with the same holder is ignored, so the running video is not
        // reopened.
        if (holder == m_MultiPlayer.m_VideoSurfaceHolder) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onVideoSurfaceCreated",
                    "onVideoSurfaceCreated() is same");
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onVideoSurfaceCreated", "w: " + width + " h: " + height);
        // getUri supplies the entry at the current position, so playback resumes where the list
        // stands rather than at its start.
        m_MultiPlayer.onVideoSurfaceCreated(holder, getUri(), width, height);
    }

    /**
     * 视频-变化
     *
     * @param width
     * @param height
     */
    public void onVideoSurfaceChanged(int width, int height) {
        TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onVideoSurfaceChanged",
                "onVideoSurfaceChanged() w: " + width + " h: " + height);
        if (null == m_MultiPlayer) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onVideoSurfaceChanged",
                    "onVideoSurfaceChanged()");
            return;
        }
        m_MultiPlayer.onVideoSurfaceChanged(width, height);
    }

    /**
     * 视频-销毁
     *
     * @param holder surface
     */
    public void onVideoSurfaceDestroyed(SurfaceHolder holder) {
        if (null == m_MultiPlayer) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onVideoSurfaceDestroyed",
                    "onVideoSurfaceDestroyed()");
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onVideoSurfaceDestroyed",
                "-------onVideoSurfaceDestroyed() ======");
        m_MultiPlayer.onVideoSurfaceDestroyed(holder);
    }

    /**
     * 图片-创建
     *
     * @param holder surface
     * @param width
     * @param height
     */
    public void onImageSurfaceCreated(SurfaceHolder holder, int width, int height) {
        if (!isInited()) {
            init();
        }
        if (null == m_MultiPlayer) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onImageSurfaceCreated",
                    "onImageSurfaceCreated()");
            return;
        }

        if (holder == m_MultiPlayer.m_ImageSurfaceHolder) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onImageSurfaceCreated",
                    "onImageSurfaceCreated() is same");
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onImageSurfaceCreated",
                "-------onImageSurfaceCreated() ======");
        m_MultiPlayer.onImageSurfaceCreated(holder, getUri(), width, height);
    }

    /**
     * 图片-变化
     *
     * @param width
     * @param height
     */
    public void onImageSurfaceChanged(int width, int height) {
        TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onImageSurfaceChanged",
                "onImageSurfaceChanged() w: " + width + " h: " + height);
        if (null == m_MultiPlayer) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onImageSurfaceChanged",
                    "onImageSurfaceChanged()");
            return;
        }
        m_MultiPlayer.onImageSurfaceChanged(width, height);
    }

    /**
     * 图片-销毁
     *
     * @param holder surface
     */
    public void onImageSurfaceDestroyed(SurfaceHolder holder) {
        // In ad type TCN_ADTYPE[2], the image uri from getUri is handed to AdpollControlScree
        // before the surface is torn down.
        if (TcnConstant.TCN_ADTYPE[2].equals(TcnShareUseData.getInstance().getADtype())) {
            AdpollControlScree.getInstall().copyImgFile(getUri());
        }

        if (null == m_MultiPlayer) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onImageSurfaceDestroyed",
                    "onImageSurfaceChanged()");
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onImageSurfaceDestroyed",
                "-------onImageSurfaceChanged() ======");
        m_MultiPlayer.onImageSurfaceDestroyed(holder);
    }

    /**
     * 播放下一个广告
     */
    public void onPlayNext() {
        // Synchronized on the controller so that the position checks and increments below run one
        // caller at a time.
        synchronized (this) {
            // With show type 0, only board type DEVICE_CONTROL_TYPE[22] may advance, and every
            // other board returns here.
            if (TcnShareUseData.getInstance().getADShowType() == 0) {
                String boardType = TcnShareUseData.getInstance().getBoardType();
                if (!TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType)) {
                    TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onPlayNext", "错误 getADShowType==0");
                    return;
                }
            }
            // Removes the duration watchdog that onPrepared queued, so a completion and the
            // watchdog together do not advance twice.
            TcnUtility.removeMessages(m_cEventHandler, EventHandler.MSG_PLAY_NEXT);
            if (null == m_MultiPlayer) {
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onPlayNext",
                        "onPlayNext() m_MultiPlayer is null, return.");
                return;
            }
            String strUri = null;
            if (m_bPlayGivenFolder) {
                if (null == m_VideoImages_pathList_given) {
                    TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onPlayNext",
                            "onPlayNext() m_VideoImages_pathList_given is null.");
                    return;
                }

                // A position at or beyond the list size returns without playing anything.
                if (m_iPlayPos_Given >= m_VideoImages_pathList_given.size()) {
                    TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onPlayNext",
                            "onPlayNext() m_iPlayPos_Given: " + m_iPlayPos_Given + " m_VideoImages_pathList.size(): " + m_VideoImages_pathList.size());
                    return;
                }

                // Walks the given list to its end and then falls back to the main list at index 0.
                // For example, with 3 given entries the position goes 0, 1, 2, and after 2 the
                // first main entry plays.
                if (m_iPlayPos_Given < m_VideoImages_Count_Given - 1) {
                    m_iPlayPos_Given++;
                    strUri = m_VideoImages_pathList_given.get(m_iPlayPos_Given);
                } else {
                    m_bPlayGivenFolder = false;
                    m_iPlayPos = 0;
                    if (null != m_VideoImages_pathList) {
                        strUri = m_VideoImages_pathList.get(m_iPlayPos);
                    }
                }
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onPlayNext",
                        "onPlayNext() m_iPlayPos_Given: " + m_iPlayPos_Given + " m_VideoImages_Count_Given: " + m_VideoImages_Count_Given);
            } else {
                if (null == m_VideoImages_pathList) {
                    TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onPlayNext", "onPlayNext() m_VideoImages_pathList is null.");
                    return;
                }

                if (m_iPlayPos >= m_VideoImages_pathList.size()) {
                    TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onPlayNext",
                            "onPlayNext() m_iPlayPos: " + m_iPlayPos + " m_VideoImages_pathList.size(): " + m_VideoImages_pathList.size());
                    return;
                }
                // Wraps around. With 4 entries, position 3 goes back to 0. In loop mode the
                // position stays and the same entry repeats.
                if (!m_bLoopPlayback) {
                    if (m_iPlayPos < m_VideoImages_Count - 1) {
                        m_iPlayPos++;
                    } else {
                        m_iPlayPos = 0;
                    }
                }
                strUri = m_VideoImages_pathList.get(m_iPlayPos);
                // May move m_iPlayPos further on to skip barred entries, and returns null when
                // every entry is barred.
                strUri = getVaildAdvert(strUri);
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onPlayNext",
                        "onPlayNext() m_iPlayPos: " + m_iPlayPos + " strUri: " + strUri);
            }
            // A null uri is stored as the current url and setUri returns at once, so this call
            // schedules no further step.
            m_strCutPlayFileUrl = strUri;
            m_MultiPlayer.setSeekPosition(0);
            m_MultiPlayer.setUri(strUri);
        }
    }

    /**
     * 播放指定文件
     *
     */
    public void PlayNextFile(String path) {
        // Only records the path in wageFilePath, which getUri returns in ad type TCN_ADTYPE[2]. It
        // starts no playback itself. An empty path, or the same image again, leaves the field
        // unchanged.
        TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "PlayNextFile",
                "PlayNextFile  strUri: " + path);

        if (!TextUtils.isEmpty(path)) {
            if(path.equals(wageFilePath) && TcnUtility.isTcnImage(wageFilePath)){
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "PlayNextFile", "PlayNextFile  wageFilePath ");
                return;
            }else{
                wageFilePath = path;
            }
        }
    }

    /**
     * 取得有效广告
     * @param path 播放路径
     * @return 广告播放路径
     */
    private String getVaildAdvert(String path){
        // Asks TcnAdvertControl whether the file name is barred from main play. If it is, the
        // method steps forward cyclically up to m_VideoImages_Count times and returns the first
        // allowed entry. For example, with 3 entries and position 0 barred, it tries 1, 2 and then
        // 0. When all are barred it returns null, and the position ends where that walk ends.
        if(!TcnAdvertControl.getInstance().isCannotPlayMain(getFileName(path))){
            return path;
        }
        for (int i = 0; i < m_VideoImages_Count; i++) {
            if (m_iPlayPos < m_VideoImages_Count - 1) {
                m_iPlayPos++;
            } else {
                m_iPlayPos = 0;
            }
            if(!TcnAdvertControl.getInstance().isCannotPlayMain(getFileName(m_VideoImages_pathList.get(m_iPlayPos)))){
                return  m_VideoImages_pathList.get(m_iPlayPos);
            }
        }
        return  null;
    }

    /**
     * 取得广告文件名
     * @param path 播放路径
     * @return 播放文件名
     */
    private String getFileName(String path){
        // Returns the text after the last slash: "/a/b/c.mp4" gives "c.mp4". A path with no slash,
        // or with one only at index 0, is returned whole if it is a video or image, and otherwise
        // gives null.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int pos = path.lastIndexOf("/");
        if (pos < 1) {
            if (Utils.isTcnVideo(path) || Utils.isTcnImage(path)) {
                return path;
            }
            return null;
        }
        if (pos > 0) {
            return path.substring(pos + 1);
        }
        return null;
    }

    public void setVolume(float left, float right) {
        if (null != m_MultiPlayer) {
            m_MultiPlayer.setVolume(left, right);
        }
    }

    /**
     * For a video it asks the MediaPlayer. For an image it reports the m_bIsPlaying flag. For any
     * other or null uri, and for any exception such as an out-of-range position, it returns false.
     */
    public boolean isPlaying() {
        boolean bPlaying = false;
        if (null == m_MultiPlayer) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "isPlaying", "....isPlaying() m_MultiPlayer is null");
            return false;
        }
        String strUri = null;
        try {
            if (m_bPlayGivenFolder) {
                if (null != m_VideoImages_pathList_given) {
                    strUri = m_VideoImages_pathList_given.get(m_iPlayPos_Given);
                }
            } else if (null != m_VideoImages_pathList) {
                strUri = m_VideoImages_pathList.get(m_iPlayPos);
            }
            if (Utils.isTcnVideo(strUri)) {
                bPlaying = m_MultiPlayer.isPlaying();
            } else if (Utils.isTcnImage(strUri)) {
                bPlaying = m_bIsPlaying;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bPlaying;
    }

    /**
     * 取得当前播放路径
     */
    public String getUri() {
        // In ad type TCN_ADTYPE[2] the lists are not used: it returns wageFilePath or the empty
        // advert url. Otherwise it ensures the lists exist and returns the entry at the active
        // position. In given-folder mode an out-of-range position gives null. In main mode it is
        // reset instead, so a size of 2 with position 5 returns the first entry.
        if (TcnConstant.TCN_ADTYPE[2].equals(TcnShareUseData.getInstance().getADtype())) {
            if (!TextUtils.isEmpty(wageFilePath)) {
                return wageFilePath;
            }
            return AdpollControlMain.getInstall().getEmptyUrl();
        }
        setVideoAndImagePathList();
        String strUri;
        if (m_bPlayGivenFolder) {
            if (null == m_VideoImages_pathList_given || m_VideoImages_pathList_given.size() <= m_iPlayPos_Given) {
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "getUri",
                        "m_VideoImages_pathList_given: " + m_VideoImages_pathList_given + " m_iPlayPos_Given: " + m_iPlayPos_Given);
                return null;
            }
            strUri = m_VideoImages_pathList_given.get(m_iPlayPos_Given);
        } else {
            if (null == m_VideoImages_pathList) {
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "getUri", "m_VideoImages_pathList is null");
                return null;
            }
            if (m_VideoImages_pathList.size() <= 0) {
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "getUri", "m_VideoImages_pathList is empty");
                return null;
            }
            if (m_VideoImages_pathList.size() <= m_iPlayPos) {
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "getUri",
                        "m_VideoImages_pathList: " + m_VideoImages_pathList + " m_iPlayPos: " + m_iPlayPos);
                m_iPlayPos = 0;
            }
            strUri = m_VideoImages_pathList.get(m_iPlayPos);
        }
        return strUri;
    }

    /**
     * Marks the current entry of the active list as playable or not. A null array or an index
     * beyond its length is ignored. After play(loop, fileUrl) the array has one slot, so only
     * position 0 is recorded.
     */
    private void setCanPlay(boolean b) {
        if (m_bPlayGivenFolder) {
            if (null != m_bCanPlay && m_bCanPlay.length > m_iPlayPos_Given) {
                m_bCanPlay[m_iPlayPos_Given] = b;
            }
        } else if (null != m_bCanPlay && m_bCanPlay.length > m_iPlayPos) {
            m_bCanPlay[m_iPlayPos] = b;
        }
    }

    /**
     * True when the array is null, empty or all false, and false as soon as one entry is marked
     * playable.
     */
    private boolean isAllPlayFail() {
        if (null == m_bCanPlay) {
            return true;
        }
        for (int i = 0; i < m_bCanPlay.length; i++) {
            if (m_bCanPlay[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Created in init with the no-argument Handler constructor, so it runs on the Looper of the
     * thread that called init. Every case that advances calls onPlayNext on that thread.
     */
    private class EventHandler extends android.os.Handler {
        public static final int MSG_VIDEO_COMPLETION   = 11;
        public static final int MSG_VIDEO_ERROR_NEXT   = 12;
        public static final int MSG_VIDEO_SEEK_COMPLETE   = 13;
        public static final int MSG_IMAGE_SHOW_NEXT    = 15;
        public static final int MSG_PLAY_NEXT          = 157;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_VIDEO_COMPLETION:
                    // At the last given-folder entry it sends message 64 to m_handler and does not
                    // advance. In every other case it reports the finished url with message 65 and
                    // then advances.
                    if (m_bPlayGivenFolder) {
                        if (m_iPlayPos_Given >= m_VideoImages_Count_Given - 1) {
                            if (null != m_handler) {
                                m_handler.sendEmptyMessage(64);
                            }
                        } else {
                            TcnUtility.sendMsg(m_handler, 65, -1, -1, m_strCutPlayFileUrl);
                            onPlayNext();
                        }
                    } else {
                        TcnUtility.sendMsg(m_handler, 65, -1, -1, m_strCutPlayFileUrl);
                        onPlayNext();
                    }
                    break;
                case MSG_VIDEO_ERROR_NEXT:
                    TcnUtility.sendMsg(m_handler, 65, -1, -1, m_strCutPlayFileUrl);
                    onPlayNext();
                    break;
                case MSG_VIDEO_SEEK_COMPLETE:
                    TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "EventHandler",
                            "msg.arg1: " + msg.arg1 + " m_iPlayPos: " + m_iPlayPos);
                    // arg1 carries the position at the time the seek finished. If the list has
                    // moved on since, the message is stale and ignored.
                    if (msg.arg1 == m_iPlayPos) {
                        // 播下一个
                        onPlayNext();
                    }
                    break;
                case MSG_IMAGE_SHOW_NEXT:
                    // In ad type TCN_ADTYPE[2] the image timer does not advance, because images
                    // there change only through play or PlayNextFile.
                    if (TcnConstant.TCN_ADTYPE[2].equals(TcnShareUseData.getInstance().getADtype())) {
                        break;
                    }
                    if (m_bPlayGivenFolder) {
                        if (m_iPlayPos_Given >= m_VideoImages_Count_Given - 1) {
                            if (null != m_handler) {
                                m_handler.sendEmptyMessage(64);
                            }
                        } else {
                            TcnUtility.sendMsg(m_handler, 65, -1, -1, m_strCutPlayFileUrl);
                            onPlayNext();
                        }
                    } else {
                        TcnUtility.sendMsg(m_handler, 65, -1, -1, m_strCutPlayFileUrl);
                        onPlayNext();
                    }
                    break;
                case MSG_PLAY_NEXT:
                    onPlayNext();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Owns the single MediaPlayer and both surface holders. Any existing player is released before
     * a new one is created, and the saved seek offset carries a resume point from teardown to the
     * next prepare.
     */
    private class MultiPlayer {

        private int m_iWidthVideo  = 0;
        private int m_iHeightVideo = 0;

        private int m_iWidthImage  = 0;
        private int m_iHeightImage = 0;

        private SurfaceHolder m_VideoSurfaceHolder = null;
        private SurfaceHolder m_ImageSurfaceHolder = null;

        private MediaPlayer m_MediaPlayer = null;
        /**
         * Offset in milliseconds that onPrepared applies. 0 means start from the beginning, and
         * seekTo clears it after use.
         */
        private int         m_SeekWhenPrepared = 0;  // recording the seek
        // position while
        // preparing

        private boolean m_isPrePlayVideo = false;

        /**
         * Checked by play() and showImage: while set, a prepared video is not started and images
         * are not drawn.
         */
        private boolean m_bForbiddenPlay = false;

        /**
         * An image uri only forwards the image command to m_handler, and the holder is not kept. A
         * video uri keeps the holder and size, marks the video side as last created, filters out
         * barred entries and opens the video. Any other uri just clears the playing flag.
         */
        public void onVideoSurfaceCreated(SurfaceHolder holder, String strUri, int width, int height) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onVideoSurfaceCreated",
                    "onVideoSurfaceCreated() uri: " + strUri + " w: " + width + " h: " + height);

            if (null == strUri) {
                return;
            }

            if (Utils.isTcnImage(strUri)) {
                TcnUtility.sendMsg(m_handler, m_iCmdPlayImage, -1, -1, null);
            } else if (Utils.isTcnVideo(strUri)) {
                m_VideoSurfaceHolder = holder;

                m_iWidthVideo = width;
                m_iHeightVideo = height;
                m_isPrePlayVideo = true;
                strUri = getVaildAdvert(strUri);
                setUri(strUri);
            } else {
                m_bIsPlaying = false;
            }
        }

        public void onVideoSurfaceChanged(int width, int height) {
            m_iWidthVideo = width;
            m_iHeightVideo = height;
        }

        public void onVideoSurfaceDestroyed(SurfaceHolder holder) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onVideoSurfaceDestroyed",
                    "onVideoSurfaceDestroyed()");
            // The offset is saved only when a player exists and is past 0, so an offset saved
            // earlier is not overwritten with 0.
            if (null != m_MediaPlayer && m_MediaPlayer.getCurrentPosition() > 0) {
                m_SeekWhenPrepared = m_MediaPlayer.getCurrentPosition();
            }
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onVideoSurfaceDestroyed",
                    "onVideoSurfaceDestroyed() m_SeekWhenPrepared: " + m_SeekWhenPrepared);

            // Pending video commands and completion messages are removed before the player is
            // released, so none of them acts on a player that no longer exists.
            TcnUtility.removeMessages(m_handler, m_iCmdPlayVideo);
            TcnUtility.removeMessages(m_cEventHandler, EventHandler.MSG_VIDEO_COMPLETION);
            release();
            m_VideoSurfaceHolder = null;
        }

        public void onImageSurfaceCreated(SurfaceHolder holder, String strUri, int width, int height) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onImageSurfaceCreated",
                    "onImageSurfaceCreated() uri: " + strUri);

            if (null == strUri) {
                return;
            }

            if (Utils.isTcnVideo(strUri)) {
                TcnUtility.sendMsg(m_handler, m_iCmdPlayVideo, -1, -1, null);
            } else if (Utils.isTcnImage(strUri)) {
                m_ImageSurfaceHolder = holder;

                m_iWidthImage = width;
                m_iHeightImage = height;
                m_isPrePlayVideo = false;
                strUri = getVaildAdvert(strUri);
                setUri(strUri);
            } else {
                m_bIsPlaying = false;
            }
        }

        public void onImageSurfaceChanged(int width, int height) {
            m_iWidthImage = width;
            m_iHeightImage = height;
        }

        /**
         * No player is involved for images, so only the image timers and pending commands are
         * cancelled and the holder is dropped.
         */
        public void onImageSurfaceDestroyed(SurfaceHolder holder) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onImageSurfaceDestroyed",
                    "onImageSurfaceDestroyed()");

            TcnUtility.removeMessages(m_handler, m_iCmdPlayImage);
            TcnUtility.removeMessages(m_cEventHandler, EventHandler.MSG_IMAGE_SHOW_NEXT);
            m_ImageSurfaceHolder = null;
        }

        /*
         * 保存视频显示用的SurfaceHolder
         */
        public void setVideoSurfaceHolder(SurfaceHolder holder) {
            if (holder == m_VideoSurfaceHolder) {
                return;
            }
            m_VideoSurfaceHolder = holder;
        }

        /*
         * 加载要播放的视频，同时使用MediaPlayer的setDataSource（）方法来加载将要播放
         * 的视频文件，使用MediaPlayer的setDisplay（Holder）来设置显示的句柄
         */
        public void setUri(String strUri) {
            if (null == strUri) {
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "setUri", "setUri() uri is null");
                return;
            }
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "setUri",
                    "setURI() uri: " + strUri + " m_isPrePlayVideo: " + m_isPrePlayVideo);

            // The uri is posted through SendMsgUtil in a VendEventInfo as m_lParam4, with 2101 for
            // a video and 2102 for anything else. This happens even when the uri is only forwarded
            // to m_handler rather than played here.
            VendEventInfo vendEventInfo = new VendEventInfo();
            vendEventInfo.m_lParam4 = strUri;
            if (Utils.isTcnVideo(strUri)) {
                // m_isPrePlayVideo records which surface was created last: true after the video
                // surface, false after the image surface. A uri of the other kind is not drawn
                // here. It is handed to m_handler as m_iCmdPlayVideo for video or m_iCmdPlayImage for image.
                if (m_isPrePlayVideo) {
                    openVideo(strUri);
                } else {
                    TcnUtility.sendMsg(m_handler, m_iCmdPlayVideo, -1, -1, null);
                }
                SendMsgUtil.postValue(2101, vendEventInfo);
            } else {
                // Moving to a non-video uri drops any saved video resume offset.
                m_SeekWhenPrepared = 0;
                if (m_isPrePlayVideo) {
                    TcnUtility.sendMsg(m_handler, m_iCmdPlayImage, -1, -1, null);
                } else {
                    showImage(strUri);
                }
                SendMsgUtil.postValue(2102, vendEventInfo);

            }
        }

        /**
         * 打开广告
         */
        private void openVideo(String strUri) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "openVideo", "openVideo() uri: " + strUri);
            if (null == strUri) {
                return;
            }
            if (!Utils.isTcnVideo(strUri)) {
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "openVideo",
                        "openVideo() is not video, return.");
                return;
            }
            if (null == m_VideoSurfaceHolder) {
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "openVideo",
                        "openVideo(), m_VideoSurfaceHolder is null, return.");
                return;
            }
            // The flag is set before preparing, and the old player is released so only one exists.
            // prepareAsync returns at once and onPrepared starts playback later. setCanPlay marks
            // the entry once preparation has been requested, not once it succeeds.
            m_bIsPlaying = true;
            release();
            m_strCutPlayFileUrl = strUri;
            try {
                m_MediaPlayer = new MediaPlayer();

                m_MediaPlayer.setOnPreparedListener(m_PreparedListener);
                m_MediaPlayer.setOnCompletionListener(m_CompletionListener);
                m_MediaPlayer.setOnErrorListener(m_ErrorListener);
                m_MediaPlayer.setOnSeekCompleteListener(m_SeekCompleteListener);
                m_MediaPlayer.setOnVideoSizeChangedListener(m_SizeChangedListener);

                m_MediaPlayer.setDataSource(strUri);
                m_MediaPlayer.setDisplay(m_VideoSurfaceHolder);

                m_MediaPlayer.setScreenOnWhilePlaying(true);
                // 开始播放
                m_MediaPlayer.prepareAsync();
                setCanPlay(true);
            } catch (IOException ex) {
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "openVideo",
                        "openVideo() IOException ex: " + ex);

                setCanPlay(false);
                m_bIsPlaying = false;

                m_strCutPlayFileUrl = "";
                m_ErrorListener.onError(m_MediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                return;
            } catch (IllegalArgumentException ex) {
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "openVideo",
                        "openVideo() IllegalArgumentException ex: " + ex);

                setCanPlay(false);
                m_bIsPlaying = false;

                m_strCutPlayFileUrl = "";
                m_ErrorListener.onError(m_MediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                return;
            }
        }

        public void showImage(String strUri) {
            // The path is recorded before any check, so a null or non-image uri still replaces
            // wageFilePath.
            wageFilePath = strUri;
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "showImage",
                    "showImage() uri: " + strUri);
            if (null == strUri) {
                return;
            }
            if (!Utils.isTcnImage(strUri)) {
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "showImage",
                        "showImage() is not image, return.");
                return;
            }
            if (null == m_ImageSurfaceHolder) {
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "showImage",
                        "showImage(), m_ImageSurfaceHolder is null, return.");
                return;
            }

            if (m_bForbiddenPlay) {
                m_bIsPlaying = false;
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "showImage", "showImage() ForbiddenPlay");
                return;
            }
            m_strCutPlayFileUrl = strUri;
            setCanPlay(true);
            drawImage(m_iWidthImage, m_iHeightImage, m_ImageSurfaceHolder, strUri);

            // 发送显示图片消息，延迟发送
            if (null != m_cEventHandler) {
                // The timer is set only when the list has more than one entry, so a single image
                // stays until something else changes it. For example, showtime 0 with a configured
                // interval of 10 schedules the next step after 10000 ms.
                if (m_VideoImages_Count > 1) {
                    TcnUtility.removeMessages(m_cEventHandler, EventHandler.MSG_IMAGE_SHOW_NEXT);
                    if (m_iImageShowTime > 1) {
                        TcnUtility.sendMsgDelayed(m_cEventHandler, EventHandler.MSG_IMAGE_SHOW_NEXT, -1, (m_iImageShowTime * 1000), null);
                    } else {
                        TcnUtility.sendMsgDelayed(m_cEventHandler, EventHandler.MSG_IMAGE_SHOW_NEXT, -1, (TcnShareUseData.getInstance().getImagePlayIntervalTime() * 1000),
                                null);
                    }
                }
            }
        }

        /**
         * Listeners are detached from the current player and their fields nulled before stop
         * releases it, so no late callback reaches this object.
         */
        public void deInit() {
            if (null != m_MediaPlayer) {
                m_MediaPlayer.setOnPreparedListener(null);
                m_MediaPlayer.setOnCompletionListener(null);
                m_MediaPlayer.setOnErrorListener(null);
                m_MediaPlayer.setOnSeekCompleteListener(null);
                m_MediaPlayer.setDisplay(null);
            }

            m_PreparedListener = null;
            m_CompletionListener = null;
            m_ErrorListener = null;
            m_SeekCompleteListener = null;
            m_SizeChangedListener = null;

            m_VideoSurfaceHolder = null;

            stop();
        }

        /**
         * Unlike stop, this keeps m_VideoSurfaceHolder, which is why openVideo uses it before
         * attaching a new player to the same surface.
         */
        private void release() {
            if (null != m_MediaPlayer) {
                m_MediaPlayer.stop();
                m_MediaPlayer.reset();
                m_MediaPlayer.release();
                m_MediaPlayer = null;
            }
        }

        /**
         * 0 when no player exists, so stopPlayAdvert then saves an offset of 0.
         */
        public int getCurrentPosition() {
            if (null == m_MediaPlayer) {
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "getCurrentPosition", "getCurrentPosition()");
                return 0;
            }
            return m_MediaPlayer.getCurrentPosition();
        }

        public void setForbiddenPlay(boolean b) {
            m_bForbiddenPlay = b;
            if (m_bForbiddenPlay) {
                if (Utils.isTcnVideo(getUri())) {
                    pause();
                } else {
                    // Forbidding a video pauses the player and clears the playing flag; otherwise the player is
                    // paused if it is playing. Lifting the ban sends the video or image command to m_handler,
                    // depending on the current uri.
                    if (isPlaying()) {
                        pause();
                    }
                }
            } else {
                if (Utils.isTcnVideo(getUri())) {
                    TcnUtility.sendMsg(m_handler, m_iCmdPlayVideo, -1, -1, null);
                } else if (Utils.isTcnImage(getUri())) {
                    TcnUtility.sendMsg(m_handler, m_iCmdPlayImage, -1, -1, null);
                }
            }
        }

        public boolean isForbiddenPlay() {
            return m_bForbiddenPlay;
        }

        public void setVolume(float left, float right) {
            if (null != m_MediaPlayer) {
                m_MediaPlayer.setVolume(left, right);
            }
        }

        public boolean isPlaying() {
            if (null == m_MediaPlayer) {
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "isPlaying", "isPlaying() m_MediaPlayer is null");
                return false;
            }
            return m_MediaPlayer.isPlaying();
        }

        public void play() {
            if (null == m_MediaPlayer) {
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "play", "play() m_MediaPlayer is null");
                return;
            }
            if (m_bForbiddenPlay) {
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "play", "play() ForbiddenPlay");
                return;
            }
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "play", "play()");
            m_MediaPlayer.start();
        }

        /**
         * The playing flag is cleared even when no player exists, so an image also reads as not
         * playing after a pause.
         */
        public void pause() {
            m_bIsPlaying = false;
            if (null == m_MediaPlayer) {
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "pause", "pause() m_MediaPlayer is null");
                return;
            }
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "pause", "pause()");
            if (m_MediaPlayer.isPlaying()) {
                m_MediaPlayer.pause();
            }
        }

        /**
         * The saved offset is cleared once applied, so it resumes only the next prepare.
         */
        public void seekTo(int msec) {
            if (null == m_MediaPlayer) {
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "seekTo", "seekTo()");
                return;
            }
            m_MediaPlayer.seekTo(msec);
            m_SeekWhenPrepared = 0;
        }

        public void setSeekPosition(int msec) {
            // Takes effect at the next onPrepared, not on the running video.
            m_SeekWhenPrepared = msec;
        }

        /*
         * 停止播放，随即释放MediaPlayer的资源
         */
        public void stop() {
            if (null != m_MediaPlayer) {
                m_MediaPlayer.stop();
                m_MediaPlayer.release();
                m_MediaPlayer = null;
                m_VideoSurfaceHolder = null;
            }
        }

        public boolean isOriginalShow() {
            return m_bIsOriginalShow;
        }

        public void setOriginalShow(boolean b) {
            m_bIsOriginalShow = b;
        }

        /**
         * Applies any saved offset, starts playback unless forbidden, and queues MSG_PLAY_NEXT
         * with arg1 1 at duration plus 2000 ms as a fallback advance. For example, a 30000 ms
         * video advances at 32000 ms if no completion arrives first. Because onPlayNext removes
         * this message, only one advance happens.
         */
        private MediaPlayer.OnPreparedListener m_PreparedListener = new MediaPlayer.OnPreparedListener() {
            /**
             * 当MediaPlayer对象调用prepare( )方法后会执行该方法
             */
            @Override
            public void onPrepared(MediaPlayer mp) {
                int mCurrent = mp.getDuration();
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "OnPreparedListener",
                        " m_SeekWhenPrepared: " + m_SeekWhenPrepared + " " + mCurrent);
                if (m_SeekWhenPrepared != 0) {
                    seekTo(m_SeekWhenPrepared);
                }

                play();

                TcnUtility.removeMessages(m_cEventHandler, EventHandler.MSG_PLAY_NEXT);
                TcnUtility.sendMsgDelayed(m_cEventHandler, EventHandler.MSG_PLAY_NEXT, 1, (mCurrent + 2000), "");
            }
        };

        /**
         * Completion is posted rather than handled here, so the advance runs on the EventHandler
         * thread.
         */
        private MediaPlayer.OnCompletionListener m_CompletionListener = new MediaPlayer.OnCompletionListener() {
            /**
             * 当前播放结束后
             */
            @Override
            public void onCompletion(MediaPlayer mp) {
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "OnCompletionListener",
                        "OnCompletionListener() m_iPlayPos: " + m_iPlayPos);
                //播放下一个视频
                TcnUtility.sendEmptyMsg(m_cEventHandler, EventHandler.MSG_VIDEO_COMPLETION);
            }
        };

        /**
         * Returning true tells MediaPlayer the error is handled, so it does not also call the
         * completion listener, and only the delayed error message advances the list, after 3000
         * ms.
         */
        private MediaPlayer.OnErrorListener m_ErrorListener = new MediaPlayer.OnErrorListener() {
            /**
             * 当一个错误发生时将调用.
             *
             * @param mp       the MediaPlayer the error pertains to
             * @param what     the type of error that has occurred
             * @param extra    an extra code, specific to the error
             * @return True if the method handled the error, false if it didn't.
             */
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "onError", "OnErrorListener()");
                //播放下一个视频
                TcnUtility.sendEmptyMessageDelayed(m_cEventHandler,EventHandler.MSG_VIDEO_ERROR_NEXT, 3*1000);
                return true;
            }
        };

        /**
         * If the player is still stopped after a seek, for example while playback is forbidden,
         * MSG_VIDEO_SEEK_COMPLETE is queued for 2000 ms later with the current position. The
         * handler advances only if that position has not changed in the meantime.
         */
        private MediaPlayer.OnSeekCompleteListener m_SeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "OnSeekCompleteListener",
                        "m_iPlayPos: " + m_iPlayPos + " isPlaying: " + m_MediaPlayer.isPlaying());
                if (!m_MediaPlayer.isPlaying()) {
                    TcnUtility.removeMessages(m_cEventHandler, EventHandler.MSG_VIDEO_SEEK_COMPLETE);
                    TcnUtility.sendMsgDelayed(m_cEventHandler, EventHandler.MSG_VIDEO_SEEK_COMPLETE, m_iPlayPos, 2000, null);
                }
            }
        };

        /**
         * Forwards the new video width and height as arg1 and arg2 of message 237, together with
         * the current url.
         */
        private MediaPlayer.OnVideoSizeChangedListener m_SizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int i, int i1) {
                TcnLog.getInstance().LoggerInfo("ComponentAdvert", TAG, "onVideoSizeChanged", "i: " + i + " i1: " + i1);
                TcnUtility.sendMsg(m_handler, 237, i, i1, m_strCutPlayFileUrl);
            }
        };
    }

    private class DrawImageThread extends Thread {
        private SurfaceHolder mHolder;
        public String mPath = null;

        public DrawImageThread(SurfaceHolder holder, String path) {
            mHolder = holder;
            mPath = path;
        }

        @Override
        public void run() {
            super.run();
        }
    }

    /**
     * Sends message 240 to the outside handler with both arguments 0 and the uri as its object.
     */
    public void sendIcon(String uri) {
        TcnUtility.sendMsg(m_handler, 240, 0,0,uri);
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    /**
     * All play commands and event reports from this class go to this handler, so it should be set
     * before init or the first surface callback.
     */
    public void setHandler(Handler handler) {
        m_handler = handler;
    }
}
