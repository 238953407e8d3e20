/*
 * Generic RecyclerView adapter in which every row inflates the same layout into a BaseViewHolder.
 * onBindViewHolder takes the item at the position, wires click and long-click handlers, and then
 * hands the item to the subclass's bind. The list is stored as given and the row count follows its
 * size, so a caller that changes it must notify the adapter.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * @Descripter RecycleView Adapter基类
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    //当前类的列表
    protected List<T> mDataList;
    protected int mItemLayoutRes;
    protected LayoutInflater mLayoutInflater;

    public BaseAdapter(Context mContext, List<T> dataList, int itemLayoutRes) {
        this.mContext = mContext;
        this.mItemLayoutRes = itemLayoutRes;
        this.mDataList = dataList;
        // One inflater is made from the context and reused for every row.
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Rows bound while a listener is still null get no handler for it, so set listeners before the
     * list is first shown.
     */
    private BaseViewHolder.OnItemClickListener<T> mOnItemClickListener;
    private BaseViewHolder.OnItemLongClickListener<T> mOnItemLongClickListener;

    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(BaseViewHolder.OnItemLongClickListener<T> listener) {
        this.mOnItemLongClickListener = listener;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false uses the parent's layout params without attaching the
        // view; RecyclerView attaches it itself.
        final View view = mLayoutInflater.inflate(mItemLayoutRes, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder viewHolder, int position) {
        final T itemData = mDataList.get(position);

        // Listeners are wired before bind, so a subclass can replace the item-view handlers inside
        // bind if it needs to.
        setOnItemClickListener(viewHolder, itemData, position);
        bind(viewHolder, itemData, position);// 此函数是作为接口让子Adapter实现的
    }

    /**
     * When the context itself implements OnItemClickListener, it replaces any listener given to
     * the setter, and it does so again on every bind.
     */
    protected void setOnItemClickListener(final BaseViewHolder viewHolder, final T itemData, final int position) {
        //如果当前页面实现了OnItemClickListener接口，则自动初始化mOnItemClickListener
        if (mContext instanceof BaseViewHolder.OnItemClickListener)
            mOnItemClickListener = (BaseViewHolder.OnItemClickListener<T>) mContext;
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the item and position captured when the row was bound, not the row's
                    // position at click time.
                    mOnItemClickListener.onItemClick(viewHolder, itemData, position);
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onItemLongClick(viewHolder, itemData, position);
                    // Returning true consumes the long press, so the plain click handler does not
                    // also fire.
                    return true;
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public abstract void bind(BaseViewHolder viewHolder, T data, final int position);
}
