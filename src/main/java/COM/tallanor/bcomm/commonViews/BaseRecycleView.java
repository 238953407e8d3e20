/*
 * A RecyclerView that lays its items out in one horizontal row and carries a column count that
 * GoodsItemBaseAdapter reads to size each item. Measuring, layout and scroll callbacks go to
 * RecyclerView.
 */
package com.tallanor.bcomm.commonViews;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class BaseRecycleView extends RecyclerView {
    /**
     * The adapter divides the parent width by this value, so 4 with a width of 1000 px gives items
     * 251 px wide, and a fraction such as 4.5 gives narrower items.
     */
    private float columns=4;
    private LinearLayoutManager layoutManager;
    public BaseRecycleView(Context context) {
        super(context);
        init(context);
    }

    public BaseRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init runs again on every attach, so a fresh horizontal LinearLayoutManager replaces any
        // layout manager set on this view before.
        init(getContext());
    }

    /**
     * 初始化 recycleview 的样式
     */
    public void init(Context context){
        // Horizontal and not reversed, so position 0 sits at the left edge.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
    }



    /**
     * Only items created after this call use the new value, since the adapter reads it in
     * onCreateViewHolder.
     */
    public void setColumns(float columns){
        this.columns = columns;
    }

    public float getColumns() {
        return columns;
    }

    private int left_span = 0;
    private int right_span = 0;
    private int top_span = 0;
    private int bottom_span = 0;
    private int LayoutOrientation = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
    }
}
