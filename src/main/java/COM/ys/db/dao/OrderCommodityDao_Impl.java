/*
 * Stores, changes, deletes and reads rows of the order_commodity table for the OrderCommodity
 * entity through a Room database handle. The constructor prepares reusable statement helpers: an
 * insert adapter that skips conflicting rows, a delete-by-id adapter, two full-row update adapters
 * that differ only in conflict handling, and three shared statements for bulk status changes and
 * deletes by order. Inserts, entity updates and deletes, and the shared statements all run inside
 * a database transaction. Reads bind their arguments to a pooled query, walk the cursor and copy
 * each row into an entity field by field, converting the three time columns through
 * TimestampConverter. Each method other than getTableName builds an AspectJ join point from a
 * static descriptor set at class load, and reports it to the LogPoint aspect only after a normal
 * return.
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
import com.ys.db.entity.OrderCommodity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements OrderCommodityDao for one RoomDatabase. The adapters and shared statements it holds
 * are created once in the constructor and reused by every call on this instance.
 */
public final class OrderCommodityDao_Impl implements OrderCommodityDao {
  /**
   * Database that every adapter, shared statement and query here runs against. It also supplies
   * the begin, success and end transaction calls that wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Insert helper built on INSERT OR IGNORE, used by all three insert overloads. A row that would
   * break a constraint is skipped rather than failing, and its returned id is then -1.
   */
  private final EntityInsertionAdapter<OrderCommodity> __insertionAdapterOfOrderCommodity;

  /**
   * Deletes by primary key only. The entity's id is the sole value bound, so the other fields of
   * the passed object do not affect which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<OrderCommodity> __deletionAdapterOfOrderCommodity;

  /**
   * Full-row update keyed by id with OR REPLACE conflict handling. Only update(OrderCommodity)
   * uses it.
   */
  private final EntityDeletionOrUpdateAdapter<OrderCommodity> __updateAdapterOfOrderCommodity;

  /**
   * Same full-row update as __updateAdapterOfOrderCommodity, but with OR ABORT. A constraint
   * conflict therefore fails the statement instead of removing the other row. Only updateList uses
   * it.
   */
  private final EntityDeletionOrUpdateAdapter<OrderCommodity> __updateAdapterOfOrderCommodity_1;

  /**
   * Compiled statement shared across calls. It sets ship_status on every row that has the bound
   * delivery_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateOrderCommodityShipStatus;

  /**
   * Shared statement that sets ship_status and fault_code together on every row matching a
   * delivery_id. Parameters are bound in the order status, fault code, delivery id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateOrderCommodityShipStatusAndFaultCode;

  /**
   * Shared statement that removes every row whose order_id equals the bound value.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOrderCommodityOrderId;

  /**
   * Join point descriptors, one per instrumented method: 0 to 2 for the insert overloads, 3 and 4
   * for the deletes, 5 and 6 for the updates, 7 to 9 for the shared statements, 10 to 20 for the
   * read and raw-query methods, 21 for getRequiredConverters and 22 for the cursor converter. Each
   * stays null until ajc$preClinit assigns it.
   */
  private static  JoinPoint.StaticPart ajc$tjp_0;

  private static  JoinPoint.StaticPart ajc$tjp_1;

  private static  JoinPoint.StaticPart ajc$tjp_2;

  private static  JoinPoint.StaticPart ajc$tjp_3;

  private static  JoinPoint.StaticPart ajc$tjp_4;

  private static  JoinPoint.StaticPart ajc$tjp_5;

  private static  JoinPoint.StaticPart ajc$tjp_6;

  private static  JoinPoint.StaticPart ajc$tjp_7;

  private static  JoinPoint.StaticPart ajc$tjp_8;

  private static  JoinPoint.StaticPart ajc$tjp_9;

  private static  JoinPoint.StaticPart ajc$tjp_10;

  private static  JoinPoint.StaticPart ajc$tjp_11;

  private static  JoinPoint.StaticPart ajc$tjp_12;

  private static  JoinPoint.StaticPart ajc$tjp_13;

  private static  JoinPoint.StaticPart ajc$tjp_14;

  private static  JoinPoint.StaticPart ajc$tjp_15;

  private static  JoinPoint.StaticPart ajc$tjp_16;

  private static  JoinPoint.StaticPart ajc$tjp_17;

  private static  JoinPoint.StaticPart ajc$tjp_18;

  private static  JoinPoint.StaticPart ajc$tjp_19;

  private static  JoinPoint.StaticPart ajc$tjp_20;

  private static  JoinPoint.StaticPart ajc$tjp_21;

  /**
   * Descriptor for the private cursor converter. It is used once for every row that converter
   * maps, not once per query.
   */
  private static  JoinPoint.StaticPart ajc$tjp_22;

  static {
       // Runs during class initialisation, before any instance exists. This guarantees each
       // ajc$tjp_ field is set before a method passes it to Factory.makeJP; without it, every join
       // point would get a null descriptor.
       ajc$preClinit();
    }

  /**
   * Builds every statement helper up front against the given database. The SQL text is returned
   * from each createQuery only when the helper asks for it, and the binding code runs on each use.
   */
  public OrderCommodityDao_Impl(RoomDatabase database) {
    this.__db = database;
    // The anonymous subclass supplies the SQL through createQuery and the per-entity binding
    // through bind. The adapter calls bind with each entity before executing the statement.
    this.__insertionAdapterOfOrderCommodity = new EntityInsertionAdapter<OrderCommodity>(database) {
      @Override
      public String createQuery() {
        // Sixteen placeholders in column order. nullif(?, 0) turns an id of 0 into NULL, so id 7
        // is written as 7 but id 0 is written as NULL; for an integer primary key that lets SQLite
        // choose the next rowid. OR IGNORE skips any row that would break a constraint.
        return "INSERT OR IGNORE INTO `order_commodity` (`id`,`delivery_id`,`sub_order_id`,`order_id`,`commodity_name`,`commodity_sku`,`door_no`,`floor_no`,`slot_no`,`ship_status`,`refund_status`,`fault_code`,`start_ship_time`,`end_ship_time`,`upload_time`,`extension_field`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderCommodity value) {
        // Parameter indexes are 1-based and must match the column list in createQuery exactly.
        // Adding a column means adding it in both places and renumbering every later index.
        stmt.bindLong(1, value.id);
        // Each nullable text field binds SQL NULL when absent. The framework's bindString rejects
        // a null value, hence the explicit branch.
        if (value.deliveryId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.deliveryId);
        }
        if (value.subOrderId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.subOrderId);
        }
        if (value.orderId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.orderId);
        }
        if (value.commodityName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.commodityName);
        }
        if (value.commoditySku == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.commoditySku);
        }
        // Primitive int fields cannot be null and are widened to long for binding. A field never
        // set by the caller goes in as 0.
        stmt.bindLong(7, value.doorNo);
        stmt.bindLong(8, value.floorNo);
        stmt.bindLong(9, value.slotNo);
        stmt.bindLong(10, value.shipStatus);
        stmt.bindLong(11, value.refundStatus);
        stmt.bindLong(12, value.faultCode);
        final String _tmp;
        // Time fields are turned into strings by TimestampConverter and stored as text. A null
        // result from the converter is stored as NULL.
        _tmp = TimestampConverter.dateToTimestamp(value.startShipTime);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = TimestampConverter.dateToTimestamp(value.endShipTime);
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = TimestampConverter.dateToTimestamp(value.uploadTime);
        if (_tmp_2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_2);
        }
        if (value.extensionField == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.extensionField);
        }
      }
    };
    this.__deletionAdapterOfOrderCommodity = new EntityDeletionOrUpdateAdapter<OrderCommodity>(database) {
      @Override
      public String createQuery() {
        // Only the id matters. An entity whose id matches no row deletes nothing and adds 0 to the
        // caller's count.
        return "DELETE FROM `order_commodity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderCommodity value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfOrderCommodity = new EntityDeletionOrUpdateAdapter<OrderCommodity>(database) {
      @Override
      public String createQuery() {
        // Rewrites all sixteen columns of the row whose id equals the 17th parameter. With OR
        // REPLACE, if the new values clash with another row's unique constraint, SQLite deletes
        // that other row before applying the update instead of failing.
        return "UPDATE OR REPLACE `order_commodity` SET `id` = ?,`delivery_id` = ?,`sub_order_id` = ?,`order_id` = ?,`commodity_name` = ?,`commodity_sku` = ?,`door_no` = ?,`floor_no` = ?,`slot_no` = ?,`ship_status` = ?,`refund_status` = ?,`fault_code` = ?,`start_ship_time` = ?,`end_ship_time` = ?,`upload_time` = ?,`extension_field` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderCommodity value) {
        // Indexes 1 to 16 mirror the insert binding. The id is bound twice: once as the new column
        // value and once, at index 17, in the WHERE clause.
        stmt.bindLong(1, value.id);
        if (value.deliveryId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.deliveryId);
        }
        if (value.subOrderId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.subOrderId);
        }
        if (value.orderId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.orderId);
        }
        if (value.commodityName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.commodityName);
        }
        if (value.commoditySku == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.commoditySku);
        }
        stmt.bindLong(7, value.doorNo);
        stmt.bindLong(8, value.floorNo);
        stmt.bindLong(9, value.slotNo);
        stmt.bindLong(10, value.shipStatus);
        stmt.bindLong(11, value.refundStatus);
        stmt.bindLong(12, value.faultCode);
        final String _tmp;
        _tmp = TimestampConverter.dateToTimestamp(value.startShipTime);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = TimestampConverter.dateToTimestamp(value.endShipTime);
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = TimestampConverter.dateToTimestamp(value.uploadTime);
        if (_tmp_2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_2);
        }
        if (value.extensionField == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.extensionField);
        }
        // Key for the WHERE clause. Because it is the same id that index 1 writes, the updated row
        // keeps its key.
        stmt.bindLong(17, value.id);
      }
    };
    this.__updateAdapterOfOrderCommodity_1 = new EntityDeletionOrUpdateAdapter<OrderCommodity>(database) {
      @Override
      public String createQuery() {
        // Identical to the OR REPLACE statement except for conflict handling. OR ABORT makes a
        // clashing update throw; updateList then never marks its transaction successful, so
        // updates already applied earlier in the same list are rolled back too.
        return "UPDATE OR ABORT `order_commodity` SET `id` = ?,`delivery_id` = ?,`sub_order_id` = ?,`order_id` = ?,`commodity_name` = ?,`commodity_sku` = ?,`door_no` = ?,`floor_no` = ?,`slot_no` = ?,`ship_status` = ?,`refund_status` = ?,`fault_code` = ?,`start_ship_time` = ?,`end_ship_time` = ?,`upload_time` = ?,`extension_field` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderCommodity value) {
        stmt.bindLong(1, value.id);
        if (value.deliveryId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.deliveryId);
        }
        if (value.subOrderId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.subOrderId);
        }
        if (value.orderId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.orderId);
        }
        if (value.commodityName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.commodityName);
        }
        if (value.commoditySku == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.commoditySku);
        }
        stmt.bindLong(7, value.doorNo);
        stmt.bindLong(8, value.floorNo);
        stmt.bindLong(9, value.slotNo);
        stmt.bindLong(10, value.shipStatus);
        stmt.bindLong(11, value.refundStatus);
        stmt.bindLong(12, value.faultCode);
        final String _tmp;
        _tmp = TimestampConverter.dateToTimestamp(value.startShipTime);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = TimestampConverter.dateToTimestamp(value.endShipTime);
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = TimestampConverter.dateToTimestamp(value.uploadTime);
        if (_tmp_2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_2);
        }
        if (value.extensionField == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.extensionField);
        }
        stmt.bindLong(17, value.id);
      }
    };
    // Shared statements define only the SQL. Callers bind parameters themselves after acquire and
    // hand the statement back with release.
    this.__preparedStmtOfUpdateOrderCommodityShipStatus = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Matches by delivery_id, so every row sharing that delivery id gets the new status, not
        // just one.
        final String _query = "update order_commodity set ship_status = ? where delivery_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOrderCommodityShipStatusAndFaultCode = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Placeholder order fixes the binding order used by the caller: ship status at 1, fault
        // code at 2, delivery id at 3.
        final String _query = "update order_commodity set ship_status = ?, fault_code = ? where delivery_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrderCommodityOrderId = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes all rows of one order in a single statement, without going through the entity
        // adapters.
        final String _query = "delete from order_commodity where  order_id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts one entity in its own transaction and returns the new row id, or -1 when OR IGNORE
   * skipped the row.
   */
  @Override
  public long insert(final OrderCommodity orderCommodity) {
    // The join point is built before any database work, so it captures the argument as passed in.
    // It is reported only after the transaction has ended without an exception.
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, orderCommodity);
    // Room's guard against calling this blocking method from inside a suspending, coroutine-based
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    final long result;
    try {
      result = __insertionAdapterOfOrderCommodity.insertAndReturnId(orderCommodity);
      // Reached only if the insert did not throw. endTransaction in the finally block then
      // commits, or rolls back when an exception skipped this line.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    // Not in the finally block, so a failed insert propagates its exception without notifying
    // LogPoint.
    LogPoint.aspectOf().afterOp(joinPoint);
    return result;
  }

  /**
   * Inserts all entities in one transaction. The returned array holds one id per input in the same
   * order, with -1 for each skipped row; a thrown exception rolls back the whole batch.
   */
  @Override
  public long[] insert(final OrderCommodity... orderCommodity) {
    // The cast to Object makes the whole array a single join point argument. Without it, the array
    // would match the Object[] form of makeJP and each element would count as a separate argument.
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, (Object) orderCommodity);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    final long[] result;
    try {
      result = __insertionAdapterOfOrderCommodity.insertAndReturnIdsArray(orderCommodity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return result;
  }

  /**
   * List form of the batch insert. Ids come back as a List<Long> in input order, and an empty list
   * inserts nothing and returns an empty list.
   */
  @Override
  public List<Long> insert(final List<OrderCommodity> list) {
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, list);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    final List<Long> result;
    try {
      result = __insertionAdapterOfOrderCommodity.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return result;
  }

  /**
   * Deletes the stored row that has the entity's id and returns how many rows were removed.
   */
  @Override
  public int delete(final OrderCommodity orderCommodity) {
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, orderCommodity);
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfOrderCommodity.handle(orderCommodity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return _total;
  }

  /**
   * Deletes each listed entity by id in one transaction and returns the sum of rows removed. For
   * example, a list of three entities where one id no longer exists returns 2.
   */
  @Override
  public int deleteList(final List<OrderCommodity> list) {
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this, list);
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete statement once per entity and adds up the affected rows. An
      // empty list returns 0 without touching the table.
      _total += __deletionAdapterOfOrderCommodity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return _total;
  }

  /**
   * Overwrites the row that has the entity's id with every field of the entity, using the OR
   * REPLACE adapter. Returns the number of rows changed, which is 0 when no row has that id.
   */
  @Override
  public int update(final OrderCommodity orderCommodity) {
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, this, this, orderCommodity);
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows the single UPDATE changed.
      _total += __updateAdapterOfOrderCommodity.handle(orderCommodity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return _total;
  }

  /**
   * Updates each listed entity in one transaction through the OR ABORT adapter, whereas update
   * uses OR REPLACE. Returns the total number of rows changed.
   */
  @Override
  public int updateList(final List<OrderCommodity> list) {
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6, this, this, list);
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An exception from any entity leaves setTransactionSuccessful unreached, so the finally
      // block rolls back every update in the list.
      _total += __updateAdapterOfOrderCommodity_1.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return _total;
  }

  /**
   * Sets ship_status on every row with the given delivery id and returns how many rows changed. A
   * null delivery id binds NULL, which an = comparison never matches, so it changes nothing and
   * returns 0.
   */
  @Override
  public int updateOrderCommodityShipStatus(final String deliveryId, final int shipStatus) {
    // Conversions.intObject boxes the int so it can be passed as an Object argument of the join
    // point.
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_7, this, this, deliveryId, Conversions.intObject(shipStatus));
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. It must be paired with release, which the
    // finally block below does even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrderCommodityShipStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, shipStatus);
    _argIndex = 2;
    if (deliveryId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deliveryId);
    }
    // Arguments are bound before the transaction starts; only the execution itself runs inside it.
    __db.beginTransaction();
    final int result;
    try {
      // executeUpdateDelete returns the number of rows changed. For example, three rows sharing
      // one delivery id give 3.
      result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is returned for reuse whether the update
      // succeeded or threw.
      __preparedStmtOfUpdateOrderCommodityShipStatus.release(_stmt);
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return result;
  }

  /**
   * Changes status and fault code together for all rows of a delivery in one statement, so both
   * columns change in the same step. Returns rows changed, which is 0 for a null or unknown
   * delivery id.
   */
  @Override
  public int updateOrderCommodityShipStatusAndFaultCode(final String deliveryId,
      final int shipStatus, final int faultCode) {
    // Three arguments go through the Object[] form of makeJP, with both ints boxed.
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_8, this, this,
        new Object[]{deliveryId, Conversions.intObject(shipStatus), Conversions.intObject(faultCode)});
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrderCommodityShipStatusAndFaultCode.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, shipStatus);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, faultCode);
    _argIndex = 3;
    if (deliveryId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deliveryId);
    }
    __db.beginTransaction();
    final int result;
    try {
      result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOrderCommodityShipStatusAndFaultCode.release(_stmt);
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return result;
  }

  /**
   * Deletes every row for the order and returns the count. A null order id matches nothing, and a
   * second call for the same order returns 0.
   */
  @Override
  public int deleteOrderCommodityOrderId(final String orderId) {
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_9, this, this, orderId);
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrderCommodityOrderId.acquire();
    int _argIndex = 1;
    if (orderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, orderId);
    }
    __db.beginTransaction();
    final int result;
    try {
      result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrderCommodityOrderId.release(_stmt);
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return result;
  }

  /**
   * Returns every row with the given order id as a new list, empty when none match. Row order is
   * whatever SQLite returns, since the query has no ORDER BY.
   */
  @Override
  public List<OrderCommodity> getOrderCommodityListByOrderId(final String orderId) {
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_10, this, this, orderId);
    // The SQL is fixed text with one placeholder, so the order id is bound as a parameter rather
    // than joined into the query.
    final String _sql = "select * from order_commodity where order_id = ?";
    // Pooled query object sized for one argument. It goes back to the pool through release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the read without a transaction. The false argument tells DBUtil not to copy the cursor,
    // and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final List<OrderCommodity> result;
    try {
      // Column positions are looked up once per query rather than once per row.
      // getColumnIndexOrThrow fails at once if the result lacks any expected column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeliveryId = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_id");
      final int _cursorIndexOfSubOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_order_id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfCommodityName = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_name");
      final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
      final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
      final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
      final int _cursorIndexOfSlotNo = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_no");
      final int _cursorIndexOfShipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ship_status");
      final int _cursorIndexOfRefundStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "refund_status");
      final int _cursorIndexOfFaultCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fault_code");
      final int _cursorIndexOfStartShipTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_ship_time");
      final int _cursorIndexOfEndShipTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_ship_time");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
      final int _cursorIndexOfExtensionField = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field");
      // Pre-sized to the row count. For zero rows the loop body never runs and an empty list is
      // returned.
      result = new ArrayList<OrderCommodity>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        String _tmpDeliveryId;
        if (_cursor.isNull(_cursorIndexOfDeliveryId)) {
          _tmpDeliveryId = null;
        } else {
          _tmpDeliveryId = _cursor.getString(_cursorIndexOfDeliveryId);
        }
        String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        // The constructor takes order id first and delivery id second, the reverse of their column
        // order in the table. The remaining fields are assigned directly afterwards.
        final OrderCommodity _item = new OrderCommodity(_tmpOrderId,_tmpDeliveryId);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSubOrderId)) {
          _item.subOrderId = null;
        } else {
          _item.subOrderId = _cursor.getString(_cursorIndexOfSubOrderId);
        }
        if (_cursor.isNull(_cursorIndexOfCommodityName)) {
          _item.commodityName = null;
        } else {
          _item.commodityName = _cursor.getString(_cursorIndexOfCommodityName);
        }
        if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
          _item.commoditySku = null;
        } else {
          _item.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
        }
        _item.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
        _item.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
        _item.slotNo = _cursor.getInt(_cursorIndexOfSlotNo);
        _item.shipStatus = _cursor.getInt(_cursorIndexOfShipStatus);
        _item.refundStatus = _cursor.getInt(_cursorIndexOfRefundStatus);
        _item.faultCode = _cursor.getInt(_cursorIndexOfFaultCode);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfStartShipTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStartShipTime);
        }
        // Stored text is turned back into the time type by TimestampConverter. A NULL column
        // passes null to fromTimestamp.
        _item.startShipTime = TimestampConverter.fromTimestamp(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndShipTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfEndShipTime);
        }
        _item.endShipTime = TimestampConverter.fromTimestamp(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUploadTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUploadTime);
        }
        _item.uploadTime = TimestampConverter.fromTimestamp(_tmp_2);
        if (_cursor.isNull(_cursorIndexOfExtensionField)) {
          _item.extensionField = null;
        } else {
          _item.extensionField = _cursor.getString(_cursorIndexOfExtensionField);
        }
        result.add(_item);
      }
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws, so
      // neither is left open.
      _cursor.close();
      _statement.release();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return result;
  }

  /**
   * Returns the first row whose delivery_id matches, or null when none does. Any further matching
   * rows are ignored.
   */
  @Override
  public OrderCommodity getOrderCommodityByDeliveryId(final String deliveryId) {
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_11, this, this, deliveryId);
    final String _sql = "select * from order_commodity where delivery_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deliveryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deliveryId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final OrderCommodity result;
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeliveryId = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_id");
      final int _cursorIndexOfSubOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_order_id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfCommodityName = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_name");
      final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
      final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
      final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
      final int _cursorIndexOfSlotNo = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_no");
      final int _cursorIndexOfShipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ship_status");
      final int _cursorIndexOfRefundStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "refund_status");
      final int _cursorIndexOfFaultCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fault_code");
      final int _cursorIndexOfStartShipTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_ship_time");
      final int _cursorIndexOfEndShipTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_ship_time");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
      final int _cursorIndexOfExtensionField = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field");
      // moveToFirst is false for an empty result, which sends control to the null branch below.
      if(_cursor.moveToFirst()) {
        String _tmpDeliveryId;
        if (_cursor.isNull(_cursorIndexOfDeliveryId)) {
          _tmpDeliveryId = null;
        } else {
          _tmpDeliveryId = _cursor.getString(_cursorIndexOfDeliveryId);
        }
        String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        result = new OrderCommodity(_tmpOrderId,_tmpDeliveryId);
        result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSubOrderId)) {
          result.subOrderId = null;
        } else {
          result.subOrderId = _cursor.getString(_cursorIndexOfSubOrderId);
        }
        if (_cursor.isNull(_cursorIndexOfCommodityName)) {
          result.commodityName = null;
        } else {
          result.commodityName = _cursor.getString(_cursorIndexOfCommodityName);
        }
        if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
          result.commoditySku = null;
        } else {
          result.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
        }
        result.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
        result.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
        result.slotNo = _cursor.getInt(_cursorIndexOfSlotNo);
        result.shipStatus = _cursor.getInt(_cursorIndexOfShipStatus);
        result.refundStatus = _cursor.getInt(_cursorIndexOfRefundStatus);
        result.faultCode = _cursor.getInt(_cursorIndexOfFaultCode);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfStartShipTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStartShipTime);
        }
        result.startShipTime = TimestampConverter.fromTimestamp(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndShipTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfEndShipTime);
        }
        result.endShipTime = TimestampConverter.fromTimestamp(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUploadTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUploadTime);
        }
        result.uploadTime = TimestampConverter.fromTimestamp(_tmp_2);
        if (_cursor.isNull(_cursorIndexOfExtensionField)) {
          result.extensionField = null;
        } else {
          result.extensionField = _cursor.getString(_cursorIndexOfExtensionField);
        }
      } else {
        result = null;
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return result;
  }

  /**
   * Returns all rows with exactly the given ship status, as a list that is empty when none match.
   */
  @Override
  public List<OrderCommodity> getOrderCommodityListByShipStatus(final int shipStatus) {
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_12, this, this, Conversions.intObject(shipStatus));
    final String _sql = "select * from order_commodity where ship_status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, shipStatus);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final List<OrderCommodity> result;
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeliveryId = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_id");
      final int _cursorIndexOfSubOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_order_id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfCommodityName = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_name");
      final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
      final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
      final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
      final int _cursorIndexOfSlotNo = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_no");
      final int _cursorIndexOfShipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ship_status");
      final int _cursorIndexOfRefundStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "refund_status");
      final int _cursorIndexOfFaultCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fault_code");
      final int _cursorIndexOfStartShipTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_ship_time");
      final int _cursorIndexOfEndShipTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_ship_time");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
      final int _cursorIndexOfExtensionField = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field");
      result = new ArrayList<OrderCommodity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        String _tmpDeliveryId;
        if (_cursor.isNull(_cursorIndexOfDeliveryId)) {
          _tmpDeliveryId = null;
        } else {
          _tmpDeliveryId = _cursor.getString(_cursorIndexOfDeliveryId);
        }
        String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final OrderCommodity _item = new OrderCommodity(_tmpOrderId,_tmpDeliveryId);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSubOrderId)) {
          _item.subOrderId = null;
        } else {
          _item.subOrderId = _cursor.getString(_cursorIndexOfSubOrderId);
        }
        if (_cursor.isNull(_cursorIndexOfCommodityName)) {
          _item.commodityName = null;
        } else {
          _item.commodityName = _cursor.getString(_cursorIndexOfCommodityName);
        }
        if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
          _item.commoditySku = null;
        } else {
          _item.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
        }
        _item.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
        _item.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
        _item.slotNo = _cursor.getInt(_cursorIndexOfSlotNo);
        _item.shipStatus = _cursor.getInt(_cursorIndexOfShipStatus);
        _item.refundStatus = _cursor.getInt(_cursorIndexOfRefundStatus);
        _item.faultCode = _cursor.getInt(_cursorIndexOfFaultCode);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfStartShipTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStartShipTime);
        }
        _item.startShipTime = TimestampConverter.fromTimestamp(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndShipTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfEndShipTime);
        }
        _item.endShipTime = TimestampConverter.fromTimestamp(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUploadTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUploadTime);
        }
        _item.uploadTime = TimestampConverter.fromTimestamp(_tmp_2);
        if (_cursor.isNull(_cursorIndexOfExtensionField)) {
          _item.extensionField = null;
        } else {
          _item.extensionField = _cursor.getString(_cursorIndexOfExtensionField);
        }
        result.add(_item);
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return result;
  }

  @Override
  public List<OrderCommodity> getOrderCommodityListNotEqualsShipStatus(final int shipStatus) {
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_13, this, this, Conversions.intObject(shipStatus));
    // The <> operator keeps rows whose status differs from the argument. For example, with rows of
    // status 0, 1 and 2 and an argument of 1, the rows with 0 and 2 come back.
    final String _sql = "select * from order_commodity where ship_status <> ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, shipStatus);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final List<OrderCommodity> result;
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeliveryId = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_id");
      final int _cursorIndexOfSubOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_order_id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfCommodityName = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_name");
      final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
      final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
      final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
      final int _cursorIndexOfSlotNo = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_no");
      final int _cursorIndexOfShipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ship_status");
      final int _cursorIndexOfRefundStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "refund_status");
      final int _cursorIndexOfFaultCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fault_code");
      final int _cursorIndexOfStartShipTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_ship_time");
      final int _cursorIndexOfEndShipTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_ship_time");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
      final int _cursorIndexOfExtensionField = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field");
      result = new ArrayList<OrderCommodity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        String _tmpDeliveryId;
        if (_cursor.isNull(_cursorIndexOfDeliveryId)) {
          _tmpDeliveryId = null;
        } else {
          _tmpDeliveryId = _cursor.getString(_cursorIndexOfDeliveryId);
        }
        String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final OrderCommodity _item = new OrderCommodity(_tmpOrderId,_tmpDeliveryId);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSubOrderId)) {
          _item.subOrderId = null;
        } else {
          _item.subOrderId = _cursor.getString(_cursorIndexOfSubOrderId);
        }
        if (_cursor.isNull(_cursorIndexOfCommodityName)) {
          _item.commodityName = null;
        } else {
          _item.commodityName = _cursor.getString(_cursorIndexOfCommodityName);
        }
        if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
          _item.commoditySku = null;
        } else {
          _item.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
        }
        _item.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
        _item.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
        _item.slotNo = _cursor.getInt(_cursorIndexOfSlotNo);
        _item.shipStatus = _cursor.getInt(_cursorIndexOfShipStatus);
        _item.refundStatus = _cursor.getInt(_cursorIndexOfRefundStatus);
        _item.faultCode = _cursor.getInt(_cursorIndexOfFaultCode);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfStartShipTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStartShipTime);
        }
        _item.startShipTime = TimestampConverter.fromTimestamp(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndShipTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfEndShipTime);
        }
        _item.endShipTime = TimestampConverter.fromTimestamp(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUploadTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUploadTime);
        }
        _item.uploadTime = TimestampConverter.fromTimestamp(_tmp_2);
        if (_cursor.isNull(_cursorIndexOfExtensionField)) {
          _item.extensionField = null;
        } else {
          _item.extensionField = _cursor.getString(_cursorIndexOfExtensionField);
        }
        result.add(_item);
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return result;
  }

  /**
   * Returns the first row matching both the SKU and the ship status, or null. A null sku binds
   * NULL, which = never matches, so that case always returns null.
   */
  @Override
  public OrderCommodity getByCommoditySkuAndShipStatus(final String sku, final int shipStatus) {
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_14, this, this, sku, Conversions.intObject(shipStatus));
    final String _sql = "select * from order_commodity where commodity_sku = ? and ship_status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The SKU is bound to placeholder 1 and the status to placeholder 2, following their order in
    // the WHERE clause.
    if (sku == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sku);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, shipStatus);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final OrderCommodity result;
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeliveryId = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_id");
      final int _cursorIndexOfSubOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_order_id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfCommodityName = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_name");
      final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
      final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
      final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
      final int _cursorIndexOfSlotNo = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_no");
      final int _cursorIndexOfShipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ship_status");
      final int _cursorIndexOfRefundStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "refund_status");
      final int _cursorIndexOfFaultCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fault_code");
      final int _cursorIndexOfStartShipTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_ship_time");
      final int _cursorIndexOfEndShipTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_ship_time");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
      final int _cursorIndexOfExtensionField = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field");
      if(_cursor.moveToFirst()) {
        String _tmpDeliveryId;
        if (_cursor.isNull(_cursorIndexOfDeliveryId)) {
          _tmpDeliveryId = null;
        } else {
          _tmpDeliveryId = _cursor.getString(_cursorIndexOfDeliveryId);
        }
        String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        result = new OrderCommodity(_tmpOrderId,_tmpDeliveryId);
        result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSubOrderId)) {
          result.subOrderId = null;
        } else {
          result.subOrderId = _cursor.getString(_cursorIndexOfSubOrderId);
        }
        if (_cursor.isNull(_cursorIndexOfCommodityName)) {
          result.commodityName = null;
        } else {
          result.commodityName = _cursor.getString(_cursorIndexOfCommodityName);
        }
        if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
          result.commoditySku = null;
        } else {
          result.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
        }
        result.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
        result.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
        result.slotNo = _cursor.getInt(_cursorIndexOfSlotNo);
        result.shipStatus = _cursor.getInt(_cursorIndexOfShipStatus);
        result.refundStatus = _cursor.getInt(_cursorIndexOfRefundStatus);
        result.faultCode = _cursor.getInt(_cursorIndexOfFaultCode);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfStartShipTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStartShipTime);
        }
        result.startShipTime = TimestampConverter.fromTimestamp(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndShipTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfEndShipTime);
        }
        result.endShipTime = TimestampConverter.fromTimestamp(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUploadTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUploadTime);
        }
        result.uploadTime = TimestampConverter.fromTimestamp(_tmp_2);
        if (_cursor.isNull(_cursorIndexOfExtensionField)) {
          result.extensionField = null;
        } else {
          result.extensionField = _cursor.getString(_cursorIndexOfExtensionField);
        }
      } else {
        result = null;
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return result;
  }

  /**
   * Returns the first row for a slot number in the given ship status, or null. The slotId
   * parameter is compared against the slot_no column.
   */
  @Override
  public OrderCommodity getBySlotIdAndShipStatus(final int slotId, final int shipStatus) {
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_15, this, this, Conversions.intObject(slotId),
        Conversions.intObject(shipStatus));
    // Two placeholders bound in order: slot number first, then ship status.
    final String _sql = "select * from order_commodity where slot_no = ? and ship_status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, slotId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, shipStatus);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final OrderCommodity result;
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeliveryId = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_id");
      final int _cursorIndexOfSubOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_order_id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfCommodityName = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_name");
      final int _cursorIndexOfCommoditySku = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_sku");
      final int _cursorIndexOfDoorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "door_no");
      final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_no");
      final int _cursorIndexOfSlotNo = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_no");
      final int _cursorIndexOfShipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ship_status");
      final int _cursorIndexOfRefundStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "refund_status");
      final int _cursorIndexOfFaultCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fault_code");
      final int _cursorIndexOfStartShipTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_ship_time");
      final int _cursorIndexOfEndShipTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_ship_time");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
      final int _cursorIndexOfExtensionField = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field");
      if(_cursor.moveToFirst()) {
        String _tmpDeliveryId;
        if (_cursor.isNull(_cursorIndexOfDeliveryId)) {
          _tmpDeliveryId = null;
        } else {
          _tmpDeliveryId = _cursor.getString(_cursorIndexOfDeliveryId);
        }
        String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        result = new OrderCommodity(_tmpOrderId,_tmpDeliveryId);
        result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSubOrderId)) {
          result.subOrderId = null;
        } else {
          result.subOrderId = _cursor.getString(_cursorIndexOfSubOrderId);
        }
        if (_cursor.isNull(_cursorIndexOfCommodityName)) {
          result.commodityName = null;
        } else {
          result.commodityName = _cursor.getString(_cursorIndexOfCommodityName);
        }
        if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
          result.commoditySku = null;
        } else {
          result.commoditySku = _cursor.getString(_cursorIndexOfCommoditySku);
        }
        result.doorNo = _cursor.getInt(_cursorIndexOfDoorNo);
        result.floorNo = _cursor.getInt(_cursorIndexOfFloorNo);
        result.slotNo = _cursor.getInt(_cursorIndexOfSlotNo);
        result.shipStatus = _cursor.getInt(_cursorIndexOfShipStatus);
        result.refundStatus = _cursor.getInt(_cursorIndexOfRefundStatus);
        result.faultCode = _cursor.getInt(_cursorIndexOfFaultCode);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfStartShipTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStartShipTime);
        }
        result.startShipTime = TimestampConverter.fromTimestamp(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndShipTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfEndShipTime);
        }
        result.endShipTime = TimestampConverter.fromTimestamp(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUploadTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUploadTime);
        }
        result.uploadTime = TimestampConverter.fromTimestamp(_tmp_2);
        if (_cursor.isNull(_cursorIndexOfExtensionField)) {
          result.extensionField = null;
        } else {
          result.extensionField = _cursor.getString(_cursorIndexOfExtensionField);
        }
      } else {
        result = null;
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return result;
  }

  /**
   * Counts rows with the given status in SQL instead of loading them, returning 0 when none match.
   */
  @Override
  public int getCountByShipStatus(final int shipStatus) {
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_16, this, this, Conversions.intObject(shipStatus));
    final String _sql = "select count(*) from order_commodity where ship_status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, shipStatus);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final int result;
    try {
      // count(*) without GROUP BY always yields exactly one row, so the else branch only covers an
      // empty cursor.
      if(_cursor.moveToFirst()) {
        result = _cursor.getInt(0);
      } else {
        result = 0;
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return result;
  }

  /**
   * Runs the caller's query and returns the integer in the first column of the first result row,
   * or 0 if there are no rows. What that integer means depends entirely on the SQL the caller
   * supplies. No transaction is opened here.
   */
  @Override
  public int doDeleteAll(final SupportSQLiteQuery query) {
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_17, this, this, query);
    __db.assertNotSuspendingTransaction();
    // The query object belongs to the caller, so only the cursor is closed in the finally block,
    // not the query.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    final int result;
    try {
      if(_cursor.moveToFirst()) {
        result = _cursor.getInt(0);
      } else {
        result = 0;
      }
    } finally {
      _cursor.close();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return result;
  }

  /**
   * Maps every row of the caller's query into entities through the cursor converter that checks
   * each column's presence. The query may therefore select only some of the columns.
   */
  @Override
  public List<OrderCommodity> doGetAll(final SupportSQLiteQuery query) {
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_18, this, this, query);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    final List<OrderCommodity> result;
    try {
      result = new ArrayList<OrderCommodity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderCommodity _item;
        // Uses the converter that tolerates missing columns, rather than the fixed index lookups
        // of the typed queries.
        _item = __entityCursorConverter_comYsDbEntityOrderCommodity(_cursor);
        result.add(_item);
      }
    } finally {
      _cursor.close();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return result;
  }

  /**
   * Returns the entity for the first row of the raw query, or null for an empty result. Extra rows
   * are ignored.
   */
  @Override
  public OrderCommodity getEntityBySql(final SimpleSQLiteQuery rawQuery) {
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_19, this, this, rawQuery);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, rawQuery, false, null);
    final OrderCommodity result;
    try {
      if(_cursor.moveToFirst()) {
        // Only the first row is mapped. The converter reads the current row and does not move the
        // cursor.
        result = __entityCursorConverter_comYsDbEntityOrderCommodity(_cursor);
      } else {
        result = null;
      }
    } finally {
      _cursor.close();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return result;
  }

  /**
   * Same row mapping as doGetAll, for any SupportSQLiteQuery. An empty result gives an empty list.
   */
  @Override
  public List<OrderCommodity> getListBySql(final SupportSQLiteQuery rawQuery) {
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_20, this, this, rawQuery);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, rawQuery, false, null);
    final List<OrderCommodity> result;
    try {
      result = new ArrayList<OrderCommodity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderCommodity _item;
        _item = __entityCursorConverter_comYsDbEntityOrderCommodity(_cursor);
        result.add(_item);
      }
    } finally {
      _cursor.close();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return result;
  }

  /**
   * Static and without an instance, so the join point is built with null for both this and target.
   * Returns an immutable empty list.
   */
  public static List<Class<?>> getRequiredConverters() {
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_21, null, null);
    final List<Class<?>> result = Collections.<Class<?>>emptyList();
    LogPoint.aspectOf().afterOp(joinPoint);
    return result;
  }

  /**
   * Builds an entity from the cursor's current row without moving the cursor, so callers must
   * position it first. Columns missing from the result are skipped, leaving that field as the
   * OrderCommodity constructor set it.
   */
  private OrderCommodity __entityCursorConverter_comYsDbEntityOrderCommodity(final Cursor cursor) {
    final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_22, this, this, cursor);
    final OrderCommodity entity;
    // getColumnIndex returns -1 for a column the query did not select, unlike
    // getColumnIndexOrThrow, so partial projections are accepted.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfDeliveryId = cursor.getColumnIndex("delivery_id");
    final int _cursorIndexOfSubOrderId = cursor.getColumnIndex("sub_order_id");
    final int _cursorIndexOfOrderId = cursor.getColumnIndex("order_id");
    final int _cursorIndexOfCommodityName = cursor.getColumnIndex("commodity_name");
    final int _cursorIndexOfCommoditySku = cursor.getColumnIndex("commodity_sku");
    final int _cursorIndexOfDoorNo = cursor.getColumnIndex("door_no");
    final int _cursorIndexOfFloorNo = cursor.getColumnIndex("floor_no");
    final int _cursorIndexOfSlotNo = cursor.getColumnIndex("slot_no");
    final int _cursorIndexOfShipStatus = cursor.getColumnIndex("ship_status");
    final int _cursorIndexOfRefundStatus = cursor.getColumnIndex("refund_status");
    final int _cursorIndexOfFaultCode = cursor.getColumnIndex("fault_code");
    final int _cursorIndexOfStartShipTime = cursor.getColumnIndex("start_ship_time");
    final int _cursorIndexOfEndShipTime = cursor.getColumnIndex("end_ship_time");
    final int _cursorIndexOfUploadTime = cursor.getColumnIndex("upload_time");
    final int _cursorIndexOfExtensionField = cursor.getColumnIndex("extension_field");
    String _tmpDeliveryId;
    // A missing delivery_id column and a NULL value both pass null to the constructor.
    if (_cursorIndexOfDeliveryId==-1) {
      _tmpDeliveryId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDeliveryId)) {
        _tmpDeliveryId = null;
      } else {
        _tmpDeliveryId = cursor.getString(_cursorIndexOfDeliveryId);
      }
    }
    String _tmpOrderId;
    if (_cursorIndexOfOrderId==-1) {
      _tmpOrderId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfOrderId)) {
        _tmpOrderId = null;
      } else {
        _tmpOrderId = cursor.getString(_cursorIndexOfOrderId);
      }
    }
    // For example, a query selecting only id and slot_no yields an entity built with null order
    // and delivery ids. Its id and slotNo are set and every other field keeps its constructor
    // default.
    entity = new OrderCommodity(_tmpOrderId,_tmpDeliveryId);
    if (_cursorIndexOfId!=-1) {
      entity.id = cursor.getInt(_cursorIndexOfId);
    }
    if (_cursorIndexOfSubOrderId!=-1) {
      if (cursor.isNull(_cursorIndexOfSubOrderId)) {
        entity.subOrderId = null;
      } else {
        entity.subOrderId = cursor.getString(_cursorIndexOfSubOrderId);
      }
    }
    if (_cursorIndexOfCommodityName!=-1) {
      if (cursor.isNull(_cursorIndexOfCommodityName)) {
        entity.commodityName = null;
      } else {
        entity.commodityName = cursor.getString(_cursorIndexOfCommodityName);
      }
    }
    if (_cursorIndexOfCommoditySku!=-1) {
      if (cursor.isNull(_cursorIndexOfCommoditySku)) {
        entity.commoditySku = null;
      } else {
        entity.commoditySku = cursor.getString(_cursorIndexOfCommoditySku);
      }
    }
    if (_cursorIndexOfDoorNo!=-1) {
      entity.doorNo = cursor.getInt(_cursorIndexOfDoorNo);
    }
    if (_cursorIndexOfFloorNo!=-1) {
      entity.floorNo = cursor.getInt(_cursorIndexOfFloorNo);
    }
    if (_cursorIndexOfSlotNo!=-1) {
      entity.slotNo = cursor.getInt(_cursorIndexOfSlotNo);
    }
    if (_cursorIndexOfShipStatus!=-1) {
      entity.shipStatus = cursor.getInt(_cursorIndexOfShipStatus);
    }
    if (_cursorIndexOfRefundStatus!=-1) {
      entity.refundStatus = cursor.getInt(_cursorIndexOfRefundStatus);
    }
    if (_cursorIndexOfFaultCode!=-1) {
      entity.faultCode = cursor.getInt(_cursorIndexOfFaultCode);
    }
    // Time columns go through TimestampConverter only when present. A present but NULL column
    // passes null to fromTimestamp.
    if (_cursorIndexOfStartShipTime!=-1) {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfStartShipTime)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfStartShipTime);
      }
      entity.startShipTime = TimestampConverter.fromTimestamp(_tmp);
    }
    if (_cursorIndexOfEndShipTime!=-1) {
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfEndShipTime)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfEndShipTime);
      }
      entity.endShipTime = TimestampConverter.fromTimestamp(_tmp_1);
    }
    if (_cursorIndexOfUploadTime!=-1) {
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfUploadTime)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfUploadTime);
      }
      entity.uploadTime = TimestampConverter.fromTimestamp(_tmp_2);
    }
    if (_cursorIndexOfExtensionField!=-1) {
      if (cursor.isNull(_cursorIndexOfExtensionField)) {
        entity.extensionField = null;
      } else {
        entity.extensionField = cursor.getString(_cursorIndexOfExtensionField);
      }
    }
    // This private helper is itself reported to LogPoint. Each mapped row therefore produces its
    // own join point, in addition to the one for the calling query.
    LogPoint.aspectOf().afterOp(joinPoint);
    return entity;
  }

  // Static join point descriptors handed to the LogPoint aspect.
  private static  void ajc$preClinit() {
    // The Factory records the source file name and the class that every descriptor below refers
    // to.
    Factory factory = new Factory("OrderCommodityDao_Impl.java", OrderCommodityDao_Impl.class);
    // Each descriptor records the join point kind plus one method's modifiers, name, declaring
    // type, parameter types, parameter names, exception list and return type. LogPoint can read
    // these from the join point's signature.
    ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "insert", "com.ys.db.dao.OrderCommodityDao_Impl", "com.ys.db.entity.OrderCommodity", "orderCommodity", "", "long"),278);
    // Array types are written in their runtime class-name form, such as [J for long[] and [L...;
    // for an object array.
    ajc$tjp_1 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("81", "insert", "com.ys.db.dao.OrderCommodityDao_Impl", "[Lcom.ys.db.entity.OrderCommodity;", "list", "", "[J"),291);
    ajc$tjp_2 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "insert", "com.ys.db.dao.OrderCommodityDao_Impl", "java.util.List", "list", "", "java.util.List"),304);
    ajc$tjp_3 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "delete", "com.ys.db.dao.OrderCommodityDao_Impl", "com.ys.db.entity.OrderCommodity", "t", "", "int"),317);
    ajc$tjp_4 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "deleteList", "com.ys.db.dao.OrderCommodityDao_Impl", "java.util.List", "list", "", "int"),331);
    ajc$tjp_5 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "update", "com.ys.db.dao.OrderCommodityDao_Impl", "com.ys.db.entity.OrderCommodity", "t", "", "int"),345);
    ajc$tjp_6 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "updateList", "com.ys.db.dao.OrderCommodityDao_Impl", "java.util.List", "list", "", "int"),359);
    ajc$tjp_7 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "updateOrderCommodityShipStatus", "com.ys.db.dao.OrderCommodityDao_Impl", "java.lang.String:int", "deliveryId:shipStatus", "", "int"),373);
    ajc$tjp_8 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "updateOrderCommodityShipStatusAndFaultCode", "com.ys.db.dao.OrderCommodityDao_Impl", "java.lang.String:int:int", "deliveryId:shipStatus:faultCode", "", "int"),397);
    ajc$tjp_9 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "deleteOrderCommodityOrderId", "com.ys.db.dao.OrderCommodityDao_Impl", "java.lang.String", "orderId", "", "int"),422);
    ajc$tjp_10 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "getOrderCommodityListByOrderId", "com.ys.db.dao.OrderCommodityDao_Impl", "java.lang.String", "orderId", "", "java.util.List"),443);
    ajc$tjp_11 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "getOrderCommodityByDeliveryId", "com.ys.db.dao.OrderCommodityDao_Impl", "java.lang.String", "deliveryId", "", "com.ys.db.entity.OrderCommodity"),545);
    ajc$tjp_12 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "getOrderCommodityListByShipStatus", "com.ys.db.dao.OrderCommodityDao_Impl", "int", "shipStatus", "", "java.util.List"),647);
    ajc$tjp_13 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "getOrderCommodityListNotEqualsShipStatus", "com.ys.db.dao.OrderCommodityDao_Impl", "int", "shipStatus", "", "java.util.List"),745);
    ajc$tjp_14 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "getByCommoditySkuAndShipStatus", "com.ys.db.dao.OrderCommodityDao_Impl", "java.lang.String:int", "sku:shipStatus", "", "com.ys.db.entity.OrderCommodity"),843);
    ajc$tjp_15 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "getBySlotIdAndShipStatus", "com.ys.db.dao.OrderCommodityDao_Impl", "int:int", "slotId:shipStatus", "", "com.ys.db.entity.OrderCommodity"),947);
    ajc$tjp_16 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "getCountByShipStatus", "com.ys.db.dao.OrderCommodityDao_Impl", "int", "shipStatus", "", "int"),1047);
    ajc$tjp_17 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "doDeleteAll", "com.ys.db.dao.OrderCommodityDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "int"),1069);
    ajc$tjp_18 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "doGetAll", "com.ys.db.dao.OrderCommodityDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "java.util.List"),1087);
    ajc$tjp_19 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "getEntityBySql", "com.ys.db.dao.OrderCommodityDao_Impl", "androidx.sqlite.db.SimpleSQLiteQuery", "rawQuery", "", "com.ys.db.entity.OrderCommodity"),1105);
    ajc$tjp_20 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "getListBySql", "com.ys.db.dao.OrderCommodityDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "java.util.List"),1123);
    ajc$tjp_21 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("9", "getRequiredConverters", "com.ys.db.dao.OrderCommodityDao_Impl", "", "", "", "java.util.List"),1140);
    ajc$tjp_22 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("2", "__entityCursorConverter_comYsDbEntityOrderCommodity", "com.ys.db.dao.OrderCommodityDao_Impl", "android.database.Cursor", "cursor", "", "com.ys.db.entity.OrderCommodity"),1145);
  }

  /**
   * Returns what OrderCommodityDao$_CC.$default$getTableName yields for this instance. This is the
   * one method that builds no join point and never reaches LogPoint.
   */
  @Override
  public String getTableName() {
    return OrderCommodityDao$_CC.$default$getTableName(this);
  }
}
