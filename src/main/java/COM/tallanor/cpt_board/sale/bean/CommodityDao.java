/*
 * Maps Commodity objects to rows of the SQLite table COMMODITY through greenDAO's AbstractDao,
 * with the long id column "_id" as the key. Properties fixes each field's column index and name,
 * createTable builds the matching schema, the two bindValues methods copy an entity's fields into
 * statement parameters, and the readEntity methods copy cursor columns back into an entity. All of
 * these depend on one shared column order, 0 to 23, so a column added or moved in one place has to
 * change identically in all of them. After an insert, updateKeyAfterInsert writes the new row id
 * back into the entity.
 */
package com.tallanor.cpt_board.sale.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CommodityDao extends AbstractDao<Commodity, Long> {

    public static final String TABLENAME = "COMMODITY";

    /**
     * Each Property holds the column's index, Java type, field name, primary-key flag and column
     * name; the index is the cursor column read in readEntity (at offset + index) and is one less
     * than the parameter number used in bindValues, so Sku at index 4 is read from offset + 4 and
     * bound at parameter 5.
     */
    public static class Properties {
        /**
         * The only property whose primary-key flag is true; it maps the field id to the column
         * "_id".
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property SlotId = new Property(1, int.class, "slotId", false, "SLOT_ID");
        public final static Property ExtId = new Property(2, int.class, "extId", false, "EXT_ID");
        public final static Property DiscountType = new Property(3, int.class, "discountType", false, "DISCOUNT_TYPE");
        public final static Property Sku = new Property(4, String.class, "sku", false, "SKU");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property ImagePath = new Property(6, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property DetailImagePath = new Property(7, String.class, "detailImagePath", false, "DETAIL_IMAGE_PATH");
        public final static Property Description = new Property(8, String.class, "description", false, "DESCRIPTION");
        public final static Property Price = new Property(9, String.class, "price", false, "PRICE");
        public final static Property DiscountPrice = new Property(10, String.class, "discountPrice", false, "DISCOUNT_PRICE");
        /**
         * Declared as boolean here but stored in an INTEGER column as 1 or 0, see bindValues and
         * readEntity.
         */
        public final static Property IsDiscountEnable = new Property(11, boolean.class, "isDiscountEnable", false, "IS_DISCOUNT_ENABLE");
        public final static Property Spec = new Property(12, String.class, "spec", false, "SPEC");
        public final static Property MeasureMode = new Property(13, int.class, "measureMode", false, "MEASURE_MODE");
        public final static Property Type = new Property(14, String.class, "type", false, "TYPE");
        public final static Property ExpirationTime = new Property(15, String.class, "expirationTime", false, "EXPIRATION_TIME");
        public final static Property Weight = new Property(16, int.class, "weight", false, "WEIGHT");
        public final static Property Gallery = new Property(17, String.class, "gallery", false, "GALLERY");
        public final static Property OverHeatValue = new Property(18, int.class, "overHeatValue", false, "OVER_HEAT_VALUE");
        public final static Property Brand = new Property(19, String.class, "brand", false, "BRAND");
        public final static Property BuyPrice = new Property(20, String.class, "buyPrice", false, "BUY_PRICE");
        public final static Property Property = new Property(21, int.class, "property", false, "PROPERTY");
        public final static Property ExtensionFieldOne = new Property(22, String.class, "extensionFieldOne", false, "EXTENSION_FIELD_ONE");
        public final static Property ExtensionFieldTwo = new Property(23, String.class, "extensionFieldTwo", false, "EXTENSION_FIELD_TWO");
    }

    /**
     * Builds the DAO with no owning session; greenDAO takes table, column and identity-scope
     * settings from config.
     */
    public CommodityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by DaoSession, which passes its own cloned config so this DAO shares that session's
     * identity scope.
     */
    public CommodityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL valid when the prefix is joined to the quoted table
        // name; when ifNotExists is false it adds nothing and creating an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields (int, long, boolean) get INTEGER NOT NULL columns, while String fields
        // get TEXT columns that allow NULL, which is why readEntity checks isNull only on the TEXT
        // columns.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMODITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"SLOT_ID\" INTEGER NOT NULL ," + // 1: slotId
                "\"EXT_ID\" INTEGER NOT NULL ," + // 2: extId
                "\"DISCOUNT_TYPE\" INTEGER NOT NULL ," + // 3: discountType
                "\"SKU\" TEXT," + // 4: sku
                "\"NAME\" TEXT," + // 5: name
                "\"IMAGE_PATH\" TEXT," + // 6: imagePath
                "\"DETAIL_IMAGE_PATH\" TEXT," + // 7: detailImagePath
                "\"DESCRIPTION\" TEXT," + // 8: description
                "\"PRICE\" TEXT," + // 9: price
                "\"DISCOUNT_PRICE\" TEXT," + // 10: discountPrice
                "\"IS_DISCOUNT_ENABLE\" INTEGER NOT NULL ," + // 11: isDiscountEnable
                "\"SPEC\" TEXT," + // 12: spec
                "\"MEASURE_MODE\" INTEGER NOT NULL ," + // 13: measureMode
                "\"TYPE\" TEXT," + // 14: type
                "\"EXPIRATION_TIME\" TEXT," + // 15: expirationTime
                "\"WEIGHT\" INTEGER NOT NULL ," + // 16: weight
                "\"GALLERY\" TEXT," + // 17: gallery
                "\"OVER_HEAT_VALUE\" INTEGER NOT NULL ," + // 18: overHeatValue
                "\"BRAND\" TEXT," + // 19: brand
                "\"BUY_PRICE\" TEXT," + // 20: buyPrice
                "\"PROPERTY\" INTEGER NOT NULL ," + // 21: property
                "\"EXTENSION_FIELD_ONE\" TEXT," + // 22: extensionFieldOne
                "\"EXTENSION_FIELD_TWO\" TEXT);"); // 23: extensionFieldTwo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMODITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Commodity entity) {
        // Clearing first matters because the statement is reused: a null String field skips its
        // bind, and only the cleared slot makes it NULL instead of the previous entity's value.
        stmt.clearBindings();
        // The id is bound on every call, including the default 0 of an entity that has not been
        // saved yet.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSlotId());
        stmt.bindLong(3, entity.getExtId());
        stmt.bindLong(4, entity.getDiscountType());
 
        String sku = entity.getSku();
        if (sku != null) {
            stmt.bindString(5, sku);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(7, imagePath);
        }
 
        String detailImagePath = entity.getDetailImagePath();
        if (detailImagePath != null) {
            stmt.bindString(8, detailImagePath);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(9, description);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(10, price);
        }
 
        String discountPrice = entity.getDiscountPrice();
        if (discountPrice != null) {
            stmt.bindString(11, discountPrice);
        }
        // Stores the boolean as 1L for true and 0L for false, matching the != 0 test in
        // readEntity.
        stmt.bindLong(12, entity.getIsDiscountEnable() ? 1L: 0L);
 
        String spec = entity.getSpec();
        if (spec != null) {
            stmt.bindString(13, spec);
        }
        stmt.bindLong(14, entity.getMeasureMode());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(15, type);
        }
 
        String expirationTime = entity.getExpirationTime();
        if (expirationTime != null) {
            stmt.bindString(16, expirationTime);
        }
        stmt.bindLong(17, entity.getWeight());
 
        String gallery = entity.getGallery();
        if (gallery != null) {
            stmt.bindString(18, gallery);
        }
        stmt.bindLong(19, entity.getOverHeatValue());
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(20, brand);
        }
 
        String buyPrice = entity.getBuyPrice();
        if (buyPrice != null) {
            stmt.bindString(21, buyPrice);
        }
        stmt.bindLong(22, entity.getProperty());
 
        String extensionFieldOne = entity.getExtensionFieldOne();
        if (extensionFieldOne != null) {
            stmt.bindString(23, extensionFieldOne);
        }
 
        String extensionFieldTwo = entity.getExtensionFieldTwo();
        if (extensionFieldTwo != null) {
            stmt.bindString(24, extensionFieldTwo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Commodity entity) {
        // Clears the previous parameters here too, so any null String field is stored as NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSlotId());
        stmt.bindLong(3, entity.getExtId());
        stmt.bindLong(4, entity.getDiscountType());
 
        String sku = entity.getSku();
        if (sku != null) {
            stmt.bindString(5, sku);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(7, imagePath);
        }
 
        String detailImagePath = entity.getDetailImagePath();
        if (detailImagePath != null) {
            stmt.bindString(8, detailImagePath);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(9, description);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(10, price);
        }
 
        String discountPrice = entity.getDiscountPrice();
        if (discountPrice != null) {
            stmt.bindString(11, discountPrice);
        }
        // A discount flag of true is bound as 1 and false as 0.
        stmt.bindLong(12, entity.getIsDiscountEnable() ? 1L: 0L);
 
        String spec = entity.getSpec();
        if (spec != null) {
            stmt.bindString(13, spec);
        }
        stmt.bindLong(14, entity.getMeasureMode());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(15, type);
        }
 
        String expirationTime = entity.getExpirationTime();
        if (expirationTime != null) {
            stmt.bindString(16, expirationTime);
        }
        stmt.bindLong(17, entity.getWeight());
 
        String gallery = entity.getGallery();
        if (gallery != null) {
            stmt.bindString(18, gallery);
        }
        stmt.bindLong(19, entity.getOverHeatValue());
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(20, brand);
        }
 
        String buyPrice = entity.getBuyPrice();
        if (buyPrice != null) {
            stmt.bindString(21, buyPrice);
        }
        stmt.bindLong(22, entity.getProperty());
 
        String extensionFieldOne = entity.getExtensionFieldOne();
        if (extensionFieldOne != null) {
            stmt.bindString(23, extensionFieldOne);
        }
 
        String extensionFieldTwo = entity.getExtensionFieldTwo();
        if (extensionFieldTwo != null) {
            stmt.bindString(24, extensionFieldTwo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Commodity readEntity(Cursor cursor, int offset) {
        // The order of the arguments must match the Commodity constructor's parameter order as
        // well as the column order; a NULL TEXT column becomes a null String, while the NOT NULL
        // integer columns are read directly.
        Commodity entity = new Commodity(
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // slotId
            cursor.getInt(offset + 2), // extId
            cursor.getInt(offset + 3), // discountType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sku
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imagePath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // detailImagePath
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // description
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // price
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // discountPrice
            cursor.getShort(offset + 11) != 0, // isDiscountEnable
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // spec
            cursor.getInt(offset + 13), // measureMode
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // type
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // expirationTime
            cursor.getInt(offset + 16), // weight
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // gallery
            cursor.getInt(offset + 18), // overHeatValue
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // brand
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // buyPrice
            cursor.getInt(offset + 21), // property
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // extensionFieldOne
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // extensionFieldTwo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Commodity entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setSlotId(cursor.getInt(offset + 1));
        entity.setExtId(cursor.getInt(offset + 2));
        entity.setDiscountType(cursor.getInt(offset + 3));
        entity.setSku(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImagePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDetailImagePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPrice(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDiscountPrice(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setIsDiscountEnable(cursor.getShort(offset + 11) != 0);
        entity.setSpec(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMeasureMode(cursor.getInt(offset + 13));
        entity.setType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExpirationTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setWeight(cursor.getInt(offset + 16));
        entity.setGallery(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setOverHeatValue(cursor.getInt(offset + 18));
        entity.setBrand(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setBuyPrice(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setProperty(cursor.getInt(offset + 21));
        entity.setExtensionFieldOne(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setExtensionFieldTwo(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Commodity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Commodity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Commodity entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
