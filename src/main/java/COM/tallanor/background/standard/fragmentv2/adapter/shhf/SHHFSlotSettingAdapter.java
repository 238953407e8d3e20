/*
 * Binds slot rows for a RecyclerView settings list, taking items from the inherited mItems list,
 * and forwards taps to the inherited mItemClick listener. Each row shows the slot number, product
 * name, expiry date and heating time. onCreateViewHolder inflates the row and attaches one click
 * listener per holder. onBindViewHolder fills the row on each bind, looking up extra coil data
 * through the HeatShipStrategy singleton by the slot's coil id. The select flag on each SlotInfo
 * picks between two backgrounds, so a changed flag shows only after the row is rebound.
 */
package com.tallanor.background.standard.fragmentv2.adapter.shhf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.adapter.V2BaseOperationsAdapter;
import com.tallanor.tools.bean.heat.CoilInfoExtData;
import com.tallanor.tools.bean.heat.HeatShipStrategy;

public class SHHFSlotSettingAdapter extends V2BaseOperationsAdapter {
    public final String TAG = this.getClass().getSimpleName();

    private final int viewType;

    public SHHFSlotSettingAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bstand_item_slot_setting_shhf, parent, false);
        RecyclerView.ViewHolder holder = new MyViewHolder(view);
        MyViewHolder layerSlotInfoHolder = (MyViewHolder) holder;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at creation, because a
                // recycled holder moves between rows. NO_POSITION appears while the row is being
                // removed or the data is changing, and indexing mItems with it would throw.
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
        MyViewHolder viewHolder = (MyViewHolder) holder;
        SlotInfo info = mItems.get(position);
        // The lookup can yield null when a coil has no extended data, and the expiry text below
        // guards for that. info.getCoil_info() itself must be non-null here.
        CoilInfoExtData coilInfoDataByCoilId = HeatShipStrategy.getInstance()
                .getCoilInfoDataByCoilId(info.getCoil_info().getCoil_id());

        viewHolder.tv_slot_name.setText(info.getNumber());
        viewHolder.tv_goods_name.setText(info.coil_info.getPar_name());
        // The empty default leaves the expiry label with nothing after it when there is no coil
        // data or no stored date.
        String expirationDate = "";
        if (coilInfoDataByCoilId != null && coilInfoDataByCoilId.getExpirationData() != null) {
            expirationDate = coilInfoDataByCoilId.getExpirationData();
        }
        viewHolder.tv_expire_time.setText(viewHolder.itemView.getContext()
                .getString(com.tallanor.cpt_ui_res.R.string.bstand_slot_goods_end_date) + expirationDate);
        viewHolder.tv_heat_time.setText(viewHolder.itemView.getContext()
                .getString(com.tallanor.cpt_ui_res.R.string.heating_time) + info.coil_info.getHeatTime());
        viewHolder.cl_root.setBackgroundResource(
                info.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_root;
        TextView tv_slot_name;
        TextView tv_expire_time;
        TextView tv_goods_name;
        TextView tv_heat_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            cl_root = (ConstraintLayout) itemView.findViewById(R.id.cl_root);
            tv_slot_name = (TextView) itemView.findViewById(R.id.tv_slot_name);
            tv_expire_time = (TextView) itemView.findViewById(R.id.tv_expire_time);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_heat_time = (TextView) itemView.findViewById(R.id.tv_heat_time);
        }
    }

    public void setItemClick(V2BaseOperationsAdapter.OnClickItemListener mItemClick) {
        this.mItemClick = mItemClick;
    }

    public interface OnClickItemListener {
        void onClick(RecyclerView.ViewHolder holder, SlotInfo info);
    }
}
