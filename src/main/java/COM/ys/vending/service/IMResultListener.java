/*
 * Carries a Map result between processes over Binder. A receiver subclasses Stub and implements
 * onResult, while a caller wraps an IBinder with asInterface. The Proxy parcels the interface
 * token and map and sends transaction code 1, which Stub.onTransact checks, unpacks and passes to
 * onResult before echoing the map back. A shared default implementation, set once through Stub,
 * takes calls the remote side does not handle.
 */
package com.ys.vending.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface IMResultListener extends IInterface {
    public abstract void onResult(Map map) throws RemoteException;

    public abstract class Stub extends Binder implements IMResultListener {
        private static final String DESCRIPTOR = "com.ys.vending.service.IMResultListener";
        static final int TRANSACTION_onResult = 1;

        public Stub() {
            this.attachInterface(this, "com.ys.vending.service.IMResultListener");
        }

        /**
         * Returns null for a null binder, reuses a same-process implementation found by
         * descriptor, and otherwise wraps the binder in a Proxy.
         */
        public static IMResultListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.ys.vending.service.IMResultListener");
                return iin != null && iin instanceof IMResultListener ? (IMResultListener) iin : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "com.ys.vending.service.IMResultListener";
            switch (code) {
                case 1:
                    // Rejects the parcel unless it starts with the token the Proxy writes first.
                    data.enforceInterface(descriptor);
                    ClassLoader cl = this.getClass().getClassLoader();
                    Map map = data.readHashMap(cl);
                    this.onResult(map);
                    // The reply is a no-exception marker followed by the map as it stands after
                    // onResult.
                    reply.writeNoException();
                    reply.writeMap(map);
                    return true;
                // Answers a descriptor query by writing the descriptor string.
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static boolean setDefaultImpl(IMResultListener impl) {
            // Only the first non-null implementation is kept; later calls return false and change
            // nothing.
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IMResultListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements IMResultListener {
            private IBinder mRemote;
            public static IMResultListener sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.ys.vending.service.IMResultListener";
            }

            public void onResult(Map map) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.ys.vending.service.IMResultListener");
                    _data.writeMap(map);
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0);
                    // If the remote side reports the code as unhandled and a default
                    // implementation is set, that implementation is called directly and the reply
                    // is not read.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onResult(map);
                        return;
                    }

                    _reply.readException();
                    ClassLoader cl = this.getClass().getClassLoader();
                    // The echoed map is read to consume the reply, then discarded.
                    _reply.readHashMap(cl);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }

    /**
     * Does nothing, and asBinder returns null, so there is no binder to transact through.
     */
    public class Default implements IMResultListener {
        public Default() {
        }

        public void onResult(Map Map) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
