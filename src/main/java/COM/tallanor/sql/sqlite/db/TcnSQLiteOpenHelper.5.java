package com.tallanor.sql.sqlite.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.tallanor.tools.bean.Coil_info;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of the Coil_info table into Coil_info beans. Every query maps the same full set of
 * columns and returns a new list built inside this call.
 */
public class TcnSQLiteOpenHelper extends SQLiteOpenHelper {
	/**
	 * Set only by queryCoilAll: false after a complete read, true when that read throws. The other
	 * queries never touch it, so it reflects the last queryCoilAll call only.
	 */
	private volatile boolean m_bHasSQErr = false;

	/**
	 * 查询所有COIL_INFO 货道参数
	 *
	 * @return Coil_info
	 */
	public List<Coil_info> queryCoilAll() {
		// Created before the try so that every exit path returns a list, even when opening the
		// database or the query fails.
		List<Coil_info> coilList = new ArrayList<Coil_info>();
		try {
			// Opening the database can run table creation or upgrade on first use. A failure there
			// is caught like any other and yields an empty list.
			SQLiteDatabase db = getReadableDatabase();
			// Both bounds are exclusive, so Coil_id 0 and 1000 are left out and only 1 to 999 are
			// read, ordered by Coil_id.
			Cursor cursor = db.query("Coil_info", null, "Coil_id>? and Coil_id<?", new String[]{String.valueOf(0), String.valueOf(1000)}, null, null, "Coil_id");
			// The cursor starts before the first row, so an empty result skips the loop and
			// returns an empty list.
			while (cursor.moveToNext()) {
				Coil_info coilInfo = new Coil_info();
				// getColumnIndex returns -1 for a column name the table lacks. Each name here must
				// match the table schema exactly, including case such as "ray" and "discountRate".
				coilInfo.setID(cursor.getInt(cursor.getColumnIndex("ID")));
				coilInfo.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
				// getString gives null for a NULL column, so string fields of the bean can be
				// null.
				coilInfo.setContent(cursor.getString(cursor.getColumnIndex("Content")));
				coilInfo.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
				coilInfo.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));
				coilInfo.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));
				coilInfo.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));
				coilInfo.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
				coilInfo.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));
				coilInfo.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));
				coilInfo.setType(cursor.getString(cursor.getColumnIndex("Type")));
				coilInfo.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));
				coilInfo.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));
				coilInfo.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
				coilInfo.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
				coilInfo.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
				coilInfo.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
				coilInfo.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));
				// The column name and the setter name differ here, as they also do for QR_url,
				// H_T, C_S and LockCount. Renaming one side needs the matching change in every
				// query of this class.
				coilInfo.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));
				coilInfo.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));
				coilInfo.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
				coilInfo.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
				coilInfo.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
				coilInfo.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
				coilInfo.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));
				coilInfo.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));
				coilInfo.setRow(cursor.getInt(cursor.getColumnIndex("s_row")));
				coilInfo.setColumn(cursor.getInt(cursor.getColumnIndex("s_col")));
				coilInfo.setBack(cursor.getInt(cursor.getColumnIndex("s_back")));
				coilInfo.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));
				coilInfo.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));
				coilInfo.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
				coilInfo.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
				coilInfo.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
				coilInfo.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
				coilInfo.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
				coilInfo.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
				coilInfo.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
				coilInfo.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));
				coilList.add(coilInfo);
			}
			cursor.close();
			// Cleared only once the whole table has been read and the cursor closed.
			m_bHasSQErr = false;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, whether opening, querying or mapping a column, sets the flag and falls
			// through to return the rows mapped so far.
			m_bHasSQErr = true;
		}
		// Never null. After an exception the list holds whatever rows were mapped before the
		// failure, so callers cannot tell an empty table from a failed read without checking
		// m_bHasSQErr.
		return coilList;
	}

	/**
	 * 查询已开启的货道信息
	 */
	public List<Coil_info> queryOpendCoil() {
        // Selects the same columns with the same mapping as queryCoilAll, but without the Coil_id
        // range and without updating m_bHasSQErr.
        List<Coil_info> coilList = new ArrayList<Coil_info>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            // Rows with Work_status 255 are excluded, and only rows whose C_S equals exactly 1 are
            // kept.
            Cursor cursor = db.query("Coil_info", null, "Work_status!=? and C_S=?", new String[]{String.valueOf(255),
                    String.valueOf(1)}, null, null, "Coil_id");
            while (cursor.moveToNext()) {
                Coil_info coilInfo = new Coil_info();
                coilInfo.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                coilInfo.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
                coilInfo.setContent(cursor.getString(cursor.getColumnIndex("Content")));
                coilInfo.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
                coilInfo.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));
                coilInfo.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));
                coilInfo.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));
                coilInfo.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
                coilInfo.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));
                coilInfo.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));
                coilInfo.setType(cursor.getString(cursor.getColumnIndex("Type")));
                coilInfo.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));
                coilInfo.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));
                coilInfo.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
                coilInfo.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
                coilInfo.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
                coilInfo.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
                coilInfo.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));
                coilInfo.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));
                coilInfo.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));
                coilInfo.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
                coilInfo.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
                coilInfo.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
                coilInfo.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
                coilInfo.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));
                coilInfo.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));
                coilInfo.setRow(cursor.getInt(cursor.getColumnIndex("s_row")));
                coilInfo.setColumn(cursor.getInt(cursor.getColumnIndex("s_col")));
                coilInfo.setBack(cursor.getInt(cursor.getColumnIndex("s_back")));
                coilInfo.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));
                coilInfo.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));
                coilInfo.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
                coilInfo.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
                coilInfo.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                coilInfo.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                coilInfo.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                coilInfo.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                coilInfo.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                coilInfo.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));
                coilList.add(coilInfo);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coilList;
	}

	/**
	 * Returns slots with Work_status other than 255 and Slot_status below 200, ordered by Coil_id,
	 * keeping only Coil_id above 60.
	 */
	public List<Coil_info> queryCoilListExceptKey() {
		List<Coil_info> coilList = new ArrayList<Coil_info>();
		try {
			SQLiteDatabase db = getReadableDatabase();
			// Slot_status 200 and above is excluded, as is Work_status 255. The filtered rows then
			// go through the Coil_id check below.
			Cursor cursor = db.query("Coil_info", null, "Work_status!=? and Slot_status<?",
					new String[] { String.valueOf(255), String.valueOf(200) }, null, null, "Coil_id");
			while (cursor.moveToNext()) {
				Coil_info coilInfo = new Coil_info();
				coilInfo.setID(cursor.getInt(cursor.getColumnIndex("ID")));
				coilInfo.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
				coilInfo.setContent(cursor.getString(cursor.getColumnIndex("Content")));
				coilInfo.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
				coilInfo.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));
				coilInfo.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));
				coilInfo.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));
				coilInfo.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
				coilInfo.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));
				coilInfo.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));
				coilInfo.setType(cursor.getString(cursor.getColumnIndex("Type")));
				coilInfo.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));
				coilInfo.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));
				coilInfo.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
				coilInfo.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
				coilInfo.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
				coilInfo.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
				coilInfo.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));
				coilInfo.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));
				coilInfo.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));
				coilInfo.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
				coilInfo.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
				coilInfo.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
				coilInfo.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
				coilInfo.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));
				coilInfo.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));
				coilInfo.setRow(cursor.getInt(cursor.getColumnIndex("s_row")));
				coilInfo.setColumn(cursor.getInt(cursor.getColumnIndex("s_col")));
				coilInfo.setBack(cursor.getInt(cursor.getColumnIndex("s_back")));
				coilInfo.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));
				coilInfo.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));
				coilInfo.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
				coilInfo.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
				coilInfo.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
				coilInfo.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
				coilInfo.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
				coilInfo.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
				coilInfo.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
				coilInfo.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));
				// Applied after the SQL filter, so slots 1 to 60 are never returned. For example,
				// Coil_id 60 is dropped and 61 is kept.
				if (coilInfo.getCoil_id() > 60) {
					coilList.add(coilInfo);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return coilList;
	}

	/**
	 * Builds one entry per key number for slots below 100, then appends every slot above 100. Both
	 * parts use the same Work_status and Slot_status filters as queryCoilListExceptKey.
	 */
	public List<Coil_info> queryKeyMapCoilList() {
		List<Coil_info> coilList = new ArrayList<Coil_info>();
		List<Coil_info> coilListEx = new ArrayList<Coil_info>();
		try {
			SQLiteDatabase db = getReadableDatabase();
			// Sorted by Key_num rather than Coil_id, so the dedup below keeps the first row of
			// each key number in this order. Rows sharing a Key_num come in no order set by this
			// query.
			Cursor cursor = db.query("Coil_info", null, "Work_status!=? and Slot_status<?", new String[] { String.valueOf(255), String.valueOf(200) }, null, null, "Key_num");
			// Holds every key number already taken from a low slot. Key numbers of 0 or below are
			// also added, but never cause a skip.
			List<Integer> numsList = new ArrayList<Integer>();
			while (cursor.moveToNext()) {
				Coil_info coilInfo = new Coil_info();
				coilInfo.setID(cursor.getInt(cursor.getColumnIndex("ID")));
				coilInfo.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
				coilInfo.setContent(cursor.getString(cursor.getColumnIndex("Content")));
				coilInfo.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
				coilInfo.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));
				coilInfo.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));
				coilInfo.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));
				coilInfo.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
				coilInfo.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));
				coilInfo.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));
				coilInfo.setType(cursor.getString(cursor.getColumnIndex("Type")));
				coilInfo.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));
				coilInfo.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));
				coilInfo.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
				coilInfo.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
				coilInfo.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
				coilInfo.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
				coilInfo.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));
				coilInfo.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));
				coilInfo.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));
				coilInfo.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
				coilInfo.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
				coilInfo.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
				coilInfo.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
				coilInfo.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));
				coilInfo.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));
				coilInfo.setRow(cursor.getInt(cursor.getColumnIndex("s_row")));
				coilInfo.setColumn(cursor.getInt(cursor.getColumnIndex("s_col")));
				coilInfo.setBack(cursor.getInt(cursor.getColumnIndex("s_back")));
				coilInfo.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));
				coilInfo.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));
				coilInfo.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
				coilInfo.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
				coilInfo.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
				coilInfo.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
				coilInfo.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
				coilInfo.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
				coilInfo.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
				coilInfo.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));
				// Slots below 100 are deduplicated by key number and slots above 100 are kept
				// whole; Coil_id 100 matches neither branch and is left out. For example, Coil_id
				// 100 is dropped while 99 and 101 can both appear.
				if (coilInfo.getCoil_id() < 100) {
					// only the first slot of each key number (above 0) is kept
					if (numsList.contains(coilInfo.getKeyNum()) && coilInfo.getKeyNum() > 0) {
						continue;
					}
					// Only reached for a key number seen for the first time, or for one of 0 or
					// below. Every slot with such a non-positive key is therefore kept.
					numsList.add(coilInfo.getKeyNum());
					coilList.add(coilInfo);
				}else if (coilInfo.getCoil_id() > 100) {
					coilListEx.add(coilInfo);
				}
			}
			// High slots are appended after all low slots, so the result is low slots in Key_num
			// order followed by high slots in Key_num order. With low keys 1,1,2 and high slot 105
			// on key 1, the result is key 1, key 2, then slot 105.
			if(coilListEx.size()>0){
				for(Coil_info info : coilListEx){
					coilList.add(info);
				}
			}

			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return coilList;
	}

	/**
	 * Returns all slots bound to one key number, ordered by Coil_id, with no Coil_id range and no
	 * deduplication. An unused key number yields an empty list.
	 */
	public List<Coil_info> queryKeyMapCoilList(int keyNum) {
		List<Coil_info> coilList = new ArrayList<Coil_info>();
		try {
			SQLiteDatabase db = getReadableDatabase();
			// keyNum is passed as a bound argument, so its string form is compared against Key_num
			// by SQLite rather than spliced into the SQL.
			Cursor cursor = db.query("Coil_info", null, "Work_status!=? and Key_num=? and Slot_status<?",
					new String[] { String.valueOf(255), String.valueOf(keyNum), String.valueOf(200) }, null, null, "Coil_id");
			while (cursor.moveToNext()) {
				Coil_info coilInfo = new Coil_info();
				coilInfo.setID(cursor.getInt(cursor.getColumnIndex("ID")));
				coilInfo.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
				coilInfo.setContent(cursor.getString(cursor.getColumnIndex("Content")));
				coilInfo.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
				coilInfo.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));
				coilInfo.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));
				coilInfo.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));
				coilInfo.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
				coilInfo.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));
				coilInfo.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));
				coilInfo.setType(cursor.getString(cursor.getColumnIndex("Type")));
				coilInfo.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));
				coilInfo.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));
				coilInfo.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
				coilInfo.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
				coilInfo.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
				coilInfo.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
				coilInfo.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));
				coilInfo.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));
				coilInfo.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));
				coilInfo.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
				coilInfo.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
				coilInfo.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
				coilInfo.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
				coilInfo.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));
				coilInfo.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));
				coilInfo.setRow(cursor.getInt(cursor.getColumnIndex("s_row")));
				coilInfo.setColumn(cursor.getInt(cursor.getColumnIndex("s_col")));
				coilInfo.setBack(cursor.getInt(cursor.getColumnIndex("s_back")));
				coilInfo.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));
				coilInfo.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));
				coilInfo.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
				coilInfo.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
				coilInfo.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
				coilInfo.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
				coilInfo.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
				coilInfo.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
				coilInfo.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
				coilInfo.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));
				coilList.add(coilInfo);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return coilList;
	}
}
