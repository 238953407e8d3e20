package com.tallanor.bcomm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.bcomm.R;

/**
 * Asks whether to go on: a title, a text and two buttons whose texts and actions the caller sets.
 */
public class ContinueDialog extends Dialog {

    private TextView tv_title, tv_content;
    private Button btn_confirm, btn_cancel;

    public ContinueDialog(Context context) {
        super(context, R.style.background_Dialog_bocop);
        setContentView(R.layout.bcomm_dialog_continue);
        setCancelable(false);
        tv_title = (TextView) findViewById(R.id.bcomm_continue_title);
        tv_content = (TextView) findViewById(R.id.bcomm_continue_content);
        btn_confirm = (Button) findViewById(R.id.bcomm_continue_confirm);
        btn_cancel = (Button) findViewById(R.id.bcomm_continue_cancel);
    }

    public void setTv_title(String title) {
        tv_title.setText(title);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setConfirm(String text, View.OnClickListener listener) {
        btn_confirm.setText(text);
        btn_confirm.setOnClickListener(listener);
    }

    public void setCancel(String text, View.OnClickListener listener) {
        btn_cancel.setText(text);
        btn_cancel.setOnClickListener(listener);
    }
}
