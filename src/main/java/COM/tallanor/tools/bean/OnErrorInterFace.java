/*
 * Callback contract for reporting an error as a numeric code plus message.
 */
package com.tallanor.tools.bean;

/**
 * 错误消息回调接口
 */
public interface OnErrorInterFace {
    void onError(int code, String message);
}
