/*
 * Integer codes shared across the controller: thread identifiers and Handler message "what"
 * values, including the scan-gun and keyboard result codes that ScanGunController posts with the
 * text in msg.obj.
 */
package com.tallanor.cpt_controller.def;

public class TcnCMDDef {

	/*
   	 * 线程部分
   	 */
	public static final int VEND_THREAD_STARD = 0;
	public static final int VEND_THREAD_STARD_20S = 1;
	
	/*
	 * 消息部分
	 */
	public static final int VEND_TIME_LOOP = 10;	// 轮询
	public static final int VEND_REFRESH_BOTTOMDATA = 2;			// 刷新底部的内容
	public static final int VEND_REFRESH_DATALIST = 3;			// 刷新提示的内容
	

	
	/**
	 * 扫码枪信息的接收
	 */
	public static final int SCAN_GUN_KEY_GET_DATA = 50;
	/**
	 * These KEY_TYPE codes differ from ScanGunKeyEventHelper's constants of the same names (CANCEL
	 * is 53 here but 5 there), and ScanGunController translates one to the other, so keep both
	 * tables in step.
	 */
	public static final int KEY_TYPE_SCAN_UP = 51;
	public static final int KEY_TYPE_PRESS_UP = 52;
	public static final int KEY_TYPE_CANCEL = 53;
	public static final int KEY_TYPE_ENTER = 54;
	public static final int KEY_TYPE_INPUT_END = 55;
	public static final int KEY_TYPE_BACK = 56;

	/**
	 * 广告和日志的复制
	 */
	public static final int VEND_COPY_ADVERT = 58;
	public static final int VEND_COPY_LOG = 59;

	public static final int REQ_LUCKY_NUM = 60;

	public static final int REQ_TIME_COUNT = 62;

	/**
	 * 机型 的下载
	 */
	public static final int VEND_MACHINE_INFO = 63;

	/**
	 * 重启主进程VEND_RESTART_APP
	 */
	public static final int VEND_RESTART_APP = 70;

	/**
	 * 禁止使用购买菜单
	 */
	public static final int CMD_FORBID_USE_BUY_MENU = 80;


    /**
     * 获取二维码
     */
    public static final int CMD_REQ_QRCODE_FROM_STR = 90;

}
