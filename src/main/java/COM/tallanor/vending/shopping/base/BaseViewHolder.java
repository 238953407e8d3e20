/*
 * Wraps one row's view and caches child lookups by id in a SparseArray, so findViewById normally
 * runs once per id per holder; every setter helper goes through that cache and casts to the view
 * type it needs. Also declares the callbacks BaseAdapter calls with the holder, item and bound
 * position.
 */
package com.tallanor.vending.shopping.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViewSparseArray;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cache is created on first use. The return type is inferred from the caller's variable,
     * so a wrong id or type surfaces as ClassCastException at the call site. A null lookup is
     * stored, but get returns null for it, so that id is searched again each call.
     */
    public <V extends View> V getView(int viewId) {
        if (mViewSparseArray == null)
            mViewSparseArray = new SparseArray<>();
        View view = mViewSparseArray.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViewSparseArray.put(viewId, view);
        }
        return (V) view;
    }

    public void setText(int viewId, int stringId) {
        TextView textView = getView(viewId);
        textView.setText(stringId);
    }

    public void setText(int viewId, String valueStr) {
        TextView textView = getView(viewId);
        textView.setText(valueStr);
    }


    public void setImageBitmap(int viewId, Bitmap valueStr) {
        ImageView imageView = getView(viewId);
        imageView.setImageBitmap(valueStr);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
    }


    public void setBackgroundColor(int viewId, int colorId) {
        View view = getView(viewId);
        // colorId is a color resource id resolved through the row's Context, not a color value.
        int color = itemView.getContext().getResources().getColor(colorId);
        view.setBackgroundColor(color);
    }

    public void setBackground(int viewId, int colorId) {
        View view = getView(viewId);
        Drawable drawable = itemView.getContext().getResources().getDrawable(colorId);
        view.setBackground(drawable);
    }

    public void setBackgroundAlpha(int viewId, int alpha) {
        View view = getView(viewId);
        // mutate() gives this view its own drawable state, so other views sharing the resource
        // keep their alpha; alpha runs 0 to 255.
        view.getBackground().mutate().setAlpha(alpha);
    }


    public void setVisibility(int viewId, boolean isVisible) {
        if (isVisible) {
            getView(viewId).setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
            getView(viewId).setVisibility(View.GONE);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(BaseViewHolder viewHolder, T itemData, int position);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(BaseViewHolder viewHolder, T itemData, int position);
    }
}
