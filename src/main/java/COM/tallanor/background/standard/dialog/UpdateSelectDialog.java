/*
 * Shows three choices, each row with a text and a tap handler that calls the matching
 * UpdateTypeBase method and then closes the dialog. Each text starts as a string resource, and the
 * constructor replaces it only with a non-empty argument. onCreate binds the rows and picks one of
 * two layouts from whether the texts still hold their defaults. setContent can later swap all
 * three texts and force the list layout, but it only works after onCreate has run.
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
import com.tallanor.cpt_board.update.UpdateManager;

public class UpdateSelectDialog extends Dialog {
    private static final String TAG = "UpdateSelectDialog";
    private boolean m_bInit = false;
    UpdateTypeBase type;
    UpdateManager updateMan;
    private TextView tv1, tv2, tv3;
    private RelativeLayout rl_layout;
    private LinearLayout ll_layout;
    /**
     * Instance initializers run after super(context) and before the constructor body, so
     * getContext() is usable here and the defaults exist before any override.
     */
    private String content1 = getContext().getString(R.string.background_stand_version_desc);
    private String content2 = getContext().getString(R.string.background_bate_version_desc);
    private String content3 = getContext().getString(R.string.background_alpha_version_desc);

    public UpdateSelectDialog(Context context, UpdateTypeBase type, String content1, String content2, String content3) {
        super(context);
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
                // With no handler the tap does nothing and the dialog stays open.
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

        // If any text still equals its default resource string, rl_layout is shown and ll_layout
        // is hidden. For example, the arguments "A", "" and "C" leave content2 at its default, so
        // rl_layout appears.
        if (content1.equals(getContext().getString(R.string.background_stand_version_desc))
                |
                content2.equals(getContext().getString(R.string.background_bate_version_desc))
                |
                content3.equals(getContext().getString(R.string.background_alpha_version_desc))

        ) {
            ll_layout.setVisibility(View.GONE);
            rl_layout.setVisibility(View.VISIBLE);
        } else {
            ll_layout.setVisibility(View.VISIBLE);
            rl_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses tv1..tv3 and both layouts, so it must come after onCreate, which means after show(). If
     * any argument is empty it changes nothing. Otherwise it always switches to ll_layout,
     * whatever the new texts are.
     */
    public void setContent(String content1, String content2, String content3) {
        if (TextUtils.isEmpty(content1)|TextUtils.isEmpty(content2)|TextUtils.isEmpty(content3))
        {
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
