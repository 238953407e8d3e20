package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tallanor.background.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice list dialog. Subclasses say how an entry is shown (itemContent); the entry
 * equal to the preselected one is marked. A click reports the entry and closes the dialog.
 * title and setData take effect after show().
 */
public abstract class SelectSingleDialog<T> extends Dialog {

    public interface OnItemClickListener<T> {
        void onItemClicked(View view, T data, String title, int position, int row);
    }

    private final List<T> mData = new ArrayList<>();
    private T selectData;
    private String mTitle = "";
    private OnItemClickListener<T> listener;
    private TextView titleView;
    private ListView listView;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setPadding(24, 24, 24, 24);
            view.setTextSize(18);
            view.setText(itemContent(mData, selectData, position));
            boolean selected = selectData != null && selectData.equals(mData.get(position));
            view.setBackgroundColor(selected ? 0xFF2C85FF : 0xFFFFFFFF);
            view.setTextColor(selected ? 0xFFFFFFFF : 0xFF333333);
            return view;
        }
    };

    public SelectSingleDialog(Context context) {
        super(context);
    }

    /** The text shown for the entry at position. */
    public abstract String itemContent(List<T> mData, T selectData, int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bgrest_dialog_select_single);
        titleView = findViewById(R.id.select_single_title);
        listView = findViewById(R.id.select_single_list);
        titleView.setText(mTitle);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectData = mData.get(position);
                adapter.notifyDataSetChanged();
                dismiss();
                if (listener != null) {
                    listener.onItemClicked(view, selectData, mTitle, position, position);
                }
            }
        });
        findViewById(R.id.select_single_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public SelectSingleDialog<T> setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
        return this;
    }

    public SelectSingleDialog<T> title(String title) {
        mTitle = title == null ? "" : title;
        if (titleView != null) {
            titleView.setText(mTitle);
        }
        return this;
    }

    public SelectSingleDialog<T> setData(List<T> data, T selectData) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        this.selectData = selectData;
        adapter.notifyDataSetChanged();
        return this;
    }
}
