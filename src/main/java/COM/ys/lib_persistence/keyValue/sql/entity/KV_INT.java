package com.ys.lib_persistence.keyValue.sql.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;

@Entity(tableName = "kv_int",
        indices = {@Index(value = {"key"}, unique = true)}
)
public class KV_INT extends KV_Base<Integer> {

    public KV_INT(@NonNull String key, Integer value) {
        super(key, value);
    }

    public KV_INT() {
        super();
    }
}
