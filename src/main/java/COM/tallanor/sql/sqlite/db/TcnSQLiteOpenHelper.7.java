package com.tallanor.sql.sqlite.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import com.tallanor.tools.bean.Coil_info;

/**
 * 数据库相关操作
 */

public class TcnSQLiteOpenHelper extends SQLiteOpenHelper {

    /**
     * Returns the first slot in Coil_id order with this Goods_code, Work_status not 255,
     * Slot_status below 200 and Extant_quantity above 0. Any Work_status other than 255 is
     * accepted, so the slot may have a non-zero status. Returns null when no row qualifies or when
     * the query or a column read throws.
     */
    public Coil_info queryCoilInfoAvailable(
            String path) {
        Coil_info coil_Info = null;
        try {
            // The 255 and 200 thresholds are passed as strings because query() takes only String
            // selection arguments. Ordering by Coil_id makes the lowest Coil_id that passes the
            // checks the one returned.
            Cursor cursor = getReadableDatabase().query("Coil_info", null,
                    "Work_status!=? and Goods_code=? and Slot_status<?",
                    new String[]{String.valueOf(255),
                            path,String.valueOf(200)}, null,
                    null,"Coil_id");
            // One Coil_info is reused for all rows. Only Extant_quantity is read before the stock
            // check, so the other columns are read just for the row that is returned.
            Coil_info qu_info = new Coil_info();
            while (cursor.moveToNext()) {
                qu_info.setExtant_quantity(cursor.getInt(cursor
                        .getColumnIndex("Extant_quantity")));
                if (qu_info.getExtant_quantity() > 0) {
                    qu_info.setID(cursor.getInt(cursor
                            .getColumnIndex("ID")));
                    qu_info.setCoil_id(cursor.getInt(cursor
                            .getColumnIndex("Coil_id")));
                    qu_info.setContent(cursor.getString(cursor
                            .getColumnIndex("Content")));
                    qu_info.setPar_name(cursor.getString(cursor
                            .getColumnIndex("Par_name")));
                    qu_info.setCapacity(cursor.getInt(cursor
                            .getColumnIndex("Capacity")));
                    qu_info.setImg_url(cursor.getString(cursor
                            .getColumnIndex("Img_url")));
                    qu_info.setRay(cursor.getInt(cursor
                            .getColumnIndex("ray")));
                    qu_info.setWork_status(cursor.getInt(cursor
                            .getColumnIndex("Work_status")));
                    qu_info.setPar_price(cursor.getString(cursor
                            .getColumnIndex("Par_price")));
                    qu_info.setType(cursor.getString(cursor
                            .getColumnIndex("Type")));
                    qu_info.setSaleNum(cursor.getInt(cursor
                            .getColumnIndex("Sale_num")));
                    qu_info.setSaleAmount(cursor.getString(cursor
                            .getColumnIndex("Sale_Amount")));
                    qu_info.setGoodsCode(cursor.getString(cursor
                            .getColumnIndex("Goods_code")));
                    qu_info.setGoodsSpec(cursor.getString(cursor
                            .getColumnIndex("Goods_spec")));
                    qu_info.setGoodsCapacity(cursor.getString(cursor
                            .getColumnIndex("Goods_capacity")));
                    qu_info.setKeyNum(cursor.getInt(cursor
                            .getColumnIndex("Key_num")));
                    qu_info.setSlotStatus(cursor.getInt(cursor
                            .getColumnIndex("Slot_status")));
                    // Several column names differ from their setters: Slot_details_url, QR_url,
                    // Ad_url, H_T, C_S, s_row, s_col, s_back and LockCount. A rename must change
                    // the string here, not the setter name.
                    qu_info.setGoods_details_url(cursor.getString(cursor
                            .getColumnIndex("Slot_details_url")));
                    qu_info.setSlotOrder(cursor.getInt(cursor
                            .getColumnIndex("Slot_order")));
                    qu_info.setOtherParam1(cursor.getString(cursor
                            .getColumnIndex("Other_param1")));
                    qu_info.setOtherParam2(cursor.getString(cursor
                            .getColumnIndex("Other_param2")));
                    qu_info.setQrPayUrl(cursor.getString(cursor
                            .getColumnIndex("QR_url")));
                    qu_info.setAdUrl(cursor.getString(cursor
                            .getColumnIndex("Ad_url")));
                    qu_info.setHeatTime(cursor.getInt(cursor
                            .getColumnIndex("H_T")));
                    qu_info.setCloseStatus(cursor.getInt(cursor
                            .getColumnIndex("C_S")));
                    qu_info.setRow(cursor.getInt(cursor
                            .getColumnIndex("s_row")));
                    qu_info.setColumn(cursor.getInt(cursor
                            .getColumnIndex("s_col")));
                    qu_info.setBack(cursor.getInt(cursor
                            .getColumnIndex("s_back")));
                    qu_info.setSalePrice(cursor.getString(cursor
                            .getColumnIndex("Sale_price")));
                    qu_info.setSlt_hvgs(cursor.getInt(cursor
                            .getColumnIndex("Slt_hvgs")));
                    qu_info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
                    qu_info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
                    qu_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                    qu_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                    qu_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                    qu_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                    qu_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                    qu_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                    // coil_Info is set only after every column of the row has been read. A failure
                    // in any read therefore returns null, not a half-filled slot.
                    coil_Info = qu_info; // 可以使用 的 coil 货道
                    if (coil_Info.getSlotOrder() > qu_info.getSlotOrder()) {
                        coil_Info = qu_info;
                    }
                    break; // 表示结束
                }

            }

            cursor.close();
        } catch (Exception e1) {
            // Errors are only printed. The caller sees null, or the slot chosen before the
            // failure, and cannot tell a failed read from an empty result.
            e1.printStackTrace();
        }
        return coil_Info;
    }


    /**
     * Same selection as queryCoilInfoAvailable, but the parameter is compared against the Type
     * column instead of Goods_code.
     */
    public Coil_info queryCoilInfoAvailableByType(
            String par_id) {
        Coil_info coil_Info = null;
        try {
            // The 255 and 200 thresholds are passed as strings because query() takes only String
            // selection arguments. With the Coil_id order, the lowest matching Coil_id with stock
            // wins.
            Cursor cursor = getReadableDatabase().query("Coil_info", null,
                    "Work_status!=? and Type=? and Slot_status<?",
                    new String[]{String.valueOf(255),  par_id,String.valueOf(200)}, null, null,
                    "Coil_id");
            Coil_info qu_info = new Coil_info();
            while (cursor.moveToNext()) {
                qu_info.setExtant_quantity(cursor.getInt(cursor
                        .getColumnIndex("Extant_quantity")));
                if ((qu_info.getExtant_quantity() > 0)) {

                    qu_info.setID(cursor.getInt(cursor
                            .getColumnIndex("ID")));
                    qu_info.setCoil_id(cursor.getInt(cursor
                            .getColumnIndex("Coil_id")));
                    qu_info.setContent(cursor.getString(cursor
                            .getColumnIndex("Content")));
                    qu_info.setPar_name(cursor.getString(cursor
                            .getColumnIndex("Par_name")));
                    qu_info.setCapacity(cursor.getInt(cursor
                            .getColumnIndex("Capacity")));
                    qu_info.setImg_url(cursor.getString(cursor
                            .getColumnIndex("Img_url")));
                    qu_info.setRay(cursor.getInt(cursor
                            .getColumnIndex("ray")));
                    qu_info.setWork_status(cursor.getInt(cursor
                            .getColumnIndex("Work_status")));
                    qu_info.setPar_price(cursor.getString(cursor
                            .getColumnIndex("Par_price")));
                    qu_info.setType(cursor.getString(cursor
                            .getColumnIndex("Type")));
                    qu_info.setSaleNum(cursor.getInt(cursor
                            .getColumnIndex("Sale_num")));
                    qu_info.setSaleAmount(cursor.getString(cursor
                            .getColumnIndex("Sale_Amount")));
                    qu_info.setGoodsCode(cursor.getString(cursor
                            .getColumnIndex("Goods_code")));
                    qu_info.setGoodsSpec(cursor.getString(cursor
                            .getColumnIndex("Goods_spec")));
                    qu_info.setGoodsCapacity(cursor.getString(cursor
                            .getColumnIndex("Goods_capacity")));
                    qu_info.setKeyNum(cursor.getInt(cursor
                            .getColumnIndex("Key_num")));
                    qu_info.setSlotStatus(cursor.getInt(cursor
                            .getColumnIndex("Slot_status")));
                    // Column names differ from setters from here on as well, for example
                    // Slot_details_url, QR_url, H_T, C_S and LockCount. Keep these strings in step
                    // with the Coil_info table.
                    qu_info.setGoods_details_url(cursor.getString(cursor
                            .getColumnIndex("Slot_details_url")));
                    qu_info.setSlotOrder(cursor.getInt(cursor
                            .getColumnIndex("Slot_order")));
                    qu_info.setOtherParam1(cursor.getString(cursor
                            .getColumnIndex("Other_param1")));
                    qu_info.setOtherParam2(cursor.getString(cursor
                            .getColumnIndex("Other_param2")));
                    qu_info.setQrPayUrl(cursor.getString(cursor
                            .getColumnIndex("QR_url")));
                    qu_info.setAdUrl(cursor.getString(cursor
                            .getColumnIndex("Ad_url")));
                    qu_info.setHeatTime(cursor.getInt(cursor
                            .getColumnIndex("H_T")));
                    qu_info.setCloseStatus(cursor.getInt(cursor
                            .getColumnIndex("C_S")));
                    qu_info.setRow(cursor.getInt(cursor
                            .getColumnIndex("s_row")));
                    qu_info.setColumn(cursor.getInt(cursor
                            .getColumnIndex("s_col")));
                    qu_info.setBack(cursor.getInt(cursor
                            .getColumnIndex("s_back")));
                    qu_info.setSalePrice(cursor.getString(cursor
                            .getColumnIndex("Sale_price")));
                    qu_info.setSlt_hvgs(cursor.getInt(cursor
                            .getColumnIndex("Slt_hvgs")));
                    qu_info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
                    qu_info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
                    qu_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                    qu_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                    qu_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                    qu_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                    qu_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                    qu_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                    coil_Info = qu_info; // 可以使用 的 coil 货道
                    if (coil_Info.getSlotOrder() > qu_info.getSlotOrder()) {
                        coil_Info = qu_info;
                    }
                    break;
                }
            }
            cursor.close();
        } catch (Exception e1) {
            // Errors are only printed. A null result means either no slot qualified or the query
            // or a column read failed.
            e1.printStackTrace();
        }
        return coil_Info;
    }

    /**
     * Returns the first slot in Coil_id order for this Goods_code that has stock and Work_status
     * 0. If no slot qualifies it still returns the last row read, so a non-null result does not
     * mean the slot is usable. It returns null only for an empty result or when a read throws.
     */
    public Coil_info queryCoilInfoAvailableNotFault(
            String path) {
        Coil_info coil_Info = null;
        try {
            Cursor cursor = getReadableDatabase().query("Coil_info", null,
                    "Work_status!=? and Goods_code=? and Slot_status<?",
                    new String[]{String.valueOf(255),
                            path,String.valueOf(200)}, null,
                    null,"Coil_id");
            // Every column is read before the check because the fallback below may return this
            // row. Only one Coil_info is reused, so the fallback holds the values of the last row
            // read.
            Coil_info qu_info = new Coil_info();
            while (cursor.moveToNext()) {
                qu_info.setID(cursor.getInt(cursor
                        .getColumnIndex("ID")));
                qu_info.setCoil_id(cursor.getInt(cursor
                        .getColumnIndex("Coil_id")));
                qu_info.setContent(cursor.getString(cursor
                        .getColumnIndex("Content")));
                qu_info.setExtant_quantity(cursor.getInt(cursor
                        .getColumnIndex("Extant_quantity")));
                qu_info.setPar_name(cursor.getString(cursor
                        .getColumnIndex("Par_name")));
                qu_info.setCapacity(cursor.getInt(cursor
                        .getColumnIndex("Capacity")));
                qu_info.setImg_url(cursor.getString(cursor
                        .getColumnIndex("Img_url")));
                qu_info.setRay(cursor.getInt(cursor
                        .getColumnIndex("ray")));
                qu_info.setWork_status(cursor.getInt(cursor
                        .getColumnIndex("Work_status")));
                qu_info.setPar_price(cursor.getString(cursor
                        .getColumnIndex("Par_price")));
                qu_info.setType(cursor.getString(cursor
                        .getColumnIndex("Type")));
                qu_info.setSaleNum(cursor.getInt(cursor
                        .getColumnIndex("Sale_num")));
                qu_info.setSaleAmount(cursor.getString(cursor
                        .getColumnIndex("Sale_Amount")));
                qu_info.setGoodsCode(cursor.getString(cursor
                        .getColumnIndex("Goods_code")));
                qu_info.setGoodsSpec(cursor.getString(cursor
                        .getColumnIndex("Goods_spec")));
                qu_info.setGoodsCapacity(cursor.getString(cursor
                        .getColumnIndex("Goods_capacity")));
                qu_info.setKeyNum(cursor.getInt(cursor
                        .getColumnIndex("Key_num")));
                qu_info.setSlotStatus(cursor.getInt(cursor
                        .getColumnIndex("Slot_status")));
                // Each name passed to getColumnIndex must exist in Coil_info. Otherwise the read
                // fails, the catch below takes over, and the method returns whatever coil_Info
                // held before.
                qu_info.setGoods_details_url(cursor.getString(cursor
                        .getColumnIndex("Slot_details_url")));
                qu_info.setSlotOrder(cursor.getInt(cursor
                        .getColumnIndex("Slot_order")));
                qu_info.setOtherParam1(cursor.getString(cursor
                        .getColumnIndex("Other_param1")));
                qu_info.setOtherParam2(cursor.getString(cursor
                        .getColumnIndex("Other_param2")));
                qu_info.setQrPayUrl(cursor.getString(cursor
                        .getColumnIndex("QR_url")));
                qu_info.setAdUrl(cursor.getString(cursor
                        .getColumnIndex("Ad_url")));
                qu_info.setHeatTime(cursor.getInt(cursor
                        .getColumnIndex("H_T")));
                qu_info.setCloseStatus(cursor.getInt(cursor
                        .getColumnIndex("C_S")));
                qu_info.setRow(cursor.getInt(cursor
                        .getColumnIndex("s_row")));
                qu_info.setColumn(cursor.getInt(cursor
                        .getColumnIndex("s_col")));
                qu_info.setBack(cursor.getInt(cursor
                        .getColumnIndex("s_back")));
                qu_info.setSalePrice(cursor.getString(cursor
                        .getColumnIndex("Sale_price")));
                qu_info.setSlt_hvgs(cursor.getInt(cursor
                        .getColumnIndex("Slt_hvgs")));
                qu_info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
                qu_info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
                qu_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                qu_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                qu_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                qu_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                qu_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                qu_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                // A slot is usable here only with stock above 0 and Work_status exactly 0. The
                // query alone also lets through any other Work_status except 255.
                if ((qu_info.getExtant_quantity() > 0) && (qu_info.getWork_status() == 0)) {
                    coil_Info = qu_info; // 可以使用 的 coil 货道
                    if (coil_Info.getSlotOrder() > qu_info.getSlotOrder()) {
                        coil_Info = qu_info;
                    }
                    break;
                }
                // 没有可用货道时返回最后读取的货道
                coil_Info = qu_info;
            }

            cursor.close();
        } catch (Exception e1) {
            // Errors are only printed. If a read fails after a fallback row was stored, that row
            // is returned as if the scan had finished.
            e1.printStackTrace();
        }
        return coil_Info;
    }

    /**
     * Matches slots on Other_param1 instead of Goods_code and prefers the first one in Coil_id
     * order with stock and Work_status 0. If there is none, it returns a non-null object whenever
     * at least one row matched the query.
     */
    public Coil_info queryCoilInfoAvailableFromParam1(
            String path) {
        Coil_info coil_Info = null;
        try {
            Cursor cursor = getReadableDatabase().query("Coil_info", null,
                    "Work_status!=? and Other_param1=? and Slot_status<?",
                    new String[]{String.valueOf(255),
                            path,String.valueOf(200)}, null,
                    null,"Coil_id");
            Coil_info qu_info = new Coil_info();
            while (cursor.moveToNext()) {
                qu_info.setExtant_quantity(cursor.getInt(cursor
                        .getColumnIndex("Extant_quantity")));
                if (qu_info.getExtant_quantity() > 0) {
                    qu_info.setID(cursor.getInt(cursor
                            .getColumnIndex("ID")));
                    qu_info.setCoil_id(cursor.getInt(cursor
                            .getColumnIndex("Coil_id")));
                    qu_info.setContent(cursor.getString(cursor
                            .getColumnIndex("Content")));
                    qu_info.setPar_name(cursor.getString(cursor
                            .getColumnIndex("Par_name")));
                    qu_info.setCapacity(cursor.getInt(cursor
                            .getColumnIndex("Capacity")));
                    qu_info.setImg_url(cursor.getString(cursor
                            .getColumnIndex("Img_url")));
                    qu_info.setRay(cursor.getInt(cursor
                            .getColumnIndex("ray")));
                    qu_info.setWork_status(cursor.getInt(cursor
                            .getColumnIndex("Work_status")));
                    qu_info.setPar_price(cursor.getString(cursor
                            .getColumnIndex("Par_price")));
                    qu_info.setType(cursor.getString(cursor
                            .getColumnIndex("Type")));
                    qu_info.setSaleNum(cursor.getInt(cursor
                            .getColumnIndex("Sale_num")));
                    qu_info.setSaleAmount(cursor.getString(cursor
                            .getColumnIndex("Sale_Amount")));
                    qu_info.setGoodsCode(cursor.getString(cursor
                            .getColumnIndex("Goods_code")));
                    qu_info.setGoodsSpec(cursor.getString(cursor
                            .getColumnIndex("Goods_spec")));
                    qu_info.setGoodsCapacity(cursor.getString(cursor
                            .getColumnIndex("Goods_capacity")));
                    qu_info.setKeyNum(cursor.getInt(cursor
                            .getColumnIndex("Key_num")));
                    qu_info.setSlotStatus(cursor.getInt(cursor
                            .getColumnIndex("Slot_status")));
                    // The column strings must match the Coil_info table exactly. Slot_details_url,
                    // QR_url, H_T, C_S, s_row, s_col, s_back and LockCount differ from their
                    // setter names.
                    qu_info.setGoods_details_url(cursor.getString(cursor
                            .getColumnIndex("Slot_details_url")));
                    qu_info.setSlotOrder(cursor.getInt(cursor
                            .getColumnIndex("Slot_order")));
                    qu_info.setOtherParam1(cursor.getString(cursor
                            .getColumnIndex("Other_param1")));
                    qu_info.setOtherParam2(cursor.getString(cursor
                            .getColumnIndex("Other_param2")));
                    qu_info.setQrPayUrl(cursor.getString(cursor
                            .getColumnIndex("QR_url")));
                    qu_info.setAdUrl(cursor.getString(cursor
                            .getColumnIndex("Ad_url")));
                    qu_info.setHeatTime(cursor.getInt(cursor
                            .getColumnIndex("H_T")));
                    qu_info.setCloseStatus(cursor.getInt(cursor
                            .getColumnIndex("C_S")));
                    qu_info.setRow(cursor.getInt(cursor
                            .getColumnIndex("s_row")));
                    qu_info.setColumn(cursor.getInt(cursor
                            .getColumnIndex("s_col")));
                    qu_info.setBack(cursor.getInt(cursor
                            .getColumnIndex("s_back")));
                    qu_info.setSalePrice(cursor.getString(cursor
                            .getColumnIndex("Sale_price")));
                    qu_info.setSlt_hvgs(cursor.getInt(cursor
                            .getColumnIndex("Slt_hvgs")));
                    qu_info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
                    qu_info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
                    qu_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                    qu_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                    qu_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                    qu_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                    qu_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                    qu_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                    if (coil_Info == null) {
                        coil_Info = qu_info;
                    }
                    // After the first assignment coil_Info and qu_info are the same object, so
                    // this tests the Work_status of the row just read, and the loop stops at the
                    // first in-stock row whose Work_status is 0.
                    if (coil_Info.getWork_status() == 0) {
                        coil_Info = qu_info;
                        break; // 表示结束
                    }
                }
                // This runs for every row, even one with no stock, so the result is non-null
                // whenever the query returns any row. Callers must check Extant_quantity and
                // Work_status on the returned object before using the slot.
                if (coil_Info == null) {
                    coil_Info = qu_info;
                }

            }

            cursor.close();
        } catch (Exception e1) {
            // Errors are only printed. The returned object may come from a row read before the
            // failure.
            e1.printStackTrace();
        }
        return coil_Info;
    }
}
