/*
 * Binds a list of SlotInfo slots, held in the inherited mItems, into grid cells for one layer of a
 * stock screen. The viewType passed to the constructor fixes one layout and one bind routine for
 * every cell. Mode 4 uses a card with image, price, stock/capacity and fault text, handled by
 * MyViewHolder and setViewType04. Modes 1, 2 and 3 share a compact LayerSlotInfo layout that shows
 * stock, price or a test result. Full binds and payload binds run through the same setViewType
 * methods, and clicks report the current item to the inherited mItemClick.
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

public class LayerOperationsSHStockAdapter2 extends V2BaseOperationsAdapter {
    // viewType 为4时使用单独的货道布局
    private final int viewType;
    /**
     * Board type is read once here, so an adapter built before the setting changes keeps the old
     * value. Only 0x101 changes what is shown: it turns on the hot-water rows in setViewType01.
     */
    private int YsBoardType = -1;

    /**
     * viewType here is a screen mode, not RecyclerView's per-item type. Every cell gets the same
     * layout and bind routine. A value outside 1 to 4 gets a compact cell that is never filled in.
     */
    public LayerOperationsSHStockAdapter2(int viewType) {
        this.viewType = viewType;

        YsBoardType = TcnShareUseData.getInstance().getYsBoardType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // This reads the field, not the parameter of the same name. The choice must match the
        // casts in setViewType01 to 04: mode 4 yields MyViewHolder and every other mode yields
        // LayerSlotInfo.
        if (this.viewType == 4) {
            View inflate = View.inflate(parent.getContext(), R.layout.bstand_item_slotinfo_v2_layout_shhf, null);
            viewHolder = new MyViewHolder(inflate);
            final MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at click time, so a recycled holder reports the
                    // item it shows now. NO_POSITION (-1) appears while the holder is being
                    // removed or right after a data change, and mItems.get(-1) would throw.
                    if (mItemClick != null && myViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        SlotInfo item = mItems.get(myViewHolder.getAdapterPosition());
                        mItemClick.onClick(myViewHolder, item, position);
                    }
                }
            });
        } else {
            View inflate = View.inflate(parent.getContext(), R.layout.bstand_item_slot_no_v2_shhf2, null);
            viewHolder = new LayerSlotInfo(inflate);
            final LayerSlotInfo myViewHolder = (LayerSlotInfo) viewHolder;
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClick != null && myViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        SlotInfo item = mItems.get(myViewHolder.getAdapterPosition());
                        mItemClick.onClick(myViewHolder, item, position);
                    }
                }
            });

            // Modes 2 and 3 show a price or a test message in socket_text, so its text is set to
            // 14sp here, once per holder. Mode 1 keeps the layout's size.
            if (this.viewType == 2 || this.viewType == 3) {
                myViewHolder.socket_text.setTextSize(14.0f);
            }
        }
        return viewHolder;
    }

    /**
     * The listener is stored in the inherited mItemClick. The click listeners made in
     * onCreateViewHolder read it on each click, so a listener set after the holders exist still
     * takes effect.
     */
    public void setItemClick(V2BaseOperationsAdapter.OnClickItemListener itemClick) {
        this.mItemClick = itemClick;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // An empty payload list means a full rebind. With any payload, only cells whose select
        // flag is set are redrawn, and unselected cells keep what they already show.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            SlotInfo slotInfo = mItems.get(position);
            boolean select = slotInfo.select;
            if (select) {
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
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SlotInfo slotInfo = mItems.get(position);
        // Same dispatch as the payload path. A mode outside 1 to 4 leaves the cell unbound.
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
        // mItems may be null before data is set, and that counts as an empty list.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    protected void setViewType01(SlotInfo slotInfo, RecyclerView.ViewHolder holder) {
        final LayerSlotInfo myViewHolder = (LayerSlotInfo) holder;
        myViewHolder.socket_text.setText("" + slotInfo.coil_info.getExtant_quantity());
        myViewHolder.goods_name.setText(slotInfo.coil_info.getPar_name());
        myViewHolder.tv_name.setText(slotInfo.getNumber());
        myViewHolder.itemView.setBackgroundResource(slotInfo.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
        if (slotInfo.coil_info != null) {
            int fault_status = slotInfo.coil_info.getWork_status();
            TextView statusView = ((TextView) holder.itemView.findViewById(R.id.tv_slot_status));
            // Status 0 writes the have-goods text. Any other status writes the slot code text
            // followed by the status.
            if (fault_status == 0 && statusView != null) {
                statusView.setText(R.string.background_slot_state_have_goods);
            } else if (statusView != null) {
                statusView.setText(holder.itemView.getContext().getResources().getString(R.string.background_notify_slot_code) + fault_status);
            }
            // This looks up the same view as the holder's water_time_text field. On board 0x101
            // the text set here is therefore either hidden or overwritten below with the
            // water-time label and an "S" suffix.
            TextView water_time = ((TextView) holder.itemView.findViewById(R.id.water_time_text));
            if (water_time != null) {
                water_time.setText(holder.itemView.getContext().getResources().getString(R.string.background_aisle_heat_time) + slotInfo.coil_info.getHeatTime());
            }
            if (YsBoardType == 0x101) {  // 热水需求的机型
                // Hot-water rows are hidden only when the heat time is zero or less and the lock
                // time in otherParam2 is empty or zero or less. Example: heat time 0 and
                // otherParam2 "3" shows the rows, with the lock text ending in "3S" and the water
                // time ending in "0S".
                if (slotInfo.coil_info.getHeatTime() <= 0 && (TextUtils.isEmpty(slotInfo.coil_info.getOtherParam2()) || Integer.valueOf(slotInfo.coil_info.getOtherParam2()) <= 0)) {
                    if (myViewHolder.hot_water != null) {
                        myViewHolder.hot_water.setVisibility(View.INVISIBLE);
                    }
                    if (myViewHolder.lock_text != null) {
                        myViewHolder.lock_text.setVisibility(View.INVISIBLE);
                    }
                    if (myViewHolder.water_time_text != null) {
                        myViewHolder.water_time_text.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (myViewHolder.hot_water != null) {
                        myViewHolder.hot_water.setVisibility(View.VISIBLE);
                    }
                    if (myViewHolder.lock_text != null) {
                        myViewHolder.lock_text.setVisibility(View.VISIBLE);
                        myViewHolder.lock_text.setText(holder.itemView.getContext().getResources().getString(R.string.background_operations_water_lock_time) + slotInfo.coil_info.getOtherParam2() + "S");
                    }
                    if (myViewHolder.water_time_text != null) {
                        myViewHolder.water_time_text.setVisibility(View.VISIBLE);
                        myViewHolder.water_time_text.setText(holder.itemView.getContext().getResources().getString(R.string.background_operations_water_time) + slotInfo.coil_info.getHeatTime() + "S");
                    }
                }
            }
        }
    }

    @Override
    protected void setViewType02(SlotInfo slotInfo, RecyclerView.ViewHolder holder) {
        final LayerSlotInfo myViewHolder = (LayerSlotInfo) holder;
        // Mode 2 is the price view: socket_text shows the original price, and tv_name shows the
        // coil id instead of the slot number.
        myViewHolder.socket_text.setText("" + slotInfo.coil_info.getOrgPrice());
        myViewHolder.goods_name.setText(slotInfo.coil_info.getPar_name());
        myViewHolder.tv_name.setText("" + slotInfo.coil_info.getCoil_id());
        myViewHolder.itemView.setBackgroundResource(slotInfo.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
    }

    @Override
    protected void setViewType03(SlotInfo slotInfo, RecyclerView.ViewHolder holder) {
        final LayerSlotInfo myViewHolder = (LayerSlotInfo) holder;
        // getColumn carries the test result here. 0 shows the first tip and -2 the second. Any
        // other value shows the third tip followed by the number, so 7 gives the tip text and then
        // "7".
        if (slotInfo.coil_info.getColumn() == 0) {
            myViewHolder.socket_text.setText(holder.itemView.getContext().getResources().getString(R.string.bstand_test_tips_01));
        } else if (slotInfo.coil_info.getColumn() == -2) {
            myViewHolder.socket_text.setText(holder.itemView.getContext().getResources().getString(R.string.bstand_test_tips_02));
        } else {
            myViewHolder.socket_text.setText(holder.itemView.getContext().getResources().getString(R.string.bstand_test_tips_03) + slotInfo.coil_info.getColumn());
        }

        if (viewType == 3) {
            // Values 0 and -2, and any other negative except -1, keep the normal background. -1
            // and positive values get the fail background. Selection wins, so a selected failed
            // cell still shows bg_17.
            if (slotInfo.coil_info.getColumn() <= 0 && slotInfo.coil_info.getColumn() != -1) {
                myViewHolder.itemView.setBackgroundResource(slotInfo.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
            } else {
                myViewHolder.itemView.setBackgroundResource(slotInfo.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16_fail);
            }
        }

        myViewHolder.goods_name.setText(slotInfo.coil_info.getPar_name());
        myViewHolder.tv_name.setText("" + slotInfo.coil_info.getCoil_id());
    }

    @Override
    protected void setViewType04(SlotInfo slotInfo, RecyclerView.ViewHolder holder) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        Coil_info coil_info = slotInfo.coil_info;
        myViewHolder.tv_aisle_id.setText("" + coil_info.getCoil_id());

        // With no image URL the bundled empty placeholder is set, which also replaces any image
        // left from the holder's previous item. Otherwise ImageHelper loads the URL into the view.
        if (TextUtils.isEmpty(coil_info.getImg_url())) {
            myViewHolder.iv_goods_img.setImageResource(R.mipmap.empty);
        } else {
            ImageHelper.loadImage(myViewHolder.iv_goods_img, coil_info.getImg_url());
        }

        myViewHolder.tv_goods_name.setText(coil_info.getPar_name());
        myViewHolder.tv_goods_price.setText(String.valueOf(coil_info.getOrgPrice()));
        // Stock is shown as remaining over capacity, so 3 left of 10 gives "3/10".
        myViewHolder.tv_goods_capacity.setText(coil_info.getExtant_quantity() + "/" + coil_info.getCapacity());

        // 设置故障及提示
        int work_status = coil_info.getWork_status();
        // Status 0 hides the fault dot and text. Any other status shows the slot-code text plus
        // the number, and 10002 replaces that text with its own message.
        if (work_status == 0) {
            myViewHolder.view_circle.setVisibility(View.GONE);
            myViewHolder.tv_aisle_fault.setVisibility(View.GONE);
        } else {
            myViewHolder.view_circle.setVisibility(View.VISIBLE);
            myViewHolder.tv_aisle_fault.setVisibility(View.VISIBLE);
            myViewHolder.tv_aisle_fault.setText(holder.itemView.getContext().getResources().getString(R.string.background_notify_slot_code) + work_status);
            if (work_status == 10002) {
                myViewHolder.tv_aisle_fault.setText(R.string.bstand_ext_time_no_use);
            }
        }
        // 是否显示填充货道
        if (slotInfo.no == 0) {
            // A slot whose no is 0 is a filler cell. INVISIBLE keeps its grid space so the later
            // cells stay aligned, and the cell is also disabled. The else branch restores both,
            // because holders are recycled between filler and real cells.
            myViewHolder.itemView.setVisibility(View.INVISIBLE);
            myViewHolder.itemView.setEnabled(false);
        } else {
            myViewHolder.itemView.setVisibility(View.VISIBLE);
            myViewHolder.itemView.setEnabled(true);
        }
        myViewHolder.itemView.setBackgroundResource(slotInfo.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
    }

    /**
     * This two-argument listener has no layer position. setItemClick takes
     * V2BaseOperationsAdapter.OnClickItemListener instead, and that is the listener the cell
     * clicks call.
     */
    public interface OnClickItemListener {
        void onClick(RecyclerView.ViewHolder holder, SlotInfo item);
    }

    /**
     * Holds the card-layout views for mode 4; they are looked up once per inflated cell.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_aisle_id;
        public ImageView iv_goods_img;
        public ImageView view_circle;
        public TextView tv_aisle_fault;
        public TextView tv_goods_name;
        public TextView tv_goods_price;
        public TextView tv_goods_capacity;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_aisle_id = itemView.findViewById(R.id.tv_aisle_id);
            iv_goods_img = itemView.findViewById(R.id.iv_goods_img);
            view_circle = itemView.findViewById(R.id.view_circle);
            tv_aisle_fault = itemView.findViewById(R.id.tv_aisle_fault);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = itemView.findViewById(R.id.tv_goods_price);
            tv_goods_capacity = itemView.findViewById(R.id.tv_goods_capacity);
        }
    }

    /**
     * Holds the compact-layout views for modes 1 to 3. A view missing from the layout comes back
     * null, and setViewType01 checks the hot-water views before using them.
     */
    public class LayerSlotInfo extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView goods_name;
        private TextView socket_text;
        private TextView hot_time;
        private ImageView hot_image;
        private TextView lock_text;
        private ImageView hot_water;
        private TextView water_time_text;

        public LayerSlotInfo(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            goods_name = itemView.findViewById(R.id.goods_name);
            socket_text = itemView.findViewById(R.id.socket_text);
            hot_time = itemView.findViewById(R.id.hot_time);
            hot_image = itemView.findViewById(R.id.hot_image);
            hot_water = itemView.findViewById(R.id.hot_water);
            lock_text = itemView.findViewById(R.id.lock_text);
            water_time_text = (TextView) itemView.findViewById(R.id.water_time_text);
        }
    }
}
