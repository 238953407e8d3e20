/*
 * Holds one specification row linked by extId, with its price, stock and expiry kept as Strings,
 * and parcels it for Android. writeToParcel and the Parcel constructor, reached through CREATOR,
 * share a field order that differs from the declaration order.
 */
package com.ys.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 关联规格表
 */
public class SubCommodity implements Parcelable {
    public int id;
    public int extId;
    /** 商品SKU */
    public String sku;
    /**
     * 价格
     */
    public String price;
    /** 折扣价格 */
    public String discountPrice;
    /** 库存 */
    public String stock;
    /**
     *过期时间
     */
    public String expirationTime;
    /**
     * 描述
     */
    public String description;
    /**
     * Not carried in the parcel, so a rebuilt copy holds the moment it was created.
     */
    public Date modifyTime = new Date();
    /** 扩展字段 */
    public String extensionField;

    /**
     * Leaves every String field null and modifyTime at the construction time.
     */
    public SubCommodity() {
    }

    /**
     * The read order is id, extId, discountPrice, sku, stock, price, expirationTime, description,
     * extensionField. Since most of these are Strings, swapping two reads would silently exchange
     * values, for example price and stock, without any error.
     */
    protected SubCommodity(Parcel in) {
        id = in.readInt();
        extId = in.readInt();
        discountPrice = in.readString();
        sku = in.readString();
        stock = in.readString();
        price = in.readString();
        expirationTime = in.readString();
        description = in.readString();
        extensionField = in.readString();
    }

    /**
     * The framework locates this factory by name to recreate SubCommodity objects and arrays.
     */
    public static final Creator<SubCommodity> CREATOR = new Creator<SubCommodity>() {
        @Override
        public SubCommodity createFromParcel(Parcel in) {
            return new SubCommodity(in);
        }

        @Override
        public SubCommodity[] newArray(int size) {
            return new SubCommodity[size];
        }
    };

    @Override
    public String toString() {
        return "SubCommodity{" +
                "id=" + id +
                ", extId=" + extId +
                ", discountPrice='" + discountPrice + '\'' +
                ", sku='" + sku + '\'' +
                ", stock='" + stock + '\'' +
                ", price='" + price + '\'' +
                ", expirationTime='" + expirationTime + '\'' +
                ", description='" + description + '\'' +
                ", modifyTime=" + modifyTime +
                ", extensionField='" + extensionField + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes discountPrice before sku and price after stock, matching the reads in the Parcel
     * constructor. flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(extId);
        dest.writeString(discountPrice);
        dest.writeString(sku);
        dest.writeString(stock);
        dest.writeString(price);
        dest.writeString(expirationTime);
        dest.writeString(description);
        dest.writeString(extensionField);
    }
}
