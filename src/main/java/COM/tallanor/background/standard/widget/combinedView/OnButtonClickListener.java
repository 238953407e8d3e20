package com.tallanor.background.standard.widget.combinedView;

import android.view.View;

/**
 * 按钮点击监听器
 */
public interface OnButtonClickListener {
    /**
     * 按钮1点击事件
     * @param v View
     */
    void onButton1Click(View v);

    /**
     * 按钮2点击事件
     * @param v View
     */
    void onButton2Click(View v);
}
