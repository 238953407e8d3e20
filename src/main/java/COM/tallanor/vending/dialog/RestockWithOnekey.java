/*
 * A restock confirmation dialog with two buttons. Cancel sends reqSelectCancel and confirm sends
 * reqSelectSure to the controller, and each then closes the dialog. deInit detaches both click
 * handlers and drops the button and listener references, so the dialog can no longer forward
 * clicks.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.vending.R;

public class RestockWithOnekey extends Dialog {

    private Button      m_restock_cancel         = null;//补货页面取消按钮
    private Button      restock_sure            = null;//补货页面确定按钮
    private ButtonClick m_ButtonClick           = new ButtonClick();//补货页面按钮监听


    public RestockWithOnekey(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        init(context);
    }

    /**
     * show and dismiss only delegate to Dialog.
     */
    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void init( Context context )
    {
        //快速补货提示框
        View view = View.inflate(context, R.layout.app_restock_with_one_key, null);
        setContentView(view);

        // Calling findViewById on the dialog works here only because setContentView ran just
        // before.
        m_restock_cancel = (Button) findViewById(R.id.restock_cancel);
        m_restock_cancel.setOnClickListener(m_ButtonClick);
        restock_sure = (Button) findViewById(R.id.restock_sure);
        restock_sure.setOnClickListener(m_ButtonClick);
    }

    /**
     * The null checks let deInit run more than once without error. init is never rerun, so after
     * deInit the buttons stay without handlers.
     */
    public void deInit() {
        if (this.m_restock_cancel != null) {
            this.m_restock_cancel.setOnClickListener(null);
            this.m_restock_cancel = null;
        }
        if (this.restock_sure != null) {
            this.restock_sure.setOnClickListener(null);
            this.restock_sure = null;
        }
        this.m_ButtonClick = null;
    }

    private class ButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // 取消
            if (id == R.id.restock_cancel) {
                // The controller request is sent before the dialog closes, for both buttons.
                TcnVendIF.getInstance().reqSelectCancel();
                dismiss();
            } else if (id == R.id.restock_sure){
                TcnVendIF.getInstance().reqSelectSure();
                dismiss();
            }
        }

    }

}
