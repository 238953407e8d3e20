/*
 * Supplies a generic RecyclerView adapter in which every row inflates the same layout resource
 * into a BaseViewHolder, and subclasses fill the row in bind(). onBindViewHolder takes the item at
 * the position, attaches the click and long-click handlers, then calls bind. Listeners live in the
 * adapter and are attached to the row during each bind; if the Context implements
 * OnItemClickListener, it takes precedence at each bind.
 */
package com.tallanor.vending.shopping.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected List<T> mDataList;
    protected LayoutInflater mLayoutInflater;
    protected int mItemLayoutRes;

    private BaseViewHolder.OnItemClickListener<T> mOnItemClickListener;
    private BaseViewHolder.OnItemLongClickListener<T> mOnItemLongClickListener;

    /**
     * The list reference is kept as passed, and binding and getItemCount read it directly, so
     * changes to it must be followed by the adapter's notify calls.
     */
    public BaseAdapter(Context context, List<T> dataList, int itemLayoutRes) {
        mContext = context;
        mItemLayoutRes = itemLayoutRes;
        mDataList = dataList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(BaseViewHolder.OnItemLongClickListener<T> onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }


    public Context getContext(){
        return mContext;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params apply while RecyclerView itself adds
        // the view.
        View view = mLayoutInflater.inflate(mItemLayoutRes, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final T itemData = mDataList.get(position);
        setOnItemClickListener(holder, itemData, position);
        bind(holder, itemData, position);
    }

    /**
     * Runs on every bind, so a reused holder gets new handlers whose captured item and position
     * are those of the current bind. A Context implementing OnItemClickListener overwrites the
     * listener given to the public setter.
     */
    protected void setOnItemClickListener(final BaseViewHolder viewHolder, final T itemData, final int position) {
        if(mContext instanceof BaseViewHolder.OnItemClickListener){
            mOnItemClickListener = (BaseViewHolder.OnItemClickListener<T>) mContext;
        }

        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(viewHolder, itemData, position);
                }
            });
        }

        if (mOnItemLongClickListener != null) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mOnItemLongClickListener.onItemLongClick(viewHolder, itemData, position);
                    // Returning true consumes the long press so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public abstract void bind(BaseViewHolder holder, T itemData, int position);
}
