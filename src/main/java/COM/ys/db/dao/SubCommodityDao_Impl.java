/*
 * Stores, changes and reads SubCommodity rows of the sub_commodity table through the RoomDatabase
 * handed to the constructor. Writes go through four statement adapters built once in the
 * constructor, and each write runs inside its own transaction. Reads open a cursor and turn rows
 * into entities, either by fixed column lookups or through entityFromCursor, which tolerates
 * missing columns. Each method first builds an AspectJ join point from a static part prepared when
 * the class loads, then does its work, then passes that join point to LogPoint.aspectOf().afterOp
 * before returning, so an exception in the work skips that call.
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

import com.ys.db.converters.TimestampConverter;
import com.ys.db.entity.SubCommodity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;

/**
 * Instances share the static join point parts below, while each instance owns its own adapters,
 * all bound to the one database passed in.
 */
public final class SubCommodityDao_Impl implements SubCommodityDao {

    /**
     * These are static join point descriptions, one per intercepted method, filled once by
     * preClinit from the static initializer. Each method passes its own part to Factory.makeJP so
     * that the join point carries the matching signature.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart insertSubCommodityPoint;
    private static org.aspectj.lang.JoinPoint.StaticPart insertListPoint;
    private static org.aspectj.lang.JoinPoint.StaticPart getEntityBySqlPoint;
    private static org.aspectj.lang.JoinPoint.StaticPart getListBySqlPoint;
    private static org.aspectj.lang.JoinPoint.StaticPart getRequiredConvertersPoint;
    private static org.aspectj.lang.JoinPoint.StaticPart entityFromCursorPoint;
    private static org.aspectj.lang.JoinPoint.StaticPart insertArrayPoint;

    private static org.aspectj.lang.JoinPoint.StaticPart deletePoint;

    private static org.aspectj.lang.JoinPoint.StaticPart deleteListPoint;

    private static org.aspectj.lang.JoinPoint.StaticPart updatePoint;

    private static org.aspectj.lang.JoinPoint.StaticPart updateListPoint;

    private static org.aspectj.lang.JoinPoint.StaticPart getBySkuPoint;

    private static org.aspectj.lang.JoinPoint.StaticPart doDeleteAllPoint;
    private static org.aspectj.lang.JoinPoint.StaticPart doGetAllPoint;

    static {
        // Runs during class initialization, so every static part is set before any instance method
        // can build a join point from it; before this the fields are still null.
        preClinit();
    }

    private static void preClinit() {
        // One Factory bound to this class produces every static part, each describing a
        // method-execution join point by name, declaring type, parameter types and names, and
        // return type. These strings must match the real methods, or afterOp would be told about a
        // signature other than the one that ran.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SubCommodityDao_Impl.java", com.ys.db.dao.SubCommodityDao_Impl.class);
        insertSubCommodityPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "insert", "com.ys.db.dao.SubCommodityDao_Impl", "com.ys.db.entity.SubCommodity", "t", "", "long"), 214);
        insertListPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "insert", "com.ys.db.dao.SubCommodityDao_Impl", "java.util.List", "list", "", "java.util.List"), 227);
        getEntityBySqlPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getEntityBySql", "com.ys.db.dao.SubCommodityDao_Impl", "androidx.sqlite.db.SimpleSQLiteQuery", "rawQuery", "", "com.ys.db.entity.SubCommodity"), 425);
        getListBySqlPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getListBySql", "com.ys.db.dao.SubCommodityDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "java.util.List"), 443);
        // getRequiredConverters takes no parameters, so its parameter type and name strings are
        // empty.
        getRequiredConvertersPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getRequiredConverters", "com.ys.db.dao.SubCommodityDao_Impl", "", "", "", "java.util.List"), 460);
        // Calls to the private mapper entityFromCursor report the method name and Cursor parameter
        // given here.
        entityFromCursorPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "__entityCursorConverter_comYsDbEntitySubCommodity", "com.ys.db.dao.SubCommodityDao_Impl", "android.database.Cursor", "cursor", "", "com.ys.db.entity.SubCommodity"), 465);

        insertArrayPoint = factory.makeSJP("method-execution", factory.makeMethodSig("81", "insert", "com.ys.db.dao.SubCommodityDao_Impl", "[Lcom.ys.db.entity.SubCommodity;", "list", "", "[J"), 240);

        deletePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "delete", "com.ys.db.dao.SubCommodityDao_Impl", "com.ys.db.entity.SubCommodity", "t", "", "int"), 253);

        deleteListPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "deleteList", "com.ys.db.dao.SubCommodityDao_Impl", "java.util.List", "list", "", "int"), 267);

        updatePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "update", "com.ys.db.dao.SubCommodityDao_Impl", "com.ys.db.entity.SubCommodity", "t", "", "int"), 281);

        updateListPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "updateList", "com.ys.db.dao.SubCommodityDao_Impl", "java.util.List", "list", "", "int"), 295);

        getBySkuPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSubCommodityBySku", "com.ys.db.dao.SubCommodityDao_Impl", "java.lang.String", "sku", "", "com.ys.db.entity.SubCommodity"), 309);

        doDeleteAllPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doDeleteAll", "com.ys.db.dao.SubCommodityDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "int"), 389);

        doGetAllPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doGetAll", "com.ys.db.dao.SubCommodityDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "java.util.List"), 407);
    }

    /**
     * This is the database every adapter and query in the class runs against, and it also owns the
     * transactions the write methods begin and end.
     */
    private final RoomDatabase __db;

    /**
     * Inserts with INSERT OR REPLACE, so a new row that conflicts with an existing one, for
     * example on the same id, replaces that row instead of failing.
     */
    private final EntityInsertionAdapter<SubCommodity> __insertionAdapterOfSubCommodity;

    /**
     * Deletes by id alone: only value.id is bound, so the other fields of the passed entity play
     * no part in choosing the row.
     */
    private final EntityDeletionOrUpdateAdapter<SubCommodity> __deletionAdapterOfSubCommodity;

    /**
     * Used by the single-entity update. UPDATE OR REPLACE means that if the new values clash with
     * a uniqueness constraint, the conflicting row is removed instead of the statement failing.
     */
    private final EntityDeletionOrUpdateAdapter<SubCommodity> __updateAdapterOfSubCommodity;

    /**
     * Used by updateList. It has the same SET and WHERE as the adapter above but uses UPDATE OR
     * ABORT, so a constraint conflict throws. The surrounding transaction is then never marked
     * successful and rolls back.
     */
    private final EntityDeletionOrUpdateAdapter<SubCommodity> __updateAdapterOfSubCommodity_1;

    public SubCommodityDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Binding positions must follow the column list in createQuery: ten placeholders, with id
        // and extId bound as longs and the rest as strings or NULL.
        this.__insertionAdapterOfSubCommodity = new EntityInsertionAdapter<SubCommodity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, SubCommodity value) {
                statement.bindLong(1, value.id);
                statement.bindLong(2, value.extId);
                // Nullable text fields are bound as SQL NULL instead of being handed to bindString
                // as null.
                if (value.discountPrice == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.discountPrice);
                }
                if (value.sku == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.sku);
                }
                if (value.stock == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.stock);
                }
                if (value.price == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.price);
                }
                if (value.expirationTime == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.expirationTime);
                }
                if (value.description == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.description);
                }
                // modifyTime is turned into a string by TimestampConverter before binding, and a
                // null string from the converter is stored as NULL.
                final String _tmp = TimestampConverter.dateToTimestamp(value.modifyTime);
                if (_tmp == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp);
                }
                if (value.extensionField == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.extensionField);
                }
            }

            @Override
            public String createQuery() {
                // The column order here fixes the placeholder positions used in bind above:
                // discount_price is 3, modify_time is 9 and extension_field is 10.
                return "INSERT OR REPLACE INTO `sub_commodity` (`id`,`extId`,`discount_price`,`sku`,`stock`,`price`,`expiration_time`,`description`,`modify_time`,`extension_field`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfSubCommodity = new EntityDeletionOrUpdateAdapter<SubCommodity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, SubCommodity value) {
                // Fills the single WHERE placeholder.
                statement.bindLong(1, value.id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `sub_commodity` WHERE `id` = ?";
            }
        };
        this.__updateAdapterOfSubCommodity = new EntityDeletionOrUpdateAdapter<SubCommodity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, SubCommodity value) {
                // Positions 1 to 10 fill the SET list in the same order as the insert adapter, and
                // position 11 is the WHERE id. For an entity with id 7 the statement reads SET id
                // = 7, ... WHERE id = 7, so id is written back to its own value and only row 7 is
                // touched.
                statement.bindLong(1, value.id);
                statement.bindLong(2, value.extId);
                if (value.discountPrice == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.discountPrice);
                }
                if (value.sku == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.sku);
                }
                if (value.stock == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.stock);
                }
                if (value.price == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.price);
                }
                if (value.expirationTime == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.expirationTime);
                }
                if (value.description == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.description);
                }
                final String _tmp = TimestampConverter.dateToTimestamp(value.modifyTime);
                if (_tmp == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp);
                }
                if (value.extensionField == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.extensionField);
                }
                // Picks the row by the entity's current id; changing id in the entity therefore
                // updates nothing unless a row with that new id exists.
                statement.bindLong(11, value.id);
            }

            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `sub_commodity` SET `id` = ?,`extId` = ?,`discount_price` = ?,`sku` = ?,`stock` = ?,`price` = ?,`expiration_time` = ?,`description` = ?,`modify_time` = ?,`extension_field` = ? WHERE `id` = ?";
            }
        };
        this.__updateAdapterOfSubCommodity_1 = new EntityDeletionOrUpdateAdapter<SubCommodity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, SubCommodity value) {
                // The bind layout is identical to the update adapter above; only the conflict
                // clause in createQuery differs.
                statement.bindLong(1, value.id);
                statement.bindLong(2, value.extId);
                if (value.discountPrice == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.discountPrice);
                }
                if (value.sku == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.sku);
                }
                if (value.stock == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.stock);
                }
                if (value.price == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.price);
                }
                if (value.expirationTime == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.expirationTime);
                }
                if (value.description == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.description);
                }
                final String _tmp = TimestampConverter.dateToTimestamp(value.modifyTime);
                if (_tmp == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp);
                }
                if (value.extensionField == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.extensionField);
                }
                statement.bindLong(11, value.id);
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `sub_commodity` SET `id` = ?,`extId` = ?,`discount_price` = ?,`sku` = ?,`stock` = ?,`price` = ?,`expiration_time` = ?,`description` = ?,`modify_time` = ?,`extension_field` = ? WHERE `id` = ?";
            }
        };
    }

    /**
     * Inserts one entity in its own transaction and returns the row id given by insertAndReturnId.
     */
    @Override
    public long insert(SubCommodity subCommodity) {
        final org.aspectj.lang.JoinPoint JoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(insertSubCommodityPoint, this, this, subCommodity);
        long _insertAdapterResult = 0;
        // Room rejects this blocking call when it is made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            _insertAdapterResult = __insertionAdapterOfSubCommodity.insertAndReturnId(subCommodity);
            // Success is marked only after the insert returns. If the insert throws,
            // endTransaction in finally rolls the work back and afterOp is never reached.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        // Runs only after the transaction has ended, so the operation it reports is already
        // committed.
        com.ys.db.aop.LogPoint.aspectOf().afterOp(JoinPoint);
        return _insertAdapterResult;
    }

    /**
     * Inserts every entity of the list in one transaction and returns their row ids in list order.
     * A failure on any item rolls back the whole list.
     */
    @Override
    public List<Long> insert(List<SubCommodity> list) {
        final org.aspectj.lang.JoinPoint JoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(insertListPoint, this, this, list);
        List<Long> _insertAdapterResult;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            _insertAdapterResult = __insertionAdapterOfSubCommodity.insertAndReturnIdsList(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        com.ys.db.aop.LogPoint.aspectOf().afterOp(JoinPoint);
        return _insertAdapterResult;
    }

    /**
     * This is the varargs form and returns row ids in argument order as an array. All items share
     * one transaction.
     */
    @Override
    public long[] insert(SubCommodity... list) {
        // the array is passed as one argument, not spread into the join point's args
        org.aspectj.lang.JoinPoint JoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(insertArrayPoint, SubCommodityDao_Impl.this, SubCommodityDao_Impl.this, (Object) list);
        // Starts as null only so the variable is assigned on every path; it is always overwritten
        // when the insert completes.
        long[] _insertAdapterResult = null;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            _insertAdapterResult = __insertionAdapterOfSubCommodity.insertAndReturnIdsArray(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        com.ys.db.aop.LogPoint.aspectOf().afterOp(JoinPoint);
        return _insertAdapterResult;
    }

    /**
     * Deletes the row whose id matches the entity and returns the count of removed rows: 1 if that
     * id existed, 0 if not.
     */
    @Override
    public int delete(SubCommodity subCommodity) {
        JoinPoint JoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(deletePoint, this, this, subCommodity);
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            _total += __deletionAdapterOfSubCommodity.handle(subCommodity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        com.ys.db.aop.LogPoint.aspectOf().afterOp(JoinPoint);
        return _total;
    }

    /**
     * Deletes each listed entity by id in one transaction, and handleMultiple sums the rows
     * removed. For ids 3, 3 and 5, all present, the result is 2, because the second delete of 3
     * finds nothing.
     */
    @Override
    public int deleteList(List<SubCommodity> list) {
        JoinPoint JoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(deleteListPoint, this, this, list);
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            _total += __deletionAdapterOfSubCommodity.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        com.ys.db.aop.LogPoint.aspectOf().afterOp(JoinPoint);
        return _total;
    }

    /**
     * Overwrites every column of the row matching the entity's id and returns the changed-row
     * count. It returns 0 when the id is absent, since nothing is inserted on a miss.
     */
    @Override
    public int update(SubCommodity subCommodity) {
        org.aspectj.lang.JoinPoint JoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(updatePoint, SubCommodityDao_Impl.this, SubCommodityDao_Impl.this, subCommodity);
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            _total += __updateAdapterOfSubCommodity.handle(subCommodity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        com.ys.db.aop.LogPoint.aspectOf().afterOp(JoinPoint);
        return _total;
    }

    /**
     * Updates each listed entity in one transaction through the UPDATE OR ABORT adapter and
     * returns the sum of changed rows. For three entities of which two ids exist, the result is 2.
     * A conflict on any item throws, and the earlier updates roll back.
     */
    @Override
    public int updateList(List<SubCommodity> list) {
        JoinPoint JoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(updateListPoint, this, this, list);
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            _total += __updateAdapterOfSubCommodity_1.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        com.ys.db.aop.LogPoint.aspectOf().afterOp(JoinPoint);
        return _total;
    }

    /**
     * Returns the first row whose sku equals the argument, mapped with fixed column indexes, or
     * null when nothing matches. A null sku is bound as NULL, and because sku = NULL is never true
     * in SQL, that call always returns null.
     */
    @Override
    public SubCommodity getSubCommodityBySku(String sku) {
        JoinPoint JoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(getBySkuPoint, this, this, sku);
        final String _sql = "select * from sub_commodity where sku = ?";
        // Borrows a pooled statement with one argument slot. It is released in the finally block
        // after the cursor closes and must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (sku == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sku);
        }
        __db.assertNotSuspendingTransaction();
        // No transaction is begun for this read. The false flag tells DBUtil not to copy the
        // cursor, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final SubCommodity _result;
        try {
            // getColumnIndexOrThrow fails when a column is missing, whereas entityFromCursor skips
            // such columns. Because these lookups come before moveToFirst, a schema mismatch
            // throws even when no row matches.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "extId");
            final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_time");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            final int _cursorIndexOfExtensionField = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field");
            // Only the first row is read; any further rows with the same sku are ignored.
            if (_cursor.moveToFirst()) {
                _result = new SubCommodity();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.extId = _cursor.getInt(_cursorIndexOfExtId);
                if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
                    _result.discountPrice = null;
                } else {
                    _result.discountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
                }
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _result.sku = null;
                } else {
                    _result.sku = _cursor.getString(_cursorIndexOfSku);
                }
                if (_cursor.isNull(_cursorIndexOfStock)) {
                    _result.stock = null;
                } else {
                    _result.stock = _cursor.getString(_cursorIndexOfStock);
                }
                if (_cursor.isNull(_cursorIndexOfPrice)) {
                    _result.price = null;
                } else {
                    _result.price = _cursor.getString(_cursorIndexOfPrice);
                }
                if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
                    _result.expirationTime = null;
                } else {
                    _result.expirationTime = _cursor.getString(_cursorIndexOfExpirationTime);
                }
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _result.description = null;
                } else {
                    _result.description = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfModifyTime);
                }
                // The stored string goes back through TimestampConverter, the counterpart of the
                // conversion the write adapters apply.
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
            // The cursor closes before the pooled statement is released, and both happen even when
            // mapping throws.
            _cursor.close();
            _statement.release();
        }
        com.ys.db.aop.LogPoint.aspectOf().afterOp(JoinPoint);
        return _result;
    }

    /**
     * Runs the caller's query as a read and returns the integer in the first column of its first
     * row, or 0 when there are no rows. A query whose single row holds 4 gives 4. No transaction
     * is begun and the query text is not inspected, so the result depends wholly on the query
     * passed in.
     */
    @Override
    public int doDeleteAll(SupportSQLiteQuery sql) {
        JoinPoint JoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(doDeleteAllPoint, this, this, sql);
        int _result = 0;
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, sql, false, null);
        try {
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
        } finally {
            _cursor.close();
        }
        com.ys.db.aop.LogPoint.aspectOf().afterOp(JoinPoint);
        return _result;
    }

    /**
     * Runs the caller's query and maps every row through entityFromCursor. It returns an empty
     * list when there are no rows, and columns the query does not select keep the entity's
     * defaults.
     */
    @Override
    public List<SubCommodity> doGetAll(SupportSQLiteQuery query) {
        JoinPoint JoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(doGetAllPoint, this, this, query);
        __db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(__db, query, false, null);
        final List<SubCommodity> _result;
        try {
            // The capacity comes from getCount, so the list does not need to grow while rows are
            // added.
            _result = new ArrayList<SubCommodity>(cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row 0 and
            // the loop stops after the last row.
            while (cursor.moveToNext()) {
                _result.add(entityFromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        com.ys.db.aop.LogPoint.aspectOf().afterOp(JoinPoint);
        return _result;
    }

    /**
     * Returns the query's first row mapped through entityFromCursor, or null when the query yields
     * nothing; any later rows are ignored.
     */
    @Override
    public SubCommodity getEntityBySql(SimpleSQLiteQuery sql) {
        org.aspectj.lang.JoinPoint JoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(getEntityBySqlPoint, this, this, sql);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, sql, false, null);
        final SubCommodity _result;
        try {
            if (_cursor.moveToFirst()) {
                _result = entityFromCursor(_cursor);
            } else {
                _result = null;
            }
        } finally {
            _cursor.close();
        }
        com.ys.db.aop.LogPoint.aspectOf().afterOp(JoinPoint);
        return _result;
    }

    /**
     * The mapping is the same as in doGetAll; only the join point handed to afterOp differs.
     */
    @Override
    public List<SubCommodity> getListBySql(SupportSQLiteQuery query) {
        JoinPoint JoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(getListBySqlPoint, this, this, query);
        __db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(__db, query, false, null);
        final List<SubCommodity> _result;
        try {
            _result = new ArrayList<SubCommodity>(cursor.getCount());
            while (cursor.moveToNext()) {
                _result.add(entityFromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        com.ys.db.aop.LogPoint.aspectOf().afterOp(JoinPoint);
        return _result;
    }

    public static List<Class<?>> getRequiredConverters() {
        // The method is static, so its join point has no this or target and carries no arguments.
        final org.aspectj.lang.JoinPoint JoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(getRequiredConvertersPoint, null, null);
        // Collections.emptyList gives a shared immutable list, so callers cannot add to it.
        final List<Class<?>> _result = Collections.emptyList();
        com.ys.db.aop.LogPoint.aspectOf().afterOp(JoinPoint);
        return _result;
    }

    /**
     * Maps the cursor's current row into a new SubCommodity without moving the cursor, so callers
     * must position it first. Columns are looked up by name on each call, and any column the
     * cursor lacks is skipped, leaving that field as a fresh SubCommodity holds it. For a query
     * selecting only sku and price, just those two fields are set.
     */
    private SubCommodity entityFromCursor(final Cursor cursor) {
        final org.aspectj.lang.JoinPoint JoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(entityFromCursorPoint, this, this, cursor);
        final int _cursorIndexOfId = cursor.getColumnIndex("id");
        final int _cursorIndexOfExtId = cursor.getColumnIndex("extId");
        final int _cursorIndexOfDiscountPrice = cursor.getColumnIndex("discount_price");
        final int _cursorIndexOfSku = cursor.getColumnIndex("sku");
        final int _cursorIndexOfStock = cursor.getColumnIndex("stock");
        final int _cursorIndexOfPrice = cursor.getColumnIndex("price");
        final int _cursorIndexOfExpirationTime = cursor.getColumnIndex("expiration_time");
        final int _cursorIndexOfDescription = cursor.getColumnIndex("description");
        final int _cursorIndexOfModifyTime = cursor.getColumnIndex("modify_time");
        final int _cursorIndexOfExtensionField = cursor.getColumnIndex("extension_field");
        final SubCommodity _entity = new SubCommodity();
        // getColumnIndex returns -1 for an absent column, which is why each field is guarded here
        // instead of failing the way getColumnIndexOrThrow would.
        if (_cursorIndexOfId != -1) {
            _entity.id = cursor.getInt(_cursorIndexOfId);
        }
        if (_cursorIndexOfExtId != -1) {
            _entity.extId = cursor.getInt(_cursorIndexOfExtId);
        }
        if (_cursorIndexOfDiscountPrice != -1) {
            if (cursor.isNull(_cursorIndexOfDiscountPrice)) {
                _entity.discountPrice = null;
            } else {
                _entity.discountPrice = cursor.getString(_cursorIndexOfDiscountPrice);
            }
        }
        if (_cursorIndexOfSku != -1) {
            if (cursor.isNull(_cursorIndexOfSku)) {
                _entity.sku = null;
            } else {
                _entity.sku = cursor.getString(_cursorIndexOfSku);
            }
        }
        if (_cursorIndexOfStock != -1) {
            if (cursor.isNull(_cursorIndexOfStock)) {
                _entity.stock = null;
            } else {
                _entity.stock = cursor.getString(_cursorIndexOfStock);
            }
        }
        if (_cursorIndexOfPrice != -1) {
            if (cursor.isNull(_cursorIndexOfPrice)) {
                _entity.price = null;
            } else {
                _entity.price = cursor.getString(_cursorIndexOfPrice);
            }
        }
        if (_cursorIndexOfExpirationTime != -1) {
            if (cursor.isNull(_cursorIndexOfExpirationTime)) {
                _entity.expirationTime = null;
            } else {
                _entity.expirationTime = cursor.getString(_cursorIndexOfExpirationTime);
            }
        }
        if (_cursorIndexOfDescription != -1) {
            if (cursor.isNull(_cursorIndexOfDescription)) {
                _entity.description = null;
            } else {
                _entity.description = cursor.getString(_cursorIndexOfDescription);
            }
        }
        // modify_time strings, NULL or not, pass through TimestampConverter; an absent column
        // leaves modifyTime untouched.
        if (_cursorIndexOfModifyTime != -1) {
            final String _tmp;
            if (cursor.isNull(_cursorIndexOfModifyTime)) {
                _tmp = null;
            } else {
                _tmp = cursor.getString(_cursorIndexOfModifyTime);
            }
            _entity.modifyTime = TimestampConverter.fromTimestamp(_tmp);
        }
        if (_cursorIndexOfExtensionField != -1) {
            if (cursor.isNull(_cursorIndexOfExtensionField)) {
                _entity.extensionField = null;
            } else {
                _entity.extensionField = cursor.getString(_cursorIndexOfExtensionField);
            }
        }
        // Runs once per mapped row, so list queries make one afterOp call per row before their
        // own. For example, doGetAll over three rows makes four calls in all.
        com.ys.db.aop.LogPoint.aspectOf().afterOp(JoinPoint);
        return _entity;
    }
}
