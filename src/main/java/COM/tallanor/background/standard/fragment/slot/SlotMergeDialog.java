/*
 * Prompt dialog with a title, a content text and close, cancel and confirm buttons. Each button
 * first dismisses the dialog and then runs its optional listener; close and cancel share the
 * cancel listener. On one screen size from TcnCommon every text is set to 22sp. The one-argument
 * show fills in a default prompt title.
 */
package com.tallanor.background.standard.fragment.slot;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * 货道合并
 */
public class SlotMergeDialog extends Dialog implements View.OnClickListener {
    private TextView tv_content;
    private TextView tv_title;
    private TextView btn_cancel;
    private TextView btn_confirm;
    private View.OnClickListener mClickCancel;
    private View.OnClickListener mClickConfirm;

    public SlotMergeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bstand_dialog_slot_merge_tips);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.btn_close).setOnClickListener(this);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        btn_confirm = (TextView) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);

        // Compares the stored screen size with the second SCREEN_INCH entry; on any other size the
        // layout's own text sizes stay.
        boolean matchInch = TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1]);
        if (matchInch) {
            //该屏幕尺寸下调整字号
            tv_content.setTextSize(22);
            tv_title.setTextSize(22);
            btn_cancel.setTextSize(22);
            btn_confirm.setTextSize(22);
        }
    }

    /**
     * 默认标题
     */
    public void show(String content) {
        // Uses the app's prompt string as the title.
        show(getContext().getString(R.string.app_title_prompt), content);
    }

    /**
     * super.show must come first: the first show runs onCreate, which looks up tv_title and
     * tv_content, so they are null before it. The no-argument show keeps the layout's own texts.
     */
    public void show(String title, String content) {
        super.show();
        tv_title.setText(title);
        tv_content.setText(content);
    }

    /**
     * Both setters return this so they can be chained before show.
     */
    public SlotMergeDialog setCancelListener(View.OnClickListener clickListener) {
        mClickCancel = clickListener;
        return this;
    }

    public SlotMergeDialog setConfirmListener(View.OnClickListener clickListener) {
        mClickConfirm = clickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog is dismissed before the listener runs, so a listener that reopens it works on
        // a closed dialog.
        if (id == R.id.btn_close) {
            dismiss();
            if (mClickCancel != null) {
                mClickCancel.onClick(v);
            }
        }
        if (id == R.id.btn_cancel) {
            dismiss();
            if (mClickCancel != null) {
                mClickCancel.onClick(v);
            }
        }
        if (id == R.id.btn_confirm) {
            dismiss();
            if (mClickConfirm != null) {
                mClickConfirm.onClick(v);
            }
        }
    }
}
