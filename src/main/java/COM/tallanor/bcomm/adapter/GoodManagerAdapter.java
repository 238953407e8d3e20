/*
 * Wraps a list of Coil_info items in a BaseQuickAdapter, with the row layout resource chosen by
 * the caller and passed straight to the base class.
 */
package com.tallanor.bcomm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallanor.tools.bean.Coil_info;

import java.util.List;

public class GoodManagerAdapter extends BaseQuickAdapter<Coil_info, BaseViewHolder> {

    public GoodManagerAdapter(int layoutResId, List<Coil_info> data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, Coil_info item) {



    }
}
