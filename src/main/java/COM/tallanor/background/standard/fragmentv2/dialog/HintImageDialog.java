/*
 * Shows an image with optional text in one of two modes chosen in onCreate from the constructor
 * fields. With no listener, only bt_back is wired, and it dismisses. With a listener, a cancel
 * button appears that dismisses, and bt_back is relabelled as confirm and calls the listener
 * before dismissing. The two-argument constructor always gives the first mode.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tallanor.background.R;

public class HintImageDialog extends Dialog {

    /**
     * Used to load the drawable and the confirm label.
     */
    private Context mContext;
    private OnOkClickListener listener;
    /**
     * Drawable resource id shown in iv_img; the dialog needs a valid id from either constructor.
     */
    private int resId;
    private String content;

    public HintImageDialog(Context context, int resId) {
        super(context, R.style.ui_base_Dialog_help);
        this.mContext = context;
        this.resId = resId;
    }

    public HintImageDialog(Context context, int resId, String content, OnOkClickListener listener) {
        super(context, R.style.ui_base_Dialog_help);
        this.mContext = context;
        this.resId = resId;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bstand_dialog_hint_image);

        // Default handler for the single-button mode; it is replaced below when a listener exists.
        findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((ImageView) findViewById(R.id.iv_img)).setImageDrawable(ContextCompat.getDrawable(mContext, resId));
        // The text view is shown only for non-empty content; otherwise its visibility stays as the
        // layout sets it.
        if (!TextUtils.isEmpty(content)) {
            findViewById(R.id.tv_content).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_content)).setText(content);
        }
        // The cancel button only dismisses, so confirm runs solely from bt_back.
        if (listener != null) {
            findViewById(R.id.bt_cancel).setVisibility(View.VISIBLE);
            findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            ((Button) findViewById(R.id.bt_back)).setText(mContext.getString(R.string.confirm));
            // Setting a new listener replaces the plain dismiss handler set earlier, so tapping
            // bt_back now calls confirm first and then dismisses.
            findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.confirm();
                    dismiss();
                }
            });
        }
    }

    /**
     * Called once when the user taps the confirm button, just before the dialog closes.
     */
    public interface OnOkClickListener {
        void confirm();
    }
}
