/*
 * Package-private callbacks for a window being shown, hidden, or sent back to the desktop.
 */
package com.tallanor.bcomm.standard.floatwindow;

interface LifecycleListener {
    /**
     * 显示时的回调
     */
    void onShow();

    /**
     * 被隐藏时的回调
     */
    void onHide();

    /**
     * 点击回到桌面的回调
     */
    void onBackToDesktop();
}
