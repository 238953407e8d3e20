/*
 * Callbacks for download events: finish with task id and state, progress, pause and cancel.
 */
package com.ys.libdownload.manager;

import java.io.File;

public interface DownloadListner {
    public void onFinished(File file, int taskid, int state);
    public void onProgress(float progress, File file);
    public void onPause(File file);
    public void onCancel(File file);
}
