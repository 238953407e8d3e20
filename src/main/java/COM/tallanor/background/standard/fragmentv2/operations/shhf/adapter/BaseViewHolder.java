/*
 * ViewHolder that caches child views by id in a lazily created SparseArray, so repeated binds skip
 * findViewById. Every setter goes through getView, and the two listener interfaces are the
 * callbacks that BaseAdapter invokes with the holder, item and position.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.adapter;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Descripter 通用ViewHolder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Created on first getView, so holders whose views are never looked up allocate nothing.
     */
    private SparseArray<View> mViewSparseArray ;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked; asking for the wrong view type fails with ClassCastException where
     * the result is assigned. An id not found stores null and gets looked up again next time.
     */
    public <V extends View> V getView(int viewId) {
        if(mViewSparseArray ==null)
            mViewSparseArray = new SparseArray<>() ;
        View view = mViewSparseArray.get(viewId) ;
        if(view ==null) {
            view = itemView.findViewById(viewId);
            mViewSparseArray.put(viewId, view);
        }
        return (V) view;
    }

    /**
     * The int is a string resource id, not a number to display; passing 5 to show "5" looks up
     * resource 5 instead.
     */
    public void setText(int viewId, int text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = getView(viewId);
        imageView.setImageBitmap(bitmap);
    }

    public void setImageResource(int viewId, int imageId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(imageId);
    }

    /**
     * colorId is a color resource id, resolved through the item view's resources, not a packed
     * color value.
     */
    public void setBackgroundColor(int viewId, int colorId) {
        View view = getView(viewId);
        view.setBackgroundColor(itemView.getContext().getResources().getColor(colorId));
    }

    public void setBackground(int viewId, int bgId) {
        View view = getView(viewId);
        view.setBackground(itemView.getContext().getResources().getDrawable(bgId));
    }

    public void setBackgroundAlpha(int viewId, int alpha) {
        View view = getView(viewId);
        // mutate gives this view its own drawable state, so the alpha (0 to 255) does not change
        // other views that share the same background.
        view.getBackground().mutate().setAlpha(alpha) ;
    }

    /**
     * false uses GONE, so the view also gives up its layout space rather than just turning
     * invisible.
     */
    public void setVisibility(int viewId, boolean visible) {
        if(visible)
            getView(viewId).setVisibility(View.VISIBLE);
        else
            getView(viewId).setVisibility(View.GONE);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(BaseViewHolder viewHolder, T data, int position);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(BaseViewHolder viewHolder, T data, int position);
    }
}
