package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.tools.lang.SkinUtil;

import java.util.List;

/**
 * The help ("?") dialog of the back-end pages: a title, a help text, optionally a two-column list
 * (DescAdapter), and a back button. The setters return the dialog so that callers chain them
 * before show(); the views exist only after onCreate, which runs on the first show.
 */
public class HelpDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvDes;
    private RecyclerView rvDesc;
    private Button btConfirm;

    private String mTitle;
    private String mDes = "";
    private List<String> mDescList;
    private boolean mTall = false;

    public HelpDialog(Context context) {
        super(context, R.style.ui_base_Dialog_help);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bstand_dialog_help_v2);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDes = (TextView) findViewById(R.id.tv_help_des);
        rvDesc = (RecyclerView) findViewById(R.id.rv_help_desc);
        btConfirm = (Button) findViewById(R.id.btConfirm);
        btConfirm.setText(SkinUtil.getSkinString(getContext(), R.string.ui_base_back));
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Help text from a string resource; an id of -1 (no resource) leaves the text as it is. */
    public HelpDialog setDesText(int resId) {
        if (resId > 0) {
            mDes = SkinUtil.getSkinString(getContext(), resId);
        }
        return this;
    }

    /** Help text; an empty text leaves the text set before as it is. */
    public HelpDialog setDesText(String des) {
        if (!TextUtils.isEmpty(des)) {
            mDes = des;
        }
        return this;
    }

    public HelpDialog setDesText(String title, String des) {
        mTitle = title;
        return setDesText(des);
    }

    /** A list shown under the text, two entries a row. */
    public HelpDialog setDescList(List<String> descList) {
        mDescList = descList;
        return this;
    }

    /** For long texts: the dialog takes most of the screen's height and scrolls. */
    public HelpDialog setDialogHeight() {
        mTall = true;
        return this;
    }

    @Override
    public void show() {
        super.show();
        tvTitle.setText(TextUtils.isEmpty(mTitle) ? SkinUtil.getSkinString(getContext(), R.string.tips) : mTitle);
        tvDes.setText(mDes);
        if (mDescList != null && !mDescList.isEmpty()) {
            rvDesc.setVisibility(View.VISIBLE);
            rvDesc.setLayoutManager(new LinearLayoutManager(getContext()));
            rvDesc.setAdapter(new DescAdapter(mDescList));
        } else {
            rvDesc.setVisibility(View.GONE);
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (mTall) {
                lp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.8f);
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            window.setAttributes(lp);
        }
    }
}
