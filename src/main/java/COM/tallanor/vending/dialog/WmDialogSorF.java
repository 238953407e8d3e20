/*
 * Shows a pickup result popup, success for showType 1 or failure for 2, by toggling which icon is
 * visible and which pair of texts is set, then closes itself on a countdown. show() starts a
 * one-second handler tick; each tick lowers countDown and, at zero, resets it to 3 and dismisses.
 * cancel() and dismiss() clear every pending tick so none fires after the dialog is gone.
 * show(int, int) sets the countdown and type before showing, so one instance can be reused for
 * either result.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.vending.R;

/**
 * 提货确认: success or Failure 成功 失败
 *
 */
public class WmDialogSorF extends Dialog {
	// 该类TAG
	private static final String TAG = "WmDialogSorF";

	private Context m_context = null;
	private ImageView wmsuccess_img, wmfailure_img;// 成功失败图标
	private TextView sorf_tv, sorfts_tv;
	/**
	 * Seconds left before auto-close; for example 3 gives ticks at 1 s (2), 2 s (1) and 3 s (0,
	 * dismiss). show(int, int) may replace it, and each auto-close resets it to 3 for the next
	 * plain show().
	 */
	int countDown = 3;// 记录时间

	public WmDialogSorF(Context context, int showType) {
		super(context, R.style.app_swipe);
		init(context, showType);
	}

	public void init(Context context, int showType) {
		setContentView(View.inflate(context, R.layout.app_wm_sorf_dialog, null));
		this.m_context = context;

		wmsuccess_img = (ImageView) findViewById(R.id.wmsuccess_img);
		wmfailure_img = (ImageView) findViewById(R.id.wmfailure_img);
		sorf_tv = (TextView) findViewById(R.id.sorf_tv);
		sorfts_tv = (TextView) findViewById(R.id.sorfts_tv);

		setShowType(showType);
	}

	@Override
	public void show() {
		super.show();
		TcnVendIF.getInstance().LoggerDebug(TAG, "show()");
		if (null != timeHandler) {
			timeHandler.sendEmptyMessageDelayed(0, 1000);
		}
	}

	@Override
	public void cancel() {
		super.cancel();
		if (null != timeHandler) {
			timeHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (null != timeHandler) {
			timeHandler.removeCallbacksAndMessages(null);
		}
	}

	public void show(int timeCount, int showType) {
		this.countDown = timeCount;
		setShowType(showType);
		show();
	}

	// 设置显示类型 1:成功 2：失败
	private void setShowType(int showType) {
		// Any value other than 1 or 2 changes nothing, leaving the views as the last call set
		// them.
		switch (showType) {
		case 1:
			if (null != wmsuccess_img) {
				wmsuccess_img.setVisibility(View.VISIBLE);
			}
			if (null != wmfailure_img) {
				wmfailure_img.setVisibility(View.GONE);
			}

			if (null != sorf_tv) {
				sorf_tv.setText(R.string.app_wm_success);
			}

			if (null != sorfts_tv) {
				sorfts_tv.setText(R.string.app_wm_please_hap);
			}
			break;
		case 2:
			if (null != wmfailure_img) {
				wmfailure_img.setVisibility(View.VISIBLE);
			}
			if (null != wmsuccess_img) {
				wmsuccess_img.setVisibility(View.GONE);
			}
			if (null != sorf_tv) {
				sorf_tv.setText(R.string.app_wm_failed);
			}
			if (null != sorfts_tv) {
				sorfts_tv.setText(R.string.app_wm_please_help);
			}

			break;

		default:
			break;
		}
	}

	private Handler timeHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			countDown--;
			if (countDown <= 0) {
				timeHandler.removeMessages(0);
				countDown = 3;
				dismiss();
			} else {
				timeHandler.sendEmptyMessageDelayed(0, 1000);
			}
		}
	};
}
