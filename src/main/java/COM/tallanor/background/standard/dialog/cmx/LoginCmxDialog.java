/*
 * Shows a dialog with the loadingcmx_dialog layout that outside taps cannot close, and closes it
 * when tv_cancle is tapped.
 */
package com.tallanor.background.standard.dialog.cmx;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tallanor.background.R;

/**
 * CMX 登录dialog
 */

public class LoginCmxDialog extends Dialog {

    private TextView tv_cancle;
    private TextView tv_slot;

    public LoginCmxDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only outside taps are blocked; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.loadingcmx_dialog);
        tv_slot = findViewById(R.id.tv_slot);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
