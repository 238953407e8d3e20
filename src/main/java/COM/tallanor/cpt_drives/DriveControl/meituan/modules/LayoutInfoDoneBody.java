/*
 * Body variant that adds a list of LayoutInfo entries under the JSON key layout to the inherited
 * action and rack fields.
 */
package com.tallanor.cpt_drives.DriveControl.meituan.modules;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LayoutInfoDoneBody extends Body {

    @SerializedName("layout")
    private List<LayoutInfo> layout;

    public List<LayoutInfo> getLayout() {
        return layout;
    }

    public void setLayout(List<LayoutInfo> layout) {
        this.layout = layout;
    }
}
