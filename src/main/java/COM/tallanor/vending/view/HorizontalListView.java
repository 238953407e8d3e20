package com.tallanor.vending.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views that scrolls sideways (the goods in the shopping cart); it lays the
 * row out again whenever the adapter's data change.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout m_row;
    private ListAdapter m_adapter = null;
    private final DataSetObserver m_observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_row = new LinearLayout(context);
        m_row.setOrientation(LinearLayout.HORIZONTAL);
        addView(m_row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (m_adapter != null) {
            m_adapter.unregisterDataSetObserver(m_observer);
        }
        m_adapter = adapter;
        if (m_adapter != null) {
            m_adapter.registerDataSetObserver(m_observer);
        }
        fill();
    }

    public ListAdapter getAdapter() {
        return m_adapter;
    }

    private void fill() {
        m_row.removeAllViews();
        if (m_adapter == null) {
            return;
        }
        for (int i = 0; i < m_adapter.getCount(); i++) {
            m_row.addView(m_adapter.getView(i, null, m_row));
        }
    }
}
