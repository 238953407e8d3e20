/*
 * Base class on the framework android.app.Fragment. It declares refresh, scroll-timer and
 * view-destroy hooks for subclasses to override, and each one is empty here.
 */
package com.tallanor.vending.shopping;

import android.app.Fragment;

public class FragmentBase extends Fragment {
    /**
     * 更新数据
     */
    public void refresh() {

    }

    /**
     * 停止滚屏定时任务
     */
    public void cancelScrollTimerTask() {

    }

    /**
     * 开始滚屏定时
     */
    public void startScrollTimer(int delay) {

    }

    /**
     * Fragment视图被销毁
     */
    public void destroyView() {

    }
}
