/*
 * Binds SlotTestReportEntity items to report rows that show the fault text and a slot label whose
 * tail is colored.
 */
package com.tallanor.bcomm.standard.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.standard.model.SlotTestReportEntity;

public class SlotTestReportAdapter extends BaseQuickAdapter<SlotTestReportEntity, BaseViewHolder> {

    public SlotTestReportAdapter() {
        super(R.layout.layout_bcomm_slot_check_report_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SlotTestReportEntity item) {
        helper.setText(R.id.tv_slot_reason, item.getSlotFault());

        TextView tvSlotInfo = (TextView) helper.getView(R.id.tv_slot_info);
        setSlotNoInfo(tvSlotInfo, item.getSlotNo());
    }

    private void setSlotNoInfo(TextView tvSlotInfo, int slotNo) {
        String slotNoInfo = tvSlotInfo.getContext().getResources().getString(R.string.board_notify_slot_fault) + "  " + slotNo + "号";
        SpannableString spannableString = new SpannableString(slotNoInfo);
        // The opaque color 0xfff25f5f runs from the fixed index 5 to the end. If the resource
        // string has 3 characters, index 5 falls just after the two spaces, so only the number and
        // 号 are colored. The whole text must be at least 5 characters long, or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(0xfff25f5f), 5, slotNoInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSlotInfo.setText(spannableString);
    }

}
