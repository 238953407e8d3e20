/*
 * Callback that ad requests use to report a failure code or a parsed result.
 */
package com.tallanor.cpt_advert.adpoll;

public interface OnAdInterFace<T> {

    void OnFail(T result, int code);

    void OnSuccess(T result, String uuid, int code);

    void onOther(Object obj, String msg, int code);
}
