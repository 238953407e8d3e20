/*
 * Hands out binders by code for a binder pool. Code BINDER_CODE_VENDING_COMMON yields a new
 * IVendingInterfaceImpl on each query, and any other code, including BINDER_CODE_VENDING_1, yields
 * null.
 */
package com.tallanor.vending.impl;

import android.os.IBinder;
import android.os.RemoteException;

import com.tallanor.vending.aidl.IBinderPool;

public class BinderPoolImpl extends IBinderPool.Stub {

    public static final int BINDER_CODE_VENDING_COMMON = 1;
    public static final int BINDER_CODE_VENDING_1 = 2;

    @Override
    public IBinder queryBinder(int binderCode) throws RemoteException {
        IBinder binder = null;
        switch(binderCode){
            case BINDER_CODE_VENDING_COMMON:
                binder = new IVendingInterfaceImpl();
                break;
        }
        return  binder;
    }

}
