package com.tallanor.logger;

import static org.junit.Assert.assertTrue;

import com.tallanor.cpt_server.control.TcnServerControl;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.controller.VendStandApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The app's own start with an FTP server on this machine in the settings: the server's order to
 * upload the log of a day (yyyy-MM-dd) sends that day's log file, which the start has written to,
 * to the FTP server's log folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LogUploadTest.Machine.class)
public class LogUploadTest {

    /**
     * The machine: the FTP server, and its address, user and password in the settings, stored
     * before the app's own start.
     */
    public static class Machine extends VendStandApplication {
        static FakeFtpServer s_ftp;

        @Override
        public void onCreate() {
            UnixFakeFileSystem files = new UnixFakeFileSystem();
            files.add(new DirectoryEntry("/logs"));
            s_ftp = new FakeFtpServer();
            s_ftp.setServerControlPort(0);
            s_ftp.addUserAccount(new UserAccount("vm", "secret", "/logs"));
            s_ftp.setFileSystem(files);
            s_ftp.start();
            long end = System.currentTimeMillis() + 5000;
            while (!s_ftp.isStarted() && System.currentTimeMillis() < end) {
                Thread.yield();
            }
            TcnShareUseData settings = TcnShareUseData.getInstance();
            settings.init(this);
            settings.setFtpAddress("127.0.0.1:" + s_ftp.getServerControlPort());
            settings.setFtpUser("vm");
            settings.setFtpPassword("secret");
            super.onCreate();
        }
    }

    @After
    public void tearDown() {
        Machine.s_ftp.stop();
    }

    @Test
    public void theDaysLogReachesTheFtpServer() throws Exception {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        TcnLog.getInstance().LoggerInfo("ComponentTest", "LogUploadTest", "upload", "before the upload");

        // as the server part hands on the server's order to the board
        TcnServerControl.getInstance().sendMsgToBoard("SV_CMD_SERVER_SBRZ", -1, -1, -1, null, null, day);

        String path = "/logs/" + TcnLog.remoteFtpPath + "/log-" + day + ".txt";
        String sent = "";
        long end = System.currentTimeMillis() + 10000;
        while (!sent.contains("LogUploadTest upload before the upload") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            FileEntry entry = (FileEntry) Machine.s_ftp.getFileSystem().getEntry(path);
            if (entry != null) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                try (InputStream in = entry.createInputStream()) {
                    in.transferTo(text);
                }
                sent = text.toString(StandardCharsets.UTF_8.name());
            }
        }
        assertTrue("the day's log file is on the FTP server: " + sent, sent.contains("LogUploadTest upload before the upload"));
    }
}
