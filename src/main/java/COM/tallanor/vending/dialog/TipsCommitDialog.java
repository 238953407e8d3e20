package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tallanor.vending.R;

/**
 * A tip for the customer (such as where to pick the goods up), closed with its button.
 */
public class TipsCommitDialog extends Dialog {

    public TipsCommitDialog(Context context, String tips) {
        super(context, R.style.style_tips_dialog);
        View view = View.inflate(context, R.layout.app_dialog_tips_commit, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.tips_commit_text)).setText(tips);
        view.findViewById(R.id.tips_commit_ok).setOnClickListener(v -> dismiss());
    }
}
