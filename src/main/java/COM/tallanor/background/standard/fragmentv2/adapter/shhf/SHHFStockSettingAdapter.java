/*
 * Binds slot rows for stock or price setting lists. The fragment name given at construction
 * decides whether the second text line shows heating time, the price with the configured unit, or
 * nothing. Each row also shows the slot number, product name, a selection background and a
 * coloured status cell built from the coil's work status, slot status and product expiry. Every
 * non-zero work status is shown as sold out unless it is 10002 with a passed expiry. The bound
 * status text ends with the raw work and slot status numbers, and every bind logs the item as JSON
 * through TcnBoardIF.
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
import com.tallanor.background.standard.fragmentv2.operations.shhf.slot.SHHFPriceSettingFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.slot.SHHFStockSettingFragment;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_ui_res.R;
import com.tallanor.tools.bean.heat.CoilInfoExtData;
import com.tallanor.tools.bean.heat.HeatShipStrategy;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.TiemCalculationUtils;
import com.tallanor.tools.ysConfig.JsonUitl;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class SHHFStockSettingAdapter extends V2BaseOperationsAdapter {
    public final String TAG = this.getClass().getSimpleName();

    private final int viewType;
    /**
     * This is compared against the simple names of the two fragment classes, so it must match them
     * exactly. Any other value, including the empty default, blanks the second line, and a null
     * argument would throw in onBindViewHolder.
     */
    private String fragmentName = "";
    private String[] mSlotStatusItems = null;

    /**
     * The board type is read once when the adapter is constructed, so a later change takes effect
     * only in a new adapter. A value of 3075 picks the alternate label array in
     * onCreateViewHolder.
     */
    private int boardType = TcnShareUseData.getInstance().getYsBoardType();

    public SHHFStockSettingAdapter(int viewType, String fragmentName) {
        this.viewType = viewType;
        this.fragmentName = fragmentName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (boardType == 3075) {
            mSlotStatusItems = parent.getContext().getResources().getStringArray(R.array.bstand_slot_edit_slot_status_shhf);
        } else {
            mSlotStatusItems = parent.getContext().getResources().getStringArray(R.array.bstand_slot_edit_slot_status);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(com.tallanor.background.R.layout.bstand_item_slot_no_v2_shhf,
                parent, false);
        RecyclerView.ViewHolder holder = new MyViewHolder(view);
        MyViewHolder layerSlotInfoHolder = (MyViewHolder) holder;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClick != null) {
                    // The position is resolved at tap time so a recycled holder reports its
                    // current row; the tap is dropped while the row has no position.
                    int adapterPosition = layerSlotInfoHolder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    SlotInfo info = mItems.get(adapterPosition);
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
        CoilInfoExtData coilInfoDataByCoilId = HeatShipStrategy.getInstance()
                .getCoilInfoDataByCoilId(info.getCoil_info().getCoil_id());

        viewHolder.tv_slot_name.setText(info.getNumber());
        viewHolder.tv_goods_name.setText(info.coil_info.getPar_name());

        // Matching uses getSimpleName, so renaming either fragment class changes which branch runs
        // for callers that still pass the old name.
        if (fragmentName.equals(SHHFStockSettingFragment.class.getSimpleName())) {
            // 加热时间
            viewHolder.tv_heat_time.setText(viewHolder.itemView.getContext().getString(R.string.heating_time)
                    + info.coil_info.getHeatTime());
        } else if (fragmentName.equals(SHHFPriceSettingFragment.class.getSimpleName())) {
            // 商品价格
            viewHolder.tv_heat_time.setText(info.coil_info.getPar_price() + TcnShareUseData.getInstance().getUnitPrice());
        } else {
            // The text is cleared explicitly because the view is recycled and could otherwise keep
            // text from a previous row.
            viewHolder.tv_heat_time.setText("");
        }

        // 选中背景
        viewHolder.cl_root.setBackgroundResource(
                info.select ? com.tallanor.background.R.drawable.bstand_bg_17 : com.tallanor.background.R.drawable.bstand_bg_16);

        boolean openExtTimeWaring = TcnShareUseData.getInstance().isOpenExtTimeWaring();
        //==================商品的过期时间=================//
        long goodsDate = Long.MAX_VALUE;
        if (coilInfoDataByCoilId != null) {
            // goodsDate keeps Long.MAX_VALUE when there is no coil data or no date, handing a
            // far-future time to the expiry checks.
            if (coilInfoDataByCoilId.getExpirationData() != null
                    && !TextUtils.isEmpty(coilInfoDataByCoilId.getExpirationData())) {
                goodsDate = TcnUtility.getStringToDate(coilInfoDataByCoilId.getExpirationData(), "yyyy-MM-dd HH:mm");
            }
        }
        //==================延长时间预警时间=================//
        //计算 过期减去延长时间预警时间 的时间点值
        long extHour = TcnShareUseData.getInstance().isOpenExtTime();
        // With 3 warning hours, extHourMs is 10,800,000, so an expiry of 18:00 puts extDate at
        // 15:00.
        long extHourMs = extHour * 60 * 60 * 1000L;
        long extDate = (goodsDate - extHourMs);

        //==================轨道的信息=================//
        int slotStatus = info.getCoil_info().getSlotStatus();
        int work_status = info.getCoil_info().getWork_status();

        // This runs on every bind, including each scroll that rebinds a row, and serialises the
        // whole SlotInfo to JSON.
        TcnBoardIF.getInstance().LoggerInfo(TAG, JsonUitl.objectToString(info));

        // Only work status 0 reaches slot status and the early warning. The warning, when enabled
        // and isExpire holds for extDate, wins over the slot status.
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
                    // Any non-zero slot status must be a valid index into the label array, or this
                    // throws ArrayIndexOutOfBoundsException.
                    viewHolder.tv_status.setText(mSlotStatusItems[slotStatus]);
                }
            }
        } else {
            // For 10002, the real expiry time, not the warning point, chooses between the no-use
            // and sold-out labels.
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
                // Every other non-zero work status gets the same gray sold-out look as an
                // unexpired 10002 slot; the numbers appended below tell them apart.
                viewHolder.tv_status.setBackgroundColor(
                        holder.itemView.getContext().getResources().getColor(com.tallanor.background.R.color.background_gray));
                viewHolder.tv_status.setText(
                        holder.itemView.getContext().getResources().getString(com.tallanor.background.R.string.board_sell_out));
            }
        }
        // Appends the raw codes after whatever label was chosen. For example, a sold-out label
        // with work status 10002 and slot status 0 becomes the label followed by -10002-0.
        viewHolder.tv_status.setText(viewHolder.tv_status.getText().toString() + "-" + work_status + "-" + slotStatus);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Holds the five views looked up once per inflated row; tv_heat_time carries either the heat
     * time or the price, depending on fragmentName.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_root;
        TextView tv_slot_name;
        TextView tv_status;
        TextView tv_goods_name;
        TextView tv_heat_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            cl_root = (ConstraintLayout) itemView.findViewById(com.tallanor.background.R.id.cl_root);

            tv_slot_name = (TextView) itemView.findViewById(com.tallanor.background.R.id.tv_slot_name);
            tv_status = (TextView) itemView.findViewById(com.tallanor.background.R.id.tv_status);
            tv_goods_name = (TextView) itemView.findViewById(com.tallanor.background.R.id.tv_goods_name);
            tv_heat_time = (TextView) itemView.findViewById(com.tallanor.background.R.id.tv_heat_time);
        }
    }

    public interface OnClickItemListener {
        void onClick(RecyclerView.ViewHolder holder, SlotInfo info);
    }
}
