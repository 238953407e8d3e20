package com.tallanor.vending.shimmer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * Runs the sweep of light over a ShimmerTextView, again and again, until cancel.
 */
public class Shimmer {

    private long m_duration = 1000;
    private ObjectAnimator m_animator = null;
    private ShimmerTextView m_view = null;

    /** One sweep's time in milliseconds. */
    public Shimmer setDuration(long duration) {
        m_duration = duration;
        return this;
    }

    /** Drops the listeners of the running sweep. */
    public void removeListener() {
        if (m_animator != null) {
            m_animator.removeAllListeners();
        }
    }

    public boolean isAnimating() {
        return m_animator != null && m_animator.isRunning();
    }

    public void start(final ShimmerTextView view) {
        if (view == null || isAnimating()) {
            return;
        }
        float width = Math.max(1, view.getWidth());
        m_animator = ObjectAnimator.ofFloat(view, "maskX", -width, 2 * width);
        m_animator.setRepeatCount(ValueAnimator.INFINITE);
        m_animator.setDuration(m_duration);
        m_animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setShimmering(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setShimmering(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setShimmering(false);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        m_view = view;
        m_animator.start();
    }

    /** Stops the sweep; the text gets its own colour back. */
    public void cancel() {
        if (m_animator != null) {
            m_animator.cancel();
        }
        if (m_view != null) {
            m_view.setShimmering(false);
            m_view = null;
        }
    }
}
