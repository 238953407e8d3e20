package com.tallanor.sql.sqlite.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;

import java.util.ArrayList;
import java.util.List;

/*
 * Queries that read coil records from the Coil_info table and map each row
 * onto a Coil_info object.
 */
public class TcnSQLiteOpenHelper extends SQLiteOpenHelper {



    /**
     * Set true by the last query that threw and false by the last one that read all its rows. Each
     * call overwrites it, so it reflects only the most recent query. volatile makes the latest
     * write visible across threads, but concurrent queries can still overwrite each other's
     * outcome.
     */
    private volatile boolean m_bHasSQErr = false;






    /**
     * Returns every Coil_info row whose Work_status is not 255 and whose Slot_status is below 255,
     * mapped column by column. The result is never null.
     */
    public  List<Coil_info> queryAliveCoil(){
        List<Coil_info> coil_list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Both arguments are the string "255", since 0xff and 255 are the same value. A row is
            // kept when Work_status is anything but 255 and Slot_status is below 255. Rows with
            // NULL in either column fail both tests and are dropped. The arguments are bound as
            // text and compare as numbers only when the columns have numeric affinity. Rows come
            // back in ascending Coil_id order.
            cursor = db.query("Coil_info", null, "Work_status" + "!=? and " + "Slot_status" + "<?"
                    , new String[]{String.valueOf(0xff), String.valueOf(255)}, null, null, "Coil_id");

            // An empty result skips the loop and returns an empty list with the error flag
            // cleared.
            while (cursor.moveToNext()) {
                Coil_info coil_info = new Coil_info();
                // getColumnIndex returns -1 for a column the table lacks, and reading index -1
                // throws. One renamed or missing column therefore sends the whole call to the
                // catch block. A NULL value comes back as 0 from getInt and as null from
                // getString.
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
                // The column is Slot_details_url even though the setter names goods details. Keep
                // the column name in step with the table, not with the setter.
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
                // Read with getInt, so the stored value has to fit in a 32-bit int to come through
                // intact.
                coil_info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
                coil_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                coil_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                coil_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                coil_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                coil_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                coil_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));
                coil_list.add(coil_info);
            }
            cursor.close();
            // Cleared only after every row has been read, so a read that fails part way still
            // leaves the flag set.
            m_bHasSQErr = false;
        } catch (Exception e) {
            // A failure anywhere, from opening the database to mapping a row, still returns the
            // rows mapped so far, so the list may be partial or empty. Only m_bHasSQErr tells an
            // empty table apart from a failed read.
            e.printStackTrace();
            m_bHasSQErr = true;
        }

        return coil_list;
    }

    /**
     * true applies the same filter as queryAliveCoil(). false replaces Work_status != 255 with
     * Work_status < 255, which also drops values above 255. Example: Work_status 300 is returned
     * with true and omitted with false, while 255 is omitted by both.
     */
    public  List<Coil_info> queryAliveCoil(boolean bvalidQuery) {
        List<Coil_info> coil_list = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;

        try {
            // getReadableDatabase can throw when the database cannot be opened. That case is
            // caught below and yields an empty list with the flag set.
            db = this.getReadableDatabase();
            if (bvalidQuery) {
                cursor = db.query("Coil_info", null, "Work_status" + "!=? and " + "Slot_status" + "<?"
                        , new String[]{String.valueOf(0xff), String.valueOf(255)}, null, null, "Coil_id");
            }else{
                // Only Work_status values below 255 pass here, negatives included. Slot_status
                // uses the same < 255 test as the other branch.
                cursor = db.query("Coil_info", null, "Work_status"+ "<? and "+"Slot_status"+ "<?"
                        ,new String[] {String.valueOf(0xff),String.valueOf(255)},null,null,"Coil_id");
            }

            // Both branches assign cursor, so it is non-null here whenever query returned
            // normally.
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

                coil_list.add(coil_info);
            }
            cursor.close();
            m_bHasSQErr = false;
        } catch (Exception e) {
            e.printStackTrace();
            m_bHasSQErr = true;
        }

        return coil_list;
    }
    /**
     * Runs the same two queries and the same mapping as queryAliveCoil(boolean), so both methods
     * return the same rows for the same argument.
     */
    public  List<Coil_info> queryAliveCoilAll(boolean bvalidQuery) {
        List<Coil_info> coil_list = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;

        try {
            db = this.getReadableDatabase();
            if (bvalidQuery) {
                cursor = db.query("Coil_info", null, "Work_status" + "!=? and " + "Slot_status" + "<?"
                        , new String[]{String.valueOf(0xff), String.valueOf(255)}, null, null, "Coil_id");
            }else{
                cursor = db.query("Coil_info", null, "Work_status"+ "<? and "+"Slot_status"+ "<?"
                        ,new String[] {String.valueOf(0xff),String.valueOf(255)},null,null,"Coil_id");
            }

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
                coil_list.add(coil_info);
            }
            cursor.close();
            m_bHasSQErr = false;
        } catch (Exception e) {
            e.printStackTrace();
            m_bHasSQErr = true;
        }

        return coil_list;
    }


    /**
     * Uses the same filter and ordering as queryAliveCoil(). It also logs the row count on success
     * and the exception message on failure.
     */
    public  List<Coil_info> queryAliveCoilAll() {
        List<Coil_info> coil_list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.query ("Coil_info", null, "Work_status"+"!=? and "+"Slot_status"+ "<?"
                    ,new String[] {String.valueOf(0xff),String.valueOf(255)},null,null,"Coil_id");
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
                coil_list.add(coil_info);
            }
            cursor.close();
            m_bHasSQErr = false;
            // Logged under the label queryAllCoilInfo(), not this method's name, so search the log
            // for that label.
            TcnLog.getInstance().LoggerDebug("DB","TcnSQLiteOpenHelper","queryAllCoilInfo()",
                    "m_helper is coil_list size " +coil_list.size());
        } catch(Exception e) {
            e.printStackTrace();
            TcnLog.getInstance().LoggerDebug("DB","TcnSQLiteOpenHelper","queryAllCoilInfo()",
                    "m_helper is exception " +e.getMessage());
            m_bHasSQErr = true;
        }

        return coil_list;
    }

}
