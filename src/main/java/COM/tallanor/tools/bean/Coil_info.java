package com.tallanor.tools.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tallanor.tools.utils.DataUtils;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * A slot of the machine as the slot table keeps it: the goods in it, stock, prices, state and the
 * extras (discount, selling time) that its second extra parameter holds as JSON. It goes between
 * the board process and the screens as a Parcel; the parcel order is the order of the fields.
 */
public class Coil_info implements Parcelable, Comparable<Coil_info> {

    /** The sale price that stands for "no sale price": the slot then sells at its own price. */
    public static final String NO_SALE_PRICE = "6553.5";

    private int ID;
    private int coil_id;
    private String content;
    private int extant_quantity;
    private String par_name;
    private int capacity;
    private String img_url;
    private int ray;
    private int work_status;
    private String par_price;
    private String type;
    private int saleNum;
    private String saleAmount;
    private String goodsCode;
    private String goodsSpec;
    private String goodsCapacity;
    private int keyNum;
    private int slotStatus;
    private String goods_details_url;
    private int slotOrder;
    private String otherParam1;
    private String otherParam2;
    private String qrPayUrl;
    private String adUrl;
    private int heatTime;
    private int closeStatus;
    private int row;
    private int column;
    private int back;
    private String salePrice;
    private int slt_hvgs;
    private String keys;
    private int expireTimeStamp;
    private int discountRate;
    private int enableDiscount;
    private int enableHot;
    private int enableExpire;
    private int lockGoodsCount;
    private int verifyAge;
    private boolean selected;

    public Coil_info() {
    }

    protected Coil_info(Parcel in) {
        ID = in.readInt();
        coil_id = in.readInt();
        content = in.readString();
        extant_quantity = in.readInt();
        par_name = in.readString();
        capacity = in.readInt();
        img_url = in.readString();
        ray = in.readInt();
        work_status = in.readInt();
        par_price = in.readString();
        type = in.readString();
        saleNum = in.readInt();
        saleAmount = in.readString();
        goodsCode = in.readString();
        goodsSpec = in.readString();
        goodsCapacity = in.readString();
        keyNum = in.readInt();
        slotStatus = in.readInt();
        goods_details_url = in.readString();
        slotOrder = in.readInt();
        otherParam1 = in.readString();
        otherParam2 = in.readString();
        qrPayUrl = in.readString();
        adUrl = in.readString();
        heatTime = in.readInt();
        closeStatus = in.readInt();
        row = in.readInt();
        column = in.readInt();
        back = in.readInt();
        salePrice = in.readString();
        slt_hvgs = in.readInt();
        keys = in.readString();
        expireTimeStamp = in.readInt();
        discountRate = in.readInt();
        enableDiscount = in.readInt();
        enableHot = in.readInt();
        enableExpire = in.readInt();
        lockGoodsCount = in.readInt();
        verifyAge = in.readInt();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ID);
        dest.writeInt(coil_id);
        dest.writeString(content);
        dest.writeInt(extant_quantity);
        dest.writeString(par_name);
        dest.writeInt(capacity);
        dest.writeString(img_url);
        dest.writeInt(ray);
        dest.writeInt(work_status);
        dest.writeString(par_price);
        dest.writeString(type);
        dest.writeInt(saleNum);
        dest.writeString(saleAmount);
        dest.writeString(goodsCode);
        dest.writeString(goodsSpec);
        dest.writeString(goodsCapacity);
        dest.writeInt(keyNum);
        dest.writeInt(slotStatus);
        dest.writeString(goods_details_url);
        dest.writeInt(slotOrder);
        dest.writeString(otherParam1);
        dest.writeString(otherParam2);
        dest.writeString(qrPayUrl);
        dest.writeString(adUrl);
        dest.writeInt(heatTime);
        dest.writeInt(closeStatus);
        dest.writeInt(row);
        dest.writeInt(column);
        dest.writeInt(back);
        dest.writeString(salePrice);
        dest.writeInt(slt_hvgs);
        dest.writeString(keys);
        dest.writeInt(expireTimeStamp);
        dest.writeInt(discountRate);
        dest.writeInt(enableDiscount);
        dest.writeInt(enableHot);
        dest.writeInt(enableExpire);
        dest.writeInt(lockGoodsCount);
        dest.writeInt(verifyAge);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Coil_info> CREATOR = new Creator<Coil_info>() {
        @Override
        public Coil_info createFromParcel(Parcel in) {
            return new Coil_info(in);
        }

        @Override
        public Coil_info[] newArray(int size) {
            return new Coil_info[size];
        }
    };

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getCoil_id() {
        return coil_id;
    }

    public void setCoil_id(int coil_id) {
        this.coil_id = coil_id;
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

    public String getPar_name() {
        return par_name;
    }

    public void setPar_name(String par_name) {
        this.par_name = par_name;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getRay() {
        return ray;
    }

    public void setRay(int ray) {
        this.ray = ray;
    }

    public int getWork_status() {
        return work_status;
    }

    public void setWork_status(int work_status) {
        this.work_status = work_status;
    }

    public String getPar_price() {
        return par_price;
    }

    public void setPar_price(String par_price) {
        this.par_price = par_price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public String getGoodsCapacity() {
        return goodsCapacity;
    }

    public void setGoodsCapacity(String goodsCapacity) {
        this.goodsCapacity = goodsCapacity;
    }

    public int getKeyNum() {
        return keyNum;
    }

    public void setKeyNum(int keyNum) {
        this.keyNum = keyNum;
    }

    public int getSlotStatus() {
        return slotStatus;
    }

    public void setSlotStatus(int slotStatus) {
        this.slotStatus = slotStatus;
    }

    public String getGoods_details_url() {
        return goods_details_url;
    }

    public void setGoods_details_url(String goods_details_url) {
        this.goods_details_url = goods_details_url;
    }

    public int getSlotOrder() {
        return slotOrder;
    }

    public void setSlotOrder(int slotOrder) {
        this.slotOrder = slotOrder;
    }

    public String getOtherParam1() {
        return otherParam1;
    }

    public void setOtherParam1(String otherParam1) {
        this.otherParam1 = otherParam1;
    }

    public String getOtherParam2() {
        return otherParam2;
    }

    public void setOtherParam2(String otherParam2) {
        this.otherParam2 = otherParam2;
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

    public int getHeatTime() {
        return heatTime;
    }

    public void setHeatTime(int heatTime) {
        this.heatTime = heatTime;
    }

    public int getCloseStatus() {
        return closeStatus;
    }

    public void setCloseStatus(int closeStatus) {
        this.closeStatus = closeStatus;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getBack() {
        return back;
    }

    public void setBack(int back) {
        this.back = back;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public int getSlt_hvgs() {
        return slt_hvgs;
    }

    public void setSlt_hvgs(int slt_hvgs) {
        this.slt_hvgs = slt_hvgs;
    }

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public int getExpireTimeStamp() {
        return expireTimeStamp;
    }

    public void setExpireTimeStamp(int expireTimeStamp) {
        this.expireTimeStamp = expireTimeStamp;
    }

    public int getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(int discountRate) {
        this.discountRate = discountRate;
    }

    public int getEnableDiscount() {
        return enableDiscount;
    }

    public void setEnableDiscount(int enableDiscount) {
        this.enableDiscount = enableDiscount;
    }

    public int getEnableHot() {
        return enableHot;
    }

    public void setEnableHot(int enableHot) {
        this.enableHot = enableHot;
    }

    public int getEnableExpire() {
        return enableExpire;
    }

    public void setEnableExpire(int enableExpire) {
        this.enableExpire = enableExpire;
    }

    public int getLockGoodsCount() {
        return lockGoodsCount;
    }

    public void setLockGoodsCount(int lockGoodsCount) {
        this.lockGoodsCount = lockGoodsCount;
    }

    public int getVerifyAge() {
        return verifyAge;
    }

    public void setVerifyAge(int verifyAge) {
        this.verifyAge = verifyAge;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The price before any discount: the slot's own price. */
    public String getOrgPrice() {
        return par_price;
    }

    /** The price to charge: the sale price where one is set, else the slot's own price. */
    public String getFinalPrice() {
        if (TextUtils.isEmpty(salePrice) || NO_SALE_PRICE.equals(salePrice)) {
            return par_price;
        }
        return salePrice;
    }

    /** The price as it is shown in the price lists, "0" when none is set. */
    public String showParPrice() {
        return TextUtils.isEmpty(par_price) ? "0" : par_price;
    }

    /** The discount that the second extra parameter holds, or null when it holds none. */
    public DiscountExtraNewData getDiscountExtraData() {
        if (TextUtils.isEmpty(otherParam2)) {
            return null;
        }
        try {
            DiscountExtraNewData data = new Gson().fromJson(otherParam2, DiscountExtraNewData.class);
            return (data == null || TextUtils.isEmpty(data.getKey())) ? null : data;
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the slot takes part in a discount (a discount with a method other than 0). */
    public boolean isDiscount() {
        DiscountExtraNewData data = getDiscountExtraData();
        return data != null && data.getDiscountMethod() != 0;
    }

    /**
     * True when the slot has a selling time and now lies outside it. The selling time is JSON in
     * the second extra parameter, or else the first: "sellDateIndex" lists the days ("1:2:3:4:5:6:0",
     * 0 for Sunday) and "sellStartTime"/"sellEndTime" the hours as "HH:mm", both minutes on sale.
     */
    public Boolean isSellDate() {
        String json = null;
        if (!TextUtils.isEmpty(otherParam2) && otherParam2.contains("sellDateIndex")) {
            json = otherParam2;
        } else if (!TextUtils.isEmpty(otherParam1) && otherParam1.contains("sellDateIndex")) {
            json = otherParam1;
        }
        if (json == null) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(json);
            List<String> days = Arrays.asList(object.getString("sellDateIndex").split(":"));
            if (!days.contains(DataUtils.getWeek())) {
                return true;
            }
            String current = DataUtils.timeToData(System.currentTimeMillis(), "HH:mm");
            return current.compareTo(object.getString("sellStartTime")) < 0
                    || current.compareTo(object.getString("sellEndTime")) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** isSellDate, asked only when the selling time is switched on. */
    public boolean isSellDate(boolean sellDateOn) {
        return sellDateOn && isSellDate();
    }

    /** Slots sort by their number. */
    @Override
    public int compareTo(Coil_info other) {
        return Integer.compare(coil_id, other.coil_id);
    }

    @Override
    public String toString() {
        return "Coil_info{coil_id=" + coil_id + ", par_name='" + par_name + "', par_price='" + par_price
                + "', extant_quantity=" + extant_quantity + ", capacity=" + capacity + ", work_status=" + work_status
                + ", slotStatus=" + slotStatus + ", goodsCode='" + goodsCode + "'}";
    }
}
