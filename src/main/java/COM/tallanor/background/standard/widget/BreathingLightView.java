/*
 * Draws a filled circle at the view's center and makes it breathe: one looping animator shrinks
 * the radius from 15 to 8 and back, another fades alpha from 255 to 50 and back, each taking one
 * second per direction. Animation starts in the constructor, is restarted on attach when not
 * running and is cancelled on detach; changeColor picks the fill by status code.
 */
package com.tallanor.background.standard.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

    public class BreathingLightView extends View {//呼吸灯view

    private Paint paint;
    private float radius; // 当前半径
    private float maxRadius = 15.0F; 
    private float minRadius = 8.0F; 
    private int minAlpha = 50;//最小透明度
    private int maxAlpha = 255;//最大透明度
    private ValueAnimator scaleAnimator;
    private ValueAnimator alphaAnimator;

    public BreathingLightView(Context context) {
        super(context);
        init();
    }

    public BreathingLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    /**
     * Paint.setColor also resets alpha to the color's opaque value, but the alpha animator sets it
     * again on its next frame; no invalidate is issued here, so the new color appears with the
     * next animated redraw.
     */
    public void changeColor(int type){
        if(type == 1){//故障颜色
            paint.setColor(Color.RED);
        }else if(type == 2){//正常颜色
            paint.setColor(Color.GREEN);
        }else{//默认颜色
            paint.setColor(Color.GRAY);
        }
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED); // 设置灯的颜色
        paint.setAlpha(maxAlpha);
        paint.setStyle(Paint.Style.FILL);
        
        radius = maxRadius; // 初始半径

        // 开始呼吸灯效果
        startBreathing();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // 绘制灯的圆形
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After detach has cancelled the animators, isStarted is false and a fresh pair starts;
        // while the constructor's pair still runs, no second pair is created.
        if (scaleAnimator == null || !scaleAnimator.isStarted()) {
            startBreathing();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopBreathing();
        super.onDetachedFromWindow();
    }

    private void stopBreathing() {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
    }

    /**
     * 启动呼吸灯效果
     */
    public void startBreathing() {
    // Cancels any earlier pair first so repeated calls never leave two animators writing radius
    // and alpha.
    stopBreathing();
    // 呼吸效果1
    scaleAnimator = ValueAnimator.ofFloat(maxRadius, minRadius);
    scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(@NonNull ValueAnimator animator) {
            radius = (float) animator.getAnimatedValue();
            invalidate(); // 更新视图
        }
    });

    // 呼吸效果2
    alphaAnimator = ValueAnimator.ofInt(maxAlpha, minAlpha);
    alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(@NonNull ValueAnimator animator) {
            paint.setAlpha((int) animator.getAnimatedValue());
            invalidate(); // 更新视图
        }
    });

    // 设置动画持续时间
    scaleAnimator.setDuration(1000);
    // INFINITE with REVERSE makes each cycle run 15 to 8 and then 8 to 15, so one full breath
    // takes two seconds.
    scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
    scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
    scaleAnimator.start();

    // 呼吸效果2
    alphaAnimator.setDuration(1000);
    alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
    alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
    alphaAnimator.start();
}

}
