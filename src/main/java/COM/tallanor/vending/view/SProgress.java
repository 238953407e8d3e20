package com.tallanor.vending.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round progress of a shipment: a track, an arc for the part done and the percentage in the
 * middle.
 */
public class SProgress extends View {

    private final Paint m_track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint m_arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint m_text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF m_oval = new RectF();
    private float m_progress = 0f;

    public SProgress(Context context) {
        this(context, null);
    }

    public SProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_track.setStyle(Paint.Style.STROKE);
        m_arc.setStyle(Paint.Style.STROKE);
        m_arc.setStrokeCap(Paint.Cap.ROUND);
        m_text.setTextAlign(Paint.Align.CENTER);
        m_text.setTextSize(24f);
        setColor(0xFF3866DF, 0xFFCCCCCC, 0xFF333333);
    }

    /** The colours of the arc done, the track and the percentage text. */
    public void setColor(int progressColor, int trackColor, int textColor) {
        m_arc.setColor(progressColor);
        m_track.setColor(trackColor);
        m_text.setColor(textColor);
        invalidate();
    }

    /** 0 to 100; values outside are held to that range. */
    public void setProgress(float progress) {
        m_progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public float getProgress() {
        return m_progress;
    }

    public void setTextSize(float size) {
        m_text.setTextSize(size);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = Math.max(4f, size / 12f);
        m_track.setStrokeWidth(stroke);
        m_arc.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        m_oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(m_oval, 0, 360, false, m_track);
        canvas.drawArc(m_oval, -90, 360f * m_progress / 100f, false, m_arc);
        Paint.FontMetrics fm = m_text.getFontMetrics();
        canvas.drawText((int) m_progress + "%", getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, m_text);
    }
}
