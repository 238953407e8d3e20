package com.tallanor.cpt_drives.DriveControl.meituan.modules;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of REPORT_RACK_STATUS: the stash entries under key "stash".
 */
public class RackStatusBody {

    @SerializedName("stash")
    private List<Stash> stash;

    public void setStash(List<Stash> stash) {
        this.stash = stash;
    }
}
