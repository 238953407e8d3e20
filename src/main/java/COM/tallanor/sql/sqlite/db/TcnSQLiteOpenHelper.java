package com.tallanor.sql.sqlite.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TcnSQLiteOpenHelper extends SQLiteOpenHelper
{
	private final static String TAG = "TcnSQLiteOpenHelper";
	/**
	 * Both flags start false and are volatile, so a read from another thread sees the latest write
	 * without taking a lock.
	 */
	private volatile boolean m_bHasSQUpdae = false;
	private volatile boolean m_bHasSQErr = false;
	// 单例模式
	private  static TcnSQLiteOpenHelper mInstance = null;
	
	/**
	 *  顶级主数据库 TcnVending.db 下面有所有的数据表
	 * @param context 上下文对象
	 */
	public TcnSQLiteOpenHelper(Context context) {
		// Bumping this version makes existing TcnVending.db files go through onUpgrade instead of
		// onCreate; onCreate runs only when the file does not exist yet.
		super(context, "TcnVending.db", null, 21);
	}

	/**
	 * This opens the named file with its own version number; getInstance never uses this
	 * constructor.
	 */
	public TcnSQLiteOpenHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	/**
	 * Synchronized so two threads calling at the same time cannot each build a helper. The first
	 * caller's context is kept for the whole process, and later context arguments are ignored.
	 */
	public synchronized static TcnSQLiteOpenHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new TcnSQLiteOpenHelper(context);
		}
		return mInstance;
	}

	public boolean isHasSQUpdae() {
		return m_bHasSQUpdae;
	}
	
	public boolean isHasSQErr() {
		return m_bHasSQErr;
	}

	/**
	 * SQLiteOpenHelper runs this inside one transaction. If any statement throws, none of the
	 * tables are kept and the version stays unset, so the next open retries onCreate. "if not
	 * exists" lets tables that are already present be skipped. The LONG type on video_size gets
	 * NUMERIC affinity in SQLite, so whole numbers are still stored as integers.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// 商品货道表 Coil_info
		db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,"
			    +"Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,"
			    +"Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,"
			    +"Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,"
			    +"s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,"
			    +"EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");

		// 销售数据表 Sell
		db.execSQL("create table if not exists Sell(id integer primary key autoincrement,Coil_id integer,paytype integer,result integer,up_flag integer,"
				   +"Partner text,Termina text,DATA text,Time text,CardNumber text,SerialNumber text,ReferNo text)");
		
		// 后台数据表 ServerData
		db.execSQL("create table if not exists ServerData(id integer primary key autoincrement,DATA text,Time text,Upflag integer)");
				
		// 广告表 Advert
		db.execSQL("create table if not exists Advert(id integer primary key autoincrement,Ad_id text,"
				   +"Ad_machineID text,Ad_img text,Ad_download text,Ad_rsTime text,Ad_url text,"
				   +"Ad_type text,Ad_local_url text,Ad_act_id text,Ad_content text,Ad_details_url text)");

		// 商品管理表 Goods_info

		db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,"
				+ "Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,"
				+ "Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,"
				+ "HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");

		// 挂钩数据库 KEY
		db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,"
				+ "Extant_quantity integer,Capacity integer,Coils text,Par_name text,"
				+ "Content text,Par_price text,Sale_price text,Goods_code text,Type text,"
				+ "Img_url text,QR_url text,Slot_details_url text,Ad_url text)");

		// 工位物料表 Feeding_statistics
		db.execSQL("create table if not exists Feeding_statistics(id integer primary key autoincrement,Material_type text,"
				+ "Material_name text,Material_status integer,Material_position text,Material_single_cup_dosage integer,"
				+ "Material_warning_number integer,Material_sales_number integer,Material_price text,"
				+ "Material_img_url text,Material_other1 text,Material_other2 text)");

		// 订单状态表 Order_Transaction
		db.execSQL("CREATE TABLE IF NOT EXISTS " + "Order_Transaction"
				+ "(" + "id                         INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "machine_id                 TEXT,"
				+ "transaction_id             TEXT,"
				+ "create_time                TEXT,"
				
				+ "cmd_door_pre_open_time     TEXT,"
				+ "cmd_door_open_time         TEXT,"
				+ "open_camera_time           TEXT,"
				
				+ "is_open_door               INTEGER,"
				+ "open_door_time             TEXT,"
				+ "is_open_door_upload        INTEGER,"
				+ "upload_open_door_time      TEXT,"
				
				+ "is_close_door              INTEGER,"
				+ "close_door_time            TEXT,"
				+ "is_door_close_upload       INTEGER,"
				+ "upload_close_door_time     TEXT,"
				
				+ "video_size                 LONG,"
				+ "is_video_upload_success    INTEGER,"
				+ "video_upload_time          TEXT,"
				+ "video_url                  TEXT,"
				+ "video_retry_time           INTEGER,"
				+ "is_video_result_upload     INTEGER,"
				+ "upload_video_result_time   TEXT,"
				
				+ "open_door_para             TEXT,"
				+ "close_door_para            TEXT,"
				
				+ "is_face_pay                INTEGER,"
				+ "is_face_pay_success        INTEGER,"
				+ "click_face_pay_time        TEXT,"
				+ "face_pay_finish_time       TEXT,"
				
				+ "is_card_pay                INTEGER,"
				+ "is_card_pay_success        INTEGER,"
				+ "card_pay_time              TEXT,"
				
				+ "ship_result                INTEGER,"
				+ "ship_time                  TEXT,"
				+ "order_amount               TEXT,"
				+ "slot_id                    INTEGER,"
				+ "reserved_field_one         TEXT,"
				+ "reserved_field_two         TEXT" + ")");

	}

}
