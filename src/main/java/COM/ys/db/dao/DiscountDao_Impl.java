/*
 * Persists Discount rows in the `discount` table through Room and reports every completed
 * operation to the LogPoint aspect. Each public method builds an AspectJ join point from a static
 * descriptor, runs its SQL and then calls LogPoint.aspectOf().afterOp with that join point just
 * before returning. Writes go through adapters and one shared statement that the constructor
 * prepares, each wrapped in its own transaction. Reads use either a fixed query by type or a
 * caller-supplied query, and the caller-supplied reads map rows through a converter that tolerates
 * missing columns.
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
import com.ys.db.entity.Discount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DiscountDao_Impl implements DiscountDao {
    // Static join point descriptors, one per logged method (0 to 14). ajc$preClinit fills them
    // during class initialisation, and each method passes its own descriptor to Factory.makeJP, so
    // the index used in a method must match the signature built for it.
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
    private static JoinPoint.StaticPart ajc$tjp_14;

    static {
        // Runs in the static initialiser so that every descriptor is set before any instance
        // method can build a join point from it.
        ajc$preClinit();
    }

    // The database shared by all adapters and queries. Each operation asserts it is not inside a
    // suspending transaction before touching it.
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Discount> __insertionAdapterOfDiscount;
    private final EntityDeletionOrUpdateAdapter<Discount> __deletionAdapterOfDiscount;
    private final EntityDeletionOrUpdateAdapter<Discount> __updateAdapterOfDiscount;
    // A second update adapter that differs from __updateAdapterOfDiscount only in its conflict
    // clause (ABORT instead of REPLACE). updateList uses it, while update uses the REPLACE one.
    private final EntityDeletionOrUpdateAdapter<Discount> __updateAdapterOfDiscount_1;
    // One reusable delete-by-type statement. deleteDiscountByType acquires it and releases it
    // after each call.
    private final SharedSQLiteStatement __preparedStmtOfDeleteDiscountByType;

    public DiscountDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDiscount = new EntityInsertionAdapter<Discount>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. For
                // example, id = 0 inserts a new row, while id = 5 replaces any existing row 5
                // because of OR REPLACE.
                return "INSERT OR REPLACE INTO `discount` (`id`,`type`,`formula`,`startTime`,`endTime`,`modify_time`,`extension_field`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Discount value) {
                // Binding positions 1 to 7 follow the column order in the INSERT, so adding a
                // column means changing both the query and these indices.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, (long) value.type);
                if (value.formula == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.formula);
                }
                stmt.bindLong(4, value.startTime);
                stmt.bindLong(5, value.endTime);
                final String _tmp;
                // modifyTime is stored as the string TimestampConverter produces. When that string
                // is null, column 6 is bound as SQL NULL instead of calling bindString.
                _tmp = TimestampConverter.dateToTimestamp(value.modifyTime);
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
        this.__deletionAdapterOfDiscount = new EntityDeletionOrUpdateAdapter<Discount>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched only by id, so the other fields of the passed Discount play no
                // part in the delete.
                return "DELETE FROM `discount` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Discount value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfDiscount = new EntityDeletionOrUpdateAdapter<Discount>(__db) {
            @Override
            public String createQuery() {
                // id appears twice: position 1 in SET and position 8 in WHERE. OR REPLACE lets the
                // update overwrite a conflicting row rather than fail.
                return "UPDATE OR REPLACE `discount` SET `id` = ?,`type` = ?,`formula` = ?,`startTime` = ?,`endTime` = ?,`modify_time` = ?,`extension_field` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Discount value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, (long) value.type);
                if (value.formula == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.formula);
                }
                stmt.bindLong(4, value.startTime);
                stmt.bindLong(5, value.endTime);
                final String _tmp;
                _tmp = TimestampConverter.dateToTimestamp(value.modifyTime);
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
                // The WHERE id receives the same value as the SET id, so the row keeps its key and
                // an entity whose id has no row updates nothing.
                stmt.bindLong(8, value.id);
            }
        };
        this.__updateAdapterOfDiscount_1 = new EntityDeletionOrUpdateAdapter<Discount>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint conflict fails the statement with an exception.
                // Inside updateList this means the whole transaction rolls back.
                return "UPDATE OR ABORT `discount` SET `id` = ?,`type` = ?,`formula` = ?,`startTime` = ?,`endTime` = ?,`modify_time` = ?,`extension_field` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Discount value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, (long) value.type);
                if (value.formula == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.formula);
                }
                stmt.bindLong(4, value.startTime);
                stmt.bindLong(5, value.endTime);
                final String _tmp;
                _tmp = TimestampConverter.dateToTimestamp(value.modifyTime);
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
        this.__preparedStmtOfDeleteDiscountByType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row with the given type, not just the first one.
                final String query = "delete from discount where type = ?";
                return query;
            }
        };
    }

    @Override
    public long insert(final Discount t) {
        // The join point is captured on entry, but afterOp receives it only after the transaction
        // ends.
        JoinPoint proceedingJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, t);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        long insertResult;
        try {
            // insertAndReturnId returns the rowid of the inserted or replacing row. For an id of 0
            // this is the newly assigned id.
            insertResult = __insertionAdapterOfDiscount.insertAndReturnId(t);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally. If setTransactionSuccessful was not reached because
            // the insert threw, the transaction rolls back.
            this.__db.endTransaction();
        }
        // afterOp is reached only when the transaction block completes without throwing, so failed
        // operations are not reported. The same holds for every method below.
        LogPoint.aspectOf().afterOp(proceedingJoinPoint);
        return insertResult;
    }

    @Override
    public List<Long> insert(final List<Discount> list) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(ajc$tjp_1, this, this, list);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        List<Long> insertResult;
        try {
            // All list items share one transaction, so one failing row rolls back the whole batch.
            // The returned ids follow the list order.
            insertResult = __insertionAdapterOfDiscount.insertAndReturnIdsList(list);
            __db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(proceedingJoinPoint);
        return insertResult;
    }

    @Override
    public long[] insert(final Discount... t) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(ajc$tjp_2, (Object) this, (Object) this, (Object) t);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        long[] insertResult;
        try {
            // Like the list overload, but ids come back as a primitive array aligned with the
            // varargs order.
            insertResult = __insertionAdapterOfDiscount.insertAndReturnIdsArray(t);
            __db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(proceedingJoinPoint);
        return insertResult;
    }

    @Override
    public int delete(final Discount t) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(ajc$tjp_3, this, this, t);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        int insertResult = 0;
        try {
            // handle returns the number of rows removed. That number is 0 when no row has the
            // entity's id.
            insertResult += __deletionAdapterOfDiscount.handle(t);
            __db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(proceedingJoinPoint);
        return insertResult;
    }

    @Override
    public int deleteList(final List<Discount> list) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(ajc$tjp_4, this, this, list);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        int insertResult = 0;
        try {
            // handleMultiple runs the delete once per entity and returns the summed row count. For
            // example, three entities of which two exist give 2.
            insertResult += __deletionAdapterOfDiscount.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(proceedingJoinPoint);
        return insertResult;
    }

    @Override
    public int update(final Discount t) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(ajc$tjp_5, this, this, t);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        int insertResult = 0;
        try {
            // The single-entity update uses the OR REPLACE adapter, so a key conflict replaces the
            // other row instead of throwing.
            insertResult += __updateAdapterOfDiscount.handle(t);
            __db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(proceedingJoinPoint);
        return insertResult;
    }

    @Override
    public int updateList(final List<Discount> list) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(ajc$tjp_6, this, this, list);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        int insertResult = 0;
        try {
            // The list update uses the OR ABORT adapter. A conflict on any item throws, and the
            // whole batch is rolled back.
            insertResult += __updateAdapterOfDiscount_1.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(proceedingJoinPoint);
        return insertResult;
    }

    @Override
    public int deleteDiscountByType(final int type) {
        // The int argument is boxed so the join point can carry it as an Object argument.
        JoinPoint proceedingJoinPoint = Factory.makeJP(ajc$tjp_7, this, this, Conversions.intObject(type));
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction starts and released in finally
        // after endTransaction, so it is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiscountByType.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, (long) type);
        __db.beginTransaction();
        final int _result;
        try {
            // executeUpdateDelete returns how many rows matched the type. It returns 0 when none
            // did.
            _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteDiscountByType.release(_stmt);
        }
        LogPoint.aspectOf().afterOp(proceedingJoinPoint);
        return _result;
    }

    /**
     * 通过折扣类型查询折扣方案
     */
    @Override
    public Discount getDiscountByType(int type) {
        // The join point is created before the query runs, and afterOp is called after the cursor
        // is closed.
        JoinPoint proceedingJoinPoint = Factory.makeJP(ajc$tjp_8, this, this, Conversions.intObject(type));
        final String _sql = "select * from discount where type = ?";
        // The query object comes from RoomSQLiteQuery.acquire with one argument slot. It is
        // released in finally together with the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final Discount _result;
        try {
            // getColumnIndexOrThrow throws when the column is absent from the result. Unlike the
            // lenient converter below, this path therefore requires the full table shape that
            // select * returns.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfFormula = CursorUtil.getColumnIndexOrThrow(_cursor, "formula");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            final int _cursorIndexOfExtensionField = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field");
            // Only the first row is mapped. When several discounts share a type, the rest are
            // ignored, and an empty result returns null.
            if (_cursor.moveToFirst()) {
                _result = new Discount();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.type = _cursor.getInt(_cursorIndexOfType);
                if (_cursor.isNull(_cursorIndexOfFormula)) {
                    _result.formula = null;
                } else {
                    _result.formula = _cursor.getString(_cursorIndexOfFormula);
                }
                _result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
                _result.endTime = _cursor.getLong(_cursorIndexOfEndTime);
                final Date _tmpModifyTime;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                }
                // A NULL modify_time is passed through as a null string, and TimestampConverter
                // decides what Date, if any, that becomes.
                _tmpModifyTime = TimestampConverter.fromTimestamp(_tmp);
                _result.modifyTime = _tmpModifyTime;
                if (_cursor.isNull(_cursorIndexOfExtensionField)) {
                    _result.extensionField = null;
                } else {
                    _result.extensionField = _cursor.getString(_cursorIndexOfExtensionField);
                }
            } else {
                _result = null;
            }
        } finally {
            // Closing the cursor and releasing the query happen even if mapping throws, which
            // keeps the pooled query reusable.
            _cursor.close();
            _statement.release();
        }
        LogPoint.aspectOf().afterOp(proceedingJoinPoint);
        return _result;
    }

    @Override
    public int doDeleteAll(SupportSQLiteQuery query) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(ajc$tjp_9, this, this, query);
        __db.assertNotSuspendingTransaction();
        int _result = 0;
        // The caller's query is executed as a read. The result is the integer in column 0 of the
        // first row, and stays 0 when the query returns no rows.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
        } finally {
            _cursor.close();
        }
        LogPoint.aspectOf().afterOp(proceedingJoinPoint);
        return _result;
    }

    @Override
    public List<Discount> doGetAll(SupportSQLiteQuery query) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(ajc$tjp_10, this, this, query);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        final List<Discount> _result;
        try {
            // The list is presized from the cursor's row count. An empty result gives an empty
            // list, never null.
            _result = new ArrayList<Discount>(_cursor.getCount());
            Discount _item;
            while (_cursor.moveToNext()) {
                // Each row goes through the lenient converter, which also reports its own afterOp.
                // For three rows, afterOp therefore fires four times: three for the converter and
                // one for doGetAll.
                _item = __entityCursorConverter_comYsDbEntityDiscount(_cursor);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
        }
        LogPoint.aspectOf().afterOp(proceedingJoinPoint);
        return _result;
    }

    @Override
    public Discount getEntityBySql(SimpleSQLiteQuery rawQuery) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(ajc$tjp_11, this, this, rawQuery);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, rawQuery, false, null);
        Discount _result = null;
        try {
            // Only the first row is converted. When there are no rows the result stays null.
            if (_cursor.moveToFirst()) {
                _result = __entityCursorConverter_comYsDbEntityDiscount(_cursor);
            }
        } finally {
            _cursor.close();
        }
        LogPoint.aspectOf().afterOp(proceedingJoinPoint);
        return _result;
    }

    @Override
    public List<Discount> getListBySql(SupportSQLiteQuery query) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(ajc$tjp_12, this, this, query);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        final List<Discount> _result;
        try {
            // Same mapping as doGetAll: presized list, one converter call per row, and an empty
            // list when there are no rows.
            _result = new ArrayList<Discount>(_cursor.getCount());
            Discount _item;
            while (_cursor.moveToNext()) {
                _item = __entityCursorConverter_comYsDbEntityDiscount(_cursor);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
        }
        LogPoint.aspectOf().afterOp(proceedingJoinPoint);
        return _result;
    }

    // Builds one static join point per logged method. Each records the method name, the declaring
    // class, the parameter types and names, and the return type in the form AspectJ's Factory
    // expects.
    private static void ajc$preClinit() {
        Factory factory = new Factory("DiscountDao_Impl.java", DiscountDao_Impl.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "insert", "com.ys.db.dao.DiscountDao_Impl", "com.ys.db.entity.Discount", "t", "", "long"), 155);
        ajc$tjp_1 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "insert", "com.ys.db.dao.DiscountDao_Impl", "java.util.List", "list", "", "java.util.List"), 168);
        ajc$tjp_2 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("81", "insert", "com.ys.db.dao.DiscountDao_Impl", "[Lcom.ys.db.entity.Discount;", "list", "", "[J"), 181);
        ajc$tjp_3 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "delete", "com.ys.db.dao.DiscountDao_Impl", "com.ys.db.entity.Discount", "t", "", "int"), 194);
        ajc$tjp_4 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "deleteList", "com.ys.db.dao.DiscountDao_Impl", "java.util.List", "list", "", "int"), 208);
        ajc$tjp_5 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "update", "com.ys.db.dao.DiscountDao_Impl", "com.ys.db.entity.Discount", "t", "", "int"), 222);
        ajc$tjp_6 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "updateList", "com.ys.db.dao.DiscountDao_Impl", "java.util.List", "list", "", "int"), 236);
        ajc$tjp_7 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "deleteDiscountByType", "com.ys.db.dao.DiscountDao_Impl", "int", "type", "", "int"), 250);
        ajc$tjp_8 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getDiscountByType", "com.ys.db.dao.DiscountDao_Impl", "int", "type", "", "com.ys.db.entity.Discount"), 267);
        ajc$tjp_9 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "doDeleteAll", "com.ys.db.dao.DiscountDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "int"), 317);
        ajc$tjp_10 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "doGetAll", "com.ys.db.dao.DiscountDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "java.util.List"), 335);
        ajc$tjp_11 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getEntityBySql", "com.ys.db.dao.DiscountDao_Impl", "androidx.sqlite.db.SimpleSQLiteQuery", "rawQuery", "", "com.ys.db.entity.Discount"), 353);
        ajc$tjp_12 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getListBySql", "com.ys.db.dao.DiscountDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "java.util.List"), 371);
        ajc$tjp_13 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "getRequiredConverters", "com.ys.db.dao.DiscountDao_Impl", "", "", "", "java.util.List"), 388);
        ajc$tjp_14 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "__entityCursorConverter_comYsDbEntityDiscount", "com.ys.db.dao.DiscountDao_Impl", "android.database.Cursor", "cursor", "", "com.ys.db.entity.Discount"), 393);
    }

    // No type converters are listed for this DAO. The call is still reported to LogPoint before
    // the empty list is returned.
    public static java.util.List<java.lang.Class<?>> getRequiredConverters() {
        JoinPoint proceedingJoinPoint = Factory.makeJP(ajc$tjp_13, null, null);
        LogPoint.aspectOf().afterOp(proceedingJoinPoint);
        return Collections.emptyList();
    }

    // Maps the current cursor row to a Discount using getColumnIndex, which returns -1 for absent
    // columns instead of throwing, so custom queries may select a subset of columns.
    private  Discount __entityCursorConverter_comYsDbEntityDiscount(
            android.database.Cursor cursor) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(ajc$tjp_14, this, this, cursor);
        final int indexId = cursor.getColumnIndex("id");
        final int indexType = cursor.getColumnIndex("type");
        final int indexFormula = cursor.getColumnIndex("formula");
        final int indexStartTime = cursor.getColumnIndex("startTime");
        final int indexEndTime = cursor.getColumnIndex("endTime");
        final int indexModifyTime = cursor.getColumnIndex("modify_time");
        final int indexExtensionField = cursor.getColumnIndex("extension_field");
        final com.ys.db.entity.Discount entity = new com.ys.db.entity.Discount();
        final int tmpId;
        // An absent column leaves the field at its default. For example, "select id, type from
        // discount" yields entities with formula null and startTime 0.
        if (indexId != -1) {
            tmpId = cursor.getInt(indexId);
            entity.id = tmpId;
        }
        final int tmpType;
        if (indexType != -1) {
            tmpType = cursor.getInt(indexType);
            entity.type = tmpType;
        }
        final java.lang.String tmpFormula;
        if (indexFormula != -1) {
            if (cursor.isNull(indexFormula)) {
                entity.formula = null;
            } else {
                tmpFormula = cursor.getString(indexFormula);
                entity.formula = tmpFormula;
            }
        }
        final long tmpStartTime;
        if (indexStartTime != -1) {
            tmpStartTime = cursor.getLong(indexStartTime);
            entity.startTime = tmpStartTime;
        }
        final long tmpEndTime;
        if (indexEndTime != -1) {
            tmpEndTime = cursor.getLong(indexEndTime);
            entity.endTime = tmpEndTime;
        }
        final java.util.Date tmpModifyTime;
        // modify_time is converted only when the column is present. A present but NULL value still
        // passes through TimestampConverter.fromTimestamp as null.
        if (indexModifyTime != -1) {
            final java.lang.String _tmp41;
            if (cursor.isNull(indexModifyTime)) {
                _tmp41 = null;
            } else {
                _tmp41 = cursor.getString(indexModifyTime);
            }
            tmpModifyTime = com.ys.db.converters.TimestampConverter.fromTimestamp(_tmp41);
            entity.modifyTime = tmpModifyTime;
        }
        final java.lang.String tmpExtensionField;
        if (indexExtensionField != -1) {
            if (cursor.isNull(indexExtensionField)) {
                entity.extensionField = null;
            } else {
                tmpExtensionField = cursor.getString(indexExtensionField);
                entity.extensionField = tmpExtensionField;
            }
        }
        // Reported once per converted row, after all present columns have been copied.
        LogPoint.aspectOf().afterOp(proceedingJoinPoint);
        return entity;
    }
}
