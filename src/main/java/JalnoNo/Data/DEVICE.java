/*
 * Holds string codes that name card readers, scanners, payment sources and machine types. The
 * vending-machine code is upper case, unlike the rest, so any matching must keep case.
 */
package JalnoNo.Data;

public class DEVICE {

    public static final String DEVICE_SKQ1 = "skq1";// 刷卡器
    public static final String DEVICE_SKQ2 = "skq2";// 纯刷卡
    public static final String DEVICE_YBQ = "ybq";// 云宝扫码枪
    public static final String DEVICE_ALIQ = "aliq";// 神思
    public static final String DEVICE_ALIS = "alis";// 口碑
    public static final String DEVICE_ZBQ = "zbq";// 在报器
    public static final String DEVICE_WXPAY = "wxpay";// 微信主动扫码
    public static final String DEVICE_TD = "td";// 推币机
    public static final String DEVICE_SJJ = "SJJ";// 售卖机

}
