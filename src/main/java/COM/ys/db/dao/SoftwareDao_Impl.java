/*
 * Stores and reads SoftwareCapability rows in the software_capability table through Room. Each
 * write method opens a transaction on the shared RoomDatabase, hands the entity or collection to
 * one of four statement adapters built in the constructor, marks the transaction successful and
 * ends it in a finally block. Read methods run a query through DBUtil and turn cursor rows into
 * new entities. Before returning, every public method and the row mapper build a join point from a
 * static part made in the static initializer and pass it to LogPoint's afterOp. When the body
 * throws, afterOp is not reached for that call.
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
import com.ys.db.entity.SoftwareCapability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public final class SoftwareDao_Impl implements SoftwareDao {
    /**
     * Static join point parts, one per logged method, all set once by the static initializer.
     * Factory.makeJP pairs each with this instance and the call's arguments.
     */
    private static JoinPoint.StaticPart insertOneJp;
    private static JoinPoint.StaticPart insertListJp;
    private static JoinPoint.StaticPart deleteListJp;
    private static JoinPoint.StaticPart getEntityBySqlJp;
    private static JoinPoint.StaticPart getListBySqlJp;
    private static JoinPoint.StaticPart getRequiredConvertersJp;
    private static JoinPoint.StaticPart entityFromCursorJp;
    private static JoinPoint.StaticPart insertArrayJp;
    private static JoinPoint.StaticPart deleteJp;
    private static JoinPoint.StaticPart updateJp;
    private static JoinPoint.StaticPart updateListJp;
    private static JoinPoint.StaticPart getByIdJp;
    private static JoinPoint.StaticPart doDeleteAllJp;
    private static JoinPoint.StaticPart doGetAllJp;
    /**
     * Database that every adapter and query below runs against.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<SoftwareCapability> __insertionAdapterOfSoftwareCapability;
    private final EntityDeletionOrUpdateAdapter<SoftwareCapability> __deletionAdapterOfSoftwareCapability;
    private final EntityDeletionOrUpdateAdapter<SoftwareCapability> __updateAdapterOfSoftwareCapability;
    private final EntityDeletionOrUpdateAdapter<SoftwareCapability> __updateAdapterOfSoftwareCapability_1;

    public SoftwareDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // INSERT OR REPLACE overwrites an existing row with the same id instead of failing on the
        // conflict. nullif(?, 0) turns an id of 0 into NULL so SQLite chooses the key. For
        // example, id 0 inserts a new row, while id 7 replaces whatever row 7 held.
        this.__insertionAdapterOfSoftwareCapability = new EntityInsertionAdapter<SoftwareCapability>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `software_capability` (`id`,`name`,`state`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SoftwareCapability softwareCapability) {
                supportSQLiteStatement.bindLong(1, softwareCapability.id);
                // A null name is bound as SQL NULL through bindNull rather than being passed to
                // bindString.
                if (softwareCapability.name == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, softwareCapability.name);
                }
                supportSQLiteStatement.bindLong(3, softwareCapability.state);
            }
        };
        // Matches rows by id alone, so the entity's name and state play no part in what gets
        // deleted.
        this.__deletionAdapterOfSoftwareCapability = new EntityDeletionOrUpdateAdapter<SoftwareCapability>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `software_capability` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SoftwareCapability softwareCapability) {
                supportSQLiteStatement.bindLong(1, softwareCapability.id);
            }
        };
        // Used only by the single-entity update. OR REPLACE resolves a constraint conflict by
        // removing the conflicting row instead of aborting.
        this.__updateAdapterOfSoftwareCapability = new EntityDeletionOrUpdateAdapter<SoftwareCapability>(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `software_capability` SET `id` = ?,`name` = ?,`state` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SoftwareCapability softwareCapability) {
                supportSQLiteStatement.bindLong(1, softwareCapability.id);
                if (softwareCapability.name == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, softwareCapability.name);
                }
                supportSQLiteStatement.bindLong(3, softwareCapability.state);
                // The id is bound a second time here for the WHERE clause. Because the SET binds
                // the same value, the row's id stays unchanged.
                supportSQLiteStatement.bindLong(4, softwareCapability.id);
            }
        };
        // Same statement as above, but with OR ABORT, and used only by updateList. A constraint
        // conflict throws, so setTransactionSuccessful is skipped and the whole batch rolls back.
        this.__updateAdapterOfSoftwareCapability_1 = new EntityDeletionOrUpdateAdapter<SoftwareCapability>(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `software_capability` SET `id` = ?,`name` = ?,`state` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SoftwareCapability softwareCapability) {
                supportSQLiteStatement.bindLong(1, softwareCapability.id);
                if (softwareCapability.name == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, softwareCapability.name);
                }
                supportSQLiteStatement.bindLong(3, softwareCapability.state);
                supportSQLiteStatement.bindLong(4, softwareCapability.id);
            }
        };
    }

    /**
     * Returns the row id of the inserted or replaced row. If the insert throws, endTransaction
     * rolls it back and the exception propagates before afterOp runs.
     */
    @Override
    public long insert(SoftwareCapability softwareCapability) {
        JoinPoint joinPoint = Factory.makeJP(insertOneJp, this, this, softwareCapability);
        // Room fails this call if it is made inside a suspending transaction, where this blocking
        // work is not allowed.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        long insertAndReturnId;
        try {
            insertAndReturnId = this.__insertionAdapterOfSoftwareCapability.insertAndReturnId(softwareCapability);
            // Without this mark, endTransaction in the finally block would roll the insert back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return insertAndReturnId;
    }

    /**
     * Returns one row id per element, in list order. All inserts commit together or none do.
     */
    @Override
    public List<Long> insert(List<SoftwareCapability> list) {
        List<Long> list2;
        JoinPoint joinPoint = Factory.makeJP(insertListJp, this, this, list);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            list2 = this.__insertionAdapterOfSoftwareCapability.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return list2;
    }

    /**
     * Varargs form of the list insert, returning the ids as a primitive array in argument order.
     */
    @Override
    public long[] insert(SoftwareCapability... softwareCapabilityArr) {
        JoinPoint joinPoint = Factory.makeJP(insertArrayJp, (Object) this, (Object) this, (Object) softwareCapabilityArr);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        long[] insertAndReturnIdsArray;
        try {
            insertAndReturnIdsArray = this.__insertionAdapterOfSoftwareCapability.insertAndReturnIdsArray(softwareCapabilityArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return insertAndReturnIdsArray;
    }

    /**
     * Returns the number of rows deleted, which is 0 when no row has the entity's id.
     */
    @Override
    public int delete(SoftwareCapability softwareCapability) {
        int i;
        JoinPoint joinPoint = Factory.makeJP(deleteJp, this, this, softwareCapability);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            i = this.__deletionAdapterOfSoftwareCapability.handle(softwareCapability);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return i;
    }

    /**
     * Returns the total rows removed across the list. For example, three entities where one id is
     * absent returns 2.
     */
    @Override
    public int deleteList(List<SoftwareCapability> list) {
        int i;
        JoinPoint joinPoint = Factory.makeJP(deleteListJp, this, this, list);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            i = this.__deletionAdapterOfSoftwareCapability.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return i;
    }

    /**
     * Returns how many rows changed, and 0 when the id is not in the table.
     */
    @Override
    public int update(SoftwareCapability softwareCapability) {
        int i;
        JoinPoint joinPoint = Factory.makeJP(updateJp, this, this, softwareCapability);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            i = this.__updateAdapterOfSoftwareCapability.handle(softwareCapability);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return i;
    }

    /**
     * Returns the total rows changed. Unlike update, it uses the OR ABORT adapter, so any conflict
     * undoes every row in the list.
     */
    @Override
    public int updateList(List<SoftwareCapability> list) {
        int i;
        JoinPoint joinPoint = Factory.makeJP(updateListJp, this, this, list);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            i = this.__updateAdapterOfSoftwareCapability_1.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return i;
    }

    /**
     * Returns null when no row has the id. Otherwise it maps only the first row returned.
     */
    @Override
    public SoftwareCapability getById(int i) {
        SoftwareCapability softwareCapability;
        JoinPoint joinPoint = Factory.makeJP(getByIdJp, this, this, Conversions.intObject(i));
        // Takes a pooled query with one argument slot. The release in the finally block returns it
        // to the pool, so it must not outlive this call.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from software_capability where id = ?", 1);
        acquire.bindLong(1, i);
        this.__db.assertNotSuspendingTransaction();
        // Passing false means the cursor is not copied first, which is why it is closed in the
        // finally block.
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // These lookups throw if the result lacks a column, unlike the lenient mapper used by
            // the raw-query methods.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "state");
            if (query.moveToFirst()) {
                SoftwareCapability softwareCapability2 = new SoftwareCapability();
                softwareCapability2.id = query.getInt(columnIndexOrThrow);
                if (query.isNull(columnIndexOrThrow2)) {
                    softwareCapability2.name = null;
                } else {
                    softwareCapability2.name = query.getString(columnIndexOrThrow2);
                }
                softwareCapability2.state = query.getInt(columnIndexOrThrow3);
                softwareCapability = softwareCapability2;
            } else {
                softwareCapability = null;
            }
        } finally {
            query.close();
            acquire.release();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return softwareCapability;
    }

    /**
     * Runs the caller's query and returns the integer in the first column of the first row, or 0
     * when there are no rows. No transaction is opened here, so the effect depends entirely on the
     * SQL passed in.
     */
    @Override
    public int doDeleteAll(SupportSQLiteQuery supportSQLiteQuery) {
        int i;
        JoinPoint joinPoint = Factory.makeJP(doDeleteAllJp, this, this, supportSQLiteQuery);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, supportSQLiteQuery, false, null);
        try {
            if (query.moveToFirst()) {
                i = query.getInt(0);
            } else {
                i = 0;
            }
        } finally {
            query.close();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return i;
    }

    /**
     * Maps every row of the caller's query. An empty result gives an empty list, never null.
     */
    @Override
    public List<SoftwareCapability> doGetAll(SupportSQLiteQuery supportSQLiteQuery) {
        List<SoftwareCapability> list;
        JoinPoint joinPoint = Factory.makeJP(doGetAllJp, this, this, supportSQLiteQuery);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, supportSQLiteQuery, false, null);
        try {
            // Sizes the list to the cursor's row count so it does not grow while being filled.
            list = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                list.add(__entityCursorConverter_comYsDbEntitySoftwareCapability(query));
            }
        } finally {
            query.close();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return list;
    }

    /**
     * Returns the first row of the caller's query as an entity, or null when there are none. Any
     * further rows are ignored.
     */
    @Override
    public SoftwareCapability getEntityBySql(SimpleSQLiteQuery simpleSQLiteQuery) {
        SoftwareCapability softwareCapability;
        JoinPoint joinPoint = Factory.makeJP(getEntityBySqlJp, this, this, simpleSQLiteQuery);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, simpleSQLiteQuery, false, null);
        try {
            if (query.moveToFirst()) {
                softwareCapability = __entityCursorConverter_comYsDbEntitySoftwareCapability(query);
            } else {
                softwareCapability = null;
            }
        } finally {
            query.close();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return softwareCapability;
    }

    /**
     * Behaves the same as doGetAll: one entity per row in cursor order, and an empty list when
     * nothing matches.
     */
    @Override
    public List<SoftwareCapability> getListBySql(SupportSQLiteQuery supportSQLiteQuery) {
        List<SoftwareCapability> list;
        JoinPoint joinPoint = Factory.makeJP(getListBySqlJp, this, this, supportSQLiteQuery);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, supportSQLiteQuery, false, null);
        try {
            list = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                list.add(__entityCursorConverter_comYsDbEntitySoftwareCapability(query));
            }
        } finally {
            query.close();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return list;
    }

    /**
     * Reports that no type converter classes are needed, returned as an immutable empty list.
     */
    public static List<Class<?>> getRequiredConverters() {
        JoinPoint joinPoint = Factory.makeJP(getRequiredConvertersJp, null, null);
        List<Class<?>> emptyList = Collections.emptyList();
        LogPoint.aspectOf().afterOp(joinPoint);
        return emptyList;
    }

    /**
     * Maps the cursor's current row. getColumnIndex gives -1 for an absent column, so a query that
     * selects only name leaves id and state as the new entity holds them instead of failing.
     */
    private SoftwareCapability __entityCursorConverter_comYsDbEntitySoftwareCapability(Cursor cursor) {
        JoinPoint joinPoint = Factory.makeJP(entityFromCursorJp, this, this, cursor);
        int columnIndex = cursor.getColumnIndex("id");
        int columnIndex2 = cursor.getColumnIndex("name");
        int columnIndex3 = cursor.getColumnIndex("state");
        SoftwareCapability softwareCapability = new SoftwareCapability();
        if (columnIndex != -1) {
            softwareCapability.id = cursor.getInt(columnIndex);
        }
        if (columnIndex2 != -1) {
            // A NULL name column is kept as null rather than read with getString.
            if (cursor.isNull(columnIndex2)) {
                softwareCapability.name = null;
            } else {
                softwareCapability.name = cursor.getString(columnIndex2);
            }
        }
        if (columnIndex3 != -1) {
            softwareCapability.state = cursor.getInt(columnIndex3);
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return softwareCapability;
    }

    static {
        // Runs once at class load and fills every join point part before any instance method can
        // use it. Each part pairs a method-execution kind with that method's signature.
        Factory factory = new Factory("SoftwareDao_Impl.java", SoftwareDao_Impl.class);
        insertOneJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "insert", "com.ys.db.dao.SoftwareDao_Impl", "com.ys.db.entity.SoftwareCapability", "t", "", "long"), 105);
        insertListJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "insert", "com.ys.db.dao.SoftwareDao_Impl", "java.util.List", "list", "", "java.util.List"), 118);
        getEntityBySqlJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getEntityBySql", "com.ys.db.dao.SoftwareDao_Impl", "androidx.sqlite.db.SimpleSQLiteQuery", "rawQuery", "", "com.ys.db.entity.SoftwareCapability"), 268);
        getListBySqlJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getListBySql", "com.ys.db.dao.SoftwareDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "java.util.List"), 286);
        getRequiredConvertersJp = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getRequiredConverters", "com.ys.db.dao.SoftwareDao_Impl", "", "", "", "java.util.List"), 303);
        entityFromCursorJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "__entityCursorConverter_comYsDbEntitySoftwareCapability", "com.ys.db.dao.SoftwareDao_Impl", "android.database.Cursor", "cursor", "", "com.ys.db.entity.SoftwareCapability"), 309);
        insertArrayJp = factory.makeSJP("method-execution", factory.makeMethodSig("81", "insert", "com.ys.db.dao.SoftwareDao_Impl", "[Lcom.ys.db.entity.SoftwareCapability;", "list", "", "[J"), 131);
        deleteJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "delete", "com.ys.db.dao.SoftwareDao_Impl", "com.ys.db.entity.SoftwareCapability", "t", "", "int"), 144);
        deleteListJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "deleteList", "com.ys.db.dao.SoftwareDao_Impl", "java.util.List", "list", "", "int"), 158);
        updateJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "update", "com.ys.db.dao.SoftwareDao_Impl", "com.ys.db.entity.SoftwareCapability", "t", "", "int"), 172);
        updateListJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "updateList", "com.ys.db.dao.SoftwareDao_Impl", "java.util.List", "list", "", "int"), 186);
        getByIdJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getById", "com.ys.db.dao.SoftwareDao_Impl", "int", "id", "", "com.ys.db.entity.SoftwareCapability"), 200);
        doDeleteAllJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doDeleteAll", "com.ys.db.dao.SoftwareDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "int"), 232);
        doGetAllJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doGetAll", "com.ys.db.dao.SoftwareDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "java.util.List"), 250);
    }
}
