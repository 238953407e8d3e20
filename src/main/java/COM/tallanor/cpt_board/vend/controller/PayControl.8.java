package com.tallanor.cpt_board.vend.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.otherpay.linepay.LinePayControl;
import com.tallanor.cpt_board.otherpay.momopay.MomoPay;
import com.tallanor.cpt_board.otherpay.sunwonpay.SunwonPay;
import com.tallanor.cpt_board.pos.zalopay.ZaloPay;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * Turns payment-provider callbacks into QR code bitmaps and result messages for the board. Each
 * provider keeps one cached bitmap that is replaced on every new code.
 */
public class PayControl {

	private Context	m_context 	= null;

	/**
	 * Volatile so that a success flag set by a scan-shipment callback is visible to other threads
	 * without locking. Nothing in this class ever clears it.
	 */
	private volatile boolean m_bIsPaySuccessAndShiping	= false;

	private Bitmap		m_ICBCBitmap = null;
	private Bitmap		m_LinePayBitmap = null;
	private Bitmap		m_SunwonPayBitmap = null;
	private Bitmap		m_IngenicoPayBitmap = null;
	private Bitmap		m_MomoPayBitmap = null;
	private Bitmap		m_ZaloPayBitmap = null;

	/**
	 * Handles a new LINE Pay code for a slot and reports the outcome as message 610. Status 1
	 * means a bitmap is ready and 2 means failure. Early failures report slot -1, and failures
	 * after a bitmap attempt report the real slot.
	 */
	private void OnLinePayCodeGenerate(int retCode, int slotNo,String strQrCode){

		if(strQrCode == null) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnLinePayCodeGenerate() strAlipay is null");
			sendReceiveData(610, 2, -1, null);
			return;
		}

		// The slot must exist and match its stored coil id. Otherwise the handler returns after
		// logging and sends no message, so the caller hears nothing back.
		Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);
		if (info == null) {
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnLinePayCodeGenerate() info null");
			return;
		}
		if (info.getCoil_id() != slotNo) {
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnLinePayCodeGenerate() slotNo: " + slotNo + " info.getCoil_id(): " + info.getCoil_id());
			return;
		}

		// A provider error forwards the returned text as the failure detail.
		if (retCode != 0) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnLinePayCodeGenerate() fail");
			sendReceiveData(610, 2, -1, strQrCode);
			return;
		}
		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnLinePayCodeGenerate() qrCode: " + strQrCode);

		// An empty code is rejected here. A null code was already handled above.
		if ((strQrCode == null) || (strQrCode.length() <= 0)) {
			sendReceiveData(610, 2, -1, null);
			return;
		}

		// Recycles the previous bitmap first so its pixel memory is released before a new one is
		// assigned.
		if ((m_LinePayBitmap != null) && (!m_LinePayBitmap.isRecycled())) {
			m_LinePayBitmap.recycle();
			m_LinePayBitmap = null;
		}

		try {
			boolean bFlag = false;
			String strPath = "/mnt/sdcard/QrCodeLinePay.jpeg";
			// Removes the previous image so a failed write cannot leave an older code on disk for
			// this path.
			deleteFile(strPath);
			// With the logo setting on, the code is drawn at 250x250 with the LINE Pay logo.
			// Without it, the code is drawn at 300x300 with no logo.
			if(TcnShareUseData.getInstance().isQRCodeShowLogo()) {
				Bitmap bitmapLogo = BitmapFactory
						.decodeResource(m_context.getResources(), R.mipmap.line_pay_logo);
				bFlag = QrCode.getQrCodeBitmap(strQrCode, strPath, bitmapLogo, 250, 250);
				if (bFlag) {
					m_LinePayBitmap = getBitmapFromFilePath(strPath, 250, 250);
				} else {
					m_LinePayBitmap = QrCode.createQRImage(strQrCode, 250, 250,
							BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.line_pay_logo));
				}
			}else{
				bFlag = QrCode.createQRImage(strQrCode,strPath, 300, 300,null);
				if (bFlag) {
					m_LinePayBitmap = getBitmapFromFilePath(strPath, 300, 300);
				} else {
					m_LinePayBitmap = QrCode.createQRImage(strQrCode, 300, 300,null);
				}
			}

			if (m_LinePayBitmap != null) {
				sendReceiveData(610, 1, slotNo, null);
			} else {
				sendReceiveData(610, 2, slotNo, null);
			}
		} catch (Exception e) {
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnLinePayCodeGenerate() Exception e: " + e + " m_ICBCBitmap: " + m_ICBCBitmap);
			sendReceiveData(610, 2, -1, e.toString());
		}
	}

	/**
	 * Reports a LINE Pay result as message 611. On success it sends status 0 and the trade number,
	 * and on failure it sends status -1 and the provider's error text. Empty or null JSON is only
	 * logged and produces no message.
	 */
	private void OnLinePayScanShipment(int retCode, int slotNo,String strJsonData){
		if((strJsonData == null) || (strJsonData.length() <= 0)) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnLinePayScanShipment strJsonData："
					+ strJsonData + " payResult: " + retCode);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnLinePayScanShipment() payResult: " + retCode + " strJsonData: " + strJsonData);

		if (retCode == 0) {
			m_bIsPaySuccessAndShiping = true;
			LinePayControl alipayopenapi = LinePayControl.getInstance();
			String tradeNo = alipayopenapi.getTradeNoParam(strJsonData);
			// The trade number is stored under pay type 15 before the success is sent.
			setPayTypeTradeNo(tradeNo, 15);
			sendReceiveData(611, 0, slotNo, tradeNo);
		} else {
			LinePayControl alipayopenapi = LinePayControl.getInstance();
			String strErrMsg = alipayopenapi.getErrMsg(strJsonData);
			sendReceiveData(611, -1, slotNo, strErrMsg);
		}
	}

	/**
	 * Same flow as the LINE Pay handler, using message 615 and a fixed 300x300 code with no logo
	 * option.
	 */
	private void OnSunwonPayCodeGenerate(int retCode, int slotNo,String strQrCode){
		if(strQrCode == null) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnSunwonPayCodeGenerate() strAlipay is null");
			sendReceiveData(615, 2, -1, null);
			return;
		}

		Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);
		if (info == null) {
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnSunwonPayCodeGenerate() info null");
			return;
		}
		if (info.getCoil_id() != slotNo) {
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnSunwonPayCodeGenerate() slotNo: " + slotNo + " info.getCoil_id(): " + info.getCoil_id());
			return;
		}

		if (retCode != 0) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnSunwonPayCodeGenerate() fail");
			sendReceiveData(615, 2, -1, strQrCode);
			return;
		}
		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnSunwonPayCodeGenerate() qrCode: " + strQrCode);

		if ((strQrCode == null) || (strQrCode.length() <= 0)) {
			sendReceiveData(615, 2, -1, null);
			return;
		}

		if ((m_SunwonPayBitmap != null) && (!m_SunwonPayBitmap.isRecycled())) {
			m_SunwonPayBitmap.recycle();
			m_SunwonPayBitmap = null;
		}

		try {
			boolean bFlag = false;
			String strPath = "/mnt/sdcard/QrCodeSunwonPay.jpeg";
			deleteFile(strPath);
			bFlag = QrCode.createQRImage(strQrCode,strPath, 300, 300,null);
			if (bFlag) {
				m_SunwonPayBitmap = getBitmapFromFilePath(strPath, 300, 300);
			} else {
				m_SunwonPayBitmap = QrCode.createQRImage(strQrCode, 300, 300,null);
			}

			if (m_SunwonPayBitmap != null) {
				sendReceiveData(615, 1, slotNo, null);
			} else {
				sendReceiveData(615, 2, slotNo, null);
			}
		} catch (Exception e) {
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnSunwonPayCodeGenerate() Exception e: " + e + " m_SunwonPayBitmap: " + m_SunwonPayBitmap);
			sendReceiveData(615, 2, -1, e.toString());
		}
	}
	
	/**
	 * Same flow as the LINE Pay result handler, using message 616 and pay type 17.
	 */
	private void OnSunwonPayScanShipment(int retCode, int slotNo,String strJsonData){
		if((strJsonData == null) || (strJsonData.length() <= 0)) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnSunwonPayScanShipment strJsonData："
					+ strJsonData + " payResult: " + retCode);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnSunwonPayScanShipment() payResult: " + retCode + " strJsonData: " + strJsonData);

		if (retCode == 0) {
			m_bIsPaySuccessAndShiping = true;

			SunwonPay sunwonPay = SunwonPay.getInstance();
			String tradeNo = sunwonPay.getTradeNoParam(strJsonData);
			setPayTypeTradeNo(tradeNo, 17);
			sendReceiveData(616, 0, slotNo, tradeNo);
		} else {
			SunwonPay sunwonPay = SunwonPay.getInstance();
			String strErrMsg = sunwonPay.getErrMsg(strJsonData);
			sendReceiveData(616, -1, slotNo, strErrMsg);
		}
	}
	
	/**
	 * Unlike the other providers, this handler runs only while a selection is in progress for this
	 * same slot. orderQuery selects the reply message: 890 maps to 620, 891 to 621 and 892 to 622.
	 * Any other value sends nothing, even on failure.
	 */
	private void OnIngenicoPayCodeGenerate(int orderQuery,int retCode,int slotNo,String strQrCode){
		if (!VendDBControl.getInstance().isSelecting()) {
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnIngenicoPayCodeGenerate() not isSelecting");
			return;
		}

		Coil_info sInfo = VendDBControl.getInstance().getSelectCoilInfo();
		if(sInfo == null){
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnIngenicoPayCodeGenerate() sInfo is null");
			return;
		}

		if(sInfo.getCoil_id() != slotNo){
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnIngenicoPayCodeGenerate() slotNo: " + slotNo + " getCoil_id: " + sInfo.getCoil_id());
			return;
		}

		if(retCode != 0){
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnIngenicoPayCodeGenerate() fail");
			switch (orderQuery) {
				case 890:
					sendReceiveData(620, 2, slotNo, strQrCode);
					break;
				case 891:
					sendReceiveData(621, 2, slotNo, strQrCode);
					break;
				case 892:
					sendReceiveData(622, 2, slotNo, strQrCode);
					break;
				default:
					break;
			}
			return;
		}

		// A null code passes the failure check above only when retCode is 0. It is reported here
		// with a null detail.
		if (strQrCode == null) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnIngenicoPayCodeGenerate() qrCode is null");
			switch (orderQuery) {
				case 890:
					sendReceiveData(620, 2, slotNo, strQrCode);
					break;
				case 891:
					sendReceiveData(621, 2, slotNo, strQrCode);
					break;
				case 892:
					sendReceiveData(622, 2, slotNo, strQrCode);
					break;
				default:
					break;
			}
			return;
		}

		Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);
		if(info == null){
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnIngenicoPayCodeGenerate() info null");
			return;
		}
		if(info.getCoil_id() != slotNo){
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnIngenicoPayCodeGenerate() slotNo: " + slotNo + " info.getCoil_id(): " + info.getCoil_id());
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnIngenicoPayCodeGenerate() qrCode: " + strQrCode);
		if((strQrCode == null) || (strQrCode.length() <= 0)){
			switch (orderQuery) {
				case 890:
					sendReceiveData(620, 2, slotNo, strQrCode);
					break;
				case 891:
					sendReceiveData(621, 2, slotNo, strQrCode);
					break;
				case 892:
					sendReceiveData(622, 2, slotNo, strQrCode);
					break;
				default:
					break;
			}
			return;
		}

		// The bitmap is built only in memory and is not written to a file, unlike the other
		// providers.
		try {
			switch (orderQuery) {
				case 890:
					if ((m_IngenicoPayBitmap != null) && (!m_IngenicoPayBitmap.isRecycled())) {
						m_IngenicoPayBitmap.recycle();
						m_IngenicoPayBitmap = null;
					}
					m_IngenicoPayBitmap = QrCode.createQRImage(strQrCode, 300, 300,null);
					if (m_IngenicoPayBitmap != null) {
						sendReceiveData(620, 1, slotNo, null);
					} else {
						sendReceiveData(620, 2, slotNo, null);
					}
					break;

				case 891:
					if((m_IngenicoPayBitmap != null) && (!m_IngenicoPayBitmap.isRecycled())){
						m_IngenicoPayBitmap.recycle();
						m_IngenicoPayBitmap = null;
					}
					m_IngenicoPayBitmap = QrCode.createQRImage(strQrCode,300,300,null);
					if(m_IngenicoPayBitmap != null){
						sendReceiveData(621, 1, slotNo, null);
					}else{
						sendReceiveData(621, 2, slotNo, null);
					}

					break;

				case 892:
					if ((m_IngenicoPayBitmap != null) && (!m_IngenicoPayBitmap.isRecycled())) {
						m_IngenicoPayBitmap.recycle();
						m_IngenicoPayBitmap = null;
					}
					m_IngenicoPayBitmap = QrCode.createQRImage(strQrCode, 300, 300,null);
					if (m_IngenicoPayBitmap != null) {
						sendReceiveData(622, 1, slotNo, null);
					} else {
						sendReceiveData(622, 2, slotNo, null);
					}
					break;
				default:
					break;
			}
		} catch (Exception e) {
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnIngenicoPayCodeGenerate() Exception e: " + e.toString());
			switch (orderQuery) {
				case 890:
					sendReceiveData(620, 2, slotNo, e.toString());
					break;
				case 891:
					sendReceiveData(621, 2, slotNo, e.toString());
					break;
				case 892:
					sendReceiveData(622, 2, slotNo, e.toString());
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Same flow as the LINE Pay handler, using message 624 and a fixed 300x300 code.
	 */
	private void OnMomoPayCodeGenerate(int retCode, int slotNo,String strQrCode){
		if(strQrCode == null) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnMomoPayCodeGenerate() strAlipay is null");
			sendReceiveData(624, 2, -1, null);
			return;
		}

		Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);
		if (info == null) {
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnMomoPayCodeGenerate() info null");
			return;
		}
		if (info.getCoil_id() != slotNo) {
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnMomoPayCodeGenerate() slotNo: " + slotNo + " info.getCoil_id(): " + info.getCoil_id());
			return;
		}

		if (retCode != 0) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnMomoPayCodeGenerate() fail");
			sendReceiveData(624, 2, -1, strQrCode);
			return;
		}
		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnMomoPayCodeGenerate() qrCode: " + strQrCode);

		if ((strQrCode == null) || (strQrCode.length() <= 0)) {
			sendReceiveData(624, 2, -1, null);
			return;
		}

		if ((m_MomoPayBitmap != null) && (!m_MomoPayBitmap.isRecycled())) {
			m_MomoPayBitmap.recycle();
			m_MomoPayBitmap = null;
		}

		try {
			String strPath;
			boolean bFlag = false;
			strPath = "/mnt/sdcard/QrCodeMoMoPay.jpeg";
			deleteFile(strPath);
			bFlag = QrCode.createQRImage(strQrCode,strPath, 300, 300,null);
			if (bFlag) {
				m_MomoPayBitmap = getBitmapFromFilePath(strPath, 300, 300);
			} else {
				m_MomoPayBitmap = QrCode.createQRImage(strQrCode, 300, 300,null);
			}

			if (m_MomoPayBitmap != null) {
				sendReceiveData(624, 1, slotNo, null);
			} else {
				sendReceiveData(624, 2, slotNo, null);
			}
		} catch (Exception e) {
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnMomoPayCodeGenerate() Exception e: " + e + " m_MomoPayBitmap: " + m_MomoPayBitmap);
			sendReceiveData(624, 2, -1, e.toString());
		}
	}
	
	/**
	 * Same flow as the LINE Pay result handler, using message 625 and pay type 18.
	 */
	private void OnMoMoPayScanShipment(int retCode, int slotNo,String strJsonData){
		if((strJsonData == null) || (strJsonData.length() <= 0)) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnMoMoPayScanShipment strJsonData："
					+ strJsonData + " payResult: " + retCode);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnMoMoPayScanShipment() payResult: " + retCode + " strJsonData: " + strJsonData);

		if (retCode == 0) {
			m_bIsPaySuccessAndShiping = true;

			MomoPay pay = MomoPay.getInstance();
			String tradeNo = pay.getTradeNoParam(strJsonData);
			setPayTypeTradeNo(tradeNo, 18);
			sendReceiveData(625, 0, slotNo, tradeNo);
		} else {
			MomoPay pay = MomoPay.getInstance();
			String strErrMsg = pay.getErrMsg(strJsonData);
			sendReceiveData(625, -1, slotNo, strErrMsg);
		}
	}

	/**
	 * Same flow as the LINE Pay handler, using message 630. The code is fixed at 250x250 for both
	 * the file and the in-memory fallback.
	 */
	private void OnZaloPayCodeGenerate(int retCode, int slotNo,String strQrCode){

		if(strQrCode == null) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnZaloPayCodeGenerate() strAlipay is null");
			sendReceiveData(630, 2, -1, null);
			return;
		}

		Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);
		if (info == null) {
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnZaloPayCodeGenerate() info null");
			return;
		}
		if (info.getCoil_id() != slotNo) {
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnZaloPayCodeGenerate() slotNo: " + slotNo + " info.getCoil_id(): " + info.getCoil_id());
			return;
		}

		if (retCode != 0) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnZaloPayCodeGenerate() fail");
			sendReceiveData(630, 2, -1, strQrCode);
			return;
		}
		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnZaloPayCodeGenerate() qrCode: " + strQrCode);

		if ((strQrCode == null) || (strQrCode.length() <= 0)) {
			sendReceiveData(630, 2, -1, null);
			return;
		}

		if ((m_ZaloPayBitmap != null) && (!m_ZaloPayBitmap.isRecycled())) {
			m_ZaloPayBitmap.recycle();
			m_ZaloPayBitmap = null;
		}

		try {
			boolean bFlag = false;
			String strPath = "/mnt/sdcard/QrCodeZaloPay.jpeg";
			deleteFile(strPath);
			bFlag = QrCode.createQRImage(strQrCode,strPath, 250, 250,null);
			if (bFlag) {
				m_ZaloPayBitmap = getBitmapFromFilePath(strPath, 250, 250);
			} else {
				m_ZaloPayBitmap = QrCode.createQRImage(strQrCode, 250, 250,null);
			}

			if (m_ZaloPayBitmap != null) {
				sendReceiveData(630, 1, slotNo, null);
			} else {
				sendReceiveData(630, 2, slotNo, null);
			}
		} catch (Exception e) {
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnZaloPayCodeGenerate() Exception e: " + e + " m_ICBCBitmap: " + m_ICBCBitmap);
			sendReceiveData(630, 2, -1, e.toString());
		}
	}

	/**
	 * Same flow as the LINE Pay result handler, using message 631 and pay type 19.
	 */
	private void OnZaloPayScanShipment(int retCode, int slotNo,String strJsonData){
		if((strJsonData == null) || (strJsonData.length() <= 0)) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnZaloPayScanShipment strJsonData："
					+ strJsonData + " payResult: " + retCode);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnZaloPayScanShipment() payResult: " + retCode + " strJsonData: " + strJsonData);

		if (retCode == 0) {

			m_bIsPaySuccessAndShiping = true;

			ZaloPay zaloPay = ZaloPay.getInstance();
			String tradeNo = zaloPay.getTradeNoParam(strJsonData);
			setPayTypeTradeNo(tradeNo, 19);
			sendReceiveData(631, 0, slotNo, tradeNo);
		} else {
			ZaloPay zaloPay = ZaloPay.getInstance();
			String strErrMsg = zaloPay.getErrMsg(strJsonData);
			sendReceiveData(631, -1, slotNo, strErrMsg);
		}
	}
	
	/**
	 * Reformats a price string to the configured number of decimal places by cutting or padding
	 * text, never by rounding. With 1 place, "12.345" gives "12.3" and "12" gives "12.0". With 2
	 * places, "12.3" gives "12.30". With 0 places, "12.99" gives "12". The input must not be null.
	 */
	private String getAdjustPrice(String strPrice){
		StringBuffer sBuffer = new StringBuffer();
		
		int pointNums = TcnShareUseData.getInstance().getPricePointCount();
		int pos = strPrice.indexOf(".");
		
		if (pos >= 0) {
			int length = strPrice.length();
			// Drops everything from the dot on, so the fraction is truncated rather than rounded.
			if(pointNums == 0){//强制取消小数点
				sBuffer.append(strPrice.substring(0,pos));
			}else if(1 == pointNums){//强制保留1位小数点位
				// More than one digit after the dot: keeps exactly one, e.g. "9.87" becomes "9.8".
				// A trailing dot such as "9." gets a "0" appended instead.
				if(length > (pos + 1 )){//截断小数点
					sBuffer.append(strPrice.substring(0,pos + 1 + 1));
				}else{
					sBuffer.append(strPrice.substring(0,pos + 1));
					sBuffer.append(0);
				}
			}else if(2 == pointNums){//强制保留2位小数点位
				// Two or more digits after the dot: keeps two, e.g. "9.876" becomes "9.87".
				if(length > (pos + 2)){//截断小数点
					sBuffer.append(strPrice.substring(0,pos + 2 + 1));
				}else{
					if(length > (pos + 1)){//1位小数点
						sBuffer.append(strPrice.substring(0,pos + 2));
						sBuffer.append(0);
					}else{//0位小数点
						sBuffer.append(strPrice.substring(0,pos + 1));
						sBuffer.append(0);
					}
				}
			}
		}else{
			// An integer price only gets zero padding. With 0 places it is returned unchanged.
			sBuffer.append(strPrice);
			if(1 == pointNums){
				sBuffer.append(".0");
			}else if(2 == pointNums){
				sBuffer.append(".00");
			}
		}
		
		return sBuffer.toString();
	}

	private void OnWeiXinTradeClose(int resultCode, String tradeNo) {
	}
}
