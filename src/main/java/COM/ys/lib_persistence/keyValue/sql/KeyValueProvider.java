package com.ys.lib_persistence.keyValue.sql;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.ys.lib_persistence.keyValue.sql.dao.KeyValueDao;
import com.ys.lib_persistence.keyValue.sql.entity.KV_Base;
import com.ys.lib_persistence.keyValue.sql.entity.KV_Byte;
import com.ys.lib_persistence.keyValue.sql.entity.KV_Float;
import com.ys.lib_persistence.keyValue.sql.entity.KV_INT;
import com.ys.lib_persistence.keyValue.sql.entity.KV_Long;
import com.ys.lib_persistence.keyValue.sql.entity.KV_String;

import java.util.ArrayList;

/**
 * Serves the key-value database to every process through call(). A key carries its type suffix:
 * @b and @i live in kv_int (a boolean as 1 or 0), @l in kv_long, @f in kv_float, @s in kv_str and
 * @bt in kv_byte. After a put or remove, observers of getNotifyUri() hear of it.
 */
public class KeyValueProvider extends ContentProvider {

    public static final String METHOD_PUT = "put";
    public static final String METHOD_GET = "get";
    public static final String METHOD_CONTAINS = "contains";
    public static final String METHOD_REMOVE = "remove";
    public static final String METHOD_CLEAR_ALL = "clearAll";
    public static final String METHOD_KEYS = "keys";
    public static final String METHOD_KEYS_BY_STRING_VALUE = "keysByStringValue";

    public static final String EXTRA_VALUE = "value";
    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_KEYS = "keys";

    static final String[] SUFFIXES = {"@bt", "@b", "@i", "@l", "@f", "@s"};

    private static volatile String authority = "com.tallanor.vending.sql";

    public static Uri getNotifyUri() {
        return Uri.parse("content://" + authority);
    }

    public static void setAuthority(String newAuthority) {
        authority = newAuthority;
    }

    /**
     * The type suffix the key ends with, or null.
     */
    static String suffixOf(String key) {
        for (String suffix : SUFFIXES) {
            if (key.endsWith(suffix)) {
                return suffix;
            }
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private KeyValueDao dao() {
        return KeyValueDatabase.getInstance(getContext()).getKeyValueDao();
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        switch (method) {
            case METHOD_PUT:
                result.putBoolean(EXTRA_RESULT, put(arg, extras == null ? null : extras.get(EXTRA_VALUE)));
                notifyChange(arg);
                break;
            case METHOD_GET:
                get(arg, result);
                break;
            case METHOD_CONTAINS:
                result.putBoolean(EXTRA_RESULT, contains(arg));
                break;
            case METHOD_REMOVE:
                result.putBoolean(EXTRA_RESULT, remove(arg));
                notifyChange(arg);
                break;
            case METHOD_CLEAR_ALL:
                KeyValueDatabase.getInstance(getContext()).clearAllTables();
                notifyChange(null);
                break;
            case METHOD_KEYS:
                result.putStringArrayList(EXTRA_KEYS, new ArrayList<>(dao().getAllKeys()));
                break;
            case METHOD_KEYS_BY_STRING_VALUE:
                result.putStringArrayList(EXTRA_KEYS, new ArrayList<>(dao().getKeysByStringValue(arg)));
                break;
            default:
                return super.call(method, arg, extras);
        }
        return result;
    }

    private void notifyChange(String key) {
        Uri uri = key == null ? getNotifyUri() : getNotifyUri().buildUpon().appendPath(key).build();
        getContext().getContentResolver().notifyChange(uri, null);
    }

    private boolean put(String key, Object value) {
        String suffix = key == null ? null : suffixOf(key);
        if (suffix == null || value == null) {
            return false;
        }
        switch (suffix) {
            case "@b":
                return dao().put(new KV_INT(key, ((Boolean) value) ? 1 : 0)) != -1;
            case "@i":
                return dao().put(new KV_INT(key, (Integer) value)) != -1;
            case "@l":
                return dao().put(new KV_Long(key, (Long) value)) != -1;
            case "@f":
                return dao().put(new KV_Float(key, (Float) value)) != -1;
            case "@s":
                return dao().put(new KV_String(key, (String) value)) != -1;
            default:
                return dao().put(new KV_Byte(key, (byte[]) value)) != -1;
        }
    }

    private KV_Base<?> find(String key) {
        switch (suffixOf(key)) {
            case "@b":
            case "@i":
                return dao().getInt(key);
            case "@l":
                return dao().getLong(key);
            case "@f":
                return dao().getFloat(key);
            case "@s":
                return dao().getString(key);
            default:
                return dao().getBytes(key);
        }
    }

    /**
     * Puts the value under EXTRA_VALUE with its own type; leaves the bundle empty when the key is
     * not stored.
     */
    private void get(String key, Bundle result) {
        if (key == null || suffixOf(key) == null) {
            return;
        }
        KV_Base<?> row = find(key);
        if (row == null || row.value == null) {
            return;
        }
        switch (suffixOf(key)) {
            case "@b":
                result.putBoolean(EXTRA_VALUE, (Integer) row.value != 0);
                break;
            case "@i":
                result.putInt(EXTRA_VALUE, (Integer) row.value);
                break;
            case "@l":
                result.putLong(EXTRA_VALUE, (Long) row.value);
                break;
            case "@f":
                result.putFloat(EXTRA_VALUE, (Float) row.value);
                break;
            case "@s":
                result.putString(EXTRA_VALUE, (String) row.value);
                break;
            default:
                result.putByteArray(EXTRA_VALUE, (byte[]) row.value);
                break;
        }
    }

    /**
     * A key without a suffix is looked up under every suffix.
     */
    private boolean contains(String key) {
        if (key == null) {
            return false;
        }
        if (suffixOf(key) != null) {
            return find(key) != null;
        }
        for (String suffix : SUFFIXES) {
            if (find(key + suffix) != null) {
                return true;
            }
        }
        return false;
    }

    private boolean remove(String key) {
        if (key == null) {
            return false;
        }
        String suffix = suffixOf(key);
        String[] keys;
        if (suffix != null) {
            keys = new String[]{key};
        } else {
            keys = new String[SUFFIXES.length];
            for (int i = 0; i < SUFFIXES.length; i++) {
                keys[i] = key + SUFFIXES[i];
            }
        }
        int removed = 0;
        for (String k : keys) {
            switch (suffixOf(k)) {
                case "@b":
                case "@i":
                    removed += dao().removeInt(k);
                    break;
                case "@l":
                    removed += dao().removeLong(k);
                    break;
                case "@f":
                    removed += dao().removeFloat(k);
                    break;
                case "@s":
                    removed += dao().removeString(k);
                    break;
                default:
                    removed += dao().removeBytes(k);
                    break;
            }
        }
        return removed > 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
