/*
 * Holds one sales record as ten String fields, price, date and status included, with a getter and
 * setter for each plus a toString. Nothing is parsed or validated, so numeric and date handling is
 * left to whoever reads the values.
 */
package com.tallanor.bcomm.bean;

/***
 *销售数据实体类
 */

public class Salesdatas {
    private String Sid; //id
    private String S_Cargonumber; //货道号
    private String S_Goodname; //销售商品名
    private String S_Price; //销售价格
    private String S_PayMedthods; //支付方式
    private String S_Status; //交易状态
    private String S_date; //交易时间
    private String S_Goodscode; //商品条码
    /**
     * S_Mid has no comment and is not used by toString; it is only carried through its accessors.
     */
    private String S_Mid;
    private String S_orderId;//订单号
    public String getS_orderId() {
        return S_orderId;
    }
    public void setS_orderId(String s_orderId) {
        this.S_orderId = s_orderId;
    }
    public String getS_Mid() {
        return S_Mid;
    }
    public void setS_Mid(String s_Mid) {
        this.S_Mid = s_Mid;
    }
    public String getS_Goodscode() {
        return S_Goodscode;
    }
    public void setS_Goodscode(String s_Goodscode) {
        this.S_Goodscode = s_Goodscode;
    }
    public String getSid() {
        return Sid;
    }
    public void setSid(String sid) {
        Sid = sid;
    }
    public String getS_Cargonumber() {
        return S_Cargonumber;
    }
    public void setS_Cargonumber(String s_Cargonumber) {
        // No this prefix is needed because the parameter starts with a lowercase s and the field
        // with an uppercase S, so they are different names; renaming the parameter to match the
        // field would turn this into a self-assignment.
        S_Cargonumber = s_Cargonumber;
    }
    public String getS_Goodname() {
        return S_Goodname;
    }
    public void setS_Goodname(String s_Goodname) {
        S_Goodname = s_Goodname;
    }
    public String getS_Price() {
        return S_Price;
    }
    public void setS_Price(String s_Price) {
        S_Price = s_Price;
    }
    public String getS_PayMedthods() {
        return S_PayMedthods;
    }
    public void setS_PayMedthods(String s_PayMedthods) {
        S_PayMedthods = s_PayMedthods;
    }
    public String getS_Status() {
        return S_Status;
    }
    public void setS_Status(String s_Status) {
        S_Status = s_Status;
    }
    public String getS_date() {
        return S_date;
    }
    public void setS_date(String s_date) {
        S_date = s_date;
    }
    @Override
    public String toString() {
        // Only seven fields appear in the result; S_Goodscode, S_Mid and S_orderId are left out,
        // so two records differing only in those print the same text.
        return "Salesdatas{" +
                "Sid='" + Sid + '\'' +
                ", S_Cargonumber='" + S_Cargonumber + '\'' +
                ", S_Goodname='" + S_Goodname + '\'' +
                ", S_Price='" + S_Price + '\'' +
                ", S_PayMedthods='" + S_PayMedthods + '\'' +
                ", S_Status='" + S_Status + '\'' +
                ", S_date='" + S_date + '\'' +
                '}';
    }


}
