/*
 * Tracks cellular signal strength through INetwork. initialize registers a PhoneStateListener, and
 * each strength change runs updateSignal, which first converts the current CellInfo from
 * NetworkStatus.mobileInfo to dBm and falls back to parsing the raw SignalStrength when that gives
 * 0. It then refreshes the cached level and notifies the SignalListener. The CellSignalStrength
 * conversion also writes mSignalLevel as a side effect, so both signal() and the listener path
 * update the level that signalLevel() returns. release stops the listener and drops every
 * reference.
 */
package com.ys.net.network;

import android.content.Context;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ys.log.YsLog;
import com.ys.net.api.INetwork;
import com.ys.net.api.NetworkStatus;
import com.ys.net.api.Product;

public class DefaultMobile implements INetwork {
    private Context mContext;
    /**
     * Cached dBm: 0 means no reading, and negative values are real readings.
     */
    private int mSignal = 0;
    private int mSignalLevel = 0;
    private SignalListener mSignalListener;
    private TelephonyManager mPhone;
    private PhoneStateListener mStateListener;

    @Override
    public void initialize(Context context) {
        // A failure is printed and swallowed; if the service lookup gave null, mPhone stays null
        // and signal() and signalLevel() return 0.
        try {
            mContext = context;
            mPhone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            //启动信号强度变化监听器
            mStateListener = new PhoneStateListener() {
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    YsLog.v(signalStrength.toString());
                    updateSignal(signalStrength);
                }
            };
            mPhone.listen(mStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int signal() {
        if (mPhone == null){
            return 0;
        }
        // A cached negative dBm is returned without a new query; while the cache is 0 or positive,
        // CellInfo is read again and stored, even when that gives 0.
        if (mSignal>=0){
            mSignal = signal(mContext);
        }
        YsLog.v("Signal:"+mSignal);
        return mSignal;
    }

    @Override
    public int signalLevel() {//4:极好,3:好,2:中,1:弱
        if (mPhone == null){
            return 0;
        }
        return mSignalLevel;
    }

    @Override
    public boolean isConnected() {
        if (mContext == null) {
            return false;
        }
        return NetworkStatus.mobile(mContext)!=0;
    }

    @Override
    public void setSignalListener(SignalListener listener) {
        mSignalListener = listener;
    }

    @Override
    public String type() {
        return "Mobile";
    }

    /**
     * An unchanged value returns without notifying. Only negative values are cached, so a
     * non-negative new value still notifies but leaves mSignal as it was. On API 23 and later the
     * level comes from SignalStrength.getLevel and overwrites any level the CellInfo conversion
     * set.
     */
    private void updateSignal(SignalStrength signalStrength){
        if (mContext==null){
            return;
        }
        int s = signal(mContext);
        if (s==0){
            s = signal(signalStrength);
        }
        if (s == mSignal){
            return;
        }
        if (s<0){
            mSignal = s;
        }
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            mSignalLevel = updateSignalLevel(signalStrength.getLevel());
        }
        if (mSignalListener != null) {
            mSignalListener.onSignal(this);
        }
    }

    /**
     * On API 30 and later the generic getCellSignalStrength covers every cell type. On API 29, NR
     * and TD-SCDMA are checked first, and the four older types apply at all levels. A null
     * CellInfo, an unlisted type or an exception gives 0.
     */
    private int signal(Context context){
        try {
            CellInfo cellInfo = NetworkStatus.mobileInfo(context);
            if (cellInfo!=null) {
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
                    return signal(cellInfo.getCellSignalStrength());
                }
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                    if (cellInfo instanceof CellInfoNr){
                        return signal(((CellInfoNr) cellInfo).getCellSignalStrength());
                    }else if (cellInfo instanceof CellInfoTdscdma){
                        return signal(((CellInfoTdscdma) cellInfo).getCellSignalStrength());
                    }
                }
                if (cellInfo instanceof CellInfoLte){
                    return signal(((CellInfoLte) cellInfo).getCellSignalStrength());
                }else if (cellInfo instanceof CellInfoWcdma){
                    return signal(((CellInfoWcdma) cellInfo).getCellSignalStrength());
                }else if (cellInfo instanceof CellInfoCdma){
                    return signal(((CellInfoCdma) cellInfo).getCellSignalStrength());
                }else if (cellInfo instanceof CellInfoGsm){
                    return signal(((CellInfoGsm) cellInfo).getCellSignalStrength());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Stores this strength's 0 to 4 level in mSignalLevel before returning its dBm.
     */
    private int signal(CellSignalStrength signal){
        mSignalLevel = updateSignalLevel(signal.getLevel());
        return signal.getDbm();
    }

    private int signal(SignalStrength signal){
        try {
            String[] info = signal.toString().split(" ");
            int networkType = mPhone.getNetworkType();
            int sn = 0;
            if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
                try {
                    // The tenth space-separated token is read as RSRP. A negative value is used as
                    // dBm, 0 leaves sn at 0, and a positive one is replaced by a value derived
                    // from getGsmSignalStrength. For example, strength 20 gives 20-140 = -120 by
                    // default, or 20*2-113 = -73 when Product.isQiay3288 holds, which wins over
                    // isLeiXian. A short string throws here and gives 0.
                    if (!TextUtils.isEmpty(info[9])) {
                        int lteRsrp = Integer.parseInt(info[9]); //rsrp
                        if (lteRsrp>0){
                            int lteLevel = signal.getGsmSignalStrength(); //level
                            sn = lteLevel - 140;
                            if (Product.isLeiXian()){
                                sn = lteLevel*2-115+2;
                            }
                            if (Product.isQiay3288()){
                                sn = lteLevel * 2-113;
                            }
                        }else{
                            sn = lteRsrp;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (networkType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || networkType == TelephonyManager.NETWORK_TYPE_HSPA
                    || networkType == TelephonyManager.NETWORK_TYPE_HSUPA
                    || networkType == TelephonyManager.NETWORK_TYPE_UMTS) {
                // 按运营商取对应的信号值
                String isp = NetworkStatus.ISP(mContext);
                // Carrier names are matched literally: one takes getCdmaDbm, another getEvdoDbm,
                // and any other leaves sn at 0. A null name throws in the switch and the outer
                // catch returns 0.
                switch (isp) {
                    case "中国联通":
                        return signal.getCdmaDbm();
                    case "中国电信":
                        return signal.getEvdoDbm();
                    default:
                        break;
                }
            } else {
                // Strength 15 gives 15*2-113 = -83.
                sn = signal.getGsmSignalStrength()*2-113;
            }
            return sn;
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void release() {
        try {
            if (mPhone!=null && mStateListener!=null){
                // After this, mContext is nulled, so even if unregistering fails, updateSignal
                // returns at once.
                mPhone.listen(mStateListener, PhoneStateListener.LISTEN_NONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        mContext = null;
        mPhone = null;
        mSignalListener = null;
    }

    /**
     * Passes levels 1 to 4 through and maps anything else, including 0, to 0.
     */
    private int updateSignalLevel(int level){
        switch (level){
            case 4:
                return 4;
            case 3:
                return 3;
            case 2:
                return 2;
            case 1:
                return 1;
            default:
                return 0;
        }
    }
}
