/*
 * Shows the cabinet settings screen and keeps the shared static settings held in
 * BasicSetAllFragment in step with the widgets, the board and a config file. On creation, inits
 * binds the views and listeners, then getData copies the stored temperature, mode and the two
 * light times into the widgets. A mode button stores the typed temperature and opens a confirm
 * dialog; on confirm, the mode is recorded and buttons are restyled. Board commands are then sent
 * at once or as a timed chain through mHandler. Every change to mode or light times ends in
 * setCameraData, which rewrites the whole config file as JSON.
 */
package com.tallanor.background.standard.fragment.setup.basic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.DateSelectDialog;
import com.tallanor.background.standard.fragment.setup.BaseLazyFragment;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.CFSSXYDControl;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 基本设置--冰柜基本设置界面
 */
public class BasicSetViceFragment extends BaseLazyFragment implements View.OnClickListener {

	private static final String TAG = "BasicSetFragment";

	/**
	 * Text size used for most widgets when the device language is not Chinese; the title is set
	 * separately to 30.
	 */
	private int textSize = 20;

	/**
	 * These values are used both as BasicSetAllFragment.Fmode values and as mHandler message
	 * codes, so the Fmode value for KZ (0) is also the last step of the handler chain; the CW
	 * button uses the literal 3, which has no constant here.
	 */
	public static final int M_STATE_KZ = 0;
	public static final int M_STATE_ZL = 1;
	public static final int M_STATE_ZR = 2;
	public static final int M_STATE_TMEP_SET = 4; // 下发设置温度

	private Switch quwukou_deng_switch; // 取物口灯开关

	private EditText set_wendu_edit; // 输入框

	private Button btn_zl;
	private Button btn_zr;
	private Button btn_cw;
	private Switch dingshi_dengdai_switch; // 设置定时灯
	private TextView one_kaiqi_time1_board;// 工作时间一
	private TextView two_kaiqi_time1_board;// 工作时间二
	private LinearLayout one_kaiqi_time1_layout, two_kaiqi_time1_layout;
	private Switch dengdai_switch; // 灯带开关
	private TextView basic_title_text1;
	private TextView basic_contens_text1, basic_contens_text2, basic_contens_text3, basic_contens_text4,
			basic_contens_text5, basic_contens_text6;

	/**
	 * inits must run before getData, because getData writes into the views that inits looks up.
	 */
	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.fragment_basic_set);
		inits();
		getData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Restores the widgets from the static fields in BasicSetAllFragment. Of the three buttons,
	 * the one matching Fmode is drawn blue with white text and the other two white; an Fmode other
	 * than 0, 1 or 2 leaves the styles untouched. The timer switch is turned on when either light
	 * time is non-empty.
	 */
	public void getData() {
		if (set_wendu_edit != null) {
			set_wendu_edit.setText(BasicSetAllFragment.Ftemp);// 上次保存的温度

		}

		if (BasicSetAllFragment.Fmode == M_STATE_KZ) {
			if (btn_cw != null) {
				// Each branch null-checks only one button but styles all three, relying on inits
				// having found all of them.
				btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
				btn_zl.setTextColor(getResources().getColor(R.color.text_color_bt));

				btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
				btn_zr.setTextColor(getResources().getColor(R.color.text_color_bt));

				btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
				btn_cw.setTextColor(getResources().getColor(R.color.white));
			}
		} else if (BasicSetAllFragment.Fmode == M_STATE_ZL) {
			if (btn_zl != null) {
				btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
				btn_zl.setTextColor(getResources().getColor(R.color.white));

				btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
				btn_zr.setTextColor(getResources().getColor(R.color.text_color_bt));

				btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
				btn_cw.setTextColor(getResources().getColor(R.color.text_color_bt));
			}

		} else if (BasicSetAllFragment.Fmode == M_STATE_ZR) {
			if (btn_zr != null) {
				btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
				btn_zl.setTextColor(getResources().getColor(R.color.text_color_bt));

				btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
				btn_zr.setTextColor(getResources().getColor(R.color.white));

				btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
				btn_cw.setTextColor(getResources().getColor(R.color.text_color_bt));
			}
		}

		if (!TextUtils.isEmpty(BasicSetAllFragment.FledWorkTime1) || !TextUtils.isEmpty(BasicSetAllFragment.FledWorkTime2)) {
			// setChecked fires the switch listener only when the checked state actually changes,
			// so showDeng can run twice here; each run calls setCameraData and rewrites the config
			// file.
			dingshi_dengdai_switch.setChecked(true);
			showDeng(true);

			if (one_kaiqi_time1_board != null) {
				one_kaiqi_time1_board.setText(BasicSetAllFragment.FledWorkTime1);

			}

			if (two_kaiqi_time1_board != null) {
				two_kaiqi_time1_board.setText(BasicSetAllFragment.FledWorkTime2);

			}
		} else {
			// Reached only when both times are empty, so the timer switch is turned off and
			// showDeng(false) clears and saves the (already empty) times.
			if (TextUtils.isEmpty(BasicSetAllFragment.FledWorkTime1) && TextUtils.isEmpty(BasicSetAllFragment.FledWorkTime2)) {
				dingshi_dengdai_switch.setChecked(false);
				showDeng(false);

			}
		}

	}

	/**
	 * 初始化
	 */
	public void inits() {
		// Looks up every widget and attaches listeners; the casts assume the layout ids refer to
		// these widget types.
		quwukou_deng_switch = (Switch) findViewById(R.id.quwukou_deng_switch);
		set_wendu_edit = (EditText) findViewById(R.id.set_wendu_edit);
		btn_zl = (Button) findViewById(R.id.btn_zl);
		btn_zr = (Button) findViewById(R.id.btn_zr);
		btn_cw = (Button) findViewById(R.id.btn_cw);
		dengdai_switch = (Switch) findViewById(R.id.dengdai_switch);
		dingshi_dengdai_switch = (Switch) findViewById(R.id.dingshi_dengdai_switch);

		one_kaiqi_time1_board = (TextView) findViewById(R.id.one_kaiqi_time1_board);
		two_kaiqi_time1_board = (TextView) findViewById(R.id.two_kaiqi_time1_board);
		one_kaiqi_time1_layout = (LinearLayout) findViewById(R.id.one_kaiqi_time1_layout);
		two_kaiqi_time1_layout = (LinearLayout) findViewById(R.id.two_kaiqi_time1_layout);

		basic_title_text1 = (TextView) findViewById(R.id.basic_title_text1);
		basic_contens_text1 = (TextView) findViewById(R.id.basic_contens_text1);
		basic_contens_text2 = (TextView) findViewById(R.id.basic_contens_text2);
		basic_contens_text3 = (TextView) findViewById(R.id.basic_contens_text3);
		basic_contens_text4 = (TextView) findViewById(R.id.basic_contens_text4);
		basic_contens_text5 = (TextView) findViewById(R.id.basic_contens_text5);
		basic_contens_text6 = (TextView) findViewById(R.id.basic_contens_text6);
		// 非中文时放大字体
		if (!Locale.getDefault().getLanguage().equals("zh")) {
			set_wendu_edit.setTextSize(textSize);
			btn_zl.setTextSize(textSize);
			btn_zr.setTextSize(textSize);
			btn_cw.setTextSize(textSize);
			one_kaiqi_time1_board.setTextSize(textSize);
			two_kaiqi_time1_board.setTextSize(textSize);

			// Only the title is set to 30; the other labels use textSize.
			basic_title_text1.setTextSize(30);
			basic_contens_text1.setTextSize(textSize);
			basic_contens_text2.setTextSize(textSize);
			basic_contens_text3.setTextSize(textSize);
			basic_contens_text4.setTextSize(textSize);
			basic_contens_text5.setTextSize(textSize);
			basic_contens_text6.setTextSize(textSize);
		}
		// Both the time label and its surrounding layout open the same picker, so a tap anywhere
		// on the row works; showDeng disables both when the timer is off.
		one_kaiqi_time1_board.setOnClickListener(this);
		two_kaiqi_time1_board.setOnClickListener(this);

		one_kaiqi_time1_layout.setOnClickListener(this);
		two_kaiqi_time1_layout.setOnClickListener(this);

		// ZL requires only a non-empty field. Its value is stored in Ftemp before the dialog
		// opens, so Ftemp keeps the new text even if the user cancels.
		btn_zl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (TextUtils.isEmpty(set_wendu_edit.getText().toString())) {
					TcnUtilityUI.getToast(getContext(), getContext().getString(R.string.please_set_temperature));
					return;
				}
				BasicSetAllFragment.Ftemp = set_wendu_edit.getText().toString();
				showDialog(M_STATE_ZL, getContext().getString(R.string.open_zl_glass));
			}
		});
		btn_zr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (TextUtils.isEmpty(set_wendu_edit.getText().toString())) {
					TcnUtilityUI.getToast(getContext(), getContext().getString(R.string.please_set_temperature));
					return;
				}
				// ZR accepts only whole values below 52, and a rejected value is cleared from the field.
				// ZL has no upper bound here.
				if (!set_wendu_edit.getText().toString().matches("-?\\d{1,9}") || Integer.valueOf(set_wendu_edit.getText().toString()) >= 52) {
					// Clearing the field forces re-entry; Ftemp still holds the previously stored
					// value.
					set_wendu_edit.setText("");
					TcnUtilityUI.getToast(getContext(), getContext().getString(R.string.please_set_zr_temperature));
					return;
				}
				BasicSetAllFragment.Ftemp = set_wendu_edit.getText().toString();
				showDialog(M_STATE_ZR, getContext().getString(R.string.open_zr_glass));
			}
		});

		btn_cw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// No check here, so an empty field stores an empty Ftemp.
				BasicSetAllFragment.Ftemp = set_wendu_edit.getText().toString();
				// Type 3 is matched by the last branch in showDialog, which sets Fmode to
				// M_STATE_KZ.
				showDialog(3, getContext().getString(R.string.open_cw_glass));
			}
		});

		// 设置定时灯的开关
		dingshi_dengdai_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
				// Turning the timer off through showDeng also erases both stored light times and
				// saves that to the file.
				showDeng(isCheck);

			}
		});

		// 灯带开关
		dengdai_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
				// Sends the same board command with its fifth argument set to 170 when switched on
				// and 85 when switched off; nothing is saved to the config file.
				if (isCheck) {
					TcnBoardIF.getInstance().reqActionDo(-1, 51, 1, 221, 170, -1);
				} else {
					TcnBoardIF.getInstance().reqActionDo(-1, 51, 1, 221, 85, -1);
				}
			}

		});

		// 取物口灯的开关
		quwukou_deng_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
				// Sends action code 40 when switched on and 39 when switched off, with no extra
				// data.
				if (isCheck) {
					TcnBoardIF.getInstance().reqActionDo(-1, 40, null);
				} else {
					TcnBoardIF.getInstance().reqActionDo(-1, 39, null);
				}

			}
		});

	}

	/**
	 * 监听者
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Handles the two light-time rows. Each picker is given its own current value and the
		// other slot's value, and the chosen value is written back to the label and to the
		// matching static field, then saved.
		if (v.getId() == R.id.one_kaiqi_time1_board || v.getId() == R.id.one_kaiqi_time1_layout) {
			final DateSelectDialog one_kaiqi_time3 = new DateSelectDialog(getContext(),
					one_kaiqi_time1_board.getText().toString(), two_kaiqi_time1_board.getText().toString(), true,
					false);
			one_kaiqi_time3.setCallback(new DateSelectDialog.Callback() {
				@Override
				public void onCallback(String s) {
					one_kaiqi_time1_board.setText(s);
					one_kaiqi_time3.dismiss();

					// Storing the value before setCameraData matters, because setCameraData reads
					// only the static fields, not the labels.
					BasicSetAllFragment.FledWorkTime1 = s;
					setCameraData();

				}
			});
			one_kaiqi_time3.show();
		}
		if (v.getId() == R.id.two_kaiqi_time1_board || v.getId() == R.id.two_kaiqi_time1_layout) {
			final DateSelectDialog two_kaiqi_time4 = new DateSelectDialog(getContext(),
					two_kaiqi_time1_board.getText().toString(), one_kaiqi_time1_board.getText().toString(), true,
					false);
			two_kaiqi_time4.setCallback(new DateSelectDialog.Callback() {
				@Override
				public void onCallback(String s) {
					two_kaiqi_time1_board.setText(s);
					two_kaiqi_time4.dismiss();

					BasicSetAllFragment.FledWorkTime2 = s;
					setCameraData();
				}
			});
			two_kaiqi_time4.show();
		}
	}

	/**
	 * 设置灯是否打开
	 * 
	 * @param isOpen
	 */
	private void showDeng(boolean isOpen) {
		// When open, the time rows get the edit background and become clickable. When closed, they
		// turn gray, are disabled, and both FledWorkTime fields are set to empty strings. Either
		// way the result is saved.
		if (isOpen) {
			one_kaiqi_time1_layout.setBackground(getContext().getDrawable(R.drawable.bchestnut_edittext_background));
			one_kaiqi_time1_board.setBackgroundColor(getContext().getColor(R.color.white));

			two_kaiqi_time1_layout.setBackground(getContext().getDrawable(R.drawable.bchestnut_edittext_background));
			two_kaiqi_time1_board.setBackgroundColor(getContext().getColor(R.color.white));

			one_kaiqi_time1_layout.setEnabled(true);
			one_kaiqi_time1_board.setEnabled(true);
			two_kaiqi_time1_layout.setEnabled(true);
			two_kaiqi_time1_board.setEnabled(true);

		} else {
			one_kaiqi_time1_layout.setBackgroundColor(getContext().getColor(R.color.color_gray));
			one_kaiqi_time1_board.setBackgroundColor(getContext().getColor(R.color.color_gray));

			two_kaiqi_time1_layout.setBackgroundColor(getContext().getColor(R.color.color_gray));
			two_kaiqi_time1_board.setBackgroundColor(getContext().getColor(R.color.color_gray));

			one_kaiqi_time1_board.setText("");
			BasicSetAllFragment.FledWorkTime1 = "";

			two_kaiqi_time1_board.setText("");
			BasicSetAllFragment.FledWorkTime2 = "";

			one_kaiqi_time1_layout.setEnabled(false);
			one_kaiqi_time1_board.setEnabled(false);
			two_kaiqi_time1_layout.setEnabled(false);
			two_kaiqi_time1_board.setEnabled(false);
		}
		// Saving here means every timer-switch change, including the ones made by getData,
		// rewrites the config file.
		setCameraData();
	}

	/**
	 * 显示自定义对话框
	 */
	private void showDialog(final int type, String test) {
		// Builds a confirm dialog from the base_dialog layout with the given message. Close and
		// cancel only dismiss it; confirm applies the mode given by type.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		View dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.base_dialog, null);
		TextView alert_text;
		final Button confirm_btn, cancel_btn;
		ImageView close_backs;
		alert_text = dialog_view.findViewById(R.id.content_text);
		confirm_btn = dialog_view.findViewById(R.id.confirm_btn);
		cancel_btn = dialog_view.findViewById(R.id.cancel_btn);
		close_backs = dialog_view.findViewById(R.id.close_backs);

		alert_text.setText(test);

		final Dialog alert_log = builder.create();
		alert_log.show();
		// The custom view is set after show(), so it replaces the layout AlertDialog sets up when
		// first shown; set before show(), it would be replaced.
		alert_log.getWindow().setContentView(dialog_view);

		close_backs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert_log.dismiss();
			}
		});

		confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For ZL, one command (212, 1) goes out at once and the rest run through mHandler.
				// ZR sends nothing directly and relies on the handler chain alone. Type 3 sends
				// one command (204, 0) and starts no chain.
				alert_log.dismiss();

				if (type == M_STATE_ZL) {
					BasicSetAllFragment.Fmode = M_STATE_ZL;

					btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
					btn_zl.setTextColor(getResources().getColor(R.color.white));

					btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
					btn_zr.setTextColor(getResources().getColor(R.color.text_color_bt));

					btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
					btn_cw.setTextColor(getResources().getColor(R.color.text_color_bt));

					TcnBoardIF.getInstance().reqActionDo(-1, 51, 1, 212, 1, -1);
					Message msg = new Message();
					msg.what = M_STATE_ZL;

					// Starts the handler chain: for ZL, the handler sends 205 with 1, waits one
					// second, sends the temperature, then sends 204 with 1.
					mHandler.sendMessage(msg);

				} else if (type == M_STATE_ZR) {
					BasicSetAllFragment.Fmode = M_STATE_ZR;

					btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
					btn_zr.setTextColor(getResources().getColor(R.color.white));

					btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
					btn_zl.setTextColor(getResources().getColor(R.color.text_color_bt));

					btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
					btn_cw.setTextColor(getResources().getColor(R.color.text_color_bt));

					// For ZR the chain differs from ZL only in the first command's value (205 with
					// 0 instead of 1).
					Message msg = new Message();
					msg.what = M_STATE_ZR;
					mHandler.sendMessage(msg);

				} else if (type == 3) {
					BasicSetAllFragment.Fmode = M_STATE_KZ;

					btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
					btn_cw.setTextColor(getResources().getColor(R.color.white));

					btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
					btn_zl.setTextColor(getResources().getColor(R.color.text_color_bt));

					btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
					btn_zr.setTextColor(getResources().getColor(R.color.text_color_bt));
					// This sends 204 with 0, while the handler's M_STATE_KZ step sends 204 with 1.
					TcnBoardIF.getInstance().reqActionDo(-1, 51, 1, 204, 0, -1);

				}

				// Saves for every confirmed type, after Fmode has been updated above.
				setCameraData();
			}
		});
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert_log.dismiss();
			}
		});

	}

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that builds the fragment, and each step below runs on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case M_STATE_KZ:
					TcnBoardIF.getInstance().reqActionDo(-1, 51, 1, 204, 1, -1);
					break;
				case M_STATE_ZL:
					TcnBoardIF.getInstance().reqActionDo(-1, 51, 1, 205, 1, -1);
					Message msg0 = new Message();
					msg0.what = M_STATE_TMEP_SET;
					// The one-second delay spaces the mode command and the temperature command
					// apart. Trace for ZR with "5": 205,0 now, 206,5 after 1000 ms, then 204,1
					// right after.
					mHandler.sendMessageDelayed(msg0, 1000);
					break;
				case M_STATE_ZR:
					TcnBoardIF.getInstance().reqActionDo(-1, 51, 1, 205, 0, -1);

					Message msgss = new Message();
					msgss.what = M_STATE_TMEP_SET;
					mHandler.sendMessageDelayed(msgss, 1000);
					break;
				case M_STATE_TMEP_SET:
					if (set_wendu_edit != null) {
						// Reads the field again at send time rather than using Ftemp, so an edit
						// made during the one-second delay is what gets sent; the text must parse
						// as an int (for example "-3" gives -3).
						int Wendus = Integer.valueOf(set_wendu_edit.getText().toString());
						TcnBoardIF.getInstance().reqActionDo(-1, 51, 1, 206, Wendus, -1);
					}
					// Sent even when the field is null, so the chain always ends with the KZ step.
					Message msgs = new Message();
					msgs.what = M_STATE_KZ;
					mHandler.sendMessage(msgs);
					break;
			}

		}
	};

	/**
	 * 将数据通过json的方式保存到指定的文件中。这里存放到了 “TCN_CONFIG_FILE_CFSSX”。
	 */
	private void setCameraData() {
		// Gathers all shared settings from BasicSetAllFragment, including the Z fields this screen
		// never changes, and overwrites the config file with them. The file therefore always
		// reflects the current static state, not just this screen's values.
		CFSSXYDControl cfssxydControl = new CFSSXYDControl();

		cfssxydControl.setZmode(BasicSetAllFragment.Zmode);
		cfssxydControl.setFmode(BasicSetAllFragment.Fmode);
		cfssxydControl.setZtemp(BasicSetAllFragment.Ztemp);
		cfssxydControl.setFtemp(BasicSetAllFragment.Ftemp);

		// Each time pair becomes null when both are empty, a one-element array when only one is
		// set, and both in order otherwise. For example, FledWorkTime1 "" and FledWorkTime2
		// "08:00" give ["08:00"].
		if (TextUtils.isEmpty(BasicSetAllFragment.ZledWorkTime1)) {
			if (TextUtils.isEmpty(BasicSetAllFragment.ZledWorkTime2)) {
				cfssxydControl.setZledWorkTime(null);
			} else {
				cfssxydControl.setZledWorkTime(new String[]{BasicSetAllFragment.ZledWorkTime2});
			}
		} else {
			if (TextUtils.isEmpty(BasicSetAllFragment.ZledWorkTime2)) {
				cfssxydControl.setZledWorkTime(new String[]{BasicSetAllFragment.ZledWorkTime1});
			} else {
				cfssxydControl.setZledWorkTime(new String[]{BasicSetAllFragment.ZledWorkTime1, BasicSetAllFragment.ZledWorkTime2});
			}
		}

		if (TextUtils.isEmpty(BasicSetAllFragment.FledWorkTime1)) {
			if (TextUtils.isEmpty(BasicSetAllFragment.FledWorkTime2)) {
				cfssxydControl.setFledWorkTime(null);
			} else {
				cfssxydControl.setFledWorkTime(new String[]{BasicSetAllFragment.FledWorkTime2});
			}
		} else {
			if (TextUtils.isEmpty(BasicSetAllFragment.FledWorkTime2)) {
				cfssxydControl.setFledWorkTime(new String[]{BasicSetAllFragment.FledWorkTime1});
			} else {
				cfssxydControl.setFledWorkTime(new String[]{BasicSetAllFragment.FledWorkTime1, BasicSetAllFragment.FledWorkTime2});
			}
		}

		cfssxydControl.setCloseCool(BasicSetAllFragment.CloseCool);

		// 开门工作时间数组
		if (TextUtils.isEmpty(BasicSetAllFragment.OpenWorkTime1)) {
			if (TextUtils.isEmpty(BasicSetAllFragment.OpenWorkTime2)) {
				cfssxydControl.setOpenTime(null);
			} else {
				cfssxydControl.setOpenTime(new String[]{BasicSetAllFragment.OpenWorkTime2});
			}
		} else {
			if (TextUtils.isEmpty(BasicSetAllFragment.OpenWorkTime2)) {
				cfssxydControl.setOpenTime(new String[]{BasicSetAllFragment.OpenWorkTime1});
			} else {
				cfssxydControl.setOpenTime(new String[]{BasicSetAllFragment.OpenWorkTime1, BasicSetAllFragment.OpenWorkTime2});
			}
		}

		// 更新时间段：当前时间前3分钟到前1分钟
		Date dateCurrent = new Date();
		// The window runs from three minutes to one minute before now. At 14:05 it gives
		// "14:02-14:04", and at 00:01 it wraps to "23:58-00:00".
		Date dateBegin = new Date(dateCurrent.getTime() - 3 * 60000);
		Date dateEnd = new Date(dateCurrent.getTime() - 60000);
		// No locale is passed, so the digits follow the device's default locale.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		String updateTime = format.format(dateBegin.getTime()) + "-" + format.format(dateEnd.getTime());
		cfssxydControl.setUpdateTime(updateTime);

		Gson gson = new Gson();
		String json = gson.toJson(cfssxydControl);
		// Gson writes every non-null field of the control object; null arrays from the empty-time
		// cases are left out of the JSON.
		VendFileControl.getInstance().writeConfigRfg(json, "TCN_CONFIG_FILE_CFSSX");
	}
}
