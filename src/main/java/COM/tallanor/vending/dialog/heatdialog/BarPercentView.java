/*
 * Draws a horizontal progress bar as two rounded rectangles: a full-width background and a
 * foreground as wide as the view width times a 0..1 fraction. setPercentage turns a raw value into
 * that fraction against MAX and redraws. onMeasure takes the width from the parent and the height
 * from mHeight. onSizeChanged builds the optional gradient that onDraw uses for the foreground in
 * place of the solid progress colour.
 */
package com.tallanor.vending.dialog.heatdialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.tallanor.vending.R;

/**
 * 加热百分比view
 */

public class BarPercentView extends View {
    public static final int RADIUS = 15;
    private int radius;
    private int bgColor, progressColor;
    private int mHeight, mWidth;

    private float progressPercent;
    public float MAX = 100;

    private Paint mPaint;

    private RectF rectFBg; //背景大小
    private RectF rectFProgress; //进度大小

    private int startColor, endColor; //渐变色，开始，结束的颜色 ;
    private boolean isGradient;
    private LinearGradient gradient;


    /**
     * 在代码中创建时调用此构造
     */
    public BarPercentView(Context context) {
        super(context);
        init();
    }

    /**
     * 在xml中引用时调用此构造【 解析自定义属性】
     */
    public BarPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position in R.styleable.BarPercentView, so each index must match
        // that array's order; a fallback applies when an attribute is absent, e.g. a height of 10
        // px and a radius of 15.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BarPercentView);
        bgColor = typedArray.getColor(0, getResources().getColor(R.color.gray_cfcfcf));
        progressColor = typedArray.getColor(4, getResources().getColor(R.color.orange_ffc032));
        mHeight = typedArray.getDimensionPixelSize(2, 10);
        isGradient = typedArray.getBoolean(3, false);
        startColor= typedArray.getColor(6, getResources().getColor(R.color.black_3A3D4E));
        endColor= typedArray.getColor(1, getResources().getColor(R.color.black_475B80));
        radius = typedArray.getInt(5, 15);
        typedArray.recycle();

        init();
    }

    /**
     * Like the one-argument constructor, this reads no attributes, so colours, height and radius
     * stay zero until the setters change them, and radius has no setter.
     */
    public BarPercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * 测量view的宽高, 跟随父布局
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int realWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int realHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Width follows the parent's size for AT_MOST and EXACTLY and is 0 when unspecified; the
        // height spec is ignored and mHeight is always used.
        switch (modeWidth) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                mWidth = realWidth;
                break;
            case MeasureSpec.UNSPECIFIED:
                mWidth = 0;
                break;
        }

        setMeasuredDimension(mWidth, mHeight); //设置整个控件的宽高
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The gradient runs from the top-left corner to (width, mHeight) using the start and end
        // colours current at resize time; it is rebuilt only on the next size change.
        super.onSizeChanged(w, h, oldw, oldh);
        // 渐变色  boolean isGradient
        gradient = new LinearGradient(0, 0, getWidth(), mHeight, startColor, endColor, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is shared by both rectangles, so a gradient shader left from the previous
        // frame would otherwise paint the background too.
        mPaint.setShader(null); //重新绘制时，重置渐变色默认null
        mPaint.setColor(bgColor);
        rectFBg.right = mWidth;
        rectFBg.bottom = mHeight;
        canvas.drawRoundRect(rectFBg, radius, radius, mPaint);  //背景图

        rectFProgress.right = mWidth * progressPercent;
        rectFProgress.bottom = mHeight;
        if (isGradient) {
            mPaint.setShader(gradient);  //设置渐变色
        }else {
            mPaint.setColor(progressColor);
        }
        // A fill narrower than the corner radius would render as a pinched sliver, so it is
        // widened to radius + 10; e.g. 400 px at 1% gives 4 px, which becomes 25 px with radius
        // 15.
        if (progressPercent > 0 && rectFProgress.right < radius) { //处理起始角度有点尖细的效果
            rectFProgress.right = radius + 10;
        }

        canvas.drawRoundRect(rectFProgress, radius, radius, mPaint);
    }

    /**
     * 设置进度, 超过MAX时按100%处理
     */
    public void setPercentage(float percent) {
        // With MAX 100, 30 gives 0.3 and anything at or above 100, such as 150, is capped at 1.0.
        if (percent / MAX >= 1) {
            progressPercent = 1.f;
        } else {
            progressPercent = percent / MAX; //mWidth * 百分比
        }

        invalidate();
    }

    private void init() {
        rectFBg = new RectF(0, 0, 0, mHeight);
        rectFProgress = new RectF(0, 0, 0, mHeight);
        mPaint = new Paint();
        mPaint.setAntiAlias(true); //抗锯齿
    }

    //<editor-fold  desc="复位属性">
    public void setHeight(int height) {
        mHeight = height;
        invalidate();
    }

    /**
     * This setter and the colour and gradient setters do not call invalidate; bgColor,
     * progressColor and isGradient are picked up at the next onDraw.
     */
    public void setMAX(float MAX) {
        this.MAX = MAX;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setGradient(boolean gradient) {
        isGradient = gradient;
    }
    //</editor-fold>
}
