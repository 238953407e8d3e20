package com.tallanor.cpt_board.sale.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps SalesInfo rows to the SALES_INFO table, keyed by a Long in the "_id" column.
 * Column positions are shared by Properties, createTable, both bindValues methods and both
 * readEntity methods, so a change to one must be repeated in all of them.
 */
public class SalesInfoDao extends AbstractDao<SalesInfo, Long> {

    public static final String TABLENAME = "SALES_INFO";

    /**
     * Properties of entity SalesInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal. It is the cursor offset used by
         * readEntity and one less than the bind index used by bindValues: ordinal 3, COIL_ID, is
         * bound at index 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "Mid", false, "MID");
        public final static Property OrderNO = new Property(2, String.class, "OrderNO", false, "ORDER_NO");
        /**
         * CoilId is a primitive int, so its column is NOT NULL, it is always bound, and it is read
         * without an isNull check.
         */
        public final static Property CoilId = new Property(3, int.class, "CoilId", false, "COIL_ID");
        public final static Property Price = new Property(4, String.class, "price", false, "PRICE");
        public final static Property ShipResult = new Property(5, String.class, "shipResult", false, "SHIP_RESULT");
        public final static Property Paymedthods = new Property(6, String.class, "paymedthods", false, "PAYMEDTHODS");
        public final static Property Goodscode = new Property(7, String.class, "goodscode", false, "GOODSCODE");
        public final static Property Goodname = new Property(8, String.class, "goodname", false, "GOODNAME");
        public final static Property Goodtype = new Property(9, String.class, "goodtype", false, "GOODTYPE");
        /**
         * Stored as epoch milliseconds in an INTEGER column.
         */
        public final static Property CreatTime = new Property(10, Date.class, "creatTime", false, "CREAT_TIME");
    }



    public SalesInfoDao(DaoConfig config) {
        super(config);
    }
    
    public SalesInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is left as it is instead of the statement
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SALES_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: Mid
                "\"ORDER_NO\" TEXT," + // 2: OrderNO
                "\"COIL_ID\" INTEGER NOT NULL ," + // 3: CoilId
                "\"PRICE\" TEXT," + // 4: price
                "\"SHIP_RESULT\" TEXT," + // 5: shipResult
                "\"PAYMEDTHODS\" TEXT," + // 6: paymedthods
                "\"GOODSCODE\" TEXT," + // 7: goodscode
                "\"GOODNAME\" TEXT," + // 8: goodname
                "\"GOODTYPE\" TEXT," + // 9: goodtype
                "\"CREAT_TIME\" INTEGER);"); // 10: creatTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SALES_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SalesInfo entity) {
        // Null fields are skipped rather than bound. Clearing first makes those columns NULL
        // instead of keeping a value left on the reused statement by an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns the next AUTOINCREMENT value.
        // updateKeyAfterInsert then copies that value back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String Mid = entity.getMid();
        if (Mid != null) {
            stmt.bindString(2, Mid);
        }

        String OrderNO = entity.getOrderNO();
        if (OrderNO != null) {
            stmt.bindString(3, OrderNO);
        }
        stmt.bindLong(4, entity.getCoilId());

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(5, price);
        }

        String shipResult = entity.getShipResult();
        if (shipResult != null) {
            stmt.bindString(6, shipResult);
        }

        String paymedthods = entity.getPaymedthods();
        if (paymedthods != null) {
            stmt.bindString(7, paymedthods);
        }

        String goodscode = entity.getGoodscode();
        if (goodscode != null) {
            stmt.bindString(8, goodscode);
        }

        String goodname = entity.getGoodname();
        if (goodname != null) {
            stmt.bindString(9, goodname);
        }

        String goodtype = entity.getGoodtype();
        if (goodtype != null) {
            stmt.bindString(10, goodtype);
        }

        Date creatTime = entity.getCreatTime();
        if (creatTime != null) {
            stmt.bindLong(11, creatTime.getTime());
        }
    }

    /**
     * Binds the same fields as the DatabaseStatement overload, for the SQLiteStatement path. Both
     * overloads must list the same fields at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SalesInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String Mid = entity.getMid();
        if (Mid != null) {
            stmt.bindString(2, Mid);
        }

        String OrderNO = entity.getOrderNO();
        if (OrderNO != null) {
            stmt.bindString(3, OrderNO);
        }
        stmt.bindLong(4, entity.getCoilId());

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(5, price);
        }

        String shipResult = entity.getShipResult();
        if (shipResult != null) {
            stmt.bindString(6, shipResult);
        }

        String paymedthods = entity.getPaymedthods();
        if (paymedthods != null) {
            stmt.bindString(7, paymedthods);
        }

        String goodscode = entity.getGoodscode();
        if (goodscode != null) {
            stmt.bindString(8, goodscode);
        }

        String goodname = entity.getGoodname();
        if (goodname != null) {
            stmt.bindString(9, goodname);
        }

        String goodtype = entity.getGoodtype();
        if (goodtype != null) {
            stmt.bindString(10, goodtype);
        }

        Date creatTime = entity.getCreatTime();
        if (creatTime != null) {
            stmt.bindLong(11, creatTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. It is past zero when other
        // columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SalesInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column ordinals in order.
        SalesInfo entity = new SalesInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Mid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // OrderNO
            cursor.getInt(offset + 3), // CoilId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // price
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // shipResult
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // paymedthods
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // goodscode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // goodname
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // goodtype
            cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)) // creatTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SalesInfo entity, int offset) {
        // Overwrites every field of the given entity and sets null wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderNO(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCoilId(cursor.getInt(offset + 3));
        entity.setPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShipResult(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPaymedthods(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGoodscode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGoodname(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGoodtype(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreatTime(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SalesInfo entity, long rowId) {
        // Runs after an insert with the row id SQLite assigned, so the entity carries its key from
        // then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SalesInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SalesInfo entity) {
        // An entity without an id is treated as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
