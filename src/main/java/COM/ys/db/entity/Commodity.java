/*
 * Holds one product record as public mutable fields and moves it between Android components
 * through Parcelable. writeToParcel flattens the fields into a Parcel in a fixed sequence, and
 * CREATOR rebuilds an instance through the protected Parcel constructor, which reads them back in
 * that same sequence. The Parcel form leaves out modifyTime, so a rebuilt object carries the time
 * it was rebuilt, not the sender's value. toString prints every field for logging.
 */
package com.ys.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 商品
 */
public class Commodity implements Parcelable {

    /**
     * Sets only sku, name and type. The int fields stay 0 except overHeatValue, which stays -99;
     * the other strings stay null, and modifyTime is the moment of construction.
     */
    public Commodity(String sku, String name, String type) {
        this.sku = sku;
        this.name = name;
        this.type = type;
    }

    /**
     * 主键
     */
    public int id;

    /**
     * 槽位
     */
    public int slotId;

    /**
     * 外部id，外部挂载键
     */
    public int extId;

    /**
     * 优惠类型
     */
    public int discountType;
    /**
     * 商品SKU
     */
    public String sku;
    /**
     * 商品名称
     */
    public String name;
    /**
     * 首页图片链接
     */
    public String imagePath;
    /**
     * 详情页图片链接
     */
    public String detailImagePath;
    /**
     * 商品描述
     */
    public String description;
    /**
     * 售价
     */
    public String price;

    /**
     * 打折后的价格
     */
    public String discountPrice;

    /**
     * 是否打折
     */
    public boolean isDiscountEnable;

    /**
     * 规格
     */
    public String spec;
    /**
     * 计量模式
     */
    public int measureMode;
    /**
     * 类型
     */
    public String type;
    /**
     * 有效期
     */
    public String expirationTime;
    /**
     * 重量
     */
    public int weight;
    /**
     * 商品图片
     */
    public String gallery;
    /**
     * 更新时间
     */
    public Date modifyTime = new Date();
    /**
     * 过热值
     */
    public int overHeatValue = -99;
    /**
     * 品牌
     */
    public String brand;
    /**
     * 进货价格
     */
    public String buyPrice;
    /**
     * 性质
     */
    public int property;
    /**
     * Free-form strings that this class only carries through the Parcel and prints in toString,
     * with no use of their own here.
     */
    public String extensionFieldOne;
    public String extensionFieldTwo;

    /**
     * Builds one line with every field and puts the text fields in single quotes. A null string
     * prints as null, so the output cannot tell a null field from the literal text null.
     */
    @Override
    public String toString() {
        return "Commodity{" +
                "id=" + id +
                ", slotId=" + slotId +
                ", extId=" + extId +
                ", discountType=" + discountType +
                ", sku='" + sku + '\'' +
                ", name='" + name + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", detailImagePath='" + detailImagePath + '\'' +
                ", description='" + description + '\'' +
                ", price='" + price + '\'' +
                ", discountPrice='" + discountPrice + '\'' +
                ", isDiscountEnable=" + isDiscountEnable +
                ", spec='" + spec + '\'' +
                ", measureMode='" + measureMode + '\'' +
                ", type='" + type + '\'' +
                ", expirationTime='" + expirationTime + '\'' +
                ", weight=" + weight +
                ", gallery='" + gallery + '\'' +
                ", modifyTime=" + modifyTime +
                ", overHeatValue=" + overHeatValue +
                ", brand='" + brand + '\'' +
                ", buyPrice='" + buyPrice + '\'' +
                ", property=" + property +
                ", extensionFieldOne='" + extensionFieldOne + '\'' +
                ", extensionFieldTwo='" + extensionFieldTwo + '\'' +
                '}';
    }

    /**
     * Reads in exactly the order writeToParcel writes: four ints, seven strings, a byte, then the
     * remaining fields. Adding or moving a field needs the same change in both methods, or every
     * later value is read from the wrong slot. modifyTime is not read, so it keeps the value its
     * initializer sets during this construction.
     */
    protected Commodity(Parcel in) {
        id = in.readInt();
        slotId = in.readInt();
        extId = in.readInt();
        discountType = in.readInt();
        sku = in.readString();
        name = in.readString();
        imagePath = in.readString();
        detailImagePath = in.readString();
        description = in.readString();
        price = in.readString();
        discountPrice = in.readString();
        // The flag travels as one byte, and any non-zero byte reads as true, so the 1 written for
        // true and the 0 for false round-trip.
        isDiscountEnable = in.readByte() != 0;
        spec = in.readString();
        measureMode = in.readInt();
        type = in.readString();
        expirationTime = in.readString();
        weight = in.readInt();
        gallery = in.readString();
        // Replaces the -99 default with whatever value the sender wrote.
        overHeatValue = in.readInt();
        brand = in.readString();
        buyPrice = in.readString();
        property = in.readInt();
        extensionFieldOne = in.readString();
        extensionFieldTwo = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR: the framework calls createFromParcel to rebuild an
     * instance and newArray to size arrays of them.
     */
    public static final Creator<Commodity> CREATOR = new Creator<Commodity>() {
        @Override
        public Commodity createFromParcel(Parcel in) {
            return new Commodity(in);
        }

        @Override
        public Commodity[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null; filling it is
            // left to the caller.
            return new Commodity[size];
        }
    };

    /**
     * 0 means no special content flag is set; the Parcel holds only ints, strings and one byte,
     * and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted. Every field except modifyTime is written, each with the same type
     * its read uses.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(slotId);
        dest.writeInt(extId);
        dest.writeInt(discountType);
        dest.writeString(sku);
        dest.writeString(name);
        dest.writeString(imagePath);
        dest.writeString(detailImagePath);
        dest.writeString(description);
        dest.writeString(price);
        dest.writeString(discountPrice);
        // Encodes the boolean as 1 or 0 because it is written as a byte, which matches readByte()
        // != 0 on the reading side.
        dest.writeByte((byte) (isDiscountEnable ? 1 : 0));
        dest.writeString(spec);
        dest.writeInt(measureMode);
        dest.writeString(type);
        dest.writeString(expirationTime);
        dest.writeInt(weight);
        dest.writeString(gallery);
        dest.writeInt(overHeatValue);
        dest.writeString(brand);
        dest.writeString(buyPrice);
        dest.writeInt(property);
        dest.writeString(extensionFieldOne);
        dest.writeString(extensionFieldTwo);
    }
}
