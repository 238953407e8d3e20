/*
 * Fills the inner slot grid for one shelf layer, drawing each SlotInfo in one of four styles
 * chosen by the viewType fixed at construction. Styles 1 to 3 share one compact cell
 * (LayerSlotInfo) and differ in the value shown: stock count, price, or the last test result.
 * Style 4 uses a fuller card (MyViewHolder) with an image, price, stock and a fault marker. The
 * item list, click listener and position field are inherited from V2BaseOperationsAdapter. A cell
 * click looks up the current SlotInfo by adapter position, and partial updates redraw only
 * selected slots.
 */
package com.tallanor.background.standard.fragmentv2.debug.spr.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.adapter.V2BaseOperationsAdapter;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.ui.helper.ImageHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

/**
 * @Describe 货道适配器-子适配器 由layerAdapter调用
 */
public class SprTestSonAdapter extends V2BaseOperationsAdapter {


    /**
     * Fixed style selector for the whole adapter. The per-item viewType argument that RecyclerView
     * passes to onCreateViewHolder is ignored in favour of this field.
     */
    private final int viewType;

    public SprTestSonAdapter(int viewType) {

        this.viewType = viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        RecyclerView.ViewHolder viewHolder = null;
        if (this.viewType == 4) {
            // Inflating with a null parent means the layout parameters on the XML root are not
            // applied, and the layout manager's defaults are used instead.
            view = View.inflate(parent.getContext(), R.layout.bstand_item_slotinfo_v2_layout, null);
            viewHolder = new MyViewHolder(view);
            final MyViewHolder layerSlotInfoHolder = (MyViewHolder) viewHolder;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a recycled cell reports the SlotInfo
                    // it currently shows. NO_POSITION, which a cell has while it is being removed
                    // or before layout, is skipped.
                    int adapterPosition = layerSlotInfoHolder.getAdapterPosition();
                    if (mItemClick != null && adapterPosition != RecyclerView.NO_POSITION) {
                        SlotInfo slotInfo = mItems.get(adapterPosition);
                        mItemClick.onClick(layerSlotInfoHolder, slotInfo, position);
                    }
                }
            });
        } else {
            view = View.inflate(parent.getContext(), R.layout.bstand_item_slot_no_v2, null);
            viewHolder = new LayerSlotInfo(view);
            final LayerSlotInfo layerSlotInfoHolder = (LayerSlotInfo) viewHolder;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = layerSlotInfoHolder.getAdapterPosition();
                    if (mItemClick != null && adapterPosition != RecyclerView.NO_POSITION) {
                        SlotInfo slotInfo = mItems.get(adapterPosition);
                        mItemClick.onClick(layerSlotInfoHolder, slotInfo, position);
                    }
                }
            });
            // Styles 2 and 3 set both text lines to 14 scaled pixels; style 1 keeps the layout's
            // size.
            if (this.viewType == 2 || this.viewType == 3) {
                layerSlotInfoHolder.socket_text.setTextSize(14);
                layerSlotInfoHolder.goods_name.setTextSize(14);
            }

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // super already rebinds the whole cell, so a deselected slot is redrawn too. Partial
        // updates then redraw selected slots once more.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            SlotInfo slotInfo = mItems.get(position);
            if (slotInfo.select) {
                if (viewType == 1) {
                    setViewType01(slotInfo, holder);
                } else if (viewType == 2) {
                    setViewType02(slotInfo, holder);
                } else if (viewType == 3) {
                    setViewType03(slotInfo, holder);
                } else if (viewType == 4) {
                    setViewType04(slotInfo, holder);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the adapter's style. For a viewType outside 1 to 4, the cell keeps the
        // layout's default content.
        SlotInfo slotInfo = mItems.get(position);
        if (viewType == 1) {
            setViewType01(slotInfo, holder);
        } else if (viewType == 2) {
            setViewType02(slotInfo, holder);
        } else if (viewType == 3) {
            setViewType03(slotInfo, holder);
        } else if (viewType == 4) {
            setViewType04(slotInfo, holder);
        }
    }

    @Override
    public int getItemCount() {
        // A null mItems counts as zero rows.
        return mItems == null ? 0 : mItems.size();
    }


    @Override
    protected void setViewType01(SlotInfo slotInfo, RecyclerView.ViewHolder slotholder) {
        LayerSlotInfo holder = (LayerSlotInfo) slotholder;
        // Concatenating with "" yields a String. A bare int passed to setText would be read as a
        // string resource id.
        holder.socket_text.setText("" + slotInfo.coil_info.getExtant_quantity());
        holder.goods_name.setText(slotInfo.coil_info.getPar_name());
        holder.tv_name.setText("" + slotInfo.coil_info.getCoil_id());
        // Selected cells get bg_17 and others bg_16. Every style uses this pair except style 3's
        // failure background.
        holder.itemView.setBackgroundResource(slotInfo.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
    }

    @Override
    protected void setViewType02(SlotInfo slotInfo, RecyclerView.ViewHolder slotholder) {
        LayerSlotInfo holder = (LayerSlotInfo) slotholder;
        holder.socket_text.setText("" + slotInfo.coil_info.getOrgPrice());
        holder.goods_name.setText(slotInfo.coil_info.getPar_name());
        holder.tv_name.setText("" + slotInfo.coil_info.getCoil_id());
        holder.itemView.setBackgroundResource(slotInfo.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
    }

    @Override
    protected void setViewType03(SlotInfo slotInfo, RecyclerView.ViewHolder slotholder) {
        LayerSlotInfo holder = (LayerSlotInfo) slotholder;
        holder.goods_name.setText("");
        // The checks run in order, so column 0 and column -2 win over any work_status. For
        // example, column 350 with status 998 sets goods_name to tips_03 plus 998 and socket_text
        // to 350ms, while column 0 with status 998 shows only tips_01.
        if (slotInfo.coil_info.getColumn() == 0) {
            holder.socket_text.setText(getStringSkin(R.string.bstand_test_tips_01));
        } else if (slotInfo.coil_info.getColumn() == -2) {//布局未完成前货道状态从未变过
            holder.socket_text.setText(getStringSkin(R.string.bstand_test_tips_02));
            // goods_name is cleared above; only the 998/999 branch writes text to it.
            holder.goods_name.setText("");
        } else if (slotInfo.coil_info.getWork_status() == 999 || slotInfo.coil_info.getWork_status() == 998) {
            holder.goods_name.setText(getStringSkin(R.string.bstand_test_tips_03) + slotInfo.coil_info.getWork_status());
            holder.socket_text.setText(slotInfo.coil_info.getColumn() + "ms");
        } else {
            // Any other status puts tips_03 followed by the code into socket_text; for example,
            // status 5 gives tips_03 then 5. goods_name stays blank in this case.
            holder.socket_text.setText(getStringSkin(R.string.bstand_test_tips_03) + slotInfo.coil_info.getWork_status());
        }

        if (viewType == 3) {
            // Unselected cells get the failure background when column is positive or exactly -1.
            // Column 0, -2 or any other negative value keeps the normal background, and selection
            // overrides both.
            if (slotInfo.coil_info.getColumn() > 0 || slotInfo.coil_info.getColumn() == -1) {
                holder.itemView.setBackgroundResource(slotInfo.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16_fail);
            } else {
                holder.itemView.setBackgroundResource(slotInfo.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
            }

        }
        holder.tv_name.setText("" + slotInfo.coil_info.getCoil_id());
    }

    @Override
    protected void setViewType04(SlotInfo slotInfo, RecyclerView.ViewHolder slotholder) {
        MyViewHolder holder = (MyViewHolder) slotholder;
        Coil_info coil_info = slotInfo.coil_info;
        holder.tv_aisle_id.setText(coil_info.getCoil_id() + "");
        // Cells without an image URL show the empty placeholder instead of calling the image
        // loader.
        if (TextUtils.isEmpty(coil_info.getImg_url())) {
            holder.iv_goods_img.setImageResource(R.mipmap.empty);
        } else {
            ImageHelper.loadImage(holder.iv_goods_img, coil_info.getImg_url());
        }
        holder.tv_goods_name.setText(coil_info.getPar_name());
        holder.tv_goods_price.setText(String.valueOf(coil_info.getOrgPrice()));
        // Stock is shown as remaining over capacity, for example 3/10.
        holder.tv_goods_capacity.setText(coil_info.getExtant_quantity() + "/" + coil_info.getCapacity());
        //货道状态
        int work_status = coil_info.getWork_status();
        // Status 0 hides both the dot and the fault text; any other value shows them.
        if (work_status == 0) {
            holder.view_circle.setVisibility(View.GONE);
            holder.tv_aisle_fault.setVisibility(View.GONE);
        } else {
            holder.view_circle.setVisibility(View.VISIBLE);
            holder.tv_aisle_fault.setVisibility(View.VISIBLE);
            if (work_status == 998 || work_status == 999) {
                // For 998 and 999, the fault text shows the column value instead of a code, the
                // same number style 3 shows with ms.
                holder.tv_aisle_fault.setText(slotInfo.getCoil_info().getColumn() + "");
            } else {
                holder.tv_aisle_fault.setText(getStringSkin(R.string.background_notify_slot_code) + work_status);
            }
        }
        // Slot number 0 keeps its grid cell but is drawn invisible and disabled, so the other
        // slots stay aligned in their columns and the blank cell takes no clicks.
        if (slotInfo.no == 0) {
            holder.itemView.setVisibility(View.INVISIBLE);
            holder.itemView.setEnabled(false);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(true);
        }
        holder.itemView.setBackgroundResource(slotInfo.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
    }

    protected String getStringSkin(int resId) {
        // Strings are looked up through SkinUtil using the context held by the Bugly crash-report
        // library, so the adapter needs no Context of its own.
        return SkinUtil.getSkinString(CrashReport.getContext(), resId);
    }

    //货道点击事件回调
    public interface OnClickItemListener {
        /**
         * 点击item的时候回调出holder 和 slotinfo
         *
         * @param holder
         * @param slotInfo
         */
        void onClick(RecyclerView.ViewHolder holder, SlotInfo slotInfo);
    }

    /**
     * Cell for styles 1 to 3: tv_name shows the slot id, socket_text the main value, and
     * goods_name the product name or result text.
     */
    public class LayerSlotInfo extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView goods_name;
        private TextView socket_text;
        private TextView hot_time;
        private ImageView hot_image;

        public LayerSlotInfo(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            goods_name = itemView.findViewById(R.id.goods_name);
            socket_text = itemView.findViewById(R.id.socket_text);
            hot_time = itemView.findViewById(R.id.hot_time);
            hot_image = itemView.findViewById(R.id.hot_image);
        }
    }

    /**
     * @Describe 第四种布局样式
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Public views filled by setViewType04. view_circle and tv_aisle_fault together form the
         * fault marker.
         */
        public TextView tv_aisle_id;
        public ImageView iv_goods_img;
        public ImageView view_circle;
        public TextView tv_aisle_fault;
        public TextView tv_goods_name;
        public TextView tv_goods_price;
        public TextView tv_goods_capacity;

        public MyViewHolder(View itemView) {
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

}
