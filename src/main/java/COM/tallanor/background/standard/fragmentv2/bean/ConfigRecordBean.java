/*
 * Mutable holder that pairs a configuration record type with the time of the record to be changed,
 * with getters, setters and a toString that prints both fields.
 */
package com.tallanor.background.standard.fragmentv2.bean;

public class ConfigRecordBean {
    private String recordType;//配置类型
    private long recordTime;//需要修改的记录时间

    /**
     * Neither argument is checked, so recordType may be null, and toString then prints it as null.
     */
    public ConfigRecordBean(String recordType, long recordTime) {
        this.recordType = recordType;
        this.recordTime = recordTime;
    }

    @Override
    public String toString() {
        return "ConfigRecordBean{" +
                "recordType='" + recordType + '\'' +
                ", recordTime=" + recordTime +
                '}';
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

}
