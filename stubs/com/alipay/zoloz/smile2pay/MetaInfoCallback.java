/*
 * Stand-in for the face-pay (smile to pay) SDK, not served: com.alipay.zoloz.smile2pay.MetaInfoCallback, gets the device's meta information.
 */
package com.alipay.zoloz.smile2pay;

import java.util.Map;

public interface MetaInfoCallback {
    void onMetaInfo(String metaInfo, Map<String, Object> params);
}
