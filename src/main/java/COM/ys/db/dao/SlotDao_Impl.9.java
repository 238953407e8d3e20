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
 * Reads rows of the slot table into Slot objects. Both queries map every column the same way, so a
 * column added to or renamed in Slot must be changed in both methods, or the lookup by name below
 * throws at run time.
 */
@SuppressWarnings("unchecked")
public final class SlotDao_Impl implements SlotDao {
  private final RoomDatabase __db;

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
}
