package com.tallanor.vending.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text (the "loading" line of a shop screen) over which a band of light sweeps while a Shimmer
 * runs on it.
 */
public class ShimmerTextView extends TextView {

    private static final int SHIMMER_COLOR = 0xFFFFFFFF;

    private final Matrix m_matrix = new Matrix();
    private LinearGradient m_gradient = null;
    private boolean m_shimmering = false;
    private float m_maskX = 0f;

    public ShimmerTextView(Context context) {
        super(context);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isShimmering() {
        return m_shimmering;
    }

    /** While true the band is drawn; off, the text has its own colour again. */
    public void setShimmering(boolean shimmering) {
        m_shimmering = shimmering;
        if (!shimmering) {
            getPaint().setShader(null);
        }
        invalidate();
    }

    public float getMaskX() {
        return m_maskX;
    }

    /** Where the band is, from -width (before the text) to 2 * width (past it). */
    public void setMaskX(float maskX) {
        m_maskX = maskX;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int base = getCurrentTextColor();
        m_gradient = new LinearGradient(-w, 0, 0, 0, new int[]{base, SHIMMER_COLOR, base},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (m_shimmering && m_gradient != null) {
            m_matrix.setTranslate(m_maskX, 0);
            m_gradient.setLocalMatrix(m_matrix);
            getPaint().setShader(m_gradient);
        }
        super.onDraw(canvas);
    }
}
