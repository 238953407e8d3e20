/*
 * Shows vending slots in a RecyclerView: each cell shows the slot number, stock over capacity, a
 * product image and an error marker. update replaces the whole list and an enabled flag, and bind
 * uses both to choose each cell's background. A tap is matched to the current SlotInfo at click
 * time and passed to the OnClickItemListener.
 */
package com.tallanor.background.standard.fragment.load;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.dragselectrecyclerview.DragSelectTouchListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.load.model.SlotInfo;
import com.tallanor.tools.bean.Coil_info;

import java.util.ArrayList;
import java.util.List;

public class SlotGoodsAdapter extends RecyclerView.Adapter<SlotGoodsAdapter.SlotGoodsViewHolder> {

    public interface OnClickItemListener {
        void onClick(RecyclerView.ViewHolder holder, SlotInfo item);
    }

    /**
     * Owned by the adapter: update copies the caller's list into it, so later changes to that list
     * do not show until update is called again.
     */
    private List<SlotInfo> items = new ArrayList<>();

    private OnClickItemListener mItemListener;
    private DragSelectTouchListener mTouchListener;
    private boolean isEnabled = true;

    public SlotGoodsAdapter(OnClickItemListener mItemListener, DragSelectTouchListener mTouchListener) {
        this.mItemListener = mItemListener;
        this.mTouchListener = mTouchListener;
    }

    /**
     * Every cell is redrawn because isEnabled affects the background of each unselected one.
     */
    public void update(List<SlotInfo> items, boolean isEnabled) {
        this.items.clear();
        this.items.addAll(items);
        this.isEnabled = isEnabled;

        notifyDataSetChanged();
    }

    /**
     * Returns null for any position outside the list, including the -1 that RecyclerView reports
     * for a holder not bound to the data.
     */
    public SlotInfo indexOf(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public SlotGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final SlotGoodsViewHolder holder = SlotGoodsViewHolder.create(parent);

        // One listener is set per holder when it is created. It looks up the holder's position on
        // each tap, so a recycled holder reports the item it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemListener != null) {
                    SlotInfo item = indexOf(holder.getAdapterPosition());
                    if (item != null) {
                        mItemListener.onClick(holder, item);
                    }
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(SlotGoodsViewHolder holder, int position) {
        holder.bind(items.get(position), isEnabled);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class SlotGoodsViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_goods;
        private TextView tv_slot;
        private TextView tv_value;
        private TextView tv_error;

        public SlotGoodsViewHolder(View itemView) {
            super(itemView);

            iv_goods = itemView.findViewById(R.id.iv_goods);
            tv_slot = itemView.findViewById(R.id.tv_slot);
            tv_value = itemView.findViewById(R.id.tv_value);
            tv_error = itemView.findViewById(R.id.tv_error);
        }

        /**
         * Every view is written on each call because holders are reused. tv_error is hidden first
         * and shown only for a nonzero status, so an error marker from a previous slot does not
         * stay visible.
         */
        public void bind(SlotInfo info, boolean isEnabled) {
            Coil_info slot = info.info;

            tv_slot.setText(String.valueOf(slot.getCoil_id()));
            // A slot with stock 3 and capacity 10 shows "3/10".
            tv_value.setText(info.stock + "/" + info.capacity);
            tv_error.setVisibility(View.INVISIBLE);
            if (info.status != 0) {
                tv_error.setVisibility(View.VISIBLE);
            }

            RequestOptions requestOptions = new RequestOptions()
                    .error(R.mipmap.empty)
                    .placeholder(R.mipmap.empty);
            // The empty image is shown while the image loads and when the URL fails to load.
            Glide.with(iv_goods)
                    .load(slot.getImg_url())
                    .apply(requestOptions)
                    .into(iv_goods);

            // A selected slot gets bstand_bg_11 whatever isEnabled is. Unselected slots get
            // bstand_bg_9 when enabled and bstand_bg_14 when disabled.
            if (info.select) {
                itemView.setBackgroundResource(R.drawable.bstand_bg_11);
            } else {
                if(isEnabled) {
                    itemView.setBackgroundResource(R.drawable.bstand_bg_9);
                }else{
                    itemView.setBackgroundResource(R.drawable.bstand_bg_14);
                }
            }
        }

        public static SlotGoodsViewHolder create(ViewGroup parent) {
            // attachToRoot is false, so the parent's layout parameters apply while RecyclerView
            // adds the view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bstand_item_slot_load_goods, parent, false);
            return new SlotGoodsViewHolder(itemView);
        }

    }
}
