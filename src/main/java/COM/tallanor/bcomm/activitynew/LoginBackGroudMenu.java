/*
 * Shows the back-office login screen, switches between a QR-code view and a password form, and
 * opens the admin menu when the typed password matches. onCreate fixes the orientation, inflates
 * the layout, then binds views and click handlers in that order. onResume registers VendListener
 * and onPause removes it, so board events reach this screen only while it is in front. Board
 * events drive the rest: 215 runs a 30-second idle timer against the last touch time kept by
 * dispatchTouchEvent, 111 opens a stock replenishment screen, and 38 or 371 with certain
 * parameters close the screen.
 */
package com.tallanor.bcomm.activitynew;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.MenuActivity1;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.StockReplenishActivity;
import com.tallanor.bcomm.StockReplenishActivity2;
import com.tallanor.bcomm.Util.ToastUtil;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class LoginBackGroudMenu extends ActivityBase implements View.OnClickListener {
	private static final String TAG = "LoginBackGroudMenu";

	private boolean isLand = false; // 横竖屏切换
	TextView confirm_button, login_out_button, login_qrcode_tv, login_password_tv;
	/**
	 * Set once event 111 has been handled, so onResume does not schedule it again when this screen
	 * returns to the front after the replenishment screen closes.
	 */
	private boolean isRepShowed = false;// 屏蔽重复提示
	/**
	 * Time in ms of the latest ACTION_DOWN, written by dispatchTouchEvent and read by the 215
	 * handler. It starts at 0, so if the screen is never touched the first check finds far more
	 * than 30 seconds passed and closes the screen.
	 */
	private long m_lCurrentTime = 0;
	ImageView login_qrcode_image;
	LinearLayout login_password_linear, login_number_linear;
	RelativeLayout login_qrcode_relative, login_password_relative;
	View login_qrcode_ling, login_password_ling;

	EditText user_name_key_et, password_key_et;// 用户名/密码输入框
	private VendListener m_vendListener = new VendListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TcnBoardIF.getInstance().setBackGround(true);
		// Portrait is used only when the stored setting equals the first SCREEN_ORIENTATION entry;
		// any other value gives landscape.
		if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		setContentView(R.layout.background_login_page_activity);

		TcnBoardIF.getInstance().LoggerDebug(TAG, "LoginMenu onCreate()");

		if (TcnBoardIF.getInstance().getScreenType() == 8
				|| TcnBoardIF.getInstance().getScreenType() == 10) {
			isLand = true;
		} else {
			isLand = false;
		}
		// initlister uses the fields that initview fills, so these calls must stay in this order
		// and after setContentView.
		initview();
		initlister();
		initdata();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the unregister in onPause, so events that fire while another screen is on
		// top are not handled here.
		TcnBoardIF.getInstance().registerListener(m_vendListener);
		// 有门开关且由开门进入时，延时通知打开补货界面
		if (!isRepShowed && TcnBoardIF.getInstance().getScreenType() == 5
				&& !TcnBoardIF.getInstance().isUserMainBoard() && TcnBoardIF.getInstance().isLoadSlotNoSuccess()) {
			// Event 111 is scheduled only when every condition holds: screen type 5, not the user
			// main board, slots loaded, a door switch present, the openDoor extra in the intent,
			// and a lift mode other than LIFT_MODE[2].
			if (TcnBoardIF.getInstance().haveDoorSwitch()) {
				Intent intent = getIntent();
				String openDoorFlag = intent.getStringExtra("openDoor");
				if ("openDoor".equals(openDoorFlag)) {
					String sLiftMode = TcnShareUseData.getInstance().getLiftMode();
					if (!TcnConstant.LIFT_MODE[2].equals(sLiftMode)) {
						// Rather than opening the replenishment screen here, this posts event 111
						// back to this screen's listener after a 10 ms delay.
						TcnBoardIF.getInstance().sendMsgToUIDelay(111, -1, -1, -1, 10, null);
					}
				}
			}
		}
		// 30秒无操作则关闭界面
		TcnBoardIF.getInstance().sendMsgToUIDelay(215, 0, -1, -1, 30 * 1000, null);
	}

	@Override
	protected void onPause() {
		// Unregistering first means delayed 111 and 215 events that fire after this point are not
		// acted on by this screen.
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");
		super.onDestroy();
	}

	/** 初始化View */
	private void initview() {

		confirm_button = (TextView) findViewById(R.id.confirm_button);

		login_out_button = (TextView) findViewById(R.id.login_out_button);

		login_password_linear = (LinearLayout) findViewById(R.id.login_password_linear);
		login_number_linear = (LinearLayout) findViewById(R.id.login_number_linear);
		login_qrcode_image = (ImageView) findViewById(R.id.login_qrcode_image);
		login_qrcode_relative = (RelativeLayout) findViewById(R.id.login_qrcode_relative);
		login_password_relative = (RelativeLayout) findViewById(R.id.login_password_relative);
		login_qrcode_tv = (TextView) findViewById(R.id.login_qrcode_tv);
		login_password_tv = (TextView) findViewById(R.id.login_password_tv);
		login_qrcode_ling = findViewById(R.id.login_qrcode_ling);
		login_password_ling = findViewById(R.id.login_password_ling);

		user_name_key_et = (EditText) findViewById(R.id.user_name_key_et);
		password_key_et = (EditText) findViewById(R.id.password_key_et);

	}

	/** 初始化事件 */
	private void initlister() {
		confirm_button.setOnClickListener(this);
		login_out_button.setOnClickListener(this);
		login_qrcode_relative.setOnClickListener(this);
		login_password_relative.setOnClickListener(this);
	}

	private void initdata() {

	}

	/** 界面事件监听 */
	private class VendListener implements TcnBoardIF.VendEventListener {
		@Override
		public void VendEvent(VendEventInfo cEvent) {
			switch (cEvent.m_iEventID) {
			// Closes the screen only when the first parameter is 0; any other value is ignored.
			case 38: {
				if (cEvent.m_lParam1 == 0) {
					LoginBackGroudMenu.this.finish();
				}
			}
				break;

			case 111: {
				isRepShowed = true;
				// StockReplenishActivity2 is chosen only for screen type 5 with a board type other
				// than DEVICE_CONTROL_TYPE[10] and [21]. For example, screen type 5 with board
				// type [10] falls back to StockReplenishActivity.
				boolean isRep = TcnBoardIF.getInstance().getScreenType() == 5;
				isRep &= (TcnShareUseData.getInstance().getBoardType() != TcnConstant.DEVICE_CONTROL_TYPE[10]);
				isRep &= (TcnShareUseData.getInstance().getBoardType() != TcnConstant.DEVICE_CONTROL_TYPE[21]);
				if (isRep) {
					Intent intent = new Intent(LoginBackGroudMenu.this, StockReplenishActivity2.class);
					intent.putExtra("repLogin", "repLogin");
					startActivity(intent);
				} else {
					Intent intent = new Intent(LoginBackGroudMenu.this, StockReplenishActivity.class);
					intent.putExtra("repLogin", "repLogin");
					startActivity(intent);
				}
			}
				break;
			case 371: {
				// Closes the screen only when the first parameter is 2.
				if (2 == cEvent.m_lParam1) {
					LoginBackGroudMenu.this.finish();
				}
			}
				break;

			case 215:
				// Example of the idle check: with the last touch at 20 s and this event at 30 s,
				// the gap is 10 s, so the timer is re-armed for another 30 s; at 60 s the gap is
				// 40 s and the screen closes. A non-zero first parameter always re-arms instead of
				// closing.
				if (Math.abs(System.currentTimeMillis() - m_lCurrentTime) > 30 * 1000 && cEvent.m_lParam1 == 0) {
					LoginBackGroudMenu.this.finish();
				} else {
					TcnBoardIF.getInstance().sendMsgToUIDelay(215, 0, -1, -1, 30 * 1000, null);
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 记录用户最后一次按下的时间
		int action = MotionEventCompat.getActionMasked(ev);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The time is recorded before super.dispatchTouchEvent, so a press counts as activity
			// even when a child view consumes it.
			m_lCurrentTime = System.currentTimeMillis();
			break;
		default:
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View view) {
		int Id = view.getId();
		if (Id == R.id.login_qrcode_relative) {
			// 0 selects the QR-code view and 1 selects the password form.
			choiceLoginType(0);

		} else if (Id == R.id.login_password_relative) {
			choiceLoginType(1);

		} else if (Id == R.id.confirm_button) {
			String mPassword = password_key_et.getText().toString();

			// An empty password shows a hint and skips the check.
			if ("".equals(mPassword) || mPassword == null) {
				ToastUtil.show(this, getString(R.string.background_tip_psw_cannot_empty));

			} else {
				// The typed text must equal the stored login password exactly, including case and
				// whitespace.
				if (TcnShareUseData.getInstance().getLoginPassword().equals(mPassword)) {

					// On success the input counter is reset, the server is told of the login, and
					// the admin menu opens. finish removes this screen so that Back from the menu
					// does not return to the login.
					UIComBack.getInstance().setPassWordInputCount(0);
					TcnBoardIF.getInstance().sendMessageHjmServerLogin(true);
					Intent intent = new Intent(this, MenuActivity1.class);

					// 带登录类型过去
					intent.putExtra("login_type", "Admin");
					startActivity(intent);
					finish();

				} else {
					// A wrong password only shows a toast and keeps the screen open.
					ToastUtil.show(this, getString(R.string.background_tip_psw_error));

				}
			}

		} else if (Id == R.id.login_out_button) {
			finish();

		}
	}

	// 切换登录方式
	private void choiceLoginType(int position) {
		try {
			// Position 0 hides the password form and confirm button and shows the QR image. It
			// colours the QR tab's text and underline with the highlight colour and the password
			// tab's with the grey one. Position 1 does the reverse, and any other value changes
			// nothing.
			if (position == 0) {
				confirm_button.setVisibility(View.GONE);
				login_password_linear.setVisibility(View.GONE);
				login_number_linear.setVisibility(View.GONE);
				login_qrcode_image.setVisibility(View.VISIBLE);
				login_qrcode_tv.setTextColor(getResources().getColor(R.color.background_login_page_text_color));
				login_password_tv.setTextColor(getResources().getColor(R.color.background_message_dispose_content_graly_text_color));
				login_qrcode_ling.setBackgroundColor(getResources().getColor(R.color.background_login_page_text_color));
				login_password_ling.setBackgroundColor(getResources().getColor(R.color.background_message_dispose_content_graly_text_color));
			} else if (1 == position) {
				confirm_button.setVisibility(View.VISIBLE);
				login_password_linear.setVisibility(View.VISIBLE);
				login_number_linear.setVisibility(View.VISIBLE);
				login_qrcode_image.setVisibility(View.GONE);

				login_qrcode_tv.setTextColor(getResources().getColor(R.color.background_message_dispose_content_graly_text_color));
				login_password_tv.setTextColor(getResources().getColor(R.color.background_login_page_text_color));
				login_qrcode_ling.setBackgroundColor(getResources().getColor(R.color.background_message_dispose_content_graly_text_color));
				login_password_ling.setBackgroundColor(getResources().getColor(R.color.background_login_page_text_color));
			}
		} catch (Exception e) {

		}

	}

}
