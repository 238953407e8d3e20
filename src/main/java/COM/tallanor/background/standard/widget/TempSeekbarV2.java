/*
 * Shows a seek bar whose inherited progress is treated as a 0–100 percentage and mapped onto the
 * range mMin..mMax. Text labels show both range ends and the current mapped value. getProgress and
 * setProgress convert between the percentage and the range value, and onDraw and the background
 * listener both read the mapped value. setMax and setMin change only the range fields, so after
 * either call a stored percentage maps to a different value. When a limit below mMax and two
 * background ids are styled, the background switches as the value reaches the limit.
 */
package com.tallanor.background.standard.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.tallanor.background.R;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class TempSeekbarV2 extends AppCompatSeekBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final String TAG = "TempSeekbar";

    /**
     * Pixel gap between the labels and the bottom edge, and the offset above the top edge for
     * value text placed near an end.
     */
    private int textGap = 10;

    private final Rect bounds = new Rect();
    private int mMax = 20;
    private int mMin = -20;
    private String mUnit = "℃";

    /**
     * Integer.MAX_VALUE means no limit. A value of -1 in defBgId or limitBgId means no resource
     * was given.
     */
    private int limitInt = Integer.MAX_VALUE;
    private int defBgId = -1;
    private int limitBgId = -1;

    public TempSeekbarV2(Context context) {
        super(context);

    }

    public TempSeekbarV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public TempSeekbarV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This and the two-argument constructor read the styled attributes; the one-argument
        // constructor keeps the field defaults.
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TempSeekbarV2, defStyleAttr, 0);
            try {
                mMax = a.getInt(R.styleable.TempSeekbarV2_max, 20);
                mMin = a.getInt(R.styleable.TempSeekbarV2_min, -20);
                limitInt = a.getInt(R.styleable.TempSeekbarV2_limitInt, Integer.MAX_VALUE);
                String unit = a.getString(R.styleable.TempSeekbarV2_unit);
                if (unit != null) {
                    mUnit = unit;
                }
                defBgId = a.getResourceId(R.styleable.TempSeekbarV2_defBgId, -1);
                limitBgId = a.getResourceId(R.styleable.TempSeekbarV2_limitBgId, -1);
            } finally {
                a.recycle();
            }
        }
        // All three conditions are needed, or there is nothing to switch.
        // setOnSeekBarChangeListener holds a single listener, so a later call from outside
        // replaces this one.
        if (limitInt < mMax && defBgId != -1 && limitBgId != -1) {
            setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Compares the mapped getProgress(), in the same units as the limit.
                    if (getProgress() >= limitInt) {
                        setBackgroundResource(limitBgId);
                    } else {
                        setBackgroundResource(defBgId);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(Color.parseColor("#656565"));
        mPaint.setTextSize(14);

        // min (-20)
        String text = mMin + mUnit;
        mPaint.getTextBounds(text, 0, text.length(), bounds);
        // Paint sizes are raw pixels. The baseline lies textGap plus the text height below
        // getHeight(), outside the view's own bounds. The min label is centred on the start
        // padding.
        canvas.drawText(text, getPaddingStart() - bounds.width() / 2f,
                getHeight() + bounds.height() + textGap, mPaint);

        // max (20)
        text = mMax + mUnit;
        mPaint.getTextBounds(text, 0, text.length(), bounds);
        // The max label ends at the end padding.
        canvas.drawText(text, getWidth() - getPaddingEnd() - bounds.width(),
                getHeight() + bounds.height() + textGap, mPaint);

        // 当前值
        text = getProgress() + mUnit;
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setColor(Color.BLACK);
        // The current value uses 20 px text unless the stored background language is "zh".
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            mPaint.setTextSize(20);
        } else {
            mPaint.setTextSize(14);
        }


        mPaint.getTextBounds(text, 0, text.length(), bounds);
        // Horizontal position of the value across the full width, with padding ignored. Example:
        // width 400, range -20..20 and value 5 give (5 + 20) * (400 / 40) = 250.
        float dwidth = (getProgress() - mMin) * (getWidth() * 1.0f / (mMax - mMin));
        // The text is centred below the bar only when more than 1.3 text widths lie to its left
        // and more than two lie to its right. Otherwise it goes above the top edge, starting at
        // the position in the left half or ending at it in the right half.
        if (dwidth > bounds.width() * 1.3f && getWidth() - dwidth > bounds.width() * 2) {  // 中间的text
            canvas.drawText(text, dwidth - bounds.width() / 2f, getHeight() + bounds.height() + textGap, mPaint);
        } else if (dwidth < getWidth() / 2f) {  // 左端的text
            canvas.drawText(text, dwidth, -textGap, mPaint);
        } else { // 右端的text
            canvas.drawText(text, dwidth - bounds.width(), -textGap, mPaint);
        }
    }

    /**
     * The inherited max is left unchanged. Call setProgress again after changing the range to keep
     * the shown value.
     */
    @Override
    public synchronized void setMax(int max) {
        mMax = max;
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }

    @Override
    public synchronized void setMin(int min) {
        mMin = min;
    }

    @Override
    public synchronized int getProgress() {
        // Integer division truncates, and mMax must differ from mMin. Example: range -20..20 with
        // inherited progress 63 gives 63 * 40 / 100 - 20 = 25 - 20 = 5.
        return super.getProgress() * (mMax - mMin) / 100 + mMin;
    }

    @Override
    public synchronized void setProgress(int progress) {
        setProgress(progress, false);
    }

    @Override
    public void setProgress(int progress, boolean animate) {
        // Rounds up, so 5 in -20..20 gives ceil(25 * 100 / 40) = ceil(62.5) = 63, which
        // getProgress turns back into 5.
        super.setProgress((int) Math.ceil((progress - mMin) * 100.0f / (mMax - mMin)), animate);
    }
}
