package com.ys.lib_persistence.keyValue.sql.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ys.lib_persistence.keyValue.sql.entity.KV_Byte;
import com.ys.lib_persistence.keyValue.sql.entity.KV_Float;
import com.ys.lib_persistence.keyValue.sql.entity.KV_INT;
import com.ys.lib_persistence.keyValue.sql.entity.KV_Long;
import com.ys.lib_persistence.keyValue.sql.entity.KV_String;

import java.util.List;

/**
 * One table a value type; each key is unique in its table, and put replaces the old row.
 */
@Dao
public interface KeyValueDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long put(KV_INT value);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long put(KV_Long value);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long put(KV_Float value);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long put(KV_String value);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long put(KV_Byte value);

    @Query("SELECT * FROM kv_int WHERE `key` = :key")
    KV_INT getInt(String key);

    @Query("SELECT * FROM kv_long WHERE `key` = :key")
    KV_Long getLong(String key);

    @Query("SELECT * FROM kv_float WHERE `key` = :key")
    KV_Float getFloat(String key);

    @Query("SELECT * FROM kv_str WHERE `key` = :key")
    KV_String getString(String key);

    @Query("SELECT * FROM kv_byte WHERE `key` = :key")
    KV_Byte getBytes(String key);

    @Query("DELETE FROM kv_int WHERE `key` = :key")
    int removeInt(String key);

    @Query("DELETE FROM kv_long WHERE `key` = :key")
    int removeLong(String key);

    @Query("DELETE FROM kv_float WHERE `key` = :key")
    int removeFloat(String key);

    @Query("DELETE FROM kv_str WHERE `key` = :key")
    int removeString(String key);

    @Query("DELETE FROM kv_byte WHERE `key` = :key")
    int removeBytes(String key);

    @Query("SELECT `key` FROM kv_int UNION ALL SELECT `key` FROM kv_long UNION ALL SELECT `key` FROM kv_float"
            + " UNION ALL SELECT `key` FROM kv_str UNION ALL SELECT `key` FROM kv_byte")
    List<String> getAllKeys();

    @Query("SELECT `key` FROM kv_str WHERE value = :value")
    List<String> getKeysByStringValue(String value);
}
