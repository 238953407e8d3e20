/*
 * Plain holder pairing an item ID and a group ID with display text, with a getter and setter for
 * each.
 */
package com.tallanor.bcomm.controller;

public class GropInfoBack {

    /**
     * -1 marks an ID that has not been set; the text starts empty rather than null.
     */
    private int m_iID = -1;
    private int m_iGrpID = -1;
    private String m_strShowText = "";
    public int getID() {
        return m_iID;
    }
    public void setID(int iID) {
        this.m_iID = iID;
    }
    public int getGrpID() {
        return m_iGrpID;
    }
    public void setGrpID(int iGrpID) {
        this.m_iGrpID = iGrpID;
    }
    public String getShowText() {
        return m_strShowText;
    }
    public void setShowText(String strShowText) {
        this.m_strShowText = strShowText;
    }
}
