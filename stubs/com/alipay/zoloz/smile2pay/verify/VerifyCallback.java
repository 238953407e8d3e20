/*
 * Stand-in for the face-pay (smile to pay) SDK, not served: com.alipay.zoloz.smile2pay.verify.VerifyCallback, gets the result of a face scan.
 */
package com.alipay.zoloz.smile2pay.verify;

public interface VerifyCallback {
    void onResponse(Smile2PayResponse response);
}
