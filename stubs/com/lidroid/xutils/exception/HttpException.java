/*
 * Stand-in for xUtils 2's request failure (com.lidroid.xutils:xutils, not served by Maven Central).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(Throwable cause) {
        super(cause);
    }
}
