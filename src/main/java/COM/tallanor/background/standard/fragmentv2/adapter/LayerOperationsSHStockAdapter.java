/*
 * Binds slot stock records from the inherited mItems list into cards showing the slot number,
 * product name with quantity and expiry stamp, heating time and a status badge. The badge is
 * chosen from the coil's work status and its expiry time, checked against a warning window read
 * from TcnShareUseData. Click handling is attached once per holder in onCreateViewHolder. It looks
 * up the record by the holder's current adapter position and forwards it to the listener set
 * through setItemClick.
 */
package com.tallanor.background.standard.fragmentv2.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.tools.utils.TiemCalculationUtils;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/* 货道库存适配器 */
public class LayerOperationsSHStockAdapter extends V2BaseOperationsAdapter {
    public final String TAG = this.getClass().getSimpleName();
    private final int viewType;


    public LayerOperationsSHStockAdapter(int viewType) {
        this.viewType = viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bstand_item_slot_no_v2_shhf, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(v);

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the position at click time keeps the click on the right record after
                // inserts or removals. NO_POSITION is skipped because the holder then has no
                // current adapter position.
                if (null != mItemClick && myViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    SlotInfo data = mItems.get(myViewHolder.getAdapterPosition());
                    mItemClick.onClick(myViewHolder, data, position);
                }
            }
        });

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SlotInfo data = mItems.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.tv_slot_name.setText(data.getNumber());

        // The expiry is shown as the raw stored timestamp, not as a formatted date.
        myViewHolder.tv_goods_name.setText(data.coil_info.getPar_name() + "库存" + data.coil_info.getExtant_quantity() + "过期时间" + data.coil_info.getExpireTimeStamp());
        myViewHolder.tv_heat_time.setText(myViewHolder.itemView.getContext().getString(R.string.heating_time) + data.coil_info.getHeatTime());

        Log.e(TAG, "onBindViewHolder: " + data.select);
        // The select flag chooses between two card backgrounds, which marks the picked slot.
        myViewHolder.cl_root.setBackgroundResource(data.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);


        //判断过期
        boolean isOpenExtTimeWaring = TcnShareUseData.getInstance().isOpenExtTimeWaring();
        // The stored expiry is multiplied by 1000 into a long, which avoids int overflow. The same
        // long is later compared with a millisecond offset.
        long expTimesL = data.getCoil_info().getExpireTimeStamp() * 1000L;

        //预警提前的小时数
        long isOpenExtTime = TcnShareUseData.getInstance().isOpenExtTime();
        // Converts the warning lead time from hours to milliseconds. For example, an expiry of
        // 1,700,000,000 becomes 1,700,000,000,000, and a 2-hour lead subtracts 7,200,000, so the
        // warning threshold is 1,699,992,800,000.
        long numOfHoursMillis = isOpenExtTime * 60L * 60L * 1000L;
        //开始预警的时间毫秒数
        long expTime = expTimesL - numOfHoursMillis;

        Log.e(TAG, "onBindViewHolder: " + data.getNumber());
        Log.e(TAG, "onBindViewHolder: " + isOpenExtTimeWaring);
        Log.e(TAG, "onBindViewHolder: " + expTimesL);
        Log.e(TAG, "onBindViewHolder: " + expTime);


        // Expiry is checked only for work status 0; any other value shows the gray sold-out badge.
        // If isExpire is true for the expiry time, that test wins, so an item in that state never
        // gets the orange warning. Orange needs both the warning switch and isExpire to be true
        // for the earlier threshold; otherwise the badge is green.
        if (data.coil_info.getWork_status() == 0) {
            if (TiemCalculationUtils.isExpire(expTimesL)) {
                myViewHolder.tv_status.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.background_item_bg3));
                myViewHolder.tv_status.setText(holder.itemView.getContext().getResources().getString(com.tallanor.cpt_ui_res.R.string.bstand_ext_time_no_use));
            } else {
                if (isOpenExtTimeWaring && TiemCalculationUtils.isExpire(expTime)) {
                    myViewHolder.tv_status.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.background_orange));
                    myViewHolder.tv_status.setText(holder.itemView.getContext().getResources().getString(com.tallanor.cpt_ui_res.R.string.bstand_ext_time_waring));
                } else {
                    myViewHolder.tv_status.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.background_lawngreen));
                    myViewHolder.tv_status.setText(holder.itemView.getContext().getResources().getString(com.tallanor.cpt_ui_res.R.string.background_slot_state_have_goods));
                }
            }
        } else {
            myViewHolder.tv_status.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.background_gray));
            myViewHolder.tv_status.setText(holder.itemView.getContext().getResources().getString(R.string.board_sell_out));
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Takes the base class's three-argument listener. The click handler calls it with the holder,
     * the record and the inherited position value.
     */
    public void setItemClick(V2BaseOperationsAdapter.OnClickItemListener models) {
        mItemClick = models;
    }

    public interface OnClickItemListener {
        void onClick(RecyclerView.ViewHolder holder, SlotInfo data);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_root;
        TextView tv_slot_name, tv_status, tv_goods_name, tv_heat_time;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cl_root = itemView.findViewById(R.id.cl_root);
            tv_slot_name = itemView.findViewById(R.id.tv_slot_name);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_heat_time = itemView.findViewById(R.id.tv_heat_time);
        }
    }
}
