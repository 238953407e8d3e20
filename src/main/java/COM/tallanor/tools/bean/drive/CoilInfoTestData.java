/*
 * Holds one coil's (货道) test result: its id, status, standard-time string, error code and error
 * message, with plain getters and setters. Equality and hashing look at CoilID alone, so in hashed
 * collections two records with the same id count as one, whatever their other fields hold.
 */
package com.tallanor.tools.bean.drive;

import java.util.Arrays;

public class CoilInfoTestData {
    private int CoilID; // 货道号
    private int Status; // 货道状态
    private String StandardTime; // 货道测试标准时间
    private int ErrorCode; // 货道错误码
    private String ErrMsg; // 货道错误信息
    public int getCoilID() {
        return CoilID;
    }

    public void setCoilID(int coilID) {
        CoilID = coilID;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getStandardTime() {
        return StandardTime;
    }

    public void setStandardTime(String standardTime) {
        StandardTime = standardTime;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CoilInfoTestData that = (CoilInfoTestData) o;
        // Status, time and error fields are ignored here, so a newer result for the same coil
        // equals an older one; hashCode must stay based on the same field.
        return CoilID == that.CoilID;
    }

    @Override
    public int hashCode() {
        // Hashes a one-element array, which gives 31 + CoilID; for example, CoilID 5 gives 31 * 1
        // + 5 = 36.
        return Arrays.hashCode(new Object[]{CoilID});
    }

    @Override
    public String toString() {
        return "CoilInfoTestData{" +
                "CoilID=" + CoilID +
                ", Status=" + Status +
                ", StandardTime='" + StandardTime + '\'' +
                ", ErrorCode=" + ErrorCode +
                ", ErrMsg='" + ErrMsg + '\'' +
                '}';
    }
}
