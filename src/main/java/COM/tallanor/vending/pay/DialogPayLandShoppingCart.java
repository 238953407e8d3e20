/*
 * Shows the landscape shopping-cart payment dialog and hands its content work to the
 * PayLandShoppingCart singleton. The constructor passes that singleton this dialog, the amount to
 * pay, the context and the isNull flag. Later calls (show, amount updates, bitmap, animation,
 * back-button state, teardown) run the base dialog step first where the override calls super, then
 * forward to the singleton. Dismissing also tells the registered listener to refresh, so
 * setDialogPayLandShoppingCartListener must be called before the dialog is dismissed.
 */
package com.tallanor.vending.pay;

import android.content.Context;
import android.view.KeyEvent;

import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.vending.R;

import java.math.BigDecimal;

public class DialogPayLandShoppingCart extends DialogBase {
	private final static String TAG = "DialogPayShoppingCart";
	/**
	 * Set to 0, and each switch has only a default branch, so every call reaches
	 * PayLandShoppingCart whatever this value is.
	 */
	private int m_iPayType = 0;
	public interface DialogPayLandShoppingCartListener {

		public void refresh();

	};

	private DialogPayLandShoppingCartListener dialogPayLandShoppingCartListener;

	public DialogPayLandShoppingCart(Context context, BigDecimal fSumPay, int isNull) {
		super(context, R.style.ui_base_Dialog_bocop);

		m_iPayType = 0;

		switch (m_iPayType) {
			default: {
				PayLandShoppingCart.getInstance().init(this, fSumPay, context, isNull);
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
				PayLandShoppingCart.getInstance().show();
				break;
			}
		}
	}

	// 更新支付金额
	public void setSumPay(BigDecimal fSumPay) {
		switch (m_iPayType) {
			default: {
				PayLandShoppingCart.getInstance().setSumPay(fSumPay);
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
				PayLandShoppingCart.getInstance().dismissDialog();
				break;
			}
		}
		// A listener must be registered by now; with none set, this line throws
		// NullPointerException after the helper has already been dismissed.
		dialogPayLandShoppingCartListener.refresh();
	}

	public void setDialogPayLandShoppingCartListener(DialogPayLandShoppingCartListener dialogPayLandShoppingCartListener) {
		this.dialogPayLandShoppingCartListener = dialogPayLandShoppingCartListener;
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
				PayLandShoppingCart.getInstance().setBitmapPay();
				break;
			}
		}
	}


	public void deInit() {
		switch (m_iPayType) {
			default: {
				PayLandShoppingCart.getInstance().deInit();
				break;
			}
		}
	}

	public void anim(){
		switch (m_iPayType) {
			default: {
				PayLandShoppingCart.getInstance().anim();
				break;
			}
		}
	}

	@Override
	public void setButtonBackEnable(boolean isEnable) {
		super.setButtonBackEnable(isEnable);
		switch (m_iPayType) {
			default: {
				PayLandShoppingCart.getInstance().setButtonBackEnable(isEnable);
				break;
			}
		}
	}



}
