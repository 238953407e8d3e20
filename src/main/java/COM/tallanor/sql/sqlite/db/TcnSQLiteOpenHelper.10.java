package com.tallanor.sql.sqlite.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.FeedingStatisticsMaterial;
import com.tallanor.tools.bean.Key_info;
import com.tallanor.tools.bean.OrderTransaction;
import com.tallanor.tools.utils.TcnUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Read methods catch every exception, print it, and return an empty list, 0, "0" or a default
 * object, so a failure looks like an empty result. The delete and update methods let exceptions
 * through to the caller.
 */
public class TcnSQLiteOpenHelper extends SQLiteOpenHelper {
  /**
   * querys ---KeyInfo by ID
   */
  public Key_info queryKeyInfo(int id) {

    // Never returns null. With no matching row or on an exception, the result is the new Key_info
    // with none of these setters applied.
    Key_info key_info = new Key_info();
    Cursor c = null;

    try {
      SQLiteDatabase db = this.getReadableDatabase();

      c = db.query("KEY", null,
          "key_id" + "=?", new String[] {
              String.valueOf(id)
          }, null, null, "key_id"); // 查询并获得游标

      // 取第一条记录
      if (c.moveToNext()) {
        key_info.setID(c.getInt(c.getColumnIndex("ID")));
        key_info.setKeyNum(c.getInt(c.getColumnIndex("key_id")));
        key_info.setExtant_quantity(
            c.getInt(c.getColumnIndex("Extant_quantity")));
        key_info.setCapacity(c.getInt(c.getColumnIndex("Capacity")));
        key_info.setCoils(c.getString(c.getColumnIndex("Coils")));
        key_info.setPar_name(c.getString(c.getColumnIndex("Par_name")));
        key_info.setContent(c.getString(c.getColumnIndex("Content")));
        key_info.setPar_price(c.getString(c.getColumnIndex("Par_price")));
        key_info.setSalePrice(c.getString(c.getColumnIndex("Sale_price")));
        key_info
            .setGoodsCode(c.getString(c.getColumnIndex("Goods_code")));
        key_info.setType(c.getString(c.getColumnIndex("Type")));
        key_info.setImg_url(c.getString(c.getColumnIndex("Img_url")));
        key_info.setQrPayUrl(c.getString(c.getColumnIndex("QR_url")));
        key_info.setGoods_details_url(
            c.getString(c.getColumnIndex("Slot_details_url")));
        key_info.setAdUrl(c.getString(c.getColumnIndex("Ad_url")));
        key_info.setWork_status(
            c.getInt(c.getColumnIndex("Work_status")));
      }

      // 必须关闭游标
      if (c != null) {
        c.close();
        c = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return key_info;
  }

  /**
   * query the coils of a Key by key ID
   */
  public List<Coil_info> queryCoilsInfo(int id) {
    // Reads the KEY row as queryKeyInfo does, then expands its "~"-separated Coils field into
    // entries looked up with queryCoilInfo.
    Key_info key_info = new Key_info();
    Cursor c = null;

    try {
      SQLiteDatabase db = this.getReadableDatabase();

      c = db.query("KEY", null,
          "key_id" + "=?", new String[] {
              String.valueOf(id)
          }, null, null, "key_id"); // 查询并获得游标

      // 取第一条记录
      if (c.moveToNext()) {
        key_info.setID(c.getInt(c.getColumnIndex("ID")));
        key_info.setKeyNum(c.getInt(c.getColumnIndex("key_id")));
        key_info.setExtant_quantity(
            c.getInt(c.getColumnIndex("Extant_quantity")));
        key_info.setCapacity(c.getInt(c.getColumnIndex("Capacity")));
        key_info.setCoils(c.getString(c.getColumnIndex("Coils")));
        key_info.setPar_name(c.getString(c.getColumnIndex("Par_name")));
        key_info.setContent(c.getString(c.getColumnIndex("Content")));
        key_info.setPar_price(c.getString(c.getColumnIndex("Par_price")));
        key_info.setSalePrice(c.getString(c.getColumnIndex("Sale_price")));
        key_info
            .setGoodsCode(c.getString(c.getColumnIndex("Goods_code")));
        key_info.setType(c.getString(c.getColumnIndex("Type")));
        key_info.setImg_url(c.getString(c.getColumnIndex("Img_url")));
        key_info.setQrPayUrl(c.getString(c.getColumnIndex("QR_url")));
        key_info.setGoods_details_url(
            c.getString(c.getColumnIndex("Slot_details_url")));
        key_info.setAdUrl(c.getString(c.getColumnIndex("Ad_url")));
        key_info.setWork_status(
            c.getInt(c.getColumnIndex("Work_status")));
      }

      // 必须关闭游标
      if (c != null) {
        c.close();
        c = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The coil list is built after the try. When no KEY row matched or the read failed, key_info
    // is the fresh object, and only a positive key number goes on to parsing.
    List<Coil_info> coil_info_list = new ArrayList<Coil_info>();
    if ((null != key_info) && (key_info.getKeyNum() > 0)) {
      String coil_id_info = key_info.getCoils();
      if ((null != coil_id_info) && (coil_id_info.length() > 0)) {
        // 货道号以 "~" 分隔
        if (coil_id_info.contains("~")) {
          // With "3~5~x~~7" the tokens are "3", "5", "x", "" and "7". "x" and "" fail isDigital,
          // so coils 3, 5 and 7 are looked up. A trailing "~" adds no token, because split drops
          // trailing empty strings. A digit run too large for an int makes Integer.valueOf throw
          // NumberFormatException. That call is outside the try, so the exception reaches the
          // caller.
          String[] getCoilId = coil_id_info.split("\\~");
          if ((null != getCoilId) && (getCoilId.length > 0)) {
            for (String num_str : getCoilId) {
              if (isDigital(num_str)) {
                Coil_info id1 = this.queryCoilInfo(Integer.valueOf(num_str));
                // Entries whose Coil_id is 0 or less are dropped, so the list can be shorter than
                // the ids listed in Coils.
                if ((null != id1) && (id1.getCoil_id() > 0)) {
                  coil_info_list.add(id1);
                }
              }
            }
          }
        } else {
          // A lone coil number with no "~" follows the same rules: digits only, and kept only with
          // a positive Coil_id.
          if (isDigital(coil_id_info)) {
            Coil_info id1 = this.queryCoilInfo(Integer.valueOf(coil_id_info));
            if ((null != id1) && (id1.getCoil_id() > 0)) {
              coil_info_list.add(id1);
            }
          }
        }
      }
    }
    return coil_info_list;
  }

  /**
   * 正则表达式匹配 判断数据是否为数字
   */
  public boolean isDigital(String str) {

    // The length check is what rejects "", which the pattern's * would otherwise match. Only ASCII
    // 0-9 pass, so "-1", "+3", " 4" and "1.5" all give false.
    if ((str != null) && (str.length() >= 1)) {
      Pattern pattern = Pattern.compile("^[0-9]*$");
      Matcher isNum = pattern.matcher(str);// matcher是全匹配
      if (isNum.matches()) {
        return true;
      } else {
        return false;
      }
    }
    return false;
  }

  /**
   * 所有链接的主机板
   */
  public List<Key_info> queryAliveKey() {
    List<Key_info> AllKeyInfoList = new ArrayList<Key_info>();
    Cursor c = null;

    try {
      SQLiteDatabase db = this.getReadableDatabase();
      // Keeps keys with Work_status below 20 and key_id of 0 or more, ordered by key_id.
      // queryAliveKeyAll uses 255 instead, so keys with status 20 to 254 appear only there, and
      // status 255 or above appears in neither.
      c = db.query("KEY", null,
          "Work_status" + "<?" + " and " + "key_id"
              + ">?",
          new String[] {
              String.valueOf(20), "" + (-1)
          }, null, null, "key_id"); // 查询并获得游标

      while (c.moveToNext()) {
        Key_info key_info = new Key_info();
        key_info.setID(c.getInt(c.getColumnIndex("ID")));
        key_info.setKeyNum(c.getInt(c.getColumnIndex("key_id")));
        key_info.setExtant_quantity(
            c.getInt(c.getColumnIndex("Extant_quantity")));
        key_info.setCapacity(c.getInt(c.getColumnIndex("Capacity")));
        key_info.setCoils(c.getString(c.getColumnIndex("Coils")));
        key_info.setPar_name(c.getString(c.getColumnIndex("Par_name")));
        key_info.setContent(c.getString(c.getColumnIndex("Content")));
        key_info.setPar_price(c.getString(c.getColumnIndex("Par_price")));
        key_info.setSalePrice(c.getString(c.getColumnIndex("Sale_price")));
        key_info
            .setGoodsCode(c.getString(c.getColumnIndex("Goods_code")));
        key_info.setType(c.getString(c.getColumnIndex("Type")));
        key_info.setImg_url(c.getString(c.getColumnIndex("Img_url")));
        key_info.setQrPayUrl(c.getString(c.getColumnIndex("QR_url")));
        key_info.setGoods_details_url(
            c.getString(c.getColumnIndex("Slot_details_url")));
        key_info.setAdUrl(c.getString(c.getColumnIndex("Ad_url")));
        key_info.setWork_status(
            c.getInt(c.getColumnIndex("Work_status")));
        AllKeyInfoList.add(key_info);
      }

      // 必须关闭游标
      if (c != null) {
        c.close();
        c = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return AllKeyInfoList;
  }

  /**
   * 所有的主机板 信息
   */
  public List<Key_info> queryAliveKeyAll() {
    List<Key_info> AllKeyInfoList = new ArrayList<Key_info>();
    Cursor c = null;

    try {
      SQLiteDatabase db = this.getReadableDatabase();

      c = db.query("KEY", null,
          "Work_status" + "<?" + " and " + "key_id"
              + ">?",
          new String[] {
              String.valueOf(255), "" + (-1)
          }, null, null, "key_id"); // 查询并获得游标

      while (c.moveToNext()) {
        Key_info key_info = new Key_info();
        key_info.setID(c.getInt(c.getColumnIndex("ID")));
        key_info.setKeyNum(c.getInt(c.getColumnIndex("key_id")));
        key_info.setExtant_quantity(
            c.getInt(c.getColumnIndex("Extant_quantity")));
        key_info.setCapacity(c.getInt(c.getColumnIndex("Capacity")));
        key_info.setCoils(c.getString(c.getColumnIndex("Coils")));
        key_info.setPar_name(c.getString(c.getColumnIndex("Par_name")));
        key_info.setContent(c.getString(c.getColumnIndex("Content")));
        key_info.setPar_price(c.getString(c.getColumnIndex("Par_price")));
        key_info.setSalePrice(c.getString(c.getColumnIndex("Sale_price")));
        key_info
            .setGoodsCode(c.getString(c.getColumnIndex("Goods_code")));
        key_info.setType(c.getString(c.getColumnIndex("Type")));
        key_info.setImg_url(c.getString(c.getColumnIndex("Img_url")));
        key_info.setQrPayUrl(c.getString(c.getColumnIndex("QR_url")));
        key_info.setGoods_details_url(
            c.getString(c.getColumnIndex("Slot_details_url")));
        key_info.setAdUrl(c.getString(c.getColumnIndex("Ad_url")));
        key_info.setWork_status(
            c.getInt(c.getColumnIndex("Work_status")));
        AllKeyInfoList.add(key_info);
      }

      // 必须关闭游标
      if (c != null) {
        c.close();
        c = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return AllKeyInfoList;
  }

  /**
   * 所有非垃圾列的销售信息
   */
  public int queryAliveCoilSellTotalCount() {
    int sellTotalCount = 0;
    Cursor c = null;

    try {
      SQLiteDatabase db = this.getReadableDatabase();
      // Counts only coils whose Work_status is not 255 and whose Slot_status is below 200. Only
      // positive Sale_num values are added, so a negative count never lowers the total. If an
      // exception stops the loop, the sum gathered so far is returned.
      c = db.query("Coil_info", null,
          "Work_status" + "!=?" + " and "
              + "Slot_status" + "<?",
          new String[] {
              String.valueOf(255), String.valueOf(200)
          }, null, null, "Coil_id"); // 查询并获得游标

      while (c.moveToNext()) {
        Coil_info coil_info = new Coil_info();
        coil_info.setID(c.getInt(c.getColumnIndex("ID")));
        coil_info.setCoil_id(c.getInt(c.getColumnIndex("Coil_id")));
        coil_info
            .setSaleNum(c.getInt(c.getColumnIndex("Sale_num")));
        coil_info.setSaleAmount(
            c.getString(c.getColumnIndex("Sale_Amount")));
        if (coil_info.getSaleNum() > 0) {
          sellTotalCount = sellTotalCount + coil_info.getSaleNum();
        }
      }

      // 必须关闭游标
      if (c != null) {
        c.close();
        c = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return sellTotalCount;
  }

  /**
   * 所有非垃圾列的销售信息
   */
  public String queryAliveCoilSellAmount() {
    String sellTotalAmount = "0";
    Cursor c = null;

    try {
      SQLiteDatabase db = this.getReadableDatabase();

      c = db.query("Coil_info", null,
          "Work_status" + "!=?" + " and "
              + "Slot_status" + "<?",
          new String[] {
              String.valueOf(255), String.valueOf(200)
          }, null, null, "Coil_id"); // 查询并获得游标

      while (c.moveToNext()) {
        Coil_info coil_info = new Coil_info();
        coil_info.setID(c.getInt(c.getColumnIndex("ID")));
        coil_info.setCoil_id(c.getInt(c.getColumnIndex("Coil_id")));
        coil_info
            .setSaleNum(c.getInt(c.getColumnIndex("Sale_num")));
        coil_info.setSaleAmount(
            c.getString(c.getColumnIndex("Sale_Amount")));
        // Sale_Amount is text. It is added only when TcnUtility.isDigital or isContainDeciPoint
        // accepts it and it parses above 0. The total stays a string built by
        // TcnUtility.getAmountSum from "0", and "0" is returned when no coil qualifies or the
        // query fails.
        if ((TcnUtility.isDigital(coil_info.getSaleAmount())
            || TcnUtility.isContainDeciPoint(coil_info.getSaleAmount()))) {
          double saleAmount = Double.parseDouble(coil_info.getSaleAmount());
          if (saleAmount > 0) {
            sellTotalAmount =
                TcnUtility.getAmountSum(sellTotalAmount, coil_info.getSaleAmount());
          }
        }
      }

      // 必须关闭游标
      if (c != null) {
        c.close();
        c = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return sellTotalAmount;
  }

  /**
   * Returns the open cursor; the caller owns it and must close it.
   */
  public Cursor query(String table, String[] columns, String selection,
      String[] selectionArgs, String groupBy, String having, String orderBy) {
    SQLiteDatabase db = getReadableDatabase();
    return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
  }

  /**
   * 清空数据库
   */
  public void clean() {
    // Drops only Coil_info, Sell and ServerData, then runs onCreate on the same handle. The final
    // close shuts the helper's shared connection, and the next getReadableDatabase or
    // getWritableDatabase call reopens it. Any exception is printed and ignored, so a drop that
    // fails part way leaves the rest undone.
    try {
      getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + "Coil_info");
      getWritableDatabase().execSQL(
          "DROP TABLE IF EXISTS " + "Sell");
      getWritableDatabase()
          .execSQL("DROP TABLE IF EXISTS " + "ServerData");
      this.onCreate(getWritableDatabase());
      getWritableDatabase().close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Like clean, but drops only Coil_info.
   */
  public void cleanCoilInfo() {
    try {
      getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + "Coil_info");
      this.onCreate(getWritableDatabase());
      getWritableDatabase().close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * querys---FeedingStatisticsInfo
   */
  public List<FeedingStatisticsMaterial> queryAllFeedingStatistics() {
    List<FeedingStatisticsMaterial> AllKeyInfoList = new ArrayList<FeedingStatisticsMaterial>();
    Cursor c = null;

    try {
      SQLiteDatabase db = this.getReadableDatabase();

      c = db.query("Feeding_statistics",
          null, null,
          null, null, null, "id");

      while (c.moveToNext()) {
        // 从数据库中取出存入bean类中
        FeedingStatisticsMaterial material = getFeedingStatisticsMaterial(c);
        // 将该条记录添加到集合中
        AllKeyInfoList.add(material);
      }

      // 必须关闭游标
      if (c != null) {
        c.close();
        c = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return AllKeyInfoList;
  }

  /**
   * Matches Material_type exactly and orders by id; the list is empty when nothing matches.
   * String.valueOf turns a null MaterialType into the text "null", which then matches only rows
   * holding that text.
   */
  public List<FeedingStatisticsMaterial> queryfindTYPEFeedingStatistics(
      String MaterialType) {
    List<FeedingStatisticsMaterial> AllKeyInfoList = new ArrayList<FeedingStatisticsMaterial>();
    Cursor c = null;

    try {
      SQLiteDatabase db = this.getReadableDatabase();

      c = db.query("Feeding_statistics",
          null, "Material_type" + "=?",
          new String[] {
              String.valueOf(MaterialType)
          }, null, null, "id");
      while (c.moveToNext()) {
        // 从数据库中取出存入bean类中
        FeedingStatisticsMaterial material = getFeedingStatisticsMaterial(c);
        // 将该条记录添加到集合中
        AllKeyInfoList.add(material);
      }

      // 必须关闭游标
      if (c != null) {
        c.close();
        c = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return AllKeyInfoList;
  }

  /**
   * Reads the row the cursor is on, so the caller must already have moved it. The column
   * Material_warning_number feeds setMaterial_wraning_number.
   */
  FeedingStatisticsMaterial getFeedingStatisticsMaterial(Cursor c) {
    FeedingStatisticsMaterial material = new FeedingStatisticsMaterial();
    material.setID(
        c.getInt(c.getColumnIndex("id")));
    material.setMaterial_type(
        c.getString(c.getColumnIndex("Material_type")));
    material.setMaterial_name(
        c.getString(c.getColumnIndex("Material_name")));
    material.setMaterial_status(c.getString(
        c.getColumnIndex("Material_status")));
    material.setMaterial_position(c.getString(
        c.getColumnIndex("Material_position")));
    material.setMaterial_single_cup_dosage(c.getInt(
        c.getColumnIndex("Material_single_cup_dosage")));
    material.setMaterial_wraning_number(c.getInt(
        c.getColumnIndex("Material_warning_number")));
    material.setMaterial_sales_number(c.getInt(
        c.getColumnIndex("Material_sales_number")));
    material.setMaterialPrice(c.getString(
        c.getColumnIndex("Material_price")));
    material.setMaterial_ImgUrl(c.getString(
        c.getColumnIndex("Material_img_url")));
    material.setMaterial_other1(c.getString(
        c.getColumnIndex("Material_other1")));
    material.setMaterial_other2(c.getString(
        c.getColumnIndex("Material_other2")));
    return material;
  }

  public FeedingStatisticsMaterial queryfindIdFeedingStatistics(int Id) {
    // Stays null when no row matches or the query fails. If several rows share the id, the last
    // one read wins.
    FeedingStatisticsMaterial material = null;
    Cursor c = null;

    try {
      SQLiteDatabase db = this.getReadableDatabase();
      c = db.query("Feeding_statistics",
          null, "id" + "=?",
          new String[] {
              String.valueOf(Id)
          }, null, null, "key_id");

      while (c.moveToNext()) {
        // 从数据库中取出存入bean类中
        material = getFeedingStatisticsMaterial(c);
      }

      // 必须关闭游标
      if (c != null) {
        c.close();
        c = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return material;
  }

  /**
   * 根据tableName和materialName 删除一条数据
   *
   * @param tableName:表名
   * @param materialName:物料名称
   */
  public int deleteMaterialByName(String tableName, String materialName) {
    // tableName is used as given. Only rows whose Material_name equals materialName are deleted,
    // and the count removed is returned. Exceptions are not caught.
    SQLiteDatabase db = getWritableDatabase();

    int count = db.delete(tableName,
        "Material_name" + "=?",
        new String[] {
            materialName
        });
    return count;
  }

  /**
   * 根据订单号 ---删除一条订单
   *
   * @param transaction_id: 订单号
   */
  public int deleteOrderTransactionById(String transaction_id) {
    // Returns the number of orders deleted, which is 0 when no order has this id.
    SQLiteDatabase db = getWritableDatabase();

    int count = db.delete("Order_Transaction",
        "transaction_id" + "=?",
        new String[] {
            transaction_id
        });

    return count;
  }

  /**
   * 根据日期--删除数据
   */
  public int deleteOrderTransactionByDate(String start_time, String end_time) {
    // Both bounds are inclusive and compared as text, so the range follows time order only when
    // create_time and both bounds share one fixed-width, most-significant-first format. With
    // unpadded hours, "9:00" sorts after "10:00". Returns the number of rows deleted.
    SQLiteDatabase db = getWritableDatabase();

    int count = db.delete("Order_Transaction",
        "create_time" + ">=?" + " AND "
            + "create_time" + "<= ?",
        new String[] {
            start_time, end_time
        });

    return count;
  }

  /**
   * 根据订单号 ---修改一条订单字段
   */
  public boolean updateOrderTransaction(String transaction_id, String fieldKey,
      String value_string, int value_int, long value_long) {
    // All three values go to the same column, so when more than one is given the later put wins:
    // value_long over value_int over value_string. -1 and an empty string mean "not given", so
    // neither -1 nor "" can be written through this method. If none is given, the ContentValues
    // stay empty and SQLiteDatabase.update throws IllegalArgumentException, which is not caught
    // here.
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();

    if (!TextUtils.isEmpty(value_string)) {
      values.put(fieldKey, value_string);
    }

    if (value_int != -1) {
      values.put(fieldKey, value_int);
    }

    if (value_long != -1) {
      values.put(fieldKey, value_long);
    }

    int result = db.update("Order_Transaction", values,
        "transaction_id" + "=?",
        new String[] {
            String.valueOf(transaction_id)
        });

    // update returns the number of rows changed and never -1, so this is true even when no order
    // has that transaction_id.
    return result != -1;
  }

  /**
   * query---OrderTransaction by id
   */
  public OrderTransaction getOrderTransactionById(String transaction_id) {
    // Always returns an object, never null. With no matching row, or when the query throws (a null
    // transaction_id is rejected at bind time), it is a new OrderTransaction with no setters
    // applied.
    OrderTransaction log_info = new OrderTransaction();
    Cursor c = null;

    try {
      SQLiteDatabase db = this.getReadableDatabase();
      c = db.query("Order_Transaction", null,
          "transaction_id" + "=?",
          new String[] {
              transaction_id
          }, null, null, null);
      // 逐条读取，保留最后一条
      while (c.moveToNext()) {
        log_info.setId(c.getInt(c.getColumnIndex("id")));
        log_info.setMachineId(c.getString(
            c.getColumnIndex("machine_id")));
        log_info.setTransactionId(c.getString(
            c.getColumnIndex("transaction_id")));
        log_info.setCreateTime(c.getString(
            c.getColumnIndex("create_time")));
        log_info.setCmdDoorPreOpenTime(c.getString(
            c.getColumnIndex("cmd_door_pre_open_time")));
        log_info.setCmdDoorOpenTime(c.getString(
            c.getColumnIndex("cmd_door_open_time")));
        log_info.setOpenCameraTime(c.getString(
            c.getColumnIndex("open_camera_time")));
        log_info.setIsOpenDoor(c.getInt(
            c.getColumnIndex("is_open_door")));
        log_info.setOpenDoorTime(c.getString(
            c.getColumnIndex("open_door_time")));
        log_info.setIsOpenDoorUpload(c.getInt(
            c.getColumnIndex("is_open_door_upload")));
        log_info.setUploadOpenDoorTime(c.getString(
            c.getColumnIndex("upload_open_door_time")));
        log_info.setIsCloseDoor(c.getInt(
            c.getColumnIndex("is_close_door")));
        log_info.setCloseDoorTime(c.getString(
            c.getColumnIndex("close_door_time")));
        log_info.setIsDoorCloseUpload(c.getInt(
            c.getColumnIndex("is_door_close_upload")));
        log_info.setUploadCloseDoorTime(c.getString(
            c.getColumnIndex("upload_close_door_time")));
        log_info.setVideoSize(c.getLong(
            c.getColumnIndex("video_size")));
        log_info.setIsVideoUploadSuccess(c.getInt(
            c.getColumnIndex("is_video_upload_success")));
        log_info.setVideoUploadTime(c.getString(
            c.getColumnIndex("video_upload_time")));
        log_info.setVideoUrl(c.getString(
            c.getColumnIndex("video_url")));
        log_info.setVideoRetryTime(c.getInt(
            c.getColumnIndex("video_retry_time")));
        log_info.setIsVideoResultUpload(c.getInt(
            c.getColumnIndex("is_video_result_upload")));
        log_info.setUploadVideoResultTime(c.getString(
            c.getColumnIndex("upload_video_result_time")));
        log_info.setOpenDoorPara(c.getString(
            c.getColumnIndex("open_door_para")));
        log_info.setCloseDoorPara(c.getString(
            c.getColumnIndex("close_door_para")));
        log_info.setIsFacePay(c.getInt(
            c.getColumnIndex("is_face_pay")));
        log_info.setIsFacePaySuccess(c.getInt(
            c.getColumnIndex("is_face_pay_success")));
        log_info.setClickFacePayTime(c.getString(
            c.getColumnIndex("click_face_pay_time")));
        log_info.setFacePayFinishTime(c.getString(
            c.getColumnIndex("face_pay_finish_time")));
        log_info.setIsCardPay(c.getInt(
            c.getColumnIndex("is_card_pay")));
        log_info.setIsCardPaySuccess(c.getInt(
            c.getColumnIndex("is_card_pay_success")));
        log_info.setCardPayTime(c
            .getString(c.getColumnIndex("card_pay_time")));
        log_info.setShipResult(c
            .getInt(c.getColumnIndex("ship_result")));
        log_info.setShipTime(
            c.getString(c.getColumnIndex("ship_time")));
        log_info.setOrderAmount(c.getString(
            c.getColumnIndex("order_amount")));
        log_info.setSlotId(c
            .getInt(c.getColumnIndex("slot_id")));
        log_info.setReservedFieldOne(c.getString(
            c.getColumnIndex("reserved_field_one")));
        log_info.setReservedFieldTwo(c.getString(
            c.getColumnIndex("reserved_field_two")));
      }
      // 获取了再关闭
      if ((c != null)) {
        c.close();
        c = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return log_info;
  }
}
