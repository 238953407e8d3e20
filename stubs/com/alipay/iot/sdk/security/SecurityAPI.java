/*
 * Stand-in for the Alipay IoT SDK (not served): the security part of APIManager. There is no risk service here: no verdict (null).
 */
package com.alipay.iot.sdk.security;

import java.util.Map;

public class SecurityAPI {
    public EdgeRiskResult getRiskResult(String scene, Map<String, String> params) {
        return null;
    }
}
