/*
 * String constants shared as message and action identifiers. Interface fields are implicitly
 * public static final, so callers and implementers read them directly. Most values equal their own
 * names.
 */
package com.tallanor.tools.constants;

public interface TcnV3Constant {
    String ALI_K12_RESULT = "ALI_K12_RESULT";
    String SEND_MSG_SERVER_TO_VMC = "SEND_MSG_SERVER_TO_VMC";

    String INIT_SDK_DATA_BOOLEAN = "INIT_SDK_DATA_BOOLEAN";
    String INIT_SDK_DATA_RESULT = "INIT_SDK_DATA_RESULT";

    String INIT_SDK_7200 = "INIT_SDK_7200";
    String TRANSACTION_7211_MSG_SUCCESS = "TRANSACTION_7211_MSG_SUCCESS";
    String TRANSACTION_7211_MSG_FAIL = "TRANSACTION_7211_MSG_FAIL";
    /**
     * Unlike most constants here, this value differs from its name, so matching on the name text
     * will not find it.
     */
    String SEND_MSG_VMC_TO_SERVER = "RECEIVE_ACTION_MQQT_V3";

    String TRANSACTION_INSIDE_7211_FACE = "TRANSACTION_INSIDE_7211_FACE";
    String EDIT_INSIDE_5209_SLOT = "EDIT_INSIDE_5209_SLOT";

    String GET_TOKEN_1201_DATA = "GET_TOKEN_1201_DATA";
    String HTTP_V3_TOKEN_DATA = "HTTP_V3_TOKEN_DATA";

    //默认商品码
    String DEFAULT_SKU_GOODS = "202301018888";

    //其它现金支付
    String OTHER_CASH_PAY = "OTHER_CASH_PAY";
    //启动支付
    String START_PAY = "START_PAY";

    String EDIT_5209_SUCCESS = "EDIT_5209_SUCCESS";
    String EDIT_5209_FAIL = "EDIT_5209_FAIL";

    String CLOSE_COOL_HEAT = "CLOSE_COOL_HEAT";
    String OPEN_HEAT_TEMP = "OPEN_HEAT_TEMP";
    String OPEN_COOL_TEMP = "OPEN_COOL_TEMP";


    String CLEAN_SLOT_FAIL_5206 = "CLEAN_SLOT_FAIL_5206";
}
