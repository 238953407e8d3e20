/*
 * Watches connectivity changes and reports the network type and mobile generation to registered
 * observers, and also offers static queries for type, generation, serving cell and operator.
 * Control runs from register through the broadcast receiver, which on each connectivity broadcast
 * calls updateStatus. updateStatus combines type(context) with mobile(context) and passes the pair
 * to every observer in mObservers. mobile(context) tries sources in turn: first the registered
 * cell from the cell info list, then the telephony network type, then a connectivity lookup that
 * only logs, and finally an operator lookup that is also only logged. The observer list is
 * instance state shared by register, unregister, add, remove and the receiver callback.
 */
package com.ys.net.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ys.log.YsLog;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 网络状态监听工具
 */
public class NetworkStatus {

    /**
     * 注册网络监听
     *
     * @param context - 上下文
     */
    public void register(Context context) {
        // Both register and unregister resolve to the application context, so the receiver is
        // registered and removed on the same context whichever context the caller passes. A
        // failure is printed and swallowed, and the caller gets no signal of it.
        try {
            Context ctx = context.getApplicationContext();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            ctx.registerReceiver(mReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消网络监听
     *
     * @param context - 上下文
     */
    public void unregister(Context context) {
        // Unregistering also drops every observer, so they must be added again after a later
        // register. If the receiver was never registered, unregisterReceiver throws and the catch
        // skips the clear, so the observers stay.
        try {
            Context ctx = context.getApplicationContext();
            ctx.unregisterReceiver(mReceiver);
            mObservers.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加网络状态监听者
     *
     * @param observer - 监听者
     */
    public void addObserver(NetworkStatusListener observer) {
        // Observers are compared with equals, so adding the same one twice still gives one
        // callback per change.
        if (!mObservers.contains(observer))
            mObservers.add(observer);
    }

    /**
     * 移除网络状态监听者
     *
     * @param observer - 监听者
     */
    public void removeObserver(NetworkStatusListener observer) {
        // Removing an observer that was never added leaves the list unchanged.
        mObservers.remove(observer);
    }

    /**
     * 获取网络类型
     *
     * @param context - 上下文
     * @return 网络类型
     * {@link INetwork#TYPE_NONE}
     * {@link INetwork#TYPE_WIFI}
     * {@link INetwork#TYPE_MOBILE}
     * {@link INetwork#TYPE_ETHERNET}
     */
    public static String type(Context context) {
        // TYPE_NONE is returned when there is no active network, when the active type is none of
        // the three mapped ones (default branch), or when the lookup throws.
        String type = INetwork.TYPE_NONE;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                YsLog.v("NetworkType:(" + activeNetInfo.getTypeName() + "):" + activeNetInfo.getSubtypeName());
                int activeType = activeNetInfo.getType();
                switch (activeType) {
                    case ConnectivityManager.TYPE_WIFI:
                        type = INetwork.TYPE_WIFI;
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        type = INetwork.TYPE_MOBILE;
                        break;
                    case ConnectivityManager.TYPE_ETHERNET:
                        type = INetwork.TYPE_ETHERNET;
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * 获取移动网络信息
     *
     * @param context - 上下文
     * @return 2G, 3G, 4G, 5G
     */
    public static int mobile(Context context) {
        int mobile = INetwork.MOBILE_NONE;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Cell info is tried first, and the first registered cell decides. A null list or a
            // permission SecurityException is treated as an empty list, so the fallbacks below run.
            List<CellInfo> cellInfos = null;
            try {
                cellInfos = telephonyManager.getAllCellInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cellInfos == null) {
                cellInfos = new ArrayList<>();
            }
            // The first registered cell of a known kind decides, and the method returns at once.
            // Unregistered cells and registered cells of other kinds are skipped.
            for (CellInfo cellInfo : cellInfos) {
                //其中一个为true，就代表已连接
                if (!cellInfo.isRegistered())
                    continue;
                // The 5G and TD-SCDMA cell classes exist only from API 29, so those checks are
                // guarded. Below it such cells fall through to the later checks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (cellInfo instanceof CellInfoNr) {
                        //5G
                        return INetwork.MOBILE_5G;
                    } else if (cellInfo instanceof CellInfoTdscdma) {
                        //3G
                        return INetwork.MOBILE_3G;
                    }
                }
                if (cellInfo instanceof CellInfoLte) {
                    //4G
                    return INetwork.MOBILE_4G;
                } else if (cellInfo instanceof CellInfoWcdma) {
                    //3G
                    return INetwork.MOBILE_3G;
                } else if (cellInfo instanceof CellInfoCdma) {
                    //2G
                    return INetwork.MOBILE_2G;
                } else if (cellInfo instanceof CellInfoGsm) {
                    //2G
                    return INetwork.MOBILE_2G;
                }
            }

            // mobile is still MOBILE_NONE here whenever the loop ends, because every match inside
            // the loop returns directly. For example, with no registered cell and a network type
            // of LTE, the telephony fallback gives MOBILE_4G and the later steps are skipped.
            if (mobile == INetwork.MOBILE_NONE) {
                mobile = mobile(telephonyManager);
            }
            if (mobile == INetwork.MOBILE_NONE) {
                // mobile(ConnectivityManager) always returns MOBILE_NONE, so this step only adds a
                // log line and never changes the result.
                mobile = mobile(connectivityManager);
            }
            if (mobile == INetwork.MOBILE_NONE) {
                // The operator name is only logged. The method still returns MOBILE_NONE.
                YsLog.d("ISP:" + ISP(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mobile;
    }


    /**
     * 获取移动网络信息
     *
     * @param telephonyManager - telephonyManager
     * @return 2G, 3G, 4G, 5G
     */
    public static int mobile(TelephonyManager telephonyManager) {
        // If getNetworkType throws, the value stays NETWORK_TYPE_UNKNOWN, which lands in the
        // default branch and gives MOBILE_NONE.
        int mobile = INetwork.MOBILE_NONE;
        int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        try {
            networkType = telephonyManager.getNetworkType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the listed radio types are mapped. Any other value, unknown included, leaves
        // MOBILE_NONE.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                //4G
                mobile = INetwork.MOBILE_4G;
                break;
            case TelephonyManager.NETWORK_TYPE_NR:
                //5G
                mobile = INetwork.MOBILE_5G;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                //3G
                mobile = INetwork.MOBILE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                //2G
                mobile = INetwork.MOBILE_2G;
                break;
            default:
                break;
        }
        return mobile;
    }

    /**
     * 获取移动网络信息（仅输出日志，始终返回 {@link INetwork#MOBILE_NONE}）
     *
     * @param cm - ConnectivityManager
     * @return {@link INetwork#MOBILE_NONE}
     */
    public static int mobile(ConnectivityManager cm) {
        // A missing mobile NetworkInfo is turned into an exception only so that it reaches the
        // same catch and gets printed. The return value is MOBILE_NONE either way.
        try {
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info == null) {
                throw new RuntimeException("未获取到移动网络信息!");
            }
            String typeName = info.getTypeName();
            String subtypeName = info.getSubtypeName();
            YsLog.d("NetworkType:(" + typeName + ":" + info.getType() + "):" + subtypeName + ":" + info.getSubtype());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return INetwork.MOBILE_NONE;
    }


    /**
     * Uses the same cell selection as mobile(context) but returns the matching CellInfo itself. It
     * returns null when no registered cell of a listed kind is found. Unlike mobile(context), a
     * null list is not replaced, so iteration throws, the exception is caught, and null is
     * returned.
     */
    public static CellInfo mobileInfo(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
            for (CellInfo cellInfo : cellInfos) {
                //其中一个为true，就代表已连接
                if (!cellInfo.isRegistered())
                    continue;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (cellInfo instanceof CellInfoNr) {
                        //5G
                        return cellInfo;
                    } else if (cellInfo instanceof CellInfoTdscdma) {
                        //3G
                        return cellInfo;
                    }
                }
                if (cellInfo instanceof CellInfoLte) {
                    return cellInfo;
                } else if (cellInfo instanceof CellInfoWcdma) {
                    return cellInfo;
                } else if (cellInfo instanceof CellInfoCdma) {
                    return cellInfo;
                } else if (cellInfo instanceof CellInfoGsm) {
                    return cellInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取网络运营商信息
     *
     * @param context - 上下文
     * @return 网络运营商
     */
    public static String ISP(Context context) {
        // Returns "UNKNOWN" when no SIM operator code is present, when the code is not in the
        // lists below, or when the lookup throws.
        String isp = "UNKNOWN";
        //先判断有无sim卡
        if (!hasSim(context)) {
            return isp;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            //SIM卡运营商代码(MCC+MNC)，中国的MCC为460
            String imsi = telephonyManager.getSimOperator();
            // The codes are matched as exact whole strings, so any other operator code leaves isp
            // as "UNKNOWN".
            if ("46001".equals(imsi) || "46006".equals(imsi) || "46009".equals(imsi)) {
                isp = "中国联通";
            } else if ("46000".equals(imsi) || "46002".equals(imsi) || "46004".equals(imsi) || "46007".equals(imsi)) {
                isp = "中国移动";
            } else if ("46003".equals(imsi) || "46005".equals(imsi) || "46011".equals(imsi)) {
                isp = "中国电信";
            }
            YsLog.v("Type(" + imsi + "):" + isp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isp;
    }

    /**
     * 判断SIM卡是否存在
     *
     * @param context - 上下文
     * @return true - sim卡存在
     */
    private static boolean hasSim(Context context) {
        // SIM presence is inferred from a non-empty operator code. Both null and "" count as no
        // SIM.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return !TextUtils.isEmpty(telephonyManager.getSimOperator());
    }

    /**
     * 查询手机SIM卡状态
     *
     * @param context - 上下文
     * @return 0
     */
    @SuppressWarnings("MissingPermission")
    private static int hasSimStatus(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.getSimState();
        } catch (Exception e) {
            e.printStackTrace();
            YsLog.d("" + e.getMessage());
        }
        return 0;
    }


    /**
     * 网络状态刷新事件
     */
    public interface NetworkStatusListener {
        /**
         * 网络状态变化回调
         *
         * @param netType 最新网络信息
         *                {@link INetwork#TYPE_NONE} - 无网络
         *                {@link INetwork#TYPE_WIFI} -  Wi-Fi网络
         *                {@link INetwork#TYPE_MOBILE} - 移动网络
         *                {@link INetwork#TYPE_ETHERNET} - 以太网
         * @param signal  移动网络类型
         *                {@link INetwork#MOBILE_NONE}
         *                {@link INetwork#MOBILE_2G}
         *                {@link INetwork#MOBILE_3G}
         *                {@link INetwork#MOBILE_4G}
         *                {@link INetwork#MOBILE_5G} 5G
         */
        void onChange(String netType, int signal);
    }


    /**
     * 网络变化通知
     */
    private List<NetworkStatusListener> mObservers = new ArrayList<>();

    /**
     * The type and the generation are queried separately on every broadcast. For example, if there
     * is no active network info (TYPE_NONE) but a registered LTE cell (4), observers receive
     * TYPE_MOBILE and 4.
     */
    private void updateStatus(Context context) {
        String netType = type(context);
        int mobile = mobile(context);
        if (INetwork.TYPE_NONE.equals(netType) && mobile != INetwork.MOBILE_NONE) {
            //类型未知但存在移动网络时，视为移动网络
            netType = INetwork.TYPE_MOBILE;
        }
        YsLog.v("Type:" + netType + "  Mobile:" + mobile);
        // Each callback has its own catch, so an observer that throws does not stop the ones after
        // it from being notified.
        for (NetworkStatusListener observer : mObservers) {
            try {
                observer.onChange(netType, mobile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter holds only this action, but the check also drops any other intent
            // delivered to the receiver.
            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }
            updateStatus(context);
        }
    };

}
