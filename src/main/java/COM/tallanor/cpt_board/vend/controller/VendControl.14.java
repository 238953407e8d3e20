package com.tallanor.cpt_board.vend.controller;
import android.content.Context;
import android.os.HandlerThread;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Handler thread that turns selection, cart and slot-query events into drive requests, UI messages
 * and pay requests. Both cart lists are volatile copy-on-write lists, so a whole new list is
 * assigned instead of editing the old one in place.
 */
public class VendControl extends HandlerThread
{
	private   volatile boolean 										m_bIsHasOwnAliPay = false;
	private   volatile CopyOnWriteArrayList<Coil_info> 				m_CashShopCarCoilList = null;
	private   volatile CopyOnWriteArrayList<Coil_info> 				m_ShopCarCoilList = null;
	private 							 Context 					m_context = null;


	/**
	 * 处理按钮选择
	 */
	private void OnSelectLuckyNumber(String luckyNumberStr)
	{
		// A locked machine only speaks and shows the lock notice. The selecting flag is left as it
		// is and no slot is requested.
		if(TcnBoardIF.getInstance().isMachineLocked())
		{
			String speakStr = m_context.getString(R.string.board_tip_machine_locked);
			onTextSpeak(speakStr);			
			
			//发送页面显示文字的消息
			TcnBoardIF.getInstance().sendMsgToUI(451,-1,-1,-1L,speakStr,luckyNumberStr,null,null,null);

			return;
		}	
		
		VendDBControl.getInstance().setSelecting(false);

		Coil_info info = VendDBControl.getInstance().getCoilInfoAvailableFromParam1(luckyNumberStr);
		// On a failed check with a key map, the board is told to leave its flicker state so the
		// keypad does not stay mid-selection.
		if(!OnCheckCoilInfo(true, info))
		{
			//判断是否选择错误
			if (VendDBControl.getInstance().isHaveKeyMap())
			{
				VendProtoControl.getInstance().reqExitFlickerStatus();
			}
			
			return;
		}

		// The AIDL drive gets the slot when it reports it can serve it. Otherwise the request goes
		// to the protocol drive.
		if(TcnDrivesAidlControl.getInstance().isCanUseBySlotNo(info.getCoil_id()))
		{
			TcnDrivesAidlControl.getInstance().reqSelectSlotNo(info.getCoil_id(),false);
		}
		else
		{
			VendProtoControl.getInstance().reqSelectSlotNo(info.getCoil_id(),false);
		}
	}
	
	/**
	 * 购物车购物
	 * @param slotNosList
	 */
	private void OnReqShopCarQrCode(List<Integer> slotNosList)
	{
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OnReqShopCarQrCode slotNosList: " + slotNosList);
		
		// A null or empty cart returns quietly, with no UI message and no pay request.
		if(null == slotNosList || slotNosList.size() < 1)
		{
			return;
		}

		List<Coil_info> coilList = getCoilList(slotNosList);

		if(TcnShareUseData.getInstance().isCashPayOpen())
		{
			BigDecimal balance = new BigDecimal(getBalance());
			BigDecimal shipPrice = getTotalAmount(coilList);
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OnReqShopCarQrCode size: " + slotNosList.size() + " shipPrice: " + shipPrice + " balance: " + balance);

			// Example: balance 5 and cart total 4.50 ships every slot in one call under the
			// machine ID plus a new trade number. The cash cart is cleared first so it is not
			// shipped twice.
			if(balance.compareTo(shipPrice) >= 0)
			{
				m_CashShopCarCoilList = null;
				String machineTradeNo = TcnShareUseData.getInstance().getMachineID() + TcnBoardIF.getInstance().getTradeNoNew();
				reqShipMuti(coilList,"0",machineTradeNo);
			}
			else
			{
				// When the balance is short, the cart is kept for cash. MDB board type 256 is also
				// asked to accept a temporary bill for the total.
				m_CashShopCarCoilList = new CopyOnWriteArrayList<Coil_info>(coilList);
				int iMdbBoardType = TcnShareUseData.getInstance().getMdbBoardType();
				if(iMdbBoardType == 256)
				{
					VendProtoControl.getInstance().reqJudgeSendTemporaryBillIn(shipPrice.toString());
				}
			}
		}
		//check net
		if(!TcnBoardIF.getInstance().isNetConnected())
		{
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OnReqShopCarQrCode isNetConnected not");
			TcnBoardIF.getInstance().sendMsgToUI(32,-1,-1,-1L,null,null,null,null,null);
			return;
		}

		//check shiping
		if(VendProtoControl.getInstance().isShiping())
		{
			//正在出货中不操作
			TcnBoardIF.getInstance().sendMsgToUI(190,-1,-1,-1L,m_context.getString(R.string.board_shipping_and_not_operate),null,null,null,null);
			return;
		}


		//check cabinet error
		int coilId = slotNosList.get(0);
		if(VendProtoControl.getInstance().isCannotShipNext(coilId))
		{
			//当前货道故障不能出货
			TcnBoardIF.getInstance().sendMsgToUI(190,-1,-1,-1L,m_context.getString(R.string.board_mch_not_free_and_not_operate),null,null,null,null);
			return;
		}

		TcnBoardIF.getInstance().sendMsgToUI(704,0,-1,-1L,null,null,null,null,null);

		// Each slot number adds its own entry, so a repeated slot number appears more than once in
		// the cart.
		List<Coil_info> shopCarCoilList = new ArrayList<Coil_info>();
		for(int slotNo:slotNosList)		
		{
			Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);
			shopCarCoilList.add(info);
		}

		//购物车
		m_ShopCarCoilList = new CopyOnWriteArrayList<Coil_info>(shopCarCoilList);

		//设置允许的支付方式
		 if(TcnShareUseData.getInstance().isMultiQRCodeInOne())
        	{
        		// Cdzzf mode or server type 5 requests one combined QR code from the board
        		// interface instead of generating it locally.
        		if(TcnBoardIF.getInstance().isCdzzf()||TcnBoardIF.getInstance().getServerType()==5)
        		{
        			TcnBoardIF.getInstance().reqQrCodeMuti(shopCarCoilList);
        		}else 
        		{
        			 //请求支付
                	PayControl.getInstance().setWaitPaying(false);
                	String tradeNo = TcnBoardIF.getInstance().getMultQRcodeInOneG(shopCarCoilList);
        			PayControl.getInstance().OnQRCodeMutiInOneGenerate(tradeNo);
        		}
        	}
			else
			{
				String qrcodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();
				if(TcnConstant.QRCODE_SHOW_TYPE[33].equals(qrcodeShowType))
				{
					TcnBoardIF.getInstance().reqQrCodeMuti(shopCarCoilList);
				}
				else
				{
					boolean isOk = PayControl.getInstance().OnReqShopCarQrCode(shopCarCoilList);
					// The red-packet hint only appears when the QR request succeeded and the own
					// Alipay flag is set. The speech is delayed by 2000 ms.
					if(isOk&&m_bIsHasOwnAliPay)
					{
						//文字提示
						String speakStr = "支付宝扫码领红包，购买更优惠！";
						TcnBoardIF.getInstance().reqTextSpeakDelay(speakStr, 2000L);
		
						//发送页面显示文字的消息
						TcnBoardIF.getInstance().sendMsgToUI(190,-1,-1,-1L,"先扫码领红包，购买更优惠！",null,null,null,null);
					}
				}
			}

		 //启动自动重复查询
		 startUpdatePayTimer();
	}
	
	/**
	 * 货道查询成功
	 */
	private void OnSlotNoQuerySuccess(int slotNo, int errCode, String errMsg)
	{
		TcnBoardIF.getInstance().LoggerInfo("ControllVendControl","OnSlotNoQuerySuccess slotNo: " + slotNo + " errCode: " + errCode + " errMsg: " + errMsg);
							
		// The slot must resolve to a coil, because its price is read without a null check.
		Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);			

		// Success and failure send the same message 455 and differ only by errType: 0 here, -1
		// below.
		int errType = 0;
		//发送列表刷新消息
		TcnBoardIF.getInstance().sendMsgToUI(455,slotNo,errType,errCode,errMsg,info.getPar_price(),null,null,null);
	}
	
	/**
	 * 货道查询失败
	 */
	private void OnSlotNoQueryFail(int slotNo, int errCode, String errMsg)
	{
		TcnBoardIF.getInstance().LoggerInfo("ControllVendControl","OnSlotNoQueryFail slotNo: " + slotNo + " errCode: " + errCode + " errMsg: " + errMsg);
							
		Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);			

		int errType = -1;
		//发送列表刷新消息
		TcnBoardIF.getInstance().sendMsgToUI(455,slotNo,errType,errCode,errMsg,info.getPar_price(),null,null,null);
	}

	/**
	 * 货道查询结果
	 */
	private void OnSlotNoQuery(int slotNo, int result, MsgToSend msgToSend)
	{
		// A null message is logged and dropped, so the list is not refreshed for this slot.
		if(null == msgToSend)
		{
			TcnBoardIF.getInstance().LoggerError("ControllVendControl","OnSlotNoQuery msgToSend is null");
			return;
		}
		TcnBoardIF.getInstance().LoggerInfo("ControllVendControl","OnSlotNoQuery slotNo: " + slotNo + " result: " + result);
							
		Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);			

		int errType = 0;
		// Only result 1 counts as success. Any other value turns the error code into text for that
		// board type.
		if(1 == result)
		{			
			//发送列表刷新消息
			TcnBoardIF.getInstance().sendMsgToUI(455,slotNo,errType,msgToSend.getErrCode(),null,info.getPar_price(),null,null,null);
		}
		else 
		{
			String errMsg = getErrCodeMessageLifter(false, msgToSend.getBoardType(), msgToSend.getErrCode());

			//发送列表刷新消息
			TcnBoardIF.getInstance().sendMsgToUI(455,slotNo,-1,msgToSend.getErrCode(),errMsg,info.getPar_price(),null,null,null);
		}
	}


	/**
	 * 选中回调
	 */
	private void OnSelectedSlotNoNoDrive(Coil_info info)
	{
		if(null == info)
		{
			TcnBoardIF.getInstance().LoggerError("ControllVendControl","OnSelectedSlotNoNoDrive info is null");
			return;
		}

		if(!OnCheckCoilInfo(true, info))
		{
			//判断是否选择错误
			if (VendDBControl.getInstance().isHaveKeyMap())
			{
				VendProtoControl.getInstance().reqExitFlickerStatus();
			}
			
			return;
		}

		if(info.getLockGoodsCount() > 0)
		{
			// Example: 3 in stock with 3 locked leaves 0 to sell, so the slot is reported as
			// locked.
			int canSaleCount = info.getExtant_quantity() - info.getLockGoodsCount();
			if(canSaleCount <= 0)
			{
				OnGoodsLocked(info.getCoil_id());
				//判断是否选择错误
				if (VendDBControl.getInstance().isHaveKeyMap())
				{
					VendProtoControl.getInstance().reqExitFlickerStatus();
				}
				
				return;
			}
		}

		// Selection speech is skipped only when own Alipay and Ali red packets are both on.
		if(!(m_bIsHasOwnAliPay&&TcnShareUseData.getInstance().isAliRedPacket()))
		{
			StringBuffer sb = new StringBuffer();
			if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[2]))
			{
				sb.append(m_context.getString(R.string.board_speak_select));
				sb.append(String.valueOf(info.getCoil_id()));
				sb.append(m_context.getString(R.string.board_speak_slot));
				sb.append(info.getPar_name());
				sb.append(m_context.getString(R.string.board_speak_select_price));
				sb.append(info.getPar_price());
				sb.append(TcnShareUseData.getInstance().getUnitPrice());//元
			}
			else
			{
				String boardType = TcnShareUseData.getInstance().getBoardType();
				// These modes prefer the goods name. Without a name they speak the key number, or
				// the slot number when there is no key.
				if(TcnShareUseData.getInstance().isShowByGoodsCode() || info.getKeyNum() > 0 
						|| TcnConstant.DEVICE_CONTROL_TYPE[10].equals(boardType) 
						|| TcnConstant.DEVICE_CONTROL_TYPE[21].equals(boardType)
						|| TcnConstant.DEVICE_CONTROL_TYPE[9].equals(boardType))
				{
					//显示商品名称
					if(info.getPar_name() != null && info.getPar_name().length() > 0)
					{
						sb.append(m_context.getString(R.string.board_speak_select_name));
						sb.append(info.getPar_name());
						sb.append(m_context.getString(R.string.board_speak_select_price));
						sb.append(info.getPar_price());
						sb.append(TcnShareUseData.getInstance().getUnitPrice());//元
					}
					else
					{
						sb.append(m_context.getString(R.string.board_speak_select));
						//显示货道号或者键号
						if(info.getKeyNum() > 0)
						{
							sb.append(String.valueOf(info.getKeyNum()));
							sb.append(m_context.getString(R.string.board_speak_key));
						}
						else
						{
							sb.append(String.valueOf(info.getCoil_id()));
							sb.append(m_context.getString(R.string.board_speak_slot));
						}
						sb.append(info.getPar_name());
						sb.append(m_context.getString(R.string.board_speak_select_price));
						sb.append(info.getPar_price());
						sb.append(TcnShareUseData.getInstance().getUnitPrice());//元
					}
				}
				else if(boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[30]))
				{
					sb.append(m_context.getString(R.string.board_speak_select_name));
					sb.append(info.getPar_name());
					sb.append(m_context.getString(R.string.board_speak_select_price));
					sb.append(info.getPar_price());
					sb.append(TcnShareUseData.getInstance().getUnitPrice());//元
				}
				else
				{
					sb.append(m_context.getString(R.string.board_speak_select));
					sb.append(String.valueOf(info.getCoil_id()));
					sb.append(m_context.getString(R.string.board_speak_slot));
					sb.append(info.getPar_name());
					sb.append(m_context.getString(R.string.board_speak_select_price));
					sb.append(info.getPar_price());
					sb.append(TcnShareUseData.getInstance().getUnitPrice());//元
				}
			}
			
			String speakStr = sb.toString();
			onTextSpeak(speakStr);
		}

		//通知页面已选中货道
		TcnBoardIF.getInstance().sendMsgToUI(1401,info.getCoil_id(),info.getKeyNum(),-1L,info.getPar_price(),null,null,null,null);
		
		//请求支付
		boolean isOk = PayControl.getInstance().OnRequestPay(TcnBoardIF.getInstance().isCdzzf(), info);
		//启动自动重复查询
		if(isOk)
		{
			// The pay polling timer starts only when the pay request was accepted.
			startUpdatePayTimer();
		}	
	}
}
