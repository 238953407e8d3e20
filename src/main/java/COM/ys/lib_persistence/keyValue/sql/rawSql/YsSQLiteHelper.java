/*
 * Stores typed key-value pairs in a SQLite database with one table per value type (kv_str, kv_int,
 * kv_float, kv_long, kv_byte), each with id, key and value columns and a unique index on key. The
 * database file location is fixed once, when the class loads, from the storage file policy.
 * SQLiteOpenHelper creates the schema in onCreate. The get and put methods instead open the file
 * directly by path through SQLiteDatabase.openDatabase, so the helper must already have created
 * the file and tables, for example through getWritableDatabase, before they can find anything.
 */
package com.ys.lib_persistence.keyValue.sql.rawSql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.ys.lib_persistence.keyValue.core.KeyValueStorage;
import com.ys.lib_persistence.keyValue.sql.entity.KV_Byte;
import com.ys.lib_persistence.keyValue.sql.entity.KV_Float;
import com.ys.lib_persistence.keyValue.sql.entity.KV_INT;
import com.ys.lib_persistence.keyValue.sql.entity.KV_Long;
import com.ys.lib_persistence.keyValue.sql.entity.KV_String;

import java.io.File;

public class YsSQLiteHelper extends SQLiteOpenHelper {
    /**
     * Used only to resolve the database file path each time a get or put opens the file directly.
     */
    private Context mContext;
    /**
     * Set once by the static initializer: with policy 1 it is a bare name resolved under the app's
     * database directory, otherwise an absolute path under external storage.
     */
    private static String DATABASE_NAME;

    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_BYTE_CREATE =
            "create table kv_byte( id integer primary key autoincrement, 'key' text not null,value real);";


    static {
        // Runs once when the class loads, so a file policy changed afterwards does not move the
        // database for this process.
        if (KeyValueStorage.getFilePolicy() == 1) {
            DATABASE_NAME = "YS_CONFIG.db";
        } else {
            DATABASE_NAME = Environment.getExternalStorageDirectory() + "/YSConfig/YS_CONFIG.db";
            // The parent directory is created here because SQLite does not create missing
            // directories when it opens a file.
            File file = new File(Environment.getExternalStorageDirectory() + "/YSConfig");
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }


    // 构造函数，参数为 Context, 数据库名称，Cursor 工厂类，数据库版本号
    public YsSQLiteHelper(Context context) {
        // Passing no cursor factory uses the default cursors; onCreate runs when the helper first
        // opens a file whose stored version is still 0.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    // 必须要重写的一个方法，创建表时使用，也可以在其中进行数据初始化
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Every table keeps id, key, value in that order; the getters query all columns and read
        // the value at index 2, so they depend on this order.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `kv_float` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `value` REAL)");
        // The unique index makes a second insert with the same key fail instead of adding a
        // duplicate row.
        sqLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_kv_float_key` ON `kv_float` (`key`)");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `kv_int` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `value` INTEGER)");
        sqLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_kv_int_key` ON `kv_int` (`key`)");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `kv_str` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `value` TEXT)");
        sqLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_kv_str_key` ON `kv_str` (`key`)");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `kv_byte` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `value` BLOB)");
        sqLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_kv_byte_key` ON `kv_byte` (`key`)");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `kv_long` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `value` INTEGER)");
        sqLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_kv_long_key` ON `kv_long` (`key`)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Opens the file read-only by path on each call and returns "" when no row matches; the loop
     * keeps the last matching row, though the unique index allows at most one, and a SQL NULL
     * value yields null.
     */
    public String getString(String key) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor c = db.query("kv_str", null, "key=?", new String[]{key}, null, null, null);
        String resultStr = "";
        while (c.moveToNext()) {
            // 列 0 为 id，列 1 为 key，列 2 为 value
            resultStr = c.getString(2);
        }
        c.close();
        return resultStr;
    }

    /**
     * Returns the matching row's value, or 0 when the key is absent, so a stored 0 and a missing
     * key look the same; the finally block closes the cursor even if reading throws.
     */
    public Integer getInt(String key) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor c = db.query("kv_int", null, "key=?", new String[]{key}, null, null, null);
        try {
            if (c.moveToFirst()) {
                return c.getInt(2);
            } else {
                return 0;
            }
        } finally {
            c.close();
        }
    }

    /**
     * Same lookup against kv_float; a missing key returns 0.0f.
     */
    public float getFloat(String key) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor c = db.query("kv_float", null, "key=?", new String[]{key}, null, null, null);
        try {
            if (c.moveToFirst()) {
                return c.getFloat(2);
            } else {
                return 0;
            }
        } finally {
            c.close();
        }
    }

    /**
     * Same lookup against kv_long, returning 0 when no row has the key.
     */
    public long getLong(String key) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor c = db.query("kv_long", null, "key=?", new String[]{key}, null, null, null);
        try {
            if (c.moveToFirst()) {
                return c.getLong(2);
            } else {
                return 0;
            }
        } finally {
            c.close();
        }
    }
    /**
     * Reads the BLOB from kv_byte; unlike the numeric getters, a missing key gives null.
     */
    public byte[] getByte(String key) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor c = db.query("kv_byte", null, "key=?", new String[]{key}, null, null, null);
        try {
            if (c.moveToFirst()) {
                return c.getBlob(2);
            } else {
                return null;
            }
        } finally {
            c.close();
        }
    }

    /**
     * Inserts a new kv_str row through a read-write open of the same path and returns the new row
     * id. Because of the unique key index, putting an existing key makes insert report failure and
     * return -1 instead of replacing the value. Open failures and other exceptions are caught and
     * also yield -1.
     */
    public long put(KV_String config) {
        long id = -1;
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            ContentValues values = new ContentValues();
            values.put("key", config.key);
            values.put("value", config.value);
            id = db.insert("kv_str", null, values);
        } catch (Exception e) {
            // 失败时返回 -1
        }

        return id;
    }
    /**
     * Same insert for kv_int; config.value goes into the INTEGER value column.
     */
    public long put(KV_INT config) {
        long id = -1;
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            ContentValues values = new ContentValues();
            values.put("key", config.key);
            values.put("value", config.value);
            id = db.insert("kv_int", null, values);
        } catch (Exception e) {
            // 失败时返回 -1
        }

        return id;
    }

    /**
     * Same insert for kv_float, giving -1 on a duplicate key or any exception.
     */
    public long put(KV_Float config) {
        long id = -1;
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            ContentValues values = new ContentValues();
            values.put("key", config.key);
            values.put("value", config.value);
            id = db.insert("kv_float", null, values);
        } catch (Exception e) {
            // 失败时返回 -1
        }

        return id;
    }

    /**
     * Same insert for kv_long, with the same -1 result on a duplicate key or error.
     */
    public long put(KV_Long config) {
        long id = -1;
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            ContentValues values = new ContentValues();
            values.put("key", config.key);
            values.put("value", config.value);
            id = db.insert("kv_long", null, values);
        } catch (Exception e) {
            // 失败时返回 -1
        }

        return id;
    }

    /**
     * Same insert for kv_byte; the byte array is stored as the BLOB value.
     */
    public long put(KV_Byte config) {
        long id = -1;
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            ContentValues values = new ContentValues();
            values.put("key", config.key);
            values.put("value", config.value);
            id = db.insert("kv_byte", null, values);
        } catch (Exception e) {
            // 失败时返回 -1
        }

        return id;
    }


}
