package com.tallanor.sql.sqlite.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.Goods_info;
import com.tallanor.tools.utils.TiemCalculationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every query here catches its own exceptions and returns whatever it had collected, usually an
 * empty list, so callers get no error signal.
 */
public class OldTcnSQLOpenHelper extends SQLiteOpenHelper {


	// *********************** 获取某一个类型货道详情 *********************************

	/**
	 * 获取某一个类型货道详情
	 */
	public List<Coil_info> queryAliveType(String str_type) {
		List<Coil_info> infos = new ArrayList<>();
		try {
			SQLiteDatabase db = this.getReadableDatabase(); // 获取数据库

			// Coils with Work_status 255 or Slot_status 200 and above are left out; results are
			// ordered by Coil_id. A null str_type is rejected as a bind argument, and the catch
			// returns an empty list.
			Cursor cursor = db.query("Coil_info", null, "Work_status!=? and Type=? and Slot_status<?", new String[]{String.valueOf(255), str_type, String.valueOf(200)}, null, null, "Coil_id");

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
				infos.add(info);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}


	/**
	 * 获取某一个类型之外货道详情
	 */
	public List<Coil_info> queryAliveExceptType(List<String> list_type) {
		List<Coil_info> infos = new ArrayList<>();
		try {
			SQLiteDatabase db = this.getReadableDatabase(); // 获取数据库

			// Same filter as queryAliveType, without the Type condition.
			Cursor cursor = db.query("Coil_info", null, "Work_status!=? and Slot_status<?", new String[]{String.valueOf(255), String.valueOf(200)}, null, null, "Coil_id");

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


				// Types are excluded in Java after the query. A row with a null Type is always
				// kept, and a null list_type throws on the first row, so the catch returns an
				// empty list.
				boolean isAdd = true;
				for (String str_type : list_type) {
					if (str_type.equals(info.getType())) {
						isAdd = false;
					}
				}

				if (isAdd) {
					infos.add(info);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}


	// ******************************************** 类型 *****************************************

	/**
	 * 清除该类型所属货道的类型
	 */
	public void deleteType(String str_type) {
		try {
			SQLiteDatabase db = this.getReadableDatabase(); // 获取数据库

			// Only coils that match the alive filter are cleared; coils with Work_status 255 or
			// Slot_status 200 and above keep their type.
			Cursor cursor = db.query("Coil_info", null, "Work_status!=? and Type=? and Slot_status<?", new String[]{String.valueOf(255), str_type, String.valueOf(200)}, null, null, "Coil_id");

			while (cursor.moveToNext()) {

				ContentValues cValue = new ContentValues(); // 实例化一个ContentValues用来装载待修改的内容

				// Type is set to an empty string, not null, which getAllType already skips.
				cValue.put("Type", "");
				updateData("Coil_info", cValue, cursor.getInt(cursor.getColumnIndex("Coil_id"))); // 执行修改
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置起止货道区间内所有货道的类型
	 */
	public void modifyType(int start_coil, int end_coil, String str_type) {
		try {
			Coil_info info_start = queryCoilInfo(start_coil);
			Coil_info info_end = queryCoilInfo(end_coil);

			// Only the two ends must resolve to a positive Coil_id; every number between them is
			// updated whether or not a row exists. When start_coil is greater than end_coil the
			// loop does nothing.
			if (info_start.getCoil_id() > 0 && info_end.getCoil_id() > 0) {
				ContentValues cValue = new ContentValues(); // 实例化一个ContentValues用来装载待修改的内容

				for (int i = start_coil; i <= end_coil; i++) {

					cValue.clear();
					// 添加要更改的字段及内容
					cValue.put("Type", str_type);
					updateData("Coil_info", cValue, i); // 执行修改
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取所有类型(去重,忽略空类型)
	 */
	public List<String> getAllType(List<Coil_info> coils) {
		List<String> types = new ArrayList<>();
		if (coils != null) {
			try {
				for (Coil_info info_coil : coils) {
					// Null and empty types are skipped, so coils cleared by deleteType add
					// nothing.
					if (info_coil.getType() != null && !info_coil.getType().equals("")) {
						// The list keeps first-seen order; contains makes this quadratic in the
						// number of distinct types.
						if (!types.contains(info_coil.getType())) {
							types.add(info_coil.getType());
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return types;
	}

	// ************************************************** 获取货道号 *************************************

	/**
	 * 获取所有有效货道号集合
	 */
	public List<Integer> getCoilList() {

		List<Integer> result_coils = new ArrayList<Integer>();

		try {
			SQLiteDatabase db = this.getReadableDatabase(); // 获取数据库
			// Unlike the queryAlive methods, this filter does not check Work_status, so coils with
			// Work_status 255 are listed as long as Coil_id is above 0 and Slot_status is below
			// 200.
			Cursor cursor = db.query("Coil_info", null, "Coil_id>? and Slot_status<?", new String[]{String.valueOf(0), String.valueOf(200)}, null, null, "Coil_id");

			while (cursor.moveToNext()) {
				result_coils.add(cursor.getInt(cursor.getColumnIndex("Coil_id")));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result_coils;
	}


	/**
	 * 获取所有有效货道价格集合
	 */
	public List<Double> getCoilPriceList() {

		List<Double> result_coils = new ArrayList<Double>();

		try {
			SQLiteDatabase db = this.getReadableDatabase(); // 获取数据库
			// Same filter and Coil_id order as getCoilList and getCoilGoodsCodeList, so entry i in
			// each list belongs to the same coil as long as the table is unchanged between the
			// calls.
			Cursor cursor = db.query("Coil_info", null, "Coil_id>? and Slot_status<?", new String[]{String.valueOf(0), String.valueOf(200)}, null, null, "Coil_id");

			while (cursor.moveToNext()) {

				// Par_price is read as text elsewhere; getDouble leaves the conversion to SQLite,
				// so a value that is not numeric comes back as 0.0 rather than failing.
				result_coils.add(cursor.getDouble(cursor.getColumnIndex("Par_price")));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result_coils;
	}

	/**
	 * 获取所有有效货道商品编码
	 */
	public List<String> getCoilGoodsCodeList() {

		List<String> result_coils = new ArrayList<String>();

		try {
			SQLiteDatabase db = this.getReadableDatabase(); // 获取数据库
			Cursor cursor = db.query("Coil_info", null, "Coil_id>? and Slot_status<?", new String[]{String.valueOf(0), String.valueOf(200)}, null, null, "Coil_id");

			while (cursor.moveToNext()) {

				result_coils.add(cursor.getString(cursor.getColumnIndex("Goods_code")));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result_coils;
	}

	// **************************************** 商品表 Goods_info ************************************************

	/**
	 * 获取所有商品详情
	 */
	public List<Goods_info> queryGoodsInfoAll() {
		List<Goods_info> infos = new ArrayList<>();
		try {
			SQLiteDatabase db = this.getReadableDatabase(); // 获取数据库

			// All goods rows are returned, ordered by id, with no status filter.
			Cursor cursor = db.query("Goods_info", null, null, null, null, null, "id");

			while (cursor.moveToNext()) {
				Goods_info info = new Goods_info();
				info.setID(cursor.getInt(cursor.getColumnIndex("id")));
				info.setGoods_id(cursor.getString(cursor.getColumnIndex("Goods_id")));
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
				info.setGoodsSlotMap(cursor.getString(cursor.getColumnIndex("Goods_Slot_Map")));
				info.setGoodsAdUrl(cursor.getString(cursor.getColumnIndex("Goods_ad_url")));
				info.setHeatTime(cursor.getInt(cursor.getColumnIndex("HeatTime")));
				info.setQualityPeriod(cursor.getInt(cursor.getColumnIndex("QualityPeriod")));
				info.setEnableQualityPeriod(cursor.getInt(cursor.getColumnIndex("EnableQualityPeriod")));
				info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));

				infos.add(info);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}

	/**
	 * 获取所有有效商品详情
	 */
	public List<Goods_info> queryGoodsInfoAlive() {
		List<Goods_info> infos = new ArrayList<>();
		try {
			SQLiteDatabase db = this.getReadableDatabase(); // 获取数据库

			// Goods with Goods_status 200 and above are left out before the per-row checks below.
			Cursor cursor = db.query("Goods_info", null, "Goods_status<?", new String[]{String.valueOf(200)}, null, null, "id");

			while (cursor.moveToNext()) {
				// Only id, Goods_id and Goods_Slot_Map are read before filtering; the other fields
				// are filled in only for rows that pass, so skipped rows cost no extra column
				// reads.
				Goods_info info = new Goods_info();
				info.setID(cursor.getInt(cursor.getColumnIndex("id")));
				info.setGoods_id(cursor.getString(cursor.getColumnIndex("Goods_id")));
				info.setGoodsSlotMap(cursor.getString(cursor.getColumnIndex("Goods_Slot_Map")));


				// Goods without an id or without a slot map are left out, as are goods whose coil
				// lookup returns null or has Work_status 10002.
				if (info.getGoods_id() != null && info.getGoods_id().length() > 0 && info.getGoodsSlotMap() != null && info.getGoodsSlotMap().length() > 0) { // 存在货道

					Coil_info info_coil = queryCoilInfoAvailable(info.getGoods_id()); // 查询货道
					if (info_coil != null && info_coil.getWork_status() != 10002) { // 数据合法

						if (info_coil.getEnableExpire() == 1) {

							// Expire time is kept in seconds and multiplied to milliseconds; the L
							// suffix does the multiply in long, since 3,000,000 × 1000 =
							// 3,000,000,000 would overflow int (maximum 2,147,483,647). The check
							// runs only when EnableExpire is 1, and an expired coil drops the
							// goods row.
							if (TiemCalculationUtils.isExpire(info_coil.getExpireTimeStamp() * 1000L)) { // 判断货道是否过期
								continue;
							}
						}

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
						infos.add(info);
					}
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}

}
