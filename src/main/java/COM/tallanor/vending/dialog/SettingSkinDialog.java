/*
 * Shows a full-screen skin settings prompt with cancel and confirm buttons, keeping the SkinBean
 * it was built with. init inflates the layout and wires one click listener to both buttons. It
 * also stretches the window with a fade-in animation and no dimming, and prepares an OutDialog
 * with a five-second show time. A click on btn_refund dismisses the dialog.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.tools.bean.SkinBean;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.vending.R;

public class SettingSkinDialog extends Dialog {
    private Context m_context = null;

    private TextView title = null;
    private Button btnCancel = null;
    private Button btnConfirm = null;

    /**
     * One listener instance serves both buttons and tells them apart by view id.
     */
    private ButtonClick m_BtnClickListener = new ButtonClick();

    private OutDialog outDialog;

    private SkinBean skinBean;


    public SettingSkinDialog(Context context, SkinBean skinBean) {
        super(context, R.style.app_base_trans_Dialog_shoppingcarpay);
        m_context = context;
        this.skinBean = skinBean;
        init();
    }


    private void init() {
        View view = View.inflate(m_context, R.layout.app_dialog_skin_layout, null);
        setContentView(view);
        title = (TextView) view.findViewById(R.id.tv_title);
        btnCancel = (Button) view.findViewById(R.id.btn_refund);
        btnConfirm = (Button) view.findViewById(R.id.btn_shopping);

        btnCancel.setOnClickListener(m_BtnClickListener);
        btnConfirm.setOnClickListener(m_BtnClickListener);

        Window window = getWindow();
        // The animation id is passed through Resources.getAnimResourceID before it is applied to
        // the window.
        window.setWindowAnimations(com.tallanor.ui.resources.Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0f;
        window.setAttributes(lp);


         outDialog = new OutDialog(m_context, "", "正在应用");
         outDialog.setShowTime(5);

    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private class ButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // Only btn_refund is matched here, so pressing btn_shopping leaves the dialog open.
            if (view.getId() == R.id.btn_refund) {
                dismiss();
            }

        }

    }
}
