/*
 * Plain holder for the fields of an advertising reply: a result code and message, a sub-code and
 * sub-message, a raw body and an error flag. BoothToken, ContentList and EngineType are typed
 * Object, so they take any value without conversion. Every member is a bare getter or setter with
 * no checks.
 */
package com.tallanor.cpt_pay.aliface;

public class AlifaceAdInfo {

    private Object BoothToken;
    private Object ContentList;
    private Object EngineType;
    private String Code;
    private String Msg;
    private String SubCode;
    private String SubMsg;
    private String Body;
    private boolean IsError;

    public Object getBoothToken() {
        return BoothToken;
    }

    public void setBoothToken(Object BoothToken) {
        this.BoothToken = BoothToken;
    }

    public Object getContentList() {
        return ContentList;
    }

    public void setContentList(Object ContentList) {
        this.ContentList = ContentList;
    }

    public Object getEngineType() {
        return EngineType;
    }

    public void setEngineType(Object EngineType) {
        this.EngineType = EngineType;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getSubCode() {
        return SubCode;
    }

    public void setSubCode(String SubCode) {
        this.SubCode = SubCode;
    }

    public String getSubMsg() {
        return SubMsg;
    }

    public void setSubMsg(String SubMsg) {
        this.SubMsg = SubMsg;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String Body) {
        this.Body = Body;
    }

    /**
     * Bean-style boolean getter for the IsError field, which is why Is appears twice in its name.
     */
    public boolean isIsError() {
        return IsError;
    }

    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }
}
