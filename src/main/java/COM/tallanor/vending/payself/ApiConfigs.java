package com.tallanor.vending.payself;

/**
 * Addresses of the bank's QR pay gateway. The gateway's own address is not part of this code: the
 * query goes to this machine until an installation sets its gateway here.
 */
public class ApiConfigs {

    /** Order query and order close ("unified.trade.query", "unified.trade.close"). */
    public static String GENERATE_ACANQRCODE_QUERY = "http://127.0.0.1:8080/pay/gateway";
}
