package com.tallanor.sql.sqlite.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.FeedingStatisticsMaterial;
import com.tallanor.tools.bean.Key_info;
import com.tallanor.tools.bean.OrderTransaction;
import com.tallanor.tools.utils.TcnUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Every read method catches its own exceptions, prints them and returns whatever was collected so
 * far. A missing column makes getColumnIndex return -1, the following get call throws, and the
 * result is cut short at that row.
 */
public class OldTcnSQLOpenHelper extends SQLiteOpenHelper {
	/**
	 * 查询所有活动的key (机器硬件判断key是否存活)
	 */
	public List<Key_info> queryAliveKey() {
		List<Key_info> list = new ArrayList<Key_info>();
		try {
			// Only rows with Work_status below 20 and a key_id of 0 or more are returned, ordered
			// by key_id.
			Cursor cursor = this.getReadableDatabase().query("KEY", null, "Work_status<? and key_id>?",
					new String[] { String.valueOf(20),String.valueOf(-1) }, null, null, "key_id");
			while (cursor.moveToNext()) {
				Key_info ci = new Key_info();
				ci.setID(cursor.getInt(cursor.getColumnIndex("ID")));
				ci.setKeyNum(cursor.getInt(cursor.getColumnIndex("key_id")));
				ci.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
				ci.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));
				ci.setCoils(cursor.getString(cursor.getColumnIndex("Coils")));
				ci.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));
				ci.setContent(cursor.getString(cursor.getColumnIndex("Content")));
				ci.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));
				ci.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));
				ci.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
				ci.setType(cursor.getString(cursor.getColumnIndex("Type")));
				ci.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));
				ci.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
				ci.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));
				ci.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
				ci.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));
				list.add(ci);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<Key_info> queryAliveKeyAll() {
		List<Key_info> list = new ArrayList<Key_info>();
		try {
			// Same as queryAliveKey, except that the Work_status bound is 255 instead of 20, so
			// more rows can pass.
			Cursor cursor = this.getReadableDatabase().query("KEY", null, "Work_status<? and key_id>?",
					new String[] { String.valueOf(255),String.valueOf(-1) }, null, null, "key_id");
			while (cursor.moveToNext()) {
				Key_info ci = new Key_info();
				ci.setID(cursor.getInt(cursor.getColumnIndex("ID")));
				ci.setKeyNum(cursor.getInt(cursor.getColumnIndex("key_id")));
				ci.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
				ci.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));
				ci.setCoils(cursor.getString(cursor.getColumnIndex("Coils")));
				ci.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));
				ci.setContent(cursor.getString(cursor.getColumnIndex("Content")));
				ci.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));
				ci.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));
				ci.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
				ci.setType(cursor.getString(cursor.getColumnIndex("Type")));
				ci.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));
				ci.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
				ci.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));
				ci.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
				ci.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));
				list.add(ci);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 查询存活货道的销售总数量
	 */
	public int queryAliveCoilSellTotalCount() {
		// Returns 0 when no row qualifies or the first read fails.
		int totalSellCount = 0;
		try {
			// A coil counts when its Work_status is not 255 and its Slot_status is below 200.
			// queryAliveCoilSellAmount uses the same filter, so the two totals cover the same
			// slots.
			Cursor cursor = this.getReadableDatabase().query("Coil_info", null, "Work_status!=? and Slot_status<?",
					new String[] { String.valueOf(255), String.valueOf(200) }, null, null, "Coil_id");
			while (cursor.moveToNext()) {
				Coil_info coilInfo = new Coil_info();
				coilInfo.setID(cursor.getInt(cursor.getColumnIndex("ID")));
				coilInfo.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
				coilInfo.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));
				// Only the sale count from each row is used below. The other fields are read but
				// not used.
				coilInfo.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));
				// 如果销售数量大于0 那么累加销售数量
				if (coilInfo.getSaleNum() > 0) {
					totalSellCount = totalSellCount + coilInfo.getSaleNum();
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return totalSellCount;
	}

	/**
	 * 查询存活的商品销售总额
	 */
	public String queryAliveCoilSellAmount() {
		// Starts at "0", so the result is "0" when no row qualifies or the first read fails.
		String totalSellAmount = "0";
		try {
			Cursor cursor = this.getReadableDatabase().query("Coil_info", null, "Work_status!=? and Slot_status<?",
					new String[] { String.valueOf(255), String.valueOf(200) }, null, null, "Coil_id");
			while (cursor.moveToNext()) {
				Coil_info coilInfo = new Coil_info();
				coilInfo.setID(cursor.getInt(cursor.getColumnIndex("ID")));
				coilInfo.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
				coilInfo.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));
				coilInfo.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));
				// 如果销售金额大于0 那么累加销售金额
				if (TcnUtility.isDigital(coilInfo.getSaleAmount()) || TcnUtility.isContainDeciPoint(coilInfo.getSaleAmount())) {
					// parseDouble can throw on a string that passes the checks above. The catch
					// below then ends the loop, and the total summed so far is returned.
					if (Double.parseDouble(coilInfo.getSaleAmount()) > 0) {
						// Amounts are kept as strings and added by TcnUtility.getAmountSum rather
						// than as doubles. Zero and negative amounts are skipped.
						totalSellAmount = TcnUtility.getAmountSum(totalSellAmount, coilInfo.getSaleAmount());
					}
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return totalSellAmount;
	}

	/**
	 * 查询
	 */
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		// The caller owns the returned cursor and must close it. Exceptions are not caught here.
		return this.getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	/**
	 * 删除货道、销售及服务器数据表并重建
	 */
	public void clean() {
		try {
			// Coil_info, Sell and ServerData are dropped and onCreate is run on the same database.
			// All other tables keep their data.
			this.getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + "Coil_info");
			this.getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + "Sell");
			this.getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + "ServerData");
			// If onCreate fails after the drops, the tables stay missing, because the catch only
			// prints the error.
			this.onCreate(this.getWritableDatabase());
			// Closes the shared connection, so the next getReadableDatabase or getWritableDatabase
			// call reopens it.
			this.getWritableDatabase().close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清除商品数据
	 */
	public void cleanCoilInfo() {
		try {
			// Only Coil_info is dropped before onCreate runs. The other tables are left as they
			// are.
			this.getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + "Coil_info");
			this.onCreate(this.getWritableDatabase());
			this.getWritableDatabase().close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*----------------------------------------------------------------------------
	 * 关于饲料统计的查询和删除
	 *----------------------------------------------------------------------------*/
	/**
	 * 查询所有饲料统计返回数据类
	 */
	public List<FeedingStatisticsMaterial> queryAllFeedingStatistics() {
		List<FeedingStatisticsMaterial> list = new ArrayList<FeedingStatisticsMaterial>();
		try {
			// Returns every row of Feeding_statistics, ordered by id, with no filter.
			Cursor cursor = this.getReadableDatabase().query("Feeding_statistics", null, null, null, null, null, "id");
			while (cursor.moveToNext()) {
				FeedingStatisticsMaterial fsm = getFeedingStatisticsMaterial(cursor);
				list.add(fsm);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 根据饲料类型查询所有饲料统计返回数据类
	 */
	public List<FeedingStatisticsMaterial> queryfindTYPEFeedingStatistics(String ftpeType) {
		List<FeedingStatisticsMaterial> list = new ArrayList<FeedingStatisticsMaterial>();
		try {
			Cursor cursor = this.getReadableDatabase().query("Feeding_statistics", null, "Material_type=?",
					new String[] { String.valueOf(ftpeType) }, null, null, "id");
			while (cursor.moveToNext()) {
				FeedingStatisticsMaterial fsm = getFeedingStatisticsMaterial(cursor);
				list.add(fsm);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 用Cursor 设置 FeedingStatisticsMaterial
	 */
	FeedingStatisticsMaterial getFeedingStatisticsMaterial(Cursor cursor) {
		// Reads the current row only and does not move or close the cursor. The column
		// Material_warning_number feeds setMaterial_wraning_number.
		FeedingStatisticsMaterial fsm = new FeedingStatisticsMaterial();
		fsm.setID(cursor.getInt(cursor.getColumnIndex("id"))); 
		fsm.setMaterial_type(cursor.getString(cursor.getColumnIndex("Material_type")));
		fsm.setMaterial_name(cursor.getString(cursor.getColumnIndex("Material_name")));
		fsm.setMaterial_status(cursor.getString(cursor.getColumnIndex("Material_status")));
		fsm.setMaterial_position(cursor.getString(cursor.getColumnIndex("Material_position")));
		fsm.setMaterial_single_cup_dosage(cursor.getInt(cursor.getColumnIndex("Material_single_cup_dosage")));
		fsm.setMaterial_wraning_number(cursor.getInt(cursor.getColumnIndex("Material_warning_number"))); 
		fsm.setMaterial_sales_number(cursor.getInt(cursor.getColumnIndex("Material_sales_number")));
		fsm.setMaterialPrice(cursor.getString(cursor.getColumnIndex("Material_price")));
		fsm.setMaterial_ImgUrl(cursor.getString(cursor.getColumnIndex("Material_img_url")));
		fsm.setMaterial_other1(cursor.getString(cursor.getColumnIndex("Material_other1")));
		fsm.setMaterial_other2(cursor.getString(cursor.getColumnIndex("Material_other2")));
		return fsm;
	}

	/**
	 * 根据id查询物料实体
	 */
	public FeedingStatisticsMaterial queryfindIdFeedingStatistics(int id) {
		// Stays null when no row matches or the query throws. If several rows match, the last one
		// read is returned.
		FeedingStatisticsMaterial fsm = null;
		try {
			Cursor cursor = this.getReadableDatabase().query("Feeding_statistics", null, "id=?",
					new String[] { String.valueOf(id) }, null, null, "key_id");
			// id is expected to be unique, so normally one pass at most.
			while (cursor.moveToNext()) {
				fsm = getFeedingStatisticsMaterial(cursor);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fsm;
	}

 
	/**
	 * 根据名称删除物料实体
	 * @param table 表中名
	 * @param materialName 物料名称
	 * @return 删除的行数
	 */
	public int deleteMaterialByName(String table,String materialName){
		// The table name is used exactly as the caller passes it. Only materialName is bound as an
		// argument. Returns 0 when nothing matches.
		return this.getWritableDatabase().delete(table, "Material_name=?", new String[] {materialName});
	}
	
	
	/*----------------------------------------------------------------------------
	 * 关于订单交易表的增删改查
	 *----------------------------------------------------------------------------*/
	/**
	 * 根据订单号删除订单交易实体
	 */
	public int deleteOrderTransactionById(String transactionId) {
		// Returns the number of rows deleted, which is 0 for an unknown transactionId.
		return this.getWritableDatabase().delete("Order_Transaction", "transaction_id=?",
				new String[] { transactionId });
	}

	/**
	 * 根据日期删除订单交易实体
	 */
	public int deleteOrderTransactionByDate(String startTime, String endTime) {
		return this.getWritableDatabase().delete("Order_Transaction",
				"create_time>=? AND create_time<= ?", new String[] { startTime, endTime });
	}
	
	
	/**
	 * 更新数据
	 * @param transaction_id  id
	 * @param column		更新列名
	 * @param stringValue 	字符串类型更新值
	 * @param intValue 	 	int类型更新值   默认是-1
	 * @param longValue 	long类型更新值  默认是-1
	 */
	public boolean updateOrderTransaction(String transaction_id, String column,String stringValue, int intValue, long longValue) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		// TextUtils.isEmpty treats null and "" alike, so neither can be written through this
		// parameter.
		if (!TextUtils.isEmpty(stringValue)) {
			cv.put(column, stringValue);
		}
		// -1 marks "not given", so -1 itself can never be written through this method. If all
		// three values are left at their defaults, cv is empty, and SQLiteDatabase.update throws
		// IllegalArgumentException.
		if (intValue != -1) {
			cv.put(column, intValue);
		}		
		if (longValue != -1) {
			cv.put(column, longValue);
		}
		// Later puts replace earlier ones under the same column key, so the long wins over the
		// int, and the int over the string. Since update returns the matched row count, this is
		// true even when no row has this transaction_id.
		return db.update("Order_Transaction", cv, "transaction_id=?", new String[] {String.valueOf(transaction_id)}) != -1;
	}
	
	
	/**
	 * 根据订单号查询订单交易实体
	 */
	public OrderTransaction getOrderTransactionById(String transactionId) {
		// Never returns null. With no matching row, all fields keep their defaults. If several
		// rows match, the last one read wins.
		OrderTransaction ort = new OrderTransaction();
		try {
			Cursor cursor = this.getReadableDatabase().query("Order_Transaction", null, "transaction_id=?",
					new String[] { transactionId }, null, null, null);
			while (cursor.moveToNext()) {
				ort.setId(cursor.getInt(cursor.getColumnIndex("id")));
				ort.setMachineId(cursor.getString(cursor.getColumnIndex("machine_id")));
				ort.setTransactionId(cursor.getString(cursor.getColumnIndex("transaction_id")));
				ort.setCreateTime(cursor.getString(cursor.getColumnIndex("create_time")));
				ort.setCmdDoorPreOpenTime(cursor.getString(cursor.getColumnIndex("cmd_door_pre_open_time")));
				ort.setCmdDoorOpenTime(cursor.getString(cursor.getColumnIndex("cmd_door_open_time")));
				ort.setOpenCameraTime(cursor.getString(cursor.getColumnIndex("open_camera_time")));
				ort.setIsOpenDoor(cursor.getInt(cursor.getColumnIndex("is_open_door")));
				ort.setOpenDoorTime(cursor.getString(cursor.getColumnIndex("open_door_time")));
				ort.setIsOpenDoorUpload(cursor.getInt(cursor.getColumnIndex("is_open_door_upload")));
				ort.setUploadOpenDoorTime(cursor.getString(cursor.getColumnIndex("upload_open_door_time")));
				ort.setIsCloseDoor(cursor.getInt(cursor.getColumnIndex("is_close_door")));
				ort.setCloseDoorTime(cursor.getString(cursor.getColumnIndex("close_door_time")));
				ort.setIsDoorCloseUpload(cursor.getInt(cursor.getColumnIndex("is_door_close_upload")));
				ort.setUploadCloseDoorTime(cursor.getString(cursor.getColumnIndex("upload_close_door_time")));
				ort.setVideoSize(cursor.getLong(cursor.getColumnIndex("video_size")));
				ort.setIsVideoUploadSuccess(cursor.getInt(cursor.getColumnIndex("is_video_upload_success")));
				ort.setVideoUploadTime(cursor.getString(cursor.getColumnIndex("video_upload_time")));
				ort.setVideoUrl(cursor.getString(cursor.getColumnIndex("video_url")));
				ort.setVideoRetryTime(cursor.getInt(cursor.getColumnIndex("video_retry_time")));
				ort.setIsVideoResultUpload(cursor.getInt(cursor.getColumnIndex("is_video_result_upload")));
				ort.setUploadVideoResultTime(cursor.getString(cursor.getColumnIndex("upload_video_result_time")));
				ort.setOpenDoorPara(cursor.getString(cursor.getColumnIndex("open_door_para")));
				ort.setCloseDoorPara(cursor.getString(cursor.getColumnIndex("close_door_para")));
				ort.setIsFacePay(cursor.getInt(cursor.getColumnIndex("is_face_pay")));
				ort.setIsFacePaySuccess(cursor.getInt(cursor.getColumnIndex("is_face_pay_success")));
				ort.setClickFacePayTime(cursor.getString(cursor.getColumnIndex("click_face_pay_time")));
				ort.setFacePayFinishTime(cursor.getString(cursor.getColumnIndex("face_pay_finish_time")));
				ort.setIsCardPay(cursor.getInt(cursor.getColumnIndex("is_card_pay")));
				ort.setIsCardPaySuccess(cursor.getInt(cursor.getColumnIndex("is_card_pay_success")));
				ort.setCardPayTime(cursor.getString(cursor.getColumnIndex("card_pay_time")));
				ort.setShipResult(cursor.getInt(cursor.getColumnIndex("ship_result")));
				ort.setShipTime(cursor.getString(cursor.getColumnIndex("ship_time")));
				ort.setOrderAmount(cursor.getString(cursor.getColumnIndex("order_amount")));
				ort.setSlotId(cursor.getInt(cursor.getColumnIndex("slot_id")));
				ort.setReservedFieldOne(cursor.getString(cursor.getColumnIndex("reserved_field_one")));
				ort.setReservedFieldTwo(cursor.getString(cursor.getColumnIndex("reserved_field_two")));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ort;
	}

	/**
	 * 查询所有货道商品
	 */
	public List<Coil_info> getAllAliveCoil() {
		List<Coil_info> list = new ArrayList<Coil_info>();
		try {
			// Despite the method name, no status filter is applied: every Coil_info row is
			// returned, ordered by Coil_id.
			Cursor cursor = this.getReadableDatabase().query("Coil_info", null, null, null, null, null, "Coil_id");
			while (cursor.moveToNext()) {
				Coil_info ci = new Coil_info();
				ci.setID(cursor.getInt(cursor.getColumnIndex("ID")));
				ci.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
				ci.setContent(cursor.getString(cursor.getColumnIndex("Content")));
				ci.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
				ci.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));
				ci.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));
				ci.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));
				ci.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
				ci.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));
				ci.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));
				ci.setType(cursor.getString(cursor.getColumnIndex("Type")));
				ci.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));
				ci.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));
				ci.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
				ci.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
				ci.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
				ci.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
				ci.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));
				ci.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));
				ci.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));
				ci.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
				ci.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
				ci.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
				ci.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
				ci.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));
				ci.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));
				ci.setRow(cursor.getInt(cursor.getColumnIndex("s_row")));
				ci.setColumn(cursor.getInt(cursor.getColumnIndex("s_col")));
				ci.setBack(cursor.getInt(cursor.getColumnIndex("s_back")));
				ci.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));
				ci.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));
				ci.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
				ci.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
				ci.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
				ci.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
				ci.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
				ci.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
				ci.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
				ci.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));
				list.add(ci);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the other readers, this one also logs the failure through TcnLog. The list
			// read so far is still returned.
			TcnLog.getInstance().LoggerDebug("DB", "TcnSQLiteOpenHelper", "queryAllCoilInfo()",
					"m_helper is exception " + e.getMessage());
		}
		return list;
	}

    

}
