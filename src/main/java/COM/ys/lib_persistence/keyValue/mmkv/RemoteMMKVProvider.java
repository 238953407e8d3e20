package com.ys.lib_persistence.keyValue.mmkv;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Serves MMKV stores to other processes. A URI names a store and a key:
 * content://authority/storeId/key. query gives one row (key, value) with the value as text,
 * insert and update store each entry of the ContentValues under the store, delete removes the key
 * (or every key when the URI names only the store). checkAccess decides each read and write.
 */
public abstract class RemoteMMKVProvider extends ContentProvider {

    public static final String COLUMN_KEY = "key";
    public static final String COLUMN_VALUE = "value";

    protected abstract boolean checkAccess(String prefName, String prefKey, boolean write);

    @Override
    public boolean onCreate() {
        MMKV.initialize(getContext());
        return true;
    }

    private static String storeOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        return segments.get(0);
    }

    private static String keyOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() > 1 ? segments.get(1) : null;
    }

    private MMKV store(String name) {
        return MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String name = storeOf(uri);
        String key = keyOf(uri);
        if (key == null || !checkAccess(name, key, false)) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{COLUMN_KEY, COLUMN_VALUE});
        MMKV mmkv = store(name);
        if (mmkv.containsKey(key)) {
            cursor.addRow(new Object[]{key, mmkv.decodeString(key)});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return update(uri, values, null, null) > 0 ? uri : null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (values == null) {
            return 0;
        }
        String name = storeOf(uri);
        MMKV mmkv = store(name);
        int count = 0;
        for (String key : values.keySet()) {
            if (!checkAccess(name, key, true)) {
                continue;
            }
            Object value = values.get(key);
            if (value == null) {
                mmkv.removeValueForKey(key);
            } else if (value instanceof Boolean) {
                mmkv.encode(key, (Boolean) value);
            } else if (value instanceof Integer) {
                mmkv.encode(key, (Integer) value);
            } else if (value instanceof Long) {
                mmkv.encode(key, (Long) value);
            } else if (value instanceof Float) {
                mmkv.encode(key, (Float) value);
            } else if (value instanceof byte[]) {
                mmkv.encode(key, (byte[]) value);
            } else {
                mmkv.encode(key, String.valueOf(value));
            }
            count++;
        }
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String name = storeOf(uri);
        String key = keyOf(uri);
        if (!checkAccess(name, key, true)) {
            return 0;
        }
        MMKV mmkv = store(name);
        if (key == null) {
            mmkv.clearAll();
        } else {
            mmkv.removeValueForKey(key);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
    }
}
