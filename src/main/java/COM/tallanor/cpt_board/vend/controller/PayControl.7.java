package com.tallanor.cpt_board.vend.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.pos.ICBC.ICBCQrCodePay;
import com.tallanor.cpt_board.pos.malaysia.MysScanControl;
import com.tallanor.cpt_board.pos.unionpay_qrcode.UnionQrCodePay;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import tech.dorronix.beep_commons.payment.bean.TransactionInfo;

/**
 * 支付控制类
 */
public class PayControl {
	/** 是否已支付成功并进入出货*/
	private volatile boolean m_bIsPaySuccessAndShiping = false;

	/** 内部类句柄*/
	private volatile PayReceiveHandler 		m_ReceiveHandler = null;

	/**
	 * Needed for the logo resources decoded while building code images. If it is null there, the
	 * exception is caught and the call reports failure with slot -1.
	 */
	private Context                         m_context = null;

	/** ICBC二维码图片*/
	private Bitmap 							m_ICBCBitmap = null;
	/** UnionPay二维码图片*/
	private Bitmap 							m_UnionBitmap = null;
	/** IRISPay二维码图片*/
	private Bitmap 							m_IRISBitmap = null;
	/** BoostPay二维码图片*/
	private Bitmap 							m_BoostBitmap = null;
	/** BeepPay二维码图片*/
	private Bitmap 							m_BeepBitmap = null;
	/** 自定义支付二维码图片*/
	private Bitmap 							m_CustomBitmap = null;

	/**
	 * ICBC 二维码返回
	 * @param result
	 * @param slotNo
	 * @param strJsonData
	 */
	private void OnICBCCodeGenerate(int result, int slotNo, final String strJsonData) {
		String strAlipay = strJsonData;
		// A null payload is reported as failure (508, arg 2, slot -1) before the selected slot is
		// consulted.
		if (null == strAlipay) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnICBCCodeGenerate() strAlipay is null");
			sendReceiveData(508, 2, -1, null);
			return;
		}

		// A reply for a slot other than the selected one returns here, or in the check below,
		// without sending any message. Such a reply never replaces the current bitmap.
		Coil_info info = VendDBControl.getInstance().getSelectCoilInfo();
		if (info == null) {
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnICBCCodeGenerate() info null");
			return;
		}
		if (info.getCoil_id() != slotNo) {
			TcnBoardIF.getInstance().LoggerError(
					"PayControl",
					"OnICBCCodeGenerate() slotNo: " + slotNo + " info.getCoil_id(): "
							+ info.getCoil_id());
			return;
		}

		// Any nonzero result is a generation failure, and the raw payload is forwarded as the
		// message text.
		if (result != 0) {// 生成失败
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnICBCCodeGenerate() fail");
			sendReceiveData(508, 2, -1, strAlipay);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnICBCCodeGenerate() qrCode: " + strAlipay);
		// strAlipay cannot be null here, so only an empty string reaches the failure branch at the
		// end.
		if (null != strAlipay && strAlipay.length() > 0) {
			// The previous code image is recycled before a new one is built, so nothing may draw
			// it after this point. If the build then fails or throws, the field stays null.
			if (null != m_ICBCBitmap && !m_ICBCBitmap.isRecycled()) {
				m_ICBCBitmap.recycle();
				m_ICBCBitmap = null;
			}
			try {
				/** 生成二维码图片并在中央加入logo图片*/
				deleteFile("/mnt/sdcard/QrCodeICBC.jpeg");
				// With a logo the code is 250x250, without one 300x300. If writing the file fails,
				// the same image is built in memory instead.
				if (TcnShareUseData.getInstance().isQRCodeShowLogo()) {
					boolean reqRet = QrCode.getQrCodeBitmap(
							strAlipay,
							"/mnt/sdcard/QrCodeICBC.jpeg",
							BitmapFactory.decodeResource(m_context.getResources(),
									R.mipmap.board_icbc_log),
							250, 250);
					if (reqRet) {
						m_ICBCBitmap = getBitmapFromFilePath("/mnt/sdcard/QrCodeICBC.jpeg",
								250, 250);
					} else {
						m_ICBCBitmap = QrCode.createQRImage(strAlipay, 250, 250,
								BitmapFactory.decodeResource(m_context.getResources(),
										R.mipmap.board_icbc_log));
					}
				} else {//不使用logo
					boolean reqRet = QrCode.createQRImage(strAlipay, "/mnt/sdcard/QrCodeICBC.jpeg", 300, 300, null);
					if (reqRet) {
						m_ICBCBitmap = getBitmapFromFilePath("/mnt/sdcard/QrCodeICBC.jpeg", 300, 300);
					} else {
						m_ICBCBitmap = QrCode.createQRImage(strAlipay, 300, 300, null);
					}
				}
				// Arg 1 reports a ready image and arg 2 a failed build. Both keep the real slot
				// number, while the earlier failures send -1.
				if (null != m_ICBCBitmap) {
					sendReceiveData(508, 1, slotNo, null);
				} else {
					sendReceiveData(508, 2, slotNo, null);
				}
			} catch (Exception e) {
				TcnBoardIF.getInstance().LoggerError("PayControl",
						"OnICBCCodeGenerate() Exception e: " + e + " m_ICBCBitmap: " + m_ICBCBitmap);
				sendReceiveData(508, 2, -1, e.toString());
			}
		} else {
			sendReceiveData(508, 2, -1, null);
		}
	}

	/**
	 * ICBC 出货返回
	 * @param payResult
	 * @param slotNo
	 * @param strJsonData
	 */
	private void OnICBCPayScanShipment(int payResult, int slotNo, final String strJsonData) {
		// A null or empty reply is only logged; no message goes out for it.
		if (null == strJsonData || strJsonData.length() <= 0) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnICBCPayScanShipment strJsonData：" + strJsonData + " payResult: " + payResult);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnICBCPayScanShipment() payResult: " + payResult + " strJsonData: " + strJsonData);

		// For ICBC and UnionPay a payResult of 0 means paid, while IRIS and Boost treat 1 as paid.
		// Only the paid branch sets the paid-and-shipping flag.
		if (0 == payResult) {
			m_bIsPaySuccessAndShiping = true;
			sendReceiveData(509, 0, slotNo, ICBCQrCodePay.getInstance().getTradeNoParam(strJsonData));
		}else { // 工行
			int errCodeParam = ICBCQrCodePay.getInstance().getErrCodeParam(strJsonData);
			String errMsg = ICBCQrCodePay.getInstance().getErrMsg(errCodeParam);
			sendReceiveData(509, -1, slotNo, errMsg);
		}
	}


	/**
	 * Union 二维码返回
	 * @param result
	 * @param slotNo
	 * @param strJsonData
	 */
	private void OnUnionCodeGenerate(int result, int slotNo, final String strJsonData) {
		String strUnion = strJsonData;
		if (null == strUnion) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnUnionCodeGenerate() strAlipay is null");
			sendReceiveData(513, 2, -1, null);
			return;
		}

		Coil_info info = VendDBControl.getInstance().getSelectCoilInfo();
		if (info == null) {
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnUnionCodeGenerate() info null");
			return;
		}
		if (info.getCoil_id() != slotNo) {
			TcnBoardIF.getInstance().LoggerError(
					"PayControl",
					"OnUnionCodeGenerate() slotNo: " + slotNo + " info.getCoil_id(): "
							+ info.getCoil_id());
			return;
		}

		if (result != 0) {// 生成失败
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnUnionCodeGenerate() fail");
			sendReceiveData(513, 2, -1, strUnion);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnUnionCodeGenerate() qrCode: " + strUnion);
		if (null != strUnion && strUnion.length() > 0) {
			if (null != m_UnionBitmap && !m_UnionBitmap.isRecycled()) {
				m_UnionBitmap.recycle();
				m_UnionBitmap = null;
			}
			try {
				/** 生成二维码图片并在中央加入logo图片*/
				deleteFile("/mnt/sdcard/QrCodeUnionZg.jpeg");
				if (TcnShareUseData.getInstance().isQRCodeShowLogo()) {
					boolean reqRet = QrCode.getQrCodeBitmap(
							strUnion,
							"/mnt/sdcard/QrCodeUnionZg.jpeg",
							BitmapFactory.decodeResource(m_context.getResources(),
									R.mipmap.board_logo_unionpay),
							250, 250);
					if (reqRet) {
						m_UnionBitmap = getBitmapFromFilePath("/mnt/sdcard/QrCodeUnionZg.jpeg",
								250, 250);
					} else {
						m_UnionBitmap = QrCode.createQRImage(strUnion, 250, 250,
								BitmapFactory.decodeResource(m_context.getResources(),
										R.mipmap.board_logo_unionpay));
					}
				} else {//不使用logo
					boolean reqRet = QrCode.createQRImage(strUnion, "/mnt/sdcard/QrCodeUnionZg.jpeg", 300, 300, null);
					if (reqRet) {
						m_UnionBitmap = getBitmapFromFilePath("/mnt/sdcard/QrCodeUnionZg.jpeg", 300, 300);
					} else {
						m_UnionBitmap = QrCode.createQRImage(strUnion, 300, 300, null);
					}
				}
				if (null != m_UnionBitmap) {
					sendReceiveData(513, 1, slotNo, null);
				} else {
					sendReceiveData(513, 2, slotNo, null);
				}
			} catch (Exception e) {
				TcnBoardIF.getInstance().LoggerError("PayControl",
						"OnUnionCodeGenerate() Exception e: " + e + " m_UnionBitmap: " + m_UnionBitmap);
				sendReceiveData(513, 2, -1, e.toString());
			}
		} else {
			sendReceiveData(513, 2, -1, null);
		}
	}

	/**
	 * Union 出货返回
	 * @param payResult
	 * @param slotNo
	 * @param strJsonData
	 */
	private void OnUnionPayScanShipment(int payResult, int slotNo, final String strJsonData) {
		if (null == strJsonData || strJsonData.length() <= 0) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnUnionPayScanShipment strJsonData：" + strJsonData + " payResult: " + payResult);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnUnionPayScanShipment() payResult: " + payResult + " strJsonData: " + strJsonData);

		if (0 == payResult) {
			m_bIsPaySuccessAndShiping = true;
			sendReceiveData(514, 0, slotNo, UnionQrCodePay.getInstance().getTradeNoParam(strJsonData));
		}else { //银联
			int errCodeParam = UnionQrCodePay.getInstance().getErrCodeParam(strJsonData);
			String errMsg = UnionQrCodePay.getInstance().getErrMsg(errCodeParam);
			sendReceiveData(514, -1, slotNo, errMsg);
		}
	}

	/**
	 * IRISPay 二维码返回
	 * @param result
	 * @param slotNo
	 * @param qrCodeJson
	 */
	private void OnIRISPayQrCodeGenerate(int result, int slotNo, String qrCodeJson) {
		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnIRISPayQrCodeGenerate() result: " + result + " slotNo: " + slotNo + " qrCodeJson: " + qrCodeJson);

		// IRIS success is result 1. Both the code text and the transaction id are required,
		// because the id drives the status polling started below.
		if (1 == result) {
			String qrCode = MysScanControl.getInstance().getQrCodeParam(qrCodeJson);
			if (null == qrCode || qrCode.length() <= 0) {
				sendReceiveData(561, 2, slotNo, "qrcode empty");
				return;
			}

			String tradeNo = MysScanControl.getInstance().getTradeNoParam(qrCodeJson);
			if (null == tradeNo || tradeNo.length() <= 0) {
				sendReceiveData(561, 2, slotNo, "transaction_id empty");
				return;
			}

			if (null != m_IRISBitmap && !m_IRISBitmap.isRecycled()) {
				m_IRISBitmap.recycle();
				m_IRISBitmap = null;
			}
			try {
				/** 生成二维码图片并在中央加入logo图片*/
				deleteFile("/mnt/sdcard/QrCodeIRIS.jpeg");
				boolean reqRet = QrCode.getQrCodeBitmap(
						qrCode,
						"/mnt/sdcard/QrCodeIRIS.jpeg",
						BitmapFactory.decodeResource(m_context.getResources(),
								R.mipmap.board_irispay),
						250, 250);
				if (reqRet) {
					m_IRISBitmap = getBitmapFromFilePath("/mnt/sdcard/QrCodeIRIS.jpeg",
							250, 250);
				} else {
					m_IRISBitmap = QrCode.createQRImage(qrCode, 250, 250,
							BitmapFactory.decodeResource(m_context.getResources(),
									R.mipmap.board_irispay));
				}
				// Polling starts only after the image exists and the 561 message has gone out. A
				// failed image starts no poll here.
				if (null != m_IRISBitmap) {
					sendReceiveData(561, 1, slotNo, qrCode);
					//IRIS 轮询订单状态
					MysScanControl.getInstance().reqCheckStatus(m_ReceiveHandler, slotNo, tradeNo);
				} else {
					sendReceiveData(561, 2, slotNo, "qrcode bitmap err");
				}
			} catch (Exception e) {
				TcnBoardIF.getInstance().LoggerError("PayControl",
						"OnIRISPayQrCodeGenerate() Exception e: " + e + " m_IRISBitmap: " + m_IRISBitmap);
				sendReceiveData(561, 2, -1, e.toString());
			}
		} else {
			String errMsg = MysScanControl.getInstance().getErrParam(qrCodeJson);
			sendReceiveData(561, 2, slotNo, errMsg);
		}
	}

	/**
	 * IRISPay 出货返回
	 * @param payResult
	 * @param slotNo
	 * @param strJsonData
	 */
	private void OnIRISPayScanShipment(int payResult, int slotNo, final String strJsonData) {
		if (null == strJsonData || strJsonData.length() <= 0) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnIRISPayScanShipment strJsonData：" + strJsonData + " payResult: " + payResult);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnIRISPayScanShipment() payResult: " + payResult + " strJsonData: " + strJsonData);

		// Payment is accepted only while the slot still exists with a positive id equal to slotNo.
		// Otherwise the payment is refunded using the whole reply JSON and the sale is reported
		// failed with arg -1.
		if (1 == payResult) {
			Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);
			if (null != info && info.getCoil_id() > 0 && info.getCoil_id() == slotNo) {
				//货道有效，发支付成功消息
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnIRISPayScanShipment,SUCCESS strJsonData: " + strJsonData);
				m_bIsPaySuccessAndShiping = true;
				sendReceiveData(562, 0, slotNo, MysScanControl.getInstance().getTradeNoParam(strJsonData));
			} else {
				//发退款
				MysScanControl.getInstance().reqRefund(m_ReceiveHandler, slotNo, strJsonData);
				sendReceiveData(562, -1, slotNo, "Slot slod out!");
			}
		} else {
			String errMsg = MysScanControl.getInstance().getErrParam(strJsonData);
			sendReceiveData(562, -1, slotNo, errMsg);
		}
	}

	/**
	 * Boost Pay 二维码返回
	 * @param result
	 * @param slotNo
	 * @param qrCodeJson
	 */
	private void OnBoostPayQrCodeGenerate(int result, int slotNo, String qrCodeJson) {
		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnBoostPayQrCodeGenerate() result: " + result + " slotNo: " + slotNo + " qrCodeJson: " + qrCodeJson);

		if (1 == result) {
			String qrCode = MysScanControl.getInstance().getQrCodeParam(qrCodeJson);
			if (null == qrCode || qrCode.length() <= 0) {
				sendReceiveData(565, 2, slotNo, "qrcode empty");
				return;
			}

			String tradeNo = MysScanControl.getInstance().getTradeNoParam(qrCodeJson);
			if (null == tradeNo || tradeNo.length() <= 0) {
				sendReceiveData(565, 2, slotNo, "onlineRefNumber empty");
				return;
			}

			if (null != m_BoostBitmap && !m_BoostBitmap.isRecycled()) {
				m_BoostBitmap.recycle();
				m_BoostBitmap = null;
			}
			try {
				//生成二维码图片
				m_BoostBitmap = MysScanControl.getInstance().stringtoBitmap(qrCode);

				if (null != m_BoostBitmap) {
					sendReceiveData(565, 1, slotNo, qrCode);
					//BOOST 轮询接口，查询支付结果
					MysScanControl.getInstance().reqQuerySingleTransactionOnlineRefNumber(
							slotNo, tradeNo);
				} else {
					sendReceiveData(565, 2, slotNo, "qrcode bitmap err");
				}
			} catch (Exception e) {
				TcnBoardIF.getInstance().LoggerError("PayControl",
						"OnBoostPayQrCodeGenerate() Exception e: " + e + " m_BoostBitmap: " + m_BoostBitmap);
				sendReceiveData(565, 2, -1, e.toString());
			}
		} else {
			String errMsg = MysScanControl.getInstance().getErrParam(qrCodeJson);
			sendReceiveData(565, 2, slotNo, errMsg);
		}
	}

	/**
	 * BEEP Pay 二维码返回
	 * @param result
	 * @param slotNo
	 * @param data
	 */
	private void OnBeepPayQrCodeGenerate(int result, int slotNo, Object data) {
		if (1 == result) {
			//成功
			try {
				// A data object of another type throws here and lands in the catch, which reports
				// 601 with slot -1.
				TransactionInfo  beepinfo  = (TransactionInfo) data;
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnBeepPayQrCodeGenerate() result: " + result
						+ " slotNo: " + slotNo + " qrCodeJson: " + beepinfo.isQR());
				if (beepinfo.isQR()) {
						//使用QR模式
						byte[] decode = Base64.decode(beepinfo.getQrInfo(), Base64.DEFAULT);
						if (null != m_BeepBitmap && !m_BeepBitmap.isRecycled()) {
							m_BeepBitmap.recycle();
							m_BeepBitmap = null;
						}
						m_BeepBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);

						if (null != m_BeepBitmap) {
							// Arg 1 carries the instruction text. Arg 2 below means a payment link
							// sent as a JSON object with BeepQRPath and BeepQRMsg instead of an
							// image.
							sendReceiveData(601, 1, slotNo, beepinfo.getInstruction());
						} else {
							sendReceiveData(601, -1, slotNo, "qrcode bitmap err");
						}
					}else{
						//H5支付
						JsonObject sendObj = new JsonObject();
						sendObj.addProperty("BeepQRPath", beepinfo.getUrl());
						sendObj.addProperty("BeepQRMsg", beepinfo.getInstruction());
						TcnBoardIF.getInstance().LoggerDebug("PayControl",
								"OnBeepPayQrCodeGenerate() CODE_SUCCESS_URL:  " + sendObj.toString());
						sendReceiveData(601, 2, slotNo, sendObj.toString());
					}
			} catch (Exception e) {
				TcnBoardIF.getInstance().LoggerError("PayControl",
						"OnBoostPayQrCodeGenerate() Exception e: " + e + " m_BoostBitmap: " + m_BeepBitmap);
				sendReceiveData(601, -1, -1, e.toString());
			}
		} else {
			//失败
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnBeepPayQrCodeGenerate() result: "
					+ result + " slotNo: " + slotNo + " qrCodeJson: " + data);
			// On failure the raw data object, not a string, is passed on as the message.
			sendReceiveData(601, -1, slotNo, data);
		}
	}

	/**
	 * 自定义支付 二维码返回
	 * @param result
	 * @param slotNo
	 * @param qrCode 二维码内容、Base64图片或异常信息，通过 result 来判断 处理方式
	 */
	private void OnCustomPayQrCodeGenerate( int result, int slotNo ,String qrCode) {

		try {
			// Result 1 means qrCode is code text, rendered at 300x300. An empty or null text skips
			// rendering and keeps any previous image, yet 1 is still sent with that text.
			if ( 1 == result){
				if (null != qrCode && qrCode.length() > 0) {
					if (null != m_CustomBitmap && !m_CustomBitmap.isRecycled()) {
						m_CustomBitmap.recycle();
						m_CustomBitmap = null;
					}
					//生成二维码图片
					m_CustomBitmap = QrCode.createQRImage(qrCode, 300, 300, null);
				}
				sendReceiveData(605, result, slotNo, qrCode);
			}else if ( 3 == result ){
				// Result 3 means qrCode is a Base64 image. It is reported under the same code 1 as
				// text, with an empty message.
				byte[] decode = Base64.decode(qrCode, Base64.DEFAULT);
				m_CustomBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
				sendReceiveData(605, 1, slotNo, "");
			}else{
				// Any other result is forwarded unchanged, with qrCode as its error text.
				sendReceiveData(605, result, slotNo, qrCode);
			}

		}catch ( Exception e){
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnCustomPayQrCodeGenerate" + ("") + " result: " + (result)
					+ " arg2: " + (slotNo) +  " qrCode: " + (qrCode) + "  e：" + (e.toString()));
			sendReceiveData(605, -1, slotNo, e.toString() );
		}
	}



	/**
	 * Boost Pay 出货返回
	 * @param payResult
	 * @param slotNo
	 * @param strJsonData
	 */
	private void OnBoostPayScanShipment(int payResult, int slotNo, final String strJsonData) {
		if (null == strJsonData || strJsonData.length() <= 0) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnBoostPayScanShipment strJsonData：" + strJsonData + " payResult: " + payResult);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnBoostPayScanShipment() payResult: " + payResult + " strJsonData: " + strJsonData);

		if (1 == payResult) {
			// The reference is read before the slot check, so the same value is sent on success
			// and used for the refund otherwise.
			String tradeNo = MysScanControl.getInstance().getTradeNoParam(strJsonData);
			Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);
			if (null != info && info.getCoil_id() > 0 && info.getCoil_id() == slotNo) {
				//货道有效，发支付成功消息
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnBoostPayScanShipment,SUCCESS strJsonData: " + strJsonData);
				m_bIsPaySuccessAndShiping = true;
				sendReceiveData(566, 0, slotNo, tradeNo);
			}
			else {
				//发退款
				MysScanControl.getInstance().reqRefundBoost(slotNo, tradeNo);
				sendReceiveData(566, -1, slotNo, "Slot slod out!");
			}

		} else {
			String errMsg = MysScanControl.getInstance().getErrParam(strJsonData);
			sendReceiveData(566, -1, slotNo, errMsg);
		}
	}
}
