/*
 * Keeps a single controller that drives a hot-goods slot through board lifter commands and reacts
 * to board result events delivered over EventBus. init caches the coil info fetched with 2 (hot)
 * and 1 (ice) and registers for events, so it must run before any event arrives, because the
 * handlers dereference hotCoilInfo. A type-6 result clears isBusy, reports any failure, and
 * forwards the outcome to the app component through CC. It then sends the follow-up lifter command
 * queued in nextCmd, if there is one. startAutoBake sets nextCmd and isBusy whenever it issues a
 * command, which links the two paths.
 */
package com.tallanor.cpt_board.chestnut;

import android.content.Context;

import com.billy.cc.core.component.CC;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.drive.MessageChestnut;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 当前的类 维护 热货货柜 热货货柜 在通道提前烤栗子

public class ChestnutControlV2 {

	private static final String TAG = "ChestnutControlV2";
	private static ChestnutControlV2 m_Instance = null;
	private Context m_context = null;
	private Coil_info hotCoilInfo = null;
	private Coil_info iceCoilInfo = null;
	/**
	 * Starts at -1; 0 means no follow-up, while 1 or 2 names a lifter command sent after the next
	 * successful type-6 result, which reads it and resets it to 0.
	 */
	private int nextCmd = -1;//0 表示不需要下一次提前
	private boolean isRoast = false;
	
	/**
	 * Set whenever a command is issued or the board reports -10, and cleared by a type-6 result;
	 * startAutoBake does nothing while it is set.
	 */
	private boolean isBusy  = false;

	/**
	 * Created lazily under the class lock, so concurrent first calls share one instance.
	 */
	public static synchronized ChestnutControlV2 getInstance() {

		if (m_Instance == null) {
			m_Instance = new ChestnutControlV2();
		}

		return m_Instance;
	}

	public void init(Context ct) {

		// A null context leaves the coil info unset and skips EventBus registration.
		if (ct == null) {
			return;
		}
		
		m_context = ct;
		hotCoilInfo = TcnBoardIF.getInstance().getCoilInfo(2);
		iceCoilInfo = TcnBoardIF.getInstance().getCoilInfo(1);
		
		EventBus.getDefault().register(this);
	} 

	protected void deInit() {
		EventBus.getDefault().unregister(this);
	}

	/**
	 * POSTING runs this handler on whichever thread posted the event, not necessarily the main
	 * thread, despite the method name.
	 */
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEventMainThread(MessageChestnut msg) {

		TcnLog.getInstance().LoggerDebug("Board", TAG, "onEventMainThread", "event.getiData2()" + msg.getiData2() + " event.getiMsgType() = " + msg.getiMsgType());

		// -10 表示当前命令无法执行，机器正忙
		if (msg.getiData2() == -10) {
			isBusy = true;
			TcnLog.getInstance().LoggerDebug("Board", TAG, "onEventMainThread", "命令不可以执行");
			return;
		}
		try {
			int msgType = msg.getiMsgType();

			if (msgType == 7) {
				int data1 = msg.getiData1();
				MsgToSend msgToSend = (MsgToSend) msg.getObject();
				// Only data1 2328 is reported, passing the MsgToSend pram1 as the failed command.
				if (data1 == 2328) {
					int pram1 = msgToSend.getPram1();
					CC.obtainBuilder("ComponentApp").setActionName("VC_ERROR_INFO_UPLOAD").addParam("lP1", pram1).addParam("lP2", "执行CMD命令 = " + pram1 + " 时候失败了,原因系统正忙。").build().callAsync();
				}
			}

			else if (msgType == 5) {//自动点亮
			    TcnBoardIF.getInstance().reqLifterUp(-1, 1, hotCoilInfo.getSlotOrder(), 570);
			}
			else if (msgType == 6) {
                int lP2 = msg.getiData2();
                int lP3 = msg.getiData3();
                MsgToSend msgToSend = (MsgToSend) msg.getObject();
                int lP4 = msgToSend.getValueInt();
                int lP5 = msgToSend.getPram2();
                isBusy = false;
                // Returning here leaves nextCmd untouched, so a queued follow-up waits for the
                // next successful result.
                if (lP3 != 0 || msg.getiData1() == -9) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "cmdType fail = " + lP2);
                    CC.obtainBuilder("ComponentApp").setActionName("VC_ERROR_INFO_UPLOAD").addParam("lP1", lP3).addParam("lP2", "执行CMD命令 = " + lP2 + " 时候出现了错误").build().callAsync();
                    return;
                }

                if (lP2 == 1) {//热货点亮
                    isRoast = true;
                    CC.obtainBuilder("ComponentApp").setActionName("BG_APP_BAKE_AUTO_HOT").addParam("lP1", lP4).addParam("lP2", 1).build().callAsync();
                }
                else if (lP2 == 2) {//热货关闭
                    CC.obtainBuilder("ComponentApp").setActionName("BG_APP_BAKE_AUTO_ICE").addParam("lP1", lP4).build().callAsync();
                }
                else if (lP2 == 3) {//热货烘焙
                    isRoast = true;
                    int lp5 = hotCoilInfo.getColumn();
                    CC.obtainBuilder("ComponentApp").setActionName("BG_APP_BAKE_AUTO_HOT").addParam("lP1", lp5).addParam("lP2", 2).build().callAsync();
                }
                else if (lP2 == 6) {
                    // lP3 is always 0 here because non-zero values returned above; pram2 is sent
                    // incremented by one.
                    CC.obtainBuilder("ComponentApp").setActionName("VC_APP_SHIP_SERVER").addParam("lP1", 2).addParam("lP2", lP3).addParam("lP3", lP5 + 1).addParam("lP4", lP4).build().callAsync();
                }
                //根据nextCmd执行下一条命令，如果是0 则不需要

                int cmd = nextCmd;
                nextCmd = 0;
                if (cmd == 1 || cmd == 2) {
                    isBusy = true;
                    if (cmd == 1) {
                        TcnBoardIF.getInstance().reqLifterUp(-1, 1, hotCoilInfo.getSlotOrder(), 570);
                    }else if (cmd == 2) {
                        TcnBoardIF.getInstance().reqLifterUp(-1, 2, hotCoilInfo.getSlotOrder(), 0);
                    }
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *  清空数据
	 */
	private void clearData() {
        // Writes stock 0 through reqWriteSlotStock(2, 2, 0) before dropping the roast flag.
        TcnBoardIF.getInstance().reqWriteSlotStock(2,2,0);
        isRoast = false;
    }

	private void startAutoBake() {
		TcnBoardIF.getInstance().LoggerDebug(TAG, "预警值：" + hotCoilInfo.getHeatTime() + " 剩余数量: " + hotCoilInfo.getExtant_quantity() + " 机器状态 isBusy = " + isBusy + " 预解冻 " + hotCoilInfo.getRow() + " 烤箱状态 " + hotCoilInfo.getColumn());

        if (isBusy) {
            return;
        }

		// Heat time acts as a low-stock threshold: with heat time 5 and 3 left a command is
		// issued, while 5 left does nothing.
		if (hotCoilInfo.getHeatTime() > hotCoilInfo.getExtant_quantity()) {//触发补货
		    if (hotCoilInfo.getExtant_quantity() == 0) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "首次补货");
                // Close status 2 queues command 1, so the same lifter command is repeated after
                // the first result.
                if (hotCoilInfo.getCloseStatus() == 2) {
                    nextCmd = 1;
                }else {
                    nextCmd = 0;
                }

                TcnBoardIF.getInstance().reqLifterUp(-1, 1, hotCoilInfo.getSlotOrder(), 570);
                isBusy = true;

            }else {
		        nextCmd = 0;
                // Column 0 re-sends command 1 with 570; otherwise command 3 carries a duration
                // looked up from the stored roast time.
                if (hotCoilInfo.getColumn() == 0) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "烤箱有货");

                    TcnBoardIF.getInstance().reqLifterUp(-1, 1, hotCoilInfo.getSlotOrder(), 570);
                }else {
                    TcnBoardIF.getInstance().reqLifterUp(-1, 3, roastTime(TcnShareUseData.getInstance().getBLRoastTime()), 0);
                }


                // Row 1 queues command 2 for after the result and resets the stored roast time to
                // 0.
                if (hotCoilInfo.getRow() == 1) {//被打开了预解冻
                    nextCmd = 2;
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "预解冻已打开，开始预存2命令");
                    TcnShareUseData.getInstance().setBLRoastTime(0);
                }

                isBusy = true;
            }
        }
	}

	/**
	 * The bands cover every int, so each input maps to one of eight durations; for example 4 gives
	 * 570, 12 gives 600 and 26 gives 330.
	 */
	private int roastTime(int time) {
		if (time < 5) {
			return 570;
		}
		else if (time >= 5 && time <= 10) {
			return 660;
		}
		else if (time > 10 && time <= 13) {
			return 600;
		}
		else if (time > 13 && time <= 15) {
			return 540;
		}
		else if (time > 15 && time <= 18) {
			return 500;
		}
		else if (time > 18 && time <= 20) {
			return 460;
		}
		else if (time > 20 && time <= 25) {
			return 420;
		}
		else if (time > 25) {
			return 330;
		}
		return 0;
	}


}
