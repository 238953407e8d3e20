package com.tallanor.sql.sqlite.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.tallanor.tools.bean.AdvertInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.Goods_info;
import com.tallanor.tools.bean.Sell;
import com.tallanor.tools.bean.ServerData;
import com.tallanor.tools.utils.TiemCalculationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only queries over the Goods_info, Sell, ServerData and Advert tables. Each method maps
 * cursor rows onto bean objects by column name. On an exception, each method prints the stack
 * trace and returns whatever it had built so far instead of throwing.
 */
public class TcnSQLiteOpenHelper extends SQLiteOpenHelper {

    /**
     * Goods with a status below 200 that have a slot map and an available coil;
     * goods whose coil has expiry enabled and is already expired are skipped.
     */
    public List<Goods_info> queryGoodsInfoAlive() {
        List<Goods_info> goodsInfo = new ArrayList<Goods_info>();
        // If any read throws, including a missing column name given to getColumnIndex, the catch
        // returns only the rows added before the failure.
        try {
            SQLiteDatabase db = getReadableDatabase();
            String selection = "Goods_status<?";
            // Only rows whose Goods_status is below 200 are read, ordered by id. The list order
            // therefore follows the id column.
            Cursor cursor = db.query("Goods_info", null, selection, new String[]{String.valueOf(200)}, null, null, "id");
            while (cursor.moveToNext()) {
                Goods_info info = new Goods_info();
                info.setID(cursor.getInt(cursor.getColumnIndex("id")));
                info.setGoods_id(cursor.getString(cursor.getColumnIndex("Goods_id")));
                info.setGoodsSlotMap(cursor.getString(cursor.getColumnIndex("Goods_Slot_Map")));


                // Rows with an empty or null Goods_id or Goods_Slot_Map are never returned. Those
                // two values, plus id, are the only columns read before this filter.
                if (info.getGoods_id() != null && info.getGoods_id().length() > 0) {
                    if (info.getGoodsSlotMap() != null && info.getGoodsSlotMap().length() > 0) {
                        // A null coil result means the goods row is left out entirely, whatever
                        // its own status or stock.
                        Coil_info mCoilInfo = queryCoilInfoAvailable(info.getGoods_id());
                        if (null != mCoilInfo) {
                            //过期产品 不加进去
                            if (mCoilInfo.getEnableExpire()==1) {
                                // The stored stamp is multiplied by 1000 before the expiry check,
                                // so 1700000000 becomes 1700000000000. The long literal keeps that
                                // product in long arithmetic.
                                if (TiemCalculationUtils.isExpire(new Long(mCoilInfo.getExpireTimeStamp() * 1000L))) {
                                    // An expired coil drops the whole goods row. The info object
                                    // filled so far is discarded, and the loop moves on to the
                                    // next cursor row.
                                    continue;
                                } else {
                                    info.setGoods_name(cursor.getString(cursor.getColumnIndex("Goods_name")));
                                    info.setGoods_price(cursor.getString(cursor.getColumnIndex("Goods_price")));
                                    info.setGoods_type(cursor.getString(cursor.getColumnIndex("Goods_type")));
                                    info.setGoods_stock(cursor.getInt(cursor.getColumnIndex("Goods_stock")));
                                    info.setGoods_spec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
                                    info.setGoods_capacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
                                    info.setGoods_introduce(cursor.getString(cursor.getColumnIndex("Goods_introduce")));
                                    info.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Goods_details_url")));
                                    info.setGoods_status(cursor.getInt(cursor.getColumnIndex("Goods_status")));
                                    info.setGoods_url(cursor.getString(cursor.getColumnIndex("Goods_url")));
                                    info.setGoodsOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
                                    info.setGoodsOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
                                    info.setSlotShipLast(cursor.getInt(cursor.getColumnIndex("Goods_lSlot")));
                                    info.setGoodsAdUrl(cursor.getString(cursor.getColumnIndex("Goods_ad_url")));
                                    info.setHeatTime(cursor.getInt(cursor.getColumnIndex("HeatTime")));
                                    info.setQualityPeriod(cursor.getInt(cursor.getColumnIndex("QualityPeriod")));
                                    info.setEnableQualityPeriod(cursor.getInt(cursor.getColumnIndex("EnableQualityPeriod")));
                                    info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                                    goodsInfo.add(info);
                                }
                            } else {
                                info.setGoods_name(cursor.getString(cursor.getColumnIndex("Goods_name")));
                                info.setGoods_price(cursor.getString(cursor.getColumnIndex("Goods_price")));
                                info.setGoods_type(cursor.getString(cursor.getColumnIndex("Goods_type")));
                                info.setGoods_stock(cursor.getInt(cursor.getColumnIndex("Goods_stock")));
                                info.setGoods_spec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
                                info.setGoods_capacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
                                String goods_introduce = cursor.getString(cursor.getColumnIndex("Goods_introduce"));
                                info.setGoods_introduce(goods_introduce);
                                String goods_details_url = cursor.getString(cursor.getColumnIndex("Goods_details_url"));
                                info.setGoods_details_url(goods_details_url);
                                info.setGoods_status(cursor.getInt(cursor.getColumnIndex("Goods_status")));
                                info.setGoods_url(cursor.getString(cursor.getColumnIndex("Goods_url")));
                                info.setGoodsOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
                                info.setGoodsOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
                                info.setSlotShipLast(cursor.getInt(cursor.getColumnIndex("Goods_lSlot")));
                                info.setGoodsAdUrl(cursor.getString(cursor.getColumnIndex("Goods_ad_url")));
                                info.setHeatTime(cursor.getInt(cursor.getColumnIndex("HeatTime")));
                                info.setQualityPeriod(cursor.getInt(cursor.getColumnIndex("QualityPeriod")));
                                info.setEnableQualityPeriod(cursor.getInt(cursor.getColumnIndex("EnableQualityPeriod")));
                                info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                                goodsInfo.add(info);
                            }
                        }
                    }
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return goodsInfo;
    }


    /**
     * Returns every goods row with Goods_status below 200, ordered by id. Unlike
     * queryGoodsInfoAlive, it has no slot-map, coil or expiry filter, so empty ids and expired
     * goods are included.
     */
    public List<Goods_info> queryGoodsInfo() {
        List<Goods_info> goodsInfo = new ArrayList<Goods_info>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String selection = "Goods_status<?";
            Cursor cursor = db.query("Goods_info", null, selection, new String[]{String.valueOf(200)}, null, null, "id");
            while (cursor.moveToNext()) {
                Goods_info info = new Goods_info();
                info.setID(cursor.getInt(cursor.getColumnIndex("id")));
                info.setGoods_id(cursor.getString(cursor.getColumnIndex("Goods_id")));
                info.setGoodsSlotMap(cursor.getString(cursor.getColumnIndex("Goods_Slot_Map")));
                info.setGoods_name(cursor.getString(cursor.getColumnIndex("Goods_name")));
                info.setGoods_price(cursor.getString(cursor.getColumnIndex("Goods_price")));
                info.setGoods_type(cursor.getString(cursor.getColumnIndex("Goods_type")));
                info.setGoods_stock(cursor.getInt(cursor.getColumnIndex("Goods_stock")));
                info.setGoods_spec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
                info.setGoods_capacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
                String goods_introduce = cursor.getString(cursor.getColumnIndex("Goods_introduce"));
                info.setGoods_introduce(goods_introduce);
                String goods_details_url = cursor.getString(cursor.getColumnIndex("Goods_details_url"));
                info.setGoods_details_url(goods_details_url);
                info.setGoods_status(cursor.getInt(cursor.getColumnIndex("Goods_status")));
                info.setGoods_url(cursor.getString(cursor.getColumnIndex("Goods_url")));
                info.setGoodsOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
                info.setGoodsOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
                info.setSlotShipLast(cursor.getInt(cursor.getColumnIndex("Goods_lSlot")));
                info.setGoodsAdUrl(cursor.getString(cursor.getColumnIndex("Goods_ad_url")));
                info.setHeatTime(cursor.getInt(cursor.getColumnIndex("HeatTime")));
                info.setQualityPeriod(cursor.getInt(cursor.getColumnIndex("QualityPeriod")));
                info.setEnableQualityPeriod(cursor.getInt(cursor.getColumnIndex("EnableQualityPeriod")));
                info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                goodsInfo.add(info);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return goodsInfo;
    }

    /**
     * @param goodsIdd row id
     */
    public Goods_info queryGoodsInfo(int goodsIdd) {
        // When no row matches, or the query fails, the caller gets this blank object rather than
        // null.
        Goods_info goodsInfo = new Goods_info();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String selection = "id=?";
            Cursor cursor = db.query("Goods_info", null, selection, new String[]{String.valueOf(goodsIdd)}, null, null, "id");
            // At most one row is read. id is matched exactly, so no other row can match anyway.
            if (cursor.moveToNext()) {
                goodsInfo.setID(cursor.getInt(cursor.getColumnIndex("id")));
                goodsInfo.setGoods_id(cursor.getString(cursor.getColumnIndex("Goods_id")));
                goodsInfo.setGoods_name(cursor.getString(cursor.getColumnIndex("Goods_name")));
                goodsInfo.setGoods_price(cursor.getString(cursor.getColumnIndex("Goods_price")));
                goodsInfo.setGoods_type(cursor.getString(cursor.getColumnIndex("Goods_type")));
                goodsInfo.setGoods_stock(cursor.getInt(cursor.getColumnIndex("Goods_stock")));
                goodsInfo.setGoods_spec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
                goodsInfo.setGoods_capacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
                goodsInfo.setGoods_introduce(cursor.getString(cursor.getColumnIndex("Goods_introduce")));
                goodsInfo.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Goods_details_url")));
                goodsInfo.setGoods_status(cursor.getInt(cursor.getColumnIndex("Goods_status")));
                goodsInfo.setGoods_url(cursor.getString(cursor.getColumnIndex("Goods_url")));
                goodsInfo.setGoodsOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
                goodsInfo.setGoodsOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
                goodsInfo.setSlotShipLast(cursor.getInt(cursor.getColumnIndex("Goods_lSlot")));
                goodsInfo.setGoodsSlotMap(cursor.getString(cursor.getColumnIndex("Goods_Slot_Map")));
                goodsInfo.setGoodsAdUrl(cursor.getString(cursor.getColumnIndex("Goods_ad_url")));
                goodsInfo.setHeatTime(cursor.getInt(cursor.getColumnIndex("HeatTime")));
                goodsInfo.setQualityPeriod(cursor.getInt(cursor.getColumnIndex("QualityPeriod")));
                goodsInfo.setEnableQualityPeriod(cursor.getInt(cursor.getColumnIndex("EnableQualityPeriod")));
                goodsInfo.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return goodsInfo;
    }

    /**
     * @param goodsIdd goods id
     */
    public Goods_info queryGoodsInfo(String goodsIdd) {
        // A lookup miss or a failure returns this blank object, never null. Callers need to check
        // its fields to tell a miss from a hit.
        Goods_info goodsInfo = new Goods_info();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String selection = "Goods_id=?";
            // If several rows share a Goods_id, ordering by id makes the row with the lowest id
            // the one returned.
            Cursor cursor = db.query("Goods_info", null, selection, new String[]{goodsIdd}, null, null, "id");
            if (cursor.moveToNext()) {
                goodsInfo.setID(cursor.getInt(cursor.getColumnIndex("id")));
                goodsInfo.setGoods_id(cursor.getString(cursor.getColumnIndex("Goods_id")));
                goodsInfo.setGoods_name(cursor.getString(cursor.getColumnIndex("Goods_name")));
                goodsInfo.setGoods_price(cursor.getString(cursor.getColumnIndex("Goods_price")));
                goodsInfo.setGoods_type(cursor.getString(cursor.getColumnIndex("Goods_type")));
                goodsInfo.setGoods_stock(cursor.getInt(cursor.getColumnIndex("Goods_stock")));
                goodsInfo.setGoods_spec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
                goodsInfo.setGoods_capacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
                goodsInfo.setGoods_introduce(cursor.getString(cursor.getColumnIndex("Goods_introduce")));
                goodsInfo.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Goods_details_url")));
                goodsInfo.setGoods_status(cursor.getInt(cursor.getColumnIndex("Goods_status")));
                goodsInfo.setGoods_url(cursor.getString(cursor.getColumnIndex("Goods_url")));
                goodsInfo.setGoodsOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
                goodsInfo.setGoodsOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
                goodsInfo.setSlotShipLast(cursor.getInt(cursor.getColumnIndex("Goods_lSlot")));
                goodsInfo.setGoodsSlotMap(cursor.getString(cursor.getColumnIndex("Goods_Slot_Map")));
                goodsInfo.setGoodsAdUrl(cursor.getString(cursor.getColumnIndex("Goods_ad_url")));
                goodsInfo.setHeatTime(cursor.getInt(cursor.getColumnIndex("HeatTime")));
                goodsInfo.setQualityPeriod(cursor.getInt(cursor.getColumnIndex("QualityPeriod")));
                goodsInfo.setEnableQualityPeriod(cursor.getInt(cursor.getColumnIndex("EnableQualityPeriod")));
                goodsInfo.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return goodsInfo;
    }

    /**
     * 查询交易数据
     */
    public void querySellInfo() {
        // The list lives only inside this method. Rows are read, printed to standard output and
        // then dropped, and nothing is returned.
        List<Sell> Sells = new ArrayList<Sell>();
        try {
            Cursor cursor = queryData("Sell");
            while (cursor.moveToNext()) {
                Sell sell = new Sell();
                sell.setId(cursor.getInt(cursor.getColumnIndex("id")));
                sell.setPaytype(cursor.getInt(cursor.getColumnIndex("paytype")));
                sell.setResult(cursor.getInt(cursor.getColumnIndex("result")));
                sell.setUp_flag(cursor.getInt(cursor.getColumnIndex("up_flag")));
                sell.setUp_flag(cursor.getInt(cursor.getColumnIndex("Partner")));
                sell.setUp_flag(cursor.getInt(cursor.getColumnIndex("Termina")));
                sell.setUp_flag(cursor.getInt(cursor.getColumnIndex("Time")));
                sell.setUp_flag(cursor.getInt(cursor.getColumnIndex("DATA")));
                sell.setUp_flag(cursor.getInt(cursor.getColumnIndex("CardNumber")));
                sell.setUp_flag(cursor.getInt(cursor.getColumnIndex("SerialNumber")));
                sell.setUp_flag(cursor.getInt(cursor.getColumnIndex("ReferNo")));
                Sells.add(sell);
            }
            cursor.close();
            // Printing happens only after the cursor is closed. An exception while reading rows
            // skips all output.
            for (Sell s : Sells) {
                System.out.println(s.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询服务器数据包
     *
     * @param DATA
     */
    public ServerData queryServerData(String DATA, String Time) {
        // Returned as a blank object when no row matches both DATA and Time, or when the query
        // fails.
        ServerData info = new ServerData();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String selection = "DATA=? and Time=?";
            // Both DATA and Time must match exactly. If several rows qualify, only the first one
            // the cursor yields is read, and no order is requested.
            Cursor cursor = db.query("ServerData", null, selection, new String[]{DATA, Time}, null, null, null);

            if (cursor.moveToNext()) {
                info.setId(cursor.getInt(cursor.getColumnIndex("id")));
                info.setDATA(cursor.getString(cursor.getColumnIndex("DATA")));
                info.setTime(cursor.getString(cursor.getColumnIndex("Time")));
                info.setUpflag(cursor.getInt(cursor.getColumnIndex("Upflag")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * 查询广告种类
     */
    public List<AdvertInfo> queryAdvert() {
        // Returns every Advert row sorted by Ad_id. queryAdvertAll reads the same columns and
        // differs only in sorting by id.
        List<AdvertInfo> info = new ArrayList<AdvertInfo>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            // The sort is on the Ad_id column as stored, so the list order follows that column's
            // values rather than insertion order.
            Cursor cursor = db.query("Advert", null, null, null, null, null, "Ad_id");
            while (cursor.moveToNext()) {
                AdvertInfo a = new AdvertInfo();
                a.setId(cursor.getInt(cursor.getColumnIndex("id")));
                a.setAdId(cursor.getString(cursor.getColumnIndex("Ad_id")));
                a.setAdMachineID(cursor.getString(cursor.getColumnIndex("Ad_machineID")));
                a.setAdImg(cursor.getString(cursor.getColumnIndex("Ad_img")));
                a.setAdDownload(cursor.getString(cursor.getColumnIndex("Ad_download")));
                a.setAdRsTime(cursor.getString(cursor.getColumnIndex("Ad_rsTime")));
                a.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
                a.setAdPlayType(cursor.getString(cursor.getColumnIndex("Ad_type")));
                a.setAdLocalUrl(cursor.getString(cursor.getColumnIndex("Ad_local_url")));
                a.setAdActId(cursor.getString(cursor.getColumnIndex("Ad_act_id")));
                a.setAdContent(cursor.getString(cursor.getColumnIndex("Ad_content")));
                a.setAdDetailsUrl(cursor.getString(cursor.getColumnIndex("Ad_details_url")));
                info.add(a);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * 查询广告种类
     */
    public List<AdvertInfo> queryAdvertAll() {
        List<AdvertInfo> info = new ArrayList<AdvertInfo>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            // The sort by id keeps the rows in id order rather than the Ad_id order of
            // queryAdvert.
            Cursor cursor = db.query("Advert", null, null, null, null, null, "id");
            while (cursor.moveToNext()) {
                AdvertInfo a = new AdvertInfo();
                a.setId(cursor.getInt(cursor.getColumnIndex("id")));
                a.setAdId(cursor.getString(cursor.getColumnIndex("Ad_id")));
                a.setAdMachineID(cursor.getString(cursor.getColumnIndex("Ad_machineID")));
                a.setAdImg(cursor.getString(cursor.getColumnIndex("Ad_img")));
                a.setAdDownload(cursor.getString(cursor.getColumnIndex("Ad_download")));
                a.setAdRsTime(cursor.getString(cursor.getColumnIndex("Ad_rsTime")));
                a.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
                a.setAdPlayType(cursor.getString(cursor.getColumnIndex("Ad_type")));
                a.setAdLocalUrl(cursor.getString(cursor.getColumnIndex("Ad_local_url")));
                a.setAdActId(cursor.getString(cursor.getColumnIndex("Ad_act_id")));
                a.setAdContent(cursor.getString(cursor.getColumnIndex("Ad_content")));
                a.setAdDetailsUrl(cursor.getString(cursor.getColumnIndex("Ad_details_url")));
                info.add(a);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * 查询广告种类
     */
    public AdvertInfo queryAdvert(String adid) {
        // When no advert has this Ad_id, or the query fails, this blank object is returned rather
        // than null.
        AdvertInfo a = new AdvertInfo();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String selection = "Ad_id=?";
            Cursor cursor = db.query("Advert", null, selection, new String[]{adid}, null, null, "Ad_id");
            // Only the first matching row is mapped, and any further rows with the same Ad_id are
            // ignored.
            if (cursor.moveToNext()) {
                a.setId(cursor.getInt(cursor.getColumnIndex("id")));
                a.setAdId(cursor.getString(cursor.getColumnIndex("Ad_id")));
                a.setAdMachineID(cursor.getString(cursor.getColumnIndex("Ad_machineID")));
                a.setAdImg(cursor.getString(cursor.getColumnIndex("Ad_img")));
                a.setAdDownload(cursor.getString(cursor.getColumnIndex("Ad_download")));
                a.setAdRsTime(cursor.getString(cursor.getColumnIndex("Ad_rsTime")));
                a.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
                a.setAdPlayType(cursor.getString(cursor.getColumnIndex("Ad_type")));
                a.setAdLocalUrl(cursor.getString(cursor.getColumnIndex("Ad_local_url")));
                a.setAdActId(cursor.getString(cursor.getColumnIndex("Ad_act_id")));
                a.setAdContent(cursor.getString(cursor.getColumnIndex("Ad_content")));
                a.setAdDetailsUrl(cursor.getString(cursor.getColumnIndex("Ad_details_url")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return a;
    }

    /**
     * 查询文件名
     *
     * @param FileName
     */
    public AdvertInfo queryAdvertByFileName(String FileName) {
        // The file name is matched against the Ad_img column. A miss returns this blank object.
        AdvertInfo a = new AdvertInfo();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String selection = "Ad_img=?";
            // If several adverts use the same file name, ordering by id returns the one with the
            // lowest id.
            Cursor cursor = db.query("Advert", null, selection, new String[]{FileName}, null, null, "id");
            if (cursor.moveToNext()) {
                a.setId(cursor.getInt(cursor.getColumnIndex("id")));
                a.setAdId(cursor.getString(cursor.getColumnIndex("Ad_id")));
                a.setAdMachineID(cursor.getString(cursor.getColumnIndex("Ad_machineID")));
                a.setAdImg(cursor.getString(cursor.getColumnIndex("Ad_img")));
                a.setAdDownload(cursor.getString(cursor.getColumnIndex("Ad_download")));
                a.setAdRsTime(cursor.getString(cursor.getColumnIndex("Ad_rsTime")));
                a.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
                a.setAdPlayType(cursor.getString(cursor.getColumnIndex("Ad_type")));
                a.setAdLocalUrl(cursor.getString(cursor.getColumnIndex("Ad_local_url")));
                a.setAdActId(cursor.getString(cursor.getColumnIndex("Ad_act_id")));
                a.setAdContent(cursor.getString(cursor.getColumnIndex("Ad_content")));
                a.setAdDetailsUrl(cursor.getString(cursor.getColumnIndex("Ad_details_url")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return a;
    }


}
