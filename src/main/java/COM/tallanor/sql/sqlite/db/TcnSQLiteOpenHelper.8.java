package com.tallanor.sql.sqlite.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.Goods_info;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作
 */
public class TcnSQLiteOpenHelper extends SQLiteOpenHelper {

	/**
	 * 查询该种类型中第一个搜索字段的值不小于给定值的仓道
	 *
	 * @param _type 仓道类型
	 * @param coilinfo 搜索字段
	 * @param value 搜索字段所对应的值
	 * @return 找到的仓道；coilinfo为null时返回null，未找到时返回空的Coil_info
	 */
	public Coil_info queryCoilInfoAvailableByType(String _type,String coilinfo, int value) {
		// A null field name returns null, unlike every other miss, which returns an empty
		// Coil_info.
		if (coilinfo == null) {
			return null;
		}
		boolean isFileExist=false;
		Coil_info coil_info = new Coil_info();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			// A slot counts as usable when Work_status is not 255 and Slot_status is below 200.
			// queryAliveType and deleteType repeat this filter as separate literals, so they must
			// be kept in step by hand.
			cursor = db.query("Coil_info", null, "Work_status!=? and Type=? and Slot_status<?",new String[]{String.valueOf(255),_type,String.valueOf(200)} , null,
					null, "Coil_id");
			// Rows arrive in Coil_id order and the loop stops at the first match, so the lowest
			// Coil_id that meets the threshold wins. For example, with "Extant_quantity" and value
			// 1, slots 1 (0 left) and 2 (3 left) give slot 2.
			while (cursor.moveToNext()) {
				coil_info.setExtant_quantity(cursor.getInt(cursor
						.getColumnIndex("Extant_quantity")));
				coil_info.setID(cursor.getInt(cursor.getColumnIndex("ID")));
				coil_info.setCoil_id(cursor.getInt(cursor
						.getColumnIndex("Coil_id")));
				coil_info.setContent(cursor.getString(cursor
						.getColumnIndex("Content")));
				coil_info.setPar_name(cursor.getString(cursor
						.getColumnIndex("Par_name")));
				coil_info.setCapacity(cursor.getInt(cursor
						.getColumnIndex("Capacity")));
				coil_info.setImg_url(cursor.getString(cursor
						.getColumnIndex("Img_url")));
				coil_info.setRay(cursor.getInt(cursor
						.getColumnIndex("ray")));
				coil_info.setWork_status(cursor.getInt(cursor
						.getColumnIndex("Work_status")));
				coil_info.setPar_price(cursor.getString(cursor
						.getColumnIndex("Par_price")));
				coil_info.setType(cursor.getString(cursor
						.getColumnIndex("Type")));
				coil_info.setSaleNum(cursor.getInt(cursor
						.getColumnIndex("Sale_num")));
				coil_info.setSaleAmount(cursor.getString(cursor
						.getColumnIndex("Sale_Amount")));

				coil_info.setGoodsCode(cursor.getString(cursor
						.getColumnIndex("Goods_code")));
				coil_info.setGoodsSpec(cursor.getString(cursor
						.getColumnIndex("Goods_spec")));
				coil_info.setGoodsCapacity(cursor.getString(cursor
						.getColumnIndex("Goods_capacity")));
				coil_info.setKeyNum(cursor.getInt(cursor
						.getColumnIndex("Key_num")));
				coil_info.setSlotStatus(cursor.getInt(cursor
						.getColumnIndex("Slot_status")));
				coil_info.setGoods_details_url(cursor.getString(cursor
						.getColumnIndex("Slot_details_url")));
				coil_info.setSlotOrder(cursor.getInt(cursor
						.getColumnIndex("Slot_order")));
				coil_info.setOtherParam1(cursor.getString(cursor
						.getColumnIndex("Other_param1")));
				coil_info.setOtherParam2(cursor.getString(cursor
						.getColumnIndex("Other_param2")));
				coil_info.setQrPayUrl(cursor.getString(cursor
						.getColumnIndex("QR_url")));
				coil_info.setAdUrl(cursor.getString(cursor
						.getColumnIndex("Ad_url")));
				coil_info.setHeatTime(cursor.getInt(cursor
						.getColumnIndex("H_T")));
				coil_info.setCloseStatus(cursor.getInt(cursor
						.getColumnIndex("C_S")));
				coil_info.setRow((cursor.getInt(cursor.getColumnIndex("s_row"))));
				coil_info.setColumn((cursor.getInt(cursor
						.getColumnIndex("s_col"))));
				coil_info.setBack((cursor.getInt(cursor
						.getColumnIndex("s_back"))));
				coil_info.setSalePrice(cursor.getString(cursor
						.getColumnIndex("Sale_price")));
				coil_info.setSlt_hvgs(cursor.getInt(cursor
						.getColumnIndex("Slt_hvgs")));
				coil_info.setKeys(cursor.getString(cursor
						.getColumnIndex("Keys")));
				coil_info.setExpireTimeStamp(cursor.getInt(cursor
						.getColumnIndex("expireTimeStamp")));
				coil_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
				coil_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
				coil_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
				coil_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
				coil_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
				coil_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));
				// Only these eight field names are compared; any other coilinfo value never
				// matches and ends in the empty result. The test is >=, so value 0 matches the
				// first row whose field is not negative.
				if (coilinfo.equals("Extant_quantity")) {
					if (coil_info.getExtant_quantity() >= value) {
						isFileExist=true;
						break;
					}
				} else if (coilinfo.equals("Capacity")) {
					if (coil_info.getCapacity() >= value) {
						isFileExist=true;
						break;
					}
				} else if (coilinfo.equals("ray")) {
					if (coil_info.getRay() >= value) {
						isFileExist=true;
						break;
					}
				} else if (coilinfo.equals("Work_status")) {
					if (coil_info.getWork_status() >= value) {
						isFileExist=true;
						break;
					}
				} else if (coilinfo.equals("Sale_num")) {
					if (coil_info.getSaleNum() >= value) {
						isFileExist=true;
						break;
					}
				}else if (coilinfo.equals("Key_num")) {
					if (coil_info.getKeyNum() >= value) {
						isFileExist=true;
						break;
					}
				}else if (coilinfo.equals("Slot_status")) {
					if (coil_info.getSlotStatus() >= value) {
						isFileExist=true;
						break;
					}
				}else if (coilinfo.equals("Slot_order")) {
					if (coil_info.getSlotOrder() >= value) {
						isFileExist=true;
						break;
					}
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The same Coil_info is refilled for every row, so when no row matches it still holds the
		// last row read. Resetting it here makes "not found", an unrecognised field name and a
		// failed query all return an empty Coil_info.
		if(!isFileExist) {
			coil_info = new Coil_info();
		}
		return coil_info;
	}

	/**
	 * 查询该种类型的可用仓道
	 *
	 * @return a list of the usable Coil_info of this type
	 */
	public List<Coil_info> queryAliveType(String _type) {
		// Slots come in Coil_id order. No matching rows give an empty list, and an exception part
		// way through leaves the rows read so far in the returned list.
		List<Coil_info> list = new ArrayList<Coil_info>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			// Same usable-slot filter as queryCoilInfoAvailableByType and deleteType.
			cursor = db.query("Coil_info", null, "Work_status!=? and Type=? and Slot_status<?",new String[]{String.valueOf(255),_type,String.valueOf(200)} , null,
					null, "Coil_id");
			while (cursor.moveToNext()) {
				Coil_info coil_info = new Coil_info();
				coil_info.setID(cursor.getInt(cursor.getColumnIndex("ID")));
				coil_info.setCoil_id(cursor.getInt(cursor
						.getColumnIndex("Coil_id")));
				coil_info.setContent(cursor.getString(cursor
						.getColumnIndex("Content")));
				coil_info
						.setExtant_quantity(cursor.getInt(cursor
								.getColumnIndex("Extant_quantity")));
				coil_info.setPar_name(cursor.getString(cursor
						.getColumnIndex("Par_name")));
				coil_info.setCapacity(cursor.getInt(cursor
						.getColumnIndex("Capacity")));
				coil_info.setImg_url(cursor.getString(cursor
						.getColumnIndex("Img_url")));
				coil_info.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
				coil_info.setWork_status(cursor.getInt(cursor
						.getColumnIndex("Work_status")));
				coil_info.setPar_price(cursor.getString(cursor
						.getColumnIndex("Par_price")));
				coil_info.setType(cursor.getString(cursor
						.getColumnIndex("Type")));
				coil_info.setSaleNum(cursor.getInt(cursor
						.getColumnIndex("Sale_num")));
				coil_info.setSaleAmount(cursor.getString(cursor
						.getColumnIndex("Sale_Amount")));

				coil_info.setGoodsCode(cursor.getString(cursor
						.getColumnIndex("Goods_code")));
				coil_info.setGoodsSpec(cursor.getString(cursor
						.getColumnIndex("Goods_spec")));
				coil_info.setGoodsCapacity(cursor.getString(cursor
						.getColumnIndex("Goods_capacity")));
				coil_info.setKeyNum(cursor.getInt(cursor
						.getColumnIndex("Key_num")));
				coil_info.setSlotStatus(cursor.getInt(cursor
						.getColumnIndex("Slot_status")));
				coil_info.setGoods_details_url(cursor.getString(cursor
						.getColumnIndex("Slot_details_url")));
				coil_info.setSlotOrder(cursor.getInt(cursor
						.getColumnIndex("Slot_order")));
				coil_info.setOtherParam1(cursor.getString(cursor
						.getColumnIndex("Other_param1")));
				coil_info.setOtherParam2(cursor.getString(cursor
						.getColumnIndex("Other_param2")));
				coil_info.setQrPayUrl(cursor.getString(cursor
						.getColumnIndex("QR_url")));
				coil_info.setAdUrl(cursor.getString(cursor
						.getColumnIndex("Ad_url")));
				coil_info.setHeatTime(cursor.getInt(cursor
						.getColumnIndex("H_T")));
				coil_info.setCloseStatus(cursor.getInt(cursor
						.getColumnIndex("C_S")));
				coil_info.setRow((cursor.getInt(cursor.getColumnIndex("s_row"))));
				coil_info.setColumn((cursor.getInt(cursor
						.getColumnIndex("s_col"))));
				coil_info.setBack((cursor.getInt(cursor
						.getColumnIndex("s_back"))));
				coil_info.setSalePrice(cursor.getString(cursor
						.getColumnIndex("Sale_price")));
				coil_info.setSlt_hvgs(cursor.getInt(cursor
						.getColumnIndex("Slt_hvgs")));
				coil_info.setKeys(cursor.getString(cursor
						.getColumnIndex("Keys")));
				coil_info.setExpireTimeStamp(cursor.getInt(cursor
						.getColumnIndex("expireTimeStamp")));
				coil_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
				coil_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
				coil_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
				coil_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
				coil_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
				coil_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));
				list.add(coil_info);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 查询出不存在该种类型的仓道
	 * @param _type
	 */
	public List<Coil_info> queryAliveExceptType(List<String> _type) {
		List<Coil_info> list = new ArrayList<Coil_info>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			// There is no Type condition in the query; types are excluded in Java below, so every
			// usable slot is scanned.
			cursor = db.query("Coil_info", null, "Work_status!=? and Slot_status<?",new String[]{String.valueOf(255),String.valueOf(200)} , null,
					null, "Coil_id");
			while (cursor.moveToNext()) {
				Coil_info coil_info = new Coil_info();
				coil_info.setID(cursor.getInt(cursor.getColumnIndex("ID")));
				coil_info.setCoil_id(cursor.getInt(cursor
						.getColumnIndex("Coil_id")));
				coil_info.setContent(cursor.getString(cursor
						.getColumnIndex("Content")));
				coil_info
						.setExtant_quantity(cursor.getInt(cursor
								.getColumnIndex("Extant_quantity")));
				coil_info.setPar_name(cursor.getString(cursor
						.getColumnIndex("Par_name")));
				coil_info.setCapacity(cursor.getInt(cursor
						.getColumnIndex("Capacity")));
				coil_info.setImg_url(cursor.getString(cursor
						.getColumnIndex("Img_url")));
				coil_info.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
				coil_info.setWork_status(cursor.getInt(cursor
						.getColumnIndex("Work_status")));
				coil_info.setPar_price(cursor.getString(cursor
						.getColumnIndex("Par_price")));
				coil_info.setType(cursor.getString(cursor
						.getColumnIndex("Type")));
				coil_info.setSaleNum(cursor.getInt(cursor
						.getColumnIndex("Sale_num")));
				coil_info.setSaleAmount(cursor.getString(cursor
						.getColumnIndex("Sale_Amount")));

				coil_info.setGoodsCode(cursor.getString(cursor
						.getColumnIndex("Goods_code")));
				coil_info.setGoodsSpec(cursor.getString(cursor
						.getColumnIndex("Goods_spec")));
				coil_info.setGoodsCapacity(cursor.getString(cursor
						.getColumnIndex("Goods_capacity")));
				coil_info.setKeyNum(cursor.getInt(cursor
						.getColumnIndex("Key_num")));
				coil_info.setSlotStatus(cursor.getInt(cursor
						.getColumnIndex("Slot_status")));
				coil_info.setGoods_details_url(cursor.getString(cursor
						.getColumnIndex("Slot_details_url")));
				coil_info.setSlotOrder(cursor.getInt(cursor
						.getColumnIndex("Slot_order")));
				coil_info.setOtherParam1(cursor.getString(cursor
						.getColumnIndex("Other_param1")));
				coil_info.setOtherParam2(cursor.getString(cursor
						.getColumnIndex("Other_param2")));
				coil_info.setQrPayUrl(cursor.getString(cursor
						.getColumnIndex("QR_url")));
				coil_info.setAdUrl(cursor.getString(cursor
						.getColumnIndex("Ad_url")));
				coil_info.setHeatTime(cursor.getInt(cursor
						.getColumnIndex("H_T")));
				coil_info.setCloseStatus(cursor.getInt(cursor
						.getColumnIndex("C_S")));
				coil_info.setRow((cursor.getInt(cursor.getColumnIndex("s_row"))));
				coil_info.setColumn((cursor.getInt(cursor
						.getColumnIndex("s_col"))));
				coil_info.setBack((cursor.getInt(cursor
						.getColumnIndex("s_back"))));
				coil_info.setSalePrice(cursor.getString(cursor
						.getColumnIndex("Sale_price")));
				coil_info.setSlt_hvgs(cursor.getInt(cursor
						.getColumnIndex("Slt_hvgs")));
				coil_info.setKeys(cursor.getString(cursor
						.getColumnIndex("Keys")));
				coil_info.setExpireTimeStamp(cursor.getInt(cursor
						.getColumnIndex("expireTimeStamp")));
				coil_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
				coil_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
				coil_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
				coil_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
				coil_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
				coil_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));
				// A slot is kept unless its Type equals one of the given strings. An empty list
				// keeps every usable slot, and a slot with a null Type never equals any entry, so
				// it is kept.
				boolean isInList = true;
				for (String str : _type) {
					if (str.equals(coil_info.getType())) {
						isInList = false;
					}
				}
				if (isInList) {
					list.add(coil_info);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 删除该种类型的仓道
	 * @param _type
	 */
	public void deleteType(String _type) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db.query("Coil_info", null, "Work_status!=? and Type=? and Slot_status<?",new String[]{String.valueOf(255),_type,String.valueOf(200)} , null,
					null, "Coil_id");
			// Clearing Type to an empty string makes getAllType skip these slots. Slots with
			// Work_status 255 or Slot_status 200 or more are not selected and keep their type.
			while (cursor.moveToNext()) {
				ContentValues values = new ContentValues();
				values.put("Type", "");
				updateData("Coil_info", values,
						cursor.getInt(cursor.getColumnIndex("Coil_id")));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将Coil_id1到Coil_id2（含两端）的仓道修改为新的类型
	 * @param _newtype
	 */
	public void modifyType(int Coil_id1,int Coil_id2,String _newtype) {
		try {
			Coil_info coil_info1 = queryCoilInfo(Coil_id1);
			Coil_info coil_info2 = queryCoilInfo(Coil_id2);
			// Nothing is changed unless both ends look up to a positive Coil_id.
			if(coil_info1.getCoil_id()<=0||coil_info2.getCoil_id()<=0) {
				return ;
			}
			ContentValues values = new ContentValues();
			// Every id in the range is updated whether or not it is a usable slot. Ids 3 to 5
			// update 3, 4 and 5, and a start greater than the end updates nothing.
			while (Coil_id1<=Coil_id2) {
				// Clearing and re-putting lets one ContentValues be reused for each row.
				values.clear();
				values.put("Type", _newtype);
				updateData("Coil_info", values, Coil_id1);
				Coil_id1++;
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 搜索仓道所有不同类型
	 *
	 * @return
	 */
	public List<String> getAllType(List<Coil_info> coilinfos) {

		List<String> allType = new ArrayList<String>();
		try {
			// A null list gives an empty result rather than null.
			if (coilinfos == null)
				return allType;
			for (Coil_info coilinfo : coilinfos) {
				// Null and empty types are skipped, which covers slots whose type was cleared by
				// deleteType.
				if (coilinfo.getType() == null || coilinfo.getType().equals("")) {
					continue;
				}
				// The linear duplicate check keeps types in first-seen order; its cost grows with
				// the number of slots times the number of distinct types.
				boolean isDone = false;
				for (String type : allType) {
					if (coilinfo.getType().equals(type)) {
						isDone = true;
						break;
					}
				}
				if (!isDone) {
					allType.add(coilinfo.getType());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allType;

	}
	
    /**
     * query the ids of the usable slots.
     *
     * @return a list of Coil_id ordered by Coil_id
     */
    public List<Integer> getCoilList() {
        List<Integer> list = new ArrayList<Integer>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Unlike the typed queries, this filter does not exclude Work_status 255 but does skip
            // Coil_id 0 and below. getCoilPriceList and getCoilGoodsCodeList use the same filter
            // and order, so entry i of each list describes the same slot as long as the table is
            // not changed between calls.
            cursor = db.query("Coil_info", null, "Coil_id>? and Slot_status<?", new String[]{String.valueOf(0),String.valueOf(200)}, null, null, "Coil_id");
            while (cursor.moveToNext()) {
            	int coilId = cursor.getInt(cursor
                        .getColumnIndex("Coil_id"));
                list.add(coilId);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
    
    /**
     * query the prices of the usable slots.
     *
     * @return a list of Par_price ordered by Coil_id
     */
    public List<Double> getCoilPriceList() {
        List<Double> list = new ArrayList<Double>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.query("Coil_info", null, "Coil_id>? and Slot_status<?", new String[]{String.valueOf(0),String.valueOf(200)}, null, null, "Coil_id");
            while (cursor.moveToNext()) {
            	// Par_price is read as text in the other queries; here SQLite converts the stored
            	// value to a double, and text that is not a number reads as 0.0.
            	double parPrice = cursor.getDouble(cursor
                        .getColumnIndex("Par_price"));
                list.add(parPrice);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
    
    /**
     * query the goods codes of the usable slots.
     *
     * @return a list of Goods_code ordered by Coil_id
     */
    public List<String> getCoilGoodsCodeList() {
        List<String> list = new ArrayList<String>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.query("Coil_info", null, "Coil_id>? and Slot_status<?", new String[]{String.valueOf(0),String.valueOf(200)}, null, null, "Coil_id");
            while (cursor.moveToNext()) {
            	String goodsCode = cursor.getString(cursor
                        .getColumnIndex("Goods_code"));
            	list.add(goodsCode);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Reads every Goods_info row ordered by id, with no status filter. No rows give an empty list,
     * and an exception part way through leaves the rows read so far.
     */
    public List<Goods_info> queryGoodsInfoAll() {
        List<Goods_info> list = new ArrayList<Goods_info>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.query("Goods_info", null, null, null, null, null,
                    "id");
            while (cursor.moveToNext()) {
                Goods_info goods_info = new Goods_info();
                goods_info.setID(cursor.getInt(cursor.getColumnIndex("id")));

                goods_info.setGoods_id(cursor.getString(cursor
                        .getColumnIndex("Goods_id")));
                goods_info.setGoods_name(cursor.getString(cursor
                        .getColumnIndex("Goods_name")));
                goods_info.setGoods_price(cursor.getString(cursor
                        .getColumnIndex("Goods_price")));
                goods_info.setGoods_type(cursor.getString(cursor
                        .getColumnIndex("Goods_type")));
                goods_info.setGoods_stock(cursor.getInt(cursor
                        .getColumnIndex("Goods_stock")));
                goods_info.setGoods_spec(cursor.getString(cursor
                        .getColumnIndex("Goods_spec")));
                goods_info.setGoods_capacity(cursor.getString(cursor
                        .getColumnIndex("Goods_capacity")));
                goods_info.setGoods_introduce(cursor.getString(cursor
                        .getColumnIndex("Goods_introduce")));

                goods_info.setGoods_details_url(cursor.getString(cursor
                        .getColumnIndex("Goods_details_url")));
                goods_info.setGoods_status(cursor.getInt(cursor
                        .getColumnIndex("Goods_status")));
                goods_info.setGoods_url(cursor.getString(cursor
                        .getColumnIndex("Goods_url")));

                goods_info.setGoodsOtherParam1(cursor.getString(cursor
                        .getColumnIndex("Other_param1")));
                goods_info.setGoodsOtherParam2(cursor.getString(cursor
                        .getColumnIndex("Other_param2")));
                goods_info.setSlotShipLast(cursor.getInt(cursor
                        .getColumnIndex("Goods_lSlot")));
                goods_info.setGoodsSlotMap(cursor.getString(cursor
                        .getColumnIndex("Goods_Slot_Map")));

                goods_info.setGoodsAdUrl(cursor.getString(cursor
                        .getColumnIndex("Goods_ad_url")));

                goods_info.setHeatTime(cursor.getInt(cursor
                        .getColumnIndex("HeatTime")));
                goods_info.setQualityPeriod(cursor.getInt(cursor
                        .getColumnIndex("QualityPeriod")));
                goods_info.setEnableQualityPeriod(cursor.getInt(cursor
                        .getColumnIndex("EnableQualityPeriod")));
                goods_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                list.add(goods_info);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

}
