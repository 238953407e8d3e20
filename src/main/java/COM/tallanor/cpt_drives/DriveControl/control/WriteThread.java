package com.tallanor.cpt_drives.DriveControl.control;

import android.os.Handler;
import android.os.Message;

import android_serialport_api.SerialPortController;

import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Writes a drive's command frames one at a time. sendMsg queues a frame and marks the thread busy
 * at once; the thread writes the frame to the serial port of its serial type and then waits until
 * the drive, having parsed the reply, calls setBusy(false), or until the frame's time span runs
 * out. A frame without data (such as the MDB board's empty keyboard frame) is not queued: it
 * neither marks the thread busy nor waits for a reply. A frame queued meanwhile keeps the thread busy but does not undo the reply. A frame without a reply is written again up to the resend count, and then reported to the
 * send handler as message 84 (serial port received no data): arg1 is the command type, arg2 the
 * serial type (or the slot given to the slot variant of sendMsg), obj the MsgToSend given with the
 * frame.
 */
public class WriteThread extends Thread {

    private static final String TAG = "WriteThread";

    public static final int SERIAL_PORT_RECEIVE_NO_DATA = 84;

    private final LinkedBlockingQueue<Frame> m_queue = new LinkedBlockingQueue<Frame>();
    private final Object m_lock = new Object();

    private volatile Handler m_SendHandler = null;
    private volatile boolean m_bIsRun = false;
    private volatile boolean m_bIsBusy = false;
    private volatile boolean m_bAnswered = false;
    private volatile boolean m_bNotFinishOneMsg = false;
    private volatile int m_iReSendCount = 0;
    private volatile boolean m_bNotShowLog = false;

    private static class Frame {
        int serialType;
        int cmdType;
        int extra;
        long timeout;
        byte[] data;
        boolean flag;
        MsgToSend msg;
    }

    public WriteThread() {
        super(TAG);
    }

    public void setSendHandler(Handler handler) {
        m_SendHandler = handler;
    }

    public void setReSendCount(int count) {
        m_iReSendCount = count;
    }

    public void setNotShowLog(boolean notShowLog) {
        m_bNotShowLog = notShowLog;
    }

    public void startWriteThreads() {
        m_bIsRun = true;
        if (!isAlive()) {
            start();
        }
    }

    public void stopWriteThreads() {
        m_bIsRun = false;
        m_queue.clear();
        interrupt();
    }

    /**
     * setBusy(false) tells the thread that the reply to the frame on the line has been handled.
     */
    public void setBusy(boolean busy) {
        synchronized (m_lock) {
            m_bIsBusy = busy;
            if (!busy) {
                m_bAnswered = true;
                m_lock.notifyAll();
            }
        }
    }

    public boolean isBusy() {
        return m_bIsBusy;
    }

    public boolean isNotFinishOneMsg() {
        return m_bNotFinishOneMsg;
    }

    public boolean isBusyOrNotFinishOneMsg() {
        return m_bIsBusy || m_bNotFinishOneMsg;
    }

    public void sendMsg(int serialType, int cmdType, long timeout, byte[] data, boolean flag) {
        sendMsg(serialType, cmdType, timeout, data, flag, null);
    }

    public void sendMsg(int serialType, int cmdType, long timeout, byte[] data, boolean flag, MsgToSend msg) {
        queue(serialType, cmdType, serialType, timeout, data, flag, msg);
    }

    public void sendMsg(int serialType, int cmdType, int slotNo, int timeout, byte[] data) {
        queue(serialType, cmdType, slotNo, timeout, data, false, null);
    }

    private void queue(int serialType, int cmdType, int extra, long timeout, byte[] data, boolean flag, MsgToSend msg) {
        if (null == data || 0 == data.length) {
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "sendMsg", "data is null cmdType: " + cmdType);
            return;
        }
        Frame frame = new Frame();
        frame.serialType = serialType;
        frame.cmdType = cmdType;
        frame.extra = extra;
        frame.timeout = timeout > 0 ? timeout : 1000L;
        frame.data = data;
        frame.flag = flag;
        frame.msg = msg;
        synchronized (m_lock) {
            m_bIsBusy = true;
        }
        m_queue.offer(frame);
    }

    @Override
    public void run() {
        while (m_bIsRun) {
            Frame frame;
            try {
                frame = m_queue.take();
            } catch (InterruptedException e) {
                continue;
            }
            m_bNotFinishOneMsg = true;
            boolean answered = false;
            for (int i = 0; i <= m_iReSendCount && m_bIsRun && !answered; i++) {
                synchronized (m_lock) {
                    m_bIsBusy = true;
                    m_bAnswered = false;
                }
                write(frame);
                answered = waitReply(frame.timeout);
            }
            if (!answered && m_bIsRun) {
                synchronized (m_lock) {
                    m_bIsBusy = false;
                }
                sendNoData(frame);
            }
            m_bNotFinishOneMsg = false;
        }
    }

    private boolean waitReply(long timeout) {
        long end = System.currentTimeMillis() + timeout;
        synchronized (m_lock) {
            while (!m_bAnswered && m_bIsRun) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                try {
                    m_lock.wait(left);
                } catch (InterruptedException e) {
                    break;
                }
            }
            return m_bAnswered;
        }
    }

    private void write(Frame frame) {
        if (!m_bNotShowLog) {
            TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "write", "serialType: " + frame.serialType
                    + " cmdType: " + frame.cmdType + " data: " + TcnUtility.bytesToHexString(frame.data));
        }
        SerialPortController controller = SerialPortController.getInstance();
        switch (frame.serialType) {
            case 1:
                controller.writeDataImmediately(frame.data);
                break;
            case 2:
                controller.writeDataImmediatelyNew(frame.data);
                break;
            case 3:
                controller.writeDataImmediatelyThird(frame.data);
                break;
            case 4:
                controller.writeDataImmediatelyFourth(frame.data);
                break;
            case 6:
                controller.writeDataMDB(frame.data);
                break;
            case 7:
                controller.writeDataDgtDsp(frame.data);
                break;
            default:
                TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "write", "no serial port for serialType: " + frame.serialType);
                break;
        }
    }

    private void sendNoData(Frame frame) {
        Handler handler = m_SendHandler;
        TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "sendNoData", "no reply cmdType: " + frame.cmdType
                + " serialType: " + frame.serialType);
        if (null == handler) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = SERIAL_PORT_RECEIVE_NO_DATA;
        msg.arg1 = frame.cmdType;
        msg.arg2 = frame.extra;
        msg.obj = frame.msg;
        handler.sendMessage(msg);
    }
}
