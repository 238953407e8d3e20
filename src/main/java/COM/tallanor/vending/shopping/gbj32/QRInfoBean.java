/*
 * Holds the string fields of one JSON payload, mapped by Gson through @SerializedName, so a Java
 * field may be renamed while its annotation value must still match the JSON key exactly. Every
 * field is a String, and a key missing from the JSON leaves its field null.
 */
package com.tallanor.vending.shopping.gbj32;

import com.google.gson.annotations.SerializedName;

public class QRInfoBean {
    @SerializedName("sessionToken")
    private String sessionToken ;

    @SerializedName("companyLogo")
    private String companyLogo ;

    @SerializedName("qrCode")
    private String qrCode ;

    @SerializedName("verificationStatusId")
    private String verificationStatusId ;

    @SerializedName("status")
    private String status ;

    @SerializedName("verificationToken")
    private String verificationToken ;

    @SerializedName("message")
    private String message ;

    /**
     * Kept as text like every field; Gson's String mapping also accepts a JSON number here, so
     * callers parse it themselves.
     */
    @SerializedName("age")
    private String age ;

    @SerializedName("error")
    private String error ;

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * Setters do no checking, and Gson fills fields by reflection rather than through them.
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getVerificationStatusId() {
        return verificationStatusId;
    }

    public void setVerificationStatusId(String verificationStatusId) {
        this.verificationStatusId = verificationStatusId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVerificationToken() {
        return verificationToken;
    }

    public void setVerificationToken(String verificationToken) {
        this.verificationToken = verificationToken;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Prints all nine fields in quotes; a null field appears as 'null'.
     */
    @Override
    public String toString() {
        return "QRInfoBean{" +
                "sessionToken='" + sessionToken + '\'' +
                ", companyLogo='" + companyLogo + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", verificationStatusId='" + verificationStatusId + '\'' +
                ", status='" + status + '\'' +
                ", verificationToken='" + verificationToken + '\'' +
                ", message='" + message + '\'' +
                ", age='" + age + '\'' +
                ", error='" + error + '\'' +
                '}';
    }
}
