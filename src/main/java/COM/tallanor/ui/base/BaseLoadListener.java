/*
 * Generic loader callbacks for start, a typed result list on success, an error string on failure,
 * and completion.
 */
package com.tallanor.ui.base;

import java.util.List;

public interface BaseLoadListener<T> {

    /**
     * 加载成功
     */
    void loadSuccess(List<T> sucBean);

    /**
     * 加载失败
     */
    void loadFailure(String errStr);

    /**
     * 加载开始
     */
    void loadStart();

    /**
     * 加载完成
     */
    void loadComplete();

}
