package com.ys.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ys.db.aop.LogPoint;
import com.ys.db.converters.TimestampConverter;
import com.ys.db.entity.Commodity;
import com.ys.db.entity.Slot;
import com.ys.db.entity.SlotCommonExt;
import com.ys.db.model.SlotWithCommodity;
import com.ys.db.model.SlotWithCommodityList;
import com.ys.db.model.SlotWithCommodityListAndSlotExt;
import com.ys.db.model.SlotWithSlotExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * This is the Room access object for the `slot` table. Every public operation runs in its own
 * transaction and reports to LogPoint after it succeeds, using the join point built from that
 * operation's static part.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SlotDao_Impl implements SlotDao {
    /**
     * Each operation passes its own static part to Factory.makeJP. Reusing one between methods
     * would make their log entries indistinguishable.
     */
    private static JoinPoint.StaticPart insertSlotJp;
    private static JoinPoint.StaticPart insertSlotListJp;
    private static JoinPoint.StaticPart insertSlotArrayJp;
    private static JoinPoint.StaticPart deleteSlotJp;
    private static JoinPoint.StaticPart deleteSlotListJp;
    private static JoinPoint.StaticPart updateSlotJp;
    private static JoinPoint.StaticPart updateSlotListJp;
    private static JoinPoint.StaticPart updateSlotCommodityJp;
    private static JoinPoint.StaticPart updateSlotStatusJp;
    private static JoinPoint.StaticPart updateSlotSyncStatusJp;
    private static JoinPoint.StaticPart deleteSlotBySlotIdJp;
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Slot> __insertionAdapterOfSlot;
    private final EntityDeletionOrUpdateAdapter<Slot> __deletionAdapterOfSlot;
    private final EntityDeletionOrUpdateAdapter<Slot> __updateAdapterOfSlot;
    private final EntityDeletionOrUpdateAdapter<Slot> __updateAdapterOfSlot_1;
    private final SharedSQLiteStatement __preparedStmtOfUpdateSlotCommodity;
    private final SharedSQLiteStatement __preparedStmtOfUpdateSlotStatus;
    private final SharedSQLiteStatement __preparedStmtOfUpdateSlotSyncStatus;
    private final SharedSQLiteStatement __preparedStmtOfDeleteSlotBySlotId;

    static {
        // Every descriptor must be set before a method builds its JoinPoint.
        ajc$preClinit();
    }

    // Join point descriptors reported to the LogPoint aspect after each operation
    private static void ajc$preClinit() {
        Factory factory = new Factory("SlotDao_Impl.java", SlotDao_Impl.class);
        insertSlotJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "insert", "com.ys.db.dao.SlotDao_Impl", "com.ys.db.entity.Slot", "slot", "", "long"), 403);
        insertSlotListJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "insert", "com.ys.db.dao.SlotDao_Impl", "java.util.List", "slots", "", "java.util.List"), 403);
        insertSlotArrayJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("81", "insert", "com.ys.db.dao.SlotDao_Impl", "[Lcom.ys.db.entity.Slot;", "slotArray", "", "[J"), 403);
        deleteSlotJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "delete", "com.ys.db.dao.SlotDao_Impl", "com.ys.db.entity.Slot", "slot", "", "int"), 467);
        deleteSlotListJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "deleteList", "com.ys.db.dao.SlotDao_Impl", "java.util.List", "slots", "", "int"), 485);
        updateSlotJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "update", "com.ys.db.dao.SlotDao_Impl", "com.ys.db.entity.Slot", "slot", "", "int"), 503);
        updateSlotListJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "updateList", "com.ys.db.dao.SlotDao_Impl", "java.util.List", "slots", "", "int"), 521);
        updateSlotCommodityJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "updateSlotCommodity", "com.ys.db.dao.SlotDao_Impl", "int:java.lang.String", "slotId:commoditySku", "", "int"), 540);
        updateSlotStatusJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "updateSlotStatus", "com.ys.db.dao.SlotDao_Impl", "int:int", "slotId:status", "", "int"), 576);
        updateSlotSyncStatusJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "updateSlotSyncStatus", "com.ys.db.dao.SlotDao_Impl", "int:int", "slotId:status", "", "int"), 602);
        deleteSlotBySlotIdJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "deleteSlotBySlotId", "com.ys.db.dao.SlotDao_Impl", "int", "slotId", "", "int"), 626);
        ajc$tjp_11 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getAll", "com.ys.db.dao.SlotDao_Impl", "", "", "", "java.util.List"), 656);
        ajc$tjp_12 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getSlotBySlotId", "com.ys.db.dao.SlotDao_Impl", "int", "slotId", "", "com.ys.db.entity.Slot"), 805);
        getSlotWithCommodityPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getSlotWithCommodity", "com.ys.db.dao.SlotDao_Impl", "java.lang.String", "slot_id", "", "com.ys.db.model.SlotWithCommodity"), 1330);
        getSlotWithSlotExtPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getSlotWithSlotExt", "com.ys.db.dao.SlotDao_Impl", "", "", "", "java.util.List"), 1530);
        getSlotListAvailablePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getSlotListAvailable", "com.ys.db.dao.SlotDao_Impl", "", "", "", "java.util.List"), 2060);
        getSlotListAvailableNotHidePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getSlotListAvailableNotHide", "com.ys.db.dao.SlotDao_Impl", "", "", "", "java.util.List"), 2274);
        ajc$tjp_21 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getSlotListByStatus", "com.ys.db.dao.SlotDao_Impl", "int", "status", "", "java.util.List"), 2479);
        ajc$tjp_22 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getSlotByDoorNo", "com.ys.db.dao.SlotDao_Impl", "int", "doorNo", "", "java.util.List"), 2639);
        ajc$tjp_23 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getSlotGroupBySkuAndDiscountType", "com.ys.db.dao.SlotDao_Impl", "", "", "", "java.util.List"), 2800);
        ajc$tjp_24 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getSlotGroupBySkuAndCommodityPrice", "com.ys.db.dao.SlotDao_Impl", "", "", "", "java.util.List"), 2949);
        getSlotContainsKeyJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getSlotContainsKey", "com.ys.db.dao.SlotDao_Impl", "java.lang.String", "key", "", "java.util.List"), 3389);
        getSlotListOpenedJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getSlotListOpened", "com.ys.db.dao.SlotDao_Impl", "", "", "", "java.util.List"), 3601);
        getSlotGroupBySkuJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getSlotGroupBySku", "com.ys.db.dao.SlotDao_Impl", "", "", "", "java.util.List"), 4167);
        getAvailableNotHideListBySkuJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getAvailableNotHideListBySku", "com.ys.db.dao.SlotDao_Impl", "java.lang.String", "commoditySku", "", "java.util.List"), 4352);
        pointExtensionFieldOneHaveStock = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getAvailableNotHideListByExtensionFieldOneHaveStock", "com.ys.db.dao.SlotDao_Impl", "java.lang.String", "kindCode", "", "java.util.List"), 4548);
        pointCommodityTypeHaveStock = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getAvailableNotHideListByCommodityTypeHaveStock", "com.ys.db.dao.SlotDao_Impl", "java.lang.String", "typeCode", "", "java.util.List"), 4704);
        getAvailableNotHideListByCommodityTypeJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getAvailableNotHideListByCommodityType", "com.ys.db.dao.SlotDao_Impl", "java.lang.String", "typeId", "", "java.util.List"), 4939);
        ajc$tjp_36 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getListBetween", "com.ys.db.dao.SlotDao_Impl", "int:int", "startSlotId:endSlotId", "", "java.util.List"), 5206);
        ajc$tjp_37 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getById", "com.ys.db.dao.SlotDao_Impl", "int", "id", "", "com.ys.db.entity.Slot"), 5404);
        ajc$tjp_38 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getListByKey", "com.ys.db.dao.SlotDao_Impl", "java.lang.String", "keys", "", "java.util.List"), 5565);
        ajc$tjp_39 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getByKey", "com.ys.db.dao.SlotDao_Impl", "java.lang.String", "keys", "", "com.ys.db.model.SlotWithCommodity"), 5755);
        ajc$tjp_40 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "doDeleteAll", "com.ys.db.dao.SlotDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "int"), 5933);
        ajc$tjp_41 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "doGetAll", "com.ys.db.dao.SlotDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "java.util.List"), 5955);
        staticPart42 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getEntityBySql", "com.ys.db.dao.SlotDao_Impl", "androidx.sqlite.db.SimpleSQLiteQuery", "sql", "", "com.ys.db.entity.Slot"), 5994);
        staticPart43 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getListBySql", "com.ys.db.dao.SlotDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "sql", "", "java.util.List"), 6020);
        staticPart44 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("9", "getRequiredConverters", "com.ys.db.dao.SlotDao_Impl", "", "", "", "java.util.List"), 6042);
        staticPart45 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "__fetchRelationshipcommodityAscomYsDbEntityCommodity", "com.ys.db.dao.SlotDao_Impl", "androidx.collection.LongSparseArray", "_map", "", "void"), 6054);
        staticPart46 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "__fetchRelationshipcommodityAscomYsDbEntityCommodity_1", "com.ys.db.dao.SlotDao_Impl", "androidx.collection.LongSparseArray", "_map", "", "void"), 6284);
        staticPart47 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "__fetchRelationshipslotCommonExtAscomYsDbEntitySlotCommonExt", "com.ys.db.dao.SlotDao_Impl", "androidx.collection.LongSparseArray", "_map", "", "void"), 6499);
        staticPart48 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "__entityCursorConverter_comYsDbEntitySlot", "com.ys.db.dao.SlotDao_Impl", "android.database.Cursor", "cursor", "", "com.ys.db.entity.Slot"), 6636);
    }

    /**
     * All statements are set up once per database here. Each operation acquires them and binds
     * fresh values on every call.
     */
    public SlotDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSlot = new EntityInsertionAdapter<Slot>(__db) {
            @Override
            public String createQuery() {
                // An id of 0 is sent as NULL through nullif, so the database picks a new id. Any
                // other id is kept as given. OR REPLACE then deletes whichever existing row
                // clashes on the primary key or another unique column and inserts this one in its
                // place.
                return "INSERT OR REPLACE INTO `slot` (`id`,`commodity_sku`,`slot_id`,`type`,`address_type`,`discount_type`,`association_id`,`spec`,`status`,`lock_count`,`sync_status`,`modify_time`,`cabinet`,`door_no`,`floor_no`,`capacity`,`detector_type`,`detector_status`,`heat_time`,`err_code`,`alias`,`qr_url`,`advert_url`,`keys`,`flag`,`stock`,`commodity_price`,`extension_field_one`,`extension_field_two`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Slot value) {
                // Bind positions must follow the column list in the INSERT above, 1 through 29.
                // Adding or moving a column means changing both together.
                stmt.bindLong(1, value.id);
                if (value.commoditySku == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.commoditySku);
                }
                stmt.bindLong(3, value.slotId);
                stmt.bindLong(4, value.type);
                stmt.bindLong(5, value.addressType);
                stmt.bindLong(6, value.discountType);
                stmt.bindLong(7, value.associationId);
                if (value.spec == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.spec);
                }
                stmt.bindLong(9, value.status);
                stmt.bindLong(10, value.lockCount);
                stmt.bindLong(11, value.syncStatus);
                // modify_time is stored as the string TimestampConverter produces. A null result
                // is stored as NULL rather than as an empty value.
                final String _tmp = TimestampConverter.dateToTimestamp(value.modifyTime);
                if (_tmp == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp);
                }
                stmt.bindLong(13, value.cabinet);
                stmt.bindLong(14, value.doorNo);
                stmt.bindLong(15, value.floorNo);
                stmt.bindLong(16, value.capacity);
                stmt.bindLong(17, value.detectorType);
                stmt.bindLong(18, value.detectorStatus);
                stmt.bindLong(19, value.heatTime);
                if (value.errcode == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.errcode);
                }
                if (value.alias == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.alias);
                }
                if (value.qrUrl == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.qrUrl);
                }
                if (value.advertUrl == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.advertUrl);
                }
                if (value.keys == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.keys);
                }
                if (value.flag == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.flag);
                }
                stmt.bindLong(26, value.stock);
                if (value.commodityPrice == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.commodityPrice);
                }
                if (value.extensionFieldOne == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.extensionFieldOne);
                }
                if (value.extensionFieldTwo == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.extensionFieldTwo);
                }
            }
        };
        this.__deletionAdapterOfSlot = new EntityDeletionOrUpdateAdapter<Slot>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `slot` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Slot value) {
                // Deletion matches only on id. All other fields of the slot are ignored.
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfSlot = new EntityDeletionOrUpdateAdapter<Slot>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE here means that if the new values collide with a unique column of
                // another row, that other row is deleted so this update can go through.
                return "UPDATE OR REPLACE `slot` SET `id` = ?,`commodity_sku` = ?,`slot_id` = ?,`type` = ?,`address_type` = ?,`discount_type` = ?,`association_id` = ?,`spec` = ?,`status` = ?,`lock_count` = ?,`sync_status` = ?,`modify_time` = ?,`cabinet` = ?,`door_no` = ?,`floor_no` = ?,`capacity` = ?,`detector_type` = ?,`detector_status` = ?,`heat_time` = ?,`err_code` = ?,`alias` = ?,`qr_url` = ?,`advert_url` = ?,`keys` = ?,`flag` = ?,`stock` = ?,`commodity_price` = ?,`extension_field_one` = ?,`extension_field_two` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Slot value) {
                // These positions mirror the SET list, 1 through 29. They must stay in step with
                // the query text.
                stmt.bindLong(1, value.id);
                if (value.commoditySku == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.commoditySku);
                }
                stmt.bindLong(3, value.slotId);
                stmt.bindLong(4, value.type);
                stmt.bindLong(5, value.addressType);
                stmt.bindLong(6, value.discountType);
                stmt.bindLong(7, value.associationId);
                if (value.spec == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.spec);
                }
                stmt.bindLong(9, value.status);
                stmt.bindLong(10, value.lockCount);
                stmt.bindLong(11, value.syncStatus);
                final String _tmp = TimestampConverter.dateToTimestamp(value.modifyTime);
                if (_tmp == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp);
                }
                stmt.bindLong(13, value.cabinet);
                stmt.bindLong(14, value.doorNo);
                stmt.bindLong(15, value.floorNo);
                stmt.bindLong(16, value.capacity);
                stmt.bindLong(17, value.detectorType);
                stmt.bindLong(18, value.detectorStatus);
                stmt.bindLong(19, value.heatTime);
                if (value.errcode == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.errcode);
                }
                if (value.alias == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.alias);
                }
                if (value.qrUrl == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.qrUrl);
                }
                if (value.advertUrl == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.advertUrl);
                }
                if (value.keys == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.keys);
                }
                if (value.flag == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.flag);
                }
                stmt.bindLong(26, value.stock);
                if (value.commodityPrice == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.commodityPrice);
                }
                if (value.extensionFieldOne == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.extensionFieldOne);
                }
                if (value.extensionFieldTwo == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.extensionFieldTwo);
                }
                // Parameter 30 feeds the WHERE clause. The row is found by its current id, and
                // parameter 1 writes the same id back. If no row has this id, nothing changes and
                // 0 is returned.
                stmt.bindLong(30, value.id);
            }
        };
        this.__updateAdapterOfSlot_1 = new EntityDeletionOrUpdateAdapter<Slot>(__db) {
            @Override
            public String createQuery() {
                // This adapter is the same as the one above except for OR ABORT. A unique-key
                // clash fails the statement instead of deleting the other row. It is used only by
                // updateList.
                return "UPDATE OR ABORT `slot` SET `id` = ?,`commodity_sku` = ?,`slot_id` = ?,`type` = ?,`address_type` = ?,`discount_type` = ?,`association_id` = ?,`spec` = ?,`status` = ?,`lock_count` = ?,`sync_status` = ?,`modify_time` = ?,`cabinet` = ?,`door_no` = ?,`floor_no` = ?,`capacity` = ?,`detector_type` = ?,`detector_status` = ?,`heat_time` = ?,`err_code` = ?,`alias` = ?,`qr_url` = ?,`advert_url` = ?,`keys` = ?,`flag` = ?,`stock` = ?,`commodity_price` = ?,`extension_field_one` = ?,`extension_field_two` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Slot value) {
                stmt.bindLong(1, value.id);
                if (value.commoditySku == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.commoditySku);
                }
                stmt.bindLong(3, value.slotId);
                stmt.bindLong(4, value.type);
                stmt.bindLong(5, value.addressType);
                stmt.bindLong(6, value.discountType);
                stmt.bindLong(7, value.associationId);
                if (value.spec == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.spec);
                }
                stmt.bindLong(9, value.status);
                stmt.bindLong(10, value.lockCount);
                stmt.bindLong(11, value.syncStatus);
                final String _tmp = TimestampConverter.dateToTimestamp(value.modifyTime);
                if (_tmp == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp);
                }
                stmt.bindLong(13, value.cabinet);
                stmt.bindLong(14, value.doorNo);
                stmt.bindLong(15, value.floorNo);
                stmt.bindLong(16, value.capacity);
                stmt.bindLong(17, value.detectorType);
                stmt.bindLong(18, value.detectorStatus);
                stmt.bindLong(19, value.heatTime);
                if (value.errcode == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.errcode);
                }
                if (value.alias == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.alias);
                }
                if (value.qrUrl == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.qrUrl);
                }
                if (value.advertUrl == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.advertUrl);
                }
                if (value.keys == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.keys);
                }
                if (value.flag == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.flag);
                }
                stmt.bindLong(26, value.stock);
                if (value.commodityPrice == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.commodityPrice);
                }
                if (value.extensionFieldOne == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.extensionFieldOne);
                }
                if (value.extensionFieldTwo == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.extensionFieldTwo);
                }
                stmt.bindLong(30, value.id);
            }
        };
        this.__preparedStmtOfUpdateSlotCommodity = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This statement matches on slot_id, not on the primary key id. It can change
                // several rows or none, and the count it returns says which.
                final String _query = "update slot set commodity_sku = ? where slot_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSlotStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update slot set status = ? where slot_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSlotSyncStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update slot set status = ? where slot_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteSlotBySlotId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from slot where slot_id = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(final Slot slot) {
        // The join point is built before any database work. afterOp only runs after the
        // transaction has ended without an exception, so a failed insert is never reported to
        // LogPoint.
        final JoinPoint _aop = Factory.makeJP(insertSlotJp, this, this, slot);
        long _result;
        // This fails at once if called from inside a coroutine-based Room transaction. That
        // blocking call would otherwise wait on a connection the suspended transaction already
        // holds.
        __db.assertNotSuspendingTransaction();;
        // endTransaction without a prior setTransactionSuccessful rolls the work back. Any
        // exception from the adapter therefore leaves the table untouched. When an outer
        // transaction is open, this one nests inside it and commits only with it.
        __db.beginTransaction();
        try {
            // insertAndReturnId gives the id of the row written. When the id was 0, this is the
            // newly assigned id.
            _result = __insertionAdapterOfSlot.insertAndReturnId(slot);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(_aop);
        return _result;
    }

    @Override
    public List<Long> insert(final List<Slot> slots) {
        final JoinPoint _aop = Factory.makeJP(insertSlotListJp, this, this, slots);
        List<Long> _result;
        __db.assertNotSuspendingTransaction();;
        __db.beginTransaction();
        try {
            // The ids come back in the same order as the input list. An empty list gives an empty
            // result. Every row is in one transaction, so a failure on any row undoes the earlier
            // ones.
            _result = __insertionAdapterOfSlot.insertAndReturnIdsList(slots);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(_aop);
        return _result;
    }

    @Override
    public long[] insert(final Slot... slotArray) {
        // the array is passed as one argument, not spread into the join point's arguments
        final JoinPoint _aop = Factory.makeJP(insertSlotArrayJp, (Object) this, (Object) this, (Object) slotArray);
        long[] _result;
        __db.assertNotSuspendingTransaction();;
        __db.beginTransaction();
        try {
            // The result array has one id per element, in argument order.
            _result = __insertionAdapterOfSlot.insertAndReturnIdsArray(slotArray);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(_aop);
        return _result;
    }

    @Override
    public int delete(final Slot slot) {
        final JoinPoint _aop = Factory.makeJP(deleteSlotJp, this, this, slot);
        int _result;
        __db.assertNotSuspendingTransaction();;
        __db.beginTransaction();
        try {
            // handle returns the number of rows deleted: 0 when no row has this id, otherwise 1.
            // Only the id is read from the slot.
            _result = (__deletionAdapterOfSlot.handle(slot) + 0);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(_aop);
        return _result;
    }

    @Override
    public int deleteList(final List<Slot> slots) {
        final JoinPoint _aop = Factory.makeJP(deleteSlotListJp, this, this, slots);
        int _result;
        __db.assertNotSuspendingTransaction();;
        __db.beginTransaction();
        try {
            // The result is the sum of rows deleted across all slots. For example, 3 slots with
            // one missing id give 2. Each slot is matched by id alone.
            _result = (__deletionAdapterOfSlot.handleMultiple(slots) + 0);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(_aop);
        return _result;
    }

    @Override
    public int update(final Slot slot) {
        final JoinPoint _aop = Factory.makeJP(updateSlotJp, this, this, slot);
        int _result;
        __db.assertNotSuspendingTransaction();;
        __db.beginTransaction();
        try {
            // A single update uses the OR REPLACE adapter, while updateList uses the OR ABORT one.
            // A conflict that silently removes a row here throws an error in the list form.
            _result = (__updateAdapterOfSlot.handle(slot) + 0);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(_aop);
        return _result;
    }

    @Override
    public int updateList(final List<Slot> slots) {
        final JoinPoint _aop = Factory.makeJP(updateSlotListJp, this, this, slots);
        int _result;
        __db.assertNotSuspendingTransaction();;
        __db.beginTransaction();
        try {
            // If any slot conflicts, the exception skips setTransactionSuccessful. endTransaction
            // then rolls back the rows already updated in this call, so the list is applied whole
            // or not at all.
            _result = (__updateAdapterOfSlot_1.handleMultiple(slots) + 0);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(_aop);
        return _result;
    }

    @Override
    public int updateSlotCommodity(final int slotId, final String commoditySku) {
        // Conversions.intObject boxes the primitive so the join point can carry it as an Object
        // argument. Arguments keep the method's parameter order (slotId, then commoditySku), even
        // though the SQL binds the sku first.
        final JoinPoint _aop = Factory.makeJP(updateSlotCommodityJp, this, this, Conversions.intObject(slotId), commoditySku);
        int _result;
        __db.assertNotSuspendingTransaction();;
        // The shared statement is reused between calls. It is bound outside the transaction and
        // handed back in the finally block after endTransaction, so it is returned even when the
        // update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSlotCommodity.acquire();
        int _argIndex = 1;
        // A null sku clears commodity_sku to NULL for every matching slot instead of being
        // skipped.
        if (commoditySku == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, commoditySku);
        }
        _argIndex = 2;
        // Index 2 is the WHERE slot_id placeholder, so the two bind indexes must follow the order
        // of the placeholders in the query.
        _stmt.bindLong(_argIndex, slotId);
        __db.beginTransaction();
        try {
            _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSlotCommodity.release(_stmt);
        }
        LogPoint.aspectOf().afterOp(_aop);
        return _result;
    }

    @Override
    public int updateSlotStatus(final int slotId, final int status) {
        final JoinPoint _aop = Factory.makeJP(updateSlotStatusJp, this, this, Conversions.intObject(slotId), Conversions.intObject(status));
        int _result;
        __db.assertNotSuspendingTransaction();;
        // Status is bound first and slotId second, the reverse of the parameter order, to match
        // the placeholders in the query.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSlotStatus.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        // slotId is matched against slot_id. All rows sharing that slot_id get the new status, and
        // the returned count may be greater than 1.
        _stmt.bindLong(_argIndex, slotId);
        __db.beginTransaction();
        try {
            _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSlotStatus.release(_stmt);
        }
        LogPoint.aspectOf().afterOp(_aop);
        return _result;
    }

    @Override
    public int updateSlotSyncStatus(final int slotId, final int status) {
        final JoinPoint _aop = Factory.makeJP(updateSlotSyncStatusJp, this, this, Conversions.intObject(slotId), Conversions.intObject(status));
        int _result;
        __db.assertNotSuspendingTransaction();;
        // The statement is returned to its shared holder in the finally block whether or not
        // executeUpdateDelete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSlotSyncStatus.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, slotId);
        __db.beginTransaction();
        try {
            _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSlotSyncStatus.release(_stmt);
        }
        LogPoint.aspectOf().afterOp(_aop);
        return _result;
    }

    @Override
    public int deleteSlotBySlotId(final int slotId) {
        final JoinPoint _aop = Factory.makeJP(deleteSlotBySlotIdJp, this, this, Conversions.intObject(slotId));
        int _result;
        __db.assertNotSuspendingTransaction();;
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSlotBySlotId.acquire();
        int _argIndex = 1;
        // Every row whose slot_id equals this value is deleted, whatever its id. The return value
        // is how many rows went, 0 if none matched.
        _stmt.bindLong(_argIndex, slotId);
        __db.beginTransaction();
        try {
            _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteSlotBySlotId.release(_stmt);
        }
        LogPoint.aspectOf().afterOp(_aop);
        return _result;
    }


    /**
     * Room-backed SlotDao whose reads each report to the LogPoint aspect through a prebuilt join
     * point. Every query maps all slot columns into a new Slot.
     */
    private static JoinPoint.StaticPart ajc$tjp_11;
    private static JoinPoint.StaticPart ajc$tjp_12;

    @Override
    public List<Slot> getAll() {
        // The join point is built before the query runs. It carries this object as both target and
        // this, and has no arguments.
        JoinPoint point = Factory.makeJP(ajc$tjp_11, this, this);
        // Rows come back ascending by slot_id, so the list order follows slot_id, not the id column.
        final String _sql = "select * from slot order by slot_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room rejects this blocking query when it runs inside a suspending transaction on the current
        // thread. The check comes before the cursor is opened, so nothing needs closing if it fails.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<Slot> _result;
        try {
            // Column indices are resolved once, before the row loop. A renamed or dropped column makes
            // getColumnIndexOrThrow throw before any row is read, rather than yielding wrong fields.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
            final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
            final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
            final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
            final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
            final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
            final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
            final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
            final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
            final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
            final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
            final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
            final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
            final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
            final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
            final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
            final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
            // The list is sized from the row count. An empty table gives an empty list, never null.
            _result = new ArrayList<Slot>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Slot _item;
                _item = new Slot();
                // Integer columns are read without an isNull check, so a NULL in any of them reaches the
                // Slot field as a plain int instead of being kept as null.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                // Text columns keep SQL NULL as a Java null, so callers must expect null for every String
                // field of Slot.
                if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                    _item.commoditySku = null;
                } else {
                    _item.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                }
                _item.slotId = _cursor.getInt(_cursorIndexOfSlotId);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.addressType = _cursor.getInt(_cursorIndexOfAddressType);
                _item.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
                _item.associationId = _cursor.getInt(_cursorIndexOfAssociationId);
                if (_cursor.isNull(_cursorIndexOfSpec)) {
                    _item.spec = null;
                } else {
                    _item.spec = _cursor.getString(_cursorIndexOfSpec);
                }
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.lockCount = _cursor.getInt(_cursorIndexOfLockCount);
                _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                // modify_time is stored as text and goes through TimestampConverter.fromTimestamp. A NULL
                // column is passed to the converter as null, not skipped.
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                }
                _item.modifyTime = TimestampConverter.fromTimestamp(_tmp);
                _item.cabinet = _cursor.getInt(_cursorIndexOfCabinet);
                _item.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                _item.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                _item.capacity = _cursor.getInt(_cursorIndexOfCapacity);
                _item.detectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                _item.detectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                _item.heatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                if (_cursor.isNull(_cursorIndexOfErrcode)) {
                    _item.errcode = null;
                } else {
                    _item.errcode = _cursor.getString(_cursorIndexOfErrcode);
                }
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _item.alias = null;
                } else {
                    _item.alias = _cursor.getString(_cursorIndexOfAlias);
                }
                if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                    _item.qrUrl = null;
                } else {
                    _item.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                }
                if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                    _item.advertUrl = null;
                } else {
                    _item.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                }
                if (_cursor.isNull(_cursorIndexOfKeys)) {
                    _item.keys = null;
                } else {
                    _item.keys = _cursor.getString(_cursorIndexOfKeys);
                }
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _item.flag = null;
                } else {
                    _item.flag = _cursor.getString(_cursorIndexOfFlag);
                }
                _item.stock = _cursor.getInt(_cursorIndexOfStock);
                if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                    _item.commodityPrice = null;
                } else {
                    _item.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                    _item.extensionFieldOne = null;
                } else {
                    _item.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                    _item.extensionFieldTwo = null;
                } else {
                    _item.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                }
                _result.add(_item);
            }
        } finally {
            // Same cleanup as in getSlotBySlotId: the cursor is closed and the statement released on
            // every path, including exceptions thrown while mapping rows.
            _cursor.close();
            _statement.release();
        }
        // afterOp sits after the finally block, so the aspect is told only when the query finished
        // without throwing, and only after the cursor and statement are already released.
        LogPoint.aspectOf().afterOp(point);
        return _result;
    }

    @Override
    public Slot getSlotBySlotId(final int slotId) {
        // slotId is boxed into the join point so the aspect can see which slot was asked for.
        JoinPoint point = Factory.makeJP(ajc$tjp_12, this, this, Conversions.intObject(slotId));
        final String _sql = "select * from slot where slot_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // SQLite bind positions start at 1. The count passed to acquire must match the number of ?
        // placeholders.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, slotId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final Slot _result;
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
            final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
            final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
            final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
            final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
            final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
            final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
            final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
            final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
            final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
            final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
            final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
            final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
            final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
            final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
            final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
            final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
            // slot_id is not assumed unique here. If several rows match, only the first is mapped and,
            // with no ORDER BY, which one comes first is not fixed. No match yields null.
            if(_cursor.moveToFirst()) {
                _result = new Slot();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                    _result.commoditySku = null;
                } else {
                    _result.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                }
                _result.slotId = _cursor.getInt(_cursorIndexOfSlotId);
                _result.type = _cursor.getInt(_cursorIndexOfType);
                _result.addressType = _cursor.getInt(_cursorIndexOfAddressType);
                _result.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
                _result.associationId = _cursor.getInt(_cursorIndexOfAssociationId);
                if (_cursor.isNull(_cursorIndexOfSpec)) {
                    _result.spec = null;
                } else {
                    _result.spec = _cursor.getString(_cursorIndexOfSpec);
                }
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
                _result.lockCount = _cursor.getInt(_cursorIndexOfLockCount);
                _result.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                }
                _result.modifyTime = TimestampConverter.fromTimestamp(_tmp);
                _result.cabinet = _cursor.getInt(_cursorIndexOfCabinet);
                _result.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                _result.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                _result.capacity = _cursor.getInt(_cursorIndexOfCapacity);
                _result.detectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                _result.detectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                _result.heatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                if (_cursor.isNull(_cursorIndexOfErrcode)) {
                    _result.errcode = null;
                } else {
                    _result.errcode = _cursor.getString(_cursorIndexOfErrcode);
                }
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _result.alias = null;
                } else {
                    _result.alias = _cursor.getString(_cursorIndexOfAlias);
                }
                if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                    _result.qrUrl = null;
                } else {
                    _result.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                }
                if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                    _result.advertUrl = null;
                } else {
                    _result.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                }
                if (_cursor.isNull(_cursorIndexOfKeys)) {
                    _result.keys = null;
                } else {
                    _result.keys = _cursor.getString(_cursorIndexOfKeys);
                }
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _result.flag = null;
                } else {
                    _result.flag = _cursor.getString(_cursorIndexOfFlag);
                }
                _result.stock = _cursor.getInt(_cursorIndexOfStock);
                if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                    _result.commodityPrice = null;
                } else {
                    _result.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                    _result.extensionFieldOne = null;
                } else {
                    _result.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                    _result.extensionFieldTwo = null;
                } else {
                    _result.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                }
            } else {
                _result = null;
            }
        } finally {
            // Closing the cursor and releasing the pooled statement in finally returns the statement to
            // Room's pool even when a column lookup or read throws; _statement must not be touched after
            // release.
            _cursor.close();
            _statement.release();
        }
        LogPoint.aspectOf().afterOp(point);
        return _result;
    }

    @Override
    public List<SlotWithCommodityList> getSlotWithCommodityList() {
        final String _sql = "select * from slot order by slot_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // This call is kept before beginTransaction, so a call from inside a suspending transaction
        // fails before a blocking transaction is opened.
        __db.assertNotSuspendingTransaction();
        // The slot query and the separate commodity lookup run inside one transaction, so both reads
        // see the same data.
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // Columns are located by name, and a missing name throws here on the first call. Renaming
                // a column in the slot table without updating these names breaks both queries.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
                final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
                final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
                final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
                final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
                final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
                final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
                final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
                final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
                final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
                final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
                final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
                final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
                final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
                final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
                final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
                final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
                final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
                final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
                final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
                final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
                final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
                final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
                final LongSparseArray<ArrayList<Commodity>> _collectionCommodityList = new LongSparseArray<ArrayList<Commodity>>();
                while (_cursor.moveToNext()) {
                    // Rows with a null slot_id add no key, so they never take part in the commodity lookup.
                    if (!_cursor.isNull(_cursorIndexOfSlotId)) {
                        final long _tmpKey;
                        // The slot_id key is read as a long to fit LongSparseArray, although Slot.slotId
                        // itself is stored as an int.
                        _tmpKey = _cursor.getLong(_cursorIndexOfSlotId);
                        // One list is created per distinct slot_id. Rows that share a slot_id therefore
                        // receive the same list instance, not separate copies.
                        if (_collectionCommodityList.get(_tmpKey) == null) {
                            _collectionCommodityList.put(_tmpKey, new ArrayList<Commodity>());
                        }
                    }
                }
                // The first pass leaves the cursor past the last row, so it is rewound to before the first
                // row; without this the second loop would add nothing and the method would return an empty
                // list.
                _cursor.moveToPosition(-1);
                // Commodities are loaded in one batch for all collected slot_id keys, after the first pass
                // and before any row is mapped, so the lists are already filled when each slot picks up
                // its own by key.
                __fetchRelationshipcommodityAscomYsDbEntityCommodity(_collectionCommodityList);
                // The result is presized to the row count; the first pass does not change the number of
                // rows mapped.
                final List<SlotWithCommodityList> _result = new ArrayList<SlotWithCommodityList>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final SlotWithCommodityList _item;
                    final Slot _tmpSlot;
                    // The slot is null only when every column of the row is null. Any single non-null column
                    // produces a Slot, with the remaining string columns left null.
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCommoditySku) && _cursor.isNull(_cursorIndexOfSlotId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfAddressType) && _cursor.isNull(_cursorIndexOfDiscountType) && _cursor.isNull(_cursorIndexOfAssociationId) && _cursor.isNull(_cursorIndexOfSpec) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfLockCount) && _cursor.isNull(_cursorIndexOfSyncStatus) && _cursor.isNull(_cursorIndexOfModifyTime) && _cursor.isNull(_cursorIndexOfCabinet) && _cursor.isNull(_cursorIndexOfDoorNo) && _cursor.isNull(_cursorIndexOfFloorNo) && _cursor.isNull(_cursorIndexOfCapacity) && _cursor.isNull(_cursorIndexOfDetectorType) && _cursor.isNull(_cursorIndexOfDetectorStatus) && _cursor.isNull(_cursorIndexOfHeatTime) && _cursor.isNull(_cursorIndexOfErrcode) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfQrUrl) && _cursor.isNull(_cursorIndexOfAdvertUrl) && _cursor.isNull(_cursorIndexOfKeys) && _cursor.isNull(_cursorIndexOfFlag) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfCommodityPrice) && _cursor.isNull(_cursorIndexOfExtensionFieldOne) && _cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                        _tmpSlot = null;
                    } else {
                        _tmpSlot = new Slot();
                        _tmpSlot.id = _cursor.getInt(_cursorIndexOfId);
                        if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                            _tmpSlot.commoditySku = null;
                        } else {
                            _tmpSlot.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                        }
                        // The int columns are read without a null check; only the string columns are tested
                        // for null.
                        _tmpSlot.slotId = _cursor.getInt(_cursorIndexOfSlotId);
                        _tmpSlot.type = _cursor.getInt(_cursorIndexOfType);
                        _tmpSlot.addressType = _cursor.getInt(_cursorIndexOfAddressType);
                        _tmpSlot.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
                        _tmpSlot.associationId = _cursor.getInt(_cursorIndexOfAssociationId);
                        if (_cursor.isNull(_cursorIndexOfSpec)) {
                            _tmpSlot.spec = null;
                        } else {
                            _tmpSlot.spec = _cursor.getString(_cursorIndexOfSpec);
                        }
                        _tmpSlot.status = _cursor.getInt(_cursorIndexOfStatus);
                        _tmpSlot.lockCount = _cursor.getInt(_cursorIndexOfLockCount);
                        _tmpSlot.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                        }
                        // The stored text is handed to TimestampConverter unchanged, including null when the
                        // column is null.
                        _tmpSlot.modifyTime = TimestampConverter.fromTimestamp(_tmp);
                        _tmpSlot.cabinet = _cursor.getInt(_cursorIndexOfCabinet);
                        _tmpSlot.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                        _tmpSlot.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                        _tmpSlot.capacity = _cursor.getInt(_cursorIndexOfCapacity);
                        _tmpSlot.detectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                        _tmpSlot.detectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                        _tmpSlot.heatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                        if (_cursor.isNull(_cursorIndexOfErrcode)) {
                            _tmpSlot.errcode = null;
                        } else {
                            _tmpSlot.errcode = _cursor.getString(_cursorIndexOfErrcode);
                        }
                        if (_cursor.isNull(_cursorIndexOfAlias)) {
                            _tmpSlot.alias = null;
                        } else {
                            _tmpSlot.alias = _cursor.getString(_cursorIndexOfAlias);
                        }
                        if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                            _tmpSlot.qrUrl = null;
                        } else {
                            _tmpSlot.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                            _tmpSlot.advertUrl = null;
                        } else {
                            _tmpSlot.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfKeys)) {
                            _tmpSlot.keys = null;
                        } else {
                            _tmpSlot.keys = _cursor.getString(_cursorIndexOfKeys);
                        }
                        if (_cursor.isNull(_cursorIndexOfFlag)) {
                            _tmpSlot.flag = null;
                        } else {
                            _tmpSlot.flag = _cursor.getString(_cursorIndexOfFlag);
                        }
                        _tmpSlot.stock = _cursor.getInt(_cursorIndexOfStock);
                        if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                            _tmpSlot.commodityPrice = null;
                        } else {
                            _tmpSlot.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                            _tmpSlot.extensionFieldOne = null;
                        } else {
                            _tmpSlot.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                            _tmpSlot.extensionFieldTwo = null;
                        } else {
                            _tmpSlot.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                        }
                    }
                    ArrayList<Commodity> _tmpCommodityListCollection;
                    if (!_cursor.isNull(_cursorIndexOfSlotId)) {
                        final long _tmpKey_1;
                        _tmpKey_1 = _cursor.getLong(_cursorIndexOfSlotId);
                        // The list is looked up by slot_id, not by the row id, so two slots with equal slot_id
                        // see the same commodities.
                        _tmpCommodityListCollection = _collectionCommodityList.get(_tmpKey_1);
                    } else {
                        _tmpCommodityListCollection = null;
                    }
                    // A slot whose slot_id is null, or which has no map entry, gets an empty list rather
                    // than null. Callers can iterate without a null check.
                    if (_tmpCommodityListCollection == null) {
                        _tmpCommodityListCollection = new ArrayList<Commodity>();
                    }
                    _item = new SlotWithCommodityList();
                    _item.setSlot(_tmpSlot);
                    _item.setCommodityList(_tmpCommodityListCollection);
                    _result.add(_item);
                }
                // This is reached only after every row is mapped. If any step throws, the transaction ends
                // without being marked successful.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed and the statement released before the transaction ends, whether
                // mapping succeeds or throws.
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<SlotWithCommodity> getAllSlotWithCommodity() {
        final String _sql = "select * from slot order by slot_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
                final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
                final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
                final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
                final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
                final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
                final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
                final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
                final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
                final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
                final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
                final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
                final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
                final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
                final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
                final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
                final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
                final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
                final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
                final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
                final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
                final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
                final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
                // Here a single commodity is mapped per slot_id, not a list. A later value for the same
                // key replaces an earlier one.
                final LongSparseArray<Commodity> _collectionCommodity = new LongSparseArray<Commodity>();
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfSlotId)) {
                        final long _tmpKey;
                        _tmpKey = _cursor.getLong(_cursorIndexOfSlotId);
                        // Only the keys matter here; the null value is a placeholder for the batch lookup to
                        // fill. A repeated slot_id just overwrites the same null entry, so each key is looked
                        // up once.
                        _collectionCommodity.put(_tmpKey, null);
                    }
                }
                _cursor.moveToPosition(-1);
                // Commodities are looked up once for all collected slot_id keys before the second pass, so
                // each row only reads its entry from the map.
                __fetchRelationshipcommodityAscomYsDbEntityCommodity_1(_collectionCommodity);
                final List<SlotWithCommodity> _result = new ArrayList<SlotWithCommodity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final SlotWithCommodity _item;
                    final Slot _tmpSlot;
                    // The same all-columns-null rule applies as in getSlotWithCommodityList. The commodity
                    // is still looked up even when the slot is null.
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCommoditySku) && _cursor.isNull(_cursorIndexOfSlotId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfAddressType) && _cursor.isNull(_cursorIndexOfDiscountType) && _cursor.isNull(_cursorIndexOfAssociationId) && _cursor.isNull(_cursorIndexOfSpec) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfLockCount) && _cursor.isNull(_cursorIndexOfSyncStatus) && _cursor.isNull(_cursorIndexOfModifyTime) && _cursor.isNull(_cursorIndexOfCabinet) && _cursor.isNull(_cursorIndexOfDoorNo) && _cursor.isNull(_cursorIndexOfFloorNo) && _cursor.isNull(_cursorIndexOfCapacity) && _cursor.isNull(_cursorIndexOfDetectorType) && _cursor.isNull(_cursorIndexOfDetectorStatus) && _cursor.isNull(_cursorIndexOfHeatTime) && _cursor.isNull(_cursorIndexOfErrcode) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfQrUrl) && _cursor.isNull(_cursorIndexOfAdvertUrl) && _cursor.isNull(_cursorIndexOfKeys) && _cursor.isNull(_cursorIndexOfFlag) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfCommodityPrice) && _cursor.isNull(_cursorIndexOfExtensionFieldOne) && _cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                        _tmpSlot = null;
                    } else {
                        _tmpSlot = new Slot();
                        _tmpSlot.id = _cursor.getInt(_cursorIndexOfId);
                        if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                            _tmpSlot.commoditySku = null;
                        } else {
                            _tmpSlot.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                        }
                        _tmpSlot.slotId = _cursor.getInt(_cursorIndexOfSlotId);
                        _tmpSlot.type = _cursor.getInt(_cursorIndexOfType);
                        _tmpSlot.addressType = _cursor.getInt(_cursorIndexOfAddressType);
                        _tmpSlot.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
                        _tmpSlot.associationId = _cursor.getInt(_cursorIndexOfAssociationId);
                        if (_cursor.isNull(_cursorIndexOfSpec)) {
                            _tmpSlot.spec = null;
                        } else {
                            _tmpSlot.spec = _cursor.getString(_cursorIndexOfSpec);
                        }
                        _tmpSlot.status = _cursor.getInt(_cursorIndexOfStatus);
                        _tmpSlot.lockCount = _cursor.getInt(_cursorIndexOfLockCount);
                        _tmpSlot.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                        }
                        _tmpSlot.modifyTime = TimestampConverter.fromTimestamp(_tmp);
                        _tmpSlot.cabinet = _cursor.getInt(_cursorIndexOfCabinet);
                        _tmpSlot.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                        _tmpSlot.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                        _tmpSlot.capacity = _cursor.getInt(_cursorIndexOfCapacity);
                        _tmpSlot.detectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                        _tmpSlot.detectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                        _tmpSlot.heatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                        if (_cursor.isNull(_cursorIndexOfErrcode)) {
                            _tmpSlot.errcode = null;
                        } else {
                            _tmpSlot.errcode = _cursor.getString(_cursorIndexOfErrcode);
                        }
                        if (_cursor.isNull(_cursorIndexOfAlias)) {
                            _tmpSlot.alias = null;
                        } else {
                            _tmpSlot.alias = _cursor.getString(_cursorIndexOfAlias);
                        }
                        if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                            _tmpSlot.qrUrl = null;
                        } else {
                            _tmpSlot.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                            _tmpSlot.advertUrl = null;
                        } else {
                            _tmpSlot.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfKeys)) {
                            _tmpSlot.keys = null;
                        } else {
                            _tmpSlot.keys = _cursor.getString(_cursorIndexOfKeys);
                        }
                        if (_cursor.isNull(_cursorIndexOfFlag)) {
                            _tmpSlot.flag = null;
                        } else {
                            _tmpSlot.flag = _cursor.getString(_cursorIndexOfFlag);
                        }
                        _tmpSlot.stock = _cursor.getInt(_cursorIndexOfStock);
                        if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                            _tmpSlot.commodityPrice = null;
                        } else {
                            _tmpSlot.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                            _tmpSlot.extensionFieldOne = null;
                        } else {
                            _tmpSlot.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                            _tmpSlot.extensionFieldTwo = null;
                        } else {
                            _tmpSlot.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                        }
                    }
                    final Commodity _tmpCommodity;
                    // A null slot_id skips the lookup entirely and yields a null commodity.
                    if (!_cursor.isNull(_cursorIndexOfSlotId)) {
                        final long _tmpKey_1;
                        _tmpKey_1 = _cursor.getLong(_cursorIndexOfSlotId);
                        // A slot whose key was never filled by the batch lookup keeps the null placeholder, so
                        // its commodity is null. Unlike getSlotWithCommodityList, there is no empty fallback
                        // here.
                        _tmpCommodity = _collectionCommodity.get(_tmpKey_1);
                    } else {
                        _tmpCommodity = null;
                    }
                    _item = new SlotWithCommodity();
                    _item.setSlot(_tmpSlot);
                    _item.setCommodity(_tmpCommodity);
                    _result.add(_item);
                }
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    /*
     * Room query implementations for slot lookups: one returns a single slot joined with its
     * commodity, the other returns all slots joined with their common extension data. Each
     * query reports to the LogPoint aspect once it has completed.
     */
    /**
     * This is shared by every call of the method below, and makeJP combines it with the per-call
     * target and argument.
     */
    private static JoinPoint.StaticPart getSlotWithCommodityPoint;

    /**
     * Looks up one slot by slot_id together with its commodity. Returns null when no row matches.
     */
    @Override
    public SlotWithCommodity getSlotWithCommodity(String slot_id) {
        // The join point is built before the query so it carries this call's target and argument.
        // It is handed to the aspect only after the transaction has ended.
        JoinPoint makeJP = Factory.makeJP(getSlotWithCommodityPoint, this, this, slot_id);
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from slot where slot_id = ?", 1);
        // Binding null makes the filter "slot_id = NULL". That matches no row in SQL, so a null
        // argument yields a null result rather than an error.
        if (slot_id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, slot_id);
        }
        // Room rejects this blocking call when it is made from inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        // The main query and the relation fetch run in one transaction so both read the same state
        // of the database.
        this.__db.beginTransaction();
        SlotWithCommodity slotWithCommodity;
        try {
            Cursor query = DBUtil.query(this.__db, acquire, true, null);
            try {
                // Each lookup throws if the column is absent, so a schema without one of these 29
                // columns fails here before any row is read.
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "commodity_sku");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "slot_id");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "address_type");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "discount_type");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "association_id");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "spec");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "status");
                int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "lock_count");
                int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "sync_status");
                int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "modify_time");
                int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "cabinet");
                int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "door_no");
                int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "floor_no");
                int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "capacity");
                int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "detector_type");
                int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "detector_status");
                int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "heat_time");
                int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "err_code");
                int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "alias");
                int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "qr_url");
                int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "advert_url");
                int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "keys");
                int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "flag");
                int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "stock");
                int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "commodity_price");
                int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "extension_field_one");
                int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "extension_field_two");
                // First pass: collect each distinct slot_id as a key with a null placeholder so
                // the related rows can be loaded in one batch. Duplicate slot_ids collapse to one
                // key. The key is read as a long although Slot.slotId is an int.
                LongSparseArray<Commodity> longSparseArray = new LongSparseArray<>();
                while (query.moveToNext()) {
                    if (!query.isNull(columnIndexOrThrow3)) {
                        longSparseArray.put(query.getLong(columnIndexOrThrow3), null);
                    }
                }
                // Rewinds the cursor after the key-collecting pass so the rows can be read again
                // for mapping.
                query.moveToPosition(-1);
                // Fills the collected keys with their commodities before any row is mapped.
                __fetchRelationshipcommodityAscomYsDbEntityCommodity_1(longSparseArray);
                // Only the first matching row is mapped. Further rows with the same slot_id are
                // ignored, and no row at all returns null.
                if (query.moveToFirst()) {
                    Slot slot;
                    // A Slot is built unless every column is null. Any single non-null column is
                    // enough to create one. Int columns are read without null checks, unlike the
                    // string columns.
                    if (query.isNull(columnIndexOrThrow) && query.isNull(columnIndexOrThrow2) && query.isNull(columnIndexOrThrow3) && query.isNull(columnIndexOrThrow4) && query.isNull(columnIndexOrThrow5) && query.isNull(columnIndexOrThrow6) && query.isNull(columnIndexOrThrow7) && query.isNull(columnIndexOrThrow8) && query.isNull(columnIndexOrThrow9) && query.isNull(columnIndexOrThrow10) && query.isNull(columnIndexOrThrow11) && query.isNull(columnIndexOrThrow12) && query.isNull(columnIndexOrThrow13) && query.isNull(columnIndexOrThrow14) && query.isNull(columnIndexOrThrow15) && query.isNull(columnIndexOrThrow16) && query.isNull(columnIndexOrThrow17) && query.isNull(columnIndexOrThrow18) && query.isNull(columnIndexOrThrow19) && query.isNull(columnIndexOrThrow20) && query.isNull(columnIndexOrThrow21) && query.isNull(columnIndexOrThrow22) && query.isNull(columnIndexOrThrow23) && query.isNull(columnIndexOrThrow24) && query.isNull(columnIndexOrThrow25) && query.isNull(columnIndexOrThrow26) && query.isNull(columnIndexOrThrow27) && query.isNull(columnIndexOrThrow28) && query.isNull(columnIndexOrThrow29)) {
                        slot = null;
                    } else {
                        String str;
                        slot = new Slot();
                        slot.id = query.getInt(columnIndexOrThrow);
                        if (query.isNull(columnIndexOrThrow2)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow2);
                        }
                        slot.commoditySku = str;
                        slot.slotId = query.getInt(columnIndexOrThrow3);
                        slot.type = query.getInt(columnIndexOrThrow4);
                        slot.addressType = query.getInt(columnIndexOrThrow5);
                        slot.discountType = query.getInt(columnIndexOrThrow6);
                        slot.associationId = query.getInt(columnIndexOrThrow7);
                        if (query.isNull(columnIndexOrThrow8)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow8);
                        }
                        slot.spec = str;
                        slot.status = query.getInt(columnIndexOrThrow9);
                        slot.lockCount = query.getInt(columnIndexOrThrow10);
                        slot.syncStatus = query.getInt(columnIndexOrThrow11);
                        // modify_time is stored as a string. A null column value is passed to the
                        // converter as null.
                        slot.modifyTime = TimestampConverter.fromTimestamp(query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
                        slot.cabinet = query.getInt(columnIndexOrThrow13);
                        slot.doorNo = query.getInt(columnIndexOrThrow14);
                        slot.floorNo = query.getInt(columnIndexOrThrow15);
                        slot.capacity = query.getInt(columnIndexOrThrow16);
                        slot.detectorType = query.getInt(columnIndexOrThrow17);
                        slot.detectorStatus = query.getInt(columnIndexOrThrow18);
                        slot.heatTime = query.getInt(columnIndexOrThrow19);
                        if (query.isNull(columnIndexOrThrow20)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow20);
                        }
                        slot.errcode = str;
                        if (query.isNull(columnIndexOrThrow21)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow21);
                        }
                        slot.alias = str;
                        if (query.isNull(columnIndexOrThrow22)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow22);
                        }
                        slot.qrUrl = str;
                        if (query.isNull(columnIndexOrThrow23)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow23);
                        }
                        slot.advertUrl = str;
                        if (query.isNull(columnIndexOrThrow24)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow24);
                        }
                        slot.keys = str;
                        if (query.isNull(columnIndexOrThrow25)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow25);
                        }
                        slot.flag = str;
                        slot.stock = query.getInt(columnIndexOrThrow26);
                        if (query.isNull(columnIndexOrThrow27)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow27);
                        }
                        slot.commodityPrice = str;
                        if (query.isNull(columnIndexOrThrow28)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow28);
                        }
                        slot.extensionFieldOne = str;
                        if (query.isNull(columnIndexOrThrow29)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow29);
                        }
                        slot.extensionFieldTwo = str;
                    }
                    // The commodity is matched on slot_id, not on commodity_sku, and it is looked
                    // up even when slot is null. A null slot_id gives a null commodity.
                    Commodity commodity = query.isNull(columnIndexOrThrow3) ? null : longSparseArray.get(query.getLong(columnIndexOrThrow3));
                    // When a row exists, the wrapper is always returned, even if its slot or
                    // commodity is null.
                    SlotWithCommodity slotWithCommodity2 = new SlotWithCommodity();
                    slotWithCommodity2.setSlot(slot);
                    slotWithCommodity2.setCommodity(commodity);
                    slotWithCommodity = slotWithCommodity2;
                } else {
                    slotWithCommodity = null;
                }
                // The transaction is marked successful only after mapping finishes. An exception
                // before this point ends it without success.
                this.__db.setTransactionSuccessful();
            } finally {
                // The cursor is closed and the query is returned to Room's pool on every path, so
                // acquire must not be used after this point.
                query.close();
                acquire.release();
            }
        } finally {
            // This is in the outer finally so the transaction is ended even if opening the cursor
            // throws.
            this.__db.endTransaction();
        }
        // This is reached only on a normal return. If the query or the mapping throws, the aspect
        // is not notified.
        LogPoint.aspectOf().afterOp(makeJP);
        return slotWithCommodity;
    }

    private static JoinPoint.StaticPart getSlotWithSlotExtPoint;

    @Override
    public List<SlotWithSlotExt> getSlotWithSlotExt() {
        JoinPoint makeJP = Factory.makeJP(getSlotWithSlotExtPoint, this, this);
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from slot order by slot_id", 0);
        this.__db.assertNotSuspendingTransaction();
        // One transaction covers the slot scan and the extension fetch, keeping the joined data
        // consistent.
        this.__db.beginTransaction();
        List<SlotWithSlotExt> list;
        try {
            Cursor query = DBUtil.query(this.__db, acquire, true, null);
            try {
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "commodity_sku");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "slot_id");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "address_type");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "discount_type");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "association_id");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "spec");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "status");
                int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "lock_count");
                int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "sync_status");
                int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "modify_time");
                int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "cabinet");
                int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "door_no");
                int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "floor_no");
                int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "capacity");
                int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "detector_type");
                int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "detector_status");
                int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "heat_time");
                int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "err_code");
                int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "alias");
                int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "qr_url");
                int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "advert_url");
                int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "keys");
                int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "flag");
                int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "stock");
                int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "commodity_price");
                int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "extension_field_one");
                int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "extension_field_two");
                LongSparseArray<SlotCommonExt> longSparseArray = new LongSparseArray<>();
                while (query.moveToNext()) {
                    if (!query.isNull(columnIndexOrThrow3)) {
                        longSparseArray.put(query.getLong(columnIndexOrThrow3), null);
                    }
                }
                // The rewind is required here: without it the mapping loop below would start past
                // the last row and return an empty list.
                query.moveToPosition(-1);
                // Loads the extensions for every collected slot_id in one pass, before mapping
                // starts.
                __fetchRelationshipslotCommonExtAscomYsDbEntitySlotCommonExt(longSparseArray);
                // The list is sized to the row count, and one entry is added per row. For example,
                // 12 rows give 12 entries, duplicates of slot_id included.
                list = new ArrayList<>(query.getCount());
                while (query.moveToNext()) {
                    Slot slot;
                    // Same rule as for the single-slot query: the Slot is null only when all 29
                    // columns are null.
                    if (query.isNull(columnIndexOrThrow) && query.isNull(columnIndexOrThrow2) && query.isNull(columnIndexOrThrow3) && query.isNull(columnIndexOrThrow4) && query.isNull(columnIndexOrThrow5) && query.isNull(columnIndexOrThrow6) && query.isNull(columnIndexOrThrow7) && query.isNull(columnIndexOrThrow8) && query.isNull(columnIndexOrThrow9) && query.isNull(columnIndexOrThrow10) && query.isNull(columnIndexOrThrow11) && query.isNull(columnIndexOrThrow12) && query.isNull(columnIndexOrThrow13) && query.isNull(columnIndexOrThrow14) && query.isNull(columnIndexOrThrow15) && query.isNull(columnIndexOrThrow16) && query.isNull(columnIndexOrThrow17) && query.isNull(columnIndexOrThrow18) && query.isNull(columnIndexOrThrow19) && query.isNull(columnIndexOrThrow20) && query.isNull(columnIndexOrThrow21) && query.isNull(columnIndexOrThrow22) && query.isNull(columnIndexOrThrow23) && query.isNull(columnIndexOrThrow24) && query.isNull(columnIndexOrThrow25) && query.isNull(columnIndexOrThrow26) && query.isNull(columnIndexOrThrow27) && query.isNull(columnIndexOrThrow28) && query.isNull(columnIndexOrThrow29)) {
                        slot = null;
                    } else {
                        String str;
                        slot = new Slot();
                        slot.id = query.getInt(columnIndexOrThrow);
                        if (query.isNull(columnIndexOrThrow2)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow2);
                        }
                        slot.commoditySku = str;
                        slot.slotId = query.getInt(columnIndexOrThrow3);
                        slot.type = query.getInt(columnIndexOrThrow4);
                        slot.addressType = query.getInt(columnIndexOrThrow5);
                        slot.discountType = query.getInt(columnIndexOrThrow6);
                        slot.associationId = query.getInt(columnIndexOrThrow7);
                        if (query.isNull(columnIndexOrThrow8)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow8);
                        }
                        slot.spec = str;
                        slot.status = query.getInt(columnIndexOrThrow9);
                        slot.lockCount = query.getInt(columnIndexOrThrow10);
                        slot.syncStatus = query.getInt(columnIndexOrThrow11);
                        slot.modifyTime = TimestampConverter.fromTimestamp(query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
                        slot.cabinet = query.getInt(columnIndexOrThrow13);
                        slot.doorNo = query.getInt(columnIndexOrThrow14);
                        slot.floorNo = query.getInt(columnIndexOrThrow15);
                        slot.capacity = query.getInt(columnIndexOrThrow16);
                        slot.detectorType = query.getInt(columnIndexOrThrow17);
                        slot.detectorStatus = query.getInt(columnIndexOrThrow18);
                        slot.heatTime = query.getInt(columnIndexOrThrow19);
                        if (query.isNull(columnIndexOrThrow20)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow20);
                        }
                        slot.errcode = str;
                        if (query.isNull(columnIndexOrThrow21)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow21);
                        }
                        slot.alias = str;
                        if (query.isNull(columnIndexOrThrow22)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow22);
                        }
                        slot.qrUrl = str;
                        if (query.isNull(columnIndexOrThrow23)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow23);
                        }
                        slot.advertUrl = str;
                        if (query.isNull(columnIndexOrThrow24)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow24);
                        }
                        slot.keys = str;
                        if (query.isNull(columnIndexOrThrow25)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow25);
                        }
                        slot.flag = str;
                        slot.stock = query.getInt(columnIndexOrThrow26);
                        if (query.isNull(columnIndexOrThrow27)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow27);
                        }
                        slot.commodityPrice = str;
                        if (query.isNull(columnIndexOrThrow28)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow28);
                        }
                        slot.extensionFieldOne = str;
                        if (query.isNull(columnIndexOrThrow29)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow29);
                        }
                        slot.extensionFieldTwo = str;
                    }
                    // The extension is matched on slot_id, so rows that share a slot_id share the
                    // same SlotCommonExt instance.
                    SlotCommonExt slotCommonExt = query.isNull(columnIndexOrThrow3) ? null : longSparseArray.get(query.getLong(columnIndexOrThrow3));
                    SlotWithSlotExt slotWithSlotExt = new SlotWithSlotExt();
                    slotWithSlotExt.slot = slot;
                    slotWithSlotExt.slotCommonExt = slotCommonExt;
                    list.add(slotWithSlotExt);
                }
                this.__db.setTransactionSuccessful();
            } finally {
                query.close();
                acquire.release();
            }
        } finally {
            this.__db.endTransaction();
        }
        // This is skipped if anything above throws, so the aspect sees only completed reads.
        LogPoint.aspectOf().afterOp(makeJP);
        return list;
    }

    /**
     * Room-backed SlotDao that reads slot rows and, for the combined query, attaches each slot's
     * commodities and its SlotCommonExt.
     */
    // Returns every slot ordered by slot_id, each with its commodities and its extension row. One
    // result item is produced per slot row, even when several rows share a slot_id.
    @Override
    public List<SlotWithCommodityListAndSlotExt> getSlotWithCommodityListAndSlotExt() {
        final String _sql = "select * from slot order by slot_id";
        // No placeholders in the SQL, so zero bind arguments. The statement is pooled and must be
        // released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // One transaction covers the slot query and both relation fetches, so all three reads see the
        // same data.
        __db.beginTransaction();
        try {
            // The cursor is walked twice, once to collect keys and once to build items. Passing true
            // lets the helper copy the result into memory when it is large.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
                final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
                final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
                final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
                final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
                final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
                final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
                final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
                final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
                final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
                final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
                final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
                final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
                final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
                final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
                final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
                final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
                final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
                final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
                final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
                final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
                final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
                final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
                // Both lookups are keyed by slot_id, not by the id column. Commodities and extension rows
                // are matched to a slot through its slot_id.
                final LongSparseArray<ArrayList<Commodity>> _collectionCommodity = new LongSparseArray<ArrayList<Commodity>>();
                final LongSparseArray<SlotCommonExt> _collectionSlotCommonExt = new LongSparseArray<SlotCommonExt>();
                // The first pass only collects distinct slot_id keys. Rows with a null slot_id get no key,
                // and a repeated slot_id reuses the existing entry.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfSlotId)) {
                        final long _tmpKey = _cursor.getLong(_cursorIndexOfSlotId);
                        ArrayList<Commodity> _tmpItem = _collectionCommodity.get(_tmpKey);
                        if (_tmpItem == null) {
                            _tmpItem = new ArrayList<Commodity>();
                            _collectionCommodity.put(_tmpKey, _tmpItem);
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfSlotId)) {
                        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfSlotId);
                        // Null is a placeholder that reserves the key; the fetch below fills in the value.
                        _collectionSlotCommonExt.put(_tmpKey_1, null);
                    }
                }
                // Rewind to before the first row so the second moveToNext loop starts again at row one.
                _cursor.moveToPosition(-1);
                // Both fetches must run before the second pass, because items read their relations from
                // these filled lookups.
                __fetchRelationshipcommodityAscomYsDbEntityCommodity(_collectionCommodity);
                __fetchRelationshipslotCommonExtAscomYsDbEntitySlotCommonExt(_collectionSlotCommonExt);
                // Sized to the row count, since each row adds exactly one item.
                final List<SlotWithCommodityListAndSlotExt> _result = new ArrayList<SlotWithCommodityListAndSlotExt>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Slot _tmpSlot;
                    // The slot is left null only when every column in the row is null; any single non-null
                    // column yields a Slot.
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCommoditySku) && _cursor.isNull(_cursorIndexOfSlotId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfAddressType) && _cursor.isNull(_cursorIndexOfDiscountType) && _cursor.isNull(_cursorIndexOfAssociationId) && _cursor.isNull(_cursorIndexOfSpec) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfLockCount) && _cursor.isNull(_cursorIndexOfSyncStatus) && _cursor.isNull(_cursorIndexOfModifyTime) && _cursor.isNull(_cursorIndexOfCabinet) && _cursor.isNull(_cursorIndexOfDoorNo) && _cursor.isNull(_cursorIndexOfFloorNo) && _cursor.isNull(_cursorIndexOfCapacity) && _cursor.isNull(_cursorIndexOfDetectorType) && _cursor.isNull(_cursorIndexOfDetectorStatus) && _cursor.isNull(_cursorIndexOfHeatTime) && _cursor.isNull(_cursorIndexOfErrcode) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfQrUrl) && _cursor.isNull(_cursorIndexOfAdvertUrl) && _cursor.isNull(_cursorIndexOfKeys) && _cursor.isNull(_cursorIndexOfFlag) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfCommodityPrice) && _cursor.isNull(_cursorIndexOfExtensionFieldOne) && _cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                        _tmpSlot = null;
                    } else {
                        _tmpSlot = new Slot();
                        _tmpSlot.id = _cursor.getInt(_cursorIndexOfId);
                        if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                            _tmpSlot.commoditySku = null;
                        } else {
                            _tmpSlot.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                        }
                        _tmpSlot.slotId = _cursor.getInt(_cursorIndexOfSlotId);
                        _tmpSlot.type = _cursor.getInt(_cursorIndexOfType);
                        _tmpSlot.addressType = _cursor.getInt(_cursorIndexOfAddressType);
                        _tmpSlot.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
                        _tmpSlot.associationId = _cursor.getInt(_cursorIndexOfAssociationId);
                        if (_cursor.isNull(_cursorIndexOfSpec)) {
                            _tmpSlot.spec = null;
                        } else {
                            _tmpSlot.spec = _cursor.getString(_cursorIndexOfSpec);
                        }
                        _tmpSlot.status = _cursor.getInt(_cursorIndexOfStatus);
                        _tmpSlot.lockCount = _cursor.getInt(_cursorIndexOfLockCount);
                        _tmpSlot.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                        }
                        // modify_time is read as text, and null is passed through to the converter unchanged.
                        _tmpSlot.modifyTime = TimestampConverter.fromTimestamp(_tmp);
                        _tmpSlot.cabinet = _cursor.getInt(_cursorIndexOfCabinet);
                        _tmpSlot.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                        _tmpSlot.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                        _tmpSlot.capacity = _cursor.getInt(_cursorIndexOfCapacity);
                        _tmpSlot.detectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                        _tmpSlot.detectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                        _tmpSlot.heatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                        if (_cursor.isNull(_cursorIndexOfErrcode)) {
                            _tmpSlot.errcode = null;
                        } else {
                            _tmpSlot.errcode = _cursor.getString(_cursorIndexOfErrcode);
                        }
                        if (_cursor.isNull(_cursorIndexOfAlias)) {
                            _tmpSlot.alias = null;
                        } else {
                            _tmpSlot.alias = _cursor.getString(_cursorIndexOfAlias);
                        }
                        if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                            _tmpSlot.qrUrl = null;
                        } else {
                            _tmpSlot.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                            _tmpSlot.advertUrl = null;
                        } else {
                            _tmpSlot.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfKeys)) {
                            _tmpSlot.keys = null;
                        } else {
                            _tmpSlot.keys = _cursor.getString(_cursorIndexOfKeys);
                        }
                        if (_cursor.isNull(_cursorIndexOfFlag)) {
                            _tmpSlot.flag = null;
                        } else {
                            _tmpSlot.flag = _cursor.getString(_cursorIndexOfFlag);
                        }
                        _tmpSlot.stock = _cursor.getInt(_cursorIndexOfStock);
                        if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                            _tmpSlot.commodityPrice = null;
                        } else {
                            _tmpSlot.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                            _tmpSlot.extensionFieldOne = null;
                        } else {
                            _tmpSlot.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                            _tmpSlot.extensionFieldTwo = null;
                        } else {
                            _tmpSlot.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                        }
                    }
                    // A row with a null slot_id, or with no matching commodities, gets an empty list. The
                    // commodity list is never null.
                    ArrayList<Commodity> _tmpCommodityList = null;
                    if (!_cursor.isNull(_cursorIndexOfSlotId)) {
                        final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfSlotId);
                        _tmpCommodityList = _collectionCommodity.get(_tmpKey_2);
                    }
                    // Two rows with the same slot_id receive the same list instance from the lookup.
                    if (_tmpCommodityList == null) {
                        _tmpCommodityList = new ArrayList<Commodity>();
                    }
                    // Unlike the commodity list, the extension stays null when slot_id is null or no
                    // extension row exists.
                    SlotCommonExt _tmpSlotCommonExt = null;
                    if (!_cursor.isNull(_cursorIndexOfSlotId)) {
                        final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfSlotId);
                        _tmpSlotCommonExt = _collectionSlotCommonExt.get(_tmpKey_3);
                    }
                    final SlotWithCommodityListAndSlotExt _item;
                    _item = new SlotWithCommodityListAndSlotExt();
                    _item.setSlot(_tmpSlot);
                    _item.setCommodityList(_tmpCommodityList);
                    _item.setSlotCommonExt(_tmpSlotCommonExt);
                    _result.add(_item);
                }
                // The transaction is marked successful only after every item is built. An exception before
                // this line ends the transaction without it.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed and the statement returned to the pool even when reading throws.
                _cursor.close();
                _statement.release();
            }
        } finally {
            // The transaction ends only after the cursor is closed, on both the normal and the exception
            // path.
            __db.endTransaction();
        }
    }

    // Returns the slots whose commodity_sku equals the argument, ordered by slot_id. Related rows
    // are not loaded, so no transaction is opened.
    @Override
    public List<Slot> getSlotListBySku(final String commoditySku) {
        final String _sql = "select * from slot where commodity_sku = ? order by slot_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null argument binds SQL NULL, and "commodity_sku = NULL" matches no row. A null sku
        // therefore always yields an empty list, never the slots without a sku.
        if (commoditySku == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, commoditySku);
        }
        __db.assertNotSuspendingTransaction();
        // A single pass over the rows is enough here, so the result is not copied.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
            final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
            final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
            final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
            final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
            final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
            final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
            final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
            final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
            final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
            final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
            final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
            final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
            final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
            final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
            final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
            final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
            // One Slot per row; an empty result gives an empty list, not null.
            final List<Slot> _result = new ArrayList<Slot>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Slot _item;
                _item = new Slot();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                    _item.commoditySku = null;
                } else {
                    _item.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                }
                _item.slotId = _cursor.getInt(_cursorIndexOfSlotId);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.addressType = _cursor.getInt(_cursorIndexOfAddressType);
                _item.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
                _item.associationId = _cursor.getInt(_cursorIndexOfAssociationId);
                if (_cursor.isNull(_cursorIndexOfSpec)) {
                    _item.spec = null;
                } else {
                    _item.spec = _cursor.getString(_cursorIndexOfSpec);
                }
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.lockCount = _cursor.getInt(_cursorIndexOfLockCount);
                _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                // modify_time is converted the same way as in the combined query, so both methods produce
                // equal Slot values for the same row.
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                }
                _item.modifyTime = TimestampConverter.fromTimestamp(_tmp);
                _item.cabinet = _cursor.getInt(_cursorIndexOfCabinet);
                _item.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                _item.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                _item.capacity = _cursor.getInt(_cursorIndexOfCapacity);
                _item.detectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                _item.detectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                _item.heatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                if (_cursor.isNull(_cursorIndexOfErrcode)) {
                    _item.errcode = null;
                } else {
                    _item.errcode = _cursor.getString(_cursorIndexOfErrcode);
                }
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _item.alias = null;
                } else {
                    _item.alias = _cursor.getString(_cursorIndexOfAlias);
                }
                if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                    _item.qrUrl = null;
                } else {
                    _item.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                }
                if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                    _item.advertUrl = null;
                } else {
                    _item.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                }
                if (_cursor.isNull(_cursorIndexOfKeys)) {
                    _item.keys = null;
                } else {
                    _item.keys = _cursor.getString(_cursorIndexOfKeys);
                }
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _item.flag = null;
                } else {
                    _item.flag = _cursor.getString(_cursorIndexOfFlag);
                }
                _item.stock = _cursor.getInt(_cursorIndexOfStock);
                if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                    _item.commodityPrice = null;
                } else {
                    _item.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                    _item.extensionFieldOne = null;
                } else {
                    _item.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                    _item.extensionFieldTwo = null;
                } else {
                    _item.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled statement happen on every exit path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Room DAO that maps every column of the slot table onto Slot fields by name. Each query method
     * reports to LogPoint once its cursor has been fully read and closed.
     */
    // Join point descriptions handed to LogPoint after each query finishes.
    private static JoinPoint.StaticPart getSlotListAvailablePoint;
    private static JoinPoint.StaticPart getSlotListAvailableNotHidePoint;

    @Override
    public List<Slot> getSlotListAvailable() {
        // The join point is built before the query runs, with this as both the executing object and
        // the target. afterOp can then describe the call even though it is only invoked at the end.
        final JoinPoint _point = Factory.makeJP(getSlotListAvailablePoint, this, this);
        // Both NULL and '255' in err_code drop a row, because SQL treats NULL <> '255' as unknown
        // rather than true. Rows come back in ascending slot_id order.
        final String _sql = "select * from slot where err_code <> '255' order by slot_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room throws here if the calling thread is inside a suspending transaction, so this blocking
        // read cannot run there.
        __db.assertNotSuspendingTransaction();
        // The cursor is not copied into memory and no cancellation signal is passed, so the read
        // cannot be cancelled from outside.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<Slot> _result;
        try {
            // Every index is resolved once, before the loop. Renaming or removing any of these columns
            // makes the query throw here, not return partial rows.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
            final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
            final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
            final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
            final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
            final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
            final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
            final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
            final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
            final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
            final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
            final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
            final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
            final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
            final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
            final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
            final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
            // The list is presized to the row count. No rows gives an empty list, never null.
            _result = new ArrayList<Slot>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Slot _item;
                _item = new Slot();
                final int _tmpId;
                // Integer columns are read with getInt without a null check. Only the text columns below
                // keep NULL as null.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpCommoditySku;
                // Text columns are checked with isNull first, so a NULL in the table becomes a null field
                // instead of going through getString.
                if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                    _tmpCommoditySku = null;
                } else {
                    _tmpCommoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                }
                _item.commoditySku = _tmpCommoditySku;
                final int _tmpSlotId;
                _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
                _item.slotId = _tmpSlotId;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.type = _tmpType;
                final int _tmpAddressType;
                _tmpAddressType = _cursor.getInt(_cursorIndexOfAddressType);
                _item.addressType = _tmpAddressType;
                final int _tmpDiscountType;
                _tmpDiscountType = _cursor.getInt(_cursorIndexOfDiscountType);
                _item.discountType = _tmpDiscountType;
                final int _tmpAssociationId;
                _tmpAssociationId = _cursor.getInt(_cursorIndexOfAssociationId);
                _item.associationId = _tmpAssociationId;
                final String _tmpSpec;
                if (_cursor.isNull(_cursorIndexOfSpec)) {
                    _tmpSpec = null;
                } else {
                    _tmpSpec = _cursor.getString(_cursorIndexOfSpec);
                }
                _item.spec = _tmpSpec;
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.status = _tmpStatus;
                final int _tmpLockCount;
                _tmpLockCount = _cursor.getInt(_cursorIndexOfLockCount);
                _item.lockCount = _tmpLockCount;
                final int _tmpSyncStatus;
                _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                _item.syncStatus = _tmpSyncStatus;
                // modify_time is read as text, NULL kept as null, and then passed through
                // TimestampConverter. The field's value depends on that converter.
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                }
                // The converter is called on every row, including rows where _tmp is null.
                _item.modifyTime = TimestampConverter.fromTimestamp(_tmp);
                final int _tmpCabinet;
                _tmpCabinet = _cursor.getInt(_cursorIndexOfCabinet);
                _item.cabinet = _tmpCabinet;
                final int _tmpDoorNo;
                _tmpDoorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                _item.doorNo = _tmpDoorNo;
                final int _tmpFloorNo;
                _tmpFloorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                _item.floorNo = _tmpFloorNo;
                final int _tmpCapacity;
                _tmpCapacity = _cursor.getInt(_cursorIndexOfCapacity);
                _item.capacity = _tmpCapacity;
                final int _tmpDetectorType;
                _tmpDetectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                _item.detectorType = _tmpDetectorType;
                final int _tmpDetectorStatus;
                _tmpDetectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                _item.detectorStatus = _tmpDetectorStatus;
                final int _tmpHeatTime;
                _tmpHeatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                _item.heatTime = _tmpHeatTime;
                // err_code is mapped as text, matching the text literal in the WHERE clause. Rows that
                // reach this point have a non-NULL err_code other than '255'.
                final String _tmpErrcode;
                if (_cursor.isNull(_cursorIndexOfErrcode)) {
                    _tmpErrcode = null;
                } else {
                    _tmpErrcode = _cursor.getString(_cursorIndexOfErrcode);
                }
                _item.errcode = _tmpErrcode;
                final String _tmpAlias;
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _tmpAlias = null;
                } else {
                    _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                }
                _item.alias = _tmpAlias;
                final String _tmpQrUrl;
                if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                    _tmpQrUrl = null;
                } else {
                    _tmpQrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                }
                _item.qrUrl = _tmpQrUrl;
                final String _tmpAdvertUrl;
                if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                    _tmpAdvertUrl = null;
                } else {
                    _tmpAdvertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                }
                _item.advertUrl = _tmpAdvertUrl;
                final String _tmpKeys;
                if (_cursor.isNull(_cursorIndexOfKeys)) {
                    _tmpKeys = null;
                } else {
                    _tmpKeys = _cursor.getString(_cursorIndexOfKeys);
                }
                _item.keys = _tmpKeys;
                final String _tmpFlag;
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _tmpFlag = null;
                } else {
                    _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
                }
                _item.flag = _tmpFlag;
                // stock is an integer column, unlike commodity_price, which is kept as text with its NULL
                // preserved.
                final int _tmpStock;
                _tmpStock = _cursor.getInt(_cursorIndexOfStock);
                _item.stock = _tmpStock;
                final String _tmpCommodityPrice;
                if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                    _tmpCommodityPrice = null;
                } else {
                    _tmpCommodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                }
                _item.commodityPrice = _tmpCommodityPrice;
                final String _tmpExtensionFieldOne;
                if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                    _tmpExtensionFieldOne = null;
                } else {
                    _tmpExtensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                }
                _item.extensionFieldOne = _tmpExtensionFieldOne;
                final String _tmpExtensionFieldTwo;
                if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                    _tmpExtensionFieldTwo = null;
                } else {
                    _tmpExtensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                }
                _item.extensionFieldTwo = _tmpExtensionFieldTwo;
                // Rows are added in cursor order, so the list keeps the slot_id ordering from the SQL.
                _result.add(_item);
            }
        } finally {
            // The cursor is closed before the statement is released. _statement must not be used after
            // release.
            _cursor.close();
            _statement.release();
        }
        // This runs only after the finally block completes normally. If the query or any column lookup
        // throws, LogPoint never sees this join point.
        LogPoint.aspectOf().afterOp(_point);
        return _result;
    }

    @Override
    public List<Slot> getSlotListAvailableNotHide() {
        // The join point is built before the query, with this as both the executing object and the
        // target, the same way as in getSlotListAvailable.
        final JoinPoint _point = Factory.makeJP(getSlotListAvailableNotHidePoint, this, this);
        // Same err_code rule as getSlotListAvailable. status < 200 also drops rows whose status is 200
        // or more, or NULL. A slot with status 199 is returned; one with status 200 is not.
        final String _sql = "select * from slot where err_code <> '255' and status < 200 order by slot_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<Slot> _result;
        try {
            // Same column list as getSlotListAvailable. A column added to Slot must be added in both
            // methods.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
            final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
            final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
            final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
            final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
            final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
            final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
            final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
            final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
            final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
            final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
            final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
            final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
            final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
            final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
            final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
            final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
            // A filter that matches nothing gives an empty list, never null.
            _result = new ArrayList<Slot>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Slot _item;
                _item = new Slot();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpCommoditySku;
                if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                    _tmpCommoditySku = null;
                } else {
                    _tmpCommoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                }
                _item.commoditySku = _tmpCommoditySku;
                final int _tmpSlotId;
                _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
                _item.slotId = _tmpSlotId;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.type = _tmpType;
                final int _tmpAddressType;
                _tmpAddressType = _cursor.getInt(_cursorIndexOfAddressType);
                _item.addressType = _tmpAddressType;
                final int _tmpDiscountType;
                _tmpDiscountType = _cursor.getInt(_cursorIndexOfDiscountType);
                _item.discountType = _tmpDiscountType;
                final int _tmpAssociationId;
                _tmpAssociationId = _cursor.getInt(_cursorIndexOfAssociationId);
                _item.associationId = _tmpAssociationId;
                final String _tmpSpec;
                if (_cursor.isNull(_cursorIndexOfSpec)) {
                    _tmpSpec = null;
                } else {
                    _tmpSpec = _cursor.getString(_cursorIndexOfSpec);
                }
                _item.spec = _tmpSpec;
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.status = _tmpStatus;
                final int _tmpLockCount;
                _tmpLockCount = _cursor.getInt(_cursorIndexOfLockCount);
                _item.lockCount = _tmpLockCount;
                final int _tmpSyncStatus;
                _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                _item.syncStatus = _tmpSyncStatus;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                }
                // Same TimestampConverter path as getSlotListAvailable, including for null modify_time.
                _item.modifyTime = TimestampConverter.fromTimestamp(_tmp);
                final int _tmpCabinet;
                _tmpCabinet = _cursor.getInt(_cursorIndexOfCabinet);
                _item.cabinet = _tmpCabinet;
                final int _tmpDoorNo;
                _tmpDoorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                _item.doorNo = _tmpDoorNo;
                final int _tmpFloorNo;
                _tmpFloorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                _item.floorNo = _tmpFloorNo;
                final int _tmpCapacity;
                _tmpCapacity = _cursor.getInt(_cursorIndexOfCapacity);
                _item.capacity = _tmpCapacity;
                final int _tmpDetectorType;
                _tmpDetectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                _item.detectorType = _tmpDetectorType;
                final int _tmpDetectorStatus;
                _tmpDetectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                _item.detectorStatus = _tmpDetectorStatus;
                final int _tmpHeatTime;
                _tmpHeatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                _item.heatTime = _tmpHeatTime;
                final String _tmpErrcode;
                if (_cursor.isNull(_cursorIndexOfErrcode)) {
                    _tmpErrcode = null;
                } else {
                    _tmpErrcode = _cursor.getString(_cursorIndexOfErrcode);
                }
                _item.errcode = _tmpErrcode;
                final String _tmpAlias;
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _tmpAlias = null;
                } else {
                    _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                }
                _item.alias = _tmpAlias;
                final String _tmpQrUrl;
                if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                    _tmpQrUrl = null;
                } else {
                    _tmpQrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                }
                _item.qrUrl = _tmpQrUrl;
                final String _tmpAdvertUrl;
                if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                    _tmpAdvertUrl = null;
                } else {
                    _tmpAdvertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                }
                _item.advertUrl = _tmpAdvertUrl;
                final String _tmpKeys;
                if (_cursor.isNull(_cursorIndexOfKeys)) {
                    _tmpKeys = null;
                } else {
                    _tmpKeys = _cursor.getString(_cursorIndexOfKeys);
                }
                _item.keys = _tmpKeys;
                final String _tmpFlag;
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _tmpFlag = null;
                } else {
                    _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
                }
                _item.flag = _tmpFlag;
                final int _tmpStock;
                _tmpStock = _cursor.getInt(_cursorIndexOfStock);
                _item.stock = _tmpStock;
                final String _tmpCommodityPrice;
                if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                    _tmpCommodityPrice = null;
                } else {
                    _tmpCommodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                }
                _item.commodityPrice = _tmpCommodityPrice;
                final String _tmpExtensionFieldOne;
                if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                    _tmpExtensionFieldOne = null;
                } else {
                    _tmpExtensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                }
                _item.extensionFieldOne = _tmpExtensionFieldOne;
                final String _tmpExtensionFieldTwo;
                if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                    _tmpExtensionFieldTwo = null;
                } else {
                    _tmpExtensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                }
                _item.extensionFieldTwo = _tmpExtensionFieldTwo;
                _result.add(_item);
            }
        } finally {
            // The cursor is closed and the statement released even when mapping throws.
            _cursor.close();
            _statement.release();
        }
        // As in getSlotListAvailable, logging is skipped when the read throws, and runs only after the
        // cursor is closed.
        LogPoint.aspectOf().afterOp(_point);
        return _result;
    }

    /**
     * Reads slot rows through Room. Each query builds a join point from its argument and passes it to
     * LogPoint after the rows are read.
     */
    private static JoinPoint.StaticPart ajc$tjp_21;

    // The join point is only reported once the query has returned normally.
    @Override
    public List<Slot> getSlotListByStatus(int status) {
        // The join point is built before the query runs and holds the boxed status. It is created even
        // if the query later throws.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_21, this, this, Conversions.intObject(status));
        // Rows come back ordered by slot_id. Rows that share a slot_id have no defined order among
        // themselves.
        final String _sql = "select * from slot where status = ? order by slot_id";
        // The statement comes from a shared pool and is sized for exactly one bound argument. It must
        // reach release() in the finally block, or it never goes back to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // SQLite bind positions start at 1, not 0.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, status);
        // Room throws here if the calling thread is inside a coroutine transaction, because a blocking
        // query there could deadlock.
        __db.assertNotSuspendingTransaction();
        // The cursor is not copied (false) and the query cannot be cancelled (null signal).
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<Slot> _result;
        try {
            // Columns are looked up by name, so the order of columns in "select *" does not matter. A
            // column missing from the table throws IllegalArgumentException before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
            final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
            final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
            final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
            final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
            final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
            final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
            final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
            final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
            final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
            final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
            final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
            final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
            final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
            final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
            final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
            final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
            // The list is sized from the row count. A status with no rows gives an empty list, never
            // null.
            _result = new ArrayList<Slot>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Slot _item;
                _item = new Slot();
                // Integer columns are read without a null check. A NULL here comes back as whatever the
                // cursor returns for it, which is 0 for an SQLite cursor.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                // Text columns are null-checked, so a NULL column stays a null field.
                if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                    _item.commoditySku = null;
                } else {
                    _item.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                }
                _item.slotId = _cursor.getInt(_cursorIndexOfSlotId);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.addressType = _cursor.getInt(_cursorIndexOfAddressType);
                _item.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
                _item.associationId = _cursor.getInt(_cursorIndexOfAssociationId);
                if (_cursor.isNull(_cursorIndexOfSpec)) {
                    _item.spec = null;
                } else {
                    _item.spec = _cursor.getString(_cursorIndexOfSpec);
                }
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.lockCount = _cursor.getInt(_cursorIndexOfLockCount);
                _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                // modify_time is stored as text and handed to TimestampConverter as is, including null
                // when the column is NULL.
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                }
                _item.modifyTime = TimestampConverter.fromTimestamp(_tmp);
                _item.cabinet = _cursor.getInt(_cursorIndexOfCabinet);
                _item.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                _item.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                _item.capacity = _cursor.getInt(_cursorIndexOfCapacity);
                _item.detectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                _item.detectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                _item.heatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                if (_cursor.isNull(_cursorIndexOfErrcode)) {
                    _item.errcode = null;
                } else {
                    _item.errcode = _cursor.getString(_cursorIndexOfErrcode);
                }
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _item.alias = null;
                } else {
                    _item.alias = _cursor.getString(_cursorIndexOfAlias);
                }
                if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                    _item.qrUrl = null;
                } else {
                    _item.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                }
                if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                    _item.advertUrl = null;
                } else {
                    _item.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                }
                if (_cursor.isNull(_cursorIndexOfKeys)) {
                    _item.keys = null;
                } else {
                    _item.keys = _cursor.getString(_cursorIndexOfKeys);
                }
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _item.flag = null;
                } else {
                    _item.flag = _cursor.getString(_cursorIndexOfFlag);
                }
                _item.stock = _cursor.getInt(_cursorIndexOfStock);
                if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                    _item.commodityPrice = null;
                } else {
                    _item.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                    _item.extensionFieldOne = null;
                } else {
                    _item.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                    _item.extensionFieldTwo = null;
                } else {
                    _item.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                }
                _result.add(_item);
            }
        } finally {
            // The cursor is closed before the statement goes back to the pool. Both steps run even when
            // reading a row throws.
            _cursor.close();
            _statement.release();
        }
        // This sits outside the finally block, so it runs only after the cursor is closed and every
        // row has been mapped.
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    private static JoinPoint.StaticPart ajc$tjp_22;

    // Same mapping as getSlotListByStatus, filtered on door_no. A door number can match several
    // slots, so this returns a list ordered by slot_id. It is empty when nothing matches.
    @Override
    public List<Slot> getSlotByDoorNo(int doorNo) {
        // Built before the query and holds the boxed doorNo. It is created even if the query later
        // throws.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_22, this, this, Conversions.intObject(doorNo));
        final String _sql = "select * from slot where door_no = ? order by slot_id";
        // Pooled statement sized for one argument. It must be released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, doorNo);
        // Throws if the calling thread is inside a coroutine transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<Slot> _result;
        try {
            // Name-based lookups. A missing column throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
            final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
            final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
            final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
            final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
            final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
            final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
            final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
            final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
            final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
            final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
            final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
            final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
            final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
            final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
            final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
            final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
            _result = new ArrayList<Slot>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Slot _item;
                _item = new Slot();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                    _item.commoditySku = null;
                } else {
                    _item.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                }
                _item.slotId = _cursor.getInt(_cursorIndexOfSlotId);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.addressType = _cursor.getInt(_cursorIndexOfAddressType);
                _item.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
                _item.associationId = _cursor.getInt(_cursorIndexOfAssociationId);
                if (_cursor.isNull(_cursorIndexOfSpec)) {
                    _item.spec = null;
                } else {
                    _item.spec = _cursor.getString(_cursorIndexOfSpec);
                }
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.lockCount = _cursor.getInt(_cursorIndexOfLockCount);
                _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                // modify_time goes to TimestampConverter as text, or as null when the column is NULL.
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                }
                _item.modifyTime = TimestampConverter.fromTimestamp(_tmp);
                _item.cabinet = _cursor.getInt(_cursorIndexOfCabinet);
                _item.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                _item.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                _item.capacity = _cursor.getInt(_cursorIndexOfCapacity);
                _item.detectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                _item.detectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                _item.heatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                if (_cursor.isNull(_cursorIndexOfErrcode)) {
                    _item.errcode = null;
                } else {
                    _item.errcode = _cursor.getString(_cursorIndexOfErrcode);
                }
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _item.alias = null;
                } else {
                    _item.alias = _cursor.getString(_cursorIndexOfAlias);
                }
                if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                    _item.qrUrl = null;
                } else {
                    _item.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                }
                if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                    _item.advertUrl = null;
                } else {
                    _item.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                }
                if (_cursor.isNull(_cursorIndexOfKeys)) {
                    _item.keys = null;
                } else {
                    _item.keys = _cursor.getString(_cursorIndexOfKeys);
                }
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _item.flag = null;
                } else {
                    _item.flag = _cursor.getString(_cursorIndexOfFlag);
                }
                _item.stock = _cursor.getInt(_cursorIndexOfStock);
                if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                    _item.commodityPrice = null;
                } else {
                    _item.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                    _item.extensionFieldOne = null;
                } else {
                    _item.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                    _item.extensionFieldTwo = null;
                } else {
                    _item.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                }
                _result.add(_item);
            }
        } finally {
            // Closed before release, and both run even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
        // Skipped if anything above throws, so the join point is reported only for queries that
        // returned normally.
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * Room DAO for the slot table. Every query builds its AspectJ join point first and reports it to
     * LogPoint only after the rows are mapped and the cursor is closed.
     */
    /**
     * Join point static part used only by getSlotGroupBySkuAndDiscountType. Pairing it with the
     * other method would log the wrong operation.
     */
    private static JoinPoint.StaticPart ajc$tjp_23;
    /**
     * Join point static part used only by getSlotGroupBySkuAndCommodityPrice.
     */
    private static JoinPoint.StaticPart ajc$tjp_24;

    /**
     * Returns one Slot per distinct commodity_sku and discount_type pair, among slots whose
     * err_code is not '255' and whose status is below 200. The list is ordered by slot_id and is
     * empty, never null, when nothing matches.
     */
    @Override
    public List<Slot> getSlotGroupBySkuAndDiscountType() {
        // The join point is created before any database work, so it describes the call even if the
        // query later throws.
        JoinPoint thisJoinPoint = Factory.makeJP(ajc$tjp_23, this, this);
        // The query binds no arguments, hence the 0. A NULL err_code also fails "<> '255'",
        // because the comparison yields NULL, so such slots are left out. With select * and GROUP
        // BY, SQLite takes the non-grouped columns of each group from one of its rows, not a
        // chosen one.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from slot where err_code <> '255' and status < 200  group by commodity_sku,discount_type order by slot_id", 0);
        // Room refuses this blocking query while a suspending transaction is active on the
        // database.
        this.__db.assertNotSuspendingTransaction();
        // The cursor is not copied into memory and cannot be cancelled, so it stays open until the
        // finally block.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        List<Slot> _result;
        try {
            // Column positions are looked up once, before the loop. A renamed or missing column
            // throws here, and the finally block still closes the cursor and releases the
            // statement.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
            int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
            int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
            int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
            int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
            int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
            int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
            int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
            int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
            int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
            int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
            int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
            int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
            int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
            int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
            int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
            int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
            int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
            int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
            int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
            int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
            // The list is sized to the row count, which is already the count after grouping.
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Slot _item = new Slot();
                // Int columns are read without a null check. Only the String fields below keep a
                // database NULL as null.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                    _item.commoditySku = null;
                } else {
                    _item.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                }
                _item.slotId = _cursor.getInt(_cursorIndexOfSlotId);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.addressType = _cursor.getInt(_cursorIndexOfAddressType);
                _item.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
                _item.associationId = _cursor.getInt(_cursorIndexOfAssociationId);
                if (_cursor.isNull(_cursorIndexOfSpec)) {
                    _item.spec = null;
                } else {
                    _item.spec = _cursor.getString(_cursorIndexOfSpec);
                }
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.lockCount = _cursor.getInt(_cursorIndexOfLockCount);
                _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                // A NULL modify_time is passed to the converter as null, not read as a string.
                _item.modifyTime = TimestampConverter.fromTimestamp(_cursor.isNull(_cursorIndexOfModifyTime) ? null : _cursor.getString(_cursorIndexOfModifyTime));
                _item.cabinet = _cursor.getInt(_cursorIndexOfCabinet);
                _item.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                _item.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                _item.capacity = _cursor.getInt(_cursorIndexOfCapacity);
                _item.detectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                _item.detectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                _item.heatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                if (_cursor.isNull(_cursorIndexOfErrcode)) {
                    _item.errcode = null;
                } else {
                    _item.errcode = _cursor.getString(_cursorIndexOfErrcode);
                }
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _item.alias = null;
                } else {
                    _item.alias = _cursor.getString(_cursorIndexOfAlias);
                }
                if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                    _item.qrUrl = null;
                } else {
                    _item.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                }
                if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                    _item.advertUrl = null;
                } else {
                    _item.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                }
                if (_cursor.isNull(_cursorIndexOfKeys)) {
                    _item.keys = null;
                } else {
                    _item.keys = _cursor.getString(_cursorIndexOfKeys);
                }
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _item.flag = null;
                } else {
                    _item.flag = _cursor.getString(_cursorIndexOfFlag);
                }
                _item.stock = _cursor.getInt(_cursorIndexOfStock);
                if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                    _item.commodityPrice = null;
                } else {
                    _item.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                    _item.extensionFieldOne = null;
                } else {
                    _item.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                    _item.extensionFieldTwo = null;
                } else {
                    _item.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                }
                _result.add(_item);
            }
        } finally {
            // The cursor is closed before the statement is released. Both run on success and on
            // failure.
            _cursor.close();
            // The statement goes back to Room's shared pool and must not be touched after this.
            _statement.release();
        }
        // Reached only on a normal return. A query or mapping exception skips this log call.
        LogPoint.aspectOf().afterOp(thisJoinPoint);
        return _result;
    }

    /**
     * Same filter, ordering and mapping as getSlotGroupBySkuAndDiscountType, but grouped by
     * commodity_sku and commodity_price. Slots with a NULL commodity_price for the same sku fall
     * into one group, because GROUP BY treats NULLs as equal.
     */
    @Override
    public List<Slot> getSlotGroupBySkuAndCommodityPrice() {
        JoinPoint thisJoinPoint = Factory.makeJP(ajc$tjp_24, this, this);
        // Only the GROUP BY differs from the discount-type query. Keep the WHERE clause in step if
        // either one changes.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from slot where err_code <> '255' and status < 200 group by commodity_sku,commodity_price order by slot_id", 0);
        this.__db.assertNotSuspendingTransaction();
        // The cursor is not copied into memory and cannot be cancelled, so it must be closed in
        // the finally block below.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        List<Slot> _result;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
            int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
            int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
            int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
            int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
            int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
            int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
            int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
            int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
            int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
            int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
            int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
            int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
            int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
            int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
            int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
            int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
            int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
            int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
            int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
            int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
            // Sized to the number of grouped rows. With no match, this stays an empty list.
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Slot _item = new Slot();
                // Int columns are read without a null check. The String fields keep a database
                // NULL as null.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                    _item.commoditySku = null;
                } else {
                    _item.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                }
                _item.slotId = _cursor.getInt(_cursorIndexOfSlotId);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.addressType = _cursor.getInt(_cursorIndexOfAddressType);
                _item.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
                _item.associationId = _cursor.getInt(_cursorIndexOfAssociationId);
                if (_cursor.isNull(_cursorIndexOfSpec)) {
                    _item.spec = null;
                } else {
                    _item.spec = _cursor.getString(_cursorIndexOfSpec);
                }
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.lockCount = _cursor.getInt(_cursorIndexOfLockCount);
                _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                // A NULL modify_time reaches the converter as null.
                _item.modifyTime = TimestampConverter.fromTimestamp(_cursor.isNull(_cursorIndexOfModifyTime) ? null : _cursor.getString(_cursorIndexOfModifyTime));
                _item.cabinet = _cursor.getInt(_cursorIndexOfCabinet);
                _item.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                _item.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                _item.capacity = _cursor.getInt(_cursorIndexOfCapacity);
                _item.detectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                _item.detectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                _item.heatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                if (_cursor.isNull(_cursorIndexOfErrcode)) {
                    _item.errcode = null;
                } else {
                    _item.errcode = _cursor.getString(_cursorIndexOfErrcode);
                }
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _item.alias = null;
                } else {
                    _item.alias = _cursor.getString(_cursorIndexOfAlias);
                }
                if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                    _item.qrUrl = null;
                } else {
                    _item.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                }
                if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                    _item.advertUrl = null;
                } else {
                    _item.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                }
                if (_cursor.isNull(_cursorIndexOfKeys)) {
                    _item.keys = null;
                } else {
                    _item.keys = _cursor.getString(_cursorIndexOfKeys);
                }
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _item.flag = null;
                } else {
                    _item.flag = _cursor.getString(_cursorIndexOfFlag);
                }
                _item.stock = _cursor.getInt(_cursorIndexOfStock);
                if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                    _item.commodityPrice = null;
                } else {
                    _item.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                    _item.extensionFieldOne = null;
                } else {
                    _item.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                    _item.extensionFieldTwo = null;
                } else {
                    _item.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                }
                _result.add(_item);
            }
        } finally {
            // Closing the cursor and releasing the pooled statement run even when mapping throws.
            _cursor.close();
            _statement.release();
        }
        // Logged only after a successful read. An exception skips it.
        LogPoint.aspectOf().afterOp(thisJoinPoint);
        return _result;
    }

    /**
     * Reads rows of the slot table into Slot objects. Both queries map every column the same way, so a
     * column added to or renamed in Slot must be changed in both methods, or the lookup by name below
     * throws at run time.
     */
    @Override
    public List<Slot> getSlotByCommoditySkuOrderBySlotId(String commodity_sku) {
        // With a null SKU the bound NULL makes "commodity_sku = ?" false for every row in SQL, so null
        // gives an empty list rather than the rows whose SKU is NULL. Rows come back in ascending
        // slot_id order.
        final String _sql = "select * from slot where commodity_sku = ? order by slot_id";
        // The argument count passed here must equal the number of "?" placeholders in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // SQLite bind positions start at 1, not 0.
        int _argIndex = 1;
        if (commodity_sku == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, commodity_sku);
        }
        // This method blocks, so it must not run inside a transaction that suspends a coroutine; this
        // check fails fast if it does.
        __db.assertNotSuspendingTransaction();
        // The false and null arguments mean the cursor is not copied and the query cannot be
        // cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column is found by name, not by position, so the order of columns in the table does
            // not matter. A missing column throws an IllegalArgumentException before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
            final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
            final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
            final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
            final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
            final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
            final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
            final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
            final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
            final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
            final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
            final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
            final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
            final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
            final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
            final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
            final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
            // The list is sized to the row count up front. A query that matches nothing returns an empty
            // list, never null.
            final List<Slot> _result = new ArrayList<Slot>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Slot _item;
                _item = new Slot();
                // Integer columns are read without an isNull check, so a NULL stored there does not reach
                // the field as null.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                // Text columns keep NULL as a Java null instead of turning it into an empty string.
                if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                    _item.commoditySku = null;
                } else {
                    _item.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                }
                _item.slotId = _cursor.getInt(_cursorIndexOfSlotId);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.addressType = _cursor.getInt(_cursorIndexOfAddressType);
                _item.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
                _item.associationId = _cursor.getInt(_cursorIndexOfAssociationId);
                if (_cursor.isNull(_cursorIndexOfSpec)) {
                    _item.spec = null;
                } else {
                    _item.spec = _cursor.getString(_cursorIndexOfSpec);
                }
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.lockCount = _cursor.getInt(_cursorIndexOfLockCount);
                _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                // The time is read as stored text and handed to the converter, which builds the field
                // value. A NULL column passes null to the converter.
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                }
                _item.modifyTime = TimestampConverter.fromTimestamp(_tmp);
                _item.cabinet = _cursor.getInt(_cursorIndexOfCabinet);
                _item.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                _item.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                _item.capacity = _cursor.getInt(_cursorIndexOfCapacity);
                _item.detectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                _item.detectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                _item.heatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                if (_cursor.isNull(_cursorIndexOfErrcode)) {
                    _item.errcode = null;
                } else {
                    _item.errcode = _cursor.getString(_cursorIndexOfErrcode);
                }
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _item.alias = null;
                } else {
                    _item.alias = _cursor.getString(_cursorIndexOfAlias);
                }
                if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                    _item.qrUrl = null;
                } else {
                    _item.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                }
                if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                    _item.advertUrl = null;
                } else {
                    _item.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                }
                if (_cursor.isNull(_cursorIndexOfKeys)) {
                    _item.keys = null;
                } else {
                    _item.keys = _cursor.getString(_cursorIndexOfKeys);
                }
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _item.flag = null;
                } else {
                    _item.flag = _cursor.getString(_cursorIndexOfFlag);
                }
                _item.stock = _cursor.getInt(_cursorIndexOfStock);
                if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                    _item.commodityPrice = null;
                } else {
                    _item.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                    _item.extensionFieldOne = null;
                } else {
                    _item.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                    _item.extensionFieldTwo = null;
                } else {
                    _item.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released on every path, including when a column
            // lookup throws. After release the statement returns to a shared pool, so it must not be
            // used again.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Slot> getSlotWithKeys() {
        // "keys not null" is SQLite shorthand for "keys IS NOT NULL", so every Slot returned has a
        // non-null keys value. Rows are in ascending slot_id order.
        final String _sql = "select * from slot where keys not null order by slot_id";
        // There are no placeholders here, so the argument count is 0 and nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // This is the same blocking-call guard as in the lookup by SKU.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The column lookup works the same way as in the lookup by SKU. Keep both lists of columns
            // in step with each other.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
            final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
            final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
            final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
            final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
            final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
            final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
            final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
            final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
            final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
            final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
            final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
            final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
            final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
            final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
            final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
            final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
            // An empty table, or one with no keyed rows, gives an empty list.
            final List<Slot> _result = new ArrayList<Slot>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Slot _item;
                _item = new Slot();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                    _item.commoditySku = null;
                } else {
                    _item.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                }
                _item.slotId = _cursor.getInt(_cursorIndexOfSlotId);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.addressType = _cursor.getInt(_cursorIndexOfAddressType);
                _item.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
                _item.associationId = _cursor.getInt(_cursorIndexOfAssociationId);
                if (_cursor.isNull(_cursorIndexOfSpec)) {
                    _item.spec = null;
                } else {
                    _item.spec = _cursor.getString(_cursorIndexOfSpec);
                }
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.lockCount = _cursor.getInt(_cursorIndexOfLockCount);
                _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                // The converter receives the stored text, or null when the column is NULL.
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                }
                _item.modifyTime = TimestampConverter.fromTimestamp(_tmp);
                _item.cabinet = _cursor.getInt(_cursorIndexOfCabinet);
                _item.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                _item.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                _item.capacity = _cursor.getInt(_cursorIndexOfCapacity);
                _item.detectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                _item.detectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                _item.heatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                if (_cursor.isNull(_cursorIndexOfErrcode)) {
                    _item.errcode = null;
                } else {
                    _item.errcode = _cursor.getString(_cursorIndexOfErrcode);
                }
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _item.alias = null;
                } else {
                    _item.alias = _cursor.getString(_cursorIndexOfAlias);
                }
                if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                    _item.qrUrl = null;
                } else {
                    _item.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                }
                if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                    _item.advertUrl = null;
                } else {
                    _item.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                }
                if (_cursor.isNull(_cursorIndexOfKeys)) {
                    _item.keys = null;
                } else {
                    _item.keys = _cursor.getString(_cursorIndexOfKeys);
                }
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _item.flag = null;
                } else {
                    _item.flag = _cursor.getString(_cursorIndexOfFlag);
                }
                _item.stock = _cursor.getInt(_cursorIndexOfStock);
                if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                    _item.commodityPrice = null;
                } else {
                    _item.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                    _item.extensionFieldOne = null;
                } else {
                    _item.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                    _item.extensionFieldTwo = null;
                } else {
                    _item.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is always closed and the pooled statement released, even if the mapping above
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Room DAO for the slot table. Each query runs on the caller's thread, and LogPoint.afterOp is
     * called only after a query has completed.
     */
    private static JoinPoint.StaticPart getSlotContainsKeyJp;

    private static JoinPoint.StaticPart getSlotListOpenedJp;


    @Override
    public List<Slot> getSlotContainsKey(final String key) {
        // Captures this call and its key for LogPoint before the query runs.
        final JoinPoint _jpThis = Factory.makeJP(getSlotContainsKeyJp, this, this, key);
        // Substring match on keys: a key of "a" matches "xay". A null key makes the whole pattern
        // NULL, so no row matches and the list is empty. An empty key matches every row whose keys is
        // not NULL. Any % or _ inside the key act as wildcards, and SQLite LIKE ignores ASCII case by
        // default.
        final String _sql = "select * from slot where keys like '%' || ? || '%' order by slot_id";
        // One bound argument for the single placeholder. The statement comes from Room's shared pool
        // and must be released, which the finally below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        // Throws if called from within a suspending transaction; this method runs the query
        // synchronously on the calling thread.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<Slot> _result;
        try {
            // Each lookup throws if the result has no column of that name, so a renamed column fails
            // before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
            final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
            final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
            final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
            final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
            final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
            final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
            final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
            final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
            final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
            final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
            final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
            final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
            final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
            final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
            final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
            final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
            // Sized from the row count; no matching rows gives an empty list, never null.
            _result = new ArrayList<Slot>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Slot _item;
                _item = new Slot();
                final int _tmpId;
                // A NULL in any int column reads as 0; only the String and Date fields can hold null.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpCommoditySku;
                if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                    _tmpCommoditySku = null;
                } else {
                    _tmpCommoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                }
                _item.commoditySku = _tmpCommoditySku;
                final int _tmpSlotId;
                _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
                _item.slotId = _tmpSlotId;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.type = _tmpType;
                final int _tmpAddressType;
                _tmpAddressType = _cursor.getInt(_cursorIndexOfAddressType);
                _item.addressType = _tmpAddressType;
                final int _tmpDiscountType;
                _tmpDiscountType = _cursor.getInt(_cursorIndexOfDiscountType);
                _item.discountType = _tmpDiscountType;
                final int _tmpAssociationId;
                _tmpAssociationId = _cursor.getInt(_cursorIndexOfAssociationId);
                _item.associationId = _tmpAssociationId;
                final String _tmpSpec;
                if (_cursor.isNull(_cursorIndexOfSpec)) {
                    _tmpSpec = null;
                } else {
                    _tmpSpec = _cursor.getString(_cursorIndexOfSpec);
                }
                _item.spec = _tmpSpec;
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.status = _tmpStatus;
                final int _tmpLockCount;
                _tmpLockCount = _cursor.getInt(_cursorIndexOfLockCount);
                _item.lockCount = _tmpLockCount;
                final int _tmpSyncStatus;
                _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                _item.syncStatus = _tmpSyncStatus;
                final Date _tmpModifyTime;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                }
                // modify_time is stored as text and turned into a Date here.
                _tmpModifyTime = TimestampConverter.fromTimestamp(_tmp);
                _item.modifyTime = _tmpModifyTime;
                final int _tmpCabinet;
                _tmpCabinet = _cursor.getInt(_cursorIndexOfCabinet);
                _item.cabinet = _tmpCabinet;
                final int _tmpDoorNo;
                _tmpDoorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                _item.doorNo = _tmpDoorNo;
                final int _tmpFloorNo;
                _tmpFloorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                _item.floorNo = _tmpFloorNo;
                final int _tmpCapacity;
                _tmpCapacity = _cursor.getInt(_cursorIndexOfCapacity);
                _item.capacity = _tmpCapacity;
                final int _tmpDetectorType;
                _tmpDetectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                _item.detectorType = _tmpDetectorType;
                final int _tmpDetectorStatus;
                _tmpDetectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                _item.detectorStatus = _tmpDetectorStatus;
                final int _tmpHeatTime;
                _tmpHeatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                _item.heatTime = _tmpHeatTime;
                final String _tmpErrcode;
                if (_cursor.isNull(_cursorIndexOfErrcode)) {
                    _tmpErrcode = null;
                } else {
                    _tmpErrcode = _cursor.getString(_cursorIndexOfErrcode);
                }
                _item.errcode = _tmpErrcode;
                final String _tmpAlias;
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _tmpAlias = null;
                } else {
                    _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                }
                _item.alias = _tmpAlias;
                final String _tmpQrUrl;
                if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                    _tmpQrUrl = null;
                } else {
                    _tmpQrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                }
                _item.qrUrl = _tmpQrUrl;
                final String _tmpAdvertUrl;
                if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                    _tmpAdvertUrl = null;
                } else {
                    _tmpAdvertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                }
                _item.advertUrl = _tmpAdvertUrl;
                final String _tmpKeys;
                if (_cursor.isNull(_cursorIndexOfKeys)) {
                    _tmpKeys = null;
                } else {
                    _tmpKeys = _cursor.getString(_cursorIndexOfKeys);
                }
                _item.keys = _tmpKeys;
                final String _tmpFlag;
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _tmpFlag = null;
                } else {
                    _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
                }
                _item.flag = _tmpFlag;
                final int _tmpStock;
                _tmpStock = _cursor.getInt(_cursorIndexOfStock);
                _item.stock = _tmpStock;
                final String _tmpCommodityPrice;
                if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                    _tmpCommodityPrice = null;
                } else {
                    _tmpCommodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                }
                _item.commodityPrice = _tmpCommodityPrice;
                final String _tmpExtensionFieldOne;
                if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                    _tmpExtensionFieldOne = null;
                } else {
                    _tmpExtensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                }
                _item.extensionFieldOne = _tmpExtensionFieldOne;
                final String _tmpExtensionFieldTwo;
                if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                    _tmpExtensionFieldTwo = null;
                } else {
                    _tmpExtensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                }
                _item.extensionFieldTwo = _tmpExtensionFieldTwo;
                _result.add(_item);
            }
        } finally {
            // Runs even when a column lookup or read throws, so the cursor is closed and the pooled
            // statement returned on every path.
            _cursor.close();
            _statement.release();
        }
        // Reached only when the query and mapping finish; an exception thrown above skips this call.
        LogPoint.aspectOf().afterOp(_jpThis);
        return _result;
    }

    @Override
    public List<SlotWithSlotExt> getSlotListOpened() {
        final JoinPoint _jpThis = Factory.makeJP(getSlotListOpenedJp, this, this);
        // Rows with a NULL err_code are dropped too, since NULL <> 255 is not true. Only slots that
        // have a slot_common_ext row with the same slot_id and a close_status of 1 are returned.
        final String _sql = "select * from slot as s inner join slot_common_ext as ext where s.slot_id == ext.slot_id and s.err_code <> 255 " +
                        "and ext.close_status = 1 order by slot_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The key pass, the relation fetch and the mapping pass run in one transaction, so all three
        // see the same rows. If mapping throws, setTransactionSuccessful is skipped and endTransaction
        // still ends the transaction.
        __db.beginTransaction();
        final List<SlotWithSlotExt> _result;
        try {
            // Passing true lets Room copy the rows into memory when needed, since this cursor is walked
            // twice.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
                final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
                final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
                final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
                final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
                final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
                final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
                final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
                final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
                final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
                final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
                final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
                final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
                final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
                final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
                final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
                final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
                final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
                final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
                final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
                final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
                final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
                final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
                // These look up the same names as the slot columns above, so each index equals the earlier
                // one for id, slot_id and modify_time, and the re-reads below store the values already
                // set.
                final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfSlotId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
                final int _cursorIndexOfModifyTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
                // Keyed by slot_id. Each distinct id is stored once with a null value, so joined rows that
                // share a slot id share one extension object.
                final LongSparseArray<SlotCommonExt> _collectionSlotCommonExt = new LongSparseArray<SlotCommonExt>();
                // First pass: collect the slot ids whose extension rows are to be loaded
                while (_cursor.moveToNext()) {
                    // NULL slot ids are never added as keys and give a null slotCommonExt below.
                    if (!_cursor.isNull(_cursorIndexOfSlotId)) {
                        final long _tmpKey;
                        _tmpKey = _cursor.getLong(_cursorIndexOfSlotId);
                        _collectionSlotCommonExt.put(_tmpKey, null);
                    }
                }
                // Rewinds to before the first row so the second loop sees every row again; without it
                // moveToNext would return false at once and the result would be empty.
                _cursor.moveToPosition(-1);
                // Called after the key pass and before the mapping pass, so every slot_id the rows need is
                // already a key when the mapping pass reads it.
                __fetchRelationshipslotCommonExtAscomYsDbEntitySlotCommonExt(_collectionSlotCommonExt);
                _result = new ArrayList<SlotWithSlotExt>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final SlotWithSlotExt _item;
                    final Slot _tmpSlot;
                    // A row whose columns are all null yields no slot
                    if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCommoditySku) && _cursor.isNull(_cursorIndexOfSlotId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfAddressType) && _cursor.isNull(_cursorIndexOfDiscountType) && _cursor.isNull(_cursorIndexOfAssociationId) && _cursor.isNull(_cursorIndexOfSpec) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfLockCount) && _cursor.isNull(_cursorIndexOfSyncStatus) && _cursor.isNull(_cursorIndexOfModifyTime) && _cursor.isNull(_cursorIndexOfCabinet) && _cursor.isNull(_cursorIndexOfDoorNo) && _cursor.isNull(_cursorIndexOfFloorNo) && _cursor.isNull(_cursorIndexOfCapacity) && _cursor.isNull(_cursorIndexOfDetectorType) && _cursor.isNull(_cursorIndexOfDetectorStatus) && _cursor.isNull(_cursorIndexOfHeatTime) && _cursor.isNull(_cursorIndexOfErrcode) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfQrUrl) && _cursor.isNull(_cursorIndexOfAdvertUrl) && _cursor.isNull(_cursorIndexOfKeys) && _cursor.isNull(_cursorIndexOfFlag) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfCommodityPrice) && _cursor.isNull(_cursorIndexOfExtensionFieldOne) && _cursor.isNull(_cursorIndexOfExtensionFieldTwo) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfSlotId_1) && _cursor.isNull(_cursorIndexOfModifyTime_1))) {
                        _tmpSlot = new Slot();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _tmpSlot.id = _tmpId;
                        final String _tmpCommoditySku;
                        if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                            _tmpCommoditySku = null;
                        } else {
                            _tmpCommoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                        }
                        _tmpSlot.commoditySku = _tmpCommoditySku;
                        final int _tmpSlotId;
                        _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
                        _tmpSlot.slotId = _tmpSlotId;
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        _tmpSlot.type = _tmpType;
                        final int _tmpAddressType;
                        _tmpAddressType = _cursor.getInt(_cursorIndexOfAddressType);
                        _tmpSlot.addressType = _tmpAddressType;
                        final int _tmpDiscountType;
                        _tmpDiscountType = _cursor.getInt(_cursorIndexOfDiscountType);
                        _tmpSlot.discountType = _tmpDiscountType;
                        final int _tmpAssociationId;
                        _tmpAssociationId = _cursor.getInt(_cursorIndexOfAssociationId);
                        _tmpSlot.associationId = _tmpAssociationId;
                        final String _tmpSpec;
                        if (_cursor.isNull(_cursorIndexOfSpec)) {
                            _tmpSpec = null;
                        } else {
                            _tmpSpec = _cursor.getString(_cursorIndexOfSpec);
                        }
                        _tmpSlot.spec = _tmpSpec;
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        _tmpSlot.status = _tmpStatus;
                        final int _tmpLockCount;
                        _tmpLockCount = _cursor.getInt(_cursorIndexOfLockCount);
                        _tmpSlot.lockCount = _tmpLockCount;
                        final int _tmpSyncStatus;
                        _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                        _tmpSlot.syncStatus = _tmpSyncStatus;
                        final Date _tmpModifyTime;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                        }
                        _tmpModifyTime = TimestampConverter.fromTimestamp(_tmp);
                        _tmpSlot.modifyTime = _tmpModifyTime;
                        final int _tmpCabinet;
                        _tmpCabinet = _cursor.getInt(_cursorIndexOfCabinet);
                        _tmpSlot.cabinet = _tmpCabinet;
                        final int _tmpDoorNo;
                        _tmpDoorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                        _tmpSlot.doorNo = _tmpDoorNo;
                        final int _tmpFloorNo;
                        _tmpFloorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                        _tmpSlot.floorNo = _tmpFloorNo;
                        final int _tmpCapacity;
                        _tmpCapacity = _cursor.getInt(_cursorIndexOfCapacity);
                        _tmpSlot.capacity = _tmpCapacity;
                        final int _tmpDetectorType;
                        _tmpDetectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                        _tmpSlot.detectorType = _tmpDetectorType;
                        final int _tmpDetectorStatus;
                        _tmpDetectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                        _tmpSlot.detectorStatus = _tmpDetectorStatus;
                        final int _tmpHeatTime;
                        _tmpHeatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                        _tmpSlot.heatTime = _tmpHeatTime;
                        final String _tmpErrcode;
                        if (_cursor.isNull(_cursorIndexOfErrcode)) {
                            _tmpErrcode = null;
                        } else {
                            _tmpErrcode = _cursor.getString(_cursorIndexOfErrcode);
                        }
                        _tmpSlot.errcode = _tmpErrcode;
                        final String _tmpAlias;
                        if (_cursor.isNull(_cursorIndexOfAlias)) {
                            _tmpAlias = null;
                        } else {
                            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                        }
                        _tmpSlot.alias = _tmpAlias;
                        final String _tmpQrUrl;
                        if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                            _tmpQrUrl = null;
                        } else {
                            _tmpQrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                        }
                        _tmpSlot.qrUrl = _tmpQrUrl;
                        final String _tmpAdvertUrl;
                        if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                            _tmpAdvertUrl = null;
                        } else {
                            _tmpAdvertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                        }
                        _tmpSlot.advertUrl = _tmpAdvertUrl;
                        final String _tmpKeys;
                        if (_cursor.isNull(_cursorIndexOfKeys)) {
                            _tmpKeys = null;
                        } else {
                            _tmpKeys = _cursor.getString(_cursorIndexOfKeys);
                        }
                        _tmpSlot.keys = _tmpKeys;
                        final String _tmpFlag;
                        if (_cursor.isNull(_cursorIndexOfFlag)) {
                            _tmpFlag = null;
                        } else {
                            _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
                        }
                        _tmpSlot.flag = _tmpFlag;
                        final int _tmpStock;
                        _tmpStock = _cursor.getInt(_cursorIndexOfStock);
                        _tmpSlot.stock = _tmpStock;
                        final String _tmpCommodityPrice;
                        if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                            _tmpCommodityPrice = null;
                        } else {
                            _tmpCommodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                        }
                        _tmpSlot.commodityPrice = _tmpCommodityPrice;
                        final String _tmpExtensionFieldOne;
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                            _tmpExtensionFieldOne = null;
                        } else {
                            _tmpExtensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                        }
                        _tmpSlot.extensionFieldOne = _tmpExtensionFieldOne;
                        final String _tmpExtensionFieldTwo;
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                            _tmpExtensionFieldTwo = null;
                        } else {
                            _tmpExtensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                        }
                        _tmpSlot.extensionFieldTwo = _tmpExtensionFieldTwo;
                        // The joined columns with the same names are read again into the slot
                        final int _tmpId_1;
                        _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
                        _tmpSlot.id = _tmpId_1;
                        final int _tmpSlotId_1;
                        _tmpSlotId_1 = _cursor.getInt(_cursorIndexOfSlotId_1);
                        _tmpSlot.slotId = _tmpSlotId_1;
                        final Date _tmpModifyTime_1;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfModifyTime_1)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfModifyTime_1);
                        }
                        _tmpModifyTime_1 = TimestampConverter.fromTimestamp(_tmp_1);
                        _tmpSlot.modifyTime = _tmpModifyTime_1;
                    }  else  {
                        _tmpSlot = null;
                    }
                    final SlotCommonExt _tmpSlotCommonExt;
                    if (!_cursor.isNull(_cursorIndexOfSlotId)) {
                        final long _tmpKey_1;
                        _tmpKey_1 = _cursor.getLong(_cursorIndexOfSlotId);
                        // get returns null for an id with no stored value, so slotCommonExt may be null even
                        // when the slot is not.
                        _tmpSlotCommonExt = _collectionSlotCommonExt.get(_tmpKey_1);
                    }  else  {
                        _tmpSlotCommonExt = null;
                    }
                    // One result entry is added per joined row, whether or not its slot or extension is
                    // null.
                    _item = new SlotWithSlotExt();
                    _item.slot = _tmpSlot;
                    _item.slotCommonExt = _tmpSlotCommonExt;
                    _result.add(_item);
                }
                __db.setTransactionSuccessful();
            } finally {
                // Closes the cursor and returns the statement before the outer finally ends the
                // transaction.
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
        // Runs after endTransaction, and only when nothing above threw.
        LogPoint.aspectOf().afterOp(_jpThis);
        return _result;
    }

    @Override
    public List<Slot> getSlotAvailableNotHideWhichIdMoreThan(int id) {
        // The status filter is strict, so a status of exactly 200 is left out. Under SQL rules, a NULL
        // err_code makes the <> test unknown, so such rows are dropped along with those equal to
        // '255'.
        final String _sql = "select * from slot where slot_id > ? and status < 200 and err_code <> '255' order by slot_id";
        // The second argument must equal the number of ? placeholders in the SQL; it is 1 here.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // SQLite bind positions start at 1, not 0.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Room requires this check before a blocking query: it throws if called inside a suspending
        // transaction instead of letting the query block.
        __db.assertNotSuspendingTransaction();
        // No cancellation signal is passed, so once started the query runs to completion.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each lookup throws if the column is absent. Because the query uses select *, renaming or
            // dropping a slot column fails here at read time, not at compile time.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
            final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
            final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
            final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
            final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
            final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
            final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
            final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
            final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
            final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
            final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
            final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
            final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
            final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
            final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
            final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
            final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
            // The capacity is sized from the row count so the list does not need to grow while rows are
            // added.
            final List<Slot> _result = new ArrayList<Slot>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Slot _item;
                _item = new Slot();
                // Integer columns are read without an isNull check, unlike the String columns, so their
                // fields never hold null.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                    _item.commoditySku = null;
                } else {
                    _item.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                }
                _item.slotId = _cursor.getInt(_cursorIndexOfSlotId);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.addressType = _cursor.getInt(_cursorIndexOfAddressType);
                _item.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
                _item.associationId = _cursor.getInt(_cursorIndexOfAssociationId);
                if (_cursor.isNull(_cursorIndexOfSpec)) {
                    _item.spec = null;
                } else {
                    _item.spec = _cursor.getString(_cursorIndexOfSpec);
                }
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.lockCount = _cursor.getInt(_cursorIndexOfLockCount);
                _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                // modify_time is stored as text and only becomes the field's type through
                // TimestampConverter; a NULL column passes null to the converter.
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                }
                _item.modifyTime = TimestampConverter.fromTimestamp(_tmp);
                _item.cabinet = _cursor.getInt(_cursorIndexOfCabinet);
                _item.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                _item.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                _item.capacity = _cursor.getInt(_cursorIndexOfCapacity);
                _item.detectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                _item.detectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                _item.heatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                // Given the SQL filter, rows reaching this point always have a non-null err_code other
                // than '255'. The null branch is kept to match the column mapping.
                if (_cursor.isNull(_cursorIndexOfErrcode)) {
                    _item.errcode = null;
                } else {
                    _item.errcode = _cursor.getString(_cursorIndexOfErrcode);
                }
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _item.alias = null;
                } else {
                    _item.alias = _cursor.getString(_cursorIndexOfAlias);
                }
                if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                    _item.qrUrl = null;
                } else {
                    _item.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                }
                if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                    _item.advertUrl = null;
                } else {
                    _item.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                }
                if (_cursor.isNull(_cursorIndexOfKeys)) {
                    _item.keys = null;
                } else {
                    _item.keys = _cursor.getString(_cursorIndexOfKeys);
                }
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _item.flag = null;
                } else {
                    _item.flag = _cursor.getString(_cursorIndexOfFlag);
                }
                _item.stock = _cursor.getInt(_cursorIndexOfStock);
                if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                    _item.commodityPrice = null;
                } else {
                    _item.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                    _item.extensionFieldOne = null;
                } else {
                    _item.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                    _item.extensionFieldTwo = null;
                } else {
                    _item.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // After release the statement belongs to the pool again and must not be bound or run.
            _statement.release();
        }
    }

    @Override
    public List<Slot> getSlotAvailableNotHideWithKey(String key) {
        // Same status and err_code filters as the id-based query, so both methods return the same set
        // of slots for matching rows.
        final String _sql = "select * from slot where keys = ? and status < 200 and err_code <> '255' order by slot_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key is bound as SQL NULL. Because keys = NULL is never true in SQL, a null key always
        // yields an empty list, even for rows whose keys is NULL.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        // As above, this throws when called from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
            final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
            final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
            final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
            final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
            final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
            final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
            final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
            final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
            final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
            final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
            final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
            final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
            final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
            final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
            final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
            final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
            final List<Slot> _result = new ArrayList<Slot>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Slot _item;
                _item = new Slot();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                    _item.commoditySku = null;
                } else {
                    _item.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                }
                _item.slotId = _cursor.getInt(_cursorIndexOfSlotId);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.addressType = _cursor.getInt(_cursorIndexOfAddressType);
                _item.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
                _item.associationId = _cursor.getInt(_cursorIndexOfAssociationId);
                if (_cursor.isNull(_cursorIndexOfSpec)) {
                    _item.spec = null;
                } else {
                    _item.spec = _cursor.getString(_cursorIndexOfSpec);
                }
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.lockCount = _cursor.getInt(_cursorIndexOfLockCount);
                _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                }
                _item.modifyTime = TimestampConverter.fromTimestamp(_tmp);
                _item.cabinet = _cursor.getInt(_cursorIndexOfCabinet);
                _item.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                _item.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                _item.capacity = _cursor.getInt(_cursorIndexOfCapacity);
                _item.detectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                _item.detectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                _item.heatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                // Given the SQL filter, err_code here is always non-null and never '255'.
                if (_cursor.isNull(_cursorIndexOfErrcode)) {
                    _item.errcode = null;
                } else {
                    _item.errcode = _cursor.getString(_cursorIndexOfErrcode);
                }
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _item.alias = null;
                } else {
                    _item.alias = _cursor.getString(_cursorIndexOfAlias);
                }
                if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                    _item.qrUrl = null;
                } else {
                    _item.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                }
                if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                    _item.advertUrl = null;
                } else {
                    _item.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                }
                if (_cursor.isNull(_cursorIndexOfKeys)) {
                    _item.keys = null;
                } else {
                    _item.keys = _cursor.getString(_cursorIndexOfKeys);
                }
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _item.flag = null;
                } else {
                    _item.flag = _cursor.getString(_cursorIndexOfFlag);
                }
                _item.stock = _cursor.getInt(_cursorIndexOfStock);
                if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                    _item.commodityPrice = null;
                } else {
                    _item.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                    _item.extensionFieldOne = null;
                } else {
                    _item.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                    _item.extensionFieldTwo = null;
                } else {
                    _item.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /*
     * Room implementation of SlotDao. Each query method builds its statement,
     * reads the result rows into Slot objects and reports the call to the
     * logging aspect once the rows have been read.
     */
    // These static parts are passed to Factory.makeJP to build the join point for each call. They
    // must be set before either query method runs.
    private static JoinPoint.StaticPart getSlotGroupBySkuJoinPoint;
    private static JoinPoint.StaticPart getAvailableNotHideListBySkuJoinPoint;

    @Override
    public List<Slot> getSlotGroupBySku() {
        final JoinPoint _point = Factory.makeJP(getSlotGroupBySkuJoinPoint, this, this);
        // SQLite allows select * with group by. It returns one row per commodity_sku, and since there
        // is no aggregate, the other columns come from an arbitrary row in each group. A slot's id,
        // stock or status here need not belong to the same row as the other slots sharing that SKU.
        // All rows with a NULL commodity_sku fall into a single group.
        final String sql = "select * from slot where status < 200 and err_code <> '255' group by commodity_sku order by slot_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        // Room throws here if the calling thread is inside a suspending transaction, before the query
        // runs.
        __db.assertNotSuspendingTransaction();
        // The cursor is read directly rather than copied first, and no cancellation signal is given.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<Slot> _result;
        try {
            // Each index is looked up by column name rather than position, so the order of columns under
            // select * does not matter. A column the Slot mapping expects but the table lacks raises an
            // exception here, before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
            final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
            final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
            final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
            final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
            final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
            final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
            final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
            final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
            final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
            final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
            final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
            final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
            final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
            final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
            final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
            final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
            // The list is sized from the row count. An empty result gives an empty list, never null.
            _result = new ArrayList<Slot>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Slot _item;
                _item = new Slot();
                final int _tmpId;
                // In Android cursors a NULL in an integer column reads as 0. Every int field below
                // therefore turns NULL into 0, while the string fields keep NULL through the isNull
                // checks.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                    _item.commoditySku = null;
                } else {
                    _item.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                }
                final int _tmpSlotId;
                _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
                _item.slotId = _tmpSlotId;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.type = _tmpType;
                final int _tmpAddressType;
                _tmpAddressType = _cursor.getInt(_cursorIndexOfAddressType);
                _item.addressType = _tmpAddressType;
                final int _tmpDiscountType;
                _tmpDiscountType = _cursor.getInt(_cursorIndexOfDiscountType);
                _item.discountType = _tmpDiscountType;
                final int _tmpAssociationId;
                _tmpAssociationId = _cursor.getInt(_cursorIndexOfAssociationId);
                _item.associationId = _tmpAssociationId;
                if (_cursor.isNull(_cursorIndexOfSpec)) {
                    _item.spec = null;
                } else {
                    _item.spec = _cursor.getString(_cursorIndexOfSpec);
                }
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.status = _tmpStatus;
                final int _tmpLockCount;
                _tmpLockCount = _cursor.getInt(_cursorIndexOfLockCount);
                _item.lockCount = _tmpLockCount;
                final int _tmpSyncStatus;
                _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                _item.syncStatus = _tmpSyncStatus;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                }
                // modify_time is stored as text and converted to the entity's type by TimestampConverter.
                // A NULL column value is handed to the converter as null.
                _item.modifyTime = TimestampConverter.fromTimestamp(_tmp);
                final int _tmpCabinet;
                _tmpCabinet = _cursor.getInt(_cursorIndexOfCabinet);
                _item.cabinet = _tmpCabinet;
                final int _tmpDoorNo;
                _tmpDoorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                _item.doorNo = _tmpDoorNo;
                final int _tmpFloorNo;
                _tmpFloorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                _item.floorNo = _tmpFloorNo;
                final int _tmpCapacity;
                _tmpCapacity = _cursor.getInt(_cursorIndexOfCapacity);
                _item.capacity = _tmpCapacity;
                final int _tmpDetectorType;
                _tmpDetectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                _item.detectorType = _tmpDetectorType;
                final int _tmpDetectorStatus;
                _tmpDetectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                _item.detectorStatus = _tmpDetectorStatus;
                final int _tmpHeatTime;
                _tmpHeatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                _item.heatTime = _tmpHeatTime;
                if (_cursor.isNull(_cursorIndexOfErrcode)) {
                    _item.errcode = null;
                } else {
                    _item.errcode = _cursor.getString(_cursorIndexOfErrcode);
                }
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _item.alias = null;
                } else {
                    _item.alias = _cursor.getString(_cursorIndexOfAlias);
                }
                if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                    _item.qrUrl = null;
                } else {
                    _item.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                }
                if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                    _item.advertUrl = null;
                } else {
                    _item.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                }
                if (_cursor.isNull(_cursorIndexOfKeys)) {
                    _item.keys = null;
                } else {
                    _item.keys = _cursor.getString(_cursorIndexOfKeys);
                }
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _item.flag = null;
                } else {
                    _item.flag = _cursor.getString(_cursorIndexOfFlag);
                }
                final int _tmpStock;
                _tmpStock = _cursor.getInt(_cursorIndexOfStock);
                _item.stock = _tmpStock;
                if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                    _item.commodityPrice = null;
                } else {
                    _item.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                    _item.extensionFieldOne = null;
                } else {
                    _item.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                    _item.extensionFieldTwo = null;
                } else {
                    _item.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                }
                _result.add(_item);
            }
        } finally {
            // Closing the cursor before releasing the statement keeps the pooled statement from being
            // reused while its rows are still open. Both run even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
        // The aspect is told only after every row has been read and the cursor closed. If the query or
        // a column lookup throws, afterOp is never reached and the call is not logged.
        LogPoint.aspectOf().afterOp(_point);
        return _result;
    }

    @Override
    public List<Slot> getAvailableNotHideListBySku(String commoditySku) {
        // The join point carries commoditySku as its argument, so the aspect sees which SKU was asked
        // for. The null case is passed through unchanged.
        final JoinPoint _point = Factory.makeJP(getAvailableNotHideListBySkuJoinPoint, this, this, commoditySku);
        // A NULL err_code or status makes its comparison NULL, so such rows are dropped by both
        // queries. The same applies to commodity_sku = ?, which is never true when NULL is bound, so a
        // null argument always returns an empty list.
        final String sql = "select * from slot where status < 200 and err_code <> '255' and commodity_sku = ? order by slot_id";
        // The second argument is the number of ? placeholders and must match the SQL. Here there is
        // one.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        // SQLite bind indexes start at 1, not 0.
        int _argIndex = 1;
        if (commoditySku == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, commoditySku);
        }
        // The check runs after binding but before the query touches the database, as in the ungrouped
        // method above.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<Slot> _result;
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
            final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
            final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
            final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
            final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
            final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
            final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
            final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
            final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
            final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
            final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
            final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
            final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
            final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
            final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
            final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
            final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
            _result = new ArrayList<Slot>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Slot _item;
                _item = new Slot();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                    _item.commoditySku = null;
                } else {
                    _item.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                }
                final int _tmpSlotId;
                _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
                _item.slotId = _tmpSlotId;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.type = _tmpType;
                final int _tmpAddressType;
                _tmpAddressType = _cursor.getInt(_cursorIndexOfAddressType);
                _item.addressType = _tmpAddressType;
                final int _tmpDiscountType;
                _tmpDiscountType = _cursor.getInt(_cursorIndexOfDiscountType);
                _item.discountType = _tmpDiscountType;
                final int _tmpAssociationId;
                _tmpAssociationId = _cursor.getInt(_cursorIndexOfAssociationId);
                _item.associationId = _tmpAssociationId;
                if (_cursor.isNull(_cursorIndexOfSpec)) {
                    _item.spec = null;
                } else {
                    _item.spec = _cursor.getString(_cursorIndexOfSpec);
                }
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.status = _tmpStatus;
                final int _tmpLockCount;
                _tmpLockCount = _cursor.getInt(_cursorIndexOfLockCount);
                _item.lockCount = _tmpLockCount;
                final int _tmpSyncStatus;
                _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                _item.syncStatus = _tmpSyncStatus;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                }
                _item.modifyTime = TimestampConverter.fromTimestamp(_tmp);
                final int _tmpCabinet;
                _tmpCabinet = _cursor.getInt(_cursorIndexOfCabinet);
                _item.cabinet = _tmpCabinet;
                final int _tmpDoorNo;
                _tmpDoorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                _item.doorNo = _tmpDoorNo;
                final int _tmpFloorNo;
                _tmpFloorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                _item.floorNo = _tmpFloorNo;
                final int _tmpCapacity;
                _tmpCapacity = _cursor.getInt(_cursorIndexOfCapacity);
                _item.capacity = _tmpCapacity;
                final int _tmpDetectorType;
                _tmpDetectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                _item.detectorType = _tmpDetectorType;
                final int _tmpDetectorStatus;
                _tmpDetectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                _item.detectorStatus = _tmpDetectorStatus;
                final int _tmpHeatTime;
                _tmpHeatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                _item.heatTime = _tmpHeatTime;
                if (_cursor.isNull(_cursorIndexOfErrcode)) {
                    _item.errcode = null;
                } else {
                    _item.errcode = _cursor.getString(_cursorIndexOfErrcode);
                }
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _item.alias = null;
                } else {
                    _item.alias = _cursor.getString(_cursorIndexOfAlias);
                }
                if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                    _item.qrUrl = null;
                } else {
                    _item.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                }
                if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                    _item.advertUrl = null;
                } else {
                    _item.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                }
                if (_cursor.isNull(_cursorIndexOfKeys)) {
                    _item.keys = null;
                } else {
                    _item.keys = _cursor.getString(_cursorIndexOfKeys);
                }
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _item.flag = null;
                } else {
                    _item.flag = _cursor.getString(_cursorIndexOfFlag);
                }
                final int _tmpStock;
                _tmpStock = _cursor.getInt(_cursorIndexOfStock);
                _item.stock = _tmpStock;
                if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                    _item.commodityPrice = null;
                } else {
                    _item.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                    _item.extensionFieldOne = null;
                } else {
                    _item.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                    _item.extensionFieldTwo = null;
                } else {
                    _item.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                }
                _result.add(_item);
            }
        } finally {
            // As above, the statement goes back to Room's pool and must not be touched after release.
            _cursor.close();
            _statement.release();
        }
        // Logged only on success, after the cursor and statement are released.
        LogPoint.aspectOf().afterOp(_point);
        return _result;
    }

    /**
     * Implements SlotDao over Room. Each query builds an AspectJ join point from its static part and
     * argument, and LogPoint's afterOp runs only after the rows are fully read. If the query or
     * mapping throws, afterOp is never reached.
     */
    private static JoinPoint.StaticPart pointExtensionFieldOneHaveStock;
    private static JoinPoint.StaticPart pointCommodityTypeHaveStock;

    /**
      * Lists slots with status below 200, err_code not '255', stock above 0 and extension_field_one
      * equal to kindCode, ordered by slot_id. A null kindCode binds NULL, and "= NULL" never matches,
      * so the list is then empty rather than all slots.
      */
    @Override
    public List<Slot> getAvailableNotHideListByExtensionFieldOneHaveStock(String kindCode) {
        // The join point is built before the query so it carries the caller's argument even though
        // afterOp reads it only at the end.
        JoinPoint joinPoint = Factory.makeJP(pointExtensionFieldOneHaveStock, this, this, kindCode);
        // Rows whose err_code is NULL are excluded too, because "<> '255'" is not true for NULL in
        // SQL.
        final String _sql = "select * from slot where status < 200 and err_code <> '255' and extension_field_one = ? and stock > 0 order by slot_id";
        // The statement comes from a shared pool and must be released exactly once, which the finally
        // block below guarantees.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (kindCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, kindCode);
        }
        // Room rejects this blocking call if the thread is inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<Slot> _result;
        try {
            // These lookups throw if a column is renamed or dropped from slot, so every name here must
            // match the table.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
            final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
            final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
            final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
            final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
            final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
            final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
            final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
            final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
            final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
            final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
            final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
            final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
            final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
            final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
            final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
            final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
            // Sized from the row count so the list does not grow while filling.
            _result = new ArrayList<Slot>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Slot _item;
                _item = new Slot();
                // Integer columns use getInt without a null check, so a NULL in any of them becomes 0.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                    _item.commoditySku = null;
                } else {
                    _item.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                }
                _item.slotId = _cursor.getInt(_cursorIndexOfSlotId);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.addressType = _cursor.getInt(_cursorIndexOfAddressType);
                _item.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
                _item.associationId = _cursor.getInt(_cursorIndexOfAssociationId);
                if (_cursor.isNull(_cursorIndexOfSpec)) {
                    _item.spec = null;
                } else {
                    _item.spec = _cursor.getString(_cursorIndexOfSpec);
                }
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.lockCount = _cursor.getInt(_cursorIndexOfLockCount);
                _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                }
                // A NULL modify_time is passed to the converter as null rather than skipped.
                _item.modifyTime = TimestampConverter.fromTimestamp(_tmp);
                _item.cabinet = _cursor.getInt(_cursorIndexOfCabinet);
                _item.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                _item.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                _item.capacity = _cursor.getInt(_cursorIndexOfCapacity);
                _item.detectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                _item.detectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                _item.heatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                if (_cursor.isNull(_cursorIndexOfErrcode)) {
                    _item.errcode = null;
                } else {
                    _item.errcode = _cursor.getString(_cursorIndexOfErrcode);
                }
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _item.alias = null;
                } else {
                    _item.alias = _cursor.getString(_cursorIndexOfAlias);
                }
                if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                    _item.qrUrl = null;
                } else {
                    _item.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                }
                if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                    _item.advertUrl = null;
                } else {
                    _item.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                }
                if (_cursor.isNull(_cursorIndexOfKeys)) {
                    _item.keys = null;
                } else {
                    _item.keys = _cursor.getString(_cursorIndexOfKeys);
                }
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _item.flag = null;
                } else {
                    _item.flag = _cursor.getString(_cursorIndexOfFlag);
                }
                _item.stock = _cursor.getInt(_cursorIndexOfStock);
                if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                    _item.commodityPrice = null;
                } else {
                    _item.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                    _item.extensionFieldOne = null;
                } else {
                    _item.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                    _item.extensionFieldTwo = null;
                } else {
                    _item.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                }
                _result.add(_item);
            }
        } finally {
            // Close and release run even when mapping throws. Without this the cursor leaks and the
            // pooled statement is never returned.
            _cursor.close();
            _statement.release();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
      * Joins each slot to its commodity and keeps rows where the slot is available with stock and the
      * commodity's type equals typeCode, ordered by slot_id. A null typeCode matches nothing and
      * yields an empty list.
      */
    @Override
    public List<SlotWithCommodity> getAvailableNotHideListByCommodityTypeHaveStock(String typeCode) {
        JoinPoint joinPoint = Factory.makeJP(pointCommodityTypeHaveStock, this, this, typeCode);
        // The inner join drops slots whose commodity_sku has no matching sku. A sku present twice in
        // commodity yields the slot twice.
        final String _sql = "select * from slot as s inner join commodity as c where s.commodity_sku == c.sku and s.status < 200 and s.err_code <> '255' and s.stock > 0 and c.type = ? order by s.slot_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (typeCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, typeCode);
        }
        __db.assertNotSuspendingTransaction();
        // The main query and the relation fetch run in one transaction, so both reads see the same
        // data.
        __db.beginTransaction();
        final List<SlotWithCommodity> _result;
        try {
            // The true flag lets Room copy the result, which suits a cursor that is walked twice.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
                final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
                final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
                final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
                final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
                final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
                final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
                final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
                final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
                final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
                final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
                final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
                final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
                final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
                final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
                final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
                final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
                final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
                final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
                final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
                final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
                final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
                final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
                final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfSlotId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
                final int _cursorIndexOfDiscountType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
                final int _cursorIndexOfSpec_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
                final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfModifyTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
                final int _cursorIndexOfExtensionFieldOne_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
                final int _cursorIndexOfExtensionFieldTwo_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
                // One entry per distinct key. Two rows with slot_id 7 add key 7 once, so the related rows
                // for 7 are fetched a single time.
                final LongSparseArray<Commodity> _collectioncommodity = new LongSparseArray<Commodity>();
                // First pass collects the keys, then the related commodities are loaded in one go
                while (_cursor.moveToNext()) {
                    final long _key;
                    if (!(_cursor.isNull(_cursorIndexOfSlotId))) {
                        _key = _cursor.getLong(_cursorIndexOfSlotId);
                        // The null value is a placeholder. After the fetch, get returns whatever is stored for
                        // the key, or null.
                        _collectioncommodity.put(_key, null);
                    }
                }
                // Rewinds to before the first row so the second loop starts again at row 0.
                _cursor.moveToPosition(-1);
                __fetchRelationshipcommodityAscomYsDbEntityCommodity_1(_collectioncommodity);
                _result = new ArrayList<SlotWithCommodity>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final SlotWithCommodity _item;
                    final Slot _tmpSlot;
                    // The slot is left null only when every selected column in the row is NULL. One non-null
                    // column is enough to build it.
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCommoditySku) && _cursor.isNull(_cursorIndexOfSlotId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfAddressType) && _cursor.isNull(_cursorIndexOfDiscountType) && _cursor.isNull(_cursorIndexOfAssociationId) && _cursor.isNull(_cursorIndexOfSpec) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfLockCount) && _cursor.isNull(_cursorIndexOfSyncStatus) && _cursor.isNull(_cursorIndexOfModifyTime) && _cursor.isNull(_cursorIndexOfCabinet) && _cursor.isNull(_cursorIndexOfDoorNo) && _cursor.isNull(_cursorIndexOfFloorNo) && _cursor.isNull(_cursorIndexOfCapacity) && _cursor.isNull(_cursorIndexOfDetectorType) && _cursor.isNull(_cursorIndexOfDetectorStatus) && _cursor.isNull(_cursorIndexOfHeatTime) && _cursor.isNull(_cursorIndexOfErrcode) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfQrUrl) && _cursor.isNull(_cursorIndexOfAdvertUrl) && _cursor.isNull(_cursorIndexOfKeys) && _cursor.isNull(_cursorIndexOfFlag) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfCommodityPrice) && _cursor.isNull(_cursorIndexOfExtensionFieldOne) && _cursor.isNull(_cursorIndexOfExtensionFieldTwo) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfSlotId_1) && _cursor.isNull(_cursorIndexOfDiscountType_1) && _cursor.isNull(_cursorIndexOfSpec_1) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfModifyTime_1) && _cursor.isNull(_cursorIndexOfExtensionFieldOne_1) && _cursor.isNull(_cursorIndexOfExtensionFieldTwo_1))) {
                        _tmpSlot = new Slot();
                        _tmpSlot.id = _cursor.getInt(_cursorIndexOfId);
                        if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                            _tmpSlot.commoditySku = null;
                        } else {
                            _tmpSlot.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                        }
                        _tmpSlot.slotId = _cursor.getInt(_cursorIndexOfSlotId);
                        _tmpSlot.type = _cursor.getInt(_cursorIndexOfType);
                        _tmpSlot.addressType = _cursor.getInt(_cursorIndexOfAddressType);
                        _tmpSlot.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
                        _tmpSlot.associationId = _cursor.getInt(_cursorIndexOfAssociationId);
                        if (_cursor.isNull(_cursorIndexOfSpec)) {
                            _tmpSlot.spec = null;
                        } else {
                            _tmpSlot.spec = _cursor.getString(_cursorIndexOfSpec);
                        }
                        _tmpSlot.status = _cursor.getInt(_cursorIndexOfStatus);
                        _tmpSlot.lockCount = _cursor.getInt(_cursorIndexOfLockCount);
                        _tmpSlot.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                        }
                        _tmpSlot.modifyTime = TimestampConverter.fromTimestamp(_tmp);
                        _tmpSlot.cabinet = _cursor.getInt(_cursorIndexOfCabinet);
                        _tmpSlot.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                        _tmpSlot.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                        _tmpSlot.capacity = _cursor.getInt(_cursorIndexOfCapacity);
                        _tmpSlot.detectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                        _tmpSlot.detectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                        _tmpSlot.heatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                        if (_cursor.isNull(_cursorIndexOfErrcode)) {
                            _tmpSlot.errcode = null;
                        } else {
                            _tmpSlot.errcode = _cursor.getString(_cursorIndexOfErrcode);
                        }
                        if (_cursor.isNull(_cursorIndexOfAlias)) {
                            _tmpSlot.alias = null;
                        } else {
                            _tmpSlot.alias = _cursor.getString(_cursorIndexOfAlias);
                        }
                        if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                            _tmpSlot.qrUrl = null;
                        } else {
                            _tmpSlot.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                            _tmpSlot.advertUrl = null;
                        } else {
                            _tmpSlot.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfKeys)) {
                            _tmpSlot.keys = null;
                        } else {
                            _tmpSlot.keys = _cursor.getString(_cursorIndexOfKeys);
                        }
                        if (_cursor.isNull(_cursorIndexOfFlag)) {
                            _tmpSlot.flag = null;
                        } else {
                            _tmpSlot.flag = _cursor.getString(_cursorIndexOfFlag);
                        }
                        _tmpSlot.stock = _cursor.getInt(_cursorIndexOfStock);
                        if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                            _tmpSlot.commodityPrice = null;
                        } else {
                            _tmpSlot.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                            _tmpSlot.extensionFieldOne = null;
                        } else {
                            _tmpSlot.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                            _tmpSlot.extensionFieldTwo = null;
                        } else {
                            _tmpSlot.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                        }
                        _tmpSlot.id = _cursor.getInt(_cursorIndexOfId_1);
                        _tmpSlot.slotId = _cursor.getInt(_cursorIndexOfSlotId_1);
                        _tmpSlot.discountType = _cursor.getInt(_cursorIndexOfDiscountType_1);
                        if (_cursor.isNull(_cursorIndexOfSpec_1)) {
                            _tmpSlot.spec = null;
                        } else {
                            _tmpSlot.spec = _cursor.getString(_cursorIndexOfSpec_1);
                        }
                        _tmpSlot.type = _cursor.getInt(_cursorIndexOfType_1);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfModifyTime_1)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfModifyTime_1);
                        }
                        _tmpSlot.modifyTime = TimestampConverter.fromTimestamp(_tmp_1);
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldOne_1)) {
                            _tmpSlot.extensionFieldOne = null;
                        } else {
                            _tmpSlot.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne_1);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo_1)) {
                            _tmpSlot.extensionFieldTwo = null;
                        } else {
                            _tmpSlot.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo_1);
                        }
                    }  else  {
                        _tmpSlot = null;
                    }
                    final Commodity _tmpCommodity;
                    // The commodity is looked up by the same slot_id key collected in the first pass. A NULL
                    // slot_id or a key with nothing stored gives a null commodity.
                    if (!(_cursor.isNull(_cursorIndexOfSlotId))) {
                        final long _tmpKey;
                        _tmpKey = _cursor.getLong(_cursorIndexOfSlotId);
                        _tmpCommodity = _collectioncommodity.get(_tmpKey);
                    }  else  {
                        _tmpCommodity = null;
                    }
                    _item = new SlotWithCommodity();
                    _item.setSlot(_tmpSlot);
                    _item.setCommodity(_tmpCommodity);
                    _result.add(_item);
                }
                // Marked successful only after every row is mapped. An exception skips this, and the
                // transaction is rolled back at endTransaction.
                __db.setTransactionSuccessful();
            } finally {
                // The cursor is closed and the statement released before the transaction ends.
                _cursor.close();
                _statement.release();
            }
        } finally {
            // Always ends the transaction, so a failure in the query, the fetch or the mapping never
            // leaves it open on this connection.
            __db.endTransaction();
        }
        // Reached only when the transaction completed, so the aspect never sees a partial result.
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * Room DAO implementation whose query method wraps its work in a logging join point and maps the
     * joined slot and commodity rows into SlotWithCommodity objects.
     */
    /**
      * Static join point part for getAvailableNotHideListByCommodityType, handed to Factory.makeJP on
      * every call.
      */
    private static JoinPoint.StaticPart getAvailableNotHideListByCommodityTypeJp;


    @Override
    public List<SlotWithCommodity> getAvailableNotHideListByCommodityType(String typeId) {
        // The join point is built before any database work and carries typeId, so LogPoint sees the
        // caller's argument.
        final JoinPoint _joinPoint = Factory.makeJP(getAvailableNotHideListByCommodityTypeJp, this, this, typeId);
        // The join condition sits in WHERE. Only slots with status below 200 and err_code other than
        // the text '255' are kept, ordered by slot_id.
        final String _sql = "select * from slot as s inner join commodity as c where s.commodity_sku == c.sku and s.status < 200 and s.err_code <> '255' and c.type = ? order by s.slot_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding null makes "c.type = ?" unknown for every row in SQL, so a null typeId returns an
        // empty list.
        if (typeId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, typeId);
        }
        __db.assertNotSuspendingTransaction();
        // One transaction covers both the main query and the commodity fetch, so both read the same
        // data.
        __db.beginTransaction();
        final List<SlotWithCommodity> _result;
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // select * over two tables can return several columns with one name. Each index here is
                // looked up by name only.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
                final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
                final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
                final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
                final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
                final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
                final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
                final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
                final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
                final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
                final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
                final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
                final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
                final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
                final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
                final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
                final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
                final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
                final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
                final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
                final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
                final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
                final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
                // Columns of the joined commodity row that share their names with slot columns
                final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfSlotId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
                final int _cursorIndexOfDiscountType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
                final int _cursorIndexOfSpec_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
                final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfModifyTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
                final int _cursorIndexOfExtensionFieldOne_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
                final int _cursorIndexOfExtensionFieldTwo_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
                // Maps slot_id to Commodity. Keys are added with null values first and filled in by the
                // fetch below.
                final LongSparseArray<Commodity> _collectionCommodity = new LongSparseArray<Commodity>();
                // First pass only collects keys. Rows with a null slot_id are skipped, and repeated
                // slot_ids collapse into one key.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfSlotId)) {
                        _collectionCommodity.put(_cursor.getLong(_cursorIndexOfSlotId), null);
                    }
                }
                // Rewinds to before the first row so the second pass starts at row 0 again.
                _cursor.moveToPosition(-1);
                // Must run between the two passes, because the second pass reads each commodity from this
                // map.
                __fetchRelationshipcommodityAscomYsDbEntityCommodity_1(_collectionCommodity);
                // Sized to the row count, since every row adds exactly one SlotWithCommodity.
                _result = new ArrayList<SlotWithCommodity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Slot _item;
                    // The Slot is null only when every listed column is null. A single non-null column
                    // yields a Slot.
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCommoditySku)
                            && _cursor.isNull(_cursorIndexOfSlotId) && _cursor.isNull(_cursorIndexOfType)
                            && _cursor.isNull(_cursorIndexOfAddressType) && _cursor.isNull(_cursorIndexOfDiscountType)
                            && _cursor.isNull(_cursorIndexOfAssociationId) && _cursor.isNull(_cursorIndexOfSpec)
                            && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfLockCount)
                            && _cursor.isNull(_cursorIndexOfSyncStatus) && _cursor.isNull(_cursorIndexOfModifyTime)
                            && _cursor.isNull(_cursorIndexOfCabinet) && _cursor.isNull(_cursorIndexOfDoorNo)
                            && _cursor.isNull(_cursorIndexOfFloorNo) && _cursor.isNull(_cursorIndexOfCapacity)
                            && _cursor.isNull(_cursorIndexOfDetectorType) && _cursor.isNull(_cursorIndexOfDetectorStatus)
                            && _cursor.isNull(_cursorIndexOfHeatTime) && _cursor.isNull(_cursorIndexOfErrcode)
                            && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfQrUrl)
                            && _cursor.isNull(_cursorIndexOfAdvertUrl) && _cursor.isNull(_cursorIndexOfKeys)
                            && _cursor.isNull(_cursorIndexOfFlag) && _cursor.isNull(_cursorIndexOfStock)
                            && _cursor.isNull(_cursorIndexOfCommodityPrice) && _cursor.isNull(_cursorIndexOfExtensionFieldOne)
                            && _cursor.isNull(_cursorIndexOfExtensionFieldTwo) && _cursor.isNull(_cursorIndexOfId_1)
                            && _cursor.isNull(_cursorIndexOfSlotId_1) && _cursor.isNull(_cursorIndexOfDiscountType_1)
                            && _cursor.isNull(_cursorIndexOfSpec_1) && _cursor.isNull(_cursorIndexOfType_1)
                            && _cursor.isNull(_cursorIndexOfModifyTime_1) && _cursor.isNull(_cursorIndexOfExtensionFieldOne_1)
                            && _cursor.isNull(_cursorIndexOfExtensionFieldTwo_1)) {
                        _item = null;
                    } else {
                        _item = new Slot();
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                            _item.commoditySku = null;
                        } else {
                            _item.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                        }
                        _item.slotId = _cursor.getInt(_cursorIndexOfSlotId);
                        _item.type = _cursor.getInt(_cursorIndexOfType);
                        _item.addressType = _cursor.getInt(_cursorIndexOfAddressType);
                        _item.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
                        _item.associationId = _cursor.getInt(_cursorIndexOfAssociationId);
                        if (_cursor.isNull(_cursorIndexOfSpec)) {
                            _item.spec = null;
                        } else {
                            _item.spec = _cursor.getString(_cursorIndexOfSpec);
                        }
                        _item.status = _cursor.getInt(_cursorIndexOfStatus);
                        _item.lockCount = _cursor.getInt(_cursorIndexOfLockCount);
                        _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                        }
                        // modify_time is read as text and passed to the converter even when null.
                        _item.modifyTime = TimestampConverter.fromTimestamp(_tmp);
                        _item.cabinet = _cursor.getInt(_cursorIndexOfCabinet);
                        _item.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                        _item.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                        _item.capacity = _cursor.getInt(_cursorIndexOfCapacity);
                        _item.detectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                        _item.detectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                        _item.heatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                        if (_cursor.isNull(_cursorIndexOfErrcode)) {
                            _item.errcode = null;
                        } else {
                            _item.errcode = _cursor.getString(_cursorIndexOfErrcode);
                        }
                        if (_cursor.isNull(_cursorIndexOfAlias)) {
                            _item.alias = null;
                        } else {
                            _item.alias = _cursor.getString(_cursorIndexOfAlias);
                        }
                        if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                            _item.qrUrl = null;
                        } else {
                            _item.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                            _item.advertUrl = null;
                        } else {
                            _item.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfKeys)) {
                            _item.keys = null;
                        } else {
                            _item.keys = _cursor.getString(_cursorIndexOfKeys);
                        }
                        if (_cursor.isNull(_cursorIndexOfFlag)) {
                            _item.flag = null;
                        } else {
                            _item.flag = _cursor.getString(_cursorIndexOfFlag);
                        }
                        _item.stock = _cursor.getInt(_cursorIndexOfStock);
                        if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                            _item.commodityPrice = null;
                        } else {
                            _item.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                            _item.extensionFieldOne = null;
                        } else {
                            _item.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                            _item.extensionFieldTwo = null;
                        } else {
                            _item.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                        }
                        // These re-read the shared-name columns into the same Slot fields. The later
                        // assignment replaces the values set above.
                        _item.id = _cursor.getInt(_cursorIndexOfId_1);
                        _item.slotId = _cursor.getInt(_cursorIndexOfSlotId_1);
                        _item.discountType = _cursor.getInt(_cursorIndexOfDiscountType_1);
                        if (_cursor.isNull(_cursorIndexOfSpec_1)) {
                            _item.spec = null;
                        } else {
                            _item.spec = _cursor.getString(_cursorIndexOfSpec_1);
                        }
                        _item.type = _cursor.getInt(_cursorIndexOfType_1);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfModifyTime_1)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfModifyTime_1);
                        }
                        _item.modifyTime = TimestampConverter.fromTimestamp(_tmp_1);
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldOne_1)) {
                            _item.extensionFieldOne = null;
                        } else {
                            _item.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne_1);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo_1)) {
                            _item.extensionFieldTwo = null;
                        } else {
                            _item.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo_1);
                        }
                    }
                    final Commodity _item_2;
                    // The commodity is looked up by the row's slot_id, not by commodity_sku. A null slot_id
                    // gives no commodity.
                    if (!_cursor.isNull(_cursorIndexOfSlotId)) {
                        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfSlotId);
                        _item_2 = _collectionCommodity.get(_tmpKey_1);
                    } else  {
                        _item_2 = null;
                    }
                    final SlotWithCommodity _item_1 = new SlotWithCommodity();
                    _item_1.setSlot(_item);
                    _item_1.setCommodity(_item_2);
                    _result.add(_item_1);
                }
                // Reached only after every row is mapped. If an exception occurs, endTransaction closes
                // the transaction without marking it successful.
                __db.setTransactionSuccessful();
            } finally {
                // The cursor is closed and the statement released on every path, including exceptions.
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
        // Runs only on normal completion. An exception thrown above skips this logging call.
        LogPoint.aspectOf().afterOp(_joinPoint);
        return _result;
    }

    /**
     * Room DAO for the slot table. Each query method builds an AspectJ join point from its arguments
     * and hands it to LogPoint only after the result is ready, so a query that throws is never
     * reported.
     */
    /**
     * Static part passed to Factory.makeJP by getListBetween. It is read once per call and never
     * changes here.
     */
    private static JoinPoint.StaticPart ajc$tjp_36;
    /**
     * Static part passed to Factory.makeJP by getById.
     */
    private static JoinPoint.StaticPart ajc$tjp_37;

    /**
     * Returns the slots whose slot_id lies in the inclusive range [startSlotId, endSlotId],
     * ordered by slot_id, each paired with a commodity looked up by that slot_id. If startSlotId
     * is greater than endSlotId, no row matches and the list is empty.
     */
    @Override  // com.ys.db.dao.SlotDao
    public List<SlotWithCommodity> getListBetween(int startSlotId, int endSlotId) {
        // The join point is built before any database work, with both ints boxed, so LogPoint sees
        // the arguments as they were passed.
        JoinPoint a = Factory.makeJP(ajc$tjp_36, this, this, Conversions.intObject(startSlotId), Conversions.intObject(endSlotId));
        final String _sql = "select * from slot where slot_id between ? and ? order by slot_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // SQLite bind indexes start at 1, matching the two placeholders in order.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startSlotId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endSlotId);
        // Fails fast when called from inside a suspending Room transaction, where a blocking
        // transaction on this thread is not allowed.
        this.__db.assertNotSuspendingTransaction();
        // The slot query and the commodity lookup run in one transaction, so both read the same
        // state of the database.
        this.__db.beginTransaction();
        final List<SlotWithCommodity> _result;
        try {
            final Cursor _cursor = DBUtil.query(this.__db, _statement, true, null);
            try {
                // Column positions are resolved once, before the loops. A missing column makes
                // this throw instead of reading the wrong column.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
                final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
                final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
                final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
                final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
                final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
                final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
                final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
                final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
                final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
                final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
                final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
                final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
                final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
                final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
                final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
                final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
                final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
                final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
                final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
                final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
                final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
                final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
                // Keys are slot_id values. Putting the same slot_id twice keeps a single entry, so
                // repeated slot_ids share one lookup.
                LongSparseArray<Commodity> _collectionCommodity = new LongSparseArray<Commodity>();
                while (_cursor.moveToNext()) {
                    // Rows with a NULL slot_id add no key and later get a null commodity.
                    if (!_cursor.isNull(_cursorIndexOfSlotId)) {
                        final long _tmpKey = _cursor.getLong(_cursorIndexOfSlotId);
                        _collectionCommodity.put(_tmpKey, null);
                    }
                }
                // Rewinds to before the first row so the second pass sees every row again.
                _cursor.moveToPosition(-1);
                // Must run between the two passes: the first pass supplies the keys and the second
                // reads the entries back.
                __fetchRelationshipcommodityAscomYsDbEntityCommodity_1(_collectionCommodity);
                // One result entry per cursor row, including rows whose slot ends up null.
                _result = new ArrayList<SlotWithCommodity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Slot _item;
                    final Commodity _tmpCommodity;
                    if (!_cursor.isNull(_cursorIndexOfSlotId)) {
                        final long _tmpSlotId = _cursor.getLong(_cursorIndexOfSlotId);
                        // LongSparseArray.get returns null both for a missing key and for a key
                        // whose value is still null, so a slot without a commodity gets null here.
                        _tmpCommodity = _collectionCommodity.get(_tmpSlotId);
                    } else {
                        _tmpCommodity = null;
                    }
                    // The slot is left null only when every column of the row is NULL. If any
                    // column holds a value, a Slot is built.
                    if ((((((((((((((((((((((((((((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCommoditySku)) && _cursor.isNull(_cursorIndexOfSlotId)) && _cursor.isNull(_cursorIndexOfType)) && _cursor.isNull(_cursorIndexOfAddressType)) && _cursor.isNull(_cursorIndexOfDiscountType)) && _cursor.isNull(_cursorIndexOfAssociationId)) && _cursor.isNull(_cursorIndexOfSpec)) && _cursor.isNull(_cursorIndexOfStatus)) && _cursor.isNull(_cursorIndexOfLockCount)) && _cursor.isNull(_cursorIndexOfSyncStatus)) && _cursor.isNull(_cursorIndexOfModifyTime)) && _cursor.isNull(_cursorIndexOfCabinet)) && _cursor.isNull(_cursorIndexOfDoorNo)) && _cursor.isNull(_cursorIndexOfFloorNo)) && _cursor.isNull(_cursorIndexOfCapacity)) && _cursor.isNull(_cursorIndexOfDetectorType)) && _cursor.isNull(_cursorIndexOfDetectorStatus)) && _cursor.isNull(_cursorIndexOfHeatTime)) && _cursor.isNull(_cursorIndexOfErrcode)) && _cursor.isNull(_cursorIndexOfAlias)) && _cursor.isNull(_cursorIndexOfQrUrl)) && _cursor.isNull(_cursorIndexOfAdvertUrl)) && _cursor.isNull(_cursorIndexOfKeys)) && _cursor.isNull(_cursorIndexOfFlag)) && _cursor.isNull(_cursorIndexOfStock)) && _cursor.isNull(_cursorIndexOfCommodityPrice)) && _cursor.isNull(_cursorIndexOfExtensionFieldOne)) && _cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                        _item = null;
                    } else {
                        _item = new Slot();
                        // Int columns are read without a null check. A NULL in one of them cannot
                        // become null in the primitive field.
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                            _item.commoditySku = null;
                        } else {
                            _item.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                        }
                        _item.slotId = _cursor.getInt(_cursorIndexOfSlotId);
                        _item.type = _cursor.getInt(_cursorIndexOfType);
                        _item.addressType = _cursor.getInt(_cursorIndexOfAddressType);
                        _item.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
                        _item.associationId = _cursor.getInt(_cursorIndexOfAssociationId);
                        if (_cursor.isNull(_cursorIndexOfSpec)) {
                            _item.spec = null;
                        } else {
                            _item.spec = _cursor.getString(_cursorIndexOfSpec);
                        }
                        _item.status = _cursor.getInt(_cursorIndexOfStatus);
                        _item.lockCount = _cursor.getInt(_cursorIndexOfLockCount);
                        _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                        // modify_time is read as text, possibly null, and TimestampConverter turns
                        // it into the field value. What a null becomes is left to the converter.
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                        }
                        _item.modifyTime = TimestampConverter.fromTimestamp(_tmp);
                        _item.cabinet = _cursor.getInt(_cursorIndexOfCabinet);
                        _item.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                        _item.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                        _item.capacity = _cursor.getInt(_cursorIndexOfCapacity);
                        _item.detectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                        _item.detectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                        _item.heatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                        if (_cursor.isNull(_cursorIndexOfErrcode)) {
                            _item.errcode = null;
                        } else {
                            _item.errcode = _cursor.getString(_cursorIndexOfErrcode);
                        }
                        if (_cursor.isNull(_cursorIndexOfAlias)) {
                            _item.alias = null;
                        } else {
                            _item.alias = _cursor.getString(_cursorIndexOfAlias);
                        }
                        if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                            _item.qrUrl = null;
                        } else {
                            _item.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                            _item.advertUrl = null;
                        } else {
                            _item.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfKeys)) {
                            _item.keys = null;
                        } else {
                            _item.keys = _cursor.getString(_cursorIndexOfKeys);
                        }
                        if (_cursor.isNull(_cursorIndexOfFlag)) {
                            _item.flag = null;
                        } else {
                            _item.flag = _cursor.getString(_cursorIndexOfFlag);
                        }
                        _item.stock = _cursor.getInt(_cursorIndexOfStock);
                        if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                            _item.commodityPrice = null;
                        } else {
                            _item.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                            _item.extensionFieldOne = null;
                        } else {
                            _item.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                            _item.extensionFieldTwo = null;
                        } else {
                            _item.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                        }
                    }
                    final SlotWithCommodity _tmpObject = new SlotWithCommodity();
                    _tmpObject.setSlot(_item);
                    _tmpObject.setCommodity(_tmpCommodity);
                    _result.add(_tmpObject);
                }
                // Marked successful only after every row is mapped. An exception before this point
                // means endTransaction does not commit.
                this.__db.setTransactionSuccessful();
            } finally {
                // The cursor is closed and the statement released before the transaction ends. The
                // statement must not be used after release.
                _cursor.close();
                _statement.release();
            }
        } finally {
            // Runs even when mapping throws, so the transaction is never left open on this thread.
            this.__db.endTransaction();
        }
        // Skipped when anything above throws, so only successful calls are reported.
        LogPoint.aspectOf().afterOp(a);
        return _result;
    }

    /**
     * Returns the slot whose id equals the argument, or null when no row matches. No commodity is
     * attached and no transaction is opened, since there is a single query.
     */
    @Override  // com.ys.db.dao.SlotDao
    public Slot getById(final int id) {
        // The id is boxed into the join point before the query runs.
        JoinPoint a = Factory.makeJP(ajc$tjp_37, this, this, Conversions.intObject(id));
        final String _sql = "select * from slot where id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Same check as in getListBetween: this blocking read must not run inside a suspending
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        final Slot _result;
        try {
            // Positions are looked up once by name, so the mapping does not depend on the column
            // order of select *.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
            final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
            final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
            final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
            final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
            final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
            final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
            final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
            final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
            final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
            final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
            final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
            final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
            final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
            final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
            final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
            final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
            // Only the first row is mapped. Any further rows with the same id are ignored, and an
            // empty cursor gives null.
            if (_cursor.moveToFirst()) {
                _result = new Slot();
                // Int columns are read without a null check, so a NULL there cannot become null in
                // the field.
                _result.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                    _result.commoditySku = null;
                } else {
                    _result.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                }
                _result.slotId = _cursor.getInt(_cursorIndexOfSlotId);
                _result.type = _cursor.getInt(_cursorIndexOfType);
                _result.addressType = _cursor.getInt(_cursorIndexOfAddressType);
                _result.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
                _result.associationId = _cursor.getInt(_cursorIndexOfAssociationId);
                if (_cursor.isNull(_cursorIndexOfSpec)) {
                    _result.spec = null;
                } else {
                    _result.spec = _cursor.getString(_cursorIndexOfSpec);
                }
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
                _result.lockCount = _cursor.getInt(_cursorIndexOfLockCount);
                _result.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                // The raw modify_time text, possibly null, is passed to TimestampConverter, which
                // decides what null becomes.
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                }
                _result.modifyTime = TimestampConverter.fromTimestamp(_tmp);
                _result.cabinet = _cursor.getInt(_cursorIndexOfCabinet);
                _result.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                _result.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                _result.capacity = _cursor.getInt(_cursorIndexOfCapacity);
                _result.detectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                _result.detectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                _result.heatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                if (_cursor.isNull(_cursorIndexOfErrcode)) {
                    _result.errcode = null;
                } else {
                    _result.errcode = _cursor.getString(_cursorIndexOfErrcode);
                }
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _result.alias = null;
                } else {
                    _result.alias = _cursor.getString(_cursorIndexOfAlias);
                }
                if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                    _result.qrUrl = null;
                } else {
                    _result.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                }
                if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                    _result.advertUrl = null;
                } else {
                    _result.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                }
                if (_cursor.isNull(_cursorIndexOfKeys)) {
                    _result.keys = null;
                } else {
                    _result.keys = _cursor.getString(_cursorIndexOfKeys);
                }
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _result.flag = null;
                } else {
                    _result.flag = _cursor.getString(_cursorIndexOfFlag);
                }
                _result.stock = _cursor.getInt(_cursorIndexOfStock);
                if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                    _result.commodityPrice = null;
                } else {
                    _result.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                    _result.extensionFieldOne = null;
                } else {
                    _result.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                }
                if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                    _result.extensionFieldTwo = null;
                } else {
                    _result.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                }
            } else {
                _result = null;
            }
        } finally {
            // Both run on every path, including when mapping throws, so the cursor is not leaked
            // and the statement goes back to Room.
            _cursor.close();
            _statement.release();
        }
        // Reached only after a normal read, whether the result is a Slot or null.
        LogPoint.aspectOf().afterOp(a);
        return _result;
    }

    /**
     * Slot queries that return either a bare Slot or a Slot paired with the Commodity found under its
     * slot_id. Each method builds a join point on entry and hands it to LogPoint only after a normal
     * return, so a method that throws never reaches afterOp.
     */
    // Static parts passed to Factory.makeJP, one per method: 38 for getListByKey, 39 for getByKey,
    // 40 for doDeleteAll and 41 for doGetAll.
    private static JoinPoint.StaticPart ajc$tjp_38;

    private static JoinPoint.StaticPart ajc$tjp_39;

    private static JoinPoint.StaticPart ajc$tjp_40;

    private static JoinPoint.StaticPart ajc$tjp_41;

    @Override
    public List<SlotWithCommodity> getListByKey(final String keys) {
        final JoinPoint _joinPoint = Factory.makeJP(ajc$tjp_38, this, this, keys);
        // keys is bound as a parameter. A null argument binds NULL, and "keys = NULL" matches no row
        // in SQL, so a null key always yields an empty list, not every slot.
        final String _sql = "select * from slot where keys = ? order by slot_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (keys == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, keys);
        }
        // The main query and the commodity fetch run in one transaction, so both see the same state of
        // the database.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        List<SlotWithCommodity> _result;
        try {
            @SuppressWarnings("rawtypes")
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
                final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
                final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
                final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
                final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
                final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
                final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
                final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
                final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
                final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
                final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
                final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
                final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
                final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
                final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
                final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
                final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
                final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
                final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
                final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
                final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
                final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
                final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
                final LongSparseArray<Commodity> _collectionCommodity = new LongSparseArray<Commodity>();
                while(_cursor.moveToNext()) {
                    // Collects every non-null slot_id as a key with a null placeholder. Duplicate slot_ids
                    // collapse into one key, so rows that share a slot_id get the same Commodity entry.
                    if (!_cursor.isNull(_cursorIndexOfSlotId)) {
                        final long _key = _cursor.getLong(_cursorIndexOfSlotId);
                        _collectionCommodity.put(_key, null);
                    }
                }
                // Rewinds to before the first row so the next loop's moveToNext lands on row one. Without
                // it, the cursor is already past the last row and the result would be an empty list.
                _cursor.moveToPosition(-1);
                // The key array goes to the fetch before any item is built. Commodities are read back from
                // it by slot_id, so a key still holding null after this call gives that row a null
                // commodity.
                __fetchRelationshipcommodityAscomYsDbEntityCommodity_1(_collectionCommodity);
                // The list is sized from the row count. An empty result gives an empty list, never null.
                _result = new ArrayList<SlotWithCommodity>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final SlotWithCommodity _item;
                    final Slot _tmpSlot;
                    // The Slot is left null only when every selected column is null. One non-null column is
                    // enough to build a Slot, and its primitive fields then take whatever getInt returns for
                    // the null columns.
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCommoditySku) && _cursor.isNull(_cursorIndexOfSlotId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfAddressType) && _cursor.isNull(_cursorIndexOfDiscountType) && _cursor.isNull(_cursorIndexOfAssociationId) && _cursor.isNull(_cursorIndexOfSpec) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfLockCount) && _cursor.isNull(_cursorIndexOfSyncStatus) && _cursor.isNull(_cursorIndexOfModifyTime) && _cursor.isNull(_cursorIndexOfCabinet) && _cursor.isNull(_cursorIndexOfDoorNo) && _cursor.isNull(_cursorIndexOfFloorNo) && _cursor.isNull(_cursorIndexOfCapacity) && _cursor.isNull(_cursorIndexOfDetectorType) && _cursor.isNull(_cursorIndexOfDetectorStatus) && _cursor.isNull(_cursorIndexOfHeatTime) && _cursor.isNull(_cursorIndexOfErrcode) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfQrUrl) && _cursor.isNull(_cursorIndexOfAdvertUrl) && _cursor.isNull(_cursorIndexOfKeys) && _cursor.isNull(_cursorIndexOfFlag) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfCommodityPrice) && _cursor.isNull(_cursorIndexOfExtensionFieldOne) && _cursor.isNull(_cursorIndexOfExtensionFieldTwo))) {
                        _tmpSlot = new Slot();
                        _tmpSlot.id = _cursor.getInt(_cursorIndexOfId);
                        if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                            _tmpSlot.commoditySku = null;
                        } else {
                            _tmpSlot.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                        }
                        _tmpSlot.slotId = _cursor.getInt(_cursorIndexOfSlotId);
                        _tmpSlot.type = _cursor.getInt(_cursorIndexOfType);
                        _tmpSlot.addressType = _cursor.getInt(_cursorIndexOfAddressType);
                        _tmpSlot.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
                        _tmpSlot.associationId = _cursor.getInt(_cursorIndexOfAssociationId);
                        if (_cursor.isNull(_cursorIndexOfSpec)) {
                            _tmpSlot.spec = null;
                        } else {
                            _tmpSlot.spec = _cursor.getString(_cursorIndexOfSpec);
                        }
                        _tmpSlot.status = _cursor.getInt(_cursorIndexOfStatus);
                        _tmpSlot.lockCount = _cursor.getInt(_cursorIndexOfLockCount);
                        _tmpSlot.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                        final String _tmpModifyTime;
                        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                            _tmpModifyTime = null;
                        } else {
                            _tmpModifyTime = _cursor.getString(_cursorIndexOfModifyTime);
                        }
                        _tmpSlot.modifyTime = TimestampConverter.fromTimestamp(_tmpModifyTime);
                        _tmpSlot.cabinet = _cursor.getInt(_cursorIndexOfCabinet);
                        _tmpSlot.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                        _tmpSlot.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                        _tmpSlot.capacity = _cursor.getInt(_cursorIndexOfCapacity);
                        _tmpSlot.detectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                        _tmpSlot.detectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                        _tmpSlot.heatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                        if (_cursor.isNull(_cursorIndexOfErrcode)) {
                            _tmpSlot.errcode = null;
                        } else {
                            _tmpSlot.errcode = _cursor.getString(_cursorIndexOfErrcode);
                        }
                        if (_cursor.isNull(_cursorIndexOfAlias)) {
                            _tmpSlot.alias = null;
                        } else {
                            _tmpSlot.alias = _cursor.getString(_cursorIndexOfAlias);
                        }
                        if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                            _tmpSlot.qrUrl = null;
                        } else {
                            _tmpSlot.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                            _tmpSlot.advertUrl = null;
                        } else {
                            _tmpSlot.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfKeys)) {
                            _tmpSlot.keys = null;
                        } else {
                            _tmpSlot.keys = _cursor.getString(_cursorIndexOfKeys);
                        }
                        if (_cursor.isNull(_cursorIndexOfFlag)) {
                            _tmpSlot.flag = null;
                        } else {
                            _tmpSlot.flag = _cursor.getString(_cursorIndexOfFlag);
                        }
                        _tmpSlot.stock = _cursor.getInt(_cursorIndexOfStock);
                        if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                            _tmpSlot.commodityPrice = null;
                        } else {
                            _tmpSlot.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                            _tmpSlot.extensionFieldOne = null;
                        } else {
                            _tmpSlot.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                            _tmpSlot.extensionFieldTwo = null;
                        } else {
                            _tmpSlot.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                        }
                    }  else  {
                        _tmpSlot = null;
                    }
                    final Commodity _tmpCommodity;
                    // The commodity lookup uses slot_id read as a long, while Slot.slotId is read as an int.
                    // A row with a null slot_id gets a null commodity even when its Slot is built.
                    if (!_cursor.isNull(_cursorIndexOfSlotId)) {
                        final long _key_1 = _cursor.getLong(_cursorIndexOfSlotId);
                        _tmpCommodity = _collectionCommodity.get(_key_1);
                    }  else  {
                        _tmpCommodity = null;
                    }
                    _item = new SlotWithCommodity();
                    _item.setSlot(_tmpSlot);
                    _item.setCommodity(_tmpCommodity);
                    _result.add(_item);
                }
                // This is marked only after every row has been mapped. Any exception before it leaves the
                // transaction unmarked when endTransaction runs.
                __db.setTransactionSuccessful();
            } finally {
                // The cursor is closed and the pooled statement released on every path. Neither may be
                // used after this point.
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
        // Reached only when the transaction has ended without an exception.
        LogPoint.aspectOf().afterOp(_joinPoint);
        return _result;
    }

    @Override
    public SlotWithCommodity getByKey(final String keys) {
        final JoinPoint _joinPoint = Factory.makeJP(ajc$tjp_39, this, this, keys);
        // This is the same query as getListByKey, with no LIMIT. Every matching row is walked to
        // collect keys and fetch commodities, but only the first row, the lowest slot_id, becomes the
        // result.
        final String _sql = "select * from slot where keys = ? order by slot_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (keys == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, keys);
        }
        // This must be called before beginTransaction: it checks that no suspending transaction is
        // already open before a blocking one starts.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        SlotWithCommodity _result;
        try {
            @SuppressWarnings("rawtypes")
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
                final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
                final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
                final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
                final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_count");
                final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
                final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
                final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
                final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
                final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
                final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
                final int _cursorIndexOfDetectorType = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_type");
                final int _cursorIndexOfDetectorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detector_status");
                final int _cursorIndexOfHeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heat_time");
                final int _cursorIndexOfErrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "err_code");
                final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                final int _cursorIndexOfQrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_url");
                final int _cursorIndexOfAdvertUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advert_url");
                final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
                final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
                final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
                final int _cursorIndexOfCommodityPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_price");
                final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
                final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
                final LongSparseArray<Commodity> _collectionCommodity = new LongSparseArray<Commodity>();
                while(_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfSlotId)) {
                        final long _key = _cursor.getLong(_cursorIndexOfSlotId);
                        _collectionCommodity.put(_key, null);
                    }
                }
                // Rewinds so that moveToFirst below reads the first row after the key-collecting pass has
                // moved past the end.
                _cursor.moveToPosition(-1);
                __fetchRelationshipcommodityAscomYsDbEntityCommodity_1(_collectionCommodity);
                // No matching row gives a null result. The transaction is still marked successful in that
                // case.
                if(_cursor.moveToFirst()) {
                    final Slot _tmpSlot;
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCommoditySku) && _cursor.isNull(_cursorIndexOfSlotId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfAddressType) && _cursor.isNull(_cursorIndexOfDiscountType) && _cursor.isNull(_cursorIndexOfAssociationId) && _cursor.isNull(_cursorIndexOfSpec) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfLockCount) && _cursor.isNull(_cursorIndexOfSyncStatus) && _cursor.isNull(_cursorIndexOfModifyTime) && _cursor.isNull(_cursorIndexOfCabinet) && _cursor.isNull(_cursorIndexOfDoorNo) && _cursor.isNull(_cursorIndexOfFloorNo) && _cursor.isNull(_cursorIndexOfCapacity) && _cursor.isNull(_cursorIndexOfDetectorType) && _cursor.isNull(_cursorIndexOfDetectorStatus) && _cursor.isNull(_cursorIndexOfHeatTime) && _cursor.isNull(_cursorIndexOfErrcode) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfQrUrl) && _cursor.isNull(_cursorIndexOfAdvertUrl) && _cursor.isNull(_cursorIndexOfKeys) && _cursor.isNull(_cursorIndexOfFlag) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfCommodityPrice) && _cursor.isNull(_cursorIndexOfExtensionFieldOne) && _cursor.isNull(_cursorIndexOfExtensionFieldTwo))) {
                        _tmpSlot = new Slot();
                        _tmpSlot.id = _cursor.getInt(_cursorIndexOfId);
                        if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                            _tmpSlot.commoditySku = null;
                        } else {
                            _tmpSlot.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                        }
                        _tmpSlot.slotId = _cursor.getInt(_cursorIndexOfSlotId);
                        _tmpSlot.type = _cursor.getInt(_cursorIndexOfType);
                        _tmpSlot.addressType = _cursor.getInt(_cursorIndexOfAddressType);
                        _tmpSlot.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
                        _tmpSlot.associationId = _cursor.getInt(_cursorIndexOfAssociationId);
                        if (_cursor.isNull(_cursorIndexOfSpec)) {
                            _tmpSlot.spec = null;
                        } else {
                            _tmpSlot.spec = _cursor.getString(_cursorIndexOfSpec);
                        }
                        _tmpSlot.status = _cursor.getInt(_cursorIndexOfStatus);
                        _tmpSlot.lockCount = _cursor.getInt(_cursorIndexOfLockCount);
                        _tmpSlot.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
                        final String _tmpModifyTime;
                        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                            _tmpModifyTime = null;
                        } else {
                            _tmpModifyTime = _cursor.getString(_cursorIndexOfModifyTime);
                        }
                        _tmpSlot.modifyTime = TimestampConverter.fromTimestamp(_tmpModifyTime);
                        _tmpSlot.cabinet = _cursor.getInt(_cursorIndexOfCabinet);
                        _tmpSlot.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                        _tmpSlot.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                        _tmpSlot.capacity = _cursor.getInt(_cursorIndexOfCapacity);
                        _tmpSlot.detectorType = _cursor.getInt(_cursorIndexOfDetectorType);
                        _tmpSlot.detectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
                        _tmpSlot.heatTime = _cursor.getInt(_cursorIndexOfHeatTime);
                        if (_cursor.isNull(_cursorIndexOfErrcode)) {
                            _tmpSlot.errcode = null;
                        } else {
                            _tmpSlot.errcode = _cursor.getString(_cursorIndexOfErrcode);
                        }
                        if (_cursor.isNull(_cursorIndexOfAlias)) {
                            _tmpSlot.alias = null;
                        } else {
                            _tmpSlot.alias = _cursor.getString(_cursorIndexOfAlias);
                        }
                        if (_cursor.isNull(_cursorIndexOfQrUrl)) {
                            _tmpSlot.qrUrl = null;
                        } else {
                            _tmpSlot.qrUrl = _cursor.getString(_cursorIndexOfQrUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
                            _tmpSlot.advertUrl = null;
                        } else {
                            _tmpSlot.advertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfKeys)) {
                            _tmpSlot.keys = null;
                        } else {
                            _tmpSlot.keys = _cursor.getString(_cursorIndexOfKeys);
                        }
                        if (_cursor.isNull(_cursorIndexOfFlag)) {
                            _tmpSlot.flag = null;
                        } else {
                            _tmpSlot.flag = _cursor.getString(_cursorIndexOfFlag);
                        }
                        _tmpSlot.stock = _cursor.getInt(_cursorIndexOfStock);
                        if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
                            _tmpSlot.commodityPrice = null;
                        } else {
                            _tmpSlot.commodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                            _tmpSlot.extensionFieldOne = null;
                        } else {
                            _tmpSlot.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                            _tmpSlot.extensionFieldTwo = null;
                        } else {
                            _tmpSlot.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                        }
                    }  else  {
                        _tmpSlot = null;
                    }
                    final Commodity _tmpCommodity;
                    // As in getListByKey, a null slot_id leaves the commodity null even when the Slot was
                    // built.
                    if (!_cursor.isNull(_cursorIndexOfSlotId)) {
                        final long _key_1 = _cursor.getLong(_cursorIndexOfSlotId);
                        _tmpCommodity = _collectionCommodity.get(_key_1);
                    }  else  {
                        _tmpCommodity = null;
                    }
                    _result = new SlotWithCommodity();
                    _result.setSlot(_tmpSlot);
                    _result.setCommodity(_tmpCommodity);
                } else {
                    _result = null;
                }
                __db.setTransactionSuccessful();
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(_joinPoint);
        return _result;
    }

    @Override
    public int doDeleteAll(final SupportSQLiteQuery query) {
        // The join point records the query object passed in. It is handed to afterOp only if reading
        // the cursor succeeds.
        final JoinPoint _joinPoint = Factory.makeJP(ajc$tjp_40, this, this, query);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        final int _result;
        try {
            // Only the first row and the first column are read. Any further rows or columns are ignored.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
        } finally {
            _cursor.close();
        }
        LogPoint.aspectOf().afterOp(_joinPoint);
        return _result;
    }

    @Override
    public List<Slot> doGetAll(final SupportSQLiteQuery query) {
        final JoinPoint _joinPoint = Factory.makeJP(ajc$tjp_41, this, this, query);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        final List<Slot> _result;
        try {
            // The list is sized from the row count before the loop, so it is allocated once.
            _result = new ArrayList<Slot>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Slot _item;
                _item = __entityCursorConverter_comYsDbEntitySlot(_cursor);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
        }
        LogPoint.aspectOf().afterOp(_joinPoint);
        return _result;
    }

    /**
     * Room DAO for Slot rows. Every method builds an AspectJ join point on entry and passes it to
     * LogPoint.afterOp just before it returns normally, so each query, batch and row conversion is
     * reported once.
     */
    private static JoinPoint.StaticPart staticPart42;
    private static JoinPoint.StaticPart staticPart43;
    private static JoinPoint.StaticPart staticPart44;
    private static JoinPoint.StaticPart staticPart45;
    private static JoinPoint.StaticPart staticPart46;
    private static JoinPoint.StaticPart staticPart47;
    private static JoinPoint.StaticPart staticPart48;


    /**
      * Runs a caller-built query and maps only the first row to a Slot. Returns null when the query
      * yields no rows; any further rows are ignored.
      */
    @Override
    public Slot getEntityBySql(SimpleSQLiteQuery sql){
        JoinPoint jp = Factory.makeJP(staticPart42, this, this, sql);
        // Room rejects a blocking query while a suspending transaction is open, so this check must
        // come before the cursor is opened.
        __db.assertNotSuspendingTransaction();
        // The cursor is not copied and there is no cancellation signal, so the query runs to
        // completion on the calling thread.
        final Cursor _cursor = DBUtil.query(__db, sql, false, null);
        Slot entity = null;
        // The cursor is closed in finally so it is released even when row conversion throws.
        try {
            if(_cursor.moveToFirst()) {
                entity = __entityCursorConverter_comYsDbEntitySlot(_cursor);
            }
        } finally {
            _cursor.close();
        }
        LogPoint.aspectOf().afterOp(jp);
        return entity;
    }

    /**
      * Runs a caller-built query and maps every row to a Slot in cursor order. With no rows it
      * returns an empty list, never null.
      */
    @Override
    public List<Slot> getListBySql(SupportSQLiteQuery sql){
        JoinPoint jp = Factory.makeJP(staticPart43, this, this, sql);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, sql, false, null);
        List<Slot> list;
        try {
            // The list is sized to the row count up front, so a result of n rows needs no regrowth.
            list = new ArrayList<Slot>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                list.add(__entityCursorConverter_comYsDbEntitySlot(_cursor));
            }
        } finally {
            _cursor.close();
        }
        LogPoint.aspectOf().afterOp(jp);
        return list;
    }

    /**
      * Returns an empty list because TimestampConverter is called statically below rather than
      * registered as an instance.
      */
    public static List<Class<?>> getRequiredConverters() {
        JoinPoint jp = Factory.makeJP(staticPart44, null, null);
        List actual =  Collections.emptyList();
        LogPoint.aspectOf().afterOp(jp);
        return actual;
    }

    /**
      * Fills each list in _map with the commodity rows whose slot_id equals that list's key. The
      * lists are filled in place, so the caller sees the rows in the same ArrayList objects it passed
      * in.
      */
    private void __fetchRelationshipcommodityAscomYsDbEntityCommodity(
            LongSparseArray<ArrayList<Commodity>> _map) {
        JoinPoint jp = Factory.makeJP(staticPart45, this, this, _map);
        // An empty map would produce "IN ()", so the method returns before building any SQL.
        if (_map.isEmpty()) {
            LogPoint.aspectOf().afterOp(jp);
            return ;
        }
        
        // Query in batches of at most 999 keys.
        if (_map.size() > 999) {
            // 999 is SQLite's long-standing default limit on bound parameters. For example, 2500 keys
            // run as three batches of 999, 999 and 502, and no batch recurses again.
            LongSparseArray<ArrayList<Commodity>> _tmpInnerMap = new LongSparseArray<ArrayList<Commodity>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // The inner map holds the caller's own lists, so rows added during a batch already reach
                // the caller and nothing has to be copied back.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationshipcommodityAscomYsDbEntityCommodity(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<Commodity>>(999);
                    _tmpIndex = 0;
                }
            }
            // This sends the final partial batch, such as the 502 keys left from 2500.
            if (_tmpIndex > 0) {
                __fetchRelationshipcommodityAscomYsDbEntityCommodity(_tmpInnerMap);
            }
            LogPoint.aspectOf().afterOp(jp);
            return;
        }
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The column order of this SELECT fixes the hard-coded indices 0 to 24 below. Adding, removing
        // or reordering a column means renumbering every index.
        _stringBuilder.append("SELECT `id`,`slot_id`,`ext_id`,`discount_type`,`sku`,`name`,`image_path`,`detail_image_path`,`description`,`price`,`discount_price`,`is_discount_enable`,`spec`,`measureMode`,`type`,`expiration_time`,`weight`,`gallery`,`modify_time`,`over_heat_value`,`brand`,`buy_price`,`property`,`extension_field_one`,`extension_field_two` FROM `commodity` WHERE `slot_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement binds no arguments besides the keys, so the argument count equals the key
        // count.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        // SQLite bind positions start at 1, not 0.
        int _argIndex = 1;
        // Keys are bound in the map's key order, one placeholder each.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Without a slot_id column no row can be matched to a key, so the lists stay as they were.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "slot_id");
            if (_itemKeyIndex != -1) {
                final int _cursorIndexOfId = 0;
                final int _cursorIndexOfSlotId = 1;
                final int _cursorIndexOfExtId = 2;
                final int _cursorIndexOfDiscountType = 3;
                final int _cursorIndexOfSku = 4;
                final int _cursorIndexOfName = 5;
                final int _cursorIndexOfImagePath = 6;
                final int _cursorIndexOfDetailImagePath = 7;
                final int _cursorIndexOfDescription = 8;
                final int _cursorIndexOfPrice = 9;
                final int _cursorIndexOfDiscountPrice = 10;
                final int _cursorIndexOfIsDiscountEnable = 11;
                final int _cursorIndexOfSpec = 12;
                final int _cursorIndexOfMeasureMode = 13;
                final int _cursorIndexOfType = 14;
                final int _cursorIndexOfExpirationTime = 15;
                final int _cursorIndexOfWeight = 16;
                final int _cursorIndexOfGallery = 17;
                final int _cursorIndexOfModifyTime = 18;
                final int _cursorIndexOfOverHeatValue = 19;
                final int _cursorIndexOfBrand = 20;
                final int _cursorIndexOfBuyPrice = 21;
                final int _cursorIndexOfProperty = 22;
                final int _cursorIndexOfExtensionFieldOne = 23;
                final int _cursorIndexOfExtensionFieldTwo = 24;
                while(_cursor.moveToNext()) {
                    // A row with a NULL slot_id matches no key and is skipped.
                    if (_cursor.isNull(_itemKeyIndex)) {
                        continue;
                    }
                    // The key is read as a long to match the map's keys, while slotId below is stored as an
                    // int.
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    final ArrayList<Commodity> _tmpRelation = _map.get(_tmpKey);
                    // Rows whose key is not in the map are dropped. Several rows with the same key are all
                    // appended in cursor order.
                    if (_tmpRelation != null) {
                        final Commodity _item_1;
                        final String _tmpSku;
                        if (_cursor.isNull(_cursorIndexOfSku)) {
                            _tmpSku = null;
                        } else {
                            _tmpSku = _cursor.getString(_cursorIndexOfSku);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        // sku, name and type go through the constructor. The remaining columns are assigned to
                        // fields afterwards.
                        _item_1 = new Commodity(_tmpSku,_tmpName,_tmpType);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item_1.id = _tmpId;
                        final int _tmpSlotId;
                        _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
                        _item_1.slotId = _tmpSlotId;
                        final int _tmpExtId;
                        _tmpExtId = _cursor.getInt(_cursorIndexOfExtId);
                        _item_1.extId = _tmpExtId;
                        final int _tmpDiscountType;
                        _tmpDiscountType = _cursor.getInt(_cursorIndexOfDiscountType);
                        _item_1.discountType = _tmpDiscountType;
                        if (_cursor.isNull(_cursorIndexOfImagePath)) {
                            _item_1.imagePath = null;
                        } else {
                            _item_1.imagePath = _cursor.getString(_cursorIndexOfImagePath);
                        }
                        if (_cursor.isNull(_cursorIndexOfDetailImagePath)) {
                            _item_1.detailImagePath = null;
                        } else {
                            _item_1.detailImagePath = _cursor.getString(_cursorIndexOfDetailImagePath);
                        }
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _item_1.description = null;
                        } else {
                            _item_1.description = _cursor.getString(_cursorIndexOfDescription);
                        }
                        if (_cursor.isNull(_cursorIndexOfPrice)) {
                            _item_1.price = null;
                        } else {
                            _item_1.price = _cursor.getString(_cursorIndexOfPrice);
                        }
                        if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
                            _item_1.discountPrice = null;
                        } else {
                            _item_1.discountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
                        }
                        final boolean _tmpIsDiscountEnable;
                        // Any non-zero value reads as true. A NULL column reads as 0, so it becomes false.
                        _tmpIsDiscountEnable = _cursor.getInt(_cursorIndexOfIsDiscountEnable) != 0;
                        _item_1.isDiscountEnable = _tmpIsDiscountEnable;
                        if (_cursor.isNull(_cursorIndexOfSpec)) {
                            _item_1.spec = null;
                        } else {
                            _item_1.spec = _cursor.getString(_cursorIndexOfSpec);
                        }
                        final int _tmpMeasureMode;
                        _tmpMeasureMode = _cursor.getInt(_cursorIndexOfMeasureMode);
                        _item_1.measureMode = _tmpMeasureMode;
                        if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
                            _item_1.expirationTime = null;
                        } else {
                            _item_1.expirationTime = _cursor.getString(_cursorIndexOfExpirationTime);
                        }
                        final int _tmpWeight;
                        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                        _item_1.weight = _tmpWeight;
                        if (_cursor.isNull(_cursorIndexOfGallery)) {
                            _item_1.gallery = null;
                        } else {
                            _item_1.gallery = _cursor.getString(_cursorIndexOfGallery);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                        }
                        // A NULL modify_time is passed to the converter as null.
                        _item_1.modifyTime = TimestampConverter.fromTimestamp(_tmp);
                        final int _tmpOverHeatValue;
                        _tmpOverHeatValue = _cursor.getInt(_cursorIndexOfOverHeatValue);
                        _item_1.overHeatValue = _tmpOverHeatValue;
                        if (_cursor.isNull(_cursorIndexOfBrand)) {
                            _item_1.brand = null;
                        } else {
                            _item_1.brand = _cursor.getString(_cursorIndexOfBrand);
                        }
                        if (_cursor.isNull(_cursorIndexOfBuyPrice)) {
                            _item_1.buyPrice = null;
                        } else {
                            _item_1.buyPrice = _cursor.getString(_cursorIndexOfBuyPrice);
                        }
                        final int _tmpProperty;
                        _tmpProperty = _cursor.getInt(_cursorIndexOfProperty);
                        _item_1.property = _tmpProperty;
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                            _item_1.extensionFieldOne = null;
                        } else {
                            _item_1.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                            _item_1.extensionFieldTwo = null;
                        } else {
                            _item_1.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                        }
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
        LogPoint.aspectOf().afterOp(jp);
    }

    /**
      * Single-valued variant: each key in _map ends up mapped to one Commodity, or keeps its prior
      * value when no row matches.
      */
    private void __fetchRelationshipcommodityAscomYsDbEntityCommodity_1(
            LongSparseArray<Commodity> _map) {
        JoinPoint jp = Factory.makeJP(staticPart46, this, this, _map);
        if (_map.isEmpty()) {
            LogPoint.aspectOf().afterOp(jp);
            return ;
        }
        
        // Query in batches of at most 999 keys.
        if (_map.size() > 999) {
            LongSparseArray<Commodity> _tmpInnerMap = new LongSparseArray<Commodity>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // Each batch starts with null placeholders. The batch results are then written back over
                // the caller's entries with putAll.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationshipcommodityAscomYsDbEntityCommodity_1(_tmpInnerMap);
                    // putAll copies every key in the batch, so a key with no matching row is set to null in
                    // _map.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<Commodity>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipcommodityAscomYsDbEntityCommodity_1(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            LogPoint.aspectOf().afterOp(jp);
            return;
        }
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`slot_id`,`ext_id`,`discount_type`,`sku`,`name`,`image_path`,`detail_image_path`,`description`,`price`,`discount_price`,`is_discount_enable`,`spec`,`measureMode`,`type`,`expiration_time`,`weight`,`gallery`,`modify_time`,`over_heat_value`,`brand`,`buy_price`,`property`,`extension_field_one`,`extension_field_two` FROM `commodity` WHERE `slot_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "slot_id");
            if (_itemKeyIndex != -1) {
                final int _cursorIndexOfId = 0;
                final int _cursorIndexOfSlotId = 1;
                final int _cursorIndexOfExtId = 2;
                final int _cursorIndexOfDiscountType = 3;
                final int _cursorIndexOfSku = 4;
                final int _cursorIndexOfName = 5;
                final int _cursorIndexOfImagePath = 6;
                final int _cursorIndexOfDetailImagePath = 7;
                final int _cursorIndexOfDescription = 8;
                final int _cursorIndexOfPrice = 9;
                final int _cursorIndexOfDiscountPrice = 10;
                final int _cursorIndexOfIsDiscountEnable = 11;
                final int _cursorIndexOfSpec = 12;
                final int _cursorIndexOfMeasureMode = 13;
                final int _cursorIndexOfType = 14;
                final int _cursorIndexOfExpirationTime = 15;
                final int _cursorIndexOfWeight = 16;
                final int _cursorIndexOfGallery = 17;
                final int _cursorIndexOfModifyTime = 18;
                final int _cursorIndexOfOverHeatValue = 19;
                final int _cursorIndexOfBrand = 20;
                final int _cursorIndexOfBuyPrice = 21;
                final int _cursorIndexOfProperty = 22;
                final int _cursorIndexOfExtensionFieldOne = 23;
                final int _cursorIndexOfExtensionFieldTwo = 24;
                while(_cursor.moveToNext()) {
                    if (_cursor.isNull(_itemKeyIndex)) {
                        continue;
                    }
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // containsKey is used instead of get because the placeholder values are null.
                    if (_map.containsKey(_tmpKey)) {
                        final Commodity _item_1;
                        final String _tmpSku;
                        if (_cursor.isNull(_cursorIndexOfSku)) {
                            _tmpSku = null;
                        } else {
                            _tmpSku = _cursor.getString(_cursorIndexOfSku);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        _item_1 = new Commodity(_tmpSku,_tmpName,_tmpType);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item_1.id = _tmpId;
                        final int _tmpSlotId;
                        _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
                        _item_1.slotId = _tmpSlotId;
                        final int _tmpExtId;
                        _tmpExtId = _cursor.getInt(_cursorIndexOfExtId);
                        _item_1.extId = _tmpExtId;
                        final int _tmpDiscountType;
                        _tmpDiscountType = _cursor.getInt(_cursorIndexOfDiscountType);
                        _item_1.discountType = _tmpDiscountType;
                        if (_cursor.isNull(_cursorIndexOfImagePath)) {
                            _item_1.imagePath = null;
                        } else {
                            _item_1.imagePath = _cursor.getString(_cursorIndexOfImagePath);
                        }
                        if (_cursor.isNull(_cursorIndexOfDetailImagePath)) {
                            _item_1.detailImagePath = null;
                        } else {
                            _item_1.detailImagePath = _cursor.getString(_cursorIndexOfDetailImagePath);
                        }
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _item_1.description = null;
                        } else {
                            _item_1.description = _cursor.getString(_cursorIndexOfDescription);
                        }
                        if (_cursor.isNull(_cursorIndexOfPrice)) {
                            _item_1.price = null;
                        } else {
                            _item_1.price = _cursor.getString(_cursorIndexOfPrice);
                        }
                        if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
                            _item_1.discountPrice = null;
                        } else {
                            _item_1.discountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
                        }
                        final boolean _tmpIsDiscountEnable;
                        _tmpIsDiscountEnable = _cursor.getInt(_cursorIndexOfIsDiscountEnable) != 0;
                        _item_1.isDiscountEnable = _tmpIsDiscountEnable;
                        if (_cursor.isNull(_cursorIndexOfSpec)) {
                            _item_1.spec = null;
                        } else {
                            _item_1.spec = _cursor.getString(_cursorIndexOfSpec);
                        }
                        final int _tmpMeasureMode;
                        _tmpMeasureMode = _cursor.getInt(_cursorIndexOfMeasureMode);
                        _item_1.measureMode = _tmpMeasureMode;
                        if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
                            _item_1.expirationTime = null;
                        } else {
                            _item_1.expirationTime = _cursor.getString(_cursorIndexOfExpirationTime);
                        }
                        final int _tmpWeight;
                        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                        _item_1.weight = _tmpWeight;
                        if (_cursor.isNull(_cursorIndexOfGallery)) {
                            _item_1.gallery = null;
                        } else {
                            _item_1.gallery = _cursor.getString(_cursorIndexOfGallery);
                        }
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfModifyTime);
                        }
                        _item_1.modifyTime = TimestampConverter.fromTimestamp(_tmp_1);
                        final int _tmpOverHeatValue;
                        _tmpOverHeatValue = _cursor.getInt(_cursorIndexOfOverHeatValue);
                        _item_1.overHeatValue = _tmpOverHeatValue;
                        if (_cursor.isNull(_cursorIndexOfBrand)) {
                            _item_1.brand = null;
                        } else {
                            _item_1.brand = _cursor.getString(_cursorIndexOfBrand);
                        }
                        if (_cursor.isNull(_cursorIndexOfBuyPrice)) {
                            _item_1.buyPrice = null;
                        } else {
                            _item_1.buyPrice = _cursor.getString(_cursorIndexOfBuyPrice);
                        }
                        final int _tmpProperty;
                        _tmpProperty = _cursor.getInt(_cursorIndexOfProperty);
                        _item_1.property = _tmpProperty;
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
                            _item_1.extensionFieldOne = null;
                        } else {
                            _item_1.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
                            _item_1.extensionFieldTwo = null;
                        } else {
                            _item_1.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
                        }
                        // If several rows share a slot_id, the last row read wins.
                        _map.put(_tmpKey, _item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
        LogPoint.aspectOf().afterOp(jp);
    }

    /**
      * Same batching and matching as the single Commodity variant, but for slot_common_ext rows.
      * Indices 0 to 13 follow this SELECT's column order.
      */
    private void __fetchRelationshipslotCommonExtAscomYsDbEntitySlotCommonExt(
            LongSparseArray<SlotCommonExt> _map) {
        JoinPoint jp = Factory.makeJP(staticPart47, this, this, _map);
        if (_map.isEmpty()) {
            LogPoint.aspectOf().afterOp(jp);
            return ;
        }
        
        // Query in batches of at most 999 keys.
        if (_map.size() > 999) {
            LongSparseArray<SlotCommonExt> _tmpInnerMap = new LongSparseArray<SlotCommonExt>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationshipslotCommonExtAscomYsDbEntitySlotCommonExt(_tmpInnerMap);
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<SlotCommonExt>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipslotCommonExtAscomYsDbEntitySlotCommonExt(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            LogPoint.aspectOf().afterOp(jp);
            return;
        }
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`slot_id`,`model`,`threshold`,`is_need_sync`,`expire_time`,`due_time`,`discount`,`weight`,`verify_age`,`close_status`,`actual_num`,`modify_time`,`extension_field` FROM `slot_common_ext` WHERE `slot_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "slot_id");
            if (_itemKeyIndex != -1) {
                final int _cursorIndexOfId = 0;
                final int _cursorIndexOfSlotId = 1;
                final int _cursorIndexOfModel = 2;
                final int _cursorIndexOfThreshold = 3;
                final int _cursorIndexOfIsNeedSync = 4;
                final int _cursorIndexOfExpireTime = 5;
                final int _cursorIndexOfDueTime = 6;
                final int _cursorIndexOfDiscount = 7;
                final int _cursorIndexOfWeight = 8;
                final int _cursorIndexOfVerifyAge = 9;
                final int _cursorIndexOfCloseStatus = 10;
                final int _cursorIndexOfActualNum = 11;
                final int _cursorIndexOfModifyTime = 12;
                final int _cursorIndexOfExtensionField = 13;
                while(_cursor.moveToNext()) {
                    if (_cursor.isNull(_itemKeyIndex)) {
                        continue;
                    }
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    if (_map.containsKey(_tmpKey)) {
                        final SlotCommonExt _item_1;
                        final int _tmpSlotId;
                        _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
                        // slot_id is the only column passed to the constructor. The other columns are assigned
                        // as fields.
                        _item_1 = new SlotCommonExt(_tmpSlotId);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item_1.id = _tmpId;
                        final int _tmpModel;
                        _tmpModel = _cursor.getInt(_cursorIndexOfModel);
                        _item_1.model = _tmpModel;
                        final float _tmpThreshold;
                        // threshold is read as a float, while dueTime and discount below are read as longs.
                        _tmpThreshold = _cursor.getFloat(_cursorIndexOfThreshold);
                        _item_1.threshold = _tmpThreshold;
                        final boolean _tmpIsNeedSync;
                        // Any non-zero value means true. A NULL column reads as 0, so it becomes false.
                        _tmpIsNeedSync = _cursor.getInt(_cursorIndexOfIsNeedSync) != 0;
                        _item_1.isNeedSync = _tmpIsNeedSync;
                        final int _tmpExpireTime;
                        _tmpExpireTime = _cursor.getInt(_cursorIndexOfExpireTime);
                        _item_1.expireTime = _tmpExpireTime;
                        final long _tmpDueTime;
                        _tmpDueTime = _cursor.getLong(_cursorIndexOfDueTime);
                        _item_1.dueTime = _tmpDueTime;
                        final long _tmpDiscount;
                        _tmpDiscount = _cursor.getLong(_cursorIndexOfDiscount);
                        _item_1.discount = _tmpDiscount;
                        final int _tmpWeight_1;
                        _tmpWeight_1 = _cursor.getInt(_cursorIndexOfWeight);
                        _item_1.weight = _tmpWeight_1;
                        final int _tmpVerifyAge;
                        _tmpVerifyAge = _cursor.getInt(_cursorIndexOfVerifyAge);
                        _item_1.verifyAge = _tmpVerifyAge;
                        final int _tmpCloseStatus;
                        _tmpCloseStatus = _cursor.getInt(_cursorIndexOfCloseStatus);
                        _item_1.closeStatus = _tmpCloseStatus;
                        final int _tmpActualNum;
                        _tmpActualNum = _cursor.getInt(_cursorIndexOfActualNum);
                        _item_1.actualNum = _tmpActualNum;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfModifyTime);
                        }
                        _item_1.modifyTime = TimestampConverter.fromTimestamp(_tmp_1);
                        if (_cursor.isNull(_cursorIndexOfExtensionField)) {
                            _item_1.extensionField = null;
                        } else {
                            _item_1.extensionField = _cursor.getString(_cursorIndexOfExtensionField);
                        }
                        _map.put(_tmpKey, _item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
        LogPoint.aspectOf().afterOp(jp);
    }

    /**
      * Maps one cursor row to a Slot by looking up columns by name. This lets a caller's query select
      * any subset of columns in any order.
      */
    private Slot __entityCursorConverter_comYsDbEntitySlot(Cursor cursor) {
        JoinPoint jp = Factory.makeJP(staticPart48, this, this, cursor);
        // getColumnIndex returns -1 for a column the query did not select. The matching field is then
        // left at the value set by Slot's constructor.
        final int columnIndexOfId = cursor.getColumnIndex("id");
        final int columnIndexOfCommoditySku = cursor.getColumnIndex("commodity_sku");
        final int columnIndexOfSlotId = cursor.getColumnIndex("slot_id");
        final int columnIndexOfType = cursor.getColumnIndex("type");
        final int columnIndexOfAddressType = cursor.getColumnIndex("address_type");
        final int columnIndexOfDiscountType = cursor.getColumnIndex("discount_type");
        final int columnIndexOfAssociationId = cursor.getColumnIndex("association_id");
        final int columnIndexOfSpec = cursor.getColumnIndex("spec");
        final int columnIndexOfStatus = cursor.getColumnIndex("status");
        final int columnIndexOfLockCount = cursor.getColumnIndex("lock_count");
        final int columnIndexOfSyncStatus = cursor.getColumnIndex("sync_status");
        final int columnIndexOfModifyTime = cursor.getColumnIndex("modify_time");
        final int columnIndexOfCabinet = cursor.getColumnIndex("cabinet");
        final int columnIndexOfDoorNo = cursor.getColumnIndex("door_no");
        final int columnIndexOfFloorNo = cursor.getColumnIndex("floor_no");
        final int columnIndexOfCapacity = cursor.getColumnIndex("capacity");
        final int columnIndexOfDetectorType = cursor.getColumnIndex("detector_type");
        final int columnIndexOfDetectorStatus = cursor.getColumnIndex("detector_status");
        final int columnIndexOfHeatTime = cursor.getColumnIndex("heat_time");
        final int columnIndexOfErrcode = cursor.getColumnIndex("err_code");
        final int columnIndexOfAlias = cursor.getColumnIndex("alias");
        final int columnIndexOfQrUrl = cursor.getColumnIndex("qr_url");
        final int columnIndexOfAdvertUrl = cursor.getColumnIndex("advert_url");
        final int columnIndexOfKeys = cursor.getColumnIndex("keys");
        final int columnIndexOfFlag = cursor.getColumnIndex("flag");
        final int columnIndexOfStock = cursor.getColumnIndex("stock");
        final int columnIndexOfCommodityPrice = cursor.getColumnIndex("commodity_price");
        final int columnIndexOfExtensionFieldOne = cursor.getColumnIndex("extension_field_one");
        final int columnIndexOfExtensionFieldTwo = cursor.getColumnIndex("extension_field_two");

        final Slot _cursorResult = new Slot();
        if (columnIndexOfId != -1) {
            // Integer columns are not checked for NULL. On an SQLite cursor a NULL column reads as 0.
            _cursorResult.id = cursor.getInt(columnIndexOfId);
        }
        if (columnIndexOfCommoditySku != -1) {
            if (cursor.isNull(columnIndexOfCommoditySku)) {
                _cursorResult.commoditySku = null;
            } else {
                _cursorResult.commoditySku = cursor.getString(columnIndexOfCommoditySku);
            }
        }
        if (columnIndexOfSlotId != -1) {
            _cursorResult.slotId = cursor.getInt(columnIndexOfSlotId);
        }
        if (columnIndexOfType != -1) {
            _cursorResult.type = cursor.getInt(columnIndexOfType);
        }
        if (columnIndexOfAddressType != -1) {
            _cursorResult.addressType = cursor.getInt(columnIndexOfAddressType);
        }
        if (columnIndexOfDiscountType != -1) {
            _cursorResult.discountType = cursor.getInt(columnIndexOfDiscountType);
        }
        if (columnIndexOfAssociationId != -1) {
            _cursorResult.associationId = cursor.getInt(columnIndexOfAssociationId);
        }
        if (columnIndexOfSpec != -1) {
            if (cursor.isNull(columnIndexOfSpec)) {
                _cursorResult.spec = null;
            } else {
                _cursorResult.spec = cursor.getString(columnIndexOfSpec);
            }
        }
        if (columnIndexOfStatus != -1) {
            _cursorResult.status = cursor.getInt(columnIndexOfStatus);
        }
        if (columnIndexOfLockCount != -1) {
            _cursorResult.lockCount = cursor.getInt(columnIndexOfLockCount);
        }
        if (columnIndexOfSyncStatus != -1) {
            _cursorResult.syncStatus = cursor.getInt(columnIndexOfSyncStatus);
        }
        if (columnIndexOfModifyTime != -1) {
            final String _tmp;
            if (cursor.isNull(columnIndexOfModifyTime)) {
                _tmp = null;
            } else {
                _tmp = cursor.getString(columnIndexOfModifyTime);
            }
            // A NULL modify_time is passed to the converter as null. A missing column skips the
            // converter entirely.
            _cursorResult.modifyTime = TimestampConverter.fromTimestamp(_tmp);
        }
        if (columnIndexOfCabinet != -1) {
            _cursorResult.cabinet = cursor.getInt(columnIndexOfCabinet);
        }
        if (columnIndexOfDoorNo != -1) {
            _cursorResult.doorNo = cursor.getInt(columnIndexOfDoorNo);
        }
        if (columnIndexOfFloorNo != -1) {
            _cursorResult.floorNo = cursor.getInt(columnIndexOfFloorNo);
        }
        if (columnIndexOfCapacity != -1) {
            _cursorResult.capacity = cursor.getInt(columnIndexOfCapacity);
        }
        if (columnIndexOfDetectorType != -1) {
            _cursorResult.detectorType = cursor.getInt(columnIndexOfDetectorType);
        }
        if (columnIndexOfDetectorStatus != -1) {
            _cursorResult.detectorStatus = cursor.getInt(columnIndexOfDetectorStatus);
        }
        if (columnIndexOfHeatTime != -1) {
            _cursorResult.heatTime = cursor.getInt(columnIndexOfHeatTime);
        }
        if (columnIndexOfErrcode != -1) {
            if (cursor.isNull(columnIndexOfErrcode)) {
                _cursorResult.errcode = null;
            } else {
                _cursorResult.errcode = cursor.getString(columnIndexOfErrcode);
            }
        }
        if (columnIndexOfAlias != -1) {
            if (cursor.isNull(columnIndexOfAlias)) {
                _cursorResult.alias = null;
            } else {
                _cursorResult.alias = cursor.getString(columnIndexOfAlias);
            }
        }
        if (columnIndexOfQrUrl != -1) {
            if (cursor.isNull(columnIndexOfQrUrl)) {
                _cursorResult.qrUrl = null;
            } else {
                _cursorResult.qrUrl = cursor.getString(columnIndexOfQrUrl);
            }
        }
        if (columnIndexOfAdvertUrl != -1) {
            if (cursor.isNull(columnIndexOfAdvertUrl)) {
                _cursorResult.advertUrl = null;
            } else {
                _cursorResult.advertUrl = cursor.getString(columnIndexOfAdvertUrl);
            }
        }
        if (columnIndexOfKeys != -1) {
            if (cursor.isNull(columnIndexOfKeys)) {
                _cursorResult.keys = null;
            } else {
                _cursorResult.keys = cursor.getString(columnIndexOfKeys);
            }
        }
        if (columnIndexOfFlag != -1) {
            if (cursor.isNull(columnIndexOfFlag)) {
                _cursorResult.flag = null;
            } else {
                _cursorResult.flag = cursor.getString(columnIndexOfFlag);
            }
        }
        if (columnIndexOfStock != -1) {
            _cursorResult.stock = cursor.getInt(columnIndexOfStock);
        }
        if (columnIndexOfCommodityPrice != -1) {
            if (cursor.isNull(columnIndexOfCommodityPrice)) {
                _cursorResult.commodityPrice = null;
            } else {
                _cursorResult.commodityPrice = cursor.getString(columnIndexOfCommodityPrice);
            }
        }
        if (columnIndexOfExtensionFieldOne != -1) {
            if (cursor.isNull(columnIndexOfExtensionFieldOne)) {
                _cursorResult.extensionFieldOne = null;
            } else {
                _cursorResult.extensionFieldOne = cursor.getString(columnIndexOfExtensionFieldOne);
            }
        }
        if (columnIndexOfExtensionFieldTwo != -1) {
            if (cursor.isNull(columnIndexOfExtensionFieldTwo)) {
                _cursorResult.extensionFieldTwo = null;
            } else {
                _cursorResult.extensionFieldTwo = cursor.getString(columnIndexOfExtensionFieldTwo);
            }
        }

        LogPoint.aspectOf().afterOp(jp);
        return _cursorResult;
    }
}
