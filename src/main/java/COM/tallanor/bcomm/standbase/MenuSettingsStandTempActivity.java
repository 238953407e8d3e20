/*
 * Builds a service screen that sends driver commands as MessageDeviceFromUI events on EventBus and
 * shows the MessageFromDevice replies in the same widgets. Five ButtonEditSelectD rows share one
 * click listener. Button 4 or 3 opens a single-choice list that fills an edit field, and button 0
 * reads the fields, parses them and posts a command. Replies arrive in onEventMainThread, which
 * writes results into the matching row or drives the OutDialog and toasts. Option lists are
 * reloaded from config files in onResume, which also registers for events, and onPause
 * unregisters, so replies reach the screen only while it is in the foreground.
 */
package com.tallanor.bcomm.standbase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.drive.MessageDeviceFromUI;
import com.tallanor.tools.bean.drive.MessageFromDevice;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditSelectD;
import com.tallanor.ui.button.ButtonSwitch;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields hold the widgets found in initView and the option lists read in onResume. onDestroy sets
 * the widgets back to null, which is why each use checks them first.
 */
public class MenuSettingsStandTempActivity extends ActivityBase {
	private static final String TAG = "MenuSettingsStandTempActivity";

	// ====================================================================
	private static final int CMD_SET_PARAMETERS = 5; // 设置参数

	/**
	 * Separators used by the parsers below. An option string is read as a type number before '~',
	 * then up to four arguments inside '{...}' split by ','. A first argument starting with '0x'
	 * is sent as hex text.
	 */
	public static final String CHAR_DOUHAO = ",";// 逗号
	public static final String CHAR_KUOHAO_LEFT = "{";// 左括号
	public static final String CHAR_KUOHAO_RIGHT = "}";// 右括号
	public static final String CHAR_BOL = "~";// 波浪号
	public static final String CHAR_HEX_0X = "0x";// 16进制

	//--------------------------主界面select----------------------------//
	private int singleitem = 0;
	//--------------------------主界面select----------------------------//

	// ====================================================================
	private String[] LIFT_QUERY_PARAM_STAND_TEMP = null;
	/**
	 * These three option lists come from config files in onResume. When a list is null or empty,
	 * the click handler falls back to the matching TcnConstantLift array.
	 */
	private String[] LIFT_FLOOR_DATA_STAND_TEMP = null;
	private String[] LIFT_QUERY_WORK_STATUS_STAND_TEMP = null;

	/**
	 * Created on the first update-progress reply (751). The other callers only show or dismiss it
	 * when it already exists.
	 */
	private OutDialog m_OutDialog = null;
	private Titlebar m_Titlebar = null;
	private ButtonEditSelectD menu_ys_query_drive_slot_info = null;
	private ButtonEditSelectD menu_ys_query_drive_info = null;
	private ButtonEditSelectD menu_ys_action = null;
	// 查询参数select
	private ButtonEditSelectD menu_ys_query_param = null;
	// 设置参数select
	private ButtonEditSelectD menu_ys_set_param_select = null;

	private TextView tv_view_state = null;

	// ---------------------主界面监听----------------------------
	private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();

	/**
	 * Closes the screen when the title bar reports flag 1; other flags are ignored.
	 */
	private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {
		@Override
		public void onClick(View v, int nFlag) {
			// 返回键
			if (1 == nFlag) {
				finish();
			}
		}
	}

	// ======================指定开关按钮监听器===============================
	private SwitchButtonListener m_SwitchButtonListener = new SwitchButtonListener();

	/**
	 * Stores the drop-sensor check setting when the switch with id menu_ys_light_check changes;
	 * other view ids are ignored.
	 */
	private class SwitchButtonListener implements ButtonSwitch.ButtonListener {
		@Override
		public void onSwitched(View v, boolean bSwitched) {
			int nKey = v.getId();
			if (R.id.menu_ys_light_check == nKey) {
				TcnShareUseData.getInstance().setDropSensorCheck(bSwitched);
			}
		}

	}

	// ===================================================================
	private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();

	// ===================================================================
	private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener {
		/**
		 * Dispatches first on the row's view id, then on buttonID. Button 0 sends the row's
		 * command from its current field text, 4 fills the second field from a list and 3 fills
		 * the first field. Any other buttonID does nothing.
		 */
		@Override
		public void onClick(View v, int buttonID) {
			if (v == null) {
				return;
			}

			// Drops clicks that TcnUtilityUI.isFastClick flags, so a quick double tap does not
			// post the same command twice.
			if (TcnUtilityUI.isFastClick()) {
				return;
			}

			int nKey = v.getId();
			if (R.id.menu_ys_query_drive_slot_info == nKey) {// 查询工作状态
				String strParamSecond = null;
				if (buttonID == 0) {
					// Clears the previous reply first, so the text written by the 1372 reply
					// cannot be mistaken for an old result.
					menu_ys_query_drive_slot_info.setButtonDisplayText("");

					strParamSecond = menu_ys_query_drive_slot_info.getButtonEditTextSecond();
					if (strParamSecond == null || strParamSecond.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsStandTempActivity.this,
								getString(R.string.background_lift_tips_select_query_parameters));
						return;
					}

					// 处理符号~
					if (strParamSecond.contains(CHAR_BOL)) {
						// Keeps only the text before the first '~' as the number, e.g. "7 ~ label"
						// becomes "7".
						int firstIndex = strParamSecond.indexOf(CHAR_BOL);
						strParamSecond = strParamSecond.substring(0, firstIndex).trim();
					} // end if

					TcnBoardIF.getInstance().LoggerDebug(TAG,
							"2 menu_ys_query_drive_slot_info " + "strParamSecond: " + strParamSecond);

					// 发送查询工作状态
					if (TcnUtility.isDigital(strParamSecond)) {
						// Posts only when the trimmed text passes isDigital; otherwise the click
						// ends after the log line with no message and no toast.
						EventBus.getDefault().post(new MessageDeviceFromUI(-1, 0, 2513,
								Integer.parseInt(strParamSecond), -1, -1, -1, false, null, null, null, null, null, null));
					}
				} else if (4 == buttonID) {
					// 选择查询参数信息select
					if (LIFT_QUERY_WORK_STATUS_STAND_TEMP != null && LIFT_QUERY_WORK_STATUS_STAND_TEMP.length > 0) {
						// Prefers the list loaded from the status config file and falls back to
						// the built-in constant list when the file gave nothing.
						showSelectDialog(-1,
								getString(R.string.background_lift_tips_select_query_parameters),
								menu_ys_query_drive_slot_info.getButtonEditSecond(), "",
								LIFT_QUERY_WORK_STATUS_STAND_TEMP);
					} else {
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
								menu_ys_query_drive_slot_info.getButtonEditSecond(), "",
								TcnConstantLift.LIFT_QUERY_WORK_STATUS_STAND_TEMP);
					}
				}
			} else if (R.id.menu_ys_query_drive_info == nKey) {// 查询版本信息
				if (buttonID == 0) {
					// Cleared before posting, since the 1370 reply writes the machine type and
					// driver version into this same row.
					menu_ys_query_drive_info.setButtonDisplayText("");

					// 发送查询项
					EventBus.getDefault().post(new MessageDeviceFromUI(-1, 0, 101, -1, -1, -1,
							-1, false, null, null, null, null, null, null));
				} else if (3 == buttonID) {
					// 选择框柜 选择货道slot select
					showSelectDialog(-1,
							getString(R.string.background_drive_tips_select_cabinetno),
							menu_ys_query_drive_info.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListStandShow());
				}
			} else if (R.id.menu_ys_action == nKey) {// 动作信息select
				String strParamSecond = null;
				if (buttonID == 0) {
					// Cleared before posting, because the 410 and 411 motor replies write their
					// text into this row.
					menu_ys_action.setButtonDisplayText("");

					strParamSecond = menu_ys_action.getButtonEditTextSecond();
					if (strParamSecond == null || strParamSecond.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsStandTempActivity.this,
								getString(R.string.background_lift_tips_select_floor_no));
						return;
					}

					// Splits the chosen option into a type and up to four arguments. For "5 ~ lift
					// {#,2}" the type is 5, Data1 is "#", Data2 is "2", and Data3 and Data4 are
					// null.
					int DataType = getAnalysisDataType(strParamSecond);
					String Data1 = getAnalysisDataKuoHao(0, strParamSecond);
					String Data2 = getAnalysisDataKuoHao(1, strParamSecond);
					String Data3 = getAnalysisDataKuoHao(2, strParamSecond);
					String Data4 = getAnalysisDataKuoHao(3, strParamSecond);

					TcnBoardIF.getInstance().LoggerDebug(TAG,
							"ButtonEditClickListener menu_ys_action " + "dataType: " + DataType + " data1: " + Data1 + " data2: " + Data2 + " data3: " + Data3 + " data4: " + Data4
							+ " grpId: " + -1 + " strParamSecond: " + strParamSecond);

					// A negative type means the option had no '~' or its prefix failed isDigital;
					// nothing is posted.
					if (DataType < 0) {
						TcnUtilityUI.getToast(MenuSettingsStandTempActivity.this, "\u6570\u636e\u9519\u8bef\uff01");
						return;
					} // end if

					// With no braces, empty braces or a lone '0x', only the type is sent, as
					// message 100.
					if (TextUtils.isEmpty(Data1)) {// 查询消息
						try {
							EventBus.getDefault().post(new MessageDeviceFromUI(-1, 0, 100, DataType,
									-1, -1, -1, false, null, null, null, null, null, null));
						} catch (Exception e) {
							TcnUtilityUI.getToast(MenuSettingsStandTempActivity.this, "\u53c2\u6570\u9519\u8bef!");
						}

						return;
					} else {
						// A '#' argument is a placeholder for the number typed into the row's
						// input field; every '#' slot reads the same input text.
						if (Data1.equals("#")) {
							Data1 = menu_ys_action.getButtonEditInputText();
							TcnBoardIF.getInstance().LoggerDebug(TAG,
									"ButtonEditClickListener menu_ys_action " + "dataType: " + DataType + " data1: " + Data1);
						}
					} // end if

					// Hex path: the text after '0x' goes as the string field of message 96, and
					// Data2 to Data4 are not read.
					if (Data1.startsWith(CHAR_HEX_0X)) {
						String newString = Data1.substring(2);// 去除0x
						try {
							EventBus.getDefault().post(new MessageDeviceFromUI(-1, 0, 96,
									DataType, -1, -1, -1, false, null, newString, null, null, null, null));
						} catch (Exception e) {
							TcnUtilityUI.getToast(MenuSettingsStandTempActivity.this, "\u53c2\u6570\u9519\u8bef!");
						}
					} else {
						// One argument: message 100 carries it both as an int and as text. If it
						// fails isNumeric, nothing is posted and no toast is shown.
						if (TextUtils.isEmpty(Data2)) {// 查询消息
							if (TcnUtility.isNumeric(Data1)) {
								try {
									EventBus.getDefault().post(new MessageDeviceFromUI(-1, 0, 100,
											DataType, Integer.parseInt(Data1), -1, -1, false, null, Data1, null, null, null,
											null));
								} catch (Exception e) {
									TcnUtilityUI.getToast(MenuSettingsStandTempActivity.this, "\u53c2\u6570\u9519\u8bef!");
								}
							}

							return;
						} else {
							if (Data2.equals("#")) {
								Data2 = menu_ys_action.getButtonEditInputText();
								TcnBoardIF.getInstance().LoggerDebug(TAG,
										"ButtonEditClickListener menu_ys_action " + "dataType: " + DataType + " data2: " + Data2);
							}
						} // end if

						// Two arguments go as message 97. Only Data2 is tested with isNumeric, so
						// a non-numeric Data1 makes parseInt throw and shows the error toast. For
						// "5 ~ lift {#,2}" with 7 typed, this posts type 5 with 7 and 2.
						if (TextUtils.isEmpty(Data3)) {// 两个参数
							if (TcnUtility.isNumeric(Data2)) {
								try {
									EventBus.getDefault().post(new MessageDeviceFromUI(-1, 0,
											97, DataType, Integer.parseInt(Data1),
											Integer.parseInt(Data2), -1, false, null, Data1, null, null, null, null));
								} catch (Exception e) {
									TcnUtilityUI.getToast(MenuSettingsStandTempActivity.this, "\u53c2\u6570\u9519\u8bef!");
								}
							}

							return;
						} else {
							if (Data3.equals("#")) {
								Data3 = menu_ys_action.getButtonEditInputText();
								TcnBoardIF.getInstance().LoggerDebug(TAG,
										"ButtonEditClickListener menu_ys_action " + "dataType: " + DataType + " data3: " + Data3);
							}
						} // end if

						// Three arguments go as message 98, with all three parsed as ints and
						// Data1 also passed as text.
						if (TextUtils.isEmpty(Data4)) {// 三个参数
							if (TcnUtility.isNumeric(Data3)) {
								try {
									EventBus.getDefault().post(new MessageDeviceFromUI(-1, 0,
											98, DataType, Integer.parseInt(Data1),
											Integer.parseInt(Data2), Integer.parseInt(Data3), false, null, Data1, null,
											null, null, null));
								} catch (Exception e) {
									TcnUtilityUI.getToast(MenuSettingsStandTempActivity.this, "\u53c2\u6570\u9519\u8bef!");
								}
							}
						} else {
							// Four arguments go as message 99: the first three as ints and Data4
							// in the text field.
							if (TcnUtility.isNumeric(Data4)) {// 四个参数
								try {
									EventBus.getDefault().post(new MessageDeviceFromUI(-1, 0,
											99, DataType, Integer.parseInt(Data1),
											Integer.parseInt(Data2), Integer.parseInt(Data3), false, null, Data4, null,
											null, null, null));
								} catch (Exception e) {
									TcnUtilityUI.getToast(MenuSettingsStandTempActivity.this, "\u53c2\u6570\u9519\u8bef!");
								}
							}
						} // end if

					} // end if
				} else if (4 == buttonID) {
					// 选择移动信息select
					if (LIFT_FLOOR_DATA_STAND_TEMP!= null && LIFT_FLOOR_DATA_STAND_TEMP.length > 0) {
						// Uses the list read from the action config file when present, else the
						// built-in floor list.
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no),
								menu_ys_action.getButtonEditSecond(), "", LIFT_FLOOR_DATA_STAND_TEMP);
					} else {
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no),
								menu_ys_action.getButtonEditSecond(), "",
								TcnConstantLift.LIFT_FLOOR_DATA_STAND_TEMP);
					}
				}
			} else if (R.id.menu_ys_query_param == nKey) {// 查询参数select
				String strParamFirst = null;
				String strParamSecond = null;
				if (buttonID == 0) {
					// Cleared before posting, since the 389 reply writes its intData2 into this
					// row.
					menu_ys_query_param.setButtonDisplayText("");

					strParamSecond = menu_ys_query_param.getButtonEditTextSecond();
					if (strParamSecond == null || strParamSecond.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsStandTempActivity.this,
								getString(R.string.background_lift_tips_select_set_parameters));
						return;
					}
					// The typed value is optional here. With text it is sent as the second int of
					// message 2511; without text, -1 is sent in its place.
					strParamFirst = menu_ys_query_param.getButtonEditInputText();

					// 处理符号~
					if (strParamSecond.contains(CHAR_BOL)) {
						int firstIndex = strParamSecond.indexOf(CHAR_BOL);
						strParamSecond = strParamSecond.substring(0, firstIndex).trim();
					} // end if

					if (strParamFirst != null && strParamFirst.length() >= 1) {
						// 发送查询项
						try {
							// A parseInt failure on either field is caught and turned into the
							// error toast.
							EventBus.getDefault().post(new MessageDeviceFromUI(-1, 0, 2511,
									Integer.parseInt(strParamSecond), Integer.parseInt(strParamFirst), -1, -1, false, null,
									null, null, null, null, null));
						} catch (Exception e) {
							TcnUtilityUI.getToast(MenuSettingsStandTempActivity.this, "\u53c2\u6570\u9519\u8bef!");
						}
					} else {
						// 发送查询项
						try {
							EventBus.getDefault().post(new MessageDeviceFromUI(-1, 0, 2511,
									Integer.parseInt(strParamSecond), -1, -1, -1, false, null, null, null, null, null,
									null));
						} catch (Exception e) {
							TcnUtilityUI.getToast(MenuSettingsStandTempActivity.this, "\u53c2\u6570\u9519\u8bef!");
						}
					}
				} else if (4 == buttonID) {
					// 选择查询参数select
					if (LIFT_QUERY_PARAM_STAND_TEMP != null && LIFT_QUERY_PARAM_STAND_TEMP.length > 0) {
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
								menu_ys_query_param.getButtonEditSecond(), "", LIFT_QUERY_PARAM_STAND_TEMP);
					} else {
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
								menu_ys_query_param.getButtonEditSecond(), "",
								TcnConstantLift.LIFT_QUERY_PARAM_STAND_TEMP);
					}
				}
			} else if (R.id.menu_ys_set_param_select == nKey) {// 设置参数select
				String strParamFirst = null;
				String strParamSecond = null;
				if (buttonID == 0) {
					// Cleared before posting, since a successful 394 reply writes the returned
					// value back into this row.
					menu_ys_set_param_select.setButtonDisplayText("");

					strParamSecond = menu_ys_set_param_select.getButtonEditTextSecond();
					if (strParamSecond == null || strParamSecond.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsStandTempActivity.this,
								getString(R.string.background_lift_tips_select_set_parameters));
						return;
					}

					// Unlike the query row, setting requires a typed value. The input type chosen
					// in initView lets it carry a minus sign.
					strParamFirst = menu_ys_set_param_select.getButtonEditInputText();
					if (strParamFirst == null || strParamFirst.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsStandTempActivity.this,
								getString(R.string.background_lift_tips_set_value_canont_empty));
						return;
					}

					// The '~' trimming keeps only the parameter number for showSetConfirm, e.g. "3
					// ~ name" becomes "3".
					String strParam = strParamSecond;
					// 处理符号~
					if (strParam.contains(CHAR_BOL)) {
						int firstIndex = strParam.indexOf(CHAR_BOL);
						strParam = strParam.substring(0, firstIndex).trim();
					} // end if

					// 显示设置询问
					showSetConfirm(CMD_SET_PARAMETERS, "", strParam, strParamFirst);
				} else if (4 == buttonID) {
					// 选择查询参数select
					if (LIFT_QUERY_PARAM_STAND_TEMP != null && LIFT_QUERY_PARAM_STAND_TEMP.length > 0) {
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
								menu_ys_set_param_select.getButtonEditSecond(), "", LIFT_QUERY_PARAM_STAND_TEMP);
					} else {
						// With no list from the config file, only the first four entries of the
						// constant parameter list are offered for setting, while the query row
						// offers the whole list.
						String[] FMX_DROPS_DROP_PARAMS = new String[4];
						// Returns without a dialog when the constant list itself is null.
						if(TcnConstantLift.LIFT_QUERY_PARAM_STAND_TEMP == null) return;
						FMX_DROPS_DROP_PARAMS[0] = TcnConstantLift.LIFT_QUERY_PARAM_STAND_TEMP[0];
						FMX_DROPS_DROP_PARAMS[1] = TcnConstantLift.LIFT_QUERY_PARAM_STAND_TEMP[1];
						FMX_DROPS_DROP_PARAMS[2] = TcnConstantLift.LIFT_QUERY_PARAM_STAND_TEMP[2];
						FMX_DROPS_DROP_PARAMS[3] = TcnConstantLift.LIFT_QUERY_PARAM_STAND_TEMP[3];
						
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters),
								menu_ys_set_param_select.getButtonEditSecond(), "",
								FMX_DROPS_DROP_PARAMS);
					}
				}
			}
		}

		// ===================================================================

	}

	// -----------------------接收消息---需要主界面接受的消息-----------------
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MessageFromDevice message) {
		// ThreadMode.MAIN delivers replies on the main thread, so views can be changed directly.
		// Replies arrive only while registered, between onResume and onPause. Every message is
		// logged before dispatch, including types this screen ignores.
		TcnBoardIF.getInstance().LoggerDebug(TAG,
				"onEventMainThread() " + "getMsgType: " + message.getMsgType() + " getIntData1: "
						+ message.getIntData1() + " getIntData2: " + message.getIntData2() + " getStringData1: "
						+ message.getStringData1() + " getStringData2: " + message.getStringData2() + " getJsonObject: "
						+ message.getJsonObject());

		// Each case writes its result into the row that sent the request. The null checks cover
		// rows missing from the layout or already cleared in onDestroy.
		switch (message.getMsgType()) {
		case 1370: {// 单片机回应驱动版本信息
			if (menu_ys_query_drive_info != null) {
				// 显示版本信息
				menu_ys_query_drive_info.setButtonDisplayText("\u673a\u5668\u7c7b\u578b:" + message.getIntData1() + " \u9a71\u52a8\u7a0b\u5e8f\u7248\u672c:" + message.getStringData1());
			}
		}
			break;
		// The queried value arrives in intData2 and is shown as plain decimal text.
		case 389: {// 查询参数后返回的数据
			if (menu_ys_query_param != null) {
				// 设置参数
				menu_ys_query_param.setButtonDisplayText(String.valueOf(message.getIntData2()));
			}
		}
			break;
		case 394: { // 设置参数返回
			// An intData1 of -10 closes the wait dialog and shows the serial-port toast. Any other
			// value shows intData2 in the set row and the success toast.
			if (-10 == message.getIntData1()) {
				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}

				TcnUtilityUI.getToast(MenuSettingsStandTempActivity.this,
						getString(R.string.background_drive_check_seriport));
			} else {
				if (menu_ys_set_param_select != null) {
					menu_ys_set_param_select.setButtonDisplayText(String.valueOf(message.getIntData2()));
				}
				TcnUtilityUI.getToast(MenuSettingsStandTempActivity.this,
						getString(R.string.background_light_set_success));
			}
		}
			break;
		case 1372: {// 查询柜子状态所反馈的
			// The status text arrives ready-made in stringData1 and replaces the row's text as is.
			if (menu_ys_query_drive_slot_info != null) {
				menu_ys_query_drive_slot_info.setButtonDisplayText(message.getStringData1());
			}
		}
			break;
		case 410: { // 电机开始移动：提示用户等待
			// Shows the wait dialog only if it already exists; see setDialogShow.
			setDialogShow();

			if (menu_ys_action != null) {
				menu_ys_action.setButtonDisplayText(message.getStringData1());
			}
		}
			break;
		case 411: { // 电机移动完成
			// Dismisses the wait dialog from the 410 case, if one exists, before showing the final
			// motor text.
			if (m_OutDialog != null) {
				m_OutDialog.dismiss();
			}

			if (menu_ys_action != null) {
				menu_ys_action.setButtonDisplayText(message.getStringData1());
			}
		}
			break;
		case 750: {
			// An intData1 of 0 selects the first toast text and any other value selects the
			// second.
			if (message.getIntData1() == 0) {
				TcnUtilityUI.getsToastSign(this, "\u51c6\u5907\u66f4\u65b0\uff01");
			} else {
				TcnUtilityUI.getsToastSign(this, "\u8bf7\u6c42\u66f4\u65b0\u5931\u8d25\uff01");
			}
		}
			break;
		case 751: {
			if (message.getIntData1() == 0) {
				// The dialog is built on the first progress event and reused afterwards. The
				// percentage text is intData2 plus '%', e.g. 45 gives "45%".
				if (m_OutDialog == null) {
					m_OutDialog = new OutDialog(MenuSettingsStandTempActivity.this,
							String.valueOf(message.getIntData2() + "%"), "\u66f4\u65b0\u4e2d");
				} else {
					m_OutDialog.setText("\u66f4\u65b0\u4e2d");
				}
				m_OutDialog.setNumber(String.valueOf(message.getIntData2() + "%"));
				// show() is only called while the dialog is hidden, so repeated progress events
				// just update the number.
				if (!m_OutDialog.isShowing()) {
					m_OutDialog.show();
				}
			}
		}
			break;
		case 752: {
			// An intData1 of 0 counts as success. Either way the dialog text is set and the dialog
			// dismissed, then a toast reports the outcome.
			if (message.getIntData1() == 0) {
				if (m_OutDialog != null) {
					m_OutDialog.setText("\u66f4\u65b0\u6210\u529f");
					m_OutDialog.dismiss();
				}
				TcnUtilityUI.getsToastSign(this, "\u66f4\u65b0\u6210\u529f!");
			} else {
				if (m_OutDialog != null) {
					m_OutDialog.setText("\u66f4\u65b0\u5931\u8d25");
					m_OutDialog.dismiss();
				}
				TcnUtilityUI.getsToastSign(this, "\u66f4\u65b0\u5931\u8d25!");
			} // end if
		}
			break;
		case 753: {
			// Only a non-zero result with a non-empty message produces a toast; a zero result is
			// silent.
			if (message.getIntData1() != 0) {
				if (!TextUtils.isEmpty(message.getMsg())) {
					TcnUtilityUI.getsToastSign(this, message.getMsg());
				}
			}
		}
			break;
		case 190: {
			// Shows the message text whatever the other fields hold.
			TcnUtilityUI.getsToastSign(this, message.getMsg());
		}
			break;
		default:
			break;
		}
	}

	// ===================================================================

	private LinearLayout settingTempLayout;
	private ButtonSwitch temp_ship_control;
	private EditText tempDeviceLowTempInput, tempDeviceHighTempInput;
	private Button btn_fmx_temp_commit;// 提交温度设置

	/**
	 * Reads the saved switch state and the high and low values from TcnShareUseData (defaults
	 * false and 0), copies them into the widgets and attaches listeners. It needs the five view
	 * fields assigned first, which initView does just before calling it.
	 */
	private void initFMXTempSetting() {
		temp_ship_control.setButtonName(R.string.background_fmx_temp_select);
		temp_ship_control.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(22));
		boolean isselectTemp = TcnShareUseData.getInstance().getOtherDataBoolen("FMXTempSettingTempSwitch", false);
		temp_ship_control.setSwitchState(isselectTemp);
		if (isselectTemp) {
			settingTempLayout.setVisibility(View.VISIBLE);
		} else {
			settingTempLayout.setVisibility(View.GONE);
		}
		int tempDeviceHighTemp = TcnShareUseData.getInstance().getOtherDataInt("FMXTempSettingHighTemp", 0);
		int tempDeviceLowTemp = TcnShareUseData.getInstance().getOtherDataInt("FMXTempSettingLowTemp", 0);
		tempDeviceLowTempInput.setText(tempDeviceLowTemp + "");
		tempDeviceHighTempInput.setText(tempDeviceHighTemp + "");
		// Toggling saves the switch state at once and shows or hides the temperature panel. The
		// range itself is saved only by the commit button.
		temp_ship_control.setButtonListener(new ButtonSwitch.ButtonListener() {

			@Override
			public void onSwitched(View v, boolean bSwitched) {
				TcnShareUseData.getInstance().setOtherData("FMXTempSettingTempSwitch", bSwitched);
				if (bSwitched) {
					settingTempLayout.setVisibility(View.VISIBLE);
				} else {
					settingTempLayout.setVisibility(View.GONE);
				}
			}
		});

		btn_fmx_temp_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rejects empty or non-numeric input with a toast before any parsing happens.
				if (isRectFMXTempValueCheck()) {
					TcnUtilityUI.getToast(MenuSettingsStandTempActivity.this, getString(R.string.background_tip_coffee_input_no));
					return;
				} else {
					int hight = Integer.valueOf(getTempDeviceHighTempInput());
					int low = Integer.valueOf(getTempDeviceLowTempInput());
					// A range whose low end exceeds the high end is refused, e.g. low 10 with high
					// 5. Low 2 with high 8 is saved, and equal values are accepted.
					if (low > hight) {
						TcnUtilityUI.getToast(MenuSettingsStandTempActivity.this, getString(R.string.background_fmx_temp_devices_tips));
					} else {
						TcnShareUseData.getInstance().setOtherData("FMXTempSettingHighTemp", hight);
						TcnShareUseData.getInstance().setOtherData("FMXTempSettingLowTemp", low);
						TcnUtilityUI.getToast(MenuSettingsStandTempActivity.this, getString(R.string.set_successfully));
					}
				}
			}
		});
	}

	/**
	 * Returns true when the input must be rejected: when either field fails TcnUtility.isNumeric,
	 * or when either field is empty.
	 */
	private boolean isRectFMXTempValueCheck() {
		boolean isRectTemp = TextUtils.isEmpty(getTempDeviceHighTempInput()) || TextUtils.isEmpty(getTempDeviceLowTempInput());
		if (TcnUtility.isNumeric(getTempDeviceHighTempInput()) && TcnUtility.isNumeric(getTempDeviceLowTempInput())) {
			return isRectTemp;
		} else {
			return true;
		}
	}

	/**
	* 描述：得到输入的低温值.
	* @return the TempDeviceLowTempInput
	*/
	private String getTempDeviceLowTempInput() {
		// Reads the current text of the field each time, so the check and the save always see what
		// is on screen.
		return tempDeviceLowTempInput.getText().toString();
	}

	/**
	* 描述：得到输入的高温值.
	* @return the TempDeviceHighTempInput
	*/
	private String getTempDeviceHighTempInput() {
		return tempDeviceHighTempInput.getText().toString();
	}

	// ===================================================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.background_menu_settings_layout_stand_temp);
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onCreate()");

		// initView must run after setContentView, because it looks up views in that layout.
		initView();
	}

	// ===================================================================
	@Override
	protected void onResume() {
		super.onResume();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onResume()");

		// The three option lists are re-read from their config files on every resume, so a file
		// edited while the screen was hidden is picked up.
		LIFT_QUERY_PARAM_STAND_TEMP = TcnUtility.getStandParams("/YsFolder/config/drives_temp_params.txt");
		// Paired with unregister in onPause. EventBus throws if the same subscriber is registered
		// twice, so the two calls must stay balanced.
		EventBus.getDefault().register(this);

		LIFT_FLOOR_DATA_STAND_TEMP = TcnUtility.getStandParams("/YsFolder/config/drives_temp_params_action.txt");
		LIFT_QUERY_WORK_STATUS_STAND_TEMP = TcnUtility.getStandParams("/YsFolder/config/drives_temp_params_status.txt");
	}

	// ===================================================================

	private void initView() {
		tempDeviceLowTempInput = (EditText) findViewById(R.id.tempDeviceLowTempInput);
		tempDeviceHighTempInput = (EditText) findViewById(R.id.tempDeviceHighTempInput);
		btn_fmx_temp_commit = (Button) findViewById(R.id.btn_fmx_temp_commit);
		settingTempLayout = (LinearLayout) findViewById(R.id.settingTempLayout);
		temp_ship_control = (ButtonSwitch) findViewById(R.id.temp_ship_control);
		// Called right after the temperature widgets are found, because it uses them without null
		// checks.
		initFMXTempSetting();

		// 设置顶部标题栏
		m_Titlebar = (Titlebar) findViewById(R.id.menu_setttings_titlebar);
		if (null != m_Titlebar) {
			// The title bar listener only acts on flag 1, by finishing the activity.
			m_Titlebar.setButtonType(2);
			m_Titlebar.setButtonName(R.string.background_menu_settings);
			m_Titlebar.setTitleBarListener(m_TitleBarListener);
		} // end if

		//--------------------------主界面select----------------------------//
		// =========动力柜查询货道信息
		menu_ys_query_drive_slot_info = (ButtonEditSelectD) findViewById(R.id.menu_ys_query_drive_slot_info);
		if (menu_ys_query_drive_slot_info != null) {
			menu_ys_query_drive_slot_info.setButtonType(5);
			menu_ys_query_drive_slot_info.setButtonName(R.string.background_coff_query_status);
			menu_ys_query_drive_slot_info.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
			menu_ys_query_drive_slot_info.setButtonQueryText(R.string.background_drive_query);
			menu_ys_query_drive_slot_info.setButtonQueryTextColor("#ffffff");
			menu_ys_query_drive_slot_info.setButtonDisplayTextColor("#4e5d72");
			// All five rows share m_ButtonEditClickListener, which tells them apart by view id.
			menu_ys_query_drive_slot_info.setButtonListener(m_ButtonEditClickListener);
		} // end if

		// =========动力柜查询驱动版本信息
		menu_ys_query_drive_info = (ButtonEditSelectD) findViewById(R.id.menu_ys_query_drive_info);
		if (menu_ys_query_drive_info != null) {
			menu_ys_query_drive_info.setButtonType(2);
			menu_ys_query_drive_info.setButtonName(R.string.background_drive_program_version);
			menu_ys_query_drive_info.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
			menu_ys_query_drive_info.setButtonQueryText(R.string.background_drive_query);
			menu_ys_query_drive_info.setButtonQueryTextColor("#ffffff");
			menu_ys_query_drive_info.setButtonDisplayTextColor("#4e5d72");
			menu_ys_query_drive_info.setButtonListener(m_ButtonEditClickListener);
		} // end if

		// =========动力柜进行货道操作select
		menu_ys_action = (ButtonEditSelectD) findViewById(R.id.menu_ys_action);
		if (menu_ys_action != null) {
			menu_ys_action.setButtonType(8);
			menu_ys_action.setButtonName(getString(R.string.background_lift_do_start));
			menu_ys_action.setButtonQueryText(getString(R.string.background_lift_do_start));
			menu_ys_action.setButtonQueryTextColor("#ffffff");
			menu_ys_action.setButtonDisplayTextColor("#4e5d72");
			menu_ys_action.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			// Numeric keyboard for the value that replaces '#' placeholders in the action options.
			menu_ys_action.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
			menu_ys_action.setButtonListener(m_ButtonEditClickListener);
		} // end if

		// =========主界面select 查询参数信息
		menu_ys_query_param = (ButtonEditSelectD) findViewById(R.id.menu_ys_query_param);
		if (menu_ys_query_param != null) {
			menu_ys_query_param.setButtonType(8);
			menu_ys_query_param.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_ys_query_param.setButtonName(getString(R.string.background_lift_query_params));
			menu_ys_query_param.setButtonQueryText(getString(R.string.background_drive_query));
			menu_ys_query_param.setButtonQueryTextColor("#ffffff");
			menu_ys_query_param.setButtonDisplayTextColor("#4e5d72");
			menu_ys_query_param.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_ys_query_param.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_ys_query_param.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_ys_query_param.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
			menu_ys_query_param.setButtonListener(m_ButtonEditClickListener);
		} // end if

		// =========主界面select 设置参数信息
		menu_ys_set_param_select = (ButtonEditSelectD) findViewById(R.id.menu_ys_set_param_select);
		if (menu_ys_set_param_select != null) {
			menu_ys_set_param_select.setButtonType(8);
			menu_ys_set_param_select.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_ys_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
			menu_ys_set_param_select.setButtonQueryText(getString(R.string.background_drive_set));
			menu_ys_set_param_select.setButtonQueryTextColor("#ffffff");
			menu_ys_set_param_select.setButtonDisplayTextColor("#4e5d72");
			menu_ys_set_param_select.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_ys_set_param_select.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_ys_set_param_select.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			// The signed flag lets negative parameter values be typed for the set command.
			menu_ys_set_param_select.setInputTypeInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			menu_ys_set_param_select.setButtonListener(m_ButtonEditClickListener);
		} // end if

		tv_view_state = (TextView) findViewById(R.id.tv_view_state);

		//--------------------------主界面select----------------------------//
	}

	// ===================================================================

	private void setDialogShow() {
		// Does nothing until the dialog has been created by an update-progress event.
		if (m_OutDialog != null) {
			m_OutDialog.setShowTime(3);
			m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
			m_OutDialog.show();
		}
	}

	//--------------------------主界面select----------------------------//

	private void showSelectDialog(int index, String title, final EditText editten, final String value,
			final String[] lists) {
		// A null list means no dialog is shown.
		if (lists == null) {
			return;
		}

		// defaultDate stays -1, meaning no row starts checked, unless value matches an entry.
		// Every caller passes an empty value, so no row starts checked.
		int defaultDate = -1;
		if (value != null && value.length() > 0) {
			for (int i = 0; i < lists.length; i++) {
				String idvalue = lists[i];
				if (idvalue.equals(value)) {
					defaultDate = i;
					break;
				}
			}
		}

		// singleitem is shared by all dialogs, so it is reset to 0 each time. Pressing confirm
		// without tapping a row therefore writes lists[0] into the field.
		singleitem = 0;
		AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(MenuSettingsStandTempActivity.this);
		singleChoiceDialog.setTitle(title);
		singleChoiceDialog.setSingleChoiceItems(lists, defaultDate, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				singleitem = which; // 单选选中的哪一个
			}
		});
		singleChoiceDialog.setPositiveButton(getString(R.string.background_backgroound_ensure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Writes the chosen text into the target field, which the click handlers
						// later read and parse.
						editten.setText(lists[singleitem]);
					}
				});
		singleChoiceDialog.setNegativeButton(getString(R.string.background_backgroound_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		singleChoiceDialog.show();
	}

	//--------------------------主界面select----------------------------//

	// ===========================显示设置询问=============================
	private void showSetConfirm(final int cmdType, final String grp, final String data1, final String data2) {
		// Asks for confirmation before posting message 2512, with data1 parsed as the parameter
		// number and data2 as the value text.
		AlertDialog.Builder builder = new AlertDialog.Builder(MenuSettingsStandTempActivity.this);
		builder.setTitle(getString(R.string.background_drive_modify_ask));

		builder.setPositiveButton(getString(R.string.background_backgroound_ensure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (CMD_SET_PARAMETERS == cmdType) {
							TcnBoardIF.getInstance().LoggerDebug(TAG,
									"CMD_SET_PARAMETERS " + "data1: " + data1 + " data2: " + data2);
							// Both branches post the same message when data2 passes isNumeric; if
							// it does not, nothing is sent.
							if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2)) {
								TcnBoardIF.getInstance().LoggerDebug(TAG,
										"CMD_SET_PARAMETERS 1 " + "data2: " + data2);
								try {
									EventBus.getDefault().post(new MessageDeviceFromUI(-1, 0,
											2512, Integer.parseInt(data1), -1, -1, -1, false,
											null, data2, null, null, null, null));
								} catch (Exception e) {
									TcnUtilityUI.getToast(MenuSettingsStandTempActivity.this, "\u53c2\u6570\u9519\u8bef!");
								}
							} else if (TcnBoardIF.getInstance().isNumeric(data2)) {
								TcnBoardIF.getInstance().LoggerDebug(TAG,
										"CMD_SET_PARAMETERS 2 " + "data2: " + data2);
								try {
									EventBus.getDefault().post(new MessageDeviceFromUI(-1, 0,
											2512, Integer.parseInt(data1), -1, -1, -1, false,
											null, data2, null, null, null, null));
								} catch (Exception e) {
									TcnUtilityUI.getToast(MenuSettingsStandTempActivity.this, "\u53c2\u6570\u9519\u8bef!");
								}
							}
						} // end if

						// After the confirm button, the dialog is shown if it exists, whether or
						// not a message was posted. The 394 reply dismisses it when it reports
						// -10.
						if (m_OutDialog != null) {
							m_OutDialog.setShowTime(5);
							m_OutDialog.show();
						} // end if

					}
				});
		builder.setNegativeButton(getString(R.string.background_backgroound_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		builder.show();
	}

	// ===================================================================
	// 解析数据信息
	private int getAnalysisDataType(String strParam) {
		// Returns -1 for empty text, for text without '~', or when the part before '~' fails
		// isDigital. For example, "12 ~ name {1}" gives 12.
		int dataType = -1;

		if (TextUtils.isEmpty(strParam)) {
			return dataType;
		}

		if (strParam.contains(CHAR_BOL)) {
			int start = strParam.indexOf(CHAR_BOL);
			String contents = strParam.substring(0, start).trim();

			if (TcnUtility.isDigital(contents)) {
				dataType = Integer.valueOf(contents);
			} // end if
		}

		return dataType;
	}

	/**
	 * Returns the argument at position index from the first '{...}' pair, trimmed, or null when
	 * there is none.
	 */
	private String getAnalysisDataKuoHao(int index, String strParam) {
		if (index < 0) {
			return null;
		}

		// 判断是否为空
		if (TextUtils.isEmpty(strParam)) {
			return null;
		}

		String newDate = null;
		String data = null;

		int start = strParam.indexOf(CHAR_KUOHAO_LEFT);
		int end = strParam.indexOf(CHAR_KUOHAO_RIGHT);

		// 判断
		if (start <= 0 || end <= start) {
			return null;
		}

		data = strParam.substring(start + 1, end);

		if (data.contains(CHAR_DOUHAO)) {
			// String.split drops trailing empty pieces, so "{1,2,}" gives two arguments. An index
			// past the last piece falls through the loop and returns null. A leading empty piece,
			// as in "{,5}", comes back as "".
			String[] array = data.split(CHAR_DOUHAO);
			if (array != null && array.length > 0) {
				// 遍历
				for (int i = 0; i < array.length; i++) {
					if (index == i) {
						newDate = array[i].trim();
						return newDate;
					}
				} // end for
			} // end if
		} else {
			// Without a comma, only index 0 has a value, and a bare '0x' in any case counts as
			// none.
			if (index == 0) {
				if (!data.trim().equalsIgnoreCase(CHAR_HEX_0X)) {
					newDate = data.trim();
				} // end if
			} // end if
		} // end if

		return newDate;
	}

	// ===================================================================

	@Override
	protected void onPause() {
		// Unregistering in this method stops delivery to onEventMainThread while the screen is
		// hidden; onResume registers again.
		super.onPause();

		TcnBoardIF.getInstance().LoggerDebug(TAG, "onPause()");

		// ================================================================
		EventBus.getDefault().unregister(this);// 解除注册
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");

		// ================================================================
		if (m_Titlebar != null) {
			// Detaches each widget's listener and clears its field. The handlers and
			// onEventMainThread check these fields for null before use.
			m_Titlebar.removeButtonListener();
			m_Titlebar = null;
		} // end if

		// ================================================================
		if (menu_ys_query_drive_slot_info != null) {
			menu_ys_query_drive_slot_info.removeButtonListener();
			menu_ys_query_drive_slot_info = null;
		} // end if

		if (menu_ys_query_drive_info != null) {
			menu_ys_query_drive_info.removeButtonListener();
			menu_ys_query_drive_info = null;
		} // end if

		if (menu_ys_action != null) {
			menu_ys_action.removeButtonListener();
			menu_ys_action = null;
		} // end if

		if (menu_ys_query_param != null) {
			menu_ys_query_param.removeButtonListener();
			menu_ys_query_param = null;
		} // end if

		if (menu_ys_set_param_select != null) {
			menu_ys_set_param_select.removeButtonListener();
			menu_ys_set_param_select = null;
		} // end if

		if (m_OutDialog != null) {
			// deInit is called on the dialog before the reference is dropped.
			m_OutDialog.deInit();
			m_OutDialog = null;
		} // end if

		// ================================================================
		m_TitleBarListener = null;
		// The listener fields are cleared last, after no widget holds them any more.
		m_ButtonEditClickListener = null;
	}

}
