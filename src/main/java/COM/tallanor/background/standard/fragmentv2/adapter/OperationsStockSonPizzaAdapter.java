/*
 * Binds a list of SlotInfo rows into one of four cell layouts, chosen once per adapter by the
 * viewType given to the constructor. Type 4 uses the detail layout and MyViewHolder, while types 1
 * to 3 share the compact layout and LayerSlotInfo. Both full and payload binds go to the matching
 * setViewTypeNN override, which reads the row's coil_info and sets text, visibility and a
 * background that depends on the select flag. Rows come from the inherited mItems list filled by
 * update. Clicks go to the inherited listener set by setItemClick.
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
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.helper.ImageHelper;

import java.util.List;

/**
 *  这个作为子Adapter控制单个选货口状态显示
 */
public class OperationsStockSonPizzaAdapter extends V2BaseOperationsAdapter {
    /**
     * Fixed for the adapter's life. It picks both the layout and the binder, and the per-row
     * viewType argument of onCreateViewHolder is not used for this. Values outside 1 to 4 create
     * the compact holder but bind nothing.
     */
    private final int viewType;

    public OperationsStockSonPizzaAdapter(int viewType) {
        this.viewType = viewType;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (this.viewType == 4) {
            View view = View.inflate(parent.getContext(), R.layout.bstand_item_slotinfo_v2_layout, null);
            MyViewHolder layerSlotInfoHolder = new MyViewHolder(view);
            holder = layerSlotInfoHolder;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClick != null){
                        // The position is read at click time, not captured at creation, because
                        // holders are recycled across rows. NO_POSITION, seen while the row is
                        // being removed or laid out again, returns early instead of indexing
                        // mItems with -1.
                        int adapterPosition = layerSlotInfoHolder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        SlotInfo slotInfo = mItems.get(adapterPosition);
                        // The third argument is the adapter-wide position stored by setItemClick,
                        // so it is the same for every row. The clicked row is identified by
                        // slotInfo and the holder.
                        mItemClick.onClick(layerSlotInfoHolder,slotInfo, position);
                    }
                }
            });
        }else {
            View view = View.inflate(parent.getContext(), R.layout.bstand_item_slot_no_pizza_v2, null);
            LayerSlotInfo layerSlotInfoHolder = new LayerSlotInfo(view);
            holder = layerSlotInfoHolder;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClick != null){
                        int adapterPosition = layerSlotInfoHolder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        SlotInfo slotInfo = mItems.get(adapterPosition);
                        mItemClick.onClick(layerSlotInfoHolder,slotInfo, position);
                    }
                }
            });
            // Price (type 2) and test-result (type 3) text is drawn at size 14; type 1 keeps the
            // layout's size.
            if (this.viewType == 2 || this.viewType == 3) {
                layerSlotInfoHolder.socket_text.setTextSize(14);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // An empty payload list means a full rebind. With payloads, the type binder runs again
        // only for rows whose select flag is set, and unselected rows get nothing beyond the super
        // call.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder,position);
        } else {
            SlotInfo info = mItems.get(position);
            if (info.select){
                if (viewType == 1) {
                    setViewType01(info,holder);
                } else if (viewType == 2) {
                    setViewType02(info,holder);
                } else if (viewType == 3) {
                    setViewType03(info,holder);
                } else if (viewType == 4) {
                    setViewType04(info,holder);
                }
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SlotInfo info = mItems.get(position);
        // Each type has its own binder and there is no fallback branch, so a holder bound under
        // any other viewType is left untouched.
        if (viewType == 1) {
            setViewType01(info,holder);
        } else if (viewType == 2) {
            setViewType02(info,holder);
        } else if (viewType == 3) {
            setViewType03(info,holder);
        } else if (viewType == 4) {
            setViewType04(info,holder);
        }
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public interface OnClickItemListener{
        void onClick(RecyclerView.ViewHolder holder,SlotInfo slotInfo);
    }

    /**
     * 选货类型1 -- 默认
     */
    @Override
    protected void setViewType01(SlotInfo slotInfo,RecyclerView.ViewHolder viewHolder) {
        LayerSlotInfo layerSlotInfoHolder = (LayerSlotInfo) viewHolder;
        // The stock count is written first and then replaced by 有货 when it is positive, so digits
        // remain only for zero or negative counts. For example, 0 shows "0" and 5 shows "有货".
        layerSlotInfoHolder.socket_text.setText(slotInfo.coil_info.getExtant_quantity() + "");
        if (slotInfo.coil_info.getExtant_quantity() > 0) {
            layerSlotInfoHolder.socket_text.setText("有货");
        }
        layerSlotInfoHolder.goods_name.setText(slotInfo.coil_info.getPar_name());
        layerSlotInfoHolder.tv_name.setText(slotInfo.coil_info.getCoil_id() + "");
        // The background is set on every bind so a recycled cell does not keep a previous row's
        // highlight: bstand_bg_17 when selected, bstand_bg_16 otherwise.
        layerSlotInfoHolder.itemView.setBackgroundResource(slotInfo.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
        if (slotInfo.coil_info != null) {
            int workStatus = slotInfo.coil_info.getWork_status();
            // This status label is not held by LayerSlotInfo, so it is looked up on each bind. It
            // is null in layouts that lack it, which both branches check.
            TextView tv_slot_status = (TextView) viewHolder.itemView.findViewById(R.id.tv_slot_status);
            // Work status 10002 shows the bstand_ext_time_no_use text. Every other status hides
            // the label, so recycled cells that showed it earlier are cleared.
            if (workStatus == 10002 && tv_slot_status != null) {
                tv_slot_status.setText(com.tallanor.cpt_ui_res.R.string.bstand_ext_time_no_use);
                tv_slot_status.setVisibility(View.VISIBLE);
            } else if (tv_slot_status != null) {
                tv_slot_status.setVisibility(View.GONE);
            }

            // The hot-water views are updated only for board type 257; on other boards they keep
            // whatever state the cell already had.
            if (TcnShareUseData.getInstance().getYsBoardType() == 257) {
                // The views are hidden when heat time is 0 or less and otherParam2 is empty or a
                // number 0 or less. otherParam2 must be an integer string here, since
                // Integer.valueOf throws NumberFormatException otherwise. Example: heat 0 with ""
                // hides the views; heat 0 with "3" shows them, with lock text ending "3S" and
                // water time ending "0S".
                if (slotInfo.coil_info.getHeatTime()<= 0 && (TextUtils.isEmpty(slotInfo.coil_info.getOtherParam2()) || Integer.valueOf(slotInfo.coil_info.getOtherParam2()) <= 0)) {
                    // Each view is null-checked because findViewById returns null when the layout
                    // has no view with that id.
                    if (layerSlotInfoHolder.hot_water != null) {
                        layerSlotInfoHolder.hot_water.setVisibility(View.INVISIBLE);
                    }

                    if (layerSlotInfoHolder.lock_text != null) {
                        layerSlotInfoHolder.lock_text.setVisibility(View.INVISIBLE);
                    }
                    if (layerSlotInfoHolder.water_time_text != null) {
                        layerSlotInfoHolder.water_time_text.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (layerSlotInfoHolder.hot_water != null) {
                        layerSlotInfoHolder.hot_water.setVisibility(View.VISIBLE);
                    }

                    if (layerSlotInfoHolder.lock_text != null) {
                        layerSlotInfoHolder.lock_text.setVisibility(View.VISIBLE);
                        String lockTitle = viewHolder.itemView.getContext().getResources().getString(com.tallanor.cpt_ui_res.R.string.background_operations_water_lock_time);
                        // The raw otherParam2 string is appended with an S suffix and no
                        // formatting.
                        layerSlotInfoHolder.lock_text.setText(lockTitle + slotInfo.coil_info.getOtherParam2() + "S");
                    }

                    if (layerSlotInfoHolder.water_time_text != null) {
                        layerSlotInfoHolder.water_time_text.setVisibility(View.VISIBLE);
                        String timeTitle = viewHolder.itemView.getContext().getResources().getString(com.tallanor.cpt_ui_res.R.string.background_operations_water_time);
                        layerSlotInfoHolder.water_time_text.setText(timeTitle + slotInfo.coil_info.getHeatTime() + "S");
                    }

                }
            }
        }
    }

    /**
     * 选货类型2 -- 修改价格
     */
    @Override
    protected void setViewType02(SlotInfo slotInfo,RecyclerView.ViewHolder viewHolder) {
        LayerSlotInfo layerSlotInfoHolder = (LayerSlotInfo) viewHolder;
        // orgPrice is shown as-is through string concatenation, with no currency or decimal
        // formatting.
        layerSlotInfoHolder.socket_text.setText(slotInfo.coil_info.getOrgPrice() + "");
        layerSlotInfoHolder.goods_name.setText(slotInfo.coil_info.getPar_name());
        layerSlotInfoHolder.tv_name.setText(slotInfo.coil_info.getCoil_id() + "");
        layerSlotInfoHolder.itemView.setBackgroundResource(slotInfo.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
    }

    /**
     * 选货类型3 -- 出货测试
     */
    @Override
    protected void setViewType03(SlotInfo slotInfo,RecyclerView.ViewHolder viewHolder) {
        LayerSlotInfo layerSlotInfoHolder = (LayerSlotInfo) viewHolder;

        // Column carries the test result here. 0 and -2 each map to a fixed tip, and any other
        // value appends the number to tips_03; for example, 7 gives the tips_03 text followed by
        // 7.
        if (slotInfo.coil_info.getColumn() == 0) {
            layerSlotInfoHolder.socket_text.setText(viewHolder.itemView.getContext().getResources().getString(com.tallanor.cpt_ui_res.R.string.bstand_test_tips_01));
        } else if (slotInfo.coil_info.getColumn() == -2) {
            layerSlotInfoHolder.socket_text.setText(viewHolder.itemView.getContext().getResources().getString(com.tallanor.cpt_ui_res.R.string.bstand_test_tips_02));
        } else {
            layerSlotInfoHolder.socket_text.setText(viewHolder.itemView.getContext().getResources().getString(com.tallanor.cpt_ui_res.R.string.bstand_test_tips_03) + slotInfo.coil_info.getColumn());
        }

        if (viewType == 3) {
            // Selected cells always use bstand_bg_17. Unselected cells get bstand_bg_16_fail for
            // column -1 or any value above 0, and bstand_bg_16 for 0, -2 and other negatives.
            if (slotInfo.coil_info.getColumn() <= 0 && slotInfo.coil_info.getColumn() != -1) {
                layerSlotInfoHolder.itemView.setBackgroundResource(slotInfo.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
            } else {
                layerSlotInfoHolder.itemView.setBackgroundResource(slotInfo.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16_fail);
            }
        }
        layerSlotInfoHolder.goods_name.setText(slotInfo.coil_info.getPar_name());
        layerSlotInfoHolder.tv_name.setText(slotInfo.coil_info.getCoil_id() + "");
    }

    /**
     * 选货类型4 -- 详情展示
     */
    @Override
    protected void setViewType04(SlotInfo slotInfo,RecyclerView.ViewHolder viewHolder) {
        MyViewHolder holder = (MyViewHolder) viewHolder;

        Coil_info coilInfo = slotInfo.coil_info;
        // 设置货道编号
        holder.tv_aisle_id.setText(coilInfo.getCoil_id() + "");

        // Rows without an image URL get the built-in empty image, so a recycled cell does not keep
        // a previous row's picture.
        if (TextUtils.isEmpty(coilInfo.getImg_url())) {
            holder.iv_goods_img.setImageResource(R.mipmap.empty);
        } else {
            ImageHelper.loadImage(holder.iv_goods_img,coilInfo.getImg_url());
        }

        // 设置商品名
        holder.tv_goods_name.setText(coilInfo.getPar_name());
        // 设置价格
        holder.tv_goods_price.setText(coilInfo.getOrgPrice() + "");

        // Shows remaining stock over capacity; for example, 3 and 10 show "3/10".
        holder.tv_goods_capacity.setText(coilInfo.getExtant_quantity() + "" + "/" + coilInfo.getCapacity());
        // 设置货道状态
        int work_status = coilInfo.getWork_status();
        // Status 0 hides the fault dot and text. Any other status shows the slot-code label
        // followed by the number, and 10002 replaces that text with bstand_ext_time_no_use.
        if (work_status == 0) {
            // 隐藏视图
            holder.view_circle.setVisibility(View.GONE);
            holder.tv_aisle_fault.setVisibility(View.GONE);
        }else {
            // 显示视图
            holder.view_circle.setVisibility(View.VISIBLE);
            holder.tv_aisle_fault.setVisibility(View.VISIBLE);
            holder.tv_aisle_fault.setText(holder.itemView.getContext().getResources().getString(R.string.background_notify_slot_code) + work_status);
            if (work_status == 10002) {
                holder.tv_aisle_fault.setText(com.tallanor.cpt_ui_res.R.string.bstand_ext_time_no_use);
            }
        }

        // 设置货道禁用
        if (slotInfo.no == 0) {
            // A row whose no is 0 is made INVISIBLE rather than GONE, so it keeps its place in the
            // layout but is not shown. The else branch restores visibility and the enabled state
            // for recycled cells.
            holder.itemView.setVisibility(View.INVISIBLE);
            holder.itemView.setEnabled(false);
        }else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(true);
        }
        // 外观状态显示
        holder.itemView.setBackgroundResource(slotInfo.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
    }

    /**
     * Holder for view types 1 to 3. Fields stay null when the compact layout has no view with that
     * id, which setViewType01 checks for the optional hot-water views.
     */
    public class LayerSlotInfo extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView goods_name;
        private TextView socket_text;
        private TextView lock_text;

        private TextView hot_time;
        private ImageView hot_image;
        private ImageView hot_water;

        private TextView water_time_text;

        public LayerSlotInfo(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            goods_name = (TextView) itemView.findViewById(R.id.goods_name);
            socket_text = (TextView) itemView.findViewById(R.id.socket_text);
            hot_time = (TextView) itemView.findViewById(R.id.hot_time);
            hot_image = (ImageView) itemView.findViewById(R.id.hot_image);
            hot_water = (ImageView) itemView.findViewById(R.id.hot_water);
            lock_text = (TextView) itemView.findViewById(R.id.lock_text);

            water_time_text = (TextView) itemView.findViewById(R.id.water_time_text);
        }
    }


    /**
     * Holder for view type 4; its public fields are filled here and written only by setViewType04.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_aisle_id;
        public ImageView iv_goods_img;
        public ImageView view_circle;
        public TextView tv_aisle_fault;
        public TextView tv_goods_name;
        public TextView tv_goods_price;
        public TextView tv_goods_capacity;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_aisle_id = (TextView) itemView.findViewById(R.id.tv_aisle_id);
            iv_goods_img = (ImageView) itemView.findViewById(R.id.iv_goods_img);
            view_circle = (ImageView) itemView.findViewById(R.id.view_circle);
            tv_aisle_fault = (TextView) itemView.findViewById(R.id.tv_aisle_fault);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tv_goods_capacity = (TextView) itemView.findViewById(R.id.tv_goods_capacity);
        }
    }
}
