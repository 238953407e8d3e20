package com.tallanor.cpt_board.sale.bean;

/**
 * A goods row of the COMMODITY table, as CommodityDao reads and writes it.
 */
public class Commodity {

    private long id;
    private int slotId;
    private int extId;
    private int discountType;
    private String sku;
    private String name;
    private String imagePath;
    private String detailImagePath;
    private String description;
    private String price;
    private String discountPrice;
    private boolean isDiscountEnable;
    private String spec;
    private int measureMode;
    private String type;
    private String expirationTime;
    private int weight;
    private String gallery;
    private int overHeatValue;
    private String brand;
    private String buyPrice;
    private int property;
    private String extensionFieldOne;
    private String extensionFieldTwo;

    public Commodity(long id, int slotId, int extId, int discountType, String sku, String name, String imagePath, String detailImagePath, String description, String price, String discountPrice, boolean isDiscountEnable, String spec, int measureMode, String type, String expirationTime, int weight, String gallery, int overHeatValue, String brand, String buyPrice, int property, String extensionFieldOne, String extensionFieldTwo) {
        this.id = id;
        this.slotId = slotId;
        this.extId = extId;
        this.discountType = discountType;
        this.sku = sku;
        this.name = name;
        this.imagePath = imagePath;
        this.detailImagePath = detailImagePath;
        this.description = description;
        this.price = price;
        this.discountPrice = discountPrice;
        this.isDiscountEnable = isDiscountEnable;
        this.spec = spec;
        this.measureMode = measureMode;
        this.type = type;
        this.expirationTime = expirationTime;
        this.weight = weight;
        this.gallery = gallery;
        this.overHeatValue = overHeatValue;
        this.brand = brand;
        this.buyPrice = buyPrice;
        this.property = property;
        this.extensionFieldOne = extensionFieldOne;
        this.extensionFieldTwo = extensionFieldTwo;
    }

    public Commodity() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSlotId() {
        return slotId;
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public int getExtId() {
        return extId;
    }

    public void setExtId(int extId) {
        this.extId = extId;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getDetailImagePath() {
        return detailImagePath;
    }

    public void setDetailImagePath(String detailImagePath) {
        this.detailImagePath = detailImagePath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public boolean getIsDiscountEnable() {
        return isDiscountEnable;
    }

    public void setIsDiscountEnable(boolean isDiscountEnable) {
        this.isDiscountEnable = isDiscountEnable;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getMeasureMode() {
        return measureMode;
    }

    public void setMeasureMode(int measureMode) {
        this.measureMode = measureMode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getGallery() {
        return gallery;
    }

    public void setGallery(String gallery) {
        this.gallery = gallery;
    }

    public int getOverHeatValue() {
        return overHeatValue;
    }

    public void setOverHeatValue(int overHeatValue) {
        this.overHeatValue = overHeatValue;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public int getProperty() {
        return property;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    public String getExtensionFieldOne() {
        return extensionFieldOne;
    }

    public void setExtensionFieldOne(String extensionFieldOne) {
        this.extensionFieldOne = extensionFieldOne;
    }

    public String getExtensionFieldTwo() {
        return extensionFieldTwo;
    }

    public void setExtensionFieldTwo(String extensionFieldTwo) {
        this.extensionFieldTwo = extensionFieldTwo;
    }
}
