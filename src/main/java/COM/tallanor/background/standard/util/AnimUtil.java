/*
 * Shows and hides a view with a short horizontal scale animation anchored at its left edge.
 */
package com.tallanor.background.standard.util;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class AnimUtil {
    public static void openAnimationBt(final View v) {
        v.setVisibility(View.VISIBLE);
        // Width grows from 10% to full size over 200 ms while height stays at 1.0, with the pivot
        // at the left edge and 10% down.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.1f);
        scaleAnimation.setDuration(200);
        v.startAnimation(scaleAnimation);
    }

    public static void closeAnimationBt(final View v) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.1f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.1f);
        scaleAnimation.setDuration(150);
        v.startAnimation(scaleAnimation);
        // A Handler created without arguments binds to the calling thread's looper, so call this
        // from the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setVisibility(View.GONE);
            }
        }, 100);
    }
}
