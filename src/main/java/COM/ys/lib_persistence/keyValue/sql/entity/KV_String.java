/*
 * Row of the kv_str table with a String value; the unique key index keeps one row per key.
 */
package com.ys.lib_persistence.keyValue.sql.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;

@Entity(tableName = "kv_str",
        indices = {@Index(value = {"key"}, unique = true)}
)
public class KV_String extends KV_Base<String> {

    public KV_String( @NonNull String key, String value) {
        super(key, value);
    }

    public KV_String() {
    }
}
