package com.tallanor.vending.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out in pages of rows x columns placed side by side, each page filled row by row,
 * and scrolls sideways across them.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private final int m_rows;
    private final int m_columns;
    private int m_offsetX = 0;

    public HorizontalPageLayoutManager(int rows, int columns) {
        m_rows = Math.max(1, rows);
        m_columns = Math.max(1, columns);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    public int getPageCount() {
        int pageSize = m_rows * m_columns;
        return (getItemCount() + pageSize - 1) / pageSize;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            m_offsetX = 0;
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        m_offsetX = Math.min(m_offsetX, maxOffset());
        fill(recycler);
    }

    private int maxOffset() {
        return Math.max(0, (getPageCount() - 1) * pageWidth());
    }

    /** Lays out the items on the pages that show at the present offset. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int width = pageWidth();
        int height = pageHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        int itemWidth = width / m_columns;
        int itemHeight = height / m_rows;
        int pageSize = m_rows * m_columns;
        int firstPage = m_offsetX / width;
        int lastPage = Math.min(getPageCount() - 1, (m_offsetX + width - 1) / width);
        for (int i = firstPage * pageSize; i < Math.min(getItemCount(), (lastPage + 1) * pageSize); i++) {
            int page = i / pageSize;
            int within = i % pageSize;
            int left = getPaddingLeft() + page * width + (within % m_columns) * itemWidth - m_offsetX;
            int top = getPaddingTop() + (within / m_columns) * itemHeight;
            View child = recycler.getViewForPosition(i);
            addView(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            measureChildWithMargins(child, 0, 0);
            layoutDecoratedWithMargins(child, left, top, left + itemWidth, top + itemHeight);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(maxOffset(), m_offsetX + dx));
        int moved = target - m_offsetX;
        m_offsetX = target;
        fill(recycler);
        return moved;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return m_offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return getPageCount() * pageWidth();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }

    @Override
    public void scrollToPosition(int position) {
        int width = pageWidth();
        if (width <= 0 || position < 0) {
            return;
        }
        m_offsetX = Math.min(maxOffset(), (position / (m_rows * m_columns)) * width);
        requestLayout();
    }
}
