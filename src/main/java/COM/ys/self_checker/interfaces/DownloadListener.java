package com.ys.self_checker.interfaces;

import java.io.File;

/**
 * Progress of one file download (NetUtil.downloadJsonFile).
 */
public interface DownloadListener {
    void downloading(int progress);

    void downloadFail(String errorMsg);

    void downloadComplete(File file);
}
