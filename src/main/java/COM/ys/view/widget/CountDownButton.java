/*
 * Shows a countdown on a button: start runs an Android CountDownTimer, whose ticks write the
 * remaining whole seconds through the format string and whose finish shows the finish text and
 * calls the listener. The count and interval setters rebuild the timer and cancel any run in
 * progress, while the format and finish text are read afresh at each tick or finish. The timer
 * holds the button only weakly, and detaching from the window cancels it.
 */
package com.ys.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.ys.view.R;

import java.lang.ref.WeakReference;

/**
 * Button that shows a countdown while running and can then show finish text. The constructors
 * given an AttributeSet build the timer; without one it is built at the first start, 30 s by default.
 */
public class CountDownButton extends AppCompatButton {
    /**
     * Total length and tick step in milliseconds, passed straight to CountDownTimer.
     */
    private long mCount = DEFAULT_COUNT;
    private long mInterval = DEFAULT_INTERVAL;
    private String mCountDownFormat = DEFAULT_COUNT_FORMAT;
    private String mCdFinishText;
    /**
     * True from start until finish, cancel or a rebuild of the timer.
     */
    private boolean isCountDownNow;
    /**
     * Stays null after the Context-only constructor until a count setter or the first start builds
     * it.
     */
    private CountDownTimer mCountDownTimer;
    private static final long DEFAULT_COUNT = 30000;
    private static final long DEFAULT_INTERVAL = 1000;
    private static final String DEFAULT_COUNT_FORMAT = "%dS";
    private OnFinishListener onFinishListener;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public CountDownButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }

    public CountDownButton setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
        return this;
    }

    private void init(Context context, AttributeSet attributeSet) {
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.CountDownButton);
        //如果没有设置countDownFormat使用默认的
        mCountDownFormat = array.getString(R.styleable.CountDownButton_countDownFormat);
        if (mCountDownFormat == null) {
            mCountDownFormat = DEFAULT_COUNT_FORMAT;
        }
        mCdFinishText = array.getString(R.styleable.CountDownButton_cdFinishText);
        //如果没有设置倒计时的总时长，设置默认倒计时为30s
        mCount = (int) array.getFloat(R.styleable.CountDownButton_countDown, DEFAULT_COUNT);
        mInterval = (int) array.getFloat(R.styleable.CountDownButton_countDownInterval, DEFAULT_INTERVAL);
        array.recycle();
        if (mCountDownTimer == null) {
            refreshCountDownTimer();
        }
    }

    //设置倒计时格式化字符串
    public CountDownButton setCountDownFormat(String countDownFormat) {
        // The timer need not be rebuilt because each tick reads the format again, so a change
        // shows on the next tick.
        this.mCountDownFormat = countDownFormat;
        return this;
    }

    public String getDefaultCountFormat() {
        return mCountDownFormat;
    }

    public String getmCdFinishText() {
        return mCdFinishText;
    }

    public CountDownButton setCount(long mCount) {
        // Rebuilding cancels a running countdown and leaves the last shown number on the button
        // until start is called again.
        this.mCount = mCount;
        refreshCountDownTimer();
        return this;
    }

    public CountDownButton setInterval(long mInterval) {
        this.mInterval = mInterval;
        refreshCountDownTimer();
        return this;
    }

    public boolean isCountDownNow() {
        return isCountDownNow;
    }

    //一次性设置倒计时时常，间隔时间，格式化字符
    public CountDownButton setCountDown(long countDown, long interval, String format) {
        this.mCount = countDown;
        this.mCountDownFormat = format;
        this.mInterval = interval;
        refreshCountDownTimer();
        return this;
    }

    private void refreshCountDownTimer() {
        // The old timer is cancelled first so its ticks cannot keep overwriting the text after it
        // is replaced.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        isCountDownNow = false;
        // The weak reference keeps a pending timer from holding the button alive; ticks after the
        // button is collected do nothing.
        mCountDownTimer = new MyCountDownTimer(mCount, mInterval, new WeakReference<>(this));
    }

    public CountDownButton setCDFinishText(String text) {
        this.mCdFinishText = text;
        return this;
    }

    //移除倒计时
    public void removeCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        isCountDownNow = false;
        // With no finish text the current text, such as the last tick's number, stays shown.
        setText(TextUtils.isEmpty(mCdFinishText) ? getText().toString() : mCdFinishText);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer before detaching so ticks no longer update a view that has left the
        // window.
        removeCountDown();
        super.onDetachedFromWindow();
    }

    //开始倒计时
    public void startCountDown() {
        if (mCountDownTimer == null) {
            refreshCountDownTimer();
        }
        mCountDownTimer.start();
        isCountDownNow = true;
    }

    private static class MyCountDownTimer extends CountDownTimer {
        private WeakReference<CountDownButton> countDownButtonWeakReference;

        public MyCountDownTimer(long millisInFuture, long countDownInterval, WeakReference<CountDownButton> countDownButtonWeakReference) {
            super(millisInFuture, countDownInterval);
            this.countDownButtonWeakReference = countDownButtonWeakReference;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            CountDownButton countDownButton = countDownButtonWeakReference.get();
            if (countDownButton != null) {
                // Integer division truncates, so 29999 ms left shows 29S under the default format.
                countDownButton.setText(String.format(countDownButton.getDefaultCountFormat(), millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            CountDownButton countDownButton = countDownButtonWeakReference.get();
            if (countDownButton != null) {
                // The flag is cleared before the listener runs, so the listener sees the countdown
                // as ended.
                countDownButton.isCountDownNow = false;
                countDownButton.setText(TextUtils.isEmpty(countDownButton.getmCdFinishText()) ? countDownButton.getText().toString() : countDownButton.getmCdFinishText());
                if (countDownButton.onFinishListener != null) {
                    countDownButton.onFinishListener.onFinish();
                }
            }
        }
    }

    /**
     * Called after a completed countdown only, not when it is cancelled, removed or rebuilt.
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
