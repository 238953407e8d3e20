/*
 * Declares a generic one-method callback that receives a single value of type T.
 */
package com.tallanor.background.standard.util;

/**
 * 泛型回调
 */
public interface CallBack<T> {
    void Call(T object);
}
