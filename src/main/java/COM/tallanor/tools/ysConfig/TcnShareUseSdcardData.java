/*
 * Singleton wrapper around a Tray AppPreferences store that keeps the camera count and the last
 * camera error's code, order id and message. init must run with a non-null Context before any
 * getter or setter, because each one uses the preferences object created there. Getters fall back
 * to defaults for keys that were never written: 4 cameras, error code 0 and empty strings.
 */
package com.tallanor.tools.ysConfig;

import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;

import net.grandcentrix.tray.AppPreferences;

public class TcnShareUseSdcardData {
    private static TcnShareUseSdcardData m_Instance = null;
    public Context m_context = null;

    private AppPreferences mTrayPreferences;

    public static synchronized TcnShareUseSdcardData getInstance() {
        if (m_Instance == null) {

            m_Instance = new TcnShareUseSdcardData();
        }
        return m_Instance;
    }

    /**
     * If opening the store's database throws SQLiteCantOpenDatabaseException, the stack trace is
     * printed and the preferences object stays unset, so later getter or setter calls cannot reach
     * the store.
     */
    public void init(Context context) {

        try {
            this.m_context = context;
            if (context != null) {
                mTrayPreferences = new AppPreferences(context);
            }

        } catch (SQLiteCantOpenDatabaseException mE) {
            mE.printStackTrace();

        }
    }

    /**
     * 相机连接个数
     */
    public void setVisualCarmeNum(int Num) {

        mTrayPreferences.put("VisualCarmeNum", Num);
    }

    public int getVisualCarmeNum() {

        return mTrayPreferences.getInt("VisualCarmeNum", 4);
    }

    public void setCarmeErrorCode(int code) {

        mTrayPreferences.put("CarmeErrorCode", code);
    }

    public int getCarmeErrorCode() {

        return mTrayPreferences.getInt("CarmeErrorCode", 0);
    }

    public void setCarmeErrorOrderId(String orderid) {

        mTrayPreferences.put("CarmeErrorOrderId", orderid);
    }

    public String getCarmeErrorOrderId() {

        return mTrayPreferences.getString("CarmeErrorOrderId", "");
    }

    public void setCarmeErrorMsg(String msg) {

        mTrayPreferences.put("CarmeErrorMsg", msg);
    }

    public String getCarmeErrorMsg() {

        return mTrayPreferences.getString("CarmeErrorMsg", "");
    }
}
