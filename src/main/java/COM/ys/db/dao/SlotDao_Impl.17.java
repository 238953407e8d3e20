package com.ys.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.ys.db.aop.LogPoint;
import com.ys.db.converters.TimestampConverter;
import com.ys.db.entity.Commodity;
import com.ys.db.entity.Slot;
import com.ys.db.entity.SlotCommonExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Room DAO for Slot rows. Every method builds an AspectJ join point on entry and passes it to
 * LogPoint.afterOp just before it returns normally, so each query, batch and row conversion is
 * reported once.
 */
public final class SlotDao_Impl implements SlotDao {
  private static JoinPoint.StaticPart staticPart42;
  private static JoinPoint.StaticPart staticPart43;
  private static JoinPoint.StaticPart staticPart44;
  private static JoinPoint.StaticPart staticPart45;
  private static JoinPoint.StaticPart staticPart46;
  private static JoinPoint.StaticPart staticPart47;
  private static JoinPoint.StaticPart staticPart48;

  private final RoomDatabase __db;

  /**
   * Runs a caller-built query and maps only the first row to a Slot. Returns null when the query
   * yields no rows; any further rows are ignored.
   */
  @Override
  public Slot getEntityBySql(SimpleSQLiteQuery sql){
    JoinPoint jp = Factory.makeJP(staticPart42, this, this, sql);
    // Room rejects a blocking query while a suspending transaction is open, so this check must
    // come before the cursor is opened.
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied and there is no cancellation signal, so the query runs to
    // completion on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    Slot entity = null;
    // The cursor is closed in finally so it is released even when row conversion throws.
    try {
      if(_cursor.moveToFirst()) {
        entity = __entityCursorConverter_comYsDbEntitySlot(_cursor);
      }
    } finally {
      _cursor.close();
    }
    LogPoint.aspectOf().afterOp(jp);
    return entity;
  }

  /**
   * Runs a caller-built query and maps every row to a Slot in cursor order. With no rows it
   * returns an empty list, never null.
   */
  @Override
  public List<Slot> getListBySql(SupportSQLiteQuery sql){
    JoinPoint jp = Factory.makeJP(staticPart43, this, this, sql);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    List<Slot> list;
    try {
      // The list is sized to the row count up front, so a result of n rows needs no regrowth.
      list = new ArrayList<Slot>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        list.add(__entityCursorConverter_comYsDbEntitySlot(_cursor));
      }
    } finally {
      _cursor.close();
    }
    LogPoint.aspectOf().afterOp(jp);
    return list;
  }

  /**
   * Returns an empty list because TimestampConverter is called statically below rather than
   * registered as an instance.
   */
  public static List<Class<?>> getRequiredConverters() {
    JoinPoint jp = Factory.makeJP(staticPart44, null, null);
    List actual =  Collections.emptyList();
    LogPoint.aspectOf().afterOp(jp);
    return actual;
  }

  /**
   * Fills each list in _map with the commodity rows whose slot_id equals that list's key. The
   * lists are filled in place, so the caller sees the rows in the same ArrayList objects it passed
   * in.
   */
  private void __fetchRelationshipcommodityAscomYsDbEntityCommodity(
      LongSparseArray<ArrayList<Commodity>> _map) {
    JoinPoint jp = Factory.makeJP(staticPart45, this, this, _map);
    // An empty map would produce "IN ()", so the method returns before building any SQL.
    if (_map.isEmpty()) {
      LogPoint.aspectOf().afterOp(jp);
      return ;
    }
    
    // Query in batches of at most 999 keys.
    if (_map.size() > 999) {
      // 999 is SQLite's long-standing default limit on bound parameters. For example, 2500 keys
      // run as three batches of 999, 999 and 502, and no batch recurses again.
      LongSparseArray<ArrayList<Commodity>> _tmpInnerMap = new LongSparseArray<ArrayList<Commodity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The inner map holds the caller's own lists, so rows added during a batch already reach
        // the caller and nothing has to be copied back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipcommodityAscomYsDbEntityCommodity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Commodity>>(999);
          _tmpIndex = 0;
        }
      }
      // This sends the final partial batch, such as the 502 keys left from 2500.
      if (_tmpIndex > 0) {
        __fetchRelationshipcommodityAscomYsDbEntityCommodity(_tmpInnerMap);
      }
      LogPoint.aspectOf().afterOp(jp);
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column order of this SELECT fixes the hard-coded indices 0 to 24 below. Adding, removing
    // or reordering a column means renumbering every index.
    _stringBuilder.append("SELECT `id`,`slot_id`,`ext_id`,`discount_type`,`sku`,`name`,`image_path`,`detail_image_path`,`description`,`price`,`discount_price`,`is_discount_enable`,`spec`,`measureMode`,`type`,`expiration_time`,`weight`,`gallery`,`modify_time`,`over_heat_value`,`brand`,`buy_price`,`property`,`extension_field_one`,`extension_field_two` FROM `commodity` WHERE `slot_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement binds no arguments besides the keys, so the argument count equals the key
    // count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind positions start at 1, not 0.
    int _argIndex = 1;
    // Keys are bound in the map's key order, one placeholder each.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without a slot_id column no row can be matched to a key, so the lists stay as they were.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "slot_id");
      if (_itemKeyIndex != -1) {
        final int _cursorIndexOfId = 0;
        final int _cursorIndexOfSlotId = 1;
        final int _cursorIndexOfExtId = 2;
        final int _cursorIndexOfDiscountType = 3;
        final int _cursorIndexOfSku = 4;
        final int _cursorIndexOfName = 5;
        final int _cursorIndexOfImagePath = 6;
        final int _cursorIndexOfDetailImagePath = 7;
        final int _cursorIndexOfDescription = 8;
        final int _cursorIndexOfPrice = 9;
        final int _cursorIndexOfDiscountPrice = 10;
        final int _cursorIndexOfIsDiscountEnable = 11;
        final int _cursorIndexOfSpec = 12;
        final int _cursorIndexOfMeasureMode = 13;
        final int _cursorIndexOfType = 14;
        final int _cursorIndexOfExpirationTime = 15;
        final int _cursorIndexOfWeight = 16;
        final int _cursorIndexOfGallery = 17;
        final int _cursorIndexOfModifyTime = 18;
        final int _cursorIndexOfOverHeatValue = 19;
        final int _cursorIndexOfBrand = 20;
        final int _cursorIndexOfBuyPrice = 21;
        final int _cursorIndexOfProperty = 22;
        final int _cursorIndexOfExtensionFieldOne = 23;
        final int _cursorIndexOfExtensionFieldTwo = 24;
        while(_cursor.moveToNext()) {
          // A row with a NULL slot_id matches no key and is skipped.
          if (_cursor.isNull(_itemKeyIndex)) {
            continue;
          }
          // The key is read as a long to match the map's keys, while slotId below is stored as an
          // int.
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<Commodity> _tmpRelation = _map.get(_tmpKey);
          // Rows whose key is not in the map are dropped. Several rows with the same key are all
          // appended in cursor order.
          if (_tmpRelation != null) {
            final Commodity _item_1;
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            // sku, name and type go through the constructor. The remaining columns are assigned to
            // fields afterwards.
            _item_1 = new Commodity(_tmpSku,_tmpName,_tmpType);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item_1.id = _tmpId;
            final int _tmpSlotId;
            _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
            _item_1.slotId = _tmpSlotId;
            final int _tmpExtId;
            _tmpExtId = _cursor.getInt(_cursorIndexOfExtId);
            _item_1.extId = _tmpExtId;
            final int _tmpDiscountType;
            _tmpDiscountType = _cursor.getInt(_cursorIndexOfDiscountType);
            _item_1.discountType = _tmpDiscountType;
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _item_1.imagePath = null;
            } else {
              _item_1.imagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            if (_cursor.isNull(_cursorIndexOfDetailImagePath)) {
              _item_1.detailImagePath = null;
            } else {
              _item_1.detailImagePath = _cursor.getString(_cursorIndexOfDetailImagePath);
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _item_1.description = null;
            } else {
              _item_1.description = _cursor.getString(_cursorIndexOfDescription);
            }
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _item_1.price = null;
            } else {
              _item_1.price = _cursor.getString(_cursorIndexOfPrice);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
              _item_1.discountPrice = null;
            } else {
              _item_1.discountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
            }
            final boolean _tmpIsDiscountEnable;
            // Any non-zero value reads as true. A NULL column reads as 0, so it becomes false.
            _tmpIsDiscountEnable = _cursor.getInt(_cursorIndexOfIsDiscountEnable) != 0;
            _item_1.isDiscountEnable = _tmpIsDiscountEnable;
            if (_cursor.isNull(_cursorIndexOfSpec)) {
              _item_1.spec = null;
            } else {
              _item_1.spec = _cursor.getString(_cursorIndexOfSpec);
            }
            final int _tmpMeasureMode;
            _tmpMeasureMode = _cursor.getInt(_cursorIndexOfMeasureMode);
            _item_1.measureMode = _tmpMeasureMode;
            if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
              _item_1.expirationTime = null;
            } else {
              _item_1.expirationTime = _cursor.getString(_cursorIndexOfExpirationTime);
            }
            final int _tmpWeight;
            _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
            _item_1.weight = _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfGallery)) {
              _item_1.gallery = null;
            } else {
              _item_1.gallery = _cursor.getString(_cursorIndexOfGallery);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfModifyTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfModifyTime);
            }
            // A NULL modify_time is passed to the converter as null.
            _item_1.modifyTime = TimestampConverter.fromTimestamp(_tmp);
            final int _tmpOverHeatValue;
            _tmpOverHeatValue = _cursor.getInt(_cursorIndexOfOverHeatValue);
            _item_1.overHeatValue = _tmpOverHeatValue;
            if (_cursor.isNull(_cursorIndexOfBrand)) {
              _item_1.brand = null;
            } else {
              _item_1.brand = _cursor.getString(_cursorIndexOfBrand);
            }
            if (_cursor.isNull(_cursorIndexOfBuyPrice)) {
              _item_1.buyPrice = null;
            } else {
              _item_1.buyPrice = _cursor.getString(_cursorIndexOfBuyPrice);
            }
            final int _tmpProperty;
            _tmpProperty = _cursor.getInt(_cursorIndexOfProperty);
            _item_1.property = _tmpProperty;
            if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
              _item_1.extensionFieldOne = null;
            } else {
              _item_1.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
            }
            if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
              _item_1.extensionFieldTwo = null;
            } else {
              _item_1.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
    LogPoint.aspectOf().afterOp(jp);
  }

  /**
   * Single-valued variant: each key in _map ends up mapped to one Commodity, or keeps its prior
   * value when no row matches.
   */
  private void __fetchRelationshipcommodityAscomYsDbEntityCommodity_1(
      LongSparseArray<Commodity> _map) {
    JoinPoint jp = Factory.makeJP(staticPart46, this, this, _map);
    if (_map.isEmpty()) {
      LogPoint.aspectOf().afterOp(jp);
      return ;
    }
    
    // Query in batches of at most 999 keys.
    if (_map.size() > 999) {
      LongSparseArray<Commodity> _tmpInnerMap = new LongSparseArray<Commodity>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Each batch starts with null placeholders. The batch results are then written back over
        // the caller's entries with putAll.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipcommodityAscomYsDbEntityCommodity_1(_tmpInnerMap);
          // putAll copies every key in the batch, so a key with no matching row is set to null in
          // _map.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<Commodity>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipcommodityAscomYsDbEntityCommodity_1(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      LogPoint.aspectOf().afterOp(jp);
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`slot_id`,`ext_id`,`discount_type`,`sku`,`name`,`image_path`,`detail_image_path`,`description`,`price`,`discount_price`,`is_discount_enable`,`spec`,`measureMode`,`type`,`expiration_time`,`weight`,`gallery`,`modify_time`,`over_heat_value`,`brand`,`buy_price`,`property`,`extension_field_one`,`extension_field_two` FROM `commodity` WHERE `slot_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "slot_id");
      if (_itemKeyIndex != -1) {
        final int _cursorIndexOfId = 0;
        final int _cursorIndexOfSlotId = 1;
        final int _cursorIndexOfExtId = 2;
        final int _cursorIndexOfDiscountType = 3;
        final int _cursorIndexOfSku = 4;
        final int _cursorIndexOfName = 5;
        final int _cursorIndexOfImagePath = 6;
        final int _cursorIndexOfDetailImagePath = 7;
        final int _cursorIndexOfDescription = 8;
        final int _cursorIndexOfPrice = 9;
        final int _cursorIndexOfDiscountPrice = 10;
        final int _cursorIndexOfIsDiscountEnable = 11;
        final int _cursorIndexOfSpec = 12;
        final int _cursorIndexOfMeasureMode = 13;
        final int _cursorIndexOfType = 14;
        final int _cursorIndexOfExpirationTime = 15;
        final int _cursorIndexOfWeight = 16;
        final int _cursorIndexOfGallery = 17;
        final int _cursorIndexOfModifyTime = 18;
        final int _cursorIndexOfOverHeatValue = 19;
        final int _cursorIndexOfBrand = 20;
        final int _cursorIndexOfBuyPrice = 21;
        final int _cursorIndexOfProperty = 22;
        final int _cursorIndexOfExtensionFieldOne = 23;
        final int _cursorIndexOfExtensionFieldTwo = 24;
        while(_cursor.moveToNext()) {
          if (_cursor.isNull(_itemKeyIndex)) {
            continue;
          }
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // containsKey is used instead of get because the placeholder values are null.
          if (_map.containsKey(_tmpKey)) {
            final Commodity _item_1;
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item_1 = new Commodity(_tmpSku,_tmpName,_tmpType);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item_1.id = _tmpId;
            final int _tmpSlotId;
            _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
            _item_1.slotId = _tmpSlotId;
            final int _tmpExtId;
            _tmpExtId = _cursor.getInt(_cursorIndexOfExtId);
            _item_1.extId = _tmpExtId;
            final int _tmpDiscountType;
            _tmpDiscountType = _cursor.getInt(_cursorIndexOfDiscountType);
            _item_1.discountType = _tmpDiscountType;
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _item_1.imagePath = null;
            } else {
              _item_1.imagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            if (_cursor.isNull(_cursorIndexOfDetailImagePath)) {
              _item_1.detailImagePath = null;
            } else {
              _item_1.detailImagePath = _cursor.getString(_cursorIndexOfDetailImagePath);
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _item_1.description = null;
            } else {
              _item_1.description = _cursor.getString(_cursorIndexOfDescription);
            }
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _item_1.price = null;
            } else {
              _item_1.price = _cursor.getString(_cursorIndexOfPrice);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
              _item_1.discountPrice = null;
            } else {
              _item_1.discountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
            }
            final boolean _tmpIsDiscountEnable;
            _tmpIsDiscountEnable = _cursor.getInt(_cursorIndexOfIsDiscountEnable) != 0;
            _item_1.isDiscountEnable = _tmpIsDiscountEnable;
            if (_cursor.isNull(_cursorIndexOfSpec)) {
              _item_1.spec = null;
            } else {
              _item_1.spec = _cursor.getString(_cursorIndexOfSpec);
            }
            final int _tmpMeasureMode;
            _tmpMeasureMode = _cursor.getInt(_cursorIndexOfMeasureMode);
            _item_1.measureMode = _tmpMeasureMode;
            if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
              _item_1.expirationTime = null;
            } else {
              _item_1.expirationTime = _cursor.getString(_cursorIndexOfExpirationTime);
            }
            final int _tmpWeight;
            _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
            _item_1.weight = _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfGallery)) {
              _item_1.gallery = null;
            } else {
              _item_1.gallery = _cursor.getString(_cursorIndexOfGallery);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfModifyTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfModifyTime);
            }
            _item_1.modifyTime = TimestampConverter.fromTimestamp(_tmp_1);
            final int _tmpOverHeatValue;
            _tmpOverHeatValue = _cursor.getInt(_cursorIndexOfOverHeatValue);
            _item_1.overHeatValue = _tmpOverHeatValue;
            if (_cursor.isNull(_cursorIndexOfBrand)) {
              _item_1.brand = null;
            } else {
              _item_1.brand = _cursor.getString(_cursorIndexOfBrand);
            }
            if (_cursor.isNull(_cursorIndexOfBuyPrice)) {
              _item_1.buyPrice = null;
            } else {
              _item_1.buyPrice = _cursor.getString(_cursorIndexOfBuyPrice);
            }
            final int _tmpProperty;
            _tmpProperty = _cursor.getInt(_cursorIndexOfProperty);
            _item_1.property = _tmpProperty;
            if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
              _item_1.extensionFieldOne = null;
            } else {
              _item_1.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
            }
            if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
              _item_1.extensionFieldTwo = null;
            } else {
              _item_1.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
            }
            // If several rows share a slot_id, the last row read wins.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
    LogPoint.aspectOf().afterOp(jp);
  }

  /**
   * Same batching and matching as the single Commodity variant, but for slot_common_ext rows.
   * Indices 0 to 13 follow this SELECT's column order.
   */
  private void __fetchRelationshipslotCommonExtAscomYsDbEntitySlotCommonExt(
      LongSparseArray<SlotCommonExt> _map) {
    JoinPoint jp = Factory.makeJP(staticPart47, this, this, _map);
    if (_map.isEmpty()) {
      LogPoint.aspectOf().afterOp(jp);
      return ;
    }
    
    // Query in batches of at most 999 keys.
    if (_map.size() > 999) {
      LongSparseArray<SlotCommonExt> _tmpInnerMap = new LongSparseArray<SlotCommonExt>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipslotCommonExtAscomYsDbEntitySlotCommonExt(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<SlotCommonExt>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipslotCommonExtAscomYsDbEntitySlotCommonExt(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      LogPoint.aspectOf().afterOp(jp);
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`slot_id`,`model`,`threshold`,`is_need_sync`,`expire_time`,`due_time`,`discount`,`weight`,`verify_age`,`close_status`,`actual_num`,`modify_time`,`extension_field` FROM `slot_common_ext` WHERE `slot_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "slot_id");
      if (_itemKeyIndex != -1) {
        final int _cursorIndexOfId = 0;
        final int _cursorIndexOfSlotId = 1;
        final int _cursorIndexOfModel = 2;
        final int _cursorIndexOfThreshold = 3;
        final int _cursorIndexOfIsNeedSync = 4;
        final int _cursorIndexOfExpireTime = 5;
        final int _cursorIndexOfDueTime = 6;
        final int _cursorIndexOfDiscount = 7;
        final int _cursorIndexOfWeight = 8;
        final int _cursorIndexOfVerifyAge = 9;
        final int _cursorIndexOfCloseStatus = 10;
        final int _cursorIndexOfActualNum = 11;
        final int _cursorIndexOfModifyTime = 12;
        final int _cursorIndexOfExtensionField = 13;
        while(_cursor.moveToNext()) {
          if (_cursor.isNull(_itemKeyIndex)) {
            continue;
          }
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          if (_map.containsKey(_tmpKey)) {
            final SlotCommonExt _item_1;
            final int _tmpSlotId;
            _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
            // slot_id is the only column passed to the constructor. The other columns are assigned
            // as fields.
            _item_1 = new SlotCommonExt(_tmpSlotId);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item_1.id = _tmpId;
            final int _tmpModel;
            _tmpModel = _cursor.getInt(_cursorIndexOfModel);
            _item_1.model = _tmpModel;
            final float _tmpThreshold;
            // threshold is read as a float, while dueTime and discount below are read as longs.
            _tmpThreshold = _cursor.getFloat(_cursorIndexOfThreshold);
            _item_1.threshold = _tmpThreshold;
            final boolean _tmpIsNeedSync;
            // Any non-zero value means true. A NULL column reads as 0, so it becomes false.
            _tmpIsNeedSync = _cursor.getInt(_cursorIndexOfIsNeedSync) != 0;
            _item_1.isNeedSync = _tmpIsNeedSync;
            final int _tmpExpireTime;
            _tmpExpireTime = _cursor.getInt(_cursorIndexOfExpireTime);
            _item_1.expireTime = _tmpExpireTime;
            final long _tmpDueTime;
            _tmpDueTime = _cursor.getLong(_cursorIndexOfDueTime);
            _item_1.dueTime = _tmpDueTime;
            final long _tmpDiscount;
            _tmpDiscount = _cursor.getLong(_cursorIndexOfDiscount);
            _item_1.discount = _tmpDiscount;
            final int _tmpWeight_1;
            _tmpWeight_1 = _cursor.getInt(_cursorIndexOfWeight);
            _item_1.weight = _tmpWeight_1;
            final int _tmpVerifyAge;
            _tmpVerifyAge = _cursor.getInt(_cursorIndexOfVerifyAge);
            _item_1.verifyAge = _tmpVerifyAge;
            final int _tmpCloseStatus;
            _tmpCloseStatus = _cursor.getInt(_cursorIndexOfCloseStatus);
            _item_1.closeStatus = _tmpCloseStatus;
            final int _tmpActualNum;
            _tmpActualNum = _cursor.getInt(_cursorIndexOfActualNum);
            _item_1.actualNum = _tmpActualNum;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfModifyTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfModifyTime);
            }
            _item_1.modifyTime = TimestampConverter.fromTimestamp(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfExtensionField)) {
              _item_1.extensionField = null;
            } else {
              _item_1.extensionField = _cursor.getString(_cursorIndexOfExtensionField);
            }
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
    LogPoint.aspectOf().afterOp(jp);
  }

  /**
   * Maps one cursor row to a Slot by looking up columns by name. This lets a caller's query select
   * any subset of columns in any order.
   */
  private Slot __entityCursorConverter_comYsDbEntitySlot(Cursor cursor) {
    JoinPoint jp = Factory.makeJP(staticPart48, this, this, cursor);
    // getColumnIndex returns -1 for a column the query did not select. The matching field is then
    // left at the value set by Slot's constructor.
    final int columnIndexOfId = cursor.getColumnIndex("id");
    final int columnIndexOfCommoditySku = cursor.getColumnIndex("commodity_sku");
    final int columnIndexOfSlotId = cursor.getColumnIndex("slot_id");
    final int columnIndexOfType = cursor.getColumnIndex("type");
    final int columnIndexOfAddressType = cursor.getColumnIndex("address_type");
    final int columnIndexOfDiscountType = cursor.getColumnIndex("discount_type");
    final int columnIndexOfAssociationId = cursor.getColumnIndex("association_id");
    final int columnIndexOfSpec = cursor.getColumnIndex("spec");
    final int columnIndexOfStatus = cursor.getColumnIndex("status");
    final int columnIndexOfLockCount = cursor.getColumnIndex("lock_count");
    final int columnIndexOfSyncStatus = cursor.getColumnIndex("sync_status");
    final int columnIndexOfModifyTime = cursor.getColumnIndex("modify_time");
    final int columnIndexOfCabinet = cursor.getColumnIndex("cabinet");
    final int columnIndexOfDoorNo = cursor.getColumnIndex("door_no");
    final int columnIndexOfFloorNo = cursor.getColumnIndex("floor_no");
    final int columnIndexOfCapacity = cursor.getColumnIndex("capacity");
    final int columnIndexOfDetectorType = cursor.getColumnIndex("detector_type");
    final int columnIndexOfDetectorStatus = cursor.getColumnIndex("detector_status");
    final int columnIndexOfHeatTime = cursor.getColumnIndex("heat_time");
    final int columnIndexOfErrcode = cursor.getColumnIndex("err_code");
    final int columnIndexOfAlias = cursor.getColumnIndex("alias");
    final int columnIndexOfQrUrl = cursor.getColumnIndex("qr_url");
    final int columnIndexOfAdvertUrl = cursor.getColumnIndex("advert_url");
    final int columnIndexOfKeys = cursor.getColumnIndex("keys");
    final int columnIndexOfFlag = cursor.getColumnIndex("flag");
    final int columnIndexOfStock = cursor.getColumnIndex("stock");
    final int columnIndexOfCommodityPrice = cursor.getColumnIndex("commodity_price");
    final int columnIndexOfExtensionFieldOne = cursor.getColumnIndex("extension_field_one");
    final int columnIndexOfExtensionFieldTwo = cursor.getColumnIndex("extension_field_two");

    final Slot _cursorResult = new Slot();
    if (columnIndexOfId != -1) {
      // Integer columns are not checked for NULL. On an SQLite cursor a NULL column reads as 0.
      _cursorResult.id = cursor.getInt(columnIndexOfId);
    }
    if (columnIndexOfCommoditySku != -1) {
      if (cursor.isNull(columnIndexOfCommoditySku)) {
        _cursorResult.commoditySku = null;
      } else {
        _cursorResult.commoditySku = cursor.getString(columnIndexOfCommoditySku);
      }
    }
    if (columnIndexOfSlotId != -1) {
      _cursorResult.slotId = cursor.getInt(columnIndexOfSlotId);
    }
    if (columnIndexOfType != -1) {
      _cursorResult.type = cursor.getInt(columnIndexOfType);
    }
    if (columnIndexOfAddressType != -1) {
      _cursorResult.addressType = cursor.getInt(columnIndexOfAddressType);
    }
    if (columnIndexOfDiscountType != -1) {
      _cursorResult.discountType = cursor.getInt(columnIndexOfDiscountType);
    }
    if (columnIndexOfAssociationId != -1) {
      _cursorResult.associationId = cursor.getInt(columnIndexOfAssociationId);
    }
    if (columnIndexOfSpec != -1) {
      if (cursor.isNull(columnIndexOfSpec)) {
        _cursorResult.spec = null;
      } else {
        _cursorResult.spec = cursor.getString(columnIndexOfSpec);
      }
    }
    if (columnIndexOfStatus != -1) {
      _cursorResult.status = cursor.getInt(columnIndexOfStatus);
    }
    if (columnIndexOfLockCount != -1) {
      _cursorResult.lockCount = cursor.getInt(columnIndexOfLockCount);
    }
    if (columnIndexOfSyncStatus != -1) {
      _cursorResult.syncStatus = cursor.getInt(columnIndexOfSyncStatus);
    }
    if (columnIndexOfModifyTime != -1) {
      final String _tmp;
      if (cursor.isNull(columnIndexOfModifyTime)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(columnIndexOfModifyTime);
      }
      // A NULL modify_time is passed to the converter as null. A missing column skips the
      // converter entirely.
      _cursorResult.modifyTime = TimestampConverter.fromTimestamp(_tmp);
    }
    if (columnIndexOfCabinet != -1) {
      _cursorResult.cabinet = cursor.getInt(columnIndexOfCabinet);
    }
    if (columnIndexOfDoorNo != -1) {
      _cursorResult.doorNo = cursor.getInt(columnIndexOfDoorNo);
    }
    if (columnIndexOfFloorNo != -1) {
      _cursorResult.floorNo = cursor.getInt(columnIndexOfFloorNo);
    }
    if (columnIndexOfCapacity != -1) {
      _cursorResult.capacity = cursor.getInt(columnIndexOfCapacity);
    }
    if (columnIndexOfDetectorType != -1) {
      _cursorResult.detectorType = cursor.getInt(columnIndexOfDetectorType);
    }
    if (columnIndexOfDetectorStatus != -1) {
      _cursorResult.detectorStatus = cursor.getInt(columnIndexOfDetectorStatus);
    }
    if (columnIndexOfHeatTime != -1) {
      _cursorResult.heatTime = cursor.getInt(columnIndexOfHeatTime);
    }
    if (columnIndexOfErrcode != -1) {
      if (cursor.isNull(columnIndexOfErrcode)) {
        _cursorResult.errcode = null;
      } else {
        _cursorResult.errcode = cursor.getString(columnIndexOfErrcode);
      }
    }
    if (columnIndexOfAlias != -1) {
      if (cursor.isNull(columnIndexOfAlias)) {
        _cursorResult.alias = null;
      } else {
        _cursorResult.alias = cursor.getString(columnIndexOfAlias);
      }
    }
    if (columnIndexOfQrUrl != -1) {
      if (cursor.isNull(columnIndexOfQrUrl)) {
        _cursorResult.qrUrl = null;
      } else {
        _cursorResult.qrUrl = cursor.getString(columnIndexOfQrUrl);
      }
    }
    if (columnIndexOfAdvertUrl != -1) {
      if (cursor.isNull(columnIndexOfAdvertUrl)) {
        _cursorResult.advertUrl = null;
      } else {
        _cursorResult.advertUrl = cursor.getString(columnIndexOfAdvertUrl);
      }
    }
    if (columnIndexOfKeys != -1) {
      if (cursor.isNull(columnIndexOfKeys)) {
        _cursorResult.keys = null;
      } else {
        _cursorResult.keys = cursor.getString(columnIndexOfKeys);
      }
    }
    if (columnIndexOfFlag != -1) {
      if (cursor.isNull(columnIndexOfFlag)) {
        _cursorResult.flag = null;
      } else {
        _cursorResult.flag = cursor.getString(columnIndexOfFlag);
      }
    }
    if (columnIndexOfStock != -1) {
      _cursorResult.stock = cursor.getInt(columnIndexOfStock);
    }
    if (columnIndexOfCommodityPrice != -1) {
      if (cursor.isNull(columnIndexOfCommodityPrice)) {
        _cursorResult.commodityPrice = null;
      } else {
        _cursorResult.commodityPrice = cursor.getString(columnIndexOfCommodityPrice);
      }
    }
    if (columnIndexOfExtensionFieldOne != -1) {
      if (cursor.isNull(columnIndexOfExtensionFieldOne)) {
        _cursorResult.extensionFieldOne = null;
      } else {
        _cursorResult.extensionFieldOne = cursor.getString(columnIndexOfExtensionFieldOne);
      }
    }
    if (columnIndexOfExtensionFieldTwo != -1) {
      if (cursor.isNull(columnIndexOfExtensionFieldTwo)) {
        _cursorResult.extensionFieldTwo = null;
      } else {
        _cursorResult.extensionFieldTwo = cursor.getString(columnIndexOfExtensionFieldTwo);
      }
    }

    LogPoint.aspectOf().afterOp(jp);
    return _cursorResult;
  }
}
