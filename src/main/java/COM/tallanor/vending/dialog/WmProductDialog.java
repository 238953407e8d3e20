/*
 * Asks the buyer to confirm a purchase, showing the current balance, order total and product
 * amount, with one button to back out and one to go on. While showing it listens for vend events,
 * registering in show() and unregistering in dismiss(). Backing out, by the first button or event
 * 727, can cancel the selection; going on, by the second button or event 728, closes when type is
 * 1 and otherwise ships with the values stored by setParameter. Those values must be set before a
 * type other than 1 can ship.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;

/**
 * 商品确认对话框
 *
 */
public class WmProductDialog extends Dialog {
	private static final String TAG = "WmProductDialog";

	private Context m_context = null;

	private TextView Productprice_tv, Amount_tv, Balance_tv;// 当前余额，订单总额，商品金额
	private Button wmpone_bt, wmptwo_bt;
	/**
	 * Only 1 gets its own branch in the listeners; any other value takes the shipping path on
	 * go-on, and on the first button only 1 and 2 cancel.
	 */
	private int type = 1;
	private ClickListener m_cClickListener = new ClickListener();
	private VendListener m_vendListener = new VendListener();

	int countDown = 6;
	/**
	 * parameter1 to parameter4 are passed unchanged to ship(); if setParameter was never called
	 * they are still 0 and null.
	 */
	int parameter1;
	String parameter2;
	String parameter3;
	String parameter4;

	public WmProductDialog(Context context, int type, String tPrice, String tAll) {
		super(context, R.style.app_swipe);
		init(context, type, tPrice, tAll);
	}

 

	public void setType(int type) {
		this.type = type;
		if (type == 1) {//点击出货
			Productprice_tv.setText(m_context.getString(R.string.app_wm_dqsye)+TcnVendIF.getInstance().getBalance());
			wmpone_bt.setText(m_context.getString(R.string.app_wm_tb));
			wmptwo_bt.setText(m_context.getString(R.string.app_wm_jxgm));
		} else if (type == 2) {//支付成功之后出货
			Productprice_tv.setText(m_context.getString(R.string.app_wm_dqsye)+TcnVendIF.getInstance().getBalance());
			wmpone_bt.setText(m_context.getString(R.string.app_wm_tb));
			wmptwo_bt.setText(m_context.getString(R.string.app_wm_jxgm));
		}
		
 	}
	
	/**
	 * 设置出货参数
	 */
	public void setParameter(int row,String mPrice,String stagePrice,String stageNum) {
		parameter1 = row;
		parameter2 = mPrice;
		parameter3 = stagePrice;
		parameter4 = stageNum;
	}

	public void init(Context context, int type, String tPrice, String tAll) {
		setContentView(View.inflate(context, R.layout.app_wm_product_dialog, null));
		m_context = context;
		wmpone_bt = (Button) findViewById(R.id.wmpone_bt);
		wmptwo_bt = (Button) findViewById(R.id.wmptwo_bt);
 		wmpone_bt.setOnClickListener(m_cClickListener);
		wmptwo_bt.setOnClickListener(m_cClickListener);
 		Productprice_tv = (TextView) findViewById(R.id.Productprice_tv);
		// The balance line is the label followed by the value from TcnVendIF; setType then
		// rewrites it the same way.
		Productprice_tv.setText(m_context.getString(R.string.app_wm_dqsye)+TcnVendIF.getInstance().getBalance());
		Amount_tv = (TextView) findViewById(R.id.Amount_tv);

		// An empty or null price shows the total label alone; tAll has no such check, so null
		// would display as the text null.
		if (TextUtils.isEmpty(tPrice)) {
			Amount_tv.setText(m_context.getString(R.string.app_totalamount));
		} else {
			Amount_tv.setText(m_context.getString(R.string.app_totalamount) + tPrice);
		}

		Balance_tv = (TextView) findViewById(R.id.Balance_tv);
		Balance_tv.setText(m_context.getString(R.string.app_spje) + tAll);

		setType(type);
	}

	@Override
	public void show() {
		super.show();
		TcnVendIF.getInstance().LoggerDebug(TAG, "show() ");
		TcnVendIF.getInstance().registerListener(m_vendListener);
	}
 

	@Override
	public void dismiss() {
		super.dismiss();
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
	}

	private class VendListener implements TcnVendIF.VendEventListener {
		@Override
		public void VendEvent(VendEventInfo cEvent) {
			switch (cEvent.m_iEventID) {

			case 728:
				if (type == 1) {
					dismiss();
				} else {
					// Event 728 takes the same path as the second button, without greying it.
					TcnVendIF.getInstance().ship(parameter1,parameter2,parameter3,parameter4);
					dismiss();
				}
				break;
			case 727:
				// Only type 1 cancels the selection here; other types just close.
				if (type == 1) {
					TcnVendIF.getInstance().reqSelectCancel();
				}
				dismiss();
				break;
			}

		}
	}

	private class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.wmpone_bt) {
				wmpone_bt.setTextColor(Color.GRAY);
				
				if (type == 1) {
					TcnVendIF.getInstance().reqSelectCancel();
				} 
				if(type == 2){
					// With that setting on, the refund is refused with a toast, yet the dialog
					// still closes below.
					if (TcnShareUseData.getInstance().isNoConsumptionNoRefund()) {
						TcnUtilityUI.getToast(m_context, m_context.getString(R.string.spend_first_refund));
					} else {
						TcnVendIF.getInstance().reqSelectCancel();
					}
				}
				dismiss();				
			} 
			// The second button greys its own text. Type 1 only closes; other types ship, then
			// close.
			if (v.getId() == R.id.wmptwo_bt) {
				wmptwo_bt.setTextColor(Color.GRAY);
 				if (type == 1) {
					dismiss();
				} else {
					TcnVendIF.getInstance().ship(parameter1,parameter2,parameter3,parameter4);
					dismiss();
				}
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
}
