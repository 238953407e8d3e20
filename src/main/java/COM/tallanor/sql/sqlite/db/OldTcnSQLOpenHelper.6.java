package com.tallanor.sql.sqlite.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.tallanor.tools.bean.Coil_info;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only queries over the Coil_info table. Each method builds a fresh list of Coil_info objects
 * from the matching rows and returns it even when the read fails part way.
 */
public class OldTcnSQLOpenHelper extends SQLiteOpenHelper {

	/**
	 * 货道号小于100的按key编号去重，货道号大于100的追加到列表末尾
	 */
	public List<Coil_info> queryKeyMapCoilList()
	{
		// Holds the slots below 100 first, then the slots above 100 collected in listExcep.
		List<Coil_info> listAll = new ArrayList<Coil_info>();
		List<Coil_info> listExcep = new ArrayList<Coil_info>();

		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			// Only rows whose Work_status is not 255 and whose Slot_status is below 200 are read.
			// Every query in this class uses the same filter.
			Cursor cursor = db.query("Coil_info", null, " Work_status!=? and Slot_status<?", new String[] { String.valueOf(255), String.valueOf(200)}, null, null, "Key_num");
            List<Integer> cKeyNum = new ArrayList<Integer>();
			while ( cursor.moveToNext() )
			{
				Coil_info tManage = new Coil_info();
				// Each column read here must exist in Coil_info. getColumnIndex gives -1 for an
				// unknown name, and reading index -1 throws, which ends the loop early.
				tManage.setID(cursor.getInt(cursor.getColumnIndex("ID")));
				tManage.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
				tManage.setContent(cursor.getString(cursor.getColumnIndex("Content")));
				tManage.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
				tManage.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));
				tManage.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));
				tManage.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));
				tManage.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
				tManage.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));
				tManage.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));
				tManage.setType(cursor.getString(cursor.getColumnIndex("Type")));
				tManage.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));
				tManage.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));
				tManage.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
				tManage.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
				tManage.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
				tManage.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
				tManage.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));
				// The details URL is read from the Slot_details_url column.
				tManage.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));
				tManage.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));
				tManage.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
				tManage.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
				tManage.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
				tManage.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
				tManage.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));
				tManage.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));
				tManage.setRow(cursor.getInt(cursor.getColumnIndex("s_row")));
				tManage.setColumn(cursor.getInt(cursor.getColumnIndex("s_col")));
				tManage.setBack(cursor.getInt(cursor.getColumnIndex("s_back")));
				tManage.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));
				tManage.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));
				tManage.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
				tManage.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
				tManage.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                tManage.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                tManage.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                tManage.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                tManage.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                tManage.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                // A slot numbered exactly 100 matches neither branch and is left out of the
                // result.
                if ( tManage.getCoil_id() < 100 )
                {
                    // A non-positive key number skips the duplicate check, so every such slot is
                    // kept. For a positive key, only the first row read is kept. The query sorts
                    // rows only by Key_num, so it does not decide which of several slots that
                    // share a key comes first.
                    if ( !cKeyNum.contains(tManage.getKeyNum()) || tManage.getKeyNum() <= 0 )
                    {
                        cKeyNum.add(tManage.getKeyNum());
                        listAll.add(tManage);
                    }
                }
                else if ( tManage.getCoil_id() > 100 )
                {
                    listExcep.add(tManage);
                }

			}

			// Slots numbered above 100 go after all the deduplicated ones, in Key_num order, with
			// no key check. Example: rows Coil_id 5/key 1, Coil_id 7/key 1 and Coil_id 120/key 1
			// give either 5 or 7, then 120.
			if ( listExcep.size() > 0 )
            {
                for ( Coil_info info : listExcep )
                {
                    listAll.add(info);
                }
            }

			cursor.close();
		}
		catch(Exception ex)
		{
			// Any failure, including a missing column, is only printed. The method then returns
			// the rows gathered before it, which may be an empty list but is never null.
			ex.printStackTrace();
		}

		return listAll;
	}

	/**
	 * 根据key编号查询list
	 */
	public List<Coil_info> queryKeyMapCoilList(int nKeyNum)
	{
		List<Coil_info> listAll = new ArrayList<Coil_info>();
		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			// Returns every slot with key number nKeyNum, ordered by Coil_id, with no
			// deduplication. A key with no matching rows gives an empty list.
			Cursor cursor = db.query("Coil_info", null, " Work_status!=? and Key_num=? and Slot_status<?", new String[] { String.valueOf(255), String.valueOf(nKeyNum), String.valueOf(200) }, null, null, "Coil_id");
			while ( cursor.moveToNext() )
			{
				Coil_info tManage = new Coil_info();
				tManage.setID(cursor.getInt(cursor.getColumnIndex("ID")));
				tManage.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
				tManage.setContent(cursor.getString(cursor.getColumnIndex("Content")));
				tManage.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
				tManage.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));
				tManage.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));
				tManage.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));
				tManage.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
				tManage.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));
				tManage.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));
				tManage.setType(cursor.getString(cursor.getColumnIndex("Type")));
				tManage.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));
				tManage.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));
				tManage.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
				tManage.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
				tManage.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
				tManage.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
				tManage.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));
				tManage.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));
				tManage.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));
				tManage.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
				tManage.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
				tManage.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
				tManage.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
				tManage.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));
				tManage.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));
				tManage.setRow(cursor.getInt(cursor.getColumnIndex("s_row")));
				tManage.setColumn(cursor.getInt(cursor.getColumnIndex("s_col")));
				tManage.setBack(cursor.getInt(cursor.getColumnIndex("s_back")));
				tManage.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));
				tManage.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));
				tManage.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
				tManage.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
				tManage.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
				tManage.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
				tManage.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
				tManage.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
				tManage.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
				tManage.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));
				listAll.add(tManage);
			}

			cursor.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		return listAll;
	}

	//按货道编号查询货道列表，按key编号排序
	public List<Coil_info> queryKeyListFromCoil(int keyNumId)
	{
		List<Coil_info> listAll = new ArrayList<Coil_info>();
		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			// keyNumId is compared with Coil_id, not Key_num, so only rows with that slot number
			// are returned, sorted by Key_num.
			Cursor cursor = db.query("Coil_info", null, " Work_status!=? and Coil_id=? and Slot_status<?", new String[] { String.valueOf(255), String.valueOf(keyNumId), String.valueOf(200) }, null, null, "Key_num");
			while ( cursor.moveToNext() )
			{
				Coil_info tManage = new Coil_info();
				tManage.setID(cursor.getInt(cursor.getColumnIndex("ID")));
				tManage.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
				tManage.setContent(cursor.getString(cursor.getColumnIndex("Content")));
				tManage.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
				tManage.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));
				tManage.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));
				tManage.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));
				tManage.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
				tManage.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));
				tManage.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));
				tManage.setType(cursor.getString(cursor.getColumnIndex("Type")));
				tManage.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));
				tManage.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));
				tManage.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
				tManage.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
				tManage.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
				tManage.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
				tManage.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));
				tManage.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));
				tManage.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));
				tManage.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
				tManage.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
				tManage.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
				tManage.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
				tManage.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));
				tManage.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));
				tManage.setRow(cursor.getInt(cursor.getColumnIndex("s_row")));
				tManage.setColumn(cursor.getInt(cursor.getColumnIndex("s_col")));
				tManage.setBack(cursor.getInt(cursor.getColumnIndex("s_back")));
				tManage.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));
				tManage.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));
				tManage.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
				tManage.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
				tManage.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
				tManage.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
				tManage.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
				tManage.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
				tManage.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
				tManage.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));
				listAll.add(tManage);
			}

			cursor.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		return listAll;
	}

	/**
	 * 按商品编号填充货道列表
	 */
	public List<Coil_info> queryCoilByEachCode()
	{
		List<Coil_info> listAll = new ArrayList<Coil_info>();
		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			// Sorting by Coil_id makes the per-code pass below prefer lower slot numbers.
			Cursor cursor = db.query("Coil_info", null, " Work_status!=? and Slot_status<?", new String[] { String.valueOf(255), String.valueOf(200) }, null, null, "Coil_id");
			List<String> listExist = new ArrayList<String>();
			while ( cursor.moveToNext() )
			{
				Coil_info tManage = new Coil_info();
				tManage.setID(cursor.getInt(cursor.getColumnIndex("ID")));
				tManage.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
				tManage.setContent(cursor.getString(cursor.getColumnIndex("Content")));
				tManage.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
				tManage.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));
				tManage.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));
				tManage.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));
				tManage.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
				tManage.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));
				tManage.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));
				tManage.setType(cursor.getString(cursor.getColumnIndex("Type")));
				tManage.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));
				tManage.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));
				tManage.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
				tManage.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
				tManage.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
				tManage.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
				tManage.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));
				tManage.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));
				tManage.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));
				tManage.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
				tManage.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
				tManage.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
				tManage.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
				tManage.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));
				tManage.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));
				tManage.setRow(cursor.getInt(cursor.getColumnIndex("s_row")));
				tManage.setColumn(cursor.getInt(cursor.getColumnIndex("s_col")));
				tManage.setBack(cursor.getInt(cursor.getColumnIndex("s_back")));
				tManage.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));
				tManage.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));
				tManage.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
				tManage.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
				tManage.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
				tManage.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
				tManage.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
				tManage.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
				tManage.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
				tManage.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

				// Keeps one entry per goods code. Rows come in Coil_id order, so the
				// lowest-numbered slot for a code is kept unless it has no stock and a later slot
				// does. The replacement takes the same list position. Example: slots 3 (quantity
				// 0), 8 (quantity 2) and 9 (quantity 5) with one code give slot 8 in the place of
				// slot 3.
				if ( listExist.contains(tManage.getGoodsCode()) )
				{
					for ( int i = 0 ; i < listAll.size() ; i ++ )
					{
						Coil_info item = listAll.get(i);
						if ( item != null )
						{
							if ( item.getGoodsCode().equals(tManage.getGoodsCode()) )
							{
								if ( item.getExtant_quantity() < 1 && tManage.getExtant_quantity() > 0 )
								{
									listAll.set(i, tManage);
								}
								// Codes in listAll are unique, so the first match is the only one.
								// Once that entry has stock, later slots with the same code are
								// ignored.
								break;
							}
						}
					}
				}
				else
				{
					// The first slot seen for a code fixes that code's position in the result.
					listExist.add(tManage.getGoodsCode());
					listAll.add(tManage);
				}
			}

			cursor.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		return listAll;
	}
}
