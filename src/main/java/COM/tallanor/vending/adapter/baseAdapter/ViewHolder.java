/*
 * A generic row holder for list adapters. It inflates a layout once, stores itself as the row's
 * tag and caches child views by id, so repeated lookups skip findViewById. An adapter calls
 * setConvertViewData from getView, binds data through the chained setters, and returns
 * getConvetView(). The setters cast the cached view to TextView or ImageView, so each id passed
 * must refer to a view of that kind.
 */
package com.tallanor.vending.adapter.baseAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

    private int mPostion;
    /**
     * Child views keyed by resource id, filled lazily by getView.
     */
    private SparseArray<View> mViews;
    private View mConvetView;

    @SuppressLint("UseSparseArrays")
    public ViewHolder(Context context, ViewGroup viewGroup, int layoutId, int position) {

        mPostion = position;
        mViews = new SparseArray<View>();
        // Inflating with the parent and false gives the row the parent's layout params without
        // attaching it.
        mConvetView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        mConvetView.setTag(this);
    }

    /**
     * Reuses the holder kept in a recycled row's tag and updates its position. A null convertView
     * inflates a new row.
     */
    public static ViewHolder setConvertViewData(Context context, View convertView, ViewGroup viewGroup, int layoutId, int position) {

        if (convertView == null) {
            return new ViewHolder(context, viewGroup, layoutId, position);
        } else {
            // The cast assumes convertView was created by this class, because only this class sets
            // such a tag.
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.mPostion = position;
            return viewHolder;
        }
    }

    public <T extends View> T getView(int id) {

        View childView = mViews.get(id);
        // A miss triggers one findViewById call, and the result is stored, null included.
        if (childView == null) {

            childView = mConvetView.findViewById(id);
            mViews.put(id, childView);
        }
        // An unchecked cast; the caller's expected type must match the real view, otherwise a
        // ClassCastException occurs at the call site.
        return (T) childView;
    }

    public View getConvetView() {
        return mConvetView;
    }

    public ViewHolder setText(int id, String textString) {

        ((TextView) getView(id)).setText(textString);
        return this;
    }

    public ViewHolder setTextColor(int id, int textColor) {

        ((TextView) getView(id)).setTextColor(textColor);
        return this;
    }

    public ViewHolder setText(int id, String string, int color) {
        TextView textView = (TextView) getView(id);
        textView.setText(string);

        // A color of 0 leaves the background as it is.
        if (color != 0) {
            textView.setBackgroundColor(color);
        }
        return this;
    }

    public ViewHolder setText(int id, SpannableStringBuilder spannableStringBuilder) {

        ((TextView) getView(id)).setText(spannableStringBuilder);
        return this;
    }

    public ViewHolder setText(int id, SpannableString spannableString) {

        ((TextView) getView(id)).setText(spannableString);
        return this;
    }

    public ViewHolder setImagRes(int id, int imgaResId) {

        ((ImageView) getView(id)).setImageResource(imgaResId);
        return this;
    }

    public ViewHolder setImagBitRes(int id, Bitmap bitmap) {

        ((ImageView) getView(id)).setImageBitmap(bitmap);
        return this;
    }

    /**
     * Hides the view with GONE, so it also gives up its layout space.
     */
    public ViewHolder setVisible(int id) {

        ((TextView) getView(id)).setVisibility(View.GONE);
        return this;
    }

    public ViewHolder setVisibleV(int id) {

        ((TextView) getView(id)).setVisibility(View.VISIBLE);
        return this;
    }
}
