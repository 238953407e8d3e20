/*
 * Runs a maintenance screen that sends one-off hardware requests through the TcnBoardIF singleton
 * and shows each result in the widget that asked for it. Clicks on the configured widgets clear
 * that widget's display text and issue a request such as a status query, fault clear, lifter move,
 * door open or close, parameter query or parameter set. Answers come back later as VendEventInfo
 * events to VendListener, which is registered only between onResume and onPause. VendListener
 * switches on the event id and writes the text or number into the matching widget. Two pieces of
 * state are shared across these paths: m_OutDialog, a wait dialog that both the click paths and
 * the event cases show and dismiss, and singleitem, which holds the row picked in the selection
 * dialog.
 */
package com.tallanor.bcomm.mbl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.ui.button.ButtonEditSelectD;
import com.tallanor.ui.button.ButtonEditSelectTow;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * Requests go out as calls on TcnBoardIF.getInstance() and their results arrive later as events,
 * so no click handler reads a result directly; the result only appears when the matching VendEvent
 * case writes it into the widget.
 */
public class MenuSettingsMblActivity extends ActivityBase {
	private static final String TAG = "MenuSettingsMblActivity";

	private Titlebar m_Titlebar = null;
	private ButtonEditSelectD menu_lift_clear_drive_fault = null;
	private ButtonEditSelectD menu_lift_query_drive_fault = null;
	private ButtonEditSelectD menu_lift_ship_check = null;
	private ButtonEditSelectTow menu_lift_up = null;
	private ButtonEditSelectD menu_lift_cargo_door_open = null;
	private ButtonEditSelectD menu_lift_cargo_door_close = null;
	private ButtonEditSelectD menu_lift_query_param = null;
	private ButtonEditSelectD menu_lift_set_param_select = null;

	private EditText menu_lift_edt_dotype = null;
	private EditText menu_lift_edt_dcontrol = null;
	private EditText menu_lift_edt_doData = null;

	private Button menu_btn_doControl = null;

	private OutDialog m_OutDialog = null;

	/**
	 * The listeners are created once per activity instance, so the same object is attached to each
	 * widget and the same m_vendListener is passed to both registerListener and
	 * unregisterListener.
	 */
	private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();
	private ButtonClickListener m_ButtonClickListener = new ButtonClickListener();
	private ButtonEditClickListener2 m_ButtonEditClickListener2 = new ButtonEditClickListener2();
	private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
	private VendListener m_vendListener = new VendListener();

	private static final int CMD_TEMP_CONTROL_SELECT = 63;

	// 一些参数操作
	private static final int CMD_SET_PARAMETERS = 53;
	/**
	 * Row index chosen in the open selection dialog; showSelectDialog resets it and its OK button
	 * reads it, so only one picker at a time can use it.
	 */
	private int singleitem = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView, because every findViewById call there searches
		// this content view.
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.background_menu_settings_layout_lift_mbl);
		TcnBoardIF.getInstance().LoggerDebug(TAG, "MenuSettingsMblActivity onCreate()");

		this.initView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Event delivery is paired with the foreground: the listener is added here and removed in
		// onPause.
		TcnBoardIF.getInstance().registerListener(m_vendListener);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Removing the listener here means it is already detached before onDestroy sets the widget
		// fields the listener writes to to null.
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
	}

	@Override
	protected void onDestroy() {
		// Each widget's button listener is detached before its reference is dropped, so the
		// widgets no longer point back at this activity's inner listeners.
		super.onDestroy();

		if (null != this.m_Titlebar) {
			this.m_Titlebar.removeButtonListener();
			this.m_Titlebar = null;
		}

		if (null != this.menu_lift_clear_drive_fault) {
			this.menu_lift_clear_drive_fault.removeButtonListener();
			this.menu_lift_clear_drive_fault.setOnClickListener(null);
			this.menu_lift_clear_drive_fault = null;
		}

		if (null != this.m_OutDialog) {
			// deInit is called before the reference is dropped, letting OutDialog release whatever
			// it holds.
			this.m_OutDialog.deInit();
			this.m_OutDialog = null;
		}

		if (null != this.menu_lift_query_drive_fault) {
			this.menu_lift_query_drive_fault.removeButtonListener();
			this.menu_lift_query_drive_fault = null;
		}

		if (null != this.menu_lift_ship_check) {
			this.menu_lift_ship_check.removeButtonListener();
			this.menu_lift_ship_check = null;
		}

		if (null != this.menu_lift_up) {
			this.menu_lift_up.removeButtonListener();
			this.menu_lift_up = null;
		}

		if (null != this.menu_lift_cargo_door_open) {
			this.menu_lift_cargo_door_open.removeButtonListener();
			this.menu_lift_cargo_door_open = null;
		}

		if (null != this.menu_lift_cargo_door_close) {
			this.menu_lift_cargo_door_close.removeButtonListener();
			this.menu_lift_cargo_door_close = null;
		}

		if (null != this.menu_lift_query_param) {
			this.menu_lift_query_param.removeButtonListener();
			this.menu_lift_query_param = null;
		}

		if (null != this.menu_lift_set_param_select) {
			this.menu_lift_set_param_select.removeButtonListener();
			this.menu_lift_set_param_select = null;
		}

		if (null != this.menu_btn_doControl) {
			this.menu_btn_doControl.setOnClickListener(null);
			this.menu_btn_doControl = null;
		}

		this.m_OutDialog = null;
		this.m_TitleBarListener = null;
		this.m_ButtonEditClickListener = null;

		this.m_vendListener = null;
	}

	private void initView() {
		// The dialog is built only once; the show time set here is later replaced with 5 by
		// setDialogShow and by the confirm handler, before each show.
		if (null == this.m_OutDialog) {
			this.m_OutDialog = new OutDialog(this, "",
					this.getString(R.string.background_drive_setting));

			this.m_OutDialog.setShowTime(10000);
		}

		// findViewById returns null when the id is not in this layout, so each setup block is
		// guarded. The click handlers and VendListener use these fields without checks, so the
		// layout has to contain every widget they touch.
		this.m_Titlebar = (Titlebar) this.findViewById(R.id.menu_setttings_titlebar);
		if (null != this.m_Titlebar) {
			this.m_Titlebar.setButtonType(2);
			this.m_Titlebar.setButtonName(R.string.background_menu_settings);

			this.m_Titlebar.setTitleBarListener(this.m_TitleBarListener);
		}

		// 自动获取故障类型
		this.menu_lift_query_drive_fault = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_drive_fault);
		if (null != this.menu_lift_query_drive_fault) {
			this.menu_lift_query_drive_fault.setButtonType(2);

			this.menu_lift_query_drive_fault.setButtonName(this.getString(R.string.background_drive_query_fault));

			this.menu_lift_query_drive_fault
					.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));

			this.menu_lift_query_drive_fault.setButtonQueryText(this.getString(R.string.background_drive_query));

			this.menu_lift_query_drive_fault.setButtonQueryTextColor("#ffffff");
			this.menu_lift_query_drive_fault.setButtonDisplayTextColor("#4e5d72");

			this.menu_lift_query_drive_fault.setButtonListener(this.m_ButtonEditClickListener);
		}

		// 自动清除故障
		this.menu_lift_clear_drive_fault = (ButtonEditSelectD) findViewById(R.id.menu_lift_clear_drive_fault);
		if (null != this.menu_lift_clear_drive_fault) {
			this.menu_lift_clear_drive_fault.setButtonType(2);

			this.menu_lift_clear_drive_fault.setButtonName(this.getString(R.string.background_drive_clean_fault));

			this.menu_lift_clear_drive_fault
					.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));

			this.menu_lift_clear_drive_fault.setButtonQueryText(R.string.background_drive_clean);

			this.menu_lift_clear_drive_fault.setButtonQueryTextColor("#ffffff");
			this.menu_lift_clear_drive_fault.setButtonDisplayTextColor("#4e5d72");

			this.menu_lift_clear_drive_fault.setButtonListener(this.m_ButtonEditClickListener);
		}

		// 出货检测
		this.menu_lift_ship_check = (ButtonEditSelectD) findViewById(R.id.menu_lift_ship_check);
		if (null != this.menu_lift_ship_check) {
			this.menu_lift_ship_check.setButtonType(2);

			this.menu_lift_ship_check.setButtonQueryText(this.getString(R.string.background_lift_ship_check));

			this.menu_lift_ship_check.setButtonQueryTextColor("#ffffff");
			this.menu_lift_ship_check.setButtonDisplayTextColor("#4e5d72");

			this.menu_lift_ship_check.setButtonListener(this.m_ButtonEditClickListener);
		}

		// 货道上升控制
		this.menu_lift_up = (ButtonEditSelectTow) findViewById(R.id.menu_lift_up);
		if (null != this.menu_lift_up) {
			this.menu_lift_up.setButtonType(11);

			this.menu_lift_up.setButtonQueryText(this.getString(R.string.background_lift_do_start));

			this.menu_lift_up.setButtonQueryTextColor("#ffffff");
			this.menu_lift_up.setButtonDisplayTextColor("#4e5d72");

			this.menu_lift_up.setButtonName(this.getString(R.string.background_lift_do_start));

			this.menu_lift_up.setButtonQueryTextSize(
					TcnBoardIF.getInstance().getFitScreenSize(16));

			// Both input boxes of menu_lift_up are read back as text by ButtonEditClickListener2
			// and parsed with Integer.parseInt. Non-integer text is caught there.
			this.menu_lift_up.setInputTypeInput(2);
			this.menu_lift_up.setInput2TypeInput(2);

			// menu_lift_up is a ButtonEditSelectTow, so it takes the ButtonEditClickListener2
			// interface instead of the listener shared by the ButtonEditSelectD widgets.
			this.menu_lift_up.setButtonListener(this.m_ButtonEditClickListener2);
		}

		// 取货门控制-开
		this.menu_lift_cargo_door_open = (ButtonEditSelectD) findViewById(R.id.menu_lift_cargo_door_open);
		if (null != this.menu_lift_cargo_door_open) {
			this.menu_lift_cargo_door_open.setButtonType(2);

			this.menu_lift_cargo_door_open
					.setButtonName(this.getString(R.string.background_lift_cargo_door_control));

			this.menu_lift_cargo_door_open.setButtonQueryText(this.getString(R.string.background_lift_open));

			this.menu_lift_cargo_door_open
					.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));

			this.menu_lift_cargo_door_open.setButtonQueryTextColor("#ffffff");
			this.menu_lift_cargo_door_open.setButtonDisplayTextColor("#4e5d72");

			this.menu_lift_cargo_door_open.setButtonListener(this.m_ButtonEditClickListener);
		}

		// 取货门控制-关
		this.menu_lift_cargo_door_close = (ButtonEditSelectD) findViewById(R.id.menu_lift_cargo_door_close);
		if (null != this.menu_lift_cargo_door_close) {
			this.menu_lift_cargo_door_close.setButtonType(2);

			this.menu_lift_cargo_door_close
					.setButtonName(this.getString(R.string.background_lift_cargo_door_control));

			this.menu_lift_cargo_door_close.setButtonQueryText(this.getString(R.string.background_lift_close));

			this.menu_lift_cargo_door_close
					.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));

			this.menu_lift_cargo_door_close.setButtonQueryTextColor("#ffffff");
			this.menu_lift_cargo_door_close.setButtonDisplayTextColor("#4e5d72");

			this.menu_lift_cargo_door_close.setButtonListener(this.m_ButtonEditClickListener);
		}

		// The query widget and the set widget below both pick from
		// TcnConstantLift.LIFT_QUERY_PARAM_MBL and reduce the chosen entry to the same leading
		// number.
		this.menu_lift_query_param = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_param);
		if (null != this.menu_lift_query_param) {
			this.menu_lift_query_param.setButtonType(5);

			this.menu_lift_query_param
					.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));

			this.menu_lift_query_param.setButtonName(this.getString(R.string.background_lift_query_params));

			this.menu_lift_query_param.setButtonQueryText(this.getString(R.string.background_drive_query));

			this.menu_lift_query_param.setButtonQueryTextColor("#ffffff");
			this.menu_lift_query_param.setButtonDisplayTextColor("#4e5d72");

			this.menu_lift_query_param
					.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));

			this.menu_lift_query_param
					.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));

			this.menu_lift_query_param.setButtonEditTextSizeSecond(
					TcnBoardIF.getInstance().getFitScreenSize(16));

			this.menu_lift_query_param.setButtonListener(this.m_ButtonEditClickListener);
		}

		this.menu_lift_set_param_select = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_param_select);
		if (null != this.menu_lift_set_param_select) {
			this.menu_lift_set_param_select.setButtonType(8);

			this.menu_lift_set_param_select
					.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			this.menu_lift_set_param_select.setButtonName(this.getString(R.string.background_lift_set_params));

			this.menu_lift_set_param_select.setButtonQueryText(this.getString(R.string.background_drive_set));

			this.menu_lift_set_param_select.setButtonQueryTextColor("#ffffff");
			this.menu_lift_set_param_select.setButtonDisplayTextColor("#4e5d72");

			this.menu_lift_set_param_select
					.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));

			this.menu_lift_set_param_select
					.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			this.menu_lift_set_param_select.setButtonEditTextSizeSecond(
					TcnBoardIF.getInstance().getFitScreenSize(16));

			this.menu_lift_set_param_select.setButtonListener(this.m_ButtonEditClickListener);
		}

		this.menu_lift_edt_dotype = (EditText) this.findViewById(R.id.menu_lift_edt_dotype);

		this.menu_lift_edt_dcontrol = (EditText) this.findViewById(R.id.menu_lift_edt_dcontrol);
		this.menu_lift_edt_doData = (EditText) this.findViewById(R.id.menu_lift_edt_doData);

		this.menu_btn_doControl = (Button) this.findViewById(R.id.menu_lift_btn_control);
		if (null != this.menu_btn_doControl) {
			this.menu_btn_doControl.setTextColor(Color.parseColor("#ffffff"));
			this.menu_btn_doControl.setTextColor(Color.parseColor("#4e5d72"));

			this.menu_btn_doControl.setOnClickListener(this.m_ButtonClickListener);
		}
	}

	private class ButtonClickListener implements View.OnClickListener {
		/**
		 * Handles the raw control button: reads the three edit boxes and sends them as three
		 * integers in one reqSetDoControl call.
		 */
		public void onClick(View v) {
			if (null == v)
				return;

			// isFastClick drops a click that follows another too quickly, so a double tap sends
			// only one request; the same guard opens every listener in this class.
			if (TcnUtilityUI.isFastClick()) {
				return;
			}

			int id = v.getId();

			if (R.id.menu_lift_btn_control == id) {
				String strDotype = menu_lift_edt_dotype.getText().toString();
				String strDcontrol = menu_lift_edt_dcontrol.getText().toString();
				String strDoData = menu_lift_edt_doData.getText().toString();

				// All three texts must pass isDigital before any parseInt runs; if one fails,
				// nothing is sent and no message is shown.
				if (TcnBoardIF.getInstance().isDigital(strDotype) && TcnBoardIF.getInstance().isDigital(strDcontrol)
						&& TcnBoardIF.getInstance().isDigital(strDoData)) {
					TcnBoardIF.getInstance().reqSetDoControl(Integer.parseInt(strDotype),
							Integer.parseInt(strDcontrol), Integer.parseInt(strDoData));
				}
			}
		}
	}

	/**
	 * Called for event 399; it writes the value as decimal text, for example 250 becomes "250",
	 * into the same query widget that event 389 also fills.
	 */
	private void selectLiftParam(int iValue) {
		if (null != this.menu_lift_query_param) {
			this.menu_lift_query_param.setButtonDisplayText(String.valueOf(iValue));
		}
	}

	/**
	 * Shows the shared wait dialog. Event cases that report m_lParam1 of 1 or -10 dismiss it
	 * again, so it must be the same m_OutDialog instance.
	 */
	private void setDialogShow() {
		if (null != this.m_OutDialog) {
			this.m_OutDialog.setShowTime(5);
			this.m_OutDialog.setTitle(this.getString(R.string.background_tip_wait_amoment));
			this.m_OutDialog.show();
		}
	}

	private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {
		public void onClick(View v, int id) {
			// Only title bar button 1 closes the screen; other button ids are ignored.
			if (1 == id) {
				finish();
			}
		}
	}

	private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener {

		/**
		 * Shared by the ButtonEditSelectD widgets and told apart by view id. Button id 0 clears
		 * the display and sends the request, and for the picker widgets id 4 opens the selection
		 * dialog. Any other id does nothing.
		 */
		public void onClick(View v, int id) {
			if (null == v)
				return;

			if (TcnUtilityUI.isFastClick()) {
				return;
			}

			int viewId = v.getId();

			if (R.id.menu_lift_query_drive_fault == viewId) {
				if (0 == id) {
					// 查询
					menu_lift_query_drive_fault.setButtonDisplayText("");

					TcnBoardIF.getInstance().reqQueryStatus(-1);
				}
			} else if (R.id.menu_lift_clear_drive_fault == viewId) {
				if (0 == id) {
					// 清除
					menu_lift_clear_drive_fault.setButtonDisplayText("");

					TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
				}
			} else if (R.id.menu_lift_ship_check == viewId) {
				if (0 == id) {
					// 查询
					menu_lift_ship_check.setButtonDisplayText("");

					TcnBoardIF.getInstance().reqDetectShip(-1);
				}
			} else if (R.id.menu_lift_up == viewId) {
				String strInput = "";

				if (0 == id) {
					menu_lift_up.setButtonDisplayText("");

					// The chosen entry is the text written into the widget's second edit by
					// showSelectDialog; an empty choice shows a toast instead of sending.
					strInput = menu_lift_up.getButtonEditTextSecond();

					if ((null == strInput) || strInput.length() < 1) {
						// 请先选择货道

						TcnUtilityUI.getToast(MenuSettingsMblActivity.this,
								getString(R.string.background_lift_tips_select_floor_no));
					} else {
						String strCmd = "";

						// Only the part before the first "~" is used as the number. An entry such
						// as "7 ~ top" gives "7", which is sent as 7, while text without "~" is
						// parsed as it stands.
						if (strInput.contains("~")) {
							int iTmpPos = strInput.indexOf("~");

							strCmd = strInput.substring(0, iTmpPos).trim();
						} else {
							strCmd = strInput;
						}

						TcnBoardIF.getInstance().reqLifterUp(-1, Integer.parseInt(strCmd));
					}
				} else if (4 == id) {
					// The picker lists every entry from getFloorAllData and writes the chosen one
					// into the widget's second edit, which the id 0 branch reads.
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_control_action),
							menu_lift_up.getButtonEditSecond(), "", TcnBoardIF.getInstance().getFloorAllData());
				}
			} else if (R.id.menu_lift_cargo_door_open == viewId) {
				if (0 == id) {
					menu_lift_cargo_door_open.setButtonDisplayText("");

					TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, true);
				}
			} else if (R.id.menu_lift_cargo_door_close == viewId) {
				if (0 == id) {
					menu_lift_cargo_door_close.setButtonDisplayText("");

					TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, false);
				}
			} else {
				if (R.id.menu_lift_query_param == viewId) {
					if (0 == id) {
						String strSpinner;

						menu_lift_query_param.setButtonDisplayText("");

						strSpinner = menu_lift_query_param.getButtonEditTextSecond();
						if (strSpinner != null && strSpinner.length() >= 1) {
							// The result is used as an index into LIFT_QUERY_PARAM_MBL; a negative
							// result ends the click with no request and no toast.
							int iTmp = UIComBack.getInstance().getQueryParameters(strSpinner);

							if (iTmp >= 0) {
								String strCmd = TcnConstantLift.LIFT_QUERY_PARAM_MBL[iTmp];

								// An entry such as "12 ~ speed" is cut to "12" and sent as
								// reqQueryParameters(-1, 12). An entry without "~", or with a
								// prefix that fails isDigital, is dropped silently.
								if (strCmd.contains("~")) {
									int iTmpPos = strCmd.indexOf("~");

									String strTmp = strCmd.substring(0, iTmpPos);
									strTmp = strTmp.trim();

									if (TcnBoardIF.getInstance().isDigital(strTmp)) {
										TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(strTmp));
									}
								}
							}
						} else {
							// 请选择要查询的参数

							TcnUtilityUI.getToast(MenuSettingsMblActivity.this,
									getString(R.string.background_lift_tips_select_query_parameters));
						}

					} else if (4 == id) {
						showSelectDialog(-1,
								getString(R.string.background_lift_tips_select_query_parameters),
								menu_lift_query_param.getButtonEditSecond(),
								"", TcnConstantLift.LIFT_QUERY_PARAM_MBL);
					}
				} else {
					if (R.id.menu_lift_set_param_select == viewId) {
						if (0 == id) {
							// 设置参数
							String strSpinner = "";

							menu_lift_set_param_select.setButtonDisplayText("");

							// Setting needs both a chosen parameter and a non-empty input value;
							// each missing piece shows its own toast, and the selection is checked
							// first.
							strSpinner = menu_lift_set_param_select.getButtonEditTextSecond();
							if (strSpinner != null && strSpinner.length() >= 1) {
								String strSetParameter = "";

								strSetParameter = menu_lift_set_param_select.getButtonEditInputText();

								if (strSetParameter == null || strSetParameter.length() < 1) {
									// 请输入要设置的参数

									TcnUtilityUI.getToast(MenuSettingsMblActivity.this,
											getString(R.string.background_lift_tips_set_value_canont_empty));
								} else {
									// The same index lookup and "~" cut as the query path turn the
									// choice into a numeric id. Nothing is sent here:
									// showSetConfirm receives the id as data1 and the raw input as
									// data2 and waits for the user to confirm.
									int iTmp = UIComBack.getInstance().getQueryParameters(strSpinner);

									if (iTmp >= 0) {
										String strCmd = TcnConstantLift.LIFT_QUERY_PARAM_MBL[iTmp];

										if (strCmd.contains("~")) {
											int iTmpPos = strCmd.indexOf("~");

											String strTmp = strCmd.substring(0, iTmpPos);
											strTmp = strTmp.trim();

											if (TcnBoardIF.getInstance().isDigital(strTmp)) {
												showSetConfirm(CMD_SET_PARAMETERS, "", strTmp, strSetParameter);
											}
										}
									}
								}
							} else {
								// 请选择要设置的参数

								TcnUtilityUI.getToast(MenuSettingsMblActivity.this,
										getString(R.string.background_lift_tips_select_set_parameters));
							}
						} else if (4 == id) {
							showSelectDialog(-1,
									getString(R.string.background_lift_tips_select_set_parameters),
									menu_lift_set_param_select.getButtonEditSecond(),
									"",
									TcnConstantLift.LIFT_QUERY_PARAM_MBL);
						}
					}
				}
			}
		}
	}

	private class ButtonEditClickListener2 implements ButtonEditSelectTow.ButtonListener {

		/**
		 * Lifter move with up to two numeric inputs. The chosen entry gives the target number, and
		 * the two input boxes give the extra arguments to reqLifterUp.
		 */
		public void onClick(View v, int id) {
			if (null == v)
				return;

			if (TcnUtilityUI.isFastClick()) {
				return;
			}
			String strSpinner = "";
			int viewId = v.getId();

			if (R.id.menu_lift_up == viewId) {
				if (0 == id) {

					menu_lift_up.setButtonDisplayText("");

					strSpinner = menu_lift_up.getButtonEditTextSecond();
					if (strSpinner != null && strSpinner.length() >= 1) {
						String strEditBound = "";
						String strEditBound2 = "";
						String strCmd = "";
						strEditBound = menu_lift_up.getButtonEditInputText();
						strEditBound2 = menu_lift_up.getButtonEditInput2Text();
						strCmd = strSpinner;
						// As in the other listener, "5 ~ x" becomes "5" before parsing.
						if (strSpinner.contains("~")) {
							int iTmpPos = strSpinner.indexOf("~");
							strCmd = strSpinner.substring(0, iTmpPos).trim();
						}
						try {
						// The first input decides the form of the call. For example, inputs "30"
						// and "" send (5, 30, 0), and inputs "30" and "8" send (5, 30, 8). When
						// the first input is empty, (5, 0, 0) is sent even if the second input
						// holds a value.
						if (!TextUtils.isEmpty(strEditBound) && strEditBound.length() >= 1) {
							if (!TextUtils.isEmpty(strEditBound) && TextUtils.isEmpty(strEditBound2))
							{
								TcnBoardIF.getInstance().reqLifterUp(-1, Integer.parseInt(strCmd),
										Integer.parseInt(strEditBound), 0);
							}else if(!TextUtils.isEmpty(strEditBound) && !TextUtils.isEmpty(strEditBound2)){
								TcnBoardIF.getInstance().LoggerError(TAG, "selectData cmd: " + strCmd +" strInputValue: "+strEditBound+"strInputValue2"+strEditBound2);

								TcnBoardIF.getInstance().reqLifterUp(-1, Integer.parseInt(strCmd),
										Integer.parseInt(strEditBound), Integer.parseInt(strEditBound2));
							}
						}else {
							TcnBoardIF.getInstance().reqLifterUp(-1, Integer.parseInt(strCmd),0, 0);
						}
						} catch (NumberFormatException e) {
							// Any non-integer target or input is caught here and logged, and then
							// no reqLifterUp call is made for this click.
							TcnBoardIF.getInstance().LoggerError(TAG, "lifter up value not an int: " + strEditBound + " " + strEditBound2);
						}
					} else {
						TcnUtilityUI.getToast(MenuSettingsMblActivity.this,
								getString(R.string.background_lift_tips_select_floor_no));
					}
				} else if (4 == id) {
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_control_action),
							menu_lift_up.getButtonEditSecond(), "", TcnBoardIF.getInstance().getFloorAllData());
				}
			}
		}
	}

	/**
	 * Asks for confirmation before a parameter write. Nothing reaches the board unless the
	 * positive button is pressed, and the final arguments are captured by the anonymous listener.
	 */
	private void showSetConfirm(final int cmd, final String strCmdString, final String data1, final String data2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MenuSettingsMblActivity.this);
		builder.setTitle(this.getString(R.string.background_drive_modify_ask));
		builder.setPositiveButton(this.getString(R.string.background_backgroound_ensure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (CMD_SET_PARAMETERS == cmd) {
							TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);
							// data2 must pass isNumeric on both branches, and it is passed on as
							// the original string. data1 was already checked with isDigital by the
							// caller, so parseInt gets digits. The branch only decides whether the
							// first argument is the parsed strCmdString or -1.
							if(TcnBoardIF.getInstance().isDigital(strCmdString) && TcnBoardIF.getInstance().isNumeric(data2)){
								TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: " + data2);
								TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(strCmdString), Integer.parseInt(data1), data2);
							}else if(TcnBoardIF.getInstance().isNumeric(data2)){
								TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: " + data2);
								TcnBoardIF.getInstance().reqSetParameters(-1, Integer.parseInt(data1), data2);
							}
						}
						// The wait dialog is shown after every positive press, whatever cmd was
						// and whichever branch ran.
						if (m_OutDialog != null) {
							m_OutDialog.setShowTime(5);

							m_OutDialog.show();
						}
					}
				});

		builder.setNegativeButton(this.getString(R.string.background_backgroound_cancel),
				new DialogInterface.OnClickListener() {
					// Cancel only closes the dialog; no request is sent and the widget text is
					// left as it was.
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.show();
	}

	// logs a selection index that is out of range
	private void selectData(int cmd, int id, String[] str) {
		// Returns quietly for any id from 0 to length minus 1. A null array or an index outside
		// that range reaches the log call.
		if (id >= 0 && str != null && id < str.length)
			return;
		TcnBoardIF.getInstance().LoggerError(TAG, "selectData which: " + id + " str: " + str);
	}

	private void showSelectDialog(final int cmd, String dialog_title, final EditText showtext, String number,
			final String[] str) {
		// A null list opens no dialog at all.
		if (null == str)
			return;

		int id = -1;

		// A non-empty number preselects the first entry equal to it; otherwise id stays -1, which
		// AlertDialog treats as no row checked.
		if (null != number && number.length() > 0) {
			for (int i = 0; i < str.length; i++) {
				if (str[i].equals(number)) {
					id = i;
					break;
				}
			}
		}

		// singleitem is reset for each dialog and then changed only by row taps, so OK writes
		// str[singleitem] as it stands at that moment.
		singleitem = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(MenuSettingsMblActivity.this);

		builder.setTitle(dialog_title);

		builder.setSingleChoiceItems(str, id, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				singleitem = which;
			}
		});

		builder.setPositiveButton(this.getString(R.string.background_backgroound_ensure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The chosen entry is copied into the caller's EditText. The click
						// handlers later read that text back and cut the number out of it.
						showtext.setText(str[singleitem]);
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

	/**
	 * Turns board events into screen updates. Every case writes into a widget field, so it relies
	 * on initView having found each widget.
	 */
	private class VendListener implements TcnBoardIF.VendEventListener {
		public void VendEvent(VendEventInfo cEventInfo) {
			if (null == cEventInfo) {
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");

				return;
			}

			// Event ids not listed here are ignored; each case reads m_lParam1, m_lParam2,
			// m_lParam3 or m_lParam4 as noted.
			switch (cEventInfo.m_iEventID) {
			// For a lifter event, m_lParam1 of 0 shows the wait dialog and 1 dismisses it, and
			// both show m_lParam4 on menu_lift_up. A value of -10 dismisses the dialog and shows
			// the serial port toast. Other values change nothing.
			case 382: {
				// lifter action
				if (0 == cEventInfo.m_lParam1) {
					setDialogShow();

					menu_lift_up.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (1 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}

					menu_lift_up.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (-10 == cEventInfo.m_lParam1) {
					// 设置时，串口打开失败
					if (null != m_OutDialog) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsMblActivity.this, MenuSettingsMblActivity.this
							.getString(R.string.background_drive_check_seriport));
				}
			}
				break;
			// m_lParam3 selects the widget, with 1 for the open row and 2 for the close row.
			// Inside each, m_lParam1 follows the same 0, 1 and -10 pattern as the lifter case, and
			// other m_lParam3 values are ignored.
			case 381: {
				// take goods door control
				if (1 == cEventInfo.m_lParam3) {
					if (0 == cEventInfo.m_lParam1) {
						setDialogShow();

						menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (1 == cEventInfo.m_lParam1) {

						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}

						menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);
					}else if (-10 == cEventInfo.m_lParam1) {
						// 设置时，串口打开失败
						if (null != m_OutDialog) {
							m_OutDialog.dismiss();
						}

						TcnUtilityUI.getToast(MenuSettingsMblActivity.this, MenuSettingsMblActivity.this
								.getString(R.string.background_drive_check_seriport));
					}
				} else if (2 == cEventInfo.m_lParam3) {
					if (0 == cEventInfo.m_lParam1) {
						setDialogShow();
						menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (1 == cEventInfo.m_lParam1) {

						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}

						menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4);
					}else if (-10 == cEventInfo.m_lParam1) {
						// 设置时，串口打开失败
						if (null != m_OutDialog) {
							m_OutDialog.dismiss();
						}

						TcnUtilityUI.getToast(MenuSettingsMblActivity.this, MenuSettingsMblActivity.this
								.getString(R.string.background_drive_check_seriport));
					}
				}
			}
				break;
			// Shows the numeric m_lParam2 instead of the text in m_lParam4.
			case 389: {
				// query parameters result
				menu_lift_query_param.setButtonDisplayText(String.valueOf(cEventInfo.m_lParam2));
			}
				break;
			// m_lParam1 of 1 shows the returned text, 2 and 3 show fixed resource strings, and -10
			// dismisses the dialog and shows the toast. Any other value leaves the display
			// cleared, as the click left it.
			case 380: {
				// query drive status
				if (1 == cEventInfo.m_lParam1) {
					// 显示成功
					menu_lift_query_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
				} else {
					if (2 == cEventInfo.m_lParam1) {
						menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
					} else if (3 == cEventInfo.m_lParam1) {
						menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
					} else if (-10 == cEventInfo.m_lParam1) {
						// 设置时，串口打开失败
						if (null != m_OutDialog) {
							m_OutDialog.dismiss();
						}

						TcnUtilityUI.getToast(MenuSettingsMblActivity.this, MenuSettingsMblActivity.this
								.getString(R.string.background_drive_check_seriport));
					}
				}
			}
				break;
			// Uses the same result mapping as the status query, applied to the fault clear widget.
			case 388: {
				// clear drive faults
				if (1 == cEventInfo.m_lParam1) {
					// 显示成功
					menu_lift_clear_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
				} else {
					if (2 == cEventInfo.m_lParam1) {
						menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
					} else if (3 == cEventInfo.m_lParam1) {
						menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
					} else if (-10 == cEventInfo.m_lParam1) {
						// 设置时，串口打开失败
						if (null != m_OutDialog) {
							m_OutDialog.dismiss();
						}

						TcnUtilityUI.getToast(MenuSettingsMblActivity.this, MenuSettingsMblActivity.this
								.getString(R.string.background_drive_check_seriport));
					}
				}
			}
				break;
			// Only -10 is singled out; any other m_lParam1 shows m_lParam4 as the result.
			case 397: {
				// ship check
				if (-10 == cEventInfo.m_lParam1) {
					// 设置时，串口打开失败
					if (null != m_OutDialog) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsMblActivity.this, MenuSettingsMblActivity.this
							.getString(R.string.background_drive_check_seriport));
				} else {
					menu_lift_ship_check.setButtonDisplayText(cEventInfo.m_lParam4);
				}
			}
				break;
			// A set result is shown on the set widget, or the serial port toast for -10; either
			// way it follows the confirm in showSetConfirm.
			case 394: {
				// set parameters result
				if (-10 == cEventInfo.m_lParam1) {
					// 设置时，串口打开失败
					if (null != m_OutDialog) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsMblActivity.this, MenuSettingsMblActivity.this
							.getString(R.string.background_drive_check_seriport));
				} else {
					menu_lift_set_param_select.setButtonDisplayText(cEventInfo.m_lParam4);
				}
			}
				break;
			case 399: {
				// Passes m_lParam2 to selectLiftParam, which writes it into the same query widget
				// as event 389.
				selectLiftParam(cEventInfo.m_lParam2);
			}
				break;
			default:
				break;
			}
		}
	}
}
