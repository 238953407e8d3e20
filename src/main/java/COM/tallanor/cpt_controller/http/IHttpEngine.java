package com.tallanor.cpt_controller.http;

import android.content.Context;

import java.util.Map;

/**
 * Results come back only through callBack. HttpCallBack expects Success to receive a JSON string.
 */
public interface IHttpEngine {

	/**
	 * 使用系统默认方式发送请求，传入请求路径及请求参数，以回调接口返回数据
	 * 
	 * @param url
	 *            请求路径
	 * @param params
	 *            请求参数
	 * @param callBack
	 *            请求结果回调
	 */
	void get(Context context, String url, Map<String, Object> params, EngineCallBack callBack);

	/**
	 * 使用系统默认方式发送请求，传入请求路径及请求参数，以回调接口返回数据
	 * 
	 * @param url
	 *            请求路径
	 * @param params
	 *            请求参数
	 * @param callBack
	 *            请求结果回调
	 */
	void post(Context context, String url, Map<String, Object> params, EngineCallBack callBack);

}
