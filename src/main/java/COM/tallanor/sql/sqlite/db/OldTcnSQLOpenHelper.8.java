package com.tallanor.sql.sqlite.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.tallanor.tools.WM_Coil_info;
import com.tallanor.tools.bean.Coil_info;

/**
 * Reads slot rows from the local SQLite database into bean objects, looking up every column by
 * name so the table's column order does not matter.
 */
public class OldTcnSQLOpenHelper extends SQLiteOpenHelper {

    /**
     * Records the outcome of the latest queryWMCoilInfo call: false after a row lookup finishes,
     * true after any exception. It is volatile so a thread other than the querying one sees the
     * latest value.
     */
    private volatile boolean m_bHasSQErr = false;


    /**
     * Never returns null. If no row has this Coil_id, the caller gets a new WM_Coil_info with
     * nothing set by this method. If an exception occurs, the caller may get one with only some
     * fields set. Check m_bHasSQErr to tell these apart.
     */
    public WM_Coil_info queryWMCoilInfo(int Coil_id) {
        WM_Coil_info coil_Info=new WM_Coil_info();

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            // db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy)

            Cursor cursor = db.query("WmCoil_info", null, "Coil_id=?", new String[] {String.valueOf(Coil_id)}, null, null, "Coil_id");

            // A fresh cursor sits before the first row, so this moves to the first match. Only
            // that row is copied; any further rows with the same Coil_id are ignored.
            if (cursor.moveToNext()) {
                coil_Info.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                coil_Info.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
                coil_Info.setGoods_code(cursor.getString(cursor.getColumnIndex("Goods_code")));
                coil_Info.setDefault_name(cursor.getString(cursor.getColumnIndex("default_name")));
                coil_Info.setZh_name(cursor.getString(cursor.getColumnIndex("zh_name")));
                coil_Info.setAr_name(cursor.getString(cursor.getColumnIndex("ar_name")));
                coil_Info.setAr_ril_name(cursor.getString(cursor.getColumnIndex("ar_ril_name")));
                coil_Info.setAr_name(cursor.getString(cursor.getColumnIndex("ar_name")));
                coil_Info.setBg_name(cursor.getString(cursor.getColumnIndex("bg_name")));
                coil_Info.setCs_name(cursor.getString(cursor.getColumnIndex("cs_name")));
                coil_Info.setCs_rcz_name(cursor.getString(cursor.getColumnIndex("cs_rcz_name")));
                coil_Info.setDe_name(cursor.getString(cursor.getColumnIndex("de_name")));
                coil_Info.setDe_rde_name(cursor.getString(cursor.getColumnIndex("de_rde_name")));
                coil_Info.setEn_name(cursor.getString(cursor.getColumnIndex("en_name")));
                coil_Info.setEn_rus_name(cursor.getString(cursor.getColumnIndex("en_rus_name")));
                coil_Info.setEs_name(cursor.getString(cursor.getColumnIndex("es_name")));
                coil_Info.setEs_res_name(cursor.getString(cursor.getColumnIndex("es_res_name")));
                coil_Info.setFa_name(cursor.getString(cursor.getColumnIndex("fa_name")));
                coil_Info.setFi_name(cursor.getString(cursor.getColumnIndex("fi_name")));
                coil_Info.setFi_rfi_name(cursor.getString(cursor.getColumnIndex("fi_rfi_name")));
                coil_Info.setFr_name(cursor.getString(cursor.getColumnIndex("fr_name")));
                coil_Info.setFr_rfr_name(cursor.getString(cursor.getColumnIndex("fr_rfr_name")));
                coil_Info.setHu_name(cursor.getString(cursor.getColumnIndex("hu_name")));
                coil_Info.setIn_name(cursor.getString(cursor.getColumnIndex("in_name")));
                coil_Info.setIt_name(cursor.getString(cursor.getColumnIndex("it_name")));
                coil_Info.setIt_rit_name(cursor.getString(cursor.getColumnIndex("it_rit_name")));
                coil_Info.setIw_name(cursor.getString(cursor.getColumnIndex("iw_name")));
                coil_Info.setIw_ril_name(cursor.getString(cursor.getColumnIndex("iw_ril_name")));
                coil_Info.setJa_name(cursor.getString(cursor.getColumnIndex("ja_name")));
                coil_Info.setKm_name(cursor.getString(cursor.getColumnIndex("km_name")));
                coil_Info.setKo_name(cursor.getString(cursor.getColumnIndex("ko_name")));
                coil_Info.setKo_rkr_name(cursor.getString(cursor.getColumnIndex("ko_rkr_name")));
                coil_Info.setLv_name(cursor.getString(cursor.getColumnIndex("lv_name")));
                coil_Info.setNb_name(cursor.getString(cursor.getColumnIndex("nb_name")));
                coil_Info.setNl_name(cursor.getString(cursor.getColumnIndex("nl_name")));
                coil_Info.setNl_rnl_name(cursor.getString(cursor.getColumnIndex("nl_rnl_name")));
                coil_Info.setPl_name(cursor.getString(cursor.getColumnIndex("pl_name")));
                coil_Info.setPl_rpl_name(cursor.getString(cursor.getColumnIndex("pl_rpl_name")));
                coil_Info.setPt_name(cursor.getString(cursor.getColumnIndex("pt_name")));
                coil_Info.setPt_rpt_name(cursor.getString(cursor.getColumnIndex("pt_rpt_name")));
                coil_Info.setRo_name(cursor.getString(cursor.getColumnIndex("ro_name")));
                coil_Info.setRu_name(cursor.getString(cursor.getColumnIndex("ru_name")));
                coil_Info.setRu_rru_name(cursor.getString(cursor.getColumnIndex("ru_rru_name")));
                coil_Info.setSk_rsk_name(cursor.getString(cursor.getColumnIndex("sk_rsk_name")));
                coil_Info.setSl_rsl_name(cursor.getString(cursor.getColumnIndex("sl_rsl_name")));
                coil_Info.setSv_name(cursor.getString(cursor.getColumnIndex("sv_name")));
                coil_Info.setTh_name(cursor.getString(cursor.getColumnIndex("th_name")));
                coil_Info.setTr_name(cursor.getString(cursor.getColumnIndex("tr_name")));
                coil_Info.setTr_rtr_name(cursor.getString(cursor.getColumnIndex("tr_rtr_name")));
                coil_Info.setVi_name(cursor.getString(cursor.getColumnIndex("vi_name")));
                coil_Info.setVi_rvn_name(cursor.getString(cursor.getColumnIndex("vi_rvn_name")));
                coil_Info.setZh_rtw_name(cursor.getString(cursor.getColumnIndex("zh_rtw_name")));
                // The content columns follow the same language and region naming as the name
                // columns above.
                coil_Info.setDefault_Content(cursor.getString(cursor.getColumnIndex("default_Content")));
                coil_Info.setZh_Content(cursor.getString(cursor.getColumnIndex("zh_Content")));
                coil_Info.setAr_Content(cursor.getString(cursor.getColumnIndex("ar_Content")));
                coil_Info.setAr_ril_Content(cursor.getString(cursor.getColumnIndex("ar_ril_Content")));
                coil_Info.setAr_Content(cursor.getString(cursor.getColumnIndex("ar_Content")));
                coil_Info.setBg_Content(cursor.getString(cursor.getColumnIndex("bg_Content")));
                coil_Info.setCs_Content(cursor.getString(cursor.getColumnIndex("cs_Content")));
                coil_Info.setCs_rcz_Content(cursor.getString(cursor.getColumnIndex("cs_rcz_Content")));
                coil_Info.setDe_Content(cursor.getString(cursor.getColumnIndex("de_Content")));
                coil_Info.setDe_rde_Content(cursor.getString(cursor.getColumnIndex("de_rde_Content")));
                coil_Info.setEn_Content(cursor.getString(cursor.getColumnIndex("en_Content")));
                coil_Info.setEn_rus_Content(cursor.getString(cursor.getColumnIndex("en_rus_Content")));
                coil_Info.setEs_Content(cursor.getString(cursor.getColumnIndex("es_Content")));
                coil_Info.setEs_res_Content(cursor.getString(cursor.getColumnIndex("es_res_Content")));
                coil_Info.setFa_Content(cursor.getString(cursor.getColumnIndex("fa_Content")));
                coil_Info.setFi_Content(cursor.getString(cursor.getColumnIndex("fi_Content")));
                coil_Info.setFi_rfi_Content(cursor.getString(cursor.getColumnIndex("fi_rfi_Content")));
                coil_Info.setFr_Content(cursor.getString(cursor.getColumnIndex("fr_Content")));
                coil_Info.setFr_rfr_Content(cursor.getString(cursor.getColumnIndex("fr_rfr_Content")));
                coil_Info.setHu_Content(cursor.getString(cursor.getColumnIndex("hu_Content")));
                coil_Info.setIn_Content(cursor.getString(cursor.getColumnIndex("in_Content")));
                coil_Info.setIt_Content(cursor.getString(cursor.getColumnIndex("it_Content")));
                coil_Info.setIt_rit_Content(cursor.getString(cursor.getColumnIndex("it_rit_Content")));
                coil_Info.setIw_Content(cursor.getString(cursor.getColumnIndex("iw_Content")));
                coil_Info.setIw_ril_Content(cursor.getString(cursor.getColumnIndex("iw_ril_Content")));
                coil_Info.setJa_Content(cursor.getString(cursor.getColumnIndex("ja_Content")));
                coil_Info.setKm_Content(cursor.getString(cursor.getColumnIndex("km_Content")));
                coil_Info.setKo_Content(cursor.getString(cursor.getColumnIndex("ko_Content")));
                coil_Info.setKo_rkr_Content(cursor.getString(cursor.getColumnIndex("ko_rkr_Content")));
                coil_Info.setLv_Content(cursor.getString(cursor.getColumnIndex("lv_Content")));
                coil_Info.setNb_Content(cursor.getString(cursor.getColumnIndex("nb_Content")));
                coil_Info.setNl_Content(cursor.getString(cursor.getColumnIndex("nl_Content")));
                coil_Info.setNl_rnl_Content(cursor.getString(cursor.getColumnIndex("nl_rnl_Content")));
                coil_Info.setPl_Content(cursor.getString(cursor.getColumnIndex("pl_Content")));
                coil_Info.setPl_rpl_Content(cursor.getString(cursor.getColumnIndex("pl_rpl_Content")));
                coil_Info.setPt_Content(cursor.getString(cursor.getColumnIndex("pt_Content")));
                coil_Info.setPt_rpt_Content(cursor.getString(cursor.getColumnIndex("pt_rpt_Content")));
                coil_Info.setRo_Content(cursor.getString(cursor.getColumnIndex("ro_Content")));
                coil_Info.setRu_Content(cursor.getString(cursor.getColumnIndex("ru_Content")));
                coil_Info.setRu_rru_Content(cursor.getString(cursor.getColumnIndex("ru_rru_Content")));
                coil_Info.setSk_rsk_Content(cursor.getString(cursor.getColumnIndex("sk_rsk_Content")));
                coil_Info.setSl_rsl_Content(cursor.getString(cursor.getColumnIndex("sl_rsl_Content")));
                coil_Info.setSv_Content(cursor.getString(cursor.getColumnIndex("sv_Content")));
                coil_Info.setTh_Content(cursor.getString(cursor.getColumnIndex("th_Content")));
                coil_Info.setTr_Content(cursor.getString(cursor.getColumnIndex("tr_Content")));
                coil_Info.setTr_rtr_Content(cursor.getString(cursor.getColumnIndex("tr_rtr_Content")));
                coil_Info.setVi_Content(cursor.getString(cursor.getColumnIndex("vi_Content")));
                coil_Info.setVi_rvn_Content(cursor.getString(cursor.getColumnIndex("vi_rvn_Content")));
                coil_Info.setZh_rtw_Content(cursor.getString(cursor.getColumnIndex("zh_rtw_Content")));
                // The five wm_other columns are copied as plain strings with no interpretation
                // here.
                coil_Info.setWm_other1(cursor.getString(cursor.getColumnIndex("wm_other1")));
                coil_Info.setWm_other2(cursor.getString(cursor.getColumnIndex("wm_other2")));
                coil_Info.setWm_other3(cursor.getString(cursor.getColumnIndex("wm_other3")));
                coil_Info.setWm_other4(cursor.getString(cursor.getColumnIndex("wm_other4")));
                coil_Info.setWm_other5(cursor.getString(cursor.getColumnIndex("wm_other5")));
            }

            cursor.close();
            // The flag is cleared only after the lookup and the full row copy finish without an
            // exception. It is also cleared when no row matched.
            m_bHasSQErr = false;
        } catch (Exception e) {
            // Any exception lands here, including one thrown part-way through the row copy. The
            // object already created is still returned.
            e.printStackTrace();
            m_bHasSQErr = true;
        }

        return coil_Info;
    }

    // Returns the first slot (by Coil_id) holding this goods code that still has stock, or null.
    public Coil_info queryCoilInfoAvailable(String Goods_code) {

        // Stays null unless a slot passes both the SQL filter and the stock check below.
        Coil_info info_ =null;

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            // db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy)

            Cursor cursor = db.query("Coil_info", null, "Work_status!=? and Goods_code=? and Slot_status<?", new String[]{String.valueOf(255), Goods_code, String.valueOf(200)}, null, null, "Coil_id");
            // A single instance is reused for every row scanned. Rejected rows only overwrite
            // Extant_quantity, which the chosen row then overwrites again.
            Coil_info coil_info=new Coil_info();
            // The SQL filter drops rows with Work_status 255 or Slot_status of 200 and above, and
            // keeps only this Goods_code. Rows come back in ascending Coil_id, so the lowest
            // qualifying slot wins. For example, if slots 3, 5 and 7 match with quantities 0, 2
            // and 4, slot 5 is returned.
            while (cursor.moveToNext()) {
                // Stock is read first so that the remaining columns are read only for the slot
                // that is chosen.
                coil_info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
                // Zero or negative stock is skipped, and the scan moves on to the next slot.
                if (coil_info.getExtant_quantity()>0) {
                    coil_info.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                    coil_info.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
                    coil_info.setContent(cursor.getString(cursor.getColumnIndex("Content")));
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
                    // The Slot_details_url column feeds the goods details URL field.
                    coil_info.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));

                    coil_info.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));
                    coil_info.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
                    coil_info.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
                    coil_info.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
                    coil_info.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
                    // The short column names map as follows: H_T to heat time and C_S to close
                    // status.
                    coil_info.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));
                    coil_info.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));
                    // The s_row, s_col and s_back columns fill the row, column and back fields.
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

                    // The LockCount column feeds the lock goods count field.
                    coil_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                    coil_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                    // The first slot with stock ends the scan, and later slots are not examined.
                    info_=coil_info;
                    break;
                }

            }

            cursor.close();
        } catch (Exception e) {
            // An exception before a slot is chosen leaves the result null, the same as "no slot
            // available". Unlike queryWMCoilInfo, this method never touches m_bHasSQErr.
            e.printStackTrace();
        }

        return info_;
    }


}
