/*
 * Gson-mapped message body holding an action id, its status and a rack id under snake_case JSON
 * keys set by @SerializedName. LayoutInfoDoneBody extends it with a layout list.
 */
package com.tallanor.cpt_drives.DriveControl.meituan.modules;

import com.google.gson.annotations.SerializedName;

public class Body {

    @SerializedName("action_id")
    private long actionId;

    /**
     * actions status.
     */
    @SerializedName("action_status")
    private String actionStatus;

    @SerializedName("rack_id")
    private String rackId;

    public long getActionId() {
        return actionId;
    }

    public void setActionId(long actionId) {
        this.actionId = actionId;
    }

    public String getRackId() {
        return rackId;
    }

    public void setRackId(String rackId) {
        this.rackId = rackId;
    }

    public String getActionStatus() {
        return actionStatus;
    }

    public void setActionStatus(String actionStatus) {
        this.actionStatus = actionStatus;
    }
}
