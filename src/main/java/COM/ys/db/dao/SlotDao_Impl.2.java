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
 * Room-backed SlotDao whose reads each report to the LogPoint aspect through a prebuilt join
 * point. Every query maps all slot columns into a new Slot.
 */
public final class SlotDao_Impl
       implements SlotDao {

  private final RoomDatabase __db;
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
}
