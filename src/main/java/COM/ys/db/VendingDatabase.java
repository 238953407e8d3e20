/*
 * A Room database singleton for the vending machine, with sixteen entity tables at schema version
 * 3. Static settings (file policy, Qy7 flag, main-thread queries) must be set before the first
 * getInstance call, because the instance is built only once under double-checked locking and later
 * changes to those settings have no effect. When the database is first created, a background
 * thread seeds the hardware and software capability rows. Registered migrations are 1→2, 2→3, and
 * an empty 2→1 downgrade.
 */
package com.ys.db;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.util.Log;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ys.db.converters.TimestampConverter;
import com.ys.db.entity.Commodity;
import com.ys.db.entity.CommodityCommonExt;
import com.ys.db.entity.Discount;
import com.ys.db.entity.GravityTransaction;
import com.ys.db.entity.HardwareCapability;
import com.ys.db.entity.Order;
import com.ys.db.entity.OrderCommodity;
import com.ys.db.entity.OrderTransaction;
import com.ys.db.entity.PickCodeEntry;
import com.ys.db.entity.ShipStrategy;
import com.ys.db.entity.Slot;
import com.ys.db.entity.SlotCommonExt;
import com.ys.db.entity.SlotExtData;
import com.ys.db.entity.SlotLiquidExt;
import com.ys.db.entity.SoftwareCapability;
import com.ys.db.entity.SubCommodity;
import com.ys.db.dao.CommodityCommonExtDao;
import com.ys.db.dao.CommodityDao;
import com.ys.db.dao.DiscountDao;
import com.ys.db.dao.GravityTransactionDao;
import com.ys.db.dao.HardwareDao;
import com.ys.db.dao.OrderCommodityDao;
import com.ys.db.dao.OrderDao;
import com.ys.db.dao.OrderTransactionDao;
import com.ys.db.dao.PickCodeEntryDao;
import com.ys.db.dao.ShipStrategyDao;
import com.ys.db.dao.SlotCommonExtDao;
import com.ys.db.dao.SlotDao;
import com.ys.db.dao.SlotExtDataDao;
import com.ys.db.dao.SlotLiquidExtDao;
import com.ys.db.dao.SoftwareDao;
import com.ys.db.dao.SubCommodityDao;
import com.ys.db.model.CapabilityGenerator;
import com.ys.db.provider.DbProvider;
import com.ys.lib_log.LogPrintNew;

import java.io.File;

@Database(entities = {Slot.class, HardwareCapability.class, SoftwareCapability.class, Commodity.class, SubCommodity.class,
        PickCodeEntry.class, ShipStrategy.class, Order.class, OrderCommodity.class, CommodityCommonExt.class,
        SlotCommonExt.class, SlotLiquidExt.class, SlotExtData.class, OrderTransaction.class,
        Discount.class, GravityTransaction.class
}, version = 3, exportSchema = false)
@TypeConverters(TimestampConverter.class)

public abstract class VendingDatabase extends RoomDatabase {
    // The two policy constants choose between a database file on external storage and a plain name
    // inside app storage.
    public final static int                  POLICY_SD_CARD          = 0;
    public final static int                  POLICY_IN_APP           = 1;
    private static       int                  filePolicy              = POLICY_SD_CARD;
    // This holds the application context, either from init or, failing that, from DbProvider.
    private static volatile Context           mContext;
    private static volatile VendingDatabase   INSTANCE;
    private static volatile boolean           isEnableMainThreadQuery = true;
    private static       boolean              isQy7                   = false;
    // This absolute path is used both as a directory on its own and appended to the external
    // storage directory.
    private static final String               dbDir                   = "/mnt/sdcard/MachineData/db";
    public static        Migration            MIGRATION_1_2           = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The unique index moves from order_id to transaction_id; creating it fails, and the
            // migration aborts, if existing rows share a transaction_id.
            database.execSQL("drop index if exists index_order_info_order_id");
            database.execSQL("create unique index index_order_info_transaction_id ON order_info(transaction_id)");
            database.execSQL("alter table hardware_capability add column state Int default 0 NOT NULL");
            database.execSQL("alter table software_capability add column state Int default 0 NOT NULL");
            // Only refund_status is guarded by an existence check; the ALTERs above it assume
            // their columns are missing.
            if (!isFieldExist(database, "order_commodity", "refund_status")) {
                database.execSQL("alter table order_commodity add column refund_status Int default 0 NOT NULL");
            }
        }
    };
    // Although empty, this migration lets Room move from 2 to 1 without touching the tables.
    public static        Migration            MIGRATION_2_1           = new Migration(2, 1) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };
    // No SQL runs here, so the version-3 tables on disk must already match what Room validates
    // after migrating.
    public static        Migration            MIGRATION_2_3           = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };

    // The flag is read only while the instance is built, so it must be set before the first
    // getInstance call.
    public static void setEnableMainThreadQuery(boolean enableMainThreadQuery) {
        isEnableMainThreadQuery = enableMainThreadQuery;
    }

    public static void setIsQy7(boolean isQy7) {
        VendingDatabase.isQy7 = isQy7;
    }

    // Only the application context is kept, so the singleton does not hold an activity; any
    // failure while logging is swallowed.
    public static void init(Context context) {
        mContext = context.getApplicationContext();
        File file = new File(dbDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            LogPrintNew.getInstance().LoggerError("lib_database", VendingDatabase.class.getSimpleName(), "init", "数据库初始化!");
        } catch (Exception e) {

        }
    }

    public static void setFilePolicy(int policy) {
        filePolicy = policy;
    }

    // The directory is created on every call, and the context falls back to DbProvider when init
    // has never run.
    public static VendingDatabase getInstance() {
        File file = new File(dbDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (mContext == null) {
            mContext = DbProvider.getApplicationContext();
        }
        if (INSTANCE == null) {
            // The volatile INSTANCE plus the second null check inside the lock ensure that only
            // one instance is built across threads.
            synchronized (VendingDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = buildDatabaseInstance(mContext);
                }
            }
        }

        return INSTANCE;
    }

    private static VendingDatabase buildDatabaseInstance(Context context) {
        String dbPath;
        if (filePolicy == POLICY_IN_APP) {
            // A bare file name makes Room place the database in the app's private databases
            // directory.
            dbPath = "ys_vending.db";
        } else {
            if (!isQy7) {
                // Non-Qy7 devices prefix the external storage directory to dbDir; on Qy7, dbDir is
                // used as the absolute path.
                dbPath = Environment.getExternalStorageDirectory() + dbDir+"/ys_vending.db";
                File file = new File(Environment.getExternalStorageDirectory() + "/MachineData/db");
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else {
                dbPath = dbDir+"/ys_vending.db";
            }
        }
        RoomDatabase.Builder builder = Room.databaseBuilder(context, VendingDatabase.class, dbPath).addMigrations(MIGRATION_1_2).addMigrations(MIGRATION_2_1).addMigrations(MIGRATION_2_3).addCallback(new Callback() {
            public void onCreate(SupportSQLiteDatabase db) {
                super.onCreate(db);
                Log.e("VendingDataBase", "onCreate");
                // Seeding fires only when the database file is first created, and it runs on its
                // own thread through the DAOs returned by getInstance.
                InitThread thread = new InitThread();
                thread.setContext(context);
                thread.start();
            }

            public void onOpen(SupportSQLiteDatabase db) {
                super.onOpen(db);
                Log.e("VendingDataBase", "onOpen");
            }

            // Logging failures are swallowed here as well, so the callback cannot throw out of
            // Room.
            public void onDestructiveMigration(SupportSQLiteDatabase db) {
                super.onDestructiveMigration(db);
                try {
                    LogPrintNew.getInstance().LoggerDebug("lib_db", VendingDatabase.class.getSimpleName(), "onDestructiveMigration", "db onDestructiveMigration");
                } catch (Exception e) {
                }

            }
        });
        // Room rejects queries on the main thread unless this is enabled, and the flag defaults to
        // true.
        if (isEnableMainThreadQuery) {
            builder.allowMainThreadQueries();
        }

        return (VendingDatabase) builder.build();
    }

    public abstract SlotDao getSlotDao();

    public abstract HardwareDao getHardwareDao();

    public abstract SoftwareDao getSoftwareDao();

    public abstract CommodityDao getCommodityDao();

    public abstract SubCommodityDao getSubCommodityDao();

    public abstract PickCodeEntryDao getPickCodeDao();

    public abstract ShipStrategyDao getShipStrategyDao();

    public abstract OrderTransactionDao getOrderTransactionDao();

    public abstract OrderDao getOrderDao();

    public abstract OrderCommodityDao getOrderCommodityDao();

    public abstract CommodityCommonExtDao getCommodityExtDao();

    public abstract SlotCommonExtDao getSlotExtDao();

    public abstract SlotLiquidExtDao getSlotLiquidExtDao();

    public abstract SlotExtDataDao getSlotExtDataDao();

    public abstract DiscountDao getDiscountDao();

    public abstract GravityTransactionDao getGravityTransactionDao();

    public static boolean isFieldExist(SupportSQLiteDatabase itemDb, String tableName, String fieldName) {
        boolean isExist = false;
        Cursor cursor = null;
        try {
            String queryCols = "PRAGMA table_info(" + tableName + ")";
            cursor = itemDb.query(queryCols, null);
            cursor.moveToFirst();
            do {
                String curColName = cursor.getString(1);
                if (curColName.equals(fieldName)) {
                    isExist = true;
                }
            } while (cursor.moveToNext());

        } catch (Exception E) {
            LogPrintNew.getInstance().LoggerDebugNoTitle("isFieldExist", E.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExist;
    }

    private static class InitThread extends Thread {
        Context mContext;

        public void setContext(Context context) {
            mContext = context;
        }

        public void run() {
            super.run();
            // The default hardware and software capability rows come from CapabilityGenerator and
            // are inserted through the singleton's DAOs.
            VendingDatabase.getInstance().getHardwareDao().insert(CapabilityGenerator.provideHardwareCapabilityList());
            VendingDatabase.getInstance().getSoftwareDao().insert(CapabilityGenerator.provideSoftwareCapability());
        }
    }
}
