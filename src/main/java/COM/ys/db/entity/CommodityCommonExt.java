/*
 * Holds extension values keyed by a product SKU and passes them across components through
 * Parcelable. The Parcel constructor reads the fields in the same order writeToParcel writes them:
 * id, commoditySku, the three ints, then extensionField. modifyTime is not carried, so the
 * receiver sees its own construction time.
 */
package com.ys.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 商品通用扩展表
 */

public class CommodityCommonExt implements Parcelable {

    /**
     * Sets only the SKU; id, weightVolatility, ageThreshold and minimumQuantity stay 0 until they
     * are assigned.
     */
    public CommodityCommonExt(String commoditySku) {
        this.commoditySku = commoditySku;
    }

    public int id;

    /**
     * 商品编号
     */
    public String commoditySku;

    /**
     * 重量波动
     */
    public int weightVolatility;

    /**
     * 年龄限制
     */
    public int ageThreshold;

    /**
     * 最小购买量
     */
    public int minimumQuantity;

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
        return "CommodityCommonExt{" +
                "id=" + id +
                ", commoditySku=" + commoditySku +
                ", weightVolatility=" + weightVolatility +
                ", ageThreshold=" + ageThreshold +
                ", minimumQuantity=" + minimumQuantity +
                ", modifyTime=" + modifyTime +
                ", extensionField='" + extensionField + '\'' +
                '}';
    }

    /**
     * Any field added to writeToParcel must be read here at the same position, or all later values
     * shift into the wrong fields.
     */
    protected CommodityCommonExt(Parcel in) {
        id = in.readInt();
        commoditySku = in.readString();
        weightVolatility = in.readInt();
        ageThreshold = in.readInt();
        minimumQuantity = in.readInt();
        extensionField = in.readString();
    }

    public static final Creator<CommodityCommonExt> CREATOR = new Creator<CommodityCommonExt>() {
        @Override
        public CommodityCommonExt createFromParcel(Parcel in) {
            return new CommodityCommonExt(in);
        }

        @Override
        public CommodityCommonExt[] newArray(int size) {
            return new CommodityCommonExt[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. The write order here defines the Parcel layout that the protected
     * constructor decodes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(commoditySku);
        dest.writeInt(weightVolatility);
        dest.writeInt(ageThreshold);
        dest.writeInt(minimumQuantity);
        dest.writeString(extensionField);
    }
}
