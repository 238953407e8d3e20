/*
 * Calls onClickValid only when the last N clicks, 5 by default, all fall within duration ms, 5000
 * by default.
 */
package com.ys.view.widget;

import android.os.SystemClock;
import android.view.View;

public abstract class MultiClickListener implements View.OnClickListener {
    private long[] hits = new long[5];
    private long duration = 5000;

    public MultiClickListener() {
    }

    /**
     * 多击事件
     *
     * @param time     在duration毫秒时长内点击多少次生效
     * @param duration 多久时间
     */
    public MultiClickListener(int time, long duration) {
        this.duration = duration;
        hits = new long[time];
    }

    @Override
    public void onClick(View v) {
        // Shifts timestamps left so hits holds the latest clicks oldest first; zeroing after a
        // trigger makes the next one need a full new set.
        System.arraycopy(hits, 1, hits, 0, hits.length - 1);
        hits[hits.length - 1] = SystemClock.uptimeMillis();
        if (hits[0] >= (SystemClock.uptimeMillis() - duration)) {
            onClickValid(v);
            for (int i = 0; i < hits.length; i++) {
                hits[i] = 0;
            }
        }
    }

    public abstract void onClickValid(View v);
}
