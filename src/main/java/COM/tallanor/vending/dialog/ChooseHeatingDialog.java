/*
 * Shows a full-screen confirm dialog about heating for the coil currently selected in TcnVendIF.
 * The Coil_info is read once, when the dialog is built. Cancelling or closing sets its heat time
 * to 0 and hands it back through setShipCoilInfo before dismissing. Confirming dismisses and
 * leaves the heat time as it was.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;

public class ChooseHeatingDialog extends Dialog{
    private Context m_context = null;

    private TextView title = null;
    private Button btnCancel = null;
    private Button btnConfirm = null;

    private ButtonClick m_BtnClickListener = new ButtonClick();
    /**
     * Fetched once as the instance is created, before init runs; each click works on this same
     * reference.
     */
    private Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
    private ImageView ig_choose_heating_cancel;

    public ChooseHeatingDialog(Context context) {
        super(context, R.style.app_base_trans_Dialog_shoppingcarpay);
        init(context);
    }

    private void init(Context context) {
        this.m_context = context;
        View view = View.inflate(this.m_context, R.layout.app_dialog_choose_heating_layout, null);
        title = view.findViewById(R.id.tv_title);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        ig_choose_heating_cancel = view.findViewById(R.id.ig_choose_heating_cancel);
        btnCancel.setOnClickListener(m_BtnClickListener);
        btnConfirm.setOnClickListener(m_BtnClickListener);
        ig_choose_heating_cancel.setOnClickListener(m_BtnClickListener);
        this.setContentView(view);
        Window window = this.getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 equals MATCH_PARENT, so the window fills the screen in both directions, and a zero
        // dimAmount leaves the content behind it undimmed.
        lp.width = -1;
        lp.height = -1;
        lp.dimAmount = 0.0F;
        window.setAttributes(lp);
    }

    public void show() {
        super.show();
    }

    public void dismiss() {
        super.dismiss();
    }

    private class ButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            //取消
            if (id == R.id.btn_cancel) {
                // Cancel and the close icon take the same path: a heat time of zero is written and
                // pushed back before the dialog closes.
                coil_info.setHeatTime(0);
                TcnVendIF.getInstance().setShipCoilInfo(coil_info);
                ChooseHeatingDialog.this.dismiss();
            }

            //确定
            if (id == R.id.btn_confirm) {
                // Confirm only dismisses, so whatever heat time the coil already carries is kept.
                ChooseHeatingDialog.this.dismiss();
            }
            //关闭
            if (id == R.id.ig_choose_heating_cancel) {
                coil_info.setHeatTime(0);
                TcnVendIF.getInstance().setShipCoilInfo(coil_info);
                ChooseHeatingDialog.this.dismiss();
            }
        }
    }
}
