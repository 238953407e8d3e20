package com.tallanor.bcomm.standard.widget.flowlayouttag;

import android.view.View;

import java.util.List;

/**
 * The tags a TagFlowLayout shows. The list is the caller's own: after changing it the caller calls
 * notifyDataChanged and the layout makes its tag views again.
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> mTagDatas;
    private OnDataChangedListener mListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public List<T> getTagData() {
        return mTagDatas;
    }

    public void notifyDataChanged() {
        if (mListener != null) {
            mListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mListener = listener;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
