/*
 * Shows a small draggable button in its own overlay window above other apps and passes taps on it
 * to a registered listener. Construction inflates the layout into this view, builds window
 * parameters anchored top-left and adds the window at once. Touch events move the window by
 * rewriting those same parameters, and setButtonVisibility adds or removes the same layout. Taps
 * go through the inner ClickListener, which calls the ButtonListener only when one is set.
 */
package com.tallanor.vending.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tallanor.vending.R;

/**
 * <p>功能描述： 开启浮窗</p>
 */
public class FloatView extends LinearLayout {

    /**
     * Null until setButtonListener is called, so taps are ignored before then.
     */
    private ButtonListener  m_ButtonListener;
    private ClickListener   m_ClickListener;
    private WindowManager   mWindowManager;
    private LinearLayout    mFloatLayout;
    private Button          mFloatView;
    /**
     * Shared by the initial add, the drag handler and setButtonVisibility, so the window reappears
     * where it was last dragged.
     */
    private WindowManager.LayoutParams wmParams;

    public static final int BUTTON_ID_BACK = 0;

    public FloatView(Context context) {
        super(context);
        m_ButtonListener = null;
        m_ClickListener = new ClickListener();
        initView(context);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_ButtonListener = null;
        m_ClickListener = new ClickListener();
        initView(context);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        m_ButtonListener = null;
        m_ClickListener = new ClickListener();
        initView(context);
    }

    /**
     * 浮窗
     */
    private void initView(final Context context) {
        try {
            // Inflating with this as root attaches the layout and returns this view, so
            // mFloatLayout is the FloatView itself.
            mFloatLayout = (LinearLayout) inflate(context, R.layout.ui_base_float_layout, this);
            wmParams = new WindowManager.LayoutParams();
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            wmParams.format = PixelFormat.RGBA_8888;
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            wmParams.gravity = Gravity.TOP | Gravity.LEFT;
            // Starts at the screen width and half the height, e.g. 1080 by 1920 gives x 1080 and y
            // 960.
            wmParams.x = mWindowManager.getDefaultDisplay().getWidth();
            wmParams.y = mWindowManager.getDefaultDisplay().getHeight() / 2;
            wmParams.width = 100;
            wmParams.height = 80;
            mWindowManager.addView(mFloatLayout, wmParams);
            mFloatView = mFloatLayout.findViewById(R.id.float_id);
            // Measuring up front lets the drag handler read getMeasuredWidth and getMeasuredHeight
            // before any layout pass.
            mFloatLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED));
            //设置监听浮动窗口的触摸移动
            mFloatView.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        // Centres the window on the finger, e.g. raw x 500 and measured width 100
                        // gives x 450.
                        wmParams.x = (int) event.getRawX() - mFloatView.getMeasuredWidth() / 2;
                        wmParams.y = (int) event.getRawY() - mFloatView.getMeasuredHeight() / 2 - 25;
                        mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                    } catch (Exception e) {
                    }
                    // Returning false leaves the event to the button's own handling, so the click
                    // listener still fires after a touch.
                    return false;
                }
            });
            mFloatView.setOnClickListener(m_ClickListener);
        } catch (Exception e) {
        }
    }

    /**
     * Detaches both drag and tap handling, so a listener set later is no longer reached.
     */
    public void removeButtonListener() {
        if (null != mFloatView) {
            mFloatView.setOnTouchListener(null);
        }
        if (null != mFloatView) {
            mFloatView.setOnClickListener(null);
        }
    }

    public void setButtonListener(ButtonListener paramButtonListener) {
        this.m_ButtonListener = paramButtonListener;
    }


    /**
     * Adding an already shown window or removing a hidden one throws, and that exception is
     * swallowed.
     */
    public void setButtonVisibility(boolean isShow) {
        if (null != mWindowManager && null != mFloatLayout) {
            try {
                if (isShow) {
                    mWindowManager.addView(mFloatLayout, wmParams);
                } else {
                    mWindowManager.removeView(mFloatLayout);
                }
            } catch (Exception e) {
            }
        }
    }


    private class ClickListener
            implements OnClickListener {
        private ClickListener() {
        }

        public void onClick(View paramView) {
            if (paramView == null) {
                return;
            }
            // Reports this FloatView with BUTTON_ID_BACK, not the inner button that was tapped.
            if ((R.id.float_id == paramView.getId()) && (m_ButtonListener != null)) {
                m_ButtonListener.onClick(FloatView.this, BUTTON_ID_BACK);
            }
        }
    }

    public interface ButtonListener {

        public abstract void onClick(View paramView, int paramInt);
    }
}
