/*
 * Offers three update choices in a dialog and calls the matching Update1, Update2 or Update3
 * method on the supplied Updatepro.UpdateType before closing. Each choice's text starts as a
 * string resource and is replaced by a non-empty tip passed to the constructor or to setContent.
 * onCreate binds the texts and click handlers and picks which of two layouts to show. setContent
 * can later swap in three new tips and force the tip layout.
 */
package com.tallanor.bcomm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.bcomm.update.Updatepro;
import com.tallanor.cpt_board.update.UpdateManager;

public class UpdateSelectDialog extends Dialog {

    private static final String TAG = "UpdateSelectDialog";
    private boolean m_bInit = false;

    UpdateManager updateMan;

    private LinearLayout ll_layout;
    private RelativeLayout rl_layout;

    private TextView tv1;
    private TextView tv2;
    private TextView tv3;

    Updatepro.UpdateType type;

    /**
     * Field initializers run after super(context) in the constructor, so getContext() already
     * returns the dialog's context here.
     */
    private String content1 = getContext().getString(R.string.background_stand_version_desc);
    private String content2 = getContext().getString(R.string.background_bate_version_desc);
    private String content3 = getContext().getString(R.string.background_alpha_version_desc);

    public UpdateSelectDialog(Context context, Updatepro.UpdateType mtype, String tips1,
            String tips2, String tips3) {
        super(context);

        type = mtype;
        // A null or empty tip keeps the resource default; each slot is decided on its own, so
        // tips1 alone replaces only the first text.
        if (!TextUtils.isEmpty(tips1)) {
            content1 = tips1;
        }
        if (!TextUtils.isEmpty(tips2)) {
            content2 = tips2;
        }
        if (!TextUtils.isEmpty(tips3)) {
            content3 = tips3;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background_dialog_update_select);
        setTitle(getContext().getString(R.string.background_select_version));


        rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
        ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv1.setText(content1);
        findViewById(R.id.ll_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null type makes the tap do nothing and leaves the dialog open.
                if (type == null) {
                    return;
                }
                type.Update1();
                dismiss();
            }
        });
        tv2 = (TextView) findViewById(R.id.tv2);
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
        tv3 = (TextView) findViewById(R.id.tv3);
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
        // The non-short-circuit | evaluates all three comparisons, and rl_layout shows if any text
        // still equals its default resource; with tips ("x", "", "") the second and third keep
        // their defaults, so rl_layout is shown.
        if ((content1.equals(getContext().getString(R.string.background_stand_version_desc))) |
                (content2.equals(getContext().getString(R.string.background_bate_version_desc))) |
                (content3.equals(getContext().getString(R.string.background_alpha_version_desc)))) {
            ll_layout.setVisibility(View.GONE);
            rl_layout.setVisibility(View.VISIBLE);
        } else {
            ll_layout.setVisibility(View.VISIBLE);
            rl_layout.setVisibility(View.GONE);
        }


    }

    /**
     * Must be called after onCreate, since it writes to the views bound there; it changes nothing
     * unless all three tips are non-empty, and then always shows ll_layout without comparing
     * against the defaults.
     */
    public void setContent(String tips1, String tips2, String tips3) {
        if ((TextUtils.isEmpty(tips1)) | (TextUtils.isEmpty(tips2)) | (TextUtils.isEmpty(tips3))) {
            return;
        }

        this.content1 = tips1;
        this.content2 = tips2;
        this.content3 = tips3;

        tv1.setText(content1);
        tv2.setText(content2);
        tv3.setText(content3);
        ll_layout.setVisibility(View.VISIBLE);
        rl_layout.setVisibility(View.GONE);
    }

}
