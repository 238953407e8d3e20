package com.ys.db.dao;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ys.db.aop.LogPoint;
import com.ys.db.converters.TimestampConverter;
import com.ys.db.entity.Slot;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * This is the Room access object for the `slot` table. Every public operation runs in its own
 * transaction and reports to LogPoint after it succeeds, using the join point built from that
 * operation's static part.
 */
public final class SlotDao_Impl implements SlotDao {
    /**
     * Each operation passes its own static part to Factory.makeJP. Reusing one between methods
     * would make their log entries indistinguishable.
     */
    private static JoinPoint.StaticPart insertSlotJp;
    private static JoinPoint.StaticPart insertSlotListJp;
    private static JoinPoint.StaticPart insertSlotArrayJp;
    private static JoinPoint.StaticPart deleteSlotJp;
    private static JoinPoint.StaticPart deleteSlotListJp;
    private static JoinPoint.StaticPart updateSlotJp;
    private static JoinPoint.StaticPart updateSlotListJp;
    private static JoinPoint.StaticPart updateSlotCommodityJp;
    private static JoinPoint.StaticPart updateSlotStatusJp;
    private static JoinPoint.StaticPart updateSlotSyncStatusJp;
    private static JoinPoint.StaticPart deleteSlotBySlotIdJp;
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Slot> __insertionAdapterOfSlot;
    private final EntityDeletionOrUpdateAdapter<Slot> __deletionAdapterOfSlot;
    private final EntityDeletionOrUpdateAdapter<Slot> __updateAdapterOfSlot;
    private final EntityDeletionOrUpdateAdapter<Slot> __updateAdapterOfSlot_1;
    private final SharedSQLiteStatement __preparedStmtOfUpdateSlotCommodity;
    private final SharedSQLiteStatement __preparedStmtOfUpdateSlotStatus;
    private final SharedSQLiteStatement __preparedStmtOfUpdateSlotSyncStatus;
    private final SharedSQLiteStatement __preparedStmtOfDeleteSlotBySlotId;

    /**
     * All statements are set up once per database here. Each operation acquires them and binds
     * fresh values on every call.
     */
    public SlotDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSlot = new EntityInsertionAdapter<Slot>(__db) {
            @Override
            public String createQuery() {
                // An id of 0 is sent as NULL through nullif, so the database picks a new id. Any
                // other id is kept as given. OR REPLACE then deletes whichever existing row
                // clashes on the primary key or another unique column and inserts this one in its
                // place.
                return "INSERT OR REPLACE INTO `slot` (`id`,`commodity_sku`,`slot_id`,`type`,`address_type`,`discount_type`,`association_id`,`spec`,`status`,`lock_count`,`sync_status`,`modify_time`,`cabinet`,`door_no`,`floor_no`,`capacity`,`detector_type`,`detector_status`,`heat_time`,`err_code`,`alias`,`qr_url`,`advert_url`,`keys`,`flag`,`stock`,`commodity_price`,`extension_field_one`,`extension_field_two`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Slot value) {
                // Bind positions must follow the column list in the INSERT above, 1 through 29.
                // Adding or moving a column means changing both together.
                stmt.bindLong(1, value.id);
                if (value.commoditySku == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.commoditySku);
                }
                stmt.bindLong(3, value.slotId);
                stmt.bindLong(4, value.type);
                stmt.bindLong(5, value.addressType);
                stmt.bindLong(6, value.discountType);
                stmt.bindLong(7, value.associationId);
                if (value.spec == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.spec);
                }
                stmt.bindLong(9, value.status);
                stmt.bindLong(10, value.lockCount);
                stmt.bindLong(11, value.syncStatus);
                // modify_time is stored as the string TimestampConverter produces. A null result
                // is stored as NULL rather than as an empty value.
                final String _tmp = TimestampConverter.dateToTimestamp(value.modifyTime);
                if (_tmp == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp);
                }
                stmt.bindLong(13, value.cabinet);
                stmt.bindLong(14, value.doorNo);
                stmt.bindLong(15, value.floorNo);
                stmt.bindLong(16, value.capacity);
                stmt.bindLong(17, value.detectorType);
                stmt.bindLong(18, value.detectorStatus);
                stmt.bindLong(19, value.heatTime);
                if (value.errcode == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.errcode);
                }
                if (value.alias == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.alias);
                }
                if (value.qrUrl == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.qrUrl);
                }
                if (value.advertUrl == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.advertUrl);
                }
                if (value.keys == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.keys);
                }
                if (value.flag == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.flag);
                }
                stmt.bindLong(26, value.stock);
                if (value.commodityPrice == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.commodityPrice);
                }
                if (value.extensionFieldOne == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.extensionFieldOne);
                }
                if (value.extensionFieldTwo == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.extensionFieldTwo);
                }
            }
        };
        this.__deletionAdapterOfSlot = new EntityDeletionOrUpdateAdapter<Slot>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `slot` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Slot value) {
                // Deletion matches only on id. All other fields of the slot are ignored.
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfSlot = new EntityDeletionOrUpdateAdapter<Slot>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE here means that if the new values collide with a unique column of
                // another row, that other row is deleted so this update can go through.
                return "UPDATE OR REPLACE `slot` SET `id` = ?,`commodity_sku` = ?,`slot_id` = ?,`type` = ?,`address_type` = ?,`discount_type` = ?,`association_id` = ?,`spec` = ?,`status` = ?,`lock_count` = ?,`sync_status` = ?,`modify_time` = ?,`cabinet` = ?,`door_no` = ?,`floor_no` = ?,`capacity` = ?,`detector_type` = ?,`detector_status` = ?,`heat_time` = ?,`err_code` = ?,`alias` = ?,`qr_url` = ?,`advert_url` = ?,`keys` = ?,`flag` = ?,`stock` = ?,`commodity_price` = ?,`extension_field_one` = ?,`extension_field_two` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Slot value) {
                // These positions mirror the SET list, 1 through 29. They must stay in step with
                // the query text.
                stmt.bindLong(1, value.id);
                if (value.commoditySku == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.commoditySku);
                }
                stmt.bindLong(3, value.slotId);
                stmt.bindLong(4, value.type);
                stmt.bindLong(5, value.addressType);
                stmt.bindLong(6, value.discountType);
                stmt.bindLong(7, value.associationId);
                if (value.spec == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.spec);
                }
                stmt.bindLong(9, value.status);
                stmt.bindLong(10, value.lockCount);
                stmt.bindLong(11, value.syncStatus);
                final String _tmp = TimestampConverter.dateToTimestamp(value.modifyTime);
                if (_tmp == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp);
                }
                stmt.bindLong(13, value.cabinet);
                stmt.bindLong(14, value.doorNo);
                stmt.bindLong(15, value.floorNo);
                stmt.bindLong(16, value.capacity);
                stmt.bindLong(17, value.detectorType);
                stmt.bindLong(18, value.detectorStatus);
                stmt.bindLong(19, value.heatTime);
                if (value.errcode == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.errcode);
                }
                if (value.alias == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.alias);
                }
                if (value.qrUrl == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.qrUrl);
                }
                if (value.advertUrl == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.advertUrl);
                }
                if (value.keys == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.keys);
                }
                if (value.flag == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.flag);
                }
                stmt.bindLong(26, value.stock);
                if (value.commodityPrice == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.commodityPrice);
                }
                if (value.extensionFieldOne == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.extensionFieldOne);
                }
                if (value.extensionFieldTwo == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.extensionFieldTwo);
                }
                // Parameter 30 feeds the WHERE clause. The row is found by its current id, and
                // parameter 1 writes the same id back. If no row has this id, nothing changes and
                // 0 is returned.
                stmt.bindLong(30, value.id);
            }
        };
        this.__updateAdapterOfSlot_1 = new EntityDeletionOrUpdateAdapter<Slot>(__db) {
            @Override
            public String createQuery() {
                // This adapter is the same as the one above except for OR ABORT. A unique-key
                // clash fails the statement instead of deleting the other row. It is used only by
                // updateList.
                return "UPDATE OR ABORT `slot` SET `id` = ?,`commodity_sku` = ?,`slot_id` = ?,`type` = ?,`address_type` = ?,`discount_type` = ?,`association_id` = ?,`spec` = ?,`status` = ?,`lock_count` = ?,`sync_status` = ?,`modify_time` = ?,`cabinet` = ?,`door_no` = ?,`floor_no` = ?,`capacity` = ?,`detector_type` = ?,`detector_status` = ?,`heat_time` = ?,`err_code` = ?,`alias` = ?,`qr_url` = ?,`advert_url` = ?,`keys` = ?,`flag` = ?,`stock` = ?,`commodity_price` = ?,`extension_field_one` = ?,`extension_field_two` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Slot value) {
                stmt.bindLong(1, value.id);
                if (value.commoditySku == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.commoditySku);
                }
                stmt.bindLong(3, value.slotId);
                stmt.bindLong(4, value.type);
                stmt.bindLong(5, value.addressType);
                stmt.bindLong(6, value.discountType);
                stmt.bindLong(7, value.associationId);
                if (value.spec == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.spec);
                }
                stmt.bindLong(9, value.status);
                stmt.bindLong(10, value.lockCount);
                stmt.bindLong(11, value.syncStatus);
                final String _tmp = TimestampConverter.dateToTimestamp(value.modifyTime);
                if (_tmp == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp);
                }
                stmt.bindLong(13, value.cabinet);
                stmt.bindLong(14, value.doorNo);
                stmt.bindLong(15, value.floorNo);
                stmt.bindLong(16, value.capacity);
                stmt.bindLong(17, value.detectorType);
                stmt.bindLong(18, value.detectorStatus);
                stmt.bindLong(19, value.heatTime);
                if (value.errcode == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.errcode);
                }
                if (value.alias == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.alias);
                }
                if (value.qrUrl == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.qrUrl);
                }
                if (value.advertUrl == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.advertUrl);
                }
                if (value.keys == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.keys);
                }
                if (value.flag == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.flag);
                }
                stmt.bindLong(26, value.stock);
                if (value.commodityPrice == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.commodityPrice);
                }
                if (value.extensionFieldOne == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.extensionFieldOne);
                }
                if (value.extensionFieldTwo == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.extensionFieldTwo);
                }
                stmt.bindLong(30, value.id);
            }
        };
        this.__preparedStmtOfUpdateSlotCommodity = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This statement matches on slot_id, not on the primary key id. It can change
                // several rows or none, and the count it returns says which.
                final String _query = "update slot set commodity_sku = ? where slot_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSlotStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update slot set status = ? where slot_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSlotSyncStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update slot set status = ? where slot_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteSlotBySlotId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from slot where slot_id = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(final Slot slot) {
        // The join point is built before any database work. afterOp only runs after the
        // transaction has ended without an exception, so a failed insert is never reported to
        // LogPoint.
        final JoinPoint _aop = Factory.makeJP(insertSlotJp, this, this, slot);
        long _result;
        // This fails at once if called from inside a coroutine-based Room transaction. That
        // blocking call would otherwise wait on a connection the suspended transaction already
        // holds.
        __db.assertNotSuspendingTransaction();;
        // endTransaction without a prior setTransactionSuccessful rolls the work back. Any
        // exception from the adapter therefore leaves the table untouched. When an outer
        // transaction is open, this one nests inside it and commits only with it.
        __db.beginTransaction();
        try {
            // insertAndReturnId gives the id of the row written. When the id was 0, this is the
            // newly assigned id.
            _result = __insertionAdapterOfSlot.insertAndReturnId(slot);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(_aop);
        return _result;
    }

    @Override
    public List<Long> insert(final List<Slot> slots) {
        final JoinPoint _aop = Factory.makeJP(insertSlotListJp, this, this, slots);
        List<Long> _result;
        __db.assertNotSuspendingTransaction();;
        __db.beginTransaction();
        try {
            // The ids come back in the same order as the input list. An empty list gives an empty
            // result. Every row is in one transaction, so a failure on any row undoes the earlier
            // ones.
            _result = __insertionAdapterOfSlot.insertAndReturnIdsList(slots);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(_aop);
        return _result;
    }

    @Override
    public long[] insert(final Slot... slotArray) {
        // the array is passed as one argument, not spread into the join point's arguments
        final JoinPoint _aop = Factory.makeJP(insertSlotArrayJp, (Object) this, (Object) this, (Object) slotArray);
        long[] _result;
        __db.assertNotSuspendingTransaction();;
        __db.beginTransaction();
        try {
            // The result array has one id per element, in argument order.
            _result = __insertionAdapterOfSlot.insertAndReturnIdsArray(slotArray);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(_aop);
        return _result;
    }

    @Override
    public int delete(final Slot slot) {
        final JoinPoint _aop = Factory.makeJP(deleteSlotJp, this, this, slot);
        int _result;
        __db.assertNotSuspendingTransaction();;
        __db.beginTransaction();
        try {
            // handle returns the number of rows deleted: 0 when no row has this id, otherwise 1.
            // Only the id is read from the slot.
            _result = (__deletionAdapterOfSlot.handle(slot) + 0);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(_aop);
        return _result;
    }

    @Override
    public int deleteList(final List<Slot> slots) {
        final JoinPoint _aop = Factory.makeJP(deleteSlotListJp, this, this, slots);
        int _result;
        __db.assertNotSuspendingTransaction();;
        __db.beginTransaction();
        try {
            // The result is the sum of rows deleted across all slots. For example, 3 slots with
            // one missing id give 2. Each slot is matched by id alone.
            _result = (__deletionAdapterOfSlot.handleMultiple(slots) + 0);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(_aop);
        return _result;
    }

    @Override
    public int update(final Slot slot) {
        final JoinPoint _aop = Factory.makeJP(updateSlotJp, this, this, slot);
        int _result;
        __db.assertNotSuspendingTransaction();;
        __db.beginTransaction();
        try {
            // A single update uses the OR REPLACE adapter, while updateList uses the OR ABORT one.
            // A conflict that silently removes a row here throws an error in the list form.
            _result = (__updateAdapterOfSlot.handle(slot) + 0);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(_aop);
        return _result;
    }

    @Override
    public int updateList(final List<Slot> slots) {
        final JoinPoint _aop = Factory.makeJP(updateSlotListJp, this, this, slots);
        int _result;
        __db.assertNotSuspendingTransaction();;
        __db.beginTransaction();
        try {
            // If any slot conflicts, the exception skips setTransactionSuccessful. endTransaction
            // then rolls back the rows already updated in this call, so the list is applied whole
            // or not at all.
            _result = (__updateAdapterOfSlot_1.handleMultiple(slots) + 0);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        LogPoint.aspectOf().afterOp(_aop);
        return _result;
    }

    @Override
    public int updateSlotCommodity(final int slotId, final String commoditySku) {
        // Conversions.intObject boxes the primitive so the join point can carry it as an Object
        // argument. Arguments keep the method's parameter order (slotId, then commoditySku), even
        // though the SQL binds the sku first.
        final JoinPoint _aop = Factory.makeJP(updateSlotCommodityJp, this, this, Conversions.intObject(slotId), commoditySku);
        int _result;
        __db.assertNotSuspendingTransaction();;
        // The shared statement is reused between calls. It is bound outside the transaction and
        // handed back in the finally block after endTransaction, so it is returned even when the
        // update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSlotCommodity.acquire();
        int _argIndex = 1;
        // A null sku clears commodity_sku to NULL for every matching slot instead of being
        // skipped.
        if (commoditySku == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, commoditySku);
        }
        _argIndex = 2;
        // Index 2 is the WHERE slot_id placeholder, so the two bind indexes must follow the order
        // of the placeholders in the query.
        _stmt.bindLong(_argIndex, slotId);
        __db.beginTransaction();
        try {
            _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSlotCommodity.release(_stmt);
        }
        LogPoint.aspectOf().afterOp(_aop);
        return _result;
    }

    @Override
    public int updateSlotStatus(final int slotId, final int status) {
        final JoinPoint _aop = Factory.makeJP(updateSlotStatusJp, this, this, Conversions.intObject(slotId), Conversions.intObject(status));
        int _result;
        __db.assertNotSuspendingTransaction();;
        // Status is bound first and slotId second, the reverse of the parameter order, to match
        // the placeholders in the query.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSlotStatus.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        // slotId is matched against slot_id. All rows sharing that slot_id get the new status, and
        // the returned count may be greater than 1.
        _stmt.bindLong(_argIndex, slotId);
        __db.beginTransaction();
        try {
            _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSlotStatus.release(_stmt);
        }
        LogPoint.aspectOf().afterOp(_aop);
        return _result;
    }

    @Override
    public int updateSlotSyncStatus(final int slotId, final int status) {
        final JoinPoint _aop = Factory.makeJP(updateSlotSyncStatusJp, this, this, Conversions.intObject(slotId), Conversions.intObject(status));
        int _result;
        __db.assertNotSuspendingTransaction();;
        // The statement is returned to its shared holder in the finally block whether or not
        // executeUpdateDelete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSlotSyncStatus.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, slotId);
        __db.beginTransaction();
        try {
            _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSlotSyncStatus.release(_stmt);
        }
        LogPoint.aspectOf().afterOp(_aop);
        return _result;
    }

    @Override
    public int deleteSlotBySlotId(final int slotId) {
        final JoinPoint _aop = Factory.makeJP(deleteSlotBySlotIdJp, this, this, Conversions.intObject(slotId));
        int _result;
        __db.assertNotSuspendingTransaction();;
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSlotBySlotId.acquire();
        int _argIndex = 1;
        // Every row whose slot_id equals this value is deleted, whatever its id. The return value
        // is how many rows went, 0 if none matched.
        _stmt.bindLong(_argIndex, slotId);
        __db.beginTransaction();
        try {
            _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteSlotBySlotId.release(_stmt);
        }
        LogPoint.aspectOf().afterOp(_aop);
        return _result;
    }

}
