/*
 * Shows vending slots (Coil_info) as cells of a paged grid, with optional add-to-cart buttons.
 * Each constructor copies the slot list, reads display settings from TcnShareUseData and loads
 * hint texts, which setWmShow then overrides from TcnVendIF.wmViewInfos. The refreshData overloads
 * sort the incoming list, replace the adapter's copy and pad it with null cells so every page is
 * full. Full binds draw name, price, age limit, fault or stock state, selling-hours state, image
 * and click listeners, while payload binds only update the status. PageHolder caches its views
 * and, in paged mode, writes the cell size into the adapter's wight and height, which changeImage
 * reads during binding.
 */
package com.tallanor.vending.shopping.wm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.bean.WM_View_info;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shopping.fy.recyclerVIew.YsRecyclerView;
import com.tallanor.vending.util.GlideUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ShopFenYeSlotAdapter extends RecyclerView.Adapter<ShopFenYeSlotAdapter.PageHolder>
{
    public Context context;

    public List<Coil_info> coilInfos      = new ArrayList<>(); // 数据列表
    public RecyclerViewItem recyclerViewItem;         // 条目点击接口回调
    private int             LayoutType    = 0;                 // 页面布局方式
    private boolean         isCar;
    /**
     * Cells per page, the product of the two numbers in the page-show setting. It stays 0 when
     * that setting has no '|'.
     */
    public  int             totalNum      = 0;
    private boolean         isFullShow;       // 长款大货道全显
    private String          screenInch;       // 屏幕尺寸
    private String          separator;        // 小数点分隔符
    private String          showPrice;        // 货道单位价格
    private boolean         isUnit        = false;// 是否显示商品单位到商品价格的后面
    private boolean         isSell;           // 是否启动售卖时段
    /**
     * wight and height start at 0 and are only set by PageHolder.initData, from the grid size and
     * the screen.
     */
    public  int             wight;            // 宽
    public  int             height;           // 高
    public boolean          newWmUIPageShow;  // 是否启动新的马卡龙页面

    private String     mUnit;
    /**
     * Page-show setting split on '|'. Index 0 divides the height (rows) and index 1 divides the
     * width (columns). It is null when the setting has no '|'.
     */
    public  String[]   split      = null;
    private String     slotHint1  = "";
    private String     slotHint2  = "";
    private String     slotHint3  = "";
    private String     slotHint4  = "";
    private String     slotHint5  = "";
    private String     slotHint6  = "";
    private String     slotHint7  = "";
    /**
     * Stays null until refreshData(HashMap) stores a map; every full bind passes it to
     * getMultilingualGoodsName.
     */
    private HashMap<String, String> goodsNameList = null;

    // 条目点击接口，用户回调 Item/添加购物车 点击 action
    public interface RecyclerViewItem
    {
        // 条目点击触发： dialogShow 是否需要弹窗/是否为点击加入购物车
        void ItemClick(Coil_info coil_info, boolean dialogShow);

        /**
         * 添加商品到购物车
         * @param animation  是否进行动画
         */
        void addCartClick(Coil_info coil_info, boolean sellDate, int x, int y, boolean animation);
    }

    /**
     * 马卡龙适配器，含购物车
     */
    public ShopFenYeSlotAdapter(Context context, List<Coil_info> contents, RecyclerViewItem clickLitener, boolean isCar)
    {
        // Paged constructor with cart support. The list is copied, so later changes to the
        // caller's list are not seen until a refreshData call.
        this.context = context;
        coilInfos.clear();
        coilInfos.addAll(contents);
        this.recyclerViewItem = clickLitener;
        this.isCar = isCar;

        mUnit = TcnShareUseData.getInstance().getUnitPrice();

        String string = TcnShareUseData.getInstance().getPageShowNumber();
        newWmUIPageShow = TcnShareUseData.getInstance().getNewWmUIPageShow();
        // A setting such as "2|4" gives split {"2","4"} and totalNum 8. A part that is not an
        // integer makes Integer.parseInt throw NumberFormatException.
        if (string.contains("|"))
        {
            split = string.split("\\|");
            totalNum = Integer.parseInt(split[0]) * Integer.parseInt(split[1]);
        }

        isFullShow = TcnShareUseData.getInstance().getNewWmUIFullShow();
        screenInch = TcnShareUseData.getInstance().getScreenInch();// 屏幕尺寸

        separator = TcnShareUseData.getInstance().getDecimalSeparator();
        showPrice = TcnShareUseData.getInstance().getUnitPrice();

        // isUnit is true when the money-symbol-behind setting is off. Binding then places mUnit
        // after the converted price instead of before it.
        if (!TcnShareUseData.getInstance().isMoneySymbolBehindPosition()) {
            isUnit = true;
        }

        // 默认提示
        slotHint1 = context.getResources().getString(R.string.background_req_fault);
        slotHint2 = context.getResources().getString(R.string.board_sell_out);
        slotHint3 = context.getResources().getString(R.string.app_slowclick);
        slotHint4 = context.getResources().getString(R.string.ui_base_notify_slot_err);
        slotHint5 = context.getResources().getString(R.string.bstand_out_of_hours);
        slotHint6 = context.getResources().getString(R.string.limited_time_offer);
        slotHint7 = context.getResources().getString(R.string.slot_hd_title5);

        isSell = TcnShareUseData.getInstance().isSellDate();
        // Runs after the resource defaults are loaded, so any matching wmViewInfos entry replaces
        // a hint. slotHint7 has no matching key and keeps its resource text.
        setWmShow();
    }

    public ShopFenYeSlotAdapter(Context context, List<Coil_info> contents, RecyclerViewItem clickLitener, boolean isCar, YsRecyclerView layout)
    {
        // Performs the same setup as the cart constructor above.
        this.context = context;
        coilInfos.clear();
        coilInfos.addAll(contents);
        this.recyclerViewItem = clickLitener;
        this.isCar = isCar;

        mUnit = TcnShareUseData.getInstance().getUnitPrice();

        String string = TcnShareUseData.getInstance().getPageShowNumber();
        newWmUIPageShow = TcnShareUseData.getInstance().getNewWmUIPageShow();
        if (string.contains("|"))
        {
            split = string.split("\\|");
            totalNum = Integer.parseInt(split[0]) * Integer.parseInt(split[1]);
        }

        isFullShow = TcnShareUseData.getInstance().getNewWmUIFullShow();
        screenInch = TcnShareUseData.getInstance().getScreenInch();// 屏幕尺寸

        separator = TcnShareUseData.getInstance().getDecimalSeparator();
        showPrice = TcnShareUseData.getInstance().getUnitPrice();

        if (!TcnShareUseData.getInstance().isMoneySymbolBehindPosition()) {
            isUnit = true;
        }

        // 默认提示
        slotHint1 = context.getResources().getString(R.string.background_req_fault);
        slotHint2 = context.getResources().getString(R.string.board_sell_out);
        slotHint3 = context.getResources().getString(R.string.app_slowclick);
        slotHint4 = context.getResources().getString(R.string.ui_base_notify_slot_err);
        slotHint5 = context.getResources().getString(R.string.bstand_out_of_hours);
        slotHint6 = context.getResources().getString(R.string.limited_time_offer);
        slotHint7 = context.getResources().getString(R.string.slot_hd_title5);

        isSell = TcnShareUseData.getInstance().isSellDate();
        setWmShow();
    }

    /**
     * 新的全面屏页面马卡龙适配器，不带购物车
     */
    public ShopFenYeSlotAdapter(Context context, List<Coil_info> contents, RecyclerViewItem clickLitener, int LayoutType)
    {
        // This constructor never reads the page-show setting. split stays null, totalNum stays 0,
        // and newWmUIPageShow, isCar and isUnit stay false. As a result the prices put mUnit
        // first, no cart button is shown, and makeUpSlotInfo never takes its modulo by totalNum.
        this.context = context;
        coilInfos.clear();
        coilInfos.addAll(contents);
        this.recyclerViewItem = clickLitener;
        this.LayoutType = LayoutType;

        mUnit = TcnShareUseData.getInstance().getUnitPrice();

        isFullShow = TcnShareUseData.getInstance().getNewWmUIFullShow();
        screenInch = TcnShareUseData.getInstance().getScreenInch();// 屏幕尺寸

        separator = TcnShareUseData.getInstance().getDecimalSeparator();
        showPrice = TcnShareUseData.getInstance().getUnitPrice();

        // 默认提示
        slotHint1 = context.getResources().getString(R.string.background_req_fault);
        slotHint2 = context.getResources().getString(R.string.board_sell_out);
        slotHint3 = context.getResources().getString(R.string.app_slowclick);
        slotHint4 = context.getResources().getString(R.string.ui_base_notify_slot_err);
        slotHint5 = context.getResources().getString(R.string.bstand_out_of_hours);
        slotHint6 = context.getResources().getString(R.string.limited_time_offer);
        slotHint7 = context.getResources().getString(R.string.slot_hd_title5);

        isSell = TcnShareUseData.getInstance().isSellDate();
        setWmShow();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Every cell, including the null padding cells, uses this one layout. getItemViewType
        // returns the default type for all positions.
        View view = LayoutInflater.from(context).inflate(R.layout.app_layout_commodity_item_wm_paging_two, parent, false);
        PageHolder holder = new PageHolder(view);
        // Looks up and caches the views once per holder. In paged mode it also sizes the cell,
        // before any bind runs.
        holder.preloadViews();
        return holder;
    }

    @Override
    public int getItemViewType(int position)
    {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position, @NonNull List<Object> payloads)
    {
        // An empty payload list falls back to the full bind. A non-empty list only updates status,
        // using the first payload.
        if (payloads.isEmpty())
        {
            onBindViewHolder(holder, position);
            return;
        }

        Coil_info coil_info = coilInfos.get(position);

        // The payload text is read as an integer. A value of 0 or less is stored as the slot
        // status, and a positive value as the work status. For example, payload "3" sets work
        // status 3, so the cell shows slotHint1 and is disabled. Text that is not an integer
        // throws NumberFormatException.
        if (Integer.valueOf(payloads.get(0).toString()) <= 0)
        {
            coil_info.setSlotStatus(Integer.valueOf(payloads.get(0).toString()));
        }
        else
        {
            coil_info.setWork_status(Integer.valueOf(payloads.get(0).toString()));
        }

        // Uses the same status ladder as the full bind. A positive work status is checked first,
        // then a slot status above 1, and otherwise the cell shows the sold-out hint.
        if (coil_info.getExtant_quantity() <= 0 || coil_info.getWork_status() > 0 || coil_info.getSlotStatus() > 0 )
        {
            // 故障检测与状态
            if (coil_info.getWork_status() > 0)
            {
                if (coil_info.getWork_status() == 0x50 && coil_info.getExtant_quantity() <= 0)
                {
                    holder.item_status.setText(slotHint2);
                }
                else
                {
                    holder.item_status.setText(slotHint1);
                }
                holder.item_status.setVisibility(View.VISIBLE);
                holder.itemView.setEnabled(false);
                holder.fl_layout.setEnabled(false);
            }
            else if (coil_info.getSlotStatus() > 1)
            {
                if (coil_info.getSlotStatus() == 0x50 && coil_info.getExtant_quantity() <= 0)
                {
                    holder.item_status.setText(slotHint2);
                }
                else
                {
                    holder.item_status.setText(slotHint1);
                }
                holder.item_status.setVisibility(View.VISIBLE);
                holder.imageGoods.setAlpha(0.3f);
                holder.itemView.setEnabled(false);
                holder.fl_layout.setEnabled(false);
            }
            else
            {
                // 无库存
                holder.item_status.setVisibility(View.VISIBLE);
                holder.item_status.setText(slotHint2);
                holder.itemView.setEnabled(false);
                holder.fl_layout.setEnabled(false);
            }
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position)
    {
        // Padding cells added by makeUpSlotInfo are null. They show only the placeholder view and
        // get no click listeners.
        final Coil_info coil_info = coilInfos.get(position);
        if (coil_info == null)
        {
            holder.view.setVisibility(View.VISIBLE);
            holder.cs_layout.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            holder.fl_layout.setOnClickListener(null);
            return;
        }
        if (newWmUIPageShow)
        {
            // Resizes the image to half of the cell size stored by initData, since a recycled
            // holder may carry other bounds.
            changeImage(holder.imageGoods);

            if (holder.cs_layout != null)
            {
                holder.cs_layout.setVisibility(View.VISIBLE);
            }
            if (holder.view != null)
            {
                holder.view.setVisibility(View.GONE);
            }
        }
        // Both click listeners read the holder back from this tag. Without the tag, clicks on the
        // item are ignored.
        holder.itemView.setTag(holder);  // 设置 view 的 tag

        // 商品名显示
        if (holder.textname != null)
        {
            holder.stock.setText(String.valueOf(coil_info.getCoil_id()));
            TcnVendIF.getInstance().getMultilingualGoodsName(goodsNameList, coil_info.getPar_name(), holder.textname, context);
        }

        // 商品价格显示
        if (isUnit)
        {
            // The original price is converted with the unit-price and decimal-separator settings,
            // and the result goes into both the main and the struck-through price views. mUnit and
            // showPrice come from the same getUnitPrice setting.
            String price = TcnVendIF.getInstance().getConversionPrice(String.valueOf(coil_info.getOrgPrice()), showPrice, separator) + mUnit;
            holder.textprice.setText(price);
            String price1 = TcnVendIF.getInstance().getConversionPrice(String.valueOf(coil_info.getOrgPrice()), showPrice, separator) + mUnit;
            holder.tv_org_price.setText(price1);
        }
        else
        {
            String price = mUnit + TcnVendIF.getInstance().getConversionPrice(String.valueOf(coil_info.getOrgPrice()), showPrice, separator);
            holder.textprice.setText(price);
            String price1 = mUnit + TcnVendIF.getInstance().getConversionPrice(String.valueOf(coil_info.getOrgPrice()), showPrice, separator);
            holder.tv_org_price.setText(price1);
        }
        // 恢复全透明度
        holder.imageGoods.setAlpha(1.0f);
        holder.itemView.setEnabled(true);
        holder.fl_layout.setEnabled(true);
        holder.item_status.setVisibility(View.GONE);

        // 年龄显示
        if (coil_info.getVerifyAge() > 0)
        {
            holder.age_img.setVisibility(View.VISIBLE);
            holder.age_img.setText(String.valueOf(coil_info.getVerifyAge()));
        }
        else
        {
            holder.age_img.setVisibility(View.GONE);
        }

        // 故障检测与状态
        if (coil_info.getExtant_quantity() <= 0 || coil_info.getWork_status() > 0 || coil_info.getSlotStatus() > 0)
        {
            if (coil_info.getWork_status() > 0)
            {
                if (coil_info.getWork_status() == 0x50 && coil_info.getExtant_quantity() <= 0)
                {
                    holder.item_status.setText(slotHint2);
                }
                else
                {
                    holder.item_status.setText(slotHint1);
                }
                holder.item_status.setVisibility(View.VISIBLE);
            }
            else if (coil_info.getSlotStatus() > 1)
            {
                if (coil_info.getSlotStatus() == 0x50 && coil_info.getExtant_quantity() <= 0)
                {
                    holder.item_status.setText(slotHint2);
                }
                else
                {
                    holder.item_status.setText(slotHint1);
                }
                holder.item_status.setVisibility(View.VISIBLE);
                holder.imageGoods.setAlpha(0.3f);
            }
            else
            {
                holder.item_status.setVisibility(View.VISIBLE);
                holder.item_status.setText(slotHint2);
            }
            holder.itemView.setEnabled(false);
            holder.fl_layout.setEnabled(false);
        }

        // 是否在售卖时间内
        if (isSell && coil_info.isSellDate(isSell))
        {
            holder.item_out_of_hours.setVisibility(View.VISIBLE);
            holder.item_out_of_hours.setText(slotHint5);
            holder.imageGoods.setAlpha(0.3f);
            holder.itemView.setEnabled(false);
            holder.fl_layout.setEnabled(false);
        }
        else
        {
            holder.item_out_of_hours.setVisibility(View.GONE);
        }

        holder.tv_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 删除线
        // 商品价格显示
        if ((isSell && coil_info.isSellDate(isSell))// 是否在售卖时间内
                || holder.item_status.getVisibility() == View.VISIBLE// 故障判断
                || TextUtils.isEmpty(coil_info.getSalePrice())
                || TextUtils.isEmpty(coil_info.getOrgPrice()))
        {
            holder.textprice.setVisibility(View.VISIBLE);
            holder.img_discount.setVisibility(View.GONE);
            holder.textprice_discount.setVisibility(View.GONE);
            holder.tv_org_price.setVisibility(View.GONE);
        }

        // The listener captures the bound position and the adapter's own list. A click reads
        // whatever that index holds at click time, not a snapshot.
        holder.itemView.setOnClickListener(
                new ItemClickListener(recyclerViewItem, coilInfos, context, slotHint3, position));
        if (isCar)
        {
            holder.addCartBtn.setVisibility(View.VISIBLE);
            // The cart listener reads the holder from fl_layout's tag, so the tag must be set
            // before the listener can act.
            holder.fl_layout.setTag(holder);
            holder.fl_layout.setOnClickListener(
                    new AddCartClickListener(recyclerViewItem, coilInfos, context, slotHint3, slotHint5, isSell, position));
        }
        else
        {
            holder.addCartBtn.setVisibility(View.GONE);
            holder.addCartBtn.setOnClickListener(null);
        }

        // 图片显示
        String url = coil_info.getImg_url();
        if (!TextUtils.isEmpty(url))
        {
            if (isFullShow)
            {// 是否全显
                GlideUtil.loadImage(url, holder.imageGoods, true);
            }
            else
            {
                GlideUtil.loadImage(url, holder.imageGoods);
            }
        }
        else
        {
            // Clearing the drawable stops a recycled holder from showing the previous slot's image
            // when this slot has no URL.
            holder.imageGoods.setImageDrawable(null);
        }

        // 全显时价格的对齐方式
        if (isFullShow)
        {
            if (isCar)
            {
                holder.textprice.setGravity(Gravity.START);
            }
            else
            {
                holder.textprice.setGravity(Gravity.CENTER);
            }
        }
        holder.textprice.setSelected(true);
    }

    /**
     * 补齐页面条目
     */
    public void makeUpSlotInfo()
    {
        // The loop bound is evaluated again after each add, so padding stops when the size reaches
        // a multiple of totalNum. For example, with totalNum 8 and 13 items, it adds at sizes 13,
        // 14 and 15, then stops at 16 because 16 % 8 is 0. A size that is already a multiple of 8
        // gets no padding.
        if (newWmUIPageShow)
        {// 启用新布局
            for (int i = 0; i < (coilInfos.size() % totalNum); i++)
            {
                coilInfos.add(null);
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return coilInfos.size();
    }

    // 局部刷新
    public void refreshData(List<Coil_info> coilInfos, int position, String changedMessage)
    {
        // Reloads the hint texts first, so a language change in wmViewInfos shows up in the
        // rebound cells.
        setWmShow();
        if (coilInfos != null)
        {
            // Sorts the caller's list in place by Coil_info's natural ordering before copying it.
            // The caller therefore sees the new order as well.
            Collections.sort(coilInfos);// 升序排列
            this.coilInfos.clear();
            this.coilInfos.addAll(coilInfos);
            makeUpSlotInfo();// 补齐展示
            // Only this one position is rebound, with changedMessage as the payload. The list is
            // replaced, sorted and padded as in a full refresh, so its size and order match the
            // cells already shown.
            notifyItemChanged(position, changedMessage);
        }
    }

    // 全部刷新
    public void refreshData(List<Coil_info> coilInfos)
    {
        setWmShow();
        if (coilInfos != null)
        {
            // Uses the same sort, copy and pad as the partial refresh, but then rebinds every
            // cell.
            Collections.sort(coilInfos);// 升序排列
            this.coilInfos.clear();
            this.coilInfos.addAll(coilInfos);
            makeUpSlotInfo();// 补齐展示
            notifyDataSetChanged();
        }
    }

    // 更新商品名
    @SuppressLint("NotifyDataSetChanged")
    public void refreshData(HashMap<String, String> goodsNameList)
    {
        // Stores the translated-name map and redraws every cell, so each name is resolved again
        // through getMultilingualGoodsName.
        this.goodsNameList = goodsNameList;
        setWmShow();
        notifyDataSetChanged();
    }

    public class PageHolder extends RecyclerView.ViewHolder
    {
        /**
         * Maps view id to view. A lookup runs findViewById only when no non-null view is cached
         * for that id.
         */
        private SparseArray<View> views = new SparseArray<>();// 缓存控件
        public  View              addCartBtn;        // 添加到购物车控件
        public  View              view;
        public  TextView          item_status;       // 故障/售罄状态
        public  TextView          item_out_of_hours; // 商品售卖时间
        public  TcnImageView      imageGoods      = null;// 商品图片
        public  TextView          textname        = null;
        public  TextView          textprice       = null;
        public  TextView          stock           = null;
        public  TextView          age_img;           // 年龄门槛
        public  TextView          img_discount;      // 打折标识
        public  TextView          textprice_discount;// 打折价
        public  TextView          tv_org_price;      // 促销销售价
        public  ConstraintLayout  cs_layout;
        public  LinearLayout      fl_layout;
        public  LinearLayout      item_layout;
        public  FrameLayout       fl_image_layout;

        public PageHolder(@NonNull View itemView)
        {
            super(itemView);
        }

        @SuppressLint("SetTextI18n")
        public void preloadViews()
        {
            // Every field is filled through getView, so later lookups of the same id hit the
            // cache. initData needs cs_layout, imageGoods, item_status, fl_image_layout and stock
            // to be set already.
            stock = getView(R.id.stock);
            imageGoods = getView(R.id.item_img);
            textname = getView(R.id.textname);
            fl_layout = getView(R.id.fl_layout);
            textprice = getView(R.id.textprice);
            item_out_of_hours = getView(R.id.item_out_of_hours);
            item_status = getView(R.id.item_status);
            age_img = getView(R.id.age_img);
            addCartBtn = getView(R.id.addCartBtn);
            img_discount = getView(R.id.img_discount);
            textprice_discount = getView(R.id.textprice_discount);
            tv_org_price = getView(R.id.tv_org_price);
            fl_image_layout = getView(R.id.fl_image_layout);// 包装 image 遮罩的父容器
            //wm分页布局
            view = getView(R.id.view);
            item_layout = getView(R.id.item_layout);
            cs_layout = getView(R.id.cs_layout);

            textname.setSelected(true);
            if (newWmUIPageShow)
            {
                initData();
            }
        }

        private void initData()
        {
            // Cell height is the recycler height split into rows, and width is the screen width
            // split into columns, each minus 20. For example, 1200 px over 2 rows and 1080 px over
            // 4 columns gives 580 x 250, an image of 125 x 290 and a stock label of 145 x 72. The
            // results are written to the adapter's fields, which changeImage uses for every bind.
            int with = context.getResources().getDisplayMetrics().widthPixels;
            int height = UICommon.getInstance().recyclerViewHeight;

            if (split != null)
            {
                ShopFenYeSlotAdapter.this.height = (height / Integer.valueOf(split[0])) - 20;
                wight = (with / Integer.valueOf(split[1])) - 20;

                ViewGroup.LayoutParams layout_params = cs_layout.getLayoutParams();
                cs_layout.setLayoutParams(setData(layout_params, wight, ShopFenYeSlotAdapter.this.height));
                ViewGroup.LayoutParams layout_params2 = imageGoods.getLayoutParams();
                imageGoods.setLayoutParams(setData(layout_params2, wight / 2, ShopFenYeSlotAdapter.this.height / 2));

                ViewGroup.LayoutParams layout_params3 = item_status.getLayoutParams();
                item_status.setLayoutParams(setData(layout_params3, wight / 2, ShopFenYeSlotAdapter.this.height / 2));
                ViewGroup.LayoutParams layout_params4 = fl_image_layout.getLayoutParams();

                // Only when the screen-size setting equals SCREEN_INCH[1] does the image container
                // match the image size exactly. Any other setting gives the container 20 px more
                // in each direction.
                if (screenInch.equals(TcnCommon.SCREEN_INCH[1]))
                {
                    fl_image_layout.setLayoutParams(setData(layout_params4, wight / 2, ShopFenYeSlotAdapter.this.height / 2));
                }
                else
                {
                    fl_image_layout.setLayoutParams(setData(layout_params4, wight / 2 + 20, ShopFenYeSlotAdapter.this.height / 2 + 20));
                }

                ViewGroup.LayoutParams layout_params5 = stock.getLayoutParams();
                stock.setLayoutParams(setData(layout_params5, ShopFenYeSlotAdapter.this.height / 4, ShopFenYeSlotAdapter.this.height / 8));

                // Larger name and stock text is used only for grids of 1 or 2 rows on the screen
                // size in SCREEN_INCH[0].
                if ((split[0].equals("1") || split[0].equals("2")) && screenInch.equals(TcnCommon.SCREEN_INCH[0]))
                {
                    textname.setTextSize(30);
                    stock.setTextSize(24);
                }
            }

            // When the stored language setting is any value other than "中文", the discount badge
            // text shrinks to 12.
            if (!TcnShareUseData.getInstance().getWmLanguage().equals("中文"))
            {
                if (img_discount != null)
                {
                    img_discount.setTextSize(12);
                }
            }
        }

        public <T extends View> T getView(int viewId)
        {
            View view = views.get(viewId);
            if (view == null)
            {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            // The cast is unchecked. A caller that assigns the result to the wrong view type gets
            // a ClassCastException at that assignment.
            return (T) view;
        }
    }

    private static class ItemClickListener implements View.OnClickListener
    {
        private final Context               context;
        private final RecyclerViewItem      recyclerViewItem;
        private final String                val;
        private final int                   position;
        private final List<Coil_info>       coilInfos;

        public ItemClickListener(RecyclerViewItem recyclerViewItem, List<Coil_info> coilInfos, Context context, String val, int position)
        {
            this.recyclerViewItem = recyclerViewItem;
            this.coilInfos        = coilInfos;
            this.context          = context;
            this.val = val;
            this.position = position;
        }

        @Override
        public void onClick(View v)
        {
            PageHolder holder = (PageHolder) v.getTag();
            if (holder == null)
            {
                return;
            }
            // The animation starts before the fast-click check, so even a click that is throttled
            // away still animates.
            holder.imageGoods.startAnimation(AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top));
            if (!TcnUtility.isFastClick())
            {
                // The bounds check covers a listener that was bound before the list shrank.
                // Opening the item passes dialogShow as false.
                if (recyclerViewItem != null && position < coilInfos.size())
                {
                    recyclerViewItem.ItemClick(coilInfos.get(position), false);
                }
            }
        }
    }

    private static class AddCartClickListener implements View.OnClickListener
    {
        private final Context               context;
        private final RecyclerViewItem      recyclerViewItem;
        private final String                val;
        private final String                valGoodsTimeOut;
        private final int                   position;
        private final List<Coil_info>       coilInfos;
        private final boolean               isSell;

        public AddCartClickListener(RecyclerViewItem recyclerViewItem, List<Coil_info> coilInfos, Context context, String val, String valGoodsTimeOut, boolean isSell, int position)
        {
            this.recyclerViewItem = recyclerViewItem;
            this.coilInfos        = coilInfos;
            this.context = context;
            this.val = val;
            this.valGoodsTimeOut = valGoodsTimeOut;
            this.isSell          = isSell;
            this.position = position;
        }

        @Override
        public void onClick(View v)
        {
            PageHolder holder = (PageHolder) v.getTag();
            if (holder == null)
            {
                return;
            }

            if (position < coilInfos.size())  // 防止缓存进行对 coilInfos.get
            {
                Coil_info coilInfo = coilInfos.get(position);

                // A slot whose isSellDate reports true during selling hours returns at once, with
                // no animation and no callback.
                if ((isSell && coilInfo.isSellDate(isSell)))// 是否在售卖时间
                {
                    return;
                }

                holder.imageGoods.startAnimation(AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top));
                if (!TcnUtility.isFastClick())
                {
                    int[] location = new int[2];
                    // The cart button's window position is passed on as the start point, together
                    // with sellDate true and animation true.
                    holder.fl_layout.getLocationInWindow(location);// 获取在当前窗口内的绝对坐标
                    int x = location[0];
                    int y = location[1];
                    if (recyclerViewItem != null)
                    {
                        recyclerViewItem.addCartClick(coilInfo, true, x, y, true);  // 将数据给购物车，添加进购物车
                    }
                }
            }
        }
    }



    private String getStringSkin(int StringId)
    {
        // Returns the skin string for the id from SkinUtil.getSkinString without changing it.
        String str = SkinUtil.getSkinString(context, StringId);
        return str;
    }

    private void setWmShow()
    {
        // Each entry's view key picks which hint to replace, and a later entry with the same key
        // overwrites an earlier one. When wmViewInfos is null, the resource defaults stay.
        List<WM_View_info> wm_view_info = TcnVendIF.wmViewInfos;
        String split = TcnShareUseData.getInstance().getWmLanguage();
        String language = split + "_";
        if (wm_view_info != null)
        {
            for (WM_View_info info : wm_view_info)
            {
                // replaceAll treats the language prefix as a regular expression and removes every
                // match, not just the leading one. For example, language "English" turns
                // "English_Sold out" into "Sold out".
                String newSetting = info.getName().replaceAll(language, "");
                if (info.getView().equals("background_req_fault"))// 故障
                {
                    slotHint1 = newSetting;
                }
                else if (info.getView().equals("baseDialogHint4"))// 售罄
                {
                    slotHint2 = newSetting;
                }
                else if (info.getView().equals("app_slowclick"))// 操作过快
                {
                    slotHint3 = newSetting;
                }
                else if (info.getView().equals("baseTypeHint10"))// 货道故障
                {
                    slotHint4 = newSetting;
                }
                else if (info.getView().equals("bstand_out_of_hours"))// 不在售卖时间内
                {
                    slotHint5 = newSetting;
                }
                else if (info.getView().equals("limited_time_offer"))// 促销
                {
                    slotHint6 = newSetting;
                }
            }
        }
    }

    private ViewGroup.LayoutParams setData(ViewGroup.LayoutParams layout_params, int with, int height)
    {

        // Changes the given params object and returns that same object, so the setLayoutParams
        // call that follows applies the new size and requests a new layout.
        layout_params.width = with;
        layout_params.height = height;

        return layout_params;
    }

    public void changeImage(ImageView imageView)
    {
        if (imageView != null)
        {
            ViewGroup.LayoutParams layout_params = imageView.getLayoutParams();
            // Applies half of the stored cell size. Before initData has run, wight and height are
            // 0, which would make the image 0 x 0.
            imageView.setLayoutParams(setData(layout_params, wight / 2, height / 2));
        }
    }

    /**
     * 判断现在时间，是否在日期之内
     */
    private boolean isDxss(long startT, long endT)
    {
        // A zero bound counts as unset and gives false. Otherwise the check is inclusive: with
        // start 1000 and end 2000, a current time of 2000 returns true and 2001 returns false.
        if (startT != 0 && endT != 0)
        {
            Long timeStamp = System.currentTimeMillis();
            long now = timeStamp;
            if (now >= startT && now <= endT)
            {
                return true;
            }
        }
        return false;
    }
}
