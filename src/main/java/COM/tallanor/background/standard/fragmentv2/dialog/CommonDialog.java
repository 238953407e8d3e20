/*
 * Shows a one-button message dialog with a title, a description and an OK text. The layout and
 * views are set up in onCreate, which Dialog runs when it is first shown, so each show overload
 * calls show() first whenever the dialog is not already showing, and only then touches the views.
 * The overloads differ only in which texts they replace; any text not passed keeps its layout
 * value or its earlier value. OK closes the dialog and then calls the listener if one was given.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tallanor.background.R;

/**
 * 通用样式对话框
 */
public class CommonDialog extends Dialog {
    private TextView title;
    private TextView desc;
    private TextView ok;

    public CommonDialog(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);

        title = (TextView) findViewById(R.id.tv_title);
        desc = (TextView) findViewById(R.id.tv_desc);
        ok = (TextView) findViewById(R.id.tv_ok);

    }

    /**
     * Calling this while the dialog is already showing just updates the texts and replaces the OK
     * listener.
     */
    public void show(String title, String desc, final OnOkClickListener listener) {
        if (!isShowing()) {
            show();
        }

        this.title.setText(title);
        this.desc.setText(desc);
        // Each call installs a new click listener, so only the most recent listener runs. The
        // dialog is dismissed before it runs, and a null listener just closes the dialog.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.ok();
                }
            }
        });
    }

    public void show(String desc, final OnOkClickListener listener) {
        if (!isShowing()) {
            show();
        }

        this.desc.setText(desc);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.ok();
                }
            }
        });
    }

    /**
     * Leaves both title and description as they are and changes only the OK action.
     */
    public void show(final OnOkClickListener listener) {
        if (!isShowing()) {
            show();
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.ok();
                }
            }
        });
    }


    /**
     * Has no effect before the first show, because desc stays null until onCreate has run.
     */
    public void setDescLeft(){
        if (desc!=null){
            desc.setGravity(Gravity.LEFT);
        }
    }

    /**
     * Controls only whether a touch outside the dialog closes it.
     */
    public void setCanceled(boolean canceled){
        setCanceledOnTouchOutside(canceled);
    }

    public interface OnOkClickListener {
        void ok();
    }
}
