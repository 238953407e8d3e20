/*
 * Modal two-button dialog that forwards the user's choice to the TcnVendIF singleton. The cancel
 * button calls reqSelectCancel and the confirm button calls reqSelectSure, and either one then
 * closes the dialog. Both buttons share one listener instance, which tells them apart by view id.
 */
package com.tallanor.app_common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.tallanor.app_common.R;
import com.tallanor.cpt_controller.TcnVendIF;

public class RestockWithOnekey  extends Dialog {

    private Button m_restock_cancel = null;

    private Button restock_sure = null;

    private ButtonClick m_ButtonClick = new ButtonClick();

    public RestockWithOnekey(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        init(context);
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Runs from the constructor, so both buttons are wired before show(). findViewById on the
     * dialog only finds them once setContentView has attached the inflated layout.
     */
    private void init(Context context) {
        View view = View.inflate(context, R.layout.app_restock_with_one_key, null);
        setContentView(view);

        m_restock_cancel = (Button) findViewById(R.id.restock_cancel);
        m_restock_cancel.setOnClickListener(m_ButtonClick);

        restock_sure = (Button) findViewById(R.id.restock_sure);
        restock_sure.setOnClickListener(m_ButtonClick);

    }

    /**
     * Detaches the shared listener from both buttons and clears the references. The null checks
     * make a second call harmless.
     */
    public void deInit() {
        if (null != m_restock_cancel) {
            m_restock_cancel.setOnClickListener(null);
            m_restock_cancel = null;
        }

        if (null != restock_sure) {
            restock_sure.setOnClickListener(null);
            restock_sure = null;
        }

        m_ButtonClick = null;
    }

    private class ButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.restock_cancel) {
                // 点击关闭按钮
                TcnVendIF.getInstance().reqSelectCancel();
                dismiss();
            } else if (v.getId() == R.id.restock_sure) {
                TcnVendIF.getInstance().reqSelectSure();
                dismiss();
            }
        }
    }
}
