/*
 * Carries a response record of transaction id, int status, capability id, description and name.
 * The constructor fills every field except the name.
 */
package com.tallanor.cpt_server.mqtt.bean;

public class CommonControlRsp extends BaseBean {


    private String TransId;
    private int Status;
    private String Description;

    private String Name;

    private int CapabilityId;


    /**
     * The parameter order is transId, status, capabilityId, description. Name is not among them
     * and stays null until setName is called.
     */
    public CommonControlRsp(String transId, int status, int capabilityId, String description) {
        TransId = transId;
        Status = status;
        CapabilityId = capabilityId;
        Description = description;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }

    public void setCapabilityId(int capabilityId) {
        CapabilityId = capabilityId;
    }

    public int getCapabilityId() {
        return CapabilityId;
    }

    public String getTransId() {
        return TransId;
    }

    public void setTransId(String transId) {
        TransId = transId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDescription() {
        return Description;
    }
}
