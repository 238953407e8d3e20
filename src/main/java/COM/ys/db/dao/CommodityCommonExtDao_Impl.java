/*
 * Implements CommodityCommonExtDao over a Room database for the commodity_common_ext table. Writes
 * go through four statement adapters built in the constructor, and each write runs in its own
 * transaction. Reads run SQL against the same database and map cursor rows into CommodityCommonExt
 * objects. Every method first builds an AspectJ join point from a static part, does its work, then
 * hands the join point to LogPoint's afterOp. The static parts are set up once in the class's
 * static initializer and shared by all instances, while the adapters and the database handle
 * belong to one instance.
 */
package com.ys.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ys.db.aop.LogPoint;
import com.ys.db.converters.TimestampConverter;
import com.ys.db.entity.CommodityCommonExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CommodityCommonExtDao_Impl implements CommodityCommonExtDao {
  // Database handle shared by every adapter and query in this class; all transactions and cursors
  // are opened against it.
  private final RoomDatabase __db;

  // Adapter behind all three insert overloads; it holds the INSERT OR REPLACE text and the binding
  // of an entity's seven columns.
  private final EntityInsertionAdapter<CommodityCommonExt> __insertionAdapterOfCommodityCommonExt;
// Static join point parts, one per logged method; they stay null until initJoinPoints runs from
// the static block, which happens before any instance can be built.
private static JoinPoint.StaticPart insertPoint;
    private static JoinPoint.StaticPart insertArrayPoint;
    private static JoinPoint.StaticPart insertListPoint;

  // Deletes by primary key only; every other field of the passed entity is ignored.
  private final EntityDeletionOrUpdateAdapter<CommodityCommonExt> __deletionAdapterOfCommodityCommonExt;
private static JoinPoint.StaticPart deletePoint;
    private static JoinPoint.StaticPart deleteListPoint;

  // Used by update for a single entity; its statement resolves constraint conflicts with OR
  // REPLACE.
  private final EntityDeletionOrUpdateAdapter<CommodityCommonExt> __updateAdapterOfCommodityCommonExt;
private static JoinPoint.StaticPart updatePoint;
    private static JoinPoint.StaticPart updateListPoint;

  // Used by updateList; its bindings match the single-entity adapter, but OR ABORT makes a
  // constraint conflict fail the statement instead of replacing the clashing row.
  private final EntityDeletionOrUpdateAdapter<CommodityCommonExt> __updateAdapterOfCommodityCommonExt_1;

  static {
    // Runs once at class initialization and fills every static join point part, including those
    // declared further down the class.
    initJoinPoints();
  }

public CommodityCommonExtDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommodityCommonExt = new EntityInsertionAdapter<CommodityCommonExt>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 binds no explicit id,
        // while a nonzero id is written as is; with OR REPLACE, inserting id 7 when a row with id
        // 7 exists replaces that row.
        return "INSERT OR REPLACE INTO `commodity_common_ext` (`id`,`commodity_sku`,`weight_volatility`,`age_threshold`,`minimum_quantity`,`modify_time`,`extension_field`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommodityCommonExt value) {
        // Parameter indexes follow the column list in the SQL above, 1 to 7; reordering one side
        // without the other writes values into the wrong columns.
        stmt.bindLong(1, value.id);
        if (value.commoditySku == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.commoditySku);
        }
        stmt.bindLong(3, value.weightVolatility);
        stmt.bindLong(4, value.ageThreshold);
        stmt.bindLong(5, value.minimumQuantity);
        // modify_time is stored as text via TimestampConverter; a null conversion result is bound
        // as SQL NULL rather than passed to bindString.
        final String _tmp = TimestampConverter.dateToTimestamp(value.modifyTime);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.extensionField == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.extensionField);
        }
      }
    };
    this.__deletionAdapterOfCommodityCommonExt = new EntityDeletionOrUpdateAdapter<CommodityCommonExt>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `commodity_common_ext` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommodityCommonExt value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfCommodityCommonExt = new EntityDeletionOrUpdateAdapter<CommodityCommonExt>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE: if the new values violate a uniqueness constraint, the conflicting
        // row is removed and this update goes ahead.
        return "UPDATE OR REPLACE `commodity_common_ext` SET `id` = ?,`commodity_sku` = ?,`weight_volatility` = ?,`age_threshold` = ?,`minimum_quantity` = ?,`modify_time` = ?,`extension_field` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommodityCommonExt value) {
        stmt.bindLong(1, value.id);
        if (value.commoditySku == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.commoditySku);
        }
        stmt.bindLong(3, value.weightVolatility);
        stmt.bindLong(4, value.ageThreshold);
        stmt.bindLong(5, value.minimumQuantity);
        final String _tmp = TimestampConverter.dateToTimestamp(value.modifyTime);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.extensionField == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.extensionField);
        }
        // Parameter 8 is the WHERE key; since parameter 1 sets id to the same value, the row is
        // found by the entity's current id and the id never changes through this statement. An id
        // with no matching row updates nothing.
        stmt.bindLong(8, value.id);
      }
    };
    this.__updateAdapterOfCommodityCommonExt_1 = new EntityDeletionOrUpdateAdapter<CommodityCommonExt>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `commodity_common_ext` SET `id` = ?,`commodity_sku` = ?,`weight_volatility` = ?,`age_threshold` = ?,`minimum_quantity` = ?,`modify_time` = ?,`extension_field` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommodityCommonExt value) {
        stmt.bindLong(1, value.id);
        if (value.commoditySku == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.commoditySku);
        }
        stmt.bindLong(3, value.weightVolatility);
        stmt.bindLong(4, value.ageThreshold);
        stmt.bindLong(5, value.minimumQuantity);
        final String _tmp = TimestampConverter.dateToTimestamp(value.modifyTime);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.extensionField == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.extensionField);
        }
        stmt.bindLong(8, value.id);
      }
    };
  }

  @Override
  public long insert(CommodityCommonExt t) {
      // The join point captures this object and the argument before the write, so afterOp later
      // sees the call as it was made.
      final JoinPoint _jp = Factory.makeJP(insertPoint,this,this,t);
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    long _result = 0;
    // The write is committed only if setTransactionSuccessful is reached; an exception from the
    // adapter skips it, so endTransaction in finally rolls back.
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted row.
      _result = __insertionAdapterOfCommodityCommonExt.insertAndReturnId(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    // This sits outside the finally block, so afterOp runs only when the operation completes
    // normally; a failed write throws before logging.
    LogPoint.aspectOf().afterOp(_jp);
    return _result;
  }

  @Override
  public List<Long> insert(List<CommodityCommonExt> list) {
      final JoinPoint _jp = Factory.makeJP(insertListPoint,this,this,list);
    __db.assertNotSuspendingTransaction();
    List<Long> _result = null;
    __db.beginTransaction();
    try {
      // One id per input entity, in the list's order, all inserted within the single transaction
      // opened above; one failure rolls back the whole batch.
      _result = __insertionAdapterOfCommodityCommonExt.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(_jp);
    return _result;
  }

  @Override
  @SuppressWarnings({"unchecked", "varargs"})
  public long[] insert(CommodityCommonExt... list) {
      // the array is passed as a single argument, not spread over the join point's arguments
      final JoinPoint _jp = Factory.makeJP(insertArrayPoint,this,this,(Object) list);
    __db.assertNotSuspendingTransaction();
    long[] _result = null;
    __db.beginTransaction();
    try {
      // Works like the list overload but returns a primitive array; for example, three entities
      // give a long[3] of their row ids.
      _result = __insertionAdapterOfCommodityCommonExt.insertAndReturnIdsArray(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(_jp);
    return _result;
  }

  @Override
  public int delete(CommodityCommonExt t) {
      final JoinPoint _jp = Factory.makeJP(deletePoint,this,this,t);
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, 0 when no row has the entity's id.
      _total +=__deletionAdapterOfCommodityCommonExt.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(_jp);
    return _total;
  }

  @Override
  public int deleteList(List<CommodityCommonExt> list) {
      final JoinPoint _jp = Factory.makeJP(deleteListPoint,this,this,list);
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple sums the per-entity counts; for example, deleting three entities that each
      // match one row, one of which is already gone, yields 2.
      _total +=__deletionAdapterOfCommodityCommonExt.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(_jp);
    return _total;
  }

  @Override
  public int update(CommodityCommonExt t) {
      final JoinPoint _jp = Factory.makeJP(updatePoint,this,this,t);
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Single-entity updates go through the OR REPLACE adapter.
      _total +=__updateAdapterOfCommodityCommonExt.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(_jp);
    return _total;
  }

  @Override
  public int updateList(List<CommodityCommonExt> list) {
      final JoinPoint _jp = Factory.makeJP(updateListPoint,this,this,list);
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Batch updates use the OR ABORT adapter instead, so a constraint conflict on any entity
      // throws and the transaction rolls back all of them.
      _total +=__updateAdapterOfCommodityCommonExt_1.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(_jp);
    return _total;
  }

  @Override
  public CommodityCommonExt getCommodityExtByCommoditySku(String sku) {
      // The static part used here is declared near the end of the class; field order does not
      // matter to methods, only to static initialization.
      final JoinPoint _jp = Factory.makeJP(getCommodityExtByCommoditySkuPoint,this,this,sku);
    final String _sql = "select * from commodity_common_ext where commodity_sku = ?";
    // acquire takes a pooled statement sized for one argument; release in the finally block
    // returns it to the pool, so it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sku binds SQL NULL, and commodity_sku = NULL is never true in SQL, so a null argument
    // always yields a null result.
    if (sku == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sku);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final CommodityCommonExt _result;
    try {
      // Unlike the shared cursor converter, this lookup throws if the select * result lacks any
      // expected column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
      final int _cursorIndexOfWeightVolatility = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_volatility");
      final int _cursorIndexOfAgeThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "age_threshold");
      final int _cursorIndexOfMinimumQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "minimum_quantity");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfExtensionField = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field");
      // Only the first row is read; if several rows share the sku, which one is returned follows
      // SQLite's row order, and an empty result gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpCommoditySku;
        if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
          _tmpCommoditySku = null;
        } else {
          _tmpCommoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
        }
        // The sku goes through the constructor, and the other columns are assigned to fields
        // afterwards.
        _result = new CommodityCommonExt(_tmpCommoditySku);
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.weightVolatility = _cursor.getInt(_cursorIndexOfWeightVolatility);
        _result.ageThreshold = _cursor.getInt(_cursorIndexOfAgeThreshold);
        _result.minimumQuantity = _cursor.getInt(_cursorIndexOfMinimumQuantity);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfModifyTime);
        }
        // The stored text is turned back into a date by TimestampConverter; a NULL column passes
        // null to it.
        _result.modifyTime = TimestampConverter.fromTimestamp(_tmp);
        if (_cursor.isNull(_cursorIndexOfExtensionField)) {
          _result.extensionField = null;
        } else {
          _result.extensionField = _cursor.getString(_cursorIndexOfExtensionField);
        }
      } else {
        _result = null;
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    LogPoint.aspectOf().afterOp(_jp);
    return _result;
  }

  @Override
  public int doDeleteAll(SupportSQLiteQuery query) {
      final JoinPoint _jp = Factory.makeJP(doDeleteAllPoint,this,this,query);
    __db.assertNotSuspendingTransaction();
    // No transaction is opened here; the caller's query runs as is and the result is the integer
    // in the first column of its first row, or 0 when it returns no rows, so the query must select
    // the count it wants reported.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    final int _result;
    try {
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
    } finally {
      _cursor.close();
    }
    LogPoint.aspectOf().afterOp(_jp);
    return _result;
  }

  @Override
  public List<CommodityCommonExt> doGetAll(SupportSQLiteQuery query) {
      final JoinPoint _jp = Factory.makeJP(doGetAllPoint,this,this,query);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    final List<CommodityCommonExt> _result;
    try {
      // The list is presized from getCount, and moveToNext starts from before the first row, so
      // every row is visited once in cursor order; an empty result gives an empty list, never
      // null.
      _result = new ArrayList<CommodityCommonExt>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommodityCommonExt _item;
        _item = __entityCursorConverter_comYsDbEntityCommodityCommonExt(_cursor);
        _result.add(_item);
      }
    } finally {
      _cursor.close();
    }
    LogPoint.aspectOf().afterOp(_jp);
    return _result;
  }

  @Override
  public CommodityCommonExt getEntityBySql(SimpleSQLiteQuery query) {
      final JoinPoint _jp = Factory.makeJP(getEntityBySqlPoint,this,this,query);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    final CommodityCommonExt _result;
    try {
      // Only the first row is mapped; further rows are ignored, and an empty result gives null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comYsDbEntityCommodityCommonExt(_cursor);
      } else {
        _result = null;
      }
    } finally {
      _cursor.close();
    }
    LogPoint.aspectOf().afterOp(_jp);
    return _result;
  }

  @Override
  public List<CommodityCommonExt> getListBySql(SupportSQLiteQuery query) {
      final JoinPoint _jp = Factory.makeJP(getListBySqlPoint,this,this,query);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    final List<CommodityCommonExt> _result;
    try {
      // Same row walk as doGetAll, with the same empty-list result when nothing matches.
      _result = new ArrayList<CommodityCommonExt>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommodityCommonExt _item;
        _item = __entityCursorConverter_comYsDbEntityCommodityCommonExt(_cursor);
        _result.add(_item);
      }
    } finally {
      _cursor.close();
    }
    LogPoint.aspectOf().afterOp(_jp);
    return _result;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
      // This is a static method with no instance, so both this and target are passed as null.
      final JoinPoint _jp = Factory.makeJP(getRequiredConvertersPoint,null,null);
    // No type converters are reported, and the returned list is immutable.
    final List<Class<?>> _result = Collections.emptyList();
    LogPoint.aspectOf().afterOp(_jp);
    return _result;
  }
// Maps the cursor's current row to an entity and leaves the cursor position unchanged, so the
// caller must have moved to a row first. Columns absent from the result are skipped, so queries
// that select only some columns still map.
private CommodityCommonExt __entityCursorConverter_comYsDbEntityCommodityCommonExt(
      @NonNull final Cursor cursor) {
      final JoinPoint _jp = Factory.makeJP(entityCursorConverterPoint,this,this,cursor);
    final CommodityCommonExt _entity;
    // getColumnIndex returns -1 for a column the query did not select, and each block below tests
    // for that before reading.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfCommoditySku = cursor.getColumnIndex("commodity_sku");
    final int _cursorIndexOfWeightVolatility = cursor.getColumnIndex("weight_volatility");
    final int _cursorIndexOfAgeThreshold = cursor.getColumnIndex("age_threshold");
    final int _cursorIndexOfMinimumQuantity = cursor.getColumnIndex("minimum_quantity");
    final int _cursorIndexOfModifyTime = cursor.getColumnIndex("modify_time");
    final int _cursorIndexOfExtensionField = cursor.getColumnIndex("extension_field");
    {
      final String _tmpCommoditySku;
      // A missing commodity_sku column gives the constructor null, the same as a NULL value.
      if (_cursorIndexOfCommoditySku == -1) {
        _tmpCommoditySku = null;
      } else {
        if (cursor.isNull(_cursorIndexOfCommoditySku)) {
          _tmpCommoditySku = null;
        } else {
          _tmpCommoditySku = cursor.getString(_cursorIndexOfCommoditySku);
        }
      }
      _entity = new CommodityCommonExt(_tmpCommoditySku);
    }
    // Skipped columns keep whatever the constructor set; for example, with select id,
    // commodity_sku only id and commodity_sku are filled from the row.
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _entity.id = _tmpId;
    }
    if (_cursorIndexOfWeightVolatility != -1) {
      final int _tmpWeightVolatility;
      _tmpWeightVolatility = cursor.getInt(_cursorIndexOfWeightVolatility);
      _entity.weightVolatility = _tmpWeightVolatility;
    }
    if (_cursorIndexOfAgeThreshold != -1) {
      final int _tmpAgeThreshold;
      _tmpAgeThreshold = cursor.getInt(_cursorIndexOfAgeThreshold);
      _entity.ageThreshold = _tmpAgeThreshold;
    }
    if (_cursorIndexOfMinimumQuantity != -1) {
      final int _tmpMinimumQuantity;
      _tmpMinimumQuantity = cursor.getInt(_cursorIndexOfMinimumQuantity);
      _entity.minimumQuantity = _tmpMinimumQuantity;
    }
    // As in the sku lookup, the text is converted by TimestampConverter, but only when the column
    // is present.
    if (_cursorIndexOfModifyTime != -1) {
      final String _tmpModifyTime;
      if (cursor.isNull(_cursorIndexOfModifyTime)) {
        _tmpModifyTime = null;
      } else {
        _tmpModifyTime = cursor.getString(_cursorIndexOfModifyTime);
      }
      _entity.modifyTime = TimestampConverter.fromTimestamp(_tmpModifyTime);
    }
    if (_cursorIndexOfExtensionField != -1) {
      if (cursor.isNull(_cursorIndexOfExtensionField)) {
        _entity.extensionField = null;
      } else {
        _entity.extensionField = cursor.getString(_cursorIndexOfExtensionField);
      }
    }
    // The converter logs once per mapped row, so reading n rows through a list method produces n
    // converter log calls plus one for the list method.
    LogPoint.aspectOf().afterOp(_jp);
    return _entity;
  }
// These fields have no initializer and must stay that way: they come after the static block, so an
// initializer here would run after initJoinPoints and overwrite the values it set.
private static JoinPoint.StaticPart getCommodityExtByCommoditySkuPoint;
    private static JoinPoint.StaticPart doDeleteAllPoint;
    private static JoinPoint.StaticPart doGetAllPoint;
    private static JoinPoint.StaticPart getEntityBySqlPoint;
    private static JoinPoint.StaticPart getListBySqlPoint;
    private static JoinPoint.StaticPart getRequiredConvertersPoint;
    private static JoinPoint.StaticPart entityCursorConverterPoint;
    // Builds one static part per logged method from a signature given as strings, in this order:
    // modifiers, name, declaring type, parameter types, parameter names, exceptions and return
    // type. These strings are not checked against the methods, so renaming a method or changing
    // its parameters means updating its string by hand.
    private static void initJoinPoints() {
        Factory factory = new Factory("CommodityCommonExtDao_Impl.java", CommodityCommonExtDao_Impl.class);
        
         insertPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "insert", "com.ys.db.dao.CommodityCommonExtDao_Impl", "com.ys.db.entity.CommodityCommonExt", "t", "", "long"), 145);
         insertListPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "insert", "com.ys.db.dao.CommodityCommonExtDao_Impl", "java.util.List", "list", "", "java.util.List"), 158);
         // Array types use JVM descriptor form: the parameter is an array of CommodityCommonExt
         // and the return type is long[].
         insertArrayPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("81", "insert", "com.ys.db.dao.CommodityCommonExtDao_Impl", "[Lcom.ys.db.entity.CommodityCommonExt;", "list", "", "[J"), 171);
         deletePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "delete", "com.ys.db.dao.CommodityCommonExtDao_Impl", "com.ys.db.entity.CommodityCommonExt", "t", "", "int"), 184);
         deleteListPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "deleteList", "com.ys.db.dao.CommodityCommonExtDao_Impl", "java.util.List", "list", "", "int"), 198);
         updatePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "update", "com.ys.db.dao.CommodityCommonExtDao_Impl", "com.ys.db.entity.CommodityCommonExt", "t", "", "int"), 212);
         updateListPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "updateList", "com.ys.db.dao.CommodityCommonExtDao_Impl", "java.util.List", "list", "", "int"), 226);
         getCommodityExtByCommoditySkuPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getCommodityExtByCommoditySku", "com.ys.db.dao.CommodityCommonExtDao_Impl", "java.lang.String", "commoditySku", "", "com.ys.db.entity.CommodityCommonExt"), 240);
         doDeleteAllPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "doDeleteAll", "com.ys.db.dao.CommodityCommonExtDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "int"), 295);
         doGetAllPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "doGetAll", "com.ys.db.dao.CommodityCommonExtDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "java.util.List"), 313);
         getEntityBySqlPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getEntityBySql", "com.ys.db.dao.CommodityCommonExtDao_Impl", "androidx.sqlite.db.SimpleSQLiteQuery", "rawQuery", "", "com.ys.db.entity.CommodityCommonExt"), 331);
         getListBySqlPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getListBySql", "com.ys.db.dao.CommodityCommonExtDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "java.util.List"), 349);
         // getRequiredConverters takes no parameters, so both parameter strings are empty.
         getRequiredConvertersPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "getRequiredConverters", "com.ys.db.dao.CommodityCommonExtDao_Impl", "", "", "", "java.util.List"), 366);
         entityCursorConverterPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "__entityCursorConverter_comYsDbEntityCommodityCommonExt", "com.ys.db.dao.CommodityCommonExtDao_Impl", "android.database.Cursor", "cursor", "", "com.ys.db.entity.CommodityCommonExt"), 372);
    }

}
