/*
 * Stand-in for the face-pay (smile to pay) SDK, not served: com.alipay.zoloz.smile2pay.verify.Smile2PayResponse, the answer of an install or a face
 * scan: code 1000 is success.
 */
package com.alipay.zoloz.smile2pay.verify;

public class Smile2PayResponse {
    public static final int CODE_SUCCESS = 1000;
    /** the stand-in's answer: no face-pay service on this machine */
    public static final int CODE_NOT_AVAILABLE = -1;

    private final int code;
    private final String subCode;
    private final String subMsg;
    private String faceToken;
    private String alipayUid;

    public Smile2PayResponse(int code, String subCode, String subMsg) {
        this.code = code;
        this.subCode = subCode;
        this.subMsg = subMsg;
    }

    public int getCode() {
        return code;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public String getFaceToken() {
        return faceToken;
    }

    public String getAlipayUid() {
        return alipayUid;
    }

    @Override
    public String toString() {
        return "Smile2PayResponse{code=" + code + ", subCode=" + subCode + ", subMsg=" + subMsg + "}";
    }
}
