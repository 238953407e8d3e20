package com.tallanor.cpt_server.protocol;

import android.os.Handler;
import android.text.TextUtils;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the goods images that the server names into /TcnFolder/ImageGoods, one at a time on a
 * worker thread, under the path the server gives them, where the goods records look for them.
 */
public class HttpControl {

    private static final String TAG = "HttpControl";
    private static HttpControl s_instance;
    private final OkHttpClient m_client = new OkHttpClient();
    private final ExecutorService m_executor = Executors.newSingleThreadExecutor();

    public static synchronized HttpControl getInstance() {
        if (s_instance == null) {
            s_instance = new HttpControl();
        }
        return s_instance;
    }

    /**
     * The server thread hands in its handler; the fetched images are looked up by path, so no
     * message goes back.
     */
    public void initialize(Handler handler) {
    }

    /**
     * Fetches the image at serverUrl, unless it is already there, to the goods image folder
     * under imagePath ("/a/b.png" is kept as a/b.png there).
     */
    public void downloadGoodsImage(final int slotNo, final String serverUrl, final String imagePath) {
        if (TextUtils.isEmpty(serverUrl) || TextUtils.isEmpty(imagePath)) {
            return;
        }
        String relative = imagePath.startsWith("/") ? imagePath.substring(1) : imagePath;
        final File folder = new File(TcnUtility.getExternalStorageDirectory() + TcnConstant.FOLDER_IMAGE_GOODS);
        final File file = new File(folder, relative);
        try {
            // A name such as "../x.png" would land outside the image folder.
            if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                return;
            }
        } catch (IOException e) {
            return;
        }
        if (file.isFile() && file.length() > 0) {
            return;
        }
        m_executor.execute(new Runnable() {
            @Override
            public void run() {
                download(slotNo, serverUrl, file);
            }
        });
    }

    private void download(int slotNo, String serverUrl, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File tmp = new File(file.getPath() + ".tmp");
        Request request = new Request.Builder().url(serverUrl).build();
        try (Response response = m_client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                TcnLog.getInstance().LoggerError("ComponentServer", TAG, "downloadGoodsImage", "slotNo: " + slotNo + " " + serverUrl + " code: " + response.code());
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
            TcnLog.getInstance().LoggerDebug("ComponentServer", TAG, "downloadGoodsImage", "slotNo: " + slotNo + " saved: " + file);
        } catch (IOException e) {
            tmp.delete();
            TcnLog.getInstance().LoggerError("ComponentServer", TAG, "downloadGoodsImage", "slotNo: " + slotNo + " " + serverUrl + " " + e);
        }
    }
}
