package com.tallanor.cpt_board.pos.malaysia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.sign.DigestUtils;
import com.tallanor.tools.sign.Encrypt3DESUtils;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class MysScanControl 
{
	
	private final static String TAG = "MysScanControl"; //class tag
	
	/**
	 * Created lazily by getInstance and never replaced, so every caller and every worker thread
	 * shares the same configuration, tokens and order fields.
	 */
	private static MysScanControl m_Instance = null; //this class instance
	
	/**
	 * Path suffixes appended to IRISBaseUrl; reqCheckStatus uses TRADE_CHECK_STATUS and reqRefund
	 * uses TRADE_REFUND.
	 */
	private static final String TRADE_CREATE = "/api/transaction/app-create";
	private static final String TRADE_CHECK_STATUS = "/api/transaction/check-status";
	private static final String TRADE_PAY = "/api/transaction/pay";
	private static final String TRADE_REFUND = "/api/transaction/refund";
	private static final String TRADE_REPORT = "/api/transaction/report";
	
	/**
	 * Values placed in Message.arg1 of result messages; FAIL equals 0, the default arg1 of a fresh
	 * Message, so a result that reqTrade leaves unset also reads as FAIL.
	 */
	public static final int SUCCESS = 1; //success
	public static final int FAIL = 0; //fail
	/**
	 * Here it serves as a divisor that turns the pay time into a number of polling attempts; the
	 * real wait between attempts is set in the run loops and ranges from 3 to 10 seconds.
	 */
	public static final int TIME_EVERY_QUERY_TIME  = 3000; //query interval  
	/**
	 * Sent as arg1 when reqCreate finds the device offline, or when a non-polling NuThread ends
	 * its last attempt without an HTTP 200 reply.
	 */
	public static final int NETWORK_REQUEST_FAILED  = -1; //The network request failed
	
	/**
	 * what of a Boost token result, sent from the OkHttp callback with arg2 set to the slot given
	 * to reqAuthentication, or -1 when none was given.
	 */
	public static final int PAY_AUTHENTICATION_BOOST = 0x333; 
	
	/**
	 * what values for IRIS results: PAY_CREAT_IRIS comes from reqCreate and reqCreateQrCode, and
	 * the next two come from reqTrade while it polls status or sends a refund.
	 */
	public static final int PAY_CREAT_IRIS = 0x320; 
	public static final int PAY_CHECK_STATUS_IRIS = 0x321; 
	public static final int PAY_REFUND_IRIS = 0x322;
	public static final int PAY_CLOSE = 0x32A; 
	
	/**
	 * initialize posts PAY_REQ_AUTH_BOOST as a delayed trigger; the other three tag Boost QR,
	 * query and refund requests and their result messages.
	 */
	public static final int PAY_REQ_AUTH_BOOST = 0x339;
	public static final int PAY_REQ_QRCODE_BOOST = 0x334;
	public static final int PAY_QUERY_TRANSACTION_BOOST = 0x335;
	public static final int PAY_REFUND_BOOST = 0x336;
	
	/**
	 * Time of the last token received, in epoch milliseconds; it stays 0 until the first success,
	 * which makes reqPayQrCodeSelect authenticate before it will request a QR code.
	 */
	private long m_tokenTime = 0; //token time

	
	/**
	 * Set from the reply of a successful IRIS status poll and read by the two-argument reqRefund;
	 * clearPayInfo clears it, and so does the start of each refund.
	 */
	private String m_transaction_id = null;   //polling transaction_id
	/**
	 * Bearer token stored by the authentication callback and sent on every later Boost request; it
	 * is null until the first token arrives.
	 */
	private String m_ApiTokenBoost = null;  //Authentication token
	/**
	 * Overwritten by each Boost QR-code reply.
	 */
	private String m_TransactionToken = null;//QR code token
	
	/**
	 * Each QR request sets this to a fresh getTradeNoNew value, and a completed payment query
	 * overwrites it again; getOnlineRefNum returns the latest.
	 */
	private String m_onlineRefNum = null;//No. OnlineRefNum
	private String m_boostRefNum = null;//No. BoostRefNum
	
	/**
	 * Volatile so that values written by initialize or the setConfig methods on one thread are
	 * seen by the worker threads that build requests from them.
	 */
	private volatile String IRISMerchantID = "YOUR_IRIS_MERCHANT_ID"; //IRIS Merchant ID
	private volatile String IRISMerchantSecret = "YOUR_IRIS_MERCHANT_SECRET";//IRIS Merchant secret key
	private volatile String IRISBaseUrl = "http://admin.qrpay.example";//IRIS trading server address
	
	private volatile String BoostMerchantID = "YOUR_BOOST_MERCHANT_ID"; //Boost Merchant ID
	private volatile String BoostApiKey = "YOUR_BOOST_API_KEY";//Boost API Key
	private volatile String BoostApiSecret = "YOUR_BOOST_API_SECRET";//Boost Merchant secret key
	private volatile String BoostBaseUrl = "https://stage-wallet.boostorium.com";//Boost trading server address

	
	/**
	 * Completed Boost payments waiting for a possible void; the copy-on-write list lets the OkHttp
	 * callback thread add entries while removeBoostTradeInfo iterates and removes.
	 */
	private CopyOnWriteArrayList<BoostTradeInfo> mBstTdInfoList = new CopyOnWriteArrayList<BoostTradeInfo>();  //Boost Order information management

	/**
	 * Each field holds the most recently started worker of its kind, and the shutdown methods act
	 * on that worker.
	 */
	private NuThread m_NuThreadCheckStatus = null;//IRIS query thread
	private NuThread m_NuThreadRefund = null; //IRIS refund thread
	private NuThreadBoost m_NuThreadBoostQrCode = null; //Boost QRCODE generate thread 
	private NuThreadBoost m_NuThreadBoostQueryPay = null;  //Boost Online polling pay
	
	/**
	 * Handler from initialize. sendMessage and sendMessageDelayed post through it and drop the
	 * message while it is null. The Boost callbacks report through it even when a different
	 * handler was passed to the request method.
	 */
	private Handler m_sendHandler = null;//Handler
	/**
	 * Context used by the network-connectivity checks that run before requests.
	 */
	private Context m_context = null; 
	
	
	/**
	 * Get the MysScanControl instance
	 */
	public synchronized static MysScanControl getInstance()
	{
		// Synchronized lazy creation, so concurrent first calls still yield one instance.
		if (m_Instance == null) {
			m_Instance = new MysScanControl();
		}
		
		return m_Instance;
	}
	
	/**
	 * init
	 * @param handler parent handler
	 */
	public void initialize(Handler handler,Context context) 
	{
		// Must run before any request: it stores the handler that Boost results go to and the
		// context the connectivity checks need.
		m_sendHandler = handler;
		m_context = context;
		
		// Ensures the key folder exists before the config file is read from it; a missing or empty
		// file leaves every default in place.
		FileOperation.instance().createFoldersAndExist("key");
		String configData = FileOperation.instance().readFile("key/","IRIS_Boost.json");
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "MysScanControl", "initialize" ,"configData length : " + (configData == null ? 0 : configData.length())); //log debug
		
		//The parameters are not empty
		if (!TextUtils.isEmpty(configData)) {
			//The parameter string length is greater than 5
			if (configData.length() > 5) {
				// Text of five characters or fewer is skipped without parsing. Longer text is
				// trimmed and must hold a JSON object; otherwise the parse exception is logged and
				// JsObj stays null.
				String json = configData.trim();
				JsonObject JsObj = null;
				try {
					JsObj = new JsonParser().parse(json).getAsJsonObject();
				} catch (RuntimeException e) {
					TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "initialize", "config parse e: " + e); //log error
				}
				// A key overrides its default only when present, so a file may set any subset of
				// the seven values.
				if (JsObj != null) {
					if (JsObj.has("IRISMerchantID")) {
						IRISMerchantID = JsObj.get("IRISMerchantID").getAsString();//IRIS Merchant ID
					}
					
					if (JsObj.has("IRISMerchantSecret")) {
						IRISMerchantSecret = JsObj.get("IRISMerchantSecret").getAsString();//IRIS Merchant secret key
					}

					if (JsObj.has("IRISBaseUrl")) {
						IRISBaseUrl = JsObj.get("IRISBaseUrl").getAsString();//IRIS trading server address
					}
					
					if (JsObj.has("BoostMerchantID")) {
						BoostMerchantID = JsObj.get("BoostMerchantID").getAsString();//Boost Merchant ID
					}
					
					if (JsObj.has("BoostApiKey")) {
						BoostApiKey = JsObj.get("BoostApiKey").getAsString();//Boost API Key
					}

					if (JsObj.has("BoostApiSecret")) {
						BoostApiSecret = JsObj.get("BoostApiSecret").getAsString();//Boost Merchant secret key
					}
					
					if (JsObj.has("BoostBaseUrl")) {
						BoostBaseUrl = JsObj.get("BoostBaseUrl").getAsString();//Boost trading server address
					}
				}
			}
		}
		
		// Posts PAY_REQ_AUTH_BOOST to the caller's handler ten seconds later, after the config
		// above is already in place.
		m_sendHandler.sendEmptyMessageDelayed(PAY_REQ_AUTH_BOOST , 10 * 1000);
	}
	
	public void closeTrade()
	{
		// Stops the IRIS status poll at once: the worker's flag is set, its remaining count is
		// zeroed and any sleep is interrupted; unlike clearPayInfo, m_transaction_id is kept.
		if (m_NuThreadCheckStatus != null) {
			//Shut down the current thread query transaction
			m_NuThreadCheckStatus.showtDownTrade();
		}
	}
	
	/**
	 * Set the  IRIS payment parameters
	 * @param merchantID IRIS Merchant ID
	 * @param merchantSecret IRIS secret key
	 * @param baseUrl IRIS trading server address
	 */
	public void setConfigIRIS(String merchantID, String merchantSecret, String baseUrl) {
		// The new values apply to requests built after this call; a worker already running keeps
		// the URL and form parameters it was built with.
		IRISMerchantID = merchantID;
		IRISMerchantSecret = merchantSecret;
		IRISBaseUrl = baseUrl;
	}
	
	
	/**
	 * Set the Boost payment parameters
	 * @param merchantID Boost Merchant ID
	 * @param apiKey Boost  API Key
	 * @param apiSecret Boost Merchant secret key
	 * @param baseUrl Boost trading server address
	 */
	public void setConfigBoost(String merchantID, String apiKey, String apiSecret, String baseUrl) {
		// The new secret also becomes the key getChecksumDES uses for every later checksum; the
		// stored token is left as it is.
		BoostMerchantID = merchantID;
		BoostApiKey = apiKey;
		BoostApiSecret = apiSecret;
		BoostBaseUrl = baseUrl;
	}
	
	//IRIS IRISMerchantID
	public String getIRISMerchantID(){
		return IRISMerchantID;
	}
	
	//IRIS IRISMerchantSecret
	public String getIRISMerchantSecret(){
		return IRISMerchantSecret;
	}
	
	//IRIS IRISBaseUrl
	public String getIRISBaseUrl(){
		return IRISBaseUrl;
	}
	
	
	//Boost BoostMerchantID
	public String getBoostMerchantID(){
		return BoostMerchantID;
	}
	
	//BoostApiKey 
	public String getBoostApiKey(){
		return BoostApiKey;
	}
	
	//BoostApiSecret
	public String getBoostApiSecret(){
		return BoostApiSecret;
	}
	
	//BoostBaseUrl
	public String getBoostBaseUrl(){
		return BoostBaseUrl;
	}
		
	
	/**
	 * Gets the trade number ,180444650:Machine number long string,223:Cargo lane number,180316202916：trading time
	 * 
	 * @param iSlotNo  Cargo lane number
	 * @return trade number  180444650223180316202916
	 */
	private String getTradeNoNew(int iSlotNo) {
		// Builds the machine ID, then the slot number left-padded to three digits, then local time
		// as yyMMddHHmmss; slot 7 gives 007 in the middle, while slot 1234 keeps all four digits
		// because the padding loop never runs.
		String MachineID = TcnShareUseData.getInstance().getMachineID();

		String strDateTime = TcnUtility.getTime("yyMMddHHmmss");
		
		// A null machine ID or time becomes an empty string, so the result never contains the text
		// null.
		if (MachineID == null) {
			MachineID = "";
		}
		
		if (strDateTime == null) {
			strDateTime = "";
		}
		
		String enSlotNo = String.valueOf(iSlotNo);
		int iDataTimeLen = enSlotNo.length();
		for (int i = iDataTimeLen;i <  3;i++) {
			enSlotNo = "0" + enSlotNo;
		}
			
		StringBuffer sb = new StringBuffer();
		sb.append(MachineID).append(enSlotNo).append(strDateTime);	
		
		return sb.toString();	
	}
	
	
	/**
	 * strJSON json
	 * @param iSlotNo  cargo lane
	 * @param strTradeNo trade number
	 * @param strQrCodeUrl QR code
	 * @param strErr mistake
	 * @return json string
	 */
	private String getJSON(int iSlotNo, String strTradeNo, String strQrCodeUrl, String strErr) {
		// Packs the four values as strings under slotNo, tradeNo, qrCode and err, the keys that
		// getTradeNoParam, getQrCodeParam and getErrParam read back; a null value leaves its key
		// out, so the matching getter then logs and returns null.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("slotNo", String.valueOf(iSlotNo));
			jsonObj.put("tradeNo", strTradeNo);
			jsonObj.put("qrCode", strQrCodeUrl);
			jsonObj.put("err", strErr);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return  jsonObj.toString();
	}
	
	private int getPayTime() {
		// Reads the configured pay time in seconds, falls back to 90 when it lies outside 30 to
		// 300, and returns milliseconds: 120 gives 120000, while 20 or 400 gives 90000.
		int iWaitTime  = TcnShareUseData.getInstance().getPayTime();
			
		if (iWaitTime < 30 || iWaitTime > 300) {
			iWaitTime = 90;
		}
			
		iWaitTime = iWaitTime * 1000;
			
		return iWaitTime;
			
	}
		
	/** 
	 * 
	 * @param paramsMap map
	 * @return String
	 */
	public String getParmas(Map<String, String> paramsMap) {
        // Joins key=value pairs with & in the HashMap's iteration order, which is unspecified. The
        // order does not change the hash, because reqCreate computes it separately in a fixed
        // order. An empty map yields an empty string.
        List<String> paramsKeys = new ArrayList<String>(paramsMap.keySet());				
        String query = "";
        for (int i = 0; i < paramsKeys.size(); i++) {
        	String key= paramsKeys.get(i);
        	String value = paramsMap.get(key);
        	if(i==paramsKeys.size()-1){//last elements
        		// The last pair gets no trailing &. Values are form-encoded, so a space becomes +
        		// and an & inside a value becomes %26, while a null value is appended as the text
        		// null.
        		query = query + key + "=" + encodeValue(value);
        	}else{
        		query = query + key + "=" + encodeValue(value) + "&";
        	}
        }
        return query;
    }
	
	private String encodeValue(String value) {
		// Null passes through unchanged; any other value is form-encoded as UTF-8.
		if (value == null) {
			return value;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	/**
	 * check
	 * @param value text
	 * @return MD5check
	 */
	public  String getMD5(String...value) {
		// Concatenates the arguments with no separator in the order given, so argument order is
		// part of the signature, and getMD5("12","3") hashes the same text as getMD5("1","23"). A
		// null argument is appended as the text null.
		StringBuffer sb = new StringBuffer();
		for (String str : value) {
			sb.append(str);
		}
		String baseString = sb.toString();
		String signature = DigestUtils.md5(baseString, "UTF-8");
		return signature;
	}

	 
	/**
	 * Launching handler processing results
	 * @param what message.what
	 * @param arg1  message.arg1
	 * @param arg2 message.arg2
	 * @param obj message.obj
	 */
	private void sendMessage(final int what, final int arg1, final int arg2, final Object obj) {
		if (m_sendHandler != null) {
			// Reuses a pooled Message from the handler; with no handler set, the result is dropped
			// without notice.
			final Message reMsg = m_sendHandler.obtainMessage();
			reMsg.what = what;
			reMsg.arg1 = arg1;
			reMsg.arg2 = arg2;
			reMsg.obj = obj;
			m_sendHandler.sendMessage(reMsg);
		}
	}
	
	
	/**
	 *  
	 * @param what message.what
	 * @param arg1  message.arg1
	 * @param arg2 message.arg2
	 * @param delayTime  Delay time ,millisecond
	 * @param obj message.obj
	 */
	private void sendMessageDelayed(final int what, final int arg1, final int arg2, final int delayTime, final Object obj) {
		if (m_sendHandler != null) {
			// Same as sendMessage, but delivered after delayTime milliseconds.
			final Message reMsg = m_sendHandler.obtainMessage();
			reMsg.what = what;
			reMsg.arg1 = arg1;
			reMsg.arg2 = arg2;
			reMsg.obj = obj;
			m_sendHandler.sendMessageDelayed(reMsg, delayTime);
		}
	}
	
	/**
	 * 
	 * After the close the payment success, the order information is cleared 
	 */
	public void clearPayInfo() 
	{
		// Forgets the stored IRIS transaction before stopping the poll, so a later two-argument
		// reqRefund has nothing to refund until a new poll succeeds.
		m_transaction_id = null;	
		if (m_NuThreadCheckStatus != null) {
			//Shut down the current thread query transaction
			m_NuThreadCheckStatus.showtDownTrade();
		}	
	}
	
	
	/**
	 * Analytic tradeNo in json
	 * @param strJSON  json 
	 * @return tradeNo
	 */
	public String getTradeNoParam(String strJSON) 
	{
		String strTradeNo = null;
		// Reads back the tradeNo field of a result JSON built by getJSON; a missing field or
		// malformed text is logged and gives null, and so does empty input.
		if (strJSON != null && strJSON.length() > 0) {
			try { 
				JSONObject all = new JSONObject(strJSON); 
				strTradeNo = all.get("tradeNo").toString();
			} catch (JSONException e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getTradeNoParam", "getTradeNoParam, JSONException e: " + e + " strJSON: " + strJSON); //log error
			} 
		} else
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MysScanControl", "getTradeNoParam", "getTradeNoParam, strJSON: " + strJSON); //log debug
		}
		return strTradeNo;
	}
	
	/**
	 * json Analytic qrCodeUrl
	 * @param strJSON json string
	 * @return qrCodeUrl
	 */
	public String getQrCodeParam(String strJSON) 
	{
		String strQrCodeUrl = null;
		// Same parsing as getTradeNoParam, reading the qrCode field.
		if (strJSON != null && strJSON.length() > 0) {
			try { 
				JSONObject all = new JSONObject(strJSON); 
				strQrCodeUrl = all.get("qrCode").toString();
				
			} catch (JSONException e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getQrCodeParam", "getQrCodeParam, JSONException e: " + e + " strJSON: " + strJSON); //log error
			} 
		} else
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MysScanControl", "getQrCodeParam", "getQrCodeParam, strJSON: " + strJSON); //log debug
		}
		return strQrCodeUrl;
	}
	
	/**
	 * json  Analytic err
	 * @param strJSON json
	 * @return err 
	 */
	public String getErrParam(String strJSON) 
	{
		String strErr = null;
		// Same parsing as getTradeNoParam, reading the err field; here empty input is logged as an
		// error rather than as debug output.
		if (strJSON != null && strJSON.length() > 0) {
			try { 
				JSONObject all = new JSONObject(strJSON); 
				strErr = all.get("err").toString();
				
			} catch (JSONException e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getErrParam", "JSONException e: " + e + " strJSON: " + strJSON); //log error
			} 
		} else
		{
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getErrParam", "strJSON: " + strJSON); //log error
		}
		return strErr;
	}
	
	/**
	 * Shut down the current IRIS transaction
	 */
	public void showtDownPayIRIS()
	{
		// Lets the status poll make three more requests before it ends, so a payment made just
		// before the cancel can still be reported; once the poll is shut down this has no effect.
		if (m_NuThreadCheckStatus != null) {
			m_NuThreadCheckStatus.showtDownTradeDelay();	
		}
	}
	
	/**
	 * Create the payment request
	 * @param handler Handler
	 * @param strAmount amount（axx.xx）
	 * @param strGoodName goods name
	 * @param strRemark remark
	 * @param slotNo cargo lane
	 */
	public void reqCreate(Handler handler, String strAmount, String strGoodName, String strRemark, int slotNo) {
		// No network call is made here: the signed parameters reach the handler as a query string
		// inside a PAY_CREAT_IRIS result.
		StringBuffer sbSign = new StringBuffer();
		 
		// When offline, the handler gets PAY_CREAT_IRIS with NETWORK_REQUEST_FAILED, the slot in
		// arg2 and an err text, and no state changes.
		if (!TcnUtility.isNetConnected(m_context)) {
			String strJSON = getJSON(slotNo,"","","Please check network !");
			sendMessage(PAY_CREAT_IRIS, NETWORK_REQUEST_FAILED, slotNo, strJSON);
			
			return;
		}
		// Stops any earlier status poll and forgets its transaction before a new order number is
		// made.
		this.clearPayInfo();     //close the transaction

		String machine = TcnShareUseData.getInstance().getMachineID();
		// Unlike getTradeNoNew, the slot is not padded: slot 7 gives the machine ID, then 7, then
		// yyMMddHHmmss.
		String trx_id = TcnShareUseData.getInstance().getMachineID() + String.valueOf(slotNo) + TcnUtility.getTime("yyMMddHHmmss");  //Transaction number
		
		Map<String, String> mapParams=new HashMap<String, String>();
		mapParams.put("amount", strAmount);              //amount
		mapParams.put("description", strRemark);        //remark
		mapParams.put("good_id", strGoodName);          //Product name
		mapParams.put("machine_id", machine);           //machine  ID
		mapParams.put("merchant_id", IRISMerchantID);	    //Merchant ID
		mapParams.put("merchant_secret", IRISMerchantSecret);     //Merchant secret key
		mapParams.put("trx_id", trx_id); 					//Trading order number
		
		// The hash input follows the parameter names in alphabetical order, amount through trx_id,
		// and includes the merchant secret, which is also sent as a plain parameter.
		String hash = getMD5(strAmount, strRemark, strGoodName, machine, IRISMerchantID, IRISMerchantSecret, trx_id);  //check

		mapParams.put("hash", hash);							//check Hash
		
		// The string starts with ? and goes out in the qrCode field of the result JSON, with
		// trx_id as tradeNo.
		sbSign.append("?").append(getParmas(mapParams));
		//the query string holds the merchant secret, so only the transaction number is logged
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "MysScanControl", "reqCreate", "strQrCodeUrl trx_id : " + trx_id); //log debug
		
		String strJSON = getJSON(slotNo, trx_id, sbSign.toString(), "");
		
		if (strJSON != null && !TextUtils.isEmpty(strJSON)) {
			sendMessage(PAY_CREAT_IRIS, SUCCESS, slotNo, strJSON);
		} else {
			sendMessage(PAY_CREAT_IRIS, FAIL, slotNo,  null);
		}
	}
	
	
    
	/**
	 * Handle prepay generates a QR code
	 * @param slotNo cargo lane
	 * @param strQrCodeUrl QR code
	 * @param strJson 
	 */
	public void reqCreateQrCode(int slotNo, String strQrCodeUrl, String strJson) 
	{
		// Takes a raw server reply, pulls code, data.status and data.transaction_id from it, and
		// reports transaction_id as tradeNo with the given QR text; code and status are only
		// logged. A reply without data leaves tradeNo out of the JSON.
		String code = getCode(strJson);
		String strStatus = getStatus(strJson);
		String transactionId =getTransactionId(strJson);
				
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "MysScanControl", "reqCreateQrCode","code : " + code + " status: " + strStatus + " transactionId: " + transactionId); //log debug
				
		String strJSON = getJSON(slotNo, transactionId, strQrCodeUrl, "");
		if (strJSON != null) {
			sendMessage(PAY_CREAT_IRIS, SUCCESS, slotNo, strJSON);
		} else {
			sendMessage(PAY_CREAT_IRIS, FAIL, slotNo,  null);
		}
				
	}
	
	/**
	 * Query for payment
	 * @param handler Handler
	 * @param slotNo cargo lane
	 * @param transaction_id transaction number 
	 */
	public void reqCheckStatus(Handler handler, int slotNo, String transaction_id)
	{
		// Slots start at 1; a slot below that, or an empty transaction id, is logged and no poll
		// starts.
		if (slotNo < 1 || transaction_id == null || transaction_id.length() < 1) {
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "reqCheckStatus", "slotNo: " + slotNo + " transaction_id: " + transaction_id); //log error
			return;
		}
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("merchant_id", IRISMerchantID));	        //Merchant ID
		params.add(new BasicNameValuePair("merchant_secret", IRISMerchantSecret));  //secret key
		params.add(new BasicNameValuePair("transaction_id", transaction_id)); 			//transaction number
		
		// The hash covers merchant ID, secret and transaction id in that order, the same three
		// fields reqRefund signs.
		String hash = getMD5(IRISMerchantID, IRISMerchantSecret, transaction_id);
		params.add(new BasicNameValuePair("hash", hash));
		
		StringBuffer sbUrl = new StringBuffer();
		sbUrl.append(IRISBaseUrl).append(TRADE_CHECK_STATUS);
		
		int iWaitTime = getPayTime();
		
		// The attempt count is pay time divided by 3000, which gives 30 for the 90-second default.
		// In scan-query mode, pending replies stay silent, and only a final status, a shutdown or
		// the end of the count stops the worker.
		m_NuThreadCheckStatus = new NuThread(handler, sbUrl.toString(), params, PAY_CHECK_STATUS_IRIS, slotNo, (iWaitTime/TIME_EVERY_QUERY_TIME), true, false);
		m_NuThreadCheckStatus.setName("CheckStatus");
		m_NuThreadCheckStatus.setSlotNo(slotNo);
		m_NuThreadCheckStatus.start();
		
	}
	

	
	
	/**
	 * Execute the refund
	 * @param handler Handler 
	 * @param slotNo cargo lane 
	 * @param transaction_id Transaction ID
	 */
	public void reqRefund(Handler handler, int slotNo, String transaction_id)
	{
		if (slotNo < 1 || transaction_id == null || transaction_id.length() < 1) {
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "reqRefund", "slotNo: " + slotNo + " transaction_id: " + transaction_id);//log error
			return;
		}
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("description", ""));				//desc
		params.add(new BasicNameValuePair("merchant_id", IRISMerchantID));	        //Merchant ID
		params.add(new BasicNameValuePair("merchant_secret", IRISMerchantSecret));    //secret key
		params.add(new BasicNameValuePair("transaction_id", transaction_id)); //transaction ID
		
		String hash = getMD5(IRISMerchantID, IRISMerchantSecret, transaction_id);
		params.add(new BasicNameValuePair("hash", hash));
		
		StringBuffer sbUrl = new StringBuffer();
		sbUrl.append(IRISBaseUrl).append(TRADE_REFUND);
		
		// Five attempts in scan-query mode. Every HTTP 200 reply that is not a completed refund is
		// still reported with arg1 0, and the worker retries until a refund succeeds or the count
		// ends.
		m_NuThreadRefund = new NuThread(handler, sbUrl.toString(), params, PAY_REFUND_IRIS, slotNo, 5, true, false);
		m_NuThreadRefund.setName("Refund");
		m_NuThreadRefund.setSlotNo(slotNo);
		m_NuThreadRefund.start();
		
		// Cleared as soon as the refund starts, so a second call of the two-argument reqRefund
		// finds null and the guard above rejects it.
		m_transaction_id = null; //Clear the current order number
	}
	
	
	
	/**
	 * Execute the refund according to the transaction number
	 * @param handler Handler if handler == null , are no longer need call back information
	 * @param slotNo cargo lane
	 */
	public void reqRefund(Handler handler, int slotNo)
	{
		// Refunds the transaction remembered from the last successful status poll.
		reqRefund(handler, slotNo, m_transaction_id);
		
	}
	
	
	/**
	 * return code: get response code
	 * @param strJSON json string 
	 * @return code
	 */
	public String getCode(String strJSON) 
	{
		// JSONObject.get throws when code is missing, so such a reply is logged and gives null; a
		// JSON null value comes back as the text null, which reqTrade checks for.
		String strCode = null;
		if (strJSON != null && strJSON.length() > 0) {
			try { 
				JSONObject all = new JSONObject(strJSON); 
				strCode = all.get("code").toString();	
			} catch (JSONException e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getCode", "JSONException e: " + e + " strJSON: " + strJSON); //log error
			} 
		} else
		{
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getCode", "strJSON: " + strJSON); //log error
		}
		return strCode;
	}
	
	
	/**
	 * return message:get response message
	 * @param strJSON json string
	 * @return message
	 */
	private String getMessage(String strJSON)
	{
		// Same parsing as getCode, reading the top-level message field.
		String strMessage = null;
		if (strJSON != null && strJSON.length() > 0) {
			try { 
				JSONObject all = new JSONObject(strJSON); 
				strMessage = all.get("message").toString();	
			} catch (JSONException e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getMessage", "JSONException e: " + e + " strJSON: " + strJSON); //log error
			} 
		} else
		{
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getMessage", "strJSON: " + strJSON); //log error
		}
		return strMessage;
	}
	
	/**
	 * data-> status: get response status
	 * @param strJSON json string 
	 * @return status
	 */
	private String getStatus(String strJSON)
	{
		// Reads status from the nested data object. If data is absent, get throws and the result
		// is null. If data is JSON null, it turns into the text null and is skipped, also giving
		// null.
		String strStatus = null;
		if (strJSON != null && strJSON.length() > 0) {
			String data = "";
			try 
			{ 
                JSONObject all = new JSONObject(strJSON); 
                
                data = all.get("data").toString();

				if (data != null && !data.equalsIgnoreCase("null")) {
					JSONObject obj = new JSONObject(data);

					strStatus = obj.get("status").toString();
				}
			} catch (JSONException e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getStatus", "JSONException e: " + e + " strJSON: " + strJSON); //log error
			} catch (Exception e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getStatus", "e: " + e); //log error
            }        
		} else
		{
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getStatus", "strJSON: " + strJSON); //log error
		}
		return strStatus;
	}
	
	
	/**
	 * get trade number
	 * @param strJSON json string 
	 * @return trade number
	 */
	public String getTransactionId(String strJSON)
	{
		// Same nesting and null handling as getStatus, reading data.transaction_id.
		String strWalletRefNum = null;
		if (strJSON != null && strJSON.length() > 0) {
			String data = "";
			try 
			{ 
                JSONObject all = new JSONObject(strJSON); 
                
                data = all.get("data").toString();
                
				if (data != null && !data.equalsIgnoreCase("null")) {
					JSONObject obj = new JSONObject(data);
					
					strWalletRefNum = obj.get("transaction_id").toString();
				}
			} catch (JSONException e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getTransactionId", "JSONException e: " + e + " strJSON: " + strJSON); //log error
			} catch (Exception e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getTransactionId", "e: " + e); //log error
            }
        
		} else
		{
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getTransactionId", "strJSON: " + strJSON);	//log error	
		}
		return strWalletRefNum;
	}
	
	

	
	/**
	 * qrcode
	 * @param qrCodeUrl qrcode url
	 */
	public void doGetCreat(final int slotNo, final String qrCodeUrl) 
	{
		// Offline, returns without a request; otherwise it fires one asynchronous GET through
		// xUtils and logs the reply and its parsed code.
		if (!TcnUtility.isNetConnected(m_context)) {
			return;
		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "MysScanControl", "doGetCreat", "qrCodeUrl: " + qrCodeUrl); //log debug
		HttpUtils httpUtils=new HttpUtils();
		//Send an asynchronous GET request
		httpUtils.send(HttpRequest.HttpMethod.GET,//Request means
				qrCodeUrl,
				new RequestCallBack<String>(){
					//Successful request
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (arg0 != null) {
							
							TcnLog.getInstance().LoggerDebug("ComponentBoard", "MysScanControl", "doGetCreat", "arg0 : " + arg0.result); 
							
							String code = getCode(arg0.result);
							
							//payment success
							if ("200".equals(code)) { 

							}
						}
					}
					//Request failed
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "doGetCreat", "doGet onFailure arg0: " + arg0 + " arg1: " + arg1); //log error	
					}

				});
	}
	

	/**
	 * Apache httpClient
	 *
	 */
	private void reqTrade(NuThread thread, Handler handler, String strUrl, List<NameValuePair> parameters, int what, boolean bScanQuery, boolean bDontNotify, int iSlotNo, int reqNo) 
	{
        // Runs on the NuThread and blocks until the reply arrives or a 10-second connect or read
        // timeout expires. A fresh client is built per call and shut down in finally, also on the
        // early return for pending payments.
        HttpClient client = new DefaultHttpClient();
		
        HttpParams params = client.getParams();
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 10000);
		
        HttpPost post = new HttpPost(strUrl);

        UrlEncodedFormEntity entityRequest = null;
		try {
			entityRequest = new UrlEncodedFormEntity(parameters, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "reqTrade", "UnsupportedEncodingException e：" + e); //log error
		}
		post.setEntity(entityRequest);
		StringBuffer sbParam = new StringBuffer();
		for (NameValuePair nameValue : parameters) {
			//the merchant secret is not written to the log
			sbParam.append(nameValue.getName()+":"+("merchant_secret".equals(nameValue.getName()) ? "***" : nameValue.getValue())+" ");
		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "MysScanControl", "doGetCreat", "reqTrade url：" + sbParam.toString() + " thread: " + thread.getName()  + " what: " + what + " scanQuery: "
						+ bScanQuery  + " what: " + what + " reqNo: " + reqNo); //log debug
        try {
			// 第'execute()'方法需要一个HttpUriRequest参数,返回服务器的响应HttpResponse 
			HttpResponse httpResp = client.execute(post);

			int iConnectStatus = httpResp.getStatusLine().getStatusCode();
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MysScanControl", "reqTrade", "iConnectStatus：" + iConnectStatus); //log debug
			
			// Any status other than 200 is treated like a network error: nothing is sent, and a
			// polling worker tries again on its next attempt.
			if (200 == iConnectStatus) {
				   
				 // The whole body is read into one string, with line breaks dropped, before any
				 // field is parsed.
				 InputStream is = httpResp.getEntity().getContent();
				 InputStreamReader isr = new InputStreamReader(is);
				 BufferedReader bufr = new BufferedReader(isr);
				 StringBuffer resultBuf = new StringBuffer();   
				 String line = null;
				 while ((line = bufr.readLine()) != null) {
					 resultBuf.append(line);
				 }
				 bufr.close();
				 
				 TcnLog.getInstance().LoggerDebug("ComponentBoard", "MysScanControl", "reqTrade", "HTTP_OK  thread: " + thread.getName()  + " result："+resultBuf.toString()+" url: " + strUrl + " what: " + what);  //log debug
				// A worker shut down while this request was in flight does not report the reply.
				if (!thread.isShowtDownTrade()) {
					final Message reMsg = Message.obtain();
	    			reMsg.what = what;
	    			//Getting response status
	    			String strStatus = getStatus(resultBuf.toString());
	    			String strCode = getCode(resultBuf.toString());
	    			String message = getMessage(resultBuf.toString());
	    			boolean bCloseThread = false;	    			

	    			// Status-poll rules: code 200 with status done is success. Code 200 with any
	    			// other status, or code 604, means still waiting. Any other non-null code is
	    			// reported as FAIL, yet the worker keeps polling.
	    			if (PAY_CHECK_STATUS_IRIS == what) //Query the results
		    		{
	    				//payment success
		    			if ("200".equals(strCode) && "done".equals(strStatus)) { 
		    				bCloseThread = true;  
		    				reMsg.arg1 = SUCCESS;
		    				// Stores data.transaction_id so the two-argument reqRefund can use it.
		    				m_transaction_id = getTransactionId(resultBuf.toString());
		    				
		    			} else if ("200".equals(strCode) || "604".equals(strCode)) { 	
		    				// Returning here skips both the message and the trailing failure
		    				// check, while the finally block still closes the connection.
		    				return; //payment still pending, keep polling without reporting
		    				
		    			} else  if (strCode != null && !strCode.equalsIgnoreCase("null")){
		    				reMsg.arg1 = FAIL;
		    			}
		    			
	    				// The raw reply goes in obj for every reported outcome, so the handler can
	    				// read code or message itself; a null or null-text code leaves arg1 at 0.
	    				reMsg.obj = resultBuf.toString();
		    			
		    		} else if (PAY_REFUND_IRIS == what) //refund
		    		{
		    			//refund OK
		    			if ("200".equals(strCode) && "refund".equals(strStatus)) { 
		    				bCloseThread = true;  
		    				reMsg.arg1 = SUCCESS;
		    			}
			    		reMsg.obj = resultBuf.toString();
		    		} 
	    			
	    			reMsg.arg2 = iSlotNo;

    				// A refund worker may run without a handler, because run allows that for
    				// PAY_REFUND_IRIS; the reply is then only logged.
    				if (handler != null) {
    					handler.sendMessage(reMsg);
    				}
    				
    				// Closing after a success ends the loop and interrupts its sleep, so no
    				// further request goes out for this order.
    				if (bCloseThread) {
    					thread.showtDownTrade();
    				}
	    			
				}
				
				if (!bScanQuery) { //non-scan query, thread directly closed
					thread.showtDownTrade();
				}
			}
        } catch (ConnectTimeoutException e) {
        	// Network failures are logged and swallowed; a polling worker then moves on to its
        	// next attempt.
        	TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "reqTrade", "ConnectTimeoutException e：" + e); //log error
		} catch (SocketTimeoutException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "reqTrade", "SocketTimeoutException e：" + e); //log error
		} catch (UnknownHostException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "reqTrade", "UnknownHostException e：" + e); //log error
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "reqTrade", "ClientProtocolException e：" + e); //log error
		} catch (IOException e) {
			e.printStackTrace();
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "reqTrade", "IOException e：" + e);  //log error
		}finally {
        	try{
        		// Idle and expired connections are closed before shutdown, which releases this
        		// client's sockets; errors here are only logged.
        		client.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS); 
    			client.getConnectionManager().closeExpiredConnections();
    			client.getConnectionManager().shutdown();
            }catch(Exception err){
            	TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "reqTrade", "getConnectionManager e：" + err); //log error
            }          	
        }

		// After the last attempt of a non-polling worker that never got an HTTP 200 reply, the
		// handler gets NETWORK_REQUEST_FAILED; such a reply would already have shut the worker
		// down. Because reqNo counts down, 0 marks the last attempt.
		if (!bScanQuery && reqNo <= 0 && !thread.isShowtDownTrade()) {
			final Message reMsg = handler.obtainMessage();
			reMsg.what = what;
			reMsg.arg1 = NETWORK_REQUEST_FAILED;
			reMsg.arg2 = iSlotNo;
			handler.sendMessage(reMsg);	
		}
	}
	
	
	/**
	 * Close BOOST current transaction
	 */
	public void showtDownPayBoost()
	{
		// The QR request stops at once, while the payment poll gets three more requests, so a
		// payment completed just before the cancel is still caught.
		if (m_NuThreadBoostQrCode != null) {
			m_NuThreadBoostQrCode.showtDownTrade();	
		}
		
		if (m_NuThreadBoostQueryPay != null) {
			m_NuThreadBoostQueryPay.showtDownTradeDelay();   //Keep querying the order a few more times before stopping
		}
	}
	
	
	/**
	 * Polling thread for IRIS requests (status query and refund)
	 *
	 */
	private class NuThread extends Thread
	{
		/**
		 * what selects how reqTrade reads replies and which messages it sends.
		 */
		private int what = -1;
		private int errorwhat = -1;
		/**
		 * Remaining attempts; the run loop decrements it before each request, and showtDownTrade
		 * and showtDownTradeDelay overwrite it from other threads.
		 */
		private int reqNo = 1;
		private int mSlotNo = -1; 
		private boolean mScanQuery = false;;
		private boolean mDontNotify = false;
		/**
		 * Once true it stays true; it stops the loop and suppresses reporting in reqTrade.
		 */
		private boolean mShowtDownTrade = false; //Close transaction
		private String mPrice = "";
		
		private String strUrl = null;

		private Handler mHandler = null;
		private List<NameValuePair> parameters;
		
		/**
		 * bScanQuery selects polling behaviour: replies that are not final do not stop the worker,
		 * and the waits between requests grow towards the end of the count.
		 */
		public NuThread(Handler handler, String strUrl, List<NameValuePair> parameters,
						int what, int iSlotNo, int reqNo, boolean bScanQuery, boolean bDontNotify)
		{
			mHandler = handler;
			this.strUrl = strUrl;

			this.parameters = parameters;
			this.what = what;

			this.mSlotNo = iSlotNo;

			this.reqNo = reqNo;
			this.mScanQuery = bScanQuery;
			this.mDontNotify = bDontNotify;  
		}
		
		//Shut down the current transaction
		public void showtDownTrade()
		{
			// Setting reqNo to 0 fails the loop condition, and interrupt wakes a sleeping worker,
			// whose InterruptedException handler breaks out at once.
			this.mShowtDownTrade = true;
			reqNo = 0;  
			
			interrupt(); 
		}
		
		
		//Shut down the current transaction after a few more requests
		public void showtDownTradeDelay()
		{
			// Sets the remaining count to 3 whether more or fewer were left, so exactly three more
			// requests follow; in scan mode each is followed by waits of 8, 10 and 10 seconds.
			if (!this.mShowtDownTrade) {
				reqNo = 3;
			}
		}
		
		//Query the current status of the thread
		public boolean isShowtDownTrade()
		{
			return mShowtDownTrade;
		}
		
		//Obtain the current thread query order the cargo lane number
		public int getSlotNo()
		{
			return this.mSlotNo;
		}
		
		//Set the cargo lane number of current thread query order
		public void setSlotNo(int iSlotNo)
		{
			this.mSlotNo = iSlotNo;
		}
		
	    @Override
	    public void run() 
	    {  
	    	super.run();
	  
	    	// A missing handler stops every kind of request except a refund, which may run without
	    	// one.
	    	if (mHandler == null && PAY_REFUND_IRIS != what) {
	        	TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "NuThread", "mHandler is null");
	        	return;
	    	}
	    	
	        // Post-decrement: with reqNo 30, the first request runs with reqNo 29 and the last
	        // with 0, which reqTrade uses to spot the final attempt.
	        while (reqNo-- > 0 && !isInterrupted()) { 	
	        	if (mShowtDownTrade) {
	        		TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "NuThread", "mShowtDownTrade：" + mShowtDownTrade + " mSlotNo: " + mSlotNo + " reqNo: " + reqNo); //log error
	        		break;
	        	}
	        	
	        	reqTrade(this, mHandler, strUrl, parameters, what, mScanQuery, mDontNotify, mSlotNo, reqNo);
	        	
		        try {
		        	// In scan mode, the wait after a request is 3 seconds while more than 4
		        	// attempts remain, 8 seconds when 2 to 4 remain, and 10 seconds for the last
		        	// two; other workers always wait 10 seconds.
		        	if (mScanQuery){//Query polling interval
		        		if (reqNo <= 4 && reqNo > 1) {
		        			Thread.sleep(8000);//8 seconds
		        		} else {
		        			if (reqNo <= 1) {
		        				Thread.sleep(10000);
		        			} else {
		        				Thread.sleep(3000);//3 seconds
		        			}
		        		}
		        	} else { 
		        		Thread.sleep(10000);//10 seconds
		        	}
				} catch (InterruptedException e) {
					// An interrupt, normally from showtDownTrade, ends the worker here instead of
					// starting another request.
					TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "NuThread", "InterruptedException e：" + e + " currentThread getName: "+Thread.currentThread().getName()); //log error
					
					e.printStackTrace();
					break;
				}
	        }
	    }
	}
	
	
	

	
	
/*******************************************Boost Business*******************************************/
	

	public String getChecksumDES(String sources) 
	{
		// Encrypts the text with 3DES in ECB mode, keyed by BoostApiSecret. Any failure is printed
		// and yields null, and the checksum key is then left out of the request JSON.
		String sChecksum = null;
		try {
			sChecksum  = Encrypt3DESUtils.encryptThreeDESECB(sources, BoostApiSecret);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return sChecksum;
	}
	
	/**
	 * Request for authorization number 
	 */
	public void reqAuthentication() 
	{
		
		// One attempt, no retry: key and secret are posted as JSON, the callback stores the token,
		// and results go to the handler from initialize with arg2 set to -1.
		JSONObject jsonParams = new JSONObject();
        try {
        	jsonParams.put("apiKey", BoostApiKey);
        	jsonParams.put("apiSecret", BoostApiSecret);

        	StringBuffer sbUrl = new StringBuffer();
			sbUrl.append(BoostBaseUrl).append("/online/authentication/");
			
			NuThreadBoost threadBoost = new NuThreadBoost(false, m_sendHandler, sbUrl.toString(), null, null, jsonParams, PAY_AUTHENTICATION_BOOST, -1, 1,
					false, false);
		 	threadBoost.setName("reqAuthentication");
		 	threadBoost.start();
        	
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Request for authorization number 
	 */
	public void reqAuthentication(int iSlotNo) 
	{
		
		// Same request, but the slot is carried into arg2 of the PAY_AUTHENTICATION_BOOST result,
		// so the handler can tell which slot it was for.
		JSONObject jsonParams = new JSONObject();
        try {
        	jsonParams.put("apiKey", BoostApiKey);
        	jsonParams.put("apiSecret", BoostApiSecret);

        	StringBuffer sbUrl = new StringBuffer();
			sbUrl.append(BoostBaseUrl).append("/online/authentication/");
			
			NuThreadBoost threadBoost = new NuThreadBoost(false, m_sendHandler, sbUrl.toString(), null, null, jsonParams, PAY_AUTHENTICATION_BOOST, -1, 1,
					false, false);
		 	threadBoost.setName("reqAuthentication");
		 	threadBoost.setSlotNo(iSlotNo);
		 	threadBoost.start();
        	
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	

	/**
	 * Request payment QR code
	 * @param handler
	 * @param slotNo
	 * @param strAmount
	 * @param strRemark
	 */
	public void reqPayQrCodeSelect(Handler handler, int slotNo, String strAmount, String strRemark)
	{
		// The amount must pass TcnUtility.isDigital or isContainDeciPoint; if it does not, or the
		// slot is below 1, the call only logs.
		if (slotNo < 1 || !(TcnUtility.isDigital(strAmount) || TcnUtility.isContainDeciPoint(strAmount))) {
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "reqPayQrCodeSelect", "slotNo: " + slotNo + " amount: " + strAmount); //log error
			return;
		}
		
		// Any earlier QR request is stopped before a new one starts.
		if (m_NuThreadBoostQrCode != null) {
			m_NuThreadBoostQrCode.showtDownTrade();
		}
		
		//Timestamp, longer than 20 minutes,reqAuthentication again
		if (Math.abs(System.currentTimeMillis() - m_tokenTime) > 1200000) {
			// 1200000 ms is 20 minutes; while m_tokenTime is still 0, the difference always
			// exceeds it. This call then only starts authentication and returns, so it produces no
			// QR code and must be repeated once the token arrives.
			reqAuthentication(slotNo);
			return;
		}
		
		// The new order number is kept in m_onlineRefNum and also handed to the worker, which
		// echoes it as tradeNo in the QR result.
		m_onlineRefNum = getTradeNoNew(slotNo);

	
		JSONObject merchantInfo = new JSONObject();
		try {
			merchantInfo.put("id",TcnShareUseData.getInstance().getMachineID()); //machine number
			merchantInfo.put("merchantName", "DemoMerchant");	//merchant name
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		//Set the transaction name
		String waresName = "qrcode";
		// A null or empty remark becomes qrcode, and the same text serves as both the remark field
		// and part of the checksum.
		if (strRemark != null && strRemark.length() >= 1) {
			waresName = strRemark;
		}
		
		JSONObject jsonParams = new JSONObject();
        try {
        	jsonParams.put("merchantId", BoostMerchantID);
        	jsonParams.put("onlineRefNum", m_onlineRefNum);
        	jsonParams.put("amount", strAmount);
        	jsonParams.put("remark", waresName);
        	jsonParams.put("redirectURL", "");
        	jsonParams.put("merchantInfo", merchantInfo);
        	// Checksum input order: merchant ID, order number, amount, remark, joined with no
        	// separators.
        	String checksum = getChecksumDES(BoostMerchantID + m_onlineRefNum + strAmount + waresName);
        	jsonParams.put("checksum", checksum);
        	
			StringBuffer sbUrl = new StringBuffer();
			sbUrl.append(BoostBaseUrl).append("/api/v1.0/online/transaction/payment/qrcode");
			
			// Two attempts, not polling: the callback shuts the worker after the first reply, so
			// the second request goes out only when no reply arrived during the 10-second wait.
			// Results reach the handler from initialize; the handler passed here only has to be
			// non-null for the worker to run.
			m_NuThreadBoostQrCode = new NuThreadBoost(false, handler, sbUrl.toString(), m_onlineRefNum, null, jsonParams, PAY_REQ_QRCODE_BOOST, slotNo, 2,
					false, false);
			m_NuThreadBoostQrCode.setName("reqPayQrCode");
		 	m_NuThreadBoostQrCode.setSlotNo(slotNo);
		 	m_NuThreadBoostQrCode.start();

        	
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Request payment QR code
	 * @param handler
	 * @param slotNo
	 * @param strAmount
	 * @param strRemark
	 */
	public void reqPayQrCode(Handler handler, int slotNo, String strAmount, String strRemark)
	{
		// Same request as reqPayQrCodeSelect without the token-age check, so it sends whatever
		// token is stored; it also records the remark on the worker.
		if (slotNo < 1 || !(TcnUtility.isDigital(strAmount) || TcnUtility.isContainDeciPoint(strAmount))) {
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "reqPayQrCode", "slotNo: " + slotNo + " amount: " + strAmount); //log error
			return;
		}
		
		if (m_NuThreadBoostQrCode != null) {
			m_NuThreadBoostQrCode.showtDownTrade();
		}
		
		m_onlineRefNum = getTradeNoNew(slotNo);
		String merchantId = BoostMerchantID;
		
		JSONObject merchantInfo = new JSONObject();
		try {
			merchantInfo.put("id",TcnShareUseData.getInstance().getMachineID()); //machine number
			merchantInfo.put("merchantName", "DemoMerchant");	 //merchant name
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		//Set the transaction name
		String waresName = "qrcode";
		if (strRemark != null && strRemark.length() >= 1) {
			waresName = strRemark;
		}
		
		JSONObject jsonParams = new JSONObject();
        try {
        	jsonParams.put("merchantId", merchantId);
        	jsonParams.put("onlineRefNum", m_onlineRefNum);
        	jsonParams.put("amount", strAmount);
        	jsonParams.put("remark", waresName);
        	jsonParams.put("redirectURL", "");
        	jsonParams.put("merchantInfo", merchantInfo);
        	String checksum = getChecksumDES(merchantId + m_onlineRefNum + strAmount + waresName);
        	jsonParams.put("checksum", checksum);
        	
			StringBuffer sbUrl = new StringBuffer();
			sbUrl.append(BoostBaseUrl).append("/api/v1.0/online/transaction/payment/qrcode");
			
			m_NuThreadBoostQrCode = new NuThreadBoost(false, handler, sbUrl.toString(), m_onlineRefNum, null, jsonParams, PAY_REQ_QRCODE_BOOST, slotNo, 2,
					false, false);
			m_NuThreadBoostQrCode.setName("reqPayQrCode");
		 	m_NuThreadBoostQrCode.setSlotNo(slotNo);
		 	m_NuThreadBoostQrCode.setGoodsName(waresName);
		 	m_NuThreadBoostQrCode.start();
        	
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * The loop only queues each request with OkHttp and then sleeps, so replies arrive later on
	 * OkHttp threads in mCallback, which may shut the worker down while it sleeps.
	 */
	private class NuThreadBoost extends Thread
	{
		private int what = -1;
		private int errorwhat = -1;
		private int reqNo = 1;
		private int mSlotNo = -1; 
		private boolean mScanQuery = false;;
		private boolean mDontNotify = false;
		private boolean mShowtDownTrade = false; //Close transaction
		private String mPrice = "";
		/**
		 * True selects doGet, a bearer-token GET; false selects reqTradeBoost, a JSON POST.
		 */
		private boolean mbDoGet = false;  
		
		private String strUrl = null;
		private Handler mHandler = null;
		/**
		 * Order numbers echoed in results; the payment-query callback overwrites them with the
		 * values in the reply.
		 */
		private String strOnlineRefNumber = null;
		private String strboostRefNum = null;
		private JSONObject parameters;
		private String mGoodsName = "";
		

		
		public NuThreadBoost(boolean bDoGet, Handler handler, String strUrl, String strOnlineRefNumber, String strboostRefNum, JSONObject parameters,
						int what, int iSlotNo, int reqNo, boolean bScanQuery, boolean bDontNotify)
		{
			this.mbDoGet = bDoGet;

			this.mHandler = handler;
			this.strUrl = strUrl;
			this.strOnlineRefNumber = strOnlineRefNumber;
			this.strboostRefNum = strboostRefNum;

			this.parameters = parameters;
			this.what = what;

			this.mSlotNo = iSlotNo;

			this.reqNo = reqNo;
			this.mScanQuery = bScanQuery;
			this.mDontNotify = bDontNotify;
		}
		
		//Shut down the current transaction 
		public void showtDownTrade()
		{
			this.mShowtDownTrade = true;
			reqNo = 0;
			
			interrupt();
		}
		
		
		//Shut down the current transaction after a few more requests
		public void showtDownTradeDelay()
		{
			if (!this.mShowtDownTrade) {
				reqNo = 3;
			}
		}
		
		//Query the current status of the thread 
		public boolean isShowtDownTrade()
		{
			return mShowtDownTrade;
		}
		
		//Obtain the current thread query order the cargo lane number
		public int getSlotNo()
		{
			return this.mSlotNo;
		}
		
		//Set the cargo lane number of current thread query order
		public void setSlotNo(int iSlotNo)
		{
			this.mSlotNo = iSlotNo;
		}
		
		
		public void setGoodsName(String goodsName)
		{
			this.mGoodsName = goodsName;
		}
		
		public String getGoodsName()
		{
			return this.mGoodsName;
		}
		
	    @Override
	    public void run() 
	    {  
	    	super.run();
	  
	    	// Every Boost worker needs a handler object to start, although the callbacks report
	    	// through m_sendHandler.
	    	if (mHandler == null) {
	        	TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "NuThreadBoost", "mHandler is null");
	        	return;
	    	}
	    	
	        // Same countdown and waits as NuThread.run; each request is asynchronous, so its reply
	        // can arrive during the following sleep and end it through showtDownTrade.
	        while (reqNo-- > 0 && !isInterrupted()) {
	        	if (mShowtDownTrade) {
	        		TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "NuThreadBoost", "mShowtDownTrade：" + mShowtDownTrade + " mSlotNo: " + mSlotNo + " reqNo: " + reqNo); //log error
	        		break;
	        	}
	        	
	        	if (mbDoGet) {
	        		doGet(this, strUrl);
	        	} else {
		        	reqTradeBoost(this, mHandler, strUrl, strOnlineRefNumber, strboostRefNum, parameters, what, mSlotNo, reqNo, mScanQuery, mDontNotify);
	        	}
		        try {
		        	if (mScanQuery){
		        		if (reqNo <= 4 && reqNo > 1) {
		        			Thread.sleep(8000);
		        		} else {
		        			if (reqNo <= 1) {
		        				Thread.sleep(10000);
		        			} else {
		        				Thread.sleep(3000);
		        			}
		        		}
		        	} else {
		        		Thread.sleep(10000);
		        	}
				} catch (InterruptedException e) {
					TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "NuThreadBoost", "InterruptedException e：" + e + " currentThread getName: "+Thread.currentThread().getName()); //log error
					e.printStackTrace();
					break;
				}
	        }
	    }
	    
	    
	    /**
	     * GET request with the Boost token
	     * @param qrCodeUrl request url
	     */
	    private void doGet(NuThreadBoost threadBoost, String qrCodeUrl) 
	    {
	    	// Offline or shut-down calls return without a request, yet still use up that attempt
	    	// of the loop.
	    	if (!TcnUtility.isNetConnected(m_context)) {
	    		return;
	    	}
	    	if (threadBoost.isShowtDownTrade()) {
	    		return;
	    	}
	    	
	    	TcnLog.getInstance().LoggerDebug("ComponentBoard", "MysScanControl", "NuThreadBoost", "doGet url: " + qrCodeUrl + " what: " + what + " m_ApiTokenBoost set: " + (m_ApiTokenBoost != null)); //log debug
	    	
	    	OkHttpClient mOkHttpClient = new OkHttpClient();
	    	
			
	        // The token is read when the request is built, so a token refreshed after the worker
	        // started is the one sent.
	        final Request request = new Request.Builder().url(qrCodeUrl).get()
	                .addHeader("Authorization", "Bearer " + m_ApiTokenBoost)
	        		.build();

	        Call call = mOkHttpClient.newCall(request);
	        call.enqueue(mCallback);
	    }
		
		
		
		private void reqTradeBoost(NuThreadBoost threadBoost, Handler handler, String strUrl, String strOnlineRefNumber, String strboostRefNum,
				JSONObject parameters, int what, int iSlotNo, int reqNo, boolean bScanQuery, boolean bDontNotify)
		{
			// A null body returns silently, so payment queries, which have no body, run with
			// bDoGet set.
			if (parameters == null) {
				return;
			}
			
			if (threadBoost.isShowtDownTrade()) {
	    		TcnLog.getInstance().LoggerDebug("ComponentBoard", "MysScanControl", "reqTradeBoost", "reqTradeBoost isShowtDownTrade"); //log debug
	    		return;
	    	}
			
			
			try {
				
				//the authentication request carries the api secret, so its body is not logged
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "MysScanControl", "reqTradeBoost", "json: " + (PAY_AUTHENTICATION_BOOST == what ? "***" : parameters.toString()) + " what: " + what + " mSlotNo: " + mSlotNo + " 1url: " + strUrl); //log debug
				
				final MediaType JSON = MediaType.parse("application/json");

		        OkHttpClient client = new OkHttpClient();

		        Request request = null;
		        RequestBody body = RequestBody.create(JSON, parameters.toString());
		        // Only the authentication request goes without the Authorization header, since it
		        // is the request that produces the token.
		        if (PAY_AUTHENTICATION_BOOST == what) {
		        	request = new Request.Builder()
	                .url(strUrl)
	                .post(body)
	                .build();
		        } else {
		        	TcnLog.getInstance().LoggerDebug("ComponentBoard", "MysScanControl", "reqTradeBoost", "m_ApiTokenBoost set: " + (m_ApiTokenBoost != null)); //log debug
		        	
		        	request = new Request.Builder()
		                .url(strUrl)
		                .post(body)
		                .addHeader("Authorization", "Bearer " + m_ApiTokenBoost)
		                .build();
		        }
	        	
		        // Queued asynchronously: this method returns at once, and mCallback handles the
		        // reply using this worker's what and slot.
		        client.newCall(request).enqueue(mCallback);

			} catch (Exception e) {
				e.printStackTrace();
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "reqTradeBoost", "Exception e: " + e); //log error
	    	}
			
		}
		
		private Callback mCallback = new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Transport failures are reported only for authentication; other kinds stay
				// silent, and the loop's next attempt, if any, retries.
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "MysScanControl", "reqTradeBoost", "onFailure e: " + e + " what: " + what + " mSlotNo: " + mSlotNo); //log debug
				if (PAY_AUTHENTICATION_BOOST == what) {
					sendMessage(PAY_AUTHENTICATION_BOOST, FAIL, mSlotNo,  null); //Failed to request for authorization number
				}
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body can be read only once, so it is captured here before logging and
				// parsing; a reply with an error status is parsed the same way.
				String strResponse = response.body().string();

				//the authentication response carries the api token, so it is not logged
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "MysScanControl", "reqTradeBoost", "onResponse responseData: " + (PAY_AUTHENTICATION_BOOST == what ? "***" : strResponse) + " what: " + what + " mSlotNo: " + mSlotNo); //log debug
				if (PAY_AUTHENTICATION_BOOST == what) {
					// A reply without apiToken sets the stored token to null and sends no message.
					m_ApiTokenBoost = getApiToken(strResponse);
					if (m_ApiTokenBoost != null) {
						m_tokenTime = System.currentTimeMillis();
						sendMessage(PAY_AUTHENTICATION_BOOST, SUCCESS, mSlotNo,  null); //Authorization number obtained
						
					}
					
				} else if (PAY_REQ_QRCODE_BOOST == what) {
					// The QR text sent is the base64 image string itself, which stringtoBitmap can
					// turn into a Bitmap; the worker is shut down after this reply either way.
					m_TransactionToken = getTransactionToken(strResponse);
					
					String strQrCodeUrl = getBase64ImageQRCode(strResponse);
					if (strQrCodeUrl != null && strQrCodeUrl.length() > 0) {
						String strJSON = getJSON(mSlotNo, strOnlineRefNumber, strQrCodeUrl, "");
						sendMessage(PAY_REQ_QRCODE_BOOST, SUCCESS, mSlotNo, strJSON);
					} else {
						String strJSON = getJSON(mSlotNo, strOnlineRefNumber, strQrCodeUrl, "qrcode err");
						sendMessage(PAY_REQ_QRCODE_BOOST, FAIL, mSlotNo, strJSON);
					}
					
					showtDownTrade();
					
				} else if (PAY_QUERY_TRANSACTION_BOOST == what) {
					
					String strTransactionType = getTransactionType(strResponse);
					String strTransactionStatus = getTransactionStatus(strResponse);
					
					// Only a Payment whose status is completed counts; any other reply is ignored,
					// and polling goes on.
					if ("Payment".equals(strTransactionType) && "completed".equals(strTransactionStatus)) {
						// Several queued requests may come back completed; checking and setting
						// the shutdown flag under one lock lets only the first of them report the
						// payment.
						synchronized (NuThreadBoost.this) {
							if (isShowtDownTrade()) {
								return;
							}
							showtDownTrade();
						}
						// Reference numbers come from the reply and replace the values the worker
						// was built with; they are copied to the fields read by getBoostRefNum and
						// getOnlineRefNum.
						strboostRefNum = getBoostRefNum(strResponse);
						strOnlineRefNumber = getBoostOnlineRefNum(strResponse);
						
						m_boostRefNum = strboostRefNum;
						m_onlineRefNum = strOnlineRefNumber;
						
						// Recorded so reqRefundBoost can later find this payment by slot and
						// boostRefNum.
						mBstTdInfoList.add(new BoostTradeInfo(mSlotNo, strboostRefNum, strOnlineRefNumber, mGoodsName));

						// tradeNo carries boostRefNum here, the reference that reqRefundBoost
						// looks up.
						String strJSON = getJSON(mSlotNo, m_boostRefNum, "", "");
						sendMessage(PAY_QUERY_TRANSACTION_BOOST, SUCCESS, mSlotNo, strJSON);
						
						showtDownTrade(); //Shut down thread
					}
					
				}
			}
		};
			
	}
	
	
	
	
	public void reqQuerySingleTransactionOnlineRefNumber(int slotNo, String onLineRefNumber)
	{

		// Polls by the order number from the QR request, with BoostMerchantID as the first path
		// segment. The count is pay time over 3000 plus 5, so 35 for the 90-second default; it
		// runs in scan mode, and results go to the handler from initialize.
		int iWaitTime = getPayTime();
		
		String boostRefNum = BoostMerchantID;
		
		StringBuffer sbUrl = new StringBuffer();
		sbUrl.append(BoostBaseUrl).append("/api/v1.0/online/transaction/ref/" + boostRefNum + "/" + onLineRefNumber);
		
		m_NuThreadBoostQueryPay = new NuThreadBoost(true, m_sendHandler, sbUrl.toString(), onLineRefNumber, null, null, PAY_QUERY_TRANSACTION_BOOST, slotNo,
				(iWaitTime/TIME_EVERY_QUERY_TIME + 5), true, false);
	 	m_NuThreadBoostQueryPay.setName("rQueyTRefN");
	 	m_NuThreadBoostQueryPay.setSlotNo(slotNo);
	 	m_NuThreadBoostQueryPay.start();
	}
	 
	
	
	/**
	 * Single query
	 * @param slotNo
	 * @param strboostRefNum BOOST internal number
	 */
	private void reqQuerySingleTransaction(int slotNo, final String strboostRefNum)
	{
		
		// Queries by the Boost reference number instead, with two scan-mode attempts.
		StringBuffer sbUrl = new StringBuffer();
		sbUrl.append(BoostBaseUrl).append("/api/v1.0/online/transaction/" + strboostRefNum);
		 
		NuThreadBoost threadBoostTemp = new NuThreadBoost(true, m_sendHandler, sbUrl.toString(), null, strboostRefNum, null, PAY_QUERY_TRANSACTION_BOOST, slotNo, 2,
				true, false);
	 	threadBoostTemp.setName("reqQuerySingleTransaction");
	 	threadBoostTemp.setSlotNo(slotNo);
	 	threadBoostTemp.start();
	}
	
	
	/**
	 * 
	 * @param slotNo
	 * @param strboostRefNum
	 */
	public void reqRefundBoost(int slotNo, String strboostRefNum) 
	{
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "MysScanControl", "reqRefundBoost", "slotNo: " + slotNo + " boostRefNum: " + strboostRefNum); //log debug
		
		// Only a payment the query callback recorded for this slot and reference can be voided; in
		// any other case, including a second call for the same payment, nothing is sent.
		BoostTradeInfo TdInfo = getBoostTradeInfo(slotNo, strboostRefNum);
		if (TdInfo != null) {
			reqRefundBoost(slotNo, TdInfo.getOnlineRefNum(), TdInfo.getBoostRefNum(), TdInfo.getGoodsName());
		}
	}
	
	/**
	 * refund
	 * @param slotNo cargo lane
	 * @param boostRefNum BOOST number
	 * @param waresName
	 */
	private void reqRefundBoost(int slotNo, String onLineRefNum, String boostRefNum, String waresName) 
	{
		// Removing the record first means a repeated refund call finds nothing and sends no second
		// void.
		cleanBoostPayInfo(slotNo, boostRefNum);
		
		JSONObject jsonParams = new JSONObject();
        try {
        	String merchantId = BoostMerchantID;
        		
        	// A null or empty name falls back to qrcode, the same default the QR request uses.
        	String strRemark  = waresName;
        	if (strRemark == null || strRemark.length() < 1) {
        		strRemark = "qrcode";
        	}
        	
        	jsonParams.put("merchantId", merchantId);
        	jsonParams.put("onlineRefNum", onLineRefNum);
        	jsonParams.put("boostPaymentRefNum", boostRefNum); //boost number
        	jsonParams.put("remark", strRemark);
        	// Checksum input order: merchant ID, order number, Boost reference number, remark.
        	String checksum = getChecksumDES(merchantId + onLineRefNum + boostRefNum + strRemark);
        	jsonParams.put("checksum", checksum);
        	
        	StringBuffer sbUrl = new StringBuffer();
			sbUrl.append(BoostBaseUrl).append("/api/v1.0/online/transaction/void/");
			
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "reqRefundBoost", "slotNo: " + slotNo + " onlineRefNum: " + onLineRefNum + " boostRefNum: " + boostRefNum);  //log error
			
			// Two non-polling attempts, reporting through the handler from initialize.
			NuThreadBoost threadBoostTemp = new NuThreadBoost(false, m_sendHandler, sbUrl.toString(), onLineRefNum, boostRefNum, jsonParams, PAY_REFUND_BOOST, slotNo, 2,
					false, false);
		 	threadBoostTemp.setName("reqRefundBoost");
		 	threadBoostTemp.start();
        	
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
	}
	

	
    /** 
	 * json string
	 * @param strJSON json stringing
	 * @return api token
	 */
	private String getApiToken(String strJSON)
	{
		// has is checked first, so a reply without apiToken gives null without a logged exception;
		// only malformed text is logged.
		String code = null;
		if (strJSON != null && strJSON.length() > 0) 
		{
			try 
			{ 
				JSONObject all = new JSONObject(strJSON);
				if (all.has("apiToken")) {
					code = all.get("apiToken").toString();	
				}
			} catch (JSONException e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getApiToken", "JSONException e: " + e + " strJSON: " + strJSON); //log error
			}
			catch (Exception e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getApiToken", "JSONException  e: " + e); //log error
            }
		}else{
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getApiToken", "strJSON: " + strJSON); //log error
		}
		return code;
	}
	

	/** 
	 * json string
	 * @param strJSON json stringing 
	 * @return transaction type
	 */
	private String getTransactionType(String strJSON)
	{
		// Top-level transactionType field, read with the same has-first rule as getApiToken.
		String code = null;
		if (strJSON != null && strJSON.length() > 0) 
		{
			try 
			{ 
				JSONObject all = new JSONObject(strJSON);
				if (all.has("transactionType")) {
					code = all.get("transactionType").toString();	
				}
			} catch (JSONException e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getTransactionType", "JSONException e: " + e + " strJSON: " + strJSON); //log error
			}
			catch (Exception e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getTransactionType", "e: " + e); //log error
            }
		}else{
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getTransactionType", "strJSON: " + strJSON); //log error
		}
		return code;
	}
	
	
	/** 
	 * json string
	 * @param strJSON json stringing 
	 * @return transaction status
	 */
	private String getTransactionStatus(String strJSON)
	{
		// Top-level transactionStatus field, read with the same has-first rule.
		String status = null;
		if (strJSON != null && strJSON.length() > 0) 
		{
			try 
			{ 
				JSONObject all = new JSONObject(strJSON);
				if (all.has("transactionStatus")) {
					status = all.get("transactionStatus").toString();
				}
			} catch (JSONException e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getTransactionStatus", "JSONException e: " + e + " strJSON: " + strJSON); //log error
			}
			catch (Exception e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getTransactionStatus", "e: " + e); //log error
            }
		}else{
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getTransactionStatus", "strJSON: " + strJSON); //log error
		}
		return status;
	}
	
	
	/** 
	 * json string  Get BoostReFNum
	 * @param strJSON json string
	 * @return
	 */
	private String getBoostRefNum(String strJSON)
	{
		// Top-level boostRefNum field of a payment-query reply, null when absent.
		String boostRefNum = null;
		if (strJSON != null && strJSON.length() > 0) 
		{
			try 
			{ 
				JSONObject all = new JSONObject(strJSON);
				if (all.has("boostRefNum")) {
					boostRefNum = all.get("boostRefNum").toString();
				}
			} catch (JSONException e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getBoostRefNum", "JSONException e: " + e + " strJSON: " + strJSON); //log error
			}
			catch (Exception e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getBoostRefNum", "e: " + e); //log error
            }
		}else{
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getBoostRefNum", "strJSON: " + strJSON); //log error
		}
		return boostRefNum;
	}
	
	
	/** 
	 * 
	 * onlineRefNum: get boost onlineRefNum
	 * @param strJSON json string
	 * @return onlineRefNum
	 */
	private String getBoostOnlineRefNum(String strJSON)
	{
		// Top-level onlineRefNum field of a payment-query reply, null when absent.
		String onlineRefNum = null;
		if (strJSON != null && strJSON.length() > 0) 
		{
			try 
			{ 
				JSONObject all = new JSONObject(strJSON);
				if (all.has("onlineRefNum")) {
					onlineRefNum = all.get("onlineRefNum").toString();
				}
			} catch (JSONException e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getBoostOnlineRefNum", "JSONException e: " + e + " strJSON: " + strJSON);
			}
			catch (Exception e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getBoostOnlineRefNum", "JSONException  e: " + e);//log error
            }
		}else{
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getBoostOnlineRefNum", "strJSON: " + strJSON); //log error
		}
		return onlineRefNum;
	}
	
	
	/** 
	 * transactionToken  Get transaction transactionToken
	 * @param strJSON json string
	 * @return
	 */
	private String getTransactionToken(String strJSON)
	{
		// Top-level transactionToken field of a QR reply, null when absent.
		String transactionToken = null;
		if (strJSON != null && strJSON.length() > 0) 
		{
			try 
			{ 
				JSONObject all = new JSONObject(strJSON);
				if (all.has("transactionToken")) {
					transactionToken = all.get("transactionToken").toString();
				}
			} catch (JSONException e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getTransactionToken", "JSONException e: " + e + " strJSON: " + strJSON); //log error
			}
			catch (Exception e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getTransactionToken", "e: " + e);//log error
            }
		}else{
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getTransactionToken", "strJSON: " + strJSON); //log error
		}
		return transactionToken;
	}
	
	/** 
	 * base64ImageQRCode    get base64ImageQRCode
	 * @param strJSON json string
	 * @return
	 */
	private String getBase64ImageQRCode(String strJSON)
	{
		// Top-level base64ImageQRCode field of a QR reply; null or empty makes the QR result FAIL.
		String base64ImageQRCode = null;
		if (strJSON != null && strJSON.length() > 0) 
		{
			try 
			{ 
				JSONObject all = new JSONObject(strJSON);
				if (all.has("base64ImageQRCode")) {
					base64ImageQRCode = all.get("base64ImageQRCode").toString();
				}
			} catch (JSONException e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getBase64ImageQRCode", "JSONException e: " + e + " strJSON: " + strJSON); //log error
			}
			catch (Exception e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getBase64ImageQRCode", "e: " + e); //log error
            }
		}else{
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "getBase64ImageQRCode", "strJSON: " + strJSON);	//log error
		}
		return base64ImageQRCode;
	}
	
	
	
	/**
	 * Obtain BOOST number
	 * @return
	 */
	public String getBoostRefNum()
	{
		// Reference of the last completed Boost payment, set by the query callback.
		return m_boostRefNum;
	}
	
	
	/**
	 * Obtain QRCODE number
	 * @return
	 */
	public String getOnlineRefNum()
	{
		return m_onlineRefNum;
	}

	/**
	 *  Clear the current order
	 * @param strTradeNo Merchant order number
	 */
	public void cleanBoostPayInfo(int iSlotNo, String strTradeNo)
	{
		// iSlotNo is only logged; every record with this Boost reference is removed, whatever its
		// slot.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "MysScanControl", "cleanBoostPayInfo", "slotNo: " + iSlotNo + " tradeNo: " + strTradeNo); //log debug
		removeBoostTradeInfo(strTradeNo);
	}
	
	
	/**
	 * Obtaining the boost order according to the BOOST internal number
	 * @param iSlotNo cargo lane 
	 * @param strTradeNo Merchant order number
	 * @return order information
	 */
	public BoostTradeInfo getBoostTradeInfo(int iSlotNo, String strTradeNo) 
	{
		// Returns the first record whose Boost reference and slot both match; an empty list or
		// empty reference returns null without searching.
		BoostTradeInfo tdInfo = null;
		if (mBstTdInfoList.size() < 1) {
			return tdInfo;
		}
		
		if (strTradeNo == null || strTradeNo.length() < 1) {
			return tdInfo;
		}
		
		for (BoostTradeInfo tdBoostInfo : mBstTdInfoList) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MysScanControl", "getBoostTradeInfo", "SlotNo: " + tdBoostInfo.getCoil_id() + " BoostRefNum: " + tdBoostInfo.getBoostRefNum() + " tradeNo: " + strTradeNo); //log debug
			if (strTradeNo.equals(tdBoostInfo.getBoostRefNum()) && tdBoostInfo.getCoil_id() == iSlotNo) {
				tdInfo = tdBoostInfo;
				break;
			}
		}
		
		return tdInfo;
	}
	
	
	/**
	 * Delete order information according to the boost order number
	 * @param strTradeNo boost order number
	 */
	public void removeBoostTradeInfo(String strTradeNo)
	{
		if (mBstTdInfoList.size() < 1) {
			return;
		}
		
		if (strTradeNo == null || strTradeNo.length() < 1) {
			return;
		}
		
		// Iteration runs over a snapshot of the copy-on-write list, so removing inside the loop is
		// allowed, and every matching record is removed, not just the first.
		for (BoostTradeInfo tdBoostInfo : mBstTdInfoList) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "MysScanControl", "removeBoostTradeInfo", "SlotNo: " + tdBoostInfo.getCoil_id() + " BoostRefNum: " + tdBoostInfo.getBoostRefNum() + " tradeNo: " + strTradeNo); //log debug
			if (strTradeNo.equals(tdBoostInfo.getBoostRefNum())) {
				mBstTdInfoList.remove(tdBoostInfo);
			}
		}
	}
	

	/** 
	 * qrcodeUrl
	 * @param qrCodeString qrcodeUrl
	 * @return bitmap
	 */
    public Bitmap stringtoBitmap(String qrCodeString)
    {
    	// Decodes the base64 text from a Boost QR result into an image; null or malformed input is
    	// logged and gives null, and bytes that are not an image also give null.
    	Bitmap bitmap = null;
     	try {
     		byte[] b = Base64.decode(qrCodeString, Base64.DEFAULT);
     		bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);

	    } catch (Exception e)
	    {
			e.printStackTrace();
			TcnLog.getInstance().LoggerError("ComponentBoard", "MysScanControl", "stringtoBitmap", "Exception e : " + e); //log error
	    } 	
      
        return bitmap; 
    }
	
	
	
/*******************************************Boost service ends *******************************************/

	public void reqPay(Handler handler, int slotNo, String amont)
	{}

}
