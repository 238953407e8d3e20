/*
 * Stand-in for OkGo's reply (com.lzy.net:okgo, not served by Maven Central): body, code and
 * message.
 */
package com.lzy.okgo.model;

public class Response<T> {

    private final T m_body;
    private final int m_code;
    private final String m_message;

    public Response(T body, int code, String message) {
        m_body = body;
        m_code = code;
        m_message = message;
    }

    public T body() {
        return m_body;
    }

    public int code() {
        return m_code;
    }

    public String message() {
        return m_message;
    }
}
