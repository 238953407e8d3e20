/*
 * Stand-in for the face-pay (smile to pay) SDK, not served: com.alipay.zoloz.smile2pay.InstallCallback, gets the result of installing the service.
 */
package com.alipay.zoloz.smile2pay;

import com.alipay.zoloz.smile2pay.verify.Smile2PayResponse;

public interface InstallCallback {
    void onResponse(Smile2PayResponse response);
}
