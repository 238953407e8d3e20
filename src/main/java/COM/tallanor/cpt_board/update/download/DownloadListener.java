/*
 * Callbacks reporting a download's start, progress, finished file path or failure message.
 */
package com.tallanor.cpt_board.update.download;

/**
 * @Description: 下载监听
 */
public interface DownloadListener {
    void onStart();
    void onProgress(int progress);
    void onFinish(String destFilePath);
    void onFailure(String errInfo);
}
