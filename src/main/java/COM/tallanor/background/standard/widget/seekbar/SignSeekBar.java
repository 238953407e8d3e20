package com.tallanor.background.standard.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal seek bar over a float range (min..max) split into sectionCount sections. Dragging
 * snaps to the nearest section mark; the marks' values are drawn below the track when
 * sectionTextPosition is TEXT_BELOW_SECTION_MARK. The listener hears every change, the release
 * and the final value.
 */
public class SignSeekBar extends View {

    public static final int TEXT_SIDES = 0;
    public static final int TEXT_BOTTOM_SIDES = 1;
    public static final int TEXT_BELOW_SECTION_MARK = 2;

    public interface OnProgressChangedListener {
        void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /** Sets the range, value and sections; build() applies them. */
    public class ConfigBuilder {
        private float min = SignSeekBar.this.min;
        private float max = SignSeekBar.this.max;
        private float progress = SignSeekBar.this.progress;
        private int sectionCount = SignSeekBar.this.sectionCount;
        private int sectionTextPosition = SignSeekBar.this.sectionTextPosition;
        private String[] labels = SignSeekBar.this.labels;

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder progress(float progress) {
            this.progress = progress;
            return this;
        }

        public ConfigBuilder sectionCount(int sectionCount) {
            this.sectionCount = sectionCount;
            return this;
        }

        /** Texts for the marks, from the first one on, in place of their values. */
        public ConfigBuilder bottomSidesLabels(String[] labels) {
            this.labels = labels;
            return this;
        }

        public ConfigBuilder sectionTextPosition(int sectionTextPosition) {
            this.sectionTextPosition = sectionTextPosition;
            return this;
        }

        public void build() {
            SignSeekBar.this.min = min;
            SignSeekBar.this.max = max > min ? max : min + 1;
            SignSeekBar.this.sectionCount = Math.max(1, sectionCount);
            SignSeekBar.this.sectionTextPosition = sectionTextPosition;
            SignSeekBar.this.labels = labels;
            SignSeekBar.this.progress = clamp(progress);
            invalidate();
        }
    }

    private float min = 0f;
    private float max = 100f;
    private float progress = 0f;
    private int sectionCount = 10;
    private int sectionTextPosition = TEXT_BELOW_SECTION_MARK;
    private String[] labels;
    private OnProgressChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public SignSeekBar(Context context) {
        this(context, null);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    public void setProgress(float value) {
        progress = clamp(value);
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), progress, false);
            listener.getProgressOnFinally(this, getProgress(), progress, false);
        }
    }

    public void setProgress(int value) {
        setProgress((float) value);
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float left() {
        return getPaddingLeft() + 12 * density;
    }

    private float right() {
        return getWidth() - getPaddingRight() - 12 * density;
    }

    private float xOf(float value) {
        return left() + (right() - left()) * (value - min) / (max - min);
    }

    private float snap(float value) {
        float step = (max - min) / sectionCount;
        return clamp(min + Math.round((value - min) / step) * step);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getPaddingTop() + 16 * density;
        paint.setStrokeWidth(4 * density);
        paint.setColor(0xFFCCCCCC);
        canvas.drawLine(left(), y, right(), y, paint);
        paint.setColor(0xFF2C85FF);
        canvas.drawLine(left(), y, xOf(progress), y, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        float step = (max - min) / sectionCount;
        for (int i = 0; i <= sectionCount; i++) {
            float value = min + i * step;
            float x = xOf(value);
            paint.setColor(value <= progress ? 0xFF2C85FF : 0xFFCCCCCC);
            canvas.drawCircle(x, y, 4 * density, paint);
            if (sectionTextPosition == TEXT_BELOW_SECTION_MARK
                    || (sectionTextPosition != TEXT_BELOW_SECTION_MARK && (i == 0 || i == sectionCount))) {
                paint.setColor(0xFF666666);
                String text = value == Math.round(value) ? String.valueOf(Math.round(value)) : String.valueOf(value);
                if (labels != null && i < labels.length) {
                    text = labels[i];
                }
                canvas.drawText(text, x, y + 24 * density, paint);
            }
        }
        paint.setColor(0xFF2C85FF);
        canvas.drawCircle(xOf(progress), y, 9 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || right() <= left()) {
            return false;
        }
        float value = min + (event.getX() - left()) / (right() - left()) * (max - min);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                progress = clamp(value);
                invalidate();
                if (listener != null) {
                    listener.onProgressChanged(this, getProgress(), progress, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                progress = snap(value);
                invalidate();
                performClick();
                if (listener != null) {
                    listener.onProgressChanged(this, getProgress(), progress, true);
                    listener.getProgressOnActionUp(this, getProgress(), progress);
                    listener.getProgressOnFinally(this, getProgress(), progress, true);
                }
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
