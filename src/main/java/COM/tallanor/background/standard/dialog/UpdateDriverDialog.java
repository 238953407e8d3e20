/*
 * Lists driver update entries under a title and hands the tapped position to the caller together
 * with the UpdatesBean.Versions list. Each string in mList becomes a titled SaleEntity row, and
 * UpdateAdapter receives both those rows and the Versions list. The listener is optional, and the
 * dialog closes on any tap.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.UpdateAdapter;
import com.tallanor.background.standard.model.SaleEntity;
import com.tallanor.background.standard.model.UpdatesBean;

import java.util.ArrayList;
import java.util.List;

public class UpdateDriverDialog extends Dialog {

    Context mContext;
    private ListView listView;
    private TextView DialogTitleText;
    private LinearLayout layout_2;

    /**
     * Row titles; one SaleEntity is built per string, without setting a checked state.
     */
    String[] mList;
    String title;
    String mType;
    OnItemClickListener mOnItemClickListener;
    /**
     * Versions list given to the adapter and handed back unchanged to the listener.
     */
    List<UpdatesBean.Versions> list2;

    public UpdateDriverDialog(Context context, String[] list, List<UpdatesBean.Versions> list2, String title, OnItemClickListener mOnItemClickListener) {
        super(context);
        mContext = context;
        this.mList = list;
        this.list2 = list2;
        this.title = title;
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
        for (String str : mList) {
            SaleEntity saleEntity = new SaleEntity();
            saleEntity.setTitle(str);
            list.add(saleEntity);
        }

        // The adapter gets the Versions list as well as the rows. The SaleEntity list in its
        // callback is not passed on.
        UpdateAdapter savedFileAdapter = new UpdateAdapter(mContext, list, list2);
        listView.setAdapter(savedFileAdapter);
        savedFileAdapter.setOnItemClickListener(new UpdateAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, List<SaleEntity> list) {
                // Tapping a row reports the position with the Versions list, then closes the dialog.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(position, list2);
                }
                dismiss();
            }
        });


    }

    /**
     * Implemented by the caller and may be left null, in which case a tap only closes the dialog.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position, List<UpdatesBean.Versions> list);
    }
}
