package com.tallanor.cpt_board.otherpay.fincy;

/**
 * The decrypted Fincy order reply (Gson): the code URL, itself a FincyURLInfo JSON.
 */
public class FincyCodeInfo {

    private String codeUrl;

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

}
