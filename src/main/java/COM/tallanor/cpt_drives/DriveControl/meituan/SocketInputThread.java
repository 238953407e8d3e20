/*
 * Runs a background loop that keeps pulling text from the shared TCPClientSSL connection and logs
 * each result, null ones included.
 */
package com.tallanor.cpt_drives.DriveControl.meituan;

import com.tallanor.logger.TcnLog;

public class SocketInputThread extends Thread{

    private static final String TAG = "SocketInputThread";

    private boolean isStart = true;

    public SocketInputThread(){

    }

    @Override
    public void run() {
        super.run();

        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "run", "isStart: "+isStart);

        while(isStart){
            // A read returns null on timeout, end of stream or error, so the loop just goes round
            // again.
            String strData = TCPClientSSL.instance().readSocket();
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "run", "strData: "+strData);
        }
    }



}
