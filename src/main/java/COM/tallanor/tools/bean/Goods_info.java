package com.tallanor.tools.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A goods record of the goods table.
 */
public class Goods_info implements Parcelable {
    private int ID;
    private String goods_id;
    private String goods_name;
    private String goods_type;
    private String goods_price;
    private String goods_url;
    private String goods_details_url;
    private String goods_introduce;
    private String goods_spec;
    private String goodsAdUrl;
    private String goodsOtherParam1;
    private String goodsOtherParam2;
    private String goodsSlotMap;
    private int discountRate;
    private int heatTime;
    private int goods_stock;
    private int goods_status;
    private String goods_capacity;
    private int enableQualityPeriod;
    private int qualityPeriod;
    private int slotShipLast;

    public Goods_info() {
    }

    protected Goods_info(Parcel in) {
        ID = in.readInt();
        goods_id = in.readString();
        goods_name = in.readString();
        goods_type = in.readString();
        goods_price = in.readString();
        goods_url = in.readString();
        goods_details_url = in.readString();
        goods_introduce = in.readString();
        goods_spec = in.readString();
        goodsAdUrl = in.readString();
        goodsOtherParam1 = in.readString();
        goodsOtherParam2 = in.readString();
        goodsSlotMap = in.readString();
        discountRate = in.readInt();
        heatTime = in.readInt();
        goods_stock = in.readInt();
        goods_status = in.readInt();
        goods_capacity = in.readString();
        enableQualityPeriod = in.readInt();
        qualityPeriod = in.readInt();
        slotShipLast = in.readInt();
    }

    public static final Creator<Goods_info> CREATOR = new Creator<Goods_info>() {
        @Override
        public Goods_info createFromParcel(Parcel in) {
            return new Goods_info(in);
        }

        @Override
        public Goods_info[] newArray(int size) {
            return new Goods_info[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ID);
        dest.writeString(goods_id);
        dest.writeString(goods_name);
        dest.writeString(goods_type);
        dest.writeString(goods_price);
        dest.writeString(goods_url);
        dest.writeString(goods_details_url);
        dest.writeString(goods_introduce);
        dest.writeString(goods_spec);
        dest.writeString(goodsAdUrl);
        dest.writeString(goodsOtherParam1);
        dest.writeString(goodsOtherParam2);
        dest.writeString(goodsSlotMap);
        dest.writeInt(discountRate);
        dest.writeInt(heatTime);
        dest.writeInt(goods_stock);
        dest.writeInt(goods_status);
        dest.writeString(goods_capacity);
        dest.writeInt(enableQualityPeriod);
        dest.writeInt(qualityPeriod);
        dest.writeInt(slotShipLast);
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_url() {
        return goods_url;
    }

    public void setGoods_url(String goods_url) {
        this.goods_url = goods_url;
    }

    public String getGoods_details_url() {
        return goods_details_url;
    }

    public void setGoods_details_url(String goods_details_url) {
        this.goods_details_url = goods_details_url;
    }

    public String getGoods_introduce() {
        return goods_introduce;
    }

    public void setGoods_introduce(String goods_introduce) {
        this.goods_introduce = goods_introduce;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    public String getGoodsAdUrl() {
        return goodsAdUrl;
    }

    public void setGoodsAdUrl(String goodsAdUrl) {
        this.goodsAdUrl = goodsAdUrl;
    }

    public String getGoodsOtherParam1() {
        return goodsOtherParam1;
    }

    public void setGoodsOtherParam1(String goodsOtherParam1) {
        this.goodsOtherParam1 = goodsOtherParam1;
    }

    public String getGoodsOtherParam2() {
        return goodsOtherParam2;
    }

    public void setGoodsOtherParam2(String goodsOtherParam2) {
        this.goodsOtherParam2 = goodsOtherParam2;
    }

    public String getGoodsSlotMap() {
        return goodsSlotMap;
    }

    public void setGoodsSlotMap(String goodsSlotMap) {
        this.goodsSlotMap = goodsSlotMap;
    }

    public int getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(int discountRate) {
        this.discountRate = discountRate;
    }

    public int getHeatTime() {
        return heatTime;
    }

    public void setHeatTime(int heatTime) {
        this.heatTime = heatTime;
    }

    public int getGoods_stock() {
        return goods_stock;
    }

    public void setGoods_stock(int goods_stock) {
        this.goods_stock = goods_stock;
    }

    public int getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(int goods_status) {
        this.goods_status = goods_status;
    }

    public String getGoods_capacity() {
        return goods_capacity;
    }

    public void setGoods_capacity(String goods_capacity) {
        this.goods_capacity = goods_capacity;
    }

    public int getEnableQualityPeriod() {
        return enableQualityPeriod;
    }

    public void setEnableQualityPeriod(int enableQualityPeriod) {
        this.enableQualityPeriod = enableQualityPeriod;
    }

    public int getQualityPeriod() {
        return qualityPeriod;
    }

    public void setQualityPeriod(int qualityPeriod) {
        this.qualityPeriod = qualityPeriod;
    }

    public int getSlotShipLast() {
        return slotShipLast;
    }

    public void setSlotShipLast(int slotShipLast) {
        this.slotShipLast = slotShipLast;
    }
}
