package com.tallanor.sql.sqlite.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Every table is created with "if not exists", so onCreate can run against a file that already
 * holds some of these tables without failing. A table that already exists keeps its old columns.
 */
public class OldTcnSQLOpenHelper extends SQLiteOpenHelper {
	private static final String TAG = "TcnSQLiteOpenHelper";

	/**
	 * Written only inside the synchronized getInstance.
	 */
	private static OldTcnSQLOpenHelper mInstance = null;

	/**
	 * Volatile, so a write made on one thread is seen by readers on other threads without locking.
	 * The getters below give no other ordering guarantee.
	 */
	private volatile boolean m_bHasSQUpdae = false;
	private volatile boolean m_bHasSQErr = false;

	/**
	 * SQLiteOpenHelper runs onCreate only when the file has no schema version yet. Existing
	 * installs do not rerun it, so tables or columns added there reach them only through
	 * onUpgrade. Raising 22 sends older files through onUpgrade. Opening a file stored at a higher
	 * version goes to onDowngrade, whose default throws.
	 */
	public OldTcnSQLOpenHelper(Context context) {
		// database name and schema version
		super(context, "TcnVending.db", null, 22);
	}
	/**
	 * This helper is separate from the getInstance one even when given the same name.
	 * SQLiteOpenHelper rejects a version below 1, and a null name gives an in-memory database that
	 * is gone once it is closed.
	 */
	public OldTcnSQLOpenHelper(Context context,String name, int v) {
		super(context, name, null, v);
	}


	
	/**
	 * The first caller's Context is the one kept for the life of the process; later calls return
	 * the same helper and ignore their argument. Synchronized so that two threads racing on the
	 * first call cannot each build a helper.
	 */
	public static synchronized OldTcnSQLOpenHelper getInstance(Context c) {
	  if (mInstance == null) {
		  		mInstance = new OldTcnSQLOpenHelper(c);
	  } 
	  return mInstance;
	}

	public boolean isHasSQUpdae() {
		return m_bHasSQUpdae;
	}
	public boolean isHasSQErr() {
		return m_bHasSQErr;
	}
	// 数据库第一次被创建时onCreate会被调用
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建货道，表Coil_info
		db
				.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement," +
								"Coil_id integer," +
								"Par_name text," +
								"Extant_quantity integer," +
								"Work_status integer," +
								"ray integer," +
								"Content text," +
								"Capacity integer," +
								"Par_price text," +
								"Img_url text," +
								"Type text," +
								"Sale_num integer," +
								"Sale_Amount text," +
								"Goods_code text," +
								"Goods_spec text," +
								"Goods_capacity text," +
								"Key_num integer," +
								"Slot_status integer," +
								"Slot_details_url text," +
								"Slot_order integer," +
								"Other_param1 text," +
								"Other_param2 text," +
								"QR_url text," +
								"Ad_url text," +
								"H_T integer," +
								"C_S integer," +
								"s_row integer," +
								"s_col integer," +
								"s_back integer," +
								"Sale_price text," +
								"Slt_hvgs integer," +
								"Keys text," +
								"expireTimeStamp integer," +
								"discountRate integer," +
								"EnableDiscount integer," +
								"EnableHot integer," +
								"EnableExpire integer," +
								"LockCount integer," +
								"VerifyAge integer)");

		// 创建售卖记录表Sell
		db
				.execSQL("create table if not exists Sell(id integer primary key autoincrement,Coil_id integer,paytype integer,result integer,up_flag integer,Partner text,Termina text,DATA text,Time text,CardNumber text,SerialNumber text,ReferNo text)");
		// 创建参数数据表ServerData
		db
				.execSQL("create table if not exists ServerData(id integer primary key autoincrement,DATA text,Time text,Upflag integer)");

		// 创建广告表Advert
		db
				.execSQL("create table if not exists Advert(id integer primary key autoincrement,Ad_id text,Ad_machineID text,Ad_img text,Ad_download text,Ad_rsTime text,Ad_url text,Ad_type text,Ad_local_url text,Ad_act_id text,Ad_content text,Ad_details_url text)");

		// 创建物品信息表
		db
				.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
		// 键盘
		db
				.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");

		// feeding statistics table
		db
				.execSQL("create table if not exists Feeding_statistics(id integer primary key autoincrement,Material_type text,Material_name text,Material_status integer,Material_position text,Material_single_cup_dosage integer,Material_warning_number integer,Material_sales_number integer,Material_price text,Material_img_url text,Material_other1 text,Material_other2 text)");

		// Order Transaction table
		db.execSQL("CREATE TABLE IF NOT EXISTS Order_Transaction"
			+ "(id                         INTEGER PRIMARY KEY AUTOINCREMENT,"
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
			+ "video_size                 LONG," // video size
			+ "is_video_upload_success    INTEGER,"// upload success
			+ "video_upload_time          TEXT,"// upload success time
			+ "video_url                  TEXT,"// upload video url
			+ "video_retry_time           INTEGER,"// video retry time
			+ "is_video_result_upload     INTEGER,"// upload video dispose result
			+ "upload_video_result_time   TEXT,"// upload video dispose result time
			+ "open_door_para             TEXT," // open door result value
			+ "close_door_para            TEXT,"// close door value

			+ "is_face_pay                INTEGER," // Whether face to pay
			+ "is_face_pay_success        INTEGER," // face to pay success or not
			+ "click_face_pay_time        TEXT," // Response time of pressing by food to start payment
			+ "face_pay_finish_time       TEXT," // payment end time by face
			+ "is_card_pay                INTEGER," // Whether paid by card
			+ "is_card_pay_success        INTEGER," // card to pay successful or not
			+ "card_pay_time              TEXT," // card payment time
			+ "ship_result                INTEGER," // ship result
			+ "ship_time                  TEXT," // Goods time
			+ "order_amount               TEXT,"
			+ "slot_id                    INTEGER," // Goods shipment channel
			+ "reserved_field_one         TEXT,"// reserved field one
			+ "reserved_field_two         TEXT" + ")");// reserved field two
		// One row per Coil_id and Goods_code, with a name column and a Content column for each
		// locale suffix. A new locale needs both columns, and existing databases need their own
		// migration. The stray leading spaces inside the strings are ignored by SQL.
		db.execSQL("create table if not exists WmCoil_info(ID integer primary key autoincrement," +
			"Coil_id integer," +
			" Goods_code text,"+
			" default_name text,"+
			" zh_name text,"+
			"ar_name text,"+
			" ar_ril_name text,"+
			" bg_name text,"+
			" cs_name text,"+
			"cs_rcz_name text,"+
			" de_name text,"+
			" de_rde_name text,"+
			" en_name text,"+
			" en_rus_name text,"+
			" es_name text,"+
			" es_res_name text,"+
			"fa_name text,"+
			" fi_name text,"+
			" fi_rfi_name text,"+
			" fr_name text,"+
			" fr_rfr_name text,"+
			" hu_name text,"+
			" in_name text,"+
			" it_name text,"+
			" it_rit_name text,"+
			" iw_name text,"+
			" iw_ril_name text,"+
			"ja_name text,"+
			" km_name text,"+
			" ko_name text,"+
			"  ko_rkr_name text,"+
			" lv_name text,"+
			" nb_name text,"+
			" nl_name text,"+
			" nl_rnl_name text,"+
			" pl_name text,"+
			"  pl_rpl_name text,"+
			" pt_name text,"+
			" pt_rpt_name text,"+
			"  ro_name text,"+
			" ru_name text,"+
			" ru_rru_name text,"+
			" sk_rsk_name text,"+
			" sl_rsl_name text,"+
			" sv_name text,"+
			" th_name text,"+
			" tr_name text,"+
			" tr_rtr_name text,"+
			" vi_name text,"+
			" vi_rvn_name text,"+
			"  zh_rtw_name text,"+
			"  default_Content text,"+
			" zh_Content text,"+
			" ar_Content text,"+
			"ar_ril_Content text,"+
			" bg_Content text,"+
			" cs_Content text,"+
			" cs_rcz_Content text,"+
			" de_Content text,"+
			" de_rde_Content text,"+
			" en_Content text,"+
			" en_rus_Content text,"+
			" es_Content text,"+
			" es_res_Content text,"+
			" fa_Content text,"+
			" fi_Content text,"+
			" fi_rfi_Content text,"+
			" fr_Content text,"+
			" fr_rfr_Content text,"+
			" hu_Content text,"+
			" in_Content text,"+
			" it_Content text,"+
			" it_rit_Content text,"+
			" iw_Content text,"+
			" iw_ril_Content text,"+
			" ja_Content text,"+
			"  km_Content text,"+
			" ko_Content text,"+
			"  ko_rkr_Content text,"+
			"  lv_Content text,"+
			" nb_Content text,"+
			" nl_Content text,"+
			" nl_rnl_Content text,"+
			" pl_Content text,"+
			"  pl_rpl_Content text,"+
			" pt_Content text,"+
			" pt_rpt_Content text,"+
			"  ro_Content text,"+
			" ru_Content text,"+
			" ru_rru_Content text,"+
			" sk_rsk_Content text,"+
			" sl_rsl_Content text,"+
			" sv_Content text,"+
			" th_Content text,"+
			" tr_Content text,"+
			" tr_rtr_Content text,"+
			" vi_Content text,"+
			" vi_rvn_Content text,"+
			"  zh_rtw_Content text,"+
			" wm_other1 text,"+
			" wm_other2 text,"+
			" wm_other3 text,"+
			" wm_other4 text,"+
			" wm_other5 text)");
	}
}
