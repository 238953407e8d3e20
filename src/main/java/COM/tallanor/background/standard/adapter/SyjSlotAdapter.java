/*
 * Draws one row's slots as grid cells, grey and disabled when the status is 1 and blue and enabled
 * otherwise. Each cell is labelled with the aisle string followed by its slot value. Tapping a
 * cell passes the slot and the status of the next cell in the list to the listener. A slot that is
 * a multiple of 30 gets a toast instead.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.model.SyjRowSlotData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 行列显示 单独的格子
 */
public class SyjSlotAdapter extends RecyclerView.Adapter<SyjSlotAdapter.MyViewHolder>  {
    /**
     * Held by reference and kept up to date by SyjRowAdapter, which refills the list and calls
     * notifyDataSetChanged.
     */
    List<SyjRowSlotData.Data> mData=new ArrayList<>();
    private Context mContext;
    private int mPosition;
    private OnItemClickListener mOnItemClickListener;

    public SyjSlotAdapter(Context mContext, List<SyjRowSlotData.Data> mData,int mPosition) {
        this.mContext=mContext;
        this.mData = mData;
        this.mPosition=mPosition;
    }

    /**
     * SyjRowAdapter calls this when a recycled grid is bound to another row.
     */
    public void setPosition(int position) {
        this.mPosition = position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder=null;
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.syj_goods_item, parent,false);
        if (view!=null){
            myViewHolder=new MyViewHolder(view,viewType);
        }
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The disabled layout ignores taps, so a status-1 cell never reaches the click handler
        // below.
        if (mData.get(position).getStatus()==1){
            holder.goods_layout.setBackgroundResource(R.drawable.btn_hui_background);
            holder.goods_layout.setEnabled(false);
            holder.tv_goods.setTextColor(mContext.getResources().getColor(R.color.background_main_background));
        }else {
            holder.goods_layout.setBackgroundResource(R.drawable.btn_blue_kx__goods_type_background);
            holder.goods_layout.setEnabled(true);
            holder.tv_goods.setTextColor(mContext.getResources().getColor(R.color.background_main_bg_bule));
        }
        if (holder.tv_goods !=null){
            holder.tv_goods.setText(mContext.getResources().getString(R.string.aisle)+mData.get(position).getSlot());
        }

        if (holder.goods_close !=null){
            // The close icon from the shared item layout is always hidden in this grid.
            holder.goods_close.setVisibility(View.GONE);
        }
        if (holder.goods_layout!=null){
            holder.goods_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The slot arrives as a string and is parsed here. Example: "30" or "60" marks
                    // the last slot of a 30-slot row and only shows the toast, while "29" calls
                    // the listener with "29" and the status of the item after it.
                    int slotNum = Integer.valueOf(mData.get(position).getSlot());
                    if (slotNum % 30 == 0) {
                        TcnUtilityUI.getToast(mContext,"当前选择的货道为此行的最后一个货道，无法进行合并");
                    } else {
                        mOnItemClickListener.onItemClickListener(mData.get(position).getSlot(), mData.get(position + 1).getStatus());
                    }
                }

            });

        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout goods_layout;
        TextView tv_goods;
        ImageView goods_close;
        public MyViewHolder(View view,int viewType) {
            super(view);
            goods_layout=view.findViewById(R.id.goods_layout);
            tv_goods=view.findViewById(R.id.tv_goods);
            goods_close=view.findViewById(R.id.goods_close);
        }
    }

    /**
     * SyjRowAdapter sets this on every bind of the grid, before any cell can be tapped.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {

        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(String comment, int status);
    }
}
