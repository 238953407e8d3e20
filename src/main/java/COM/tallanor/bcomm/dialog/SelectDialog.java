/*
 * Shows a titled single-choice list of strings and reports the tapped row to a caller's listener.
 * The constructor only stores its inputs. onCreate wraps each string in a SaleEntity whose checked
 * flag marks the preselected value, then picks one of two adapters based on the title. Either
 * adapter's click forwards the position and the full entity list to the listener, then closes the
 * dialog.
 */
package com.tallanor.bcomm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.bcomm.adapter.DialogAdapter;
import com.tallanor.bcomm.adapter.DriverUpdateAdapter;
import com.tallanor.bcomm.constant.SaleEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectDialog extends Dialog {

    private TextView DialogTitleText;
    private ListView listView;
    Context mContext;
    String[] list2;
    String title;
    String mType;
    OnItemClickListener mOnItemClickListener;
    private LinearLayout layout_2;

    /**
     * Only stores the arguments for onCreate; list2, title and Mtype must be non-null, and an
     * empty Mtype means no row starts checked.
     */
    public SelectDialog(Context context, String[] list2, String Mtype, String title,
            OnItemClickListener mlistner) {
        super(context);
        this.mContext = context;
        this.list2 = list2;
        this.title = title;
        this.mType = Mtype;
        this.mOnItemClickListener = mlistner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout);
        DialogTitleText = (TextView) findViewById(R.id.dialog_title_text);
        listView = (ListView) findViewById(R.id.listview);
        layout_2 = (LinearLayout) findViewById(R.id.dialog_title_layout);

        DialogTitleText.setText(title);

        List<SaleEntity> list = new ArrayList<SaleEntity>();

        // For list2 {"A","B"} and mType "B", only the second entity is checked; every name equal
        // to mType is checked.
        for (String name : list2) {
            SaleEntity entity = new SaleEntity();
            entity.setTitle(name);

            if (!mType.equals("")) {

                if (name.equals(mType)) {
                    entity.setChecked(true);
                } else {
                    entity.setChecked(false);
                }
            } else {
                entity.setChecked(false);
            }

            list.add(entity);
        }
            // DriverUpdateAdapter is used only when the title equals the select_board_driver
            // string; any other title gets DialogAdapter.
            if (title.equals(mContext.getString(R.string.select_board_driver))) {
                DriverUpdateAdapter adapter = new DriverUpdateAdapter(mContext, list);
                listView.setAdapter(adapter);
                adapter.setOnItemClickListener(new DriverUpdateAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position, List<SaleEntity> mlist) {
                        // The listener runs before dismiss, while the dialog is still showing.
                        mOnItemClickListener.onItemClickListener(position, mlist);
                        dismiss();
                    }
                });
            } else {
                DialogAdapter adapter = new DialogAdapter(mContext, list);
                listView.setAdapter(adapter);
                adapter.setOnItemClickListener(new DialogAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position, List<SaleEntity> mlist) {
                        mOnItemClickListener.onItemClickListener(position, mlist);
                        dismiss();
                    }
                });
            }
    }

    /**
     * position indexes the entity list, which keeps list2's order.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position, List<SaleEntity> name);
    }

}
