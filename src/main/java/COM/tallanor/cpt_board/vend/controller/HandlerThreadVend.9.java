package com.tallanor.cpt_board.vend.controller;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tallanor.cpt_board.ICCard.ICCardController;
import com.tallanor.cpt_board.advert.RemoutAdvertControl;
import com.tallanor.cpt_board.vend.usbconfig.ConfigControl;
import com.tallanor.cpt_drives.DriveControl.communication.common.CommunicationCommon;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.utils.SystemInfo;
import com.tallanor.tools.utils.WifiShareConctrol;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.json.JSONObject;

/**
 * 描述: 主板命令处理者。<br>
 */
public class HandlerThreadVend extends HandlerThread {

	/**
	 * This is static so that the self-reposting cases post back to this handler.
	 */
	private static VendHandler m_vendHandler ;
	private Context m_context = null;
	
	private class VendHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg) ;
			// When the board interface takes over vend handling, the message goes only to its
			// handler, and the return skips the shared call at the end so it never runs twice.
			if(TcnBoardIF.getInstance().isVendNotUseDefault()){
				TcnBoardIF.getInstance().handleVendMessage(msg);
				return ;
			}
			switch (msg.what) {
			case 59:
				RemoutAdvertControl.getInstance().stopRemoutAdvert() ;//停止远程广告
				break;
			case 4:	//查询广告
				OnQueryAdvertPathList(msg.arg1);
				break;
			case 3:		//图片
				OnQueryImagePathList(msg.arg1) ;
				break ;
			case 67: // 定时器
				OnTimer() ;
				break;
			case 32: //调整定时器
				OnAdjustTimer();
				break;
			case 630: //下载广告成功
				OnDownLoadAdvertSuccess((String) msg.obj) ;
				break ;
			case 631: //下载广告失败
				OnDownLoadAdvertFail((String) msg.obj) ;
				break ;
			case 120:
				OnDownLoadAdvert(msg.arg2, (JSONObject) msg.obj);
				break;
			case 9:		//货道信息
				OnReqSlotNoInfo() ;
				break;
			case 221:		//检查更新
				// If the stored airplane-mode flag is set, airplane mode is switched off before
				// the update check runs.
				if (TcnShareUseData.getInstance().getOtherDataBoolen("AIRPLANEMODE_ON", false)) {
					SystemInfo.setAirplaneModeOn(m_context, false);
				}
				OnCheckUpdate() ;
				if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())
						&& 2 == TcnBoardIF.getInstance().getScreenOrientation()) {
					TcnShareUseData.getInstance().setFullScreen(true);
				}
				break;
			case 68:		//去除错误
				OnClearFaults();
				break ;
			case 69: //清除错误货道
				OnClearSlotFaults(msg.arg1, msg.arg2);
				break ;
			case 110: //复制日志
				ConfigControl.getInstance().copyLog();
				break ;
			case 82:	//读取菜单数据
				OnReadMenuData(msg.arg1);
				break;
			case 300:
				TcnBoardIF.getInstance().sendMsgToUI(170, -1, -1, -1, null, null, null, null, null);
				break ;
			case 301://拷贝图片完成
				// msg.obj must be a non-null Boolean here. Success is reported to the UI as 1 and
				// failure as -1.
				boolean isImageSuccess = (Boolean) msg.obj ;
				int nImageSuccess = -1 ;
				if(isImageSuccess) {
					nImageSuccess = 1 ;
				}
				TcnBoardIF.getInstance().sendMsgToUI(171, nImageSuccess, -1, -1, null, null, null, null, null);
				TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "USB_CONFIG_COPY_IMAGEGOODS_END");
				ConfigControl.getInstance().readInfo();
				break ;
			case 304:	//读取信息开始
				TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "USB_CONFIG_READINFO_START");
				TcnBoardIF.getInstance().sendMsgToUI(174, -1, -1, -1, null, null, null, null, null);
				break ;
			case 305:	//读取信息结束
				TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "USB_CONFIG_READINFO_END msg.arg1: " + msg.arg1);
				int nRet = -1;
				// arg1 == 1 means the read succeeded, and only then is the current slot's
				// configuration requested.
				if(msg.arg1 == 1) {
					nRet = 1;
					reqConfigInfo(ConfigControl.getInstance().getCurrentSlotNo());
				}
				TcnBoardIF.getInstance().sendMsgToUI(175, nRet, -1, -1, null, null, null, null, null);
				break ;
			case 306: //读取货道信息成功
				TcnBoardIF.getInstance().sendMsgToUI(176, msg.arg1, -1, -1, null, null, null, null, null);
				OnConfigSlotNoInfo(msg.arg1) ;
				break ;
			case 307:
				//拷贝配置文件结束 主板开始处理数据
				ConfigControl.getInstance().setConfigNeed(false);
				ConfigControl.getInstance().setConfig(true);
				
				CommunicationCommon.getInstance().sendCmdGetData(); 
				TcnBoardIF.getInstance().sendMsgToUI(177, -1, -1, -1, null, null, null, null, null);
				break ;
			case 308:
				TcnBoardIF.getInstance().sendMsgToUI(178, -1, -1, -1, null, null, null, null, null);
				break ;
			case 236:
				// The payload is "method|amount|trade_no" with an optional "|card_number". It
				// needs at least three parts, and the card number is taken only when there are
				// exactly four. For example, "m|10|T1" ships with an empty card number. A null
				// payload or one without "|" is ignored.
				String methodAmountTradeNoCardNumber =  (String)msg.obj ;
				TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend","REQ_SHIP_WITH_CARD_NUM arg1: " + msg.arg1 + " methodAmountTradeNoCardNumber: " + methodAmountTradeNoCardNumber);

				if (methodAmountTradeNoCardNumber != null && methodAmountTradeNoCardNumber.contains("|")) {
					String method = "";
					String amount = "";
					String trade_no = "";
					String card_number = "";
	
					String[] mResult = methodAmountTradeNoCardNumber.split("\\|");
					if(mResult.length > 2) {
						method = mResult[0];
						amount = mResult[1];
	
						trade_no = mResult[2];
						//regular method for card
						if(mResult.length == 4) {
							card_number = mResult[3];
						}
						ship(msg.arg1, method, amount, trade_no, card_number);
					}
				}
				break ;
            //出货指令
			case 231:
				String methodAmountTradeNo =  (String)msg.obj ;
                TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend","REQ_SHIP arg1: " + msg.arg1 + " methodAmountTradeNo: " + methodAmountTradeNo);

				if (methodAmountTradeNo != null && methodAmountTradeNo.contains("|")) {
					String method = "";
					String amount = "";
					String trade_no = "";
					// This payload must be exactly three parts. "m|10|T1|x" is dropped without
					// shipping, and String.split discards trailing empty parts, so "m|10|T1|"
					// still counts as three.
					String[] mResult = methodAmountTradeNo.split("\\|");
					if(mResult.length == 3) {
						method = mResult[0];
						amount = mResult[1];
						trade_no = mResult[2];
						ship(msg.arg1, method, amount, trade_no);
					}
				}
				break ;
			case 194:
				OnShipWithTcnCard(msg.arg1, msg.arg2, ICCardController.instance().getCardNumber(), (String)msg.obj);
				break ;
			case 195:
				OnTcnCardReverse(msg.arg1, (String)msg.obj);
				break ;
			case 52:
				OnShipping();
				break;
			case 33:
				OnUpdatePayTimer(msg.arg1);
				break;
			case 29:
				OnCloseTrade((Boolean) msg.obj) ;
				break ;
			case 28: 
				OnEndEffectiveTime();
				break;
			case 144: 
				OnWriteSlotPrice(msg.arg1, msg.arg2, (String)msg.obj) ;
				VendDBControl.getInstance().setSlotInfoModifyType(1);
				break ;
			case 142:
				OnWriteSlotStock(msg.arg1, msg.arg2, (Integer)msg.obj);
				VendDBControl.getInstance().setSlotInfoModifyType(1);
				break ;
			case 143:
				OnWriteSlotStatus(msg.arg1, msg.arg2, (Integer)msg.obj) ;
				break;
			case 141:
				OnWriteSlotCapacity(msg.arg1, msg.arg2, (Integer)msg.obj);
				VendDBControl.getInstance().setSlotInfoModifyType(1);
				break;
			case 146:
				OnWriteSlotGoodsCode(msg.arg1, msg.arg2, (String)msg.obj) ;
				VendDBControl.getInstance().setSlotInfoModifyType(1);
				break;
			case 160: 
				//取货码取货
				CommunicationCommon.getInstance().reqTakeGoodsByCode((String)msg.obj);
				break; 
			case 401:
				if(TcnShareUseData.getInstance().isWifiShare()) {
					boolean isOpen = WifiShareConctrol.getinstall().openWifiShare(m_context, true) ;
					// The fallback open with arg1 runs only when the direct open reports failure.
					if(!isOpen) {
						openWifiShare(msg.arg1) ;
					}
					TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OpenWifiShare isOpen: " + isOpen);
				}else {
					TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OpenWifiShare isWifiShare: false");
				}
				break ;
			case 58: 
				onRemoteAdvert();
				break ;
			case 30: 
				onTextSpeak((String)msg.obj);
				break ;
			case 265:
				OnVendLoop(msg.arg1, msg.arg2) ;
				break ;
			case 6: 	
				OnWriteData((String)msg.obj) ;
				break;
			case 49:
				OnWriteData((String)msg.obj) ;
				break;
			case 54:
				OnWriteDataMenuStatus(msg.arg1 ,msg.arg2) ;
				break ;
			case 63:
				OnWriteDataShipTest(msg.arg1) ;
				break ;
			case 19:	//POS支付出货
				OnPosPayShipment(msg.arg1, (String)msg.obj) ;
				break;
			case 57:	//选择货道
				OnSelectSlotNo(msg.arg1);
				break;
			case 15:
				OnSelectGoods(msg.arg1) ;
				break;
			case 281: 
				OnSelectPayMthod( (String)msg.obj) ;
				break ;
			case 260:
				// While permission is missing, this message re-posts itself every 10 s. Removing
				// pending copies first keeps only one in the queue. The loop stops once permission
				// is granted.
				if (!TcnBoardIF.getInstance().isHasPermission()) {
					TcnBoardIF.getInstance().sendMsgToUI(600, -1, -1, -1, TcnBoardIF.getInstance().getPermission(), null, null, null, null);
					m_vendHandler.removeMessages(260);
					m_vendHandler.sendEmptyMessageDelayed(260, 10000);
				}
				break;
			case 302:
				TcnBoardIF.getInstance().sendMsgToUI(172, -1, -1, -1, null, null, null, null, null);
				break ;
			case 303:	//拷贝完成配置文件
				// Same 1 / -1 mapping as the image copy result, and msg.obj must also be a
				// non-null Boolean.
				boolean isSuccess = (Boolean) msg.obj ;
				int nSuccess = -1 ;
				if(isSuccess) {
					nSuccess = 1 ;
				}
				TcnBoardIF.getInstance().sendMsgToUI(173, nSuccess, -1, -1, null, null, null, null, null);
				break ;
			case 232:
				// The close-door data request is sent only when no slot report is running and the
				// last report is more than 20 s old. Otherwise it retries after 20 s, with one
				// pending copy. Math.abs also lets a clock that moved backwards count as elapsed
				// time.
				if(!CommunicationCommon.getInstance().isReportingSlotNoInfo()) {
					if(Math.abs(System.currentTimeMillis() - TcnBoardIF.getInstance().getPlsbhdxxTime()) > 20000L) {
						CommunicationCommon.getInstance().sendCmdGetDataClosedoor();
					}else {
						m_vendHandler.removeMessages(232);
						m_vendHandler.sendEmptyMessageDelayed(232, 20000L);
					}
				}else {
					m_vendHandler.removeMessages(232);
					m_vendHandler.sendEmptyMessageDelayed(232, 20000L);
				}
				break;
			default:
				break;
			}
			// Every message that was not diverted above, including unknown codes, is passed here
			// after the built-in handling, so custom actions see the board's state after that
			// handling.
			TcnBoardIF.getInstance().handleVendMessage(msg);	//执行用户自定制操作
		}
	}
}
