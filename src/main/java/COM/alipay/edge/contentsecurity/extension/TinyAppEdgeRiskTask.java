/*
 * Serves an IPC request by reading its "ua" field and, for "text_detect" or "picture_detect",
 * copying chosen body fields into a string map that is passed to the edge security SDK's
 * getRiskResult. The SDK's verdict is only logged and is never returned. run turns each detect
 * method's boolean into a reply through obtainResult. Both detect methods return false only for a
 * null body, because SDK exceptions are caught and printed.
 */
package com.alipay.edge.contentsecurity.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.iot.sdk.APIManager;
import com.alipay.iot.sdk.security.EdgeRiskResult;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulaappproxy.ipc.TinyAppIpcTask;

import java.util.HashMap;
import java.util.Map;

public class TinyAppEdgeRiskTask extends TinyAppIpcTask {
	
	private static final String TAG = "TinyAppEdgeRiskTask";

	/**
	 * Any ua other than the two detect names, including an absent one, gets error code 3, the same
	 * code a null body gets.
	 */
	public JSONObject run(final JSONObject body) {
		String ua = H5Utils.getString(body, "ua");
		// 文本检测调用本地API执行检测
		if(TextUtils.equals(ua, "text_detect")){
			// 每次执行完返回true
			if(runTextDetect(body)){
				return obtainResult(0);
			}
			else{
				return obtainResult(3);
			}
		}
		// 图片检测调用本地API执行检测
		else if(TextUtils.equals(ua, "picture_detect")){
			// 每次执行完返回true
			if(runImageDetect(body)){
				return obtainResult(0);
			}
			else{
				return obtainResult(3);
			}
		}

		return obtainResult(3);
	}

	/**
	 * Success is signalled only by the "success" key. Any non-zero code goes under "error" with no
	 * success key, so obtainResult(3) gives {"error":3}.
	 */
	private JSONObject obtainResult(int error){
		JSONObject result = new JSONObject();
		if(error == 0){
			result.put("success", true);
		}
		else{
			result.put("error", error);
		}
		return result;
	}

	/**
	 * 调用EDGE的getRiskResult接口进行文本风险检测
	 * @return  body为空时false, 否则true
	 */
	private boolean runTextDetect(JSONObject body){
		if(body == null){
			return false;
		}
		// A fixed "scenesId" and an empty "source" are sent along with the request fields. The
		// body key "refererUrl" is stored under "referUrl".
		Map<String, String> ps = new HashMap<String, String>();
		ps.put("scenesId", "tinyapp");
		ps.put("appId", H5Utils.getString(body, "appId"));
		ps.put("appVersion", H5Utils.getString(body, "appVersion"));
		ps.put("contentText", H5Utils.getString(body, "contentText"));
		ps.put("uid", H5Utils.getString(body, "uid"));
		ps.put("source", "");
		ps.put("referUrl", H5Utils.getString(body, "refererUrl"));
		ps.put("contentLength", H5Utils.getString(body, "contentLength"));

		// 调用getRiskResult接口进行文本安全检测
		try {
			// 检查APIManager是否已激活
			if(APIManager.getInstance().getIsActivated()){
				H5Log.d(TAG, "runTextDetect. APIManager is activated.");
			}
			else{
				H5Log.d(TAG, "runTextDetect. APIManager is not activated.");
			}
			// 打印设备状态
			H5Log.d(TAG, "runTextDetect. getDeviceStatus=" + APIManager.getInstance().getDeviceAPI().getDeviceStatus());
			// The returned status is only logged, so callers learn that a check ran but not its
			// outcome.
			EdgeRiskResult riskResult = APIManager.getInstance().getSecurityApi().getRiskResult("text_detect", ps);
			if(riskResult != null){
				// 打印检测结果
				H5Log.d(TAG, "runTextDetect. riskResult.status = " + riskResult.status);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * 调用EDGE的getRiskResult接口进行图片风险检测
	 * @return  body为空时false, 否则true
	 */
	private boolean runImageDetect(JSONObject body){
		if(body == null){
			return false;
		}
		// Same keys as the text check, with picture data and picture URL in place of contentText.
		Map<String, String> ps = new HashMap<String, String>();
		ps.put("scenesId", "tinyapp");
		ps.put("appId", H5Utils.getString(body, "appId"));
		ps.put("appVersion", H5Utils.getString(body, "appVersion"));
		ps.put("contentPictureData", H5Utils.getString(body, "contentPictureData"));
		ps.put("contentPictureUrl", H5Utils.getString(body, "contentPictureUrl"));
		ps.put("uid", H5Utils.getString(body, "uid"));
		ps.put("source", "");
		ps.put("referUrl", H5Utils.getString(body, "refererUrl"));
		ps.put("contentLength", H5Utils.getString(body, "contentLength"));

		H5Log.d(TAG, "runImageDetect. properties = " + ps.toString());

		// 调用getRiskResult接口进行图片安全检测
		try {
			// 检查APIManager是否已激活
			if(APIManager.getInstance().getIsActivated()){
				H5Log.d(TAG, "runImageDetect. APIManager is activated.");
			}
			else{
				H5Log.d(TAG, "runImageDetect. APIManager is not activated.");
			}
			// 打印设备状态
			H5Log.d(TAG, "runImageDetect. getDeviceStatus=" + APIManager.getInstance().getDeviceAPI().getDeviceStatus());
			EdgeRiskResult riskResult = APIManager.getInstance().getSecurityApi().getRiskResult("picture_detect", ps);
			if(riskResult != null){
				H5Log.d(TAG, "runImageDetect. riskResult.status = " + riskResult.status);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return true;
	}
}
