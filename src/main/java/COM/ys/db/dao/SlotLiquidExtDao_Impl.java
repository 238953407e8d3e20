/*
 * Implements the slot_liquid_ext data access object on top of a Room database. Inserts, deletes
 * and updates run prepared adapter statements inside a transaction that each method opens and
 * closes itself. Reads run a query, map cursor rows into SlotLiquidExt objects and close the
 * cursor in finally. Every public method and the row converter first builds an AspectJ join point
 * from a static part prepared at class load. They hand it to LogPoint.afterOp just before
 * returning, so a call is reported only when it completes without throwing.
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
import com.ys.db.entity.SlotLiquidExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public final class SlotLiquidExtDao_Impl implements SlotLiquidExtDao {
    /**
     * Static join point descriptors, one per reported method; all instances share them, and
     * initJoinPoints fills them once.
     */
    private static JoinPoint.StaticPart convertEntityJp;
    private static JoinPoint.StaticPart deleteBySlotIdJp;
    private static JoinPoint.StaticPart deleteJp;
    private static JoinPoint.StaticPart deleteListJp;
    private static JoinPoint.StaticPart doDeleteAllJp;
    private static JoinPoint.StaticPart doGetAllJp;
    private static JoinPoint.StaticPart getBySlotIdJp;
    private static JoinPoint.StaticPart getEntityBySqlJp;
    private static JoinPoint.StaticPart getListBySqlJp;
    private static JoinPoint.StaticPart getRequiredConvertersJp;
    private static JoinPoint.StaticPart insertArrayJp;
    private static JoinPoint.StaticPart insertJp;
    private static JoinPoint.StaticPart insertListJp;
    private static JoinPoint.StaticPart updateJp;
    private static JoinPoint.StaticPart updateListJp;
    /**
     * Database that owns every statement below; each write method begins and ends its own
     * transaction on it.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<SlotLiquidExt> __insertionAdapterOfSlotLiquidExt;
    private final EntityDeletionOrUpdateAdapter<SlotLiquidExt> __deletionAdapterOfSlotLiquidExt;
    private final EntityDeletionOrUpdateAdapter<SlotLiquidExt> __updateAdapterOfSlotLiquidExt;
    /**
     * Second update adapter, used only by updateList; it differs from the one above only in using
     * ABORT instead of REPLACE on conflict.
     */
    private final EntityDeletionOrUpdateAdapter<SlotLiquidExt> __updateAdapterOfSlotLiquidExt_1;
    /**
     * Reusable delete-by-slot statement; each acquire must be paired with a release so it can be
     * handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBySlotId;

    static {
        // Runs once when the class loads, before any method can call makeJP with the static parts
        // it fills.
        initJoinPoints();
    }

    /**
     * Describes each reported method by modifiers, name, declaring class, parameter types and
     * names, and return type, for use by makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("SlotLiquidExtDao_Impl.java", SlotLiquidExtDao_Impl.class);
        insertJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "insert", "com.ys.db.dao.SlotLiquidExtDao_Impl", "com.ys.db.entity.SlotLiquidExt", "t", "", "long"), 103);
        insertListJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "insert", "com.ys.db.dao.SlotLiquidExtDao_Impl", "java.util.List", "list", "", "java.util.List"), 116);
        doGetAllJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doGetAll", "com.ys.db.dao.SlotLiquidExtDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "java.util.List"), 262);
        getEntityBySqlJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getEntityBySql", "com.ys.db.dao.SlotLiquidExtDao_Impl", "androidx.sqlite.db.SimpleSQLiteQuery", "rawQuery", "", "com.ys.db.entity.SlotLiquidExt"), 280);
        getListBySqlJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getListBySql", "com.ys.db.dao.SlotLiquidExtDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "java.util.List"), 298);
        getRequiredConvertersJp = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getRequiredConverters", "com.ys.db.dao.SlotLiquidExtDao_Impl", "", "", "", "java.util.List"), 315);
        convertEntityJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "__entityCursorConverter_comYsDbEntitySlotLiquidExt", "com.ys.db.dao.SlotLiquidExtDao_Impl", "android.database.Cursor", "cursor", "", "com.ys.db.entity.SlotLiquidExt"), 320);
        insertArrayJp = factory.makeSJP("method-execution", factory.makeMethodSig("81", "insert", "com.ys.db.dao.SlotLiquidExtDao_Impl", "[Lcom.ys.db.entity.SlotLiquidExt;", "list", "", "[J"), 129);
        deleteJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "delete", "com.ys.db.dao.SlotLiquidExtDao_Impl", "com.ys.db.entity.SlotLiquidExt", "t", "", "int"), 142);
        deleteListJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "deleteList", "com.ys.db.dao.SlotLiquidExtDao_Impl", "java.util.List", "list", "", "int"), 156);
        updateJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "update", "com.ys.db.dao.SlotLiquidExtDao_Impl", "com.ys.db.entity.SlotLiquidExt", "t", "", "int"), 170);
        updateListJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "updateList", "com.ys.db.dao.SlotLiquidExtDao_Impl", "java.util.List", "list", "", "int"), 184);
        deleteBySlotIdJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "deleteBySlotId", "com.ys.db.dao.SlotLiquidExtDao_Impl", "int", "slotId", "", "int"), 198);
        getBySlotIdJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBySlotId", "com.ys.db.dao.SlotLiquidExtDao_Impl", "int", "slotId", "", "com.ys.db.entity.SlotLiquidExt"), 215);
        doDeleteAllJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doDeleteAll", "com.ys.db.dao.SlotLiquidExtDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "int"), 244);
    }

    /**
     * Builds the four adapters and the shared statement against the given database.
     */
    public SlotLiquidExtDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfSlotLiquidExt = new EntityInsertionAdapter<SlotLiquidExt>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SlotLiquidExt slotLiquidExt) {
                // Binding order follows the column list in createQuery: id, slot_id, pulps_amount.
                supportSQLiteStatement.bindLong(1, slotLiquidExt.id);
                supportSQLiteStatement.bindLong(2, slotLiquidExt.slotId);
                supportSQLiteStatement.bindLong(3, slotLiquidExt.pulpsAmount);
            }

            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, e.g. id 0 inserts NULL for `id` while id 7
                // inserts 7; OR REPLACE makes a conflicting existing row give way instead of
                // failing the insert.
                return "INSERT OR REPLACE INTO `slot_liquid_ext` (`id`,`slot_id`,`pulps_amount`) VALUES (nullif(?, 0),?,?)";
            }
        };
        this.__deletionAdapterOfSlotLiquidExt = new EntityDeletionOrUpdateAdapter<SlotLiquidExt>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SlotLiquidExt slotLiquidExt) {
                // Rows are matched by id only, so the other fields of the passed entity are
                // ignored.
                supportSQLiteStatement.bindLong(1, slotLiquidExt.id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `slot_liquid_ext` WHERE `id` = ?";
            }
        };
        this.__updateAdapterOfSlotLiquidExt = new EntityDeletionOrUpdateAdapter<SlotLiquidExt>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SlotLiquidExt slotLiquidExt) {
                supportSQLiteStatement.bindLong(1, slotLiquidExt.id);
                supportSQLiteStatement.bindLong(2, slotLiquidExt.slotId);
                supportSQLiteStatement.bindLong(3, slotLiquidExt.pulpsAmount);
                // The fourth parameter is the WHERE key; binding id both as the new value and as
                // the key leaves id unchanged, e.g. id 5 sets id = 5 where id = 5.
                supportSQLiteStatement.bindLong(4, slotLiquidExt.id);
            }

            @Override
            public String createQuery() {
                // OR REPLACE means a constraint conflict caused by the new values removes the
                // conflicting row instead of failing.
                return "UPDATE OR REPLACE `slot_liquid_ext` SET `id` = ?,`slot_id` = ?,`pulps_amount` = ? WHERE `id` = ?";
            }
        };
        this.__updateAdapterOfSlotLiquidExt_1 = new EntityDeletionOrUpdateAdapter<SlotLiquidExt>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SlotLiquidExt slotLiquidExt) {
                supportSQLiteStatement.bindLong(1, slotLiquidExt.id);
                supportSQLiteStatement.bindLong(2, slotLiquidExt.slotId);
                supportSQLiteStatement.bindLong(3, slotLiquidExt.pulpsAmount);
                supportSQLiteStatement.bindLong(4, slotLiquidExt.id);
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a conflict throw, which skips setTransactionSuccessful and rolls
                // back every row of the list.
                return "UPDATE OR ABORT `slot_liquid_ext` SET `id` = ?,`slot_id` = ?,`pulps_amount` = ? WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfDeleteBySlotId = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Removes every row with that slot id, not just the first.
                return "delete from slot_liquid_ext where slot_id = ?";
            }
        };
    }

    @Override
    public long insert(SlotLiquidExt slotLiquidExt) {
        JoinPoint makeJP = Factory.makeJP(insertJp, this, this, slotLiquidExt);
        // Room rejects this blocking call inside a suspending transaction; endTransaction in
        // finally always closes the transaction, which commits only if setTransactionSuccessful
        // ran.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        long insertAndReturnId;
        try {
            // Returns the row id assigned to the inserted row.
            insertAndReturnId = this.__insertionAdapterOfSlotLiquidExt.insertAndReturnId(slotLiquidExt);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        // Reached only when nothing threw, so failed inserts are not reported.
        LogPoint.aspectOf().afterOp(makeJP);
        return insertAndReturnId;
    }

    @Override
    public List<Long> insert(List<SlotLiquidExt> list) {
        JoinPoint makeJP = Factory.makeJP(insertListJp, this, this, list);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        List<Long> insertAndReturnIdsList;
        try {
            // All elements go in within this one transaction, so a failure on any element keeps
            // none of them; ids come back in list order.
            insertAndReturnIdsList = this.__insertionAdapterOfSlotLiquidExt.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(makeJP);
        return insertAndReturnIdsList;
    }

    @Override
    public long[] insert(SlotLiquidExt... slotLiquidExtArr) {
        // The array is passed as a single join point argument
        JoinPoint makeJP = Factory.makeJP(insertArrayJp, (Object) this, (Object) this, (Object) slotLiquidExtArr);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        long[] insertAndReturnIdsArray;
        try {
            // Returns one id per element in array order; an empty array gives an empty result.
            insertAndReturnIdsArray = this.__insertionAdapterOfSlotLiquidExt.insertAndReturnIdsArray(slotLiquidExtArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(makeJP);
        return insertAndReturnIdsArray;
    }

    @Override
    public int delete(SlotLiquidExt slotLiquidExt) {
        JoinPoint makeJP = Factory.makeJP(deleteJp, this, this, slotLiquidExt);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        int handle;
        try {
            // handle returns the number of rows affected, 0 when no row has that id.
            handle = 0 + this.__deletionAdapterOfSlotLiquidExt.handle(slotLiquidExt);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(makeJP);
        return handle;
    }

    @Override
    public int deleteList(List<SlotLiquidExt> list) {
        JoinPoint makeJP = Factory.makeJP(deleteListJp, this, this, list);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        int handleMultiple;
        try {
            // handleMultiple runs the delete once per element and sums the counts, e.g. three
            // entities of which one is absent gives 2.
            handleMultiple = 0 + this.__deletionAdapterOfSlotLiquidExt.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(makeJP);
        return handleMultiple;
    }

    @Override
    public int update(SlotLiquidExt slotLiquidExt) {
        JoinPoint makeJP = Factory.makeJP(updateJp, this, this, slotLiquidExt);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        int handle;
        try {
            // Uses the OR REPLACE adapter, unlike updateList.
            handle = 0 + this.__updateAdapterOfSlotLiquidExt.handle(slotLiquidExt);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(makeJP);
        return handle;
    }

    @Override
    public int updateList(List<SlotLiquidExt> list) {
        JoinPoint makeJP = Factory.makeJP(updateListJp, this, this, list);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        int handleMultiple;
        try {
            // Uses the OR ABORT adapter; the result is the summed count of updated rows.
            handleMultiple = 0 + this.__updateAdapterOfSlotLiquidExt_1.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(makeJP);
        return handleMultiple;
    }

    @Override
    public int deleteBySlotId(int i) {
        // The int is boxed so it can be recorded as the join point argument.
        JoinPoint makeJP = Factory.makeJP(deleteBySlotIdJp, this, this, Conversions.intObject(i));
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is taken and bound before the transaction begins; release in
        // finally hands it back even if the delete throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteBySlotId.acquire();
        acquire.bindLong(1, i);
        this.__db.beginTransaction();
        int executeUpdateDelete;
        try {
            // Returns how many rows had that slot_id, e.g. 0 when the slot has none.
            executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteBySlotId.release(acquire);
        }
        LogPoint.aspectOf().afterOp(makeJP);
        return executeUpdateDelete;
    }

    @Override
    public SlotLiquidExt getBySlotId(int i) {
        JoinPoint makeJP = Factory.makeJP(getBySlotIdJp, this, this, Conversions.intObject(i));
        // Pooled query with one bind slot; release in finally returns it to the pool.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from slot_liquid_ext where slot_id = ?", 1);
        acquire.bindLong(1, i);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        SlotLiquidExt slotLiquidExt = null;
        try {
            // These throw if the result lacks a column, unlike the tolerant converter used by the
            // raw-SQL methods.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "slot_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "pulps_amount");
            // Only the first matching row is read; with none the method returns null.
            if (query.moveToFirst()) {
                // slot_id goes through the constructor, and the other two columns are set
                // afterwards.
                SlotLiquidExt slotLiquidExt2 = new SlotLiquidExt(query.getInt(columnIndexOrThrow2));
                slotLiquidExt2.id = query.getInt(columnIndexOrThrow);
                slotLiquidExt2.pulpsAmount = query.getInt(columnIndexOrThrow3);
                slotLiquidExt = slotLiquidExt2;
            }
        } finally {
            query.close();
            acquire.release();
        }
        LogPoint.aspectOf().afterOp(makeJP);
        return slotLiquidExt;
    }

    @Override
    public int doDeleteAll(SupportSQLiteQuery supportSQLiteQuery) {
        JoinPoint makeJP = Factory.makeJP(doDeleteAllJp, this, this, supportSQLiteQuery);
        this.__db.assertNotSuspendingTransaction();
        // Runs the caller's query without opening a transaction and reads its result as a single
        // integer.
        Cursor query = DBUtil.query(this.__db, supportSQLiteQuery, false, null);
        int i = 0;
        try {
            // Column 0 of the first row is the result; an empty result gives 0.
            if (query.moveToFirst()) {
                i = query.getInt(0);
            }
        } finally {
            query.close();
        }
        LogPoint.aspectOf().afterOp(makeJP);
        return i;
    }

    @Override
    public List<SlotLiquidExt> doGetAll(SupportSQLiteQuery supportSQLiteQuery) {
        JoinPoint makeJP = Factory.makeJP(doGetAllJp, this, this, supportSQLiteQuery);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, supportSQLiteQuery, false, null);
        List<SlotLiquidExt> arrayList;
        try {
            // Sized from the row count so the list never grows; each row is mapped by the tolerant
            // converter.
            arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(__entityCursorConverter_comYsDbEntitySlotLiquidExt(query));
            }
        } finally {
            query.close();
        }
        LogPoint.aspectOf().afterOp(makeJP);
        return arrayList;
    }

    @Override
    public SlotLiquidExt getEntityBySql(SimpleSQLiteQuery simpleSQLiteQuery) {
        JoinPoint makeJP = Factory.makeJP(getEntityBySqlJp, this, this, simpleSQLiteQuery);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, simpleSQLiteQuery, false, null);
        SlotLiquidExt slotLiquidExt;
        try {
            // Rows after the first are ignored; an empty result yields null.
            slotLiquidExt = query.moveToFirst() ? __entityCursorConverter_comYsDbEntitySlotLiquidExt(query) : null;
        } finally {
            query.close();
        }
        LogPoint.aspectOf().afterOp(makeJP);
        return slotLiquidExt;
    }

    @Override
    public List<SlotLiquidExt> getListBySql(SupportSQLiteQuery supportSQLiteQuery) {
        JoinPoint makeJP = Factory.makeJP(getListBySqlJp, this, this, supportSQLiteQuery);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, supportSQLiteQuery, false, null);
        List<SlotLiquidExt> arrayList;
        try {
            // Same mapping as doGetAll: the caller's query decides which columns exist, and
            // missing ones fall back as the converter describes.
            arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(__entityCursorConverter_comYsDbEntitySlotLiquidExt(query));
            }
        } finally {
            query.close();
        }
        LogPoint.aspectOf().afterOp(makeJP);
        return arrayList;
    }

    public static List<Class<?>> getRequiredConverters() {
        // Static, so the join point has no this or target; the result is always the empty list
        // from Collections.emptyList.
        JoinPoint makeJP = Factory.makeJP(getRequiredConvertersJp, null, null);
        List<Class<?>> emptyList = Collections.emptyList();
        LogPoint.aspectOf().afterOp(makeJP);
        return emptyList;
    }

    private SlotLiquidExt __entityCursorConverter_comYsDbEntitySlotLiquidExt(Cursor cursor) {
        JoinPoint makeJP = Factory.makeJP(convertEntityJp, this, this, cursor);
        // getColumnIndex returns -1 for an absent column, so queries that select only some columns
        // still map.
        int columnIndex = cursor.getColumnIndex("id");
        int columnIndex2 = cursor.getColumnIndex("slot_id");
        int columnIndex3 = cursor.getColumnIndex("pulps_amount");
        // A missing slot_id column gives slot id 0, e.g. selecting only id and pulps_amount yields
        // an entity with slotId 0.
        int i = columnIndex2 == -1 ? 0 : cursor.getInt(columnIndex2);
        SlotLiquidExt slotLiquidExt = new SlotLiquidExt(i);
        // A missing id or pulps_amount column leaves that field as the constructor set it.
        if (columnIndex != -1) {
            slotLiquidExt.id = cursor.getInt(columnIndex);
        }
        if (columnIndex3 != -1) {
            slotLiquidExt.pulpsAmount = cursor.getInt(columnIndex3);
        }
        LogPoint.aspectOf().afterOp(makeJP);
        return slotLiquidExt;
    }
}
