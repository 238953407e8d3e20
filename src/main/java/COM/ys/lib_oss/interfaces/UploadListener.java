package com.ys.lib_oss.interfaces;

/**
 * Callbacks of one upload; they come on the OSS client's threads.
 */
public interface UploadListener {

    /**
     * @param localPath the file that was to go up
     * @param message   what went wrong
     */
    void uploadFail(String localPath, String message);

    /**
     * @param localPath the file that went up
     * @param url       the object's public URL
     */
    void uploadComplete(String localPath, String url);

    /**
     * @param localPath the file going up
     * @param progress  whole percent, 0 to 100
     */
    void onProgress(String localPath, int progress);
}
