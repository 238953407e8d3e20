/*
 * Lists rows of slots, showing a "第N行" label above a nested six-column grid filled by
 * SyjSlotAdapter for each row. Each holder owns its list and nested adapter, which are built on
 * first bind. Later binds refill that same list and refresh the nested adapter rather than
 * replacing it. Cell clicks from every grid are forwarded to the one listener set on this adapter.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.model.SyjRowSlotData;
import com.tallanor.background.standard.widget.RecyclerViewSpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 行列显示，每行一个货道列表
 */
public class SyjRowAdapter extends RecyclerView.Adapter<SyjRowAdapter.MyViewHolder>  {
    List<SyjRowSlotData> mData=new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    public SyjRowAdapter(Context mContext, List<SyjRowSlotData> mData) {
        this.mContext=mContext;
        this.mData = mData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder=null;
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.syj_row_item, parent,false);
       if (view!=null){
           myViewHolder=new MyViewHolder(view,viewType);
       }
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        SyjRowSlotData rowSlotData = mData.get(position);
        if(holder.row_textView!=null){
            holder.row_textView.setText("第"+rowSlotData.getRow()+"行");
        }
        // The nested adapter was built with a reference to this list, so refilling it in place is
        // what gives a recycled grid the new row's slots.
        holder.list.clear();
        holder.list.addAll(mData.get(position).getSlotData());

        // Decoration, layout manager and adapter are set once per holder. Adding the decoration
        // again on each bind would stack the bottom spacing.
        if (holder.mRvAdapter==null){
            holder.mRvAdapter=new SyjSlotAdapter(mContext,holder.list,position);
            HashMap<String, Integer> hashMap=new HashMap<>();
            hashMap.put("bottom_decoration",5);
            holder.goods_recycler.addItemDecoration(new RecyclerViewSpacesItemDecoration(hashMap));
            GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,6);
            holder.goods_recycler.setLayoutManager(gridLayoutManager);
            holder.goods_recycler.setAdapter(holder.mRvAdapter);
        }else {
            // 复用的子适配器：更新行位置后刷新
            holder.mRvAdapter.setPosition(position);
            holder.mRvAdapter.notifyDataSetChanged();
        }
        // The listener is replaced on each bind and reads mOnItemClickListener only when a click
        // happens. A listener set after binding still receives clicks, and with none set the click
        // is dropped.
        holder.mRvAdapter.setOnItemClickListener(new SyjSlotAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(String comment, int status) {

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(comment, status);
                }
            }
        });
    }

    /**
     * A null list is swapped for an empty one so getItemCount and binding see no rows.
     */
    public void setNewData(List<SyjRowSlotData> mData){
        if (mData == null){
            mData = new ArrayList<SyjRowSlotData>();
        }
        this.mData=mData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView row_textView;
        RecyclerView goods_recycler;
        /**
         * Owned by the holder and shared by reference with mRvAdapter, so it must be mutated, not
         * reassigned.
         */
        private List<SyjRowSlotData.Data> list=new ArrayList<>();
        private SyjSlotAdapter mRvAdapter;
        public MyViewHolder(View view,int viewType) {
            super(view);
            row_textView=view.findViewById(R.id.row_textView);
            goods_recycler=view.findViewById(R.id.goods_recycler);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {

        this.mOnItemClickListener = mOnItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClickListener(String comment, int status);
    }
}
