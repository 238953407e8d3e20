/*
 * Holds a face-database snapshot: the total face count, a sequence string (which may be the
 * current time), and the number of updated faces. Values are set through the constructor, the
 * public fields or the accessors.
 */
package com.tallanor.cpt_pay.alik12.bean;

public class DBInfo {

    /**
     * 人脸数量
     */
    public int dbCount;
    /**
     * 序列号，可以是当前时间
     */
    public String updateTime;
    /**
     * 更新的人脸数量
     */
    public int updateCount;


    public int getDbCount () {
        return dbCount;
    }


    public void setDbCount (int dbCount) {
        this.dbCount = dbCount;
    }


    public String getUpdateTime () {
        return updateTime;
    }


    public void setUpdateTime (String updateTime) {
        this.updateTime = updateTime;
    }


    public int getUpdateCount () {
        return updateCount;
    }


    public void setUpdateCount (int updateCount) {
        this.updateCount = updateCount;
    }


    /**
     * No no-argument constructor is declared, so every instance is created with all three values
     * supplied.
     */
    public DBInfo (int dbCount, String updateTime, int updateCount) {
        this.dbCount = dbCount;
        this.updateTime = updateTime;
        this.updateCount = updateCount;
    }
}
