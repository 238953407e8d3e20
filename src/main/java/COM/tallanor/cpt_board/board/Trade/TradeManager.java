/*
 * Runs cashless payments against a payment server over HTTP. It builds form requests for Wx and
 * Ali QR codes, payment-code charges, status polling, refunds, closes and cancels, and gives each
 * one to a QueryTradeThread that posts it in timed rounds. Each worker reports through the
 * caller's Handler. The request code is the what, arg1 is mostly a result (1 QR obtained, 2
 * failed, 3 paid, 4 waiting for the payer), arg2 is the slot, and obj is JSON from getJSON. Paid
 * trades and refund requests live in two copy-on-write lists. These lists and the volatile flags
 * are shared by workers and callers, so all use the one singleton.
 */
package com.tallanor.cpt_board.board.Trade;

import android.os.Handler;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_drives.DriveControl.data.TradeInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.Context;
import android.os.Message;
import com.tallanor.cpt_board.scanner.ScannerController;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Holds all payment state for the process. getInstance is the only way callers shown here reach
 * it, so the trade lists and flags below are shared by every request and worker thread.
 */
public class TradeManager 
{
	private static final String TAG = "TradeManage";
	
	private static final int QUERY_SHOWT_DOWN = 0;
	
	//////////////////////////////////////////////////////////////////////
	// 支付结果
	public static final int PAY_SUCCESS = 3;
	public static final int PAY_POS_SUCCESS = 0;
	public static final int PAY_POS_FAILED = -1;
	
	/**
	 * Equals the arg1 value 3 that reqTrade uses when it reports a confirmed payment, although
	 * reqTrade writes the literal rather than this constant.
	 */
	public static final int REQUEST_SUCCESS = 3;
	
	/**
	 * Only getMoney and setMoney touch this value; no payment request here reads it.
	 */
	private double m_money = 0.0;
	
	private static TradeManager m_Instance = null;


	/**
	 * Creates the instance lazily. The method is synchronized so that two first callers cannot
	 * create two copies, which would split the trade lists and success flags between them.
	 */
	public static synchronized TradeManager getInstance()
	{
		if (m_Instance == null)
		{
			m_Instance = new TradeManager();
		}
		return m_Instance;
	}

	/**
	 * Stops the workers before dropping the references. The shut-down calls are what make running
	 * threads stop; nulling the fields only stops this object from reaching them. Polling workers
	 * stopped through showtDownTradeDelay still run up to three more rounds and can still post to
	 * their Handler after this returns.
	 */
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
	
	
	
	/**
	 * Returns the configured server address, except that an address containing one of four listed
	 * host names, or exactly equal to a fifth, is replaced by one fixed host. Every URL builder
	 * below starts from this value, so all endpoints move together when the setting changes. A
	 * null setting is returned as null.
	 */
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
		// Every URL builder puts plain http before the address from getServerAdress and appends a
		// fixed path. weixinQRCode and weixinQRCodeShopCar post their QR requests here.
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
		// Sent to the server as notify_url in the Wx QR requests. No thread here ever posts to it.
		String sServerAddress = getServerAdress();
		String sRetUrl = "http://" + sServerAddress + "/WXpayNotify/Index";
		return sRetUrl;
	}
	
	/**获取付款码方式微信扣款地址*/
	private String getWxPayPassiveScanUrl()
	{
		// Target of the single-round Wx payment-code charge that reqWechatPay starts.
		String sServerAddress = getServerAdress();
		String sRetUrl = "http://" + sServerAddress + "/WXpayV3/micropay";
		return sRetUrl;
	}
		
	/**获取二维码支付宝支付通知地址,获取二维码对应的二维码数据*/
	private String getAliPayQRCodeUrl()
	{
		// Target of the Ali QR request started by aliPayQRCodeReq.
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
		// reqAliPay posts the Ali payment-code charge here. The path differs from the one in
		// getAliPaySoundWavesUrl only in the letter case of its first segment.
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
		// Polled by weixinScanQuery and weixinScanQueryShopcar. reqTrade reads a trade_status
		// field from the reply.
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
		// Polled by weixinPsvScanQuery and also by aliPayPsvScanQuery. The reply is checked as
		// plain text for Wx (code 113) and as JSON errcode for Ali (code 114).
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
		// Polled by both aliPayScanQuery overloads. A trade_status of TRADE_SUCCESS counts as
		// paid.
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("http://");
		String sServerAddress = getServerAdress();
		sbUrl.append(sServerAddress);
		sbUrl.append("/AliPay/QueryAliPay");
		
		return sbUrl.toString();
	}
	
	
	/**
	 * Chooses between two refund endpoints by the refund-address setting. A value equal to the
	 * second entry of PAY_REFUND_ADRESS_SELECT gives the Index path; any other value gives the
	 * Http path. QueryTradeThread.run calls this again and compares the result with its own URL to
	 * decide whether to wait 5 s before the first post.
	 */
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
	
	/**
	 * Uses the same setting test as the refund URL. A match with the second entry selects the
	 * socket-named close path; anything else selects the Http one.
	 */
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
		// Ali cancel endpoint, chosen by the same setting. Both aliPayWaveCancel and
		// aliPayScanCancel post here.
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
	
	/**
	 * Reads the configured pay window in seconds and falls back to 90 when it is outside 30 to
	 * 300. The result is in milliseconds. For example, 20 becomes 90 and returns 90000, while 120
	 * returns 120000. The query methods turn this into a round count of result / 5000 + 3.
	 */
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

	/**
	 * Records of confirmed payments. Workers add to it through setAddTradeNoPaySuccess, and
	 * callers look them up or remove them. Every loop over the copy-on-write list walks a
	 * snapshot, so a worker can add while a caller iterates, and a removal inside a loop does not
	 * break it.
	 */
	private CopyOnWriteArrayList<TradeInfo> m_tradeInfoList = new CopyOnWriteArrayList<TradeInfo>();
	/**
	 * Refund requests, marked with setRefundRequested(true). Wx payment-code polling (code 113)
	 * checks it before reporting success. Entries older than ten minutes are swept out when a new
	 * request is recorded.
	 */
	private CopyOnWriteArrayList<TradeInfo> m_tradeInfoListRefund = new CopyOnWriteArrayList<TradeInfo>();

	/**
	 * Stores the caller's array as given. Index 0 is read as the slot number and index 1 as the
	 * price by getSlotNo, getSlotAmount and isHaveData.
	 */
	public void setPayInfo(String[] sInfo)
	{
		m_strPayInfo = sInfo;
	}

	/**
	 * Replaces a missing array with two empty strings, so callers can always index 0 and 1.
	 */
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

	/**
	 * A price passes when TcnUtility reports it as all digits or as containing a decimal point.
	 * The payment starters, the record lookups and getSlotAmount all rely on this same test.
	 */
	public boolean isValidPrice(String sPrice)
	{
		return TcnUtility.isDigital(sPrice) || TcnUtility.isContainDeciPoint(sPrice);
	}

	/**
	 * Returns an empty string when no info is stored, when the array has fewer than two entries,
	 * or when the price fails isValidPrice. For example, {"5","1.50"} returns "1.50" and
	 * {"5","abc"} returns "".
	 */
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
	
	/**
	 * Returns 0 for missing info, a short array or non-digit text; otherwise it parses entry 0.
	 * For example, {"12","3.00"} gives 12.
	 */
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

	/**
	 * True only when entries 0 and 1 are both non-null and non-empty. weixinRefundTrade,
	 * aliPayWaveCancel and aliPayScanCancel refuse to start when this is false.
	 */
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
	/**
	 * Request codes 100 to 104 are also the Message.what values a worker reports with. reqTrade
	 * branches on these numbers as literals, so changing a value here does not change how the
	 * worker treats the request.
	 */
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
	/**
	 * Codes 110 to 114 mark polling jobs. showtDownTrade and showtDownTradeDelay treat 113 and
	 * 114, along with 103 and 104, as payment-code work and clear m_bIsPassivePaying for them.
	 */
	public static final int ALI_PAY_QR_CODE_SCAN_QUERIED = 111;
	public static final int ALI_PAY_SOUNDWAVE_QUERIED = 112;
	public static final int WX_PAY_QRCODE_PSVSCAN_QUERIED = 113;
	public static final int ALI_PAY_QRCODE_PSVSCAN_QUERIED = 114;
	
	/**将要进行退款或者取消的调用*/
	public static final int WX_TRADE_TO_REFUND = 115;
	/**
	 * Codes 115 to 121 are sent by workers, never passed in. For example, a Wx QR poll (110) that
	 * runs out of rounds sends 116 at once and 115 five seconds later. These messages carry the
	 * slot in arg1 and -1 in arg2.
	 */
	public static final int WX_TRADE_TO_CLOSE = 116;
	public static final int ALIPAY_TO_COLSE_AND_REFUND = 117;
	public static final int WX_TRADE_PSV_TO_CLOSE = 118;
	public static final int WX_TRADE_PSV_TO_REFUND = 119;
	
	/** 有错误消息返回 需要前台显示*/
	public static final int WX_TRADE_PSV_ERR_MSG = 125;
	/**
	 * Codes 125 and 126 carry the server's errmsg text as obj instead of JSON, with the slot in
	 * arg1.
	 */
	public static final int ALI_TRADE_PSV_ERR_MSG = 126;
	public static final int ALIPAY_PSV_TO_COLSE_AND_REFUND = 120;
	public static final int ALIPAY_SOUNDWAVE_TO_COLSE_AND_REFUND = 121;

	/** 购物车方式的二维码请求与查询 */
	public static final int WX_QR_CODE_GENERATE_REQ_SHOPCAR = 130;
	/**
	 * The shop-car codes report JSON keyed slotNos that holds the thread's slot-list string, where
	 * the other codes report a single slotNo.
	 */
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
	/**
	 * Numbering used by the private isPaySuccess(String, int) to pick the response check and the
	 * flag to set. It differs from the PAY_TYPE_ numbering kept in TradeInfo records: Ali QR is 3
	 * here but 2 there.
	 */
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
	/**
	 * Numbering stored in TradeInfo records. The clear methods test for it as literals: 1 Wx QR, 2
	 * Ali QR, 3 Wx payment code, 4 Ali payment code and 5 Ali wave.
	 */
	public static final int PAY_TYPE_ALI = 2;
	public static final int PAY_TYPE_WX_PSV = 3;
	public static final int PAY_TYPE_ALI_PSV = 4;
	public static final int PAY_TYPE_ALI_WAVE = 5;
	
	// 微信请求付款码方式的反馈错误消息
	public static final int PSVSCAN_INPUT_PASSWORD = 4;
	/**
	 * Per-channel success flags. A query starter clears its flag before polling, the worker sets
	 * it on a confirmed payment, and the matching clear method resets it. isPaySuccess(String,
	 * int) also overwrites the flag with every reply it parses.
	 */
	private volatile boolean m_bWxPaySuccess = false;
	private volatile boolean m_bAliScanSuccess = false;
	private volatile boolean m_bAliWaveSuccess = false;
	
	private volatile boolean m_bWxPassiveScanSuccess = false;
	private volatile boolean m_bAliPassiveScanSuccess = false;
	/**
	 * Set by reqPay while a payment-code charge is pending, so a second scan is ignored. It is
	 * cleared on invalid input, on a code of unknown kind, or when a thread doing job 103, 104,
	 * 113 or 114 is stopped.
	 */
	private volatile boolean m_bIsPassivePaying = false;

	/** 已发送发货，不能再进行支付操作 */
	private volatile boolean m_bToShipingGoods = false;
	
	/**
	 * Latest worker of each kind. Starting a new request replaces the reference. The QR starters
	 * first stop the previous QR worker, so its late reply is logged but not reported.
	 */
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

	/**
	 * True once a worker has reported a confirmed payment. While it is set, later success reports
	 * go out with a 10 s delay. It is cleared when a new payment request starts and by each clear
	 * method.
	 */
	public boolean isToShipGoods()
	{
		return m_bToShipingGoods;
	}


	/**中断微信支付*/
	public void showtDownWxPayTrade()
	{
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "showtDownWxPayTrade", "showtDownWxPayTrade");
		// QR and charge workers stop at once. The two polling workers instead get three more
		// rounds, so a payment made just before the stop can still be seen. If it is not seen,
		// their last round still sends the close and refund messages.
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
		// Uses the same split as showtDownWxPayTrade. A query started by aliPayPsvScanQuery is
		// held in m_AliPsvScanPayThread, so it is stopped at once here rather than given more
		// rounds.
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
		
		// Only one payment-code charge may be pending at a time.
		if (m_bIsPassivePaying) {
			return;
		}
		// 防止出现 同一次刷卡，从而点击了2次支付
		if (m_payCode != null && m_payCode.equals(payCode)) {
			// A code equal to the last one accepted is dropped. m_payCode is only ever set here,
			// so the same code scanned again after the first charge has ended is still dropped.
			return;
		}
		// The busy flag is set before the worker starts, so a scan arriving while the request is
		// being built is already refused.
		m_bIsPassivePaying = true;
		// A new sale starts unshipped, so its success report is sent at once rather than delayed.
		m_bToShipingGoods = false;
		
		m_payCode = payCode;
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqPay", "reqPay slotNo: " + nSlotNO + " amount: "
				+ price + " payCode: " + payCode);
		// The Wx prefix test runs first. For example, a code starting 13 goes to reqWechatPay and
		// one starting 28 goes to reqAliPay. A code matching neither test clears the busy flag so
		// the next scan is accepted.
		if (isWechatPayCode(payCode)) {
			String sPriceWx = price;
			reqWechatPay(sPriceWx, payCode, handler, nSlotNO);

		} else if (isAliPayCode(payCode)) {
			reqAliPay(productName, price, handler, nSlotNO, payCode);
		} else {
			m_bIsPassivePaying = false;
		}
	}

	/** 请求微信付款码方式付款 */
	public void reqWechatPay(String amount, String payCode, Handler handler, int nSlotNo) {

		// Needs a price that passes isValidPrice and a slot of at least 1. Otherwise the busy flag
		// is released and nothing is posted.
		if ((isValidPrice(amount)) && (nSlotNo >= 1)) {

			// This trade number is the machine ID plus a 17-digit millisecond time stamp, not the
			// padded getTradeNoNew format used by the other requests.
			String sWxTradeNo = TcnShareUseData.getInstance().getMachineID() + getCurrentTime();

			/** 付款码方式无需二维码的地址*/
			String sUrl = getWxPayPassiveScanUrl();

			String sMachineID = TcnShareUseData.getInstance().getMachineID();

			// The Wx amount is sent in hundredths of the price unit. For example, "2.50" times 100
			// gives 250. intValue drops any remaining fraction, so "1.005" gives 100.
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

			// Runs one round and is not a scan query, so that single round is also the last. A
			// post that fails or gets a non-200 status therefore makes reqTrade send 118 at once
			// and 119 five seconds later.
			m_WxPsvScanPayThread = new QueryTradeThread(handler, sUrl, params, WX_QR_CODE_PAY_PASSIVE_SCAN_REQ,
					nSlotNo, 1, false, false, amount, sWxTradeNo);
			m_WxPsvScanPayThread.setName("reqPsvScanWechatPay");
			m_WxPsvScanPayThread.setSlotNo(nSlotNo);
			m_WxPsvScanPayThread.start();

		} else {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqWechatPay",
					"reqWechatPay amount: " + amount + " slotNo: " + nSlotNo);
			m_bIsPassivePaying = false;
		}
	}

	// 请求支付宝 付款码方式付款
	public void reqAliPay(String subject, String amount, Handler handler, int nSlotNo, String payCode) {
		// Uses the same guard as reqWechatPay. A bad price or a slot below 1 releases the busy
		// flag and posts nothing.
		if ((isValidPrice(amount)) && (nSlotNo >= 1)) {
			String sMachineID = TcnShareUseData.getInstance().getMachineID();

			String sUrl = getAliPayPassiveScanUrl();
			// Uses the padded getTradeNoNew format keyed on the slot, unlike the Wx charge.
			String sAliTradeNoPsvScan = this.getTradeNoNew(nSlotNo);

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("Partner", TcnShareUseData.getInstance().getAliPayPartner()));
			params.add(new BasicNameValuePair("key", TcnShareUseData.getInstance().getAliPayKey()));
			params.add(new BasicNameValuePair("seller_email", TcnShareUseData.getInstance().getAliPayEmail()));
			params.add(new BasicNameValuePair("transInPartner", TcnShareUseData.getInstance().getAliPayTransInPartner()));
			params.add(new BasicNameValuePair("out_trade_no", sAliTradeNoPsvScan));
			params.add(new BasicNameValuePair("subject", subject));
			// Unlike the Wx charge, the amount is sent in price units exactly as given, with no
			// times-100 conversion.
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

			// Runs one round. A failed post makes reqTrade send 117 for this trade; a reply that
			// is neither paid nor waiting for a password sends 126 with the error text and then
			// 117.
			m_AliPsvScanPayThread = new QueryTradeThread(handler, sUrl, params, ALI_QR_CODE_PAY_PASSIVE_SCAN_REQ, nSlotNo,
					1, false, false, amount, sAliTradeNoPsvScan);
			m_AliPsvScanPayThread.setName("reqPsvScanAliPay");
			m_AliPsvScanPayThread.setSlotNo(nSlotNo);
			m_AliPsvScanPayThread.start();
		} else {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqAliPay",
					"reqAliPay amount: " + amount + " slotNo: " + nSlotNo);
			m_bIsPassivePaying = false;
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
		
		// The time part comes from TcnBoardIF. A null machine ID or time becomes empty text, so a
		// number is still built.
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
		
		// Left-pads the slot to three digits and the time part to fifteen; longer values are kept
		// whole. For example, slot 7 and time text 123 give the machine ID followed by 007 and
		// then 000000000000123.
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
		// Uses the same pattern that setAddTradeNoPayRefundAndRemoveOld parses, so records stamped
		// here can be aged.
		return TcnUtility.getTime("yyyyMMddHHmmssSSS");
	}



	public void aliPayQRCodeReq(final Alipay qrCodeReqPay, Handler handler, final int iPayType, final int iSlotNo)
	{
		// 销毁旧的交易线程
		if (null != mAliPayQRCodeThread) {
			// Stops the previous Ali QR worker so it does not report a code for an earlier trade.
			mAliPayQRCodeThread.showtDownTrade();
		}
		
		String sMachineID = qrCodeReqPay.getMachineID();
		// The trade number is keyed on iSlotNo, while the SlotNo field sent to the server comes
		// from the request object.
		final String tradeNo = getTradeNoNew(iSlotNo);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Partner", qrCodeReqPay.getPartner()));
		params.add(new BasicNameValuePair("key", qrCodeReqPay.getKey()));
		params.add(new BasicNameValuePair("seller_email", qrCodeReqPay.getSeller_email()));
		params.add(new BasicNameValuePair("transInPartner", qrCodeReqPay.getTransInPartner()));
		params.add(new BasicNameValuePair("out_trade_no", tradeNo));
		params.add(new BasicNameValuePair("subject", qrCodeReqPay.getSubject()));
		params.add(new BasicNameValuePair("total_fee", qrCodeReqPay.getTotal_fee()));
		params.add(new BasicNameValuePair("product_code", "QR_CODE_OFFLINE"));
		params.add(new BasicNameValuePair("MachineID", sMachineID));
		params.add(new BasicNameValuePair("SlotNo", String.valueOf(qrCodeReqPay.getSlotNo())));

		m_bToShipingGoods = false;
		TcnLog.getInstance().LoggerDebug("ComponentBoard","TradeManage","aliPayQRCodeReq","aliPayQRCodeReq sAliTradeNo: "+tradeNo +" subject: "+qrCodeReqPay.getSubject()+" fee: "+qrCodeReqPay.getTotal_fee()+" slotNo: "+qrCodeReqPay.getSlotNo());
		// Runs two rounds that are not scan queries. A 200 reply reports the QR code and ends the
		// thread. If the first post fails, the second and last round replaces out_trade_no with a
		// fresh number before posting, and a failure there sends what 101 with arg1 2.
		mAliPayQRCodeThread = new QueryTradeThread(handler, getAliPayQRCodeUrl(), params, iPayType, iSlotNo, 2, false, false,qrCodeReqPay.getTotal_fee(),tradeNo);
		mAliPayQRCodeThread.setName("aliPayQRCodeReq");
		// Overrides iSlotNo, so arg2 and the reported JSON carry the request object's slot.
		mAliPayQRCodeThread.setSlotNo(qrCodeReqPay.getSlotNo());
		mAliPayQRCodeThread.start();
	}

	public void weixinRefundTrade(final WeixinPay refundPayReq, Handler handler, final int iPayType, final int iSlotNo, final boolean isActiveScan,final boolean dontNotify, final String amount, final String tradeNo)
	{
		// Refuses to run until setPayInfo has stored both a slot and a price.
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
		String wxOutRefundNo = TcnUtility.getTime("yyyyMMddHHmmssSSS");

		if (isActiveScan) {
			// Records the refund request first, under pay type 3. A Wx payment-code poll (113) for
			// the same slot and trade then finds it and does not report success.
			setAddTradeNoPayRefundAndRemoveOld(3, iSlotNo, amount, tradeNo);
		}

		// Converts the amount the same way as the Wx charge. For example, "3.20" gives 320, and
		// both total_fee and refund_fee use this value, so the full amount is refunded.
		BigDecimal bigNum100 = new BigDecimal("100");// 要*100
		BigDecimal bigNumCalc = new BigDecimal(amount);
		bigNumCalc = bigNumCalc.multiply(bigNum100); // 价格*100
		total_fee = bigNumCalc.intValue();// 转成int型

		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("appid", refundPayReq.getAppid()));
		params.add(new BasicNameValuePair("mch_id", refundPayReq.getMch_id()));
		params.add(new BasicNameValuePair("key", refundPayReq.getKey()));
		params.add(new BasicNameValuePair("out_trade_no", tradeNo));
		// A fresh millisecond time stamp identifies the refund itself, separate from the trade
		// number.
		params.add(new BasicNameValuePair("out_refund_no", wxOutRefundNo));
		params.add(new BasicNameValuePair("total_fee", String.valueOf(total_fee)));
		params.add(new BasicNameValuePair("refund_fee", String.valueOf(total_fee)));
		params.add(new BasicNameValuePair("op_user_id", refundPayReq.getMch_id()));
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard","TradeManage","weixinRefundTrade","weixinRefundTrade tradeNo: "+tradeNo+" wxOutRefundNo: "+wxOutRefundNo+" amount: "+amount+" isPassiveScan: "+isActiveScan);

		// Runs five rounds. run() waits 5 s first because this URL matches the refund URL, then
		// waits 10 s after each post. Unless iPayType is a code reqTrade has a branch for, each
		// 200 reply is forwarded raw with arg1 3 and the thread keeps posting for all five rounds.
		QueryTradeThread refundWxTradeThread = new QueryTradeThread(handler, getWxPayRefundUrl(), params, iPayType, iSlotNo, 5, false, dontNotify,amount,tradeNo);
		refundWxTradeThread.setName("refundWeixinTrade");
		refundWxTradeThread.setDontNotify(dontNotify);
		refundWxTradeThread.setSlotNo(iSlotNo);
		refundWxTradeThread.start();
	}


	public void weixinCloseTrade(final WeixinPay qrCodeReqPay, Handler handler, final int iPayType, final int iSlotNo, final boolean isActiveScan,final boolean dontNotify, final String amount, final String tradeNo)
	{
		// Unlike the refund, closing does not require setPayInfo data; only a trade number is
		// needed.
		if (tradeNo == null || tradeNo.length() < 1) {
			TcnLog.getInstance().LoggerError("ComponentBoard","TradeManage","weixinCloseTrade","weixinCloseTrade return. tradeNo: "+tradeNo+" isPassiveScan: "+isActiveScan);
			return;
		}
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("appid", qrCodeReqPay.getAppid()));
		params.add(new BasicNameValuePair("mch_id", qrCodeReqPay.getMch_id()));
		params.add(new BasicNameValuePair("key", qrCodeReqPay.getKey()));
		params.add(new BasicNameValuePair("out_trade_no", tradeNo));

		// Runs three rounds that are not scan queries, 10 s apart, posting to the close endpoint
		// chosen by the refund-address setting.
		QueryTradeThread closeTradeThread = new QueryTradeThread(handler, getWxPayCloseUrl(), params, iPayType, iSlotNo, 3, false, dontNotify,amount,tradeNo);
		closeTradeThread.setName("weixinCloseTrade");
		closeTradeThread.setSlotNo(iSlotNo);
		closeTradeThread.start();
	}

	
	public void weixinPsvScanQuery(Handler handler, final int iPayType, final int iSlotNo, final String amount, final String tradeNo)
	{
		if (tradeNo == null || tradeNo.length() < 1) {
			TcnLog.getInstance().LoggerError("ComponentBoard","TradeManage","weixinPsvScanQuery","weixinPsvScanQuery return. tradeNo: "+tradeNo);
			return;
		}
		
		// The pay window sets how long to poll. For example, 90 s gives 90000 / 5000 + 3 = 21
		// rounds.
		int iPayTime = getPayTime();
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("out_trade_no", tradeNo));

		TcnLog.getInstance().LoggerDebug("ComponentBoard","TradeManage","weixinPsvScanQuery","weixinPsvScanQuery iPayTime: "+iPayTime+" amount: "+amount+" tradeNo: "+tradeNo);
		// Cleared before polling so a success from an earlier trade is not read as this one.
		m_bWxPassiveScanSuccess = false;
		// A scan query: run() waits 10 s, then polls. In the first rounds it waits 5 s between
		// posts, then 10 s, then 15 s near the end. A plain-text SUCCESS reply ends the job with a
		// report unless a refund was requested; running out of rounds sends 118 and then 119.
		mWxScanPsvQueryThread = new QueryTradeThread(handler, getWxPayPsvQueryUrl(), params, iPayType, iSlotNo, iPayTime/5000+3, true, false,amount,tradeNo);
		mWxScanPsvQueryThread.setName("weixinPsvScanQuery");
		mWxScanPsvQueryThread.setSlotNo(iSlotNo);
		mWxScanPsvQueryThread.start();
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
		// goodsCount takes the place of the slot, so arg2, the trade record and the JSON all carry
		// the goods count rather than a slot number.
		mWxScanQueryThread = new QueryTradeThread(handler, getWxPayQueryUrl(), params, iPayType, goodsCount, iPayTime/5000+3, true, false,amount,tradeNo);
		mWxScanQueryThread.setName("weixinScanQuery");
		mWxScanQueryThread.setSlotNo(goodsCount);
		// The slot list is stored on the thread, but the shop-car JSON is only built for codes 135
		// and 136. Which JSON this job reports therefore depends on the iPayType given.
		mWxScanQueryThread.setSlotNos(slotNos);
		mWxScanQueryThread.start();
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
		m_bWxPaySuccess = false;
		// Uses the same round count and wait schedule as weixinPsvScanQuery. When the rounds run
		// out under code 110, reqTrade sends 116 at once and 115 five seconds later.
		mWxScanQueryThread = new QueryTradeThread(handler, getWxPayQueryUrl(), params, iPayType, iSlotNo, iPayTime/5000+3, true, false,amount,tradeNo);
		mWxScanQueryThread.setName("weixinScanQuery");
		mWxScanQueryThread.setSlotNo(iSlotNo);
		mWxScanQueryThread.start();
	}




    public void weixinQRCode(final WeixinPay qrCodeReqPay, Handler handler, final int iPayType, final int iSlotNo)
	{
		// 销毁旧的交易线程
		if (null != mWxQRCodeThread) {
			mWxQRCodeThread.showtDownTrade();
		}

		// 产品ID
		String sProductId = qrCodeReqPay.getProductId();
		// A product ID that is not all digits is replaced by a 15-digit time stamp, for example
		// the yyMMddHHmmssSSS form of the current time.
		if (TcnBoardIF.getInstance().isDigital(sProductId) == false) {
			sProductId = TcnUtility.getTime("yyMMddHHmmssSSS");
		}

		// 价格算法
		BigDecimal bigNum100 = new BigDecimal("100");// 要*100
		// Converts the amount to hundredths. For example, "1.50" gives 150. Any finer fraction is
		// dropped by intValue.
		BigDecimal bigNumCalc = new BigDecimal(qrCodeReqPay.getTotal_fee());
		bigNumCalc = bigNumCalc.multiply(bigNum100); // 价格*100
		int total_fee = bigNumCalc.intValue();// 转成int型

		String sMachineID = qrCodeReqPay.getMachineID();

		// The trade number is keyed on the request's slot and is reported back in the JSON with
		// the QR code.
		final String tradeNo = getTradeNoNew(qrCodeReqPay.getSlotNo());

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("appid", qrCodeReqPay.getAppid()));
		params.add(new BasicNameValuePair("body", qrCodeReqPay.getBody()));
		params.add(new BasicNameValuePair("mch_id", qrCodeReqPay.getMch_id()));
		params.add(new BasicNameValuePair("key", qrCodeReqPay.getKey()));
		params.add(new BasicNameValuePair("out_trade_no", tradeNo));
		params.add(new BasicNameValuePair("product_id", sProductId));
		// Tells the server where payment notices go. This class only learns of payment by polling.
		params.add(new BasicNameValuePair("notify_url", getWxPayQRCodeNotifyUrl()));
		params.add(new BasicNameValuePair("trade_type", "NATIVE"));
		params.add(new BasicNameValuePair("total_fee", String.valueOf(total_fee)));
		params.add(new BasicNameValuePair("MachineID", sMachineID));
		params.add(new BasicNameValuePair("SlotNo", String.valueOf(qrCodeReqPay.getSlotNo())));

		m_bToShipingGoods = false;
		TcnLog.getInstance().LoggerDebug("ComponentBoard","TradeManage","weixinQRCode","weixinQRCode sMachineID: "+sMachineID +" total_fee: "+qrCodeReqPay.getTotal_fee()+" slotNo: "+qrCodeReqPay.getSlotNo());
		// The constructor's slot of -1 is replaced by setSlotNo two lines below. The job runs two
		// rounds like the Ali QR request, and its last round renews the trade number because code
		// 100 is handled that way.
		mWxQRCodeThread = new QueryTradeThread(handler, getWxPayQRCodeUrl(), params, iPayType, -1, 2, false, false,qrCodeReqPay.getTotal_fee(),tradeNo);
		mWxQRCodeThread.setName("weixinQRCode");
		mWxQRCodeThread.setSlotNo(qrCodeReqPay.getSlotNo());
		mWxQRCodeThread.start();
	}



	public void weixinQRCodeShopCar(final WeixinPay qrCodeReqPay, Handler handler, final int iPayType, final String slotNos)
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

		String sMachineID = qrCodeReqPay.getMachineID();

		// 价格算法
		BigDecimal bigNum100 = new BigDecimal("100");// 要*100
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

		m_bToShipingGoods = false;
		TcnLog.getInstance().LoggerDebug("ComponentBoard","TradeManage","weixinQRCode","weixinQRCode sMachineID: "+sMachineID +" total_fee: "+qrCodeReqPay.getTotal_fee()+" slotNo: "+qrCodeReqPay.getSlotNo());
		// Runs two rounds. A last-round retry keeps the same out_trade_no when the code is 130,
		// because reqTrade renews the number only for codes 100 to 102.
		mWxQRCodeThread = new QueryTradeThread(handler, getWxPayQRCodeUrl(), params, iPayType, qrCodeReqPay.getSlotNo(), 2, false, false,qrCodeReqPay.getTotal_fee(),tradeNo);
		mWxQRCodeThread.setName("weixinQRCode");
		mWxQRCodeThread.setSlotNo(qrCodeReqPay.getSlotNo());
		// Gives the thread the slot list that codes 130 and 135 put into the reported JSON under
		// slotNos.
		mWxQRCodeThread.setSlotNos(slotNos);
		mWxQRCodeThread.start();
	}

	
	// 记录退款交易信息
	private void setAddTradeNoPayRefund(final int iPayType, final int iSlotNo, final String amount, final String tradeNo)
	{
		// A request without a trade number is ignored, so refund records always carry a non-empty
		// number.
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
		
		// An existing record for the same slot, pay type and trade is marked, not duplicated.
		// Otherwise a new record is added, stamped with the current time for the ten-minute sweep.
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

	
	private void setAddTradeNoPayRefundAndRemoveOld(final int iPayType, final int iSlotNo, final String amount, final String tradeNo)
	{

		// An empty list has nothing to age, so the request is recorded directly.
		if (m_tradeInfoListRefund == null || m_tradeInfoListRefund.size() < 1) {
			setAddTradeNoPayRefund(iPayType, iSlotNo, amount, tradeNo);
			return;
		}
		
		// 删除超过10分钟的退款记录
		try  
		{ 	
			// Removes records whose stamp is more than ten minutes (600000 ms) away from now in
			// either direction. For example, a record stamped 11 minutes ago goes and one from 9
			// minutes ago stays. Removing inside the loop works because the loop walks a snapshot
			// of the list.
			for (TradeInfo tradeInfo : m_tradeInfoListRefund)
			{
				// Stamps that are not all digits are skipped, so such records stay in the list.
				// Any exception ends the sweep quietly, and the new record is still added below.
				if (TcnUtility.isDigital(tradeInfo.getGeneratTime())) {
					long lCurTime = System.currentTimeMillis();
					long lTradeInfoTime = new SimpleDateFormat("yyyyMMddHHmmssSSS").parse(tradeInfo.getGeneratTime()).getTime();
					if (Math.abs(lCurTime - lTradeInfoTime) > 10*60*1000) {
						m_tradeInfoListRefund.remove(tradeInfo);
					}
				}
			}
		} catch (Exception e)
		{
		}
		
		// The new request is recorded after the sweep, so it is never removed by it.
		setAddTradeNoPayRefund(iPayType, iSlotNo, amount, tradeNo);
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
		
		// A paid record for the same slot, pay type and trade, with a valid price, is not added
		// twice. A repeated success reply for the same trade therefore leaves one record.
		if (!isContainTradeNo(iSlotNo, iPayType, amount, tradeNo) && tradeNo.length() > 0) {
			m_tradeInfoList.add(new TradeInfo(iSlotNo,iPayType,true,tradeNo, amount, getCurrentTime()));
		}
	}

	
	private boolean isTradeInfoRefundRequested(final int iPayType, final int iSlotNo, final String tradeNo)
	{
		boolean bRefundRequested = false;
		// Returns false when no refund record matches the pay type, slot and trade, so polling
		// reports success normally.
		TradeInfo tradeInfo = getTradeInfoRefund(iPayType, iSlotNo, tradeNo);
		if (null != tradeInfo) {
			bRefundRequested = tradeInfo.isRefundRequested();
		}
		
		return bRefundRequested;
	}


	private TradeInfo getTradeInfoRefund(final int iPayType, final int iSlotNo, final String tradeNo)
	{
		TradeInfo payTradeInfo = null;
		// Nothing can match with an empty list or an empty trade number.
		if (m_tradeInfoListRefund.size() < 1 || tradeNo == null || tradeNo.length() < 1) {
			return payTradeInfo;
		}
		
		for (TradeInfo tradeInfo : m_tradeInfoListRefund)
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard","TradeManage","getTradeInfoRefund"," SlotNo: "+tradeInfo.getSlotNo()+
					" TradeNo: "+tradeInfo.getTradeNo()+" Amount: "+tradeInfo.getAmount()+" PayType: "+tradeInfo.getPayType());
			// The first record that matches on trade number, slot and pay type is returned.
			if (tradeNo.equals(tradeInfo.getTradeNo()) && tradeInfo.getSlotNo() == iSlotNo && tradeInfo.getPayType() == iPayType){
				payTradeInfo = tradeInfo;
				break;
			}
		}
		
		return payTradeInfo;
	}


	// 如果支付成功则返回订单ID, 失败返回null
	public String getTradeNoPaySuccess(final int iPayType, final int iSlotNo, final String amount, final String tradeNo)
	{
		String payTradeNo = null;
		// Returns the given trade number only if a paid record matches slot, type and trade and
		// both prices pass isValidPrice. The amounts themselves are not compared, so "1.00"
		// matches a record holding "2.00".
		if (m_tradeInfoList.size() < 1 || tradeNo == null || tradeNo.length() < 1 || !isValidPrice(amount)) {
			return payTradeNo;
		}

		for (TradeInfo tradeInfo : m_tradeInfoList)
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard","TradeManage","getTradeNoPaySuccess","getTradeNoPaySuccess SlotNo: "+tradeInfo.getSlotNo()+
					" TradeNo: "+tradeInfo.getTradeNo()+" Amount: "+tradeInfo.getAmount()+" PayType: "+tradeInfo.getPayType());
			if (tradeInfo.isPaySuccess() && tradeNo.equals(tradeInfo.getTradeNo()) && tradeInfo.getSlotNo() == iSlotNo && tradeInfo.getPayType() == iPayType
					&& isValidPrice(tradeInfo.getAmount()) ){
				payTradeNo = tradeInfo.getTradeNo();
				break;
			}
		}

		return payTradeNo;
	}


    /**
     * Reads tradeNo from JSON such as the obj that getJSON builds. It returns null on empty input
     * or when the key is missing, and logs the JSON error.
     */
    public String getTradeNo(final String strJSON) {
        String strTradeNo = null;

        if (null != strJSON && 0 < strJSON.length()) {
            try {
                JSONObject object = new JSONObject(strJSON);
                strTradeNo = object.get("tradeNo").toString();
            } catch (JSONException e) {
                TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getTradeNo", "getTradeNo, JSONException e: " + e + " strJSON: " + strJSON);
            }
        } else {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getTradeNo", "getTradeNo, strJSON: " + strJSON);
        }

        return strTradeNo;
    }


    /**
     * Only the shop-car JSON has a slotNos key. JSON from the single-slot getJSON uses slotNo
     * instead, so this returns null for it.
     */
    public String getSlotNos(final String strJSON) {
        String strAmount = null;

        if (null != strJSON && 0 < strJSON.length()) {
            try {
                JSONObject object = new JSONObject(strJSON);
                strAmount = object.get("slotNos").toString();
            } catch (JSONException e) {
                TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getSlotNos", "getAmount, JSONException e: " + e + " strJSON: " + strJSON);
            }
        } else {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getSlotNos", "getAmount, strJSON: " + strJSON);
        }

        return strAmount;
    }


    /**
     * Reads amount from getJSON output and returns null on empty input or a missing key.
     */
    public String getAmount(final String strJSON) {
        String strAmount = null;

        if (null != strJSON && 0 < strJSON.length()) {
            try {
                JSONObject object = new JSONObject(strJSON);
                strAmount = object.get("amount").toString();
            } catch (JSONException e) {
                TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getAmount", "getAmount, JSONException e: " + e + " strJSON: " + strJSON);
            }
        } else {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getAmount", "getAmount, strJSON: " + strJSON);
        }

        return strAmount;
    }


    /**
     * Resets the shipping and wave flags even when nothing is removed. It then removes the first
     * paid record with this trade, slot and pay type 5 whose price is valid.
     */
    public void clearAliWavePayInfo(int iSlotNo, final String amount, final String strTradeNo) {
        m_bToShipingGoods = false;
        m_bAliWaveSuccess = false;

        if (1 > m_tradeInfoList.size() || null == strTradeNo || 1 > strTradeNo.length()) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "clearAliWavePayInfo", "clearAliWavePayInfo slotNo: " + iSlotNo + " amount: " + amount);

        TradeInfo info = null;
        for (TradeInfo item : m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "clearAliWavePayInfo", "clearAliWavePayInfo SlotNo: " + item.getSlotNo() + " TradeNo: " + item.getTradeNo() + " Amount: " + item.getAmount() + " PayType: " + item.getPayType());

            if (strTradeNo.equals(item.getTradeNo())) {
                // The amount argument is only logged; the record is matched on trade number, slot
                // and type.
                if (item.getSlotNo() == iSlotNo && 5 == item.getPayType() && isValidPrice(item.getAmount())) {
                    info = item;
                    break;
                }
            }
        }

        if (null != info) {
            m_tradeInfoList.remove(info);
        }
    }


    /**
     * 支付通道是否支付成功
     *
     * @return
     */
    public boolean isAliWaveSuccess() {
        return m_bAliWaveSuccess;
    }


    /**
     * Resets the shipping and Ali payment-code flags, then removes the first matching record of
     * pay type 4.
     */
    public void clearAliScanPsvPayInfo(int iSlotNo, final String amount, final String strTradeNo) {
        m_bToShipingGoods = false;
        m_bAliPassiveScanSuccess = false;

        if (1 > m_tradeInfoList.size() || null == strTradeNo || 1 > strTradeNo.length()) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "clearAliScanPsvPayInfo", "clearAliScanPsvPayInfo slotNo: " + iSlotNo + " amount: " + amount);

        TradeInfo info = null;
        for (TradeInfo item : m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "clearAliScanPsvPayInfo", "clearAliScanPsvPayInfo SlotNo: " + item.getSlotNo() + " TradeNo: " + item.getTradeNo() + " Amount: " + item.getAmount() + " PayType: " + item.getPayType());

            if (strTradeNo.equals(item.getTradeNo())) {
                if (item.getSlotNo() == iSlotNo && 4 == item.getPayType() && isValidPrice(item.getAmount())) {
                    info = item;
                    break;
                }
            }
        }

        if (null != info) {
            m_tradeInfoList.remove(info);
        }
    }



    /**
     * Resets the shipping and Ali QR flags, then removes the first matching record of pay type 2.
     */
    public void clearAliScanPayInfo(int iSlotNo, final String amount, final String strTradeNo) {
        m_bToShipingGoods = false;

        m_bAliScanSuccess = false;

        if (1 > m_tradeInfoList.size() || null == strTradeNo || 1 > strTradeNo.length()) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "clearAliScanPayInfo", "clearAliScanPayInfo slotNo: " + iSlotNo + " amount: " + amount);

        TradeInfo info = null;
        for (TradeInfo item : m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "clearAliScanPayInfo", "clearAliScanPayInfo SlotNo: " + item.getSlotNo() + " TradeNo: " + item.getTradeNo() + " Amount: " + item.getAmount() + " PayType: " + item.getPayType());

            if (strTradeNo.equals(item.getTradeNo())) {
                if (item.getSlotNo() == iSlotNo && 2 == item.getPayType() && isValidPrice(item.getAmount())) {
                    info = item;
                    break;
                }
            }
        }

        if (null != info) {
            m_tradeInfoList.remove(info);
        }
    }


    /**
     * 支付宝是否被扫成功
     *
     * @return
     */
    public boolean isAliScanSuccessPassiveScan() {
        return m_bAliPassiveScanSuccess;
    }


    /**
     * 支付宝扫码是否支付成功
     *
     * @return
     */
    public boolean isAliScanSuccess() {
        return m_bAliScanSuccess;
    }


    /**
     * Resets the shipping and Wx payment-code flags, then removes the first matching record of pay
     * type 3.
     */
    public void clearWxPsvPayInfo(int iSlotNo, final String amount, final String strTradeNo) {
        m_bToShipingGoods = false;
        m_bWxPassiveScanSuccess = false;

        if (1 > m_tradeInfoList.size() || null == strTradeNo || 1 > strTradeNo.length()) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "clearWxPsvPayInfo", "clearWxPsvPayInfo slotNo: " + iSlotNo + " amount: " + amount);

        TradeInfo info = null;
        for (TradeInfo item : m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "clearWxPsvPayInfo", "clearWxPsvPayInfo SlotNo: " + item.getSlotNo() + " TradeNo: " + item.getTradeNo() + " Amount: " + item.getAmount() + " PayType: " + item.getPayType());

            if (strTradeNo.equals(item.getTradeNo())) {
                if (item.getSlotNo() == iSlotNo && 3 == item.getPayType() && isValidPrice(item.getAmount())) {
                    info = item;
                    break;
                }
            }
        }

        if (null != info) {
            m_tradeInfoList.remove(info);
        }
    }


    /**
     * Resets both Wx success flags, because a Wx sale may have been paid either way, but removes
     * only a record of pay type 1.
     */
    public void clearWxPayInfo(int iSlotNo, final String amount, final String strTradeNo) {
        m_bToShipingGoods = false;

        m_bWxPaySuccess = false;
        m_bWxPassiveScanSuccess = false;

        if (1 > m_tradeInfoList.size() || null == strTradeNo || 1 > strTradeNo.length()) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "clearWxPayInfo", "clearWxPayInfo slotNo: " + iSlotNo + " amount: " + amount);

        TradeInfo info = null;
        for (TradeInfo item : m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "clearWxPayInfo", "clearWxPayInfo SlotNo: " + item.getSlotNo() + " TradeNo: " + item.getTradeNo() + " Amount: " + item.getAmount() + " PayType: " + item.getPayType());

            if (strTradeNo.equals(item.getTradeNo())) {
                if (item.getSlotNo() == iSlotNo && 1 == item.getPayType() && isValidPrice(item.getAmount())) {
                    info = item;
                    break;
                }
            }
        }

        if (null != info) {
            m_tradeInfoList.remove(info);
        }
    }


    /**
     * 微信是否被扫成功
     *
     * @return
     */
    public boolean isWxPaySuccessPassiveScan() {
        return m_bWxPassiveScanSuccess;
    }


    /**
     * Returns false and logs when the list or the trade number is empty.
     */
    public boolean isPaySuccess(int iPayType, int iSlotNo, final String strTrandeNo) {
        boolean bSuccess = false;

        if (1 > m_tradeInfoList.size() || null == strTrandeNo || 1 > strTrandeNo.length()) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "isPaySuccess", "isPaySuccess m_tradeInfoList: " + m_tradeInfoList);
            return false;
        }

        for (TradeInfo info : m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "isPaySuccess", "isPaySuccess SlotNo: " + info.getSlotNo() + " TradeNo: " + info.getTradeNo() + " Amount: " + info.getAmount() + " PayType: " + info.getPayType());

            // The first record with this trade, slot and type decides the result. If that record
            // is not paid, the search stops and returns false even if a later record is paid.
            if (strTrandeNo.equals(info.getTradeNo())) {
                if (info.getSlotNo() == iSlotNo && info.getPayType() == iPayType) {
                    if (info.isPaySuccess()) {
                        bSuccess = true;
                    }
                    break;
                }
            }
        }

        return bSuccess;
    }


    /**
     * 微信是否支付成功
     *
     * @return
     */
    public boolean isWxPaySuccess() {
        return m_bWxPaySuccess;
    }


    /**
     * 查询微信扫码是否成功
     * SUCCESS
     */
    private boolean isPayWxPsvQuerySuccess(final String strJSON) {
        // The Wx payment-code query replies with plain text rather than JSON. Both SUCCESS and
        // "SUCCESS" with its quotes count as paid.
        boolean bSuccess = false;

        if (null != strJSON && 1 <= strJSON.length()) {
            bSuccess = "\"SUCCESS\"".equals(strJSON) || "SUCCESS".equals(strJSON);
        }

        return bSuccess;
    }


    /**
     * 根据查询结果判断是否支付成功，并记录对应支付方式的结果
     */
    private boolean isPaySuccess(final String strJSON, int payType) {
        // Picks the check by pay-method number. Wx QR (1) needs trade_status SUCCESS, and Ali QR
        // (3) or wave (2) need TRADE_SUCCESS. Wx payment code (5) needs both return_code and
        // result_code to be SUCCESS, and Ali payment code (6) needs result_code
        // ORDER_SUCCESS_PAY_SUCCESS. A missing key or bad JSON yields false.
        boolean bSuccess = false;

        if (null != strJSON && 0 < strJSON.length()) {
            try {
                JSONObject object = new JSONObject(strJSON);

                if (1 == payType) {
                    bSuccess = "SUCCESS".equals(object.get("trade_status").toString());
                } else if (3 == payType || 2 == payType) {
                    bSuccess = "TRADE_SUCCESS".equals(object.get("trade_status").toString());
                } else if (5 == payType) {
                    bSuccess = isWxPayPsvSuccess(strJSON);
                } else if (6 == payType) {
                    bSuccess = isAliPayPsvSuccess(strJSON);
                }
            } catch (JSONException e) {
                TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "isPaySuccess", "isPaySuccess, JSONException e: " + e + " strJSON: " + strJSON);
            }

            // The flag is written even when parsing failed, so a bad reply clears a flag that an
            // earlier reply set. Method 4 and unknown numbers touch no flag.
            if (1 == payType) {
                m_bWxPaySuccess = bSuccess;
            } else if (3 == payType) {
                m_bAliScanSuccess = bSuccess;
            } else if (2 == payType) {
                m_bAliWaveSuccess = bSuccess;
            } else if (5 == payType) {
                m_bWxPassiveScanSuccess = bSuccess;
            } else if (6 == payType) {
                m_bAliPassiveScanSuccess = bSuccess;
            }
        }

        return bSuccess;
    }


    /**
     * The shop-car form of the report JSON. A null QR code becomes an empty string, so readers
     * always find the qrCode key.
     */
    private String getJSON(String slotNos, String amount, String tradeNo, String qrCode) {
        JSONObject object = new JSONObject();
        try {
            if (null == qrCode) {
                qrCode = "";
            }

            object.put("slotNos", slotNos);
            object.put("amount", amount);
            object.put("tradeNo", tradeNo);
            object.put("qrCode", qrCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }


    /**
     * The single-slot form writes the slot as text under slotNo. A null QR response becomes an
     * empty string.
     */
    private String getJSON(int iSlotNo, String amount, String tradeNo, String qrcResponse) {
        JSONObject object = new JSONObject();
        try {
            if (null == qrcResponse) {
                qrcResponse = "";
            }

            object.put("slotNo", String.valueOf(iSlotNo));
            object.put("amount", amount);
            object.put("tradeNo", tradeNo);
            object.put("qrCode", qrcResponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }


    /**
     * 取消支付宝波
     */
    public void aliPayWaveCancel(Alipay alipayConfig, Handler handler, int iPayType, int iSlotNo, final boolean dontNotify, final String amount, final String tradeNo) {
        // Refuses to run until setPayInfo has stored both a slot and a price, like the refund.
        if (!isHaveData()) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "aliPayWaveCancel", "aliPayWaveCancel m_strPayInfo error");
            return;
        }

        if (null == tradeNo || 1 > tradeNo.length()) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "aliPayWaveCancel", "aliPayWaveCancel return. tradeNo: " + tradeNo);
            return;
        }

        //////////////////////////////////////////////////////////////////////////////////

        List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
        valuePairs.add(new BasicNameValuePair("Partner", alipayConfig.getPartner()));
        valuePairs.add(new BasicNameValuePair("key", alipayConfig.getKey()));
        valuePairs.add(new BasicNameValuePair("out_trade_no", tradeNo));
        valuePairs.add(new BasicNameValuePair("MachineID", alipayConfig.getMachineID()));

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "aliPayWaveCancel", "aliPayWaveCancel tradeNo: " + tradeNo);
        // Runs twenty rounds, 10 s apart; aliPayScanCancel uses five rounds. A 200 reply for a
        // code with no branch in reqTrade is forwarded raw and posting continues.
        QueryTradeThread thread = new QueryTradeThread(handler, getAliPayCancelUrl(), valuePairs, iPayType, iSlotNo, 20, false, dontNotify, amount, tradeNo);
        thread.setName("aliPayWaveCancel");
        thread.setDontNotify(dontNotify);
        thread.setSlotNo(iSlotNo);
        thread.start();
    }


    /**
     * 取消支付宝扫码
     */
    public void aliPayScanCancel(Alipay alipayConfig, Handler handler, int iPayType, int iSlotNo, boolean blsPassiveScan, final boolean dontNotify, final String amount, final String tradeNo) {
        if (!isHaveData()) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "aliPayScanCancel", "aliPayScanCancel m_strPayInfo error");
            return;
        }

        if (null == tradeNo || 1 > tradeNo.length()) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "aliPayScanCancel", "aliPayScanCancel return. tradeNo: " + tradeNo + " isPassiveScan: " + blsPassiveScan);
            return;
        }

        //////////////////////////////////////////////////////////////////////////////////

        List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
        valuePairs.add(new BasicNameValuePair("Partner", alipayConfig.getPartner()));
        valuePairs.add(new BasicNameValuePair("key", alipayConfig.getKey()));
        valuePairs.add(new BasicNameValuePair("out_trade_no", tradeNo));
        valuePairs.add(new BasicNameValuePair("MachineID", alipayConfig.getMachineID()));

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "aliPayScanCancel", "aliPayScanCancel tradeNo: " + tradeNo + " isPassiveScan: " + blsPassiveScan);

        // Runs five rounds that are not scan queries, 10 s apart.
        QueryTradeThread thread = new QueryTradeThread(handler, getAliPayCancelUrl(), valuePairs, iPayType, iSlotNo, 5, false, dontNotify, amount, tradeNo);
        thread.setName("aliPayScanCancel");
        thread.setDontNotify(dontNotify);
        thread.setSlotNo(iSlotNo);
        thread.start();
    }


    /**
     * 被扫
     * 查询支付宝支付订单是否支付成功
     */
    public void aliPayPsvScanQuery(Handler handler, int payType, int iSlotNo, final String amount, final String tradeNo) {
        // Unlike the cancels, this query needs only a trade number, not setPayInfo data.
        if (null == tradeNo || 1 > tradeNo.length()) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "aliPayPsvScanQuery", "return. tradeNo: " + tradeNo);
            return;
        }
        int iPayTime = getPayTime();

        //////////////////////////////////////////////////////////////////////////////////

        String mid = TcnShareUseData.getInstance().getMachineID();
        List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
        valuePairs.add(new BasicNameValuePair("mid", mid));
        valuePairs.add(new BasicNameValuePair("out_trade_no", tradeNo));

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "aliPayPsvScanQuery", "iPayTime: " + iPayTime + " amount: " + amount + " tradeNo: " + tradeNo);

        // 支付宝被扫查询支付是否成功
        m_bAliPassiveScanSuccess = false;

        // Replaces the reference to the charge thread, so showtDownAliPayTrade stops this query at
        // once. The job polls like weixinPsvScanQuery, and an errcode of 0 counts as paid under
        // code 114.
        m_AliPsvScanPayThread = new QueryTradeThread(handler, getWxPayPsvQueryUrl(), valuePairs, payType, iSlotNo, iPayTime / 5000 + 3, true, false, amount, tradeNo);
        m_AliPsvScanPayThread.setName("aliPayPsvScanQuery");
        m_AliPsvScanPayThread.setSlotNo(iSlotNo);
        m_AliPsvScanPayThread.start();
    }


    /**
     * 适用于货柜
     * 查询支付宝支付订单是否生成
     */
    public void aliPayScanQuery(Handler handler, int payType, int iSlotNo, String slotNos, final String amount, final String tradeNo) {
        if (null == tradeNo || 1 > tradeNo.length()) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "aliPayScanQuery", "aliPayScanQuery return. tradeNo: " + tradeNo);
            return;
        }
        int iPayTime = getPayTime();

        //////////////////////////////////////////////////////////////////////////////////

        List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
        valuePairs.add(new BasicNameValuePair("out_trade_no", tradeNo));

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "aliPayScanQuery", "aliPayScanQuery tradeNo: " + tradeNo + " iPayTime: " + iPayTime + " slotNos: " + slotNos);

        // 支付宝查询
        m_bAliScanSuccess = false;

        // Runs the same round count as the Wx polls and carries the slot list for shop-car JSON.
        // Under code 111, running out of rounds sends 117.
        mAliPayScanQueryThread = new QueryTradeThread(handler, getAliPayQueryUrl(), valuePairs, payType, iSlotNo, iPayTime / 5000 + 3, true, false, amount, tradeNo);
        mAliPayScanQueryThread.setName("aliPayScanQuery");
        mAliPayScanQueryThread.setSlotNo(iSlotNo);
        mAliPayScanQueryThread.setSlotNos(slotNos);
        mAliPayScanQueryThread.start();
    }


    /**
     * 适用于设备
     * 查询支付订单是否生成
     *
     * @param handler
     * @param payType
     * @param iSlotNo
     * @param amount
     * @param tradeNo
     */
    public void aliPayScanQuery(Handler handler, int payType, int iSlotNo, final String amount, final String tradeNo) {
        if (null == tradeNo || 1 > tradeNo.length()) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "aliPayScanQuery", "aliPayScanQuery return. tradeNo: " + tradeNo);
            return;
        }
        int iPayTime = getPayTime();

        //////////////////////////////////////////////////////////////////////////////////

        List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
        valuePairs.add(new BasicNameValuePair("out_trade_no", tradeNo));

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "aliPayScanQuery", "aliPayScanQuery tradeNo: " + tradeNo + " iPayTime: " + iPayTime);

        // 支付宝查询
        m_bAliScanSuccess = false;

        // This single-slot form stores no slot list, so its reports always use slotNo.
        mAliPayScanQueryThread = new QueryTradeThread(handler, getAliPayQueryUrl(), valuePairs, payType, iSlotNo, iPayTime / 5000 + 3, true, false, amount, tradeNo);
        mAliPayScanQueryThread.setName("aliPayScanQuery");
        mAliPayScanQueryThread.setSlotNo(iSlotNo);
        mAliPayScanQueryThread.start();
    }


    public void showtDownAliPaySonicWaveTrade() {
    }


    public void startAliPaySonicWave(Context context, Alipay alipayObj, Handler handler, int SlotNo, int Amount, int what, int errorwhat, String AccountName) {
    }


    /**
     * Passes the Handler to ScannerController, which delivers scanned payment codes to it.
     */
    public void setPassiveScanCodeHandler(Handler handler) {
        ScannerController.instance().setReciveHandler(handler);
    }


    /**
     * 支付宝支付码判断
     */
    public boolean isAliPayCode(String tradeNo) {
        if (null == tradeNo || tradeNo.length() < 10) {
            return false;
        }

        // A code of at least ten characters that begins with 28 is treated as Ali. A
        // nine-character code is rejected whatever its prefix.
        return tradeNo.startsWith("28");
    }


    /**
     * 微信支付码判断
     */
    public boolean isWechatPayCode(String tradeNo) {
        if (null == tradeNo || tradeNo.length() < 10) {
            return false;
        }

        // Codes of at least ten characters that begin with 10 through 15 are treated as Wx. reqPay
        // checks this before the Ali test.
        if (tradeNo.startsWith("10") || tradeNo.startsWith("11") || tradeNo.startsWith("12") || tradeNo.startsWith("13") || tradeNo.startsWith("14") || tradeNo.startsWith("15")) {
            return true;
        }

        return false;
    }


    /**
     * The delay is in milliseconds, as Handler.sendMessageDelayed takes it, whatever the parameter
     * name says. Callers pass 5000 to send a refund message five seconds after the close. A null
     * Handler sends nothing.
     */
    private void sendMessageDelayed(Handler handler, int what, int arg1, int arg2, long timeSecond, Object obj) {
        if (null == handler) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        handler.sendMessageDelayed(msg, timeSecond);
    }


    /**
     * Uses a fixed 10 s delay. Workers use it to hold back a success report while
     * m_bToShipingGoods shows a sale is already shipping.
     */
    private void sendMessageDelayed(Handler handler, int what, int arg1, int arg2, Object obj) {
        if (null == handler) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        handler.sendMessageDelayed(msg, 10000);
    }


    /**
     * Sends the message at once. A null Handler makes it a no-op rather than an error.
     */
    private void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
        if (null == handler) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        handler.sendMessage(msg);
    }


    /**
     * Matches on slot, pay type and trade number only. An empty list or trade number gives false.
     */
    private boolean isContainTradeNoRefund(int SlotNo, int payType, String TradeNo) {
        if (null == m_tradeInfoListRefund || m_tradeInfoListRefund.size() < 1) {
            return false;
        }

        if (null == TradeNo || TradeNo.length() < 1) {
            return false;
        }

        for (TradeInfo tradeInfo : m_tradeInfoListRefund) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "isContainTradeNoRefund", "SlotNo: " + tradeInfo.getSlotNo() + " TradeNo: " + tradeInfo.getTradeNo() + " Amount: " + tradeInfo.getAmount() + " PayType: "
                    + tradeInfo.getPayType());

            if (tradeInfo.getSlotNo() == SlotNo && tradeInfo.getPayType() == payType && TradeNo.equals(tradeInfo.getTradeNo())) {
                return true;
            }
        }

        return false;
    }


    /**
     * Matches on slot, type and trade, and needs both prices to pass isValidPrice. The amounts are
     * not compared, so a repeat success reply with a different amount is still treated as present.
     */
    private boolean isContainTradeNo(int SlotNo, int payType, String Amount, String TradeNo) {
        if (null == m_tradeInfoList || m_tradeInfoList.size() < 1) {
            return false;
        }

        if (null == TradeNo || TradeNo.length() < 1) {
            return false;
        }

        if (!isValidPrice(Amount)) {
            return false;
        }

        for (TradeInfo tradeInfo : m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "isContainTradeNo", "isContainTradeNo, SlotNo: " + tradeInfo.getSlotNo() + " TradeNo: " + tradeInfo.getTradeNo()
                    + " Amount: " + tradeInfo.getAmount() + " PayType: " + tradeInfo.getPayType());

            if (tradeInfo.getSlotNo() == SlotNo && tradeInfo.getPayType() == payType && TradeNo.equals(tradeInfo.getTradeNo()) && isValidPrice(tradeInfo.getAmount())) {
                return true;
            }
        }

        return false;
    }


    private boolean isAliPaySoundWavesQueryPsvSuccess(String strJSON) {
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "isAliPaySoundWavesQueryPsvSuccess", "strJSON: " + strJSON);
            return false;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("errcode").toString();
            // The Ali payment-code query counts errcode 0 as paid. Any other code, a missing key
            // or bad JSON returns false.
            if ("0".equals(statusCode)) {
                return true;
            }
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "isAliPaySoundWavesQueryPsvSuccess", "JSONException e: " + e + " strJSON: " + strJSON);
            return false;
        }

        return false;
    }


    // 是否需要用户输入密码
    private boolean isAliPayPsvNeedInputPassword(String strJSON) {
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "isAliPayPsvNeedInputPassword", "strJSON: " + strJSON);
            return false;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("result_code").toString();
            // A result_code of this exact lower-case text means the payer must still confirm. Job
            // 104 then reports arg1 4 instead of an error.
            if ("order success pay inprocess".equals(statusCode)) {
                return true;
            }
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "isAliPayPsvNeedInputPassword", "JSONException e: " + e + " strJSON: " + strJSON);
            return false;
        }

        return false;
    }



    // 从Json中提取出支付宝返回的result_code
    private boolean isAliPayPsvSuccess(String strJSON) {
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "isAliPayPsvSuccess", "isAliPayPsvSuccess, strJSON: " + strJSON);
            return false;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("result_code").toString();
            // Only this exact result_code counts as a paid Ali payment-code charge.
            if ("ORDER_SUCCESS_PAY_SUCCESS".equals(statusCode))
            {
                return true;
            }
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "isAliPayPsvSuccess", "isAliPayPsvSuccess, JSONException e: " + e + " strJSON: " + strJSON);
            return false;
        }

        return false;
    }


    // 从Json中提取出errmsg
    private String getErrMsg(String strJSON) {
        // Returns the errmsg text that is sent as obj with codes 125 and 126, or null when it is
        // absent.
        String strRet = null;
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getErrMsg", " strJSON: " + strJSON);
            return strRet;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("errmsg").toString();
            strRet = statusCode;
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getErrMsg", "JSONException e: " + e + " strJSON: " + strJSON);
        }
        return strRet;
    }



    // 从Json中提取出微信返回的err_code
    private String getWxErr_code(String strJSON) {
        // Returns err_code, or null. Job 103 needs USERPAYING here, together with return_code
        // SUCCESS and result_code FAIL, to report that the payer is still confirming.
        String strRet = null;
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getWxErr_code", "getWxErr_code, strJSON: " + strJSON);
            return strRet;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("err_code").toString();
            strRet = statusCode;
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getWxErr_code", "getWxErr_code, JSONException e: " + e + " strJSON: " + strJSON);
        }
        return strRet;
    }


    // 从Json中提取出支付宝返回的out_trade_no 统一交易号
    private String getAliOutTradeNo(String strJSON) {
        // Returns the out_trade_no from the Ali charge reply. The caller falls back to its own
        // trade number when this is null, one character long or the text null.
        String strOutTradeNo = null;
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getAliOutTradeNo", "getAliOutTradeNo, strJSON: " + strJSON);
            return strOutTradeNo;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("out_trade_no").toString();
            strOutTradeNo = statusCode;
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getAliOutTradeNo", "getAliOutTradeNo, JSONException e: " + e + " strJSON: " + strJSON);
        }
        return strOutTradeNo;
    }



    // 从Json中提取出微信out_trade_no
    private String getWxOutTradeNo(String strJSON) {
        // Returns the out_trade_no from the Wx charge reply, with the same fallback in job 103.
        String strOutTradeNo = null;
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getWxOutTradeNo", "getWxOutTradeNo, strJSON: " + strJSON);
            return strOutTradeNo;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("out_trade_no").toString();
            strOutTradeNo = statusCode;
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getWxOutTradeNo", "getWxOutTradeNo, JSONException e: " + e + " strJSON: " + strJSON);
        }
        return strOutTradeNo;
    }


    // 从Json中提取出微信return_code是否为"SUCCESS"
    // 从Json中提取出微信result_code是否为"SUCCESS"
    // 由于当return_code 和result_code都为SUCCESS的时候才有意义
    private boolean isWxPayPsvSuccess(String strJSON) {
        // A missing return_code or result_code counts as not paid. Both must be SUCCESS.
        String return_code = getWxReturnCode(strJSON);
        if (null == return_code) {
            return false;
        }

        String result_code = getWxResultCode(strJSON);
        if (null == result_code) {
            return false;
        }

        return return_code.equals("SUCCESS") && result_code.equals("SUCCESS") ? true : false;
    }


    // 从Json中提取出微信返回的result_code
    private String getWxResultCode(String strJSON) {
        String strResultCode = null;
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getWxResultCode", "getWxResultCode, strJSON: " + strJSON);
            return strResultCode;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("result_code").toString();
            strResultCode = statusCode;
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getWxResultCode", "getWxResultCode, JSONException e: " + e + " strJSON: " + strJSON);
        }
        return strResultCode;
    }


    // 从Json中提取出微信返回的return_code
    private String getWxReturnCode(String strJSON) {
        String strReturnCode = null;
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getWxReturnCode", "getWxReturnCode, strJSON: " + strJSON);
            return strReturnCode;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("return_code").toString();
            strReturnCode = statusCode;
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getWxReturnCode", "getWxReturnCode, JSONException e: " + e + " strJSON: " + strJSON);
        }
        return strReturnCode;
    }


    // 从Json中提取出支付宝返回的二维码地址
    public String getAliQRCode(String strJSON) {
        // Returns qr_code only when result_code is SUCCESS. Otherwise it returns null, which
        // getJSON turns into an empty qrCode.
        String strQRCode = null;
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getAliQRCode", "getAliQRCode, strJSON: " + strJSON);
            return strQRCode;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("result_code").toString();
            if ("SUCCESS".equals(statusCode))
            {
                strQRCode = jsonObject.get("qr_code").toString();
            }
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getAliQRCode", "getWxQRCode, JSONException e: " + e + " strJSON: " + strJSON);
        }
        return strQRCode;
    }


    // 从Json中提取出微信返回的二维码地址
    public String getWxQRCode(String strJSON) {
        // The Wx reply is checked on return_code, not result_code, before code_url is read.
        String strQRCode = null;
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getWxQRCode", "getWxQRCode, strJSON: " + strJSON);
            return strQRCode;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("return_code").toString();
            if ("SUCCESS".equals(statusCode))
            {
                strQRCode = jsonObject.get("code_url").toString();
            }
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getWxQRCode", "getWxQRCode, JSONException e: " + e + " strJSON: " + strJSON);
        }
        return strQRCode;
    }



    // 从json中获取出二维码
    public String getQrCode(String strJSON) {
        // Reads the qrCode key that getJSON always writes, so an unobtained code comes back as an
        // empty string rather than null.
        String strQRCode = null;
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getQrCode", "getQrCode, strJSON: " + strJSON);
            return strQRCode;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("qrCode").toString();
            strQRCode = statusCode;
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getQrCode", "getQrCode, JSONException e: " + e + " strJSON: " + strJSON);
        }
        return strQRCode;
    }


    /**
     * One HTTP job run as a series of rounds. reqNo counts the rounds left, and each round posts
     * the form once through reqTrade and then sleeps. The round that leaves reqNo at 0 is the
     * last, where failure messages go out. mShowtDownTrade, set by showtDownTrade, stops further
     * rounds and keeps a reply that arrives afterwards from being reported.
     */
    private class QueryTradeThread extends Thread {
        private int what = -1;
        private int errorwhat = -1;
        /**
         * Rounds left. showtDownTrade sets it to 0 and showtDownTradeDelay to 3 from other
         * threads, and the run loop decrements it.
         */
        private int reqNo = 1;
        private int mSlotNo = -1;
        /**
         * True for polling jobs. It adds a 10 s wait before the first post, uses the 5, 10 and 15
         * s sleep schedule, and selects the query branch of the last-round failure messages.
         */
        private boolean mScanQuery = false;
        private boolean mDontNotify = false;
        private boolean mShowtDownTrade = false;
        /**
         * Slot list written into the JSON of codes 130, 131, 135 and 136; null for all other jobs.
         */
        private String mStrSlotNos = null;
        private String mAmount = "";
        private String mTradeNo = "";
        private String strUrl = null;
        private Handler mHandler = null;
        private List<NameValuePair> parameters;

        public QueryTradeThread(Handler handler, String strUrl, List<NameValuePair> parameters, int what, int SlotNo,
                                int reqNo, boolean mScanQuery, boolean mDontNotify, String mAmount, String mTradeNo) {
            mHandler = handler;
            this.strUrl = strUrl;
            this.parameters = parameters;
            this.what = what;
            mSlotNo = SlotNo;
            this.reqNo = reqNo;
            this.mScanQuery = mScanQuery;
            this.mDontNotify = mDontNotify;
            this.mAmount = mAmount;
            this.mTradeNo = mTradeNo;
        }

        public void setDontNotify(boolean mDontNotify) {
            this.mDontNotify = mDontNotify;
        }

        /**
         * Ends the job. The flag stops the loop and keeps an in-flight reply from being reported,
         * reqNo 0 ends the while test, and the interrupt wakes a sleeping thread. When reqTrade
         * calls this on its own thread, the interrupt makes the next sleep throw at once, so the
         * loop breaks without waiting.
         */
        public void showtDownTrade() {
            if (103 == what || 104 == what || 113 == what || 114 == what) {
                m_bIsPassivePaying = false;
            }
            mShowtDownTrade = true;
            reqNo = 0;
            this.interrupt();
        }

        /**
         * Sets the rounds left to three rather than stopping, unless the job is already stopped.
         * The loop then allows three more posts, the last with reqNo 0, so an unpaid query still
         * sends its close or refund messages. The value is set, not capped: a job with one round
         * left gets three.
         */
        public void showtDownTradeDelay() {
            if (103 == what || 104 == what || 113 == what || 114 == what) {
                m_bIsPassivePaying = false;
            }

            if (mShowtDownTrade) {
                return;
            }
            reqNo = 3;
        }

        public boolean isShowtDownTrade() {
            return mShowtDownTrade;
        }

        public int getSlotNo() {
            return mSlotNo;
        }

        /**
         * This slot is reported as arg2, written to the JSON and the trade records, and passed to
         * getTradeNoNew when a last round renews the trade number.
         */
        public void setSlotNo(int mSlotNo) {
            this.mSlotNo = mSlotNo;
        }

        public void setSlotNos(String mStrSlotNos) {
            this.mStrSlotNos = mStrSlotNos;
        }

        public String getAmount() {
            return mAmount;
        }

        public void setAmount(String mAmount) {
            this.mAmount = mAmount;
        }

        @Override
        public void run() {
            // The thread was built without a Runnable, so this call does nothing.
            super.run();
            // Without a Handler there is nowhere to report, so the job ends before any post.
            if (null == mHandler) {
                TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "QueryTradeThread", "QueryTradeThread run() mHandler is null");
                return;
            }

            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "QueryTradeThread","QueryTradeThread  currentThread getName: " + Thread.currentThread().getName() + " what: " + what + " errorwhat: " + errorwhat + " strUrl: " + strUrl + " reqNo: " + reqNo);
            // A refund job waits 5 s before its first post. The test compares against a fresh call
            // to getWxPayRefundUrl.
            if (strUrl.equals(getWxPayRefundUrl())) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }

            // Polling jobs wait 10 s before the first query.
            if (mScanQuery) {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }

            // Uses a post-decrement. With reqNo 2 the body runs twice and sees 1, then 0; that
            // remaining count reaches reqTrade as timeOutCount, so 0 marks the last round.
            while (reqNo-- > 0) {
                if (isInterrupted()) {
                    break;
                }
                if (mShowtDownTrade) {
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "QueryTradeThread", "QueryTradeThread mShowtDownTrade：" + mShowtDownTrade + " mSlotNo: " + mSlotNo + " reqNo: " + reqNo);
                    break;
                }
                // Passes mSlotNo as queryNo and the rounds left as timeOutCount. mDontNotify fills
                // the bSingle parameter.
                reqTrade(this, mHandler, strUrl, parameters, what, mScanQuery, mDontNotify, mSlotNo, reqNo, mAmount, mTradeNo);
                try {
                    if (mScanQuery) {
                        // For a 90 s pay window (21 rounds), it waits 5 s after posts that leave
                        // 20 down to 5 rounds, which is 80 s. It waits 10 s after those leaving 4
                        // to 2, which is 30 s, and 15 s after the one leaving 1. After the last
                        // post reqTrade stops the thread, so that sleep is interrupted. Adding the
                        // first 10 s gives about 135 s of waiting.
                        if (reqNo <= 4&&reqNo>1) {
                            Thread.sleep(10*1000);// 延时10秒
                        }else if(reqNo <=1){
                            Thread.sleep(15*1000);
                        } else {
                            Thread.sleep(5 * 1000);
                        }
                    } else {
                        // Jobs that are not scan queries wait 10 s between posts. For example, a
                        // five-round refund posts at about 5, 15, 25, 35 and 45 s plus request
                        // time.
                        Thread.sleep(10*1000);
                    }
                } catch (InterruptedException e) {
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "QueryTradeThread", "QueryTradeThread InterruptedException e：" + e + " currentThread getName: " + Thread.currentThread().getName());
                    e.printStackTrace();
                    // An interrupted sleep ends the job. This is how showtDownTrade, whether
                    // called from reqTrade or from another thread, cuts a wait short.
                    break;
                }
            }
        }
    
        
        /**
         * Performs one round. It renews the trade number on the last round of jobs 100 to 102 and
         * posts the form. It interprets a 200 reply by job code and, on the last round, sends the
         * failure messages if nothing has ended the job.
         */
        private void reqTrade(QueryTradeThread thread, Handler handler, String strUrl, List<NameValuePair> nameValuePairs, int what, boolean bScanQuery, boolean bSingle, int queryNo, int timeOutCount, String strPrice, String strTradeNo) 
        {
            String strTradeNoNew = strTradeNo;
            // Applies only when timeOutCount is 0 for jobs 100, 101 or 102. The list entry is
            // replaced in place, so the thread's parameters keep the new number, and strTradeNoNew
            // carries it into the reported JSON.
            if (timeOutCount < 1) {
                if (100 == what) {
                    for (NameValuePair nameValuePair : nameValuePairs) {
                        if("out_trade_no".equals(nameValuePair.getName())) {
                            strTradeNoNew = getTradeNoNew(queryNo);
                            // The loop stops straight after the single replacement, which is also
                            // the only change made to the list here.
                            nameValuePairs.set(nameValuePairs.indexOf(nameValuePair), new BasicNameValuePair("out_trade_no", strTradeNoNew));
                            break;
                        }
                    }
                } else if (101 == what) {
                    for (NameValuePair nameValuePair : nameValuePairs) {
                        if("out_trade_no".equals(nameValuePair.getName())) {
                            strTradeNoNew = getTradeNoNew(queryNo);
                            nameValuePairs.set(nameValuePairs.indexOf(nameValuePair), new BasicNameValuePair("out_trade_no", strTradeNoNew));
                            break;
                        }
                    }
                } else if (102 == what) {
                    for (NameValuePair nameValuePair : nameValuePairs) {
                        if("out_trade_no".equals(nameValuePair.getName())) {
                            strTradeNoNew = getTradeNoNew(queryNo);
                            nameValuePairs.set(nameValuePairs.indexOf(nameValuePair), new BasicNameValuePair("out_trade_no", strTradeNoNew));
                            break;
                        }
                    }
                }
            }
            
            // A new client is built for every round, with 10 s connect and read timeouts. Its
            // connection manager is shut down in the finally block below.
            final HttpPost httppost = new HttpPost(strUrl);
            final HttpClient client = new DefaultHttpClient();
            final HttpParams httpParameters = client.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
            HttpConnectionParams.setSoTimeout(httpParameters, 10000);
            
            UrlEncodedFormEntity encoderEntity = null;
            try {
                encoderEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage","reqTrade", "reqTrade UnsupportedEncodingException e：" + e);
            }
            httppost.setEntity(encoderEntity);
            
            StringBuffer sb = new StringBuffer();
            for (NameValuePair nameValuePair : nameValuePairs) {
                sb.append(nameValuePair.getName() + ":" + nameValuePair.getValue() + "    ");
            }
            
            HttpResponse response = null;
            int status=0;

            try {
                response = client.execute(httppost);
                status = response.getStatusLine().getStatusCode();
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage","reqTrade", "reqTrade url：" + sb.toString() 
                        + " thread: " + thread.getName() 
                        + " what: " + what 
                        + " scanQuery: " + bScanQuery 
                        + " reqNo: " + queryNo 
                        + " status: " + status);

                // Only status 200 is read. Other statuses, like the caught exceptions below,
                // report nothing here and leave the round to the last-round check at the end.
                if( 200 == status){
                    // 请求成功
                    BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                    StringBuffer responseText = new StringBuffer();
                    String line="";
                    while((line = rd.readLine()) != null){
                        responseText.append(line);
                    }
                    // 请求后关闭
                    rd.close();
                    
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "reqTrade", "reqTrade OK  result："+responseText.toString() + " what: " + what + " isShowtDownTrade: " + thread.isShowtDownTrade());
                    
                    // A reply that arrives after the job was stopped is logged but not reported or
                    // recorded.
                    if(!thread.isShowtDownTrade())
                    {
                        String result = "";
                        // the trade ends after this response unless it still waits for payment
                        boolean bShowtDown = true;
                        // QR jobs report arg1 1 with the extracted code and then end. For example,
                        // a body whose return_code is not SUCCESS still reports arg1 1 but with an
                        // empty qrCode.
                        if((100 == what))
                        {
                            result = getWxQRCode(responseText.toString());
                            sendMessage(handler, what, 1, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, result));
                        } 
                        else if (101 == what)
                        {
                            result = getAliQRCode(responseText.toString());
                            sendMessage(handler, what, 1, queryNo,getJSON(queryNo, strPrice, strTradeNoNew, result));
                        } 
                        else if (130 == what)
                        {
                            // The shop-car QR jobs report the same way but put the slot list into
                            // the JSON.
                            result = getWxQRCode(responseText.toString());
                            sendMessage(handler, what, 1, queryNo, getJSON(mStrSlotNos, strPrice, strTradeNoNew, result));
                        } 
                        else if (131 == what)
                        {
                            result = getAliQRCode(responseText.toString());
                            sendMessage(handler, what, 1, queryNo,getJSON(mStrSlotNos, strPrice, strTradeNoNew, result));
                        } 
                        else if (103 == what)
                        {
                            // Job 103 is the Wx payment-code charge. All four values are read from
                            // the same body before the case is chosen.
                            String strReturnCode = getWxReturnCode(responseText.toString());
                            String strResultCode = getWxResultCode(responseText.toString());
                            String strErr_code = getWxErr_code(responseText.toString());
                            strTradeNoNew = getWxOutTradeNo(responseText.toString());
                            
                            // The server's out_trade_no replaces the request's only if it is
                            // longer than one character and is not the text null.
                            if (strTradeNoNew == null || strTradeNoNew.length() <= 1 || strTradeNoNew.equalsIgnoreCase("null")) {
                                strTradeNoNew = strTradeNo;
                            }
                            
                            // The payer is still confirming, so the job sends arg1 4 and ends.
                            // This thread makes no further post for the trade.
                            if ("SUCCESS".equals(strReturnCode) && "FAIL".equals(strResultCode) && "USERPAYING".equals(strErr_code)) 
                            {
                                sendMessage(handler, what, 4, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                            }
                            else if(isPaySuccess(responseText.toString(), 5)) 
                            {
                                TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage","reqTrade", "reqTrade PAY_METHOD_WXIN_PASSIVE_SCAN isPaySuccess tradeNo: " + strTradeNoNew + " slotNo: " + queryNo);
                                m_bWxPassiveScanSuccess = true;
                                // The payment is recorded under pay type 3, which
                                // clearWxPsvPayInfo later removes.
                                setAddTradeNoPaySuccess(3, queryNo, strPrice, strTradeNoNew);
                                // If another sale is already shipping, the success report is held
                                // back 10 s. The flag is then set for any later report.
                                if(m_bToShipingGoods) {
                                    sendMessageDelayed(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                } else {
                                    sendMessage(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                }
                                m_bToShipingGoods = true;
                            }
                            else
                            {
                                // Any other reply sends the error text as 125, close 118 at once,
                                // and refund 119 five seconds later, and the job ends.
                                sendMessage(handler, 125, queryNo, -1, getErrMsg(responseText.toString()));
                                sendMessage(handler, 118, queryNo, -1, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                sendMessageDelayed(handler, 119, queryNo, -1, 5 * 1000, getJSON(queryNo, strPrice, strTradeNoNew, null));
                            }
                        }else if(104 == what) 
                        {
                            // Job 104 is the Ali payment-code charge, with the same trade-number
                            // fallback as 103.
                            strTradeNoNew = getAliOutTradeNo(responseText.toString());
                            
                            if (strTradeNoNew == null || strTradeNoNew.length() <= 1 || strTradeNoNew.equalsIgnoreCase("null")) {
                                strTradeNoNew = strTradeNo;
                            }
                            
                            // A paid reply is recorded under pay type 4 and reported with arg1 3.
                            if(isPaySuccess(responseText.toString(), 6))
                            {
                                m_bAliPassiveScanSuccess = true;
                                setAddTradeNoPaySuccess(4, queryNo, strPrice, strTradeNoNew);
                                if(m_bToShipingGoods) {
                                    sendMessageDelayed(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                } else {
                                    sendMessage(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                }
                                m_bToShipingGoods = true;
                            }
                            else 
                            {
                                // A reply that is not paid either asks the payer to confirm (arg1
                                // 4) or sends the error text as 126 and then 117. Either way the
                                // job ends.
                                if(isAliPayPsvNeedInputPassword(responseText.toString())) {
                                    //用户需要输入支付宝密码
                                    sendMessage(handler, what, 4, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                } else {
                                    sendMessage(handler, 126, queryNo, -1, getErrMsg(responseText.toString()));
                                    sendMessage(handler, 117, queryNo, -1, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                }
                            }
                        } 
                        else if(110 == what) 
                        {
                            // Wx QR polling. A paid reply is recorded under pay type 1 and ends
                            // the job.
                            if(isPaySuccess(responseText.toString(), 1)){
                                m_bWxPaySuccess = true;
                                setAddTradeNoPaySuccess(1, queryNo, strPrice, strTradeNoNew);
                                if(m_bToShipingGoods) {
                                    sendMessageDelayed(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                } else {
                                    sendMessage(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                }
                                m_bToShipingGoods = true;
                            } else {
                                // An unpaid reply keeps the job alive for its next round.
                                bShowtDown = false;
                            }
                        } 
                        else if(113 == what) 
                        {
                            if(isPayWxPsvQuerySuccess(responseText.toString())){
                                //出货前查询是否退款
                                if(isTradeInfoRefundRequested(3, queryNo, strTradeNoNew)) {
                                    // A refund was already requested for this trade, so success is
                                    // only logged. bShowtDown stays true, so the job ends without
                                    // a report or a record.
                                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage","reqTrade", "WX_PAY_QRCODE_PSVSCAN_QUERIED isTradeInfoRefundRequested tradeNo: " + strTradeNoNew + " slotNo: " + queryNo);
                                } else {
                                    m_bWxPassiveScanSuccess = true;
                                    setAddTradeNoPaySuccess(3, queryNo, strPrice, strTradeNoNew);
                                    if(m_bToShipingGoods) {
                                        sendMessageDelayed(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                    } else {
                                        sendMessage(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                    }
                                    m_bToShipingGoods = true;
                                }
                            } else {
                                bShowtDown = false;
                            }
                        } 
                        else if(114 == what) 
                        {
                            // Ali payment-code polling counts errcode 0 as paid. It checks for a
                            // refund request under pay type 4 before recording.
                            if(isAliPaySoundWavesQueryPsvSuccess(responseText.toString())){
                                //出货前查询是否退款
                                if(isTradeInfoRefundRequested(4, queryNo, strTradeNoNew)) {
                                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage","reqTrade", "ALI_PAY_QRCODE_PSVSCAN_QUERIED isTradeInfoRefundRequested tradeNo: " + strTradeNoNew + " slotNo: " + queryNo);
                                    
                                } else {
                                    m_bAliPassiveScanSuccess = true;
                                    setAddTradeNoPaySuccess(4, queryNo, strPrice, strTradeNoNew);
                                    if(m_bToShipingGoods) {
                                        sendMessageDelayed(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                    } else {
                                        sendMessage(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                    }
                                    m_bToShipingGoods = true;
                                }
                            } else {
                                bShowtDown = false;
                            }
                        } 
                        else if(111 == what) 
                        {
                            // Ali QR polling checks with pay method 3 but records under pay type
                            // 2.
                            if(isPaySuccess(responseText.toString(), 3)){
                                m_bAliScanSuccess = true;
                                setAddTradeNoPaySuccess(2, queryNo, strPrice, strTradeNoNew);
                                if(m_bToShipingGoods) {
                                    sendMessageDelayed(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                } else {
                                    sendMessage(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                }
                                m_bToShipingGoods = true;
                            } else {
                                bShowtDown = false;
                            }
                        } 
                        else if(112 == what) 
                        {
                            // Wave polling checks with pay method 2 and records under pay type 5.
                            if(isPaySuccess(responseText.toString(), 2)){
                                m_bAliWaveSuccess = true;
                                setAddTradeNoPaySuccess(5, queryNo, strPrice, strTradeNoNew);
                                if(m_bToShipingGoods) {
                                    sendMessageDelayed(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                } else {
                                    sendMessage(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                }
                                m_bToShipingGoods = true;
                            } else {
                                bShowtDown = false;
                            }
                        } 
                        else if(135 == what) 
                        {
                            // Shop-car Wx polling works like 110 but reports the slot list.
                            if(isPaySuccess(responseText.toString(), 1)){
                                m_bWxPaySuccess = true;
                                setAddTradeNoPaySuccess(1, queryNo, strPrice, strTradeNoNew);
                                if(m_bToShipingGoods) {
                                    sendMessageDelayed(handler, what, 3, queryNo, getJSON(mStrSlotNos, strPrice, strTradeNoNew, null));
                                } else {
                                    sendMessage(handler, what, 3, queryNo, getJSON(mStrSlotNos, strPrice, strTradeNoNew, null));
                                }
                                m_bToShipingGoods = true;
                            } else {
                                bShowtDown = false;
                            }
                        } 
                        else if(136 == what) 
                        {
                            // Shop-car Ali polling works like 111 but reports the slot list.
                            if(isPaySuccess(responseText.toString(), 3)){
                                m_bAliScanSuccess = true;
                                setAddTradeNoPaySuccess(2, queryNo, strPrice, strTradeNoNew);
                                if(m_bToShipingGoods) {
                                    sendMessageDelayed(handler, what, 3, queryNo, getJSON(mStrSlotNos, strPrice, strTradeNoNew, null));
                                } else {
                                    sendMessage(handler, what, 3, queryNo, getJSON(mStrSlotNos, strPrice, strTradeNoNew, null));
                                }
                                m_bToShipingGoods = true;
                            } else {
                                bShowtDown = false;
                            }
                        } 
                        else if(102 == what) 
                        {
                            // Every 200 reply for job 102 reports arg1 3, and the job is not
                            // ended, so it reports once per round.
                            sendMessage(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                            bShowtDown = false;
                        } 
                        else 
                        {
                            // Jobs with no branch above, such as refunds, closes and cancels under
                            // their own codes, get the raw body with arg1 3. The job keeps going.
                            sendMessage(handler, what, 3, queryNo,responseText.toString());
                            bShowtDown = false;
                        }
                        
                        // Ends the job whenever a branch left bShowtDown true: QR replies, charge
                        // replies, paid polls, and polls skipped for a refund.
                        if (bShowtDown) {
                            thread.showtDownTrade();
                        }
                    }
                    
                }
            } catch (ConnectTimeoutException e) {
                // Network failures are only logged. Nothing is reported until the last-round check
                // below.
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage","reqTrade", "reqTrade ConnectTimeoutException e: " + e + " what: " + what);
            } catch (SocketTimeoutException e) {
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage","reqTrade", "reqTrade SocketTimeoutException e: " + e + " what: " + what);
            } catch (UnknownHostException e) {
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage","reqTrade", "reqTrade UnknownHostException e: " + e + " what: " + what);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage","reqTrade", "reqTrade ClientProtocolException e: " + e + " what: " + what);
            } catch (IOException e) {
                e.printStackTrace();
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage","reqTrade", "reqTrade IOException e: " + e + " what: " + what);
            } finally {
                try {
                    // Releases the per-round client; any error during the release is logged and
                    // ignored.
                    client.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
                    client.getConnectionManager().closeExpiredConnections();
                    client.getConnectionManager().shutdown();
                } catch (Exception e) {
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage","reqTrade", "reqTrade getConnectionManager e: " + e);
                }
            }
            
            // Runs only after the final post when the job is still open. That covers a failed
            // post, a non-200 status, an unpaid poll, and a 200 reply on a code that leaves the
            // job open.
            if(!thread.isShowtDownTrade() && timeOutCount <= 0) 
            {
                if(bScanQuery) {
                    // An unpaid Wx QR poll sends close 116 at once and refund 115 five seconds
                    // later.
                    if(110 == what) 
                    {
                        sendMessage(handler, 116,queryNo, -1, getJSON(queryNo, strPrice, strTradeNoNew, null));
                        sendMessageDelayed(handler, 115,queryNo, -1, 5 * 1000, getJSON(queryNo, strPrice, strTradeNoNew, null));
                    } 
                    else if(111 == what) 
                    {
                        // An unpaid Ali QR poll sends 117.
                        sendMessage(handler, 117,queryNo, -1, getJSON(queryNo, strPrice, strTradeNoNew, null));
                    } 
                    else if(112 == what) 
                    {
                        // An unpaid wave poll sends 121.
                        sendMessage(handler, 121,queryNo, -1, getJSON(queryNo, strPrice, strTradeNoNew, null));
                    } 
                    else if(113 == what) 
                    {
                        // An unpaid Wx payment-code poll sends close 118, then refund 119 after
                        // five seconds.
                        sendMessage(handler, 118,queryNo, -1, getJSON(queryNo, strPrice, strTradeNoNew, null));
                        sendMessageDelayed(handler, 119,queryNo, -1, 5 * 1000, getJSON(queryNo, strPrice, strTradeNoNew, null));
                    } 
                    else if(114 == what) 
                    {
                        // An unpaid Ali payment-code poll sends 117.
                        sendMessage(handler, 117, queryNo, -1, getJSON(queryNo, strPrice, strTradeNoNew, null));
                    } 
                    else 
                    {
                        // Other polls report failure as arg1 2 with no obj. For example, a
                        // shop-car poll under 135 that never sees payment sends what 135 and arg1
                        // 2.
                        Message msgErrorRet = handler.obtainMessage();
                        msgErrorRet.what = what;
                        msgErrorRet.arg1 = 2;
                        msgErrorRet.arg2 = queryNo;
                        handler.sendMessage(msgErrorRet);
                    }
                } else {
                    // A Wx charge whose only post fails sends 118 and, after five seconds, 119.
                    if (103 == what) 
                    {
                        sendMessage(handler, 118, queryNo, -1, getJSON(queryNo, strPrice, strTradeNoNew, null));
                        sendMessageDelayed(handler, 119, queryNo, -1, 5 * 1000, getJSON(queryNo, strPrice, strTradeNoNew, null));
                    } 
                    else if(104 == what) 
                    {
                        // An Ali charge whose only post fails sends 117.
                        sendMessage(handler, 117, queryNo, -1, getJSON(queryNo, strPrice, strTradeNoNew, null));
                    } 
                    else 
                    {
                        // Other jobs report arg1 2. For example, a QR request 100 whose two posts
                        // both fail sends what 100 and arg1 2. A job whose code has no branch
                        // above, such as a refund or cancel, also ends here after a 200 reply on
                        // its last round.
                        Message msgErrorRet = handler.obtainMessage();
                        msgErrorRet.what = what;
                        msgErrorRet.arg1 = 2;
                        msgErrorRet.arg2 = queryNo;
                        handler.sendMessage(msgErrorRet);
                    }
                }
                
                // Ending the job here also interrupts the thread, so the sleep that follows this
                // last round is skipped.
                thread.showtDownTrade();
            }
        }
}
}
