/*
 * A dialog with a fixed layout that tracks whether it is showing. Its handler counts down from
 * 180, one step per message, and dismisses the dialog at zero.
 */
package com.tallanor.bcomm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.bcomm.R;

public class SalesDataDialog extends Dialog {

	private static final String TAG = "SalesDataDialog";
	private Context m_context = null;
	private TextView ss_time_tv;
	private TextView skprice_tv;
	private LinearLayout cx_layout;
	private boolean m_isPayShowing = false;

	/**
	 * Each tick is posted 1000 ms after the previous one, so 180 ticks last about three minutes.
	 */
	int countDown = 180;
	private Handler timeHandler = new Handler() {
		@Override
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

	public SalesDataDialog(Context context) {
		super(context, R.style.background_sales);
		init(context);
	}

	public void init(Context ctx) {
		setContentView(View.inflate(ctx, R.layout.background_salesdata_dialog, null));
		m_context = ctx;
	}

	@Override
	public void show() {
		super.show();
		// m_isPayShowing is true from show until the next dismiss.
		m_isPayShowing = true;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (m_isPayShowing) {
			m_isPayShowing = false;
		}

	}

}
