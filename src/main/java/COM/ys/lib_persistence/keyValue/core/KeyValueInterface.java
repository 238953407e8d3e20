package com.ys.lib_persistence.keyValue.core;

import android.content.Context;

import java.util.Map;

/**
 * A key-value store. Keys carry a type suffix (@b, @i, @l, @f, @s, @bt) in the store; the getters
 * add the suffix of their type when the key has none.
 */
public interface KeyValueInterface {

    void init(Context context);

    boolean put(String key, Object value);

    boolean containsKey(String key);

    void clearAll();

    String[] getAllKeys();

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    float getFloat(String key, float defaultValue);

    byte[] getBytes(String key);

    boolean remove(String key);

    void sync();

    /**
     * 0: every key; 1 to 6: only the keys of one type (@b, @i, @l, @f, @s, @bt).
     */
    Map<String, Object> getConfigMap(int dataSaveType);
}
