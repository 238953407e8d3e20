package com.tallanor.cpt_board.sale;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tallanor.cpt_board.sale.bean.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the sales database. A newer schema adds the tables that are missing and keeps the sales
 * already recorded.
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
