/*
 * Drives one settings screen for its host Activity, which calls onCreate first and then forwards
 * onResume, onPause and onDestroy. The isTestNet flag passed to onCreate picks one of two modes,
 * and every lifecycle method branches on it. In network-test mode, the test button starts a
 * 15-second countdown and a background ping together. A successful ping records the elapsed time
 * and registers a signal-strength listener that writes a rating into bin; the countdown's finish
 * then shows bin, the network type and the time. In settings mode, it binds coin pre-storage, the
 * manual-change switch and the coin/paper acceptor masks, storing values through TcnShareUseData
 * and sending commands through TcnBoardIF.
 */
package com.tallanor.bcomm.icec;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.bcomm.Util.NetWorkUtils;
import com.tallanor.bcomm.constant.TcnCommonBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEdit;
import com.tallanor.ui.button.ButtonSwitch;
import com.tallanor.ui.dialog.DialogInput;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.utils.ToastUtils;

import java.io.IOException;

/**
 * 自动锁机设置相关
 */
public class LockMachineActivity{

	// 货道直接锁机条件
	private ButtonEdit func_ship_fail_count_lock = null;
	private Button aisle_back=null;
	// 开启指定纸币器/硬币器
	private Button func_coin_prestorage = null;
	/**
	 * Public so the host can reach them; they are bound and made visible only in settings mode.
	 */
	public LinearLayout func_coin_open_layout = null;
	public LinearLayout func_paper_open_layout = null;
	private EditText func_coin_open_edit = null;
	private Button func_coin_open_btn = null;
	private EditText func_paper_open_edit = null;
	private Button func_paper_open_btn = null;
	/**
	 * Built on the first click of the pre-storage button and reused for later clicks; deInitView
	 * detaches its listener and drops it.
	 */
	private DialogInput m_DialogFillCash = null;

    private Button btFuncNet;
    private TextView tvNetSignal;
    private TextView tvNetType;
    private TextView tvNetData;
    private TextView tvNetToast;
	/**
	 * Index picked in the threshold dialog; each time showDialog opens it is reset to the stored
	 * threshold's position.
	 */
	public int singleitem = 0;
	/**
	 * Countdown for the network test. It stays non-null after it finishes, until the next test,
	 * onPause or deInitView replaces or releases it, and onPause branches on that.
	 */
	private CountDownTimer mCountDownTimer;

	/**
	 * mStartTime is set when a test starts, and mEndTime when the ping succeeds. mRresultTime is
	 * their difference in milliseconds: for example, a start of 1000 and an end of 1320 give 320
	 * ms.
	 */
	private long mStartTime;
	private long mEndTime;
	private long mRresultTime;
	private String netType;
	/**
	 * Signal rating text. It is set to the middle rating on ping success and then overwritten by
	 * PhoneStatListener; setViewStatus substitutes the no-signal text when it is empty or "null".
	 */
	private String bin;
	/**
	 * Both are created only after a successful ping, and are unregistered in onPause and
	 * deInitView.
	 */
	private TelephonyManager mTelephonyManager;
	private PhoneStatListener mListener;

	// 公用的按钮监听
	public ButtonClickListener m_ButtonClickListener = new ButtonClickListener();
	/**
	 * Handles the coin mask, paper mask and network test buttons, told apart by view id.
	 */
	private ButtonClick m_BtnClickListener = new ButtonClick();
	private DialogInputAddShowListener m_DialogFillCashListener = new DialogInputAddShowListener();
	public ButtonSwitchClickListener m_SwitchButtonListener = new ButtonSwitchClickListener();

	// 使能APP控制售货开关
	public ButtonSwitch m_BtnAppVendEnable = null;
	// 是否手动调整
	public ButtonSwitch func_manual_change = null;

	private TimeTest timerTask;
	/**
	 * Mode chosen in onCreate; onResume and onPause act only when it is true.
	 */
	boolean isNetTest=false;
	Activity mActivity;
	/**
	 * 初始化系统设置中的一些自定义参数。
	 * 例如：网络测试、硬币预存、开启指定纸币器/硬币器设置等
	 */
	public void onCreate(Activity activity,boolean isTestNet) {
		// Kept for later callbacks, which need it for strings, dialogs and the telephony system
		// service.
		mActivity=activity;
		isNetTest=isTestNet;
		// Test mode binds only the five network views and returns, so the pre-storage, switch and
		// mask fields stay null. dealCoil and the pre-storage dialog rely on views bound only in
		// the other branch.
		if(isTestNet){
			tvNetToast =activity.findViewById(R.id.tv_net_toast);
			btFuncNet = activity.findViewById(R.id.func_network);
			tvNetSignal =activity.findViewById(R.id.tv_net_signal);
			tvNetType = activity.findViewById(R.id.tv_net_type);
			tvNetData = activity.findViewById(R.id.tv_net_data);

			btFuncNet.setOnClickListener(m_BtnClickListener);

			return;
		}
		// 是否手动调整
		func_manual_change = (ButtonSwitch)activity.findViewById(R.id.func_manual_change);
		func_manual_change.setButtonName(com.tallanor.bcomm.R.string.background_manual_change);
		func_manual_change.setButtonListener(m_SwitchButtonListener);

		// The switch starts from the stored manual-change value; ButtonSwitchClickListener writes
		// changes back.
		func_manual_change.setSwitchState(TcnShareUseData.getInstance().getManualChange());

		// 硬币预存
		func_coin_prestorage = (Button) activity.findViewById(R.id.func_coin_prestorage);
		func_coin_prestorage.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The label appends the board's current pre-stored money in brackets; dealCoil and the
		// dialog's clear button rebuild it the same way.
		func_coin_prestorage.setText(activity.getString(R.string.background_func_coin_prestorage) + "(" + TcnBoardIF.getInstance().getMoneyPreStorage().toString() + ")");
        func_coin_prestorage.setBackgroundResource(com.tallanor.bcomm.R.drawable.ui_base_btn_selector);
        func_coin_prestorage.setTextColor(Color.parseColor("#ffffff"));
        func_coin_prestorage.setTextSize(20.0f);
        func_coin_prestorage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if (m_DialogFillCash == null)
				{
					m_DialogFillCash = new DialogInput(activity);
					m_DialogFillCash.setButtonType(2);
					m_DialogFillCash.setButtonTiTle(R.string.background_menu_preparemoney_please);
					m_DialogFillCash.setButtonTextSize(16.0f);
					m_DialogFillCash.setButtonSureText(mActivity.getString(R.string.background_menu_preparemoney_end));
					m_DialogFillCash.setButtonCancelText(mActivity.getString(R.string.background_menu_preparemoney_clean));
					m_DialogFillCash.setButtonListener(m_DialogFillCashListener);
				}
				// Each opening tells the board to start pre-storage before showing the dialog; its
				// buttons, or onPause when no countdown exists, end the session.
				TcnBoardIF.getInstance().setCoinPreStorageStart();
				m_DialogFillCash.show();
			}
		});

		// 开启纸币器/硬币器设置
		func_coin_open_layout = (LinearLayout) activity.findViewById(R.id.func_coin_open_layout);
		func_coin_open_edit = (EditText) activity.findViewById(R.id.func_coin_open_edit);
		func_coin_open_btn = (Button) activity.findViewById(R.id.func_coin_open_set_btn);
        func_coin_open_btn.setBackgroundResource(com.tallanor.bcomm.R.drawable.ui_base_btn_selector);
        func_coin_open_btn.setTextColor(Color.parseColor("#ffffff"));
        func_coin_open_btn.setOnClickListener(m_BtnClickListener);

		func_paper_open_layout = (LinearLayout) activity.findViewById(R.id.func_paper_open_layout);
		func_paper_open_edit = (EditText) activity.findViewById(R.id.func_paper_open_edit);
		func_paper_open_btn = (Button) activity.findViewById(R.id.func_paper_open_set_btn);
        func_paper_open_btn.setBackgroundResource(com.tallanor.bcomm.R.drawable.ui_base_btn_selector);
        func_paper_open_btn.setTextColor(Color.parseColor("#ffffff"));
        func_paper_open_btn.setOnClickListener(m_BtnClickListener);

		func_coin_prestorage.setVisibility(View.VISIBLE);
		func_manual_change.setVisibility(View.VISIBLE);

		func_coin_open_layout.setVisibility(View.VISIBLE);
		func_paper_open_layout.setVisibility(View.VISIBLE);
		// The edit boxes show the stored masks converted by decimalToBinary. ButtonClick only
		// sends text that is numeric and exactly 16 characters long.
		func_coin_open_edit.setText(String.valueOf(TcnUtility.decimalToBinary(TcnShareUseData.getInstance().getCoinOpenSet())));
		func_paper_open_edit.setText(String.valueOf(TcnUtility.decimalToBinary(TcnShareUseData.getInstance().getPaperOpenSet())));
	}

	/**
	 * 自动锁机阈值对话框
	 * 
	 * @param items
	 *            货道连续出货失败对话框条目
	 */
	private void showDialog(final String[] items) {
		// Finds the stored threshold in the options; with no match, the first option is
		// preselected. For example, options {"0","3","5"} and a stored 5 give index 2.
		int initItem = 0;
		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(String.valueOf(TcnShareUseData.getInstance().getShipFailCountLock()))) {
				initItem = i;
				break;
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(mActivity.getString(R.string.background_please_choose));
		// Reset so that pressing confirm without touching the list saves the preselected entry.
		singleitem = initItem;
		// 设置一个单项选择下拉框
		/**
		 * 第一个参数指定要显示的一组单选框的数据集合，第二个参数指定默认勾选的索引，
		 * 第三个参数给每一个单选项绑定一个监听器
		 */
		builder.setSingleChoiceItems(items, initItem, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				singleitem = which;
			}
		});
		builder.setPositiveButton(mActivity.getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (items != null && singleitem < items.length && singleitem >= 0) {
				}
				// 保存我们的选项
				Log.e("LockMachineActivity", "showDialog,which=" + singleitem + ";str=" + items);

				// A non-numeric option saves nothing.
				if (!TcnBoardIF.getInstance().isDigital(items[singleitem])) {
					return;
				}

				// The consecutive-failure counter is zeroed before the new threshold is stored, so
				// counting restarts against the new limit.
				TcnShareUseData.getInstance().setShipContinFailCount(0);
				TcnShareUseData.getInstance().setShipFailCountLock(Integer.valueOf(items[singleitem]));
				func_ship_fail_count_lock.getButtonEdit().setText(items[singleitem]);
			}
		});
		builder.setNegativeButton(mActivity.getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	/**
	 * Test mode returns the panel to its idle look: button enabled, results and hint hidden.
	 */
	public void onResume() {
		if(isNetTest){
			btFuncNet.setEnabled(true);
			tvNetSignal.setVisibility(View.INVISIBLE);
			tvNetType.setVisibility(View.INVISIBLE);
			tvNetData.setVisibility(View.INVISIBLE);
			tvNetToast.setVisibility(View.INVISIBLE);
			return;
		}
	}


	/**
	 * Test mode unregisters the signal listener. It then cancels an existing countdown, or ends
	 * coin pre-storage when no countdown exists.
	 */
	public void onPause() {
		if(isNetTest){

			if (mTelephonyManager != null) {
				mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
			}

			if (mCountDownTimer != null) {
				//释放倒计时内存
				mCountDownTimer.cancel();
				mCountDownTimer = null;
			}else{
				TcnBoardIF.getInstance().setCoinPreStorageEnd();
			}
			return;
		}

	}

	public void onDestroy() {

		deInitView();
	}

	/**
	 * 释放内存
	 */
	public void deInitView()
	{
		// Cancels the ping task, detaches and drops each widget listener, cancels the countdown
		// and unregisters the telephony listener. The null checks let it run after either onCreate
		// branch.
		if (timerTask != null)
		{
			timerTask.cancel(true);
			timerTask = null;
		}

		if (m_BtnAppVendEnable != null)
		{
			m_BtnAppVendEnable.setButtonListener(null);
			m_BtnAppVendEnable = null;
		}

		if (func_ship_fail_count_lock != null)
		{
			func_ship_fail_count_lock.setButtonListener(null);
			func_ship_fail_count_lock = null;
		}

		if (func_manual_change != null)
		{
			func_manual_change.setButtonListener(null);
			func_manual_change = null;
		}

		if (func_paper_open_btn != null)
		{
			func_paper_open_btn.setOnClickListener(null);
			func_paper_open_btn = null;
		}

		if (func_coin_open_btn != null)
		{
			func_coin_open_btn.setOnClickListener(null);
			func_coin_open_btn = null;
		}

		if (func_coin_prestorage != null)
		{
			func_coin_prestorage.setOnClickListener(null);
			func_coin_prestorage = null;
		}

		if (m_DialogFillCash != null)
		{
			m_DialogFillCash.setButtonListener(null);
			m_DialogFillCash = null;
		}

		m_ButtonClickListener = null;

		m_SwitchButtonListener = null;

		if(mCountDownTimer !=null){
			//释放倒计时内存
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}


		if(mTelephonyManager!=null){
			if (mListener != null) {
				mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
			}
			mTelephonyManager =null;
		}

		if(mListener!=null){
			mListener =null;
		}

	}

	//----------------------------------------------------------------------
	//开启定时器
	//----------------------------------------------------------------------
	private void onNetWorkTest() {
		// A previous countdown is cancelled first, so repeated tests never leave two timers
		// writing to the button.
		if (mCountDownTimer != null) {
			//释放倒计时内存
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}

		tvNetSignal.setVisibility(View.INVISIBLE);
		tvNetType.setVisibility(View.INVISIBLE);
		tvNetData.setVisibility(View.INVISIBLE);

		// Runs 15000 ms in total and ticks every 1000 ms. The button shows whole seconds left by
		// integer division, so 9800 ms shows "9s".
		mCountDownTimer = new CountDownTimer(15 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				btFuncNet.setText(mActivity.getString(R.string.background_test_network) + millisUntilFinished / 1000 + "s");
			}

			@Override
			public void onFinish() {
				// Reached only if the ping failure path did not cancel the timer; it shows results
				// with status 1.
				setViewStatus(1);
			}
		};

		mCountDownTimer.start();

		// Any earlier ping task is cancelled and replaced; the three arguments are not read by
		// doInBackground.
		if (timerTask != null) {
			timerTask.cancel(true);
		}
		timerTask = null;
		timerTask = new TimeTest();
		timerTask.execute(-1, -1, -1);

		// Disabled until setViewStatus re-enables it, which blocks a second test while one is
		// running.
		btFuncNet.setEnabled(false);
		tvNetToast.setVisibility(View.VISIBLE);
		// Taken right after launch, so the measured time covers the whole ping run.
		mStartTime = System.currentTimeMillis();
	}


	// status 为 1 时显示测试结果，否则显示无信号
	private void setViewStatus(int status) {

		// The network type is read when results are shown, not when the test starts.
		netType = NetWorkUtils.GetNetworkType(mActivity);
		btFuncNet.setText("" + mActivity.getString(R.string.background_test_network));
		btFuncNet.setEnabled(true);
		tvNetToast.setVisibility(View.INVISIBLE);
		tvNetSignal.setVisibility(View.VISIBLE);
		tvNetType.setVisibility(View.VISIBLE);
		tvNetData.setVisibility(View.VISIBLE);

		if (status == 1) {
			// Covers a ping that succeeded before any signal callback set a rating, or a rating
			// that was cleared.
			if (TextUtils.isEmpty(bin) || "null".equals(bin.toLowerCase())) {
				bin = mActivity.getString(R.string.background_signal_null);
			}
			tvNetSignal.setText(mActivity.getString(R.string.background_test_signal) + bin);
			tvNetType.setText(mActivity.getString(R.string.background_test_type) + netType);
			tvNetData.setText(mActivity.getString(R.string.background_test_data) + mRresultTime + "ms");

		} else {

			// Any status other than 1 shows no signal and dashes for type and time.
			tvNetSignal.setText(mActivity.getString(R.string.background_test_signal) + mActivity.getString(R.string.background_signal_null));
			tvNetType.setText(mActivity.getString(R.string.background_test_type) + "-");
			tvNetData.setText(mActivity.getString(R.string.background_test_data) + "-");
		}
	}

	// 获取网络状态,获取网络强度
	private void levelerTelephonyManager() {
		// An earlier listener is removed before a new one is registered, so repeated successful
		// tests do not stack callbacks.
		mTelephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		if (mListener != null) {
			mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
		}
		mListener = new PhoneStatListener();
		mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	/**
	 * 功能描述：刷新硬币预存金额显示并保存预存金额
	 */
	public void dealCoil() {
		// Refreshes the label, stores the coin and paper pre-stored amounts separately, then shows
		// the total in a toast.
		func_coin_prestorage.setText(mActivity.getString(R.string.background_func_coin_prestorage) + "(" + TcnBoardIF.getInstance().getMoneyPreStorage().toString() + ")");
		TcnShareUseData.getInstance().setCoinPreStorage(TcnBoardIF.getInstance().getMoneyCoinPreStorage().toString());
		TcnShareUseData.getInstance().setPaperPreStorage(TcnBoardIF.getInstance().getMoneyPaperPreStorage().toString());
		ToastUtils.showToast(mActivity, TcnBoardIF.getInstance().getMoneyPreStorage().toString());
	}
	// 时间差
	class TimeTest extends AsyncTask<Integer, Integer, Integer> {

		@Override
		// 后台正在执行的任务，在子线程中执行,在线程池中执行
		// 返回结果是 AsyncTask 中指定的第三个的数据类型
		protected Integer doInBackground(Integer... params) {
			// ping 的退出状态
			int status = -1;

			try {
				// Sends one ping packet with a 5-second deadline. Exit status 0 means a reply came
				// back, and status stays -1 if the process cannot start or the wait is
				// interrupted.
				Process p = Runtime.getRuntime().exec("/system/bin/ping -c 1 -w 5 www.baidu.com");
				try {
					status = p.waitFor();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// The process is destroyed whether or not waitFor completed.
					p.destroy();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			return status;
		}

		@Override
		// UI 线程中执行
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			// On success it records the elapsed time and starts listening for signal strength. The
			// countdown keeps running and displays the result when it finishes.
			if ((result + 0) == 0) {
				// 网络返回结果

				mEndTime = System.currentTimeMillis();
				mRresultTime = mEndTime - mStartTime;
				levelerTelephonyManager();
				bin = "" + mActivity.getString(R.string.background_signal_middle);
			} else {
				// On failure the countdown is cancelled, so its onFinish cannot overwrite the
				// no-signal view shown at once.
				if (mCountDownTimer != null) {
					//释放倒计时内存
					mCountDownTimer.cancel();
				}
				setViewStatus(-1);
			}
		}
	}

	// 网络信号强度监听
	private class PhoneStatListener extends PhoneStateListener {
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);
			String ssignal = signalStrength.toString();
			String[] parts = ssignal.split(" ");
			// If the tenth space-separated token of SignalStrength.toString() is missing or not an
			// integer, this callback returns before bin changes.
			try {
				Integer.parseInt(parts[9]);
			} catch (RuntimeException e) {
				return;
			}
			// Converts GSM ASU to dBm as 2*asu - 113. For example, asu 20 gives -73 dBm, which is
			// above -75 and picks the first rating string.
			int asu = signalStrength.getGsmSignalStrength();
			int signalStrengthGsm = asu * 2 - 113;

			// Callbacks can arrive after deInitView has dropped the manager; without the manager
			// the type cannot be checked.
			if(mTelephonyManager == null) return;

			// For LTE, the dBm value is bucketed at -75, -85, -95 and -100; for example, -90 dBm
			// falls in the third tier.
			if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE | mTelephonyManager.getNetworkType() == 13) {
				if (signalStrengthGsm > -75) {
					bin = "" + mActivity.getString(R.string.background_signal_strange);
				} else if (signalStrengthGsm > -85) {
					bin = "" + mActivity.getString(R.string.background_signal_middle);
				} else if (signalStrengthGsm > -95) {
					bin = "" + mActivity.getString(R.string.background_signal_loss);
				} else if (signalStrengthGsm > -100) {
					bin = "" + mActivity.getString(R.string.background_signal_bad);
				} else {
					bin = "" + mActivity.getString(R.string.background_signal_error);
				}

			} else if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA
					| mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA | mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA | mTelephonyManager
							.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) {

				// The listed 3G types use the same dBm tiers as LTE.
				if (signalStrengthGsm > -75) {
					bin = "" + mActivity.getString(R.string.background_signal_strange);
				} else if (signalStrengthGsm > -85) {
					bin = "" + mActivity.getString(R.string.background_signal_middle);
				} else if (signalStrengthGsm > -95) {
					bin = "" + mActivity.getString(R.string.background_signal_loss);
				} else if (signalStrengthGsm > -100) {
					bin = "" + mActivity.getString(R.string.background_signal_bad);
				} else {
					bin = "" + mActivity.getString(R.string.background_signal_error);
				}

			} else {

				// Other types rate the raw ASU, where 99 means unknown: 16 or more, 8 or more, 4
				// or more, or lower; for example, asu 10 gives the middle string.
				if ((asu >= 0) && (asu < 99)) {
					if (asu >= 16) {
						bin = "" + mActivity.getString(R.string.background_signal_strange);
					} else if (asu >= 8) {
						bin = "" + mActivity.getString(R.string.background_signal_middle);
					} else if (asu >= 4) {
						bin = "" + mActivity.getString(R.string.background_signal_loss);
					} else {
						bin = "" + mActivity.getString(R.string.background_signal_bad);
					}
				} else {
					bin = "" + mActivity.getString(R.string.background_signal_error);
				}
			}
		}
	}

	public class ButtonSwitchClickListener implements ButtonSwitch.ButtonListener
	{
		@Override
		public void onSwitched(View v, boolean isSwitched)
		{
			// Dispatches by switch id: the app-vend switch stores the app verify flag, and the
			// manual switch stores the manual-change flag.
			int id= v.getId();
			if(R.id.func_app_vend_enable == id){
				TcnShareUseData.getInstance().setAppVerify(isSwitched);

			}else if(R.id.func_manual_change == id){
				TcnShareUseData.getInstance().setManualChange(isSwitched);
			}

		}
	}

	// 硬币预存对话框监听
	private class DialogInputAddShowListener implements DialogInput.ButtonListener
	{
		@Override
		public void onClick(int aIndex, String strSn, String strModel)
		{
			// Button index 2 ends pre-storage and closes the dialog. Index 1 first clears the
			// pre-stored money, then ends the session, refreshes the label and closes.
			if (aIndex == 2)
			{
				TcnBoardIF.getInstance().setCoinPreStorageEnd();

				if (m_DialogFillCash != null)
				{
					m_DialogFillCash.dismiss();
				}
			}
			else if (aIndex == 1)
			{

				TcnBoardIF.getInstance().clearCoinPreStorage();
				TcnBoardIF.getInstance().setCoinPreStorageEnd();
				func_coin_prestorage.setText(mActivity.getString(R.string.background_func_coin_prestorage) + //
						"(" + TcnBoardIF.getInstance().getMoneyPreStorage().toString() + ")");
				if (m_DialogFillCash != null)
				{
					m_DialogFillCash.dismiss();
				}
			}
		}
	}

	private class ButtonClick implements View.OnClickListener
	{
		@Override
		public void onClick(View view) {
			if(view==null){
				return;
			}else{
				int id = view.getId();
				if(R.id.func_coin_open_set_btn ==id){
					String strInfo = func_coin_open_edit.getText().toString();
					// Input must be numeric and exactly 16 characters after trimming, for example
					// "1100000000000000"; otherwise a hint toast is shown and nothing is sent.
					if (TcnBoardIF.getInstance().isDigital(strInfo) && 16 == strInfo.trim().length())
					{
						TcnBoardIF.getInstance().openCoinMoney(strInfo);
					}
					else
					{
						TcnUtilityUI.getToast(mActivity, mActivity.getString(R.string.background_func_paper_coin_open_tips));
					}

				}else if(R.id.func_paper_open_set_btn ==id){
					String strInfo = func_paper_open_edit.getText().toString();
					if (TcnBoardIF.getInstance().isDigital(strInfo) && 16 == strInfo.trim().length())
					{
						TcnBoardIF.getInstance().openPaperMoney(strInfo);
					}
					else
					{
						TcnUtilityUI.getToast(mActivity, mActivity.getString(R.string.background_func_paper_coin_open_tips));
					}

				}else if(R.id.func_network ==id){
					onNetWorkTest();
				}
			}

		}

	}

	// 监听对话
	public class ButtonClickListener implements ButtonEdit.ButtonListener
	{
		@Override
		public void onClick(View view, int aIndex)
		{
			// Only the fail-count-lock button reacts, opening the threshold dialog with the preset
			// option list.
			if(view==null){
				return;
			}else{
				int id=view.getId();
				if(R.id.func_ship_fail_count_lock==id){
					showDialog(TcnCommonBack.SHIP_FAIL_CONTIN_COUNT_LOCK);
				}
			}

		}
	}

}
