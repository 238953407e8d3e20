/*
 * Implements the tray preference accessor on top of KeyValueStorage and picks its behaviour by
 * whether the calling process is the app's main process. In the main process every read goes
 * straight to storage, and each typed put also forwards the key and value to a content provider
 * with a code naming the value type. In other processes reads are served from an in-memory map
 * that is filled on first read and refreshed by successful puts. remove and clear drop entries
 * from that map. The wrapped AppPreferences is consulted only by contains and remove, and
 * isAppMainProcess is evaluated on each read, write, remove and clear to choose the branch.
 */
package com.tallanor.tools.ysConfig;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

import net.grandcentrix.tray.AppPreferences;
import net.grandcentrix.tray.core.ItemNotFoundException;
import net.grandcentrix.tray.core.PreferenceAccessor;
import net.grandcentrix.tray.core.WrongTypeException;
import net.grandcentrix.tray.provider.ContentProviderStorage;

public class YSPreference implements PreferenceAccessor<ContentProviderStorage> {

    /**
     * Secondary store, used only as a fallback in contains and remove.
     */
    AppPreferences target;
    private Context context;
    /**
     * Filled only outside the main process. Values are boxed Boolean, Integer, Long, Float or
     * String, so a key must be read back with the type it was cached as, or the cast fails with
     * ClassCastException. ConcurrentHashMap rejects null values, which is why getString with a
     * default checks for null before caching.
     */
    private ConcurrentHashMap concurrentHashMapCom = new ConcurrentHashMap();//保存读过的则防止频繁读取，造成性能的问题

    /**
     * Provider that every typed put addresses when running in the main process.
     */
    private static final Uri PROVIDER_CONTENT_URI = Uri
            .parse("content://com.ys.vend.provider");

    public YSPreference(AppPreferences target, Context context) {
        this.target = target;
        this.context = context;
    }

    /**
     * Always returns null; no storage object is exposed through this accessor.
     */
    @Override
    public ContentProviderStorage getPref(String name) {
        return null;
    }

    /**
     * Storage is cleared in every process, but the map only outside the main process, since the
     * main process never writes to it.
     */
    @Override
    public boolean clear() {
        // 如果不是APP才去判断
        if (!isAppMainProcess(context)) {
            concurrentHashMapCom.clear();
        }

        KeyValueStorage.clearAll();

        return true;
    }

    @Override
    public boolean contains(String key) {
        // True if either store has the key; KeyValueStorage is checked first.
        return KeyValueStorage.containsKey(key) || target.contains(key);
    }

    /**
     * Returns a new empty list whatever is stored.
     */
    @Override
    public Collection getAll() {
        return new ArrayList();
    }

    /**
     * Passes false as the storage default, and this method itself never throws
     * ItemNotFoundException.
     */
    @Override
    public boolean getBoolean(String key) throws ItemNotFoundException {
        // 如果是APP则直接去拿数据
        if (isAppMainProcess(context)) {
            return KeyValueStorage.getBoolean(key, false);
        } else {
            if (concurrentHashMapCom.containsKey(key)) {
                return (boolean) concurrentHashMapCom.get(key);
            } else {
                boolean value = KeyValueStorage.getBoolean(key, false);
                // putIfAbsent keeps whichever value reached the map first, so if another thread
                // cached this key between the check and here, both callers return that same value.
                Object cached = concurrentHashMapCom.putIfAbsent(key, value);
                return cached != null ? (boolean) cached : value;
            }

        }
    }

    /**
     * The caller's default matters only while the key is not cached; once cached, that value is
     * returned even if a later call passes a different default.
     */
    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        // 如果是APP则直接去拿数据
        if (isAppMainProcess(context)) {
            return KeyValueStorage.getBoolean(key, defaultValue);
        } else {
            if (concurrentHashMapCom.containsKey(key)) {
                return (boolean) concurrentHashMapCom.get(key);
            } else {
                boolean value = KeyValueStorage.getBoolean(key, defaultValue);
                Object cached = concurrentHashMapCom.putIfAbsent(key, value);
                return cached != null ? (boolean) cached : value;
            }
        }

    }

    @Override
    public float getFloat(String key) throws ItemNotFoundException, WrongTypeException {
        // 如果是APP则直接去拿数据
        if (isAppMainProcess(context)) {
            return KeyValueStorage.getFloat(key, -1);
        } else {
            // Unlike the other getters, a cache miss here reads storage without adding the result
            // to the map, so reads of this key keep going to storage until a put caches it.
            if (concurrentHashMapCom.containsKey(key)) {
                return (float) concurrentHashMapCom.get(key);
            } else {
                return KeyValueStorage.getFloat(key, -1);
            }
        }

    }

    @Override
    public float getFloat(String key, float defaultValue) throws WrongTypeException {
        // 如果是APP则直接去拿数据
        if (isAppMainProcess(context)) {
            return KeyValueStorage.getFloat(key, defaultValue);
        } else {
            if (concurrentHashMapCom.containsKey(key)) {
                return (float) concurrentHashMapCom.get(key);
            } else {
                return KeyValueStorage.getFloat(key, defaultValue);
            }
        }

    }

    /**
     * Same lookup and caching as getBoolean, with -1 passed as the storage default in both
     * branches.
     */
    @Override
    public int getInt(String key) throws ItemNotFoundException, WrongTypeException {
        // 如果是APP则直接去拿数据
        if (isAppMainProcess(context)) {
            return KeyValueStorage.getInt(key, -1);
        } else {
            if (concurrentHashMapCom.containsKey(key)) {
                return (int) concurrentHashMapCom.get(key);
            } else {
                int value = KeyValueStorage.getInt(key, -1);
                Object cached = concurrentHashMapCom.putIfAbsent(key, value);
                return cached != null ? (int) cached : value;
            }

        }

    }

    @Override
    public int getInt(String key, int defaultValue) throws WrongTypeException {
        // 如果是APP则直接去拿数据
        if (isAppMainProcess(context)) {
            return KeyValueStorage.getInt(key, defaultValue);
        } else {
            if (concurrentHashMapCom.containsKey(key)) {
                return (int) concurrentHashMapCom.get(key);
            } else {
                int value = KeyValueStorage.getInt(key, defaultValue);
                Object cached = concurrentHashMapCom.putIfAbsent(key, value);
                return cached != null ? (int) cached : value;
            }

        }

    }

    /**
     * The (long) cast unboxes a cached Long; an Integer cached under the same key would throw
     * ClassCastException here.
     */
    @Override
    public long getLong(String key) throws ItemNotFoundException, WrongTypeException {
        // 如果是APP则直接去拿数据
        if (isAppMainProcess(context)) {
            return KeyValueStorage.getLong(key, -1);
        } else {
            if (concurrentHashMapCom.containsKey(key)) {
                return (long) concurrentHashMapCom.get(key);
            } else {
                long value = KeyValueStorage.getLong(key, -1);
                Object cached = concurrentHashMapCom.putIfAbsent(key, value);
                return cached != null ? (long) cached : value;
            }

        }

    }

    @Override
    public long getLong(String key, long defaultValue) throws WrongTypeException {
        // 如果是APP则直接去拿数据
        if (isAppMainProcess(context)) {
            return KeyValueStorage.getLong(key, defaultValue);
        } else {
            if (concurrentHashMapCom.containsKey(key)) {
                return (long) concurrentHashMapCom.get(key);
            } else {
                long value = KeyValueStorage.getLong(key, defaultValue);
                Object cached = concurrentHashMapCom.putIfAbsent(key, value);
                return cached != null ? (long) cached : value;
            }

        }

    }

    @Override
    public String getString(String key) throws ItemNotFoundException {
        // 如果是APP则直接去拿数据
        if (isAppMainProcess(context)) {
            return KeyValueStorage.getString(key, "");
        } else {
            if (concurrentHashMapCom.containsKey(key)) {
                return (String) concurrentHashMapCom.get(key);
            } else {
                String value = KeyValueStorage.getString(key, "");
                Object cached = concurrentHashMapCom.putIfAbsent(key, value);
                return cached != null ? (String) cached : value;
            }

        }

    }

    @Override
    public String getString(String key, String defaultValue) {
        // 如果是APP则直接去拿数据
        if (isAppMainProcess(context)) {
            return KeyValueStorage.getString(key, defaultValue);
        } else {
            if (concurrentHashMapCom.containsKey(key)) {
                return (String) concurrentHashMapCom.get(key);
            } else {
                String value = KeyValueStorage.getString(key, defaultValue);
                // Storage can hand back the caller's default, which may be null; only non-null
                // values are cached, so a null result is fetched from storage again on the next
                // call.
                if (value != null) {
                    Object cached = concurrentHashMapCom.putIfAbsent(key, value);
                    return cached != null ? (String) cached : value;
                }

                return value;
            }
        }
    }

    @Override
    public boolean put(String key, String value) {
        // Storage is written first in every process, and its result is what the method returns,
        // whatever the provider call below does.
        boolean bRet = KeyValueStorage.put(key, value);
        // 如果是APP则直接存数据
        if (isAppMainProcess(context)) {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                Bundle bundle = new Bundle();
                bundle.putString("putkey", key);
                bundle.putString("putvalue", value);
                // The type code tells the provider how putvalue was written; the sibling puts use
                // 2 to 5 for int, float, long and boolean, each with the Bundle setter of that
                // type.
                contentResolver.call(PROVIDER_CONTENT_URI,
                        "SET_SAVE_APP_DATA", "1", //1表示字符类型
                        bundle);
            }
        } else {
            // The map is updated only when storage accepted the value, so a failed write leaves
            // any earlier cached value in place.
            if (bRet) {
                concurrentHashMapCom.put(key, value);
            }
        }


        return bRet;
    }

    /**
     * Same flow as the String put, with type code 2 and an int bundle value.
     */
    @Override
    public boolean put(String key, int value) {
        boolean bRet = KeyValueStorage.put(key, value);
        // 如果是APP则直接存数据
        if (isAppMainProcess(context)) {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                Bundle bundle = new Bundle();
                bundle.putString("putkey", key);
                bundle.putInt("putvalue", value);
                contentResolver.call(PROVIDER_CONTENT_URI,
                        "SET_SAVE_APP_DATA", "2", //2表示int类型
                        bundle);
            }
        } else {
            if (bRet) {
                concurrentHashMapCom.put(key, value);
            }
        }


        return bRet;
    }

    /**
     * Same flow as the String put, with type code 3 and a float bundle value.
     */
    @Override
    public boolean put(String key, float value) {
        boolean bRet = KeyValueStorage.put(key, value);
        // 如果是APP则直接存数据
        if (isAppMainProcess(context)) {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                Bundle bundle = new Bundle();
                bundle.putString("putkey", key);
                bundle.putFloat("putvalue", value);
                contentResolver.call(PROVIDER_CONTENT_URI,
                        "SET_SAVE_APP_DATA", "3", //3表示float类型
                        bundle);
            }
        } else {
            if (bRet) {
                concurrentHashMapCom.put(key, value);
            }
        }


        return bRet;
    }

    /**
     * Same flow as the String put, with type code 4 and a long bundle value.
     */
    @Override
    public boolean put(String key, long value) {
        boolean bRet = KeyValueStorage.put(key, value);
        // 如果是APP则直接存数据
        if (isAppMainProcess(context)) {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                Bundle bundle = new Bundle();
                bundle.putString("putkey", key);
                bundle.putLong("putvalue", value);
                contentResolver.call(PROVIDER_CONTENT_URI,
                        "SET_SAVE_APP_DATA", "4", //4表示long类型
                        bundle);
            }
        } else {
            if (bRet) {
                concurrentHashMapCom.put(key, value);
            }
        }

        return bRet;
    }

    /**
     * Same flow as the String put, with type code 5 and a boolean bundle value.
     */
    @Override
    public boolean put(String key, boolean value) {
        boolean bRet = KeyValueStorage.put(key, value);
        Log.d("YSPreference", "isAppForeground,bRet="+bRet+";value="+value);
        // 如果是APP则直接存数据
        if (isAppMainProcess(context)) {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                Bundle bundle = new Bundle();
                bundle.putString("putkey", key);
                bundle.putBoolean("putvalue", value);
                contentResolver.call(PROVIDER_CONTENT_URI,
                        "SET_SAVE_APP_DATA", "5", //5表示boolean类型
                        bundle);
            }
        } else {
            if (bRet) {
                concurrentHashMapCom.put(key, value);
            }
        }

        return bRet;
    }

    /**
     * Writes through KeyValueStorage.putWithObserver and mirrors the value into the map outside
     * the main process, but unlike the typed puts it sends nothing to the provider.
     */
    public boolean putWithObserver(String key, Object value) {
        boolean bRet = KeyValueStorage.putWithObserver(key, value);
        if (!isAppMainProcess(context)) {
            if (bRet) {
                concurrentHashMapCom.put(key, value);
            }
        }
        return bRet;
    }

    @Override
    public boolean remove(String key) {

        // Dropping the cached entry first means the next read outside the main process goes back
        // to storage.
        if (!isAppMainProcess(context)) {
            if (concurrentHashMapCom.containsKey(key))
                concurrentHashMapCom.remove(key);
        }

        // Only one store is touched: KeyValueStorage when it holds the key, otherwise the wrapped
        // AppPreferences, whose result is returned.
        if (KeyValueStorage.containsKey(key)) {
            return KeyValueStorage.remove(key);
        }
        return target.remove(key);
    }


    /**
     * Unlike clear, empties the map regardless of which process is running.
     */
    @Override
    public boolean wipe() {
        concurrentHashMapCom.clear();
        KeyValueStorage.clearAll();
        return true;
    }


    /**
     * 判断是否是主进程
     *
     * @return true:主进程   false子进程
     */
    public boolean isAppMainProcess(Context context) {
        try {
            // The main process runs under the package name itself, while other processes of the
            // app carry a different name, e.g. "com.example.app:remote" returns false here.
            int pid = android.os.Process.myPid();
            String processName = getAppNameByPID(context, pid);
            // An empty name means the pid was not found among the running processes, and that case
            // counts as the main process.
            if (TextUtils.isEmpty(processName)) {
                return true;
            }
            if (context.getPackageName().equalsIgnoreCase(processName)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Scans ActivityManager's running processes for a matching pid and returns that process's
     * name, or an empty string when none matches.
     */
    public static String getAppNameByPID(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return "";
    }
}
