/*
 * Downloads an update JSON file and APK files over one shared OkHttp client. The JSON path reports
 * straight to a DownloadListener, while the APK path turns each stage into an integer code that
 * setProgress posts to SelfChecker's handler. An APK run is download, then a two-second pause,
 * then saveApkFile, which streams the body to disk and, unless cancelled, installs it. The node of
 * the latest download is kept so cancelCurrentTask and showQYinstallResult can act on it later,
 * and network callbacks run on OkHttp's worker threads.
 */
package com.ys.self_checker;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ys.self_checker.interfaces.DownloadListener;
import com.ys.self_checker.model.AppInfoNode;
import com.ys.self_checker.utils.ApkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class NetUtil {
    /**
     * Built lazily once and shared by every call; volatile plus the double-checked lock in
     * getOkHttpClient keeps two threads from each building one.
     */
    private static volatile OkHttpClient okHttpClient;
    private static volatile NetUtil netUtil = null;
    /**
     * Node of the most recent download call; cancelCurrentTask and showQYinstallResult do nothing
     * while it is null.
     */
    private AppInfoNode appInfoNode;
    private Context mContext;

    void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Cancels only calls still waiting in the dispatcher queue whose URL equals the stored node's;
     * a running download is stopped by the cancel flag instead, which saveApkFile checks on each
     * chunk, and code 103 is posted.
     */
    void cancelCurrentTask() {
        if (appInfoNode == null) {
            return;
        }
        LogUtil.debug("取消当前任务");
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (call.request().url().toString().equals(appInfoNode.getApkUrl())) {
                call.cancel();
            }
        }
        appInfoNode.setCancel(true);
        setProgress(appInfoNode, 103);
    }

    OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (NetUtil.class) {
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder().connectTimeout(12, TimeUnit.SECONDS).build();
                    // With one request per host, a second download from the same server waits in
                    // the queue until the first ends, which is where cancelCurrentTask looks for
                    // it.
                    okHttpClient.dispatcher().setMaxRequestsPerHost(1);
                }
            }
        }
        return okHttpClient;
    }

    public static NetUtil getInstance() {
        if (netUtil == null) {
            synchronized (NetUtil.class) {
                if (netUtil == null) {
                    netUtil = new NetUtil();
                }
            }
        }
        return netUtil;
    }

    private NetUtil() {
    }


    /**
     * Reports only through the listener: an empty URL or one without an http prefix fails at once
     * with no request, a network error passes the exception message, and a response goes to
     * saveJsonFile on OkHttp's thread.
     */
    void downloadJsonFile(String url, final DownloadListener downloadListener) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            Request request = new Request.Builder().get().url(url).tag(url).build();//创建Request 对象
            getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    downloadListener.downloadFail(e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    //保存文件到sd卡
                    saveJsonFile(response, downloadListener);
                }
            });
        } else {
            LogUtil.debug("json文件地址异常");
            downloadListener.downloadFail("url不合法");
        }
    }

    /**
     * Writes the body to update.json in the configured APK directory, replacing any old copy, and
     * reports progress only when the whole percentage rises, so 2500 bytes read in full 1024-byte
     * chunks report 40, 81 and then 100.
     */
    private void saveJsonFile(Response response, DownloadListener downloadListener) {
        if (response.code() == 200) {
            if (response.body() == null) {
                downloadListener.downloadFail("resource exception");
                return;
            }
            InputStream is = response.body().byteStream();
            //获取总长度
            long totalLength = response.body().contentLength();
            LogUtil.debug("tcn--writeFile2Disk totalLength: " + totalLength);
            File file = new File(SelfChecker.getInstance().getUpdateConfig().getApkDirPath(), "update.json");
            //如果存在则删掉
            if (file.exists()) {
                file.delete();
            }
            long downloadCount = 0;
            int lastProgress = 0;
            OutputStream os = null;
            try {
                os = new FileOutputStream(file);
                int readByte = -1;
                byte[] bytes = new byte[1024];
                while ((readByte = is.read(bytes)) != -1) {
                    os.write(bytes, 0, readByte);
                    downloadCount += readByte;
                    int progress = (int) (downloadCount * 100 / totalLength);
                    if (progress > lastProgress) {
                        downloadListener.downloading(progress);
                        lastProgress = progress;
                    }
                    // The percentage reaches 100 only once every byte counted in contentLength is
                    // in: 2500 of 2500 gives 100, while 2499 gives 99.
                    if ((int) (downloadCount * 100 / totalLength) == 100) {
                        downloadListener.downloadComplete(file);
                    }
                }
                // When the server gives no positive length, completion is signalled after the
                // stream ends instead.
                if (totalLength <= 0) {
                    downloadListener.downloadComplete(file);
                }
                LogUtil.debug("tcn--writeFile2Disk end");
            } catch (FileNotFoundException e) {
                downloadListener.downloadFail("file not found");
                e.printStackTrace();
            } catch (IOException e) {
                downloadListener.downloadFail("io exception");
                e.printStackTrace();
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException el) {
                    el.printStackTrace();
                }
            }
        } else {
            // A non-200 reply is closed here because its body is never read.
            response.close();
            downloadListener.downloadFail("network exception");
        }
    }

    /**
     * Posts 104 before queuing; a URL without an http prefix posts -4 and leaves the stored node
     * unchanged.
     */
    void download(final AppInfoNode appInfoNode, String filePath) {
        if (!appInfoNode.getApkUrl().startsWith("http")) {
            setProgress(appInfoNode, -4);
            return;
        }
        setProgress(appInfoNode, 104);
        LogUtil.debug("开始下载:" + appInfoNode.getAppId() + "  地址为:" + appInfoNode.getApkUrl());
        // Overwrites the stored node even if an earlier download is still running, so cancel and
        // install results then refer to this one.
        this.appInfoNode = appInfoNode;
        Request request = new Request.Builder().get().url(appInfoNode.getApkUrl()).build();
        Call call = getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setProgress(appInfoNode, -4);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //异步调用，InputStream is 是在子线程，需要使用Handler处理
                SystemClock.sleep(2000);
                saveApkFile(response, appInfoNode, filePath);
            }
        });
    }

    /**
     * Streams the body to filePath, posting each rise in percentage up to 100; failures post -1
     * for a missing body, -2 when the file cannot be opened, -3 for other I/O errors and -4 for a
     * non-200 reply.
     */
    private void saveApkFile(Response response, AppInfoNode apkInfoNode, String filePath) {
        if (response.code() == 200) {
            if (response.body() == null) {
                setProgress(apkInfoNode, -1);
                return;
            }
            InputStream is = response.body().byteStream();
            //获取总长度
            long totalLength = response.body().contentLength();
            LogUtil.debug("tcn--writeFile2Disk totalLength: " + totalLength);
            long downloadCount = 0;
            int lastProgress = 0;
            OutputStream os = null;
            try {
                os = new FileOutputStream(filePath);
                int readByte = -1;
                byte[] bytes = new byte[1024];
                while ((readByte = is.read(bytes)) != -1) {
                    // The flag is checked after a read but before the write, so a cancelled
                    // download leaves a partial file and skips the install block below.
                    if (apkInfoNode.isCancel()) {
                        break;
                    }
                    os.write(bytes, 0, readByte);
                    downloadCount += readByte;
                    int progress = (int) (downloadCount * 100 / totalLength);
                    if (progress > lastProgress) {
                        setProgress(apkInfoNode, progress);
                        lastProgress = progress;
                    }
                }
                // Install runs only when not cancelled and either the length was not positive or
                // every expected byte arrived; a stream that ended short posts no final code.
                if (!apkInfoNode.isCancel() && (totalLength <= 0 || (int) (downloadCount * 100 / totalLength) == 100)) {
                    // With a negative length the loop never posted a percentage, so 100 is sent
                    // here first.
                    if (totalLength <= 0) {
                        setProgress(apkInfoNode, 100);
                    }
                    // Posts 101 then 110 before installing; the chosen installer then decides
                    // between 111 and 112.
                    setProgress(apkInfoNode, 101);
                    LogUtil.debug("开始安装:" + apkInfoNode.getAppId());
                    setProgress(apkInfoNode, 110);
                    if (SelfChecker.getInstance().getApi() != null) {
                        if (SelfChecker.getInstance().getApi().installApk(filePath)) {
                            setProgress(apkInfoNode, 111);
                            LogUtil.debug("安装完成:" + apkInfoNode.getAppId());
                        } else {
                            setProgress(apkInfoNode, 112);
                            LogUtil.debug("安装失败:" + apkInfoNode.getAppId());
                        }
                    } else if (Build.MODEL.contains("K518")) {
                        ApkUtils.installQiaYouApk(mContext, filePath);
                    } else {
                        if (ApkUtils.installSlientSu(mContext, filePath)) {
                            setProgress(apkInfoNode, 111);
                            LogUtil.debug("安装完成:" + apkInfoNode.getAppId());
                        } else {
                            setProgress(apkInfoNode, 112);
                            LogUtil.debug("安装失败:" + apkInfoNode.getAppId());
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                setProgress(apkInfoNode, -2);
                e.printStackTrace();
            } catch (IOException e) {
                setProgress(apkInfoNode, -3);
                e.printStackTrace();
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    LogUtil.debug("输出流关闭异常:" + e.getMessage());
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException el) {
                    LogUtil.debug("输入流关闭异常:" + el.getMessage());
                }
            }
        } else {
            response.close();
            setProgress(apkInfoNode, -4);
        }
    }

    /**
     * Posts 111 or 112 for the node of the latest download call, which may differ from the one
     * installed if another download started since.
     */
    public void showQYinstallResult(boolean success) {
        if (appInfoNode == null) {
            return;
        }
        if (success) {
            setProgress(appInfoNode, 111);
            LogUtil.debug("安装完成:" + appInfoNode.getAppId());
        } else {
            setProgress(appInfoNode, 112);
            LogUtil.debug("安装失败:" + appInfoNode.getAppId());
        }
    }

    /**
     * Wraps the code and, when a node is given, its app id in a new Bundle on a pooled Message;
     * with no handler on SelfChecker the update is dropped.
     */
    private void setProgress(AppInfoNode apkInfoNode, int progress) {
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putInt("下载进度", progress);
        if (apkInfoNode != null) {
            bundle.putString("下载应用", apkInfoNode.getAppId());
        }
        message.setData(bundle);
        if (SelfChecker.getInstance().getHandler() != null) {
            SelfChecker.getInstance().getHandler().sendMessage(message);
        }
    }
}
