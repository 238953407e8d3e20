package com.tallanor.cpt_board.vend.controller;
import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.board.EcControl.EcControl;
import com.tallanor.cpt_board.board.card.CardControl;
import com.tallanor.cpt_board.board.mdb.MdbControl;
import com.tallanor.cpt_board.board.mdb.nv200.NV200Protocol;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.math.BigDecimal;
import java.util.List;

public class VendControl extends HandlerThread {
	
	/**
	 * Assigned only in the MDB paper type 3 branch of OnSelectedSlotNo.
	 */
	BigDecimal sumINTMONEY;
	private volatile boolean m_bHasScaned = false;
	private volatile boolean m_bIsHasOwnAliPay = false; // 是否有自有支付宝支付
	/**
	 * -1 means no key has been selected. It is set only after a key maps to a usable, unlocked
	 * coil.
	 */
	private volatile int m_iSelectedKey = -1; // 选择的按键
	
	private Context m_context = null;
	
	/**
	 * 选中货道后的处理
	 *
	 * @param info 选中的货道信息
	 */
	private void OnSelectedSlotNo(Coil_info info) {
		
		if (info == null) {
			TcnBoardIF.getInstance().LoggerError("ControllVendControl", "OnSelectedSlotNo info is null");
			return;
		}
		
		if (VendProtoControl.getInstance().isShiping()) {
			TcnBoardIF.getInstance().sendMsgToUI(190,-1,-1,-1,m_context.getString(R.string.board_shipping_and_not_operate), null, null,  null,null);
			return;
		}
		
		if (VendProtoControl.getInstance().isCannotShipNext(info.getCoil_id())) {
			TcnBoardIF.getInstance().sendMsgToUI(190,-1,-1,-1,m_context.getString(R.string.board_mch_not_free_and_not_operate), null, null,  null,null);
			return;
		}
		
		// 选货成功就获取keyNum返回去
		if (VendDBControl.getInstance().isContainData(m_iSelectedKey, info.getKeys())) {
			info.setKeyNum(m_iSelectedKey);
		}
		
		if (!OnCheckCoilInfo(true, info)) {
			if (VendDBControl.getInstance().isHaveKeyMap()) {
				VendProtoControl.getInstance().reqExitFlickerStatus();
			}
			return;
		}
		
		// 如果是锁货判断检查是否已经锁满
		if ((info.getLockGoodsCount() > 0) && ((info.getExtant_quantity() - info.getLockGoodsCount()) <= 0)) {
			// A coil with lock count 0 is never treated as locked. Otherwise it is locked out once
			// stock minus locked units is 0 or less, e.g. stock 3 with 3 locked.
			OnGoodsLocked(info.getCoil_id()); // 商品已锁死,无法购买
			if (VendDBControl.getInstance().isHaveKeyMap()) {
				VendProtoControl.getInstance().reqExitFlickerStatus();
			}
			return;
		}
		
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedSlotNo getCoil_id: " + info.getCoil_id() + " AdUrl: " + info.getAdUrl());
		
		// Cleared on every accepted selection, so a scan flag from an earlier selection does not
		// carry over.
		m_bHasScaned = false;
		
		VendDBControl.getInstance().setSelecting(true);
		
		// 设置按键闪烁
		if (VendDBControl.getInstance().isHaveKeyMap()) {
			VendProtoControl.getInstance().reqSetKeyFlicker(info.getKeyNum(), 4, 7);
		}
		
		TcnBoardIF.getInstance().reqPlay(true, info.getAdUrl());
		VendProtoControl.getInstance().showWaitPayMenu(info.getCoil_id(), info.getPar_price(), "");
		
		// This is the exact opposite of the red-packet condition further down. A selection gets
		// either the item announcement or the red-packet prompt, never both.
		if (!m_bIsHasOwnAliPay || !TcnShareUseData.getInstance().isAliRedPacket()) {
			StringBuffer sb = new StringBuffer();
			if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[2])) {
				sb.append(m_context.getString(R.string.board_speak_select));
				sb.append(String.valueOf(info.getCoil_id()));
				sb.append(m_context.getString(R.string.board_speak_slot));
				sb.append(info.getPar_name());
				sb.append(m_context.getString(R.string.board_speak_select_price));
				sb.append(info.getPar_price());
				sb.append(TcnShareUseData.getInstance().getUnitPrice());
			}
			else{
				String strBoardType = TcnShareUseData.getInstance().getBoardType();
				if  (TcnShareUseData.getInstance().isShowByGoodsCode() || info.getKeyNum() > 0 || TcnConstant.DEVICE_CONTROL_TYPE[10].equals(strBoardType) || TcnConstant.DEVICE_CONTROL_TYPE[21].equals(strBoardType) || TcnConstant.DEVICE_CONTROL_TYPE[9].equals(strBoardType) || TcnShareUseData.getInstance().getYsBoardType() == 1536||1537 == TcnShareUseData.getInstance().getYsBoardType()) {
					if (info.getPar_name() != null  &&  info.getPar_name().length() >  0) {
						sb.append(m_context.getString(R.string.board_speak_select_name));
						sb.append(info.getPar_name());
						sb.append(m_context.getString(R.string.board_speak_select_price));
						sb.append(info.getPar_price());
						sb.append(TcnShareUseData.getInstance().getUnitPrice());
					}
					else{
						sb.append(m_context.getString(R.string.board_speak_select));
						if(info.getKeyNum() > 0){
							sb.append(String.valueOf(info.getKeyNum()));
							sb.append(m_context.getString(R.string.board_speak_key));
						}
						else{
							sb.append(String.valueOf(info.getCoil_id()));
							sb.append(m_context.getString(R.string.board_speak_slot));
						}
						sb.append(info.getPar_name());
						sb.append(m_context.getString(R.string.board_speak_select_price));
						sb.append(info.getPar_price());
						sb.append(TcnShareUseData.getInstance().getUnitPrice());
					}
				}
				else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[30])) {
					sb.append(m_context.getString(R.string.board_speak_select_name));
					sb.append(info.getPar_name());
					sb.append(m_context.getString(R.string.board_speak_select_price));
					sb.append(info.getPar_price());
					sb.append(TcnShareUseData.getInstance().getUnitPrice());
				}
				else {
					sb.append(m_context.getString(R.string.board_speak_select));
					sb.append(String.valueOf(info.getCoil_id()));
					sb.append(m_context.getString(R.string.board_speak_slot));
					sb.append(info.getPar_name());
					sb.append(m_context.getString(R.string.board_speak_select_price));
					sb.append(info.getPar_price());
					sb.append(TcnShareUseData.getInstance().getUnitPrice());
				}
			}

			onTextSpeak(sb.toString());
		}
		// 保存选中的货道信息
		VendDBControl.getInstance().setSelectCoilInfo(info);
		
		TcnBoardIF.getInstance().sendMsgToUI(19, info.getCoil_id(), info.getKeyNum(), -1,info.getPar_price(), null, null,null,null);
		
		// This becomes true only for board type 21 with cash on, when OnRequestPay returns true,
		// or when e-commerce QR pay is on. Only then does the pay timer start.
		boolean bSuccess = false; // 是否启动支付计时
		
		if (TcnShareUseData.getInstance().isCashPayOpen()) {
			
			if (TcnConstant.DEVICE_CONTROL_TYPE[21].equals(TcnShareUseData.getInstance().getBoardType())) {
				bSuccess = true;
			}
			// The 1536/1537 boards are kept out of this branch and handled in the else-if below.
			// The temporary bill-in request after both branches still depends only on the MDB
			// board type being 256.
			if (TcnShareUseData.getInstance().getYsBoardType() != 1536 && 1537 != TcnShareUseData.getInstance().getYsBoardType()) {
				if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
					BigDecimal dPayBalance = new BigDecimal(getBalance());
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedSlotNo dPayBalance: " + dPayBalance);
					
					if (TcnBoardIF.getInstance().isPayOuting()) { // 找零中
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedSlotNo isPayOuting");
					}
					else if (dPayBalance.compareTo(new BigDecimal(info.getPar_price())) >= 0) {
						TcnBoardIF.getInstance().sendMsgToUI(316, info.getCoil_id(), -1,-1, null,info.getPar_price(), "0",TcnBoardIF.getInstance().getTradeNoNew(), null);
					}
					else {
						if (TcnBoardIF.getInstance().isCardDeviceExist()) {
							if (VendProtoControl.getInstance().isCardCanPay()) {
								if (TcnShareUseData.getInstance().getShopUIType() == 6) {
									if (TcnShareUseData.getInstance().isBeepPayOpen()) {
										VendProtoControl.getInstance().reqCardPay(info.getCoil_id(),info.getPar_price());
									}
									else if(TcnShareUseData.getInstance().isAliPayOpen()){
										VendProtoControl.getInstance().reqCardPay(info.getCoil_id(),info.getPar_price());
									}
								}
								else{
									if(TcnShareUseData.getInstance().getYsBoardType() == 1538 || TcnShareUseData.getInstance().getYsBoardType() == 1539){
										TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","isCardCanPay coffee3 false");
									}
									else{
										VendProtoControl.getInstance().reqCardPay(info.getCoil_id(),info.getPar_price());
									}
								}
							}
							else {
								// 卡不支持扣款
								TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "isCardCanPay false");
							}
						}
						else {
							// 卡设备不存在
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "isCardDeviceExist false");
						}
					}
				}
				else if (TcnShareUseData.getInstance().getMdbPaperType() == 2) {
					BigDecimal dPayBalance = NV200Protocol.getInstance().getPayBalance();
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedSlotNo nv200 dPayBalance: " + dPayBalance);
					// dPayBalance is only logged here. ship is called without comparing it to the
					// price.
					ship(false, info.getCoil_id(), "0", info.getPar_price(),TcnBoardIF.getInstance().getTradeNoNew(), info, null);
				}
				else if (TcnShareUseData.getInstance().getMdbPaperType() == 3) {
					// Coin and bill balances are scaled by 100, added, then scaled back, e.g.
					// coins 1.5 -> 150 and bills 5 -> 500 give 650 -> 6.5. Dividing by 100 always
					// has an exact quotient, so divide() without a rounding mode does not throw.
					BigDecimal e100 = new BigDecimal("100");
					BigDecimal intMoney = new BigDecimal(getBalance()).multiply(e100);
					BigDecimal billMoney = NV200Protocol.getInstance().getPayBalance().multiply(e100);
					sumINTMONEY = intMoney.add(billMoney).divide(e100);
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedSlotNo nv200 dPayBalance: " + sumINTMONEY);
					ship(false, info.getCoil_id(), "0", info.getPar_price(), TcnBoardIF.getInstance().getTradeNoNew(), info, null);
				}else if(TcnShareUseData.getInstance().getMdbPaperType() == 1){
					BigDecimal dPayBalance = new BigDecimal(getBalance());
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedSlotNo dPayBalance: " + dPayBalance);
					
					if (TcnBoardIF.getInstance().isPayOuting()) { // 找零中
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedSlotNo isPayOuting");
					}
					else {
						if (dPayBalance.compareTo(new BigDecimal(info.getPar_price())) >= 0) {
							TcnBoardIF.getInstance().sendMsgToUI(316, info.getCoil_id(), -1,-1, null,info.getPar_price(), "0",TcnBoardIF.getInstance().getTradeNoNew(), null);
							// This return skips OnRequestPay, the pay timer, the IC card request
							// and reqSelectSlotNoKouhong. The 256 branch above does not return in
							// the same case.
							return;
						}
						if (MdbControl.getInstance().isCardDeviceExist()) {
							if (MdbControl.getInstance().isCardCanPay()) {
								TcnBoardIF.getInstance().sendMsgToUI(317,info.getCoil_id(), -1, -1, null,info.getPar_price(), null, null, null);
							}
							else {
								MdbControl.getInstance().reqCardCanPay(info.getCoil_id(),info.getPar_price());
							}
						}
					}
				}
			}
			else if (TcnShareUseData.getInstance().getYsBoardType() == 1536 || TcnShareUseData.getInstance().getYsBoardType() == 1537) {
				BigDecimal dPayBalance = new BigDecimal(getBalance());
				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedSlotNo dPayBalance: " + dPayBalance);
				
				if (TcnBoardIF.getInstance().isPayOuting()) { // 找零中
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedSlotNo isPayOuting");
				}
				else if (dPayBalance.compareTo(new BigDecimal(info.getPar_price())) >= 0) {
					TcnBoardIF.getInstance().sendMsgToUI(316, info.getCoil_id(), -1,-1, null,info.getPar_price(), "0",TcnBoardIF.getInstance().getTradeNoNew(), null);
				}
				else if (TcnBoardIF.getInstance().isCardDeviceExist()) {
					if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
						if (VendProtoControl.getInstance().isCardCanPay()) {
							VendProtoControl.getInstance().reqCardPay(info.getCoil_id(),info.getPar_price());
						}
					}
					else if (MdbControl.getInstance().isCardCanPay()) {
						TcnBoardIF.getInstance().sendMsgToUI(317,info.getCoil_id(), -1, -1, null,info.getPar_price(), null, null, null);
					}
					else {
						MdbControl.getInstance().reqCardCanPay(info.getCoil_id(),info.getPar_price());
					}
				}
			}
			if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
				VendProtoControl.getInstance().reqJudgeSendTemporaryBillIn(info.getPar_price());
			}
		}
		// The non-short-circuit |= always calls OnRequestPay, even when bSuccess is already true.
		bSuccess |= PayControl.getInstance().OnRequestPay(TcnBoardIF.getInstance().isCdzzf(), info);
		if (TcnShareUseData.getInstance().isECommerceQRCodePay()) {
			EcControl.getInstance().OnReqQRcodeECommerce(info);
			bSuccess = true;
		}
		if (bSuccess) {
			startUpdatePayTimer();
		}
		if (TcnConstant.IC_CARD_TYPE[12].equals(TcnShareUseData.getInstance().getICCardType())) {
			CardControl.getInstance().reqICCardSelected(info.getCoil_id(), info.getPar_price());
		}
		
		if (m_bIsHasOwnAliPay && TcnShareUseData.getInstance().isAliRedPacket()) {
			String strRP = "支付宝扫码领红包，购买更优惠！";
			TcnBoardIF.getInstance().reqTextSpeakDelay(strRP, 2000);
			TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, "先扫码领红包，购买更优惠！", null, null,null, null);
		}
		
		VendProtoControl.getInstance().reqSelectSlotNoKouhong(info.getCoil_id());
	}
	
	/**
	 * Board 8 selects directly by key when status is 0 or 8; any other status is only spoken and
	 * shown. Boards 5 and 9 map the key to a slot first, and other board types are ignored.
	 */
	private void OnSelectedKey(int key, int status, int boardType) {
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedKey key: " + key + " status: " + status + " boardType: " + boardType);
		if ((8 == boardType)) {
			if (status == 0 || status == 8) {
				Coil_info coilInfo = VendDBControl.getInstance().getSelectSlotNo(key);
				OnSelectedSlotNo(coilInfo);
				// This runs even when OnSelectedSlotNo rejected the selection.
				VendDBControl.getInstance().addAndUpdateStatusSlotNo(key, 0);
			}
			else {
				String strAreadPlay = getKeyStatusMessageCoff(key, status);
				onTextSpeak(strAreadPlay);
				TcnBoardIF.getInstance().sendMsgToUI(190,-1, -1, -1, strAreadPlay, null, null, null, null);
			}
		}
		else if ((9 == boardType) || (5 == boardType)) {
			String strSlotKey = TcnShareUseData.getInstance().getKeyAndSlotDisplayType();
			// On board 5 with these display settings some keys are function keys and never map to
			// a slot. With display type 4 they are 13 (sends 48) and 14 (ignored); otherwise they
			// are 8 (sends 48) and 7 (ignored).
			if (5 == boardType && (TcnShareUseData.getInstance().isOnekeyMapFloorSlot() || strSlotKey.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[3]) ||strSlotKey.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[4]))) {
				boolean processed = false;
				
				if (strSlotKey.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[4])) {
					if ((key == 13)) {
						TcnBoardIF.getInstance().sendMsgToUI(48, -1, -1, -1, null, null, null, null, null);
						processed = true;
					} else if (key == 14) {
						processed = true;
					}
				} else if (key == 8) {
					TcnBoardIF.getInstance().sendMsgToUI(48, -1, -1, -1, null, null, null, null, null);
					processed = true;
				} else if (key == 7) {
					processed = true;
				}
				
				if (processed) {
					return;
				}
			}
			
			// 按键选货映射到货道
			VendDBControl.getInstance().OnInsertKey(key);
			List<Coil_info> listKeyMap = VendDBControl.getInstance().queryKeyCoilInfo(key);
			StringBuffer sb = new StringBuffer();
			if (listKeyMap != null && listKeyMap.size() > 0) {
				for (Coil_info data : listKeyMap) {
					sb.append(data.getCoil_id());
					sb.append("~");
				}
				// Drops the trailing "~", e.g. slots 11 and 12 give "11~12". The list is known to
				// be non-empty here.
				sb.delete(sb.length() - 1, sb.length());
				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedKey sbKeyMap: " + sb);
				TcnBoardIF.getInstance().sendMsgToUI(121, key, 0, -1, sb.toString(), null, null, null, null);
			}
			else {
				sb.append("没有对应货道");
				TcnBoardIF.getInstance().sendMsgToUI(121, key, -1, -1, sb.toString(),null, null, null, null);
			}
			
			Coil_info info = VendDBControl.getInstance().getUsableCoilFromKey(key);
			// Only a coil id above 0 counts as a successful mapping.
			if (info != null && info.getCoil_id() > 0) { // 按键映射到货道成功
				if (!OnCheckCoilInfo(true, info)) {
				VendProtoControl.getInstance().reqExitFlickerStatus();
					return;
				}
				
				// 如果是锁货判断检查是否已经锁满
				if ((info.getLockGoodsCount() > 0) && ((info.getExtant_quantity() - info.getLockGoodsCount()) <= 0)) {
					OnGoodsLocked(info.getCoil_id()); // 商品已锁死,无法购买
				VendProtoControl.getInstance().reqExitFlickerStatus();
					return;
				}
				
				// 按键到货道选货
				m_iSelectedKey = key;
				
				// 检查机器是否锁定
				String bres = getSelectSlotNoJudgeLockMachineErrMsg(info.getCoil_id());
				if (!TextUtils.isEmpty(bres)) {
					TcnBoardIF.getInstance().sendMsgToUI(190,-1,-1,-1,bres, null, null,  null,null);
					return;
				}
				
				// The AIDL driver is used when it reports the slot usable; otherwise the request
				// goes through VendProtoControl.
				if (TcnDrivesAidlControl.getInstance().isCanUseBySlotNo(info.getCoil_id())) {
					TcnDrivesAidlControl.getInstance().reqSelectSlotNo(info.getCoil_id(), false);
				}
				else {
					VendProtoControl.getInstance().reqSelectSlotNo(info.getCoil_id(), false);
				}
			}
			else {// 按键未能映射到货道
			VendProtoControl.getInstance().reqExitFlickerStatus();
				onTextSpeak(m_context.getString(R.string.board_notify_no_maped_slotno));
				TcnBoardIF.getInstance().sendMsgToUI(120, key, -1, -1,String.valueOf(key) + m_context.getString(R.string.board_notify_no_maped_slotno), null, null,  null,null);
			}
		}
	}
	
	/**
	 * 按键组合码选货
	 *
	 * @param keyFlag 按键标识
	 * @param keys 组合码
	 */
	private void OnSelectedKey(int keyFlag, String keys) {
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedKey keyFlag: " + keyFlag + " keys: " + keys);
		if (TextUtils.isEmpty(keys)) {
			return;
		}
		// 码不够4位时直接走货道选货
		if(keys.length()<4){
			if(!VendProtoControl.getInstance().isShiping()){
				reqSelectSlotNo(Integer.parseInt(keys),false);
			}
		}
		else {
			// App verification takes precedence over e-commerce verification. With neither
			// enabled, a code of 4 or more characters does nothing.
			if (TcnShareUseData.getInstance().isAppVerify()) {
				TcnBoardIF.getInstance().sendMessageTHMQH(keys);
			}
			else if (TcnShareUseData.getInstance().isECommerceOpen()) {
				reqVerifyBySessionCode(keys);
			}
		}
	}
	
	/**
	 * 按货道号选货
	 *
	 * @param slotNo 货道号
	 * @param msg 选货信息
	 */
	private void OnSelectedSnakeSlotNo(int slotNo, MsgToSend msg) {
		// errCode is only logged. A slot with no stored coil reaches OnSelectedSlotNo as null and
		// is rejected there.
		if (msg == null) {
			TcnBoardIF.getInstance().LoggerError("ControllVendControl", "OnSelectedSnakeSlotNo msg null slotNo: " + slotNo);
			return;
		}
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedSnakeSlotNo slotNo: " + slotNo + " errCode: " + msg.getErrCode());
		Coil_info coilInfo = VendDBControl.getInstance().getSelectSlotNo(slotNo);
		
		OnSelectedSlotNo(coilInfo);
	}
}
