package com.tallanor.drivers.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The drivers' service: commands for the drive boards (ship, ship test, slot selection, actions,
 * parameters, board update, clearing faults) and the listeners that its answers go to.
 */
public interface IDriversInterface extends IInterface {
    void registerListener(IOnDriversArrivedListener listener) throws RemoteException;
    void unregisterListener(IOnDriversArrivedListener listener) throws RemoteException;
    void reqAllInfo() throws RemoteException;
    void ship(int slotNo, int heatTime, String shipMethod, String amount, String tradeNo, String data) throws RemoteException;
    void shipTest(int startSlotNo, int endSlotNo, int type, int[] slotNos) throws RemoteException;
    void reqSelectSlotNo(int slotNo, boolean selected) throws RemoteException;
    void reqActionDo(int grpNo, int actionType, int value1, int value2, int value3, int value4, String data) throws RemoteException;
    void reqSetParameters(int grpNo, int address, int value1, int value2, int value3, int value4, String data) throws RemoteException;
    void reqUpdate(int grpNo, int value1, int value2, int value3, String data) throws RemoteException;
    void reqCleanDriveFaults(int grpNo) throws RemoteException;

    public static abstract class Stub extends Binder implements IDriversInterface {

        private static final String DESCRIPTOR = "com.tallanor.drivers.aidl.IDriversInterface";

        static final int TRANSACTION_registerListener = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterListener = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_reqAllInfo = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_ship = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_shipTest = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_reqSelectSlotNo = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_reqActionDo = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_reqSetParameters = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_reqUpdate = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_reqCleanDriveFaults = (IBinder.FIRST_CALL_TRANSACTION + 9);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.tallanor.drivers.aidl.IDriversInterface interface,
         * generating a proxy if needed.
         */
        public static IDriversInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDriversInterface))) {
                return ((IDriversInterface) iin);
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
                case TRANSACTION_registerListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IOnDriversArrivedListener _arg0 = IOnDriversArrivedListener.Stub.asInterface(data.readStrongBinder());
                    this.registerListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IOnDriversArrivedListener _arg0 = IOnDriversArrivedListener.Stub.asInterface(data.readStrongBinder());
                    this.unregisterListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reqAllInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    this.reqAllInfo();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ship: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    String _arg4 = data.readString();
                    String _arg5 = data.readString();
                    this.ship(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_shipTest: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int[] _arg3 = data.createIntArray();
                    this.shipTest(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reqSelectSlotNo: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _arg1 = (0 != data.readInt());
                    this.reqSelectSlotNo(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reqActionDo: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    int _arg5 = data.readInt();
                    String _arg6 = data.readString();
                    this.reqActionDo(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reqSetParameters: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    int _arg5 = data.readInt();
                    String _arg6 = data.readString();
                    this.reqSetParameters(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reqUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    String _arg4 = data.readString();
                    this.reqUpdate(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reqCleanDriveFaults: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.reqCleanDriveFaults(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IDriversInterface {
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
            public void registerListener(IOnDriversArrivedListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((listener != null)) ? (listener.asBinder()) : (null));
                    mRemote.transact(Stub.TRANSACTION_registerListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterListener(IOnDriversArrivedListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((listener != null)) ? (listener.asBinder()) : (null));
                    mRemote.transact(Stub.TRANSACTION_unregisterListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reqAllInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_reqAllInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void ship(int slotNo, int heatTime, String shipMethod, String amount, String tradeNo, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(slotNo);
                    _data.writeInt(heatTime);
                    _data.writeString(shipMethod);
                    _data.writeString(amount);
                    _data.writeString(tradeNo);
                    _data.writeString(data);
                    mRemote.transact(Stub.TRANSACTION_ship, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void shipTest(int startSlotNo, int endSlotNo, int type, int[] slotNos) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(startSlotNo);
                    _data.writeInt(endSlotNo);
                    _data.writeInt(type);
                    _data.writeIntArray(slotNos);
                    mRemote.transact(Stub.TRANSACTION_shipTest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reqSelectSlotNo(int slotNo, boolean selected) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(slotNo);
                    _data.writeInt(((selected) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_reqSelectSlotNo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reqActionDo(int grpNo, int actionType, int value1, int value2, int value3, int value4, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(grpNo);
                    _data.writeInt(actionType);
                    _data.writeInt(value1);
                    _data.writeInt(value2);
                    _data.writeInt(value3);
                    _data.writeInt(value4);
                    _data.writeString(data);
                    mRemote.transact(Stub.TRANSACTION_reqActionDo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reqSetParameters(int grpNo, int address, int value1, int value2, int value3, int value4, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(grpNo);
                    _data.writeInt(address);
                    _data.writeInt(value1);
                    _data.writeInt(value2);
                    _data.writeInt(value3);
                    _data.writeInt(value4);
                    _data.writeString(data);
                    mRemote.transact(Stub.TRANSACTION_reqSetParameters, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reqUpdate(int grpNo, int value1, int value2, int value3, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(grpNo);
                    _data.writeInt(value1);
                    _data.writeInt(value2);
                    _data.writeInt(value3);
                    _data.writeString(data);
                    mRemote.transact(Stub.TRANSACTION_reqUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reqCleanDriveFaults(int grpNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(grpNo);
                    mRemote.transact(Stub.TRANSACTION_reqCleanDriveFaults, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
