/*
 * Carries one amount report as a plain data holder: coin and paper totals kept as strings, a
 * per-denomination CoinBean list for each of paper and coin, a timestamp string, a transaction id
 * and a Mid value. No accessor validates, converts or copies anything, so getters hand back the
 * stored list references and a caller that edits a returned list changes this bean.
 */
package com.tallanor.cpt_server.mqtt.bean;

import java.util.List;

public class AmountBean {
    private String CoinAmount;
    private String PaperAmount;
    private String TimeSp;
    private String TransId;
    private List<CoinBean> Paper;
    private List<CoinBean> Coin;
    private String Mid;

    public String getCoinAmount() {
        return CoinAmount;
    }

    public void setCoinAmount(String coinAmount) {
        CoinAmount = coinAmount;
    }

    public String getPaperAmount() {
        return PaperAmount;
    }

    public void setPaperAmount(String paperAmount) {
        PaperAmount = paperAmount;
    }

    public String getTimeSp() {
        return TimeSp;
    }

    public void setTimeSp(String timeSp) {
        TimeSp = timeSp;
    }

    public String getTransId() {
        return TransId;
    }

    public void setTransId(String transId) {
        TransId = transId;
    }

    public List<CoinBean> getPaper() {
        return Paper;
    }

    public void setPaper(List<CoinBean> paper) {
        Paper = paper;
    }

    public List<CoinBean> getCoin() {
        return Coin;
    }

    public void setCoin(List<CoinBean> coin) {
        Coin = coin;
    }

    public String getMid() {
        return Mid;
    }

    public void setMid(String mid) {
        Mid = mid;
    }

    @Override
    public String toString() {
        // Lists print through their own toString, so each CoinBean is rendered by its own; null
        // fields show as null, and the output order differs from the field order.
        return "AmountBean{" +
                "TimeSp='" + TimeSp + '\'' +
                ", TransId='" + TransId + '\'' +
                ", Paper='" + Paper + '\'' +
                ", PaperAmount='" + PaperAmount + '\'' +
                ", Coin='" + Coin + '\'' +
                ", CoinAmount='" +  CoinAmount + '\'' +
                ", Mid='" +  Mid + '\'' +
                '}';
    }
}
