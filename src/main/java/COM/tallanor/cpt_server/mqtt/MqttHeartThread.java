/*
 * Runs a background heartbeat: after a 30-second delay it tries one MQTT connect through
 * MqttManager, then loops once per ServerConst.getSocketHeartTime() seconds, posting the
 * connection state and heartbeat count to the Handler given in init. While disconnected it counts
 * failed ticks and periodically calls closedConnect. The loop ends when stopThread sets the flag
 * or the thread is interrupted; init should run before start so messages have a target.
 */
package com.tallanor.cpt_server.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_server.consts.ServerConst;
import com.tallanor.logger.TcnLog;

public class MqttHeartThread extends Thread {
    public static final String TAG = "MqttHeartThread";
    private static MqttHeartThread s_instance;
    /**
     * Read only at the top of each loop pass, so a stop takes effect after the current sleep
     * finishes.
     */
    private volatile boolean isStop = false;
    private volatile int m_iConnectTimeCount = 0;
    /**
     * 心跳 的计数
     */
    private volatile int m_iHeartCount = 0;
    /**
     * Stays null until init; until then sendMessage drops every message.
     */
    private Handler mHandler = null;
    /**
     * 连接失败/断线 的计数
     */
    int errorCount = 0;

    /**
     * Lazily creates the shared instance under the class lock, so concurrent callers get the same
     * object.
     */
    public static synchronized MqttHeartThread instance() {
        if (s_instance == null) {
            s_instance = new MqttHeartThread();
        }
        return s_instance;
    }

    public MqttHeartThread() {
        setName("MqttHeartThread");
    }

    /**
     * Also initialises the MqttManager singleton with the same handler and context before the
     * first connect.
     */
    public void init(Handler handler, Context context) {
        this.mHandler = handler;
        MqttManager.getInstance().init(handler, context);
    }

    public void stopThread() {
        isStop = true;
    }

    private void sendMessage(int what, int iArg1, int iArg2, String strMsg) {
        if (mHandler == null) {
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = iArg1;
        msg.arg2 = iArg2;
        msg.obj = strMsg;
        mHandler.sendMessage(msg);
    }

    @Override
    public void run() {
        super.run();

        try {
            // The initial connect happens only after this delay.
            Thread.sleep(30 * 1000);

            boolean bConnected = false;
            bConnected = MqttManager.getInstance().connect();
            TcnLog.getInstance().LoggerDebug("ComponentServer", TAG, "run()", "bConnected: " + bConnected);
            if (!bConnected) {
                TcnLog.getInstance().LoggerError("ComponentServer", TAG, "run()", "not connect");
            } else {
                TcnLog.getInstance().LoggerError("ComponentServer", TAG, "run()", "connect");
            }
            while (!isStop) {
                try {
                    TcnLog.getInstance().LoggerError("ComponentServer", TAG, "run()", System.currentTimeMillis() + "  " + ServerConst.getSocketHeartTime());
                    if (MqttManager.getInstance().isConnected()) {
                        errorCount = 0;
                        // The count is 0 or 1 on the first two connected ticks after start or a
                        // disconnect, so those send 99; later ticks send 98 with arg1 0.
                        if (m_iHeartCount > 1) {
                            sendMessage(98, 0, m_iHeartCount, null);
                        } else {
                            sendMessage(99, 0, m_iHeartCount, null);
                        }
                    } else {
                        // Restarting the count means a reconnect again yields 99 for its first two
                        // ticks.
                        m_iHeartCount = 0;
                        sendMessage(98, -1, m_iHeartCount, null);
                        TcnLog.getInstance().LoggerError("ComponentServer", TAG, "run()", "errorCount: " + errorCount);
                        // errorCount is reset on every connected tick, so with consecutive
                        // failures 0,1,2,3,4 the close happens at 1 and 4, i.e. the second and
                        // fifth failed ticks.
                        if (errorCount % 3 == 1) {
                            TcnLog.getInstance().LoggerError("ComponentServer", TAG, "run()", "closedConnect bConnected: " + bConnected);
                            MqttManager.getInstance().closedConnect();
                        }
                        errorCount++;
                    }
                    // An interrupt here ends the heartbeat loop, as does stopThread().
                    Thread.sleep(ServerConst.getSocketHeartTime() * 1000);
                    TcnLog.getInstance().LoggerError("ComponentServer", TAG, "run()", "m_iHeartCount: " + m_iHeartCount);
                    // Only ticks that finish without an exception advance the count.
                    m_iHeartCount++;
                    if (m_iHeartCount >= Integer.MAX_VALUE) {
                        m_iHeartCount = 0;
                    }
                    TcnLog.getInstance().LoggerError("ComponentServer", TAG, "run()", "===============endm_iHeartCount: " + m_iHeartCount);
                } catch (InterruptedException e) {
                    throw e;
                } catch (Exception e) {
                    // keep the heartbeat loop running
                    TcnLog.getInstance().LoggerError("ComponentServer", TAG, "run()", "heartbeat Exception e: " + e);
                    // Sleeping here keeps a repeating failure from spinning the loop; the
                    // heartbeat count is not advanced on this path.
                    Thread.sleep(ServerConst.getSocketHeartTime() * 1000);
                }
            }


        } catch (InterruptedException e) {
            // Reached from the initial 30-second delay or from an interrupted heartbeat sleep.
            e.printStackTrace();
            TcnLog.getInstance().LoggerError("ComponentServer", TAG, "run()", "===============InterruptedException e: " + e);
        } catch (Exception e) {
            TcnLog.getInstance().LoggerError("ComponentServer", TAG, "run()", "===============Exception e: " + e);
        }
    }
}
