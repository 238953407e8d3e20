/*
 * Holds one extension record tied to a slot number and passes it through an Android Parcel. It has
 * the same fields, defaults and parcel sequence as SlotCommonExt. Construction needs the slot
 * number. CREATOR rebuilds instances through the Parcel constructor, which reads values back in
 * the order writeToParcel writes them.
 */
package com.ys.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 通用货道扩展表
 */
public class SlotExtData implements Parcelable {

    public int id;
    public int slotId;
    /** 货道出货类型 */
    public int model;
    /** 阈值 */
    public float threshold;
    /** 是否同步数据库操作 */
    public boolean isNeedSync;
    public int expireTime;
    /** 活动到期时间 */
    public long dueTime;
    /** 折扣 */
    public long discount;
    /** 重量值 */
    public int weight;
    /** 认证商品年龄 */
    public int verifyAge;
    /** 关闭状态 */
    public int closeStatus;
    /**
     * Excluded from the parcel, so the receiving copy gets the time it was rebuilt.
     */
    public Date modifyTime = new Date();
    /** 实时货量 -1默认状态 */
    public int actualNum = -1;
    /** 扩展字段 */
    public String extensionField;

    /**
     * Leaves actualNum at -1, modifyTime at the current time, and all other fields at zero, false
     * or null.
     */
    public SlotExtData(int slotId) {
        this.slotId = slotId;
    }

    /**
     * The read sequence ends with extensionField and then actualNum. Any field added here needs a
     * write at the same position in writeToParcel.
     */
    protected SlotExtData(Parcel in) {
        id = in.readInt();
        slotId = in.readInt();
        model = in.readInt();
        threshold = in.readFloat();
        // A nonzero byte means true.
        isNeedSync = in.readByte() != 0;
        expireTime = in.readInt();
        // Both timing and discount values are read as eight-byte longs, matching writeLong on the
        // other side.
        dueTime = in.readLong();
        discount = in.readLong();
        weight = in.readInt();
        verifyAge = in.readInt();
        closeStatus = in.readInt();
        extensionField = in.readString();
        actualNum = in.readInt();
    }

    @Override
    public String toString() {
        return "SlotCommonExt{" +
                "id=" + id +
                ", slotId=" + slotId +
                ", model=" + model +
                ", threshold=" + threshold +
                ", isNeedSync=" + isNeedSync +
                ", expireTime=" + expireTime +
                ", dueTime=" + dueTime +
                ", discount=" + discount +
                ", weight=" + weight +
                ", verifyAge=" + verifyAge +
                ", closeStatus=" + closeStatus +
                ", modifyTime=" + modifyTime +
                ", actualNum=" + actualNum +
                ", extensionField='" + extensionField + '\'' +
                '}';
    }

    /**
     * The framework locates this factory by name to recreate SlotExtData instances and arrays.
     */
    public static final Creator<SlotExtData> CREATOR = new Creator<SlotExtData>() {
        @Override
        public SlotExtData createFromParcel(Parcel in) {
            return new SlotExtData(in);
        }

        @Override
        public SlotExtData[] newArray(int size) {
            return new SlotExtData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ints, float, flag byte, longs and String in the sequence the Parcel constructor
     * expects. The flags value has no effect.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(slotId);
        dest.writeInt(model);
        dest.writeFloat(threshold);
        dest.writeByte((byte) (isNeedSync ? 1 : 0));
        dest.writeInt(expireTime);
        dest.writeLong(dueTime);
        dest.writeLong(discount);
        dest.writeInt(weight);
        dest.writeInt(verifyAge);
        dest.writeInt(closeStatus);
        dest.writeString(extensionField);
        dest.writeInt(actualNum);
    }
}
