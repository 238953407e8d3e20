package com.tallanor.background.standard.model;

import com.poiji.annotation.ExcelCellName;

/**
 * One row of the goods import sheet (commodity.xls), read by column header. Every cell is read
 * as text; CommoditySyncUtil turns weight and the expiry date into their stored forms.
 */
public class ExcelCommodity {

    @ExcelCellName("SKU")
    private String sku;
    @ExcelCellName("Name")
    private String name;
    @ExcelCellName("Type")
    private String type;
    @ExcelCellName("Price")
    private String price;
    @ExcelCellName("Spec")
    private String spec;
    @ExcelCellName("Weight")
    private String weight;
    @ExcelCellName("ExpireTime")
    private String expireTime;
    @ExcelCellName("Description")
    private String desc;
    @ExcelCellName("InPrice")
    private String inPrice;
    @ExcelCellName("ImagePath")
    private String imagePath;

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getSpec() {
        return spec;
    }

    public String getWeight() {
        return weight;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getInPrice() {
        return inPrice;
    }

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public String toString() {
        return "ExcelCommodity{sku='" + sku + "', name='" + name + "', type='" + type + "', price='" + price
                + "', spec='" + spec + "', weight='" + weight + "', expireTime='" + expireTime + "', desc='" + desc
                + "', inPrice='" + inPrice + "', imagePath='" + imagePath + "'}";
    }
}
