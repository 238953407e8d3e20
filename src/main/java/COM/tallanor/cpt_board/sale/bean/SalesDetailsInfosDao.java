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
 * Maps SalesDetailsInfos rows to the SALES_DETAILS_INFOS table, keyed by a Long in the "_id"
 * column, in the form of the other sale DAOs.
 */
public class SalesDetailsInfosDao extends AbstractDao<SalesDetailsInfos, Long> {

    public static final String TABLENAME = "SALES_DETAILS_INFOS";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderNO = new Property(1, String.class, "OrderNO", false, "ORDER_NO");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Price = new Property(3, String.class, "price", false, "PRICE");
        public final static Property SlotNo = new Property(4, int.class, "SlotNo", false, "SLOT_NO");
        public final static Property ShipResult = new Property(5, String.class, "shipResult", false, "SHIP_RESULT");
        public final static Property Paymedthods = new Property(6, String.class, "paymedthods", false, "PAYMEDTHODS");
        public final static Property CreatTime = new Property(7, Date.class, "creatTime", false, "CREAT_TIME");
    }

    public SalesDetailsInfosDao(DaoConfig config) {
        super(config);
    }

    public SalesDetailsInfosDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SALES_DETAILS_INFOS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_NO\" TEXT," + // 1: OrderNO
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"PRICE\" TEXT," + // 3: price
                "\"SLOT_NO\" INTEGER NOT NULL ," + // 4: SlotNo
                "\"SHIP_RESULT\" TEXT," + // 5: shipResult
                "\"PAYMEDTHODS\" TEXT," + // 6: paymedthods
                "\"CREAT_TIME\" INTEGER);"); // 7: creatTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SALES_DETAILS_INFOS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SalesDetailsInfos entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String OrderNO = entity.getOrderNO();
        if (OrderNO != null) {
            stmt.bindString(2, OrderNO);
        }
        stmt.bindLong(3, entity.getType());

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(4, price);
        }
        stmt.bindLong(5, entity.getSlotNo());

        String shipResult = entity.getShipResult();
        if (shipResult != null) {
            stmt.bindString(6, shipResult);
        }

        String paymedthods = entity.getPaymedthods();
        if (paymedthods != null) {
            stmt.bindString(7, paymedthods);
        }

        Date creatTime = entity.getCreatTime();
        if (creatTime != null) {
            stmt.bindLong(8, creatTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SalesDetailsInfos entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String OrderNO = entity.getOrderNO();
        if (OrderNO != null) {
            stmt.bindString(2, OrderNO);
        }
        stmt.bindLong(3, entity.getType());

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(4, price);
        }
        stmt.bindLong(5, entity.getSlotNo());

        String shipResult = entity.getShipResult();
        if (shipResult != null) {
            stmt.bindString(6, shipResult);
        }

        String paymedthods = entity.getPaymedthods();
        if (paymedthods != null) {
            stmt.bindString(7, paymedthods);
        }

        Date creatTime = entity.getCreatTime();
        if (creatTime != null) {
            stmt.bindLong(8, creatTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SalesDetailsInfos readEntity(Cursor cursor, int offset) {
        SalesDetailsInfos entity = new SalesDetailsInfos( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // OrderNO
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // price
            cursor.getInt(offset + 4), // SlotNo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // shipResult
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // paymedthods
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)) // creatTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SalesDetailsInfos entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderNO(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setPrice(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSlotNo(cursor.getInt(offset + 4));
        entity.setShipResult(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPaymedthods(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreatTime(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
    }

    @Override
    protected final Long updateKeyAfterInsert(SalesDetailsInfos entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SalesDetailsInfos entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SalesDetailsInfos entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
