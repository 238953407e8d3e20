/*
 * Turns a content provider into a plain Java API for the vending app. Each request is a
 * ContentResolver.call on PROVIDER_CONTENT_URI that carries a method-name constant, an optional
 * string argument and an optional Bundle of named extras. Queries read the reply Bundle under the
 * same key as the method name, after setting this class's loader so that parcelled beans can
 * unmarshal. Commands ignore the reply. The one instance from getInstance keeps the Context given
 * to init, and most methods use that Context without a null check, so init has to run first. The
 * instance also caches the live slot list, the selected slot and a locally drawn two-in-one QR
 * bitmap.
 */
package com.tallanor.cpt_controller;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallanor.tools.bean.CoffeeBean;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.FeedingStatisticsMaterial;
import com.tallanor.tools.bean.Goods_info;
import com.tallanor.tools.bean.Key_info;
import com.tallanor.tools.bean.OrderTransaction;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.bean.v4.CommonControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

/**
 * Instance members share state: the context set by init, the slot-list cache, the selected slot
 * and the locally built QR bitmap. Without external locking, calls from different threads can
 * interleave on that state.
 */
public class ProviderControl {
	/**
	 * Log tag passed to the TcnVendIF logger calls made throughout the class.
	 */
	private static final String TAG = "ProviderControl";
	
	private static final String AUTHORITY = "com.ys.vend.provider"; 
	private static final String AUTHORITYVISION = "https://test2.vendor.example/h5_xiaofeizhe/dist/#/authorization?mid=";
	
	/**
	 * Created on first getInstance call and then reused. It stays null until something asks for
	 * the instance.
	 */
	private static ProviderControl mInstance=null;
	/**
	 * Null until init runs. Methods that check it return false, null, the cache or nothing early;
	 * methods that don't check it throw NullPointerException when called before init.
	 */
	private Context m_context = null;
	/**
	 * Cache of the last live-slot list, written by getAliveCoil and refshAliveCoil and read by
	 * getAliveCoilCount. It can be null before the first load or after a reply that lacks the
	 * list.
	 */
	private List<Coil_info> m_list_aliveCoil;
	 //select slot m_selectCoilInfo
	private Coil_info m_selectCoilInfo = new Coil_info();
	
	/**
	 * Bitmap built here, not fetched from the provider. setTwoInOneCodeBitmapV4 recycles the old
	 * one before replacing it. getTwoInOneCodeBitmap hands it out only when the customer-IP
	 * setting selects this mode.
	 */
	private Bitmap m_TwoInOneCodeBitmapV4 = null;
	
	/**
	 * Shared Gson used by shipList. The other methods that serialise JSON create their own Gson
	 * instance locally.
	 */
	Gson gson = new Gson();
	private static final Uri VISION_CONTENT_URI =  
	        Uri.parse(AUTHORITYVISION + TcnShareUseData.getInstance().getMachineID());
	
	/**
	 * Root URI that every call in this class is sent to. The method-name string, not the path,
	 * tells the provider which operation to run.
	 */
	private static final Uri PROVIDER_CONTENT_URI = 
	        Uri.parse("content://" + AUTHORITY); 
	
	
	/**
	 * Method name for the feeding-statistics query. The reply holds a JSON string under this same
	 * key, and getIcecData parses it.
	 */
	private static final String GET_ICECDATA = "GET_ICECDATA";
	private static final Uri COIL_CONTENT_URI = 
	        Uri.parse("content://" + AUTHORITY + "/coil"); 
	/**
	 * These method names fetch slot lists. The provider matches on the string value, and each
	 * reply list is stored under the same key.
	 */
	private static final String GET_ALIVECOIL_ALL = "GET_ALIVECOIL_ALL";   //只是货道表那个相关字段都有用,其它时候不要用这个数据.
	private static final String GET_ALIVECOIL_EXCEPT = "GET_ALIVECOIL_EXCEPT"; //除推荐和热点的数据
	private static final String GET_ALIVECOIL = "GET_ALIVECOIL";               //商品
	private static final String GET_ALIVEKEY = "GET_ALIVEKEY"; 					//故障的
	private static final String GET_ALIVEGOODS = "GET_ALIVEGOODS";      //商品表数据
	private static final String GET_ALIVEGOODS_ALL = "GET_ALIVEGOODS_ALL";      //商品表数据
	private static final String GET_ALIVEGOODS_ALL_CODE = "GET_ALIVEGOODS_ALL_CODE"; // GetCode
	/**
	 * The string sent for the goods count is the value shown here, with an underscore between
	 * ALIVE and GOODS, and getAliveGoodsCount reads the reply under that same string.
	 */
	private static final String GET_ALIVEGOODS_COUNT = "GET_ALIVE_GOODS_COUNT";

	private static final Uri GOODS_CONTENT_URI =
	        Uri.parse("content://" + AUTHORITY + "/goods"); 
	
	private static final String GET_ALIVETYPE = "GET_ALIVETYPE"; 
	private static final String GET_ALIVECOIL_FROM_TYPE = "GET_ALIVECOIL_FROM_TYPE"; 
	
	private static final Uri KEY_CONTENT_URI =
	        Uri.parse("content://" + AUTHORITY + "/key");
	private static final String GET_KEY_INFO = "GET_KEY_INFO"; 
	/**
	 * Lookups of single records or states by a slot number, goods code or key number. The lookup
	 * value travels as the call's string argument.
	 */
	private static final String GET_COIL_INFO_BY_GOODS_CODE_BY_SLOT = "GET_COIL_INFO_BY_GOODS_CODE_BY_SLOT"; 
	private static final String GET_COIL_INFO_BY_GOODS_CODE = "GET_COIL_INFO_BY_GOODS_CODE"; 
	private static final String GET_SLOT_HEATCOOL_STATUS = "GET_SLOT_HEATCOOL_STATUS";
	private static final String GET_COIL_INFO= "GET_COIL_INFO"; 
	/**
	 * Ship requests. The single-slot variants put the slot number in both the argument and the
	 * extras, and the multi-slot variant sends an int array.
	 */
	private static final String SET_REQ_SHIP = "SET_REQ_SHIP"; 
	private static final String SET_REQ_SHIP_MUTI = "SET_REQ_SHIP_MUTI"; 
	private static final String UPDATE_GOODS_INFO = "UPDATE_GOODS_INFO";
	private static final String GET_LOADSLOTNO_SUCCESS = "GET_LOADSLOTNO_SUCCESS"; 
	private static final Uri SELL_CONTENT_URI = 
	        Uri.parse("content://" + AUTHORITY + "/sell"); 
	 /**
	  * Commands that pass a scanned payment code to the provider as the string argument.
	  */
	 private static final String SET_REQ_WX_CODE = "SET_REQ_WX_CODE"; 
	 private static final String SET_REQ_ALI_CODE = "SET_REQ_ALI_CODE"; 
	 /**
	  * Queries that return a combined payment code string. The single-slot versions send coil_id
	  * and amount; the _MUTI version sends a list of JSON strings.
	  */
	 private static final String GET_MULT_QRCODEINONE = "GET_MULT_QRCODEINONE"; 
	 private static final String GET_MULT_QRCODEINONE_MUTI = "GET_MULT_QRCODEINONE_MUTI"; 
	 private static final String GET_MULT_QRCODEINONE_GAME_KH = "GET_MULT_QRCODEINONE_GAME_KH"; 
	 
	 private static final String GET_POSITION_COILALL = "GET_POSITION_COILALL"; 
	 private static final Uri ADVERT_CONTENT_URI = 
		        Uri.parse("content://" + AUTHORITY + "/advert"); 
	 /**
	  * Bitmap queries. Each reply holds a Bitmap under the same key as the method name, and each
	  * getter returns null when it is missing.
	  */
	 private static final String GET_BITMAP_WXQRCODE = "GET_BITMAP_WXQRCODE"; 
	 private static final String GET_BITMAP_VISONQRCODE = "GET_BITMAP_VISONQRCODE"; 
	 private static final String GET_BITMAP_ALIQRCODE = "GET_BITMAP_ALIQRCODE";
	 private static final String GET_BITMAP_MACHQRCODE = "GET_BITMAP_MACHQRCODE";
	 private static final String GET_BITMAP__QRCODE_BEPP = "GET_BITMAP__QRCODE_BEPP";  //GET_BITMAP__QRCODE_BEPP   balance electric printer paper 余额 电量 打印纸
	 private static final String GET_BITMAP_QRCODE_DYNAMIC = "GET_BITMAP_QRCODE_DYNAMIC";  //动态二维码
	 private static final String GET_BITMAP_QRCODE_IRIS ="GET_BITMAP_QRCODE_IRIS";     //虹云
	 private static final String GET_BITMAP_SCREEN = "GET_BITMAP_SCREEN";   //截图
	 private static final String GET_BITMAP_QRCODE_BOOST = "GET_BITMAP_QRCODE_BOOST";   
	 private static final String GET_BITMAPMUTI_QRCODE = "GET_BITMAPMUTI_QRCODE"; 
	 private static final String GET_BITMAPMOMOPAY_QRCODE = "GET_BITMAPMOMOPAY_QRCODE"; 
	 private static final String GET_BITMAPUNION_QRCODE = "GET_BITMAPUNION_QRCODE"; 	 
	 private static final String GET_BITMAPUNION_QRCODE_ZG = "GET_BITMAPUNION_QRCODE_ZG"; 
	 private static final String GET_BITMAPICBC_QRCODE = "GET_BITMAPICBC_QRCODE"; 
	 private static final String GET_BITMAPLINEPAY_QRCODE = "GET_BITMAPLINEPAY_QRCODE"; 
	 private static final String GET_BITMAPZALOPAY_QRCODE = "GET_BITMAPZALOPAY_QRCODE"; 	 
	 private static final String GET_BITMAPINGENICOPAY_QRCODE = "GET_BITMAPINGENICOPAY_QRCODE";	
	 private static final String GET_BITMAPSUNWONPAY_QRCODE = "GET_BITMAPSUNWONPAY_QRCODE";  
	 private static final String GET_BITMAPEC_QRCODE = "GET_BITMAPEC_QRCODE";  //电子商务二维码
	 /**
	  * Balance queries. The replies are strings, and this class returns them without parsing.
	  */
	 private static final String GET_BALANCE = "GET_BALANCE";
	 private static final String GET_GIVE_BALANCE = "GET_GIVE_BALANCE";
	 /**
	  * Commands with no reply used. Most pass their data as a string argument or as named extras.
	  */
	 private static final String SET_TAKE_GOODS_DOOR_OPEN = "SET_TAKE_GOODS_DOOR_OPEN";  //达到取货条件
	 private static final String SET_CLEAR_SALES_RECORD = "SET_CLEAR_SALES_RECORD";
	 private static final String SET_OTHERINFO = "SET_OTHERINFO";
	 private static final String SET_END_CASH_FILL = "SET_END_CASH_FILL";
	 private static final String SET_TEMP_SECOND = "SET_TEMP_SECOND";
	 private static final String SET_TEMP_FIRST = "SET_TEMP_FIRST";
	 private static final String SET_COOL_SYSTEM_ENABLE_SECOND = "SET_COOL_SYSTEM_ENABLE_SECOND";
	 private static final String SET_COOL_SYSTEM_ENABLE_FIRST = "SET_COOL_SYSTEM_ENABLE_FIRST";
	 private static final String SET_COIN_TYPE_ENABLE = "SET_COIN_TYPE_ENABLE";
	 private static final String SET_BILL_TYPE_ENABLE = "SET_BILL_TYPE_ENABLE";
	 private static final String SET_OPEN_LIGHT = "SET_OPEN_LIGHT";
	 private static final String SET_CLOSE_LIGHT = "SET_CLOSE_LIGHT";
	 private static final String SET_START_CASH_FILL = "SET_START_CASH_FILL";
	 private static final String SET_SELECT_CANCEL = "SET_SELECT_CANCEL";
	 private static final String SET_SELECT_SURE = "SET_SELECT_SURE";
	 private static final String SET_SHIP_COILINFO= "SET_SHIP_COILINFO";
	 private static final String SET_REQ_SHIP_LIST= "SET_REQ_SHIP_LIST";
	 private static final String GET_QUERY_ALIVECOIL =  "GET_QUERY_ALIVECOIL";  //查询货道
	 private static final String SET_CLOSE_TRADE = "SET_CLOSE_TRADE";
	 private static final String SET_LESS_BALANCE = "SET_LESS_BALANCE";
	 private static final String SET_MDB_REQ_CARD_PAY = "SET_MDB_REQ_CARD_PAY"; 
	 private static final String SET_REQ_SHIP_GAME_KH = "SET_REQ_SHIP_GAME_KH"; 
	 /**
	  * Direct-purchase selections by slot or by position. Some of them also carry an amount or
	  * skip the drive-status query, as their names state.
	  */
	 private static final String SELECT_SLOTNO_AND_UPDATE_AMOUNT = "SELECT_SLOTNO_AND_UPDATE_AMOUNT"; 
	 private static final String SELECT_NOTQUERY_DRIVE_STATUS = "SELECT_NOTQUERY_DRIVE_STATUS"; 
	 private static final String SELECT_POSITION_NOTQUERY_DRIVE_STATUS = "SELECT_POSITION_NOTQUERY_DRIVE_STATUS";
	 private static final String SET_SHIP_CONTINUE = "SET_SHIP_CONTINUE"; 
	 private static final String SET_CLEAR_BALANCE = "SET_CLEAR_BALANCE";//清除余额
	 private static final String SET_QUERY_FAULTS = "SET_QUERY_FAULTS";
	 private static final String SET_CLEAR_FAULTS = "SET_CLEAR_FAULTS";
	 private static final String SET_SHOP_CAR_QRCODE = "SET_SHOP_CAR_QRCODE";
	 private static final String SET_UPDATE_SALE_PRICE = "SET_UPDATE_SALE_PRICE";
	 private static final String SET_UPDATE_HEAT_TIME = "SET_UPDATE_HEAT_TIME";
	 private static final String SET_END_EFFECTIVE_TIME = "SET_END_EFFECTIVE_TIME";
	 private static final String GET_SELECT_GOODS = "GET_SELECT_GOODS";
	 private static final String GET_IS_APP_VEND_OPEN = "GET_IS_APP_VEND_OPEN";
	 
	 /**
	  * Commands for lucky-number pickup and ranged parameter updates. The slot range goes in the
	  * extras under startslotNo and endSlotNo.
	  */
	 private static final String SET_SELECT_LUCKYNUMBER = "SET_SELECT_LUCKYNUMBER"; 
	 private static final String SET_UPDATE_PARAM1 = "SET_UPDATE_PARAM1"; 
	 private static final String SET_UPDATE_PARAM2 = "SET_UPDATE_PARAM2"; 
	 private static final String SET_UPLOAD_FAULTS = "SET_UPLOAD_FAULTS";   //上传故障
	 private static final String SET_ADD_MOUNTEDEVICE_PATH = "SET_ADD_MOUNTEDEVICE_PATH"; 
	 private static final String SET_SEND_XT_XHQD = "SET_SEND_XT_XHQD"; 
	 private static final String SET_REQ_VERIFYBY_SESSIONCODE = "SET_REQ_VERIFYBY_SESSIONCODE";
	 private static final String SET_REQ_VERIFYBY_SESSIONCODE_LUCKY = "SET_REQ_VERIFYBY_SESSIONCODE_LUCKY";
	 
	 /**
	  * Input and game-related commands. The key or code text goes in the string argument.
	  */
	 private static final String SET_INPUT_KEYS = "SET_INPUT_KEYS";
	 private static final String SET_SELECT_KOUHONG_WIN = "SET_SELECT_KOUHONG_WIN";
	 private static final String SET_SELECT_KOUHONG_FAIL = "SET_SELECT_KOUHONG_FAIL";
	 private static final String SET_USB_KEY_CANCEL_HANDLER = "SET_USB_KEY_CANCEL_HANDLER";
	 private static final String SET_USB_KEY_INPUT_END_HANDLER = "SET_USB_KEY_INPUT_END_HANDLER";
	 private static final String SET_TAKE_GOODS_BYCODE = "SET_TAKE_GOODS_BYCODE";
	 private static final String SET_SELECT_KOUHONG_LIGHT = "SET_SELECT_KOUHONG_LIGHT";
	 private static final String SET_SELECT_SLOTNO = "SET_SELECT_SLOTNO";//选择货道号
	 private static final String SET_SELECT_GOODS = "SET_SELECT_GOODS";//选货
	 private static final String UPDATE_GOODS_INFO_SDK = "UPDATE_GOODS_INFO_SDK"; 
	 private static final String SET_RECOVERY_SHIP = "SET_RECOVERY_SHIP"; 
	 private static final String SET_RECOVERY_SHIP_WATER = "SET_RECOVERY_SHIP_WATER"; 
	 private static final String SET_USB_GETDATA_HANDLER= "SET_USB_GETDATA_HANDLER"; 
	 private static final String SET_DATATOBORAD="SET_DATATOBORAD";
	 private static final String QUERYPARAMICEMAKE= "QUERYPARAMICEMAKE"; //Query Icemake parameters
	 private static final String SET_REQ_KEY_INFO= "SET_REQ_KEY_INFO";
	 private static final String SET_REQ_SHIP_TEST = "SET_REQ_SHIP_TEST"; 
	 private static final String SET_REQ_SHIP_MUTI_SLOTNOS = "SET_REQ_SHIP_MUTI_SLOTNOS"; 
	 /**
	  * Pass-through requests whose payload is a set of integers and JSON text in the extras.
	  */
	 private static final String REQ_SDK_DATA_COFFEE = "REQ_SDK_DATA_COFFEE"; 
	 private static final String REQ_SDK_DATA_OPEN_ACTIVITY  = "REQ_SDK_DATA_OPEN_ACTIVITY"; 
	 private static final String UPDATE_GOODS_CODE = "UPDATE_GOODS_CODE";
	 private static final String GET_SELECT_SLOTNO  = "GET_SELECT_SLOTNO";
	 private static final String GET_GOODS_TYPE = "GET_GOODS_TYPE";
	 private static final String SET_GOODS_TYPE = "SET_GOODS_TYPE";
	 /**
	  * Boolean and int state queries. Bundle.getBoolean and getInt give false or 0 when the key is
	  * missing, so those defaults also stand for an empty reply.
	  */
	 private static final String GET_IS_EC_ONLINE = "GET_IS_EC_ONLINE";
	 private static final String GET_IS_CARD_EXIST = "GET_IS_CARD_EXIST";
	 private static final String GET_IS_CASH_EXIST = "GET_IS_CASH_EXIST";
	 private static final String GET_IS_KEYNUM = "GET_IS_KEYNUM";
	 private static final String GET_EQ_FROMKEY_MAP = "GET_EQ_FROMKEY_MAP";
	 private static final String GET_IS_NEEDKEY_MAP = "GET_IS_NEEDKEY_MAP";
	 private static final String GET_IS_VERSION_BATCHMODIFY = "GET_IS_VERSION_BATCHMODIFY";
	 private static final String GET_IS_VERSION_MORETHAN22 = "GET_IS_VERSION_MORETHAN22";
	 private static final String GET_IS_HAVEKEY_MAP = "GET_IS_HAVEKEY_MAP";
	 private static final String GET_IS_DOOR_OPEN = "GET_IS_DOOR_OPEN";
	 private static final String GET_IS_MICROWAVEOVEN_PROTO = "GET_IS_MICROWAVEOVEN_PROTO";
	 /**
	  * The provider sees these three field values, which begin with SET_. The pay request methods
	  * send them as commands and read no reply.
	  */
	 private static final String GET_BITMAPINGEICOPAY_ACTIVESGPAY_QRCODE = "SET_BITMAPINGEICOPAY_ACTIVESGPAY_QRCODE";
	 private static final String GET_BITMAPINGEICOPAY_GRABPAY_QRCODE = "SET_BITMAPINGEICOPAY_GRABPAY_QRCODE";
	 private static final String GET_BITMAPINGEICOPAY_DASHPAY_QRCODE = "SET_BITMAPINGEICOPAY_DASHPAY_QRCODE";
	 private static final String SET_CAMERA_SN="SET_CAMERA_SN";
	 private static final String SET_BUSINESS_ORDER_NUMBER = "SET_BUSINESS_ORDER_NUMBER";
	 /**
	  * Layout query and ship and unload commands for a level and cell arrangement, used by the
	  * layout and unload methods near the end of the class.
	  */
	 private static final String QUERY_MEITUAN_LAYOUT_INFO = "QUERY_MEITUAN_LAYOUT_INFO";
	 private static final String REQ_MEITUAN_SHIP = "REQ_MEITUAN_SHIP";
	 private static final String REQ_MEITUAN_UNLOAD_TEMP_STORE = "REQ_MEITUAN_UNLOAD_TEMP_STORE";
	 private static final String REQ_MEITUAN_UNLOAD_AVG = "REQ_MEITUAN_UNLOAD_AVG";
	 private static final String SET_RECOVERY_DOACTION= "SET_RECOVERY_DOACTION"; 
	 /**
	  * Configuration, logging, speech and connection queries and commands.
	  */
	 private static final String GET_USB_CONFIGINFO = "GET_USB_CONFIGINFO";
	 private static final String GET_LOGGER = "GET_LOGGER";
	 private static final String SET_REQ_SPEAK = "SET_REQ_SPEAK";
	 private static final String QUERY_SERIAL_PORT_CONNECT_STATUS = "QUERY_SERIAL_PORT_CONNECT_STATUS";
	 private static final String GET_BALANCE_TEMPORARY = "GET_BALANCE_TEMPORARY"; //get balance from temporary where is to save balance that will be changed when display ui
	 private static final String UPLOAD_V4_LOG = "UPLOAD_V4_LOG";
	 private static final String GET_IS_BACKGROUND_CONNECTED = "GET_IS_BACKGROUND_CONNECTED";
	 private static final String GET_METHOD_BEEP = "GET_METHOD_BEEP";
	 //服务器端Commons接口
	 private static final String COMMON_CONTROL = "COMMON_CONTROL";
	 /**
	  * Order lookup by transaction id, plus driver upgrade and driver info commands.
	  */
	 private static final String GET_ORDER_TRANSACTION= "GET_ORDER_TRANSACTION";
	 private static final String UPGRADE_DRIVER= "UPGRADE_DRIVER";
	 private static final String QUERY_DRIVER_INFO= "QUERY_DRIVER_INFO";
	 /**
	  * Board type query. Its reply is an int under this key.
	  */
	 private static final String GET_YSBOARD_TYPE= "GET_YSBOARD_TYPE";
	 private static final String SET_GLASSHEATENABLE = "SET_GLASSHEATENABLE";   //set glassheatenable
	 private static final String SET_GOODS_SHOWTYPE = "SET_GOODS_SHOWTYPE"; //set showtype for goods

	 /**
	  * synchronized ensures that two threads calling this at the same time cannot each create an
	  * instance. Every caller then gets the same object and shares its context and caches.
	  */
	 public static synchronized ProviderControl getInstance() {        
		  if (mInstance == null) {            
			  mInstance = new ProviderControl();        
			  }        
		  return mInstance;   
		 } 
	
	
	 /**
	  * The constructor is public, so direct construction gives a separate object with its own null
	  * context and empty caches that getInstance does not see.
	  */
	 public ProviderControl() {
	}
    
	    /**
	     * init
	     * @param context
	     */
	   public void init(Context context)
	   {
		   // Logs the init before the context is stored. The logger comes from TcnVendIF, not from
		   // this object.
		   TcnVendIF.getInstance().LoggerInfo(TAG, "init");
		   // Stored as given. Every later getContentResolver call in this class goes through this
		   // context.
		   m_context = context;
	   }
	   
	   /**
	    * Sends a call with no method name, argument or extras and returns the provider's raw
	    * reply. The result is null when there is no resolver or no reply.
	    */
	   public Bundle call() {
			// Throws NullPointerException if init has not run, because there is no context check
			// here.
			ContentResolver resolver =  m_context.getContentResolver();
			  Bundle bdRet = null;
			  if (resolver != null) {
				  bdRet = resolver.call(PROVIDER_CONTENT_URI, null, null, null);
			  } 
			  
			  return bdRet;
		}
	   
	   
	   /**
	    * Read the current shelf goods from the data provider
	    * @param coilId 
	    * @return current shelf goods
	    */
	   public Coil_info getCoilInfo(int coilId)
	   {
		   
		   // Starts as null and stays null unless a reply carries a Coil_info under GET_COIL_INFO.
		   Coil_info coilInfo = null;
		   Bundle msgBundle = null;
		   try {
			   // Everything from the resolver lookup to the cast sits inside the try. A missing
			   // context, a failed call or a wrong type in the reply all end in the catch and
			   // yield null.
			   ContentResolver resolver =  m_context.getContentResolver();
			   if (resolver != null) {
	            // The slot id goes as a decimal string, for example coilId 12 becomes "12". The
	            // provider parses it back.
	            msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_COIL_INFO,String.valueOf(coilId), null);
	            if(msgBundle!=null)
	            {
	            	// Without this class's loader, the reply bundle could not rebuild parcelled
	            	// Coil_info objects when they are read.
	            	msgBundle.setClassLoader(this.getClass().getClassLoader());
	            	// Bundle.get returns an Object. Null stays null, and a value of another type
	            	// throws ClassCastException, which the catch turns into a null result.
	            	coilInfo = msgBundle.get(GET_COIL_INFO) ==null?null:(Coil_info) msgBundle.get(GET_COIL_INFO);
	            }
	        }
		    
		   }catch (Exception e) {
		    }

		   return coilInfo;
	   }
		/**
	    * Read the current shelf goods from the data provider
	    * @param GoodsCode goods code
	    * @return current shelf goods
	    */
	   public Coil_info getCoilInfoByGoodsCode(String GoodsCode)
	   {
		   
		   // Same flow as getCoilInfo, but the goods code is sent as the argument exactly as
		   // given, so a null or empty code reaches the provider unchanged.
		   Coil_info coilInfo = null;
		   Bundle msgBundle = null;
		   try {
			   ContentResolver resolver =  m_context.getContentResolver();
			   if (resolver != null) {
	            // The reply is read under GET_COIL_INFO_BY_GOODS_CODE, so the provider has to
	            // answer under that same key.
	            msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_COIL_INFO_BY_GOODS_CODE,GoodsCode, null);
	            if(msgBundle!=null)
	            {
	            	msgBundle.setClassLoader(this.getClass().getClassLoader());
	            	// Missing key gives null. Any failure during the call or the cast is swallowed
	            	// by the catch below, which also gives null.
	            	coilInfo = msgBundle.get(GET_COIL_INFO_BY_GOODS_CODE) ==null?null:(Coil_info) msgBundle.get(GET_COIL_INFO_BY_GOODS_CODE);
	            }
	        }
		    
		   }catch (Exception e) {
		    }

		   return coilInfo;
	   }
		/**
	    * Read the current shelf goods from the data provider
	    * @param slotNo  
	    * @return  shelf goods
	    */
	   public Coil_info getCoilInfoByGoodsCodeBySlot(int slotNo)
	   {
		   // Looks up by slot number instead of goods code. The int is turned into its decimal
		   // string before sending.
		   Coil_info coilInfo = null;
		   Bundle msgBundle = null;
		   try {
			   ContentResolver resolver =  m_context.getContentResolver();
			   if (resolver != null) {
	            // For example, slotNo 5 is sent as the argument "5".
	            msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_COIL_INFO_BY_GOODS_CODE_BY_SLOT,String.valueOf(slotNo), null);
	            if(msgBundle!=null)
	            {
	            	msgBundle.setClassLoader(this.getClass().getClassLoader());
	            	// Same null and cast handling as the other single-record lookups. The try
	            	// block turns any exception into a null return.
	            	coilInfo = msgBundle.get(GET_COIL_INFO_BY_GOODS_CODE_BY_SLOT) ==null?null:(Coil_info) msgBundle.get(GET_COIL_INFO_BY_GOODS_CODE_BY_SLOT);
	            }
	        }
		    
		   }catch (Exception e) {
		    }
		   return coilInfo;
	   }
	   /**
	    * Reads all existing getters that have not been deleted.
	    * @return Return data undeleted - Coil_info
	    */
	   public List<Coil_info> getAliveCoil()
	   {
		   // With no context this returns whatever is cached, which is null if nothing has ever
		   // loaded, and makes no call.
		   if(m_context==null)
			   return m_list_aliveCoil;
		   Bundle msgBundle = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   // Unlike getAliveCoilExcept and getAliveCoilAll, this result also replaces the
			   // shared cache.
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_ALIVECOIL,null, null);
	            if(msgBundle!=null){
	            	msgBundle.setClassLoader(this.getClass().getClassLoader());
	            	// The cache is overwritten even when the reply lacks the list, so a reply
	            	// without GET_ALIVECOIL leaves the cache null, and that case is logged below.
	            	m_list_aliveCoil = msgBundle.getParcelableArrayList(GET_ALIVECOIL);
	            	if(m_list_aliveCoil == null)
	            		TcnVendIF.getInstance().LoggerError(TAG, "getAliveCoil m_list_aliveCoil is null");
	            }else{
	            	// A null reply leaves the previous cache untouched, so the method returns the
	            	// last good list, or null if there never was one.
	            	TcnVendIF.getInstance().LoggerError(TAG, "getAliveCoil msgBundle is null");
	            }
	            
	       }else{
	    	   TcnVendIF.getInstance().LoggerError(TAG, "getAliveCoil resolver is null");
	       }
		   
		   // Returns the cache field itself, so the caller holds the same list object that
		   // getAliveCoilCount measures.
		   return m_list_aliveCoil;
	   }
	   /**
	    * get getters data count , m_list_aliveCoil.size()
	    * @return m_list_aliveCoil.size()
	    */
	   public int getAliveCoilCount(){
		   // Returns the cached size if a list is present, for example 24 slots gives 24.
		   // Otherwise it loads once through getAliveCoil, and a failed load gives 0.
		   int iCount = 0;
		   if(m_list_aliveCoil!=null)
		   {
			   iCount = m_list_aliveCoil.size();
			   TcnVendIF.getInstance().LoggerInfo(TAG, "getAliveCoilCount iCount: "+iCount);
		   }else{
			   TcnVendIF.getInstance().LoggerInfo(TAG, "getAliveCoilCount is null m_context: "+m_context);
			   // getAliveCoil already assigns the field, so this assignment just stores the same
			   // reference again. It also works when the context is null, because getAliveCoil
			   // returns the cache in that case.
			   m_list_aliveCoil = getAliveCoil();
			   
			   if(m_list_aliveCoil!=null)
			   {
				   iCount = m_list_aliveCoil.size(); 
			   }
		   }
		   return iCount;
	   }
	   /**
	    * The result is 2, 1 or 0. It stays 0 when there is no resolver, no reply or an unmatched
	    * code.
	    */
	   public int getSlotHeatCoolStatus(int slotNo){
		   int status=0;
		   Bundle msgBundle = null;
		   // No context check, so calling this before init throws NullPointerException.
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_SLOT_HEATCOOL_STATUS,String.valueOf(slotNo), null);
	            if(msgBundle!=null){
	            	msgBundle.setClassLoader(this.getClass().getClassLoader());
	            	// getInt gives 0 when the key is missing, and 0 matches neither code below, so
	            	// a missing value reads as status 0.
	            	int ret=msgBundle.getInt(GET_SLOT_HEATCOOL_STATUS);
	            	// Only the raw values 72 and 82 are translated. For example, 72 gives 2 and 82
	            	// gives 1, while any other value, such as 0 or 71, leaves 0.
	            	if(72==ret){
	            		status=2;//heat
	            	}else if(82==ret){
	            		status=1;//cool
	            	}
	            }
	       }
		   return status;
	   }
	   

	   /**
	    * Refresh to the local variable
	    *
	    */
	   public void refshAliveCoil()
	   {
		// Load the current shelf information
		   Bundle msgBundle = null;
		   // Same fetch as getAliveCoil, but with no context guard and no logging, and it returns
		   // nothing. Callers read the refreshed list through getAliveCoil or getAliveCoilCount.
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI, GET_ALIVECOIL, null, null);
	            if(msgBundle!=null){
	            	msgBundle.setClassLoader(this.getClass().getClassLoader());
	            	// A reply without the list sets the cache to null, and a null reply keeps the
	            	// old cache.
	            	m_list_aliveCoil = msgBundle.getParcelableArrayList(GET_ALIVECOIL);
	            }
	       }
		   
	   }
	   
	   public Coil_info getSelectCoilInfo()
	   {
		   // Returns the cached selection without calling the provider. Before any refresh this is
		   // the empty Coil_info made at field initialisation, not null.
		   return m_selectCoilInfo;
	   }
	   
	   /**
	    * Refresh to the m_selectCoilInfo variable
	    *
	    */
	   public void refshSelectCoilInfo()
	   {
		   // Load the current shelf information
		   Bundle msgBundle = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   // GET_SELECT_SLOTNO is a query here. SET_SELECT_SLOTNO, used by reqSelectSlotNo, is
			   // the command that changes the selection.
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI, GET_SELECT_SLOTNO, null, null);
	            if(msgBundle!=null){
	            	msgBundle.setClassLoader(this.getClass().getClassLoader());
	            	// If the reply lacks the key, the field becomes null, so after a refresh
	            	// getSelectCoilInfo can return null. A null reply keeps the previous
	            	// selection.
	            	m_selectCoilInfo = msgBundle.get(GET_SELECT_SLOTNO) ==null?null:(Coil_info) msgBundle.get(GET_SELECT_SLOTNO);
	            }
	       }
	   }
	   
	   
	   /**
	    * Returns null when there is no resolver or no reply. Otherwise it returns the parsed JSON
	    * list.
	    */
	   public List<FeedingStatisticsMaterial> getIcecData(){
		   List<FeedingStatisticsMaterial> list = null;
		   String jsonStr = "";
		   Bundle msgBundle = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_ICECDATA,null, null);
	            if(msgBundle!=null){
	    			msgBundle.setClassLoader(this.getClass().getClassLoader());
	    			// getString gives null when the key is missing. Gson returns null for null or
	    			// empty input, so that case also ends as a null list rather than an exception.
	    			jsonStr = msgBundle.getString(GET_ICECDATA);
	    			// This local Gson hides the shared field. Either instance parses the same way,
	    			// because both are default-configured.
	    			Gson gson = new Gson();
	    			// The anonymous TypeToken subclass captures List<FeedingStatisticsMaterial> at
	    			// runtime. Without it, Gson would build a list of generic maps instead of
	    			// beans.
	    			list = gson.fromJson(jsonStr, new TypeToken<List<FeedingStatisticsMaterial>>() {}.getType());
	    	    }
	       }
		   return list;
	   }

	   
	   /**
	    * Reads all existing getters that have not been deleted.
	    * @return Return data undeleted - Coil_info
	    */
	   public List<Coil_info> getAliveCoilAll()
	   {		   
		   // The reply is read fresh on each call and is not cached, unlike getAliveCoil.
		   Bundle msgBundle = null;
		   List<Coil_info> coilInfos = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_ALIVECOIL_ALL,null, null);
	            if(msgBundle!=null){
	            	msgBundle.setClassLoader(this.getClass().getClassLoader());
	            	// Null when the reply lacks the list. The comment on the constant says this
	            	// full set is meant only for slot-table use.
	            	coilInfos = msgBundle.getParcelableArrayList(GET_ALIVECOIL_ALL);
	            }
	       }
		   
		   return coilInfos;
	   }
	   
	   /**
	    * Reads all existing gettersthat have not been deleted.
	    * @return Returns data that has not been deleted and is outside of recommendation and hot spots
	    */
	   public List<Coil_info> getAliveCoilExcept()
	   {		   
		   // Like getAliveCoilAll, but it uses the EXCEPT method name and reply key, and it leaves
		   // the cache alone.
		   Bundle msgBundle = null;
		   List<Coil_info> coilInfos = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_ALIVECOIL_EXCEPT,null, null);
	            if(msgBundle!=null){
	            	msgBundle.setClassLoader(this.getClass().getClassLoader());
	            	// Null when the reply lacks the list. The provider decides which entries are
	            	// left out.
	            	coilInfos = msgBundle.getParcelableArrayList(GET_ALIVECOIL_EXCEPT);
	            }
	       }
		   
		   return coilInfos;
	   }
	   
	   
	   /**
	    * Gets the faulty key list
	    * @return - the faulty key List .Coil_info
	    */
	   public List<Key_info> getAliveKey()
	   {		   
		   // The provider gives the alive keys' numbers; each key's record is then read by its number.
		   List<Integer> keyNums = getAliveKeyCoil();
		   // No key list, meaning no resolver, no reply or no entry, gives null rather than an
		   // empty list.
		   if (keyNums == null) {
			   return null;
		   }
		   // The result can be shorter than the key list: with keys 1, 2 and 3, where
		   // getKeyInfo(2) returns null, the result holds two records.
		   List<Key_info> keyInfos = new ArrayList<Key_info>();
		   for (Integer keyNum : keyNums) {
			   // Makes one provider call per key number, so a list of n keys costs n+1 calls in
			   // total, counting the list call.
			   Key_info keyInfo = getKeyInfo(keyNum);
			   if (keyInfo != null) {
				   keyInfos.add(keyInfo);
			   }
		   }
		   return keyInfos;
	   }
	   
	   /**
	    * Failed KEY List
	    * @return - the faulty key List 
	    */
	   public List<Integer> getAliveKeyCoil()
	   {		  //ALIVEKEY
		   // Returns null when there is no resolver, no reply or no integer list under
		   // GET_ALIVEKEY.
		   Bundle msgBundle = null;
		   List<Integer> keyInfos = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_ALIVEKEY,null, null);
	            if(msgBundle!=null){
	            	msgBundle.setClassLoader(this.getClass().getClassLoader());
	            	// getIntegerArrayList gives the key numbers only. getAliveKey turns them into
	            	// full Key_info records.
	            	keyInfos = msgBundle.getIntegerArrayList(GET_ALIVEKEY);
	            }
	       }
		   
		   return keyInfos;
	   }
	   
	   /**
	    * Reads all existing goods that have not been deleted.
	    * @return - Goods_info List 
	    */
	   public List<Goods_info> getAliveGoods(){
		  // Returns the goods-table rows as parcelled Goods_info, or null when the reply lacks
		  // them.
		  Bundle msgBundle = null;
		  List<Goods_info> goodsInfos = null;
		  ContentResolver resolver =  m_context.getContentResolver();
		  if (resolver != null) {
			  msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_ALIVEGOODS,null, null);
	            if(msgBundle!=null){
	            	msgBundle.setClassLoader(this.getClass().getClassLoader());
	            	// The class loader set just before this lets the Goods_info parcels unmarshal.
	            	goodsInfos = msgBundle.getParcelableArrayList(GET_ALIVEGOODS);
	            }
	       } 
	      return goodsInfos;
	   }
	   
	   /**
	    * The goods code goes twice, as the string argument and as the goodsCode extra. The reply's
	    * Goods_info is read under GET_ALIVEGOODS_ALL_CODE.
	    */
	   public Goods_info getGoodsInfoByGoodsCode(String GoodsCode){
		  Bundle msgBundle = null;
		  ContentResolver resolver =  m_context.getContentResolver();
		  if (resolver != null) {
				msgBundle = new Bundle();
				msgBundle.putString("goodsCode", GoodsCode);
			  // The request bundle is replaced by the reply, so its extras can no longer be
			  // reached after this line.
			  msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_ALIVEGOODS_ALL_CODE,GoodsCode, msgBundle);
	            if(msgBundle!=null){
	            	msgBundle.setClassLoader(this.getClass().getClassLoader());
	    			// getParcelable gives null when the key is missing. This method has no try, so
	    			// a wrong type or a call failure propagates to the caller.
	    			return (Goods_info) msgBundle.getParcelable(GET_ALIVEGOODS_ALL_CODE);
	            }
	       } 

		  // Reached when there is no resolver or no reply.
		  return null;
	   }

	   /*
	    * Reads existing shipping data for a specified goods type
	    * @return - the Coil_info List for goods type 
	    */
	   public List<Coil_info> getAliveCoilFromType(String code){
		   // The type code goes as the argument unchanged. The reply list is read under
		   // GET_ALIVECOIL_FROM_TYPE.
		   Bundle msgBundle = null;
		   List<Coil_info> coilInfos = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_ALIVECOIL_FROM_TYPE,code, null);
	            if(msgBundle!=null){
	            	msgBundle.setClassLoader(this.getClass().getClassLoader());
	            	coilInfos = msgBundle.getParcelableArrayList(GET_ALIVECOIL_FROM_TYPE);
	            }
	       }
		   return coilInfos;
	   }
	   
	   /**
	    * Returns the list of goods type names as strings, or null when the reply lacks it.
	    */
	   public List<String> getAliveType(){
		   Bundle msgBundle = null;
		   List<String> goodsTypeInfos = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_ALIVETYPE,null, null);
	            if(msgBundle!=null){
	            	msgBundle.setClassLoader(this.getClass().getClassLoader());
	            	goodsTypeInfos = msgBundle.getStringArrayList(GET_ALIVETYPE);
	            	
	            }
	       }
		   return goodsTypeInfos;
	   }
	   
	   /*
	    * Reads existing shipping data for a specified goods type
	    * @return - the Coil_info List for goods type 
	    */
	   public List<Coil_info> queryAliveType(String type){
		   // Sends the same method name and reads the same key as getAliveCoilFromType, so both
		   // give the same list for the same string.
		   Bundle msgBundle = null;
		   List<Coil_info> coilInfos = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_ALIVECOIL_FROM_TYPE,type, null);
	            if(msgBundle!=null){
	            	msgBundle.setClassLoader(this.getClass().getClassLoader());
	            	coilInfos = msgBundle.getParcelableArrayList(GET_ALIVECOIL_FROM_TYPE);
	            }
	       }
		   
		   return coilInfos;
	   }
	  

	   /**
	    * The bitmap getters share one pattern: a call with no argument, the class loader set on
	    * the reply, and a Bitmap read under the method name, with null when it is missing.
	    */
	   public Bitmap getWeixinCodeBitmap(){
		   Bitmap bitmap = null;
		   Bundle msgBundle = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_BITMAP_WXQRCODE,null, null);
				if(msgBundle!=null){
					msgBundle.setClassLoader(this.getClass().getClassLoader());
					// A reply that holds a value of another type under this key throws
					// ClassCastException here. No try catches it.
					bitmap = msgBundle.get(GET_BITMAP_WXQRCODE)==null?null:(Bitmap) msgBundle.get(GET_BITMAP_WXQRCODE);
		      }
		   }
		   return bitmap;
	   }
	   
	   public Bitmap getpVisonCodeBitmap(){
		   // Reads its Bitmap under GET_BITMAP_VISONQRCODE after the call shown below.
		   Bitmap bitmap = null;
		   Bundle msgBundle = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   // Sent to the provider root URI, like the other bitmap requests.
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_BITMAP_VISONQRCODE,null, null);
				if(msgBundle!=null){
					msgBundle.setClassLoader(this.getClass().getClassLoader());
					bitmap = msgBundle.get(GET_BITMAP_VISONQRCODE)==null?null:(Bitmap) msgBundle.get(GET_BITMAP_VISONQRCODE);
		      }
		   }
		   return bitmap;
	   }
	   
	   /**
	    * Reads its Bitmap under GET_BITMAP_ALIQRCODE. Null covers no resolver, no reply and a
	    * missing key alike.
	    */
	   public Bitmap getAlipayCodeBitmap(){
		   Bitmap bitmap = null;
		   Bundle msgBundle = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_BITMAP_ALIQRCODE,null, null);
				if(msgBundle!=null){
					msgBundle.setClassLoader(this.getClass().getClassLoader());
					bitmap = msgBundle.get(GET_BITMAP_ALIQRCODE)==null?null:(Bitmap) msgBundle.get(GET_BITMAP_ALIQRCODE);
		      }
		   }
		   return bitmap;
	   }
	   
	   /**
	    * Reads the dynamic QR Bitmap under GET_BITMAP_QRCODE_DYNAMIC. Each call asks the provider
	    * again, and nothing is cached here.
	    */
	   public Bitmap getQrCodeBitmapDynamic(){
		   Bitmap bitmap = null;
		   Bundle msgBundle = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_BITMAP_QRCODE_DYNAMIC,null, null);
				if(msgBundle!=null){
					msgBundle.setClassLoader(this.getClass().getClassLoader());
					bitmap = msgBundle.get(GET_BITMAP_QRCODE_DYNAMIC)==null?null:(Bitmap) msgBundle.get(GET_BITMAP_QRCODE_DYNAMIC);
		      }
		   }
		   return bitmap;
	   }	 
	
	   /**
	    * Builds a 300 by 300 QR image from text using QrCode, with no logo. It returns true only
	    * when a bitmap came back.
	    */
	   public boolean setTwoInOneCodeBitmapV4(String text){
		   
		   // Recycling the old bitmap frees its pixels, so any reference a caller kept from
		   // getTwoInOneCodeBitmap can no longer be drawn after this call.
		   if (null != m_TwoInOneCodeBitmapV4 && !m_TwoInOneCodeBitmapV4.isRecycled()) {
			   m_TwoInOneCodeBitmapV4.recycle();
			   // Cleared at once, so if createQRImage then fails the field stays null instead of
			   // pointing at a recycled bitmap.
			   m_TwoInOneCodeBitmapV4 = null;
	       }
		   // createQRImage(String url, final int widthPix, final int heightPix, Bitmap logo)
		   m_TwoInOneCodeBitmapV4 = QrCode.createQRImage(text,300, 300, null);
		   if(null != m_TwoInOneCodeBitmapV4)
		   {
			   return true;   
		   }else{
			   return false;
		   }
	   }
	   
	   /**
	    * Chooses between the locally built bitmap and the provider's GET_BITMAPMUTI_QRCODE bitmap,
	    * depending on the customer-IP setting.
	    */
	   public Bitmap getTwoInOneCodeBitmap(){
		   // When the setting equals entry 6 of TcnConstant.USE_TCN_OR_CUSTOMER_IP, the local
		   // bitmap is returned and the provider is not called.
		   if(TcnShareUseData.getInstance().getUseCustomerIP().equals(TcnConstant.USE_TCN_OR_CUSTOMER_IP[6]))
		   {
			   // Null if setTwoInOneCodeBitmapV4 has not run yet or its last build failed.
			   return m_TwoInOneCodeBitmapV4;
		   }
		   Bitmap bitmap = null;
		   Bundle msgBundle = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   // In every other IP mode the bitmap comes from the provider under
			   // GET_BITMAPMUTI_QRCODE.
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_BITMAPMUTI_QRCODE,null, null);
				if(msgBundle!=null){
					msgBundle.setClassLoader(this.getClass().getClassLoader());
					bitmap = msgBundle.get(GET_BITMAPMUTI_QRCODE)==null?null:(Bitmap) msgBundle.get(GET_BITMAPMUTI_QRCODE);
		      }
		   }
		   return bitmap;
	   }
	   
	   /**
	    * Reads its Bitmap under GET_BITMAPUNION_QRCODE, with the same null handling as the other
	    * provider bitmap getters.
	    */
	   public Bitmap getUnionQRCodeBitmap(){
		   Bitmap bitmap = null;
		   Bundle msgBundle = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_BITMAPUNION_QRCODE,null, null);
				if(msgBundle!=null){
					msgBundle.setClassLoader(this.getClass().getClassLoader());
					bitmap = msgBundle.get(GET_BITMAPUNION_QRCODE)==null?null:(Bitmap) msgBundle.get(GET_BITMAPUNION_QRCODE);
		      }
		   }
		   return bitmap;
	   }
	   
	   /**
	    * Reads its Bitmap under GET_BITMAPICBC_QRCODE. Null means no resolver, no reply or no
	    * bitmap.
	    */
	   public Bitmap getICBCBitmap(){
		   Bitmap bitmap = null;
		   Bundle msgBundle = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_BITMAPICBC_QRCODE,null, null);
				if(msgBundle!=null){
					msgBundle.setClassLoader(this.getClass().getClassLoader());
					bitmap = msgBundle.get(GET_BITMAPICBC_QRCODE)==null?null:(Bitmap) msgBundle.get(GET_BITMAPICBC_QRCODE);
		      }
		   }
		   return bitmap;
	   }
	   
	   /**
	    * Reads its Bitmap under GET_BITMAPLINEPAY_QRCODE. Nothing is cached between calls.
	    */
	   public Bitmap getLinePayBitmap(){
		   Bitmap bitmap = null;
		   Bundle msgBundle = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_BITMAPLINEPAY_QRCODE,null, null);
				if(msgBundle!=null){
					msgBundle.setClassLoader(this.getClass().getClassLoader());
					bitmap = msgBundle.get(GET_BITMAPLINEPAY_QRCODE)==null?null:(Bitmap) msgBundle.get(GET_BITMAPLINEPAY_QRCODE);
		      }
		   }
		   return bitmap;
	   }
	   
	   /**
	    * Reads its Bitmap under GET_BITMAPZALOPAY_QRCODE, with the same flow as the other getters.
	    */
	   public Bitmap getZaLoPayBitmap(){
		   Bitmap bitmap = null;
		   Bundle msgBundle = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_BITMAPZALOPAY_QRCODE,null, null);
				if(msgBundle!=null){
					msgBundle.setClassLoader(this.getClass().getClassLoader());
					bitmap = msgBundle.get(GET_BITMAPZALOPAY_QRCODE)==null?null:(Bitmap) msgBundle.get(GET_BITMAPZALOPAY_QRCODE);
		      }
		   }
		   return bitmap;
	   }
	   
	   /**
	    * Reads its Bitmap under GET_BITMAPSUNWONPAY_QRCODE. Throws NullPointerException before
	    * init, since there is no context check.
	    */
	   public Bitmap getSunwonPayBitmap(){
		   Bitmap bitmap = null;
		   Bundle msgBundle = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_BITMAPSUNWONPAY_QRCODE,null, null);
				if(msgBundle!=null){
					msgBundle.setClassLoader(this.getClass().getClassLoader());
					bitmap = msgBundle.get(GET_BITMAPSUNWONPAY_QRCODE)==null?null:(Bitmap) msgBundle.get(GET_BITMAPSUNWONPAY_QRCODE);
		      }
		   }
		   return bitmap;
	   }
	   
	   /**
	    * Reads its Bitmap under GET_BITMAPINGENICOPAY_QRCODE. The pay requests further down use
	    * different method names.
	    */
	   public Bitmap getIngenicoPayBitmap(){
		   Bitmap bitmap = null;
		   Bundle msgBundle = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_BITMAPINGENICOPAY_QRCODE,null, null);
				if(msgBundle!=null){
					msgBundle.setClassLoader(this.getClass().getClassLoader());
					bitmap = msgBundle.get(GET_BITMAPINGENICOPAY_QRCODE)==null?null:(Bitmap) msgBundle.get(GET_BITMAPINGENICOPAY_QRCODE);
		      }
		   }
		   return bitmap;
	   }
	   
	   /**
	    * Reads its Bitmap under GET_BITMAPMOMOPAY_QRCODE.
	    */
	   public Bitmap getMomoPayBitmap(){
		   Bitmap bitmap = null;
		   Bundle msgBundle = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_BITMAPMOMOPAY_QRCODE,null, null);
				if(msgBundle!=null){
					msgBundle.setClassLoader(this.getClass().getClassLoader());
					bitmap = msgBundle.get(GET_BITMAPMOMOPAY_QRCODE)==null?null:(Bitmap) msgBundle.get(GET_BITMAPMOMOPAY_QRCODE);
		      }
		   }
		   return bitmap;
	   }
	   
	   /**
	    * Reads its Bitmap under GET_BITMAPUNION_QRCODE_ZG, which is separate from the key that
	    * getUnionQRCodeBitmap uses.
	    */
	   public Bitmap getUnionBitmapZg(){
		   Bitmap bitmap = null;
		   Bundle msgBundle = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_BITMAPUNION_QRCODE_ZG,null, null);
				if(msgBundle!=null){
					msgBundle.setClassLoader(this.getClass().getClassLoader());
					bitmap = msgBundle.get(GET_BITMAPUNION_QRCODE_ZG)==null?null:(Bitmap) msgBundle.get(GET_BITMAPUNION_QRCODE_ZG);
		      }
		   }
		   return bitmap;
	   }
	   
	   /**
	    * Reads its Bitmap under GET_BITMAP_QRCODE_IRIS.
	    */
	   public Bitmap getBitmapIRIS(){
		   Bitmap bitmap = null;
		   Bundle msgBundle = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_BITMAP_QRCODE_IRIS,null, null);
				if(msgBundle!=null){
					msgBundle.setClassLoader(this.getClass().getClassLoader());
					bitmap = msgBundle.get(GET_BITMAP_QRCODE_IRIS)==null?null:(Bitmap) msgBundle.get(GET_BITMAP_QRCODE_IRIS);
		      }
		   }
		   return bitmap;
	   }
	   
	   /**
	    * Reads its Bitmap under GET_BITMAP_QRCODE_BOOST.
	    */
	   public Bitmap getBitmapBoost(){
		   Bitmap bitmap = null;
		   Bundle msgBundle = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_BITMAP_QRCODE_BOOST,null, null);
				if(msgBundle!=null){
					msgBundle.setClassLoader(this.getClass().getClassLoader());
					bitmap = msgBundle.get(GET_BITMAP_QRCODE_BOOST)==null?null:(Bitmap) msgBundle.get(GET_BITMAP_QRCODE_BOOST);
		      }
		   }
		   return bitmap;
	   }
	   
	   /**
	    * The only bitmap getter that sends input: the pay type goes in the payType extra, so the
	    * provider can pick the image for that type.
	    */
	   public Bitmap getBitmapBeep(int payType){
		   Bitmap bitmap = null;
		   Bundle msgBundle = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = new Bundle();
			   msgBundle.putInt("payType", payType);
			   // The request bundle is replaced by the reply, which is null if the provider
			   // returns nothing.
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_BITMAP__QRCODE_BEPP,null, msgBundle);
				if(msgBundle!=null){
					msgBundle.setClassLoader(this.getClass().getClassLoader());
					bitmap = msgBundle.get(GET_BITMAP__QRCODE_BEPP)==null?null:(Bitmap) msgBundle.get(GET_BITMAP__QRCODE_BEPP);
		      }
		   }
		   return bitmap;
	   }
	   
	   /**
	    * Reads its Bitmap under GET_BITMAPEC_QRCODE, the QR code the constant's comment labels as
	    * e-commerce.
	    */
	   public Bitmap getECommerceQRCode(){//getBitmapEC
		   Bitmap bitmap = null;
		   Bundle msgBundle = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_BITMAPEC_QRCODE,null, null);
				if(msgBundle!=null){
					msgBundle.setClassLoader(this.getClass().getClassLoader());
					bitmap = msgBundle.get(GET_BITMAPEC_QRCODE)==null?null:(Bitmap) msgBundle.get(GET_BITMAPEC_QRCODE);
				}
		   }
		   return bitmap;
	   }
	   
	   /**
	    * Stores the flag in TcnShareUseData first, so the local setting changes even when there is
	    * no resolver, then forwards it as the string true or false.
	    */
	   public void setShowType(boolean isStringType){//SET_GOODS_SHOWTYPE
		   TcnShareUseData.getInstance().setShowType(isStringType);
		   
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   resolver.call(PROVIDER_CONTENT_URI,SET_GOODS_SHOWTYPE,String.valueOf(isStringType),null);
		   }
		   
	   }
	   
	   /**
	    * Sends the same method name and string form as setShowType, but does not write
	    * TcnShareUseData.
	    */
	   public void setShowByGoodsCode(boolean isShow){//SET_GOODS_SHOWTYPE
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   resolver.call(PROVIDER_CONTENT_URI,SET_GOODS_SHOWTYPE,String.valueOf(isShow),null);
		   }
		   
	   }
	   
	   
	   /**
	    * The boolean queries share a default: getBoolean gives false for a missing key, so false
	    * also covers no resolver and no reply.
	    */
	   public boolean isEcOnLine() {//GET_IS_EC_ONLINE
		   boolean isOnLine = false;
		   Bundle msgBundle = null;
		   ContentResolver resolver =  m_context.getContentResolver();
		   if (resolver != null) {
			   msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_IS_EC_ONLINE,null, null);
				if(msgBundle!=null){
					msgBundle.setClassLoader(this.getClass().getClassLoader());
					isOnLine = msgBundle.getBoolean(GET_IS_EC_ONLINE);
				}
		   }
		   return isOnLine;
	}
	   
	   /**
	     * Whether to read and write the IC card Returns true existing cards
	     * @return Whether there are cards
	     */
	public boolean isCardExist() {//GET_IS_CARD_EXIST
	    // Starts as false, and only a reply with true under GET_IS_CARD_EXIST changes it.
	    boolean isCardExit = false;
	    Bundle msgBundle = null;
	    ContentResolver resolver =  m_context.getContentResolver();
	    if (resolver != null) {
			msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_IS_CARD_EXIST,null, null);
			if(msgBundle!=null){
				msgBundle.setClassLoader(this.getClass().getClassLoader());
				isCardExit = msgBundle.getBoolean(GET_IS_CARD_EXIST);
			}
	    }
	    return isCardExit;
	}
	/**
     * Bill acceptor adding function details
     * @return return value
     */
	public boolean isCashExist() {//GET_IS_CASH_EXIST
		// Same boolean flow, read under GET_IS_CASH_EXIST.
		boolean isCashExist = false;
	    Bundle msgBundle = null;
	    ContentResolver resolver =  m_context.getContentResolver();
	    if (resolver != null) {
			msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_IS_CASH_EXIST,null, null);
			if(msgBundle!=null){
				msgBundle.setClassLoader(this.getClass().getClassLoader());
				isCashExist = msgBundle.getBoolean(GET_IS_CASH_EXIST);
			}
	    }
	    return isCashExist;
	}
	
	/**
     * Confirm KEY of fault
     * @param keyNo KEY result
     * @return exist
     */
	public boolean isKeyNumber(int keyNo) {//GET_IS_KEYNUM
		// The key number goes as a decimal string, for example 3 becomes "3". The answer is read
		// under GET_IS_KEYNUM.
		boolean isExit = false;
		Bundle msgBundle = null;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_IS_KEYNUM,String.valueOf(keyNo), null);
			if(msgBundle!=null){
				msgBundle.setClassLoader(this.getClass().getClassLoader());
				isExit = msgBundle.getBoolean(GET_IS_KEYNUM);
			}
		}
		return isExit;
	}
	
	public boolean isNeedKeyMap() {//GET_IS_NEEDKEY_MAP
		// Takes no argument, and false also means the reply was empty.
		boolean isExit = false;
		Bundle msgBundle = null;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_IS_NEEDKEY_MAP,null, null);
			if(msgBundle!=null){
				msgBundle.setClassLoader(this.getClass().getClassLoader());
				isExit = msgBundle.getBoolean(GET_IS_NEEDKEY_MAP);
			}
		}
		return isExit;
	}
	
	/**
	 * is open KEY MAP
	 * @return isOpen ture is open,and isn't open
	 */
	public boolean isHaveKeyMap()//GET_IS_HAVEKEY_MAP
	{
		// Reads GET_IS_HAVEKEY_MAP. It is a separate provider query from isNeedKeyMap, even though
		// both default to false.
		boolean isOpen = false;
		Bundle msgBundle = null;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_IS_HAVEKEY_MAP,null, null);
			if(msgBundle!=null){
				msgBundle.setClassLoader(this.getClass().getClassLoader());
				isOpen = msgBundle.getBoolean(GET_IS_HAVEKEY_MAP);
			}
		}
		return isOpen;
	}
	
	/**
     * Get GoodShelf Version
     */
	public boolean isVersionBatchModify() {// GET_IS_VERSION_BATCHMODIFY
		    
			// Reads GET_IS_VERSION_BATCHMODIFY and returns the provider's boolean, or false when
			// no answer arrives.
			boolean isNew = false;
		    Bundle msgBundle = null;
		    ContentResolver resolver =  m_context.getContentResolver();
		    if (resolver != null) {
				msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_IS_VERSION_BATCHMODIFY,null, null);
				if(msgBundle!=null){
					msgBundle.setClassLoader(this.getClass().getClassLoader());
					isNew = msgBundle.getBoolean(GET_IS_VERSION_BATCHMODIFY);
				}
		    }
		    return isNew;
	}
	
	public boolean isVersionMoreThan22() {
		
		// The context check lets this run before init without throwing, answering false.
		if (m_context == null) {
			return false;
		}
		boolean isNew = false;
		Bundle msgBundle = null;
		ContentResolver resolver = m_context.getContentResolver();
		if (resolver != null) {
			msgBundle = resolver.call(PROVIDER_CONTENT_URI, GET_IS_VERSION_MORETHAN22, null, null);
			if (msgBundle != null) {
				msgBundle.setClassLoader(this.getClass().getClassLoader());
				isNew = msgBundle.getBoolean(GET_IS_VERSION_MORETHAN22);
			}
		}
		return isNew;
	}

	/**
	 * Send Coffee goods information to run
	 * @param stCoil
	 * @param coffInfo
	 * @return true Send success false failed
	 */
	public boolean setShipCoilInfoCoff(Coil_info stCoil,CoffeeBean coffInfo)
	{
		// Returns false before init without touching the arguments.
		if(m_context==null)
			return false;
		
		Gson gson = new Gson();
		// Writes the coffee data as JSON into the caller's Coil_info, so that object is changed
		// after the call. A null stCoil throws NullPointerException.
		stCoil.setOtherParam1(gson.toJson(coffInfo));
		
		List<Coil_info> ctlList = new ArrayList<Coil_info>();
		ctlList.add(stCoil);
		// Delegates to the list overload, so one coffee item is sent as a one-element JSON array.
		return this.setShipCoilInfo(ctlList);
	}
	
	/**
	 * Send a single goods
	 * @param coilinfo Goods information
	 * @return Send success false failed
	 */
	public boolean setShipCoilInfo(Coil_info coilinfo)
	{
		// The check is repeated in the list overload. It returns false early before init.
		if(m_context==null)
			return false;
		
		Coil_info stCoil = coilinfo;
		List<Coil_info> ctlList = new ArrayList<Coil_info>();
		// A null coilinfo is still added, so the list serialises as [null] and is sent, and the
		// method returns true.
		ctlList.add(stCoil);
		return this.setShipCoilInfo(ctlList);
	}
	
	/**
	 * List of goods to be sent
	 * @param ctlList  Goods list
	 * @return true Send success false failed
	 */
	public boolean setShipCoilInfo(List<Coil_info> ctlList)
	{
		// Returns false before init, and also for a null list, without calling the provider.
		if(m_context==null)
			return false;
		
		if(ctlList == null)
			return false;
		
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = null;
			msgBundle = new Bundle();
		    Gson gson = new Gson();
		    // The whole list becomes one JSON array string. An empty list is still sent, as [],
		    // and still returns true.
		    String strJson = gson.toJson(ctlList);
		    TcnVendIF.getInstance().LoggerDebug(TAG, "setShipCoilInfo 2 size: "+ctlList.size()+" strJson: "+strJson);
		    // The JSON goes under an extra keyed by the method name, not as the string argument.
		    msgBundle.putString(SET_SHIP_COILINFO, strJson);
			resolver.call(PROVIDER_CONTENT_URI, SET_SHIP_COILINFO, null, msgBundle);
			// true means only that the call was issued. The reply is not examined.
			return true;
		}else{
			return false;
		}
	}
	
	/*
	 * Query parameters
	 */
	public void reqQueryParamIceMake(){
		// Like the other guarded commands, it does nothing before init instead of throwing.
		if(m_context==null)
			return;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, QUERYPARAMICEMAKE, null, null);
		}
	}

	/**
	 * Confirm the selection
	 *
	 *
	 */
	public void reqSelectSure()
	{
		// Guarded: it does nothing before init. Otherwise it sends the confirm command with no
		// data.
		if(m_context==null)
			return;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_SELECT_SURE, null, null);
		}
	}

	/**
	 * Cancel the shipment
	 *
	 */
	public void reqSelectCancel()
	{
		// Guarded like reqSelectSure. The log line below is fixed text and names no slot.
		if(m_context==null)
			return;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
		    TcnVendIF.getInstance().LoggerDebug(TAG, "reqSelectCancel slotNo:"+"outmoney ");
			resolver.call(PROVIDER_CONTENT_URI, SET_SELECT_CANCEL, null, null);
		}
	}

	/**
	 * Start changing
	 *
	 */
	public void reqWriteStartCashFill()
	{
		// Not guarded, so it throws NullPointerException before init. reqWriteEndCashFill sends
		// the matching end command.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_START_CASH_FILL, null, null);
		}
	}

	/**
	 * Banknote receivable
	 * @param billTypeEnable  Banknote receivable settings
	 */
	public void reqWriteBillTypeEnable(String billTypeEnable)
	{
		// The enable setting string goes to the provider unchanged as the argument. This class
		// does not check its format.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_BILL_TYPE_ENABLE, billTypeEnable, null);
		}
	}
	
	/**
	 * Coins
	 * @param coinTypeEnable  coins settings
	 */
	public void reqWriteCoinTypeEnable(String coinTypeEnable)
	{
		// Same as the bill setting: the coin enable string is passed through as the argument.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_COIN_TYPE_ENABLE, coinTypeEnable, null);
		}
	}

	/**
	 * close light box
	 *
	 */
	public void reqCloseLight()
	{
		// Sends SET_CLOSE_LIGHT with no data. reqOpenLight sends its opposite.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_CLOSE_LIGHT, null, null);
		}
	}

	/**
	 * open light box
	 *
	 */
	public void reqOpenLight()
	{
		// Sends SET_OPEN_LIGHT with no data.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_OPEN_LIGHT, null, null);
		}
	}

	/**
	 * Set up the first set of refrigeration system
	 * @param coolSystemEnable Whether to open it (true [open] false [turn off])
	 */
	public void reqWriteCoolSystemEnableFirst(String coolSystemEnable)
	{
		// The Javadoc says true opens and false turns off. The value travels as a string, so the
		// caller has to pass its text form.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_COOL_SYSTEM_ENABLE_FIRST, coolSystemEnable, null);
		}
	}

	/**
	 * Settings the second set of refrigeration systems
	 * @param coolSystemEnable Whether to open it (true [open] false [turn off])
	 */
	public void reqWriteCoolSystemEnableSecond(String coolSystemEnable)
	{
		// Same as the first system, but with SET_COOL_SYSTEM_ENABLE_SECOND.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_COOL_SYSTEM_ENABLE_SECOND, coolSystemEnable, null);
		}
	}

	/**
	 * Set up the first refrigeration system
	 * @param temperature Temperature
	 */
	public void reqWriteTemperatureFirst(String temperature)
	{
		// The temperature is sent as text, unparsed, so any range check is left to the provider.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_TEMP_FIRST, temperature, null);
		}
	}

	/**
	 * Set up the second refrigeration system
	 * @param temperature Temperature
	 */
	public void reqWriteTemperatureSecond(String temperature)
	{
		// The second system's temperature, also passed as unparsed text.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_TEMP_SECOND, temperature, null);
		}
	}

	/**
	 * Changing money ends
	 */
	public void reqWriteEndCashFill()
	{
		// Ends what reqWriteStartCashFill began. Nothing here checks that a start was sent first.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_END_CASH_FILL, null, null);
		}
	}
	
	/**
	 * other information
	 */
	public void reqOtherInfo()
	{
		// Sends SET_OTHERINFO with no data and ignores the reply.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_OTHERINFO, null, null);
		}
	}
	
	/**
	 * Asks the provider to clear sales records. There is no argument, and nothing comes back to
	 * the caller.
	 */
	public void reqClearSalesRecord() {
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_CLEAR_SALES_RECORD, null, null);
		}
	}

	/**
	 * Read GoodSlot loading was successful
	 * @return true is loaded false Failed to load
	 */
	public boolean isLoadSlotNoSuccess()
	{
		// Guarded, so it answers false before init. The flag is read under GET_LOADSLOTNO_SUCCESS.
		if(m_context==null)
			return false;
		
		boolean isSuccess = false;
		Bundle msgBundle = null;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			msgBundle = resolver.call(PROVIDER_CONTENT_URI, GET_LOADSLOTNO_SUCCESS, null, null);
			if (msgBundle != null) {
			    msgBundle.setClassLoader(this.getClass().getClassLoader());
			    isSuccess = msgBundle.getBoolean(GET_LOADSLOTNO_SUCCESS);
			}
		}
		
		return isSuccess;
	}

	/**
	 * Usb Configure information
	 *
	 *
	 */
	public void readUsbConfigInfo()
	{
		// Named like a read, but the reply is discarded, so the caller gets nothing back from
		// here.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, GET_USB_CONFIGINFO, null, null);
		}
	}

	/**
	 * Upload LOG files
	 * @param delete Whether to delete it (delete it after uploading)
	 * @param date the date logger
	 * @param path folder
	 */
	public void uploadNewLogger(boolean delete,String date ,String path)
	{
		// Sends the delete flag, the date string and the folder path as the extras delete, date
		// and path.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = null;
			msgBundle = new Bundle();
			msgBundle.putBoolean("delete", delete);
			msgBundle.putString("date", date);
			msgBundle.putString("path", path);
			resolver.call(PROVIDER_CONTENT_URI, GET_LOGGER, null, msgBundle);
		}
	}

	/**
	 * Upload v4 Log
	 * @param startTime start of the log time range
	 * @param endTime end of the log time range
	 */
	public void uploadV4Log(long startTime, long endTime) {
		// The method name is also sent as the argument. The two longs go unchanged as startTime
		// and endTime.
		ContentResolver resolver = m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = null;
			msgBundle = new Bundle();
			msgBundle.putLong("startTime", startTime);
			msgBundle.putLong("endTime", endTime);
			resolver.call(PROVIDER_CONTENT_URI, UPLOAD_V4_LOG, UPLOAD_V4_LOG, msgBundle);
		}
	}

	/**
	 * Weixin Payment code
	 * @param qrcode Payment code
	 *
	 */
	public void reqWeixinCode(String qrcode)
	{
		// Forwards the scanned code as the argument under SET_REQ_WX_CODE.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_REQ_WX_CODE, qrcode, null);
		}
	}

	/**
	 * Ali pay code
	 * @param qrcode Payment code
	 */
	public void reqAlipayCode(String qrcode)
	{
		// Forwards the scanned code under SET_REQ_ALI_CODE.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_REQ_ALI_CODE, qrcode, null);
		}
	}

	/**
	 * Report that the take-goods door is open
	 */
	public void reqTakeGoodsDoorOpen(){
		// Sends SET_TAKE_GOODS_DOOR_OPEN with no data. The constant's comment says it marks that
		// pickup conditions are met.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_TAKE_GOODS_DOOR_OPEN, null, null);
		}
	}

	/**
	 * Get the electronic board type
	 * @return board type, -1 if it can't be read
	 */
	public int getYsBoardType(){
		// -1 results only when there is no resolver or no reply. A reply without the key gives 0
		// through getInt, not -1.
		int YsBoardType = -1;
		Bundle msgBundle = null;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			msgBundle = resolver.call(PROVIDER_CONTENT_URI, GET_YSBOARD_TYPE, null, null);
			if (msgBundle != null) {
			    msgBundle.setClassLoader(this.getClass().getClassLoader());
			    YsBoardType = msgBundle.getInt(GET_YSBOARD_TYPE);
			}
		}
		return YsBoardType;
	}

	/**
	 * Whether the door is open
	 * @return true if the door is open
	 */
	public boolean isDoorOpen(){
		// Reads GET_IS_DOOR_OPEN, defaulting to false.
		boolean isOpen = false;
		Bundle msgBundle = null;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			msgBundle = resolver.call(PROVIDER_CONTENT_URI, GET_IS_DOOR_OPEN, null, null);
			if (msgBundle != null) {
			    msgBundle.setClassLoader(this.getClass().getClassLoader());
			    isOpen = msgBundle.getBoolean(GET_IS_DOOR_OPEN);
			}
		}
		return isOpen;
	}

	/**
	 * whether open Microwave oven protocol
	 * @return isOpen ture is open, or isn't opend
	 */
	public boolean isMicrowaveOvenProto()//GET_IS_MICROWAVEOVEN_PROTO
	{
		// Reads GET_IS_MICROWAVEOVEN_PROTO, defaulting to false.
		boolean isOpen = false;
		Bundle msgBundle = null;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			msgBundle = resolver.call(PROVIDER_CONTENT_URI, GET_IS_MICROWAVEOVEN_PROTO, null, null);
			if (msgBundle != null) {
			    msgBundle.setClassLoader(this.getClass().getClassLoader());
			    isOpen = msgBundle.getBoolean(GET_IS_MICROWAVEOVEN_PROTO);
			}
		}
		return isOpen;
	}

	public void reqKeyInfo()
	{
		// A fire-and-forget request. Key records are read separately through getKeyInfo or
		// getAliveKey.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_REQ_KEY_INFO, null, null);
		}
	}

	/**
	 * Send a shipping outlet number on the machine
	 * @param slotNo outlet Number
	 * @param shipMethod Delivery method
	 * @param amount amount
	 * @param tradeNo Trader Number
	 */
	public void ship(int slotNo,String shipMethod,String amount,String tradeNo)
	{
		// The slot goes as the string argument and also as the int extra slotNo. Amount and
		// tradeNo are strings passed through unchanged.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = null;
			msgBundle = new Bundle();
			msgBundle.putInt("slotNo", slotNo);
			msgBundle.putString("shipMethod", shipMethod);
			msgBundle.putString("amount", amount);
			msgBundle.putString("tradeNo", tradeNo);
			resolver.call(PROVIDER_CONTENT_URI, SET_REQ_SHIP, String.valueOf(slotNo), msgBundle);
		}
	}

	public void shipTest(int slotNo)
	{
		// Sends only the slot, as both argument and extra, with no method, amount or trade number.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = null;
			msgBundle = new Bundle();
			msgBundle.putInt("slotNo", slotNo);
			resolver.call(PROVIDER_CONTENT_URI, SET_REQ_SHIP_TEST, String.valueOf(slotNo), msgBundle);
		}
	}
	

	/**
	 * Ship a list of slots
	 * @param coilInfos
	 */
	public void shipList(List<ShipSlotInfo> coilInfos)
	{
		// The whole list is serialised with the shared gson into the jsonData extra. A null list
		// serialises to the string null.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = null;
			msgBundle = new Bundle();
			msgBundle.putString("jsonData", gson.toJson(coilInfos));
			// The argument is always the string 1.
			resolver.call(PROVIDER_CONTENT_URI, SET_REQ_SHIP_LIST, String.valueOf("1"), msgBundle);
		}
	}

	/**
	 * Open multiple lockers
	 * @param coilInfos
	 */
	public void reqShipMuti(List<Coil_info> coilInfos,String shipMethod,String tradeNo)
	{
		// A null list throws NullPointerException. For example, coils with ids 3 and 7 become the
		// array 3, 7, which is then passed to the varargs overload.
		int[] slotNos = new int[coilInfos.size()];
		for(int i=0;i<slotNos.length;i++)
			slotNos[i] = coilInfos.get(i).getCoil_id();
		reqShipMuti(shipMethod,tradeNo,slotNos);
	}
	
	public void reqShipMuti(String shipMethod,String tradeNo,int... slotNos)
	{
		// Called with no slots, the varargs overload sends an empty array under slotNosArray. The
		// array itself is put into the bundle.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = null;
			msgBundle = new Bundle();
			msgBundle.putIntArray("slotNosArray", slotNos);
			msgBundle.putString("shipMethod", shipMethod);
			msgBundle.putString("tradeNo", tradeNo);
			resolver.call(PROVIDER_CONTENT_URI, SET_REQ_SHIP_MUTI_SLOTNOS, null, msgBundle);
		}
	}
	
	
	
	/**
	 * 扭蛋
	 * @param slotNo
	 */
	public void reqShipGameKouhong(int slotNo)
	{
		// The slot goes as the argument and as the slotNo extra under SET_REQ_SHIP_GAME_KH.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = null;
			msgBundle = new Bundle();
			msgBundle.putInt("slotNo", slotNo);
			resolver.call(PROVIDER_CONTENT_URI, SET_REQ_SHIP_GAME_KH, String.valueOf(slotNo), msgBundle);
		}
	}
	
	/**
	 * 扭蛋
	 * @param slotNo
	 * @param shipMethod
	 * @param amount
	 * @param tradeNo
	 */
	public void reqShipGameKouhong(int slotNo, String shipMethod, String amount, String tradeNo)
	{
		// Same method name as the one-argument overload, plus shipMethod, amount and tradeNo
		// extras.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = null;
			msgBundle = new Bundle();
			msgBundle.putInt("slotNo", slotNo);
			msgBundle.putString("shipMethod", shipMethod);
			msgBundle.putString("amount", amount);
			msgBundle.putString("tradeNo", tradeNo);
			resolver.call(PROVIDER_CONTENT_URI, SET_REQ_SHIP_GAME_KH, String.valueOf(slotNo), msgBundle);
		}
	}
	
	
	/**
	 * Open the lockers Real time withdrawal
	 *
	 *
	 */
	public void shipRecovery(int slotNo)
	{
		// The slot is sent as the argument only, with no extras.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_RECOVERY_SHIP, String.valueOf(slotNo), null);
		}
	}
	
	/**
	 * Withdrawal water Switch water gate
	 *
	 *
	 */
	public void shipWaterOut(int slotNo)
	{
		// Sends SET_RECOVERY_SHIP_WATER with the slot as the argument.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_RECOVERY_SHIP_WATER, String.valueOf(slotNo), null);
		}
	}

	public boolean isAppVendOpen(){ //GET_IS_APP_VEND_OPEN
		// Reads GET_IS_APP_VEND_OPEN, defaulting to false.
		boolean isOpen = false;
		Bundle msgBundle = null;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			msgBundle = resolver.call(PROVIDER_CONTENT_URI, GET_IS_APP_VEND_OPEN, null, null);
			if (msgBundle != null) {
			    msgBundle.setClassLoader(this.getClass().getClassLoader());
			    isOpen = msgBundle.getBoolean(GET_IS_APP_VEND_OPEN);
			}
		}
		return isOpen;
	}
	
	/**
	 * QueryFaults
	 *
	 *
	 */
	public void reqQueryFaults(){
		// Triggers a fault query. Any result reaches the app some other way, since the reply is
		// ignored here.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_QUERY_FAULTS, null, null);
		}
	}

	/**
	 * Clear faults
	 *
	 *
	 */
	public void reqClearFaults(){
		// Sends SET_CLEAR_FAULTS with no data.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_CLEAR_FAULTS, null, null);
		}
	}
	
	public void clearBalance(){
		// Sends SET_CLEAR_BALANCE. The balance getters below show the result only when they are
		// called again.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_CLEAR_BALANCE, null, null);
		}
	}

	public boolean isBackGroundConnected(){
		// Reads GET_IS_BACKGROUND_CONNECTED, defaulting to false.
		boolean isOpen = false;
		Bundle msgBundle = null;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			msgBundle = resolver.call(PROVIDER_CONTENT_URI, GET_IS_BACKGROUND_CONNECTED, null, null);
			if (msgBundle != null) {
			    msgBundle.setClassLoader(this.getClass().getClassLoader());
			    isOpen = msgBundle.getBoolean(GET_IS_BACKGROUND_CONNECTED);
			}
		}
		return isOpen;
	}

	/**
	 * get balance,the balance is the gross balance
	 * @return the balance be get from server
	 */
	public String getBalance(){
		// Returns null before init, and also when there is no reply or no value under GET_BALANCE.
		// The string is not parsed.
		if (m_context == null){
			return null;
		}
		String balance = null;
		Bundle msgBundle = null;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			msgBundle = resolver.call(PROVIDER_CONTENT_URI, GET_BALANCE, null, null);
			if (msgBundle != null) {
			    msgBundle.setClassLoader(this.getClass().getClassLoader());
				balance = msgBundle.getString(GET_BALANCE);
			}
		}
		return balance;
	}
	
	/**
	 * get give balance,the give balance is the balance given to customer 
	 * @return the give balance be get from server
	 */
	public String getGiveBalance(){
		// Same as getBalance, but it reads GET_GIVE_BALANCE.
		if (m_context == null){
			return null;
		}
		String balance = null;
		Bundle msgBundle = null;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			msgBundle = resolver.call(PROVIDER_CONTENT_URI, GET_GIVE_BALANCE, null, null);
			if (msgBundle != null) {
			    msgBundle.setClassLoader(this.getClass().getClassLoader());
				balance = msgBundle.getString(GET_GIVE_BALANCE);
			}
		}
		return balance;
	}

	/**
	 * get temporary balance,the balance is the temporary balance be changing for ui toast
	 * and it may be changing by trading or refund or by put cash in bs at the moment
	 * only update balance and not display ui when pay cash in
	 * @return the temporary balance be get from server
	 */
	public String getTemporaryBsBalance(){
		// Same flow again, reading GET_BALANCE_TEMPORARY, the balance that the constant's comment
		// says changes while the UI displays it.
		if (m_context == null){
			return null;
		}
		String balance = null;
		Bundle msgBundle = null;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			msgBundle = resolver.call(PROVIDER_CONTENT_URI, GET_BALANCE_TEMPORARY, null, null);
			if (msgBundle != null) {
			    msgBundle.setClassLoader(this.getClass().getClassLoader());
				balance = msgBundle.getString(GET_BALANCE_TEMPORARY);
			}
		}
		return balance;
	}

	/**
	 * reqTextSpeak
	 * @param speakText Text messages need to be spoken
	 */
	public void reqTextSpeak(String speakText)
	{
		// The text to speak is sent as the argument, unchanged.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_REQ_SPEAK, speakText, null);
		}
	}

	/**
	 * Handle the selection of a key shipment
	 * @param inputValue input Value
	 */
	public void inputKey(String inputValue)
	{
		// Passes the raw key input string as the argument under SET_INPUT_KEYS.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_INPUT_KEYS, inputValue, null);
		}
	}

	/**
	 * Even take a shipment
	 * @param goodsCode goods Code
	 */
	public void reqTakeGoodsByCode(String goodsCode){
		// Passes the goods code as the argument under SET_TAKE_GOODS_BYCODE.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_TAKE_GOODS_BYCODE, goodsCode, null);
		}
	}

	/**
	 * Even select a good goods
	 * @param slotNo goods slot Number
	 */
	public void reqSelectSlotNo(int slotNo)
	{
		// This overload always sends queryUsable false and isFormKeyUI false, with the slot as the
		// argument.
		TcnVendIF.getInstance().LoggerDebug(TAG, "reqSelectSlotNo slotNo: "+slotNo);
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			msgBundle.putBoolean("queryUsable", false);
			msgBundle.putBoolean("isFormKeyUI", false);
			resolver.call(PROVIDER_CONTENT_URI, SET_SELECT_SLOTNO, String.valueOf(slotNo), msgBundle);
		}
	}

	public void reqSelectSlotNoJudgeKeyUI(int slotNo,boolean isFormKeyUI)
	{
		// Same as reqSelectSlotNo(int), except that the caller chooses isFormKeyUI.
		TcnVendIF.getInstance().LoggerDebug(TAG, "reqSelectSlotNoJudgeKeyUI slotNo: "+slotNo+" isFormKeyUI "+isFormKeyUI);
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			msgBundle.putBoolean("queryUsable", false);
			msgBundle.putBoolean("isFormKeyUI", isFormKeyUI);
			resolver.call(PROVIDER_CONTENT_URI, SET_SELECT_SLOTNO, String.valueOf(slotNo), msgBundle);
		}
	}

	/**
	 * Select the pay method
	 * @param payMethod pay method
	 */
	public void reqSelectPayMethod(String payMethod){
		// Sends GET_METHOD_BEEP with the pay method as the argument and an empty extras bundle.
		// The reply is ignored.
		TcnVendIF.getInstance().LoggerDebug(TAG, "reqSelectPayMethod : "+payMethod);
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			resolver.call(PROVIDER_CONTENT_URI, GET_METHOD_BEEP, payMethod, msgBundle);
		}
	}

	/**
	 * Even select a good goods
	 * @param slotNo goods slot Number
	 * @param queryUsable whether to query if it is for sale
	 */
	public void reqSelectSlotNo(int slotNo,boolean queryUsable)
	{
		// Unlike the one-argument overload, this one puts only queryUsable in the extras, so
		// isFormKeyUI is not in the bundle.
		TcnVendIF.getInstance().LoggerDebug(TAG, "reqSelectSlotNo slotNo: "+slotNo+" queryUsable: "+queryUsable);
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			msgBundle.putBoolean("queryUsable", queryUsable);
			resolver.call(PROVIDER_CONTENT_URI, SET_SELECT_SLOTNO, String.valueOf(slotNo), msgBundle);
		}
	}

	/**
	 * Click to confirm execution after selecting goods
	 * @param slotNo goods slot Numbe
	 *
	 */
	public void reqSelectGoods(int slotNo)
	{
		// Sends the chosen slot as the argument under SET_SELECT_GOODS. The Javadoc places this
		// after selection, as the confirm step.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_SELECT_GOODS, String.valueOf(slotNo), null);
		}
	}

	public void reqSdkCoffee(int type,int cmd,int data1,int data2,int data3,int data4,String datajson)
	{
		TcnVendIF.getInstance().LoggerDebug(TAG, "reqSelectSlotNo type: "+type+" cmd: "+cmd+" data1: "+data1+"  data2: "+data2+"  data3: "+data3+"  data4: "+data4+" datajson: "+datajson);
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			// Each value goes into its own extra, and type is also sent as the string argument.
			Bundle msgBundle = new Bundle();
			msgBundle.putString("datajson", datajson);
			msgBundle.putInt("cmd", cmd);
			msgBundle.putInt("data1", data1);
			msgBundle.putInt("data2", data2);
			msgBundle.putInt("data3", data3);
			msgBundle.putInt("data4", data4);
			msgBundle.putInt("type", type);
			resolver.call(PROVIDER_CONTENT_URI, REQ_SDK_DATA_COFFEE, String.valueOf(type), msgBundle);
		}
	}

	/**
	 * Modify goods information
	 * @param slotNo goods slot Number
	 * @param capacity goods slot capacity
	 * @param stock goods Stock
	 * @param price goods Price
	 * @param code goods Code
	 * @param imgUrl goods Picture address
	 * @param name goods Title
	 * @param needUpToServer Whether to upload to the server - true update to server false Synchronize to GoodsTable but do not notify ui
	 *
	 */
	public void reqUpdateGoodsInfo(int slotNo,int capacity,int stock,String price,String code,String imgUrl,String name,String content,String spec,boolean notify,boolean needUpToServer)
	{
		// Every field goes into its own extra, the slot also as the argument. The booleans are
		// notify and needUpToServer; per the Javadoc, needUpToServer picks a server update over a
		// local table sync.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			msgBundle.putInt("slotNo", slotNo);
			msgBundle.putInt("capacity", capacity);
			msgBundle.putInt("stock", stock);
			msgBundle.putString("price", price);
			msgBundle.putString("code", code);
			msgBundle.putString("imgUrl", imgUrl);
			msgBundle.putString("name", name);
			msgBundle.putString("content", content);
			msgBundle.putString("spec", spec);
			msgBundle.putBoolean("notify", notify);
			msgBundle.putBoolean("needUpToServer", needUpToServer);
			resolver.call(PROVIDER_CONTENT_URI, UPDATE_GOODS_INFO, String.valueOf(slotNo), msgBundle);
		}
	}

	
	public void reqUpdateGoodsCode(int slotNo,String code)
	{
		// Sends only the slot and the new code, in the extras slotNo and code, with the slot also
		// as the argument.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			msgBundle.putInt("slotNo", slotNo);
			msgBundle.putString("code", code);
			resolver.call(PROVIDER_CONTENT_URI, UPDATE_GOODS_CODE, String.valueOf(slotNo), msgBundle);
		}
	}

	public void sendDatatoBorad(int first,int second,String dataStr)
	{
		// first, second and the data string go in the extras first, second and data. first is also
		// sent as the argument.
		ContentResolver resolver = m_context.getContentResolver();
		if(resolver != null)
		{
			Bundle msgBundle = new Bundle();
			msgBundle.putInt("first",first);
			msgBundle.putInt("second",second);
			msgBundle.putString("data",dataStr);
			resolver.call(PROVIDER_CONTENT_URI,  SET_DATATOBORAD, String.valueOf(first), msgBundle);
		}
	}

	/**
	 * 通过货道号直购
	 * @param slotNo 　货道号
	 * @param amount  商品价格
	 */
	public void reqSelectSlotNoAndUpdateAmount(int slotNo,String amount){
		
		// The amount travels only as the amount extra. The slot is the string argument.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			msgBundle.putString("amount", amount);
			resolver.call(PROVIDER_CONTENT_URI, SELECT_SLOTNO_AND_UPDATE_AMOUNT,String.valueOf(slotNo), msgBundle);
		}
	}
	
	/**
	 * 通过货道号直购
	 * @param slotNo 　货道号
	 */
	public void reqSelectSlotNoNotQueryDriveStatus(int slotNo){
		
		// The slot is sent twice: as the argument and as the slotNo extra.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			msgBundle.putInt("slotNo", slotNo);
			resolver.call(PROVIDER_CONTENT_URI, SELECT_NOTQUERY_DRIVE_STATUS,String.valueOf(slotNo), msgBundle);
		}
	}
	
	/**
	 * 通过位置号直购
	 * @param position 　位置号
	 */
	public void reqSelectPositiontQueryDriveStatus(int position){
		
		// Position rather than slot: it goes as the argument and as the position extra.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			msgBundle.putInt("position", position);
			resolver.call(PROVIDER_CONTENT_URI, SELECT_POSITION_NOTQUERY_DRIVE_STATUS,String.valueOf(position), msgBundle);
		}
	}
	/**
	 * shipContentinue
	 */
	public void reqShipContinue(){
		
		// Sends SET_SHIP_CONTINUE with no data.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_SHIP_CONTINUE, null, null);
		}
	}
	
	/**
	 * 通过幸运号取货
	 * @param luckyNumber 　幸运号
	 */
	public void reqSelectLuckyNumber(String luckyNumber){
		
		// The lucky number string is the only data and goes as the argument.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_SELECT_LUCKYNUMBER,luckyNumber, null);
		}
	}
	/**
	 * reqUpdateParam1
	 * @param startSlotNo 开始货道
	 * @param endSlotNo 结束货道
	 * @param param1 温度
	 */
	public void reqUpdateParam1(int startSlotNo,int endSlotNo,String param1){
		
		// The range is given by the extras startslotNo and endSlotNo. The start slot is also the
		// argument, and param1 is text.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			msgBundle.putInt("startslotNo", startSlotNo);
			msgBundle.putInt("endSlotNo", endSlotNo);
			msgBundle.putString("param1", param1);
			resolver.call(PROVIDER_CONTENT_URI, SET_UPDATE_PARAM1, String.valueOf(startSlotNo), msgBundle);
		}
	}

	/**
	 * Uses the same range keys as reqUpdateParam1, but the value is an int under time.
	 */
	public void setHeatTime(int startSlotNo, int endSlotNo, int time){
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle bd = new Bundle();
			bd.putInt("startslotNo", startSlotNo);
			bd.putInt("endSlotNo", endSlotNo);
			bd.putInt("time", time);
			resolver.call(PROVIDER_CONTENT_URI, SET_UPDATE_HEAT_TIME, String.valueOf(startSlotNo), bd);
		}
	}

	/**
	 * type goes as the argument and activity as an int extra.
	 */
	public void openActivity(int type, int activity){
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			msgBundle.putInt("activity", activity);
			resolver.call(PROVIDER_CONTENT_URI, REQ_SDK_DATA_OPEN_ACTIVITY, String.valueOf(type), msgBundle);
		}
	}

	/**
	 * The slot is the argument, and type and jsonData are extras.
	 */
	public void reqUploadInfo(int slotNo, int type, String jsonData){
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			msgBundle.putInt("type", type);
			msgBundle.putString("jsonData", jsonData);
			resolver.call(PROVIDER_CONTENT_URI, UPDATE_GOODS_INFO_SDK, String.valueOf(slotNo), msgBundle);
		}
	}

	/**
	 * reqUpdateParam2
	 * @param startSlotNo 开始货道
	 * @param endSlotNo 结束货道
	 */
	public void reqUpdateParam2(int startSlotNo,int endSlotNo,String param2){
		// The same range keys as reqUpdateParam1, with the value under param2.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			msgBundle.putInt("startslotNo", startSlotNo);
			msgBundle.putInt("endSlotNo", endSlotNo);
			msgBundle.putString("param2", param2);
			resolver.call(PROVIDER_CONTENT_URI, SET_UPDATE_PARAM2, String.valueOf(startSlotNo), msgBundle);
		}
	}
	/**
	 * MDB Request results
	 * @param slotNo
	 * @param price
	 */
	public void reqCardPay(int slotNo,String price){
		
		// The slot goes as the argument and under the extra key soltNo, and the price is text.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			msgBundle.putInt("soltNo", slotNo);
			msgBundle.putString("price", price);
			resolver.call(PROVIDER_CONTENT_URI, SET_MDB_REQ_CARD_PAY, String.valueOf(slotNo), msgBundle);
		}
	}
	/**
	 * Uses the same keys as reqUpdateParam1, including param1, but under SET_UPDATE_SALE_PRICE.
	 */
	public void reqUpdataSalePrice(int startSlotNo,int endSlotNo,String param1){
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			msgBundle.putInt("startslotNo", startSlotNo);
			msgBundle.putInt("endSlotNo", endSlotNo);
			msgBundle.putString("param1", param1);
			resolver.call(PROVIDER_CONTENT_URI, SET_UPDATE_SALE_PRICE, String.valueOf(startSlotNo), msgBundle);
		}
	}
	/**
	 * request shop car qrcode map
	 * @param slotNosList
	 */
	public void reqShopCarQrcode(List<Integer> slotNosList){
		TcnVendIF.getInstance().LoggerDebug(TAG, "reqShopCarQrcode");
		// A null or empty list is logged and dropped before any provider call.
		if(slotNosList==null || slotNosList.size() < 1){
			TcnVendIF.getInstance().LoggerError(TAG, "reqShopCarQrcode slotNosList null");
			return;
		}

		Bundle msgBundle = null;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			 msgBundle = new Bundle();
			 // The list is cast to ArrayList, so any other List type throws ClassCastException
			 // here.
			 msgBundle.putIntegerArrayList("slotNosList", (ArrayList<Integer>)slotNosList);
			
			 // The reply is kept only to set its class loader, and nothing is read from it.
			 msgBundle= resolver.call(PROVIDER_CONTENT_URI,SET_SHOP_CAR_QRCODE,null, msgBundle);
			if (msgBundle != null) {
				msgBundle.setClassLoader(this.getClass().getClassLoader());
			}
		}
	}
	/**
	 * pay by IngenicoPay/GrabPay
	 */
	public void reqIngenicoPayGrabPay(int slotNo,String amount){
		// The slot and amount go as extras, with the slot also as the argument. The string sent
		// starts with SET_ as defined above.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			msgBundle.putInt("slotNo", slotNo);
			msgBundle.putString("amount", amount);
			resolver.call(PROVIDER_CONTENT_URI, GET_BITMAPINGEICOPAY_GRABPAY_QRCODE, String.valueOf(slotNo), msgBundle);
		}
	}
	/**
	 * pay by IngenicoPay/ActiveSGPay
	 */
	public void reqPayActiveSG(int slotNo,String amount){
		// Same extras as reqIngenicoPayGrabPay, under the ACTIVESGPAY method name.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			msgBundle.putInt("slotNo", slotNo);
			msgBundle.putString("amount", amount);
			resolver.call(PROVIDER_CONTENT_URI, GET_BITMAPINGEICOPAY_ACTIVESGPAY_QRCODE, String.valueOf(slotNo), msgBundle);
		}
	}
	/**
	 * pay by IngenicoPay/DashPay
	 */
	public void reqPayDash(int slotNo,String amount){
		// Same extras again, under the DASHPAY method name.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			msgBundle.putInt("slotNo", slotNo);
			msgBundle.putString("amount", amount);
			resolver.call(PROVIDER_CONTENT_URI, GET_BITMAPINGEICOPAY_DASHPAY_QRCODE, String.valueOf(slotNo), msgBundle);
		}
	}
	/**
	 * save camera SN and update to  server
	 */
	public void saveCameraSN(String cameraSN){
		// The serial number goes as the argument and under the cameraSN extra.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			msgBundle.putString("cameraSN", cameraSN);
			resolver.call(PROVIDER_CONTENT_URI, SET_CAMERA_SN, cameraSN, msgBundle);
		}
	}	

	/**
	 * The number goes as the argument and under the extra key BusinessOrderNumber.
	 */
	public void saveBusinessOrderNumber(String businessOrderNumber){
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			msgBundle.putString("BusinessOrderNumber", businessOrderNumber);
			resolver.call(PROVIDER_CONTENT_URI, SET_CAMERA_SN, businessOrderNumber, msgBundle);
		}
	}	
	
	/**
	 * Select the light bulb to shake its head
	 * @param slotNo 货道号
	 */
	public void reqSelectSlotNoKouhongLight(int slotNo)
	{
		// Sends the slot as the argument under SET_SELECT_KOUHONG_LIGHT.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_SELECT_KOUHONG_LIGHT, String.valueOf(slotNo), null );
		}
	}
	/**
	 * flipping stock wins
	 */
	public void reqGameWinKouhong()
	{
		// Sends the win command with no data.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_SELECT_KOUHONG_WIN, null, null);
		}
	}
	/**
	 * Machine cancel game flipping storage(削货轮停止)
	 */
	public void reqGameFailKouhong()
	{
		// Sends the fail command with no data. The Javadoc says the machine cancels the game.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_SELECT_KOUHONG_FAIL,null, null);
		}
	}
	/**
	 * 
	 * @param sessionCode,校验码
	 */
	public void reqVerifyBySessionCode(String sessionCode)
	{
		// The check code goes as the argument under SET_REQ_VERIFYBY_SESSIONCODE.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_REQ_VERIFYBY_SESSIONCODE, sessionCode, null);
		}
	}
	/**
	 * 
	 * @param sessionCode,校验码，通过校验码取货
	 */
	public void reqVerifyBySessionCodeLucky(String sessionCode)
	{
		// Same code argument, but the LUCKY method name is used, which the Javadoc ties to pickup
		// by code.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_REQ_VERIFYBY_SESSIONCODE_LUCKY, sessionCode, null);
		}
	}

	/**
	 * It is used to open and close the machine。
	 * @param mIsClosed ture:close;false open;
	 */
	public void closeTrade(boolean mIsClosed)
	{
		// true closes and false opens, sent as the string true or false.
		ContentResolver resolver = m_context.getContentResolver();
		if(resolver!=null){
			resolver.call(PROVIDER_CONTENT_URI,SET_CLOSE_TRADE,String.valueOf(mIsClosed),null);
		}
	}
	/**
	 * reqEndEffectiveTime 结束有效时间,
	 *
	 */
	public void reqEndEffectiveTime()
	{
		// Sends SET_END_EFFECTIVE_TIME with no data.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_END_EFFECTIVE_TIME, null, null);
		}
	}

	/**
	 * 售货机二维码
	 * @return
	 */
	public Bitmap getMachQrCodeBitmap(){
		// Reads the machine QR bitmap under GET_BITMAP_MACHQRCODE, null when it is missing.
		Bitmap bitmap = null;
		Bundle msgBundle = null;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_BITMAP_MACHQRCODE,null, null);
			if(msgBundle!=null){
				msgBundle.setClassLoader(this.getClass().getClassLoader());
				bitmap = msgBundle.get(GET_BITMAP_MACHQRCODE)==null?null:(Bitmap) msgBundle.get(GET_BITMAP_MACHQRCODE);
			}
		}
		return bitmap;
	}

	/**
	 * 
	 * @param isShowByCode whether goods are shown by code
	 * @param isShipByOrder whether shipping goes by order
	 * @param position position
	 * @return
	 */
	public Coil_info getSelectGoods(boolean isShowByCode,boolean isShipByOrder,int position){
		// The two flags and the position go as extras, and isShowByCode is also the argument as
		// true or false.
		ContentResolver resolver =  m_context.getContentResolver();
		Coil_info coilInfo = null;
		if (resolver != null) {
			Bundle msgBunel = new Bundle();
			msgBunel.putBoolean("isShowByCode", isShowByCode);
			msgBunel.putBoolean("isShipByOrder", isShipByOrder);
			msgBunel.putInt("position", position);
			msgBunel = resolver.call(PROVIDER_CONTENT_URI, GET_SELECT_GOODS,String.valueOf(isShowByCode), msgBunel);
			if(msgBunel!=null){
				msgBunel.setClassLoader(this.getClass().getClassLoader());
				// getParcelable gives null when the key is missing. A value of another type
				// throws, because there is no try here.
				coilInfo =  (Coil_info) msgBunel.getParcelable(GET_SELECT_GOODS);
			}
		}
		return coilInfo;
	}
	
	/**
	 * Returns 0 when there is no resolver, no reply or no key, so 0 also stands for no answer.
	 */
	public int getCoilExtantQuantityForKeyMap(int keyNo){
		int quantity = 0;
		Bundle msgBundle = null;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_EQ_FROMKEY_MAP,String.valueOf(keyNo), null);
			if(msgBundle!=null){
				msgBundle.setClassLoader(this.getClass().getClassLoader());
				quantity = msgBundle.getInt(GET_EQ_FROMKEY_MAP);

			}
		}
		return quantity;
	}
	
	/**
	 * Only triggers a query. It does not change m_list_aliveCoil, so getAliveCoil or
	 * refshAliveCoil must run to fetch the result.
	 */
	public void queryAliveCoil(){
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, GET_QUERY_ALIVECOIL,null, null);
		}
	}
	
	/**
	 * Sends coil_id and amount as extras, with the coil id also as the argument. It returns the
	 * provider's string under GET_MULT_QRCODEINONE, or null.
	 */
	public String getMultQRcodeInOne(final int coilId, final String amount) {
		Bundle msgBundle = null;
		String resString = null;
		ContentResolver resolver = m_context.getContentResolver();
		if (resolver != null) {
			msgBundle = new Bundle();
			msgBundle.putInt("coil_id", coilId);
			msgBundle.putString("amount", amount);
			msgBundle = resolver.call(PROVIDER_CONTENT_URI, GET_MULT_QRCODEINONE, String.valueOf(coilId), msgBundle);
			if (msgBundle != null) {
				msgBundle.setClassLoader(this.getClass().getClassLoader());
				resString = msgBundle.getString(GET_MULT_QRCODEINONE);
			}
		}
		return resString;
	}
	/**
	 * 购物车模式下使用
	 * @param coilInfo
	 */
	public String getMultQRcodeInOneG(List<Coil_info> coilInfo){
		// Removes UI message 108 through TcnVendIF before building the request.
		TcnVendIF.getInstance().removeMsgToUI(108);
		// Each coil becomes one JSON object string with slotNo from getCoil_id and amount from
		// getPar_price. A coil with id 5 gives an object whose slotNo is 5.
		List<String> stringCoilInfos = new ArrayList<String>();
		// A null list throws NullPointerException here. An empty list still sends an empty string
		// list.
		for(int i = 0 ;i < coilInfo.size(); i++){
			JsonObject jsonObject = new JsonObject();		
			jsonObject.addProperty("slotNo", coilInfo.get(i).getCoil_id());
			jsonObject.addProperty("amount", coilInfo.get(i).getPar_price());
			stringCoilInfos.add(jsonObject.toString());
		}
		Bundle msgBundle = null;
		String strMun = null;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			msgBundle = new Bundle();
			// This cast works because the list was created as an ArrayList just above.
			msgBundle.putStringArrayList("coilInfoStrList", (ArrayList<String>) stringCoilInfos);
			msgBundle = resolver.call(PROVIDER_CONTENT_URI, GET_MULT_QRCODEINONE_MUTI, null, msgBundle);
			if(msgBundle!=null){
				msgBundle.setClassLoader(this.getClass().getClassLoader());
				// Returns the string under GET_MULT_QRCODEINONE_MUTI, or null when it is missing.
				strMun = msgBundle.getString(GET_MULT_QRCODEINONE_MUTI);

			}
		}
		return strMun;
	}
	
	/**
	 * Same as getMultQRcodeInOne, but it uses the GAME_KH method name and reply key.
	 */
	public String getMultQRcodeInOneGameKouhong(final int coilId, final String amount) {
		Bundle msgBundle = null;
		String resString = null;
		ContentResolver resolver = m_context.getContentResolver();
		if (resolver != null) {
			msgBundle = new Bundle();
			msgBundle.putInt("coil_id", coilId);
			msgBundle.putString("amount", amount);
			msgBundle = resolver.call(PROVIDER_CONTENT_URI, GET_MULT_QRCODEINONE_GAME_KH, String.valueOf(coilId), msgBundle);
			if (msgBundle != null) {
				msgBundle.setClassLoader(this.getClass().getClassLoader());
				resString = msgBundle.getString(GET_MULT_QRCODEINONE_GAME_KH);
			}
		}
		return resString;
	}
	
	/**
	 * The type string goes as the argument, with no reply read.
	 */
	public void setGoodsType(String type){
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_GOODS_TYPE,type, null);
		}
	}
	/**
	 * Returns 0 when there is no answer, so an empty goods table and a failed call look the same.
	 */
	public int getAliveGoodsCount(){
		int count=0;
		Bundle bundle=null;
		ContentResolver resolver = m_context.getContentResolver();
		if (resolver != null) {
			bundle = resolver.call(PROVIDER_CONTENT_URI, GET_ALIVEGOODS_COUNT, null, null);
			if(bundle!=null){
				bundle.setClassLoader(this.getClass().getClassLoader());
				count = bundle.getInt(GET_ALIVEGOODS_COUNT);
			}
		}
		return count;
	}
	
	/**
	 * Returns the string stored under GET_GOODS_TYPE, or null.
	 */
	public String getGoodsType(){
		String goodsType = null;
		Bundle msgBundle = null;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			msgBundle = resolver.call(PROVIDER_CONTENT_URI, GET_GOODS_TYPE, null, null);
			if(msgBundle!=null){
				msgBundle.setClassLoader(this.getClass().getClassLoader());
				goodsType = msgBundle.getString(GET_GOODS_TYPE);

			}
		}
		return goodsType;
	}
	
	/**
	 * The key id goes as a decimal string. getAliveKey calls this once for each key number.
	 */
	public Key_info getKeyInfo(int keyId){
		
		Key_info keyInfo = null;
		Bundle msgBundle = null;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_KEY_INFO,String.valueOf(keyId), null);
			if(msgBundle!=null){
				msgBundle.setClassLoader(this.getClass().getClassLoader());
				// getParcelable is called twice. The first call only tests for null, and the
				// second supplies the value.
				keyInfo = msgBundle.getParcelable(GET_KEY_INFO) ==null?null:(Key_info) msgBundle.getParcelable(GET_KEY_INFO);
			}
		}
		return keyInfo;
	}
	
	/**
	 * usb委托获取数据
	 * @param message
	 */
	public void usbScanGetDataHandler(String message){

		// The scanned data string goes as the argument under SET_USB_GETDATA_HANDLER.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_USB_GETDATA_HANDLER,message, null);	
		}
	}

	/**
	 * usb委托按键输入完成
	 * @param sessionCode
	 */
	public void usbKeyPressInputEndHandler(String sessionCode){

		// The finished input is sent as the argument under SET_USB_KEY_INPUT_END_HANDLER.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_USB_KEY_INPUT_END_HANDLER,sessionCode, null);	
		}
	}
	
	/**
	 * usb委托按键输入取消
	 */
	public void usbKeyPressCancelHandler(){

		// Sends the cancel with no data.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_USB_KEY_CANCEL_HANDLER,null, null);	
		}
	}
	
	
	public void addMountedDevicePath(String path){//SET_ADD_MOUNTEDEVICE_PATH
		
		// Guarded, so it does nothing before init. The path goes as the argument unchanged.
		if(m_context==null)
			return;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_ADD_MOUNTEDEVICE_PATH,path, null);	
		}
	}

	public void sendMessageXhqdToServer(){

		// Sends SET_SEND_XT_XHQD with no data.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, SET_SEND_XT_XHQD,null, null);	
		}
	}

	/**
	 * set glass heat enbale or not
	 * @param slotNo 货道号
	 */
	public void reqSetGlassHeatEnable(int slotNo, boolean enable){
		// The slot is the argument, and the flag goes in the enable extra.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			msgBundle.putBoolean("enable", enable);
			resolver.call(PROVIDER_CONTENT_URI, SET_GLASSHEATENABLE, String.valueOf(slotNo), msgBundle);
		}
	}
	
	public void sendMessageFaults(int slot,int type,String code,String desc){

		// The extras use capitalised keys Slot, Type, Code and Desc. The slot is also the
		// argument.
		Bundle msgBundle = null;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			msgBundle = new Bundle();
			msgBundle.putInt("Slot", slot);
			msgBundle.putInt("Type", type);
			msgBundle.putString("Code", code);
			msgBundle.putString("Desc", desc);
			resolver.call(PROVIDER_CONTENT_URI, SET_UPLOAD_FAULTS,String.valueOf(slot), msgBundle);
		}
	}

	public String getMeiTuanLayoutInfo(){
		// Sends an empty-string argument. Any exception, including a failed cast when the value is
		// not a String, ends with null.
		String retStr = null;
		try {
			ContentResolver resolver =  m_context.getContentResolver();
			if (resolver != null) {
				Bundle msgBundle = resolver.call(PROVIDER_CONTENT_URI, QUERY_MEITUAN_LAYOUT_INFO,"", null);
				if(msgBundle!=null){
					msgBundle.setClassLoader(this.getClass().getClassLoader());
					retStr =  (String) msgBundle.get(QUERY_MEITUAN_LAYOUT_INFO);
					return retStr;
				}
			}
		}catch (Exception e){
			return retStr;
		}
		return retStr;
	}

	/**
	 * level, cell and count go as int extras, and the argument is an empty string.
	 */
	public void reqMeituanShip(int level, int cell, int count) {
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = null;
			msgBundle = new Bundle();
			msgBundle.putInt("level",level);
			msgBundle.putInt("cell", cell);
			msgBundle.putInt("count", count);
			resolver.call(PROVIDER_CONTENT_URI, REQ_MEITUAN_SHIP,"", msgBundle);
		}
	}

	/**
	 * Sends REQ_MEITUAN_UNLOAD_TEMP_STORE with no data.
	 */
	public void reqMeituanUnloadTempStore() {
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, REQ_MEITUAN_UNLOAD_TEMP_STORE,null, null);
		}
	}
	
	/**
	 * Sends REQ_MEITUAN_UNLOAD_AVG with no data.
	 */
	public void reqMeituanUnload2AVG() {
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			resolver.call(PROVIDER_CONTENT_URI, REQ_MEITUAN_UNLOAD_AVG,null, null);
		}
	}

	public void reqdoAction(int type,String str){//SET_RECOVERY_DOACTION
		// type goes as the argument and as an extra, and the string goes under the key parame.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			msgBundle.putInt("type", type);
			msgBundle.putString("parame", str);
			resolver.call(PROVIDER_CONTENT_URI, SET_RECOVERY_DOACTION, String.valueOf(type), msgBundle);
		}
	}

	public void updateLessBalance(String lessMoney)
	{
		// The amount string goes both as the argument and under the amount extra.
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			Bundle msgBundle = new Bundle();
			msgBundle.putString("amount", lessMoney);
			resolver.call(PROVIDER_CONTENT_URI, SET_LESS_BALANCE, lessMoney, msgBundle);
		}
	}

	public boolean isSerialPortConnected()
	{
		// Guarded, so it answers false before init. Otherwise it reads
		// QUERY_SERIAL_PORT_CONNECT_STATUS.
		if(m_context==null)
			return false;
		boolean isOpen = false;
		Bundle msgBundle = null;
		ContentResolver resolver =  m_context.getContentResolver();
		if (resolver != null) {
			msgBundle = resolver.call(PROVIDER_CONTENT_URI, QUERY_SERIAL_PORT_CONNECT_STATUS, null, null);
			if (msgBundle != null) {
				msgBundle.setClassLoader(this.getClass().getClassLoader());
				isOpen = msgBundle.getBoolean(QUERY_SERIAL_PORT_CONNECT_STATUS);
			}
		}
		return isOpen;
	}

	public OrderTransaction getOrderTransactionById(String transactionId){
		// The id goes as the argument and as the transactionId extra. Any exception is caught and
		// gives null.
		Bundle msgBundle = null;
		OrderTransaction orderTransaction = null;
		try {
			ContentResolver resolver =  m_context.getContentResolver();
			if (resolver != null) {
				msgBundle = new Bundle();
				msgBundle.putString("transactionId", transactionId);
				msgBundle = resolver.call(PROVIDER_CONTENT_URI,GET_ORDER_TRANSACTION,transactionId, msgBundle);
				if(msgBundle!=null){
					msgBundle.setClassLoader(this.getClass().getClassLoader());
					// Null when the reply lacks GET_ORDER_TRANSACTION. The class loader set just
					// before lets OrderTransaction unmarshal.
					orderTransaction =  msgBundle.getParcelable(GET_ORDER_TRANSACTION);
				}
			}
		}catch (Exception e){
		}
		return orderTransaction;
	}


	public void controlDevice(CommonControl commonControl){
		// The CommonControl is parcelled into the control extra, so it must be a Parcelable type,
		// which putParcelable requires.
		ContentResolver resolver =  m_context.getContentResolver();
		if(resolver!=null){
			Bundle msgBundle = new Bundle();
			msgBundle.putParcelable("control",commonControl);
			resolver.call(PROVIDER_CONTENT_URI,COMMON_CONTROL,null,msgBundle);
		}
	}

	/**
	 * Sends UPGRADE_DRIVER with no data and ignores any reply.
	 */
	public void upgradeDriver(){
		ContentResolver resolver =  m_context.getContentResolver();
		if(resolver!=null){
			resolver.call(PROVIDER_CONTENT_URI,UPGRADE_DRIVER,null,null);
		}
	}

	/**
	 * Only triggers the query. The driver info is not returned here.
	 */
	public void queryDriverInfo(){
		ContentResolver resolver =  m_context.getContentResolver();
		if(resolver!=null){
			resolver.call(PROVIDER_CONTENT_URI,QUERY_DRIVER_INFO,null,null);
		}
	}
}
