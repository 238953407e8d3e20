/*
 * Shows a full-screen, top-aligned failure message that closes itself after a set time, on a tap
 * of the close view, or on back. show restarts a handler loop that ticks every 300 ms and
 * dismisses the dialog once the tick count passes m_iMaxTime / 300. showMsg and setShowTime set
 * that limit in seconds. dismiss and cancel drop pending ticks, and deInit clears the listeners
 * and the handler.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;

/**
 * 出货失败
 *
 */
public class ShipmentFailedDialog extends Dialog {
	private static final String TAG = ShipmentFailedDialog.class.getSimpleName();

	/* 标题后缀 */
	private static final char SUFFIX = '.';
	/* 标题后缀最大个数 */
	private static final int MAX_SUFFIX_NUMBER = 3;
	/* 改变显示标题内容信号 */
	private static final int CHANGE_TITLE_WHAT = 1;
	/* 信号发送间隔 */
	private static final int CHNAGE_TITLE_DELAYMILLIS = 300;
	TextView tv_icec_failure;
	private RotateAnimation mAnim;
	public ShipmentFailedDialog(Context context) {
		super(context, R.style.app_icec_Dialog_shoppingcarpay);
		init(context);
		tv_icec_failure = (TextView) findViewById(R.id.tv_icec_failure);
		this.setCancelable(true);
	}

	private Handler handler = new Handler() {

		private int num = 0;

		public void handleMessage(Message msg) {
			if (msg.what == CHANGE_TITLE_WHAT) {
				StringBuilder sb = new StringBuilder();
				if (num >= MAX_SUFFIX_NUMBER) {
					num = 0;
				}
				num++;
				for (int i = 0; i < num; i++) {
					sb.append('.');
				}

				// Integer division sets the limit. showMsg(5, ...) gives 5000 / 300 = 16, so the
				// message that finds timeCount at 17 dismisses, 17 × 300 = 5100 ms after show. The
				// default of 60000 gives about 60.3 s.
				if (timeCount++ > (m_iMaxTime / CHNAGE_TITLE_DELAYMILLIS)) {
					handler.removeMessages(CHANGE_TITLE_WHAT);
					timeCount = 0;

					ShipmentFailedDialog.this.dismiss();

					return;
				}

				if (isShowing()) {
					handler.sendEmptyMessageDelayed(CHANGE_TITLE_WHAT, CHNAGE_TITLE_DELAYMILLIS);
				} else {
					timeCount = 0;
					num = 0;
				}
			}
		}

	};

	private int timeCount = 0;
	private int m_iMaxTime = (60) * 1000;

	private void init(Context context) {
		View view = View.inflate(context, R.layout.app_layout_icec_failure_dialog, null);
		setContentView(view);

		Window window = getWindow();
		window.setWindowAnimations(Resources.getAnimResourceID(R.anim.alpha_in_icec)); // 设置窗口弹出动画

		window.setGravity(Gravity.TOP);

		WindowManager.LayoutParams attris_m = window.getAttributes();
		attris_m.width = WindowManager.LayoutParams.MATCH_PARENT;
		attris_m.height = WindowManager.LayoutParams.MATCH_PARENT;
		attris_m.dimAmount = 0.0f;// 设置 0 全透明， 去黑暗值

		findViewById(R.id.ice_dialog_fail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					ShipmentFailedDialog.this.dismiss();			
			}
		});
		
		window.setAttributes(attris_m);
	}

	public void deInit(){
		timeCount = 0;
		m_iMaxTime = 0;
		this.setOnCancelListener(null);
		this.setOnShowListener(null);
		this.setOnDismissListener(null);
		if(mAnim!=null){
			mAnim.cancel();
			mAnim = null;
		}

		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
			// handler is null afterwards, and show, dismiss and cancel all use it, so the dialog
			// is not shown or closed again after deInit.
			handler = null;
		}
	}
	/**
	 * 显示信息
	 *
	 * @param iShowTime
	 * @param iShowMsg
	 */
	public void showMsg(int iShowTime, int iShowMsg, String sMsg) {

		// iShowMsg 0 selects the shipping-failed text and ignores sMsg. Any other value selects
		// the payment-failed text followed by sMsg on a new line.
		String sShowMag = iShowMsg == 0 ? getContext().getString(R.string.app_shippingfailed)
				: getContext().getString(R.string.app_paymentfailed) + "\n" + sMsg;

		timeCount = 0;
		m_iMaxTime = iShowTime * 1000;

        show();
		tv_icec_failure.setText(sShowMag);

	}

	@Override
	public void show() {
		super.show();
		timeCount = 0;
		// Removing the pending tick first keeps repeated show calls from running two loops at
		// once.
		handler.removeMessages(CHANGE_TITLE_WHAT);
		handler.sendEmptyMessage(CHANGE_TITLE_WHAT);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		handler.removeCallbacksAndMessages(null);

	}

	@Override
	public void cancel() {
		super.cancel();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Takes effect on the next tick without restarting the loop. With sec 0 the limit is 0, so the
	 * second tick after the call dismisses.
	 */
	public void setShowTime(int sec) {
		timeCount = 0;
		m_iMaxTime = sec * 1000;
	}

}
