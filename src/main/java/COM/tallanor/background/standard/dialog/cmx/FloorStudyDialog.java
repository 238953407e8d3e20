/*
 * Runs a floor-learning check: the user enters a floor count from 1 to 10, the board is sent an
 * action request, and the board's reported value is compared with that count. show registers
 * vendListener with TcnBoardIF, and dismiss unregisters it and clears every pending handler
 * message. A completion event with an accepted status opens a verifying dialog, starts a 60-second
 * timeout and schedules a parameter-13 query one second later. The reply to that query ends the
 * run: a match closes the dialog with a success toast, and a mismatch switches to a result view
 * showing both numbers.
 */
package com.tallanor.background.standard.dialog.cmx;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tallanor.background.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.math.BigInteger;
import java.util.Locale;

/**
 * 楼层学习
 */
public class FloorStudyDialog extends Dialog {
	String TAG = "FloorStudyDialog";

	private Context mContext;
	private Button cancel_btn, confirm_btn, got_it_button;
	private EditText edit_floor_total;
	private TextView floor_textview1, floor_textview2, floor_textview3, floor_textview4, floor_textview5, floor_textview6, floor_textview7, floor_textview8, floor_textview9, floor_textview10, floor_textview11;
	private TextView floor_total_text, floor_sj;
	/**
	 * Created on the first accepted completion event and reused after that, so the verifying
	 * dialog is never stacked and the timeout is started only once.
	 */
	private OutDialog mOutDialog = null;
	/**
	 * Set only after a valid confirm, so query replies that arrive before the user confirms are
	 * ignored.
	 */
	private boolean clickid = false;
	private boolean isThis = true;
	//设置字体大小
	private int textSize = 20;
	private LinearLayout floor_layout, floor_result_layout;

	/**
	 * Timeout in milliseconds (60 seconds) before an unanswered run is reported as failed.
	 */
	private final static int TIME_GO_BACK = 60000;
	/**
	 * Handler message code for the timeout; code 1 is used for the delayed parameter query.
	 */
	private final static int CMD_GO_BACK = 2;

	public FloorStudyDialog(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public void show() {
		super.show();
		// Listener registration is tied to show and removal to dismiss, so board events only reach
		// the dialog while it is on screen.
		TcnBoardIF.getInstance().registerListener(vendListener);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		TcnBoardIF.getInstance().unregisterListener(vendListener);
		// Drops any queued query or timeout so neither fires after the dialog has closed.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The back key and outside taps cannot close it; it closes only through its buttons,
		// success, failure or timeout.
		setCancelable(false);
		setContentView(R.layout.floor_study_dialog);
		cancel_btn = findViewById(R.id.cancel_btn);
		confirm_btn = findViewById(R.id.confirm_btn);
		got_it_button = findViewById(R.id.got_it_button);
		edit_floor_total = findViewById(R.id.edit_floor_total);
		floor_textview1 = findViewById(R.id.floor_textview1);
		floor_textview2 = findViewById(R.id.floor_textview2);
		floor_textview3 = findViewById(R.id.floor_textview3);
		floor_textview4 = findViewById(R.id.floor_textview4);
		floor_textview5 = findViewById(R.id.floor_textview5);
		floor_textview6 = findViewById(R.id.floor_textview6);
		floor_textview7 = findViewById(R.id.floor_textview7);
		floor_textview8 = findViewById(R.id.floor_textview8);
		floor_textview9 = findViewById(R.id.floor_textview9);
		floor_textview10 = findViewById(R.id.floor_textview10);
		floor_textview11 = findViewById(R.id.floor_textview11);
		floor_total_text = findViewById(R.id.floor_total_text);
		floor_sj = findViewById(R.id.floor_sj);
		floor_layout = findViewById(R.id.floor_layout);
		floor_result_layout = findViewById(R.id.floor_result_layout);

		// 非中文环境使用大字体
		String lan = Locale.getDefault().getLanguage();
		if (!lan.equals("zh")) {
			cancel_btn.setTextSize(textSize);
			confirm_btn.setTextSize(textSize);
			got_it_button.setTextSize(textSize);
			floor_sj.setTextSize(textSize);
			// The first text view gets a fixed size of 30 instead of textSize.
			floor_textview1.setTextSize(30);
			floor_textview2.setTextSize(textSize);
			floor_textview3.setTextSize(textSize);
			floor_textview4.setTextSize(textSize);
			floor_textview5.setTextSize(textSize);
			floor_textview6.setTextSize(textSize);
			floor_textview7.setTextSize(textSize);
			floor_textview8.setTextSize(textSize);
			floor_textview9.setTextSize(textSize);
			floor_textview10.setTextSize(textSize);
			floor_textview11.setTextSize(textSize);
		}

		got_it_button.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		cancel_btn.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		confirm_btn.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// Empty input is checked first so that BigInteger is never given an empty
				// string. The accepted range is 1 to 10 inclusive.
				if (TextUtils.isEmpty(edit_floor_total.getText().toString())) {
					TcnUtilityUI.getToast(mContext, mContext.getString(R.string.input_censhu));
				} else if (new BigInteger(edit_floor_total.getText().toString()).compareTo(BigInteger.valueOf(10)) > 0) {
					TcnUtilityUI.getToast(mContext, mContext.getString(R.string.floor_limit1));
				} else if (new BigInteger(edit_floor_total.getText().toString()).signum() <= 0) {
					TcnUtilityUI.getToast(mContext, mContext.getString(R.string.floor_limit2));
				} else {
					// Locking the input keeps the entered count unchanged, because it is read
					// again when the reply arrives.
					cancel_btn.setEnabled(false);
					confirm_btn.setEnabled(false);
					edit_floor_total.setEnabled(false);
					clickid = true;
					TcnBoardIF.getInstance().reqActionDo(-1, 0x06, "09000000");
				}
			}
		});

	}

	/**
	 * 结果显示 次数、摔到第几层
	 */
	private void resultCen(int total, int sj) {
		if (floor_total_text != null) {
			floor_total_text.setText(total + "");
		}
		if (floor_sj != null) {
			floor_sj.setText(String.valueOf(sj));
		}
	}


	/**
	 * 更新信息监听
	 */
	private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			if (null == cEventInfo) {
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
				return;
			}
			TcnBoardIF.getInstance().LoggerDebug(TAG, new Gson().toJson(cEventInfo));
			switch (cEventInfo.m_iEventID) {
			case 382: // CMD_LIFTER_UP
				TcnBoardIF.getInstance().LoggerError(TAG, "CMD_LIFTER_UP : " + cEventInfo.toString());
				if (0 == cEventInfo.m_lParam1) {
					// 指令通道出货请求已经接受
				} else if (1 == cEventInfo.m_lParam1) {
					// 指令通道出货请求作业已经完成
					int iTestValue = cEventInfo.m_lParam2;
					// A positive status other than 2304 counts as failure. Traced: 0 or 2304
					// continues to verification, and 5 shows the failure toast and closes.
					if (iTestValue > 0 && 2304 != iTestValue) {
						if (mOutDialog != null) {
							mOutDialog.cancel();
							mOutDialog.dismiss();
						}
						TcnUtilityUI.getToast(mContext, mContext.getString(R.string.floor_stuent_fail));
						dismiss();
					} else {
						if (mOutDialog == null) {
							// 屏幕上显示验证中的对话框
							mOutDialog = new OutDialog(mContext, null, mContext.getString(R.string.verifying_ing));
							mOutDialog.show();
							handler.removeMessages(CMD_GO_BACK);
							handler.sendEmptyMessageDelayed(CMD_GO_BACK, TIME_GO_BACK);  //超时60秒则学习失败
						}
						// Each accepted completion event queues its own query one second later.
						Message sendMsg = new Message();
						sendMsg.what = 1;
						handler.sendMessageDelayed(sendMsg, 1000);
					}
				} else if (-10 == cEventInfo.m_lParam1) {
					TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_drive_check_seriport));
				}
				break;
			case 399: // COMMAND_QUERY_PARAMETERS
				TcnBoardIF.getInstance().LoggerError(TAG, "COMMAND_QUERY_PARAMETERS  : " + cEventInfo.toString());
				// fall through
			case 389:
				// Only the parameter-13 reply after a confirmed request cancels the timeout.
				if (isThis && clickid && cEventInfo.m_lParam1 == 13) {
					handler.removeMessages(CMD_GO_BACK);
					if (mOutDialog != null) {
						mOutDialog.cancel();
						mOutDialog.dismiss();
					}

					// The text is already known to be 1 to 10, because confirm checked it and then
					// disabled the field.
					int a = Integer.valueOf(edit_floor_total.getText().toString());
					int b = cEventInfo.m_lParam2;
					//结果对比 如果相同则学习成功，否则显示结果界面
					if (a == b) {
						TcnUtilityUI.getToast(mContext, mContext.getString(R.string.learning_success));
						dismiss();
					} else {
						//结果显示 次数、摔到第几层
						resultCen(Integer.valueOf(edit_floor_total.getText().toString()), cEventInfo.m_lParam2);
						// The result view replaces the input view, and got_it_button then closes
						// the dialog.
						floor_result_layout.setVisibility(View.VISIBLE);
						floor_layout.setVisibility(View.GONE);
					}
				}
				break;
			default:
				break;

			}
		}
	};
	/**
	 * Message 1 sends the parameter-13 query, and CMD_GO_BACK ends the run as failed if no
	 * matching reply cancelled it first.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				TcnBoardIF.getInstance().reqQueryParameters(-1, 13);
			} else if (msg.what == CMD_GO_BACK) {
				if (mOutDialog != null) {
					mOutDialog.cancel();
					mOutDialog.dismiss();
				}
				TcnUtilityUI.getToast(mContext, mContext.getString(R.string.this_study_failed));
				dismiss();
			}
		}
	};

}
