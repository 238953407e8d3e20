/*
 * Carries one JSON answer from the scan-payment gateway. Gson fills each field from the JSON key
 * with the same name, and any key missing from the answer leaves its field null. RESULT,
 * QRCODETYPE, WAITTIME and ERRMSG come from payment and query answers, and RECALL from cancel
 * answers.
 */
package com.tallanor.cpt_board.otherpay.ccbPayscan;

public class ScanInfo {

    /**
     * The request class maps Y to success and Q or U to pending; any other value counts as
     * failure.
     */
    private String RESULT;
    private String ORDERID;
    private String QRCODETYPE;
    private String AMOUNT;
    /**
     * The wait before the next status query, read as whole seconds and capped at 8 by the
     * controller.
     */
    private String WAITTIME;
    private String TRACEID;
    private String ERRCODE;
    private String ERRMSG;
    private String SIGN;

    /**
     * The cancel outcome; only "N" is treated as success.
     */
    private String RECALL;

    public String getRECALL() {
        return RECALL;
    }

    public void setRECALL(String RECALL) {
        this.RECALL = RECALL;
    }

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getORDERID() {
        return ORDERID;
    }

    public void setORDERID(String ORDERID) {
        this.ORDERID = ORDERID;
    }

    public String getQRCODETYPE() {
        return QRCODETYPE;
    }

    public void setQRCODETYPE(String QRCODETYPE) {
        this.QRCODETYPE = QRCODETYPE;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getWAITTIME() {
        return WAITTIME;
    }

    public void setWAITTIME(String WAITTIME) {
        this.WAITTIME = WAITTIME;
    }

    public String getTRACEID() {
        return TRACEID;
    }

    public void setTRACEID(String TRACEID) {
        this.TRACEID = TRACEID;
    }

    public String getERRCODE() {
        return ERRCODE;
    }

    public void setERRCODE(String ERRCODE) {
        this.ERRCODE = ERRCODE;
    }

    public String getERRMSG() {
        return ERRMSG;
    }

    public void setERRMSG(String ERRMSG) {
        this.ERRMSG = ERRMSG;
    }

    public String getSIGN() {
        return SIGN;
    }

    public void setSIGN(String SIGN) {
        this.SIGN = SIGN;
    }
}
