/*
 * A generic RecyclerView adapter that keeps its rows in an AsyncListDiffer, so a list handed to
 * update is compared with the shown one and only the changed rows are notified. Subclasses supply
 * create to inflate holders and onBindView to fill them. The base class fetches each item from the
 * differ's current list and wires one click listener per holder, which passes the holder and its
 * item to whatever OnClickListener is set at click time. BaseViewHolder adds id-based helpers for
 * text, Glide images and visibility.
 */
package com.tallanor.vending.shopping.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tallanor.vending.R;

import java.util.List;

public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder, D> extends RecyclerView.Adapter<VH> {
    /**
     * Owns the adapter's data: every read below goes through getCurrentList, and
     * AdapterListUpdateCallback forwards the diff results to this adapter's notify methods.
     */
    protected final AsyncListDiffer<D> mDiffer;

    public BaseAdapter(@NonNull DiffUtil.ItemCallback<D> diffCallback) {
        mDiffer = new AsyncListDiffer<>(
                new AdapterListUpdateCallback(this),
                new AsyncDifferConfig.Builder<>(diffCallback).build()
        );
    }

    public BaseAdapter() {
        // Items match only when they are the same instance, so DiffUtil calls areContentsTheSame
        // only for an unchanged instance. A new object with equal data is treated as one row
        // removed and another inserted.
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

    /**
     * Diffing runs off the main thread and the current list is replaced when it finishes, so
     * getList or getItemCount called right after may still see the old list.
     */
    public void update(List<D> items) {
        mDiffer.submitList(items);
    }

    public List<D> getList() {
        return mDiffer.getCurrentList();
    }

    protected OnClickListener<VH, D> mClick;

    public void setOnClickListener(OnClickListener<VH, D> click) {
        mClick = click;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH vh = create(parent, viewType);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at creation, because the
                // holder is reused for other rows. NO_POSITION, for example while the row is being
                // removed, makes the click do nothing.
                int index = vh.getBindingAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    D item = mDiffer.getCurrentList().get(index);
                    if (mClick != null) mClick.onClick(vh, item);
                }
            }
        });
        return vh;
    }

    protected abstract VH create(@NonNull ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        D item = mDiffer.getCurrentList().get(position);
        onBindView(holder, position, item);
    }

    protected abstract void onBindView(@NonNull VH holder, int index, D data);

    public D getItem(int position) {
        return mDiffer.getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        return mDiffer.getCurrentList().size();
    }

    /**
     * Lookups go through itemView.findViewById on each call. setText and setImage skip silently
     * when the id is absent from the layout.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public Context context() {
            return itemView.getContext();
        }

        public <T extends View> T findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        public void setText(@IdRes int id, CharSequence text) {
            TextView view = findViewById(id);
            if (view != null) {
                view.setText(text);
            }
        }

        public void setText(@IdRes int id, @StringRes int sId) {
            TextView view = findViewById(id);
            if (view != null) {
                view.setText(sId);
            }
        }

        public void setImage(@IdRes int id, String uri) {
            ImageView view = findViewById(id);
            if (view != null) {
                Glide.with(view)
                        .load(uri)
                        .into(view);
            }
        }

        /**
         * Uses R.mipmap.empty as the placeholder shown while the drawable loads.
         */
        public void setImage(@IdRes int id, @DrawableRes int sId) {
            setImage(id, sId, R.mipmap.empty);
        }

        public void setImage(@IdRes int id, @DrawableRes int sId, @DrawableRes int def) {
            ImageView view = findViewById(id);
            if (view != null) {
                Glide.with(view).load(sId)
                        .apply(new RequestOptions().placeholder(def))
                        .into(view);
            }
        }

        public void setImage(@IdRes int id, String uri, @DrawableRes int def) {
            ImageView view = findViewById(id);
            if (view != null) {
                Glide.with(view)
                        .load(uri)
                        .apply(new RequestOptions().placeholder(def))
                        .into(view);
            }
        }

        /**
         * These do not check for a missing view, so the id must exist in the layout. Each returns
         * the holder so calls can be chained, as in visible(a).gone(b).
         */
        public BaseViewHolder visible(@IdRes int id) {
            findViewById(id).setVisibility(View.VISIBLE);
            return this;
        }

        public BaseViewHolder gone(@IdRes int id) {
            findViewById(id).setVisibility(View.GONE);
            return this;
        }

        public BaseViewHolder invisible(@IdRes int id) {
            findViewById(id).setVisibility(View.INVISIBLE);
            return this;
        }
    }

    public interface OnClickListener<VH, D> {
        void onClick(VH holder, D data);
    }
}
