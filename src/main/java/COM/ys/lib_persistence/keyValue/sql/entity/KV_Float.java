/*
 * Row of the kv_float table with a Float value; the unique index on key means a key maps to at
 * most one row.
 */
package com.ys.lib_persistence.keyValue.sql.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;

@Entity(tableName = "kv_float",
        indices = {@Index(value = {"key"}, unique = true)}
        )
public class KV_Float extends KV_Base<Float>{

    public KV_Float(@NonNull String key, Float value) {
        super(key, value);
    }

    public KV_Float() {
        super();
    }
}
