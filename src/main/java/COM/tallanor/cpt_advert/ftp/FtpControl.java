package com.tallanor.cpt_advert.ftp;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_advert.advert.Utils;
import com.tallanor.cpt_advert.bean.AdvertInfo;
import com.tallanor.logger.TcnLog;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import it.sauronsoftware.ftp4j.FTPDataTransferListener;

/**
 * Fetches the remote adverts from the FTP server that the advert list names, one at a time on a
 * worker thread, into folders under the storage root, and tells the handler when they are done.
 */
public class FtpControl {

    private static final String TAG = "FtpControl";
    private static FtpControl s_instance;
    private final ExecutorService m_executor = Executors.newSingleThreadExecutor();
    private volatile String m_host;
    private volatile String m_user;
    private volatile String m_password;

    public static synchronized FtpControl getInstance() {
        if (s_instance == null) {
            s_instance = new FtpControl();
        }
        return s_instance;
    }

    public void init(String host, String user, String password) {
        m_host = host;
        m_user = user;
        m_password = password;
    }

    /**
     * One file: the handler gets success or fail with the file name in obj.
     */
    public void download(final Handler handler, final int success, final int fail, final String remotePath,
                         final String fileName, final String localPath) {
        final String host = m_host;
        final String user = m_user;
        final String password = m_password;
        m_executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean bOk = downloadFile(host, user, password, remotePath, fileName, localPath);
                sendMessage(handler, bOk ? success : fail, fileName);
            }
        });
    }

    /**
     * Each advert of the list from its own remote path; each is marked downloaded (1) or not (0),
     * and the handler gets cmd with the list in obj once all are tried.
     */
    public void download(final Handler handler, final int cmd, final String localPath, final List<AdvertInfo> list) {
        if (list == null) {
            return;
        }
        final String host = m_host;
        final String user = m_user;
        final String password = m_password;
        m_executor.execute(new Runnable() {
            @Override
            public void run() {
                for (AdvertInfo info : list) {
                    boolean bOk = downloadFile(host, user, password, info.getRemotePath(), info.getFileName(), localPath);
                    info.setAdDownload(bOk ? 1 : 0);
                }
                sendMessage(handler, cmd, list);
            }
        });
    }

    private boolean downloadFile(String host, String user, String password, String remotePath, String fileName, String localPath) {
        final boolean[] bCompleted = {false};
        try {
            Ftp4j.getInstall().downloadHua(host, user, password, remotePath, fileName,
                    Utils.getExternalStorageDirectory() + localPath, new FTPDataTransferListener() {
                        @Override
                        public void started() {
                        }

                        @Override
                        public void transferred(int length) {
                        }

                        @Override
                        public void completed() {
                            bCompleted[0] = true;
                        }

                        @Override
                        public void aborted() {
                        }

                        @Override
                        public void failed() {
                        }
                    });
        } catch (Exception e) {
            TcnLog.getInstance().LoggerError("ComponentAdvert", TAG, "downloadFile", fileName + " " + e);
        }
        TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "downloadFile", fileName + " completed: " + bCompleted[0]);
        return bCompleted[0];
    }

    private void sendMessage(Handler handler, int what, Object obj) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }
}
