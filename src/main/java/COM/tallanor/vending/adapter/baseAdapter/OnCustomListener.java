/*
 * Row click callback receiving the clicked view and the int po.
 */
package com.tallanor.vending.adapter.baseAdapter;

import android.view.View;

/**
 * @ClassName OnCustomListener
 * @Description 点击事件接口
 */
public interface OnCustomListener {
    void onCustomerListener(View view,int po);
}
