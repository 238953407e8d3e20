/*
 * Stand-in for xUtils 2's request kinds (com.lidroid.xutils:xutils, not served by Maven Central).
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
