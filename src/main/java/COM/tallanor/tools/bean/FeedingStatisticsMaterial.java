/*
 * Describes one material with its type, name, status, image URL, position, per-cup dose, warning
 * stock, sales count, price and two spare fields, and passes it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor share one fixed layout of ten values: ID,
 * four strings, three ints, then the two spare strings.
 */
package com.tallanor.tools.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 物料信息
 */
public class FeedingStatisticsMaterial implements Parcelable {

    /**
     * 主键
     */
    private int ID;
    /**
     * 类型
     */
    private String Material_type;
    /**
     * 物料名称
     */
    private String Material_name;
    /**
     * 状态
     */
    private String Material_status;
    /**
     * 照片
     */
    private String Material_ImgUrl;
    /**
     * 位置
     */
    private String Material_position;
    /**
     * 单杯出餐量
     */
    private int Material_single_cup_dosage;
    /**
     * 报警存量
     */
    private int Material_wraning_number;
    /**
     * 销售数量
     */
    private int Material_sales_number;
    /**
     * 出餐机：报警数量咖啡机：可调百分比 默认 10
     */
    private String Material_other1;
    /**
     * 物料价钱
     */
    private String Material_Price;
    /**
     * 预留
     */
    private String Material_other2;

    /**
     * Leaves every field at its Java default of 0 or null, although the other1 and price getters
     * still return "10" for such an object.
     */
    public FeedingStatisticsMaterial() {

    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getMaterial_type() {
        return Material_type;
    }

    public void setMaterial_type(String material_type) {
        Material_type = material_type;
    }

    public String getMaterial_name() {
        return Material_name;
    }

    public void setMaterial_name(String material_name) {
        Material_name = material_name;
    }

    public String getMaterial_status() {
        return Material_status;
    }

    public void setMaterial_status(String material_status) {
        Material_status = material_status;
    }

    public String getMaterial_ImgUrl() {
        return Material_ImgUrl;
    }

    public void setMaterial_ImgUrl(String material_ImgUrl) {
        Material_ImgUrl = material_ImgUrl;
    }

    public String getMaterial_position() {
        return Material_position;
    }

    public void setMaterial_position(String material_position) {
        Material_position = material_position;
    }

    /**
     * Dose, warning stock and sales count are plain ints with no range checks, and they stay 0
     * until set.
     */
    public int getMaterial_single_cup_dosage() {
        return Material_single_cup_dosage;
    }

    public void setMaterial_single_cup_dosage(int material_single_cup_dosage) {
        Material_single_cup_dosage = material_single_cup_dosage;
    }

    public int getMaterial_wraning_number() {
        return Material_wraning_number;
    }

    public void setMaterial_wraning_number(int material_wraning_number) {
        Material_wraning_number = material_wraning_number;
    }

    public int getMaterial_sales_number() {
        return Material_sales_number;
    }

    public void setMaterial_sales_number(int material_sales_number) {
        Material_sales_number = material_sales_number;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both give the default "10". Any other text,
     * even a single space, is returned as stored.
     */
    public String getMaterial_other1() {
        if(TextUtils.isEmpty(Material_other1)){
            return "10";
        }
        return Material_other1;
    }

    public void setMaterial_other1(String material_other1) {
        Material_other1 = material_other1;
    }

    /**
     * Uses the same default rule as getMaterial_other1: a null or empty price reads as "10".
     */
    public String getMaterialPrice() {
        if(TextUtils.isEmpty(Material_Price)){
            return "10";
        }
        return Material_Price;
    }

    public void setMaterialPrice(String materialPrice) {
        Material_Price = materialPrice;
    }

    public String getMaterial_other2() {
        return Material_other2;
    }

    public void setMaterial_other2(String material_other2) {
        Material_other2 = material_other2;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a null Material_other1 shows as null here even though its
        // getter returns "10". The image URL and price are not printed.
        return "FeedingStatisticsMaterial{" +
                "ID=" + ID +
                ", Material_type='" + Material_type + '\'' +
                ", Material_name='" + Material_name + '\'' +
                ", Material_status='" + Material_status + '\'' +
                ", Material_position='" + Material_position + '\'' +
                ", Material_single_cup_dosage=" + Material_single_cup_dosage +
                ", Material_wraning_number=" + Material_wraning_number +
                ", Material_sales_number=" + Material_sales_number +
                ", Material_other1=" + Material_other1 +
                ", Material_other2=" + Material_other2 +
                '}';
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes is the wire format. The Parcel constructor must read the same types
        // in the same sequence, or every later value is misread.
        dest.writeInt(ID);
        dest.writeString(Material_type);
        dest.writeString(Material_name);
        dest.writeString(Material_status);
        dest.writeString(Material_position);
        dest.writeInt(Material_single_cup_dosage);
        dest.writeInt(Material_wraning_number);
        dest.writeInt(Material_sales_number);
        // The raw spare fields are written rather than the getter results. A null Material_other1
        // therefore stays null after the round trip and still reads as "10" through its getter.
        dest.writeString(Material_other1);
        dest.writeString(Material_other2);
    }

    public static final Parcelable.Creator<FeedingStatisticsMaterial> CREATOR = new Parcelable.Creator<FeedingStatisticsMaterial>() {
        @Override
        public FeedingStatisticsMaterial createFromParcel(Parcel source) {
            // Delegates to the public Parcel constructor, which reads the values one field at a
            // time.
            return new FeedingStatisticsMaterial(source);
        }

        @Override
        public FeedingStatisticsMaterial[] newArray(int size) {
            return new FeedingStatisticsMaterial[size];
        }
    };

    /**
     * Public so that CREATOR can call it. It reads exactly the ten values writeToParcel wrote, so
     * Material_ImgUrl and Material_Price stay null and the price getter returns its "10" default.
     */
    public FeedingStatisticsMaterial(Parcel in) {
        this.ID = in.readInt();
        this.Material_type = in.readString();
        this.Material_name = in.readString();
        this.Material_status = in.readString();
        this.Material_position = in.readString();
        this.Material_single_cup_dosage = in.readInt();
        this.Material_wraning_number = in.readInt();
        this.Material_sales_number = in.readInt();
        this.Material_other1 = in.readString();
        this.Material_other2 = in.readString();
    }

}
