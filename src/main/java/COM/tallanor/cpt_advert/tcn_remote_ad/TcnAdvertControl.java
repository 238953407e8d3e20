/*
 * Fetches advert configuration for this machine from an HTTP advert service, decrypts it, and
 * turns it into FTP download jobs and playback rules. requestAdvertParam stores the FTP
 * credentials and a file key. requestAdvert fetches the advert list and hands the decrypted reply
 * to analyzeData, which sorts entries by ad site into download lists, sends text adverts to the
 * registered Handler and rewrites advert.txt. getAdvertStatus and the isCannotPlay family later
 * re-read advert.txt to decide whether a named file may play now. Both request methods set the
 * shared base URL before building URLs, and init must run for any Handler message to arrive.
 */
package com.tallanor.cpt_advert.tcn_remote_ad;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_advert.AdUtil.TcnAdUtil;
import com.tallanor.cpt_advert.FileAES;
import com.tallanor.cpt_advert.adpoll.AdHttpRequest;
import com.tallanor.cpt_advert.adpoll.ImageTimer;
import com.tallanor.cpt_advert.advert.ImageController;
import com.tallanor.cpt_advert.advert.Utils;
import com.tallanor.cpt_advert.bean.AdvertInfo;
import com.tallanor.cpt_advert.ftp.FtpControl;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.sign.DigestUtils;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One shared instance holds the Handler, the current base URL and the last Context. OkHttp runs
 * the enqueued callbacks on its own worker threads, so analyzeData and the file writes it triggers
 * run off the caller's thread. Results reach the caller only as Handler messages.
 */
public class TcnAdvertControl
{
	private static final String TAG = "TcnAdvertControl";

	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static TcnAdvertControl m_Instance;
	
	/**
	 * Target for every download and text-advert message. While it is null, sendReceiveData drops
	 * messages. The same value is passed to FtpControl for the messages that class sends.
	 */
	private Handler m_receviHandler = null;
	
	/**
	 * Prefix for every service URL built by getRequestParamUrl, getRequestRecordUrl and
	 * getRequestUrl. requestAdvert and requestAdvertParam overwrite it on each call, so
	 * requestResult uses whichever base the last of those two calls chose.
	 */
	private String ADVERT_BASE_Path = "http://ad.vendor-one.example:8090/api/AdsManage/";
	
	/** 广告位--主显示区域（五形态，音视频）*/
	public static final int CMD_DOWNLOADED_MAIN = 500;
	/** 广告位--右侧广告 */
	public static final int CMD_DOWNLOADED_RIGHT = 501;
	/** 广告位--支付页眉 */
	public static final int CMD_DOWNLOADED_PAY = 502;
	/** 广告位--待机广告屏 */
	public static final int CMD_DOWNLOADED_STANDBY = 503;
	/** 广告位--帮助页面  */
	public static final int CMD_DOWNLOADED_HELP = 513;
	
	
	/** 右侧广告下载成功 */
	public static final int CMD_DOWNLOADED_RIGHTADVERT_SUCCESS = 515;
	/** 右侧广告下载失败*/
	public static final int CMD_DOWNLOADED_RIGHTADVERT_FAIL = 516;
	/** 支付广告下载成功 */
	public static final int CMD_DOWNLOADED_PAYADVERT_SUCCESS = 517;
	/** 支付广告下载失败*/
	public static final int CMD_DOWNLOADED_PAYADVERT_FAIL = 518;
	/** 文字广告 */
	public static final int CMD_DOWNLOADED_TEXTADVERT = 519;
	/** 购物流程下载成功 */
	public static final int CMD_DOWNLOADED_GOUWULIUCHNEG_SUCCESS = 522;
	/** 购物流程下载失败*/
	public static final int CMD_DOWNLOADED_GOUWULIUCHNEG_FAIL = 523;
	/** 后台图片下载成功 */
	public static final int CMD_DOWNLOADED_BACKGROUND_SUCCESS = 524;
	/** 后台图片下载失败*/
	public static final int CMD_DOWNLOADED_BACKGROUND_FAIL = 525;
	
	/** 广告状态-可以播出 */
	public static final int STATUS_ADVERT_VAILD_CANPLAY = 0;
	/** 广告状态-广告有效，但是当次不能播出 */
	public static final int STATUS_ADVERT_VAILD_CANNOTPLAY = 1;
	/** 广告状态-无效的广告 */
	public static final int STATUS_ADVERT_INVAILD = -1;
	
	public int SHOWADType = -1;

	
	
	/**
	 * Creates the single instance on first use. The method is synchronized, so two threads that
	 * call it for the first time at the same moment still share one object.
	 */
	public static synchronized TcnAdvertControl getInstance()
	{
		if( m_Instance == null )
		{
			m_Instance = new TcnAdvertControl();
		}
		return m_Instance;
	}


	/**
	 * Must run before requestAdvert for text-advert and download results to be delivered. Calling
	 * it again replaces the target for all later messages.
	 */
	public void init(Handler receviHandler)
	{
		m_receviHandler = receviHandler;
	}


	/**
	 * Packs cmd, the two ints and the payload into a Message taken from the Handler's pool and
	 * queues it. The receiver therefore runs on the Handler's thread, not on the network thread. A
	 * null Handler makes the call a no-op.
	 */
	private void sendReceiveData(Handler receviHandler, int cmd, int arg1, int arg2, Object object)
	{
		if (receviHandler == null)
		{
			return;
		}

		Message msg = receviHandler.obtainMessage();
		msg.what = cmd;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = object;
		receviHandler.sendMessage(msg);
	}
	
	
	
	/**
	 * Starts from the stored shop UI type and overrides it for four screen types: 5 maps to 0, 3
	 * to 5, 6 to 10 and 4 to 14. Any other screen type, for example 1, leaves the stored value
	 * unchanged. The result fills the UItype field of the GetAllAds request.
	 */
	private int getUIType()
	{
		// 根据屏幕类型确定上报给服务器的UI形态
		int nType = TcnShareUseData.getInstance().getShopUIType();
		
		// Logs the raw screen type, so the mapped value can be traced against it in the log.
		logx("getUIType", "else: " + ImageController.instance().getScreenType());
		
		if (5 == ImageController.instance().getScreenType())
		{
			nType = 0;
		}
		else if (3 == ImageController.instance().getScreenType())
		{
			nType = 5;
		}
		else if (6 == ImageController.instance().getScreenType())
		{
			nType = 10;
		}
        else if (4 == ImageController.instance().getScreenType())
        {
            nType = 14;
        }
		
		return nType;
	}
	
	
	/**
	 * Builds the GetImgKey URL. The query value is an MD5 digest of the whole JSON text after
	 * upper-casing, not the JSON itself. {"mid":…,"key":…} becomes {"MID":…,"KEY":…}, with the
	 * values upper-cased too, before it is hashed. The server must compute the same digest from
	 * its own data for the request to match.
	 */
	private String getRequestParamUrl() 
	{
		String reqUrl = ADVERT_BASE_Path + "GetImgKey?VSGK=";
		
		JsonObject json = new JsonObject();
		json.addProperty("mid", TcnShareUseData.getInstance().getMachineID());
		json.addProperty("key", TcnShareUseData.getInstance().getAesKey());
		
		String request = DigestUtils.md5(json.toString().toUpperCase(), "utf-8");
		reqUrl += request;
		
		return reqUrl;
	}
	
	
	/**
	 * Same digest scheme as getRequestParamUrl, using MID and Img. The image name is part of the
	 * hashed text, so each reported image produces a different URL.
	 */
	private String getRequestRecordUrl(String imgName) 
	{
		String reqUrl = ADVERT_BASE_Path + "UpdateMachineAdsRecord?MARIinfo=";
		
		JsonObject json = new JsonObject();
		json.addProperty("MID", TcnShareUseData.getInstance().getMachineID());
		json.addProperty("Img", imgName);
		
		String request = DigestUtils.md5(json.toString().toUpperCase(), "utf-8");
		
		reqUrl += request;
		
		return reqUrl;
	}
	
	/**
	 * Digest of Mid and UItype for GetAllAds. requestAdvert calls getUIType again for the POST
	 * body. Both calls read the current screen type, so URL and body agree unless the screen type
	 * changes in between.
	 */
	private String getRequestUrl() 
	{
		String reqUrl = ADVERT_BASE_Path + "GetAllAds?VSID=";
		
		JsonObject json = new JsonObject();
		json.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
		json.addProperty("UItype", getUIType());
		String request = DigestUtils.md5(json.toString().toUpperCase(), "utf-8");
		reqUrl += request;
		return reqUrl;
	}

	

    String getBaseHttp(String value)
	{
    	String retString = "http://ad.vendor-one.example:8090/" + value;

    	String baseHttp = TcnShareUseData.getInstance().getIPAddress();

    	if (!TextUtils.isEmpty(baseHttp))
    	{

			if (baseHttp.toLowerCase().startsWith("vip.vendor-one"))
			{
				retString = "http://vip.vendor-one.example:8090/" + value;
			}
			else if (baseHttp.toLowerCase().startsWith("www.vendor-two"))
			{
				retString = "http://www.vendor-two.example:8090/" + value;
			}
    		else
			{

				if (!baseHttp.toLowerCase().startsWith("http:") && !baseHttp.toLowerCase().startsWith("https:"))
				{
					baseHttp = "http://" + baseHttp;
				}

				if (!baseHttp.toLowerCase().endsWith("/"))
				{
					baseHttp = baseHttp + "/";
				}

				retString = baseHttp + value;
			}

		}

    	return retString;
	}
    
	/**
	 * Fetches the FTP credentials and the advert-file key asynchronously and returns at once. The
	 * reply only updates TcnShareUseData and sends no Handler message. A failure is only logged,
	 * so earlier stored credentials stay in effect.
	 */
	public void requestAdvertParam() 
	{
		// When the stored setting equals index 1 of USE_TCN_OR_CUSTOMER_IP, the custom server
		// address is used. Any other setting restores the default base, so switching back takes
		// effect on the next request.
		if (TcnConstant.USE_TCN_OR_CUSTOMER_IP[1].equals(TcnShareUseData.getInstance().getUseCustomerIP()))
		{
			ADVERT_BASE_Path = getBaseHttp("api/AdsManage/");
		}
		else
		{
			ADVERT_BASE_Path = "http://ad.vendor-one.example:8090/api/AdsManage/";
		}

		// The body repeats the two fields that getRequestParamUrl hashes into the URL.
		JsonObject json = new JsonObject();
		json.addProperty("mid", TcnShareUseData.getInstance().getMachineID());
		json.addProperty("key", TcnShareUseData.getInstance().getAesKey());
		
		String request = getRequestParamUrl();

		TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "requestAdvertParam", "reqParamUrl: " + request);
		// A new OkHttpClient is built for each call, with default settings and no client shared
		// with the other requests.
		OkHttpClient okHttpClient = new OkHttpClient();
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString()); 
		Request request1 = new Request.Builder()
				.url(request).post(body)
				.build();
		Call call = okHttpClient.newCall(request1);
		call.enqueue(new Callback()
		{
			@Override
			public void onFailure(Call call, IOException e)
			{
				TcnLog.getInstance().LoggerError("ComponentAdvert", TAG, "requestAdvert", "onFailure, e: " + e);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException
			{
				// string() reads the whole body as text and can be called only once per response.
				String responseData = response.body().string();
				
				TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "requestAdvert", "onResponse requestAdvertParam: " + responseData);

				// isEmpty also rejects the literal text "null", so a body that reads null stops
				// here.
				if (isEmpty(responseData))
				{
					return;
				}
				
				try
				{
					// When nothing is configured, the server replies with a plain-text "no
					// matching data" message instead of ciphertext. Checking for it before
					// FileAES.decrypt keeps that reply out of decryption.
					if( responseData.contains("没有符合的数据") )
					{
						return ;
					}
					
					// Decrypts with the first 32 characters of the stored AES key. A shorter key
					// throws here and lands in the catch below, which leaves all stored settings
					// unchanged.
					String responseTemp = FileAES.decrypt(responseData, TcnShareUseData.getInstance().getAesKey().substring(0, 32));
					if (isEmpty(responseTemp))
					{
						return;
					}
					
					// A "key" value is used only when it is longer than 6 characters, and its
					// first 4 characters are dropped. For example, a 10-character value stores its
					// last 6 characters as the advert-file key.
					String msg = getMessage(responseTemp);
					if (!isEmpty(msg) && msg.length() > 6)
					{
						TcnShareUseData.getInstance().setAesKeyAdvertFile(msg.substring(4));
					}


                    // Host, user and password come from the "url", "name" and "pwd" fields. If any
                    // of them is empty, none is written, so a partial reply never mixes new and
                    // old credentials.
                    String host = getHost(responseTemp);
					String user = getUser(responseTemp);
					String pwd = getPassword(responseTemp);
					
					if (isEmpty(host) || isEmpty(user) || isEmpty(pwd))
					{
						return;
					}
					TcnShareUseData.getInstance().setFtpAddress(host);
					TcnShareUseData.getInstance().setFtpUser(user);
					TcnShareUseData.getInstance().setFtpPassword(pwd);
				}
				catch (Exception e)
				{
					TcnLog.getInstance().LoggerError("ComponentAdvert", TAG, "requestAdvert", "onResponse e: " + e);
				}
			}
		});
	}

	
	/**
	 * Reports that imgName was used by posting MID and Img to UpdateMachineAdsRecord. The URL
	 * carries their digest and the body carries them in plain form. The reply is only logged, and
	 * it goes to whatever base URL the last requestAdvert or requestAdvertParam call chose.
	 */
	public void requestResult(String imgName) 
	{
		JsonObject json = new JsonObject();
		json.addProperty("MID", TcnShareUseData.getInstance().getMachineID());
		json.addProperty("Img", imgName);
		
		String request = getRequestRecordUrl(imgName);
		
		// The log line records both the hashed URL and the readable parameters, so the digest can
		// be checked against its input.
		TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "requestResult", "reqUrl: " + request + " requestParam: " + json);
		OkHttpClient client = new OkHttpClient();
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString()); 
		Request request1 = new Request.Builder()
				.url(request).post(body)
				.build();
		Call call = client.newCall(request1);
		call.enqueue(new Callback()
		{
			@Override
			public void onFailure(Call call, IOException e)
			{
				TcnLog.getInstance().LoggerError("ComponentAdvert", TAG, "requestResult", "onFailure, e: " + e);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException
			{
				TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "requestResult", "response: " + response.body().string());
			}
		});
	}

	
	/**
	 * Switches image polling on or off from the stored ad type. It touches only ImageTimer and the
	 * screen flags, and sends no request.
	 */
	public void dealADModel()
	{
		logx("dealADModel", TcnShareUseData.getInstance().getADtype());
		
		// Polling runs only when the stored ad type equals TCN_ADTYPE[2]; any other type stops the
		// timer. isPoll is checked first, so startTime is called only while the timer reports it
		// is not polling.
		if( TcnConstant.TCN_ADTYPE[2].equals(TcnShareUseData.getInstance().getADtype()))
		{
			// 启动轮询
			if( !ImageTimer.getInstall().isPoll() )
			{
				ImageTimer.getInstall().startTime();
			}
			// Screen type 5 is the value that getUIType maps to 0. Here it turns the screen
			// protect on and full screen off each time polling mode is confirmed.
			if (5 == ImageController.instance().getScreenType())
			{
				logx("dealADModel", "SCREEN_TYPE_S1080X1920");
				TcnShareUseData.getInstance().setShowScreenProtect(true);
				TcnShareUseData.getInstance().setFullScreen(false);
			}
		}
		else
		{
			// 结束轮询
			ImageTimer.getInstall().stopTimer();
		}
	}
	
	/**
	 * Writes a debug log under the ComponentAdvert module and this class's tag. nmsg names the
	 * calling step.
	 */
	void logx( String nmsg, String msg ){
		
		TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, nmsg, msg);
	}
	
	/**
	 * Last non-null Context passed to requestAdvert. getNetWorkType depends on it being set.
	 */
	Context mContext;
	
	/**
	 * Fetches the full advert list for this machine. A null Context keeps the one stored earlier.
	 * The base URL is reset first because getRequestUrl reads it. The reply is decrypted and
	 * parsed on the OkHttp thread, and its results come back through analyzeData's Handler
	 * messages.
	 */
	public void requestAdvert(Context mContext)
	{
		if( mContext != null )
		{
			this.mContext = mContext;
		}
		
		if (TcnConstant.USE_TCN_OR_CUSTOMER_IP[1].equals(TcnShareUseData.getInstance().getUseCustomerIP()))
		{
			ADVERT_BASE_Path = getBaseHttp("api/AdsManage/");
		}
		else
		{
			ADVERT_BASE_Path = "http://ad.vendor-one.example:8090/api/AdsManage/";
		}
		
		// These two AdHttpRequest calls are issued on every refresh, before the list request and
		// whatever its outcome.
		AdHttpRequest.getInstall().httpDPiAd();
		AdHttpRequest.getInstall().httpADModel();

		JsonObject json = new JsonObject();
		json.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
		json.addProperty("UItype", getUIType());

		String reqUrl = getRequestUrl();
		
		TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "requestAdvert", "reqUrl: " + reqUrl + " requestParam: " + json);
		OkHttpClient client = new OkHttpClient();
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString()); 
		Request request = new Request.Builder()
				.url(reqUrl).post(body)
				.build();
		Call call = client.newCall(request);
		call.enqueue(new Callback()
		{
			@Override
			public void onFailure(Call call, IOException e)
			{
				TcnLog.getInstance().LoggerError("ComponentAdvert", TAG, "requestAdvert", "onFailure, e: " + e);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException
			{
				String responseData = response.body().string();
				
				TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "requestAdvert", "onResponse responseData: " + responseData);

				if (isEmpty(responseData))
				{
					return;
				}

				// A key of 32 or more characters is cut to its first 32. A shorter or empty key is
				// passed to FileAES.decrypt whole.
				String aesKey = TcnShareUseData.getInstance().getAesKey();
				if( !TextUtils.isEmpty(aesKey) && aesKey.length()>= 32)
                {
                    aesKey = aesKey.substring(0, 32);
                }

				// analyzeData returns at once when the decrypted text is empty or reads "null".
				String responseTemp = FileAES.decrypt(responseData, aesKey);
				
				analyzeData(responseTemp);
			}
		});
	}
	
	/**
	 * Returns the first non-loopback address found, walking interfaces and their addresses in
	 * enumeration order, so it may be IPv4 or IPv6. Returns null when no address qualifies or the
	 * enumeration throws SocketException.
	 */
	public String getLocalIpAddress()
	{
		String ip = null;
		try
		{
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
			{
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();)
				{
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress())
					{
						ip = inetAddress.getHostAddress() + "";
						return ip;
					}
				}
			}
		}
		catch (SocketException ex)
		{
		}
		return ip;
	}
	

	
	/**
	 * Returns 101 until requestAdvert has stored a Context; otherwise returns 4.
	 */
	public int getNetWorkType()
	{
		if( mContext == null )
		{
			return 101;
		}
		
		int type = TcnUtility.getNetWorkType(mContext);				
		if( type == 1)
		{
			
		}
		
		return 4;
	}
	
	/**
	 * Parses the decrypted parameter reply and returns its "key" field. Empty input gives null. A
	 * parse error or a reply that is not an object throws to the caller's catch.
	 */
	private String getMessage(String strJSON)
	{
		if (strJSON == null || strJSON.length() <= 0)
		{
			TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "getMessage", "strJSON: " + strJSON);
			return null;
		}
		JsonParser parser = new JsonParser();
		JsonObject jObject = parser.parse(strJSON).getAsJsonObject();

		return getJosnString(jObject, "key");
	}

	/**
	 * Returns the numeric "Code" of a reply; analyzeData continues only when it is 0. Empty input
	 * gives -1, which also stops analyzeData.
	 */
	private int getCode(String strJSON)
	{
		if (strJSON == null || strJSON.length() <= 0)
		{
			TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "getCode", "getCode, strJSON: " + strJSON);
			return -1;
		}
		JsonParser parser = new JsonParser();
		JsonObject object = parser.parse(strJSON).getAsJsonObject();

		return object.get("Code").getAsInt();
	}

	private String getHost(String strJSON)
	{
		if (strJSON == null || strJSON.length() <= 0)
		{
			TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "getHost", "getHost, strJSON: " + strJSON);
			return null;
		}

		JsonParser parser = new JsonParser();
		JsonObject object = parser.parse(strJSON).getAsJsonObject();

		String url = getJosnString(object, "url");

		if (isEmpty(url))
		{
			return url;
		}

		if(url.startsWith("ftp:"))
		{
			url = url.substring(4);
			while (url.startsWith("/"))
			{
				url = url.substring(1);
			}
		}
		int sub = url.indexOf("/");
		if (sub > 0)
		{
			url = url.substring(0, sub);
		}
		return url;
	}
	
	private String getRemotePath(String strJSON)
	{
		if (strJSON == null || strJSON.length() <= 0)
		{
			TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "getRemotePath", "getRemotePath, strJSON: " + strJSON);
			return null;
		}

		JsonParser parser = new JsonParser();
		JsonObject object = parser.parse(strJSON).getAsJsonObject();

		String url = getJosnString(object, "url");

		if (isEmpty(url))
		{
			return null;
		}

		if(url.startsWith("ftp:"))
		{
			url = url.substring(4);
			while (url.startsWith("/"))
			{
				url = url.substring(1);
			}
		}
		
		int sub = url.indexOf("/");
		if (sub > 0)
		{
			url = url.substring(sub + 1);
		}
		else
		{
			return null;
		}

		return url;
	}

	/**
	 * Returns the "name" field, which downloads and requestAdvertParam use as the FTP user.
	 */
	private String getUser(String strJSON)
	{
		if (strJSON == null || strJSON.length() <= 0)
		{
			TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "getUser", "getUser, strJSON: " + strJSON);
			return null;
		}

		JsonParser parser = new JsonParser();
		JsonObject object = parser.parse(strJSON).getAsJsonObject();

		return getJosnString(object, "name");
	}

	/**
	 * Returns the "pwd" field, used as the FTP password.
	 */
	private String getPassword(String strJSON)
	{
		if (strJSON == null || strJSON.length() <= 0)
		{
			TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "getPassword", "getPassword, strJSON: " + strJSON);
			return null;
		}

		JsonParser parser = new JsonParser();
		JsonObject object = parser.parse(strJSON).getAsJsonObject();

		return getJosnString(object, "pwd");
	}

	/**
	 * Returns the "Data" array of a GetAllAds reply. A reply without that field throws, and
	 * analyzeData's catch handles it.
	 */
	private JsonArray getData(String strJSON)
	{
		if (strJSON == null || strJSON.length() <= 0)
		{
			TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "getCode", "getCode, strJSON: " + strJSON);
			return null;
		}

		JsonParser parser = new JsonParser();
		JsonObject object = parser.parse(strJSON).getAsJsonObject();

		return object.get("Data").getAsJsonArray();
	}

	
	
	/**
	 * 是否不能播放主广告
	 * @param advertName
	 * @return true-不能播放，false-可以播放
	 */
	public boolean isCannotPlayMain(String advertName)
	{
		// Returns true only for STATUS_ADVERT_VAILD_CANNOTPLAY. An advert absent from advert.txt
		// is STATUS_ADVERT_INVAILD and therefore counts as playable here.
		boolean ret = false;
		// Site 1 is the main area. The sibling methods below pass 2, 4, 5, 6, 7 and 8 in the same
		// way; site 3, the text advert, has no such check.
		int status = getAdvertStatus(1, advertName);
		if( STATUS_ADVERT_VAILD_CANNOTPLAY == status )
		{
			ret = true;
		}
		return ret;
	}
	
	/**
	 * 是否不能播放右侧广告
	 * @param advertName
	 * @return true-不能播放，false-可以播放
	 */
	public boolean isCannotPlayRight(String advertName)
	{
		boolean ret = false;
		int status = getAdvertStatus(2, advertName);
		if( STATUS_ADVERT_VAILD_CANNOTPLAY == status )
		{
			ret = true;
		}
		return ret;
	}
	
	/**
	 * 是否不能播放购物流程
	 * @param advertName
	 * @return true-不能播放，false-可以播放
	 */
	public boolean isCannotPlayGouwu(String advertName)
	{
		boolean ret = false;
		int status = getAdvertStatus(4, advertName);
		if( STATUS_ADVERT_VAILD_CANNOTPLAY == status )
		{
			ret = true;
		}
		return ret;
	}
	
	/**
	 * 是否不能播放后台图片广告
	 * @param advertName
	 * @return true-不能播放，false-可以播放
	 */
	public boolean isCannotPlayBackground(String advertName)
	{
		boolean ret = false;
		int status = getAdvertStatus(5, advertName);
		if( STATUS_ADVERT_VAILD_CANNOTPLAY == status )
		{
			ret = true;
		}
		return ret;
	}
	
	/**
	 * 是否不能播放支付广告
	 * @param advertName
	 * @return true-不能播放，false-可以播放
	 */
	public boolean isCannotPlayPay(String advertName)
	{
		boolean ret = false;
		int status = getAdvertStatus(6, advertName);
		if( STATUS_ADVERT_VAILD_CANNOTPLAY == status )
		{
			ret = true;
		}
		return ret;
	}
	
	/**
	 * 是否不能播放待机广告
	 * @param advertName
	 * @return true-不能播放，false-可以播放
	 */
	public boolean isCannotPlayStandBy(String advertName)
	{
		boolean ret = false;
		int status = getAdvertStatus(7, advertName);
		if( STATUS_ADVERT_VAILD_CANNOTPLAY == status )
		{
			ret = true;
		}
		return ret;
	}
	
	/**
	 * 是否不能播放帮助页面
	 * @param advertName
	 * @return true-不能播放，false-可以播放
	 */
	public boolean isCannotPlayHelp(String advertName)
	{
		boolean ret = false;
		int status = getAdvertStatus(8, advertName);
		if( STATUS_ADVERT_VAILD_CANNOTPLAY == status )
		{
			ret = true;
		}
		return ret;
	}
	
	/**
	 * 是否是默认广告
	 * @param defaultAds
	 * @return true-是默认广告，false-不是
	 */
	private boolean isDeafultAdvert(String defaultAds)
	{
		// Only the exact lower-case text "true" counts; null, "True" and "1" all give false.
		if( "true".equals(defaultAds))
		{
			return true;
		}
		return false;
	}
		


	
	/**
	 * 广告是否不能播放
	 * @param adSite
	 * @param advertName
	 * @param playTime
	 * @param endTime
	 * @param isDeafultAdvert
	 * @param isDefault
	 * @return true-不能播放 false-可以播放
	 */
	private boolean isCannotPlay(int adSite, String advertName, String playTime, String endTime, String isDeafultAdvert, String isDefault)
	{
		// A missing time window or a missing default flag means the entry has no restriction, so
		// the advert may play.
		if(		isEmpty(playTime) ||
				isEmpty(endTime) ||
				isEmpty(isDeafultAdvert) )
		{
			return false;
		}
		
		// For a non-default advert, "0-24" means all day. Otherwise the advert is blocked only
		// while the current time lies outside its window.
		if( isDeafultAdvert.equals("false") )
		{
			if( "0-24".equals(playTime) )
			{
				return false;
			}
			else
			{
				// Times arrive as a date, a "T" and a time with seconds. Dropping the last 3
				// characters and the T turns "…T08:30:00" into "… 08:30", the minute-precision
				// form passed to Utils.isCurrentInTime.
				playTime = playTime.substring(0, playTime.length() - 3);
				endTime = endTime.substring(0, endTime.length() - 3);
				playTime = playTime.replace("T", " ");
				endTime = endTime.replace("T", " ");
				
				return !Utils.isCurrentInTime(playTime, endTime);
			}
		}
		else
		{
			// For a default advert, IsDefault "1" blocks it outright. Otherwise the default advert
			// gives way, and is blocked, when a non-default entry for the same site and name can
			// play now. With a timed window, it is blocked only when both the window and that
			// condition hold. Outside its window a default advert is not blocked.
			if( "1".equals(isDefault) )
			{
				return true;
			}
			
			if( ("0-24".equals(playTime)) )
			{
				// 默认不限时间并且有有效图片
				if( isHasAdvertCanPlayNotForDefault(adSite, advertName) )
				{
					return true;
				}
			}
			else
			{
				playTime = playTime.substring(0, playTime.length() - 3);
				endTime = endTime.substring(0, endTime.length() - 3);
				playTime = playTime.replace("T", " ");
				endTime = endTime.replace("T", " ");
				
				if( Utils.isCurrentInTime(playTime, endTime) 
						&& isHasAdvertCanPlayNotForDefault(adSite, advertName) )
				{
					return true;
				}
			}
		}
		
		
		return false;
	}
	
	
	/**
	 * 检测广告图片或视频是否可以播放（广告可能不能播放）
	 * @param adSite 广告位
	 * @param advertName 图片文件名
	 * @return 广告状态
	 */
	public int getAdvertStatus(int adSite, String advertName)
	{
		// An empty name is STATUS_ADVERT_INVAILD without reading the file.
		if (isEmpty(advertName))
		{
			return STATUS_ADVERT_INVAILD;
		}

		// Re-reads and re-parses advert.txt on every call. A missing file, bad JSON or a missing
		// AdSite or AdType field ends in the silent catch below and gives STATUS_ADVERT_INVAILD.
		try
		{
			String advertInfo = readFile("advert.txt");
			if (isEmpty(advertInfo))
			{
				return STATUS_ADVERT_INVAILD;
			}

			JsonParser parser = new JsonParser();
			JsonArray arrayContext = parser.parse(advertInfo).getAsJsonArray();
			for (JsonElement element : arrayContext)
			{
				JsonObject json = element.getAsJsonObject();

				int site = json.get("AdSite").getAsInt();
				int type = json.get("AdType").getAsInt();
				
				String PlayTime = null;
				String EndTime = null;
				// Time and default fields are optional per entry, read in pairs. When either key
				// of a pair is absent, both values stay null, which isCannotPlay treats as no
				// restriction.
				if( json.has("PlayTime") && json.has("EndTime") )
				{
					PlayTime = getJosnString(json, "PlayTime");
					EndTime = getJosnString(json, "EndTime");
				}
				
				String DefaultAds = null;
				String IsDefault = null;
				if( json.has("DefaultAds") && json.has("IsDefault") ) {
					DefaultAds = json.get("DefaultAds").getAsString();
					IsDefault = json.get("IsDefault").getAsString();
				}
				
				// Only entries whose AdSite equals the requested site are examined, in file order.
				// The first entry with a content name that advertName ends with decides the
				// status, and later entries are ignored. Sites 1 and 7 carry up to five content
				// names; the others carry one.
				if( 1 == adSite )
				{
					if( 1 != site )
					{
						continue;
					}
					
					// 预先保存好广告的5张图片
					String AdContent1 = getJosnString(json, "AdContent1");
					String AdContent2 = getJosnString(json, "AdContent2");
					String AdContent3 = getJosnString(json, "AdContent3");
					String AdContent4 = getJosnString(json, "AdContent4");
					String AdContent5 = getJosnString(json, "AdContent5");
					String PhonoTime = getJosnString(json, "PhonoTime");
					
					// endsWith lets advertName be a full path: "/x/VideoAndImageAd/a.mp4" matches
					// an entry that names "a.mp4".
					if( advertName.endsWith(AdContent1) )
					{
						if( !isCannotPlay(site, advertName, PlayTime, EndTime, DefaultAds, IsDefault) )
						{
							return STATUS_ADVERT_VAILD_CANPLAY;
						}
						return STATUS_ADVERT_VAILD_CANNOTPLAY;
					}
					else if( advertName.endsWith(AdContent2) )
					{
						if( !isCannotPlay(site, advertName, PlayTime, EndTime, DefaultAds, IsDefault) )
						{
							return STATUS_ADVERT_VAILD_CANPLAY;
						}
						return STATUS_ADVERT_VAILD_CANNOTPLAY;
					}
					else if( advertName.endsWith(AdContent3) )
					{
						if( !isCannotPlay(site, advertName, PlayTime, EndTime, DefaultAds, IsDefault) )
						{
							return STATUS_ADVERT_VAILD_CANPLAY;
						}
						return STATUS_ADVERT_VAILD_CANNOTPLAY;
					}
					else if( advertName.endsWith(AdContent4) )
					{
						if( !isCannotPlay(site, advertName, PlayTime, EndTime, DefaultAds, IsDefault) )
						{
							return STATUS_ADVERT_VAILD_CANPLAY;
						}
						return STATUS_ADVERT_VAILD_CANNOTPLAY;
					}
					else if( advertName.endsWith(AdContent5) )
					{
						if( !isCannotPlay(site, advertName, PlayTime, EndTime, DefaultAds, IsDefault) )
						{
							return STATUS_ADVERT_VAILD_CANPLAY;
						}
						return STATUS_ADVERT_VAILD_CANNOTPLAY;
					}
				}
				else if( 2 == adSite )
				{
					if( 2 != site )
					{
						continue;
					}
					
					String AdContent1 = getJosnString(json, "AdContent1");
					if( advertName.endsWith(AdContent1) )
					{
						if( !isCannotPlay(site, advertName, PlayTime, EndTime, DefaultAds, IsDefault) )
						{
							return STATUS_ADVERT_VAILD_CANPLAY;
						}
						return STATUS_ADVERT_VAILD_CANNOTPLAY;
					}
				}
				else if( 4 == adSite )
				{
					if( 4 != site )
					{
						continue;
					}
					
					String AdContent1 = getJosnString(json, "AdContent1");
					if( advertName.endsWith(AdContent1) )
					{
						if( !isCannotPlay(site, advertName, PlayTime, EndTime, DefaultAds, IsDefault) )
						{
							return STATUS_ADVERT_VAILD_CANPLAY;
						}
						return STATUS_ADVERT_VAILD_CANNOTPLAY;
					}
				}
				else if( 5 == adSite )
				{
					if( 5 != site )
					{
						continue;
					}
					
					String AdContent1 = getJosnString(json, "AdContent1");
					if( advertName.endsWith(AdContent1) )
					{
						if( !isCannotPlay(site, advertName, PlayTime, EndTime, DefaultAds, IsDefault) )
						{
							return STATUS_ADVERT_VAILD_CANPLAY;
						}
						return STATUS_ADVERT_VAILD_CANNOTPLAY;
					}
				}
				else if( 6 == adSite )
				{
					if( 6 != site )
					{
						continue;
					}
					
					String AdContent1 = getJosnString(json, "AdContent1");
					if( advertName.endsWith(AdContent1) )
					{
						if( !isCannotPlay(site, advertName, PlayTime, EndTime, DefaultAds, IsDefault) )
						{
							return STATUS_ADVERT_VAILD_CANPLAY;
						}
						return STATUS_ADVERT_VAILD_CANNOTPLAY;
					}
				}
				else if( 7 == adSite )
				{
					if( 7 != site )
					{
						continue;
					}
					
					// 预先保存好广告的5张图片
					String AdContent1 = getJosnString(json, "AdContent1");
					String AdContent2 = getJosnString(json, "AdContent2");
					String AdContent3 = getJosnString(json, "AdContent3");
					String AdContent4 = getJosnString(json, "AdContent4");
					String AdContent5 = getJosnString(json, "AdContent5");
					String PhonoTime = getJosnString(json, "PhonoTime");
					
					if( advertName.endsWith(AdContent1) )
					{
						if( !isCannotPlay(site, advertName, PlayTime, EndTime, DefaultAds, IsDefault) )
						{
							return STATUS_ADVERT_VAILD_CANPLAY;
						}
						return STATUS_ADVERT_VAILD_CANNOTPLAY;
					}
					else if( advertName.endsWith(AdContent2) )
					{
						if( !isCannotPlay(site, advertName, PlayTime, EndTime, DefaultAds, IsDefault) )
						{
							return STATUS_ADVERT_VAILD_CANPLAY;
						}
						return STATUS_ADVERT_VAILD_CANNOTPLAY;
					}
					else if( advertName.endsWith(AdContent3) )
					{
						if( !isCannotPlay(site, advertName, PlayTime, EndTime, DefaultAds, IsDefault) )
						{
							return STATUS_ADVERT_VAILD_CANPLAY;
						}
						return STATUS_ADVERT_VAILD_CANNOTPLAY;
					}
					else if( advertName.endsWith(AdContent4) )
					{
						if( !isCannotPlay(site, advertName, PlayTime, EndTime, DefaultAds, IsDefault) )
						{
							return STATUS_ADVERT_VAILD_CANPLAY;
						}
						return STATUS_ADVERT_VAILD_CANNOTPLAY;
					}
					else if( advertName.endsWith(AdContent5) )
					{
						if( !isCannotPlay(site, advertName, PlayTime, EndTime, DefaultAds, IsDefault) )
						{
							return STATUS_ADVERT_VAILD_CANPLAY;
						}
						return STATUS_ADVERT_VAILD_CANNOTPLAY;
					}
				}
				else
				{
					// Catch-all branch. Only site 8 proceeds, so any other requested site, such as
					// 3, skips every entry and ends as STATUS_ADVERT_INVAILD.
					if( 8 != adSite || 8 != site )
					{
						continue;
					}
					
					String AdContent1 = getJosnString(json, "AdContent1");
					if( advertName.endsWith(AdContent1) )
					{
						if( !isCannotPlay(site, advertName, PlayTime, EndTime, DefaultAds, IsDefault) )
						{
							return STATUS_ADVERT_VAILD_CANPLAY;
						}
						return STATUS_ADVERT_VAILD_CANNOTPLAY;
					}	
				}
			}
		}
		catch (Exception e)
		{
			
		}

		// Reached when no entry of the requested site names this file, or when reading or parsing
		// failed.
		return STATUS_ADVERT_INVAILD;
	}
	
	
	/**
	 * 广告是否可以播放,不是默认广告
	 * @param adSite
	 * @param advertName
	 * @return true-可以播放，false-不能播放
	 */
	private boolean isHasAdvertCanPlayNotForDefault(int adSite, String advertName)
	{
		// Used by isCannotPlay for default adverts. It looks for a non-default entry of the same
		// site that names the same file, and returns true when that entry is all day ("0-24") or
		// inside its window now.
		if( isEmpty(advertName) )
		{
			return false;
		}

		try
		{
			String advertInfo = readFile("advert.txt");
			if (isEmpty(advertInfo))
			{
				return false;
			}

			JsonParser parser = new JsonParser();
			JsonArray arrayContext = parser.parse(advertInfo).getAsJsonArray();
			for (JsonElement element : arrayContext)
			{
				JsonObject json = element.getAsJsonObject();

				int site = json.get("AdSite").getAsInt();
				int type = json.get("AdType").getAsInt();
				
				String PlayTime = null;
				String EndTime = null;
				if( json.has("PlayTime") && json.has("EndTime") )
				{
					PlayTime = getJosnString(json, "PlayTime");
					EndTime = getJosnString(json, "EndTime");
				}
				
				String DefaultAds = null;
				String IsDefault = null;
				if( json.has("DefaultAds") && json.has("IsDefault") ) {
					DefaultAds = json.get("DefaultAds").getAsString();
					IsDefault = json.get("IsDefault").getAsString();
				}
				
				// Entries whose DefaultAds is "true" are skipped. Entries without the field count
				// as non-default, because isDeafultAdvert(null) is false.
				if( !isDeafultAdvert(DefaultAds) )
				{
					if( 1 == adSite )
					{
						if( 1 != site )
						{
							continue;
						}
						
						// 预先保存好广告的5张图片
						String AdContent1 = getJosnString(json, "AdContent1");
						String AdContent2 = getJosnString(json, "AdContent2");
						String AdContent3 = getJosnString(json, "AdContent3");
						String AdContent4 = getJosnString(json, "AdContent4");
						String AdContent5 = getJosnString(json, "AdContent5");
						String PhonoTime = getJosnString(json, "PhonoTime");
						
						// Unlike getAdvertStatus, a matching entry that is outside its window does
						// not end the search; the loop goes on to later entries of the same site.
						if( advertName.endsWith(AdContent1) || advertName.endsWith(AdContent2)
								|| advertName.endsWith(AdContent3) || advertName.endsWith(AdContent4)
								|| advertName.endsWith(AdContent5) )
						{
							// 不是默认广告并且有有效图片
							if( "0-24".equals(PlayTime) )
							{
								// 不限时间并且有有效图片
								return true;
							}
							else
							{
								// Applies the same trimming as isCannotPlay before the window
								// check.
								PlayTime = PlayTime.substring(0, PlayTime.length() - 3);
								EndTime = EndTime.substring(0, EndTime.length() - 3);
								PlayTime = PlayTime.replace("T", " ");
								EndTime = EndTime.replace("T", " ");
								if( Utils.isCurrentInTime(PlayTime, EndTime) )
								{
									return true;
								}
							}
						}
					}
					else if( 2 == adSite )
					{
						if( 2 != site )
						{
							continue;
						}
						
						String AdContent1 = getJosnString(json, "AdContent1");
						if( advertName.endsWith(AdContent1) )
						{
							// 不是默认广告并且有有效图片
							if( "0-24".equals(PlayTime) )
							{
								// 不限时间并且有有效图片
								return true;
							}
							else
							{
								PlayTime = PlayTime.substring(0, PlayTime.length() - 3);
								EndTime = EndTime.substring(0, EndTime.length() - 3);
								PlayTime = PlayTime.replace("T", " ");
								EndTime = EndTime.replace("T", " ");
								if( Utils.isCurrentInTime(PlayTime, EndTime) )
								{
									return true;
								}
							}
						}
					}
					else if( 4 == adSite )
					{
						if( 4 != site )
						{
							continue;
						}
						
						String AdContent1 = getJosnString(json, "AdContent1");
						if( advertName.endsWith(AdContent1) )
						{
							// 不是默认广告并且有有效图片
							if( "0-24".equals(PlayTime) )
							{
								// 不限时间并且有有效图片
								return true;
							}
							else
							{
								PlayTime = PlayTime.substring(0, PlayTime.length() - 3);
								EndTime = EndTime.substring(0, EndTime.length() - 3);
								PlayTime = PlayTime.replace("T", " ");
								EndTime = EndTime.replace("T", " ");
								if( Utils.isCurrentInTime(PlayTime, EndTime) )
								{
									return true;
								}
							}
						}
					}
					else if( 5 == adSite )
					{
						if( 5 != site )
						{
							continue;
						}
						
						String AdContent1 = getJosnString(json, "AdContent1");
						if( advertName.endsWith(AdContent1) )
						{
							// 不是默认广告并且有有效图片
							if( "0-24".equals(PlayTime) )
							{
								// 不限时间并且有有效图片
								return true;
							}
							else
							{
								PlayTime = PlayTime.substring(0, PlayTime.length() - 3);
								EndTime = EndTime.substring(0, EndTime.length() - 3);
								PlayTime = PlayTime.replace("T", " ");
								EndTime = EndTime.replace("T", " ");
								if( Utils.isCurrentInTime(PlayTime, EndTime) )
								{
									return true;
								}
							}
						}
					}
					else if( 6 == adSite )
					{
						if( 6 != site )
						{
							continue;
						}
						
						String AdContent1 = getJosnString(json, "AdContent1");
						if( advertName.endsWith(AdContent1) )
						{
							// 不是默认广告并且有有效图片
							if( "0-24".equals(PlayTime) )
							{
								// 不限时间并且有有效图片
								return true;
							}
							else
							{
								PlayTime = PlayTime.substring(0, PlayTime.length() - 3);
								EndTime = EndTime.substring(0, EndTime.length() - 3);
								PlayTime = PlayTime.replace("T", " ");
								EndTime = EndTime.replace("T", " ");
								if( Utils.isCurrentInTime(PlayTime, EndTime) )
								{
									return true;
								}
							}
						}
					}
					else if( 7 == adSite )
					{
						if( 7 != site )
						{
							continue;
						}
						
						// 预先保存好广告的5张图片
						String AdContent1 = getJosnString(json, "AdContent1");
						String AdContent2 = getJosnString(json, "AdContent2");
						String AdContent3 = getJosnString(json, "AdContent3");
						String AdContent4 = getJosnString(json, "AdContent4");
						String AdContent5 = getJosnString(json, "AdContent5");
						String PhonoTime = getJosnString(json, "PhonoTime");
						
						if( advertName.endsWith(AdContent1) || advertName.endsWith(AdContent2)
								|| advertName.endsWith(AdContent3) || advertName.endsWith(AdContent4)
								|| advertName.endsWith(AdContent5) )
						{
							// 不是默认广告并且有有效图片
							if( "0-24".equals(PlayTime) )
							{
								// 不限时间并且有有效图片
								return true;
							}
							else
							{
								PlayTime = PlayTime.substring(0, PlayTime.length() - 3);
								EndTime = EndTime.substring(0, EndTime.length() - 3);
								PlayTime = PlayTime.replace("T", " ");
								EndTime = EndTime.replace("T", " ");
								if( Utils.isCurrentInTime(PlayTime, EndTime) )
								{
									return true;
								}
							}
						}
					}
					else
					{
						// Site 8 entries are matched here against all five content names.
						if( 8 != adSite || 8 != site )
						{
							continue;
						}
						
						String AdContent1 = getJosnString(json, "AdContent1");
						String AdContent2 = getJosnString(json, "AdContent2");
						String AdContent3 = getJosnString(json, "AdContent3");
						String AdContent4 = getJosnString(json, "AdContent4");
						String AdContent5 = getJosnString(json, "AdContent5");
						
						if( advertName.endsWith(AdContent1) || advertName.endsWith(AdContent2)
								|| advertName.endsWith(AdContent3) || advertName.endsWith(AdContent4)
								|| advertName.endsWith(AdContent5) )
						{
							// 不是默认广告并且有有效图片
							if( "0-24".equals(PlayTime) )
							{
								// 不限时间并且有有效图片
								return true;
							}
							else
							{
								PlayTime = PlayTime.substring(0, PlayTime.length() - 3);
								EndTime = EndTime.substring(0, EndTime.length() - 3);
								PlayTime = PlayTime.replace("T", " ");
								EndTime = EndTime.replace("T", " ");
								if( Utils.isCurrentInTime(PlayTime, EndTime) )
								{
									return true;
								}
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			
		}
		
		// Returns false when no playable non-default entry matches, and also after any exception.
		return false;
	}

	

	/**
	 * 读取文件内容
	 * 
	 * @param filePath
	 *            文件路径，不在外部存储目录下时以外部存储目录为根
	 */
	public String readFile(String filePath)
	{
		// A relative name is placed under the external storage root, so "advert.txt" becomes root
		// + "/advert.txt". Lines are joined without separators and the result is trimmed, which
		// keeps the single-line JSON intact. Returns null for an empty name, a missing file or a
		// directory. A read error returns whatever was read before it.
		if (isEmpty(filePath))
		{
			return null;
		}

		String path = TcnUtility.getExternalStorageDirectory();
		if (!filePath.startsWith(path))
		{
			filePath = path + "/" + filePath;
		}

		StringBuffer fileContentBuffer = new StringBuffer();

		BufferedReader reader = null;
		File file = new File(filePath);

		if (file.exists() && !file.isDirectory())
		{
			try
			{
				reader = new BufferedReader(new FileReader(file));

				String sLine = null;
		
				while ((sLine = reader.readLine()) != null)
				{
					fileContentBuffer.append(sLine);
				}
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				
			}
			finally
			{
				if (reader != null)
				{
					try
					{
						reader.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}

			String strFile = fileContentBuffer.toString().trim();

			return strFile;
		}

		return null;
	}

	/**
	 * Treats null, "" and the text "null" in any letter case as empty. A field holding the word
	 * null therefore counts as missing throughout this class.
	 */
	private boolean isEmpty(String value)
	{
		if (TextUtils.isEmpty(value))
		{
			return true;
		}
		if (value.equalsIgnoreCase("null"))
		{
			return true;
		}

		return false;
	}
	
	
	/**
	 * Rewrites advert.txt, the file that getAdvertStatus and isHasAdvertCanPlayNotForDefault read,
	 * from the whole Data array. Each entry keeps AdSite, AdType, the optional default and time
	 * pairs and its content names. Site 3 and unknown sites are dropped. Unlike analyzeData,
	 * entries are not filtered by MID. The file must exist or be creatable, or nothing is written.
	 */
	private void saveAdvert(String strJSON)
	{
		if (isEmpty(strJSON))
		{
			return;
		}
		
		if (!createOrExistFile("advert.txt"))
		{
			return;
		}
		
		JsonArray advertInfos =  new JsonArray();
		JsonArray array = getData(strJSON);
		// A missing Data array throws here, and the exception reaches analyzeData's catch.
		for (JsonElement element : array)
		{
			JsonObject json = element.getAsJsonObject();
			
			int Site = json.get("AdSite").getAsInt();
			int Type = json.get("AdType").getAsInt();
			
			String DefaultAds = null;
			String IsDefault = null;
			
			
			JsonObject advertInfo =  new JsonObject();
			advertInfo.addProperty("AdSite", Site);
			advertInfo.addProperty("AdType", Type);
			// Each pair is copied only when both of its keys are present, which matches how the
			// readers load them.
			if( json.has("DefaultAds") && json.has("IsDefault") ) 
			{
				DefaultAds = json.get("DefaultAds").getAsString();
				IsDefault = json.get("IsDefault").getAsString();
				
				advertInfo.addProperty("DefaultAds", DefaultAds);
				advertInfo.addProperty("IsDefault", IsDefault);
			}
			
			if( json.has("PlayTime") && json.has("EndTime") ) 
			{
				String PlayTime = getJosnString(json, "PlayTime");
				String EndTime = getJosnString(json, "EndTime");

				advertInfo.addProperty("PlayTime", PlayTime);
				advertInfo.addProperty("EndTime", EndTime);
			}
			
			// 8个广告位
			if( 1 == Site )
			{
				String AdContent1 = getJosnString(json, "AdContent1");
				String AdContent2 = getJosnString(json, "AdContent2");
				String AdContent3 = getJosnString(json, "AdContent3");
				String AdContent4 = getJosnString(json, "AdContent4");
				String AdContent5 = getJosnString(json, "AdContent5");
				String PhonoTime = getJosnString(json, "PhonoTime");
				
				advertInfo.addProperty("AdContent1", AdContent1);
				advertInfo.addProperty("AdContent2", AdContent2);
				advertInfo.addProperty("AdContent3", AdContent3);
				advertInfo.addProperty("AdContent4", AdContent4);
				advertInfo.addProperty("AdContent5", AdContent5);
				advertInfo.addProperty("PhonoTime", PhonoTime);
				
				advertInfos.add(advertInfo);
			}
			else if( 2 == Site )
			{
				String AdContent1 = getJosnString(json, "AdContent1");
				
				advertInfo.addProperty("AdContent1", AdContent1);
				
				advertInfos.add(advertInfo);
			}
			else if( 4 == Site )
			{
				String AdContent1 = getJosnString(json, "AdContent1");
				
				advertInfo.addProperty("AdContent1", AdContent1);
				
				advertInfos.add(advertInfo);
			}
			else if( 5 == Site )
			{
				String AdContent1 = getJosnString(json, "AdContent1");
				
				advertInfo.addProperty("AdContent1", AdContent1);
				
				advertInfos.add(advertInfo);
			}
			else if( 6 == Site )
			{
				String AdContent1 = getJosnString(json, "AdContent1");
				
				advertInfo.addProperty("AdContent1", AdContent1);
				
				advertInfos.add(advertInfo);
			}
			else if( 7 == Site )
			{
				String AdContent1 = getJosnString(json, "AdContent1");
				String AdContent2 = getJosnString(json, "AdContent2");
				String AdContent3 = getJosnString(json, "AdContent3");
				String AdContent4 = getJosnString(json, "AdContent4");
				String AdContent5 = getJosnString(json, "AdContent5");
				String PhonoTime = getJosnString(json, "PhonoTime");
				
				advertInfo.addProperty("AdContent1", AdContent1);
				advertInfo.addProperty("AdContent2", AdContent2);
				advertInfo.addProperty("AdContent3", AdContent3);
				advertInfo.addProperty("AdContent4", AdContent4);
				advertInfo.addProperty("AdContent5", AdContent5);
				advertInfo.addProperty("PhonoTime", PhonoTime);
				
				advertInfos.add(advertInfo);
			}
			else if( 8 == Site )
			{
				String AdContent1 = getJosnString(json, "AdContent1");
				String AdContent2 = getJosnString(json, "AdContent2");
				String AdContent3 = getJosnString(json, "AdContent3");
				String AdContent4 = getJosnString(json, "AdContent4");
				String AdContent5 = getJosnString(json, "AdContent5");
				String PhonoTime = getJosnString(json, "PhonoTime");
				
				advertInfo.addProperty("AdContent1", AdContent1);
				advertInfo.addProperty("AdContent2", AdContent2);
				advertInfo.addProperty("AdContent3", AdContent3);
				advertInfo.addProperty("AdContent4", AdContent4);
				advertInfo.addProperty("AdContent5", AdContent5);
				advertInfo.addProperty("PhonoTime", PhonoTime);
				
				advertInfos.add(advertInfo);
			}
		}
		
		// 一次性保存所有广告配置信息
		String content = advertInfos.toString();
		// The whole array is written as one line in a single overwrite, replacing the previous
		// reply's entries. readFile's line joining relies on it being one line.
		writeFileByLine(content, "advert.txt");
	}
	
	
	/**
	 * Turns a decrypted GetAllAds reply into work. Entries for this machine are sorted by AdSite
	 * into per-site AdvertInfo lists, text adverts go straight to the Handler, and sites 4 and 5
	 * start single downloads. Each non-empty list then goes to downloadMutiAdvrt, and the reply is
	 * saved to advert.txt. Any exception, including a missing Code or Data, is logged and abandons
	 * the rest, so a failure before saveAdvert leaves the previous advert.txt in place.
	 */
	private void analyzeData(String strJSON)
	{
		if (isEmpty(strJSON))
		{
			return;
		}

		try
		{
			
			int code = getCode(strJSON);
			
			TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "analyzeData", "code: " + code + " strJSON: " + strJSON);

			// A non-zero Code leaves everything unchanged: no downloads start and no file is
			// written.
			if (code != 0)
			{
				return;
			}

			ArrayList<AdvertInfo> listMainAds = new ArrayList<AdvertInfo>();
			ArrayList<AdvertInfo> listRightAds = new ArrayList<AdvertInfo>();
			ArrayList<AdvertInfo> listPayAds = new ArrayList<AdvertInfo>();
			ArrayList<AdvertInfo> listStandByAds = new ArrayList<AdvertInfo>();
			ArrayList<AdvertInfo> listHelpAds = new ArrayList<AdvertInfo>();

			int Site;
			int Type;

			JsonArray array = getData(strJSON);
			for (JsonElement element : array)
			{
				JsonObject json = element.getAsJsonObject();

                // Entries without MID are skipped. An entry applies when its MID equals the fixed
                // ten-zero value or this machine's ID. All other entries are ignored here,
                // although saveAdvert still stores them.
                String MID = TcnUtility.getJsonData(json, "MID");
                if( MID == null )
                {
                    continue;
                }

				if (MID.equals("0000000000")
                        || MID.equals(TcnShareUseData.getInstance().getMachineID()))
                {
                    Site = TcnUtility.getJsonDataAsInt(json, "AdSite");
                    Type = TcnUtility.getJsonDataAsInt(json, "AdType");

                    // Content names must be bare file names because they are joined to local
                    // folders: "a.jpg" passes, while "sub/a.jpg" or ".." rejects the whole entry.
                    // Site 3 is exempt because its AdContent1 is display text, not a file.
                    if (3 != Site && !isAdvertNamesInFolder(json))
                    {
                        TcnLog.getInstance().LoggerError("ComponentAdvert", TAG, "analyzeData", "invalid advert name, json: " + json);
                        continue;
                    }

                    // Every matched entry rewrites these two flags. An empty or missing value, or
                    // "true" in any case, sets a flag true; any other text, such as "false", sets
                    // it false. With several matched entries, the last one wins.
                    String isAliIcon = TcnUtility.getJsonData(json, "IsAliIcon");
                    if (!TextUtils.isEmpty(isAliIcon) && !"true".equalsIgnoreCase(isAliIcon)) {
                        TcnShareUseData.getInstance().setAliFaceRecom(false);
                    } else {
                        TcnShareUseData.getInstance().setAliFaceRecom(true);
                    }

                    String isWxIcon = TcnUtility.getJsonData(json, "isWxIcon");
                    if (!TextUtils.isEmpty(isWxIcon) && !"true".equalsIgnoreCase(isWxIcon)) {
                        TcnShareUseData.getInstance().setOtherDataBoolen("WxFaceRecom", false);
                    } else {
                        TcnShareUseData.getInstance().setOtherDataBoolen("WxFaceRecom", true);
                    }

                    TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "analyzeData", "json: " + json + " mid: "
                            + MID + " Site: " + Site + " Type: " + Type);

                    // Site 1, the main area. Types 1 and 2 both expand up to five content names
                    // into separate AdvertInfo items that share the entry's timing and FTP
                    // details; other types are ignored.
                    if (1 == Site)
                    {
                        // 预先保存好广告的5张图片
                        if (1 == Type)
                        {
                            String AdContent1 = getJosnString(json, "AdContent1");
                            String AdContent2 = getJosnString(json, "AdContent2");
                            String AdContent3 = getJosnString(json, "AdContent3");
                            String AdContent4 = getJosnString(json, "AdContent4");
                            String AdContent5 = getJosnString(json, "AdContent5");

                            String PhonoTime = getJosnString(json, "PhonoTime");

                            String SuppliesMode = getJosnString(json, "SuppliesMode");
                            // SuppliesMode of each site-1 entry is stored as the main play type,
                            // so the last site-1 entry processed sets it.
                            TcnShareUseData.getInstance().setADMainPlaytype(SuppliesMode);

                            String PlayTime = getJosnString(json, "PlayTime");
                            String EndTime = getJosnString(json, "EndTime");

                            // Items whose file already exists locally are marked 0 with
                            // setAdDownload. Items without a local file are not marked.
                            int is_download = -1; // 下载中
                            // The doubled slash after the root is harmless, because java.io.File
                            // collapses repeated separators when isAdvertExist builds its File.
                            String path = TcnUtility.getExternalStorageDirectory() + "//TcnFolder/VideoAndImageAd";
                            if (!isEmpty(AdContent1))
                            {
                                // 下载单张图片
                                AdvertInfo info = new AdvertInfo(Site, Type, AdContent1, PhonoTime, PlayTime, EndTime,
                                        getHost(json.toString()),
                                        getUser(json.toString()),
                                        getPassword(json.toString()),
                                        getRemotePath(json.toString()));

                                // isAdvertExist needs an exact file-name match, unlike the suffix
                                // and image checks used for sites 2 and 6.
                                if (isAdvertExist(path, AdContent1))
                                {
                                    is_download = 0;
                                    info.setAdDownload(is_download);
                                }
                                listMainAds.add(info);
                            }
                            if (!isEmpty(AdContent2))
                            {
                                // 下载单张图片
                                AdvertInfo info = new AdvertInfo(Site, Type, AdContent2, PhonoTime, PlayTime, EndTime,
                                        getHost(json.toString()),
                                        getUser(json.toString()),
                                        getPassword(json.toString()),
                                        getRemotePath(json.toString()));

                                if (isAdvertExist(path, AdContent2))
                                {
                                    is_download = 0;
                                    info.setAdDownload(is_download);
                                }
                                listMainAds.add(info);
                            }
                            if (!isEmpty(AdContent3))
                            {
                                // 下载单张图片
                                AdvertInfo info = new AdvertInfo(Site, Type, AdContent3, PhonoTime, PlayTime, EndTime,
                                        getHost(json.toString()),
                                        getUser(json.toString()),
                                        getPassword(json.toString()),
                                        getRemotePath(json.toString()));

                                if (isAdvertExist(path, AdContent3))
                                {
                                    is_download = 0;
                                    info.setAdDownload(is_download);
                                }
                                listMainAds.add(info);
                            }
                            if (!isEmpty(AdContent4))
                            {
                                // 下载单张图片
                                AdvertInfo info = new AdvertInfo(Site, Type, AdContent4, PhonoTime, PlayTime, EndTime,
                                        getHost(json.toString()),
                                        getUser(json.toString()),
                                        getPassword(json.toString()),
                                        getRemotePath(json.toString()));

                                if (isAdvertExist(path, AdContent4))
                                {
                                    is_download = 0;
                                    info.setAdDownload(is_download);
                                }
                                listMainAds.add(info);
                            }
                            if (!isEmpty(AdContent5))
                            {
                                // 下载单张图片
                                AdvertInfo info = new AdvertInfo(Site, Type, AdContent5, PhonoTime, PlayTime, EndTime,
                                        getHost(json.toString()),
                                        getUser(json.toString()),
                                        getPassword(json.toString()),
                                        getRemotePath(json.toString()));

                                if (isAdvertExist(path, AdContent5))
                                {
                                    is_download = 0;
                                    info.setAdDownload(is_download);
                                }
                                listMainAds.add(info);
                            }
                        }
                        else if (2 == Type)
                        {
                            // Type 2 also collects the full local path of every named file,
                            // whether downloaded or not. That list is registered with the entry's
                            // EndTime through TcnAdUtil.addActData.
                            JsonArray filePath = new JsonArray();

                            // 预先保存好广告的5张图片
                            String AdContent1 = getJosnString(json, "AdContent1");
                            String AdContent2 = getJosnString(json, "AdContent2");
                            String AdContent3 = getJosnString(json, "AdContent3");
                            String AdContent4 = getJosnString(json, "AdContent4");
                            String AdContent5 = getJosnString(json, "AdContent5");
                            String PhonoTime = getJosnString(json, "PhonoTime");

                            String SuppliesMode = getJosnString(json, "SuppliesMode");
                            TcnShareUseData.getInstance().setADMainPlaytype(SuppliesMode);

                            String PlayTime = getJosnString(json, "PlayTime");
                            String EndTime = getJosnString(json, "EndTime");

                            int is_download = -1; // 下载中

                            String path = TcnUtility.getExternalStorageDirectory() + "//TcnFolder/VideoAndImageAd";
                            if (!isEmpty(AdContent1))
                            {
                                // 下载单张图片
                                AdvertInfo info = new AdvertInfo(Site, Type, AdContent1, PhonoTime, PlayTime, EndTime,
                                        getHost(json.toString()),
                                        getUser(json.toString()),
                                        getPassword(json.toString()),
                                        getRemotePath(json.toString()));

                                if (isAdvertExist(path, AdContent1))
                                {
                                    is_download = 0;
                                    info.setAdDownload(is_download);
                                }
                                filePath.add(path + "/" + AdContent1);
                                listMainAds.add(info);
                            }
                            if (!isEmpty(AdContent2))
                            {
                                // 下载单张图片
                                AdvertInfo info = new AdvertInfo(Site, Type, AdContent2, PhonoTime, PlayTime, EndTime,
                                        getHost(json.toString()),
                                        getUser(json.toString()),
                                        getPassword(json.toString()),
                                        getRemotePath(json.toString()));

                                if (isAdvertExist(path, AdContent2))
                                {
                                    is_download = 0;
                                    info.setAdDownload(is_download);
                                }
                                filePath.add(path + "/" + AdContent2);
                                listMainAds.add(info);
                            }
                            if (!isEmpty(AdContent3))
                            {
                                // 下载单张图片
                                AdvertInfo info = new AdvertInfo(Site, Type, AdContent3, PhonoTime, PlayTime, EndTime,
                                        getHost(json.toString()),
                                        getUser(json.toString()),
                                        getPassword(json.toString()),
                                        getRemotePath(json.toString()));

                                if (isAdvertExist(path, AdContent3))
                                {
                                    is_download = 0;
                                    info.setAdDownload(is_download);
                                }
                                filePath.add(path + "/" + AdContent3);
                                listMainAds.add(info);
                            }
                            if (!isEmpty(AdContent4))
                            {
                                // 下载单张图片
                                AdvertInfo info = new AdvertInfo(Site, Type, AdContent4, PhonoTime, PlayTime, EndTime,
                                        getHost(json.toString()),
                                        getUser(json.toString()),
                                        getPassword(json.toString()),
                                        getRemotePath(json.toString()));

                                if (isAdvertExist(path, AdContent4))
                                {
                                    is_download = 0;
                                    info.setAdDownload(is_download);
                                }
                                filePath.add(path + "/" + AdContent4);
                                listMainAds.add(info);
                            }
                            if (!isEmpty(AdContent5))
                            {
                                // 下载单张图片

                                AdvertInfo info = new AdvertInfo(Site, Type, AdContent5, PhonoTime, PlayTime, EndTime,
                                        getHost(json.toString()),
                                        getUser(json.toString()),
                                        getPassword(json.toString()),
                                        getRemotePath(json.toString()));

                                if (isAdvertExist(path, AdContent5))
                                {
                                    is_download = 0;
                                    info.setAdDownload(is_download);
                                }
                                filePath.add(path + "/" + AdContent5);
                                listMainAds.add(info);
                            }

                            // Called once per type-2 main entry, after all five names are
                            // processed, even when the path list is empty.
                            TcnAdUtil.addActData(EndTime, filePath);
                        }

                    }
                    else if (2 == Site)
                    {
                        // Right-side adverts accept only type 2 and a single file. Timing fields
                        // are optional here and stay null when absent.
                        if (2 == Type)
                        {
                            String AdContent1 = getJosnString(json, "AdContent1");
                            String PhonoTime = null;
                            String PlayTime = null;
                            String EndTime = null;
                            if (json.has("PhonoTime"))
                            {
                                PhonoTime = getJosnString(json, "PhonoTime");
                            }
                            if (json.has("PlayTime"))
                            {
                                PlayTime = getJosnString(json, "PlayTime");
                            }
                            if (json.has("EndTime"))
                            {
                                EndTime = getJosnString(json, "EndTime");
                            }

                            if (!isEmpty(AdContent1))
                            {
                                AdvertInfo info = new AdvertInfo(Site, Type, AdContent1, PhonoTime, PlayTime, EndTime,
                                        getHost(json.toString()),
                                        getUser(json.toString()),
                                        getPassword(json.toString()),
                                        getRemotePath(json.toString()));

                                // Marked as downloaded only when ImageRight already holds a
                                // decodable image whose name ends with this one. A corrupt copy
                                // leaves the item unmarked.
                                if (isAdvertRightDownload(AdContent1))
                                {
                                    info.setAdDownload(0);
                                }

                                listRightAds.add(info);
                            }
                        }
                    }
                    else if (3 == Site)
                    {
                        // Site 3 carries text instead of a file. The text is sent at once as
                        // CMD_DOWNLOADED_TEXTADVERT with the text as msg.obj, once for each
                        // matching entry.
                        String textAd = getJosnString(json, "AdContent1");

                        if (!isEmpty(textAd))
                        {
                            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "analyzeData", "textAd: " + textAd);
                            // 通知文字广告
                            sendReceiveData(m_receviHandler, CMD_DOWNLOADED_TEXTADVERT, -1, -1, textAd);
                        }
                    }
                    else if (4 == Site)
                    {
                        String AdContent1 = getJosnString(json, "AdContent1");

                        // Site 4 is downloaded on its own, without an AdvertInfo list, and only
                        // when ImageGouwu holds no valid matching image. The result arrives as the
                        // GOUWULIUCHNEG success or fail message.
                        if (!isAdvertGouWuLiuChengDownload(AdContent1))
                        {
                            // 下载单张图片
                            downloadSingleAdvrt(CMD_DOWNLOADED_GOUWULIUCHNEG_SUCCESS,
                                    CMD_DOWNLOADED_GOUWULIUCHNEG_FAIL, json.toString(), AdContent1, "/TcnFolder/ImageGouwu");
                        }
                    }
                    else if (5 == Site)
                    {
                        String AdContent1 = getJosnString(json, "AdContent1");

                        // Same single-download path as site 4, checked against and saved into
                        // ImageBackground, and reported with the BACKGROUND codes.
                        if (!isAdvertBackgroundDownload(AdContent1))
                        {
                            // 下载单张图片
                            downloadSingleAdvrt(CMD_DOWNLOADED_BACKGROUND_SUCCESS,
                                    CMD_DOWNLOADED_BACKGROUND_FAIL, json.toString(), AdContent1, "/TcnFolder/ImageBackground");
                        }
                    }
                    else if (6 == Site)
                    {
                        // Pay header adverts follow the site-2 rules: type 2 only, one file,
                        // optional timing, and an image check in ImagePay.
                        if (2 == Type)
                        {
                            String AdContent1 = getJosnString(json, "AdContent1");
                            String PhonoTime = null;
                            String PlayTime = null;
                            String EndTime = null;
                            if (json.has("PhonoTime"))
                            {
                                PhonoTime = getJosnString(json, "PhonoTime");
                            }
                            if (json.has("PlayTime"))
                            {
                                PlayTime = getJosnString(json, "PlayTime");
                            }
                            if (json.has("EndTime"))
                            {
                                EndTime = getJosnString(json, "EndTime");
                            }

                            if (!isEmpty(AdContent1))
                            {
                                AdvertInfo info = new AdvertInfo(Site, Type, AdContent1, PhonoTime, PlayTime, EndTime,
                                        getHost(json.toString()),
                                        getUser(json.toString()),
                                        getPassword(json.toString()),
                                        getRemotePath(json.toString()));

                                if (isAdvertPayDownload(AdContent1))
                                {
                                    info.setAdDownload(0);
                                }
                                listPayAds.add(info);
                            }
                        }
                    }
                    else if (7 == Site)
                    {
                        // Standby adverts accept type 1 or 2 with up to five names. Existence is
                        // checked by exact name in ImageScreen.
                        if (1 == Type || 2 == Type)
                        {
                            String AdContent1 = getJosnString(json, "AdContent1");
                            String AdContent2 = getJosnString(json, "AdContent2");
                            String AdContent3 = getJosnString(json, "AdContent3");
                            String AdContent4 = getJosnString(json, "AdContent4");
                            String AdContent5 = getJosnString(json, "AdContent5");
                            String PhonoTime = getJosnString(json, "PhonoTime");
                            String PlayTime = getJosnString(json, "PlayTime");
                            String EndTime = getJosnString(json, "EndTime");

                            int is_download = -1; // 下载中

                            String path = TcnUtility.getExternalStorageDirectory() + "//TcnFolder/ImageScreen";
                            if (!isEmpty(AdContent1))
                            {
                                // 下载单张图片

                                AdvertInfo info = new AdvertInfo(Site, Type, AdContent1, PhonoTime, PlayTime, EndTime,
                                        getHost(json.toString()),
                                        getUser(json.toString()),
                                        getPassword(json.toString()),
                                        getRemotePath(json.toString()));

                                if (isAdvertExist(path, AdContent1))
                                {
                                    is_download = 0;
                                    info.setAdDownload(is_download);
                                }
                                listStandByAds.add(info);
                            }
                            if (!isEmpty(AdContent2))
                            {
                                // 下载单张图片

                                AdvertInfo info = new AdvertInfo(Site, Type, AdContent2, PhonoTime, PlayTime, EndTime,
                                        getHost(json.toString()),
                                        getUser(json.toString()),
                                        getPassword(json.toString()),
                                        getRemotePath(json.toString()));

                                if (isAdvertExist(path, AdContent2))
                                {
                                    is_download = 0;
                                    info.setAdDownload(is_download);
                                }
                                listStandByAds.add(info);
                            }
                            if (!isEmpty(AdContent3))
                            {
                                // 下载单张图片

                                AdvertInfo info = new AdvertInfo(Site, Type, AdContent3, PhonoTime, PlayTime, EndTime,
                                        getHost(json.toString()),
                                        getUser(json.toString()),
                                        getPassword(json.toString()),
                                        getRemotePath(json.toString()));

                                if (isAdvertExist(path, AdContent3))
                                {
                                    is_download = 0;
                                    info.setAdDownload(is_download);
                                }
                                listStandByAds.add(info);
                            }
                            if (!isEmpty(AdContent4))
                            {
                                // 下载单张图片

                                AdvertInfo info = new AdvertInfo(Site, Type, AdContent4, PhonoTime, PlayTime, EndTime,
                                        getHost(json.toString()),
                                        getUser(json.toString()),
                                        getPassword(json.toString()),
                                        getRemotePath(json.toString()));

                                if (isAdvertExist(path, AdContent4))
                                {
                                    is_download = 0;
                                    info.setAdDownload(is_download);
                                }
                                listStandByAds.add(info);
                            }
                            if (!isEmpty(AdContent5))
                            {
                                // 下载单张图片

                                AdvertInfo info = new AdvertInfo(Site, Type, AdContent5, PhonoTime, PlayTime, EndTime,
                                        getHost(json.toString()),
                                        getUser(json.toString()),
                                        getPassword(json.toString()),
                                        getRemotePath(json.toString()));

                                if (isAdvertExist(path, AdContent5))
                                {
                                    is_download = 0;
                                    info.setAdDownload(is_download);
                                }
                                listStandByAds.add(info);
                            }
                        }
                    }
                    else if (8 == Site && 2 == Type)
                    {

                        String AdContent1 = getJosnString(json, "AdContent1");
                        String AdContent2 = getJosnString(json, "AdContent2");
                        String AdContent3 = getJosnString(json, "AdContent3");
                        String AdContent4 = getJosnString(json, "AdContent4");
                        String AdContent5 = getJosnString(json, "AdContent5");
                        String PhonoTime = getJosnString(json, "PhonoTime");
                        String PlayTime = getJosnString(json, "PlayTime");
                        String EndTime = getJosnString(json, "EndTime");

                        int is_download = -1; // 下载中

                        String path = TcnUtility.getExternalStorageDirectory() + "//TcnFolder/ImageHelp";
                        if (!isEmpty(AdContent1))
                        {
                            // 下载单张图片
                            AdvertInfo info = new AdvertInfo(Site, Type, AdContent1, PhonoTime, PlayTime, EndTime,
                                    getHost(json.toString()),
                                    getUser(json.toString()),
                                    getPassword(json.toString()),
                                    getRemotePath(json.toString()));

                            if (isAdvertExist(path, AdContent1))
                            {
                                is_download = 0;
                                info.setAdDownload(is_download);
                            }
                            listHelpAds.add(info);
                        }
                        if (!isEmpty(AdContent2))
                        {
                            // 下载单张图片
                            AdvertInfo info = new AdvertInfo(Site, Type, AdContent2, PhonoTime, PlayTime, EndTime,
                                    getHost(json.toString()),
                                    getUser(json.toString()),
                                    getPassword(json.toString()),
                                    getRemotePath(json.toString()));

                            if (isAdvertExist(path, AdContent2))
                            {
                                is_download = 0;
                                info.setAdDownload(is_download);
                            }
                            listHelpAds.add(info);
                        }
                        if (!isEmpty(AdContent3))
                        {
                            // 下载单张图片
                            AdvertInfo info = new AdvertInfo(Site, Type, AdContent3, PhonoTime, PlayTime, EndTime,
                                    getHost(json.toString()),
                                    getUser(json.toString()),
                                    getPassword(json.toString()),
                                    getRemotePath(json.toString()));

                            if (isAdvertExist(path, AdContent3))
                            {
                                is_download = 0;
                                info.setAdDownload(is_download);
                            }
                            listHelpAds.add(info);
                        }
                        if (!isEmpty(AdContent4))
                        {
                            // 下载单张图片
                            AdvertInfo info = new AdvertInfo(Site, Type, AdContent4, PhonoTime, PlayTime, EndTime,
                                    getHost(json.toString()),
                                    getUser(json.toString()),
                                    getPassword(json.toString()),
                                    getRemotePath(json.toString()));

                            if (isAdvertExist(path, AdContent4))
                            {
                                is_download = 0;
                                info.setAdDownload(is_download);
                            }
                            listHelpAds.add(info);
                        }
                        if (!isEmpty(AdContent5))
                        {
                            // 下载单张图片
                            AdvertInfo info = new AdvertInfo(Site, Type, AdContent5, PhonoTime, PlayTime, EndTime,
                                    getHost(json.toString()),
                                    getUser(json.toString()),
                                    getPassword(json.toString()),
                                    getRemotePath(json.toString()));

                            if (isAdvertExist(path, AdContent5))
                            {
                                is_download = 0;
                                info.setAdDownload(is_download);
                            }
                            listHelpAds.add(info);
                        }
                    }
                }
			}

			// Batch downloads start only for non-empty lists, each with its own message code and
			// local folder. These folders match the ones used in the existence checks above.
			if (listMainAds.size() > 0)
			{
				downloadMutiAdvrt(CMD_DOWNLOADED_MAIN, "/TcnFolder/VideoAndImageAd", listMainAds);
			}

			if (listRightAds.size() > 0)
			{
				downloadMutiAdvrt(CMD_DOWNLOADED_RIGHT, "/TcnFolder/ImageRight", listRightAds);
			}

			if (listPayAds.size() > 0)
			{
				downloadMutiAdvrt(CMD_DOWNLOADED_PAY, "/TcnFolder/ImagePay", listPayAds);
			}

			if (listStandByAds.size() > 0)
			{
				downloadMutiAdvrt(CMD_DOWNLOADED_STANDBY, "/TcnFolder/ImageScreen", listStandByAds);
			}

			if (listHelpAds.size() > 0)
			{
				downloadMutiAdvrt(CMD_DOWNLOADED_HELP, "/TcnFolder/ImageHelp", listHelpAds);
			}
			
			// Saved last, after every download request has been issued.
			saveAdvert(strJSON);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			TcnLog.getInstance().LoggerError("ComponentAdvert", TAG, "analyzeData", "e: " + e.toString());
		}
	}
	
	
	/**
	 * Returns the value as a string, or "" when it is JSON null; a number such as 5 comes back as
	 * "5". Callers that treat a field as optional check has() before calling.
	 */
	String getJosnString(JsonObject json, String key)
	{
		JsonElement mJsonElement = json.get(key);
		if( !mJsonElement.isJsonNull() )
		{
			return mJsonElement.getAsString();
		}
		
		return "";
	}

	/**
	 * 广告文件名是否都只指向广告目录下的文件
	 * @param json
	 * @return true-文件名有效
	 */
	private boolean isAdvertNamesInFolder(JsonObject json)
	{
		// Checks AdContent1 to AdContent5, skipping names that are missing, JSON null, empty or
		// "null". A name fails when File finds a parent in it, meaning it contains a separator, or
		// when it is "." or "..". An entry with no names at all passes.
		for (int i = 1; i <= 5; i++)
		{
			JsonElement element = json.get("AdContent" + i);
			if (element == null || element.isJsonNull())
			{
				continue;
			}
			String name = element.getAsString();
			if (isEmpty(name))
			{
				continue;
			}
			if (new File(name).getParent() != null || ".".equals(name) || "..".equals(name))
			{
				return false;
			}
		}
		return true;
	}
	

	/**
	 * 判断是否是图片
	 * 
	 * @param name
	 * @return
	 */
	private boolean isTcnImage(String name)
	{
		// Case-insensitive extension test for jpg, jpeg, png, bmp and webp. Video files therefore
		// never count as downloaded in the suffix checks that use it.
		if (name == null)
		{
			return false;
		}

		name = name.toLowerCase();

		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".bmp") || name.endsWith(".webp");
	}

	/**
	 * @param anchorDir
	 *            目录路径
	 * @describe 创建目录,是否创建成功跟路径的正确性有关
	 */
	private boolean createFoldersAndExist(String anchorDir)
	{
		// A relative path is rooted at external storage. mkdirs creates any missing parents, and
		// success is judged by the directory existing afterwards, so an existing directory returns
		// true.
		boolean result = false;

		if (anchorDir == null || anchorDir.length() < 1)
		{
			return result;
		}

		try
		{
			String path = TcnUtility.getExternalStorageDirectory();
			if (!anchorDir.startsWith(path))
			{
				anchorDir = path + "/" + anchorDir;
			}
			// 实例化读写文件的文件
			File temptf = new File(anchorDir);

			temptf.mkdirs();
			result = temptf.exists() && temptf.isDirectory();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

	private boolean createOrExistFile(String path)
	{
		// Returns true when the file already exists as a regular file or createNewFile creates it.
		// An IOException, for example from a missing parent folder, gives false. The path is
		// trimmed only after rooting.
		boolean result = false;

		if (path == null || path.length() < 1)
		{
			return result;
		}

		try
		{
			String sdPath = TcnUtility.getExternalStorageDirectory();
			if (!path.startsWith(sdPath))
			{
				path = sdPath + "/" + path;
			}

			File file = new File(path.trim());
			if (file.exists() && file.isFile())
			{
				result = true;
			}
			else
			{
				result = file.createNewFile();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return result;
	}
	
	private void writeFileByLine(String content, String filePath)
	{
		if (isEmpty(content))
		{
			return;
		}

		if (isEmpty(filePath))
		{
			return;
		}

		String path = TcnUtility.getExternalStorageDirectory();
		if (!filePath.startsWith(path))
		{
			filePath = path + "/" + filePath;
		}

		// Overwrites the file (append is false) with the content plus one trailing newline. Empty
		// content writes nothing and leaves the old file in place. Write errors are swallowed.
		String strContent = content + "\n";

		FileWriter fileWriter = null;
		try
		{
			fileWriter = new FileWriter(filePath, false);
			fileWriter.write(strContent);
			fileWriter.close();
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (fileWriter != null)
			{
				try
				{
					fileWriter.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	


	/**
	 * Creates ImageRight if it is missing. The first regular image file whose lower-cased name
	 * ends with the lower-cased advert decides the result: true if its bounds decode. "B.PNG"
	 * matches a file "b.png", and files after the first match are not examined.
	 */
	private boolean isAdvertRightDownload(String advert)
	{
		if( isEmpty(advert) )
		{
			return false;
		}
		
		String strFile = TcnUtility.getExternalStorageDirectory() + "/TcnFolder/ImageRight";
		File folder = new File(strFile);
		if (!folder.exists() || !folder.isDirectory())
		{
			if( !createFoldersAndExist(strFile) )
			{
				return false;
			}
		}

		File[] files = folder.listFiles();
		for (int i = 0; i < files.length; i++)
		{
			if (files[i].isFile())
			{
				String filename = files[i].getName();
				filename = filename.toLowerCase();
				if (isTcnImage(filename) && (filename.endsWith(advert.toLowerCase())))
				{
					boolean isDownOK = isImageOK(files[i].getAbsolutePath());
					if( isDownOK )
					{
						// 判断文件是否正常
						return true;
					}
					else
					{
						return false;
					}
				}
			}
		}
		
		return false;
	}
	
	
	/**
	 * Same scan as isAdvertRightDownload, over ImageGouwu.
	 */
	private boolean isAdvertGouWuLiuChengDownload(String advert)
	{
		if( isEmpty(advert) )
		{
			return false;
		}
		
		String strFile = TcnUtility.getExternalStorageDirectory() + "/TcnFolder/ImageGouwu";
		File folder = new File(strFile);
		if (!folder.exists() || !folder.isDirectory())
		{
			if( !createFoldersAndExist(strFile) )
			{
				return false;
			}
		}

		File[] files = folder.listFiles();
		for (int i = 0; i < files.length; i++)
		{
			if (files[i].isFile())
			{
				String filename = files[i].getName();
				filename = filename.toLowerCase();
				if (isTcnImage(filename) && (filename.endsWith(advert.toLowerCase())))
				{
					boolean isDownOK = isImageOK(files[i].getAbsolutePath());
					if( isDownOK )
					{
						// 判断文件是否正常
						return true;
					}
					else
					{
						return false;
					}
				}
			}
		}
		
		return false;
	}
	
	
	/**
	 * Same scan as isAdvertRightDownload, over ImageBackground.
	 */
	private boolean isAdvertBackgroundDownload(String advert)
	{
		if( isEmpty(advert) )
		{
			return false;
		}
		
		String strFile = TcnUtility.getExternalStorageDirectory() + "/TcnFolder/ImageBackground";
		File folder = new File(strFile);
		if (!folder.exists() || !folder.isDirectory())
		{
			if( !createFoldersAndExist(strFile) )
			{
				return false;
			}
		}

		File[] files = folder.listFiles();
		for (int i = 0; i < files.length; i++)
		{
			if (files[i].isFile())
			{
				String filename = files[i].getName();
				filename = filename.toLowerCase();
				if (isTcnImage(filename) && (filename.endsWith(advert.toLowerCase())))
				{
					boolean isDownOK = isImageOK(files[i].getAbsolutePath());
					if( isDownOK )
					{
						// 判断文件是否正常
						return true;
					}
					else
					{
						return false;
					}
				}
			}
		}
		
		return false;
	}
	
	
	/**
	 * Same scan as isAdvertRightDownload, over ImagePay.
	 */
	private boolean isAdvertPayDownload(String advert)
	{
		if( isEmpty(advert) )
		{
			return false;
		}
		
		String strFile = TcnUtility.getExternalStorageDirectory() + "/TcnFolder/ImagePay";
		File folder = new File(strFile);
		if (!folder.exists() || !folder.isDirectory())
		{
			if( !createFoldersAndExist(strFile) )
			{
				return false;
			}
		}

		File[] files = folder.listFiles();
		for (int i = 0; i < files.length; i++)
		{
			if (files[i].isFile())
			{
				String filename = files[i].getName();
				filename = filename.toLowerCase();
				if (isTcnImage(filename) && (filename.endsWith(advert.toLowerCase())))
				{
					boolean isDownOK = isImageOK(files[i].getAbsolutePath());
					if( isDownOK )
					{
						// 判断文件是否正常
						return true;
					}
					else
					{
						return false;
					}
				}
			}
		}
		
		return false;
	}
	
	
	private List<String> getAdvertHelpDownload(String advert1, String advert2, String advert3, String advert4, String advert5)
	{
		ArrayList<String> downImages = new ArrayList<String>();
		
		String strFile = TcnUtility.getExternalStorageDirectory() + "/TcnFolder/ImageHelp";
		File folder = new File(strFile);
		if (!folder.exists() || !folder.isDirectory())
		{
			if( !createFoldersAndExist(strFile) )
			{
				return downImages;
			}
		}

		folder.listFiles();
		
		return downImages;
	}

	/**
	 * Needs host, user and password from the entry's JSON. When any of them is empty, nothing
	 * happens and no fail message is sent. Otherwise the credentials are stored, FtpControl is
	 * re-initialised with them and asked to fetch protectAD from the remote path into localPath,
	 * reporting the success or fail code to the Handler.
	 */
	private void downloadSingleAdvrt(int success, int fail, String json, String protectAD, String localPath)
	{
		String host = getHost(json);
		String user = getUser(json);
		String password = getPassword(json);
		if (!isEmpty(host) && !isEmpty(user) && !isEmpty(password))
		{
			String remotePath = getRemotePath(json);
			TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "downloadSingleAdvrt", "host: " + host + " host: " + host + " user: " + user);
			TcnShareUseData.getInstance().setFtpAddress(host);
			TcnShareUseData.getInstance().setFtpUser(user);
			TcnShareUseData.getInstance().setFtpPassword(password);

			TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "downloadSingleAdvrt", "fileName: " + protectAD + " localPath: " + localPath + " host: " + host + " user: " + user + " downloadSuccess: " + success + " downloadFail: " + fail + " remotePath: " + remotePath);
			FtpControl.getInstance().init(host, user, password);
			FtpControl.getInstance().download(m_receviHandler, success, fail, remotePath, protectAD, localPath);
		}
	}

	/**
	 * Initialises FtpControl once, from the first item that has all three credentials, and saves
	 * those credentials. The whole list, including items without credentials, is then handed to
	 * FtpControl with one message code. If no item has credentials, FtpControl keeps its earlier
	 * init.
	 */
	private void downloadMutiAdvrt(int cmd, String localPath, List<AdvertInfo> list)
	{
		for (AdvertInfo item : list)
		{
			if (item.getHost().length() <= 0 || item.getUser().length() <= 0 || item.getPassword().length() <= 0)
			{
				
			}
			else
			{
				TcnShareUseData.getInstance().setFtpAddress(item.getHost());
				TcnShareUseData.getInstance().setFtpUser(item.getUser());
				TcnShareUseData.getInstance().setFtpPassword(item.getPassword());
				FtpControl.getInstance().init(item.getHost(), item.getUser(), item.getPassword());
				break;
			}
		}

		FtpControl.getInstance().download(m_receviHandler, cmd, localPath, list);
	}

	


	/**
	 * 删除文件夹中的文件
	 * 
	 * @param path
	 *            文件夹路径
	 * @param name
	 *            不需要删除的文件名
	 */
	public void deleteAllFile(String path, String name)
	{
		// Clears a folder except for the one file named exactly name. A relative path is rooted at
		// external storage, and a missing path or a plain file does nothing. Subdirectories are
		// removed with File.delete, which deletes only empty ones.
		if (path == null || name == null)
		{
			return;
		}

		try
		{
			String pathTemp = TcnUtility.getExternalStorageDirectory();
			if (!path.startsWith(pathTemp))
			{
				path = pathTemp + "/" + path;
			}

			File directory = new File(path);
			// 判断目录是否存在
			if (!directory.exists())
				return;
			else
			{
				if (directory.isFile())
					return;
				else if (directory.isDirectory())
				{
					File[] files = directory.listFiles();
					if (files == null || files.length == 0)
					{
						return;
					}
					else
					{
						for (File file : files)
						{
							// 删除子目录
							if (file.isDirectory())
							{
								file.delete();
							}
							else
							{
								String filename = file.getName();
								if (!filename.equals(name))
								{
									file.delete();
								}
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 删除文件夹中的文件
	 * @param path 文件夹路径
	 * @param names 不需要删除的文件名列表
	 */
	public void deleteFile(String path, List<String> names)
	{
		// Works like deleteAllFile but keeps every file whose name appears in names. An empty list
		// deletes every file, and matching is exact and case-sensitive.
		if( path == null || names == null ) return;
		
		try
		{
			String pathTemp = TcnUtility.getExternalStorageDirectory();
			if (!path.startsWith(pathTemp))
			{
				path = pathTemp + "/" + path;
			}
			
			File directory = new File(path);
			// 判断目录是否存在
			if (!directory.exists())
				return;
			else{
				if (directory.isFile())
					return;
				else if (directory.isDirectory()) {
					File[] files = directory.listFiles();
					if( files == null || files.length == 0 )
					{
						return ;
					}
					else
					{
						for (File file : files) {
							// 删除子目录
							if (file.isDirectory()) {
								file.delete();
							}
							else
							{
								boolean have = false;
								if( names.size() > 0 )
								{
									for( String item : names )
									{
										String filename = file.getName();
										if (filename.equals(item))
										{
											have = true;
											break;
										}
									}
								}

								if( !have)
								{
									file.delete();
								}
							}
						}
					}
				}
			}
		}
		catch( Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 广告是否存在
	 * @param path 路径
	 * @param advName 广告名字
	 * @return true-已下载
	 */
	public boolean isAdvertExist(String path, String advName)
	{
		// Unlike the other helpers, path is used as given and is not rooted at external storage.
		// The folder is created if missing. Only an exact, case-sensitive file-name match counts,
		// hidden entries and LOST.DIR are skipped, and the file's contents are not checked.
		if(	 isEmpty(path)
				|| isEmpty(advName )	)
		{
			return false;
		}
		
		boolean bExist = false;
		
		try
		{
			File directory = new File(path);
			// 判断目录是否存在
			if (!directory.exists() || !directory.isDirectory())
			{
				directory.mkdirs();
			}
			
			if( !directory.exists() )
			{
				return bExist;
			}
			
			File[] files = directory.listFiles();
			for (int i = 0; i < files.length; i++) 
			{
				File file = files[i];
				if (file.isHidden() 
						|| (file.getName().equals("LOST.DIR")) )
				{
					continue;
				}
				
				if (file.isFile() )
				{
					String filename = file.getName();
					if (filename.equals(advName)) 
					{
						bExist = true;
						break;
					}
				}
			}
		}
		catch( Exception e)
		{
			e.printStackTrace();
		}
		
		return bExist;
	}
	
	
	/**
	 * 判断图片是否能显示
	 * @param filePath
	 * @return true-可以显示
	 */
	public boolean isImageOK(String filePath)
	{
		// Decodes only the bounds, so no pixel memory is allocated. BitmapFactory sets outWidth
		// and outHeight to -1 when it cannot decode the file, which makes a truncated or non-image
		// file fail.
		File file = new File(filePath);
		//查看文件是否存在
		 if(!file.exists() )
		 {
			 return false;
		 }

		 boolean isOK = false;
		 BitmapFactory.Options options = new BitmapFactory.Options();
		 options.inJustDecodeBounds = true;		//仅解码尺寸信息
		 BitmapFactory.decodeFile(filePath,options);
		 
		 if( options.mCancel || options.outWidth == -1 || options.outHeight == -1)
		 {
			 isOK = false;
		 }
		 else
		 {
			 isOK = true;
		 }
		 return isOK;
	}
	
	
	/**
	 * Each decryptFile* method joins advName to one advert folder under external storage and
	 * returns FileAES.decryptFile's result for that path. This one uses ImageScreen, the standby
	 * folder that site 7 downloads into.
	 */
	public boolean decryptFileStandbyAdvert(String advName)
	{
		String filePath = TcnUtility.getExternalStorageDirectory() + "/TcnFolder/ImageScreen/" + advName;
		return FileAES.decryptFile(filePath);
	}
	
	/**
	 * Uses VideoAndImageAd, the main-area folder that site 1 downloads into.
	 */
	public boolean decryptFileMainAdvert(String advName)
	{
		String filePath = TcnUtility.getExternalStorageDirectory() + "/TcnFolder/VideoAndImageAd/" + advName;
		return FileAES.decryptFile(filePath);
	}
	
	/**
	 * Uses ImageHelp, the folder that site 8 downloads into.
	 */
	public boolean decryptFileHelpAdvert(String advName)
	{
		String filePath = TcnUtility.getExternalStorageDirectory() + "/TcnFolder/ImageHelp/" + advName;
		return FileAES.decryptFile(filePath);
	}
	
	/**
	 * Uses ImageRight, the folder that site 2 downloads into.
	 */
	public boolean decryptFileRightAdvert(String advName)
	{
		String filePath = TcnUtility.getExternalStorageDirectory() + "/TcnFolder/ImageRight/" + advName;
		return FileAES.decryptFile(filePath);
	}
	
	/**
	 * Uses ImageGouwu, the folder that site 4 downloads into.
	 */
	public boolean decryptFileGoouWuAdvert(String advName)
	{
		String filePath = TcnUtility.getExternalStorageDirectory() + "/TcnFolder/ImageGouwu/" + advName;
		return FileAES.decryptFile(filePath);
	}
	
	/**
	 * Uses ImagePay, the folder that site 6 downloads into.
	 */
	public boolean decryptFilePayAdvert(String advName)
	{
		String filePath = TcnUtility.getExternalStorageDirectory() + "/TcnFolder/ImagePay/" + advName;
		return FileAES.decryptFile(filePath);
	}
	
	/**
	 * Uses ImageBackground, the folder that site 5 downloads into.
	 */
	public boolean decryptFileBackGroundAdvert(String advName)
	{
		String filePath = TcnUtility.getExternalStorageDirectory() + "/TcnFolder/ImageBackground/" + advName;
		return FileAES.decryptFile(filePath);
	}
}
