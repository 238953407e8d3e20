/*
 * Singleton around OkHttp offering a JSON POST and a plain GET. Each call builds a fresh client
 * with a 6 s connect timeout and enqueues the request, so callbacks arrive on OkHttp's background
 * thread. Results go to a YsHttpListener, with a null map for JSON calls and the caller's map
 * echoed back for file calls.
 */
package third.zhhuin;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Ys网络请求
 * 
 */
public class YsHttp {
	private static YsHttp m_Instance = null;
    public static synchronized YsHttp getInstance() {
        if (null == m_Instance) {
            m_Instance = new YsHttp();
        }
        return m_Instance;
    }

	private RequestBody getRequestBody(JsonObject jsonObject) {
		return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
	}

	private Request getRequest(RequestBody requestBody, String url) {
		// The explicit header restates the JSON media type already set on the body.
		return new Request.Builder().url(url).method("POST", requestBody).addHeader("Content-Type", "application/json").build();
	}

	private Request getRequest(String url) {
		return new Request.Builder().url(url).build();
	}

	private OkHttpClient httpBudilder(String url) {
		OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
		okhttpBuilder.connectTimeout(6, TimeUnit.SECONDS);
		// Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
		OkHttpClient okHttpClient = okhttpBuilder.build();
		return okHttpClient;
	}

	public void httpRequestJson(final String url, JsonObject jsonObject, final YsHttpListener ysHttpListener) {
		Request request;
		try {
			request = getRequest(getRequestBody(jsonObject), url);
		} catch (IllegalArgumentException e) {
			// an address that is no URL (such as a host setting that already holds a port) fails the request
			ysHttpListener.onFailure(new IOException(e), null);
			return;
		}
		OkHttpClient okHttpClient = httpBudilder(url);
		okHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				ysHttpListener.onFailure(e, null);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The Response is passed on unread and unclosed; the listener must consume or
				// close its body.
				ysHttpListener.onResponse(response, null);
			}
		});
	}

	public void httpRequestFile(final String url, final HashMap hashMap, final YsHttpListener ysHttpListener) {
		Request request = getRequest(url);
		OkHttpClient okHttpClient = httpBudilder(url);
		okHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// The same map object is handed back on both paths, so the listener can tell which
				// download finished.
				ysHttpListener.onFailure(e, hashMap);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				ysHttpListener.onResponse(response, hashMap);
			}
		});
	}
}
