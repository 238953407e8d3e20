/*
 * Subclass of Thread that declares only a log tag constant.
 */
package com.tallanor.cpt_board.http;

public class UploadThread extends Thread {
    private static final String TAG = "UploadThread";
}
