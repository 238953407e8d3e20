/*
 * Turns slot records (a SlotInfo and its Coil_info) into RecyclerView rows, in one of four display
 * modes fixed when the adapter is built. onCreateViewHolder inflates a grid-cell layout with
 * MyViewHolder for mode 4, and a compact layout with LayerSlotInfo for the other modes. Both bind
 * paths send each item to setViewType01 through setViewType04 by that same mode. Modes 1 to 3
 * share heat-icon logic driven by heat time, the BusinessJudgeUtil.isPizzaM flag and per-slot ship
 * heat data from HeatShipStrategy; they differ in what socket_text shows: stock state, price or a
 * test result. The item list mItems, the callback mItemClick and each item's select flag come from
 * the base adapter.
 */
package com.tallanor.background.standard.fragmentv2.adapter.heating;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.adapter.V2BaseOperationsAdapter;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.heat.CoilInfoExtData;
import com.tallanor.tools.bean.heat.HeatShipStrategy;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.ui.helper.ImageHelper;

import java.util.List;

public class HeatingOperationsStockSonAdapter extends V2BaseOperationsAdapter {
    /**
     * Display mode from 1 to 4, chosen once in the constructor; it picks both the holder class and
     * the binder, so one adapter instance never mixes row layouts.
     */
    private final int viewType;

    public HeatingOperationsStockSonAdapter(int type) {
        this.viewType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The mode in the field decides the layout, and the viewType argument RecyclerView passes
        // in is not consulted, so every row of this adapter gets the same holder class.
        RecyclerView.ViewHolder holder = null;
        if (this.viewType == 4) {
            // Inflating with a null root means the parent's layout params are not applied to the
            // item's root view at this point.
            View view = View.inflate(parent.getContext(),
                    R.layout.bstand_item_slotinfo_v2_layout, null);
            holder = new MyViewHolder(view);
            final MyViewHolder layerSlotInfoHolder = (MyViewHolder) holder;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the holder is created,
                    // so a recycled holder reports its current item; NO_POSITION shows up while
                    // the item is being removed or re-laid out, and such clicks are dropped.
                    int adapterPosition = layerSlotInfoHolder.getAdapterPosition();
                    if (mItemClick != null && adapterPosition != RecyclerView.NO_POSITION) {
                        SlotInfo slotInfo = mItems.get(adapterPosition);
                        mItemClick.onClick(layerSlotInfoHolder, slotInfo, position);
                    }
                }
            });
        } else {
            View view = View.inflate(parent.getContext(),
                    R.layout.bstand_item_slot_no_sw_v2, null);
            holder = new LayerSlotInfo(view);
            // Typed reference for the listener and for the mode-3 text size below; all mode 1 to 3
            // binders cast the holder back to LayerSlotInfo.
            final LayerSlotInfo layerSlotInfoHolder = (LayerSlotInfo) holder;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClick != null && layerSlotInfoHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        SlotInfo slotInfo = mItems.get(layerSlotInfoHolder.getAdapterPosition());
                        mItemClick.onClick(layerSlotInfoHolder, slotInfo, position);
                    }
                }
            });

            // Mode 3 puts test result strings in socket_text, so its size is set here once per
            // holder, in sp units, rather than on every bind.
            if (this.viewType == 3) {
                layerSlotInfoHolder.socket_text.setTextSize(14f);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base class gets the payload call first; after that, an empty payload list falls back
        // to the full two-argument bind.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        // Partial refresh only redraws selected items
        SlotInfo slotInfo = mItems.get(position);
        // With a payload, an item whose select flag is false is not rebound at all, so its row
        // keeps whatever it last drew.
        if (slotInfo.select) {
            if (this.viewType == 1) {
                setViewType01(slotInfo, holder);
            } else if (this.viewType == 2) {
                setViewType02(slotInfo, holder);
            } else if (this.viewType == 3) {
                setViewType03(slotInfo, holder);
            } else if (this.viewType == 4) {
                setViewType04(slotInfo, holder);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Full bind: the same mode switch as the payload path, but unconditional, so unselected
        // rows also get their default background.
        SlotInfo slotInfo = mItems.get(position);
        if (this.viewType == 1) {
            setViewType01(slotInfo, holder);
        } else if (this.viewType == 2) {
            setViewType02(slotInfo, holder);
        } else if (this.viewType == 3) {
            setViewType03(slotInfo, holder);
        } else if (this.viewType == 4) {
            setViewType04(slotInfo, holder);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter can be attached before its data is set.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    protected void setViewType01(SlotInfo slotInfo, RecyclerView.ViewHolder holder) {
        // Mode 1: stock view. The heat icon follows heat time and ship heat level, and socket_text
        // shows a stock or expiry state with the remaining quantity.
        final LayerSlotInfo holderItem = ((LayerSlotInfo) holder);

        // hot_time and hot_image are null-checked because findViewById returns null when the
        // inflated layout has no view with that id. The label is the hint string plus seconds,
        // e.g. heat time 30 gives hint + "30S".
        if (holderItem.hot_time != null) {
            holderItem.hot_time.setText(holder.itemView.getContext().getResources().getString(R.string.bstand_slot_stock_set_sw_hint8) + slotInfo.coil_info.getHeatTime() + "S");// 加热

        }

        // Icon order: zero heat time always shows no-heat; otherwise the isPizzaM flag forces the
        // max-fire icon; only in the remaining case is per-slot ship heat data looked up.
        if (slotInfo.coil_info.getHeatTime() == 0) {
            if (holderItem.hot_image != null) {
                holderItem.hot_image.setImageResource(R.mipmap.slot_no_heat);
            }
        } else if (BusinessJudgeUtil.isPizzaM()) {
            if (holderItem.hot_image != null) {

                holderItem.hot_image.setImageResource(R.mipmap.max_fire);
            }

        } else {

            // When no ext data is found for this slot number, the no-heat icon is shown.
            CoilInfoExtData coilInfoExtData = HeatShipStrategy.getInstance().getCoilInfoDataByCoilIdLocal(slotInfo.no);
            if (coilInfoExtData != null) {

                // Ship heat data "0", "1" and "2" map to the small, medium and max fire icons; any
                // other string falls back to no-heat.
                if (coilInfoExtData.getShipHeatData().equals("0")) {

                    if (holderItem.hot_image != null) {

                        holderItem.hot_image.setImageResource(R.mipmap.small_fire);
                    }

                } else if (coilInfoExtData.getShipHeatData().equals("1")) {
                    if (holderItem.hot_image != null) {
                        holderItem.hot_image.setImageResource(R.mipmap.in_fire);
                    }

                } else if (coilInfoExtData.getShipHeatData().equals("2")) {
                    if (holderItem.hot_image != null) {
                        holderItem.hot_image.setImageResource(R.mipmap.max_fire);
                    }

                } else {

                    if (holderItem.hot_image != null) {
                        holderItem.hot_image.setImageResource(R.mipmap.slot_no_heat);
                    }

                }

            } else if (holderItem.hot_image != null) {
                holderItem.hot_image.setImageResource(R.mipmap.slot_no_heat);
            }

        }

        // The quantity check wins over the row state. For example, quantity 0 with row 1 shows the
        // gray sold-out text, while quantity 5 with row 1 shows the orange text ending in ":5".
        // Row values other than 0, 1 and 2 are drawn like row 0.
        if (slotInfo.coil_info.getExtant_quantity() == 0) {//售货机已经买完

            holderItem.socket_text.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.background_gray));
            holderItem.socket_text.setText(holder.itemView.getContext().getResources().getString(R.string.board_sell_out) + ":" + slotInfo.coil_info.getExtant_quantity());

        } else if (slotInfo.coil_info.getRow() == 0) {

            holderItem.socket_text.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.background_skyblue));
            holderItem.socket_text.setText(holder.itemView.getContext().getResources().getString(R.string.background_slot_state_have_goods) + ":" + slotInfo.coil_info.getExtant_quantity());

        } else if (slotInfo.coil_info.getRow() == 1) {

            holderItem.socket_text.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.background_orange));
            holderItem.socket_text.setText(holder.itemView.getContext().getResources().getString(R.string.bstand_ext_time_waring) + ":" + slotInfo.coil_info.getExtant_quantity());

        } else if (slotInfo.coil_info.getRow() == 2) {

            holderItem.socket_text.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.background_item_bg3));
            holderItem.socket_text.setText(holder.itemView.getContext().getResources().getString(R.string.bstand_ext_time_no_use) + ":" + slotInfo.coil_info.getExtant_quantity());

        } else {
            holderItem.socket_text.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.background_skyblue));
            holderItem.socket_text.setText(holder.itemView.getContext().getResources().getString(R.string.background_slot_state_have_goods) + ":" + slotInfo.coil_info.getExtant_quantity());

        }
        holderItem.goods_name.setText(slotInfo.coil_info.getPar_name());
        // The int is turned into a String before setText, because TextView.setText(int) would
        // treat the number as a string resource id.
        holderItem.tv_name.setText(slotInfo.coil_info.getCoil_id() + "");
        // Selection only swaps the background drawable: bg_17 when selected, bg_16 otherwise.
        holderItem.itemView.setBackgroundResource(slotInfo.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
    }

    @Override
    protected void setViewType02(SlotInfo slotInfo, RecyclerView.ViewHolder holder) {
        // Mode 2: price view. Heat handling matches mode 1, but socket_text shows the original
        // price instead of stock state.
        final LayerSlotInfo holderItem = ((LayerSlotInfo) holder);

        if (holderItem.hot_time != null) {
            holderItem.hot_time.setText(holder.itemView.getContext().getResources().getString(R.string.bstand_slot_stock_set_sw_hint8) + slotInfo.coil_info.getHeatTime() + "S");// 加热

        }
        // The icon is made visible on every bind before its image is chosen.
        if (holderItem.hot_image != null) {
            holderItem.hot_image.setVisibility(View.VISIBLE);
        }

        if (slotInfo.coil_info.getHeatTime() == 0) {

            if (holderItem.hot_image != null) {
                holderItem.hot_image.setImageResource(R.mipmap.slot_no_heat);
            }
        } else if (BusinessJudgeUtil.isPizzaM()) {

            if (holderItem.hot_image != null) {
                holderItem.hot_image.setImageResource(R.mipmap.max_fire);
            }

        } else {

            CoilInfoExtData coilInfoExtData = HeatShipStrategy.getInstance().getCoilInfoDataByCoilIdLocal(slotInfo.no);
            // Unlike mode 1, when no ext data exists for the slot number this branch sets no image
            // at all.
            if (coilInfoExtData != null) {
                if (coilInfoExtData.getShipHeatData().equals("0")) {
                    if (holderItem.hot_image != null) {
                        holderItem.hot_image.setImageResource(R.mipmap.small_fire);
                    }
                } else if (coilInfoExtData.getShipHeatData().equals("1")) {
                    if (holderItem.hot_image != null) {
                        holderItem.hot_image.setImageResource(R.mipmap.in_fire);
                    }

                } else if (coilInfoExtData.getShipHeatData().equals("2")) {
                    if (holderItem.hot_image != null) {
                        holderItem.hot_image.setImageResource(R.mipmap.max_fire);
                    }

                } else {

                    if (holderItem.hot_image != null) {
                        holderItem.hot_image.setImageResource(R.mipmap.slot_no_heat);
                    }
                }

            }
        }

        holderItem.goods_name.setText(slotInfo.coil_info.getPar_name());
        holderItem.tv_name.setText(slotInfo.coil_info.getCoil_id() + "");
        // Concatenating with "" gives the String overload of setText rather than the resource-id
        // overload.
        holderItem.socket_text.setText(slotInfo.coil_info.getOrgPrice() + "");
        holderItem.itemView.setBackgroundResource(slotInfo.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
    }

    @Override
    protected void setViewType03(SlotInfo slotInfo, RecyclerView.ViewHolder holder) {
        // Mode 3: test view. socket_text reports a test result coded in the slot's column value,
        // and an unselected row gets a fail background for some results.
        LayerSlotInfo holderItem = ((LayerSlotInfo) holder);

        // Column 0 selects tips_01 and -2 selects tips_02. Any other value is appended to tips_03;
        // column 7, for example, gives tips_03 + "7", and -1 gives tips_03 + "-1".
        if (slotInfo.coil_info.getColumn() == 0) {

            holderItem.socket_text.setText(holder.itemView.getContext().getResources().getString(R.string.bstand_test_tips_01));
        } else if (slotInfo.coil_info.getColumn() == -2) {

            holderItem.socket_text.setText(holder.itemView.getContext().getResources().getString(R.string.bstand_test_tips_02));
        } else {

            holderItem.socket_text.setText(holder.itemView.getContext().getResources().getString(R.string.bstand_test_tips_03) + slotInfo.coil_info.getColumn());
        }

        // With isPizzaM set, both heat views are hidden; otherwise they are shown again. Setting
        // both states matters because recycled holders keep the visibility they had before.
        if (BusinessJudgeUtil.isPizzaM()) {
            if (holderItem.hot_time != null) {
                holderItem.hot_time.setVisibility(View.GONE);
            }

            if (holderItem.hot_image != null) {
                holderItem.hot_image.setVisibility(View.GONE);
            }

        } else {

            if (holderItem.hot_time != null) {
                holderItem.hot_time.setVisibility(View.VISIBLE);
            }
            if (holderItem.hot_image != null) {
                holderItem.hot_image.setVisibility(View.VISIBLE);
            }

        }

        if (holderItem.hot_time != null) {
            holderItem.hot_time.setText(holder.itemView.getContext().getResources().getString(R.string.bstand_slot_stock_set_sw_hint8) + slotInfo.coil_info.getHeatTime() + "S");// 加热

        }
        if (slotInfo.coil_info.getHeatTime() == 0) {

            if (holderItem.hot_image != null) {
                holderItem.hot_image.setImageResource(R.mipmap.slot_no_heat);
            }

        } else if (BusinessJudgeUtil.isPizzaM()) {

            if (holderItem.hot_image != null) {
                holderItem.hot_image.setImageResource(R.mipmap.slot_no_heat);
            }

        } else {

            CoilInfoExtData coilInfoExtData = HeatShipStrategy.getInstance().getCoilInfoDataByCoilIdLocal(slotInfo.no);

            if (coilInfoExtData != null) {

                if (coilInfoExtData.getShipHeatData().equals("0")) {

                    if (holderItem.hot_image != null) {
                        holderItem.hot_image.setImageResource(R.mipmap.small_fire);
                    }

                } else if (coilInfoExtData.getShipHeatData().equals("1")) {
                    if (holderItem.hot_image != null) {
                        holderItem.hot_image.setImageResource(R.mipmap.in_fire);
                    }

                } else if (coilInfoExtData.getShipHeatData().equals("2")) {

                    if (holderItem.hot_image != null) {
                        holderItem.hot_image.setImageResource(R.mipmap.max_fire);
                    }

                } else {
                    if (holderItem.hot_image != null) {
                        holderItem.hot_image.setImageResource(R.mipmap.slot_no_heat);
                    }

                }
            }

        }


        if (viewType == 3) {

            // Column 0 or any negative column except -1 keeps the normal unselected background. A
            // positive column or -1 gets bstand_bg_16_fail, and a selected row always uses bg_17.
            if (slotInfo.coil_info.getColumn() <= 0 && slotInfo.coil_info.getColumn() != -1) {
                holderItem.itemView.setBackgroundResource(slotInfo.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
            } else {
                holderItem.itemView.setBackgroundResource(slotInfo.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16_fail);
            }
        }


        holderItem.goods_name.setText(slotInfo.coil_info.getPar_name());
        holderItem.tv_name.setText(slotInfo.coil_info.getCoil_id() + "");
    }

    @Override
    protected void setViewType04(SlotInfo slotInfo, RecyclerView.ViewHolder holder) {
        // Mode 4: grid cell showing aisle id, goods image, name, price, stock over capacity, and a
        // fault marker.
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        Coil_info itemData = slotInfo.coil_info;

        // 货道ID
        myViewHolder.tv_aisle_id.setText(itemData.getCoil_id() + "");

        // An empty or null image URL shows the local empty placeholder, so ImageHelper is only
        // called with a real address.
        if (TextUtils.isEmpty(itemData.getImg_url())) {
            myViewHolder.iv_goods_img.setImageResource(R.mipmap.empty);
        } else {
            ImageHelper.loadImage(myViewHolder.iv_goods_img, itemData.getImg_url());
        }

        myViewHolder.tv_goods_name.setText(itemData.getPar_name());
        myViewHolder.tv_goods_price.setText("" + itemData.getOrgPrice());
        // Stock is shown as remaining/capacity, e.g. 3 left of 10 gives "3/10".
        myViewHolder.tv_goods_capacity.setText(itemData.getExtant_quantity() + "/" + itemData.getCapacity());

        int status = itemData.getWork_status();
        // Work status 0 means no fault, and the circle and fault text are hidden. Any other value
        // shows both and appends the status code to the notify string; e.g. status 5 gives the
        // string followed by "5".
        if (status == 0) {
            myViewHolder.view_circle.setVisibility(View.GONE);
            myViewHolder.tv_aisle_fault.setVisibility(View.GONE);
        } else {
            myViewHolder.view_circle.setVisibility(View.VISIBLE);
            myViewHolder.tv_aisle_fault.setVisibility(View.VISIBLE);
            myViewHolder.tv_aisle_fault.setText(myViewHolder.itemView.getContext().getResources().getString(R.string.background_notify_slot_code) + status);
        }

        // Slot number 0 marks a filler cell. INVISIBLE keeps its space in the grid while hiding
        // it, and disabling it stops its click listener from firing. Real slots are explicitly
        // re-enabled because holders are recycled.
        if (slotInfo.no == 0) {
            myViewHolder.itemView.setVisibility(View.INVISIBLE);
            myViewHolder.itemView.setEnabled(false);
        } else {
            myViewHolder.itemView.setVisibility(View.VISIBLE);
            myViewHolder.itemView.setEnabled(true);
        }
        myViewHolder.itemView.setBackgroundResource(slotInfo.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
    }

    /**
     * Callback contract taking the clicked holder and its slot record.
     */
    public interface OnClickItemListener {
        void onClick(RecyclerView.ViewHolder v, SlotInfo slotInfo);
    }

    /**
     * Holder for mode 4. It caches the views of bstand_item_slotinfo_v2_layout once, at creation,
     * so binding does no view lookups.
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

    /**
     * Holder for modes 1 to 3, built on bstand_item_slot_no_sw_v2. The heat views may be null if
     * the layout lacks their ids, which is why every binder checks them.
     */
    public class LayerSlotInfo extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView goods_name;
        private TextView socket_text;
        private TextView hot_time;
        private ImageView hot_image;
        private TextView cx_status_text;

        public LayerSlotInfo(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            goods_name = (TextView) itemView.findViewById(R.id.goods_name);
            socket_text = (TextView) itemView.findViewById(R.id.socket_text);
            hot_time = (TextView) itemView.findViewById(R.id.hot_time);
            hot_image = (ImageView) itemView.findViewById(R.id.hot_image);
            cx_status_text = (TextView) itemView.findViewById(R.id.cx_status_text);
        }
    }


}
