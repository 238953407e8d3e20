package com.tallanor.tools.pay;

/**
 * The answer of a pay server request: a success with its code, message and data, or a failure.
 */
public interface OnHttpResult<T> {
    void onSuccess(int code, String msg, T data);

    void onFail(int errorCode, String errorMsg);
}
