/*
 * Keeps one shared, lazily created instance that tracks the current connection type, a signal
 * reading in dBm and a signal level. listenNetwork stores the Context and telephony manager that
 * the phone-state listener reads later. It also subscribes that listener to signal-strength
 * changes and registers a receiver for the connectivity and wifi RSSI actions. Each
 * signal-strength callback recomputes networkType, dbm and the level through NetWorkUtil, and the
 * getters return whatever the last callback left. lastDbm keeps the previous reading so the new
 * one can be compared with it.
 */
package com.tallanor.cpt_server.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NetWorkService
{
    public final static    String           TAG                  = "NetWorkChange";
    private                int              networkType          = 0;
    private                int              mSignal              = 0;
    /**
     * Integer.MAX_VALUE marks that no dBm reading exists yet; reportWifiInfo treats it as unknown
     * and tries a reflective read instead.
     */
    private                int              dbm                  = Integer.MAX_VALUE;
    /**
     * Reading from before the latest callback, used by reportWifiInfo to measure how far dbm
     * moved.
     */
    private                int              lastDbm              = Integer.MAX_VALUE;
    public static final    int              BACKGROUND_CONNECTED = 0;
    public static final    int              BACKGROUND_DISCONNECTED = -1;
    private static         NetWorkService   netWorkService       = null;
    private                TelephonyManager telephonyManager     = null;
    private                Context          context              = null;
    private                String           mNetworkOperator     = null;

    public int getNetworkType()
    {
        return networkType;
    }

    public int getDbm()
    {
        return dbm;
    }

    public int getSignal()
    {
        return mSignal;
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each building one.
     */
    public static NetWorkService getInstance()
    {
        if (netWorkService == null)
        {
            synchronized (NetWorkService.class)
            {
                if (netWorkService == null)
                {
                    netWorkService = new NetWorkService();
                }
            }
        }
        return netWorkService;
    }

    private NetWorkService()
    {

    }

    /**
     * Until the first signal callback after this call, the getters return 0, Integer.MAX_VALUE and
     * 0.
     */
    public void listenNetwork(Context context)
    {
        this.context = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        mNetworkOperator = telephonyManager.getNetworkOperator();
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.net.wifi.RSSI_CHANGED");
        context.registerReceiver(m_netWorkReceiver, filter);

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
    }


    private BroadcastReceiver m_netWorkReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            int    type   = NetWorkUtil.getNetWorkType(context);
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
            {

            }
            else if (action.equals("android.net.wifi.RSSI_CHANGED"))
            {

            }
        }
    };

    /**
     * iSigTmp holds the level computed in the current callback; asu keeps the raw GSM strength
     * read on older SDKs.
     */
    private class TcnPhoneStateListener extends PhoneStateListener
    {
        private int asu     = 0;
        private int iSigTmp = 0;

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength)
        {
            super.onSignalStrengthsChanged(signalStrength);
            // Refreshes the outer field; the local networkType declared further down shadows it
            // for the telephony checks.
            networkType = NetWorkUtil.getNetWorkType(context);

            // Tokens of the platform's text form of the signal strengths; only the LTE branch
            // reads them, at index 9.
            String[] signals = signalStrength.toString().split(" ");
            // Saved before any branch changes dbm, so the comparison in reportWifiInfo sees the
            // old value.
            lastDbm = dbm;
            boolean isNetConnected = NetWorkUtil.isNetConnected(context);
            // Offline sets dbm to -255 and the level to 0, but the branches below still run and
            // can overwrite both.
            if (!isNetConnected)
            {
                dbm = -255;
                iSigTmp = 0;
            }
            // Type 1 takes the level from NetWorkUtil.getWifiStrength and dbm from the wifi RSSI;
            // type 9 fixes dbm at 255. Both return before any telephony reading, so mSignal
            // changes only through reportWifiInfo.
            if (networkType == 1)
            {
                iSigTmp = NetWorkUtil.getWifiStrength(context);
                WifiManager      wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo    = wifiManager.getConnectionInfo();
                dbm = wifiInfo.getRssi();
                reportWifiInfo(signalStrength);
                return;
            } else if (networkType == 9)
            {
                dbm = 255;
                reportWifiInfo(signalStrength);
                return;
            }


            // Telephony network type, distinct from the NetWorkUtil type stored in the field,
            // chooses how dbm is read.
            int networkType = telephonyManager.getNetworkType();

            if (networkType == TelephonyManager.NETWORK_TYPE_LTE)
            {
                try
                {
                    // An empty token leaves dbm as it was, and a non-numeric one is caught and has
                    // the same effect.
                    if (!TextUtils.isEmpty(signals[9]))
                    {
                        dbm = Integer.parseInt(signals[9]);
                    }
                }
                catch (NumberFormatException e)
                {
                }
            } else if (networkType == TelephonyManager.NETWORK_TYPE_HSDPA || networkType == TelephonyManager.NETWORK_TYPE_HSPA || networkType == TelephonyManager.NETWORK_TYPE_HSUPA || networkType == TelephonyManager.NETWORK_TYPE_UMTS)
            {
                // For these types dbm depends on the operator name: the first listed name sets
                // -255, the second reads the CDMA dBm, the third the EVDO dBm, and any other name
                // keeps the previous dbm.
                String str = NetWorkUtil.getNetworkOperatorName(context);
                switch (str)
                {
                    case "中国移动":
                        dbm = -255;
                        break;
                    case "中国联通":
                        dbm = signalStrength.getCdmaDbm();
                        break;
                    case "中国电信":
                        dbm = signalStrength.getEvdoDbm();
                        break;
                    default:
                        break;
                }
            } else
            {
                // Converts GSM strength in ASU to dBm: 15 gives -113 + 30 = -83, and 31 gives -51.
                int polytropic = signalStrength.getGsmSignalStrength();
                dbm = -113 + 2 * polytropic;
            }

            // API 23 and later use the platform's level; older versions map the raw GSM strength
            // through NetWorkUtil.
            if (Build.VERSION.SDK_INT >= 23)             // API = 23
            {
                iSigTmp = signalStrength.getLevel();
            } else
            {
                asu = signalStrength.getGsmSignalStrength();
                iSigTmp = NetWorkUtil.getGsmSignalStrength(asu);
            }

            if (mSignal != iSigTmp)
            {
                mSignal = iSigTmp;
            }

            reportWifiInfo(signalStrength);

        }

        /**
         * If dbm is still unknown, calls a getDbm method found by reflection; a reflective failure
         * is printed and dbm stays unknown. Then, unless dbm is -1000, still unknown, or within 5
         * of lastDbm, copies the level into mSignal: lastDbm -90 and dbm -97 differ by 7, so
         * mSignal is updated.
         */
        private void reportWifiInfo( SignalStrength signalStrength )
        {
            if (dbm == Integer.MAX_VALUE)
            {
                try
                {
                    Method m = signalStrength.getClass().getMethod("getDbm");
                    dbm = (int) m.invoke(signalStrength);
                } catch (NoSuchMethodException e)
                {
                    e.printStackTrace();
                } catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                } catch (InvocationTargetException e)
                {
                    e.printStackTrace();
                }
            }
            if (dbm == -1000 || dbm == Integer.MAX_VALUE || Math.abs(dbm - lastDbm) <= 5)
            {

            } else
            {
                if (mSignal != iSigTmp)
                {
                    mSignal = iSigTmp;
                }
            }
        }
    }

    private TcnPhoneStateListener phoneStateListener = new TcnPhoneStateListener();
}
