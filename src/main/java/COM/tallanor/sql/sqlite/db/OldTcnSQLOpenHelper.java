package com.tallanor.sql.sqlite.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.tallanor.logger.TcnLog;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import com.tallanor.tools.bean.Coil_info;
import java.util.ArrayList;
import java.util.List;
import com.tallanor.tools.WM_Coil_info;
import com.tallanor.tools.bean.Goods_info;
import com.tallanor.tools.utils.TiemCalculationUtils;
import com.tallanor.tools.bean.AdvertInfo;
import com.tallanor.tools.bean.Key_info;
import com.tallanor.tools.bean.Sell;
import com.tallanor.tools.bean.ServerData;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.tallanor.tools.bean.FeedingStatisticsMaterial;
import com.tallanor.tools.bean.OrderTransaction;
import com.tallanor.tools.utils.TcnUtility;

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

	/**
	 * Moves an existing database straight from oldversion to newversion in one jump. Each case is
	 * a target version, and each branch inside it is a starting version. Every branch carries the
	 * full set of steps for that pair, and nothing is chained: going from 6 to 22 runs only the
	 * 22-from-6 branch, never the steps written for 19 or 20. A new target version therefore needs
	 * its own case, with a branch for every starting version that must stay upgradable.
	 * SQLiteOpenHelper calls this only when the stored version is lower than the one requested,
	 * and it runs the call inside a transaction. Any SQLException from execSQL rolls back every
	 * step already done in the branch and leaves the stored version unchanged, so the same branch
	 * runs again on the next open.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
		// The tag reads TcnSQLiteOpenHelper rather than this class's name, so log searches for
		// this upgrade must use that string. The line is written before any step, so it appears
		// even for version pairs that change nothing.
		TcnLog.getInstance().LoggerInfo("Sql", "TcnSQLiteOpenHelper", "onUpgrade",
				" oldVersion: " + oldversion + " newVersion: " + newversion);
		// Set before any schema step, so it reads true even when a later execSQL throws and the
		// transaction rolls back. It is also set for version pairs that no branch handles, where
		// the schema does not change. This method only ever sets it to true. Because the field is
		// volatile, a reader on another thread sees the write without taking a lock.
		m_bHasSQUpdae = true;

		// Switches on the exact target version only. A target other than 19, 20, 21 or 22 falls to
		// default and changes nothing. The same holds for any starting version with no branch in
		// the matching case, such as anything below 6. The helper still records the new version
		// once this method returns normally, so such a database is never offered this migration
		// again.
		switch (newversion) {
		// In target 19, every branch rebuilds Coil_info. Goods_info is rebuilt from every start
		// except 18, Advert only from 6 and 7, and KEY is created only from 6 through 14.
		case 19:
			// Starting from 6 changes the most tables: Goods_info, Coil_info and Advert are
			// rebuilt, and KEY is created. Within the branch the tables are independent, and no
			// CREATE here declares a foreign key, so their order carries no dependency.
			if (6 == oldversion) {// 当版本19覆盖6版本后用
				// The rename must come first because it frees the name Goods_info. The CREATE
				// below uses IF NOT EXISTS, so while the old table still held the name it would do
				// nothing, and the old layout would stay. The rename itself fails if a table named
				// _temp_Goods_info already exists, and that aborts the whole branch.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				// Builds the 21-column layout that every target version shares. Column order
				// matters, because the copy below fills columns by position. select * carries the
				// old id values over, so copied rows keep their keys, and AUTOINCREMENT continues
				// numbering above the largest copied id.
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				// Copies rows by position, not by name. The old table's 12 columns fill id through
				// Goods_url. The nine literals then fill the rest in order: Other_param1 '',
				// Other_param2 '', Goods_lSlot 0, Goods_Slot_Map '', Goods_ad_url '', HeatTime 0,
				// QualityPeriod 0, EnableQualityPeriod 0 and discountRate 100. 12 + 9 = 21, which
				// is the new column count. If the renamed table has any other width, SQLite
				// rejects the insert and the whole upgrade rolls back. Adding a column to the
				// CREATE above means adding one literal here, in the same position.
				db.execSQL(
						"insert into Goods_info select *,'','',0,'','',0,0,0,100 from _temp_Goods_info");
				// Any index or trigger on the old table moved with it under the _temp_ name and is
				// removed here. The rebuilt table has only what its CREATE statement declares,
				// which is the primary key.
				db.execSQL("drop table _temp_Goods_info");

				// Coil_info is rebuilt in the same order as Goods_info: rename, create, copy, then
				// drop. Each step depends on the one before it.
				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				// 39 columns, ending with discountRate, EnableDiscount, EnableHot, EnableExpire,
				// LockCount and VerifyAge. Every Coil_info rebuild in this method uses this same
				// statement, and all copies must stay identical so every path ends with the same
				// layout.
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				// Follows the same positional rule as Goods_info. select * yields the old columns
				// in their stored order, and the literals must continue from the first new column
				// through VerifyAge. The old column count plus the number of literals must come to
				// 39, or the insert throws and the upgrade rolls back. Each literal must also sit
				// at the position of the column it is meant for, because nothing here names the
				// columns.
				db.execSQL(
						"insert into Coil_info select *,'','','','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
				// Dropped only after the copy has succeeded. If the insert throws, the transaction
				// rollback also undoes the rename, so Coil_info is back under its own name with
				// its old rows.
				db.execSQL("drop table _temp_Coil_info");

				// Advert is rebuilt only on the branches from 6 and 7. From 8 onward it is left as
				// it is, so a version 8 or later database must already have all 12 Advert columns.
				db.execSQL("alter table Advert rename to _temp_Advert");
				db.execSQL(
						"create table if not exists Advert(id integer primary key autoincrement,Ad_id text,Ad_machineID text,Ad_img text,Ad_download text,Ad_rsTime text,Ad_url text,Ad_type text,Ad_local_url text,Ad_act_id text,Ad_content text,Ad_details_url text)");
				// Appends four text literals to an 8-column old table: Ad_local_url, Ad_act_id,
				// Ad_content and Ad_details_url become '' for every copied row. 8 + 4 = 12, the
				// new Advert width.
				db.execSQL(
						"insert into Advert select *,'','','','' from _temp_Advert");
				// Once the rename has run, the old Advert rows exist only in _temp_Advert.
				// Dropping it before the insert would lose them.
				db.execSQL("drop table _temp_Advert");

				// KEY is created only on branches that start at 6 through 14. The branches from 15
				// onward skip it, so they rely on a version 15 or later database already having
				// it. IF NOT EXISTS leaves an existing KEY table and its rows untouched. KEY is
				// also an SQL keyword, which SQLite accepts here as a bare table name.
				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
			} else if (7 == oldversion) {// 当版本19覆盖7版本后用
				// From 7, Advert comes first. Goods_info and Coil_info follow it only because of
				// how the branch is written, not because they depend on Advert.
				db.execSQL("alter table Advert rename to _temp_Advert");
				db.execSQL(
						"create table if not exists Advert(id integer primary key autoincrement,Ad_id text,Ad_machineID text,Ad_img text,Ad_download text,Ad_rsTime text,Ad_url text,Ad_type text,Ad_local_url text,Ad_act_id text,Ad_content text,Ad_details_url text)");
				db.execSQL(
						"insert into Advert select *,'','','','' from _temp_Advert");
				db.execSQL("drop table _temp_Advert");

				// Goods_info from 7 is rebuilt only after Advert has been dropped. A failure here
				// still rolls back the Advert rebuild too, because the whole branch is one
				// transaction.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				// Appends seven literals to a 14-column old table: Goods_lSlot 0, Goods_Slot_Map
				// '', Goods_ad_url '', HeatTime 0, QualityPeriod 0, EnableQualityPeriod 0 and
				// discountRate 100. 14 + 7 = 21. The branches from 7 and 8 use this same list, so
				// both versions must store the same Goods_info width.
				db.execSQL(
						"insert into Goods_info select *,0,'','',0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
			} else if (8 == oldversion) {// 当版本19覆盖8版本后用
				// From 8, Advert is not touched. Only Goods_info and Coil_info are rebuilt, and
				// KEY is created.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,'','',0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
			} else if (9 == oldversion) {// 当版本19覆盖9版本后用
				// From 9 and 10, Goods_info needs five literals because those versions store the
				// 16 columns up to Goods_Slot_Map.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				// Goods_ad_url '', HeatTime 0, QualityPeriod 0, EnableQualityPeriod 0 and
				// discountRate 100 follow the old 16 columns, which end at Goods_Slot_Map. 16 + 5
				// = 21.
				db.execSQL(
						"insert into Goods_info select *,'',0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
			} else if (10 == oldversion) {// 当版本19覆盖10版本后用
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,'',0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,'',-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
			} else if (11 == oldversion) {// 当版本19覆盖11版本后用
				// From 11 through 17, the Goods_info copy uses the same four literals. Every one
				// of those versions must therefore store exactly 17 Goods_info columns, ending
				// with Goods_ad_url.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				// HeatTime, QualityPeriod and EnableQualityPeriod start at 0, and discountRate
				// starts at 100, for every copied row. 17 + 4 = 21.
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
			} else if (12 == oldversion) {// 当版本19覆盖12版本后用
				// From 12, the Goods_info copy is the same as from 11; only the Coil_info copy
				// differs.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
			} else if (13 == oldversion) {// 当版本19覆盖13版本后用
				// From 13, KEY is still created, and this target's Goods_info copy uses four
				// literals.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,0,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
			} else if (14 == oldversion) {// 当版本19覆盖14版本后用
				// From 14, this is the last starting version of target 19 that creates KEY.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
			} else if (15 == oldversion) {// 当版本19覆盖15版本后用
				// From 15, KEY is no longer created, so the upgraded database has KEY only if
				// version 15 already had it.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");
			} else if (16 == oldversion) {// 当版本19覆盖16版本后用
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				// From 16, Goods_info still needs only the four literals, because version 16 kept
				// the 17-column layout.
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");
			} else if (17 == oldversion) {// 当版本19覆盖17版本后用
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				// From 17, Goods_info is the last version that needs rebuilding. From 18 onward it
				// is left untouched.
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				// From 17 to 19, Coil_info is rebuilt with the same 39-column statement as every
				// other branch.
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,0,100,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");
			} else if (18 == oldversion) {// 当版本19覆盖18版本后用
				// From 18, only Coil_info is rebuilt. Goods_info, Advert and KEY are left as they
				// are, so a version 18 database must already have the 21-column Goods_info layout.
				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");
			}
			// Without this break, the same oldversion would also run its branch under case 20 and
			// rename and rebuild the tables a second time. The second copy would then supply more
			// values than the rebuilt tables have columns, for example 21 + 9 = 30 values into the
			// 21 Goods_info columns. That throws and rolls back the whole upgrade.
			break;
		// Target 20 has the same starting versions as 19, plus one from 19 itself. The Goods_info,
		// Advert and KEY steps match target 19's line for line.
		case 20:
			if (6 == oldversion) {// 当版本20覆盖6版本后用
				// The Goods_info, Advert and KEY steps here are the same as on the path from 6 to
				// 19. A change to one of those layouts has to be repeated in every target's branch
				// for 6.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,'','',0,'','',0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,'','','','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				// Advert from 6 is rebuilt after Coil_info here, while the branch from 7 rebuilds
				// it first. Since the tables are independent, either order gives the same result.
				db.execSQL("alter table Advert rename to _temp_Advert");
				db.execSQL(
						"create table if not exists Advert(id integer primary key autoincrement,Ad_id text,Ad_machineID text,Ad_img text,Ad_download text,Ad_rsTime text,Ad_url text,Ad_type text,Ad_local_url text,Ad_act_id text,Ad_content text,Ad_details_url text)");
				db.execSQL(
						"insert into Advert select *,'','','','' from _temp_Advert");
				db.execSQL("drop table _temp_Advert");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
			} else if (7 == oldversion) {// 当版本20覆盖7版本后用
				db.execSQL("alter table Advert rename to _temp_Advert");
				db.execSQL(
						"create table if not exists Advert(id integer primary key autoincrement,Ad_id text,Ad_machineID text,Ad_img text,Ad_download text,Ad_rsTime text,Ad_url text,Ad_type text,Ad_local_url text,Ad_act_id text,Ad_content text,Ad_details_url text)");
				db.execSQL(
						"insert into Advert select *,'','','','' from _temp_Advert");
				db.execSQL("drop table _temp_Advert");

				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,'','',0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
			} else if (8 == oldversion) {// 当版本20覆盖8版本后用
				// From 8 to 20, Advert is again left untouched, as on the way to 19.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,'','',0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
			} else if (9 == oldversion) {// 当版本20覆盖9版本后用
				// From 9 to 20, the Goods_info step is the same five-literal copy as on the way to
				// 19.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,'',0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
			} else if (10 == oldversion) {// 当版本20覆盖10版本后用
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,'',0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,'',-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
			} else if (11 == oldversion) {// 当版本20覆盖11版本后用
				// From 11 to 20, Goods_info again gets four literals, so a version 11 database
				// must store 17 Goods_info columns.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
			} else if (12 == oldversion) {// 当版本20覆盖12版本后用
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
			} else if (13 == oldversion) {// 当版本20覆盖13版本后用
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
			} else if (14 == oldversion) {// 当版本20覆盖14版本后用
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
			} else if (15 == oldversion) {// 当版本20覆盖15版本后用
				// From 15 to 20, only Goods_info and Coil_info are rebuilt. KEY is neither created
				// nor dropped.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");
			} else if (16 == oldversion) {// 当版本20覆盖16版本后用
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");
			} else if (17 == oldversion) {// 当版本20覆盖17版本后用
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");
			} else if (18 == oldversion) {// 当版本20覆盖18版本后用
				// From 18 to 20, the only rebuild is Coil_info. Goods_info keeps its 21 columns.
				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");
			} else if (19 == oldversion) {// 当版本20覆盖19版本后用
				// From 19, only Coil_info is rebuilt. Goods_info, Advert and KEY stay as version
				// 19 left them.
				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");
			}
			// Without this break, case 21's branch for the same oldversion would run as well. It
			// would rebuild tables that were just rebuilt, and the second copy's value count would
			// not match.
			break;
		// Target 21 adds Order_Transaction to every branch. The table rebuilds before it are the
		// same as for target 20, so those layouts must stay in step with case 20's.
		case 21:
			if (6 == oldversion) {// 当版本21覆盖6版本后用
				// The branch from 6 to 21 is the branch from 6 to 20 with Order_Transaction added
				// at the end.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,'','',0,'','',0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,'','','','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL("alter table Advert rename to _temp_Advert");
				db.execSQL(
						"create table if not exists Advert(id integer primary key autoincrement,Ad_id text,Ad_machineID text,Ad_img text,Ad_download text,Ad_rsTime text,Ad_url text,Ad_type text,Ad_local_url text,Ad_act_id text,Ad_content text,Ad_details_url text)");
				db.execSQL(
						"insert into Advert select *,'','','','' from _temp_Advert");
				db.execSQL("drop table _temp_Advert");

				// KEY is created before Order_Transaction. Both statements use IF NOT EXISTS, so
				// an existing table of either name is kept as it is.
				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");

				// IF NOT EXISTS means this statement has no effect on a database that already has
				// Order_Transaction, and any rows there are kept. SQLite ignores the padding
				// spaces inside the column list. LONG is not one of SQLite's own type names. By
				// its affinity rules, a declared type containing none of INT, CHAR, CLOB, TEXT,
				// BLOB, REAL, FLOA or DOUB gets NUMERIC affinity, so video_size still stores whole
				// numbers as integers.
				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (7 == oldversion) {// 当版本21覆盖7版本后用
				// Advert from 7 still has 8 columns, so the copy appends the same four '' values
				// as the branch from 6.
				db.execSQL("alter table Advert rename to _temp_Advert");
				db.execSQL(
						"create table if not exists Advert(id integer primary key autoincrement,Ad_id text,Ad_machineID text,Ad_img text,Ad_download text,Ad_rsTime text,Ad_url text,Ad_type text,Ad_local_url text,Ad_act_id text,Ad_content text,Ad_details_url text)");
				db.execSQL(
						"insert into Advert select *,'','','','' from _temp_Advert");
				db.execSQL("drop table _temp_Advert");

				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,'','',0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (8 == oldversion) {// 当版本21覆盖8版本后用
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,'','',0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (9 == oldversion) {// 当版本21覆盖9版本后用
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,'',0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (10 == oldversion) {// 当版本21覆盖10版本后用
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,'',0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,'',-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (11 == oldversion) {// 当版本21覆盖11版本后用
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (12 == oldversion) {// 当版本21覆盖12版本后用
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (13 == oldversion) {// 当版本21覆盖13版本后用
				// From 13 to 21, all four steps are present: Goods_info, Coil_info, KEY and
				// Order_Transaction.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (14 == oldversion) {// 当版本21覆盖14版本后用
				// From 14 to 21, this is the last starting version in this target that creates
				// KEY.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (15 == oldversion) {// 当版本21覆盖15版本后用
				// From 15, target 21 rebuilds Goods_info and Coil_info and creates
				// Order_Transaction, but does not create KEY.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (16 == oldversion) {// 当版本21覆盖16版本后用
				// From 16 to 21, Goods_info still gets four literals, and Order_Transaction is
				// added after Coil_info.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (17 == oldversion) {// 当版本21覆盖17版本后用
				// From 17 to 21, this is the last starting version in this target that rebuilds
				// Goods_info.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (18 == oldversion) {// 当版本21覆盖18版本后用
				// From 18 to 21: Coil_info is rebuilt and Order_Transaction is created, while
				// Goods_info keeps the layout version 18 already has.
				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (19 == oldversion) {// 当版本21覆盖19版本后用
				// From 19 to 21: only Coil_info is rebuilt before Order_Transaction is created.
				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (20 == oldversion) {// 当版本21覆盖20版本后用
				// This branch changes nothing but Order_Transaction. It relies on version 20
				// already having the Goods_info, Coil_info, Advert and KEY layouts that the other
				// branches of this target build.
				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			}
			// Without this break, control would fall into case 22 and rebuild the same tables
			// again, which makes the copies there throw.
			break;
		// For starting versions 6 to 20, target 22 repeats target 21's steps unchanged. It adds
		// one branch, from 21, that creates only WmCoil_info. A layout change made to a branch
		// here must also be made to the matching branch of every other target, because none of
		// them call each other.
		case 22:
			if (6 == oldversion) {// 当版本22覆盖6版本后用
				// The branch from 6 to 22 is the same as the branch from 6 to 21. It creates
				// Order_Transaction but not WmCoil_info.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,'','',0,'','',0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,'','','','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL("alter table Advert rename to _temp_Advert");
				db.execSQL(
						"create table if not exists Advert(id integer primary key autoincrement,Ad_id text,Ad_machineID text,Ad_img text,Ad_download text,Ad_rsTime text,Ad_url text,Ad_type text,Ad_local_url text,Ad_act_id text,Ad_content text,Ad_details_url text)");
				db.execSQL(
						"insert into Advert select *,'','','','' from _temp_Advert");
				db.execSQL("drop table _temp_Advert");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (7 == oldversion) {// 当版本22覆盖7版本后用
				// From 7 to 22, Advert is rebuilt first, exactly as in target 21.
				db.execSQL("alter table Advert rename to _temp_Advert");
				db.execSQL(
						"create table if not exists Advert(id integer primary key autoincrement,Ad_id text,Ad_machineID text,Ad_img text,Ad_download text,Ad_rsTime text,Ad_url text,Ad_type text,Ad_local_url text,Ad_act_id text,Ad_content text,Ad_details_url text)");
				db.execSQL(
						"insert into Advert select *,'','','','' from _temp_Advert");
				db.execSQL("drop table _temp_Advert");

				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,'','',0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (8 == oldversion) {// 当版本22覆盖8版本后用
				// From 8 to 22, Advert is left alone; version 8 already stores the 12 Advert
				// columns.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,'','',0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (9 == oldversion) {// 当版本22覆盖9版本后用
				// From 9 to 22, the Goods_info copy appends five literals to the 16 old columns.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,'',0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (10 == oldversion) {// 当版本22覆盖10版本后用
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,'',0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,'',-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (11 == oldversion) {// 当版本22覆盖11版本后用
				// From 11 to 22, the Goods_info copy appends four literals to the 17 old columns.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (12 == oldversion) {// 当版本22覆盖12版本后用
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (13 == oldversion) {// 当版本22覆盖13版本后用
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (14 == oldversion) {// 当版本22覆盖14版本后用
				// From 14 to 22, this is the last starting version in this target that creates
				// KEY.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (15 == oldversion) {// 当版本22覆盖15版本后用
				// From 15 to 22, Goods_info and Coil_info are rebuilt and Order_Transaction is
				// created, without KEY.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (16 == oldversion) {// 当版本22覆盖16版本后用
				// From 16 to 22, Goods_info and Coil_info are rebuilt and Order_Transaction is
				// created.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (17 == oldversion) {// 当版本22覆盖17版本后用
				// From 17 to 22, this is the last starting version in this target that rebuilds
				// Goods_info.
				db.execSQL("alter table Goods_info rename to _temp_Goods_info");
				db.execSQL(
						"create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
				db.execSQL(
						"insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
				db.execSQL("drop table _temp_Goods_info");

				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (18 == oldversion) {// 当版本22覆盖18版本后用
				// From 18 to 22, the steps are a Coil_info rebuild and Order_Transaction.
				// WmCoil_info is not part of this path.
				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,-1,-1,-1,-1,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (19 == oldversion) {// 当版本22覆盖19版本后用
				// From 19 to 22, the steps are a Coil_info rebuild and Order_Transaction.
				db.execSQL("alter table Coil_info rename to _temp_Coil_info");
				db.execSQL(
						"create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
				db.execSQL(
						"insert into Coil_info select *,-1 from _temp_Coil_info");
				db.execSQL("drop table _temp_Coil_info");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (20 == oldversion) {// 当版本22覆盖20版本后用
				// From 20, the only step is Order_Transaction. This branch does not create
				// WmCoil_info.
				db.execSQL(
						"CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
			} else if (21 == oldversion) {// 当版本22覆盖21版本后用
				// WmCoil_info is a new table, so there is nothing to copy into it, and IF NOT
				// EXISTS keeps an existing one and its rows. It has 104 columns: ID, Coil_id and
				// Goods_code; then 48 _name columns from default_name to zh_rtw_name; then 48
				// _Content columns with the same prefixes in the same order; then wm_other1 to
				// wm_other5. 3 + 48 + 48 + 5 = 104. SQLite ignores the uneven leading spaces in
				// the joined fragments. Each fragment must keep its trailing comma, and the last
				// one its closing parenthesis. This table is created only in the branch from 21.
				db.execSQL(
						"create table if not exists WmCoil_info(ID integer primary key autoincrement,Coil_id integer,"
								+ " Goods_code text,"
								+ " default_name text, zh_name text,"
								+ "ar_name text,"
								+ " ar_ril_name text,"
								+ " bg_name text,"
								+ " cs_name text,"
								+ "cs_rcz_name text,"
								+ " de_name text,"
								+ " de_rde_name text,"
								+ " en_name text,"
								+ " en_rus_name text,"
								+ " es_name text,"
								+ " es_res_name text,"
								+ "fa_name text,"
								+ " fi_name text,"
								+ " fi_rfi_name text,"
								+ " fr_name text,"
								+ " fr_rfr_name text,"
								+ " hu_name text,"
								+ " in_name text,"
								+ " it_name text,"
								+ " it_rit_name text,"
								+ " iw_name text,"
								+ " iw_ril_name text,"
								+ "ja_name text,"
								+ " km_name text,"
								+ " ko_name text,"
								+ "  ko_rkr_name text,"
								+ " lv_name text,"
								+ " nb_name text,"
								+ " nl_name text,"
								+ " nl_rnl_name text,"
								+ " pl_name text,"
								+ "  pl_rpl_name text,"
								+ " pt_name text,"
								+ " pt_rpt_name text,"
								+ "  ro_name text,"
								+ " ru_name text,"
								+ " ru_rru_name text,"
								+ " sk_rsk_name text,"
								+ " sl_rsl_name text,"
								+ " sv_name text,"
								+ " th_name text,"
								+ " tr_name text,"
								+ " tr_rtr_name text,"
								+ " vi_name text,"
								+ " vi_rvn_name text,"
								+ "  zh_rtw_name text,"
								+ "  default_Content text,"
								+ " zh_Content text,"
								+ " ar_Content text,"
								+ "ar_ril_Content text,"
								+ " bg_Content text,"
								+ " cs_Content text,"
								+ " cs_rcz_Content text,"
								+ " de_Content text,"
								+ " de_rde_Content text,"
								+ " en_Content text,"
								+ " en_rus_Content text,"
								+ " es_Content text,"
								+ " es_res_Content text,"
								+ " fa_Content text,"
								+ " fi_Content text,"
								+ " fi_rfi_Content text,"
								+ " fr_Content text,"
								+ " fr_rfr_Content text,"
								+ " hu_Content text,"
								+ " in_Content text,"
								+ " it_Content text,"
								+ " it_rit_Content text,"
								+ " iw_Content text,"
								+ " iw_ril_Content text,"
								+ " ja_Content text,"
								+ "  km_Content text,"
								+ " ko_Content text,"
								+ "  ko_rkr_Content text,"
								+ "  lv_Content text,"
								+ " nb_Content text,"
								+ " nl_Content text,"
								+ " nl_rnl_Content text,"
								+ " pl_Content text,"
								+ "  pl_rpl_Content text,"
								+ " pt_Content text,"
								+ " pt_rpt_Content text,"
								+ "  ro_Content text,"
								+ " ru_Content text,"
								+ " ru_rru_Content text,"
								+ " sk_rsk_Content text,"
								+ " sl_rsl_Content text,"
								+ " sv_Content text,"
								+ " th_Content text,"
								+ " tr_Content text,"
								+ " tr_rtr_Content text,"
								+ " vi_Content text,"
								+ " vi_rvn_Content text,"
								+ "  zh_rtw_Content text,"
								+ " wm_other1 text,"
								+ " wm_other2 text,"
								+ " wm_other3 text,"
								+ " wm_other4 text,"
								+ " wm_other5 text)");
			}
			// Ends target 22. The default below does nothing either, so the only difference
			// without this break is an extra jump.
			break;

		// Reached for any target version without a case. The method then only logs and sets the
		// flag, and SQLiteOpenHelper still stores newversion afterwards.
		default:
			break;

		}
	}//数据库数据错误

    /**
     * 降级处理
     *
     * @param db         数据库
     * @param oldVersion 旧版本
     * @param newVersion 新版本
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion,
                            int newVersion) {
        // Overriding this stops the base helper from throwing when the stored version is higher
        // than the requested one. The schema is left untouched, and the downgrade is only logged
        // and recorded in m_bHasSQUpdae.
        TcnLog.getInstance().LoggerInfo("Sql", "TcnSQLiteOpenHelper", "onDowngrade", " oldVersion: " +oldVersion+" newVersion: "+newVersion);
        m_bHasSQUpdae = true;
    }

    /***
     * 插入数据
     * @param TableName 表名
     * @param values    数据库记录值
     * @return 是否成功
     **/
    public boolean insertData(String TableName, ContentValues values) {
        long result = -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            result = db.insert(TableName, null, values);
        } catch (Exception e) {
            // Only Coil_info failures raise the error flag. Failures on other tables just return
            // false.
            if ("Coil_info".equals(TableName)) {
                m_bHasSQErr = true;
            }
        }

        // SQLiteDatabase.insert returns -1 on a conflict or error, and result also stays -1 if an
        // exception was caught.
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /***
     * 删除数据
     * @param TableName 表名
     * @param id       货道号
     * @return 删除的行数
     **/
    public int deleteSlotNo(String TableName, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Whatever TableName is given, rows are matched on Coil_id, so the table must have that
        // column or delete throws.
        return db.delete(TableName, "Coil_id=?", new String[]{String.valueOf(id)});
    }

    /***
     * 删除key
     * @param id key编码
     * @return 是否成功
     **/
    public boolean deleteKey(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("KEY", "key_id=?", new String[]{String.valueOf(id)}) != -1;
    }

    /***
     * 查询数据
     * @param TableName 表名
     * @return 查询结果游标
     **/
    public Cursor queryData(String TableName) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The caller owns the returned cursor and must close it. All rows and columns are returned
        // in storage order.
        Cursor res = db.query(TableName, null, null, null, null, null, null);
        return res;
    }

    /**
     * 更新数据
     *
     * @param TableName 表名
     * @param values    数据库值
     * @param id        修改ID
     * @return 是否成功
     */
    public boolean updateData(String TableName, ContentValues values, int id) {
        // A null values argument is rejected before the database is opened.
        if (null == values) {
            return false;
        }
        int result = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Each table is matched by its own key column. A table name not listed here leaves
            // result at -1, so false is returned without any write. A null TableName throws inside
            // the try and also yields false.
            if (TableName.equals("Coil_info")) {
                result = db.update(TableName, values, "Coil_id=?", new String[]{String.valueOf(id)});
            } else if (TableName.equals("Goods_info")) {
                result = db.update(TableName, values, "id=?", new String[]{String.valueOf(id)});
            } else if (TableName.equals("KEY")) {
                result = db.update(TableName, values, "key_id=?", new String[]{String.valueOf(id)});
            } else if (TableName.equals("Feeding_statistics")) {
                // Feeding_statistics can be updated here but is not accepted by deleteData, which
                // returns -1 for it.
                result = db.update(TableName, values, "id=?", new String[]{String.valueOf(id)});
            } else if (TableName.equals("WmCoil_info")) {
                result = db.update(TableName, values, "Coil_id=?", new String[]{String.valueOf(id)});
            }
        } catch (Exception e) {
            if ("Coil_info".equals(TableName)) {
                m_bHasSQErr = true;
            }
        }

        // Any row count, including 0 when no row matched, counts as success. Only an unlisted
        // table or an exception gives false.
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 删除数据
     *
     * @param TableName 表名
     * @param id        删除ID
     * @return 删除的行数，表名不支持时为-1
     */
    public int deleteData(String TableName, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // TableName.equals is outside any try here, so a null table name throws. An unsupported
        // table returns -1, which callers must not read as a row count.
        if (TableName.equals("Coil_info")) {
            return db.delete(TableName, "Coil_id=?", new String[]{String.valueOf(id)});
        } else if (TableName.equals("Goods_info")) {
            return db.delete(TableName, "id=?", new String[]{String.valueOf(id)});
        } else if (TableName.equals("KEY")) {
            return db.delete(TableName, "key_id=?", new String[]{String.valueOf(id)});
        } else if (TableName.equals("WmCoil_info")) {
            return db.delete(TableName, "Coil_id=?", new String[]{String.valueOf(id)});
        }
        return -1;
    }

    public int deleteData(String TableName, String code) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (TableName.equals("Coil_info")) {
            // Coil_info and WmCoil_info are matched on Goods_code, but Goods_info is matched on
            // Goods_id. The same code string therefore deletes by a different column depending on
            // the table.
            return db.delete(TableName, "Goods_code=?", new String[]{code});
        } else if (TableName.equals("Goods_info")) {
            return db.delete(TableName, "Goods_id=?", new String[]{code});
        } else if (TableName.equals("WmCoil_info")) {
            return db.delete(TableName, "Goods_code=?", new String[]{code});
        }
        return -1;
    }

    /**
     * 更新商品信息
     *
     * @param values 商品信息值
     * @param id     修改ID
     * @return 是否成功
     **/
    public boolean updateDataGoods(ContentValues values, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The return value compares a row count with -1, so an update matching no row still
        // returns true.
        return db.update("Goods_info", values, "id=?", new String[]{String.valueOf(id)}) != -1;
    }

    /**
     * 更新商品货道信息
     *
     * @param values  商品货道信息值
     * @param coil_id 修改ID
     * @return 是否成功
     **/
    public boolean updateSell(String TableName, ContentValues values, int coil_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.update(TableName, values, "Coil_id=?", new String[]{String.valueOf(coil_id)}) != -1;
    }

    /**
     * 更新服务器传递的参数表信息 -------------------------------------------------------------*/

    /**
     * 更新服务器数据表
     *
     * @param BillTableName
     * @param values        商品信息值
     * @param id            修改ID
     * @return 是否成功
     **/
    public boolean updateServerData(String BillTableName, ContentValues values, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The row is matched on the id column of whatever table name is passed in.
        return db.update(BillTableName, values, "id=?", new String[]{String.valueOf(id)}) != -1;
    }



    /*------------------------------
     *
     * 广告部分
     * --------------------------------------
     * */

    /**
     * 更新广告信息
     *
     * @param values 广告信息值
     * @param Ad_id     修改ID
     * @return 是否成功
     **/
    public boolean updateAdvert(String TableName,ContentValues values, String Ad_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Android rejects a null bind argument, so a null Ad_id makes this throw instead of
        // matching NULL rows.
        return db.update(TableName, values,  "Ad_id=?", new String[]{Ad_id}) != -1;
    }

    public boolean updateAdvertByName(String TableName, ContentValues values, String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Advert rows can be addressed by image name as well as by Ad_id. All rows sharing that
        // name are updated.
        return db.update(TableName, values,  "Ad_img=?", new String[]{name}) != -1;
    }
    /**
     * 删除广告信息
     *
     * @param TableName
     * @param Ad_id     广告序号
     * @return 删除的行数
     */
    public int deleteAdvert(String TableName, String Ad_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TableName, "Ad_id=?", new String[]{Ad_id});
    }

    public int deleteAdvertByName(String TableName, String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Every row whose Ad_img equals name is removed, and the count is returned.
        return db.delete(TableName, "Ad_img=?", new String[]{name});
    }


    /**
     * 通过货道号
     * 查询货道信息
     **/
    public Coil_info queryCoilInfo(int coil_id) {
        Coil_info info = new Coil_info();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res = db.query("Coil_info", null, "Coil_id=?", new String[]{String.valueOf(coil_id)}, null, null, "Coil_id");
            // Only the first row, ordered by Coil_id, is read. With no match, a freshly built
            // Coil_info is returned rather than null, so callers cannot tell "not found" from an
            // empty slot.
            if (res.moveToNext()) {
                // A column that is absent makes getColumnIndex return -1, and the read then
                // throws. That lands in the catch below, which sets m_bHasSQErr.
                info.setID(res.getInt(res.getColumnIndex("ID")));
                info.setCoil_id(res.getInt(res.getColumnIndex("Coil_id")));
                info.setContent(res.getString(res.getColumnIndex("Content")));
                info.setExtant_quantity(res.getInt(res.getColumnIndex("Extant_quantity")));
                info.setPar_name(res.getString(res.getColumnIndex("Par_name")));
                info.setCapacity(res.getInt(res.getColumnIndex("Capacity")));
                info.setImg_url(res.getString(res.getColumnIndex("Img_url")));
                info.setRay(res.getInt(res.getColumnIndex("ray")));
                info.setWork_status(res.getInt(res.getColumnIndex("Work_status")));
                info.setPar_price(res.getString(res.getColumnIndex("Par_price")));
                info.setType(res.getString(res.getColumnIndex("Type")));
                info.setSaleNum(res.getInt(res.getColumnIndex("Sale_num")));
                info.setSaleAmount(res.getString(res.getColumnIndex("Sale_Amount")));
                info.setGoodsCode(res.getString(res.getColumnIndex("Goods_code")));
                info.setGoodsSpec(res.getString(res.getColumnIndex("Goods_spec")));
                info.setGoodsCapacity(res.getString(res.getColumnIndex("Goods_capacity")));
                info.setKeyNum(res.getInt(res.getColumnIndex("Key_num")));
                info.setSlotStatus(res.getInt(res.getColumnIndex("Slot_status")));
                info.setGoods_details_url(res.getString(res.getColumnIndex("Slot_details_url")));
                info.setSlotOrder(res.getInt(res.getColumnIndex("Slot_order")));
                info.setOtherParam1(res.getString(res.getColumnIndex("Other_param1")));
                info.setOtherParam2(res.getString(res.getColumnIndex("Other_param2")));
                info.setQrPayUrl(res.getString(res.getColumnIndex("QR_url")));
                info.setAdUrl(res.getString(res.getColumnIndex("Ad_url")));
                info.setHeatTime(res.getInt(res.getColumnIndex("H_T")));
                info.setCloseStatus(res.getInt(res.getColumnIndex("C_S")));
                info.setRow(res.getInt(res.getColumnIndex("s_row")));
                info.setColumn(res.getInt(res.getColumnIndex("s_col")));
                info.setBack(res.getInt(res.getColumnIndex("s_back")));
                info.setSalePrice(res.getString(res.getColumnIndex("Sale_price")));
                info.setSlt_hvgs(res.getInt(res.getColumnIndex("Slt_hvgs")));
                info.setKeys(res.getString(res.getColumnIndex("Keys")));
                info.setExpireTimeStamp(res.getInt(res.getColumnIndex("expireTimeStamp")));
                info.setDiscountRate(res.getInt(res.getColumnIndex("discountRate")));
                info.setEnableDiscount(res.getInt(res.getColumnIndex("EnableDiscount")));
                info.setEnableHot(res.getInt(res.getColumnIndex("EnableHot")));
                info.setEnableExpire(res.getInt(res.getColumnIndex("EnableExpire")));
                info.setLockGoodsCount(res.getInt(res.getColumnIndex("LockCount")));
                info.setVerifyAge(res.getInt(res.getColumnIndex("VerifyAge")));
            }
            res.close();
            // A successful read clears the error flag that failed Coil_info writes set. This is
            // the only place here that resets it.
            m_bHasSQErr = false;
        } catch (Exception e) {
            e.printStackTrace();
            m_bHasSQErr = true;
        }

        return info;
    }


    /**
     * 通过row col
     * 查询货道信息
     **/
    public Coil_info queryCoilInfoFromRowAndCol(int row, int col) {

        Coil_info info = new Coil_info();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String where = "s_row=? and s_col=?";
            // No ORDER BY is given, so if several rows share this row and column, which one is
            // read is up to SQLite. This method never changes m_bHasSQErr.
            Cursor res = db.query("Coil_info", null, where, new String[]{String.valueOf(row), String.valueOf(col)}, null, null, null);
            if (res.moveToNext()) {
                info.setID(res.getInt(res.getColumnIndex("ID")));
                info.setCoil_id(res.getInt(res.getColumnIndex("Coil_id")));
                info.setContent(res.getString(res.getColumnIndex("Content")));
                info.setExtant_quantity(res.getInt(res.getColumnIndex("Extant_quantity")));
                info.setPar_name(res.getString(res.getColumnIndex("Par_name")));
                info.setCapacity(res.getInt(res.getColumnIndex("Capacity")));
                info.setImg_url(res.getString(res.getColumnIndex("Img_url")));
                info.setRay(res.getInt(res.getColumnIndex("ray")));
                info.setWork_status(res.getInt(res.getColumnIndex("Work_status")));
                info.setPar_price(res.getString(res.getColumnIndex("Par_price")));
                info.setType(res.getString(res.getColumnIndex("Type")));
                info.setSaleNum(res.getInt(res.getColumnIndex("Sale_num")));
                info.setSaleAmount(res.getString(res.getColumnIndex("Sale_Amount")));
                info.setGoodsCode(res.getString(res.getColumnIndex("Goods_code")));
                info.setGoodsSpec(res.getString(res.getColumnIndex("Goods_spec")));
                info.setGoodsCapacity(res.getString(res.getColumnIndex("Goods_capacity")));
                info.setKeyNum(res.getInt(res.getColumnIndex("Key_num")));
                info.setSlotStatus(res.getInt(res.getColumnIndex("Slot_status")));
                info.setGoods_details_url(res.getString(res.getColumnIndex("Slot_details_url")));
                info.setSlotOrder(res.getInt(res.getColumnIndex("Slot_order")));
                info.setOtherParam1(res.getString(res.getColumnIndex("Other_param1")));
                info.setOtherParam2(res.getString(res.getColumnIndex("Other_param2")));
                info.setQrPayUrl(res.getString(res.getColumnIndex("QR_url")));
                info.setAdUrl(res.getString(res.getColumnIndex("Ad_url")));
                info.setHeatTime(res.getInt(res.getColumnIndex("H_T")));
                info.setCloseStatus(res.getInt(res.getColumnIndex("C_S")));
                info.setRow(res.getInt(res.getColumnIndex("s_row")));
                info.setColumn(res.getInt(res.getColumnIndex("s_col")));
                info.setBack(res.getInt(res.getColumnIndex("s_back")));
                info.setSalePrice(res.getString(res.getColumnIndex("Sale_price")));
                info.setSlt_hvgs(res.getInt(res.getColumnIndex("Slt_hvgs")));
                info.setKeys(res.getString(res.getColumnIndex("Keys")));
                info.setExpireTimeStamp(res.getInt(res.getColumnIndex("expireTimeStamp")));
                info.setDiscountRate(res.getInt(res.getColumnIndex("discountRate")));
                info.setEnableDiscount(res.getInt(res.getColumnIndex("EnableDiscount")));
                info.setEnableHot(res.getInt(res.getColumnIndex("EnableHot")));
                info.setEnableExpire(res.getInt(res.getColumnIndex("EnableExpire")));
                info.setLockGoodsCount(res.getInt(res.getColumnIndex("LockCount")));
                info.setVerifyAge(res.getInt(res.getColumnIndex("VerifyAge")));
            }
            res.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return info;
    }

    /***
     * 通过key查询key的货道*/
    public List<Coil_info> queryKeyCoilInfo(int keyId) {
        List<Coil_info> list = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Only rows with Key_num above 0 are read. A slot whose Key_num is 0 is never
            // returned, even if its Keys list holds keyId.
            Cursor res = db.query("Coil_info", null, "Key_num>?", new String[]{String.valueOf(0)}, null, null, "Coil_id");
            while (res.moveToNext()) {
                Coil_info coilInfo = new Coil_info();
                coilInfo.setID(res.getInt(res.getColumnIndex("ID")));
                coilInfo.setCoil_id(res.getInt(res.getColumnIndex("Coil_id")));
                coilInfo.setContent(res.getString(res.getColumnIndex("Content")));
                coilInfo.setExtant_quantity(res.getInt(res.getColumnIndex("Extant_quantity")));
                coilInfo.setPar_name(res.getString(res.getColumnIndex("Par_name")));
                coilInfo.setCapacity(res.getInt(res.getColumnIndex("Capacity")));
                coilInfo.setImg_url(res.getString(res.getColumnIndex("Img_url")));
                coilInfo.setRay(res.getInt(res.getColumnIndex("ray")));
                coilInfo.setWork_status(res.getInt(res.getColumnIndex("Work_status")));
                coilInfo.setPar_price(res.getString(res.getColumnIndex("Par_price")));
                coilInfo.setType(res.getString(res.getColumnIndex("Type")));
                coilInfo.setSaleNum(res.getInt(res.getColumnIndex("Sale_num")));
                coilInfo.setSaleAmount(res.getString(res.getColumnIndex("Sale_Amount")));
                coilInfo.setGoodsCode(res.getString(res.getColumnIndex("Goods_code")));
                coilInfo.setGoodsSpec(res.getString(res.getColumnIndex("Goods_spec")));
                coilInfo.setGoodsCapacity(res.getString(res.getColumnIndex("Goods_capacity")));

                // Key_num is deliberately not set here, because it is decided below once the match
                // is known.
                coilInfo.setSlotStatus(res.getInt(res.getColumnIndex("Slot_status")));
                coilInfo.setGoods_details_url(res.getString(res.getColumnIndex("Slot_details_url")));
                coilInfo.setSlotOrder(res.getInt(res.getColumnIndex("Slot_order")));
                coilInfo.setOtherParam1(res.getString(res.getColumnIndex("Other_param1")));
                coilInfo.setOtherParam2(res.getString(res.getColumnIndex("Other_param2")));
                coilInfo.setQrPayUrl(res.getString(res.getColumnIndex("QR_url")));
                coilInfo.setAdUrl(res.getString(res.getColumnIndex("Ad_url")));
                coilInfo.setHeatTime(res.getInt(res.getColumnIndex("H_T")));
                coilInfo.setCloseStatus(res.getInt(res.getColumnIndex("C_S")));
                coilInfo.setRow(res.getInt(res.getColumnIndex("s_row")));
                coilInfo.setColumn(res.getInt(res.getColumnIndex("s_col")));
                coilInfo.setBack(res.getInt(res.getColumnIndex("s_back")));
                coilInfo.setSalePrice(res.getString(res.getColumnIndex("Sale_price")));
                coilInfo.setSlt_hvgs(res.getInt(res.getColumnIndex("Slt_hvgs")));
                coilInfo.setKeys(res.getString(res.getColumnIndex("Keys")));
                coilInfo.setExpireTimeStamp(res.getInt(res.getColumnIndex("expireTimeStamp")));
                coilInfo.setDiscountRate(res.getInt(res.getColumnIndex("discountRate")));
                coilInfo.setEnableDiscount(res.getInt(res.getColumnIndex("EnableDiscount")));
                coilInfo.setEnableHot(res.getInt(res.getColumnIndex("EnableHot")));
                coilInfo.setEnableExpire(res.getInt(res.getColumnIndex("EnableExpire")));
                coilInfo.setLockGoodsCount(res.getInt(res.getColumnIndex("LockCount")));
                coilInfo.setVerifyAge(res.getInt(res.getColumnIndex("VerifyAge")));


                // If Key_num equals keyId, the row is kept with that Key_num. Otherwise it is kept
                // only if keyId appears in Keys, and KeyNum then stays at the Coil_info default.
                // Example: keyId 3 and Key_num 5 with Keys "2~3" gives a match through Keys.
                int keyNum = res.getInt(res.getColumnIndex("Key_num"));
                if (keyNum==keyId){
                    coilInfo.setKeyNum(keyNum);
                    list.add(coilInfo);
                }else {
                    boolean isContain = isContainData(keyId, coilInfo.getKeys());
                    if (isContain){
                        list.add(coilInfo);
                    }
                }
            }
            // If an exception occurs, the rows collected so far are still returned, so a partial
            // list looks the same as a complete one.
            res.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 判断以"~"分隔的按键列表中是否包含该按键号
     */
    private boolean isContainData(int keyId, String keys) {
        boolean isContain = false;
        if (keyId<1){
            return false;
        }
        if (TextUtils.isEmpty(keys)) {
            return false;
        }
        if (keys.contains("~")) {
            // The tilde is escaped because split takes a regex. Trailing empty tokens are dropped
            // by split.
            String[] Str = keys.split("\\~");
            if (null == Str || Str.length < 1) {
                return isContain;
            }
            for (int i = 0; i < Str.length; i++) {
                String value = Str[i];
                if (isDigital(value)){
                    int pos = Integer.parseInt(value);
                    if (pos>0&&pos==keyId){
                        isContain = true;
                        break;
                    }
                }
            }
        } else {
            // A list with no tilde is treated as a single key number, so "7" matches only keyId 7.
            if (isDigital(keys)){
                int pos = Integer.parseInt(keys);
                if (pos>0&&pos==keyId){
                    isContain = true;
                }
            }

        }
        return isContain;
    }

    /**
     * Returns Coil_info rows with Extant_quantity above 0 and Slot_status below 200. Since no
     * ORDER BY is given, the order is not guaranteed. It never returns null: an empty table and an
     * exception both yield a list, and after an exception that list may be partial.
     */
    public List<Coil_info> queryUsefulCoil() {
        List<Coil_info> listCoils = new ArrayList<Coil_info>();

        try {
            // getReadableDatabase opens the database on first use, which can also create or
            // upgrade it. An error at that point is caught below in the same way as a query error.
            SQLiteDatabase db = getReadableDatabase();
            // The bound values go in as strings. SQLite compares them as numbers only when the
            // column has numeric affinity. Otherwise "200" is compared as text, where "30" sorts
            // above "200".
            Cursor cursor = db.query("Coil_info",
                    null, "Extant_quantity>? and Slot_status<?",
                    new String[] { String.valueOf(0), String.valueOf(200) },
                    null, null, null);
            // The cursor starts before the first row, so an empty result skips the loop entirely
            // and returns an empty list.
            while (cursor.moveToNext()) {
                // This mapping block is repeated in all four query methods. A column added or
                // renamed in Coil_info has to be changed in every copy, or the methods will return
                // differently filled objects for the same row.
                Coil_info infoTemp = new Coil_info();

                // Each column is looked up by name on every row. The strings must match the
                // table's column names exactly, and several differ from the setter they feed:
                // Slot_details_url goes into setGoods_details_url, QR_url into setQrPayUrl,
                // LockCount into setLockGoodsCount, H_T into setHeatTime and C_S into
                // setCloseStatus.
                infoTemp.setID(cursor.getInt(cursor
                        .getColumnIndex("ID")));
                infoTemp.setCoil_id(cursor.getInt(cursor
                        .getColumnIndex("Coil_id")));
                infoTemp.setContent(cursor.getString(cursor
                        .getColumnIndex("Content")));
                infoTemp.setExtant_quantity(cursor.getInt(cursor
                        .getColumnIndex("Extant_quantity")));
                infoTemp.setPar_name(cursor.getString(cursor
                        .getColumnIndex("Par_name")));
                infoTemp.setCapacity(cursor.getInt(cursor
                        .getColumnIndex("Capacity")));
                infoTemp.setImg_url(cursor.getString(cursor
                        .getColumnIndex("Img_url")));
                infoTemp.setRay(cursor.getInt(cursor
                        .getColumnIndex("ray")));
                infoTemp.setWork_status(cursor.getInt(cursor
                        .getColumnIndex("Work_status")));
                // Prices and sale amounts are read with getString, so they reach Coil_info as
                // stored text and are not converted to numbers here.
                infoTemp.setPar_price(cursor.getString(cursor
                        .getColumnIndex("Par_price")));
                infoTemp.setType(cursor.getString(cursor
                        .getColumnIndex("Type")));
                infoTemp.setSaleNum(cursor.getInt(cursor
                        .getColumnIndex("Sale_num")));
                infoTemp.setSaleAmount(cursor.getString(cursor
                        .getColumnIndex("Sale_Amount")));
                infoTemp.setGoodsCode(cursor.getString(cursor
                        .getColumnIndex("Goods_code")));
                infoTemp.setGoodsSpec(cursor.getString(cursor
                        .getColumnIndex("Goods_spec")));
                infoTemp.setGoodsCapacity(cursor.getString(cursor
                        .getColumnIndex("Goods_capacity")));
                infoTemp.setKeyNum(cursor.getInt(cursor
                        .getColumnIndex("Key_num")));
                infoTemp.setSlotStatus(cursor.getInt(cursor
                        .getColumnIndex("Slot_status")));
                infoTemp.setGoods_details_url(cursor.getString(cursor
                        .getColumnIndex("Slot_details_url")));
                infoTemp.setSlotOrder(cursor.getInt(cursor
                        .getColumnIndex("Slot_order")));
                infoTemp.setOtherParam1(cursor.getString(cursor
                        .getColumnIndex("Other_param1")));
                infoTemp.setOtherParam2(cursor.getString(cursor
                        .getColumnIndex("Other_param2")));
                infoTemp.setQrPayUrl(cursor.getString(cursor
                        .getColumnIndex("QR_url")));
                infoTemp.setAdUrl(cursor.getString(cursor
                        .getColumnIndex("Ad_url")));
                infoTemp.setHeatTime(cursor.getInt(cursor
                        .getColumnIndex("H_T")));
                infoTemp.setCloseStatus(cursor.getInt(cursor
                        .getColumnIndex("C_S")));
                infoTemp.setRow(cursor.getInt(cursor
                        .getColumnIndex("s_row")));
                infoTemp.setColumn(cursor.getInt(cursor
                        .getColumnIndex("s_col")));
                infoTemp.setBack(cursor.getInt(cursor
                        .getColumnIndex("s_back")));
                infoTemp.setSalePrice(cursor.getString(cursor
                        .getColumnIndex("Sale_price")));
                infoTemp.setSlt_hvgs(cursor.getInt(cursor
                        .getColumnIndex("Slt_hvgs")));
                infoTemp.setKeys(cursor.getString(cursor
                        .getColumnIndex("Keys")));
                infoTemp.setExpireTimeStamp(cursor.getInt(cursor
                        .getColumnIndex("expireTimeStamp")));
                infoTemp.setDiscountRate(cursor.getInt(cursor
                        .getColumnIndex("discountRate")));
                infoTemp.setEnableDiscount(cursor.getInt(cursor
                        .getColumnIndex("EnableDiscount")));
                infoTemp.setEnableHot(cursor.getInt(cursor
                        .getColumnIndex("EnableHot")));
                infoTemp.setEnableExpire(cursor.getInt(cursor
                        .getColumnIndex("EnableExpire")));
                infoTemp.setLockGoodsCount(cursor.getInt(cursor
                        .getColumnIndex("LockCount")));
                infoTemp.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                listCoils.add(infoTemp);
            }
            cursor.close();

        } catch (Exception e) {
            // Failures are only printed here and no flag is set, so the caller sees an empty or
            // partial list and nothing else. A column name absent from the table makes
            // getColumnIndex return -1, and the first read on that index throws. That lands here,
            // keeping whatever rows were already added.
            e.printStackTrace();
        }

        return listCoils;
    }


    /**
     * Returns slots whose Work_status is not 255 and whose Slot_status is below 255, ordered by
     * Coil_id. Unlike queryUsefulCoil it keeps slots with zero Extant_quantity, and it records
     * success or failure in m_bHasSQErr.
     */
    public List<Coil_info> queryAliveCoil() {
        List<Coil_info> listCoils = new ArrayList<Coil_info>();

        try {
            SQLiteDatabase db = getReadableDatabase();
            // The ? placeholders are filled in order from the array, so the first 255 applies to
            // Work_status and the second to Slot_status.
            Cursor cursor = db.query("Coil_info",
                    null, "Work_status!=? and Slot_status<?",
                    new String[]{String.valueOf(255), String.valueOf(255)},
                    null, null, "Coil_id");
            while (cursor.moveToNext()) {
                Coil_info infoTemp = new Coil_info();

                infoTemp.setID(cursor.getInt(cursor
                        .getColumnIndex("ID")));
                infoTemp.setCoil_id(cursor.getInt(cursor
                        .getColumnIndex("Coil_id")));
                infoTemp.setContent(cursor.getString(cursor
                        .getColumnIndex("Content")));
                infoTemp.setExtant_quantity(cursor.getInt(cursor
                        .getColumnIndex("Extant_quantity")));
                infoTemp.setPar_name(cursor.getString(cursor
                        .getColumnIndex("Par_name")));
                infoTemp.setCapacity(cursor.getInt(cursor
                        .getColumnIndex("Capacity")));
                infoTemp.setImg_url(cursor.getString(cursor
                        .getColumnIndex("Img_url")));
                infoTemp.setRay(cursor.getInt(cursor
                        .getColumnIndex("ray")));
                infoTemp.setWork_status(cursor.getInt(cursor
                        .getColumnIndex("Work_status")));
                infoTemp.setPar_price(cursor.getString(cursor
                        .getColumnIndex("Par_price")));
                infoTemp.setType(cursor.getString(cursor
                        .getColumnIndex("Type")));
                infoTemp.setSaleNum(cursor.getInt(cursor
                        .getColumnIndex("Sale_num")));
                infoTemp.setSaleAmount(cursor.getString(cursor
                        .getColumnIndex("Sale_Amount")));
                infoTemp.setGoodsCode(cursor.getString(cursor
                        .getColumnIndex("Goods_code")));
                infoTemp.setGoodsSpec(cursor.getString(cursor
                        .getColumnIndex("Goods_spec")));
                infoTemp.setGoodsCapacity(cursor.getString(cursor
                        .getColumnIndex("Goods_capacity")));
                infoTemp.setKeyNum(cursor.getInt(cursor
                        .getColumnIndex("Key_num")));
                infoTemp.setSlotStatus(cursor.getInt(cursor
                        .getColumnIndex("Slot_status")));
                infoTemp.setGoods_details_url(cursor.getString(cursor
                        .getColumnIndex("Slot_details_url")));
                infoTemp.setSlotOrder(cursor.getInt(cursor
                        .getColumnIndex("Slot_order")));
                infoTemp.setOtherParam1(cursor.getString(cursor
                        .getColumnIndex("Other_param1")));
                infoTemp.setOtherParam2(cursor.getString(cursor
                        .getColumnIndex("Other_param2")));
                infoTemp.setQrPayUrl(cursor.getString(cursor
                        .getColumnIndex("QR_url")));
                infoTemp.setAdUrl(cursor.getString(cursor
                        .getColumnIndex("Ad_url")));
                infoTemp.setHeatTime(cursor.getInt(cursor
                        .getColumnIndex("H_T")));
                infoTemp.setCloseStatus(cursor.getInt(cursor
                        .getColumnIndex("C_S")));
                infoTemp.setRow(cursor.getInt(cursor
                        .getColumnIndex("s_row")));
                infoTemp.setColumn(cursor.getInt(cursor
                        .getColumnIndex("s_col")));
                infoTemp.setBack(cursor.getInt(cursor
                        .getColumnIndex("s_back")));
                infoTemp.setSalePrice(cursor.getString(cursor
                        .getColumnIndex("Sale_price")));
                infoTemp.setSlt_hvgs(cursor.getInt(cursor
                        .getColumnIndex("Slt_hvgs")));
                infoTemp.setKeys(cursor.getString(cursor
                        .getColumnIndex("Keys")));
                infoTemp.setExpireTimeStamp(cursor.getInt(cursor
                        .getColumnIndex("expireTimeStamp")));
                infoTemp.setDiscountRate(cursor.getInt(cursor
                        .getColumnIndex("discountRate")));
                infoTemp.setEnableDiscount(cursor.getInt(cursor
                        .getColumnIndex("EnableDiscount")));
                infoTemp.setEnableHot(cursor.getInt(cursor
                        .getColumnIndex("EnableHot")));
                infoTemp.setEnableExpire(cursor.getInt(cursor
                        .getColumnIndex("EnableExpire")));
                infoTemp.setLockGoodsCount(cursor.getInt(cursor
                        .getColumnIndex("LockCount")));
                infoTemp.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                listCoils.add(infoTemp);
            }
            cursor.close();
            // Cleared only after the loop and close have finished. An exception midway skips this
            // line, and the catch sets the flag instead.
            m_bHasSQErr = false;

        } catch (Exception e) {
            e.printStackTrace();
            // The list returned below still holds every row mapped before the failure. A caller
            // that checks only the list cannot tell a failed read from a short table, so this flag
            // is what marks the result as incomplete.
            m_bHasSQErr = true;
        }

        return listCoils;
    }

    /**
     * bCmp selects only the Work_status test. Both branches share the Slot_status<255 filter and
     * the Coil_id ordering.
     */
    public List<Coil_info> queryAliveCoil(boolean bCmp) {
        List<Coil_info> listCoils = new ArrayList<Coil_info>();

        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor;
            if (bCmp) {
                cursor = db
                        .query("Coil_info", null,
                                "Work_status!=? and Slot_status<?", new String[]{
                                        String.valueOf(255), String.valueOf(255)},
                                null, null, "Coil_id");
            } else {
                // With bCmp false the test is Work_status<255 instead of !=255, so rows whose
                // Work_status is above 255 are dropped as well. With bCmp true this method filters
                // exactly like queryAliveCoil().
                cursor = db.query("Coil_info",
                        null, "Work_status<? and Slot_status<?", new String[]{
                                String.valueOf(255), String.valueOf(255)}, null,
                        null, "Coil_id");
            }
            while (cursor.moveToNext()) {
                Coil_info infoTemp = new Coil_info();

                infoTemp.setID(cursor.getInt(cursor
                        .getColumnIndex("ID")));
                infoTemp.setCoil_id(cursor.getInt(cursor
                        .getColumnIndex("Coil_id")));
                infoTemp.setContent(cursor.getString(cursor
                        .getColumnIndex("Content")));
                infoTemp.setExtant_quantity(cursor.getInt(cursor
                        .getColumnIndex("Extant_quantity")));
                infoTemp.setPar_name(cursor.getString(cursor
                        .getColumnIndex("Par_name")));
                infoTemp.setCapacity(cursor.getInt(cursor
                        .getColumnIndex("Capacity")));
                infoTemp.setImg_url(cursor.getString(cursor
                        .getColumnIndex("Img_url")));
                infoTemp.setRay(cursor.getInt(cursor
                        .getColumnIndex("ray")));
                infoTemp.setWork_status(cursor.getInt(cursor
                        .getColumnIndex("Work_status")));
                infoTemp.setPar_price(cursor.getString(cursor
                        .getColumnIndex("Par_price")));
                infoTemp.setType(cursor.getString(cursor
                        .getColumnIndex("Type")));
                infoTemp.setSaleNum(cursor.getInt(cursor
                        .getColumnIndex("Sale_num")));
                infoTemp.setSaleAmount(cursor.getString(cursor
                        .getColumnIndex("Sale_Amount")));
                infoTemp.setGoodsCode(cursor.getString(cursor
                        .getColumnIndex("Goods_code")));
                infoTemp.setGoodsSpec(cursor.getString(cursor
                        .getColumnIndex("Goods_spec")));
                infoTemp.setGoodsCapacity(cursor.getString(cursor
                        .getColumnIndex("Goods_capacity")));
                infoTemp.setKeyNum(cursor.getInt(cursor
                        .getColumnIndex("Key_num")));
                infoTemp.setSlotStatus(cursor.getInt(cursor
                        .getColumnIndex("Slot_status")));
                infoTemp.setGoods_details_url(cursor.getString(cursor
                        .getColumnIndex("Slot_details_url")));
                infoTemp.setSlotOrder(cursor.getInt(cursor
                        .getColumnIndex("Slot_order")));
                infoTemp.setOtherParam1(cursor.getString(cursor
                        .getColumnIndex("Other_param1")));
                infoTemp.setOtherParam2(cursor.getString(cursor
                        .getColumnIndex("Other_param2")));
                infoTemp.setQrPayUrl(cursor.getString(cursor
                        .getColumnIndex("QR_url")));
                infoTemp.setAdUrl(cursor.getString(cursor
                        .getColumnIndex("Ad_url")));
                infoTemp.setHeatTime(cursor.getInt(cursor
                        .getColumnIndex("H_T")));
                infoTemp.setCloseStatus(cursor.getInt(cursor
                        .getColumnIndex("C_S")));
                infoTemp.setRow(cursor.getInt(cursor
                        .getColumnIndex("s_row")));
                infoTemp.setColumn(cursor.getInt(cursor
                        .getColumnIndex("s_col")));
                infoTemp.setBack(cursor.getInt(cursor
                        .getColumnIndex("s_back")));
                infoTemp.setSalePrice(cursor.getString(cursor
                        .getColumnIndex("Sale_price")));
                infoTemp.setSlt_hvgs(cursor.getInt(cursor
                        .getColumnIndex("Slt_hvgs")));
                infoTemp.setKeys(cursor.getString(cursor
                        .getColumnIndex("Keys")));
                infoTemp.setExpireTimeStamp(cursor.getInt(cursor
                        .getColumnIndex("expireTimeStamp")));
                infoTemp.setDiscountRate(cursor.getInt(cursor
                        .getColumnIndex("discountRate")));
                infoTemp.setEnableDiscount(cursor.getInt(cursor
                        .getColumnIndex("EnableDiscount")));
                infoTemp.setEnableHot(cursor.getInt(cursor
                        .getColumnIndex("EnableHot")));
                infoTemp.setEnableExpire(cursor.getInt(cursor
                        .getColumnIndex("EnableExpire")));
                infoTemp.setLockGoodsCount(cursor.getInt(cursor
                        .getColumnIndex("LockCount")));
                infoTemp.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                listCoils.add(infoTemp);
            }
            cursor.close();
            m_bHasSQErr = false;

        } catch (Exception e) {
            e.printStackTrace();
            m_bHasSQErr = true;
        }

        return listCoils;
    }

    /**
     * Uses the same filters, ordering and flag handling as queryAliveCoil(boolean). If the two are
     * to stay interchangeable, a change to one has to go into the other as well.
     */
    public List<Coil_info> queryAliveCoilAll(boolean bCmp) {
        List<Coil_info> listCoils = new ArrayList<Coil_info>();

        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor;
            if (bCmp) {
                cursor = db
                        .query("Coil_info", null,
                                "Work_status!=? and Slot_status<?", new String[]{
                                        String.valueOf(255), String.valueOf(255)},
                                null, null, "Coil_id");
            } else {
                cursor = db.query("Coil_info",
                        null, "Work_status<? and Slot_status<?", new String[]{
                                String.valueOf(255), String.valueOf(255)}, null,
                        null, "Coil_id");
            }
            while (cursor.moveToNext()) {
                Coil_info infoTemp = new Coil_info();

                infoTemp.setID(cursor.getInt(cursor
                        .getColumnIndex("ID")));
                infoTemp.setCoil_id(cursor.getInt(cursor
                        .getColumnIndex("Coil_id")));
                infoTemp.setContent(cursor.getString(cursor
                        .getColumnIndex("Content")));
                infoTemp.setExtant_quantity(cursor.getInt(cursor
                        .getColumnIndex("Extant_quantity")));
                infoTemp.setPar_name(cursor.getString(cursor
                        .getColumnIndex("Par_name")));
                infoTemp.setCapacity(cursor.getInt(cursor
                        .getColumnIndex("Capacity")));
                infoTemp.setImg_url(cursor.getString(cursor
                        .getColumnIndex("Img_url")));
                infoTemp.setRay(cursor.getInt(cursor
                        .getColumnIndex("ray")));
                infoTemp.setWork_status(cursor.getInt(cursor
                        .getColumnIndex("Work_status")));
                infoTemp.setPar_price(cursor.getString(cursor
                        .getColumnIndex("Par_price")));
                infoTemp.setType(cursor.getString(cursor
                        .getColumnIndex("Type")));
                infoTemp.setSaleNum(cursor.getInt(cursor
                        .getColumnIndex("Sale_num")));
                infoTemp.setSaleAmount(cursor.getString(cursor
                        .getColumnIndex("Sale_Amount")));
                infoTemp.setGoodsCode(cursor.getString(cursor
                        .getColumnIndex("Goods_code")));
                infoTemp.setGoodsSpec(cursor.getString(cursor
                        .getColumnIndex("Goods_spec")));
                infoTemp.setGoodsCapacity(cursor.getString(cursor
                        .getColumnIndex("Goods_capacity")));
                infoTemp.setKeyNum(cursor.getInt(cursor
                        .getColumnIndex("Key_num")));
                infoTemp.setSlotStatus(cursor.getInt(cursor
                        .getColumnIndex("Slot_status")));
                infoTemp.setGoods_details_url(cursor.getString(cursor
                        .getColumnIndex("Slot_details_url")));
                infoTemp.setSlotOrder(cursor.getInt(cursor
                        .getColumnIndex("Slot_order")));
                infoTemp.setOtherParam1(cursor.getString(cursor
                        .getColumnIndex("Other_param1")));
                infoTemp.setOtherParam2(cursor.getString(cursor
                        .getColumnIndex("Other_param2")));
                infoTemp.setQrPayUrl(cursor.getString(cursor
                        .getColumnIndex("QR_url")));
                infoTemp.setAdUrl(cursor.getString(cursor
                        .getColumnIndex("Ad_url")));
                infoTemp.setHeatTime(cursor.getInt(cursor
                        .getColumnIndex("H_T")));
                infoTemp.setCloseStatus(cursor.getInt(cursor
                        .getColumnIndex("C_S")));
                infoTemp.setRow(cursor.getInt(cursor
                        .getColumnIndex("s_row")));
                infoTemp.setColumn(cursor.getInt(cursor
                        .getColumnIndex("s_col")));
                infoTemp.setBack(cursor.getInt(cursor
                        .getColumnIndex("s_back")));
                infoTemp.setSalePrice(cursor.getString(cursor
                        .getColumnIndex("Sale_price")));
                infoTemp.setSlt_hvgs(cursor.getInt(cursor
                        .getColumnIndex("Slt_hvgs")));
                infoTemp.setKeys(cursor.getString(cursor
                        .getColumnIndex("Keys")));
                infoTemp.setExpireTimeStamp(cursor.getInt(cursor
                        .getColumnIndex("expireTimeStamp")));
                infoTemp.setDiscountRate(cursor.getInt(cursor
                        .getColumnIndex("discountRate")));
                infoTemp.setEnableDiscount(cursor.getInt(cursor
                        .getColumnIndex("EnableDiscount")));
                infoTemp.setEnableHot(cursor.getInt(cursor
                        .getColumnIndex("EnableHot")));
                infoTemp.setEnableExpire(cursor.getInt(cursor
                        .getColumnIndex("EnableExpire")));
                infoTemp.setLockGoodsCount(cursor.getInt(cursor
                        .getColumnIndex("LockCount")));
                infoTemp.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                listCoils.add(infoTemp);
            }
            cursor.close();
            m_bHasSQErr = false;

        } catch (Exception e) {
            e.printStackTrace();
            m_bHasSQErr = true;
        }

        return listCoils;
    }

    // ─── 公共查询 ─────────────────────────────────────────────────────────────

    public List<Coil_info> queryAliveCoilAll(){
        // The method never returns null. It returns an empty list when no row matches or when
        // opening the database fails.
        List<Coil_info> list = new ArrayList<>();
        try{
            // The query keeps rows whose Work_status is not 255 and whose Slot_status is below
            // 255, ordered by Coil_id. The bounds go in as strings, so SQLite compares them as
            // numbers only where the column has numeric affinity.
            Cursor cursor = this.getReadableDatabase().query("Coil_info",null,
                    "Work_status!=? and Slot_status<?",new String[]{String.valueOf(255),
                            String.valueOf(255)},null,null,"Coil_id");
            // A new Coil_info is built for each row, so the returned objects share no state with
            // each other or with the cursor.
            while(cursor.moveToNext()){
                Coil_info coil_info = new Coil_info();
                // getColumnIndex returns -1 for a column the table lacks, and reading index -1
                // throws. One missing column therefore fails the whole query and lands in the
                // catch below.
                coil_info.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                coil_info.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
                coil_info.setContent(cursor.getString(cursor.getColumnIndex("Content")));
                coil_info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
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
                // The column is Slot_details_url, but it fills the goods details field. Renaming
                // either side must keep this pairing. The same holds for QR_url to QrPayUrl and
                // LockCount to LockGoodsCount.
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
                list.add(coil_info);
            }
            // The cursor is released before the flag is cleared, so a query counts as successful
            // only once every row is read.
            cursor.close();
            // The flag is volatile, so a reader on another thread sees the outcome of the last
            // finished query.
            m_bHasSQErr = false;
            // The log names queryAllCoilInfo(), not this method, so search the log by that name.
            TcnLog.getInstance().LoggerDebug("DB","TcnSQLiteOpenHelper","queryAllCoilInfo()","m_helper is coil_list size " + list.size());
        }catch (Exception e){
            e.printStackTrace();
            // Errors are logged through TcnLog as well as printed, so this method is the one whose
            // failures show in the DB log.
            TcnLog.getInstance().LoggerDebug("DB","TcnSQLiteOpenHelper","queryAllCoilInfo()","m_helper is exception " + e.getMessage());
            // The list is returned even on failure and may hold the rows read before the
            // exception. Callers must check m_bHasSQErr to tell a partial or empty result from a
            // real one.
            m_bHasSQErr = true;
        }
        return list;
    }

    /** 查询所有柜子（0 < Coil_id < 1000） */
    public List<Coil_info> queryCoilAll(){
        List<Coil_info> list = new ArrayList<>();
        try{
            // Both bounds are strict, so Coil_id runs from 1 to 999, and 0 and 1000 are left out.
            // There is no status filter here, so rows with Work_status 255 are included, unlike
            // the other queries.
            Cursor cursor = this.getReadableDatabase().query("Coil_info",null,"Coil_id>? and Coil_id<?",
                    new String[]{String.valueOf(0), String.valueOf(1000)},null,null,"Coil_id");
            while(cursor.moveToNext()){
                Coil_info coil_info = new Coil_info();
                coil_info.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                coil_info.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
                coil_info.setContent(cursor.getString(cursor.getColumnIndex("Content")));
                coil_info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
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
                list.add(coil_info);
            }
            cursor.close();
            m_bHasSQErr = false;
        }catch (Exception e) {
            e.printStackTrace();
            // Failures here are only printed, not logged through TcnLog. The flag is the only
            // signal the caller gets.
            m_bHasSQErr = true;
        }
        return list;
    }

    // ─── 已开柜查询 ───────────────────────────────────────────────────────────

    /** 查询已开柜的柜子（Work_status!=255 且 C_S=1） */
    public List<Coil_info> queryOpendCoil(){
        List<Coil_info> list = new ArrayList<>();
        try{
            // The query keeps rows whose Work_status is not 255 and whose C_S equals 1, ordered by
            // Coil_id. A row with any other C_S value is never returned.
            Cursor cursor = this.getReadableDatabase().query("Coil_info",null,"Work_status!=? and C_S=?",
                    new String[]{String.valueOf(255), String.valueOf(1)},null,null,"Coil_id");
            while(cursor.moveToNext()){
                Coil_info coil_info = new Coil_info();
                coil_info.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                coil_info.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
                coil_info.setContent(cursor.getString(cursor.getColumnIndex("Content")));
                coil_info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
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
                list.add(coil_info);
            }
            cursor.close();
        }catch (Exception e) {
            // A failure is only printed and m_bHasSQErr is not touched. The caller gets an empty
            // or partial list and cannot tell it from a real result.
            e.printStackTrace();
        }
        return list;
    }

    /** 查询柜子列表：Work_status!=255 且 Slot_status<200，只保留 Coil_id>60 的柜子 */
    public List<Coil_info> queryCoilListExceptKey(){
        List<Coil_info> list = new ArrayList<>();
        try{
            // The Slot_status bound is 200 here, tighter than the 255 in queryAliveCoilAll. Rows
            // with Slot_status from 200 to 254 appear there but not here.
            Cursor cursor = this.getReadableDatabase().query("Coil_info",null,"Work_status!=? and Slot_status<?",
                    new String[]{String.valueOf(255), String.valueOf(200)},null,null,"Coil_id");
            while(cursor.moveToNext()){
                Coil_info coil_info = new Coil_info();
                coil_info.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                coil_info.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
                coil_info.setContent(cursor.getString(cursor.getColumnIndex("Content")));
                coil_info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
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
                // The Coil_id cut happens here, after the row is fully read, not in the query.
                // Rows with Coil_id 60 or below are still read and then dropped, and 60 itself is
                // dropped: 61 is the first kept.
                if ((coil_info.getCoil_id()>60)){
                    list.add(coil_info);
                }
            }
            cursor.close();
        }catch (Exception e){
            // As in queryOpendCoil, errors leave m_bHasSQErr unchanged.
            e.printStackTrace();
        }
        return list;
    }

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

    /**
     * 查询可用的商品，每个商品编码只取排在最前的一个货道
     *
     * @return 按商品编码去重后的货道列表
     */
    public List<Coil_info> queryCoilByCode() {
        // Builds one Coil_info per goods code, so each product appears once even when it is loaded
        // in several slots.
        List<Coil_info> data = new ArrayList<>();
        // Goods codes already placed in data, kept in the same order. A code is added here exactly
        // when its slot is added to data.
        List<String> list = new ArrayList<>();
        try {
            //按工作状态和货道状态筛选货道
            String sql = "Work_status!=? and Slot_status<?";
            // Leaves out slots whose Work_status is 255 or whose Slot_status is 200 or more. The
            // Coil_id ordering decides which slot is kept for each goods code further down.
            Cursor cursor = getReadableDatabase().query("Coil_info", null, sql, new String[]{String.valueOf(255), String.valueOf(200)}, null, null, "Coil_id");
            Coil_info coil_info;
            while (cursor.moveToNext()) {
                coil_info = new Coil_info();

                // Every column named in this loop must exist in the table. A missing name makes
                // getColumnIndex return -1, the read throws, and the catch returns only the rows
                // gathered before that point. A NULL in an integer column is read as 0.
                coil_info.setID(cursor.getInt(cursor.getColumnIndex("ID")));                                                                //ID
                coil_info.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));                                            //货道编号
                coil_info.setContent(cursor.getString(cursor.getColumnIndex("Content")));                                            //货道名
                coil_info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));                    //商品余量
                coil_info.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));                                        //商品名称
                coil_info.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));                                            //商品最大容量
                coil_info.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));                                            //图像
                coil_info.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
                coil_info.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));                                    //货道工作状态
                coil_info.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));                                    //商品价格
                coil_info.setType(cursor.getString(cursor.getColumnIndex("Type")));                                                //商品类型
                coil_info.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));                                            //商品销售数量
                coil_info.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));                                //商品销售金额
                coil_info.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
                coil_info.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
                coil_info.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
                coil_info.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
                coil_info.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));
                // Several columns feed setters with different names, such as Slot_details_url,
                // QR_url and LockCount. Rename a column and its setter mapping together.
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

                coil_info.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));//售价

                coil_info.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));
                coil_info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));

                coil_info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));

                coil_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                coil_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                coil_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                coil_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                coil_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                coil_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                // Slots with no goods code, null or empty, are dropped entirely. They never take
                // the place of a real product and never enter the list of seen codes.
                if (coil_info.getGoodsCode() == null || coil_info.getGoodsCode().length() <= 0) {//如果获取到的Goods_code是null 则跳过后面的代码
                    continue;
                }
                // Rows arrive in ascending Coil_id order, so the first slot seen for a code has
                // the lowest Coil_id. For example, if slots 3, 7 and 12 all hold code A, only slot
                // 3 is returned. Removing the ORDER BY would make the kept slot depend on storage
                // order.
                if (list.contains(coil_info.getGoodsCode())) {
                    continue;
                }
                list.add(coil_info.getGoodsCode());
                data.add(coil_info);
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // After an exception this is a partial list, or an empty one, not null. m_bHasSQErr is
        // left unchanged.
        return data;
    }

    /**
     * 查询某个商品所在的全部货道
     *
     * @param code 商品编码
     * @return 该商品所在的货道列表
     */
    public List<Coil_info> queryCoilByCode(String code) {
        // Returns every matching slot for the code, with no de-duplication. The result is ordered
        // by Coil_id, so the first element is the lowest-numbered slot holding the product.
        List<Coil_info> data = new ArrayList<>();
        try {
            //按工作状态、商品编码和货道状态筛选货道
            String sql = "Work_status!=? and Goods_code=? and Slot_status<?";
            // The same Work_status and Slot_status limits as the de-duplicated query, so both
            // methods agree on which slots count as available. A null code cannot be bound as an
            // argument. The query then throws and an empty list is returned.
            Cursor cursor = getReadableDatabase().query("Coil_info", null, sql, new String[]{String.valueOf(255), code, String.valueOf(200)}, null, null, "Coil_id");
            Coil_info coil_info;
            while (cursor.moveToNext()) {
                coil_info = new Coil_info();

                coil_info.setID(cursor.getInt(cursor.getColumnIndex("ID")));                                                                //ID
                coil_info.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));                                            //货道编号
                coil_info.setContent(cursor.getString(cursor.getColumnIndex("Content")));                                            //货道名
                coil_info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));                    //商品余量
                coil_info.setPar_name(cursor.getString(cursor.getColumnIndex("Par_name")));                                        //商品名称
                coil_info.setCapacity(cursor.getInt(cursor.getColumnIndex("Capacity")));                                            //商品最大容量
                coil_info.setImg_url(cursor.getString(cursor.getColumnIndex("Img_url")));                                            //图像
                coil_info.setRay(cursor.getInt(cursor.getColumnIndex("ray")));
                coil_info.setWork_status(cursor.getInt(cursor.getColumnIndex("Work_status")));                                    //货道工作状态
                coil_info.setPar_price(cursor.getString(cursor.getColumnIndex("Par_price")));                                    //商品价格
                coil_info.setType(cursor.getString(cursor.getColumnIndex("Type")));                                                //商品类型
                coil_info.setSaleNum(cursor.getInt(cursor.getColumnIndex("Sale_num")));                                            //商品销售数量
                coil_info.setSaleAmount(cursor.getString(cursor.getColumnIndex("Sale_Amount")));                                //商品销售金额
                coil_info.setGoodsCode(cursor.getString(cursor.getColumnIndex("Goods_code")));
                coil_info.setGoodsSpec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
                coil_info.setGoodsCapacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));

                coil_info.setKeyNum(cursor.getInt(cursor.getColumnIndex("Key_num")));
                coil_info.setSlotStatus(cursor.getInt(cursor.getColumnIndex("Slot_status")));			//货道判断状态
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

                coil_info.setSalePrice(cursor.getString(cursor.getColumnIndex("Sale_price")));//售价

                coil_info.setSlt_hvgs(cursor.getInt(cursor.getColumnIndex("Slt_hvgs")));
                coil_info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));

                coil_info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));

                coil_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                coil_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                coil_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                coil_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                coil_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                coil_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                // Unlike the no-argument version, there is no empty-code check here. The
                // Goods_code=? condition already limits the rows to the requested code.
                data.add(coil_info);
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // As above, an exception yields whatever rows were read before it, and the error flag is
        // not touched.
        return data;
    }

    /**
     * 查询WmCoil_info表中的全部货道
     *
     * @return 按货道编号排序的货道列表
     */
    public List<WM_Coil_info> queryAliveWMCoil() {
        // Reads the whole WmCoil_info table with its per-language names and contents, ordered by
        // Coil_id. This is the only query that updates m_bHasSQErr.
        List<WM_Coil_info> data = new ArrayList<>();
        WM_Coil_info coilInfo;
        try {
            // No selection and no arguments, so every row is returned whatever its state. No
            // Work_status or Slot_status filter is applied here.
            Cursor cursor = getReadableDatabase().query("WmCoil_info", null, null, null, null, null, "Coil_id");
            while (cursor.moveToNext()) {
                // A fresh object per row, because each one is stored in data and must not be
                // overwritten by the next row.
                coilInfo = new WM_Coil_info();
                coilInfo.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                coilInfo.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
                coilInfo.setGoods_code(cursor.getString(cursor.getColumnIndex("Goods_code")));

                /**所有国家语言的商品名称**/
                coilInfo.setDefault_name(cursor.getString(cursor.getColumnIndex("default_name")));
                // Each language has a plain column and, for many, a second regional variant, such
                // as zh_name and zh_rtw_name. A language added to the table needs both its name
                // and its Content column read here.
                coilInfo.setZh_name(cursor.getString(cursor.getColumnIndex("zh_name")));
                coilInfo.setAr_name(cursor.getString(cursor.getColumnIndex("ar_name")));
                coilInfo.setAr_ril_name(cursor.getString(cursor.getColumnIndex("ar_ril_name")));
                coilInfo.setAr_name(cursor.getString(cursor.getColumnIndex("ar_name")));
                coilInfo.setBg_name(cursor.getString(cursor.getColumnIndex("bg_name")));
                coilInfo.setCs_name(cursor.getString(cursor.getColumnIndex("cs_name")));
                coilInfo.setCs_rcz_name(cursor.getString(cursor.getColumnIndex("cs_rcz_name")));
                coilInfo.setDe_name(cursor.getString(cursor.getColumnIndex("de_name")));
                coilInfo.setDe_rde_name(cursor.getString(cursor.getColumnIndex("de_rde_name")));
                coilInfo.setEn_name(cursor.getString(cursor.getColumnIndex("en_name")));
                coilInfo.setEn_rus_name(cursor.getString(cursor.getColumnIndex("en_rus_name")));
                coilInfo.setEs_name(cursor.getString(cursor.getColumnIndex("es_name")));
                coilInfo.setEs_res_name(cursor.getString(cursor.getColumnIndex("es_res_name")));
                coilInfo.setFa_name(cursor.getString(cursor.getColumnIndex("fa_name")));
                coilInfo.setFi_name(cursor.getString(cursor.getColumnIndex("fi_name")));
                coilInfo.setFi_rfi_name(cursor.getString(cursor.getColumnIndex("fi_rfi_name")));
                coilInfo.setFr_name(cursor.getString(cursor.getColumnIndex("fr_name")));
                coilInfo.setFr_rfr_name(cursor.getString(cursor.getColumnIndex("fr_rfr_name")));
                coilInfo.setHu_name(cursor.getString(cursor.getColumnIndex("hu_name")));
                coilInfo.setIn_name(cursor.getString(cursor.getColumnIndex("in_name")));
                coilInfo.setIt_name(cursor.getString(cursor.getColumnIndex("it_name")));
                coilInfo.setIt_rit_name(cursor.getString(cursor.getColumnIndex("it_rit_name")));
                coilInfo.setIw_name(cursor.getString(cursor.getColumnIndex("iw_name")));
                coilInfo.setIw_ril_name(cursor.getString(cursor.getColumnIndex("iw_ril_name")));
                coilInfo.setJa_name(cursor.getString(cursor.getColumnIndex("ja_name")));
                coilInfo.setKm_name(cursor.getString(cursor.getColumnIndex("km_name")));
                coilInfo.setKo_name(cursor.getString(cursor.getColumnIndex("ko_name")));
                coilInfo.setKo_rkr_name(cursor.getString(cursor.getColumnIndex("ko_rkr_name")));
                coilInfo.setLv_name(cursor.getString(cursor.getColumnIndex("lv_name")));
                coilInfo.setNb_name(cursor.getString(cursor.getColumnIndex("nb_name")));
                coilInfo.setNl_name(cursor.getString(cursor.getColumnIndex("nl_name")));
                coilInfo.setNl_rnl_name(cursor.getString(cursor.getColumnIndex("nl_rnl_name")));
                coilInfo.setPl_name(cursor.getString(cursor.getColumnIndex("pl_name")));
                coilInfo.setPl_rpl_name(cursor.getString(cursor.getColumnIndex("pl_rpl_name")));
                coilInfo.setPt_name(cursor.getString(cursor.getColumnIndex("pt_name")));
                coilInfo.setPt_rpt_name(cursor.getString(cursor.getColumnIndex("pt_rpt_name")));
                coilInfo.setRo_name(cursor.getString(cursor.getColumnIndex("ro_name")));
                coilInfo.setRu_name(cursor.getString(cursor.getColumnIndex("ru_name")));
                coilInfo.setRu_rru_name(cursor.getString(cursor.getColumnIndex("ru_rru_name")));
                coilInfo.setSk_rsk_name(cursor.getString(cursor.getColumnIndex("sk_rsk_name")));
                coilInfo.setSl_rsl_name(cursor.getString(cursor.getColumnIndex("sl_rsl_name")));
                coilInfo.setSv_name(cursor.getString(cursor.getColumnIndex("sv_name")));
                coilInfo.setTh_name(cursor.getString(cursor.getColumnIndex("th_name")));
                coilInfo.setTr_name(cursor.getString(cursor.getColumnIndex("tr_name")));
                coilInfo.setTr_rtr_name(cursor.getString(cursor.getColumnIndex("tr_rtr_name")));
                coilInfo.setVi_name(cursor.getString(cursor.getColumnIndex("vi_name")));
                coilInfo.setVi_rvn_name(cursor.getString(cursor.getColumnIndex("vi_rvn_name")));
                coilInfo.setZh_rtw_name(cursor.getString(cursor.getColumnIndex("zh_rtw_name")));

                /**所有国家语言的商品内容**/
                coilInfo.setDefault_Content(cursor.getString(cursor.getColumnIndex("default_Content")));
                coilInfo.setZh_Content(cursor.getString(cursor.getColumnIndex("zh_Content")));
                coilInfo.setAr_Content(cursor.getString(cursor.getColumnIndex("ar_Content")));
                coilInfo.setAr_ril_Content(cursor.getString(cursor.getColumnIndex("ar_ril_Content")));
                coilInfo.setAr_Content(cursor.getString(cursor.getColumnIndex("ar_Content")));
                coilInfo.setBg_Content(cursor.getString(cursor.getColumnIndex("bg_Content")));
                coilInfo.setCs_Content(cursor.getString(cursor.getColumnIndex("cs_Content")));
                coilInfo.setCs_rcz_Content(cursor.getString(cursor.getColumnIndex("cs_rcz_Content")));
                coilInfo.setDe_Content(cursor.getString(cursor.getColumnIndex("de_Content")));
                coilInfo.setDe_rde_Content(cursor.getString(cursor.getColumnIndex("de_rde_Content")));
                coilInfo.setEn_Content(cursor.getString(cursor.getColumnIndex("en_Content")));
                coilInfo.setEn_rus_Content(cursor.getString(cursor.getColumnIndex("en_rus_Content")));
                coilInfo.setEs_Content(cursor.getString(cursor.getColumnIndex("es_Content")));
                coilInfo.setEs_res_Content(cursor.getString(cursor.getColumnIndex("es_res_Content")));
                coilInfo.setFa_Content(cursor.getString(cursor.getColumnIndex("fa_Content")));
                coilInfo.setFi_Content(cursor.getString(cursor.getColumnIndex("fi_Content")));
                coilInfo.setFi_rfi_Content(cursor.getString(cursor.getColumnIndex("fi_rfi_Content")));
                coilInfo.setFr_Content(cursor.getString(cursor.getColumnIndex("fr_Content")));
                coilInfo.setFr_rfr_Content(cursor.getString(cursor.getColumnIndex("fr_rfr_Content")));
                coilInfo.setHu_Content(cursor.getString(cursor.getColumnIndex("hu_Content")));
                coilInfo.setIn_Content(cursor.getString(cursor.getColumnIndex("in_Content")));
                coilInfo.setIt_Content(cursor.getString(cursor.getColumnIndex("it_Content")));
                coilInfo.setIt_rit_Content(cursor.getString(cursor.getColumnIndex("it_rit_Content")));
                coilInfo.setIw_Content(cursor.getString(cursor.getColumnIndex("iw_Content")));
                coilInfo.setIw_ril_Content(cursor.getString(cursor.getColumnIndex("iw_ril_Content")));
                coilInfo.setJa_Content(cursor.getString(cursor.getColumnIndex("ja_Content")));
                coilInfo.setKm_Content(cursor.getString(cursor.getColumnIndex("km_Content")));
                coilInfo.setKo_Content(cursor.getString(cursor.getColumnIndex("ko_Content")));
                coilInfo.setKo_rkr_Content(cursor.getString(cursor.getColumnIndex("ko_rkr_Content")));
                coilInfo.setLv_Content(cursor.getString(cursor.getColumnIndex("lv_Content")));
                coilInfo.setNb_Content(cursor.getString(cursor.getColumnIndex("nb_Content")));
                coilInfo.setNl_Content(cursor.getString(cursor.getColumnIndex("nl_Content")));
                coilInfo.setNl_rnl_Content(cursor.getString(cursor.getColumnIndex("nl_rnl_Content")));
                coilInfo.setPl_Content(cursor.getString(cursor.getColumnIndex("pl_Content")));
                coilInfo.setPl_rpl_Content(cursor.getString(cursor.getColumnIndex("pl_rpl_Content")));
                coilInfo.setPt_Content(cursor.getString(cursor.getColumnIndex("pt_Content")));
                coilInfo.setPt_rpt_Content(cursor.getString(cursor.getColumnIndex("pt_rpt_Content")));
                coilInfo.setRo_Content(cursor.getString(cursor.getColumnIndex("ro_Content")));
                coilInfo.setRu_Content(cursor.getString(cursor.getColumnIndex("ru_Content")));
                coilInfo.setRu_rru_Content(cursor.getString(cursor.getColumnIndex("ru_rru_Content")));
                coilInfo.setSk_rsk_Content(cursor.getString(cursor.getColumnIndex("sk_rsk_Content")));
                coilInfo.setSl_rsl_Content(cursor.getString(cursor.getColumnIndex("sl_rsl_Content")));
                coilInfo.setSv_Content(cursor.getString(cursor.getColumnIndex("sv_Content")));
                coilInfo.setTh_Content(cursor.getString(cursor.getColumnIndex("th_Content")));
                coilInfo.setTr_Content(cursor.getString(cursor.getColumnIndex("tr_Content")));
                coilInfo.setTr_rtr_Content(cursor.getString(cursor.getColumnIndex("tr_rtr_Content")));
                coilInfo.setVi_Content(cursor.getString(cursor.getColumnIndex("vi_Content")));
                coilInfo.setVi_rvn_Content(cursor.getString(cursor.getColumnIndex("vi_rvn_Content")));
                coilInfo.setZh_rtw_Content(cursor.getString(cursor.getColumnIndex("zh_rtw_Content")));

                // Five free-form text columns are copied as stored, with no parsing.
                coilInfo.setWm_other1(cursor.getString(cursor.getColumnIndex("wm_other1")));
                coilInfo.setWm_other2(cursor.getString(cursor.getColumnIndex("wm_other2")));
                coilInfo.setWm_other3(cursor.getString(cursor.getColumnIndex("wm_other3")));
                coilInfo.setWm_other4(cursor.getString(cursor.getColumnIndex("wm_other4")));
                coilInfo.setWm_other5(cursor.getString(cursor.getColumnIndex("wm_other5")));

                data.add(coilInfo);
            }
            cursor.close();
            // Cleared only after the cursor has been read to the end and closed. A failure
            // anywhere in the loop skips this line and sets the flag in the catch instead.
            m_bHasSQErr = false;
        } catch (Exception ex) {
            ex.printStackTrace();
            // The flag is true here, but data can still hold the rows read before the failure.
            // Callers should check the flag rather than treat a non-empty list as success.
            m_bHasSQErr = true;
        }
        return data;
    }


    /**
     * Never returns null. If no row has this Coil_id, the caller gets a new WM_Coil_info with
     * nothing set by this method. If an exception occurs, the caller may get one with only some
     * fields set. Check m_bHasSQErr to tell these apart.
     */
    public WM_Coil_info queryWMCoilInfo(int Coil_id) {
        WM_Coil_info coil_Info=new WM_Coil_info();

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            // db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy)

            Cursor cursor = db.query("WmCoil_info", null, "Coil_id=?", new String[] {String.valueOf(Coil_id)}, null, null, "Coil_id");

            // A fresh cursor sits before the first row, so this moves to the first match. Only
            // that row is copied; any further rows with the same Coil_id are ignored.
            if (cursor.moveToNext()) {
                coil_Info.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                coil_Info.setCoil_id(cursor.getInt(cursor.getColumnIndex("Coil_id")));
                coil_Info.setGoods_code(cursor.getString(cursor.getColumnIndex("Goods_code")));
                coil_Info.setDefault_name(cursor.getString(cursor.getColumnIndex("default_name")));
                coil_Info.setZh_name(cursor.getString(cursor.getColumnIndex("zh_name")));
                coil_Info.setAr_name(cursor.getString(cursor.getColumnIndex("ar_name")));
                coil_Info.setAr_ril_name(cursor.getString(cursor.getColumnIndex("ar_ril_name")));
                coil_Info.setAr_name(cursor.getString(cursor.getColumnIndex("ar_name")));
                coil_Info.setBg_name(cursor.getString(cursor.getColumnIndex("bg_name")));
                coil_Info.setCs_name(cursor.getString(cursor.getColumnIndex("cs_name")));
                coil_Info.setCs_rcz_name(cursor.getString(cursor.getColumnIndex("cs_rcz_name")));
                coil_Info.setDe_name(cursor.getString(cursor.getColumnIndex("de_name")));
                coil_Info.setDe_rde_name(cursor.getString(cursor.getColumnIndex("de_rde_name")));
                coil_Info.setEn_name(cursor.getString(cursor.getColumnIndex("en_name")));
                coil_Info.setEn_rus_name(cursor.getString(cursor.getColumnIndex("en_rus_name")));
                coil_Info.setEs_name(cursor.getString(cursor.getColumnIndex("es_name")));
                coil_Info.setEs_res_name(cursor.getString(cursor.getColumnIndex("es_res_name")));
                coil_Info.setFa_name(cursor.getString(cursor.getColumnIndex("fa_name")));
                coil_Info.setFi_name(cursor.getString(cursor.getColumnIndex("fi_name")));
                coil_Info.setFi_rfi_name(cursor.getString(cursor.getColumnIndex("fi_rfi_name")));
                coil_Info.setFr_name(cursor.getString(cursor.getColumnIndex("fr_name")));
                coil_Info.setFr_rfr_name(cursor.getString(cursor.getColumnIndex("fr_rfr_name")));
                coil_Info.setHu_name(cursor.getString(cursor.getColumnIndex("hu_name")));
                coil_Info.setIn_name(cursor.getString(cursor.getColumnIndex("in_name")));
                coil_Info.setIt_name(cursor.getString(cursor.getColumnIndex("it_name")));
                coil_Info.setIt_rit_name(cursor.getString(cursor.getColumnIndex("it_rit_name")));
                coil_Info.setIw_name(cursor.getString(cursor.getColumnIndex("iw_name")));
                coil_Info.setIw_ril_name(cursor.getString(cursor.getColumnIndex("iw_ril_name")));
                coil_Info.setJa_name(cursor.getString(cursor.getColumnIndex("ja_name")));
                coil_Info.setKm_name(cursor.getString(cursor.getColumnIndex("km_name")));
                coil_Info.setKo_name(cursor.getString(cursor.getColumnIndex("ko_name")));
                coil_Info.setKo_rkr_name(cursor.getString(cursor.getColumnIndex("ko_rkr_name")));
                coil_Info.setLv_name(cursor.getString(cursor.getColumnIndex("lv_name")));
                coil_Info.setNb_name(cursor.getString(cursor.getColumnIndex("nb_name")));
                coil_Info.setNl_name(cursor.getString(cursor.getColumnIndex("nl_name")));
                coil_Info.setNl_rnl_name(cursor.getString(cursor.getColumnIndex("nl_rnl_name")));
                coil_Info.setPl_name(cursor.getString(cursor.getColumnIndex("pl_name")));
                coil_Info.setPl_rpl_name(cursor.getString(cursor.getColumnIndex("pl_rpl_name")));
                coil_Info.setPt_name(cursor.getString(cursor.getColumnIndex("pt_name")));
                coil_Info.setPt_rpt_name(cursor.getString(cursor.getColumnIndex("pt_rpt_name")));
                coil_Info.setRo_name(cursor.getString(cursor.getColumnIndex("ro_name")));
                coil_Info.setRu_name(cursor.getString(cursor.getColumnIndex("ru_name")));
                coil_Info.setRu_rru_name(cursor.getString(cursor.getColumnIndex("ru_rru_name")));
                coil_Info.setSk_rsk_name(cursor.getString(cursor.getColumnIndex("sk_rsk_name")));
                coil_Info.setSl_rsl_name(cursor.getString(cursor.getColumnIndex("sl_rsl_name")));
                coil_Info.setSv_name(cursor.getString(cursor.getColumnIndex("sv_name")));
                coil_Info.setTh_name(cursor.getString(cursor.getColumnIndex("th_name")));
                coil_Info.setTr_name(cursor.getString(cursor.getColumnIndex("tr_name")));
                coil_Info.setTr_rtr_name(cursor.getString(cursor.getColumnIndex("tr_rtr_name")));
                coil_Info.setVi_name(cursor.getString(cursor.getColumnIndex("vi_name")));
                coil_Info.setVi_rvn_name(cursor.getString(cursor.getColumnIndex("vi_rvn_name")));
                coil_Info.setZh_rtw_name(cursor.getString(cursor.getColumnIndex("zh_rtw_name")));
                // The content columns follow the same language and region naming as the name
                // columns above.
                coil_Info.setDefault_Content(cursor.getString(cursor.getColumnIndex("default_Content")));
                coil_Info.setZh_Content(cursor.getString(cursor.getColumnIndex("zh_Content")));
                coil_Info.setAr_Content(cursor.getString(cursor.getColumnIndex("ar_Content")));
                coil_Info.setAr_ril_Content(cursor.getString(cursor.getColumnIndex("ar_ril_Content")));
                coil_Info.setAr_Content(cursor.getString(cursor.getColumnIndex("ar_Content")));
                coil_Info.setBg_Content(cursor.getString(cursor.getColumnIndex("bg_Content")));
                coil_Info.setCs_Content(cursor.getString(cursor.getColumnIndex("cs_Content")));
                coil_Info.setCs_rcz_Content(cursor.getString(cursor.getColumnIndex("cs_rcz_Content")));
                coil_Info.setDe_Content(cursor.getString(cursor.getColumnIndex("de_Content")));
                coil_Info.setDe_rde_Content(cursor.getString(cursor.getColumnIndex("de_rde_Content")));
                coil_Info.setEn_Content(cursor.getString(cursor.getColumnIndex("en_Content")));
                coil_Info.setEn_rus_Content(cursor.getString(cursor.getColumnIndex("en_rus_Content")));
                coil_Info.setEs_Content(cursor.getString(cursor.getColumnIndex("es_Content")));
                coil_Info.setEs_res_Content(cursor.getString(cursor.getColumnIndex("es_res_Content")));
                coil_Info.setFa_Content(cursor.getString(cursor.getColumnIndex("fa_Content")));
                coil_Info.setFi_Content(cursor.getString(cursor.getColumnIndex("fi_Content")));
                coil_Info.setFi_rfi_Content(cursor.getString(cursor.getColumnIndex("fi_rfi_Content")));
                coil_Info.setFr_Content(cursor.getString(cursor.getColumnIndex("fr_Content")));
                coil_Info.setFr_rfr_Content(cursor.getString(cursor.getColumnIndex("fr_rfr_Content")));
                coil_Info.setHu_Content(cursor.getString(cursor.getColumnIndex("hu_Content")));
                coil_Info.setIn_Content(cursor.getString(cursor.getColumnIndex("in_Content")));
                coil_Info.setIt_Content(cursor.getString(cursor.getColumnIndex("it_Content")));
                coil_Info.setIt_rit_Content(cursor.getString(cursor.getColumnIndex("it_rit_Content")));
                coil_Info.setIw_Content(cursor.getString(cursor.getColumnIndex("iw_Content")));
                coil_Info.setIw_ril_Content(cursor.getString(cursor.getColumnIndex("iw_ril_Content")));
                coil_Info.setJa_Content(cursor.getString(cursor.getColumnIndex("ja_Content")));
                coil_Info.setKm_Content(cursor.getString(cursor.getColumnIndex("km_Content")));
                coil_Info.setKo_Content(cursor.getString(cursor.getColumnIndex("ko_Content")));
                coil_Info.setKo_rkr_Content(cursor.getString(cursor.getColumnIndex("ko_rkr_Content")));
                coil_Info.setLv_Content(cursor.getString(cursor.getColumnIndex("lv_Content")));
                coil_Info.setNb_Content(cursor.getString(cursor.getColumnIndex("nb_Content")));
                coil_Info.setNl_Content(cursor.getString(cursor.getColumnIndex("nl_Content")));
                coil_Info.setNl_rnl_Content(cursor.getString(cursor.getColumnIndex("nl_rnl_Content")));
                coil_Info.setPl_Content(cursor.getString(cursor.getColumnIndex("pl_Content")));
                coil_Info.setPl_rpl_Content(cursor.getString(cursor.getColumnIndex("pl_rpl_Content")));
                coil_Info.setPt_Content(cursor.getString(cursor.getColumnIndex("pt_Content")));
                coil_Info.setPt_rpt_Content(cursor.getString(cursor.getColumnIndex("pt_rpt_Content")));
                coil_Info.setRo_Content(cursor.getString(cursor.getColumnIndex("ro_Content")));
                coil_Info.setRu_Content(cursor.getString(cursor.getColumnIndex("ru_Content")));
                coil_Info.setRu_rru_Content(cursor.getString(cursor.getColumnIndex("ru_rru_Content")));
                coil_Info.setSk_rsk_Content(cursor.getString(cursor.getColumnIndex("sk_rsk_Content")));
                coil_Info.setSl_rsl_Content(cursor.getString(cursor.getColumnIndex("sl_rsl_Content")));
                coil_Info.setSv_Content(cursor.getString(cursor.getColumnIndex("sv_Content")));
                coil_Info.setTh_Content(cursor.getString(cursor.getColumnIndex("th_Content")));
                coil_Info.setTr_Content(cursor.getString(cursor.getColumnIndex("tr_Content")));
                coil_Info.setTr_rtr_Content(cursor.getString(cursor.getColumnIndex("tr_rtr_Content")));
                coil_Info.setVi_Content(cursor.getString(cursor.getColumnIndex("vi_Content")));
                coil_Info.setVi_rvn_Content(cursor.getString(cursor.getColumnIndex("vi_rvn_Content")));
                coil_Info.setZh_rtw_Content(cursor.getString(cursor.getColumnIndex("zh_rtw_Content")));
                // The five wm_other columns are copied as plain strings with no interpretation
                // here.
                coil_Info.setWm_other1(cursor.getString(cursor.getColumnIndex("wm_other1")));
                coil_Info.setWm_other2(cursor.getString(cursor.getColumnIndex("wm_other2")));
                coil_Info.setWm_other3(cursor.getString(cursor.getColumnIndex("wm_other3")));
                coil_Info.setWm_other4(cursor.getString(cursor.getColumnIndex("wm_other4")));
                coil_Info.setWm_other5(cursor.getString(cursor.getColumnIndex("wm_other5")));
            }

            cursor.close();
            // The flag is cleared only after the lookup and the full row copy finish without an
            // exception. It is also cleared when no row matched.
            m_bHasSQErr = false;
        } catch (Exception e) {
            // Any exception lands here, including one thrown part-way through the row copy. The
            // object already created is still returned.
            e.printStackTrace();
            m_bHasSQErr = true;
        }

        return coil_Info;
    }

    // Returns the first slot (by Coil_id) holding this goods code that still has stock, or null.
    public Coil_info queryCoilInfoAvailable(String Goods_code) {

        // Stays null unless a slot passes both the SQL filter and the stock check below.
        Coil_info info_ =null;

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            // db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy)

            Cursor cursor = db.query("Coil_info", null, "Work_status!=? and Goods_code=? and Slot_status<?", new String[]{String.valueOf(255), Goods_code, String.valueOf(200)}, null, null, "Coil_id");
            // A single instance is reused for every row scanned. Rejected rows only overwrite
            // Extant_quantity, which the chosen row then overwrites again.
            Coil_info coil_info=new Coil_info();
            // The SQL filter drops rows with Work_status 255 or Slot_status of 200 and above, and
            // keeps only this Goods_code. Rows come back in ascending Coil_id, so the lowest
            // qualifying slot wins. For example, if slots 3, 5 and 7 match with quantities 0, 2
            // and 4, slot 5 is returned.
            while (cursor.moveToNext()) {
                // Stock is read first so that the remaining columns are read only for the slot
                // that is chosen.
                coil_info.setExtant_quantity(cursor.getInt(cursor.getColumnIndex("Extant_quantity")));
                // Zero or negative stock is skipped, and the scan moves on to the next slot.
                if (coil_info.getExtant_quantity()>0) {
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
                    // The Slot_details_url column feeds the goods details URL field.
                    coil_info.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Slot_details_url")));

                    coil_info.setSlotOrder(cursor.getInt(cursor.getColumnIndex("Slot_order")));
                    coil_info.setOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
                    coil_info.setOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
                    coil_info.setQrPayUrl(cursor.getString(cursor.getColumnIndex("QR_url")));
                    coil_info.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
                    // The short column names map as follows: H_T to heat time and C_S to close
                    // status.
                    coil_info.setHeatTime(cursor.getInt(cursor.getColumnIndex("H_T")));
                    coil_info.setCloseStatus(cursor.getInt(cursor.getColumnIndex("C_S")));
                    // The s_row, s_col and s_back columns fill the row, column and back fields.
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

                    // The LockCount column feeds the lock goods count field.
                    coil_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                    coil_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                    // The first slot with stock ends the scan, and later slots are not examined.
                    info_=coil_info;
                    break;
                }

            }

            cursor.close();
        } catch (Exception e) {
            // An exception before a slot is chosen leaves the result null, the same as "no slot
            // available". Unlike queryWMCoilInfo, this method never touches m_bHasSQErr.
            e.printStackTrace();
        }

        return info_;
    }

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
					new String[] { String.valueOf(id) }, null, null, "id");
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
