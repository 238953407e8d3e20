/*
 * Adapts the string callback to a typed one. Gson parses the result into the class that
 * HttpUtils.analysisClazzInfo derives for this instance, and passes it to onSuccess. Subclasses
 * must still implement OnError.
 */
package com.tallanor.cpt_controller.http.model;

import android.content.Context;

import com.google.gson.Gson;
import com.tallanor.cpt_controller.http.EngineCallBack;
import com.tallanor.cpt_controller.http.HttpUtils;

import java.util.Map;

public abstract class HttpCallBack<T> implements EngineCallBack {

	@Override
	public void onPreExecute(Context context, Map<String, Object> params) {
		onPreExecute();
	}

	@Override
	public void Success(String result) {
		Gson gson = new Gson();
		onSuccess(gson.fromJson(result, HttpUtils.analysisClazzInfo(this)));
	}

	protected abstract void onPreExecute();

    public abstract void onSuccess(T result);

}
