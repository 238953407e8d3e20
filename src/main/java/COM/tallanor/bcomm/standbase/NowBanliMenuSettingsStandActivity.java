/*
 * Builds a stand-board settings screen that wires labelled buttons to board action requests, sends
 * a timed heating test for a picked unit, and reads or writes per-slot X/Y coordinates. Clicks go
 * through two listeners: a plain View listener that maps each button id to a fixed reqActionDo
 * code, and a ButtonEditSelectD listener that checks input, packs hex payloads and sends them to
 * TcnBoardIF. Replies return through the overridden setCMD_SET_PARAMETERS and
 * setMenu_ys_query_param callbacks, which read the shared fields isSetLocal and seleSlot to pick
 * the widget to update. A coordinate reply fills edX/edY only after the slot dialog has set
 * seleSlot.
 */
package com.tallanor.bcomm.standbase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.ui.button.ButtonEditSelectD;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * 设置界面
 * 
 */
public class NowBanliMenuSettingsStandActivity extends MenuSettingsStandActivity {
	final String	TAG						= "NowBanliMenuSettingsStandActivity";
	EditText		edX, edY;
	TextView		tvDoor;
	/**
	 * Set just before a slot coordinate write so that the next set-parameters reply goes to the
	 * slot widget instead of the generic parameter widget; that reply clears it again.
	 */
	boolean			isSetLocal				= false;
	private ButtonEditSelectD menu_spr_slot_local;
	private ButtonEditSelectD menu_spr_swith;
	private ButtonEditSelectD menu_ys_weibo;
	private View	btnTop, btnHead, btnBommtom;
	private BtnClickListener mBtnClickListener = new BtnClickListener();

	/**
	 * Inflates the layout and binds the widgets. menu_ys_weibo is skipped if the layout lacks it,
	 * but menu_spr_slot_local and every setBtnClick target are dereferenced directly, so a missing
	 * one throws NullPointerException.
	 */
	@Override
	protected void setUi() {
		setContentView(R.layout.background_menu_settings_layout_stand_board_nowbanli);
		edX = (EditText) findViewById(R.id.nowbanli_ed_x);
		edY = (EditText) findViewById(R.id.nowbanli_ed_y);
		tvDoor = (TextView) findViewById(R.id.tv_door);

		menu_ys_weibo = (ButtonEditSelectD) findViewById(R.id.menu_ys_weibo);
		if (menu_ys_weibo != null) {
			menu_ys_weibo.setButtonType(8);
			menu_ys_weibo.setButtonName("测试微波加热");
			menu_ys_weibo.setButtonQueryText("设置");
			menu_ys_weibo.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
			menu_ys_weibo.setButtonQueryTextColor("#ffffff");
			menu_ys_weibo.setButtonDisplayTextColor("#4e5d72");
			menu_ys_weibo.setButtonListener(this.mBtnClickListener);
			menu_ys_weibo.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_ys_weibo.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
		}

		btnTop = findViewById(R.id.weibo_top);
		btnHead = findViewById(R.id.weibo_head);
		btnBommtom = findViewById(R.id.weibo_bommtom);
		setBtnClick(R.id.menu_spr_ice_gas_out, strgasOepn);
		setBtnClick(R.id.menu_spr_ice_gas_in, strgasClose);
		setBtnClick(R.id.menu_spr_ice_close, strIceClose);
		setBtnClick(R.id.menu_spr_ice_open, strIceOpen);
		setBtnClick(R.id.weibo_top, "微波炉门顶部");
		setBtnClick(R.id.weibo_head, "微波炉进货处");
		setBtnClick(R.id.weibo_bommtom, "微波炉门底部");
		setBtnClick(R.id.menu_spr_dianji_reset, "步进电机复位");
		setBtnClick(R.id.menu_spr_move_quhuo, "移动取货位置");
		setBtnClick(R.id.menu_spr_door_close, R.string.background_closedoor);
		setBtnClick(R.id.menu_spr_door_open, R.string.background_opendoor);
		setBtnClick(R.id.menu_spr_swith, "查询");
		// 货道坐标设置
		menu_spr_slot_local = (ButtonEditSelectD) findViewById(R.id.menu_spr_slot_local);
		menu_spr_slot_local.setButtonType(5);
		menu_spr_slot_local.setButtonName("货道设置");
		menu_spr_slot_local.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
		menu_spr_slot_local.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
		menu_spr_slot_local.setButtonQueryText("设置参数");
		menu_spr_slot_local.setButtonQueryTextColor("#ffffff");
		menu_spr_slot_local.setButtonDisplayTextColor("#4e5d72");
		menu_spr_slot_local.setButtonListener(this.mBtnClickListener);
	}

	/**
	 * Maps each plain button id to a fixed action code sent through reqActionDo, and ignores ids
	 * not listed. The query button instead asks for parameter 29, and setMenu_ys_query_param
	 * renders the reply as switch states.
	 */
	public View.OnClickListener btnOnClickListene = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.weibo_top) {
				reqActionDo(5);
			} else if (id == R.id.weibo_head) {
				reqActionDo(7);
			} else if (id == R.id.weibo_bommtom) {
				reqActionDo(6);
			} // 开门
			else if (R.id.menu_spr_door_open == id) {
				reqActionDo(1);
			}
			// 关门
			else if (R.id.menu_spr_door_close == id) {
				reqActionDo(2);
			}// 查询
			else if (R.id.menu_spr_swith == id) {
				// Clearing first keeps old switch states from showing while the new reply is
				// pending.
				tvDoor.setText("\n");
				TcnBoardIF.getInstance().reqQueryParameters(-1, 29);
			}// 开冰箱
			else if (R.id.menu_spr_ice_open == id) {
				reqActionDo(3);
			}// 关冰箱
			else if (R.id.menu_spr_ice_close == id) {
				reqActionDo(4);
			}// 开启吸气
			else if (R.id.menu_spr_ice_gas_out == id) {
				reqActionDo(8);
			}// 移动取货位置
			else if (R.id.menu_spr_move_quhuo == id) {
				reqActionDo(13);
			}// 电机复位
			else if (R.id.menu_spr_dianji_reset == id) {
				reqActionDo(17);
			}// 关闭吸气
			else if (R.id.menu_spr_ice_gas_in == id) {
				reqActionDo(9);
			}
		}
	};
	String	strIceOpen	= "冰箱门开";
	String	strIceClose	= "冰箱门关";
	String	strgasOepn	= "开启吸气";
	String	strgasClose	= "关闭吸气";

	/**
	 * The two overloads differ only in taking literal text or a string resource id. Both attach
	 * the shared btnOnClickListene.
	 */
	public void setBtnClick(int id, String text) {
		TextView tvText = (TextView) findViewById(id);
		tvText.setText(text);
		tvText.setOnClickListener(btnOnClickListene);
	}

	public void setBtnClick(int id, int text) {
		TextView tvText = (TextView) findViewById(id);
		tvText.setText(text);
		tvText.setOnClickListener(btnOnClickListene);
	}

	/**
	 * Every fixed action passes -1 as the first argument and a payload of eight zero digits. Only
	 * setAction and the heating path send real data.
	 */
	public void reqActionDo(int type) {
		TcnBoardIF.getInstance().reqActionDo(-1, type, "00000000");
	}

	void toast(String text) {
		TcnUtilityUI.getToast(this, text);
	}

	/**
	 * Parameter address per slot, indexed by slot number minus one: slot 1 uses 10 and slot 6 uses
	 * 20. seleSlot and the 1-based slot text both index this array, so valid slots are 1 to 6.
	 */
	int[]	adrSlot			= new int[] { 10, 12, 14, 16, 18, 20 };
	/**
	 * Stays -1 until the slot dialog first opens, which blocks coordinate replies from being shown
	 * before any slot is chosen.
	 */
	int		seleSlot		= -1;
	int		seleOhter		= -1;
	/**
	 * Switch labels in bit order from least significant. Entry i is paired with character i of the
	 * reversed 32-digit binary string, and a line break follows entry 5.
	 */
	String[] doors = { "Z轴起点开关", "Z轴终点开关", "取货商品检测开关", "关节一原点开关", "关节二原点开关", "冰箱开门检测开关", "防夹手开关", "取货斗光检", "微波平台光检", "箱体门控开关", "微波门闭合检测开关" };

	/**
	 * 选择框
	 * 
	 * @param et
	 *            要显示的输入框
	 * @param curr
	 *            当前值
	 * @param data
	 *            选项列表
	 */
	private void showOtherDialog(EditText et, String curr, String[] data) {
		if (data == null) {
			return;
		}
		// If curr matches no entry, nothing is checked but seleOhter stays 0, so confirming
		// without a choice writes data[0].
		seleOhter = 0;
		int select = -1;
		if (curr != null && curr.length() > 0) {
			for (int i = 0; i < data.length; i++) {
				if (data[i].equals(curr)) {
					select = i;
					seleOhter = i;
					break;
				}
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择对应货道");
		builder.setSingleChoiceItems(data, select, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				seleOhter = which;
			}
		});
		builder.setPositiveButton(this.getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				et.setText(data[seleOhter]);
			}
		});
		builder.setNegativeButton(this.getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	/**
	 * 货道选择框
	 * 
	 * @param et
	 *            要显示的输入框
	 * @param curr
	 *            当前值
	 * @param data
	 *            货道列表
	 */
	private void showSlotDialog(EditText et, String curr, String[] data) {
		if (data == null) {
			return;
		}
		// Same default as the other dialog: confirming without a choice selects the first slot,
		// index 0.
		seleSlot = 0;
		int select = -1;
		if (curr != null && curr.length() > 0) {
			for (int i = 0; i < data.length; i++) {
				if (data[i].equals(curr)) {
					select = i;
					seleSlot = i;
					break;
				}
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择对应货道");
		builder.setSingleChoiceItems(data, select, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				seleSlot = which;
			}
		});
		builder.setPositiveButton(this.getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				edX.setText("");
				edY.setText("");
				et.setText(data[seleSlot]);
				// The reply to this query is matched against adrSlot[seleSlot] in
				// setMenu_ys_query_param, which refills edX and edY. This works because the
				// six-entry list built in BtnClickListener lines up with adrSlot.
				TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListStand(data[seleSlot]), adrSlot[seleSlot], 2);
			}
		});
		builder.setNegativeButton(this.getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	@Override
	protected void setCMD_SET_PARAMETERS(VendEventInfo vendEventInfo) {
		// A value of -10 dismisses any open progress dialog and shows the serial-port check
		// message instead of a result.
		if (-10 == vendEventInfo.m_lParam1) {
			if (m_OutDialog != null) {
				m_OutDialog.dismiss();
			}
			TcnUtilityUI.getToast(NowBanliMenuSettingsStandActivity.this, this.getString(R.string.background_drive_check_seriport));
		} else {
			// The flag is consumed here, so only the first reply after a slot write lands on the
			// slot widget.
			if (isSetLocal) {
				isSetLocal = false;
				menu_spr_slot_local.setButtonDisplayText(vendEventInfo.m_lParam4);
			} else
				menu_ys_set_param_select.setButtonDisplayText(vendEventInfo.m_lParam4);
		}
	}

	@Override
	public void setMenu_ys_query_param(VendEventInfo vendEventInfo) {
		// For query 29, m_lParam4 is parsed as hex, expanded to 32 binary digits and reversed so
		// index i holds bit i. For example, 5 gives 29 zeros then 101, reversed to 101 followed by
		// zeros, so doors[0] and doors[2] read as touched.
		if (vendEventInfo.m_lParam1 == 29) {
			String s = binaryToDecimal(Integer.parseInt(vendEventInfo.m_lParam4, 16));
			String reverse = new StringBuffer(s).reverse().toString();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < doors.length; i++) {
				String name = doors[i];
				// Pads with full-width spaces to ten characters so the columns align. The first
				// two labels get extra half-width spaces.
				while (name.length() < 10) {
					name = "　" + name;
				}
				if (i < 1) {
					name = " " + name;
				} else if (i < 2) {
					name = "  " + name;
				}
				sb.append(name);
				sb.append("　");
				sb.append(getDoor(reverse, i));
				sb.append("  ");
				if (i == 5) {
					sb.append("\n");
				}
			}
			tvDoor.setVisibility(View.VISIBLE);
			tvDoor.setText(sb);
		} else {
			String paramText = vendEventInfo.m_lParam4;
			// A reply that is not exactly eight characters is shown as the plain value in
			// m_lParam2. An eight-character reply carries two 16-bit hex coordinates: 00640032
			// gives X=100 and Y=50.
			if (TextUtils.isEmpty(paramText) || paramText.length() != 8) {
				if (menu_ys_query_param != null) {
					menu_ys_query_param.setButtonDisplayText(String.valueOf(vendEventInfo.m_lParam2));
				}
			} else {
				if (seleSlot > -1) {
					// Accepts only the reply whose address matches the selected slot, so replies
					// for other addresses leave the fields alone.
					if (vendEventInfo.m_lParam1 == adrSlot[seleSlot]) {
						edX.setText(String.valueOf(Integer.parseInt(paramText.substring(0, 4), 16)));
						edY.setText(String.valueOf(Integer.parseInt(paramText.substring(4, 8), 16)));
					}
				}
			}
		}
	}

	/**
	 * Reads one character at position count: "0" maps to untouched, "1" to touched, and anything
	 * else to empty text. With 32 characters and 11 labels, count stays in range.
	 */
	public String getDoor(String data, int count) {
		if (count - 1 > data.length()) {
			return "";
		}
		String num = data.substring(count, count + 1);
		switch (num) {
			case "0":
				return "未碰触";
			case "1":
				return "　碰触";
			default:
				return "";
		}
	}

	/**
	 * Returns n as exactly 32 binary digits, most significant first. The unsigned shift keeps the
	 * leading digits correct for negative n.
	 */
	public String binaryToDecimal(int n) {
		String s = "";
		for (int i = 31; i >= 0; i--) {
			s += (n >>> i) & 1;
		}
		return s;
	}

	/**
	 * 重写 执行设置的动作
	 */
	@Override
	protected void setAction() {
		// Gets the action code from getAnalysisDataType. Numeric input is sent as one hex byte
		// followed by six zero digits, so 26 becomes 1a000000. Input that is not numeric sends
		// eight zero digits.
		menu_ys_action.setButtonDisplayText("");
		String index = menu_ys_action.getButtonEditTextSecond();
		if (index != null && index.length() >= 1) {
			int dataType = getAnalysisDataType(index);
			if (dataType < 0) {
				TcnUtilityUI.getToast(this, "数据错误！");
			} else {
				String data1 = menu_ys_action.getButtonEditInputText();
				TcnBoardIF.getInstance().LoggerDebug(TAG, "ButtonEditClickListener menu_ys_action dataType: " + dataType + " data1: " + data1);
				if (TcnUtility.isNumeric(data1)) {
					String hexData1 = Integer.toHexString(Integer.parseInt(data1));
					// Values above 255 need three or more hex digits and do not fit the single
					// byte, so they are rejected.
					if (hexData1.length() > 2) {
						TcnUtilityUI.getToast(this, "数据错误！");
						return;
					}
					while (hexData1.length() < 2) {
						hexData1 = "0" + hexData1;
					}
					hexData1 = hexData1 + "000000";
					TcnBoardIF.getInstance().reqActionDo(-1, dataType, hexData1);
				} else {
					TcnBoardIF.getInstance().reqActionDo(-1, dataType, "00000000");
				}
			}
		} else {
			TcnUtilityUI.getToast(this, this.getString(R.string.background_lift_tips_select_floor_no));
		}
	}

	/**
	 * 操作按钮点击事件
	 * 
	 */
	private class BtnClickListener implements ButtonEditSelectD.ButtonListener {

		@Override
		public void onClick(View v, int type) {
			if (v == null) {
				return;
			}
			// Clicks that TcnUtilityUI reports as too fast are dropped before any widget is
			// checked.
			if (TcnUtilityUI.isFastClick()) {
				return;
			}

			if (R.id.menu_ys_weibo == v.getId()) {
				// Type 0 submits the entered values. Types 3 and 4 open a picker for the second
				// field.
				if (type == 0) {
					String sindex = menu_ys_weibo.getButtonEditTextSecond();
					try {
						if (TextUtils.isEmpty(sindex)) {
							TcnUtilityUI.getToast(NowBanliMenuSettingsStandActivity.this, "请选择微波炉");
						} else {
							String data1 = menu_ys_weibo.getButtonEditInputText();
							// An empty time still falls through to parseInt, which throws. The
							// inner catch only logs, so the toast is the only feedback.
							if (TextUtils.isEmpty(data1)) {
								toast("请选择加热时间");
							}
							try {
								int index = Integer.parseInt(sindex);
								int time = Integer.parseInt(data1);
								// The payload is "0" plus the unit index, then the time as two hex
								// digits, then four zeros. Unit 2 with time 90 gives 025a0000, and
								// time 5 gives 02050000.
								if (time >= 0 && time <= 180) {
									String hexData = "0" + index;
									String hexData1 = Integer.toHexString(time);
									// 时间补足两位十六进制
									if (hexData1.length() < 2) {
										hexData += "0";
									}
									hexData += hexData1;
									hexData += "0000";
									TcnBoardIF.getInstance().reqActionDo(-1, 10, hexData);
								} else {
									toast("请选择加热时间0-180");
								}
							} catch (Exception e) {
								TcnBoardIF.getInstance().LoggerDebug(TAG, "menu_ys_weibo: " + e.toString());
							}
						}
					} catch (Exception e) {
					}
				} else if (3 == type || 4 == type) {
					String[] data = new String[] { "1", "2", "3", "4" };
					showOtherDialog(menu_ys_weibo.getButtonEditSecond(), menu_ys_weibo.getButtonEditTextSecond(), data);
				}
			} else if (R.id.menu_spr_slot_local == v.getId()) {
				if (type == 0) {
					String sindex = menu_spr_slot_local.getButtonEditTextSecond();
					try {
						if (TextUtils.isEmpty(sindex)) {
							TcnUtilityUI.getToast(NowBanliMenuSettingsStandActivity.this, "请选择货道数据");
						} else {
							String sx = edX.getText().toString();
							String sy = edY.getText().toString();
							if (TextUtils.isEmpty(sx)) {
								toast("请先填写坐标值");
								return;
							}
							if (TextUtils.isEmpty(sy)) {
								toast("请先填写坐标值");
								return;
							}
							int x = Integer.parseInt(sx);
							int y = Integer.parseInt(sy);
							// Slot text is 1-based, so slot 3 maps to adrSlot[2] = 14. Non-numeric
							// or out-of-range input throws and reaches the catch below, which
							// shows a data error.
							int adr = adrSlot[Integer.parseInt(sindex) - 1];
							int[] param = { x, y };
							edX.setText("");
							edY.setText("");
							// Set before the request so that setCMD_SET_PARAMETERS routes the
							// reply to this widget.
							isSetLocal = true;
							menu_spr_slot_local.setButtonDisplayText("");
							TcnBoardIF.getInstance().reqSetParameters(1, adr, param);

						}
					} catch (Exception e) {
						TcnBoardIF.getInstance().LoggerDebug(TAG, "menu_spr_slot_local: " + e.toString());
						toast("数据错误！");
					}
				} else if (3 == type || 4 == type) {
					// Builds the labels 1 to 6, one for each adrSlot entry, so that a picked index
					// can be used directly as seleSlot.
					String[] slot = new String[6];
					for (int i = 0, count = 1; i < 6; i++, count++) {
						slot[i] = String.valueOf(count);
					}
					showSlotDialog(menu_spr_slot_local.getButtonEditSecond(), menu_spr_slot_local.getButtonEditTextSecond(), slot);
				}
			}
		}
	}

}
