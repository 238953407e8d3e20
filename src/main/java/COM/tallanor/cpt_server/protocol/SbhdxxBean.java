/*
 * Holds a timestamp string and a list of SlotInfoBean records. Both start null, and the setter
 * keeps the caller's list reference rather than a copy.
 */
package com.tallanor.cpt_server.protocol;

import java.util.List;

public class SbhdxxBean {
    private String TimeSp = null;
    List<SlotInfoBean> mSlotInfoList = null;

    public String getTimeSp() {
        return TimeSp;
    }

    public void setTimeSp(String timeSp) {
        TimeSp = timeSp;
    }

    public List<SlotInfoBean> getSlotInfoList() {
        return mSlotInfoList;
    }

    public void setSlotInfoList(List<SlotInfoBean> list) {
        mSlotInfoList = list;
    }
}
