package com.tallanor.sql.sqlite.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.tallanor.tools.bean.Coil_info;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads slot rows from the Coil_info table into Coil_info objects. Every query builds a new
 * ArrayList, never returns null, and prints any exception instead of passing it on.
 */
public class OldTcnSQLOpenHelper extends SQLiteOpenHelper {

    /**
     * Set only by the queryAliveCoil and queryAliveCoilAll methods. It becomes false once a query
     * has read every row and closed its cursor, and true when any step threw. queryUsefulCoil
     * never changes it, so it reflects only the last of those calls. It is volatile so that a
     * value written on one thread is seen by readers on other threads without locking.
     */
    private volatile boolean m_bHasSQErr = false;

    /**
     * Returns Coil_info rows with Extant_quantity above 0 and Slot_status below 200. Since no
     * ORDER BY is given, the order is not guaranteed. It never returns null: an empty table and an
     * exception both yield a list, and after an exception that list may be partial.
     */
    public List<Coil_info> queryUsefulCoil() {
        List<Coil_info> listCoils = new ArrayList<Coil_info>();

        try {
            // getReadableDatabase opens the database on first use, which can also create or
            // upgrade it. An error at that point is caught below in the same way as a query error.
            SQLiteDatabase db = getReadableDatabase();
            // The bound values go in as strings. SQLite compares them as numbers only when the
            // column has numeric affinity. Otherwise "200" is compared as text, where "30" sorts
            // above "200".
            Cursor cursor = db.query("Coil_info",
                    null, "Extant_quantity>? and Slot_status<?",
                    new String[] { String.valueOf(0), String.valueOf(200) },
                    null, null, null);
            // The cursor starts before the first row, so an empty result skips the loop entirely
            // and returns an empty list.
            while (cursor.moveToNext()) {
                // This mapping block is repeated in all four query methods. A column added or
                // renamed in Coil_info has to be changed in every copy, or the methods will return
                // differently filled objects for the same row.
                Coil_info infoTemp = new Coil_info();

                // Each column is looked up by name on every row. The strings must match the
                // table's column names exactly, and several differ from the setter they feed:
                // Slot_details_url goes into setGoods_details_url, QR_url into setQrPayUrl,
                // LockCount into setLockGoodsCount, H_T into setHeatTime and C_S into
                // setCloseStatus.
                infoTemp.setID(cursor.getInt(cursor
                        .getColumnIndex("ID")));
                infoTemp.setCoil_id(cursor.getInt(cursor
                        .getColumnIndex("Coil_id")));
                infoTemp.setContent(cursor.getString(cursor
                        .getColumnIndex("Content")));
                infoTemp.setExtant_quantity(cursor.getInt(cursor
                        .getColumnIndex("Extant_quantity")));
                infoTemp.setPar_name(cursor.getString(cursor
                        .getColumnIndex("Par_name")));
                infoTemp.setCapacity(cursor.getInt(cursor
                        .getColumnIndex("Capacity")));
                infoTemp.setImg_url(cursor.getString(cursor
                        .getColumnIndex("Img_url")));
                infoTemp.setRay(cursor.getInt(cursor
                        .getColumnIndex("ray")));
                infoTemp.setWork_status(cursor.getInt(cursor
                        .getColumnIndex("Work_status")));
                // Prices and sale amounts are read with getString, so they reach Coil_info as
                // stored text and are not converted to numbers here.
                infoTemp.setPar_price(cursor.getString(cursor
                        .getColumnIndex("Par_price")));
                infoTemp.setType(cursor.getString(cursor
                        .getColumnIndex("Type")));
                infoTemp.setSaleNum(cursor.getInt(cursor
                        .getColumnIndex("Sale_num")));
                infoTemp.setSaleAmount(cursor.getString(cursor
                        .getColumnIndex("Sale_Amount")));
                infoTemp.setGoodsCode(cursor.getString(cursor
                        .getColumnIndex("Goods_code")));
                infoTemp.setGoodsSpec(cursor.getString(cursor
                        .getColumnIndex("Goods_spec")));
                infoTemp.setGoodsCapacity(cursor.getString(cursor
                        .getColumnIndex("Goods_capacity")));
                infoTemp.setKeyNum(cursor.getInt(cursor
                        .getColumnIndex("Key_num")));
                infoTemp.setSlotStatus(cursor.getInt(cursor
                        .getColumnIndex("Slot_status")));
                infoTemp.setGoods_details_url(cursor.getString(cursor
                        .getColumnIndex("Slot_details_url")));
                infoTemp.setSlotOrder(cursor.getInt(cursor
                        .getColumnIndex("Slot_order")));
                infoTemp.setOtherParam1(cursor.getString(cursor
                        .getColumnIndex("Other_param1")));
                infoTemp.setOtherParam2(cursor.getString(cursor
                        .getColumnIndex("Other_param2")));
                infoTemp.setQrPayUrl(cursor.getString(cursor
                        .getColumnIndex("QR_url")));
                infoTemp.setAdUrl(cursor.getString(cursor
                        .getColumnIndex("Ad_url")));
                infoTemp.setHeatTime(cursor.getInt(cursor
                        .getColumnIndex("H_T")));
                infoTemp.setCloseStatus(cursor.getInt(cursor
                        .getColumnIndex("C_S")));
                infoTemp.setRow(cursor.getInt(cursor
                        .getColumnIndex("s_row")));
                infoTemp.setColumn(cursor.getInt(cursor
                        .getColumnIndex("s_col")));
                infoTemp.setBack(cursor.getInt(cursor
                        .getColumnIndex("s_back")));
                infoTemp.setSalePrice(cursor.getString(cursor
                        .getColumnIndex("Sale_price")));
                infoTemp.setSlt_hvgs(cursor.getInt(cursor
                        .getColumnIndex("Slt_hvgs")));
                infoTemp.setKeys(cursor.getString(cursor
                        .getColumnIndex("Keys")));
                infoTemp.setExpireTimeStamp(cursor.getInt(cursor
                        .getColumnIndex("expireTimeStamp")));
                infoTemp.setDiscountRate(cursor.getInt(cursor
                        .getColumnIndex("discountRate")));
                infoTemp.setEnableDiscount(cursor.getInt(cursor
                        .getColumnIndex("EnableDiscount")));
                infoTemp.setEnableHot(cursor.getInt(cursor
                        .getColumnIndex("EnableHot")));
                infoTemp.setEnableExpire(cursor.getInt(cursor
                        .getColumnIndex("EnableExpire")));
                infoTemp.setLockGoodsCount(cursor.getInt(cursor
                        .getColumnIndex("LockCount")));
                infoTemp.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                listCoils.add(infoTemp);
            }
            cursor.close();

        } catch (Exception e) {
            // Failures are only printed here and no flag is set, so the caller sees an empty or
            // partial list and nothing else. A column name absent from the table makes
            // getColumnIndex return -1, and the first read on that index throws. That lands here,
            // keeping whatever rows were already added.
            e.printStackTrace();
        }

        return listCoils;
    }


    /**
     * Returns slots whose Work_status is not 255 and whose Slot_status is below 255, ordered by
     * Coil_id. Unlike queryUsefulCoil it keeps slots with zero Extant_quantity, and it records
     * success or failure in m_bHasSQErr.
     */
    public List<Coil_info> queryAliveCoil() {
        List<Coil_info> listCoils = new ArrayList<Coil_info>();

        try {
            SQLiteDatabase db = getReadableDatabase();
            // The ? placeholders are filled in order from the array, so the first 255 applies to
            // Work_status and the second to Slot_status.
            Cursor cursor = db.query("Coil_info",
                    null, "Work_status!=? and Slot_status<?",
                    new String[]{String.valueOf(255), String.valueOf(255)},
                    null, null, "Coil_id");
            while (cursor.moveToNext()) {
                Coil_info infoTemp = new Coil_info();

                infoTemp.setID(cursor.getInt(cursor
                        .getColumnIndex("ID")));
                infoTemp.setCoil_id(cursor.getInt(cursor
                        .getColumnIndex("Coil_id")));
                infoTemp.setContent(cursor.getString(cursor
                        .getColumnIndex("Content")));
                infoTemp.setExtant_quantity(cursor.getInt(cursor
                        .getColumnIndex("Extant_quantity")));
                infoTemp.setPar_name(cursor.getString(cursor
                        .getColumnIndex("Par_name")));
                infoTemp.setCapacity(cursor.getInt(cursor
                        .getColumnIndex("Capacity")));
                infoTemp.setImg_url(cursor.getString(cursor
                        .getColumnIndex("Img_url")));
                infoTemp.setRay(cursor.getInt(cursor
                        .getColumnIndex("ray")));
                infoTemp.setWork_status(cursor.getInt(cursor
                        .getColumnIndex("Work_status")));
                infoTemp.setPar_price(cursor.getString(cursor
                        .getColumnIndex("Par_price")));
                infoTemp.setType(cursor.getString(cursor
                        .getColumnIndex("Type")));
                infoTemp.setSaleNum(cursor.getInt(cursor
                        .getColumnIndex("Sale_num")));
                infoTemp.setSaleAmount(cursor.getString(cursor
                        .getColumnIndex("Sale_Amount")));
                infoTemp.setGoodsCode(cursor.getString(cursor
                        .getColumnIndex("Goods_code")));
                infoTemp.setGoodsSpec(cursor.getString(cursor
                        .getColumnIndex("Goods_spec")));
                infoTemp.setGoodsCapacity(cursor.getString(cursor
                        .getColumnIndex("Goods_capacity")));
                infoTemp.setKeyNum(cursor.getInt(cursor
                        .getColumnIndex("Key_num")));
                infoTemp.setSlotStatus(cursor.getInt(cursor
                        .getColumnIndex("Slot_status")));
                infoTemp.setGoods_details_url(cursor.getString(cursor
                        .getColumnIndex("Slot_details_url")));
                infoTemp.setSlotOrder(cursor.getInt(cursor
                        .getColumnIndex("Slot_order")));
                infoTemp.setOtherParam1(cursor.getString(cursor
                        .getColumnIndex("Other_param1")));
                infoTemp.setOtherParam2(cursor.getString(cursor
                        .getColumnIndex("Other_param2")));
                infoTemp.setQrPayUrl(cursor.getString(cursor
                        .getColumnIndex("QR_url")));
                infoTemp.setAdUrl(cursor.getString(cursor
                        .getColumnIndex("Ad_url")));
                infoTemp.setHeatTime(cursor.getInt(cursor
                        .getColumnIndex("H_T")));
                infoTemp.setCloseStatus(cursor.getInt(cursor
                        .getColumnIndex("C_S")));
                infoTemp.setRow(cursor.getInt(cursor
                        .getColumnIndex("s_row")));
                infoTemp.setColumn(cursor.getInt(cursor
                        .getColumnIndex("s_col")));
                infoTemp.setBack(cursor.getInt(cursor
                        .getColumnIndex("s_back")));
                infoTemp.setSalePrice(cursor.getString(cursor
                        .getColumnIndex("Sale_price")));
                infoTemp.setSlt_hvgs(cursor.getInt(cursor
                        .getColumnIndex("Slt_hvgs")));
                infoTemp.setKeys(cursor.getString(cursor
                        .getColumnIndex("Keys")));
                infoTemp.setExpireTimeStamp(cursor.getInt(cursor
                        .getColumnIndex("expireTimeStamp")));
                infoTemp.setDiscountRate(cursor.getInt(cursor
                        .getColumnIndex("discountRate")));
                infoTemp.setEnableDiscount(cursor.getInt(cursor
                        .getColumnIndex("EnableDiscount")));
                infoTemp.setEnableHot(cursor.getInt(cursor
                        .getColumnIndex("EnableHot")));
                infoTemp.setEnableExpire(cursor.getInt(cursor
                        .getColumnIndex("EnableExpire")));
                infoTemp.setLockGoodsCount(cursor.getInt(cursor
                        .getColumnIndex("LockCount")));
                infoTemp.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                listCoils.add(infoTemp);
            }
            cursor.close();
            // Cleared only after the loop and close have finished. An exception midway skips this
            // line, and the catch sets the flag instead.
            m_bHasSQErr = false;

        } catch (Exception e) {
            e.printStackTrace();
            // The list returned below still holds every row mapped before the failure. A caller
            // that checks only the list cannot tell a failed read from a short table, so this flag
            // is what marks the result as incomplete.
            m_bHasSQErr = true;
        }

        return listCoils;
    }

    /**
     * bCmp selects only the Work_status test. Both branches share the Slot_status<255 filter and
     * the Coil_id ordering.
     */
    public List<Coil_info> queryAliveCoil(boolean bCmp) {
        List<Coil_info> listCoils = new ArrayList<Coil_info>();

        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor;
            if (bCmp) {
                cursor = db
                        .query("Coil_info", null,
                                "Work_status!=? and Slot_status<?", new String[]{
                                        String.valueOf(255), String.valueOf(255)},
                                null, null, "Coil_id");
            } else {
                // With bCmp false the test is Work_status<255 instead of !=255, so rows whose
                // Work_status is above 255 are dropped as well. With bCmp true this method filters
                // exactly like queryAliveCoil().
                cursor = db.query("Coil_info",
                        null, "Work_status<? and Slot_status<?", new String[]{
                                String.valueOf(255), String.valueOf(255)}, null,
                        null, "Coil_id");
            }
            while (cursor.moveToNext()) {
                Coil_info infoTemp = new Coil_info();

                infoTemp.setID(cursor.getInt(cursor
                        .getColumnIndex("ID")));
                infoTemp.setCoil_id(cursor.getInt(cursor
                        .getColumnIndex("Coil_id")));
                infoTemp.setContent(cursor.getString(cursor
                        .getColumnIndex("Content")));
                infoTemp.setExtant_quantity(cursor.getInt(cursor
                        .getColumnIndex("Extant_quantity")));
                infoTemp.setPar_name(cursor.getString(cursor
                        .getColumnIndex("Par_name")));
                infoTemp.setCapacity(cursor.getInt(cursor
                        .getColumnIndex("Capacity")));
                infoTemp.setImg_url(cursor.getString(cursor
                        .getColumnIndex("Img_url")));
                infoTemp.setRay(cursor.getInt(cursor
                        .getColumnIndex("ray")));
                infoTemp.setWork_status(cursor.getInt(cursor
                        .getColumnIndex("Work_status")));
                infoTemp.setPar_price(cursor.getString(cursor
                        .getColumnIndex("Par_price")));
                infoTemp.setType(cursor.getString(cursor
                        .getColumnIndex("Type")));
                infoTemp.setSaleNum(cursor.getInt(cursor
                        .getColumnIndex("Sale_num")));
                infoTemp.setSaleAmount(cursor.getString(cursor
                        .getColumnIndex("Sale_Amount")));
                infoTemp.setGoodsCode(cursor.getString(cursor
                        .getColumnIndex("Goods_code")));
                infoTemp.setGoodsSpec(cursor.getString(cursor
                        .getColumnIndex("Goods_spec")));
                infoTemp.setGoodsCapacity(cursor.getString(cursor
                        .getColumnIndex("Goods_capacity")));
                infoTemp.setKeyNum(cursor.getInt(cursor
                        .getColumnIndex("Key_num")));
                infoTemp.setSlotStatus(cursor.getInt(cursor
                        .getColumnIndex("Slot_status")));
                infoTemp.setGoods_details_url(cursor.getString(cursor
                        .getColumnIndex("Slot_details_url")));
                infoTemp.setSlotOrder(cursor.getInt(cursor
                        .getColumnIndex("Slot_order")));
                infoTemp.setOtherParam1(cursor.getString(cursor
                        .getColumnIndex("Other_param1")));
                infoTemp.setOtherParam2(cursor.getString(cursor
                        .getColumnIndex("Other_param2")));
                infoTemp.setQrPayUrl(cursor.getString(cursor
                        .getColumnIndex("QR_url")));
                infoTemp.setAdUrl(cursor.getString(cursor
                        .getColumnIndex("Ad_url")));
                infoTemp.setHeatTime(cursor.getInt(cursor
                        .getColumnIndex("H_T")));
                infoTemp.setCloseStatus(cursor.getInt(cursor
                        .getColumnIndex("C_S")));
                infoTemp.setRow(cursor.getInt(cursor
                        .getColumnIndex("s_row")));
                infoTemp.setColumn(cursor.getInt(cursor
                        .getColumnIndex("s_col")));
                infoTemp.setBack(cursor.getInt(cursor
                        .getColumnIndex("s_back")));
                infoTemp.setSalePrice(cursor.getString(cursor
                        .getColumnIndex("Sale_price")));
                infoTemp.setSlt_hvgs(cursor.getInt(cursor
                        .getColumnIndex("Slt_hvgs")));
                infoTemp.setKeys(cursor.getString(cursor
                        .getColumnIndex("Keys")));
                infoTemp.setExpireTimeStamp(cursor.getInt(cursor
                        .getColumnIndex("expireTimeStamp")));
                infoTemp.setDiscountRate(cursor.getInt(cursor
                        .getColumnIndex("discountRate")));
                infoTemp.setEnableDiscount(cursor.getInt(cursor
                        .getColumnIndex("EnableDiscount")));
                infoTemp.setEnableHot(cursor.getInt(cursor
                        .getColumnIndex("EnableHot")));
                infoTemp.setEnableExpire(cursor.getInt(cursor
                        .getColumnIndex("EnableExpire")));
                infoTemp.setLockGoodsCount(cursor.getInt(cursor
                        .getColumnIndex("LockCount")));
                infoTemp.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                listCoils.add(infoTemp);
            }
            cursor.close();
            m_bHasSQErr = false;

        } catch (Exception e) {
            e.printStackTrace();
            m_bHasSQErr = true;
        }

        return listCoils;
    }

    /**
     * Uses the same filters, ordering and flag handling as queryAliveCoil(boolean). If the two are
     * to stay interchangeable, a change to one has to go into the other as well.
     */
    public List<Coil_info> queryAliveCoilAll(boolean bCmp) {
        List<Coil_info> listCoils = new ArrayList<Coil_info>();

        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor;
            if (bCmp) {
                cursor = db
                        .query("Coil_info", null,
                                "Work_status!=? and Slot_status<?", new String[]{
                                        String.valueOf(255), String.valueOf(255)},
                                null, null, "Coil_id");
            } else {
                cursor = db.query("Coil_info",
                        null, "Work_status<? and Slot_status<?", new String[]{
                                String.valueOf(255), String.valueOf(255)}, null,
                        null, "Coil_id");
            }
            while (cursor.moveToNext()) {
                Coil_info infoTemp = new Coil_info();

                infoTemp.setID(cursor.getInt(cursor
                        .getColumnIndex("ID")));
                infoTemp.setCoil_id(cursor.getInt(cursor
                        .getColumnIndex("Coil_id")));
                infoTemp.setContent(cursor.getString(cursor
                        .getColumnIndex("Content")));
                infoTemp.setExtant_quantity(cursor.getInt(cursor
                        .getColumnIndex("Extant_quantity")));
                infoTemp.setPar_name(cursor.getString(cursor
                        .getColumnIndex("Par_name")));
                infoTemp.setCapacity(cursor.getInt(cursor
                        .getColumnIndex("Capacity")));
                infoTemp.setImg_url(cursor.getString(cursor
                        .getColumnIndex("Img_url")));
                infoTemp.setRay(cursor.getInt(cursor
                        .getColumnIndex("ray")));
                infoTemp.setWork_status(cursor.getInt(cursor
                        .getColumnIndex("Work_status")));
                infoTemp.setPar_price(cursor.getString(cursor
                        .getColumnIndex("Par_price")));
                infoTemp.setType(cursor.getString(cursor
                        .getColumnIndex("Type")));
                infoTemp.setSaleNum(cursor.getInt(cursor
                        .getColumnIndex("Sale_num")));
                infoTemp.setSaleAmount(cursor.getString(cursor
                        .getColumnIndex("Sale_Amount")));
                infoTemp.setGoodsCode(cursor.getString(cursor
                        .getColumnIndex("Goods_code")));
                infoTemp.setGoodsSpec(cursor.getString(cursor
                        .getColumnIndex("Goods_spec")));
                infoTemp.setGoodsCapacity(cursor.getString(cursor
                        .getColumnIndex("Goods_capacity")));
                infoTemp.setKeyNum(cursor.getInt(cursor
                        .getColumnIndex("Key_num")));
                infoTemp.setSlotStatus(cursor.getInt(cursor
                        .getColumnIndex("Slot_status")));
                infoTemp.setGoods_details_url(cursor.getString(cursor
                        .getColumnIndex("Slot_details_url")));
                infoTemp.setSlotOrder(cursor.getInt(cursor
                        .getColumnIndex("Slot_order")));
                infoTemp.setOtherParam1(cursor.getString(cursor
                        .getColumnIndex("Other_param1")));
                infoTemp.setOtherParam2(cursor.getString(cursor
                        .getColumnIndex("Other_param2")));
                infoTemp.setQrPayUrl(cursor.getString(cursor
                        .getColumnIndex("QR_url")));
                infoTemp.setAdUrl(cursor.getString(cursor
                        .getColumnIndex("Ad_url")));
                infoTemp.setHeatTime(cursor.getInt(cursor
                        .getColumnIndex("H_T")));
                infoTemp.setCloseStatus(cursor.getInt(cursor
                        .getColumnIndex("C_S")));
                infoTemp.setRow(cursor.getInt(cursor
                        .getColumnIndex("s_row")));
                infoTemp.setColumn(cursor.getInt(cursor
                        .getColumnIndex("s_col")));
                infoTemp.setBack(cursor.getInt(cursor
                        .getColumnIndex("s_back")));
                infoTemp.setSalePrice(cursor.getString(cursor
                        .getColumnIndex("Sale_price")));
                infoTemp.setSlt_hvgs(cursor.getInt(cursor
                        .getColumnIndex("Slt_hvgs")));
                infoTemp.setKeys(cursor.getString(cursor
                        .getColumnIndex("Keys")));
                infoTemp.setExpireTimeStamp(cursor.getInt(cursor
                        .getColumnIndex("expireTimeStamp")));
                infoTemp.setDiscountRate(cursor.getInt(cursor
                        .getColumnIndex("discountRate")));
                infoTemp.setEnableDiscount(cursor.getInt(cursor
                        .getColumnIndex("EnableDiscount")));
                infoTemp.setEnableHot(cursor.getInt(cursor
                        .getColumnIndex("EnableHot")));
                infoTemp.setEnableExpire(cursor.getInt(cursor
                        .getColumnIndex("EnableExpire")));
                infoTemp.setLockGoodsCount(cursor.getInt(cursor
                        .getColumnIndex("LockCount")));
                infoTemp.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                listCoils.add(infoTemp);
            }
            cursor.close();
            m_bHasSQErr = false;

        } catch (Exception e) {
            e.printStackTrace();
            m_bHasSQErr = true;
        }

        return listCoils;
    }
}
