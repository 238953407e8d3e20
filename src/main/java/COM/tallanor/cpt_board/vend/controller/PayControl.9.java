package com.tallanor.cpt_board.vend.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.board.Trade.Alipay;
import com.tallanor.cpt_board.board.Trade.TradeManager;
import com.tallanor.cpt_board.board.Trade.WeixinPay;
import com.tallanor.cpt_board.otherpay.HttpPayControlAll;
import com.tallanor.cpt_board.pos.ICBC.ICBCQrCodePay;
import com.tallanor.cpt_board.pos.malaysia.MysScanControl;
import com.tallanor.cpt_board.pos.union_scan_b2c.UnionSweepHttpPayControl;
import com.tallanor.cpt_board.pos.union_scan_code_C_to_B.UnionAppScanController;
import com.tallanor.cpt_board.pos.union_scan_code_C_to_B.UnionScanController;
import com.tallanor.cpt_board.pos.unionpay_qrcode.UnionQrCodePay;
import com.tallanor.cpt_board.scanner.ScannerController;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class PayControl
{
	/**
	 * -1 until a server ship message supplies a slot.
	 */
	private volatile int                m_iSlotNo = -1;
	private volatile boolean            m_bIsPaySuccessAndShiping = false;	
	
	private volatile String             m_strPrice = "";
	private volatile String             m_strTradeNo="";		
	/**
	 * Stays "-1" until a server ship message parses; a later parse failure keeps the earlier
	 * value.
	 */
	private volatile String             m_strPayMedthod = "-1";
	
	/**
	 * Passed as the reply target to the trade and scan controllers, so their results come back
	 * through this same switch.
	 */
	private volatile PayReceiveHandler  m_ReceiveHandler = null;
	
	private Context                     m_context = null;	
	
	private Bitmap                      m_UnionQRCodeBitmap = null;
	
	private Bitmap                      m_UnionAppQRCodeBitmap = null;
	
	// Routes payment messages to the matching pay, refund, query and QR code steps.
	private class PayReceiveHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            
            switch (msg.what)
            {
			case 1:
				OnWeixinCodeGenerate((String)msg.obj);
				break;
				
			case 2:
				OnAlipayCodeGenerate((String)msg.obj);
				break;
				
            case 107:
                OnAliPayScanTradeCloseAndRefund(msg.arg1,msg.arg2,(String)msg.obj);
                break;
                
			case 108:
				OnAliPayWaveTradeCloseAndRefund(msg.arg1,msg.arg2,(String)msg.obj);
				break;
				
			case 125:
				// arg1 is forwarded as the slot; arg2 is always -1.
				sendReceiveData(590, msg.arg1, -1, msg.obj);
				break;
				
			case 126:
				sendReceiveData(591, msg.arg1, -1, msg.obj);
				break;
			
			case 130:
				OnWeixinCodeGenerateShopCar(msg.arg1,msg.arg2,(String)msg.obj);
				break;
				
			case 131:
				OnAlipayCodeGenerateShopCar(msg.arg1,msg.arg2,(String)msg.obj);
				break;
				
			case 135:
				OnWxPayScanShipmentShopCar(msg.arg1,msg.arg2,1,(String)msg.obj);
				break;
				
			case 136:
				OnAliPayScanShipmentShopCar(msg.arg1,msg.arg2,3,(String)msg.obj);
				break;
				
			case 715:
				UnionScanController.getInstance().reqQueryPay(msg.arg1,
						UnionScanController.getInstance().getTradeNoParam((String) msg.obj),
						UnionScanController.getInstance().getAmountParam((String) msg.obj));
				break;
				
			case 716:
				UnionScanController.getInstance().reqRefund(msg.arg1,
						UnionScanController.getInstance().getTradeNoParam((String) msg.obj),
						UnionScanController.getInstance().getAmountParam((String) msg.obj));
				break;
				
			case 10:
				OnPosPayShipment(msg.arg1,(String)msg.obj);
				break;
				
			case 110:
				OnWxPayScanShipment(msg.arg1,msg.arg2,1,(String)msg.obj);
				break;
				
			case 111:
				OnAliPayScanShipment(msg.arg1,msg.arg2,3,(String)msg.obj);
				break;
				
			case 112:
				OnAliPayWaveShipment(msg.arg1,msg.arg2,(String)msg.obj);
				break;
				
			case 113:
				OnWxPayPsvQueryShipment(msg.arg1,msg.arg2,(String)msg.obj);
				break;
                
            case 114:
            	OnAliPayScanShipment(msg.arg1,msg.arg2,6,(String)msg.obj);
            	break;
            	
            case 115:
            {
            	// The pay object is rebuilt from the stored settings for every message, so changed
            	// WeChat settings take effect on the next refund or close.
            	WeixinPay weixinPay = new WeixinPay(TcnShareUseData.getInstance().getMachineID(), TcnShareUseData.getInstance().getWeixinAppid(),
            			TcnShareUseData.getInstance().getWeixinPartner(), TcnShareUseData.getInstance().getWeixinKey());
            	// The reply comes back to this handler as 105 and is handled by
            	// OnWeiXinTradeRefund.
            	TradeManager.getInstance().weixinRefundTrade(weixinPay, m_ReceiveHandler, 105,msg.arg1,false,true,TradeManager.getInstance().getAmount((String)msg.obj),TradeManager.getInstance().getTradeNo((String)msg.obj));
            }
            	break;
            	
            // 116 and 118 share the same close call.
            case 116:
            case 118:
            {
            	WeixinPay weixinPay = new WeixinPay(TcnShareUseData.getInstance().getMachineID(), TcnShareUseData.getInstance().getWeixinAppid(),
            			TcnShareUseData.getInstance().getWeixinPartner(), TcnShareUseData.getInstance().getWeixinKey());
            	TradeManager.getInstance().weixinCloseTrade(weixinPay, m_ReceiveHandler, 106,msg.arg1,true,true,TradeManager.getInstance().getAmount((String)msg.obj),TradeManager.getInstance().getTradeNo((String)msg.obj));
            }
            	break;
            	
			case 117:
			{
				Alipay alipay = new Alipay(TcnShareUseData.getInstance().getAliPayPartner(),TcnShareUseData.getInstance().getAliPayKey(), TcnShareUseData.getInstance().getMachineID());
				// Replies for every Alipay cancel come back as 107, the scan close-and-refund
				// step.
				TradeManager.getInstance().aliPayScanCancel(alipay, m_ReceiveHandler, 107,msg.arg1,false,true,TradeManager.getInstance().getAmount((String)msg.obj),TradeManager.getInstance().getTradeNo((String)msg.obj));
			}
			break;
			
            case 119:
            {
            	WeixinPay weixinPay = new WeixinPay(TcnShareUseData.getInstance().getMachineID(), TcnShareUseData.getInstance().getWeixinAppid(),
            			TcnShareUseData.getInstance().getWeixinPartner(), TcnShareUseData.getInstance().getWeixinKey());
            	// Same refund as 115 but with the first flag true.
            	TradeManager.getInstance().weixinRefundTrade(weixinPay, m_ReceiveHandler, 105,msg.arg1,true,true,TradeManager.getInstance().getAmount((String)msg.obj),TradeManager.getInstance().getTradeNo((String)msg.obj));
            }
            	break;
			
			case 120:
			{
				Alipay alipay = new Alipay(TcnShareUseData.getInstance().getAliPayPartner(),TcnShareUseData.getInstance().getAliPayKey(), TcnShareUseData.getInstance().getMachineID());
				TradeManager.getInstance().aliPayScanCancel(alipay, m_ReceiveHandler, 107,msg.arg1,true,true,TradeManager.getInstance().getAmount((String)msg.obj),TradeManager.getInstance().getTradeNo((String)msg.obj));
			}
			break;
			
			case 121:
			{
				Alipay alipay = new Alipay(TcnShareUseData.getInstance().getAliPayPartner(),TcnShareUseData.getInstance().getAliPayKey(), TcnShareUseData.getInstance().getMachineID());
				// The wave cancel takes one flag fewer than the scan cancel.
				TradeManager.getInstance().aliPayWaveCancel(alipay, m_ReceiveHandler, 107,msg.arg1,true,TradeManager.getInstance().getAmount((String)msg.obj),TradeManager.getInstance().getTradeNo((String)msg.obj));
			}			
			break;
            	
            case 160:
            	
            	// The scanner buffer is cleared first, so a rejected or ignored code is still
            	// discarded.
            	ScannerController.instance().clearData();
                
                if (msg.arg1 == 0)
                {          		
                	String payCode = (String)msg.obj;
                	
					// A null code or one of 300 or more characters is dropped without any reply.
					if( payCode != null && payCode.length() < 300 ) // 暂时最大位数为300 
					{
						TcnBoardIF.getInstance().LoggerDebug("PayControl", "CMD_RECIVE_DATA payCode: " + payCode);
						
				         if( TcnBoardIF.getInstance().isSelecting() )    //pay
				         {
				        	 Coil_info info = VendDBControl.getInstance().getSelectCoilInfo();
				        	 if( info != null )
				        	 {
									// Channel order matters: the CCB setting wins over the union
									// sweep setting, and only when both are off is the code tested
									// as Alipay or WeChat.
									if(TcnShareUseData.getInstance().isCCBScanPay()) {
										HttpPayControlAll.getInstall().httpCode(info,payCode);
									}else {
										if (TcnShareUseData.getInstance().isOpenUnionSweep()) {
											UnionSweepHttpPayControl.getInstall().httpCode(payCode,info);
										} else {

									   if(TradeManager.getInstance().isAliPayCode(payCode) || TradeManager.getInstance().isWechatPayCode(payCode))
									   {
										   // With passive scan on, the code is charged at once;
										   // otherwise it is sent to the UI with 535 for checking
										   // first.
										   if( TcnShareUseData.getInstance().isPassiveScanCodePayOpen() )
										   {
											   TradeManager.getInstance().reqPay( info.getPar_name(),info.getPar_price(), m_ReceiveHandler, info.getCoil_id(), payCode); // 被扫支付,直接扣款。 					        		
										   }
										   else
										   {
											   sendReceiveData( 535, info.getCoil_id(), -1, payCode); // 判断码是否对 
										   }
									   }
									   else 
									   {
										   sendReceiveData( 534, info.getCoil_id(), -1, payCode); // 其他支付渠道 
									   }	
										}
									}
				        	 }
				        	 else
				        	 {
								        TcnBoardIF.getInstance().LoggerError("PayControl",
								        		"CMD_RECIVE_DATA info null");
				        	 }
					    }
				        else
				        {
							        // A code scanned with no goods selected only prompts the user
							        // to select goods.
							        sendReceiveData( 580, -1, -1, m_context.getString(R.string.board_tip_select_goods));
				        }
					}
                }
            	break;
            	
            case 553:
            	sendReceiveData(502, msg.arg1, msg.arg2, msg.obj);
            	break;
            	
            case 555:
            {
            	// The slot is stored before parsing, so it changes even when the JSON is bad.
            	m_iSlotNo = msg.arg1;
            	String shipMsgJson = (String) msg.obj;
            	TcnBoardIF.getInstance().LoggerDebug("PayControl", "SERVER_THMQH arg1: " + msg.arg1 + " shipMsgJson: " + shipMsgJson);
            	// A parse error or a missing key is caught and logged, and the message is still
            	// forwarded. Fields read before the failing key keep their new values; the rest
            	// keep the values from the last order.
            	try {
            		JsonObject jsonObject = new JsonParser().parse(shipMsgJson).getAsJsonObject();
            		m_strPayMedthod = jsonObject.get("payMedthod").getAsString();
            		m_strPrice = jsonObject.get("price").getAsString();
            		m_strTradeNo = jsonObject.get("tradeOrderNumber").getAsString();
            	} catch (Exception e) {
            		TcnBoardIF.getInstance().LoggerError("PayControl", "SERVER_THMQH Exception e: " + e);
            	}
            	sendReceiveData(500, msg.arg1, msg.arg2, shipMsgJson);
            }
            	break;
            	
            case 558:
            {
            	m_iSlotNo = msg.arg1;
            	String zxShipMsg = (String) msg.obj;
            	TcnBoardIF.getInstance().LoggerDebug("PayControl", "SERVER_ZXZFQQ arg1: " + msg.arg1 + " zxShipMsg: " + zxShipMsg);
            	try {
            		JsonObject jsonObject = new JsonParser().parse(zxShipMsg).getAsJsonObject();
            		m_strPayMedthod = jsonObject.get("payMedthod").getAsString();
            		m_strPrice = jsonObject.get("price").getAsString();
            		m_strTradeNo = jsonObject.get("tradeOrderNumber").getAsString();
            	} catch (Exception e) {
            		TcnBoardIF.getInstance().LoggerError("PayControl", "SERVER_ZXZFQQ Exception e: " + e);
            	}
            	sendReceiveData(505, msg.arg1, msg.arg2, zxShipMsg);
            }
            	break;
            	
            case 572:
            	// With the shop car on, the UI first gets 703, then the 501 forward.
            	if(TcnShareUseData.getInstance().getOpenShopCar())
            	{
            		TcnBoardIF.getInstance().sendMsgToUI(703,-1,-1,-1L,"",null,null,null,null);
            	}
            	sendReceiveData(501, msg.arg1, msg.arg2, msg.obj);
            	break;
            	
            case 750:
            	OnUnionCodeGenerate(msg.arg1, msg.arg2, (String)msg.obj);
            	break;
            	
            case 751:
            	OnUnionPayScanShipment(msg.arg1, msg.arg2, (String)msg.obj);
            	break;
            	
            case 753:
            	// 753 takes the same shipment path as 751.
            	OnUnionPayScanShipment(msg.arg1, msg.arg2, (String)msg.obj);
            	break;

			case 754:
				// Any non-zero arg1 is reported as -1; arg2 passes through.
				if (msg.arg1 == 0) {
					sendReceiveData(516, 0, msg.arg2, null);
				} else {
					sendReceiveData(516, -1, msg.arg2, null);
				}
				break;

			case 755:
				UnionQrCodePay.getInstance().reqQueryPay(msg.arg1,
						UnionQrCodePay.getInstance().getTradeNoParam((String) msg.obj),
						UnionQrCodePay.getInstance().getAmountParam((String) msg.obj));
				break;

			case 756:
				UnionQrCodePay.getInstance().reqRefund(msg.arg1,
						UnionQrCodePay.getInstance().getTradeNoParam((String) msg.obj),
						UnionQrCodePay.getInstance().getTxnTime((String) msg.obj)
						);
				break;
				
			case 760:
				OnICBCCodeGenerate(msg.arg1, msg.arg2, (String)msg.obj);
				break;
				
			case 761:
				OnICBCPayScanShipment(msg.arg1, msg.arg2, (String)msg.obj);
				break;
			
			case 763:
				if (msg.arg1 == 0) {
					sendReceiveData(511, 0, msg.arg2, null);
				} else {
					sendReceiveData(511, -1, msg.arg2, null);
				}
				break;

			case 764:
				ICBCQrCodePay.getInstance().reqQueryPay(msg.arg1,
						ICBCQrCodePay.getInstance().getTradeNoParam((String) msg.obj),
						ICBCQrCodePay.getInstance().getAmountParam((String) msg.obj));
				break;

			case 765:
				ICBCQrCodePay.getInstance().reqRefund(msg.arg1,
						ICBCQrCodePay.getInstance().getTradeNoParam((String) msg.obj)
					);
				break;

			case 766:
				ICBCQrCodePay.getInstance().reqReverse(msg.arg1,
						ICBCQrCodePay.getInstance().getTradeNoParam((String) msg.obj)
				);
			break;
			
			case 771:
				sendReceiveData(580, -1, -1, msg.obj);
				break;

			case 800: {
				OnIRISPayQrCodeGenerate(msg.arg1,msg.arg2,(String)msg.obj);
			}
				break;

			case 801: {
				OnIRISPayScanShipment(msg.arg1,msg.arg2,(String)msg.obj);
			}
			break;

			case 802: {
				int result = msg.arg1;
				// Here the success value is 1, not 0 as in the other result cases, and success
				// always sends the fixed text.
				if (result == 1) {
					sendReceiveData(564, 0, msg.arg2, "refund success");
				} else {
					sendReceiveData(564, -1, msg.arg2, msg.obj);
				}
			}
			break;

			case 810:
				MysScanControl.getInstance().closeTrade();
				break;

            case 819:
            	// A QR code is requested only for a positive slot that matches the selected coil;
            	// a mismatch is logged, and a missing coil does nothing.
            	if (msg.arg2 > 0) {
            		Coil_info info = VendDBControl.getInstance().getSelectCoilInfo();
            		if (info != null) {
            			if (msg.arg2 == info.getCoil_id()) {
            				MysScanControl.getInstance().reqPayQrCode(m_ReceiveHandler, msg.arg2, info.getPar_price(), info.getPar_name());	
                		} else {
                			TcnBoardIF.getInstance().LoggerError("PayControl",
        							"PAY_AUTHENTICATION msg.arg2: " + msg.arg2 + " getCoil_id(): " + info.getCoil_id());
                    	}
            		}
            	}
            	break;

			case 820: {
				OnBoostPayQrCodeGenerate(msg.arg1,msg.arg2,(String)msg.obj);
			}
			break;

            case 821:
                OnBoostPayScanShipment(msg.arg1, msg.arg2, (String)msg.obj);
            	break;

			case 825:
				MysScanControl.getInstance().reqAuthentication();
				break;
				
			case 870:
				OnLinePayCodeGenerate(msg.arg1,msg.arg2,(String)msg.obj);
				break;
				
			case 871:
				OnLinePayScanShipment(msg.arg1,msg.arg2,(String)msg.obj);
				break;
				
			case 873:
				if (msg.arg1 == 0) {
					sendReceiveData(612, 0, msg.arg2, msg.obj);
				} else {
					sendReceiveData(612, -1, msg.arg2, msg.obj);
				}
				break;
				
			case 880:
				OnSunwonPayCodeGenerate(msg.arg1,msg.arg2,(String)msg.obj);
				break;
				
			case 881:
				OnSunwonPayScanShipment(msg.arg1,msg.arg2,(String)msg.obj);
				break;
				
			case 882:
				if (msg.arg1 == 0) {
					sendReceiveData(617, 0, msg.arg2, msg.obj);
				} else {
					sendReceiveData(617, -1, msg.arg2, msg.obj);
				}
				break;
				
			case 890:
			case 891:
			case 892:
				// The message code is passed on so one method can tell 890, 891 and 892 apart.
				OnIngenicoPayCodeGenerate(msg.what,msg.arg1,msg.arg2,(String)msg.obj);
				break;

			case 900: {
				OnMomoPayCodeGenerate(msg.arg1,msg.arg2,(String)msg.obj);
			}
			break;

			case 901:
				OnMoMoPayScanShipment(msg.arg1,msg.arg2,(String)msg.obj);
				break;

			case 902: {
				int result = msg.arg1;
				if (result == 0) {
					sendReceiveData(626, 0, msg.arg2, msg.obj);
				} else {
					sendReceiveData(626, -1, msg.arg2, msg.obj);
				}
			}
			break;

			case 920: {
				OnZaloPayCodeGenerate(msg.arg1,msg.arg2,(String)msg.obj);
			}
			break;

			case 921:
				OnZaloPayScanShipment(msg.arg1,msg.arg2,(String)msg.obj);
				break;

			case 923: {
				int result = msg.arg1;
				if (result == 0) {
					sendReceiveData(632, 0, msg.arg2, msg.obj);
				} else {
					sendReceiveData(632, -1, msg.arg2, msg.obj);
				}
			}
			break;

			case 1720:
                OnBeepPayQrCodeGenerate(msg.arg1,msg.arg2,msg.obj);
					break;

			case 5001:
				sendReceiveData(603, msg.arg1, msg.arg2, msg.obj);
				break;

			case 5002: {
				OnCustomPayQrCodeGenerate(msg.arg1,msg.arg2,(String)msg.obj);
			}
			break;

			case 5006:
				sendReceiveData(606, msg.arg1, msg.arg2, msg.obj);
				break;

            case 100:
                OnWeixinCodeGenerate(msg.arg1,msg.arg2,(String) msg.obj);
                break;
            case 101:
                OnAlipayCodeGenerate(msg.arg1, msg.arg2, (String) msg.obj);
                break;
            case 102:
            	OnAlipayWaveGenerate(msg.arg1,msg.arg2,(String)msg.obj);
            	break;
            case 103:
            	// arg1 4 means a timeout; one query is sent whose reply comes back as 113. Any
            	// other result ships at once with method 5.
            	if( msg.arg1 == 4 )
            	{
            		// 超时,去查询一次. 
            		TradeManager.getInstance().weixinPsvScanQuery(m_ReceiveHandler, 113, msg.arg2, TradeManager.getInstance().getAmount((String)msg.obj), TradeManager.getInstance().getTradeNo((String)msg.obj));		
            	}
            	else 
            	{
    				OnWxPayScanShipment(msg.arg1,msg.arg2,5,(String)msg.obj);
            	}            	
                break;            		

            case 104:
					// Same timeout rule for Alipay; the query reply returns as 114, which ships
					// with method 6 like a direct result.
					if( msg.arg1 == 4 )
					{
						TradeManager.getInstance().aliPayPsvScanQuery(m_ReceiveHandler, 114, msg.arg2, TradeManager.getInstance().getAmount((String)msg.obj),TradeManager.getInstance().getTradeNo((String)msg.obj));
					}
					else
					{
						OnAliPayScanShipment(msg.arg1,msg.arg2,6,(String)msg.obj);
					}
                break;
            case 105:
                OnWeiXinTradeRefund(msg.arg1,msg.arg2,(String)msg.obj);
                break;

			case 700:
			{
				String urlCode = (String) msg.obj;
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "UNION_GETQRCODE_SUCCESS msg.obj: " + msg.obj);

				// The previous bitmap is recycled before it is replaced so each new code doesn't
				// keep the last one in memory.
				if (m_UnionQRCodeBitmap != null && (!m_UnionQRCodeBitmap.isRecycled())) {
					m_UnionQRCodeBitmap.recycle();
					m_UnionQRCodeBitmap = null;
				}

				// The old file is deleted first so a failed write can't leave the previous code's
				// image to be read back; on failure the code is drawn in memory at 300x300 without
				// the logo.
				deleteFile( "/mnt/sdcard/QrCodeUnion.jpeg" );
				boolean ret = QrCode.createQRImage(urlCode, "/mnt/sdcard/QrCodeUnion.jpeg", 300, 300,
						BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_logo_unionpay));
				if (ret) {
					m_UnionQRCodeBitmap = getBitmapFromFilePath("/mnt/sdcard/QrCodeUnion.jpeg", 300, 300);
				} else {
					m_UnionQRCodeBitmap = QrCode.createQRImage(urlCode, 300, 300, null);
				}

				// 545 with arg1 1 means the bitmap is ready; 2 means failure, with a message.
				if (m_UnionQRCodeBitmap != null) {
					sendReceiveData(545, 1,
							-1, null);
				} else {
					sendReceiveData(545, 2, -1,
							m_context.getString(R.string.board_notify_qr_code_fail));
				}
				}
				break;
			case 701:
			{
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "UNION_GETQRCODE_FAIL msg.obj: " + msg.obj);

				sendReceiveData(545, 2, -1,
						(String) msg.obj);
			}
				break;
			case 702://支付成功后有退款、查询操作的接口
			{
				String orderno = (String) msg.obj;
				int slot_no = msg.arg2;
				TcnBoardIF.getInstance().LoggerDebug("PayControl",
						"UNION_QUERY_PAY_SUCCESS msg.obj: " + msg.obj + " arg2: " + msg.arg2);

				// The trade number is kept for later steps even when the slot check below fails.
				m_strTradeNo = UnionScanController.getInstance().getTradeNoParam((String) msg.obj);

				Coil_info unionScanInfo = VendDBControl.getInstance().getCoilInfo(msg.arg2);
				// Only a coil id of 1 or more counts as a real slot; otherwise the paid order is
				// refunded at once, using the slot from arg2 and the trade number and amount
				// parsed again from the order string.
				if (unionScanInfo != null && unionScanInfo.getCoil_id() >= 1) {
					// The paying-and-shipping flag is set only when a valid slot was found.
					m_bIsPaySuccessAndShiping = true;
					sendReceiveData(547, unionScanInfo.getCoil_id(), -1, m_strTradeNo);
				} else {
					TcnBoardIF.getInstance().LoggerError("PayControl", "UNION_QUERY_PAY_SUCCESS() unionScanInfo: " + unionScanInfo);
					UnionScanController scanController = UnionScanController.getInstance();
					scanController.reqRefund(slot_no, scanController.getTradeNoParam(orderno),
							scanController.getAmountParam(orderno));
				}
			}
				break;
			case 703:
			{
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "UNION_QUERY_PAY_FAIL msg.obj: " + msg.obj);
			}
				break;
			case 704:
			{
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "UNION_REFUND_SUCCESS msg.obj: " + msg.obj);
			}
				break;
			case 705:
			{
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "UNION_REFUND_FAIL msg.obj: " + msg.obj);
			}
				break;
			case 720:
			{
				String urlCode = (String) msg.obj;
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "UNION_GETQRCODE_SUCCESS app msg.obj: " + msg.obj);

				if (m_UnionAppQRCodeBitmap != null && (!m_UnionAppQRCodeBitmap.isRecycled())) {
					m_UnionAppQRCodeBitmap.recycle();
					m_UnionAppQRCodeBitmap = null;
				}

				deleteFile( "/mnt/sdcard/QrCodeUnionApp.jpeg" );
				// The app code is drawn without a logo on both the file and the fallback path.
				boolean ret = QrCode.createQRImage(urlCode, "/mnt/sdcard/QrCodeUnionApp.jpeg", 300, 300, null);
				if (ret) {
					m_UnionAppQRCodeBitmap = getBitmapFromFilePath("/mnt/sdcard/QrCodeUnionApp.jpeg", 300, 300);
				} else {
					m_UnionAppQRCodeBitmap = QrCode.createQRImage(urlCode, 300, 300, null);
				}

				if (m_UnionAppQRCodeBitmap != null) {
					sendReceiveData(546,
							1, -1, null);
				} else {
					// Unlike 545, a failed bitmap here sends no message text.
					sendReceiveData(546,
							2, -1, null);
				}
			}
				break;
			case 721:
			{
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "UNION_GETQRCODE_FAIL app msg.obj: " + msg.obj);
				sendReceiveData(546, 2, -1,
						(String) msg.obj);
			}
				break;
			case 722://支付成功后有退款、查询操作的接口
			{
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "UNION_QUERY_PAY_SUCCESS app msg.obj: " + msg.obj);

				// Unlike the other union path, the flag is set before the slot check, so it stays
				// set even when no selected coil is found.
				m_bIsPaySuccessAndShiping = true;

				// The trade number comes from the controller's own state, not from the message.
				m_strTradeNo = UnionAppScanController.getInstance().getTradeNo();

				// This path ships the currently selected coil, while the other union path looks up
				// the coil by arg2.
				Coil_info unionappScanInfo = VendDBControl.getInstance().getSelectCoilInfo();
				if (unionappScanInfo != null && unionappScanInfo.getCoil_id() >= 1) {
					sendReceiveData(548, unionappScanInfo.getCoil_id(), -1, null);
				}else {
					TcnBoardIF.getInstance().LoggerError("PayControl", "UNION_QUERY_PAY_SUCCESS() unionappScanInfo: " + unionappScanInfo);
				}
			}
				break;
			case 723:
			{
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "UNION_QUERY_PAY_FAIL app msg.obj: " + msg.obj);
			}
				break;
			case 724:
			{
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "UNION_REFUND_SUCCESS app msg.obj: " + msg.obj);
			}
				break;
			case 725:
			{
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "UNION_REFUND_FAIL app msg.obj: " + msg.obj);
			}
				break;

			default:
				break;
            }
        }
    }
}
