package com.tallanor.cpt_drives.DriveControl.meituan;
import android.os.Message;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.meituan.modules.LayoutInfo;
import com.tallanor.cpt_drives.DriveControl.meituan.modules.RackStatusBody;
import com.tallanor.cpt_drives.DriveControl.meituan.modules.Stash;
import com.tallanor.cpt_drives.DriveControl.meituan.netty.HistoryActionBean;
import com.tallanor.cpt_drives.DriveControl.meituan.netty.NettyClient;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.drive.MessageFromServer;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriveMiTuanV2 {
	private static volatile boolean bIsStarted = false;
	/** 正在出货(是否有货物正在出货) **/
	private volatile boolean bIsShippingLeft = false;
	private volatile boolean bIsShippingRight = false;
	/** 状态已上报 **/
	private volatile boolean bIsStatusReported = false;
	/** 出货完成 **/
	private volatile boolean bIsPickToFunnelDone = false;
	/** 完成到缓存仓请求 **/
	private volatile boolean bIsUnloadToStashlDone = false;
	/** 卸货完成 **/
	private volatile boolean bIsUnloadDone = false;
	/** 未收到数据响应次数 **/
	private volatile int m_iCountNoDataReply = -1;
	private volatile long action_id = -1;
	/** 出货完成的动作ID **/
	private volatile long pick_to_funnel_action_id = -1;
	private volatile boolean pick_to_funnel_is_running = true;
	private volatile long unload_to_stash_action_id = -1;
	private volatile long unload_action_id = -1;
	/**货道当前出货个数**/
	private volatile int shipCurrentCount = -1;
	private volatile int shipCurrentCountRight = -1;
	/** 错误编码 **/
	private volatile int m_iErrCode = -1;

	private volatile JsonObject headJsonObject = null;
	private volatile JsonObject bodyJsonObject = null;
	private volatile ActionBean m_ActionBean = new ActionBean();

	/** SN序列号 **/
	private volatile String m_serialNo = null;
	/** 机器ID **/
	private volatile String m_deviceId = null;
	private volatile String request_id = null;
	/** 请求状态 **/
	private volatile int status_code = 0;

	private String TYPE_RESPONSE = "response";


	private volatile int UNREAD_HEART_COUNT = 0;
	private volatile int lastState = 0;
	private volatile int time_over_count = 0;
	private HistoryActionBean historyActionBean;
	private TcnFutureListener mTcnFutureListener = new TcnFutureListener();
	/**
	 * 美团货道划分(以机器的出货货道划分不同分区)
	 */
	public JsonArray getLayout() {
		List<Coil_info> coilInfo = VendDBControl.getInstance().getAliveCoil();
		// Returns null when no coil is alive, so callers must check for null.
		if (coilInfo == null || coilInfo.size() < 1) {
			return null;
		}

		List<Integer> layoutInfo1 = new ArrayList<Integer>();
		List<Integer> layoutInfo2 = new ArrayList<Integer>();
		List<Integer> layoutInfo3 = new ArrayList<Integer>();
		List<Integer> layoutInfo4 = new ArrayList<Integer>();
		List<Integer> layoutInfo5 = new ArrayList<Integer>();
		List<Integer> layoutInfo6 = new ArrayList<Integer>();

		for (Coil_info info : coilInfo) {
			// Only the last two digits of the coil id choose the level. For example, coil 215
			// gives 15, which is level 2. Ids ending in 00 give 0 and are skipped, and 61 to 99
			// match no bucket and are left out.
			int iGId = (int) (info.getCoil_id() % 100);
			if (iGId <= 0) {
				continue;
			}

			if (iGId <= 10) {
				layoutInfo1.add(info.getBack());
			} else if (iGId <= 20) {
				layoutInfo2.add(info.getBack());
			} else if (iGId <= 30) {
				layoutInfo3.add(info.getBack());
			} else if (iGId <= 40) {
				layoutInfo4.add(info.getBack());
			} else if (iGId <= 50) {
				layoutInfo5.add(info.getBack());
			} else if (iGId <= 60) {
				layoutInfo6.add(info.getBack());
			}
		}

		return MeiTuanProto.getLayout(layoutInfo1, layoutInfo2, layoutInfo3,layoutInfo4,layoutInfo5,layoutInfo6);
	}

	/**
	 * 美团货道拆分
	 */
	public List<LayoutInfo> getLayoutInfo() {
		List<LayoutInfo> infoList=new ArrayList<LayoutInfo>();

		List<Coil_info> coilInfo = VendDBControl.getInstance().getAliveCoil();
		if (coilInfo == null || coilInfo.size() < 1) {
			// When no coil is alive this returns null, not the empty list built above.
			return null;
		}

		List<Integer> layoutV1 = new ArrayList<Integer>();
		List<Integer> layoutV2 = new ArrayList<Integer>();
		List<Integer> layoutV3 = new ArrayList<Integer>();
		List<Integer> layoutV4 = new ArrayList<Integer>();
		List<Integer> layoutV5 = new ArrayList<Integer>();
		List<Integer> layoutV6 = new ArrayList<Integer>();

		for (Coil_info info : coilInfo) {
			// Same tens-based split as getLayout: 1 to 10 is level 1 and 51 to 60 is level 6.
			int iGId = (int) (info.getCoil_id() % 100);
			if (iGId <= 0) {
				continue;
			}

			if (iGId <= 10) {
				layoutV1.add(info.getBack());
			} else if (iGId <= 20) {
				layoutV2.add(info.getBack());
			} else if (iGId <= 30) {
				layoutV3.add(info.getBack());
			} else if (iGId <= 40) {
				layoutV4.add(info.getBack());
			} else if (iGId <= 50) {
				layoutV5.add(info.getBack());
			} else if (iGId <= 60) {
				layoutV6.add(info.getBack());
			}
		}

		// Six levels are always returned in order 1 to 6, even when a level has no cells.
		LayoutInfo layoutInfo1=new LayoutInfo();
		layoutInfo1.setLevel(1);
		layoutInfo1.setCells(layoutV1);

		LayoutInfo layoutInfo2=new LayoutInfo();
		layoutInfo2.setLevel(2);
		layoutInfo2.setCells(layoutV2);

		LayoutInfo layoutInfo3=new LayoutInfo();
		layoutInfo3.setLevel(3);
		layoutInfo3.setCells(layoutV3);

		LayoutInfo layoutInfo4=new LayoutInfo();
		layoutInfo4.setLevel(4);
		layoutInfo4.setCells(layoutV4);

		LayoutInfo layoutInfo5=new LayoutInfo();
		layoutInfo5.setLevel(5);
		layoutInfo5.setCells(layoutV5);

		LayoutInfo layoutInfo6=new LayoutInfo();
		layoutInfo6.setLevel(6);
		layoutInfo6.setCells(layoutV6);

		infoList.add(layoutInfo1);
		infoList.add(layoutInfo2);
		infoList.add(layoutInfo3);
		infoList.add(layoutInfo4);
		infoList.add(layoutInfo5);
		infoList.add(layoutInfo6);

		return infoList;
	}

	/**
	 * Only one action is tracked at a time, so an id matches only the current m_ActionBean.
	 */
	private boolean isContainActionId(long id) {
		if (m_ActionBean.getAction_id() == id) {
			return true;
		}
		return false;
	}

	private ActionBean getActionInfo(long id) {
		if (m_ActionBean.getAction_id() == id) {
			return m_ActionBean;
		}
		return null;
	}

	/** 获取服务端消息 **/
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(MessageFromServer msg) {
		// Runs on an EventBus background thread, which is why the shared fields are volatile. The
		// body must contain level, cell and count.
		if ("PICK_TO_FUNNEL".equals(msg.getStringData1())) {
			headJsonObject = msg.getJsonObject().getAsJsonObject("head");
			bodyJsonObject = msg.getJsonObject().getAsJsonObject("body");
			int iFloor = bodyJsonObject.get("level").getAsInt();
			int iShelfCode = bodyJsonObject.get("cell").getAsInt();
			int iCount = bodyJsonObject.get("count").getAsInt();

			reqShip(iFloor, iShelfCode, iCount);
		} else if ("UNLOAD_TO_STASH".equals(msg.getStringData1())) {
		} else if ("UNLOAD".equals(msg.getStringData1())) {
		}
	}

	/**
	 * The result is "full" when the dispensed count equals the requested count. It is "partial"
	 * when the count is above 0 but below the request, and "none" otherwise. The left side is
	 * checked first, and a floor on neither side stays "none".
	 */
	private String getPickToFunnelDoneStatus(int type,int floor) {
		String status="none";
		if (isSlotNoLeft(floor)){
			if (shipCurrentCount==m_ActionBean.getCount()) {
				status="full";
			}else {
				if (shipCurrentCount<m_ActionBean.getCount()&&shipCurrentCount>0) {
					status="partial";
				}
			}
		}else{
			if (isSlotNoRight(floor)){
				if (shipCurrentCountRight==m_ActionBean.getCountRight()) {
					status="full";
				}else {
					if (shipCurrentCountRight<m_ActionBean.getCountRight()&&shipCurrentCountRight>0) {
						status="partial";
					}
				}
			}
		}

		return status;
	}


	/** 出货完成,生成并发送出货完成指令 **/
	private String getPickToFunnelDone(int type,int floor) {
		String status="none";
		if (isSlotNoLeft(floor)){
			if (shipCurrentCount==m_ActionBean.getCount()) {
				status="full";
			}else {
				if (shipCurrentCount<m_ActionBean.getCount()&&shipCurrentCount>0) {
					status="partial";
				}
			}
		}else{
			if (isSlotNoRight(floor)){
				if (shipCurrentCountRight==m_ActionBean.getCountRight()) {
					status="full";
				}else {
					if (shipCurrentCountRight<m_ActionBean.getCountRight()&&shipCurrentCountRight>0) {
						status="partial";
					}
				}
			}
		}
		m_ActionBean.setStatus(status);
		m_ActionBean.setAction_status(type);
		TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "pickToFunnelDone","shipCurrentCount: " + shipCurrentCount+" getCount: "+m_ActionBean.getCount());
		// The flag is cleared before sending because the 20012 handler forwards the message only
		// while the flag is false.
		bIsPickToFunnelDone = false;
		m_ActionBean.setDoType(20012);
		int count=0;
		// The count reported is taken from the side that owns the floor, or 0 if neither side owns
		// it.
		if (isSlotNoLeft(floor)){
			count=shipCurrentCount;
		}else{
			if (isSlotNoRight(floor)){
				count=shipCurrentCountRight;
			}
		}
		String msgTo = MeiTuanProto.getPickToFunnelDoneCmd(m_ActionBean.getLevel(), m_ActionBean.getCell(), count,
				status, String.valueOf(type), null, m_serialNo,
				m_deviceId, request_id, pick_to_funnel_action_id, type);
		sendTakeGoodsDoneMessage(msgTo);
		return msgTo;
	}

	/**
	 * 完成到缓存仓
	 */
	private String getUnloadToStashDone(String status, int type) {
		TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "getUnloadToStashDone", "status: " + status + " errCode: " + type);
		// Cleared before sending for the same reason: the 20014 handler forwards only while this
		// flag is false.
		bIsUnloadToStashlDone = false;

		m_ActionBean.setDoType(20014);
		m_ActionBean.setStatus(status);
		m_ActionBean.setAction_status(type);
		String msgTo = MeiTuanProto.getUploadToStashDoneCmd(status, String.valueOf(type), null,
				m_serialNo, m_deviceId, request_id, unload_to_stash_action_id, type);
		sendUnloadToTempStoreCompleteMessage(msgTo);
		return msgTo;
	}

	private String getUnloadDone(String status, int type) {
		m_ActionBean.setDoType(20016);
		m_ActionBean.setStatus(status);
		m_ActionBean.setAction_status(type);
		String msgTo = MeiTuanProto.getUnloadDoneCmd(status, String.valueOf(type), m_serialNo,
				m_deviceId, request_id, unload_action_id, type);
		this.sendUnloadToAVGCompleteMessage(msgTo);
		return msgTo;
	}

	/**
	 * 生成随机请求ID
	 */
	private int getRequestId() {
		// Gives a value from 0 to 999999. Values are not unique.
		return (int) (Math.random() * 1e6);
	}

	/** 未收到数据 **/
	private void sendNoDataCmd(int iMainCmd, int iSubCmd, final MsgToSend send) {
		TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "sendNoDataCmd",
				" cmdType: " + iMainCmd + " arg2: " + iSubCmd + " getSlotNo: " + send.getSlotNo() + " getSerialType: " + send.getSerialType());
		send.setPram1(iSubCmd);
		if (2505 == iMainCmd) {
			if (send != null){
				if (send.getSerialType()== 1){
					if (send.getCmdType() == 2508) {
						// The counter starts at -1, so the device is reported offline (state 6) on
						// the 12th missed status reply. From then on every further miss reports it
						// again.
						m_iCountNoDataReply++;
						if (m_iCountNoDataReply > 10) {
							bIsStatusReported = false;
							TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "sendNoDataCmd", " 系统掉线-------: ");
							sendMessageServer(20009, 6, -1, null);
						}
					}
				}else if(send.getSerialType()== 2){
					bIsShippingLeft=false;
				}else if(send.getSerialType()== 3){
					bIsShippingRight=false;
				}
			}
			pick_to_funnel_is_running = true;
		} else if (110 == iMainCmd) {
			// Slot numbers above 100 belong to the right side, and 100 or below to the left.
			// Clearing that side's shipping flag lets it accept the next shipment.
			if (send.getSlotNo()>100){
				bIsShippingRight=false;
			}else {
				bIsShippingLeft=false;
			}
		} else if (40 == iMainCmd) {
			if (send.getSlotNo()>100){
				bIsShippingRight=false;
			}else {
				bIsShippingLeft=false;
			}
			pick_to_funnel_is_running = true;
			send.setErrCode(209);
			// Every failure path reports through message 41 with arg 3, carrying the error code
			// set just above.
			sendMessage(41, send.getSlotNo(), 3, send);
		} else if (41 == iMainCmd) {
			if (send.getSlotNo()>100){
				bIsShippingRight=false;
			}else {
				bIsShippingLeft=false;
			}
			pick_to_funnel_is_running = true;
			send.setErrCode(209);
			sendMessage(41, send.getSlotNo(), 3, send);
		} else if (253 == iMainCmd) {
			// Counts 1 to 9 re-read the light check. When there is no send, serial type 3 is used
			// on odd counts and 2 on even counts. At count 10 the read is reported failed with
			// error 210 instead of 209.
			time_over_count++;
			if (time_over_count < 10) {
				TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "ship", "读取光检超时 正在重新读取 count = " + time_over_count);
				if (send != null) {
					DriveMiTuanSpring.getInstance().sendLightStatus(send.getSerialType(), 253, (byte) 0);
				} else {
					int iSerialType=2;
					if (time_over_count % 2 != 0){
						iSerialType=3;
					}
					DriveMiTuanSpring.getInstance().sendLightStatus(iSerialType, 253, (byte) 0);
				}
			} else {
				if (NettyClient.getInstance().isConnected()) {
					if (send.getSlotNo()>100){
						bIsShippingRight=false;
					}else {
						bIsShippingLeft=false;
					}
					send.setErrCode(210);
					sendMessage(41, send.getSlotNo(), 3, send);
					pick_to_funnel_is_running = true;
				}
			}
		} else if (0 != iMainCmd) {
			if (NettyClient.getInstance().isConnected()) {
				if (send.getSlotNo()>100){
					bIsShippingRight=false;
				}else {
					bIsShippingLeft=false;
				}
				send.setErrCode(209);
				sendMessage(41, send.getSlotNo(), 3, send);
				pick_to_funnel_is_running = true;
			}
		}
	}

	private void handMessageServer(Message msg) {
		switch (msg.what) {
			// 系统启动
			case 20008: {
				// The start message is repeated every 4 s until bIsStarted becomes true. After
				// that the handler switches to the heartbeat loop.
				if (!bIsStarted) {
					if (NettyClient.getInstance().isConnected()) {
						NettyClient.getInstance().sendMessageStart(true, MeiTuanProto.getSystemStartedCmd(m_serialNo, m_deviceId,MeiTuanProto.getRequest_id(m_serialNo),status_code), mTcnFutureListener);
					}
				}

				if (bIsStarted) {
					sendMessageDelayServer(20020, -1, -1, 4000, null);
				} else {
					sendMessageDelayServer(20008, -1, -1, 4000, null);
				}
			}
			break;
			// 心跳
			case 20020: {
				sendServerStateChangeMessage(NettyClient.getInstance().isConnected());
				int isSendServer = msg.arg1;
				if (NettyClient.getInstance().isConnected() && UNREAD_HEART_COUNT < 3) {
					// Heartbeats are sent only after start-up succeeds. Until then the start
					// message is re-posted, and this branch returns without rescheduling the
					// heartbeat; the heartbeat resumes from the start handler.
					if (!bIsStarted) {
						removeMessageServer(20008);
						sendMessageDelayServer(20008, -1, -1, 5000, null);
						return;
					}
					NettyClient.getInstance().sendMessage(false, MeiTuanProto.getHeartBeatCmd(status_code, m_serialNo,request_id), mTcnFutureListener);
					isSendServer = 0;
				} else {
					// isSendServer counts consecutive failed heartbeats and travels in arg1.
					// Starting from 0, the failures at counts 0 and 1 only increment it. The third
					// failure (count 2) reconnects the socket and clears bIsStarted, so start-up
					// has to be redone.
					if (isSendServer > 1) {//失败次数大于1,断开并重连socket
						UNREAD_HEART_COUNT = 0;
						NettyClient.getInstance().reconnect();

						bIsStarted=false;
						removeMessageServer(20008);
					}
					isSendServer++;
				}
				// Any pending heartbeat is removed before rescheduling, so only one 5 s heartbeat
				// loop exists at a time.
				removeMessageServer(20020);
				sendMessageDelayServer(20020, isSendServer, -1, 5000, null);
			}
			break;
			// 货架状态: 可用
			case 20019: {
				String request_id = (String) msg.obj;
				List<Stash> stashes = new ArrayList<Stash>();
				Stash stash = new Stash();
				stash.setStashId(m_deviceId);
				stash.setStatus("available");
				stashes.add(stash);
				RackStatusBody body = new RackStatusBody();
				body.setStash(stashes);
				NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportRackStatusCmd(body, m_serialNo,String.valueOf(getRequestId()),status_code),
						mTcnFutureListener);
			}
			break;
			// 货架状态: 停用
			case 20018: {
				String request_id = (String) msg.obj;
				List<Stash> stashes = new ArrayList<Stash>();
				Stash stash = new Stash();
				stash.setStashId(m_deviceId);
				stash.setStatus("stop");
				stashes.add(stash);
				RackStatusBody body = new RackStatusBody();
				body.setStash(stashes);
				NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportRackStatusCmd(body, m_serialNo,String.valueOf(getRequestId()),status_code),
						mTcnFutureListener);
			}
			break;
			// 货架状态: 维修
			case 20021: {
				List<Stash> stashes = new ArrayList<Stash>();
				Stash stash = new Stash();
				stash.setStashId(m_deviceId);
				stash.setStatus("repair");
				stashes.add(stash);
				RackStatusBody body = new RackStatusBody();
				body.setStash(stashes);
				NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportRackStatusCmd(body, m_serialNo,String.valueOf(getRequestId()),status_code),
						mTcnFutureListener);
			}
			break;
			// 设备状态上报
			case 20009: {
				// A state is sent only when it differs from the previous one. After sending, the
				// same state is posted again 3 s later; it then matches lastState and the loop
				// stops. A changed state is therefore reported once, and a repeated state is not
				// reported again.
				if (msg.arg1 == lastState) {
					bIsStatusReported = true;
				} else {
					bIsStatusReported = false;
				}
				lastState = msg.arg1;
				if (!bIsStatusReported) {
					if (NettyClient.getInstance().isConnected()) {
						TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "sendMessage : ", "CMD_STATUS_REPORTED");
						// State 4 also raises a device exception report before the status itself
						// is sent.
						if (lastState == 4){
							sendMessageServer(20024, -1, -1, "开关位置错误");
						}
						NettyClient.getInstance().sendMessage(true,
								MeiTuanProto.getReportDeviceStatusCmd(msg.arg1, m_serialNo, m_deviceId, request_id, status_code),
								mTcnFutureListener);
						historyActionBean.setType(TYPE_RESPONSE);
						historyActionBean.setAction_id(action_id);
						historyActionBean.setAction_status(msg.arg1);
						historyActionBean.setStatus("系统状态:"+msg.arg1);
						historyActionBean.setDoType(20009);
						historyActionBean.setInsertTime();
						sendMessageToHistory(20024,historyActionBean);
					}
					sendMessageDelayServer(20009, msg.arg1, -1, 3000, null);
				}
			}
			break;
			// 出货完成
			case 20012: {
				// Forwarding happens only while the done flag is false.
				if (!bIsPickToFunnelDone) {
					NettyClient.getInstance().sendMessage(true, (String) msg.obj, mTcnFutureListener);
				}
			}
			break;
			// 完成到缓存仓
			case 20014: {
				if (!bIsUnloadToStashlDone) {
					NettyClient.getInstance().sendMessage(true, (String) msg.obj, mTcnFutureListener);
				}
			}
			break;
			// 卸货完成
			case 20016: {
				if (!bIsUnloadDone) {
					NettyClient.getInstance().sendMessage(true, (String) msg.obj, mTcnFutureListener);
				}
			}
			break;
			// 设备异常上报
			case 20024: {
				NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportDeviceExceptionCmd(m_serialNo, (String) msg.obj,String.valueOf(getRequestId()),status_code), mTcnFutureListener);

				historyActionBean.setType(TYPE_RESPONSE);
				historyActionBean.setAction_id(action_id);
				historyActionBean.setAction_status(m_iErrCode);
				historyActionBean.setStatus((String) msg.obj);
				historyActionBean.setDoType(20024);
				historyActionBean.setInsertTime();
				sendMessageToHistory(20024,historyActionBean);
			}
			break;
			default:
				break;
		}
	}
	public void registerServer() {
		// Start-up begins 3 s after registration and then drives itself through the start and
		// heartbeat messages.
		sendMessageDelay(20008, -1, -1,3000, null);
	}
}
