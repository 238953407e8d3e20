/*
 * Carries per-coil extension data: the coil id plus expiration, shipping-strategy and ship-heat
 * values, all kept as strings. HeatShipStrategy saves whole sets of these as one Gson JSON string
 * under the key that getColinInfoExtDataName returns, so the field names double as JSON keys.
 * Equality and hashing use CoilID only.
 */
package com.tallanor.tools.bean.heat;

import java.util.Arrays;

public class CoilInfoExtData {
    private static final String ColinInfoExtDataName = "ColinInfoExtData";
    /**
     * Gson writes these field names into the saved JSON, so renaming one leaves that value unread
     * in data saved earlier.
     */
    private  int CoilID;  // 货道Id
    private  String ExpirationData; //  到期时间
    private  String ShipStrategy; // 出货策略
    private  String ShipHeatData; // 出货加热数据

    public int getCoilID() {
        return CoilID;
    }

    public void setCoilID(int coilID) {
        CoilID = coilID;
    }

    public String getExpirationData() {
        return ExpirationData;
    }

    public void setExpirationData(String expirationData) {
        ExpirationData = expirationData;
    }

    public String getShipStrategy() {
        return ShipStrategy;
    }

    public void setShipStrategy(String shipStrategy) {
        ShipStrategy = shipStrategy;
    }

    public String getShipHeatData() {
        return ShipHeatData;
    }

    public void setShipHeatData(String shipHeatData) {
        ShipHeatData = shipHeatData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CoilInfoExtData that = (CoilInfoExtData) o;
        // With id-only equality a HashSet holds at most one record per coil, and adding a second
        // record for the same id keeps the old one; this is why putCoilInfoData copies fields into
        // the existing entry instead of adding.
        return CoilID == that.CoilID;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{CoilID});
    }

    @Override
    public String toString() {
        return "CoilInfoExtData{" +
                "CoilID=" + CoilID +
                ", ExpirationData='" + ExpirationData + '\'' +
                ", ShipStrategy='" + ShipStrategy + '\'' +
                ", ShipHeatData='" + ShipHeatData + '\'' +
                '}';
    }

    public static String getColinInfoExtDataName() {
        return ColinInfoExtDataName;
    }
}
