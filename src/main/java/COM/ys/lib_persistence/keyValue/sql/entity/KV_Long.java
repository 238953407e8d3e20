/*
 * Row of the kv_long table with a Long value, at most one row per key because of the unique key
 * index.
 */
package com.ys.lib_persistence.keyValue.sql.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;

@Entity(tableName = "kv_long",
        indices = {@Index(value = {"key"}, unique = true)}
)
public class KV_Long extends KV_Base<Long>{


    public KV_Long(@NonNull String key, Long value) {
        super(key, value);
    }

    public KV_Long(){
        super();
    }
}
