/*
 * Describes one discount rule with a type code, a formula string, and a start and end time stored
 * as longs. It passes through Parcelable by writing and reading its fields in one fixed order.
 * modifyTime is not part of the Parcel, and extensionField is parceled but left out of toString.
 */
package com.ys.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Discount implements Parcelable {

    /**
     * 主键
     */
    public int id;

    /**
     * 优惠类型
     */
    public int type;

    /**
     * 计算公式
     */
    public String formula;

    /**
     * 开始时间
     */
    public long startTime;

    /**
     * 结束时间
     */
    public long endTime;

    /**
     * 更新时间
     */
    public Date modifyTime = new Date();

    /**
     * 扩展字段
     */
    public String extensionField;

    @Override
    public String toString() {
        return "Discount{" +
                "id=" + id +
                ", type=" + type +
                ", formula='" + formula + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", modifyTime=" + modifyTime +
                '}';
    }

    /**
     * Leaves every int and long at 0 and every string null, so callers set each field afterwards.
     */
    public Discount() {
    }

    /**
     * Reads two ints, a string, two longs and a string, mirroring writeToParcel. startTime and
     * endTime must be read with readLong because they are written as 8-byte values.
     */
    protected Discount(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        formula = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        extensionField = in.readString();
    }

    public static final Creator<Discount> CREATOR = new Creator<Discount>() {
        @Override
        public Discount createFromParcel(Parcel in) {
            return new Discount(in);
        }

        @Override
        public Discount[] newArray(int size) {
            return new Discount[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(formula);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(extensionField);
    }
}
