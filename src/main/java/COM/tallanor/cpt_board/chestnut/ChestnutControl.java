/*
 * Reacts to MessageChestnut events from EventBus by issuing reqLifterUp commands of types 1, 2 and
 * 3 and keeping the stock of coil 1 and coil 2 in step. Event 8 reads a roast schedule from coil
 * 2, and inside its window startRoast picks a command from coil 2's stock and state. Event 6
 * reports a finished command: it triggers the next command, moves stock and notifies ComponentApp
 * through CC. isSecondRoast, isRoast and isAutoBake carry state between events, and the roast
 * count kept in TcnShareUseData selects the type 3 duration through roastTime. init must run
 * first, since it loads coil_info and creates m_Handler.
 */
package com.tallanor.cpt_board.chestnut;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.chestnut.ChestnutTime;
import com.tallanor.tools.bean.drive.MessageChestnut;
import com.tallanor.tools.utils.TiemCalculationUtils;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChestnutControl {
	private static final String TAG = "ChestnutControl";
	private static ChestnutControl m_Instance = null;
	private boolean isPre_thaw = false;

	/**
	 * Handler message codes; handMessageCommon maps each to reqLifterUp with the same command
	 * type.
	 */
	public static final int M_STATE = 1;
	public static final int M_STATE2 = 2;
	public static final int M_STATE3 = 3;

	public static synchronized ChestnutControl getInstance() {
		if (m_Instance == null) {
			m_Instance = new ChestnutControl();
		}
		return m_Instance;
	}

	private Context m_context = null;
	/**
	 * Coil 2 and coil 1 info; both are re-read from TcnBoardIF before most uses.
	 */
	private Coil_info coil_info = null;
	private Coil_info coil_infoCold = null;

	private boolean isRoast = false;
	private boolean isSecondRoast = false;
	private boolean isAutoBake = false;

	private volatile Handler m_Handler = null;

	private int WarmupTime = 0;

	/**
	 * A null context leaves the object unregistered and m_Handler null. EventBus rejects a second
	 * registration of the same object until deInit unregisters it.
	 */
	public void init(Context context) {
		if (context == null) {
			return;
		}
		m_context = context;

		coil_info = TcnBoardIF.getInstance().getCoilInfo(2);
		coil_infoCold = TcnBoardIF.getInstance().getCoilInfo(1);

		m_Handler = new CommunicationHandler();

		EventBus.getDefault().register(this);
	}

	protected void deInit() {
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 接收EventBus消息
	 * 
	 * @param msg
	 */
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEventMainThread(MessageChestnut msg) {

		// ThreadMode.POSTING runs this on whichever thread posted the event.
		TcnBoardIF.getInstance()
				.LoggerDebug(
						TAG,
						"onEventMainThread() " + "getMsgType: " + msg.getiMsgType() + " getIntData1: "
								+ msg.getiData1() + " getIntData2: " + msg.getiData2() + " getStringData1: "
								+ msg.getStrData1() + " getStringData2: " + msg.getStrData2() + " getJsonObject: "
								+ msg.getJsonObject());

		switch (msg.getiMsgType()) {

		case 7: {
			int boardID = msg.getiData1();
			MsgToSend msgCtrl = (MsgToSend) msg.getObject();
			// Only board ID 2328 is handled. Each command is replayed through m_Handler 18000 ms
			// later, with the column in arg1 and the board address in arg2; other command types
			// are dropped.
			if (boardID == 2328) {
				int cmdType = msgCtrl.getPram1();
				int colNo = msgCtrl.getValueInt();
				int boardAdd = msgCtrl.getPram2();
				if (cmdType == 1) {
					Message msg_state = m_Handler.obtainMessage();
					msg_state.what = M_STATE;
					msg_state.arg1 = colNo;
					msg_state.arg2 = boardAdd;
					msg_state.obj = msg_state;
					m_Handler.sendMessageDelayed(msg_state, 18000);
				} else if (cmdType == 2) {
					Message msg_state = m_Handler.obtainMessage();
					msg_state.what = M_STATE2;
					msg_state.arg1 = colNo;
					msg_state.arg2 = boardAdd;
					msg_state.obj = msg_state;
					m_Handler.sendMessageDelayed(msg_state, 18000); // 复杂指令暂时使用这个时间
				} else if (cmdType == 3) {
					Message msg_state = m_Handler.obtainMessage();
					msg_state.what = M_STATE3;
					msg_state.arg1 = colNo;
					msg_state.arg2 = boardAdd;
					msg_state.obj = msg_state;
					m_Handler.sendMessageDelayed(msg_state, 18000); // 复杂指令暂时使用这个时间
				}

			}
			break;
		}

		case 6: {
			int tempID = msg.getiData1();
			int cmdType1 = msg.getiData2();
			int cmdState = msg.getiData3();

			// A cmdState of 0 is handled as completion; any other state is only logged.
			if (cmdState == 0) {
				// 设备就绪
				if (cmdType1 == 1) {

					// After a type 1 command, isSecondRoast (set in startRoast) issues another
					// type 1 instead of type 2. Otherwise type 2 is sent only when coil 2's row is
					// 1; any other row returns before stock is touched.
					if (isSecondRoast) {
						TcnBoardIF.getInstance().reqLifterUp(-1, 1, coil_info.getSlotOrder(), 570); // 设备就绪后执行出货指令
						isSecondRoast = false;
					} else {
						if (coil_info.getRow() == 1) {
							TcnBoardIF.getInstance().reqLifterUp(-1, 2, coil_info.getSlotOrder(), 0);

						} else {
							return;
						}
					}
					// Moves slotOrder units from coil 1 to coil 2: slotOrder 5, with 20 on coil 1
					// and 3 on coil 2, writes 15 and 8. Coil 2 is re-read just before its write.
					coil_infoCold = TcnBoardIF.getInstance().getCoilInfo(1);
					// 冷柜出货 ,热柜进货
					TcnBoardIF.getInstance().reqWriteSlotStock(1, 1,
							coil_infoCold.getExtant_quantity() - coil_info.getSlotOrder());
					coil_info = TcnBoardIF.getInstance().getCoilInfo(2);
					TcnBoardIF.getInstance().reqWriteSlotStock(2, 2,
							coil_info.getExtant_quantity() + coil_info.getSlotOrder());
					CC.obtainBuilder("ComponentApp").setActionName("BG_APP_BAKE_AUTO_HOT")
							.addParam("lP1", coil_info.getSlotOrder()).build().callAsync();

				} else if (cmdType1 == 2) {

					// isRoast makes each event 8 add one to the stored roast count;
					// reqUpdateColumn writes 1 here and 0 when type 3 finishes.
					isRoast = true;
					TcnBoardIF.getInstance().reqUpdateColumn(2, 2, 1);
					coil_infoCold = TcnBoardIF.getInstance().getCoilInfo(1);
					// 冷柜出货
					TcnBoardIF.getInstance().reqWriteSlotStock(1, 1,
							coil_infoCold.getExtant_quantity() - coil_info.getSlotOrder());
					CC.obtainBuilder("ComponentApp").setActionName("BG_APP_BAKE_AUTO_ICE")
							.addParam("lP1", coil_info.getSlotOrder()).build().callAsync();
				} else if (cmdType1 == 3) {
					// 热柜数量
					TcnBoardIF.getInstance().reqUpdateColumn(2, 2, 0);
					// Resetting the count to 0 brings the next type 3 duration back to 570 through
					// roastTime.
					isRoast = false;
					TcnShareUseData.getInstance().setBLRoastTime(0);
					// With auto bake on and row 1, a new type 2 starts right away and continues
					// the cycle.
					if (isAutoBake) {
						// 再次执行预解冻
						if (coil_info.getRow() == 1) {
							// 打开
							TcnBoardIF.getInstance().LoggerDebug(TAG, "预解冻已打开，开始执行2命令");
							TcnBoardIF.getInstance().reqLifterUp(-1, 2, coil_info.getSlotOrder(), 0);
						} else {
							// 关闭
							TcnBoardIF.getInstance().LoggerDebug(TAG, "预解冻已关闭，不执行任何命令");
						}
					} else {
						TcnBoardIF.getInstance().LoggerDebug(TAG, "自动烤制时间已到，停止烤制");
					}

					// 热柜进货
					coil_info = TcnBoardIF.getInstance().getCoilInfo(2);
					TcnBoardIF.getInstance().reqWriteSlotStock(2, 2,
							coil_info.getExtant_quantity() + coil_info.getSlotOrder());

					CC.obtainBuilder("ComponentApp").setActionName("BG_APP_BAKE_AUTO_HOT")
							.addParam("lP1", coil_info.getSlotOrder()).build().callAsync();

				}

			} else {
				// 错误
				TcnBoardIF.getInstance().LoggerDebug(TAG, "cmdType fail = " + cmdType1);
			}
			break;
		}

		case 5: {
			// A column of 0 on coil 2 starts with type 1. Otherwise type 3 runs only when the row
			// is 1, and isRoast is cleared so the count stops growing.
			if (getCoin_infoCol() == 0) {
				TcnBoardIF.getInstance().reqLifterUp(-1, 1, coil_info.getSlotOrder(), 570);
			} else {
				if (coil_info.getRow() == 1) {
					// 预解冻

					TcnBoardIF.getInstance().reqLifterUp(-1, 3, roastTime(TcnShareUseData.getInstance().getBLRoastTime()),
							0);
					isRoast = false;
					TcnBoardIF.getInstance().reqUpdateColumn(2, 2, 0);
				}
			}

			break;
		}

		case 8: {
			msg.getStrMsg();
			// 自动烤制
			coil_info = TcnBoardIF.getInstance().getCoilInfo(2);
			// otherParam1 of coil 2 holds the schedule as JSON; a parse failure leaves time null
			// and skips both schedule checks.
			Gson gson = new Gson();
			ChestnutTime time = null;
			String parm = coil_info.getOtherParam1();
			try {
				time = gson.fromJson(parm, ChestnutTime.class);
				TcnBoardIF.getInstance().LoggerDebug(TAG, "time" + " json " + parm);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (time != null) {
				String beginTime = time.getRoastStartTime();
				String endTime = time.getRoastStopTime();
				String clearTime = time.getClearInventoryTime();

				// Inside the window, startRoast may issue a command, and isAutoBake lets a
				// finished type 3 chain into type 2. Outside it, a column of 1 finishes the
				// current batch with type 3.
				if (TiemCalculationUtils.withinTime(beginTime, endTime)) {

					startRoast();
					isAutoBake = true;
				} else {
					isAutoBake = false;
					if (getCoin_infoCol() == 1) {
						TcnBoardIF.getInstance().LoggerDebug(TAG,
								"到达停止时间\uFF0C烤箱有货，把烤箱烤完毕");
						TcnBoardIF.getInstance().reqLifterUp(-1, 3,
								roastTime(TcnShareUseData.getInstance().getBLRoastTime()), 0); // 烤箱出货
					} else {
						TcnBoardIF.getInstance().LoggerDebug(TAG, "烤箱无货3");
					}

				}

				// A clearTime of "0" disables the reset; otherwise coil 2 stock is written as 0
				// when everySameTime matches.
				if (clearTime != null && !clearTime.equals("0")) {
					if (TiemCalculationUtils.everySameTime(clearTime)) {
						// 清空时间到了，清空热柜库存
						TcnBoardIF.getInstance().reqWriteSlotStock(2, 2, 0);
					}
				}

			}
			// Counts event 8 calls while isRoast holds; roastTime maps this count to a duration.
			if (isRoast) {
				TcnShareUseData.getInstance().setBLRoastTime(TcnShareUseData.getInstance().getBLRoastTime() + 1);
			}
			break;
		}

		default:
			break;
		}
	}

	/**
	 * Also re-reads coil 2 into coil_info, so later uses in the caller see fresh data.
	 */
	private int getCoin_infoCol() {
		coil_info = TcnBoardIF.getInstance().getCoilInfo(2);
		int col = coil_info.getColumn();
		return col;
	}

	/**
	 * Acts only when coil 2's heat time exceeds its stock, for example heat time 10 with stock 4.
	 * Empty stock sends type 1 and sets isSecondRoast when close status is 2. A column of 0 also
	 * sends type 1. Otherwise type 3 runs with the current duration.
	 */
	private void startRoast() {

		TcnBoardIF.getInstance().LoggerDebug(TAG,
				"开始准备烤制 预警值：" + coil_info.getHeatTime() + " 剩余数量: " + coil_info.getExtant_quantity());
		if (coil_info.getHeatTime() > coil_info.getExtant_quantity()) {
			if (coil_info.getExtant_quantity() == 0) {
				TcnBoardIF.getInstance().LoggerDebug(TAG, "首次补货");
			}
			if (coil_info.getExtant_quantity() == 0) {
				if (coil_info.getCloseStatus() == 2) {
					isSecondRoast = true;
				} else {
					isSecondRoast = false;
				}
				TcnBoardIF.getInstance().reqLifterUp(-1, 1, coil_info.getSlotOrder(), 570);
			} else if (getCoin_infoCol() == 0) {
				TcnBoardIF.getInstance().LoggerDebug(TAG, "烤箱无货");
				TcnBoardIF.getInstance().reqLifterUp(-1, 1, coil_info.getSlotOrder(), 570);
				isSecondRoast = false;
			} else {
				TcnBoardIF.getInstance().reqLifterUp(-1, 3, roastTime(TcnShareUseData.getInstance().getBLRoastTime()),
						0);
				isSecondRoast = false;
			}

		} else {
			TcnBoardIF.getInstance().LoggerDebug(TAG, "暂不需要补货");
		}
	};

	private class CommunicationHandler extends Handler {

		public CommunicationHandler() {

		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			handMessageCommon(msg); // 通用消息

		}
	}

	/**
	 * Sends the delayed command with arg1 and arg2 as set in the event 7 branch.
	 */
	private void handMessageCommon(Message msg) {
		switch (msg.what) {
		case M_STATE: {
			TcnBoardIF.getInstance().reqLifterUp(-1, 1, msg.arg1, msg.arg2);
			break;
		}
		case M_STATE2:
			TcnBoardIF.getInstance().reqLifterUp(-1, 2, msg.arg1, msg.arg2);
			break;
		case M_STATE3:
			TcnBoardIF.getInstance().reqLifterUp(-1, 3, msg.arg1, msg.arg2);
			break;

		default:
			break;
		}
	}

	/*
	 * WarmupTime 暖机次数
	 */
	private int roastTime(int WarmupTime) {
		// Maps the roast count to the duration passed as the third reqLifterUp argument: below 5
		// gives 570, 5 to 10 gives 660, 11 to 13 gives 600, 14 to 15 gives 540, 16 to 18 gives
		// 500, 19 to 20 gives 460, 21 to 25 gives 420, and above 25 gives 330. For example, 12
		// gives 600, and since the ranges cover every int, 0 is never returned.
		int roastTime = 0;
		if (WarmupTime < 5) {
			roastTime = 570;
		} else if (WarmupTime >= 5 && WarmupTime <= 10) {
			roastTime = 660;
		} else if (WarmupTime > 10 && WarmupTime <= 13) {
			roastTime = 600;
		} else if (WarmupTime > 13 && WarmupTime <= 15) {
			roastTime = 540;
		} else if (WarmupTime > 15 && WarmupTime <= 18) {
			roastTime = 500;
		} else if (WarmupTime > 18 && WarmupTime <= 20) {
			roastTime = 460;
		} else if (WarmupTime > 20 && WarmupTime <= 25) {
			roastTime = 420;
		} else if (WarmupTime > 25) {
			roastTime = 330;
		}
		return roastTime;

	}

}
