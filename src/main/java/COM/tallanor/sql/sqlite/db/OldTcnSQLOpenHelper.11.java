package com.tallanor.sql.sqlite.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.tallanor.tools.bean.AdvertInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.Goods_info;
import com.tallanor.tools.bean.Key_info;
import com.tallanor.tools.bean.Sell;
import com.tallanor.tools.bean.ServerData;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Read helpers over the Goods_info, Sell, ServerData, Advert and KEY tables. Every method catches
 * any exception, prints the trace and returns what it holds at that point. Single-row lookups
 * return a newly built bean, never null, when nothing matches, so callers have to tell "not found"
 * apart by the bean's field values.
 */
public class OldTcnSQLOpenHelper extends SQLiteOpenHelper
{
    // 查询数据库全部商品 商品信息 Goods (状态小于200)
   	public List<Goods_info> queryGoodsInfo()
   	{
   		List<Goods_info> list = new ArrayList<Goods_info>();
   		try {
   			SQLiteDatabase rdb = this.getReadableDatabase();
   			// Only rows with Goods_status below 200 are returned, in id order. Single-row lookups
   			// below apply no status filter, so they can return goods this list leaves out.
   			Cursor cursor = rdb.query("Goods_info", null, "Goods_status" + "<?",
   											new String[] { String.valueOf(200) }, null, null, "id");
   			
   			// If a column is missing, getColumnIndex returns -1 and the typed read throws. The
   			// catch then returns only the rows added before the failing one, not an error.
   			while (cursor.moveToNext()) {
   				Goods_info bean = new Goods_info();
   				bean.setID(cursor.getInt(cursor.getColumnIndex("id")));
   				bean.setGoods_id(cursor.getString(cursor.getColumnIndex("Goods_id")));
   				bean.setGoodsSlotMap(cursor.getString(cursor.getColumnIndex("Goods_Slot_Map")));
   				bean.setGoods_name(cursor.getString(cursor.getColumnIndex("Goods_name")));
   				bean.setGoods_price(cursor.getString(cursor.getColumnIndex("Goods_price")));
   				bean.setGoods_type(cursor.getString(cursor.getColumnIndex("Goods_type")));
   				
   				bean.setGoods_stock(cursor.getInt(cursor.getColumnIndex("Goods_stock")));
   				bean.setGoods_spec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
   				bean.setGoods_capacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
   				bean.setGoods_introduce(cursor.getString(cursor.getColumnIndex("Goods_introduce")));
   				
   				bean.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Goods_details_url")));
   				bean.setGoods_status(cursor.getInt(cursor.getColumnIndex("Goods_status")));
   				bean.setGoods_url(cursor.getString(cursor.getColumnIndex("Goods_url")));
   				bean.setGoodsOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
   				bean.setGoodsOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
   				bean.setSlotShipLast(cursor.getInt(cursor.getColumnIndex("Goods_lSlot")));
   				bean.setGoodsAdUrl(cursor.getString(cursor.getColumnIndex("Goods_ad_url")));
   				
   				bean.setHeatTime(cursor.getInt(cursor.getColumnIndex("HeatTime")));
   				bean.setQualityPeriod(cursor.getInt(cursor.getColumnIndex("QualityPeriod")));
   				bean.setEnableQualityPeriod(cursor.getInt(cursor.getColumnIndex("EnableQualityPeriod")));
   				bean.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
   				
   				list.add(bean);
   			}
   			cursor.close();
   		} catch (Exception e) {
   			e.printStackTrace();
   		}
   		return list;
   	}

   	// 查询数据库 商品信息 Goods
   	public Goods_info queryGoodsInfo(int id)
   	{
   		Goods_info bean = new Goods_info();
   		try {
   			SQLiteDatabase rdb = this.getReadableDatabase();
   			// Matches on the row key id, not on Goods_id. When no row exists, the returned bean
   			// keeps the default values of a new Goods_info.
   			Cursor cursor = rdb.query("Goods_info", null, "id" + "=?", new String[] { String.valueOf(id) },
   									null, null, "id");
   			
   			if (cursor.moveToNext()) {
   				bean.setID(cursor.getInt(cursor.getColumnIndex("id")));
   				bean.setGoods_id(cursor.getString(cursor.getColumnIndex("Goods_id")));
   				bean.setGoods_name(cursor.getString(cursor.getColumnIndex("Goods_name")));
   				bean.setGoods_price(cursor.getString(cursor.getColumnIndex("Goods_price")));
   				bean.setGoods_type(cursor.getString(cursor.getColumnIndex("Goods_type")));
   				
   				bean.setGoods_stock(cursor.getInt(cursor.getColumnIndex("Goods_stock")));
   				bean.setGoods_spec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
   				bean.setGoods_capacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
   				bean.setGoods_introduce(cursor.getString(cursor.getColumnIndex("Goods_introduce")));
   				
   				bean.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Goods_details_url")));
   				bean.setGoods_status(cursor.getInt(cursor.getColumnIndex("Goods_status")));
   				bean.setGoods_url(cursor.getString(cursor.getColumnIndex("Goods_url")));
   				
   				bean.setGoodsOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
   				bean.setGoodsOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
   				bean.setSlotShipLast(cursor.getInt(cursor.getColumnIndex("Goods_lSlot")));
   				bean.setGoodsSlotMap(cursor.getString(cursor.getColumnIndex("Goods_Slot_Map")));

   				bean.setGoodsAdUrl(cursor.getString(cursor.getColumnIndex("Goods_ad_url")));
   				
   				bean.setHeatTime(cursor.getInt(cursor.getColumnIndex("HeatTime")));
   				bean.setQualityPeriod(cursor.getInt(cursor.getColumnIndex("QualityPeriod")));
   				bean.setEnableQualityPeriod(cursor.getInt(cursor.getColumnIndex("EnableQualityPeriod")));
   				bean.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
   			}
   			cursor.close();
   		} catch (Exception e) {
   			e.printStackTrace();
   		}
   		return bean;
   	}

   	// 查询数据库 商品信息 Goods
   	public Goods_info queryGoodsInfo(String goodsId)
   	{
   		Goods_info bean = new Goods_info();
   		try {
   			SQLiteDatabase rdb = this.getReadableDatabase();
   			// Several rows can share one Goods_id. Ordering by id makes the lowest id win, and the
   			// rest are ignored.
   			Cursor cursor = rdb.query("Goods_info", null, "Goods_id" + "=?", new String[] { goodsId },
   									null, null, "id");
   			
   			if (cursor.moveToNext()) {
   				bean.setID(cursor.getInt(cursor.getColumnIndex("id")));
   				bean.setGoods_id(cursor.getString(cursor.getColumnIndex("Goods_id")));
   				bean.setGoods_name(cursor.getString(cursor.getColumnIndex("Goods_name")));
   				bean.setGoods_price(cursor.getString(cursor.getColumnIndex("Goods_price")));
   				bean.setGoods_type(cursor.getString(cursor.getColumnIndex("Goods_type")));
   				
   				bean.setGoods_stock(cursor.getInt(cursor.getColumnIndex("Goods_stock")));
   				bean.setGoods_spec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
   				bean.setGoods_capacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
   				bean.setGoods_introduce(cursor.getString(cursor.getColumnIndex("Goods_introduce")));
   				
   				bean.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Goods_details_url")));
   				bean.setGoods_status(cursor.getInt(cursor.getColumnIndex("Goods_status")));
   				bean.setGoods_url(cursor.getString(cursor.getColumnIndex("Goods_url")));
   				
   				bean.setGoodsOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
   				bean.setGoodsOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
   				bean.setSlotShipLast(cursor.getInt(cursor.getColumnIndex("Goods_lSlot")));
   				bean.setGoodsSlotMap(cursor.getString(cursor.getColumnIndex("Goods_Slot_Map")));
   				
   				bean.setGoodsAdUrl(cursor.getString(cursor.getColumnIndex("Goods_ad_url")));
   				
   				bean.setHeatTime(cursor.getInt(cursor.getColumnIndex("HeatTime")));
   				bean.setQualityPeriod(cursor.getInt(cursor.getColumnIndex("QualityPeriod")));
   				bean.setEnableQualityPeriod(cursor.getInt(cursor.getColumnIndex("EnableQualityPeriod")));
   				bean.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
   			}
   			cursor.close();
   		} catch (Exception e) {
   			e.printStackTrace();
   		}
   		return bean;
   	}

   //----销售信息SQL start  
   	//读取销售信息数据库
   	public void querySellInfo(){
   		List<Sell> list=new ArrayList<Sell>();
   		try {
   			Cursor cursor = this.queryData("Sell");
   			while(cursor.moveToNext()){
   				Sell bean =new Sell();
   				bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
   				bean.setPaytype(cursor.getInt(cursor.getColumnIndex("paytype")));
   				bean.setResult(cursor.getInt(cursor.getColumnIndex("result")));
   				bean.setUp_flag(cursor.getInt(cursor.getColumnIndex("up_flag")));
   				bean.setUp_flag(cursor.getInt(cursor.getColumnIndex("Partner")));
   				bean.setUp_flag(cursor.getInt(cursor.getColumnIndex("Termina")));
   				bean.setUp_flag(cursor.getInt(cursor.getColumnIndex("Time")));
   				bean.setUp_flag(cursor.getInt(cursor.getColumnIndex("DATA")));
   				bean.setUp_flag(cursor.getInt(cursor.getColumnIndex("CardNumber")));
   				bean.setUp_flag(cursor.getInt(cursor.getColumnIndex("SerialNumber")));
   				bean.setUp_flag(cursor.getInt(cursor.getColumnIndex("ReferNo")));
   			}
   			// The cursor is closed before printing. The loop below uses only the list, not the
   			// cursor.
   			cursor.close();
   			for(Sell sellBean:list){
   				System.out.println(sellBean.toString());
   			}
   		} catch (Exception e) {
   			e.printStackTrace();
   		}
   	}
   	//----销售信息SQL end  

   	// 服务器配置信息按条件查询
   	public ServerData queryServerData(String data,String Time){
   		ServerData bean=new ServerData();
   		try {
   			// A row is found only when both DATA and Time match exactly as text. No order is
   			// given, so if several rows match, the one returned is whatever SQLite yields first.
   			Cursor cursor = this.getReadableDatabase().query("ServerData", null, "DATA" + "=? and " + "Time" + "=?",  
   			                new String[] { data,Time }, null, null, null);
   			if(cursor.moveToNext()){
   				bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
   				bean.setDATA(cursor.getString(cursor.getColumnIndex("DATA")));
   				bean.setTime(cursor.getString(cursor.getColumnIndex("Time")));
   				bean.setUpflag(cursor.getInt(cursor.getColumnIndex("Upflag")));
   			}
   			cursor.close();
   		} catch (Exception e) {
   			e.printStackTrace();
   		}
   		return bean;
   	}

   	// 查询全部广告，按广告编号排序
   	public List<AdvertInfo> queryAdvert(){
   		List<AdvertInfo> list=new ArrayList<AdvertInfo>();
   		try {
   			SQLiteDatabase rdb = this.getReadableDatabase();
   			// Same mapping as queryAdvertAll. The only difference is the order: by Ad_id here, by
   			// id there.
   			Cursor cursor = rdb.query("Advert", null, null,
   											null, null, null, "Ad_id");
   			while(cursor.moveToNext()){
   				AdvertInfo bean=new AdvertInfo();
   				bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
   				bean.setAdId(cursor.getString(cursor.getColumnIndex("Ad_id")));
   				bean.setAdMachineID(cursor.getString(cursor.getColumnIndex("Ad_machineID")));
   				bean.setAdImg(cursor.getString(cursor.getColumnIndex("Ad_img")));
   				bean.setAdDownload(cursor.getString(cursor.getColumnIndex("Ad_download")));
   				bean.setAdRsTime(cursor.getString(cursor.getColumnIndex("Ad_rsTime")));
   				bean.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
   				bean.setAdPlayType(cursor.getString(cursor.getColumnIndex("Ad_type")));
   				bean.setAdLocalUrl(cursor.getString(cursor.getColumnIndex("Ad_local_url")));
   				bean.setAdActId(cursor.getString(cursor.getColumnIndex("Ad_act_id")));
   				bean.setAdContent(cursor.getString(cursor.getColumnIndex("Ad_content")));
   				bean.setAdDetailsUrl(cursor.getString(cursor.getColumnIndex("Ad_details_url")));
   				list.add(bean);
   			}
   			cursor.close();
   		} catch (Exception e) {
   			e.printStackTrace();
   		}
   		return list;		
   	}

   	// 查询全部广告，按id排序
   	public List<AdvertInfo> queryAdvertAll(){
   		List<AdvertInfo> list = new ArrayList<AdvertInfo>();
   		try {
   			Cursor cursor = this.getReadableDatabase().query("Advert", null, null, null, null, null, "id");
   			while(cursor.moveToNext()){
   				AdvertInfo bean = new AdvertInfo();
   				bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
   				bean.setAdId(cursor.getString(cursor.getColumnIndex("Ad_id")));
   				bean.setAdMachineID(cursor.getString(cursor.getColumnIndex("Ad_machineID")));
   				bean.setAdImg(cursor.getString(cursor.getColumnIndex("Ad_img")));
   				bean.setAdDownload(cursor.getString(cursor.getColumnIndex("Ad_download")));
   				bean.setAdRsTime(cursor.getString(cursor.getColumnIndex("Ad_rsTime")));
   				bean.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
   				bean.setAdPlayType(cursor.getString(cursor.getColumnIndex("Ad_type")));
   				bean.setAdLocalUrl(cursor.getString(cursor.getColumnIndex("Ad_local_url")));
   				bean.setAdActId(cursor.getString(cursor.getColumnIndex("Ad_act_id")));
   				bean.setAdContent(cursor.getString(cursor.getColumnIndex("Ad_content")));
   				bean.setAdDetailsUrl(cursor.getString(cursor.getColumnIndex("Ad_details_url")));
   				list.add(bean);
   			}
   			cursor.close();
   		} catch (Exception e) {
   			e.printStackTrace();
   		}
   		return list;		

   	}

   	// 按广告编号查询广告
   	public AdvertInfo queryAdvert(String adid){
   		AdvertInfo bean = new AdvertInfo();
   		try {
   			// Only the first row with this Ad_id is read. With no match the caller gets an empty
   			// AdvertInfo.
   			Cursor cursor = this.getReadableDatabase().query("Advert", null, "Ad_id" + "=?", new String[]{adid}, null, null, "Ad_id");
   			if(cursor.moveToNext()){
   				bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
   				bean.setAdId(cursor.getString(cursor.getColumnIndex("Ad_id")));
   				bean.setAdMachineID(cursor.getString(cursor.getColumnIndex("Ad_machineID")));
   				bean.setAdImg(cursor.getString(cursor.getColumnIndex("Ad_img")));
   				bean.setAdDownload(cursor.getString(cursor.getColumnIndex("Ad_download")));
   				bean.setAdRsTime(cursor.getString(cursor.getColumnIndex("Ad_rsTime")));
   				bean.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
   				bean.setAdPlayType(cursor.getString(cursor.getColumnIndex("Ad_type")));
   				bean.setAdLocalUrl(cursor.getString(cursor.getColumnIndex("Ad_local_url")));
   				bean.setAdActId(cursor.getString(cursor.getColumnIndex("Ad_act_id")));
   				bean.setAdContent(cursor.getString(cursor.getColumnIndex("Ad_content")));
   				bean.setAdDetailsUrl(cursor.getString(cursor.getColumnIndex("Ad_details_url")));
   			}
   			cursor.close();
   		} catch (Exception e) {
   			e.printStackTrace();
   		}
   		return bean;		
   	}

   	// 按图片文件名查询广告
   	public AdvertInfo queryAdvertByFileName(String file_name){
   		AdvertInfo bean = new AdvertInfo();
   		try {
   			// The match is on the exact stored Ad_img value, so case and any path prefix must
   			// agree. If several adverts share one image, the lowest id wins.
   			Cursor cursor = this.getReadableDatabase().query("Advert", null, "Ad_img" + "=?", new String[]{file_name}, null, null, "id");
   			if(cursor.moveToNext()){
   				bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
   				bean.setAdId(cursor.getString(cursor.getColumnIndex("Ad_id")));
   				bean.setAdMachineID(cursor.getString(cursor.getColumnIndex("Ad_machineID")));
   				bean.setAdImg(cursor.getString(cursor.getColumnIndex("Ad_img")));
   				bean.setAdDownload(cursor.getString(cursor.getColumnIndex("Ad_download")));
   				bean.setAdRsTime(cursor.getString(cursor.getColumnIndex("Ad_rsTime")));
   				bean.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
   				bean.setAdPlayType(cursor.getString(cursor.getColumnIndex("Ad_type")));
   				bean.setAdLocalUrl(cursor.getString(cursor.getColumnIndex("Ad_local_url")));
   				bean.setAdActId(cursor.getString(cursor.getColumnIndex("Ad_act_id")));
   				bean.setAdContent(cursor.getString(cursor.getColumnIndex("Ad_content")));
   				bean.setAdDetailsUrl(cursor.getString(cursor.getColumnIndex("Ad_details_url")));
   			}
   			cursor.close();
   		} catch (Exception e) {
   			e.printStackTrace();
   		}
   		return bean;		
   	}

   	// 按key编号查询key信息
   	public Key_info queryKeyInfo(int keyNum){
   		Key_info bean = new Key_info();

   		try {
   			// Looks up by key_id, not by the ID column. A missing key yields a fresh Key_info with
   			// default values.
   			Cursor cursor = this.getReadableDatabase().query("KEY", null, "key_id" + "=?",  
   			                new String[] { String.valueOf(keyNum) }, null, null, "key_id");
   			if(cursor.moveToNext()){
   				bean.setID(cursor.getInt(cursor.getColumnIndex("ID")));
   				bean.setKeyNum(cursor.getInt(cursor.getColumnIndex("key_id")));
   				bean.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
   				bean.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));
   				bean.setCoils(cursor.getString(cursor.getColumnIndex("Coils")));
   				bean.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));
   				bean.setContent(cursor.getString(cursor.getColumnIndex("Content")));
   				bean.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));
   				bean.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));
   				bean.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
   				bean.setType(cursor.getString(cursor.getColumnIndex("Type")));
   				bean.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));
   				bean.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
   				bean.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));
   				bean.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
   				bean.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));
   			}
   			cursor.close();
   		} catch (Exception e) {
   			e.printStackTrace();
   		}
   		
   		return bean;   		
   	}

   	// 根据key编号，取出key对应的所有货道号
   	public List<Coil_info> queryCoilsInfo(int keyNum){
   		Key_info key_info = new Key_info();
   		String coils_by_ket = null;

   		try {
   			// This repeats the queryKeyInfo read so the Coils column can be parsed below. Only
   			// getKeyNum and getCoils of this bean are used afterwards.
   			Cursor cursor = this.getReadableDatabase().query("KEY", null, "key_id" + "=?",  
   			                new String[] { String.valueOf(keyNum) }, null, null, "key_id");
   			if(cursor.moveToNext()){
   				key_info.setID(cursor.getInt(cursor.getColumnIndex("ID")));
   				key_info.setKeyNum(cursor.getInt(cursor.getColumnIndex("key_id")));
   				key_info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
   				key_info.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));
   				key_info.setCoils(cursor.getString(cursor.getColumnIndex("Coils")));
   				key_info.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));
   				key_info.setContent(cursor.getString(cursor.getColumnIndex("Content")));
   				key_info.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));
   				key_info.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));
   				key_info.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
   				key_info.setType(cursor.getString(cursor.getColumnIndex("Type")));
   				key_info.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));
   				key_info.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
   				key_info.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));
   				key_info.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
   				key_info.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));
   			}
   			cursor.close();
   		} catch (Exception e) {
   			e.printStackTrace();
   		}
   		
   		List<Coil_info> listCoil = new ArrayList <Coil_info>();
   		// The Coils string is used only when the row read gave a positive key_id. With key numbers
   		// of 0 or below the result is always an empty list.
   		if (key_info.getKeyNum() > 0) {
   			coils_by_ket = key_info.getCoils();
   		}

   		// 货道号以"~"分隔
   		if ( coils_by_ket !=null && coils_by_ket.length() > 0) {
   			if (coils_by_ket.contains("~")) {
   				String[] coil_nums;
   				String regex = "\\~";
   				// String.split drops trailing empty strings. "3~12~" gives ["3","12"], and "3~~5"
   				// gives an empty middle element that isDigital rejects. So "3~x~12" queries coils
   				// 3 and 12 and silently skips "x".
   				coil_nums = coils_by_ket.split(regex);
   				if (coil_nums != null && coil_nums.length > 0) {
   					for(String coil_x : coil_nums) {
   						if (isDigital(coil_x)) {
   							// Integer.valueOf is outside the try block. A digit run beyond int
   							// range, such as "99999999999", throws NumberFormatException straight
   							// to the caller. Leading zeros are accepted, so "007" looks up coil 7.
   							Coil_info coil_info_x = queryCoilInfo(Integer.valueOf(coil_x));
   							// Only a non-null coil with a positive Coil_id is kept. Unknown or
   							// unfilled coil numbers just shrink the list, so a key can map to an
   							// empty list without any error.
   							if ( coil_info_x != null && coil_info_x.getCoil_id() > 0) {
   								listCoil.add(coil_info_x);
   							}
   						}
   					}
   				}
   			}else {
   				if (isDigital(coils_by_ket)) {
   					Coil_info coil_info_x = queryCoilInfo(Integer.valueOf(coils_by_ket));
   					if ( coil_info_x != null && coil_info_x.getCoil_id() > 0) {
   						listCoil.add(coil_info_x);
   					}
   				}
   			}
   		}

   		return listCoil;		
   	}
   	
   	// 是否是非空的纯数字字符串
   	public boolean isDigital(String var){
   		if (var == null || var.length() < 1)  
   			return false; 
   		
   		// The pattern alone would also match "", so the length check above is what makes an empty
   		// string false. Only ASCII 0-9 pass: a sign, spaces or a decimal point make it false, so
   		// negative numbers are rejected.
   		Pattern p = Pattern.compile("^[0-9]*$");
   		Matcher m = p.matcher(var);
   		
   		return m.matches();
   	}

}
