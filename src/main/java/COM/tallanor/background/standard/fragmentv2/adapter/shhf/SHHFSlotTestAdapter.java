/*
 * Binds slot rows for a test list, showing each slot's number, a selection background and a
 * coloured status cell. The status comes from the coil's work status, the slot status and the
 * product expiry. Expiry comes from HeatShipStrategy's coil data, parsed from a yyyy-MM-dd HH:mm
 * string, and an early-warning point is set that many hours earlier, using the configured
 * extension hours in TcnShareUseData. onCreateViewHolder also loads the slot-status label array
 * chosen by board type, which onBindViewHolder indexes by slot status, so the array is always set
 * before any bind. Taps go to the inherited mItemClick listener.
 */
package com.tallanor.background.standard.fragmentv2.adapter.shhf;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.adapter.V2BaseOperationsAdapter;
import com.tallanor.cpt_ui_res.R;
import com.tallanor.tools.bean.heat.CoilInfoExtData;
import com.tallanor.tools.bean.heat.HeatShipStrategy;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.TiemCalculationUtils;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class SHHFSlotTestAdapter extends V2BaseOperationsAdapter {
    public final String TAG = this.getClass().getSimpleName();
    private final int viewType;
    private String[] mSlotStatusItems = null;

    public SHHFSlotTestAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The label array is reloaded and the board type reread on every holder creation; board
        // type 3075 selects a separate array.
        if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {
            mSlotStatusItems = parent.getContext().getResources().getStringArray(R.array.bstand_slot_edit_slot_status_shhf);
        } else {
            mSlotStatusItems = parent.getContext().getResources().getStringArray(R.array.bstand_slot_edit_slot_status);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(com.tallanor.background.R.layout.bstand_item_slot_test_shhf,
                parent, false);
        RecyclerView.ViewHolder holder = new MyViewHolder(view);
        MyViewHolder layerSlotInfoHolder = (MyViewHolder) holder;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is resolved at tap time; a tap on a row with NO_POSITION, which is
                // leaving the list, is ignored.
                if (mItemClick != null && layerSlotInfoHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    SlotInfo info = mItems.get(layerSlotInfoHolder.getAdapterPosition());
                    mItemClick.onClick(layerSlotInfoHolder, info, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SlotInfo info = mItems.get(position);
        MyViewHolder viewHolder = (MyViewHolder) holder;
        CoilInfoExtData coilInfoDataByCoilId = HeatShipStrategy.getInstance()
                .getCoilInfoDataByCoilId(info.getCoil_info().getCoil_id());

        viewHolder.tv_slot_name.setText(info.getNumber());
        viewHolder.cl_root.setBackgroundResource(
                info.select ? com.tallanor.background.R.drawable.bstand_bg_17 : com.tallanor.background.R.drawable.bstand_bg_16);

        boolean openExtTimeWaring = TcnShareUseData.getInstance().isOpenExtTimeWaring();
        //==================商品的过期时间=================//
        long goodsDate = Long.MAX_VALUE;
        // With no coil data or an empty date, goodsDate stays Long.MAX_VALUE, which passes a
        // far-future time to the expiry checks below.
        if (coilInfoDataByCoilId != null) {
            if (coilInfoDataByCoilId.getExpirationData() != null
                    && !TextUtils.isEmpty(coilInfoDataByCoilId.getExpirationData())) {
                goodsDate = TcnUtility.getStringToDate(coilInfoDataByCoilId.getExpirationData(), "yyyy-MM-dd HH:mm");
            }
        }
        //==================延长时间预警时间=================//
        //计算 过期减去延长时间预警时间 的时间点值
        long extHour = TcnShareUseData.getInstance().isOpenExtTime();
        // Hours are converted to milliseconds in long arithmetic. For example, 2 hours gives
        // 2*60*60*1000 = 7,200,000 ms, so with an expiry of 12:00 the warning point extDate is
        // 10:00 the same day.
        long extHourMs = extHour * 60 * 60 * 1000L;
        long extDate = (goodsDate - extHourMs);

        //==================轨道的信息=================//
        int slotStatus = info.getCoil_info().getSlotStatus();
        int work_status = info.getCoil_info().getWork_status();
        // A work status of 0 is the only case where slot status and the early warning are shown.
        // The warning, when enabled and isExpire holds for extDate, takes priority over slot
        // status.
        if (work_status == 0) {
            if (openExtTimeWaring && TiemCalculationUtils.isExpire(extDate)) {
                viewHolder.tv_status.setBackgroundColor(
                        holder.itemView.getContext().getResources().getColor(com.tallanor.background.R.color.background_orange));
                viewHolder.tv_status.setText(
                        holder.itemView.getContext().getResources().getString(R.string.bstand_ext_time_waring));
            } else {
                if (slotStatus == 0) {
                    viewHolder.tv_status.setBackgroundColor(
                            holder.itemView.getContext().getResources().getColor(com.tallanor.background.R.color.background_have_goods));
                    viewHolder.tv_status.setText(
                            holder.itemView.getContext().getResources().getString(R.string.background_slot_state_have_goods));
                } else {
                    viewHolder.tv_status.setBackgroundColor(
                            holder.itemView.getContext().getResources().getColor(com.tallanor.background.R.color.background_gray));
                    // Slot status indexes the label array directly, so any non-zero value must lie
                    // within the array's length or this throws ArrayIndexOutOfBoundsException.
                    viewHolder.tv_status.setText(mSlotStatusItems[slotStatus]);
                }
            }
        } else {
            // Work status 10002 splits on the actual expiry, not the warning point: an expired
            // item shows the no-use label, otherwise the sold-out label.
            if (work_status == 10002) {
                //判断过期情况
                if (TiemCalculationUtils.isExpire(goodsDate)) {
                    viewHolder.tv_status.setBackgroundColor(
                            holder.itemView.getContext().getResources().getColor(com.tallanor.background.R.color.background_item_bg3));
                    viewHolder.tv_status.setText(
                            holder.itemView.getContext().getResources().getString(R.string.bstand_ext_time_no_use));
                } else {
                    viewHolder.tv_status.setBackgroundColor(
                            holder.itemView.getContext().getResources().getColor(com.tallanor.background.R.color.background_gray));
                    viewHolder.tv_status.setText(
                            holder.itemView.getContext().getResources().getString(com.tallanor.background.R.string.board_sell_out));
                }
            } else {
                // Any other non-zero work status is shown in crimson, with the drive error label
                // followed by the raw status number, for example the label then 5.
                viewHolder.tv_status.setBackgroundColor(
                        holder.itemView.getContext().getResources().getColor(com.tallanor.background.R.color.background_crimson));
                viewHolder.tv_status.setText(
                        holder.itemView.getContext().getResources().getString(com.tallanor.background.R.string.board_drive_errcode) + info.coil_info.getWork_status());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_root;
        TextView tv_slot_name;
        TextView tv_status;

        public MyViewHolder(View itemView) {
            super(itemView);
            cl_root = (ConstraintLayout) itemView.findViewById(com.tallanor.background.R.id.cl_root);

            tv_slot_name = (TextView) itemView.findViewById(com.tallanor.background.R.id.tv_slot_name);
            tv_status = (TextView) itemView.findViewById(com.tallanor.background.R.id.tv_status);
        }
    }
}
