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
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 支付控制：初始化和关闭各支付方式，存储订单号与支付方式的对应关系，
 * 转发消息并提供各二维码图片。
 */
public class PayControl {

	private static final String TAG = "PayControl";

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
	 * Compared with the configured scanner port path. When it matches, no serial scanner is
	 * started.
	 */
	public static final String PSVPAY_USBKEY = "USB按键";

	private Bitmap m_MachQrCodeBitmap = null;
	private Bitmap m_WxBitmap = null;
	private Bitmap m_AlipayBitmap = null;
	private Bitmap m_UnionQRCodeBitmap = null;
	private Bitmap m_TwoInOneCodeBitmap = null;
	private Bitmap m_UnionAppQRCodeBitmap = null;
	private Bitmap m_MultBitmapLogo = null;
	private Bitmap m_ICBCBitmap = null;
	private Bitmap m_UnionBitmap = null;
	private Bitmap m_IRISBitmap = null;
	private Bitmap m_BoostBitmap = null;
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
		// The bitmap is stored as passed, not copied, and deInitialize recycles it, so the caller
		// must not keep drawing it after shutdown.
		this.m_TwoInOneCodeBitmap = m_TwoInOneCodeBitmap;
	}

	/**
	 * Synchronized lazy creation: every caller shares one instance, and initialize may be called
	 * on it again later.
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
		
		
		m_SendHandler = handler;
		m_context = context;

		
		// A new receive handler is made on every initialize. Every payment controller below is
		// given this instance, so it must exist before any of them is set up.
		m_ReceiveHandler = new PayReceiveHandler();
		// 初始化其他支付 第三方支付等
		m_strPaySystemType = TcnShareUseData.getInstance().getPaySystemType();
		HttpPayControlAll.getInstall().init(context,m_ReceiveHandler);

		// 初始化澳门的三目
		if (TcnShareUseData.getInstance().isMacauECRPay()) {
			String SerPort = TcnShareUseData.getInstance().getBoardSerPortCustom();
			String Braud = TcnShareUseData.getInstance().getCustomBaudrate();
			MacauECRController.getInstall().init(SerPort, Braud);
		}else if(TcnShareUseData.getInstance().isMacauDATPay()){
			String SerPort = TcnShareUseData.getInstance().getBoardSerPortCustom();
			String Braud = TcnShareUseData.getInstance().getCustomBaudrate();
			MacauDatHttpPayControl.getInstall().init(SerPort, Braud);
		}
		// 扫码枪等
		if (TcnShareUseData.getInstance().isPassiveScanCodePayOpen() ||
				TcnShareUseData.getInstance().isOpenUnionSweep()) {
			String strBaudrate = TcnShareUseData.getInstance().getPassiveScanPayComBaudrate();
			// The serial scanner starts only when the port is not the USB key entry and isDigital
			// accepts the baud string. Integer.parseInt below would throw NumberFormatException on
			// a non-numeric string.
			if (!PSVPAY_USBKEY.equals(TcnShareUseData.getInstance().getPassiveScanPayComPath()) && TcnUtility.isDigital(strBaudrate)) {
				if(TcnShareUseData.getInstance().isOpenUnionSweep()){
					// With union sweep on, the passive scan flag is switched off before the
					// scanner starts on the same port.
					TcnShareUseData.getInstance().setPassiveScanCodePay(false); //手持扫码不进串口
					UnionSweepHttpPayControl.getInstall().init(m_ReceiveHandler);
				}

				// The receive handler is set before startScanner, so data read right after opening
				// the port already has a target.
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
		// MysScanControl is shared: it is initialized when IRIS or Boost is open, or when the QR
		// show type is entry 13, 14 or 15.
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
		// Pending messages are dropped and both handlers nulled first. After this, receiveData,
		// sendReceiveData and removeMessageQrcode return without posting.
		if (null != m_SendHandler) {
			m_SendHandler.removeCallbacksAndMessages(null);
			m_SendHandler = null;
		}

		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeCallbacksAndMessages(null);
			m_ReceiveHandler = null;
		}

		// Each bitmap is recycled only when present and not yet recycled, then the field is nulled
		// so the getters return null instead of a recycled bitmap.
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
		
		m_context = null;
		
		// Trade state is shut down only after the handlers and bitmaps are released.
		TradeManager.getInstance().deInitialize();
	}


	/**
	 * 初始化银联支付
	 */
	private void initUnionPay() {
		if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
			// 模拟传参过来的Key
			TcnShareUseData.getInstance().setUnionPayKey("UNION_PAY_KEY_PLACEHOLDER");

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
		// Null or empty trade numbers are ignored. The map is created on the first store, and a
		// repeated trade number overwrites its earlier pay type.
		if (TextUtils.isEmpty(strTradeNo)) {
			return;
		}

		if (null == m_ConcurrentHashMap) {
			m_ConcurrentHashMap = new ConcurrentHashMap();
		}

		m_ConcurrentHashMap.put(strTradeNo, iPayType);
	}

	/**
	 * 获取支付类型
	 * 
	 * @param strTradeNo
	 * @return
	 */
	private int getPayType(String strTradeNo) {
		// -1 means "unknown" for a missing map, an empty trade number or an unstored one. No
		// PAY_TYPE constant is -1.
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

		// Values are stored as boxed Integer by setPayTypeTradeNo, so the cast unboxes.
		return (int) payType;
	}

	/**
	 * 移除支付方式中的订单号
	 * 
	 * @param strTradeNo 订单号
	 */
	private void removePayTypeTradeNo(String strTradeNo) {
		// Removing an empty or unknown trade number does nothing.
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
		// Each Ingenico channel is requested with its own fixed code: 890 here, 891 and 892 in the
		// two methods below.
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
	 * Pay type values are not contiguous. 10 to 14 and 16 are unused here, so they cannot be
	 * treated as array indexes.
	 */
	public static final int PAY_TYPE_WX = 1;
	public static final int PAY_TYPE_ALI = 2;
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
		this.m_SendHandler = handler;
	}

	/**
	 * 接收消息处理
	 */
	public void receiveData(int what, int arg1, int arg2, String obj) {

		// Messages are dropped, not queued, before initialize or after deInitialize.
		if (null == m_ReceiveHandler) {
			return;
		}
		// obtainMessage takes a Message from the shared pool instead of allocating one.
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		m_ReceiveHandler.sendMessage(msg);
	}

	private void sendReceiveData(int what, int arg1, int arg2, Object obj) {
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

	/**
	 * Only pending code 560 messages are removed; other queued messages stay.
	 */
	public void removeMessageQrcode() {
		if (null == m_SendHandler) {
			return;
		}
		m_SendHandler.removeMessages(560);
	}

	private volatile boolean m_bIsWaitPaying = false; // 是否是在支付状态
	private volatile boolean m_bCannotReqQrCode = false; //是否不能请求生成二维码
	private volatile boolean m_bIsPaySuccessAndShiping = false; // 是否支付成功且正在出货中
	private volatile String m_strPrice = "";
	private volatile String m_strTradeNo = "";
	/**
	 * "-1" means the user has not chosen a payment method.
	 */
	private volatile String m_strPayMedthod = "-1"; // 用户选择的支付方式
	/**
	 * Holds entry 0 until initialize reads the configured pay system type.
	 */
	private volatile String m_strPaySystemType = TcnConstant.PAY_SYSTEM_TYPE[0];
	/**
	 * -1 means no slot has been set.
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
		// Sets both flags. The one-argument overload below leaves m_bCannotReqQrCode unchanged.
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
		// A pending 550 message is removed before a new one is sent, so repeated selections leave
		// at most one queued.
		TcnUtility.removeMessages(m_SendHandler, 550);
		TcnUtility.sendMsg(m_SendHandler, 550, -1, -1, null);
	}

	/**
	 * 请求支付宝码处理 购物车
	 */
	public void reqAlipayCodeSelected() {
		// Same as above for code 551.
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
		// The logo is only stored. deInitialize does not recycle it, so the caller keeps
		// ownership.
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
	 * Only PAY_TYPE_WX and PAY_TYPE_ALI map to a bitmap; every other type returns null.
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
	/**
	 * Volatile because the handlers are replaced and nulled from initialize, setSendHandler and
	 * deInitialize while other threads may post through them.
	 */
	private volatile Handler m_SendHandler = null;// 主类传递过来的消息Handler 用于消息回传 上报状态
	private volatile PayReceiveHandler m_ReceiveHandler = null;
	private Context m_context = null;

}
