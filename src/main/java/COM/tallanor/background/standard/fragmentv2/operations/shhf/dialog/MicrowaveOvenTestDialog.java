/*
 * Shows a fixed microwave test dialog that touching outside does not close, and reports a tap on
 * its close view to an optional callback.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tallanor.background.R;

public class MicrowaveOvenTestDialog extends Dialog {

    public MicrowaveOvenTestDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shhf_microwave_oven_test);
        setCanceledOnTouchOutside(false);
    }

    public interface OnOkClickListener {
        void ok();
    }

    /**
     * show() has to run first, because tv_dialog_close exists only after onCreate has run on the
     * first show. The click dismisses before calling back, and a null listener is allowed.
     */
    public void show(final OnOkClickListener listener) {
        if (!isShowing()) {
            show();
        }

        findViewById(R.id.tv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != listener) {
                    listener.ok();
                }
            }
        });
    }
}
