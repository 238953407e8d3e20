package com.tallanor.cpt_board.pos.zalopay.Helper;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The ZaloPay request helpers: the MAC of a request (HMAC-SHA256 as lower-case hex) and the app
 * transaction id, which ZaloPay wants to start with the date as yyMMdd and an underscore.
 */
public class Helpers {

    public static String getMac(String key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] digest = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * yyMMdd_ then the machine, the slot and the time of day to the millisecond.
     */
    public static String getAppTransId(String machineId, int slotNo) {
        Date now = new Date();
        return new SimpleDateFormat("yyMMdd").format(now) + "_" + machineId + slotNo
                + new SimpleDateFormat("HHmmssSSS").format(now);
    }
}
