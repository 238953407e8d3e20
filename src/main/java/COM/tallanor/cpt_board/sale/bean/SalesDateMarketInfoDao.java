/*
 * Maps SalesDateMarketInfo objects to rows of the SALES_DATE_MARKET_INFO SQLite table for
 * greenDAO, which calls these methods when it inserts, loads and updates entities. The Properties
 * ordinals, the column order in createTable, the cursor offsets in readEntity and the statement
 * indexes in bindValues all follow one order, with the key in third place. Adding or moving a
 * column therefore means changing all of them together. Null object fields become NULL columns,
 * and the time is kept as epoch milliseconds.
 */
package com.tallanor.cpt_board.sale.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SalesDateMarketInfoDao extends AbstractDao<SalesDateMarketInfo, Long> {

    public static final String TABLENAME = "SALES_DATE_MARKET_INFO";

    /**
     * Properties of entity SalesDateMarketInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, property name, whether it is the primary key
         * and its column name; the ordinal is the column position used for cursor offsets.
         */
        public final static Property ActualPrice = new Property(0, String.class, "actualPrice", false, "ACTUAL_PRICE");
        public final static Property OrderNO = new Property(1, String.class, "OrderNO", false, "ORDER_NO");
        /**
         * The key sits at position 2 rather than 0, which is why readKey reads offset + 2.
         */
        public final static Property Id = new Property(2, Long.class, "id", true, "_id");
        public final static Property SlotNo = new Property(3, int.class, "SlotNo", false, "SLOT_NO");
        public final static Property Time = new Property(4, Date.class, "time", false, "TIME");
    }


    public SalesDateMarketInfoDao(DaoConfig config) {
        super(config);
    }
    
    public SalesDateMarketInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, IF NOT EXISTS is added so the statement can run on a database
        // that already has the table; AUTOINCREMENT makes SQLite never reuse the id of a deleted
        // row.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SALES_DATE_MARKET_INFO\" (" + //
                "\"ACTUAL_PRICE\" TEXT," + // 0: actualPrice
                "\"ORDER_NO\" TEXT," + // 1: OrderNO
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 2: id
                "\"SLOT_NO\" INTEGER NOT NULL ," + // 3: SlotNo
                "\"TIME\" INTEGER);"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SALES_DATE_MARKET_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SalesDateMarketInfo entity) {
        // Bindings are cleared first because statements are reused, so a null field is simply left
        // unbound and stored as NULL; statement indexes are 1-based, one above each Property
        // ordinal.
        stmt.clearBindings();
 
        String actualPrice = entity.getActualPrice();
        if (actualPrice != null) {
            stmt.bindString(1, actualPrice);
        }
 
        String OrderNO = entity.getOrderNO();
        if (OrderNO != null) {
            stmt.bindString(2, OrderNO);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
        // SlotNo is a primitive and its column is NOT NULL, so it is always bound, including when
        // it is zero.
        stmt.bindLong(4, entity.getSlotNo());
 
        java.util.Date time = entity.getTime();
        if (time != null) {
            // The date is stored as milliseconds since the epoch, and readEntity turns that long
            // back into a Date.
            stmt.bindLong(5, time.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SalesDateMarketInfo entity) {
        stmt.clearBindings();
 
        String actualPrice = entity.getActualPrice();
        if (actualPrice != null) {
            stmt.bindString(1, actualPrice);
        }
 
        String OrderNO = entity.getOrderNO();
        if (OrderNO != null) {
            stmt.bindString(2, OrderNO);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
        stmt.bindLong(4, entity.getSlotNo());
 
        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public SalesDateMarketInfo readEntity(Cursor cursor, int offset) {
        // The constructor arguments must follow the column order; SlotNo is read with getInt
        // directly because its column cannot be NULL.
        SalesDateMarketInfo entity = new SalesDateMarketInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // actualPrice
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // OrderNO
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // id
            cursor.getInt(offset + 3), // SlotNo
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SalesDateMarketInfo entity, int offset) {
        // Fills an existing entity from the same offsets instead of creating one, so each setter
        // must stay in step with the constructor version above.
        entity.setActualPrice(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrderNO(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSlotNo(cursor.getInt(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SalesDateMarketInfo entity, long rowId) {
        // After an insert, the SQLite row id becomes the entity's id, so the object can later be
        // updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SalesDateMarketInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SalesDateMarketInfo entity) {
        // Unlike getKey, this expects a non-null entity; an entity not yet inserted has a null id
        // and so has no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
