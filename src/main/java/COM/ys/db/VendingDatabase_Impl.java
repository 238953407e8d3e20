/*
 * Implements the abstract VendingDatabase on top of Room and SQLite. It builds an open helper
 * whose callback creates thirteen entity tables plus Room's identity table. On upgrade or on
 * opening an existing file, the callback checks every table against the expected columns, defaults
 * and indices, and it can drop the tables for a destructive migration. createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables each name the same
 * thirteen tables, so adding or renaming a table means editing all five lists together. When the
 * connection opens, the callback stores it and starts change tracking before user callbacks run.
 * Each DAO getter creates its implementation once, lazily, under a lock on this database object.
 */
package com.ys.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ys.db.dao.CommodityCommonExtDao;
import com.ys.db.dao.CommodityCommonExtDao_Impl;
import com.ys.db.dao.CommodityDao;
import com.ys.db.dao.CommodityDao_Impl;
import com.ys.db.dao.DiscountDao;
import com.ys.db.dao.DiscountDao_Impl;
import com.ys.db.dao.GravityTransactionDao;
import com.ys.db.dao.GravityTransactionDao_Impl;
import com.ys.db.dao.HardwareDao;
import com.ys.db.dao.HardwareDao_Impl;
import com.ys.db.dao.OrderCommodityDao;
import com.ys.db.dao.OrderCommodityDao_Impl;
import com.ys.db.dao.OrderDao;
import com.ys.db.dao.OrderDao_Impl;
import com.ys.db.dao.OrderTransactionDao;
import com.ys.db.dao.OrderTransactionDao_Impl;
import com.ys.db.dao.PickCodeEntryDao;
import com.ys.db.dao.PickCodeEntryDao_Impl;
import com.ys.db.dao.ShipStrategyDao;
import com.ys.db.dao.ShipStrategyDao_Impl;
import com.ys.db.dao.SlotCommonExtDao;
import com.ys.db.dao.SlotCommonExtDao_Impl;
import com.ys.db.dao.SlotDao;
import com.ys.db.dao.SlotDao_Impl;
import com.ys.db.dao.SlotExtDataDao;
import com.ys.db.dao.SlotExtDataDao_Impl;
import com.ys.db.dao.SlotLiquidExtDao;
import com.ys.db.dao.SlotLiquidExtDao_Impl;
import com.ys.db.dao.SoftwareDao;
import com.ys.db.dao.SoftwareDao_Impl;
import com.ys.db.dao.SubCommodityDao;
import com.ys.db.dao.SubCommodityDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A final subclass of VendingDatabase that supplies the schema callback, the invalidation tracker,
 * converter requirements and sixteen DAO getters; unchecked and deprecation warnings are silenced
 * for the whole class, so code added here will not report them either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VendingDatabase_Impl extends VendingDatabase {
    // Cached DAO instances, one per getter below. Each starts null and is assigned only inside
    // synchronized(this) when still null. Being volatile, a write made under the lock is visible
    // to threads that read the field on the unsynchronized fast path, and those threads never see
    // a half-built object.
    private volatile SlotDao _slotDao;

    private volatile CommodityDao _commodityDao;

    private volatile CommodityCommonExtDao _commodityCommonExtDao;

    private volatile DiscountDao _discountDao;

    private volatile SlotCommonExtDao _slotCommonExtDao;

    private volatile SubCommodityDao _subCommodityDao;

    private volatile OrderTransactionDao _orderTransactionDao;

    private volatile OrderDao _orderDao;

    private volatile OrderCommodityDao _orderCommodityDao;

    private volatile SoftwareDao _softwareDao;

    private volatile HardwareDao _hardwareDao;

    private volatile GravityTransactionDao _gravityTransactionDao;

    private volatile SlotLiquidExtDao _slotLiquidExtDao;

    private volatile ShipStrategyDao _shipStrategyDao;

    // Like the other DAO fields, this one is filled on the first call to its getter and is never
    // reset afterwards.
    private volatile PickCodeEntryDao _pickCodeEntryDao;

    private volatile SlotExtDataDao _slotExtDataDao;

    // Room calls this while building the database. It returns a helper but does not open the file;
    // opening happens on the first readable or writable database request. At that point
    // RoomOpenHelper decides, from the stored version and identity hash, whether to create,
    // upgrade or only check the schema, and calls back into the delegate defined below.
    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
        // The 3 passed to Delegate is the schema version that RoomOpenHelper compares with the
        // version stored in the file. The two hash strings after the delegate are checked against
        // the row in room_master_table when the database opens. The first must stay identical to
        // the literal inserted by createAllTables, or opening an existing file is refused.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            // Runs for a file with no schema yet, and again right after dropAllTables during a
            // destructive migration. Each statement uses IF NOT EXISTS, so a table that already
            // exists is skipped rather than rebuilt, and its old layout is kept until
            // onValidateSchema inspects it.
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // The product table. id uses AUTOINCREMENT, so SQLite never reuses an id, even
                // after the row holding the largest id is deleted. Prices are TEXT, so any SQL
                // ordering on price compares strings: '10.00' sorts before '9.50'.
                db.execSQL("CREATE TABLE IF NOT EXISTS `commodity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `slot_id` INTEGER NOT NULL, `ext_id` INTEGER NOT NULL, `discount_type` INTEGER NOT NULL, `sku` TEXT, `name` TEXT, `image_path` TEXT, `detail_image_path` TEXT, `description` TEXT, `price` TEXT, `discount_price` TEXT, `is_discount_enable` INTEGER NOT NULL, `spec` TEXT, `measureMode` INTEGER NOT NULL, `type` TEXT, `expiration_time` TEXT, `weight` INTEGER NOT NULL, `gallery` TEXT, `modify_time` TEXT, `over_heat_value` INTEGER NOT NULL, `brand` TEXT, `buy_price` TEXT, `property` INTEGER NOT NULL, `extension_field_one` TEXT, `extension_field_two` TEXT)");
                // A second row with the same non-null sku violates this index. sku is nullable,
                // and SQLite treats NULLs as distinct in a unique index, so any number of rows may
                // have a NULL sku.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_commodity_sku` ON `commodity` (`sku`)");
                // Extra product settings keyed by commodity_sku. No index or foreign key links
                // this column to commodity.sku, so the schema accepts several rows for one sku, or
                // rows naming an sku that commodity does not hold.
                db.execSQL("CREATE TABLE IF NOT EXISTS `commodity_common_ext` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `commodity_sku` TEXT, `weight_volatility` INTEGER NOT NULL, `age_threshold` INTEGER NOT NULL, `minimum_quantity` INTEGER NOT NULL, `modify_time` TEXT, `extension_field` TEXT)");
                // Discount rules. formula is free TEXT, startTime and endTime are INTEGER, and
                // modify_time is TEXT as in the other tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS `discount` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `formula` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `modify_time` TEXT, `extension_field` TEXT)");
                // Unique on type, so the table holds at most one discount per type value:
                // inserting type 2 a second time violates the index.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_discount_type` ON `discount` (`type`)");
                // The slot table. When an INSERT omits them, capacity becomes 199 and err_code
                // becomes the text '0'; both defaults are repeated in onValidateSchema and must
                // change together with this DDL. capacity is NOT NULL, so an explicit NULL is
                // rejected rather than replaced by 199.
                db.execSQL("CREATE TABLE IF NOT EXISTS `slot` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `commodity_sku` TEXT, `slot_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `address_type` INTEGER NOT NULL, `discount_type` INTEGER NOT NULL, `association_id` INTEGER NOT NULL, `spec` TEXT, `status` INTEGER NOT NULL, `lock_count` INTEGER NOT NULL, `sync_status` INTEGER NOT NULL, `modify_time` TEXT, `cabinet` INTEGER NOT NULL, `door_no` INTEGER NOT NULL, `floor_no` INTEGER NOT NULL, `capacity` INTEGER NOT NULL DEFAULT 199, `detector_type` INTEGER NOT NULL, `detector_status` INTEGER NOT NULL, `heat_time` INTEGER NOT NULL, `err_code` TEXT DEFAULT '0', `alias` TEXT, `qr_url` TEXT, `advert_url` TEXT, `keys` TEXT, `flag` TEXT, `stock` INTEGER NOT NULL, `commodity_price` TEXT, `extension_field_one` TEXT, `extension_field_two` TEXT)");
                // A slot is identified by the triple slot_id, door_no, floor_no. Rows (5, 1, 2)
                // and (5, 1, 3) can both exist, but a second (5, 1, 2) violates the index. slot_id
                // alone may repeat.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_slot_slot_id_door_no_floor_no` ON `slot` (`slot_id`, `door_no`, `floor_no`)");
                // Slot extension settings. threshold is the schema's only REAL column. actual_num
                // becomes -1 when an insert omits it, and slot_id carries no unique index here.
                db.execSQL("CREATE TABLE IF NOT EXISTS `slot_common_ext` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `slot_id` INTEGER NOT NULL, `model` INTEGER NOT NULL, `threshold` REAL NOT NULL, `is_need_sync` INTEGER NOT NULL, `expire_time` INTEGER NOT NULL, `due_time` INTEGER NOT NULL, `discount` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `verify_age` INTEGER NOT NULL, `close_status` INTEGER NOT NULL, `actual_num` INTEGER NOT NULL DEFAULT -1, `modify_time` TEXT, `extension_field` TEXT)");
                // Child products. id is a single-column INTEGER primary key declared as a table
                // constraint and without AUTOINCREMENT, so SQLite may hand out the largest id
                // again after that row is deleted. Here stock and prices are TEXT, while
                // slot.stock is INTEGER.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sub_commodity` (`id` INTEGER NOT NULL, `extId` INTEGER NOT NULL, `discount_price` TEXT, `sku` TEXT, `stock` TEXT, `price` TEXT, `expiration_time` TEXT, `description` TEXT, `modify_time` TEXT, `extension_field` TEXT, PRIMARY KEY(`id`))");
                // This sku uniqueness is separate from the commodity index: the same sku may
                // appear once in commodity and once in sub_commodity.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sub_commodity_sku` ON `sub_commodity` (`sku`)");
                // Per-purchase log, with flag and time columns for each step: door open and close,
                // their uploads, video upload, face pay, card pay and shipping. The is_* and
                // numeric columns are NOT NULL, so every insert must carry them; the TEXT time
                // columns may stay NULL until a step happens.
                db.execSQL("CREATE TABLE IF NOT EXISTS `order_transaction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `machine_id` TEXT, `transaction_id` TEXT, `create_time` TEXT, `cmd_door_pre_open_time` TEXT, `cmd_door_open_time` TEXT, `open_camera_time` TEXT, `is_open_door` INTEGER NOT NULL, `open_door_time` TEXT, `is_open_door_upload` INTEGER NOT NULL, `upload_open_door_time` TEXT, `is_close_door` INTEGER NOT NULL, `close_door_time` TEXT, `is_door_close_upload` INTEGER NOT NULL, `upload_close_door_time` TEXT, `video_size` INTEGER NOT NULL, `is_video_upload_success` INTEGER NOT NULL, `video_upload_time` TEXT, `video_url` TEXT, `video_retry_time` INTEGER NOT NULL, `is_video_result_upload` INTEGER NOT NULL, `upload_video_result_time` TEXT, `open_door_para` TEXT, `close_door_para` TEXT, `is_face_pay` INTEGER NOT NULL, `is_face_pay_success` INTEGER NOT NULL, `click_face_pay_time` TEXT, `face_pay_finish_time` TEXT, `is_card_pay` INTEGER NOT NULL, `is_card_pay_success` INTEGER NOT NULL, `card_pay_time` TEXT, `ship_result` INTEGER NOT NULL, `ship_time` TEXT, `order_amount` TEXT, `slot_id` INTEGER NOT NULL, `extension_field_one` TEXT, `extension_field_two` TEXT)");
                // At most one row per non-null transaction_id; rows with a NULL transaction_id do
                // not conflict with each other.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_order_transaction_transaction_id` ON `order_transaction` (`transaction_id`)");
                // Order headers, also keyed by transaction_id. Amounts, statuses and times are
                // TEXT, while upload_count and status are integers. Raw queries must name columns
                // exactly as written here, ship_stauts included.
                db.execSQL("CREATE TABLE IF NOT EXISTS `order_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transaction_id` TEXT, `order_id` TEXT, `order_type` TEXT, `total_amount` TEXT, `discount_price` TEXT, `pay_method` TEXT, `pay_status` TEXT, `ship_stauts` TEXT, `create_time` TEXT, `pay_time` TEXT, `upload_time` TEXT, `card_no` TEXT, `upload_count` INTEGER NOT NULL, `status` INTEGER NOT NULL, `extension_field` TEXT)");
                // Unique within order_info only. Nothing in the schema ties these ids to rows in
                // order_transaction, so each table can hold ids the other lacks.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_order_info_transaction_id` ON `order_info` (`transaction_id`)");
                // Order lines. refund_status becomes 0 when omitted. door_no, floor_no and slot_no
                // are plain integers with no reference to the slot table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `order_commodity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `delivery_id` TEXT, `sub_order_id` TEXT, `order_id` TEXT, `commodity_name` TEXT, `commodity_sku` TEXT, `door_no` INTEGER NOT NULL, `floor_no` INTEGER NOT NULL, `slot_no` INTEGER NOT NULL, `ship_status` INTEGER NOT NULL, `refund_status` INTEGER NOT NULL DEFAULT 0, `fault_code` INTEGER NOT NULL, `start_ship_time` TEXT, `end_ship_time` TEXT, `upload_time` TEXT, `extension_field` TEXT)");
                // delivery_id is the unique key for order lines; many lines may share one order_id
                // or sub_order_id.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_order_commodity_delivery_id` ON `order_commodity` (`delivery_id`)");
                // This table and hardware_capability have the same three columns: an autoincrement
                // id, a nullable name and an integer state. name has no unique index, so the same
                // name can be stored more than once.
                db.execSQL("CREATE TABLE IF NOT EXISTS `software_capability` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `state` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `hardware_capability` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `state` INTEGER NOT NULL)");
                // Weighing records. As in sub_commodity, id is a primary key without
                // AUTOINCREMENT. cabinet and tray are TEXT here, whereas slot.cabinet is INTEGER,
                // and the start and end readings are TEXT as well.
                db.execSQL("CREATE TABLE IF NOT EXISTS `gravity_transaction` (`id` INTEGER NOT NULL, `transaction_id` TEXT, `cabinet` TEXT, `door` INTEGER NOT NULL, `layer` INTEGER NOT NULL, `tray` TEXT, `start_gravity` TEXT, `is_clear` INTEGER NOT NULL, `is_upload` INTEGER NOT NULL, `end_gravity` TEXT, `create_date` TEXT, `clear_date` TEXT, `upload_date` TEXT, `extension_field_one` TEXT, `extension_field_two` TEXT, PRIMARY KEY(`id`))");
                // At most one weighing row per non-null transaction_id.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_gravity_transaction_transaction_id` ON `gravity_transaction` (`transaction_id`)");
                // Per-slot liquid data with a single integer pulps_amount; slot_id is neither
                // indexed nor unique.
                db.execSQL("CREATE TABLE IF NOT EXISTS `slot_liquid_ext` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `slot_id` INTEGER NOT NULL, `pulps_amount` INTEGER NOT NULL)");
                // Room's bookkeeping table; its single row records the identity hash of the schema
                // this file was built with.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 and INSERT OR REPLACE keep a single row even when this runs
                // again after a destructive drop, because dropAllTables leaves room_master_table
                // in place and this statement overwrites its row. The hash literal must match the
                // identity hash given to RoomOpenHelper.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4de99b9d1cec6c70ca6622e919533a23')");
            }

            // Used by destructive migration: it removes every entity table, and createAllTables
            // then rebuilds them empty, so all stored rows are lost. No foreign keys are declared,
            // so the order of the drops does not matter.
            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `commodity`");
                db.execSQL("DROP TABLE IF EXISTS `commodity_common_ext`");
                db.execSQL("DROP TABLE IF EXISTS `discount`");
                db.execSQL("DROP TABLE IF EXISTS `slot`");
                db.execSQL("DROP TABLE IF EXISTS `slot_common_ext`");
                db.execSQL("DROP TABLE IF EXISTS `sub_commodity`");
                db.execSQL("DROP TABLE IF EXISTS `order_transaction`");
                db.execSQL("DROP TABLE IF EXISTS `order_info`");
                db.execSQL("DROP TABLE IF EXISTS `order_commodity`");
                db.execSQL("DROP TABLE IF EXISTS `software_capability`");
                db.execSQL("DROP TABLE IF EXISTS `hardware_capability`");
                db.execSQL("DROP TABLE IF EXISTS `gravity_transaction`");
                db.execSQL("DROP TABLE IF EXISTS `slot_liquid_ext`");
                // mCallbacks holds the callbacks added on the builder and is null when none were
                // added. They run in registration order and see a database whose tables are
                // already gone.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            // Runs after createAllTables and after the identity row is written for a new file, so
            // registered callbacks can seed rows into tables that already exist.
            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            // Runs each time a connection opens, after any create or upgrade work and after
            // RoomOpenHelper has accepted the stored identity hash.
            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // Sets the connection field of the base class before change tracking and user
                // callbacks start, so any database calls they make find it set.
                mDatabase = db;
                // Prepares change tracking on this connection for the tables listed in
                // createInvalidationTracker. It comes before the user onOpen callbacks, so writes
                // those callbacks make can reach observers.
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // Runs before any migration SQL. It removes the sync triggers Room keeps for FTS
            // tables, so a migration can alter or drop tables without those triggers getting in
            // the way.
            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Nothing more is needed here. By this point the migrated schema has already passed
            // onValidateSchema, and RoomOpenHelper writes the new identity hash itself.
            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            // Compares each table on disk with its expected layout, in the same order the tables
            // are created, and returns on the first mismatch, so the tables after it are not
            // checked in that call. A false result makes RoomOpenHelper reject the database with
            // the returned message instead of opening it.
            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(
                @NonNull final SupportSQLiteDatabase db) {
                // Expected columns of commodity, keyed by name; the initial map capacity equals
                // the column count, 25. Each Column gives the name, the SQLite type, the NOT NULL
                // flag, the position in the primary key (1 for id, 0 for the others), the default
                // value and where the definition came from.
                final HashMap<String, TableInfo.Column> _columnsCommodity = new HashMap<String, TableInfo.Column>(25);
                _columnsCommodity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("slot_id", new TableInfo.Column("slot_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("ext_id", new TableInfo.Column("ext_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("discount_type", new TableInfo.Column("discount_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("image_path", new TableInfo.Column("image_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("detail_image_path", new TableInfo.Column("detail_image_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("discount_price", new TableInfo.Column("discount_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("is_discount_enable", new TableInfo.Column("is_discount_enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("spec", new TableInfo.Column("spec", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("measureMode", new TableInfo.Column("measureMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("expiration_time", new TableInfo.Column("expiration_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("gallery", new TableInfo.Column("gallery", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("modify_time", new TableInfo.Column("modify_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("over_heat_value", new TableInfo.Column("over_heat_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("buy_price", new TableInfo.Column("buy_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("property", new TableInfo.Column("property", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("extension_field_one", new TableInfo.Column("extension_field_one", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodity.put("extension_field_two", new TableInfo.Column("extension_field_two", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys are expected; an existing table that declares any fails the
                // comparison.
                final HashSet<TableInfo.ForeignKey> _foreignKeysCommodity = new HashSet<TableInfo.ForeignKey>(0);
                // The single expected index must match by name, uniqueness, column list and ASC
                // order. A file whose sku index is not unique, or has another name, fails here.
                final HashSet<TableInfo.Index> _indicesCommodity = new HashSet<TableInfo.Index>(1);
                _indicesCommodity.add(new TableInfo.Index("index_commodity_sku", true, Arrays.asList("sku"), Arrays.asList("ASC")));
                // Bundles the expected columns, keys and indices under the table name for
                // comparison with what is actually in the file.
                final TableInfo _infoCommodity = new TableInfo("commodity", _columnsCommodity, _foreignKeysCommodity, _indicesCommodity);
                final TableInfo _existingCommodity = TableInfo.read(db, "commodity");
                // Columns are compared through the map by name, so a column's position in the file
                // does not matter. Type, NOT NULL, primary key position and default do matter.
                if (!_infoCommodity.equals(_existingCommodity)) {
                    // The message names the table, its entity class and both layouts, so the error
                    // shows which column or index differs.
                    return new RoomOpenHelper.ValidationResult(false, "commodity(com.ys.db.entity.Commodity).\n"
                            + " Expected:\n" + _infoCommodity + "\n"
                            + " Found:\n" + _existingCommodity);
                }
                // commodity_common_ext expects seven columns and no indices, so a unique index
                // added to the file by hand would make validation fail.
                final HashMap<String, TableInfo.Column> _columnsCommodityCommonExt = new HashMap<String, TableInfo.Column>(7);
                _columnsCommodityCommonExt.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodityCommonExt.put("commodity_sku", new TableInfo.Column("commodity_sku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodityCommonExt.put("weight_volatility", new TableInfo.Column("weight_volatility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodityCommonExt.put("age_threshold", new TableInfo.Column("age_threshold", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodityCommonExt.put("minimum_quantity", new TableInfo.Column("minimum_quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodityCommonExt.put("modify_time", new TableInfo.Column("modify_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommodityCommonExt.put("extension_field", new TableInfo.Column("extension_field", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCommodityCommonExt = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCommodityCommonExt = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCommodityCommonExt = new TableInfo("commodity_common_ext", _columnsCommodityCommonExt, _foreignKeysCommodityCommonExt, _indicesCommodityCommonExt);
                final TableInfo _existingCommodityCommonExt = TableInfo.read(db, "commodity_common_ext");
                if (!_infoCommodityCommonExt.equals(_existingCommodityCommonExt)) {
                    return new RoomOpenHelper.ValidationResult(false, "commodity_common_ext(com.ys.db.entity.CommodityCommonExt).\n"
                            + " Expected:\n" + _infoCommodityCommonExt + "\n"
                            + " Found:\n" + _existingCommodityCommonExt);
                }
                // The discount type index must be unique here, mirroring CREATE UNIQUE INDEX in
                // createAllTables.
                final HashMap<String, TableInfo.Column> _columnsDiscount = new HashMap<String, TableInfo.Column>(7);
                _columnsDiscount.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiscount.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiscount.put("formula", new TableInfo.Column("formula", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiscount.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiscount.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiscount.put("modify_time", new TableInfo.Column("modify_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiscount.put("extension_field", new TableInfo.Column("extension_field", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDiscount = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDiscount = new HashSet<TableInfo.Index>(1);
                _indicesDiscount.add(new TableInfo.Index("index_discount_type", true, Arrays.asList("type"), Arrays.asList("ASC")));
                final TableInfo _infoDiscount = new TableInfo("discount", _columnsDiscount, _foreignKeysDiscount, _indicesDiscount);
                final TableInfo _existingDiscount = TableInfo.read(db, "discount");
                if (!_infoDiscount.equals(_existingDiscount)) {
                    return new RoomOpenHelper.ValidationResult(false, "discount(com.ys.db.entity.Discount).\n"
                            + " Expected:\n" + _infoDiscount + "\n"
                            + " Found:\n" + _existingDiscount);
                }
                // slot expects 29 columns. Its two defaults below are the only ones in this table
                // and must mirror the DDL exactly.
                final HashMap<String, TableInfo.Column> _columnsSlot = new HashMap<String, TableInfo.Column>(29);
                _columnsSlot.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("commodity_sku", new TableInfo.Column("commodity_sku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("slot_id", new TableInfo.Column("slot_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("address_type", new TableInfo.Column("address_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("discount_type", new TableInfo.Column("discount_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("association_id", new TableInfo.Column("association_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("spec", new TableInfo.Column("spec", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("lock_count", new TableInfo.Column("lock_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("sync_status", new TableInfo.Column("sync_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("modify_time", new TableInfo.Column("modify_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("cabinet", new TableInfo.Column("cabinet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("door_no", new TableInfo.Column("door_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("floor_no", new TableInfo.Column("floor_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The expected default is the text 199. Changing DEFAULT 199 in createAllTables
                // without changing it here makes files created with the new DDL fail validation at
                // the next migration.
                _columnsSlot.put("capacity", new TableInfo.Column("capacity", "INTEGER", true, 0, "199", TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("detector_type", new TableInfo.Column("detector_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("detector_status", new TableInfo.Column("detector_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("heat_time", new TableInfo.Column("heat_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The single quotes are part of the expected default, matching DEFAULT '0'; a
                // plain "0" here would not match the stored definition.
                _columnsSlot.put("err_code", new TableInfo.Column("err_code", "TEXT", false, 0, "'0'", TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("qr_url", new TableInfo.Column("qr_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("advert_url", new TableInfo.Column("advert_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("keys", new TableInfo.Column("keys", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("flag", new TableInfo.Column("flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("stock", new TableInfo.Column("stock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("commodity_price", new TableInfo.Column("commodity_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("extension_field_one", new TableInfo.Column("extension_field_one", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlot.put("extension_field_two", new TableInfo.Column("extension_field_two", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSlot = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSlot = new HashSet<TableInfo.Index>(1);
                // The index columns are listed in the DDL order slot_id, door_no, floor_no, all
                // ASC. Reordering them in only one place causes a mismatch.
                _indicesSlot.add(new TableInfo.Index("index_slot_slot_id_door_no_floor_no", true, Arrays.asList("slot_id", "door_no", "floor_no"), Arrays.asList("ASC", "ASC", "ASC")));
                final TableInfo _infoSlot = new TableInfo("slot", _columnsSlot, _foreignKeysSlot, _indicesSlot);
                final TableInfo _existingSlot = TableInfo.read(db, "slot");
                if (!_infoSlot.equals(_existingSlot)) {
                    return new RoomOpenHelper.ValidationResult(false, "slot(com.ys.db.entity.Slot).\n"
                            + " Expected:\n" + _infoSlot + "\n"
                            + " Found:\n" + _existingSlot);
                }
                // slot_common_ext expects 14 columns and no indices; no constraint keeps slot_id
                // unique.
                final HashMap<String, TableInfo.Column> _columnsSlotCommonExt = new HashMap<String, TableInfo.Column>(14);
                _columnsSlotCommonExt.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlotCommonExt.put("slot_id", new TableInfo.Column("slot_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlotCommonExt.put("model", new TableInfo.Column("model", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The REAL type must match the DDL; a migration that recreates threshold as
                // INTEGER fails here.
                _columnsSlotCommonExt.put("threshold", new TableInfo.Column("threshold", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlotCommonExt.put("is_need_sync", new TableInfo.Column("is_need_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlotCommonExt.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlotCommonExt.put("due_time", new TableInfo.Column("due_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlotCommonExt.put("discount", new TableInfo.Column("discount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlotCommonExt.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlotCommonExt.put("verify_age", new TableInfo.Column("verify_age", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlotCommonExt.put("close_status", new TableInfo.Column("close_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The expected default of -1 mirrors DEFAULT -1 in the DDL.
                _columnsSlotCommonExt.put("actual_num", new TableInfo.Column("actual_num", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
                _columnsSlotCommonExt.put("modify_time", new TableInfo.Column("modify_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlotCommonExt.put("extension_field", new TableInfo.Column("extension_field", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSlotCommonExt = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSlotCommonExt = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSlotCommonExt = new TableInfo("slot_common_ext", _columnsSlotCommonExt, _foreignKeysSlotCommonExt, _indicesSlotCommonExt);
                final TableInfo _existingSlotCommonExt = TableInfo.read(db, "slot_common_ext");
                if (!_infoSlotCommonExt.equals(_existingSlotCommonExt)) {
                    return new RoomOpenHelper.ValidationResult(false, "slot_common_ext(com.ys.db.entity.SlotCommonExt).\n"
                            + " Expected:\n" + _infoSlotCommonExt + "\n"
                            + " Found:\n" + _existingSlotCommonExt);
                }
                // sub_commodity keeps id as primary key position 1. AUTOINCREMENT is not part of
                // what TableInfo reads back, so it is neither required nor rejected by this check.
                final HashMap<String, TableInfo.Column> _columnsSubCommodity = new HashMap<String, TableInfo.Column>(10);
                _columnsSubCommodity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubCommodity.put("extId", new TableInfo.Column("extId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubCommodity.put("discount_price", new TableInfo.Column("discount_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubCommodity.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubCommodity.put("stock", new TableInfo.Column("stock", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubCommodity.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubCommodity.put("expiration_time", new TableInfo.Column("expiration_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubCommodity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubCommodity.put("modify_time", new TableInfo.Column("modify_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubCommodity.put("extension_field", new TableInfo.Column("extension_field", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSubCommodity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSubCommodity = new HashSet<TableInfo.Index>(1);
                _indicesSubCommodity.add(new TableInfo.Index("index_sub_commodity_sku", true, Arrays.asList("sku"), Arrays.asList("ASC")));
                final TableInfo _infoSubCommodity = new TableInfo("sub_commodity", _columnsSubCommodity, _foreignKeysSubCommodity, _indicesSubCommodity);
                final TableInfo _existingSubCommodity = TableInfo.read(db, "sub_commodity");
                if (!_infoSubCommodity.equals(_existingSubCommodity)) {
                    return new RoomOpenHelper.ValidationResult(false, "sub_commodity(com.ys.db.entity.SubCommodity).\n"
                            + " Expected:\n" + _infoSubCommodity + "\n"
                            + " Found:\n" + _existingSubCommodity);
                }
                // order_transaction expects 37 columns, the most of any table here, and one unique
                // index on transaction_id.
                final HashMap<String, TableInfo.Column> _columnsOrderTransaction = new HashMap<String, TableInfo.Column>(37);
                _columnsOrderTransaction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("machine_id", new TableInfo.Column("machine_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("transaction_id", new TableInfo.Column("transaction_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("cmd_door_pre_open_time", new TableInfo.Column("cmd_door_pre_open_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("cmd_door_open_time", new TableInfo.Column("cmd_door_open_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("open_camera_time", new TableInfo.Column("open_camera_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("is_open_door", new TableInfo.Column("is_open_door", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("open_door_time", new TableInfo.Column("open_door_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("is_open_door_upload", new TableInfo.Column("is_open_door_upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("upload_open_door_time", new TableInfo.Column("upload_open_door_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("is_close_door", new TableInfo.Column("is_close_door", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("close_door_time", new TableInfo.Column("close_door_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("is_door_close_upload", new TableInfo.Column("is_door_close_upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("upload_close_door_time", new TableInfo.Column("upload_close_door_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("video_size", new TableInfo.Column("video_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("is_video_upload_success", new TableInfo.Column("is_video_upload_success", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("video_upload_time", new TableInfo.Column("video_upload_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("video_retry_time", new TableInfo.Column("video_retry_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("is_video_result_upload", new TableInfo.Column("is_video_result_upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("upload_video_result_time", new TableInfo.Column("upload_video_result_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("open_door_para", new TableInfo.Column("open_door_para", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("close_door_para", new TableInfo.Column("close_door_para", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("is_face_pay", new TableInfo.Column("is_face_pay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("is_face_pay_success", new TableInfo.Column("is_face_pay_success", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("click_face_pay_time", new TableInfo.Column("click_face_pay_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("face_pay_finish_time", new TableInfo.Column("face_pay_finish_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("is_card_pay", new TableInfo.Column("is_card_pay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("is_card_pay_success", new TableInfo.Column("is_card_pay_success", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("card_pay_time", new TableInfo.Column("card_pay_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("ship_result", new TableInfo.Column("ship_result", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("ship_time", new TableInfo.Column("ship_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("order_amount", new TableInfo.Column("order_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("slot_id", new TableInfo.Column("slot_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("extension_field_one", new TableInfo.Column("extension_field_one", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderTransaction.put("extension_field_two", new TableInfo.Column("extension_field_two", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOrderTransaction = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOrderTransaction = new HashSet<TableInfo.Index>(1);
                _indicesOrderTransaction.add(new TableInfo.Index("index_order_transaction_transaction_id", true, Arrays.asList("transaction_id"), Arrays.asList("ASC")));
                final TableInfo _infoOrderTransaction = new TableInfo("order_transaction", _columnsOrderTransaction, _foreignKeysOrderTransaction, _indicesOrderTransaction);
                final TableInfo _existingOrderTransaction = TableInfo.read(db, "order_transaction");
                if (!_infoOrderTransaction.equals(_existingOrderTransaction)) {
                    return new RoomOpenHelper.ValidationResult(false, "order_transaction(com.ys.db.entity.OrderTransaction).\n"
                            + " Expected:\n" + _infoOrderTransaction + "\n"
                            + " Found:\n" + _existingOrderTransaction);
                }
                // order_info is reported under the entity class com.ys.db.entity.Order in the
                // mismatch message, while its table name stays order_info.
                final HashMap<String, TableInfo.Column> _columnsOrderInfo = new HashMap<String, TableInfo.Column>(16);
                _columnsOrderInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderInfo.put("transaction_id", new TableInfo.Column("transaction_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderInfo.put("order_id", new TableInfo.Column("order_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderInfo.put("order_type", new TableInfo.Column("order_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderInfo.put("total_amount", new TableInfo.Column("total_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderInfo.put("discount_price", new TableInfo.Column("discount_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderInfo.put("pay_method", new TableInfo.Column("pay_method", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderInfo.put("pay_status", new TableInfo.Column("pay_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderInfo.put("ship_stauts", new TableInfo.Column("ship_stauts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderInfo.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderInfo.put("pay_time", new TableInfo.Column("pay_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderInfo.put("upload_time", new TableInfo.Column("upload_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderInfo.put("card_no", new TableInfo.Column("card_no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderInfo.put("upload_count", new TableInfo.Column("upload_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderInfo.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderInfo.put("extension_field", new TableInfo.Column("extension_field", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOrderInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOrderInfo = new HashSet<TableInfo.Index>(1);
                _indicesOrderInfo.add(new TableInfo.Index("index_order_info_transaction_id", true, Arrays.asList("transaction_id"), Arrays.asList("ASC")));
                final TableInfo _infoOrderInfo = new TableInfo("order_info", _columnsOrderInfo, _foreignKeysOrderInfo, _indicesOrderInfo);
                final TableInfo _existingOrderInfo = TableInfo.read(db, "order_info");
                if (!_infoOrderInfo.equals(_existingOrderInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "order_info(com.ys.db.entity.Order).\n"
                            + " Expected:\n" + _infoOrderInfo + "\n"
                            + " Found:\n" + _existingOrderInfo);
                }
                // order_commodity expects 16 columns, with a default only on refund_status.
                final HashMap<String, TableInfo.Column> _columnsOrderCommodity = new HashMap<String, TableInfo.Column>(16);
                _columnsOrderCommodity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderCommodity.put("delivery_id", new TableInfo.Column("delivery_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderCommodity.put("sub_order_id", new TableInfo.Column("sub_order_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderCommodity.put("order_id", new TableInfo.Column("order_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderCommodity.put("commodity_name", new TableInfo.Column("commodity_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderCommodity.put("commodity_sku", new TableInfo.Column("commodity_sku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderCommodity.put("door_no", new TableInfo.Column("door_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderCommodity.put("floor_no", new TableInfo.Column("floor_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderCommodity.put("slot_no", new TableInfo.Column("slot_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderCommodity.put("ship_status", new TableInfo.Column("ship_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The expected default is 0, matching DEFAULT 0; every other column of this table
                // has none.
                _columnsOrderCommodity.put("refund_status", new TableInfo.Column("refund_status", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderCommodity.put("fault_code", new TableInfo.Column("fault_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderCommodity.put("start_ship_time", new TableInfo.Column("start_ship_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderCommodity.put("end_ship_time", new TableInfo.Column("end_ship_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderCommodity.put("upload_time", new TableInfo.Column("upload_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderCommodity.put("extension_field", new TableInfo.Column("extension_field", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOrderCommodity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOrderCommodity = new HashSet<TableInfo.Index>(1);
                _indicesOrderCommodity.add(new TableInfo.Index("index_order_commodity_delivery_id", true, Arrays.asList("delivery_id"), Arrays.asList("ASC")));
                final TableInfo _infoOrderCommodity = new TableInfo("order_commodity", _columnsOrderCommodity, _foreignKeysOrderCommodity, _indicesOrderCommodity);
                final TableInfo _existingOrderCommodity = TableInfo.read(db, "order_commodity");
                if (!_infoOrderCommodity.equals(_existingOrderCommodity)) {
                    return new RoomOpenHelper.ValidationResult(false, "order_commodity(com.ys.db.entity.OrderCommodity).\n"
                            + " Expected:\n" + _infoOrderCommodity + "\n"
                            + " Found:\n" + _existingOrderCommodity);
                }
                // software_capability and hardware_capability below expect the same three columns
                // and no indices, and differ only by table name.
                final HashMap<String, TableInfo.Column> _columnsSoftwareCapability = new HashMap<String, TableInfo.Column>(3);
                _columnsSoftwareCapability.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSoftwareCapability.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSoftwareCapability.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSoftwareCapability = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSoftwareCapability = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSoftwareCapability = new TableInfo("software_capability", _columnsSoftwareCapability, _foreignKeysSoftwareCapability, _indicesSoftwareCapability);
                final TableInfo _existingSoftwareCapability = TableInfo.read(db, "software_capability");
                if (!_infoSoftwareCapability.equals(_existingSoftwareCapability)) {
                    return new RoomOpenHelper.ValidationResult(false, "software_capability(com.ys.db.entity.SoftwareCapability).\n"
                            + " Expected:\n" + _infoSoftwareCapability + "\n"
                            + " Found:\n" + _existingSoftwareCapability);
                }
                // Same layout as software_capability, checked separately because each table can
                // drift on its own.
                final HashMap<String, TableInfo.Column> _columnsHardwareCapability = new HashMap<String, TableInfo.Column>(3);
                _columnsHardwareCapability.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHardwareCapability.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHardwareCapability.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHardwareCapability = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHardwareCapability = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHardwareCapability = new TableInfo("hardware_capability", _columnsHardwareCapability, _foreignKeysHardwareCapability, _indicesHardwareCapability);
                final TableInfo _existingHardwareCapability = TableInfo.read(db, "hardware_capability");
                if (!_infoHardwareCapability.equals(_existingHardwareCapability)) {
                    return new RoomOpenHelper.ValidationResult(false, "hardware_capability(com.ys.db.entity.HardwareCapability).\n"
                            + " Expected:\n" + _infoHardwareCapability + "\n"
                            + " Found:\n" + _existingHardwareCapability);
                }
                // gravity_transaction expects 15 columns and a unique transaction_id index.
                final HashMap<String, TableInfo.Column> _columnsGravityTransaction = new HashMap<String, TableInfo.Column>(15);
                _columnsGravityTransaction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGravityTransaction.put("transaction_id", new TableInfo.Column("transaction_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGravityTransaction.put("cabinet", new TableInfo.Column("cabinet", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGravityTransaction.put("door", new TableInfo.Column("door", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGravityTransaction.put("layer", new TableInfo.Column("layer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGravityTransaction.put("tray", new TableInfo.Column("tray", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGravityTransaction.put("start_gravity", new TableInfo.Column("start_gravity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGravityTransaction.put("is_clear", new TableInfo.Column("is_clear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGravityTransaction.put("is_upload", new TableInfo.Column("is_upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGravityTransaction.put("end_gravity", new TableInfo.Column("end_gravity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGravityTransaction.put("create_date", new TableInfo.Column("create_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGravityTransaction.put("clear_date", new TableInfo.Column("clear_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGravityTransaction.put("upload_date", new TableInfo.Column("upload_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGravityTransaction.put("extension_field_one", new TableInfo.Column("extension_field_one", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGravityTransaction.put("extension_field_two", new TableInfo.Column("extension_field_two", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGravityTransaction = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGravityTransaction = new HashSet<TableInfo.Index>(1);
                _indicesGravityTransaction.add(new TableInfo.Index("index_gravity_transaction_transaction_id", true, Arrays.asList("transaction_id"), Arrays.asList("ASC")));
                final TableInfo _infoGravityTransaction = new TableInfo("gravity_transaction", _columnsGravityTransaction, _foreignKeysGravityTransaction, _indicesGravityTransaction);
                final TableInfo _existingGravityTransaction = TableInfo.read(db, "gravity_transaction");
                if (!_infoGravityTransaction.equals(_existingGravityTransaction)) {
                    return new RoomOpenHelper.ValidationResult(false, "gravity_transaction(com.ys.db.entity.GravityTransaction).\n"
                            + " Expected:\n" + _infoGravityTransaction + "\n"
                            + " Found:\n" + _existingGravityTransaction);
                }
                // slot_liquid_ext is the last table checked; it has three columns and no indices.
                final HashMap<String, TableInfo.Column> _columnsSlotLiquidExt = new HashMap<String, TableInfo.Column>(3);
                _columnsSlotLiquidExt.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlotLiquidExt.put("slot_id", new TableInfo.Column("slot_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlotLiquidExt.put("pulps_amount", new TableInfo.Column("pulps_amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSlotLiquidExt = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSlotLiquidExt = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSlotLiquidExt = new TableInfo("slot_liquid_ext", _columnsSlotLiquidExt, _foreignKeysSlotLiquidExt, _indicesSlotLiquidExt);
                final TableInfo _existingSlotLiquidExt = TableInfo.read(db, "slot_liquid_ext");
                if (!_infoSlotLiquidExt.equals(_existingSlotLiquidExt)) {
                    return new RoomOpenHelper.ValidationResult(false, "slot_liquid_ext(com.ys.db.entity.SlotLiquidExt).\n"
                            + " Expected:\n" + _infoSlotLiquidExt + "\n"
                            + " Found:\n" + _existingSlotLiquidExt);
                }
                // Reached only when all thirteen tables match; the null message means there is no
                // error text.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "4de99b9d1cec6c70ca6622e919533a23", "b0cd4ae609e85c69b7ccaa97108befba");
        // Builds the helper configuration from the app context, the file name given to the builder
        // and the callback above. An in-memory builder passes a null name, which gives an
        // in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // The factory set on the builder creates the concrete SQLite helper, so another SQLite
        // implementation can be supplied there without changing this class.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Lists the tables whose writes the tracker reports to observers. The empty shadow-table and
    // view maps mean no FTS content tables or views are mapped onto these base tables. A table
    // left out of this list would never notify observers, even when its DAO writes to it.
    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "commodity","commodity_common_ext","discount","slot","slot_common_ext","sub_commodity","order_transaction","order_info","order_commodity","software_capability","hardware_capability","gravity_transaction","slot_liquid_ext");
    }

    // Deletes every row from the thirteen entity tables in one transaction, then checkpoints and
    // compacts the file. The schema and the identity row stay in place.
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries,
        // since the deletes and VACUUM can take a long time.
        super.assertNotMainThread();
        // The raw connection is used for the DELETE statements and for the checkpoint and VACUUM
        // that follow the transaction.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction goes through RoomDatabase rather than the raw connection. That lets
            // the invalidation tracker sync before the deletes and refresh afterwards, so
            // observers of these tables learn that the rows are gone.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `commodity`");
            _db.execSQL("DELETE FROM `commodity_common_ext`");
            _db.execSQL("DELETE FROM `discount`");
            _db.execSQL("DELETE FROM `slot`");
            _db.execSQL("DELETE FROM `slot_common_ext`");
            _db.execSQL("DELETE FROM `sub_commodity`");
            _db.execSQL("DELETE FROM `order_transaction`");
            _db.execSQL("DELETE FROM `order_info`");
            _db.execSQL("DELETE FROM `order_commodity`");
            _db.execSQL("DELETE FROM `software_capability`");
            _db.execSQL("DELETE FROM `hardware_capability`");
            _db.execSQL("DELETE FROM `gravity_transaction`");
            _db.execSQL("DELETE FROM `slot_liquid_ext`");
            // Success is marked only after all thirteen deletes. If any DELETE throws,
            // endTransaction rolls back and no table is emptied.
            super.setTransactionSuccessful();
        } finally {
            // Runs whether the deletes succeeded or not, and closes the transaction before the
            // cleanup steps.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so when clearAllTables is called within
            // an outer transaction, the VACUUM step is skipped and the file keeps its size.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Maps each DAO interface to the converter classes its implementation says it needs. Room
    // checks this map against the converters given to the builder and fails when a required one is
    // missing. The map lists all sixteen DAOs, one for each getter below.
    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(SlotDao.class, SlotDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CommodityDao.class, CommodityDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CommodityCommonExtDao.class, CommodityCommonExtDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(DiscountDao.class, DiscountDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SlotCommonExtDao.class, SlotCommonExtDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SubCommodityDao.class, SubCommodityDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(OrderTransactionDao.class, OrderTransactionDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(OrderDao.class, OrderDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(OrderCommodityDao.class, OrderCommodityDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SoftwareDao.class, SoftwareDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(HardwareDao.class, HardwareDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(GravityTransactionDao.class, GravityTransactionDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SlotLiquidExtDao.class, SlotLiquidExtDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ShipStrategyDao.class, ShipStrategyDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PickCodeEntryDao.class, PickCodeEntryDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SlotExtDataDao.class, SlotExtDataDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    // No auto-migration specs are required, so the builder needs none registered.
    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    // With an empty list, every version change must be covered by migrations added on the builder
    // or by destructive fallback; otherwise opening an older file fails.
    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
        @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    // Double-checked lazy creation. The first unsynchronized read returns an already built
    // instance without locking. The second null check under the lock stops two threads that both
    // saw null from creating two instances.
    @Override
    public SlotDao getSlotDao() {
        if (_slotDao != null) {
            return _slotDao;
        } else {
            synchronized(this) {
                if(_slotDao == null) {
                    _slotDao = new SlotDao_Impl(this);
                }
                // Returning inside the lock hands back whichever instance the first thread through
                // stored.
                return _slotDao;
            }
        }
    }

    // Same pattern as getSlotDao. All getters lock the same database object, so building one DAO
    // briefly blocks first calls to the others.
    @Override
    public CommodityDao getCommodityDao() {
        if (_commodityDao != null) {
            return _commodityDao;
        } else {
            synchronized(this) {
                if(_commodityDao == null) {
                    _commodityDao = new CommodityDao_Impl(this);
                }
                return _commodityDao;
            }
        }
    }

    // Named getCommodityExtDao, although the type and field are CommodityCommonExtDao; callers
    // reach this DAO by the method name.
    @Override
    public CommodityCommonExtDao getCommodityExtDao() {
        if (_commodityCommonExtDao != null) {
            return _commodityCommonExtDao;
        } else {
            synchronized(this) {
                if(_commodityCommonExtDao == null) {
                    _commodityCommonExtDao = new CommodityCommonExtDao_Impl(this);
                }
                return _commodityCommonExtDao;
            }
        }
    }

    // Lazily builds the DiscountDao implementation once and reuses it for every later call.
    @Override
    public DiscountDao getDiscountDao() {
        if (_discountDao != null) {
            return _discountDao;
        } else {
            synchronized(this) {
                if(_discountDao == null) {
                    _discountDao = new DiscountDao_Impl(this);
                }
                return _discountDao;
            }
        }
    }

    // Named getSlotExtDao and returns the SlotCommonExtDao implementation; it is a different DAO
    // from getSlotExtDataDao below.
    @Override
    public SlotCommonExtDao getSlotExtDao() {
        if (_slotCommonExtDao != null) {
            return _slotCommonExtDao;
        } else {
            synchronized(this) {
                if(_slotCommonExtDao == null) {
                    _slotCommonExtDao = new SlotCommonExtDao_Impl(this);
                }
                return _slotCommonExtDao;
            }
        }
    }

    // Lazily builds the SubCommodityDao implementation once, with the same locking as the other
    // getters.
    @Override
    public SubCommodityDao getSubCommodityDao() {
        if (_subCommodityDao != null) {
            return _subCommodityDao;
        } else {
            synchronized(this) {
                if(_subCommodityDao == null) {
                    _subCommodityDao = new SubCommodityDao_Impl(this);
                }
                return _subCommodityDao;
            }
        }
    }

    // Lazily builds the OrderTransactionDao implementation once; a fully built instance skips the
    // lock.
    @Override
    public OrderTransactionDao getOrderTransactionDao() {
        if (_orderTransactionDao != null) {
            return _orderTransactionDao;
        } else {
            synchronized(this) {
                if(_orderTransactionDao == null) {
                    _orderTransactionDao = new OrderTransactionDao_Impl(this);
                }
                return _orderTransactionDao;
            }
        }
    }

    // Lazily builds the OrderDao implementation once and shares it across threads.
    @Override
    public OrderDao getOrderDao() {
        if (_orderDao != null) {
            return _orderDao;
        } else {
            synchronized(this) {
                if(_orderDao == null) {
                    _orderDao = new OrderDao_Impl(this);
                }
                return _orderDao;
            }
        }
    }

    // Lazily builds the OrderCommodityDao implementation once and shares it across threads.
    @Override
    public OrderCommodityDao getOrderCommodityDao() {
        if (_orderCommodityDao != null) {
            return _orderCommodityDao;
        } else {
            synchronized(this) {
                if(_orderCommodityDao == null) {
                    _orderCommodityDao = new OrderCommodityDao_Impl(this);
                }
                return _orderCommodityDao;
            }
        }
    }

    // Lazily builds the SoftwareDao implementation once, with the same locking as the other
    // getters.
    @Override
    public SoftwareDao getSoftwareDao() {
        if (_softwareDao != null) {
            return _softwareDao;
        } else {
            synchronized(this) {
                if(_softwareDao == null) {
                    _softwareDao = new SoftwareDao_Impl(this);
                }
                return _softwareDao;
            }
        }
    }

    // Lazily builds the HardwareDao implementation once, with the same locking as the other
    // getters.
    @Override
    public HardwareDao getHardwareDao() {
        if (_hardwareDao != null) {
            return _hardwareDao;
        } else {
            synchronized(this) {
                if(_hardwareDao == null) {
                    _hardwareDao = new HardwareDao_Impl(this);
                }
                return _hardwareDao;
            }
        }
    }

    // Lazily builds the GravityTransactionDao implementation once and reuses it for every later
    // call.
    @Override
    public GravityTransactionDao getGravityTransactionDao() {
        if (_gravityTransactionDao != null) {
            return _gravityTransactionDao;
        } else {
            synchronized(this) {
                if(_gravityTransactionDao == null) {
                    _gravityTransactionDao = new GravityTransactionDao_Impl(this);
                }
                return _gravityTransactionDao;
            }
        }
    }

    // Lazily builds the SlotLiquidExtDao implementation once and reuses it for every later call.
    @Override
    public SlotLiquidExtDao getSlotLiquidExtDao() {
        if (_slotLiquidExtDao != null) {
            return _slotLiquidExtDao;
        } else {
            synchronized(this) {
                if(_slotLiquidExtDao == null) {
                    _slotLiquidExtDao = new SlotLiquidExtDao_Impl(this);
                }
                return _slotLiquidExtDao;
            }
        }
    }

    // Lazily builds the ShipStrategyDao implementation once, passing this database to it like the
    // other getters.
    @Override
    public ShipStrategyDao getShipStrategyDao() {
        if (_shipStrategyDao != null) {
            return _shipStrategyDao;
        } else {
            synchronized(this) {
                if(_shipStrategyDao == null) {
                    _shipStrategyDao = new ShipStrategyDao_Impl(this);
                }
                return _shipStrategyDao;
            }
        }
    }

    // Named getPickCodeDao while the type is PickCodeEntryDao; it is created once under the shared
    // lock.
    @Override
    public PickCodeEntryDao getPickCodeDao() {
        if (_pickCodeEntryDao != null) {
            return _pickCodeEntryDao;
        } else {
            synchronized(this) {
                if(_pickCodeEntryDao == null) {
                    _pickCodeEntryDao = new PickCodeEntryDao_Impl(this);
                }
                return _pickCodeEntryDao;
            }
        }
    }

    // Lazily builds the SlotExtDataDao implementation once; it is separate from the
    // SlotCommonExtDao that getSlotExtDao returns.
    @Override
    public SlotExtDataDao getSlotExtDataDao() {
        if (_slotExtDataDao != null) {
            return _slotExtDataDao;
        } else {
            synchronized(this) {
                if(_slotExtDataDao == null) {
                    _slotExtDataDao = new SlotExtDataDao_Impl(this);
                }
                return _slotExtDataDao;
            }
        }
    }
}
