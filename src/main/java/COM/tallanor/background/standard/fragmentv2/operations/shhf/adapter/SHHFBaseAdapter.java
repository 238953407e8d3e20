/*
 * Adds nothing to BaseAdapter; it is a shared parent type that passes its constructor arguments
 * straight through.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.adapter;

import android.content.Context;

import java.util.List;

public abstract class SHHFBaseAdapter<T> extends BaseAdapter<T> {
    public SHHFBaseAdapter(Context mContext, List<T> dataList, int itemLayoutRes) {
        super(mContext, dataList, itemLayoutRes);
    }
}
