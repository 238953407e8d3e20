package com.ys.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ys.db.converters.TimestampConverter;
import com.ys.db.entity.Commodity;
import com.ys.db.entity.Slot;
import com.ys.db.entity.SlotCommonExt;
import com.ys.db.model.SlotWithCommodityListAndSlotExt;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed SlotDao that reads slot rows and, for the combined query, attaches each slot's
 * commodities and its SlotCommonExt.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SlotDao_Impl implements SlotDao {
  // Every query and transaction here runs on this database.
  private final RoomDatabase __db;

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
}
