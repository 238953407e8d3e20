package com.tallanor.background.standard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker: the selected entry sits in the middle, its neighbours above and below
 * in smaller, lighter text. Dragging moves the wheel; on release it settles on the nearest entry
 * and tells the listener.
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private final List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMaxTextSize = 48f;
    private float mMinTextSize = 24f;
    private float mLastDownY;
    private float mMoveLen;
    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /** Shows the entries, the middle one selected. */
    public void setData(List<String> data) {
        mDataList.clear();
        if (data != null) {
            mDataList.addAll(data);
        }
        mCurrentSelected = mDataList.isEmpty() ? 0 : mDataList.size() / 2;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            mMoveLen = 0;
            invalidate();
        }
    }

    /** Selects the entry equal to the given text; unknown text changes nothing. */
    public void setSelected(String text) {
        setSelected(mDataList.indexOf(text));
    }

    /** The index of the selected entry. */
    public int getCurrentSelected() {
        return mCurrentSelected;
    }

    protected void setTextSizes(float max, float min) {
        mMaxTextSize = max;
        mMinTextSize = min;
        invalidate();
    }

    private float itemHeight() {
        return mMinTextSize * 2.8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        for (int i = 0; i < mDataList.size(); i++) {
            float offset = (i - mCurrentSelected) * itemHeight() + mMoveLen;
            float y = centerY + offset;
            if (y < -itemHeight() || y > getHeight() + itemHeight()) {
                continue;
            }
            float scale = Math.max(0f, 1f - Math.abs(offset) / (getHeight() / 2f + 1f));
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            mPaint.setColor(i == mCurrentSelected && Math.abs(mMoveLen) < itemHeight() / 2 ? 0xFF333333 : 0xFF999999);
            mPaint.setAlpha((int) (120 + 135 * scale));
            Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
            canvas.drawText(mDataList.get(i), x, y - (fm.bottom + fm.top) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                int steps = Math.round(-mMoveLen / itemHeight());
                if (steps != 0) {
                    int target = Math.max(0, Math.min(mDataList.size() - 1, mCurrentSelected + steps));
                    mMoveLen += (target - mCurrentSelected) * itemHeight();
                    mCurrentSelected = target;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
