/*
 * Provides a RecyclerView adapter base whose rows come from an AsyncListDiffer. update hands a new
 * list to the differ, which computes the change set off the main thread and applies it to this
 * adapter through AdapterListUpdateCallback. Subclasses supply create and onBindView, while item
 * counts, lookups and click dispatch all read the differ's current list. BaseViewHolder is a
 * general holder with helpers to inflate a layout, toggle visibility and set text or images by
 * view id.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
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
import com.tallanor.background.R;

import java.util.List;

public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder, D> extends RecyclerView.Adapter<VH> {

    /**
     * AsyncListDiffer ignores a list instance that is already shown, so callers should pass a new
     * list; passing null clears the rows.
     */
    public void update(List<D> data) {
        mDiffer.submitList(data);
    }

    public interface OnClickListener<VH, D> {
        void onClick(VH holder, D data);
    }

    /**
     * May be null, in which case clicks are ignored.
     */
    protected OnClickListener<VH, D> mClick;

    public void setOnClickListener(OnClickListener<VH, D> click) {
        this.mClick = click;
    }

    protected final AsyncListDiffer<D> mDiffer;

    /**
     * The callback decides which rows count as the same item, and which as unchanged, when a new
     * list is diffed.
     */
    public BaseAdapter(DiffUtil.ItemCallback<D> callback) {
        mDiffer = new AsyncListDiffer<D>(new AdapterListUpdateCallback(this),
                new AsyncDifferConfig.Builder<>(callback).build());
    }

    public BaseAdapter() {
        // Default identity rules: items match only when they are the same object, and contents
        // match by equals. For example, resubmitting an equal but newly created object is treated
        // as a removal plus an insertion, not a change.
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
        // The listener is set once per holder and looks up the row at click time, so it stays
        // correct after the holder is rebound to another position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getBindingAdapterPosition();
                // NO_POSITION means the holder has no current row in this adapter, so such clicks
                // are dropped.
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
        // Passes in the differ's row so subclasses never index the list themselves.
        onBindView(holder, position, mDiffer.getCurrentList().get(position));
    }

    protected abstract void onBindView(@NonNull VH holder, int position, @NonNull D data);

    public D getItem(int position) {
        return mDiffer.getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        return mDiffer.getCurrentList().size();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Inflates without attaching to parent, since RecyclerView adds the view itself, while the
         * layout's own size parameters are still applied.
         */
        public static BaseViewHolder create(@NonNull ViewGroup parent, int layoutId) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            BaseViewHolder holder = new BaseViewHolder(view);
            return holder;
        }

        /**
         * The cast to T is unchecked, so a wrong type fails with ClassCastException at the
         * caller's assignment.
         */
        public <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }

        public Context context() {
            return itemView.getContext();
        }

        /**
         * The visibility helpers dereference the view directly, so id must exist in this item's
         * layout. They return this so calls can be chained.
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

        /**
         * Unlike the visibility helpers, the text and image setters do nothing when the id is not
         * found.
         */
        public void setText(@IdRes int id, CharSequence text) {
            TextView tv = findViewById(id);
            if (tv != null) {
                tv.setText(text);
            }
        }

        public void setText(@IdRes int id, @StringRes int textId) {
            TextView tv = findViewById(id);
            if (tv != null) {
                tv.setText(textId);
            }
        }

        public void setImage(@IdRes int id, String url) {
            ImageView iv = findViewById(id);
            if (iv != null) {
                // Glide.with(iv) ties the load to the view's lifecycle. No placeholder is
                // configured on this overload.
                Glide.with(iv)
                        .load(url)
                        .into(iv);
            }
        }

        public void setImage(@IdRes int id, @DrawableRes int resId) {
            // Uses R.mipmap.empty as the placeholder.
            setImage(id, resId, R.mipmap.empty);
        }

        public void setImage(@IdRes int id, @DrawableRes int resId, @DrawableRes int defaultRes) {
            ImageView iv = findViewById(id);
            if (iv != null) {
                Glide.with(iv).load(resId)
                        .apply(new RequestOptions()
                                .placeholder(defaultRes)
                        )
                        .into(iv);
            }
        }

        public void setImage(@IdRes int id, String url, @DrawableRes int defaultRes) {
            ImageView iv = findViewById(id);
            if (iv != null) {
                Glide.with(iv).load(url)
                        .apply(new RequestOptions()
                                .placeholder(defaultRes)
                        )
                        .into(iv);
            }
        }

    }
}
