/*
 * Generic list adapter base whose rows come straight from the given list. For each row, getView
 * gets a holder from ViewHolder.setConvertViewData using the stored layout id. It passes that
 * holder, the row's item and its position to the subclass's convert, then returns the holder's
 * view. Subclasses may fire the listener set through setOnCustomListener from inside convert.
 */
package com.tallanor.vending.adapter.baseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * @ClassName CommonBaseAdapter
 * @Description 公共的listview的数据适配器
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;  //布局ID
    protected LayoutInflater mInflater;
    protected OnCustomListener listener;

    /**
     * The list is held by reference and must be non-null, since getCount and getItem call it
     * directly.
     */
    public CommonBaseAdapter(Context context, List<T> datas,int layoutId){
        this.mContext = context;
        this.mDatas = datas;
        this.mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = ViewHolder.setConvertViewData(mContext,convertView,viewGroup,mLayoutId,i);
        convert(viewHolder, mDatas.get(i), i);
        return viewHolder.getConvetView();
    }

    public abstract void convert(ViewHolder viewHolder ,T mDatas,int pos);

    public void setOnCustomListener(OnCustomListener listener){
        this.listener = listener;
    }
}
