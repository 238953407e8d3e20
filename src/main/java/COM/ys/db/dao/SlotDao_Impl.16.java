package com.ys.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.ys.db.aop.LogPoint;
import com.ys.db.converters.TimestampConverter;
import com.ys.db.entity.Commodity;
import com.ys.db.entity.Slot;
import com.ys.db.model.SlotWithCommodity;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Slot queries that return either a bare Slot or a Slot paired with the Commodity found under its
 * slot_id. Each method builds a join point on entry and hands it to LogPoint only after a normal
 * return, so a method that throws never reaches afterOp.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SlotDao_Impl implements SlotDao {
  private final RoomDatabase __db;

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
}
