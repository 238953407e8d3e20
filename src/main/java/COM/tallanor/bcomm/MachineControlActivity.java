/*
 * Screen with two text views that each send one board action through the TcnBoardIF singleton,
 * plus a title bar whose button 1 closes it. onCreate sets the layout, binds views via initView,
 * then configures the title bar. Each click on either text view sends its request and then shows a
 * ControlLoadingDialog with a wait message. The title bar listener is held in a field that is
 * created with the activity and cleared in onDestroy.
 */
package com.tallanor.bcomm;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tallanor.bcomm.dialog.ControlLoadingDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.ui.titlebar.Titlebar;

public class MachineControlActivity extends ActivityBase implements View.OnClickListener{

	private TextView tv_up;
	private TextView tv_downward;
	private Titlebar control_titlebar;
	private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();
	private final static String TAG = "MachineControlActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.machine_control_layout);
		TcnBoardIF.getInstance().LoggerDebug(TAG, "PasswordManage onCreate()");

		initView();

		if (null != control_titlebar) {
			control_titlebar.setButtonType(2);
			control_titlebar.setButtonName(R.string.background_control);
			control_titlebar.setTitleBarListener(m_TitleBarListener);
			// Shrinks the title bar button text to the screen-fitted size for 14 only when the
			// locale is "ru" and the screen type is 9 or 10.
			if (TcnBoardIF.getInstance().getLocale().equals("ru") && (TcnBoardIF.getInstance().getScreenType()==10 || TcnBoardIF.getInstance().getScreenType()==9)){
				control_titlebar.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
		}
	}

	private void initView() {
		control_titlebar = findViewById(R.id.control_titlebar);
		tv_up = findViewById(R.id.tv_up);
		tv_downward = findViewById(R.id.tv_downward);
		tv_downward.setOnClickListener(this);
		tv_up.setOnClickListener(this);

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		m_TitleBarListener = null;
	}

	@Override
	public void onClick(View view) {
		int i = view.getId();
		if (i == R.id.tv_up) {
			// Both requests use the same first two arguments and differ only in the string. The
			// dialog below is shown after either one.
			TcnBoardIF.getInstance().reqActionDo(-1,2,"00010000");
		} else if (i == R.id.tv_downward) {
			TcnBoardIF.getInstance().reqActionDo(-1,2,"00000000");
		}
		ControlLoadingDialog dialog = new ControlLoadingDialog(this, getResources().getString(R.string.ui_base_notify_commu_and_wait));
		dialog.show();
	}

	private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {
		@Override
		public void onClick(View view, int buttonId) {
			// Only button id 1 is handled, and it finishes the activity; other ids are ignored.
			switch (buttonId) {
				case 1: {
					finish();
					break;
				}
			}
		}
	}
}
