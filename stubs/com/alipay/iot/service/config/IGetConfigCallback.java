/*
 * Stand-in for the binder interface of the Alipay IoT config service (another app, not here): com.alipay.iot.service.config.IGetConfigCallback. Local objects only: there is no
 * remote side to talk to.
 */
package com.alipay.iot.service.config;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

import com.alipay.iot.api.pojo.ConfigRecord;

import java.util.List;

public interface IGetConfigCallback extends IInterface {
    void onConfigCome(boolean success, String key, String value) throws RemoteException;

    void onConfigComeMulti(boolean success, List<ConfigRecord> list) throws RemoteException;

    abstract class Stub extends Binder implements IGetConfigCallback {
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
