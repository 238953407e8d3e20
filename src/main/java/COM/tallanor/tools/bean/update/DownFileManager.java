/*
 * Fetches an update description XML and an APK over HTTP with OkHttp, both asynchronously.
 * downLoadXMl parses the body through getUpdataInfo and leaves either the parsed result in
 * xmlUpdateInfo or error text in xmlMsg, which callers read later, since no callback is fired.
 * downApkFile streams the body into a file in the "/TcnPayAPP" folder under external storage,
 * named after the last URL segment, and reports through onApkHttpResult. Two volatile flags make
 * each kind of download ignore new requests while one is running, and deInit cancels both calls
 * and drops the listener.
 */
package com.tallanor.tools.bean.update;

import android.util.Xml;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.pay.OnHttpResult;
import com.tallanor.tools.utils.TcnUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;

public class DownFileManager {
    private Call call;
    /**
     * Busy flag for the XML download; set before enqueue and cleared on failure and at the end of
     * onResponse. Volatile because the callbacks run on OkHttp's threads.
     */
    volatile boolean isDowning;
    /**
     * Busy flag for the APK download, handled the same way as isDowning.
     */
    volatile boolean isDownFile;
    private Call apkCall;
    private OnHttpResult<UpdateInfo> onApkHttpResult;

    /**
     * Written only on failure; a later successful parse updates xmlUpdateInfo but leaves this text
     * as it was.
     */
    String xmlMsg;
    /**
     * Replaced only when a parse returns a result, so a failed retry keeps the previous value.
     */
    UpdateInfo xmlUpdateInfo;

    /**
     * Null until the first successful XML parse.
     */
    public UpdateInfo getXmlUpdateInfo() {
        return xmlUpdateInfo;
    }

    public void setOnApkHttpResult(OnHttpResult<UpdateInfo> onApkHttpResult) {
        this.onApkHttpResult = onApkHttpResult;
    }

    /**
     * Returns at once; if a download is already running no request is made, otherwise the outcome
     * shows up later in the fields above.
     */
    public void downLoadXMl(String fileUrl) {
        logx("downLoadXMl", "" + fileUrl);
        if (isDowning) return;
        isDowning = true;

        Request request = new Request.Builder()
                .url(fileUrl)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient();
        call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                isDowning = false;
                logx("downLoadFile", "onFailure 下载失败 " + fileUrl + "  " + e.toString());
                // getMessage may be null, so xmlMsg can be null even after a failure.
                xmlMsg = e.getMessage();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                String error = null;
                UpdateInfo updataInfo = null;
                try {
                    // The stream is taken before the status check so that the finally block closes
                    // it for HTTP errors too.
                    inputStream = response.body().byteStream();
                    // A non-2xx reply becomes an exception, so an error page is never parsed;
                    // xmlMsg then reads like "java.io.IOException: HTTP 404".
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    updataInfo = getUpdataInfo(inputStream);
                } catch (Exception e) {
                    error = e.toString();
                    logx("downLoadFile", "解析失败：" + fileUrl + "   " + e.toString());
                    e.printStackTrace();
                } finally {
                    isDowning = false;
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            error = e.toString();
                            logx("downLoadFile", "解析失败：" + fileUrl + "   " + e.toString());

                        }
                    }
                    // Exactly one of the two fields is written per response: the parsed info or
                    // the error text.
                    if (updataInfo != null) {
                        xmlUpdateInfo = updataInfo;
                    } else {
                        xmlMsg = error;
                    }
                }
            }
        });

    }

    /**
     * Walks the pull events and, for each start tag named version, url, description or content,
     * stores its text in one UpdateInfo; other tags are ignored, nesting is not checked, and a
     * repeated tag overwrites the earlier value. For example, "<version>12</version>" calls
     * setVersionCode("12"). The input is decoded as gb2312, and a document with none of these tags
     * still yields a non-null object with nothing set. Synchronized, so concurrent callbacks parse
     * one at a time.
     */
    public synchronized UpdateInfo getUpdataInfo(InputStream is) throws Exception {
        Map<Integer, UpdateInfo> map = new HashMap<>();
        XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
        parser.setInput(is, "gb2312");                  //设置输入流 并指明编码方式

        UpdateInfo updateInfo = new UpdateInfo();
        //获取当前的事件类型
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();//获取标签名
                    switch (name) {
                        case "version":
                            updateInfo.setVersionCode(parser.nextText());
                            break;
                        case "url":
                            updateInfo.setUrl(parser.nextText());
                            break;
                        case "description":
                            // The description text goes into versionName, not into a separate
                            // description field.
                            updateInfo.setVersionName(parser.nextText());
                            break;
                        case "content":
                            updateInfo.setContent(parser.nextText());
                            break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    map.put(0, updateInfo);
                    break;
            }
            eventType = parser.next();
        }

        return updateInfo;
    }

    /**
     * OkHttp delivers a cancelled call to onFailure with an IOException, which clears the busy
     * flags; the listener is nulled so later APK callbacks report nothing.
     */
    public void deInit() {
        if (call != null) {
            call.cancel();
        }

        if (apkCall != null)
            apkCall.cancel();

        onApkHttpResult = null;
    }

    /**
     * Logs under fixed module and class tags; the two-argument form prefixes the text with "tag:
     * ".
     */
    void logx(String log) {
        TcnLog.getInstance().LoggerInfo("cpt_base", "DownFileManager", "",log);
    }

    void logx(String tag, String log) {
        logx(tag + ": " + log);
    }


    /**
     * Same single-flight pattern as downLoadXMl, but the result reaches onApkHttpResult: onSuccess
     * with code 1 and the absolute path, onFail with -2 for a network failure or -1 for an HTTP or
     * I/O error.
     */
    public void downApkFile(final String fileUrl) {
        logx("downApkFile", "fileUrl：" + fileUrl + "   " + isDownFile);

        if (isDownFile) return;
        isDownFile = true;
        // Plain concatenation, so the name must start with a separator, as "/TcnPayAPP" does.
        final String destFileDir = getSDpath("/TcnPayAPP");

        File file = new File(destFileDir);
        // A missing folder is created; in an existing one any earlier copy of the same file name
        // is deleted before downloading.
        if (!file.exists()) {
            file.mkdirs();
        } else {
            File destFile = new File(file, getName(fileUrl));
            if (destFile.exists()) {
                boolean delete = destFile.delete();
                logx("downApkFile", "fileUrl：" + fileUrl + "   文件存在，已删除： " + delete);

            }
        }

        Request request = new Request.Builder()
                .url(fileUrl)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient();
        apkCall = okHttpClient.newCall(request);
        apkCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                isDownFile = false;
                logx("downApkFile", "onFailure 下载失败 " + fileUrl);
                if (onApkHttpResult != null)
                    onApkHttpResult.onFail(-2, e.toString());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                OutputStream outputStream = null;
                File file = null;
                try {
                    inputStream = response.body().byteStream();
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // The name is derived again from the URL, so it matches the file removed
                    // above.
                    file = new File(destFileDir, getName(fileUrl));
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    // The loop writes exactly len bytes per read, so a short final read does not
                    // copy stale buffer bytes.
                    byte[] bytes = new byte[8024];
                    int len;
                    response.body().contentLength();
                    outputStream = new FileOutputStream(file);
                    while ((len = inputStream.read(bytes)) != -1) {
                        outputStream.write(bytes, 0, len);
                    }
                    outputStream.flush();
                    logx("downApkFile", "下载成功：" + fileUrl);
                    if (onApkHttpResult != null) {
                        onApkHttpResult.onSuccess(1, file.getAbsolutePath(), null);

                    }
                } catch (IOException e) {
                    logx("downApkFile", "下载失败：" + fileUrl + "   " + e.toString());

                    if (onApkHttpResult != null) {
                        onApkHttpResult.onFail(-1, e.toString());

                    }
                    e.printStackTrace();
                    // Removes a partly written file after a failed copy so no truncated APK is
                    // left at the reported path.
                    if (file != null) {
                        file.delete();
                    }
                } finally {
                    // Cleared for both outcomes, letting the next downApkFile call proceed.
                    isDownFile = false;
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {

                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {

                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the text after the last '/': "/a/app.apk" gives "app.apk", a URL ending in '/' gives
     * "", and a string with no '/' is returned whole since lastIndexOf gives -1. A query string
     * stays part of the name, and a null URL throws inside the try, so the result is "error".
     */
    public String getName(String fileUrl) {
        String name = "error";
        try {
            name = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());

        } catch (Exception e) {

        }
        return name;
    }

    String getSDpath(String name) {
        return TcnUtility.getExternalStorageDirectory() + name;

    }
}
