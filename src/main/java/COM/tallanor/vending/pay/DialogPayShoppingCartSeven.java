/*
 * Shows a shopping-cart payment dialog driven by the PayShoppingCartSeven singleton. The
 * constructor passes that singleton this dialog, the amount, the context and the isSelect flag.
 * show, amount updates, teardown and animation forward to that singleton, with show and dismiss
 * running the base dialog step first. Dismissing then calls the registered listener's refresh, so
 * the listener has to be set beforehand.
 */
package com.tallanor.vending.pay;

import android.content.Context;
import android.view.KeyEvent;

import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.vending.R;

import java.math.BigDecimal;

public class DialogPayShoppingCartSeven extends DialogBase {
	private final static String TAG = "DialogPayShoppingCartSeven";
	/**
	 * Set to 0, and each switch has only a default branch, so the value does not change which code
	 * runs.
	 */
	private int m_iPayType = 0;
	public interface DialogPayShoppingCartListener {

		public void refresh();

	};

	private DialogPayShoppingCartListener dialogPayShoppingCartListener;

	public DialogPayShoppingCartSeven(Context context, BigDecimal fSumPay, int isSelect) {
		super(context, R.style.ui_base_Dialog_bocop);

		m_iPayType = 0;

		switch (m_iPayType) {
			default: {
				PayShoppingCartSeven.getInstance().init(this, fSumPay, context, isSelect);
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
				PayShoppingCartSeven.getInstance().show();
				break;
			}
		}
	}

	// 更新支付金额
	public void setSumPay(BigDecimal fSumPay) {
		switch (m_iPayType) {
			default: {
				PayShoppingCartSeven.getInstance().setSumPay(fSumPay);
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
				PayShoppingCartSeven.getInstance().dismissDialog();
				break;
			}
		}
		// Needs setDialogPayShoppingCartListener to have been called; with no listener this throws
		// NullPointerException after the helper is dismissed.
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
				break;
			}
		}
	}


	public void deInit() {
		switch (m_iPayType) {
			default: {
				PayShoppingCartSeven.getInstance().deInit();
				break;
			}
		}
	}

	public void anim(){
		switch (m_iPayType) {
			default: {
				PayShoppingCartSeven.getInstance().anim();
				break;
			}
		}
	}

}
