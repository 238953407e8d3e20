/*
 * Defines a Binder IPC contract of seventeen calls and both ends of it, plus a no-op fallback. A
 * client turns an IBinder into a SystemProvider with Stub.asInterface, which hands back the object
 * itself when the binder is a local Stub and otherwise wraps it in Proxy. Each Proxy method writes
 * the interface token and its arguments into a Parcel, sends it under a fixed transaction code,
 * then reads the exception header and any result from the reply. On the service side
 * Stub.onTransact matches that code, checks the token, reads the arguments in the same order,
 * calls the abstract method and writes the reply. One process-wide fallback, set once through
 * setDefaultImpl, receives calls whose transaction the remote side reports as unhandled.
 */
package com.calnovan.smartsdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** @noinspection ALL*/
public interface SystemProvider extends IInterface {
    /**
     * Service-side base class: a subclass supplies the seventeen methods, and the Binder machinery
     * feeds incoming transactions to onTransact, which unpacks them and calls those methods on
     * this object.
     */
    public static abstract class Stub extends Binder implements SystemProvider {
        /**
         * Interface token that both ends must agree on; Proxy writes it first in every request and
         * the Stub checks it before reading arguments, so changing it on one side makes every call
         * fail the check.
         */
        private static final String DESCRIPTOR = "com.calnovan.smartsdk.aidl.SystemProvider";

        /**
         * Transaction codes are the wire identity of each method: Proxy sends them and the
         * onTransact switch matches them, so a client and a service built with different numbers
         * would run the wrong method (a mute call sends 16, which the switch routes to mute).
         */
        static final int TRANSACTION_adbShell = 2;

        static final int TRANSACTION_closeAdbFunc = 12;

        static final int TRANSACTION_closeAdbWifi = 14;

        static final int TRANSACTION_closeAirplaneMode = 9;

        static final int TRANSACTION_getAdbFuncState = 10;

        static final int TRANSACTION_getAirplaneModeState = 7;

        static final int TRANSACTION_isNavigationBarVisible = 5;

        static final int TRANSACTION_mute = 16;

        static final int TRANSACTION_openAdbFunc = 11;

        static final int TRANSACTION_openAdbWifi = 13;

        static final int TRANSACTION_openAirplaneMode = 8;

        static final int TRANSACTION_reboot = 3;

        static final int TRANSACTION_restoreFactory = 6;

        static final int TRANSACTION_setNavigationBarVisible = 4;

        static final int TRANSACTION_systemUpdate = 15;

        static final int TRANSACTION_test = 1;

        static final int TRANSACTION_unMute = 17;

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface on this binder in the
         * same process returns it, which is what lets asInterface skip the Proxy.
         */
        public Stub() {
            this.attachInterface(this, SystemProvider.Stub.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder; a binder whose local interface is a SystemProvider is
         * returned as is and called directly without parceling; any other binder gets a new Proxy,
         * so each call here on a remote binder builds a fresh wrapper.
         */
        public static SystemProvider asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface queryLocalInterface = iBinder.queryLocalInterface(SystemProvider.Stub.DESCRIPTOR);
                // The instanceof test guards against a local interface registered under the same
                // descriptor that is not a SystemProvider; such a binder is treated as remote and
                // wrapped.
                return queryLocalInterface != null && queryLocalInterface instanceof SystemProvider ? (SystemProvider) queryLocalInterface : new SystemProvider.Stub.Proxy(iBinder);
            }
        }

        /**
         * Returns the fallback stored on Proxy, or null until setDefaultImpl has succeeded.
         */
        public static SystemProvider getDefaultImpl() {
            return SystemProvider.Stub.Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null argument is stored: a null argument, or any call after a
         * fallback is already set, returns false and leaves the stored value unchanged.
         */
        public static boolean setDefaultImpl(SystemProvider systemProvider) {
            if (SystemProvider.Stub.Proxy.sDefaultImpl == null && systemProvider != null) {
                SystemProvider.Stub.Proxy.sDefaultImpl = systemProvider;
                return true;
            } else {
                return false;
            }
        }

        /**
         * The Stub is its own binder, so handing this object to another process exposes onTransact
         * to it.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true once a transaction has been handled; the request parcel is read in exactly
         * the order the matching Proxy method wrote it, and the reply always starts with the
         * no-exception header that Proxy's readException consumes before any result.
         */
        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // This one code is answered before the switch with the descriptor string alone,
            // without a token check or a no-exception header.
            if (i != 1598968902) {
                switch (i) {
                    // Every case starts with enforceInterface, which throws if the token at the
                    // front of the request is not DESCRIPTOR, so no method runs on a request from
                    // a different contract.
                    case TRANSACTION_test /* 1 */:
                        parcel.enforceInterface(SystemProvider.Stub.DESCRIPTOR);
                        this.test();
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_adbShell /* 2 */:
                        parcel.enforceInterface(SystemProvider.Stub.DESCRIPTOR);
                        // The command string is read and the result string is written after the
                        // header; a null result from the implementation is carried as a null
                        // string and read back as null by Proxy.
                        String _result = this.adbShell(parcel.readString());
                        parcel2.writeNoException();
                        parcel2.writeString(_result);
                        return true;
                    case TRANSACTION_reboot /* 3 */:
                        parcel.enforceInterface(SystemProvider.Stub.DESCRIPTOR);
                        this.reboot();
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_setNavigationBarVisible /* 4 */:
                        parcel.enforceInterface(SystemProvider.Stub.DESCRIPTOR);
                        // Booleans travel as ints: Proxy writes 1 or 0, and any nonzero value
                        // reads as true here, so a raw 5 sent by another client also means
                        // visible.
                        boolean _arg02 = parcel.readInt()!= 0;
                        this.setNavigationBarVisible(_arg02);
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_isNavigationBarVisible /* 5 */:
                        parcel.enforceInterface(SystemProvider.Stub.DESCRIPTOR);
                        boolean _result2 = this.isNavigationBarVisible();
                        parcel2.writeNoException();
                        // Encodes the boolean result as 1 or 0, which Proxy decodes with readInt()
                        // != 0.
                        parcel2.writeInt(_result2 ? 1 : 0);
                        return true;
                    case TRANSACTION_restoreFactory /* 6 */:
                        parcel.enforceInterface(SystemProvider.Stub.DESCRIPTOR);
                        this.restoreFactory();
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_getAirplaneModeState /* 7 */:
                        parcel.enforceInterface(SystemProvider.Stub.DESCRIPTOR);
                        boolean _result3 = this.getAirplaneModeState();
                        parcel2.writeNoException();
                        parcel2.writeInt(_result3 ? 1 : 0);
                        return true;
                    case TRANSACTION_openAirplaneMode /* 8 */:
                        parcel.enforceInterface(SystemProvider.Stub.DESCRIPTOR);
                        this.openAirplaneMode();
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_closeAirplaneMode /* 9 */:
                        parcel.enforceInterface(SystemProvider.Stub.DESCRIPTOR);
                        this.closeAirplaneMode();
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_getAdbFuncState /* 10 */:
                        parcel.enforceInterface(SystemProvider.Stub.DESCRIPTOR);
                        boolean _result4 = this.getAdbFuncState();
                        parcel2.writeNoException();
                        parcel2.writeInt(_result4 ? 1 : 0);
                        return true;
                    case TRANSACTION_openAdbFunc /* 11 */:
                        parcel.enforceInterface(SystemProvider.Stub.DESCRIPTOR);
                        this.openAdbFunc();
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_closeAdbFunc /* 12 */:
                        parcel.enforceInterface(SystemProvider.Stub.DESCRIPTOR);
                        this.closeAdbFunc();
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_openAdbWifi /* 13 */:
                        parcel.enforceInterface(SystemProvider.Stub.DESCRIPTOR);
                        // The int argument is passed through without range checks; any validation
                        // belongs to the implementation of openAdbWifi.
                        int _arg03 = parcel.readInt();
                        this.openAdbWifi(_arg03);
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_closeAdbWifi /* 14 */:
                        parcel.enforceInterface(SystemProvider.Stub.DESCRIPTOR);
                        this.closeAdbWifi();
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_systemUpdate /* 15 */:
                        parcel.enforceInterface(SystemProvider.Stub.DESCRIPTOR);
                        // Arguments are read in write order, string first and then the flag;
                        // reading them the other way round would misparse the request, since
                        // Proxy.systemUpdate writes them in this sequence.
                        String _arg04 = parcel.readString();
                        boolean _arg1 = parcel.readInt() != 0 ? true : false;
                        this.systemUpdate(_arg04, _arg1);
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_mute /* 16 */:
                        parcel.enforceInterface(SystemProvider.Stub.DESCRIPTOR);
                        // The same int layout serves mute and unMute, and neither case checks the
                        // value.
                        int _arg05 = parcel.readInt();
                        this.mute(_arg05);
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_unMute /* 17 */:
                        parcel.enforceInterface(SystemProvider.Stub.DESCRIPTOR);
                        int _arg06 = parcel.readInt();
                        this.unMute(_arg06);
                        parcel2.writeNoException();
                        return true;
                }
            } else {
                // The reply holds only the descriptor string, which lets a caller learn which
                // interface this binder speaks.
                parcel2.writeString(SystemProvider.Stub.DESCRIPTOR);
                return true;
            }
            // Codes outside the switch fall through to Binder's own handling, which reports them
            // as unhandled, and that false result is what triggers the client-side fallback in
            // Proxy.
            return super.onTransact(i, parcel, parcel2, i2);
        }

        /**
         * Client-side half: each method marshals its call into a Parcel and sends it through the
         * remote binder, blocking until the reply arrives because the flags passed are 0.
         */
        private static class Proxy implements SystemProvider {
            /**
             * Shared by every Proxy in the process; written only through Stub.setDefaultImpl and
             * read through Stub.getDefaultImpl.
             */
            public static SystemProvider sDefaultImpl;

            /**
             * Binder of the remote Stub, fixed at construction; every call goes through it.
             */
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            /**
             * Returns the wrapped remote binder rather than the proxy, so passing this object on
             * hands over the original binder.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * A null shell string is written as a null string, and onTransact reads it back as
             * null before passing it to the implementation.
             */
            public String adbShell(String shell) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(SystemProvider.Stub.DESCRIPTOR);
                    _data.writeString(shell);
                    // Falls back only when transact reports the code as unhandled and a fallback
                    // exists; the fallback gets the original argument, and the reply parcel is
                    // ignored in that case.
                    if (!this.mRemote.transact(SystemProvider.Stub.TRANSACTION_adbShell, _data, _reply, 0) && SystemProvider.Stub.getDefaultImpl() != null) {
                        return SystemProvider.Stub.getDefaultImpl().adbShell(shell);
                    }
                    // Rethrows an exception the service wrote into the reply; it must be read
                    // before the result, because the reply begins with that header.
                    _reply.readException();
                    // The result is read while the return value is computed, so it is taken before
                    // the finally block recycles the parcels.
                    return _reply.readString();
                } finally {
                    // Both parcels go back to the pool on every path, including a throw from
                    // transact or readException; neither may be touched after this.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void closeAdbFunc() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(SystemProvider.Stub.DESCRIPTOR);
                    // Void variant of the same rule with the test inverted: the reply header is
                    // read when the remote handled the code or no fallback exists, and only an
                    // unhandled code with a fallback set goes to the fallback.
                    if (this.mRemote.transact(SystemProvider.Stub.TRANSACTION_closeAdbFunc, _data, _reply, 0) || SystemProvider.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        SystemProvider.Stub.getDefaultImpl().closeAdbFunc();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void closeAdbWifi() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(SystemProvider.Stub.DESCRIPTOR);
                    if (this.mRemote.transact(SystemProvider.Stub.TRANSACTION_closeAdbWifi, _data, _reply, 0) || SystemProvider.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        SystemProvider.Stub.getDefaultImpl().closeAdbWifi();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void closeAirplaneMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(SystemProvider.Stub.DESCRIPTOR);
                    if (this.mRemote.transact(SystemProvider.Stub.TRANSACTION_closeAirplaneMode, _data, _reply, 0) || SystemProvider.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        SystemProvider.Stub.getDefaultImpl().closeAirplaneMode();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns true for any nonzero int in the reply, matching the 1 or 0 that onTransact
             * writes for this code.
             */
            public boolean getAdbFuncState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(SystemProvider.Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(SystemProvider.Stub.TRANSACTION_getAdbFuncState, _data, _reply, 0) && SystemProvider.Stub.getDefaultImpl() != null) {
                        return SystemProvider.Stub.getDefaultImpl().getAdbFuncState();
                    }
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as getAdbFuncState under transaction code 7, with the state sent back as
             * 1 or 0.
             */
            public boolean getAirplaneModeState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(SystemProvider.Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(SystemProvider.Stub.TRANSACTION_getAirplaneModeState, _data, _reply, 0) && SystemProvider.Stub.getDefaultImpl() != null) {
                        return SystemProvider.Stub.getDefaultImpl().getAirplaneModeState();
                    }
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns the token locally without a transaction; nothing in SystemProvider declares
             * this method.
             */
            public String getInterfaceDescriptor() {
                return SystemProvider.Stub.DESCRIPTOR;
            }

            /**
             * Sends no arguments, only the token; the answer comes back as an int after the
             * exception header.
             */
            public boolean isNavigationBarVisible() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(SystemProvider.Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(SystemProvider.Stub.TRANSACTION_isNavigationBarVisible, _data, _reply, 0) && SystemProvider.Stub.getDefaultImpl() != null) {
                        return SystemProvider.Stub.getDefaultImpl().isNavigationBarVisible();
                    }
                    _reply.readException();

                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The int is passed through unchanged, and on fallback the fallback gets the same
             * value.
             */
            public void mute(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(SystemProvider.Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    if (this.mRemote.transact(SystemProvider.Stub.TRANSACTION_mute, _data, _reply, 0) || SystemProvider.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        SystemProvider.Stub.getDefaultImpl().mute(type);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void openAdbFunc() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(SystemProvider.Stub.DESCRIPTOR);
                    if (this.mRemote.transact(SystemProvider.Stub.TRANSACTION_openAdbFunc, _data, _reply, 0) || SystemProvider.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        SystemProvider.Stub.getDefaultImpl().openAdbFunc();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the port as a raw int with no range check, so a value such as -1 or 70000
             * reaches the service unchanged.
             */
            public void openAdbWifi(int port) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(SystemProvider.Stub.DESCRIPTOR);
                    _data.writeInt(port);
                    if (this.mRemote.transact(SystemProvider.Stub.TRANSACTION_openAdbWifi, _data, _reply, 0) || SystemProvider.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        SystemProvider.Stub.getDefaultImpl().openAdbWifi(port);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the token under code 8; it throws only if transact throws or the service
             * wrote an exception into the reply.
             */
            public void openAirplaneMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(SystemProvider.Stub.DESCRIPTOR);
                    if (this.mRemote.transact(SystemProvider.Stub.TRANSACTION_openAirplaneMode, _data, _reply, 0) || SystemProvider.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        SystemProvider.Stub.getDefaultImpl().openAirplaneMode();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the token under code 3; returns once the reply arrives, or once the
             * fallback returns when the code was unhandled.
             */
            public void reboot() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(SystemProvider.Stub.DESCRIPTOR);
                    if (this.mRemote.transact(SystemProvider.Stub.TRANSACTION_reboot, _data, _reply, 0) || SystemProvider.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        SystemProvider.Stub.getDefaultImpl().reboot();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same token-only layout as reboot, sent under transaction code 6.
             */
            public void restoreFactory() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(SystemProvider.Stub.DESCRIPTOR);
                    if (this.mRemote.transact(SystemProvider.Stub.TRANSACTION_restoreFactory, _data, _reply, 0) || SystemProvider.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        SystemProvider.Stub.getDefaultImpl().restoreFactory();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setNavigationBarVisible(boolean visible) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(SystemProvider.Stub.DESCRIPTOR);
                    // Converts the flag to 1 or 0, so setNavigationBarVisible(false) sends 0 and
                    // the Stub reads false.
                    _data.writeInt(visible ? 1 : 0);
                    if (this.mRemote.transact(SystemProvider.Stub.TRANSACTION_setNavigationBarVisible, _data, _reply, 0) || SystemProvider.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        SystemProvider.Stub.getDefaultImpl().setNavigationBarVisible(visible);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void systemUpdate(String filePath, boolean reboot) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(SystemProvider.Stub.DESCRIPTOR);
                    // Writes the path and then the flag, the order onTransact reads them in;
                    // systemUpdate("x", true) sends the string x, then the int 1.
                    _data.writeString(filePath);
                    _data.writeInt(reboot ? 1 : 0);
                    if (this.mRemote.transact(SystemProvider.Stub.TRANSACTION_systemUpdate, _data, _reply, 0) || SystemProvider.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        SystemProvider.Stub.getDefaultImpl().systemUpdate(filePath, reboot);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Token-only call under code 1, handled in the Stub by calling test and writing just
             * the no-exception header.
             */
            public void test() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(SystemProvider.Stub.DESCRIPTOR);
                    if (this.mRemote.transact(SystemProvider.Stub.TRANSACTION_test, _data, _reply, 0) || SystemProvider.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        SystemProvider.Stub.getDefaultImpl().test();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Shares mute's layout with code 17 instead of 16, so the code alone tells the service
             * which of the two to run.
             */
            public void unMute(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(SystemProvider.Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    if (this.mRemote.transact(SystemProvider.Stub.TRANSACTION_unMute, _data, _reply, 0) || SystemProvider.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        SystemProvider.Stub.getDefaultImpl().unMute(type);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Each method throws RemoteException when the binder call itself fails; over Proxy, errors
     * raised in the service come back through readException.
     */
    String adbShell(String shell) throws RemoteException;

    void closeAdbFunc() throws RemoteException;

    void closeAdbWifi() throws RemoteException;

    void closeAirplaneMode() throws RemoteException;

    boolean getAdbFuncState() throws RemoteException;

    boolean getAirplaneModeState() throws RemoteException;

    boolean isNavigationBarVisible() throws RemoteException;

    void mute(int type) throws RemoteException;

    void openAdbFunc() throws RemoteException;

    void openAdbWifi(int port) throws RemoteException;

    void openAirplaneMode() throws RemoteException;

    void reboot() throws RemoteException;

    void restoreFactory() throws RemoteException;

    void setNavigationBarVisible(boolean visible) throws RemoteException;

    void systemUpdate(String filePath, boolean reboot) throws RemoteException;

    void test() throws RemoteException;

    void unMute(int type) throws RemoteException;

    /**
     * Fallback whose methods do nothing; getters return false and adbShell returns null, so a
     * caller can register it with setDefaultImpl to get neutral results when a code goes
     * unhandled.
     */
    class Default implements SystemProvider {
        @Override
        public IBinder asBinder() {
            // Has no binder to expose, so asInterface cannot be used on the result.
            return null;
        }

        @Override
        public String adbShell(String shell) throws RemoteException {
            // Returns null rather than an empty string, so callers reading the shell result must
            // allow null.
            return null;
        }

        @Override
        public void closeAdbFunc() throws RemoteException {

        }

        @Override
        public void closeAdbWifi() throws RemoteException {

        }

        @Override
        public void closeAirplaneMode() throws RemoteException {

        }

        @Override
        public boolean getAdbFuncState() throws RemoteException {
            // Each state getter here reports false, the same value the Stub's 0 encodes on the
            // wire.
            return false;
        }

        @Override
        public boolean getAirplaneModeState() throws RemoteException {
            return false;
        }

        @Override
        public boolean isNavigationBarVisible() throws RemoteException {
            return false;
        }

        @Override
        public void mute(int type) throws RemoteException {

        }

        @Override
        public void openAdbFunc() throws RemoteException {

        }

        @Override
        public void openAdbWifi(int port) throws RemoteException {

        }

        @Override
        public void openAirplaneMode() throws RemoteException {

        }

        @Override
        public void reboot() throws RemoteException {

        }

        @Override
        public void restoreFactory() throws RemoteException {

        }

        @Override
        public void setNavigationBarVisible(boolean visible) throws RemoteException {

        }

        @Override
        public void systemUpdate(String filePath, boolean reboot) throws RemoteException {

        }

        @Override
        public void test() throws RemoteException {

        }

        @Override
        public void unMute(int type) throws RemoteException {

        }
    }
}
