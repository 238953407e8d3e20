/*
 * Reads three board parameters at addresses 36, 37 and 38 into edit fields, writes edited or
 * default values back, and runs two-step door and lift action sequences. Requests go out on
 * short-lived background threads spaced one second apart, and replies arrive through the vend
 * listener, which is registered only while the fragment is resumed. addrList tracks which queried
 * addresses still await a reply so the loading overlay can close once all have answered, and mYd1
 * remembers which action button started a sequence so the listener can send the follow-up action
 * when the first one reports completion.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.high.current;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 披萨
 */
public class PizzaCurrentSet2Fragment extends V2BaseLazyFragment implements View.OnClickListener {

	private static final String TAG = "PizzaCurrentSet1Fragment";
	private Button save_btn;
	private Button cb_open;
	private Button cb_close;
	private Button hf_btn;
	private TextView current_title_text1;
	private TextView current_title_text2;
	private TextView current_title_text3;
	private TextView current_title_text7;
	private TextView current_title_text9;
	private EditText pizza_cb_max_edit;
	private EditText pizza_cb_min_edit;
	private EditText pizza_cb_max2_edit;
	
	private List<Button> btnList = new ArrayList<>();

	/**
	 * Addresses whose query reply has not arrived yet; filled in onCreateViewLazy, emptied by
	 * removeAddrList as replies come in, and the loading overlay is hidden once it is empty.
	 */
	private CopyOnWriteArrayList<Integer> addrList = new CopyOnWriteArrayList<>();
	/**
	 * Addresses picked by the last save or restore click; it is logged on the set-parameters
	 * event, while the worker threads each get their own copy.
	 */
	private CopyOnWriteArrayList<Integer> data = new CopyOnWriteArrayList<>();
	// 最大电流、最小电流、最大电流2 的参数地址
	private Integer[] addr = {36, 37, 38};

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.bstand_v2_fragment_debug_pizza_current2_set);
		initView();

		if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
			setTextListSize(current_title_text1,current_title_text2,current_title_text3,
					current_title_text7,current_title_text9);
			setButtonListSize(cb_open,cb_close,hf_btn,save_btn);
			setEditListSize(pizza_cb_max_edit,pizza_cb_min_edit,pizza_cb_max2_edit);
		}
		// The listener hides this overlay once every queried address has answered.
		showLoading(getString(R.string.bstand_over_debug_hint70), 5);

		// addrList must hold all three addresses before getParamAll starts, or an early reply
		// would find the list empty and hide the overlay too soon.
		addrList.clear();
        for (int i = 0; i < addr.length; i++) {
            addrList.add(addr[i]);
        }

		getParamAll();
	}

	/**
	 * Sends one query per address on a background thread with a one-second pause after each, so
	 * the three queries take about three seconds; the listener handles the answers under event 399
	 * or 389.
	 */
	private void getParamAll() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < addr.length; i++) {
					TcnBoardIF.getInstance().reqQueryParameters(-1, addr[i]);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	private void initView() {
		current_title_text1 = (TextView) findViewById(R.id.current_title_text1);
		current_title_text2 = (TextView) findViewById(R.id.current_title_text2);
		current_title_text3 = (TextView) findViewById(R.id.current_title_text3);
		current_title_text7 = (TextView) findViewById(R.id.current_title_text7);
		current_title_text9 = (TextView) findViewById(R.id.current_title_text9);
		
		pizza_cb_max_edit = (EditText) findViewById(R.id.pizza_cb_max_edit);
		pizza_cb_min_edit = (EditText) findViewById(R.id.pizza_cb_min_edit);
		pizza_cb_max2_edit = (EditText) findViewById(R.id.pizza_cb_max2_edit);

		cb_open = (Button) findViewById(R.id.cb_open);
		cb_close = (Button) findViewById(R.id.cb_close);
		hf_btn = (Button) findViewById(R.id.hf_btn);
		save_btn = (Button) findViewById(R.id.save_btn);

		cb_open.setOnClickListener(this);
		cb_close.setOnClickListener(this);
		hf_btn.setOnClickListener(this);
		save_btn.setOnClickListener(this);
	}

	@Override
	protected void onResumeLazy() {
		super.onResumeLazy();
		// Registering here and unregistering in onPauseLazy means replies that arrive while the
		// fragment is paused are not applied to its views.
		TcnBoardIF.getInstance().registerListener(m_vendListener);
	}

	@Override
	protected void onPauseLazy() {
		super.onPauseLazy();
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
	}

	private class VendListener implements TcnBoardIF.VendEventListener {
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			if (cEventInfo == null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
				return;
			}
			TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
			switch (cEventInfo.m_iEventID) {
				// 提升动作
				case 382:
					// For event 382, m_lParam1 gives the action's state: 0 shows a longer overlay,
					// 1 marks completion of a step, and -10 hides the overlay and shows a toast.
					if (0 == cEventInfo.m_lParam1) {
						showLoading(getString(R.string.background_lift_action), 90);
					} else if (1 == cEventInfo.m_lParam1) {
						// mYd1 is reset before the follow-up request, so the completion report of
						// that second step falls to the else branch and only hides the overlay.
						// Example: after Close, the elevate command with 00010000 completes, and
						// this branch sends the door command with 00020000.
						if (mYd1 == R.id.cb_close) {
							mYd1 = 0;
							TcnBoardIF.getInstance().reqActionDo(-1, ACTION_TYPE_DOOR_CTRL, "00020000");
						} else if (mYd1 == R.id.cb_open) {
							mYd1 = 0;
							TcnBoardIF.getInstance().reqActionDo(-1, ACTION_TYPE_ELEVATE_CTRL, "00000000");
						} else {
							hideLoading();
						}
					} else if (-10 == cEventInfo.m_lParam1) {
						hideLoading();
						TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
					}
					break;
				// COMMAND_QUERY_PARAMETERS
				case 399:
					TcnBoardIF.getInstance().LoggerError(TAG + "   COMMAND_QUERY_PARAMETERS  ", cEventInfo.toString());
					// m_lParam1 carries the address and m_lParam2 the value; any other address is
					// ignored but still reaches the empty check below.
					switch (cEventInfo.m_lParam1) {
						case 36:
							removeAddrList(36);
							if (pizza_cb_max_edit != null) {
								pizza_cb_max_edit.setText(cEventInfo.m_lParam2 + "");
							}
							break;
						case 37:
							removeAddrList(37);
							if (pizza_cb_min_edit != null) {
								pizza_cb_min_edit.setText(cEventInfo.m_lParam2 + "");
							}
							break;
						case 38:
							removeAddrList(38);
							if (pizza_cb_max2_edit != null) {
								pizza_cb_max2_edit.setText(cEventInfo.m_lParam2 + "");
							}
							break;
					}
					// The overlay stays up until the last pending address answers; for example,
					// after replies for 36 and 38, the entry for 37 keeps it showing.
					if (addrList.size() <= 0) {
						hideLoading();
					}
					break;
				// Handled the same way as 399: fills the matching field and clears its pending
				// address.
				case 389:
					switch (cEventInfo.m_lParam1) {
						case 36:
							removeAddrList(36);
							if (pizza_cb_max_edit != null) {
								pizza_cb_max_edit.setText(cEventInfo.m_lParam2 + "");
							}
							break;
						case 37:
							removeAddrList(37);
							if (pizza_cb_min_edit != null) {
								pizza_cb_min_edit.setText(cEventInfo.m_lParam2 + "");
							}
							break;
						case 38:
							removeAddrList(38);
							if (pizza_cb_max2_edit != null) {
								pizza_cb_max2_edit.setText(cEventInfo.m_lParam2 + "");
							}
							break;
					}
					if (addrList.size() <= 0) {
						hideLoading();
					}
					break;
				// CMD_SET_PARAMETERS
				case 394:
					TcnBoardIF.getInstance().LoggerError(TAG + "   CMD_SET_PARAMETERS  ", cEventInfo.toString() + "        data  : " + data.toString());
					// This toast is shown once for each set reply that arrives.
					TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
					break;
			}
		}
	}

	private PizzaCurrentSet2Fragment.VendListener m_vendListener = new PizzaCurrentSet2Fragment.VendListener();

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.save_btn) {
			// Only fields with text are sent, so a blank field keeps its board value. Example: max
			// and max2 filled with min blank gives data [36, 38] and two requests about one second
			// apart.
			data.clear();
			// 最大电流
			if (pizza_cb_max_edit != null && !TextUtils.isEmpty(pizza_cb_max_edit.getText().toString())) {
				data.add(36);
			}
			// 最小电流
			if (pizza_cb_min_edit != null && !TextUtils.isEmpty(pizza_cb_min_edit.getText().toString())) {
				data.add(37);
			}
			// 最大电流2
			if (pizza_cb_max2_edit != null && !TextUtils.isEmpty(pizza_cb_max2_edit.getText().toString())) {
				data.add(38);
			}

			// The copy gives the worker a fixed list to iterate even if a later click clears data
			// in the meantime.
			getParam(new ArrayList<>(data));
			showLoading(getString(R.string.background_drive_setting), 5);
		} else if (v.getId() == R.id.cb_open) {
			mYd1 = R.id.cb_open;
			// Open starts with the door command 00000000; when it reports completion, the listener
			// sends the elevate command 00000000.
			TcnBoardIF.getInstance().reqActionDo(-1, ACTION_TYPE_DOOR_CTRL, "00000000");
		} else if (v.getId() == R.id.cb_close) {
			mYd1 = R.id.cb_close;
			TcnBoardIF.getInstance().reqActionDo(-1, ACTION_TYPE_ELEVATE_CTRL, "00010000");
		} else if (v.getId() == R.id.hf_btn) {
			// 恢复设置
			data.clear();
			// 最大电流
			data.add(36);
			// 最小电流
			data.add(37);
			// 最大电流2
			data.add(38);
			// Restore writes fixed values instead of the field contents: 3000 to address 36 and 98
			// to addresses 37 and 38.
			getParamHF(new ArrayList<>(data));
			showLoading(getString(R.string.background_drive_setting), 5);
		}
	}

	/**
	 * Values are sent as the typed strings, with no number or range check here; the loop sends one
	 * request per address, one second apart.
	 */
	private void getParam(List<Integer> data) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < data.size(); i++) {
					if (data.get(i) == 36) {
						TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_cb_max_edit.getText().toString());
					} else if (data.get(i) == 37) {
						TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_cb_min_edit.getText().toString());
					} else if (data.get(i) == 38) {
						TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), pizza_cb_max2_edit.getText().toString());
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	private void getParamHF(List<Integer> data) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < data.size(); i++) {
					if (data.get(i) == 36) {
						TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "3000");
					} else if (data.get(i) == 37) {
						TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "98");
					} else if (data.get(i) == 38) {
						TcnBoardIF.getInstance().reqSetParameters(-1, data.get(i), "98");
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * View id of the action button whose sequence is waiting for its first step to finish, or 0
	 * when none is waiting.
	 */
	private int mYd1;
	private static final int ACTION_TYPE_DOOR_CTRL = 14;
	private static final int ACTION_TYPE_ELEVATE_CTRL = 7;

	/**
	 * Removes each entry equal to add; the Integer from the list is unboxed before comparing, so
	 * object identity does not matter.
	 */
	private void removeAddrList(int add) {
		for (int i = 0; i < addrList.size(); i++) {
			if (addrList.get(i) == add) {
				addrList.remove(i);
			}
		}
	}
	
	@Override
	protected String setMenuTitle() {
		return getStringRes(R.string.bstand_fork_pie_motor);
	}

	@Override
	protected int setMenuID() {
		return 0;
	}
}
