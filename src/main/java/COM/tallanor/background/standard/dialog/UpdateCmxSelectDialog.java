/*
 * Offers three update choices, each a clickable row with a description, and runs the matching
 * Update1, Update2 or Update3 on the supplied VersionCmxFragment.UpdateType before closing.
 * Descriptions default to the standard, beta and alpha string resources. Any non-empty text given
 * to the constructor replaces them, and setContent can replace all three at once. Which of
 * rl_layout and ll_layout is visible depends on whether any description still equals its default.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.setup.VersionCmxFragment;
import com.tallanor.cpt_board.update.UpdateManager;

public class UpdateCmxSelectDialog extends Dialog {

    private static final String TAG = "UpdateSelectDialog";

    private boolean m_bInit = false;

    VersionCmxFragment.UpdateType type;

    private RelativeLayout rl_layout;
    private LinearLayout ll_layout;

    private String content1;
    private String content2;
    private String content3;

    private TextView tv1, tv2, tv3;
    UpdateManager updateMan;

    /**
     * The content arguments override the defaults one by one, so passing null or "" for one of
     * them keeps its resource text.
     */
    public UpdateCmxSelectDialog(Context context, VersionCmxFragment.UpdateType type, String content1, String content2, String content3) {
        super(context);
        this.content1 = getContext().getString(R.string.background_stand_version_desc);
        this.content2 = getContext().getString(R.string.background_bate_version_desc);
        this.content3 = getContext().getString(R.string.background_alpha_version_desc);
        this.type = type;
        if (!TextUtils.isEmpty(content1)) {
            this.content1 = content1;
        }
        if (!TextUtils.isEmpty(content2)) {
            this.content2 = content2;
        }
        if (!TextUtils.isEmpty(content3)) {
            this.content3 = content3;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background_dialog_update_select);
        setTitle(getContext().getString(R.string.background_select_version));
        rl_layout = findViewById(R.id.rl_layout);
        ll_layout = findViewById(R.id.ll_layout);

        tv1 = findViewById(R.id.tv1);
        tv1.setText(content1);
        findViewById(R.id.ll_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null type makes the row do nothing, and the dialog stays open.
                if (type == null) {
                    return;
                }
                type.Update1();
                dismiss();
            }
        });

        tv2 = findViewById(R.id.tv2);
        tv2.setText(content2);
        findViewById(R.id.ll_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == null) {
                    return;
                }
                type.Update2();
                dismiss();
            }
        });

        tv3 = findViewById(R.id.tv3);
        tv3.setText(content3);
        findViewById(R.id.ll_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == null) {
                    return;
                }
                type.Update3();
                dismiss();
            }
        });
        // The non-short-circuit | evaluates all three comparisons. A single description still at
        // its default is enough to show rl_layout, e.g. custom content1 and content2 with an empty
        // content3.
        if (content1.equals(getContext().getString(R.string.background_stand_version_desc))
                | content2.equals(getContext().getString(R.string.background_bate_version_desc))
                | content3.equals(getContext().getString(R.string.background_alpha_version_desc))) {

            ll_layout.setVisibility(View.GONE);
            rl_layout.setVisibility(View.VISIBLE);
        } else {
            ll_layout.setVisibility(View.VISIBLE);
            rl_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Requires all three values to be non-empty, otherwise nothing changes. It writes to tv1..tv3,
     * which are set in onCreate, so it works only after the dialog has been created. It then shows
     * ll_layout even if the new text equals the defaults.
     */
    public void setContent(String content1, String content2, String content3) {
        if (TextUtils.isEmpty(content1) | TextUtils.isEmpty(content2) | TextUtils.isEmpty(content3)) {
            return;
        }
        this.content1 = content1;
        this.content2 = content2;
        this.content3 = content3;
        tv1.setText(content1);
        tv2.setText(content2);
        tv3.setText(content3);
        ll_layout.setVisibility(View.VISIBLE);
        rl_layout.setVisibility(View.GONE);
    }

}
