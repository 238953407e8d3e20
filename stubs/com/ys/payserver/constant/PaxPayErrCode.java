/*
 * Stand-in for com.ys.payserver.constant.PaxPayErrCode of the YsPay client library (not served):
 * the PAX terminal's error codes that YsResultListener maps to S1001..S1003. Those code lists are
 * not known here, so they are empty and no code is mapped; the destination code matches no binder.
 */
package com.ys.payserver.constant;

import java.util.Collections;
import java.util.List;

public class PaxPayErrCode {
    public static final int PAXPAY_IBINDER_CODE_DEST = -1;
    public static final List<String> ERR_CODE_PAX_PAY_1001 = Collections.emptyList();
    public static final List<String> ERR_CODE_PAX_PAY_1002 = Collections.emptyList();
    public static final List<String> ERR_CODE_PAX_PAY_1003 = Collections.emptyList();
}
