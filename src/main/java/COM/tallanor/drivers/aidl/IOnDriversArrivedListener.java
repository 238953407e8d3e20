package com.tallanor.drivers.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback that the drivers' service calls on each registered client: one answer of the drives,
 * its command type, three values and a data text.
 */
public interface IOnDriversArrivedListener extends IInterface {

    void onDriversArrived(int cmdType, int value1, int value2, int value3, String data) throws RemoteException;

    public static abstract class Stub extends Binder implements IOnDriversArrivedListener {

        private static final String DESCRIPTOR = "com.tallanor.drivers.aidl.IOnDriversArrivedListener";

        static final int TRANSACTION_onDriversArrived = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.tallanor.drivers.aidl.IOnDriversArrivedListener
         * interface, generating a proxy if needed.
         */
        public static IOnDriversArrivedListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IOnDriversArrivedListener))) {
                return ((IOnDriversArrivedListener) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onDriversArrived: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    String _arg4 = data.readString();
                    this.onDriversArrived(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IOnDriversArrivedListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onDriversArrived(int cmdType, int value1, int value2, int value3, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cmdType);
                    _data.writeInt(value1);
                    _data.writeInt(value2);
                    _data.writeInt(value3);
                    _data.writeString(data);
                    mRemote.transact(Stub.TRANSACTION_onDriversArrived, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
