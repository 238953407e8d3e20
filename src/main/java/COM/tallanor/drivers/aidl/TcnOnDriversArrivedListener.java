package com.tallanor.drivers.aidl;

import android.os.Handler;
import android.os.RemoteException;

import com.tallanor.logger.TcnLog;

/**
 * The client's side of the drivers' callback. The answer to reqAllInfo tells that the drivers'
 * service is there and can be used; every other answer goes on to the handler given at
 * construction, as a message whose what is the command type, arg1 and arg2 the first two values
 * and obj the data text.
 */
public class TcnOnDriversArrivedListener extends IOnDriversArrivedListener.Stub {

    private static final String TAG = "TcnOnDriversArrivedListener";

    /**
     * Command type of the drivers' answer to reqAllInfo; value1 is the drives' board type.
     */
    public static final int CMD_ALL_INFO = 2500;

    private final Handler m_handler;

    private volatile boolean m_bCanUse = false;

    public TcnOnDriversArrivedListener(Handler handler) {
        m_handler = handler;
    }

    @Override
    public void onDriversArrived(int cmdType, int value1, int value2, int value3, String data) throws RemoteException {
        TcnLog.getInstance().LoggerInfo("Conmboard", TAG, "onDriversArrived", "cmdType: " + cmdType
                + " value1: " + value1 + " value2: " + value2 + " value3: " + value3 + " data: " + data);
        if (CMD_ALL_INFO == cmdType) {
            m_bCanUse = true;
            return;
        }
        if (null != m_handler) {
            m_handler.sendMessage(m_handler.obtainMessage(cmdType, value1, value2, data));
        }
    }

    public boolean isCanUse() {
        return m_bCanUse;
    }
}
