/*
 * Wraps a shopping-cart payment dialog whose work is delegated to the shared PayZJShoppingCart
 * instance. The pay UI type is read once at construction and only type 0 is handled. For type 0
 * the constructor hands this dialog, the total and the context to init, and show, dismiss,
 * setBitmapPay, deInit and anim forward to that instance. For any other type these calls do only
 * the base dialog's part or nothing.
 */
package com.tallanor.vending.pay;

import android.content.Context;
import android.view.KeyEvent;

import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;

import java.math.BigDecimal;

public class DialogPayZJShoppingCart extends DialogBase {

    private final static String TAG = "DialogPayShoppingCart";
    /**
     * Read once in the constructor, so later changes to the setting don't affect this dialog.
     */
    private int m_iPayType = 0;

    public DialogPayZJShoppingCart(Context context, BigDecimal m_Total) {
        super(context, R.style.ui_base_Dialog_bocop);
        m_iPayType = TcnShareUseData.getInstance().getPayUIType();

        switch (m_iPayType) {
            case 0:
                // The shared instance is set up here, so show and the other forwarded calls act on
                // the state from this call.
                PayZJShoppingCart.getInstance().init(this, m_Total, context);
                break;
        }
    }


    @Override
    public void show() {
        // The base dialog is shown first, then the cart logic runs.
        super.show();

        switch (m_iPayType) {
            case 0:
                PayZJShoppingCart.getInstance().show();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        switch (m_iPayType) {
            case 0:
                PayZJShoppingCart.getInstance().dismissDialog();
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys that TcnVendIF reports as handled are consumed and never reach the dialog.
        if (TcnVendIF.getInstance().analysisKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setBitmapPay() {

        switch (m_iPayType) {
            case 0:
                PayZJShoppingCart.getInstance().setBitmapPay();
                break;
        }
    }

    @Override
    public void deInit() {

        switch (m_iPayType) {
            case 0:
                PayZJShoppingCart.getInstance().deInit();
                break;

        }
    }

    @Override
    public void anim() {

        switch (m_iPayType) {
            case 0:
                PayZJShoppingCart.getInstance().anim();
                break;
        }
    }


}
