/*
 * A fragment that shows the machine's live slots in a paged grid and keeps a shopping-cart strip
 * with a running total and a settlement button. onCreateView wires the views and the cart
 * adapter's add and remove listeners. onResume and refresh reload the goods count and call
 * initdata, which builds the PageAdapter once and posts the item count to it. PageAdapterCallBack
 * then fills each cell from coil_infos. addcars checks stock, fault state, the cart limit and free
 * entries before adding a slot to the CommualCarData singleton, which holds the cart state shared
 * with the adapter and the payment dialog. setshopview, getPrice and showCode read the total and
 * count back from that singleton, and showCode opens DialogPayShoppingCart.
 */
package com.tallanor.vending.shopping;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.adapter.baseAdapter.ShoppingCarAdapter;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.pay.DialogPayShoppingCart;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.view.HorizontalListView;
import com.tallanor.vending.view.PageRecyclerView;

import controller.VendApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Cart contents are not stored here but read from CommualCarData each time; this class only keeps
 * views, the page adapter and copies of slot data.
 */
public class FragmentSelectionShopcar extends Fragment {
    private static final String TAG = "FragmentSelectionShopcar";
    /**
     * Static, so the value is shared by every instance of this fragment. It holds
     * getGoodsCount("TYPE_ALL"), is reloaded in onResume and refresh, and becomes the
     * PageAdapter's item count.
     */
    private static int m_listData_count = 0;
    private PageRecyclerView m_RecyclerView = null;                                       //分页列表
    private PageRecyclerView.PageAdapter m_Adapter = null;                                //分页适配器
    private Context m_context = null;                                                     //上下文
    private Activity m_activity = null;                                                   //上下文
    private ImageView m_btn_pre = null;                                                   //上一页按钮
    private ImageView m_btn_next = null;                                                  //下一页按钮
    private ViewGroup anim_mask_layout;//动画层
    private Button btn_buy = null;//购买
    private ImageView ball;//小球
    private int[] m_iStartLocation;

    private TextView m_TextView = null;                                                   //中间的文本按钮（第几页总页数）
    private RelativeLayout re_zhongcai_tanchu;                                            //中彩弹出布局
    private TextView tv_zhongcai_hong;                                                    //获取的中彩红包

    private TextView tv_buy_info = null;                                                  //购买信息显示

    private View m_view = null;
    private ClickListener m_cClickListener = new ClickListener();                         //点击事件
    private volatile boolean m_bIsAnim = false;                                           //正在动画
    /**
     * Refilled from getAliveCoil() in onCreateView and on every initdata; onBindViewHolder indexes
     * it directly by adapter position.
     */
    public List<Coil_info> coil_infos = null;


    /**
     * Read from settings in onResume before initdata, so cells bound afterwards use the current
     * display mode.
     */
    private volatile boolean m_bShowByGoodsCode = false;                                  //商品以编码显示

    public FragmentSelectionShopcar() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onCreateView()");
        m_view = inflater.inflate(R.layout.app_fragment_commodity_selection_shopcar, container, false);
        m_RecyclerView = (PageRecyclerView) m_view.findViewById(R.id.vp);
        // With no PageRecyclerView the method returns null before any other view or listener is
        // wired.
        if (null == m_RecyclerView) {
            TcnVendIF.getInstance().LoggerError(TAG, "onCreateView() m_RecyclerView is null");
            return null;
        }
        tv_zhongcai_hong = (TextView) m_view.findViewById(R.id.tv_zhongcai_hong);
        re_zhongcai_tanchu = (RelativeLayout) m_view.findViewById(R.id.re_zhongcai_tanchu);
        // onDestroyView nulls the callback and the click listener, so both are rebuilt here for a
        // recreated view to work.
        m_PageAdapterCallBack = new PageAdapterCallBack();
        m_cClickListener = new ClickListener();
        m_btn_pre = (ImageView) m_view.findViewById(R.id.select_pre);
        if (null != m_btn_pre) {
            m_btn_pre.setOnClickListener(m_cClickListener);
        }
        m_btn_next = (ImageView) m_view.findViewById(R.id.select_next);
        if (null != m_btn_next) {
            m_btn_next.setOnClickListener(m_cClickListener);
        }
        m_TextView = (TextView) m_view.findViewById(R.id.select_page);
        tv_buy_info = (TextView) m_view.findViewById(R.id.tv_buy_info);
        btn_buy = (Button) m_view.findViewById(R.id.btn_buy);
        if (null != btn_buy) {
            btn_buy.setOnClickListener(m_cClickListener);
        }
        coil_infos=TcnVendIF.getInstance().getAliveCoil();
        //购物车布局
        rl_settlement = (RelativeLayout) m_view.findViewById(R.id.rl_settlement);
        tv_clear = (TextView) m_view.findViewById(R.id.tv_clear);
        tv_goods_sum = (TextView) m_view.findViewById(R.id.tv_goods_sum);
        tv_js = (TextView) m_view.findViewById(R.id.tv_js);
        goodscarRecyclerView = (HorizontalListView) m_view.findViewById(R.id.rc_goodscar);
        // The cart adapter starts with this empty list; later setList() calls refresh its contents
        // before notifyDataSetChanged.
        addList = new ArrayList<>();
        // m_activity is already set because onAttach runs before onCreateView in the fragment
        // lifecycle.
        shoppingCarAdapter = new ShoppingCarAdapter(m_activity, addList);
        goodscarRecyclerView.setAdapter(shoppingCarAdapter);
        shoppingCarAdapter.setAddListener(new ShoppingCarAdapter.AddListener() {
            @Override
            public void clickListener(GoodsCarBean goodsCarBean, int position) {
                // Computes the item count and cart total as they would be after one more unit.
                // Example: item count 2 and stock 2 gives goodsNum 3, so the stock check below
                // refuses.
                int shellNum = goodsCarBean.getCoil_info().getExtant_quantity();
                int goodsNum = goodsCarBean.getNum() + 1;
                int CarNum = CommualCarData.getInstall().getNum() + 1;
                // The cart limit is 4 on the board type DEVICE_CONTROL_TYPE[9] and GooDSMAx on any
                // other board. With a cart total of 4 on that board, CarNum becomes 5 and the add
                // is refused.
                int carMax = TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType()) ? 4 : CommualCarData.GooDSMAx;
                if (CarNum > carMax) {//大于购物车
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1,
                            FragmentSelectionShopcar.this.getString(R.string.app_theshoppingcart));
                    return;
                }
                if (shellNum < goodsNum) {//库存量
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1,
                            FragmentSelectionShopcar.this.getString(R.string.app_thereareonly));
                    return;
                }
                // Both counters change only after both checks pass, so the cart total and this
                // item's count move together.
                CommualCarData.getInstall().setNum(CarNum);
                goodsCarBean.setNum(goodsNum);
                setshopview();
                shoppingCarAdapter.notifyDataSetChanged();
            }
        });
        shoppingCarAdapter.setRemoveListener(new ShoppingCarAdapter.RemoveListener() {
            @Override
            public void removeClickListener(GoodsCarBean goodsCarBean, int position) {
                goodsCarBean.getNum();
                CommualCarData.getInstall().getNum();
                // Re-reads the total and count from CommualCarData into the labels, then redraws
                // the cart list.
                setshopview();
                shoppingCarAdapter.notifyDataSetChanged();
            }
        });
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanCar();
            }
        });
        rl_settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settlement is refused with a message while the cart count is below 1; otherwise
                // showCode builds the payment dialog.
                if (CommualCarData.getInstall().getNum() < 1) {
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1,
                            getString(R.string.app_pleaseadd));
                    return;
                }
                showCode();
            }
        });

        return m_view;
    }

    /**
     * 清空购物车
     */
    public void cleanCar() {
        // Both cart-clearing calls run before setshopview so the labels are rebuilt from the
        // emptied cart.
        CommualCarData.getInstall().cleanData();
        CommualCarData.getInstall().deleteAll();
        shoppingCarAdapter.removeAllGoods();
        shoppingCarAdapter.notifyDataSetChanged();
        setshopview();//重置购物车的数据
    }

    /**
     * 重置购物车的数据
     */
    private void setshopview() {
        // A null ship price shows 0 without summing. Otherwise the shown amount is the sum from
        // getPrice, not the ship price itself.
        if (CommualCarData.getInstall().getShipPrice() == null) {
            tv_goods_sum.setText("￥ 0");
        } else {
            tv_goods_sum.setText("￥ " + getPrice());
        }
        // A negative size or count falls back to showing 0 items.
        if (CommualCarData.getInstall().getShipDataSize() < 0 || CommualCarData.getInstall().getNum() < 0) {
            tv_js.setText("结算（0）");
        } else {
            tv_js.setText("结算（" + CommualCarData.getInstall().getNum() + "）");
        }
    }

    /**
     * 获取总价格
     *
     */
    private BigDecimal getPrice() {
        //添加当前实例的所有数据到列表
        list = CommualCarData.getInstall().getListShop();
        // The zero result is returned for a null or empty cart list, and also when any entry has
        // an empty price, which drops the partial sum.
        BigDecimal zhuan = BigDecimal.valueOf(0);
        if (null != list && list.size() >= 1) {//结算框总价
            BigDecimal sumPay = new BigDecimal(0);
            // num is reset here and collects the total unit count as a side effect of computing
            // the price.
            num = 0;
            for (int i = 0; i < list.size(); i++) {
                GoodsCarBean goodsCarBean = list.get(i);
                if (TextUtils.isEmpty(goodsCarBean.getCoil_info().getPar_price())) {
                    return zhuan;
                }
                Log.d("DialogGoodsCar", "setPrice: " + goodsCarBean.getCoil_info().getPar_price());
                // BigDecimal is built from the price string, so decimal amounts add exactly.
                // Example: 2.50 × 1 plus 1.20 × 3 gives 2.50 + 3.60 = 6.10, with num = 4.
                BigDecimal parPrice = new BigDecimal(goodsCarBean.getCoil_info().getPar_price());
                // A quantity of 1 adds the unit price directly; the other branch multiplies by the
                // quantity, which gives the same result for 1.
                if (goodsCarBean.getNum() == 1) {
                    num += 1;
                    sumPay = sumPay.add(parPrice);
                } else {
                    num += goodsCarBean.getNum();
                    parPrice = parPrice.multiply(new BigDecimal(goodsCarBean.getNum()));
                    sumPay = sumPay.add(parPrice);
                }
            }
            return sumPay;
        }
        return zhuan;//默认0
    }


    @Override
    public void onResume() {
        super.onResume();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onResume()");

        m_bShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();
        m_listData_count = TcnVendIF.getInstance().getGoodsCount("TYPE_ALL");
        // With no goods the method returns early, skipping initdata, the cart label refresh and
        // the ad-media request.
        if (m_listData_count <= 0) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "onResume() m_listData_count: " + m_listData_count);
            return;
        }
        initdata(true);

        tv_goods_sum.setText("￥ " + getPrice());
        tv_js.setText("结算（" + CommualCarData.getInstall().getNum() + "）");
        // Reloads the cart list into the adapter so units added or paid elsewhere show up on
        // return.
        shoppingCarAdapter.setList();
        shoppingCarAdapter.notifyDataSetChanged();
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        TcnVendIF.getInstance().LoggerDebug(TAG, "onAttach()");
        // Kept for the cart adapter and the payment dialog, which both take this activity.
        m_activity = activity;
    }

    @Override
    public void onPause() {
        super.onPause();

        TcnVendIF.getInstance().LoggerDebug(TAG, "onPause()");
        // Destroying the adapter and nulling m_Adapter makes the next initdata take its first-time
        // branch and build a fresh PageAdapter.
        if (null != m_RecyclerView) {
            m_RecyclerView.destroyAdapter();
        }

        if (null != m_Adapter) {
            m_Adapter.removeCallBack();
            m_Adapter = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches listeners before dropping the references; after this, initdata stops at its
        // null m_RecyclerView check.
        if (null != m_RecyclerView) {
            m_RecyclerView.setOnTouchListener(null);
            m_RecyclerView = null;
        }

        if (null != m_btn_pre) {
            m_btn_pre.setOnClickListener(null);
            m_btn_pre = null;
        }

        if (null != m_btn_next) {
            m_btn_next.setOnClickListener(null);
            m_btn_next = null;
        }

        if (null != btn_buy) {
            btn_buy.setOnClickListener(null);
            btn_buy = null;
        }

        m_view = null;
        m_PageAdapterCallBack = null;
        m_TextView = null;
        m_view = null;
        m_Adapter = null;
        m_cClickListener = null;
        super.onDestroyView();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroyView()");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        TcnVendIF.getInstance().LoggerDebug(TAG, "onHiddenChangedis hidden: " + hidden);

        // Reloads only when the fragment becomes visible; hiding it does nothing extra.
        if (!hidden) {
            refresh();
        }

        super.onHiddenChanged(hidden);
    }

    public void refresh() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "refresh() m_listData_count: " + m_listData_count);
        m_listData_count = TcnVendIF.getInstance().getGoodsCount("TYPE_ALL");

        // The ad-media request is skipped while UICommon reports the payment UI as showing.
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }

        // With no goods the method returns before initdata, so an open payment dialog is not
        // dismissed in that case.
        if (m_listData_count <= 0) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "refresh() m_listData_count: " + m_listData_count);
            return;
        }
        initdata(true);
        // After a reload with goods present, any existing payment dialog is dismissed.
        if (null != dialogPayShoppingCart) {
            dialogPayShoppingCart.dismiss();

        }
    }

    private void initdata(boolean needRest) {
        // Slot data is refetched on every call so newly bound cells reflect current stock and
        // status.
        coil_infos=TcnVendIF.getInstance().getAliveCoil();
        if (null == m_RecyclerView) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "initdata() m_RecyclerView null");
            return;
        }
        // First-time setup: a non-scrolling, fixed-size, customized page view with no page margin
        // and page-size arguments 3 and 6. The adapter is created with m_listData_count items.
        if (null == m_Adapter) {
            m_RecyclerView.setHasFixedSize(true);
            m_RecyclerView.setCanScroll(false); //设置不用RecyclerView 不滚动
            m_RecyclerView.setNotUseDefautTag(true);
            m_RecyclerView.setCustomized(true);

            m_RecyclerView.setPageMargin(0);
            m_RecyclerView.setPageSize(3, 6);
            m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_commodity_item_shopcar);
            m_Adapter = m_RecyclerView.new PageAdapter(m_listData_count, m_PageAdapterCallBack);

            m_Adapter.setItemHeightMarg(60);
        } else {
            // On later calls only the item layout is set again; the existing adapter is kept.
            m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_commodity_item_shopcar);
        }

        TcnVendIF.getInstance().LoggerDebug(TAG, "initdata() m_listData_count: " + m_listData_count);
        // Posted so setDataList runs on the view's message queue. m_Adapter is checked again
        // because onPause may null it before the runnable runs.
        m_RecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (null != m_Adapter) {
                    m_Adapter.setDataList(m_listData_count);
                }
            }
        });
    }

    /**
     * Looks up the cell's views by id; a layout lacking an id leaves that field null, and binding
     * checks only textname and cbGoog for null.
     */
    private class PageHolder extends RecyclerView.ViewHolder {
        public PageHolder(View itemView) {
            super(itemView);
            imageGoods = (ImageView) itemView.findViewById(R.id.item_img);
            textname = (TextView) itemView.findViewById(R.id.textname);
            textcoilId = (TextView) itemView.findViewById(R.id.textcoilId);
            textprice = (TextView) itemView.findViewById(R.id.textprice);
            imgzuo = (ImageView) itemView.findViewById(R.id.item_zuo);
            cbGoog = (CheckBox) itemView.findViewById(R.id.item_goods_check);
        }
        public ImageView imageGoods = null;
        public TextView textname = null;
        public TextView textcoilId = null;
        public TextView textprice = null;
        public ImageView imgzuo = null;
        public CheckBox cbGoog = null;
    }

    private PageAdapterCallBack m_PageAdapterCallBack = new PageAdapterCallBack();

    ////////////////////////////////////////////
    // PageAdapter 适配器回调, 自己实现ViewHolder 并返回, 然后通过 onBindViewHolder 对控件进行数据绑定
    ////////////////////////////////////////////
    private class PageAdapterCallBack implements PageRecyclerView.CallBack {

        /**
         * Layout resource for new cells; initdata sets it before the adapter is created, and
         * onCreateViewHolder inflates whatever value it holds.
         */
        int res = 0;

        public void setItemLayout(int res) {
            this.res = res;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    res, parent, false);
            PageHolder holder = new PageHolder(view);
            return holder;
        }

        /**
         * Kept between binds. When coil_infos is null, the previously bound slot is reused, and a
         * null value ends the bind.
         */
        private Coil_info mInfo = null;

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (!(coil_infos == null)) {
                mInfo = coil_infos.get(position);
            }

            if (null == mInfo) {
                return;
            }

            // The checkbox is checked when CommualCarData contains the coil id obtained by looking
            // the slot up again through getCoilInfo.
            if (CommualCarData.getInstall().isContain(TcnVendIF.getInstance().getCoilInfo(mInfo.getCoil_id()).getCoil_id())) {//选中为true
                ((PageHolder) holder).cbGoog.setChecked(true);
            } else {
                ((PageHolder) holder).cbGoog.setChecked(false);
            }
            // Goods-code mode shows the product name and state but sets no item tag or click
            // listener.
            if (m_bShowByGoodsCode) {
                /////////////////////////
                // 以编号显示
                /////////////////////////
                if (null != ((PageHolder) holder).textname) {
                    ((PageHolder) holder).textname.setText(String.valueOf(mInfo.getPar_name()));
                }
                // A nonzero work status shows the error text plus the status code, dims the image
                // to 0.2 and disables the cell; stock above 0 shows the price at full opacity;
                // otherwise the cell shows sold out at 0.3.
                if (mInfo.getWork_status() != 0) {
                    ((PageHolder) holder).textprice.setText(getString(R.string.app_notify_slot_err) + mInfo.getWork_status());
                    ((PageHolder) holder).imageGoods.setAlpha(0.2f);
                    holder.itemView.setEnabled(false);
                } else if (mInfo.getExtant_quantity() > 0) {
                    ((PageHolder) holder).textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getPar_price())));
                    ((PageHolder) holder).imageGoods.setAlpha(1f);
                    holder.itemView.setEnabled(true);
                } else if (mInfo.getExtant_quantity() <= 0) {
                    ((PageHolder) holder).textprice.setText(getString(R.string.app_ui_sold_out));
                    ((PageHolder) holder).imageGoods.setAlpha(0.3f);
                    holder.itemView.setEnabled(false);
                }
            } else {
                holder.itemView.setTag(mInfo.getCoil_id());
                // Only positive coil ids get a name, a state and a click listener; the image is
                // still loaded below for any id.
                if (mInfo.getCoil_id() > 0) {

                    if (null != ((PageHolder) holder).textname) {
                        ((PageHolder) holder).textname.setText(getString(R.string.app_ui_aisle) + TcnVendIF.getInstance().getSlotNoDisplay(mInfo.getCoil_id()));
                    }
                    if (mInfo.getWork_status() != 0) {
                        ((PageHolder) holder).textprice.setText(getString(R.string.app_notify_slot_err) + mInfo.getWork_status());
                        ((PageHolder) holder).imageGoods.setAlpha(0.2f);
                        holder.itemView.setEnabled(false);
                    } else {
                        // The sold-out flag from TcnVendIF is checked before the stock count, so a
                        // flagged slot shows sold out even when its quantity is positive.
                        if (TcnVendIF.getInstance().isSlotNoSoldOut(mInfo.getCoil_id())) {
                            ((PageHolder) holder).textprice.setText(getString(R.string.ui_base_ui_sold_out));
                            ((PageHolder) holder).imageGoods.setAlpha(0.3f);
                            holder.itemView.setEnabled(false);
                        } else if (mInfo.getExtant_quantity() > 0) {
                            ((PageHolder) holder).textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getPar_price())));
                            ((PageHolder) holder).imageGoods.setAlpha(1f);
                            holder.itemView.setEnabled(true);
                        } else {
                            ((PageHolder) holder).textprice.setText(getString(R.string.app_ui_sold_out));
                            ((PageHolder) holder).imageGoods.setAlpha(0.3f);
                            holder.itemView.setEnabled(false);
                        }
                    }
                    // The listener is attached only when the checkbox view exists. It captures
                    // this cell's coil id and image, because mInfo changes with the next bind.
                    if (((PageHolder) holder).cbGoog != null) {
                        ((PageHolder) holder).cbGoog.setTag(mInfo.getCoil_id());
                        ((PageHolder) holder).itemView.setOnClickListener(
                                new ItemClickListener(
                                        mInfo.getCoil_id(),
                                        ((PageHolder) holder).imageGoods
                                )
                        );
                    }
                }
            }
            //加载商品图片
            TcnVendIF.getInstance().displayImage(mInfo.getImg_url(),
                    ((PageHolder) holder).imageGoods, (R.mipmap.empty));
        }

        @Override
        public void onPageChange(int page) {

        }

        /**
         * Item clicks are handled by the ItemClickListener set in onBindViewHolder, so this and
         * the other PageRecyclerView hooks here do nothing.
         */
        @Override
        public void onItemClickListener(View v, int position) {
        }

        @Override
        public void onItemLongClickListener(View v, int position) {

        }

        @Override
        public void onItemTouchListener(View v, int position, MotionEvent event) {

        }
    }

    /**
     * checkBox actually holds the cell's goods image, which is what receives the shake animation.
     */
    private class ItemClickListener implements View.OnClickListener {
        private int mSlotNo = -1;
        private ImageView checkBox = null;

        public ItemClickListener(int slotNo, ImageView view) {
            checkBox = view;
            mSlotNo = slotNo;
        }

        @Override
        public void onClick(View v) {
            // Resolves the slot through getCoilInfo and passes that coil's id to reqSelectSlotNo
            // with true.
            Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(mSlotNo);
            TcnVendIF.getInstance().reqSelectSlotNo(coilInfo.getCoil_id(), true);
            Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_shopcat_shake);
            if (null != this.checkBox) {
                this.checkBox.startAnimation(shakeAnimation);
            }
        }
    }


    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int res = view.getId();
            // The select_pre button calls pageDown and the select_next button calls pageUp on the
            // page view.
            if (R.id.select_pre == res) {
                if (null != m_RecyclerView)
                    m_RecyclerView.pageDown();
            } else if (R.id.select_next == res) {
                if (null != m_RecyclerView)
                    m_RecyclerView.pageUp();
            }
        }
    }

    private HorizontalListView goodscarRecyclerView;//商品列表
    private ShoppingCarAdapter shoppingCarAdapter;
    /**
     * Replaced with the cart's own list each time getPrice or showCode runs.
     */
    List<GoodsCarBean> list = new ArrayList<>();//存储商品数据
    /**
     * Created once by showCode and reused afterwards; refresh dismisses it after reloading goods.
     */
    DialogPayShoppingCart dialogPayShoppingCart;//付款提示框
    List<Coil_info> addList;
    private RelativeLayout rl_settlement;//结算布局
    private TextView tv_clear, tv_js;//清空，结算
    private TextView tv_goods_sum;//金额
    /**
     * Total unit count written by getPrice.
     */
    int num;

    /**
     * 判断空位是否够
     */
    private boolean isFadd(Coil_info shellInfo) {
        boolean isAdd = false;
        // Counts distinct cart entries, not units. Up to 4 entries always allow the add. At
        // exactly 5, only a product whose ID matches an existing entry is allowed, and more than 5
        // is always refused. Example: 5 entries and a new ID gives false.
        if (CommualCarData.getInstall().getListShop().size() > 4) {//list=0，1，2，3，4一共五个
            if (CommualCarData.getInstall().getListShop().size() == 5) {
                //已在购物车中的商品可以继续加购
                for (int i = 0; i < 5; i++) {
                    if (CommualCarData.getInstall().getListShop().get(i).getCoil_info().getID() == shellInfo.getID()) {
                        isAdd = true;
                    }
                }
            } else {
                isAdd = false;
            }
        } else {
            isAdd = true;
        }
        return isAdd;
    }

    /**
     * 加货道
     *
     */
    public void addcars(Coil_info info) {
        // Refused with a message when stock is 0 or less, or when work status is positive, before
        // any cart limit is checked.
        if (info.getExtant_quantity() <= 0) {//取coil_info库存量
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_inventory));
            return;
        }
        if (info.getWork_status() > 0) {
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_faulty));
            return;
        }
        // The limit is stored in shopping_car_num: 4 on board type DEVICE_CONTROL_TYPE[9],
        // GooDSMAx otherwise.
        if (TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType())) {
            shopping_car_num = 4;
        } else {
            shopping_car_num = CommualCarData.GooDSMAx;
        }
        // The limit is compared with the total unit count; once it is reached, a board-specific
        // message is shown instead.
        if (CommualCarData.getInstall().getNum() < shopping_car_num) {
            if (!isFadd(info)) {//判断空位是否够添加
                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thanfive));
                return;
            }
            // The units already in the cart plus this one must not exceed stock. Example: stock 3
            // with 3 in the cart gives 3 < 4, so the add is refused.
            if (info.getExtant_quantity() < CommualCarData.getInstall().findgoodsNum(info) + 1) {//库存量
                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thereareonly));
            } else {
                // The unit is added before the adapter refresh so the redrawn list includes it.
                CommualCarData.getInstall().addData(info, info.getCoil_id());
                shoppingCarAdapter.setList();
                shoppingCarAdapter.notifyDataSetChanged();
                // A further addDataNotContain call decides whether the info line and the success
                // message are shown.
                if (CommualCarData.getInstall().addDataNotContain(info)) {//加入购物车

                    if (null != tv_buy_info) {
                        tv_buy_info.setText(getString(R.string.app_chosen) + CommualCarData.getInstall().getShipDataSize() + getString(R.string.app_total) + CommualCarData.getInstall().getShipPrice() + "元");
                    }
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_successfully));
                }
            }
            // The total and count labels are rewritten even when the stock check refused the add.
            tv_goods_sum.setText(" " + getPrice());
            tv_js.setText(getString(R.string.app_settlement) + "（" + CommualCarData.getInstall().getNum() + "）");
        } else {
            if (TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType())) {
                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_numberff));
            } else {
                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_cannot));
            }
        }
    }

    private int shopping_car_num = 0;

    /**
     * 点击结算，显示付款框
     */
    public void showCode() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "--结算--");
        // A locked machine only gets a toast; no dialog or payment message follows.
        if (TcnVendIF.getInstance().isMachineLocked()) {
            TcnUtilityUI.getsToastSign(VendApplication.getContext(), VendApplication.getContext().getString(R.string.ui_base_tip_machine_locked));
        } else {
            // Local list that shadows the field: each cart entry is expanded into one element per
            // unit.
            List<Coil_info> coil_infos = new ArrayList<>();
            list = CommualCarData.getInstall().getListShop();
            // With face pay enabled, message 2010 is sent to the UI instead of building the total
            // and the dialog.
            if (TcnShareUseData.getInstance().isAliFacePay()) {
                TcnVendIF.getInstance().sendMsgToUI(2010, -1, -1, -1L, null, null, null, null, null);
            } else {
                TcnVendIF.getInstance().LoggerDebug(TAG, "--else--");
                BigDecimal sumPay = new BigDecimal(0);
                String str = "";
                for (GoodsCarBean goodsCarBean : list) {
                    // One empty price aborts the whole settlement, logging an error and showing no
                    // dialog.
                    if (TextUtils.isEmpty(goodsCarBean.getCoil_info().getPar_price())) {
                        TcnVendIF.getInstance().LoggerError(TAG, "showCode() empty price");
                        return;
                    }
                    // Multi-unit entries add the unit price once per unit. Example: 3 units at
                    // 1.50 add 4.50 and append the coil id three times to str.
                    if (goodsCarBean.getNum() > 1) {
                        for (int i = 0; i < goodsCarBean.getNum(); i++) {
                            coil_infos.add(goodsCarBean.getCoil_info());
                            str = str + goodsCarBean.getCoil_info().getCoil_id() + " ";
                            sumPay = sumPay.add(new BigDecimal(goodsCarBean.getCoil_info().getPar_price()));
                        }
                    } else {
                        str = str + goodsCarBean.getCoil_info().getCoil_id() + " ";
                        coil_infos.add(goodsCarBean.getCoil_info());
                        sumPay = sumPay.add(new BigDecimal(goodsCarBean.getCoil_info().getPar_price()));
                    }
                }
                // The dialog is built once with m_activity; later calls only pass it the new
                // total.
                if (dialogPayShoppingCart == null) {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--null == dialogPayShoppingCart---");
                    dialogPayShoppingCart = new DialogPayShoppingCart(m_activity, sumPay);
                } else {
                    dialogPayShoppingCart.setSumPay(sumPay);
                }
                // The listener is set again on every call; its refresh reloads the labels and cart
                // list from CommualCarData.
                dialogPayShoppingCart.setDialogPayShoppingCartListener(new DialogPayShoppingCart.DialogPayShoppingCartListener() {
                    @Override
                    public void refresh() {
                        tv_goods_sum.setText("￥ " + getPrice());
                        tv_js.setText("结算（" + CommualCarData.getInstall().getNum() + "）");
                        shoppingCarAdapter.setList();
                        shoppingCarAdapter.notifyDataSetChanged();
                    }
                });
                // show() is called only when the dialog is not already showing.
                if (null != dialogPayShoppingCart && !dialogPayShoppingCart.isShowing()) {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--dialogPayShoppingCart.show()--");
                    dialogPayShoppingCart.show();
                }
            }
        }
    }
}
