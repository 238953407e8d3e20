package com.tallanor.vending.shopping.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a list laid out in pages side by side (HorizontalPageLayoutManager) a whole page at a
 * time: a swipe settles on the nearest page, and the listener is told the page shown (from 0).
 */
public class PagingScrollHelper {

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    private RecyclerView m_recyclerView = null;
    private onPageChangeListener m_listener = null;
    private int m_page = 0;

    public void setUpRecycleView(RecyclerView recyclerView) {
        m_recyclerView = recyclerView;
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || rv.getWidth() <= 0) {
                    return;
                }
                int offset = rv.computeHorizontalScrollOffset();
                int page = (offset + rv.getWidth() / 2) / rv.getWidth();
                if (offset != page * rv.getWidth()) {
                    rv.smoothScrollBy(page * rv.getWidth() - offset, 0);
                    return;
                }
                if (page != m_page) {
                    m_page = page;
                    if (m_listener != null) {
                        m_listener.onPageChange(page);
                    }
                }
            }
        });
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        m_listener = listener;
    }

    public int getPageCount() {
        if (m_recyclerView == null || m_recyclerView.getWidth() <= 0) {
            return 0;
        }
        int range = m_recyclerView.computeHorizontalScrollRange();
        return (range + m_recyclerView.getWidth() - 1) / m_recyclerView.getWidth();
    }

    /** Scrolls to page index (from 0). */
    public void scrollToPosition(int index) {
        if (m_recyclerView == null || index < 0) {
            return;
        }
        m_recyclerView.smoothScrollBy(index * m_recyclerView.getWidth() - m_recyclerView.computeHorizontalScrollOffset(), 0);
    }
}
