/*
 * Holds one page of a goods listing: the transaction id, total count, page size, page number and a
 * list of GoodsList items, each describing one product. Nothing here computes or checks the paging
 * numbers. They are stored as set, so TotalCount, PageCount and the list size agree only if the
 * caller fills them that way.
 */
package com.tallanor.cpt_server.mqtt.bean;

import java.math.BigDecimal;
import java.util.List;

public class GetGoodsRes extends BaseBean {

    private String TransId;
    private int TotalCount;
    private int PageCount;
    private int PageNo;
    private List<GoodsList> GoodsList;

    /**
     * One product entry with name, barcode, price, image path, description, expiry period, spec,
     * in-price, weight and type. Money and weight use BigDecimal, so an amount such as 2.50 keeps
     * its exact decimal form instead of becoming a binary double.
     */
    public static class GoodsList {

        /**
         * Declares no members.
         */
        public static class GoodsInfo {

        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getBarcode() {
            return Barcode;
        }

        public void setBarcode(String barcode) {
            Barcode = barcode;
        }

        public BigDecimal getPrice() {
            return Price;
        }

        public void setPrice(BigDecimal price) {
            Price = price;
        }

        public String getImagePath() {
            return ImagePath;
        }

        public void setImagePath(String imagePath) {
            ImagePath = imagePath;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String desc) {
            Desc = desc;
        }

        /**
         * Reads the ExpirePeriod field; the accessor pair uses the name ExpireTime while the field
         * keeps ExpirePeriod.
         */
        public String getExpireTime() {
            return ExpirePeriod;
        }

        public void setExpireTime(String expireTime) {
            ExpirePeriod = expireTime;
        }

        public String getSpec() {
            return Spec;
        }

        public void setSpec(String spec) {
            Spec = spec;
        }

        public BigDecimal getInPrice() {
            return InPrice;
        }

        public void setInPrice(BigDecimal inPrice) {
            InPrice = inPrice;
        }

        public BigDecimal getWeight() {
            return Weight;
        }

        public void setWeight(BigDecimal weight) {
            Weight = weight;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        private String Name;
        private String Barcode;
        private BigDecimal Price;
        private String ImagePath;
        private String Desc;
        /**
         * Written only through setExpireTime and read only through getExpireTime.
         */
        private String ExpirePeriod;
        private String Spec;
        private BigDecimal InPrice;
        private BigDecimal Weight;
        private String Type;
    }


    public String getTransId() {
        return TransId;
    }

    public void setTransId(String transId) {
        TransId = transId;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int pageCount) {
        PageCount = pageCount;
    }

    public int getPageNo() {
        return PageNo;
    }

    public void setPageNo(int pageNo) {
        PageNo = pageNo;
    }

    public List<GoodsList> getGoodsList() {
        return GoodsList;
    }

    public void setGoodsList(List<GoodsList> goodsList) {
        GoodsList = goodsList;
    }
}
