/*
 * Shows a full-screen self-repair help panel with a title and six tip lines. The panel is built in
 * onCreate, which Dialog runs when it is first shown. Both the close icon and the confirm text
 * only dismiss it; nothing is passed back to the caller.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.tallanor.background.R;
import com.tallanor.background.databinding.BstandDialogNetTestZizhuBinding;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.ui.resources.Resources;

public class ZizhuDialog extends Dialog {

    /**
     * Generated binding for the layout. onCreate reads its views directly from it instead of
     * calling findViewById.
     */
    private BstandDialogNetTestZizhuBinding binding;

    public ZizhuDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.bstand_dialog_net_test_zizhu, null, false);
        setContentView(binding.getRoot());
        Window window = this.getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Dims the content behind the window more strongly than the 0.2 used by the other dialogs
        // here.
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);

        // Every label here is resolved through getStringSkin, so each text follows SkinUtil's
        // lookup for its resource id.
        binding.tvTitle.setText(getStringSkin(R.string.repair_self));
        binding.tvTip1.setText(getStringSkin(R.string.repair_self_tip1));
        binding.tvTip2.setText(getStringSkin(R.string.repair_self_tip2));
        binding.tvTip3.setText(getStringSkin(R.string.repair_self_tip3));
        binding.tvTip4.setText(getStringSkin(R.string.repair_self_tip4));
        binding.tvTip5.setText(getStringSkin(R.string.repair_self_tip5));
        binding.tvTip6.setText(getStringSkin(R.string.repair_self_tip6));
        binding.tvZizhu.setText(getStringSkin(R.string.background_backgroound_ensure));

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZizhuDialog.this.dismiss();
            }
        });

        // The confirm text acts exactly like the close icon and only dismisses the panel.
        binding.tvZizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZizhuDialog.this.dismiss();
            }
        });


    }

    /**
     * Resolves a string resource through SkinUtil using this dialog's context.
     */
    protected String getStringSkin(int id) {
        return SkinUtil.getSkinString(getContext(), id);
    }
}
