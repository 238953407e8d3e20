/*
 * Implements the HardwareDao contract for the hardware_capability table on a RoomDatabase, mapping
 * HardwareCapability objects to and from its id, name and state columns. Writes go through four
 * adapters built once in the constructor, each holding one SQL statement and its bind routine, and
 * every write method wraps its adapter call in a begin, mark-successful, end transaction. Reads
 * run either a fixed select by id or a query supplied by the caller, and rows become entities
 * either inline or through the shared cursor converter. Every method except the constructor builds
 * an AspectJ join point on entry and passes it to LogPoint.afterOp only after its work finishes
 * without throwing.
 */
package com.ys.db.dao;

import android.database.Cursor;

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
import com.ys.db.entity.HardwareCapability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HardwareDao_Impl implements HardwareDao {
  // Every write method uses this database's transaction calls in begin, mark-successful, end
  // order, and every method that touches the database runs its thread check first.
  private final RoomDatabase __db;

  // Shared by all three insert overloads; because its statement uses OR REPLACE, inserting an
  // entity whose id already exists replaces that row instead of failing.
  private final EntityInsertionAdapter<HardwareCapability> __insertionAdapterOfHardwareCapability;

  // Matches rows by primary key only, so the name and state of the passed entity are ignored and
  // any object carrying the right id removes the row.
  private final EntityDeletionOrUpdateAdapter<HardwareCapability> __deletionAdapterOfHardwareCapability;

  // Two update statements that differ only in conflict handling: the first, OR REPLACE and used by
  // update, resolves a unique-constraint clash by replacing the clashing row, while the second, OR
  // ABORT and used by updateList, fails the statement instead.
  private final EntityDeletionOrUpdateAdapter<HardwareCapability> __updateAdapterOfHardwareCapability,__updateAdapterOfHardwareCapability_1;

  public HardwareDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHardwareCapability = new EntityInsertionAdapter<HardwareCapability>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL; for an INTEGER PRIMARY KEY column SQLite then
        // picks a new rowid, so an entity left at id 0 goes in as a new row while any nonzero id
        // is stored as given.
        return "INSERT OR REPLACE INTO `hardware_capability` (`id`,`name`,`state`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HardwareCapability value) {
        // Binding order must follow the column list in createQuery: id, then name, then state.
        stmt.bindLong(1, value.id);
        // name is the only column bound conditionally; a null name is stored as SQL NULL rather
        // than being passed to bindString.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.state);
      }
    };
    this.__deletionAdapterOfHardwareCapability = new EntityDeletionOrUpdateAdapter<HardwareCapability>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `hardware_capability` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HardwareCapability value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfHardwareCapability = new EntityDeletionOrUpdateAdapter<HardwareCapability>(__db) {
      @Override
      public String createQuery() {
        // id is bound to both SET and WHERE with the same value, so the row is matched and its key
        // left unchanged; an entity whose id has no row updates nothing.
        return "UPDATE OR REPLACE `hardware_capability` SET `id` = ?,`name` = ?,`state` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HardwareCapability value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.state);
        stmt.bindLong(4, value.id);
      }
    };
    // Binds exactly as the adapter above; only the conflict clause of its statement differs.
    this.__updateAdapterOfHardwareCapability_1 = new EntityDeletionOrUpdateAdapter<HardwareCapability>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `hardware_capability` SET `id` = ?,`name` = ?,`state` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HardwareCapability value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.state);
        stmt.bindLong(4, value.id);
      }
    };
  }

  // Returns the row id reported for the inserted row. If the insert throws, endTransaction runs
  // without the success mark, so the transaction rolls back, the exception propagates and afterOp
  // is never reached.
  @Override
  public long insert(HardwareCapability t) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, t);
    long _result;
    // Room's guard against running this blocking call from inside a suspending transaction; it
    // runs before any transaction is opened here.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      _result = __insertionAdapterOfHardwareCapability.insertAndReturnId(t);
      // The success mark must be the last step inside try, so that anything throwing before it
      // leaves endTransaction to roll the work back.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  // Inserts the whole list in one transaction and returns the ids in list order; one failing
  // element rolls back the elements already inserted by this call.
  @Override
  public List<Long> insert(List<HardwareCapability> list) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, list);
    List<Long> _result;
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      _result = __insertionAdapterOfHardwareCapability.insertAndReturnIdsList(list);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  // Behaves like the list form but returns a primitive array with one id per element, in order.
  @Override
  public long[] insert(HardwareCapability... list) {
    // The array is passed as a single argument, not spread into the join point's args
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, (Object) this, (Object) this, (Object) list);
    long[] _result;
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      _result = __insertionAdapterOfHardwareCapability.insertAndReturnIdsArray(list);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  // Returns the number of rows removed, which is 0 when no row has the entity's id; _total starts
  // at 0 and takes the count from handle.
  @Override
  public int delete(HardwareCapability t) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, t);
    int _result;
    this.__db.assertNotSuspendingTransaction();
    int _total = 0;
    this.__db.beginTransaction();
    try {
      _total +=__deletionAdapterOfHardwareCapability.handle(t);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
    _result = _total;
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  // handleMultiple runs the delete once per element and sums the counts, so a duplicate id counts
  // at most once because its second delete finds no row. A failure on any element rolls back the
  // deletes this call has already made.
  @Override
  public int deleteList(List<HardwareCapability> list) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this, list);
    int _result;
    this.__db.assertNotSuspendingTransaction();
    int _total = 0;
    this.__db.beginTransaction();
    try {
      _total +=__deletionAdapterOfHardwareCapability.handleMultiple(list);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
    _result = _total;
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  // Uses the OR REPLACE update statement and returns the number of rows changed, which is 0 when
  // the id is absent.
  @Override
  public int update(HardwareCapability t) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, this, this, t);
    int _result;
    this.__db.assertNotSuspendingTransaction();
    int _total = 0;
    this.__db.beginTransaction();
    try {
      _total +=__updateAdapterOfHardwareCapability.handle(t);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
    _result = _total;
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  // Unlike update, this uses the OR ABORT statement: a constraint clash on any element throws, the
  // transaction is never marked successful, and every update this call has already applied is
  // rolled back.
  @Override
  public int updateList(List<HardwareCapability> list) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6, this, this, list);
    int _result;
    this.__db.assertNotSuspendingTransaction();
    int _total = 0;
    this.__db.beginTransaction();
    try {
      _total +=__updateAdapterOfHardwareCapability_1.handleMultiple(list);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
    _result = _total;
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  // Looks up one row by primary key and returns null when none matches; if several rows come back,
  // only the first is read.
  @Override
  public HardwareCapability getById(int id) {

    // The int id is boxed so it can be recorded as the join point's argument.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_7, this, this, Conversions.intObject(id));
    final String _sql = "select * from hardware_capability where id = ?";
    // acquire hands out a pooled statement sized for one argument; the release in finally returns
    // it to the pool, so it must not be touched after this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    this.__db.assertNotSuspendingTransaction();
    final HardwareCapability _result;
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // The OrThrow lookups fail at once if the result lacks a column, unlike the converter below,
      // which skips missing columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      if(_cursor.moveToFirst()) {
        _result = new HardwareCapability();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        _result.state = _cursor.getInt(_cursorIndexOfState);
      } else {
        _result = null;
      }
    } finally {
      // The cursor is closed before the statement is released, and both steps run even when
      // reading a column throws.
      _cursor.close();
      _statement.release();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  // Runs the caller's query through a read cursor and returns the integer in the first column of
  // the first row, or 0 when the query yields no rows. Only the cursor is closed here; the query
  // object stays with the caller.
  @Override
  public int doDeleteAll(SupportSQLiteQuery supportSQLiteQuery) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_8, this, this, supportSQLiteQuery);
    final int _result;
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, supportSQLiteQuery, false, null);
    try {
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
    } finally {
      _cursor.close();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  // Maps every row of the caller's query through the shared converter, so the query may select a
  // subset of columns and any absent column leaves that field as a new HardwareCapability has it.
  // An empty result gives an empty list, not null.
  @Override
  public List<HardwareCapability> doGetAll(SupportSQLiteQuery supportSQLiteQuery) {

    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_9, this, this, supportSQLiteQuery);
    List<HardwareCapability> _result;
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, supportSQLiteQuery, false, null);
    try {
      // The list is presized from the row count so that adding rows never has to grow it.
      _result = new ArrayList<HardwareCapability>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HardwareCapability _item;
        // Each converter call fires its own afterOp, so a 3-row result logs 4 operations: 3
        // conversions plus this method.
        _item = __entityCursorConverter_comYsDbEntityHardwareCapability(_cursor);
        _result.add(_item);
      }
    } finally {
      _cursor.close();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  // Returns the first row converted, or null when the query yields no rows; any further rows are
  // ignored.
  @Override
  public HardwareCapability getEntityBySql(SimpleSQLiteQuery simpleSQLiteQuery) {

    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_10, this, this, simpleSQLiteQuery);
    HardwareCapability _result;
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, simpleSQLiteQuery, false, null);
    try {
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comYsDbEntityHardwareCapability(_cursor);
      } else {
        _result = null;
      }
    } finally {
      _cursor.close();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  // Maps rows exactly as doGetAll does but has its own join point, so its calls are logged
  // separately.
  @Override
  public List<HardwareCapability> getListBySql(SupportSQLiteQuery supportSQLiteQuery) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_11, this, this, supportSQLiteQuery);
    List<HardwareCapability> _result;
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, supportSQLiteQuery, false, null);
    try {
      _result = new ArrayList<HardwareCapability>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HardwareCapability _item;
        _item = __entityCursorConverter_comYsDbEntityHardwareCapability(_cursor);
        _result.add(_item);
      }
    } finally {
      _cursor.close();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  // Reports that no type converters are needed; the join point has no this or target because the
  // method is static.
  public static List<Class<?>> getRequiredConverters() {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_12, null, null);
    List<Class<?>> _result = Collections.emptyList();
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }
  // Builds a HardwareCapability from the cursor's current row without moving the cursor. Column
  // positions are looked up by name on every call, and any column absent from the projection,
  // where the index is -1, is skipped, leaving that field as new HardwareCapability() set it.
  private HardwareCapability __entityCursorConverter_comYsDbEntityHardwareCapability(
      final Cursor cursor) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_13, this, this, cursor);
    final HardwareCapability _entity;
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfState = cursor.getColumnIndex("state");
    _entity = new HardwareCapability();
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _entity.id = _tmpId;
    }
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      // A SQL NULL in name becomes a Java null; id and state are read without this check.
      if (cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = cursor.getString(_cursorIndexOfName);
      }
      _entity.name = _tmpName;
    }
    if (_cursorIndexOfState != -1) {
      final int _tmpState;
      _tmpState = cursor.getInt(_cursorIndexOfState);
      _entity.state = _tmpState;
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return _entity;
  }
  static {ajc$preClinit();}
  // One static join-point description per instrumented method, filled once by ajc$preClinit when
  // the class initializes; makeJP pairs it with the live receiver and arguments on each call.
  private static JoinPoint.StaticPart ajc$tjp_0;
  private static JoinPoint.StaticPart ajc$tjp_1;
  private static JoinPoint.StaticPart ajc$tjp_2;
  private static JoinPoint.StaticPart ajc$tjp_3;
  private static JoinPoint.StaticPart ajc$tjp_4;
  private static JoinPoint.StaticPart ajc$tjp_5;
  private static JoinPoint.StaticPart ajc$tjp_6;
  private static JoinPoint.StaticPart ajc$tjp_7;
  private static JoinPoint.StaticPart ajc$tjp_8;
  private static JoinPoint.StaticPart ajc$tjp_9;
  private static JoinPoint.StaticPart ajc$tjp_10;
  private static JoinPoint.StaticPart ajc$tjp_11;
  private static JoinPoint.StaticPart ajc$tjp_12;
  private static JoinPoint.StaticPart ajc$tjp_13;
  // Each entry records the method name, declaring class, parameter type and name, and return type
  // for the join points made in that method, so any new instrumented method needs its field set
  // here before its first call.
  private static void ajc$preClinit(){
    org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("HardwareDao_Impl.java",HardwareDao_Impl.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1","insert","com.ys.db.dao.HardwareDao_Impl","com.ys.db.entity.HardwareCapability","t","","long"),105);
    ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1","insert","com.ys.db.dao.HardwareDao_Impl","java.util.List","list","","java.util.List"),118);
    ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("81","insert","com.ys.db.dao.HardwareDao_Impl","[Lcom.ys.db.entity.HardwareCapability;","list","","[J"),131);
    ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1","delete","com.ys.db.dao.HardwareDao_Impl","com.ys.db.entity.HardwareCapability","t","","int"),144);
    ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1","deleteList","com.ys.db.dao.HardwareDao_Impl","java.util.List","list","","int"),158);
    ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1","update","com.ys.db.dao.HardwareDao_Impl","com.ys.db.entity.HardwareCapability","t","","int"),172);
    ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1","updateList","com.ys.db.dao.HardwareDao_Impl","java.util.List","list","","int"),186);
    ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1","getById","com.ys.db.dao.HardwareDao_Impl","int","id","","com.ys.db.entity.HardwareCapability"),200);
    ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1","doDeleteAll","com.ys.db.dao.HardwareDao_Impl","androidx.sqlite.db.SupportSQLiteQuery","query","","int"),232);
    ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("1","doGetAll","com.ys.db.dao.HardwareDao_Impl","androidx.sqlite.db.SupportSQLiteQuery","query","","java.util.List"),250);
    ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1","getEntityBySql","com.ys.db.dao.HardwareDao_Impl","androidx.sqlite.db.SimpleSQLiteQuery","rawQuery","","com.ys.db.entity.HardwareCapability"),268);
    ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("1","getListBySql","com.ys.db.dao.HardwareDao_Impl","androidx.sqlite.db.SupportSQLiteQuery","query","","java.util.List"),286);
    ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("9","getRequiredConverters","com.ys.db.dao.HardwareDao_Impl","","","","java.util.List"),303);
    ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("2","__entityCursorConverter_comYsDbEntityHardwareCapability","com.ys.db.dao.HardwareDao_Impl","android.database.Cursor","cursor","","com.ys.db.entity.HardwareCapability"),309);
  }
}
