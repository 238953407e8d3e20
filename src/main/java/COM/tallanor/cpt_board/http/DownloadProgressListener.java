/*
 * Callback for reporting a download's progress as a size, a total and the URL.
 */
package com.tallanor.cpt_board.http;

public interface DownloadProgressListener {
    public void onDownloadSize(int nSize, int nTotal, String strUrl);
}
