/*
 * Base row for the key-value tables: an integer primary key, a non-null key string, and a value
 * whose type each subclass fixes.
 */
package com.ys.lib_persistence.keyValue.sql.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

public class KV_Base<T> {

    @ColumnInfo
    @PrimaryKey
    public int id;

    @ColumnInfo
    @NonNull
    public String key;

    @ColumnInfo
    public T value;



    public KV_Base(@NonNull String key, @NonNull T value) {
        this.key = key;
        this.value  = value;
    }

    public KV_Base() {
    }

}
