/*
 * Gson-mapped pair of a stash id and its status, read and written under the JSON keys stash_id and
 * status. Both are strings and stay null when the key is missing.
 */
package com.tallanor.cpt_drives.DriveControl.meituan.modules;

import com.google.gson.annotations.SerializedName;

public class Stash {

    @SerializedName("stash_id")
    private String stashId;

    @SerializedName("status")
    private String status;

    public String getStashId() {
        return stashId;
    }

    public void setStashId(String stashId) {
        this.stashId = stashId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
