/*
 * Stand-in for xUtils 2's request parameters (com.lidroid.xutils:xutils, not served by Maven
 * Central): the form fields of a POST.
 */
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<NameValuePair> m_bodyParams = new ArrayList<NameValuePair>();

    public void addBodyParameter(List<NameValuePair> params) {
        m_bodyParams.addAll(params);
    }

    public List<NameValuePair> getBodyParams() {
        return m_bodyParams;
    }
}
