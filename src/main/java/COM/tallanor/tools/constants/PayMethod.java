package com.tallanor.tools.constants;

/**
 * The pay methods of the sales records. A record's PayType is the method's code.
 */
public enum PayMethod {
    CASH("0"), WECHAT("1"), ALIPAY("2"), ALIPAY_SCAN("3"), CARD("4"), WECHAT_PASSIVE("5"), ALIPAY_PASSIVE("6");

    private final String code;

    PayMethod(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code;
    }

    /** True for the method's code, so that a record's PayType string can be matched against it. */
    public boolean equals(String payType) {
        return code.equals(payType);
    }

    /**
     * The code under which a pay method is reported to the server: a given code as it is, and a
     * missing one as the code of cash.
     */
    public static String getUploadPayMethod(String payMethod) {
        if (payMethod == null) {
            return CASH.code;
        }
        String method = payMethod.trim();
        if (method.length() == 0) {
            return CASH.code;
        }
        return method;
    }
}
