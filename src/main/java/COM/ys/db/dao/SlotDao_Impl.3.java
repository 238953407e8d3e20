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
import com.ys.db.model.SlotWithCommodity;
import com.ys.db.model.SlotWithCommodityList;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class SlotDao_Impl implements SlotDao {
  private final RoomDatabase __db;

  @Override
  public List<SlotWithCommodityList> getSlotWithCommodityList() {
    final String _sql = "select * from slot order by slot_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This call is kept before beginTransaction, so a call from inside a suspending transaction
    // fails before a blocking transaction is opened.
    __db.assertNotSuspendingTransaction();
    // The slot query and the separate commodity lookup run inside one transaction, so both reads
    // see the same data.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Columns are located by name, and a missing name throws here on the first call. Renaming
        // a column in the slot table without updating these names breaks both queries.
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
        final LongSparseArray<ArrayList<Commodity>> _collectionCommodityList = new LongSparseArray<ArrayList<Commodity>>();
        while (_cursor.moveToNext()) {
          // Rows with a null slot_id add no key, so they never take part in the commodity lookup.
          if (!_cursor.isNull(_cursorIndexOfSlotId)) {
            final long _tmpKey;
            // The slot_id key is read as a long to fit LongSparseArray, although Slot.slotId
            // itself is stored as an int.
            _tmpKey = _cursor.getLong(_cursorIndexOfSlotId);
            // One list is created per distinct slot_id. Rows that share a slot_id therefore
            // receive the same list instance, not separate copies.
            if (_collectionCommodityList.get(_tmpKey) == null) {
              _collectionCommodityList.put(_tmpKey, new ArrayList<Commodity>());
            }
          }
        }
        // The first pass leaves the cursor past the last row, so it is rewound to before the first
        // row; without this the second loop would add nothing and the method would return an empty
        // list.
        _cursor.moveToPosition(-1);
        // Commodities are loaded in one batch for all collected slot_id keys, after the first pass
        // and before any row is mapped, so the lists are already filled when each slot picks up
        // its own by key.
        __fetchRelationshipcommodityAscomYsDbEntityCommodity(_collectionCommodityList);
        // The result is presized to the row count; the first pass does not change the number of
        // rows mapped.
        final List<SlotWithCommodityList> _result = new ArrayList<SlotWithCommodityList>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final SlotWithCommodityList _item;
          final Slot _tmpSlot;
          // The slot is null only when every column of the row is null. Any single non-null column
          // produces a Slot, with the remaining string columns left null.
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
            // The int columns are read without a null check; only the string columns are tested
            // for null.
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
            // The stored text is handed to TimestampConverter unchanged, including null when the
            // column is null.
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
          ArrayList<Commodity> _tmpCommodityListCollection;
          if (!_cursor.isNull(_cursorIndexOfSlotId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfSlotId);
            // The list is looked up by slot_id, not by the row id, so two slots with equal slot_id
            // see the same commodities.
            _tmpCommodityListCollection = _collectionCommodityList.get(_tmpKey_1);
          } else {
            _tmpCommodityListCollection = null;
          }
          // A slot whose slot_id is null, or which has no map entry, gets an empty list rather
          // than null. Callers can iterate without a null check.
          if (_tmpCommodityListCollection == null) {
            _tmpCommodityListCollection = new ArrayList<Commodity>();
          }
          _item = new SlotWithCommodityList();
          _item.setSlot(_tmpSlot);
          _item.setCommodityList(_tmpCommodityListCollection);
          _result.add(_item);
        }
        // This is reached only after every row is mapped. If any step throws, the transaction ends
        // without being marked successful.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the statement released before the transaction ends, whether
        // mapping succeeds or throws.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SlotWithCommodity> getAllSlotWithCommodity() {
    final String _sql = "select * from slot order by slot_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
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
        // Here a single commodity is mapped per slot_id, not a list. A later value for the same
        // key replaces an earlier one.
        final LongSparseArray<Commodity> _collectionCommodity = new LongSparseArray<Commodity>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfSlotId)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfSlotId);
            // Only the keys matter here; the null value is a placeholder for the batch lookup to
            // fill. A repeated slot_id just overwrites the same null entry, so each key is looked
            // up once.
            _collectionCommodity.put(_tmpKey, null);
          }
        }
        _cursor.moveToPosition(-1);
        // Commodities are looked up once for all collected slot_id keys before the second pass, so
        // each row only reads its entry from the map.
        __fetchRelationshipcommodityAscomYsDbEntityCommodity_1(_collectionCommodity);
        final List<SlotWithCommodity> _result = new ArrayList<SlotWithCommodity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final SlotWithCommodity _item;
          final Slot _tmpSlot;
          // The same all-columns-null rule applies as in getSlotWithCommodityList. The commodity
          // is still looked up even when the slot is null.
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
          final Commodity _tmpCommodity;
          // A null slot_id skips the lookup entirely and yields a null commodity.
          if (!_cursor.isNull(_cursorIndexOfSlotId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfSlotId);
            // A slot whose key was never filled by the batch lookup keeps the null placeholder, so
            // its commodity is null. Unlike getSlotWithCommodityList, there is no empty fallback
            // here.
            _tmpCommodity = _collectionCommodity.get(_tmpKey_1);
          } else {
            _tmpCommodity = null;
          }
          _item = new SlotWithCommodity();
          _item.setSlot(_tmpSlot);
          _item.setCommodity(_tmpCommodity);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

}
