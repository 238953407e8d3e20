/*
 * Stand-in for xUtils 2's reply (com.lidroid.xutils:xutils, not served by Maven Central): the body
 * as result, and the status code.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return String.valueOf(result);
    }
}
