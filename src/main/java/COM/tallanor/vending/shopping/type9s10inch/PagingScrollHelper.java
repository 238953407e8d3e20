package com.tallanor.vending.shopping.type9s10inch;

import android.support.v7.widget.RecyclerView;

import com.tallanor.vending.view.PageRecyclerView;

/**
 * Turns a goods list page by page and tells the listener the page shown (from 0). A
 * PageRecyclerView turns its own pages; any other list, laid out sideways, is scrolled by its
 * width.
 */
public class PagingScrollHelper {

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    private RecyclerView m_recyclerView = null;
    private onPageChangeListener m_listener = null;

    public void setUpRecycleView(RecyclerView recyclerView) {
        m_recyclerView = recyclerView;
        if (recyclerView instanceof PageRecyclerView) {
            ((PageRecyclerView) recyclerView).setPageListener(page -> onPage(page - 1));
        } else if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && rv.getWidth() > 0) {
                        onPage(rv.computeHorizontalScrollOffset() / rv.getWidth());
                    }
                }
            });
        }
    }

    /** Goes back to the first page after the list's layout has changed. */
    public void updateLayoutManger() {
        if (m_recyclerView != null && !(m_recyclerView instanceof PageRecyclerView)) {
            m_recyclerView.scrollToPosition(0);
        }
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        m_listener = listener;
    }

    public int getPageCount() {
        if (m_recyclerView instanceof PageRecyclerView) {
            return ((PageRecyclerView) m_recyclerView).getTotalPage();
        }
        if (m_recyclerView == null || m_recyclerView.getWidth() <= 0) {
            return 0;
        }
        int range = m_recyclerView.computeHorizontalScrollRange();
        return (range + m_recyclerView.getWidth() - 1) / m_recyclerView.getWidth();
    }

    /** Shows page index (from 0); a page past the last is not shown. */
    public void scrollToPosition(int index) {
        if (m_recyclerView == null || index < 0) {
            return;
        }
        if (m_recyclerView instanceof PageRecyclerView) {
            PageRecyclerView pages = (PageRecyclerView) m_recyclerView;
            if (index + 1 == pages.getCurrentPage()) {
                onPage(index);
            } else {
                pages.setCurrentPage(index + 1);
            }
            return;
        }
        m_recyclerView.smoothScrollBy(index * m_recyclerView.getWidth() - m_recyclerView.computeHorizontalScrollOffset(), 0);
    }

    private void onPage(int index) {
        if (m_listener != null) {
            m_listener.onPageChange(index);
        }
    }
}
