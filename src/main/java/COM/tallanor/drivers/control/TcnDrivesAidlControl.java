package com.tallanor.drivers.control;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.tallanor.drivers.aidl.IDriversInterface;
import com.tallanor.drivers.aidl.TcnOnDriversArrivedListener;
import com.tallanor.drivers.aidl.TcnServiceConnection;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.ShipSlotInfo;

import java.util.List;

/**
 * The board's link to the drivers' service: binds it, and hands each command on through its
 * binder. The drivers' answers come back to the handler given to init.
 */
public class TcnDrivesAidlControl {

    private static final String TAG = "TcnDrivesAidlControl";

    private static TcnDrivesAidlControl m_Instance;

    private TcnServiceConnection m_serviceConnection = null;

    public static synchronized TcnDrivesAidlControl getInstance() {
        if (m_Instance == null) {
            m_Instance = new TcnDrivesAidlControl();
        }
        return m_Instance;
    }

    public synchronized void init(Handler handler, Context context) {
        if (null == m_serviceConnection) {
            m_serviceConnection = new TcnServiceConnection(context, new TcnOnDriversArrivedListener(handler));
        }
        m_serviceConnection.bindServiceAppDrives();
    }

    /**
     * True once the service is bound and the drivers have answered reqAllInfo.
     */
    public boolean isCanUse() {
        return (null != m_serviceConnection) && m_serviceConnection.isServiceConnected() && m_serviceConnection.isCanUse();
    }

    public boolean isCanUseBySlotNo(int slotNo) {
        return isCanUse();
    }

    public void reConnectService() {
        if (null != m_serviceConnection) {
            m_serviceConnection.bindServiceAppDrives();
        }
    }

    private IDriversInterface getDrivers(String function) {
        IDriversInterface drivers = (null == m_serviceConnection) ? null : m_serviceConnection.getIDriversInterface();
        if (null == drivers) {
            TcnLog.getInstance().LoggerError("Conmboard", TAG, function, "drivers service not connected");
        }
        return drivers;
    }

    private void logRemoteException(String function, RemoteException e) {
        TcnLog.getInstance().LoggerError("Conmboard", TAG, function, "RemoteException: " + e);
    }

    public void ship(int slotNo, int heatTime, String shipMethod, String amount, String tradeNo, String data) {
        TcnLog.getInstance().LoggerInfo("Conmboard", TAG, "ship", "slotNo: " + slotNo + " heatTime: " + heatTime
                + " shipMethod: " + shipMethod + " amount: " + amount + " tradeNo: " + tradeNo + " data: " + data);
        IDriversInterface drivers = getDrivers("ship");
        if (null == drivers) {
            return;
        }
        try {
            drivers.ship(slotNo, heatTime, shipMethod, amount, tradeNo, data);
        } catch (RemoteException e) {
            logRemoteException("ship", e);
        }
    }

    public void shipList(List<ShipSlotInfo> shipSlotInfoList) {
        if (null == shipSlotInfoList) {
            return;
        }
        for (ShipSlotInfo info : shipSlotInfoList) {
            ship(info.getShipSlotNo(), 0, info.getPayMedthod(), info.getAmount(), info.getTradeNo(), null);
        }
    }

    public void shipTest(int startSlotNo, int endSlotNo, int type, List<Integer> slotNoList) {
        IDriversInterface drivers = getDrivers("shipTest");
        if (null == drivers) {
            return;
        }
        int[] slotNos = new int[(null == slotNoList) ? 0 : slotNoList.size()];
        for (int i = 0; i < slotNos.length; i++) {
            slotNos[i] = slotNoList.get(i);
        }
        try {
            drivers.shipTest(startSlotNo, endSlotNo, type, slotNos);
        } catch (RemoteException e) {
            logRemoteException("shipTest", e);
        }
    }

    public void reqSelectSlotNo(int slotNo, boolean selected) {
        IDriversInterface drivers = getDrivers("reqSelectSlotNo");
        if (null == drivers) {
            return;
        }
        try {
            drivers.reqSelectSlotNo(slotNo, selected);
        } catch (RemoteException e) {
            logRemoteException("reqSelectSlotNo", e);
        }
    }

    public void reqActionDo(int grpNo, int actionType, int value1, int value2, int value3, int value4, String data) {
        IDriversInterface drivers = getDrivers("reqActionDo");
        if (null == drivers) {
            return;
        }
        try {
            drivers.reqActionDo(grpNo, actionType, value1, value2, value3, value4, data);
        } catch (RemoteException e) {
            logRemoteException("reqActionDo", e);
        }
    }

    public void reqSetParameters(int grpNo, int address, int value1, int value2, int value3, int value4, String data) {
        IDriversInterface drivers = getDrivers("reqSetParameters");
        if (null == drivers) {
            return;
        }
        try {
            drivers.reqSetParameters(grpNo, address, value1, value2, value3, value4, data);
        } catch (RemoteException e) {
            logRemoteException("reqSetParameters", e);
        }
    }

    public void reqUpdate(int grpNo, int value1, int value2, int value3, String data) {
        IDriversInterface drivers = getDrivers("reqUpdate");
        if (null == drivers) {
            return;
        }
        try {
            drivers.reqUpdate(grpNo, value1, value2, value3, data);
        } catch (RemoteException e) {
            logRemoteException("reqUpdate", e);
        }
    }

    public void reqCleanDriveFaults(int grpNo) {
        IDriversInterface drivers = getDrivers("reqCleanDriveFaults");
        if (null == drivers) {
            return;
        }
        try {
            drivers.reqCleanDriveFaults(grpNo);
        } catch (RemoteException e) {
            logRemoteException("reqCleanDriveFaults", e);
        }
    }
}
