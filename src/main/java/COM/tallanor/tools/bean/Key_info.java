package com.tallanor.tools.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A selection key and the slots ("Coils") it sells from, with the goods shown on it.
 */
public class Key_info implements Parcelable {
    private int ID;
    private int keyNum;
    private String coils;
    private String par_name;
    private String par_price;
    private String salePrice;
    private String type;
    private String img_url;
    private String goods_details_url;
    private String qrPayUrl;
    private String adUrl;
    private String content;
    private int extant_quantity;
    private int capacity;
    private int work_status;
    private String goodsCode;

    public Key_info() {
    }

    protected Key_info(Parcel in) {
        ID = in.readInt();
        keyNum = in.readInt();
        coils = in.readString();
        par_name = in.readString();
        par_price = in.readString();
        salePrice = in.readString();
        type = in.readString();
        img_url = in.readString();
        goods_details_url = in.readString();
        qrPayUrl = in.readString();
        adUrl = in.readString();
        content = in.readString();
        extant_quantity = in.readInt();
        capacity = in.readInt();
        work_status = in.readInt();
        goodsCode = in.readString();
    }

    public static final Creator<Key_info> CREATOR = new Creator<Key_info>() {
        @Override
        public Key_info createFromParcel(Parcel in) {
            return new Key_info(in);
        }

        @Override
        public Key_info[] newArray(int size) {
            return new Key_info[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ID);
        dest.writeInt(keyNum);
        dest.writeString(coils);
        dest.writeString(par_name);
        dest.writeString(par_price);
        dest.writeString(salePrice);
        dest.writeString(type);
        dest.writeString(img_url);
        dest.writeString(goods_details_url);
        dest.writeString(qrPayUrl);
        dest.writeString(adUrl);
        dest.writeString(content);
        dest.writeInt(extant_quantity);
        dest.writeInt(capacity);
        dest.writeInt(work_status);
        dest.writeString(goodsCode);
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getKeyNum() {
        return keyNum;
    }

    public void setKeyNum(int keyNum) {
        this.keyNum = keyNum;
    }

    public String getCoils() {
        return coils;
    }

    public void setCoils(String coils) {
        this.coils = coils;
    }

    public String getPar_name() {
        return par_name;
    }

    public void setPar_name(String par_name) {
        this.par_name = par_name;
    }

    public String getPar_price() {
        return par_price;
    }

    public void setPar_price(String par_price) {
        this.par_price = par_price;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getGoods_details_url() {
        return goods_details_url;
    }

    public void setGoods_details_url(String goods_details_url) {
        this.goods_details_url = goods_details_url;
    }

    public String getQrPayUrl() {
        return qrPayUrl;
    }

    public void setQrPayUrl(String qrPayUrl) {
        this.qrPayUrl = qrPayUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getExtant_quantity() {
        return extant_quantity;
    }

    public void setExtant_quantity(int extant_quantity) {
        this.extant_quantity = extant_quantity;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getWork_status() {
        return work_status;
    }

    public void setWork_status(int work_status) {
        this.work_status = work_status;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }
}
