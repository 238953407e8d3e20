package com.tallanor.cpt_controller.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Helpers of the HTTP callbacks.
 */
public class HttpUtils {

	/**
	 * The class that a callback such as {@code new HttpCallBack<Foo>() {...}} names as its type
	 * argument, so that the reply body can be parsed into it.
	 */
	@SuppressWarnings("unchecked")
	public static <T> Class<T> analysisClazzInfo(Object object) {
		Type genType = object.getClass().getGenericSuperclass();
		Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
		return (Class<T>) params[0];
	}
}
