package com.tallanor.sql.sqlite.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of the Coil_info table into Coil_info objects. Only queryAliveCoilAll and
 * queryCoilAll update m_bHasSQErr: false after a full read, true after any exception. The other
 * two queries leave it as the last of those two set it.
 */
public class OldTcnSQLOpenHelper extends SQLiteOpenHelper {

    /** 记录上一次查询是否出错 */
    private volatile boolean  m_bHasSQErr     = false;

    // ─── 公共查询 ─────────────────────────────────────────────────────────────

    public List<Coil_info> queryAliveCoilAll(){
        // The method never returns null. It returns an empty list when no row matches or when
        // opening the database fails.
        List<Coil_info> list = new ArrayList<>();
        try{
            // The query keeps rows whose Work_status is not 255 and whose Slot_status is below
            // 255, ordered by Coil_id. The bounds go in as strings, so SQLite compares them as
            // numbers only where the column has numeric affinity.
            Cursor cursor = this.getReadableDatabase().query("Coil_info",null,
                    "Work_status!=? and Slot_status<?",new String[]{String.valueOf(255),
                            String.valueOf(255)},null,null,"Coil_id");
            // A new Coil_info is built for each row, so the returned objects share no state with
            // each other or with the cursor.
            while(cursor.moveToNext()){
                Coil_info coil_info = new Coil_info();
                // getColumnIndex returns -1 for a column the table lacks, and reading index -1
                // throws. One missing column therefore fails the whole query and lands in the
                // catch below.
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
                // The column is Slot_details_url, but it fills the goods details field. Renaming
                // either side must keep this pairing. The same holds for QR_url to QrPayUrl and
                // LockCount to LockGoodsCount.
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
                list.add(coil_info);
            }
            // The cursor is released before the flag is cleared, so a query counts as successful
            // only once every row is read.
            cursor.close();
            // The flag is volatile, so a reader on another thread sees the outcome of the last
            // finished query.
            m_bHasSQErr = false;
            // The log names queryAllCoilInfo(), not this method, so search the log by that name.
            TcnLog.getInstance().LoggerDebug("DB","TcnSQLiteOpenHelper","queryAllCoilInfo()","m_helper is coil_list size " + list.size());
        }catch (Exception e){
            e.printStackTrace();
            // Errors are logged through TcnLog as well as printed, so this method is the one whose
            // failures show in the DB log.
            TcnLog.getInstance().LoggerDebug("DB","TcnSQLiteOpenHelper","queryAllCoilInfo()","m_helper is exception " + e.getMessage());
            // The list is returned even on failure and may hold the rows read before the
            // exception. Callers must check m_bHasSQErr to tell a partial or empty result from a
            // real one.
            m_bHasSQErr = true;
        }
        return list;
    }

    /** 查询所有柜子（0 < Coil_id < 1000） */
    public List<Coil_info> queryCoilAll(){
        List<Coil_info> list = new ArrayList<>();
        try{
            // Both bounds are strict, so Coil_id runs from 1 to 999, and 0 and 1000 are left out.
            // There is no status filter here, so rows with Work_status 255 are included, unlike
            // the other queries.
            Cursor cursor = this.getReadableDatabase().query("Coil_info",null,"Coil_id>? and Coil_id<?",
                    new String[]{String.valueOf(0), String.valueOf(1000)},null,null,"Coil_id");
            while(cursor.moveToNext()){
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
                list.add(coil_info);
            }
            cursor.close();
            m_bHasSQErr = false;
        }catch (Exception e) {
            e.printStackTrace();
            // Failures here are only printed, not logged through TcnLog. The flag is the only
            // signal the caller gets.
            m_bHasSQErr = true;
        }
        return list;
    }

    // ─── 已开柜查询 ───────────────────────────────────────────────────────────

    /** 查询已开柜的柜子（Work_status!=255 且 C_S=1） */
    public List<Coil_info> queryOpendCoil(){
        List<Coil_info> list = new ArrayList<>();
        try{
            // The query keeps rows whose Work_status is not 255 and whose C_S equals 1, ordered by
            // Coil_id. A row with any other C_S value is never returned.
            Cursor cursor = this.getReadableDatabase().query("Coil_info",null,"Work_status!=? and C_S=?",
                    new String[]{String.valueOf(255), String.valueOf(1)},null,null,"Coil_id");
            while(cursor.moveToNext()){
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
                list.add(coil_info);
            }
            cursor.close();
        }catch (Exception e) {
            // A failure is only printed and m_bHasSQErr is not touched. The caller gets an empty
            // or partial list and cannot tell it from a real result.
            e.printStackTrace();
        }
        return list;
    }

    /** 查询柜子列表：Work_status!=255 且 Slot_status<200，只保留 Coil_id>60 的柜子 */
    public List<Coil_info> queryCoilListExceptKey(){
        List<Coil_info> list = new ArrayList<>();
        try{
            // The Slot_status bound is 200 here, tighter than the 255 in queryAliveCoilAll. Rows
            // with Slot_status from 200 to 254 appear there but not here.
            Cursor cursor = this.getReadableDatabase().query("Coil_info",null,"Work_status!=? and Slot_status<?",
                    new String[]{String.valueOf(255), String.valueOf(200)},null,null,"Coil_id");
            while(cursor.moveToNext()){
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
                // The Coil_id cut happens here, after the row is fully read, not in the query.
                // Rows with Coil_id 60 or below are still read and then dropped, and 60 itself is
                // dropped: 61 is the first kept.
                if ((coil_info.getCoil_id()>60)){
                    list.add(coil_info);
                }
            }
            cursor.close();
        }catch (Exception e){
            // As in queryOpendCoil, errors leave m_bHasSQErr unchanged.
            e.printStackTrace();
        }
        return list;
    }

}
