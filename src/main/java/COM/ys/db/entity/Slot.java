/*
 * Holds one slot row as public mutable fields and moves it between Android components through a
 * Parcel. writeToParcel flattens the fields in a fixed sequence, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence. The two lists must stay aligned
 * field for field, because a Parcel stores no field names. toString renders every field,
 * modifyTime included, for logging.
 */
package com.ys.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 货道信息表
 */
public class Slot implements Parcelable {
    public int id;
    /** 商品SKU */
    public String commoditySku;
    /** 货道号 */
    public int slotId;
    /** 类型 */
    public int type;
    /** 传动电机类型 */
    public int addressType;
    /** 折扣设置 */
    public int discountType;
    /** 属联货道备用字段 */
    public int associationId;
    /** 规格 */
    public String spec;
    public int status;
    public int lockCount;
    /** 同步状态 */
    public int syncStatus;
    /**
     * Set when the object is built. writeToParcel leaves it out, so an instance rebuilt through
     * CREATOR holds its own construction time, not the sender's value.
     */
    public Date modifyTime = new Date();

    /** 货柜 */
    public int cabinet;
    /** 当前货柜货道号 */
    public int doorNo;
    /** 层号 */
    public int floorNo;
    /** 货道容量 */
    public int capacity = 199;
    /** 检测器类型 */
    public int detectorType;
    /** 检测器状态 */
    public int detectorStatus;
    /** 加热时间 */
    public int heatTime;
    /** 故障码 */
    public String errcode = "0";
    /** 货道代号 字母 */
    public String alias;
    /** 二维码链接 */
    public String qrUrl;
    /** 广告图片链接 */
    public String advertUrl;
    /** 按键，","分割 */
    public String keys;
    /** 标记货道的属性值 */
    public String flag;
    /** 库存 */
    public int stock;
    /** 价格 */
    public String commodityPrice;
    public int position;
    /** 是否被选中 */
    public boolean isSelected;
    /** 扩展字段 */
    public String extensionFieldOne;
    /** 备用扩展字段 */
    public String extensionFieldTwo;

    /**
     * Keeps the field defaults, such as capacity 199 and errcode "0". The Parcel constructor
     * overwrites them with whatever the sender held.
     */
    public Slot() {
    }

    /**
     * Reads values strictly in the order writeToParcel writes them. Adding, dropping or moving one
     * read without the matching write shifts every later field; for example, a String would be
     * read where an int was written.
     */
    protected Slot(Parcel in) {
        id = in.readInt();
        commoditySku = in.readString();
        slotId = in.readInt();
        type = in.readInt();
        addressType = in.readInt();
        discountType = in.readInt();
        associationId = in.readInt();
        spec = in.readString();
        status = in.readInt();
        lockCount = in.readInt();
        syncStatus = in.readInt();
        cabinet = in.readInt();
        doorNo = in.readInt();
        floorNo = in.readInt();
        capacity = in.readInt();
        detectorType = in.readInt();
        detectorStatus = in.readInt();
        heatTime = in.readInt();
        errcode = in.readString();
        alias = in.readString();
        qrUrl = in.readString();
        advertUrl = in.readString();
        keys = in.readString();
        flag = in.readString();
        stock = in.readInt();
        commodityPrice = in.readString();
        position = in.readInt();
        // The boolean travels as one byte, and any nonzero byte becomes true. The write side only
        // ever emits 1 or 0.
        isSelected = in.readByte() != 0;
        extensionFieldOne = in.readString();
        extensionFieldTwo = in.readString();
    }

    /**
     * Android looks up this static field by its exact name to rebuild Slot objects and typed
     * arrays from a Parcel.
     */
    public static final Creator<Slot> CREATOR = new Creator<Slot>() {
        @Override
        public Slot createFromParcel(Parcel in) {
            return new Slot(in);
        }

        @Override
        public Slot[] newArray(int size) {
            // Returns an array of the requested length holding only nulls, which the framework
            // then fills.
            return new Slot[size];
        }
    };

    /**
     * String fields are wrapped in quotes, so a null prints as 'null' and an empty value as ''.
     */
    @Override
    public String toString() {
        return "Slot{" +
                "id=" + id +
                ", commoditySku='" + commoditySku + '\'' +
                ", slotId=" + slotId +
                ", type=" + type +
                ", addressType=" + addressType +
                ", discountType=" + discountType +
                ", associationId=" + associationId +
                ", spec='" + spec + '\'' +
                ", status=" + status +
                ", lockCount=" + lockCount +
                ", syncStatus=" + syncStatus +
                ", modifyTime=" + modifyTime +
                ", cabinet=" + cabinet +
                ", doorNo=" + doorNo +
                ", floorNo=" + floorNo +
                ", capacity=" + capacity +
                ", detectorType=" + detectorType +
                ", detectorStatus=" + detectorStatus +
                ", heatTime=" + heatTime +
                ", errcode='" + errcode + '\'' +
                ", alias='" + alias + '\'' +
                ", qrUrl='" + qrUrl + '\'' +
                ", advertUrl='" + advertUrl + '\'' +
                ", keys='" + keys + '\'' +
                ", flag='" + flag + '\'' +
                ", stock=" + stock +
                ", commodityPrice='" + commodityPrice + '\'' +
                ", position=" + position +
                ", isSelected=" + isSelected +
                ", extensionFieldOne='" + extensionFieldOne + '\'' +
                ", extensionFieldTwo='" + extensionFieldTwo + '\'' +
                '}';
    }

    /**
     * Zero declares that the flattened form holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used. Every field except modifyTime is written, and Parcel keeps
     * null Strings as null on the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(commoditySku);
        dest.writeInt(slotId);
        dest.writeInt(type);
        dest.writeInt(addressType);
        dest.writeInt(discountType);
        dest.writeInt(associationId);
        dest.writeString(spec);
        dest.writeInt(status);
        dest.writeInt(lockCount);
        dest.writeInt(syncStatus);
        dest.writeInt(cabinet);
        dest.writeInt(doorNo);
        dest.writeInt(floorNo);
        dest.writeInt(capacity);
        dest.writeInt(detectorType);
        dest.writeInt(detectorStatus);
        dest.writeInt(heatTime);
        dest.writeString(errcode);
        dest.writeString(alias);
        dest.writeString(qrUrl);
        dest.writeString(advertUrl);
        dest.writeString(keys);
        dest.writeString(flag);
        dest.writeInt(stock);
        dest.writeString(commodityPrice);
        dest.writeInt(position);
        // Encodes true as 1 and false as 0, matching the nonzero test in the Parcel constructor.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(extensionFieldOne);
        dest.writeString(extensionFieldTwo);
    }
}
