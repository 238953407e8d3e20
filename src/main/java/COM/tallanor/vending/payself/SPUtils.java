/*
 * Persists the current order's merchant trade number, access token and total amount in a private
 * SharedPreferences file, through one process-wide instance. Each setter writes with commit before
 * returning. Each getter falls back to a default when its key is absent.
 */
package com.tallanor.vending.payself;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @describe 缓存数据存储的都对象
 */
public class SPUtils {

    private static SPUtils mInstance = null;

    private final SharedPreferences mSharedPreferences;
    private String ORDER_NO="orderNo";
    private String ACCESS_TOKEN="accessToken";
    private String ORDER_FREE="orderfree";

    private SPUtils(Context context) {
        mSharedPreferences = context.getSharedPreferences("order_name", Context.MODE_PRIVATE);
    }

    /**
     * Double-checked creation means only the first caller's Context opens the preferences. Context
     * arguments on later calls are ignored.
     */
    public static SPUtils getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SPUtils.class) {
                if (mInstance == null) {
                    mInstance = new SPUtils(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 存储商户订单号
     */
    public void setOrderTradeNo(String orderTradeNo) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(ORDER_NO, orderTradeNo);
        // commit blocks until the value is written to disk, and its boolean result is dropped.
        editor.commit();
    }

    /**
     * 获取商户订单号
     */
    public String getOrderTradeNo() {
        // Returns "" when no number has been stored. Passing null to the setter removes the key,
        // which also gives "" here afterwards.
        return mSharedPreferences.getString(ORDER_NO,"");
    }


    /**
     * 存储acccessToken
     */
    public void setAccessToken(String Token) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(ACCESS_TOKEN, Token);
        editor.commit();
    }

    /**
     * 获取acccessToken
     */
    public String getAccessToken() {
        return mSharedPreferences.getString(ACCESS_TOKEN,"");
    }

    /**
     * 存储订单总价
     */
    public void setOrderTotaleFree(int orderAmount) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(ORDER_FREE, orderAmount);
        editor.commit();
    }

    /**
     * 获取订单总价
     */
    public int getOrderTotaleFree() {
        // Returns 0 when no amount has been stored.
        return mSharedPreferences.getInt(ORDER_FREE,0);
    }
}
