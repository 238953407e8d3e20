package com.tallanor.tools.bean;

import com.tallanor.tools.utils.TcnUtility;

/**
 * A fault that the machine recorded: when, on which cabinet and slot, its code and text, and the
 * solution that the fault list offers for it.
 */
public class AbnormaRecord {
    private Long time;
    private int cabinetId;
    private String errorCode;
    private String error;
    private String slot;
    private String solutionUrl;
    private Solution.FaultCodeInfosDTO codeInfo;

    /** A record stamped with the time now. */
    public static AbnormaRecord create() {
        AbnormaRecord record = new AbnormaRecord();
        record.time = System.currentTimeMillis();
        return record;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /** The time as "yyyy-MM-dd HH:mm:ss"; text in another form leaves the time unset. */
    public void setTime(String time) {
        long millis = TcnUtility.getStringToDate(time, "yyyy-MM-dd HH:mm:ss");
        this.time = millis > 0 ? millis : null;
    }

    public int getCabinetId() {
        return cabinetId;
    }

    public void setCabinetId(int cabinetId) {
        this.cabinetId = cabinetId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getSlot() {
        return slot;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public String getSolutionUrl() {
        return solutionUrl;
    }

    public void setSolutionUrl(String solutionUrl) {
        this.solutionUrl = solutionUrl;
    }

    public Solution.FaultCodeInfosDTO getCodeInfo() {
        return codeInfo;
    }

    public void setCodeInfo(Solution.FaultCodeInfosDTO codeInfo) {
        this.codeInfo = codeInfo;
    }

    @Override
    public String toString() {
        return "AbnormaRecord{time=" + time + ", cabinetId=" + cabinetId + ", errorCode='" + errorCode
                + "', error='" + error + "', slot='" + slot + "'}";
    }
}
