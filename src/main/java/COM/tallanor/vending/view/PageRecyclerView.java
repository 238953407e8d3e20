package com.tallanor.vending.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tallanor.tools.bean.Coil_info;

import java.util.List;
import java.util.function.IntConsumer;

/**
 * A goods grid shown one page at a time: setPageSize(rows, columns) sets a page, pageUp and
 * pageDown turn it (getCurrentPage counts from 1), and the callback binds the item at its place in
 * the whole list.
 */
public class PageRecyclerView extends RecyclerView {

    private int m_rows = 1;
    private int m_columns = 1;
    private int m_currentPage = 1;
    private int m_pageMargin = 0;
    private boolean m_canScroll = true;
    private boolean m_customized = false;
    private boolean m_notUseDefaultTag = false;
    private PageAdapter m_adapter = null;
    private IntConsumer m_pageListener = null;
    private OnItemTouchListener m_itemTouch = null;

    public PageRecyclerView(Context context) {
        super(context);
        init();
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Hands each touch on an item to the callback, without taking it from the item. */
    private void init() {
        m_itemTouch = new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && m_adapter != null && m_adapter.m_callBack != null) {
                    int position = rv.getChildAdapterPosition(child);
                    if (position != NO_POSITION) {
                        m_adapter.m_callBack.onItemTouchListener(child, m_adapter.firstPosition() + position, e);
                    }
                }
                return false;
            }
        };
        addOnItemTouchListener(m_itemTouch);
    }

    /** The rows and columns of one page. */
    public void setPageSize(int rows, int columns) {
        m_rows = Math.max(1, rows);
        m_columns = Math.max(1, columns);
        setLayoutManager(new GridLayoutManager(getContext(), m_columns));
        if (m_currentPage > getTotalPage()) {
            setCurrentPage(getTotalPage());
        }
        if (m_adapter != null) {
            m_adapter.notifyDataSetChanged();
        }
    }

    /** The gap in pixels around each item. */
    public void setPageMargin(int margin) {
        m_pageMargin = margin;
    }

    public void setCanScroll(boolean canScroll) {
        m_canScroll = canScroll;
    }

    public boolean isCanScroll() {
        return m_canScroll;
    }

    /** True when the callback gives the item views (the only kind this view shows). */
    public void setCustomized(boolean customized) {
        m_customized = customized;
    }

    public void setNotUseDefautTag(boolean notUse) {
        m_notUseDefaultTag = notUse;
    }

    public int getTotalPage() {
        if (m_adapter == null || m_adapter.m_count <= 0) {
            return 1;
        }
        if (!m_adapter.m_paged) {
            return 1;
        }
        int pageSize = m_rows * m_columns;
        return (m_adapter.m_count + pageSize - 1) / pageSize;
    }

    /** The page shown, from 1 to getTotalPage. */
    public int getCurrentPage() {
        return m_currentPage;
    }

    /** The next page, if there is one. */
    public void pageUp() {
        setCurrentPage(m_currentPage + 1);
    }

    /** The page before, if there is one. */
    public void pageDown() {
        setCurrentPage(m_currentPage - 1);
    }

    /** One page on (back when reverse), going round at either end. */
    public void scrollItem(boolean reverse) {
        int total = getTotalPage();
        int page = reverse ? m_currentPage - 1 : m_currentPage + 1;
        if (page > total) {
            page = 1;
        } else if (page < 1) {
            page = total;
        }
        setCurrentPage(page);
    }

    public void stopScrollView() {
        stopScroll();
    }

    public void destroyAdapter() {
        if (m_adapter != null) {
            m_adapter.removeCallBack();
        }
        m_adapter = null;
        setAdapter(null);
    }

    /** Shows the page (from 1 to getTotalPage) and tells the page listener. */
    public void setCurrentPage(int page) {
        if (page < 1 || page > getTotalPage() || page == m_currentPage) {
            return;
        }
        m_currentPage = page;
        if (m_adapter != null) {
            m_adapter.notifyDataSetChanged();
            if (m_adapter.m_callBack != null) {
                m_adapter.m_callBack.onPageChange(page);
            }
        }
        if (m_pageListener != null) {
            m_pageListener.accept(page);
        }
    }

    /** Told the new page (from 1) whenever it turns. */
    public void setPageListener(IntConsumer listener) {
        m_pageListener = listener;
    }

    /** A new size lays the items of the page out again at the list's new size. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (m_adapter != null) {
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!m_canScroll) {
            // no scrolling under a finger, but the items are still told of their touches
            m_itemTouch.onInterceptTouchEvent(this, e);
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    /** Binds the item views of the list; the place given is in the whole list. */
    public interface CallBack {
        ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        void onBindViewHolder(ViewHolder holder, int position);

        void onItemClickListener(View view, int position);

        void onItemLongClickListener(View view, int position);

        void onItemTouchListener(View view, int position, MotionEvent event);

        /** The page shown (from 1) after a turn or a new list. */
        void onPageChange(int page);
    }

    /** Shows the items of the current page; it sets itself as this view's adapter. */
    public class PageAdapter extends RecyclerView.Adapter<ViewHolder> {
        private int m_count;
        private final boolean m_paged;
        private int m_itemWidth = 0;
        private int m_itemHeight = 0;
        private int m_heightMargin = 0;
        private List<Coil_info> m_coils = null;
        private CallBack m_callBack;

        public PageAdapter(int count, CallBack callBack) {
            this(true, count, 0, 0, callBack);
        }

        public PageAdapter(boolean paged, int count, int width, int height, CallBack callBack) {
            m_paged = paged;
            m_count = count;
            m_callBack = callBack;
            m_itemWidth = width > 0 ? width / m_columns : 0;
            m_itemHeight = height > 0 ? height / m_rows : 0;
            m_adapter = this;
            m_currentPage = 1;
            setAdapter(this);
        }

        public PageAdapter(boolean paged, int count, List<Coil_info> coils, int width, int height, CallBack callBack) {
            this(paged, count, width, height, callBack);
            m_coils = coils;
        }

        /** The number of goods in the whole list; the first page is shown again if it shrank. */
        public void setDataList(int count) {
            m_count = count;
            if (m_currentPage > getTotalPage()) {
                m_currentPage = 1;
            }
            notifyDataSetChanged();
            if (m_callBack != null) {
                m_callBack.onPageChange(m_currentPage);
            }
        }

        public List<Coil_info> getCoilList() {
            return m_coils;
        }

        /** Taken off each item's height when the page size sets it. */
        public void setItemHeightMarg(int margin) {
            m_heightMargin = margin;
        }

        public void removeCallBack() {
            m_callBack = null;
        }

        private int firstPosition() {
            return m_paged ? (m_currentPage - 1) * m_rows * m_columns : 0;
        }

        @Override
        public int getItemCount() {
            if (m_callBack == null || m_count <= 0) {
                return 0;
            }
            if (!m_paged) {
                return m_count;
            }
            return Math.max(0, Math.min(m_rows * m_columns, m_count - firstPosition()));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return m_callBack.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final int place = firstPosition() + position;
            if (m_callBack == null) {
                return;
            }
            // with no size given, the items fill a page of the list as it is laid out now
            int itemWidth = m_itemWidth > 0 ? m_itemWidth : getWidth() / m_columns;
            int itemHeight = m_itemHeight > 0 ? m_itemHeight : getHeight() / m_rows;
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params != null) {
                if (itemWidth > 0) {
                    params.width = itemWidth - 2 * m_pageMargin;
                }
                if (itemHeight > 0) {
                    params.height = itemHeight - m_heightMargin - 2 * m_pageMargin;
                }
                if (params instanceof MarginLayoutParams) {
                    ((MarginLayoutParams) params).setMargins(m_pageMargin, m_pageMargin, m_pageMargin, m_pageMargin);
                }
                holder.itemView.setLayoutParams(params);
            }
            if (!m_notUseDefaultTag) {
                holder.itemView.setTag(place);
            }
            m_callBack.onBindViewHolder(holder, place);
            holder.itemView.setOnClickListener(v -> {
                if (m_callBack != null) {
                    m_callBack.onItemClickListener(v, place);
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                if (m_callBack != null) {
                    m_callBack.onItemLongClickListener(v, place);
                }
                return true;
            });
        }
    }
}
