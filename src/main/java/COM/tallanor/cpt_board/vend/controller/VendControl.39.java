package com.tallanor.cpt_board.vend.controller;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import com.tallanor.cpt_board.ICCard.ICCardController;
import com.tallanor.cpt_board.advert.RemoutAdvertControl;
import com.tallanor.cpt_board.media.ImageController;
import com.tallanor.cpt_board.vend.server.ServerShipInfo;
import com.tallanor.cpt_board.vend.usbconfig.ConfigControl;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.SystemInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.WifiShareConctrol;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VendControl extends HandlerThread{
	
	/**
	 * Static, so delayed reposts from any instance go to the same handler.
	 */
	private static VendHandler m_vendHandler = null;
	
	
	private volatile String m_strTemp = "";						/*温湿度信息*/
	private volatile boolean m_bHasSeriPortTemp = false;		/*是否使用串口温湿*/
	private volatile int m_iTempControlTemp = -100;
	/**
	 * Starts at -1 so the first ship request is never throttled.
	 */
	private volatile long m_lShipLastTime = -1;

	private volatile boolean isCashSettlement = true;		// 多柜出货用的
	private volatile long isCashSettlementTime = 0;		// 多柜出货用的

	/**
	 * Copy-on-write lets other threads add entries while this thread reads and removes them
	 * without ConcurrentModificationException.
	 */
	private CopyOnWriteArrayList<ServerShipInfo>  m_ServerShipInfoList = null;
	private Context m_context = null;
	
	/**
	 * Messages run one at a time on this thread. If isVendNotUseDefault is true, handleVendMessage
	 * gets the message alone and the switch below is skipped; otherwise handleVendMessage still
	 * runs after the switch, so every message is handled twice.
	 */
	private class VendHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if(TcnBoardIF.getInstance().isVendNotUseDefault()){
				TcnBoardIF.getInstance().handleVendMessage(msg);
				return;
			}

			switch (msg.what) {
				case 3: {
					OnQueryImagePathList(msg.arg1);
				}
				break;
				case 4: {
					// arg2 == 1 selects the true variant; obj must be a non-null Boolean.
					OnQueryAdvertPathList(msg.arg1);
				}
				break;

				case 15:
					OnSelectGoods(msg.arg1);
					break;
				case 16:
					OnQueryUsefulSlotNo(msg.arg1);
					break;
				case 17:
					OnReqShopCarQrCode((List<Integer>) msg.obj);
					break;
				case 28:
					OnEndEffectiveTime();
					break;
				case 29: {	/*结束交易*/
					OnCloseTrade((Boolean) msg.obj);
					break;
				}
				case 30: {
					onTextSpeak((String) msg.obj);
					break;
				}
				case 33:
					OnUpdatePayTimer(msg.arg1);
					break;
				case 52:
					OnShipping();
					break;
				case 230: {
					// Temperature from this message is used only when no serial-port temperature
					// control is configured.
					if (TextUtils.isEmpty(TcnShareUseData.getInstance().getSerPortTempControl())) {
						String strTemp = (String) msg.obj;
						TcnBoardIF.getInstance().setTempInfo(strTemp);
						if (strTemp != null && strTemp.length() > 0) {
							m_bHasSeriPortTemp = true;
							TcnBoardIF.getInstance().sendMsgToUI(191, -1, -1, -1, getTemper(strTemp, null), null, null, null, null);
							if (TcnShareUseData.getInstance().getShopUIType() == 6 || TcnShareUseData.getInstance().getShopUIType() == 7) {
								// UI types 6 and 7 get a second 191 message with the getTemperWm
								// format after the getTemper one.
								TcnBoardIF.getInstance().sendMsgToUI(191, -1, -1, -1, getTemperWm(strTemp, null), null, null, null, null);
							}
						} else {
							// An empty or null reading clears the UI text but is still stored and
							// uploaded below.
							TcnBoardIF.getInstance().sendMsgToUI(191, -1, -1, -1, "", null, null, null, null);
						}
						if (strTemp != null && strTemp.length() > 0) {
							strTemp.equals(m_strTemp);
						}
						m_strTemp = (String) msg.obj;
						TcnBoardIF.getInstance().sendMsgToServer("SV_UPLOAD_TEMP", -1, -1, -1, m_strTemp, null, null);
					}
				}
				break;
				case 231:{
					// While the board cannot take the next ship, the same request is reposted
					// every 2000 ms with no retry limit.
					if( TcnBoardIF.getInstance().isCannotShipNext(msg.arg1)){
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","REQ_SHIP isCannotShipNext"+" arg1: "+msg.arg1);
						TcnUtility.sendMsgDelayed(m_vendHandler, 231, msg.arg1,2000,msg.obj);
						break;
					}

					// Ship requests are at least 2000 ms apart. The gap is measured with Math.abs,
					// so a clock set backwards still throttles. A throttled request is reposted
					// unchanged after 2000 ms rather than dropped.
					if(Math.abs(System.currentTimeMillis() - m_lShipLastTime ) < 2000 ){
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","REQ_SHIP m_lShipLastTime: "+m_lShipLastTime+" arg1: "+msg.arg1);
						TcnUtility.sendMsgDelayed(m_vendHandler,  231, msg.arg1,2000,msg.obj);
						break;
					}

					String methodAmountTradeNo = (String) msg.obj;
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","REQ_SHIP arg1: "+msg.arg1+" methodAmountTradeNo: "+methodAmountTradeNo);

					// This sleep blocks the handler thread, so every other queued message waits
					// 1500 ms too.
					if (TcnShareUseData.getInstance().getYsBoardType() == 256) {
						try {
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					// obj must be "method|amount|tradeNo" or "method|amount|tradeNo|luckyNo". Any
					// other field count is dropped without shipping or updating m_lShipLastTime.
					// String.split drops trailing empty fields, so "a|b|" gives 2 fields and is
					// ignored.
					if(methodAmountTradeNo!= null && methodAmountTradeNo.contains("|")){
						if( methodAmountTradeNo.split("\\|").length == 3 ){
							m_lShipLastTime = System.currentTimeMillis();
							String[]  strMethodAmountTradeNo = methodAmountTradeNo.split("\\|");
							String  strMethod = strMethodAmountTradeNo[0];
							String  strAmount = strMethodAmountTradeNo[1];
							String  strTradeNo = strMethodAmountTradeNo[2];
							ship(false, msg.arg1, strMethod, strAmount, strTradeNo, null);
						}else if(methodAmountTradeNo.split("\\|").length == 4 ){
							m_lShipLastTime = System.currentTimeMillis();
							String[]  strMethodAmountTradeNo = methodAmountTradeNo.split("\\|");
							String  strMethod = strMethodAmountTradeNo[0];
							String  strAmount = strMethodAmountTradeNo[1];
							String  strTradeNo = strMethodAmountTradeNo[2];
							String  strLuckyNo = strMethodAmountTradeNo[3];
							ship(false, msg.arg1, strMethod, strAmount, strTradeNo,strLuckyNo);
						}
					}
				}
				break;
				case 234:{
					List<ShipSlotInfo> listShipSlotInfo = (List<ShipSlotInfo>) msg.obj;
					shipTcn(false, listShipSlotInfo);
				}
				break;
				case 235: {
					MsgSend msgSend = (MsgSend) msg.obj;
					ship(false, msg.arg1, msgSend.getData7(), msgSend.getData8(), msgSend.getData9(), msgSend.getCoilInfo(), null);
				}
				break;
				case 270: {
					List<ShipSlotInfo> listShipSlotInfo = (List<ShipSlotInfo>) msg.obj;
					// A null or empty list is ignored and is not retried.
					if (listShipSlotInfo != null && listShipSlotInfo.size() >= 1) {
						if (TcnBoardIF.getInstance().isCannotShipNext(msg.arg1)) {
							TcnUtility.sendMsgDelayed(m_vendHandler, 270, msg.arg1, 2000, msg.obj);
							break;
						}
						if (Math.abs(System.currentTimeMillis() - m_lShipLastTime) < 2000) {
							TcnUtility.sendMsgDelayed(m_vendHandler, 270, msg.arg1, 2000, msg.obj);
							break;
						}
						m_lShipLastTime = System.currentTimeMillis();
						ship(false, listShipSlotInfo);
					}
				}
				break;
				case 233:{
					// Multi-slot shipping also waits for isCashPaySel(). isCashSettlement is
					// cleared after each ship in this branch.
					if( TcnBoardIF.getInstance().isCannotShipNext(msg.arg1)  || (!isCashPaySel())){
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","REQ_SHIP_MUTI isCannotShipNext msg.arg1: "+msg.arg1+" isCashSettlement "+isCashSettlement);
						TcnUtility.sendMsgDelayed(m_vendHandler, 233, msg.arg1,2000,msg.obj);
						break;
					}
					if(Math.abs(System.currentTimeMillis() - m_lShipLastTime ) < 2000 ){
						TcnUtility.sendMsgDelayed(m_vendHandler, 233, msg.arg1,2000,msg.obj);
						break;
					}else{
						m_lShipLastTime = System.currentTimeMillis();
						if(m_ServerShipInfoList != null  ){
							isCashSettlementTime = System.currentTimeMillis();
							// If the entry is missing, has slot number 0 or less, or has no coil
							// record, nothing ships, but the next pending entry is still
							// scheduled.
							if(m_ServerShipInfoList.size() > 0 ){
								// Takes the entry for this slot from the shared list. The price
								// comes from the local coil record, not from the server entry.
								ServerShipInfo serverShipInfo = getAndRemoveShipInfo(msg.arg1);
								if(serverShipInfo != null && serverShipInfo.getShipSlotNo() > 0){
									Coil_info coil_info = VendDBControl.getInstance().getCoilInfo(msg.arg1);
									TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","REQ_SHIP_MUTI msg.arg1: "+msg.arg1+" getTradeNo: "+serverShipInfo.getTradeNo());
									if(coil_info != null ){
										int shipSize = getShipListSize();
										TcnBoardIF.getInstance().sendMsgToUI(130,
												serverShipInfo.getShipSlotNo(), serverShipInfo.getIndex(), shipSize, null, null, null, null, null);
										ship(false, msg.arg1, serverShipInfo.getPayMedthod(), coil_info.getPar_price(), serverShipInfo.getTradeNo(),
												null);
										isCashSettlement = false;
									}
								}

								// 还有待出货的，继续下一个
								if(m_ServerShipInfoList.size() > 0){
									ServerShipInfo serverShipInfo2 = m_ServerShipInfoList.get(0);
									if(serverShipInfo2 != null  ){
										// Chains the next slot 2000 ms later. The trade number
										// goes in obj, and the request passes through the same
										// throttle checks.
										TcnUtility.sendMsgDelayed(m_vendHandler, 233, serverShipInfo2.getShipSlotNo(),2000,serverShipInfo2.getTradeNo());
									}
								}
							}
						}
					}
				}
				break;
				case 266:{
					VendProtoControl.getInstance().shipRecovery(msg.arg1);/*出货恢复*/
				}
				break;
				case 285: {
					VendProtoControl.getInstance().inputKey((String) msg.obj);
				}
				break;
				case 192:{//	进行天创的刷卡
					OnBalanceTcnCard(msg.arg1,ICCardController.instance().getCardNumber(),(String) msg.obj);
				}
				break;
				case 194:{/*刷卡出货*/
					OnShipWithTcnCard(msg.arg1, msg.arg2, ICCardController.instance().getCardNumber(), ICCardController.instance().getShipTradeNo(),(String) msg.obj);
				}
				break;
				case 195:{
					OnTcnCardReverse(msg.arg1,(String) msg.obj);
				}
				break;
				case 54:{
					OnWriteDataMenuStatus(msg.arg1,msg.arg2);
				}
				break;
				case 63 : {
					OnTestSlotNo(msg.arg1, msg.arg2);			// 测试货道
				}
				break;
				case 281: {
					OnSelectPayMthod((String) msg.obj);
				}
				break;
				case 57: {
					if (msg.arg2 == 1) {
						OnSelectSlotNo(msg.arg1, true, (Boolean) msg.obj);
					} else {
						OnSelectSlotNo(msg.arg1, false, (Boolean) msg.obj);
					}
				}
				break;
				case 75: {
					OnSelectedSlotNoNoDrive(VendDBControl.getInstance().getSelectSlotNo(msg.arg1));
				}
				break;
				case 76: {
					OnSelectGoodsNoDrive(msg.arg1);
				}
				break;
				case 85: {
					OnSelectSlotNoAndUpdateAmount(msg.arg1, (String) msg.obj);		// 选货后，更新支付金额
				}
				break;
				case 65: {
					OnSelectLuckyNumber((String) msg.obj);		// 幸运码选货
				}
				break;
				case 58 : {
					onRemoteAdvert();
				}
				break;
				case 59 : {
					RemoutAdvertControl.getInstance().stopRemoutAdvert();
				}
				break;
				case 110 : {
					ConfigControl.getInstance().copyLog();
				}
				break;
				case 300 : {
					TcnBoardIF.getInstance().sendMsgToUI(170,-1,-1,-1,null,null,null,null,null);
				}
				break;
				case 301 : {
					// obj must be a non-null Boolean; unboxing null throws. true maps to 1,
					// anything else to -1.
					int result = ((Boolean) msg.obj) ? 1 : -1;
					TcnBoardIF.getInstance().sendMsgToUI(171,result,-1,-1,null,null,null,null,null);
					ConfigControl.getInstance().readInfo();
				}
				break;
				case 302 : {
					TcnBoardIF.getInstance().sendMsgToUI(172,-1,-1,-1,null,null,null,null,null);
				}
				break;
				case 303 : {
					int result = ((Boolean) msg.obj) ? 1 : -1;
					TcnBoardIF.getInstance().sendMsgToUI(173,result,-1,-1,null,null,null,null,null);
				}
				break;
				case 304 : {
					TcnBoardIF.getInstance().sendMsgToUI(174,-1,-1,-1,null,null,null,null,null);
				}
				break;
				case 305 : {
					int result;
					// arg1 == 1 means the config step succeeded; only then is the current slot's
					// config requested.
					if (msg.arg1 == 1) {
						reqConfigInfo(ConfigControl.getInstance().getCurrentSlotNo());
						result = 1;
					} else {
						result = -1;
					}
					TcnBoardIF.getInstance().sendMsgToUI(175,result,-1,-1,null,null,null,null,null);
				}
				break;
				case 306 : {
					TcnBoardIF.getInstance().sendMsgToUI(176,msg.arg1,-1,-1,null,null,null,null,null);
					OnConfigSlotNoInfo(msg.arg1);
				}
				break;
				case 307 : {
					// Marks configuration as done so it is not requested again.
					ConfigControl.getInstance().setConfigNeed(false);
					ConfigControl.getInstance().setConfig(true);
					TcnBoardIF.getInstance().sendMsgToUI(177,-1,-1,-1,null,null,null,null,null);
				}
				break;
				case 308 : {
					TcnBoardIF.getInstance().sendMsgToUI(178,-1,-1,-1,null,null,null,null,null);
				}
				break;
				case 265 : {
					OnVendLoop(msg.arg1, msg.arg2);
				}
				break;
				case 220 : {		// 删除广告的路径
					ImageController.instance().deleteCacheFolder();
				}
				break;
				case 221 : {		// 检查更新，并设置温度
					// Turns airplane mode off when the stored flag says it was on.
					if (TcnShareUseData.getInstance().getOtherDataBoolen("AIRPLANEMODE_ON", false)) {
						SystemInfo.setAirplaneModeOn(m_context, false);
					}
					OnCheckUpdate();
					// Forces full screen for orientation 2 on any screen size other than
					// SCREEN_INCH[1].
					if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())
							&& 2 == TcnBoardIF.getInstance().getScreenOrientation()) {
						TcnShareUseData.getInstance().setFullScreen(true);
					}

					String tempControlType = TcnShareUseData.getInstance().getBoardType();

					// Board types 16, 18 and 12 resend the stored temperature, initially -100.
					// Type 22 starts the slot expiry loop instead.
					if(TcnConstant.DEVICE_CONTROL_TYPE[16].equals(tempControlType)){
						reqSetTemp(-1,m_iTempControlTemp);
					} else if(TcnConstant.DEVICE_CONTROL_TYPE[18].equals(tempControlType)){
						reqSetTemp(-1,m_iTempControlTemp);
					} else if(TcnConstant.DEVICE_CONTROL_TYPE[12].equals(tempControlType)){
						reqSetTemp(-1,m_iTempControlTemp);
					}else if(TcnConstant.DEVICE_CONTROL_TYPE[22].equals(tempControlType)){
						VendDBControl.getInstance().reqUpdateSlotExpireTimeLoop();
					}
				}
				break;
				case 67 : {
					OnTimer();
				}
				break;
            case 401:{
                if(TcnShareUseData.getInstance().isWifiShare()){
                    //要打开WiFi分享功能
                    boolean isOpen = WifiShareConctrol.getinstall().openWifiShare(m_context,true);
                    // Retries once through openWifiShare. The log shows only the first attempt's
                    // result.
                    if(!isOpen){
                        openWifiShare(msg.arg1);//wifi分享没打开，在尝试打开一次
                    }
                    TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OpenWifiShare isOpen: "+isOpen);

                }else{
                    TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OpenWifiShare isWifiShare: "+false );
                }

            }
            break;
				case 260: {
					if (!TcnBoardIF.getInstance().isHasPermission()) {
						// 假如没有权限，提示UI打开消息通知权限
						TcnBoardIF.getInstance().sendMsgToUI(600, -1, -1, -1, TcnBoardIF.getInstance().getPermission(), null, null, null, null);
						// Removing pending checks first keeps only one recheck queued. The check
						// repeats every 10 s until permission is granted, then stops.
						m_vendHandler.removeMessages(260);
						m_vendHandler.sendEmptyMessageDelayed(260, 10000);
					}
				}
				break;
				default:
					break;
			}

			TcnBoardIF.getInstance().handleVendMessage(msg);
		}
	}
}
