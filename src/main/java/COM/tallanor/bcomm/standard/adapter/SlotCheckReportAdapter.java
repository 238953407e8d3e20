/*
 * Lists Coil_info items in the slot check report row layout; convert binds nothing, so every row
 * stays as inflated and no item field reaches the view.
 */
package com.tallanor.bcomm.standard.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallanor.bcomm.R;
import com.tallanor.tools.bean.Coil_info;

public class SlotCheckReportAdapter extends BaseQuickAdapter<Coil_info, BaseViewHolder> {

    public SlotCheckReportAdapter() {
        super(R.layout.layout_bcomm_slot_check_report_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Coil_info item) {
    }

}
