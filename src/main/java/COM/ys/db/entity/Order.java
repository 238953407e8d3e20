/*
 * Stores one order: its transaction and external order ids, amounts and payment fields as strings,
 * its status and upload count as ints, and its creation, payment and upload times. It passes
 * between components through Parcelable, writing and reading the fields in one shared order. The
 * Dates are not part of the Parcel, so a rebuilt Order has createTime set to its own construction
 * time, with payTime and uploadTime null.
 */
package com.ys.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 订单
 */
public class Order implements Parcelable {

    public int id;
    /**
     * 交易id
     */
    public String transactionId;
    /**
     * 外部订单号
     */
    public String orderId;
    /**
     * 订单类型
     */
    public String type;
    /**
     * 交易总额
     */
    public String totalAmount;
    /**
     * 折扣后价格
     */
    public String discountPrice;
    /**
     * 支付方式
     */
    public String payMethod;
    /**
     * 支付状态
     */
    public String payStatus;
    /**
     * 发货状态
     */
    @Deprecated
    public String shipStatus;
    /**
     * 创建时间
     */
    public Date createTime = new Date();
    /**
     * 支付时间
     */
    public Date payTime;

    /**
     * 上报时间
     */
    public Date uploadTime;

    /**
     * 卡号
     */
    public String cardNo;

    /**
     * 上报次数
     */
    public int uploadCount;

    /**
     * 订单状态
     */
    public int status;

    /**
     * 扩展字段
     */
    public String extensionField;

    /**
     * Sets only transactionId. uploadCount and status start at 0, and createTime is set to the
     * moment of construction.
     */
    public Order(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "Order{" +
                "id=" + id +
                ", transactionId='" + transactionId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", type='" + type + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", discountPrice='" + discountPrice + '\'' +
                ", payMethod='" + payMethod + '\'' +
                ", payStatus='" + payStatus + '\'' +
                ", shipStatus='" + shipStatus + '\'' +
                ", createTime=" + createTime +
                ", payTime=" + payTime +
                ", uploadTime=" + uploadTime +
                ", cardNo='" + cardNo + '\'' +
                ", uploadCount=" + uploadCount +
                ", status=" + status +
                ", extensionField='" + extensionField + '\'' +
                '}';
    }

    /**
     * Reads id, eight strings, cardNo, two ints and extensionField, matching writeToParcel one for
     * one. shipStatus is still carried even though it is marked deprecated.
     */
    protected Order(Parcel in) {
        id = in.readInt();
        transactionId = in.readString();
        orderId = in.readString();
        type = in.readString();
        totalAmount = in.readString();
        discountPrice = in.readString();
        payMethod = in.readString();
        payStatus = in.readString();
        shipStatus = in.readString();
        cardNo = in.readString();
        uploadCount = in.readInt();
        status = in.readInt();
        extensionField = in.readString();
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order defines the Parcel layout. Inserting a field anywhere but the end needs the
     * same change in the constructor, or later values are read into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(transactionId);
        dest.writeString(orderId);
        dest.writeString(type);
        dest.writeString(totalAmount);
        dest.writeString(discountPrice);
        dest.writeString(payMethod);
        dest.writeString(payStatus);
        dest.writeString(shipStatus);
        dest.writeString(cardNo);
        dest.writeInt(uploadCount);
        dest.writeInt(status);
        dest.writeString(extensionField);
    }
}
