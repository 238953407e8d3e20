/*
 * Describes one board group as a Serializable bean: an ID, a temperature kept as text, a door
 * status code, a version name, a driver type, and a list of per-address driver versions. The
 * nested saleDriverVersion pairs a version string with a driver address. It implements
 * Serializable too, because Java serialization of the outer object needs every list element to be
 * serializable. There is no logic here. The fields are plain values, filled and read through the
 * accessors.
 */
package com.tallanor.tools.bean;

import java.io.Serializable;
import java.util.List;

public class BoradGrounpInfo implements Serializable {

    private int ID;                     // ID
    /**
     * Stored as a String, so any number parsing or formatting happens in the code that fills or
     * reads it.
     */
    private String temp;                // 温度
    private int doorStatus;             // 门状态
    private String VersionName;         // 版本名称
    private int driverType;             // 驱动类型
    /**
     * Null until set. The getter hands out this same list reference, so changes made through it
     * show up in the bean.
     */
    private List<saleDriverVersion> saleDriverVersionList;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public int getDoorStatus() {
        return doorStatus;
    }

    public void setDoorStatus(int doorStatus) {
        this.doorStatus = doorStatus;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public int getDriverType() {
        return driverType;
    }

    public void setDriverType(int driverType) {
        this.driverType = driverType;
    }

    public List<saleDriverVersion> getSaleDriverVersionList() {
        return saleDriverVersionList;
    }

    public void setSaleDriverVersionList(List<saleDriverVersion> saleDriverVersionList) {
        this.saleDriverVersionList = saleDriverVersionList;
    }

    @Override
    public String toString() {
        // The list is printed through each element's own toString, or as "null" when it was never
        // set.
        return "BoradGrounpInfo{" +
                "ID=" + ID +
                ", temp='" + temp + '\'' +
                ", doorStatus=" + doorStatus +
                ", VersionName='" + VersionName + '\'' +
                ", driverType=" + driverType +
                ", saleDriverVersionList=" + saleDriverVersionList +
                '}';
    }

    /**
     * Static, so it can be created and serialized without an enclosing BoradGrounpInfo. Its
     * version is null and its driverAddr 0 until set.
     */
    public static class saleDriverVersion implements Serializable {
        private String version;
        private int    driverAddr;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getDriverAddr() {
            return driverAddr;
        }

        public void setDriverAddr(int driverAddr) {
            this.driverAddr = driverAddr;
        }

        @Override
        public String toString() {
            return "saleDriverVersion{" +
                    "version='" + version + '\'' +
                    ", driverAddr=" + driverAddr +
                    '}';
        }
    }
}
