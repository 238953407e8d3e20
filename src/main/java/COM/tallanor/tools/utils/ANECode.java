package com.tallanor.tools.utils;

/**
 * Error codes are built as "AN" + a three-digit category from the constants below + a four-digit
 * detail code from the matching nested class.
 */
class ANECode {
	public static final String TAG = "ANSFECode";
	/**货道出货返回错误码*/
	public static String SHIP = "001";
	/**货道出货返回错误码*/
	public static String CARGO = "002";
	/**订单返回错误码*/
	public static final String ORDER = "003";
	/**网络返回错误码*/
	public static final String NETWORK = "004";
	/**通信返回错误码*/
	public static final String COMMUNICATION = "005";
	/**无操作返回错误码*/
	public static final String NONOPERATING = "006";
	/**锁机状态返回错误码*/
	public static final String LOCKMACHINE = "007";
	/**串口返回错误码*/
	public static final String SERIALPORT = "021";
	/**温控状态返回错误码*/
	public static final String TEMRERATURE = "020";
	/**获取网络视频返回错误码*/
	public static final String VIDEO = "023";
	/**获取网络图片返回错误码*/
	public static final String PICTURE = "024";
	/**相机状态返回错误码*/
	public static final String CAMERA = "022";
	/**刷卡状态返回错误码*/
	public static final String PAYBYCARD = "025";
	/**刷脸状态返回错误码*/
	public static final String PAYBYFACE = "026";
	/**程序更新返回错误码*/
	public static final String PROGRAMUPDATE = "027";
	/**监控系统返回错误码*/
	public static final String ANSYSERROR = "028";
	/**外部设备返回错误码*/
	public static final String EXTERNALEQUIPMENT = "029";
	/**软件崩溃返回错误码*/
	public static final String PROGRAMCRASH = "030";
	/**
	 * 获取错误码
	 * @param type
	 * @param code 000 + 错误码
	 * @return
	 */
	public static String getErrCode(String type,String code){
		// Plain concatenation with no length or null check. For example, getErrCode(SHIP,
		// Sp.SHIPFAIL) gives "AN0010001", and a null argument becomes the text "null".
		return "AN" + type + code;
	}
	/**
	 * 出货错误码
	 *         	         格式举例                   AN 001 0001
	 */
	public class Sp {
		/**出货成功-错误码*/
		public static final String SHIPSUCCESS = "0000";
		/**出货失败*/
		public static final String SHIPFAIL = "0001";
		/**出货超时*/
		public static final String SHIPTIMEOUT = "0002";
		/**驱动忙*/
		public static final String SHIPDRIVEBUSY = "0003";
	}
	/**货道错误码*/
	public static  class CR{
		/**出货成功-错误码**/
		public static final String CARGOSUCCESS = "0000";
		/**货道不存在*/
		public static final String CARGONOEXIS = "0001";
		/**获取货道数量错误  错误码 1000 + 货道数量*/
		public static String getCargoNumErrorByCode(int cargoNum){
			// Detail code for a cargo-count error. For example, cargoNum 12 gives "1012". The
			// result stays four digits and clear of the 2000 range only while cargoNum is 0 to
			// 999.
			int errCode = 1000 + cargoNum;
			return String.valueOf(errCode);
		};
		/**货道超温错误  错误码 2000 + 货道数量*/
		public static String getCargoNumOverTemperatureErrorByCode(int cargoNum){
			// Detail code for an over-temperature error. For example, cargoNum 5 gives "2005". As
			// with the 1000 range, this holds to four digits only for cargoNum 0 to 999.
			int errCode = 2000 + cargoNum;
			return String.valueOf(errCode);
		}
	}

	/**
	 * 重复订单错误码
	 * 格式举例                   AN 003 0001
	 */
	public class OD{
		/**订单重复-错误码*/
		public static final String ODDUPL = "0001";
	}
	/**
	 * 网络错误码
	 * 格式举例                   AN 004 0001
	 */
	public class NET{
		/**无网络可用-错误码*/
		public static final String NONET = "0001";
	}
	/**
	 * 通信错误码
	 *         	         格式举例                   AN 005 0001
	 */
	public class COMT{
		/**Socket连接超时-错误码>*/
		public static final String SKTTIMEOUT = "0101";
		/**Socket无响应-错误码*/
		public static final String SKTNOREP = "0102";
		/**Http连接超时-错误码*/
		public static final String HTPTIMEOUT = "0201";
		/**Http无响应-错误码*/
		public static final String HTPNOREP = "0202";
		/**Mqtt连接超时-错误码*/
		public static final String MQTTIMEOUT = "0301";
		/**Mqtt无响应-错误码*/
		public static final String MQTNOREP = "0302";
		/**OSS连接超时-错误码*/
		public static final String OSSTIMEOUT = "0401";
		/**OSS无响应-错误码*/
		public static final String OSSNOREP = "0402";
	}

	/**
	 * 无操作错误码
	 *         	         格式举例                   AN 006 0001
	 */
	public class NOOP{
		/**无操作自动重启*/
		public static final String NOOP = "0001";
	}
	/**
	 * 锁机错误码
	 *         	         格式举例                   AN 007 0001
	 */
	public class LOCK{
		/**温控检测锁机*/
		public static final String OVERTEM = "0001";
		/**货道售空锁机*/
		public static final String OVERSHIPNUM = "0002";
	}
	/**
	 * 温控状态错误码
	 *         	         格式举例                   AN 020 0001
	 */
	public class TEMT{
		/**温控超温*/
		public static final String OVERTEM = "0001";
		/**温控断线切换*/
		public static final String CHANGEOVER = "0002";
	}
	/**
	 * 串口错误码 一般出货等几个字段
	 *         	         格式举例                   AN 021 0001
	 */
	public class SERIAL{
		/**串口无响应*/
		public static final String NOREPLY = "0001";
		/**串口回复超时*/
		public static final String TIMEOUT = "0002";
		/**串口无权限*/
		public static final String OPENFAIL = "0003";
	}
	/**
	 * 相机错误码
	 *         	         格式举例                   AN 022 0001
	 */
	public class CAMERA{
		/**无摄像头设备*/
		public static final String NODEVICE = "0001";
		/**摄像头无法使用*/
		public static final String CANNOUSE = "0002";
	}
	/**
	 * 网络视频获取错误码
	 *         	         格式举例                   AN 023 0001
	 */
	public class VIDEO{
		/**视频获取失败*/
		public static final String INCOMPLETE = "0001";
	}
	/**
	 * 图片获取错误码
	 *         	         格式举例                   AN 024 0001
	 */
	public class PIC{
		/**图片异常*/
		public static final String LOADERR = "0001";
	}
	/**
	 * 支付错误码
	 *         	         格式举例                   AN 025 0001
	 */
	public class PYCD{
		/**无响应*/
		public static final String NOREPLY = "0001";
	}
	/**
	 *支付宝AI      格式举例                   AN 026 0001
	 */
	public class PYFACE{
		/**设备未绑定*/
		public static final String UNBOUND = "0001";
		/**初始化错误*/
		public static final String INITFAIL = "0002";
		/**请求无响应*/
		public static final String TIMEOUT = "0003";
	}
	/**
	 * 程序更新错误码
	 *         	         格式举例                   AN 027 0001
	 */
	public class PGUPDATE{
		/** 下载失败*/
		public static final String DOWNFAIL = "0001";
		/** 安装失败*/
		public static final String INSTALLFAIL = "0002";
	}
	/**
	 * 系统错误码
	 *         	         格式举例                   AN 028 0001
	 */
	public class SYSER{
		/**系统错误*/
		public static final String SYSTEMERR = "0001";
	}
	/**
	 * 外部设备错误码
	 *         	         格式举例                   AN 029 0001
	 */
	public class EXTEQP{
		/**外部设备错误*/
		public static final String EXTEQP = "0001";
	}
	/**
	 * 程序崩溃错误码
	 *         	         格式举例                   AN 030 0001
	 */
	public class PGCRASH{
		/**程序崩溃*/
		public static final String PGCRASH = "0001";
	}
}
