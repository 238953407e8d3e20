/*
 * Defines the Binder contract between a vending service and its clients, and the code that carries
 * each call between processes. A caller gets an IVendingInterface from Stub.asInterface. In the
 * service's own process that is the Stub subclass itself. Anywhere else it is a Proxy that writes
 * each call into a Parcel under a numeric transaction code. On the service side, Stub.onTransact
 * reads that code, checks the interface token, unpacks the arguments in the order they were
 * written, calls the concrete implementation and writes back any result. A process-wide default
 * implementation, set once through Stub.setDefaultImpl, serves a Proxy call whenever the remote
 * side reports the code as unhandled.
 */
package com.tallanor.vending.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Each method corresponds to one transaction code in Stub. Only argument types and positions cross
 * the Binder connection, never parameter names, so the names here, in Proxy and in Default need
 * not agree for values to land correctly.
 */
public interface IVendingInterface extends IInterface {
    /**
     * Carries no arguments and returns nothing, so the request parcel holds only the interface
     * token.
     */
    public void reqAllInfo() throws RemoteException;

    /**
     * Travels as two ints then two strings. The Proxy writes its stepNo first, and onTransact
     * passes that first int into this method's first parameter, declared here as type.
     */
    public void setTips(int type, int stepNo, String showMode, String text) throws RemoteException;

    /**
     * Two ints then three strings. The Proxy names the strings text0, text1 and text2, and they
     * arrive here as showMode, text0 and text1 in that order.
     */
    public void setQrCode(int coilNo, int time, String showMode, String text0, String text1) throws RemoteException;

    /**
     * Same layout as setRefundResult, two ints then four strings, ending with beginTime. Only the
     * transaction code tells the two calls apart.
     */
    public void setPayResult(int payType, int result, String showMode, String title, String text,String beginTime) throws RemoteException;

    public void setRefundResult(int payType, int result, String showMode, String title,  String text,String beginTime) throws RemoteException;

    /**
     * Three strings and nothing else. A null string written by the Proxy comes back as null from
     * Parcel.readString, so implementations should expect null for any of them.
     */
    public void setQueryBalance(String showMode, String title, String text) throws RemoteException;

    /**
     * The listener crosses as a strong binder and is rebuilt on the service side, which lets the
     * service call back into the registering process.
     */
    public abstract void registerListener(IOnVendingArrivedListener listener) throws RemoteException;

    /**
     * The listener reaching the implementation is rebuilt from its binder on each call. Matching
     * it against an earlier registration should therefore compare asBinder() values rather than
     * object identity.
     */
    public abstract void unregisterListener(IOnVendingArrivedListener listener) throws RemoteException;

    /**
     * An int and a string. It shares this layout with reqSelectSlotNo, and the two differ only in
     * transaction code.
     */
    public void reqGoToMenu(int time, String text) throws RemoteException;

    /**
     * Two ints then four strings. The coil number travels as a string here, while getCoilInfoJson
     * and getInfoStatus take it as an int.
     */
    public void ship(int result, int errorMember, String errorModel, String orderNo, String coilNo, String beginTime) throws RemoteException;

    /**
     * Three ints then one string. The Proxy calls the third int selectColl and the string orderNo,
     * but only their positions reach the implementation.
     */
    public void shipTest(int result, int errorMember, int type, String coilNo) throws RemoteException;

    /**
     * Same int-then-string layout as reqGoToMenu, routed under its own code.
     */
    public void reqSelectSlotNo(int time, String text) throws RemoteException;

    /**
     * The Proxy labels its arguments price, cardNo and beginTime. The implementation receives the
     * same three values by position as result, title and text.
     */
    public void reqCardPay(int result, String title, String text) throws RemoteException;

    /**
     * No arguments. Together with reqCancelPay, it is one of the two parameterless calls besides
     * reqAllInfo and the getters.
     */
    public void reqStopCardPay() throws RemoteException;

    public void reqCancelPay() throws RemoteException;

    /**
     * Six ints then a string, the longest run of ints in the contract. The Proxy labels them time,
     * state, coil, x, y, arrow and orderNo, and they reach the implementation in that order under
     * the names declared here.
     */
    public void reqActionDoOther(int type, int step, int memberNo, int boardNo, int coilNo, int result, String showMode) throws RemoteException;

    /**
     * Five ints then a string. The layout is identical to reqDoorClose, so the service can tell
     * the two apart only by transaction code.
     */
    public void reqDoorOpen(int result, int type, int time, int memberNo, int boardNo, String title) throws RemoteException;

    public void reqDoorClose(int result, int type, int time, int memberNo, int boardNo, String title) throws RemoteException;

    /**
     * An int then a string. The Proxy names them errorMember and errorModel.
     */
    public void reqCleanDriveFaults(int result, String coilNo) throws RemoteException;

    /**
     * Two ints then a string. The Proxy names the string errorInfo, while the implementation sees
     * it as context.
     */
    public void reqUploadInfo(int result, int model, String context) throws RemoteException;

    /**
     * Five ints then seven strings. The fifth int the Proxy writes is named price there and
     * arrives here as capacity. Callers and implementations must agree on meaning by position
     * alone.
     */
    public void reqUpdateSlotNoInfo(int capStatus, int result, int cabinet, int status, int capacity, String text1, String text2, String text3, String text4, String text5, String text6, String text7) throws RemoteException;

    /**
     * Like reqUpdateSlotNoInfo but with four ints instead of five. It is the only call before the
     * getters that returns a value, and its boolean crosses the connection as an int of 1 or 0.
     */
    public boolean updateDateSlotNoInfo(int capStatus, int result, int cabinet, int status, String text1, String text2, String text3, String text4, String text5, String text6, String text7) throws RemoteException;
    //其他对外方法
	public String getCoilInfoJson(int coilNo) throws RemoteException;
	/**
	 * The caller receives a fresh ArrayList built by Parcel.createStringArrayList, so changing it
	 * on the client side does not affect the service.
	 */
	public List<String> getAliveCoilJson() throws RemoteException;
	/**
	 * Looks up by the order string and returns a plain int whose meaning the implementation
	 * defines. Default returns 0.
	 */
	public int getShipStatus(String orderNo) throws RemoteException;
	/**
	 * Int counterpart of getInfoStatusJson for the same coil number.
	 */
	public int getInfoStatus(int coilNo) throws RemoteException;
	/**
	 * Takes the same coil number as getInfoStatus but returns the result as a string.
	 */
	public String getInfoStatusJson(int coilNo) throws RemoteException;
	/**
	 * The configuration string is passed whole. Nothing in this file parses or validates it, and
	 * getConfigJsonData is its read-side pair.
	 */
	public void setConfigJsonData(String configData) throws RemoteException;
	/**
	 * The reply carries the exception header and then the string, which may be null.
	 */
	public String getConfigJsonData() throws RemoteException;

	/**
	 * Service-side base class. It is a Binder registered under DESCRIPTOR and leaves every
	 * interface method to a subclass. Its onTransact turns each incoming parcel into a direct call
	 * on that subclass.
	 */
	public static abstract class Stub extends Binder implements com.tallanor.vending.aidl.IVendingInterface {
        /**
         * Interface token written first into every request and checked by enforceInterface. It is
         * also the key that attachInterface and queryLocalInterface share, so changing it breaks
         * both the check and local-object lookup.
         */
        private static final String DESCRIPTOR = "com.tallanor.vending.aidl.IVendingInterface";
        /**
         * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION, and rise by one per
         * method. Proxy and onTransact both use these constants, and both ends of a connection
         * must hold the same table, because the code alone selects which method and argument
         * layout the receiver applies.
         */
        static final int TRANSACTION_reqAllInfo = 1;
        static final int TRANSACTION_setTips = 2;
        static final int TRANSACTION_setQrCode = 3;
        static final int TRANSACTION_setPayResult = 4;
        static final int TRANSACTION_setRefundResult = 5;
        static final int TRANSACTION_setQueryBalance = 6;
        static final int TRANSACTION_registerListener = 7;
        static final int TRANSACTION_unregisterListener = 8;
        static final int TRANSACTION_reqGoToMenu = 9;
        static final int TRANSACTION_ship = 10;
        static final int TRANSACTION_shipTest = 11;
        static final int TRANSACTION_reqSelectSlotNo = 12;
        static final int TRANSACTION_reqCardPay = 13;
        static final int TRANSACTION_reqStopCardPay = 14;
        static final int TRANSACTION_reqCancelPay = 15;
        static final int TRANSACTION_reqActionDoOther = 16;
        static final int TRANSACTION_reqDoorOpen = 17;
        static final int TRANSACTION_reqDoorClose = 18;
        static final int TRANSACTION_reqCleanDriveFaults = 19;
        static final int TRANSACTION_reqUploadInfo = 20;
        static final int TRANSACTION_reqUpdateSlotNoInfo = 21;
        static final int TRANSACTION_updateDateSlotNoInfo = 22;

    	/**
    	 * Codes 23 to 29 continue the same sequence for the query and configuration calls. A new
    	 * method would take the next free value, 30, which leaves every existing code unchanged.
    	 */
    	static final int TRANSACTION_getCoilInfoJson = 23;
    	static final int TRANSACTION_getAliveCoilJson = 24;
    	static final int TRANSACTION_getShipStatus = 25;
    	static final int TRANSACTION_getInfoStatus = 26;
    	static final int TRANSACTION_getInfoStatusJson = 27;
    	static final int TRANSACTION_setConfigJsonData = 28;
    	static final int TRANSACTION_getConfigJsonData = 29;
    	
        /**
         * attachInterface records this object under DESCRIPTOR. That is what lets
         * queryLocalInterface in asInterface hand the same object back to callers in this process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. When the binder belongs to this process, the local Stub
         * subclass is returned and calls run without parceling. Otherwise a new Proxy wraps the
         * binder, so each call on a remote binder builds a fresh wrapper.
         */
        public static IVendingInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
                // The instanceof check means a local object registered under the same descriptor
                // but not implementing this type is not cast. The binder is wrapped in a Proxy
                // instead.
                return (localInterface != null && localInterface instanceof IVendingInterface) ? (IVendingInterface) localInterface : new IVendingInterface.Stub.Proxy(binder);
            }
        }

        /**
         * Runs in the service process for each incoming call. Each case verifies the token, reads
         * arguments in the exact order the Proxy wrote them, calls the subclass, and writes the
         * exception header before any result. Returning true tells Binder the code was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Binder's built-in descriptor query. It is answered with DESCRIPTOR as the only
                // reply value, without a token check or exception header.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_reqAllInfo:
                    // Reads the token the Proxy wrote with writeInterfaceToken and throws a
                    // SecurityException if it is not DESCRIPTOR. A parcel meant for another
                    // interface therefore never reaches a method.
                    data.enforceInterface(DESCRIPTOR);
                    this.reqAllInfo();
                    // writeNoException comes after the call, so the success header is written only
                    // when the method returned normally. The Proxy's readException expects it as
                    // the first reply value.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setTips:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so these reads consume the parcel in
                    // written order: two ints, then two strings. Reordering the reads here or the
                    // writes in the Proxy would shift every value into the wrong parameter.
                    this.setTips(data.readInt(), data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setQrCode:
                    data.enforceInterface(DESCRIPTOR);
                    // Two ints then three strings, matching the Proxy's setQrCode writes one for
                    // one.
                    this.setQrCode(data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setPayResult:
                    data.enforceInterface(DESCRIPTOR);
                    this.setPayResult(data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setRefundResult:
                    data.enforceInterface(DESCRIPTOR);
                    this.setRefundResult(data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setQueryBalance:
                    data.enforceInterface(DESCRIPTOR);
                    this.setQueryBalance(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerListener:
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a raw binder, and
                    // IOnVendingArrivedListener.Stub.asInterface turns it back into a callable
                    // object before it is handed to the subclass.
                    this.registerListener(IOnVendingArrivedListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterListener:
                    data.enforceInterface(DESCRIPTOR);
                    // Rebuilds the listener the same way as registration, so the subclass receives
                    // a new wrapper around the same binder.
                    this.unregisterListener(IOnVendingArrivedListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_reqGoToMenu:
                    data.enforceInterface(DESCRIPTOR);
                    this.reqGoToMenu(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_ship:
                    data.enforceInterface(DESCRIPTOR);
                    // Two ints then four strings, in the Proxy's order: result, errorMember,
                    // errorModel, orderNo, coilNo, beginTime.
                    this.ship(data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_shipTest:
                    data.enforceInterface(DESCRIPTOR);
                    this.shipTest(data.readInt(), data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_reqSelectSlotNo:
                    data.enforceInterface(DESCRIPTOR);
                    this.reqSelectSlotNo(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_reqCardPay:
                    data.enforceInterface(DESCRIPTOR);
                    this.reqCardPay(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_reqStopCardPay:
                    data.enforceInterface(DESCRIPTOR);
                    this.reqStopCardPay();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_reqCancelPay:
                    data.enforceInterface(DESCRIPTOR);
                    this.reqCancelPay();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_reqActionDoOther:
                    data.enforceInterface(DESCRIPTOR);
                    // Six consecutive ints then a string. Dropping or adding a single read here
                    // would misalign every value after it.
                    this.reqActionDoOther(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_reqDoorOpen:
                    data.enforceInterface(DESCRIPTOR);
                    // Same five-ints-and-a-string layout as the door-close case; only the method
                    // called differs.
                    this.reqDoorOpen(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_reqDoorClose:
                    data.enforceInterface(DESCRIPTOR);
                    this.reqDoorClose(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_reqCleanDriveFaults:
                    data.enforceInterface(DESCRIPTOR);
                    this.reqCleanDriveFaults(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_reqUploadInfo:
                    data.enforceInterface(DESCRIPTOR);
                    this.reqUploadInfo(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_reqUpdateSlotNoInfo:
                    data.enforceInterface(DESCRIPTOR);
                    // Five ints then seven strings, the largest argument list. A wrong count here
                    // would push the first string read onto the tail of the int data.
                    this.reqUpdateSlotNoInfo(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_updateDateSlotNoInfo:
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean is captured before the reply is written so that the exception
                    // header can precede it.
                    boolean updated = this.updateDateSlotNoInfo(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    // The boolean goes out as an int, 1 or 0, and the Proxy turns any non-zero int
                    // back into true.
                    reply.writeInt(updated ? 1 : 0);
                    return true;
    			case TRANSACTION_getCoilInfoJson:
    				data.enforceInterface(DESCRIPTOR);
    				String info=this.getCoilInfoJson(data.readInt());
    				reply.writeNoException();
    				// Reply order is the header and then the string, which may be null.
    				// Proxy.getCoilInfoJson reads them in the same order.
    				reply.writeString(info);
    				return true;
    			case TRANSACTION_getAliveCoilJson:
    				data.enforceInterface(DESCRIPTOR);
    				List<String> infoList=this.getAliveCoilJson();
    				reply.writeNoException();
    				// writeStringList sends a count followed by each string. The Proxy reads it
    				// back with createStringArrayList.
    				reply.writeStringList(infoList);
    				return true;
    			case TRANSACTION_getShipStatus:
    				data.enforceInterface(DESCRIPTOR);
    				// The lookup key is an order string, unlike the coil-number getters that take
    				// an int.
    				int shipStates=this.getShipStatus(data.readString());
    				reply.writeNoException();
    				reply.writeInt(shipStates);
    				return true;
    			case TRANSACTION_getInfoStatus:
    				data.enforceInterface(DESCRIPTOR);
    				// Reads one int argument and writes one int result after the header.
    				int infoStates=this.getInfoStatus(data.readInt());
    				reply.writeNoException();
    				reply.writeInt(infoStates);
    				return true;
    			case TRANSACTION_getInfoStatusJson:
    				data.enforceInterface(DESCRIPTOR);
    				// Same coil-number input as getInfoStatus, but the result is written as a
    				// string.
    				String infoStatesJson=this.getInfoStatusJson(data.readInt());
    				reply.writeNoException();
    				reply.writeString(infoStatesJson);
    				return true;
    			case TRANSACTION_setConfigJsonData:
    				data.enforceInterface(DESCRIPTOR);
    				// Nothing follows the header, matching the void Proxy method, which only calls
    				// readException.
    				this.setConfigJsonData(data.readString());
    				reply.writeNoException();
    				return true;
    			case TRANSACTION_getConfigJsonData:
    				data.enforceInterface(DESCRIPTOR);
    				// Takes no arguments and writes the configuration string after the header.
    				String configJsonData=this.getConfigJsonData();
    				reply.writeNoException();
    				reply.writeString(configJsonData);
    				return true;
                default:
                    // Unhandled codes go to Binder.onTransact, which returns false for codes it
                    // does not recognise. On the calling side, that false from transact is what
                    // sends a Proxy to the default implementation.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Installs one process-wide fallback shared by every Proxy. Only the first non-null value
         * is kept: a later call, or a call with null, returns false and leaves the current
         * fallback in place. This class offers no way to replace or clear it.
         */
        public static boolean setDefaultImpl(IVendingInterface impl) {
            if (IVendingInterface.Stub.Proxy.sDefaultImpl == null && impl != null) {
                IVendingInterface.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Returns the fallback, or null if none was set. Proxy methods consult it only after
         * transact returns false.
         */
        public static IVendingInterface getDefaultImpl() {
            return IVendingInterface.Stub.Proxy.sDefaultImpl;
        }

        /**
         * A Stub is itself the Binder, so it returns this, and the object can be sent to other
         * processes as is.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Caller-side implementation used for binders in other processes. Each method obtains two
         * pooled parcels and writes the token and arguments. It then transacts synchronously with
         * flags 0 and falls back to the default implementation if the code is reported unhandled.
         * Otherwise it reads the header and any result, and recycles both parcels in finally.
         */
        private static class Proxy implements IVendingInterface {
            /**
             * Static, so a single fallback serves every Proxy in the process. Within this code it
             * is assigned only through Stub.setDefaultImpl.
             */
            public static IVendingInterface sDefaultImpl;
            /**
             * The remote binder every call goes through, set once in the constructor.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder rather than this, so passing the interface on
             * forwards the original service binder.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Answers locally from DESCRIPTOR without a transaction.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Sends only the interface token under code 1.
             */
            public void reqAllInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // With flags 0, transact blocks until the service's onTransact finishes. A
                    // false result means the code went unhandled, and only then, and only with a
                    // default set, is the call served locally. If no default exists, execution
                    // continues to readException.
                    if (!this.mRemote.transact(TRANSACTION_reqAllInfo, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().reqAllInfo();
                        return;
                    }

                    // readException throws an exception the service side reported in the reply.
                    // Otherwise it consumes the header written by writeNoException.
                    _reply.readException();
                } finally {
                    // Both parcels return to the pool on every path, including the early return
                    // and thrown exceptions, and must not be used after recycle.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes stepNo before type. Both the remote path and the fallback call below deliver
             * stepNo as the implementation's first argument, the one the interface declares as
             * type.
             */
            public void setTips(int stepNo, int type, String showMode, String text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stepNo);
                    _data.writeInt(type);
                    _data.writeString(showMode);
                    _data.writeString(text);
                    if (!this.mRemote.transact(TRANSACTION_setTips, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setTips(stepNo, type, showMode, text);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The three strings are written in parameter order and arrive as showMode, text0 and
             * text1.
             */
            @Override
            public void setQrCode(int coilNo, int time, String text0, String text1, String text2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(coilNo);
                    _data.writeInt(time);
                    _data.writeString(text0);
                    _data.writeString(text1);
                    _data.writeString(text2);
                    if (!this.mRemote.transact(TRANSACTION_setQrCode, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setQrCode(coilNo, time, text0, text1, text2);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }


            /**
             * beginTime is the last string written, so onTransact reads it last and passes it as
             * the sixth argument.
             */
            @Override
            public void setPayResult(int payType, int result, String showMode, String title, String text,String beginTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(payType);
                    _data.writeInt(result);
                    _data.writeString(showMode);
                    _data.writeString(title);
                    _data.writeString(text);
                    _data.writeString(beginTime);
                    if (!this.mRemote.transact(TRANSACTION_setPayResult, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setPayResult(payType, result, showMode, title, text,beginTime);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Identical layout to setPayResult, distinguished only by its code. Swapping the two
             * codes would route payment and refund results to each other's handlers.
             */
            @Override
            public void setRefundResult(int payType, int result, String showMode, String title, String text, String beginTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(payType);
                    _data.writeInt(result);
                    _data.writeString(showMode);
                    _data.writeString(title);
                    _data.writeString(text);
                    _data.writeString(beginTime);
                    if (!this.mRemote.transact(TRANSACTION_setRefundResult, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setRefundResult(payType, result, showMode, title, text,beginTime);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The three strings arrive at the implementation as showMode, title and text, in that
             * order.
             */
            @Override
            public void setQueryBalance(String text0, String text1, String text2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text0);
                    _data.writeString(text1);
                    _data.writeString(text2);
                   if (!this.mRemote.transact(TRANSACTION_setQueryBalance, _data, _reply, 0)&& Stub.getDefaultImpl()!= null) {
                        Stub.getDefaultImpl().setQueryBalance(text0, text1,  text2);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * A null listener is sent as a null binder rather than failing on asBinder(). The
             * fallback path passes the original listener object, not its binder.
             */
            public void registerListener(IOnVendingArrivedListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (!this.mRemote.transact(TRANSACTION_registerListener, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().registerListener(listener);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the listener's binder, the same identity the service saw at registration,
             * which a service can match against.
             */
            public void unregisterListener(IOnVendingArrivedListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (!this.mRemote.transact(TRANSACTION_unregisterListener, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().unregisterListener(listener);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * An int then a string under code 9.
             */
            public void reqGoToMenu(int time, String text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(time);
                    _data.writeString(text);
                    if (!this.mRemote.transact(TRANSACTION_reqGoToMenu, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().reqGoToMenu(time, text);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Two ints then four strings. orderNo and coilNo are written as the fourth and fifth
             * values.
             */
            public void ship(int result, int errorMember, String errorModel, String orderNo, String coilNo, String beginTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    _data.writeInt(errorMember);
                    _data.writeString(errorModel);
                    _data.writeString(orderNo);
                    _data.writeString(coilNo);
                    _data.writeString(beginTime);
                    if (!this.mRemote.transact(TRANSACTION_ship, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().ship(result, errorMember, errorModel, orderNo, coilNo, beginTime);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The string is named orderNo here but coilNo in the interface. Only its position,
             * last after three ints, reaches the implementation.
             */
            public void shipTest(int result, int errorMember, int selectColl, String orderNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    _data.writeInt(errorMember);
                    _data.writeInt(selectColl);
                    _data.writeString(orderNo);
                    if (!this.mRemote.transact(TRANSACTION_shipTest, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().shipTest(result, errorMember, selectColl, orderNo);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as reqGoToMenu but sent under code 12.
             */
            public void reqSelectSlotNo(int time, String text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(time);
                    _data.writeString(text);
                    if (!this.mRemote.transact(TRANSACTION_reqSelectSlotNo, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().reqSelectSlotNo(time, text);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes one int and two strings. The implementation reads them by position as result,
             * title and text.
             */
            public void reqCardPay(int price, String cardNo, String beginTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(price);
                    _data.writeString(cardNo);
                    _data.writeString(beginTime);
                    if (!this.mRemote.transact(TRANSACTION_reqCardPay, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().reqCardPay(price, cardNo, beginTime);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Token only, code 14.
             */
            public void reqStopCardPay() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_reqStopCardPay, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().reqStopCardPay();
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Token only, code 15. The empty parcel makes the code the only difference from
             * reqStopCardPay.
             */
            public void reqCancelPay() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_reqCancelPay, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().reqCancelPay();
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Seven values in order. For example, with time 30 and arrow 2, onTransact passes 30
             * as the first argument and 2 as the sixth, which the interface names type and result.
             */
            public void reqActionDoOther(int time, int state, int coil, int x, int y, int arrow, String orderNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(time);
                    _data.writeInt(state);
                    _data.writeInt(coil);
                    _data.writeInt(x);
                    _data.writeInt(y);
                    _data.writeInt(arrow);
                    _data.writeString(orderNo);
                    if (!this.mRemote.transact(TRANSACTION_reqActionDoOther, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().reqActionDoOther(time, state, coil, x, y, arrow, orderNo);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Five ints then a string, told apart from reqDoorClose only by code 17 versus 18.
             */
            public void reqDoorOpen(int errorType, int errorMember, int errorModel, int arrow, int x, String orderNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorType);
                    _data.writeInt(errorMember);
                    _data.writeInt(errorModel);
                    _data.writeInt(arrow);
                    _data.writeInt(x);
                    _data.writeString(orderNo);
                    if (!this.mRemote.transact(TRANSACTION_reqDoorOpen, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().reqDoorOpen(errorType, errorMember, errorModel, arrow, x, orderNo);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same writes as reqDoorOpen, sent under code 18.
             */
            public void reqDoorClose(int errorType, int errorMember, int errorModel, int arrow, int x, String orderNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorType);
                    _data.writeInt(errorMember);
                    _data.writeInt(errorModel);
                    _data.writeInt(arrow);
                    _data.writeInt(x);
                    _data.writeString(orderNo);
                    if (!this.mRemote.transact(TRANSACTION_reqDoorClose, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().reqDoorClose(errorType, errorMember, errorModel, arrow, x, orderNo);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * An int then a string. The implementation receives them as result and coilNo.
             */
            public void reqCleanDriveFaults(int errorMember, String errorModel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorMember);
                    _data.writeString(errorModel);
                    if (!this.mRemote.transact(TRANSACTION_reqCleanDriveFaults, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().reqCleanDriveFaults(errorMember, errorModel);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Two ints then a string. errorInfo arrives as the implementation's context parameter.
             */
            public void reqUploadInfo(int errorMember, int errorModel, String errorInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorMember);
                    _data.writeInt(errorModel);
                    _data.writeString(errorInfo);
                    if (!this.mRemote.transact(TRANSACTION_reqUploadInfo, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().reqUploadInfo(errorMember, errorModel, errorInfo);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes twelve values in parameter order. For example, price 350 is written as the
             * fifth int, onTransact reads it fifth, and it reaches the implementation's fifth
             * parameter, which the interface names capacity.
             */
            public void reqUpdateSlotNoInfo(int cabinetNo, int capst, int capacity, int status, int price, String beginTime, String endTime, String lifeTime, String warningTime, String stmodel, String version, String manufacturer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cabinetNo);
                    _data.writeInt(capst);
                    _data.writeInt(capacity);
                    _data.writeInt(status);
                    _data.writeInt(price);
                    _data.writeString(beginTime);
                    _data.writeString(endTime);
                    _data.writeString(lifeTime);
                    _data.writeString(warningTime);
                    _data.writeString(stmodel);
                    _data.writeString(version);
                    _data.writeString(manufacturer);
                    if (!this.mRemote.transact(TRANSACTION_reqUpdateSlotNoInfo, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().reqUpdateSlotNoInfo(cabinetNo, capst, capacity, status, price, beginTime, endTime, lifeTime, warningTime, stmodel, version, manufacturer);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Four ints then seven strings, with a boolean result read back from an int.
             */
            public boolean updateDateSlotNoInfo(int cabinetNo, int capst, int capacity, int status, String beginTime, String endTime, String lifeTime, String warningTime, String stmodel, String version, String manufacturer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cabinetNo);
                    _data.writeInt(capst);
                    _data.writeInt(capacity);
                    _data.writeInt(status);
                    _data.writeString(beginTime);
                    _data.writeString(endTime);
                    _data.writeString(lifeTime);
                    _data.writeString(warningTime);
                    _data.writeString(stmodel);
                    _data.writeString(version);
                    _data.writeString(manufacturer);
                    boolean _result;
                    // The condition reads the reverse of the other methods: the reply is decoded
                    // when transact handled the call or when no default exists. The default is
                    // used only when both fail.
                    if (this.mRemote.transact(TRANSACTION_updateDateSlotNoInfo, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Any non-zero int counts as true, so the Stub's 1 gives true and its 0
                        // gives false.
                        _result = _reply.readInt() != 0;
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().updateDateSlotNoInfo(cabinetNo, capst, capacity, status, beginTime, endTime, lifeTime, warningTime, stmodel, version, manufacturer);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
    		/**
    		 * When the fallback serves the call, its result is returned directly and the reply
    		 * parcel is never read.
    		 */
    		@Override
    		public String getCoilInfoJson(int coilNo) throws RemoteException {
    	        Parcel _data = Parcel.obtain();
    	        Parcel _reply = Parcel.obtain();
    	        try {
    	            _data.writeInterfaceToken(DESCRIPTOR);
    	            _data.writeInt(coilNo);
    	            if (!this.mRemote.transact(TRANSACTION_getCoilInfoJson, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
    	                return Stub.getDefaultImpl().getCoilInfoJson(coilNo);
    	            }
    	            _reply.readException();
    	            // Reads the string written after the header. It is null if the service
    	            // returned null.
    	            return _reply.readString();
    	        } finally {
    	            _reply.recycle();
    	            _data.recycle();
    	        }
    		}
    		/**
    		 * Sends only the token and rebuilds the list from the reply.
    		 */
    		@Override
    		public List<String> getAliveCoilJson() throws RemoteException {
    	        Parcel _data = Parcel.obtain();
    	        Parcel _reply = Parcel.obtain();
    	        try {
    	            _data.writeInterfaceToken(DESCRIPTOR);
    	            if (!this.mRemote.transact(TRANSACTION_getAliveCoilJson, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
    	                return Stub.getDefaultImpl().getAliveCoilJson();
    	            }
    	            _reply.readException();
    	            // createStringArrayList allocates a new list on this side from the count and
    	            // strings written by writeStringList.
    	            return _reply.createStringArrayList();
    	        } finally {
    	            _reply.recycle();
    	            _data.recycle();
    	        }
    		}
    		/**
    		 * The order string is the only argument. The int status is read after the header.
    		 */
    		@Override
    		public int getShipStatus(String orderNo) throws RemoteException {
    	        Parcel _data = Parcel.obtain();
    	        Parcel _reply = Parcel.obtain();
    	        try {
    	            _data.writeInterfaceToken(DESCRIPTOR);
    	            _data.writeString(orderNo);
    	            if (!this.mRemote.transact(TRANSACTION_getShipStatus, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
    	                return Stub.getDefaultImpl().getShipStatus(orderNo);
    	            }
    	            _reply.readException();
    	            return _reply.readInt();
    	        } finally {
    	            _reply.recycle();
    	            _data.recycle();
    	        }
    		}
    		/**
    		 * Writes the coil number as an int and reads back one int.
    		 */
    		@Override
    		public int getInfoStatus(int coilNo) throws RemoteException {
    	        Parcel _data = Parcel.obtain();
    	        Parcel _reply = Parcel.obtain();
    	        try {
    	            _data.writeInterfaceToken(DESCRIPTOR);
    	            _data.writeInt(coilNo);
    	            if (!this.mRemote.transact(TRANSACTION_getInfoStatus, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
    	                return Stub.getDefaultImpl().getInfoStatus(coilNo);
    	            }
    	            _reply.readException();
    	            return _reply.readInt();
    	        } finally {
    	            _reply.recycle();
    	            _data.recycle();
    	        }
    		}
    		/**
    		 * Same request as getInfoStatus but under code 27, so the reply carries a string
    		 * instead of an int.
    		 */
    		@Override
    		public String getInfoStatusJson(int coilNo) throws RemoteException {
    	        Parcel _data = Parcel.obtain();
    	        Parcel _reply = Parcel.obtain();
    	        try {
    	            _data.writeInterfaceToken(DESCRIPTOR);
    	            _data.writeInt(coilNo);
    	            if (!this.mRemote.transact(TRANSACTION_getInfoStatusJson, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
    	                return Stub.getDefaultImpl().getInfoStatusJson(coilNo);
    	            }
    	            _reply.readException();
    	            return _reply.readString();
    	        } finally {
    	            _reply.recycle();
    	            _data.recycle();
    	        }
    		}
    		/**
    		 * Void call: after the string is sent, only the header is checked.
    		 */
    		@Override
    		public void setConfigJsonData(String configData) throws RemoteException {
    	        Parcel _data = Parcel.obtain();
    	        Parcel _reply = Parcel.obtain();
    	        try {
    	            _data.writeInterfaceToken(DESCRIPTOR);
    	            _data.writeString(configData);
    	            if (!this.mRemote.transact(TRANSACTION_setConfigJsonData, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
    	                Stub.getDefaultImpl().setConfigJsonData(configData);
    	                return;
    	            }
    	            _reply.readException();
    	        } finally {
    	            _reply.recycle();
    	            _data.recycle();
    	        }
    		}
    		/**
    		 * Sends only the token and reads the configuration string from the reply.
    		 */
    		@Override
    		public String getConfigJsonData() throws RemoteException {
    	        Parcel _data = Parcel.obtain();
    	        Parcel _reply = Parcel.obtain();
    	        try {
    	            _data.writeInterfaceToken(DESCRIPTOR);
    	            if (!this.mRemote.transact(TRANSACTION_getConfigJsonData, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
    	                return Stub.getDefaultImpl().getConfigJsonData();
    	            }
    	            _reply.readException();
    	            return _reply.readString();
    	        } finally {
    	            _reply.recycle();
    	            _data.recycle();
    	        }
    		}
        }
    }

    // No-op implementation; getters return null, 0 or false
    public static class Default implements IVendingInterface {
        /**
         * Returns null, so this object cannot travel as a binder. It can only act in-process, for
         * example as the fallback given to Stub.setDefaultImpl.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        /**
         * Through a Proxy fallback, callers get null here, not an empty list.
         */
        @Override
        public List<String> getAliveCoilJson() throws RemoteException {
            return null;
        }

        @Override
        public String getCoilInfoJson(int coilNo) throws RemoteException {
            return null;
        }

        @Override
        public String getConfigJsonData() throws RemoteException {
            return null;
        }

        /**
         * With this class as the fallback, a Proxy call whose code goes unhandled yields 0, the
         * same as an int reply of 0.
         */
        @Override
        public int getInfoStatus(int coilNo) throws RemoteException {
            return 0;
        }

        @Override
        public String getInfoStatusJson(int coilNo) throws RemoteException {
            return null;
        }

        @Override
        public int getShipStatus(String orderNo) throws RemoteException {
            return 0;
        }

        /**
         * Does nothing, so a listener registered through this fallback is never stored or called.
         */
        @Override
        public void registerListener(IOnVendingArrivedListener listener) throws RemoteException {
        }

        @Override
        public void reqActionDoOther(int type, int step, int memberNo, int boardNo, int coilNo, int result, String showMode) throws RemoteException {
        }

        @Override
        public void reqAllInfo() throws RemoteException {
        }

        @Override
        public void reqCancelPay() throws RemoteException {
        }

        @Override
        public void reqCardPay(int result, String title, String text) throws RemoteException {
        }

        @Override
        public void reqCleanDriveFaults(int result, String coilNo) throws RemoteException {
        }

        @Override
        public void reqDoorClose(int result, int type, int time, int memberNo, int boardNo, String title) throws RemoteException {
        }

        @Override
        public void reqDoorOpen(int result, int type, int time, int memberNo, int boardNo, String title) throws RemoteException {
        }

        @Override
        public void reqGoToMenu(int time, String text) throws RemoteException {
        }

        @Override
        public void reqSelectSlotNo(int time, String text) throws RemoteException {
        }

        @Override
        public void reqStopCardPay() throws RemoteException {
        }

        /**
         * Accepts the full twelve-value list and ignores it.
         */
        @Override
        public void reqUpdateSlotNoInfo(int capStatus, int result, int cabinet, int status, int capacity, String text1, String text2, String text3, String text4, String text5, String text6, String text7) throws RemoteException {
        }

        @Override
        public void reqUploadInfo(int result, int model, String context) throws RemoteException {
        }

        @Override
        public void setConfigJsonData(String configData) throws RemoteException {
        }

        @Override
        public void setPayResult(int payType, int result, String showMode, String title, String text, String beginTime) throws RemoteException {
        }

        @Override
        public void setQrCode(int coilNo, int time, String showMode, String text0, String text1) throws RemoteException {
        }

        @Override
        public void setQueryBalance(String showMode, String title, String text) throws RemoteException {
        }

        @Override
        public void setRefundResult(int payType, int result, String showMode, String title, String text, String beginTime) throws RemoteException {
        }

        @Override
        public void setTips(int type, int stepNo, String showMode, String text) throws RemoteException {
        }

        @Override
        public void ship(int result, int errorMember, String errorModel, String orderNo, String coilNo, String beginTime) throws RemoteException {
        }

        @Override
        public void shipTest(int result, int errorMember, int type, String coilNo) throws RemoteException {
        }

        @Override
        public void unregisterListener(IOnVendingArrivedListener listener) throws RemoteException {
        }

        /**
         * false matches what the Proxy decodes from a reply int of 0.
         */
        @Override
        public boolean updateDateSlotNoInfo(int capStatus, int result, int cabinet, int status, String text1, String text2, String text3, String text4, String text5, String text6, String text7) throws RemoteException {
            return false;
        }
    }
}
