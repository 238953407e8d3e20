/*
 * Lists the given strings as SaleEntity rows through DriverSaleUpdateAdapter, with the row equal
 * to selectData marked checked. It reports the clicked position and the whole row list to the
 * caller's listener, then dismisses. The constructor stores its arguments and calls init, which
 * builds the whole view and window at once.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tallanor.background.standard.adapter.DriverSaleUpdateAdapter;
import com.tallanor.background.standard.model.SaleEntity;
import com.tallanor.bcomm.R;
import com.tallanor.ui.resources.Resources;

import java.util.ArrayList;
import java.util.List;

/**
 * select Sale 信息
 */
public class SelectSaleDialog extends Dialog {

    private LinearLayout layout_2;

    private TextView DialogTitleText;

    private ListView listView;

    OnItemClickListener mOnItemClickListener;

    Context mContext;

    /**
     * Source strings for the rows, in the order they are shown.
     */
    String[] list2;

    String title;

    /**
     * The value to pre-check; an empty string checks nothing.
     */
    String mType;

    /**
     * Passed unchanged to each DriverSaleUpdateAdapter.
     */
    int mGroun;

    /**
     * Every field is assigned before init, because init reads them all. list, selectData and title
     * must not be null, since init iterates the array and calls equals on the strings.
     */
    public SelectSaleDialog(@NonNull Context context, String[] list, String selectData, String title, int mGroun, OnItemClickListener listener) {
        super(context, R.style.ui_base_Dialog_bocop);

        this.mContext = context;

        this.list2 = list;

        this.title = title;

        this.mType = selectData;

        this.mGroun = mGroun;

        this.mOnItemClickListener = listener;

        init();
    }


    private void init() {
        setContentView(View.inflate(getContext(), com.tallanor.background.R.layout.dialog_layout, null));

        DialogTitleText = findViewById(com.tallanor.background.R.id.dialog_title_text);
        listView = findViewById(com.tallanor.background.R.id.listview);
        layout_2 = findViewById(com.tallanor.background.R.id.dialog_title_layout);

        DialogTitleText.setText(title);

        List<SaleEntity> data = new ArrayList<>();

        // Each string becomes one row, checked only if it equals mType. For example, {"A","B","C"}
        // with selectData "B" checks only B. Duplicate "B" entries would each be checked.
        for (String s : list2) {
            SaleEntity entity = new SaleEntity();
            entity.setTitle(s);
            // An empty selectData never checks anything, even a row whose text is itself "".
            if (!mType.equals("")) {
                if (s.equals(mType)) {
                    entity.setChecked(true);
                } else {
                    entity.setChecked(false);
                }
            } else {
                entity.setChecked(false);
            }
            data.add(entity);
        }

        // The branch is chosen by comparing the displayed title with the select_board_driver
        // string.
        if (title.equals(mContext.getString(com.tallanor.background.R.string.select_board_driver))) {

            DriverSaleUpdateAdapter adapter = new DriverSaleUpdateAdapter(mContext, data, mGroun);
            listView.setAdapter(adapter);
            adapter.setOnItemClickListener(new DriverSaleUpdateAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> data) {
                    // The caller receives the position and the adapter's row list; the dialog
                    // closes after the callback returns.
                    mOnItemClickListener.onItemClickListener(position, data);
                    dismiss();

                }
            });
        } else {
            DriverSaleUpdateAdapter adapter = new DriverSaleUpdateAdapter(mContext, data, mGroun);
            listView.setAdapter(adapter);
            adapter.setOnItemClickListener(new DriverSaleUpdateAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> data) {
                    mOnItemClickListener.onItemClickListener(position, data);
                    dismiss();
                }
            });
        }

        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        window.setGravity(Gravity.CENTER);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        // Unlike the fragment dialogs, this window wraps its content instead of filling the
        // screen.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        //加上背景
        lp.dimAmount = 0.2f;
        window.setAttributes(lp);
        // Back, an outside touch and the close button all dismiss without calling the listener.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        findViewById(com.tallanor.background.R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }



    /**
     * Callback for a row click with its position and the full row list.
     */
    public interface OnItemClickListener {
        public void onItemClickListener(int position, List<SaleEntity> data);
    }
}
