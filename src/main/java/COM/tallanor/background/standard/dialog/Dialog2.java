package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.background.R;

/**
 * A confirm dialog: a message with cancel and OK. The callback gets true for OK and false for
 * cancel; either closes the dialog. The text setters take effect after show().
 */
public class Dialog2 extends Dialog {

    public interface Callback {
        void onCallback(Boolean state);
    }

    private TextView textView;
    private Callback callback;

    public Dialog2(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bgrest_dialog2);
        textView = findViewById(R.id.dialog2_text);
        Button ok = findViewById(R.id.dialog2_ok);
        Button cancel = findViewById(R.id.dialog2_cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(true);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(false);
            }
        });
    }

    private void answer(boolean state) {
        dismiss();
        if (callback != null) {
            callback.onCallback(state);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setTextColor(int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setTextSize(int size) {
        if (textView != null) {
            textView.setTextSize(size);
        }
    }
}
