package com.ys.lib_persistence.keyValue.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.ys.lib_persistence.keyValue.bean.ConfigBean;
import com.ys.lib_persistence.keyValue.sql.SqlProviderImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-wide key-value store. init picks the store (the SQL store behind KeyValueProvider);
 * before init every getter returns its default and every put fails. putWithObserver also hands
 * each stored change to the observers added with addObserver, on the main thread.
 */
public class KeyValueStorage {

    /**
     * 1: the database lives in the app's own databases folder; any other value puts it under
     * external storage, in YSConfig.
     */
    private static final int FILE_POLICY = 1;

    private static volatile KeyValueInterface keyValue;

    private static final List<Observer<ConfigBean>> observers = new CopyOnWriteArrayList<>();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        if (keyValue == null) {
            synchronized (KeyValueStorage.class) {
                if (keyValue == null) {
                    keyValue = new SqlProviderImpl(context.getApplicationContext());
                }
            }
        }
    }

    public static int getFilePolicy() {
        return FILE_POLICY;
    }

    public static boolean put(String key, Object value) {
        if (keyValue == null) {
            return false;
        }
        return keyValue.put(key, value);
    }

    /**
     * Stores like put and, when the value was stored, tells the observers which key changed.
     */
    public static boolean putWithObserver(String key, Object value) {
        boolean isSuccess = put(key, value);
        if (isSuccess) {
            final ConfigBean configBean = new ConfigBean(key, value);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (Observer<ConfigBean> observer : observers) {
                        observer.onChanged(configBean);
                    }
                }
            });
        }
        return isSuccess;
    }

    public static void addObserver(Observer<ConfigBean> observer) {
        observers.add(observer);
    }

    public static void removeObserver(Observer<ConfigBean> observer) {
        observers.remove(observer);
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static boolean containsKey(String key) {
        return keyValue != null && keyValue.containsKey(key);
    }

    public static boolean remove(String key) {
        return keyValue != null && keyValue.remove(key);
    }

    public static void clearAll() {
        if (keyValue != null) {
            keyValue.clearAll();
        }
    }

    public static int getInt(String key, int defaultValue) {
        return keyValue == null ? defaultValue : keyValue.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return keyValue == null ? defaultValue : keyValue.getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return keyValue == null ? defaultValue : keyValue.getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return keyValue == null ? defaultValue : keyValue.getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return keyValue == null ? defaultValue : keyValue.getFloat(key, defaultValue);
    }

    /**
     * The keys whose string value equals value, without their type suffix.
     */
    public static List<String> getKeysByStringValue(String value) {
        if (keyValue instanceof SqlProviderImpl) {
            return ((SqlProviderImpl) keyValue).getKeysyByStringValue(value);
        }
        return new ArrayList<>();
    }
}
