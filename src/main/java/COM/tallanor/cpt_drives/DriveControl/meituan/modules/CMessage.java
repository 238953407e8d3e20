/*
 * Generic JSON envelope that pairs a MessageHead with a body of any type, using Gson under the
 * keys head and body.
 */
package com.tallanor.cpt_drives.DriveControl.meituan.modules;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CMessage<T> implements Serializable {

    @SerializedName("head")
    private MessageHead head;

    @SerializedName("body")
    private T body;

    public MessageHead getHead() {
        return head;
    }

    public void setHead(MessageHead head) {
        this.head = head;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public CMessage(){

    }

    /**
     * Fills the head as a request with fixed version, vendor and model, status code 0 and the
     * given serial number. The request id comes from Math.random() * 1000000 cut to an int, so it
     * falls in 0 to 999999 and can repeat. The body stays null until setBody is called.
     */
    public CMessage(String messageType, String serialNo) {
        MessageHead head = new MessageHead();
        head.setVersion("1.0");
        head.setType(MessageType.REQUEST);
        head.setVendor("snbc");
        head.setModel("snbc_aps_01");
        head.setSerialNo(serialNo);
        head.setStatusCode(0);
        head.setRequestId((int) (Math.random() * 1000000));
        head.setMessage(messageType);
        this.head = head;
    }

    /**
     * Gson leaves out null fields by default, so a message with no body is written without a body
     * key.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
