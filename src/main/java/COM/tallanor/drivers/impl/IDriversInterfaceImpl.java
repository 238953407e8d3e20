package com.tallanor.drivers.impl;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.drivers.aidl.IDriversInterface;
import com.tallanor.drivers.aidl.IOnDriversArrivedListener;
import com.tallanor.drivers.aidl.TcnOnDriversArrivedListener;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The drivers' binder: each command goes on to the drive controls through VendProtoControl, whose
 * results reach the board's handler given at its initialize. The answer to reqAllInfo goes to the
 * registered listeners.
 */
public class IDriversInterfaceImpl extends IDriversInterface.Stub {

    private static final String TAG = "IDriversInterfaceImpl";

    private final RemoteCallbackList<IOnDriversArrivedListener> mListenerList = new RemoteCallbackList<>();

    @Override
    public void registerListener(IOnDriversArrivedListener listener) throws RemoteException {
        mListenerList.register(listener);
    }

    @Override
    public void unregisterListener(IOnDriversArrivedListener listener) throws RemoteException {
        mListenerList.unregister(listener);
    }

    @Override
    public void reqAllInfo() throws RemoteException {
        sendToListeners(TcnOnDriversArrivedListener.CMD_ALL_INFO, TcnShareUseData.getInstance().getYsBoardType(), -1, -1, null);
    }

    @Override
    public void ship(int slotNo, int heatTime, String shipMethod, String amount, String tradeNo, String data) throws RemoteException {
        TcnLog.getInstance().LoggerInfo("Conmboard", TAG, "ship", "slotNo: " + slotNo + " heatTime: " + heatTime
                + " shipMethod: " + shipMethod + " amount: " + amount + " tradeNo: " + tradeNo + " data: " + data);
        VendProtoControl.getInstance().ship(slotNo, shipMethod, tradeNo, heatTime, null);
    }

    @Override
    public void shipTest(int startSlotNo, int endSlotNo, int type, int[] slotNos) throws RemoteException {
        VendProtoControl.getInstance().reqWriteDataShipTest(startSlotNo, endSlotNo);
    }

    @Override
    public void reqSelectSlotNo(int slotNo, boolean selected) throws RemoteException {
        VendProtoControl.getInstance().reqSelectSlotNo(slotNo, selected);
    }

    @Override
    public void reqActionDo(int grpNo, int actionType, int value1, int value2, int value3, int value4, String data) throws RemoteException {
        VendProtoControl.getInstance().reqActionDoOther(grpNo, actionType, value1, value2, value3, value4, data);
    }

    @Override
    public void reqSetParameters(int grpNo, int address, int value1, int value2, int value3, int value4, String data) throws RemoteException {
        VendProtoControl.getInstance().reqSetParametersWs(grpNo, address, value1, value2, value3, value4, data);
    }

    /**
     * Board update of group grpNo (0 to 3; the stand update numbers them 1 to 4), board value2,
     * slave board value3. Data {"otherDriver485":true} updates a board on its own 485 port.
     */
    @Override
    public void reqUpdate(int grpNo, int value1, int value2, int value3, String data) throws RemoteException {
        boolean otherDriver485 = false;
        if (null != data && !data.isEmpty()) {
            try {
                otherDriver485 = new JSONObject(data).optBoolean("otherDriver485", false);
            } catch (JSONException e) {
                TcnLog.getInstance().LoggerError("Conmboard", TAG, "reqUpdate", "data: " + data);
            }
        }
        if (otherDriver485) {
            VendProtoControl.getInstance().reqUpdateStartStandIndePendSerport(grpNo + 1, value2, value3);
        } else {
            VendProtoControl.getInstance().reqUpdateStartStand(grpNo + 1, value2, value3);
        }
    }

    @Override
    public void reqCleanDriveFaults(int grpNo) throws RemoteException {
        VendProtoControl.getInstance().reqClearFaults(grpNo);
    }

    private synchronized void sendToListeners(int cmdType, int value1, int value2, int value3, String data) {
        int count = mListenerList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                mListenerList.getBroadcastItem(i).onDriversArrived(cmdType, value1, value2, value3, data);
            } catch (RemoteException e) {
                TcnLog.getInstance().LoggerError("Conmboard", TAG, "sendToListeners", "RemoteException: " + e);
            }
        }
        mListenerList.finishBroadcast();
    }
}
