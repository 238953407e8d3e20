package com.tallanor.sql.sqlite.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;

import java.util.ArrayList;
import java.util.List;

/**
 * Table access for the vending data: slots in Coil_info, goods in Goods_info, keys in KEY, feeding
 * counts in Feeding_statistics, and adverts in a table named by the caller. Each call asks the
 * helper for the database again, and SQLiteOpenHelper keeps the opened connection in between.
 */
public class TcnSQLiteOpenHelper extends SQLiteOpenHelper {

    /**
     * Set only by onDowngrade and never cleared here. It is volatile so that a value written on
     * the thread that opens the database is seen by other threads.
     */
    private volatile boolean m_bHasSQUpdae = false;//数据库结构被改变了
    /**
     * Set to true when an insert or update on Coil_info throws, and when queryCoilInfo throws. It
     * is cleared only by a queryCoilInfo that finishes without an exception. Failures on other
     * tables, and in queryCoilInfoFromRowAndCol, leave it as it is.
     */
    private volatile boolean m_bHasSQErr = false;//数据库有问题

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        TcnLog.getInstance().LoggerInfo("Sql", "TcnSQLiteOpenHelper", "onDowngrade", " oldVersion: " + oldVersion + " newVersion: " + newVersion);

        m_bHasSQUpdae = true;
    }

    public boolean insertData(String table, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row cannot be written. The same -1 is kept
        // when getWritableDatabase or insert throws, so both cases return false.
        long id = -1;

        try {
            SQLiteDatabase mSQLiteDatabase = getWritableDatabase();

            id = mSQLiteDatabase.insert(table, null, values);
        } catch (Exception e) {
            //当数据库操作失败的时候
            if ("Coil_info".equals(table)) {
                //当数据库出现问题的时候
                m_bHasSQErr = true;
            }
        }

        // True means the insert returned a row id. It does not say whether that row was new or
        // which id it got.
        return id != -1 ? true : false;
    }

    /**
     * Returns the number of rows deleted, matched on Coil_id in whatever table is passed in.
     */
    public int deleteSlotNo(String table, int slotNo) {
        int id = -1;

        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();

        id = mSQLiteDatabase.delete(table, "Coil_id=?", new String[]{String.valueOf(slotNo)});

        return id;
    }

    public boolean deleteKey(int keyID) {
        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();

        int id = -1;
        id = mSQLiteDatabase.delete("KEY", "key_id=?", new String[]{String.valueOf(keyID)});

        // delete returns a row count, never -1, so this gives true even when no row had that
        // key_id.
        return id != -1 ? true : false;
    }

    //根据不同的表名查询不同信息
    public Cursor queryData(String table) {
        SQLiteDatabase mSQLiteDatabase = getReadableDatabase();

        // All columns and all rows, in no set order. The caller owns the returned cursor and must
        // close it.
        return mSQLiteDatabase.query(table, null, null, null, null, null, null);
    }

    public boolean updateData(String table, ContentValues values, int id) {
        // Null values return false before the database is opened.
        if (values == null) {
            return false;
        }

        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();

        int resultID = -1;

        try {
            // Each table is matched on its own key column: Coil_id, id or key_id. Any other table
            // name leaves resultID at -1, so the method returns false without updating.
            if (table.equals("Coil_info")) {
                resultID = mSQLiteDatabase.update("Coil_info", values, "Coil_id=?", new String[]{String.valueOf(id)});
            } else if (table.equals("Goods_info")) {
                resultID = mSQLiteDatabase.update("Goods_info", values, "id=?", new String[]{String.valueOf(id)});
            } else if (table.equals("KEY")) {
                resultID = mSQLiteDatabase.update("KEY", values, "key_id=?", new String[]{String.valueOf(id)});
            } else if (table.equals("Feeding_statistics")) {
                resultID = mSQLiteDatabase.update("Feeding_statistics", values, "id" + "=?", new String[]{String.valueOf(id)});
            }

        } catch (Exception e) {
            //当数据库操作失败的时候
            if ("Coil_info".equals(table)) {
                //当数据库出现问题的时候
                m_bHasSQErr = true;
            }
        }

        // update returns the number of changed rows, so a call that matches no row still gives
        // true. False means an exception, or a table name not listed above.
        return resultID != -1 ? true : false;
    }

    /**
     * Returns the number of rows deleted, or -1 when the table is not Coil_info, Goods_info or
     * KEY.
     */
    public int deleteData(String table, int id) {
        int resultID = -1;

        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();

        if (table.equals("Coil_info")) {
            resultID = mSQLiteDatabase.delete(table, "Coil_id=?", new String[]{String.valueOf(id)});
        } else if (table.equals("Goods_info")) {
            resultID = mSQLiteDatabase.delete(table, "id=?", new String[]{String.valueOf(id)});
        } else if (table.equals("KEY")) {
            resultID = mSQLiteDatabase.delete(table, "key_id=?", new String[]{String.valueOf(id)});
        }

        return resultID;
    }

    /**
     * The goods code is matched against Goods_code in Coil_info but against Goods_id in
     * Goods_info. Other table names return -1.
     */
    public int deleteData(String table, String goodCode) {
        int resultID = -1;

        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();

        if (table.equals("Coil_info")) {
            resultID = mSQLiteDatabase.delete(table, "Goods_code=?", new String[]{goodCode});
        } else if (table.equals("Goods_info")) {
            resultID = mSQLiteDatabase.delete(table, "Goods_id=?", new String[]{goodCode});
        }

        return resultID;
    }

    //更新商品资料
    public boolean updateDataGoods(ContentValues values, int id) {
        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();

        int resultID = -1;
        // Unlike updateData, a null values argument is passed straight to update here, and
        // exceptions are not caught.
        resultID = mSQLiteDatabase.update("Goods_info", values, "id=?", new String[]{String.valueOf(id)});

        return resultID != -1 ? true : false;
    }

    public boolean updateSell(String table, ContentValues values, int coil_id) {
        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();

        int id = -1;
        // The row is matched on Coil_id in the table the caller names.
        id = mSQLiteDatabase.update(table, values, "Coil_id=?", new String[]{String.valueOf(coil_id)});

        return id != -1 ? true : false;
    }

    public boolean updateServerData(String table, ContentValues values, int id) {
        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();
        int resultID = -1;

        // The row is matched on the id column in the table the caller names.
        resultID = mSQLiteDatabase.update(table, values, "id=?", new String[]{String.valueOf(id)});

        return resultID != -1 ? true : false;
    }

    public boolean updateAdvert(String table, ContentValues values, String Ad_id) {
        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();

        int id = -1;

        id = mSQLiteDatabase.update(table, values, "Ad_id=?", new String[]{Ad_id});

        return id != -1 ? true : false;
    }

    public boolean updateAdvertByName(String table, ContentValues values, String Ad_newPath) {
        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();

        int id = -1;

        // Ad_img holds the stored path, so this updates every advert row whose path equals
        // Ad_newPath.
        id = mSQLiteDatabase.update(table, values, "Ad_img=?", new String[]{Ad_newPath});

        return id != -1 ? true : false;
    }

    public int deleteAdvert(String table, String Ad_id) {
        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();
        int id = -1;

        // Returns the number of rows removed. Zero means no row had this Ad_id.
        id = mSQLiteDatabase.delete(table, "Ad_id=?", new String[]{Ad_id});

        return id;
    }

    public int deleteAdvertByName(String table, String Ad_path) {
        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();
        int id = -1;

        // Deletes every row whose Ad_img equals the path and returns how many were removed.
        id = mSQLiteDatabase.delete(table, "Ad_img=?", new String[]{Ad_path});

        return id;

    }

    /**
     * 查询货道信息
     */
    public Coil_info queryCoilInfo(int coil_id) {
        Cursor cursor;
        SQLiteDatabase mSQLiteDatabase;

        Coil_info coil_info = new Coil_info();

        try {
            mSQLiteDatabase = getReadableDatabase();
            cursor = mSQLiteDatabase.query("Coil_info", null, "Coil_id=?", new String[]{String.valueOf(coil_id)}, null, null, "Coil_id");

            // Only the first row, in Coil_id order, is read, even if the id occurs more than once.
            if (cursor.moveToNext()) {
                coil_info.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                coil_info.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
                coil_info.setContent(cursor.getString(cursor.getColumnIndex("Content")));
                coil_info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
                coil_info.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));
                coil_info.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));
                coil_info.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));
                coil_info.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
                coil_info.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));
                coil_info.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));
                coil_info.setType(cursor.getString(cursor.getColumnIndex("Type")));
                coil_info.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));
                coil_info.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));
                coil_info.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
                coil_info.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
                coil_info.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
                coil_info.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
                coil_info.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));
                // The details URL is stored in the Slot_details_url column, not under a goods
                // name.
                coil_info.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));
                coil_info.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));
                coil_info.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
                coil_info.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
                coil_info.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
                coil_info.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
                coil_info.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));
                coil_info.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));
                coil_info.setRow(cursor.getInt(cursor.getColumnIndex("s_row")));
                coil_info.setColumn(cursor.getInt(cursor.getColumnIndex("s_col")));
                coil_info.setBack(cursor.getInt(cursor.getColumnIndex("s_back")));
                coil_info.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));
                coil_info.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));
                coil_info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
                coil_info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
                coil_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                coil_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                coil_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                coil_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                coil_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                coil_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

            }

            cursor.close();

            //没有异常就可以把标识设置成 false
            m_bHasSQErr = false;
        } catch (Exception e) {
            e.printStackTrace();
            //当出现异常的时候
            m_bHasSQErr = true;
        }

        return coil_info;
    }

    /**
     * Same mapping as queryCoilInfo, but the slot is found by its row and column position. It does
     * not touch m_bHasSQErr. With no match, or on an exception, the returned object keeps its
     * initial field values.
     */
    public Coil_info queryCoilInfoFromRowAndCol(int row, int column) {
        Cursor cursor;
        SQLiteDatabase mSQLiteDatabase;

        Coil_info coil_info = new Coil_info();

        try {
            mSQLiteDatabase = getReadableDatabase();
            cursor = mSQLiteDatabase.query("Coil_info", null, "s_row=? and s_col=?"
                    , new String[]{String.valueOf(row), String.valueOf(column)}, null, null, null);

            // No ORDER BY is given, so if several slots share a position, which one is returned is
            // not fixed.
            if (cursor.moveToNext()) {
                coil_info.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                coil_info.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
                coil_info.setContent(cursor.getString(cursor.getColumnIndex("Content")));
                coil_info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
                coil_info.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));
                coil_info.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));
                coil_info.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));
                coil_info.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
                coil_info.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));
                coil_info.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));
                coil_info.setType(cursor.getString(cursor.getColumnIndex("Type")));
                coil_info.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));
                coil_info.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));
                coil_info.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
                coil_info.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
                coil_info.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
                coil_info.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
                coil_info.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));
                coil_info.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));
                coil_info.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));
                coil_info.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
                coil_info.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
                coil_info.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
                coil_info.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
                coil_info.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));
                coil_info.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));
                coil_info.setRow(cursor.getInt(cursor.getColumnIndex("s_row")));
                coil_info.setColumn(cursor.getInt(cursor.getColumnIndex("s_col")));
                coil_info.setBack(cursor.getInt(cursor.getColumnIndex("s_back")));
                coil_info.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));
                coil_info.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));
                coil_info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
                coil_info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
                coil_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                coil_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                coil_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                coil_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                coil_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                coil_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

            }

            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return coil_info;
    }

    //查询需要钥匙的货道
    public List<Coil_info> queryKeyCoilInfo(int keyNum) {
        List<Coil_info> coil_infos = new ArrayList<>();
        Cursor cursor;
        SQLiteDatabase mSQLiteDatabase;

        try {
            mSQLiteDatabase = getReadableDatabase();
            // The SQL filter ignores keyNum and only keeps rows with Key_num above 0. The match
            // against keyNum happens in the loop below. A row with Key_num 0 is never returned,
            // even if its Keys text lists the wanted number.
            cursor = mSQLiteDatabase.query("Coil_info", null, "Key_num>?", new String[]{String.valueOf(0)}, null, null, "Coil_id");

            while (cursor.moveToNext()) {
                Coil_info coil_info = new Coil_info();
                coil_info.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                coil_info.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
                coil_info.setContent(cursor.getString(cursor.getColumnIndex("Content")));
                coil_info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
                coil_info.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));
                coil_info.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));
                coil_info.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));
                coil_info.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
                coil_info.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));
                coil_info.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));
                coil_info.setType(cursor.getString(cursor.getColumnIndex("Type")));
                coil_info.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));
                coil_info.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));
                coil_info.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
                coil_info.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
                coil_info.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
                coil_info.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));
                coil_info.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));
                coil_info.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));
                coil_info.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
                coil_info.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
                coil_info.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
                coil_info.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
                coil_info.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));
                coil_info.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));
                coil_info.setRow(cursor.getInt(cursor.getColumnIndex("s_row")));
                coil_info.setColumn(cursor.getInt(cursor.getColumnIndex("s_col")));
                coil_info.setBack(cursor.getInt(cursor.getColumnIndex("s_back")));
                coil_info.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));
                coil_info.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));
                coil_info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
                coil_info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
                coil_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                coil_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                coil_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                coil_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                coil_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                coil_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                // 放入钥匙属性
                int currentKeyNum = cursor.getInt(cursor.getColumnIndex("Key_num"));
                // Key_num is copied into the result only on a direct match. Rows kept because Keys
                // lists the number never get setKeyNum, so they carry whatever key number a new
                // Coil_info starts with.
                if (currentKeyNum == keyNum) {
                    coil_info.setKeyNum(currentKeyNum);
                    coil_infos.add(coil_info);
                } else { //否则查看 Keys 中是否含有该钥匙号
                    // Keys is a "~"-separated list of extra key numbers, checked only when Key_num
                    // itself differs from keyNum.
                    if (isContainData(keyNum, coil_info.getKeys())) {
                        coil_infos.add(coil_info);
                    }
                }
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return coil_infos;
    }

    // 判断以 ~ 分隔的钥匙号字符串中是否含有该钥匙号
    private boolean isContainData(int keyNum, String keysStr) {
        boolean result = false;

        //值小于1也直接返回
        if (keyNum < 1) {
            return result;
        }

        if (TextUtils.isEmpty(keysStr)) {
            return result;
        }

        if (keysStr.contains("~")) {
            //分开数据
            String[] nums = keysStr.split("\\~");
            if (null != nums && nums.length >= 1) {
                for (String currentNumStr : nums) {
                    if (isDigital(currentNumStr)) {
                        int currentNum = Integer.parseInt(currentNumStr);
                        // Zero and negative entries never match, which agrees with the keyNum < 1
                        // guard above.
                        if (currentNum > 0 && (currentNum == keyNum)) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        } else {
            if (isDigital(keysStr)) {
                int onlyKeyNum = Integer.parseInt(keysStr);
                if (onlyKeyNum > 0 && onlyKeyNum == keyNum) {
                    result = true;
                }
            }
        }

        return result;
    }

    // 根据库存与货道状态 确定有货的
    public List<Coil_info> queryUsefulCoil() {
        List<Coil_info> coil_infos = new ArrayList<>();
        Cursor cursor;
        SQLiteDatabase mSQLiteDatabase;

        try {
            mSQLiteDatabase = getReadableDatabase();
            //库存大于0且货道状态小于200
            cursor = mSQLiteDatabase.query("Coil_info", null, "Extant_quantity>? and Slot_status<?"
                    , new String[]{String.valueOf(0), String.valueOf(200)}, null, null, null);

            while (cursor.moveToNext()) {
                Coil_info coil_info = new Coil_info();
                coil_info.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                coil_info.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
                coil_info.setContent(cursor.getString(cursor.getColumnIndex("Content")));
                coil_info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
                coil_info.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));
                coil_info.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));
                coil_info.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));
                coil_info.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
                coil_info.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));
                coil_info.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));
                coil_info.setType(cursor.getString(cursor.getColumnIndex("Type")));
                coil_info.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));
                coil_info.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));
                coil_info.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
                coil_info.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
                coil_info.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
                coil_info.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
                coil_info.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));
                coil_info.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));
                coil_info.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));
                coil_info.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
                coil_info.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
                coil_info.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
                coil_info.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
                coil_info.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));
                coil_info.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));
                coil_info.setRow(cursor.getInt(cursor.getColumnIndex("s_row")));
                coil_info.setColumn(cursor.getInt(cursor.getColumnIndex("s_col")));
                coil_info.setBack(cursor.getInt(cursor.getColumnIndex("s_back")));
                coil_info.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));
                coil_info.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));
                coil_info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
                coil_info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
                coil_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                coil_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                coil_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                coil_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                coil_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                coil_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                coil_infos.add(coil_info);
            }

            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return coil_infos;
    }


}
