/*
 * Builds a paged goods request with a transaction id, a page size and a page number.
 */
package com.tallanor.cpt_server.mqtt.bean;

public class GetGoodsReq extends BaseBean {

    private String TransId;
    /**
     * The page size defaults to 20 and changes only through setPageCount.
     */
    private int PageCount = 20;
    private int PageNo = 1;


    public GetGoodsReq(int pageNo) {
        // The id joins whatever getMid() returns during construction with the current millisecond.
        // The PageNo field initializer has already run at this point and is overwritten on the
        // next line.
        TransId = getMid() + System.currentTimeMillis();
        PageNo = pageNo;
    }

    public String getTransId() {
        return TransId;
    }

    public void setTransId(String transId) {
        TransId = transId;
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
}
