package com.ys.lib_persistence.keyValue.sql;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reaches the key-value database through KeyValueProvider, so every process reads what another
 * wrote. put adds the suffix of the value's type to the key; each getter adds the suffix of its
 * type to a key that has none.
 */
public class RemoteSql {

    private final ContentResolver contentResolver;

    public RemoteSql(Context context) {
        contentResolver = context.getContentResolver();
    }

    private Bundle call(String method, String arg, Bundle extras) {
        return contentResolver.call(KeyValueProvider.getNotifyUri(), method, arg, extras);
    }

    private static String withSuffix(String key, String suffix) {
        return key.endsWith(suffix) ? key : key + suffix;
    }

    public boolean put(String key, Object value) {
        Bundle extras = new Bundle();
        if (value instanceof Boolean) {
            key = withSuffix(key, "@b");
            extras.putBoolean(KeyValueProvider.EXTRA_VALUE, (Boolean) value);
        } else if (value instanceof Integer) {
            key = withSuffix(key, "@i");
            extras.putInt(KeyValueProvider.EXTRA_VALUE, (Integer) value);
        } else if (value instanceof Long) {
            key = withSuffix(key, "@l");
            extras.putLong(KeyValueProvider.EXTRA_VALUE, (Long) value);
        } else if (value instanceof Float) {
            key = withSuffix(key, "@f");
            extras.putFloat(KeyValueProvider.EXTRA_VALUE, (Float) value);
        } else if (value instanceof String) {
            key = withSuffix(key, "@s");
            extras.putString(KeyValueProvider.EXTRA_VALUE, (String) value);
        } else if (value instanceof byte[]) {
            key = withSuffix(key, "@bt");
            extras.putByteArray(KeyValueProvider.EXTRA_VALUE, (byte[]) value);
        } else {
            return false;
        }
        Bundle result = call(KeyValueProvider.METHOD_PUT, key, extras);
        return result != null && result.getBoolean(KeyValueProvider.EXTRA_RESULT);
    }

    /**
     * The stored value of a suffixed key, or null.
     */
    private Object get(String key) {
        Bundle result = call(KeyValueProvider.METHOD_GET, key, null);
        if (result == null || !result.containsKey(KeyValueProvider.EXTRA_VALUE)) {
            return null;
        }
        return result.get(KeyValueProvider.EXTRA_VALUE);
    }

    public boolean contains(String key) {
        Bundle result = call(KeyValueProvider.METHOD_CONTAINS, key, null);
        return result != null && result.getBoolean(KeyValueProvider.EXTRA_RESULT);
    }

    public boolean remove(String key) {
        Bundle result = call(KeyValueProvider.METHOD_REMOVE, key, null);
        return result != null && result.getBoolean(KeyValueProvider.EXTRA_RESULT);
    }

    public void clearAll() {
        call(KeyValueProvider.METHOD_CLEAR_ALL, null, null);
    }

    /**
     * Every stored key, with its suffix, and its value.
     */
    public Map<String, ?> getAll() {
        Map<String, Object> all = new LinkedHashMap<>();
        Bundle result = call(KeyValueProvider.METHOD_KEYS, null, null);
        if (result == null) {
            return all;
        }
        ArrayList<String> keys = result.getStringArrayList(KeyValueProvider.EXTRA_KEYS);
        if (keys != null) {
            for (String key : keys) {
                all.put(key, get(key));
            }
        }
        return all;
    }

    public int getInt(String key, int defaultValue) {
        Object value = get(withSuffix(key, "@i"));
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Object value = get(withSuffix(key, "@l"));
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public float getFloat(String key, float defaultValue) {
        Object value = get(withSuffix(key, "@f"));
        return value instanceof Float ? (Float) value : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = get(withSuffix(key, "@b"));
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public byte[] getBytes(String key) {
        Object value = get(withSuffix(key, "@bt"));
        return value instanceof byte[] ? (byte[]) value : null;
    }

    /**
     * A key with a suffix is read as its own type and given as text. A plain key is read under
     * @s and, when that is not stored, under @i, @l, @b and @f in turn, for values that an older
     * version stored with another type.
     */
    public String getString(String key, String defaultValue) {
        String suffix = KeyValueProvider.suffixOf(key);
        if (suffix != null) {
            Object value = get(key);
            return value == null || value instanceof byte[] ? defaultValue : String.valueOf(value);
        }
        for (String other : new String[]{"@s", "@i", "@l", "@b", "@f"}) {
            Object value = get(key + other);
            if (value != null) {
                return String.valueOf(value);
            }
        }
        return defaultValue;
    }

    /**
     * The keys, without their suffix, whose string value equals value.
     */
    public List<String> getKeysByStringValue(String value) {
        List<String> keys = new ArrayList<>();
        Bundle result = call(KeyValueProvider.METHOD_KEYS_BY_STRING_VALUE, value, null);
        if (result == null) {
            return keys;
        }
        ArrayList<String> found = result.getStringArrayList(KeyValueProvider.EXTRA_KEYS);
        if (found != null) {
            for (String key : found) {
                keys.add(key.endsWith("@s") ? key.substring(0, key.length() - 2) : key);
            }
        }
        return keys;
    }
}
