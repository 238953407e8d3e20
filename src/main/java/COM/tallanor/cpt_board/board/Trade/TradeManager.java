package com.tallanor.cpt_board.board.Trade;

import android.os.Handler;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_drives.DriveControl.data.TradeInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TradeManager 
{
	private static final String TAG = "TradeManage";
	
	private static final int QUERY_SHOWT_DOWN = 0;
	
	//////////////////////////////////////////////////////////////////////
	// 支付结果
	public static final int PAY_SUCCESS = 3;
	public static final int PAY_POS_SUCCESS = 0;
	public static final int PAY_POS_FAILED = -1;
	
	public static final int REQUEST_SUCCESS = 3;
	
	private double m_money = 0.0;
	
	private static TradeManager m_Instance = null;


	public static synchronized TradeManager getInstance()
	{
		if (m_Instance == null)
		{
			m_Instance = new TradeManager();
		}
		return m_Instance;
	}

	public void deInitialize()
	{
		showtDownAliPayTrade();
		showtDownWxPayTrade();
		showtDownAliPaySonicWaveTrade();
		
		mWxQRCodeThread = null;
		mWxScanQueryThread = null;
		mWxScanPsvQueryThread = null;
		mAliPayQRCodeThread = null;
		mAliPayScanQueryThread = null;
		mAlipayWaveThread = null;
		mAlipayWaveQueryThread = null;
		m_WxPsvScanPayThread = null;
		m_AliPsvScanPayThread = null;
	}
	
	
	
	private String getServerAdress()
	{
		String sServerAddress =  TcnShareUseData.getInstance().getIPAddress();
		if ((sServerAddress != null) 
				&& ((sServerAddress.contains("1.payhost.example")) || (sServerAddress.contains("2.payhost.example"))
				|| (sServerAddress.contains("3.payhost.example")) || (sServerAddress.contains("4.payhost.example")))
				|| ("scan.vendhost.example".equals(sServerAddress)))
		{
			sServerAddress = "www.payhost.example";
		}
		
		return sServerAddress;
	}
	
	//-------------------------------------------------------------------
	private String getWxPayQRCodeUrl()
	{
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("http://");
		String sServerAddress = getServerAdress();
		sbUrl.append(sServerAddress);
		sbUrl.append("/WXpayV3/Index");

		return sbUrl.toString();
	}
	
	
	/**获取二维码微信支付通知地址,获取二维码对应的二维码数据*/
	private String getWxPayQRCodeNotifyUrl()
	{
		String sServerAddress = getServerAdress();
		String sRetUrl = "http://" + sServerAddress + "/WXpayNotify/Index";
		return sRetUrl;
	}
	
	/**获取付款码方式微信扣款地址*/
	private String getWxPayPassiveScanUrl()
	{
		String sServerAddress = getServerAdress();
		String sRetUrl = "http://" + sServerAddress + "/WXpayV3/micropay";
		return sRetUrl;
	}
		
	/**获取二维码支付宝支付通知地址,获取二维码对应的二维码数据*/
	private String getAliPayQRCodeUrl()
	{
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("http://");
		String sServerAddress = getServerAdress();
		sbUrl.append(sServerAddress);
		sbUrl.append("/AliPay/Index");

		return sbUrl.toString();
	}
	
	/**获取支付宝声波支付的通知地址*/
	private String getAliPaySoundWavesUrl()
	{
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("http://");
		String sServerAddress = getServerAdress();
		sbUrl.append(sServerAddress);
		sbUrl.append("/alipay/AliPaySoundWaves");

		return sbUrl.toString();
	}
	
	/** 获取 支付宝付款码方式的地址 */
	private String getAliPayPassiveScanUrl() {
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("http://");
		String sServerAddress = getServerAdress();
		sbUrl.append(sServerAddress);
		sbUrl.append("/AliPay/AliPaySoundWaves");
		return sbUrl.toString();
	}
	
	/**微信二维码主动查询地址*/
	private String getWxPayQueryUrl()
	{
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("http://");
		String sServerAddress = getServerAdress();
		sbUrl.append(sServerAddress);
		sbUrl.append("/WXpayV3/QueryWXpayV3");

		return sbUrl.toString();
	}
		
	/**微信付款码主动查询地址*/
	private String getWxPayPsvQueryUrl()
	{
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("http://");
		String sServerAddress = getServerAdress();
		sbUrl.append(sServerAddress);
		sbUrl.append("/WXpayV3/WXorderquery");
		return sbUrl.toString();
	}

	/**支付宝支付主动查询地址*/
	private String getAliPayQueryUrl()
	{
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("http://");
		String sServerAddress = getServerAdress();
		sbUrl.append(sServerAddress);
		sbUrl.append("/AliPay/QueryAliPay");
		
		return sbUrl.toString();
	}
	
	
	private String getWxPayRefundUrl()
	{
		String sServerAddress = null;
		String sRet = TcnShareUseData.getInstance().getPayRefundAdressSelect();

		if (sRet.equals(TcnConstant.PAY_REFUND_ADRESS_SELECT[1]))
		{
			sServerAddress = getServerAdress();
			sServerAddress = "http://" + sServerAddress + "/WXpayV3Refund/Index";
		}
		else
		{
			sServerAddress = getServerAdress();
			sServerAddress = "http://" + sServerAddress + "/WXpayV3Refund/WXpayV3RefundHttp";
		}
		return sServerAddress;
	}
	
	private String getWxPayCloseUrl()
	{
		String sServerAddress = null;
		String sRet = TcnShareUseData.getInstance().getPayRefundAdressSelect();

		if (sRet.equals(TcnConstant.PAY_REFUND_ADRESS_SELECT[1]))
		{
			sServerAddress = getServerAdress();
			sServerAddress = "http://" + sServerAddress + "/WXpayV3/CloseOrderSocket";
		}
		else
		{
			sServerAddress = getServerAdress();
			sServerAddress = "http://" + sServerAddress + "/WXpayV3/CloseOrderHttp";
		}
		
		return sServerAddress;
	}
	
	/**支付宝退款地址*/
	private String getAliPayCancelUrl()
	{
		String sServerAddress = null;
		String sRet = TcnShareUseData.getInstance().getPayRefundAdressSelect();
		
		if (sRet.equals(TcnConstant.PAY_REFUND_ADRESS_SELECT[1]))
		{
			sServerAddress = getServerAdress();
			sServerAddress = "http://" + sServerAddress + "/alipay/AliPayCancelSocket";
		}
		else
		{
			sServerAddress = getServerAdress();
			sServerAddress = "http://" + sServerAddress + "/alipay/AliPayCancelHTTP";
		}
		
		return sServerAddress;
	}
	
	private int getPayTime()
	{
		int nPayTime = TcnShareUseData.getInstance().getPayTime();
		
		if(nPayTime < 30 || nPayTime > 300)
		{
			nPayTime = 90;
		}
		return nPayTime*1000;
	}
	
	
	
	public double getMoney() 
	{
		return m_money;
	}
	
	public void setMoney(double m_money)
	{
		this.m_money = m_money;
	}	

	// 需要支付的设备信息
	private String[] m_strPayInfo = null;

	private String m_sPosTradeNo = null;
	private String m_sPosType = "";

	private CopyOnWriteArrayList<TradeInfo> m_tradeInfoList = new CopyOnWriteArrayList<TradeInfo>();
	private CopyOnWriteArrayList<TradeInfo> m_tradeInfoListRefund = new CopyOnWriteArrayList<TradeInfo>();

	public void setPayInfo(String[] sInfo)
	{
		m_strPayInfo = sInfo;
	}

	public String[] getPayInfo()
	{
		if(null == m_strPayInfo)
		{
			String[] sStr =
			{ "", "" };
			m_strPayInfo = sStr;
		}
		return m_strPayInfo;
	}

	public boolean isValidPrice(String sPrice)
	{
		return TcnUtility.isDigital(sPrice) || TcnUtility.isContainDeciPoint(sPrice);
	}

	public String getSlotAmount()
	{
		if (null == m_strPayInfo)
		{
			return "";
		}
		
		if(m_strPayInfo.length < 2 )
		{
			return "";
		}
		
		String sPrice = "";
		
		if(isValidPrice(m_strPayInfo[1]))
		{
			sPrice = m_strPayInfo[1];
		}
		
		return sPrice;
	}
	
	public int getSlotNo()
	{
		if (null == m_strPayInfo)
		{
			return 0;
		}
		
		if(m_strPayInfo.length < 2 )
		{
			return 0;
		}
		
		int nSlotNo = 0;
		
		if(TcnUtility.isDigital(m_strPayInfo[0]))
		{
			nSlotNo = Integer.valueOf(m_strPayInfo[0]).intValue();
		}
		
		return nSlotNo;
	}

	public boolean isHaveData()
	{
		if (null == m_strPayInfo)
		{
			return false;
		}
		if (null == m_strPayInfo[0])
		{
			return false;
		}
		if (m_strPayInfo[0].length() < 1)
		{
			return false;
		}
		if (null == m_strPayInfo[1])
		{
			return false;
		}
		if (m_strPayInfo[1].length() < 1)
		{
			return false;
		}
		return true;
	}


	/**返回值设定各个返回码*/

	// ------------------------------------------------------------------------
	// 微信请求二维码成功/失败
	public static final int REQ_QRCODE_SUCCESS = 1;
	public static final int REQ_QRCODE_FAILED = -1;

	// 微信支付反馈信息类型
	public static final int WX_QR_CODE_GENERATE_REQ = 100;
	public static final int ALI_QR_CODE_GENERATE_REQ = 101;
	public static final int ALI_SOUNDWAVE_REQ = 102;
	public static final int WX_QR_CODE_PAY_PASSIVE_SCAN_REQ = 103;
	public static final int ALI_QR_CODE_PAY_PASSIVE_SCAN_REQ = 104;
	public static final int WX_TRADE_REFUND = 105;
	public static final int WX_TRADE_CLOSE = 106;
	public static final int ALIPAY_SCAN_COLSE_AND_REFUND = 107;
	public static final int ALIPAY_WAVE_COLSE_AND_REFUND = 108;
	
	/** 二维码查询阶段的反馈码 */
	public static final int WX_PAY_QRCODE_SCAN_QUERIED = 110;
	public static final int ALI_PAY_QR_CODE_SCAN_QUERIED = 111;
	public static final int ALI_PAY_SOUNDWAVE_QUERIED = 112;
	public static final int WX_PAY_QRCODE_PSVSCAN_QUERIED = 113;
	public static final int ALI_PAY_QRCODE_PSVSCAN_QUERIED = 114;
	
	/**将要进行退款或者取消的调用*/
	public static final int WX_TRADE_TO_REFUND = 115;
	public static final int WX_TRADE_TO_CLOSE = 116;
	public static final int ALIPAY_TO_COLSE_AND_REFUND = 117;
	public static final int WX_TRADE_PSV_TO_CLOSE = 118;
	public static final int WX_TRADE_PSV_TO_REFUND = 119;
	
	/** 有错误消息返回 需要前台显示*/
	public static final int WX_TRADE_PSV_ERR_MSG = 125;
	public static final int ALI_TRADE_PSV_ERR_MSG = 126;
	public static final int ALIPAY_PSV_TO_COLSE_AND_REFUND = 120;
	public static final int ALIPAY_SOUNDWAVE_TO_COLSE_AND_REFUND = 121;

	/** 购物车方式的二维码请求与查询 */
	public static final int WX_QR_CODE_GENERATE_REQ_SHOPCAR = 130;
	public static final int ALI_QR_CODE_GENERATE_REQ_SHOPCAR = 131;
	public static final int WX_PAY_QRCODE_SCAN_QUERIED_SHOPCAR = 135;
	public static final int ALI_PAY_QR_CODE_SCAN_QUERIED_SHOPCAR = 136;

	// 微信支付请求失败
	public static final int REQUEST_FAILED = 2;
	// 微信支付成功
	public static final int WEIXIN_PAY_SUCCESS = 1;
	// 微信支付失败
	public static final int PAY_FAILED = 2;
	// 其它支付成功
	public static final int OTHER_PAY_SUCCESS = 0;
	// 反馈设置的addMessage的传递类别数值 支付宝支付成功
	public static final int ALIPAY_SCAN_SUCCESS = 2;
	public static final int ALIPAY_SOUNDWAVE_SUCCESS = 3;
	
	// 支付方式
	public static final int PAY_METHOD_WXIN_SCAN = 1;
	public static final int PAY_METHOD_AlIPAY_SOUNDWAVE = 2;
	public static final int PAY_METHOD_AlIPAY_SCAN = 3;
	public static final int PAY_METHOD_POS = 4;
	public static final int PAY_METHOD_WXIN_PASSIVE_SCAN = 5;
	public static final int PAY_METHOD_ALI_PASSIVE_SCAN = 6;
		
	// 微信轮询支付状态的间隔时间毫秒
	public static final int TIME_EVERY_QUERY_TIME = 5000;
	// 微信二维码生成后，开始支付的有效时间，毫秒
	public static final int EFFECTIVE_PAY_TIME = 90000;
	/*支付的状态种类*/
	public static final int PAY_TYPE_WX = 1;
	public static final int PAY_TYPE_ALI = 2;
	public static final int PAY_TYPE_WX_PSV = 3;
	public static final int PAY_TYPE_ALI_PSV = 4;
	public static final int PAY_TYPE_ALI_WAVE = 5;
	
	// 微信请求付款码方式的反馈错误消息
	public static final int PSVSCAN_INPUT_PASSWORD = 4;
	private volatile boolean m_bWxPaySuccess = false;
	private volatile boolean m_bAliScanSuccess = false;
	private volatile boolean m_bAliWaveSuccess = false;
	
	private volatile boolean m_bWxPassiveScanSuccess = false;
	private volatile boolean m_bAliPassiveScanSuccess = false;
	private volatile boolean m_bIsPassivePaying = false;

	/** 已发送发货，不能再进行支付操作 */
	private volatile boolean m_bToShipingGoods = false;
	
	private QueryTradeThread mWxQRCodeThread = null;
	private QueryTradeThread mWxScanQueryThread = null;
	
	// 微信付款码方式的轮询线程
	private QueryTradeThread mWxScanPsvQueryThread = null;
	
	private QueryTradeThread mAliPayQRCodeThread = null;
	private QueryTradeThread mAliPayScanQueryThread = null;
	private QueryTradeThread mAlipayWaveThread = null;
	private QueryTradeThread mAlipayWaveQueryThread = null;

	// 付款码方式的扣款线程
	private QueryTradeThread m_WxPsvScanPayThread = null;
	private QueryTradeThread m_AliPsvScanPayThread = null;

	public boolean isToShipGoods()
	{
		return m_bToShipingGoods;
	}


	/**中断微信支付*/
	public void showtDownWxPayTrade()
	{
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "showtDownWxPayTrade", "showtDownWxPayTrade");
		if (null != mWxQRCodeThread)
		{
			mWxQRCodeThread.showtDownTrade();
		}
		if (null != mWxScanQueryThread) {
			mWxScanQueryThread.showtDownTradeDelay();
		}
		if (null != mWxScanPsvQueryThread) {
			mWxScanPsvQueryThread.showtDownTradeDelay();
		}
		if (null != m_WxPsvScanPayThread) {
			m_WxPsvScanPayThread.showtDownTrade();
		}
	}

	/**中断支付宝付款*/
	public void showtDownAliPayTrade()
	{
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "showtDownAliPayTrade", "showtDownAliPayTrade");
		if (null != mAliPayQRCodeThread) {
			mAliPayQRCodeThread.showtDownTrade();
		}
		
		if (null != mAliPayScanQueryThread) {
			mAliPayScanQueryThread.showtDownTradeDelay();
		}
		
		if (null != m_AliPsvScanPayThread) {
			m_AliPsvScanPayThread.showtDownTrade();
		}
	}
	
	

	/** 记录付款码*/
	private String m_payCode = null;

	/**请求付款 (付款码方式和二维码)*/
	public void reqPay(String productName, String price, Handler handler, int nSlotNO, String payCode) {
		
		if (m_bIsPassivePaying) {
			return;
		}
		// 防止出现 同一次刷卡，从而点击了2次支付
		if (m_payCode != null && m_payCode.equals(payCode)) {
			return;
		}
		m_bIsPassivePaying = true;
		m_bToShipingGoods = false;
		
		m_payCode = payCode;
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqPay", "reqPay slotNo: " + nSlotNO + " amount: "
				+ price + " payCode: " + payCode);
		if (isWechatPayCode(payCode)) {
			String sPriceWx = price;
			reqWechatPay(sPriceWx, payCode, handler, nSlotNO);

		} else if (isAliPayCode(payCode)) {
			reqAliPay(productName, price, handler, nSlotNO, payCode);
		} 
	}

	/** 请求微信付款码方式付款 */
	public void reqWechatPay(String amount, String payCode, Handler handler, int nSlotNo) {

		if ((isValidPrice(amount)) && (nSlotNo >= 1)) {

			String sWxTradeNo = TcnShareUseData.getInstance().getMachineID() + getCurrentTime();

			/** 付款码方式无需二维码的地址*/
			String sUrl = getWxPayPassiveScanUrl();

			String sMachineID = TcnShareUseData.getInstance().getMachineID();

			BigDecimal big = new BigDecimal("100");

			// 微信支付以分为单位
			int nAmount = new BigDecimal(amount).multiply(big).intValue();

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("total_fee", String.valueOf(nAmount)));
			params.add(new BasicNameValuePair("MachineID", sMachineID));
			params.add(new BasicNameValuePair("SlotNo", String.valueOf(nSlotNo)));
			params.add(new BasicNameValuePair("auth_code", payCode));
			params.add(new BasicNameValuePair("out_trade_no", sWxTradeNo));

			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqWechatPay",
					"reqWechatPay sMachineID: " + sMachineID + " auth_code: " + payCode + " sWxTradeNo: " + sWxTradeNo);

			m_WxPsvScanPayThread = new QueryTradeThread(handler, sUrl, params, WX_QR_CODE_PAY_PASSIVE_SCAN_REQ,
					nSlotNo, 1, false, false, amount, sWxTradeNo);
			m_WxPsvScanPayThread.setName("reqPsvScanWechatPay");
			m_WxPsvScanPayThread.setSlotNo(nSlotNo);
			m_WxPsvScanPayThread.start();

		} else {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqWechatPay",
					"reqWechatPay amount: " + amount + " slotNo: " + nSlotNo);
		}
	}

	// 请求支付宝 付款码方式付款
	public void reqAliPay(String subject, String amount, Handler handler, int nSlotNo, String payCode) {
		if ((isValidPrice(amount)) && (nSlotNo >= 1)) {
			String sMachineID = TcnShareUseData.getInstance().getMachineID();

			String sUrl = getAliPayPassiveScanUrl();
			String sAliTradeNoPsvScan = this.getTradeNoNew(nSlotNo);

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("Partner", TcnShareUseData.getInstance().getAliPayPartner()));
			params.add(new BasicNameValuePair("key", TcnShareUseData.getInstance().getAliPayKey()));
			params.add(new BasicNameValuePair("seller_email", TcnShareUseData.getInstance().getAliPayEmail()));
			params.add(new BasicNameValuePair("transInPartner", TcnShareUseData.getInstance().getAliPayTransInPartner()));
			params.add(new BasicNameValuePair("out_trade_no", sAliTradeNoPsvScan));
			params.add(new BasicNameValuePair("subject", subject));
			params.add(new BasicNameValuePair("total_fee", amount));
			params.add(new BasicNameValuePair("product_code", "BARCODE_PAY_OFFLINE"));
			params.add(new BasicNameValuePair("MachineID", sMachineID));
			params.add(new BasicNameValuePair("SlotNo", String.valueOf(nSlotNo)));
			params.add(new BasicNameValuePair("dynamic_id_type", "bar_code"));
			params.add(new BasicNameValuePair("dynamic_id", payCode));
			
			params.add(new BasicNameValuePair("service", "alipay.acquire.createandpay"));

			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqAliPay",
					"reqAliPay sAliTradeNoPsvScan: " + sAliTradeNoPsvScan + " subject: " + subject + " amount: "
							+ amount + " slotNo: " + nSlotNo + " dynamic_id: " + payCode);

			m_AliPsvScanPayThread = new QueryTradeThread(handler, sUrl, params, ALI_QR_CODE_PAY_PASSIVE_SCAN_REQ, nSlotNo,
					1, false, false, amount, sAliTradeNoPsvScan);
			m_AliPsvScanPayThread.setName("reqPsvScanAliPay");
			m_AliPsvScanPayThread.setSlotNo(nSlotNo);
			m_AliPsvScanPayThread.start();
		} else {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqAliPay",
					"reqAliPay amount: " + amount + " slotNo: " + nSlotNo);
		}
	}
	
	
	//-------------------------------------------------------------------------
	// 取得订单号
	/** 订单号格式：机器ID + 3位格子编号 + 15位交易号(不足前补0)*/
	private String getTradeNoNew(int slotNO)
	{
		String sSlot = null;
		
		StringBuffer buffer = null;
		
		String sMachinedID = TcnShareUseData.getInstance().getMachineID();
		
		String sTime = TcnBoardIF.getInstance().getTradeNoNew();
		
		if(sMachinedID == null)
		{
			sMachinedID = "";
		}
		
		if(sTime == null)
		{
			sTime = "";
		}
		
		sSlot = String.valueOf(slotNO);
		
		for(int i = sSlot.length(); i< 3; i++)
		{
			sSlot = "0" + sSlot;
		}
		
		for(int j = sTime.length(); j<15; j++)
		{
			sTime = "0" + sTime;
		}
		
		buffer = new StringBuffer();
		buffer.append(sMachinedID);
		buffer.append(sSlot);
		buffer.append(sTime);
		
		return buffer.toString();
	}
	
	/**获取当前时间字符串(精确到毫秒)*/
	private String getCurrentTime(){
		return TcnUtility.getTime("yyyyMMddHHmmssSSS");
	}
}
