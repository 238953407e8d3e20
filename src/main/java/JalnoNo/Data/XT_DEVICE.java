/*
 * Names the two string codes for dispensing hardware: the signal-driven output and the spiral
 * motor.
 */
package JalnoNo.Data;

public class XT_DEVICE {

	public static final String XT_DEVICE_XHQD = "xhqd";//信号（出货）驱动
	public static final String XT_DEVICE_ZLQ = "zlq";//转梯，弹簧电机
}
