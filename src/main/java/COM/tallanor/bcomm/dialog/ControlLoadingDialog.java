package com.tallanor.bcomm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.tallanor.bcomm.R;

/**
 * A waiting sign with a text, shown while the board carries out a command; back or a tap outside
 * closes it.
 */
public class ControlLoadingDialog extends Dialog {

    public ControlLoadingDialog(Context context, String message) {
        super(context, R.style.background_Dialog_bocop);
        setContentView(R.layout.bcomm_dialog_control_loading);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.bcomm_loading_text)).setText(message);
    }
}
