/*
 * Stand-in for the CC component bus (com.billy.android:cc, not served): the result of one call,
 * a code and a map of data items.
 */
package com.billy.cc.core.component;

import java.util.HashMap;
import java.util.Map;

public class CCResult {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR_NO_COMPONENT_FOUND = -5;
    public static final int CODE_ERROR_TIMEOUT = -9;
    public static final int CODE_ERROR_EXCEPTION = -2;
    public static final int CODE_ERROR_CALLBACK_NOT_INVOKED = -10;
    public static final int CODE_ERROR_BUSINESS = 1;
    public static final int CODE_ERROR_UNSUPPORTED_ACTION_NAME = -12;

    private final int code;
    private final String errorMessage;
    private Map<String, Object> data;

    private CCResult(int code, String errorMessage, Map<String, Object> data) {
        this.code = code;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public static CCResult success() {
        return new CCResult(CODE_SUCCESS, null, null);
    }

    public static CCResult success(Map<String, Object> data) {
        return new CCResult(CODE_SUCCESS, null, data);
    }

    public static CCResult success(String key, Object value) {
        Map<String, Object> data = new HashMap<>();
        data.put(key, value);
        return new CCResult(CODE_SUCCESS, null, data);
    }

    public static CCResult error(int code, String message) {
        return new CCResult(code, message, null);
    }

    public static CCResult error(String message) {
        return new CCResult(CODE_ERROR_BUSINESS, message, null);
    }

    public static CCResult errorUnsupportedActionName() {
        return new CCResult(CODE_ERROR_UNSUPPORTED_ACTION_NAME, "unsupported action name", null);
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Map<String, Object> getDataMap() {
        return data;
    }

    @SuppressWarnings("unchecked")
    public <T> T getDataItem(String key) {
        return data == null ? null : (T) data.get(key);
    }

    public CCResult addData(String key, Object value) {
        if (data == null) {
            data = new HashMap<>();
        }
        data.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "CCResult{code=" + code + ", errorMessage=" + errorMessage + ", data=" + data + "}";
    }
}
