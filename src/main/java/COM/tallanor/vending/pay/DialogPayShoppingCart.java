/*
 * Shows a shopping-cart payment dialog whose content is handled by the PayShoppingCart singleton.
 * The constructor passes that singleton this dialog, the starting amount and the context. Every
 * later call does the base dialog work first where the override calls super, then forwards to the
 * singleton. Dismissing also triggers the registered listener's refresh, so a listener must be set
 * before dismiss runs.
 */
package com.tallanor.vending.pay;

import android.content.Context;
import android.view.KeyEvent;

import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.vending.R;

import java.math.BigDecimal;

public class DialogPayShoppingCart extends DialogBase {
	private final static String TAG = "DialogPayShoppingCart";
	/**
	 * Set to 0 with only default branches in each switch, so PayShoppingCart handles every call.
	 */
	private int m_iPayType = 0;
	public interface DialogPayShoppingCartListener {

		public void refresh();

	};

	private DialogPayShoppingCartListener dialogPayShoppingCartListener;

	public DialogPayShoppingCart(Context context, BigDecimal fSumPay) {
		super(context, R.style.ui_base_Dialog_bocop);

		m_iPayType = 0;

		switch (m_iPayType) {
			default: {
				PayShoppingCart.getInstance().init(this, fSumPay, context);
				break;
			}
		}

	}




	// 重写Show方法
	public void show() {
		super.show();
		TcnVendIF.getInstance().LoggerDebug(TAG,  "show()");
		switch (m_iPayType) {
			default: {
				PayShoppingCart.getInstance().show();
				break;
			}
		}
	}

	// 更新支付金额
	public void setSumPay(BigDecimal fSumPay) {
		switch (m_iPayType) {
			default: {
				PayShoppingCart.getInstance().setSumPay(fSumPay);
				break;
			}
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		TcnVendIF.getInstance().LoggerDebug(TAG,  "dismiss()");
		switch (m_iPayType) {
			default: {
				PayShoppingCart.getInstance().dismissDialog();
				break;
			}
		}
		// With no listener registered this throws NullPointerException, after the base dialog and
		// the helper are already dismissed.
		dialogPayShoppingCartListener.refresh();
	}

	public void setDialogPayShoppingCartListener(DialogPayShoppingCartListener dialogPayShoppingCartListener) {
		this.dialogPayShoppingCartListener = dialogPayShoppingCartListener;
	}

	// 按钮按下监听

	public boolean dispatchKeyEvent(KeyEvent event) {

		// A true result from the vending controller consumes the key; otherwise the base dialog
		// dispatches it.
		if (TcnVendIF.getInstance().analysisKeyEvent(event) == true) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public void setBitmapPay() {
		switch (m_iPayType) {
			default: {
				PayShoppingCart.getInstance().setBitmapPay();
				break;
			}
		}
	}


	public void deInit() {
		switch (m_iPayType) {
			default: {
				PayShoppingCart.getInstance().deInit();
				break;
			}
		}
	}

	public void anim(){
		switch (m_iPayType) {
			default: {
				PayShoppingCart.getInstance().anim();
				break;
			}
		}
	}

	@Override
	public void setButtonBackEnable(boolean isEnable) {
		super.setButtonBackEnable(isEnable);
		switch (m_iPayType) {
			default: {
				PayShoppingCart.getInstance().setButtonBackEnable(isEnable);
				break;
			}
		}
	}



}
