package com.tallanor.cpt_board.vend.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.board.Trade.Alipay;
import com.tallanor.cpt_board.board.Trade.TradeManager;
import com.tallanor.cpt_board.board.Trade.WeixinPay;
import com.tallanor.cpt_board.media.Utils;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Turns trade callbacks into sendReceiveData messages and owns the QR bitmaps it generates,
 * recycling each one before it is replaced.
 */
public class PayControl {

	private volatile boolean m_bIsWaitPaying = false;// 标记是否处于等待支付状态
	/**
	 * Set to true once a payment is accepted, just before the shipment message is sent.
	 */
	private volatile boolean m_bIsPaySuccessAndShiping = false;// 标记是否支付成功开始出货
	private volatile PayReceiveHandler m_ReceiveHandler = null;

	private Context m_context = null;
	private Bitmap m_AlipayBitmap = null;
	private Bitmap m_TwoInOneCodeBitmap = null;
	private Bitmap m_MultBitmapLogo = null;
	
	/**
	 * The null payload is checked before the result code, so a missing payload is always reported
	 * as 522/2, even when the result is also bad.
	 */
	private void OnAlipayCodeGenerateShopCar(int result,int slotNo, String strAlipay) {
		if (null == strAlipay) {

			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnAlipayCodeGenerateShopCar() strAlipay is null");
			sendReceiveData(522, 2, -1, null);
			return;
		}

		// 网络不好
		if (1 != result) {

			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnAlipayCodeGenerateShopCar() NETWORK_NOT_GOOOD");
			sendReceiveData(520, -1, -1, null);
			return;
		}

		String url = TradeManager.getInstance().getQrCode(strAlipay);
		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnAlipayCodeGenerateShopCar() strAlipay: " + url);
		// 支付宝二维码获取完成
		if ((null != url) && (0 < url.length())) {

			// Free the previous code's pixels before a new one is made. Nulling the field means a
			// failed generation leaves null, and the check further down then reports failure.
			if (null != m_AlipayBitmap && !m_AlipayBitmap.isRecycled()) {

				m_AlipayBitmap.recycle();
				m_AlipayBitmap = null;
			}

			String path = "/mnt/sdcard/QrCodeAli.jpeg";
			try {

				// Clear the cached file so an image from an earlier trade can never be read back
				// for this one.
				deleteFile(path);// 删除二维码缓存
				// With a logo the code is 250x250, without one it is 300x300. Writing to the file
				// is tried first, and an in-memory image is made only when that write reports
				// failure.
				if (TcnShareUseData.getInstance().isQRCodeShowLogo()) {

					if (QrCode.getQrCodeBitmap(url, path, BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_alilogo),250,250)) {
						
						m_AlipayBitmap = getBitmapFromFilePath(path, 250, 250);
					} else {
						
						m_AlipayBitmap = QrCode.createQRImage(url, 250, 250, BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_alilogo));
					}
				} else {

					if (QrCode.createQRImage(url, path, 300, 300, null)) {
						
						m_AlipayBitmap = getBitmapFromFilePath(path, 300, 300);
					} else {
						
						m_AlipayBitmap = QrCode.createQRImage(url, 300, 300, null);
					}
				}
			} catch (Exception e) {
				// Only logged. The null check below decides whether success or failure is sent.
				TcnBoardIF.getInstance().LoggerError("PayControl", "OnAlipayCodeGenerateShopCar() Exception e: " + e + " m_AlipayBitmap: " + m_AlipayBitmap);
			}

			if (null != m_AlipayBitmap) {

				// 购物车条码生成成功
				sendReceiveData(522, 1, -1, null);
				String strTradeNo = TradeManager.getInstance().getTradeNo(strAlipay);// 本次支付的交易号

				// Polling starts only after success has been reported. Its results come back to
				// m_ReceiveHandler under tag 111.
				TradeManager.getInstance().aliPayScanQuery(m_ReceiveHandler, 111,
						slotNo, TradeManager.getInstance().getSlotNos(strAlipay),
						TradeManager.getInstance().getAmount(strAlipay), strTradeNo);
			} else {
				// 购物车条码生成失败
				sendReceiveData(522, 2, -1, null);
			}
		}
		// 支付宝二维码获取失败
		else {

			sendReceiveData(522, 2, -1, null);
		}
	}
	
	private void OnAliPayScanShipment(int result, int slotNo, int operation, String strJsonData){
		if ((null == strJsonData) || (0 >= strJsonData.length())){

			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnAliPayScanShipment strJsonData：" + strJsonData + " payResult: " + result + " payMethod: " + operation);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnAliPayScanShipment() payResult: " + result  + " strJsonData: " + strJsonData);
		// Only result 3 leads to shipment; any other value becomes 520. An empty payload returns
		// after logging and sends no message at all.
		if(3 == result){

			m_bIsPaySuccessAndShiping = true;
			String strTradeNo  = TradeManager.getInstance().getTradeNo(strJsonData);// 本次支付的交易号
			sendReceiveData(526, slotNo, -1, strTradeNo);// 供货
		} else {

			sendReceiveData(520, -1, -1, null);
		}
	}
	
	private void OnAliPayScanShipmentShopCar(int result, int slotNo, int operation, String strJsonData){
		if ((null == strJsonData) || (0 >= strJsonData.length())){

			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnAliPayScanShipmentShopCar strJsonData：" + strJsonData + " payResult: " + result + " payMethod: " + operation);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnAliPayScanShipmentShopCar() payResult: " + result + " strJsonData: " + strJsonData);
		if(3 == result){

			m_bIsPaySuccessAndShiping = true;

			// The shopping-cart path forwards the whole JSON, while the single-slot path forwards
			// only the trade number.
			sendReceiveData(571, slotNo, -1, strJsonData);
		}
		else{

			sendReceiveData(520, -1, -1, null);
		}
	}
	
	private void OnAlipayWaveGenerate(int result, int slotNo, String strJsonData){

		if (null == strJsonData) {

			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnAlipayWaveGenerate() strAlipay is null, arg: " + result);
			TcnBoardIF.getInstance().sendMsgToUI(12, -1, -1, -1L, null, null, null, null, null);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnAlipayWaveGenerate() arg: " + result + " slotNo: "+ slotNo + " strJsonData: " + strJsonData);
		// 声波支付未成功启动时，提示网络不好
		if (3 != result) {

			sendReceiveData(520, -1, -1, null);
		}
	}
	
	private void OnAliPayWaveShipment(int result, int slotNo, String strJsonData){
		if ((null == strJsonData) || (0 >= strJsonData.length())) {

			TcnBoardIF.getInstance().LoggerError("PayControl", "OnAliPayWaveShipment strJsonData：" + strJsonData + " arg: " + result);
			// Unlike the scan path, an empty payload here also notifies the UI.
			TcnBoardIF.getInstance().sendMsgToUI(32, -1, -1, -1L, null, null, null, null, null);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnAliPayWaveShipment() arg: " + result + " strJsonData: " + strJsonData);
		// 交易查询结果成功，获取交易号并出货
		if (3 == result) {

			m_bIsPaySuccessAndShiping = true;
			// 获取交易号
			String strTradeNo = TradeManager.getInstance().getTradeNo(strJsonData);

			sendReceiveData(527, slotNo, -1, strTradeNo);// 供货
		} else {

			sendReceiveData(520, -1, -1, null);
		}
	}
	
	private void OnWeiXinTradeRefund(int result, int operation, String tradeRefundInfo) {
		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnWeiXinTradeRefund result: " + result + " ref: " + tradeRefundInfo);

		// 获取退款信息成功
		if (3 == result) {

			// A successful refund query is forwarded only while TradeManager still reports the
			// WeChat payment as successful. Otherwise result 3 is dropped silently.
			if (TradeManager.getInstance().isWxPaySuccess() || TradeManager.getInstance().isWxPaySuccessPassiveScan()) {

				// 退款成功
				sendReceiveData(530, -1, -1, null);
			}
		}
	}
	
	private void OnAliPayScanTradeCloseAndRefund(int result, int operation, String tradeRefundInfo){
		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnAliPayScanTradeCloseAndRefund result: " + result + " ref: " + tradeRefundInfo);

		// 成功退款
		if (3 == result) {

			if (TradeManager.getInstance().isAliScanSuccess() || TradeManager.getInstance().isAliScanSuccessPassiveScan()) {

				// 退款成功
				sendReceiveData(532, -1, -1, tradeRefundInfo);
			}
		}
	}
	
	private void OnAliPayWaveTradeCloseAndRefund(int result, int operation, String tradeRefundInfo){
		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnAliPayWaveTradeCloseAndRefund result: " + result + " ref: " + tradeRefundInfo);

		// 成功退款
		if (3 == result) {

			if (TradeManager.getInstance().isAliWaveSuccess()) {

				// 退款成功
				sendReceiveData(533, -1, -1,tradeRefundInfo);
			}
		}
	}
	
	/**
	 * A null coil or disabled WeChat pay sends no request and no message.
	 */
	public void OnReqGenerateWechatCode(Coil_info coil_info) {
		if (coil_info == null){
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnReqGenerateWechatCode return");
			return;
		}
		//开启微信
		if (TcnShareUseData.getInstance().isWeixinOpen()) {

			WeixinPay weixinPay = new WeixinPay(
					TcnShareUseData.getInstance().getWeixinAppid(), coil_info.getPar_name(),
					TcnShareUseData.getInstance().getWeixinPartner(),
					TcnShareUseData.getInstance().getWeixinKey(), coil_info.getGoodsCode(),
					coil_info.getPar_price(), TcnShareUseData.getInstance()
							.getMachineID(), coil_info.getCoil_id());
			TradeManager.getInstance().weixinQRCode(weixinPay, m_ReceiveHandler, 100, coil_info.getCoil_id());
		}
	}
	
	public void OnReqGenerateAlipayCode(Coil_info coil_info){
		if (coil_info == null){

			TcnBoardIF.getInstance().LoggerError("PayControl", "OnReqGenerateAlipayCode return");
			return;
		}

		if (TcnShareUseData.getInstance().isAliPayOpen()) {
			Alipay alipay = new Alipay(
					TcnShareUseData.getInstance().getAliPayPartner(),
					TcnShareUseData.getInstance().getAliPayKey(),
					TcnShareUseData.getInstance().getAliPayEmail(),
					TcnShareUseData.getInstance()
							.getAliPayTransInPartner(),
					coil_info.getPar_name(), coil_info.getPar_price(),
					TcnShareUseData.getInstance().getMachineID(), coil_info.getCoil_id());
			
			// The QR request and the sonic wave start together for the same coil under tags 101
			// and 102, so either one may complete the payment.
			TradeManager.getInstance().aliPayQRCodeReq(alipay, m_ReceiveHandler, 101, coil_info.getCoil_id());
			TradeManager.getInstance().startAliPaySonicWave(m_context, alipay, m_ReceiveHandler, 102, 2, coil_info.getCoil_id(),2,coil_info.getPar_price());
		}
	}
	
	private void OnPosPayShipment(int result, String msg){
		
		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnPosPay() status: " + result + " msg: " + msg);
		// POS reports success as 0, not the 3 used by the other callbacks.
		if(0 == result){

			m_bIsPaySuccessAndShiping = true;
			Coil_info posInfo=VendDBControl.getInstance().getSelectCoilInfo();
			// Coil ids below 1 are treated as no selection.
			if(null == posInfo || 1 > posInfo.getCoil_id()){
				TcnBoardIF.getInstance().LoggerError("PayControl", "OnPosPayShipment() posInfo: " + posInfo);
				return;
			}
			sendReceiveData(540, posInfo.getCoil_id(), -1, null);
		}
		else {

			sendReceiveData(541, -1, -1, msg);
		}
	}
	
	/**
	 * 删除指定路径的文件
	 * 
	 * @param path
	 *            文件的完整路径
	 *
	 * @return bool 是否删除完成
	 */
	private boolean deleteFile(String path) {
		// Returns false for null and for a missing file alike. Callers ignore the result.
		if (null == path) {
			return false;
		}
		File file = new File(path);
		if (!file.exists()) {
			return false;
		}
		return file.delete();
	}
	
	/**
	 * 从指定文件路径下读取图片，并解析生成bitmap
	 * 
	 * @param photoPath
	 *            String 文件的完整路径
	 * @param newWidth
	 *            int 生成bitmap的宽
	 * @param newHeight
	 *            int 生成bitmap的高
	 *
	 * @return bitmap 生成的图片
	 */
	private Bitmap getBitmapFromFilePath(String photoPath, int newWidth, int newHeight) {
		try {

			if(null == photoPath){

				return null;
			}

			File mFile = new File(photoPath);
			if (!mFile.exists()) {

				// 如果照片不存在
				return null;
			}

			if (!mFile.isFile()) {

				// 如果不是照片
				return null;
			}

			// A non-positive size returns null, which callers report as a generation failure.
			if ((0 >= newWidth) || (0 >= newHeight)) {

				return null;
			}

			Bitmap bmpRet = null;
			// Two-pass decode: the first pass reads only the bounds, then the sample size is
			// derived from them. RGB_565 uses 2 bytes per pixel, so 300x300 takes 180,000 bytes
			// instead of 360,000 with ARGB_8888.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inInputShareable = true;
			options.inPurgeable = true;
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(photoPath, options);
			options.inSampleSize = Utils.calculateInSampleSize(options, newWidth, newHeight);
			options.inJustDecodeBounds = false;

			// 按计算出的采样率从输入流解码图片
			FileInputStream mFileInputStream = null;
			// Decode errors yield null rather than an exception, and the stream is closed on every
			// path.
			try {

				mFileInputStream = new FileInputStream(photoPath);
				bmpRet = BitmapFactory.decodeStream(mFileInputStream,null, options);
			} catch (IOException e) {
				e.printStackTrace();
				TcnBoardIF.getInstance().LoggerError("PayControl", "getBitmapFromFilePath IOException e: " + e);
			} finally {

				if (null != mFileInputStream) {

					try {

						mFileInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
						TcnBoardIF.getInstance().LoggerError("PayControl","getBitmapFromFilePath mFileInputStream e: " + e);
					}
				}
			}
			return bmpRet;
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}
	
	/**
	 * 生成多合一二维码
	 * 
	 * @param data
	 *            二维码内容
	 */
	public void OnQRCodeMutiInOneGenerate(String data) {
		
		Log.d("print", " data = " + data);
		
		// Recycled before regeneration so the old image is not shown for new data.
		if (m_TwoInOneCodeBitmap != null && !m_TwoInOneCodeBitmap.isRecycled()) {
			m_TwoInOneCodeBitmap.recycle();
			m_TwoInOneCodeBitmap = null;
		}
		
		String path = "/mnt/sdcard/QrCodeMult.jpeg";
		deleteFile(path);// 删除二维码缓存

		if(TcnShareUseData.getInstance().isQRCodeShowLogo()) {
			
			if (QrCode.createQRImage(data, path, 250, 250, m_MultBitmapLogo)) {
				
				m_TwoInOneCodeBitmap = getBitmapFromFilePath(path, 250, 250);
			} else {
				
				m_TwoInOneCodeBitmap = QrCode.createQRImage(data, 250, 250, m_MultBitmapLogo);
			}
		} else {
			
			if (QrCode.createQRImage(data, path, 300, 300, null)) {
				
				m_TwoInOneCodeBitmap = getBitmapFromFilePath(path, 300, 300);
			} else {
				
				m_TwoInOneCodeBitmap = QrCode.createQRImage(data, 300, 300, null);
			}
		}
		
		
		// 生成二维码成功
		if (null != m_TwoInOneCodeBitmap) {
			
			sendReceiveData(560, 1, -1, data);
		} 
		// 生成二维码失败
		else {

			sendReceiveData(560, 2, -1, null);
		}
	}
	
	public void OnServerQRCodeInOneGenerate() {
		
		Log.d("print", " data = 22");
		// 处于待支付时，可刷多合一
		if(false == m_bIsWaitPaying){
			
			return;
		}
		
		if(false == TcnBoardIF.getInstance().isSendForQRCodeInOne()) {
			
			return;
		}
		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnServerQRCodeInOneGenerate");
		
		TcnBoardIF.getInstance().setSendForQRCodeInOne(false);
		
		// 获取当前选中的货道信息
		Coil_info info = VendDBControl.getInstance().getSelectCoilInfo();
		// With no selected coil there is nothing to encode, so failure is reported.
		if(null == info){
			
			// 生成二维码失败
			sendReceiveData(560, 2, -1, null);
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnServerQRCodeInOneGenerate info null");
			return;
		}
		
		if (null != m_TwoInOneCodeBitmap && !m_TwoInOneCodeBitmap.isRecycled()) {
			
			m_TwoInOneCodeBitmap.recycle();
			m_TwoInOneCodeBitmap = null;
		}
		
		String data = "";
		if(VendDBControl.getInstance().isHaveKeyMap()) {
			
			if(0 < info.getKeyNum()) {
				
				data = TcnBoardIF.getInstance().getMultQRcodeInOne(info.getCoil_id(), info.getPar_price());
			} else {
				
				data = TcnBoardIF.getInstance().getMultQRcodeInOne(info.getCoil_id(),info.getPar_price());
			}

		} else {

			data = TcnBoardIF.getInstance().getMultQRcodeInOne(info.getCoil_id(),info.getPar_price());
		}
		String path = "/mnt/sdcard/QrCodeMult.jpeg";
		deleteFile(path);// 删除二维码缓存
		
		if(TcnShareUseData.getInstance().isQRCodeShowLogo()) {
			
			if (QrCode.createQRImage(data, path, 250, 250, m_MultBitmapLogo)) {
				
				m_TwoInOneCodeBitmap = getBitmapFromFilePath(path, 250, 250);
			}
			else{
				
				m_TwoInOneCodeBitmap = QrCode.createQRImage(data, 250, 250, m_MultBitmapLogo);
			}
		} else {
			
			if (QrCode.createQRImage(data, path, 300, 300, null)) {
				
				m_TwoInOneCodeBitmap = getBitmapFromFilePath(path, 300, 300);
			}
			else{
				
				m_TwoInOneCodeBitmap = QrCode.createQRImage(data, 300, 300, null);
			}
		}
		
		// 生成二维码成功
		if(null != m_TwoInOneCodeBitmap){
			
			sendReceiveData(560, 1, -1, data);
		}
		// 生成二维码失败
		else {
			
			sendReceiveData(560, 2, -1, data);
		}
	}

}
