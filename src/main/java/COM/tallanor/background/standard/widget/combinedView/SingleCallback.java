/*
 * Generic callback that hands one value of type T to its receiver.
 */
package com.tallanor.background.standard.widget.combinedView;

/**
 * 通用的单参数回调接口
 */

public interface SingleCallback<T> {
    void callback(T t);
}
