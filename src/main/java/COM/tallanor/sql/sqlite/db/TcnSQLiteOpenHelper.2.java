package com.tallanor.sql.sqlite.db;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tallanor.logger.TcnLog;

/**
 * Helper whose onUpgrade rebuilds Goods_info, Coil_info and Advert by copying rows into new
 * layouts, and creates KEY and Order_Transaction where they are missing.
 */
public class TcnSQLiteOpenHelper extends SQLiteOpenHelper {
    /**
     * Written by the thread that opens the database and runs onUpgrade. It is volatile so other
     * threads reading it see the write without extra locking.
     */
    private volatile boolean m_bHasSQUpdae = false;

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logged before any statement, so the versions show up in the log even when the migration
        // later throws.
        TcnLog.getInstance()
                .LoggerInfo("Sql", "TcnSQLiteOpenHelper", "onUpgrade", " oldVersion: " + oldVersion + " newVersion: " + newVersion);
        // Set before any statement runs, so it reads true even when a later statement throws and
        // the upgrade rolls back. It is also set for newVersion values that match no case.
        m_bHasSQUpdae = true;
        // Each table is rebuilt by renaming it to a temporary table, creating the new schema,
        // copying the old rows with defaults for the added columns and dropping the temporary table.
        switch (newVersion) {
            // Target 19 handles stored versions 6 through 18. Any other oldVersion falls through
            // every check and changes nothing.
            case 19:
                if (6 == oldVersion) {
                    // The rename has to come first so the new table can take the original name. It
                    // fails if a _temp_Goods_info table already exists. A failed run cannot leave
                    // one behind, because the transaction undoes the rename as well.
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");//先更改表名
                    // The rename just freed this name, so this always builds a new table with the
                    // full layout; "if not exists" never skips it here. "select *" also copies the
                    // id column, so primary keys survive. SQLite then moves the AUTOINCREMENT
                    // counter past the largest copied id, so new rows never reuse an old id.
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    // "select *" maps copied values by position, not by name, so new columns may
                    // only be appended at the end of the create statement. The literals after "*"
                    // then fill the trailing columns in order. For example, 9 literals on top of a
                    // 12-column old Goods_info make 21. They set Other_param1 and Other_param2 to
                    // '', Goods_lSlot to 0, Goods_Slot_Map and Goods_ad_url to '', HeatTime,
                    // QualityPeriod and EnableQualityPeriod to 0, and discountRate to 100. Any
                    // other count makes SQLite reject the insert and the whole upgrade rolls back.
                    db.execSQL("insert into Goods_info select *,'','',0,'','',0,0,0,100 from _temp_Goods_info");//插入数据
                    // Dropping only after the copy keeps the old rows until they are in the new
                    // table. It also frees the _temp_ name, so a later rebuild of the same table
                    // can rename into it again.
                    db.execSQL("drop table _temp_Goods_info"); // 删除临时表
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    // Declares 39 columns, ending with VerifyAge. Every Coil_info insert in this
                    // method must supply exactly that many values.
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    // The copied columns plus the appended literals must add up to the 39 columns
                    // declared just above. The new table's own defaults never apply here, because
                    // every column receives a value from this select.
                    db.execSQL("insert into Coil_info select *,'','','','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("alter table Advert rename to _temp_Advert");
                    // Declares 12 columns. Both Advert rebuilds append four '' values, so the old
                    // table must have 8.
                    db.execSQL("create table if not exists Advert(id integer primary key autoincrement,Ad_id text,Ad_machineID text,Ad_img text,Ad_download text,Ad_rsTime text,Ad_url text,Ad_type text,Ad_local_url text,Ad_act_id text,Ad_content text,Ad_details_url text)");
                    db.execSQL("insert into Advert select *,'','','','' from _temp_Advert");
                    db.execSQL("drop table _temp_Advert");
                    // KEY is created empty and no rows are copied into it. "if not exists" keeps
                    // any existing KEY table and its rows untouched.
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    // Each stored version matches at most one of these checks. The break only
                    // skips the remaining ones and leaves the switch.
                    break;
                }
                // Advert is rebuilt before the other tables here. The order between tables does
                // not matter, because each one uses its own _temp_ name.
                if (7 == oldVersion) {
                    db.execSQL("alter table Advert rename to _temp_Advert");
                    db.execSQL("create table if not exists Advert(id integer primary key autoincrement,Ad_id text,Ad_machineID text,Ad_img text,Ad_download text,Ad_rsTime text,Ad_url text,Ad_type text,Ad_local_url text,Ad_act_id text,Ad_content text,Ad_details_url text)");
                    // Four literals on top of an 8-column Advert make 12. Ad_local_url, Ad_act_id,
                    // Ad_content and Ad_details_url are set to ''.
                    db.execSQL("insert into Advert select *,'','','','' from _temp_Advert");
                    db.execSQL("drop table _temp_Advert");
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    // Seven literals on top of 14 columns make 21. Goods_lSlot becomes 0,
                    // Goods_Slot_Map and Goods_ad_url become '', the three quality columns become
                    // 0, and discountRate becomes 100.
                    db.execSQL("insert into Goods_info select *,0,'','',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // Same as stored version 7 without the Advert rebuild. Advert is left as it is at
                // version 8.
                if (8 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    // Same 14 + 7 = 21 step as for stored version 7.
                    db.execSQL("insert into Goods_info select *,0,'','',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                if (9 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    // Five literals on top of 16 columns make 21. Goods_ad_url becomes '',
                    // HeatTime, QualityPeriod and EnableQualityPeriod become 0, and discountRate
                    // becomes 100.
                    db.execSQL("insert into Goods_info select *,'',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                if (10 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    // Goods_info at stored version 10 gets the same five literals as at version 9,
                    // 16 + 5 = 21.
                    db.execSQL("insert into Goods_info select *,'',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,'',-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                if (11 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    // Four literals on top of 17 columns make 21. HeatTime, QualityPeriod and
                    // EnableQualityPeriod become 0 and discountRate becomes 100. Stored versions
                    // 11 through 17 all use this step.
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // Goods_info gets the same 17 + 4 step as for stored version 11. Only the
                // Coil_info literals differ from the neighbouring branches.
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
                // From oldVersion 15 on, no branch creates KEY. The table is left exactly as the
                // stored database has it.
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
                // Same Goods_info step as stored version 15. KEY is again neither created nor
                // touched.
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
                // Still the 17 + 4 Goods_info step. Only Coil_info and Goods_info are rebuilt
                // here.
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
                // This branch has no break of its own. Control reaches the break that closes case
                // 19, which ends the switch the same way.
                if (18 == oldVersion) {
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                }
                // Ends case 19 whether or not any oldVersion check matched.
                break;
            // Target 20 handles stored versions 6 through 19. Every branch that rebuilds Coil_info
            // ends its literals with VerifyAge set to -1.
            case 20:
                if (6 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,'','',0,'','',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    // 19 literals follow the copied columns, so this succeeds only when the old
                    // Coil_info has 20 columns (20 + 19 = 39). The last six literals set
                    // discountRate to 100 and EnableDiscount, EnableHot, EnableExpire, LockCount
                    // and VerifyAge to -1.
                    db.execSQL("insert into Coil_info select *,'','','','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("alter table Advert rename to _temp_Advert");
                    db.execSQL("create table if not exists Advert(id integer primary key autoincrement,Ad_id text,Ad_machineID text,Ad_img text,Ad_download text,Ad_rsTime text,Ad_url text,Ad_type text,Ad_local_url text,Ad_act_id text,Ad_content text,Ad_details_url text)");
                    db.execSQL("insert into Advert select *,'','','','' from _temp_Advert");
                    db.execSQL("drop table _temp_Advert");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // Same Advert 8 + 4 and Goods_info 14 + 7 steps as for target 19. Only the
                // Coil_info literals differ.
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
                    // Seventeen literals on top of 22 columns make 39. The tail sets discountRate
                    // to 100 and the last five columns to -1.
                    db.execSQL("insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // Same as stored version 7 for this target without the Advert rebuild.
                if (8 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,'','',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    // Same 22 + 17 = 39 Coil_info step as for stored version 7.
                    db.execSQL("insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // Goods_info uses the 16 + 5 step.
                if (9 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,'',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    // Sixteen literals on top of 23 columns make 39. The tail sets discountRate to
                    // 100 and VerifyAge and the four columns before it to -1.
                    db.execSQL("insert into Coil_info select *,'','',-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // Goods_info uses the 16 + 5 step, the same as stored version 9.
                if (10 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,'',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    // Fifteen literals on top of 24 columns make 39.
                    db.execSQL("insert into Coil_info select *,'',-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // Goods_info uses the 17 + 4 step from here through stored version 17.
                if (11 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    // Fourteen literals on top of 25 columns make 39. C_S, s_row, s_col and s_back
                    // become -1, Sale_price through expireTimeStamp become 0, discountRate becomes
                    // 100, and the last five become -1.
                    db.execSQL("insert into Coil_info select *,-1,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // Goods_info uses the 17 + 4 step. Coil_info gains one column fewer than for
                // stored version 11.
                if (12 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    // Thirteen literals on top of 26 columns make 39. s_row, s_col and s_back
                    // become -1, and the rest match stored version 11.
                    db.execSQL("insert into Coil_info select *,-1,-1,-1,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // Goods_info uses the 17 + 4 step.
                if (13 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    // Ten literals on top of 29 columns make 39. Sale_price, Slt_hvgs, Keys and
                    // expireTimeStamp become 0, discountRate becomes 100, and the last five become
                    // -1.
                    db.execSQL("insert into Coil_info select *,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // Goods_info uses the 17 + 4 step.
                if (14 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    // Nine literals on top of 30 columns make 39. Slt_hvgs, Keys and
                    // expireTimeStamp become 0, discountRate becomes 100, and the last five become
                    // -1.
                    db.execSQL("insert into Coil_info select *,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    break;
                }
                // Same Coil_info step as stored version 14. KEY is not created from this version
                // on.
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
                // Goods_info uses the 17 + 4 step. KEY is left as stored.
                if (16 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    // Eight literals on top of 31 columns make 39. Keys and expireTimeStamp become
                    // 0.
                    db.execSQL("insert into Coil_info select *,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    break;
                }
                // Goods_info uses the 17 + 4 step.
                if (17 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    // Seven literals on top of 32 columns make 39. expireTimeStamp becomes 0 and
                    // discountRate becomes 100.
                    db.execSQL("insert into Coil_info select *,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    break;
                }
                // Only Coil_info is rebuilt. Goods_info already has its 21 columns at this
                // version.
                if (18 == oldVersion) {
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    // Five literals on top of a 34-column table make 39. discountRate is already
                    // present, so only EnableDiscount, EnableHot, EnableExpire, LockCount and
                    // VerifyAge are added, all set to -1.
                    db.execSQL("insert into Coil_info select *,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    break;
                }
                if (19 == oldVersion) {
                    //1.新增一个货道表字段校验年龄标识
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    // A single literal on top of 38 columns fills the 39th, VerifyAge, with -1.
                    // Goods_info, Advert and KEY are left as they are at this version.
                    db.execSQL("insert into Coil_info select *,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                }
                // Ends case 20. A stored version outside 6 through 19 leaves every table
                // unchanged.
                break;
            // Target 21 repeats the case 20 steps for stored versions 6 through 19 and then adds
            // Order_Transaction. Stored version 20 only gets the new table.
            case 21:
                if (6 == oldVersion) {
                    db.execSQL("alter table Goods_info rename to _temp_Goods_info");
                    db.execSQL("create table if not exists Goods_info(id integer primary key autoincrement,Goods_id text,Goods_name text,Goods_price text,Goods_type text,Goods_stock integer,Goods_spec text,Goods_capacity text,Goods_introduce text,Goods_details_url text,Goods_status integer,Goods_url text,Other_param1 text,Other_param2 text,Goods_lSlot integer,Goods_Slot_Map text,Goods_ad_url text,HeatTime integer,QualityPeriod integer,EnableQualityPeriod integer,discountRate integer)");
                    db.execSQL("insert into Goods_info select *,'','',0,'','',0,0,0,100 from _temp_Goods_info");
                    db.execSQL("drop table _temp_Goods_info");
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    // Same 20 + 19 = 39 Coil_info step as the 6-to-20 upgrade.
                    db.execSQL("insert into Coil_info select *,'','','','',-1,-1,-1,-1,0,0,0,0,0,100,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("alter table Advert rename to _temp_Advert");
                    db.execSQL("create table if not exists Advert(id integer primary key autoincrement,Ad_id text,Ad_machineID text,Ad_img text,Ad_download text,Ad_rsTime text,Ad_url text,Ad_type text,Ad_local_url text,Ad_act_id text,Ad_content text,Ad_details_url text)");
                    db.execSQL("insert into Advert select *,'','','','' from _temp_Advert");
                    db.execSQL("drop table _temp_Advert");
                    db.execSQL("create table if not exists KEY(ID integer primary key autoincrement,key_id integer,Work_status integer,Extant_quantity integer,Capacity integer,Coils text,Par_name text,Content text,Par_price text,Sale_price text,Goods_code text,Type text,Img_url text,QR_url text,Slot_details_url text,Ad_url text)");
                    // A new table, so nothing is renamed or copied and it starts empty. "IF NOT
                    // EXISTS" lets it succeed if the table is already there. The column padding is
                    // only whitespace. By SQLite's affinity rules the LONG type of video_size gets
                    // NUMERIC affinity, so whole numbers are still stored as integers.
                    db.execSQL("CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
                    break;
                }
                // Same table steps as the 7-to-20 upgrade, followed by KEY and the new order
                // table.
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
                // Same as stored version 7 for this target without the Advert rebuild.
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
                // Same Goods_info 16 + 5 and Coil_info 23 + 16 steps as for target 20.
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
                // Same Goods_info 16 + 5 and Coil_info 24 + 15 steps as for target 20.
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
                // Same Goods_info 17 + 4 and Coil_info 25 + 14 steps as for target 20.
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
                // Same Goods_info 17 + 4 and Coil_info 26 + 13 steps as for target 20.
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
                // Same Goods_info 17 + 4 and Coil_info 29 + 10 steps as for target 20.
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
                // Same Goods_info 17 + 4 and Coil_info 30 + 9 steps as for target 20.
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
                // Same steps as stored version 14 for this target, but KEY is not created. Only
                // Order_Transaction is added.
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
                // Same Goods_info 17 + 4 and Coil_info 31 + 8 steps, plus the order table.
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
                // Same Goods_info 17 + 4 and Coil_info 32 + 7 steps, plus the order table.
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
                // Same Coil_info 34 + 5 step as the 18-to-20 upgrade, plus the order table.
                // Goods_info is left as stored.
                if (18 == oldVersion) {
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    db.execSQL("insert into Coil_info select *,-1,-1,-1,-1,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
                    break;
                }
                // Coil_info gains only VerifyAge, then the order table is added.
                if (19 == oldVersion) {
                    db.execSQL("alter table Coil_info rename to _temp_Coil_info");
                    db.execSQL("create table if not exists Coil_info(ID integer primary key autoincrement,Coil_id integer,Par_name text,Extant_quantity integer,Work_status integer,ray integer,Content text,Capacity integer,Par_price text,Img_url text,Type text,Sale_num integer,Sale_Amount text,Goods_code text,Goods_spec text,Goods_capacity text,Key_num integer,Slot_status integer,Slot_details_url text,Slot_order integer,Other_param1 text,Other_param2 text,QR_url text,Ad_url text,H_T integer,C_S integer,s_row integer,s_col integer,s_back integer,Sale_price text,Slt_hvgs integer,Keys text,expireTimeStamp integer,discountRate integer,EnableDiscount integer,EnableHot integer,EnableExpire integer,LockCount integer,VerifyAge integer)");
                    // Same one-column step as the 19-to-20 upgrade, 38 + 1 = 39 with VerifyAge set
                    // to -1, followed by the new order table.
                    db.execSQL("insert into Coil_info select *,-1 from _temp_Coil_info");
                    db.execSQL("drop table _temp_Coil_info");
                    db.execSQL("CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
                    break;
                }
                // This is the only branch that changes no existing table. A database at version 20
                // already has the layouts that the case 20 branches build, so only
                // Order_Transaction is added.
                if (20 == oldVersion) {
                    //5.订单表
                    db.execSQL("CREATE TABLE IF NOT EXISTS Order_Transaction(id                         INTEGER PRIMARY KEY AUTOINCREMENT,machine_id                 TEXT,transaction_id             TEXT,create_time                TEXT,cmd_door_pre_open_time     TEXT,cmd_door_open_time         TEXT,open_camera_time           TEXT,is_open_door               INTEGER,open_door_time             TEXT,is_open_door_upload        INTEGER,upload_open_door_time      TEXT,is_close_door              INTEGER,close_door_time            TEXT,is_door_close_upload       INTEGER,upload_close_door_time     TEXT,video_size                 LONG,is_video_upload_success    INTEGER,video_upload_time          TEXT,video_url                  TEXT,video_retry_time           INTEGER,is_video_result_upload     INTEGER,upload_video_result_time   TEXT,open_door_para             TEXT,close_door_para            TEXT,is_face_pay                INTEGER,is_face_pay_success        INTEGER,click_face_pay_time        TEXT,face_pay_finish_time       TEXT,is_card_pay                INTEGER,is_card_pay_success        INTEGER,card_pay_time              TEXT,ship_result                INTEGER,ship_time                  TEXT,order_amount               TEXT,slot_id                    INTEGER,reserved_field_one         TEXT,reserved_field_two         TEXT)");
                }
                // Ends case 21 whether or not any oldVersion check matched.
                break;
            // A target other than 19, 20 or 21 runs no statement. The flag above has still been
            // set.
            default:
                break;
        }
    }

}
