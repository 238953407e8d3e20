/*
 * Implements the GravityTransactionDao interface on a Room database for the gravity_transaction
 * table. It turns GravityTransaction objects into bound SQLite statements and turns cursor rows
 * back into objects. Writes go through four adapters and one shared delete statement held in final
 * fields, and each write runs in its own transaction that ends in a finally block. Reads bind
 * arguments into a pooled or caller-supplied query, walk the cursor, then close it. Every public
 * method first builds an AspectJ JoinPoint from a static part set up by the class's static
 * initializer, and passes it to LogPoint.aspectOf().afterOp only after its work returns normally.
 */
package com.ys.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ys.db.aop.LogPoint;
import com.ys.db.converters.TimestampConverter;
import com.ys.db.entity.GravityTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Holds one RoomDatabase for its whole life and builds every statement adapter once in the
 * constructor, so repeated calls reuse the same adapter objects instead of creating new ones.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GravityTransactionDao_Impl implements GravityTransactionDao {
  // Shared by every method for transactions, cursor queries and Room's check that a call is not
  // made from inside a suspending transaction.
  private final RoomDatabase __db;

  // Used by all three insert overloads. Because its SQL is INSERT OR REPLACE, inserting an entity
  // whose key clashes with an existing row overwrites that row instead of failing.
  private final EntityInsertionAdapter<GravityTransaction> insertionAdapter;

  // Matches rows by id alone, so only the id of the entity passed in affects which row is removed.
  private final EntityDeletionOrUpdateAdapter<GravityTransaction> deletionAdapter;

  // Backs the single-entity update(). Its OR REPLACE clause resolves constraint conflicts by
  // removing the clashing row rather than failing.
  private final EntityDeletionOrUpdateAdapter<GravityTransaction> updateAdapter;

  // Backs updateList() only. Its OR ABORT clause makes a constraint conflict throw, and the whole
  // list update then rolls back.
  private final EntityDeletionOrUpdateAdapter<GravityTransaction> updateAbortAdapter;

  // One compiled DELETE that is shared across calls. Each call must acquire it, bind both bounds,
  // and release it when done.
  private final SharedSQLiteStatement deleteByDateStatement;

  // Only stores the database and builds the adapter objects. Each adapter supplies its SQL through
  // a createQuery override and its argument binding through a bind override.
  public GravityTransactionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds all fifteen columns in the exact order of the INSERT column list. Positions are
    // 1-based, so reordering the columns in the SQL requires renumbering every bind call below.
    this.insertionAdapter = new EntityInsertionAdapter<GravityTransaction>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means SQLite deletes any row that violates a uniqueness constraint before
        // inserting the new one. insert() therefore acts as an overwrite whenever the key already
        // exists.
        return "INSERT OR REPLACE INTO `gravity_transaction` (`id`,`transaction_id`,`cabinet`,`door`,`layer`,`tray`,`start_gravity`,`is_clear`,`is_upload`,`end_gravity`,`create_date`,`clear_date`,`upload_date`,`extension_field_one`,`extension_field_two`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GravityTransaction value) {
        // The id is bound exactly as the caller set it on the entity, so the caller's value
        // becomes the stored key.
        stmt.bindLong(1, value.id);
        // Each nullable string goes through bindNull when it is null, because the Android
        // statement's bindString does not accept a null value.
        if (value.transactionId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.transactionId);
        }
        if (value.cabinet == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cabinet);
        }
        // door, layer, isClear and isUpload are bound as plain integers with no null branch, so a
        // row always stores a number in these columns.
        stmt.bindLong(4, value.door);
        stmt.bindLong(5, value.layer);
        if (value.tray == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.tray);
        }
        if (value.startGravity == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.startGravity);
        }
        stmt.bindLong(8, value.isClear);
        stmt.bindLong(9, value.isUpload);
        if (value.endGravity == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.endGravity);
        }
        // Dates are stored as whatever string TimestampConverter produces. A null result is
        // written as SQL NULL, so the column holds NULL for that date.
        final String _tmp;
        _tmp = TimestampConverter.dateToTimestamp(value.createDate);
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = TimestampConverter.dateToTimestamp(value.clearDate);
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = TimestampConverter.dateToTimestamp(value.uploadDate);
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        if (value.extensionFieldOne == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.extensionFieldOne);
        }
        if (value.extensionFieldTwo == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.extensionFieldTwo);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<GravityTransaction>(__db) {
      @Override
      public String createQuery() {
        // Only the primary id is used to locate the row; the other entity fields play no part in
        // the delete.
        return "DELETE FROM `gravity_transaction` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GravityTransaction value) {
        // Binds the single placeholder in the WHERE clause.
        stmt.bindLong(1, value.id);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<GravityTransaction>(__db) {
      @Override
      public String createQuery() {
        // The SET clause rewrites id with the same value that the WHERE clause matches on, so the
        // key never changes. If no row has that id, the statement touches nothing and nothing is
        // inserted.
        return "UPDATE OR REPLACE `gravity_transaction` SET `id` = ?,`transaction_id` = ?,`cabinet` = ?,`door` = ?,`layer` = ?,`tray` = ?,`start_gravity` = ?,`is_clear` = ?,`is_upload` = ?,`end_gravity` = ?,`create_date` = ?,`clear_date` = ?,`upload_date` = ?,`extension_field_one` = ?,`extension_field_two` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GravityTransaction value) {
        // Binding order mirrors the insertion adapter for positions 1 to 15, followed by one extra
        // id for the WHERE clause.
        stmt.bindLong(1, value.id);
        if (value.transactionId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.transactionId);
        }
        if (value.cabinet == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cabinet);
        }
        stmt.bindLong(4, value.door);
        stmt.bindLong(5, value.layer);
        if (value.tray == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.tray);
        }
        if (value.startGravity == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.startGravity);
        }
        stmt.bindLong(8, value.isClear);
        stmt.bindLong(9, value.isUpload);
        if (value.endGravity == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.endGravity);
        }
        final String _tmp;
        _tmp = TimestampConverter.dateToTimestamp(value.createDate);
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = TimestampConverter.dateToTimestamp(value.clearDate);
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = TimestampConverter.dateToTimestamp(value.uploadDate);
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        if (value.extensionFieldOne == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.extensionFieldOne);
        }
        if (value.extensionFieldTwo == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.extensionFieldTwo);
        }
        // Sixteenth parameter: the WHERE id, taken from the same field as position 1.
        stmt.bindLong(16, value.id);
      }
    };
    // Same binding as updateAdapter; only the conflict clause in its SQL differs.
    this.updateAbortAdapter = new EntityDeletionOrUpdateAdapter<GravityTransaction>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT leaves the current statement's changes undone on a conflict and throws
        // SQLiteConstraintException to the caller.
        return "UPDATE OR ABORT `gravity_transaction` SET `id` = ?,`transaction_id` = ?,`cabinet` = ?,`door` = ?,`layer` = ?,`tray` = ?,`start_gravity` = ?,`is_clear` = ?,`is_upload` = ?,`end_gravity` = ?,`create_date` = ?,`clear_date` = ?,`upload_date` = ?,`extension_field_one` = ?,`extension_field_two` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GravityTransaction value) {
        stmt.bindLong(1, value.id);
        if (value.transactionId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.transactionId);
        }
        if (value.cabinet == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cabinet);
        }
        stmt.bindLong(4, value.door);
        stmt.bindLong(5, value.layer);
        if (value.tray == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.tray);
        }
        if (value.startGravity == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.startGravity);
        }
        stmt.bindLong(8, value.isClear);
        stmt.bindLong(9, value.isUpload);
        if (value.endGravity == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.endGravity);
        }
        final String _tmp;
        _tmp = TimestampConverter.dateToTimestamp(value.createDate);
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = TimestampConverter.dateToTimestamp(value.clearDate);
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = TimestampConverter.dateToTimestamp(value.uploadDate);
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        if (value.extensionFieldOne == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.extensionFieldOne);
        }
        if (value.extensionFieldTwo == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.extensionFieldTwo);
        }
        // Sixteenth parameter, the WHERE id, as in the OR REPLACE adapter.
        stmt.bindLong(16, value.id);
      }
    };
    // Compiled lazily and reused. acquire() hands out the statement, and release() must follow
    // each use so the next caller can take it.
    this.deleteByDateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both bounds are inclusive and compared against the stored create_date values. A NULL
        // bound makes the comparison NULL, so no row is deleted.
        final String _query = "delete from gravity_transaction where  create_date>= ? and create_date<=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final GravityTransaction t) {
    // The join point is built before any database work, so it records the entity exactly as it was
    // passed in.
    final JoinPoint point = Factory.makeJP(joinPoint0, this, this, t);
    // Room's guard that throws if this blocking call is made from within a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    long _result;
    try {
      // Returns the SQLite rowid of the inserted row. When OR REPLACE removes a clashing row, the
      // id returned is that of the newly inserted row.
      _result = insertionAdapter.insertAndReturnId(t);
      // Marking the transaction successful before endTransaction commits it. If the insert throws,
      // this line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    // Reached only when no exception escaped the try block, so failed calls never reach afterOp.
    LogPoint.aspectOf().afterOp(point);
    return _result;
  }

  @Override
  public List<Long> insert(final List<GravityTransaction> list) {
    // The join point carries the whole list as its single argument.
    final JoinPoint point = Factory.makeJP(joinPoint1, this, this, list);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    List<Long> _result;
    try {
      // Inserts the elements in list order inside one transaction. The returned ids line up by
      // index with the list, and a failure on any element rolls back every earlier insert.
      _result = insertionAdapter.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(point);
    return _result;
  }

  @Override
  public long[] insert(final GravityTransaction... gravityTransactions) {
    // the array is passed as a single join point argument
    final JoinPoint point = Factory.makeJP(joinPoint2, (Object) this, (Object) this, (Object) gravityTransactions);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    long[] _result;
    try {
      // Same as the list form, returning a long[] whose indexes match the input array.
      _result = insertionAdapter.insertAndReturnIdsArray(gravityTransactions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(point);
    return _result;
  }

  @Override
  public int delete(final GravityTransaction t) {
    final JoinPoint point = Factory.makeJP(joinPoint3, this, this, t);
    __db.assertNotSuspendingTransaction();
    // Starts at zero so that a call affecting no rows returns 0.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed: 1 when a row with that id exists, 0 otherwise.
      _total += deletionAdapter.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(point);
    return _total;
  }

  @Override
  public int deleteList(final List<GravityTransaction> list) {
    final JoinPoint point = Factory.makeJP(joinPoint4, this, this, list);
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Sums the rows removed across all elements. For example, three entities where one id is
      // absent from the table return 2.
      _total += deletionAdapter.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(point);
    return _total;
  }

  @Override
  public int update(final GravityTransaction t) {
    final JoinPoint point = Factory.makeJP(joinPoint5, this, this, t);
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 1 if a row with the entity's id was updated and 0 if no row has that id.
      _total += updateAdapter.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(point);
    return _total;
  }

  @Override
  public int updateList(final List<GravityTransaction> list) {
    final JoinPoint point = Factory.makeJP(joinPoint6, this, this, list);
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Uses the OR ABORT adapter, unlike update(). A conflict on any element throws, and
      // setTransactionSuccessful is skipped, so updates already made for earlier elements are
      // rolled back too.
      _total += updateAbortAdapter.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(point);
    return _total;
  }

  @Override
  public int deleteGravityTransactionByDate(final String startTime, final String endTime) {
    final JoinPoint point = Factory.makeJP(joinPoint7, this, this, startTime, endTime);
    __db.assertNotSuspendingTransaction();
    // The statement is taken before binding and is returned in the finally block below, even when
    // the delete throws.
    final SupportSQLiteStatement _stmt = deleteByDateStatement.acquire();
    int _argIndex = 1;
    // A null bound is written as SQL NULL, and the comparison with NULL then matches no rows, so
    // the call returns 0.
    if (startTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, startTime);
    }
    _argIndex = 2;
    if (endTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, endTime);
    }
    // Both arguments are bound before the transaction starts, so a failure during binding never
    // leaves a transaction open.
    __db.beginTransaction();
    int _result;
    try {
      // Returns the count of rows deleted. For example, five rows with create_date inside the two
      // bounds give 5.
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the shared statement is not handed to another
      // caller while this one still uses it.
      deleteByDateStatement.release(_stmt);
    }
    LogPoint.aspectOf().afterOp(point);
    return _result;
  }

  @Override
  public GravityTransaction getGravityTransactionByTransactionId(final String transactionId) {
    final JoinPoint point = Factory.makeJP(joinPoint8, this, this, transactionId);
    // Selects every column, so all fifteen column lookups below must find their column.
    final String _sql = "select * from gravity_transaction where transaction_id = ?";
    // Takes a query object from Room's pool with room for one argument. The finally block returns
    // it with release(), and it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and "= NULL" is never true, so the method returns null without
    // matching any row.
    if (transactionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transactionId);
    }
    __db.assertNotSuspendingTransaction();
    // The false flag keeps the live cursor instead of copying it, and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    GravityTransaction _result;
    try {
      // Unlike the raw-query converter further down, these lookups throw when a column is missing,
      // so a schema mismatch fails here instead of leaving fields unset.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
      final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
      final int _cursorIndexOfDoor = CursorUtil.getColumnIndexOrThrow(_cursor, "door");
      final int _cursorIndexOfLayer = CursorUtil.getColumnIndexOrThrow(_cursor, "layer");
      final int _cursorIndexOfTray = CursorUtil.getColumnIndexOrThrow(_cursor, "tray");
      final int _cursorIndexOfStartGravity = CursorUtil.getColumnIndexOrThrow(_cursor, "start_gravity");
      final int _cursorIndexOfIsClear = CursorUtil.getColumnIndexOrThrow(_cursor, "is_clear");
      final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_upload");
      final int _cursorIndexOfEndGravity = CursorUtil.getColumnIndexOrThrow(_cursor, "end_gravity");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfClearDate = CursorUtil.getColumnIndexOrThrow(_cursor, "clear_date");
      final int _cursorIndexOfUploadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_date");
      final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
      final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
      // Only the first row is read. If several rows share the transaction_id, the others are
      // ignored, and the choice depends on the cursor's order.
      if(_cursor.moveToFirst()) {
        final String _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        // transaction_id is passed through the constructor, and all other fields are assigned
        // afterwards.
        _result = new GravityTransaction(_tmpTransactionId);
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfCabinet)) {
          _result.cabinet = null;
        } else {
          _result.cabinet = _cursor.getString(_cursorIndexOfCabinet);
        }
        _result.door = _cursor.getInt(_cursorIndexOfDoor);
        _result.layer = _cursor.getInt(_cursorIndexOfLayer);
        if (_cursor.isNull(_cursorIndexOfTray)) {
          _result.tray = null;
        } else {
          _result.tray = _cursor.getString(_cursorIndexOfTray);
        }
        if (_cursor.isNull(_cursorIndexOfStartGravity)) {
          _result.startGravity = null;
        } else {
          _result.startGravity = _cursor.getString(_cursorIndexOfStartGravity);
        }
        _result.isClear = _cursor.getInt(_cursorIndexOfIsClear);
        _result.isUpload = _cursor.getInt(_cursorIndexOfIsUpload);
        if (_cursor.isNull(_cursorIndexOfEndGravity)) {
          _result.endGravity = null;
        } else {
          _result.endGravity = _cursor.getString(_cursorIndexOfEndGravity);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCreateDate);
        }
        // The raw string, or null, is passed to TimestampConverter, and whatever Date it returns
        // is stored on the entity.
        _result.createDate = TimestampConverter.fromTimestamp(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfClearDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfClearDate);
        }
        _result.clearDate = TimestampConverter.fromTimestamp(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUploadDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUploadDate);
        }
        _result.uploadDate = TimestampConverter.fromTimestamp(_tmp_2);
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
        // No matching row produces null rather than an empty entity.
        _result = null;
      }
    } finally {
      // The cursor is closed before the pooled query is released, and both happen even when
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
    LogPoint.aspectOf().afterOp(point);
    return _result;
  }

  @Override
  public List<GravityTransaction> getGravityTransactionByDate(final String startTime,
      final String endTime) {
    final JoinPoint point = Factory.makeJP(joinPoint9, this, this, startTime, endTime);
    // Both bounds are inclusive. A null bound matches nothing, so the method returns an empty
    // list.
    final String _sql = "select * from gravity_transaction where create_date>=? and create_date <= ?";
    // Pooled query with two argument slots, filled in order as startTime and then endTime.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex = 2;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    List<GravityTransaction> _result;
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
      final int _cursorIndexOfCabinet = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinet");
      final int _cursorIndexOfDoor = CursorUtil.getColumnIndexOrThrow(_cursor, "door");
      final int _cursorIndexOfLayer = CursorUtil.getColumnIndexOrThrow(_cursor, "layer");
      final int _cursorIndexOfTray = CursorUtil.getColumnIndexOrThrow(_cursor, "tray");
      final int _cursorIndexOfStartGravity = CursorUtil.getColumnIndexOrThrow(_cursor, "start_gravity");
      final int _cursorIndexOfIsClear = CursorUtil.getColumnIndexOrThrow(_cursor, "is_clear");
      final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_upload");
      final int _cursorIndexOfEndGravity = CursorUtil.getColumnIndexOrThrow(_cursor, "end_gravity");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfClearDate = CursorUtil.getColumnIndexOrThrow(_cursor, "clear_date");
      final int _cursorIndexOfUploadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_date");
      final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
      final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
      // Presized to the row count so the list does not need to grow while rows are added.
      _result = new ArrayList<GravityTransaction>(_cursor.getCount());
      // moveToNext starts from before the first row, so an empty result skips the loop and returns
      // an empty list, never null.
      while(_cursor.moveToNext()) {
        final GravityTransaction _item;
        final String _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        // Each row gets its own entity, built the same way as in the single-row lookup above.
        _item = new GravityTransaction(_tmpTransactionId);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfCabinet)) {
          _item.cabinet = null;
        } else {
          _item.cabinet = _cursor.getString(_cursorIndexOfCabinet);
        }
        _item.door = _cursor.getInt(_cursorIndexOfDoor);
        _item.layer = _cursor.getInt(_cursorIndexOfLayer);
        if (_cursor.isNull(_cursorIndexOfTray)) {
          _item.tray = null;
        } else {
          _item.tray = _cursor.getString(_cursorIndexOfTray);
        }
        if (_cursor.isNull(_cursorIndexOfStartGravity)) {
          _item.startGravity = null;
        } else {
          _item.startGravity = _cursor.getString(_cursorIndexOfStartGravity);
        }
        _item.isClear = _cursor.getInt(_cursorIndexOfIsClear);
        _item.isUpload = _cursor.getInt(_cursorIndexOfIsUpload);
        if (_cursor.isNull(_cursorIndexOfEndGravity)) {
          _item.endGravity = null;
        } else {
          _item.endGravity = _cursor.getString(_cursorIndexOfEndGravity);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCreateDate);
        }
        _item.createDate = TimestampConverter.fromTimestamp(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfClearDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfClearDate);
        }
        _item.clearDate = TimestampConverter.fromTimestamp(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUploadDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUploadDate);
        }
        _item.uploadDate = TimestampConverter.fromTimestamp(_tmp_2);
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
      _cursor.close();
      _statement.release();
    }
    LogPoint.aspectOf().afterOp(point);
    return _result;
  }

  @Override
  public int doDeleteAll(SupportSQLiteQuery query) {
    final JoinPoint point = Factory.makeJP(joinPoint10, this, this, query);
    __db.assertNotSuspendingTransaction();
    // Stays 0 when the query returns no rows.
    int _result = 0;
    Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      if (_cursor.moveToFirst()) {
        // Reads only the first column of the first row as an int; any other columns and rows are
        // ignored.
        _result = _cursor.getInt(0);
      }
    } finally {
      // Closed even if reading the value throws. There is no pooled query to release, because the
      // query object belongs to the caller.
      _cursor.close();
    }
    LogPoint.aspectOf().afterOp(point);
    return _result;
  }

  @Override
  public List<GravityTransaction> doGetAll(SupportSQLiteQuery query) {
    final JoinPoint point = Factory.makeJP(joinPoint11, this, this, query);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, query, false, null);
    List<GravityTransaction> _result;
    try {
      _result = new ArrayList<GravityTransaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GravityTransaction _item;
        // The converter skips columns the query did not select. A projection such as "select id
        // from gravity_transaction" therefore yields entities with only id set.
        _item = __entityCursorConverter_comYsDbEntityGravityTransaction(_cursor);
        _result.add(_item);
      }
    } finally {
      _cursor.close();
    }
    LogPoint.aspectOf().afterOp(point);
    return _result;
  }

  @Override
  public GravityTransaction getEntityBySql(SimpleSQLiteQuery rawQuery) {
    final JoinPoint point = Factory.makeJP(joinPoint12, this, this, rawQuery);
    __db.assertNotSuspendingTransaction();
    GravityTransaction _result = null;
    Cursor _cursor = DBUtil.query(__db, rawQuery, false, null);
    try {
      if (_cursor.moveToFirst()) {
        // Only the first row is mapped, even if the query returns more.
        _result = __entityCursorConverter_comYsDbEntityGravityTransaction(_cursor);
      }
    } finally {
      _cursor.close();
    }
    LogPoint.aspectOf().afterOp(point);
    return _result;
  }

  @Override
  public List<GravityTransaction> getListBySql(SupportSQLiteQuery sql) {
    final JoinPoint point = Factory.makeJP(joinPoint13, this, this, sql);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, sql, false, null);
    List<GravityTransaction> _result;
    try {
      _result = new ArrayList<GravityTransaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GravityTransaction _item;
        _item = __entityCursorConverter_comYsDbEntityGravityTransaction(_cursor);
        _result.add(_item);
      }
    } finally {
      _cursor.close();
    }
    LogPoint.aspectOf().afterOp(point);
    return _result;
  }

  // Static, so the join point has no this or target, and both are passed as null.
  public static List<Class<?>> getRequiredConverters() {
    final JoinPoint point = Factory.makeJP(joinPoint14, null, null);
    LogPoint.aspectOf().afterOp(point);
    // Always returns an empty list.
    return Collections.emptyList();
  }

  // Maps the cursor's current row. Each column is looked up by name, and a lookup returning -1
  // means the column is absent, so its field is left unset.
  private GravityTransaction __entityCursorConverter_comYsDbEntityGravityTransaction(
      Cursor cursor) {
    final JoinPoint point = Factory.makeJP(joinPoint15, this, this, cursor);
    // getColumnIndex returns -1 instead of throwing, which lets projections with fewer columns
    // than the table be converted.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfTransactionId = cursor.getColumnIndex("transaction_id");
    final int _cursorIndexOfCabinet = cursor.getColumnIndex("cabinet");
    final int _cursorIndexOfDoor = cursor.getColumnIndex("door");
    final int _cursorIndexOfLayer = cursor.getColumnIndex("layer");
    final int _cursorIndexOfTray = cursor.getColumnIndex("tray");
    final int _cursorIndexOfStartGravity = cursor.getColumnIndex("start_gravity");
    final int _cursorIndexOfIsClear = cursor.getColumnIndex("is_clear");
    final int _cursorIndexOfIsUpload = cursor.getColumnIndex("is_upload");
    final int _cursorIndexOfEndGravity = cursor.getColumnIndex("end_gravity");
    final int _cursorIndexOfCreateDate = cursor.getColumnIndex("create_date");
    final int _cursorIndexOfClearDate = cursor.getColumnIndex("clear_date");
    final int _cursorIndexOfUploadDate = cursor.getColumnIndex("upload_date");
    final int _cursorIndexOfExtensionFieldOne = cursor.getColumnIndex("extension_field_one");
    final int _cursorIndexOfExtensionFieldTwo = cursor.getColumnIndex("extension_field_two");

    final String _tmpTransactionId;
    // An absent transaction_id column and a NULL value are treated alike: both pass null to the
    // constructor.
    if (_cursorIndexOfTransactionId == -1) {
      _tmpTransactionId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfTransactionId)) {
        _tmpTransactionId = null;
      } else {
        _tmpTransactionId = cursor.getString(_cursorIndexOfTransactionId);
      }
    }
    final GravityTransaction _item;
    _item = new GravityTransaction(_tmpTransactionId);
    // When the id column is absent, id keeps whatever value the constructor left in it.
    if (_cursorIndexOfId != -1) {
      _item.id = cursor.getInt(_cursorIndexOfId);
    }
    if (_cursorIndexOfCabinet != -1) {
      if (cursor.isNull(_cursorIndexOfCabinet)) {
        _item.cabinet = null;
      } else {
        _item.cabinet = cursor.getString(_cursorIndexOfCabinet);
      }
    }
    if (_cursorIndexOfDoor != -1) {
      _item.door = cursor.getInt(_cursorIndexOfDoor);
    }
    if (_cursorIndexOfLayer != -1) {
      _item.layer = cursor.getInt(_cursorIndexOfLayer);
    }
    if (_cursorIndexOfTray != -1) {
      if (cursor.isNull(_cursorIndexOfTray)) {
        _item.tray = null;
      } else {
        _item.tray = cursor.getString(_cursorIndexOfTray);
      }
    }
    if (_cursorIndexOfStartGravity != -1) {
      if (cursor.isNull(_cursorIndexOfStartGravity)) {
        _item.startGravity = null;
      } else {
        _item.startGravity = cursor.getString(_cursorIndexOfStartGravity);
      }
    }
    if (_cursorIndexOfIsClear != -1) {
      _item.isClear = cursor.getInt(_cursorIndexOfIsClear);
    }
    if (_cursorIndexOfIsUpload != -1) {
      _item.isUpload = cursor.getInt(_cursorIndexOfIsUpload);
    }
    if (_cursorIndexOfEndGravity != -1) {
      if (cursor.isNull(_cursorIndexOfEndGravity)) {
        _item.endGravity = null;
      } else {
        _item.endGravity = cursor.getString(_cursorIndexOfEndGravity);
      }
    }
    // The date converters are called only when the column exists. A present but NULL column still
    // passes null to fromTimestamp.
    if (_cursorIndexOfCreateDate != -1) {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfCreateDate)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfCreateDate);
      }
      _item.createDate = TimestampConverter.fromTimestamp(_tmp);
    }
    if (_cursorIndexOfClearDate != -1) {
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfClearDate)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfClearDate);
      }
      _item.clearDate = TimestampConverter.fromTimestamp(_tmp_1);
    }
    if (_cursorIndexOfUploadDate != -1) {
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfUploadDate)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfUploadDate);
      }
      _item.uploadDate = TimestampConverter.fromTimestamp(_tmp_2);
    }
    if (_cursorIndexOfExtensionFieldOne != -1) {
      if (cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
        _item.extensionFieldOne = null;
      } else {
        _item.extensionFieldOne = cursor.getString(_cursorIndexOfExtensionFieldOne);
      }
    }
    if (_cursorIndexOfExtensionFieldTwo != -1) {
      if (cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
        _item.extensionFieldTwo = null;
      } else {
        _item.extensionFieldTwo = cursor.getString(_cursorIndexOfExtensionFieldTwo);
      }
    }
    // This runs once per converted row. doGetAll on n rows therefore reaches afterOp n times from
    // here plus once from doGetAll itself, for n + 1 calls in total.
    LogPoint.aspectOf().afterOp(point);
    return _item;
  }

    // Static join point descriptors, one per method that builds a JoinPoint. Each field's suffix
    // matches the makeJP call in its method, for example joinPoint7 in
    // deleteGravityTransactionByDate.
    private static JoinPoint.StaticPart joinPoint0;

    private static JoinPoint.StaticPart joinPoint1;

    private static JoinPoint.StaticPart joinPoint2;

    private static JoinPoint.StaticPart joinPoint3;

    private static JoinPoint.StaticPart joinPoint4;

    private static JoinPoint.StaticPart joinPoint5;

    private static JoinPoint.StaticPart joinPoint6;

    private static JoinPoint.StaticPart joinPoint7;

    private static JoinPoint.StaticPart joinPoint8;

    private static JoinPoint.StaticPart joinPoint9;

    private static JoinPoint.StaticPart joinPoint10;

    private static JoinPoint.StaticPart joinPoint11;

    private static JoinPoint.StaticPart joinPoint12;

    private static JoinPoint.StaticPart joinPoint13;

    private static JoinPoint.StaticPart joinPoint14;

    private static JoinPoint.StaticPart joinPoint15;

    static {

        // Runs when the class is initialised, which happens before any instance or static method
        // can run, so every joinPoint field is set before makeJP reads it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // A single Factory, keyed by this file's name and class, creates all sixteen static parts.
        Factory factory = new Factory("GravityTransactionDao_Impl.java", GravityTransactionDao_Impl.class);
        // Each entry combines METHOD_EXECUTION with a signature giving the method name, declaring
        // class, parameter types, parameter names and return type.
        joinPoint0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "insert", "com.ys.db.dao.GravityTransactionDao_Impl",
                        "com.ys.db.entity.GravityTransaction", "t", "", "long"),
                269);
        joinPoint1 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "insert", "com.ys.db.dao.GravityTransactionDao_Impl", "java.util.List",
                        "list", "", "java.util.List"),
                282);
        // Parameter and return types use JVM descriptor form: an array of GravityTransaction, and
        // "[J" for long[].
        joinPoint2 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("81", "insert", "com.ys.db.dao.GravityTransactionDao_Impl",
                        "[Lcom.ys.db.entity.GravityTransaction;", "list", "", "[J"),
                295);
        joinPoint3 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "delete", "com.ys.db.dao.GravityTransactionDao_Impl",
                        "com.ys.db.entity.GravityTransaction", "t", "", "int"),
                308);
        joinPoint4 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "deleteList", "com.ys.db.dao.GravityTransactionDao_Impl", "java.util.List",
                        "list", "", "int"),
                322);
        joinPoint5 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "update", "com.ys.db.dao.GravityTransactionDao_Impl",
                        "com.ys.db.entity.GravityTransaction", "t", "", "int"),
                336);
        joinPoint6 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "updateList", "com.ys.db.dao.GravityTransactionDao_Impl", "java.util.List",
                        "list", "", "int"),
                350);
        // Methods with more than one parameter list their types and names joined by colons, in
        // declaration order.
        joinPoint7 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "deleteGravityTransactionByDate",
                        "com.ys.db.dao.GravityTransactionDao_Impl", "java.lang.String:java.lang.String",
                        "startTime:endTime", "", "int"),
                364);
        joinPoint8 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getGravityTransactionByTransactionId",
                        "com.ys.db.dao.GravityTransactionDao_Impl", "java.lang.String", "transactionId", "",
                        "com.ys.db.entity.GravityTransaction"),
                391);
        joinPoint9 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getGravityTransactionByDate", "com.ys.db.dao.GravityTransactionDao_Impl",
                        "java.lang.String:java.lang.String", "startTime:endTime", "", "java.util.List"),
                495);
        joinPoint10 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "doDeleteAll", "com.ys.db.dao.GravityTransactionDao_Impl",
                        "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "int"),
                604);
        joinPoint11 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "doGetAll", "com.ys.db.dao.GravityTransactionDao_Impl",
                        "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "java.util.List"),
                622);
        joinPoint12 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getEntityBySql", "com.ys.db.dao.GravityTransactionDao_Impl",
                        "androidx.sqlite.db.SimpleSQLiteQuery", "rawQuery", "",
                        "com.ys.db.entity.GravityTransaction"),
                640);
        joinPoint13 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getListBySql", "com.ys.db.dao.GravityTransactionDao_Impl",
                        "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "java.util.List"),
                658);
        // Empty parameter strings describe the no-argument static method.
        joinPoint14 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("9", "getRequiredConverters", "com.ys.db.dao.GravityTransactionDao_Impl", "", "",
                        "", "java.util.List"),
                675);
        // Describes the private cursor converter, so its per-row join points are built from this
        // entry.
        joinPoint15 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "__entityCursorConverter_comYsDbEntityGravityTransaction",
                        "com.ys.db.dao.GravityTransactionDao_Impl", "android.database.Cursor", "cursor", "",
                        "com.ys.db.entity.GravityTransaction"),
                681);
    }

}
