/*
 * Keeps the local data of a machine that sells goods from numbered slots in one SQLite file,
 * through an Android SQLiteOpenHelper. onCreate builds eight tables, and onUpgrade rebuilds older
 * tables into the current layout, filling added columns with defaults. The remaining methods
 * insert, update, delete and read rows, mostly mapping each Coil_info row column by column into a
 * Coil_info object, and a few combine two lookups, such as goods checked against slots or keys
 * expanded into slots. Callers normally share the one instance from getInstance. Two volatile
 * flags report state outward: one that a schema version change ran, and one that slot-table access
 * failed. Most readers catch their own exceptions and return an empty list, an empty object or
 * null.
 */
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
import com.tallanor.tools.bean.Goods_info;
import com.tallanor.tools.bean.AdvertInfo;
import com.tallanor.tools.bean.Sell;
import com.tallanor.tools.bean.ServerData;
import com.tallanor.tools.utils.TiemCalculationUtils;
import com.tallanor.tools.bean.FeedingStatisticsMaterial;
import com.tallanor.tools.bean.Key_info;
import com.tallanor.tools.bean.OrderTransaction;
import com.tallanor.tools.utils.TcnUtility;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TcnSQLiteOpenHelper extends SQLiteOpenHelper
{
	private final static String TAG = "TcnSQLiteOpenHelper";
	/**
	 * Set to true by onUpgrade and onDowngrade and read through isHasSQUpdae. The field is private
	 * and nothing in this class sets it back to false, so once a version change has run it stays
	 * true for the life of this helper. volatile makes a write done on the thread that first
	 * opened the database visible to other threads that poll it.
	 */
	private volatile boolean m_bHasSQUpdae = false;
	/**
	 * Error flag for slot-table access. insertData and updateData set it only when a Coil_info
	 * operation throws. queryCoilInfo, queryCoilAll and the four queryAliveCoil/queryAliveCoilAll
	 * methods set it on failure and clear it on success, so a later successful read erases an
	 * earlier write failure. Readers that call none of these leave it as it is.
	 */
	private volatile boolean m_bHasSQErr = false;
	// 单例模式
	private  static TcnSQLiteOpenHelper mInstance = null;
	
	/**
	 *  顶级主数据库 TcnVending.db 下面有所有的数据表
	 * @param context 上下文对象
	 */
	public TcnSQLiteOpenHelper(Context context) {
		// Uses the file TcnVending.db at schema version 21, with a null cursor factory so the
		// default cursors are used. SQLiteOpenHelper compares 21 with the version stored in the
		// file the first time a database handle is requested. A file with no schema runs onCreate,
		// a lower stored version runs onUpgrade(db, old, 21), and a higher one runs onDowngrade.
		super(context, "TcnVending.db", null, 21);
	}

	/**
	 * Lets a caller choose the file name and schema version. onUpgrade has branches only for
	 * target versions 19, 20 and 21, so with any other target an upgrade sets the update flag and
	 * changes no table. A new file still gets the full current schema from onCreate whatever
	 * version is passed.
	 */
	public TcnSQLiteOpenHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	/**
	 * Lazily creates the shared helper. The method is synchronized on the class, so two threads
	 * calling at once cannot build two helpers over the same file. Only the context from the first
	 * call is used; later calls return the same object and ignore their argument. The instance is
	 * never replaced in this class, so clean() closing the database does not invalidate it: the
	 * helper reopens the file on the next handle request.
	 */
	public synchronized static TcnSQLiteOpenHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new TcnSQLiteOpenHelper(context);
		}
		return mInstance;
	}

	/**
	 * The flag is set only while SQLiteOpenHelper opens the file and finds a different stored
	 * version. Polling this therefore gives a meaningful answer only after some method has
	 * requested a database handle.
	 */
	public boolean isHasSQUpdae() {
		return m_bHasSQUpdae;
	}
	
	/**
	 * Successful slot reads reset the flag, so this reports the outcome of the most recent of
	 * those operations, not whether a failure ever happened.
	 */
	public boolean isHasSQErr() {
		return m_bHasSQErr;
	}

	/**
	 * Called by SQLiteOpenHelper, inside its own transaction, when the file has no schema yet, and
	 * called directly by clean() and cleanCoilInfo() after they drop tables. Every statement uses
	 * IF NOT EXISTS, so rerunning it recreates only the missing tables and leaves the others and
	 * their rows alone. Coil_id and key_id carry no UNIQUE constraint, so duplicate numbers are
	 * possible and the single-row lookups below take whichever row comes first. video_size is
	 * declared LONG, which SQLite maps to NUMERIC affinity.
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

    /**
     * Runs inside SQLiteOpenHelper's upgrade transaction when the stored version is below the
     * requested one. The switch picks the target version and each if picks one exact old version,
     * so an unlisted pair, such as old version 5 or target 22, changes no table. Any statement
     * that throws propagates out. The transaction is then rolled back and the stored version stays
     * at the old number, so the same upgrade is attempted again on the next open.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logged before any statement runs, so the log shows the version pair even when a
        // statement below later throws.
        TcnLog.getInstance()
                .LoggerInfo("Sql", "TcnSQLiteOpenHelper", "onUpgrade", " oldVersion: " + oldVersion + " newVersion: " + newVersion);
        // Set before the migration work, so the flag is already true if a statement below fails
        // and the upgrade is rolled back.
        m_bHasSQUpdae = true;
        // Each table is rebuilt by renaming it to a temporary table, creating the new schema,
        // copying the old rows with defaults for the added columns and dropping the temporary table.
        switch (newVersion) {
            // Target version 19. These branches build Coil_info and Goods_info in the same
            // 39-column and 21-column layouts that onCreate uses, but none of them creates
            // Order_Transaction. No branch anywhere in onUpgrade creates Feeding_statistics; on an
            // upgraded file that table appears only when clean() or cleanCoilInfo() later rerun
            // onCreate.
            case 19:
                // From version 6, the widest rebuild: Goods_info, Coil_info and Advert all gain
                // trailing columns, and KEY is created. The tables are handled independently, so
                // their order among themselves does not matter, but the four statements for any
                // one table must stay in the order written.
                if (6 == oldVersion) {
                    // Renaming first frees the name for the new table. The copy then reads from
                    // the renamed table, and the drop comes last, so no row is discarded before it
                    // has been copied.
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");//先更改表名
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    // insert … select * matches columns by position: the old table's columns fill
                    // the new table's first columns in order, and the appended literals fill the
                    // rest. With 21 columns in the new Goods_info, these nine literals require a
                    // 12-column old table. They set Other_param1 and Other_param2 to '',
                    // Goods_lSlot to 0, Goods_Slot_Map and Goods_ad_url to '', HeatTime,
                    // QualityPeriod and EnableQualityPeriod to 0, and discountRate to 100. A count
                    // mismatch makes SQLite reject the statement and abort the whole upgrade.
                    db.execSQL("insert into Goods_info select *,'','',0,'','',0,0,0,100 from _temp_Goods_info");//插入数据
                    // Copied rows keep their id values. Because the new table uses AUTOINCREMENT,
                    // SQLite raises its stored sequence to the largest copied id, so rows inserted
                    // later continue above the old ones. Dropping the temporary table frees the
                    // _temp_Goods_info name for any later rebuild.
                    db.execSQL("drop table _temp_Goods_info"); // 删除临时表
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    // Coil_info has 39 columns and 18 values are appended here, so this copy needs
                    // a 21-column old table; the literals land in the last 18 columns in the order
                    // written. Any other old width makes SQLite refuse the insert and roll back
                    // the upgrade.
                    db.execSQL("insert into Coil_info select *,'','','','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("alter table Advert rename to _temp_Advert");
                    db.execSQL("create table if not exists Advert(id integer primary key autoincrement,Ad_id text,Ad_machineID text,Ad_img text,Ad_download text,Ad_rsTime text,Ad_url text,Ad_type text,Ad_local_url text,Ad_act_id text,Ad_content text,Ad_details_url text)");
                    // Advert has 12 columns, so the four '' literals need an 8-column old table
                    // and fill Ad_local_url, Ad_act_id, Ad_content and Ad_details_url with empty
                    // text.
                    db.execSQL("insert into Advert select *,'','','','' from _temp_Advert");
                    db.execSQL("drop table _temp_Advert");
                    // KEY is created, not rebuilt. IF NOT EXISTS keeps an existing KEY table with
                    // its rows; otherwise an empty table is made with the layout onCreate uses.
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    // Leaves the whole switch, so the remaining oldVersion tests of this case are
                    // never evaluated.
                    break;
                }
                // From version 7: Advert is rebuilt first, then Goods_info and Coil_info, and KEY
                // is created if missing. The Goods and Coil copies append fewer literals than from
                // version 6, so the old tables must already hold correspondingly more columns.
                if (7 == oldVersion) {
                    db.execSQL("alter table Advert rename to _temp_Advert");
                    db.execSQL("create table if not exists Advert(id integer primary key autoincrement,Ad_id text,Ad_machineID text,Ad_img text,Ad_download text,Ad_rsTime text,Ad_url text,Ad_type text,Ad_local_url text,Ad_act_id text,Ad_content text,Ad_details_url text)");
                    db.execSQL("insert into Advert select *,'','','','' from _temp_Advert");
                    db.execSQL("drop table _temp_Advert");
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    // Seven literals into 21 columns need a 14-column old Goods_info. They set
                    // Goods_lSlot to 0, Goods_Slot_Map and Goods_ad_url to '', HeatTime,
                    // QualityPeriod and EnableQualityPeriod to 0, and discountRate to 100.
                    db.execSQL("insert into Goods_info select *,0,'','',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    // Sixteen appended values, so the old Coil_info must have 23 columns for the
                    // positional copy to be accepted.
                    db.execSQL("insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // From version 8: Advert is not touched. Goods_info and Coil_info get the same
                // literal lists as from version 7, so their version 8 tables must have the same
                // widths, 14 and 23 columns.
                if (8 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,'','',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    // KEY is still created in this branch and in every branch up to old version
                    // 14. From version 15 on, no KEY statement runs.
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // From version 9: Goods_info takes five literals and Coil_info fifteen.
                if (9 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    // Five literals fill the last five of 21 columns: Goods_ad_url gets '',
                    // HeatTime, QualityPeriod and EnableQualityPeriod get 0, and discountRate gets
                    // 100. The old table therefore needs 16 columns.
                    db.execSQL("insert into Goods_info select *,'',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    // Fifteen literals, so the version 9 Coil_info must have 24 columns.
                    db.execSQL("insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // From version 10: Goods_info is copied exactly as from version 9, needing 16 old
                // columns. Coil_info takes fourteen literals, starting with one '', so its old
                // table needs 25 columns.
                if (10 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,'',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,'',-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // From version 11: four Goods_info literals and thirteen Coil_info literals.
                if (11 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    // Four literals fill HeatTime, QualityPeriod and EnableQualityPeriod with 0
                    // and discountRate with 100, so the old Goods_info needs 17 columns. The same
                    // copy repeats for old versions 12 through 17.
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    // Thirteen literals, four -1, four 0, 100, then four -1, so the version 11
                    // Coil_info must have 26 columns.
                    db.execSQL("insert into Coil_info select *,-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // From version 12: Goods_info as from version 11. Coil_info takes twelve literals,
                // so 27 old columns are needed.
                if (12 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // From version 13: Coil_info takes nine literals, four zeros, 100, then four -1
                // values, so the old table needs 30 columns.
                if (13 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,0,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // From version 14: eight Coil_info literals, so 31 old columns, and the same
                // Goods_info copy as from version 11.
                if (14 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // From version 15: the same copies as from version 14, but no KEY statement runs.
                // A version 15 file without a KEY table still has none after this upgrade.
                if (15 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    break;
                }
                // From version 16: seven Coil_info literals, so the old table needs 32 columns.
                if (16 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    break;
                }
                // From version 17: six Coil_info literals, 0, 100 and four -1, so the old table
                // needs 33 columns.
                if (17 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,0,100,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    break;
                }
                // From version 18: only Coil_info is rebuilt, with four -1 literals for a
                // 35-column old table, and Goods_info and Advert are left as they are. There is no
                // break inside this branch, but the break right after it ends the case.
                if (18 == oldVersion) {
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                }
                break;
            // Target version 20. For each old version from 6 to 18 the work matches the target 19
            // branch, except that every Coil_info copy appends one more -1. The old column count
            // each copy needs is therefore one lower than under target 19. A version 19 file only
            // gets its Coil_info rebuilt.
            case 20:
                // From version 6 to target 20: Goods_info with nine literals, Coil_info, Advert
                // with four '' literals, and KEY created if missing.
                if (6 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,'','',0,'','',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    // Nineteen literals into 39 columns: this copy needs the old Coil_info to have
                    // exactly 20 columns.
                    db.execSQL("insert into Coil_info select *,'','','','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("alter table Advert rename to _temp_Advert");
                    db.execSQL("create table if not exists Advert(id integer primary key autoincrement,Ad_id text,Ad_machineID text,Ad_img text,Ad_download text,Ad_rsTime text,Ad_url text,Ad_type text,Ad_local_url text,Ad_act_id text,Ad_content text,Ad_details_url text)");
                    db.execSQL("insert into Advert select *,'','','','' from _temp_Advert");
                    db.execSQL("drop table _temp_Advert");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // From version 7: Advert first, then Goods_info with seven literals, needing 14
                // old columns, then Coil_info.
                if (7 == oldVersion) {
                    db.execSQL("alter table Advert rename to _temp_Advert");
                    db.execSQL("create table if not exists Advert(id integer primary key autoincrement,Ad_id text,Ad_machineID text,Ad_img text,Ad_download text,Ad_rsTime text,Ad_url text,Ad_type text,Ad_local_url text,Ad_act_id text,Ad_content text,Ad_details_url text)");
                    db.execSQL("insert into Advert select *,'','','','' from _temp_Advert");
                    db.execSQL("drop table _temp_Advert");
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,'','',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    // Seventeen literals, so the old Coil_info must have 22 columns.
                    db.execSQL("insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // From version 8: Advert untouched, Goods_info with seven literals, and Coil_info
                // with seventeen literals, needing 22 old columns; KEY is created if missing.
                if (8 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,'','',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // From version 9: Goods_info with five literals, needing 16 old columns, and
                // Coil_info with sixteen literals, needing 23.
                if (9 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,'',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // From version 10: Goods_info as from version 9. Coil_info takes fifteen literals,
                // so 24 old columns are needed.
                if (10 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,'',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,'',-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // From version 11: Goods_info with four literals, needing 17 old columns.
                // Coil_info takes fourteen literals, so 25 old columns are needed.
                if (11 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // From version 12: Coil_info takes thirteen literals, so the old table needs 26
                // columns.
                if (12 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // From version 13: ten Coil_info literals, four zeros, 100 and five -1, so 29 old
                // columns are needed.
                if (13 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // From version 14: nine Coil_info literals, so 30 old columns; KEY is still
                // created if missing.
                if (14 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // From version 15: nine Coil_info literals, so 30 old columns, and no KEY
                // statement.
                if (15 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    break;
                }
                // From version 16: eight Coil_info literals, so the old table needs 31 columns.
                if (16 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    break;
                }
                // From version 17: seven Coil_info literals, so the old table needs 32 columns.
                if (17 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    break;
                }
                // From version 18: only Coil_info, with five -1 literals, so a 34-column old table
                // is needed. This branch ends with its own break.
                if (18 == oldVersion) {
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    break;
                }
                // From version 19: only Coil_info is rebuilt, with a single appended value, so the
                // old table must have 38 columns.
                if (19 == oldVersion) {
                    //1.新增一个货道表字段校验年龄标识
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    // The single -1 is the value of the last column, VerifyAge, for every copied
                    // slot.
                    db.execSQL("insert into Coil_info select *,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                }
                // Ends case 20; a version 19 file reaches it through the if above, which has no
                // break of its own.
                break;
            // Target version 21, the version the default constructor requests. Branches from 6
            // through 19 repeat the target 20 work with the same Coil_info literal counts and then
            // create Order_Transaction. From version 20 only that table is created. The CREATE
            // text here has the same column list as onCreate; the padding spaces inside the string
            // are ignored by SQLite.
            case 21:
                // From version 6: Goods_info with nine literals, Coil_info with nineteen literals,
                // needing 20 old columns, Advert with four, KEY if missing, then
                // Order_Transaction.
                if (6 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,'','',0,'','',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,'','','','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("alter table Advert rename to _temp_Advert");
                    db.execSQL("create table if not exists Advert(id integer primary key autoincrement,Ad_id text,Ad_machineID text,Ad_img text,Ad_download text,Ad_rsTime text,Ad_url text,Ad_type text,Ad_local_url text,Ad_act_id text,Ad_content text,Ad_details_url text)");
                    db.execSQL("insert into Advert select *,'','','','' from _temp_Advert");
                    db.execSQL("drop table _temp_Advert");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    // IF NOT EXISTS means a file that already has an Order_Transaction table keeps
                    // it and its rows. An existing table is left with whatever columns it has.
                    db.execSQL("CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
                    break;
                }
                // From version 7: Advert, Goods_info with seven literals, Coil_info with seventeen
                // literals, needing 22 old columns, KEY if missing, then the order table.
                if (7 == oldVersion) {
                    db.execSQL("alter table Advert rename to _temp_Advert");
                    db.execSQL("create table if not exists Advert(id integer primary key autoincrement,Ad_id text,Ad_machineID text,Ad_img text,Ad_download text,Ad_rsTime text,Ad_url text,Ad_type text,Ad_local_url text,Ad_act_id text,Ad_content text,Ad_details_url text)");
                    db.execSQL("insert into Advert select *,'','','','' from _temp_Advert");
                    db.execSQL("drop table _temp_Advert");
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,'','',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
                    break;
                }
                // From version 8: as from version 7 but without touching Advert. Coil_info needs
                // 22 old columns.
                if (8 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,'','',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
                    break;
                }
                // From version 9: Goods_info with five literals and Coil_info with sixteen,
                // needing 16 and 23 old columns.
                if (9 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,'',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
                    break;
                }
                // From version 10: Goods_info with five literals. Coil_info takes fifteen
                // literals, needing 24 old columns.
                if (10 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,'',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,'',-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
                    break;
                }
                // From version 11: Goods_info with four literals and Coil_info with fourteen,
                // needing 17 and 25 old columns, plus KEY and the order table.
                if (11 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
                    break;
                }
                // From version 12: Coil_info with thirteen literals, needing 26 old columns.
                if (12 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
                    break;
                }
                // From version 13: Coil_info with ten literals, needing 29 old columns.
                if (13 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
                    break;
                }
                // From version 14: Coil_info with nine literals, needing 30 old columns. This is
                // the last branch of this case that creates KEY.
                if (14 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
                    break;
                }
                // From version 15: the same Goods and Coil copies as from version 14, no KEY
                // statement, then the order table.
                if (15 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
                    break;
                }
                // From version 16: Coil_info with eight literals, needing 31 old columns.
                if (16 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
                    break;
                }
                // From version 17: Coil_info with seven literals, needing 32 old columns.
                if (17 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
                    break;
                }
                // From version 18: only Coil_info, with five -1 literals for a 34-column old
                // table, then the order table.
                if (18 == oldVersion) {
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
                    break;
                }
                // From version 19: Coil_info gains one -1 column, so 38 old columns are needed,
                // then the order table is created.
                if (19 == oldVersion) {
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
                    break;
                }
                // From version 20: no table is rebuilt. Coil_info, Goods_info and Advert must
                // already have their current layouts, because every reader below looks up each
                // column by name.
                if (20 == oldVersion) {
                    //5.订单表
                    db.execSQL("CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
                }
                // Ends case 21; the version 20 branch reaches it directly.
                break;
            // Any other target version lands here and leaves the schema unchanged; the update flag
            // was still set above.
            default:
                break;
        }
    }//数据库有问题

    /**
     * Overrides SQLiteOpenHelper's default, which throws on a downgrade. Opening a file written
     * with a higher version therefore succeeds: the call is logged, the update flag is set and no
     * table is changed. SQLiteOpenHelper then records the lower version in the file.
     */
    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        TcnLog.getInstance().LoggerInfo("Sql", "TcnSQLiteOpenHelper", "onDowngrade", " oldVersion: " + oldVersion + " newVersion: " + newVersion);

        m_bHasSQUpdae = true;
    }

    /**
     * Inserts one row into any named table. SQLiteDatabase.insert reports a failed insert by
     * returning -1 rather than throwing, for example when a key in values is not a column of the
     * table. The catch covers exceptions such as failing to open the database, and only for
     * Coil_info does it raise the slot error flag.
     */
    public boolean insertData(String table, ContentValues values) {
        // Starts at -1 so that a thrown exception is reported as false by the comparison at the
        // end.
        long id = -1;

        try {
            SQLiteDatabase mSQLiteDatabase = getWritableDatabase();

            id = mSQLiteDatabase.insert(table, null, values);
        } catch (Exception e) {
            //当数据库操作失败的时候
            if ("Coil_info".equals(table)) {
                //当数据库出现问题的时候
                m_bHasSQErr = true;
            }
        }

        return id != -1 ? true : false;
    }

    /**
     * Deletes every row of the table whose Coil_id equals slotNo and returns how many were
     * removed, 0 when none matched. Of the tables onCreate builds, Coil_info and Sell have a
     * Coil_id column. Nothing is caught, so a database error reaches the caller.
     */
    public int deleteSlotNo(String table, int slotNo) {
        int id = -1;

        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();

        id = mSQLiteDatabase.delete(table, "Coil_id=?", new String[]{String.valueOf(slotNo)});

        return id;
    }

    /**
     * Deletes all KEY rows whose key_id equals keyID, since key_id is not unique. Exceptions from
     * the database propagate to the caller.
     */
    public boolean deleteKey(int keyID) {
        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();

        int id = -1;
        id = mSQLiteDatabase.delete("KEY", "key_id=?", new String[]{String.valueOf(keyID)});

        return id != -1 ? true : false;
    }

    //根据不同的表名查询不同信息
    public Cursor queryData(String table) {
        // Returns an open cursor over every row and column of the named table, in whatever order
        // SQLite yields them. The caller owns the cursor and must close it; querySellInfo does so.
        SQLiteDatabase mSQLiteDatabase = getReadableDatabase();

        return mSQLiteDatabase.query(table, null, null, null, null, null, null);
    }

    /**
     * Updates rows of one of four known tables, each keyed by its own column: Coil_info by
     * Coil_id, Goods_info and Feeding_statistics by id, KEY by key_id. Any other name leaves
     * resultID at -1 and returns false without touching the database. Because Coil_id and key_id
     * are not unique, every row sharing the number is updated.
     */
    public boolean updateData(String table, ContentValues values, int id) {
        // Null values are rejected before a database handle is even requested.
        if (values == null) {
            return false;
        }

        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();

        int resultID = -1;

        // table.equals sits inside the try, so a null table name throws NullPointerException here.
        // The catch does not set the error flag, because the literal compared with null is false,
        // and the method returns false.
        try {
            if (table.equals("Coil_info")) {
                resultID = mSQLiteDatabase.update("Coil_info", values, "Coil_id=?", new String[]{String.valueOf(id)});
            } else if (table.equals("Goods_info")) {
                resultID = mSQLiteDatabase.update("Goods_info", values, "id=?", new String[]{String.valueOf(id)});
            } else if (table.equals("KEY")) {
                resultID = mSQLiteDatabase.update("KEY", values, "key_id=?", new String[]{String.valueOf(id)});
            } else if (table.equals("Feeding_statistics")) {
                resultID = mSQLiteDatabase.update("Feeding_statistics", values, "id" + "=?", new String[]{String.valueOf(id)});
            }

        } catch (Exception e) {
            //当数据库操作失败的时候
            if ("Coil_info".equals(table)) {
                //当数据库出现问题的时候
                m_bHasSQErr = true;
            }
        }

        return resultID != -1 ? true : false;
    }

    /**
     * Deletes by the same key columns as updateData except that Feeding_statistics is not handled:
     * Coil_info by Coil_id, Goods_info by id, KEY by key_id. Any other name returns -1 untouched;
     * otherwise the count of removed rows is returned, possibly 0. table.equals runs outside any
     * try, so a null name throws NullPointerException to the caller.
     */
    public int deleteData(String table, int id) {
        int resultID = -1;

        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();

        if (table.equals("Coil_info")) {
            resultID = mSQLiteDatabase.delete(table, "Coil_id=?", new String[]{String.valueOf(id)});
        } else if (table.equals("Goods_info")) {
            resultID = mSQLiteDatabase.delete(table, "id=?", new String[]{String.valueOf(id)});
        } else if (table.equals("KEY")) {
            resultID = mSQLiteDatabase.delete(table, "key_id=?", new String[]{String.valueOf(id)});
        }

        return resultID;
    }

    /**
     * Deletes by goods code: in Coil_info every slot whose Goods_code matches, and in Goods_info
     * every row whose Goods_id matches. Other tables return -1. A null goodCode cannot be bound as
     * an argument; Android's binding rejects it with IllegalArgumentException, and nothing here
     * catches it.
     */
    public int deleteData(String table, String goodCode) {
        int resultID = -1;

        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();

        if (table.equals("Coil_info")) {
            resultID = mSQLiteDatabase.delete(table, "Goods_code=?", new String[]{goodCode});
        } else if (table.equals("Goods_info")) {
            resultID = mSQLiteDatabase.delete(table, "Goods_id=?", new String[]{goodCode});
        }

        return resultID;
    }

    //更新商品资料
    public boolean updateDataGoods(ContentValues values, int id) {
        // Same effect as updateData with "Goods_info": rows keyed by the numeric id. There is no
        // null check and no catch, so null or empty values make SQLiteDatabase.update throw
        // IllegalArgumentException to the caller.
        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();

        int resultID = -1;
        resultID = mSQLiteDatabase.update("Goods_info", values, "id=?", new String[]{String.valueOf(id)});

        return resultID != -1 ? true : false;
    }

    /**
     * Updates every row of the named table whose Coil_id equals coil_id. Any table with that
     * column works, including Coil_info as well as Sell. Exceptions propagate.
     */
    public boolean updateSell(String table, ContentValues values, int coil_id) {
        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();

        int id = -1;
        id = mSQLiteDatabase.update(table, values, "Coil_id=?", new String[]{String.valueOf(coil_id)});

        return id != -1 ? true : false;
    }

    /**
     * Updates rows of the named table keyed by the numeric id column, as ServerData defines it.
     * Exceptions propagate.
     */
    public boolean updateServerData(String table, ContentValues values, int id) {
        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();
        int resultID = -1;

        resultID = mSQLiteDatabase.update(table, values, "id=?", new String[]{String.valueOf(id)});

        return resultID != -1 ? true : false;
    }

    /**
     * Keyed by the Ad_id text column. The argument is bound as text and compared as text, so "07"
     * and "7" address different adverts.
     */
    public boolean updateAdvert(String table, ContentValues values, String Ad_id) {
        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();

        int id = -1;

        id = mSQLiteDatabase.update(table, values, "Ad_id=?", new String[]{Ad_id});

        return id != -1 ? true : false;
    }

    /**
     * Ad_newPath is the value matched against Ad_img to choose rows; any new Ad_img value must
     * come inside values.
     */
    public boolean updateAdvertByName(String table, ContentValues values, String Ad_newPath) {
        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();

        int id = -1;

        id = mSQLiteDatabase.update(table, values, "Ad_img=?", new String[]{Ad_newPath});

        return id != -1 ? true : false;
    }

    /**
     * Returns the number of adverts removed for this Ad_id, 0 when none matched; exceptions
     * propagate.
     */
    public int deleteAdvert(String table, String Ad_id) {
        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();
        int id = -1;

        id = mSQLiteDatabase.delete(table, "Ad_id=?", new String[]{Ad_id});

        return id;
    }

    /**
     * Same as deleteAdvert but matched on the Ad_img column, the one queryAdvertByFileName and
     * updateAdvertByName also use.
     */
    public int deleteAdvertByName(String table, String Ad_path) {
        SQLiteDatabase mSQLiteDatabase = getWritableDatabase();
        int id = -1;

        id = mSQLiteDatabase.delete(table, "Ad_img=?", new String[]{Ad_path});

        return id;

    }

    /**
     * 查询货道信息
     */
    public Coil_info queryCoilInfo(int coil_id) {
        // Reads the first Coil_info row with this Coil_id. When no row matches, the result is a
        // fresh Coil_info with nothing set, never null. Callers such as modifyType and
        // queryCoilsInfo test getCoil_id() to tell the two cases apart. Success clears the slot
        // error flag and any exception sets it.
        Cursor cursor;
        SQLiteDatabase mSQLiteDatabase;

        Coil_info coil_info = new Coil_info();

        try {
            mSQLiteDatabase = getReadableDatabase();
            // Selection arguments are always bound as text. Because Coil_id has INTEGER affinity,
            // SQLite converts text such as '12' to the number 12 before comparing, so this and the
            // other numeric filters in the class compare numerically. Ordering by the column that
            // the selection fixes gives no tie-break among duplicate rows.
            cursor = mSQLiteDatabase.query("Coil_info", null, "Coil_id=?", new String[]{String.valueOf(coil_id)}, null, null, "Coil_id");

            // On a fresh cursor moveToNext moves to the first row, and returns false for an empty
            // result, leaving the object at its defaults.
            if (cursor.moveToNext()) {
                // Columns are found by name. A column missing from the table makes getColumnIndex
                // return -1 and the read fail, which lands in the catch and sets the error flag.
                // Some setters differ from their column names: Slot_details_url feeds
                // setGoods_details_url, H_T setHeatTime, C_S setCloseStatus, s_col setColumn and
                // LockCount setLockGoodsCount.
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

            }

            cursor.close();

            //没有异常就可以把标识设置成 false
            m_bHasSQErr = false;
        } catch (Exception e) {
            e.printStackTrace();
            //当出现异常的时候
            m_bHasSQErr = true;
        }

        // Returned even after an exception, carrying whatever fields were set before the failing
        // column.
        return coil_info;
    }

    /**
     * Finds a slot by its s_row and s_col pair. With no ORDER BY, the first of several matching
     * rows is whichever SQLite returns first. An empty Coil_info comes back when nothing matches
     * or a read fails, and unlike queryCoilInfo this method leaves the error flag alone.
     */
    public Coil_info queryCoilInfoFromRowAndCol(int row, int column) {
        Cursor cursor;
        SQLiteDatabase mSQLiteDatabase;

        Coil_info coil_info = new Coil_info();

        try {
            mSQLiteDatabase = getReadableDatabase();
            cursor = mSQLiteDatabase.query("Coil_info", null, "s_row=? and s_col=?"
                    , new String[]{String.valueOf(row), String.valueOf(column)}, null, null, null);

            if (cursor.moveToNext()) {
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

            }

            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return coil_info;
    }

    //查询需要钥匙的货道
    public List<Coil_info> queryKeyCoilInfo(int keyNum) {
        // Collects slots tied to a key number in two stages. The SQL keeps only rows whose Key_num
        // is above 0. The loop then keeps a row when its Key_num equals keyNum or its
        // '~'-separated Keys text contains keyNum. For keyNum 3, a slot with Key_num 3 matches
        // directly, and one with Key_num 5 and Keys "1~3" matches through Keys. One with Key_num 0
        // and Keys "3" never reaches the loop. Results follow Coil_id order.
        List<Coil_info> coil_infos = new ArrayList<>();
        Cursor cursor;
        SQLiteDatabase mSQLiteDatabase;

        try {
            mSQLiteDatabase = getReadableDatabase();
            // The bound 0 is fixed and keyNum is not part of the SQL, so the whole match against
            // the requested key happens in the loop.
            cursor = mSQLiteDatabase.query("Coil_info", null, "Key_num>?", new String[]{String.valueOf(0)}, null, null, "Coil_id");

            while (cursor.moveToNext()) {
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
                // Key_num is left out of this block and read separately below, because it decides
                // which match path applies.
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

                // 放入钥匙属性
                int currentKeyNum = cursor.getInt(cursor.getColumnIndex("Key_num"));
                // On a direct match the key number is stored on the object. On a match through
                // Keys the object keeps its default key number, so callers see Key_num only for
                // direct matches.
                if (currentKeyNum == keyNum) {
                    coil_info.setKeyNum(currentKeyNum);
                    coil_infos.add(coil_info);
                } else { //否则查看 Keys 中是否含有该钥匙号
                    // isContainData does the parsing; a null or empty Keys value simply fails to
                    // match.
                    if (isContainData(keyNum, coil_info.getKeys())) {
                        coil_infos.add(coil_info);
                    }
                }
            }

            // An exception anywhere in the loop skips straight to the catch, and the slots
            // gathered up to that row are returned.
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return coil_infos;
    }

    // 判断以 ~ 分隔的钥匙号字符串中是否含有该钥匙号
    public boolean isContainData(int keyNum, String keysStr) {
        // Tests whether keyNum appears as a whole number in a '~'-separated list, or as the lone
        // number in keysStr. Each part must be all digits: "2~5~7" with 5 is true, "2~ 5" with 5
        // is false because of the space, and "05" matches 5 because parseInt drops leading zeros.
        // A digit run too long for an int makes parseInt throw NumberFormatException out of this
        // method.
        boolean result = false;

        //值小于1也直接返回
        if (keyNum < 1) {
            // Key numbers of 0 or less return false before the string is looked at, so they never
            // match even a Keys text of "0".
            return result;
        }

        if (TextUtils.isEmpty(keysStr)) {
            return result;
        }

        // Only the presence of '~' decides between splitting and parsing the whole string as one
        // number.
        if (keysStr.contains("~")) {
            //分开数据
            String[] nums = keysStr.split("\\~");
            if (null != nums && nums.length >= 1) {
                for (String currentNumStr : nums) {
                    if (isDigital(currentNumStr)) {
                        int currentNum = Integer.parseInt(currentNumStr);
                        // The first matching part ends the loop. The positive test is redundant
                        // here given the check on keyNum above, but it keeps parts such as "0"
                        // from matching.
                        if (currentNum > 0 && (currentNum == keyNum)) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        } else {
            // Without a separator the whole string must be digits; "7" matches 7, while "7,8"
            // fails isDigital and yields false.
            if (isDigital(keysStr)) {
                int onlyKeyNum = Integer.parseInt(keysStr);
                if (onlyKeyNum > 0 && onlyKeyNum == keyNum) {
                    result = true;
                }
            }
        }

        return result;
    }

    // 根据库存与货道状态 确定有货的
    public List<Coil_info> queryUsefulCoil() {
        // Returns every slot with stock above 0 and Slot_status below 200. Work_status is not
        // checked, unlike most other slot lists. With no ORDER BY the order is whatever SQLite
        // yields. Failures are printed, and the rows read so far are returned.
        List<Coil_info> coil_infos = new ArrayList<>();
        Cursor cursor;
        SQLiteDatabase mSQLiteDatabase;

        try {
            mSQLiteDatabase = getReadableDatabase();
            //库存大于0且货道状态小于200
            cursor = mSQLiteDatabase.query("Coil_info", null, "Extant_quantity>? and Slot_status<?"
                    , new String[]{String.valueOf(0), String.valueOf(200)}, null, null, null);

            while (cursor.moveToNext()) {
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

                // Each row gets its own Coil_info, so the list entries are independent objects.
                coil_infos.add(coil_info);
            }

            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return coil_infos;
    }






    /**
     * Lists slots whose Work_status is not 255 and whose Slot_status is below 255, ordered by
     * Coil_id. A NULL Work_status makes the != test unknown in SQL, so such rows are left out.
     * Success clears the slot error flag, and an exception sets it and returns the rows read
     * before it.
     */
    public  List<Coil_info> queryAliveCoil(){
        List<Coil_info> coil_list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // 0xff is 255, the same limit other queries write as a decimal literal.
            cursor = db.query("Coil_info", null, "Work_status" + "!=? and " + "Slot_status" + "<?"
                    , new String[]{String.valueOf(0xff), String.valueOf(255)}, null, null, "Coil_id");

            while (cursor.moveToNext()) {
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
                coil_list.add(coil_info);
            }
            cursor.close();
            m_bHasSQErr = false;
        } catch (Exception e) {
            e.printStackTrace();
            m_bHasSQErr = true;
        }

        return coil_list;
    }

    /**
     * bvalidQuery picks the Work_status test: true keeps every value except 255, false keeps only
     * values below 255. A slot with Work_status 300 is therefore listed for true and omitted for
     * false, while values 0 to 254 behave the same under both. Slot_status must be below 255
     * either way, and the error flag follows the outcome.
     */
    public  List<Coil_info> queryAliveCoil(boolean bvalidQuery) {
        List<Coil_info> coil_list = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;

        try {
            db = this.getReadableDatabase();
            if (bvalidQuery) {
                cursor = db.query("Coil_info", null, "Work_status" + "!=? and " + "Slot_status" + "<?"
                        , new String[]{String.valueOf(0xff), String.valueOf(255)}, null, null, "Coil_id");
            }else{
                cursor = db.query("Coil_info", null, "Work_status"+ "<? and "+"Slot_status"+ "<?"
                        ,new String[] {String.valueOf(0xff),String.valueOf(255)},null,null,"Coil_id");
            }

            while (cursor.moveToNext()) {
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

                coil_list.add(coil_info);
            }
            cursor.close();
            m_bHasSQErr = false;
        } catch (Exception e) {
            e.printStackTrace();
            m_bHasSQErr = true;
        }

        return coil_list;
    }
    /**
     * Runs the same two queries as queryAliveCoil(boolean), builds the same list and has the same
     * effect on the error flag.
     */
    public  List<Coil_info> queryAliveCoilAll(boolean bvalidQuery) {
        List<Coil_info> coil_list = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;

        try {
            db = this.getReadableDatabase();
            if (bvalidQuery) {
                cursor = db.query("Coil_info", null, "Work_status" + "!=? and " + "Slot_status" + "<?"
                        , new String[]{String.valueOf(0xff), String.valueOf(255)}, null, null, "Coil_id");
            }else{
                cursor = db.query("Coil_info", null, "Work_status"+ "<? and "+"Slot_status"+ "<?"
                        ,new String[] {String.valueOf(0xff),String.valueOf(255)},null,null,"Coil_id");
            }

            while (cursor.moveToNext()) {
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
                coil_list.add(coil_info);
            }
            cursor.close();
            m_bHasSQErr = false;
        } catch (Exception e) {
            e.printStackTrace();
            m_bHasSQErr = true;
        }

        return coil_list;
    }


    /**
     * Same filter as queryAliveCoil(): Work_status not 255 and Slot_status below 255, ordered by
     * Coil_id. In addition it logs, through TcnLog, the list size on success and the exception
     * message on failure.
     */
    public  List<Coil_info> queryAliveCoilAll() {
        List<Coil_info> coil_list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.query ("Coil_info", null, "Work_status"+"!=? and "+"Slot_status"+ "<?"
                    ,new String[] {String.valueOf(0xff),String.valueOf(255)},null,null,"Coil_id");
            while (cursor.moveToNext()) {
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
                coil_list.add(coil_info);
            }
            cursor.close();
            m_bHasSQErr = false;
            // Logged after the cursor is closed, so the count is the final list size.
            TcnLog.getInstance().LoggerDebug("DB","TcnSQLiteOpenHelper","queryAllCoilInfo()",
                    "m_helper is coil_list size " +coil_list.size());
        } catch(Exception e) {
            e.printStackTrace();
            TcnLog.getInstance().LoggerDebug("DB","TcnSQLiteOpenHelper","queryAllCoilInfo()",
                    "m_helper is exception " +e.getMessage());
            m_bHasSQErr = true;
        }

        return coil_list;
    }

	/**
	 * 查询所有COIL_INFO 货道参数
	 *
	 * @return Coil_info
	 */
	public List<Coil_info> queryCoilAll() {
		// Lists every slot numbered 1 to 999 regardless of its status, ordered by Coil_id. The
		// strict bounds exclude Coil_id 0, negatives and anything from 1000 up. The error flag
		// follows the outcome, as in queryCoilInfo.
		List<Coil_info> coilList = new ArrayList<Coil_info>();
		try {
			SQLiteDatabase db = getReadableDatabase();
			// This cursor is declared inside the try, so only the normal path reaches the close
			// below.
			Cursor cursor = db.query("Coil_info", null, "Coil_id>? and Coil_id<?", new String[]{String.valueOf(0), String.valueOf(1000)}, null, null, "Coil_id");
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
			m_bHasSQErr = false;
		} catch (Exception e) {
			e.printStackTrace();
			m_bHasSQErr = true;
		}
		return coilList;
	}

	/**
	 * 查询已开启的货道信息
	 */
	public List<Coil_info> queryOpendCoil() {
        // Lists slots whose Work_status is not 255 and whose C_S column, mapped to setCloseStatus,
        // equals 1, ordered by Coil_id. Slot_status is not checked here. Errors are printed and
        // not flagged.
        List<Coil_info> coilList = new ArrayList<Coil_info>();
        try {
            SQLiteDatabase db = getReadableDatabase();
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
	 * Applies the usual usable-slot filter in SQL, Work_status not 255 and Slot_status below 200.
	 * It then drops every slot numbered 60 or lower in Java, so slot 61 is the lowest that can
	 * appear.
	 */
	public List<Coil_info> queryCoilListExceptKey() {
		List<Coil_info> coilList = new ArrayList<Coil_info>();
		try {
			SQLiteDatabase db = getReadableDatabase();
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
				// The threshold is checked only after every column has been mapped, so excluded
				// rows are still read in full.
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
	 * Builds one list in two parts from the usable slots ordered by Key_num. Slots numbered below
	 * 100 keep only the first slot met for each positive key number, and all slots with key 0 or
	 * less. Slots above 100 are all kept and appended after that part. Slot 100 falls in neither
	 * branch and is dropped.
	 */
	public List<Coil_info> queryKeyMapCoilList() {
		List<Coil_info> coilList = new ArrayList<Coil_info>();
		List<Coil_info> coilListEx = new ArrayList<Coil_info>();
		try {
			SQLiteDatabase db = getReadableDatabase();
			// Example: slots 9 and 12 with key 0, 5 and 7 with key 1, and 150 with key 2 yield
			// both key 0 slots, then one of 5 and 7, then 150. Which of 5 and 7 survives is
			// whichever SQLite returns first, since ties in Key_num have no set order.
			Cursor cursor = db.query("Coil_info", null, "Work_status!=? and Slot_status<?", new String[] { String.valueOf(255), String.valueOf(200) }, null, null, "Key_num");
			// Key numbers already taken. Repeated zeros are added too, but they never block a
			// slot, because the skip also requires a positive key.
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
				if (coilInfo.getCoil_id() < 100) {
					// only the first slot of each key number (above 0) is kept
					if (numsList.contains(coilInfo.getKeyNum()) && coilInfo.getKeyNum() > 0) {
						continue;
					}
					numsList.add(coilInfo.getKeyNum());
					coilList.add(coilInfo);
				}else if (coilInfo.getCoil_id() > 100) {
					coilListEx.add(coilInfo);
				}
			}
			// The slots above 100 follow the first part and keep their Key_num order.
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
	 * Lists usable slots whose Key_num equals keyNum exactly, ordered by Coil_id. A slot that
	 * names the key only in its Keys text is not returned here, unlike in queryKeyCoilInfo.
	 */
	public List<Coil_info> queryKeyMapCoilList(int keyNum) {
		List<Coil_info> coilList = new ArrayList<Coil_info>();
		try {
			SQLiteDatabase db = getReadableDatabase();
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

    /**
     * Returns the usable rows that carry this Coil_id, ordered by Key_num. Since Coil_id is not
     * unique, the list can hold more than one row. It is empty when the slot is missing or
     * filtered out by status.
     */
    public List<Coil_info> queryKeyListFromCoil(int coil_id) {
        String table = "Coil_info";
        String selection = "Work_status!=? and Coil_id=? and Slot_status<?";
        // coil_id + "" turns the number into text for binding; the INTEGER affinity of Coil_id
        // makes SQLite compare it as a number again. 0xC8 is 200.
        String[] selectArgs = { String.valueOf(0xff ), coil_id + "", String.valueOf(0xC8) };
        String[] columns = null;
        String groupBy = null;
        String having = null;
        String orderBy = "Key_num";

        List<Coil_info> list = new ArrayList<>();
        Cursor cursor;
        try {
            cursor = this.getReadableDatabase().query(table, columns, selection, selectArgs, groupBy, having, orderBy);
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
                list.add(info);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Returns one usable slot per goods code, walking slots in Coil_id order. The first slot with
     * a code is kept. A later slot with the same code replaces it only while the kept one has
     * stock below 1 and the newcomer has stock above 0. Example: slots 1, 2 and 3 with code A and
     * stock 0, 3 and 5 yield slot 2.
     */
    public List<Coil_info> queryCoilByEachCode() {
        String table = "Coil_info";
        String selection = "Work_status!=? and Slot_status<?";
        String[] selectArgs = { String.valueOf(0xff ), String.valueOf(0xC8) };
        String[] columns = null;
        String groupBy = null;
        String having = null;
        String orderBy = "Coil_id";

        List<Coil_info> list = new ArrayList<>();
        Cursor cursor;
        try {
            cursor = this.getReadableDatabase().query(table, columns, selection, selectArgs, groupBy, having, orderBy);
            List<String> goodsCodeList = new ArrayList<>();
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
                // goodsCodeList mirrors the codes already in list. Null codes are grouped together
                // too, because ArrayList.contains and TextUtils.equals both treat two nulls as
                // equal, and an empty code counts as a code of its own.
                if(goodsCodeList.contains(info.getGoodsCode())){
                    // 合并判断：已有同编码的商品
                    for(int i = 0; i<list.size(); i++){
                        Coil_info co1 = list.get(i);
                        if(co1 != null && TextUtils.equals(co1.getGoodsCode(), info.getGoodsCode())){
                            if((co1.getExtant_quantity()<1)&&(info.getExtant_quantity()>0)){
                                // 换成有库存的货道
                                list.set(i, info);
                            }
                            break;
                        }
                    }
                }else{
                    // 不存在, 添加
                    goodsCodeList.add(info.getGoodsCode());
                    list.add(info);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the first usable slot, in Coil_id order, for each non-empty goods code, without
     * looking at stock. Slots with a null or empty code are left out entirely.
     * queryCoilByEachCode, by contrast, keeps them and prefers stocked slots.
     */
    public List<Coil_info> queryCoilByCode() {
        String table = "Coil_info";
        String selection = "Work_status!=? and Slot_status<?";
        String[] selectArgs = { String.valueOf(0xff ), String.valueOf(0xC8) };
        String[] columns = null;
        String groupBy = null;
        String having = null;
        String orderBy = "Coil_id";

        List<Coil_info> list = new ArrayList<>();
        Cursor cursor;
        try {
            cursor = this.getReadableDatabase().query(table, columns, selection, selectArgs, groupBy, having, orderBy);
            List<String> goodsCodeList = new ArrayList<>();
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
                // 只保留有编码且首次出现的商品
                if(info.getGoodsCode() != null && info.getGoodsCode().length() > 0
                        && !goodsCodeList.contains(info.getGoodsCode())){
                    goodsCodeList.add(info.getGoodsCode());
                    list.add(info);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns every usable slot whose Goods_code equals code, ordered by Coil_id. A null code
     * cannot be bound, so the query throws; the exception is printed and an empty list is
     * returned.
     */
    public List<Coil_info> queryCoilByCode(String code) {
        String table = "Coil_info";
        String selection = "Work_status!=? and Goods_code=? and Slot_status<?";
        String[] selectArgs = { String.valueOf(0xff ), code , String.valueOf(0xC8) };
        String[] columns = null;
        String groupBy = null;
        String having = null;
        String orderBy = "Coil_id";

        List<Coil_info> list = new ArrayList<>();
        Cursor cursor;
        try {
            cursor = this.getReadableDatabase().query(table, columns, selection, selectArgs, groupBy, having, orderBy);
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
                list.add(info);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the first usable slot, in Coil_id order, whose Goods_code equals path and whose
     * stock is above 0, or null when none qualifies. A null path makes the query throw, which is
     * printed and also gives null. queryGoodsInfoAlive relies on the null result to drop goods
     * that have no stocked slot.
     */
    public Coil_info queryCoilInfoAvailable(
            String path) {
        Coil_info coil_Info = null;
        try {
            Cursor cursor = getReadableDatabase().query("Coil_info", null,
                    "Work_status!=? and Goods_code=? and Slot_status<?",
                    new String[]{String.valueOf(255),
                            path,String.valueOf(200)}, null,
                    null,"Coil_id");
            // One Coil_info is reused for every row. Skipped rows only write Extant_quantity,
            // which the qualifying row overwrites, so the returned object holds the qualifying
            // row's values alone.
            Coil_info qu_info = new Coil_info();
            while (cursor.moveToNext()) {
                qu_info.setExtant_quantity(cursor.getInt(cursor
                        .getColumnIndex("Extant_quantity")));
                if (qu_info.getExtant_quantity() > 0) {
                    qu_info.setID(cursor.getInt(cursor
                            .getColumnIndex("ID")));
                    qu_info.setCoil_id(cursor.getInt(cursor
                            .getColumnIndex("Coil_id")));
                    qu_info.setContent(cursor.getString(cursor
                            .getColumnIndex("Content")));
                    qu_info.setPar_name(cursor.getString(cursor
                            .getColumnIndex("Par_name")));
                    qu_info.setCapacity(cursor.getInt(cursor
                            .getColumnIndex("Capacity")));
                    qu_info.setImg_url(cursor.getString(cursor
                            .getColumnIndex("Img_url")));
                    qu_info.setRay(cursor.getInt(cursor
                            .getColumnIndex("ray")));
                    qu_info.setWork_status(cursor.getInt(cursor
                            .getColumnIndex("Work_status")));
                    qu_info.setPar_price(cursor.getString(cursor
                            .getColumnIndex("Par_price")));
                    qu_info.setType(cursor.getString(cursor
                            .getColumnIndex("Type")));
                    qu_info.setSaleNum(cursor.getInt(cursor
                            .getColumnIndex("Sale_num")));
                    qu_info.setSaleAmount(cursor.getString(cursor
                            .getColumnIndex("Sale_Amount")));
                    qu_info.setGoodsCode(cursor.getString(cursor
                            .getColumnIndex("Goods_code")));
                    qu_info.setGoodsSpec(cursor.getString(cursor
                            .getColumnIndex("Goods_spec")));
                    qu_info.setGoodsCapacity(cursor.getString(cursor
                            .getColumnIndex("Goods_capacity")));
                    qu_info.setKeyNum(cursor.getInt(cursor
                            .getColumnIndex("Key_num")));
                    qu_info.setSlotStatus(cursor.getInt(cursor
                            .getColumnIndex("Slot_status")));
                    qu_info.setGoods_details_url(cursor.getString(cursor
                            .getColumnIndex("Slot_details_url")));
                    qu_info.setSlotOrder(cursor.getInt(cursor
                            .getColumnIndex("Slot_order")));
                    qu_info.setOtherParam1(cursor.getString(cursor
                            .getColumnIndex("Other_param1")));
                    qu_info.setOtherParam2(cursor.getString(cursor
                            .getColumnIndex("Other_param2")));
                    qu_info.setQrPayUrl(cursor.getString(cursor
                            .getColumnIndex("QR_url")));
                    qu_info.setAdUrl(cursor.getString(cursor
                            .getColumnIndex("Ad_url")));
                    qu_info.setHeatTime(cursor.getInt(cursor
                            .getColumnIndex("H_T")));
                    qu_info.setCloseStatus(cursor.getInt(cursor
                            .getColumnIndex("C_S")));
                    qu_info.setRow(cursor.getInt(cursor
                            .getColumnIndex("s_row")));
                    qu_info.setColumn(cursor.getInt(cursor
                            .getColumnIndex("s_col")));
                    qu_info.setBack(cursor.getInt(cursor
                            .getColumnIndex("s_back")));
                    qu_info.setSalePrice(cursor.getString(cursor
                            .getColumnIndex("Sale_price")));
                    qu_info.setSlt_hvgs(cursor.getInt(cursor
                            .getColumnIndex("Slt_hvgs")));
                    qu_info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
                    qu_info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
                    qu_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                    qu_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                    qu_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                    qu_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                    qu_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                    qu_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                    coil_Info = qu_info; // 可以使用 的 coil 货道
                    if (coil_Info.getSlotOrder() > qu_info.getSlotOrder()) {
                        coil_Info = qu_info;
                    }
                    // Leaving at the first stocked row is what makes the lowest Coil_id win.
                    break; // 表示结束
                }

            }

            cursor.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return coil_Info;
    }


    /**
     * Same search as queryCoilInfoAvailable but matched on the Type column: the first usable slot
     * of that type with stock above 0, in Coil_id order, or null.
     */
    public Coil_info queryCoilInfoAvailableByType(
            String par_id) {
        Coil_info coil_Info = null;
        try {
            Cursor cursor = getReadableDatabase().query("Coil_info", null,
                    "Work_status!=? and Type=? and Slot_status<?",
                    new String[]{String.valueOf(255),  par_id,String.valueOf(200)}, null, null,
                    "Coil_id");
            Coil_info qu_info = new Coil_info();
            while (cursor.moveToNext()) {
                qu_info.setExtant_quantity(cursor.getInt(cursor
                        .getColumnIndex("Extant_quantity")));
                if ((qu_info.getExtant_quantity() > 0)) {

                    qu_info.setID(cursor.getInt(cursor
                            .getColumnIndex("ID")));
                    qu_info.setCoil_id(cursor.getInt(cursor
                            .getColumnIndex("Coil_id")));
                    qu_info.setContent(cursor.getString(cursor
                            .getColumnIndex("Content")));
                    qu_info.setPar_name(cursor.getString(cursor
                            .getColumnIndex("Par_name")));
                    qu_info.setCapacity(cursor.getInt(cursor
                            .getColumnIndex("Capacity")));
                    qu_info.setImg_url(cursor.getString(cursor
                            .getColumnIndex("Img_url")));
                    qu_info.setRay(cursor.getInt(cursor
                            .getColumnIndex("ray")));
                    qu_info.setWork_status(cursor.getInt(cursor
                            .getColumnIndex("Work_status")));
                    qu_info.setPar_price(cursor.getString(cursor
                            .getColumnIndex("Par_price")));
                    qu_info.setType(cursor.getString(cursor
                            .getColumnIndex("Type")));
                    qu_info.setSaleNum(cursor.getInt(cursor
                            .getColumnIndex("Sale_num")));
                    qu_info.setSaleAmount(cursor.getString(cursor
                            .getColumnIndex("Sale_Amount")));
                    qu_info.setGoodsCode(cursor.getString(cursor
                            .getColumnIndex("Goods_code")));
                    qu_info.setGoodsSpec(cursor.getString(cursor
                            .getColumnIndex("Goods_spec")));
                    qu_info.setGoodsCapacity(cursor.getString(cursor
                            .getColumnIndex("Goods_capacity")));
                    qu_info.setKeyNum(cursor.getInt(cursor
                            .getColumnIndex("Key_num")));
                    qu_info.setSlotStatus(cursor.getInt(cursor
                            .getColumnIndex("Slot_status")));
                    qu_info.setGoods_details_url(cursor.getString(cursor
                            .getColumnIndex("Slot_details_url")));
                    qu_info.setSlotOrder(cursor.getInt(cursor
                            .getColumnIndex("Slot_order")));
                    qu_info.setOtherParam1(cursor.getString(cursor
                            .getColumnIndex("Other_param1")));
                    qu_info.setOtherParam2(cursor.getString(cursor
                            .getColumnIndex("Other_param2")));
                    qu_info.setQrPayUrl(cursor.getString(cursor
                            .getColumnIndex("QR_url")));
                    qu_info.setAdUrl(cursor.getString(cursor
                            .getColumnIndex("Ad_url")));
                    qu_info.setHeatTime(cursor.getInt(cursor
                            .getColumnIndex("H_T")));
                    qu_info.setCloseStatus(cursor.getInt(cursor
                            .getColumnIndex("C_S")));
                    qu_info.setRow(cursor.getInt(cursor
                            .getColumnIndex("s_row")));
                    qu_info.setColumn(cursor.getInt(cursor
                            .getColumnIndex("s_col")));
                    qu_info.setBack(cursor.getInt(cursor
                            .getColumnIndex("s_back")));
                    qu_info.setSalePrice(cursor.getString(cursor
                            .getColumnIndex("Sale_price")));
                    qu_info.setSlt_hvgs(cursor.getInt(cursor
                            .getColumnIndex("Slt_hvgs")));
                    qu_info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
                    qu_info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
                    qu_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                    qu_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                    qu_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                    qu_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                    qu_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                    qu_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                    coil_Info = qu_info; // 可以使用 的 coil 货道
                    if (coil_Info.getSlotOrder() > qu_info.getSlotOrder()) {
                        coil_Info = qu_info;
                    }
                    // As in the goods-code version, stopping here gives the lowest stocked Coil_id
                    // of the type.
                    break;
                }
            }
            cursor.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return coil_Info;
    }

    /**
     * Walks the usable slots with this goods code in Coil_id order and stops at the first whose
     * stock is above 0 and whose Work_status is exactly 0. Null comes back only when the query
     * matched no row at all. Example: slot 4 with stock 0, then slot 6 with stock 2 and
     * Work_status 1, returns slot 6 although it fails the test. Callers must check stock and
     * status themselves.
     */
    public Coil_info queryCoilInfoAvailableNotFault(
            String path) {
        Coil_info coil_Info = null;
        try {
            Cursor cursor = getReadableDatabase().query("Coil_info", null,
                    "Work_status!=? and Goods_code=? and Slot_status<?",
                    new String[]{String.valueOf(255),
                            path,String.valueOf(200)}, null,
                    null,"Coil_id");
            // Every row overwrites all fields of this one object, and coil_Info always points to
            // it, so the result describes either the qualifying row or the last row read.
            Coil_info qu_info = new Coil_info();
            while (cursor.moveToNext()) {
                qu_info.setID(cursor.getInt(cursor
                        .getColumnIndex("ID")));
                qu_info.setCoil_id(cursor.getInt(cursor
                        .getColumnIndex("Coil_id")));
                qu_info.setContent(cursor.getString(cursor
                        .getColumnIndex("Content")));
                qu_info.setExtant_quantity(cursor.getInt(cursor
                        .getColumnIndex("Extant_quantity")));
                qu_info.setPar_name(cursor.getString(cursor
                        .getColumnIndex("Par_name")));
                qu_info.setCapacity(cursor.getInt(cursor
                        .getColumnIndex("Capacity")));
                qu_info.setImg_url(cursor.getString(cursor
                        .getColumnIndex("Img_url")));
                qu_info.setRay(cursor.getInt(cursor
                        .getColumnIndex("ray")));
                qu_info.setWork_status(cursor.getInt(cursor
                        .getColumnIndex("Work_status")));
                qu_info.setPar_price(cursor.getString(cursor
                        .getColumnIndex("Par_price")));
                qu_info.setType(cursor.getString(cursor
                        .getColumnIndex("Type")));
                qu_info.setSaleNum(cursor.getInt(cursor
                        .getColumnIndex("Sale_num")));
                qu_info.setSaleAmount(cursor.getString(cursor
                        .getColumnIndex("Sale_Amount")));
                qu_info.setGoodsCode(cursor.getString(cursor
                        .getColumnIndex("Goods_code")));
                qu_info.setGoodsSpec(cursor.getString(cursor
                        .getColumnIndex("Goods_spec")));
                qu_info.setGoodsCapacity(cursor.getString(cursor
                        .getColumnIndex("Goods_capacity")));
                qu_info.setKeyNum(cursor.getInt(cursor
                        .getColumnIndex("Key_num")));
                qu_info.setSlotStatus(cursor.getInt(cursor
                        .getColumnIndex("Slot_status")));
                qu_info.setGoods_details_url(cursor.getString(cursor
                        .getColumnIndex("Slot_details_url")));
                qu_info.setSlotOrder(cursor.getInt(cursor
                        .getColumnIndex("Slot_order")));
                qu_info.setOtherParam1(cursor.getString(cursor
                        .getColumnIndex("Other_param1")));
                qu_info.setOtherParam2(cursor.getString(cursor
                        .getColumnIndex("Other_param2")));
                qu_info.setQrPayUrl(cursor.getString(cursor
                        .getColumnIndex("QR_url")));
                qu_info.setAdUrl(cursor.getString(cursor
                        .getColumnIndex("Ad_url")));
                qu_info.setHeatTime(cursor.getInt(cursor
                        .getColumnIndex("H_T")));
                qu_info.setCloseStatus(cursor.getInt(cursor
                        .getColumnIndex("C_S")));
                qu_info.setRow(cursor.getInt(cursor
                        .getColumnIndex("s_row")));
                qu_info.setColumn(cursor.getInt(cursor
                        .getColumnIndex("s_col")));
                qu_info.setBack(cursor.getInt(cursor
                        .getColumnIndex("s_back")));
                qu_info.setSalePrice(cursor.getString(cursor
                        .getColumnIndex("Sale_price")));
                qu_info.setSlt_hvgs(cursor.getInt(cursor
                        .getColumnIndex("Slt_hvgs")));
                qu_info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
                qu_info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
                qu_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                qu_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                qu_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                qu_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                qu_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                qu_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                // Work_status 0 is the only value accepted; the SQL has already removed 255.
                if ((qu_info.getExtant_quantity() > 0) && (qu_info.getWork_status() == 0)) {
                    coil_Info = qu_info; // 可以使用 的 coil 货道
                    if (coil_Info.getSlotOrder() > qu_info.getSlotOrder()) {
                        coil_Info = qu_info;
                    }
                    break;
                }
                // 没有可用货道时返回最后读取的货道
                coil_Info = qu_info;
            }

            cursor.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return coil_Info;
    }

    /**
     * Searches usable slots whose Other_param1 equals path, in Coil_id order, and stops at the
     * first with stock above 0 and Work_status 0. Null is returned only when the query matched no
     * row. Otherwise the result is the single reused object as it stood when the loop ended.
     */
    public Coil_info queryCoilInfoAvailableFromParam1(
            String path) {
        Coil_info coil_Info = null;
        try {
            Cursor cursor = getReadableDatabase().query("Coil_info", null,
                    "Work_status!=? and Other_param1=? and Slot_status<?",
                    new String[]{String.valueOf(255),
                            path,String.valueOf(200)}, null,
                    null,"Coil_id");
            Coil_info qu_info = new Coil_info();
            while (cursor.moveToNext()) {
                qu_info.setExtant_quantity(cursor.getInt(cursor
                        .getColumnIndex("Extant_quantity")));
                if (qu_info.getExtant_quantity() > 0) {
                    qu_info.setID(cursor.getInt(cursor
                            .getColumnIndex("ID")));
                    qu_info.setCoil_id(cursor.getInt(cursor
                            .getColumnIndex("Coil_id")));
                    qu_info.setContent(cursor.getString(cursor
                            .getColumnIndex("Content")));
                    qu_info.setPar_name(cursor.getString(cursor
                            .getColumnIndex("Par_name")));
                    qu_info.setCapacity(cursor.getInt(cursor
                            .getColumnIndex("Capacity")));
                    qu_info.setImg_url(cursor.getString(cursor
                            .getColumnIndex("Img_url")));
                    qu_info.setRay(cursor.getInt(cursor
                            .getColumnIndex("ray")));
                    qu_info.setWork_status(cursor.getInt(cursor
                            .getColumnIndex("Work_status")));
                    qu_info.setPar_price(cursor.getString(cursor
                            .getColumnIndex("Par_price")));
                    qu_info.setType(cursor.getString(cursor
                            .getColumnIndex("Type")));
                    qu_info.setSaleNum(cursor.getInt(cursor
                            .getColumnIndex("Sale_num")));
                    qu_info.setSaleAmount(cursor.getString(cursor
                            .getColumnIndex("Sale_Amount")));
                    qu_info.setGoodsCode(cursor.getString(cursor
                            .getColumnIndex("Goods_code")));
                    qu_info.setGoodsSpec(cursor.getString(cursor
                            .getColumnIndex("Goods_spec")));
                    qu_info.setGoodsCapacity(cursor.getString(cursor
                            .getColumnIndex("Goods_capacity")));
                    qu_info.setKeyNum(cursor.getInt(cursor
                            .getColumnIndex("Key_num")));
                    qu_info.setSlotStatus(cursor.getInt(cursor
                            .getColumnIndex("Slot_status")));
                    qu_info.setGoods_details_url(cursor.getString(cursor
                            .getColumnIndex("Slot_details_url")));
                    qu_info.setSlotOrder(cursor.getInt(cursor
                            .getColumnIndex("Slot_order")));
                    qu_info.setOtherParam1(cursor.getString(cursor
                            .getColumnIndex("Other_param1")));
                    qu_info.setOtherParam2(cursor.getString(cursor
                            .getColumnIndex("Other_param2")));
                    qu_info.setQrPayUrl(cursor.getString(cursor
                            .getColumnIndex("QR_url")));
                    qu_info.setAdUrl(cursor.getString(cursor
                            .getColumnIndex("Ad_url")));
                    qu_info.setHeatTime(cursor.getInt(cursor
                            .getColumnIndex("H_T")));
                    qu_info.setCloseStatus(cursor.getInt(cursor
                            .getColumnIndex("C_S")));
                    qu_info.setRow(cursor.getInt(cursor
                            .getColumnIndex("s_row")));
                    qu_info.setColumn(cursor.getInt(cursor
                            .getColumnIndex("s_col")));
                    qu_info.setBack(cursor.getInt(cursor
                            .getColumnIndex("s_back")));
                    qu_info.setSalePrice(cursor.getString(cursor
                            .getColumnIndex("Sale_price")));
                    qu_info.setSlt_hvgs(cursor.getInt(cursor
                            .getColumnIndex("Slt_hvgs")));
                    qu_info.setKeys(cursor.getString(cursor.getColumnIndex("Keys")));
                    qu_info.setExpireTimeStamp(cursor.getInt(cursor.getColumnIndex("expireTimeStamp")));
                    qu_info.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
                    qu_info.setEnableDiscount(cursor.getInt(cursor.getColumnIndex("EnableDiscount")));
                    qu_info.setEnableHot(cursor.getInt(cursor.getColumnIndex("EnableHot")));
                    qu_info.setEnableExpire(cursor.getInt(cursor.getColumnIndex("EnableExpire")));
                    qu_info.setLockGoodsCount(cursor.getInt(cursor.getColumnIndex("LockCount")));
                    qu_info.setVerifyAge(cursor.getInt(cursor.getColumnIndex("VerifyAge")));

                    // On the first stocked row coil_Info is bound to the shared object, so the
                    // next test reads that row's own Work_status.
                    if (coil_Info == null) {
                        coil_Info = qu_info;
                    }
                    if (coil_Info.getWork_status() == 0) {
                        coil_Info = qu_info;
                        break; // 表示结束
                    }
                }
                // An unstocked first row binds coil_Info here as well, so the result is non-null
                // as soon as any row was read.
                if (coil_Info == null) {
                    coil_Info = qu_info;
                }

            }

            cursor.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return coil_Info;
    }

	/**
	 * 查询该种类型中第一个搜索字段的值不小于给定值的仓道
	 *
	 * @param _type 仓道类型
	 * @param coilinfo 搜索字段
	 * @param value 搜索字段所对应的值
	 * @return 找到的仓道；coilinfo为null时返回null，未找到时返回空的Coil_info
	 */
	public Coil_info queryCoilInfoAvailableByType(String _type,String coilinfo, int value) {
		if (coilinfo == null) {
			return null;
		}
		// Records that the loop broke on a row meeting the test. At the end it decides between
		// returning the filled object and a fresh empty one.
		boolean isFileExist=false;
		// One object receives every row in turn, so after a loop that finds nothing it holds the
		// last row; that is why it is replaced at the end.
		Coil_info coil_info = new Coil_info();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db.query("Coil_info", null, "Work_status!=? and Type=? and Slot_status<?",new String[]{String.valueOf(255),_type,String.valueOf(200)} , null,
					null, "Coil_id");
			// Rows come in Coil_id order, so the first slot of the type meeting the test wins.
			// Example: field "Extant_quantity" and value 3 over slots with stock 1 and 4 returns
			// the slot with stock 4.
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
				// Eight column names are recognised, compared case-sensitively. Any other name,
				// such as "capacity" in lower case, matches no branch, so every row is read and an
				// empty Coil_info is returned.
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
		// Reached also after an exception, which likewise turns the result into an empty object.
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
		// Lists every usable slot whose Type equals _type exactly, in Coil_id order, with all
		// columns mapped. No stock test is applied.
		List<Coil_info> list = new ArrayList<Coil_info>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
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
		// Lists usable slots whose Type equals none of the strings in _type, in Coil_id order. A
		// slot with a null Type is kept, since equals(null) is false. A null list, or a null entry
		// in it, throws NullPointerException on the first row; the catch prints it and the list
		// comes back empty.
		List<Coil_info> list = new ArrayList<Coil_info>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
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
				boolean isInList = true;
				// The loop does not stop at a match; only the final value of isInList matters.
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
		// Clears the Type of slots rather than deleting rows. For each usable slot of _type it
		// calls updateData with an empty Type keyed by Coil_id, while this cursor is still open.
		// Because updateData updates every row sharing the Coil_id, duplicate rows with that
		// number are cleared too, whatever their status.
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db.query("Coil_info", null, "Work_status!=? and Type=? and Slot_status<?",new String[]{String.valueOf(255),_type,String.valueOf(200)} , null,
					null, "Coil_id");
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
		// Sets Type to _newtype for every number from Coil_id1 to Coil_id2 inclusive, one
		// updateData call each, after checking that both endpoints exist. Numbers in between that
		// have no row are left unchanged by updateData. Example: 10 and 12 update 10, 11 and 12;
		// 12 and 10 pass the check but update nothing, because the loop condition fails at once.
		try {
			Coil_info coil_info1 = queryCoilInfo(Coil_id1);
			Coil_info coil_info2 = queryCoilInfo(Coil_id2);
			// An endpoint counts as missing when its Coil_id reads 0 or less, which is how an
			// empty lookup result is detected. A real slot numbered 0 or below is refused in the
			// same way.
			if(coil_info1.getCoil_id()<=0||coil_info2.getCoil_id()<=0) {
				return ;
			}
			ContentValues values = new ContentValues();
			while (Coil_id1<=Coil_id2) {
				// values is reused, so it is cleared each time before the Type is put back.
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

		// Returns the distinct non-empty Type values of the given slots in first-seen order,
		// compared case-sensitively; a null list gives an empty list. Example: types "A", "",
		// null, "B", "A" give ["A", "B"]. No database access happens here.
		List<String> allType = new ArrayList<String>();
		try {
			if (coilinfos == null)
				return allType;
			for (Coil_info coilinfo : coilinfos) {
				if (coilinfo.getType() == null || coilinfo.getType().equals("")) {
					continue;
				}
				boolean isDone = false;
				// Linear scan of the types found so far; the first equal one ends it.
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
        // Checks only Coil_id above 0 and Slot_status below 200. Work_status is ignored, so a slot
        // with status 255 still appears.
        List<Integer> list = new ArrayList<Integer>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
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
        // Par_price is a TEXT column read with getDouble, so SQLite converts it: "1.50" becomes
        // 1.5, and text with no leading number becomes 0.0. The list lines up with getCoilList
        // only while the table does not change between the two calls, since each runs its own
        // query.
        List<Double> list = new ArrayList<Double>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.query("Coil_info", null, "Coil_id>? and Slot_status<?", new String[]{String.valueOf(0),String.valueOf(200)}, null, null, "Coil_id");
            while (cursor.moveToNext()) {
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
        // Same filter and order as getCoilList. A slot with no code contributes null, so the list
        // length equals the number of slots.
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
     * Maps every Goods_info row in id order, without any status filter. Goods_lSlot goes into
     * setSlotShipLast, and Other_param1 and Other_param2 go into the goods other-param setters.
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

    /**
     * Goods with a status below 200 that have a slot map and an available coil;
     * goods whose coil has expiry enabled and is already expired are skipped.
     */
    public List<Goods_info> queryGoodsInfoAlive() {
        // Only id, Goods_id and the slot map are read before the decision; the other columns are
        // mapped only for goods that pass. Each goods row runs its own slot query through
        // queryCoilInfoAvailable while this cursor stays open.
        List<Goods_info> goodsInfo = new ArrayList<Goods_info>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String selection = "Goods_status<?";
            Cursor cursor = db.query("Goods_info", null, selection, new String[]{String.valueOf(200)}, null, null, "id");
            while (cursor.moveToNext()) {
                Goods_info info = new Goods_info();
                info.setID(cursor.getInt(cursor.getColumnIndex("id")));
                info.setGoods_id(cursor.getString(cursor.getColumnIndex("Goods_id")));
                info.setGoodsSlotMap(cursor.getString(cursor.getColumnIndex("Goods_Slot_Map")));


                // A goods row needs a non-empty Goods_id and a non-empty Goods_Slot_Map. The map's
                // contents are never parsed; only its presence counts.
                if (info.getGoods_id() != null && info.getGoods_id().length() > 0) {
                    if (info.getGoodsSlotMap() != null && info.getGoodsSlotMap().length() > 0) {
                        // Goods_id is used as the goods code for a stocked usable slot. Only that
                        // first slot, the lowest Coil_id, is checked for expiry, so another
                        // stocked slot of the same goods cannot keep the goods listed.
                        Coil_info mCoilInfo = queryCoilInfoAvailable(info.getGoods_id());
                        if (null != mCoilInfo) {
                            //过期产品 不加进去
                            if (mCoilInfo.getEnableExpire()==1) {
                                // Multiplying by 1000L makes the product a long: 1,000,000,000
                                // times 1000 gives 1,000,000,000,000, far past the int range where
                                // an int product would wrap. The goods row is skipped when
                                // TiemCalculationUtils.isExpire returns true for that value. When
                                // EnableExpire is anything but 1, no expiry check is made.
                                if (TiemCalculationUtils.isExpire(new Long(mCoilInfo.getExpireTimeStamp() * 1000L))) {
                                    continue;
                                } else {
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
                                    goodsInfo.add(info);
                                }
                            } else {
                                info.setGoods_name(cursor.getString(cursor.getColumnIndex("Goods_name")));
                                info.setGoods_price(cursor.getString(cursor.getColumnIndex("Goods_price")));
                                info.setGoods_type(cursor.getString(cursor.getColumnIndex("Goods_type")));
                                info.setGoods_stock(cursor.getInt(cursor.getColumnIndex("Goods_stock")));
                                info.setGoods_spec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
                                info.setGoods_capacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
                                String goods_introduce = cursor.getString(cursor.getColumnIndex("Goods_introduce"));
                                info.setGoods_introduce(goods_introduce);
                                String goods_details_url = cursor.getString(cursor.getColumnIndex("Goods_details_url"));
                                info.setGoods_details_url(goods_details_url);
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
                                goodsInfo.add(info);
                            }
                        }
                    }
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return goodsInfo;
    }


    /**
     * Maps every goods row with Goods_status below 200, in id order, with no slot or expiry check.
     * queryGoodsInfoAlive applies the same status filter and then also requires a stocked slot.
     */
    public List<Goods_info> queryGoodsInfo() {
        List<Goods_info> goodsInfo = new ArrayList<Goods_info>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String selection = "Goods_status<?";
            Cursor cursor = db.query("Goods_info", null, selection, new String[]{String.valueOf(200)}, null, null, "id");
            while (cursor.moveToNext()) {
                Goods_info info = new Goods_info();
                info.setID(cursor.getInt(cursor.getColumnIndex("id")));
                info.setGoods_id(cursor.getString(cursor.getColumnIndex("Goods_id")));
                info.setGoodsSlotMap(cursor.getString(cursor.getColumnIndex("Goods_Slot_Map")));
                info.setGoods_name(cursor.getString(cursor.getColumnIndex("Goods_name")));
                info.setGoods_price(cursor.getString(cursor.getColumnIndex("Goods_price")));
                info.setGoods_type(cursor.getString(cursor.getColumnIndex("Goods_type")));
                info.setGoods_stock(cursor.getInt(cursor.getColumnIndex("Goods_stock")));
                info.setGoods_spec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
                info.setGoods_capacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
                String goods_introduce = cursor.getString(cursor.getColumnIndex("Goods_introduce"));
                info.setGoods_introduce(goods_introduce);
                String goods_details_url = cursor.getString(cursor.getColumnIndex("Goods_details_url"));
                info.setGoods_details_url(goods_details_url);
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
                goodsInfo.add(info);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return goodsInfo;
    }

    /**
     * @param goodsIdd row id
     */
    public Goods_info queryGoodsInfo(int goodsIdd) {
        // id is the primary key, so at most one row can match. An empty Goods_info comes back when
        // none exists or a read fails.
        Goods_info goodsInfo = new Goods_info();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String selection = "id=?";
            Cursor cursor = db.query("Goods_info", null, selection, new String[]{String.valueOf(goodsIdd)}, null, null, "id");
            if (cursor.moveToNext()) {
                goodsInfo.setID(cursor.getInt(cursor.getColumnIndex("id")));
                goodsInfo.setGoods_id(cursor.getString(cursor.getColumnIndex("Goods_id")));
                goodsInfo.setGoods_name(cursor.getString(cursor.getColumnIndex("Goods_name")));
                goodsInfo.setGoods_price(cursor.getString(cursor.getColumnIndex("Goods_price")));
                goodsInfo.setGoods_type(cursor.getString(cursor.getColumnIndex("Goods_type")));
                goodsInfo.setGoods_stock(cursor.getInt(cursor.getColumnIndex("Goods_stock")));
                goodsInfo.setGoods_spec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
                goodsInfo.setGoods_capacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
                goodsInfo.setGoods_introduce(cursor.getString(cursor.getColumnIndex("Goods_introduce")));
                goodsInfo.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Goods_details_url")));
                goodsInfo.setGoods_status(cursor.getInt(cursor.getColumnIndex("Goods_status")));
                goodsInfo.setGoods_url(cursor.getString(cursor.getColumnIndex("Goods_url")));
                goodsInfo.setGoodsOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
                goodsInfo.setGoodsOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
                goodsInfo.setSlotShipLast(cursor.getInt(cursor.getColumnIndex("Goods_lSlot")));
                goodsInfo.setGoodsSlotMap(cursor.getString(cursor.getColumnIndex("Goods_Slot_Map")));
                goodsInfo.setGoodsAdUrl(cursor.getString(cursor.getColumnIndex("Goods_ad_url")));
                goodsInfo.setHeatTime(cursor.getInt(cursor.getColumnIndex("HeatTime")));
                goodsInfo.setQualityPeriod(cursor.getInt(cursor.getColumnIndex("QualityPeriod")));
                goodsInfo.setEnableQualityPeriod(cursor.getInt(cursor.getColumnIndex("EnableQualityPeriod")));
                goodsInfo.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return goodsInfo;
    }

    /**
     * @param goodsIdd goods id
     */
    public Goods_info queryGoodsInfo(String goodsIdd) {
        // Goods_id is not unique, so the row with the lowest id among matches is returned, and an
        // empty Goods_info means no match. A null goodsIdd fails the bind; the exception is
        // printed and the empty object returned.
        Goods_info goodsInfo = new Goods_info();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String selection = "Goods_id=?";
            Cursor cursor = db.query("Goods_info", null, selection, new String[]{goodsIdd}, null, null, "id");
            if (cursor.moveToNext()) {
                goodsInfo.setID(cursor.getInt(cursor.getColumnIndex("id")));
                goodsInfo.setGoods_id(cursor.getString(cursor.getColumnIndex("Goods_id")));
                goodsInfo.setGoods_name(cursor.getString(cursor.getColumnIndex("Goods_name")));
                goodsInfo.setGoods_price(cursor.getString(cursor.getColumnIndex("Goods_price")));
                goodsInfo.setGoods_type(cursor.getString(cursor.getColumnIndex("Goods_type")));
                goodsInfo.setGoods_stock(cursor.getInt(cursor.getColumnIndex("Goods_stock")));
                goodsInfo.setGoods_spec(cursor.getString(cursor.getColumnIndex("Goods_spec")));
                goodsInfo.setGoods_capacity(cursor.getString(cursor.getColumnIndex("Goods_capacity")));
                goodsInfo.setGoods_introduce(cursor.getString(cursor.getColumnIndex("Goods_introduce")));
                goodsInfo.setGoods_details_url(cursor.getString(cursor.getColumnIndex("Goods_details_url")));
                goodsInfo.setGoods_status(cursor.getInt(cursor.getColumnIndex("Goods_status")));
                goodsInfo.setGoods_url(cursor.getString(cursor.getColumnIndex("Goods_url")));
                goodsInfo.setGoodsOtherParam1(cursor.getString(cursor.getColumnIndex("Other_param1")));
                goodsInfo.setGoodsOtherParam2(cursor.getString(cursor.getColumnIndex("Other_param2")));
                goodsInfo.setSlotShipLast(cursor.getInt(cursor.getColumnIndex("Goods_lSlot")));
                goodsInfo.setGoodsSlotMap(cursor.getString(cursor.getColumnIndex("Goods_Slot_Map")));
                goodsInfo.setGoodsAdUrl(cursor.getString(cursor.getColumnIndex("Goods_ad_url")));
                goodsInfo.setHeatTime(cursor.getInt(cursor.getColumnIndex("HeatTime")));
                goodsInfo.setQualityPeriod(cursor.getInt(cursor.getColumnIndex("QualityPeriod")));
                goodsInfo.setEnableQualityPeriod(cursor.getInt(cursor.getColumnIndex("EnableQualityPeriod")));
                goodsInfo.setDiscountRate(cursor.getInt(cursor.getColumnIndex("discountRate")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return goodsInfo;
    }

    /**
     * 查询交易数据
     */
    public void querySellInfo() {
        // Reads every Sell row into Sell objects and prints each one's toString to standard
        // output. Nothing is returned or stored. The cursor comes from queryData and is closed
        // here.
        List<Sell> Sells = new ArrayList<Sell>();
        try {
            Cursor cursor = queryData("Sell");
            while (cursor.moveToNext()) {
                Sell sell = new Sell();
                sell.setId(cursor.getInt(cursor.getColumnIndex("id")));
                sell.setPaytype(cursor.getInt(cursor.getColumnIndex("paytype")));
                sell.setResult(cursor.getInt(cursor.getColumnIndex("result")));
                sell.setUp_flag(cursor.getInt(cursor.getColumnIndex("up_flag")));
                sell.setUp_flag(cursor.getInt(cursor.getColumnIndex("Partner")));
                sell.setUp_flag(cursor.getInt(cursor.getColumnIndex("Termina")));
                sell.setUp_flag(cursor.getInt(cursor.getColumnIndex("Time")));
                sell.setUp_flag(cursor.getInt(cursor.getColumnIndex("DATA")));
                sell.setUp_flag(cursor.getInt(cursor.getColumnIndex("CardNumber")));
                sell.setUp_flag(cursor.getInt(cursor.getColumnIndex("SerialNumber")));
                sell.setUp_flag(cursor.getInt(cursor.getColumnIndex("ReferNo")));
                Sells.add(sell);
            }
            cursor.close();
            for (Sell s : Sells) {
                System.out.println(s.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询服务器数据包
     *
     * @param DATA
     */
    public ServerData queryServerData(String DATA, String Time) {
        // Finds the first ServerData row whose DATA and Time both equal the arguments, with no
        // ordering. An empty ServerData comes back when none matches. A null argument fails the
        // bind and also gives the empty object.
        ServerData info = new ServerData();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String selection = "DATA=? and Time=?";
            Cursor cursor = db.query("ServerData", null, selection, new String[]{DATA, Time}, null, null, null);

            if (cursor.moveToNext()) {
                info.setId(cursor.getInt(cursor.getColumnIndex("id")));
                info.setDATA(cursor.getString(cursor.getColumnIndex("DATA")));
                info.setTime(cursor.getString(cursor.getColumnIndex("Time")));
                info.setUpflag(cursor.getInt(cursor.getColumnIndex("Upflag")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * 查询广告种类
     */
    public List<AdvertInfo> queryAdvert() {
        // Lists every advert ordered by Ad_id. Ad_id is a TEXT column, so the order is by
        // characters: "10" sorts before "9". queryAdvertAll returns the same rows ordered by the
        // numeric id instead.
        List<AdvertInfo> info = new ArrayList<AdvertInfo>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query("Advert", null, null, null, null, null, "Ad_id");
            while (cursor.moveToNext()) {
                AdvertInfo a = new AdvertInfo();
                a.setId(cursor.getInt(cursor.getColumnIndex("id")));
                a.setAdId(cursor.getString(cursor.getColumnIndex("Ad_id")));
                a.setAdMachineID(cursor.getString(cursor.getColumnIndex("Ad_machineID")));
                a.setAdImg(cursor.getString(cursor.getColumnIndex("Ad_img")));
                a.setAdDownload(cursor.getString(cursor.getColumnIndex("Ad_download")));
                a.setAdRsTime(cursor.getString(cursor.getColumnIndex("Ad_rsTime")));
                a.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
                a.setAdPlayType(cursor.getString(cursor.getColumnIndex("Ad_type")));
                a.setAdLocalUrl(cursor.getString(cursor.getColumnIndex("Ad_local_url")));
                a.setAdActId(cursor.getString(cursor.getColumnIndex("Ad_act_id")));
                a.setAdContent(cursor.getString(cursor.getColumnIndex("Ad_content")));
                a.setAdDetailsUrl(cursor.getString(cursor.getColumnIndex("Ad_details_url")));
                info.add(a);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * 查询广告种类
     */
    public List<AdvertInfo> queryAdvertAll() {
        // Same mapping as queryAdvert(), but ordered by the numeric id, so "9" comes before "10"
        // when ids follow insertion.
        List<AdvertInfo> info = new ArrayList<AdvertInfo>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query("Advert", null, null, null, null, null, "id");
            while (cursor.moveToNext()) {
                AdvertInfo a = new AdvertInfo();
                a.setId(cursor.getInt(cursor.getColumnIndex("id")));
                a.setAdId(cursor.getString(cursor.getColumnIndex("Ad_id")));
                a.setAdMachineID(cursor.getString(cursor.getColumnIndex("Ad_machineID")));
                a.setAdImg(cursor.getString(cursor.getColumnIndex("Ad_img")));
                a.setAdDownload(cursor.getString(cursor.getColumnIndex("Ad_download")));
                a.setAdRsTime(cursor.getString(cursor.getColumnIndex("Ad_rsTime")));
                a.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
                a.setAdPlayType(cursor.getString(cursor.getColumnIndex("Ad_type")));
                a.setAdLocalUrl(cursor.getString(cursor.getColumnIndex("Ad_local_url")));
                a.setAdActId(cursor.getString(cursor.getColumnIndex("Ad_act_id")));
                a.setAdContent(cursor.getString(cursor.getColumnIndex("Ad_content")));
                a.setAdDetailsUrl(cursor.getString(cursor.getColumnIndex("Ad_details_url")));
                info.add(a);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * 查询广告种类
     */
    public AdvertInfo queryAdvert(String adid) {
        // Returns the first advert whose Ad_id equals adid as text, or an empty AdvertInfo when
        // none does.
        AdvertInfo a = new AdvertInfo();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String selection = "Ad_id=?";
            Cursor cursor = db.query("Advert", null, selection, new String[]{adid}, null, null, "Ad_id");
            if (cursor.moveToNext()) {
                a.setId(cursor.getInt(cursor.getColumnIndex("id")));
                a.setAdId(cursor.getString(cursor.getColumnIndex("Ad_id")));
                a.setAdMachineID(cursor.getString(cursor.getColumnIndex("Ad_machineID")));
                a.setAdImg(cursor.getString(cursor.getColumnIndex("Ad_img")));
                a.setAdDownload(cursor.getString(cursor.getColumnIndex("Ad_download")));
                a.setAdRsTime(cursor.getString(cursor.getColumnIndex("Ad_rsTime")));
                a.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
                a.setAdPlayType(cursor.getString(cursor.getColumnIndex("Ad_type")));
                a.setAdLocalUrl(cursor.getString(cursor.getColumnIndex("Ad_local_url")));
                a.setAdActId(cursor.getString(cursor.getColumnIndex("Ad_act_id")));
                a.setAdContent(cursor.getString(cursor.getColumnIndex("Ad_content")));
                a.setAdDetailsUrl(cursor.getString(cursor.getColumnIndex("Ad_details_url")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return a;
    }

    /**
     * 查询文件名
     *
     * @param FileName
     */
    public AdvertInfo queryAdvertByFileName(String FileName) {
        // Matches FileName exactly against the Ad_img column, the same column updateAdvertByName
        // and deleteAdvertByName use. The lowest id wins among duplicates.
        AdvertInfo a = new AdvertInfo();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String selection = "Ad_img=?";
            Cursor cursor = db.query("Advert", null, selection, new String[]{FileName}, null, null, "id");
            if (cursor.moveToNext()) {
                a.setId(cursor.getInt(cursor.getColumnIndex("id")));
                a.setAdId(cursor.getString(cursor.getColumnIndex("Ad_id")));
                a.setAdMachineID(cursor.getString(cursor.getColumnIndex("Ad_machineID")));
                a.setAdImg(cursor.getString(cursor.getColumnIndex("Ad_img")));
                a.setAdDownload(cursor.getString(cursor.getColumnIndex("Ad_download")));
                a.setAdRsTime(cursor.getString(cursor.getColumnIndex("Ad_rsTime")));
                a.setAdUrl(cursor.getString(cursor.getColumnIndex("Ad_url")));
                a.setAdPlayType(cursor.getString(cursor.getColumnIndex("Ad_type")));
                a.setAdLocalUrl(cursor.getString(cursor.getColumnIndex("Ad_local_url")));
                a.setAdActId(cursor.getString(cursor.getColumnIndex("Ad_act_id")));
                a.setAdContent(cursor.getString(cursor.getColumnIndex("Ad_content")));
                a.setAdDetailsUrl(cursor.getString(cursor.getColumnIndex("Ad_details_url")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return a;
    }
  /**
   * querys ---KeyInfo by ID
   */
  public Key_info queryKeyInfo(int id) {

    // Reads the first KEY row whose key_id equals id, or returns an empty Key_info when none
    // matches. key_id is stored through setKeyNum, and Coils holds the '~'-separated slot numbers
    // that queryCoilsInfo expands.
    Key_info key_info = new Key_info();
    Cursor c = null;

    try {
      SQLiteDatabase db = this.getReadableDatabase();

      c = db.query("KEY", null,
          "key_id" + "=?", new String[] {
              String.valueOf(id)
          }, null, null, "key_id"); // 查询并获得游标

      // 取第一条记录
      if (c.moveToNext()) {
        key_info.setID(c.getInt(c.getColumnIndex("ID")));
        key_info.setKeyNum(c.getInt(c.getColumnIndex("key_id")));
        key_info.setExtant_quantity(
            c.getInt(c.getColumnIndex("Extant_quantity")));
        key_info.setCapacity(c.getInt(c.getColumnIndex("Capacity")));
        key_info.setCoils(c.getString(c.getColumnIndex("Coils")));
        key_info.setPar_name(c.getString(c.getColumnIndex("Par_name")));
        key_info.setContent(c.getString(c.getColumnIndex("Content")));
        key_info.setPar_price(c.getString(c.getColumnIndex("Par_price")));
        key_info.setSalePrice(c.getString(c.getColumnIndex("Sale_price")));
        key_info
            .setGoodsCode(c.getString(c.getColumnIndex("Goods_code")));
        key_info.setType(c.getString(c.getColumnIndex("Type")));
        key_info.setImg_url(c.getString(c.getColumnIndex("Img_url")));
        key_info.setQrPayUrl(c.getString(c.getColumnIndex("QR_url")));
        key_info.setGoods_details_url(
            c.getString(c.getColumnIndex("Slot_details_url")));
        key_info.setAdUrl(c.getString(c.getColumnIndex("Ad_url")));
        key_info.setWork_status(
            c.getInt(c.getColumnIndex("Work_status")));
      }

      // 必须关闭游标
      if (c != null) {
        c.close();
        c = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return key_info;
  }

  /**
   * query the coils of a Key by key ID
   */
  public List<Coil_info> queryCoilsInfo(int id) {
    // Turns a key into its slots in two steps: the same KEY lookup as queryKeyInfo, then one
    // queryCoilInfo call per number in the key's Coils text, keeping only slots that exist.
    // Example: Coils "3~4~x~10" yields slots 3, 4 and 10 when they exist, and "x" is skipped by
    // isDigital. A key number of 0 or less, or an empty Coils text, gives an empty list.
    Key_info key_info = new Key_info();
    Cursor c = null;

    try {
      SQLiteDatabase db = this.getReadableDatabase();

      c = db.query("KEY", null,
          "key_id" + "=?", new String[] {
              String.valueOf(id)
          }, null, null, "key_id"); // 查询并获得游标

      // 取第一条记录
      if (c.moveToNext()) {
        key_info.setID(c.getInt(c.getColumnIndex("ID")));
        key_info.setKeyNum(c.getInt(c.getColumnIndex("key_id")));
        key_info.setExtant_quantity(
            c.getInt(c.getColumnIndex("Extant_quantity")));
        key_info.setCapacity(c.getInt(c.getColumnIndex("Capacity")));
        key_info.setCoils(c.getString(c.getColumnIndex("Coils")));
        key_info.setPar_name(c.getString(c.getColumnIndex("Par_name")));
        key_info.setContent(c.getString(c.getColumnIndex("Content")));
        key_info.setPar_price(c.getString(c.getColumnIndex("Par_price")));
        key_info.setSalePrice(c.getString(c.getColumnIndex("Sale_price")));
        key_info
            .setGoodsCode(c.getString(c.getColumnIndex("Goods_code")));
        key_info.setType(c.getString(c.getColumnIndex("Type")));
        key_info.setImg_url(c.getString(c.getColumnIndex("Img_url")));
        key_info.setQrPayUrl(c.getString(c.getColumnIndex("QR_url")));
        key_info.setGoods_details_url(
            c.getString(c.getColumnIndex("Slot_details_url")));
        key_info.setAdUrl(c.getString(c.getColumnIndex("Ad_url")));
        key_info.setWork_status(
            c.getInt(c.getColumnIndex("Work_status")));
      }

      // 必须关闭游标
      if (c != null) {
        c.close();
        c = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    List<Coil_info> coil_info_list = new ArrayList<Coil_info>();
    // Only a key with a positive key number is expanded.
    if ((null != key_info) && (key_info.getKeyNum() > 0)) {
      String coil_id_info = key_info.getCoils();
      if ((null != coil_id_info) && (coil_id_info.length() > 0)) {
        // 货道号以 "~" 分隔
        if (coil_id_info.contains("~")) {
          // This part runs outside the try: a digit run too large for an int makes Integer.valueOf
          // throw NumberFormatException out to the caller.
          String[] getCoilId = coil_id_info.split("\\~");
          if ((null != getCoilId) && (getCoilId.length > 0)) {
            for (String num_str : getCoilId) {
              if (isDigital(num_str)) {
                // Each queryCoilInfo call opens its own cursor and resets the slot error flag, so
                // afterwards the flag reflects the last slot looked up.
                Coil_info id1 = this.queryCoilInfo(Integer.valueOf(num_str));
                // A missing slot comes back as an empty object, so a positive Coil_id is the
                // existence test.
                if ((null != id1) && (id1.getCoil_id() > 0)) {
                  coil_info_list.add(id1);
                }
              }
            }
          }
        } else {
          if (isDigital(coil_id_info)) {
            Coil_info id1 = this.queryCoilInfo(Integer.valueOf(coil_id_info));
            if ((null != id1) && (id1.getCoil_id() > 0)) {
              coil_info_list.add(id1);
            }
          }
        }
      }
    }
    return coil_info_list;
  }

  /**
   * 正则表达式匹配 判断数据是否为数字
   */
  public boolean isDigital(String str) {

    // Accepts only strings made entirely of the digits 0 to 9, at least one long. "42" and "007"
    // pass; "", "-3", "1.5" and " 7" fail; null fails without error. The * in the pattern would
    // allow an empty string, which the length test excludes first. The pattern is compiled on
    // every call.
    if ((str != null) && (str.length() >= 1)) {
      Pattern pattern = Pattern.compile("^[0-9]*$");
      Matcher isNum = pattern.matcher(str);// matcher是全匹配
      if (isNum.matches()) {
        return true;
      } else {
        return false;
      }
    }
    return false;
  }

  /**
   * 所有链接的主机板
   */
  public List<Key_info> queryAliveKey() {
    // Lists KEY rows with Work_status below 20 and key_id above -1, so key 0 is included, ordered
    // by key_id. NULL statuses fail the comparison and are left out.
    List<Key_info> AllKeyInfoList = new ArrayList<Key_info>();
    Cursor c = null;

    try {
      SQLiteDatabase db = this.getReadableDatabase();
      c = db.query("KEY", null,
          "Work_status" + "<?" + " and " + "key_id"
              + ">?",
          new String[] {
              String.valueOf(20), "" + (-1)
          }, null, null, "key_id"); // 查询并获得游标

      while (c.moveToNext()) {
        Key_info key_info = new Key_info();
        key_info.setID(c.getInt(c.getColumnIndex("ID")));
        key_info.setKeyNum(c.getInt(c.getColumnIndex("key_id")));
        key_info.setExtant_quantity(
            c.getInt(c.getColumnIndex("Extant_quantity")));
        key_info.setCapacity(c.getInt(c.getColumnIndex("Capacity")));
        key_info.setCoils(c.getString(c.getColumnIndex("Coils")));
        key_info.setPar_name(c.getString(c.getColumnIndex("Par_name")));
        key_info.setContent(c.getString(c.getColumnIndex("Content")));
        key_info.setPar_price(c.getString(c.getColumnIndex("Par_price")));
        key_info.setSalePrice(c.getString(c.getColumnIndex("Sale_price")));
        key_info
            .setGoodsCode(c.getString(c.getColumnIndex("Goods_code")));
        key_info.setType(c.getString(c.getColumnIndex("Type")));
        key_info.setImg_url(c.getString(c.getColumnIndex("Img_url")));
        key_info.setQrPayUrl(c.getString(c.getColumnIndex("QR_url")));
        key_info.setGoods_details_url(
            c.getString(c.getColumnIndex("Slot_details_url")));
        key_info.setAdUrl(c.getString(c.getColumnIndex("Ad_url")));
        key_info.setWork_status(
            c.getInt(c.getColumnIndex("Work_status")));
        AllKeyInfoList.add(key_info);
      }

      // 必须关闭游标
      if (c != null) {
        c.close();
        c = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return AllKeyInfoList;
  }

  /**
   * 所有的主机板 信息
   */
  public List<Key_info> queryAliveKeyAll() {
    // Same as queryAliveKey but with Work_status below 255, so statuses 20 to 254 are included as
    // well.
    List<Key_info> AllKeyInfoList = new ArrayList<Key_info>();
    Cursor c = null;

    try {
      SQLiteDatabase db = this.getReadableDatabase();

      c = db.query("KEY", null,
          "Work_status" + "<?" + " and " + "key_id"
              + ">?",
          new String[] {
              String.valueOf(255), "" + (-1)
          }, null, null, "key_id"); // 查询并获得游标

      while (c.moveToNext()) {
        Key_info key_info = new Key_info();
        key_info.setID(c.getInt(c.getColumnIndex("ID")));
        key_info.setKeyNum(c.getInt(c.getColumnIndex("key_id")));
        key_info.setExtant_quantity(
            c.getInt(c.getColumnIndex("Extant_quantity")));
        key_info.setCapacity(c.getInt(c.getColumnIndex("Capacity")));
        key_info.setCoils(c.getString(c.getColumnIndex("Coils")));
        key_info.setPar_name(c.getString(c.getColumnIndex("Par_name")));
        key_info.setContent(c.getString(c.getColumnIndex("Content")));
        key_info.setPar_price(c.getString(c.getColumnIndex("Par_price")));
        key_info.setSalePrice(c.getString(c.getColumnIndex("Sale_price")));
        key_info
            .setGoodsCode(c.getString(c.getColumnIndex("Goods_code")));
        key_info.setType(c.getString(c.getColumnIndex("Type")));
        key_info.setImg_url(c.getString(c.getColumnIndex("Img_url")));
        key_info.setQrPayUrl(c.getString(c.getColumnIndex("QR_url")));
        key_info.setGoods_details_url(
            c.getString(c.getColumnIndex("Slot_details_url")));
        key_info.setAdUrl(c.getString(c.getColumnIndex("Ad_url")));
        key_info.setWork_status(
            c.getInt(c.getColumnIndex("Work_status")));
        AllKeyInfoList.add(key_info);
      }

      // 必须关闭游标
      if (c != null) {
        c.close();
        c = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return AllKeyInfoList;
  }

  /**
   * 所有非垃圾列的销售信息
   */
  public int queryAliveCoilSellTotalCount() {
    // Adds up Sale_num over usable slots, Work_status not 255 and Slot_status below 200, skipping
    // zero and negative counts: 3, 0, -2 and 5 give 8. Only the columns needed for the sum are
    // mapped. An exception stops the sum and returns the total so far.
    int sellTotalCount = 0;
    Cursor c = null;

    try {
      SQLiteDatabase db = this.getReadableDatabase();
      c = db.query("Coil_info", null,
          "Work_status" + "!=?" + " and "
              + "Slot_status" + "<?",
          new String[] {
              String.valueOf(255), String.valueOf(200)
          }, null, null, "Coil_id"); // 查询并获得游标

      while (c.moveToNext()) {
        Coil_info coil_info = new Coil_info();
        coil_info.setID(c.getInt(c.getColumnIndex("ID")));
        coil_info.setCoil_id(c.getInt(c.getColumnIndex("Coil_id")));
        coil_info
            .setSaleNum(c.getInt(c.getColumnIndex("Sale_num")));
        coil_info.setSaleAmount(
            c.getString(c.getColumnIndex("Sale_Amount")));
        if (coil_info.getSaleNum() > 0) {
          sellTotalCount = sellTotalCount + coil_info.getSaleNum();
        }
      }

      // 必须关闭游标
      if (c != null) {
        c.close();
        c = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return sellTotalCount;
  }

  /**
   * 所有非垃圾列的销售信息
   */
  public String queryAliveCoilSellAmount() {
    // Sums Sale_Amount text over the same usable slots. It starts from the string "0" and folds
    // each positive amount in with TcnUtility.getAmountSum, so the total stays a string. An amount
    // counts only when TcnUtility.isDigital or TcnUtility.isContainDeciPoint accepts it and
    // Double.parseDouble gives a value above 0. For "1.50", "0" and "2" the calls are
    // getAmountSum("0", "1.50") and then getAmountSum of that result with "2".
    String sellTotalAmount = "0";
    Cursor c = null;

    try {
      SQLiteDatabase db = this.getReadableDatabase();

      c = db.query("Coil_info", null,
          "Work_status" + "!=?" + " and "
              + "Slot_status" + "<?",
          new String[] {
              String.valueOf(255), String.valueOf(200)
          }, null, null, "Coil_id"); // 查询并获得游标

      while (c.moveToNext()) {
        Coil_info coil_info = new Coil_info();
        coil_info.setID(c.getInt(c.getColumnIndex("ID")));
        coil_info.setCoil_id(c.getInt(c.getColumnIndex("Coil_id")));
        coil_info
            .setSaleNum(c.getInt(c.getColumnIndex("Sale_num")));
        coil_info.setSaleAmount(
            c.getString(c.getColumnIndex("Sale_Amount")));
        if ((TcnUtility.isDigital(coil_info.getSaleAmount())
            || TcnUtility.isContainDeciPoint(coil_info.getSaleAmount()))) {
          // The double serves only the positivity test; the original text is what goes to
          // getAmountSum. If parseDouble rejects a string the checks accepted, the exception ends
          // the loop and the partial total is returned.
          double saleAmount = Double.parseDouble(coil_info.getSaleAmount());
          if (saleAmount > 0) {
            sellTotalAmount =
                TcnUtility.getAmountSum(sellTotalAmount, coil_info.getSaleAmount());
          }
        }
      }

      // 必须关闭游标
      if (c != null) {
        c.close();
        c = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return sellTotalAmount;
  }

  /**
   * Pass-through to SQLiteDatabase.query on the readable database. The caller owns and must close
   * the cursor, and exceptions are not caught.
   */
  public Cursor query(String table, String[] columns, String selection,
      String[] selectionArgs, String groupBy, String having, String orderBy) {
    SQLiteDatabase db = getReadableDatabase();
    return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
  }

  /**
   * 清空数据库
   */
  public void clean() {
    // Drops Coil_info, Sell and ServerData, then reruns onCreate, which recreates those three
    // empty and, through IF NOT EXISTS, leaves the other tables and their rows alone. Until the
    // close at the end, every getWritableDatabase call returns the same open handle; after it, the
    // helper reopens the file on the next request. Errors are only printed, so a failure partway
    // leaves whichever drops already ran.
    try {
      getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + "Coil_info");
      getWritableDatabase().execSQL(
          "DROP TABLE IF EXISTS " + "Sell");
      getWritableDatabase()
          .execSQL("DROP TABLE IF EXISTS " + "ServerData");
      this.onCreate(getWritableDatabase());
      getWritableDatabase().close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same pattern limited to Coil_info: drop it, recreate it empty through onCreate, then close.
   * Sales, goods and adverts survive, and slot rows must be inserted again.
   */
  public void cleanCoilInfo() {
    try {
      getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + "Coil_info");
      this.onCreate(getWritableDatabase());
      getWritableDatabase().close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * querys---FeedingStatisticsInfo
   */
  public List<FeedingStatisticsMaterial> queryAllFeedingStatistics() {
    // Maps every Feeding_statistics row in id order through getFeedingStatisticsMaterial. If the
    // table does not exist, the query throws, the exception is printed and an empty list is
    // returned.
    List<FeedingStatisticsMaterial> AllKeyInfoList = new ArrayList<FeedingStatisticsMaterial>();
    Cursor c = null;

    try {
      SQLiteDatabase db = this.getReadableDatabase();

      c = db.query("Feeding_statistics",
          null, null,
          null, null, null, "id");

      while (c.moveToNext()) {
        // 从数据库中取出存入bean类中
        FeedingStatisticsMaterial material = getFeedingStatisticsMaterial(c);
        // 将该条记录添加到集合中
        AllKeyInfoList.add(material);
      }

      // 必须关闭游标
      if (c != null) {
        c.close();
        c = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return AllKeyInfoList;
  }

  public List<FeedingStatisticsMaterial> queryfindTYPEFeedingStatistics(
      String MaterialType) {
    // Lists rows whose Material_type equals MaterialType, in id order. String.valueOf on a null
    // String selects the Object overload and yields the text "null", so a null type searches for
    // that literal word instead of failing.
    List<FeedingStatisticsMaterial> AllKeyInfoList = new ArrayList<FeedingStatisticsMaterial>();
    Cursor c = null;

    try {
      SQLiteDatabase db = this.getReadableDatabase();

      c = db.query("Feeding_statistics",
          null, "Material_type" + "=?",
          new String[] {
              String.valueOf(MaterialType)
          }, null, null, "id");
      while (c.moveToNext()) {
        // 从数据库中取出存入bean类中
        FeedingStatisticsMaterial material = getFeedingStatisticsMaterial(c);
        // 将该条记录添加到集合中
        AllKeyInfoList.add(material);
      }

      // 必须关闭游标
      if (c != null) {
        c.close();
        c = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return AllKeyInfoList;
  }

  /**
   * Maps the row the cursor currently points at, without moving or closing the cursor, so the
   * caller controls iteration. Material_status is an integer column read with getString, which
   * returns its text form, for example "1". It is shared by the three Feeding_statistics readers.
   */
  FeedingStatisticsMaterial getFeedingStatisticsMaterial(Cursor c) {
    FeedingStatisticsMaterial material = new FeedingStatisticsMaterial();
    material.setID(
        c.getInt(c.getColumnIndex("id")));
    material.setMaterial_type(
        c.getString(c.getColumnIndex("Material_type")));
    material.setMaterial_name(
        c.getString(c.getColumnIndex("Material_name")));
    material.setMaterial_status(c.getString(
        c.getColumnIndex("Material_status")));
    material.setMaterial_position(c.getString(
        c.getColumnIndex("Material_position")));
    material.setMaterial_single_cup_dosage(c.getInt(
        c.getColumnIndex("Material_single_cup_dosage")));
    material.setMaterial_wraning_number(c.getInt(
        c.getColumnIndex("Material_warning_number")));
    material.setMaterial_sales_number(c.getInt(
        c.getColumnIndex("Material_sales_number")));
    material.setMaterialPrice(c.getString(
        c.getColumnIndex("Material_price")));
    material.setMaterial_ImgUrl(c.getString(
        c.getColumnIndex("Material_img_url")));
    material.setMaterial_other1(c.getString(
        c.getColumnIndex("Material_other1")));
    material.setMaterial_other2(c.getString(
        c.getColumnIndex("Material_other2")));
    return material;
  }

  /**
   * Returns the row with this id, or null when none exists or the query fails. The loop keeps the
   * last row read, and id is the primary key, so at most one row is read.
   */
  public FeedingStatisticsMaterial queryfindIdFeedingStatistics(int Id) {
    FeedingStatisticsMaterial material = null;
    Cursor c = null;

    try {
      SQLiteDatabase db = this.getReadableDatabase();
      c = db.query("Feeding_statistics",
          null, "id" + "=?",
          new String[] {
              String.valueOf(Id)
          }, null, null, "id");

      while (c.moveToNext()) {
        // 从数据库中取出存入bean类中
        material = getFeedingStatisticsMaterial(c);
      }

      // 必须关闭游标
      if (c != null) {
        c.close();
        c = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return material;
  }

  /**
   * 根据tableName和materialName 删除一条数据
   *
   * @param tableName:表名
   * @param materialName:物料名称
   */
  public int deleteMaterialByName(String tableName, String materialName) {
    // Deletes every row of tableName whose Material_name equals materialName and returns the
    // count. Of the tables onCreate builds, only Feeding_statistics has that column. Nothing is
    // caught.
    SQLiteDatabase db = getWritableDatabase();

    int count = db.delete(tableName,
        "Material_name" + "=?",
        new String[] {
            materialName
        });
    return count;
  }

  /**
   * 根据订单号 ---删除一条订单
   *
   * @param transaction_id: 订单号
   */
  public int deleteOrderTransactionById(String transaction_id) {
    // Removes every order row with this transaction_id, which has no uniqueness constraint, and
    // returns how many went. A null id fails the bind and throws to the caller.
    SQLiteDatabase db = getWritableDatabase();

    int count = db.delete("Order_Transaction",
        "transaction_id" + "=?",
        new String[] {
            transaction_id
        });

    return count;
  }

  /**
   * 根据日期--删除数据
   */
  public int deleteOrderTransactionByDate(String start_time, String end_time) {
    // Deletes order rows whose create_time lies between start_time and end_time inclusive.
    // create_time is TEXT and the bounds are bound as text, so the comparison goes character by
    // character. It follows time order only when every value uses one fixed-width, zero-padded,
    // most-significant-first format; otherwise "9" sorts after "10".
    SQLiteDatabase db = getWritableDatabase();

    int count = db.delete("Order_Transaction",
        "create_time" + ">=?" + " AND "
            + "create_time" + "<= ?",
        new String[] {
            start_time, end_time
        });

    return count;
  }

  /**
   * 根据订单号 ---修改一条订单字段
   */
  public boolean updateOrderTransaction(String transaction_id, String fieldKey,
      String value_string, int value_int, long value_long) {
    // Writes one column, named by fieldKey, on every order row with this transaction_id. The value
    // parameters use sentinels: a null or empty string, or -1 for either number, means not
    // supplied. Supplied values share the one key, so the long replaces the int, which replaces
    // the string: ("x", -1, 0) stores 0 as a long. Callers must pass -1 for numbers they do not
    // mean to write.
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();

    if (!TextUtils.isEmpty(value_string)) {
      values.put(fieldKey, value_string);
    }

    if (value_int != -1) {
      values.put(fieldKey, value_int);
    }

    if (value_long != -1) {
      values.put(fieldKey, value_long);
    }

    // When all three values are sentinels, values is empty and SQLiteDatabase.update throws
    // IllegalArgumentException, which this method does not catch.
    int result = db.update("Order_Transaction", values,
        "transaction_id" + "=?",
        new String[] {
            String.valueOf(transaction_id)
        });

    return result != -1;
  }

  /**
   * query---OrderTransaction by id
   */
  public OrderTransaction getOrderTransactionById(String transaction_id) {
    // Maps the row for this transaction id into an OrderTransaction, or returns an empty one when
    // none exists. With no ORDER BY, which duplicate ends up as the last row read is up to SQLite.
    // video_size is read with getLong so the full 64-bit value is kept.
    OrderTransaction log_info = new OrderTransaction();
    Cursor c = null;

    try {
      SQLiteDatabase db = this.getReadableDatabase();
      c = db.query("Order_Transaction", null,
          "transaction_id" + "=?",
          new String[] {
              transaction_id
          }, null, null, null);
      // 逐条读取，保留最后一条
      while (c.moveToNext()) {
        log_info.setId(c.getInt(c.getColumnIndex("id")));
        log_info.setMachineId(c.getString(
            c.getColumnIndex("machine_id")));
        log_info.setTransactionId(c.getString(
            c.getColumnIndex("transaction_id")));
        log_info.setCreateTime(c.getString(
            c.getColumnIndex("create_time")));
        log_info.setCmdDoorPreOpenTime(c.getString(
            c.getColumnIndex("cmd_door_pre_open_time")));
        log_info.setCmdDoorOpenTime(c.getString(
            c.getColumnIndex("cmd_door_open_time")));
        log_info.setOpenCameraTime(c.getString(
            c.getColumnIndex("open_camera_time")));
        log_info.setIsOpenDoor(c.getInt(
            c.getColumnIndex("is_open_door")));
        log_info.setOpenDoorTime(c.getString(
            c.getColumnIndex("open_door_time")));
        log_info.setIsOpenDoorUpload(c.getInt(
            c.getColumnIndex("is_open_door_upload")));
        log_info.setUploadOpenDoorTime(c.getString(
            c.getColumnIndex("upload_open_door_time")));
        log_info.setIsCloseDoor(c.getInt(
            c.getColumnIndex("is_close_door")));
        log_info.setCloseDoorTime(c.getString(
            c.getColumnIndex("close_door_time")));
        log_info.setIsDoorCloseUpload(c.getInt(
            c.getColumnIndex("is_door_close_upload")));
        log_info.setUploadCloseDoorTime(c.getString(
            c.getColumnIndex("upload_close_door_time")));
        log_info.setVideoSize(c.getLong(
            c.getColumnIndex("video_size")));
        log_info.setIsVideoUploadSuccess(c.getInt(
            c.getColumnIndex("is_video_upload_success")));
        log_info.setVideoUploadTime(c.getString(
            c.getColumnIndex("video_upload_time")));
        log_info.setVideoUrl(c.getString(
            c.getColumnIndex("video_url")));
        log_info.setVideoRetryTime(c.getInt(
            c.getColumnIndex("video_retry_time")));
        log_info.setIsVideoResultUpload(c.getInt(
            c.getColumnIndex("is_video_result_upload")));
        log_info.setUploadVideoResultTime(c.getString(
            c.getColumnIndex("upload_video_result_time")));
        log_info.setOpenDoorPara(c.getString(
            c.getColumnIndex("open_door_para")));
        log_info.setCloseDoorPara(c.getString(
            c.getColumnIndex("close_door_para")));
        log_info.setIsFacePay(c.getInt(
            c.getColumnIndex("is_face_pay")));
        log_info.setIsFacePaySuccess(c.getInt(
            c.getColumnIndex("is_face_pay_success")));
        log_info.setClickFacePayTime(c.getString(
            c.getColumnIndex("click_face_pay_time")));
        log_info.setFacePayFinishTime(c.getString(
            c.getColumnIndex("face_pay_finish_time")));
        log_info.setIsCardPay(c.getInt(
            c.getColumnIndex("is_card_pay")));
        log_info.setIsCardPaySuccess(c.getInt(
            c.getColumnIndex("is_card_pay_success")));
        log_info.setCardPayTime(c
            .getString(c.getColumnIndex("card_pay_time")));
        log_info.setShipResult(c
            .getInt(c.getColumnIndex("ship_result")));
        log_info.setShipTime(
            c.getString(c.getColumnIndex("ship_time")));
        log_info.setOrderAmount(c.getString(
            c.getColumnIndex("order_amount")));
        log_info.setSlotId(c
            .getInt(c.getColumnIndex("slot_id")));
        log_info.setReservedFieldOne(c.getString(
            c.getColumnIndex("reserved_field_one")));
        log_info.setReservedFieldTwo(c.getString(
            c.getColumnIndex("reserved_field_two")));
      }
      // 获取了再关闭
      if ((c != null)) {
        c.close();
        c = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return log_info;
  }

	/**
	 * 查询所有货道商品
	 */
	public List<Coil_info> getAllAliveCoil() {
		// Applies no filter at all: every Coil_info row, whatever its Work_status or Slot_status,
		// is mapped in Coil_id order. Failures are printed and logged through TcnLog, and the rows
		// read so far are returned.
		List<Coil_info> list = new ArrayList<Coil_info>();
		try {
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
			TcnLog.getInstance().LoggerDebug("DB", "TcnSQLiteOpenHelper", "queryAllCoilInfo()",
					"m_helper is exception " + e.getMessage());
		}
		return list;
	}
}
