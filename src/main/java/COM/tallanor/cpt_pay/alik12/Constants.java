/*
 * Holds the string key names for device number, ISV name and pid, merchant id, name and pay pid,
 * and group id, each key equal to its own constant name, plus a secret string value.
 */
package com.tallanor.cpt_pay.alik12;

public class Constants {
	/*
	 * 机器编号
	 */
	public static final String KEY_DEVICE_NUM = "KEY_DEVICE_NUM";
	/*
	 * ISV 名称
	 */
	public static final String KEY_ISV_NAME = "KEY_ISV_NAME";
	/*
	 * isv 的 pid
	 */
	public static final String KEY_ISV_PID = "KEY_ISV_PID";

	/*
	 * 商户id
	 */
	public static final String KEY_MERCHANT_ID = "KEY_MERCHANT_ID";

	/*
	 * 商户代收款的pid
	 */
	public static final String KEY_MERCHANT_PAY_PID = "KEY_MERCHANT_PAY_PID";

	/*
	商户名称
	 */
	public static final String KEY_MERCHANT_NAME = "KEY_MERCHANT_NAME";

	/*
	分组id
	 */
	public static final String KEY_GROUP_ID =  "KEY_GROUP_ID";
	
	public final static String SECRET = "YOUR_SECRET";
}
