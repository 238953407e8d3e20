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
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Reads slot rows through Room. Each query builds a join point from its argument and passes it to
 * LogPoint after the rows are read.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SlotDao_Impl implements SlotDao {
  private final RoomDatabase __db;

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
}
