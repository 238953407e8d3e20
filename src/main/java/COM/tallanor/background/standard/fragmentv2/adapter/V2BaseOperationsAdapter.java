/*
 * Base for slot-list adapters. It owns the SlotInfo list that subclasses bind from, a click
 * listener and an int set together through setItemClick, and four empty binder hooks that
 * subclasses override for each display type.
 */
package com.tallanor.background.standard.fragmentv2.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.standard.fragment.slot.model.SlotInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class V2BaseOperationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<SlotInfo> mItems = new ArrayList<>();

    protected OnClickItemListener mItemClick;
    /**
     * A caller-supplied value passed back unchanged as the third argument of every click, not a
     * row index.
     */
    protected int position;


    /**
     * Copies the given rows into the adapter's own list and redraws everything. Later changes to
     * the caller's list are not seen until update is called again.
     */
    public void update(List<SlotInfo> slotInfos) {
        mItems.clear();
        mItems.addAll(slotInfos);
        notifyDataSetChanged();
    }

    public void setItemClick(OnClickItemListener itemClick,int position){
        this.mItemClick = itemClick;
        this.position = position;
    }

    public interface OnClickItemListener{
        void onClick(RecyclerView.ViewHolder holder, SlotInfo slotInfo, int position);
    }

    /**
     * 选货类型1 -- 默认
     */
    protected void setViewType01(SlotInfo slotInfo, RecyclerView.ViewHolder viewHolder) {
    }

    /**
     * 选货类型2 -- 修改价格
     */
    protected void setViewType02(SlotInfo slotInfo, RecyclerView.ViewHolder viewHolder) {
    }

    /**
     * 选货类型3 -- 出货测试
     */
    protected void setViewType03(SlotInfo slotInfo, RecyclerView.ViewHolder viewHolder) {
    }

    /**
     * 选货类型4 -- 详情展示
     */
    protected void setViewType04(SlotInfo slotInfo, RecyclerView.ViewHolder viewHolder) {
    }
}
