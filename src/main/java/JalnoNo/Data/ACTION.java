/*
 * Defines the short string codes for action kinds, such as dispensing, payment, refund, card-only
 * spending or top-up, and coin or note handling, which are matched by their text.
 */
package JalnoNo.Data;

public class ACTION {

	public static final String ACTION_CH = "ch";//出货
	public static final String ACTION_PAY = "pay";//（支付）POS机刷卡，补币
	public static final String ACTION_REFUND = "refund";//退款
	public static final String ACTION_SKXF = "skxf";//纯刷卡消费
	public static final String ACTION_SKCZ = "skcz";//纯刷卡充值
	public static final String ACTION_SZB = "szb";//设置币
	public static final String ACTION_TZB = "tzb";//退纸币
	public static final String ACTION_SYB = "syb";//升腾扫描枪；①升腾扫码枪，②云宝扫描枪；③神思扫描枪 
	public static final String ACTION_TYB = "tyb";//退硬币机
	public static final String ACTION_QCJE = "qcje";//推币机清币
}
