/*
 * Represents one line of an order: the product, its door, floor and slot position, its ship and
 * refund status, a fault code and shipping times, linked to an order id and a pickup code. It
 * moves through Parcelable, with writeToParcel and the Parcel constructor using one field order.
 * The three Date fields are not parceled and have no initializer, so they are null after
 * rebuilding.
 */
package com.ys.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class OrderCommodity implements Parcelable {

    /**
     * Sets orderId and deliveryId. subOrderId stays "-1", shipStatus 2 and refundStatus 0 from
     * their initializers. Passing null for orderId replaces its "-1" default with null.
     */
    public OrderCommodity(String orderId, String deliveryId) {
        this.orderId = orderId;
        this.deliveryId = deliveryId;
    }

    public int id;

    /**
     * 子订单id
     */
    public String subOrderId="-1";

    /**
     * 订单id
     */
    public String orderId="-1";

    /**
     * 商品名称
     */
    public String commodityName;

    /**
     * 商品sku
     */
    public String commoditySku;

    /**
     * 门号
     */
    public int doorNo;

    /**
     * 层号
     */
    public int floorNo;

    /**
     * 槽号
     */
    public int slotNo;

    /**
     * 发货状态
     */
    public int shipStatus = 2;

    /**
     * 故障码
     */
    public int faultCode;

    /**
     * 开始发货时间
     */
    public Date startShipTime;

    /**
     * 结束发货时间
     */
    public Date endShipTime;

    /**
     * 上报时间
     */
    public Date uploadTime;

    /**
     * 取货码
     */
    public String deliveryId;

    /**
     * 商品退款状态
     */
    public int refundStatus = 0;

    /**
     * 扩展字段
     */
    public String extensionField;

    @Override
    public String toString() {
        return "OrderCommodity{" +
                "id=" + id +
                ", subOrderId='" + subOrderId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", commodityName='" + commodityName + '\'' +
                ", commoditySku='" + commoditySku + '\'' +
                ", doorNo=" + doorNo +
                ", floorNo=" + floorNo +
                ", slotNo=" + slotNo +
                ", shipStatus=" + shipStatus +
                ", faultCode=" + faultCode +
                ", startShipTime=" + startShipTime +
                ", endShipTime=" + endShipTime +
                ", uploadTime=" + uploadTime +
                ", deliveryId=" + deliveryId +
                ", refundStatus=" + refundStatus +
                ", reserveField='" + extensionField + '\'' +
                '}';
    }

    /**
     * Field initializers run before these reads, so the defaults, such as shipStatus 2 and
     * subOrderId "-1", are always replaced by whatever the sender wrote, null strings included.
     */
    protected OrderCommodity(Parcel in) {
        id = in.readInt();
        subOrderId = in.readString();
        orderId = in.readString();
        commodityName = in.readString();
        commoditySku = in.readString();
        doorNo = in.readInt();
        floorNo = in.readInt();
        slotNo = in.readInt();
        shipStatus = in.readInt();
        faultCode = in.readInt();
        // extensionField is read before deliveryId and refundStatus, following writeToParcel
        // rather than the order in which the fields are declared.
        extensionField = in.readString();
        deliveryId = in.readString();
        refundStatus = in.readInt();
    }

    public static final Creator<OrderCommodity> CREATOR = new Creator<OrderCommodity>() {
        @Override
        public OrderCommodity createFromParcel(Parcel in) {
            return new OrderCommodity(in);
        }

        @Override
        public OrderCommodity[] newArray(int size) {
            return new OrderCommodity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(subOrderId);
        dest.writeString(orderId);
        dest.writeString(commodityName);
        dest.writeString(commoditySku);
        dest.writeInt(doorNo);
        dest.writeInt(floorNo);
        dest.writeInt(slotNo);
        dest.writeInt(shipStatus);
        dest.writeInt(faultCode);
        // same order as the Parcel constructor reads
        dest.writeString(extensionField);
        dest.writeString(deliveryId);
        dest.writeInt(refundStatus);
    }
}
