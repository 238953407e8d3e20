/*
 * Callback for YsHttp: a response or an IOException, plus the request's map or null.
 */
package third.zhhuin;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

public interface YsHttpListener {
	public abstract void onResponse(Response response, HashMap hashMap);
	public abstract void onFailure(IOException e, HashMap hashMap);
}
