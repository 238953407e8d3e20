/*
 * Plain holder for one cell's identity, filled by the positioning code through its setters. The
 * fields are public, so they can also be read or written directly, and toString prints all four
 * for logging.
 */
package com.tallanor.tools.utils.positioning;

public class SCell{
    /**
     * MCC：国家代码。由3位数字组成，中国为460
     */
    public int MCC;

    /**
     * MNC：移动网号码。中国移动发放的码为00；中国联通发放的码为01；中国电讯发放的码为03
     */
    public int MNC;

    /**
     * LAC：位置区域码。在同一个位置区内的用户可以互相呼叫，而不需要更改位置登记。由于位置区域码由两个字节组成，所以最多可能有65536个不同的location area.
     */
    public int LAC;

    /**
     * CID：小区号码。在同一个位置区（location area）内有不同的号码
     */
    public int CID;

    public int getMCC() {
        return MCC;
    }

    public void setMCC(int MCC) {
        this.MCC = MCC;
    }

    public int getMNC() {
        return MNC;
    }

    public void setMNC(int MNC) {
        this.MNC = MNC;
    }

    public int getLAC() {
        return LAC;
    }

    public void setLAC(int LAC) {
        this.LAC = LAC;
    }

    public int getCID() {
        return CID;
    }

    public void setCID(int CID) {
        this.CID = CID;
    }


    /**
     * For MCC 460, MNC 1, LAC 4096 and CID 12 this prints SCell:{MCC:460, MNC:1, LAC:4096,
     * CID:12}.
     */
    @Override
    public String toString() {
        return "SCell:{" +
                "MCC:" + MCC +
                ", MNC:" + MNC +
                ", LAC:" + LAC +
                ", CID:" + CID +
                '}';
    }
}
