/*
 * Binds vending goods to paged grid cells in a RecyclerView, showing each slot's image, name,
 * stock, price and a status overlay, and forwarding taps to a RecyclerViewItem callback. The
 * refreshData overloads replace the list or the name map and reload hint strings through
 * setWmShow. They then trigger either a full rebind or a partial rebind that carries a status
 * payload. In page-grid mode the holder constructor sizes each cell from a rows-by-columns setting
 * and writes the computed height and wight into adapter fields, which changeImage later reads
 * during binding. Null list entries pad the grid and are bound as empty cells.
 */
package com.tallanor.vending.shopping.wm.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.bean.WM_View_info;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.bean.DiscountExtraData;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.util.GlideUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Only the second constructor reads the grid and price settings. The first leaves newWmUIPageShow
 * false, mUnit empty and dm null, so its cells are neither resized nor padded.
 */
public class ShopFenYeWmCodeAdapter extends RecyclerView.Adapter<ShopFenYeWmCodeAdapter.PageHolder> {

    public Context context;
    /**
     * Holds the list passed to the constructor itself, not a copy, so the clear, addAll and null
     * padding done here also change the caller's list.
     */
    public List<UIGoodsInfo> coilInfos = new ArrayList<UIGoodsInfo>();
    public RecyclerViewItem recyclerViewItem;
    private String slotHint1;
    private String slotHint2;
    private String slotHint3;
    private String slotHint4;
    private String slotHint5;
    private String mUnit = "";
    private boolean isUnit = false;
    private String slotHint6;
    private String slotHint7;
    /**
     * Sold-out label shown over empty slots and over status-80 slots; setWmShow may replace it
     * with the board_sell_out entry.
     */
    private String slotHint8="";
    String replaceBase;
    private boolean isCar;
    public boolean newWmUIPageShow;
    /**
     * Page-show setting split at the bar into rows and columns; stays null, with totalNum 0, when
     * the setting has no bar.
     */
    public String[] split=null;
    public int totalNum = 0;
    private HashMap<String,String> mHashMap =null;
    /**
     * Cell height and width in pixels, computed by PageHolder.initData and shared by all holders;
     * changeImage reads them, so they only hold sizes once a holder has been built in grid mode.
     */
    public int height = 0;
    public int wight = 0;
    private DisplayMetrics dm;
    public String screenInch;
    private String soldOutString;
    /**
     * Global switch for time-window selling; a slot is shown as out of hours only when this and
     * the slot's own isSellDate flag are both true.
     */
    private boolean isSell;

    /**
     * Loads hint strings from resources and records obj_type; every price and grid setting keeps
     * its default value.
     */
    public ShopFenYeWmCodeAdapter(Context context, List<UIGoodsInfo> coil_Infos, RecyclerViewItem recyclerViewItem, int obj_type) {
        this.context = context;
        this.coilInfos = coil_Infos;
        this.recyclerViewItem = recyclerViewItem;
        this.obj_type=obj_type;
        slotHint1 = context.getString(R.string.ui_base_ui_stock);
        slotHint2 = context.getString(R.string.app_notify_slot_err);
        slotHint6 = context.getResources().getString(R.string.board_sell_out);
        slotHint3 = context.getString(R.string.app_slowclick);
        slotHint4 = context.getString(R.string.bstand_out_of_hours);
        slotHint5 = context.getString(R.string.limited_time_offer);
        slotHint7 = context.getResources().getString(R.string.slot_hd_title5);
        slotHint8 = context.getResources().getString(R.string.board_sell_out);
        soldOutString = context.getResources().getString(R.string.ui_base_ui_sold_out);
    }

    public ShopFenYeWmCodeAdapter(Context context, List<UIGoodsInfo> coilInfos, RecyclerViewItem recyclerViewItem, boolean isCar) {
        this.context = context;
        this.coilInfos = coilInfos;
        this.recyclerViewItem = recyclerViewItem;
        this.isCar = isCar;
        soldOutString = context.getResources().getString(R.string.ui_base_ui_sold_out);
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        // isUnit becomes true when isMoneySymbolBehindPosition returns false; binding then appends
        // mUnit after the price, and otherwise puts it in front.
        if(!TcnShareUseData.getInstance().isMoneySymbolBehindPosition()){
            isUnit =true;
        }
        String wm_normal = TcnShareUseData.getInstance().getPageShowNumber();
        newWmUIPageShow = TcnShareUseData.getInstance().getNewWmUIPageShow();
        if(wm_normal.contains("|")){
            split = wm_normal.split("\\|");
            // For "2|4" this gives 2 × 4 = 8 cells per page; a non-numeric part throws
            // NumberFormatException here.
            totalNum = Integer.parseInt(split[0])*Integer.parseInt(split[1]);
        }

        dm = context.getResources().getDisplayMetrics();
        screenInch = TcnShareUseData.getInstance().getScreenInch();
        slotHint1 = context.getString(R.string.ui_base_ui_stock);
        slotHint2 = context.getString(R.string.app_notify_slot_err);
        slotHint6 = context.getString(R.string.board_sell_out);
        slotHint3 = context.getString(R.string.app_slowclick);
        slotHint4 = context.getString(R.string.bstand_out_of_hours);
        slotHint5 = context.getString(R.string.limited_time_offer);
        slotHint7 = context.getResources().getString(R.string.slot_hd_title5);
        slotHint8 = context.getResources().getString(R.string.board_sell_out);
        isSell = TcnShareUseData.getInstance().isSellDate();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every cell inflates the same paging layout, and the PageHolder constructor resizes it
        // when grid mode is on.
        View inflate = LayoutInflater.from(context).inflate(R.layout.app_layout_commodity_item_wm_paging_two, parent, false);
        PageHolder holder = new PageHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final PageHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        UIGoodsInfo slotItem = coilInfos.get(position);
        int status = Integer.valueOf(payloads.get(0).toString());
        // A zero or negative payload only refreshes the stock count and greys the cell out once
        // stock has run out; it does not re-enable a cell that has stock.
        if (status <= 0) {
            if (holder.stock != null) {
                holder.stock.setText(slotItem.getGoods_stock() + "");
            }
            if (slotItem.getGoods_stock() <= 0) {
                holder.item_status.setVisibility(View.VISIBLE);
                holder.item_status.setText(slotHint8);
                holder.imageGoods.setAlpha(0.3f);
                holder.itemView.setEnabled(false);
                holder.fl_layout.setEnabled(false);
            }
        } else {
            // A positive payload is written back into the goods item as its status, so later full
            // binds see it too, and then drives the same three-way status choice as the full bind.
            slotItem.setGoods_status(Integer.valueOf(payloads.get(0).toString()));
            if (slotItem.getGoods_status() > 0) {
                // Status 80 with no stock reads as sold out, and any other positive status shows
                // the slot error text. For example, status 80 with stock 3 shows the error text.
                if (slotItem.getGoods_status() == 80 && slotItem.getGoods_stock() <= 0) {
                    holder.item_status.setText(slotHint8);
                } else {
                    holder.item_status.setText(slotHint2);
                }
                holder.item_status.setVisibility(View.VISIBLE);
                holder.itemView.setEnabled(false);
                holder.fl_layout.setEnabled(false);
            } else if (slotItem.getGoods_stock() > 0 && slotItem.getGoods_status() != 1) {
                holder.item_status.setVisibility(View.GONE);
                holder.imageGoods.setAlpha(1f);
                holder.itemView.setEnabled(true);
                holder.fl_layout.setEnabled(true);
            } else {
                holder.item_status.setText(slotHint8);
                holder.item_status.setVisibility(View.VISIBLE);
                holder.imageGoods.setAlpha(0.3f);
                holder.itemView.setEnabled(false);
                holder.fl_layout.setEnabled(false);
            }
        }
    }


    @Override
    public void onBindViewHolder(@NonNull final ShopFenYeWmCodeAdapter.PageHolder holder, int position) {
        final UIGoodsInfo coilInfo = coilInfos.get(position);
        // A null entry is a filler cell that pads the last page
        if(coilInfo==null){
            holder.view.setVisibility(View.VISIBLE);
            holder.item_layout.setVisibility(View.GONE);
            return;
        }
        // A real item undoes the filler state that a recycled holder may still carry.
        if(holder.item_layout!=null){
            holder.item_layout.setVisibility(View.VISIBLE);
        }
        if(holder.view!=null){
            holder.view.setVisibility(View.GONE);
        }


        if (newWmUIPageShow) {
            // In grid mode the coil id is kept as the cell tag, and the image is sized from the
            // shared cell dimensions.
            holder.itemView.setTag(coilInfo.getCoil_id());
            changeImage(holder.imageGoods);
        }


        if (holder.textname != null) {
            holder.stock.setText(coilInfo.getGoods_stock() + "");
            // The name is resolved through mHashMap, the map last given to refreshData(HashMap),
            // and written straight into textname.
            TcnVendIF.getInstance().getMultilingualGoodsName(mHashMap,coilInfo.getGoods_name(),holder.textname,context);
        }

        // Discount details come from the item's strOtherParam2 JSON; extraData may be null, and
        // the discount check guards against that.
        DiscountExtraData extraData = new Gson().fromJson(coilInfo.getStrOtherParam2(), DiscountExtraData.class);
        if(isUnit){
            // Both the normal and the struck-through price start as the regular price; the struck
            // one is only shown when a lower sale price is displayed.
            holder.textprice.setText(TcnVendIF.getInstance().setConversionPrice(String.valueOf(String.valueOf(coilInfo.getGoods_price())))  + mUnit);
            holder.tv_org_price.setText(TcnVendIF.getInstance().setConversionPrice(String.valueOf(String.valueOf(coilInfo.getGoods_price())))  + mUnit);
        }else {
            holder.textprice.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(String.valueOf(String.valueOf(coilInfo.getGoods_price()))) );
            holder.tv_org_price.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(String.valueOf(String.valueOf(coilInfo.getGoods_price()))) );
        }
        // Enabled state and full opacity are restored first because a recycled holder may come
        // from a disabled cell.
        holder.imageGoods.setAlpha(1f);
        holder.itemView.setEnabled(true);
        holder.fl_layout.setEnabled(true);
        // A positive status wins over stock: the overlay shows and the cell is disabled, but the
        // image keeps full opacity.
        if (coilInfo.getGoods_status() > 0) {
            if (coilInfo.getGoods_status() == 80 && coilInfo.getGoods_stock() <= 0) {
                holder.item_status.setText(slotHint8);
            } else {
                holder.item_status.setText(slotHint2);
            }
            holder.item_status.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(false);
            holder.fl_layout.setEnabled(false);
        } else if (coilInfo.getGoods_stock() > 0 && coilInfo.getGoods_status() != 1) {
            holder.item_status.setVisibility(View.GONE);
            holder.imageGoods.setAlpha(1f);
            holder.itemView.setEnabled(true);
            holder.fl_layout.setEnabled(true);
        } else {
            holder.item_status.setText(slotHint8);
            holder.item_status.setVisibility(View.VISIBLE);
            holder.imageGoods.setAlpha(0.3f);
            holder.itemView.setEnabled(false);
            holder.fl_layout.setEnabled(false);
        }

        holder.item_out_of_hours.setVisibility(View.GONE);
        // The out-of-hours label is only considered when no status label is showing, so one
        // overlay never covers the other.
        if(holder.item_status.getVisibility() == View.GONE) {
            if (isSell && coilInfo.isSellDate() != null && coilInfo.isSellDate() == true) {
                holder.item_out_of_hours.setVisibility(View.VISIBLE);
                holder.item_out_of_hours.setText(slotHint4);
                holder.imageGoods.setAlpha(0.3f);
                holder.itemView.setEnabled(false);
                holder.fl_layout.setEnabled(false);
            } else {
                holder.item_out_of_hours.setVisibility(View.GONE);
            }
        }

        // Default price view is the regular price alone with every discount view hidden; the
        // branches below switch views only where a discount applies.
        holder.tv_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.textprice.setVisibility(View.VISIBLE);
        holder.img_discount.setVisibility(View.GONE);
        holder.textprice_discount.setVisibility(View.GONE);
        holder.tv_org_price.setVisibility(View.GONE);

        // A discount is only considered for a cell that is sellable and in hours, with both prices
        // present. Empty strings are excluded because BigDecimal would reject them, while other
        // non-numeric text still throws NumberFormatException.
        if(coilInfo.getGoods_stock() > 0
                //If it's not for sale for a certain period of time, it will not be processed.
                && (!isSell || coilInfo.isSellDate() == null || !coilInfo.isSellDate())
                //图标不为已售罄或者缺货
                && coilInfo.getGoods_status() <= 0

                && !TextUtils.isEmpty(coilInfo.getSalePrice()) && !TextUtils.isEmpty(coilInfo.getGoods_price())){

            if(coilInfo.getEnableDiscount() == 1 && extraData != null) {
                // Type 0 compares the sale price with the regular price. With price 3.00 and sale
                // 2.50 the result is below zero, so the limited-offer label, 2.50 and a struck
                // 3.00 appear; a sale of 3.00 or more keeps the plain price.
                if (extraData.getType() == 0) {
                    if(new BigDecimal(coilInfo.getSalePrice()).compareTo(new BigDecimal(coilInfo.getGoods_price()))>=0){
                        holder.textprice.setVisibility(View.VISIBLE);
                        holder.img_discount.setVisibility(View.GONE);
                        holder.textprice_discount.setVisibility(View.GONE);
                        holder.tv_org_price.setVisibility(View.GONE);
                    }else{
                        holder.textprice.setVisibility(View.GONE);
                        holder.img_discount.setVisibility(View.VISIBLE);
                        holder.textprice_discount.setVisibility(View.VISIBLE);
                        holder.tv_org_price.setVisibility(View.VISIBLE);

                        holder.img_discount.setText(slotHint5);
                        if(isUnit){
                            holder.textprice_discount.setText(TcnVendIF.getInstance().setConversionPrice(String.valueOf(String.valueOf(coilInfo.getSalePrice())))+mUnit);
                        }else {
                            holder.textprice_discount.setText(mUnit+TcnVendIF.getInstance().setConversionPrice(String.valueOf(String.valueOf(coilInfo.getSalePrice()))));
                        }
                    }
                } else {
                    // Other discount types show only the slotHint7 label, and only in cart mode
                    // while the current time lies inside the discount window; the price text
                    // itself is unchanged.
                    if (isCar) {
                        if (isDxss(extraData.getDiscountStartDate(), extraData.getDiscountEndDate())) {
                            holder.img_discount.setVisibility(View.VISIBLE);
                            holder.img_discount.setText(slotHint7);
                            holder.textprice_discount.setVisibility(View.GONE);
                            holder.tv_org_price.setVisibility(View.GONE);
                            holder.textprice.setVisibility(View.VISIBLE);
                        } else {
                            holder.textprice.setVisibility(View.VISIBLE);
                            holder.img_discount.setVisibility(View.GONE);
                            holder.textprice_discount.setVisibility(View.GONE);
                            holder.tv_org_price.setVisibility(View.GONE);
                        }
                    } else {
                        holder.textprice.setVisibility(View.VISIBLE);
                        holder.img_discount.setVisibility(View.GONE);
                        holder.textprice_discount.setVisibility(View.GONE);
                        holder.tv_org_price.setVisibility(View.GONE);
                    }
                }

            }
        }else{
            holder.textprice.setVisibility(View.VISIBLE);
            holder.img_discount.setVisibility(View.GONE);
            holder.textprice_discount.setVisibility(View.GONE);
            holder.tv_org_price.setVisibility(View.GONE);
        }

        // The animation starts before the fast-click check, so even a throttled tap animates; a
        // throttled tap only shows the slow-click hint.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.imageGoods.startAnimation(AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top));
                if (TcnUtility.isFastClick()) {
                    TcnUtilityUI.getToast(context, slotHint3);
                } else {
                    // Reports the item at the position this cell was bound with, and passes false
                    // for callCar.
                    recyclerViewItem.ItemClick(coilInfos.get(position), false);
                }
            }
        });

        // Cart mode adds a second tap target on fl_layout that reports the cell's window
        // coordinates along with the item.
        if (isCar) {
            holder.addCartBtn.setVisibility(View.VISIBLE);
            holder.fl_layout.setOnClickListener(v -> {

                // Taps do nothing when the item's isSellDate is null. When selling by time is on
                // and the item is flagged, only the out-of-hours toast shows.
                if(coilInfo.isSellDate() != null) {
                    if(isSell && coilInfo.isSellDate() == true){
                        TcnUtilityUI.getToast(context, slotHint4, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    holder.imageGoods.startAnimation(AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top));
                    if (TcnUtility.isFastClick()) {
                        TcnUtilityUI.getToast(context, slotHint3);
                    } else {
                        int[] location = new int[2];
                        //获取在整个窗口内的绝对坐标
                        holder.fl_layout.getLocationInWindow(location);
                        int x = location[0];
                        int y = location[1];
                        recyclerViewItem.addCarClick(coilInfos.get(position), true, x, y);
                    }
                }
            });
        } else {
            // Outside cart mode the add-to-cart button is hidden and its listener cleared.
            holder.addCartBtn.setVisibility(View.GONE);
            holder.addCartBtn.setOnClickListener(null);
        }

        // The image is loaded last, after all other state for the cell is set.
        GlideUtil.loadImage(coilInfo.getGoods_url(), holder.imageGoods);
        // Selecting the price view is what lets a TextView scroll as a marquee when its layout
        // sets that ellipsize mode.
        holder.textprice.setSelected(true);
    }

    @Override
    public int getItemCount() {
        // Pads the list each time the count is requested, so the returned count includes any null
        // filler entries just added.
        makeUpSlotInfo();
        return coilInfos.size();
    }

    /**
     * In grid mode appends as many null entries as the remainder of size divided by totalNum. For
     * example, 10 items with totalNum 8 add 2 nulls, giving 12. Does nothing outside grid mode.
     */
    public void makeUpSlotInfo() {
        if (newWmUIPageShow) {
            for (int i = 0; i < coilInfos.size() % totalNum; i++) {
                coilInfos.add(null);
            }
        }
    }

    /**
     * Swaps in the new list without sorting or padding and rebinds a single position, so the
     * payload reaches the partial onBindViewHolder.
     */
    public void refreshData(List<UIGoodsInfo> slotInfos, int position, String payload) {
        setWmShow();
        if (slotInfos != null) {
            coilInfos.clear();
            coilInfos.addAll(slotInfos);
            notifyItemChanged(position, payload);
        }
    }

    /**
     * Sorts the caller's list in place by UIGoodsInfo's natural order before copying it, then pads
     * the list and rebinds every cell.
     */
    public void refreshData(List<UIGoodsInfo> coilInfos) {
        setWmShow();
        if (coilInfos != null) {
            Collections.sort(coilInfos);
            this.coilInfos.clear();
            this.coilInfos.addAll(coilInfos);
            makeUpSlotInfo();
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the name translation map used when binding names, then rebinds all cells with it.
     */
    public void refreshData(HashMap<String, String> mHashMap) {
        this.mHashMap=mHashMap;
        setWmShow();
        notifyDataSetChanged();
    }


    /**
     * Looks up every cell view once. In grid mode it also sizes the cell, which needs split, dm
     * and UICommon's recyclerViewHeight to be ready before the first holder is created.
     */
    public class PageHolder extends RecyclerView.ViewHolder {
        public TcnImageView imageGoods = null;
        public TextView textname = null;
        public TextView textprice = null;
        public TextView stock = null;
        public TextView item_status;
        public TextView item_out_of_hours;
        public View addCartBtn;
        public LinearLayout fl_layout;
        public TextView img_discount;
        public TextView textprice_discount;
        public TextView tv_org_price;
        //商品展示区域
        public FrameLayout fl_image_layout;
        public View view;
        public LinearLayout item_layout;
        public ConstraintLayout cs_layout;

        public PageHolder(@NonNull View itemView) {
            super(itemView);
            stock = (TextView) itemView.findViewById(R.id.stock);
            imageGoods = itemView.findViewById(R.id.item_img);
            textname = itemView.findViewById(R.id.textname);
            item_out_of_hours = itemView.findViewById(R.id.item_out_of_hours);
            textprice = itemView.findViewById(R.id.textprice);
            item_status = itemView.findViewById(R.id.item_status);
            addCartBtn = itemView.findViewById(R.id.addCartBtn);
            fl_layout = itemView.findViewById(R.id.fl_layout);
            img_discount = (TextView) itemView.findViewById(R.id.img_discount);
            textprice_discount = (TextView) itemView.findViewById(R.id.textprice_discount);
            tv_org_price = (TextView) itemView.findViewById(R.id.tv_org_price);
            fl_image_layout = (FrameLayout) itemView.findViewById(R.id.fl_image_layout);
            view = (View) itemView.findViewById(R.id.view);
            item_layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            cs_layout = (ConstraintLayout) itemView.findViewById(R.id.cs_layout);


            if (newWmUIPageShow) {
                initData();
            }

        }

        /**
         * Divides the list height by rows and the screen width by columns, minus 20 pixels each.
         * With height 1200, width 1080 and "2|4", height is 580 and wight is 250. The image and
         * status overlay get half of each, 125 by 290, and stock gets 145 wide by 72 high.
         */
        private void initData() {
            int widthPixels = dm.widthPixels;
            int heightPixels = UICommon.getInstance().recyclerViewHeight;
            if (split != null) {
                // Integer division happens before the subtraction, and the results go into the
                // adapter's shared fields, so each new holder recomputes the same values.
                height = heightPixels/Integer.valueOf(split[0])-20;
                wight = widthPixels/Integer.valueOf(split[1])-20;

                // 更新容器的布局参数(设置 width,height)
                ViewGroup.LayoutParams params = cs_layout.getLayoutParams();
                cs_layout.setLayoutParams( setData(params, wight,height));
                ViewGroup.LayoutParams imageGoods_layout = imageGoods.getLayoutParams();
                imageGoods.setLayoutParams(setData(imageGoods_layout, wight / 2, height / 2));
                ViewGroup.LayoutParams item_status_layout = item_status.getLayoutParams();
                item_status.setLayoutParams(setData(item_status_layout, wight / 2, height / 2));
                ViewGroup.LayoutParams picture_layout = fl_image_layout.getLayoutParams();
                // Screens matching SCREEN_INCH[1] get an image frame exactly half the cell; others
                // get 20 pixels more in each direction.
                if(screenInch.equals(TcnCommon.SCREEN_INCH[1])) {
                    fl_image_layout.setLayoutParams(setData(picture_layout, wight / 2, height / 2));
                }else {
                    fl_image_layout.setLayoutParams(setData(picture_layout, wight / 2+20, height / 2+20));
                }
                ViewGroup.LayoutParams stock_layout = stock.getLayoutParams();
                stock.setLayoutParams(setData(stock_layout, height / 4, height / 8));

                // One- or two-row grids on SCREEN_INCH[0] screens use larger name and stock text.
                if((split[0].equals("1") || split[0].equals("2")) && screenInch.equals(TcnCommon.SCREEN_INCH[0])){
                    textname.setTextSize(30f);
                    stock.setTextSize(24f);
                }

                // Any language setting other than the Chinese one shrinks the discount label text.
                if(!TcnShareUseData.getInstance().getWmLanguage().equals("中文")){
                    if(img_discount!=null){
                        img_discount.setTextSize(12f);
                    }
                }
            }
        }
    }

    /**
     * Callbacks for cell taps: ItemClick for a plain tap, with callCar false, and addCarClick for
     * the cart target, with callCar true and window x and y.
     */
    public interface RecyclerViewItem {
        void ItemClick(UIGoodsInfo goodsInfo, boolean callCar);

        void addCarClick(UIGoodsInfo coilInfos, boolean callCar, int x, int y);
    }

    private String getStringSkin(int resId) {
        // Resolves a resource string through SkinUtil for this adapter's context.
        return SkinUtil.getSkinString(context, resId);
    }

    /**
     * Overrides hint strings with entries from TcnVendIF.wmViewInfos, matching on the view key and
     * stripping the language-plus-underscore prefix from the name. Keys not listed leave the
     * current string, and a null list changes nothing.
     */
    private void setWmShow() {
        List<WM_View_info> wmViewInfos = TcnVendIF.wmViewInfos;
        String tcn_language = TcnShareUseData.getInstance().getWmLanguage() + "_";
        if (wmViewInfos != null) {
            for (WM_View_info wmViewInfo : wmViewInfos) {
                // replaceAll treats the prefix as a regular expression and removes every match in
                // the name, not only one at the start.
                String name = wmViewInfo.getName().replaceAll(tcn_language, "");
                if (wmViewInfo.getView().equals("goods_slot_stock_title")) {
                    slotHint1 = name;
                } else if (wmViewInfo.getView().equals("background_req_fault")) {
                    slotHint2 = name;
                } else if (wmViewInfo.getView().equals("app_slowclick")) {
                    slotHint3 = name;
                } else if (wmViewInfo.getView().equals("bstand_out_of_hours")) {
                    slotHint4 = name;
                } else if (wmViewInfo.getView().equals("limited_time_offer")) {
                    slotHint5 = name;
                } else if (wmViewInfo.getView().equals("ui_base_ui_sold_out")) {
                    soldOutString = name;
                } else if (wmViewInfo.getView().equals("board_sell_out")) {
                    slotHint8 = name;
                }
            }
        }
    }

    /**
     * Builds the language prefix once and caches it in replaceBase, so a later language change is
     * not picked up.
     */
    private String getReplace() {
        if (replaceBase == null) {
            String language = TcnShareUseData.getInstance().getWmLanguage();
            replaceBase = language + "_";
        }
        return replaceBase;
    }

    private int obj_type;

    /**
     * Mutates the given params in place and returns the same object, so it can be passed straight
     * to setLayoutParams.
     */
    private ViewGroup.LayoutParams setData(ViewGroup.LayoutParams params, int w , int h){
        params.width = w;
        params.height = h;
        return params;
    }

    /**
     * Applies half the shared cell width and height to the image; it relies on height and wight
     * already set by initData, and both are 0 before that.
     */
    public void changeImage(ImageView imageGoods) {
        if(imageGoods!=null){
            ViewGroup.LayoutParams imageGoods_layout = imageGoods.getLayoutParams();
            imageGoods.setLayoutParams(setData(imageGoods_layout, wight/2,height/2));
        }
    }

    /**
     * Returns true only when both bounds are non-zero and the current epoch milliseconds lie
     * between them, inclusive at both ends; a zero bound means no window.
     */
    private boolean isDxss(long inputStartTime,long inputEndTime){
        if(inputStartTime == 0 || inputEndTime == 0){
            return false;
        }

        Long currTime = System.currentTimeMillis();

        if(currTime >= inputStartTime
                && currTime <= inputEndTime){
            return true;
        }

        return false;
    }
}
