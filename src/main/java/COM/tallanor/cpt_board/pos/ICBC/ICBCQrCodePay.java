/*
 * Runs QR-code payments against a remote HTTP gateway: it requests a code for a slot and amount,
 * polls until the payment is confirmed or attempts run out, and reverses or refunds trades. Each
 * request runs on its own QueryTradeThread. The thread builds signed form parameters (shared
 * common fields plus a JSON biz_content, signed over the API path and the sorted fields), POSTs
 * them and parses the nested response. Results go to the Handler given to init as Messages whose
 * what is the request code and whose obj holds a QR string or a flat JSON result. Confirmed
 * payments are recorded in m_tradeInfoList, which the lookup, clear and refund methods search by
 * slot and trade number. Call init first: without a Handler, threads log and exit and no messages
 * are sent.
 */
package com.tallanor.cpt_board.pos.ICBC;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.cpt_drives.DriveControl.data.TradeInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.sign.rsa.SignUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton from getInstance; one instance holds the credentials, the signing key,
 * the paid-trade list and the two tracked worker threads.
 */
public class ICBCQrCodePay {

	private final static String TAG = "ICBCQrCodePay";

	/**
	 * Pay-type tag stored on each TradeInfo recorded by a confirmed query; isContainTradeNo also
	 * matches on it.
	 */
	public final static int PAY_TYPE_ICBC = 35;

	/**
	 * Sent as Message.arg1 for most results, and also compared with the integer parsed from the
	 * gateway's return_code.
	 */
	public static final int SUCCESS = 0;
	public static final int FAIL = -1;

	/**
	 * Base polling interval in ms; reqQueryPay divides the pay time by it to get the attempt
	 * count, and run() sleeps it plus 3 or 5 s near the end of polling.
	 */
	public static final int TIME_EVERY_QUERY_TIME = 5000;// 最快的间隔请求时间

	/**
	 * 下面是网银支付接口的请求URL
	 */
	private static final String PAY_BASE_URL = "https://gw.open.icbc.com.cn/api/qrcode";
			
	/**
	 * Request kinds passed to QueryTradeThread; reqTrade picks the parameter builder by them and
	 * echoes them as Message.what.
	 */
	public static final int ICBC_REQ_QRCODE = 760;
	public static final int ICBC_QUERY_PAY = 761;
	public static final int ICBC_REVERSE = 762;
	public static final int ICBC_REFUND = 763;
	/**
	 * Posted with a 10 s delay after a QR code is returned, carrying the JSON from getJSON, so the
	 * handler can start polling.
	 */
	public final static int ICBC_DO_QUERY_PAY = 764;
	public final static int ICBC_DO_REFUND = 765;
	/**
	 * Posted when polling for a payment uses up its attempts without a final status.
	 */
	public final static int ICBC_DO_REVERSE = 766;

	/**
	 * Created lazily on the first getInstance call.
	 */
	private static ICBCQrCodePay m_Instance;

	/**
	 * Counter appended to each trade number; getTradeNoNew keeps it in 1..1000, because 1000
	 * resets to 0 before the increment.
	 */
	private volatile int m_iWater = 0;// 流水
	/**
	 * Slot of the last QR request, set as a side effect of getQRCodeParameters; the no-argument
	 * reqReverse and reqRefund use it.
	 */
	private volatile int m_iSlotNo = 0;
	private volatile String m_app_id = "YOUR_APP_ID";
	private volatile String m_mer_id = "YOUR_MER_ID";
	private volatile String m_store_code = "YOUR_STORE_CODE";

	/**
	 * Trade targeted by the no-argument reqReverse and reqRefund, which do nothing while it is
	 * null or empty; clearPayInfo and reqRefund() reset it.
	 */
	private volatile String m_out_trade_no = null;
	private volatile String m_backUrl = "www.xxx.com";
	/**
	 * RSA key used by every parameter builder to sign; init fills it once it is shorter than 10
	 * characters.
	 */
	private volatile String m_RsaPriKey = "";

	public static String PRIVATEKEY_TEST = "YOUR_TEST_PRIVATE_KEY";
	/**
	 * Key used by init when no key file yields text.
	 */
	public static String PRIVATEKEY_UNION = "YOUR_PRIVATE_KEY";
	public static String PUBLICKEY_UNION = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCwFgHD4kzEVPdOj03ctKM7KV+16bWZ5BMNgvEeuEQwfQYkRVwI9HFOGkwNTMn5hiJXHnlXYCX+zp5r6R52MY0O7BsTCLT7aHaxsANsvI9ABGx3OaTVlPB59M6GPbJh0uXvio0m1r/lTW3Z60RU6Q3oid/rNhP3CiNgg0W6O3AGqwIDAQAB";
	
	/**
	 * Receiver of every result; while null, sendMessage drops results and QueryTradeThread.run
	 * returns at once.
	 */
	private Handler m_ReceiveHandler = null;

	/**
	 * Records of confirmed payments; copy-on-write lets worker threads add records while caller
	 * threads iterate and remove.
	 */
	private CopyOnWriteArrayList<TradeInfo> m_tradeInfoList = new CopyOnWriteArrayList<TradeInfo>();// 查询交易状态

	/**
	 * Current QR request thread; reqQRCode stops it before starting a new one, and
	 * showtDownPayTrade stops it at once.
	 */
	private ICBCQrCodePay.QueryTradeThread mQRCodeThread = null;
	/**
	 * Current payment-polling thread; reqQueryPay replaces it, and showtDownPayTrade only shortens
	 * its remaining attempts.
	 */
	private QueryTradeThread mQueryQrCodePayThread = null;

	/**
	 * Synchronized so concurrent first calls still create a single instance.
	 */
	public synchronized static ICBCQrCodePay getInstance() {
		if (m_Instance == null) {
			m_Instance = new ICBCQrCodePay();
		}
		return m_Instance;
	}

	/**
	 * Stores the handler and IDs on every call; the second argument becomes mer_id in every
	 * biz_content.
	 */
	public void init(Handler handler, String appId, String termId, String storeCode) {
		m_ReceiveHandler = handler;
		m_app_id = appId;
		m_mer_id = termId;
		m_store_code = storeCode;
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "init appId: " + appId + " termId: " + termId + " storeCode: " + storeCode );
		
		// Loads the key only while it is missing or under 10 characters, so later init calls keep
		// the key loaded first.
		if (m_RsaPriKey== null || m_RsaPriKey.length() < 10) {
			FileOperation.instance().createFoldersAndExist("key");
			// Ensures the key folder exists, then reads IcbcPrikey.txt from it; surrounding
			// whitespace is trimmed before use.
			String prikey =  FileOperation.instance().readFile("key/", "IcbcPrikey.txt");
			if (!TextUtils.isEmpty(prikey)) {	// 使用文件中的密钥
				m_RsaPriKey = prikey.trim();
			}else {				  		// 使用银联无缝隙调用支付方式
				m_RsaPriKey = PRIVATEKEY_UNION;
			}
		}
	}

	/**
	 * Resets only the target of the no-argument reverse and refund; the paid-trade list is
	 * unchanged.
	 */
	public void clearPayInfo() {
		m_out_trade_no = null;
	}

	/**
	 * Also removes the first record matching both trade number and slot, whether paid or not.
	 */
	public void clearPayInfo(int slotNo, String tradeNo) {
		m_out_trade_no = null;
		// The target is reset before this check, so even an empty list or trade number clears it.
		if( m_tradeInfoList.size() < 1 || TextUtils.isEmpty(tradeNo)) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "clearPayInfo", "clearPayInfo slotNo: " + slotNo + " tradeNo: " + tradeNo);

		TradeInfo removeTradeInfo = null;
		for (TradeInfo item : m_tradeInfoList) {

			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "clearPayInfo", 
					"clearPayInfo " 
							+ "SlotNo: " + item.getSlotNo() 
							+ " TradeNo: " + item.getTradeNo()
							+ " Amount: " + item.getAmount()
							+ " PayType: " + item.getPayType()
							);

			if( tradeNo.equals(item.getTradeNo()) && item.getSlotNo() == slotNo) {
				removeTradeInfo = item;
				break;
			}
		}
		// Removal happens after the loop and by object, so the first match found is the one
		// removed.
		if( removeTradeInfo != null ) {
			m_tradeInfoList.remove(removeTradeInfo);
		}
	}

	/**
	 * Builds a trade number as machine ID, slot padded to three digits, a yyMMddHHmmss timestamp
	 * and the counter; two calls in the same second for the same slot differ only by the counter.
	 */
	private String getTradeNoNew(int slotNo) {
		String strMachineID = TcnShareUseData.getInstance().getMachineID();

		// Wraps the counter so it stays at most four digits; the counter is not padded, so trade
		// numbers vary in length.
		if (m_iWater > 999) {
			m_iWater = 0;
		}

		m_iWater++;
		String strTimer = TcnUtility.getTime("yyMMddHHmmss");
		strTimer += m_iWater;

		// A missing machine ID or timestamp contributes nothing rather than the text "null".
		if (strMachineID == null) {
			strMachineID = "";
		}

		if (strTimer == null) {
			strTimer = "";
		}

		String strSlotno = String.valueOf(slotNo);
		int nSize = strSlotno.length();
		// Left-pads with zeros to at least three characters: slot 7 gives "007"; slot 1234 stays
		// "1234" because the loop does not run.
		for (int j = nSize; j < 3; j++) {
			strSlotno = "0" + strSlotno;
		}

		StringBuffer bf = new StringBuffer();
		bf.append(strMachineID);
		bf.append(strSlotno);
		bf.append(strTimer);

		return bf.toString();
	}

	/**
	 * Returns the trade number itself when a paid record matches both slot and trade number,
	 * otherwise null.
	 */
	public String getTradeNoPaySuccess(int slotNo, String tradeNo) {
		if (m_tradeInfoList.size() < 1 || tradeNo == null || tradeNo.length() < 1) {
			return null;
		}

		String tradeNoString = null;
		for (TradeInfo item : m_tradeInfoList) {

			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getTradeNoPaySuccess", 
					"getTradeNoPaySuccess " 
							+ "SlotNo: " + item.getSlotNo() 
							+ " TradeNo: " + item.getTradeNo()
							+ " Amount: " + item.getAmount()
							+ " PayType: " + item.getPayType()
							);

			if (item.isPaySuccess() && tradeNo.equals(item.getTradeNo()) && item.getSlotNo() == slotNo) {
				tradeNoString = item.getTradeNo();
				break;
			}
		}

		return tradeNoString;
	}

	/**
	 * Returns the first paid record matching slot and trade number without removing it from the
	 * list; null when none matches.
	 */
	public TradeInfo getTradeNoSuccessInfo(int slotNo, String tradeNo) {
		if (m_tradeInfoList.size() < 1 || tradeNo == null || tradeNo.length() < 1) {
			return null;
		}

		TradeInfo removeTradeInfo = null;
		for (TradeInfo item : m_tradeInfoList) {

			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getTradeNoSuccessInfo", 
					"getTradeNoSuccessInfo " 
							+ "SlotNo: " + item.getSlotNo() 
							+ " TradeNo: " + item.getTradeNo()
							+ " Amount: " + item.getAmount()
							+ " PayType: " + item.getPayType()
							);

			if (item.isPaySuccess() && tradeNo.equals(item.getTradeNo()) && item.getSlotNo() == slotNo) {
				removeTradeInfo = item;
				break;
			}
		}
		return removeTradeInfo;
	}

	/**
	 * Stops at the first record matching slot and trade number and reports whether that record is
	 * paid; a later duplicate is not examined.
	 */
	public boolean isPaySuccess(int slotNo, String tradeNo) {
		if (m_tradeInfoList.size() < 1 || tradeNo == null || tradeNo.length() < 1) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "isPaySuccess", "isPaySuccess m_tradeInfoList: " + m_tradeInfoList );
			return false;
		}

		boolean isPaySuccess = false;
		for (TradeInfo item : m_tradeInfoList) {

			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "isPaySuccess", 
					"isPaySuccess " 
							+ "SlotNo: " + item.getSlotNo() 
							+ " TradeNo: " + item.getTradeNo()
							+ " Amount: " + item.getAmount()
							+ " PayType: " + item.getPayType()
							);

			if (tradeNo.equals(item.getTradeNo()) && item.getSlotNo() == slotNo) {
				if (item.isPaySuccess()) {
					isPaySuccess = true;
				}
				break;
			}
		}
		return isPaySuccess;
	}

	// 判断价格是数字或小数类型
	public boolean isValidPrice(String price) {
		if (TcnUtility.isDigital(price) || TcnUtility.isContainDeciPoint(price)) {
			return true;
		}
		return false;
	}

	/**
	 * Match needs slot, pay type and trade number all equal; setAddTradeNoPaySuccess uses it to
	 * avoid duplicate records.
	 */
	private boolean isContainTradeNo(int slotNo, int payType, String tradeNo) {
		if( m_tradeInfoList == null || m_tradeInfoList.size() < 1 || tradeNo == null || tradeNo.length() < 1 ) {
			return false;
		}

		for (TradeInfo item : m_tradeInfoList) {

			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "isContainTradeNo", 
					"isContainTradeNo, " 
							+ "SlotNo: " + item.getSlotNo() 
							+ " TradeNo: " + item.getTradeNo()
							+ " Amount: " + item.getAmount()
							+ " PayType: " + item.getPayType()
							);

			if ( item.getSlotNo() != slotNo ) {
				continue;
			}

			if ( item.getPayType() != payType ) {
				continue;
			}

			if (tradeNo.equals(item.getTradeNo())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Adds a record marked paid, stamped with getCurrentTime, unless an equal slot/type/trade
	 * record exists, so repeated paid reports add one record.
	 */
	private void setAddTradeNoPaySuccess(int payType, int slotNo, String amount, String tradeNo) {

		if (tradeNo == null || tradeNo.length() < 1) {
			return;
		}

		// Recreates the list if it was ever nulled, so the add below cannot fail on a null list.
		if (m_tradeInfoList == null) {
			m_tradeInfoList = new CopyOnWriteArrayList<TradeInfo>();
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "setAddTradeNoPaySuccess", 
				"setAddTradeNoPaySuccess, " 
						+ "payType: " + payType 
						+ " slotNo: " + slotNo
						+ " amount: " + amount
						+ " tradeNo: " + tradeNo
						);

		if (!isContainTradeNo(slotNo, payType, tradeNo)) {
			if (tradeNo.length() > 0) {
				m_tradeInfoList.add(new TradeInfo(slotNo, payType, true, tradeNo, amount, getCurrentTime(), null));
			}
		}
	}

	/**
	 * Millisecond timestamp stored on each recorded payment.
	 */
	private String getCurrentTime() {
		String strTimer = TcnUtility.getTime("yyyyMMddHHmmssSSS");
		return strTimer;
	}

	/**
	 * Configured pay time in seconds, clamped by substitution: values outside 30..300 become 90,
	 * so 20 gives 90000 ms and 120 gives 120000 ms.
	 */
	private int getPayTime() {
		int payTime = TcnShareUseData.getInstance().getPayTime();
		if (payTime < 30 || payTime > 300) {
			payTime = 90;
		}
		return (payTime * 1000);
	}

	/**
	 * Sent as tporder_create_ip; an empty local address falls back to loopback.
	 */
	private String getIP() {
		String ip = TcnUtility.getIP();
		if (!TextUtils.isEmpty(ip)) {
			return ip;
		}
		return "127.0.0.1";
	}

	/**
	 * Builds the shared request fields twice: an ordered list for the POST body and a map for
	 * signing, returned under "paramsData" and "parmasSign". Callers add biz_content to both and
	 * then sign the map, so both copies must receive the same values.
	 */
	private Map<String, Object> getCommonParameters() {
		// 公共参数
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		Map<String, String> parmasSignMap = new HashMap<String, String>();
		Map<String, Object> parmasMap = new HashMap<String, Object>();
		String trade_time = TcnUtility.getTime("yyyy-MM-dd HH:mm:ss");	// 请求时间 2008-08-08 08:08:08

		nvps.add(new BasicNameValuePair("app_id", m_app_id));
		parmasSignMap.put("app_id", m_app_id);		// 平台分配给商户的应用ID.

		// 设置请求流水
		String strMachineID = TcnShareUseData.getInstance().getMachineID();
		// msg_id is machine ID plus a millisecond timestamp, so requests from one machine differ
		// only when at least a millisecond apart.
		String strTimer = TcnUtility.getTime("yyMMddHHmmssSSS");
		StringBuffer bf = new StringBuffer();
		bf.append(strMachineID);
		bf.append(strTimer);
		String msg_id = bf.toString();

		nvps.add(new BasicNameValuePair("msg_id", msg_id));
		parmasSignMap.put("msg_id", msg_id);		// 请求流水号：机器号+时间
		
		nvps.add(new BasicNameValuePair("format", "json"));
		parmasSignMap.put("format", "json");
		
		nvps.add(new BasicNameValuePair("charset", "UTF-8"));
		parmasSignMap.put("charset", "UTF-8");		// 请求使用的编码格式
		
		nvps.add(new BasicNameValuePair("sign_type", "RSA2"));
		parmasSignMap.put("sign_type", "RSA2");		// 商户生成签名字符串所使用的签名算法类型
		
		nvps.add(new BasicNameValuePair("timestamp", trade_time));
		parmasSignMap.put("timestamp", trade_time);	// 发送请求的时间

		// The sign field is added later to the list only, so it never takes part in its own signed
		// content.
		parmasMap.put("paramsData", nvps);			// 请求的公共参数
		parmasMap.put("parmasSign", parmasSignMap);	// 签名

		return parmasMap;
	}

	/**
	 * 
	 * @param slotNo
	 *            出货口号
	 * @param amount
	 *            金额 （元为单位的字符串）
	 * @param tradeNo
	 *            订单号
	 * @return
	 */
	private List<NameValuePair> getQRCodeParameters(int slotNo, String amount, String tradeNo) {
		
		// An amount that fails isValidPrice yields null, and no QR request parameters are built.
		boolean isVaild = isValidPrice(amount);
		
		if (!isVaild) {
			return null;
		}

		List<NameValuePair> nvps = null;

		try {
			//业务参数
			JSONObject bizParmsJSON = new JSONObject();

			// Records the slot on the singleton so the no-argument reverse and refund can target
			// it.
			m_iSlotNo = slotNo;
			bizParmsJSON.put("mer_id", m_mer_id);						//商户号
			bizParmsJSON.put("store_code", m_store_code);				//网点号
			bizParmsJSON.put("out_trade_no", tradeNo);					//订单号
			bizParmsJSON.put("order_amt",
					String.valueOf(Math.round(Double.valueOf(amount)* 100.0f)));// 分为单位的订单总金额
			bizParmsJSON.put("trade_date", TcnUtility.getTime("yyyyMMdd"));	// 交易日期 yyyyMMdd
			bizParmsJSON.put("trade_time", TcnUtility.getTime("HHmmss"));	// 交易时间 HHmmss
			bizParmsJSON.put("attach", "test");								// 商户附加信息
			bizParmsJSON.put("pay_expire", String.valueOf(180));			// 支付超时时间(s)
			bizParmsJSON.put("notify_url", m_backUrl);						// 异步通知方地址
			bizParmsJSON.put("tporder_create_ip", getIP());					// 请求原始IP
			bizParmsJSON.put("sp_flag", "0");								// 特殊标识
			bizParmsJSON.put("notify_flag", "1");								// 支付通知标识(通知方式)

			//公共信息
			Map<String, Object> commonParmasMap = getCommonParameters();
			nvps = (List<NameValuePair>) commonParmasMap.get("paramsData");
			Map<String, String> parmasSignMap = (Map<String, String>) commonParmasMap.get("parmasSign");
			
			// JSONObject.toString writes slashes as "\/"; undoing that in both copies keeps the
			// posted biz_content identical to the signed one.
			nvps.add(new BasicNameValuePair("biz_content", bizParmsJSON.toString().replace("\\/", "/")));	// json格式的业务请求参数信息
			parmasSignMap.put("biz_content", bizParmsJSON.toString().replace("\\/", "/"));					// 参与签名的业务请求参数

			// The signed text starts with this API path including the trailing "?", followed by
			// the sorted fields.
			String uri = "/api/qrcode/V2/generate?";
			String signContent = getSignContent(uri, parmasSignMap);
			String signData = SignUtil.getSign256Data(signContent, m_RsaPriKey);
			nvps.add(new BasicNameValuePair("sign", signData));								// 对uri和排序后的参数所做的签名
			
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getQRCodeParameters", 
					"getQRCodeParameters, " 
							+ "signContent: " + signContent
							+ " signData: " + signData
							);

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return nvps;
	}
	
	/**
	 * Concatenates the path with key=value pairs in ascending key order, joined by "&", skipping
	 * null or empty values. For example, path "/p?" with b=2, a=1 and c="" gives "/p?a=1&b=2".
	 * index counts written pairs, so the first pair gets no "&" even when earlier keys were
	 * skipped.
	 */
	public String getSignContent(String uri, Map<String, String> sortedParams) {
		StringBuffer content = new StringBuffer();
		content.append(uri);
		List<String> keys = new ArrayList<String>(sortedParams.keySet());
	    Collections.sort(keys);
	    int index = 0;
	    for (int i = 0; i < keys.size(); i++) {
	        String key = keys.get(i);
	        String value = sortedParams.get(key);
	        if (!TextUtils.isEmpty(value)) {
	            content.append((index == 0 ? "" : "&") + key + "=" + value);
	            index++;
	        }
	    }
	    return content.toString();
    }

	private List<NameValuePair> getQueryPayParameters(int slotNo, String tradeNo) {
		if (TextUtils.isEmpty(tradeNo)) {
			return null;
		}

		List<NameValuePair> nvps = null;

		try {
			//业务参数
			JSONObject bizParmsJSON = new JSONObject();

			bizParmsJSON.put("mer_id", m_mer_id);		// 商户号
			// Empty cust_id and order_id sit inside the JSON text, so they are still part of the
			// signed biz_content, although getSignContent skips empty top-level values.
			bizParmsJSON.put("cust_id", "");			// 用户号
			bizParmsJSON.put("out_trade_no", tradeNo);	// 商户订单号
			bizParmsJSON.put("order_id", "");			// 工行订单号

			//公共信息
			Map<String, Object> commonParmasMap = getCommonParameters();
			nvps = (List<NameValuePair>) commonParmasMap.get("paramsData");
			Map<String, String> parmasSignMap = (Map<String, String>) commonParmasMap.get("parmasSign");
			
			nvps.add(new BasicNameValuePair("biz_content", bizParmsJSON.toString()));	// json格式的业务请求参数信息
			parmasSignMap.put("biz_content", bizParmsJSON.toString());					// 参与签名的业务请求参数
			
			String uri = "/api/qrcode/V2/query?";
			String signContent = getSignContent(uri, parmasSignMap);
			String signData = SignUtil.getSign256Data(signContent, m_RsaPriKey);
			nvps.add(new BasicNameValuePair("sign", signData));							// 对uri和排序后的参数所做的签名

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return nvps;
	}

	private List<NameValuePair> getReverseParameters(String tradeNo) {
		if (TextUtils.isEmpty(tradeNo)) {
			return null;
		}

		List<NameValuePair> nvps = null;

		try {
			// 设置退货流水
			String strMachineID = TcnShareUseData.getInstance().getMachineID();
			String strTimer = TcnUtility.getTime("yyMMddHHmmssSSS");
			StringBuffer bf = new StringBuffer();
			bf.append(strMachineID);
			bf.append(strTimer);
			String reject_no = bf.toString();

			//业务参数
			JSONObject bizParmsJSON = new JSONObject();

			bizParmsJSON.put("mer_id", m_mer_id);		// 商户号
			bizParmsJSON.put("cust_id", "");			// 用户号
			bizParmsJSON.put("out_trade_no", tradeNo);	// 商户订单号
			bizParmsJSON.put("order_id", "");			// 工行订单号
			bizParmsJSON.put("reject_no", reject_no);	// 退款商户订单号
			bizParmsJSON.put("oper_id", "");			// 操作员号

			//公共信息
			Map<String, Object> commonParmasMap = getCommonParameters();
			nvps = (List<NameValuePair>) commonParmasMap.get("paramsData");
			Map<String, String> parmasSignMap = (Map<String, String>) commonParmasMap.get("parmasSign");
			
			nvps.add(new BasicNameValuePair("biz_content", bizParmsJSON.toString()));	// json格式的业务请求参数信息
			parmasSignMap.put("biz_content", bizParmsJSON.toString());					// 参与签名的业务请求参数
			
			String uri = "/api/qrcode/V2/reverse?";
			String signContent = getSignContent(uri, parmasSignMap);
			String signData = SignUtil.getSign256Data(signContent, m_RsaPriKey);
			nvps.add(new BasicNameValuePair("sign", signData));							// 对uri和排序后的参数所做的签名

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return nvps;
	}

	private List<NameValuePair> getRefundParameters(String tradeNo, String amount) {

		// Refunds need both a trade number and an amount that passes isValidPrice, since the
		// amount is converted to fen below.
		if (TextUtils.isEmpty(tradeNo) || !isValidPrice(amount)) {
			return null;
		}

		List<NameValuePair> nvps = null;

		try {
			// 设置退货流水
			String strMachineID = TcnShareUseData.getInstance().getMachineID();
			String strTimer = TcnUtility.getTime("yyMMddHHmmssSSS");
			StringBuffer bf = new StringBuffer();
			bf.append(strMachineID);
			bf.append(strTimer);
			String reject_no = bf.toString();

			//业务参数
			JSONObject bizParmsJSON = new JSONObject();

			bizParmsJSON.put("mer_id", m_mer_id);		// 商户号
			bizParmsJSON.put("cust_id", "");			// 用户号
			bizParmsJSON.put("out_trade_no", tradeNo);	// 商户订单号
			bizParmsJSON.put("order_id", "");			// 工行订单号
			bizParmsJSON.put("reject_no", reject_no);	// 退款商户订单号
			// Same yuan-to-fen rounding as order_amt: "3" gives 300.
			bizParmsJSON.put("reject_amt", String.valueOf(Math.round(Double.valueOf(amount)* 100.0f)));// 分为单位的退货金额
			bizParmsJSON.put("oper_id", "");			// 操作员号

			//公共信息
			Map<String, Object> commonParmasMap = getCommonParameters();
			nvps = (List<NameValuePair>) commonParmasMap.get("paramsData");
			Map<String, String> parmasSignMap = (Map<String, String>) commonParmasMap.get("parmasSign");
			
			nvps.add(new BasicNameValuePair("biz_content", bizParmsJSON.toString()));	// json格式的业务请求参数信息
			parmasSignMap.put("biz_content", bizParmsJSON.toString());					// 参与签名的业务请求参数
			
			String uri = "/api/qrcode/V2/reject?";
			String signContent = getSignContent(uri, parmasSignMap);
			String signData = SignUtil.getSign256Data(signContent, m_RsaPriKey);
			nvps.add(new BasicNameValuePair("sign", signData));							// 对uri和排序后的参数所做的签名

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return nvps;
	}
	
	/**
	 * Maps known codes to fixed messages; any other code yields the prefix followed by the number,
	 * for example 7 gives the prefix plus "7".
	 */
	public String getErrMsg(int errNo) {
		
		String	strErrMsg = "故障代码：" + errNo;
		if (-31 == errNo) {
			strErrMsg = "响应请求转换失败";
		}
		else if (-30 == errNo) {
			strErrMsg = "服务方响应状态错误";
		}
		else if (400011 == errNo) {
			strErrMsg = "参数非法，原因可能为app id为空、app id非法、签名为空、应用系统时间与API平台系统时间不在限定差值以内、时间戳非法";
		}
		else if (500018 == errNo) {
			strErrMsg = "访问的API不存在";
		}
		else if (400016 == errNo) {
			strErrMsg = "app公钥未维护";
		}
		else if (400017 == errNo) {
			strErrMsg = "签名验证失败";
		}
		else if (400019 == errNo) {
			strErrMsg = "授权验证失败";
		}
		else if (-500044 == errNo) {
			strErrMsg = "网关签名失败";
		}
		else if (500091 == errNo) {
			strErrMsg = "没有管理权限";
		}
		else if (539 == errNo) {
			strErrMsg = "终端上送数据错误";
		}
		else if (2961 == errNo) {
			strErrMsg = "无效参数调用";
		}
		else if (93012288 == errNo) {
			strErrMsg = "商户不支持该交易";
		}
		else if (304 == errNo) {
			strErrMsg = "此商户有部门,请输入部门编号";
		}
		else if (6945 == errNo) {
			strErrMsg = "无此POS编号";
		}
		else if (1199 == errNo) {
			strErrMsg = "商户或部门编号不符";
		}
		else if (9990 == errNo) {
			strErrMsg = "交易失败";
		}
		else if (98000531 == errNo) {
			strErrMsg = "参数值非法";
		}
		
		return strErrMsg;
	}

	/**
	 * 手动关闭订单
	 */
	public void showtDownPayTrade() {
		// The QR thread stops immediately, with its interrupt cutting short any sleep.
		if (mQRCodeThread != null) {		// 有些订单没有返回二维码 而且订单尚未提出请求的尚未生成
			mQRCodeThread.showtDownTrade();
		}
		if (mQueryQrCodePayThread != null) {
			// The polling thread is not stopped here; its remaining count drops to 3, so up to
			// three more queries run, and the last one posts ICBC_DO_REVERSE if the trade is still
			// unpaid.
			mQueryQrCodePayThread.showtDownTradeDelay();
		}
	}

	public void reqQRCode(int slotNo, String amount) {
		
		// Ignored unless the slot is at least 1 and an amount is given; an invalid amount still
		// starts a thread, and that thread sends nothing because its parameters are null.
		if (slotNo >= 1 && !TextUtils.isEmpty(amount)) {

			if (mQRCodeThread != null) {
				mQRCodeThread.showtDownTrade();
			}

			String url = PAY_BASE_URL + "/V2/generate";

			String tradeNo = getTradeNoNew(slotNo);	// 系统唯一订单号 重复的tradeNo会造成多次下单
			// One attempt only: reqNo 1 lets the loop run once.
			mQRCodeThread = new QueryTradeThread(m_ReceiveHandler, ICBC_REQ_QRCODE, slotNo, 1, url, tradeNo, amount);
			mQRCodeThread.setName("reqQRCode");
			mQRCodeThread.start();
		}
	}
	
	public void reqQueryPay(int slotNo, String tradeNo, String amount) {
		
		if (slotNo >= 1 && !TextUtils.isEmpty(tradeNo)) {

			if (mQueryQrCodePayThread != null) {
				mQueryQrCodePayThread.showtDownTrade();
			}

			String url = PAY_BASE_URL + "/V2/query";

			// Attempts cover the pay time plus three: with the default 90 s, 90000 / 5000 + 3 = 21
			// attempts.
			int payTime = getPayTime() / TIME_EVERY_QUERY_TIME + 3;
			mQueryQrCodePayThread = new QueryTradeThread(m_ReceiveHandler, ICBC_QUERY_PAY, slotNo, payTime, url, tradeNo, amount);
			mQueryQrCodePayThread.setName("queryPay");
			mQueryQrCodePayThread.start();
		}
	}
	
	public void reqReverse(int slotNo, String tradeNo) {

		if (TextUtils.isEmpty(tradeNo)) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqReverse", "reqReverse slotNo: " + slotNo + " tradeNo: " + tradeNo );

		String url = PAY_BASE_URL + "/V2/reverse";

		// Reverse threads are not tracked, so several may run at once and showtDownPayTrade does
		// not stop them.
		QueryTradeThread queryReverseThread = new QueryTradeThread(m_ReceiveHandler, ICBC_REVERSE, slotNo, 1, url, tradeNo, null);
		queryReverseThread.setName("reqReverse");
		queryReverseThread.start();
	}
	
	public void reqReverse() {

		// Unlike reqRefund(), this leaves m_out_trade_no set after starting the reverse.
		if (TextUtils.isEmpty(m_out_trade_no)) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqReverse", "reqReverse m_out_trade_no: " + m_out_trade_no + " m_iSlotNo: " + m_iSlotNo );

		String url = PAY_BASE_URL + "/V2/reverse";
		
		QueryTradeThread queryReverseThread = new QueryTradeThread(m_ReceiveHandler, ICBC_REVERSE, m_iSlotNo, 1, url, m_out_trade_no, null);
		queryReverseThread.setName("reqReverse");
		queryReverseThread.start();
	}
	
	public void reqRefund(int slotNo, String tradeNo) {

		String amount = null;

		if (TextUtils.isEmpty(tradeNo)) {
			return;
		}

		// The recorded amount is removed before the request is sent, so each recorded payment can
		// be refunded once, and only payments recorded by a confirmed query can be refunded.
		amount = removeAndGetAmount(slotNo, tradeNo);
		// No matching record gives a null amount, and nothing is sent.
		if (!isValidPrice(amount)) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqRefund", 
				"reqRefund slotNo: " + slotNo
						+ " tradeNo: " + tradeNo
						+ " amount: " + amount
						);

		String url = PAY_BASE_URL + "/V2/reject";
		QueryTradeThread queryRefundThread = new QueryTradeThread(m_ReceiveHandler, ICBC_REFUND, slotNo, 1, url, tradeNo, amount);
		queryRefundThread.setName("reqRefund");
		queryRefundThread.start();
	}
	
	public void reqRefund() {

		String amount = null;

		if (TextUtils.isEmpty(m_out_trade_no)) {
			return;
		}

		amount = removeAndGetAmount(m_iSlotNo, m_out_trade_no);
		if (!isValidPrice(amount)) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqRefund", 
				"reqRefund m_iSlotNo: " + m_iSlotNo
						+ " m_out_trade_no: " + m_out_trade_no
						+ " amount: " + amount
						);

		String url = PAY_BASE_URL + "/V2/reject";
		QueryTradeThread queryRefundThread = new QueryTradeThread(m_ReceiveHandler, ICBC_REFUND, m_iSlotNo, 1, url, m_out_trade_no, amount);
		queryRefundThread.setName("reqRefund");
		queryRefundThread.start();
		// Cleared after the thread starts; the thread already holds its own copy of the trade
		// number.
		m_out_trade_no = null;
	}

	/**
	 * Removes the first record matching trade number and slot and returns its amount; null when
	 * the list is empty or nothing matches. tradeNo must be non-null when the list is non-empty.
	 */
	private String removeAndGetAmount(int slotNo, String tradeNo) {

		String amount = null;

		if( m_tradeInfoList == null || m_tradeInfoList.size() < 1 ) {
			return amount;
		}

		TradeInfo removeTradeInfo = null;
		for (TradeInfo item : m_tradeInfoList) {

			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "removeAndGetAmount", 
					"remove SlotNo: " + item.getSlotNo() 
							+ " TradeNo: " + item.getTradeNo()
							+ " Amount: " + item.getAmount()
							+ " PayType: " + item.getPayType()
							);

			if( tradeNo.equals(item.getTradeNo()) && item.getSlotNo() == slotNo) {
				removeTradeInfo = item;
				break;
			}
		}

		if( removeTradeInfo != null ) {
			m_tradeInfoList.remove(removeTradeInfo);
			amount = removeTradeInfo.getAmount();
		}

		return amount;
	}

	// 查询订单
	private class QueryTradeThread extends Thread {

		private int mWhat = -1;
		private int errorwhat = -1;
		/**
		 * Shadows the outer m_iSlotNo inside this class.
		 */
		private int m_iSlotNo = 1;
		/**
		 * Remaining attempts; other threads change it through the synchronized methods, so it is
		 * volatile.
		 */
		private volatile int m_iReqNo = 1;
		/**
		 * Once set it is never cleared, so a shut-down thread sends no further requests.
		 */
		private volatile boolean mShowtDownTrade = false;
		private String mStrUrl = null;
		private String mTradeNo = null;
		private String mAmount = null;
		private Handler mHandler = null;
		
		public QueryTradeThread(Handler handler, int what, int slotNo, int reqNo, String strUrl, String tradeNo, String amount) {
			mHandler = handler;
			mWhat = what;
			mStrUrl = strUrl;
			m_iSlotNo = slotNo;
			m_iReqNo = reqNo;
			mTradeNo = tradeNo;
			mAmount = amount;
		}

		/**
		 * Sets the flag, zeroes the count and interrupts, so a thread in sleep wakes and the loop
		 * ends.
		 */
		public synchronized void showtDownTrade() {
			mShowtDownTrade = true;
			m_iReqNo = 0;
			this.interrupt();
		}

		/**
		 * Only when not already shut down; it replaces the count even if fewer than 3 attempts
		 * remained.
		 */
		public synchronized void showtDownTradeDelay() {
			if (!mShowtDownTrade) {
				m_iReqNo = 3;
			}
		}

		/**
		 * Post-decrement returns the value before decrementing, so with a count of 1 the loop runs
		 * once and reqTrade then sees 0, marking the last attempt.
		 */
		private synchronized int decReqNo() {
			return m_iReqNo--;
		}
		
		public boolean isShowtDownTrade() {
			return mShowtDownTrade;
		}

		public int getSlotNo() {
			return m_iSlotNo;
		}
		
		public void setSlotNo(int slotNo) {
			m_iSlotNo = slotNo;
		}

		public String getAmount() {
			return mAmount;
		}
		
		public void setAmount(String amount) {
			mAmount = amount;
		}

		@Override
		public void run() {
			super.run();

			// Without a handler no result could be delivered, so no request is made.
			if (mHandler == null) {
				TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "run", "QueryTradeThread run() mHandler is null" );
				return;
			}

			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "run", 
					"QueryTradeThread mWhat: " + mWhat
							+ " errorwhat: " + errorwhat
							+ " mStrUrl: " + mStrUrl
							+ " m_iReqNo: " + m_iReqNo
							+ " currentThread getName: " + Thread.currentThread().getName()
							+ " mTradeNo: " + mTradeNo
							);

			while ((decReqNo() > 0)	&& !isInterrupted()) {
				if (mShowtDownTrade) {
					TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "run", 
							"QueryTradeThread mShowtDownTrade："
									+ mShowtDownTrade
									+ " m_iReqNo: " + m_iReqNo
									);
					break;
				}
				// Passes the attempts left after this one; reqTrade treats 0 as the final attempt.
				reqTrade(this, mHandler, mWhat, m_iSlotNo, m_iReqNo, mStrUrl, mTradeNo, mAmount);
				try {
					// Near the end of polling the gaps widen: 8 s while 2 to 4 attempts remain, 10
					// s at 1 or 0, and 5 s before that. Other request kinds always wait 5 s.
					if (ICBC_QUERY_PAY == mWhat) {
						if (m_iReqNo <= 4 && m_iReqNo > 1) {
							Thread.sleep(TIME_EVERY_QUERY_TIME + 3000);
						} else if (m_iReqNo <= 1) {
							Thread.sleep(TIME_EVERY_QUERY_TIME + 5000);
						} else {
							Thread.sleep(TIME_EVERY_QUERY_TIME);
						}
					} else {
						Thread.sleep(TIME_EVERY_QUERY_TIME);
					}
				} catch (InterruptedException e) {
					TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "run", 
							"QueryTradeThread InterruptedException e："
									+ e
									+ " currentThread getName: " + Thread.currentThread().getName()
									);
					e.printStackTrace();
					break;
				}
			}

		}

		/**
		 * 上送请求
		 */
		private void reqTrade(QueryTradeThread trThread, Handler handler, int what, int slotNo, int reqNo, String strUrl, String tradeNo, String amount) {
			// Skips the request after a shutdown; only a negative count is rejected here, so the
			// final attempt at 0 still runs.
			if (trThread.isShowtDownTrade() || reqNo < 0) { // 手动退出了
				return;
			}

			List<NameValuePair> nvps = null;
			if (ICBC_REQ_QRCODE == what) {
				nvps = getQRCodeParameters(slotNo, amount, tradeNo);
			} else if (ICBC_QUERY_PAY == what) {
				nvps = getQueryPayParameters(slotNo, tradeNo);
			} else if (ICBC_REVERSE == what) {
				nvps = getReverseParameters(tradeNo);
			} else if (ICBC_REFUND == what) {
				nvps = getRefundParameters(tradeNo, amount);
			} else {
				// Unknown request kinds send nothing.
				return;
			}

			// A fresh client per attempt with 10 s connect and read timeouts; its connection
			// manager is shut down in finally.
			HttpClient httpclient = new DefaultHttpClient();
			HttpParams pp = httpclient.getParams();
			HttpConnectionParams.setConnectionTimeout(pp, 10 * 1000);
			HttpConnectionParams.setSoTimeout(pp, 10 * 1000);
			HttpPost httpPost = new HttpPost(strUrl);

			UrlEncodedFormEntity entity = null;
			try {
				entity = new UrlEncodedFormEntity(nvps, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqTrade", "reqTrade UnsupportedEncodingException e：" + e );
			}
			httpPost.setEntity(entity);
			
			// Builds text for the log line only.
			StringBuffer sb = new StringBuffer();
			for (NameValuePair p : nvps) {
				sb.append(p.getName() + ":" + p.getValue() + "    ");
			}

			// True marks an outcome that ends the thread; false lets polling continue.
			boolean isFinsh = false;
			try {
				HttpResponse response = httpclient.execute(httpPost);

				int status = response.getStatusLine().getStatusCode();

				TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqTrade", 
						"reqTrade parameters："
								+ sb.toString()
								+ " thread: " + trThread.getName()
								+ " what: " + what
								+ " reqNo: " + reqNo
								+ " status: " + status
								);

				// Any other status sends nothing here and leaves the attempt unfinished.
				if (HttpStatus.SC_OK == status) {

					HttpEntity httpEntity = response.getEntity();
					InputStream is = httpEntity.getContent();
					InputStreamReader isr = new InputStreamReader(is);
					BufferedReader br = new BufferedReader(isr);

					StringBuffer text = new StringBuffer();
					String line = null;
					while ((line = br.readLine()) != null) {
						text.append(line);
					}
					br.close();

					TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqTrade", 
							"reqTrade OK  result："
									+ text.toString()
									+ " what: " + what
									);

					// The response is nested: return_code, return_msg and the business fields are
					// read from the response_biz_content text, not from the top level.
					String strJsonMsg = getResponse_biz_content(text.toString());
					String retcode = getReturnCode(strJsonMsg);
					String retmsg = getReturnMessage(strJsonMsg);

					if(ICBC_REQ_QRCODE == what) {
						// A QR request ends after one reply whatever the code.
						isFinsh = true;
						if (isNumeric(retcode)) {
							int retcodeInt = Integer.parseInt(retcode);
								if (retcodeInt == SUCCESS) {
									String qr_code = getQRCode(strJsonMsg);
									if (qr_code != null && qr_code.length() > 0) {
										sendMessage(handler, what, SUCCESS, slotNo, qr_code);

										String cust_id = getCustId(strJsonMsg);
										String strRetMsg = getJSON(slotNo, retcodeInt, amount, tradeNo, qr_code, cust_id);

										TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqTrade", "reqTrade qr tradeNo："+tradeNo + " qrMsg: " + strRetMsg );

										// Argument order puts the slot in arg1 and -1 in arg2 for
										// this delayed message, which is the reverse of the direct
										// results.
										sendMessageDelay(handler, ICBC_DO_QUERY_PAY, slotNo, -1, TIME_EVERY_QUERY_TIME*2, strRetMsg);
									} else {
										sendMessage(handler, what, FAIL, slotNo, retmsg);
									}
								} else {
									sendMessage(handler, what, FAIL, slotNo, retmsg);
								}
						} else {
							sendMessage(handler, what, FAIL, slotNo, retmsg);
						}
					}else if (ICBC_QUERY_PAY == what) {
						if (isNumeric(retcode)) {
							int retcodeInt = Integer.parseInt(retcode);
							if (retcodeInt == SUCCESS) {

								String	pay_status = getPayStatus(strJsonMsg);
								// Status "0" keeps isFinsh false, so the loop queries again after
								// its sleep.
								if ("0".equals(pay_status)) {	// 未支付
									isFinsh = false;
								}
								else if ("1".equals(pay_status)) {	// 已支付
									isFinsh = true;
									String out_trade_no = getOutTradeNo(strJsonMsg);
									String cust_id = getCustId(strJsonMsg);
									// Records the trade number from the response and the amount
									// held by this thread, marked paid.
									setAddTradeNoPaySuccess(PAY_TYPE_ICBC, slotNo, amount, out_trade_no);
									sendMessage(handler, what, SUCCESS, slotNo, getJSON(slotNo, retcodeInt, amount, out_trade_no, null, cust_id));
									trThread.showtDownTrade();	// 终止查询线程
								}
								else if ("2".equals(pay_status)) {	// 支付失败
									isFinsh = true;
									
									String out_trade_no = getOutTradeNo(strJsonMsg);
									String cust_id = getCustId(strJsonMsg);
									sendMessage(handler, what, FAIL, slotNo, getJSON(slotNo, retcodeInt, amount, out_trade_no, null, cust_id));
								}
								
							} 
						}
					}else {
						// Reverse and refund end after one reply; a non-numeric code sends
						// nothing.
						isFinsh = true;
						if (ICBC_REVERSE == what) {

							if (isNumeric(retcode)) {
								int retcodeInt = Integer.parseInt(retcode);
								if (retcodeInt == SUCCESS) {
									sendMessage(handler, what, SUCCESS, slotNo, null);
								} else {
									sendMessage(handler, what, FAIL, slotNo, null);
								}
							} 
						} else if (ICBC_REFUND == what) {
							if (isNumeric(retcode)) {
								int retcodeInt = Integer.parseInt(retcode);
								if (retcodeInt == SUCCESS) {
									sendMessage(handler, what, SUCCESS, slotNo, null);
								} else {
									sendMessage(handler, what, FAIL, slotNo, null);
								}
							} 
						}
					}
				}
			} catch (Exception e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqTrade", "reqTrade Exception  e：" + e );
				// Failed queries stay silent and are retried next round; other kinds report FAIL
				// unless already shut down.
				if (ICBC_QUERY_PAY != what && !trThread.isShowtDownTrade()) {
					sendMessage(handler, what, FAIL, slotNo, null);
				}
			} finally {
				httpclient.getConnectionManager().shutdown();
			}

			// Reaching the final attempt unfinished on a query posts ICBC_DO_REVERSE with the slot
			// in arg1, FAIL in arg2 and a JSON whose errCode is -1.
			if (isFinsh) {
				trThread.showtDownTrade();
			} else if (!trThread.isShowtDownTrade() && reqNo <= 0) {
				if (ICBC_QUERY_PAY == what) {
					//请求失败需要通知退币的操作
					sendMessage(handler, ICBC_DO_REVERSE, slotNo, FAIL, getJSON(slotNo, FAIL, amount, tradeNo, null, null));
				}
				trThread.showtDownTrade();
			}
		}

	}

	/**
	 * Fills arg1 with the status and arg2 with the slot in most calls; results are dropped while
	 * the handler is null.
	 */
	private void sendMessage(Handler mHandler, int nWhat, int isSucc, int obj,
			Object nValue) {
		if (mHandler == null) {
			return;
		}
		Message mTimerMsg = mHandler.obtainMessage();
		mTimerMsg.what = nWhat;
		mTimerMsg.arg1 = isSucc;
		mTimerMsg.arg2 = obj;
		mTimerMsg.obj = nValue;
		mHandler.sendMessage(mTimerMsg);
	}

	/**
	 * Same fields as sendMessage, delivered after DelayTime ms.
	 */
	private void sendMessageDelay(Handler mHandler, int nWhat, int isSucc,
			int obj, long DelayTime, Object nValue) {
		if (mHandler == null) {
			return;
		}
		Message mTimerMsg = mHandler.obtainMessage();
		mTimerMsg.what = nWhat;
		mTimerMsg.arg1 = isSucc;
		mTimerMsg.arg2 = obj;
		mTimerMsg.obj = nValue;
		mHandler.sendMessageDelayed(mTimerMsg, DelayTime);
	}

	/**
	 * 获取工商返回的业务参数
	 * 
	 *            strJSON
	 * @return
	 */
	private String getResponse_biz_content(String strJSON) {
		if (null == strJSON || strJSON.length() <= 0) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getResponse_biz_content", "getResponse_biz_content, strJSON: " + strJSON );
			return null;
		}

		String	msg = null;
		try {
			JSONObject allJSON = new JSONObject(strJSON);
			msg = allJSON.get("response_biz_content").toString();
		} catch (JSONException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "getResponse_biz_content", 
					"getResponse_biz_content, JSONException e: " + e
							+ " strJSON: " + strJSON
							);
		}
		return msg;
	}

	/**
	 * 解析返回码
	 * 
	 *            strJSON
	 * @return
	 */
	private String getReturnCode(String strJSON) {
		if (null == strJSON || strJSON.length() <= 0) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getReturnCode", "getReturnCode, strJSON: " + strJSON );
			return null;
		}

		String	code = null;
		try {
			JSONObject allJSON = new JSONObject(strJSON);
			// toString turns a numeric code such as 0 into "0", which isNumeric and parseInt then
			// accept.
			code = allJSON.get("return_code").toString();
		} catch (JSONException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "getReturnCode", 
					"getReturnCode, JSONException e: " + e 
							+ " strJSON: " + strJSON
							);
		}
		return code;
	}

	/**
	 * 解析返回信息
	 * 
	 *            strJSON
	 * @return
	 */
	private String getReturnMessage(String strJSON) {
		if (null == strJSON || strJSON.length() <= 0) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getReturnMessage", "getReturnMessage, strJSON: " + strJSON );
			return null;
		}

		String	msg = null;
		try {
			JSONObject allJSON = new JSONObject(strJSON);
			msg = allJSON.get("return_msg").toString();
		} catch (JSONException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "getReturnMessage", 
					"getReturnMessage, JSONException e: " + e 
							+ " strJSON: " + strJSON
							);
		}
		return msg;
	}

	/**
	 * 解析支付状态
	 * 
	 *            strJSON
	 * @return
	 */
	private String getPayStatus(String strJSON) {
		if (null == strJSON || strJSON.length() <= 0) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getPayStatus", "getPayStatus, strJSON: " + strJSON );
			return null;
		}

		String	msg = null;
		try {
			JSONObject allJSON = new JSONObject(strJSON);
			// The query branch compares this text against "0", "1" and "2".
			msg = allJSON.get("pay_status").toString();
		} catch (JSONException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "getPayStatus", 
					"getPayStatus, JSONException e: " + e 
							+ " strJSON: " + strJSON
							);
		}
		return msg;
	}

	/**
	 * 解析订单号
	 * 
	 *            strJSON
	 * @return
	 */
	private String getOutTradeNo(String strJSON) {
		if (null == strJSON || strJSON.length() <= 0) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getOutTradeNo", "getOutTradeNo, strJSON: " + strJSON );
			return null;
		}

		String	msg = null;
		try {
			JSONObject allJSON = new JSONObject(strJSON);
			msg = allJSON.get("out_trade_no").toString();
		} catch (JSONException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "getOutTradeNo", 
					"getOutTradeNo, JSONException e: " + e  
							+ " strJSON: " + strJSON
							);
		}
		return msg;
	}

	/**
	 * 解析二维码
	 * 
	 *            strJSON
	 * @return
	 */
	private String getQRCode(String strJSON) {
		if (null == strJSON || strJSON.length() <= 0) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getQRCode", "getQRCode, strJSON: " + strJSON );
			return null;
		}

		String	msg = null;
		try {
			JSONObject allJSON = new JSONObject(strJSON);
			msg = allJSON.get("qrcode").toString();
		} catch (JSONException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "getQRCode", 
					"getQRCode, JSONException e: " + e
							+ " strJSON: " + strJSON
							);
		}
		return msg;
	}

	/**
	 * 解析用户号
	 * 
	 *            strJSON
	 * @return
	 */
	private String getCustId(String strJSON) {
		if (null == strJSON || strJSON.length() <= 0) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getCustId", "getCustId, strJSON: " + strJSON );
			return null;
		}

		String	msg = null;
		try {
			JSONObject allJSON = new JSONObject(strJSON);
			// A missing cust_id returns null without logging an error, unlike the other parsers.
			if (allJSON.has("cust_id")) {
				msg = allJSON.get("cust_id").toString();
			}
		} catch (JSONException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "getCustId", 
					"getCustId, JSONException e: " + e
							+ " strJSON: " + strJSON
							);
		}
		return msg;
	}

	/**
	 * 判断是否为数字
	 * 
	 * @param str
	 * @return
	 */
	public boolean isNumeric(String str) {
		
		if (str == null || str.length() < 1) {
			return false;
		}
		
		// Optional sign followed by digits: "0" and "-31" pass, while "1.5" and " 1" fail.
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
		if (!pattern.matcher(str).matches()) {
			return false;
		}
		return true;
	}

	/**
	 * Builds the flat JSON posted to the handler; a null QR code or customer ID becomes "".
	 * Because JSONObject.put with a null value stores nothing, a null amount or trade number
	 * leaves that key out.
	 */
	private String getJSON(int slotNo, int errCode, String amount, String tradeNo, String qrCode, String cust_id) {
		JSONObject	json = new JSONObject();
		String qr_code = "";
		if (qrCode != null) {
			qr_code = qrCode;
		}
		
		String custId = "";
		if (cust_id != null) {
			custId = cust_id;
		}

		try {
			json.put("slotNo", String.valueOf(slotNo));
			json.put("errCode", String.valueOf(errCode));
			json.put("amount", amount);
			json.put("tradeNo", tradeNo);
			json.put("qrCode", qr_code);
			json.put("cust_id", custId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json.toString();
	}

	/**
	 * Handler-side readers of the getJSON output; each returns null, or -1 for the error code,
	 * when the text is empty or the key is absent.
	 */
	public String getSlotNoParam(String strJSON) {
		if (null == strJSON || strJSON.length() <= 0) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getSlotNoParam", "getSlotNoParam, strJSON: " + strJSON );
			return null;
		}

		String	msg = null;
		try {
			JSONObject allJSON = new JSONObject(strJSON);
			msg = allJSON.get("slotNo").toString();
		} catch (JSONException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "getSlotNoParam", 
					"getSlotNoParam, JSONException e: " + e 
							+ " strJSON: " + strJSON
							);
		}
		return msg;
	}

	public int getErrCodeParam(String strJSON) {
		if (null == strJSON || strJSON.length() <= 0) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getErrCodeParam", "getErrCodeParam, strJSON: " + strJSON );
			return -1;
		}

		int	msg = -1;
		try {
			JSONObject allJSON = new JSONObject(strJSON);
			String strMsg = allJSON.get("errCode").toString();
			// A non-numeric errCode leaves the -1 default.
			if (isNumeric(strMsg)) {
				msg = Integer.valueOf(strMsg);
			}
		} catch (JSONException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "getErrCodeParam", 
					"getErrCodeParam, JSONException e: " + e 
							+ " strJSON: " + strJSON
							);
		}
		return msg;
	}

	public String getAmountParam(String strJSON) {
		if (null == strJSON || strJSON.length() <= 0) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getAmountParam", "getAmountParam, strJSON: " + strJSON );
			return null;
		}

		String	msg = null;
		try {
			JSONObject allJSON = new JSONObject(strJSON);
			msg = allJSON.get("amount").toString();
		} catch (JSONException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "getAmountParam", 
					"getAmountParam, JSONException e: " + e
							+ " strJSON: " + strJSON
							);
		}
		return msg;
	}

	public String getTradeNoParam(String strJSON) {
		if (null == strJSON || strJSON.length() <= 0) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getTradeNoParam", "getTradeNoParam, strJSON: " + strJSON );
			return null;
		}

		String	msg = null;
		try {
			JSONObject allJSON = new JSONObject(strJSON);
			msg = allJSON.get("tradeNo").toString();
		} catch (JSONException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "getTradeNoParam", 
					"getTradeNoParam, JSONException e: " + e
							+ " strJSON: " + strJSON
							);
		}
		return msg;
	}

	public String getQrCodeParam(String strJSON) {
		if (null == strJSON || strJSON.length() <= 0) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getQrCodeParam", "getQrCodeParam, strJSON: " + strJSON );
			return null;
		}

		String	msg = null;
		try {
			JSONObject allJSON = new JSONObject(strJSON);
			msg = allJSON.get("qrCode").toString();
		} catch (JSONException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "getQrCodeParam", 
					"getQrCodeParam, JSONException e: " + e
							+ " strJSON: " + strJSON
							);
		}
		return msg;
	}

	public String getCustIdParam(String strJSON) {
		if (null == strJSON || strJSON.length() <= 0) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getCustIdParam", "getCustIdParam, strJSON: " + strJSON );
			return null;
		}

		String	msg = null;
		try {
			JSONObject allJSON = new JSONObject(strJSON);
			msg = allJSON.get("cust_id").toString();
		} catch (JSONException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "getCustIdParam", 
					"getCustIdParam, JSONException e: " + e
							+ " strJSON: " + strJSON
							);
		}
		return msg;
	}

}
