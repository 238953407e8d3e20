/*
 * Implements CommodityDao on a Room database for the commodity table. It covers single and batch
 * inserts, deletes and updates through adapters and shared statements built once in the
 * constructor, lookups by sku, name, type, id and slot, two relation reads that attach slot lists
 * or discounts, and pass-through caller queries. Every method, public or private, first wraps a
 * static descriptor from the static initializer in an AspectJ join point, does its work, then
 * hands the join point to LogPoint.afterOp, so a thrown exception skips that report. Writes, the
 * relation reads and the slot join run in a transaction that rolls back unless marked successful.
 * Readers map cursor columns field by field, turning 0/1 into booleans and modify_time strings
 * back through TimestampConverter.
 */
package com.ys.db.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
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
import com.ys.db.entity.Commodity;
import com.ys.db.entity.Discount;
import com.ys.db.entity.Slot;
import com.ys.db.model.CommodityWithDiscount;
import com.ys.db.model.CommodityWithSlotList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Room DAO for Commodity rows, tied for its whole life to the RoomDatabase passed to its
 * constructor; its adapters and shared statements are final and bound to that database. Unchecked
 * and deprecation warnings are silenced for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CommodityDao_Impl implements CommodityDao {
  // Descriptor for insert(Commodity). Like every ajc$tjp field it stays null until ajc$preClinit
  // runs from the static initializer, and each call wraps it in a fresh join point carrying this
  // instance and the call's argument.
  private static JoinPoint.StaticPart ajc$tjp_0;

  // Descriptor for the List overload of insert that returns a list of ids.
  private static JoinPoint.StaticPart ajc$tjp_1;

  // Descriptor for the varargs insert that returns a long array.
  private static JoinPoint.StaticPart ajc$tjp_2;

  // Descriptor for delete of a single Commodity.
  private static JoinPoint.StaticPart ajc$tjp_3;

  // Descriptor for deleteList.
  private static JoinPoint.StaticPart ajc$tjp_4;

  // Descriptor for update of one Commodity, the OR REPLACE path.
  private static JoinPoint.StaticPart ajc$tjp_5;

  // Descriptor for updateList, the OR ABORT path.
  private static JoinPoint.StaticPart ajc$tjp_6;

  // Descriptor for deleteCommodityBySku.
  private static JoinPoint.StaticPart ajc$tjp_7;

  // Descriptor for deleteCommodityByName.
  private static JoinPoint.StaticPart ajc$tjp_8;

  // Descriptor for getCommodityBySku.
  private static JoinPoint.StaticPart ajc$tjp_9;

  // Descriptor for getCommodityByName.
  private static JoinPoint.StaticPart ajc$tjp_10;

  // Descriptor for getCommodityByNameOrSku.
  private static JoinPoint.StaticPart ajc$tjp_11;

  // Descriptor for getCommodityLikeNameOrSku.
  private static JoinPoint.StaticPart ajc$tjp_12;

  // Descriptor for getCommodityWithSlotList.
  private static JoinPoint.StaticPart ajc$tjp_13;

  // Descriptor for getCommodityWithDiscount.
  private static JoinPoint.StaticPart ajc$tjp_14;

  // Descriptor for getCommodityTypes.
  private static JoinPoint.StaticPart ajc$tjp_15;

  // Descriptor for getCommodityByType.
  private static JoinPoint.StaticPart ajc$tjp_16;

  // Descriptor for getCommodityBySlotId; its join point gets the int argument boxed.
  private static JoinPoint.StaticPart ajc$tjp_17;

  // Descriptor for getById, whose int argument is boxed the same way.
  private static JoinPoint.StaticPart ajc$tjp_18;

  // Descriptor for doDeleteAll.
  private static JoinPoint.StaticPart ajc$tjp_19;

  // Descriptor for doGetAll.
  private static JoinPoint.StaticPart ajc$tjp_20;

  // Descriptor for getEntityBySql.
  private static JoinPoint.StaticPart ajc$tjp_21;

  // Descriptor for getListBySql.
  private static JoinPoint.StaticPart ajc$tjp_22;

  // Descriptor for getRequiredConverters, the only static method, so its join point carries no
  // this or target.
  private static JoinPoint.StaticPart ajc$tjp_23;

  // Descriptor for the private loader that fills slot lists by sku.
  private static JoinPoint.StaticPart ajc$tjp_24;

  // Descriptor for the private loader that resolves discounts by type.
  private static JoinPoint.StaticPart ajc$tjp_25;

  // Descriptor for the private row converter used by the caller-query methods.
  private static JoinPoint.StaticPart ajc$tjp_26;

  // Database every adapter, shared statement and query here runs against; its beginTransaction and
  // endTransaction calls bracket all writes and the multi-step reads.
  private final RoomDatabase __db;

  // INSERT OR REPLACE adapter shared by all three insert overloads.
  private final EntityInsertionAdapter<Commodity> __insertionAdapterOfCommodity;

  // Delete-by-id adapter shared by delete and deleteList.
  private final EntityDeletionOrUpdateAdapter<Commodity> __deletionAdapterOfCommodity;

  // Full-row UPDATE OR REPLACE adapter, used only by update(Commodity).
  private final EntityDeletionOrUpdateAdapter<Commodity> __updateAdapterOfCommodity;

  // Full-row UPDATE OR ABORT adapter, used only by updateList, so a single update and a batch
  // update of the same rows react differently to a constraint conflict.
  private final EntityDeletionOrUpdateAdapter<Commodity> __updateAdapterOfCommodity_1;

  // Reusable compiled delete-by-sku statement; each use must acquire it and release it afterwards
  // so it can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCommodityBySku;

  // Reusable delete-by-name statement with the same acquire and release pairing as the sku one.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCommodityByName;

  static {
    // Fills the ajc$tjp descriptors once when the class loads, before any method can build a join
    // point from them.
    ajc$preClinit();
  }

  // Join point descriptors reported to the LogPoint aspect after each operation
  private static void ajc$preClinit() {
    // One Factory records the source file name and class for all descriptors; each makeSJP below
    // pairs the kind method-execution with a signature given as modifiers, name, declaring type,
    // parameter types, parameter names, exception types and return type.
    Factory factory = new Factory("CommodityDao_Impl.java", CommodityDao_Impl.class);
    // Modifier strings line up with the declared modifiers: 1 for the public methods, 81 for the
    // public varargs insert, 9 for the public static getRequiredConverters and 2 for the private
    // helpers. Assignment order here does not matter because each of the 27 fields is set exactly
    // once.
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "insert", "com.ys.db.dao.CommodityDao_Impl", "com.ys.db.entity.Commodity",
        "t", "", "long"), 386);
    ajc$tjp_1 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "insert", "com.ys.db.dao.CommodityDao_Impl", "java.util.List", "list", "",
        "java.util.List"), 399);
    ajc$tjp_10 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "getCommodityByName", "com.ys.db.dao.CommodityDao_Impl", "java.lang.String",
        "name", "", "java.util.List"), 670);
    ajc$tjp_11 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "getCommodityByNameOrSku", "com.ys.db.dao.CommodityDao_Impl",
        "java.lang.String", "inputString", "", "java.util.List"), 817);
    ajc$tjp_12 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "getCommodityLikeNameOrSku", "com.ys.db.dao.CommodityDao_Impl",
        "java.lang.String", "inputString", "", "java.util.List"), 970);
    ajc$tjp_13 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "getCommodityWithSlotList", "com.ys.db.dao.CommodityDao_Impl", "", "", "",
        "java.util.List"), 1123);
    ajc$tjp_14 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "getCommodityWithDiscount", "com.ys.db.dao.CommodityDao_Impl", "", "", "",
        "java.util.List"), 1299);
    ajc$tjp_15 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "getCommodityTypes", "com.ys.db.dao.CommodityDao_Impl", "", "", "",
        "java.util.List"), 1468);
    ajc$tjp_16 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "getCommodityByType", "com.ys.db.dao.CommodityDao_Impl", "java.lang.String",
        "type", "", "java.util.List"), 1492);
    ajc$tjp_17 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "getCommodityBySlotId", "com.ys.db.dao.CommodityDao_Impl", "int", "slotId",
        "", "com.ys.db.entity.Commodity"), 1639);
    ajc$tjp_18 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "getById", "com.ys.db.dao.CommodityDao_Impl", "int", "id", "",
        "com.ys.db.entity.Commodity"), 1829);
    ajc$tjp_19 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "doDeleteAll", "com.ys.db.dao.CommodityDao_Impl",
        "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "int"), 1972);
    // Array types use JVM descriptor form: an array of Commodity for the varargs parameter and [J
    // for the long[] result.
    ajc$tjp_2 = factory.makeSJP("method-execution",
        factory.makeMethodSig("81", "insert", "com.ys.db.dao.CommodityDao_Impl",
        "[Lcom.ys.db.entity.Commodity;", "list", "", "[J"), 412);
    ajc$tjp_20 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "doGetAll", "com.ys.db.dao.CommodityDao_Impl",
        "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "java.util.List"), 1990);
    ajc$tjp_21 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "getEntityBySql", "com.ys.db.dao.CommodityDao_Impl",
        "androidx.sqlite.db.SimpleSQLiteQuery", "rawQuery", "", "com.ys.db.entity.Commodity"), 2008);
    ajc$tjp_22 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "getListBySql", "com.ys.db.dao.CommodityDao_Impl",
        "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "java.util.List"), 2026);
    // Empty parameter strings describe a method that takes no arguments.
    ajc$tjp_23 = factory.makeSJP("method-execution",
        factory.makeMethodSig("9", "getRequiredConverters", "com.ys.db.dao.CommodityDao_Impl", "", "", "",
        "java.util.List"), 2043);
    // The three private helpers get descriptors too, so their runs are reported to LogPoint as
    // well, including each nested run of the recursive relation loaders.
    ajc$tjp_24 = factory.makeSJP("method-execution",
        factory.makeMethodSig("2", "__fetchRelationshipslotAscomYsDbEntitySlot",
        "com.ys.db.dao.CommodityDao_Impl", "androidx.collection.ArrayMap", "_map", "", "void"), 2048);
    ajc$tjp_25 = factory.makeSJP("method-execution",
        factory.makeMethodSig("2", "__fetchRelationshipdiscountAscomYsDbEntityDiscount",
        "com.ys.db.dao.CommodityDao_Impl", "androidx.collection.LongSparseArray", "_map", "", "void"), 2222);
    ajc$tjp_26 = factory.makeSJP("method-execution",
        factory.makeMethodSig("2", "__entityCursorConverter_comYsDbEntityCommodity",
        "com.ys.db.dao.CommodityDao_Impl", "android.database.Cursor", "cursor", "",
        "com.ys.db.entity.Commodity"), 2313);
    ajc$tjp_3 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "delete", "com.ys.db.dao.CommodityDao_Impl", "com.ys.db.entity.Commodity",
        "t", "", "int"), 425);
    ajc$tjp_4 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "deleteList", "com.ys.db.dao.CommodityDao_Impl", "java.util.List", "list",
        "", "int"), 439);
    ajc$tjp_5 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "update", "com.ys.db.dao.CommodityDao_Impl", "com.ys.db.entity.Commodity",
        "t", "", "int"), 453);
    ajc$tjp_6 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "updateList", "com.ys.db.dao.CommodityDao_Impl", "java.util.List", "list",
        "", "int"), 467);
    ajc$tjp_7 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "deleteCommodityBySku", "com.ys.db.dao.CommodityDao_Impl",
        "java.lang.String", "sku", "", "int"), 481);
    ajc$tjp_8 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "deleteCommodityByName", "com.ys.db.dao.CommodityDao_Impl",
        "java.lang.String", "name", "", "int"), 502);
    ajc$tjp_9 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "getCommodityBySku", "com.ys.db.dao.CommodityDao_Impl", "java.lang.String",
        "sku", "", "com.ys.db.entity.Commodity"), 523);
  }

  // Builds the three adapter kinds and two shared statements once; each wraps a compiled statement
  // that later calls reuse instead of preparing the SQL again.
  public CommodityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Writes every commodity column, including id, so an existing id is kept rather than
    // reassigned.
    this.__insertionAdapterOfCommodity = new EntityInsertionAdapter<Commodity>(__db) {
      @Override
      public String createQuery() {
        // The id placeholder goes through nullif(?, 0): an id of 0 is stored as NULL, so SQLite
        // assigns a new rowid, while any other id is written as given and, under OR REPLACE,
        // replaces the row already holding that id. Example: id 0 on a fresh table stores row 1;
        // id 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `commodity` (`id`,`slot_id`,`ext_id`,`discount_type`,`sku`,`name`,`image_path`,`detail_image_path`,`description`,`price`,`discount_price`,`is_discount_enable`,`spec`,`measureMode`,`type`,`expiration_time`,`weight`,`gallery`,`modify_time`,`over_heat_value`,`brand`,`buy_price`,`property`,`extension_field_one`,`extension_field_two`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Commodity value) {
        // Parameters are bound by position, so the order here must match the 25 columns named in
        // createQuery; adding or moving a column means editing both together.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.slotId);
        stmt.bindLong(3, value.extId);
        stmt.bindLong(4, value.discountType);
        // Nullable text fields bind SQL NULL rather than an empty string, so the column reads back
        // as null.
        if (value.sku == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sku);
        }
        if (value.name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.name);
        }
        if (value.imagePath == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.imagePath);
        }
        if (value.detailImagePath == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.detailImagePath);
        }
        if (value.description == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.description);
        }
        // Prices travel as text in both directions, so this layer does no numeric parsing or
        // rounding.
        if (value.price == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.price);
        }
        if (value.discountPrice == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.discountPrice);
        }
        // The boolean is stored as 1 or 0; the readers below turn any nonzero value back into
        // true.
        final int _tmp = value.isDiscountEnable ? 1 : 0;
        stmt.bindLong(12, _tmp);
        if (value.spec == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.spec);
        }
        // Primitive int fields bind directly, so these columns are never written as NULL.
        stmt.bindLong(14, value.measureMode);
        if (value.type == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.type);
        }
        if (value.expirationTime == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.expirationTime);
        }
        stmt.bindLong(17, value.weight);
        if (value.gallery == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.gallery);
        }
        // modifyTime is stored as the String TimestampConverter produces; a null result binds
        // NULL, which readers pass back through fromTimestamp.
        final String _tmp_1 = TimestampConverter.dateToTimestamp(value.modifyTime);
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_1);
        }
        stmt.bindLong(20, value.overHeatValue);
        if (value.brand == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.brand);
        }
        if (value.buyPrice == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.buyPrice);
        }
        stmt.bindLong(23, value.property);
        if (value.extensionFieldOne == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.extensionFieldOne);
        }
        if (value.extensionFieldTwo == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.extensionFieldTwo);
        }
      }
    };
    // Removes a row by id only; every other field of the passed Commodity is ignored.
    this.__deletionAdapterOfCommodity = new EntityDeletionOrUpdateAdapter<Commodity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `commodity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Commodity value) {
        // An id with no matching row deletes nothing and contributes 0 to the count.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfCommodity = new EntityDeletionOrUpdateAdapter<Commodity>(__db) {
      @Override
      public String createQuery() {
        // Overwrites every column of the row whose id matches; on a uniqueness conflict OR REPLACE
        // deletes the conflicting rows so the update still completes.
        return "UPDATE OR REPLACE `commodity` SET `id` = ?,`slot_id` = ?,`ext_id` = ?,`discount_type` = ?,`sku` = ?,`name` = ?,`image_path` = ?,`detail_image_path` = ?,`description` = ?,`price` = ?,`discount_price` = ?,`is_discount_enable` = ?,`spec` = ?,`measureMode` = ?,`type` = ?,`expiration_time` = ?,`weight` = ?,`gallery` = ?,`modify_time` = ?,`over_heat_value` = ?,`brand` = ?,`buy_price` = ?,`property` = ?,`extension_field_one` = ?,`extension_field_two` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Commodity value) {
        // Positions 1 to 25 mirror the insert binding; position 26 feeds the WHERE clause.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.slotId);
        stmt.bindLong(3, value.extId);
        stmt.bindLong(4, value.discountType);
        if (value.sku == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sku);
        }
        if (value.name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.name);
        }
        if (value.imagePath == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.imagePath);
        }
        if (value.detailImagePath == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.detailImagePath);
        }
        if (value.description == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.description);
        }
        if (value.price == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.price);
        }
        if (value.discountPrice == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.discountPrice);
        }
        final int _tmp = value.isDiscountEnable ? 1 : 0;
        stmt.bindLong(12, _tmp);
        if (value.spec == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.spec);
        }
        stmt.bindLong(14, value.measureMode);
        if (value.type == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.type);
        }
        if (value.expirationTime == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.expirationTime);
        }
        stmt.bindLong(17, value.weight);
        if (value.gallery == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.gallery);
        }
        final String _tmp_1 = TimestampConverter.dateToTimestamp(value.modifyTime);
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_1);
        }
        stmt.bindLong(20, value.overHeatValue);
        if (value.brand == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.brand);
        }
        if (value.buyPrice == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.buyPrice);
        }
        stmt.bindLong(23, value.property);
        if (value.extensionFieldOne == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.extensionFieldOne);
        }
        if (value.extensionFieldTwo == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.extensionFieldTwo);
        }
        // The same id goes to the SET and to the WHERE, so this adapter never moves a row to a
        // different key.
        stmt.bindLong(26, value.id);
      }
    };
    this.__updateAdapterOfCommodity_1 = new EntityDeletionOrUpdateAdapter<Commodity>(__db) {
      @Override
      public String createQuery() {
        // Same statement as the OR REPLACE adapter, but a constraint conflict aborts it with an
        // error; inside updateList that error skips setTransactionSuccessful, so the whole batch
        // is rolled back.
        return "UPDATE OR ABORT `commodity` SET `id` = ?,`slot_id` = ?,`ext_id` = ?,`discount_type` = ?,`sku` = ?,`name` = ?,`image_path` = ?,`detail_image_path` = ?,`description` = ?,`price` = ?,`discount_price` = ?,`is_discount_enable` = ?,`spec` = ?,`measureMode` = ?,`type` = ?,`expiration_time` = ?,`weight` = ?,`gallery` = ?,`modify_time` = ?,`over_heat_value` = ?,`brand` = ?,`buy_price` = ?,`property` = ?,`extension_field_one` = ?,`extension_field_two` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Commodity value) {
        // Binding layout is identical to the other update adapter, parameters 1 to 26.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.slotId);
        stmt.bindLong(3, value.extId);
        stmt.bindLong(4, value.discountType);
        if (value.sku == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sku);
        }
        if (value.name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.name);
        }
        if (value.imagePath == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.imagePath);
        }
        if (value.detailImagePath == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.detailImagePath);
        }
        if (value.description == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.description);
        }
        if (value.price == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.price);
        }
        if (value.discountPrice == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.discountPrice);
        }
        final int _tmp = value.isDiscountEnable ? 1 : 0;
        stmt.bindLong(12, _tmp);
        if (value.spec == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.spec);
        }
        stmt.bindLong(14, value.measureMode);
        if (value.type == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.type);
        }
        if (value.expirationTime == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.expirationTime);
        }
        stmt.bindLong(17, value.weight);
        if (value.gallery == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.gallery);
        }
        final String _tmp_1 = TimestampConverter.dateToTimestamp(value.modifyTime);
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_1);
        }
        stmt.bindLong(20, value.overHeatValue);
        if (value.brand == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.brand);
        }
        if (value.buyPrice == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.buyPrice);
        }
        stmt.bindLong(23, value.property);
        if (value.extensionFieldOne == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.extensionFieldOne);
        }
        if (value.extensionFieldTwo == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.extensionFieldTwo);
        }
        // WHERE id reuses the value bound at position 1.
        stmt.bindLong(26, value.id);
      }
    };
    // Shared statement for deleteCommodityBySku; the SQL is compiled once and rebound on each
    // call.
    this.__preparedStmtOfDeleteCommodityBySku = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches sku by equality, so a null argument compares against NULL and deletes nothing.
        final String _query = "delete from commodity where sku = ?";
        return _query;
      }
    };
    // Shared statement for deleteCommodityByName, compiled once like the sku variant.
    this.__preparedStmtOfDeleteCommodityByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Exact name match; unlike getCommodityByName no LIKE pattern is applied.
        final String _query = "delete from commodity where name = ?";
        return _query;
      }
    };
  }

  /*-------------- 通过Room内置方法实现 ----------------*/
  @Override
  public long insert(Commodity t) {
    // The join point is built before any work and afterOp runs after the finally block, so
    // LogPoint hears of the insert only when it returns normally.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, t);
    // Room check that refuses to run this blocking call from inside a suspending (coroutine)
    // transaction on this thread.
    this.__db.assertNotSuspendingTransaction();
    // The transaction nests inside any the caller already holds; if the insert throws,
    // setTransactionSuccessful is skipped and endTransaction in finally rolls it back.
    this.__db.beginTransaction();
    long _result;
    try {
      // Returns the row id SQLite kept or assigned, which is how a caller that passed id 0 learns
      // the new id.
      _result = this.__insertionAdapterOfCommodity.insertAndReturnId(t);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  @Override
  public List<Long> insert(List<Commodity> list) {
    // The list itself is the single join point argument.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, list);
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    List<Long> _result;
    try {
      // Ids come back in list order, one per element, all written inside one transaction.
      _result = this.__insertionAdapterOfCommodity.insertAndReturnIdsList(list);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  @Override
  public long[] insert(Commodity... list) {
    // The casts to Object make the whole array one join point argument instead of letting it
    // spread as varargs.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, (Object) this, (Object) this, (Object) list);
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    long[] _result;
    try {
      // All elements go in one transaction and their ids fill a long array in argument order.
      _result = this.__insertionAdapterOfCommodity.insertAndReturnIdsArray(list);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  @Override
  public int delete(Commodity t) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, t);
    this.__db.assertNotSuspendingTransaction();
    // The count starts at 0 so a missing row yields 0 rather than an error.
    int _total = 0;
    this.__db.beginTransaction();
    try {
      // handle returns how many rows the delete changed, 0 or 1 for a key lookup.
      _total += this.__deletionAdapterOfCommodity.handle(t);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return _total;
  }

  @Override
  public int deleteList(List<Commodity> list) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this, list);
    this.__db.assertNotSuspendingTransaction();
    int _total = 0;
    this.__db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element and sums the changed rows; three
      // commodities of which one was already gone give 2, and an empty list gives 0.
      _total += this.__deletionAdapterOfCommodity.handleMultiple(list);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return _total;
  }

  @Override
  public int update(Commodity t) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, this, this, t);
    this.__db.assertNotSuspendingTransaction();
    int _total = 0;
    this.__db.beginTransaction();
    try {
      // Single-row update through the OR REPLACE adapter; the result is the number of rows
      // changed, 0 when no row has that id.
      _total += this.__updateAdapterOfCommodity.handle(t);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return _total;
  }

  @Override
  public int updateList(List<Commodity> list) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6, this, this, list);
    this.__db.assertNotSuspendingTransaction();
    int _total = 0;
    this.__db.beginTransaction();
    try {
      // Batch update through the OR ABORT adapter; the sum counts rows matched by id across the
      // list, and a conflict on any element throws and undoes the entire batch.
      _total += this.__updateAdapterOfCommodity_1.handleMultiple(list);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return _total;
  }

  @Override
  public int deleteCommodityBySku(String sku) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_7, this, this, sku);
    this.__db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it is bound before the transaction starts and handed
    // back in finally after the transaction ends, so the next caller gets it even when the delete
    // throws.
    SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteCommodityBySku.acquire();
    int _argIndex = 1;
    // A null sku binds NULL, which the equality in the query never matches, so the result is 0.
    if (sku == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sku);
    } 
    this.__db.beginTransaction();
    int _result;
    try {
      // executeUpdateDelete returns how many rows were removed; several commodities sharing one
      // sku are all removed and all counted.
      _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteCommodityBySku.release(_stmt);
    } 
    // Reached only after the delete committed, as with the other write methods.
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  @Override
  public int deleteCommodityByName(String name) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_8, this, this, name);
    this.__db.assertNotSuspendingTransaction();
    // Same acquire, bind, transaction and release order as deleteCommodityBySku.
    SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteCommodityByName.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    } 
    this.__db.beginTransaction();
    int _result;
    try {
      // Every row whose name equals the argument exactly is removed, and the count of removed rows
      // is returned.
      _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteCommodityByName.release(_stmt);
    } 
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  @Override
  public Commodity getCommodityBySku(String sku) {
    // Sku lookup without a transaction: a pooled one-argument query is acquired, bound, read for
    // at most one row, and released in finally.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_9, this, this, sku);
    final String _sql = "select * from commodity where sku = ?";
    // The 1 reserves one bind slot, matching the single ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sku == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sku);
    }
    this.__db.assertNotSuspendingTransaction();
    // maybeCopy is false and no cancellation signal is passed; the cursor is read once and closed
    // in finally.
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    final Commodity _result;
    try {
      // Column indexes are resolved once before moving the cursor; getColumnIndexOrThrow fails at
      // once if the result lacks any expected column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
      final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_id");
      final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
      final int _cursorIndexOfDetailImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_image_path");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
      final int _cursorIndexOfIsDiscountEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discount_enable");
      final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
      final int _cursorIndexOfMeasureMode = CursorUtil.getColumnIndexOrThrow(_cursor, "measureMode");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_time");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfGallery = CursorUtil.getColumnIndexOrThrow(_cursor, "gallery");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfOverHeatValue = CursorUtil.getColumnIndexOrThrow(_cursor, "over_heat_value");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfBuyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "buy_price");
      final int _cursorIndexOfProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "property");
      final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
      final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
      // Only the first row is mapped: with duplicate skus the rest are ignored, and with no row
      // the result is null.
      if (_cursor.moveToFirst()) {
        final String _tmpSku;
        if (_cursor.isNull(_cursorIndexOfSku)) {
          _tmpSku = null;
        } else {
          _tmpSku = _cursor.getString(_cursorIndexOfSku);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        // sku, name and type go through the constructor; every other column is assigned to its
        // field afterwards.
        _result = new Commodity(_tmpSku,_tmpName,_tmpType);
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.slotId = _cursor.getInt(_cursorIndexOfSlotId);
        _result.extId = _cursor.getInt(_cursorIndexOfExtId);
        _result.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _result.imagePath = null;
        } else {
          _result.imagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        if (_cursor.isNull(_cursorIndexOfDetailImagePath)) {
          _result.detailImagePath = null;
        } else {
          _result.detailImagePath = _cursor.getString(_cursorIndexOfDetailImagePath);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _result.description = null;
        } else {
          _result.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _result.price = null;
        } else {
          _result.price = _cursor.getString(_cursorIndexOfPrice);
        }
        if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
          _result.discountPrice = null;
        } else {
          _result.discountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDiscountEnable);
        // Any nonzero stored value counts as enabled.
        _result.isDiscountEnable = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfSpec)) {
          _result.spec = null;
        } else {
          _result.spec = _cursor.getString(_cursorIndexOfSpec);
        }
        _result.measureMode = _cursor.getInt(_cursorIndexOfMeasureMode);
        if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
          _result.expirationTime = null;
        } else {
          _result.expirationTime = _cursor.getString(_cursorIndexOfExpirationTime);
        }
        _result.weight = _cursor.getInt(_cursorIndexOfWeight);
        if (_cursor.isNull(_cursorIndexOfGallery)) {
          _result.gallery = null;
        } else {
          _result.gallery = _cursor.getString(_cursorIndexOfGallery);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfModifyTime);
        }
        // TimestampConverter turns the stored string back into the field's type, the inverse of
        // the conversion used when binding.
        _result.modifyTime = TimestampConverter.fromTimestamp(_tmp_1);
        _result.overHeatValue = _cursor.getInt(_cursorIndexOfOverHeatValue);
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _result.brand = null;
        } else {
          _result.brand = _cursor.getString(_cursorIndexOfBrand);
        }
        if (_cursor.isNull(_cursorIndexOfBuyPrice)) {
          _result.buyPrice = null;
        } else {
          _result.buyPrice = _cursor.getString(_cursorIndexOfBuyPrice);
        }
        _result.property = _cursor.getInt(_cursorIndexOfProperty);
        if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
          _result.extensionFieldOne = null;
        } else {
          _result.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
        }
        if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
          _result.extensionFieldTwo = null;
        } else {
          _result.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
        }
      } else {
        _result = null;
      }
    } finally {
      // Closing the cursor and releasing the pooled query both sit in finally, so a mapping error
      // cannot leave either one held.
      _cursor.close();
      _statement.release();
    } 
    // Logged only after a normal return; a thrown mapping error skips it.
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  @Override
  public List<Commodity> getCommodityByName(String name) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_10, this, this, name);
    // Substring search: the argument is wrapped in % on both sides by SQL concatenation, so cola
    // becomes '%cola%' and also matches Cola Zero, since SQLite's default LIKE ignores ASCII case.
    // A % or _ inside the argument acts as a wildcard, and a null argument makes the whole pattern
    // NULL, so nothing matches.
    final String _sql = "select * from commodity where name like '%'|| ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    final List<Commodity> _result;
    try {
      // Indexes are resolved once for the whole result, not per row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
      final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_id");
      final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
      final int _cursorIndexOfDetailImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_image_path");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
      final int _cursorIndexOfIsDiscountEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discount_enable");
      final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
      final int _cursorIndexOfMeasureMode = CursorUtil.getColumnIndexOrThrow(_cursor, "measureMode");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_time");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfGallery = CursorUtil.getColumnIndexOrThrow(_cursor, "gallery");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfOverHeatValue = CursorUtil.getColumnIndexOrThrow(_cursor, "over_heat_value");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfBuyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "buy_price");
      final int _cursorIndexOfProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "property");
      final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
      final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
      // Capacity comes from the cursor count so the list does not grow while filling; an empty
      // result gives an empty list, never null.
      _result = new ArrayList<Commodity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Commodity _item;
        final String _tmpSku;
        if (_cursor.isNull(_cursorIndexOfSku)) {
          _tmpSku = null;
        } else {
          _tmpSku = _cursor.getString(_cursorIndexOfSku);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        // Each row becomes a new Commodity built the same way as in getCommodityBySku.
        _item = new Commodity(_tmpSku,_tmpName,_tmpType);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.slotId = _cursor.getInt(_cursorIndexOfSlotId);
        _item.extId = _cursor.getInt(_cursorIndexOfExtId);
        _item.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _item.imagePath = null;
        } else {
          _item.imagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        if (_cursor.isNull(_cursorIndexOfDetailImagePath)) {
          _item.detailImagePath = null;
        } else {
          _item.detailImagePath = _cursor.getString(_cursorIndexOfDetailImagePath);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _item.price = null;
        } else {
          _item.price = _cursor.getString(_cursorIndexOfPrice);
        }
        if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
          _item.discountPrice = null;
        } else {
          _item.discountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDiscountEnable);
        _item.isDiscountEnable = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfSpec)) {
          _item.spec = null;
        } else {
          _item.spec = _cursor.getString(_cursorIndexOfSpec);
        }
        _item.measureMode = _cursor.getInt(_cursorIndexOfMeasureMode);
        if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
          _item.expirationTime = null;
        } else {
          _item.expirationTime = _cursor.getString(_cursorIndexOfExpirationTime);
        }
        _item.weight = _cursor.getInt(_cursorIndexOfWeight);
        if (_cursor.isNull(_cursorIndexOfGallery)) {
          _item.gallery = null;
        } else {
          _item.gallery = _cursor.getString(_cursorIndexOfGallery);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfModifyTime);
        }
        _item.modifyTime = TimestampConverter.fromTimestamp(_tmp_1);
        _item.overHeatValue = _cursor.getInt(_cursorIndexOfOverHeatValue);
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _item.brand = null;
        } else {
          _item.brand = _cursor.getString(_cursorIndexOfBrand);
        }
        if (_cursor.isNull(_cursorIndexOfBuyPrice)) {
          _item.buyPrice = null;
        } else {
          _item.buyPrice = _cursor.getString(_cursorIndexOfBuyPrice);
        }
        _item.property = _cursor.getInt(_cursorIndexOfProperty);
        if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
          _item.extensionFieldOne = null;
        } else {
          _item.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
        }
        if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
          _item.extensionFieldTwo = null;
        } else {
          _item.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
        }
        _result.add(_item);
      }
    } finally {
      _cursor.close();
      _statement.release();
    } 
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  @Override
  public List<Commodity> getCommodityByNameOrSku(String inputString) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_11, this, this, inputString);
    // One input fills both placeholders: name contains it anywhere or sku equals it exactly.
    // Example: A12 returns the commodity whose sku is A12 plus any whose name contains a12 in any
    // ASCII case.
    final String _sql = "select * from commodity where name like '%'|| ? || '%' or sku = ?";
    // Two bind slots for the two ? in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (inputString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inputString);
    }
    // The same value is bound a second time, now for the sku comparison.
    _argIndex = 2;
    if (inputString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inputString);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    final List<Commodity> _result;
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
      final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_id");
      final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
      final int _cursorIndexOfDetailImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_image_path");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
      final int _cursorIndexOfIsDiscountEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discount_enable");
      final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
      final int _cursorIndexOfMeasureMode = CursorUtil.getColumnIndexOrThrow(_cursor, "measureMode");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_time");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfGallery = CursorUtil.getColumnIndexOrThrow(_cursor, "gallery");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfOverHeatValue = CursorUtil.getColumnIndexOrThrow(_cursor, "over_heat_value");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfBuyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "buy_price");
      final int _cursorIndexOfProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "property");
      final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
      final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
      // Empty input still returns a list; each matching row is added once even if both conditions
      // hold.
      _result = new ArrayList<Commodity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Commodity _item;
        final String _tmpSku;
        if (_cursor.isNull(_cursorIndexOfSku)) {
          _tmpSku = null;
        } else {
          _tmpSku = _cursor.getString(_cursorIndexOfSku);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item = new Commodity(_tmpSku,_tmpName,_tmpType);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.slotId = _cursor.getInt(_cursorIndexOfSlotId);
        _item.extId = _cursor.getInt(_cursorIndexOfExtId);
        _item.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _item.imagePath = null;
        } else {
          _item.imagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        if (_cursor.isNull(_cursorIndexOfDetailImagePath)) {
          _item.detailImagePath = null;
        } else {
          _item.detailImagePath = _cursor.getString(_cursorIndexOfDetailImagePath);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _item.price = null;
        } else {
          _item.price = _cursor.getString(_cursorIndexOfPrice);
        }
        if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
          _item.discountPrice = null;
        } else {
          _item.discountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDiscountEnable);
        _item.isDiscountEnable = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfSpec)) {
          _item.spec = null;
        } else {
          _item.spec = _cursor.getString(_cursorIndexOfSpec);
        }
        _item.measureMode = _cursor.getInt(_cursorIndexOfMeasureMode);
        if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
          _item.expirationTime = null;
        } else {
          _item.expirationTime = _cursor.getString(_cursorIndexOfExpirationTime);
        }
        _item.weight = _cursor.getInt(_cursorIndexOfWeight);
        if (_cursor.isNull(_cursorIndexOfGallery)) {
          _item.gallery = null;
        } else {
          _item.gallery = _cursor.getString(_cursorIndexOfGallery);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfModifyTime);
        }
        _item.modifyTime = TimestampConverter.fromTimestamp(_tmp_1);
        _item.overHeatValue = _cursor.getInt(_cursorIndexOfOverHeatValue);
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _item.brand = null;
        } else {
          _item.brand = _cursor.getString(_cursorIndexOfBrand);
        }
        if (_cursor.isNull(_cursorIndexOfBuyPrice)) {
          _item.buyPrice = null;
        } else {
          _item.buyPrice = _cursor.getString(_cursorIndexOfBuyPrice);
        }
        _item.property = _cursor.getInt(_cursorIndexOfProperty);
        if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
          _item.extensionFieldOne = null;
        } else {
          _item.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
        }
        if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
          _item.extensionFieldTwo = null;
        } else {
          _item.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
        }
        _result.add(_item);
      }
    } finally {
      _cursor.close();
      _statement.release();
    } 
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  @Override
  public List<Commodity> getCommodityLikeNameOrSku(String inputString) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_12, this, this, inputString);
    // Name and sku are both substring matches here, so 12 also finds a sku such as A120; a null
    // argument matches nothing.
    final String _sql = "select * from commodity where name like '%'|| ? || '%' or sku like '%' ||? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (inputString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inputString);
    }
    // Second binding of the same input, for the sku pattern.
    _argIndex = 2;
    if (inputString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inputString);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    final List<Commodity> _result;
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
      final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_id");
      final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
      final int _cursorIndexOfDetailImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_image_path");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
      final int _cursorIndexOfIsDiscountEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discount_enable");
      final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
      final int _cursorIndexOfMeasureMode = CursorUtil.getColumnIndexOrThrow(_cursor, "measureMode");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_time");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfGallery = CursorUtil.getColumnIndexOrThrow(_cursor, "gallery");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfOverHeatValue = CursorUtil.getColumnIndexOrThrow(_cursor, "over_heat_value");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfBuyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "buy_price");
      final int _cursorIndexOfProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "property");
      final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
      final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
      // Rows are mapped into the list in cursor order exactly as in getCommodityByName.
      _result = new ArrayList<Commodity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Commodity _item;
        final String _tmpSku;
        if (_cursor.isNull(_cursorIndexOfSku)) {
          _tmpSku = null;
        } else {
          _tmpSku = _cursor.getString(_cursorIndexOfSku);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item = new Commodity(_tmpSku,_tmpName,_tmpType);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.slotId = _cursor.getInt(_cursorIndexOfSlotId);
        _item.extId = _cursor.getInt(_cursorIndexOfExtId);
        _item.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _item.imagePath = null;
        } else {
          _item.imagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        if (_cursor.isNull(_cursorIndexOfDetailImagePath)) {
          _item.detailImagePath = null;
        } else {
          _item.detailImagePath = _cursor.getString(_cursorIndexOfDetailImagePath);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _item.price = null;
        } else {
          _item.price = _cursor.getString(_cursorIndexOfPrice);
        }
        if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
          _item.discountPrice = null;
        } else {
          _item.discountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDiscountEnable);
        _item.isDiscountEnable = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfSpec)) {
          _item.spec = null;
        } else {
          _item.spec = _cursor.getString(_cursorIndexOfSpec);
        }
        _item.measureMode = _cursor.getInt(_cursorIndexOfMeasureMode);
        if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
          _item.expirationTime = null;
        } else {
          _item.expirationTime = _cursor.getString(_cursorIndexOfExpirationTime);
        }
        _item.weight = _cursor.getInt(_cursorIndexOfWeight);
        if (_cursor.isNull(_cursorIndexOfGallery)) {
          _item.gallery = null;
        } else {
          _item.gallery = _cursor.getString(_cursorIndexOfGallery);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfModifyTime);
        }
        _item.modifyTime = TimestampConverter.fromTimestamp(_tmp_1);
        _item.overHeatValue = _cursor.getInt(_cursorIndexOfOverHeatValue);
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _item.brand = null;
        } else {
          _item.brand = _cursor.getString(_cursorIndexOfBrand);
        }
        if (_cursor.isNull(_cursorIndexOfBuyPrice)) {
          _item.buyPrice = null;
        } else {
          _item.buyPrice = _cursor.getString(_cursorIndexOfBuyPrice);
        }
        _item.property = _cursor.getInt(_cursorIndexOfProperty);
        if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
          _item.extensionFieldOne = null;
        } else {
          _item.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
        }
        if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
          _item.extensionFieldTwo = null;
        } else {
          _item.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
        }
        _result.add(_item);
      }
    } finally {
      _cursor.close();
      _statement.release();
    } 
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  @Override
  public List<CommodityWithSlotList> getCommodityWithSlotList() {
    // Loads every commodity with its slots inside one transaction, so the commodity scan and the
    // slot query see the same data. The cursor is walked twice: first to collect distinct skus,
    // then, after the slots for all of them are fetched, to build the results.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_13, this, this);
    final String _sql = "select * from commodity";
    // No arguments, so the pooled query is acquired with 0 bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    final List<CommodityWithSlotList> _result;
    try {
      // maybeCopy is true because this cursor is rewound and walked a second time after another
      // query has run.
      final Cursor _cursor = DBUtil.query(this.__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
        final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_id");
        final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
        final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
        final int _cursorIndexOfDetailImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_image_path");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
        final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
        final int _cursorIndexOfIsDiscountEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discount_enable");
        final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
        final int _cursorIndexOfMeasureMode = CursorUtil.getColumnIndexOrThrow(_cursor, "measureMode");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_time");
        final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
        final int _cursorIndexOfGallery = CursorUtil.getColumnIndexOrThrow(_cursor, "gallery");
        final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
        final int _cursorIndexOfOverHeatValue = CursorUtil.getColumnIndexOrThrow(_cursor, "over_heat_value");
        final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
        final int _cursorIndexOfBuyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "buy_price");
        final int _cursorIndexOfProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "property");
        final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
        final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
        // Maps each non-null sku to one list; commodities sharing a sku therefore end up holding
        // the same list object.
        final ArrayMap<String, ArrayList<Slot>> _collectionSlotList = new ArrayMap<String, ArrayList<Slot>>();
        while (_cursor.moveToNext()) {
          // Rows with a NULL sku add no key and later receive an empty list.
          if (!_cursor.isNull(_cursorIndexOfSku)) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfSku);
            // A sku already seen keeps its existing list, so duplicates collapse into one key.
            ArrayList<Slot> _tmpSlotList = _collectionSlotList.get(_tmpKey);
            if (_tmpSlotList == null) {
              _tmpSlotList = new ArrayList<Slot>();
              _collectionSlotList.put(_tmpKey, _tmpSlotList);
            }
          }
        }
        // Rewinds to before the first row so the next moveToNext starts again at row 0.
        _cursor.moveToPosition(-1);
        // Fills the lists in place; the map's values are the same objects handed out to the items
        // below.
        __fetchRelationshipslotAscomYsDbEntitySlot(_collectionSlotList);
        // One result entry per commodity row, in cursor order.
        _result = new ArrayList<CommodityWithSlotList>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final CommodityWithSlotList _item;
          final Commodity _tmpCommodity;
          // A Commodity is built unless every column is NULL, in which case the entry carries a
          // null commodity.
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSlotId) && _cursor.isNull(_cursorIndexOfExtId) && _cursor.isNull(_cursorIndexOfDiscountType) && _cursor.isNull(_cursorIndexOfSku) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfImagePath) && _cursor.isNull(_cursorIndexOfDetailImagePath) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfPrice) && _cursor.isNull(_cursorIndexOfDiscountPrice) && _cursor.isNull(_cursorIndexOfIsDiscountEnable) && _cursor.isNull(_cursorIndexOfSpec) && _cursor.isNull(_cursorIndexOfMeasureMode) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfExpirationTime) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfGallery) && _cursor.isNull(_cursorIndexOfModifyTime) && _cursor.isNull(_cursorIndexOfOverHeatValue) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfBuyPrice) && _cursor.isNull(_cursorIndexOfProperty) && _cursor.isNull(_cursorIndexOfExtensionFieldOne) && _cursor.isNull(_cursorIndexOfExtensionFieldTwo))) {
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _tmpCommodity = new Commodity(_tmpSku,_tmpName,_tmpType);
            _tmpCommodity.id = _cursor.getInt(_cursorIndexOfId);
            _tmpCommodity.slotId = _cursor.getInt(_cursorIndexOfSlotId);
            _tmpCommodity.extId = _cursor.getInt(_cursorIndexOfExtId);
            _tmpCommodity.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpCommodity.imagePath = null;
            } else {
              _tmpCommodity.imagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            if (_cursor.isNull(_cursorIndexOfDetailImagePath)) {
              _tmpCommodity.detailImagePath = null;
            } else {
              _tmpCommodity.detailImagePath = _cursor.getString(_cursorIndexOfDetailImagePath);
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpCommodity.description = null;
            } else {
              _tmpCommodity.description = _cursor.getString(_cursorIndexOfDescription);
            }
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmpCommodity.price = null;
            } else {
              _tmpCommodity.price = _cursor.getString(_cursorIndexOfPrice);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
              _tmpCommodity.discountPrice = null;
            } else {
              _tmpCommodity.discountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDiscountEnable);
            _tmpCommodity.isDiscountEnable = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfSpec)) {
              _tmpCommodity.spec = null;
            } else {
              _tmpCommodity.spec = _cursor.getString(_cursorIndexOfSpec);
            }
            _tmpCommodity.measureMode = _cursor.getInt(_cursorIndexOfMeasureMode);
            if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
              _tmpCommodity.expirationTime = null;
            } else {
              _tmpCommodity.expirationTime = _cursor.getString(_cursorIndexOfExpirationTime);
            }
            _tmpCommodity.weight = _cursor.getInt(_cursorIndexOfWeight);
            if (_cursor.isNull(_cursorIndexOfGallery)) {
              _tmpCommodity.gallery = null;
            } else {
              _tmpCommodity.gallery = _cursor.getString(_cursorIndexOfGallery);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfModifyTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfModifyTime);
            }
            _tmpCommodity.modifyTime = TimestampConverter.fromTimestamp(_tmp_1);
            _tmpCommodity.overHeatValue = _cursor.getInt(_cursorIndexOfOverHeatValue);
            if (_cursor.isNull(_cursorIndexOfBrand)) {
              _tmpCommodity.brand = null;
            } else {
              _tmpCommodity.brand = _cursor.getString(_cursorIndexOfBrand);
            }
            if (_cursor.isNull(_cursorIndexOfBuyPrice)) {
              _tmpCommodity.buyPrice = null;
            } else {
              _tmpCommodity.buyPrice = _cursor.getString(_cursorIndexOfBuyPrice);
            }
            _tmpCommodity.property = _cursor.getInt(_cursorIndexOfProperty);
            if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
              _tmpCommodity.extensionFieldOne = null;
            } else {
              _tmpCommodity.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
            }
            if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
              _tmpCommodity.extensionFieldTwo = null;
            } else {
              _tmpCommodity.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
            }
          }  else  {
            _tmpCommodity = null;
          }
          final ArrayList<Slot> _tmpSlotListCollection;
          // The sku is read again to find the list collected for this row.
          if (!_cursor.isNull(_cursorIndexOfSku)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfSku);
            _tmpSlotListCollection = _collectionSlotList.get(_tmpKey_1);
          } else  {
            _tmpSlotListCollection = null;
          }
          // slotList is never null: a NULL sku, or a sku without a map entry, gets a new empty
          // list.
          if (_tmpSlotListCollection == null) {
            _item = new CommodityWithSlotList();
            _item.commodity = _tmpCommodity;
            _item.slotList = new ArrayList<Slot>();
          }  else  {
            _item = new CommodityWithSlotList();
            _item.commodity = _tmpCommodity;
            _item.slotList = _tmpSlotListCollection;
          }
          _result.add(_item);
        }
        // Marked successful only after every row is mapped; an exception before this leaves the
        // transaction to roll back.
        __db.setTransactionSuccessful();
      } finally {
        _cursor.close();
        _statement.release();
      } 
    } finally {
      // endTransaction runs after the inner finally has closed the cursor and released the query.
      this.__db.endTransaction();
    } 
    // Reported once for the whole call; the nested slot loader has already reported its own runs.
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  @Override
  public List<CommodityWithDiscount> getCommodityWithDiscount() {
    // Pairs each commodity with the discount whose type equals its discount_type, using the same
    // two-pass cursor walk inside a transaction as the slot relation.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_14, this, this);
    final String _sql = "select * from commodity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    final List<CommodityWithDiscount> _result;
    try {
      // maybeCopy is true for the same reason as in the slot relation: the cursor is walked twice
      // around another query.
      final Cursor _cursor = DBUtil.query(this.__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
        final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_id");
        final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
        final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
        final int _cursorIndexOfDetailImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_image_path");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
        final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
        final int _cursorIndexOfIsDiscountEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discount_enable");
        final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
        final int _cursorIndexOfMeasureMode = CursorUtil.getColumnIndexOrThrow(_cursor, "measureMode");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_time");
        final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
        final int _cursorIndexOfGallery = CursorUtil.getColumnIndexOrThrow(_cursor, "gallery");
        final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
        final int _cursorIndexOfOverHeatValue = CursorUtil.getColumnIndexOrThrow(_cursor, "over_heat_value");
        final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
        final int _cursorIndexOfBuyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "buy_price");
        final int _cursorIndexOfProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "property");
        final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
        final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
        // Keys are discount_type values, each starting with a null value that the loader replaces
        // with a Discount when one exists.
        final LongSparseArray<Discount> _collectionDiscount = new LongSparseArray<Discount>();
        while (_cursor.moveToNext()) {
          // discount_type is read as a long to key the sparse array, and duplicate values
          // collapse: rows with 2, 2 and 5 give keys 2 and 5.
          if (!_cursor.isNull(_cursorIndexOfDiscountType)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfDiscountType);
            _collectionDiscount.put(_tmpKey, null);
          }
        }
        // Rewinds so the second pass starts again at the first row.
        _cursor.moveToPosition(-1);
        // Fetches discounts for all collected types at once, or in chunks when there are more keys
        // than the bind limit.
        __fetchRelationshipdiscountAscomYsDbEntityDiscount(_collectionDiscount);
        // One result entry per commodity row, in cursor order.
        _result = new ArrayList<CommodityWithDiscount>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final CommodityWithDiscount _item;
          final Commodity _tmpCommodity;
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSlotId) && _cursor.isNull(_cursorIndexOfExtId) && _cursor.isNull(_cursorIndexOfDiscountType) && _cursor.isNull(_cursorIndexOfSku) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfImagePath) && _cursor.isNull(_cursorIndexOfDetailImagePath) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfPrice) && _cursor.isNull(_cursorIndexOfDiscountPrice) && _cursor.isNull(_cursorIndexOfIsDiscountEnable) && _cursor.isNull(_cursorIndexOfSpec) && _cursor.isNull(_cursorIndexOfMeasureMode) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfExpirationTime) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfGallery) && _cursor.isNull(_cursorIndexOfModifyTime) && _cursor.isNull(_cursorIndexOfOverHeatValue) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfBuyPrice) && _cursor.isNull(_cursorIndexOfProperty) && _cursor.isNull(_cursorIndexOfExtensionFieldOne) && _cursor.isNull(_cursorIndexOfExtensionFieldTwo))) {
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _tmpCommodity = new Commodity(_tmpSku,_tmpName,_tmpType);
            _tmpCommodity.id = _cursor.getInt(_cursorIndexOfId);
            _tmpCommodity.slotId = _cursor.getInt(_cursorIndexOfSlotId);
            _tmpCommodity.extId = _cursor.getInt(_cursorIndexOfExtId);
            _tmpCommodity.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpCommodity.imagePath = null;
            } else {
              _tmpCommodity.imagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            if (_cursor.isNull(_cursorIndexOfDetailImagePath)) {
              _tmpCommodity.detailImagePath = null;
            } else {
              _tmpCommodity.detailImagePath = _cursor.getString(_cursorIndexOfDetailImagePath);
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpCommodity.description = null;
            } else {
              _tmpCommodity.description = _cursor.getString(_cursorIndexOfDescription);
            }
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmpCommodity.price = null;
            } else {
              _tmpCommodity.price = _cursor.getString(_cursorIndexOfPrice);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
              _tmpCommodity.discountPrice = null;
            } else {
              _tmpCommodity.discountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDiscountEnable);
            _tmpCommodity.isDiscountEnable = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfSpec)) {
              _tmpCommodity.spec = null;
            } else {
              _tmpCommodity.spec = _cursor.getString(_cursorIndexOfSpec);
            }
            _tmpCommodity.measureMode = _cursor.getInt(_cursorIndexOfMeasureMode);
            if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
              _tmpCommodity.expirationTime = null;
            } else {
              _tmpCommodity.expirationTime = _cursor.getString(_cursorIndexOfExpirationTime);
            }
            _tmpCommodity.weight = _cursor.getInt(_cursorIndexOfWeight);
            if (_cursor.isNull(_cursorIndexOfGallery)) {
              _tmpCommodity.gallery = null;
            } else {
              _tmpCommodity.gallery = _cursor.getString(_cursorIndexOfGallery);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfModifyTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfModifyTime);
            }
            _tmpCommodity.modifyTime = TimestampConverter.fromTimestamp(_tmp_1);
            _tmpCommodity.overHeatValue = _cursor.getInt(_cursorIndexOfOverHeatValue);
            if (_cursor.isNull(_cursorIndexOfBrand)) {
              _tmpCommodity.brand = null;
            } else {
              _tmpCommodity.brand = _cursor.getString(_cursorIndexOfBrand);
            }
            if (_cursor.isNull(_cursorIndexOfBuyPrice)) {
              _tmpCommodity.buyPrice = null;
            } else {
              _tmpCommodity.buyPrice = _cursor.getString(_cursorIndexOfBuyPrice);
            }
            _tmpCommodity.property = _cursor.getInt(_cursorIndexOfProperty);
            if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
              _tmpCommodity.extensionFieldOne = null;
            } else {
              _tmpCommodity.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
            }
            if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
              _tmpCommodity.extensionFieldTwo = null;
            } else {
              _tmpCommodity.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
            }
          }  else  {
            _tmpCommodity = null;
          }
          final Discount _tmpDiscount;
          // A type with no discount row keeps its null placeholder, so that commodity is paired
          // with a null discount.
          if (!_cursor.isNull(_cursorIndexOfDiscountType)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfDiscountType);
            _tmpDiscount = _collectionDiscount.get(_tmpKey_1);
          }  else  {
            _tmpDiscount = null;
          }
          // Unlike the slot relation, the related value here may be null, and the item is filled
          // through setters rather than fields.
          _item = new CommodityWithDiscount();
          _item.setCommodity(_tmpCommodity);
          _item.setDiscount(_tmpDiscount);
          _result.add(_item);
        }
        // Marked successful only after every row is mapped.
        __db.setTransactionSuccessful();
      } finally {
        _cursor.close();
        _statement.release();
      } 
    } finally {
      // Always ends the transaction, rolling back when the success mark was not reached.
      this.__db.endTransaction();
    } 
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  @Override
  public List<String> getCommodityTypes() {
    // Returns the distinct type values through GROUP BY, one string per group; when some rows have
    // a NULL type, the list holds one null entry for them.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_15, this, this);
    final String _sql = "select type from commodity group by type";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    final List<String> _result;
    try {
      // An empty table gives an empty list.
      _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Only one column is selected, so index 0 is read directly instead of resolving a column
        // name.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
    } finally {
      _cursor.close();
      _statement.release();
    } 
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  @Override
  public List<Commodity> getCommodityByType(String type) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_16, this, this, type);
    // Exact match on type; a null argument matches nothing. Rows are mapped as in
    // getCommodityByName.
    final String _sql = "select * from commodity where type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    this.__db.assertNotSuspendingTransaction();
    // Single select, so no transaction is opened here.
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    final List<Commodity> _result;
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
      final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_id");
      final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
      final int _cursorIndexOfDetailImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_image_path");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
      final int _cursorIndexOfIsDiscountEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discount_enable");
      final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
      final int _cursorIndexOfMeasureMode = CursorUtil.getColumnIndexOrThrow(_cursor, "measureMode");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_time");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfGallery = CursorUtil.getColumnIndexOrThrow(_cursor, "gallery");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfOverHeatValue = CursorUtil.getColumnIndexOrThrow(_cursor, "over_heat_value");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfBuyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "buy_price");
      final int _cursorIndexOfProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "property");
      final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
      final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
      _result = new ArrayList<Commodity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Commodity _item;
        final String _tmpSku;
        if (_cursor.isNull(_cursorIndexOfSku)) {
          _tmpSku = null;
        } else {
          _tmpSku = _cursor.getString(_cursorIndexOfSku);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item = new Commodity(_tmpSku,_tmpName,_tmpType);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.slotId = _cursor.getInt(_cursorIndexOfSlotId);
        _item.extId = _cursor.getInt(_cursorIndexOfExtId);
        _item.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _item.imagePath = null;
        } else {
          _item.imagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        if (_cursor.isNull(_cursorIndexOfDetailImagePath)) {
          _item.detailImagePath = null;
        } else {
          _item.detailImagePath = _cursor.getString(_cursorIndexOfDetailImagePath);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _item.price = null;
        } else {
          _item.price = _cursor.getString(_cursorIndexOfPrice);
        }
        if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
          _item.discountPrice = null;
        } else {
          _item.discountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDiscountEnable);
        _item.isDiscountEnable = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfSpec)) {
          _item.spec = null;
        } else {
          _item.spec = _cursor.getString(_cursorIndexOfSpec);
        }
        _item.measureMode = _cursor.getInt(_cursorIndexOfMeasureMode);
        if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
          _item.expirationTime = null;
        } else {
          _item.expirationTime = _cursor.getString(_cursorIndexOfExpirationTime);
        }
        _item.weight = _cursor.getInt(_cursorIndexOfWeight);
        if (_cursor.isNull(_cursorIndexOfGallery)) {
          _item.gallery = null;
        } else {
          _item.gallery = _cursor.getString(_cursorIndexOfGallery);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfModifyTime);
        }
        _item.modifyTime = TimestampConverter.fromTimestamp(_tmp_1);
        _item.overHeatValue = _cursor.getInt(_cursorIndexOfOverHeatValue);
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _item.brand = null;
        } else {
          _item.brand = _cursor.getString(_cursorIndexOfBrand);
        }
        if (_cursor.isNull(_cursorIndexOfBuyPrice)) {
          _item.buyPrice = null;
        } else {
          _item.buyPrice = _cursor.getString(_cursorIndexOfBuyPrice);
        }
        _item.property = _cursor.getInt(_cursorIndexOfProperty);
        if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
          _item.extensionFieldOne = null;
        } else {
          _item.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
        }
        if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
          _item.extensionFieldTwo = null;
        } else {
          _item.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
        }
        _result.add(_item);
      }
    } finally {
      _cursor.close();
      _statement.release();
    } 
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  @Override
  public Commodity getCommodityBySlotId(int slotId) {
    // Joins commodity with slot on sku and filters on the slot table's slot_id, so the argument is
    // a value from slot, not from commodity.slot_id. Both tables contribute columns with the same
    // names, and c.id is added again under the alias id.
    final String _sql = "select *,c.id as id from commodity as c inner join slot as s where c.sku == s.commodity_sku and s.slot_id = ?";
    // Conversions.intObject boxes the int so it can be stored among the join point arguments.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_17, this, this, Conversions.intObject(slotId));
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int binds as a long; a primitive argument has no null case.
    _statement.bindLong(_argIndex, slotId);
    this.__db.assertNotSuspendingTransaction();
    // Runs in a transaction like the relation reads, marked successful after mapping and ended in
    // the outer finally.
    this.__db.beginTransaction();
    final Commodity _result;
    try {
      final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
        final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_id");
        final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
        final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
        final int _cursorIndexOfDetailImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_image_path");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
        final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
        final int _cursorIndexOfIsDiscountEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discount_enable");
        final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
        final int _cursorIndexOfMeasureMode = CursorUtil.getColumnIndexOrThrow(_cursor, "measureMode");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_time");
        final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
        final int _cursorIndexOfGallery = CursorUtil.getColumnIndexOrThrow(_cursor, "gallery");
        final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
        final int _cursorIndexOfOverHeatValue = CursorUtil.getColumnIndexOrThrow(_cursor, "over_heat_value");
        final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
        final int _cursorIndexOfBuyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "buy_price");
        final int _cursorIndexOfProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "property");
        final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
        final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
        // These lookups repeat names already resolved above, for id, slot_id, type, discount_type,
        // spec, modify_time and both extension fields, and their indexes are used below to assign
        // those fields a second time.
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfSlotId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
        final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfDiscountType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
        final int _cursorIndexOfSpec_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
        final int _cursorIndexOfModifyTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
        final int _cursorIndexOfExtensionFieldOne_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
        final int _cursorIndexOfExtensionFieldTwo_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
        final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        // Only the first joined row is mapped; a slot with no matching commodity, or no slot with
        // that id, yields null.
        if (_cursor.moveToFirst()) {
          final String _tmpSku;
          if (_cursor.isNull(_cursorIndexOfSku)) {
            _tmpSku = null;
          } else {
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final String _tmpType_1;
          if (_cursor.isNull(_cursorIndexOfType_1)) {
            _tmpType_1 = null;
          } else {
            _tmpType_1 = _cursor.getString(_cursorIndexOfType_1);
          }
          // The object is first filled from the first set of indexes, exactly as the other
          // single-row readers do.
          _result = new Commodity(_tmpSku,_tmpName,_tmpType);
          _result.id = _cursor.getInt(_cursorIndexOfId);
          _result.slotId = _cursor.getInt(_cursorIndexOfSlotId);
          _result.extId = _cursor.getInt(_cursorIndexOfExtId);
          _result.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
          if (_cursor.isNull(_cursorIndexOfImagePath)) {
            _result.imagePath = null;
          } else {
            _result.imagePath = _cursor.getString(_cursorIndexOfImagePath);
          }
          if (_cursor.isNull(_cursorIndexOfDetailImagePath)) {
            _result.detailImagePath = null;
          } else {
            _result.detailImagePath = _cursor.getString(_cursorIndexOfDetailImagePath);
          }
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _result.description = null;
          } else {
            _result.description = _cursor.getString(_cursorIndexOfDescription);
          }
          if (_cursor.isNull(_cursorIndexOfPrice)) {
            _result.price = null;
          } else {
            _result.price = _cursor.getString(_cursorIndexOfPrice);
          }
          if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
            _result.discountPrice = null;
          } else {
            _result.discountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
          }
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsDiscountEnable);
          _result.isDiscountEnable = _tmp != 0;
          if (_cursor.isNull(_cursorIndexOfSpec)) {
            _result.spec = null;
          } else {
            _result.spec = _cursor.getString(_cursorIndexOfSpec);
          }
          _result.measureMode = _cursor.getInt(_cursorIndexOfMeasureMode);
          if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
            _result.expirationTime = null;
          } else {
            _result.expirationTime = _cursor.getString(_cursorIndexOfExpirationTime);
          }
          _result.weight = _cursor.getInt(_cursorIndexOfWeight);
          if (_cursor.isNull(_cursorIndexOfGallery)) {
            _result.gallery = null;
          } else {
            _result.gallery = _cursor.getString(_cursorIndexOfGallery);
          }
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfModifyTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfModifyTime);
          }
          _result.modifyTime = TimestampConverter.fromTimestamp(_tmp_1);
          _result.overHeatValue = _cursor.getInt(_cursorIndexOfOverHeatValue);
          if (_cursor.isNull(_cursorIndexOfBrand)) {
            _result.brand = null;
          } else {
            _result.brand = _cursor.getString(_cursorIndexOfBrand);
          }
          if (_cursor.isNull(_cursorIndexOfBuyPrice)) {
            _result.buyPrice = null;
          } else {
            _result.buyPrice = _cursor.getString(_cursorIndexOfBuyPrice);
          }
          _result.property = _cursor.getInt(_cursorIndexOfProperty);
          if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
            _result.extensionFieldOne = null;
          } else {
            _result.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
          }
          if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
            _result.extensionFieldTwo = null;
          } else {
            _result.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
          }
          // Fields read from the second set of indexes overwrite the values assigned just above,
          // so for each of them the value kept is the last one assigned.
          _result.id = _cursor.getInt(_cursorIndexOfId_1);
          _result.slotId = _cursor.getInt(_cursorIndexOfSlotId_1);
          _result.discountType = _cursor.getInt(_cursorIndexOfDiscountType_1);
          if (_cursor.isNull(_cursorIndexOfSpec_1)) {
            _result.spec = null;
          } else {
            _result.spec = _cursor.getString(_cursorIndexOfSpec_1);
          }
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfModifyTime_1)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfModifyTime_1);
          }
          _result.modifyTime = TimestampConverter.fromTimestamp(_tmp_2);
          if (_cursor.isNull(_cursorIndexOfExtensionFieldOne_1)) {
            _result.extensionFieldOne = null;
          } else {
            _result.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne_1);
          }
          if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo_1)) {
            _result.extensionFieldTwo = null;
          } else {
            _result.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo_1);
          }
          // id is assigned a third time from its final lookup, and this assignment is the one the
          // returned object keeps.
          _result.id = _cursor.getInt(_cursorIndexOfId_2);
        } else {
          _result = null;
        }
        // Reached only when mapping finished, whether or not a row was found.
        __db.setTransactionSuccessful();
      } finally {
        _cursor.close();
        _statement.release();
      } 
    } finally {
      this.__db.endTransaction();
    } 
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }

  @Override
  public Commodity getById(int id) {
    // Primary key lookup without a transaction; returns the mapped row, or null when no commodity
    // has that id.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_18, this, this, Conversions.intObject(id));
    final String _sql = "select * from commodity where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id binds as a long.
    _statement.bindLong(_argIndex, id);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    final Commodity _result;
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
      final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_id");
      final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
      final int _cursorIndexOfDetailImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_image_path");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
      final int _cursorIndexOfIsDiscountEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discount_enable");
      final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
      final int _cursorIndexOfMeasureMode = CursorUtil.getColumnIndexOrThrow(_cursor, "measureMode");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_time");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfGallery = CursorUtil.getColumnIndexOrThrow(_cursor, "gallery");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfOverHeatValue = CursorUtil.getColumnIndexOrThrow(_cursor, "over_heat_value");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfBuyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "buy_price");
      final int _cursorIndexOfProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "property");
      final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
      final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
      // At most one row can match a key lookup, so only the first row is read.
      if (_cursor.moveToFirst()) {
        final String _tmpSku;
        if (_cursor.isNull(_cursorIndexOfSku)) {
          _tmpSku = null;
        } else {
          _tmpSku = _cursor.getString(_cursorIndexOfSku);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result = new Commodity(_tmpSku,_tmpName,_tmpType);
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.slotId = _cursor.getInt(_cursorIndexOfSlotId);
        _result.extId = _cursor.getInt(_cursorIndexOfExtId);
        _result.discountType = _cursor.getInt(_cursorIndexOfDiscountType);
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _result.imagePath = null;
        } else {
          _result.imagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        if (_cursor.isNull(_cursorIndexOfDetailImagePath)) {
          _result.detailImagePath = null;
        } else {
          _result.detailImagePath = _cursor.getString(_cursorIndexOfDetailImagePath);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _result.description = null;
        } else {
          _result.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _result.price = null;
        } else {
          _result.price = _cursor.getString(_cursorIndexOfPrice);
        }
        if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
          _result.discountPrice = null;
        } else {
          _result.discountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDiscountEnable);
        _result.isDiscountEnable = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfSpec)) {
          _result.spec = null;
        } else {
          _result.spec = _cursor.getString(_cursorIndexOfSpec);
        }
        _result.measureMode = _cursor.getInt(_cursorIndexOfMeasureMode);
        if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
          _result.expirationTime = null;
        } else {
          _result.expirationTime = _cursor.getString(_cursorIndexOfExpirationTime);
        }
        _result.weight = _cursor.getInt(_cursorIndexOfWeight);
        if (_cursor.isNull(_cursorIndexOfGallery)) {
          _result.gallery = null;
        } else {
          _result.gallery = _cursor.getString(_cursorIndexOfGallery);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfModifyTime);
        }
        _result.modifyTime = TimestampConverter.fromTimestamp(_tmp_1);
        _result.overHeatValue = _cursor.getInt(_cursorIndexOfOverHeatValue);
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _result.brand = null;
        } else {
          _result.brand = _cursor.getString(_cursorIndexOfBrand);
        }
        if (_cursor.isNull(_cursorIndexOfBuyPrice)) {
          _result.buyPrice = null;
        } else {
          _result.buyPrice = _cursor.getString(_cursorIndexOfBuyPrice);
        }
        _result.property = _cursor.getInt(_cursorIndexOfProperty);
        if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
          _result.extensionFieldOne = null;
        } else {
          _result.extensionFieldOne = _cursor.getString(_cursorIndexOfExtensionFieldOne);
        }
        if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
          _result.extensionFieldTwo = null;
        } else {
          _result.extensionFieldTwo = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
        }
      } else {
        _result = null;
      }
    } finally {
      _cursor.close();
      _statement.release();
    } 
    LogPoint.aspectOf().afterOp(joinPoint);
    // Returned after afterOp has logged the call, whether or not a row was found.
    return _result;
  }

  @Override
  public int doDeleteAll(SupportSQLiteQuery query) {
    // Runs the caller's query as given and returns the first column of the first row as an int, or
    // 0 when the query yields no rows. No transaction is opened, and the query object stays with
    // the caller.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_19, this, this, query);
    __db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, query, false, null);
    int result;
    try {
      // Any columns beyond the first, and any rows after the first, are ignored.
      if(cursor.moveToFirst()) {
        result = cursor.getInt(0);
      } else {
        result = 0;
      }
    } finally {
      cursor.close();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return result;
  }

  @Override
  public List<Commodity> doGetAll(SupportSQLiteQuery query) {
    // Maps every row of a caller-supplied query through the tolerant row converter, so a query
    // selecting only some commodity columns still works; an empty result gives an empty list.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_20, this, this, query);
    __db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, query, false, null);
    final List<Commodity> tList;
    try {
      tList = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        // One converter call per row, each resolving column indexes again by name.
        final Commodity t = __entityCursorConverter_comYsDbEntityCommodity(cursor);
        tList.add(t);
      }
    } finally {
      cursor.close();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return tList;
  }

  @Override
  public Commodity getEntityBySql(SimpleSQLiteQuery query) {
    // Like doGetAll, but only the first row is mapped; no row gives null.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_21, this, this, query);
    __db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, query, false, null);
    Commodity result;
    try {
      if(cursor.moveToFirst()) {
        result = __entityCursorConverter_comYsDbEntityCommodity(cursor);
      } else {
        result = null;
      }
    } finally {
      cursor.close();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return result;
  }

  @Override
  public List<Commodity> getListBySql(SupportSQLiteQuery query) {
    // Same flow as doGetAll for a caller-supplied query; column indexes are looked up again for
    // every row by the converter.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_22, this, this, query);
    __db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, query, false, null);
    final List<Commodity> tList;
    try {
      tList = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        final Commodity t = __entityCursorConverter_comYsDbEntityCommodity(cursor);
        tList.add(t);
      }
    } finally {
      cursor.close();
    }
    LogPoint.aspectOf().afterOp(joinPoint);
    return tList;
  }

  public static List<Class<?>> getRequiredConverters() {
    // Static method, so the join point has no this or target. No converter classes are reported;
    // the list returned is the shared immutable empty list from Collections.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_23, null, null);
    List<Class<?>> emptyList = Collections.emptyList();
    LogPoint.aspectOf().afterOp(joinPoint);
    return emptyList;
  }

  /*-------------- 对应PoJo处理简化代码实现 ----------------*/
  private void __fetchRelationshipslotAscomYsDbEntitySlot(final ArrayMap<String, ArrayList<Slot>> _map) {
    // Fills each list in _map with the slot rows whose commodity_sku equals that list's key. The
    // lists are filled in place, so the map the caller holds sees the results without any copy
    // back.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_24, this, this, _map);
    final Set<String> __mapKeySet = _map.keySet();
    // Empty key set: nothing to query, but afterOp still runs before the early return.
    if (__mapKeySet.isEmpty()) {
      LogPoint.aspectOf().afterOp(joinPoint);
      return;
    }
    // Above the bind cap, RoomDatabase.MAX_BIND_PARAMETER_CNT (999), the keys are split so no IN
    // list exceeds it. Example: 2100 keys run as batches of 999, 999 and 102; exactly 999 keys
    // still take the single-query path, since the test is strictly greater.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // 大Map情况拆分扫描
      ArrayMap<String, ArrayList<Slot>> _tmpInnerMap = new ArrayMap<String, ArrayList<Slot>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      final int _mapIndexMax = _map.size();
      int _tmpInnerIndex = 0;
      while(_tmpIndex < _mapIndexMax) {
        final String _tmpKeykey = _map.keyAt(_tmpIndex);
        // The batch map shares the outer map's list objects, so slots added by the recursive call
        // land in the caller's lists.
        final ArrayList<Slot> _tmpTVal = _map.valueAt(_tmpIndex);
        _tmpInnerMap.put(_tmpKeykey, _tmpTVal);
        _tmpIndex++;
        _tmpInnerIndex++;
        // Each full batch is queried by a recursive call, which takes the single-query path, and a
        // new batch map starts.
        if (_tmpInnerIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipslotAscomYsDbEntitySlot(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Slot>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpInnerIndex = 0;
        }
      }
      // Keys left after the last full batch form the final, smaller batch.
      if (_tmpInnerIndex > 0) {
        __fetchRelationshipslotAscomYsDbEntitySlot(_tmpInnerMap);
      }
      // Covers the split path; each recursive batch has already reported itself.
      LogPoint.aspectOf().afterOp(joinPoint);
      return;
    }
    // _map长度不大，直接扫描
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are listed explicitly in a fixed order, and the hard-coded indexes below depend on
    // that order.
    _stringBuilder.append("SELECT `id`,`commodity_sku`,`slot_id`,`type`,`address_type`,`discount_type`,`association_id`,`spec`,`status`,`lock_count`,`sync_status`,`modify_time`,`cabinet`,`door_no`,`floor_no`,`capacity`,`detector_type`,`detector_status`,`heat_time`,`err_code`,`alias`,`qr_url`,`advert_url`,`keys`,`flag`,`stock`,`commodity_price`,`extension_field_one`,`extension_field_two` FROM `slot` WHERE `commodity_sku` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one ? per key, comma separated, so 3 keys give ?,?,?.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind slot per key, nothing else.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in key-set iteration order to positions 1 to n; order does not affect an IN test.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs inside whatever transaction the caller holds; this helper opens none.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without the key column no rows can be matched to the map
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "commodity_sku");
      // Indexes equal the positions in the SELECT list, 0 for id through 28 for
      // extension_field_two.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfCommoditySku = 1;
      final int _cursorIndexOfSlotId = 2;
      final int _cursorIndexOfType = 3;
      final int _cursorIndexOfAddressType = 4;
      final int _cursorIndexOfDiscountType = 5;
      final int _cursorIndexOfAssociationId = 6;
      final int _cursorIndexOfSpec = 7;
      final int _cursorIndexOfStatus = 8;
      final int _cursorIndexOfLockCount = 9;
      final int _cursorIndexOfSyncStatus = 10;
      final int _cursorIndexOfModifyTime = 11;
      final int _cursorIndexOfCabinet = 12;
      final int _cursorIndexOfDoorNo = 13;
      final int _cursorIndexOfFloorNo = 14;
      final int _cursorIndexOfCapacity = 15;
      final int _cursorIndexOfDetectorType = 16;
      final int _cursorIndexOfDetectorStatus = 17;
      final int _cursorIndexOfHeatTime = 18;
      final int _cursorIndexOfErrCode = 19;
      final int _cursorIndexOfAlias = 20;
      final int _cursorIndexOfQrUrl = 21;
      final int _cursorIndexOfAdvertUrl = 22;
      final int _cursorIndexOfKeys = 23;
      final int _cursorIndexOfFlag = 24;
      final int _cursorIndexOfStock = 25;
      final int _cursorIndexOfCommodityPrice = 26;
      final int _cursorIndexOfExtensionFieldOne = 27;
      final int _cursorIndexOfExtensionFieldTwo = 28;
      // The key index is tested before each move, so a missing key column ends the loop before any
      // row is read.
      while (_itemKeyIndex != -1 && _cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // Rows whose sku is not a key of this map are skipped; a sku with three slot rows adds
          // three Slot objects to its list, in cursor order.
          final ArrayList<Slot> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Slot _item_1;
            _item_1 = new Slot();
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfId);
            _item_1.id = _tmp;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCommoditySku)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCommoditySku);
            }
            _item_1.commoditySku = _tmp_1;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSlotId);
            _item_1.slotId = _tmp_2;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfType);
            _item_1.type = _tmp_3;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAddressType);
            _item_1.addressType = _tmp_4;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDiscountType);
            _item_1.discountType = _tmp_5;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfAssociationId);
            _item_1.associationId = _tmp_6;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfSpec)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfSpec);
            }
            _item_1.spec = _tmp_7;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfStatus);
            _item_1.status = _tmp_8;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfLockCount);
            _item_1.lockCount = _tmp_9;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfSyncStatus);
            _item_1.syncStatus = _tmp_10;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfModifyTime)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfModifyTime);
            }
            // modify_time goes through the same TimestampConverter as commodity rows.
            _item_1.modifyTime = TimestampConverter.fromTimestamp(_tmp_11);
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfCabinet);
            _item_1.cabinet = _tmp_12;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfDoorNo);
            _item_1.doorNo = _tmp_13;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfFloorNo);
            _item_1.floorNo = _tmp_14;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfCapacity);
            _item_1.capacity = _tmp_15;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfDetectorType);
            _item_1.detectorType = _tmp_16;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfDetectorStatus);
            _item_1.detectorStatus = _tmp_17;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfHeatTime);
            _item_1.heatTime = _tmp_18;
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfErrCode)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfErrCode);
            }
            // The err_code column feeds the field named errcode.
            _item_1.errcode = _tmp_19;
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfAlias);
            }
            _item_1.alias = _tmp_20;
            final String _tmp_21;
            if (_cursor.isNull(_cursorIndexOfQrUrl)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getString(_cursorIndexOfQrUrl);
            }
            _item_1.qrUrl = _tmp_21;
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfAdvertUrl)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfAdvertUrl);
            }
            _item_1.advertUrl = _tmp_22;
            final String _tmp_23;
            if (_cursor.isNull(_cursorIndexOfKeys)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getString(_cursorIndexOfKeys);
            }
            _item_1.keys = _tmp_23;
            final String _tmp_24;
            if (_cursor.isNull(_cursorIndexOfFlag)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getString(_cursorIndexOfFlag);
            }
            _item_1.flag = _tmp_24;
            final int _tmp_25;
            _tmp_25 = _cursor.getInt(_cursorIndexOfStock);
            _item_1.stock = _tmp_25;
            final String _tmp_26;
            if (_cursor.isNull(_cursorIndexOfCommodityPrice)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getString(_cursorIndexOfCommodityPrice);
            }
            _item_1.commodityPrice = _tmp_26;
            final String _tmp_27;
            if (_cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfExtensionFieldOne);
            }
            _item_1.extensionFieldOne = _tmp_27;
            final String _tmp_28;
            if (_cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getString(_cursorIndexOfExtensionFieldTwo);
            }
            _item_1.extensionFieldTwo = _tmp_28;
            // Added to the shared list, which is the one the caller's result item holds.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
    // Reported after the single-query path finishes normally.
    LogPoint.aspectOf().afterOp(joinPoint);
  }

  private void __fetchRelationshipdiscountAscomYsDbEntityDiscount(
      final LongSparseArray<Discount> _map) {
    // Replaces the null placeholder for each type key in _map with the discount row of that type.
    // Since values are replaced rather than filled in place, the split path must copy each batch's
    // results back into the outer map.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_25, this, this, _map);
    // No keys, nothing to load; afterOp still runs before returning.
    if (_map.isEmpty()) {
      LogPoint.aspectOf().afterOp(joinPoint);
      return;
    }
    // Same cap and split as the slot loader; 1000 keys run as batches of 999 and 1.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // 大Map情况拆分扫描
      LongSparseArray<Discount> _tmpInnerMap = new LongSparseArray<Discount>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      final int _mapIndexMax = _map.size();
      int _tmpInnerIndex = 0;
      while(_tmpIndex < _mapIndexMax) {
        final long _tmpKey = _map.keyAt(_tmpIndex);
        // Batch entries start as null placeholders, like the outer map.
        _tmpInnerMap.put(_tmpKey, null);
        _tmpIndex++;
        _tmpInnerIndex++;
        if (_tmpInnerIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipdiscountAscomYsDbEntityDiscount(_tmpInnerMap);
          // putAll copies the batch's loaded discounts over the outer placeholders; without it the
          // outer map would keep nulls for every key in this batch.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<Discount>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpInnerIndex = 0;
        }
      }
      if (_tmpInnerIndex > 0) {
        __fetchRelationshipdiscountAscomYsDbEntityDiscount(_tmpInnerMap);
        // The last partial batch is copied back the same way.
        _map.putAll(_tmpInnerMap);
      }
      LogPoint.aspectOf().afterOp(joinPoint);
      return;
    }
    // _map长度不大，直接扫描
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Fixed column order again; the indexes below are positions in this list.
    _stringBuilder.append("SELECT `id`,`type`,`formula`,`startTime`,`endTime`,`modify_time`,`extension_field` FROM `discount` WHERE `type` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are read by index from the sparse array, which keeps them in ascending order, and bound
    // as longs.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Like the slot loader, this runs in the caller's transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without the key column no rows can be matched to the map
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "type");
      // Indexes equal the positions in the SELECT list, 0 for id through 6 for extension_field.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfType = 1;
      final int _cursorIndexOfFormula = 2;
      final int _cursorIndexOfStartTime = 3;
      final int _cursorIndexOfEndTime = 4;
      final int _cursorIndexOfModifyTime = 5;
      final int _cursorIndexOfExtensionField = 6;
      while (_itemKeyIndex != -1 && _cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // containsKey is used because every value is still null before loading, so get could not
          // tell a wanted key from an unknown one.
          if (_map.containsKey(_tmpKey)) {
            Discount _item_1;
            _item_1 = new Discount();
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfId);
            _item_1.id = _tmp;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfType);
            _item_1.type = _tmp_1;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFormula)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFormula);
            }
            _item_1.formula = _tmp_2;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfStartTime);
            _item_1.startTime = _tmp_3;
            final long _tmp_4;
            _tmp_4 = _cursor.getLong(_cursorIndexOfEndTime);
            _item_1.endTime = _tmp_4;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfModifyTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfModifyTime);
            }
            // modify_time is converted back through TimestampConverter, as for commodities and
            // slots.
            _item_1.modifyTime = TimestampConverter.fromTimestamp(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfExtensionField)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfExtensionField);
            }
            _item_1.extensionField = _tmp_6;
            // put overwrites, so when several discount rows share a type the last one in cursor
            // order is kept.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
    // Reported after the single-query path finishes normally.
    LogPoint.aspectOf().afterOp(joinPoint);
  }

  private Commodity __entityCursorConverter_comYsDbEntityCommodity(
      final Cursor cursor) {
    // Maps the cursor's current row to a Commodity, looking each column up by name with
    // getColumnIndex, which gives -1 when the column is absent. An absent column leaves its field
    // at whatever the Commodity constructor set, so select id, name from commodity yields an
    // object with only id and name read, and null sku and type passed to the constructor.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_26, this, this, cursor);
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfSlotId = cursor.getColumnIndex("slot_id");
    final int _cursorIndexOfExtId = cursor.getColumnIndex("ext_id");
    final int _cursorIndexOfDiscountType = cursor.getColumnIndex("discount_type");
    final int _cursorIndexOfSku = cursor.getColumnIndex("sku");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfImagePath = cursor.getColumnIndex("image_path");
    final int _cursorIndexOfDetailImagePath = cursor.getColumnIndex("detail_image_path");
    final int _cursorIndexOfDescription = cursor.getColumnIndex("description");
    final int _cursorIndexOfPrice = cursor.getColumnIndex("price");
    final int _cursorIndexOfDiscountPrice = cursor.getColumnIndex("discount_price");
    final int _cursorIndexOfIsDiscountEnable = cursor.getColumnIndex("is_discount_enable");
    final int _cursorIndexOfSpec = cursor.getColumnIndex("spec");
    final int _cursorIndexOfMeasureMode = cursor.getColumnIndex("measureMode");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfExpirationTime = cursor.getColumnIndex("expiration_time");
    final int _cursorIndexOfWeight = cursor.getColumnIndex("weight");
    final int _cursorIndexOfGallery = cursor.getColumnIndex("gallery");
    final int _cursorIndexOfModifyTime = cursor.getColumnIndex("modify_time");
    final int _cursorIndexOfOverHeatValue = cursor.getColumnIndex("over_heat_value");
    final int _cursorIndexOfBrand = cursor.getColumnIndex("brand");
    final int _cursorIndexOfBuyPrice = cursor.getColumnIndex("buy_price");
    final int _cursorIndexOfProperty = cursor.getColumnIndex("property");
    final int _cursorIndexOfExtensionFieldOne = cursor.getColumnIndex("extension_field_one");
    final int _cursorIndexOfExtensionFieldTwo = cursor.getColumnIndex("extension_field_two");
    final String _tmpSku;
    // The -1 test comes first, so isNull is never called with an absent column.
    if (_cursorIndexOfSku == -1 || cursor.isNull(_cursorIndexOfSku)) {
      _tmpSku = null;
    } else {
      _tmpSku = cursor.getString(_cursorIndexOfSku);
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1 || cursor.isNull(_cursorIndexOfName)) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final String _tmpType;
    if (_cursorIndexOfType == -1 || cursor.isNull(_cursorIndexOfType)) {
      _tmpType = null;
    } else {
      _tmpType = cursor.getString(_cursorIndexOfType);
    }
    // Absent sku, name or type columns reach the constructor as null.
    final Commodity _result = new Commodity(_tmpSku,_tmpName,_tmpType);
    // Every field below follows one rule: assign only when the column exists, otherwise keep the
    // constructor's value.
    if(_cursorIndexOfId != -1) {
      _result.id = cursor.getInt(_cursorIndexOfId);
    }
    if(_cursorIndexOfSlotId != -1) {
      _result.slotId = cursor.getInt(_cursorIndexOfSlotId);
    }
    if(_cursorIndexOfExtId != -1) {
      _result.extId = cursor.getInt(_cursorIndexOfExtId);
    }
    if(_cursorIndexOfDiscountType != -1) {
      _result.discountType = cursor.getInt(_cursorIndexOfDiscountType);
    }
    if(_cursorIndexOfImagePath != -1) {
      if (cursor.isNull(_cursorIndexOfImagePath)) {
        _result.imagePath = null;
      } else {
        _result.imagePath = cursor.getString(_cursorIndexOfImagePath);
      }
    }
    if(_cursorIndexOfDetailImagePath != -1) {
      if (cursor.isNull(_cursorIndexOfDetailImagePath)) {
        _result.detailImagePath = null;
      } else {
        _result.detailImagePath = cursor.getString(_cursorIndexOfDetailImagePath);
      }
    }
    if(_cursorIndexOfDescription != -1) {
      if (cursor.isNull(_cursorIndexOfDescription)) {
        _result.description = null;
      } else {
        _result.description = cursor.getString(_cursorIndexOfDescription);
      }
    }
    if(_cursorIndexOfPrice != -1) {
      if (cursor.isNull(_cursorIndexOfPrice)) {
        _result.price = null;
      } else {
        _result.price = cursor.getString(_cursorIndexOfPrice);
      }
    }
    if(_cursorIndexOfDiscountPrice != -1) {
      if (cursor.isNull(_cursorIndexOfDiscountPrice)) {
        _result.discountPrice = null;
      } else {
        _result.discountPrice = cursor.getString(_cursorIndexOfDiscountPrice);
      }
    }
    // Same nonzero-is-true rule as the fixed-column readers.
    if(_cursorIndexOfIsDiscountEnable != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsDiscountEnable);
      _result.isDiscountEnable = _tmp != 0;
    }
    if(_cursorIndexOfSpec != -1) {
      if (cursor.isNull(_cursorIndexOfSpec)) {
        _result.spec = null;
      } else {
        _result.spec = cursor.getString(_cursorIndexOfSpec);
      }
    }
    if(_cursorIndexOfMeasureMode != -1) {
      _result.measureMode = cursor.getInt(_cursorIndexOfMeasureMode);
    }
    if(_cursorIndexOfExpirationTime != -1) {
      if (cursor.isNull(_cursorIndexOfExpirationTime)) {
        _result.expirationTime = null;
      } else {
        _result.expirationTime = cursor.getString(_cursorIndexOfExpirationTime);
      }
    }
    if(_cursorIndexOfWeight != -1) {
      _result.weight = cursor.getInt(_cursorIndexOfWeight);
    }
    if(_cursorIndexOfGallery != -1) {
      if (cursor.isNull(_cursorIndexOfGallery)) {
        _result.gallery = null;
      } else {
        _result.gallery = cursor.getString(_cursorIndexOfGallery);
      }
    }
    // Converted only when the column is present; a present NULL reaches fromTimestamp as null.
    if(_cursorIndexOfModifyTime != -1) {
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfModifyTime)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfModifyTime);
      }
      _result.modifyTime = TimestampConverter.fromTimestamp(_tmp_1);
    }
    if(_cursorIndexOfOverHeatValue != -1) {
      _result.overHeatValue = cursor.getInt(_cursorIndexOfOverHeatValue);
    }
    if(_cursorIndexOfBrand != -1) {
      if (cursor.isNull(_cursorIndexOfBrand)) {
        _result.brand = null;
      } else {
        _result.brand = cursor.getString(_cursorIndexOfBrand);
      }
    }
    if(_cursorIndexOfBuyPrice != -1) {
      if (cursor.isNull(_cursorIndexOfBuyPrice)) {
        _result.buyPrice = null;
      } else {
        _result.buyPrice = cursor.getString(_cursorIndexOfBuyPrice);
      }
    }
    if(_cursorIndexOfProperty != -1) {
      _result.property = cursor.getInt(_cursorIndexOfProperty);
    }
    if(_cursorIndexOfExtensionFieldOne != -1) {
      if (cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
        _result.extensionFieldOne = null;
      } else {
        _result.extensionFieldOne = cursor.getString(_cursorIndexOfExtensionFieldOne);
      }
    }
    if(_cursorIndexOfExtensionFieldTwo != -1) {
      if (cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
        _result.extensionFieldTwo = null;
      } else {
        _result.extensionFieldTwo = cursor.getString(_cursorIndexOfExtensionFieldTwo);
      }
    }
    // Reported once per mapped row, since the list readers call this converter for each row.
    LogPoint.aspectOf().afterOp(joinPoint);
    return _result;
  }
}
