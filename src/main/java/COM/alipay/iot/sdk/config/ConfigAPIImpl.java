/*
 * Binds to a remote config service over AIDL and exposes it as one-shot lookups and per-key change
 * listeners. A reconnect task on the main looper retries the bind every 60 seconds, and a package
 * receiver triggers it when the service appears. Local listeners live as (key, callback) pairs in
 * listCallback, while registerInfoMap keeps one remote stub per key whose cookie stays zero until
 * registered; each connect re-registers zero-cookie keys. Pending lookups are stored by integer id
 * so cancelled results are dropped. initialize must run first, and finallize undoes it.
 */
package com.alipay.iot.sdk.config;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.alipay.iot.api.pojo.ConfigRecord;
import com.alipay.iot.sdk.InitFinishCallback;
import com.alipay.iot.sdk.utils.SdkUtils;
import com.alipay.iot.service.config.IConfigChangedCallback;
import com.alipay.iot.service.config.IConfigExtraInfoGetterCallback;
import com.alipay.iot.service.config.IConfigInterface;
import com.alipay.iot.service.config.IGetConfigCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigAPIImpl implements ConfigAPI {
    private static final String TAG = "sdk_config";

    private Context context = null;
    private IConfigInterface configInterface = null;
    //主线程Handler
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One entry per key, each with its own remote change stub; a cookieReal of 0 marks a key the
     * current binding has not registered yet.
     */
    Map<String, RegisterInfo> registerInfoMap = Collections.synchronizedMap(new HashMap<String, RegisterInfo>());
    /**
     * Every local (key, callback) pair, deduplicated by callback identity; a key's remote stub
     * fans out to all pairs with that key.
     */
    List<CallbackInfo> listCallback = Collections.synchronizedList(new ArrayList<CallbackInfo>());
    /**
     * Pending one-shot lookups keyed by id, removed when the result arrives, the call fails, or
     * the caller cancels.
     */
    Map<Integer, GetConfigCallback> mapGetValueCallback = Collections.synchronizedMap(new HashMap<Integer, GetConfigCallback>());
    /**
     * Same role for getValuePrecisely lookups.
     */
    Map<Integer, GetConfigMultiCallback> mapGetValueMultiCallback = Collections.synchronizedMap(new HashMap<Integer, GetConfigMultiCallback>());
    /**
     * Last id handed out; volatile alone does not make ++ atomic, so increments go through
     * getValueCallbackIdLock.
     */
    volatile Integer getValueCallbackId = 0;
    private final Object getValueCallbackIdLock = new Object();
    private BroadcastReceiver packageReceiver;
    /**
     * The context the receiver was registered on, kept so unregistering uses that same context.
     */
    private Context packageReceiverContext;

    boolean configServiceExist = false;//标记远端服务是否存在

    private String userName = "";

    private ConfigExtraInfoGetterCallback extraInfoGetterCallback;
    private InitFinishCallback initFinishCallback;
    /**
     * Both connection callbacks notify on this instance, which wakes the waiter started by
     * initialize with a callback.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, userName + " onServiceConnected");
            configInterface = IConfigInterface.Stub.asInterface(service);
            synchronized (ConfigAPIImpl.this) {
                ConfigAPIImpl.this.notify();
            }
            // Registers any keys and the extra-info getter that were added while disconnected.
            checkNeedToRegisterCallback();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, userName + " onServiceDisconnected");
            configInterface = null;
            synchronized (ConfigAPIImpl.this) {
                ConfigAPIImpl.this.notify();
            }
            // Zeroing every cookie makes the next checkNeedToRegisterCallback register each key
            // again on the new binding; the stubs themselves are reused.
            synchronized (registerInfoMap) {
                for (Map.Entry<String, RegisterInfo> entry : registerInfoMap.entrySet()) {
                    RegisterInfo registerInfo = entry.getValue();
                    registerInfo.cookieReal = 0;
                }
            }
            // Schedules a rebind at once rather than waiting for the next 60-second reconnect run.
            bindConfigService();
        }
    };

    @Override
    public void initialize(Context context, String isvId) {
        Log.d(TAG, "context == " + context + "， isvId = " + isvId);
        this.userName = isvId;
        if (context == null) {
            Log.d(TAG, "context == null");
        }
        this.context = context;
        checkServiceExist();
        observePackageChanged();
        // Starts the reconnect cycle off the main thread; the first run binds and then re-posts
        // itself on the main looper every 60 seconds.
        SdkUtils.threadPool.execute(reconnectTask);
        Log.d(TAG, "post reconnectTask");
    }

    @Override
    public void initialize(Context context, String isvId, final InitFinishCallback cb) {
        initFinishCallback = cb;
        initialize(context, isvId);
        // Already bound from an earlier initialize, so success is reported at once from the pool.
        if (configInterface != null) {
            SdkUtils.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (null != initFinishCallback) {
                        initFinishCallback.initFinished(true);
                    }
                }
            });
            return;
        }
        // This task waits on its own Runnable, which nothing notifies, so it acts as a 5-second
        // timer that then wakes the waiter below.
        SdkUtils.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    try {
                        this.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Log.w(TAG, "initialize timeout");
                synchronized (ConfigAPIImpl.this) {
                    ConfigAPIImpl.this.notify();
                }
            }
        });
        // Blocks until a connect or disconnect notify or the timer fires, then reports whether the
        // service is bound at that moment: true after onServiceConnected, false after a timeout or
        // disconnect.
        SdkUtils.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (ConfigAPIImpl.this) {
                    try {
                        ConfigAPIImpl.this.wait();
                    } catch (InterruptedException e) {
                        Log.w(TAG, "initialize interrupted");
                    }
                }
                if (null != initFinishCallback) {
                    initFinishCallback.initFinished(configInterface != null);
                }
            }
        });
    }

    @Override
    public void finallize() {
        Log.d(TAG, "remove reconnectTask");
        // Stops the pending 60-second retry before unbinding so the cycle does not rebind
        // afterwards.
        mainHandler.removeCallbacks(reconnectTask);
        if (null != context) {
            // unbindService throws IllegalArgumentException when this connection was never bound;
            // it is caught so teardown continues.
            try {
                context.unbindService(mServiceConnection);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "service not bound");
            }
            configInterface = null;
        }
        unregisterPackageReceiver();
        // All listeners and pending lookups are dropped, so a later initialize starts with no
        // registrations.
        registerInfoMap.clear();
        listCallback.clear();
        mapGetValueCallback.clear();
        mapGetValueMultiCallback.clear();
        userName = "";
    }

    //检测配置服务是否存在
    private boolean checkServiceExist() {
        if (context == null) {
            Log.e(TAG, "context null, can't detect service existence");
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            Log.e(TAG, "pm null, can't detect service existence");
            return false;
        }
        Intent intent = new Intent();
        intent.setAction("com.alipay.iot.service.config");
        intent.setPackage("com.alipay.iot.service");
        // The service counts as present when at least one service answers the config action in the
        // service package; the result also updates configServiceExist as a side effect.
        List<ResolveInfo> pkList = pm.queryIntentServices(intent, PackageManager.MATCH_ALL);
        configServiceExist = (null != pkList && !pkList.isEmpty());
        Log.d(TAG, "service exist = " + configServiceExist);
        return configServiceExist;
    }

    //监控是否有新服务到来
    private void observePackageChanged() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addDataScheme("package");
        // Removing the earlier receiver first keeps repeated initialize calls from leaving several
        // receivers registered.
        unregisterPackageReceiver();
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only a change from absent to present triggers an immediate reconnect; e.g. false
                // then true posts reconnectTask, while true then true does nothing.
                boolean msgServiceExistOld = configServiceExist;
                checkServiceExist();
                if (!msgServiceExistOld && configServiceExist) {
                    //消息从无服务变成有服务
                    mainHandler.removeCallbacks(reconnectTask);
                    mainHandler.post(reconnectTask);
                }
            }
        };
        packageReceiverContext = context;
        context.registerReceiver(packageReceiver, intentFilter);
    }

    private void unregisterPackageReceiver() {
        if (null != packageReceiver) {
            try {
                packageReceiverContext.unregisterReceiver(packageReceiver);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "receiver not registered");
            }
            packageReceiver = null;
            packageReceiverContext = null;
        }
    }

    /**
     * Hands out ids 1, 2, 3 and so on in call order, shared by getValue and getValuePrecisely;
     * each ++ boxes a new Integer, so the separate lock object guards it.
     */
    private Integer nextGetValueCallbackId() {
        synchronized (getValueCallbackIdLock) {
            return ++getValueCallbackId;
        }
    }

    /**
     * 在线查询key对应的配置参数，通过callback回调
     *
     * @param key      key
     * @param callback 查询结果通过key在线回调
     */
    @Override
    public boolean getValue(final String key, final GetConfigCallback callback) {
        // While unbound, the lookup fails with false and a rebind is scheduled; the caller must
        // retry later.
        if (configInterface == null) {
            mainHandler.removeCallbacks(reconnectTask);
            mainHandler.post(reconnectTask);
            return false;
        }

        final Integer id = nextGetValueCallbackId();
        try {
            // Stored before the remote call so a fast reply can find it; the reply looks up by id,
            // so a callback removed by cancelGetValue is never invoked.
            mapGetValueCallback.put(id, callback);
            configInterface.getValue(key, new IGetConfigCallback.Stub() {
                @Override
                public void onConfigCome(boolean success, String key, String value) throws RemoteException {
                    GetConfigCallback callbackSaved = mapGetValueCallback.get(id);
                    if (callbackSaved != null) {
                        callbackSaved.onGetValue(success, key, value);
                    }
                    // Removed after delivery so each id fires at most once.
                    mapGetValueCallback.remove(id);
                }

                @Override
                public void onConfigComeMulti(boolean success, List<ConfigRecord> list) throws RemoteException {
                    Log.e(TAG, "oh dear, onConfigComeMulti got un-expected values, success " + success + " ,configs size: " + list.size());
                }
            });
            return true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            // A failed remote call, such as a RemoteException, drops the entry and returns false.
            mapGetValueCallback.remove(id);
        }
        return false;
    }

    @Override
    public void cancelGetValue(GetConfigCallback callback) {
        // Iterating a synchronized map's entry view requires holding the map's own lock; every
        // pending entry holding this exact callback instance is removed.
        Set<Map.Entry<Integer, GetConfigCallback>> entries = mapGetValueCallback.entrySet();
        synchronized (mapGetValueCallback) {
            Iterator<Map.Entry<Integer, GetConfigCallback>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getValue() == callback) iterator.remove();
            }
        }
    }

    /**
     * 注册监听key对应的参数变化
     *
     * @param key      key
     * @param callback 参数变化通过该回调通知
     */
    @Override
    public void registerValueChangedNotification(String key, final ConfigValueChangedCallback callback) {
        // A null key or callback is ignored without registering anything.
        if (null == key || null == callback) {
            Log.d(TAG, "key == null || callback == null");
            return;
        }
        Log.d(TAG, "registerValueChangedNotification,  key = " + key + ", callback = " + callback);
        saveKeyAndCallback(key, callback);
        synchronized (registerInfoMap) {
            // Only the first listener of a key creates a remote stub; later listeners for the same
            // key share it through listCallback.
            if (!registerInfoMap.containsKey(key)) {
                registerInfoMap.put(key, new RegisterInfo(newCallack(), 0));
                Log.d(TAG, "registerInfoMap.put,  key = " + key);
            }
        }
        // Registers the new key right away when bound, otherwise schedules a rebind that will
        // register it.
        checkNeedToRegisterCallback();
    }

    @Override
    public void unregisterValueChangedNotification(String key, ConfigValueChangedCallback callback) {
        // Only the local pair is removed; the key's remote registration stays, and its stub just
        // finds fewer matching pairs. Returning right after remove avoids continuing to iterate a
        // modified list.
        synchronized (listCallback) {
            for (CallbackInfo entry : listCallback) {
                if (key.equals(entry.key) && entry.callback == callback) {
                    listCallback.remove(entry);
                    return;
                }
            }
        }
    }

    /**
     * 精确获取配置信息
     *
     * @param keys       要查询的key
     * @param extraInfos 附加信息
     * @param callback   查询结果，使用配置callback
     */
    @Override
    public boolean getValuePrecisely(final List<String> keys, final Map<String, String> extraInfos, final GetConfigMultiCallback callback) {
        // Unlike getValue, the rebind runs on the thread pool directly instead of the main
        // handler.
        if (configInterface == null) {
            Log.e(TAG, "configservice not bind, try bind");
            SdkUtils.threadPool.execute(reconnectTask);
            return false;
        }
        Log.d(TAG, "getValuePrecisely,  count = " + keys.size());
        // The remote call runs on the pool, so true only means the request was queued; a later
        // failure is logged and the callback is never called.
        SdkUtils.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checked again because the binding may have dropped between the check above
                    // and this task running.
                    if (configInterface != null) {
                        final Integer id = nextGetValueCallbackId();
                        mapGetValueMultiCallback.put(id, callback);
                        configInterface.getValuePrecisely(keys, extraInfos, new IGetConfigCallback.Stub() {
                            @Override
                            public void onConfigCome(boolean success, String key, String value) throws RemoteException {
                                Log.e(TAG, "oh dear, onConfigCome got un-expected key = " + key + ", value = " + value);
                            }

                            @Override
                            public void onConfigComeMulti(boolean success, List<ConfigRecord> list) throws RemoteException {
                                GetConfigMultiCallback callbackSaved = mapGetValueMultiCallback.get(id);
                                if (callbackSaved != null) {
                                    callbackSaved.onConfigComeMulti(success, list);
                                }
                                mapGetValueMultiCallback.remove(id);
                            }
                        });
                    } else {
                        Log.e(TAG, "configInterface is null, wait bind.");
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    @Override
    public void registerExtraInfoGetter(ConfigExtraInfoGetterCallback callback) {
        this.extraInfoGetterCallback = callback;
        checkNeedToRegisterCallback();
    }

    private IConfigChangedCallback.Stub newCallack() {
        return new IConfigChangedCallback.Stub() {
            @Override
            public void onConfigChanged(String key, String value) throws RemoteException {
                synchronized (listCallback) {
                    // Dispatch walks a copy so a listener that unregisters during onValueChanged
                    // does not disturb the iteration.
                    for (CallbackInfo entry : new ArrayList<CallbackInfo>(listCallback)) {
                        if (key.equals(entry.key)) {
                            entry.callback.onValueChanged(key, value);
                            Log.d(TAG, "onValueChanged key = " + key + ", value = " + value);
                        }
                    }
                }
            }
        };
    }

    private void saveKeyAndCallback(String key, ConfigValueChangedCallback callback) {
        synchronized (listCallback) {
            for (CallbackInfo entry : listCallback) {
                // Duplicates are matched by key and callback identity, so one callback on two keys
                // is stored twice.
                if (key.equals(entry.key) && entry.callback == callback) {
                    Log.d(TAG, "callback exist");
                    return;
                }
            }
            Log.d(TAG, "saveKeyAndCallback");
            listCallback.add(new CallbackInfo(key, callback));
        }
    }

    private void checkNeedToRegisterCallback() {
        if (configInterface == null) {

            Log.d(TAG, "configInterface == null");
            mainHandler.removeCallbacks(reconnectTask);
            mainHandler.post(reconnectTask);
            return;
        }
        // Keys with a nonzero cookie are already registered on this binding and skipped; a
        // RemoteException leaves the cookie at 0, so the next call retries that key.
        synchronized (registerInfoMap) {
            for (Map.Entry<String, RegisterInfo> entry : registerInfoMap.entrySet()) {
                String key = entry.getKey();
                RegisterInfo registerInfo = entry.getValue();
                if (registerInfo.cookieReal != 0) {
                    Log.d(TAG, "registerInfo.cookieReal != 0");
                    continue;
                }

                try {
                    registerInfo.cookieReal = configInterface.registerValueChangedNotification(key, registerInfo.callback);

                    Log.d(TAG, "registerValueChangedNotification cookieReal=" + registerInfo.cookieReal + ", key = " + key + ", callback = " + registerInfo.callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        // The extra-info getter is registered again on every call while bound, each time with a
        // new stub.
        if (null != extraInfoGetterCallback) {
            try {
                int cookie = configInterface.registerExtraInfoGetter(getterCallback());
                Log.d(TAG, "registerExtraInfoGetter cookieReal=" + cookie);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private IConfigExtraInfoGetterCallback.Stub getterCallback() {
        return new IConfigExtraInfoGetterCallback.Stub() {
            @Override
            public Map onExtraInfoGet() throws RemoteException {
                Log.i(TAG, "onExtraInfoGet called.");
                if(null != extraInfoGetterCallback) {
                    return extraInfoGetterCallback.onExtraInfoGet();
                } else {
                    return new HashMap();
                }
            }
        };
    }

    /**
     * 绑定服务
     */
    private void bindConfigService() {
        Log.d(TAG, userName + " bindConfigService start");
        // When already bound there is nothing to do, so reconnect runs after a successful bind are
        // no-ops.
        if (null != configInterface) {
            Log.d(TAG, userName + " had bind service");
            return;
        }
        SdkUtils.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The existence check runs on the pool thread; with no service installed no bind
                // is attempted, and the package receiver triggers one later.
                if (!checkServiceExist()) return;
                Log.d(TAG, "bindConfigService， context = " + context);
                Intent intent = new Intent();
                intent.setAction("com.alipay.iot.service.config");
                intent.setPackage("com.alipay.iot.service");
                try {
                    // BIND_AUTO_CREATE starts the service if needed; the result arrives later
                    // through mServiceConnection.
                    context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //尝试重新连接后台
    private Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "reconnectTask running");
            bindConfigService();
            // Re-posts itself every 60 seconds whether or not the bind succeeds, until finallize
            // removes it.
            mainHandler.postDelayed(reconnectTask, 60 * 1000);//每60s重试一次
        }
    };


    /**
     * Per-key remote registration: the stub sent to the service and the cookie it returned, with 0
     * meaning not registered.
     */
    static class RegisterInfo {
        IConfigChangedCallback.Stub callback;
        Integer cookieReal;

        public RegisterInfo(IConfigChangedCallback.Stub callback, Integer cookieReal) {
            this.callback = callback;
            this.cookieReal = cookieReal;
        }
    }

    static class CallbackInfo {
        public String key;
        public ConfigValueChangedCallback callback;

        public CallbackInfo(String key, ConfigValueChangedCallback callback) {
            this.key = key;
            this.callback = callback;
        }
    }
}
