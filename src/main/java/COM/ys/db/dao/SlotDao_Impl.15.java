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
import com.ys.db.model.SlotWithCommodity;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Room DAO for the slot table. Each query method builds an AspectJ join point from its arguments
 * and hands it to LogPoint only after the result is ready, so a query that throws is never
 * reported.
 */
public final class SlotDao_Impl implements SlotDao {

    /**
     * Static part passed to Factory.makeJP by getListBetween. It is read once per call and never
     * changes here.
     */
    private static JoinPoint.StaticPart ajc$tjp_36;
    /**
     * Static part passed to Factory.makeJP by getById.
     */
    private static JoinPoint.StaticPart ajc$tjp_37;
    private final RoomDatabase __db;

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

}
