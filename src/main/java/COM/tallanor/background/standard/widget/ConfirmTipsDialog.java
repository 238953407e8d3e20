/*
 * Shows a confirm/cancel tips dialog and reports the choice as true or false through a
 * SingleCallback, closing on either button. Views are bound in onCreate, which Dialog runs on the
 * first show. For that reason each show variant calls super.show before setting any text.
 */
package com.tallanor.background.standard.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.widget.combinedView.SingleCallback;

public class ConfirmTipsDialog extends Dialog implements View.OnClickListener {

    private TextView tv_content, tv_title;
    private TextView btn_cancel, btn_confirm;

    private SingleCallback<Boolean> callback;

    public ConfirmTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bstand_dialog_opt_tips);

        tv_content = findViewById(R.id.tv_content);
        tv_title = findViewById(R.id.tv_title);

        btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
    }

    public void setCallback(SingleCallback<Boolean> callback) {
        this.callback = callback;
    }

    public void show(String content) {
        show(null, content, null, null);
    }

    public void showContentBtn(String content, String btnName) {
        show(null, content, null, btnName);
    }

    public void show(String title, String content) {
        show(title, content, null, null);
    }

    /**
     * Each null argument keeps whatever the view already shows, including text left from an
     * earlier call.
     */
    public void show(String title, String content, String btnCanleTxt, String btnConfirmTxt) {
        super.show();
        if (title != null) tv_title.setText(title);
        if (content != null) tv_content.setText(content);
        if (btnCanleTxt != null) btn_cancel.setText(btnCanleTxt);
        if (btnConfirmTxt != null) btn_confirm.setText(btnConfirmTxt);
    }

    @Override
    public void onClick(View v) {
        // Without a callback, the buttons just close the dialog.
        if (this.callback != null) {
            if (v.getId() == R.id.btn_cancel) {
                callback.callback(false);
            } else if (v.getId() == R.id.btn_confirm) {
                callback.callback(true);
            }
        }
        ConfirmTipsDialog.this.dismiss();
    }
}
