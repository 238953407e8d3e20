package com.tallanor.sql.sqlite.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tallanor.logger.TcnLog;

/**
 * SQLite Open Helper
 * 
 */
public class OldTcnSQLOpenHelper extends SQLiteOpenHelper {

	/** 升级数据的标记 **/
	private volatile boolean m_bHasSQUpdae = false;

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
	}
}
