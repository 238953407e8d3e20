/*
 * Turns a numeric fault code into a Chinese message through a single static switch. It keeps no
 * state, so callers use it without an instance, and it never throws for any int value. Known codes
 * fall into a low block (0–29 with gaps) for the brewing unit, cup dispensers and bins. A high
 * block (100–123) covers the motion motors.
 */
package com.tallanor.tools.bean.coff;

public class CoffeeErrorCode {  
	/**
	 * Returns the message for a known code, or a generic unknown-fault text otherwise, so the
	 * result is never null. For example, 12, 23, 24, 25 and 30–99 are not listed, so 12 yields
	 * "未知异常：12". A negative code such as -1 yields "未知异常：-1".
	 */
	public static String getCodeError(int code) {
        String errorMessage = "落杯器5通信故障";
    	
        switch (code) {
            case 0:
                errorMessage = "正常";
                break;
                
            case 1:
                errorMessage = "中转水箱缺水";
                break;
                
            case 2:
                errorMessage = "萃取器顶部电机过流";
                break;
                
            case 3:
                errorMessage = "萃取器顶部电机断线";
                break;
                
            case 4:
                errorMessage = "萃取器顶部电机超时";
                break;
                
            case 5:
                errorMessage = "萃取器底部电机过流";
                break;
                
            case 6:
                errorMessage = "萃取器底部电机电机断线";
                break;
                
            case 7:
                errorMessage = "萃取器底部电机电机超时";
                break;
                
            case 8:
                errorMessage = "萃取器水平电机过流";
                break;
                
            case 9:
                errorMessage = "萃取器水平电机电机断线";
                break;
                
            case 10:
                errorMessage = "萃取器水平电机电机超时";
                break;
                
            case 11:
                errorMessage = "萃取无咖啡粉";
                break;
                
            case 13:
                errorMessage = "运动控制板通信故障";
                break;
                
            case 14:
                errorMessage = "落杯器1通信故障";
                break;
                
            case 15:
                errorMessage = "落杯器2通信故障";
                break;
                
            // Codes 16 and 19 share one message, as do 17/20 and 18/21. Cup dispensers 3–5
            // therefore each answer to two codes, while dispensers 1 and 2 (codes 14 and 15) have
            // one each. Reversing a message back to a code is therefore ambiguous.
            case 16:
            case 19:
                errorMessage = "落杯器3通信故障";
                break;
                
            case 17:
            case 20:
                errorMessage = "落杯器4通信故障";
                break;
            case 18:
            case 21:
                errorMessage = "落杯器5通信故障";
                break;
            // Code 22 joins two possible causes in one text, so the message alone cannot tell them
            // apart.
            case 22:
                errorMessage = "取物口有杯未取走 或 取物口光检故障";
                break;
            case 26:
                errorMessage = "废水桶满";
                break;
            case 27:
                errorMessage = "萃取器顶部微动开关故障";
                break;
            case 28:
                errorMessage = "萃取器水平微动开关故障";
                break;
            case 29:
                errorMessage = "萃取器底部微动开关故障";
                break;
            // From 100 on, codes come in runs per motor: over-current, disconnect, timeout. The X,
            // Y and Z axes add a fourth encoder-fault code, so each axis takes four codes (X =
            // 100–103). The gripper, small door, lid press and stirrer take three each, ending at
            // 123.
            case 100:
                errorMessage = "X轴电机过流";
                break;
            case 101:
                errorMessage = "X轴电机断线";
                break;
            case 102:
                errorMessage = "X轴电机超时";
                break;
            case 103:
                errorMessage = "X轴电机编码器故障";
                break;
            case 104:
                errorMessage = "Y轴电机过流";
                break;
            case 105:
                errorMessage = "Y轴电机断线";
                break;
            case 106:
                errorMessage = "Y轴电机超时";
                break;
            case 107:
                errorMessage = "Y轴电机编码器故障";
                break;
            case 108:
                errorMessage = "Z轴电机过流";
                break;
            case 109:
                errorMessage = "Z轴电机断线";
                break;
            case 110:
                errorMessage = "Z轴电机超时";
                break;
            case 111:
                errorMessage = "Z轴电机编码器故障";
                break;
            case 112:
                errorMessage = "抓手电机过流";
                break;
            case 113:
                errorMessage = "抓手电机断线";
                break;
            case 114:
                errorMessage = "抓手电机超时";
                break;
            case 115:
                errorMessage = "小门电机过流";
                break;
            case 116:
                errorMessage = "小门电机断线";
                break;
            case 117:
                errorMessage = "小门电机超时";
                break;
            case 118:
                errorMessage = "压盖电机过流";
                break;
            case 119:
                errorMessage = "压盖电机断线";
                break;
            case 120:
                errorMessage = "压盖电机超时";
                break;
            case 121:
                errorMessage = "搅拌电机过流";
                break;
            case 122:
                errorMessage = "搅拌电机断线";
                break;
            case 123:
                errorMessage = "搅拌电机超时";
                break;
                
            // Any code not listed above is appended in decimal to a fixed prefix, so the caller
            // still sees the raw value.
            default:
                errorMessage = "未知异常：" + code;
                break;
        }
        
        return errorMessage;
    }
	
}
