/*
 * Draws a circular progress indicator: a grey full circle, a coloured arc for the current percent,
 * and the percent value as text in the middle. The two-argument constructor reads text size and
 * stroke width from styled attributes, init builds the three paints from those values once,
 * onSizeChanged fixes the square drawing area, and onDraw reads the shared percent and colour
 * fields. setTextColor sets the arc colour and animates percent from 0 to a target over 800 ms,
 * redrawing on each frame. setPercent jumps to a value without animating.
 */
package com.tallanor.vending.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tallanor.vending.R;

public class CirclePercentView extends View {

	private Paint circlePaint;
	private Paint ringPaint;
	private Paint textPaint;
	private float percent = 35.2f;
	private float textSize = 36f;

	private int mWidth;
	private float stroke = 12;
	private RectF rectF;
	private String circleColor;
	private String ringColor;

	public CirclePercentView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.CirclePercentView);
		// Styleable index 1 gives the text size and index 0 gives the stroke width, converted to
		// pixels; if an attribute is absent, the fallbacks of 36 and 12 match the field defaults.
		float textSize = ta.getDimension(1,36f);
		float stroke = ta.getDimension(0, 12f);
		ta.recycle();
		this.textSize = textSize;
		this.stroke = stroke;

		// init must run after textSize and stroke are assigned, because the paints copy these
		// values only once; the other constructors keep the field defaults.
		init();
	}

	public CirclePercentView(Context context) {
		super(context);

		init();
	}

	/**
	 * 
	 * @Description: 设置圆环颜色和进度
	 * @param textColor
	 *            十六进制
	 * @param percent
	 */
	public void setTextColor(String textColor, float percent) {
		// Callers pass hex digits without '#'. The combined string is parsed later in onDraw with
		// Color.parseColor, so a malformed value fails at draw time rather than here.
		String r = "#";
		this.ringColor = r + textColor;
		startAnimator(percent);
	}

	public CirclePercentView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init();
	}

    public CirclePercentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
		init();
    }

	
    public void setPercent(float percent){
    	// The value is not clamped, so a percent above 100 is still shown as text while the arc
    	// stops at a full circle.
    	this.percent = percent;
    	invalidate();
    }
	private void init(){
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(stroke);
		circlePaint.setColor(Color.parseColor("#c0c0c0"));
		
		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(stroke);
		ringPaint.setColor(Color.parseColor("#ff00ff"));
		
		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setColor(getResources().getColor(R.color.black));
		textPaint.setTextSize(textSize);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// The smaller of width and height becomes the side of a square anchored at the top-left,
		// so the circle always fits.
		mWidth = getWidth();
		int mHeight = getHeight();
		
		if(mWidth > mHeight){
			mWidth = mHeight;
		}
		rectF = new RectF();
		// The rect is inset by half the stroke so the stroke is not clipped at the edges; with a
		// width of 200 and a stroke of 12 the rect spans 6 to 194.
		rectF.left = stroke/2; // 左上角x
		rectF.top = stroke/2; // 左上角y
		rectF.right = mWidth - stroke/2; // 右下角x
		rectF.bottom = mWidth - stroke/2; // 右下角y
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(circleColor != null){
			circlePaint.setColor(Color.parseColor(circleColor));
		}
		if(ringColor != null){
			ringPaint.setColor(Color.parseColor(ringColor));
		}
		// The radius works out to mWidth/2 - stroke/2, which matches the arc rect, for example 100
		// - 6 = 94; mWidth/2 uses integer division.
		canvas.drawCircle(mWidth/2, mWidth/2, mWidth/2-stroke + stroke/2, circlePaint);
		// For example, 35.2% gives 126.72 degrees; only values above 360 are capped.
		float angle = percent * 360 /100;
		if(angle > 360){
			angle = 360;
		}
		// The arc starts at -90 degrees, which is 12 o'clock, and the negative sweep draws it
		// counterclockwise.
		canvas.drawArc(rectF, -90, -angle, false, ringPaint);
		float textWidth = textPaint.measureText(percent+"%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
		// Shifting the baseline down by half the text size roughly centres the text vertically.
		canvas.drawText(percent+"%", mWidth / 2 - textWidth / 2, mWidth / 2 + textSize / 2, textPaint); // 画出进度百分比
	}
	
	/**
     * 
     * @Description: 动画控制
     * @param endPercent
     */
    private void startAnimator(float endPercent) {
        float startPercent = 0;

        // Each call starts again from 0, whatever percent currently shows.
        ValueAnimator percentAnimator = ValueAnimator.ofFloat(startPercent, endPercent);
        percentAnimator.setDuration((long) 800);
        percentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (Float) animation.getAnimatedValue();
                // The value is rounded to one decimal so the text stays short; 35.1834 becomes
                // round(351.834) = 352, which is 35.2.
                percent = Math.round(percent * 10) / 10f;
                invalidate();
            }
        });
        percentAnimator.start();
    }

}
