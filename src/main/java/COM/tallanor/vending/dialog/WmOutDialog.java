/*
 * Shows a shipping-in-progress notice with a caller-supplied amount or text and a fixed shipping
 * message, then closes itself on a countdown. show() starts a one-second handler tick that lowers
 * countDown and dismisses at zero, resetting it to 6; cancel() and dismiss() drop pending ticks so
 * none outlives the dialog.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.ui.view.Store;
import com.tallanor.vending.R;

/*
 * Out of product  鼓转动提示--购物过程接口   
 */
public class WmOutDialog extends Dialog {
	// 该类TAG
	private static final String TAG = "WmBalanceDialog";

	private Context m_context = null;
	private TextView wmout_tv;
	/**
	 * Seconds before auto-close, 6 unless show(int) sets it; a value of 1 or less closes on the
	 * first tick, one second after show().
	 */
	int countDown = 6;// 记录时间
	private TextView money_tv;
	public WmOutDialog(Context context, String money) {
		super(context, R.style.app_swipe);
		init(context,money);
	}

	public void init(Context context,String money) {
		Store.getLanguageLocal(this.getContext());
		setContentView(View.inflate(context, R.layout.app_wm_out_dialog, null));
		this.m_context = context;
		wmout_tv = (TextView)findViewById(R.id.wmout_tv);
		money_tv = (TextView) findViewById(R.id.money_tv);
		if (null != money_tv) {
			money_tv.setText(money);
 		}
 		
		if (null != wmout_tv) {
			wmout_tv.setText(this.m_context.getString(R.string.app_notify_shipping));
 		}

	}

	@Override
	public void show() {
		super.show();
		TcnVendIF.getInstance().LoggerDebug(TAG, "show() ");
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
 
 
	private Handler timeHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			countDown--;
			if (countDown <= 0) {
				timeHandler.removeMessages(0);
				countDown = 6;
				dismiss();
			} else {
				timeHandler.sendEmptyMessageDelayed(0, 1000);
			}
		}
	};

 
	
	/**
	 * 指定显示时间
	 * @param timeCount
	 */
	public void show(int timeCount) {
		this.countDown = timeCount;
		show();
	}
	
	/*动态显示文字*/
	public void setShowText(String showText) {
		// Replaces the text set from the constructor's money argument, and can be called while the
		// dialog is showing.
		if (null != money_tv) {
			money_tv.setText(showText);
		}
	} 
}
