/*
 * Holds fixed string keys for RTSP URL values and log tags.
 */
package com.tallanor.rtsp.utils;

public class Constant {
    public final static String RTSP_URL = "rtsp_url";
    public final static String LOG_TAG = "RTSP";
}
