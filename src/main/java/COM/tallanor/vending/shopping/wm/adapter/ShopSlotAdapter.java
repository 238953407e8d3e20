/*
 * Renders vending slots as product cards and reports taps through RecyclerViewItem. Each bind
 * resets the card, then layers on availability: a fault, an invalid slot or sold-out status, then
 * the out-of-hours overlay, then either the plain price or a promotion price beside the struck
 * original. The boolean constructor reads cart mode, the selling-hours check and unit placement
 * from TcnShareUseData; the other constructor leaves all three off. Status and hint texts come
 * from skin resources through setWmShow, which is reloaded at construction and on every
 * refreshData.
 */
package com.tallanor.vending.shopping.wm.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.bean.WM_slot_info;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;

import java.util.List;

public class ShopSlotAdapter extends RecyclerView.Adapter<ShopSlotAdapter.PageHolder> {

    /**
     * Held by reference; refreshData(List) clears and refills this same list.
     */
    public List<Coil_info> coilInfos;
    public RecyclerViewItem recyclerViewItem;
    /**
     * Points only at the item of the most recent bind, which is why the click listeners read
     * coilInfos.get(position) instead.
     */
    public Coil_info mInfo = null;
    public WM_slot_info mWmInfo = null;
    public Context context;
    private boolean isCar;
    private boolean isSell;
    private int LayoutType = 0;

    //构造方法，传入数据

    public ShopSlotAdapter(Context context, List<Coil_info> coilInfos, RecyclerViewItem recyclerViewItem, int LayoutType) {

        // This form stores LayoutType and the unit; cart button, selling-hours check and unit placement
        // stay at their field defaults.
        this.context = context;
        this.coilInfos = coilInfos;
        this.recyclerViewItem = recyclerViewItem;
        this.LayoutType = LayoutType;
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        setWmShow();
    }

    public ShopSlotAdapter(Context context, List<Coil_info> coilInfos, RecyclerViewItem recyclerViewItem, boolean isCar) {

        this.context = context;
        this.coilInfos = coilInfos;
        this.recyclerViewItem = recyclerViewItem;
        this.isCar = isCar;
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        if (!TcnShareUseData.getInstance().isMoneySymbolBehindPosition()) {
            isUnit = true;
        }

        // Read only here, so a later change to this setting takes effect only in a new adapter.
        isSell = TcnShareUseData.getInstance().isSellDate();
        setWmShow();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建出ViewHolder返回
        PageHolder pageHolder = new PageHolder(LayoutInflater.from(context).inflate(R.layout.app_layout_commodity_item_wm, parent, false));
        return pageHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, final int position) {
        //绑定ViewHolder，即设置数据
        mInfo = coilInfos.get(position);
        holder.itemView.setTag(mInfo.getCoil_id());
        // Slot id and name are filled only when the layout has a name view.
        if (null != holder.textname) {
            holder.stock.setText(String.valueOf(mInfo.getCoil_id()));
            holder.textname.setText(String.valueOf(mInfo.getPar_name()));
        }

        if (isUnit) {
            holder.textprice.setText(TcnVendIF.getInstance().setConversionPrice(String.valueOf(mInfo.getOrgPrice())) + mUnit);//暂时分辨不清销售价格和原始价格 设置为一样的
            holder.tv_org_price.setText(TcnVendIF.getInstance().setConversionPrice(String.valueOf(mInfo.getOrgPrice())) + mUnit);
        } else {
            holder.textprice.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(String.valueOf(mInfo.getOrgPrice())));//暂时分辨不清销售价格和原始价格 设置为一样的
            holder.tv_org_price.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(String.valueOf(mInfo.getOrgPrice())));
        }
        // Holders are recycled, so alpha, enabled state and overlays are reset before each bind;
        // otherwise a dimmed or disabled card would carry over to the next item.
        holder.imageGoods.setAlpha(1F);
        holder.itemView.setEnabled(true);
        holder.fl_layout.setEnabled(true);
        holder.item_status.setVisibility(View.GONE);
        holder.item_out_of_hours.setVisibility(View.GONE);
        // The age badge shows the required age number only when it is positive.
        if (mInfo.getVerifyAge() > 0) {
            holder.age_img.setVisibility(View.VISIBLE);
            holder.age_img.setText("" + mInfo.getVerifyAge());
        } else {
            holder.age_img.setVisibility(View.GONE);
        }

        // A fault wins over the other states: work_status 10000 shows the fault text, and another
        // positive code such as 3 shows the slot-error text plus "3". An invalid slot (status
        // above 1) comes next; everything else, including slot status 1 with stock left, counts as
        // sold out.
        if ((mInfo.getExtant_quantity() <= 0) || (mInfo.getWork_status() > 0) || (mInfo.getSlotStatus() > 0)) {// 说明目前按售完处理

            if (mInfo.getWork_status() > 0) {// 货道故障
                holder.item_status.setVisibility(View.VISIBLE);
                if (mInfo.getWork_status() == 10000) {
                    holder.item_status.setText(slotHint1);
                } else {
                    holder.item_status.setText(slotHint4 + mInfo.getWork_status());
                }
                holder.itemView.setEnabled(false);
            } else if (mInfo.getSlotStatus() > 1) {// 货道无效
                holder.imageGoods.setAlpha(0.3F);
                holder.itemView.setEnabled(false);
                holder.fl_layout.setEnabled(false);

                holder.textprice.setText(slotHint4 + mInfo.getSlotStatus());
            } else {// 售完
                holder.item_status.setVisibility(View.VISIBLE);
                holder.item_status.setText(slotHint2);
                holder.itemView.setEnabled(false);
            }
        }

        // Out-of-hours is checked separately, so it can show together with a fault or sold-out
        // label.
        if (isSell && mInfo.isSellDate()) {
            holder.item_out_of_hours.setVisibility(View.VISIBLE);
            holder.item_out_of_hours.setText(slotHint5);
            holder.imageGoods.setAlpha(0.3F);
            holder.itemView.setEnabled(false);
        }

        // setFlags replaces the paint's whole flag set with strike-through alone.
        holder.tv_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //中划线
        // A promotion shows only when the item is within hours, has no status text, is not an
        // invalid slot, and both sale and original prices are non-empty.
        if ((isSell && mInfo.isSellDate()) || (holder.item_status.getVisibility() == View.VISIBLE) || (mInfo.getSlotStatus() > 1) || TextUtils.isEmpty(mInfo.getSalePrice()) || TextUtils.isEmpty(mInfo.getOrgPrice())) {//如果有售卖时间  就不显示促销
            holder.textprice.setVisibility(View.VISIBLE);
            holder.img_discount.setVisibility(View.GONE);
            holder.textprice_discount.setVisibility(View.GONE);
            holder.tv_org_price.setVisibility(View.GONE);

        } else {
            // Equal final and original prices mean no promotion; otherwise the plain price hides
            // and the sale price shows next to the struck original price set above.
            if (mInfo.getFinalPrice().equals(mInfo.getOrgPrice())) {//没有促销
                holder.textprice.setVisibility(View.VISIBLE);
                holder.img_discount.setVisibility(View.GONE);
                holder.textprice_discount.setVisibility(View.GONE);
                holder.tv_org_price.setVisibility(View.GONE);
            } else {
                holder.textprice.setVisibility(View.GONE);
                holder.img_discount.setVisibility(View.VISIBLE);
                holder.textprice_discount.setVisibility(View.VISIBLE);
                holder.tv_org_price.setVisibility(View.VISIBLE);

                holder.img_discount.setText(slotHint6);
                if (isUnit) {
                    holder.textprice_discount.setText(TcnVendIF.getInstance().setConversionPrice(String.valueOf(mInfo.getSalePrice())) + mUnit);
                } else {
                    holder.textprice_discount.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(String.valueOf(mInfo.getSalePrice())));
                }
            }
        }
        // The drop animation plays on every tap, and a fast repeat shows the slow-click toast
        // instead of calling ItemClick. Rows disabled above do not deliver clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
                holder.imageGoods.startAnimation(animation);
                if (TcnUtility.isFastClick()) {
                    TcnUtilityUI.getToast(context, slotHint3);
                } else {
                    recyclerViewItem.ItemClick(coilInfos.get(position));
                }
            }
        });

        // In cart mode the tap target is fl_layout, which stays enabled for faulty and sold-out
        // slots, so the listener checks the row's enabled state itself before adding.
        if (isCar) {
            holder.addCartBtn.setVisibility(View.VISIBLE);
            holder.fl_layout.setOnClickListener(view -> {
                if (!holder.itemView.isEnabled()) {
                    return;
                }
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
                holder.imageGoods.startAnimation(animation);
                if (TcnUtility.isFastClick()) {
                    TcnUtilityUI.getToast(context, slotHint3);
                } else {
                    // isAdd is always true from this adapter.
                    recyclerViewItem.addCartClick(coilInfos.get(position), true);
                }
            });

        } else {
            holder.addCartBtn.setVisibility(View.GONE);
            holder.addCartBtn.setOnClickListener(null);
        }

        // An empty image URL loads the bundled placeholder image.
        if (TextUtils.isEmpty(mInfo.getImg_url())) {
            Glide.with(context).load(R.mipmap.empty).into(holder.imageGoods);
        } else {
            Glide.with(context).load(mInfo.getImg_url()).into(holder.imageGoods);
        }

        holder.textprice.setSelected(true);
    }

    @Override
    public int getItemCount() {
        return coilInfos.size();
    }

    /**
     * A null list leaves the items untouched and skips the rebind, though the texts are still
     * reloaded; the argument must not be the held list, because clear would empty it.
     */
    public void refreshData(List<Coil_info> shopCar) {
        setWmShow();
        if (shopCar != null) {
            coilInfos.clear();
            coilInfos.addAll(shopCar);
            notifyDataSetChanged();
        }
    }

    /**
     * Reloads the texts and rebinds without changing the items, e.g. after a skin change.
     */
    public void refreshData() {
        setWmShow();
        notifyDataSetChanged();
    }

    /**
     * Filled by setWmShow in this order: fault, sold out, slow click, slot-error prefix, out of
     * hours and offer label.
     */
    private String slotHint1;
    private String slotHint2;
    private String slotHint3;
    private String slotHint4;
    private String slotHint5;
    private String slotHint6 = "";


    private String getStringSkin(int res) {
        return SkinUtil.getSkinString(context, res);
    }

    private String mUnit;
    private boolean isUnit = false;

    /**
     * Called at construction and at each refresh so the texts follow the current skin.
     */
    private void setWmShow() {
        slotHint1 = getStringSkin(R.string.background_req_fault);
        slotHint2 = getStringSkin(R.string.board_sell_out);
        slotHint3 = getStringSkin(R.string.app_slowclick);
        slotHint4 = getStringSkin(R.string.ui_base_notify_slot_err);
        slotHint5 = getStringSkin(R.string.bstand_out_of_hours);
        slotHint6 = getStringSkin(R.string.limited_time_offer);

    }

    /**
     * Looks up every card view once when the holder is created; the bind code assumes all of them
     * exist except textname.
     */
    public class PageHolder extends RecyclerView.ViewHolder {
        public TcnImageView imageGoods = null;
        public TextView textname = null;
        public TextView textprice = null;
        public TextView stock = null;
        public LinearLayout fl_layout;
        public TextView item_out_of_hours;
        public TextView item_status;//货道故障/售完
        public TextView age_img;
        public View addCartBtn;
        public TextView img_discount;
        public TextView textprice_discount;
        public TextView tv_org_price;

        public PageHolder(@NonNull View itemView) {
            super(itemView);
            stock = (TextView) itemView.findViewById(R.id.stock);
            imageGoods = (TcnImageView) itemView.findViewById(R.id.item_img);
            textname = (TextView) itemView.findViewById(R.id.textname);
            fl_layout = (LinearLayout) itemView.findViewById(R.id.fl_layout);
            textprice = (TextView) itemView.findViewById(R.id.textprice);
            item_out_of_hours = (TextView) itemView.findViewById(R.id.item_out_of_hours);
            item_status = (TextView) itemView.findViewById(R.id.item_status);
            age_img = (TextView) itemView.findViewById(R.id.age_img);
            addCartBtn = (View) itemView.findViewById(R.id.addCartBtn);

            img_discount = (TextView) itemView.findViewById(R.id.img_discount);
            textprice_discount = (TextView) itemView.findViewById(R.id.textprice_discount);
            tv_org_price = (TextView) itemView.findViewById(R.id.tv_org_price);

        }
    }


    /**
     * ItemClick is called for a row tap, and addCartClick for the cart tap in cart mode.
     */
    public interface RecyclerViewItem {

        public void ItemClick(Coil_info coil_info);

        public void addCartClick(Coil_info coil_info, boolean isAdd);
    }
}
