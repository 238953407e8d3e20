/*
 * Holds a YsSQLiteHelper built from a Context; the constructor is private, so instances can only
 * be created inside this class.
 */
package com.ys.lib_persistence.keyValue.sql.rawSql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class YsDataRepo {

    //Database fields
    private SQLiteDatabase mDatabase;

    private YsSQLiteHelper mDbHelper;

    private YsDataRepo(Context context) {
        mDbHelper = new YsSQLiteHelper(context);
    }

    public void put(String key,Object value){
    }


}
