package com.tallanor.cpt_board.board.Trade;

import android.os.Handler;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_drives.DriveControl.data.TradeInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Tracks payment-query threads for the QR-code and scan flows, plus in-memory records of paid and
 * refunded trades. The records are kept in copy-on-write lists so they can be iterated while other
 * threads add to them.
 */
public class TradeManager
{
	private volatile boolean m_bWxPaySuccess         		= false; 
	private volatile boolean m_bWxPassiveScanSuccess 	= false; 
	private volatile boolean m_bToShipingGoods  		= false; 
	
	private  CopyOnWriteArrayList<TradeInfo> m_tradeInfoList = new CopyOnWriteArrayList<TradeInfo>();
	private  CopyOnWriteArrayList<TradeInfo> m_tradeInfoListRefund = new CopyOnWriteArrayList<TradeInfo>();
	
	private QueryTradeThread   mWxQRCodeThread        		= null;
	private QueryTradeThread   mWxScanQueryThread        	= null;
	private QueryTradeThread   mWxScanPsvQueryThread     	= null;
	private QueryTradeThread   mAliPayQRCodeThread     		= null;

	// 如果支付成功则返回订单ID, 失败返回null
	public String getTradeNoPaySuccess(final int iPayType, final int iSlotNo, final String amount, final String tradeNo)
	{
		String payTradeNo = null;
		// Returns null when there are no records, the trade number is empty, or the amount is
		// invalid.
		if (m_tradeInfoList.size() < 1 || tradeNo == null || tradeNo.length() < 1 || !isValidPrice(amount)) {
			return payTradeNo;
		}

		for (TradeInfo tradeInfo : m_tradeInfoList)
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard","TradeManage","getTradeNoPaySuccess","getTradeNoPaySuccess SlotNo: "+tradeInfo.getSlotNo()+
					" TradeNo: "+tradeInfo.getTradeNo()+" Amount: "+tradeInfo.getAmount()+" PayType: "+tradeInfo.getPayType());
			// A match needs a paid record with the same trade number, slot and pay type, and a
			// valid stored amount. The amount argument is only checked for validity and is never
			// compared with the stored amount.
			if (tradeInfo.isPaySuccess() && tradeNo.equals(tradeInfo.getTradeNo()) && tradeInfo.getSlotNo() == iSlotNo && tradeInfo.getPayType() == iPayType
					&& isValidPrice(tradeInfo.getAmount()) ){
				payTradeNo = tradeInfo.getTradeNo();
				break;
			}
		}

		return payTradeNo;
	}

	private TradeInfo getTradeInfoRefund(final int iPayType, final int iSlotNo, final String tradeNo)
	{
		TradeInfo payTradeInfo = null;
		// Returns null when there are no refund records or the trade number is empty.
		if (m_tradeInfoListRefund.size() < 1 || tradeNo == null || tradeNo.length() < 1) {
			return payTradeInfo;
		}
		
		for (TradeInfo tradeInfo : m_tradeInfoListRefund)
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard","TradeManage","getTradeInfoRefund"," SlotNo: "+tradeInfo.getSlotNo()+
					" TradeNo: "+tradeInfo.getTradeNo()+" Amount: "+tradeInfo.getAmount()+" PayType: "+tradeInfo.getPayType());
			if (tradeNo.equals(tradeInfo.getTradeNo()) && tradeInfo.getSlotNo() == iSlotNo && tradeInfo.getPayType() == iPayType){
				payTradeInfo = tradeInfo;
				break;
			}
		}
		
		return payTradeInfo;
	}
	
	private boolean isTradeInfoRefundRequested(final int iPayType, final int iSlotNo, final String tradeNo)
	{
		boolean bRefundRequested = false;
		TradeInfo tradeInfo = getTradeInfoRefund(iPayType, iSlotNo, tradeNo);
		// Without a matching record, the result is false.
		if (null != tradeInfo) {
			bRefundRequested = tradeInfo.isRefundRequested();
		}
		
		return bRefundRequested;
	}
	
	private void setAddTradeNoPaySuccess(final int iPayType, final int iSlotNo, final String amount, final String tradeNo)
	{
		if (tradeNo == null || tradeNo.length() < 1) {
			return;
		}
		
		// 全局变量如果为null则创建
		if (m_tradeInfoList == null) {
			m_tradeInfoList = new CopyOnWriteArrayList<TradeInfo>();
		}
		
		// 添加支付成功的数据
		TcnLog.getInstance().LoggerDebug("ComponentBoard","TradeManage","setAddTradeNoPaySuccess","payType: "
				+iPayType+" slotNo: "+iSlotNo+" amount: "+ amount +" tradeNo: "+tradeNo);
		
		// Skips a trade number that is already recorded, so each paid trade appears once.
		if (!isContainTradeNo(iSlotNo, iPayType, amount, tradeNo) && tradeNo.length() > 0) {
			m_tradeInfoList.add(new TradeInfo(iSlotNo,iPayType,true,tradeNo, amount, getCurrentTime()));
		}
	}
	
	private void setAddTradeNoPayRefundAndRemoveOld(final int iPayType, final int iSlotNo, final String amount, final String tradeNo)
	{

		if (m_tradeInfoListRefund == null || m_tradeInfoListRefund.size() < 1) {
			return;
		}
		
		// 删除超过10分钟的退款记录
		try  
		{ 	
			for (TradeInfo tradeInfo : m_tradeInfoListRefund)
			{
				if (TcnUtility.isDigital(tradeInfo.getGeneratTime())) {
					long lCurTime = System.currentTimeMillis();
					long lTradeInfoTime = Long.parseLong(tradeInfo.getGeneratTime());
					// 10*60*1000 = 600000 ms, which is 10 minutes. Math.abs also drops a record
					// stamped in the future, for example after the clock is set back. A record
					// whose time is not all digits is never pruned. Removing while iterating works
					// because the iterator walks a snapshot, so no ConcurrentModificationException
					// is thrown.
					if (Math.abs(lCurTime - lTradeInfoTime) > 10*60*1000) {
						m_tradeInfoListRefund.remove(tradeInfo);
					}
				}
			}
		} catch (Exception e)
		{
		}
		
		setAddTradeNoPayRefund(iPayType, iSlotNo, amount, tradeNo);
	}
	
	// 记录退款交易信息
	private void setAddTradeNoPayRefund(final int iPayType, final int iSlotNo, final String amount, final String tradeNo)
	{
		if (tradeNo == null || tradeNo.length() < 1) {
			return;
		}
		
		// 全局变量如果为null则创建
		if (m_tradeInfoListRefund == null) {
			m_tradeInfoListRefund = new CopyOnWriteArrayList<TradeInfo>();
		}
		
		// 添加退款的数据
		TcnLog.getInstance().LoggerDebug("ComponentBoard","TradeManage","setAddTradeNoPayRefund","payType: "
				+iPayType+" slotNo: "+iSlotNo+" amount: "+ amount +" tradeNo: "+tradeNo);
		
		// An existing record only gets its refund flag set, and its stored amount is kept. A new
		// record is created with pay success false.
		if (isContainTradeNoRefund(iSlotNo, iPayType, tradeNo) && tradeNo.length() > 0) {
			TradeInfo tradeInfoRefund = getTradeInfoRefund(iPayType, iSlotNo, tradeNo);
			if (null != tradeInfoRefund) {
				tradeInfoRefund.setRefundRequested(true);
			}
		} else {
			TradeInfo tradeInfoRefund = new TradeInfo(iSlotNo,iPayType,false,tradeNo, amount, getCurrentTime());
			tradeInfoRefund.setRefundRequested(true);
			m_tradeInfoListRefund.add(tradeInfoRefund);
		}
	}


	public void weixinQRCodeShopCar(final WeixinPay qrCodeReqPay, Handler handler, final int iPayType, final String slotNos)
	{
		// 销毁旧的交易线程
		if (null != mWxQRCodeThread) {
			// Stops the previous QR-code query before the field is replaced, so only one QR-code
			// thread from this manager is tracked at a time.
			mWxQRCodeThread.showtDownTrade();
		}

		// 产品ID
		String sProductId = qrCodeReqPay.getProductId();
		if (TcnBoardIF.getInstance().isDigital(sProductId) == false) {
			// A non-numeric product ID is replaced by a 15-digit timestamp down to the
			// millisecond.
			sProductId = TcnUtility.getTime("yyMMddHHmmssSSS");
		}

		String sMachineID = qrCodeReqPay.getMachineID();

		// 价格算法
		BigDecimal bigNum100 = new BigDecimal("100");// 要*100
		// Converts the yuan string to fen. For example, "1.50" becomes 150. intValue drops any
		// fraction, so "1.005" becomes 100 and not 101. A non-numeric fee throws
		// NumberFormatException before any thread starts.
		BigDecimal bigNumCalc = new BigDecimal(qrCodeReqPay.getTotal_fee());
		bigNumCalc = bigNumCalc.multiply(bigNum100); // 价格*100
		int total_fee = bigNumCalc.intValue();// 转成int型

		final String tradeNo = getTradeNoNew(qrCodeReqPay.getSlotNo());

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("appid", qrCodeReqPay.getAppid()));
		params.add(new BasicNameValuePair("body", qrCodeReqPay.getBody()));
		params.add(new BasicNameValuePair("mch_id", qrCodeReqPay.getMch_id()));
		params.add(new BasicNameValuePair("key", qrCodeReqPay.getKey()));
		params.add(new BasicNameValuePair("out_trade_no", tradeNo));
		params.add(new BasicNameValuePair("product_id", sProductId));
		params.add(new BasicNameValuePair("notify_url", getWxPayQRCodeNotifyUrl()));
		params.add(new BasicNameValuePair("trade_type", "NATIVE"));
		params.add(new BasicNameValuePair("total_fee", String.valueOf(total_fee)));
		params.add(new BasicNameValuePair("MachineID", sMachineID));
		params.add(new BasicNameValuePair("SlotNo", String.valueOf(qrCodeReqPay.getSlotNo())));

		// Reset for the new QR-code trade before its query thread starts.
		m_bToShipingGoods = false;
		TcnLog.getInstance().LoggerDebug("ComponentBoard","TradeManage","weixinQRCode","weixinQRCode sMachineID: "+sMachineID +" total_fee: "+qrCodeReqPay.getTotal_fee()+" slotNo: "+qrCodeReqPay.getSlotNo());
		// Unlike weixinQRCode, the slot number is passed to the constructor here, and the slot
		// list is attached for a multi-item order.
		mWxQRCodeThread = new QueryTradeThread(handler, getWxPayQRCodeUrl(), params, iPayType, qrCodeReqPay.getSlotNo(), 2, false, false,qrCodeReqPay.getTotal_fee(),tradeNo);
		mWxQRCodeThread.setName("weixinQRCode");
		mWxQRCodeThread.setSlotNo(qrCodeReqPay.getSlotNo());
		mWxQRCodeThread.setSlotNos(slotNos);
		mWxQRCodeThread.start();
	}



    public void weixinQRCode(final WeixinPay qrCodeReqPay, Handler handler, final int iPayType, final int iSlotNo)
	{
		// 销毁旧的交易线程
		if (null != mWxQRCodeThread) {
			mWxQRCodeThread.showtDownTrade();
		}

		// 产品ID
		String sProductId = qrCodeReqPay.getProductId();
		if (TcnBoardIF.getInstance().isDigital(sProductId) == false) {
			sProductId = TcnUtility.getTime("yyMMddHHmmssSSS");
		}

		// 价格算法
		BigDecimal bigNum100 = new BigDecimal("100");// 要*100
		BigDecimal bigNumCalc = new BigDecimal(qrCodeReqPay.getTotal_fee());
		bigNumCalc = bigNumCalc.multiply(bigNum100); // 价格*100
		int total_fee = bigNumCalc.intValue();// 转成int型

		String sMachineID = qrCodeReqPay.getMachineID();

		final String tradeNo = getTradeNoNew(qrCodeReqPay.getSlotNo());

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("appid", qrCodeReqPay.getAppid()));
		params.add(new BasicNameValuePair("body", qrCodeReqPay.getBody()));
		params.add(new BasicNameValuePair("mch_id", qrCodeReqPay.getMch_id()));
		params.add(new BasicNameValuePair("key", qrCodeReqPay.getKey()));
		params.add(new BasicNameValuePair("out_trade_no", tradeNo));
		params.add(new BasicNameValuePair("product_id", sProductId));
		params.add(new BasicNameValuePair("notify_url", getWxPayQRCodeNotifyUrl()));
		params.add(new BasicNameValuePair("trade_type", "NATIVE"));
		params.add(new BasicNameValuePair("total_fee", String.valueOf(total_fee)));
		params.add(new BasicNameValuePair("MachineID", sMachineID));
		params.add(new BasicNameValuePair("SlotNo", String.valueOf(qrCodeReqPay.getSlotNo())));

		m_bToShipingGoods = false;
		TcnLog.getInstance().LoggerDebug("ComponentBoard","TradeManage","weixinQRCode","weixinQRCode sMachineID: "+sMachineID +" total_fee: "+qrCodeReqPay.getTotal_fee()+" slotNo: "+qrCodeReqPay.getSlotNo());
		// The constructor receives -1 as the slot, while setSlotNo below still sets the real slot.
		mWxQRCodeThread = new QueryTradeThread(handler, getWxPayQRCodeUrl(), params, iPayType, -1, 2, false, false,qrCodeReqPay.getTotal_fee(),tradeNo);
		mWxQRCodeThread.setName("weixinQRCode");
		mWxQRCodeThread.setSlotNo(qrCodeReqPay.getSlotNo());
		mWxQRCodeThread.start();
	}

	public void weixinScanQuery(Handler handler, final int iPayType, final int iSlotNo, final String amount, final String tradeNo)
	{
		if (tradeNo == null || tradeNo.length() < 1) {
			TcnLog.getInstance().LoggerError("ComponentBoard","TradeManage","weixinScanQuery","weixinScanQuery return. tradeNo: "+tradeNo);
			return;
		}
		
		int iPayTime = getPayTime();
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("out_trade_no", tradeNo));

		TcnLog.getInstance().LoggerDebug("ComponentBoard","TradeManage","weixinScanQuery","weixinScanQuery tradeNo: "+tradeNo +" iPayTime: "+iPayTime);
		// Cleared before the query thread starts, so a success from an earlier trade is not read
		// as this one.
		m_bWxPaySuccess = false;
		// The third-from-last constructor argument scales with the pay time. For example,
		// getPayTime() = 60000 gives 60000/5000+3 = 15.
		mWxScanQueryThread = new QueryTradeThread(handler, getWxPayQueryUrl(), params, iPayType, iSlotNo, iPayTime/5000+3, true, false,amount,tradeNo);
		mWxScanQueryThread.setName("weixinScanQuery");
		mWxScanQueryThread.setSlotNo(iSlotNo);
		mWxScanQueryThread.start();
	}

	public void weixinScanQueryShopcar(Handler handler, final int iPayType, final int goodsCount,final String slotNos, final String amount, final String tradeNo)
	{
		if (tradeNo == null || tradeNo.length() < 1) {
			TcnLog.getInstance().LoggerError("ComponentBoard","TradeManage","weixinScanQuery","weixinScanQuery return. tradeNo: "+tradeNo);
			return;
		}

		int iPayTime = getPayTime();

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("out_trade_no", tradeNo));

		TcnLog.getInstance().LoggerDebug("ComponentBoard","TradeManage","weixinScanQuery","weixinScanQuery tradeNo: "+tradeNo +" iPayTime: "+iPayTime +" goodsCount: "+goodsCount);
		m_bWxPaySuccess = false;
		// goodsCount is passed in the slot position and to setSlotNo. slotNos carries the actual
		// slots.
		mWxScanQueryThread = new QueryTradeThread(handler, getWxPayQueryUrl(), params, iPayType, goodsCount, iPayTime/5000+3, true, false,amount,tradeNo);
		mWxScanQueryThread.setName("weixinScanQuery");
		mWxScanQueryThread.setSlotNo(goodsCount);
		mWxScanQueryThread.setSlotNos(slotNos);
		mWxScanQueryThread.start();
	}
	
	public void weixinPsvScanQuery(Handler handler, final int iPayType, final int iSlotNo, final String amount, final String tradeNo)
	{
		if (tradeNo == null || tradeNo.length() < 1) {
			TcnLog.getInstance().LoggerError("ComponentBoard","TradeManage","weixinPsvScanQuery","weixinPsvScanQuery return. tradeNo: "+tradeNo);
			return;
		}
		
		int iPayTime = getPayTime();
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("out_trade_no", tradeNo));

		TcnLog.getInstance().LoggerDebug("ComponentBoard","TradeManage","weixinPsvScanQuery","weixinPsvScanQuery iPayTime: "+iPayTime+" amount: "+amount+" tradeNo: "+tradeNo);
		// Cleared before the passive-scan query starts for the same reason.
		m_bWxPassiveScanSuccess = false;
		mWxScanPsvQueryThread = new QueryTradeThread(handler, getWxPayPsvQueryUrl(), params, iPayType, iSlotNo, iPayTime/5000+3, true, false,amount,tradeNo);
		mWxScanPsvQueryThread.setName("weixinPsvScanQuery");
		mWxScanPsvQueryThread.setSlotNo(iSlotNo);
		mWxScanPsvQueryThread.start();
	}

	public void weixinCloseTrade(final WeixinPay qrCodeReqPay, Handler handler, final int iPayType, final int iSlotNo, final boolean isActiveScan,final boolean dontNotify, final String amount, final String tradeNo)
	{
		if (tradeNo == null || tradeNo.length() < 1) {
			TcnLog.getInstance().LoggerError("ComponentBoard","TradeManage","weixinCloseTrade","weixinCloseTrade return. tradeNo: "+tradeNo+" isPassiveScan: "+isActiveScan);
			return;
		}
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("appid", qrCodeReqPay.getAppid()));
		params.add(new BasicNameValuePair("mch_id", qrCodeReqPay.getMch_id()));
		params.add(new BasicNameValuePair("key", qrCodeReqPay.getKey()));
		params.add(new BasicNameValuePair("out_trade_no", tradeNo));

		// The close thread is not stored in a field, so no showtDownTrade call in this class can
		// stop it.
		QueryTradeThread closeTradeThread = new QueryTradeThread(handler, getWxPayCloseUrl(), params, iPayType, iSlotNo, 3, false, dontNotify,amount,tradeNo);
		closeTradeThread.setName("weixinCloseTrade");
		closeTradeThread.setSlotNo(iSlotNo);
		closeTradeThread.start();
	}
	public void weixinRefundTrade(final WeixinPay refundPayReq, Handler handler, final int iPayType, final int iSlotNo, final boolean isActiveScan,final boolean dontNotify, final String amount, final String tradeNo)
	{
		// This check runs before the trade number is validated. Without data, nothing is recorded
		// and no request is sent.
		if (!isHaveData()){
			TcnLog.getInstance().LoggerDebug("ComponentBoard","TradeManage","weixinRefundTrade","weixinRefundTrade m_strPayInfo[1] error");
			return;
		}
		
		if (tradeNo == null || tradeNo.length() < 1) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard","TradeManage","weixinRefundTrade","weixinRefundTrade return. tradeNo: "+tradeNo+" isPassiveScan: "+isActiveScan);
			return;
		}
		// 金额
		int total_fee = 0;
		// The refund number is a millisecond timestamp. Two refunds started in the same
		// millisecond get the same number.
		String wxOutRefundNo = TcnUtility.getTime("yyyyMMddHHmmssSSS");

		if (isActiveScan) {
			// The refund record is stored under pay type 3, not iPayType, and only for active
			// scans. Lookups of this record must use 3.
			setAddTradeNoPayRefundAndRemoveOld(3, iSlotNo, amount, tradeNo);
		}

		BigDecimal bigNum100 = new BigDecimal("100");// 要*100
		// A null or non-numeric amount throws at this point, after the refund record has already
		// been added above.
		BigDecimal bigNumCalc = new BigDecimal(amount);
		bigNumCalc = bigNumCalc.multiply(bigNum100); // 价格*100
		total_fee = bigNumCalc.intValue();// 转成int型

		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("appid", refundPayReq.getAppid()));
		params.add(new BasicNameValuePair("mch_id", refundPayReq.getMch_id()));
		params.add(new BasicNameValuePair("key", refundPayReq.getKey()));
		params.add(new BasicNameValuePair("out_trade_no", tradeNo));
		params.add(new BasicNameValuePair("out_refund_no", wxOutRefundNo));
		params.add(new BasicNameValuePair("total_fee", String.valueOf(total_fee)));
		// The refund fee equals the total fee, so this always requests a full refund of the given
		// amount.
		params.add(new BasicNameValuePair("refund_fee", String.valueOf(total_fee)));
		params.add(new BasicNameValuePair("op_user_id", refundPayReq.getMch_id()));
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard","TradeManage","weixinRefundTrade","weixinRefundTrade tradeNo: "+tradeNo+" wxOutRefundNo: "+wxOutRefundNo+" amount: "+amount+" isPassiveScan: "+isActiveScan);

		QueryTradeThread refundWxTradeThread = new QueryTradeThread(handler, getWxPayRefundUrl(), params, iPayType, iSlotNo, 5, false, dontNotify,amount,tradeNo);
		refundWxTradeThread.setName("refundWeixinTrade");
		refundWxTradeThread.setDontNotify(dontNotify);
		refundWxTradeThread.setSlotNo(iSlotNo);
		refundWxTradeThread.start();
	}


	public void aliPayQRCodeReq(final Alipay qrCodeReqPay, Handler handler, final int iPayType, final int iSlotNo)
	{
		// 销毁旧的交易线程
		if (null != mAliPayQRCodeThread) {
			// Stops the previous Alipay QR-code query before starting a new one.
			mAliPayQRCodeThread.showtDownTrade();
		}
		
		String sMachineID = qrCodeReqPay.getMachineID();
		// The trade number is built from the iSlotNo argument, but the SlotNo parameter and
		// setSlotNo use qrCodeReqPay.getSlotNo().
		final String tradeNo = getTradeNoNew(iSlotNo);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Partner", qrCodeReqPay.getPartner()));
		params.add(new BasicNameValuePair("key", qrCodeReqPay.getKey()));
		params.add(new BasicNameValuePair("seller_email", qrCodeReqPay.getSeller_email()));
		params.add(new BasicNameValuePair("transInPartner", qrCodeReqPay.getTransInPartner()));
		params.add(new BasicNameValuePair("out_trade_no", tradeNo));
		params.add(new BasicNameValuePair("subject", qrCodeReqPay.getSubject()));
		// The Alipay fee is sent as given, unlike the WeChat requests, which multiply it by 100.
		params.add(new BasicNameValuePair("total_fee", qrCodeReqPay.getTotal_fee()));
		params.add(new BasicNameValuePair("product_code", "QR_CODE_OFFLINE"));
		params.add(new BasicNameValuePair("MachineID", sMachineID));
		params.add(new BasicNameValuePair("SlotNo", String.valueOf(qrCodeReqPay.getSlotNo())));

		m_bToShipingGoods = false;
		TcnLog.getInstance().LoggerDebug("ComponentBoard","TradeManage","aliPayQRCodeReq","aliPayQRCodeReq sAliTradeNo: "+tradeNo +" subject: "+qrCodeReqPay.getSubject()+" fee: "+qrCodeReqPay.getTotal_fee()+" slotNo: "+qrCodeReqPay.getSlotNo());
		mAliPayQRCodeThread = new QueryTradeThread(handler, getAliPayQRCodeUrl(), params, iPayType, iSlotNo, 2, false, false,qrCodeReqPay.getTotal_fee(),tradeNo);
		mAliPayQRCodeThread.setName("aliPayQRCodeReq");
		mAliPayQRCodeThread.setSlotNo(qrCodeReqPay.getSlotNo());
		mAliPayQRCodeThread.start();
	}

}
