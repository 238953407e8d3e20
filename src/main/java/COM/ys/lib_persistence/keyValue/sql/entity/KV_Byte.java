/*
 * Row of the kv_byte table, holding a byte array per key; the unique index on key allows one row
 * per key.
 */
package com.ys.lib_persistence.keyValue.sql.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;

@Entity(tableName = "kv_byte",
        indices = {@Index(value = {"key"}, unique = true)}
)
public class KV_Byte extends KV_Base<byte[]> {

    public KV_Byte(@NonNull String key, byte[] value) {
        super(key, value);
    }

    public KV_Byte() {
        super();
    }
}
