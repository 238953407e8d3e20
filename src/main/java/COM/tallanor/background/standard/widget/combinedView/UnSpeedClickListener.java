/*
 * Click wrapper that forwards a click to the wrapped listener only when more than clickInterval ms
 * have passed since the last forwarded click; the default is 1000 ms. Dropped clicks don't move
 * the timer, and lastClickTime starts at 0, so the first click passes.
 */
package com.tallanor.background.standard.widget.combinedView;

import android.view.View;

/**
 * 点击间隔限制
 */
public class UnSpeedClickListener implements View.OnClickListener {
    /** 当前点击事件 */
    private View.OnClickListener lis;

    /** 上次点击时间 */
    private long lastClickTime;
    /** 允许点击间隔时间(ms) */
    private long clickInterval;

    public UnSpeedClickListener(long interval, View.OnClickListener listener) {
        clickInterval = interval;
        lis = listener;
    }

    public UnSpeedClickListener(View.OnClickListener listener) {
        clickInterval = 1000;
        lis = listener;
    }

    @Override
    public void onClick(View v) {
        long t = System.currentTimeMillis();
        // The comparison is strict: with 1000 ms, of clicks at 5000 and 6000 ms only the first is
        // forwarded, and a click at 6001 ms passes.
        if (t - lastClickTime > clickInterval) {
            lastClickTime = t;
            lis.onClick(v);
        }
    }
}
