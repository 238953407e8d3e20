/*
 * Reaches device-level operations (reboot, APK install, navigation bar, airplane mode, network
 * priority and coexistence, static Ethernet IP) through an AIDL service in another package, behind
 * a lazily created single instance. init must be called first: it sends the bind request, and
 * mDeviceProvider stays null until onServiceConnected runs later, and becomes null again on
 * disconnect. Each operation therefore checks the provider first and does nothing while it is
 * null, logging only in some methods. Failures from the remote calls are caught, printed and in
 * most cases logged rather than thrown. The serial lookup does not use the service; it needs only
 * the Context stored by init.
 */
package com.tallanor.tools.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;

import com.calnovan.smartsdk.aidl.ApkListener;
import com.calnovan.smartsdk.aidl.DeviceProvider;
import com.tallanor.logger.TcnLog;

/**
 * 阿里新版本控制板
 */
public class AliNewAndroidSDK {
    private Context mContext;
    private DeviceProvider mDeviceProvider;
    /**
     * Guards init against binding twice; the disconnect callback clears it so a later init can
     * bind again.
     */
    private boolean isInit = false;
    private static AliNewAndroidSDK instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AliNewAndroidSDK getInstance() {
        if (instance == null) {
            instance = new AliNewAndroidSDK();
        }

        return instance;
    }

    public void init(Context context) {
        if (!this.isInit) {
            this.mContext = context;
            Intent intent = new Intent();
            intent.setAction("com.calnovan.smartsdk.AIDL_SERVICE");
            intent.setPackage("com.calnovan.smartsdk");
            // The provider becomes usable only when onServiceConnected runs, which happens after
            // bindService has returned, so calls made right after init can still find it null.
            ServiceConnection mServiceConnection = new ServiceConnection() {
                public void onServiceConnected(ComponentName name, IBinder service) {
                    AliNewAndroidSDK.this.mDeviceProvider = DeviceProvider.Stub.asInterface(service);
                    AliNewAndroidSDK.this.logX(" onServiceConnected success");
                }

                public void onServiceDisconnected(ComponentName name) {
                    AliNewAndroidSDK.this.mDeviceProvider = null;
                    // Resetting the flag here is what lets init rebind after the service goes
                    // away.
                    AliNewAndroidSDK.this.isInit = false;
                    AliNewAndroidSDK.this.logX(" onServiceDisconnected fail");
                }
            };
            // Flag 1 is Context.BIND_AUTO_CREATE, so the system starts the service if it is not
            // already running.
            context.bindService(intent, mServiceConnection, 1);
            // The flag is set as soon as the bind request is sent, not on connection, so repeated
            // init calls in between do not issue a second bind.
            this.isInit = true;
            this.logX(" init msg " + this.isInit);
        }

    }

    public void reboot() {
        if (this.mDeviceProvider != null) {
            try {
                this.mDeviceProvider.getSystemProvider().reboot();
            } catch (Exception e) {
                e.printStackTrace();
                this.logX(" RemoteException " + e.getMessage());
            }
        } else {
            this.logX(" reboot is mDeviceProvider null");
        }
    }

    public void installApk(String path) {
        if (this.mDeviceProvider != null) {
            try {
                // The install result arrives asynchronously through this listener, and its
                // callbacks only log the code and path, so the method itself returns before the
                // install finishes and reports nothing to the caller.
                this.mDeviceProvider.getApkProvider().install(path, new ApkListener.Stub() {
                    public void onInstalled(int i, String s) throws RemoteException {
                        AliNewAndroidSDK.this.logX(" install path " + s + " i " + i);
                    }

                    public void onUninstalled(int i, String s) throws RemoteException {
                        AliNewAndroidSDK.this.logX(" onUninstalled path " + s + " i " + i);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                this.logX(" RemoteException " + e.getMessage());
            }
        }

    }


    /**
     * 隐藏或显示底部导航栏
     * <p>
     * setNavigationBarVisible(true)：显示底部导航栏
     * setNavigationBarVisible(false)：隐藏底部导航栏
     *
     * @param itemView
     */
    public void setNavigationBarVisible(boolean itemView) {
        if (this.mDeviceProvider != null) {
            this.logX("底部导航栏控制 ：" + itemView);
            try {
                this.mDeviceProvider.getSystemProvider().setNavigationBarVisible(itemView);
            } catch (Exception e) {
                e.printStackTrace();
                this.logX(" RemoteException setNavigationBarVisible " + e.getMessage());
            }
        } else {
            this.logX("底部导航栏控制 mDeviceProvider is null");
        }

    }

    /**
     * 打开飞行模式
     */
    public void openAirPlane() {
        if (this.mDeviceProvider != null) {
            try {
                this.mDeviceProvider.getSystemProvider().openAirplaneMode();
            } catch (Exception e) {
                e.printStackTrace();
                this.logX(" RemoteException setNavigationBarVisible " + e.getMessage());
            }
        }

    }

    /**
     * 关闭飞行模式
     */
    public void closeAirPlane() {
        if (this.mDeviceProvider != null) {
            try {
                this.mDeviceProvider.getSystemProvider().closeAirplaneMode();
            } catch (Exception e) {
                e.printStackTrace();
                this.logX(" RemoteException setNavigationBarVisible " + e.getMessage());
            }
        }

    }


    /**
     * Returns the text "mContext is null" when init was never called, and an empty string when
     * READ_PHONE_STATE is not granted (0 is PERMISSION_GRANTED).
     */
    public String getAliNewControlSN() {

        if (this.mContext == null) {
            return "mContext is null";
        }
        if (ActivityCompat.checkSelfPermission(this.mContext, "android.permission.READ_PHONE_STATE") != 0) {
            return "";
        }
        String serial = "";

        try {
            // Build.getSerial exists only from API 26; on older platforms the NoSuchMethodError is
            // caught and the empty default is returned.
            serial = Build.getSerial();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
        return serial;
    }
    /**
     * 设置主要网络的优先级
     */
    public void setNetworkProvider(int mPriority){
        if(this.mDeviceProvider != null) {
            try {
                // Each getNetworkProvider call goes to the remote service, and the null check
                // stops the setter from running on a service without a network provider.
                if(mDeviceProvider.getNetworkProvider() !=null) {
                    this.mDeviceProvider.getNetworkProvider().setNetworkPriority(mPriority);
                }
            }catch(RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 设置网络共存
     */
    public void setNetworkCoexistence(boolean mPriority){
        if(this.mDeviceProvider != null) {
            try {
                if(mDeviceProvider.getNetworkProvider() !=null) {
                    this.mDeviceProvider.getNetworkProvider().setNetworkCoexistence(mPriority);
                }
            }catch(RemoteException e) {
                e.printStackTrace();
                this.logX("RemoteException setNetworkCoexistence " + e.getMessage());
            }
        }
    }
    /**
     * 设置静态IP
     */
    public boolean setStaticIP(String ip,String maskIP,String gateway,String dns1,String dns2){
        // Stays false when the provider or network provider is missing or the remote call throws;
        // otherwise it holds the service's own result.
        boolean mPriority = false;
        if(this.mDeviceProvider != null) {
            try {
                if(mDeviceProvider.getNetworkProvider() !=null) {
                    mPriority = this.mDeviceProvider.getNetworkProvider().setEthernetStaticIp(ip,maskIP,gateway,dns1,dns2);
                }
            }catch(RemoteException e) {
                e.printStackTrace();
            }
        }
        return mPriority;
    }
    /**
     * 恢复原网络模式，始终关闭以太网切换
     */
    public void setEthernet(boolean ethernet){
        if(this.mDeviceProvider != null) {
            try {
                if(mDeviceProvider.getNetworkProvider() !=null) {
                    // The ethernet argument is not read; false is always passed to switchEthernet.
                    this.mDeviceProvider.getNetworkProvider().switchEthernet(false);
                }
            }catch(RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every message from this class is logged under the fixed "tools" / "AliNewAndroidSDK" /
     * "logX" tags.
     */
    private void logX(String txt) {
        TcnLog.getInstance().LoggerInfo("tools", "AliNewAndroidSDK", "logX", txt);
    }
}
