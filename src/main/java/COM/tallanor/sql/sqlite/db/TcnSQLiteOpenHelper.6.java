package com.tallanor.sql.sqlite.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import com.tallanor.tools.bean.Coil_info;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads slot rows from the Coil_info table into Coil_info objects; each query method returns a new
 * list, empty rather than null when nothing matches or the read fails.
 */
public class TcnSQLiteOpenHelper extends SQLiteOpenHelper {

    /**
     * Returns the usable rows of one coil id, ordered by Key_num, with no merging by goods code.
     */
    public List<Coil_info> queryKeyListFromCoil(int coil_id) {
        String table = "Coil_info";
        // All four queries share this filter: Work_status must differ from 0xff and Slot_status
        // must be below 0xC8.
        String selection = "Work_status!=? and Coil_id=? and Slot_status<?";
        // The numbers are bound as decimal text, so 0xff goes in as "255" and 0xC8 as "200";
        // coil_id + "" gives, for example, "12".
        String[] selectArgs = { String.valueOf(0xff ), coil_id + "", String.valueOf(0xC8) };
        String[] columns = null;
        String groupBy = null;
        String having = null;
        String orderBy = "Key_num";

        List<Coil_info> list = new ArrayList<>();
        Cursor cursor;
        try {
            // Passing null columns selects every column, which the getColumnIndex calls below
            // depend on.
            cursor = this.getReadableDatabase().query(table, columns, selection, selectArgs, groupBy, having, orderBy);
            while (cursor.moveToNext()) {
                Coil_info info = new Coil_info();
                // The mapping block is the same in all four methods, so a schema change must be
                // made in each of them. getColumnIndex returns -1 for an unknown name, and the
                // getter then throws.
                info.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                info.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
                info.setContent(cursor.getString(cursor.getColumnIndex("Content")));
                info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
                info.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));
                info.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));
                info.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));
                info.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
                info.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));
                info.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));
                info.setType(cursor.getString(cursor.getColumnIndex("Type")));
                info.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));
                info.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));
                info.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
                info.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
                info.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
                info.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
                info.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));
                // Several column names differ from their setters: Slot_details_url feeds the goods
                // details url, QR_url the QR pay url, H_T heat time, C_S close status, LockCount
                // the lock goods count.
                info.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));
                info.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));
                info.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
                info.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
                info.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
                info.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
                info.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));
                info.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));
                info.setRow(cursor.getInt(cursor.getColumnIndex("s_row")));
                info.setColumn(cursor.getInt(cursor.getColumnIndex("s_col")));
                info.setBack(cursor.getInt(cursor.getColumnIndex("s_back")));
                info.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));
                info.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));
                info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
                info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
                info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));
                list.add(info);
            }
            // This is only reached when every row was read.
            cursor.close();
        } catch (Exception e) {
            // On any failure the rows read so far are still returned, so a caller cannot tell a
            // partial list from a complete one.
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Returns one row per goods code, in Coil_id order. Where the first slot seen for a code has
     * no stock, it is replaced by the first later slot that has stock.
     */
    public List<Coil_info> queryCoilByEachCode() {
        String table = "Coil_info";
        String selection = "Work_status!=? and Slot_status<?";
        String[] selectArgs = { String.valueOf(0xff ), String.valueOf(0xC8) };
        String[] columns = null;
        String groupBy = null;
        String having = null;
        // Coil_id order decides which slot stands for a code, and where it sits in the list.
        String orderBy = "Coil_id";

        List<Coil_info> list = new ArrayList<>();
        Cursor cursor;
        try {
            cursor = this.getReadableDatabase().query(table, columns, selection, selectArgs, groupBy, having, orderBy);
            // This list tracks the codes already seen, and its contents match the codes held in
            // list. A null code is tracked like any other, so rows with no code also collapse into
            // one entry.
            List<String> goodsCodeList = new ArrayList<>();
            while (cursor.moveToNext()) {
                Coil_info info = new Coil_info();
                info.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                info.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
                info.setContent(cursor.getString(cursor.getColumnIndex("Content")));
                info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
                info.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));
                info.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));
                info.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));
                info.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
                info.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));
                info.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));
                info.setType(cursor.getString(cursor.getColumnIndex("Type")));
                info.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));
                info.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));
                info.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
                info.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
                info.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
                info.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
                info.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));
                info.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));
                info.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));
                info.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
                info.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
                info.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
                info.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
                info.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));
                info.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));
                info.setRow(cursor.getInt(cursor.getColumnIndex("s_row")));
                info.setColumn(cursor.getInt(cursor.getColumnIndex("s_col")));
                info.setBack(cursor.getInt(cursor.getColumnIndex("s_back")));
                info.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));
                info.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));
                info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
                info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
                info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));
                // Example: coil 1 code A qty 0, coil 2 code A qty 3, coil 3 code A qty 5 gives
                // coil 2. Coil 1 is swapped out, and coil 3 is ignored because coil 2 already has
                // stock.
                if(goodsCodeList.contains(info.getGoodsCode())){
                    // 合并判断：已有同编码的商品
                    for(int i = 0; i<list.size(); i++){
                        Coil_info co1 = list.get(i);
                        // TextUtils.equals treats two nulls as equal, matching how contains
                        // treated the null code above.
                        if(co1 != null && TextUtils.equals(co1.getGoodsCode(), info.getGoodsCode())){
                            // The swap keeps the position of the replaced entry, so list order
                            // stays by the Coil_id of the first slot seen for each code.
                            if((co1.getExtant_quantity()<1)&&(info.getExtant_quantity()>0)){
                                // 换成有库存的货道
                                list.set(i, info);
                            }
                            // Only one entry per code can exist, so the search stops at the first
                            // match whether or not a swap happened.
                            break;
                        }
                    }
                }else{
                    // 不存在, 添加
                    goodsCodeList.add(info.getGoodsCode());
                    list.add(info);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the lowest Coil_id row for each non-empty goods code, whatever its stock. Rows whose
     * code is null or empty are dropped, unlike queryCoilByEachCode, which keeps one of them.
     */
    public List<Coil_info> queryCoilByCode() {
        String table = "Coil_info";
        String selection = "Work_status!=? and Slot_status<?";
        String[] selectArgs = { String.valueOf(0xff ), String.valueOf(0xC8) };
        String[] columns = null;
        String groupBy = null;
        String having = null;
        String orderBy = "Coil_id";

        List<Coil_info> list = new ArrayList<>();
        Cursor cursor;
        try {
            cursor = this.getReadableDatabase().query(table, columns, selection, selectArgs, groupBy, having, orderBy);
            List<String> goodsCodeList = new ArrayList<>();
            while (cursor.moveToNext()) {
                Coil_info info = new Coil_info();
                info.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                info.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
                info.setContent(cursor.getString(cursor.getColumnIndex("Content")));
                info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
                info.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));
                info.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));
                info.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));
                info.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
                info.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));
                info.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));
                info.setType(cursor.getString(cursor.getColumnIndex("Type")));
                info.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));
                info.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));
                info.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
                info.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
                info.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
                info.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
                info.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));
                info.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));
                info.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));
                info.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
                info.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
                info.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
                info.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
                info.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));
                info.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));
                info.setRow(cursor.getInt(cursor.getColumnIndex("s_row")));
                info.setColumn(cursor.getInt(cursor.getColumnIndex("s_col")));
                info.setBack(cursor.getInt(cursor.getColumnIndex("s_back")));
                info.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));
                info.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));
                info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
                info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
                info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));
                // 只保留有编码且首次出现的商品
                if(info.getGoodsCode() != null && info.getGoodsCode().length() > 0
                        && !goodsCodeList.contains(info.getGoodsCode())){
                    // The code is recorded only for kept rows, so a later row with the same code
                    // is always skipped.
                    goodsCodeList.add(info.getGoodsCode());
                    list.add(info);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns every usable slot holding the given goods code, in Coil_id order, with no merging.
     */
    public List<Coil_info> queryCoilByCode(String code) {
        String table = "Coil_info";
        String selection = "Work_status!=? and Goods_code=? and Slot_status<?";
        // The code is bound as a selection argument, never spliced into the SQL, so any text is
        // matched literally. A null code makes the binding throw, and the catch below turns that
        // into an empty list.
        String[] selectArgs = { String.valueOf(0xff ), code , String.valueOf(0xC8) };
        String[] columns = null;
        String groupBy = null;
        String having = null;
        String orderBy = "Coil_id";

        List<Coil_info> list = new ArrayList<>();
        Cursor cursor;
        try {
            // An empty string code matches only rows whose Goods_code is stored as empty text, not
            // rows where it is NULL.
            cursor = this.getReadableDatabase().query(table, columns, selection, selectArgs, groupBy, having, orderBy);
            while (cursor.moveToNext()) {
                Coil_info info = new Coil_info();
                info.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                info.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
                info.setContent(cursor.getString(cursor.getColumnIndex("Content")));
                info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
                info.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));
                info.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));
                info.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));
                info.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
                info.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));
                info.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));
                info.setType(cursor.getString(cursor.getColumnIndex("Type")));
                info.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));
                info.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));
                info.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
                info.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
                info.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
                info.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
                info.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));
                info.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));
                info.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));
                info.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
                info.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
                info.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
                info.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
                info.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));
                info.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));
                info.setRow(cursor.getInt(cursor.getColumnIndex("s_row")));
                info.setColumn(cursor.getInt(cursor.getColumnIndex("s_col")));
                info.setBack(cursor.getInt(cursor.getColumnIndex("s_back")));
                info.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));
                info.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));
                info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
                info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
                info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));
                list.add(info);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
