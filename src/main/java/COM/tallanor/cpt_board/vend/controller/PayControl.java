/*
 * Coordinates the machine's payment channels from one shared instance. initialize reads the
 * switches in TcnShareUseData and sets up the enabled third-party channels with the private
 * PayReceiveHandler as their callback. OnRequestPay then decides which channel to ask for a QR
 * code or a scan for the selected slot, and the close, refund and clear methods stop, refund and
 * forget trades. Channel results arrive as Messages on PayReceiveHandler, which dispatches them by
 * what code to On... methods; these render QR bitmaps (cached under /mnt/sdcard and in Bitmap
 * fields read by the getters) or judge a payment result. The On... methods report to the caller
 * through sendReceiveData, using their own what codes, and set m_bIsPaySuccessAndShiping once a
 * payment counts as paid. initialize must run before anything else, on a thread with a Looper,
 * because the receive handler and context are only created there; deInitialize drops both handlers
 * and the context.
 */
package com.tallanor.cpt_board.vend.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.tallanor.cpt_board.board.Trade.TradeManager;
import com.tallanor.cpt_board.macaupay.MacauDatHttpPayControl;
import com.tallanor.cpt_board.macaupay.MacauECRController;
import com.tallanor.cpt_board.otherpay.HttpPayControlAll;
import com.tallanor.cpt_board.otherpay.ingenicopay.IngenicoPay;
import com.tallanor.cpt_board.otherpay.linepay.LinePayControl;
import com.tallanor.cpt_board.otherpay.momopay.MomoPay;
import com.tallanor.cpt_board.otherpay.sunwonpay.SunwonPay;
import com.tallanor.cpt_board.pos.ICBC.ICBCQrCodePay;
import com.tallanor.cpt_board.pos.malaysia.MysScanControl;
import com.tallanor.cpt_board.pos.union_scan_b2c.UnionSweepHttpPayControl;
import com.tallanor.cpt_board.pos.union_scan_code_C_to_B.UnionAppScanController;
import com.tallanor.cpt_board.pos.union_scan_code_C_to_B.UnionScanController;
import com.tallanor.cpt_board.pos.unionpay_qrcode.UnionQrCodePay;
import com.tallanor.cpt_board.pos.zalopay.ZaloPay;
import com.tallanor.cpt_board.scanner.ScannerController;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.concurrent.ConcurrentHashMap;
import com.tallanor.cpt_board.ICCard.ICCardController;
import com.tallanor.cpt_board.board.Trade.Alipay;
import com.tallanor.cpt_board.board.Trade.WeixinPay;
import com.tallanor.cpt_board.board.card.CardControl;
import com.tallanor.tools.bean.Coil_info;
import java.util.List;
import com.tallanor.logger.TcnLog;
import java.math.BigDecimal;
import java.util.ArrayList;
import android.graphics.BitmapFactory;
import com.tallanor.cpt_board.R;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.utils.QrCode;
import org.json.JSONException;
import org.json.JSONObject;
import android.util.Log;
import com.tallanor.cpt_board.media.Utils;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import android.util.Base64;
import com.google.gson.JsonObject;
import tech.dorronix.beep_commons.payment.bean.TransactionInfo;
import com.google.gson.JsonParser;

/**
 * 支付控制：初始化和关闭各支付方式，存储订单号与支付方式的对应关系，
 * 转发消息并提供各二维码图片。
 */
public class PayControl {

	private static final String TAG = "PayControl";

	/**
	 * Cache files for rendered QR images. The generator methods write and read these same paths as
	 * string literals rather than through the constants, so moving a file means changing the
	 * literal in its generator as well.
	 */
	private static final String QRCODE_ALI = "/mnt/sdcard/QrCodeAli.jpeg";
	private static final String QRCODE_WX = "/mnt/sdcard/QrCodeWx.jpeg";
	private static final String QRCODE_UNION = "/mnt/sdcard/QrCodeUnion.jpeg";
	private static final String QRCODE_UNION_APP = "/mnt/sdcard/QrCodeUnionApp.jpeg";
	private static final String QRCODE_UNIONZG = "/mnt/sdcard/QrCodeUnionZg.jpeg";
	private static final String QRCODE_MULT = "/mnt/sdcard/QrCodeMult.jpeg";
	private static final String QRCODE_ICBC = "/mnt/sdcard/QrCodeICBC.jpeg";
	private static final String QRCODE_IRIS = "/mnt/sdcard/QrCodeIRIS.jpeg"; //二合一
	private static final String QRCODE_BOOST = "/mnt/sdcard/QrCodeBoost.jpeg"; //二合一
	private static final String QRCODE_MOMOPAY = "/mnt/sdcard/QrCodeMoMoPay.jpeg";
	private static final String QRCODE_ZALOPAY = "/mnt/sdcard/QrCodeZaloPay.jpeg";
	
	private static final String QRCODE_SUNWONPAY = "/mnt/sdcard/QrCodeSunwonPay.jpeg";
	private static final String QRCODE_LINEPAY = "/mnt/sdcard/QrCodeLinePay.jpeg";
	
	
	
	/**
	 * When the passive-scan port path setting equals this marker, initialize does not open
	 * ScannerController on a serial port, even if the baud rate setting is numeric.
	 */
	public static final String PSVPAY_USBKEY = "USB按键";

	/**
	 * Cached QR bitmaps, one per channel. Each one is replaced by its generator, read through its
	 * getter, and recycled by closeAndRefundPay or deInitialize. A caller that keeps a returned
	 * Bitmap can therefore find it recycled after a close or after the next generation for the
	 * same channel.
	 */
	private Bitmap m_MachQrCodeBitmap = null;
	private Bitmap m_WxBitmap = null;
	private Bitmap m_AlipayBitmap = null;
	private Bitmap m_UnionQRCodeBitmap = null;
	private Bitmap m_TwoInOneCodeBitmap = null;
	private Bitmap m_UnionAppQRCodeBitmap = null;
	/**
	 * Logo drawn into the multi-in-one code when logos are enabled. The caller supplies it through
	 * setMultBitmapLogo, and this class never recycles it.
	 */
	private Bitmap m_MultBitmapLogo = null;
	private Bitmap m_ICBCBitmap = null;
	private Bitmap m_UnionBitmap = null;
	private Bitmap m_IRISBitmap = null;
	private Bitmap m_BoostBitmap = null;
	/**
	 * getBitmapPay returns this bitmap for PAY_TYPE_WX and m_CustomBitmap for PAY_TYPE_ALI. They
	 * hold the beep and custom-pay images, not the fields used for the Weixin or Alipay codes.
	 */
	private Bitmap m_BeepBitmap = null;
	private Bitmap m_CustomBitmap = null;
	private Bitmap m_LinePayBitmap = null;
	private Bitmap m_SunwonPayBitmap = null;
	private Bitmap m_IngenicoPayBitmap = null;
	private Bitmap m_MomoPayBitmap = null;
	private Bitmap m_ZaloPayBitmap = null;
	

	/**
	 * 设置二合一扫码
	 *
	 * @param m_TwoInOneCodeBitmap m_TwoInOneCodeBitmap
	 */
	public void setTwoInOneCodeBitmap(Bitmap m_TwoInOneCodeBitmap) {
		// The previous bitmap is not recycled here, so a caller replacing one it no longer shows
		// has to recycle it itself.
		this.m_TwoInOneCodeBitmap = m_TwoInOneCodeBitmap;
	}

	/**
	 * Lazily creates the shared instance. The method is synchronized so that two threads making
	 * the first call get the same object, and all the pay state below lives on that one object.
	 */
	public static synchronized PayControl getInstance() {
		if (m_Instance == null) {
			m_Instance = new PayControl();
		}
		return m_Instance;
	}

	/**
	 * 初始化支付类
	 * 
	 * @param handler 发送消息对象
	 * @param context 上下文
	 */
	public void initialize(Handler handler, Context context) {
		
		
		// Stored before any channel is set up, because each channel below is handed
		// m_ReceiveHandler, and every report leaves through m_SendHandler.
		m_SendHandler = handler;
		m_context = context;

		
		// The no-argument Handler constructor binds to the calling thread's Looper, so initialize
		// must be called on a thread that has one. Every handleMessage branch then runs on that
		// thread. Calling initialize again creates a new handler and passes it to the channels
		// that are set up again.
		m_ReceiveHandler = new PayReceiveHandler();
		// 初始化其他支付 第三方支付等
		m_strPaySystemType = TcnShareUseData.getInstance().getPaySystemType();
		// Set up regardless of any switch, unlike the channels that follow. closeAndRefundPay
		// calls httpCancel on it, and OnRequestPay and the scanner case call httpCode.
		HttpPayControlAll.getInstall().init(context,m_ReceiveHandler);

		// 初始化澳门的三目
		if (TcnShareUseData.getInstance().isMacauECRPay()) {
			// If the custom baud setting is not a number, Integer.parseInt throws
			// NumberFormatException out of initialize, and none of the channels after this point
			// are set up.
			String SerPort = TcnShareUseData.getInstance().getBoardSerPortCustom();
			String Braud = TcnShareUseData.getInstance().getCustomBaudrate();
			MacauECRController.getInstall().init(SerPort, Integer.parseInt(Braud));
		}else if(TcnShareUseData.getInstance().isMacauDATPay()){
			String SerPort = TcnShareUseData.getInstance().getBoardSerPortCustom();
			String Braud = TcnShareUseData.getInstance().getCustomBaudrate();
			MacauDatHttpPayControl.getInstall().init(SerPort, Integer.parseInt(Braud));
		}
		// 扫码枪等
		if (TcnShareUseData.getInstance().isPassiveScanCodePayOpen() ||
				TcnShareUseData.getInstance().isOpenUnionSweep()) {
			// This baud rate is checked with TcnUtility.isDigital before it is parsed, so a
			// non-numeric value skips the scanner instead of throwing.
			String strBaudrate = TcnShareUseData.getInstance().getPassiveScanPayComBaudrate();
			if (!PSVPAY_USBKEY.equals(TcnShareUseData.getInstance().getPassiveScanPayComPath()) && TcnUtility.isDigital(strBaudrate)) {
				if(TcnShareUseData.getInstance().isOpenUnionSweep()){
					// Turning on Union sweep switches passive scan pay off in TcnShareUseData.
					// Later isPassiveScanCodePayOpen checks (in closeAndRefundPayShipFail,
					// clearPayInfo, OnRequestPay and the scanner case) therefore see it as off.
					TcnShareUseData.getInstance().setPassiveScanCodePay(false); //手持扫码不进串口
					UnionSweepHttpPayControl.getInstall().init(m_ReceiveHandler);
				}

				// The scanner is given m_ReceiveHandler; PayReceiveHandler case 160 is the branch
				// that reads scanned codes, and it clears ScannerController's data first.
				ScannerController.instance().setReciveHandler(this.m_ReceiveHandler);
				ScannerController.instance().startScanner(
						TcnShareUseData.getInstance().getPassiveScanPayComPath(),
						Integer.parseInt(strBaudrate));
				ScannerController.instance().setStringCode(TcnShareUseData.getInstance().getCodingType());
			}
		}

		// 银联扫码支付
		initUnionPay();

		// 是否打开了二合一扫描或者IRIS扫描
		String strQrCodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();
		// MysScanControl serves both IRIS and Boost. It is initialised if either switch is on, or
		// if the QR show type is index 13, 14 or 15: the three show types that OnRequestPay sends
		// to MysScanControl when single-QR mode is off.
		if (TcnShareUseData.getInstance().isIRISPayOpen()
				|| TcnShareUseData.getInstance().isBoostPayOpen()
				|| TcnConstant.QRCODE_SHOW_TYPE[13].equals(strQrCodeShowType)
				|| TcnConstant.QRCODE_SHOW_TYPE[14].equals(strQrCodeShowType)
				|| TcnConstant.QRCODE_SHOW_TYPE[15].equals(strQrCodeShowType)) {
			// 初始化二合一扫码
			MysScanControl.getInstance().initialize(this.m_ReceiveHandler, context);
		}

		// 初始化line pay
		if (TcnShareUseData.getInstance().isLinePayOpen()) {
			String strLinePayChannelId = TcnShareUseData.getInstance().getLinePayChannelId();
			String strLinePayChannelSecret = TcnShareUseData.getInstance().getLinePayChannelSecret();
			String strLinePayConfirmUrl = TcnShareUseData.getInstance().getLinePayConfirmUrl();
			LinePayControl.getInstance().initialize(this.m_ReceiveHandler, strLinePayChannelId, strLinePayChannelSecret, strLinePayConfirmUrl);
		}


		// 初始化sunwonPay
		if (TcnShareUseData.getInstance().isSunwonPayOpen()) {
			String strMachtId = TcnShareUseData.getInstance().getPosPayMachtId();
			SunwonPay.getInstance().initialize(this.m_ReceiveHandler, strMachtId);
		}

		// 初始化ingenico
		if (TcnShareUseData.getInstance().isIngenicoPayOpen()) {
			// IngenicoPay takes the Union App terminal, merchant and key settings rather than
			// settings of its own, so changing those Union App values also changes Ingenico.
			String strTermidApp = TcnShareUseData.getInstance().getUnionPayTermIdApp();
			String strMctCodeApp = TcnShareUseData.getInstance().getUnionPayMachtIdApp();
			String strKeyApp = TcnShareUseData.getInstance().getUnionPayKeyApp();
			IngenicoPay.getInstance().initialize(this.m_ReceiveHandler, strTermidApp, strMctCodeApp, strKeyApp);
		}

		// 初始化MoMoPay
		if (TcnShareUseData.getInstance().isMoMoPayOpen()) {
			String strPartnerCode = TcnShareUseData.getInstance().getMoMoPayPartnerCode();
			String strStoreId = TcnShareUseData.getInstance().getMoMoPayStoreId();
			String strAccessKey = TcnShareUseData.getInstance().getMoMoPayAccessKey();
			String strSecretKey = TcnShareUseData.getInstance().getMoMoPaySecretKey();
			MomoPay.getInstance().initialize(this.m_ReceiveHandler, this.m_context, strPartnerCode, strStoreId, strAccessKey, strSecretKey);
		}

		// 初始化ZaLoPay
		if (TcnShareUseData.getInstance().isZaloPayOpen()) {
			String strAppId = TcnShareUseData.getInstance().getZaloPayAppId();
			String strKey = TcnShareUseData.getInstance().getZaloPayKey();
			ZaloPay.getInstance().init(this.m_ReceiveHandler, strAppId, strKey);
		}

		// 生成一维码
		this.OnMachineQrCodeGenerate();
	}
	/**
	 * 关闭所有支付
	 */
	public void deInitialize() {
		// removeCallbacksAndMessages(null) discards everything still queued before the fields are
		// released, so no pending report or channel result runs against the state cleared below.
		if (null != m_SendHandler) {
			m_SendHandler.removeCallbacksAndMessages(null);
			m_SendHandler = null;
		}

		// With the receive handler null, receiveData returns without posting. reqAlipayCode and
		// reqWeixinCode hand null to TcnUtility.
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeCallbacksAndMessages(null);
			m_ReceiveHandler = null;
		}

		// Each bitmap is recycled only if it is not already recycled, and the field is always set
		// to null afterwards, so getters return null instead of a recycled bitmap.
		if (null != m_MachQrCodeBitmap && !m_MachQrCodeBitmap.isRecycled()) {
			m_MachQrCodeBitmap.recycle();
		}
		m_MachQrCodeBitmap = null;

		if (null != m_TwoInOneCodeBitmap && !m_TwoInOneCodeBitmap.isRecycled()) {
			m_TwoInOneCodeBitmap.recycle();
		}
		m_TwoInOneCodeBitmap = null;

		if (null != m_WxBitmap && !m_WxBitmap.isRecycled()) {
			m_WxBitmap.recycle();
		}
		m_WxBitmap = null;

		if (null != m_AlipayBitmap && !m_AlipayBitmap.isRecycled()) {
			m_AlipayBitmap.recycle();
		}
		m_AlipayBitmap = null;

		if (null != m_UnionQRCodeBitmap && !m_UnionQRCodeBitmap.isRecycled()) {
			m_UnionQRCodeBitmap.recycle();
		}
		m_UnionQRCodeBitmap = null;

		if (null != m_UnionAppQRCodeBitmap && !m_UnionAppQRCodeBitmap.isRecycled()) {
			m_UnionAppQRCodeBitmap.recycle();
		}
		m_UnionAppQRCodeBitmap = null;
		
		if (null != m_LinePayBitmap && !m_LinePayBitmap.isRecycled()) {
			m_LinePayBitmap.recycle();
		}
		m_LinePayBitmap = null;
		
		if (null != m_SunwonPayBitmap && !m_SunwonPayBitmap.isRecycled()) {
			m_SunwonPayBitmap.recycle();
		}
		m_SunwonPayBitmap = null;
		
		if (null != m_IngenicoPayBitmap && !m_IngenicoPayBitmap.isRecycled()) {
			m_IngenicoPayBitmap.recycle();
		}
		m_IngenicoPayBitmap = null;
		
		if (null != m_MomoPayBitmap && !m_MomoPayBitmap.isRecycled()) {
			m_MomoPayBitmap.recycle();
		}
		if (null != m_ZaloPayBitmap && !m_ZaloPayBitmap.isRecycled()) {
			m_ZaloPayBitmap.recycle();
		}
		m_ZaloPayBitmap = null;
		m_MomoPayBitmap = null;
		
		// After this, m_context is null; the generators that load logos or strings need initialize
		// to run again first.
		m_context = null;
		
		// TradeManager is the only collaborator deinitialised here; the channels set up in
		// initialize are left as they are.
		TradeManager.getInstance().deInitialize();
	}


	/**
	 * 初始化银联支付
	 */
	private void initUnionPay() {
		// Each enabled Union-family or ICBC channel gets m_ReceiveHandler and its credentials.
		// PayReceiveHandler cases 700–725, 750–756 and 760–766 handle this family's messages: the
		// first range calls into UnionScanController, the 750s into UnionQrCodePay and the 760s
		// into ICBCQrCodePay.
		if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {

			String strUnionPayMachtId = TcnShareUseData.getInstance().getUnionPayMachtId();
			String strUnionPayTermId = TcnShareUseData.getInstance().getUnionPayTermId();
			String strUnionPayInstMid = TcnShareUseData.getInstance().getUnionPayInstMid();
			String strUnionPayMsgSrc = TcnShareUseData.getInstance().getUnionPayMsgSrc();
			String strUnionPaySystemId = TcnShareUseData.getInstance().getUnionPaySystemId();
			String strUnionPayKey = TcnShareUseData.getInstance().getUnionPayKey();
			UnionScanController.getInstance().setReceiveHandler(this.m_ReceiveHandler, strUnionPayMachtId,
					strUnionPayTermId, strUnionPayInstMid, strUnionPayMsgSrc, strUnionPaySystemId, strUnionPayKey);
		}

		if (TcnShareUseData.getInstance().isUnionAppQRCodeOpen()) {
			String strAppUnionPayMachtId = TcnShareUseData.getInstance().getUnionPayMachtIdApp();
			String strAppUnionPayTermId = TcnShareUseData.getInstance().getUnionPayTermIdApp();
			String strAppUnionPayInstMid = TcnShareUseData.getInstance().getUnionPayInstMidApp();
			String strAppUnionPayMsgSrc = TcnShareUseData.getInstance().getUnionPayMsgSrcApp();
			String strAppUnionPaySystemId = TcnShareUseData.getInstance().getUnionPaySystemIdApp();
			String strAppUnionPayKey = TcnShareUseData.getInstance().getUnionPayKeyApp();
			UnionAppScanController.getInstance().setReceiveHandler(this.m_ReceiveHandler, strAppUnionPayMachtId,
					strAppUnionPayTermId, strAppUnionPayInstMid, strAppUnionPayMsgSrc, strAppUnionPaySystemId,
					strAppUnionPayKey);
		}

		// ICBC
		if(TcnShareUseData.getInstance().isICBCOpen()){
			String androidId = TcnShareUseData.getInstance().getICBCAppId();
			String merId = TcnShareUseData.getInstance().getICBCMerId();
			String storeCode = TcnShareUseData.getInstance().getICBCStoreCode();
			ICBCQrCodePay.getInstance().init(this.m_ReceiveHandler, androidId, merId, storeCode);
		}
		
		//银联二维码
		if (TcnShareUseData.getInstance().isUnionZgOpen()) {
			String Mid = TcnShareUseData.getInstance().getUnionPayZGMerId();
			String Tid = TcnShareUseData.getInstance().getUnionPayZGTermId();
			String Passwd = TcnShareUseData.getInstance().getUnionPayZGCertPwd();
			UnionQrCodePay.getInstance().init(this.m_ReceiveHandler,Mid,Tid,Passwd);
		}
	}

	// 支付方式的存储
	private volatile ConcurrentHashMap m_ConcurrentHashMap = null;

	/**
	 * 存储支付方式订单号
	 * 
	 * @param strTradeNo 订单号
	 * @param iPayType 支付方式
	 */
	private void setPayTypeTradeNo(String strTradeNo, int iPayType) {
		// ConcurrentHashMap rejects null keys, so this guard is what keeps a success without a
		// parsable trade number from throwing. Such a trade is simply not registered, and a later
		// refund by number falls to the default branch.
		if (TextUtils.isEmpty(strTradeNo)) {
			return;
		}

		if (null == m_ConcurrentHashMap) {
			m_ConcurrentHashMap = new ConcurrentHashMap();
		}

		// A repeated trade number overwrites the type stored earlier.
		m_ConcurrentHashMap.put(strTradeNo, iPayType);
	}

	/**
	 * 获取支付类型
	 * 
	 * @param strTradeNo
	 * @return
	 */
	private int getPayType(String strTradeNo) {
		// -1 means unknown: there is no map yet, the number is empty, or it was never registered
		// or has already been removed. The callers treat -1 as their fallback case.
		if (null == m_ConcurrentHashMap) {
			return -1;
		}

		if (TextUtils.isEmpty(strTradeNo)) {
			return -1;
		}

		Object payType = m_ConcurrentHashMap.get(strTradeNo);
		if (null == payType) {
			return -1;
		}

		// Unboxes the stored Integer; only setPayTypeTradeNo writes to this private map, so every
		// value is an Integer.
		return (int) payType;
	}

	/**
	 * 移除支付方式中的订单号
	 * 
	 * @param strTradeNo 订单号
	 */
	private void removePayTypeTradeNo(String strTradeNo) {
		// Does nothing for an empty number, a map that does not exist yet, or an unknown key.
		if (TextUtils.isEmpty(strTradeNo)) {
			return;
		}

		if (null != m_ConcurrentHashMap) {
			if (m_ConcurrentHashMap.containsKey(strTradeNo)) {
				m_ConcurrentHashMap.remove(strTradeNo);
			}
		}
	}

	/**
	 * 设置IRIS扫码的配置
	 * 
	 * @param uID 用户名
	 * @param uPass 密码
	 * @param storeId 店铺Id
	 */
	public void setConfigIRIS(String uID, String uPass, String storeId) {
		MysScanControl.getInstance().setConfigIRIS(uID, uPass, storeId);
	}

	/**
	 * 设置boost扫码的配置
	 *
	 * @param AppId Boost 设备中的商家应用的Application ID
	 * @param UserName Boost 设备端应用登录用户名
	 * @param Password Boost 设备端的登录密码
	 * @param SecretKey SecretKey
	 */
	public void setConfigBoost(String AppId, String UserName, String Password, String SecretKey) {
		MysScanControl.getInstance().setConfigBoost(AppId, UserName, Password, SecretKey);
	}

	/**
	 * 请求ingenico GrabPay的支付
	 * @param iCount 数量
	 * @param trearNo 订单号
	 */
	public void reqIngenicoPayGrabPay(int iCount, String trearNo){
		// 890 is also one of the what codes that PayReceiveHandler passes to
		// OnIngenicoPayCodeGenerate as orderQuery, and that method reports it as 620. The next two
		// methods use 891 (reported as 621) and 892 (reported as 622).
		IngenicoPay.getInstance().reqPay(890, iCount, trearNo);
	}

	public void reqPayActiveSG(int iCount, String trearNo){
		IngenicoPay.getInstance().reqPay(891, iCount, trearNo);
	}

	public void reqPayDash(int iCount, String trearNo){
		IngenicoPay.getInstance().reqPay(892, iCount, trearNo);
	}

	public static final int WX_QR_CODE_GENERATE_REQ = 0x0001;
	public static final int ALI_QR_CODE_GENERATE_REQ = 0x0002;
	public static final int POS_PAY_REQ = 0x000A;

	/**
	 * Pay type codes passed as iPayType or iType to the close, refund and clear methods. Those
	 * methods compare against the literal numbers rather than these names, so renumbering a
	 * constant does not change their behaviour.
	 */
	public static final int PAY_TYPE_WX = 1;
	public static final int PAY_TYPE_ALI = 2;
	/**
	 * The _PSV types 3 and 4 pair with 1 and 2. closeAndRefundPayShipFail and clearPayInfo handle
	 * 1 with 3, and 2 with 4, together.
	 */
	public static final int PAY_TYPE_WX_PSV = 3;
	public static final int PAY_TYPE_ALI_PSV = 4;
	public static final int PAY_TYPE_ALI_WAVE = 5;
	public static final int PAY_TYPE_UNION = 6;
	public static final int PAY_TYPE_ICBC = 7;

	// 新加二合一扫码
	public static final int PAY_TYPE_IRIS = 8;
	public static final int PAY_TYPE_BOOST = 9;
	public static final int PAY_TYPE_LINEPAY = 15;
	public static final int PAY_TYPE_SUNWONPAY = 17;
	public static final int PAY_TYPE_MOMOPAY = 18;
	public static final int PAY_TYPE_ZALOPAY = 19;

	/**
	 * 设置发送消息的Handler
	 * 
	 * @param handler
	 */
	public void setSendHandler(Handler handler) {
		// Swaps the outgoing handler without initialising again; anything still queued on the old
		// handler is not removed.
		this.m_SendHandler = handler;
	}

	/**
	 * 接收消息处理
	 */
	public void receiveData(int what, int arg1, int arg2, String obj) {

		// Injects a message into PayReceiveHandler as if a channel had sent it, so outside code
		// drives the same dispatch. Before initialize or after deInitialize, the message is
		// dropped silently.
		if (null == m_ReceiveHandler) {
			return;
		}
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		m_ReceiveHandler.sendMessage(msg);
	}

	private void sendReceiveData(int what, int arg1, int arg2, Object obj) {
		// Every report to the caller leaves through here. With no send handler set, reports are
		// dropped rather than failing, so results that arrive after deInitialize are lost.
		if (null == m_SendHandler) {
			return;
		}

		Message msg = m_SendHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		m_SendHandler.sendMessage(msg);
	}

	public void removeMessageQrcode() {
		if (null == m_SendHandler) {
			return;
		}
		// 560 is the code OnServerQRCodeInOneGenerate and OnQRCodeMutiInOneGenerate use to report
		// the multi-in-one code, so this removes a result that has not yet been delivered.
		m_SendHandler.removeMessages(560);
	}

	/**
	 * OnRequestPay sets this to true and showtDownPay sets it to false.
	 * OnServerQRCodeInOneGenerate builds nothing unless it is true.
	 */
	private volatile boolean m_bIsWaitPaying = false; // 是否是在支付状态
	/**
	 * While true, OnRequestPay skips flagging and sending the server multi-in-one request in the
	 * non-direct path.
	 */
	private volatile boolean m_bCannotReqQrCode = false; //是否不能请求生成二维码
	/**
	 * Success handlers set this, and OnRequestPay clears it at the end. closeAndRefundPay returns
	 * early while it is true, so an order that was paid and is shipping is not cancelled.
	 */
	private volatile boolean m_bIsPaySuccessAndShiping = false; // 是否支付成功且正在出货中
	/**
	 * Filled from the JSON of server messages 555 and 558, or by setPayMsg. Union success cases
	 * 702 and 722 also overwrite the trade number. getOutTradeNo returns it, and it is an empty
	 * string until one of these has run.
	 */
	private volatile String m_strPrice = "";
	private volatile String m_strTradeNo = "";
	private volatile String m_strPayMedthod = "-1"; // 用户选择的支付方式
	/**
	 * Holds index 0 until initialize reads the configured value.
	 */
	private volatile String m_strPaySystemType = TcnConstant.PAY_SYSTEM_TYPE[0];
	/**
	 * Slot number from the arg1 of the last 555 or 558 server message.
	 */
	private volatile int m_iSlotNo = -1; // 出货的货道号

	/**
	 * 设置等待支付中
	 * 
	 * @param bIsWaitPaying
	 *            是否是支付等待中
	 * @param bCannotReqQrCode
	 *            是否不能产生二维码
	 * 
	 */
	public void setWaitPaying(boolean bIsWaitPaying, boolean bCannotReqQrCode) {
		// bCannotReqQrCode keeps its value until the next two-argument call; the one-argument
		// overload changes only the waiting flag.
		m_bIsWaitPaying = bIsWaitPaying;
		m_bCannotReqQrCode = bCannotReqQrCode;
	}
	public void setWaitPaying(boolean bIsWaitPaying) {
		m_bIsWaitPaying = bIsWaitPaying;
	}
	/**
	 * 是否处于支付等待中
	 * 
	 * @return
	 */
	public boolean isWaitPaying() {
		return m_bIsWaitPaying;
	}

	/**
	 * 请求微信支付码处理 购物车
	 */
	public void reqWeixinCodeSelected() {
		// Posts to the caller's handler, not to PayReceiveHandler. Pending 550 messages are
		// cleared through TcnUtility first, so repeated taps leave a single request queued.
		TcnUtility.removeMessages(m_SendHandler, 550);
		TcnUtility.sendMsg(m_SendHandler, 550, -1, -1, null);
	}

	/**
	 * 请求支付宝码处理 购物车
	 */
	public void reqAlipayCodeSelected() {
		// Same pattern as reqWeixinCodeSelected, using what 551.
		TcnUtility.removeMessages(m_SendHandler, 551);
		TcnUtility.sendMsg(m_SendHandler, 551, -1, -1, null);
	}

	/**
	 * 设置支付成功并且正在出货中
	 * 
	 * @param bIsPaySuccessAndShiping 是否支付成功并且正在出货中
	 */
	public void setPaySuccessAndShiping(boolean bIsPaySuccessAndShiping) {
		m_bIsPaySuccessAndShiping = bIsPaySuccessAndShiping;
	}

	/**
	 * 获取出货等待状态
	 * 
	 * @return
	 */
	public boolean isPaySuccessAndShiping() {
		return m_bIsPaySuccessAndShiping;
	}

	/**
	 * 获取商户的订单号
	 * 
	 * @return
	 */
	public String getOutTradeNo() {
		// Empty string until setPayMsg, a 555 or 558 server message, or a Union success has stored
		// a number.
		return m_strTradeNo;
	}

	/**
	 * 获取一维码图片
	 * 
	 * @return
	 */
	public Bitmap getMachQrCodeBitmap() {
		return m_MachQrCodeBitmap;
	}

	/**
	 * 获得微信码图片
	 * 
	 * @return
	 */
	public Bitmap getWeixinCodeBitmap() {
		return m_WxBitmap;
	}

	/**
	 * 获得支付宝码图片
	 * 
	 * @return
	 */
	public Bitmap getAlipayCodeBitmap() {
		return m_AlipayBitmap;
	}

	/**
	 * 获得二合一扫码图片
	 * 
	 * @return
	 */
	public Bitmap getTwoInOneCodeBitmap() {
		return m_TwoInOneCodeBitmap;
	}

	/**
	 * 获得银联二维码图片
	 */
	public Bitmap getUnionQRCodeBitmap() {
		return m_UnionQRCodeBitmap;
	}

	/**
	 * 获得银联Aap二维码图片
	 */
	public Bitmap getUnionAppQRCodeBitmap() {
		return m_UnionAppQRCodeBitmap;
	}

	/**
	 * 设置多码合一LOGO 二合一 一维码 微信码 支付宝码
	 * 
	 * @param m_MultBitmapLogo
	 */
	public void setMultBitmapLogo(Bitmap m_MultBitmapLogo) {
		this.m_MultBitmapLogo = m_MultBitmapLogo;
	}
	
	/**
	 * 获得工行码
	 * @return
	 */
	public Bitmap getICBCBitmap() {
		return m_ICBCBitmap;
	}
	
	/**
	 * 获得BScan C的银联码
	 * @return
	 */
	public Bitmap getUnionBitmap(){
		return m_UnionBitmap;
	}
	
	public Bitmap getBitmapIRIS(){
		return m_IRISBitmap;
	}
	
	public Bitmap getBitmapBoost(){
		return m_BoostBitmap;
	}

	public Bitmap getLinePayBitmap(){
		return m_LinePayBitmap;
	}
	
	public Bitmap getSunwonPayBitmap(){
		return m_SunwonPayBitmap;
	}
	
	public Bitmap getIngenicoPayBitmap(){
		return m_IngenicoPayBitmap;
	}
	
	public Bitmap getMomoPayBitmap(){
		return m_MomoPayBitmap;
	}
	
	public Bitmap getZaLoPayBitmap(){
		return m_ZaloPayBitmap;
	}
	
	/**
	 * PAY_TYPE_WX gives the beep bitmap and PAY_TYPE_ALI gives the custom-pay bitmap; any other
	 * type gives null.
	 */
	public Bitmap getBitmapPay(int iType) {
		Bitmap bitPay = null;
		switch (iType) {
		case PAY_TYPE_WX:
			bitPay = m_BeepBitmap;
			break;
		case PAY_TYPE_ALI:
			bitPay = m_CustomBitmap;
			break;
		}
		return bitPay;

	}
	private static PayControl m_Instance;
	private volatile Handler m_SendHandler = null;// 主类传递过来的消息Handler 用于消息回传 上报状态
	/**
	 * Volatile because receiveData and the request methods read it from the callers' threads,
	 * while initialize and deInitialize replace it.
	 */
	private volatile PayReceiveHandler m_ReceiveHandler = null;
	/**
	 * Context from initialize. It supplies resources for logos and strings and the argument to the
	 * network check in OnRequestPay; deInitialize sets it to null.
	 */
	private Context m_context = null;



	/**
	 * Called when shipping fails after a payment. It stops channel activity, then for the channel
	 * that iPayType names it closes the trade and refunds it if that channel reports it paid, and
	 * finally clears the channel's order records. Blocks are independent ifs: type 1, for example,
	 * runs both the Weixin block and the passive-scan block when both switches are on. The Union
	 * sweep, Union QR and UnionZg blocks do not look at iPayType at all.
	 */
	public void closeAndRefundPayShipFail(int iPayType, int iShipIndex, String fPrice, String tradeNo) {
		TcnBoardIF.getInstance().LoggerDebug("PayControl",
				"closeAndRefundPayShipFail payType: " + iPayType + " slotNo: " + iShipIndex + " amount: " + fPrice
						+ " tradeNo: " + tradeNo);

		// Runs before any close or refund request, so channel polling is stopped before those
		// requests go out.
		showtDownPay();

		if (TcnShareUseData.getInstance().isWeixinOpen() && 1 == iPayType) {
			WeixinPay weixinPay = new WeixinPay(TcnShareUseData.getInstance().getMachineID(),
					TcnShareUseData.getInstance().getWeixinAppid(), TcnShareUseData.getInstance().getWeixinPartner(),
					TcnShareUseData.getInstance().getWeixinKey());

			// The close is sent whether or not the trade was paid; the refund follows only when
			// TradeManager reports type 1 paid for this slot and trade. Both requests pass their
			// result tags, 106 and 105, and PayReceiveHandler routes 105 to OnWeiXinTradeRefund.
			TradeManager.getInstance().weixinCloseTrade(weixinPay, m_ReceiveHandler,
					106, iShipIndex, false, true, fPrice, tradeNo);

			if (TradeManager.getInstance().isPaySuccess(1, iShipIndex, tradeNo)) {// 已支付成功则退款
				TradeManager.getInstance().weixinRefundTrade(weixinPay, m_ReceiveHandler,
						105, iShipIndex, false, true, fPrice, tradeNo);
			}
		}

		if (TcnShareUseData.getInstance().isAliPayOpen() && 2 == iPayType) {
			Alipay alipay = new Alipay(TcnShareUseData.getInstance().getAliPayPartner(),
					TcnShareUseData.getInstance().getAliPayKey(), TcnShareUseData.getInstance().getMachineID());


			// A paid Alipay trade is cancelled with result tag 107, which PayReceiveHandler routes
			// to OnAliPayScanTradeCloseAndRefund; an unpaid one gets no request here.
			if (TradeManager.getInstance().isPaySuccess(2, iShipIndex, tradeNo)) {// 已支付成功则退款
				TradeManager.getInstance().aliPayScanCancel(alipay, m_ReceiveHandler,
						107, iShipIndex, false, true, fPrice, tradeNo);
			}
		}

		if (TcnShareUseData.getInstance().isPassiveScanCodePayOpen()) {
			// The passive variants build the same WeixinPay and Alipay objects but pass true as
			// the first flag, and they check paid status under type 3 or 4 instead of 1 or 2.
			if (1 == iPayType || 3 == iPayType) {
				WeixinPay weixinPay = new WeixinPay(TcnShareUseData.getInstance().getMachineID(),
						TcnShareUseData.getInstance().getWeixinAppid(), TcnShareUseData.getInstance().getWeixinPartner(),
						TcnShareUseData.getInstance().getWeixinKey());

				TradeManager.getInstance().weixinCloseTrade(weixinPay, m_ReceiveHandler,
						106, iShipIndex, true, true, fPrice, tradeNo);

				if (TradeManager.getInstance().isPaySuccess(3, iShipIndex, tradeNo)) {
					// 已支付成功则退款
					TradeManager.getInstance().weixinRefundTrade(weixinPay, m_ReceiveHandler,
							105, iShipIndex, true, true, fPrice, tradeNo);
				}
			}

			if (2 == iPayType || 4 == iPayType) {
				Alipay alipay = new Alipay(TcnShareUseData.getInstance().getAliPayPartner(),
						TcnShareUseData.getInstance().getAliPayKey(), TcnShareUseData.getInstance().getMachineID());


				if (TradeManager.getInstance().isPaySuccess(4, iShipIndex, tradeNo)) {// 已支付成功则退款
					TradeManager.getInstance().aliPayScanCancel(alipay, m_ReceiveHandler,
							107, iShipIndex, true, true, fPrice, tradeNo);
				}
			}
		}

		if(TcnShareUseData.getInstance().isOpenUnionSweep()) {
			// httpResult receives false here, whereas both clearPayInfo overloads with a slot and
			// price pass true to the same call.
			UnionSweepHttpPayControl.getInstall().httpResult(false, iShipIndex, fPrice, tradeNo, iPayType);

		}

		if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
			if (UnionScanController.getInstance().isPaySuccess(iShipIndex, tradeNo)) {
				UnionScanController.getInstance().reqRefund(iShipIndex, tradeNo);
			}

			// The Union app refund is nested inside the Union QR check, so it runs only when both
			// switches are on.
			if (TcnShareUseData.getInstance().isUnionAppQRCodeOpen()) {
				UnionAppScanController.getInstance().reqRefund();
			}
		}

		if (TcnShareUseData.getInstance().isUnionZgOpen()) {
			if (UnionQrCodePay.getInstance().isPaySuccess(iShipIndex, tradeNo)) {
				UnionQrCodePay.getInstance().reqRefund(iShipIndex, tradeNo);
			}
		}

		if (TcnShareUseData.getInstance().isICBCOpen() && 7 == iPayType) {
			if (ICBCQrCodePay.getInstance().isPaySuccess(iShipIndex, tradeNo)) {
				ICBCQrCodePay.getInstance().reqRefund(iShipIndex, tradeNo);
			}
		}

		if (TcnShareUseData.getInstance().isIRISPayOpen() && 8 == iPayType) {
			MysScanControl.getInstance().reqRefund(m_ReceiveHandler, iShipIndex, tradeNo);
		}

		if (TcnShareUseData.getInstance().isBoostPayOpen() && 9 == iPayType) {
			MysScanControl.getInstance().reqRefundBoost(iShipIndex, tradeNo);
		}
		
		if (TcnShareUseData.getInstance().isLinePayOpen() && 15 == iPayType) {
			LinePayControl.getInstance().reqRefund(iShipIndex, tradeNo);
		}

		if (TcnShareUseData.getInstance().isSunwonPayOpen() && 17 == iPayType) {
			SunwonPay.getInstance().reqRefund(iShipIndex, tradeNo);
		}

		if (TcnShareUseData.getInstance().isMoMoPayOpen() && 18 == iPayType) {
			MomoPay.getInstance().reqRefund(iShipIndex, tradeNo);
		}

		if (TcnShareUseData.getInstance().isZaloPayOpen() && 19 == iPayType) {
			ZaloPay.getInstance().reqRefund(iShipIndex, tradeNo);
		}

		// Passes false for isMostPay, which the five-argument clearPayInfo does not read.
		clearPayInfo(iPayType, iShipIndex, fPrice, tradeNo, false);
	}


	/**
	 * Cancels an open session. The HTTP pay call is cancelled first. Nothing else happens if the
	 * order is already paid and shipping, or if TradeManager is shipping goods. Otherwise the
	 * channels are stopped, Union QR is closed, Union app is asked to refund, and most of the
	 * cached QR bitmaps are recycled.
	 */
	public void closeAndRefundPay() {
		// Runs before the guards, so the HTTP cancel is sent even while a paid order is shipping.
		HttpPayControlAll.getInstall().httpCancel();
		
		if (m_bIsPaySuccessAndShiping)
			return;

		if (TradeManager.getInstance().isToShipGoods()) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "closeAndRefundPay() isToShipGoods");
			return;
		}

		showtDownPay();

		if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
			UnionScanController.getInstance().reqCloseQRCode();

			if (TcnShareUseData.getInstance().isUnionAppQRCodeOpen()) {
				UnionAppScanController.getInstance().reqRefund();
			}
		}

		if (TcnShareUseData.getInstance().isUnionZgOpen()) {

		}

		if (TcnShareUseData.getInstance().isICBCOpen()) {

		}

		// Here a field is set to null only when it is recycled here. The machine code, Union app
		// and custom-pay bitmaps are not touched by this method.
		if (null != m_WxBitmap && !m_WxBitmap.isRecycled()) {
			m_WxBitmap.recycle();
			m_WxBitmap = null;
		}

		if (null != m_AlipayBitmap && !m_AlipayBitmap.isRecycled()) {
			m_AlipayBitmap.recycle();
			m_AlipayBitmap = null;
		}

		if (null != m_UnionQRCodeBitmap && !m_UnionQRCodeBitmap.isRecycled()) {
			m_UnionQRCodeBitmap.recycle();
			m_UnionQRCodeBitmap = null;
		}

		if (null != m_TwoInOneCodeBitmap && !m_TwoInOneCodeBitmap.isRecycled()) {
			m_TwoInOneCodeBitmap.recycle();
			m_TwoInOneCodeBitmap = null;
		}

		if (null != m_ICBCBitmap && !m_ICBCBitmap.isRecycled()) {
			m_ICBCBitmap.recycle();
			m_ICBCBitmap = null;
		}

		if (null != m_UnionBitmap && !m_UnionBitmap.isRecycled()) {
			m_UnionBitmap.recycle();
			m_UnionBitmap = null;
		}

		if (null != m_IRISBitmap && !m_IRISBitmap.isRecycled()) {
			m_IRISBitmap.recycle();
			m_IRISBitmap = null;
		}

		if (null != m_BoostBitmap && !m_BoostBitmap.isRecycled()) {
			m_BoostBitmap.recycle();
			m_BoostBitmap = null;
		}

		if (null != m_BeepBitmap && !m_BeepBitmap.isRecycled()) {
			m_BeepBitmap.recycle();
			m_BeepBitmap = null;
		}

		if (null != m_LinePayBitmap && !m_LinePayBitmap.isRecycled()) {
			m_LinePayBitmap.recycle();
			m_LinePayBitmap = null;
		}

		if (null != m_SunwonPayBitmap && !m_SunwonPayBitmap.isRecycled()) {
			m_SunwonPayBitmap.recycle();
			m_SunwonPayBitmap = null;
		}

		if (null != m_IngenicoPayBitmap && !m_IngenicoPayBitmap.isRecycled()) {
			m_IngenicoPayBitmap.recycle();
			m_IngenicoPayBitmap = null;
		}

		if (null != m_MomoPayBitmap && !m_MomoPayBitmap.isRecycled()) {
			m_MomoPayBitmap.recycle();
			m_MomoPayBitmap = null;
		}

		if (null != m_ZaloPayBitmap && !m_ZaloPayBitmap.isRecycled()) {
			m_ZaloPayBitmap.recycle();
			m_ZaloPayBitmap = null;
		}
	}


	/**
	 * Marks the session as no longer waiting and tells each enabled channel to stop its trade. It
	 * refunds nothing and recycles no bitmaps. OnRequestPay calls it first, so the trades of the
	 * previous order are stopped before new ones start.
	 */
	public void showtDownPay() {

		m_bIsWaitPaying = false;

		// Cleared so that a late server reply is ignored: OnServerQRCodeInOneGenerate builds a
		// code only while this flag is set.
		TcnBoardIF.getInstance().setSendForQRCodeInOne(false);

		if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
			UnionScanController.getInstance().showtDowPayTrade();

			if (TcnShareUseData.getInstance().isUnionAppQRCodeOpen()) {
				UnionAppScanController.getInstance().showtDowPayTrade();
			}
		}

		if (TcnShareUseData.getInstance().isICCardPayOpen()) {
			// With IC card type index 5, CardControl's ID scan is stopped as well as the
			// ICCardController consume.
			if (TcnConstant.IC_CARD_TYPE[5].equals(TcnShareUseData.getInstance().getICCardType())) {
				CardControl.getInstance().stopScanId();
			}
			ICCardController.instance().stopConsum();
		}

		// These three TradeManager stops run whatever the Weixin and Alipay switches say.
		TradeManager.getInstance().showtDownWxPayTrade();
		TradeManager.getInstance().showtDownAliPayTrade();
		TradeManager.getInstance().showtDownAliPaySonicWaveTrade();

		if (TcnShareUseData.getInstance().isICBCOpen()) {
			ICBCQrCodePay.getInstance().showtDownPayTrade();
		}

		if (TcnShareUseData.getInstance().isUnionZgOpen()) {
			UnionQrCodePay.getInstance().showtDownPayTrade();
		}

		if (TcnShareUseData.getInstance().isIRISPayOpen()) {
			MysScanControl.getInstance().showtDownPayIRIS();
		}

		if (TcnShareUseData.getInstance().isBoostPayOpen()) {
			MysScanControl.getInstance().showtDownPayBoost();
		}
		
		if(TcnShareUseData.getInstance().isLinePayOpen()) {
			LinePayControl.getInstance().showtDownPayTrade();
		}

		if(TcnShareUseData.getInstance().isSunwonPayOpen()) {
			SunwonPay.getInstance().showtDownPayTrade();
		}

		if(TcnShareUseData.getInstance().isMoMoPayOpen()) {
			MomoPay.getInstance().showtDownPayTrade();
		}

		if(TcnShareUseData.getInstance().isZaloPayOpen()) {
			ZaloPay.getInstance().showtDownPayTrade();
		}
	}


	/**
	 * Clears stored order info on the Union QR, Union app, UnionZg and ICBC controllers only. The
	 * trade-number overload falls back to this for numbers it cannot attribute.
	 */
	public void clearPayInfo() {

		if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
			UnionScanController.getInstance().clearPayInfo();
		}

		if (TcnShareUseData.getInstance().isUnionAppQRCodeOpen()) {
			UnionAppScanController.getInstance().clearPayInfo();
		}

		if (TcnShareUseData.getInstance().isUnionZgOpen()) {
			UnionQrCodePay.getInstance().clearPayInfo();
		}
		
		if (TcnShareUseData.getInstance().isICBCOpen()) {
			ICBCQrCodePay.getInstance().clearPayInfo();
		}

	}


	/**
	 * Looks up which channel registered tradeNo and clears just that channel; iType is not read.
	 * The entry is removed before the branch, so a second call with the same number finds -1 and
	 * clears the Union and ICBC group instead. If the matching channel's switch has been turned
	 * off, nothing at all is cleared for that number.
	 */
	public void clearPayInfo(int iType, String tradeNo) {
		int iPayType = getPayType(tradeNo);
		removePayTypeTradeNo(tradeNo);

		if (iPayType == 15) {
			if (TcnShareUseData.getInstance().isLinePayOpen()) {
				removePayTypeTradeNo(tradeNo);
				LinePayControl.getInstance().clearPayInfo();
			}
		} else if (iPayType == 17) {
			if (TcnShareUseData.getInstance().isSunwonPayOpen()) {
				removePayTypeTradeNo(tradeNo);
				SunwonPay.getInstance().clearPayInfo();
			}
		} else if (iPayType == 18) {
			if (TcnShareUseData.getInstance().isMoMoPayOpen()) {
				removePayTypeTradeNo(tradeNo);
				MomoPay.getInstance().clearPayInfo();
			}
		} else if (iPayType == 19) {
			if (TcnShareUseData.getInstance().isZaloPayOpen()) {
				removePayTypeTradeNo(tradeNo);
				ZaloPay.getInstance().clearPayInfo();
			}
		} else {
			clearPayInfo();
		}

	}


	/**
	 * Clears the per-order records of the channel named by iType. Types 1 and 3 go to Weixin and
	 * types 2 and 4 to Alipay, each checked against both the direct and the passive switch; 7 goes
	 * to ICBC, 8 to IRIS, 9 to Boost, 15 to LinePay and 19 to Zalo. Every other type goes to the
	 * Union branch, which reports the order to Union sweep and clears the Union-family
	 * controllers. isMostPay is not read.
	 */
	public void clearPayInfo(int iType, int slot, String price, String tradeNo, boolean isMostPay) {
		if (1 == iType || 3 == iType) {
			if (TcnShareUseData.getInstance().isWeixinOpen()) {
				TradeManager.getInstance().clearWxPayInfo(slot, price, tradeNo);
			}
			if (TcnShareUseData.getInstance().isPassiveScanCodePayOpen()) {
				TradeManager.getInstance().clearWxPsvPayInfo(slot, price, tradeNo);
			}
		} else if (2 == iType || 4 == iType) {
			if (TcnShareUseData.getInstance().isAliPayOpen()) {
				TradeManager.getInstance().clearAliScanPayInfo(slot, price, tradeNo);
			}
			if (TcnShareUseData.getInstance().isPassiveScanCodePayOpen()) {
				TradeManager.getInstance().clearAliScanPsvPayInfo(slot, price, tradeNo);
			}
		} else if (7 == iType) {
			if (TcnShareUseData.getInstance().isICBCOpen()) {
				ICBCQrCodePay.getInstance().clearPayInfo(slot, tradeNo);
			}
		} else if (8 == iType) {
			if (TcnShareUseData.getInstance().isIRISPayOpen()) {
				MysScanControl.getInstance().clearPayInfo();
			}
		} else if (9 == iType) {
			if (TcnShareUseData.getInstance().isBoostPayOpen()) {
				MysScanControl.getInstance().cleanBoostPayInfo(slot, tradeNo);
			}
		} else if (15 == iType) {
			if (TcnShareUseData.getInstance().isLinePayOpen()) {
				LinePayControl.getInstance().clearPayInfo(slot, tradeNo);
			}
		} else if (19 == iType) {
			if (TcnShareUseData.getInstance().isZaloPayOpen()) {
				ZaloPay.getInstance().clearPayInfo(slot, tradeNo);
			}
		} else {
			if(TcnShareUseData.getInstance().isOpenUnionSweep()) {
				UnionSweepHttpPayControl.getInstall().httpResult(true, slot, price, tradeNo, iType);
			}

			if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
				UnionScanController.getInstance().clearPayInfo(slot, tradeNo);
			}

			if (TcnShareUseData.getInstance().isUnionAppQRCodeOpen()) {
				UnionAppScanController.getInstance().clearPayInfo();
			}

			if (TcnShareUseData.getInstance().isUnionZgOpen()) {
				UnionQrCodePay.getInstance().clearPayInfo(slot, tradeNo);
			}
		}
	}


	/**
	 * Same dispatch and calls as the five-argument overload, without the flag.
	 */
	public void clearPayInfo(int iType, int slot, String price, String tradeNo) {
		if (1 == iType || 3 == iType) {
			if (TcnShareUseData.getInstance().isWeixinOpen()) {
				TradeManager.getInstance().clearWxPayInfo(slot, price, tradeNo);
			}
			if (TcnShareUseData.getInstance().isPassiveScanCodePayOpen()) {
				TradeManager.getInstance().clearWxPsvPayInfo(slot, price, tradeNo);
			}
		} else if (2 == iType || 4 == iType) {
			if (TcnShareUseData.getInstance().isAliPayOpen()) {
				TradeManager.getInstance().clearAliScanPayInfo(slot, price, tradeNo);
			}
			if (TcnShareUseData.getInstance().isPassiveScanCodePayOpen()) {
				TradeManager.getInstance().clearAliScanPsvPayInfo(slot, price, tradeNo);
			}
		} else if (7 == iType) {
			if (TcnShareUseData.getInstance().isICBCOpen()) {
				ICBCQrCodePay.getInstance().clearPayInfo(slot, tradeNo);
			}
		} else if (8 == iType) {
			if (TcnShareUseData.getInstance().isIRISPayOpen()) {
				MysScanControl.getInstance().clearPayInfo();
			}
		} else if (9 == iType) {
			if (TcnShareUseData.getInstance().isBoostPayOpen()) {
				MysScanControl.getInstance().cleanBoostPayInfo(slot, tradeNo);
			}
		} else if (15 == iType) {
			if (TcnShareUseData.getInstance().isLinePayOpen()) {
				LinePayControl.getInstance().clearPayInfo(slot, tradeNo);
			}
		} else if (19 == iType) {
			if (TcnShareUseData.getInstance().isZaloPayOpen()) {
				ZaloPay.getInstance().clearPayInfo(slot, tradeNo);
			}
		} else {
			if(TcnShareUseData.getInstance().isOpenUnionSweep()) {
				UnionSweepHttpPayControl.getInstall().httpResult(true, slot, price, tradeNo, iType);
			}

			if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
				UnionScanController.getInstance().clearPayInfo(slot, tradeNo);
			}

			if (TcnShareUseData.getInstance().isUnionAppQRCodeOpen()) {
				UnionAppScanController.getInstance().clearPayInfo();
			}

			if (TcnShareUseData.getInstance().isUnionZgOpen()) {
				UnionQrCodePay.getInstance().clearPayInfo(slot, tradeNo);
			}
		}
	}


	/**
	 * Posts the string to PayReceiveHandler as what 2, so the bitmap is built on the handler's
	 * thread. Pending what 2 messages are cleared first, so only the newest string is rendered.
	 * OnAlipayCodeGenerate(String) uses the string as the QR content.
	 */
	public void reqAlipayCode(String amount) {
		TcnUtility.removeMessages(m_ReceiveHandler, 2);
		TcnUtility.sendMsg(m_ReceiveHandler, 2, -1, -1, amount);
	}


	/**
	 * Weixin counterpart of reqAlipayCode, using what 1, which is handled by
	 * OnWeixinCodeGenerate(String).
	 */
	public void reqWeixinCode(String amount) {
		TcnUtility.removeMessages(m_ReceiveHandler, 1);
		TcnUtility.sendMsg(m_ReceiveHandler, 1, -1, -1, amount);
	}

    
    /**
     * Starts a cart payment for several slots. The Weixin request gets the total, the item count
     * and the joined slot list. The Alipay request gets the total but only the first item's name
     * and slot. Returns true if either channel was asked, and false for a null or empty list or
     * when both channels are off. Results come back under tags 130 and 131, which go to the cart
     * code generators.
     */
    public boolean OnReqShopCarQrCode(List<Coil_info> list) {
        if (list == null || list.size() < 1) {
            TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnReqShopCarQrCode isNetConnected not");
            return false;
        }
        StringBuilder sb = new StringBuilder();
        // total price in cents, coil ids joined by "~"
        int nTotalPrice = 0;
        for (Coil_info coil_info : list) {
            // Each price is rounded to whole cents before summing, which absorbs binary error:
            // "0.29" × 100.0 is 28.999999999999996 and rounds to 29. "1.50" plus "2.25" gives 375.
            // A price that is not a number throws NumberFormatException out of this method.
            nTotalPrice += (int) Math.round(Double.parseDouble(coil_info.getPar_price()) * 100.0d);
            sb.append(coil_info.getCoil_id()).append("~");
        }
        // Removes the trailing "~". The list is non-empty at this point, so there is always one to
        // remove: slots 3 and 7 give "3~7".
        sb.delete(sb.length() - 1, sb.length());
        // Converts back through double: 375 gives "3.75" and 300 gives "3.0", so whole amounts
        // keep one decimal place.
        String strPrice = String.valueOf((nTotalPrice * 1.0d) / 100.0d);
        Coil_info coil_info2 = list.get(0);
        TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnReqShopCarQrCode strPrice: " + strPrice + " size: " + list.size());
        boolean isVend = false;
        if (TcnShareUseData.getInstance().isWeixinOpen()) {
            WeixinPay weChatPay = new WeixinPay(TcnShareUseData.getInstance().getWeixinAppid(), coil_info2.getPar_name(), TcnShareUseData.getInstance().getWeixinPartner(), TcnShareUseData.getInstance().getWeixinKey(), coil_info2.getGoodsCode(), strPrice, TcnShareUseData.getInstance().getMachineID(), list.size());
            TradeManager.getInstance().weixinQRCodeShopCar(weChatPay, this.m_ReceiveHandler, 130, sb.toString());
            isVend = true;
        }
        if (TcnShareUseData.getInstance().isAliPayOpen()) {
            Alipay alipay = new Alipay(TcnShareUseData.getInstance().getAliPayPartner(), TcnShareUseData.getInstance().getAliPayKey(), TcnShareUseData.getInstance().getAliPayEmail(), TcnShareUseData.getInstance().getAliPayTransInPartner(), coil_info2.getPar_name(), strPrice, TcnShareUseData.getInstance().getMachineID(), coil_info2.getCoil_id());
            TradeManager.getInstance().aliPayQRCodeReq(alipay, this.m_ReceiveHandler, 131, coil_info2.getCoil_id());
            isVend = true;
        }

        return isVend;
    }


	/**
	 * Refund path used when no trade number is known. It clears the shipping flag, stops the
	 * channels, and asks the Union QR, Union app, UnionZg and ICBC controllers for their
	 * no-argument refunds. No other channel is refunded here.
	 */
	public void closeAndRefundPayShipFail() {
    	m_bIsPaySuccessAndShiping = false;
    	showtDownPay();
    	if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
            UnionScanController.getInstance().reqRefund();
            if (TcnShareUseData.getInstance().isUnionAppQRCodeOpen()) {
                UnionAppScanController.getInstance().reqRefund();
            }
        }

        if (TcnShareUseData.getInstance().isUnionZgOpen()) { //银商退款
            UnionQrCodePay.getInstance().reqRefund();
        }

        if (TcnShareUseData.getInstance().isICBCOpen()) { //工行退款
            ICBCQrCodePay.getInstance().reqRefund();
        }
        return;
    }

	/**
	 * Routes by the type registered for strQrCodeOrder. A LinePay, Sunwon, Momo or Zalo order is
	 * removed from the map and then refunded, with iPaySign passed in the argument position that
	 * the four-argument form fills with the slot. If that channel's switch is off, nothing is
	 * refunded and the entry stays. Any unregistered number falls back to the no-argument refunds.
	 */
	public void closeAndRefundPayShipFail(int iPaySign,String strQrCodeOrder) {
		m_bIsPaySuccessAndShiping = false;
    	showtDownPay();
        switch (getPayType(strQrCodeOrder)) {
            case 15:
                if (TcnShareUseData.getInstance().isLinePayOpen()) {
                    removePayTypeTradeNo(strQrCodeOrder);
                    LinePayControl.getInstance().reqRefund(iPaySign, strQrCodeOrder);
                }
                return;
            case 17:
                if (TcnShareUseData.getInstance().isSunwonPayOpen()) {
                    removePayTypeTradeNo(strQrCodeOrder);
                    SunwonPay.getInstance().reqRefund(iPaySign, strQrCodeOrder);
                    return;
                }
                return;
            case 18:
                if (TcnShareUseData.getInstance().isMoMoPayOpen()) {
                    removePayTypeTradeNo(strQrCodeOrder);
                    MomoPay.getInstance().reqRefund(iPaySign, strQrCodeOrder);
                    return;
                }
                return;
            case 19:
                if (TcnShareUseData.getInstance().isZaloPayOpen()) {
                    removePayTypeTradeNo(strQrCodeOrder);
                    ZaloPay.getInstance().reqRefund(iPaySign, strQrCodeOrder);
                    return;
                }
                return;
            default:
                closeAndRefundPayShipFail();
                return;
        }
	}


    /**
     * 请求支付
     *
     * @param iscdzzf
     *            充电桩支付时直接请求二维码
     * @param coil_info
     *            请下单货道信息
     */
    public boolean OnRequestPay(boolean iscdzzf, Coil_info coil_info)
    {
        // A null slot returns false without touching any state. Otherwise the return value tells
        // the caller whether some payment was started.
        if(coil_info == null)
        {
            TcnBoardIF.getInstance().LoggerError("PayControl", "OnRequestPay info is null");
            return false;
        }

        // Stops the previous session's channels first. This also sets m_bIsWaitPaying to false,
        // which is set back to true just after.
        showtDownPay();

        // Stays true when IC card pay is on. Otherwise it is replaced at the end by
        // isQrCodeShowInOne, which records whether any QR path was taken.
        boolean bIsStartPay = true;

         // 表示已经开始支付了
        m_bIsWaitPaying = true;

        // 扫码支付，需要检查网络
        boolean bIsForQRCode = false;

         // 当前发送的命令是{货道-单价}
        String strCoilFlag = String.valueOf(coil_info.getCoil_id());
        String strCoilPrice = coil_info.getPar_price();
        String[] strr = new String[]{strCoilFlag, strCoilPrice};
        // TradeManager keeps {slot, price} for the current order as strings; for example, slot 12
        // at "2.50" gives {"12", "2.50"}.
        TradeManager.getInstance().setPayInfo(strr);
        TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnRequestPay strr[0]: " + strr[0] + " strr[1]: " + strr[1]);

        String qrCodeType = TcnShareUseData.getInstance().getQrCodeShowType();
        // Starts as the cmd-pay-app switch and is forced on by CCB scan. The show-type branches
        // can then set it, and with IC card off it becomes the return value.
        boolean isQrCodeShowInOne = TcnShareUseData.getInstance().isCmdPayQRAPP();
        if (TcnShareUseData.getInstance().isCCBScanPay())
        {
            isQrCodeShowInOne = true;
        }
        // Show type index 0 starts no request here; the order depends only on the IC card step and
        // the initial flag.
        if (TcnConstant.QRCODE_SHOW_TYPE[0].equals(qrCodeType))
        {
        }
        else if (TcnConstant.QRCODE_SHOW_TYPE[27].equals(qrCodeType) || TcnConstant.QRCODE_SHOW_TYPE[29].equals(qrCodeType)
                || TcnConstant.QRCODE_SHOW_TYPE[31].equals(qrCodeType) || TcnConstant.QRCODE_SHOW_TYPE[32].equals(qrCodeType))
        {
            isQrCodeShowInOne = true;
        }
        else if (TcnConstant.QRCODE_SHOW_TYPE[33].equals(qrCodeType))
        {
            // 获取数据
            List<Coil_info> list = new ArrayList<Coil_info>();
            list.add(coil_info);
            // Show types 33–36, 41 and 42 send a one-item list to reqQrCodeMuti and count the
            // order as started.
            TcnBoardIF.getInstance().reqQrCodeMuti(list);
            isQrCodeShowInOne = true;
        }
        else if (TcnConstant.QRCODE_SHOW_TYPE[34].equals(qrCodeType))
        {
            // 获取数据
            List<Coil_info> list = new ArrayList<Coil_info>();
            list.add(coil_info);
            TcnBoardIF.getInstance().reqQrCodeMuti(list);
            isQrCodeShowInOne = true;
        }
        else if (TcnConstant.QRCODE_SHOW_TYPE[35].equals(qrCodeType) || TcnConstant.QRCODE_SHOW_TYPE[41].equals(qrCodeType) || TcnConstant.QRCODE_SHOW_TYPE[42].equals(qrCodeType))
        {
            // 获取数据
            List<Coil_info> list = new ArrayList<Coil_info>();
            list.add(coil_info);
            TcnBoardIF.getInstance().reqQrCodeMuti(list);
            isQrCodeShowInOne = true;
        }
        else if (TcnConstant.QRCODE_SHOW_TYPE[43].equals(qrCodeType))
        {
            isQrCodeShowInOne = true;
        }
        else if (TcnConstant.QRCODE_SHOW_TYPE[36].equals(qrCodeType))
        {
            // 获取数据
            List<Coil_info> list = new ArrayList<Coil_info>();
            list.add(coil_info);
            TcnBoardIF.getInstance().reqQrCodeMuti(list);
            isQrCodeShowInOne = true;
        }
        else
        {
            // All other show types: custom HTTP pay takes priority, then single-QR mode picks one
            // channel, and otherwise the show type or the channel switches decide.
            if (TcnShareUseData.getInstance().isCustomPayOpen())
            {
                // Starts custom HTTP pay with m_ReceiveHandler; PayReceiveHandler case 5002 is the
                // branch that renders custom-pay codes.
                HttpPayControlAll.getInstall().httpCode(m_ReceiveHandler, coil_info);
                isQrCodeShowInOne = true;
            }
            else if (TcnShareUseData.getInstance().isShowSingleQRCode())
            {
                // Single-QR mode. Only the first enabled channel in each else-if chain is asked,
                // in the fixed order written, and only when the pay system type is index 0.
                if (m_strPaySystemType.equals(TcnConstant.PAY_SYSTEM_TYPE[0])) // 全网络
                {
                    String tcnDataType = "";
                    tcnDataType = TcnShareUseData.getInstance().getTcnDataType();
                    TcnBoardIF.getInstance().LoggerDebug("PayControl",
                            "OnRequestPay dataType: " + tcnDataType + " m_bCannotReqQrCode:" + m_bCannotReqQrCode + " iscdzzf:" + iscdzzf
                                    + " isMultiQRCodeInOne " + TcnShareUseData.getInstance().isMultiQRCodeInOne());
                    // Data type index 0 or 1 skips the Weixin and Alipay direct codes and the
                    // server multi-in-one code, so the chain starts at Union QR. Ingenico is
                    // matched but starts nothing here (its requests go through the
                    // reqIngenicoPayGrabPay family), so Momo and Zalo are not asked while Ingenico
                    // is on.
                    if (tcnDataType.equals(TcnConstant.DATA_TYPE[0]) || tcnDataType.equals(TcnConstant.DATA_TYPE[1]))
                    {
                        if (TcnShareUseData.getInstance().isUnionQRCodeOpen())
                        {
                            UnionScanController.getInstance().reqQRCode(coil_info.getCoil_id(), coil_info.getGoodsCode(), coil_info.getPar_name(), 1, coil_info.getPar_price(), coil_info.getType(), coil_info.getContent());
                        }
                        else if (TcnShareUseData.getInstance().isICBCOpen())
                        {
                            ICBCQrCodePay.getInstance().reqQRCode(coil_info.getCoil_id(), coil_info.getPar_price());
                        }
                        else if (TcnShareUseData.getInstance().isUnionZgOpen())
                        {
                            UnionQrCodePay.getInstance().reqQRCode(coil_info.getCoil_id(), coil_info.getPar_price());
                        }
                        else if (TcnShareUseData.getInstance().isIRISPayOpen())
                        {
                            MysScanControl.getInstance().reqCreate(m_ReceiveHandler, coil_info.getPar_price(), coil_info.getGoodsCode(), coil_info.getPar_name(), coil_info.getCoil_id());
                        }
                        else if (TcnShareUseData.getInstance().isBoostPayOpen())
                        {
                            MysScanControl.getInstance().reqPayQrCodeSelect(m_ReceiveHandler, coil_info.getCoil_id(), coil_info.getPar_price(), coil_info.getPar_name());
                        }
                        else if (TcnShareUseData.getInstance().isLinePayOpen())
                        {
                            String productName = coil_info.getPar_name();
                            String imageUrl = null;
                            String img_url = coil_info.getImg_url();
                            if (!TextUtils.isEmpty(img_url))
                            {
                                 // 取出 /TcnFolder/ImageGoods 之后的图片路径
                                if (coil_info.getImg_url().contains("/TcnFolder/ImageGoods"))
                                {
                                    // Keeps the part after the folder marker:
                                    // "/x/TcnFolder/ImageGoods/drink.png" gives "/drink.png". A
                                    // URL without the marker, or one that starts with it (index
                                    // 0), leaves imageUrl null, and null is what
                                    // getGoodsImageServerPath then receives.
                                    int index = coil_info.getImg_url().indexOf("/TcnFolder/ImageGoods");
                                    if(index > 0)
                                    {
                                        imageUrl = coil_info.getImg_url().substring(index + "/TcnFolder/ImageGoods".length());
                                    }
                                }
                            }
                            String productImage = TcnBoardIF.getInstance().getGoodsImageServerPath(imageUrl);
                            LinePayControl.getInstance().reqPay(productImage, coil_info.getCoil_id(), coil_info.getPar_price(), productName, coil_info.getGoodsCode());
                        }
                        else if (TcnShareUseData.getInstance().isSunwonPayOpen())
                        {
                            SunwonPay.getInstance().reqPay(coil_info.getCoil_id(), coil_info.getPar_price());
                        }
                        else if (TcnShareUseData.getInstance().isIngenicoPayOpen())
                        {
                        }
                        else if (TcnShareUseData.getInstance().isMoMoPayOpen())
                        {
                            MomoPay.getInstance().reqPayCreateQRCode(coil_info.getCoil_id(), coil_info.getPar_price());
                        }
                        else if (TcnShareUseData.getInstance().isZaloPayOpen())
                        {
                            ZaloPay.getInstance().reqQRCode(coil_info.getCoil_id(), coil_info.getPar_price());
                        }
                    }
                    else if (TcnShareUseData.getInstance().isMultiQRCodeInOne()) // 向服务器发送二合一数据
                    {
                         // 表示请求二合一付款码
                        if(iscdzzf )// 充电桩的支付，直接请求
                        {
                            String boardType = TcnShareUseData.getInstance().getBoardType();
                            // Only board type index 22 applies the slot's discount; every other
                            // board asks with the list price.
                            if(TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType))
                            {
                                if(coil_info.getEnableDiscount() == 1)// 启用折扣：0-不折扣，1-折扣
                                {
                                    String saleprice = "";

                                    String strParPrice = coil_info.getPar_price();
                                    if(!TextUtils.isEmpty(strParPrice))
                                    {
                                        // A price without a point gets ".0" appended so the
                                        // product keeps a decimal scale: "10" becomes "10.0".
                                        if(strParPrice.contains("."))
                                        {

                                        }
                                        else
                                        {
                                            strParPrice = strParPrice + ".0";
                                        }
                                    }
                                    else
                                    {
                                        strParPrice = coil_info.getPar_price();
                                    }

                                     // 100%
                                    BigDecimal divide = new BigDecimal(coil_info.getDiscountRate()).divide(new BigDecimal(100));

                                    // Worked example: "10.0" × 0.8 gives 8.00, with scale 1 + 1.
                                    // getAdjustPrice then cuts or pads this to the configured
                                    // number of decimals: "8.0" for one, "8" for none.
                                    BigDecimal multiply = new BigDecimal(strParPrice).multiply(divide);
                                    saleprice = multiply.toString();
                                    saleprice = getAdjustPrice(saleprice);
                                    TcnBoardIF.getInstance().reqQrCode(coil_info.getCoil_id(), saleprice);
                                    TcnLog.getInstance().LoggerInfo("ComponentPay","PayControl","-----OnRequestPay---", "----par_price: " + coil_info.getPar_price()+" getDiscountRate: "+coil_info.getDiscountRate()+" saleprice: "+saleprice);
                                }
                                else
                                {
                                    TcnLog.getInstance().LoggerInfo("ComponentPay","PayControl","-----OnRequestPay---", " par_price: " + coil_info.getPar_price());
                                    TcnBoardIF.getInstance().reqQrCode(coil_info.getCoil_id(), coil_info.getPar_price());
                                }
                            }
                            else
                            {
                                TcnLog.getInstance().LoggerInfo("ComponentPay","PayControl","-----OnRequestPay---", " par_price: " + coil_info.getPar_price());
                                TcnBoardIF.getInstance().reqQrCode(coil_info.getCoil_id(), coil_info.getPar_price());
                            }
                        }
                        else
                        {
                            if (TcnShareUseData.getInstance().getUseCustomerIP().equals(TcnConstant.USE_TCN_OR_CUSTOMER_IP[6]))
                            {
                                TcnBoardIF.getInstance().reqQrCode(coil_info.getCoil_id(), coil_info.getPar_price()); // 指定获取二合一二维码
                            } 
                            else if(!m_bCannotReqQrCode)
                            {
                                // The flag records that a server reply is expected.
                                // OnServerQRCodeInOneGenerate ignores replies unless it is set and
                                // clears it when it builds the code.
                                TcnBoardIF.getInstance().setSendForQRCodeInOne(true); // 标记二合一请求
                                TcnBoardIF.getInstance().sendMessageXhqdToServer();
                            }
                        }
                    }
                    else
                    {
                        // Network mode without multi-in-one is another first-match chain: Union QR
                        // comes first, and the Weixin and Alipay direct codes follow before the
                        // wallets.
                        if (TcnShareUseData.getInstance().isUnionQRCodeOpen())
                        {
                            UnionScanController.getInstance().reqQRCode(coil_info.getCoil_id(), coil_info.getGoodsCode(), coil_info.getPar_name(), 1, coil_info.getPar_price(), coil_info.getType(), coil_info.getContent());
                        }
                        else if (TcnShareUseData.getInstance().isWeixinOpen())
                        {
                            OnReqGenerateWechatCode(coil_info);
                        }
                        else if (TcnShareUseData.getInstance().isAliPayOpen())
                        {
                            OnReqGenerateAlipayCode(coil_info);
                        }
                        else if (TcnShareUseData.getInstance().isICBCOpen())
                        {
                            ICBCQrCodePay.getInstance().reqQRCode(coil_info.getCoil_id(), coil_info.getPar_price());
                        }
                        else if (TcnShareUseData.getInstance().isUnionZgOpen())
                        {
                            UnionQrCodePay.getInstance().reqQRCode(coil_info.getCoil_id(), coil_info.getPar_price());
                        }
                        else if (TcnShareUseData.getInstance().isIRISPayOpen())
                        {
                            MysScanControl.getInstance().reqCreate(m_ReceiveHandler, coil_info.getPar_price(), coil_info.getGoodsCode(), coil_info.getPar_name(), coil_info.getCoil_id());
                        }
                        else if (TcnShareUseData.getInstance().isBoostPayOpen())
                        {
                            MysScanControl.getInstance().reqPayQrCodeSelect(m_ReceiveHandler, coil_info.getCoil_id(), coil_info.getPar_price(), coil_info.getPar_name());
                        }
                        else if (TcnShareUseData.getInstance().isLinePayOpen())
                        {
                            String productName = coil_info.getPar_name();
                            String imageUrl = null;
                            String img_url = coil_info.getImg_url();
                            if (!TextUtils.isEmpty(img_url))
                            {
                                 // 取出 /TcnFolder/ImageGoods 之后的图片路径
                                if (coil_info.getImg_url().contains("/TcnFolder/ImageGoods"))
                                {
                                    int index = coil_info.getImg_url().indexOf("/TcnFolder/ImageGoods");
                                    if(index > 0)
                                    {
                                        imageUrl = coil_info.getImg_url().substring(index + "/TcnFolder/ImageGoods".length());
                                    }
                                }
                            }
                            String productImage = TcnBoardIF.getInstance().getGoodsImageServerPath(imageUrl);
                            LinePayControl.getInstance().reqPay(productImage, coil_info.getCoil_id(), coil_info.getPar_price(), productName, coil_info.getGoodsCode());
                        }
                        else if (TcnShareUseData.getInstance().isSunwonPayOpen())
                        {
                            SunwonPay.getInstance().reqPay(coil_info.getCoil_id(), coil_info.getPar_price());
                        }
                        else if (TcnShareUseData.getInstance().isIngenicoPayOpen())
                        {
                        }
                        else if (TcnShareUseData.getInstance().isMoMoPayOpen())
                        {
                            MomoPay.getInstance().reqPayCreateQRCode(coil_info.getCoil_id(), coil_info.getPar_price());
                        }
                        else if (TcnShareUseData.getInstance().isZaloPayOpen())
                        {
                            ZaloPay.getInstance().reqQRCode(coil_info.getCoil_id(), coil_info.getPar_price());
                        }
                    }
                }

                // The network check is enabled only by these four switches, so a single-QR order
                // through ICBC, UnionZg or the wallets is not reported as offline.
                // isQrCodeShowInOne is set to true whatever the chain did.
                if (TcnShareUseData.getInstance().isMultiQRCodeInOne()
                        || TcnShareUseData.getInstance().isWeixinOpen()
                        || TcnShareUseData.getInstance().isAliPayOpen()
                        || TcnShareUseData.getInstance().isUnionQRCodeOpen())
                {
                    bIsForQRCode = true;// 表明扫码
                }
                isQrCodeShowInOne = true;
            }
            else                // 非单次二维码
            {
                // Not single-QR. Show types 13, 14 and 21–24 each pick one channel and count as
                // started only if its switch is on; 15 counts either way. The offline pay system
                // only enables the network check, and anything else asks each enabled channel in
                // the final branch at once.
                if (TcnConstant.QRCODE_SHOW_TYPE[13].equals(qrCodeType))
                {
                    if (TcnShareUseData.getInstance().isIRISPayOpen())
                    {
                        MysScanControl.getInstance().reqCreate(m_ReceiveHandler, coil_info.getPar_price(), coil_info.getGoodsCode(), coil_info.getPar_name(), coil_info.getCoil_id());
                        isQrCodeShowInOne = true;
                    }
                }
                else if (TcnConstant.QRCODE_SHOW_TYPE[14].equals(qrCodeType))
                {
                    if (TcnShareUseData.getInstance().isBoostPayOpen())
                    {
                        MysScanControl.getInstance().reqPayQrCodeSelect(m_ReceiveHandler, coil_info.getCoil_id(), coil_info.getPar_price(), coil_info.getPar_name());
                        isQrCodeShowInOne = true;
                    }
                }
                else if (TcnConstant.QRCODE_SHOW_TYPE[15].equals(qrCodeType))
                {
                    if (TcnShareUseData.getInstance().isIRISPayOpen())
                    {
                        MysScanControl.getInstance().reqCreate(m_ReceiveHandler, coil_info.getPar_price(), coil_info.getGoodsCode(), coil_info.getPar_name(), coil_info.getCoil_id());
                    }
                    if (TcnShareUseData.getInstance().isBoostPayOpen())
                    {
                        MysScanControl.getInstance().reqPayQrCodeSelect(m_ReceiveHandler, coil_info.getCoil_id(), coil_info.getPar_price(), coil_info.getPar_name());
                    }
                    isQrCodeShowInOne = true;
                }
                else if (TcnConstant.QRCODE_SHOW_TYPE[21].equals(qrCodeType))
                {
                    if (TcnShareUseData.getInstance().isLinePayOpen())
                    {
                        String productName = coil_info.getPar_name();
                        String imageUrl = null;
                        String img_url = coil_info.getImg_url();
                        if (!TextUtils.isEmpty(img_url))
                        {
                             // 取出 /TcnFolder/ImageGoods 之后的图片路径
                            if (coil_info.getImg_url().contains("/TcnFolder/ImageGoods"))
                            {
                                int index = coil_info.getImg_url().indexOf("/TcnFolder/ImageGoods");
                                if(index > 0)
                                {
                                    imageUrl = coil_info.getImg_url().substring(index + "/TcnFolder/ImageGoods".length());
                                }
                            }
                        }
                        String productImage = TcnBoardIF.getInstance().getGoodsImageServerPath(imageUrl);
                        LinePayControl.getInstance().reqPay(productImage, coil_info.getCoil_id(), coil_info.getPar_price(), productName, coil_info.getGoodsCode());
                        isQrCodeShowInOne = true;
                    }
                }
                else if (TcnConstant.QRCODE_SHOW_TYPE[22].equals(qrCodeType))
                {
                    if (TcnShareUseData.getInstance().isSunwonPayOpen())
                    {
                        SunwonPay.getInstance().reqPay(coil_info.getCoil_id(), coil_info.getPar_price());
                        isQrCodeShowInOne = true;
                    }
                }
                else if (TcnConstant.QRCODE_SHOW_TYPE[23].equals(qrCodeType))
                {
                    if (TcnShareUseData.getInstance().isMoMoPayOpen())
                    {
                        MomoPay.getInstance().reqPayCreateQRCode(coil_info.getCoil_id(), coil_info.getPar_price());
                        isQrCodeShowInOne = true;
                    }
                }
                else if (TcnConstant.QRCODE_SHOW_TYPE[24].equals(qrCodeType))
                {
                    if (TcnShareUseData.getInstance().isIngenicoPayOpen())
                    {
                        isQrCodeShowInOne = true;
                    }
                }
                else if (m_strPaySystemType.equals(TcnConstant.PAY_SYSTEM_TYPE[1])) // 离线
                {
                    bIsForQRCode = true;
                }
                else
                {
                    if (TcnShareUseData.getInstance().isMultiQRCodeInOne())
                    {
                         // 如果是使用了二合一
                        TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnRequestPay  m_bCannotReqQrCode:" + m_bCannotReqQrCode + " iscdzzf " + iscdzzf);
                        bIsForQRCode = true;// 表明扫码
                        isQrCodeShowInOne = true;
                        // When iscdzzf is set, the board is asked directly; other orders send the
                        // flagged server request only while m_bCannotReqQrCode is false.
                        if(iscdzzf )// 充电桩的支付，直接请求
                        {
                            TcnBoardIF.getInstance().reqQrCode(coil_info.getCoil_id(), coil_info.getPar_price());
                        }
                        else // 向服务器发送二合一数据
                        {
                            if(!m_bCannotReqQrCode)
                            {
                                TcnBoardIF.getInstance().setSendForQRCodeInOne(true); // 标记二合一请求
                                TcnBoardIF.getInstance().sendMessageXhqdToServer();
                            }
                        }
                    }

                    // Unlike the single-QR chains, these are independent ifs, so several codes can
                    // be requested for one order and shown together.
                    if (TcnShareUseData.getInstance().isWeixinOpen())
                    {
                        bIsForQRCode = true;
                        isQrCodeShowInOne = true;
                        OnReqGenerateWechatCode(coil_info);
                    }
                    if (TcnShareUseData.getInstance().isAliPayOpen())
                    {
                        bIsForQRCode = true;
                        isQrCodeShowInOne = true;
                        OnReqGenerateAlipayCode(coil_info);
                    }

                    // No request is sent for these switches here; they only mark the order as
                    // started and enable the network check.
                    if (TcnShareUseData.getInstance().isPassiveScanCodePayOpen()
                            || TcnShareUseData.getInstance().isOpenUnionSweep()
                            || TcnShareUseData.getInstance().isLinePayOpen()
                            || TcnShareUseData.getInstance().isSunwonPayOpen())
                    {
                        bIsForQRCode = true;
                        isQrCodeShowInOne = true;
                    }

                    // Union QR and Union app enable the network check but leave isQrCodeShowInOne
                    // as it was. ICBC and UnionZg set neither flag, so on their own they do not
                    // make the order count as started.
                    if (TcnShareUseData.getInstance().isUnionQRCodeOpen())
                    {
                        bIsForQRCode = true;
                        UnionScanController.getInstance().reqQRCode(coil_info.getCoil_id(), coil_info.getGoodsCode(), coil_info.getPar_name(), 1, coil_info.getPar_price(), coil_info.getType(), coil_info.getContent());
                    }

                    if(TcnShareUseData.getInstance().isUnionAppQRCodeOpen())
                    {
                        bIsForQRCode = true;
                        UnionAppScanController.getInstance().reqQRCode(coil_info.getPar_price());
                    }

                    if (TcnShareUseData.getInstance().isICBCOpen())
                    {
                        ICBCQrCodePay.getInstance().reqQRCode(coil_info.getCoil_id(), coil_info.getPar_price());
                    }

                    if (TcnShareUseData.getInstance().isUnionZgOpen())
                    {
                        UnionQrCodePay.getInstance().reqQRCode(coil_info.getCoil_id(), coil_info.getPar_price());
                    }
                }
            }
        }

        // IC卡支付
        if (TcnShareUseData.getInstance().isICCardPayOpen())
        {
            // IC card pay runs alongside any QR request. It speaks and shows the configured tip,
            // then starts the card consume with slot, price and name; with card type index 5 it
            // also asks CardControl to read. bIsStartPay stays true in this branch even if no QR
            // path was taken.
            String simhex = TcnShareUseData.getInstance().getICCardTips();
            TcnBoardIF.getInstance().reqTextSpeak(simhex);
            // 升级UI为语言提示
            TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, TcnShareUseData.getInstance().getICCardTips(), null, null, null, null);
            String strPayCodeMsg = String.valueOf(coil_info.getCoil_id());
            ICCardController.instance().startConsum(strPayCodeMsg, coil_info.getPar_price(), coil_info.getPar_name());

            if (TcnConstant.IC_CARD_TYPE[5].equals(TcnShareUseData.getInstance().getICCardType()))
            {
                CardControl.getInstance().reqReadCard();
            }
        }
        else
        {
            bIsStartPay = isQrCodeShowInOne;
        }

        // 扫码支付时没有网络
        if (bIsForQRCode && !TcnUtility.isNetConnected(m_context))
        {
            sendReceiveData(520, -1, -1, null);
        }

        // Cleared after all the requests have gone out, so the new order starts with the
        // paid-and-shipping flag off.
        m_bIsPaySuccessAndShiping = false;

        return bIsStartPay;
    }


    /**
     * Handles result tag 101 from OnReqGenerateAlipayCode. A null reply reports 522 with arg1 2.
     * No selection, or a selected slot that differs from nCoilNo, drops the reply silently. A
     * state other than 1 reports 520. Otherwise the content is extracted and rendered, and on
     * success 522 with arg1 1 is sent and polling starts under tag 111, which PayReceiveHandler
     * routes to OnAliPayScanShipment.
     */
    private void OnAlipayCodeGenerate(int state, int nCoilNo, String strInfo) {
        if (strInfo == null) {
            TcnBoardIF.getInstance().LoggerDebug("PayControl","OnAlipayCodeGenerate() strAlipay is null");
            sendReceiveData(522, 2, -1, null);
            return;
        }

        Coil_info info = VendDBControl.getInstance().getSelectCoilInfo();
        if (null == info) {
            TcnBoardIF.getInstance().LoggerError("PayControl","OnAlipayCodeGenerate() info null");
            return;
        }

        if (info.getCoil_id() != nCoilNo) {
            TcnBoardIF.getInstance().LoggerError("PayControl","OnAlipayCodeGenerate() slotNo: " + nCoilNo + " info.getCoil_id(): " + info.getCoil_id());
            return;
        }

        if (1 != state) {
            TcnBoardIF.getInstance().LoggerDebug("PayControl","OnAlipayCodeGenerate() NETWORK_NOT_GOOOD");
            sendReceiveData(520, -1, -1, null);
            return;
        }

        // TradeManager extracts the code content from the reply string. Its amount and trade
        // number, read from the same reply, feed the polling call.
        String strAlipay = TradeManager.getInstance().getQrCode(strInfo);
        TcnBoardIF.getInstance().LoggerDebug("PayControl","OnAlipayCodeGenerate() strAlipay: " + strAlipay + "");
        if (strAlipay != null && strAlipay.length() > 0) {
            // The old bitmap is recycled and the field set to null before rendering, so any
            // failure below leaves it null and leads to 522 with arg1 2.
            if (m_AlipayBitmap != null && !m_AlipayBitmap.isRecycled()) {
                m_AlipayBitmap.recycle();
                m_AlipayBitmap = null;
            }
            try {
                String strFileAlipay = "/mnt/sdcard/QrCodeAli.jpeg";
                // The old cache file is deleted first, so the file read after a successful write
                // is the one just written.
                deleteFile(strFileAlipay);

                // With logos on, the code is rendered at 250×250 with the channel logo; with logos
                // off, at 300×300 plain. If writing the file reports failure, the same code is
                // rendered in memory instead of read back from disk.
                if (TcnShareUseData.getInstance().isQRCodeShowLogo()) {
                    Bitmap logoBitmap = BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_alilogo);
                    boolean bCreate = QrCode.getQrCodeBitmap(strAlipay, strFileAlipay, logoBitmap, 250, 250);
                    if (bCreate) {
                        m_AlipayBitmap = getBitmapFromFilePath(strFileAlipay, 250, 250);
                    } else {
                        m_AlipayBitmap = QrCode.createQRImage(strAlipay, 250, 250,
                                BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_alilogo));
                    }
                } else {
                    boolean bCreate = QrCode.createQRImage(strAlipay, strFileAlipay, 300, 300, null);
                    if (bCreate) {
                        m_AlipayBitmap = getBitmapFromFilePath(strFileAlipay, 300, 300);
                    } else {
                        m_AlipayBitmap = QrCode.createQRImage(strAlipay, 300, 300, null);
                    }
                }
            } catch (Exception e) {
                TcnBoardIF.getInstance().LoggerError("PayControl","OnAlipayCodeGenerate() Exception e: " + e + " m_AlipayBitmap: "+m_AlipayBitmap+"");
            }

            if (m_AlipayBitmap != null) {
                sendReceiveData(522, 1, -1, null);
                TradeManager.getInstance().aliPayScanQuery(m_ReceiveHandler, 111,
                        nCoilNo, TradeManager.getInstance().getAmount(strInfo), TradeManager.getInstance().getTradeNo(strInfo));
            } else {
                sendReceiveData(522, 2, -1, null);
            }
        }else{
            sendReceiveData(522, 2, -1, null);
        }
    }


    /**
     * Variant for what 2, posted by reqAlipayCode. It renders the given content directly, with no
     * selection or state checks and no polling afterwards.
     */
    private void OnAlipayCodeGenerate(String strAlipay)
    {
        TcnBoardIF.getInstance().LoggerDebug("PayControl","OnAlipayCodeGenerate() strAlipay: "+strAlipay+"");
        if (strAlipay != null && strAlipay.length() > 0) {
            if (m_AlipayBitmap != null && !m_AlipayBitmap.isRecycled()) {
                m_AlipayBitmap.recycle();
                m_AlipayBitmap = null;
            }
            try {
                String strFileAlipay = "/mnt/sdcard/QrCodeAli.jpeg";
                deleteFile(strFileAlipay);

                if (TcnShareUseData.getInstance().isQRCodeShowLogo()) {
                    Bitmap logoBitmap = BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_alilogo);
                    boolean bCreate = QrCode.getQrCodeBitmap(strAlipay, strFileAlipay, logoBitmap, 250, 250);
                    if (bCreate) {
                        m_AlipayBitmap = getBitmapFromFilePath(strFileAlipay, 250, 250);
                    } else {
                        m_AlipayBitmap = QrCode.createQRImage(strAlipay, 250, 250,
                                BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_alilogo));
                    }
                }else {
                    boolean bCreate = QrCode.createQRImage(strAlipay, strFileAlipay, 300, 300, null);
                    if (bCreate) {
                        m_AlipayBitmap = getBitmapFromFilePath(strFileAlipay, 300, 300);
                    } else {
                        m_AlipayBitmap = QrCode.createQRImage(strAlipay, 300, 300, null);
                    }
                }
            } catch (Exception e) {
                TcnBoardIF.getInstance().LoggerError("PayControl","OnAlipayCodeGenerate() WriterException e: " + e + " m_AlipayBitmap: "+m_AlipayBitmap+"");
            }

            if (m_AlipayBitmap != null) {
                sendReceiveData(522, 1, -1, null);
            } else {
                sendReceiveData(522, 2, -1, null);
            }
        }else{
            sendReceiveData(522, 2, -1, null);
        }
    }


    /** 微信轮询下单出货.
     * @param payResult: 下单结果
     * @param nCoilNo : 商品货道号
     * @param strJsonData: 支付结果
     * */
    private void OnWxPayPsvQueryShipment(int payResult, int nCoilNo, String strJsonData)
    {
        if (null != strJsonData && strJsonData.length() > 0) {
            TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnWxPayPsvQueryShipment() payResult: " + payResult + " strJsonData: " + strJsonData);

            if (3 == payResult) {
                m_bIsPaySuccessAndShiping = true;

                sendReceiveData(525, nCoilNo, -1, TradeManager.getInstance().getTradeNo(strJsonData));
            } else {
                sendReceiveData(520, -1, -1, null);
            }
        } else {
            TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnWxPayPsvQueryShipment strJsonData：" + strJsonData + " payResult: " + payResult);
        }
    }


    /** 微信扫码下单出货 (购物车).
     * @param payResult: 下单结果
     * @param nCoilNo : 商品货道号
     * @param payMethod 支付方式
     * @param strJsonData: 支付结果
     * */
    private void OnWxPayScanShipmentShopCar(int payResult, int nCoilNo, int payMethod, String strJsonData)
    {
        if (null != strJsonData && strJsonData.length() > 0) {
            TcnBoardIF.getInstance().LoggerDebug("PayControl","OnWxPayScanShipmentShopCar() payResult: " + payResult + " strJsonData: " + strJsonData + "");

            if (3 == payResult) {
                m_bIsPaySuccessAndShiping = true;

                sendReceiveData(570, nCoilNo, -1, strJsonData);
            } else {
                sendReceiveData(520, -1, -1, null);
            }
        } else {
            TcnBoardIF.getInstance().LoggerDebug("PayControl","OnWxPayScanShipmentShopCar strJsonData：" + strJsonData + " payResult: " + payResult + " payMethod: " + payMethod);
        }
    }


    /** 微信扫码下单出货.
     * @param payResult: 下单结果
     * @param nCoilNo : 商品货道号
     * @param payMethod 支付方式
     * @param strJsonData: 支付结果
     * */
    private void OnWxPayScanShipment(int payResult, int nCoilNo, int payMethod, String strJsonData)
    {
        if (null != strJsonData && strJsonData.length() > 0) {
            TcnBoardIF.getInstance().LoggerDebug("PayControl","OnWxPayScanShipment() payResult: " + payResult + " strJsonData: " + strJsonData + "");

            if (3 == payResult) {
                m_bIsPaySuccessAndShiping = true;

                sendReceiveData(525, nCoilNo, -1, TradeManager.getInstance().getTradeNo(strJsonData));
            } else {
                sendReceiveData(520, -1, -1, null);
            }
        } else {
            TcnBoardIF.getInstance().LoggerDebug("PayControl","OnWxPayScanShipment strJsonData：" + strJsonData + " payResult: " + payResult + " payMethod: " + payMethod);
        }
    }


    /**
     * Cart Weixin handler for tag 130. Unlike the single-item handler, it does not compare nCoilNo
     * with the selected slot. Its polling uses tag 135 and also passes the slot list read from the
     * reply.
     */
    private void OnWeixinCodeGenerateShopCar(int state, int nCoilNo, String strInfo) {
        if (strInfo == null) {
            TcnBoardIF.getInstance().LoggerDebug("PayControl","OnWeixinCodeGenerateShopCar() strWx is null");
            sendReceiveData(521, 2, -1, null);
            return;
        }

        if (1 != state) {
            TcnBoardIF.getInstance().LoggerDebug("PayControl","OnWeixinCodeGenerateShopCar() NETWORK_NOT_GOOOD");
            sendReceiveData(520, -1, -1, null);
            return;
        }

        String strWx = TradeManager.getInstance().getQrCode(strInfo);
        TcnBoardIF.getInstance().LoggerDebug("PayControl","OnWeixinCodeGenerateShopCar() strWx: " + strWx + "");
        if (strWx != null && strWx.length() > 0) {
            if (m_WxBitmap != null && !m_WxBitmap.isRecycled()) {
                m_WxBitmap.recycle();
                m_WxBitmap = null;
            }
            try {
                String strFileWx = "/mnt/sdcard/QrCodeWx.jpeg";
                deleteFile(strFileWx);

                if (TcnShareUseData.getInstance().isQRCodeShowLogo()) {
                    Bitmap logoBitmap = BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_wxlogo);
                    boolean bCreate = QrCode.getQrCodeBitmap(strWx, strFileWx, logoBitmap, 250, 250);
                    if (bCreate) {
                        m_WxBitmap = getBitmapFromFilePath(strFileWx, 250, 250);
                    } else {
                        m_WxBitmap = QrCode.createQRImage(strWx, 250, 250,
                                BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_wxlogo));
                    }
                } else {
                    boolean bCreate = QrCode.createQRImage(strWx, strFileWx, 300, 300, null);
                    if (bCreate) {
                        m_WxBitmap = getBitmapFromFilePath(strFileWx, 300, 300);
                    } else {
                        m_WxBitmap = QrCode.createQRImage(strWx, 300, 300, null);
                    }
                }
            } catch (Exception e) {
                TcnBoardIF.getInstance().LoggerError("PayControl","OnWeixinCodeGenerateShopCar() Exception e: " + e + " m_WxBitmap: "+m_WxBitmap+"");
            }

            if (m_WxBitmap != null) {
                sendReceiveData(521, 1, -1, null);
                TradeManager.getInstance().weixinScanQueryShopcar(m_ReceiveHandler, 135,
                        nCoilNo, TradeManager.getInstance().getSlotNos(strInfo), TradeManager.getInstance().getAmount(strInfo), TradeManager.getInstance().getTradeNo(strInfo));
            } else {
                sendReceiveData(521, 2, -1, null);
            }
        }else{
            sendReceiveData(521, 2, -1, null);
        }
    }


    /**
     * Weixin twin of the three-argument Alipay handler for tag 100: the same order of checks, 521
     * instead of 522, and polling under tag 110, which goes to OnWxPayScanShipment.
     */
    private void OnWeixinCodeGenerate(int state, int nCoilNo, String strInfo) {
        if (strInfo == null) {
            TcnBoardIF.getInstance().LoggerDebug("PayControl","OnWeixinCodeGenerate() strWx is null");
            sendReceiveData(521, 2, -1, null);
            return;
        }

        Coil_info info = VendDBControl.getInstance().getSelectCoilInfo();
        if (null == info) {
            TcnBoardIF.getInstance().LoggerError("PayControl","OnWeixinCodeGenerate() info null");
            return;
        }

        if (info.getCoil_id() != nCoilNo) {
            TcnBoardIF.getInstance().LoggerError("PayControl","OnWeixinCodeGenerate() slotNo: " + nCoilNo + " info.getCoil_id(): " + info.getCoil_id());
            return;
        }

        if (1 != state) {
            TcnBoardIF.getInstance().LoggerDebug("PayControl","OnWeixinCodeGenerate() NETWORK_NOT_GOOOD");
            sendReceiveData(520, -1, -1, null);
            return;
        }

        String strWx = TradeManager.getInstance().getQrCode(strInfo);
        TcnBoardIF.getInstance().LoggerDebug("PayControl","OnWeixinCodeGenerate() strWx: " + strWx + "");
        if (strWx != null && strWx.length() > 0) {
            if (m_WxBitmap != null && !m_WxBitmap.isRecycled()) {
                m_WxBitmap.recycle();
                m_WxBitmap = null;
            }
            try {
                String strFileWx = "/mnt/sdcard/QrCodeWx.jpeg";
                deleteFile(strFileWx);

                if (TcnShareUseData.getInstance().isQRCodeShowLogo()) {
                    Bitmap logoBitmap = BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_wxlogo);
                    boolean bCreate = QrCode.getQrCodeBitmap(strWx, strFileWx, logoBitmap, 250, 250);
                    if (bCreate) {
                        m_WxBitmap = getBitmapFromFilePath(strFileWx, 250, 250);
                    } else {
                        m_WxBitmap = QrCode.createQRImage(strWx, 250, 250,
                                BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_wxlogo));
                    }
                } else {
                    boolean bCreate = QrCode.createQRImage(strWx, strFileWx, 300, 300, null);
                    if (bCreate) {
                        m_WxBitmap = getBitmapFromFilePath(strFileWx, 300, 300);
                    } else {
                        m_WxBitmap = QrCode.createQRImage(strWx, 300, 300, null);
                    }
                }
            } catch (Exception e) {
                TcnBoardIF.getInstance().LoggerError("PayControl","OnWeixinCodeGenerate() Exception e: " + e + " m_WxBitmap: "+m_WxBitmap+"");
            }

            if (m_WxBitmap != null) {
                sendReceiveData(521, 1, -1, null);
                TradeManager.getInstance().weixinScanQuery(m_ReceiveHandler, 110,
                        nCoilNo, TradeManager.getInstance().getAmount(strInfo), TradeManager.getInstance().getTradeNo(strInfo));
            } else {
                sendReceiveData(521, 2, -1, null);
            }
        }else{
            sendReceiveData(521, 2, -1, null);
        }
    }


    /**
     * Variant for what 1, posted by reqWeixinCode: it renders the given content with no checks and
     * no polling.
     */
    private void OnWeixinCodeGenerate(String strWx)
    {
        TcnBoardIF.getInstance().LoggerDebug("PayControl","OnWeixinCodeGenerate() strWx: "+strWx+"");
        if (strWx != null && strWx.length() > 0) {
            if (m_WxBitmap != null && !m_WxBitmap.isRecycled()) {
                m_WxBitmap.recycle();
                m_WxBitmap = null;
            }
            try {
                String strFileWx = "/mnt/sdcard/QrCodeWx.jpeg";
                deleteFile(strFileWx);

                if (TcnShareUseData.getInstance().isQRCodeShowLogo()) {
                    Bitmap logoBitmap = BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_wxlogo);
                    boolean bCreate = QrCode.getQrCodeBitmap(strWx, strFileWx, logoBitmap, 250, 250);
                    if (bCreate) {
                        m_WxBitmap = getBitmapFromFilePath(strFileWx, 250, 250);
                    } else {
                        m_WxBitmap = QrCode.createQRImage(strWx, 250, 250,
                                BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_wxlogo));
                    }
                } else {
                    boolean bCreate = QrCode.createQRImage(strWx, strFileWx, 300, 300, null);
                    if (bCreate) {
                        m_WxBitmap = getBitmapFromFilePath(strFileWx, 300, 300);
                    } else {
                        m_WxBitmap = QrCode.createQRImage(strWx, 300, 300, null);
                    }
                }
            } catch (Exception e) {
                TcnBoardIF.getInstance().LoggerError("PayControl","OnWeixinCodeGenerate() Exception e: " + e + " m_WxBitmap: "+m_WxBitmap+"");
            }

            if (m_WxBitmap != null) {
                sendReceiveData(521, 1, -1, null);
            } else {
                sendReceiveData(521, 2, -1, null);
            }
        }else{
            sendReceiveData(521, 2, -1, null);
        }
    }


    /**
     * Runs at the end of initialize and renders the configured machine code at 300×300. An empty
     * setting leaves the field as it was, and a rendering exception is logged.
     */
    public void OnMachineQrCodeGenerate() {
        try {
            String strMachineQrCode = TcnShareUseData.getInstance().getMachineQrCode();
            if (strMachineQrCode != null && strMachineQrCode.length() > 0) {
                m_MachQrCodeBitmap = QrCode.createQRImage(strMachineQrCode, 300, 300, null);
            }
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError("PayControl","OnMachineQrCodeGenerate() Exception e: " + e + " m_MachQrCodeBitmap: "+m_MachQrCodeBitmap+"");
        }
    }


    /** Slot numbers come as a single number or as numbers joined by '~'. */
    public int[] getSlotNosJson(String strJson)
    {
        int[] arrSlotNos = null;

        if (strJson != null && strJson.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(strJson);
                // A missing key or malformed JSON raises JSONException, which is caught, so the
                // method returns null. A part that is not an integer throws NumberFormatException,
                // which is not caught. For example, {"slotNos":"3~7"} gives [3, 7] and
                // {"slotNos":5} gives [5].
                Object object = jsonObject.get("slotNos");
                String strSlotNos = object.toString();
                if (!TextUtils.isEmpty(strSlotNos)) {
                    if (strSlotNos.contains("~")) {
                        String[] temp = strSlotNos.split("\\~");
                        arrSlotNos = new int[temp.length];
                        for (int i = 0; i < temp.length; i++) {
                            arrSlotNos[i] = Integer.parseInt(temp[i]);
                        }
                    } else {
                        arrSlotNos = new int[1];
                        arrSlotNos[0] = Integer.parseInt(strSlotNos);
                    }
                }
            } catch (JSONException e) {
            }
        }

        return arrSlotNos;
    }


    public String getTradeNoJson(String strJson)
    {
        String strTradeNo = null;

        if (strJson != null && strJson.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(strJson);
                // A numeric value is returned in its toString form; a missing key or malformed
                // JSON gives null.
                Object object = jsonObject.get("tradeNo");
                strTradeNo = object.toString();
            } catch (JSONException e) {
            }
        }

        return strTradeNo;
    }


    /**
     * Third field of a "method|price|tradeNo" message as built by getSendData: "1|2.50|T9" gives
     * "T9". Fewer than three fields gives "". String.split drops trailing empty fields, so
     * "1|2.50|" has only two fields and also gives "".
     */
    public String getTradeNo(String strPayMsg)
    {
        String strTradeNo = "";

        if (null != strPayMsg && strPayMsg.contains("|"))
        {
            String[] arrPayMsg = strPayMsg.split("\\|");
            if (null != arrPayMsg)
            {
                int nLenght = arrPayMsg.length;
                if (nLenght >= 3)
                {
                    strTradeNo = arrPayMsg[2];
                }
            }
        }

        return strTradeNo;
    }


    /**
     * Second field, returned only if TcnUtility accepts it as digits or as containing a decimal
     * point; otherwise "". Like getTradeNo, it needs at least three fields.
     */
    public String getPrice(String strPayMsg)
    {
        String strPrice = "";

        if (null != strPayMsg && strPayMsg.contains("|"))
        {
            String[] arrPayMsg = strPayMsg.split("\\|");
            if (null != arrPayMsg)
            {
                int nLenght = arrPayMsg.length;
                if (nLenght >= 3)
                {
                    if (TcnUtility.isDigital(arrPayMsg[1]) || TcnUtility.isContainDeciPoint(arrPayMsg[1]))
                    {
                        strPrice = arrPayMsg[1];
                    }
                }
            }
        }

        return strPrice;
    }


    /**
     * First field. The default "-1" matches the initial value of m_strPayMedthod.
     */
    public String getPayMedthod(String strPayMsg)
    {
        String strPayMedthod = "-1";

        if (null != strPayMsg && strPayMsg.contains("|"))
        {
            String[] arrPayMsg = strPayMsg.split("\\|");
            if (null != arrPayMsg)
            {
                int nLenght = arrPayMsg.length;
                if (nLenght >= 3)
                {
                    strPayMedthod = arrPayMsg[0];
                }
            }
        }

        return strPayMedthod;
    }


    /**
     * Fills the same fields that the 555 and 558 server messages fill, without going through the
     * handler.
     */
    public void setPayMsg(String strMedthod, String strTradeNo, String strPrice)
    {
        m_strPayMedthod = strMedthod;
        m_strPrice = strPrice;
        m_strTradeNo = strTradeNo;
    }


    /** Builds "payMethod|price|tradeNo". */
    public String getSendData(String strPay, String strPrice, String strTradeNo)
    {
        // StringBuffer writes a null argument as the text "null", so null parts still produce
        // three fields.
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(strPay).append("|");
        strBuffer.append(strPrice).append("|");
        strBuffer.append(strTradeNo);

        return strBuffer.toString();
    }

	
	/**
	 * Handles the server's answer to the flagged multi-in-one request. It acts only while a
	 * payment is waiting and while OnRequestPay's flag is still set, then clears the flag so a
	 * duplicate answer is ignored. The content comes from getMultQRcodeInOne for the selected slot
	 * and price, is rendered like the channel codes, is handed to ComToAppControl, and is reported
	 * as 560: arg1 1 with the content on success, 2 on failure.
	 */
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
		// No selected slot is reported as a 560 failure; by this point the flag has already been
		// cleared.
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
		
		// ComToAppControl receives the field even when it is null after a failed render.
		ComToAppControl.getInstance().setQrCodeBitmap(m_TwoInOneCodeBitmap);
		// 生成二维码成功
		if(null != m_TwoInOneCodeBitmap){
			
			sendReceiveData(560, 1, -1, data);
		}
		// 生成二维码失败
		else {
			
			sendReceiveData(560, 2, -1, data);
		}
	}

	
	/**
	 * 生成多合一二维码
	 * 
	 * @param data
	 *            二维码内容
	 */
	public void OnQRCodeMutiInOneGenerate(String data) {
		
		// Renders content supplied by the caller, skipping the waiting and flag checks of the
		// server variant. On failure it reports 560 with arg1 2 and null instead of the content.
		Log.d("print", " data = " + data);
		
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
		
		
		ComToAppControl.getInstance().setQrCodeBitmap(m_TwoInOneCodeBitmap);
		// 生成二维码成功
		if (null != m_TwoInOneCodeBitmap) {
			
			sendReceiveData(560, 1, -1, data);
		} 
		// 生成二维码失败
		else {

			sendReceiveData(560, 2, -1, null);
		}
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
		// Decodes in two passes. The first, with inJustDecodeBounds, reads only the image size;
		// Utils.calculateInSampleSize chooses the sample factor for the requested size; the second
		// pass decodes at that factor in RGB_565, two bytes per pixel. Returns null for a null
		// path, a missing or non-regular file, or a non-positive size. An IOException while
		// opening or reading is logged, and the method then returns null.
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

			if ((0 >= newWidth) || (0 >= newHeight)) {

				return null;
			}

			Bitmap bmpRet = null;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			// inInputShareable and inPurgeable are deprecated and ignored on Android 5.0 and
			// later, so only the config and the sample size affect the result there.
			options.inInputShareable = true;
			options.inPurgeable = true;
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(photoPath, options);
			options.inSampleSize = Utils.calculateInSampleSize(options, newWidth, newHeight);
			options.inJustDecodeBounds = false;

			// 按计算出的采样率从输入流解码图片
			FileInputStream mFileInputStream = null;
			try {

				mFileInputStream = new FileInputStream(photoPath);
				// decodeStream returns null, rather than throwing, when the data is not a
				// decodable image.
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
			// Anything else thrown, including errors such as OutOfMemoryError, passes to the
			// caller unchanged.
			throw rethrow$(thrown);
		}
	}


	/**
	 * Throws the caught throwable on unchanged, checked or not, so the catch block above passes on
	 * whatever the decoding threw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
		// The cast to the type parameter is erased at run time, so nothing is checked. This line
		// always throws, and the RuntimeException return type only lets the caller write throw
		// rethrow$(...).
		throw (T) throwable;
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
		// Returns false for a null path, a file that does not exist, or a failed delete; every
		// caller here ignores the result.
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
	 * Handles case 10. A result of 0 counts as paid: the flag is set and 540 reports the selected
	 * slot. A missing selection or a slot below 1 is only logged. Any other result reports 541
	 * with the message.
	 */
	private void OnPosPayShipment(int result, String msg){
		
		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnPosPay() status: " + result + " msg: " + msg);
		if(0 == result){

			m_bIsPaySuccessAndShiping = true;
			Coil_info posInfo=VendDBControl.getInstance().getSelectCoilInfo();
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
	 * Starts the Alipay QR request (result tag 101) and the startAliPaySonicWave trade (result tag
	 * 102) for the same slot; nothing happens while Alipay is off.
	 */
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
			
			TradeManager.getInstance().aliPayQRCodeReq(alipay, m_ReceiveHandler, 101, coil_info.getCoil_id());
			TradeManager.getInstance().startAliPaySonicWave(m_context, alipay, m_ReceiveHandler, 102, 2, coil_info.getCoil_id(),2,coil_info.getPar_price());
		}
	}

	
	/**
	 * Starts the Weixin QR request with result tag 100, which PayReceiveHandler routes to the
	 * three-argument OnWeixinCodeGenerate.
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

	
	/**
	 * Handles case 108. It reports 533 only when the result is 3 and TradeManager says the wave
	 * trade had succeeded; other results are only logged.
	 */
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
	 * Handles tag 107 from the Alipay cancels. It reports 532 when the result is 3 and either the
	 * direct or the passive Alipay scan had succeeded.
	 */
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

	
	/**
	 * Handles tag 105 from the Weixin refunds. It reports 530 when the result is 3 and a direct or
	 * passive Weixin payment had succeeded; the refund info is not forwarded.
	 */
	private void OnWeiXinTradeRefund(int result, int operation, String tradeRefundInfo) {
		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnWeiXinTradeRefund result: " + result + " ref: " + tradeRefundInfo);

		// 获取退款信息成功
		if (3 == result) {

			if (TradeManager.getInstance().isWxPaySuccess() || TradeManager.getInstance().isWxPaySuccessPassiveScan()) {

				// 退款成功
				sendReceiveData(530, -1, -1, null);
			}
		}
	}

	
	/**
	 * Handles case 112. An empty reply goes straight to the UI as message 32, bypassing the
	 * caller's handler. A result of 3 counts as paid and reports 527 with the slot and trade
	 * number; anything else reports 520.
	 */
	private void OnAliPayWaveShipment(int result, int slotNo, String strJsonData){
		if ((null == strJsonData) || (0 >= strJsonData.length())) {

			TcnBoardIF.getInstance().LoggerError("PayControl", "OnAliPayWaveShipment strJsonData：" + strJsonData + " arg: " + result);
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

	
	/**
	 * Handles tag 102 and reports only failure: a null reply goes to the UI as message 12, and a
	 * result other than 3 reports 520. A wave trade that started successfully produces nothing
	 * here.
	 */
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

	
	/**
	 * Cart Alipay result for tag 136. A result of 3 counts as paid and forwards the whole reply
	 * with 571; anything else reports 520. An empty reply is only logged.
	 */
	private void OnAliPayScanShipmentShopCar(int result, int slotNo, int operation, String strJsonData){
		if ((null == strJsonData) || (0 >= strJsonData.length())){

			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnAliPayScanShipmentShopCar strJsonData：" + strJsonData + " payResult: " + result + " payMethod: " + operation);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnAliPayScanShipmentShopCar() payResult: " + result + " strJsonData: " + strJsonData);
		if(3 == result){

			m_bIsPaySuccessAndShiping = true;

			sendReceiveData(571, slotNo, -1, strJsonData);
		}
		else{

			sendReceiveData(520, -1, -1, null);
		}
	}

	
	/**
	 * Used by tag 111 (direct code) with operation 3, and by tags 114 and 104 (passive) with
	 * operation 6; the operation only appears in the log. A result of 3 counts as paid and reports
	 * 526 with slot and trade number.
	 */
	private void OnAliPayScanShipment(int result, int slotNo, int operation, String strJsonData){
		if ((null == strJsonData) || (0 >= strJsonData.length())){

			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnAliPayScanShipment strJsonData：" + strJsonData + " payResult: " + result + " payMethod: " + operation);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnAliPayScanShipment() payResult: " + result  + " strJsonData: " + strJsonData);
		if(3 == result){

			m_bIsPaySuccessAndShiping = true;
			String strTradeNo  = TradeManager.getInstance().getTradeNo(strJsonData);// 本次支付的交易号
			sendReceiveData(526, slotNo, -1, strTradeNo);// 供货
		} else {

			sendReceiveData(520, -1, -1, null);
		}
	}

	
	/**
	 * Cart Alipay code handler for tag 131: the same checks and rendering as the single-item
	 * handler, without the comparison with the selected slot.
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

			if (null != m_AlipayBitmap && !m_AlipayBitmap.isRecycled()) {

				m_AlipayBitmap.recycle();
				m_AlipayBitmap = null;
			}

			String path = "/mnt/sdcard/QrCodeAli.jpeg";
			try {

				deleteFile(path);// 删除二维码缓存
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
				TcnBoardIF.getInstance().LoggerError("PayControl", "OnAlipayCodeGenerateShopCar() Exception e: " + e + " m_AlipayBitmap: " + m_AlipayBitmap);
			}

			if (null != m_AlipayBitmap) {

				// 购物车条码生成成功
				sendReceiveData(522, 1, -1, null);
				String strTradeNo = TradeManager.getInstance().getTradeNo(strAlipay);// 本次支付的交易号

				// Polling starts only after success has been reported. Its results come back to
				// m_ReceiveHandler under tag 136.
				TradeManager.getInstance().aliPayScanQuery(m_ReceiveHandler, 136,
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




	/**
	 * Boost Pay 出货返回
	 * @param payResult
	 * @param slotNo
	 * @param strJsonData
	 */
	private void OnBoostPayScanShipment(int payResult, int slotNo, final String strJsonData) {
		// Handles case 821, where 1 means paid. The slot is read again from the database and must
		// exist with the same id. If it does not, the payment is refunded through reqRefundBoost
		// and 566 reports the slot as sold out. 566 carries the status in arg1 (0 or -1) and the
		// slot in arg2.
		if (null == strJsonData || strJsonData.length() <= 0) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnBoostPayScanShipment strJsonData：" + strJsonData + " payResult: " + payResult);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnBoostPayScanShipment() payResult: " + payResult + " strJsonData: " + strJsonData);

		if (1 == payResult) {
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


	/**
	 * 自定义支付 二维码返回
	 * @param result
	 * @param slotNo
	 * @param qrCode 二维码内容、Base64图片或异常信息，通过 result 来判断 处理方式
	 */
	private void OnCustomPayQrCodeGenerate( int result, int slotNo ,String qrCode) {

		// Handles case 5002. Result 1: qrCode is QR content, rendered into m_CustomBitmap when it
		// is non-empty and forwarded with 605. Result 3: qrCode is a Base64 image, decoded
		// straight into the bitmap and reported as 605 with arg1 1 and empty content. Other
		// results are forwarded unchanged. Any exception, such as the IllegalArgumentException
		// from malformed Base64, reports 605 with arg1 -1 and the exception text.
		try {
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
				byte[] decode = Base64.decode(qrCode, Base64.DEFAULT);
				m_CustomBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
				sendReceiveData(605, 1, slotNo, "");
			}else{
				sendReceiveData(605, result, slotNo, qrCode);
			}

		}catch ( Exception e){
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnCustomPayQrCodeGenerate" + ("") + " result: " + (result)
					+ " arg2: " + (slotNo) +  " qrCode: " + (qrCode) + "  e：" + (e.toString()));
			sendReceiveData(605, -1, slotNo, e.toString() );
		}
	}


	/**
	 * BEEP Pay 二维码返回
	 * @param result
	 * @param slotNo
	 * @param data
	 */
	private void OnBeepPayQrCodeGenerate(int result, int slotNo, Object data) {
		// Handles case 1720, where a successful data object is a TransactionInfo. If isQR() is
		// true, getQrInfo is a Base64 image that becomes m_BeepBitmap and is reported as 601 with
		// arg1 1 and the instruction text. Otherwise the URL and instruction are sent as JSON with
		// the keys BeepQRPath and BeepQRMsg, with arg1 2. A failed cast or decode reports 601 with
		// -1. A result other than 1 forwards data unchanged.
		if (1 == result) {
			//成功
			try {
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
			sendReceiveData(601, -1, slotNo, data);
		}
	}


	/**
	 * Boost Pay 二维码返回
	 * @param result
	 * @param slotNo
	 * @param qrCodeJson
	 */
	private void OnBoostPayQrCodeGenerate(int result, int slotNo, String qrCodeJson) {
		// Handles case 820. Both the QR content and the trade number must be present in the JSON
		// before anything is rendered. MysScanControl.stringtoBitmap renders the code, and on
		// success polling by that trade number starts. Each failure reports 565 with arg1 2 and a
		// reason in obj.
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
	 * IRISPay 出货返回
	 * @param payResult
	 * @param slotNo
	 * @param strJsonData
	 */
	private void OnIRISPayScanShipment(int payResult, int slotNo, final String strJsonData) {
		// Handles case 801, the IRIS counterpart of the Boost shipment check, reporting 562. A
		// slot that is invalid in the database is refunded by passing the whole JSON to reqRefund,
		// and the refund's outcome is then handled by case 802.
		if (null == strJsonData || strJsonData.length() <= 0) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnIRISPayScanShipment strJsonData：" + strJsonData + " payResult: " + payResult);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnIRISPayScanShipment() payResult: " + payResult + " strJsonData: " + strJsonData);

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
	 * IRISPay 二维码返回
	 * @param result
	 * @param slotNo
	 * @param qrCodeJson
	 */
	private void OnIRISPayQrCodeGenerate(int result, int slotNo, String qrCodeJson) {
		// Handles case 800. The IRIS logo is always drawn at 250×250, whatever the logo setting.
		// After a successful render, reqCheckStatus polls by trade number with m_ReceiveHandler.
		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnIRISPayQrCodeGenerate() result: " + result + " slotNo: " + slotNo + " qrCodeJson: " + qrCodeJson);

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
	 * Union 出货返回
	 * @param payResult
	 * @param slotNo
	 * @param strJsonData
	 */
	private void OnUnionPayScanShipment(int payResult, int slotNo, final String strJsonData) {
		// Handles cases 751 and 753. A result of 0 counts as paid and reports 514 with the trade
		// number. Otherwise UnionQrCodePay translates the error code into text, which 514 carries
		// with arg1 -1.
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
	 * Union 二维码返回
	 * @param result
	 * @param slotNo
	 * @param strJsonData
	 */
	private void OnUnionCodeGenerate(int result, int slotNo, final String strJsonData) {
		// Handles case 750, where a result of 0 means success. Like the Weixin, Alipay and ICBC
		// handlers, it requires slotNo to match the current selection; a mismatch or no selection
		// drops the reply silently. The render is reported as 513.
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
	 * ICBC 出货返回
	 * @param payResult
	 * @param slotNo
	 * @param strJsonData
	 */
	private void OnICBCPayScanShipment(int payResult, int slotNo, final String strJsonData) {
		// Handles case 761, the ICBC twin of OnUnionPayScanShipment, reporting 509 and using
		// ICBCQrCodePay for the trade number and error text.
		if (null == strJsonData || strJsonData.length() <= 0) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnICBCPayScanShipment strJsonData：" + strJsonData + " payResult: " + payResult);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnICBCPayScanShipment() payResult: " + payResult + " strJsonData: " + strJsonData);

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
	 * ICBC 二维码返回
	 * @param result
	 * @param slotNo
	 * @param strJsonData
	 */
	private void OnICBCCodeGenerate(int result, int slotNo, final String strJsonData) {
		// Handles case 760, the ICBC twin of OnUnionCodeGenerate: the same selection check and
		// 0-for-success rule, with the ICBC logo and report code 508.
		String strAlipay = strJsonData;
		if (null == strAlipay) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnICBCCodeGenerate() strAlipay is null");
			sendReceiveData(508, 2, -1, null);
			return;
		}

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

		if (result != 0) {// 生成失败
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnICBCCodeGenerate() fail");
			sendReceiveData(508, 2, -1, strAlipay);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnICBCCodeGenerate() qrCode: " + strAlipay);
		if (null != strAlipay && strAlipay.length() > 0) {
			if (null != m_ICBCBitmap && !m_ICBCBitmap.isRecycled()) {
				m_ICBCBitmap.recycle();
				m_ICBCBitmap = null;
			}
			try {
				/** 生成二维码图片并在中央加入logo图片*/
				deleteFile("/mnt/sdcard/QrCodeICBC.jpeg");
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


	private void OnWeiXinTradeClose(int resultCode, String tradeNo) {
	}

	
	/**
	 * Cuts or pads a decimal string to the configured number of decimals by string slicing,
	 * without rounding. With two decimals, "3.456" gives "3.45", "3.5" gives "3.50" and "3" gives
	 * "3.00". With none, "3.7" gives "3". With one, "3.75" gives "3.7".
	 */
	private String getAdjustPrice(String strPrice){
		StringBuffer sBuffer = new StringBuffer();
		
		int pointNums = TcnShareUseData.getInstance().getPricePointCount();
		int pos = strPrice.indexOf(".");
		
		if (pos >= 0) {
			int length = strPrice.length();
			if(pointNums == 0){//强制取消小数点
				sBuffer.append(strPrice.substring(0,pos));
			}else if(1 == pointNums){//强制保留1位小数点位
				if(length > (pos + 1 )){//截断小数点
					sBuffer.append(strPrice.substring(0,pos + 1 + 1));
				}else{
					sBuffer.append(strPrice.substring(0,pos + 1));
					sBuffer.append(0);
				}
			}else if(2 == pointNums){//强制保留2位小数点位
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
			sBuffer.append(strPrice);
			if(1 == pointNums){
				sBuffer.append(".0");
			}else if(2 == pointNums){
				sBuffer.append(".00");
			}
		}
		
		return sBuffer.toString();
	}


	/**
	 * Handles case 921. A result of 0 counts as paid: the trade number is registered as type 19 so
	 * that refunds and clears by number reach ZaloPay, then 631 reports 0 with the trade number.
	 * Any other result reports 631 with -1 and ZaloPay's error text.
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
	 * Handles case 920. Unlike the Union and ICBC handlers, it looks slotNo up directly instead of
	 * using the selection, and it always renders 250×250 without a logo. The outcome is reported
	 * as 630.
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

		// Null was handled at the start, so this check only catches the empty string.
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
	 * Handles case 901: on a result of 0 it registers the trade as type 18 and reports 625, with
	 * the same layout as the Zalo shipment.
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
	 * Handles case 900: it looks slotNo up directly and renders 300×300 without a logo, whatever
	 * the logo setting, reporting 624.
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
	 * orderQuery is the request code 890, 891 or 892 from the three reqPay methods, and it selects
	 * the report code 620, 621 or 622; any other value reports nothing. A selection must be in
	 * progress, and both the selected slot and the database row for slotNo must match. The code is
	 * rendered in memory only, with no cache file.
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

		// Null content after a successful result is reported as a failure under the same request
		// code.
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
	 * Handles case 881: on a result of 0 it registers the trade as type 17 and reports 616;
	 * otherwise it reports 616 with -1 and SunwonPay's error text.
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
	 * Handles case 880: it looks slotNo up directly and renders 300×300 without a logo, reporting
	 * 615.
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
	 * Handles case 871: on a result of 0 it registers the trade as type 15, so later refunds and
	 * clears by number reach LinePayControl, and reports 611.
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
			setPayTypeTradeNo(tradeNo, 15);
			sendReceiveData(611, 0, slotNo, tradeNo);
		} else {
			LinePayControl alipayopenapi = LinePayControl.getInstance();
			String strErrMsg = alipayopenapi.getErrMsg(strJsonData);
			sendReceiveData(611, -1, slotNo, strErrMsg);
		}
	}


	/**
	 * Handles case 870. It is the one wallet handler that follows the logo setting, using
	 * line_pay_logo at 250×250 or a plain code at 300×300, and it reports 610.
	 */
	private void OnLinePayCodeGenerate(int retCode, int slotNo,String strQrCode){

		if(strQrCode == null) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnLinePayCodeGenerate() strAlipay is null");
			sendReceiveData(610, 2, -1, null);
			return;
		}

		Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);
		if (info == null) {
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnLinePayCodeGenerate() info null");
			return;
		}
		if (info.getCoil_id() != slotNo) {
			TcnBoardIF.getInstance().LoggerError("PayControl", "OnLinePayCodeGenerate() slotNo: " + slotNo + " info.getCoil_id(): " + info.getCoil_id());
			return;
		}

		if (retCode != 0) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnLinePayCodeGenerate() fail");
			sendReceiveData(610, 2, -1, strQrCode);
			return;
		}
		TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnLinePayCodeGenerate() qrCode: " + strQrCode);

		if ((strQrCode == null) || (strQrCode.length() <= 0)) {
			sendReceiveData(610, 2, -1, null);
			return;
		}

		if ((m_LinePayBitmap != null) && (!m_LinePayBitmap.isRecycled())) {
			m_LinePayBitmap.recycle();
			m_LinePayBitmap = null;
		}

		try {
			boolean bFlag = false;
			String strPath = "/mnt/sdcard/QrCodeLinePay.jpeg";
			deleteFile(strPath);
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

	
	// Routes payment messages to the matching pay, refund, query and QR code steps.
	private class PayReceiveHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Handler.handleMessage does nothing by default; the dispatch below does all the work.
            super.handleMessage(msg);
            
            // The what values are the tags the channels were given. Success conventions differ by
            // group: 3 for the Weixin and Alipay results, 1 for code generation from them and for
            // IRIS, Boost and beep, and 0 for Union, ICBC and the wallets. Unknown codes fall
            // through to default and are dropped.
            switch (msg.what)
            {
			// Cases 1 and 2 carry ready QR content from reqWeixinCode and reqAlipayCode.
			case 1:
				OnWeixinCodeGenerate((String)msg.obj);
				break;
				
			case 2:
				OnAlipayCodeGenerate((String)msg.obj);
				break;
				
            case 107:
                OnAliPayScanTradeCloseAndRefund(msg.arg1,msg.arg2,(String)msg.obj);
                break;
                
			case 108:
				OnAliPayWaveTradeCloseAndRefund(msg.arg1,msg.arg2,(String)msg.obj);
				break;
				
			// Cases 125 and 126 are forwarded as 590 and 591 with arg1 and obj only; arg2 is
			// replaced by -1.
			case 125:
				sendReceiveData(590, msg.arg1, -1, msg.obj);
				break;
				
			case 126:
				sendReceiveData(591, msg.arg1, -1, msg.obj);
				break;
			
			case 130:
				OnWeixinCodeGenerateShopCar(msg.arg1,msg.arg2,(String)msg.obj);
				break;
				
			case 131:
				OnAlipayCodeGenerateShopCar(msg.arg1,msg.arg2,(String)msg.obj);
				break;
				
			case 135:
				OnWxPayScanShipmentShopCar(msg.arg1,msg.arg2,1,(String)msg.obj);
				break;
				
			case 136:
				OnAliPayScanShipmentShopCar(msg.arg1,msg.arg2,3,(String)msg.obj);
				break;
				
			// Cases 715 and 716 query and refund using the slot in arg1 and the trade number and
			// amount parsed from obj by UnionScanController.
			case 715:
				UnionScanController.getInstance().reqQueryPay(msg.arg1,
						UnionScanController.getInstance().getTradeNoParam((String) msg.obj),
						UnionScanController.getInstance().getAmountParam((String) msg.obj));
				break;
				
			case 716:
				UnionScanController.getInstance().reqRefund(msg.arg1,
						UnionScanController.getInstance().getTradeNoParam((String) msg.obj),
						UnionScanController.getInstance().getAmountParam((String) msg.obj));
				break;
				
			case 10:
				OnPosPayShipment(msg.arg1,(String)msg.obj);
				break;
				
			// Cases 110 and 111 are the poll results that start after a direct code has been
			// rendered.
			case 110:
				OnWxPayScanShipment(msg.arg1,msg.arg2,1,(String)msg.obj);
				break;
				
			case 111:
				OnAliPayScanShipment(msg.arg1,msg.arg2,3,(String)msg.obj);
				break;
				
			case 112:
				OnAliPayWaveShipment(msg.arg1,msg.arg2,(String)msg.obj);
				break;
				
			case 113:
				OnWxPayPsvQueryShipment(msg.arg1,msg.arg2,(String)msg.obj);
				break;
                
            case 114:
            	OnAliPayScanShipment(msg.arg1,msg.arg2,6,(String)msg.obj);
            	break;
            	
            // Cases 115–121 close or refund the order encoded in obj, with the slot in arg1. 115
            // and 119 refund Weixin, 116 and 118 close Weixin, 117 and 120 cancel Alipay, and 121
            // cancels the wave trade. The first flag is the one closeAndRefundPayShipFail sets to
            // true in its passive-scan branch: it is false for 115 and 117 and true for the rest.
            // The result tags passed are 105, 106 and 107.
            case 115:
            {
            	WeixinPay weixinPay = new WeixinPay(TcnShareUseData.getInstance().getMachineID(), TcnShareUseData.getInstance().getWeixinAppid(),
            			TcnShareUseData.getInstance().getWeixinPartner(), TcnShareUseData.getInstance().getWeixinKey());
            	TradeManager.getInstance().weixinRefundTrade(weixinPay, m_ReceiveHandler, 105,msg.arg1,false,true,TradeManager.getInstance().getAmount((String)msg.obj),TradeManager.getInstance().getTradeNo((String)msg.obj));
            }
            	break;
            	
            case 116:
            case 118:
            {
            	WeixinPay weixinPay = new WeixinPay(TcnShareUseData.getInstance().getMachineID(), TcnShareUseData.getInstance().getWeixinAppid(),
            			TcnShareUseData.getInstance().getWeixinPartner(), TcnShareUseData.getInstance().getWeixinKey());
            	TradeManager.getInstance().weixinCloseTrade(weixinPay, m_ReceiveHandler, 106,msg.arg1,true,true,TradeManager.getInstance().getAmount((String)msg.obj),TradeManager.getInstance().getTradeNo((String)msg.obj));
            }
            	break;
            	
			case 117:
			{
				Alipay alipay = new Alipay(TcnShareUseData.getInstance().getAliPayPartner(),TcnShareUseData.getInstance().getAliPayKey(), TcnShareUseData.getInstance().getMachineID());
				TradeManager.getInstance().aliPayScanCancel(alipay, m_ReceiveHandler, 107,msg.arg1,false,true,TradeManager.getInstance().getAmount((String)msg.obj),TradeManager.getInstance().getTradeNo((String)msg.obj));
			}
			break;
			
            case 119:
            {
            	WeixinPay weixinPay = new WeixinPay(TcnShareUseData.getInstance().getMachineID(), TcnShareUseData.getInstance().getWeixinAppid(),
            			TcnShareUseData.getInstance().getWeixinPartner(), TcnShareUseData.getInstance().getWeixinKey());
            	TradeManager.getInstance().weixinRefundTrade(weixinPay, m_ReceiveHandler, 105,msg.arg1,true,true,TradeManager.getInstance().getAmount((String)msg.obj),TradeManager.getInstance().getTradeNo((String)msg.obj));
            }
            	break;
			
			case 120:
			{
				Alipay alipay = new Alipay(TcnShareUseData.getInstance().getAliPayPartner(),TcnShareUseData.getInstance().getAliPayKey(), TcnShareUseData.getInstance().getMachineID());
				TradeManager.getInstance().aliPayScanCancel(alipay, m_ReceiveHandler, 107,msg.arg1,true,true,TradeManager.getInstance().getAmount((String)msg.obj),TradeManager.getInstance().getTradeNo((String)msg.obj));
			}
			break;
			
			case 121:
			{
				Alipay alipay = new Alipay(TcnShareUseData.getInstance().getAliPayPartner(),TcnShareUseData.getInstance().getAliPayKey(), TcnShareUseData.getInstance().getMachineID());
				TradeManager.getInstance().aliPayWaveCancel(alipay, m_ReceiveHandler, 107,msg.arg1,true,TradeManager.getInstance().getAmount((String)msg.obj),TradeManager.getInstance().getTradeNo((String)msg.obj));
			}			
			break;
            	
            case 160:
            	
            	// Scanned code from ScannerController. Its buffer is cleared first, and only arg1
            	// 0 with a non-null code shorter than 300 characters is used. With a selected
            	// slot, the code goes to CCB scan pay, otherwise to Union sweep, otherwise to
            	// TradeManager: a code recognised as Alipay or Weixin is charged directly when
            	// passive scan is on, or else reported as 535, and any other code is reported as
            	// 534. Without a selection, 580 carries the board_tip_select_goods string.
            	ScannerController.instance().clearData();
                
                if (msg.arg1 == 0)
                {          		
                	String payCode = (String)msg.obj;
                	
					if( payCode != null && payCode.length() < 300 ) // 暂时最大位数为300 
					{
						TcnBoardIF.getInstance().LoggerDebug("PayControl", "CMD_RECIVE_DATA payCode: " + payCode);
						
				         if( TcnBoardIF.getInstance().isSelecting() )    //pay
				         {
				        	 Coil_info info = VendDBControl.getInstance().getSelectCoilInfo();
				        	 if( info != null )
				        	 {
									if(TcnShareUseData.getInstance().isCCBScanPay()) {
										HttpPayControlAll.getInstall().httpCode(info,payCode);
									}else {
										if (TcnShareUseData.getInstance().isOpenUnionSweep()) {
											UnionSweepHttpPayControl.getInstall().httpCode(payCode,info);
										} else {

									   if(TradeManager.getInstance().isAliPayCode(payCode) || TradeManager.getInstance().isWechatPayCode(payCode))
									   {
										   if( TcnShareUseData.getInstance().isPassiveScanCodePayOpen() )
										   {
											   TradeManager.getInstance().reqPay( info.getPar_name(),info.getPar_price(), m_ReceiveHandler, info.getCoil_id(), payCode); // 被扫支付,直接扣款。 					        		
										   }
										   else
										   {
											   sendReceiveData( 535, info.getCoil_id(), -1, payCode); // 判断码是否对 
										   }
									   }
									   else 
									   {
										   sendReceiveData( 534, info.getCoil_id(), -1, payCode); // 其他支付渠道 
									   }	
										}
									}
				        	 }
				        	 else
				        	 {
								        TcnBoardIF.getInstance().LoggerError("PayControl",
								        		"CMD_RECIVE_DATA info null");
				        	 }
					    }
				        else
				        {
							        sendReceiveData( 580, -1, -1, m_context.getString(R.string.board_tip_select_goods));
				        }
					}
                }
            	break;
            	
            // Forwarded to the caller as 502, with all three arguments unchanged.
            case 553:
            	sendReceiveData(502, msg.arg1, msg.arg2, msg.obj);
            	break;
            	
            case 555:
            {
            	// Server ship message. The slot and the JSON fields payMedthod, price and
            	// tradeOrderNumber are stored for getOutTradeNo. A missing field or bad JSON is
            	// logged, fields that were not parsed keep their earlier values, and the message
            	// is still forwarded as 500.
            	m_iSlotNo = msg.arg1;
            	String shipMsgJson = (String) msg.obj;
            	TcnBoardIF.getInstance().LoggerDebug("PayControl", "SERVER_THMQH arg1: " + msg.arg1 + " shipMsgJson: " + shipMsgJson);
            	try {
            		JsonObject jsonObject = new JsonParser().parse(shipMsgJson).getAsJsonObject();
            		m_strPayMedthod = jsonObject.get("payMedthod").getAsString();
            		m_strPrice = jsonObject.get("price").getAsString();
            		m_strTradeNo = jsonObject.get("tradeOrderNumber").getAsString();
            	} catch (Exception e) {
            		TcnBoardIF.getInstance().LoggerError("PayControl", "SERVER_THMQH Exception e: " + e);
            	}
            	sendReceiveData(500, msg.arg1, msg.arg2, shipMsgJson);
            }
            	break;
            	
            case 558:
            {
            	// Same parsing as case 555, but forwarded as 505.
            	m_iSlotNo = msg.arg1;
            	String zxShipMsg = (String) msg.obj;
            	TcnBoardIF.getInstance().LoggerDebug("PayControl", "SERVER_ZXZFQQ arg1: " + msg.arg1 + " zxShipMsg: " + zxShipMsg);
            	try {
            		JsonObject jsonObject = new JsonParser().parse(zxShipMsg).getAsJsonObject();
            		m_strPayMedthod = jsonObject.get("payMedthod").getAsString();
            		m_strPrice = jsonObject.get("price").getAsString();
            		m_strTradeNo = jsonObject.get("tradeOrderNumber").getAsString();
            	} catch (Exception e) {
            		TcnBoardIF.getInstance().LoggerError("PayControl", "SERVER_ZXZFQQ Exception e: " + e);
            	}
            	sendReceiveData(505, msg.arg1, msg.arg2, zxShipMsg);
            }
            	break;
            	
            case 572:
            	// With the shop car on, the UI gets message 703 before the caller receives 501.
            	if(TcnShareUseData.getInstance().getOpenShopCar())
            	{
            		TcnBoardIF.getInstance().sendMsgToUI(703,-1,-1,-1L,"",null,null,null,null);
            	}
            	sendReceiveData(501, msg.arg1, msg.arg2, msg.obj);
            	break;
            	
            case 750:
            	OnUnionCodeGenerate(msg.arg1, msg.arg2, (String)msg.obj);
            	break;
            	
            case 751:
            	OnUnionPayScanShipment(msg.arg1, msg.arg2, (String)msg.obj);
            	break;
            	
            case 753:
            	OnUnionPayScanShipment(msg.arg1, msg.arg2, (String)msg.obj);
            	break;

			// Cases 754, 763, 873, 882, 902 and 923 turn a result of 0 into 0 and any other result
			// into -1, keep the slot in arg2, and report 516, 511, 612, 617, 626 and 632
			// respectively.
			case 754:
				if (msg.arg1 == 0) {
					sendReceiveData(516, 0, msg.arg2, null);
				} else {
					sendReceiveData(516, -1, msg.arg2, null);
				}
				break;

			case 755:
				UnionQrCodePay.getInstance().reqQueryPay(msg.arg1,
						UnionQrCodePay.getInstance().getTradeNoParam((String) msg.obj),
						UnionQrCodePay.getInstance().getAmountParam((String) msg.obj));
				break;

			// The UnionZg refund takes the transaction time parsed from obj where the query takes
			// the amount.
			case 756:
				UnionQrCodePay.getInstance().reqRefund(msg.arg1,
						UnionQrCodePay.getInstance().getTradeNoParam((String) msg.obj),
						UnionQrCodePay.getInstance().getTxnTime((String) msg.obj)
						);
				break;
				
			case 760:
				OnICBCCodeGenerate(msg.arg1, msg.arg2, (String)msg.obj);
				break;
				
			case 761:
				OnICBCPayScanShipment(msg.arg1, msg.arg2, (String)msg.obj);
				break;
			
			case 763:
				if (msg.arg1 == 0) {
					sendReceiveData(511, 0, msg.arg2, null);
				} else {
					sendReceiveData(511, -1, msg.arg2, null);
				}
				break;

			case 764:
				ICBCQrCodePay.getInstance().reqQueryPay(msg.arg1,
						ICBCQrCodePay.getInstance().getTradeNoParam((String) msg.obj),
						ICBCQrCodePay.getInstance().getAmountParam((String) msg.obj));
				break;

			case 765:
				ICBCQrCodePay.getInstance().reqRefund(msg.arg1,
						ICBCQrCodePay.getInstance().getTradeNoParam((String) msg.obj)
					);
				break;

			case 766:
				ICBCQrCodePay.getInstance().reqReverse(msg.arg1,
						ICBCQrCodePay.getInstance().getTradeNoParam((String) msg.obj)
				);
			break;
			
			// Forwarded as 580 with obj as the text.
			case 771:
				sendReceiveData(580, -1, -1, msg.obj);
				break;

			case 800: {
				OnIRISPayQrCodeGenerate(msg.arg1,msg.arg2,(String)msg.obj);
			}
				break;

			case 801: {
				OnIRISPayScanShipment(msg.arg1,msg.arg2,(String)msg.obj);
			}
			break;

			// Case 802 reports an IRIS refund. Unlike the wallet refund cases, success here is a
			// result of 1, which is sent as 564 with 0 and a fixed text.
			case 802: {
				int result = msg.arg1;
				if (result == 1) {
					sendReceiveData(564, 0, msg.arg2, "refund success");
				} else {
					sendReceiveData(564, -1, msg.arg2, msg.obj);
				}
			}
			break;

			case 810:
				MysScanControl.getInstance().closeTrade();
				break;

            // Follow-up to Boost authentication. Only when arg2 is a positive slot equal to the
            // selected one is the QR code requested with that slot's price and name; a mismatch is
            // logged.
            case 819:
            	if (msg.arg2 > 0) {
            		Coil_info info = VendDBControl.getInstance().getSelectCoilInfo();
            		if (info != null) {
            			if (msg.arg2 == info.getCoil_id()) {
            				MysScanControl.getInstance().reqPayQrCode(m_ReceiveHandler, msg.arg2, info.getPar_price(), info.getPar_name());	
                		} else {
                			TcnBoardIF.getInstance().LoggerError("PayControl",
        							"PAY_AUTHENTICATION msg.arg2: " + msg.arg2 + " getCoil_id(): " + info.getCoil_id());
                    	}
            		}
            	}
            	break;

			case 820: {
				OnBoostPayQrCodeGenerate(msg.arg1,msg.arg2,(String)msg.obj);
			}
			break;

            case 821:
                OnBoostPayScanShipment(msg.arg1, msg.arg2, (String)msg.obj);
            	break;

			// Asks MysScanControl to authenticate; its follow-up is handled by case 819.
			case 825:
				MysScanControl.getInstance().reqAuthentication();
				break;
				
			case 870:
				OnLinePayCodeGenerate(msg.arg1,msg.arg2,(String)msg.obj);
				break;
				
			case 871:
				OnLinePayScanShipment(msg.arg1,msg.arg2,(String)msg.obj);
				break;
				
			case 873:
				if (msg.arg1 == 0) {
					sendReceiveData(612, 0, msg.arg2, msg.obj);
				} else {
					sendReceiveData(612, -1, msg.arg2, msg.obj);
				}
				break;
				
			case 880:
				OnSunwonPayCodeGenerate(msg.arg1,msg.arg2,(String)msg.obj);
				break;
				
			case 881:
				OnSunwonPayScanShipment(msg.arg1,msg.arg2,(String)msg.obj);
				break;
				
			case 882:
				if (msg.arg1 == 0) {
					sendReceiveData(617, 0, msg.arg2, msg.obj);
				} else {
					sendReceiveData(617, -1, msg.arg2, msg.obj);
				}
				break;
				
			// msg.what is passed as orderQuery so the handler can pick the matching report code.
			case 890:
			case 891:
			case 892:
				OnIngenicoPayCodeGenerate(msg.what,msg.arg1,msg.arg2,(String)msg.obj);
				break;

			case 900: {
				OnMomoPayCodeGenerate(msg.arg1,msg.arg2,(String)msg.obj);
			}
			break;

			case 901:
				OnMoMoPayScanShipment(msg.arg1,msg.arg2,(String)msg.obj);
				break;

			case 902: {
				int result = msg.arg1;
				if (result == 0) {
					sendReceiveData(626, 0, msg.arg2, msg.obj);
				} else {
					sendReceiveData(626, -1, msg.arg2, msg.obj);
				}
			}
			break;

			case 920: {
				OnZaloPayCodeGenerate(msg.arg1,msg.arg2,(String)msg.obj);
			}
			break;

			case 921:
				OnZaloPayScanShipment(msg.arg1,msg.arg2,(String)msg.obj);
				break;

			case 923: {
				int result = msg.arg1;
				if (result == 0) {
					sendReceiveData(632, 0, msg.arg2, msg.obj);
				} else {
					sendReceiveData(632, -1, msg.arg2, msg.obj);
				}
			}
			break;

			// obj is passed uncast because on success it is a TransactionInfo, not a String.
			case 1720:
                OnBeepPayQrCodeGenerate(msg.arg1,msg.arg2,msg.obj);
					break;

			// Cases 5001 and 5006 are forwarded unchanged as 603 and 606.
			case 5001:
				sendReceiveData(603, msg.arg1, msg.arg2, msg.obj);
				break;

			case 5002: {
				OnCustomPayQrCodeGenerate(msg.arg1,msg.arg2,(String)msg.obj);
			}
			break;

			case 5006:
				sendReceiveData(606, msg.arg1, msg.arg2, msg.obj);
				break;

            // Cases 100, 101 and 102 carry the results of the requests started by
            // OnReqGenerateWechatCode and OnReqGenerateAlipayCode.
            case 100:
                OnWeixinCodeGenerate(msg.arg1,msg.arg2,(String) msg.obj);
                break;
            case 101:
                OnAlipayCodeGenerate(msg.arg1, msg.arg2, (String) msg.obj);
                break;
            case 102:
            	OnAlipayWaveGenerate(msg.arg1,msg.arg2,(String)msg.obj);
            	break;
            // Any result other than 4 from passive Weixin pay goes straight to OnWxPayScanShipment
            // with payMethod 5, where 3 counts as paid.
            case 103:
            	if( msg.arg1 == 4 )
            	{
            		// 超时,去查询一次. 
            		TradeManager.getInstance().weixinPsvScanQuery(m_ReceiveHandler, 113, msg.arg2, TradeManager.getInstance().getAmount((String)msg.obj), TradeManager.getInstance().getTradeNo((String)msg.obj));		
            	}
            	else 
            	{
    				OnWxPayScanShipment(msg.arg1,msg.arg2,5,(String)msg.obj);
            	}            	
                break;            		

            // Alipay counterpart of case 103: result 4 starts one passive query under tag 114, and
            // other results go to OnAliPayScanShipment with operation 6.
            case 104:
					if( msg.arg1 == 4 )
					{
						TradeManager.getInstance().aliPayPsvScanQuery(m_ReceiveHandler, 114, msg.arg2, TradeManager.getInstance().getAmount((String)msg.obj),TradeManager.getInstance().getTradeNo((String)msg.obj));
					}
					else
					{
						OnAliPayScanShipment(msg.arg1,msg.arg2,6,(String)msg.obj);
					}
                break;
            case 105:
                OnWeiXinTradeRefund(msg.arg1,msg.arg2,(String)msg.obj);
                break;

			// The Union QR code is written to file at 300×300 with the Union logo, whatever the
			// logo setting; the in-memory fallback has no logo. A failure reports 545 with the
			// board_notify_qr_code_fail string.
			case 700:
			{
				String urlCode = (String) msg.obj;
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "UNION_GETQRCODE_SUCCESS msg.obj: " + msg.obj);

				if (m_UnionQRCodeBitmap != null && (!m_UnionQRCodeBitmap.isRecycled())) {
					m_UnionQRCodeBitmap.recycle();
					m_UnionQRCodeBitmap = null;
				}

				deleteFile( "/mnt/sdcard/QrCodeUnion.jpeg" );
				boolean ret = QrCode.createQRImage(urlCode, "/mnt/sdcard/QrCodeUnion.jpeg", 300, 300,
						BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_logo_unionpay));
				if (ret) {
					m_UnionQRCodeBitmap = getBitmapFromFilePath("/mnt/sdcard/QrCodeUnion.jpeg", 300, 300);
				} else {
					m_UnionQRCodeBitmap = QrCode.createQRImage(urlCode, 300, 300, null);
				}

				if (m_UnionQRCodeBitmap != null) {
					sendReceiveData(545, 1,
							-1, null);
				} else {
					sendReceiveData(545, 2, -1,
							m_context.getString(R.string.board_notify_qr_code_fail));
				}
				}
				break;
			case 701:
			{
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "UNION_GETQRCODE_FAIL msg.obj: " + msg.obj);

				sendReceiveData(545, 2, -1,
						(String) msg.obj);
			}
				break;
			// The trade number is stored for getOutTradeNo. If the slot in arg2 has no valid row,
			// the payment is refunded at once and nothing is reported; otherwise 547 carries the
			// slot and trade number.
			case 702://支付成功后有退款、查询操作的接口
			{
				String orderno = (String) msg.obj;
				int slot_no = msg.arg2;
				TcnBoardIF.getInstance().LoggerDebug("PayControl",
						"UNION_QUERY_PAY_SUCCESS msg.obj: " + msg.obj + " arg2: " + msg.arg2);

				m_strTradeNo = UnionScanController.getInstance().getTradeNoParam((String) msg.obj);

				Coil_info unionScanInfo = VendDBControl.getInstance().getCoilInfo(msg.arg2);
				if (unionScanInfo != null && unionScanInfo.getCoil_id() >= 1) {
					m_bIsPaySuccessAndShiping = true;
					sendReceiveData(547, unionScanInfo.getCoil_id(), -1, m_strTradeNo);
				} else {
					TcnBoardIF.getInstance().LoggerError("PayControl", "UNION_QUERY_PAY_SUCCESS() unionScanInfo: " + unionScanInfo);
					UnionScanController scanController = UnionScanController.getInstance();
					scanController.reqRefund(slot_no, scanController.getTradeNoParam(orderno),
							scanController.getAmountParam(orderno));
				}
			}
				break;
			// Cases 703–705 and 723–725 are only logged; the caller receives nothing for them.
			case 703:
			{
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "UNION_QUERY_PAY_FAIL msg.obj: " + msg.obj);
			}
				break;
			case 704:
			{
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "UNION_REFUND_SUCCESS msg.obj: " + msg.obj);
			}
				break;
			case 705:
			{
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "UNION_REFUND_FAIL msg.obj: " + msg.obj);
			}
				break;
			// The Union app code is always plain, 300×300, and reported as 546.
			case 720:
			{
				String urlCode = (String) msg.obj;
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "UNION_GETQRCODE_SUCCESS app msg.obj: " + msg.obj);

				if (m_UnionAppQRCodeBitmap != null && (!m_UnionAppQRCodeBitmap.isRecycled())) {
					m_UnionAppQRCodeBitmap.recycle();
					m_UnionAppQRCodeBitmap = null;
				}

				deleteFile( "/mnt/sdcard/QrCodeUnionApp.jpeg" );
				boolean ret = QrCode.createQRImage(urlCode, "/mnt/sdcard/QrCodeUnionApp.jpeg", 300, 300, null);
				if (ret) {
					m_UnionAppQRCodeBitmap = getBitmapFromFilePath("/mnt/sdcard/QrCodeUnionApp.jpeg", 300, 300);
				} else {
					m_UnionAppQRCodeBitmap = QrCode.createQRImage(urlCode, 300, 300, null);
				}

				if (m_UnionAppQRCodeBitmap != null) {
					sendReceiveData(546,
							1, -1, null);
				} else {
					sendReceiveData(546,
							2, -1, null);
				}
			}
				break;
			case 721:
			{
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "UNION_GETQRCODE_FAIL app msg.obj: " + msg.obj);
				sendReceiveData(546, 2, -1,
						(String) msg.obj);
			}
				break;
			// The paid flag is set before the selection is checked, and the trade number comes
			// from UnionAppScanController rather than obj. 548 reports the selected slot without
			// the trade number.
			case 722://支付成功后有退款、查询操作的接口
			{
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "UNION_QUERY_PAY_SUCCESS app msg.obj: " + msg.obj);

				m_bIsPaySuccessAndShiping = true;

				m_strTradeNo = UnionAppScanController.getInstance().getTradeNo();

				Coil_info unionappScanInfo = VendDBControl.getInstance().getSelectCoilInfo();
				if (unionappScanInfo != null && unionappScanInfo.getCoil_id() >= 1) {
					sendReceiveData(548, unionappScanInfo.getCoil_id(), -1, null);
				}else {
					TcnBoardIF.getInstance().LoggerError("PayControl", "UNION_QUERY_PAY_SUCCESS() unionappScanInfo: " + unionappScanInfo);
				}
			}
				break;
			case 723:
			{
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "UNION_QUERY_PAY_FAIL app msg.obj: " + msg.obj);
			}
				break;
			case 724:
			{
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "UNION_REFUND_SUCCESS app msg.obj: " + msg.obj);
			}
				break;
			case 725:
			{
				TcnBoardIF.getInstance().LoggerDebug("PayControl", "UNION_REFUND_FAIL app msg.obj: " + msg.obj);
			}
				break;

			default:
				break;
            }
        }
    }
}
