/*
 * Callback contract for an HTTP request. onPreExecute gets the context and parameters, Success
 * gets the raw result string, and OnError gets the exception.
 */
package com.tallanor.cpt_controller.http;

import android.content.Context;

import java.util.Map;

public interface EngineCallBack {

	/**
	 * 调用请求前的触发方法
	 */
	void onPreExecute(Context context, Map<String, Object> params);

    /**
     * 结果
     * @param result
     */
    void Success(String result);

    /**
     * 错误
     * @param e
     */
    void OnError(Exception e);


	/**
	 * Shared instance whose three methods do nothing, for callers that want no result.
	 */
	public static final EngineCallBack DEFUALT_CALL_BACK = new EngineCallBack() {
		@Override
		public void onPreExecute(Context context, Map<String, Object> params) {
		}

		@Override
		public void Success(String result) {

		}

		@Override
		public void OnError(Exception e) {

		}
	};
}
