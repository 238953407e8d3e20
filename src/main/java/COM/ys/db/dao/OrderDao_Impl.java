/*
 * Implements OrderDao on top of a Room database, reading and writing the order_info table and
 * reading the order_commodity table. The constructor builds one insertion adapter, one deletion
 * adapter, two update adapters and five shared statements. Each write method binds values into one
 * of these and runs it inside a transaction whose end sits in a finally block. Read methods bind
 * arguments into a pooled RoomSQLiteQuery, walk the cursor and copy columns onto Order objects;
 * the OrderInfo readers also call the relationship fetcher, which runs a second IN query to attach
 * commodity lists. Every method except the constructor and getTableName builds a JoinPoint from a
 * static part prepared in the static initializer, and passes it to LogPoint.aspectOf().afterOp
 * when the method completes normally.
 */
package com.ys.db.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ys.db.aop.LogPoint;
import com.ys.db.converters.TimestampConverter;
import com.ys.db.entity.Order;
import com.ys.db.entity.OrderCommodity;
import com.ys.db.model.OrderInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Apart from the static join-point parts, its only state is the database reference and the
 * adapters and statements built once in the constructor, all tied to that one RoomDatabase, so an
 * instance serves exactly the database it was created with.
 */
public final class OrderDao_Impl implements OrderDao {
    /**
     * Every adapter, shared statement and query in this class runs against this database, and it
     * also supplies the beginTransaction, setTransactionSuccessful and endTransaction calls that
     * wrap each write and each relation read.
     */
    private final RoomDatabase __db;

    /**
     * All three insert overloads share this adapter. Its SQL is INSERT OR IGNORE, so a row that
     * breaks a uniqueness or key constraint is skipped instead of raising an error, and the other
     * rows in the same call are still inserted.
     */
    private final EntityInsertionAdapter<Order> __insertionAdapterOfOrder;

    /**
     * Used by delete and deleteList. It matches rows on the id column alone, so every other field
     * of the Order passed in is ignored when choosing what to delete.
     */
    private final EntityDeletionOrUpdateAdapter<Order> __deletionAdapterOfOrder;

    /**
     * Used only by update(Order). Its SQL is UPDATE OR REPLACE, so if the new values clash with a
     * unique constraint, SQLite deletes the clashing row and the update goes ahead instead of
     * failing.
     */
    private final EntityDeletionOrUpdateAdapter<Order> __updateAdapterOfOrder;

    /**
     * Used only by updateList. It carries the same SET list as the adapter above but uses UPDATE
     * OR ABORT, so a constraint clash throws. Because setTransactionSuccessful is then never
     * reached, the whole batch is rolled back.
     */
    private final EntityDeletionOrUpdateAdapter<Order> __updateAdapterOfOrder_1;

    /**
     * Each of the five shared statements holds one fixed SQL text. Its method acquires the
     * compiled statement, binds the arguments, executes it inside a transaction, and releases it
     * in the finally block so the next call can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteOrderByOrderId;

    /**
     * Deletes rows whose create_time lies in an inclusive range and whose status matches. It is
     * used only by deleteOrderByDateAndStatus.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteOrderByDateAndStatus;

    /**
     * Changes one status column per call, matched on order_id. It is driven by
     * updateOrderPayStatusByOrderId.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateOrderPayStatusByOrderId;

    private final SharedSQLiteStatement __preparedStmtOfUpdateOrderShipStatusByOrderId;

    private final SharedSQLiteStatement __preparedStmtOfUpdateOrderStatusByOrderId;

    /**
     * No SQL runs here. The constructor only stores the database and creates the adapter and
     * statement objects; each one returns its SQL from createQuery when it is used.
     */
    public OrderDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOrder = new EntityInsertionAdapter<Order>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL, so a new Order whose id is still 0
                // is inserted without a literal 0 in the id column, while an Order with id 5 is
                // inserted as 5. The sixteen column names must stay in the same order as the bind
                // positions below.
                return "INSERT OR IGNORE INTO `order_info` (`id`,`transaction_id`,`order_id`,`order_type`,`total_amount`,`discount_price`,`pay_method`,`pay_status`,`ship_stauts`,`create_time`,`pay_time`,`upload_time`,`card_no`,`upload_count`,`status`,`extension_field`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Order value) {
                // The positions 1 to 16 mirror the column list in createQuery. Moving a column in
                // the SQL without moving its bind call here would write values into the wrong
                // column without any error.
                stmt.bindLong(1, value.id);
                // Each nullable String is bound with bindNull when it is null, so a missing value
                // is stored as SQL NULL and bindString never receives null.
                if (value.transactionId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.transactionId);
                }
                if (value.orderId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.orderId);
                }
                if (value.type == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.type);
                }
                if (value.totalAmount == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.totalAmount);
                }
                if (value.discountPrice == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.discountPrice);
                }
                if (value.payMethod == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.payMethod);
                }
                if (value.payStatus == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.payStatus);
                }
                if (value.shipStatus == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.shipStatus);
                }
                final String _tmp;
                // Dates are stored as the String that TimestampConverter.dateToTimestamp returns.
                // When the converter returns null, column 10 is bound as NULL.
                _tmp = TimestampConverter.dateToTimestamp(value.createTime);
                if (_tmp == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp);
                }
                final String _tmp_1;
                // Same conversion for the pay time at position 11. The converted value is held in
                // its own local so a null result can choose the bindNull branch.
                _tmp_1 = TimestampConverter.dateToTimestamp(value.payTime);
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_1);
                }
                final String _tmp_2;
                // The upload time at position 12 goes through the same converter, so all three
                // date columns share one string format.
                _tmp_2 = TimestampConverter.dateToTimestamp(value.uploadTime);
                if (_tmp_2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_2);
                }
                if (value.cardNo == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.cardNo);
                }
                // uploadCount and status are bound with bindLong and have no null branch, so they
                // are always stored as numbers, including 0.
                stmt.bindLong(14, value.uploadCount);
                stmt.bindLong(15, value.status);
                if (value.extensionField == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.extensionField);
                }
            }
        };
        this.__deletionAdapterOfOrder = new EntityDeletionOrUpdateAdapter<Order>(__db) {
            @Override
            public String createQuery() {
                // Deletes by primary key only. An Order whose id matches no row deletes nothing,
                // and handle then reports 0.
                return "DELETE FROM `order_info` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Order value) {
                // Only the id is bound, because the DELETE has a single placeholder.
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfOrder = new EntityDeletionOrUpdateAdapter<Order>(__db) {
            @Override
            public String createQuery() {
                // Parameter 17 is the WHERE id. A constraint clash caused by the new values
                // removes the clashing row, because of OR REPLACE. An Order whose id matches no
                // row changes nothing and counts as 0 updated rows.
                return "UPDATE OR REPLACE `order_info` SET `id` = ?,`transaction_id` = ?,`order_id` = ?,`order_type` = ?,`total_amount` = ?,`discount_price` = ?,`pay_method` = ?,`pay_status` = ?,`ship_stauts` = ?,`create_time` = ?,`pay_time` = ?,`upload_time` = ?,`card_no` = ?,`upload_count` = ?,`status` = ?,`extension_field` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Order value) {
                // The id is bound twice, as the new value at position 1 and as the key at position
                // 17. For an Order with id 7, both get 7, so the row keeps its key and only its
                // other columns change.
                stmt.bindLong(1, value.id);
                if (value.transactionId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.transactionId);
                }
                if (value.orderId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.orderId);
                }
                if (value.type == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.type);
                }
                if (value.totalAmount == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.totalAmount);
                }
                if (value.discountPrice == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.discountPrice);
                }
                if (value.payMethod == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.payMethod);
                }
                if (value.payStatus == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.payStatus);
                }
                if (value.shipStatus == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.shipStatus);
                }
                final String _tmp;
                _tmp = TimestampConverter.dateToTimestamp(value.createTime);
                if (_tmp == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = TimestampConverter.dateToTimestamp(value.payTime);
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_1);
                }
                final String _tmp_2;
                _tmp_2 = TimestampConverter.dateToTimestamp(value.uploadTime);
                if (_tmp_2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_2);
                }
                if (value.cardNo == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.cardNo);
                }
                stmt.bindLong(14, value.uploadCount);
                stmt.bindLong(15, value.status);
                if (value.extensionField == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.extensionField);
                }
                // This binds the WHERE key. It must be the same id as position 1, or the statement
                // would try to move the row to a new key.
                stmt.bindLong(17, value.id);
            }
        };
        this.__updateAdapterOfOrder_1 = new EntityDeletionOrUpdateAdapter<Order>(__db) {
            @Override
            public String createQuery() {
                // This is the same statement as the OR REPLACE adapter except for the conflict
                // clause. A clash here throws instead of deleting the other row.
                return "UPDATE OR ABORT `order_info` SET `id` = ?,`transaction_id` = ?,`order_id` = ?,`order_type` = ?,`total_amount` = ?,`discount_price` = ?,`pay_method` = ?,`pay_status` = ?,`ship_stauts` = ?,`create_time` = ?,`pay_time` = ?,`upload_time` = ?,`card_no` = ?,`upload_count` = ?,`status` = ?,`extension_field` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Order value) {
                // The bind order is identical to the other update adapter, so both must be changed
                // together if a column is added to the table.
                stmt.bindLong(1, value.id);
                if (value.transactionId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.transactionId);
                }
                if (value.orderId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.orderId);
                }
                if (value.type == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.type);
                }
                if (value.totalAmount == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.totalAmount);
                }
                if (value.discountPrice == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.discountPrice);
                }
                if (value.payMethod == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.payMethod);
                }
                if (value.payStatus == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.payStatus);
                }
                if (value.shipStatus == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.shipStatus);
                }
                final String _tmp;
                _tmp = TimestampConverter.dateToTimestamp(value.createTime);
                if (_tmp == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = TimestampConverter.dateToTimestamp(value.payTime);
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_1);
                }
                final String _tmp_2;
                _tmp_2 = TimestampConverter.dateToTimestamp(value.uploadTime);
                if (_tmp_2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_2);
                }
                if (value.cardNo == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.cardNo);
                }
                stmt.bindLong(14, value.uploadCount);
                stmt.bindLong(15, value.status);
                if (value.extensionField == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.extensionField);
                }
                // The id is bound again as the WHERE key, matching position 1.
                stmt.bindLong(17, value.id);
            }
        };
        // A shared statement for deleting every row with a given order_id. More than one row may
        // match, and the count returned by executeUpdateDelete includes all of them.
        this.__preparedStmtOfDeleteOrderByOrderId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This is a plain string match on order_id. A NULL argument matches no row,
                // because order_id = NULL is never true in SQL.
                final String _query = "delete from order_info where order_id = ?";
                return _query;
            }
        };
        // A shared statement whose three placeholders are bound as the start time, the end time
        // and the status, in that order.
        this.__preparedStmtOfDeleteOrderByDateAndStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both bounds are inclusive, and create_time is compared against bound strings, so
                // whether a row falls in the range depends on how its stored timestamp string
                // compares with the arguments.
                final String _query = "delete from order_info where create_time >= ? and create_time<=? and status = ?";
                return _query;
            }
        };
        // The SQL lists the new value first and the key second, so the method binds payStatus at
        // position 1 even though orderId is its first parameter.
        this.__preparedStmtOfUpdateOrderPayStatusByOrderId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update order_info set pay_status = ? where order_id = ?";
                return _query;
            }
        };
        // This updates the column spelled ship_stauts, which is the same name the insert and the
        // readers use for Order.shipStatus. Those spellings must stay in step.
        this.__preparedStmtOfUpdateOrderShipStatusByOrderId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update order_info set ship_stauts = ? where order_id = ?";
                return _query;
            }
        };
        // This updates the numeric status column for every row with the given order_id. It returns
        // the count of changed rows.
        this.__preparedStmtOfUpdateOrderStatusByOrderId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update order_info set status = ? where order_id = ?";
                return _query;
            }
        };
    }

    /**
     * Each static part describes one method of this class. They are filled once by ajc$preClinit
     * when the class loads, and each method combines its part with the current instance and
     * arguments at call time.
     */
    private static JoinPoint.StaticPart insertArrayJp;
    private static JoinPoint.StaticPart insertListJp;
    private static JoinPoint.StaticPart insertOrderJp;
    private static JoinPoint.StaticPart deleteOrderJp;
    private static JoinPoint.StaticPart deleteListJp;
    private static JoinPoint.StaticPart updateOrderJp;
    private static JoinPoint.StaticPart updateListJp;
    private static JoinPoint.StaticPart deleteOrderByOrderIdJp;
    private static JoinPoint.StaticPart deleteOrderByDateAndStatusJp;
    private static JoinPoint.StaticPart updateOrderPayStatusJp;
    private static JoinPoint.StaticPart updateOrderShipStatusJp;
    private static JoinPoint.StaticPart updateOrderStatusJp;
    private static JoinPoint.StaticPart getOrderByOrderIdJp;
    private static JoinPoint.StaticPart getOrderLikeOrderIdJp;
    private static JoinPoint.StaticPart getOrderListByDateJp;
    private static JoinPoint.StaticPart getOrderInfoByOrderIdJp;
    private static JoinPoint.StaticPart getOrderInfoAllJp;
    private static JoinPoint.StaticPart getCommodityCountJp;
    private static JoinPoint.StaticPart getCommodityCountByShipStatusJp;
    private static JoinPoint.StaticPart getOrderInfoByStatusJp;
    private static JoinPoint.StaticPart getOrderInfoByExtensionFieldJp;
    private static JoinPoint.StaticPart getOrderByTransactionIdJp;
    private static JoinPoint.StaticPart doDeleteAllJp;
    private static JoinPoint.StaticPart doGetAllJp;
    private static JoinPoint.StaticPart getEntityBySqlJp;
    private static JoinPoint.StaticPart getListBySqlJp;
    private static JoinPoint.StaticPart getRequiredConvertersJp;
    private static JoinPoint.StaticPart __fetchRelationshiporderCommodityAscomYsDbEntityOrderCommodityJp;
    private static JoinPoint.StaticPart __entityCursorConverter_comYsDbEntityOrderJp;

    /**
     * Builds every static part from one Factory tied to this class. The arguments to makeMethodSig
     * give, as strings, the modifiers, the method name, the declaring type, the parameter types,
     * the parameter names, the exceptions and the return type; makeSJP also receives the
     * join-point kind and a number.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("OrderDao_Impl.java", OrderDao_Impl.class);
        // The array form uses JVM type names: [Lcom.ys.db.entity.Order; stands for Order[] and [J
        // for long[], which matches the varargs insert that returns long[].
        insertArrayJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("81", "insert", "com.ys.db.dao.OrderDao_Impl", "[Lcom.ys.db.entity.Order;","list","","[J"),350);
        insertListJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "insert", "com.ys.db.dao.OrderDao_Impl", "java.util.List","list","","java.util.List"),363);
        // Parameter types and parameter names are colon-separated lists in matching order, so
        // orderId pairs with java.lang.String and shipStatus with int.
        updateOrderShipStatusJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "updateOrderShipStatusByOrderId", "com.ys.db.dao.OrderDao_Impl", "java.lang.String:int","orderId:shipStatus","","int"),519);
        updateOrderStatusJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "updateOrderStatusByOrderId", "com.ys.db.dao.OrderDao_Impl", "java.lang.String:int","orderId:status","","int"),542);
        getOrderByOrderIdJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getOrderByOrderId", "com.ys.db.dao.OrderDao_Impl", "java.lang.String","orderId","","com.ys.db.entity.Order"),565);
        getOrderLikeOrderIdJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getOrderLikeOrderId", "com.ys.db.dao.OrderDao_Impl", "java.lang.String","orderId","","com.ys.db.entity.Order"),682);
        getOrderListByDateJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getOrderListByDate", "com.ys.db.dao.OrderDao_Impl", "java.lang.String:java.lang.String","startTime:endTime","","java.util.List"),799);
        getOrderInfoByOrderIdJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getOrderInfoByOrderId", "com.ys.db.dao.OrderDao_Impl", "java.lang.String","orderId","","com.ys.db.model.OrderInfo"),922);
        // A method with no parameters has empty type and name strings. getOrderInfoAll passes no
        // arguments to makeJP either.
        getOrderInfoAllJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getOrderInfoAll", "com.ys.db.dao.OrderDao_Impl", "","","","java.util.List"),1074);
        getCommodityCountJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getCommodityCount", "com.ys.db.dao.OrderDao_Impl", "java.lang.String","orderId","","int"),1220);
        getCommodityCountByShipStatusJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getCommodityCountByShipStatus", "com.ys.db.dao.OrderDao_Impl", "java.lang.String:int","orderId:shipStatus","","int"),1246);
        getOrderInfoByStatusJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getOrderInfoByStatus", "com.ys.db.dao.OrderDao_Impl", "int","status","","java.util.List"),1274);
        insertOrderJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "insert", "com.ys.db.dao.OrderDao_Impl", "com.ys.db.entity.Order","order","","long"),376);
        getOrderInfoByExtensionFieldJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getOrderInfoByExtensionField", "com.ys.db.dao.OrderDao_Impl", "java.lang.String","extensionField","","com.ys.db.model.OrderInfo"),1422);
        getOrderByTransactionIdJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getOrderByTransactionId", "com.ys.db.dao.OrderDao_Impl", "java.lang.String","transactionId","","com.ys.db.entity.Order"),1574);
        doDeleteAllJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "doDeleteAll", "com.ys.db.dao.OrderDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery","query","","int"),1697);
        doGetAllJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "doGetAll", "com.ys.db.dao.OrderDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery","query","","java.util.List"),1715);
        getEntityBySqlJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getEntityBySql", "com.ys.db.dao.OrderDao_Impl", "androidx.sqlite.db.SimpleSQLiteQuery","rawQuery","","com.ys.db.entity.Order"),1733);
        getListBySqlJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getListBySql", "com.ys.db.dao.OrderDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery","query","","java.util.List"),1751);
        // getRequiredConverters is static, and it is the only method here whose join point is
        // later made with null for both this and target.
        getRequiredConvertersJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "getRequiredConverters", "com.ys.db.dao.OrderDao_Impl", "","","","java.util.List"),1768);
        // The private relationship fetcher gets its own part too. Because that method can call
        // itself for batches, each batch produces its own join point and its own afterOp call.
        __fetchRelationshiporderCommodityAscomYsDbEntityOrderCommodityJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "__fetchRelationshiporderCommodityAscomYsDbEntityOrderCommodity", "com.ys.db.dao.OrderDao_Impl", "androidx.collection.ArrayMap","_map","","void"),1773);
        __entityCursorConverter_comYsDbEntityOrderJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "__entityCursorConverter_comYsDbEntityOrder", "com.ys.db.dao.OrderDao_Impl", "android.database.Cursor","cursor","","com.ys.db.entity.Order"),1915);
        deleteOrderJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "delete", "com.ys.db.dao.OrderDao_Impl", "com.ys.db.entity.Order","t","","int"),389);
        deleteListJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "deleteList", "com.ys.db.dao.OrderDao_Impl", "java.util.List","list","","int"),403);
        updateOrderJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "update", "com.ys.db.dao.OrderDao_Impl", "com.ys.db.entity.Order","t","","int"),417);
        updateListJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "updateList", "com.ys.db.dao.OrderDao_Impl", "java.util.List","list","","int"),431);
        deleteOrderByOrderIdJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "deleteOrderByOrderId", "com.ys.db.dao.OrderDao_Impl", "java.lang.String","orderId","","int"),445);
        deleteOrderByDateAndStatusJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "deleteOrderByDateAndStatus", "com.ys.db.dao.OrderDao_Impl", "java.lang.String:java.lang.String:int","startTime:endTime:status","","int"),467);
        updateOrderPayStatusJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "updateOrderPayStatusByOrderId", "com.ys.db.dao.OrderDao_Impl", "java.lang.String:int","orderId:payStatus","","int"),496);

    }
    static {
        // This runs when the class initialises, so every static part exists before any constructor
        // or static method of this class can run.
        ajc$preClinit();
    }

    /**
     * Inserts each Order in the array and returns their row ids in array order, all in one
     * transaction.
     */
    @Override
    public long[] insert(final Order... list) {
        // The JoinPoint is made before any database work and records the arguments as given. The
        // cast to Object selects the single-argument makeJP overload, so the whole Order array is
        // recorded as one argument instead of being spread out as several.
        JoinPoint joinPoint = Factory.makeJP(insertArrayJp, this, this, (Object) list);
        // This throws if the current thread is inside a suspending transaction. It is checked
        // before beginTransaction, so a misuse fails before anything is written.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        final long[] _result;
        try {
            // Each element of the result is that row's id. With INSERT OR IGNORE, a skipped row
            // yields -1, so three orders where the second clashes give a result like [12, -1, 13].
            _result = __insertionAdapterOfOrder.insertAndReturnIdsArray(list);
            // The transaction is marked successful only after every element has been tried. If any
            // insert throws, endTransaction in the finally block rolls back the rows already
            // written in this call.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        // This is reached only when the try block finishes without throwing. An exception skips
        // afterOp and reaches the caller after the rollback.
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * This is the List form of the batch insert. It returns a List<Long> with one id per input
     * element, in input order.
     */
    @Override
    public List<Long> insert(final List<Order> list) {
        JoinPoint joinPoint = Factory.makeJP(insertListJp, this, this, list);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        final List<Long> _result;
        try {
            // The ids follow the input order, with -1 for any row that OR IGNORE skipped. An empty
            // list gives an empty result and writes nothing.
            _result = __insertionAdapterOfOrder.insertAndReturnIdsList(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * Inserts one Order and returns its row id, or -1 if OR IGNORE skipped it.
     */
    @Override
    public long insert(final Order order) {
        JoinPoint joinPoint = Factory.makeJP(insertOrderJp, this, this, order);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        final long _result;
        try {
            // Even a single insert is wrapped in a transaction, so this method behaves the same as
            // the batch forms when something fails.
            _result = __insertionAdapterOfOrder.insertAndReturnId(order);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * Deletes the row whose id equals t.id and returns how many rows were removed, which is 0 or 1
     * since the match is on the primary key.
     */
    @Override
    public int delete(final Order t) {
        JoinPoint joinPoint = Factory.makeJP(deleteOrderJp, this, this, t);
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of affected rows. Adding it to _total, which starts at 0,
            // gives 0 when no row had that id.
            _total +=__deletionAdapterOfOrder.handle(t);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _total;
    }

    /**
     * Deletes each listed Order by its id in one transaction and returns the total number of rows
     * removed.
     */
    @Override
    public int deleteList(final List<Order> list) {
        JoinPoint joinPoint = Factory.makeJP(deleteListJp, this, this, list);
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per element and adds up the counts. For a list
            // of three where one row is already gone, it returns 2. If it throws part-way, the
            // deletes already done are rolled back.
            _total +=__deletionAdapterOfOrder.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _total;
    }

    /**
     * Updates one row through the OR REPLACE adapter and returns 1 if a row with that id existed,
     * otherwise 0.
     */
    @Override
    public int update(final Order t) {
        JoinPoint joinPoint = Factory.makeJP(updateOrderJp, this, this, t);
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The result counts rows whose id matched t.id. Values are taken from every field of
            // t, so a field left null on t overwrites the stored value with NULL.
            _total +=__updateAdapterOfOrder.handle(t);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _total;
    }

    /**
     * Updates many rows through the OR ABORT adapter. Unlike update(Order), a constraint clash
     * here throws and undoes the whole list.
     */
    @Override
    public int updateList(final List<Order> list) {
        JoinPoint joinPoint = Factory.makeJP(updateListJp, this, this, list);
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The returned total is the sum of per-row counts, so elements whose id is not in the
            // table add nothing.
            _total +=__updateAdapterOfOrder_1.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _total;
    }

    /**
     * Deletes every order_info row with the given order_id and returns the count. It does not
     * touch order_commodity rows.
     */
    @Override
    public int deleteOrderByOrderId(final String orderId) {
        JoinPoint joinPoint = Factory.makeJP(deleteOrderByOrderIdJp, this, this, orderId);
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement, or a fresh one if another caller holds
        // it. The release in the finally block is what lets the next call reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrderByOrderId.acquire();
        int _argIndex = 1;
        // A null orderId is bound as NULL, which matches no row, so the call deletes nothing and
        // returns 0.
        if (orderId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, orderId);
        }
        // Binding happens before the transaction begins. Only the execution is inside the try, so
        // a failure while binding never opens a transaction.
        __db.beginTransaction();
        final int _result;
        try {
            // executeUpdateDelete returns the number of rows removed. For example, two rows
            // sharing one order_id give 2.
            _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The release comes after endTransaction and runs even when execution throws. Skipping
            // it would leave the shared statement marked as in use, and every later call would
            // compile a new one.
            __preparedStmtOfDeleteOrderByOrderId.release(_stmt);
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * Deletes rows created within an inclusive time range that also have the given status, and
     * returns how many were removed.
     */
    @Override
    public int deleteOrderByDateAndStatus(final String startTime, final String endTime,
            final int status) {
        // The int status is boxed with Conversions.intObject, because JoinPoint arguments are
        // Objects. The three values are passed as one array, in parameter order.
        JoinPoint joinPoint = Factory.makeJP(deleteOrderByDateAndStatusJp, this, this,
                new Object[]{startTime, endTime, Conversions.intObject(status)});
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrderByDateAndStatus.acquire();
        int _argIndex = 1;
        if (startTime == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, startTime);
        }
        // Positions 1 and 2 are the lower and upper bounds. If either one is null, the comparison
        // against NULL is never true, so nothing is deleted.
        _argIndex = 2;
        if (endTime == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, endTime);
        }
        _argIndex = 3;
        // status is bound as a number at position 3. A row in the time range with a different
        // status is kept.
        _stmt.bindLong(_argIndex, status);
        __db.beginTransaction();
        final int _result;
        try {
            _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteOrderByDateAndStatus.release(_stmt);
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * Sets pay_status for every row with this order_id and returns how many rows changed.
     */
    @Override
    public int updateOrderPayStatusByOrderId(final String orderId, final int payStatus) {
        JoinPoint joinPoint = Factory.makeJP(updateOrderPayStatusJp, this, this, orderId, Conversions.intObject(payStatus));
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrderPayStatusByOrderId.acquire();
        int _argIndex = 1;
        // The new value goes to position 1 because it comes first in the SQL, before the WHERE
        // placeholder. Swapping these two binds would try to match order_id against the status
        // number.
        _stmt.bindLong(_argIndex, payStatus);
        _argIndex = 2;
        // A null orderId matches nothing, so the update changes no rows and returns 0.
        if (orderId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, orderId);
        }
        __db.beginTransaction();
        final int _result;
        try {
            _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateOrderPayStatusByOrderId.release(_stmt);
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * Sets the ship_stauts column for every row with this order_id and returns the count of rows
     * changed.
     */
    @Override
    public int updateOrderShipStatusByOrderId(final String orderId, final int shipStatus) {
        JoinPoint joinPoint = Factory.makeJP(updateOrderShipStatusJp, this, this, orderId, Conversions.intObject(shipStatus));
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrderShipStatusByOrderId.acquire();
        int _argIndex = 1;
        // Binding follows the SQL order: first the new status, then the key at position 2.
        _stmt.bindLong(_argIndex, shipStatus);
        _argIndex = 2;
        if (orderId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, orderId);
        }
        __db.beginTransaction();
        final int _result;
        try {
            _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateOrderShipStatusByOrderId.release(_stmt);
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * Sets the integer status column for every row with this order_id. The returned count is 0
     * when no row has that id.
     */
    @Override
    public int updateOrderStatusByOrderId(final String orderId, final int status) {
        JoinPoint joinPoint = Factory.makeJP(updateOrderStatusJp, this, this, orderId, Conversions.intObject(status));
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrderStatusByOrderId.acquire();
        int _argIndex = 1;
        // The value is bound first and the key second, following the SQL placeholders, not the
        // method's parameter order.
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        if (orderId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, orderId);
        }
        __db.beginTransaction();
        final int _result;
        try {
            _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateOrderStatusByOrderId.release(_stmt);
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * Returns one Order whose order_id equals the argument, or null when none matches. It uses a
     * single query and no transaction.
     */
    @Override
    public Order getOrderByOrderId(final String orderId) {
        JoinPoint joinPoint = Factory.makeJP(getOrderByOrderIdJp, this, this, orderId);
        final String _sql = "select * from order_info where order_id = ?";
        // The pooled query is sized for one argument and must be released; the finally block does
        // that after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (orderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orderId);
        }
        __db.assertNotSuspendingTransaction();
        // The read runs without a transaction, because it is one query and builds no relation.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final Order _result;
        try {
            // The column indexes are looked up by name once, before the rows are read.
            // getColumnIndexOrThrow fails at once if the table lacks any expected column.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
            final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
            final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
            final int _cursorIndexOfPayMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_method");
            final int _cursorIndexOfPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_status");
            final int _cursorIndexOfShipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ship_stauts");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfPayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_time");
            final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
            final int _cursorIndexOfCardNo = CursorUtil.getColumnIndexOrThrow(_cursor, "card_no");
            final int _cursorIndexOfUploadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_count");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfExtensionField = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field");
            // Only the first row is used. If several rows share this order_id, the SQL has no
            // ORDER BY, so which one comes back is not fixed.
            if (_cursor.moveToFirst()) {
                final String _tmpTransactionId;
                if (_cursor.isNull(_cursorIndexOfTransactionId)) {
                    _tmpTransactionId = null;
                } else {
                    _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
                }
                // transactionId is passed to the Order constructor, and every other field is
                // assigned afterwards, so the constructor must accept a null transaction id.
                _result = new Order(_tmpTransactionId);
                // id, uploadCount and status are read with getInt and no null check, because Order
                // holds them as primitive ints.
                _result.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfOrderId)) {
                    _result.orderId = null;
                } else {
                    _result.orderId = _cursor.getString(_cursorIndexOfOrderId);
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _result.type = null;
                } else {
                    _result.type = _cursor.getString(_cursorIndexOfType);
                }
                if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
                    _result.totalAmount = null;
                } else {
                    _result.totalAmount = _cursor.getString(_cursorIndexOfTotalAmount);
                }
                if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
                    _result.discountPrice = null;
                } else {
                    _result.discountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
                }
                if (_cursor.isNull(_cursorIndexOfPayMethod)) {
                    _result.payMethod = null;
                } else {
                    _result.payMethod = _cursor.getString(_cursorIndexOfPayMethod);
                }
                if (_cursor.isNull(_cursorIndexOfPayStatus)) {
                    _result.payStatus = null;
                } else {
                    _result.payStatus = _cursor.getString(_cursorIndexOfPayStatus);
                }
                if (_cursor.isNull(_cursorIndexOfShipStatus)) {
                    _result.shipStatus = null;
                } else {
                    _result.shipStatus = _cursor.getString(_cursorIndexOfShipStatus);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCreateTime);
                }
                // The stored string, or null, goes through TimestampConverter.fromTimestamp, which
                // reverses the conversion the insert adapter applies.
                _result.createTime = TimestampConverter.fromTimestamp(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfPayTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfPayTime);
                }
                _result.payTime = TimestampConverter.fromTimestamp(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfUploadTime)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfUploadTime);
                }
                _result.uploadTime = TimestampConverter.fromTimestamp(_tmp_2);
                if (_cursor.isNull(_cursorIndexOfCardNo)) {
                    _result.cardNo = null;
                } else {
                    _result.cardNo = _cursor.getString(_cursorIndexOfCardNo);
                }
                _result.uploadCount = _cursor.getInt(_cursorIndexOfUploadCount);
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
                if (_cursor.isNull(_cursorIndexOfExtensionField)) {
                    _result.extensionField = null;
                } else {
                    _result.extensionField = _cursor.getString(_cursorIndexOfExtensionField);
                }
            } else {
                // No matching row gives null, not an empty Order, so callers must check for null.
                _result = null;
            }
        } finally {
            // Closing the cursor and releasing the pooled query both happen in the finally block,
            // so a mapping error does not leak either one.
            _cursor.close();
            _statement.release();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * Returns the most recently created Order whose order_id contains the argument anywhere, or
     * null when none does.
     */
    @Override
    public Order getOrderLikeOrderId(final String orderId) {
        JoinPoint joinPoint = Factory.makeJP(getOrderLikeOrderIdJp, this, this, orderId);
        // The argument is wrapped in % on both sides, so "123" matches "A1234". Any % or _ inside
        // the argument also acts as a wildcard. With a null argument the pattern becomes NULL and
        // no row matches.
        final String _sql = "select * from order_info where order_id like '%' || ? || '%' order by create_time desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (orderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orderId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final Order _result;
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
            final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
            final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
            final int _cursorIndexOfPayMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_method");
            final int _cursorIndexOfPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_status");
            final int _cursorIndexOfShipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ship_stauts");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfPayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_time");
            final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
            final int _cursorIndexOfCardNo = CursorUtil.getColumnIndexOrThrow(_cursor, "card_no");
            final int _cursorIndexOfUploadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_count");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfExtensionField = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field");
            // Because of the ORDER BY create_time desc, the first row is the one whose create_time
            // string sorts highest among the matches.
            if (_cursor.moveToFirst()) {
                final String _tmpTransactionId;
                if (_cursor.isNull(_cursorIndexOfTransactionId)) {
                    _tmpTransactionId = null;
                } else {
                    _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
                }
                _result = new Order(_tmpTransactionId);
                _result.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfOrderId)) {
                    _result.orderId = null;
                } else {
                    _result.orderId = _cursor.getString(_cursorIndexOfOrderId);
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _result.type = null;
                } else {
                    _result.type = _cursor.getString(_cursorIndexOfType);
                }
                if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
                    _result.totalAmount = null;
                } else {
                    _result.totalAmount = _cursor.getString(_cursorIndexOfTotalAmount);
                }
                if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
                    _result.discountPrice = null;
                } else {
                    _result.discountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
                }
                if (_cursor.isNull(_cursorIndexOfPayMethod)) {
                    _result.payMethod = null;
                } else {
                    _result.payMethod = _cursor.getString(_cursorIndexOfPayMethod);
                }
                if (_cursor.isNull(_cursorIndexOfPayStatus)) {
                    _result.payStatus = null;
                } else {
                    _result.payStatus = _cursor.getString(_cursorIndexOfPayStatus);
                }
                if (_cursor.isNull(_cursorIndexOfShipStatus)) {
                    _result.shipStatus = null;
                } else {
                    _result.shipStatus = _cursor.getString(_cursorIndexOfShipStatus);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCreateTime);
                }
                _result.createTime = TimestampConverter.fromTimestamp(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfPayTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfPayTime);
                }
                _result.payTime = TimestampConverter.fromTimestamp(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfUploadTime)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfUploadTime);
                }
                _result.uploadTime = TimestampConverter.fromTimestamp(_tmp_2);
                if (_cursor.isNull(_cursorIndexOfCardNo)) {
                    _result.cardNo = null;
                } else {
                    _result.cardNo = _cursor.getString(_cursorIndexOfCardNo);
                }
                _result.uploadCount = _cursor.getInt(_cursorIndexOfUploadCount);
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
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

    /**
     * Returns every Order whose create_time lies between the two strings, inclusive, newest first,
     * as an empty list when none match.
     */
    @Override
    public List<Order> getOrderListByDate(final String startTime, final String endTime) {
        JoinPoint joinPoint = Factory.makeJP(getOrderListByDateJp, this, this, startTime, endTime);
        final String _sql = "select * from order_info where create_time>=? and create_time <= ? order by create_time desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (startTime == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, startTime);
        }
        // If either bound is null, the comparison is never true, so the result is an empty list,
        // not null.
        _argIndex = 2;
        if (endTime == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, endTime);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<Order> _result;
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
            final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
            final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
            final int _cursorIndexOfPayMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_method");
            final int _cursorIndexOfPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_status");
            final int _cursorIndexOfShipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ship_stauts");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfPayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_time");
            final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
            final int _cursorIndexOfCardNo = CursorUtil.getColumnIndexOrThrow(_cursor, "card_no");
            final int _cursorIndexOfUploadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_count");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfExtensionField = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field");
            // The list is pre-sized to the row count so it does not have to grow while the cursor
            // is read.
            _result = new ArrayList<Order>(_cursor.getCount());
            // A fresh cursor starts before the first row, so moveToNext visits every row exactly
            // once.
            while (_cursor.moveToNext()) {
                final Order _item;
                final String _tmpTransactionId;
                if (_cursor.isNull(_cursorIndexOfTransactionId)) {
                    _tmpTransactionId = null;
                } else {
                    _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
                }
                _item = new Order(_tmpTransactionId);
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfOrderId)) {
                    _item.orderId = null;
                } else {
                    _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.type = null;
                } else {
                    _item.type = _cursor.getString(_cursorIndexOfType);
                }
                if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
                    _item.totalAmount = null;
                } else {
                    _item.totalAmount = _cursor.getString(_cursorIndexOfTotalAmount);
                }
                if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
                    _item.discountPrice = null;
                } else {
                    _item.discountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
                }
                if (_cursor.isNull(_cursorIndexOfPayMethod)) {
                    _item.payMethod = null;
                } else {
                    _item.payMethod = _cursor.getString(_cursorIndexOfPayMethod);
                }
                if (_cursor.isNull(_cursorIndexOfPayStatus)) {
                    _item.payStatus = null;
                } else {
                    _item.payStatus = _cursor.getString(_cursorIndexOfPayStatus);
                }
                if (_cursor.isNull(_cursorIndexOfShipStatus)) {
                    _item.shipStatus = null;
                } else {
                    _item.shipStatus = _cursor.getString(_cursorIndexOfShipStatus);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCreateTime);
                }
                _item.createTime = TimestampConverter.fromTimestamp(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfPayTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfPayTime);
                }
                _item.payTime = TimestampConverter.fromTimestamp(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfUploadTime)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfUploadTime);
                }
                _item.uploadTime = TimestampConverter.fromTimestamp(_tmp_2);
                if (_cursor.isNull(_cursorIndexOfCardNo)) {
                    _item.cardNo = null;
                } else {
                    _item.cardNo = _cursor.getString(_cursorIndexOfCardNo);
                }
                _item.uploadCount = _cursor.getInt(_cursorIndexOfUploadCount);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                if (_cursor.isNull(_cursorIndexOfExtensionField)) {
                    _item.extensionField = null;
                } else {
                    _item.extensionField = _cursor.getString(_cursorIndexOfExtensionField);
                }
                // Each row becomes its own Order. Rows are added in cursor order, which keeps the
                // newest-first sort.
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * Returns the order with this order_id together with its order_commodity rows, or null when no
     * order matches.
     */
    @Override
    public OrderInfo getOrderInfoByOrderId(final String orderId) {
        JoinPoint joinPoint = Factory.makeJP(getOrderInfoByOrderIdJp, this, this, orderId);
        final String _sql = "select * from order_info where order_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (orderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orderId);
        }
        __db.assertNotSuspendingTransaction();
        // One transaction covers both the order query and the commodity query made inside the
        // fetcher, so both read the same state of the tables.
        __db.beginTransaction();
        final OrderInfo _result;
        try {
            // The order rows are read through a cursor that is walked twice: once to collect keys,
            // and once to build the result.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
                final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
                final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
                final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
                final int _cursorIndexOfPayMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_method");
                final int _cursorIndexOfPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_status");
                final int _cursorIndexOfShipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ship_stauts");
                final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                final int _cursorIndexOfPayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_time");
                final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
                final int _cursorIndexOfCardNo = CursorUtil.getColumnIndexOrThrow(_cursor, "card_no");
                final int _cursorIndexOfUploadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_count");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfExtensionField = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field");
                // The map goes from order_id to the list that will hold that order's commodities.
                // The fetcher fills these same list objects in place.
                final ArrayMap<String, ArrayList<OrderCommodity>> _collectionOrderCommodityList = new ArrayMap<String, ArrayList<OrderCommodity>>();
                // First pass: each distinct non-null order_id gets one empty list. Rows with
                // order_id "A", "A" and "B" produce two keys, A and B.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfOrderId)) {
                        final String _key = _cursor.getString(_cursorIndexOfOrderId);
                        ArrayList<OrderCommodity> _tmpRelation = _collectionOrderCommodityList.get(_key);
                        if (_tmpRelation == null) {
                            _tmpRelation = new ArrayList<OrderCommodity>();
                            _collectionOrderCommodityList.put(_key, _tmpRelation);
                        }
                    }
                }
                // Moving back to position -1 lets the later moveToFirst or moveToNext start again
                // from the first row.
                _cursor.moveToPosition(-1);
                // This fills the lists in the map before any OrderInfo is built, so each order is
                // paired with a list that is already complete.
                __fetchRelationshiporderCommodityAscomYsDbEntityOrderCommodity(_collectionOrderCommodityList);
                // Only the first matching row becomes the result, even if several rows share this
                // order_id.
                if (_cursor.moveToFirst()) {
                    final Order _tmpOrder;
                    // An all-null row means there is no embedded order
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTransactionId) && _cursor.isNull(_cursorIndexOfOrderId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfTotalAmount) && _cursor.isNull(_cursorIndexOfDiscountPrice) && _cursor.isNull(_cursorIndexOfPayMethod) && _cursor.isNull(_cursorIndexOfPayStatus) && _cursor.isNull(_cursorIndexOfShipStatus) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfPayTime) && _cursor.isNull(_cursorIndexOfUploadTime) && _cursor.isNull(_cursorIndexOfCardNo) && _cursor.isNull(_cursorIndexOfUploadCount) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfExtensionField)) {
                        _tmpOrder = null;
                    } else {
                        final String _tmpTransactionId;
                        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
                            _tmpTransactionId = null;
                        } else {
                            _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
                        }
                        _tmpOrder = new Order(_tmpTransactionId);
                        _tmpOrder.id = _cursor.getInt(_cursorIndexOfId);
                        if (_cursor.isNull(_cursorIndexOfOrderId)) {
                            _tmpOrder.orderId = null;
                        } else {
                            _tmpOrder.orderId = _cursor.getString(_cursorIndexOfOrderId);
                        }
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpOrder.type = null;
                        } else {
                            _tmpOrder.type = _cursor.getString(_cursorIndexOfType);
                        }
                        if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
                            _tmpOrder.totalAmount = null;
                        } else {
                            _tmpOrder.totalAmount = _cursor.getString(_cursorIndexOfTotalAmount);
                        }
                        if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
                            _tmpOrder.discountPrice = null;
                        } else {
                            _tmpOrder.discountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
                        }
                        if (_cursor.isNull(_cursorIndexOfPayMethod)) {
                            _tmpOrder.payMethod = null;
                        } else {
                            _tmpOrder.payMethod = _cursor.getString(_cursorIndexOfPayMethod);
                        }
                        if (_cursor.isNull(_cursorIndexOfPayStatus)) {
                            _tmpOrder.payStatus = null;
                        } else {
                            _tmpOrder.payStatus = _cursor.getString(_cursorIndexOfPayStatus);
                        }
                        if (_cursor.isNull(_cursorIndexOfShipStatus)) {
                            _tmpOrder.shipStatus = null;
                        } else {
                            _tmpOrder.shipStatus = _cursor.getString(_cursorIndexOfShipStatus);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfCreateTime);
                        }
                        _tmpOrder.createTime = TimestampConverter.fromTimestamp(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfPayTime)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfPayTime);
                        }
                        _tmpOrder.payTime = TimestampConverter.fromTimestamp(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfUploadTime)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfUploadTime);
                        }
                        _tmpOrder.uploadTime = TimestampConverter.fromTimestamp(_tmp_2);
                        if (_cursor.isNull(_cursorIndexOfCardNo)) {
                            _tmpOrder.cardNo = null;
                        } else {
                            _tmpOrder.cardNo = _cursor.getString(_cursorIndexOfCardNo);
                        }
                        _tmpOrder.uploadCount = _cursor.getInt(_cursorIndexOfUploadCount);
                        _tmpOrder.status = _cursor.getInt(_cursorIndexOfStatus);
                        if (_cursor.isNull(_cursorIndexOfExtensionField)) {
                            _tmpOrder.extensionField = null;
                        } else {
                            _tmpOrder.extensionField = _cursor.getString(_cursorIndexOfExtensionField);
                        }
                    }
                    final ArrayList<OrderCommodity> _tmpOrderCommodityListCollection;
                    // The commodity list is found through the row's order_id, the same key used to
                    // fill the map. A NULL order_id has no entry.
                    if (!_cursor.isNull(_cursorIndexOfOrderId)) {
                        final String _tmpKey = _cursor.getString(_cursorIndexOfOrderId);
                        _tmpOrderCommodityListCollection = _collectionOrderCommodityList.get(_tmpKey);
                    } else {
                        _tmpOrderCommodityListCollection = null;
                    }
                    ArrayList<OrderCommodity> _tmpOrderCommodityList;
                    // When there is no list, an empty one is used, so orderCommodityList is never
                    // null, even for an order without commodities.
                    if(_tmpOrderCommodityListCollection == null) {
                        _tmpOrderCommodityList = new ArrayList<OrderCommodity>();
                    } else {
                        _tmpOrderCommodityList = _tmpOrderCommodityListCollection;
                    }
                    final OrderInfo _item;
                    _item = new OrderInfo();
                    _item.order = _tmpOrder;
                    _item.orderCommodityList = _tmpOrderCommodityList;
                    _result = _item;
                } else {
                    _result = null;
                }
                // The transaction is marked successful inside the inner try, after the result is
                // built. An exception while mapping leads endTransaction to roll back, though
                // nothing was written.
                __db.setTransactionSuccessful();
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            // endTransaction runs after the cursor is closed and the query is released, because
            // the inner finally block finishes first.
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * Returns every order with its commodity lists, newest create_time first, as one OrderInfo per
     * order_info row.
     */
    @Override
    public List<OrderInfo> getOrderInfoAll() {
        JoinPoint joinPoint = Factory.makeJP(getOrderInfoAllJp, this, this);
        final String _sql = "select * from order_info order by create_time desc";
        // The query has no placeholders, so it is acquired with an argument count of 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        final List<OrderInfo> _result;
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
                final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
                final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
                final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
                final int _cursorIndexOfPayMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_method");
                final int _cursorIndexOfPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_status");
                final int _cursorIndexOfShipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ship_stauts");
                final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                final int _cursorIndexOfPayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_time");
                final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
                final int _cursorIndexOfCardNo = CursorUtil.getColumnIndexOrThrow(_cursor, "card_no");
                final int _cursorIndexOfUploadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_count");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfExtensionField = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field");
                // Every distinct order_id from every row becomes a key, so the fetcher may have to
                // split the IN query into batches when the table is large.
                final ArrayMap<String, ArrayList<OrderCommodity>> _collectionOrderCommodityList = new ArrayMap<String, ArrayList<OrderCommodity>>();
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfOrderId)) {
                        final String _key = _cursor.getString(_cursorIndexOfOrderId);
                        ArrayList<OrderCommodity> _tmpRelation = _collectionOrderCommodityList.get(_key);
                        if (_tmpRelation == null) {
                            _tmpRelation = new ArrayList<OrderCommodity>();
                            _collectionOrderCommodityList.put(_key, _tmpRelation);
                        }
                    }
                }
                _cursor.moveToPosition(-1);
                // The relation is filled once for all orders, not once per row, which keeps it to
                // one IN query per batch of keys.
                __fetchRelationshiporderCommodityAscomYsDbEntityOrderCommodity(_collectionOrderCommodityList);
                // The list is sized to the row count, and each row adds exactly one OrderInfo.
                _result = new ArrayList<OrderInfo>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final OrderInfo _item;
                    final Order _tmpOrder;
                    // An all-null row means there is no embedded order
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTransactionId) && _cursor.isNull(_cursorIndexOfOrderId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfTotalAmount) && _cursor.isNull(_cursorIndexOfDiscountPrice) && _cursor.isNull(_cursorIndexOfPayMethod) && _cursor.isNull(_cursorIndexOfPayStatus) && _cursor.isNull(_cursorIndexOfShipStatus) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfPayTime) && _cursor.isNull(_cursorIndexOfUploadTime) && _cursor.isNull(_cursorIndexOfCardNo) && _cursor.isNull(_cursorIndexOfUploadCount) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfExtensionField)) {
                        _tmpOrder = null;
                    } else {
                        final String _tmpTransactionId;
                        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
                            _tmpTransactionId = null;
                        } else {
                            _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
                        }
                        _tmpOrder = new Order(_tmpTransactionId);
                        _tmpOrder.id = _cursor.getInt(_cursorIndexOfId);
                        if (_cursor.isNull(_cursorIndexOfOrderId)) {
                            _tmpOrder.orderId = null;
                        } else {
                            _tmpOrder.orderId = _cursor.getString(_cursorIndexOfOrderId);
                        }
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpOrder.type = null;
                        } else {
                            _tmpOrder.type = _cursor.getString(_cursorIndexOfType);
                        }
                        if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
                            _tmpOrder.totalAmount = null;
                        } else {
                            _tmpOrder.totalAmount = _cursor.getString(_cursorIndexOfTotalAmount);
                        }
                        if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
                            _tmpOrder.discountPrice = null;
                        } else {
                            _tmpOrder.discountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
                        }
                        if (_cursor.isNull(_cursorIndexOfPayMethod)) {
                            _tmpOrder.payMethod = null;
                        } else {
                            _tmpOrder.payMethod = _cursor.getString(_cursorIndexOfPayMethod);
                        }
                        if (_cursor.isNull(_cursorIndexOfPayStatus)) {
                            _tmpOrder.payStatus = null;
                        } else {
                            _tmpOrder.payStatus = _cursor.getString(_cursorIndexOfPayStatus);
                        }
                        if (_cursor.isNull(_cursorIndexOfShipStatus)) {
                            _tmpOrder.shipStatus = null;
                        } else {
                            _tmpOrder.shipStatus = _cursor.getString(_cursorIndexOfShipStatus);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfCreateTime);
                        }
                        _tmpOrder.createTime = TimestampConverter.fromTimestamp(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfPayTime)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfPayTime);
                        }
                        _tmpOrder.payTime = TimestampConverter.fromTimestamp(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfUploadTime)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfUploadTime);
                        }
                        _tmpOrder.uploadTime = TimestampConverter.fromTimestamp(_tmp_2);
                        if (_cursor.isNull(_cursorIndexOfCardNo)) {
                            _tmpOrder.cardNo = null;
                        } else {
                            _tmpOrder.cardNo = _cursor.getString(_cursorIndexOfCardNo);
                        }
                        _tmpOrder.uploadCount = _cursor.getInt(_cursorIndexOfUploadCount);
                        _tmpOrder.status = _cursor.getInt(_cursorIndexOfStatus);
                        if (_cursor.isNull(_cursorIndexOfExtensionField)) {
                            _tmpOrder.extensionField = null;
                        } else {
                            _tmpOrder.extensionField = _cursor.getString(_cursorIndexOfExtensionField);
                        }
                    }
                    final ArrayList<OrderCommodity> _tmpOrderCommodityListCollection;
                    if (!_cursor.isNull(_cursorIndexOfOrderId)) {
                        final String _tmpKey = _cursor.getString(_cursorIndexOfOrderId);
                        _tmpOrderCommodityListCollection = _collectionOrderCommodityList.get(_tmpKey);
                    } else {
                        _tmpOrderCommodityListCollection = null;
                    }
                    ArrayList<OrderCommodity> _tmpOrderCommodityList;
                    if(_tmpOrderCommodityListCollection == null) {
                        _tmpOrderCommodityList = new ArrayList<OrderCommodity>();
                    } else {
                        // Two rows that share an order_id get the same list object, so changing
                        // one OrderInfo's list is visible through the other.
                        _tmpOrderCommodityList = _tmpOrderCommodityListCollection;
                    }
                    _item = new OrderInfo();
                    _item.order = _tmpOrder;
                    _item.orderCommodityList = _tmpOrderCommodityList;
                    _result.add(_item);
                }
                __db.setTransactionSuccessful();
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * Counts the order_commodity rows for this order_id. It reads the commodity table, not
     * order_info.
     */
    @Override
    public int getCommodityCount(final String orderId) {
        JoinPoint joinPoint = Factory.makeJP(getCommodityCountJp, this, this, orderId);
        // count(*) always returns one row. A null orderId matches nothing and gives a count of 0.
        final String _sql = "select count(*) from order_commodity where order_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (orderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orderId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final int _result;
        try {
            // The 0 fallback is used only if the cursor had no row at all. The count itself is in
            // column 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * Counts the commodities of one order that have the given ship_status. An orderId with no
     * commodities gives 0.
     */
    @Override
    public int getCommodityCountByShipStatus(final String orderId, final int shipStatus) {
        JoinPoint joinPoint = Factory.makeJP(getCommodityCountByShipStatusJp, this, this, orderId, Conversions.intObject(shipStatus));
        final String _sql = "select count(*) from order_commodity where order_id = ? and ship_status = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (orderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orderId);
        }
        _argIndex = 2;
        // ship_status on order_commodity is compared as a number, so the int is bound with
        // bindLong.
        _statement.bindLong(_argIndex, shipStatus);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final int _result;
        try {
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * Returns every order whose status equals the argument, each with its commodity list, newest
     * first. The result is empty when none match.
     */
    @Override
    public List<OrderInfo> getOrderInfoByStatus(final int status) {
        JoinPoint joinPoint = Factory.makeJP(getOrderInfoByStatusJp, this, this, Conversions.intObject(status));
        final String _sql = "select * from order_info where status = ? order by create_time desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // status is bound as a number. Unlike the string arguments elsewhere, it has no null case.
        _statement.bindLong(_argIndex, status);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        final List<OrderInfo> _result;
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
                final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
                final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
                final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
                final int _cursorIndexOfPayMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_method");
                final int _cursorIndexOfPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_status");
                final int _cursorIndexOfShipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ship_stauts");
                final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                final int _cursorIndexOfPayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_time");
                final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
                final int _cursorIndexOfCardNo = CursorUtil.getColumnIndexOrThrow(_cursor, "card_no");
                final int _cursorIndexOfUploadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_count");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfExtensionField = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field");
                // Only the orders that pass the status filter add keys, so the commodity query
                // asks only for their order_ids.
                final ArrayMap<String, ArrayList<OrderCommodity>> _collectionOrderCommodityList = new ArrayMap<String, ArrayList<OrderCommodity>>();
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfOrderId)) {
                        final String _key = _cursor.getString(_cursorIndexOfOrderId);
                        ArrayList<OrderCommodity> _tmpRelation = _collectionOrderCommodityList.get(_key);
                        if (_tmpRelation == null) {
                            _tmpRelation = new ArrayList<OrderCommodity>();
                            _collectionOrderCommodityList.put(_key, _tmpRelation);
                        }
                    }
                }
                _cursor.moveToPosition(-1);
                __fetchRelationshiporderCommodityAscomYsDbEntityOrderCommodity(_collectionOrderCommodityList);
                // One OrderInfo is added per matching row, in create_time descending order.
                _result = new ArrayList<OrderInfo>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final OrderInfo _item;
                    final Order _tmpOrder;
                    // An all-null row means there is no embedded order
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTransactionId) && _cursor.isNull(_cursorIndexOfOrderId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfTotalAmount) && _cursor.isNull(_cursorIndexOfDiscountPrice) && _cursor.isNull(_cursorIndexOfPayMethod) && _cursor.isNull(_cursorIndexOfPayStatus) && _cursor.isNull(_cursorIndexOfShipStatus) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfPayTime) && _cursor.isNull(_cursorIndexOfUploadTime) && _cursor.isNull(_cursorIndexOfCardNo) && _cursor.isNull(_cursorIndexOfUploadCount) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfExtensionField)) {
                        _tmpOrder = null;
                    } else {
                        final String _tmpTransactionId;
                        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
                            _tmpTransactionId = null;
                        } else {
                            _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
                        }
                        _tmpOrder = new Order(_tmpTransactionId);
                        _tmpOrder.id = _cursor.getInt(_cursorIndexOfId);
                        if (_cursor.isNull(_cursorIndexOfOrderId)) {
                            _tmpOrder.orderId = null;
                        } else {
                            _tmpOrder.orderId = _cursor.getString(_cursorIndexOfOrderId);
                        }
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpOrder.type = null;
                        } else {
                            _tmpOrder.type = _cursor.getString(_cursorIndexOfType);
                        }
                        if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
                            _tmpOrder.totalAmount = null;
                        } else {
                            _tmpOrder.totalAmount = _cursor.getString(_cursorIndexOfTotalAmount);
                        }
                        if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
                            _tmpOrder.discountPrice = null;
                        } else {
                            _tmpOrder.discountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
                        }
                        if (_cursor.isNull(_cursorIndexOfPayMethod)) {
                            _tmpOrder.payMethod = null;
                        } else {
                            _tmpOrder.payMethod = _cursor.getString(_cursorIndexOfPayMethod);
                        }
                        if (_cursor.isNull(_cursorIndexOfPayStatus)) {
                            _tmpOrder.payStatus = null;
                        } else {
                            _tmpOrder.payStatus = _cursor.getString(_cursorIndexOfPayStatus);
                        }
                        if (_cursor.isNull(_cursorIndexOfShipStatus)) {
                            _tmpOrder.shipStatus = null;
                        } else {
                            _tmpOrder.shipStatus = _cursor.getString(_cursorIndexOfShipStatus);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfCreateTime);
                        }
                        _tmpOrder.createTime = TimestampConverter.fromTimestamp(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfPayTime)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfPayTime);
                        }
                        _tmpOrder.payTime = TimestampConverter.fromTimestamp(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfUploadTime)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfUploadTime);
                        }
                        _tmpOrder.uploadTime = TimestampConverter.fromTimestamp(_tmp_2);
                        if (_cursor.isNull(_cursorIndexOfCardNo)) {
                            _tmpOrder.cardNo = null;
                        } else {
                            _tmpOrder.cardNo = _cursor.getString(_cursorIndexOfCardNo);
                        }
                        _tmpOrder.uploadCount = _cursor.getInt(_cursorIndexOfUploadCount);
                        _tmpOrder.status = _cursor.getInt(_cursorIndexOfStatus);
                        if (_cursor.isNull(_cursorIndexOfExtensionField)) {
                            _tmpOrder.extensionField = null;
                        } else {
                            _tmpOrder.extensionField = _cursor.getString(_cursorIndexOfExtensionField);
                        }
                    }
                    final ArrayList<OrderCommodity> _tmpOrderCommodityListCollection;
                    if (!_cursor.isNull(_cursorIndexOfOrderId)) {
                        final String _tmpKey = _cursor.getString(_cursorIndexOfOrderId);
                        _tmpOrderCommodityListCollection = _collectionOrderCommodityList.get(_tmpKey);
                    } else {
                        _tmpOrderCommodityListCollection = null;
                    }
                    ArrayList<OrderCommodity> _tmpOrderCommodityList;
                    if(_tmpOrderCommodityListCollection == null) {
                        _tmpOrderCommodityList = new ArrayList<OrderCommodity>();
                    } else {
                        _tmpOrderCommodityList = _tmpOrderCommodityListCollection;
                    }
                    _item = new OrderInfo();
                    _item.order = _tmpOrder;
                    _item.orderCommodityList = _tmpOrderCommodityList;
                    _result.add(_item);
                }
                __db.setTransactionSuccessful();
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * Returns the newest order whose extension_field equals the argument, with its commodities, or
     * null when none matches.
     */
    @Override
    public OrderInfo getOrderInfoByExtensionField(final String extensionField) {
        JoinPoint joinPoint = Factory.makeJP(getOrderInfoByExtensionFieldJp, this, this, extensionField);
        final String _sql = "select * from order_info where extension_field = ? order by create_time desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null extensionField is bound as NULL, which equality never matches, so the result is
        // null.
        if (extensionField == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, extensionField);
        }
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        final OrderInfo _result;
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
                final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
                final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
                final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
                final int _cursorIndexOfPayMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_method");
                final int _cursorIndexOfPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_status");
                final int _cursorIndexOfShipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ship_stauts");
                final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                final int _cursorIndexOfPayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_time");
                final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
                final int _cursorIndexOfCardNo = CursorUtil.getColumnIndexOrThrow(_cursor, "card_no");
                final int _cursorIndexOfUploadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_count");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfExtensionField = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field");
                // Keys are collected from every matching row, although only the first row is
                // returned. Commodities for the older rows are fetched and then unused.
                final ArrayMap<String, ArrayList<OrderCommodity>> _collectionOrderCommodityList = new ArrayMap<String, ArrayList<OrderCommodity>>();
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfOrderId)) {
                        final String _key = _cursor.getString(_cursorIndexOfOrderId);
                        ArrayList<OrderCommodity> _tmpRelation = _collectionOrderCommodityList.get(_key);
                        if (_tmpRelation == null) {
                            _tmpRelation = new ArrayList<OrderCommodity>();
                            _collectionOrderCommodityList.put(_key, _tmpRelation);
                        }
                    }
                }
                _cursor.moveToPosition(-1);
                __fetchRelationshiporderCommodityAscomYsDbEntityOrderCommodity(_collectionOrderCommodityList);
                // The ORDER BY makes the first row the one with the highest create_time string.
                if (_cursor.moveToFirst()) {
                    final Order _tmpOrder;
                    // An all-null row means there is no embedded order
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTransactionId) && _cursor.isNull(_cursorIndexOfOrderId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfTotalAmount) && _cursor.isNull(_cursorIndexOfDiscountPrice) && _cursor.isNull(_cursorIndexOfPayMethod) && _cursor.isNull(_cursorIndexOfPayStatus) && _cursor.isNull(_cursorIndexOfShipStatus) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfPayTime) && _cursor.isNull(_cursorIndexOfUploadTime) && _cursor.isNull(_cursorIndexOfCardNo) && _cursor.isNull(_cursorIndexOfUploadCount) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfExtensionField)) {
                        _tmpOrder = null;
                    } else {
                        final String _tmpTransactionId;
                        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
                            _tmpTransactionId = null;
                        } else {
                            _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
                        }
                        _tmpOrder = new Order(_tmpTransactionId);
                        _tmpOrder.id = _cursor.getInt(_cursorIndexOfId);
                        if (_cursor.isNull(_cursorIndexOfOrderId)) {
                            _tmpOrder.orderId = null;
                        } else {
                            _tmpOrder.orderId = _cursor.getString(_cursorIndexOfOrderId);
                        }
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpOrder.type = null;
                        } else {
                            _tmpOrder.type = _cursor.getString(_cursorIndexOfType);
                        }
                        if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
                            _tmpOrder.totalAmount = null;
                        } else {
                            _tmpOrder.totalAmount = _cursor.getString(_cursorIndexOfTotalAmount);
                        }
                        if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
                            _tmpOrder.discountPrice = null;
                        } else {
                            _tmpOrder.discountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
                        }
                        if (_cursor.isNull(_cursorIndexOfPayMethod)) {
                            _tmpOrder.payMethod = null;
                        } else {
                            _tmpOrder.payMethod = _cursor.getString(_cursorIndexOfPayMethod);
                        }
                        if (_cursor.isNull(_cursorIndexOfPayStatus)) {
                            _tmpOrder.payStatus = null;
                        } else {
                            _tmpOrder.payStatus = _cursor.getString(_cursorIndexOfPayStatus);
                        }
                        if (_cursor.isNull(_cursorIndexOfShipStatus)) {
                            _tmpOrder.shipStatus = null;
                        } else {
                            _tmpOrder.shipStatus = _cursor.getString(_cursorIndexOfShipStatus);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfCreateTime);
                        }
                        _tmpOrder.createTime = TimestampConverter.fromTimestamp(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfPayTime)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfPayTime);
                        }
                        _tmpOrder.payTime = TimestampConverter.fromTimestamp(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfUploadTime)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfUploadTime);
                        }
                        _tmpOrder.uploadTime = TimestampConverter.fromTimestamp(_tmp_2);
                        if (_cursor.isNull(_cursorIndexOfCardNo)) {
                            _tmpOrder.cardNo = null;
                        } else {
                            _tmpOrder.cardNo = _cursor.getString(_cursorIndexOfCardNo);
                        }
                        _tmpOrder.uploadCount = _cursor.getInt(_cursorIndexOfUploadCount);
                        _tmpOrder.status = _cursor.getInt(_cursorIndexOfStatus);
                        if (_cursor.isNull(_cursorIndexOfExtensionField)) {
                            _tmpOrder.extensionField = null;
                        } else {
                            _tmpOrder.extensionField = _cursor.getString(_cursorIndexOfExtensionField);
                        }
                    }
                    final ArrayList<OrderCommodity> _tmpOrderCommodityListCollection;
                    if (!_cursor.isNull(_cursorIndexOfOrderId)) {
                        final String _tmpKey = _cursor.getString(_cursorIndexOfOrderId);
                        _tmpOrderCommodityListCollection = _collectionOrderCommodityList.get(_tmpKey);
                    } else {
                        _tmpOrderCommodityListCollection = null;
                    }
                    ArrayList<OrderCommodity> _tmpOrderCommodityList;
                    if(_tmpOrderCommodityListCollection == null) {
                        _tmpOrderCommodityList = new ArrayList<OrderCommodity>();
                    } else {
                        _tmpOrderCommodityList = _tmpOrderCommodityListCollection;
                    }
                    final OrderInfo _item;
                    _item = new OrderInfo();
                    _item.order = _tmpOrder;
                    _item.orderCommodityList = _tmpOrderCommodityList;
                    _result = _item;
                } else {
                    _result = null;
                }
                __db.setTransactionSuccessful();
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * Returns the newest order with this transaction id, without commodities, or null when none
     * matches.
     */
    @Override
    public Order getOrderByTransactionId(String transactionId) {
        JoinPoint joinPoint = Factory.makeJP(getOrderByTransactionIdJp, this, this, transactionId);
        final String _sql = "select * from order_info where transaction_id = ? order by create_time desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (transactionId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, transactionId);
        }
        __db.assertNotSuspendingTransaction();
        // A transaction wraps this single read even though there is no second query.
        __db.beginTransaction();
        final Order _result;
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
                final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
                final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
                final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
                final int _cursorIndexOfPayMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_method");
                final int _cursorIndexOfPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_status");
                final int _cursorIndexOfShipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ship_stauts");
                final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                final int _cursorIndexOfPayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_time");
                final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
                final int _cursorIndexOfCardNo = CursorUtil.getColumnIndexOrThrow(_cursor, "card_no");
                final int _cursorIndexOfUploadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_count");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfExtensionField = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field");
                // The first row is the newest, because of the ORDER BY. The other rows with the
                // same transaction id are ignored.
                if (_cursor.moveToFirst()) {
                    final String _tmpTransactionId;
                    if (_cursor.isNull(_cursorIndexOfTransactionId)) {
                        _tmpTransactionId = null;
                    } else {
                        _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
                    }
                    _result = new Order(_tmpTransactionId);
                    _result.id = _cursor.getInt(_cursorIndexOfId);
                    if (_cursor.isNull(_cursorIndexOfOrderId)) {
                        _result.orderId = null;
                    } else {
                        _result.orderId = _cursor.getString(_cursorIndexOfOrderId);
                    }
                    if (_cursor.isNull(_cursorIndexOfType)) {
                        _result.type = null;
                    } else {
                        _result.type = _cursor.getString(_cursorIndexOfType);
                    }
                    if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
                        _result.totalAmount = null;
                    } else {
                        _result.totalAmount = _cursor.getString(_cursorIndexOfTotalAmount);
                    }
                    if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
                        _result.discountPrice = null;
                    } else {
                        _result.discountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
                    }
                    if (_cursor.isNull(_cursorIndexOfPayMethod)) {
                        _result.payMethod = null;
                    } else {
                        _result.payMethod = _cursor.getString(_cursorIndexOfPayMethod);
                    }
                    if (_cursor.isNull(_cursorIndexOfPayStatus)) {
                        _result.payStatus = null;
                    } else {
                        _result.payStatus = _cursor.getString(_cursorIndexOfPayStatus);
                    }
                    if (_cursor.isNull(_cursorIndexOfShipStatus)) {
                        _result.shipStatus = null;
                    } else {
                        _result.shipStatus = _cursor.getString(_cursorIndexOfShipStatus);
                    }
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfCreateTime);
                    }
                    _result.createTime = TimestampConverter.fromTimestamp(_tmp);
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfPayTime)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfPayTime);
                    }
                    _result.payTime = TimestampConverter.fromTimestamp(_tmp_1);
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfUploadTime)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfUploadTime);
                    }
                    _result.uploadTime = TimestampConverter.fromTimestamp(_tmp_2);
                    if (_cursor.isNull(_cursorIndexOfCardNo)) {
                        _result.cardNo = null;
                    } else {
                        _result.cardNo = _cursor.getString(_cursorIndexOfCardNo);
                    }
                    _result.uploadCount = _cursor.getInt(_cursorIndexOfUploadCount);
                    _result.status = _cursor.getInt(_cursorIndexOfStatus);
                    if (_cursor.isNull(_cursorIndexOfExtensionField)) {
                        _result.extensionField = null;
                    } else {
                        _result.extensionField = _cursor.getString(_cursorIndexOfExtensionField);
                    }
                } else {
                    // With no row, the result is null and the transaction still commits, since
                    // nothing failed.
                    _result = null;
                }
                __db.setTransactionSuccessful();
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * Runs the caller's query through a cursor and returns column 0 of its first row as an int, or
     * 0 when the query returns no row.
     */
    @Override
    public int doDeleteAll(final SupportSQLiteQuery query) {
        JoinPoint joinPoint = Factory.makeJP(doDeleteAllJp, this, this, query);
        __db.assertNotSuspendingTransaction();
        // The query object belongs to the caller, so nothing here releases it; only the cursor is
        // closed.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        final int _result;
        try {
            if (_cursor.moveToFirst()) {
                // The value is whatever the caller's SQL puts in the first column, for example a
                // count.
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

    /**
     * Runs a query supplied by the caller and maps each row to an Order with the lenient
     * converter, so the query may select only some of the columns.
     */
    @Override
    public List<Order> doGetAll(final SupportSQLiteQuery query) {
        JoinPoint joinPoint = Factory.makeJP(doGetAllJp, this, this, query);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        final List<Order> _result;
        try {
            // The list is sized to the cursor's row count, and the converter reads the current row
            // without moving the cursor.
            _result = new ArrayList<Order>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Order _item;
                _item = __entityCursorConverter_comYsDbEntityOrder(_cursor);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * Runs a raw query and returns its first row as an Order, or null when the query returns no
     * rows.
     */
    @Override
    public Order getEntityBySql(final SimpleSQLiteQuery rawQuery) {
        JoinPoint joinPoint = Factory.makeJP(getEntityBySqlJp, this, this, rawQuery);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, rawQuery, false, null);
        final Order _result;
        try {
            if (_cursor.moveToFirst()) {
                // The converter reads only the row the cursor is on, so any other rows the query
                // returns are ignored.
                _result = __entityCursorConverter_comYsDbEntityOrder(_cursor);
            } else {
                _result = null;
            }
        } finally {
            _cursor.close();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * Same mapping as doGetAll: every row becomes an Order through the converter, and an empty
     * result gives an empty list.
     */
    @Override
    public List<Order> getListBySql(final SupportSQLiteQuery query) {
        JoinPoint joinPoint = Factory.makeJP(getListBySqlJp, this, this, query);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        final List<Order> _result;
        try {
            _result = new ArrayList<Order>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Order _item;
                _item = __entityCursorConverter_comYsDbEntityOrder(_cursor);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
        }
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * Static, and returns an empty list: no converter classes are listed for this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        // A static method has no instance, so the JoinPoint is made with null for both this and
        // target.
        JoinPoint joinPoint = Factory.makeJP(getRequiredConvertersJp, null, null);
        // Collections.emptyList is immutable, so a caller that tries to add to it gets an
        // exception.
        final List<Class<?>> _result = Collections.emptyList();
        LogPoint.aspectOf().afterOp(joinPoint);
        return _result;
    }

    /**
     * Fills each list in _map with the order_commodity rows whose order_id equals that list's key.
     * It adds to the lists in place and returns nothing.
     */
    private void __fetchRelationshiporderCommodityAscomYsDbEntityOrderCommodity(
            final ArrayMap<String, ArrayList<OrderCommodity>> _map) {
        JoinPoint joinPoint = Factory.makeJP(__fetchRelationshiporderCommodityAscomYsDbEntityOrderCommodityJp, this, this, _map);
        final Set<String> __mapKeySet = _map.keySet();
        // An empty key set runs no query, but control still reaches the afterOp call at the end.
        if (!__mapKeySet.isEmpty()) {
            // Split large key sets into batches that fit SQLite's bind parameter limit
            if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                // Each batch map holds the same list objects as _map, so filling a batch fills the
                // caller's lists. With a limit of 999, 2100 keys go out as batches of 999, 999 and
                // 102.
                ArrayMap<String, ArrayList<OrderCommodity>> _tmpInnerMap = new ArrayMap<String, ArrayList<OrderCommodity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                int _tmpIndex = 0;
                int _mapIndex = 0;
                final int _limit = _map.size();
                while (_mapIndex < _limit) {
                    // Keys are copied by index, in _map's internal order, each key together with
                    // its own list.
                    _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                    _mapIndex++;
                    _tmpIndex++;
                    // When a batch reaches the limit, the recursive call handles it. Its size is
                    // not above the limit, so that call takes the single-query path.
                    if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                        __fetchRelationshiporderCommodityAscomYsDbEntityOrderCommodity(_tmpInnerMap);
                        _tmpInnerMap = new ArrayMap<String, ArrayList<OrderCommodity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                        _tmpIndex = 0;
                    }
                }
                // Sends the last, partly filled batch. If the key count is an exact multiple of
                // the limit, _tmpIndex is 0 and nothing more is sent.
                if (_tmpIndex > 0) {
                    __fetchRelationshiporderCommodityAscomYsDbEntityOrderCommodity(_tmpInnerMap);
                }
                // The batched path logs and returns here, so the single-query code below runs only
                // inside the recursive calls.
                LogPoint.aspectOf().afterOp(joinPoint);
                return;
            }
            final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
            // The columns are listed explicitly, in a fixed order, and the fixed indexes 0 to 15
            // below rely on that order.
            _stringBuilder.append("SELECT `id`,`delivery_id`,`sub_order_id`,`order_id`,`commodity_name`,`commodity_sku`,`door_no`,`floor_no`,`slot_no`,`ship_status`,`refund_status`,`fault_code`,`start_ship_time`,`end_ship_time`,`upload_time`,`extension_field` FROM `order_commodity` WHERE `order_id` IN (");
            final int _inputSize = __mapKeySet.size();
            // One placeholder is added per key, so three keys give IN (?,?,?).
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            final String _sql = _stringBuilder.toString();
            final int _argCount = 0 + _inputSize;
            // The pooled query is sized to the exact number of keys bound below.
            final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
            int _argIndex = 1;
            // Keys are bound in key-set order, starting at position 1. Keys in the map are never
            // null, because callers skip NULL order_ids, so the null branch binds nothing in
            // practice.
            for (String _item : __mapKeySet) {
                if (_item == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, _item);
                }
                _argIndex++;
            }
            final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
            try {
                // The key column is looked up by name. If it were missing, the index would be -1
                // and no row would be attached to any list.
                final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "order_id");
                if (_itemKeyIndex != -1) {
                    // These indexes are fixed numbers, not name lookups, so they must match the
                    // order of the columns in the SELECT above.
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfDeliveryId = 1;
                    final int _cursorIndexOfSubOrderId = 2;
                    final int _cursorIndexOfOrderId = 3;
                    final int _cursorIndexOfCommodityName = 4;
                    final int _cursorIndexOfCommoditySku = 5;
                    final int _cursorIndexOfDoorNo = 6;
                    final int _cursorIndexOfFloorNo = 7;
                    final int _cursorIndexOfSlotNo = 8;
                    final int _cursorIndexOfShipStatus = 9;
                    final int _cursorIndexOfRefundStatus = 10;
                    final int _cursorIndexOfFaultCode = 11;
                    final int _cursorIndexOfStartShipTime = 12;
                    final int _cursorIndexOfEndShipTime = 13;
                    final int _cursorIndexOfUploadTime = 14;
                    final int _cursorIndexOfExtensionField = 15;
                    while (_cursor.moveToNext()) {
                        if (!_cursor.isNull(_itemKeyIndex)) {
                            final String _tmpKey = _cursor.getString(_itemKeyIndex);
                            // A row whose order_id has no list in the map is skipped, and so is a
                            // row with a NULL order_id.
                            final ArrayList<OrderCommodity> _tmpRelation = _map.get(_tmpKey);
                            if (_tmpRelation != null) {
                                final OrderCommodity _item_1;
                                final String _tmpDeliveryId;
                                if (_cursor.isNull(_cursorIndexOfDeliveryId)) {
                                    _tmpDeliveryId = null;
                                } else {
                                    _tmpDeliveryId = _cursor.getString(_cursorIndexOfDeliveryId);
                                }
                                final String _tmpOrderId;
                                if (_cursor.isNull(_cursorIndexOfOrderId)) {
                                    _tmpOrderId = null;
                                } else {
                                    _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                                }
                                // The constructor takes orderId first and deliveryId second, the
                                // reverse of their column order, so the arguments must not be
                                // swapped to follow the column list.
                                _item_1 = new OrderCommodity(_tmpOrderId,_tmpDeliveryId);
                                _item_1.id = _cursor.getInt(_cursorIndexOfId);
                                if (_cursor.isNull(_cursorIndexOfSubOrderId)) {
                                    _item_1.subOrderId = null;
                                } else {
                                    _item_1.subOrderId = _cursor.getString(_cursorIndexOfSubOrderId);
                                }
                                if (_cursor.isNull(_cursorIndexOfCommodityName)) {
                                    _item_1.commodityName = null;
                                } else {
                                    _item_1.commodityName = _cursor.getString(_cursorIndexOfCommodityName);
                                }
                                if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
                                    _item_1.commoditySku = null;
                                } else {
                                    _item_1.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
                                }
                                // The integer fields are read with getInt and no null check,
                                // because OrderCommodity holds them as primitive ints.
                                _item_1.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
                                _item_1.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
                                _item_1.slotNo = _cursor.getInt(_cursorIndexOfSlotNo);
                                _item_1.shipStatus = _cursor.getInt(_cursorIndexOfShipStatus);
                                _item_1.refundStatus = _cursor.getInt(_cursorIndexOfRefundStatus);
                                _item_1.faultCode = _cursor.getInt(_cursorIndexOfFaultCode);
                                final String _tmp_3;
                                if (_cursor.isNull(_cursorIndexOfStartShipTime)) {
                                    _tmp_3 = null;
                                } else {
                                    _tmp_3 = _cursor.getString(_cursorIndexOfStartShipTime);
                                }
                                // The three date columns are converted from strings with the same
                                // converter that Order uses.
                                _item_1.startShipTime = TimestampConverter.fromTimestamp(_tmp_3);
                                final String _tmp_4;
                                if (_cursor.isNull(_cursorIndexOfEndShipTime)) {
                                    _tmp_4 = null;
                                } else {
                                    _tmp_4 = _cursor.getString(_cursorIndexOfEndShipTime);
                                }
                                _item_1.endShipTime = TimestampConverter.fromTimestamp(_tmp_4);
                                final String _tmp_5;
                                if (_cursor.isNull(_cursorIndexOfUploadTime)) {
                                    _tmp_5 = null;
                                } else {
                                    _tmp_5 = _cursor.getString(_cursorIndexOfUploadTime);
                                }
                                _item_1.uploadTime = TimestampConverter.fromTimestamp(_tmp_5);
                                if (_cursor.isNull(_cursorIndexOfExtensionField)) {
                                    _item_1.extensionField = null;
                                } else {
                                    _item_1.extensionField = _cursor.getString(_cursorIndexOfExtensionField);
                                }
                                // The new commodity is appended to the list the caller already
                                // holds. Rows keep the order in which the cursor returns them.
                                _tmpRelation.add(_item_1);
                            }
                        }
                    }
                }
            } finally {
                // The cursor is closed even when mapping throws, so a failed fetch does not leak
                // it.
                _cursor.close();
            }
        }
        LogPoint.aspectOf().afterOp(joinPoint);
    }

    /**
     * Builds an Order from the cursor's current row using getColumnIndex. A column missing from
     * the query returns -1 and is skipped, so the field keeps whatever the Order constructor set.
     */
    private Order __entityCursorConverter_comYsDbEntityOrder(final Cursor cursor) {
        JoinPoint joinPoint = Factory.makeJP(__entityCursorConverter_comYsDbEntityOrderJp, this, this, cursor);
        final Order entity;
        // Indexes are looked up on every call, because the caller's SQL decides which columns
        // exist and in what order.
        final int cursorIndexOfId = cursor.getColumnIndex("id");
        final int cursorIndexOfTransactionId = cursor.getColumnIndex("transaction_id");
        final int cursorIndexOfOrderId = cursor.getColumnIndex("order_id");
        final int cursorIndexOfType = cursor.getColumnIndex("order_type");
        final int cursorIndexOfTotalAmount = cursor.getColumnIndex("total_amount");
        final int cursorIndexOfDiscountPrice = cursor.getColumnIndex("discount_price");
        final int cursorIndexOfPayMethod = cursor.getColumnIndex("pay_method");
        final int cursorIndexOfPayStatus = cursor.getColumnIndex("pay_status");
        final int cursorIndexOfShipStatus = cursor.getColumnIndex("ship_stauts");
        final int cursorIndexOfCreateTime = cursor.getColumnIndex("create_time");
        final int cursorIndexOfPayTime = cursor.getColumnIndex("pay_time");
        final int cursorIndexOfUploadTime = cursor.getColumnIndex("upload_time");
        final int cursorIndexOfCardNo = cursor.getColumnIndex("card_no");
        final int cursorIndexOfUploadCount = cursor.getColumnIndex("upload_count");
        final int cursorIndexOfStatus = cursor.getColumnIndex("status");
        final int cursorIndexOfExtensionField = cursor.getColumnIndex("extension_field");
        final String _tmpTransactionId;
        // If the query has no transaction_id column, the Order is still constructed, with a null
        // transaction id.
        if (cursorIndexOfTransactionId != -1) {
            if (cursor.isNull(cursorIndexOfTransactionId)) {
                _tmpTransactionId = null;
            } else {
                _tmpTransactionId = cursor.getString(cursorIndexOfTransactionId);
            }
        } else {
            _tmpTransactionId = null;
        }
        entity = new Order(_tmpTransactionId);
        // Without an id column, id is not set here, so it keeps the value the constructor gave it.
        if (cursorIndexOfId != -1) {
            entity.id = cursor.getInt(cursorIndexOfId);
        }
        if (cursorIndexOfOrderId != -1) {
            if (cursor.isNull(cursorIndexOfOrderId)) {
                entity.orderId = null;
            } else {
                entity.orderId = cursor.getString(cursorIndexOfOrderId);
            }
        }
        if (cursorIndexOfType != -1) {
            if (cursor.isNull(cursorIndexOfType)) {
                entity.type = null;
            } else {
                entity.type = cursor.getString(cursorIndexOfType);
            }
        }
        if (cursorIndexOfTotalAmount != -1) {
            if (cursor.isNull(cursorIndexOfTotalAmount)) {
                entity.totalAmount = null;
            } else {
                entity.totalAmount = cursor.getString(cursorIndexOfTotalAmount);
            }
        }
        if (cursorIndexOfDiscountPrice != -1) {
            if (cursor.isNull(cursorIndexOfDiscountPrice)) {
                entity.discountPrice = null;
            } else {
                entity.discountPrice = cursor.getString(cursorIndexOfDiscountPrice);
            }
        }
        if (cursorIndexOfPayMethod != -1) {
            if (cursor.isNull(cursorIndexOfPayMethod)) {
                entity.payMethod = null;
            } else {
                entity.payMethod = cursor.getString(cursorIndexOfPayMethod);
            }
        }
        if (cursorIndexOfPayStatus != -1) {
            if (cursor.isNull(cursorIndexOfPayStatus)) {
                entity.payStatus = null;
            } else {
                entity.payStatus = cursor.getString(cursorIndexOfPayStatus);
            }
        }
        if (cursorIndexOfShipStatus != -1) {
            if (cursor.isNull(cursorIndexOfShipStatus)) {
                entity.shipStatus = null;
            } else {
                entity.shipStatus = cursor.getString(cursorIndexOfShipStatus);
            }
        }
        // The temporary string is read only when the column exists, so fromTimestamp is never
        // called for a column the query did not select.
        if (cursorIndexOfCreateTime != -1) {
            final String _tmp;
            if (cursor.isNull(cursorIndexOfCreateTime)) {
                _tmp = null;
            } else {
                _tmp = cursor.getString(cursorIndexOfCreateTime);
            }
            entity.createTime = TimestampConverter.fromTimestamp(_tmp);
        }
        if (cursorIndexOfPayTime != -1) {
            final String _tmp_1;
            if (cursor.isNull(cursorIndexOfPayTime)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = cursor.getString(cursorIndexOfPayTime);
            }
            entity.payTime = TimestampConverter.fromTimestamp(_tmp_1);
        }
        if (cursorIndexOfUploadTime != -1) {
            final String _tmp_2;
            if (cursor.isNull(cursorIndexOfUploadTime)) {
                _tmp_2 = null;
            } else {
                _tmp_2 = cursor.getString(cursorIndexOfUploadTime);
            }
            entity.uploadTime = TimestampConverter.fromTimestamp(_tmp_2);
        }
        if (cursorIndexOfCardNo != -1) {
            if (cursor.isNull(cursorIndexOfCardNo)) {
                entity.cardNo = null;
            } else {
                entity.cardNo = cursor.getString(cursorIndexOfCardNo);
            }
        }
        // uploadCount and status are set only when the query selected them. Otherwise they keep
        // their initial values.
        if (cursorIndexOfUploadCount != -1) {
            entity.uploadCount = cursor.getInt(cursorIndexOfUploadCount);
        }
        if (cursorIndexOfStatus != -1) {
            entity.status = cursor.getInt(cursorIndexOfStatus);
        }
        if (cursorIndexOfExtensionField != -1) {
            if (cursor.isNull(cursorIndexOfExtensionField)) {
                entity.extensionField = null;
            } else {
                entity.extensionField = cursor.getString(cursorIndexOfExtensionField);
            }
        }
        // The JoinPoint is passed on after the entity is complete, and it is made once for each
        // row converted.
        LogPoint.aspectOf().afterOp(joinPoint);
        return entity;
    }

    /**
     * Passes this instance to the static $default$getTableName helper on OrderDao$_CC and returns
     * its result, with no join point or logging.
     */
    @Override
    public String getTableName() {
        return OrderDao$_CC.$default$getTableName(this);
    }
}
