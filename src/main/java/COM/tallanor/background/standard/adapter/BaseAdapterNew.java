/*
 * Adapter base like BaseAdapter, but with binding moved into the holder. Rows live in an
 * AsyncListDiffer, and onBindViewHolder calls the holder's setData with the row. VH must extend
 * this adapter's inner BaseViewHolder, so holders are created through an adapter instance and get
 * typed access to D.
 */
package com.tallanor.background.standard.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapterNew<VH extends BaseAdapterNew<VH,D>.BaseViewHolder, D> extends RecyclerView.Adapter<VH> {


    public void update(List<D> data) {
        mDiffer.submitList(data);
    }

    /**
     * Replaces the whole displayed list with a one-element list holding data, so all earlier rows
     * are diffed away.
     */
    public void updateToLast(D data){
        List<D> list = new ArrayList<>();
        list.add(data);
        mDiffer.submitList(list);
    }

    public interface OnClickListener<VH, D> {
        void onClick(VH holder, D data);
    }

    protected OnClickListener<VH, D> mClick;

    public void setOnClickListener(OnClickListener<VH, D> click) {
        this.mClick = click;
    }

    protected final AsyncListDiffer<D> mDiffer;

    public BaseAdapterNew(DiffUtil.ItemCallback<D> callback) {
        mDiffer = new AsyncListDiffer<D>(new AdapterListUpdateCallback(this),
                new AsyncDifferConfig.Builder<>(callback).build());
    }

    public BaseAdapterNew() {
        // Same default as BaseAdapter: identity decides whether items match, and equals decides
        // whether contents match.
        this(new DiffUtil.ItemCallback<D>() {

            @Override
            public boolean areItemsTheSame(@NonNull D oldItem, @NonNull D newItem) {
                return oldItem == newItem;
            }

            @Override
            public boolean areContentsTheSame(@NonNull D oldItem, @NonNull D newItem) {
                return oldItem.equals(newItem);
            }
        });
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final VH holder = create(parent, viewType);
        // As in BaseAdapter, the click looks up the row by position at click time and skips
        // NO_POSITION.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    D data = mDiffer.getCurrentList().get(position);
                    if (mClick != null) {
                        mClick.onClick(holder, data);
                    }
                }
            }
        });
        return holder;
    }


    protected abstract VH create(@NonNull ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Each bind hands the holder its position and the differ's row.
        holder.setData(position, getItem(position));

    }

    public D getItem(int position) {
        return mDiffer.getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        return mDiffer.getCurrentList().size();
    }


    /**
     * Inner rather than static, so each holder belongs to an enclosing adapter instance.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        protected abstract void setData(int position, D data);

    }
}
