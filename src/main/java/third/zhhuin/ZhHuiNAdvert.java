/*
 * Keeps two advert folders on external storage in step with a marketing server. After a delayed
 * start it posts the machine number, reads the returned advert list and optional default files,
 * and handles each entry in one of two ways: it downloads the entry's files into the main or
 * standby folder, or it falls back to a default file. Local files that are not listed, or that
 * have a wrong MD5, are deleted, and the UI is asked to refresh the folder. Per-type maps from MD5
 * to a done flag track progress, and failed downloads are retried through AdvertHandler after 25
 * seconds. The outcome is reported back by event number.
 */
package third.zhhuin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.Utils;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.Response;

/**
 * Used as a single shared instance. initialize must run before any retry is scheduled, because
 * handleUpload and handleUploadDeaultAd post to m_AdvertHandler, which is only created there.
 */
public class ZhHuiNAdvert {
    /**
     * Message codes handled by AdvertHandler: the delayed first request, a retry of a pushed
     * advert file, and a retry of a default file.
     */
    private static final int CMD_DELAY_10S_INIT = 0;
    private static final int CMD_DOWNLOAD_ADVERT = 1;
    private static final int CMD_DOWNLOAD_ADVERT_DEFAULT = 2;
    private static final String ADVERT_TYPE_1_PATH = "/mnt/sdcard/TcnFolder/ImageScreen/";//1.待机广告
    private static final String ADVERT_TYPE_2_PATH = "/mnt/sdcard/TcnFolder/VideoAndImageAd/";//2.主广告
    /**
     * Advert type values from the server. Type 1 is paired with ADVERT_TYPE_1_PATH and type 2 with
     * ADVERT_TYPE_2_PATH wherever a folder is chosen. Any other type matches neither branch.
     */
    private static final int ADVERT_TYPE_STANDBY = 1;
    private static final int ADVERT_TYPE_MAIN_AD = 2;

    private static final String TAG = "ZhHuiNAdvert";

    /**
     * Static, so the single instance and every download callback share one handler.
     * m_AdvertHandler stays null until initialize runs.
     */
    private static ZhHuiNAdvert m_Instance;
    private static Handler m_WorkHandler;
    private static Handler m_AdvertHandler;
    private Context m_context = null;
    //对应ADVERT_TYPE_2_PATH
    private HashMap<String, Boolean> m_downloadMapAdType0 = new HashMap<>();
    //对应ADVERT_TYPE_1_PATH
    private HashMap<String, Boolean> m_downloadMapAdType1 = new HashMap<>();
    /**
     * Becomes true after the first response that carries a Code. Until then a non-zero Code is not
     * shown on the UI.
     */
    private boolean isAdvertRequested = false;

    /**
     * Lazily creates the single instance. It is synchronized so that two first callers cannot
     * create two instances.
     */
    public static synchronized ZhHuiNAdvert getInstance() {
        if (m_Instance == null) {
            m_Instance = new ZhHuiNAdvert();
        }
        return m_Instance;
    }

    /**
     * 初始化接口,在应用启动的时候就启动
     *
     * @param context
     * @param workHandler
     */
    public void initialize(Context context, Handler workHandler) {
        m_context = context;
        m_WorkHandler = workHandler;
        // A Handler built without a Looper binds to the calling thread's Looper, so initialize
        // must be called on a thread that has one.
        m_AdvertHandler = new AdvertHandler();
        // The first request waits 10 * 1000L = 10000 ms; then AdvertHandler's CMD_DELAY_10S_INIT
        // case calls reqAdvert.
        m_AdvertHandler.sendEmptyMessageDelayed(CMD_DELAY_10S_INIT, 10 * 1000L);
    }

    /**
     * 请求远程广告接口(正常后台推送广告)
     */
    public void reqAdvert() {
        // The endpoint is rebuilt on each call from the stored IP address, so a changed address is
        // used by the next request. Only the machine number is sent in the body.
        StringBuffer sb = new StringBuffer();
        sb.append("http://");
        sb.append(TcnShareUseData.getInstance().getIPAddress());
        sb.append(":");
        sb.append("83");
        sb.append("/Marketingcenter/EventProcessing");
        final String url = sb.toString();
        final JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("machineNo", TcnShareUseData.getInstance().getMachineID());
        TcnVendIF.getInstance().LoggerInfo(TAG, "reqAdvert() url " + url + " mJsonObject " + mJsonObject);
        YsHttp.getInstance().httpRequestJson(url, mJsonObject, new YsHttpListener() {

            @Override
            public void onFailure(IOException e, HashMap mHashMap) {
                TcnVendIF.getInstance().LoggerError(TAG, "reqAdvert onFailure e: " + e.toString());
                String errMsg = "请求失败，请检查网络 " + e.toString();
                // Network failures reach the UI every time, unlike non-zero Codes, whose first
                // occurrence is suppressed.
                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1L, errMsg, null, null, null, null);
            }

            @Override
            public void onResponse(Response response, HashMap mHashMap) {
                try {
                    String result = response.body().string();
                    TcnVendIF.getInstance().LoggerInfo(TAG, "reqAdvert onResponse result: " + result);
                    // A body that is not a JSON object throws here and ends in the outer catch,
                    // which only logs it.
                    JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();

                    if (!jsonObject.has("Code")) {
                        TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1L, "缺少Code字段", null, null, null, null);
                        return;
                    }
                    int code = TcnUtility.getJsonDataAsInt(jsonObject, "Code");
                    String errMsg = TcnUtility.getJsonString(jsonObject, "ErrMsg");
                    // A non-zero Code still marks the first poll as done, so only the very first
                    // error is swallowed. For example, Code 5 with an empty ErrMsg on a later poll
                    // shows the text followed by 5.
                    if (code != 0) {
                        //避免第一轮轮询报错,影响正常分发广告流程
                        if (isAdvertRequested) {
                            if (TextUtils.isEmpty(errMsg)) {
                                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1L, "错误Code为" + code, null, null, null, null);
                            } else {
                                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1L, errMsg, null, null, null, null);
                            }
                        }
                        isAdvertRequested = true;
                        return;
                    }

                    isAdvertRequested = true;

                    // This point is reached only after Code was 0, so a missing Data is always
                    // shown on the UI.
                    if (!jsonObject.has("Data")) {
                        TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1L, "无数据", null, null, null, null);
                        return;
                    }
                    JsonObject jsonObjectData = jsonObject.getAsJsonObject("Data");
                    List<DefaultAdvertInfo> defaultFileInfos = null;
                    Gson gson = new Gson();
                    // DefaultFile is optional. A parse failure leaves defaultFileInfos null, which
                    // means disabled adverts are skipped and an empty AdvertList changes nothing
                    // on disk.
                    if (jsonObjectData.has("DefaultFile")) {
                        try {
                            JsonArray defaultFileArray = TcnUtility.getJsonDataAsJsonArray(jsonObjectData, "DefaultFile");
                            if (defaultFileArray != null) {
                                Type type = new TypeToken<List<DefaultAdvertInfo>>() {
                                }.getType();
                                defaultFileInfos = gson.fromJson(defaultFileArray, type);
                            }
                        } catch (Exception mException) {
                            //解析失败则不使用默认广告
                        }
                    }

                    //准备广告列表数据
                    JsonArray jsonArray = TcnUtility.getJsonDataAsJsonArray(jsonObjectData, "AdvertList");
                    // With no advert list, each default entry is applied to its folder without an
                    // AdvertInfo. Nothing is reported to the server, and a failed default download
                    // is not retried (see handleUploadDeaultAd).
                    if (jsonArray == null || jsonArray.isJsonNull() || jsonArray.size() == 0) {
                        TcnVendIF.getInstance().LoggerInfo(TAG, "reqAdvert jsonArray == null jsonObjectData: " + jsonObjectData);
                        //走默认广告
                        if (defaultFileInfos == null) {
                            return;
                        }
                        for (DefaultAdvertInfo defaultFileInfo : defaultFileInfos) {
                            if (defaultFileInfo.getAdvertType() == ADVERT_TYPE_STANDBY) {
                                checkFileDisableWithDefaultAd(ADVERT_TYPE_1_PATH, null, defaultFileInfo);
                            } else if (defaultFileInfo.getAdvertType() == ADVERT_TYPE_MAIN_AD) {
                                checkFileDisableWithDefaultAd(ADVERT_TYPE_2_PATH, null, defaultFileInfo);
                            }
                        }
                        return;
                    }
                    // A null parse result is skipped. An element that makes Gson throw ends the
                    // whole loop in the outer catch.
                    for (JsonElement element2 : jsonArray) {
                        AdvertInfo advertInfo = gson.fromJson(element2, AdvertInfo.class);
                        if (advertInfo == null) {
                            continue;
                        }
                        TcnVendIF.getInstance().LoggerInfo(TAG, "reqAdvert advertInfo: " + advertInfo);
                        // Only IsEnable equal to 1 downloads the pushed files. Any other value,
                        // when DefaultFile was given, replaces the folder content with the first
                        // default of the same type, or empties the folder when no default of that
                        // type exists.
                        if (advertInfo.getIsEnable() == 1) {
                            //下载
                            handleDownloadAdvert(advertInfo);
                        } else {
                            //广告不可用则使用默认广告
                            if (defaultFileInfos == null) {
                                continue;
                            }
                            if (advertInfo.getAdvertType() == ADVERT_TYPE_MAIN_AD) {
                                DefaultAdvertInfo defaultFile_t2 = null;
                                // The literal 2 here and 1 below equal ADVERT_TYPE_MAIN_AD and
                                // ADVERT_TYPE_STANDBY. Only the first matching default is used.
                                for (DefaultAdvertInfo tmp : defaultFileInfos) {
                                    if (tmp.getAdvertType() == 2) {
                                        defaultFile_t2 = tmp;
                                        break;
                                    }
                                }

                                // defaultFile_t2 may still be null here, in which case
                                // checkFileDisableWithDefaultAd removes the main folder's content.
                                checkFileDisableWithDefaultAd(ADVERT_TYPE_2_PATH, advertInfo, defaultFile_t2);
                            } else if (advertInfo.getAdvertType() == ADVERT_TYPE_STANDBY) {
                                DefaultAdvertInfo defaultFile_t1 = null;
                                for (DefaultAdvertInfo tmp : defaultFileInfos) {
                                    if (tmp.getAdvertType() == 1) {
                                        defaultFile_t1 = tmp;
                                        break;
                                    }
                                }
                                checkFileDisableWithDefaultAd(ADVERT_TYPE_1_PATH, advertInfo, defaultFile_t1);
                            }
                        }
                    }
                } catch (Exception e) {
                    TcnVendIF.getInstance().LoggerError(TAG, "reqAdvert onResponse Exception e = " + e.getMessage());
                }
            }
        });
    }


    /**
     * 上报广告下载结果接口
     */
    public void reqReportDownloadResult(boolean isSuccess, String eventNo) {
        // Without an event number there is nothing to report against, so no request is made.
        if (TextUtils.isEmpty(eventNo)) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("http://");
        sb.append(TcnShareUseData.getInstance().getIPAddress());
        sb.append(":");
        sb.append("83");
        sb.append("/Marketingcenter/ReprotRequest");
        final String url = sb.toString();
        final JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("machineNo", TcnShareUseData.getInstance().getMachineID());
        mJsonObject.addProperty("eventNo", eventNo);
        mJsonObject.addProperty("isSuccess", isSuccess);
        TcnVendIF.getInstance().LoggerInfo(TAG, "reqReportDownloadResult mJsonObject= " + mJsonObject);
        YsHttp.getInstance().httpRequestJson(url, mJsonObject, new YsHttpListener() {

            @Override
            public void onFailure(IOException e, HashMap mHashMap) {
                TcnVendIF.getInstance().LoggerError(TAG, "reqReportDownloadResult onFailure e= " + e.getMessage());
            }

            @Override
            public void onResponse(Response response, HashMap mHashMap) {
                try {
                    String result = response.body().string();
                    TcnVendIF.getInstance().LoggerInfo(TAG, "reqReportDownloadResult onResponse result: " + result);
                    // The parsed object is discarded. Parsing only turns a non-JSON reply into a
                    // logged exception.
                    new JsonParser().parse(result).getAsJsonObject();
                } catch (Exception e) {
                    TcnVendIF.getInstance().LoggerError(TAG, "reqReportDownloadResult onResponse e: " + e);
                }
            }
        });
    }

    /**
     * Runs on the Looper of the thread that called initialize. It serves the first request and all
     * delayed retries; retry messages carry the attempt count in arg1 and the advert in obj.
     */
    private class AdvertHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int nCmdID = msg.what;
            switch (nCmdID) {
                case CMD_DOWNLOAD_ADVERT:
                    // A count above 3 means the retries are used up. For example, a message with
                    // arg1 4 reports failure for the event instead of downloading again.
                    final int currentDownloadCount = msg.arg1;
                    final AdvertInfo advertInfo = (AdvertInfo) msg.obj;
                    if (advertInfo == null) {
                        return;
                    } else if (advertInfo.getFileInfo() == null || advertInfo.getFileInfo().isEmpty()) {
                        return;
                    } else if (currentDownloadCount > 3) {//下载重试超过3次则上报失败
                        reqReportDownloadResult(false, advertInfo.getEventNo());
                        return;
                    }
                    String saveDirPath1 = null;
                    if (advertInfo.getAdvertType() == ADVERT_TYPE_MAIN_AD) {
                        saveDirPath1 = ADVERT_TYPE_2_PATH;
                    } else if (advertInfo.getAdvertType() == ADVERT_TYPE_STANDBY) {
                        saveDirPath1 = ADVERT_TYPE_1_PATH;
                    }
                    TcnVendIF.getInstance().LoggerInfo(TAG, "CMD_DOWNLOAD_ADVERT advertInfo: " + advertInfo);
                    // Only the first file is downloaded. Retry adverts built by
                    // getUnDownLoadAdvertInfo carry a one-file list, so this is the file that was
                    // pending.
                    final AdvertInfo.FileInfo mFileInfo = advertInfo.getFileInfo().get(0);
                    YsAdDownload.getInstance().downloadFile(currentDownloadCount, 0,
                            advertInfo.getFileInfo().get(0).getDownloadUrl(),
                            advertInfo.getFileInfo().get(0).getFileMD5(), saveDirPath1, new YsDownLoadListener() {

                                @Override
                                public void onFailure(int currentDownloadCount,
                                                      int type, String flag, String error_msg, HashMap mHashMap) {
                                    TcnVendIF.getInstance().LoggerError(TAG, "CMD_DOWNLOAD_ADVERT onFailure flag: " + flag
                                            + " errMsg: " + error_msg + " currentDownloadCount: " + currentDownloadCount);
                                    // Progress goes to the map of the advert's own type: type 2
                                    // uses m_downloadMapAdType0 and type 1 uses
                                    // m_downloadMapAdType1, the same pairing handleDownloadAdvert
                                    // sets up.
                                    if (advertInfo.getAdvertType() == ADVERT_TYPE_MAIN_AD) {
                                        handleUpload(false, currentDownloadCount, advertInfo, mFileInfo, m_downloadMapAdType0);
                                    } else if (advertInfo.getAdvertType() == ADVERT_TYPE_STANDBY) {
                                        handleUpload(false, currentDownloadCount, advertInfo, mFileInfo, m_downloadMapAdType1);
                                    }
                                }

                                @Override
                                public void onSuccess(int currentDownloadCount,
                                                      int type, String flag, File filePath, HashMap mHashMap) {
                                    TcnVendIF.getInstance().LoggerInfo(TAG, "CMD_DOWNLOAD_ADVERT onSuccess flag: " + flag + " type: " + type + " currentDownloadCount: " + currentDownloadCount);
                                    if (advertInfo.getAdvertType() == ADVERT_TYPE_MAIN_AD) {
                                        // Marks the entry keyed by the listener's flag. The maps
                                        // are keyed by MD5, so a flag that is not one of the file
                                        // MD5s adds a new entry instead of completing a pending
                                        // one.
                                        m_downloadMapAdType0.put(flag, true);
                                        handleUpload(true, currentDownloadCount, advertInfo, mFileInfo, m_downloadMapAdType0);
                                    } else if (advertInfo.getAdvertType() == ADVERT_TYPE_STANDBY) {
                                        m_downloadMapAdType1.put(flag, true);
                                        handleUpload(true, currentDownloadCount, advertInfo, mFileInfo, m_downloadMapAdType1);
                                    }
                                }
                            });
                    break;
                case CMD_DELAY_10S_INIT:
                    //第一次进入主动请求一次
                    reqAdvert();
                    break;
                case CMD_DOWNLOAD_ADVERT_DEFAULT:
                    final int currentCount = msg.arg1;
                    // A default retry carries both objects, so the report can use the pushed
                    // advert's event number while the file comes from the default entry.
                    final AdvertInfoAll advertInfoAll = (AdvertInfoAll) msg.obj;
                    // A missing advert, missing default or null message drops the retry silently,
                    // with no failure report.
                    if (advertInfoAll == null) {
                        return;
                    } else if (advertInfoAll.getAdvertInfo() == null) {
                        return;
                    } else if (advertInfoAll.getDefaultAdvertInfo() == null) {
                        return;
                    } else if (currentCount > 3) {//下载重试超过3次则上报失败
                        reqReportDownloadResult(false, advertInfoAll.getAdvertInfo().getEventNo());
                        return;
                    }

                    String saveDirPath = null;
                    // Here the folder follows the default entry's type, not the pushed advert's
                    // type.
                    if (advertInfoAll.getDefaultAdvertInfo().getAdvertType() == ADVERT_TYPE_MAIN_AD) {
                        saveDirPath = ADVERT_TYPE_2_PATH;
                    } else if (advertInfoAll.getDefaultAdvertInfo().getAdvertType() == ADVERT_TYPE_STANDBY) {
                        saveDirPath = ADVERT_TYPE_1_PATH;
                    }
                    TcnVendIF.getInstance().LoggerInfo(TAG, "CMD_DOWNLOAD_ADVERT_DEFAULT downloadFile getDownloadUrl: " + advertInfoAll.getDefaultAdvertInfo().getDownloadUrl() + " getFileMD5: " + advertInfoAll.getDefaultAdvertInfo().getFileMD5());
                    YsAdDownload.getInstance().downloadFile(currentCount, 0, advertInfoAll.getDefaultAdvertInfo().getDownloadUrl(), advertInfoAll.getDefaultAdvertInfo().getFileMD5(), saveDirPath, new YsDownLoadListener() {

                        @Override
                        public void onFailure(int currentDownloadCount,
                                              int type, String flag, String error_msg, HashMap mHashMap) {
                            TcnVendIF.getInstance().LoggerError(TAG, "CMD_DOWNLOAD_ADVERT_DEFAULT onFailure flag: " + flag + " errMsg: " + error_msg + " currentDownloadCount: " + currentDownloadCount);
                            // The last argument mirrors the download result, so a failure goes to
                            // the retry path and a success to the success report.
                            handleUploadDeaultAd(false, currentDownloadCount, advertInfoAll.getAdvertInfo(), advertInfoAll.getDefaultAdvertInfo(), false);
                        }

                        @Override
                        public void onSuccess(int currentDownloadCount,
                                              int type, String flag, File filePath, HashMap mHashMap) {
                            TcnVendIF.getInstance().LoggerInfo(TAG, "CMD_DOWNLOAD_ADVERT_DEFAULT onSuccess flag: " + flag + " type: " + type + " currentDownloadCount: " + currentDownloadCount);
                            handleUploadDeaultAd(true, currentDownloadCount, advertInfoAll.getAdvertInfo(), advertInfoAll.getDefaultAdvertInfo(), true);
                        }
                    });
                    break;
            }

        }
    }

    private String getFileName(String url) {
        String result = null;
        int position = url.lastIndexOf("/");
        if (position > 0) {
            result = url.substring(position + 1);
        } else {
            return null;
        }
        return result;
    }

    /**
     * Handles one enabled advert. It records the advert's files as pending and clears stray files
     * from the type's folder. It then marks files already present with the right MD5 as done and
     * downloads the rest, and each download result goes through handleUpload.
     */
    private void handleDownloadAdvert(final AdvertInfo advertInfo) {
        TcnVendIF.getInstance().LoggerInfo(TAG, "handleDownloadAdvert advertInfo " + advertInfo);
        List<AdvertInfo.FileInfo> mFileInfos = advertInfo.getFileInfo();
        // An enabled advert with no files only triggers a folder refresh. Stray files are not
        // removed on this path.
        if (mFileInfos == null || mFileInfos.isEmpty()) {
            if (advertInfo.getAdvertType() == ADVERT_TYPE_MAIN_AD) {
                TcnVendIF.getInstance().reqAdvertRefsh("/TcnFolder/VideoAndImageAd");
            } else if (advertInfo.getAdvertType() == ADVERT_TYPE_STANDBY) {
                TcnVendIF.getInstance().reqAdvertRefsh("/TcnFolder/ImageScreen");
            }
            return;
        }
        if (advertInfo.getAdvertType() == ADVERT_TYPE_MAIN_AD) {
            // The map is rebuilt for each advert, so a second enabled advert of the same type in
            // one response drops the first advert's entries.
            m_downloadMapAdType0.clear();
            for (AdvertInfo.FileInfo f : mFileInfos) {
                // Files without an MD5 are kept out of the map and skipped below, so such files
                // are never downloaded into the main folder.
                if (!TextUtils.isEmpty(f.getFileMD5())) {
                    m_downloadMapAdType0.put(f.getFileMD5(), false);
                }
            }
            // Cleanup runs before any download so that files already matching the list are kept
            // and only stale ones are removed. A refresh is requested only if something was
            // deleted.
            if (checkFile(ADVERT_TYPE_2_PATH, mFileInfos)) {
                TcnVendIF.getInstance().reqAdvertRefsh("/TcnFolder/VideoAndImageAd");
            }
            for (final AdvertInfo.FileInfo info : mFileInfos) {
                if (TextUtils.isEmpty(info.getFileMD5())) {
                    continue;
                }
                // Every entry starts as false, so success is reported here only when the file
                // being confirmed is the last one still pending. For example, three files already
                // on disk with IsReport 1 give a single report, on the third.
                if (ZhHuiNUtils.isFileExistAndMd5OK(ADVERT_TYPE_2_PATH, getFileName(info.getDownloadUrl()), info.getFileMD5())) {
                    m_downloadMapAdType0.put(info.getFileMD5(), true);
                    if (isAllTrue(m_downloadMapAdType0) && advertInfo.getIsReport() == 1) {
                        reqReportDownloadResult(true, advertInfo.getEventNo());
                    }
                    continue;
                }

                // A file that needs downloading starts at attempt 1. The count the listener passes
                // back is what handleUpload compares against 3.
                m_downloadMapAdType0.put(info.getFileMD5(), false);
                TcnVendIF.getInstance().LoggerInfo(TAG, "handleDownloadAdvert MAIN_AD downloadFile getDownloadUrl: " + info.getDownloadUrl());
                YsAdDownload.getInstance().downloadFile(1, 0,
                        info.getDownloadUrl(),
                        info.getFileMD5(), ADVERT_TYPE_2_PATH, new YsDownLoadListener() {

                            @Override
                            public void onFailure(int currentDownloadCount,
                                                  int type, String flag, String error_msg, HashMap mHashMap) {
                                TcnVendIF.getInstance().LoggerInfo(TAG, "handleDownloadAdvert MAIN_AD downloadFile onFailure currentDownloadCount: " + currentDownloadCount + " flag: " + flag);
                                handleUpload(false, currentDownloadCount, advertInfo, info, m_downloadMapAdType0);
                            }

                            @Override
                            public void onSuccess(int currentDownloadCount,
                                                  int type, String flag, File filePath, HashMap mHashMap) {
                                TcnVendIF.getInstance().LoggerInfo(TAG, "handleDownloadAdvert MAIN_AD downloadFile onSuccess currentDownloadCount: " + currentDownloadCount + " flag: " + flag);
                                m_downloadMapAdType0.put(flag, true);
                                handleUpload(true, currentDownloadCount, advertInfo, info, m_downloadMapAdType0);
                                TcnVendIF.getInstance().reqAdvertRefsh("/TcnFolder/VideoAndImageAd");
                            }
                        });
            }
        } else if (advertInfo.getAdvertType() == ADVERT_TYPE_STANDBY) {
            // Unlike the main branch, entries are added for every file, including one with an
            // empty MD5.
            m_downloadMapAdType1.clear();
            for (AdvertInfo.FileInfo f : mFileInfos) {
                m_downloadMapAdType1.put(f.getFileMD5(), false);
            }
            if (checkFile(ADVERT_TYPE_1_PATH, mFileInfos)) {
                TcnVendIF.getInstance().reqAdvertRefsh("/TcnFolder/ImageScreen");
            }
            for (final AdvertInfo.FileInfo info : mFileInfos) {
                // Same check-then-download flow as the main branch, using m_downloadMapAdType1 and
                // ADVERT_TYPE_1_PATH.
                if (ZhHuiNUtils.isFileExistAndMd5OK(ADVERT_TYPE_1_PATH, getFileName(info.getDownloadUrl()), info.getFileMD5())) {
                    m_downloadMapAdType1.put(info.getFileMD5(), true);
                    if (isAllTrue(m_downloadMapAdType1) && advertInfo.getIsReport() == 1) {
                        reqReportDownloadResult(true, advertInfo.getEventNo());
                    }
                    continue;
                }

                m_downloadMapAdType1.put(info.getFileMD5(), false);
                TcnVendIF.getInstance().LoggerInfo(TAG, "handleDownloadAdvert STANDBY downloadFile getDownloadUrl: " + info.getDownloadUrl());
                YsAdDownload.getInstance().downloadFile(1, 0,
                        info.getDownloadUrl(),
                        info.getFileMD5(), ADVERT_TYPE_1_PATH, new YsDownLoadListener() {

                            @Override
                            public void onFailure(int currentDownloadCount,
                                                  int type, String flag, String error_msg, HashMap mHashMap) {
                                TcnVendIF.getInstance().LoggerInfo(TAG, "handleDownloadAdvert STANDBY downloadFile onFailure currentDownloadCount: " + currentDownloadCount + " flag: " + flag);
                                handleUpload(false, currentDownloadCount, advertInfo, info, m_downloadMapAdType1);
                            }

                            @Override
                            public void onSuccess(int currentDownloadCount,
                                                  int type, String flag, File filePath, HashMap mHashMap) {
                                TcnVendIF.getInstance().LoggerInfo(TAG, "handleDownloadAdvert STANDBY downloadFile onSuccess currentDownloadCount: " + currentDownloadCount + " flag: " + flag);
                                m_downloadMapAdType1.put(flag, true);
                                handleUpload(true, currentDownloadCount, advertInfo, info, m_downloadMapAdType1);
                            }
                        });
            }
        }
    }

    //删除目录中不属于当前广告列表或MD5不符的文件
    private boolean checkFile(String dirPath, List<AdvertInfo.FileInfo> list) {
        // Returns true when at least one file was actually deleted; callers use this to decide
        // whether to refresh.
        boolean flag = false;
        // A null listFiles result or any other exception lands in the catch and returns flag as
        // set so far.
        try {
            File dir = new File(dirPath);

            if (dir.exists() && dir.isDirectory()) {
                File[] f = dir.listFiles();
                List<File> list1 = new ArrayList<>();
                // A file is kept only when its name equals the last URL segment of some entry and
                // its MD5 matches that entry. Everything else, subfolders included, is collected
                // for deletion.
                for (int i = 0; i < f.length; i++) {
                    boolean hasFlag = false;
                    File file = f[i];
                    for (AdvertInfo.FileInfo info : list) {
                        String dName = getFileName(info.getDownloadUrl());
                        if (file.getName().equals(dName)) {
                            if (ZhHuiNUtils.isFileMd5OK(file, info.getFileMD5())) {
                                hasFlag = true;
                                break;
                            }
                        }
                    }
                    if (!hasFlag) {
                        list1.add(file);
                    }
                }

                int size = list1.size();
                for (int i = 0; i < size; i++) {
                    File file = list1.get(i);
                    // delete() sits before the ||, so every collected file is attempted even after
                    // an earlier success has set flag.
                    flag = file.delete() || flag;
                }
            }
        } catch (Exception e) {
            //do nothing
        }
        return flag;
    }

    /**
     * 添加默认广告
     *
     * @param dirPath
     * @param advertInfo
     * @param defaultFileInfo
     */
    private void checkFileDisableWithDefaultAd(final String dirPath, final AdvertInfo advertInfo, final DefaultAdvertInfo defaultFileInfo) {
        // With no default for this type, the whole folder is removed through the one-argument
        // deleteAllFile and the UI is asked to refresh.
        if (defaultFileInfo == null) {
            deleteAllFile(dirPath);
            TcnVendIF.getInstance().reqAdvertRefsh(dirPath);
            return;
        }
        // Only the default's file name survives the cleanup. Its MD5 is checked next, so a
        // same-named file with other content is not taken as present and a download is started.
        String finalFileName = getFileName(defaultFileInfo.getDownloadUrl());
        //删除目录中除默认广告文件外的所有文件
        if (deleteAllFile(dirPath, finalFileName)) {
            TcnVendIF.getInstance().reqAdvertRefsh(dirPath);
        }
        //是否目前不需要做什么了,直接判断已经存在
        if (ZhHuiNUtils.isFileExistAndMd5OK(dirPath, finalFileName, defaultFileInfo.getFileMD5())) {
            // A pushed advert is reported as done only when IsReport is 1. With a null advert, as
            // in the empty-list case, nothing is reported.
            if (advertInfo == null || advertInfo.getIsReport() != 1) {
                //do nothing
            } else {
                reqReportDownloadResult(true, advertInfo.getEventNo());
            }
            return;
        }

        //没有发现存在,那么开始下载
        TcnVendIF.getInstance().LoggerInfo(TAG, "checkFileDisableWithDefaultAd downloadFile getDownloadUrl: " + defaultFileInfo.getDownloadUrl() + " getFileMD5: " + defaultFileInfo.getFileMD5());
        // Starts at attempt 1. Later attempts go through handleUploadDeaultAd and
        // CMD_DOWNLOAD_ADVERT_DEFAULT.
        YsAdDownload.getInstance().downloadFile(1, 0, defaultFileInfo.getDownloadUrl(), defaultFileInfo.getFileMD5(), dirPath, new YsDownLoadListener() {

            @Override
            public void onFailure(int currentDownloadCount,
                                  int type, String flag, String error_msg, HashMap mHashMap) {
                TcnVendIF.getInstance().LoggerError(TAG, "checkFileDisableWithDefaultAd onFailure flag: " + flag
                        + " errMsg: " + error_msg + " currentDownloadCount: " + currentDownloadCount);
                handleUploadDeaultAd(false, currentDownloadCount, advertInfo, defaultFileInfo, false);
            }

            @Override
            public void onSuccess(int currentDownloadCount,
                                  int type, String flag, File filePath, HashMap mHashMap) {
                TcnVendIF.getInstance().LoggerInfo(TAG, "checkFileDisableWithDefaultAd onSuccess flag: " + flag + " type: " + type + " currentDownloadCount: " + currentDownloadCount);
                handleUploadDeaultAd(true, currentDownloadCount, advertInfo, defaultFileInfo, true);
            }

        });

    }

    //删除所有文件
    private boolean deleteAllFile(String path) {
        // Returns true whenever no exception escapes, even if nothing could be deleted.
        boolean result = false;
        if (path == null) {
            return result;
        }
        File fp = null;
        try {
            fp = new File(path);
            deleteDirAndFile(fp);
            result = true;
        } catch (Exception throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    /**
     * Deletes depth-first and stops at the first failure. A directory holding one file gives true
     * once both are gone, but an empty directory returns false without being deleted.
     */
    private boolean deleteDirAndFile(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                String cfs[] = file.list();
                if (cfs != null && cfs.length >= 1) {
                    for (int n = 0; n < cfs.length; n++) {
                        File cf = new File(file, cfs[n]);
                        if (!deleteDirAndFile(cf)) {
                            return false;
                        }
                    }
                    return file.delete();
                } else {
                    return false;
                }
            } else {
                return file.delete();
            }
        } else {
            return false;
        }
    }

    /**
     * A key that does not start with the external storage directory is placed under it with a '/'
     * in between. The absolute folder constants are used unchanged only when that directory is
     * /mnt/sdcard.
     */
    private boolean deleteAllFile(String key, String noDeleteFileName) {
        boolean result = false;
        if (key == null || noDeleteFileName == null) {
            return result;
        }
        try {
            String path = Utils.getExternalStorageDirectory();
            if (!key.startsWith(path)) {
                key = path + "/" + key;
            }

            File dir = new File(key);
            if (!dir.exists()) {
                return false;
            }

            if (dir.isFile()) {
                return false;
            }
            if (!dir.isDirectory()) {
                return result;
            }

            File[] f = dir.listFiles();
            if (f == null || f.length == 0) {
                return false;
            }

            int size = f.length;
            boolean deleteFlag = false;
            // Subdirectories get one delete attempt and are skipped. Every other file except
            // noDeleteFileName is deleted, and deleteFlag becomes true as soon as such a delete is
            // attempted, whatever delete() returned.
            for (int i = 0; i < size; i++) {
                File file = f[i];
                try {
                    if (file.isDirectory()) {
                        file.delete();
                        continue;
                    }
                    if (file.getName().equals(noDeleteFileName)) {
                        continue;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    // An exception stops the loop, and the result keeps whatever deleteFlag held
                    // at that point.
                    break;
                }
                try {
                    file.delete();
                    deleteFlag = true;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    deleteFlag = true;
                    break;
                }
            }
            result = deleteFlag;
        } catch (Exception throwable) {
            throwable.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Returns true for an empty map, since no entry is false. For example, {a:true, b:false} gives
     * false and {} gives true, which is why main-ad files without an MD5, never put in the map,
     * cannot hold back the success report.
     */
    private boolean isAllTrue(HashMap<String, Boolean> map) {
        if (map == null) {
            return false;
        }
        boolean result = false;
        Set<String> keys = map.keySet();
        for (String key : keys) {
            if (map.get(key) == false) {
                return result;
            }
        }
        result = true;
        return result;
    }

    /**
     * Chooses what to retry after one file's result. When nothing is pending it returns the
     * original advert. Otherwise it copies the advert's id, type, flags and event number into a
     * new AdvertInfo, whose file list is just fileInfo when that file's MD5 is still pending.
     * HashMap key order is unspecified, so the order in which pending keys are examined is not
     * fixed.
     */
    private AdvertInfo getUnDownLoadAdvertInfo(AdvertInfo advertInfo, AdvertInfo.FileInfo fileInfo, HashMap<String, Boolean> map) {
        AdvertInfo result = null;
        if (isAllTrue(map)) {
            return advertInfo;
        }
        Set<String> keys = map.keySet();
        for (String key : keys) {
            if (map.get(key) == false) {
                AdvertInfo mAdvertInfo = new AdvertInfo();
                mAdvertInfo.setPushAdvertId(advertInfo.getPushAdvertId());
                mAdvertInfo.setAdvertType(advertInfo.getAdvertType());
                mAdvertInfo.setIsEnable(advertInfo.getIsEnable());
                mAdvertInfo.setIsReport(advertInfo.getIsReport());
                mAdvertInfo.setEventNo(advertInfo.getEventNo());
                if (key.equals(fileInfo.getFileMD5())) {
                    List<AdvertInfo.FileInfo> fileInfos = new ArrayList<>();
                    fileInfos.add(fileInfo);
                    mAdvertInfo.setFileInfo(fileInfos);
                    result = mAdvertInfo;
                    break;
                } else {
                    List<AdvertInfo.FileInfo> fileInfos = mAdvertInfo.getFileInfo();
                    if (fileInfos != null && fileInfos.size() >= 2) {
                        for (AdvertInfo.FileInfo file : fileInfos) {
                            if (!key.equals(file.getFileMD5())) {
                                List<AdvertInfo.FileInfo> fInfos = new ArrayList<>();
                                fInfos.add(file);
                                mAdvertInfo.setFileInfo(fInfos);
                                result = mAdvertInfo;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 上传广告信息
     *
     * @param isSuccess    是否下载成功
     * @param currentCount 当前下载次数
     * @param advertInfo   广告信息
     * @param fileInfo     待下载
     * @param downloadMap  待下载的列表
     */
    private void handleUpload(boolean isSuccess, int currentCount,
                              AdvertInfo advertInfo, AdvertInfo.FileInfo fileInfo,
                              HashMap<String, Boolean> downloadMap) {
        // A successful file always refreshes its folder, even while other files are still pending.
        if (isSuccess) {
            if (advertInfo.getAdvertType() == ADVERT_TYPE_MAIN_AD) {
                TcnVendIF.getInstance().reqAdvertRefsh(ADVERT_TYPE_2_PATH);
            } else if (advertInfo.getAdvertType() == ADVERT_TYPE_STANDBY) {
                TcnVendIF.getInstance().reqAdvertRefsh(ADVERT_TYPE_1_PATH);
            }
        }
        // Reporting goes by the whole map, not the single file. Once all entries are true, success
        // is reported regardless of IsReport; otherwise a count above 3 reports failure for the
        // advert.
        if (isAllTrue(downloadMap)) {
            reqReportDownloadResult(true, advertInfo.getEventNo());
        } else if (currentCount > 3) {
            reqReportDownloadResult(false, advertInfo.getEventNo());
        } else {
            AdvertInfo mAdvertInfo = getUnDownLoadAdvertInfo(advertInfo, fileInfo, downloadMap);
            if (mAdvertInfo == null) {
                return;
            }
            List<AdvertInfo.FileInfo> mFileInfos = mAdvertInfo.getFileInfo();
            if (mFileInfos == null || mFileInfos.isEmpty()) {
                return;
            }
            // typhoid carries the next attempt number only when the retry targets the same file.
            // For example, a failure at count 3 schedules arg1 4, and the handler then reports
            // failure. A retry of a different file starts from 0.
            int typhoid = 0;
            if (fileInfo.getFileMD5().equals(mFileInfos.get(0).getFileMD5())) {
                typhoid = currentCount + 1;
            }
            // The retry runs 25000 ms later on AdvertHandler as CMD_DOWNLOAD_ADVERT, with
            // AdvertHandler reading the count from arg1 and the advert from obj.
            TcnUtility.sendMsgDelayed(m_AdvertHandler, CMD_DOWNLOAD_ADVERT, typhoid, mAdvertInfo.getAdvertType(), 25000L, mAdvertInfo);
        }
    }


    /**
     * 上传默认广告信息
     *
     * @param isSuccess
     * @param currentCount    当前次数
     * @param info            可能需要下发重试的广告信息
     * @param defaultFileInfo 需要下发的默认广告
     * @param flag            默认文件是否下载成功
     */
    private void handleUploadDeaultAd(boolean isSuccess, int currentCount, AdvertInfo info, DefaultAdvertInfo defaultFileInfo, Boolean flag) {
        // With no pushed advert (a default applied because the list was empty), only a successful
        // download causes a refresh. There is no report and no retry.
        if (info == null) {
            if (defaultFileInfo == null) {
                return;
            } else if (isSuccess) {
                if (defaultFileInfo.getAdvertType() == ADVERT_TYPE_MAIN_AD) {
                    TcnVendIF.getInstance().reqAdvertRefsh(ADVERT_TYPE_2_PATH);
                } else if (defaultFileInfo.getAdvertType() == ADVERT_TYPE_STANDBY) {
                    TcnVendIF.getInstance().reqAdvertRefsh(ADVERT_TYPE_1_PATH);
                }
                return;
            }
            return;
        }

        if (isSuccess) {
            if (info.getAdvertType() == ADVERT_TYPE_MAIN_AD) {
                TcnVendIF.getInstance().reqAdvertRefsh(ADVERT_TYPE_2_PATH);
            } else if (info.getAdvertType() == ADVERT_TYPE_STANDBY) {
                TcnVendIF.getInstance().reqAdvertRefsh(ADVERT_TYPE_1_PATH);
            }
        }
        // Both callers pass flag equal to isSuccess, so a success reports at once and a failure
        // falls through to the count check.
        if (flag) {
            reqReportDownloadResult(true, info.getEventNo());
        } else if (currentCount > 3) {
            reqReportDownloadResult(false, info.getEventNo());
        } else {
            //默认广告执行重试
            AdvertInfoAll advertInfoAll = new AdvertInfoAll();
            advertInfoAll.setAdvertInfo(info);
            advertInfoAll.setDefaultAdvertInfo(defaultFileInfo);
            // For example, a failure at count 1 is rescheduled with arg1 2 after 25000 ms. Counts
            // keep rising until this method or the handler sees a value above 3 and reports
            // failure.
            TcnUtility.sendMsgDelayed(m_AdvertHandler, CMD_DOWNLOAD_ADVERT_DEFAULT, currentCount + 1, defaultFileInfo.getAdvertType(), 25000L, advertInfoAll);
        }
    }
}
