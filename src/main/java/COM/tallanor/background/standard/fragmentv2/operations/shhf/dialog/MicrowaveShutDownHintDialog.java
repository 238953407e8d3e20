package com.tallanor.background.standard.fragmentv2.operations.shhf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tallanor.background.R;

/**
 * Shown after the microwave's emergency stop: tells the operator that the microwave was shut
 * down. The close view dismisses it.
 */
public class MicrowaveShutDownHintDialog extends Dialog {

    public MicrowaveShutDownHintDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shhf_microwave_shutdown_hint);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
