package com.tallanor.cpt_advert.adpoll;

import android.text.TextUtils;

import com.tallanor.cpt_advert.adpoll.baidu.AdPollBaiduControlBase;
import com.tallanor.cpt_advert.adpoll.yishou.AdPollControlBase;
import com.tallanor.cpt_advert.advert.Utils;
import com.tallanor.logger.TcnLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Files of the polled adverts: where they are kept and how they are fetched. A file is named
 * after the last part of its address and written under a temporary name first, so a player never
 * sees half a file.
 */
public class AdDealUtils {

    private static final String TAG = "AdDealUtils";
    private static AdDealUtils s_instance;
    private final OkHttpClient m_client = new OkHttpClient();

    public static synchronized AdDealUtils getInstall() {
        if (s_instance == null) {
            s_instance = new AdDealUtils();
        }
        return s_instance;
    }

    /**
     * The file name in an address: "http://h/a/b.png?x=1" gives "b.png".
     */
    public String getName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * The folder under the storage root, created when missing.
     */
    public String getLocalPath(String path) {
        String localPath = Utils.getExternalStorageDirectory() + path;
        File dir = new File(localPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return localPath;
    }

    /**
     * Fetches one advert of the list into the folder, unless it is there already, and then hands
     * on the index of the next one to fetch.
     */
    public void downLoadDBFile(String url, String localPath, int nextIndex, AdPollControlBase.OnDownFlow onDownFlow) {
        download(url, localPath);
        if (onDownFlow != null) {
            onDownFlow.downNext(nextIndex);
        }
    }

    /**
     * Fetches one advert into the folder and gives its path to play, or "" when it failed.
     */
    public void downLoadFileOrBaidu(String url, String localPath, AdPollBaiduControlBase.onDownBaiduInterface onDown) {
        String playPath = download(url, localPath);
        if (onDown != null) {
            onDown.onDown(playPath == null ? "" : playPath);
        }
    }

    /**
     * The first image in the folder, or "" when there is none.
     */
    public String getImageUrl(String path) {
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && Utils.isTcnImage(file.getName())) {
                    return file.getAbsolutePath();
                }
            }
        }
        return "";
    }

    /**
     * Copies a file into the folder under its own name.
     */
    public boolean copyFile(String filePath, String dirPath) {
        File source = new File(filePath);
        if (!source.isFile()) {
            return false;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(new File(dir, source.getName()))) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            TcnLog.getInstance().LoggerError("ComponentAdvert", TAG, "copyFile", "" + e);
            return false;
        }
    }

    /**
     * The local path of the file, fetched when it is not there yet; null when it failed.
     */
    private String download(String url, String localPath) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(localPath)) {
            return null;
        }
        File dir = new File(localPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, getName(url));
        if (file.isFile() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        File tmp = new File(dir, file.getName() + ".tmp");
        Request request = new Request.Builder().url(url).build();
        try (Response response = m_client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                TcnLog.getInstance().LoggerError("ComponentAdvert", TAG, "download", url + " code: " + response.code());
                return null;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                copy(in, out);
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            TcnLog.getInstance().LoggerError("ComponentAdvert", TAG, "download", url + " " + e);
            tmp.delete();
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
