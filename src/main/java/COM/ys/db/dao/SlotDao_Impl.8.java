package com.ys.db.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ys.db.aop.LogPoint;
import com.ys.db.converters.TimestampConverter;
import com.ys.db.entity.Slot;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Room DAO for the slot table. Every query builds its AspectJ join point first and reports it to
 * LogPoint only after the rows are mapped and the cursor is closed.
 */
public final class SlotDao_Impl implements SlotDao {
    /**
     * Join point static part used only by getSlotGroupBySkuAndDiscountType. Pairing it with the
     * other method would log the wrong operation.
     */
    private static JoinPoint.StaticPart ajc$tjp_23;
    /**
     * Join point static part used only by getSlotGroupBySkuAndCommodityPrice.
     */
    private static JoinPoint.StaticPart ajc$tjp_24;
    private final RoomDatabase __db;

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
}
