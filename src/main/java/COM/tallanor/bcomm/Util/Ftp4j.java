/*
 * Keeps one shared Ftp4j instance that downloads a single file over FTP and handles files in a
 * local directory. Each download opens a new FTPClient, logs in, transfers the file while
 * reporting to the caller's listener, and always disconnects afterwards. Because the methods are
 * synchronized on that one instance, downloads and dealFileExist run one at a time.
 */
package com.tallanor.bcomm.Util;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.File;

public class Ftp4j {

    static Ftp4j ftp4j;

    /**
     * Creates the instance lazily; being synchronized keeps two threads from each creating one.
     */
    public static synchronized Ftp4j getInstall() {
        if (ftp4j == null) {
            ftp4j = new Ftp4j();
        }
        return ftp4j;
    }

    /**
     * Connection, login and transfer errors propagate to the caller after cleanup, which is why
     * FTPUtils wraps this call in a try block.
     */
    public synchronized void downloadHua(String ftpAddress, String ftpUsername, String ftpPassword, String remoteAddress, String remoteFileName, String localAddress, FTPDataTransferListener listener) throws Exception {

        FTPClient client = new FTPClient();
        String remotePathFileName = remoteAddress + "/" + remoteFileName;
        String localPathFileName = localAddress + "/" + remoteFileName;
        //判断本地路径是否存在
        File nLocal = new java.io.File(localAddress);
        // Creates the target directory first so that writing the local file does not fail on a
        // missing folder.
        if (!nLocal.exists()) {
            nLocal.mkdirs();
        }

        try {
            client.connect(ftpAddress);
            client.login(ftpUsername, ftpPassword);
            client.download(remotePathFileName, new File(localPathFileName), listener);
        } finally {
            if (client.isConnected()) {
                try {
                    // disconnect(true) sends QUIT to the server; if that fails, disconnect(false)
                    // drops the connection without it, and any error there is ignored so the
                    // original exception is the one the caller sees.
                    client.disconnect(true);
                } catch (Exception e) {
                    try {
                        client.disconnect(false);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    public boolean isFileExist(String fileName, String dirPath) {
        boolean result = false;
        File dirFile = new File(dirPath);
        // A missing directory is created and reported as not containing the file.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
            return result;
        }

        if (dirFile.isDirectory()) {
            File[] pics = dirFile.listFiles();
            if (pics != null && dirFile.length() > 0) {
                for (int i = pics.length - 1; i >= 0; i--) {
                    // Matches the exact file name only, so subdirectories are searched no deeper.
                    if (fileName.equals(pics[i].getName())) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Deletes every entry in dirPath whose name differs from fileName, leaving only that file, and
     * returns false in every case.
     */
    public synchronized boolean dealFileExist(String fileName, String dirPath) {
        boolean result = false;
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        if (dirFile.isDirectory()) {
            File[] pics = dirFile.listFiles();
            if (pics != null && dirFile.length() > 1) {
                for (int i = pics.length - 1; i >= 0; i--) {
                    if (!fileName.equals(pics[i].getName())) {
                        pics[i].delete();
                    }
                }
            }
        }
        return result;
    }
}
