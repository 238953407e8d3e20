/*
 * Stand-in for the Alipay IoT SDK (not served): the payment part of APIManager. Signing needs the IoT service's device key, which is not
 * here: there is no signature (null), so no face payment can go through.
 */
package com.alipay.iot.sdk.payment;

public class PaymentAPI {
    public String signWithFaceToken(String faceToken) {
        return null;
    }

    public String signWithFaceToken(String faceToken, String amount) {
        return null;
    }
}
