/*
 * Binds each row of the price-setting list from a SlotInfo and its coil info: slot label, product
 * name and display price. The row background switches between two drawables according to the
 * item's select flag, so the highlight follows select after the next rebind.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.adapter;

import android.content.Context;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;

import java.util.List;

public class SHHFPriceSettingAdapter extends SHHFBaseAdapter<SlotInfo> {
    public SHHFPriceSettingAdapter(Context mContext, List<SlotInfo> mDatas) {
        super(mContext, mDatas, R.layout.fragment_shhf_price_setting_item);
    }

    @Override
    public void bind(BaseViewHolder holder, SlotInfo m, int pos) {
        holder.setText(R.id.tv_number, m.number);
        holder.setText(R.id.tv_name, m.coil_info.getPar_name());
        holder.setText(R.id.tv_price, m.coil_info.showParPrice());
        holder.itemView.setBackgroundResource(m.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
    }
}
