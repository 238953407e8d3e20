/*
 * Shows a landscape shopping-cart payment dialog and forwards all content work to the
 * PayLandShoppingCartDami singleton. The constructor gives that singleton this dialog, the amount
 * and the context. The show and dismiss overrides run the base dialog step before the helper's,
 * and dismiss then asks the registered listener to refresh. The type field stays 0 and each switch
 * has only a default branch, so this one helper handles every call.
 */
package com.tallanor.vending.pay;

import android.content.Context;
import android.view.KeyEvent;

import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.vending.R;

import java.math.BigDecimal;

public class DialogPayLandShoppingCartDami extends DialogBase {
	private final static String TAG = "DialogPayLandShoppingCartDami";
	private int m_iPayType = 0;

	public interface DialogPayLandShoppingCartListener {

		public void refresh();

	}

	;

	private DialogPayLandShoppingCartListener dialogPayLandShoppingCartListener;

	public DialogPayLandShoppingCartDami(Context context, BigDecimal fSumPay) {
		super(context, R.style.ui_base_Dialog_bocop);

		m_iPayType = 0;

		switch (m_iPayType) {
			default: {
				// The helper is a shared singleton, and the constructor of every later dialog of
				// this class passes itself to the same instance.
				PayLandShoppingCartDami.getInstance().init(this, fSumPay, context);
				break;
			}
		}

	}

	// 重写Show方法
	public void show() {
		super.show();
		TcnVendIF.getInstance().LoggerDebug(TAG, "show()");
		switch (m_iPayType) {
			default: {
				PayLandShoppingCartDami.getInstance().show();
				break;
			}
		}
	}

	// 更新支付金额
	public void setSumPay(BigDecimal fSumPay) {
		switch (m_iPayType) {
			default: {
				PayLandShoppingCartDami.getInstance().setSumPay(fSumPay);
				break;
			}
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		TcnVendIF.getInstance().LoggerDebug(TAG, "dismiss()");
		switch (m_iPayType) {
			default: {
				PayLandShoppingCartDami.getInstance().dismissDialog();
				break;
			}
		}
		// Requires setDialogPayLandShoppingCartListener to have been called first; with no
		// listener this throws NullPointerException after the helper's dismissDialog has run.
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
				PayLandShoppingCartDami.getInstance().setBitmapPay();
				break;
			}
		}
	}


	public void deInit() {
		switch (m_iPayType) {
			default: {
				PayLandShoppingCartDami.getInstance().deInit();
				break;
			}
		}
	}

	public void anim(){
		switch (m_iPayType) {
			default: {
				PayLandShoppingCartDami.getInstance().anim();
				break;
			}
		}
	}


}
