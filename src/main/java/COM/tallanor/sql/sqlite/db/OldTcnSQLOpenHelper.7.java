package com.tallanor.sql.sqlite.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import com.tallanor.tools.WM_Coil_info;
import com.tallanor.tools.bean.Coil_info;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper over the Coil_info and WmCoil_info tables. Every query returns a list, never null, and
 * catches its own exceptions. m_bHasSQErr reports the outcome of queryAliveWMCoil only.
 */
public class OldTcnSQLOpenHelper extends SQLiteOpenHelper {
    /**
     * Written only by queryAliveWMCoil: false after a complete read, true after one that threw. It
     * is volatile so a thread other than the querying one sees the latest outcome.
     */
    private volatile boolean m_bHasSQErr;

    /**
     * 查询可用的商品，每个商品编码只取排在最前的一个货道
     *
     * @return 按商品编码去重后的货道列表
     */
    public List<Coil_info> queryCoilByCode() {
        // Builds one Coil_info per goods code, so each product appears once even when it is loaded
        // in several slots.
        List<Coil_info> data = new ArrayList<>();
        // Goods codes already placed in data, kept in the same order. A code is added here exactly
        // when its slot is added to data.
        List<String> list = new ArrayList<>();
        try {
            //按工作状态和货道状态筛选货道
            String sql = "Work_status!=? and Slot_status<?";
            // Leaves out slots whose Work_status is 255 or whose Slot_status is 200 or more. The
            // Coil_id ordering decides which slot is kept for each goods code further down.
            Cursor cursor = getReadableDatabase().query("Coil_info", null, sql, new String[]{String.valueOf(255), String.valueOf(200)}, null, null, "Coil_id");
            Coil_info coil_info;
            while (cursor.moveToNext()) {
                coil_info = new Coil_info();

                // Every column named in this loop must exist in the table. A missing name makes
                // getColumnIndex return -1, the read throws, and the catch returns only the rows
                // gathered before that point. A NULL in an integer column is read as 0.
                coil_info.setID(cursor.getInt(cursor.getColumnIndex("ID")));                                                                //ID
                coil_info.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));                                            //货道编号
                coil_info.setContent(cursor.getString(cursor.getColumnIndex("Content")));                                            //货道名
                coil_info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));                    //商品余量
                coil_info.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));                                        //商品名称
                coil_info.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));                                            //商品最大容量
                coil_info.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));                                            //图像
                coil_info.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
                coil_info.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));                                    //货道工作状态
                coil_info.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));                                    //商品价格
                coil_info.setType(cursor.getString(cursor.getColumnIndex("Type")));                                                //商品类型
                coil_info.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));                                            //商品销售数量
                coil_info.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));                                //商品销售金额
                coil_info.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
                coil_info.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
                coil_info.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
                coil_info.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
                coil_info.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));
                // Several columns feed setters with different names, such as Slot_details_url,
                // QR_url and LockCount. Rename a column and its setter mapping together.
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

                coil_info.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));//售价

                coil_info.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));
                coil_info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));

                coil_info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));

                coil_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                coil_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                coil_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                coil_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                coil_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                coil_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                // Slots with no goods code, null or empty, are dropped entirely. They never take
                // the place of a real product and never enter the list of seen codes.
                if (coil_info.getGoodsCode() == null || coil_info.getGoodsCode().length() <= 0) {//如果获取到的Goods_code是null 则跳过后面的代码
                    continue;
                }
                // Rows arrive in ascending Coil_id order, so the first slot seen for a code has
                // the lowest Coil_id. For example, if slots 3, 7 and 12 all hold code A, only slot
                // 3 is returned. Removing the ORDER BY would make the kept slot depend on storage
                // order.
                if (list.contains(coil_info.getGoodsCode())) {
                    continue;
                }
                list.add(coil_info.getGoodsCode());
                data.add(coil_info);
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // After an exception this is a partial list, or an empty one, not null. m_bHasSQErr is
        // left unchanged.
        return data;
    }

    /**
     * 查询某个商品所在的全部货道
     *
     * @param code 商品编码
     * @return 该商品所在的货道列表
     */
    public List<Coil_info> queryCoilByCode(String code) {
        // Returns every matching slot for the code, with no de-duplication. The result is ordered
        // by Coil_id, so the first element is the lowest-numbered slot holding the product.
        List<Coil_info> data = new ArrayList<>();
        try {
            //按工作状态、商品编码和货道状态筛选货道
            String sql = "Work_status!=? and Goods_code=? and Slot_status<?";
            // The same Work_status and Slot_status limits as the de-duplicated query, so both
            // methods agree on which slots count as available. A null code cannot be bound as an
            // argument. The query then throws and an empty list is returned.
            Cursor cursor = getReadableDatabase().query("Coil_info", null, sql, new String[]{String.valueOf(255), code, String.valueOf(200)}, null, null, "Coil_id");
            Coil_info coil_info;
            while (cursor.moveToNext()) {
                coil_info = new Coil_info();

                coil_info.setID(cursor.getInt(cursor.getColumnIndex("ID")));                                                                //ID
                coil_info.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));                                            //货道编号
                coil_info.setContent(cursor.getString(cursor.getColumnIndex("Content")));                                            //货道名
                coil_info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));                    //商品余量
                coil_info.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));                                        //商品名称
                coil_info.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));                                            //商品最大容量
                coil_info.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));                                            //图像
                coil_info.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
                coil_info.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));                                    //货道工作状态
                coil_info.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));                                    //商品价格
                coil_info.setType(cursor.getString(cursor.getColumnIndex("Type")));                                                //商品类型
                coil_info.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));                                            //商品销售数量
                coil_info.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));                                //商品销售金额
                coil_info.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
                coil_info.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
                coil_info.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));

                coil_info.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
                coil_info.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));			//货道判断状态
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

                coil_info.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));//售价

                coil_info.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));
                coil_info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));

                coil_info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));

                coil_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                coil_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                coil_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                coil_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                coil_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                coil_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                // Unlike the no-argument version, there is no empty-code check here. The
                // Goods_code=? condition already limits the rows to the requested code.
                data.add(coil_info);
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // As above, an exception yields whatever rows were read before it, and the error flag is
        // not touched.
        return data;
    }

    /**
     * 查询WmCoil_info表中的全部货道
     *
     * @return 按货道编号排序的货道列表
     */
    public List<WM_Coil_info> queryAliveWMCoil() {
        // Reads the whole WmCoil_info table with its per-language names and contents, ordered by
        // Coil_id. This is the only query that updates m_bHasSQErr.
        List<WM_Coil_info> data = new ArrayList<>();
        WM_Coil_info coilInfo;
        try {
            // No selection and no arguments, so every row is returned whatever its state. No
            // Work_status or Slot_status filter is applied here.
            Cursor cursor = getReadableDatabase().query("WmCoil_info", null, null, null, null, null, "Coil_id");
            while (cursor.moveToNext()) {
                // A fresh object per row, because each one is stored in data and must not be
                // overwritten by the next row.
                coilInfo = new WM_Coil_info();
                coilInfo.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                coilInfo.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
                coilInfo.setGoods_code(cursor.getString(cursor.getColumnIndex("Goods_code")));

                /**所有国家语言的商品名称**/
                coilInfo.setDefault_name(cursor.getString(cursor.getColumnIndex("default_name")));
                // Each language has a plain column and, for many, a second regional variant, such
                // as zh_name and zh_rtw_name. A language added to the table needs both its name
                // and its Content column read here.
                coilInfo.setZh_name(cursor.getString(cursor.getColumnIndex("zh_name")));
                coilInfo.setAr_name(cursor.getString(cursor.getColumnIndex("ar_name")));
                coilInfo.setAr_ril_name(cursor.getString(cursor.getColumnIndex("ar_ril_name")));
                coilInfo.setAr_name(cursor.getString(cursor.getColumnIndex("ar_name")));
                coilInfo.setBg_name(cursor.getString(cursor.getColumnIndex("bg_name")));
                coilInfo.setCs_name(cursor.getString(cursor.getColumnIndex("cs_name")));
                coilInfo.setCs_rcz_name(cursor.getString(cursor.getColumnIndex("cs_rcz_name")));
                coilInfo.setDe_name(cursor.getString(cursor.getColumnIndex("de_name")));
                coilInfo.setDe_rde_name(cursor.getString(cursor.getColumnIndex("de_rde_name")));
                coilInfo.setEn_name(cursor.getString(cursor.getColumnIndex("en_name")));
                coilInfo.setEn_rus_name(cursor.getString(cursor.getColumnIndex("en_rus_name")));
                coilInfo.setEs_name(cursor.getString(cursor.getColumnIndex("es_name")));
                coilInfo.setEs_res_name(cursor.getString(cursor.getColumnIndex("es_res_name")));
                coilInfo.setFa_name(cursor.getString(cursor.getColumnIndex("fa_name")));
                coilInfo.setFi_name(cursor.getString(cursor.getColumnIndex("fi_name")));
                coilInfo.setFi_rfi_name(cursor.getString(cursor.getColumnIndex("fi_rfi_name")));
                coilInfo.setFr_name(cursor.getString(cursor.getColumnIndex("fr_name")));
                coilInfo.setFr_rfr_name(cursor.getString(cursor.getColumnIndex("fr_rfr_name")));
                coilInfo.setHu_name(cursor.getString(cursor.getColumnIndex("hu_name")));
                coilInfo.setIn_name(cursor.getString(cursor.getColumnIndex("in_name")));
                coilInfo.setIt_name(cursor.getString(cursor.getColumnIndex("it_name")));
                coilInfo.setIt_rit_name(cursor.getString(cursor.getColumnIndex("it_rit_name")));
                coilInfo.setIw_name(cursor.getString(cursor.getColumnIndex("iw_name")));
                coilInfo.setIw_ril_name(cursor.getString(cursor.getColumnIndex("iw_ril_name")));
                coilInfo.setJa_name(cursor.getString(cursor.getColumnIndex("ja_name")));
                coilInfo.setKm_name(cursor.getString(cursor.getColumnIndex("km_name")));
                coilInfo.setKo_name(cursor.getString(cursor.getColumnIndex("ko_name")));
                coilInfo.setKo_rkr_name(cursor.getString(cursor.getColumnIndex("ko_rkr_name")));
                coilInfo.setLv_name(cursor.getString(cursor.getColumnIndex("lv_name")));
                coilInfo.setNb_name(cursor.getString(cursor.getColumnIndex("nb_name")));
                coilInfo.setNl_name(cursor.getString(cursor.getColumnIndex("nl_name")));
                coilInfo.setNl_rnl_name(cursor.getString(cursor.getColumnIndex("nl_rnl_name")));
                coilInfo.setPl_name(cursor.getString(cursor.getColumnIndex("pl_name")));
                coilInfo.setPl_rpl_name(cursor.getString(cursor.getColumnIndex("pl_rpl_name")));
                coilInfo.setPt_name(cursor.getString(cursor.getColumnIndex("pt_name")));
                coilInfo.setPt_rpt_name(cursor.getString(cursor.getColumnIndex("pt_rpt_name")));
                coilInfo.setRo_name(cursor.getString(cursor.getColumnIndex("ro_name")));
                coilInfo.setRu_name(cursor.getString(cursor.getColumnIndex("ru_name")));
                coilInfo.setRu_rru_name(cursor.getString(cursor.getColumnIndex("ru_rru_name")));
                coilInfo.setSk_rsk_name(cursor.getString(cursor.getColumnIndex("sk_rsk_name")));
                coilInfo.setSl_rsl_name(cursor.getString(cursor.getColumnIndex("sl_rsl_name")));
                coilInfo.setSv_name(cursor.getString(cursor.getColumnIndex("sv_name")));
                coilInfo.setTh_name(cursor.getString(cursor.getColumnIndex("th_name")));
                coilInfo.setTr_name(cursor.getString(cursor.getColumnIndex("tr_name")));
                coilInfo.setTr_rtr_name(cursor.getString(cursor.getColumnIndex("tr_rtr_name")));
                coilInfo.setVi_name(cursor.getString(cursor.getColumnIndex("vi_name")));
                coilInfo.setVi_rvn_name(cursor.getString(cursor.getColumnIndex("vi_rvn_name")));
                coilInfo.setZh_rtw_name(cursor.getString(cursor.getColumnIndex("zh_rtw_name")));

                /**所有国家语言的商品内容**/
                coilInfo.setDefault_Content(cursor.getString(cursor.getColumnIndex("default_Content")));
                coilInfo.setZh_Content(cursor.getString(cursor.getColumnIndex("zh_Content")));
                coilInfo.setAr_Content(cursor.getString(cursor.getColumnIndex("ar_Content")));
                coilInfo.setAr_ril_Content(cursor.getString(cursor.getColumnIndex("ar_ril_Content")));
                coilInfo.setAr_Content(cursor.getString(cursor.getColumnIndex("ar_Content")));
                coilInfo.setBg_Content(cursor.getString(cursor.getColumnIndex("bg_Content")));
                coilInfo.setCs_Content(cursor.getString(cursor.getColumnIndex("cs_Content")));
                coilInfo.setCs_rcz_Content(cursor.getString(cursor.getColumnIndex("cs_rcz_Content")));
                coilInfo.setDe_Content(cursor.getString(cursor.getColumnIndex("de_Content")));
                coilInfo.setDe_rde_Content(cursor.getString(cursor.getColumnIndex("de_rde_Content")));
                coilInfo.setEn_Content(cursor.getString(cursor.getColumnIndex("en_Content")));
                coilInfo.setEn_rus_Content(cursor.getString(cursor.getColumnIndex("en_rus_Content")));
                coilInfo.setEs_Content(cursor.getString(cursor.getColumnIndex("es_Content")));
                coilInfo.setEs_res_Content(cursor.getString(cursor.getColumnIndex("es_res_Content")));
                coilInfo.setFa_Content(cursor.getString(cursor.getColumnIndex("fa_Content")));
                coilInfo.setFi_Content(cursor.getString(cursor.getColumnIndex("fi_Content")));
                coilInfo.setFi_rfi_Content(cursor.getString(cursor.getColumnIndex("fi_rfi_Content")));
                coilInfo.setFr_Content(cursor.getString(cursor.getColumnIndex("fr_Content")));
                coilInfo.setFr_rfr_Content(cursor.getString(cursor.getColumnIndex("fr_rfr_Content")));
                coilInfo.setHu_Content(cursor.getString(cursor.getColumnIndex("hu_Content")));
                coilInfo.setIn_Content(cursor.getString(cursor.getColumnIndex("in_Content")));
                coilInfo.setIt_Content(cursor.getString(cursor.getColumnIndex("it_Content")));
                coilInfo.setIt_rit_Content(cursor.getString(cursor.getColumnIndex("it_rit_Content")));
                coilInfo.setIw_Content(cursor.getString(cursor.getColumnIndex("iw_Content")));
                coilInfo.setIw_ril_Content(cursor.getString(cursor.getColumnIndex("iw_ril_Content")));
                coilInfo.setJa_Content(cursor.getString(cursor.getColumnIndex("ja_Content")));
                coilInfo.setKm_Content(cursor.getString(cursor.getColumnIndex("km_Content")));
                coilInfo.setKo_Content(cursor.getString(cursor.getColumnIndex("ko_Content")));
                coilInfo.setKo_rkr_Content(cursor.getString(cursor.getColumnIndex("ko_rkr_Content")));
                coilInfo.setLv_Content(cursor.getString(cursor.getColumnIndex("lv_Content")));
                coilInfo.setNb_Content(cursor.getString(cursor.getColumnIndex("nb_Content")));
                coilInfo.setNl_Content(cursor.getString(cursor.getColumnIndex("nl_Content")));
                coilInfo.setNl_rnl_Content(cursor.getString(cursor.getColumnIndex("nl_rnl_Content")));
                coilInfo.setPl_Content(cursor.getString(cursor.getColumnIndex("pl_Content")));
                coilInfo.setPl_rpl_Content(cursor.getString(cursor.getColumnIndex("pl_rpl_Content")));
                coilInfo.setPt_Content(cursor.getString(cursor.getColumnIndex("pt_Content")));
                coilInfo.setPt_rpt_Content(cursor.getString(cursor.getColumnIndex("pt_rpt_Content")));
                coilInfo.setRo_Content(cursor.getString(cursor.getColumnIndex("ro_Content")));
                coilInfo.setRu_Content(cursor.getString(cursor.getColumnIndex("ru_Content")));
                coilInfo.setRu_rru_Content(cursor.getString(cursor.getColumnIndex("ru_rru_Content")));
                coilInfo.setSk_rsk_Content(cursor.getString(cursor.getColumnIndex("sk_rsk_Content")));
                coilInfo.setSl_rsl_Content(cursor.getString(cursor.getColumnIndex("sl_rsl_Content")));
                coilInfo.setSv_Content(cursor.getString(cursor.getColumnIndex("sv_Content")));
                coilInfo.setTh_Content(cursor.getString(cursor.getColumnIndex("th_Content")));
                coilInfo.setTr_Content(cursor.getString(cursor.getColumnIndex("tr_Content")));
                coilInfo.setTr_rtr_Content(cursor.getString(cursor.getColumnIndex("tr_rtr_Content")));
                coilInfo.setVi_Content(cursor.getString(cursor.getColumnIndex("vi_Content")));
                coilInfo.setVi_rvn_Content(cursor.getString(cursor.getColumnIndex("vi_rvn_Content")));
                coilInfo.setZh_rtw_Content(cursor.getString(cursor.getColumnIndex("zh_rtw_Content")));

                // Five free-form text columns are copied as stored, with no parsing.
                coilInfo.setWm_other1(cursor.getString(cursor.getColumnIndex("wm_other1")));
                coilInfo.setWm_other2(cursor.getString(cursor.getColumnIndex("wm_other2")));
                coilInfo.setWm_other3(cursor.getString(cursor.getColumnIndex("wm_other3")));
                coilInfo.setWm_other4(cursor.getString(cursor.getColumnIndex("wm_other4")));
                coilInfo.setWm_other5(cursor.getString(cursor.getColumnIndex("wm_other5")));

                data.add(coilInfo);
            }
            cursor.close();
            // Cleared only after the cursor has been read to the end and closed. A failure
            // anywhere in the loop skips this line and sets the flag in the catch instead.
            m_bHasSQErr = false;
        } catch (Exception ex) {
            ex.printStackTrace();
            // The flag is true here, but data can still hold the rows read before the failure.
            // Callers should check the flag rather than treat a non-empty list as success.
            m_bHasSQErr = true;
        }
        return data;
    }
}
