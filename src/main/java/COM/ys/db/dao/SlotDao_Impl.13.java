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
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements SlotDao over Room. Each query builds an AspectJ join point from its static part and
 * argument, and LogPoint's afterOp runs only after the rows are fully read. If the query or
 * mapping throws, afterOp is never reached.
 */
public final class SlotDao_Impl implements SlotDao {
  private static JoinPoint.StaticPart pointExtensionFieldOneHaveStock;
  private static JoinPoint.StaticPart pointCommodityTypeHaveStock;
  private final RoomDatabase __db;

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

}
