package com.tallanor.cpt_drives.DriveControl.meituan.modules;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The head of a rack message, serialized under the same keys that MeiTuanProto writes by hand:
 * version, type, request_id, interfaceName, status_code, vendor, model and serialNo.
 */
public class MessageHead implements Serializable {

    @SerializedName("version")
    private String version;

    @SerializedName("type")
    private String type;

    @SerializedName("request_id")
    private int requestId;

    @SerializedName("interfaceName")
    private String message;

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("vendor")
    private String vendor;

    @SerializedName("model")
    private String model;

    @SerializedName("serialNo")
    private String serialNo;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
