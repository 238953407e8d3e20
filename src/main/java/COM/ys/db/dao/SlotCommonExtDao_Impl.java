/*
 * Implements SlotCommonExtDao against a Room database for the slot_common_ext table, and reports
 * each operation to the LogPoint aspect. Writes go through adapters built once in the constructor:
 * an insertion adapter, a delete-by-id adapter, two update adapters that differ only in SQLite
 * conflict policy, and a shared delete-by-slot statement. Each of these runs inside its own
 * beginTransaction, setTransactionSuccessful, endTransaction block. Reads run a query through
 * DBUtil and turn rows into SlotCommonExt objects, either inline or through the private cursor
 * converter, which tolerates missing columns. Every method builds a JoinPoint from the static
 * descriptors set up in the static initializer, and passes it to LogPoint only after the work
 * finishes without an exception.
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
import com.ys.db.entity.SlotCommonExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public final class SlotCommonExtDao_Impl implements SlotCommonExtDao {
   /**
    * Join point descriptors, assigned once in ajc$preClinit; each method passes its own descriptor
    * to Factory.makeJP, so these must be set before any method runs.
    */
   private static JoinPoint.StaticPart ajc$tjp_0;
   private static JoinPoint.StaticPart ajc$tjp_1;
   private static JoinPoint.StaticPart ajc$tjp_10;
   private static JoinPoint.StaticPart ajc$tjp_11;
   private static JoinPoint.StaticPart ajc$tjp_12;
   private static JoinPoint.StaticPart ajc$tjp_13;
   private static JoinPoint.StaticPart ajc$tjp_14;
   private static JoinPoint.StaticPart ajc$tjp_2;
   private static JoinPoint.StaticPart ajc$tjp_3;
   private static JoinPoint.StaticPart ajc$tjp_4;
   private static JoinPoint.StaticPart ajc$tjp_5;
   private static JoinPoint.StaticPart ajc$tjp_6;
   private static JoinPoint.StaticPart ajc$tjp_7;
   private static JoinPoint.StaticPart ajc$tjp_8;
   private static JoinPoint.StaticPart ajc$tjp_9;

   /**
    * Database that owns every transaction and query here; each adapter below is bound to it.
    */
   private final RoomDatabase db;

   /**
    * Writes a full row with INSERT OR REPLACE; used by all three insert overloads.
    */
   private final EntityInsertionAdapter<SlotCommonExt> insertionAdapter;

   /**
    * Deletes by primary key only; used by delete and deleteList.
    */
   private final EntityDeletionOrUpdateAdapter<SlotCommonExt> deletionAdapter;

   /**
    * Updates by id with OR REPLACE conflict handling; used only by the single-entity update.
    */
   private final EntityDeletionOrUpdateAdapter<SlotCommonExt> updateOrReplaceAdapter;

   /**
    * Updates by id with OR ABORT conflict handling; used only by updateList.
    */
   private final EntityDeletionOrUpdateAdapter<SlotCommonExt> updateOrAbortAdapter;

   /**
    * Reusable compiled statement for deleting by slot_id; callers must acquire and then release
    * it.
    */
   private final SharedSQLiteStatement deleteSlotExtStatement;

   static {
      // Runs when the class loads, so the join point descriptors exist before any constructor or
      // static method uses them.
      ajc$preClinit();
   }

   // Join point descriptors for the LogPoint aspect, one per logged method
   private static void ajc$preClinit() {
      Factory factory = new Factory("SlotCommonExtDao_Impl.java", SlotCommonExtDao_Impl.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "insert", "com.ys.db.dao.SlotCommonExtDao_Impl", "com.ys.db.entity.SlotCommonExt", "t", "", "long"), 167);
      ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "insert", "com.ys.db.dao.SlotCommonExtDao_Impl", "java.util.List", "list", "", "java.util.List"), 180);
      ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doGetAll", "com.ys.db.dao.SlotCommonExtDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "java.util.List"), 360);
      ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getEntityBySql", "com.ys.db.dao.SlotCommonExtDao_Impl", "androidx.sqlite.db.SimpleSQLiteQuery", "rawQuery", "", "com.ys.db.entity.SlotCommonExt"), 378);
      ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getListBySql", "com.ys.db.dao.SlotCommonExtDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "java.util.List"), 396);
      ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getRequiredConverters", "com.ys.db.dao.SlotCommonExtDao_Impl", "", "", "", "java.util.List"), 413);
      ajc$tjp_14 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "__entityCursorConverter_comYsDbEntitySlotCommonExt", "com.ys.db.dao.SlotCommonExtDao_Impl", "android.database.Cursor", "cursor", "", "com.ys.db.entity.SlotCommonExt"), 418);
      ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("81", "insert", "com.ys.db.dao.SlotCommonExtDao_Impl", "[Lcom.ys.db.entity.SlotCommonExt;", "list", "", "[J"), 193);
      ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "delete", "com.ys.db.dao.SlotCommonExtDao_Impl", "com.ys.db.entity.SlotCommonExt", "t", "", "int"), 206);
      ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "deleteList", "com.ys.db.dao.SlotCommonExtDao_Impl", "java.util.List", "list", "", "int"), 220);
      ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "update", "com.ys.db.dao.SlotCommonExtDao_Impl", "com.ys.db.entity.SlotCommonExt", "t", "", "int"), 234);
      ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "updateList", "com.ys.db.dao.SlotCommonExtDao_Impl", "java.util.List", "list", "", "int"), 248);
      ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "deleteSlotExtBySlotId", "com.ys.db.dao.SlotCommonExtDao_Impl", "int", "slotId", "", "int"), 262);
      ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSlotExtBySlotId", "com.ys.db.dao.SlotCommonExtDao_Impl", "int", "slotId", "", "com.ys.db.entity.SlotCommonExt"), 279);
      ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doDeleteAll", "com.ys.db.dao.SlotCommonExtDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "int"), 342);
   }

   /**
    * Creates each adapter once; each keeps its SQL and reuses its compiled statement across calls
    * on this DAO.
    */
   public SlotCommonExtDao_Impl(final RoomDatabase __db) {
      this.db = __db;
      this.insertionAdapter = new EntityInsertionAdapter<SlotCommonExt>(__db) {
         @Override
         public String createQuery() {
            // nullif turns an id of 0 into NULL, so an unsaved entity with id 0 gets a key chosen
            // by SQLite, while an entity with id 7 is written with id 7 and OR REPLACE swaps out
            // any conflicting row.
            return "INSERT OR REPLACE INTO `slot_common_ext` (`id`,`slot_id`,`model`,`threshold`,`is_need_sync`,`expire_time`,`due_time`,`discount`,`weight`,`verify_age`,`close_status`,`actual_num`,`modify_time`,`extension_field`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(final SupportSQLiteStatement stmt, final SlotCommonExt value) {
            // Binding indexes 1 to 14 must follow the column order in createQuery; moving a column
            // in one place without the other writes values into the wrong columns.
            stmt.bindLong(1, value.id);
            stmt.bindLong(2, value.slotId);
            stmt.bindLong(3, value.model);
            stmt.bindDouble(4, value.threshold);
            // Booleans are stored as 1 or 0; readers turn any nonzero value back into true.
            final int _tmp = value.isNeedSync ? 1 : 0;
            stmt.bindLong(5, _tmp);
            stmt.bindLong(6, value.expireTime);
            stmt.bindLong(7, value.dueTime);
            stmt.bindLong(8, value.discount);
            stmt.bindLong(9, value.weight);
            stmt.bindLong(10, value.verifyAge);
            stmt.bindLong(11, value.closeStatus);
            stmt.bindLong(12, value.actualNum);
            // modifyTime is stored as the string from TimestampConverter; a null result is bound
            // as SQL NULL instead of passed to bindString.
            final String _tmp_1 = TimestampConverter.dateToTimestamp(value.modifyTime);
            if (_tmp_1 == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindString(13, _tmp_1);
            }
            // A null extensionField is stored as NULL, because bindString cannot take null.
            if (value.extensionField == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindString(14, value.extensionField);
            }
         }
      };
      this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SlotCommonExt>(__db) {
         @Override
         public String createQuery() {
            // Only the id of the passed entity matters; its other fields are ignored.
            return "DELETE FROM `slot_common_ext` WHERE `id` = ?";
         }

         @Override
         public void bind(final SupportSQLiteStatement stmt, final SlotCommonExt value) {
            stmt.bindLong(1, value.id);
         }
      };
      this.updateOrReplaceAdapter = new EntityDeletionOrUpdateAdapter<SlotCommonExt>(__db) {
         @Override
         public String createQuery() {
            // OR REPLACE means that if the new values break a uniqueness constraint held by
            // another row, SQLite deletes that other row and the update goes ahead.
            return "UPDATE OR REPLACE `slot_common_ext` SET `id` = ?,`slot_id` = ?,`model` = ?,`threshold` = ?,`is_need_sync` = ?,`expire_time` = ?,`due_time` = ?,`discount` = ?,`weight` = ?,`verify_age` = ?,`close_status` = ?,`actual_num` = ?,`modify_time` = ?,`extension_field` = ? WHERE `id` = ?";
         }

         @Override
         public void bind(final SupportSQLiteStatement stmt, final SlotCommonExt value) {
            // Same binding order as the insertion adapter, plus the WHERE id at index 15.
            stmt.bindLong(1, value.id);
            stmt.bindLong(2, value.slotId);
            stmt.bindLong(3, value.model);
            stmt.bindDouble(4, value.threshold);
            final int _tmp = value.isNeedSync ? 1 : 0;
            stmt.bindLong(5, _tmp);
            stmt.bindLong(6, value.expireTime);
            stmt.bindLong(7, value.dueTime);
            stmt.bindLong(8, value.discount);
            stmt.bindLong(9, value.weight);
            stmt.bindLong(10, value.verifyAge);
            stmt.bindLong(11, value.closeStatus);
            stmt.bindLong(12, value.actualNum);
            final String _tmp_1 = TimestampConverter.dateToTimestamp(value.modifyTime);
            if (_tmp_1 == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindString(13, _tmp_1);
            }
            if (value.extensionField == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindString(14, value.extensionField);
            }
            // The WHERE id and the SET id both come from value.id, so the row keeps its key and is
            // found by the entity's current id.
            stmt.bindLong(15, value.id);
          }
      };
      this.updateOrAbortAdapter = new EntityDeletionOrUpdateAdapter<SlotCommonExt>(__db) {
        @Override
        public String createQuery() {
          // OR ABORT makes a constraint conflict throw instead of deleting the conflicting row.
          return "UPDATE OR ABORT `slot_common_ext` SET `id` = ?,`slot_id` = ?,`model` = ?,`threshold` = ?,`is_need_sync` = ?,`expire_time` = ?,`due_time` = ?,`discount` = ?,`weight` = ?,`verify_age` = ?,`close_status` = ?,`actual_num` = ?,`modify_time` = ?,`extension_field` = ? WHERE `id` = ?";
        }

        @Override
        public void bind(final SupportSQLiteStatement stmt, final SlotCommonExt value) {
          stmt.bindLong(1, value.id);
          stmt.bindLong(2, value.slotId);
          stmt.bindLong(3, value.model);
          stmt.bindDouble(4, value.threshold);
          final int _tmp = value.isNeedSync ? 1 : 0;
          stmt.bindLong(5, _tmp);
          stmt.bindLong(6, value.expireTime);
          stmt.bindLong(7, value.dueTime);
          stmt.bindLong(8, value.discount);
          stmt.bindLong(9, value.weight);
          stmt.bindLong(10, value.verifyAge);
          stmt.bindLong(11, value.closeStatus);
          stmt.bindLong(12, value.actualNum);
          final String _tmp_1 = TimestampConverter.dateToTimestamp(value.modifyTime);
          if (_tmp_1 == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmp_1);
          }
          if (value.extensionField == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, value.extensionField);
          }
          // WHERE id, bound from the same id as the SET clause.
          stmt.bindLong(15, value.id);
        }
      };
      this.deleteSlotExtStatement = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
          // Removes every row with the given slot_id, so one call may delete zero, one or several
          // rows.
          return "delete from slot_common_ext where slot_id = ?";
        }
      };
   }

   //////open interface//////

   @Override
   public long insert(final SlotCommonExt t) {
      // The join point is built before any work so it records the argument as passed in.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, t);
      // Room rejects this blocking call when it is made inside a suspending transaction.
      this.db.assertNotSuspendingTransaction();
      long id = 0;
      this.db.beginTransaction();
      try {
         // Returns the row id SQLite assigned or kept for this row.
         id = this.insertionAdapter.insertAndReturnId(t);
         this.db.setTransactionSuccessful();
      } finally {
         // If the insert throws, endTransaction runs without setTransactionSuccessful, so the
         // transaction rolls back and the exception propagates.
         this.db.endTransaction();
      }

      // Reached only after a successful commit; a thrown exception skips logging.
      LogPoint.aspectOf().afterOp(joinPoint);

      return id;
   }

   @Override
   public List<Long> insert(final List<SlotCommonExt> list) {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, list);
      this.db.assertNotSuspendingTransaction();
      List<Long> ret = null;
      this.db.beginTransaction();
      try {
         // Gives one id per element in list order, all in one transaction, so a failure on any
         // element rolls back the whole batch.
         ret = this.insertionAdapter.insertAndReturnIdsList(list);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }
      LogPoint.aspectOf().afterOp(joinPoint);

      return ret;
   }

   @Override
   public long[] insert(final SlotCommonExt... list) {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, (Object) this, (Object) this, (Object) list);
      this.db.assertNotSuspendingTransaction();
      long[] ids = null;
      this.db.beginTransaction();
      try {
         // Array version of the batch insert; ids[i] belongs to list[i].
         ids = this.insertionAdapter.insertAndReturnIdsArray(list);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }
      LogPoint.aspectOf().afterOp(joinPoint);

      return ids;
   }

   @Override
   public int delete(final SlotCommonExt t) {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, t);
      this.db.assertNotSuspendingTransaction();
      int count = 0;
      this.db.beginTransaction();
      try {
         // handle returns the number of rows deleted, 0 when no row has that id.
         count += this.deletionAdapter.handle(t);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }
      LogPoint.aspectOf().afterOp(joinPoint);

      return count;
   }

   @Override
   public int deleteList(final List<SlotCommonExt> list) {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this, list);
      this.db.assertNotSuspendingTransaction();
      int count = 0;
      this.db.beginTransaction();
      try {
         // handleMultiple adds up the rows deleted per entity; for three entities of which two
         // exist, the result is 2.
         count += this.deletionAdapter.handleMultiple(list);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }
      LogPoint.aspectOf().afterOp(joinPoint);

      return count;
   }

   @Override
   public int update(final SlotCommonExt t) {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, this, this, t);
      this.db.assertNotSuspendingTransaction();
      int count = 0;
      this.db.beginTransaction();
      try {
         // Returns rows changed, 0 when no row matches the id; uses the OR REPLACE adapter, unlike
         // updateList.
         count += this.updateOrReplaceAdapter.handle(t);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }

      LogPoint.aspectOf().afterOp(joinPoint);

      return count;
   }

  @Override
  public int updateList(final List<SlotCommonExt> list) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6, this, this, list);
    this.db.assertNotSuspendingTransaction();

    int count = 0;
    db.beginTransaction();
    try {
      // With OR ABORT, a conflict on any element throws, the whole list rolls back, and no count
      // is returned.
      count += updateOrAbortAdapter.handleMultiple(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }

    LogPoint.aspectOf().afterOp(joinPoint);

    return count;
  }

  @Override
   public int deleteSlotExtBySlotId(final int slotId) {
      // The int is boxed so it can be stored among the join point arguments.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_7, this, this, Conversions.intObject(slotId));
      this.db.assertNotSuspendingTransaction();
      // The shared statement is acquired here and must be released in the finally block below, or
      // later callers cannot reuse it.
      final SupportSQLiteStatement _stmt = this.deleteSlotExtStatement.acquire();
      int _argIndex = 1;
      // Binding happens before the transaction starts; index 1 is the only placeholder in the
      // delete SQL.
      _stmt.bindLong(_argIndex, slotId);
      this.db.beginTransaction();
      int deleted;
      try {
         // Returns the number of rows removed, 0 when no row has that slot_id.
         deleted = _stmt.executeUpdateDelete();
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
         // Released after endTransaction, whether or not the delete succeeded.
         this.deleteSlotExtStatement.release(_stmt);
      }

      LogPoint.aspectOf().afterOp(joinPoint);

      return deleted;
   }

   @Override
   public SlotCommonExt getSlotExtBySlotId(final int slotId) {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_8, this, this, Conversions.intObject(slotId));
      final String _sql = "select * from slot_common_ext where slot_id = ?";
      // Takes a pooled query with one argument slot; it goes back to the pool in the finally block
      // below.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, slotId);
      this.db.assertNotSuspendingTransaction();
      // The cursor is read directly, with no cancellation signal; it is closed in the finally
      // block.
      final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
      final SlotCommonExt _result;
      try {
         // Unlike the shared converter, a missing column here throws, which is acceptable because
         // select * returns every column of the table.
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
         final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
         final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "threshold");
         final int _cursorIndexOfIsNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_need_sync");
         final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
         final int _cursorIndexOfDueTime = CursorUtil.getColumnIndexOrThrow(_cursor, "due_time");
         final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
         final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
         final int _cursorIndexOfVerifyAge = CursorUtil.getColumnIndexOrThrow(_cursor, "verify_age");
         final int _cursorIndexOfCloseStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "close_status");
         final int _cursorIndexOfActualNum = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_num");
         final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
         final int _cursorIndexOfExtensionField = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field");
         // Only the first matching row is used; when several rows share the slot_id the others are
         // ignored, and when none match the result is null.
         if(_cursor.moveToFirst()) {
           final int slotId_id;
           slotId_id = _cursor.getInt(_cursorIndexOfSlotId);
            // slot_id is passed to the constructor; every other field is set afterwards.
            _result = new SlotCommonExt(slotId_id);
            _result.id = _cursor.getInt(_cursorIndexOfId);
            _result.model = _cursor.getInt(_cursorIndexOfModel);
            _result.threshold = _cursor.getFloat(_cursorIndexOfThreshold);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsNeedSync);
            _result.isNeedSync = _tmp != 0;
            // expireTime, weight and the other int fields are read with getInt, while dueTime and
            // discount are read as long.
            _result.expireTime = _cursor.getInt(_cursorIndexOfExpireTime);
            _result.dueTime = _cursor.getLong(_cursorIndexOfDueTime);
            _result.discount = _cursor.getLong(_cursorIndexOfDiscount);
            _result.weight = _cursor.getInt(_cursorIndexOfWeight);
            _result.verifyAge = _cursor.getInt(_cursorIndexOfVerifyAge);
            _result.closeStatus = _cursor.getInt(_cursorIndexOfCloseStatus);
            _result.actualNum = _cursor.getInt(_cursorIndexOfActualNum);
            final String _tmp_1;
            // A NULL modify_time is passed to TimestampConverter as null rather than read as a
            // string.
            if (_cursor.isNull(_cursorIndexOfModifyTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfModifyTime);
            }
            _result.modifyTime = TimestampConverter.fromTimestamp(_tmp_1);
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

      LogPoint.aspectOf().afterOp(joinPoint);

      return _result;
   }

   @Override
   public int doDeleteAll(final SupportSQLiteQuery query) {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_9, this, this, query);
      this.db.assertNotSuspendingTransaction();
      // Runs the caller's query as a read and uses its result set as data.
      final Cursor _cursor = DBUtil.query(this.db, query, false, null);
      int _result = 0;
      try {
         if(_cursor.moveToFirst()) {
            // The result is the first column of the first row as an int, or 0 when the query
            // returns no rows; a query that returns a single row holding 5 gives 5.
            _result = _cursor.getInt(0);
         }
      } finally {
         _cursor.close();
      }

      LogPoint.aspectOf().afterOp(joinPoint);

      return _result;
   }

   @Override
   public List<SlotCommonExt> doGetAll(final SupportSQLiteQuery query) {
     JoinPoint joinPoint = Factory.makeJP(ajc$tjp_10, this, this, query);

    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, query, false, null);
    final List<SlotCommonExt> _result;
    try {
      // Capacity is taken from the row count; an empty result gives an empty list, never null.
      _result = new ArrayList<SlotCommonExt>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while(_cursor.moveToNext()) {
        final SlotCommonExt _item;
        // Each row is mapped by the tolerant converter, so a query that selects only some columns
        // still produces entities.
        _item = __entityCursorConverter_comYsDbEntitySlotCommonExt(_cursor);
        _result.add(_item);
      }
    } finally {
      _cursor.close();
    }

    LogPoint.aspectOf().afterOp(joinPoint);

    return _result;
  }

  @Override
  public SlotCommonExt getEntityBySql(final SimpleSQLiteQuery rawQuery) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_11, this, this, rawQuery);

    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, rawQuery, false, null);
    final SlotCommonExt _result;
    try {
      // Only the first row is mapped; no rows gives null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comYsDbEntitySlotCommonExt(_cursor);
      } else {
        _result = null;
      }
    } finally {
      _cursor.close();
    }
    LogPoint.aspectOf().afterOp(joinPoint);

    return _result;
  }

  @Override
  public List<SlotCommonExt> getListBySql(final SupportSQLiteQuery query) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_12, this, this, query);

    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, query, false, null);
    final List<SlotCommonExt> _result;
    try {
      // Same mapping as doGetAll; the list holds one entity per returned row, in cursor order.
      _result = new ArrayList<SlotCommonExt>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SlotCommonExt _item;
        _item = __entityCursorConverter_comYsDbEntitySlotCommonExt(_cursor);
        _result.add(_item);
      }
    } finally {
      _cursor.close();
    }

    LogPoint.aspectOf().afterOp(joinPoint);

    return _result;
  }

  /**
   * Reports that no type converters are needed, as an empty list.
   */
  public static List<Class<?>> getRequiredConverters() {
    // Static method, so the join point has no this or target object.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_13, null, null);

    List<Class<?>> instance = Collections.emptyList();

    LogPoint.aspectOf().afterOp(joinPoint);

    return instance;
  }

  /**
   * Maps the row the cursor is currently on without moving it; the caller must position the cursor
   * first.
   */
  private SlotCommonExt __entityCursorConverter_comYsDbEntitySlotCommonExt(
      android.database.Cursor cursor) {

    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_14, this, this, cursor);

    final SlotCommonExt entity;
    // getColumnIndex returns -1 for a column the query did not select; each field below is filled
    // only when its index is not -1.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfSlotId = cursor.getColumnIndex("slot_id");
    final int _cursorIndexOfModel = cursor.getColumnIndex("model");
    final int _cursorIndexOfThreshold = cursor.getColumnIndex("threshold");
    final int _cursorIndexOfIsNeedSync = cursor.getColumnIndex("is_need_sync");
    final int _cursorIndexOfExpireTime = cursor.getColumnIndex("expire_time");
    final int _cursorIndexOfDueTime = cursor.getColumnIndex("due_time");
    final int _cursorIndexOfDiscount = cursor.getColumnIndex("discount");
    final int _cursorIndexOfWeight = cursor.getColumnIndex("weight");
    final int _cursorIndexOfVerifyAge = cursor.getColumnIndex("verify_age");
    final int _cursorIndexOfCloseStatus = cursor.getColumnIndex("close_status");
    final int _cursorIndexOfActualNum = cursor.getColumnIndex("actual_num");
    final int _cursorIndexOfModifyTime = cursor.getColumnIndex("modify_time");
    final int _cursorIndexOfExtensionField = cursor.getColumnIndex("extension_field");
    {
      final int slotId;
      // A missing slot_id column gives slotId 0 for the constructor; any other missing column
      // leaves that field as the constructor set it.
      if (_cursorIndexOfSlotId == -1) {
        slotId = 0;
      } else {
         slotId = cursor.getInt(_cursorIndexOfSlotId);
      }

      final SlotCommonExt _item_1;
      _item_1 = new SlotCommonExt(slotId);
      if (_cursorIndexOfId != -1) {
        _item_1.id = cursor.getInt(_cursorIndexOfId);
      }
      if (_cursorIndexOfModel != -1) {
        _item_1.model = cursor.getInt(_cursorIndexOfModel);
      }
      if (_cursorIndexOfThreshold != -1) {
        _item_1.threshold = cursor.getFloat(_cursorIndexOfThreshold);
      }
      if (_cursorIndexOfIsNeedSync != -1) {
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsNeedSync);
        _item_1.isNeedSync = _tmp != 0;
      }
      if (_cursorIndexOfExpireTime != -1) {
        _item_1.expireTime = cursor.getInt(_cursorIndexOfExpireTime);
      }
      if (_cursorIndexOfDueTime != -1) {
        _item_1.dueTime = cursor.getLong(_cursorIndexOfDueTime);
      }
      if (_cursorIndexOfDiscount != -1) {
        _item_1.discount = cursor.getLong(_cursorIndexOfDiscount);
      }
      if (_cursorIndexOfWeight != -1) {
        _item_1.weight = cursor.getInt(_cursorIndexOfWeight);
      }
      if (_cursorIndexOfVerifyAge != -1) {
        _item_1.verifyAge = cursor.getInt(_cursorIndexOfVerifyAge);
      }
      if (_cursorIndexOfCloseStatus != -1) {
        _item_1.closeStatus = cursor.getInt(_cursorIndexOfCloseStatus);
      }
      if (_cursorIndexOfActualNum != -1) {
        _item_1.actualNum = cursor.getInt(_cursorIndexOfActualNum);
      }
      // As in getSlotExtBySlotId, a NULL modify_time reaches TimestampConverter as null.
      if (_cursorIndexOfModifyTime != -1) {
        final String _tmp_1;
        if (cursor.isNull(_cursorIndexOfModifyTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = cursor.getString(_cursorIndexOfModifyTime);
        }
        _item_1.modifyTime = TimestampConverter.fromTimestamp(_tmp_1);
      }

      // A NULL extension_field stays null instead of being read as a string.
      if (_cursorIndexOfExtensionField != -1) {
        if (cursor.isNull(_cursorIndexOfExtensionField)) {
          _item_1.extensionField = null;
        } else {
          _item_1.extensionField = cursor.getString(_cursorIndexOfExtensionField);
        }
      }

      entity = _item_1;
      // Logged once per mapped row, so a list query returning 3 rows produces 3 converter join
      // points plus 1 for the list method itself.
      LogPoint.aspectOf().afterOp(joinPoint);
      return entity;
    }
  }
}
