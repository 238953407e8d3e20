/*
 * Maps gateway response codes to Chinese display messages, falling back to "未知错误" for empty or
 * unlisted codes.
 */
package com.tallanor.cpt_board.pos.union_scan_b2c;

import android.text.TextUtils;

public class UnionUntils {

    public static String getError(String ErrInfo){
        // Needed before the switch, because switching on a null String throws
        // NullPointerException.
        if(TextUtils.isEmpty(ErrInfo)){
            return "未知错误";
        }
        String retS="未知错误";
        // Matching is exact and case-sensitive, so "a7" gets the fallback rather than the A7
        // message.
        switch (ErrInfo){
            case "03":retS="无效商户";break;
            case "13":retS="无效金额";break;
            case "22":retS="原交易不存在";break;
            case "25":retS="找不到原始交易";break;
            case "30":retS="报文格式错误";break;
            case "57":retS="不允许此交易";break;
            case "61":retS="超出金额限制";break;
            case "64":retS="原始金额错误";break;
            case "92":retS="发卡方线路异常";break;
            case "94":retS="重复交易";break;
            case "96":retS="交换中心异常";break;
            case "97":retS="终端号未登记";break;
            case "A7":retS="安全处理失败";break;
            case "ER":retS="参见具体返回信息";break;
            case "FF":retS="查不到交易信息";break;

        }
        return retS;
    }
}
