package com.tallanor.cpt_board.update.download;

import com.tallanor.cpt_board.update.net.ApiInterface;
import com.tallanor.tools.utils.TcnUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Downloads a file through the update API into the DownloadFile folder of the storage, under the
 * last part of its address, and tells the listener the start, the progress in percent, the file
 * or the failure.
 */
public class DownloadUtil {

    private static final String BASE_URL = "http://127.0.0.1/";

    private final ApiInterface m_api = new Retrofit.Builder().baseUrl(BASE_URL).build().create(ApiInterface.class);
    private volatile Call<ResponseBody> m_call = null;

    public String getDownloadPath() {
        return TcnUtility.getExternalStorageDirectory() + "/DownloadFile";
    }

    public void downloadFile(String url, final DownloadListener listener) {
        if (null == url || url.isEmpty()) {
            listener.onFailure("no address");
            return;
        }
        final File file = new File(getDownloadPath(), url.substring(url.lastIndexOf('/') + 1));
        listener.onStart();
        m_call = m_api.downloadFile(url);
        m_call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful() || null == response.body()) {
                    listener.onFailure("HTTP " + response.code());
                    return;
                }
                // Retrofit calls back on its own thread, so the body is written here.
                writeFile(response.body(), file, listener);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onFailure(String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Stops the download that runs.
     */
    public void cancel() {
        Call<ResponseBody> call = m_call;
        if (null != call) {
            call.cancel();
        }
    }

    private void writeFile(ResponseBody body, File file, DownloadListener listener) {
        file.getParentFile().mkdirs();
        long total = body.contentLength();
        long current = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                if (total > 0) {
                    listener.onProgress((int) (current * 100 / total));
                }
            }
        } catch (IOException e) {
            file.delete();
            listener.onFailure(String.valueOf(e.getMessage()));
            return;
        }
        listener.onFinish(file.getAbsolutePath());
    }
}
