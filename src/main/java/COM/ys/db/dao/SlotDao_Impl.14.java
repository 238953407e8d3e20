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
 * Room DAO implementation whose query method wraps its work in a logging join point and maps the
 * joined slot and commodity rows into SlotWithCommodity objects.
 */
public final class SlotDao_Impl implements SlotDao {
  /**
   * Static join point part for getAvailableNotHideListByCommodityType, handed to Factory.makeJP on
   * every call.
   */
  private static JoinPoint.StaticPart getAvailableNotHideListByCommodityTypeJp;

  private final RoomDatabase __db;

  @Override
  public List<SlotWithCommodity> getAvailableNotHideListByCommodityType(String typeId) {
    // The join point is built before any database work and carries typeId, so LogPoint sees the
    // caller's argument.
    final JoinPoint _joinPoint = Factory.makeJP(getAvailableNotHideListByCommodityTypeJp, this, this, typeId);
    // The join condition sits in WHERE. Only slots with status below 200 and err_code other than
    // the text '255' are kept, ordered by slot_id.
    final String _sql = "select * from slot as s inner join commodity as c where s.commodity_sku == c.sku and s.status < 200 and s.err_code <> '255' and c.type = ? order by s.slot_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding null makes "c.type = ?" unknown for every row in SQL, so a null typeId returns an
    // empty list.
    if (typeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typeId);
    }
    __db.assertNotSuspendingTransaction();
    // One transaction covers both the main query and the commodity fetch, so both read the same
    // data.
    __db.beginTransaction();
    final List<SlotWithCommodity> _result;
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // select * over two tables can return several columns with one name. Each index here is
        // looked up by name only.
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
        // Columns of the joined commodity row that share their names with slot columns
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfSlotId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
        final int _cursorIndexOfDiscountType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
        final int _cursorIndexOfSpec_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
        final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfModifyTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
        final int _cursorIndexOfExtensionFieldOne_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
        final int _cursorIndexOfExtensionFieldTwo_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
        // Maps slot_id to Commodity. Keys are added with null values first and filled in by the
        // fetch below.
        final LongSparseArray<Commodity> _collectionCommodity = new LongSparseArray<Commodity>();
        // First pass only collects keys. Rows with a null slot_id are skipped, and repeated
        // slot_ids collapse into one key.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfSlotId)) {
            _collectionCommodity.put(_cursor.getLong(_cursorIndexOfSlotId), null);
          }
        }
        // Rewinds to before the first row so the second pass starts at row 0 again.
        _cursor.moveToPosition(-1);
        // Must run between the two passes, because the second pass reads each commodity from this
        // map.
        __fetchRelationshipcommodityAscomYsDbEntityCommodity_1(_collectionCommodity);
        // Sized to the row count, since every row adds exactly one SlotWithCommodity.
        _result = new ArrayList<SlotWithCommodity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Slot _item;
          // The Slot is null only when every listed column is null. A single non-null column
          // yields a Slot.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCommoditySku)
              && _cursor.isNull(_cursorIndexOfSlotId) && _cursor.isNull(_cursorIndexOfType)
              && _cursor.isNull(_cursorIndexOfAddressType) && _cursor.isNull(_cursorIndexOfDiscountType)
              && _cursor.isNull(_cursorIndexOfAssociationId) && _cursor.isNull(_cursorIndexOfSpec)
              && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfLockCount)
              && _cursor.isNull(_cursorIndexOfSyncStatus) && _cursor.isNull(_cursorIndexOfModifyTime)
              && _cursor.isNull(_cursorIndexOfCabinet) && _cursor.isNull(_cursorIndexOfDoorNo)
              && _cursor.isNull(_cursorIndexOfFloorNo) && _cursor.isNull(_cursorIndexOfCapacity)
              && _cursor.isNull(_cursorIndexOfDetectorType) && _cursor.isNull(_cursorIndexOfDetectorStatus)
              && _cursor.isNull(_cursorIndexOfHeatTime) && _cursor.isNull(_cursorIndexOfErrcode)
              && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfQrUrl)
              && _cursor.isNull(_cursorIndexOfAdvertUrl) && _cursor.isNull(_cursorIndexOfKeys)
              && _cursor.isNull(_cursorIndexOfFlag) && _cursor.isNull(_cursorIndexOfStock)
              && _cursor.isNull(_cursorIndexOfCommodityPrice) && _cursor.isNull(_cursorIndexOfExtensionFieldOne)
              && _cursor.isNull(_cursorIndexOfExtensionFieldTwo) && _cursor.isNull(_cursorIndexOfId_1)
              && _cursor.isNull(_cursorIndexOfSlotId_1) && _cursor.isNull(_cursorIndexOfDiscountType_1)
              && _cursor.isNull(_cursorIndexOfSpec_1) && _cursor.isNull(_cursorIndexOfType_1)
              && _cursor.isNull(_cursorIndexOfModifyTime_1) && _cursor.isNull(_cursorIndexOfExtensionFieldOne_1)
              && _cursor.isNull(_cursorIndexOfExtensionFieldTwo_1)) {
            _item = null;
          } else {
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfModifyTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfModifyTime);
            }
            // modify_time is read as text and passed to the converter even when null.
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
            // These re-read the shared-name columns into the same Slot fields. The later
            // assignment replaces the values set above.
            _item.id = _cursor.getInt(_cursorIndexOfId_1);
            _item.slotId = _cursor.getInt(_cursorIndexOfSlotId_1);
            _item.discountType = _cursor.getInt(_cursorIndexOfDiscountType_1);
            if (_cursor.isNull(_cursorIndexOfSpec_1)) {
              _item.spec = null;
            } else {
              _item.spec = _cursor.getString(_cursorIndexOfSpec_1);
            }
            _item.type = _cursor.getInt(_cursorIndexOfType_1);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfModifyTime_1)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfModifyTime_1);
            }
            _item.modifyTime = TimestampConverter.fromTimestamp(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfExtensionFieldOne_1)) {
              _item.extensionFieldOne = null;
            } else {
              _item.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne_1);
            }
            if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo_1)) {
              _item.extensionFieldTwo = null;
            } else {
              _item.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo_1);
            }
          }
          final Commodity _item_2;
          // The commodity is looked up by the row's slot_id, not by commodity_sku. A null slot_id
          // gives no commodity.
          if (!_cursor.isNull(_cursorIndexOfSlotId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfSlotId);
            _item_2 = _collectionCommodity.get(_tmpKey_1);
          } else  {
            _item_2 = null;
          }
          final SlotWithCommodity _item_1 = new SlotWithCommodity();
          _item_1.setSlot(_item);
          _item_1.setCommodity(_item_2);
          _result.add(_item_1);
        }
        // Reached only after every row is mapped. If an exception occurs, endTransaction closes
        // the transaction without marking it successful.
        __db.setTransactionSuccessful();
      } finally {
        // The cursor is closed and the statement released on every path, including exceptions.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
    // Runs only on normal completion. An exception thrown above skips this logging call.
    LogPoint.aspectOf().afterOp(_joinPoint);
    return _result;
  }
}
