/*
 * A text view that enlarges its own touch area by registering a TouchDelegate on an ancestor after
 * every layout pass. XML attributes set the extra padding in pixels and, optionally, the id of the
 * ancestor that receives the delegate; otherwise the direct parent is used. The delegate rectangle
 * is derived from the window coordinates of both views, so it is expressed relative to that
 * ancestor.
 */
package com.tallanor.background.standard.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;

import com.tallanor.background.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;

public class ExpandTouchTextView extends AppCompatTextView {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * The 5 px default only matters for views built with the one-argument constructor, which skips
     * initView.
     */
    private int touchPadding = 5;//触摸区域扩大的padding ,单位：px
    private int parentId = -1;   //所属父控件的id


    public ExpandTouchTextView(Context context) {
        super(context);
    }

    public ExpandTouchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ExpandTouchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandTouchTextView);
            // A value of -1 means no ancestor id was given, so onLayout falls back to the direct
            // parent.
            parentId = ta.getResourceId(R.styleable.ExpandTouchTextView_etv_parentLayout, -1);
            touchPadding = ta.getDimensionPixelSize(R.styleable.ExpandTouchTextView_etv_paddingTouch, 5);

            TcnBoardIF.getInstance().LoggerDebug(TAG, "parentLayoutId=" + parentId);
            TcnBoardIF.getInstance().LoggerDebug(TAG, "touchPadding=" + touchPadding);

            // The TypedArray must be recycled once both attributes have been read.
            ta.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // A padding of zero or less turns off delegation entirely.
        if (touchPadding > 0) {
            View parent = (View) getParent();
            if (parentId != -1) {
                View tempView = parent;
                // Walks upward until an ancestor's id matches; if the chain ends with no match,
                // the topmost View reached is used instead.
                while (parentId != tempView.getId()) {
                    if (tempView.getParent() instanceof View) {
                        tempView = (View) tempView.getParent();
                    } else {
                        break;
                    }
                }
                parent = tempView;
            }

            //相对窗口的坐标
            int[] outlocation = new int[2];
            parent.getLocationInWindow(outlocation);
            int parentX = outlocation[0];
            int parentY = outlocation[1];

            TcnBoardIF.getInstance().LoggerDebug(TAG, "parentX=" + parentX + ",parentY=" + parentY);

            //相对窗口的坐标
            getLocationInWindow(outlocation);
            int x = outlocation[0];
            int y = outlocation[1];

            TcnBoardIF.getInstance().LoggerDebug(TAG, "x=" + x + ",y=" + y);

            //扩大触摸区域
            final Rect rect = new Rect();
            // Example: ancestor at (100,200), view at (130,260), padding 5 gives left 25 and top
            // 55; for an 80x40 view, right is 115 and bottom is 105.
            rect.left = x - parentX - touchPadding; //内容的left相当于父控件的位置
            rect.top = y - parentY - touchPadding;  //内容的top相当于父控件的位置
            rect.right = rect.left + getMeasuredWidth() + 2 * touchPadding;
            rect.bottom = rect.top + getMeasuredHeight() + 2 * touchPadding;

            TcnBoardIF.getInstance().LoggerDebug(TAG, "parentId=" + parent.getId());
            TcnBoardIF.getInstance().LoggerDebug(TAG, "rect=" + rect);

            // A View holds a single TouchDelegate, so each layout replaces any delegate already
            // set on this ancestor.
            parent.setTouchDelegate(new TouchDelegate(rect, ExpandTouchTextView.this));
        }
    }
}
