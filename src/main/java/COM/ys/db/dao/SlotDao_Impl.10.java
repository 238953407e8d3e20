package com.ys.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ys.db.aop.LogPoint;
import com.ys.db.converters.TimestampConverter;
import com.ys.db.entity.Slot;
import com.ys.db.entity.SlotCommonExt;
import com.ys.db.model.SlotWithSlotExt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Room DAO for the slot table. Each query runs on the caller's thread, and LogPoint.afterOp is
 * called only after a query has completed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SlotDao_Impl implements SlotDao {
  private static JoinPoint.StaticPart getSlotContainsKeyJp;

  private static JoinPoint.StaticPart getSlotListOpenedJp;

  private final RoomDatabase __db;

  @Override
  public List<Slot> getSlotContainsKey(final String key) {
    // Captures this call and its key for LogPoint before the query runs.
    final JoinPoint _jpThis = Factory.makeJP(getSlotContainsKeyJp, this, this, key);
    // Substring match on keys: a key of "a" matches "xay". A null key makes the whole pattern
    // NULL, so no row matches and the list is empty. An empty key matches every row whose keys is
    // not NULL. Any % or _ inside the key act as wildcards, and SQLite LIKE ignores ASCII case by
    // default.
    final String _sql = "select * from slot where keys like '%' || ? || '%' order by slot_id";
    // One bound argument for the single placeholder. The statement comes from Room's shared pool
    // and must be released, which the finally below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // Throws if called from within a suspending transaction; this method runs the query
    // synchronously on the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final List<Slot> _result;
    try {
      // Each lookup throws if the result has no column of that name, so a renamed column fails
      // before any row is read.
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
      // Sized from the row count; no matching rows gives an empty list, never null.
      _result = new ArrayList<Slot>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Slot _item;
        _item = new Slot();
        final int _tmpId;
        // A NULL in any int column reads as 0; only the String and Date fields can hold null.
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
        final Date _tmpModifyTime;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfModifyTime);
        }
        // modify_time is stored as text and turned into a Date here.
        _tmpModifyTime = TimestampConverter.fromTimestamp(_tmp);
        _item.modifyTime = _tmpModifyTime;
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
      // Runs even when a column lookup or read throws, so the cursor is closed and the pooled
      // statement returned on every path.
      _cursor.close();
      _statement.release();
    }
    // Reached only when the query and mapping finish; an exception thrown above skips this call.
    LogPoint.aspectOf().afterOp(_jpThis);
    return _result;
  }

  @Override
  public List<SlotWithSlotExt> getSlotListOpened() {
    final JoinPoint _jpThis = Factory.makeJP(getSlotListOpenedJp, this, this);
    // Rows with a NULL err_code are dropped too, since NULL <> 255 is not true. Only slots that
    // have a slot_common_ext row with the same slot_id and a close_status of 1 are returned.
    final String _sql = "select * from slot as s inner join slot_common_ext as ext where s.slot_id == ext.slot_id and s.err_code <> 255 " +
            "and ext.close_status = 1 order by slot_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The key pass, the relation fetch and the mapping pass run in one transaction, so all three
    // see the same rows. If mapping throws, setTransactionSuccessful is skipped and endTransaction
    // still ends the transaction.
    __db.beginTransaction();
    final List<SlotWithSlotExt> _result;
    try {
      // Passing true lets Room copy the rows into memory when needed, since this cursor is walked
      // twice.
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
        // These look up the same names as the slot columns above, so each index equals the earlier
        // one for id, slot_id and modify_time, and the re-reads below store the values already
        // set.
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfSlotId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
        final int _cursorIndexOfModifyTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
        // Keyed by slot_id. Each distinct id is stored once with a null value, so joined rows that
        // share a slot id share one extension object.
        final LongSparseArray<SlotCommonExt> _collectionSlotCommonExt = new LongSparseArray<SlotCommonExt>();
        // First pass: collect the slot ids whose extension rows are to be loaded
        while (_cursor.moveToNext()) {
          // NULL slot ids are never added as keys and give a null slotCommonExt below.
          if (!_cursor.isNull(_cursorIndexOfSlotId)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfSlotId);
            _collectionSlotCommonExt.put(_tmpKey, null);
          }
        }
        // Rewinds to before the first row so the second loop sees every row again; without it
        // moveToNext would return false at once and the result would be empty.
        _cursor.moveToPosition(-1);
        // Called after the key pass and before the mapping pass, so every slot_id the rows need is
        // already a key when the mapping pass reads it.
        __fetchRelationshipslotCommonExtAscomYsDbEntitySlotCommonExt(_collectionSlotCommonExt);
        _result = new ArrayList<SlotWithSlotExt>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final SlotWithSlotExt _item;
          final Slot _tmpSlot;
          // A row whose columns are all null yields no slot
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCommoditySku) && _cursor.isNull(_cursorIndexOfSlotId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfAddressType) && _cursor.isNull(_cursorIndexOfDiscountType) && _cursor.isNull(_cursorIndexOfAssociationId) && _cursor.isNull(_cursorIndexOfSpec) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfLockCount) && _cursor.isNull(_cursorIndexOfSyncStatus) && _cursor.isNull(_cursorIndexOfModifyTime) && _cursor.isNull(_cursorIndexOfCabinet) && _cursor.isNull(_cursorIndexOfDoorNo) && _cursor.isNull(_cursorIndexOfFloorNo) && _cursor.isNull(_cursorIndexOfCapacity) && _cursor.isNull(_cursorIndexOfDetectorType) && _cursor.isNull(_cursorIndexOfDetectorStatus) && _cursor.isNull(_cursorIndexOfHeatTime) && _cursor.isNull(_cursorIndexOfErrcode) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfQrUrl) && _cursor.isNull(_cursorIndexOfAdvertUrl) && _cursor.isNull(_cursorIndexOfKeys) && _cursor.isNull(_cursorIndexOfFlag) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfCommodityPrice) && _cursor.isNull(_cursorIndexOfExtensionFieldOne) && _cursor.isNull(_cursorIndexOfExtensionFieldTwo) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfSlotId_1) && _cursor.isNull(_cursorIndexOfModifyTime_1))) {
            _tmpSlot = new Slot();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _tmpSlot.id = _tmpId;
            final String _tmpCommoditySku;
            if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
              _tmpCommoditySku = null;
            } else {
              _tmpCommoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
            }
            _tmpSlot.commoditySku = _tmpCommoditySku;
            final int _tmpSlotId;
            _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
            _tmpSlot.slotId = _tmpSlotId;
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _tmpSlot.type = _tmpType;
            final int _tmpAddressType;
            _tmpAddressType = _cursor.getInt(_cursorIndexOfAddressType);
            _tmpSlot.addressType = _tmpAddressType;
            final int _tmpDiscountType;
            _tmpDiscountType = _cursor.getInt(_cursorIndexOfDiscountType);
            _tmpSlot.discountType = _tmpDiscountType;
            final int _tmpAssociationId;
            _tmpAssociationId = _cursor.getInt(_cursorIndexOfAssociationId);
            _tmpSlot.associationId = _tmpAssociationId;
            final String _tmpSpec;
            if (_cursor.isNull(_cursorIndexOfSpec)) {
              _tmpSpec = null;
            } else {
              _tmpSpec = _cursor.getString(_cursorIndexOfSpec);
            }
            _tmpSlot.spec = _tmpSpec;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _tmpSlot.status = _tmpStatus;
            final int _tmpLockCount;
            _tmpLockCount = _cursor.getInt(_cursorIndexOfLockCount);
            _tmpSlot.lockCount = _tmpLockCount;
            final int _tmpSyncStatus;
            _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
            _tmpSlot.syncStatus = _tmpSyncStatus;
            final Date _tmpModifyTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfModifyTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfModifyTime);
            }
            _tmpModifyTime = TimestampConverter.fromTimestamp(_tmp);
            _tmpSlot.modifyTime = _tmpModifyTime;
            final int _tmpCabinet;
            _tmpCabinet = _cursor.getInt(_cursorIndexOfCabinet);
            _tmpSlot.cabinet = _tmpCabinet;
            final int _tmpDoorNo;
            _tmpDoorNo = _cursor.getInt(_cursorIndexOfDoorNo);
            _tmpSlot.doorNo = _tmpDoorNo;
            final int _tmpFloorNo;
            _tmpFloorNo = _cursor.getInt(_cursorIndexOfFloorNo);
            _tmpSlot.floorNo = _tmpFloorNo;
            final int _tmpCapacity;
            _tmpCapacity = _cursor.getInt(_cursorIndexOfCapacity);
            _tmpSlot.capacity = _tmpCapacity;
            final int _tmpDetectorType;
            _tmpDetectorType = _cursor.getInt(_cursorIndexOfDetectorType);
            _tmpSlot.detectorType = _tmpDetectorType;
            final int _tmpDetectorStatus;
            _tmpDetectorStatus = _cursor.getInt(_cursorIndexOfDetectorStatus);
            _tmpSlot.detectorStatus = _tmpDetectorStatus;
            final int _tmpHeatTime;
            _tmpHeatTime = _cursor.getInt(_cursorIndexOfHeatTime);
            _tmpSlot.heatTime = _tmpHeatTime;
            final String _tmpErrcode;
            if (_cursor.isNull(_cursorIndexOfErrcode)) {
              _tmpErrcode = null;
            } else {
              _tmpErrcode = _cursor.getString(_cursorIndexOfErrcode);
            }
            _tmpSlot.errcode = _tmpErrcode;
            final String _tmpAlias;
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _tmpAlias = null;
            } else {
              _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            }
            _tmpSlot.alias = _tmpAlias;
            final String _tmpQrUrl;
            if (_cursor.isNull(_cursorIndexOfQrUrl)) {
              _tmpQrUrl = null;
            } else {
              _tmpQrUrl = _cursor.getString(_cursorIndexOfQrUrl);
            }
            _tmpSlot.qrUrl = _tmpQrUrl;
            final String _tmpAdvertUrl;
            if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
              _tmpAdvertUrl = null;
            } else {
              _tmpAdvertUrl = _cursor.getString(_cursorIndexOfAdvertUrl);
            }
            _tmpSlot.advertUrl = _tmpAdvertUrl;
            final String _tmpKeys;
            if (_cursor.isNull(_cursorIndexOfKeys)) {
              _tmpKeys = null;
            } else {
              _tmpKeys = _cursor.getString(_cursorIndexOfKeys);
            }
            _tmpSlot.keys = _tmpKeys;
            final String _tmpFlag;
            if (_cursor.isNull(_cursorIndexOfFlag)) {
              _tmpFlag = null;
            } else {
              _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
            }
            _tmpSlot.flag = _tmpFlag;
            final int _tmpStock;
            _tmpStock = _cursor.getInt(_cursorIndexOfStock);
            _tmpSlot.stock = _tmpStock;
            final String _tmpCommodityPrice;
            if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
              _tmpCommodityPrice = null;
            } else {
              _tmpCommodityPrice = _cursor.getString(_cursorIndexOfCommodityPrice);
            }
            _tmpSlot.commodityPrice = _tmpCommodityPrice;
            final String _tmpExtensionFieldOne;
            if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
              _tmpExtensionFieldOne = null;
            } else {
              _tmpExtensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
            }
            _tmpSlot.extensionFieldOne = _tmpExtensionFieldOne;
            final String _tmpExtensionFieldTwo;
            if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
              _tmpExtensionFieldTwo = null;
            } else {
              _tmpExtensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
            }
            _tmpSlot.extensionFieldTwo = _tmpExtensionFieldTwo;
            // The joined columns with the same names are read again into the slot
            final int _tmpId_1;
            _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
            _tmpSlot.id = _tmpId_1;
            final int _tmpSlotId_1;
            _tmpSlotId_1 = _cursor.getInt(_cursorIndexOfSlotId_1);
            _tmpSlot.slotId = _tmpSlotId_1;
            final Date _tmpModifyTime_1;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfModifyTime_1)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfModifyTime_1);
            }
            _tmpModifyTime_1 = TimestampConverter.fromTimestamp(_tmp_1);
            _tmpSlot.modifyTime = _tmpModifyTime_1;
          }  else  {
            _tmpSlot = null;
          }
          final SlotCommonExt _tmpSlotCommonExt;
          if (!_cursor.isNull(_cursorIndexOfSlotId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfSlotId);
            // get returns null for an id with no stored value, so slotCommonExt may be null even
            // when the slot is not.
            _tmpSlotCommonExt = _collectionSlotCommonExt.get(_tmpKey_1);
          }  else  {
            _tmpSlotCommonExt = null;
          }
          // One result entry is added per joined row, whether or not its slot or extension is
          // null.
          _item = new SlotWithSlotExt();
          _item.slot = _tmpSlot;
          _item.slotCommonExt = _tmpSlotCommonExt;
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
      } finally {
        // Closes the cursor and returns the statement before the outer finally ends the
        // transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
    // Runs after endTransaction, and only when nothing above threw.
    LogPoint.aspectOf().afterOp(_jpThis);
    return _result;
  }
}
