package com.tallanor.cpt_board.vend.controller;
import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.board.EcControl.EcSaveControl;
import com.tallanor.cpt_board.board.mdb.nv200.NV200Protocol;
import com.tallanor.cpt_board.vend.cdzzf.CdzzfControl;
import com.tallanor.cpt_board.vend.server.ServerShipInfo;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.PayBean;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.constants.PayMethod;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *\~chinese 现金出货控制
 *\~english Cash to ship control
 */
public class VendControl extends HandlerThread
{
	/**
	 * Pending game kouhong order. It is consumed by reqShipGameKouhong once the slot matches.
	 */
	private volatile PayBean m_kouhong_pay_info = null;
	private volatile String m_shipTradeNo = null; // 当前的订单号
	private CopyOnWriteArrayList<ServerShipInfo> m_ServerShipInfoList = null;
	private CopyOnWriteArrayList<ServerShipInfo> m_CashShipInfoList = null;
	private CopyOnWriteArrayList<Coil_info> m_shipCoilInfoList = null; // 暂存要出货的货道信息
	/**
	 * Balance for paper type 3, compared against the cash amount in ship.
	 */
	BigDecimal sumINTMONEY;// 纸币器类型3的余额

	private Context m_context = null;

	private static VendHandler m_vendHandler;

	/**
	 * \~chinese 游戏扣红出货
	 * \~english Deduction of red delivery of games
	 * @param iShipSlotNo \~chinese 货道号 \~english Channel No
	 */
	public void reqShipGameKouhong(int iShipSlotNo) {
		// The win request goes out before any check, so it is sent even when no pending kouhong
		// order exists or the slot does not match.
		TcnBoardIF.getInstance().reqGameWinKouhong();
		
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "reqShipGameKouhong slotNo: " + iShipSlotNo);
		
		if (null == m_kouhong_pay_info) {
			return ;
		}
		
		//交易号有值那么就执行交易
		String tradeNo = m_kouhong_pay_info.getOrderNo();
		String payMethod = m_kouhong_pay_info.getPayType();
		String price = m_kouhong_pay_info.getPrice();
		
		if (TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(payMethod) || TextUtils.isEmpty(price)) {
			return ;
		}
		
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "reqShipGameKouhong tradeNo: " + tradeNo + " payMethod: " + payMethod + " price: " + price);
		// 游戏扣红id不对
		if (m_kouhong_pay_info.getSlot() != iShipSlotNo) {
			TcnBoardIF.getInstance().LoggerError("ControllVendControl", "reqShipGameKouhong getSlot: " + m_kouhong_pay_info.getSlot());
			return ;
		}
		
		// Format: payMethod|price|tradeNo, the same layout used for single-slot shipping (message
		// 231).
		String strTrade = payMethod + "|" + price + "|" + tradeNo;
		TcnUtility.sendMsg(m_vendHandler, 231, iShipSlotNo, -1, strTrade);
		
		// Cleared only after dispatch, so each pending order ships at most once.
		m_kouhong_pay_info = null; // 完成后释放
	}

	/**
	 * \~chinese 设置游戏红..
	 * \~english Set up the game red
	 */
	public void setGameKouhong (PayBean pay_info) {
		// Only one pending order is held. A new call overwrites any unsent one.
		m_kouhong_pay_info = pay_info;
	}

	/**
	 * \~chinese 多货道出货..
	 * \~english ship several slots
	 * @param coilInfoList \~chinese 货道列表 \~english Cargo list
	 * @param payMethod \~chinese 出货方式类型 \~english Shipment mode type
	 * @param tradeNo \~chinese 出货订单号 \~english Delivery order number
	 */
	public void reqShipMuti (List<Coil_info> coilInfoList, String payMethod, String tradeNo) {
		// 判断合法性
		if (null == coilInfoList || coilInfoList.size() < 1) {
			return ;
		}
		
		// For this data type the whole batch goes out as one message 234. Each entry gets tradeNo
		// plus its 1-based index, e.g. "T100" becomes "T1001", "T1002".
		if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[23])) {
			List<ShipSlotInfo> payBeanList = new ArrayList<>();
	        int number = 0;

	        for (Coil_info bean : coilInfoList) {
	            ++number;
	            String tradeNoNumber = tradeNo + String.valueOf(number);
	            ShipSlotInfo shipBean = new ShipSlotInfo(
	            		bean.getCoil_id(),
						number,
	                    System.currentTimeMillis(),
	                    payMethod,
	                    tradeNoNumber,
						bean.getPar_price());

	            payBeanList.add(shipBean);
	        }

	        if (payBeanList.size() > 0) {
	            TcnUtility.sendMsg(m_vendHandler, 234, -1,
						-1, payBeanList);
	        }

	        return ;

		}

		// 货道数大于1的时候的出货流程
		if (null == m_ServerShipInfoList) {
			m_ServerShipInfoList = new CopyOnWriteArrayList<>();
		}
		
		m_ServerShipInfoList.clear();
		
		// A single coil ships directly under the unsuffixed tradeNo. A null coil or id <= 0 sends
		// nothing.
		if (1 == coilInfoList.size()) {
			// 只有一个货道则直接出货
			Coil_info selCoilInfo = coilInfoList.get(0);

			if (null == selCoilInfo || selCoilInfo.getCoil_id() <= 0) {
				return ;
			}

			String mInterAction = payMethod + "|" + selCoilInfo.getPar_price() + "|" + tradeNo;
			TcnUtility.sendMsg(m_vendHandler, 231, selCoilInfo.getCoil_id(), -1, mInterAction);
			return ;
		}

		// 构造新的出货集合
		int iShipNo = 0;
		
		// Entries are numbered from 1 and suffixed in the same way, e.g. "T100" becomes "T1001",
		// "T1002", "T1003".
		for (Coil_info shipCoilInfo : coilInfoList) {
			iShipNo ++;
			
			String strTrade = tradeNo + String.valueOf(iShipNo);
			
			ServerShipInfo serverInfo = new ServerShipInfo(
					shipCoilInfo.getCoil_id(),
					iShipNo,
					System.currentTimeMillis(),
					payMethod,
					strTrade);
			
			m_ServerShipInfoList.add(serverInfo);
		}
		
		if (m_ServerShipInfoList.size() > 0) {
			// 转存一份 用于多货道数大于1出货
			if (null == m_CashShipInfoList) {
				m_CashShipInfoList = new CopyOnWriteArrayList<>();
			}
			
			// The copy is replaced wholesale, so any earlier multi-slot batch is dropped.
			m_CashShipInfoList.clear();
			m_CashShipInfoList.addAll(m_ServerShipInfoList);
			
			ServerShipInfo mCurrentShipInfo = m_ServerShipInfoList.get(0);
			
			if (null != mCurrentShipInfo) {
				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "reqShipMuti TradeNo: " + mCurrentShipInfo.getTradeNo() + " getShipSlotNo: " + mCurrentShipInfo.getShipSlotNo());
				// Only the first entry is dispatched here, as message 233 with its suffixed trade
				// number.
				TcnUtility.sendMsg(m_vendHandler, 233, mCurrentShipInfo.getShipSlotNo(), -1, mCurrentShipInfo.getTradeNo());
			}
		}
	}
	
	/**
	 * \~chinese 多货道出货..
	 * \~english ship several slots
	 * @param payMethod \~chinese 出货方式类型 \~english Shipment mode type
	 * @param tradeNo \~chinese 出货订单号 \~english Delivery order number
	 * @param iShipSlotNos \~chinese 货道号集合 \~english Channel No. cluster
	 */
	public void reqShipMuti (String payMethod, String tradeNo, int...iShipSlotNos) {
		// 判断合法性
		if (null == iShipSlotNos || iShipSlotNos.length < 1) {
			return ;
		}

		List<Coil_info> selInfoList = new ArrayList<>();

		// Unknown slots and slots with coil id <= 0 are dropped before numbering. For example,
		// slots 5, 0, 7 ship as 5 and 7 with suffixes 1 and 2.
		for (int mSlotNo : iShipSlotNos) {
			Coil_info selCoilInfo = VendDBControl.getInstance().getCoilInfo(mSlotNo);

			if (null == selCoilInfo || selCoilInfo.getCoil_id() <= 0) {
				continue ;
			}

			selInfoList.add(selCoilInfo);
		}

		if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[23])) {
			List<ShipSlotInfo> payBeanList = new ArrayList<>();
	        int number = 0;
	        
	        for (Coil_info bean : selInfoList) {
	            ++number;
	            String tradeNoNumber = tradeNo + String.valueOf(number);
	            ShipSlotInfo shipBean = new ShipSlotInfo(
	            		bean.getCoil_id(),
						number,
	                    System.currentTimeMillis(),
	                    payMethod,
	                    tradeNoNumber,
						bean.getPar_price());

	            payBeanList.add(shipBean);
	        }
	        
	        // If every requested slot was dropped, nothing is sent.
	        if (payBeanList.size() > 0) {
	            TcnUtility.sendMsg(m_vendHandler, 234, -1,
						-1, payBeanList);
	        }
	        
	        return ;
	        
		}

		// 货道数大于1的时候的出货流程
		if (null == m_ServerShipInfoList) {
			m_ServerShipInfoList = new CopyOnWriteArrayList<>();
		}

		m_ServerShipInfoList.clear();

		// If only one valid slot remains, it ships directly even when several were requested.
		if (1 == selInfoList.size()) {
			// 只有一个货道则直接出货
			Coil_info selCoilInfo = selInfoList.get(0);

			if (null == selCoilInfo || selCoilInfo.getCoil_id() <= 0) {
				return ;
			}

			String mInterAction = payMethod + "|" + selCoilInfo.getPar_price() + "|" + tradeNo;
			TcnUtility.sendMsg(m_vendHandler, 231, selCoilInfo.getCoil_id(), -1, mInterAction);
			return ;
		}

		// 构造新的出货集合
		int iShipNo = 0;

		for (Coil_info shipCoilInfo : selInfoList) {
			iShipNo ++;

			String strTrade = tradeNo + String.valueOf(iShipNo);

			ServerShipInfo serverInfo = new ServerShipInfo(
					shipCoilInfo.getCoil_id(),
					iShipNo,
					System.currentTimeMillis(),
					payMethod,
					strTrade);

			m_ServerShipInfoList.add(serverInfo);
		}

		// Empty when every slot was invalid, in which case nothing is dispatched.
		if (m_ServerShipInfoList.size() > 0) {
			// 转存一份 用于多货道数大于1出货
			if (null == m_CashShipInfoList) {
				m_CashShipInfoList = new CopyOnWriteArrayList<>();
			}

			m_CashShipInfoList.clear();
			m_CashShipInfoList.addAll(m_ServerShipInfoList);

			ServerShipInfo mCurrentShipInfo = m_ServerShipInfoList.get(0);

			if (null != mCurrentShipInfo) {
				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "reqShipMuti 2 TradeNo: " + mCurrentShipInfo.getTradeNo() + " getShipSlotNo: " + mCurrentShipInfo.getShipSlotNo());
				TcnUtility.sendMsg(m_vendHandler, 233, mCurrentShipInfo.getShipSlotNo(), -1, mCurrentShipInfo.getTradeNo());
			}
		}
	}
	
	private void ship(boolean isSave, List<ShipSlotInfo> payBeanList) {
        if (null == payBeanList || payBeanList.size() < 1) {
        	TcnBoardIF.getInstance().LoggerError("ControllVendControl", "ship payBeanList null");
            return;
        }

        ShipSlotInfo bean = payBeanList.get(0);
        
        if (null == bean) {
			TcnBoardIF.getInstance().LoggerError("ControllVendControl", "ship mPayBean null");
			return;
		}
        
        // 获取交易号
		String tradeNo = bean.getTradeNo();

		// Only the first entry's trade number is checked against the last shipped one, and against
		// the server below. Later entries in the list are not checked.
		if (tradeNo.equals(m_shipTradeNo)) { // 订单号已存在
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship 订单号已存在!");
			onTextSpeak(m_context.getString(R.string.board_tip_order_used));

			TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, m_context.getString(R.string.board_tip_order_used), null, null, null, null);
			TcnBoardIF.getInstance().setIsToShip(false); // 不出货
			return;
		}

		// The number is recorded before the server check below. A repeat of this same number is
		// then refused locally even if the server check stops this call.
		m_shipTradeNo = tradeNo;

		if (TcnBoardIF.getInstance().isContentServerPayShipTradeNo(TcnShareUseData.getInstance().getMachineID(), tradeNo)) { // 服务器那边订单号已存在
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship 订单号已经存在");
			onTextSpeak(m_context.getString(R.string.board_tip_order_used));
			TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, m_context.getString(R.string.board_tip_order_used), null, null, null, null);
			TcnBoardIF.getInstance().setIsToShip(false); // 不出货
			return;
		}

		// When isSave is true the caller has already stored the records, so only the hardware
		// dispatch runs.
		if (!isSave) { // 尚未保存则保存出货记录
			for (ShipSlotInfo mPayBean : payBeanList) {
				Coil_info coilinfo = VendDBControl.getInstance().getCoilInfo(mPayBean.getShipSlotNo());
				
				if (null != coilinfo){
					if (TcnBoardIF.getInstance().isCdzzf()) {
						if (TcnShareUseData.getInstance().isECommerceOpen()) {
							// This branch stores the first entry's tradeNo for every row. The
							// non-cdzzf branch stores each entry's own tradeNo.
							EcSaveControl.getInstance().savePayShipInfo(false,
									TcnShareUseData.getInstance().getMachineID(), // machineId
									tradeNo, // tradeNo
									mPayBean.getShipSlotNo(), // shipSlotNo
									mPayBean.getAmount(), // price
									0, // shipInfo
									PayMethod.getUploadPayMethod(mPayBean.getPayMedthod()), // payMethod
									coilinfo.getGoodsCode(), // sku
									coilinfo.getPar_name(), // sub_goods_name
									coilinfo.getType(), // type_id
									TcnBoardIF.getInstance().getMessageNoNew(), // messageNo
									""); // NativeTables
						}

						CdzzfControl.getInstance().savePayShipInfoUpload(mPayBean.getShipSlotNo(),
								0, // shipInfo
								mPayBean.getAmount(), // price
								mPayBean.getPayMedthod(), // payMethod
								mPayBean.getTradeNo(),
								coilinfo.getGoodsCode(), // sku
								TcnShareUseData.getInstance().getMachineID(), // machineId
								mPayBean.getTimeSp());
					} else {
						if (TcnShareUseData.getInstance().isECommerceOpen()) {
							EcSaveControl.getInstance().savePayShipInfo(true,
									TcnShareUseData.getInstance().getMachineID(), // machineId
									mPayBean.getTradeNo(), // tradeNo
									mPayBean.getShipSlotNo(), // shipSlotNo
									mPayBean.getAmount(), // price
									0, // shipInfo
									PayMethod.getUploadPayMethod(mPayBean.getPayMedthod()), // payMethod
									coilinfo.getGoodsCode(), // sku
									coilinfo.getPar_name(), // sub_goods_name
									coilinfo.getType(), // type_id
									TcnBoardIF.getInstance().getMessageNoNew(), // messageNo
									""); // NativeTables
						} else {
							String shipBegin = TcnUtility.getTime("yyyyMMddHHmmssSSS");
							VendSaveControl.getInstance().savePayShipDataAll(TcnShareUseData.getInstance().getMachineID(),
									mPayBean.getTradeNo(), // tradeNo
									shipBegin, // shipBegin
									"", // shipEnd
									mPayBean.getShipSlotNo(), // cSlot
									mPayBean.getAmount(), // price
									0, // shipState
									"", // shipInfo
									PayMethod.getUploadPayMethod(mPayBean.getPayMedthod()), // paymethod
									coilinfo.getGoodsCode(), // goodsCode
									coilinfo.getPar_name(), // goodsname
									coilinfo.getType(), // cType_id
									"",
									false,
									TcnBoardIF.getInstance().getMessageNoNew(),
									"");
						}
					}
				}
			}
		}
		
		if (TcnDrivesAidlControl.getInstance().isCanUse()) {
			// The whole list is shipped, including entries whose coil was missing from the
			// database and so got no saved record.
			TcnDrivesAidlControl.getInstance().shipList(payBeanList);
		} else {
			VendProtoControl.getInstance().ship(payBeanList);
		}
	}
	
	private void ship (boolean isSave, int iShipSlotNo, String payMethod, String amount, String tradeNo, String TimeSp) {
        Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(iShipSlotNo);
        
        // A staged coil with the same id replaces the database row, and the first match wins. With
        // no staged match, the database row is used and may be null.
        if (null != m_shipCoilInfoList && m_shipCoilInfoList.size() > 0) {
        	TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship saved: " + isSave + " slotNo: " + iShipSlotNo + " tradeNo: " + tradeNo + " TimeSp: " + TimeSp + " size: " + m_shipCoilInfoList.size());
        	
        	for (Coil_info info : m_shipCoilInfoList) {
        		if (info.getCoil_id() == iShipSlotNo) {
        			coilInfo = info;
        			break ;
        		}
        	}
        }

        if (TextUtils.isEmpty(TimeSp) && TcnBoardIF.getInstance().isCdzzf()) {
        	// Adds 28800 s to the current time before dropping to whole seconds, so the stamp runs
        	// 8 hours ahead of plain epoch seconds. For example, 1,000,000 ms gives (1,000,000 +
        	// 28,800,000) / 1000 = 29,800. This only happens when no TimeSp is passed and the
        	// cdzzf path is active.
        	TimeSp = String.valueOf((System.currentTimeMillis() + 28800 * 1000L) / 1000L);
		}
        
        ship(isSave, iShipSlotNo, payMethod, amount, tradeNo, coilInfo, TimeSp);
    }
	
	private void ship (boolean isSave, int iShipSlotNo, String payMethod, String amount, String tradeNo, Coil_info coilInfo, String TimeSp) {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship slotNo: " + iShipSlotNo + " shipMethod: " + payMethod + " amount: " + amount + " tradeNo: " + tradeNo + " TimeSp: " + TimeSp);

		// Board type 271 hands off to shipDelayed before any slot, trade number or balance check
		// runs here.
		if (TcnShareUseData.getInstance().getYsBoardType() == 271) {
			shipDelayed(isSave, iShipSlotNo, payMethod, amount, tradeNo, coilInfo, TimeSp);

			return ;
		}

		if (iShipSlotNo < 1) {
			TcnBoardIF.getInstance().setIsToShip(false); // 不出货
            return;
        }        

        // An empty trade number, or the literal text "null" in any case, is replaced by machine ID
        // + a fresh trade number. The duplicate checks below then see the generated value.
        if (null == tradeNo || tradeNo.length() < 1 || tradeNo.equalsIgnoreCase("null")) {
        	tradeNo = TcnShareUseData.getInstance().getMachineID() + TcnBoardIF.getInstance().getTradeNoNew();
        }
        
        if (tradeNo.equals(m_shipTradeNo)) { // 订单号已存在
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship 订单号已存在!");
			onTextSpeak(m_context.getString(R.string.board_tip_order_used));
			TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, m_context.getString(R.string.board_tip_order_used), null, null, null, null);
			TcnBoardIF.getInstance().setIsToShip(false); // 不出货
			return;
		}

		if (TcnBoardIF.getInstance().isContentServerPayShipTradeNo(TcnShareUseData.getInstance().getMachineID(), tradeNo)) { // 服务器那边订单号已存在
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship 订单号已经存在");
			onTextSpeak(m_context.getString(R.string.board_tip_order_used));
			TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, m_context.getString(R.string.board_tip_order_used), null, null, null, null);
			TcnBoardIF.getInstance().setIsToShip(false); // 不出货
			return;
		}
		
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship shipMethod=" + payMethod + ";amount=" + amount);
		
		// Cash ("0") is refused when the amount is negative or above the current balance. The
		// amount must parse as a decimal here, or BigDecimal throws. That happens before the
		// coil-price fallback further down.
		if ("0".equals(payMethod)) {
			if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
				BigDecimal b = new BigDecimal(amount);
				BigDecimal b2 = new BigDecimal(getBalance());
				
				if (b2.compareTo(b) < 0 || b.compareTo(BigDecimal.ZERO) < 0) {
					TcnBoardIF.getInstance().setIsToShip(false); // 不出货
					return;
				}
				
				if (TcnBoardIF.getInstance().isPayOuting()) {
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship isPayOuting");
					TcnBoardIF.getInstance().setIsToShip(false); // 不出货
					return;
				}                	
			} else {
				BigDecimal b = new BigDecimal(amount);
				
				if (TcnShareUseData.getInstance().getMdbPaperType() == 1) {
					BigDecimal b2 = new BigDecimal(getBalance());
					
					if (b2.compareTo(b) < 0  // 余额不足
							|| b.compareTo(BigDecimal.ZERO) < 0) { // 出货金额小于0
						TcnBoardIF.getInstance().setIsToShip(false); // 不出货
						return;
					}
					
					if (TcnBoardIF.getInstance().isPayOuting()) {
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship 1 isPayOuting");
						TcnBoardIF.getInstance().setIsToShip(false); // 不出货
						return;
					}                		
				} else if (TcnShareUseData.getInstance().getMdbPaperType() == 2) {// NV200纸币器
					BigDecimal b2 = NV200Protocol.getInstance().getPayBalance();
					
					if (b2.compareTo(b) < 0  // 余额不足
							|| b.compareTo(BigDecimal.ZERO) < 0) { // 出货金额小于0
						TcnBoardIF.getInstance().setIsToShip(false); // 不出货
						return;
					}
				}
				else if (TcnShareUseData.getInstance().getMdbPaperType() == 3) {
	        		// sumINTMONEY must already hold the type 3 balance before a cash vend reaches
	        		// this point.
	        		BigDecimal b2 = sumINTMONEY;
					
					if (b2.compareTo(b) < 0  // 余额不足
							|| b.compareTo(BigDecimal.ZERO) < 0) { // 出货金额小于0
						TcnBoardIF.getInstance().setIsToShip(false); // 不出货
						return;
					}
					
					if (TcnBoardIF.getInstance().isPayOuting()) {
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship 3 isPayOuting");
						TcnBoardIF.getInstance().setIsToShip(false); // 不出货
						return;
					}
	        	}
			}                
		}

		if (null != coilInfo) {
			// A non-valid amount falls back to the coil's price. This only happens when a coil row
			// exists.
			if (!TcnBoardIF.getInstance().isValidAmount(amount)) {
				amount = coilInfo.getPar_price();
			}

			if (!isSave) {
				// Server type 5 uploads the coil's own price, not the passed amount.
				if (TcnBoardIF.getInstance().getServerType() == 5) {
					CdzzfControl.getInstance().saveOrUpdatePayShipInfoUploadV4(coilInfo.getCoil_id(),
							1, String.valueOf(0), coilInfo.getPar_price(),
							payMethod, tradeNo, coilInfo.getGoodsCode(), coilInfo.getPar_name(),
							TcnShareUseData.getInstance().getMachineID());
				} else if (TcnBoardIF.getInstance().isCdzzf()) {
					if (TcnShareUseData.getInstance().isECommerceOpen()) {
						EcSaveControl.getInstance().savePayShipInfo(false,
								TcnShareUseData.getInstance().getMachineID(), // machineId
								tradeNo, // tradeNo
								iShipSlotNo, // shipSlotNo
								amount, // price
								0, // shipInfo
								PayMethod.getUploadPayMethod(payMethod), // payMethod
								coilInfo.getGoodsCode(), // sku
								coilInfo.getPar_name(), // sub_goods_name
								coilInfo.getType(), // type_id
								TcnBoardIF.getInstance().getMessageNoNew(), // messageNo
								""); // NativeTables
					}

					CdzzfControl.getInstance().savePayShipInfoUpload(iShipSlotNo,
							0, // shipInfo
							amount, // price
							payMethod, // payMethod
							tradeNo,
							coilInfo.getGoodsCode(), // sku
							TcnShareUseData.getInstance().getMachineID(), // machineId
							TimeSp);
				} else {
					if (TcnShareUseData.getInstance().isECommerceOpen()) {
						EcSaveControl.getInstance().savePayShipInfo(true,
								TcnShareUseData.getInstance().getMachineID(), // machineId
								tradeNo, // tradeNo
								iShipSlotNo, // shipSlotNo
								amount, // price
								0, // shipInfo
								PayMethod.getUploadPayMethod(payMethod), // payMethod
								coilInfo.getGoodsCode(), // sku
								coilInfo.getPar_name(), // sub_goods_name
								coilInfo.getType(), // type_id
								TcnBoardIF.getInstance().getMessageNoNew(), // messageNo
								""); // NativeTables
					} else {
						String shipBegin = TcnUtility.getTime("yyyyMMddHHmmssSSS");
						VendSaveControl.getInstance().savePayShipDataAll(TcnShareUseData.getInstance().getMachineID(),
								tradeNo, // tradeNo
								shipBegin, // shipBegin
								"", // shipEnd
								iShipSlotNo, // cSlot
								amount, // price
								0, // shipState
								"", // shipInfo
								PayMethod.getUploadPayMethod(payMethod), // paymethod
								coilInfo.getGoodsCode(), // goodsCode
								coilInfo.getPar_name(), // goodsname
								coilInfo.getType(), // cType_id
								"",
								false,
								TcnBoardIF.getInstance().getMessageNoNew(),
								"");
					}
				}
			}

			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship getCoil_id: " + coilInfo.getCoil_id() + " getPar_price: " + coilInfo.getPar_price() + " tradeNo: " + tradeNo);
		}

		// 特定机控板类型下81号货道不走出货流程，直接按支付方式上报
		if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[39]) && coilInfo.getCoil_id() == 81) {
			final MsgToSend msgSend = new MsgToSend();
			msgSend.setSlotNo(coilInfo.getCoil_id());
			msgSend.setErrCode(0); // 可出货
			msgSend.setPayMethod(payMethod);
			msgSend.setTradeNo(tradeNo);
			msgSend.setAmount(amount);

			// 按支付方式选择上报事件
			int action = 130;

			switch (payMethod) {
				case "11":
					action = 121;
					break;

				case "13":
					action = 122;
					break;

				case "16":
					action = 124;
					break;

				case "17":
					action = 125;
					break;

				case "75":
				case "76":
				default:
					break;
			}

			// Slot 81 on this board type is reported as shippable without setting isToShip or
			// calling shipTcn.
			OnShipWithMethod(action, coilInfo.getCoil_id(), 2, msgSend);
		} else { // 出货
			// isToShip is set to true only here. Every refusal above sets it to false.
			TcnBoardIF.getInstance()
					.setIsToShip(true); // 出货

			// 执行出货动作
			shipTcn(coilInfo, payMethod, amount, tradeNo);
		}
	}
}
