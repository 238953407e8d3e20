package com.tallanor.cpt_drives.DriveControl.meituan.netty;

/**
 * One step of a rack action as the drive records it in its history file: the message head that
 * started it (type, request id, interface, status code, vendor, model, serial number), the action
 * and its place (action id, rack, level, cell, count), its state, and when it was recorded.
 */
public class HistoryActionBean {

    private String version;
    private String type;
    private String request_id;
    private String interfaceName;
    private int status_code;
    private String vendor;
    private String model;
    private String serialNo;
    private long action_id;
    private String rack_id;
    private int level;
    private int cell;
    private int count;
    private String status;
    private int doType;
    private int action_status;
    private long insertTime;

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getRequest_id() { return request_id; }
    public void setRequest_id(String request_id) { this.request_id = request_id; }
    public String getInterfaceName() { return interfaceName; }
    public void setInterfaceName(String interfaceName) { this.interfaceName = interfaceName; }
    public int getStatus_code() { return status_code; }
    public void setStatus_code(int status_code) { this.status_code = status_code; }
    public String getVendor() { return vendor; }
    public void setVendor(String vendor) { this.vendor = vendor; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getSerialNo() { return serialNo; }
    public void setSerialNo(String serialNo) { this.serialNo = serialNo; }
    public long getAction_id() { return action_id; }
    public void setAction_id(long action_id) { this.action_id = action_id; }
    public String getRack_id() { return rack_id; }
    public void setRack_id(String rack_id) { this.rack_id = rack_id; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getCell() { return cell; }
    public void setCell(int cell) { this.cell = cell; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public int getDoType() { return doType; }
    public void setDoType(int doType) { this.doType = doType; }
    public int getAction_status() { return action_status; }
    public void setAction_status(int action_status) { this.action_status = action_status; }
    public long getInsertTime() { return insertTime; }

    /**
     * Stamps the record with the current time in milliseconds.
     */
    public void setInsertTime() { this.insertTime = System.currentTimeMillis(); }
}
