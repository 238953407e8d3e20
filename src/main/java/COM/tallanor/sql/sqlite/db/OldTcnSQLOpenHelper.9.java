package com.tallanor.sql.sqlite.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import com.tallanor.tools.bean.Coil_info;

/**
 * Lookup helpers over the Coil_info table. Every query drops rows whose Work_status is 255 and
 * keeps only rows with Slot_status below 200, ordered by Coil_id ascending, so "first" always
 * means the lowest Coil_id that passes these filters.
 */
public class OldTcnSQLOpenHelper extends SQLiteOpenHelper {

	/**
	 * 根据选货参数 获取有库存的，并且货道属性是与上下货有关系的，可以操作的 Coil_info
	 *
	 * @param theSelectParam
	 *          Other_param1 的值
	 * @return 优先返回运行正常的有货货道，没有匹配的货道时返回 null
	 */
	public Coil_info queryCoilInfoAvailableFromParam1(String theSelectParam) {
		// Stays null only when no row matches the query, or when an exception is thrown before the
		// first row is read.
		Coil_info coil_ret_info = null;
		try {
			// The three arguments are bound as text. If these columns have numeric affinity,
			// SQLite converts the text to numbers before comparing, so for example Slot_status 150
			// passes "<200".
			String selection = "Work_status!=? and Other_param1=? and Slot_status<?";
			String where = String.valueOf(255);// 错误的货道
			String slotStatus = String.valueOf(200);// 上下货，该类型都不需要
			String[] selectionArgs = { where, theSelectParam, slotStatus };

			Cursor cursor = this.getReadableDatabase().query("Coil_info", null 	// 全部 就是 *
					, selection, selectionArgs, null, null, "Coil_id");

			// A single object is reused for every row. After the first row, coil_ret_info and
			// coil_info are the same object, so each later row overwrites the fields of the value
			// that will be returned.
			Coil_info coil_info = new Coil_info();
			// A row with Extant_quantity of 0 or less only updates the quantity field. The other
			// fields keep the values from the last in-stock row, or their defaults if no row had
			// stock.
			while (cursor.moveToNext()) {
				coil_info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));// 设置剩余数量
				if (coil_info.getExtant_quantity() > 0) {// 剩余数量
					coil_info.setID(cursor.getInt(cursor.getColumnIndex("ID")));// 设置货道id
					coil_info.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));// 设置货道号
					coil_info.setContent(cursor.getString(cursor.getColumnIndex("Content")));// 设置货道内容
					coil_info.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));// 设置商品名称
					coil_info.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));// 设置货道容量
					coil_info.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));// 设置商品图
					coil_info.setRay(cursor.getInt(cursor.getColumnIndex("ray")));// 设置货道预警
					coil_info.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));// 设置货道的工作状态
					coil_info.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));// 设置商品价格
					coil_info.setType(cursor.getString(cursor.getColumnIndex("Type")));// 设置商品类型
					coil_info.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));// 设置销量
					coil_info.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));// 设置销售总金额
					coil_info.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));// 设置 商品编码
					coil_info.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));// 设置 商品规格
					coil_info.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));// 设置商品容量
					coil_info.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
					coil_info.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));// 设置 货道状态
					coil_info.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));// 设置 商品说明图 URL
					coil_info.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));// 设置 货道排序
					coil_info.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));// 设置 其他参数1
					coil_info.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));// 设置 OtherParam2
					coil_info.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));// 自定义二维码地址
					coil_info.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));// 自定义二维码广告图片
					coil_info.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));// 货道加热时间
					coil_info.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));// 货道关闭状态
					coil_info.setRow(cursor.getInt(cursor.getColumnIndex("s_row")));
					coil_info.setColumn(cursor.getInt(cursor.getColumnIndex("s_col")));
					coil_info.setBack(cursor.getInt(cursor.getColumnIndex("s_back")));
					coil_info.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));// 设置商品销售价格
					coil_info.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));// 货道最大可购数量
					coil_info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));// 商品存在的特征
					coil_info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));// 商品过期时间
					coil_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));// 折扣率
					coil_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));// 允许折扣
					coil_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));// 允许加热
					coil_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));// 允许过期
					coil_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));// 锁货的数量
					coil_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));// 是否验证年龄

					// The first in-stock row becomes the candidate, even if its Work_status is not
					// 0.
					if (coil_ret_info == null) {
						coil_ret_info = coil_info;
					}
					// Because coil_ret_info is the same object as coil_info, this checks the
					// Work_status of the row just read. The loop stops at the first in-stock row
					// whose Work_status is 0.
					if (coil_ret_info.getWork_status() == 0) {// 运行状态
						coil_ret_info = coil_info;
						break;
					}
				}

				// This also runs for a row with no stock. If every row is empty, the result is a
				// non-null object where only Extant_quantity is set, taken from the last row.
				if (coil_ret_info == null) {
					coil_ret_info = coil_info;
				}
			}

			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return coil_ret_info;
	}

	/**
	 * 根据商品编码找到可用的货道信息，非错误货道
	 * 
	 * @param goodsCode
	 *          商品编码
	 * @return 第一个运行正常且有货的货道；没有时返回最后读取的货道，没有匹配的货道时返回 null
	 */
	public Coil_info queryCoilInfoAvailableNotFault(String goodsCode) {
		Coil_info coil_ret_info = null;

		try {
			// Same filters as the Other_param1 lookup, but matched on Goods_code. Rows with no
			// stock are still read here, because they can become the fallback result.
			String selection = "Work_status!=? and Goods_code=? and Slot_status<?";
			String where = String.valueOf(255);// 错误的货道
			String slotStatus = String.valueOf(200);// 上下货，该类型都不需要
			String[] selectionArgs = { where, goodsCode, slotStatus };// 错误的货道和该类型都不要

			Cursor cursor = this.getReadableDatabase().query("Coil_info", null 	// 全部
																										// 就是
																										// *
					, selection, selectionArgs, null, null, "Coil_id");

			Coil_info coil_info = new Coil_info();
			while (cursor.moveToNext()) {
				// Every column is copied before the check below, because a row that fails the
				// check may still be returned as the fallback.
				coil_info.setID(cursor.getInt(cursor.getColumnIndex("ID")));// 设置货道id
				coil_info.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));// 设置货道号
				coil_info.setContent(cursor.getString(cursor.getColumnIndex("Content")));// 设置货道内容
				coil_info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));// 设置剩余数量
				coil_info.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));// 设置商品名称
				coil_info.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));// 设置货道容量
				coil_info.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));// 设置商品图
				coil_info.setRay(cursor.getInt(cursor.getColumnIndex("ray")));// 设置货道预警
				coil_info.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));// 设置货道的工作状态
				coil_info.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));// 设置商品价格
				coil_info.setType(cursor.getString(cursor.getColumnIndex("Type")));// 设置商品类型
				coil_info.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));// 设置销量
				coil_info.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));// 设置销售总金额
				coil_info.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));// 设置 商品编码
				coil_info.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));// 设置 商品规格
				coil_info.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));// 设置商品容量
				coil_info.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
				coil_info.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));// 设置 货道状态
				coil_info.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));// 设置 商品说明图 URL
				coil_info.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));// 设置 货道排序
				coil_info.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));// 设置 其他参数1
				coil_info.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));// 设置 OtherParam2
				coil_info.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));// 自定义二维码地址
				coil_info.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));// 自定义二维码广告图片
				coil_info.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));// 货道加热时间
				coil_info.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));// 货道关闭状态
				coil_info.setRow(cursor.getInt(cursor.getColumnIndex("s_row")));
				coil_info.setColumn(cursor.getInt(cursor.getColumnIndex("s_col")));
				coil_info.setBack(cursor.getInt(cursor.getColumnIndex("s_back")));
				coil_info.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));// 设置商品销售价格
				coil_info.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));// 货道最大可购数量
				coil_info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));// 商品存在的特征
				coil_info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));// 商品过期时间
				coil_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));// 折扣率
				coil_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));// 允许折扣
				coil_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));// 允许加热
				coil_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));// 允许过期
				coil_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));// 锁货的数量
				coil_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));// 是否验证年龄

				// A row wins only if it has stock and Work_status is 0. Any other status that
				// passed the query, as long as it is not 255, falls through to the fallback.
				if (coil_info.getExtant_quantity() > 0
						&& (coil_info.getWork_status() == 0)) {// 运行正常的 ，有货

					coil_info.getSlotOrder();
					coil_info.getSlotOrder();
					coil_ret_info = coil_info;
					break;
				}

				// Assigned once, on the first row. Later rows keep writing into the same object,
				// which is why a search with no winner returns the last row read.
				if (coil_ret_info == null) {
					coil_ret_info = coil_info;
				}
			}

			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return coil_ret_info;
	}

	/**
	 * 根据货道类型 获取有库存的，并且货道属性是可以操作的 Coil_info
	 * 
	 * @param theComType
	 *          商品类型
	 * @return 第一个有库存的货道，没有时返回 null
	 */
	public Coil_info queryCoilInfoAvailableByType(String theComType) {
		// Remains null unless some row has stock. Work_status is not checked beyond the query's
		// exclusion of 255.
		Coil_info coil_ret_info = null;
		try {
			String selection = "Work_status!=? and Type=? and Slot_status<?";
			String where = String.valueOf(255);// 错误的货道
			String slotStatus = String.valueOf(200);// 上下货，该类型都不需要
			String[] selectionArgs = { where, theComType, slotStatus };

			Cursor cursor = this.getReadableDatabase().query("Coil_info", null 	// 全部
																										// 就是
																										// *
					, selection, selectionArgs, null, null, "Coil_id");

			Coil_info coil_info = new Coil_info();
			while (cursor.moveToNext()) {
				// Only the quantity is read before the stock check, so rows without stock cost a
				// single column read.
				coil_info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));// 设置剩余数量
				if (coil_info.getExtant_quantity() > 0) {// 剩余数量
					coil_info.setID(cursor.getInt(cursor.getColumnIndex("ID")));// 设置货道id
					coil_info.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));// 设置货道号
					coil_info.setContent(cursor.getString(cursor.getColumnIndex("Content")));// 设置货道内容
					coil_info.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));// 设置商品名称
					coil_info.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));// 设置货道容量
					coil_info.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));// 设置商品图
					coil_info.setRay(cursor.getInt(cursor.getColumnIndex("ray")));// 设置货道预警
					coil_info.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));// 设置货道的工作状态
					coil_info.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));// 设置商品价格
					coil_info.setType(cursor.getString(cursor.getColumnIndex("Type")));// 设置商品类型
					coil_info.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));// 设置销量
					coil_info.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));// 设置销售总金额
					coil_info.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));// 设置 商品编码
					coil_info.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));// 设置 商品规格
					coil_info.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));// 设置商品容量
					coil_info.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
					coil_info.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));// 设置 货道状态
					coil_info.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));// 设置 商品说明图 URL
					coil_info.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));// 设置 货道排序
					coil_info.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));// 设置 其他参数1
					coil_info.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));// 设置 OtherParam2
					coil_info.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));// 自定义二维码地址
					coil_info.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));// 自定义二维码广告图片
					coil_info.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));// 货道加热时间
					coil_info.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));// 货道关闭状态
					coil_info.setRow(cursor.getInt(cursor.getColumnIndex("s_row")));
					coil_info.setColumn(cursor.getInt(cursor.getColumnIndex("s_col")));
					coil_info.setBack(cursor.getInt(cursor.getColumnIndex("s_back")));
					coil_info.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));// 设置商品销售价格
					coil_info.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));// 货道最大可购数量
					coil_info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));// 商品存在的特征
					coil_info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));// 商品过期时间
					coil_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));// 折扣率
					coil_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));// 允许折扣
					coil_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));// 允许加热
					coil_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));// 允许过期
					coil_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));// 锁货的数量
					coil_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));// 是否验证年龄

					coil_info.getSlotOrder();
					coil_info.getSlotOrder();
					// The first in-stock row by Coil_id is returned. The result is assigned only
					// here, so an exception while filling the fields still returns null.
					coil_ret_info = coil_info;
					break;
				}
			}

			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return coil_ret_info;
	}

	/**
	 * 根据货到类型 查询某一个属性不小于给定值的 Coil_info
	 * 
	 * @param theTaskType
	 *          商品类型
	 * @param theSelectParam
	 *          要比较的属性名
	 * @param theChannelSelect
	 *          属性的最小值
	 * @return 第一个满足条件的货道，没有时返回空的 Coil_info；属性名为 null 时返回 null
	 */
	public Coil_info queryCoilInfoAvailableByType(String theTaskType, String theSelectParam, int theChannelSelect) {

		// A null attribute name returns null. Every other failure returns an empty Coil_info
		// instead, so callers have to handle both outcomes.
		if (theSelectParam == null) {
			return null;
		}

		// Set only when a row meets the threshold. It decides whether the filled object or a fresh
		// empty one is returned.
		boolean isValid = false;
		Coil_info coil_info = new Coil_info();
		try {

			// Because of this filter, a "Slot_status" comparison only ever sees values below 200.
			// For example, theChannelSelect = 200 can never match. A "Work_status" comparison
			// never sees 255.
			String selection = "Work_status!=? and Type=? and Slot_status<?";
			String where = String.valueOf(255);// 错误的货道
			String slotStatus = String.valueOf(200);// 上下货，该类型都不需要
			String[] selectionArgs = { where, theTaskType, slotStatus };

			Cursor cursor = this.getReadableDatabase().query("Coil_info", null, selection, selectionArgs, null, null, "Coil_id");

			// All columns are copied before the comparison, so on a match the returned object
			// describes exactly that row.
			while (cursor.moveToNext()) {
				coil_info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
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

				// The name must match one of these eight strings exactly, case included. Any other
				// name never sets isValid, so the result is an empty Coil_info. The comparison is
				// >=, so with theChannelSelect = 3, a row with Extant_quantity 3 matches.
				if (theSelectParam.equals("Extant_quantity")) {
					if (coil_info.getExtant_quantity() >= theChannelSelect) {
						isValid = true;
						break;
					}
				} else if (theSelectParam.equals("Capacity")) {
					if (coil_info.getCapacity() >= theChannelSelect) {
						isValid = true;
						break;
					}
				} else if (theSelectParam.equals("ray")) {
					if (coil_info.getRay() >= theChannelSelect) {
						isValid = true;
						break;
					}
				} else if (theSelectParam.equals("Work_status")) {
					if (coil_info.getWork_status() >= theChannelSelect) {
						isValid = true;
						break;
					}
				} else if (theSelectParam.equals("Sale_num")) {
					if (coil_info.getSaleNum() >= theChannelSelect) {
						isValid = true;
						break;
					}
				} else if (theSelectParam.equals("Key_num")) {
					if (coil_info.getKeyNum() >= theChannelSelect) {
						isValid = true;
						break;
					}
				} else if (theSelectParam.equals("Slot_status")) {
					if (coil_info.getSlotStatus() >= theChannelSelect) {
						isValid = true;
						break;
					}
				} else if (theSelectParam.equals("Slot_order")) {
					if (coil_info.getSlotOrder() >= theChannelSelect) {
						isValid = true;
						break;
					}
				}
			}

			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Without this reset, a search with no match would return the fields of the last row read.
		if (!isValid) {
			coil_info = new Coil_info();
		}

		return coil_info;
	}
}
