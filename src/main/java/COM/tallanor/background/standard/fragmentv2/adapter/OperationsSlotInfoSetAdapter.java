/*
 * Displays one layer's slots as a RecyclerView list and reports clicks on a slot to a listener.
 * update or updateCount replaces mItems with the slot list of one LayerInfo, either the first one
 * or the one at a given index. It then either notifies each position with an "update" payload or
 * rebinds everything. The full bind fills the slot number, image, name, price, stock and fault
 * state, and reapplies the selection background. The unit text and its position around the price
 * are read once, when the adapter is built.
 */
package com.tallanor.background.standard.fragmentv2.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.helper.ImageHelper;

import java.util.ArrayList;
import java.util.List;

public class OperationsSlotInfoSetAdapter extends RecyclerView.Adapter<OperationsSlotInfoSetAdapter.MyViewHolder> {
    //数据集合
    protected List<SlotInfo> mItems = new ArrayList<>();
    //点击事件
    protected OnClickItemListener mItemClick;

    /**
     * Set by the constructor from the config flag; when true, the bind writes the price followed
     * by mUnit, otherwise mUnit followed by the price.
     */
    private boolean isUnit = false;
    private String mUnit;

    /**
     * Shows the slots of the first layer only. With isPart, the positions from 0 up to
     * items.get(0).size() are notified with the "update" payload; otherwise, or for an empty list,
     * the whole list is rebound.
     */
    public void update(List<LayerInfo> items, boolean isPart){
        mItems.clear();
        if (items.size() > 0) {
            mItems.addAll(items.get(0).slot);
            if (isPart) {
                for (int i = 0; i < items.get(0).size(); i++) {
                    notifyItemChanged(i, "update");
                }
            }else {
                notifyDataSetChanged();
            }
        }else {
            notifyDataSetChanged();
        }
    }

    /**
     * Like update but takes the layer at index, which must be within items when items is
     * non-empty. When items is empty, mItems is cleared but no change is notified.
     */
    public void updateCount(List<LayerInfo> items, int index, boolean isPart) {
        mItems.clear();
        if (items.size() > 0) {
            mItems.addAll(items.get(index).slot);
            if (isPart) {
                for (int i = 0; i < items.get(index).size(); i++) {
                    notifyItemChanged(i, "update");
                }
            } else {
                notifyDataSetChanged();
            }
        }
    }

    public void setItemClick(OnClickItemListener itemClick) {
        mItemClick = itemClick;
    }

    public interface OnClickItemListener{
        void onClick(RecyclerView.ViewHolder holder, SlotInfo slotInfo);
    }

    public OperationsSlotInfoSetAdapter(){
        // Read here only, so a later change to the unit settings shows only in a newly built
        // adapter.
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        if (!TcnShareUseData.getInstance().isMoneySymbolBehindPosition()) {
            isUnit = true;
        }
    }

    @Override
    public OperationsSlotInfoSetAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(parent.getContext(), R.layout.bstand_item_slotinfo_v2_layout,null);
        OperationsSlotInfoSetAdapter.MyViewHolder holder = new OperationsSlotInfoSetAdapter.MyViewHolder(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // The position is read at click time rather than when the holder is created,
                // because holders are recycled across positions; NO_POSITION means the item is no
                // longer laid out, so the click is dropped.
                if (null != mItemClick && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    SlotInfo data = mItems.get(holder.getAdapterPosition());
                    OperationsSlotInfoSetAdapter.this.mItemClick.onClick(holder,data);
                }
            }
        });
        holder.tv_aisle_id.setTextSize(25.0f);
        holder.tv_aisle_id.getPaint().setFakeBoldText(true);
        // This runs after the size of 25 above, so every language but "zh" ends with the slot
        // number at 20 as well.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
            int size = 20;
            holder.tv_goods_price.setTextSize(size);
            holder.tv_aisle_id.setTextSize(size);
            holder.tv_goods_name.setTextSize(size);
            holder.tv_goods_capacity.setTextSize(size);
            holder.tv_aisle_fault.setTextSize(size);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(OperationsSlotInfoSetAdapter.MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Without payloads this falls back to the full two-argument bind; with payloads, such as
        // the "update" tag, the selection background is applied here.
        if (payloads.isEmpty()){
            onBindViewHolder(holder,position);
            return;
        }
        SlotInfo slotInfo = mItems.get(position);
        holder.itemView.setBackgroundResource(slotInfo.select ? R.drawable.bstand_bg_17:R.drawable.bstand_bg_16);
    }

    @Override
    public void onBindViewHolder(@NonNull OperationsSlotInfoSetAdapter.MyViewHolder holder, int position) {
         SlotInfo slotInfo = mItems.get(position);
         Coil_info data = slotInfo.coil_info;
         int aisleId = data.getCoil_id();
         // Pads single-digit numbers to two characters, e.g. 7 gives "07", while 12 stays "12".
         holder.tv_aisle_id.setText(aisleId < 10 ? "0"+aisleId : String.valueOf(aisleId));
        if (TextUtils.isEmpty(data.getImg_url())) {
            holder.iv_goods_img.setImageResource(R.mipmap.empty);
        }else{
            ImageHelper.loadImage(holder.iv_goods_img,data.getImg_url());
        }
        holder.tv_goods_name.setText(data.getPar_name());
        if (isUnit) {
            holder.tv_goods_price.setText(data.getPar_price()+mUnit);
        } else {
            holder.tv_goods_price.setText(mUnit+data.getPar_price());
        }
        holder.tv_goods_capacity.setText(data.getExtant_quantity()+"/"+data.getCapacity());
        int workStatus = data.getWork_status();
        // A status of 0 hides both the dot and the fault text. Any other value shows them with the
        // label followed by the code, e.g. 5 gives label plus "5". For 10002 that text is replaced
        // by a dedicated string.
        if (workStatus == 0) {
            holder.view_circle.setVisibility(View.GONE);
            holder.tv_aisle_fault.setVisibility(View.GONE);
        } else {
            holder.view_circle.setVisibility(View.VISIBLE);
            holder.tv_aisle_fault.setVisibility(View.VISIBLE);
            holder.tv_aisle_fault.setText(holder.itemView.getContext().getResources().getString(R.string.background_notify_slot_code) + workStatus);
            if (workStatus == 10002) {
                holder.tv_aisle_fault.setText(R.string.bstand_ext_time_no_use);
            }
        }
        // Both branches set visibility and enabled state explicitly because a recycled holder may
        // carry the other state. INVISIBLE rather than GONE keeps the empty slot's space, so the
        // other cells stay in place.
        if (slotInfo.no == 0 ) {
            holder.itemView.setVisibility(View.INVISIBLE);
            holder.itemView.setEnabled(false);
        }else{
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(true);
        }
        holder.itemView.setBackgroundResource(slotInfo.select ? R.drawable.bstand_bg_17:R.drawable.bstand_bg_16);
    }

    @Override
    public int getItemCount() {
        // The null check only matters if a subclass sets the protected list to null.
        return mItems == null?0:mItems.size();
    }

    /**
     * Looks up each child view once per inflated row, so binds reuse the references instead of
     * searching the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_aisle_id;
        public ImageView iv_goods_img;
        public View view_circle;
        public TextView tv_aisle_fault;
        public TextView tv_goods_name;
        public TextView tv_goods_price;
        public TextView tv_goods_capacity;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_aisle_id = (TextView) itemView.findViewById(R.id.tv_aisle_id);
            iv_goods_img = (ImageView) itemView.findViewById(R.id.iv_goods_img);
            view_circle = itemView.findViewById(R.id.view_circle);
            tv_aisle_fault = (TextView) itemView.findViewById(R.id.tv_aisle_fault);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tv_goods_capacity = (TextView) itemView.findViewById(R.id.tv_goods_capacity);
        }
    }

}
