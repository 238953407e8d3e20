/*
 * Binds Goods_info items into grid rows showing name, image and price, and tracks the goods ids
 * selected in a delete mode. toggleDeleteState shows or hides the select mark on every row,
 * handleSelectItem adds or removes the clicked row's id, and convert draws each mark from that
 * same id list. Callers read the selection with getSelectedIds and reset it with clearSelectedIds.
 */
package com.tallanor.bcomm.standard.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Goods_info;
import com.tallanor.ui.helper.ImageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<Goods_info, BaseViewHolder> {

    private static final String TAG = "GoodsAdapter";

    //是否处于删除状态
    private boolean isDeleteState = false;
    /**
     * Goods ids of the marked rows, kept as a plain list: each lookup is a linear scan, and rows
     * that share an id show the same mark.
     */
    private List<String> ids = new ArrayList<>();

    public GoodsAdapter() {
        super(R.layout.layout_bcomm_goods_aisle_item, null);
        //子控件点击事件
        addChildClickViewIds(R.id.iv_select_mark);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods_info item) {
        helper.setText(R.id.tv_goods_name, item.getGoods_name());
        String imgUrl = item.getGoods_url();
        ImageView ivPic = (ImageView) helper.getView(R.id.iv_goods_img);
        // An empty or null URL shows the placeholder image without calling the loader.
        if (TextUtils.isEmpty(imgUrl)) {
            ivPic.setImageResource(R.mipmap.empty);
        } else {
            ImageHelper.loadImage(ivPic, imgUrl);
        }

        TextView tvSlotNo = helper.getView(R.id.tv_goods_slot);
        // Both adapters inflate layout_bcomm_goods_aisle_item, and here the slot label view
        // carries the price.
        setGoodsPrice(tvSlotNo, item.getGoods_price());

        ImageView ivMark = helper.getView(R.id.iv_select_mark);
        ivMark.setVisibility(isDeleteState ? View.VISIBLE : View.GONE);
        ivMark.setSelected(isSelectedItem(item));
    }

    private void setGoodsPrice(TextView tvPrice, String price) {
        tvPrice.setGravity(Gravity.BOTTOM);

        String priceStr = "￥" + price;
        SpannableString spanPrice = new SpannableString(priceStr);
        // The range 0..1 covers only the currency sign: for price "12.50" the text is "￥12.50",
        // and only "￥" turns red and 1.2 times larger.
        spanPrice.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanPrice.setSpan(new RelativeSizeSpan(1.2F), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPrice.setText(spanPrice);
    }

    public boolean toggleDeleteState() {
        isDeleteState = !isDeleteState;
        notifyDataSetChanged();
        return isDeleteState;
    }

    //是否为选中项
    private boolean isSelectedItem(Goods_info res) {
        if (null == res || ids.isEmpty()) {
            return false;
        } else {
            for (String id : ids) {
                if (id.equals(res.getGoods_id())) {
                    return true;
                }
            }
        }
        return false;
    }

    //处理ItemView中的子控件点击事件(注意添加数据集非空判断)
    public void handleSelectItem(int position, boolean notifyDataSetChanged) {
        // Returns without changes for empty data or for any position outside 0..size-1.
        if (null == getData() || getData().isEmpty() || position < 0 || position >= getData().size()) return;
        TcnBoardIF.getInstance().LoggerDebug(TAG, "--处理选择项--");
        Goods_info res = getData().get(position);
        boolean isSelected = isSelectedItem(res);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "isSelected=" + isSelected);
        if (isSelected) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "--删除选中项--");
            ids.remove(res.getGoods_id());//将当前点击项移出选中集合
        } else {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "--添加选中项--");
            ids.add(res.getGoods_id());//将当前点击项添加至选中项集合
        }
        //在需要刷新数据集的调用处刷新集合中的所有元素
        if (notifyDataSetChanged) {
            // With false the selection still changes, but no row is redrawn until the caller
            // notifies the adapter.
            notifyDataSetChanged();
        }
    }

    public List<String> getSelectedIds() {
        TcnBoardIF.getInstance().LoggerDebug(TAG, Arrays.toString(ids.toArray())); //查看ids中的所有元素
        TcnBoardIF.getInstance().LoggerDebug(TAG, "ids_size=" + ids.size()); //查看ids中的所有元素总数
        // Returns the live list rather than a copy, so changes made through it change which rows
        // show as selected.
        return ids;
    }

    public void clearSelectedIds() {
        // Only the list is cleared; marks already drawn keep their state until the rows are
        // refreshed.
        if (!ids.isEmpty()) {
            ids.clear();
        }
    }

}
