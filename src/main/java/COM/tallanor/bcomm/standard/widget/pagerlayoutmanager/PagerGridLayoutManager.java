package com.tallanor.bcomm.standard.widget.pagerlayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid shown a page at a time: rows x columns items a page, pages side by side (orientation 1,
 * horizontal) or one under the other (0). The listener hears the number of pages when it changes
 * and the page in view when it or the number of pages changes.
 */
public class PagerGridLayoutManager extends GridLayoutManager {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int mRows;
    private final int mColumns;
    private int mHGap, mVGap, mPaddingLeft, mPaddingRight;
    private boolean mAllowContinuousScroll = true;
    private PageListener mPageListener;
    private int mLastPageCount = -1;
    private int mLastPageIndex = -1;
    private RecyclerView mRecyclerView;
    private boolean mTurning;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        super(null, orientation == HORIZONTAL ? Math.max(1, rows) : Math.max(1, columns),
                orientation == HORIZONTAL ? GridLayoutManager.HORIZONTAL : GridLayoutManager.VERTICAL, false);
        mRows = Math.max(1, rows);
        mColumns = Math.max(1, columns);
    }

    public void sethGap(int gap) {
        mHGap = gap;
    }

    public void setvGap(int gap) {
        mVGap = gap;
    }

    public void setPaddingLeft(int padding) {
        mPaddingLeft = padding;
    }

    public void setPaddingRight(int padding) {
        mPaddingRight = padding;
    }

    public void setAllowContinuousScroll(boolean allow) {
        mAllowContinuousScroll = allow;
    }

    public boolean isAllowContinuousScroll() {
        return mAllowContinuousScroll;
    }

    public void setPageListener(PageListener listener) {
        mPageListener = listener;
        mLastPageCount = -1;
        mLastPageIndex = -1;
    }

    public int getPageSize() {
        return mRows * mColumns;
    }

    public int getTotalPage() {
        return (getItemCount() + getPageSize() - 1) / getPageSize();
    }

    public int getCurrentPage() {
        int first = findFirstVisibleItemPosition();
        return first < 0 ? 0 : first / getPageSize();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        view.setPadding(mPaddingLeft, view.getPaddingTop(), mPaddingRight, view.getPaddingBottom());
    }

    /**
     * Sizes each item as it comes onto the list (horizontal grids): the columns share the width
     * that the paddings and the gaps leave and the rows the height, and a page's last column, like
     * the list's last, reaches the page's end, so that a page is one screen wide.
     */
    @Override
    public void addView(View child, int index) {
        if (getOrientation() == RecyclerView.HORIZONTAL && getWidth() > 0 && getHeight() > 0) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int pageWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int column = getPosition(child) / mRows;
            int inPage = column % mColumns;
            lp.width = (pageWidth - (mColumns - 1) * mHGap) / mColumns;
            lp.rightMargin = inPage == mColumns - 1 || column == (getItemCount() - 1) / mRows
                    ? pageWidth - inPage * (lp.width + mHGap) - lp.width : mHGap;
            lp.topMargin = lp.bottomMargin = mVGap / 2;
            lp.height = (getHeight() - getPaddingTop() - getPaddingBottom()) / mRows - mVGap;
        }
        super.addView(child, index);
    }

    /**
     * Without continuous scroll the list moves only while a page turns, so neither a drag nor the
     * snap helper after a turn leaves it between pages.
     */
    @Override
    public boolean canScrollHorizontally() {
        return super.canScrollHorizontally() && (mAllowContinuousScroll || mTurning);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        notifyPages();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            mTurning = false;
            notifyPages();
        }
    }

    private void notifyPages() {
        if (mPageListener == null) {
            return;
        }
        int count = getTotalPage();
        if (count != mLastPageCount) {
            mLastPageCount = count;
            mLastPageIndex = -1;
            mPageListener.onPageSizeChanged(count);
        }
        int page = getCurrentPage();
        if (page != mLastPageIndex) {
            mLastPageIndex = page;
            mPageListener.onPageSelect(page);
        }
    }

    public void smoothPrePage() {
        smoothScrollToPage(getCurrentPage() - 1);
    }

    public void smoothNextPage() {
        smoothScrollToPage(getCurrentPage() + 1);
    }

    private void smoothScrollToPage(int page) {
        if (page < 0 || page >= getTotalPage() || mRecyclerView == null) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(mRecyclerView.getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(page * getPageSize());
        mTurning = true;
        startSmoothScroll(scroller);
    }
}
