/*
 * Offers three tappable language rows and reports the chosen one as 1, 2 or 3 to the
 * SwitchLanguage callback, then closes. The callback comes from setsLanguage and must be set
 * before any row is tapped, since onClick calls it without a null check.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.vending.R;

/**
 * 语言选择
 *
 */
public class WmLanguageDialog extends Dialog {
	private static final String TAG = "WmProductDialog";

	private Context m_context = null;
	private ClickListener m_cClickListener = new ClickListener();

	int countDown = 6;
	private LinearLayout language_one_lyout;
	private LinearLayout language_two_lyout;
	private LinearLayout language_three_lyout;

	public WmLanguageDialog(Context context, int showType) {
		super(context, R.style.app_swipe);
		init(context, showType);
	}

	public void init(Context context, int showType) {
		setContentView(View.inflate(context, R.layout.app_wm_language_dialog, null));
		this.m_context = context;
		// The three rows share one listener, which tells them apart by view id.
		language_one_lyout = (LinearLayout) findViewById(R.id.language_one_lyout);
		language_one_lyout.setOnClickListener(m_cClickListener);
		language_two_lyout = (LinearLayout) findViewById(R.id.language_two_lyout);
		language_two_lyout.setOnClickListener(m_cClickListener);
		language_three_lyout = (LinearLayout) findViewById(R.id.language_three_lyout);
		language_three_lyout.setOnClickListener(m_cClickListener);
	}

	@Override
	public void show() {
		super.show();
		TcnVendIF.getInstance().LoggerDebug(TAG, "show() ");
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	private class ClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each row maps by view id to a fixed code; a click from any other view does nothing
			// and leaves the dialog open.
			if (R.id.language_one_lyout == v.getId()) {
				switchLanguage.sLanguage(1);
				dismiss();
			} else if (R.id.language_two_lyout == v.getId()) {
				switchLanguage.sLanguage(2);
				dismiss();
			} else if (R.id.language_three_lyout == v.getId()) {
				switchLanguage.sLanguage(3);
				dismiss();
			}
		}

	}

	private Handler timeHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			countDown--;
			if (countDown <= 0) {
				dismiss();
				timeHandler.removeMessages(0);
			}
			timeHandler.sendEmptyMessageDelayed(1, 1000);
		}
	};

	SwitchLanguage switchLanguage;

	public void setsLanguage(SwitchLanguage switchLanguage) {
		this.switchLanguage = switchLanguage;
	}

	/**
	 * Implemented by the caller to apply a language code from 1 to 3; the dialog ignores the
	 * returned int.
	 */
	public interface SwitchLanguage {
		public int sLanguage(int language);
	}
}
