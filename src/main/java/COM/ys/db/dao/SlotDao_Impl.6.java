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
 * Room DAO that maps every column of the slot table onto Slot fields by name. Each query method
 * reports to LogPoint once its cursor has been fully read and closed.
 */
public final class SlotDao_Impl implements SlotDao {
  // Join point descriptions handed to LogPoint after each query finishes.
  private static JoinPoint.StaticPart getSlotListAvailablePoint;
  private static JoinPoint.StaticPart getSlotListAvailableNotHidePoint;
  private final RoomDatabase __db;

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
}
