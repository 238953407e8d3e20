/*
 * Binds Coil_info aisles into the same row layout used for goods, labels each with a two-digit
 * slot number, and tracks the aisles selected in a delete mode by coil id. toggleDeleteState flips
 * mark visibility on every row, handleSelectItem toggles the clicked row's coil id, and convert
 * draws each mark from that id list. isDeleteState lets callers query the mode.
 */
package com.tallanor.bcomm.standard.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.ui.helper.ImageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsAisleAdapter extends BaseQuickAdapter<Coil_info, BaseViewHolder> {

    private static final String TAG = "GoodsAisleAdapter";

    //是否处于删除状态
    private boolean isDeleteState = false;
    private List<Integer> ids = new ArrayList<>();

    public GoodsAisleAdapter() {
        super(R.layout.layout_bcomm_goods_aisle_item, null);
        //子控件点击事件
        addChildClickViewIds(R.id.iv_select_mark);
    }

    @Override
    protected void convert(BaseViewHolder helper, Coil_info item) {
        helper.setText(R.id.tv_goods_name, item.getPar_name());
        int slotNo = item.getCoil_id();
        String slotNoStr;
        // Pads single-digit ids to two digits, so coil 7 shows as 货道07 and coil 12 as 货道12.
        if (slotNo < 10) {
            slotNoStr = "0" + slotNo;
        } else {
            slotNoStr = String.valueOf(slotNo);
        }
        helper.setText(R.id.tv_goods_slot, "货道" + slotNoStr);
        String imgUrl = item.getImg_url();
        ImageView ivPic = (ImageView) helper.getView(R.id.iv_goods_img);
        if (TextUtils.isEmpty(imgUrl)) {
            ivPic.setImageResource(R.mipmap.empty);
        } else {
            ImageHelper.loadImage(ivPic, imgUrl);
        }

        ImageView ivMark = helper.getView(R.id.iv_select_mark);
        // The selected state is set even while the mark is hidden, so it is already current when
        // delete mode turns on.
        ivMark.setVisibility(isDeleteState ? View.VISIBLE : View.GONE);
        ivMark.setSelected(isSelectedItem(item));
    }

    public boolean isDeleteState() {
        return isDeleteState;
    }

    public boolean toggleDeleteState() {
        isDeleteState = !isDeleteState;
        notifyDataSetChanged();
        return isDeleteState;
    }

    //是否为选中项
    private boolean isSelectedItem(Coil_info res) {
        if (null == res || ids.isEmpty()) {
            return false;
        } else {
            for (Integer id : ids) {
                // Compares by int value, because comparing two Integer objects with == fails for
                // values outside the small cached range.
                if (id.intValue() == res.getCoil_id()) {
                    return true;
                }
            }
        }
        return false;
    }

    //处理ItemView中的子控件点击事件(注意添加数据集非空判断)
    public void handleSelectItem(int position, boolean notifyDataSetChanged) {
        // Ignores empty data and any position outside 0..size-1.
        if (null == getData() || getData().isEmpty() || position < 0 || position >= getData().size()) return;
        TcnBoardIF.getInstance().LoggerDebug(TAG, "--处理选择项--");
        Coil_info res = getData().get(position);
        boolean isSelected = isSelectedItem(res);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "isSelected=" + isSelected);
        if (isSelected) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "--删除选中项--");
            // Boxing is required here: remove(Integer) removes by value, while remove(int) would
            // remove by index and could drop the wrong entry or throw.
            ids.remove(Integer.valueOf(res.getCoil_id()));//将当前点击项移出选中集合
        } else {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "--添加选中项--");
            ids.add(Integer.valueOf(res.getCoil_id()));//将当前点击项添加至选中项集合
        }
        //在需要刷新数据集的调用处刷新集合中的所有元素
        if (notifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    public List<Integer> getSelectedIds() {
        TcnBoardIF.getInstance().LoggerDebug(TAG, Arrays.toString(ids.toArray())); //查看ids中的所有元素
        TcnBoardIF.getInstance().LoggerDebug(TAG, "ids_size=" + ids.size()); //查看ids中的所有元素总数
        // Returns the live list, so a caller that modifies it changes the selection drawn after
        // the next refresh.
        return ids;
    }

    public void clearSelectedIds() {
        // Does not redraw; the marks update on the next notify.
        if (!ids.isEmpty()) {
            ids.clear();
        }
    }

}
