/*
 * Persists OrderTransaction entities in the SQLite table order_transaction through Room, mapping
 * 37 entity fields to 37 columns in one fixed order. Writes go through prebuilt insertion,
 * deletion and update adapters or shared delete statements, always inside a transaction on the
 * RoomDatabase handed to the constructor. Reads bind arguments into pooled queries, walk a Cursor
 * and copy each column back into a new OrderTransaction. All methods except the constructor and
 * getTableName create an AspectJ JoinPoint from a static descriptor built once at class load, and
 * pass it to LogPoint.aspectOf().afterOp only after the work has finished without throwing. The
 * column order in every SQL string, every binder and every reader must stay in step, because
 * binding is by position.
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
import com.ys.db.entity.OrderTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Holds one database handle and seven statement helpers created in the constructor; beyond the
 * pooled statements those helpers manage, no per-call state lives in the instance, so calls share
 * nothing but the database and the shared statements.
 */
public final class OrderTransactionDao_Impl implements OrderTransactionDao {
  /**
   * Each ajc$tjp_N field is a static join-point descriptor for exactly one method, assigned in
   * ajc$preClinit; the number is only a key, so insert(List) uses 0, insert(OrderTransaction) uses
   * 1, and so on up to the cursor converter at 17. The declaration order here is textual and does
   * not match the numeric pairing, which is fixed only inside ajc$preClinit.
   */
  private static JoinPoint.StaticPart ajc$tjp_0;

  private static JoinPoint.StaticPart ajc$tjp_1;

  private static JoinPoint.StaticPart ajc$tjp_10;

  private static JoinPoint.StaticPart ajc$tjp_11;

  private static JoinPoint.StaticPart ajc$tjp_12;

  private static JoinPoint.StaticPart ajc$tjp_13;

  private static JoinPoint.StaticPart ajc$tjp_14;

  private static JoinPoint.StaticPart ajc$tjp_15;

  private static JoinPoint.StaticPart ajc$tjp_16;

  private static JoinPoint.StaticPart ajc$tjp_17;

  private static JoinPoint.StaticPart ajc$tjp_2;

  private static JoinPoint.StaticPart ajc$tjp_3;

  private static JoinPoint.StaticPart ajc$tjp_4;

  private static JoinPoint.StaticPart ajc$tjp_5;

  private static JoinPoint.StaticPart ajc$tjp_6;

  private static JoinPoint.StaticPart ajc$tjp_7;

  private static JoinPoint.StaticPart ajc$tjp_8;

  private static JoinPoint.StaticPart ajc$tjp_9;

  /**
   * Every transaction, query and statement in this class runs against this one database; the
   * adapters below are also bound to it when constructed.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE adapter; only insert(List) uses it, so a list insert overwrites a row that
   * clashes on a unique key, while the single and varargs inserts do not.
   */
  private final EntityInsertionAdapter<OrderTransaction> __insertionAdapterOfOrderTransaction;

  /**
   * INSERT OR IGNORE adapter shared by insert(OrderTransaction) and insert(OrderTransaction...); a
   * clashing row is skipped and the existing row is left untouched.
   */
  private final EntityInsertionAdapter<OrderTransaction> __insertionAdapterOfOrderTransaction_1;

  /**
   * Deletes by primary key alone; both delete and deleteList route through it, so only the
   * entity's id matters for which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<OrderTransaction> __deletionAdapterOfOrderTransaction;

  /**
   * UPDATE OR REPLACE adapter; only the single-entity update uses it.
   */
  private final EntityDeletionOrUpdateAdapter<OrderTransaction> __updateAdapterOfOrderTransaction;

  /**
   * UPDATE OR ABORT adapter; only updateList uses it, so a constraint clash during a list update
   * throws instead of replacing the other row.
   */
  private final EntityDeletionOrUpdateAdapter<OrderTransaction> __updateAdapterOfOrderTransaction_1;

  /**
   * Reusable compiled DELETE for a create_time range; deleteOrderTransactionByDate acquires it per
   * call and must release it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOrderTransactionByDate;

  /**
   * Reusable compiled DELETE by transaction_id; acquired and released inside
   * deleteByTransactionId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTransactionId;

  static {
    // Runs once when the class loads, so every descriptor is set before any instance or static
    // method passes one to Factory.makeJP; without it makeJP would receive a null static part.
    ajc$preClinit();
  }

  /**
   * Only builds the helpers; no SQL runs here. Each createQuery below supplies the text that the
   * helper compiles when it first needs a statement, so a typo in that SQL surfaces on first use,
   * not at construction.
   */
  public OrderTransactionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderTransaction = new EntityInsertionAdapter<OrderTransaction>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any existing row that clashes on a unique key, then inserts this one.
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id was never set is not
        // written with the literal key 0.
        return "INSERT OR REPLACE INTO `order_transaction` (`id`,`machine_id`,`transaction_id`,`create_time`,`cmd_door_pre_open_time`,`cmd_door_open_time`,`open_camera_time`,`is_open_door`,`open_door_time`,`is_open_door_upload`,`upload_open_door_time`,`is_close_door`,`close_door_time`,`is_door_close_upload`,`upload_close_door_time`,`video_size`,`is_video_upload_success`,`video_upload_time`,`video_url`,`video_retry_time`,`is_video_result_upload`,`upload_video_result_time`,`open_door_para`,`close_door_para`,`is_face_pay`,`is_face_pay_success`,`click_face_pay_time`,`face_pay_finish_time`,`is_card_pay`,`is_card_pay_success`,`card_pay_time`,`ship_result`,`ship_time`,`order_amount`,`slot_id`,`extension_field_one`,`extension_field_two`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderTransaction value) {
        // Position 1 is id, matched by the nullif wrapper in the SQL; positions 2 to 37 follow the
        // column list in the INSERT text exactly, one bind per column.
        stmt.bindLong(1, value.id);
        // Nullable String fields need this split because Android's bindString rejects null; a null
        // field is stored as SQL NULL instead, and the readers turn NULL back into null.
        if (value.machineId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.machineId);
        }
        if (value.transactionId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.transactionId);
        }
        final String _tmp;
        // createTime is never bound directly: TimestampConverter turns it into a String first, and
        // a null result from the converter is stored as NULL. The readers reverse this with
        // fromTimestamp, so both sides must use the same converter pair.
        _tmp = TimestampConverter.dateToTimestamp(value.createTime);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.cmdDoorPreOpenTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cmdDoorPreOpenTime);
        }
        if (value.cmdDoorOpenTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.cmdDoorOpenTime);
        }
        if (value.openCameraTime == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.openCameraTime);
        }
        // Flag and counter fields are primitives, so they are bound with bindLong without a null
        // check and are never stored as NULL by this adapter; an int simply widens to long.
        stmt.bindLong(8, value.isOpenDoor);
        if (value.openDoorTime == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.openDoorTime);
        }
        stmt.bindLong(10, value.isOpenDoorUpload);
        if (value.uploadOpenDoorTime == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.uploadOpenDoorTime);
        }
        stmt.bindLong(12, value.isCloseDoor);
        if (value.closeDoorTime == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.closeDoorTime);
        }
        stmt.bindLong(14, value.isDoorCloseUpload);
        if (value.uploadCloseDoorTime == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.uploadCloseDoorTime);
        }
        // videoSize is written with bindLong and read back with getLong, so its full long range
        // survives the round trip, unlike the int-read columns.
        stmt.bindLong(16, value.videoSize);
        stmt.bindLong(17, value.isVideoUploadSuccess);
        if (value.videoUploadTime == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.videoUploadTime);
        }
        if (value.videoUrl == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.videoUrl);
        }
        stmt.bindLong(20, value.videoRetryTime);
        stmt.bindLong(21, value.isVideoResultUpload);
        if (value.uploadVideoResultTime == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.uploadVideoResultTime);
        }
        if (value.openDoorPara == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.openDoorPara);
        }
        if (value.closeDoorPara == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.closeDoorPara);
        }
        stmt.bindLong(25, value.isFacePay);
        stmt.bindLong(26, value.isFacePaySuccess);
        if (value.clickFacePayTime == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.clickFacePayTime);
        }
        if (value.facePayFinishTime == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.facePayFinishTime);
        }
        stmt.bindLong(29, value.isCardPay);
        stmt.bindLong(30, value.isCardPaySuccess);
        if (value.cardPayTime == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.cardPayTime);
        }
        stmt.bindLong(32, value.shipResult);
        if (value.shipTime == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.shipTime);
        }
        // orderAmount is a String field and is stored as text, so no numeric conversion or
        // rounding happens here; the database keeps whatever string the caller set.
        if (value.orderAmount == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.orderAmount);
        }
        // Position 35 carries slotId as an integer; positions 36 and 37 are the two extension
        // strings, the last columns in the list.
        stmt.bindLong(35, value.slotId);
        if (value.extensionFieldOne == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.extensionFieldOne);
        }
        if (value.extensionFieldTwo == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.extensionFieldTwo);
        }
      }
    };
    this.__insertionAdapterOfOrderTransaction_1 = new EntityInsertionAdapter<OrderTransaction>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that clashes on a unique key and leaves the stored row as it was.
        // For such a skipped row Room reports -1 as the new row id instead of throwing, so callers
        // of the single and varargs inserts must check for -1. The same nullif(?, 0) rule on id
        // applies.
        return "INSERT OR IGNORE INTO `order_transaction` (`id`,`machine_id`,`transaction_id`,`create_time`,`cmd_door_pre_open_time`,`cmd_door_open_time`,`open_camera_time`,`is_open_door`,`open_door_time`,`is_open_door_upload`,`upload_open_door_time`,`is_close_door`,`close_door_time`,`is_door_close_upload`,`upload_close_door_time`,`video_size`,`is_video_upload_success`,`video_upload_time`,`video_url`,`video_retry_time`,`is_video_result_upload`,`upload_video_result_time`,`open_door_para`,`close_door_para`,`is_face_pay`,`is_face_pay_success`,`click_face_pay_time`,`face_pay_finish_time`,`is_card_pay`,`is_card_pay_success`,`card_pay_time`,`ship_result`,`ship_time`,`order_amount`,`slot_id`,`extension_field_one`,`extension_field_two`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderTransaction value) {
        // Identical binding to the REPLACE adapter; only the conflict clause differs. If a column
        // is ever added or reordered, this binder, the other three entity binders, the two SQL
        // column lists, both UPDATE texts and all three cursor readers have to change together.
        stmt.bindLong(1, value.id);
        if (value.machineId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.machineId);
        }
        if (value.transactionId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.transactionId);
        }
        final String _tmp;
        _tmp = TimestampConverter.dateToTimestamp(value.createTime);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.cmdDoorPreOpenTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cmdDoorPreOpenTime);
        }
        if (value.cmdDoorOpenTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.cmdDoorOpenTime);
        }
        if (value.openCameraTime == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.openCameraTime);
        }
        stmt.bindLong(8, value.isOpenDoor);
        if (value.openDoorTime == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.openDoorTime);
        }
        stmt.bindLong(10, value.isOpenDoorUpload);
        if (value.uploadOpenDoorTime == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.uploadOpenDoorTime);
        }
        stmt.bindLong(12, value.isCloseDoor);
        if (value.closeDoorTime == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.closeDoorTime);
        }
        stmt.bindLong(14, value.isDoorCloseUpload);
        if (value.uploadCloseDoorTime == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.uploadCloseDoorTime);
        }
        stmt.bindLong(16, value.videoSize);
        stmt.bindLong(17, value.isVideoUploadSuccess);
        if (value.videoUploadTime == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.videoUploadTime);
        }
        if (value.videoUrl == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.videoUrl);
        }
        stmt.bindLong(20, value.videoRetryTime);
        stmt.bindLong(21, value.isVideoResultUpload);
        if (value.uploadVideoResultTime == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.uploadVideoResultTime);
        }
        if (value.openDoorPara == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.openDoorPara);
        }
        if (value.closeDoorPara == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.closeDoorPara);
        }
        stmt.bindLong(25, value.isFacePay);
        stmt.bindLong(26, value.isFacePaySuccess);
        if (value.clickFacePayTime == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.clickFacePayTime);
        }
        if (value.facePayFinishTime == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.facePayFinishTime);
        }
        stmt.bindLong(29, value.isCardPay);
        stmt.bindLong(30, value.isCardPaySuccess);
        if (value.cardPayTime == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.cardPayTime);
        }
        stmt.bindLong(32, value.shipResult);
        if (value.shipTime == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.shipTime);
        }
        if (value.orderAmount == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.orderAmount);
        }
        stmt.bindLong(35, value.slotId);
        if (value.extensionFieldOne == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.extensionFieldOne);
        }
        if (value.extensionFieldTwo == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.extensionFieldTwo);
        }
      }
    };
    this.__deletionAdapterOfOrderTransaction = new EntityDeletionOrUpdateAdapter<OrderTransaction>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only; every other field of the passed entity is ignored, so an entity with
        // a stale or edited payload still deletes the row with its id, and an entity whose id is
        // not in the table deletes nothing.
        return "DELETE FROM `order_transaction` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderTransaction value) {
        // The one parameter is the primary key; handle reports how many rows this statement
        // removed, 0 or 1.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfOrderTransaction = new EntityDeletionOrUpdateAdapter<OrderTransaction>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is rewritten from the entity for the row whose id matches. OR
        // REPLACE means that if the new values clash with a unique key held by a different row,
        // that other row is deleted so this update can go through.
        return "UPDATE OR REPLACE `order_transaction` SET `id` = ?,`machine_id` = ?,`transaction_id` = ?,`create_time` = ?,`cmd_door_pre_open_time` = ?,`cmd_door_open_time` = ?,`open_camera_time` = ?,`is_open_door` = ?,`open_door_time` = ?,`is_open_door_upload` = ?,`upload_open_door_time` = ?,`is_close_door` = ?,`close_door_time` = ?,`is_door_close_upload` = ?,`upload_close_door_time` = ?,`video_size` = ?,`is_video_upload_success` = ?,`video_upload_time` = ?,`video_url` = ?,`video_retry_time` = ?,`is_video_result_upload` = ?,`upload_video_result_time` = ?,`open_door_para` = ?,`close_door_para` = ?,`is_face_pay` = ?,`is_face_pay_success` = ?,`click_face_pay_time` = ?,`face_pay_finish_time` = ?,`is_card_pay` = ?,`is_card_pay_success` = ?,`card_pay_time` = ?,`ship_result` = ?,`ship_time` = ?,`order_amount` = ?,`slot_id` = ?,`extension_field_one` = ?,`extension_field_two` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderTransaction value) {
        // Parameters 1 to 37 fill the SET list in the same order as the INSERT binders; parameter
        // 38 is the WHERE key and is bound last.
        stmt.bindLong(1, value.id);
        if (value.machineId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.machineId);
        }
        if (value.transactionId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.transactionId);
        }
        final String _tmp;
        _tmp = TimestampConverter.dateToTimestamp(value.createTime);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.cmdDoorPreOpenTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cmdDoorPreOpenTime);
        }
        if (value.cmdDoorOpenTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.cmdDoorOpenTime);
        }
        if (value.openCameraTime == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.openCameraTime);
        }
        stmt.bindLong(8, value.isOpenDoor);
        if (value.openDoorTime == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.openDoorTime);
        }
        stmt.bindLong(10, value.isOpenDoorUpload);
        if (value.uploadOpenDoorTime == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.uploadOpenDoorTime);
        }
        stmt.bindLong(12, value.isCloseDoor);
        if (value.closeDoorTime == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.closeDoorTime);
        }
        stmt.bindLong(14, value.isDoorCloseUpload);
        if (value.uploadCloseDoorTime == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.uploadCloseDoorTime);
        }
        stmt.bindLong(16, value.videoSize);
        stmt.bindLong(17, value.isVideoUploadSuccess);
        if (value.videoUploadTime == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.videoUploadTime);
        }
        if (value.videoUrl == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.videoUrl);
        }
        stmt.bindLong(20, value.videoRetryTime);
        stmt.bindLong(21, value.isVideoResultUpload);
        if (value.uploadVideoResultTime == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.uploadVideoResultTime);
        }
        if (value.openDoorPara == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.openDoorPara);
        }
        if (value.closeDoorPara == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.closeDoorPara);
        }
        stmt.bindLong(25, value.isFacePay);
        stmt.bindLong(26, value.isFacePaySuccess);
        if (value.clickFacePayTime == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.clickFacePayTime);
        }
        if (value.facePayFinishTime == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.facePayFinishTime);
        }
        stmt.bindLong(29, value.isCardPay);
        stmt.bindLong(30, value.isCardPaySuccess);
        if (value.cardPayTime == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.cardPayTime);
        }
        stmt.bindLong(32, value.shipResult);
        if (value.shipTime == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.shipTime);
        }
        if (value.orderAmount == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.orderAmount);
        }
        stmt.bindLong(35, value.slotId);
        if (value.extensionFieldOne == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.extensionFieldOne);
        }
        if (value.extensionFieldTwo == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.extensionFieldTwo);
        }
        // The WHERE key reuses the same id bound at position 1, so the id column is set to its own
        // value and never changes through this path; for an entity with id 12 the statement is SET
        // id = 12, ... WHERE id = 12.
        stmt.bindLong(38, value.id);
      }
    };
    this.__updateAdapterOfOrderTransaction_1 = new EntityDeletionOrUpdateAdapter<OrderTransaction>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash throw and undo this one statement; because updateList
        // runs it inside a transaction that is then never marked successful, none of the list's
        // updates are kept.
        return "UPDATE OR ABORT `order_transaction` SET `id` = ?,`machine_id` = ?,`transaction_id` = ?,`create_time` = ?,`cmd_door_pre_open_time` = ?,`cmd_door_open_time` = ?,`open_camera_time` = ?,`is_open_door` = ?,`open_door_time` = ?,`is_open_door_upload` = ?,`upload_open_door_time` = ?,`is_close_door` = ?,`close_door_time` = ?,`is_door_close_upload` = ?,`upload_close_door_time` = ?,`video_size` = ?,`is_video_upload_success` = ?,`video_upload_time` = ?,`video_url` = ?,`video_retry_time` = ?,`is_video_result_upload` = ?,`upload_video_result_time` = ?,`open_door_para` = ?,`close_door_para` = ?,`is_face_pay` = ?,`is_face_pay_success` = ?,`click_face_pay_time` = ?,`face_pay_finish_time` = ?,`is_card_pay` = ?,`is_card_pay_success` = ?,`card_pay_time` = ?,`ship_result` = ?,`ship_time` = ?,`order_amount` = ?,`slot_id` = ?,`extension_field_one` = ?,`extension_field_two` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderTransaction value) {
        stmt.bindLong(1, value.id);
        if (value.machineId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.machineId);
        }
        if (value.transactionId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.transactionId);
        }
        final String _tmp;
        _tmp = TimestampConverter.dateToTimestamp(value.createTime);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.cmdDoorPreOpenTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cmdDoorPreOpenTime);
        }
        if (value.cmdDoorOpenTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.cmdDoorOpenTime);
        }
        if (value.openCameraTime == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.openCameraTime);
        }
        stmt.bindLong(8, value.isOpenDoor);
        if (value.openDoorTime == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.openDoorTime);
        }
        stmt.bindLong(10, value.isOpenDoorUpload);
        if (value.uploadOpenDoorTime == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.uploadOpenDoorTime);
        }
        stmt.bindLong(12, value.isCloseDoor);
        if (value.closeDoorTime == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.closeDoorTime);
        }
        stmt.bindLong(14, value.isDoorCloseUpload);
        if (value.uploadCloseDoorTime == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.uploadCloseDoorTime);
        }
        stmt.bindLong(16, value.videoSize);
        stmt.bindLong(17, value.isVideoUploadSuccess);
        if (value.videoUploadTime == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.videoUploadTime);
        }
        if (value.videoUrl == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.videoUrl);
        }
        stmt.bindLong(20, value.videoRetryTime);
        stmt.bindLong(21, value.isVideoResultUpload);
        if (value.uploadVideoResultTime == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.uploadVideoResultTime);
        }
        if (value.openDoorPara == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.openDoorPara);
        }
        if (value.closeDoorPara == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.closeDoorPara);
        }
        stmt.bindLong(25, value.isFacePay);
        stmt.bindLong(26, value.isFacePaySuccess);
        if (value.clickFacePayTime == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.clickFacePayTime);
        }
        if (value.facePayFinishTime == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.facePayFinishTime);
        }
        stmt.bindLong(29, value.isCardPay);
        stmt.bindLong(30, value.isCardPaySuccess);
        if (value.cardPayTime == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.cardPayTime);
        }
        stmt.bindLong(32, value.shipResult);
        if (value.shipTime == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.shipTime);
        }
        if (value.orderAmount == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.orderAmount);
        }
        stmt.bindLong(35, value.slotId);
        if (value.extensionFieldOne == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.extensionFieldOne);
        }
        if (value.extensionFieldTwo == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.extensionFieldTwo);
        }
        // As in the OR REPLACE update, position 38 binds the same id as position 1, so updates
        // find rows by id and cannot move a row to a new id.
        stmt.bindLong(38, value.id);
      }
    };
    this.__preparedStmtOfDeleteOrderTransactionByDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both bounds are inclusive. create_time holds whatever TimestampConverter produced, and
        // the bound arguments are compared with it by SQLite's comparison rules, so the caller
        // must pass bounds in the same format as the stored values.
        final String _query = "delete from order_transaction where create_time >= ? and create_time<=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTransactionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Equality on transaction_id, not on the primary key, so every row sharing the given
        // transaction id is removed in one statement and the returned count can exceed 1.
        final String _query = "delete from order_transaction where transaction_id =? ";
        return _query;
      }
    };
  }

  /**
   * Creates one AspectJ Factory for this class and asks it for a "method-execution" static part
   * per advised method, described by modifiers, name, declaring class, parameter types, parameter
   * names, exceptions and return type. Several parameters are written colon-separated, as in
   * "java.lang.String:java.lang.String" with names "startTime:endTime". The results are only used
   * as keys for Factory.makeJP in the matching method.
   */
  private static void ajc$preClinit() {
        Factory factory = new Factory("OrderTransactionDao_Impl.java", OrderTransactionDao_Impl.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "insert", "com.ys.db.dao.OrderTransactionDao_Impl", "java.util.List", "list", "", "java.util.List"), 620);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "insert", "com.ys.db.dao.OrderTransactionDao_Impl", "com.ys.db.entity.OrderTransaction", "t", "", "long"), 633);
        // The varargs insert is described with JVM array notation: its parameter type is an array
        // of OrderTransaction and its return type is a long array, matching long[]
        // insert(OrderTransaction...).
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("81", "insert", "com.ys.db.dao.OrderTransactionDao_Impl", "[Lcom.ys.db.entity.OrderTransaction;", "list", "", "[J"), 646);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "delete", "com.ys.db.dao.OrderTransactionDao_Impl", "com.ys.db.entity.OrderTransaction", "t", "", "int"), 659);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "deleteList", "com.ys.db.dao.OrderTransactionDao_Impl", "java.util.List", "list", "", "int"), 673);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "update", "com.ys.db.dao.OrderTransactionDao_Impl", "com.ys.db.entity.OrderTransaction", "t", "", "int"), 687);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "updateList", "com.ys.db.dao.OrderTransactionDao_Impl", "java.util.List", "list", "", "int"), 701);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "deleteOrderTransactionByDate", "com.ys.db.dao.OrderTransactionDao_Impl", "java.lang.String:java.lang.String", "startTime:endTime", "", "int"), 715);
        ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "deleteByTransactionId", "com.ys.db.dao.OrderTransactionDao_Impl", "java.lang.String", "transactionId", "", "int"), 742);
        ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOrderTransactionByTransactionId", "com.ys.db.dao.OrderTransactionDao_Impl", "java.lang.String", "transactionId", "", "com.ys.db.entity.OrderTransaction"), 763);
        ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLatestOrderTransaction", "com.ys.db.dao.OrderTransactionDao_Impl", "", "", "", "com.ys.db.entity.OrderTransaction"), 954);
        ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOrderTransactionByDate", "com.ys.db.dao.OrderTransactionDao_Impl", "java.lang.String:java.lang.String", "startTime:endTime", "", "java.util.List"), 1140);
        ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doDeleteAll", "com.ys.db.dao.OrderTransactionDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "int"), 1337);
        ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doGetAll", "com.ys.db.dao.OrderTransactionDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "java.util.List"), 1355);
        ajc$tjp_14 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getEntityBySql", "com.ys.db.dao.OrderTransactionDao_Impl", "androidx.sqlite.db.SimpleSQLiteQuery", "rawQuery", "", "com.ys.db.entity.OrderTransaction"), 1373);
        ajc$tjp_15 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getListBySql", "com.ys.db.dao.OrderTransactionDao_Impl", "androidx.sqlite.db.SupportSQLiteQuery", "query", "", "java.util.List"), 1391);
        // getRequiredConverters is static, which is why its join point is later made with null for
        // both this and target.
        ajc$tjp_16 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getRequiredConverters", "com.ys.db.dao.OrderTransactionDao_Impl", "", "", "", "java.util.List"), 1408);
        ajc$tjp_17 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "__entityCursorConverter_comYsDbEntityOrderTransaction", "com.ys.db.dao.OrderTransactionDao_Impl", "android.database.Cursor", "cursor", "", "com.ys.db.entity.OrderTransaction"), 1413);
    }

  @Override
  public List<Long> insert(final List<OrderTransaction> list) {
    // The join point records this instance as both this and target plus the argument, before any
    // database work starts; it is only handed to LogPoint after the transaction ends normally.
    JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, list);
    // Room's guard for blocking DAO calls: it throws if the current thread is inside a suspending
    // Room transaction, where a blocking call could deadlock.
    this.__db.assertNotSuspendingTransaction();
    // Wrapping the batch in one transaction makes the list all-or-nothing:
    // setTransactionSuccessful is reached only if every row was inserted, and endTransaction in
    // finally either commits or rolls back.
    this.__db.beginTransaction();
    final List<Long> _result;
    try {
      // Returns one row id per element, in list order; an empty list produces an empty result.
      // Because this adapter uses OR REPLACE, a clashing element replaces the stored row instead
      // of yielding -1.
      _result = this.__insertionAdapterOfOrderTransaction.insertAndReturnIdsList(list);
      this.__db.setTransactionSuccessful();
        } finally {
      this.__db.endTransaction();
        }
    // Placed after the finally block, so if the insert throws, endTransaction still runs but this
    // logging call is skipped and the exception reaches the caller.
    LogPoint.aspectOf().afterOp(makeJP);
    return _result;
    }

  @Override
  public long insert(final OrderTransaction t) {
    JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, t);
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    final long _result;
    try {
      // Goes through the OR IGNORE adapter: the result is the new row id, or -1 when a key clash
      // caused the row to be skipped.
      _result = this.__insertionAdapterOfOrderTransaction_1.insertAndReturnId(t);
      this.__db.setTransactionSuccessful();
        } finally {
      this.__db.endTransaction();
        }
    LogPoint.aspectOf().afterOp(makeJP);
    return _result;
    }

  @Override
  public long[] insert(final OrderTransaction... list) {
        // The cast to Object makes makeJP take the whole array as one argument instead of
        // spreading its elements as separate join-point arguments.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_2, this, this, (Object) list);
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    final long[] _result;
    try {
      // The returned array has one entry per argument in the same order, -1 for each element
      // skipped by OR IGNORE; with no arguments it is empty.
      _result = this.__insertionAdapterOfOrderTransaction_1.insertAndReturnIdsArray(list);
      this.__db.setTransactionSuccessful();
        } finally {
      this.__db.endTransaction();
        }
    LogPoint.aspectOf().afterOp(makeJP);
    return _result;
    }

  @Override
  public int delete(final OrderTransaction t) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_3, this, this, t);
    int _total = 0;
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handle runs the DELETE for this one entity and returns the rows it changed, so the result
      // is 1 when a row with that id existed and 0 otherwise.
      _total +=__deletionAdapterOfOrderTransaction.handle(t);
      this.__db.setTransactionSuccessful();
        } finally {
      this.__db.endTransaction();
        }
    LogPoint.aspectOf().afterOp(makeJP);
    return _total;
    }

  @Override
  public int deleteList(final List<OrderTransaction> list) {
    JoinPoint makeJP = Factory.makeJP(ajc$tjp_4, this, this, list);
    int _total = 0;
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per element and sums the counts; for a list of three
      // entities where one id is not stored, the result is 2. The shared transaction keeps all
      // deletions together or none.
      _total +=__deletionAdapterOfOrderTransaction.handleMultiple(list);
      this.__db.setTransactionSuccessful();
        } finally {
      this.__db.endTransaction();
        }
    LogPoint.aspectOf().afterOp(makeJP);
    return _total;
    }

  @Override
  public int update(final OrderTransaction t) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_5, this, this, t);
    int _total = 0;
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Single updates use the OR REPLACE adapter, so the result is 1 when a row with this id
      // existed and 0 when none did; a missing row is not inserted.
      _total +=__updateAdapterOfOrderTransaction.handle(t);
      this.__db.setTransactionSuccessful();
        } finally {
      this.__db.endTransaction();
        }
    LogPoint.aspectOf().afterOp(makeJP);
    return _total;
    }

  @Override
  public int updateList(final List<OrderTransaction> list) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_6, this, this, list);
    int _total = 0;
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // List updates use the OR ABORT adapter; the sum counts only rows that matched an id, and a
      // constraint clash on any element throws before setTransactionSuccessful, rolling back every
      // element.
      _total +=__updateAdapterOfOrderTransaction_1.handleMultiple(list);
      this.__db.setTransactionSuccessful();
        } finally {
      this.__db.endTransaction();
        }
    LogPoint.aspectOf().afterOp(makeJP);
    return _total;
    }

  @Override
  public int deleteOrderTransactionByDate(final String startTime, final String endTime) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_7, this, this, startTime, endTime);
    this.__db.assertNotSuspendingTransaction();
    // acquire hands out the cached compiled statement when it is free, otherwise a fresh one, so
    // concurrent calls do not overwrite each other's bindings; arguments are bound before the
    // transaction opens.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrderTransactionByDate.acquire();
    int _argIndex = 1;
    // A null bound is passed as SQL NULL; any comparison with NULL is never true, so a null
    // startTime or endTime deletes nothing and the method returns 0.
    if (startTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, startTime);
    }
    _argIndex = 2;
    if (endTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, endTime);
    }
    // Binding happened outside the transaction, but execution runs inside it, so the delete is
    // committed only after it completes without an exception.
    this.__db.beginTransaction();
    final int _result;
    try {
      // executeUpdateDelete returns how many rows the DELETE removed, which becomes the method's
      // result; 0 when the range matches nothing.
      _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
        } finally {
      this.__db.endTransaction();
      // Released in finally so the cached statement is unlocked even when execution throws;
      // skipping it would leave the cache locked and make every later call compile a new
      // statement.
      __preparedStmtOfDeleteOrderTransactionByDate.release(_stmt);
        }
    LogPoint.aspectOf().afterOp(makeJP);
    return _result;
    }

  @Override
  public int deleteByTransactionId(final String transactionId) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_8, this, this, transactionId);
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTransactionId.acquire();
    int _argIndex = 1;
    // As with the date delete, a null transactionId binds NULL, the = comparison is never true,
    // and the result is 0.
    if (transactionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, transactionId);
    }
    this.__db.beginTransaction();
    final int _result;
    try {
      _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
        } finally {
      this.__db.endTransaction();
      __preparedStmtOfDeleteByTransactionId.release(_stmt);
        }
    LogPoint.aspectOf().afterOp(makeJP);
    return _result;
    }

  @Override
  public OrderTransaction getOrderTransactionByTransactionId(final String transactionId) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_9, this, this, transactionId);
    // SELECT * returns every column, which is why the reader below can demand each column by name
    // and treat a missing one as an error.
    final String _sql = "select * from order_transaction where transaction_id = ?";
    // Takes a pooled query object with one argument slot; it must be released after use so the
    // pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (transactionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transactionId);
    }
    this.__db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal; the cursor
    // stays live until closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final OrderTransaction _result;
    try {
      // Column positions are looked up once before reading rows; getColumnIndexOrThrow throws
      // IllegalArgumentException if a column named here is absent, rather than silently leaving a
      // field unset.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMachineId = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_id");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfCmdDoorPreOpenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd_door_pre_open_time");
      final int _cursorIndexOfCmdDoorOpenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd_door_open_time");
      final int _cursorIndexOfOpenCameraTime = CursorUtil.getColumnIndexOrThrow(_cursor, "open_camera_time");
      final int _cursorIndexOfIsOpenDoor = CursorUtil.getColumnIndexOrThrow(_cursor, "is_open_door");
      final int _cursorIndexOfOpenDoorTime = CursorUtil.getColumnIndexOrThrow(_cursor, "open_door_time");
      final int _cursorIndexOfIsOpenDoorUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_open_door_upload");
      final int _cursorIndexOfUploadOpenDoorTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_open_door_time");
      final int _cursorIndexOfIsCloseDoor = CursorUtil.getColumnIndexOrThrow(_cursor, "is_close_door");
      final int _cursorIndexOfCloseDoorTime = CursorUtil.getColumnIndexOrThrow(_cursor, "close_door_time");
      final int _cursorIndexOfIsDoorCloseUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_door_close_upload");
      final int _cursorIndexOfUploadCloseDoorTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_close_door_time");
      final int _cursorIndexOfVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "video_size");
      final int _cursorIndexOfIsVideoUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_upload_success");
      final int _cursorIndexOfVideoUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "video_upload_time");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfVideoRetryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "video_retry_time");
      final int _cursorIndexOfIsVideoResultUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_result_upload");
      final int _cursorIndexOfUploadVideoResultTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_video_result_time");
      final int _cursorIndexOfOpenDoorPara = CursorUtil.getColumnIndexOrThrow(_cursor, "open_door_para");
      final int _cursorIndexOfCloseDoorPara = CursorUtil.getColumnIndexOrThrow(_cursor, "close_door_para");
      final int _cursorIndexOfIsFacePay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_face_pay");
      final int _cursorIndexOfIsFacePaySuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_face_pay_success");
      final int _cursorIndexOfClickFacePayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "click_face_pay_time");
      final int _cursorIndexOfFacePayFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "face_pay_finish_time");
      final int _cursorIndexOfIsCardPay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_card_pay");
      final int _cursorIndexOfIsCardPaySuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_card_pay_success");
      final int _cursorIndexOfCardPayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "card_pay_time");
      final int _cursorIndexOfShipResult = CursorUtil.getColumnIndexOrThrow(_cursor, "ship_result");
      final int _cursorIndexOfShipTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ship_time");
      final int _cursorIndexOfOrderAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "order_amount");
      final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
      final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
      final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
      // Only the first row is read; if several rows share the transaction id, which one comes back
      // depends on SQLite's row order, since the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        final String _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        // The entity is constructed with transactionId, so that value is read before the object
        // exists; every other field is assigned afterwards.
        _result = new OrderTransaction(_tmpTransactionId);
        // id is read with getInt even though it is written with bindLong.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfMachineId)) {
          _result.machineId = null;
        } else {
          _result.machineId = _cursor.getString(_cursorIndexOfMachineId);
        }
        // create_time comes back as text and fromTimestamp converts it into the entity's
        // createTime type, the reverse of dateToTimestamp in the binders; a NULL column gives
        // fromTimestamp a null input.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _result.createTime = TimestampConverter.fromTimestamp(_tmp);
        if (_cursor.isNull(_cursorIndexOfCmdDoorPreOpenTime)) {
          _result.cmdDoorPreOpenTime = null;
        } else {
          _result.cmdDoorPreOpenTime = _cursor.getString(_cursorIndexOfCmdDoorPreOpenTime);
        }
        if (_cursor.isNull(_cursorIndexOfCmdDoorOpenTime)) {
          _result.cmdDoorOpenTime = null;
        } else {
          _result.cmdDoorOpenTime = _cursor.getString(_cursorIndexOfCmdDoorOpenTime);
        }
        if (_cursor.isNull(_cursorIndexOfOpenCameraTime)) {
          _result.openCameraTime = null;
        } else {
          _result.openCameraTime = _cursor.getString(_cursorIndexOfOpenCameraTime);
        }
        // Integer columns are read without a null check; Android's cursor returns 0 for a NULL
        // value in getInt, so a NULL flag becomes 0 in the entity.
        _result.isOpenDoor = _cursor.getInt(_cursorIndexOfIsOpenDoor);
        if (_cursor.isNull(_cursorIndexOfOpenDoorTime)) {
          _result.openDoorTime = null;
        } else {
          _result.openDoorTime = _cursor.getString(_cursorIndexOfOpenDoorTime);
        }
        _result.isOpenDoorUpload = _cursor.getInt(_cursorIndexOfIsOpenDoorUpload);
        if (_cursor.isNull(_cursorIndexOfUploadOpenDoorTime)) {
          _result.uploadOpenDoorTime = null;
        } else {
          _result.uploadOpenDoorTime = _cursor.getString(_cursorIndexOfUploadOpenDoorTime);
        }
        _result.isCloseDoor = _cursor.getInt(_cursorIndexOfIsCloseDoor);
        if (_cursor.isNull(_cursorIndexOfCloseDoorTime)) {
          _result.closeDoorTime = null;
        } else {
          _result.closeDoorTime = _cursor.getString(_cursorIndexOfCloseDoorTime);
        }
        _result.isDoorCloseUpload = _cursor.getInt(_cursorIndexOfIsDoorCloseUpload);
        if (_cursor.isNull(_cursorIndexOfUploadCloseDoorTime)) {
          _result.uploadCloseDoorTime = null;
        } else {
          _result.uploadCloseDoorTime = _cursor.getString(_cursorIndexOfUploadCloseDoorTime);
        }
        _result.videoSize = _cursor.getLong(_cursorIndexOfVideoSize);
        _result.isVideoUploadSuccess = _cursor.getInt(_cursorIndexOfIsVideoUploadSuccess);
        if (_cursor.isNull(_cursorIndexOfVideoUploadTime)) {
          _result.videoUploadTime = null;
        } else {
          _result.videoUploadTime = _cursor.getString(_cursorIndexOfVideoUploadTime);
        }
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _result.videoUrl = null;
        } else {
          _result.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        _result.videoRetryTime = _cursor.getInt(_cursorIndexOfVideoRetryTime);
        _result.isVideoResultUpload = _cursor.getInt(_cursorIndexOfIsVideoResultUpload);
        if (_cursor.isNull(_cursorIndexOfUploadVideoResultTime)) {
          _result.uploadVideoResultTime = null;
        } else {
          _result.uploadVideoResultTime = _cursor.getString(_cursorIndexOfUploadVideoResultTime);
        }
        if (_cursor.isNull(_cursorIndexOfOpenDoorPara)) {
          _result.openDoorPara = null;
        } else {
          _result.openDoorPara = _cursor.getString(_cursorIndexOfOpenDoorPara);
        }
        if (_cursor.isNull(_cursorIndexOfCloseDoorPara)) {
          _result.closeDoorPara = null;
        } else {
          _result.closeDoorPara = _cursor.getString(_cursorIndexOfCloseDoorPara);
        }
        _result.isFacePay = _cursor.getInt(_cursorIndexOfIsFacePay);
        _result.isFacePaySuccess = _cursor.getInt(_cursorIndexOfIsFacePaySuccess);
        if (_cursor.isNull(_cursorIndexOfClickFacePayTime)) {
          _result.clickFacePayTime = null;
        } else {
          _result.clickFacePayTime = _cursor.getString(_cursorIndexOfClickFacePayTime);
        }
        if (_cursor.isNull(_cursorIndexOfFacePayFinishTime)) {
          _result.facePayFinishTime = null;
        } else {
          _result.facePayFinishTime = _cursor.getString(_cursorIndexOfFacePayFinishTime);
        }
        _result.isCardPay = _cursor.getInt(_cursorIndexOfIsCardPay);
        _result.isCardPaySuccess = _cursor.getInt(_cursorIndexOfIsCardPaySuccess);
        if (_cursor.isNull(_cursorIndexOfCardPayTime)) {
          _result.cardPayTime = null;
        } else {
          _result.cardPayTime = _cursor.getString(_cursorIndexOfCardPayTime);
        }
        _result.shipResult = _cursor.getInt(_cursorIndexOfShipResult);
        if (_cursor.isNull(_cursorIndexOfShipTime)) {
          _result.shipTime = null;
        } else {
          _result.shipTime = _cursor.getString(_cursorIndexOfShipTime);
        }
        if (_cursor.isNull(_cursorIndexOfOrderAmount)) {
          _result.orderAmount = null;
        } else {
          _result.orderAmount = _cursor.getString(_cursorIndexOfOrderAmount);
        }
        _result.slotId = _cursor.getInt(_cursorIndexOfSlotId);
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
        // A transaction id with no stored row, including a null argument, yields null rather than
        // an exception, so callers must check the result.
        _result = null;
      }
        } finally {
      // Closing the cursor and releasing the pooled query happen even if a column lookup or
      // conversion throws; the logging call below is then skipped.
      _cursor.close();
      _statement.release();
        }
    LogPoint.aspectOf().afterOp(makeJP);
    return _result;
    }

  @Override
  public OrderTransaction getLatestOrderTransaction() {
    JoinPoint makeJP = Factory.makeJP(ajc$tjp_10, this, this);
    // "Latest" here means the highest id, not the newest create_time; with an empty table the
    // method returns null.
    final String _sql = "select * from order_transaction order by id desc limit 1";
    // No placeholders, so the pooled query is taken with zero argument slots and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final OrderTransaction _result;
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMachineId = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_id");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfCmdDoorPreOpenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd_door_pre_open_time");
      final int _cursorIndexOfCmdDoorOpenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd_door_open_time");
      final int _cursorIndexOfOpenCameraTime = CursorUtil.getColumnIndexOrThrow(_cursor, "open_camera_time");
      final int _cursorIndexOfIsOpenDoor = CursorUtil.getColumnIndexOrThrow(_cursor, "is_open_door");
      final int _cursorIndexOfOpenDoorTime = CursorUtil.getColumnIndexOrThrow(_cursor, "open_door_time");
      final int _cursorIndexOfIsOpenDoorUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_open_door_upload");
      final int _cursorIndexOfUploadOpenDoorTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_open_door_time");
      final int _cursorIndexOfIsCloseDoor = CursorUtil.getColumnIndexOrThrow(_cursor, "is_close_door");
      final int _cursorIndexOfCloseDoorTime = CursorUtil.getColumnIndexOrThrow(_cursor, "close_door_time");
      final int _cursorIndexOfIsDoorCloseUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_door_close_upload");
      final int _cursorIndexOfUploadCloseDoorTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_close_door_time");
      final int _cursorIndexOfVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "video_size");
      final int _cursorIndexOfIsVideoUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_upload_success");
      final int _cursorIndexOfVideoUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "video_upload_time");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfVideoRetryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "video_retry_time");
      final int _cursorIndexOfIsVideoResultUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_result_upload");
      final int _cursorIndexOfUploadVideoResultTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_video_result_time");
      final int _cursorIndexOfOpenDoorPara = CursorUtil.getColumnIndexOrThrow(_cursor, "open_door_para");
      final int _cursorIndexOfCloseDoorPara = CursorUtil.getColumnIndexOrThrow(_cursor, "close_door_para");
      final int _cursorIndexOfIsFacePay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_face_pay");
      final int _cursorIndexOfIsFacePaySuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_face_pay_success");
      final int _cursorIndexOfClickFacePayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "click_face_pay_time");
      final int _cursorIndexOfFacePayFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "face_pay_finish_time");
      final int _cursorIndexOfIsCardPay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_card_pay");
      final int _cursorIndexOfIsCardPaySuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_card_pay_success");
      final int _cursorIndexOfCardPayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "card_pay_time");
      final int _cursorIndexOfShipResult = CursorUtil.getColumnIndexOrThrow(_cursor, "ship_result");
      final int _cursorIndexOfShipTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ship_time");
      final int _cursorIndexOfOrderAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "order_amount");
      final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
      final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
      final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
      // Row mapping is the same as in getOrderTransactionByTransactionId; only the first and only
      // row allowed by limit 1 is read.
      if (_cursor.moveToFirst()) {
        final String _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        _result = new OrderTransaction(_tmpTransactionId);
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfMachineId)) {
          _result.machineId = null;
        } else {
          _result.machineId = _cursor.getString(_cursorIndexOfMachineId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _result.createTime = TimestampConverter.fromTimestamp(_tmp);
        if (_cursor.isNull(_cursorIndexOfCmdDoorPreOpenTime)) {
          _result.cmdDoorPreOpenTime = null;
        } else {
          _result.cmdDoorPreOpenTime = _cursor.getString(_cursorIndexOfCmdDoorPreOpenTime);
        }
        if (_cursor.isNull(_cursorIndexOfCmdDoorOpenTime)) {
          _result.cmdDoorOpenTime = null;
        } else {
          _result.cmdDoorOpenTime = _cursor.getString(_cursorIndexOfCmdDoorOpenTime);
        }
        if (_cursor.isNull(_cursorIndexOfOpenCameraTime)) {
          _result.openCameraTime = null;
        } else {
          _result.openCameraTime = _cursor.getString(_cursorIndexOfOpenCameraTime);
        }
        _result.isOpenDoor = _cursor.getInt(_cursorIndexOfIsOpenDoor);
        if (_cursor.isNull(_cursorIndexOfOpenDoorTime)) {
          _result.openDoorTime = null;
        } else {
          _result.openDoorTime = _cursor.getString(_cursorIndexOfOpenDoorTime);
        }
        _result.isOpenDoorUpload = _cursor.getInt(_cursorIndexOfIsOpenDoorUpload);
        if (_cursor.isNull(_cursorIndexOfUploadOpenDoorTime)) {
          _result.uploadOpenDoorTime = null;
        } else {
          _result.uploadOpenDoorTime = _cursor.getString(_cursorIndexOfUploadOpenDoorTime);
        }
        _result.isCloseDoor = _cursor.getInt(_cursorIndexOfIsCloseDoor);
        if (_cursor.isNull(_cursorIndexOfCloseDoorTime)) {
          _result.closeDoorTime = null;
        } else {
          _result.closeDoorTime = _cursor.getString(_cursorIndexOfCloseDoorTime);
        }
        _result.isDoorCloseUpload = _cursor.getInt(_cursorIndexOfIsDoorCloseUpload);
        if (_cursor.isNull(_cursorIndexOfUploadCloseDoorTime)) {
          _result.uploadCloseDoorTime = null;
        } else {
          _result.uploadCloseDoorTime = _cursor.getString(_cursorIndexOfUploadCloseDoorTime);
        }
        _result.videoSize = _cursor.getLong(_cursorIndexOfVideoSize);
        _result.isVideoUploadSuccess = _cursor.getInt(_cursorIndexOfIsVideoUploadSuccess);
        if (_cursor.isNull(_cursorIndexOfVideoUploadTime)) {
          _result.videoUploadTime = null;
        } else {
          _result.videoUploadTime = _cursor.getString(_cursorIndexOfVideoUploadTime);
        }
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _result.videoUrl = null;
        } else {
          _result.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        _result.videoRetryTime = _cursor.getInt(_cursorIndexOfVideoRetryTime);
        _result.isVideoResultUpload = _cursor.getInt(_cursorIndexOfIsVideoResultUpload);
        if (_cursor.isNull(_cursorIndexOfUploadVideoResultTime)) {
          _result.uploadVideoResultTime = null;
        } else {
          _result.uploadVideoResultTime = _cursor.getString(_cursorIndexOfUploadVideoResultTime);
        }
        if (_cursor.isNull(_cursorIndexOfOpenDoorPara)) {
          _result.openDoorPara = null;
        } else {
          _result.openDoorPara = _cursor.getString(_cursorIndexOfOpenDoorPara);
        }
        if (_cursor.isNull(_cursorIndexOfCloseDoorPara)) {
          _result.closeDoorPara = null;
        } else {
          _result.closeDoorPara = _cursor.getString(_cursorIndexOfCloseDoorPara);
        }
        _result.isFacePay = _cursor.getInt(_cursorIndexOfIsFacePay);
        _result.isFacePaySuccess = _cursor.getInt(_cursorIndexOfIsFacePaySuccess);
        if (_cursor.isNull(_cursorIndexOfClickFacePayTime)) {
          _result.clickFacePayTime = null;
        } else {
          _result.clickFacePayTime = _cursor.getString(_cursorIndexOfClickFacePayTime);
        }
        if (_cursor.isNull(_cursorIndexOfFacePayFinishTime)) {
          _result.facePayFinishTime = null;
        } else {
          _result.facePayFinishTime = _cursor.getString(_cursorIndexOfFacePayFinishTime);
        }
        _result.isCardPay = _cursor.getInt(_cursorIndexOfIsCardPay);
        _result.isCardPaySuccess = _cursor.getInt(_cursorIndexOfIsCardPaySuccess);
        if (_cursor.isNull(_cursorIndexOfCardPayTime)) {
          _result.cardPayTime = null;
        } else {
          _result.cardPayTime = _cursor.getString(_cursorIndexOfCardPayTime);
        }
        _result.shipResult = _cursor.getInt(_cursorIndexOfShipResult);
        if (_cursor.isNull(_cursorIndexOfShipTime)) {
          _result.shipTime = null;
        } else {
          _result.shipTime = _cursor.getString(_cursorIndexOfShipTime);
        }
        if (_cursor.isNull(_cursorIndexOfOrderAmount)) {
          _result.orderAmount = null;
        } else {
          _result.orderAmount = _cursor.getString(_cursorIndexOfOrderAmount);
        }
        _result.slotId = _cursor.getInt(_cursorIndexOfSlotId);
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
    LogPoint.aspectOf().afterOp(makeJP);
    return _result;
    }

  @Override
  public List<OrderTransaction> getOrderTransactionByDate(final String startTime,
      final String endTime) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_11, this, this, startTime, endTime);
    // Same inclusive range test on create_time as the date delete; with equal bounds only rows
    // whose create_time equals that value match, and a null bound matches nothing.
    final String _sql = "select * from order_transaction where create_time>=? and create_time <= ?";
    // Two argument slots, one per bound; startTime goes to slot 1 and endTime to slot 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex = 2;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final List<OrderTransaction> _result;
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMachineId = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_id");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfCmdDoorPreOpenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd_door_pre_open_time");
      final int _cursorIndexOfCmdDoorOpenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd_door_open_time");
      final int _cursorIndexOfOpenCameraTime = CursorUtil.getColumnIndexOrThrow(_cursor, "open_camera_time");
      final int _cursorIndexOfIsOpenDoor = CursorUtil.getColumnIndexOrThrow(_cursor, "is_open_door");
      final int _cursorIndexOfOpenDoorTime = CursorUtil.getColumnIndexOrThrow(_cursor, "open_door_time");
      final int _cursorIndexOfIsOpenDoorUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_open_door_upload");
      final int _cursorIndexOfUploadOpenDoorTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_open_door_time");
      final int _cursorIndexOfIsCloseDoor = CursorUtil.getColumnIndexOrThrow(_cursor, "is_close_door");
      final int _cursorIndexOfCloseDoorTime = CursorUtil.getColumnIndexOrThrow(_cursor, "close_door_time");
      final int _cursorIndexOfIsDoorCloseUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_door_close_upload");
      final int _cursorIndexOfUploadCloseDoorTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_close_door_time");
      final int _cursorIndexOfVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "video_size");
      final int _cursorIndexOfIsVideoUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_upload_success");
      final int _cursorIndexOfVideoUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "video_upload_time");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfVideoRetryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "video_retry_time");
      final int _cursorIndexOfIsVideoResultUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_result_upload");
      final int _cursorIndexOfUploadVideoResultTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_video_result_time");
      final int _cursorIndexOfOpenDoorPara = CursorUtil.getColumnIndexOrThrow(_cursor, "open_door_para");
      final int _cursorIndexOfCloseDoorPara = CursorUtil.getColumnIndexOrThrow(_cursor, "close_door_para");
      final int _cursorIndexOfIsFacePay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_face_pay");
      final int _cursorIndexOfIsFacePaySuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_face_pay_success");
      final int _cursorIndexOfClickFacePayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "click_face_pay_time");
      final int _cursorIndexOfFacePayFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "face_pay_finish_time");
      final int _cursorIndexOfIsCardPay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_card_pay");
      final int _cursorIndexOfIsCardPaySuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_card_pay_success");
      final int _cursorIndexOfCardPayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "card_pay_time");
      final int _cursorIndexOfShipResult = CursorUtil.getColumnIndexOrThrow(_cursor, "ship_result");
      final int _cursorIndexOfShipTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ship_time");
      final int _cursorIndexOfOrderAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "order_amount");
      final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
      final int _cursorIndexOfExtensionFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_one");
      final int _cursorIndexOfExtensionFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_field_two");
      // The list is sized to the row count up front; with no matching rows the method returns an
      // empty list, never null.
      _result = new ArrayList<OrderTransaction>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row exactly once and
      // stops after the last.
      while(_cursor.moveToNext()) {
        final OrderTransaction _item;
        final String _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        // Each row gets a fresh entity, so the returned objects share no state with each other.
        _item = new OrderTransaction(_tmpTransactionId);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfMachineId)) {
          _item.machineId = null;
        } else {
          _item.machineId = _cursor.getString(_cursorIndexOfMachineId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.createTime = TimestampConverter.fromTimestamp(_tmp);
        if (_cursor.isNull(_cursorIndexOfCmdDoorPreOpenTime)) {
          _item.cmdDoorPreOpenTime = null;
        } else {
          _item.cmdDoorPreOpenTime = _cursor.getString(_cursorIndexOfCmdDoorPreOpenTime);
        }
        if (_cursor.isNull(_cursorIndexOfCmdDoorOpenTime)) {
          _item.cmdDoorOpenTime = null;
        } else {
          _item.cmdDoorOpenTime = _cursor.getString(_cursorIndexOfCmdDoorOpenTime);
        }
        if (_cursor.isNull(_cursorIndexOfOpenCameraTime)) {
          _item.openCameraTime = null;
        } else {
          _item.openCameraTime = _cursor.getString(_cursorIndexOfOpenCameraTime);
        }
        _item.isOpenDoor = _cursor.getInt(_cursorIndexOfIsOpenDoor);
        if (_cursor.isNull(_cursorIndexOfOpenDoorTime)) {
          _item.openDoorTime = null;
        } else {
          _item.openDoorTime = _cursor.getString(_cursorIndexOfOpenDoorTime);
        }
        _item.isOpenDoorUpload = _cursor.getInt(_cursorIndexOfIsOpenDoorUpload);
        if (_cursor.isNull(_cursorIndexOfUploadOpenDoorTime)) {
          _item.uploadOpenDoorTime = null;
        } else {
          _item.uploadOpenDoorTime = _cursor.getString(_cursorIndexOfUploadOpenDoorTime);
        }
        _item.isCloseDoor = _cursor.getInt(_cursorIndexOfIsCloseDoor);
        if (_cursor.isNull(_cursorIndexOfCloseDoorTime)) {
          _item.closeDoorTime = null;
        } else {
          _item.closeDoorTime = _cursor.getString(_cursorIndexOfCloseDoorTime);
        }
        _item.isDoorCloseUpload = _cursor.getInt(_cursorIndexOfIsDoorCloseUpload);
        if (_cursor.isNull(_cursorIndexOfUploadCloseDoorTime)) {
          _item.uploadCloseDoorTime = null;
        } else {
          _item.uploadCloseDoorTime = _cursor.getString(_cursorIndexOfUploadCloseDoorTime);
        }
        _item.videoSize = _cursor.getLong(_cursorIndexOfVideoSize);
        _item.isVideoUploadSuccess = _cursor.getInt(_cursorIndexOfIsVideoUploadSuccess);
        if (_cursor.isNull(_cursorIndexOfVideoUploadTime)) {
          _item.videoUploadTime = null;
        } else {
          _item.videoUploadTime = _cursor.getString(_cursorIndexOfVideoUploadTime);
        }
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _item.videoUrl = null;
        } else {
          _item.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        _item.videoRetryTime = _cursor.getInt(_cursorIndexOfVideoRetryTime);
        _item.isVideoResultUpload = _cursor.getInt(_cursorIndexOfIsVideoResultUpload);
        if (_cursor.isNull(_cursorIndexOfUploadVideoResultTime)) {
          _item.uploadVideoResultTime = null;
        } else {
          _item.uploadVideoResultTime = _cursor.getString(_cursorIndexOfUploadVideoResultTime);
        }
        if (_cursor.isNull(_cursorIndexOfOpenDoorPara)) {
          _item.openDoorPara = null;
        } else {
          _item.openDoorPara = _cursor.getString(_cursorIndexOfOpenDoorPara);
        }
        if (_cursor.isNull(_cursorIndexOfCloseDoorPara)) {
          _item.closeDoorPara = null;
        } else {
          _item.closeDoorPara = _cursor.getString(_cursorIndexOfCloseDoorPara);
        }
        _item.isFacePay = _cursor.getInt(_cursorIndexOfIsFacePay);
        _item.isFacePaySuccess = _cursor.getInt(_cursorIndexOfIsFacePaySuccess);
        if (_cursor.isNull(_cursorIndexOfClickFacePayTime)) {
          _item.clickFacePayTime = null;
        } else {
          _item.clickFacePayTime = _cursor.getString(_cursorIndexOfClickFacePayTime);
        }
        if (_cursor.isNull(_cursorIndexOfFacePayFinishTime)) {
          _item.facePayFinishTime = null;
        } else {
          _item.facePayFinishTime = _cursor.getString(_cursorIndexOfFacePayFinishTime);
        }
        _item.isCardPay = _cursor.getInt(_cursorIndexOfIsCardPay);
        _item.isCardPaySuccess = _cursor.getInt(_cursorIndexOfIsCardPaySuccess);
        if (_cursor.isNull(_cursorIndexOfCardPayTime)) {
          _item.cardPayTime = null;
        } else {
          _item.cardPayTime = _cursor.getString(_cursorIndexOfCardPayTime);
        }
        _item.shipResult = _cursor.getInt(_cursorIndexOfShipResult);
        if (_cursor.isNull(_cursorIndexOfShipTime)) {
          _item.shipTime = null;
        } else {
          _item.shipTime = _cursor.getString(_cursorIndexOfShipTime);
        }
        if (_cursor.isNull(_cursorIndexOfOrderAmount)) {
          _item.orderAmount = null;
        } else {
          _item.orderAmount = _cursor.getString(_cursorIndexOfOrderAmount);
        }
        _item.slotId = _cursor.getInt(_cursorIndexOfSlotId);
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
        // Rows are added in cursor order; the query has no ORDER BY, so that order is whatever
        // SQLite returns.
        _result.add(_item);
      }
        } finally {
      _cursor.close();
      _statement.release();
        }
    LogPoint.aspectOf().afterOp(makeJP);
    return _result;
    }

  @Override
  public int doDeleteAll(final SupportSQLiteQuery query) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_12, this, this, query);
    this.__db.assertNotSuspendingTransaction();
    // The query object is used as given: its SQL and its bound arguments are the caller's
    // responsibility, and nothing is released here besides the cursor.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    final int _result;
    try {
      if (_cursor.moveToFirst()) {
        // Column 0 of the first row is read with getInt, so a NULL there gives 0 and any further
        // rows or columns are ignored.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
        } finally {
      _cursor.close();
        }
    LogPoint.aspectOf().afterOp(makeJP);
    return _result;
    }

  @Override
  public List<OrderTransaction> doGetAll(final SupportSQLiteQuery query) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_13, this, this, query);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    final List<OrderTransaction> _result;
    try {
      _result = new ArrayList<OrderTransaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderTransaction _item;
        // The converter looks up column positions again for every row and makes its own logging
        // call each time.
        _item = __entityCursorConverter_comYsDbEntityOrderTransaction(_cursor);
        _result.add(_item);
      }
        } finally {
      _cursor.close();
        }
    LogPoint.aspectOf().afterOp(makeJP);
    return _result;
    }

  @Override
  public OrderTransaction getEntityBySql(final SimpleSQLiteQuery rawQuery) {
    JoinPoint makeJP = Factory.makeJP(ajc$tjp_14, this, this, rawQuery);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, rawQuery, false, null);
    final OrderTransaction _result;
    try {
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comYsDbEntityOrderTransaction(_cursor);
      } else {
        _result = null;
      }
        } finally {
      _cursor.close();
        }
    LogPoint.aspectOf().afterOp(makeJP);
    return _result;
    }

  @Override
  public List<OrderTransaction> getListBySql(final SupportSQLiteQuery query) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_15, this, this, query);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    final List<OrderTransaction> _result;
    try {
      _result = new ArrayList<OrderTransaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderTransaction _item;
        _item = __entityCursorConverter_comYsDbEntityOrderTransaction(_cursor);
        _result.add(_item);
      }
        } finally {
      _cursor.close();
        }
    LogPoint.aspectOf().afterOp(makeJP);
    return _result;
    }

  /**
   * Returns an immutable empty list, so no extra converter classes have to be supplied for this
   * DAO. Because the method is static, its join point has no this or target.
   */
  public static List<Class<?>> getRequiredConverters() {
    JoinPoint makeJP = Factory.makeJP(ajc$tjp_16, null, null);
        final List<Class<?>> _result = Collections.emptyList();
        LogPoint.aspectOf().afterOp(makeJP);
        return _result;
  }

  /**
   * Converts the cursor's current row without moving the cursor. getColumnIndex returns -1 for a
   * missing column, and each such field is then left as the constructor set it; a query selecting
   * only id and transaction_id gives an entity with just those two set.
   */
  private OrderTransaction __entityCursorConverter_comYsDbEntityOrderTransaction(final Cursor cursor) {
        // This join point is made once per converted row, so doGetAll over 10 rows reports 11
        // operations to LogPoint: 10 from here and 1 from doGetAll itself.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_17, this, this, cursor);
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfMachineId = cursor.getColumnIndex("machine_id");
    final int _cursorIndexOfTransactionId = cursor.getColumnIndex("transaction_id");
    final int _cursorIndexOfCreateTime = cursor.getColumnIndex("create_time");
    final int _cursorIndexOfCmdDoorPreOpenTime = cursor.getColumnIndex("cmd_door_pre_open_time");
    final int _cursorIndexOfCmdDoorOpenTime = cursor.getColumnIndex("cmd_door_open_time");
    final int _cursorIndexOfOpenCameraTime = cursor.getColumnIndex("open_camera_time");
    final int _cursorIndexOfIsOpenDoor = cursor.getColumnIndex("is_open_door");
    final int _cursorIndexOfOpenDoorTime = cursor.getColumnIndex("open_door_time");
    final int _cursorIndexOfIsOpenDoorUpload = cursor.getColumnIndex("is_open_door_upload");
    final int _cursorIndexOfUploadOpenDoorTime = cursor.getColumnIndex("upload_open_door_time");
    final int _cursorIndexOfIsCloseDoor = cursor.getColumnIndex("is_close_door");
    final int _cursorIndexOfCloseDoorTime = cursor.getColumnIndex("close_door_time");
    final int _cursorIndexOfIsDoorCloseUpload = cursor.getColumnIndex("is_door_close_upload");
    final int _cursorIndexOfUploadCloseDoorTime = cursor.getColumnIndex("upload_close_door_time");
    final int _cursorIndexOfVideoSize = cursor.getColumnIndex("video_size");
    final int _cursorIndexOfIsVideoUploadSuccess = cursor.getColumnIndex("is_video_upload_success");
    final int _cursorIndexOfVideoUploadTime = cursor.getColumnIndex("video_upload_time");
    final int _cursorIndexOfVideoUrl = cursor.getColumnIndex("video_url");
    final int _cursorIndexOfVideoRetryTime = cursor.getColumnIndex("video_retry_time");
    final int _cursorIndexOfIsVideoResultUpload = cursor.getColumnIndex("is_video_result_upload");
    final int _cursorIndexOfUploadVideoResultTime = cursor.getColumnIndex("upload_video_result_time");
    final int _cursorIndexOfOpenDoorPara = cursor.getColumnIndex("open_door_para");
    final int _cursorIndexOfCloseDoorPara = cursor.getColumnIndex("close_door_para");
    final int _cursorIndexOfIsFacePay = cursor.getColumnIndex("is_face_pay");
    final int _cursorIndexOfIsFacePaySuccess = cursor.getColumnIndex("is_face_pay_success");
    final int _cursorIndexOfClickFacePayTime = cursor.getColumnIndex("click_face_pay_time");
    final int _cursorIndexOfFacePayFinishTime = cursor.getColumnIndex("face_pay_finish_time");
    final int _cursorIndexOfIsCardPay = cursor.getColumnIndex("is_card_pay");
    final int _cursorIndexOfIsCardPaySuccess = cursor.getColumnIndex("is_card_pay_success");
    final int _cursorIndexOfCardPayTime = cursor.getColumnIndex("card_pay_time");
    final int _cursorIndexOfShipResult = cursor.getColumnIndex("ship_result");
    final int _cursorIndexOfShipTime = cursor.getColumnIndex("ship_time");
    final int _cursorIndexOfOrderAmount = cursor.getColumnIndex("order_amount");
    final int _cursorIndexOfSlotId = cursor.getColumnIndex("slot_id");
    final int _cursorIndexOfExtensionFieldOne = cursor.getColumnIndex("extension_field_one");
    final int _cursorIndexOfExtensionFieldTwo = cursor.getColumnIndex("extension_field_two");
    final OrderTransaction _item;
     final String _tmpTransactionId;
    // transactionId must be known before construction; a missing column and a NULL value are
    // treated alike and both pass null to the constructor.
    if (_cursorIndexOfTransactionId == -1 || cursor.isNull(_cursorIndexOfTransactionId)) {
      _tmpTransactionId = null;
    } else {
       _tmpTransactionId = cursor.getString(_cursorIndexOfTransactionId);
    }
    _item = new OrderTransaction(_tmpTransactionId);
      // Unlike the fixed queries, every assignment is guarded by a -1 check, since reading column
      // -1 from a cursor would throw.
      if (_cursorIndexOfId != -1) {
        _item.id = cursor.getInt(_cursorIndexOfId);
      }
      if (_cursorIndexOfMachineId != -1) {
        if (cursor.isNull(_cursorIndexOfMachineId)) {
          _item.machineId = null;
        } else {
          _item.machineId = cursor.getString(_cursorIndexOfMachineId);
        }
      }
      // The converter runs only when the column is present, so a query without create_time leaves
      // createTime untouched instead of setting it from a null string.
      if (_cursorIndexOfCreateTime != -1) {
        final String _tmp;
        if (cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = cursor.getString(_cursorIndexOfCreateTime);
        }
      _item.createTime = TimestampConverter.fromTimestamp(_tmp);
      }
      if (_cursorIndexOfCmdDoorPreOpenTime != -1) {
        if (cursor.isNull(_cursorIndexOfCmdDoorPreOpenTime)) {
          _item.cmdDoorPreOpenTime = null;
        } else {
          _item.cmdDoorPreOpenTime = cursor.getString(_cursorIndexOfCmdDoorPreOpenTime);
        }
      }
      if (_cursorIndexOfCmdDoorOpenTime != -1) {
        if (cursor.isNull(_cursorIndexOfCmdDoorOpenTime)) {
          _item.cmdDoorOpenTime = null;
        } else {
          _item.cmdDoorOpenTime = cursor.getString(_cursorIndexOfCmdDoorOpenTime);
        }
      }
      if (_cursorIndexOfOpenCameraTime != -1) {
        if (cursor.isNull(_cursorIndexOfOpenCameraTime)) {
          _item.openCameraTime = null;
        } else {
          _item.openCameraTime = cursor.getString(_cursorIndexOfOpenCameraTime);
        }
      }
      // Present integer columns are still read without a null check, so a NULL becomes 0 here just
      // as in the fixed queries.
      if (_cursorIndexOfIsOpenDoor != -1) {
        _item.isOpenDoor = cursor.getInt(_cursorIndexOfIsOpenDoor);
      }
      if (_cursorIndexOfOpenDoorTime != -1) {
        if (cursor.isNull(_cursorIndexOfOpenDoorTime)) {
          _item.openDoorTime = null;
        } else {
          _item.openDoorTime = cursor.getString(_cursorIndexOfOpenDoorTime);
        }
      }
      if (_cursorIndexOfIsOpenDoorUpload != -1) {
        _item.isOpenDoorUpload = cursor.getInt(_cursorIndexOfIsOpenDoorUpload);
      }
      if (_cursorIndexOfUploadOpenDoorTime != -1) {
        if (cursor.isNull(_cursorIndexOfUploadOpenDoorTime)) {
          _item.uploadOpenDoorTime = null;
        } else {
          _item.uploadOpenDoorTime = cursor.getString(_cursorIndexOfUploadOpenDoorTime);
        }
      }
      if (_cursorIndexOfIsCloseDoor != -1) {
        _item.isCloseDoor = cursor.getInt(_cursorIndexOfIsCloseDoor);
      }
      if (_cursorIndexOfCloseDoorTime != -1) {
        if (cursor.isNull(_cursorIndexOfCloseDoorTime)) {
          _item.closeDoorTime = null;
        } else {
          _item.closeDoorTime = cursor.getString(_cursorIndexOfCloseDoorTime);
        }
      }
      if (_cursorIndexOfIsDoorCloseUpload != -1) {
        _item.isDoorCloseUpload = cursor.getInt(_cursorIndexOfIsDoorCloseUpload);
      }
      if (_cursorIndexOfUploadCloseDoorTime != -1) {
        if (cursor.isNull(_cursorIndexOfUploadCloseDoorTime)) {
          _item.uploadCloseDoorTime = null;
        } else {
          _item.uploadCloseDoorTime = cursor.getString(_cursorIndexOfUploadCloseDoorTime);
        }
      }
      if (_cursorIndexOfVideoSize != -1) {
        _item.videoSize = cursor.getLong(_cursorIndexOfVideoSize);
      }
      if (_cursorIndexOfIsVideoUploadSuccess != -1) {
        _item.isVideoUploadSuccess = cursor.getInt(_cursorIndexOfIsVideoUploadSuccess);
      }
      if (_cursorIndexOfVideoUploadTime != -1) {
        if (cursor.isNull(_cursorIndexOfVideoUploadTime)) {
          _item.videoUploadTime = null;
        } else {
          _item.videoUploadTime = cursor.getString(_cursorIndexOfVideoUploadTime);
        }
      }
      if (_cursorIndexOfVideoUrl != -1) {
        if (cursor.isNull(_cursorIndexOfVideoUrl)) {
          _item.videoUrl = null;
        } else {
          _item.videoUrl = cursor.getString(_cursorIndexOfVideoUrl);
        }
      }
      if (_cursorIndexOfVideoRetryTime != -1) {
        _item.videoRetryTime = cursor.getInt(_cursorIndexOfVideoRetryTime);
      }
      if (_cursorIndexOfIsVideoResultUpload != -1) {
        _item.isVideoResultUpload = cursor.getInt(_cursorIndexOfIsVideoResultUpload);
      }
      if (_cursorIndexOfUploadVideoResultTime != -1) {
        if (cursor.isNull(_cursorIndexOfUploadVideoResultTime)) {
          _item.uploadVideoResultTime = null;
        } else {
          _item.uploadVideoResultTime = cursor.getString(_cursorIndexOfUploadVideoResultTime);
        }
      }
      if (_cursorIndexOfOpenDoorPara != -1) {
        if (cursor.isNull(_cursorIndexOfOpenDoorPara)) {
          _item.openDoorPara = null;
        } else {
          _item.openDoorPara = cursor.getString(_cursorIndexOfOpenDoorPara);
        }
      }
      if (_cursorIndexOfCloseDoorPara != -1) {
        if (cursor.isNull(_cursorIndexOfCloseDoorPara)) {
          _item.closeDoorPara = null;
        } else {
          _item.closeDoorPara = cursor.getString(_cursorIndexOfCloseDoorPara);
        }
      }
      if (_cursorIndexOfIsFacePay != -1) {
        _item.isFacePay = cursor.getInt(_cursorIndexOfIsFacePay);
      }
      if (_cursorIndexOfIsFacePaySuccess != -1) {
        _item.isFacePaySuccess = cursor.getInt(_cursorIndexOfIsFacePaySuccess);
      }
      if (_cursorIndexOfClickFacePayTime != -1) {
        if (cursor.isNull(_cursorIndexOfClickFacePayTime)) {
          _item.clickFacePayTime = null;
        } else {
          _item.clickFacePayTime = cursor.getString(_cursorIndexOfClickFacePayTime);
        }
      }
      if (_cursorIndexOfFacePayFinishTime != -1) {
        if (cursor.isNull(_cursorIndexOfFacePayFinishTime)) {
          _item.facePayFinishTime = null;
        } else {
          _item.facePayFinishTime = cursor.getString(_cursorIndexOfFacePayFinishTime);
        }
      }
      if (_cursorIndexOfIsCardPay != -1) {
        _item.isCardPay = cursor.getInt(_cursorIndexOfIsCardPay);
      }
      if (_cursorIndexOfIsCardPaySuccess != -1) {
        _item.isCardPaySuccess = cursor.getInt(_cursorIndexOfIsCardPaySuccess);
      }
      if (_cursorIndexOfCardPayTime != -1) {
        if (cursor.isNull(_cursorIndexOfCardPayTime)) {
          _item.cardPayTime = null;
        } else {
          _item.cardPayTime = cursor.getString(_cursorIndexOfCardPayTime);
        }
      }
      if (_cursorIndexOfShipResult != -1) {
        _item.shipResult = cursor.getInt(_cursorIndexOfShipResult);
      }
      if (_cursorIndexOfShipTime != -1) {
        if (cursor.isNull(_cursorIndexOfShipTime)) {
          _item.shipTime = null;
        } else {
          _item.shipTime = cursor.getString(_cursorIndexOfShipTime);
        }
      }
      if (_cursorIndexOfOrderAmount != -1) {
        if (cursor.isNull(_cursorIndexOfOrderAmount)) {
          _item.orderAmount = null;
        } else {
          _item.orderAmount = cursor.getString(_cursorIndexOfOrderAmount);
        }
      }
      if (_cursorIndexOfSlotId != -1) {
        _item.slotId = cursor.getInt(_cursorIndexOfSlotId);
      }
      if (_cursorIndexOfExtensionFieldOne != -1) {
        if (cursor.isNull(_cursorIndexOfExtensionFieldOne)) {
          _item.extensionFieldOne = null;
        } else {
          _item.extensionFieldOne = cursor.getString(_cursorIndexOfExtensionFieldOne);
        }
      }
      if (_cursorIndexOfExtensionFieldTwo != -1) {
        if (cursor.isNull(_cursorIndexOfExtensionFieldTwo)) {
          _item.extensionFieldTwo = null;
        } else {
          _item.extensionFieldTwo = cursor.getString(_cursorIndexOfExtensionFieldTwo);
        }
      }
      // Logging happens after the entity is fully built; if any column read throws, the exception
      // skips it and propagates to the calling method, whose own logging is then skipped as well.
      LogPoint.aspectOf().afterOp(makeJP);
      return _item;
  }

  @Override
  public String getTableName() {
    // Not advised by LogPoint: it makes no join point and delegates to
    // OrderTransactionDao$_CC.$default$getTableName, passing this DAO.
    return OrderTransactionDao$_CC.$default$getTableName(this);
  }
}
