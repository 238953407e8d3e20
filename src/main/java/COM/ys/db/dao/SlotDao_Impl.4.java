package com.ys.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ys.db.aop.LogPoint;
import com.ys.db.converters.TimestampConverter;
import com.ys.db.entity.Commodity;
import com.ys.db.entity.Slot;
import com.ys.db.entity.SlotCommonExt;
import com.ys.db.model.SlotWithCommodity;
import com.ys.db.model.SlotWithSlotExt;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*
 * Room query implementations for slot lookups: one returns a single slot joined with its
 * commodity, the other returns all slots joined with their common extension data. Each
 * query reports to the LogPoint aspect once it has completed.
 */
public final class SlotDao_Impl implements SlotDao {

    private final RoomDatabase __db;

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
}
