/*
 * Binds one slot per row: number, name, a heat-time or not-in-use line, an expiry line fetched by
 * coil id, and a background chosen by the slot's select flag. Each text is set on every bind,
 * including empty strings, so reused holders never show a previous slot's values.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.tools.bean.heat.CoilInfoExtData;
import com.tallanor.tools.bean.heat.HeatShipStrategy;

import java.util.List;

public class SHHFCargoWaySettingAdapter extends SHHFBaseAdapter<SlotInfo> {

    public SHHFCargoWaySettingAdapter(Context mContext, List<SlotInfo> dataList) {
        super(mContext, dataList, R.layout.fragment_shhf_cargo_way_setting_item);
    }

    @Override
    public void bind(BaseViewHolder viewHolder, SlotInfo data, int position) {
        String layer_column = data.number;
        // coil_info is read without a check, so every slot in the list must carry one.
        String name = data.coil_info.getPar_name();
        int heatTime = data.coil_info.getHeatTime();


        viewHolder.setText(R.id.tv_number, layer_column);
        viewHolder.setText(R.id.tv_name, name);

        if (heatTime > 0) {
            viewHolder.setText(R.id.tv_time1, mContext.getString(com.tallanor.cpt_ui_res.R.string.background_aisle_heat_time) + data.coil_info.getHeatTime());
        } else {
            viewHolder.setText(R.id.tv_time1, "");
        }
        // Work status 10002 shows the not-in-use text; any other status shows the heat-time label
        // followed by the raw value, so a heat time of 30 appends 30.
        if (data.coil_info.getWork_status() == 10002) {
            viewHolder.setText(R.id.tv_time1, mContext.getString(com.tallanor.cpt_ui_res.R.string.bstand_ext_time_no_use));
        } else {
            viewHolder.setText(R.id.tv_time1, mContext.getString(com.tallanor.cpt_ui_res.R.string.background_aisle_heat_time) + data.coil_info.getHeatTime());
        }

        // The lookup can yield null; both null and an empty expiration string clear the line
        // instead of leaving an old date.
        CoilInfoExtData mCoilExtInfoData = HeatShipStrategy.getInstance().getCoilInfoDataByCoilId(data.coil_info.getCoil_id());
        //有效期
        if (mCoilExtInfoData != null && !TextUtils.isEmpty(mCoilExtInfoData.getExpirationData())) {
            viewHolder.setText(R.id.tv_time2, mContext.getString(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_sw_hint9) + mCoilExtInfoData.getExpirationData());
        } else {
            viewHolder.setText(R.id.tv_time2, "");
        }

        // Set on every bind so a recycled row does not keep another slot's highlight.
        viewHolder.itemView.setBackgroundResource(data.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
    }
}
