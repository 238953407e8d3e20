/*
 * Carries one payment record: Mid, slot, price, pay type, order number, result and error codes, a
 * time stamp, SKU, a modified flag, ship time and card id. Being Parcelable, it can be passed
 * between Android components. writeToParcel and the Parcel constructor form a pair that must keep
 * the same field order, and CREATOR is what the framework calls to rebuild the object on the
 * receiving side. A copy constructor and a three-field constructor give other ways to build it.
 */
package com.tallanor.tools.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayBean implements Parcelable {
    private String Mid = null ;
    private int Slot = -1 ;
    private String Price = null ;
    private String PayType = null ;
    private String OrderNo = null ;
    /**
     * Resault starts at 0 while Slot and Error start at -1, so a fresh bean shows a zero result
     * code but an unset slot and error.
     */
    private int Resault = 0 ;
    private int Error = -1 ;

    private String TimeSp = null ;
    private String SKU = null ;

    private boolean IsModified = false ; // 是否修改过
    private String PayShipTime = null ; // 支付成功出货时间
    private String CardId = null ;

    public PayBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel stores values without
     * names, so adding or moving a field on one side only shifts every later value into the wrong
     * field.
     */
    protected PayBean(Parcel in) {
        Mid = in.readString();
        Slot = in.readInt();
        Price = in.readString();
        PayType = in.readString();
        OrderNo = in.readString();
        Resault = in.readInt();
        Error = in.readInt();
        TimeSp = in.readString();
        SKU = in.readString();
        // The flag travels as a byte, and any nonzero byte reads back as true.
        IsModified = in.readByte() != 0;
        PayShipTime = in.readString();
        CardId  = in.readString();
    }

    /**
     * Copies all twelve fields through the getters, so a null argument throws
     * NullPointerException. The Strings are shared rather than duplicated, which cannot leak
     * changes because String is immutable.
     */
    public PayBean(PayBean payBean) {
        this.Mid = payBean.getMid();
        this.Slot = payBean.getSlot();
        this.Price = payBean.getPrice();
        this.PayType = payBean.getPayType();
        this.OrderNo = payBean.getOrderNo();
        this.Resault = payBean.getResault();
        this.Error = payBean.getError();
        this.TimeSp = payBean.getTimeSp();
        this.SKU = payBean.getSKU();
        this.IsModified = payBean.getIsModified();
        this.PayShipTime = payBean.getPayShipTime();
        this.CardId = payBean.getCardID();
    }

    /**
     * Sets only Mid, Price and PayType; the rest keep their defaults, such as Slot -1, Resault 0,
     * Error -1 and IsModified false.
     */
    public PayBean(String Mid, String Price, String PayType) {
        this.Mid = Mid;
        this.Price = Price;
        this.PayType = PayType;
    }

    /**
     * Android's Parcelable contract requires this public static CREATOR; createFromParcel hands
     * the parcel to the protected constructor.
     */
    public static final Creator<PayBean> CREATOR = new Creator<PayBean>() {
        @Override
        public PayBean createFromParcel(Parcel in) {
            return new PayBean(in);
        }

        @Override
        public PayBean[] newArray(int size) {
            return new PayBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares no special contents, such as file descriptors, in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Mid);
        dest.writeInt(Slot);
        dest.writeString(Price);
        dest.writeString(PayType);
        dest.writeString(OrderNo);
        dest.writeInt(Resault);
        dest.writeInt(Error);
        dest.writeString(TimeSp);
        dest.writeString(SKU);
        dest.writeByte((byte) (IsModified ? 1 : 0));
        dest.writeString(PayShipTime);
        dest.writeString(CardId);
    }

    public void setMid(String Mid) {
        this.Mid = Mid;
    }

    public String getMid() {
        return this.Mid;
    }

    public void setSlot(int slot) {
        this.Slot = slot;
    }

    public int getSlot() {
        return this.Slot;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getPrice() {
        return this.Price;
    }

    public void setPayType(String PayType) {
        this.PayType = PayType;
    }

    public String getPayType() {
        return this.PayType;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getOrderNo() {
        return this.OrderNo;
    }

    public void setResault(int Resault) {
        this.Resault = Resault;
    }

    public int getResault() {
        return this.Resault;
    }

    public void setError(int Error) {
        this.Error = Error;
    }

    public int getError() {
        return this.Error;
    }

    public void setSKU(String SKU) {
        this.SKU = SKU;
    }

    public String getSKU() {
        return this.SKU;
    }

    public void setTimeSp(String TimeSp) {
        this.TimeSp = TimeSp;
    }

    public String getTimeSp() {
        return this.TimeSp;
    }

    public void setIsModified(boolean IsModified) {
        this.IsModified = IsModified;
    }

    public boolean getIsModified() {
        return this.IsModified;
    }

    public void setPayShipTime(String PayShipTime) {
        this.PayShipTime = PayShipTime;
    }

    public String getPayShipTime() {
        return this.PayShipTime;
    }

    /**
     * The accessors are spelled CardID while the field is CardId, and the copy constructor relies
     * on getCardID.
     */
    public void setCardID(String CardId) {
        this.CardId = CardId;
    }
    public String getCardID() {
        return this.CardId;
    }

    @Override
    public String toString() {
        return "PayBean{" +
                "Mid='" + Mid + '\'' +
                ", Slot=" + Slot +
                ", Price='" + Price + '\'' +
                ", PayType='" + PayType + '\'' +
                ", OrderNo='" + OrderNo + '\'' +
                ", Resault=" + Resault +
                ", Error=" + Error +
                ", TimeSp='" + TimeSp + '\'' +
                ", SKU='" + SKU + '\'' +
                ", IsModified=" + IsModified +
                ", PayShipTime='" + PayShipTime + '\'' +
                ", CardId='" + CardId + '\'' +
                '}';
    }
}
