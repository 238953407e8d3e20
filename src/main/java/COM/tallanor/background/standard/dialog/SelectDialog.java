/*
 * Shows a titled single-choice list built from an array of strings, forwards the tapped row to the
 * caller's listener, and closes. Each string becomes a SaleEntity, and the one equal to mType is
 * pre-checked. The title chooses the adapter: the select_board_driver title gets
 * DriverUpdateAdapter and anything else gets DialogAdapter, with the same forwarding in both
 * cases.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.DialogAdapter;
import com.tallanor.background.standard.adapter.DriverUpdateAdapter;
import com.tallanor.background.standard.model.SaleEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectDialog extends Dialog {

    Context mContext;
    private ListView listView;
    private TextView DialogTitleText;
    private LinearLayout layout_2;
    OnItemClickListener mOnItemClickListener;

    String[] list2;
    String title;
    String mType;

    public SelectDialog(Context context, String[] list2, String mType, String title, OnItemClickListener mOnItemClickListener) {
        super(context);
        mContext = context;
        this.list2 = list2;
        this.title = title;
        this.mType = mType;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout);
        DialogTitleText = findViewById(R.id.dialog_title_text);
        listView = findViewById(R.id.listview);
        layout_2 = findViewById(R.id.dialog_title_layout);
        DialogTitleText.setText(title);
        List<SaleEntity> list = new ArrayList<>();
        for (String str : list2) {
            SaleEntity saleEntity = new SaleEntity();
            saleEntity.setTitle(str);
            // An empty mType checks nothing. Otherwise only rows whose text equals it are checked,
            // e.g. {"A","B"} with mType "B" checks only "B".
            if (!mType.equals("")) {
                if (str.equals(mType)) {
                    saleEntity.setChecked(true);
                } else {
                    saleEntity.setChecked(false);
                }
            } else {
                saleEntity.setChecked(false);
            }
            list.add(saleEntity);
        }

        // The comparison is against the string resource in the current locale, so the caller has
        // to pass exactly that text as the title to get the driver adapter.
        if (title.equals(mContext.getString(R.string.select_board_driver))) {
            DriverUpdateAdapter driverUpdateAdapter = new DriverUpdateAdapter(mContext, list);
            listView.setAdapter(driverUpdateAdapter);
            driverUpdateAdapter.setOnItemClickListener(new DriverUpdateAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> list) {
                    // Passes the adapter's row list, so the listener sees SaleEntity titles and
                    // checked flags rather than the original string array.
                    mOnItemClickListener.onItemClickListener(position, list);
                    dismiss();
                }
            });
        } else {
            DialogAdapter savedFileAdapter = new DialogAdapter(mContext, list);
            listView.setAdapter(savedFileAdapter);
            savedFileAdapter.setOnItemClickListener(new DialogAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> list) {
                    mOnItemClickListener.onItemClickListener(position, list);
                    dismiss();
                }
            });
        }

    }

    /**
     * Called with the tapped index and the adapter's row list; the dialog dismisses itself right
     * after.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position, List<SaleEntity> list);
    }
}
