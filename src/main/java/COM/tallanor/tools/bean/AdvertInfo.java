package com.tallanor.tools.bean;

/**
 * An advert record of the advert table.
 */
public class AdvertInfo {
    private int id;
    private String adId;
    private String adActId;
    private String adName;
    private String adContent;
    private String adDetailsUrl;
    private String adDownload;
    private String adImg;
    private String adLocalUrl;
    private String adMachineID;
    private String adPlayType;
    private String adRsTime;
    private String adUrl;
    private String goods_details_url;
    private int ID;
    private int up_flag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdActId() {
        return adActId;
    }

    public void setAdActId(String adActId) {
        this.adActId = adActId;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdContent() {
        return adContent;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    public String getAdDetailsUrl() {
        return adDetailsUrl;
    }

    public void setAdDetailsUrl(String adDetailsUrl) {
        this.adDetailsUrl = adDetailsUrl;
    }

    public String getAdDownload() {
        return adDownload;
    }

    public void setAdDownload(String adDownload) {
        this.adDownload = adDownload;
    }

    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public String getAdLocalUrl() {
        return adLocalUrl;
    }

    public void setAdLocalUrl(String adLocalUrl) {
        this.adLocalUrl = adLocalUrl;
    }

    public String getAdMachineID() {
        return adMachineID;
    }

    public void setAdMachineID(String adMachineID) {
        this.adMachineID = adMachineID;
    }

    public String getAdPlayType() {
        return adPlayType;
    }

    public void setAdPlayType(String adPlayType) {
        this.adPlayType = adPlayType;
    }

    public String getAdRsTime() {
        return adRsTime;
    }

    public void setAdRsTime(String adRsTime) {
        this.adRsTime = adRsTime;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getGoods_details_url() {
        return goods_details_url;
    }

    public void setGoods_details_url(String goods_details_url) {
        this.goods_details_url = goods_details_url;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getUp_flag() {
        return up_flag;
    }

    public void setUp_flag(int up_flag) {
        this.up_flag = up_flag;
    }
}
