/*
 * Draws a square progress ring: a grey full circle, a coloured arc sweeping counter-clockwise from
 * twelve o'clock for the current percent, and the percent as centred text. The percent arrives
 * either directly through setPercent or through setTextColor, which also sets the arc colour and
 * animates the value up from zero. Both paths end in invalidate, and onDraw reads the shared
 * fields. onSizeChanged must have run before drawing, because it sizes the square side and the arc
 * bounds from the smaller of width and height.
 */
package com.tallanor.background.standard.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tallanor.background.R;

public class CirclePercentView extends View {

    //百分比数值
    private float percent = 35.2f;
    //文字的大小
    private float textSize = 36;
    //圆环，圆弧的线粗
    private float stroke = 12;
    //外层圆环画笔
    private Paint circlePaint;
    //圆弧画笔
    private Paint ringPaint;
    //圆弧的绘制区域
    private RectF rectF;
    private String circleColor;
    private String ringColor;
    private int mWidth;
    private Paint textPaint;


    /**
     * Only this constructor reads the two styleable dimensions (defaults 36 and 12 px); the other
     * constructors draw with the field defaults.
     */
    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //获得用户定义属性，放入全局变量里面，然后调用init方法进行初始化
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentView);

        //共同参数一：字的大小
        float percentViewText = array.getDimension(R.styleable.CirclePercentView_CirclePercentViewTextSize, 36);
        //共同参数二：圆弧的线宽
        float percentViewStroke = array.getDimension(R.styleable.CirclePercentView_CirclePercentViewStroke, 12);
        array.recycle();

        this.textSize = percentViewText;
        this.stroke = percentViewStroke;

        // init must follow the assignments above, because each paint copies stroke and textSize
        // when it is built; later changes to the fields do not reach the paints.
        init();
    }


    public CirclePercentView(Context context) {
        super(context);
        init();
    }


    public CirclePercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CirclePercentView(Context context, AttributeSet attrs,
                             int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        //初始化各个画笔属性
        //最外层的圆环
        circlePaint = new Paint();
        //画笔抗锯齿效果
        circlePaint.setAntiAlias(true);
        //描边画笔
        circlePaint.setStyle(Paint.Style.STROKE);
        //设置画笔宽度
        circlePaint.setStrokeWidth(stroke);
        //设置画笔颜色
        circlePaint.setColor(Color.parseColor("#c0c0c0"));

        //中间的圆弧
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#ff00ff"));

        //中间的文字
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.black));
        textPaint.setTextSize(textSize);
    }


    /**
     * 设置圆弧颜色，并以动画方式显示百分比
     *
     * @param ToTextColor 不带 # 的颜色值
     * @param mPercent    目标百分比
     */
    public void setTextColor(String ToTextColor, float mPercent) {
        // The argument carries no '#', so "ff0000" becomes "#ff0000"; it is parsed only in onDraw,
        // where Color.parseColor throws on a malformed value.
        this.ringColor = "#" + ToTextColor;
        //属性动画
        startAnimator(mPercent);
    }

    /**
     * Shows the value at once, with no animation and no rounding.
     */
    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        //接收圆形大小
        mWidth = getWidth();

        //宽高不一致的情况，就取小的那一个变成正方形

        if (mWidth > getHeight()) {
            mWidth = getHeight();
        }

        // Insetting by half the stroke keeps the thick line inside the square: mWidth 200 and
        // stroke 12 give bounds 6..194 on both axes.
        rectF = new RectF();
        rectF.left = stroke / 2f;
        rectF.top = stroke / 2f;
        rectF.right = mWidth - stroke / 2f;
        rectF.bottom = mWidth - stroke / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Colours are applied again on every draw, so a ringColor set by setTextColor takes effect
        // on the next frame.
        if (circleColor != null) circlePaint.setColor(Color.parseColor(circleColor));
        if (ringColor != null) ringPaint.setColor(Color.parseColor(ringColor));

        //画外层圆圈
        canvas.drawCircle(mWidth / 2, mWidth / 2, (mWidth / 2) - (stroke) + stroke / 2f,
                circlePaint);


        // The circle above has radius mWidth/2 - stroke/2, the same circle as the arc bounds, and
        // mWidth/2 is integer division, so a side of 201 centres at 100. For 35.2 percent the
        // sweep is 360 * 35.2 / 100 = 126.72 degrees; only values above 100 are clamped, and a
        // negative percent becomes a clockwise sweep.
        float angle = 360 * percent / 100;

        //为了兼容错误数据，就用一个三目，如果超过100，直接等于360度
        angle = angle > 360 ? 360 : angle;

        //画中间圆弧 参数二：起始角度（12点正上方是－90度） 参数三：扫过的角度（负数代表逆向）
        canvas.drawArc(rectF, -90, -angle, false, ringPaint);

        //画文字
        String lengthText = percent + "%";
        //获取文字长度，用于文字水平居中
        float textLength = textPaint.measureText(lengthText);
        // The baseline sits half the text size below the centre to roughly centre the glyphs
        // vertically, and half the measured width is subtracted for horizontal centring.
        canvas.drawText(lengthText, mWidth / 2 - textLength / 2, mWidth / 2 + textSize / 2, textPaint);

    }

    private void startAnimator(float mPercent) {
        // Every call starts its own 800 ms animation from 0 to the target, independent of any
        // earlier one.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPercent);
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (float) animation.getAnimatedValue();
                // Rounds to one decimal for the text: 35.27 gives round(352.7) = 353, then 35.3;
                // casting to float before dividing avoids integer division.
                percent = (float) Math.round(percent * 10) / 10;
                invalidate();
            }
        });
        valueAnimator.start();

    }

}
