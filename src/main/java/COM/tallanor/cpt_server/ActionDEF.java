/*
 * Defines a flat registry of action identifiers: string constants that name commands, received
 * events, uploads and callbacks exchanged with the server, the app and the machine's boards. Every
 * member is a public static final String, so other code refers to an action by field and compares
 * or dispatches on its string value. Each value spells its own field name, except INIT and
 * SV_CMD_ZIQUGUI_SET_ACTION_RECEIVE, so the text seen in messages usually matches the field. The
 * class holds no state and no methods.
 */
package com.tallanor.cpt_server;

/**
 * Serves only as a holder of constants; no instance carries data.
 */
public class ActionDEF {

	
	/**
	 * The field name lacks the SV_ prefix but its value carries it, so code matching incoming text
	 * must compare against SV_INIT, not INIT.
	 */
	public static final String INIT = "SV_INIT"; //初始化动作
	static public final String SV_CMD_REQ_QRCODE = "SV_CMD_REQ_QRCODE"; //请求二维码
	static public final String SV_RCV_QRCODE = "SV_RCV_QRCODE"; //接收二维码

	/**
	 * Its value has no _RECEIVE suffix: the string is SV_CMD_ZIQUGUI_SET_ACTION, while the
	 * send-side partner below adds _SEND, so the two directions stay distinct strings.
	 */
	static public final String SV_CMD_ZIQUGUI_SET_ACTION_RECEIVE = "SV_CMD_ZIQUGUI_SET_ACTION"; //远程设置  取出柜
	static public final String SV_CMD_ZIQUGUI_SET_ACTION_SEND = "SV_CMD_ZIQUGUI_SET_ACTION_SEND"; //远程设置 取出柜
	
	
	/**
	 * Query and send variants come as pairs that differ only by the _SEND suffix; rename both
	 * together so the two directions stay distinguishable.
	 */
	static public final String SV_CMD_ZIQUGUI_QUERY_PARAMER = "SV_CMD_ZIQUGUI_QUERY_PARAMER"; //查询取出柜参数
	static public final String SV_CMD_ZIQUGUI_QUERY_PARAMER_SEND = "SV_CMD_ZIQUGUI_QUERY_PARAMER_SEND"; //查询取出柜参数
	
	
	static public final String SV_CMD_ZIQUGUI_LOCK_RECEIVE = "SV_CMD_ZIQUGUI_LOCK_RECEIVE"; //开关锁
	static public final String SV_CMD_ZIQUGUI_LOCK_SEND = "SV_CMD_ZIQUGUI_LOCK_SEND"; //开关锁
	/**
	 * The DYNAMIC and MUTI variants are separate actions from SV_CMD_REQ_QRCODE, so a handler that
	 * dispatches on the plain request string will not match them.
	 */
	static public final String SV_CMD_REQ_QRCODE_DYNAMIC = "SV_CMD_REQ_QRCODE_DYNAMIC"; //请求二维码 刷新3字母
	
	
	
	
	//----------------------------------------------
	static public final String SV_CMD_MUTI_ORDER_NOT_FINISH_COUNT = "SV_CMD_MUTI_ORDER_NOT_FINISH_COUNT"; //还有多少订单未出货  
	static public final String SV_CMD_REQ_QRCODE_MUTI = "SV_CMD_REQ_QRCODE_MUTI"; //动态 请求二维码 刷新3字母  柜门不是刷卡区的机器
	
	
	static public final String SV_CMD_ADVERT_XZ = "SV_CMD_ADVERT_XZ"; //广告判断行政区
	
	
	
	
	

	/**
	 * The numeric suffix is part of the string value, so these two queries are separate actions
	 * that must each be handled.
	 */
	static public final String SV_CMD_DOOR_LOCK_QUERY_10003 = "SV_CMD_DOOR_LOCK_QUERY_10003";  //锁控板类型查询
	static public final String SV_CMD_DOOR_LOCK_QUERY_10010 = "SV_CMD_DOOR_LOCK_QUERY_10010";
	static public final String SV_CMD_SERVER_DISCOUNT = "SV_CMD_SERVER_DISCOUNT";  //保存优惠券折扣
	static public final String SV_CMD_OPEN_DOOR = "SV_CMD_OPEN_DOOR";  //开门命令
	static public final String SV_CMD_RCV_PAY_TYPE_SET = "SV_CMD_RCV_PAY_TYPE_SET";  //收款方式配置
	
	static public final String SV_CMD_UPDATE_QUERY = "SV_CMD_UPDATE_QUERY";  //检测更新
	
	
	/**
	 * Ask and report constants pair up per configuration kind, operation and machine; the machine
	 * report drops the SERVER word that the other three carry, so its value is
	 * SV_CMD_REPORT_MACHINE_CONFIGURATION.
	 */
	static public final String SV_CMD_ASK_SERVER_OPERATION_CONFIGURATION = "SV_CMD_ASK_SERVER_OPERATION_CONFIGURATION";  //请求服务器 运营配置动作
	static public final String SV_CMD_REPORT_SERVER_OPERATION_CONFIGURATION = "SV_CMD_REPORT_SERVER_OPERATION_CONFIGURATION";  //上报服务器 运营配置动作
	static public final String SV_CMD_ASK_SERVER_MACHINE_CONFIGURATION = "SV_CMD_ASK_SERVER_MACHINE_CONFIGURATION";  //请求服务器机器配置动作
	static public final String SV_CMD_REPORT_MACHINE_CONFIGURATION = "SV_CMD_REPORT_MACHINE_CONFIGURATION"; //上报服务器机器配置动作
	
	static public final String SV_CMD_UPDATE_SHOPPING_STATE = "SV_CMD_UPDATE_SHOPPING_STATE";  //获取购物车信息
	
	static public final String SV_CMD_ICE_PARAMETER = "SV_CMD_ICE_PARAMETER";  // 请求冰柜数据
	
	static public final String SV_CMD_LOCK_MACHINE_FAULTS = "SV_CMD_LOCK_MACHINE_FAULTS"; //锁定机器故障
	static public final String SV_CMD_UNLOCK_MACHINE_FAULTS = "SV_CMD_UNLOCK_MACHINE_FAULTS"; //解锁机器故障
	/**
	 * Unlike most entries, these two use a CMD_ prefix without SV_.
	 */
	public static final String CMD_SOCKET_HEART_RECONNECTED = "CMD_SOCKET_HEART_RECONNECTED"; //Socket 心跳重新建立
	public static final String CMD_DEVICE_REBOOT = "CMD_DEVICE_REBOOT"; //重启设备
	static public final String SV_UPLOAD_TEMP = "SV_UPLOAD_TEMP";//上报控温板温度
	/**
	 * The value keeps the spelling UPDAE exactly, so matching text must use it as written.
	 */
	static public final String SV_RCV_UPDAE_PROGRAM = "SV_RCV_UPDAE_PROGRAM";// 升级程序更新
	
	public static final String SV_UPLOAD_VERSION_DRIVES_BOARD = "SV_UPLOAD_VERSION_DRIVES_BOARD"; //主板将版本信息 传输到APP	
	static public final String SV_CMD_UPDATE_CONFIGURATION = "SV_CMD_UPDATE_CONFIGURATION";//更新配置
	static public final String SV_CMD_MACHINE_ID = "SV_CMD_MACHINE_ID";//后台新建，上报设备号动作
	
	static public final String SV_CMD_SET_SLOT_FORMULA_INFO = "SV_CMD_SET_SLOT_FORMULA_INFO";//设置货道信息
	static public final String SV_UPLOAD_SLOT_FORMULA_INFO = "SV_UPLOAD_SLOT_FORMULA_INFO";//上报货道信息
	static public final String SV_UPLOAD_HV = "SV_UPLOAD_HV";//上报电压
	static public final String SV_UPLOAD_FAULTS = "SV_UPLOAD_FAULTS";//上报故障
	static public final String SV_SET_SHIP_INFO = "SV_SET_SHIP_INFO";//设置出货信息(出货)
	static public final String SV_SET_SHIP_PAYBEAN = "SV_SET_SHIP_PAYBEAN";//通过服务器接口改变订单状态

	/**
	 * The three ship-receive actions differ by how the item is selected: slot number, shopping
	 * cart or goods code.
	 */
	static public final String SV_RCV_SHIP_SLOTNO = "SV_RCV_SHIP_SLOTNO";//接收出货(货道号  //机器型号 0=螺旋机,1=履带机,2=格子,3=推品机,4=转蛋机)
	static public final String SV_RCV_SHIP_SHOPCAR = "SV_RCV_SHIP_SHOPCAR";//接收出货(购物车  //机器型号 0=螺旋机,1=履带机,2=格子,3=推品机,4=转蛋机)
	static public final String SV_RCV_SHIP_GOODSCODE = "SV_RCV_SHIP_GOODSCODE";//接收出货(通过商品编号 //机器型号 0=螺旋机,1=履带机,2=格子,3=推品机,4=转蛋机)
	static public final String SV_RCV_MBL_INFO = "SV_RCV_MBL_INFO";//接收短信
	static public final String SV_RCV_CLEAR_ERR = "SV_RCV_CLEAR_ERR";//清理故障
	static public final String SV_RCV_DROPSENSOR_OPEN = "SV_RCV_DROPSENSOR_OPEN";//接收升降机光眼打开
	static public final String SV_RCV_DROPSENSOR_CLOSE = "SV_RCV_DROPSENSOR_CLOSE";//接收升降机光眼关闭
	static public final String SV_RCV_TEST_SLOT = "SV_RCV_TEST_SLOT";//接收测试货道
	/**
	 * Shares its comment with SV_RCV_TEST_SLOT but is a different string, so each needs its own
	 * case.
	 */
	static public final String SV_RCV_TEST_SLOT_CLEAR_ERR = "SV_RCV_TEST_SLOT_CLEAR_ERR";//接收测试货道
	static public final String SV_RCV_UPDATE_GOODS_INFO  = "SV_RCV_UPDATE_GOODS_INFO";//机器上传出货异常单
	static public final String SV_RCV_CLEAN_FAULTS  = "SV_RCV_CLEAN_FAULTS";//接收清理故障
	
	static public final String SV_RCV_ICEC_DATA  = "SV_RCV_ICEC_DATA";//冰柜数据
	//---------ICEC
	static public final String SV_RCV_ICEC_LOCK_UPDATE  = "SV_RCV_ICEC_LOCK_UPDATE";// 通知锁更新
	static public final String SV_RCV_ICEC_STATUS  = "SV_RCV_ICEC_STATUS";//接收锁信息
	
	public static final String SV_SEND_TEMP_CONTROL_CONFIG = "SV_SEND_TEMP_CONTROL_CONFIG"; //配置多段变频信息
	
	static public final String SV_SEND_CARD_BALANCE = "SV_SEND_CARD_BALANCE";//IC卡余额
	static public final String SV_SEND_CARD_CONSUM = "SV_SEND_CARD_CONSUM";//IC卡消费
	static public final String SV_SEND_CARD_REFUND = "SV_SEND_CARD_REFUND";//IC卡退货
	
	/**
	 * Cash actions split by medium and direction, receive or pay out and bill or coin, giving four
	 * distinct strings.
	 */
	public static final String SV_CASH_RCV_BILL = "SV_CASH_RCV_BILL";//接收纸币
	public static final String SV_CASH_RCV_COIN = "SV_CASH_RCV_COIN";// 接收硬币
	public static final String SV_CASH_PAYOUT_COIN = "SV_CASH_PAYOUT_COIN";// 硬币退币
	public static final String SV_CASH_PAYOUT_BILL = "SV_CASH_PAYOUT_BILL";//纸币退币
	static public final String SV_QUERY_PAY_ONOFF = "SV_QUERY_PAY_ONOFF";	// 查询支付功能上下架，出货后查询支付状态
	
	static public final String SV_SEND_CAREAM_SN_INFO  = "SV_SEND_CAREAM_SN_INFO";//发送摄像头SN信息
	
	/**
	 * Success and failure of shipping after payment are reported under separate actions, not one
	 * action with a flag.
	 */
	public static final String SV_UPLOAD_PAYSHIP_SUCCESS_INFO = "SV_UPLOAD_PAYSHIP_SUCCESS_INFO";//上报支付成功出货成功
	public static final String SV_UPLOAD_PAYSHIP_FAIL_INFO = "SV_UPLOAD_PAYSHIP_FAIL_INFO";//上报支付成功出货失败
	
	public static final String SV_UPLOAD_DOOR = "SV_UPLOAD_DOOR";// 柜门上报
	
	/**
	 * The offline card payment request and its received result are separate strings, REQ for the
	 * request and RCV for the result.
	 */
	public static final String SV_REQ_CARD_PAY = "SV_REQ_CARD_PAY";// 离线刷卡--请求刷卡支付（带断电检测）
	public static final String SV_RCV_CARD_PAY = "SV_RCV_CARD_PAY";//接收支付结果(离线)
	public static final String SV_UPLOAD_SLOTINFO_JSON = "SV_UPLOAD_SLOTINFO_JSON";//上报货道信息(Json)
	
	/**
	 * Slot data has three upload actions, this one, SV_UPLOAD_SLOTINFO_JSON and
	 * SV_UPLOAD_SLOT_FORMULA_INFO, each a different string.
	 */
	public static final String SV_UPLOAD_SLOTINFO = "SV_UPLOAD_SLOTINFO"; //上报货道信息
	/**
	 * The CB_ prefix sets this apart from the SV_ actions.
	 */
	public static final String CB_SV_LOCK_DATA = "CB_SV_LOCK_DATA"; //异步锁状态
	
	public static final String SV_SET_MATERIAL_INFO = "SV_SET_MATERIAL_INFO";//设置物料信息
	public static final String SV_UPLOAD_MATERIAL_INFO = "SV_UPLOAD_MATERIAL_INFO"; //上报物料信息
	public static final String SV_SET_SLOTINFO_RESULT = "SV_SET_SLOTINFO_RESULT";//设置货道信息 //机器型号 0=螺旋机,1=履带机,2=格子,3=推品机,4=转蛋机
	
	//------------------------奇趣蛋------------
	static public final String SV_TKGOODS_CODE = "SV_TKGOODS_CODE";//提货商品码
}
