package com.ys.lib_persistence.keyValue.sql;

import android.content.Context;
import android.os.Environment;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ys.lib_persistence.keyValue.core.KeyValueStorage;
import com.ys.lib_persistence.keyValue.sql.dao.KeyValueDao;
import com.ys.lib_persistence.keyValue.sql.entity.KV_Byte;
import com.ys.lib_persistence.keyValue.sql.entity.KV_Float;
import com.ys.lib_persistence.keyValue.sql.entity.KV_INT;
import com.ys.lib_persistence.keyValue.sql.entity.KV_Long;
import com.ys.lib_persistence.keyValue.sql.entity.KV_String;

import java.io.File;

@Database(entities = {KV_Float.class, KV_INT.class, KV_String.class, KV_Byte.class, KV_Long.class},
        version = 1, exportSchema = false)
public abstract class KeyValueDatabase extends RoomDatabase {

    private static volatile KeyValueDatabase INSTANCE;

    public abstract KeyValueDao getKeyValueDao();

    /**
     * One database a process. Where the file lives follows KeyValueStorage.getFilePolicy().
     */
    public static KeyValueDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (KeyValueDatabase.class) {
                if (INSTANCE == null) {
                    String name;
                    if (KeyValueStorage.getFilePolicy() == 1) {
                        name = "YS_CONFIG.db";
                    } else {
                        File dir = new File(Environment.getExternalStorageDirectory() + "/YSConfig");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        name = dir.getPath() + "/YS_CONFIG.db";
                    }
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), KeyValueDatabase.class, name)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
