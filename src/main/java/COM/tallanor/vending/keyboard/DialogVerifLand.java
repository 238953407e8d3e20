/*
 * A number keypad dialog for the vending screen: the customer types a slot number or a code, or
 * enters the quick-entry password, and each entry is sent to the vending controller. The
 * constructor sizes and places the window for the screen type. show() fills in the prompt texts
 * and the password and starts the controller's go-back-to-shop timer; touches restart that timer
 * and dismiss() stops it. Key input arrives through the inner TcnInputHanppens callbacks, and each
 * digit, clear or enter re-arms a 60-second handler message that closes the dialog if no further
 * key follows. deInit() drops the handler, listener and context.
 */
package com.tallanor.vending.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.KeyBoardDialog;

import java.util.Locale;

import third.VendIF;

/**
 * 功能键盘界面
 */
public class DialogVerifLand extends KeyBoardDialog {

	private static final String TAG = "DialogVerifLand";

	/**
	 * Kept for string lookups and toasts; deInit() sets it to null.
	 */
	private Context m_context = null; // 上下文
	// 对应键盘事件按键
	private TcnInputHanppens m_Input = new TcnInputHanppens();
	// 消息队列 处理应异步处理
	private Handler m_handler = new Handler() {

		// Only CMD_GO_BACK is handled; it is posted with a TIME_GO_BACK delay by the input
		// callbacks, so it fires only after 60 seconds without a key.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

				// 超时无任何按键则关闭对话框
				case CMD_GO_BACK: {
					dismiss();

				}
				break;
				default:
					break;
			}

		}
	};

	// 消息类型
	private static final int CMD_GO_BACK = 1;
	// 倒计时
	private static final int TIME_GO_BACK = 60 * 1000;

	/**
	 * The listener is registered first so that every keypad event from the base dialog reaches
	 * TcnInputHanppens.
	 */
	public DialogVerifLand(Context context) {
		super(context);
		setInputListener(m_Input);
		m_context = context;
		TcnVendIF.getInstance().LoggerDebug(TAG,"--DialogVerifLand--");

		final Window window = DialogVerifLand.this.getWindow();
		window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in)); // 设置窗口弹出动画
		// The dialog sits on the opposite edge from the advert, so it does not cover it.
		if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) { // 广告在屏幕下
			window.setGravity(Gravity.TOP);
		} else { // 广告在屏幕上
			window.setGravity(Gravity.BOTTOM);
		}

		// 按屏幕类型设置对话框尺寸
		final WindowManager.LayoutParams windowParams = window.getAttributes();
		windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Each listed screen type gets a fixed pixel height, and some also get a vertical offset.
		// An unlisted type keeps the default window height. Type 8 also sets its own width, x
		// offset and bottom gravity, overriding the advert-based gravity set above.
		if (5 == TcnVendIF.getInstance().getScreenType()) {
			windowParams.height = 1397;
		} else if (6 == TcnVendIF.getInstance().getScreenType()) {
			windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		} else if (1 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				windowParams.height = 1290;
			} else {
				windowParams.height = 858;
			}

		} else if (2 == TcnVendIF.getInstance().getScreenType()) {
			windowParams.height = 698;
			windowParams.y = 35;
		} else if (3 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				windowParams.height = 1296;
			} else {
				windowParams.height = 998;
			}
		} else if (4 == TcnVendIF.getInstance().getScreenType()) {
			windowParams.height = 698;
			windowParams.y = 35;
		} else if (9 == TcnVendIF.getInstance().getScreenType()) {
			windowParams.height = 780;
		} else if (7 == TcnVendIF.getInstance().getScreenType()) {

			windowParams.height = 646;
		} else if (8 == TcnVendIF.getInstance().getScreenType()) {
			windowParams.width = 604;
			windowParams.x = 420;
			windowParams.height = 560;
			window.setGravity(Gravity.BOTTOM);
		} else if (13 == TcnVendIF.getInstance().getScreenType()) {
			windowParams.height = 952;
			windowParams.y = 49;
		} else if (14 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				windowParams.height = 1600;
			} else {
				windowParams.height = 1010;
			}
			windowParams.y = 40;
		} else if (15 == TcnVendIF.getInstance().getScreenType()) {
			windowParams.height = 660;
			windowParams.y = 30;
		} else if (16 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				windowParams.height = 1220;
			} else {
				windowParams.height = 815;
			}
			windowParams.y = 30;
		}

		// A dim amount of zero keeps the content behind the dialog fully visible.
		windowParams.dimAmount = 0.0f; // 设置背后遮屏为透明状态
		window.setAttributes(windowParams); // 设置生效
	}

	@Override
	public int getLayout() {
		// The layout comes from UICommon, so the same class serves whichever keyboard layout is
		// configured there.
		return UICommon.getInstance().getKeyboardLayout();
	}

	@Override
	public void show() {
		super.show();

		// While the quick setup guide is open, the time area shows a red prompt telling the user
		// to type in and log in; otherwise it is set to an empty string.
		if (TcnShareUseData.getInstance().isQuickSetupGuideOpen()) {
			setTime(Color.RED, UICommon.getInstance().getTextSize20(),
					m_context.getString(R.string.ui_base_qkstp_input_and_login));
			if ("ru".equals(Locale.getDefault().getLanguage())) {
				setTime(Color.RED, UICommon.getInstance().getTextSize20(),
						m_context.getString(R.string.ui_base_qkstp_input_and_login));
			}
		} else {
			setTime(UICommon.getInstance().getTextSize20(), "");
		}

		// The cancel key says cancel and return coins only when cash payment is on and the
		// controller reports no user main board.
		if (!TcnVendIF.getInstance().isUserMainBoard() && TcnShareUseData.getInstance().isCashPayOpen()) {
			setCancelText(m_context.getString(R.string.app_key_cancel_return_coin));
		}
		// onPassWordVerified is reached when the input matches this quick-entry password.
		setPassWord(TcnShareUseData.getInstance().getQuickEntrPassword());
		// The hint asks for a take-goods code when e-commerce or app verification is on, and for a
		// slot number otherwise.
		if (TcnShareUseData.getInstance().isECommerceOpen() || TcnShareUseData.getInstance().isAppVerify()) {
			setHintText(R.string.app_ui_take_goods_code);
		} else {
			setHintText(R.string.app_ui_input_slotno);
		}

		TcnVendIF.getInstance().startGoBackShopTimer();

	}

	@Override
	public void dismiss() {
		// super.dismiss() runs first. The controller timer is stopped, the typed input is cleared,
		// and any pending CMD_GO_BACK is dropped so that a late message cannot dismiss again.
		super.dismiss();
		
		
		TcnVendIF.getInstance().stopGoBackShopTimer();
		clearAll();
		m_handler.removeCallbacksAndMessages(null); // 清除对象
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN restarts the timer, so one press restarts it once rather than on every
		// move or up event.
		if (MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_DOWN) {
			TcnVendIF.getInstance().startGoBackShopTimer();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// super is not called, so every key event goes to the controller, and its return value
		// decides whether the event counts as handled.
		return TcnVendIF.getInstance().analysisKeyEvent(event);

	}

	/**
	 * 用户事件触发
	 *
	 */
	private class TcnInputHanppens implements KeyBoardDialog.InputHanppens {
		//选中商品
		@Override
		public void onSelectGoods(String str) {
			
			// The selected text is only spoken; nothing is sent to the controller.
			TcnVendIF iv = TcnVendIF.getInstance();
			iv.reqTextSpeak(str);
		}
		//出货
		@Override
		public void onTakeGoods(String str) {
			TcnVendIF iv = TcnVendIF.getInstance();
			iv.reqTextSpeak(str);
		}
		//输入商品
		@Override
		public void onInputNumber(String data, int requestCode, long money) {
			// Each digit cancels the pending close and posts a new one, so the 60 seconds count
			// from the latest key.
			m_handler.removeMessages(CMD_GO_BACK);
			m_handler.sendEmptyMessageDelayed(CMD_GO_BACK, TIME_GO_BACK);
			String selectData=TcnShareUseData.getInstance().getTcnDataType();
			
			// When the configured data type equals entry 44 of DATA_TYPE, each digit also cancels
			// the controller's current selection.
			if (TcnConstant.DATA_TYPE[44].equals(selectData)) {
				TcnVendIF.getInstance().reqSelectCancel();
			}

		}
		//清除
		@Override
		public void onClear(String InoutStr) {
			m_handler.removeMessages(CMD_GO_BACK);
			m_handler.sendEmptyMessageDelayed(CMD_GO_BACK, TIME_GO_BACK);

			// With text in the field, only the word cancel is spoken. On an empty field, the
			// controller selection is cancelled, but not on a too-fast repeat click.
			if (InoutStr != null && (InoutStr.length() >= 1)) { // 清除输入内容
				TcnVendIF iv = TcnVendIF.getInstance();
				String str=m_context.getString(R.string.ui_base_cancel);
				iv.reqTextSpeak(str);
			} else {
				if (!TcnUtilityUI.isFastClick()) {
					TcnVendIF.getInstance().reqSelectCancel(); // 取消
				}
			}

		}
		//清除所有
		@Override
		public void onClearAll() {
			
		}
		//确认
		@Override
		public void onEnter(String data) {
			// The close timer is re-armed before the null check, so even a null entry keeps the
			// dialog open for another 60 seconds.
			m_handler.removeMessages(CMD_GO_BACK);
			m_handler.sendEmptyMessageDelayed(CMD_GO_BACK, TIME_GO_BACK);
			if (null == data) {
				return;
			}

			// Routing goes by length. For example, "12345678" (8 characters) goes to reqQuHuoMa,
			// "12345" goes to app vending, e-commerce verification or the invalid-slot notice, and
			// "12" goes to slot selection.
			int length = data.length();
			if (length > 3) { // 大于3位

				if (length == 8) { // 8 位

					VendIF.getInstance().reqQuHuoMa(data);

				} else {

					if (TcnVendIF.getInstance().isAppVendOpen()) { // app出货方式
						TcnVendIF.getInstance().reqTakeGoodsByCode(data);
					} else if (TcnShareUseData.getInstance().isECommerceOpen()) { // 存在有支付渠道

						// Session-code verification is sent only while the network is up;
						// otherwise a toast and a spoken notice ask the user to check the network.
						if (TcnUtility.isNetConnected(m_context)) { // 检查网路是否链接
							TcnVendIF.getInstance().reqVerifyBySessionCode(data);
							TcnVendIF iv = TcnVendIF.getInstance();
							String str1=m_context.getString(R.string.ui_base_ensure);
							iv.reqTextSpeak(str1);
						} else {
							TcnUtilityUI.getToast(m_context, m_context.getString(R.string.ui_base_tip_check_network));
							TcnVendIF iv = TcnVendIF.getInstance();
							String str2=m_context.getString(R.string.ui_base_tip_check_network);
							iv.reqTextSpeak(str2);
						}

					} else {
						
						TcnUtilityUI.getToast(m_context, m_context.getString(R.string.ui_base_notify_invalid_slot));
						TcnVendIF iv = TcnVendIF.getInstance();
						String str3=m_context.getString(R.string.ui_base_notify_invalid_slot);
						iv.reqTextSpeak(str3);
					}
				}

			} else {

				// Entries of up to three characters must be numeric; anything else is reported as
				// an invalid slot.
				if (!TcnVendIF.getInstance().isDigital(data)) { // 非数值 提示无效货道
					TcnUtilityUI.getToast(m_context, m_context.getString(R.string.ui_base_notify_invalid_slot));
					TcnVendIF iv = TcnVendIF.getInstance();
					String str4=m_context.getString(R.string.ui_base_notify_invalid_slot);
					iv.reqTextSpeak(str4);
				} else {
					// 选货
					TcnVendIF.getInstance().LoggerDebug(TAG,"--if t -=="+TcnShareUseData.getInstance().getOpenShopCar());
					// Shop UI type 5 always takes the checked path through isSno, whatever
					// getOpenShopCar returns. For example, "015" is parsed to 15 and passed on.
					if ((5 == TcnShareUseData.getInstance().getShopUIType()) ? true
							: TcnShareUseData.getInstance().getOpenShopCar()) {
						TcnVendIF.getInstance().LoggerDebug(TAG,"--A-data-=="+data);
						isSno(Integer.parseInt(data));
					} else {
						TcnVendIF.getInstance().LoggerDebug(TAG,"--B-data-=="+data);
						// This path skips the coil checks, sends the slot straight to the
						// controller, speaks the confirmation and closes the dialog.
						TcnVendIF.getInstance().reqSelectSlotNo(Integer.valueOf(data));
						TcnVendIF iv = TcnVendIF.getInstance();
						String str5=m_context.getString(R.string.ui_base_ensure);
						iv.reqTextSpeak(str5);
						dismiss();
					}
				}
			}

		}
		//确认密码
		@Override
		public void onPassWordVerified() {
			// After a correct password, message code 205 is passed to AppToComControl and the
			// keypad closes.
			AppToComControl.getInstance().sendMessage(205, -1, -1, null);
			dismiss();

		}
		//回退上层
		@Override
		public void onBack() {
			// Back only tells the listener set through setVerifyDismiss, if there is one; the
			// dialog does not close itself here.
			if(m_verifyDismiss!=null){
				m_verifyDismiss.dismisslistener();
			}
		}

		/**
		 * A locked machine stops here with UI message 451. Otherwise the slot must pass
		 * OnCheckCoilInfo before it is selected with the flag true and the outer dialog closes.
		 */
		void isSno(int data) {
			if (TcnVendIF.getInstance().isMachineLocked()) {
				onTextSpeak(m_context.getString(R.string.ui_base_tip_machine_locked));
				TcnVendIF.getInstance().sendMsgToUI(451, -1, -1, -1,
						m_context.getString(R.string.ui_base_tip_machine_locked), null, null, null, null);
				return;
			}

			Coil_info coil = TcnVendIF.getInstance().getCoilInfo(data);
			if (!OnCheckCoilInfo(coil))
				return;
			TcnVendIF.getInstance().reqSelectSlotNo(data, true);
			DialogVerifLand.this.dismiss();
		}

		private void onTextSpeak(String str) {
			if (str != null && (str.length() < 1)) {

			}
		}

		/**
		 * Sends UI message 20 carrying the invalid-slot text.
		 */
		private void OnInvalidSlotNo() {
			onTextSpeak(m_context.getString(R.string.ui_base_notify_invalid_slot));
			TcnVendIF.getInstance().sendMsgToUI(20, -1, -1, -1,
					m_context.getString(R.string.ui_base_notify_invalid_slot), null, null, null, null);
		}

		/**
		 * A slot is accepted only if its record exists, its coil id is at least 1, its stock is at
		 * least 1 and its work status is 0. For example, a stock of 0 returns false after the
		 * invalid-slot message is sent.
		 */
		private boolean OnCheckCoilInfo(Coil_info coilinfo) {
			if (null == coilinfo || 1 > coilinfo.getCoil_id()) {
				OnInvalidSlotNo();
				return false;
			}

			if (1 > coilinfo.getExtant_quantity()) {
				OnInvalidSlotNo();
				return false;
			}

			if (0 != coilinfo.getWork_status()) {
				OnInvalidSlotNo();
				return false;
			}
			return true;
		}
	}

	/**
	 * 反初始化
	 */
	public void deInit() {
		// Pending messages are removed before the handler is set to null, so no queued CMD_GO_BACK
		// can fire after teardown.
		if (m_handler != null) {
			m_handler.removeCallbacksAndMessages(null); // 清除对象
			m_handler = null;
		}
		this.destroy();
		m_Input = null;
		m_context = null;

	}
	
	/**
	 * Optional; when it is null, onBack does nothing.
	 */
	private verifyDismiss  m_verifyDismiss;
	
	public void setVerifyDismiss(verifyDismiss dismiss){
		this.m_verifyDismiss=dismiss;
	}
	
	/**
	 * Called by onBack so the owner decides how to leave the keypad.
	 */
	public interface verifyDismiss{
		public void dismisslistener();
		
		
	}

}
