/*
 * Records one weight-based transaction at a cabinet position (door, layer, tray) along with its
 * start and end weight readings, its clear and upload flags and their times, and carries it
 * through Parcelable. writeToParcel and the Parcel constructor share one field order. None of the
 * three Date fields is parceled and none has an initializer, so createDate, clearDate and
 * uploadDate are null after rebuilding.
 */
package com.ys.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 重力交易实体
 */
public class GravityTransaction implements Parcelable {

    /**
     * Not set by the public constructor, so it is 0 until assigned or read from a Parcel.
     */
    public int id;

    /**
     * 交易id
     */
    public String transactionId;

    /**
     * 柜号
     */
    public String cabinet;

    /**
     * 门
     */
    public int door;

    /**
     * 层
     */
    public int layer;

    /**
     * 格
     */
    public String tray;

    /**
     * 开始重力值
     */
    public String startGravity;

    /**
     * 是否清除
     */
    public int isClear;

    /**
     * 是否上报
     */
    public int isUpload;

    /**
     * 结束重力值
     */
    public String endGravity;

    /**
     * 创建时间
     */
    public Date createDate;

    /**
     * 清除时间
     */
    public Date clearDate;

    /**
     * 上报时间
     */
    public Date uploadDate;

    /**
     * 扩展字段1
     */
    public String extensionFieldOne;

    /**
     * 扩展字段2
     */
    public String extensionFieldTwo;

    /**
     * Sets only transactionId. door, layer, isClear and isUpload start at 0, and every other
     * reference, the Dates included, starts null.
     */
    public GravityTransaction(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Leaves out id. Date fields print through Date.toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "GravityTransaction{" +
                "transactionId='" + transactionId + '\'' +
                ", cabinet='" + cabinet + '\'' +
                ", door=" + door +
                ", layer=" + layer +
                ", tray='" + tray + '\'' +
                ", startGravity='" + startGravity + '\'' +
                ", isClear=" + isClear +
                ", isUpload=" + isUpload +
                ", endGravity='" + endGravity + '\'' +
                ", createDate=" + createDate +
                ", clearDate=" + clearDate +
                ", uploadDate=" + uploadDate +
                ", extensionFieldOne='" + extensionFieldOne + '\'' +
                ", extensionFieldTwo='" + extensionFieldTwo + '\'' +
                '}';
    }

    /**
     * Reads id, three strings, two ints, two strings, two ints and three strings in the order
     * writeToParcel wrote them. The Dates are skipped on both sides.
     */
    protected GravityTransaction(Parcel in) {
        id = in.readInt();
        transactionId = in.readString();
        cabinet = in.readString();
        door = in.readInt();
        layer = in.readInt();
        tray = in.readString();
        startGravity = in.readString();
        isClear = in.readInt();
        isUpload = in.readInt();
        endGravity = in.readString();
        extensionFieldOne = in.readString();
        extensionFieldTwo = in.readString();
    }

    public static final Creator<GravityTransaction> CREATOR = new Creator<GravityTransaction>() {
        @Override
        public GravityTransaction createFromParcel(Parcel in) {
            return new GravityTransaction(in);
        }

        @Override
        public GravityTransaction[] newArray(int size) {
            return new GravityTransaction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted. The start and end weights travel as strings, exactly as they are
     * stored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(transactionId);
        dest.writeString(cabinet);
        dest.writeInt(door);
        dest.writeInt(layer);
        dest.writeString(tray);
        dest.writeString(startGravity);
        dest.writeInt(isClear);
        dest.writeInt(isUpload);
        dest.writeString(endGravity);
        dest.writeString(extensionFieldOne);
        dest.writeString(extensionFieldTwo);
    }
}
