/*
 * Defines a Binder callback contract for vending events and the machinery that carries each call
 * across processes. A caller holding an IBinder gets a listener through Stub.asInterface. In the
 * same process it receives the local Stub object itself. Otherwise it gets a Proxy that flattens
 * the arguments into a Parcel, sends them with a numeric transaction code, and rethrows any
 * exception the far side wrote back. On the receiving side Stub.onTransact maps the code back to a
 * method, reads the arguments in the exact order the Proxy wrote them, and invokes the
 * implementation. A process-wide fallback, set once through setDefaultImpl, is used when the
 * remote Binder reports that it did not handle a code, and Default supplies do-nothing bodies for
 * that role.
 */
package com.tallanor.vending.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each of the twenty callbacks is a two-way call when made through Proxy: the caller waits until
 * the receiver's method has returned. Every parameter is an int or a String, so each travels as
 * one plain Parcel entry.
 */
public interface IOnVendingArrivedListener extends IInterface {
    /**
     * Parameter order here fixes the wire order: Proxy writes and Stub reads index, then funName,
     * then strInfo. Swapping the two String parameters would still compile but would deliver each
     * value into the other's slot.
     */
    void onQueryInfo(int index, String funName, String strInfo) throws RemoteException;
    void onSetQrCode(int index, int id, String qrcode) throws RemoteException;
    void onSetQrCodeResult(int index, String qrcode) throws RemoteException;
    void onSetPayResult(int index, String qrcode) throws RemoteException;
    void onSetRefundResult(int index, int type, int res, String requestCode, String msg) throws RemoteException;
    void onReadCardId(int index, String cardId) throws RemoteException;
    void onReqCardPay(int index, String cardId, int payType, String money) throws RemoteException;
    void onReqStopCardPay(int index, String cardid) throws RemoteException;
    void onReqPay(int index, String cardid, int paytype, String money) throws RemoteException;
    /**
     * This is the only callback without a leading int index; its Parcel carries just the token and
     * one String.
     */
    void onCancelPay(String cardid) throws RemoteException;
    void onCashToShip(int index, String cashValue, String goodsNumber, String cardId) throws RemoteException;
    void onQueryMachineStatus(int index, int paymentType, int check, String text, String floor) throws RemoteException;
    /**
     * This is the widest callback: three ints followed by five Strings, all written and read in
     * declaration order.
     */
    void onShip(int index, int paymentType, int code, String cabinetNo, String slotNo, String price, String cardId, String imageUrl) throws RemoteException;
    void onShipTest(int index, int paymentType, int code, String cabinetNo, String slotNo) throws RemoteException;
    void onSelectSlotNo(int index, String cardId, String slotNo) throws RemoteException;
    /**
     * Six ints precede two Strings on the wire. The Proxy calls the last String param while this
     * declaration calls it payMsg; that is harmless because only position links them.
     */
    void onActionDoOther(int index, int cmdType, int sceenWidth, int sceenHeight, int cabinetColumn, int cabinetRow, String cmd, String payMsg) throws RemoteException;
    void onDoorOpen(int index, int type, int cabinetIndex, String cmd) throws RemoteException;
    void onDoorClose(int index, int type, int cabinetIndex, String cmd) throws RemoteException;
    void onCleanDriveFaults(int index, int type, int param, String cmd, String msg) throws RemoteException;
    /**
     * The second int is named isSuccess here but type in the Proxy; like every parameter, it is
     * matched purely by position.
     */
    void onUploadData(int index, int isSuccess, String result) throws RemoteException;

    /**
     * This is the receiving half. An implementation extends Stub and overrides the callbacks. The
     * object, itself a Binder, is handed to the other process, where asInterface turns it back
     * into a callable listener.
     */
    public static abstract class Stub extends Binder implements IOnVendingArrivedListener {
        /**
         * This interface token is written first into every request Parcel and checked by
         * enforceInterface before any argument is read. Both sides must use the same string or
         * every call is refused.
         */
        private static final String DESCRIPTOR = "com.tallanor.vending.aidl.IOnVendingArrivedListener";
        /**
         * Each code is FIRST_CALL_TRANSACTION plus the method's position, 0 through 19. The number
         * is the only thing that tells the receiver which method was called, so both processes
         * must agree on every offset. Inserting an entry shifts all the codes after it.
         */
        static final int TRANSACTION_onQueryInfo = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onSetQrCode = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onSetQrCodeResult = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onSetPayResult = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onSetRefundResult = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_onReadCardId = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_onReqCardPay = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_onReqStopCardPay = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_onReqPay = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_onCancelPay = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_onCashToShip = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_onQueryMachineStatus = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_onShip = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_onShipTest = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_onSelectSlotNo = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_onActionDoOther = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_onDoorOpen = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_onDoorClose = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_onCleanDriveFaults = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_onUploadData = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 19);

        /**
         * attachInterface registers this object under DESCRIPTOR so that queryLocalInterface in
         * asInterface can find it when caller and implementation share a process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives a null result. In the same process, queryLocalInterface returns this
         * Stub and calls become direct method calls with no Parcel. Across processes it yields
         * null and the binder is wrapped in a new Proxy on every call, so two calls with the same
         * binder give two distinct Proxy objects.
         */
        public static IOnVendingArrivedListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // A local interface that is registered under this descriptor but is not of this
                // type fails the instanceof test and is wrapped in a Proxy instead.
                return (iin != null && iin instanceof IOnVendingArrivedListener) ? (IOnVendingArrivedListener) iin : new Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            // A Stub is its own Binder, so this same object is what gets passed to another
            // process.
            return this;
        }

        /**
         * Dispatches incoming calls. Each case checks the token, reads the arguments in the order
         * the matching Proxy method wrote them, and calls the implementation. It then marks the
         * reply as exception-free and returns true to signal that the code was handled. A
         * read-order mismatch between values of the same type would not fail loudly. For example,
         * reading onShip's Strings in a different order silently swaps cabinetNo, slotNo and
         * price.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case TRANSACTION_onQueryInfo:
                    // enforceInterface must come before the reads because it consumes the token
                    // that Proxy wrote ahead of the arguments. Without it, readInt would pick up
                    // token data instead of index.
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates method arguments left to right, so these nested reads consume
                    // the Parcel in parameter order. Any rewrite into local variables must keep
                    // the same sequence.
                    this.onQueryInfo(data.readInt(), data.readString(), data.readString());
                    // writeNoException writes the marker that the Proxy's readException looks for.
                    // The reply gets it only after the method has returned normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onSetQrCode:
                    data.enforceInterface(DESCRIPTOR);
                    this.onSetQrCode(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onSetQrCodeResult:
                    data.enforceInterface(DESCRIPTOR);
                    this.onSetQrCodeResult(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onSetPayResult:
                    data.enforceInterface(DESCRIPTOR);
                    this.onSetPayResult(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onSetRefundResult:
                    data.enforceInterface(DESCRIPTOR);
                    // Three ints (index, type, res) are read, then two Strings (requestCode, msg).
                    this.onSetRefundResult(data.readInt(), data.readInt(), data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onReadCardId:
                    data.enforceInterface(DESCRIPTOR);
                    this.onReadCardId(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onReqCardPay:
                    data.enforceInterface(DESCRIPTOR);
                    // Ints and Strings alternate here: int, String, int, String. The onReqPay case
                    // below uses the same layout.
                    this.onReqCardPay(data.readInt(), data.readString(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onReqStopCardPay:
                    data.enforceInterface(DESCRIPTOR);
                    this.onReqStopCardPay(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onReqPay:
                    data.enforceInterface(DESCRIPTOR);
                    this.onReqPay(data.readInt(), data.readString(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onCancelPay:
                    data.enforceInterface(DESCRIPTOR);
                    // No index is read for onCancelPay; the only value after the token is the
                    // String.
                    this.onCancelPay(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onCashToShip:
                    data.enforceInterface(DESCRIPTOR);
                    this.onCashToShip(data.readInt(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onQueryMachineStatus:
                    data.enforceInterface(DESCRIPTOR);
                    this.onQueryMachineStatus(data.readInt(), data.readInt(), data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onShip:
                    data.enforceInterface(DESCRIPTOR);
                    // Eight nested reads, three ints and then five Strings, must match the eight
                    // writes in Proxy.onShip one for one.
                    this.onShip(data.readInt(), data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onShipTest:
                    data.enforceInterface(DESCRIPTOR);
                    this.onShipTest(data.readInt(), data.readInt(), data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onSelectSlotNo:
                    data.enforceInterface(DESCRIPTOR);
                    this.onSelectSlotNo(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onActionDoOther:
                    data.enforceInterface(DESCRIPTOR);
                    // Six consecutive readInt calls come before the two Strings. Miscounting the
                    // ints would shift every later value.
                    this.onActionDoOther(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDoorOpen:
                    data.enforceInterface(DESCRIPTOR);
                    this.onDoorOpen(data.readInt(), data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDoorClose:
                    data.enforceInterface(DESCRIPTOR);
                    this.onDoorClose(data.readInt(), data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onCleanDriveFaults:
                    data.enforceInterface(DESCRIPTOR);
                    this.onCleanDriveFaults(data.readInt(), data.readInt(), data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onUploadData:
                    data.enforceInterface(DESCRIPTOR);
                    this.onUploadData(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                // This system query for the descriptor is answered without enforceInterface, by
                // writing DESCRIPTOR into the reply.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes go to Binder's own handling, which returns false for codes it
                    // does not recognize, meaning the call was not handled.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Only the first non-null implementation is accepted. A null argument or any later call
         * leaves the stored value unchanged and returns false. The value lives in a static field
         * on Proxy, so every Proxy in the process shares it, and nothing here clears it.
         */
        public static boolean setDefaultImpl(IOnVendingArrivedListener impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns null until setDefaultImpl has succeeded. Proxy methods consult it only after a
         * transact that reported the code as unhandled.
         */
        public static IOnVendingArrivedListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements IOnVendingArrivedListener {
            /**
             * This fallback target is shared by all proxies and is set through
             * Stub.setDefaultImpl.
             */
            public static IOnVendingArrivedListener sDefaultImpl;
            /**
             * Every call goes through this remote binder. asBinder hands it back, so the proxy can
             * itself be passed on or compared.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Reports the same token string that the proxy writes at the head of every request.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Every Proxy method follows this shape. It takes two pooled Parcels, writes the token
             * and then the arguments, and calls transact. It then either delegates to the default
             * implementation or reads back the outcome. For example, if the far side does not
             * handle the code and a default is set, transact returns false and the same three
             * arguments are replayed on the local default.
             */
            public void onQueryInfo(int index, String funName, String strInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeString(funName);
                    _data.writeString(strInfo);
                    // Flags 0 make this a two-way call: transact returns only after the receiver's
                    // onTransact has finished and filled _reply.
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onQueryInfo, _data, _reply, 0);
                    // A false status means the receiver did not handle the code. Only then, and
                    // only when a default exists, is the call rerouted locally, and the reply is
                    // not read in that branch.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onQueryInfo(index, funName, strInfo);
                    } else {
                        // readException rethrows an exception the receiver wrote into the reply,
                        // and returns quietly when writeNoException was written.
                        _reply.readException();
                    }
                } finally {
                    // Both Parcels go back to the pool here, whether the call succeeded or threw.
                    // Neither may be touched after recycle, which is why no reply data is read
                    // outside the try.
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * The layout after the token is int index, int id, then the String. The receiver
             * assigns the two ints purely by their position.
             */
            public void onSetQrCode(int index, int id, String qrcode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeInt(id);
                    _data.writeString(qrcode);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onSetQrCode, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onSetQrCode(index, id, qrcode);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * The payload is an int then a String, the same shape as onSetPayResult and
             * onReadCardId. Only the transaction code tells these three apart on the receiving
             * side.
             */
            public void onSetQrCodeResult(int index, String qrcode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeString(qrcode);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onSetQrCodeResult, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onSetQrCodeResult(index, qrcode);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * The payload shape is identical to onSetQrCodeResult; TRANSACTION_onSetPayResult is
             * what routes it to this method instead.
             */
            public void onSetPayResult(int index, String qrcode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeString(qrcode);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onSetPayResult, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onSetPayResult(index, qrcode);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * The request layout is three ints, then requestCode and msg as Strings, which the
             * receiver reads back in the same order.
             */
            public void onSetRefundResult(int index, int type, int res, String requestCode, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeInt(type);
                    _data.writeInt(res);
                    _data.writeString(requestCode);
                    _data.writeString(msg);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onSetRefundResult, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onSetRefundResult(index, type, res, requestCode, msg);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * This is the third method with the int-plus-String payload; its fallback replays the
             * same two values on the default implementation.
             */
            public void onReadCardId(int index, String cardId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeString(cardId);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onReadCardId, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onReadCardId(index, cardId);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Writes int, String, int, String. The money amount travels as a String, so no numeric
             * conversion happens on either side of the call.
             */
            public void onReqCardPay(int index, String cardId, int payType, String money) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeString(cardId);
                    _data.writeInt(payType);
                    _data.writeString(money);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onReqCardPay, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onReqCardPay(index, cardId, payType, money);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Writes an int then a String, which the onReqStopCardPay case reads back in that
             * order.
             */
            public void onReqStopCardPay(int index, String cardid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeString(cardid);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onReqStopCardPay, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onReqStopCardPay(index, cardid);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * The payload layout matches onReqCardPay exactly; the two differ only by transaction
             * code.
             */
            public void onReqPay(int index, String cardid, int paytype, String money) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeString(cardid);
                    _data.writeInt(paytype);
                    _data.writeString(money);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onReqPay, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onReqPay(index, cardid, paytype, money);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * The token is followed directly by the String with no leading index int, and the Stub
             * case reads exactly one value.
             */
            public void onCancelPay(String cardid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(cardid);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onCancelPay, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onCancelPay(cardid);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Writes one int then three Strings; cashValue, goodsNumber and cardId all travel as
             * text.
             */
            public void onCashToShip(int index, String cashValue, String goodsNumber, String cardId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeString(cashValue);
                    _data.writeString(goodsNumber);
                    _data.writeString(cardId);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onCashToShip, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onCashToShip(index, cashValue, goodsNumber, cardId);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Writes three ints, then text and floor as Strings.
             */
            public void onQueryMachineStatus(int index, int paymentType, int check, String text, String floor) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeInt(paymentType);
                    _data.writeInt(check);
                    _data.writeString(text);
                    _data.writeString(floor);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onQueryMachineStatus, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onQueryMachineStatus(index, paymentType, check, text, floor);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * This is the largest payload in the interface: eight values, three ints first. The
             * fallback call repeats all eight in the same order.
             */
            public void onShip(int index, int paymentType, int code, String cabinetNo, String slotNo, String price, String cardId, String imageUrl) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeInt(paymentType);
                    _data.writeInt(code);
                    _data.writeString(cabinetNo);
                    _data.writeString(slotNo);
                    _data.writeString(price);
                    _data.writeString(cardId);
                    _data.writeString(imageUrl);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onShip, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onShip(index, paymentType, code, cabinetNo, slotNo, price, cardId, imageUrl);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
            /**
             * Carries the same leading five values as onShip but without price, cardId and
             * imageUrl. Its own code keeps the receiver from mixing up the two.
             */
            public void onShipTest(int index, int paymentType, int code, String cabinetNo, String slotNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeInt(paymentType);
                    _data.writeInt(code);
                    _data.writeString(cabinetNo);
                    _data.writeString(slotNo);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onShipTest, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onShipTest(index, paymentType, code, cabinetNo, slotNo);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
            /**
             * Writes int index, then cardId and slotNo as Strings. The two Strings are told apart
             * only by order.
             */
            public void onSelectSlotNo(int index, String cardId, String slotNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeString(cardId);
                    _data.writeString(slotNo);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onSelectSlotNo, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onSelectSlotNo(index, cardId, slotNo);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }


            /**
             * Writes six ints, then cmd and param. This param is the value the interface calls
             * payMsg, linked by position only.
             */
            public void onActionDoOther(int index, int cmdType, int sceenWidth, int sceenHeight, int cabinetColumn, int cabinetRow, String cmd, String param) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeInt(cmdType);
                    _data.writeInt(sceenWidth);
                    _data.writeInt(sceenHeight);
                    _data.writeInt(cabinetColumn);
                    _data.writeInt(cabinetRow);
                    _data.writeString(cmd);
                    _data.writeString(param);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onActionDoOther, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onActionDoOther(index, cmdType, sceenWidth,  sceenHeight, cabinetColumn, cabinetRow, cmd, param);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Writes three ints then one String; the String named param here is the one the
             * interface names cmd.
             */
            public void onDoorOpen(int index, int type, int cabinetIndex, String param) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeInt(type);
                    _data.writeInt(cabinetIndex);
                    _data.writeString(param);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onDoorOpen, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onDoorOpen(index, type, cabinetIndex, param);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Uses the same layout as onDoorOpen; only TRANSACTION_onDoorClose separates them at
             * the receiver.
             */
            public void onDoorClose(int index,int type, int cabinetIndex, String param) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeInt(type);
                    _data.writeInt(cabinetIndex);
                    _data.writeString(param);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onDoorClose, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onDoorClose(index,  type, cabinetIndex, param);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Writes three ints then two Strings. Here param is the third int, while cmdParam is
             * the last String, which the interface names msg.
             */
            public void onCleanDriveFaults(int index,int type, int param, String cmd, String cmdParam) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeInt(type);
                    _data.writeInt(param);
                    _data.writeString(cmd);
                    _data.writeString(cmdParam);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onCleanDriveFaults, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onCleanDriveFaults(index, type, param, cmd, cmdParam);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Writes int, int, String; the second int is the interface's isSuccess, named type
             * here.
             */
            public void onUploadData(int index,int type, String cmdParam) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeInt(type);
                    _data.writeString(cmdParam);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onUploadData, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onUploadData(index, type, cmdParam);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }


        }
    }

    /**
     * Every callback here returns without doing anything. The class can be extended to override
     * only some callbacks, or passed to Stub.setDefaultImpl as the fallback.
     */
    public static class Default implements IOnVendingArrivedListener {
        @Override
        public IBinder asBinder() {
            // Returns null because a Default is neither a Binder nor backed by one, so it cannot
            // be sent to another process on its own.
            return null;
        }

        @Override
        public void onQueryInfo(int index, String funName, String strInfo) throws RemoteException {}

        @Override
        public void onSetQrCode(int index, int id, String qrcode) throws RemoteException {}

        @Override
        public void onSetQrCodeResult(int index, String qrcode) throws RemoteException {}

        @Override
        public void onSetPayResult(int index, String qrcode) throws RemoteException {}

        @Override
        public void onSetRefundResult(int index, int type, int res, String requestCode, String msg) throws RemoteException {}

        @Override
        public void onReadCardId(int index, String cardId) throws RemoteException {}

        @Override
        public void onReqCardPay(int index, String cardId, int payType, String money) throws RemoteException {}

        @Override
        public void onReqStopCardPay(int index, String cardid) throws RemoteException {}

        @Override
        public void onReqPay(int index, String cardid, int paytype, String money) throws RemoteException {}

        @Override
        public void onCancelPay(String cardid) throws RemoteException {}

        @Override
        public void onCashToShip(int index, String cashValue, String goodsNumber, String cardId) throws RemoteException {}

        @Override
        public void onQueryMachineStatus(int index, int paymentType, int check, String text, String floor) throws RemoteException {}

        @Override
        public void onShip(int index, int paymentType, int code, String cabinetNo, String slotNo, String price, String cardId, String imageUrl) throws RemoteException {}

        @Override
        public void onShipTest(int index, int paymentType, int code, String cabinetNo, String slotNo) throws RemoteException {}

        @Override
        public void onSelectSlotNo(int index, String cardId, String slotNo) throws RemoteException {}

        @Override
        public void onActionDoOther(int index, int cmdType, int sceenWidth, int sceenHeight, int cabinetColumn, int cabinetRow, String cmd, String payMsg) throws RemoteException {}

        @Override
        public void onDoorOpen(int index, int type, int cabinetIndex, String cmd) throws RemoteException {}

        @Override
        public void onDoorClose(int index, int type, int cabinetIndex, String cmd) throws RemoteException {}

        @Override
        public void onCleanDriveFaults(int index, int type, int param, String cmd, String msg) throws RemoteException {}

        /**
         * Like every body in this class, it ignores its arguments. A default installed from this
         * class turns unhandled remote calls into silent no-ops.
         */
        @Override
        public void onUploadData(int index, int isSuccess, String result) throws RemoteException {}
    }
}
