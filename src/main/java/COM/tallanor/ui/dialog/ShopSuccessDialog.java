package com.tallanor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tallanor.ui.R;
import com.tallanor.ui.resources.Resources;

/**
 * 购买成功: the take-your-goods message, closed setShowTime seconds after each show().
 */
public class ShopSuccessDialog extends Dialog {

	private static final int DEFAULT_SHOW_TIME = 3;

	private TextView shop_success_text = null;
	private int m_iShowTime = DEFAULT_SHOW_TIME;
	private Handler m_Handler = new Handler(Looper.getMainLooper());
	private final Runnable m_DismissRunnable = new Runnable() {
		@Override
		public void run() {
			if (isShowing()) {
				dismiss();
			}
		}
	};

	public ShopSuccessDialog(Context context, String text) {
		super(context, R.style.ui_base_Dialog_bocop);
		setContentView(View.inflate(context, R.layout.ui_base_dialog_shop_success_layout, null));
		shop_success_text = findViewById(R.id.shop_success_text);
		shop_success_text.setText(text);
		Window window = getWindow();
		if (window != null) {
			window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
		}
	}

	public void setShowTime(int sec) {
		m_iShowTime = sec;
	}

	@Override
	public void show() {
		super.show();
		if (m_Handler != null) {
			m_Handler.removeCallbacks(m_DismissRunnable);
			m_Handler.postDelayed(m_DismissRunnable, m_iShowTime * 1000L);
		}
	}

	@Override
	public void dismiss() {
		if (m_Handler != null) {
			m_Handler.removeCallbacks(m_DismissRunnable);
		}
		super.dismiss();
	}

	/**
	 * Releases the listeners and the timer. The dialog is not shown again after this.
	 */
	public void deInit() {
		setOnCancelListener(null);
		setOnShowListener(null);
		setOnDismissListener(null);
		if (m_Handler != null) {
			m_Handler.removeCallbacksAndMessages(null);
			m_Handler = null;
		}
	}
}
