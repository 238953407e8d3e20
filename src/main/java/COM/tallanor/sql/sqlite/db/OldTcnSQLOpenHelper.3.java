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
 * 类描述：TCN-SQL数据库服务
 */
public class OldTcnSQLOpenHelper extends SQLiteOpenHelper {

    /**
     * Set when a downgrade is seen and never cleared in this class. Both flags are volatile so a
     * write from one thread is visible to a reader on another.
     */
    private volatile boolean m_bHasSQUpdae      = false;//数据库数据升级
    /**
     * Set by failed Coil_info writes or reads, and cleared only by a successful queryCoilInfo.
     */
    private volatile boolean m_bHasSQErr        = false;//数据库数据错误

    /**
     * 降级处理
     *
     * @param db         数据库
     * @param oldVersion 旧版本
     * @param newVersion 新版本
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion,
                            int newVersion) {
        // Overriding this stops the base helper from throwing when the stored version is higher
        // than the requested one. The schema is left untouched, and the downgrade is only logged
        // and recorded in m_bHasSQUpdae.
        TcnLog.getInstance().LoggerInfo("Sql", "TcnSQLiteOpenHelper", "onDowngrade", " oldVersion: " +oldVersion+" newVersion: "+newVersion);
        m_bHasSQUpdae = true;
    }

    /***
     * 插入数据
     * @param TableName 表名
     * @param values    数据库记录值
     * @return 是否成功
     **/
    public boolean insertData(String TableName, ContentValues values) {
        long result = -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            result = db.insert(TableName, null, values);
        } catch (Exception e) {
            // Only Coil_info failures raise the error flag. Failures on other tables just return
            // false.
            if ("Coil_info".equals(TableName)) {
                m_bHasSQErr = true;
            }
        }

        // SQLiteDatabase.insert returns -1 on a conflict or error, and result also stays -1 if an
        // exception was caught.
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /***
     * 删除数据
     * @param TableName 表名
     * @param id       货道号
     * @return 删除的行数
     **/
    public int deleteSlotNo(String TableName, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Whatever TableName is given, rows are matched on Coil_id, so the table must have that
        // column or delete throws.
        return db.delete(TableName, "Coil_id=?", new String[]{String.valueOf(id)});
    }

    /***
     * 删除key
     * @param id key编码
     * @return 是否成功
     **/
    public boolean deleteKey(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("KEY", "key_id=?", new String[]{String.valueOf(id)}) != -1;
    }

    /***
     * 查询数据
     * @param TableName 表名
     * @return 查询结果游标
     **/
    public Cursor queryData(String TableName) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The caller owns the returned cursor and must close it. All rows and columns are returned
        // in storage order.
        Cursor res = db.query(TableName, null, null, null, null, null, null);
        return res;
    }

    /**
     * 更新数据
     *
     * @param TableName 表名
     * @param values    数据库值
     * @param id        修改ID
     * @return 是否成功
     */
    public boolean updateData(String TableName, ContentValues values, int id) {
        // A null values argument is rejected before the database is opened.
        if (null == values) {
            return false;
        }
        int result = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Each table is matched by its own key column. A table name not listed here leaves
            // result at -1, so false is returned without any write. A null TableName throws inside
            // the try and also yields false.
            if (TableName.equals("Coil_info")) {
                result = db.update(TableName, values, "Coil_id=?", new String[]{String.valueOf(id)});
            } else if (TableName.equals("Goods_info")) {
                result = db.update(TableName, values, "id=?", new String[]{String.valueOf(id)});
            } else if (TableName.equals("KEY")) {
                result = db.update(TableName, values, "key_id=?", new String[]{String.valueOf(id)});
            } else if (TableName.equals("Feeding_statistics")) {
                // Feeding_statistics can be updated here but is not accepted by deleteData, which
                // returns -1 for it.
                result = db.update(TableName, values, "id=?", new String[]{String.valueOf(id)});
            } else if (TableName.equals("WmCoil_info")) {
                result = db.update(TableName, values, "Coil_id=?", new String[]{String.valueOf(id)});
            }
        } catch (Exception e) {
            if ("Coil_info".equals(TableName)) {
                m_bHasSQErr = true;
            }
        }

        // Any row count, including 0 when no row matched, counts as success. Only an unlisted
        // table or an exception gives false.
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 删除数据
     *
     * @param TableName 表名
     * @param id        删除ID
     * @return 删除的行数，表名不支持时为-1
     */
    public int deleteData(String TableName, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // TableName.equals is outside any try here, so a null table name throws. An unsupported
        // table returns -1, which callers must not read as a row count.
        if (TableName.equals("Coil_info")) {
            return db.delete(TableName, "Coil_id=?", new String[]{String.valueOf(id)});
        } else if (TableName.equals("Goods_info")) {
            return db.delete(TableName, "id=?", new String[]{String.valueOf(id)});
        } else if (TableName.equals("KEY")) {
            return db.delete(TableName, "key_id=?", new String[]{String.valueOf(id)});
        } else if (TableName.equals("WmCoil_info")) {
            return db.delete(TableName, "Coil_id=?", new String[]{String.valueOf(id)});
        }
        return -1;
    }

    public int deleteData(String TableName, String code) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (TableName.equals("Coil_info")) {
            // Coil_info and WmCoil_info are matched on Goods_code, but Goods_info is matched on
            // Goods_id. The same code string therefore deletes by a different column depending on
            // the table.
            return db.delete(TableName, "Goods_code=?", new String[]{code});
        } else if (TableName.equals("Goods_info")) {
            return db.delete(TableName, "Goods_id=?", new String[]{code});
        } else if (TableName.equals("WmCoil_info")) {
            return db.delete(TableName, "Goods_code=?", new String[]{code});
        }
        return -1;
    }

    /**
     * 更新商品信息
     *
     * @param values 商品信息值
     * @param id     修改ID
     * @return 是否成功
     **/
    public boolean updateDataGoods(ContentValues values, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The return value compares a row count with -1, so an update matching no row still
        // returns true.
        return db.update("Goods_info", values, "id=?", new String[]{String.valueOf(id)}) != -1;
    }

    /**
     * 更新商品货道信息
     *
     * @param values  商品货道信息值
     * @param coil_id 修改ID
     * @return 是否成功
     **/
    public boolean updateSell(String TableName, ContentValues values, int coil_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.update(TableName, values, "Coil_id=?", new String[]{String.valueOf(coil_id)}) != -1;
    }

    /**
     * 更新服务器传递的参数表信息 -------------------------------------------------------------*/

    /**
     * 更新服务器数据表
     *
     * @param BillTableName
     * @param values        商品信息值
     * @param id            修改ID
     * @return 是否成功
     **/
    public boolean updateServerData(String BillTableName, ContentValues values, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The row is matched on the id column of whatever table name is passed in.
        return db.update(BillTableName, values, "id=?", new String[]{String.valueOf(id)}) != -1;
    }



    /*------------------------------
     *
     * 广告部分
     * --------------------------------------
     * */

    /**
     * 更新广告信息
     *
     * @param values 广告信息值
     * @param Ad_id     修改ID
     * @return 是否成功
     **/
    public boolean updateAdvert(String TableName,ContentValues values, String Ad_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Android rejects a null bind argument, so a null Ad_id makes this throw instead of
        // matching NULL rows.
        return db.update(TableName, values,  "Ad_id=?", new String[]{Ad_id}) != -1;
    }

    public boolean updateAdvertByName(String TableName, ContentValues values, String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Advert rows can be addressed by image name as well as by Ad_id. All rows sharing that
        // name are updated.
        return db.update(TableName, values,  "Ad_img=?", new String[]{name}) != -1;
    }
    /**
     * 删除广告信息
     *
     * @param TableName
     * @param Ad_id     广告序号
     * @return 删除的行数
     */
    public int deleteAdvert(String TableName, String Ad_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TableName, "Ad_id=?", new String[]{Ad_id});
    }

    public int deleteAdvertByName(String TableName, String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Every row whose Ad_img equals name is removed, and the count is returned.
        return db.delete(TableName, "Ad_img=?", new String[]{name});
    }


    /**
     * 通过货道号
     * 查询货道信息
     **/
    public Coil_info queryCoilInfo(int coil_id) {
        Coil_info info = new Coil_info();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res = db.query("Coil_info", null, "Coil_id=?", new String[]{String.valueOf(coil_id)}, null, null, "Coil_id");
            // Only the first row, ordered by Coil_id, is read. With no match, a freshly built
            // Coil_info is returned rather than null, so callers cannot tell "not found" from an
            // empty slot.
            if (res.moveToNext()) {
                // A column that is absent makes getColumnIndex return -1, and the read then
                // throws. That lands in the catch below, which sets m_bHasSQErr.
                info.setID(res.getInt(res.getColumnIndex("ID")));
                info.setCoil_id(res.getInt(res.getColumnIndex("Coil_id")));
                info.setContent(res.getString(res.getColumnIndex("Content")));
                info.setExtant_quantity(res.getInt(res.getColumnIndex("Extant_quantity")));
                info.setPar_name(res.getString(res.getColumnIndex("Par_name")));
                info.setCapacity(res.getInt(res.getColumnIndex("Capacity")));
                info.setImg_url(res.getString(res.getColumnIndex("Img_url")));
                info.setRay(res.getInt(res.getColumnIndex("ray")));
                info.setWork_status(res.getInt(res.getColumnIndex("Work_status")));
                info.setPar_price(res.getString(res.getColumnIndex("Par_price")));
                info.setType(res.getString(res.getColumnIndex("Type")));
                info.setSaleNum(res.getInt(res.getColumnIndex("Sale_num")));
                info.setSaleAmount(res.getString(res.getColumnIndex("Sale_Amount")));
                info.setGoodsCode(res.getString(res.getColumnIndex("Goods_code")));
                info.setGoodsSpec(res.getString(res.getColumnIndex("Goods_spec")));
                info.setGoodsCapacity(res.getString(res.getColumnIndex("Goods_capacity")));
                info.setKeyNum(res.getInt(res.getColumnIndex("Key_num")));
                info.setSlotStatus(res.getInt(res.getColumnIndex("Slot_status")));
                info.setGoods_details_url(res.getString(res.getColumnIndex("Slot_details_url")));
                info.setSlotOrder(res.getInt(res.getColumnIndex("Slot_order")));
                info.setOtherParam1(res.getString(res.getColumnIndex("Other_param1")));
                info.setOtherParam2(res.getString(res.getColumnIndex("Other_param2")));
                info.setQrPayUrl(res.getString(res.getColumnIndex("QR_url")));
                info.setAdUrl(res.getString(res.getColumnIndex("Ad_url")));
                info.setHeatTime(res.getInt(res.getColumnIndex("H_T")));
                info.setCloseStatus(res.getInt(res.getColumnIndex("C_S")));
                info.setRow(res.getInt(res.getColumnIndex("s_row")));
                info.setColumn(res.getInt(res.getColumnIndex("s_col")));
                info.setBack(res.getInt(res.getColumnIndex("s_back")));
                info.setSalePrice(res.getString(res.getColumnIndex("Sale_price")));
                info.setSlt_hvgs(res.getInt(res.getColumnIndex("Slt_hvgs")));
                info.setKeys(res.getString(res.getColumnIndex("Keys")));
                info.setExpireTimeStamp(res.getInt(res.getColumnIndex("expireTimeStamp")));
                info.setDiscountRate(res.getInt(res.getColumnIndex("discountRate")));
                info.setEnableDiscount(res.getInt(res.getColumnIndex("EnableDiscount")));
                info.setEnableHot(res.getInt(res.getColumnIndex("EnableHot")));
                info.setEnableExpire(res.getInt(res.getColumnIndex("EnableExpire")));
                info.setLockGoodsCount(res.getInt(res.getColumnIndex("LockCount")));
                info.setVerifyAge(res.getInt(res.getColumnIndex("VerifyAge")));
            }
            res.close();
            // A successful read clears the error flag that failed Coil_info writes set. This is
            // the only place here that resets it.
            m_bHasSQErr = false;
        } catch (Exception e) {
            e.printStackTrace();
            m_bHasSQErr = true;
        }

        return info;
    }


    /**
     * 通过row col
     * 查询货道信息
     **/
    public Coil_info queryCoilInfoFromRowAndCol(int row, int col) {

        Coil_info info = new Coil_info();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String where = "s_row=? and s_col=?";
            // No ORDER BY is given, so if several rows share this row and column, which one is
            // read is up to SQLite. This method never changes m_bHasSQErr.
            Cursor res = db.query("Coil_info", null, where, new String[]{String.valueOf(row), String.valueOf(col)}, null, null, null);
            if (res.moveToNext()) {
                info.setID(res.getInt(res.getColumnIndex("ID")));
                info.setCoil_id(res.getInt(res.getColumnIndex("Coil_id")));
                info.setContent(res.getString(res.getColumnIndex("Content")));
                info.setExtant_quantity(res.getInt(res.getColumnIndex("Extant_quantity")));
                info.setPar_name(res.getString(res.getColumnIndex("Par_name")));
                info.setCapacity(res.getInt(res.getColumnIndex("Capacity")));
                info.setImg_url(res.getString(res.getColumnIndex("Img_url")));
                info.setRay(res.getInt(res.getColumnIndex("ray")));
                info.setWork_status(res.getInt(res.getColumnIndex("Work_status")));
                info.setPar_price(res.getString(res.getColumnIndex("Par_price")));
                info.setType(res.getString(res.getColumnIndex("Type")));
                info.setSaleNum(res.getInt(res.getColumnIndex("Sale_num")));
                info.setSaleAmount(res.getString(res.getColumnIndex("Sale_Amount")));
                info.setGoodsCode(res.getString(res.getColumnIndex("Goods_code")));
                info.setGoodsSpec(res.getString(res.getColumnIndex("Goods_spec")));
                info.setGoodsCapacity(res.getString(res.getColumnIndex("Goods_capacity")));
                info.setKeyNum(res.getInt(res.getColumnIndex("Key_num")));
                info.setSlotStatus(res.getInt(res.getColumnIndex("Slot_status")));
                info.setGoods_details_url(res.getString(res.getColumnIndex("Slot_details_url")));
                info.setSlotOrder(res.getInt(res.getColumnIndex("Slot_order")));
                info.setOtherParam1(res.getString(res.getColumnIndex("Other_param1")));
                info.setOtherParam2(res.getString(res.getColumnIndex("Other_param2")));
                info.setQrPayUrl(res.getString(res.getColumnIndex("QR_url")));
                info.setAdUrl(res.getString(res.getColumnIndex("Ad_url")));
                info.setHeatTime(res.getInt(res.getColumnIndex("H_T")));
                info.setCloseStatus(res.getInt(res.getColumnIndex("C_S")));
                info.setRow(res.getInt(res.getColumnIndex("s_row")));
                info.setColumn(res.getInt(res.getColumnIndex("s_col")));
                info.setBack(res.getInt(res.getColumnIndex("s_back")));
                info.setSalePrice(res.getString(res.getColumnIndex("Sale_price")));
                info.setSlt_hvgs(res.getInt(res.getColumnIndex("Slt_hvgs")));
                info.setKeys(res.getString(res.getColumnIndex("Keys")));
                info.setExpireTimeStamp(res.getInt(res.getColumnIndex("expireTimeStamp")));
                info.setDiscountRate(res.getInt(res.getColumnIndex("discountRate")));
                info.setEnableDiscount(res.getInt(res.getColumnIndex("EnableDiscount")));
                info.setEnableHot(res.getInt(res.getColumnIndex("EnableHot")));
                info.setEnableExpire(res.getInt(res.getColumnIndex("EnableExpire")));
                info.setLockGoodsCount(res.getInt(res.getColumnIndex("LockCount")));
                info.setVerifyAge(res.getInt(res.getColumnIndex("VerifyAge")));
            }
            res.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return info;
    }

    /***
     * 通过key查询key的货道*/
    public List<Coil_info> queryKeyCoilInfo(int keyId) {
        List<Coil_info> list = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Only rows with Key_num above 0 are read. A slot whose Key_num is 0 is never
            // returned, even if its Keys list holds keyId.
            Cursor res = db.query("Coil_info", null, "Key_num>?", new String[]{String.valueOf(0)}, null, null, "Coil_id");
            while (res.moveToNext()) {
                Coil_info coilInfo = new Coil_info();
                coilInfo.setID(res.getInt(res.getColumnIndex("ID")));
                coilInfo.setCoil_id(res.getInt(res.getColumnIndex("Coil_id")));
                coilInfo.setContent(res.getString(res.getColumnIndex("Content")));
                coilInfo.setExtant_quantity(res.getInt(res.getColumnIndex("Extant_quantity")));
                coilInfo.setPar_name(res.getString(res.getColumnIndex("Par_name")));
                coilInfo.setCapacity(res.getInt(res.getColumnIndex("Capacity")));
                coilInfo.setImg_url(res.getString(res.getColumnIndex("Img_url")));
                coilInfo.setRay(res.getInt(res.getColumnIndex("ray")));
                coilInfo.setWork_status(res.getInt(res.getColumnIndex("Work_status")));
                coilInfo.setPar_price(res.getString(res.getColumnIndex("Par_price")));
                coilInfo.setType(res.getString(res.getColumnIndex("Type")));
                coilInfo.setSaleNum(res.getInt(res.getColumnIndex("Sale_num")));
                coilInfo.setSaleAmount(res.getString(res.getColumnIndex("Sale_Amount")));
                coilInfo.setGoodsCode(res.getString(res.getColumnIndex("Goods_code")));
                coilInfo.setGoodsSpec(res.getString(res.getColumnIndex("Goods_spec")));
                coilInfo.setGoodsCapacity(res.getString(res.getColumnIndex("Goods_capacity")));

                // Key_num is deliberately not set here, because it is decided below once the match
                // is known.
                coilInfo.setSlotStatus(res.getInt(res.getColumnIndex("Slot_status")));
                coilInfo.setGoods_details_url(res.getString(res.getColumnIndex("Slot_details_url")));
                coilInfo.setSlotOrder(res.getInt(res.getColumnIndex("Slot_order")));
                coilInfo.setOtherParam1(res.getString(res.getColumnIndex("Other_param1")));
                coilInfo.setOtherParam2(res.getString(res.getColumnIndex("Other_param2")));
                coilInfo.setQrPayUrl(res.getString(res.getColumnIndex("QR_url")));
                coilInfo.setAdUrl(res.getString(res.getColumnIndex("Ad_url")));
                coilInfo.setHeatTime(res.getInt(res.getColumnIndex("H_T")));
                coilInfo.setCloseStatus(res.getInt(res.getColumnIndex("C_S")));
                coilInfo.setRow(res.getInt(res.getColumnIndex("s_row")));
                coilInfo.setColumn(res.getInt(res.getColumnIndex("s_col")));
                coilInfo.setBack(res.getInt(res.getColumnIndex("s_back")));
                coilInfo.setSalePrice(res.getString(res.getColumnIndex("Sale_price")));
                coilInfo.setSlt_hvgs(res.getInt(res.getColumnIndex("Slt_hvgs")));
                coilInfo.setKeys(res.getString(res.getColumnIndex("Keys")));
                coilInfo.setExpireTimeStamp(res.getInt(res.getColumnIndex("expireTimeStamp")));
                coilInfo.setDiscountRate(res.getInt(res.getColumnIndex("discountRate")));
                coilInfo.setEnableDiscount(res.getInt(res.getColumnIndex("EnableDiscount")));
                coilInfo.setEnableHot(res.getInt(res.getColumnIndex("EnableHot")));
                coilInfo.setEnableExpire(res.getInt(res.getColumnIndex("EnableExpire")));
                coilInfo.setLockGoodsCount(res.getInt(res.getColumnIndex("LockCount")));
                coilInfo.setVerifyAge(res.getInt(res.getColumnIndex("VerifyAge")));


                // If Key_num equals keyId, the row is kept with that Key_num. Otherwise it is kept
                // only if keyId appears in Keys, and KeyNum then stays at the Coil_info default.
                // Example: keyId 3 and Key_num 5 with Keys "2~3" gives a match through Keys.
                int keyNum = res.getInt(res.getColumnIndex("Key_num"));
                if (keyNum==keyId){
                    coilInfo.setKeyNum(keyNum);
                    list.add(coilInfo);
                }else {
                    boolean isContain = isContainData(keyId, coilInfo.getKeys());
                    if (isContain){
                        list.add(coilInfo);
                    }
                }
            }
            // If an exception occurs, the rows collected so far are still returned, so a partial
            // list looks the same as a complete one.
            res.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 判断以"~"分隔的按键列表中是否包含该按键号
     */
    private boolean isContainData(int keyId, String keys) {
        boolean isContain = false;
        if (keyId<1){
            return false;
        }
        if (TextUtils.isEmpty(keys)) {
            return false;
        }
        if (keys.contains("~")) {
            // The tilde is escaped because split takes a regex. Trailing empty tokens are dropped
            // by split.
            String[] Str = keys.split("\\~");
            if (null == Str || Str.length < 1) {
                return isContain;
            }
            for (int i = 0; i < Str.length; i++) {
                String value = Str[i];
                if (isDigital(value)){
                    int pos = Integer.parseInt(value);
                    if (pos>0&&pos==keyId){
                        isContain = true;
                        break;
                    }
                }
            }
        } else {
            // A list with no tilde is treated as a single key number, so "7" matches only keyId 7.
            if (isDigital(keys)){
                int pos = Integer.parseInt(keys);
                if (pos>0&&pos==keyId){
                    isContain = true;
                }
            }

        }
        return isContain;
    }
}
