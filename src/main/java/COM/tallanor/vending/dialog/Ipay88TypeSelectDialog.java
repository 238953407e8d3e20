/*
 * Shows a bottom-anchored payment-method chooser for iPay88 and reports the customer's choice in
 * one of two ways: a tap on a method icon sends a fixed code to the SelectClickListener, and a QR
 * code shown to the scanner arrives as vend event 192 and starts requestIpay88Pay. The vend
 * listener is registered in onStart and unregistered in dismiss, so scans reach this dialog only
 * while it is open. show() also starts a Handler countdown that updates back_time each second and
 * closes the dialog after 60 seconds.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.bean.WM_View_info;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.utils.ToastUtils;
import com.tallanor.vending.R;

import java.util.ArrayList;
import java.util.List;

public class Ipay88TypeSelectDialog extends Dialog implements View.OnClickListener {
	private static final String TAG = "Ipay88TypeSelectDialog";

	private ImageView alipay,wechatpay_my,alipay_pre_auth,maybank,boost_wallet,back_text,
	mcash,grabpay,unionpay,touchngo,duitpay,cashpay;
	
	private LinearLayout alipay_pre_auth_layout,alipay_layout,maybank_layout,grabpay_layout,duit_layout,
	mcash_layout,boost_wallet_layout,unionpay_layout,wechatpay_my_layout,touchngo_layout,cashpay_layout;
	
	private LinearLayout wechatpay_cn_layout;
	
	private ImageView wechatpay_cn;
	
	private Context m_Context = null;
	
	private TextView ipay_type_title,back_time,goods_pay_tips_tv;

	/**
	 * Toast text shown when a scan is accepted; it starts as the app_thepayment string and may be
	 * replaced by the window-view text in setWnLanguage.
	 */
	private String paying;
	
	/**
	 * Holds the merchant-scan setting read from shared data on each show().
	 */
	private Boolean isFanScan = false;
	
	private LinearLayout layout_screen_50,layout_screen_100;
	
	private VendListener m_vendListener = new VendListener();
	
	/**
	 * Together with qrTime this drops repeat scans: after one scan is accepted, another within
	 * 2000 ms is ignored. isScanned is never set back to false, so after the first scan only the
	 * time check decides.
	 */
	private boolean isScanned=false;
	
	private long qrTime;
	
	private List<TextView> btnList = new ArrayList<>();
	
	/**
	 * Message code for one countdown tick; show() clears pending ones before starting a new chain.
	 */
	public static final  int COUNT_DOWN_BTN_BACK =2020;
	
	/**
	 * Seconds left before the dialog closes itself; show() sets it to 60.
	 */
	public int timeScond_T =0;
	
	private class VendListener implements TcnVendIF.VendEventListener{
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			// 192: scanned QR code returned by the scanner
			if(cEventInfo.m_iEventID == 192){
				// Only payloads longer than 4 characters count as a QR code: "12345" passes, while
				// "1234" or an empty value is ignored without a toast.
				if(!TextUtils.isEmpty(cEventInfo.m_lParam4) && cEventInfo.m_lParam4.length() > 4) {
					// With scan support type 0 or 1, a scanned code is turned away with a toast;
					// any other value goes on to payment.
					if(TcnShareUseData.getInstance().getScanSupportType() == 1 || TcnShareUseData.getInstance().getScanSupportType() == 0)
					{
						TcnUtilityUI.getToast(getContext(), SkinUtil.getSkinString(getContext(), R.string.please_open_merchant_scan));
					}else {
						// Example: a scan accepted at 10,000 ms makes one at 11,500 ms return here
						// (1,500 < 2000), while one at 12,100 ms is accepted and becomes the new
						// qrTime.
						if (System.currentTimeMillis() - qrTime < 2000 && isScanned) {
							return;
						}
						isScanned = true;
						TcnLog.getInstance().LoggerInfo("ICE", "Ipay88TypeSelectDialog", "VendEvent", "反扫返回   :  " + cEventInfo.toString());
						qrTime = System.currentTimeMillis();
						// Stores the code in shared data so other code can read it back through
						// getFanSacnQR.
						TcnShareUseData.getInstance().setFanSacnQR(cEventInfo.m_lParam4);
						TcnLog.getInstance().LoggerInfo("ICE", "Ipay88TypeSelectDialog", "VendEvent", "反扫返回222   :  " + TcnShareUseData.getInstance().getFanSacnQR());
						ToastUtils.show(m_Context, paying);
						// The pay request runs 1000 ms later on this thread's looper. The dialog
						// is dismissed straight away, so the request fires after the listener has
						// been unregistered.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								TcnVendIF.getInstance().requestIpay88Pay(TextUtils.isEmpty(cEventInfo.m_lParam4) ? "0" : cEventInfo.m_lParam4);
							}

						}, 1000);
						dismiss();
					}
				}
			}
		}
	}
	
	/**
	 * Drives the countdown: each tick lowers timeScond_T and shows it, or dismisses at zero.
	 * Example: show() sets 60, the first tick displays "59S", and the sixtieth tick reaches 0 and
	 * closes the dialog.
	 */
	Handler handler = new Handler() {
		@Override public void handleMessage(Message msg) {
			if (msg.what == COUNT_DOWN_BTN_BACK) {
				timeScond_T--;
				if(timeScond_T <= 0) {
					dismiss();
				}else {
					setPayTime(timeScond_T);
				}
				// Reschedules only while the dialog is visible, so the chain stops on its own
				// after the time runs out, a tap closes the dialog, or the back icon is pressed.
				if (Ipay88TypeSelectDialog.this.isShowing()) {
					handler.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
				}
			}
		}
	};

	private SelectClickListener selectClickListener;

	/**
	 * Keeps the context for inflating the layout and showing toasts; the views are built later in
	 * onCreate.
	 */
	public Ipay88TypeSelectDialog(Context context) {
		super(context, R.style.ui_base_Dialog_bocop);
		this.m_Context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();
	}

	/**
	 * Each payment method has both its icon and its surrounding layout wired to this dialog, so a
	 * tap on either one reaches the same branch in onClick.
	 */
	private void init() {
		setContentView(View.inflate(m_Context, R.layout.app_dialog_coffee_ipaytype_select, null));
		back_time = (TextView) findViewById(R.id.back_time);
		ipay_type_title = (TextView) findViewById(R.id.ipay_type_title);
		back_text = (ImageView) findViewById(R.id.back_text);
		alipay = (ImageView) findViewById(R.id.alipay);
		duit_layout = (LinearLayout) findViewById(R.id.duit_layout);
		duitpay = (ImageView) findViewById(R.id.duitpay);
		boost_wallet = (ImageView) findViewById(R.id.boost_wallet);

		maybank = (ImageView) findViewById(R.id.maybank);
		mcash = (ImageView) findViewById(R.id.mcash);
		unionpay = (ImageView) findViewById(R.id.unionpay);
		cashpay = (ImageView) findViewById(R.id.cashpay);
		wechatpay_my = (ImageView) findViewById(R.id.wechatpay_my);
		grabpay = (ImageView) findViewById(R.id.grabpay);
		touchngo = (ImageView) findViewById(R.id.touchngo);
		goods_pay_tips_tv = (TextView) findViewById(R.id.goods_pay_tips_tv);

		cashpay_layout = (LinearLayout) findViewById(R.id.cashpay_layout);
		alipay_layout = (LinearLayout) findViewById(R.id.alipay_layout);
		boost_wallet_layout = (LinearLayout) findViewById(R.id.boost_wallet_layout);
		maybank_layout = (LinearLayout) findViewById(R.id.maybank_layout);
		mcash_layout = (LinearLayout) findViewById(R.id.mcash_layout);
		unionpay_layout = (LinearLayout) findViewById(R.id.unionpay_layout);
		wechatpay_my_layout = (LinearLayout) findViewById(R.id.wechatpay_my_layout);
		grabpay_layout = (LinearLayout) findViewById(R.id.grabpay_layout);
		touchngo_layout = (LinearLayout) findViewById(R.id.touchngo_layout);

		layout_screen_50 = (LinearLayout) findViewById(R.id.layout_screen_50);
		layout_screen_100 = (LinearLayout) findViewById(R.id.layout_screen_100);

		layout_screen_50.setOnClickListener(this);
		layout_screen_100.setOnClickListener(this);

		cashpay_layout.setOnClickListener(this);
		cashpay.setOnClickListener(this);

		alipay.setOnClickListener(this);
		boost_wallet.setOnClickListener(this);
		maybank.setOnClickListener(this);
		mcash.setOnClickListener(this);
		unionpay.setOnClickListener(this);
		wechatpay_my.setOnClickListener(this);
		grabpay.setOnClickListener(this);
		touchngo.setOnClickListener(this);

		alipay_layout.setOnClickListener(this);
		boost_wallet_layout.setOnClickListener(this);
		maybank_layout.setOnClickListener(this);
		mcash_layout.setOnClickListener(this);
		unionpay_layout.setOnClickListener(this);
		wechatpay_my_layout.setOnClickListener(this);
		grabpay_layout.setOnClickListener(this);
		touchngo_layout.setOnClickListener(this);

		back_text.setOnClickListener(this);
		duit_layout.setOnClickListener(this);
		duitpay.setOnClickListener(this);

		if (TcnShareUseData.getInstance().isCashPayOpen()) {
			cashpay_layout.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE, so the cash slot keeps its space in the layout.
			cashpay_layout.setVisibility(View.INVISIBLE);
		}

		Window dialogWindow = getWindow();
		dialogWindow.setWindowAnimations(R.anim.ui_base_alpha_in);
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// The window spans the full width at a fixed height of 1350 px, is pinned to the bottom of
		// the screen, and has no dimming behind it.
		lp.height = 1350;

		lp.dimAmount = 0f;

		dialogWindow.setAttributes(lp);
		// The merchant-scan hint is switched to visible only when that mode is on; otherwise it
		// keeps the visibility set in the layout.
		if (TcnShareUseData.getInstance().getPay88MerchantScan()) {
			goods_pay_tips_tv.setVisibility(View.VISIBLE);
		}

		setWnLanguage();
	}

	/**
	 * 设置页面的文字
	 */
	private void setWnLanguage() {
		// Fills in text from the window-view list by removing the language prefix from each name;
		// for example, language "en" gives prefix "en_", and "en_Pay now" becomes "Pay now".
		// replaceAll reads the prefix as a regex and removes every match. View keys that are not
		// handled are skipped, and a null list keeps the defaults.
		paying = getContext().getString(R.string.app_thepayment);
		List<WM_View_info> window_view_info_list = TcnVendIF.getViewWmInfo();
		String language =TcnShareUseData.getInstance().getWmLanguage()+"_";
		if (window_view_info_list != null) {
			for (WM_View_info view_info : window_view_info_list) {
				String name = view_info.getName();
				String showName = name.replaceAll(language, "");

				if (view_info.getView().equals("plase_pay_state")) {
					ipay_type_title.setText(showName);
				}else if (view_info.getView().equals("str_ipay88_merchant_scan")) {
					goods_pay_tips_tv.setText(showName);
				}else if (view_info.getView().equals("app_thepayment")) {
					paying = showName;
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Pairs with the unregister call in dismiss; scan events are only handled between these
		// two points.
		TcnVendIF.getInstance().registerListener(m_vendListener);
	}

	@Override
	public void show() {
		super.show();
		timeScond_T = 60;
		// Clearing pending ticks first stops a second chain when show() is called again while one
		// is running, which would otherwise count down twice as fast.
		handler.removeMessages(COUNT_DOWN_BTN_BACK);
		handler.sendEmptyMessage(COUNT_DOWN_BTN_BACK);
		selectScreenType(TcnShareUseData.getInstance().getPay88MerchantScan());
	}

	/**
	 * Turns the resource id into a string and passes it to the CharSequence overload.
	 */
	@Override public void setTitle(int titleId) {
		setTitle(getContext().getString(titleId));
	}


	/**
	 * Every wallet branch acts only when scan support type is 1 or 3; with any other value the tap
	 * does nothing and the dialog stays open. A chosen method reaches the listener as a code, with
	 * isForm false and an empty QR string. The listener must be set before a tap reaches these
	 * branches.
	 */
	@Override public void onClick(View v) {

		if(v.getId() == R.id.alipay || v.getId() == R.id.alipay_layout) {
            if(TcnShareUseData.getInstance().getScanSupportType() == 1 || TcnShareUseData.getInstance().getScanSupportType() == 3)
            {
                selectClickListener.clickListener(233, false,"");
                dismiss();
            }
		}else if(v.getId()==R.id.boost_wallet || v.getId() == R.id.boost_wallet_layout) {
            if(TcnShareUseData.getInstance().getScanSupportType() == 1 || TcnShareUseData.getInstance().getScanSupportType() == 3)
            {
                selectClickListener.clickListener(327, false,"");
                dismiss();
            }
		}else if(v.getId()==R.id.maybank || v.getId() == R.id.maybank_layout) {
            if(TcnShareUseData.getInstance().getScanSupportType() == 1 || TcnShareUseData.getInstance().getScanSupportType() == 3)
            {
                selectClickListener.clickListener(345, false,"");
                dismiss();
            }
		}else  if(v.getId()==R.id.mcash || v.getId() == R.id.mcash_layout) {
            if(TcnShareUseData.getInstance().getScanSupportType() == 1 || TcnShareUseData.getInstance().getScanSupportType() == 3)
            {
                selectClickListener.clickListener(328, false,"");
                dismiss();
            }
		}else if(v.getId()==R.id.unionpay || v.getId() == R.id.unionpay_layout) {
            if(TcnShareUseData.getInstance().getScanSupportType() == 1 || TcnShareUseData.getInstance().getScanSupportType() == 3)
            {
                selectClickListener.clickListener(339, false,"");
                dismiss();
            }
		}else if(v.getId()==R.id.wechatpay_my || v.getId() == R.id.wechatpay_my_layout) {
            if(TcnShareUseData.getInstance().getScanSupportType() == 1 || TcnShareUseData.getInstance().getScanSupportType() == 3)
            {
                selectClickListener.clickListener(317, false,"");
                dismiss();
            }
		}else if(v.getId()==R.id.grabpay || v.getId() == R.id.grabpay_layout) {
            if(TcnShareUseData.getInstance().getScanSupportType() == 1 || TcnShareUseData.getInstance().getScanSupportType() == 3)
            {
                selectClickListener.clickListener(347, false,"");
                dismiss();
            }
		}else if(v.getId() ==R.id.touchngo || v.getId() == R.id.touchngo_layout) {
            if(TcnShareUseData.getInstance().getScanSupportType() == 1 || TcnShareUseData.getInstance().getScanSupportType() == 3)
            {
                selectClickListener.clickListener(337, false,"");
                dismiss();
            }
		}else if(v.getId() ==R.id.cashpay || v.getId() == R.id.cashpay_layout) {
			// Cash is the only payment branch that does not check the scan support type.
			selectClickListener.clickListener(999, false,"");
			dismiss();
		}else if(v.getId() ==R.id.duitpay || v.getId() == R.id.duit_layout) {
			if(TcnShareUseData.getInstance().getScanSupportType() == 1 || TcnShareUseData.getInstance().getScanSupportType() == 3)
			{
				selectClickListener.clickListener(888, false,"");
				dismiss();
			}

		}else if(v.getId()==R.id.back_text) {
			// Closes without telling the listener anything.
			dismiss();
		}
	}

	/**
	 * Receives the method code, a flag, and a scanned QR string; in this dialog the flag is always
	 * false and the string is always empty.
	 */
	public interface SelectClickListener{
		void clickListener(int i, boolean isForm, String fanSacnQR);
	}

	public void setSelectListener(SelectClickListener selectClickListener){
		this.selectClickListener = selectClickListener;
	}

	/**
	 * Shows the remaining seconds with an "S" suffix, for example "42S", and skips the update if
	 * the text view has not been bound yet.
	 */
	private void setPayTime(int payTime) {
		if (getContext() == null) {
			return;
		}
		if (back_time != null) {
			back_time.setText(payTime + "S");
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent ev) {
		// Every key event goes to TcnVendIF and its result is returned as is, so the dialog's
		// default key handling, including closing on the back key, does not run.
		return TcnVendIF.getInstance().analysisKeyEvent(ev);
	}

	@Override
	public void dismiss() {
		// Unregistering here means scans that arrive after the dialog closes no longer reach it.
		// The countdown ends on its next tick because isShowing is false.
		super.dismiss();
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
	}

	private void selectScreenType(boolean type) {
		// Only stores the flag; the layout does not change.
		isFanScan = type;
	}

}
