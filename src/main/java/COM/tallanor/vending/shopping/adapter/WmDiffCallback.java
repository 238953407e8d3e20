/*
 * Tells RecyclerView's DiffUtil how two snapshots of goods items differ, so that a goods list can
 * be updated row by row instead of redrawn. Rows are matched by goods id or by coil id, depending
 * on useGoodsIdAsKey, and a language switch leaves every pair unmatched. Matched rows are compared
 * on the item's own fields plus four display strings built here: error, out-of-hours, discount and
 * work status. Some of these strings depend on the coil record that TcnVendIF currently holds for
 * the item's coil id. For a changed row, a Bundle carries the new values of only the fields that
 * differ.
 */
package com.tallanor.vending.shopping.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.DiscountExtraData;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.vending.R;

import java.util.List;
import java.util.Objects;

public class WmDiffCallback extends DiffUtil.Callback {

    /**
     * Either list may be null. The size methods then report 0, so DiffUtil never asks for a
     * position in that list.
     */
    private final List<UIGoodsInfo> mOldList;
    private final List<UIGoodsInfo> mNewList;
    private final boolean useGoodsIdAsKey;
    private final Context mContext;
    /**
     * When true, areItemsTheSame matches no pair at all.
     */
    private final Boolean mIsSwitchLang;

    public WmDiffCallback(Context context, List<UIGoodsInfo> oldList, List<UIGoodsInfo> newList, boolean useGoodsIdAsKey, Boolean isSwitchLang) {
        mOldList = oldList;
        mNewList = newList;
        this.useGoodsIdAsKey = useGoodsIdAsKey;
        mContext = context;
        mIsSwitchLang = isSwitchLang;
    }

    @Override
    public int getOldListSize() {
        return mOldList != null ? mOldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewList != null ? mNewList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

        // Answering false for every pair makes DiffUtil treat each old row as removed and each new
        // row as inserted. Every row is therefore built again and its localized text is resolved
        // afresh.
        if (mIsSwitchLang) {
            return false;
        }

        // Goods ids are compared with equals on the old item's id, so that id must be non-null.
        // Coil ids are compared as numbers.
        if (useGoodsIdAsKey) {
            return mOldList.get(oldItemPosition).getGoods_id().equals(mNewList.get(newItemPosition).getGoods_id());
        } else {
            return mOldList.get(oldItemPosition).getCoil_id() == mNewList.get(newItemPosition).getCoil_id();
        }
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil calls this only for pairs that areItemsTheSame matched. Names are compared in
        // the form returned by TcnConstant.getGoodsName rather than as raw values.
        UIGoodsInfo oldItem = mOldList.get(oldItemPosition);
        UIGoodsInfo newItem = mNewList.get(newItemPosition);

        String oldGoodsName = TcnConstant.getGoodsName(oldItem.getGoods_name(), mContext, false);
        String newGoodsName = TcnConstant.getGoodsName(newItem.getGoods_name(), mContext, false);

        String oldErrorText = getErrorText(oldItem, mContext);
        String newErrorText = getErrorText(newItem, mContext);

        // An out-of-hours item compares by the localized notice, and any other item compares by an
        // empty string.
        String oldSellDateText = (oldItem.isSellDate()) ? mContext.getResources().getString(R.string.bstand_out_of_hours) : "";

        String newSellDateText = (newItem.isSellDate()) ? mContext.getResources().getString(R.string.bstand_out_of_hours) : "";

        String oldDiscountText = getDiscountText(oldItem, mContext);
        String newDiscountText = getDiscountText(newItem, mContext);

        String oldWorkStatusText = getWorkStatusText(oldItem, mContext);
        String newWorkStatusText = getWorkStatusText(newItem, mContext);

        // The row counts as unchanged only if every check holds. Most string fields use equals on
        // the old value, while strOtherParam2 and M_QrPayUrl also treat null on both sides as
        // equal. The four derived texts go through Objects.equals.
        return oldItem.getID() == newItem.getID()
                && oldItem.getCoil_id() == newItem.getCoil_id()
                && oldItem.getGoods_id().equals(newItem.getGoods_id())
                && oldGoodsName.equals(newGoodsName)
                && oldItem.getGoods_price().equals(newItem.getGoods_price())
                && oldItem.getGoods_type().equals(newItem.getGoods_type())
                && oldItem.getGoods_stock() == newItem.getGoods_stock()
                && oldItem.getGoods_spec().equals(newItem.getGoods_spec())
                && oldItem.getGoods_capacity().equals(newItem.getGoods_capacity())
                && oldItem.getGoods_introduce().equals(newItem.getGoods_introduce())
                && oldItem.getGoods_details_url().equals(newItem.getGoods_details_url())
                && oldItem.getGoods_status() == newItem.getGoods_status()
                && oldItem.getKeyNum() == newItem.getKeyNum()
                && oldItem.getGoods_url().equals(newItem.getGoods_url())
                && oldItem.getGoodsSlotMap().equals(newItem.getGoodsSlotMap())
                && oldItem.getDiscountRate() == newItem.getDiscountRate()
                && oldItem.getSalePrice().equals(newItem.getSalePrice())
                && oldItem.getExpireTimeStamp() == newItem.getExpireTimeStamp()
                && oldItem.getiEnableQualityPeriod() == newItem.getiEnableQualityPeriod()
                && oldItem.getEnableDiscount() == newItem.getEnableDiscount()
                && oldItem.getEnableHot() == newItem.getEnableHot()
                && oldItem.getPosition() == newItem.getPosition()
                && (oldItem.getStrOtherParam2() == null ? newItem.getStrOtherParam2() == null : oldItem.getStrOtherParam2().equals(newItem.getStrOtherParam2()))
                && (oldItem.getM_QrPayUrl() == null ? newItem.getM_QrPayUrl() == null : oldItem.getM_QrPayUrl().equals(newItem.getM_QrPayUrl()))
                && safeEquals(oldErrorText, newErrorText)
                && safeEquals(oldSellDateText, newSellDateText)
                && safeEquals(oldDiscountText, newDiscountText)
                && safeEquals(oldWorkStatusText, newWorkStatusText);

    }

    private boolean safeEquals(Object o1, Object o2) {
        return Objects.equals(o1, o2);
    }

    /**
     * Looks up the coil by the item's coil id in current controller state. It gives an empty
     * string when there is no record or the status is 0 or below, the fault string for 10000, and
     * otherwise the slot-error string followed by the code. For example, status 5 gives that
     * string with 5 appended.
     */
    private String getWorkStatusText(UIGoodsInfo goodsInfo, Context context) {
        String str = "";
        Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(goodsInfo.getCoil_id());
        if (coil_info != null && coil_info.getWork_status() > 0) {

            if (coil_info.getWork_status() == 10000) {
                str = context.getResources().getString(R.string.background_req_fault);
            } else {
                str = context.getResources().getString(R.string.ui_base_notify_slot_err) + coil_info.getWork_status();
            }
        }

        return str;
    }

    /**
     * Picks one label in priority order. No stock or slot status 1 gives sold out, and a slot
     * status above 1 gives the slot-error string plus that status. After that, a positive work
     * status is handled as in getWorkStatusText. When the coil record is missing or shows no
     * problem, a non-zero goods_status from the item is shown the same way; status 4, for example,
     * gives the slot-error string followed by 4.
     */
    private String getErrorText(UIGoodsInfo goodsInfo, Context context) {
        String str = "";
        Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(goodsInfo.getCoil_id());
        if (coil_info != null && (coil_info.getExtant_quantity() <= 0
                || coil_info.getSlotStatus() > 0
                || coil_info.getWork_status() > 0)) {
            if (coil_info.getExtant_quantity() <= 0
                    || coil_info.getSlotStatus() == 1) {
                str = context.getResources().getString(R.string.ui_base_ui_sold_out);
            } else if (coil_info.getSlotStatus() > 1) {
                str = context.getResources().getString(R.string.ui_base_notify_slot_err) + coil_info.getSlotStatus();
            } else if (coil_info.getWork_status() > 0) {
                if (coil_info.getWork_status() == 10000) {
                    str = context.getResources().getString(R.string.background_req_fault);
                } else {
                    str = context.getResources().getString(R.string.ui_base_notify_slot_err) + coil_info.getWork_status();
                }
            }
        } else if (goodsInfo.getGoods_status() != 0) {
            str = context.getResources().getString(R.string.ui_base_notify_slot_err) + goodsInfo.getGoods_status();
        }

        return str;
    }

    /**
     * A discount label is possible only for an item that has stock, is not out of hours and has
     * enableDiscount equal to 1.
     */
    private String getDiscountText(UIGoodsInfo goodsInfo, Context context) {
        boolean onSale = goodsInfo.getGoods_stock() > 0
                && !goodsInfo.isSellDate()
                && goodsInfo.getEnableDiscount() == 1;

        if (onSale) {
            // 解析 JSON 数据
            Gson gson = new Gson();
            // strOtherParam2 holds JSON for DiscountExtraData. Text that fails to parse gives no
            // label, and only type 0 shows the limited-time-offer string.
            DiscountExtraData data = null;
            try {
                data = gson.fromJson(goodsInfo.getStrOtherParam2(), DiscountExtraData.class);
            } catch (JsonParseException e) {
                data = null;
            }

            boolean canUseVendDiscount = data != null && data.getType() == 0;
            if (canUseVendDiscount) {
                return context.getResources().getString(R.string.limited_time_offer);
            }
        }
        return "";
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks for this when a matched pair's contents differ. Each differing field's new
        // value goes into the Bundle under a key named after that field, so a payload-aware bind
        // can update only the affected views.
        UIGoodsInfo oldItem = mOldList.get(oldItemPosition);
        UIGoodsInfo newItem = mNewList.get(newItemPosition);

        Bundle diff = new Bundle();

        if (oldItem.getID() != newItem.getID()) {
            diff.putInt("ID", newItem.getID());
        }
        if (oldItem.getCoil_id() != newItem.getCoil_id()) {
            diff.putInt("coil_id", newItem.getCoil_id());
        }
        if (!oldItem.getGoods_id().equals(newItem.getGoods_id())) {
            diff.putString("goods_id", newItem.getGoods_id());
        }
        // For these string fields, a key is added only when the old value is non-null and differs
        // from the new one. A null old value adds no key.
        if (oldItem.getGoods_name() != null && !oldItem.getGoods_name().equals(newItem.getGoods_name())) {
            diff.putString("goods_name", newItem.getGoods_name());
        }
        if (oldItem.getGoods_price() != null && !oldItem.getGoods_price().equals(newItem.getGoods_price())) {
            diff.putString("goods_price", newItem.getGoods_price());
        }
        if (oldItem.getGoods_type() != null && !oldItem.getGoods_type().equals(newItem.getGoods_type())) {
            diff.putString("goods_type", newItem.getGoods_type());
        }
        if (oldItem.getGoods_stock() != newItem.getGoods_stock()) {
            diff.putInt("goods_stock", newItem.getGoods_stock());
        }
        if (oldItem.getGoods_spec() != null && !oldItem.getGoods_spec().equals(newItem.getGoods_spec())) {
            diff.putString("goods_spec", newItem.getGoods_spec());
        }
        if (oldItem.getGoods_capacity() != null && !oldItem.getGoods_capacity().equals(newItem.getGoods_capacity())) {
            diff.putString("goods_capacity", newItem.getGoods_capacity());
        }
        if (oldItem.getGoods_introduce() != null && !oldItem.getGoods_introduce().equals(newItem.getGoods_introduce())) {
            diff.putString("goods_introduce", newItem.getGoods_introduce());
        }
        if (oldItem.getGoods_details_url() != null && !oldItem.getGoods_details_url().equals(newItem.getGoods_details_url())) {
            diff.putString("goods_details_url", newItem.getGoods_details_url());
        }
        if (oldItem.getGoods_status() != newItem.getGoods_status()) {
            diff.putInt("goods_status", newItem.getGoods_status());
        }
        if (oldItem.getKeyNum() != newItem.getKeyNum()) {
            diff.putInt("KeyNum", newItem.getKeyNum());
        }
        if (oldItem.getGoods_url() != null && !oldItem.getGoods_url().equals(newItem.getGoods_url())) {
            diff.putString("goods_url", newItem.getGoods_url());
        }
        if (oldItem.getGoodsSlotMap() != null && !oldItem.getGoodsSlotMap().equals(newItem.getGoodsSlotMap())) {
            diff.putString("goodsSlotMap", newItem.getGoodsSlotMap());
        }
        if (oldItem.getDiscountRate() != newItem.getDiscountRate()) {
            diff.putFloat("discountRate", newItem.getDiscountRate());
        }
        if (oldItem.getSalePrice() != null && !oldItem.getSalePrice().equals(newItem.getSalePrice())) {
            diff.putString("salePrice", newItem.getSalePrice());
        }
        if (oldItem.getExpireTimeStamp() != newItem.getExpireTimeStamp()) {
            diff.putLong("expireTimeStamp", newItem.getExpireTimeStamp());
        }
        if (oldItem.getiEnableQualityPeriod() != newItem.getiEnableQualityPeriod()) {
            diff.putInt("iEnableQualityPeriod", newItem.getiEnableQualityPeriod());
        }
        if (oldItem.getEnableDiscount() != newItem.getEnableDiscount()) {
            diff.putInt("enableDiscount", newItem.getEnableDiscount());
        }
        if (oldItem.getEnableHot() != newItem.getEnableHot()) {
            diff.putInt("enableHot", newItem.getEnableHot());
        }
        if (oldItem.getPosition() != newItem.getPosition()) {
            diff.putInt("position", newItem.getPosition());
        }
        // These two nullable fields are checked in both directions, so a change from null to a
        // value, or back to null, is recorded.
        if (oldItem.getStrOtherParam2() != null ? !oldItem.getStrOtherParam2().equals(newItem.getStrOtherParam2()) : newItem.getStrOtherParam2() != null) {
            diff.putString("strOtherParam2", newItem.getStrOtherParam2());
        }
        if (oldItem.getM_QrPayUrl() != null ? !oldItem.getM_QrPayUrl().equals(newItem.getM_QrPayUrl()) : newItem.getM_QrPayUrl() != null) {
            diff.putString("M_QrPayUrl", newItem.getM_QrPayUrl());
        }

        // An empty Bundle becomes null, and DiffUtil then passes no payload, so the row is fully
        // rebound. This happens, for example, when only isSellDate or the coil's state changed,
        // since neither has a key here.
        return diff.isEmpty() ? null : diff;
    }
}
