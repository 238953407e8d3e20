/*
 * Shows a paged grid of vending slots and keeps a shopping cart whose contents live in the shared
 * CommualCarData singleton; this fragment only reads, changes and redraws that store. Taps on a
 * cell's add button or image check stock, slot faults and cart limits, then addcars stores the
 * unit, reloads the cart adapter and rewrites the totals labels. The grid (seven_shopping_layout)
 * and the cart panel (ll_goodscar) sit in the same view and are swapped only by visibility.
 * Checkout in showCode expands each cart line into one Coil_info per unit, sums prices with
 * BigDecimal and opens DialogPayShoppingCartSeven, whose refresh callback redraws the totals.
 * onResume and refresh rebuild the grid from TcnVendIF's alive slot list each time the fragment
 * becomes visible.
 */
package com.tallanor.vending.shopping;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.adapter.baseAdapter.ShoppingCarAdapterSeven;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.keyboard.DialogVerify;
import com.tallanor.vending.pay.DialogPayShoppingCartSeven;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopcar.FastCilckUtil;
import com.tallanor.vending.view.HorizontalListView;
import com.tallanor.vending.view.PageRecyclerView;

import controller.VendApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Also the click receiver for DialogVerify, whose item clicks arrive in onItemClick.
 */
public class FragmentSelectionShopcarSeven extends Fragment implements DialogVerify.ItemOnClickInterface {

    private final static String TAG = "FragmentSelectionShopcarSeven";

    private View m_view; // view缓存
    /**
     * Read from TcnShareUseData in onResume; it picks which of the two binding branches in
     * onBindViewHolder each grid cell uses.
     */
    private volatile boolean m_bShowByGoodsCode = false;    // 是否按商品编码显示
    private volatile boolean m_bIsAnim = false;

    private int[] m_iStartLocation;                 //起始坐标点
    private ViewGroup anim_mask_layout;             // 动画层

    private PageRecyclerView m_RecyclerView;
    private PageRecyclerView.PageAdapter m_Adapter = null;
    private Context m_context = null;
    private Activity m_activity = null;
    private ImageView m_btn_pre = null;
    private ImageView m_btn_next = null;
    private Button btn_buy = null;
    private TextView m_TextView = null;
    private TextView tv_buy_info = null;
    private ClickListener m_cClickListener = new ClickListener();
    /**
     * Static, so its value is shared by every instance; it holds the slot count from
     * getGoodsCount("TYPE_ALL") and is used as the grid adapter's item count.
     */
    private static int m_listData_count = 0;
    /**
     * Static because the static TimerView reads it in onFinish; onCreateView sets it from each new
     * view.
     */
    private static LinearLayout tststs;
    private Button tstsbt;
    private TimerView countTimerView;
    /**
     * Last position received from DialogVerify, used as a slot number.
     */
    int test;
    private HorizontalListView goodscarRecyclerView;
    private ShoppingCarAdapterSeven shoppingCarAdapter;
    /**
     * Cart lines as last loaded by getPrice or showCode; the item image click reads this cached
     * copy rather than asking CommualCarData again.
     */
    List<GoodsCarBean> list = new ArrayList<>();
    /**
     * Starts empty and is handed to the cart adapter; the adapter reloads its rows through
     * setList.
     */
    List<Coil_info> addList;
    private Button rl_settlement;
    private TextView tv_clear, tv_goods_sum, tv_js;

    private Button seven_go_payment;
    private TextView seven_shoppingcar_num, seven_return_tv;

    // 自定义购物车
    private RelativeLayout ll_goodscar;
    private RelativeLayout seven_shopping_layout;
    private ImageView seven_shopping_img;
    private DialogPayShoppingCartSeven dialogPayShoppingCart;
    private ListView shopping_list;

    /**
     * Created once with the fragment, so it outlives each view; initdata sets its item layout
     * before any holder is created.
     */
    private PageAdapterCallBack m_PageAdapterCallBack = new PageAdapterCallBack();      // 实现回调接口


    DialogVerify mDialogVerify;
    /**
     * Slots reported alive by TcnVendIF, reloaded in onCreateView and every initdata;
     * onBindViewHolder indexes it directly by grid position.
     */
    public List<Coil_info> coil_infos;

    private ImageView ball;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onCreateView()");

        m_view = inflater.inflate(R.layout.app_fragment_commodity_selection_shopcar7, container, false);
        // Passing this as the click interface routes dialog picks back to onItemClick.
        mDialogVerify = new DialogVerify(getActivity());//验证
        mDialogVerify.setItemOnClickInterface(this);
        tststs = m_view.findViewById(R.id.tststs);
        tstsbt = m_view.findViewById(R.id.tstsbt);
        // Each optional view is null-checked so a layout without it still loads; the shared
        // m_cClickListener dispatches by view id.
        if (null != tstsbt) {
            tstsbt.setOnClickListener(m_cClickListener);
        }

        //自定义购物车界面
        ll_goodscar = m_view.findViewById(R.id.ll_goodscar);
        seven_shopping_layout = m_view.findViewById(R.id.seven_shopping_layout);
        seven_go_payment = m_view.findViewById(R.id.seven_go_payment);
        if (null != seven_go_payment) {
            seven_go_payment.setOnClickListener(m_cClickListener);
        }

        seven_shopping_img = m_view.findViewById(R.id.seven_shopping_img);
        if (null != seven_shopping_img) {
            seven_shopping_img.setOnClickListener(m_cClickListener);
        }

        seven_return_tv = m_view.findViewById(R.id.seven_return_tv);
        if (null != seven_return_tv) {
            seven_return_tv.setOnClickListener(m_cClickListener);
        }

        m_RecyclerView = m_view.findViewById(R.id.vp);
        if (null == m_RecyclerView) {
            TcnVendIF.getInstance().LoggerError(TAG, "onCreateView() m_RecyclerView is null");
            return null;
        }

        //前后按钮
        m_btn_pre = m_view.findViewById(R.id.select_pre);

        if (null != m_btn_pre) {
            m_btn_pre.setOnClickListener(m_cClickListener);
        }

        m_btn_next = m_view.findViewById(R.id.select_next);

        if (null != m_btn_next) {
            m_btn_next.setOnClickListener(m_cClickListener);
        }

        m_TextView = m_view.findViewById(R.id.select_page);
        tv_buy_info = m_view.findViewById(R.id.tv_buy_info);
        btn_buy = m_view.findViewById(R.id.btn_buy);

        if (null != btn_buy) {
            btn_buy.setOnClickListener(m_cClickListener);
        }
        // Loaded before the grid adapter exists so the first bind already has slots to index.
        coil_infos = TcnVendIF.getInstance().getAliveCoil();

        rl_settlement = m_view.findViewById(R.id.rl_settlement);
        tv_clear = m_view.findViewById(R.id.tv_clear);
        tv_goods_sum = m_view.findViewById(R.id.tv_goods_sum);
        tv_js = m_view.findViewById(R.id.tv_js);
        seven_shoppingcar_num = m_view.findViewById(R.id.seven_shoppingcar_num);
        shopping_list = m_view.findViewById(R.id.shopping_list);   // 购物车商品
        addList = new ArrayList<>();
        // m_activity is set in onAttach, which the framework calls before onCreateView, so the
        // adapter receives the host activity.
        shoppingCarAdapter = new ShoppingCarAdapterSeven(m_activity, addList);
        shopping_list.setAdapter(shoppingCarAdapter);

        // Adding a unit checks the cart-wide cap before the slot's stock. Example: line holds 2 of
        // a slot with stock 3 and the cart holds 4 units; num becomes 3 and num1 5; if 5 exceeds
        // GooDSMAx the cart-full message shows, else 3 is not below stock 3, so both counts are
        // stored and the view redraws.
        shoppingCarAdapter.setAddListener(new ShoppingCarAdapterSeven.AddListener() {
            @Override
            public void clickListener(GoodsCarBean entity, int goodsSum) {  //商品添加
                int Coilinfo = entity.getCoil_info().getExtant_quantity();
                int num = entity.getNum();
                num += 1;

                int num1 = CommualCarData.getInstall().getNum();
                num1 += 1;
                if (num1 > CommualCarData.GooDSMAx) {
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_theshoppingcart));
                } else if (Coilinfo < num) {
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thereareonly));
                } else {
                    CommualCarData.getInstall().setNum(num1);
                    entity.setNum(num);
                    setshopview();  //设置购物车界面显示
                    shoppingCarAdapter.notifyDataSetChanged();
                }
            }
        });

        shoppingCarAdapter.setRemoveListener(new ShoppingCarAdapterSeven.RemoveListener() {
            @Override
            public void removeClickListener(GoodsCarBean entity, int goodsSum) {    //商品删除
                int num = entity.getNum();//当前数量
                num = num - 1;

                int num1 = CommualCarData.getInstall().getNum();//总数量
                num1 = num1 - 1;

                // ShoppingCarAdapterSeven has already stored both lowered counts before this call.
                setshopview();  //设置购物车界面显示
                shoppingCarAdapter.notifyDataSetChanged();

            }
        });

        // Empties the store and switches back from the cart panel to the grid.
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {                                    //清空购物车 返回菜单界面
                cleanCar();
            }
        });
        rl_settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {       // 结算按钮 跳转到支付界面
                // Checkout needs at least one unit; showCode(1) passes pay type 1, while
                // onItemClick and the single-item image path pass 2.
                if (CommualCarData.getInstall().getNum() < 1) {
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_pleaseadd));
                    return;
                }
                showCode(1);
            }
        });


        return m_view;
    }


    /**
     * Shows the grid again, then empties the store with cleanData and deleteAll, clears the
     * adapter rows and redraws the labels from the emptied store.
     */
    public void cleanCar() {        //返回菜单界面
        TcnVendIF.getInstance().LoggerDebug(TAG, "返回菜单界面");
        seven_shopping_layout.setVisibility(View.VISIBLE);
        ll_goodscar.setVisibility(View.GONE);

        CommualCarData.getInstall().cleanData();
        CommualCarData.getInstall().deleteAll();
        shoppingCarAdapter.removeAllGoods();
        shoppingCarAdapter.notifyDataSetChanged();
        setshopview();

    }

    /**
     * Clears only the shared store; the adapter rows and labels keep their old text until
     * something redraws them.
     */
    public void cleanCarA() {
        CommualCarData.getInstall().cleanData();
        CommualCarData.getInstall().deleteAll();
    }


    /**
     * The total text comes from getPrice, which recomputes from the cart lines; getShipPrice is
     * only tested for null, and a null gives a plain 0. The count labels show getNum when both the
     * line count and unit count are non-negative, otherwise 0.
     */
    private void setshopview() {
        if (CommualCarData.getInstall().getShipPrice() == null) {        // 货物合计
            tv_goods_sum.setText(getString(R.string.app_hej) + "0");
        } else {
            tv_goods_sum.setText(getString(R.string.app_hej) + getPrice());
        }

        if (CommualCarData.getInstall().getShipDataSize() >= 0 && CommualCarData.getInstall().getNum() >= 0) {

            seven_shoppingcar_num.setText(getString(R.string.app_gong) + CommualCarData.getInstall().getNum() + getString(R.string.app_items));//构件显示
            tv_js.setText(CommualCarData.getInstall().getNum() + "");//件数显示
        } else {                                    //购物车为空时提示
            seven_shoppingcar_num.setText(getString(R.string.app_gong) + "0" + getString(R.string.app_items));
            tv_js.setText(0 + "");
        }
    }

    /**
     * Units counted by the last getPrice run; reset to zero on each run that has lines.
     */
    int num;

    /**
     * Sums price times quantity over all cart lines and reassigns the list field. Example: lines
     * priced "2.50" x1 and "1.20" x3 give 2.50 + 3.60 = 6.10 with num 4. A null or one-line-free
     * list returns zero, and an empty price on any line returns zero, dropping the sum built so
     * far.
     */
    private BigDecimal getPrice() {            //价格
        list = CommualCarData.getInstall().getListShop();
        BigDecimal price = BigDecimal.valueOf(0);
        if (list == null || list.size() < 1)
            return price;
        num = 0;
        //商品价格
        BigDecimal bigDecimal = new BigDecimal(0);
        for (int i = 0; i < list.size(); i++) {
            GoodsCarBean bean = list.get(i);
            if (TextUtils.isEmpty(bean.getCoil_info().getPar_price()))
                return price;

            Log.d("DialogGoodsCar", "setPrice: " + bean.getCoil_info().getPar_price());

            // BigDecimal from the price string keeps decimal prices exact; a non-numeric string
            // would throw here.
            BigDecimal bigDecimal1 = new BigDecimal(bean.getCoil_info().getPar_price());
            if (bean.getNum() == 1) {
                num = num + 1;
                bigDecimal = bigDecimal.add(bigDecimal1);
            } else {
                num = num + bean.getNum();
                bigDecimal = bigDecimal.add(bigDecimal1.multiply(new BigDecimal(bean.getNum())));

            }
        }

        return bigDecimal;
    }

    /**
     * The position is used as a slot number for getCoilInfo; the unit is added through the normal
     * cart checks and the payment dialog then opens with pay type 2.
     */
    @Override
    public void onItemClick(int position) {
        test = position;
        TcnVendIF.getInstance().LoggerDebug(TAG, "onItemClickAAAAA " + position);
        addcars(TcnVendIF.getInstance().getCoilInfo(test));
        // 二维码 + 购物车界面
        showCode(2);
    }

    /**
     * Reads the display mode and recounts slots; with no slots it returns before building the
     * grid, refreshing the labels or requesting ads. Otherwise it rebuilds the grid, redraws the
     * totals, reloads cart rows and asks TcnVendIF to show ad media.
     */
    @Override
    public void onResume() {
        super.onResume();

        TcnVendIF.getInstance().LoggerDebug(TAG, "onResume()");

        m_bShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();

        m_listData_count = TcnVendIF.getInstance().getGoodsCount("TYPE_ALL");     // 货道总数
        if (m_listData_count <= 0) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "onResume() m_listData_count: " + m_listData_count);
            return;
        }
        initdata(true);

        // 第一次进来需要初始化
        tv_goods_sum.setText(getString(R.string.app_hej) + getPrice());
        seven_shoppingcar_num.setText(getString(R.string.app_gong) + CommualCarData.getInstall().getNum() + getString(R.string.app_items));
        tv_js.setText("" + CommualCarData.getInstall().getNum());

        shoppingCarAdapter.setList();
        shoppingCarAdapter.notifyDataSetChanged();

        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);  //播放广告
    }

    /**
     * Keeps the activity for the cart adapter, the payment dialog, animations and toasts.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        TcnVendIF.getInstance().LoggerDebug(TAG, "onAttach()");
        this.m_activity = activity;
    }

    /**
     * Detaches the grid adapter and drops m_Adapter, so the next initdata builds a new PageAdapter
     * and applies the recycler settings again.
     */
    @Override
    public void onPause() {
        super.onPause();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onPause()");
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
        // Listeners and references are released here. The buttons let go of m_cClickListener,
        // which is kept for the next view.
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
        if (null != m_view) {
            m_view = null;
        }
        m_TextView = null;
        m_view = null;
        m_Adapter = null;
        super.onDestroyView();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroyView()");

    }

    /**
     * With show/hide transactions this runs instead of onResume, so refresh rebuilds the grid each
     * time the fragment is shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onHiddenChangedis hidden: " + hidden);
        if (!hidden) {
            refresh();
        }

        super.onHiddenChanged(hidden);
    }


    /**
     * Recounts slots and resumes ads only when UICommon reports no payment screen open. With a
     * zero count it returns before rebuilding the grid, so an open payment dialog is not dismissed
     * in that case.
     */
    public void refresh() {

        TcnVendIF.getInstance().LoggerDebug(TAG, "refresh() m_listData_count: " + m_listData_count);

        m_listData_count = TcnVendIF.getInstance().getGoodsCount("TYPE_ALL");

        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }

        if (m_listData_count <= 0) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "refresh() m_listData_count: " + m_listData_count);
            return;
        }
        initdata(true);
        if (dialogPayShoppingCart != null) {
            dialogPayShoppingCart.dismiss();
        }
    }

    /**
     * The first call after creation or onPause configures the recycler and creates the adapter;
     * later calls only reset the item layout. Either way the data count is applied afterwards.
     */
    private void initdata(boolean bIsMustCreate) {

        coil_infos = TcnVendIF.getInstance().getAliveCoil();
        if (null == m_RecyclerView) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "initdata() m_RecyclerView null");
            return;
        }

        if (null == m_Adapter) {
            m_RecyclerView.setHasFixedSize(true);
            m_RecyclerView.setCanScroll(false);                                                     // 这里设置不可滚动
            m_RecyclerView.setNotUseDefautTag(true);                                                //非默认的
            m_RecyclerView.setCustomized(true);                    //自定义子项尺寸

            m_RecyclerView.setPageMargin(0);

            m_RecyclerView.setPageSize(3, 3);                            //X Y
            m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_commodity_item_shopcar7);
            // PageAdapter is an inner class of PageRecyclerView, so it is created through the
            // recycler instance.
            m_Adapter = m_RecyclerView.new PageAdapter(m_listData_count, m_PageAdapterCallBack);
        } else {

            m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_commodity_item_shopcar7);


        }

        TcnVendIF.getInstance().LoggerDebug(TAG, "initdata() m_listData_count: " + m_listData_count);
        // post queues the update on the view's message queue, so setDataList runs after this call
        // returns and uses the slot count current at that time; the null check covers an onPause
        // that clears the adapter first.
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
     * Holds one grid cell's views; any field stays null when the item layout lacks that id.
     */
    private class PageHolder extends RecyclerView.ViewHolder {
        public ImageView seven_add_shoppingcar_tv = null;
        public ImageView imageGoods = null;
        public TextView textname = null;        // 商品名
        public TextView textcoilId = null;        // 货道号
        public TextView textprice = null;        // 价格

        public CheckBox cbGoog = null;

        public PageHolder(View itemView) {
            super(itemView);
            seven_add_shoppingcar_tv = itemView.findViewById(R.id.seven_add_shoppingcar_tv);
            imageGoods = itemView.findViewById(R.id.item_img);
            textname = itemView.findViewById(R.id.textname);                //品牌名
            textcoilId = itemView.findViewById(R.id.textcoilId);            //货道id
            textprice = itemView.findViewById(R.id.textprice);            //价格
            cbGoog = itemView.findViewById(R.id.item_goods_check);
        }
    }

    /**
     * Supplies holder creation and binding to PageRecyclerView; click, long-click, touch and page
     * callbacks are left empty.
     */
    private class PageAdapterCallBack implements PageRecyclerView.CallBack {

        /**
         * Kept as a field, so when coil_infos is null the slot from the previous bind is drawn
         * again.
         */
        private Coil_info mInfo = null;

        /**
         * Layout id for new cells; must be set before the first onCreateViewHolder, which initdata
         * does.
         */
        int res = 0;

        public void setItemLayout(int res) {

            this.res = res;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
            return new PageHolder(view);

        }

        int coilid_1;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (coil_infos != null) {
                mInfo = coil_infos.get(position);
            }

            if (mInfo == null) {
                return;
            }

            // The check box marks whether the slot's id is already among the cart lines, using a
            // fresh getCoilInfo lookup.
            if (CommualCarData.getInstall().isContain(TcnVendIF.getInstance().getCoilInfo(mInfo.getCoil_id()).getCoil_id())) {    // 判断商品是否在购物车集合里面
                ((PageHolder) holder).cbGoog.setChecked(true);
            } else {
                ((PageHolder) holder).cbGoog.setChecked(false);
            }
            // Goods-code mode shows the product name and state but sets no tag and no click
            // listeners, so cells cannot be added from the grid in this mode.
            if (m_bShowByGoodsCode) {
                if (null != ((PageHolder) holder).textname) {
                    ((PageHolder) holder).textname.setText(String.valueOf(mInfo.getPar_name()));    // 品牌名
                }

                // Fault status wins over stock. Example: status 3 shows the slot-error text with 3
                // appended, dims the image to 0.2 and disables the cell even if stock remains.
                if (mInfo.getWork_status() != 0) {
                    // 货道故障
                    ((PageHolder) holder).textprice.setText(getString(R.string.app_notify_slot_err) + mInfo.getWork_status());
                    ((PageHolder) holder).imageGoods.setAlpha(0.2f);
                    holder.itemView.setEnabled(false);
                } else if (mInfo.getExtant_quantity() > 0) {
                    ((PageHolder) holder).textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getPar_price())));//价格
                    ((PageHolder) holder).imageGoods.setAlpha(1.0f);
                    holder.itemView.setEnabled(true);
                } else if (mInfo.getExtant_quantity() <= 0) {
                    ((PageHolder) holder).textprice.setText(R.string.app_ui_sold_out);
                    ((PageHolder) holder).imageGoods.setAlpha(0.3f);
                    holder.itemView.setEnabled(false);
                }

            } else {
                // Slot mode tags the cell with its slot id; only positive ids get text, state and
                // listeners, other cells only get their image.
                holder.itemView.setTag(mInfo.getCoil_id());
                if (mInfo.getCoil_id() > 0) {
                    if (null != ((PageHolder) holder).textname) {
                        ((PageHolder) holder).textname.setText(getString(R.string.app_ui_aisle) + TcnVendIF.getInstance().getSlotNoDisplay(mInfo.getCoil_id()));//货道号
                    }

                    if (mInfo.getWork_status() != 0) {
                        // 货道故障
                        ((PageHolder) holder).textprice.setText(getString(R.string.app_notify_slot_err) + mInfo.getWork_status());
                        ((PageHolder) holder).imageGoods.setAlpha(0.2f);
                        holder.itemView.setEnabled(false);
                    } else if (mInfo.getExtant_quantity() > 0) {
                        // Example: a formatted price of "2.50元" becomes "2.50" and is shown as
                        // "￥2.50".
                        String replace = TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getPar_price())).replace("元", "");
                        ((PageHolder) holder).textprice.setText("￥" + replace);//价格
                        ((PageHolder) holder).imageGoods.setAlpha(1.0f);
                        holder.itemView.setEnabled(true);
                    } else if (mInfo.getExtant_quantity() <= 0) {
                        ((PageHolder) holder).textprice.setText(R.string.app_ui_sold_out);
                        ((PageHolder) holder).imageGoods.setAlpha(0.3f);
                        holder.itemView.setEnabled(false);
                    }

                    // A new listener is made on every bind and replaces the one from the cell's
                    // previous slot, so a recycled cell always acts on the slot it now shows.
                    if (null != ((PageHolder) holder).cbGoog) {
                        ((PageHolder) holder).cbGoog.setTag(mInfo.getCoil_id());
                        ((PageHolder) holder).seven_add_shoppingcar_tv.setOnClickListener(new ItemClickListener(mInfo.getCoil_id(), ((PageHolder) holder).seven_add_shoppingcar_tv));//加入购物车

                    }

                    if (null != ((PageHolder) holder).cbGoog) {
                        ((PageHolder) holder).cbGoog.setTag(mInfo.getCoil_id());
                        ((PageHolder) holder).imageGoods.setOnClickListener(new ItemClickListener(mInfo.getCoil_id(), ((PageHolder) holder).imageGoods));

                    }

                }
            }

            // The image loads in both modes, including for faulty and sold-out cells.
            TcnVendIF.getInstance().displayImage(mInfo.getImg_url(), ((PageHolder) holder).imageGoods, R.mipmap.empty);
        }

        /**
         * Item taps are handled by the per-view ItemClickListener set during binding instead of
         * this callback.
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

        @Override
        public void onPageChange(int position) {
        }

    }

    /**
     * RecyclerView的每个item的监听
     */
    private class ItemClickListener implements View.OnClickListener {

        /**
         * Only the slot number is stored; each click looks the slot up again so stock and status
         * are current.
         */
        private int mSlotNo = -1;
        /**
         * The tapped view that gets the scale animation, not a check box.
         */
        private ImageView checkBox = null;


        public ItemClickListener(int slotNo, ImageView checkBox) {

            this.checkBox = checkBox;
            this.mSlotNo = slotNo;


        }

        @Override
        public void onClick(View v) {


            Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(mSlotNo);

            if (v.getId() == R.id.seven_add_shoppingcar_tv) {       // 加入购物车

                // Three gates: stock covers the units already in the cart plus one, the slot is
                // not reported sold out, and work status is 0. Example: stock 2 with 2 already in
                // the cart gives 2 >= 3 false, so only a log line is written. addcars then applies
                // its own limits.
                if (coilInfo.getExtant_quantity() >= CommualCarData.getInstall().findgoodsNum(coilInfo) + 1
                        && !TcnVendIF.getInstance().isSlotNoSoldOut(coilInfo.getCoil_id()) && coilInfo.getWork_status() == 0) {
                    addcars(coilInfo);
                    // 点按钮显示动画
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_anims);
                    // The button animates whenever these gates pass, even if addcars then refuses
                    // the unit.
                    if (null != checkBox) {
                        checkBox.startAnimation(animation);

                    }
                } else {
                    TcnLog.getInstance().LoggerDebug("app", TAG, "Seven", "货道有问题 ");
                }
            }

            if (v.getId() == R.id.item_img) {
                Coil_info coilInfo1 = TcnVendIF.getInstance().getCoilInfo(mSlotNo);
                // Rapid repeat taps are refused with a toast before any stock check.
                if (FastCilckUtil.isFastClick()) {
                    Toast.makeText(m_activity, "慢点点击", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 库存判断
                if (coilInfo.getExtant_quantity() >= CommualCarData.getInstall().findgoodsNum(coilInfo) + 1
                        && !TcnVendIF.getInstance().isSlotNoSoldOut(coilInfo.getCoil_id()) && coilInfo.getWork_status() == 0) {

                    // Reads the cached list field. When empty, the cart is cleared, this one unit
                    // is added and payment opens with type 2; otherwise the app_purchases message
                    // shows.
                    if (list.size() == 0) {
                        cleanCar();  //清空购物车
                        addcars(coilInfo);
                        showCode(2);
                    } else {
                        TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_purchases));
                    }
                } else {
                    TcnLog.getInstance().LoggerDebug("app", TAG, "Seven", "货道有问题 ");
                }
            }
        }


    }

    /**
     * Checks run in order: total units below GooDSMAx, the distinct-line limit in isFadd, then
     * stock against units already held. The labels and the count animation run after isFadd
     * passes, even when the stock check refuses the unit.
     */
    public void addcars(Coil_info coil_info) {       //添加购物车
        if (CommualCarData.getInstall().getNum() < CommualCarData.GooDSMAx) {
            if (!isFadd(coil_info)) {
                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thanfive));
            } else {
                if (coil_info.getExtant_quantity() < CommualCarData.getInstall().findgoodsNum(coil_info) + 1) {
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thereareonly));
                } else {

                    String img_url = coil_info.getImg_url();
                    TcnLog.getInstance().LoggerDebug("app", TAG, "Seven", "Img_url= " + img_url);
                    // addData stores the unit; the "added" notice and tv_buy_info text only appear
                    // when addDataNotContain returns true.
                    CommualCarData.getInstall().addData(coil_info, coil_info.getCoil_id());
                    shoppingCarAdapter.setList();
                    shoppingCarAdapter.notifyDataSetChanged();
                    if (CommualCarData.getInstall().addDataNotContain(coil_info)) {   // 不包含


                        if (null != tv_buy_info) {
                            tv_buy_info.setText(getString(R.string.app_chosen) + CommualCarData.getInstall().getShipDataSize() + getString(R.string.app_total) + CommualCarData.getInstall().getShipPrice() + "元");
                        }
                        TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_successfully));
                    }
                }
                tv_goods_sum.setText(getString(R.string.app_hej) + getPrice());
                seven_shoppingcar_num.setText(getString(R.string.app_gong) + CommualCarData.getInstall().getNum() + getString(R.string.app_items));
                tv_js.setText("" + CommualCarData.getInstall().getNum());

                // 加入购物车成功提示 动画
                Animation animation = AnimationUtils.loadAnimation(m_activity, R.anim.scale_anims);
                tv_js.startAnimation(animation);
            }
        } else {//超过购物车上限提示
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_cannot));
        }
    }

    /**
     * Allows up to 5 distinct lines. Example: with 3 lines any slot passes; with exactly 5 lines
     * only a slot already present (same getID) passes, adding to its line; with 5 lines and a new
     * slot, or with more than 5 lines, it returns false.
     */
    private boolean isFadd(Coil_info coil_info) {

        boolean isfadd = false;

        if (CommualCarData.getInstall().getListShop().size() > 4) {
            if (CommualCarData.getInstall().getListShop().size() == 5) {
                for (int i = 0; i < 5; i++) {

                    if (CommualCarData.getInstall().getListShop().get(i).getCoil_info().getID() == coil_info.getID()) {

                        isfadd = true;

                    }

                }
            }
        } else {
            isfadd = true;
        }
        return isfadd;
    }

    /**
     * A locked machine only shows a toast. With face pay enabled it sends message 2010 and opens
     * no dialog. Otherwise each cart line expands to one entry per unit. Example: A at 1.50 x2 and
     * B at 3.00 x1 give list_pay [A, A, B], slot string "idA idA idB " and total 6.00.
     */
    public void showCode(int PayType) {

        if (TcnVendIF.getInstance().isMachineLocked()) {
            TcnUtilityUI.getsToastSign(VendApplication.getContext(), VendApplication.getContext().getString(R.string.ui_base_tip_machine_locked));
            return;
        }
        List<Coil_info> list_pay = new ArrayList<>();
        list = CommualCarData.getInstall().getListShop();
        TcnVendIF.getInstance().LoggerDebug(TAG, "list：" + list.size());

        if (TcnShareUseData.getInstance().isAliFacePay()) {  //支付宝刷脸

            TcnVendIF.getInstance().sendMsgToUI(2010, -1, -1, -1L, null, null, null, null, null);    //支付宝人脸识别登录


        } else {


            BigDecimal price = new BigDecimal(0);
            String goodsToString = "";
            for (GoodsCarBean ll : list) {
                // Any line with an empty price logs an error and stops before the dialog is
                // created.
                if (TextUtils.isEmpty(ll.getCoil_info().getPar_price())) {
                    TcnVendIF.getInstance().LoggerError(TAG, "empty price");
                    return;
                }
                if (ll.getNum() > 1) {

                    TcnVendIF.getInstance().LoggerDebug(TAG, "ll.getNum()" + ll.getNum());
                    for (int i = 0; i < ll.getNum(); i++) {

                        list_pay.add(ll.getCoil_info());
                        goodsToString += ll.getCoil_info().getCoil_id() + " ";   //购物车商品的货道号
                        price = price.add(new BigDecimal(ll.getCoil_info().getPar_price()));
                    }
                } else {
                    goodsToString += ll.getCoil_info().getCoil_id() + " ";
                    list_pay.add(ll.getCoil_info());
                    price = price.add(new BigDecimal(ll.getCoil_info().getPar_price()));
                }
            }

            TcnVendIF.getInstance().LoggerDebug(TAG, "购物车商品：" + goodsToString);

            // The dialog receives the summed total and the pay type; its refresh callback redraws
            // the totals and reloads the cart rows.
            dialogPayShoppingCart = new DialogPayShoppingCartSeven(m_activity, price, PayType);
            dialogPayShoppingCart.setDialogPayShoppingCartListener(new DialogPayShoppingCartSeven.DialogPayShoppingCartListener() {
                @Override
                public void refresh() {

                    tv_goods_sum.setText(getString(R.string.app_hej) + getPrice() + "");
                    seven_shoppingcar_num.setText(getString(R.string.app_gong) + CommualCarData.getInstall().getNum() + getString(R.string.app_items));
                    tv_js.setText(CommualCarData.getInstall().getNum() + "");
                    shoppingCarAdapter.setList();
                    shoppingCarAdapter.notifyDataSetChanged();

                }
            });
            if (dialogPayShoppingCart != null && !dialogPayShoppingCart.isShowing()) {
                dialogPayShoppingCart.show();
            }

        }

    }

    /**
     * Same checks and store update as addcars but keyed by slot number and without the count
     * animation.
     */
    public void setpay(int coilinfo) {
        Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(coilinfo);
        if (CommualCarData.getInstall().getNum() < CommualCarData.GooDSMAx) {
            if (!isFadd(coilInfo)) {//购物车限制数量，成功返回true
                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thanfive));
            } else {
                if (coilInfo.getExtant_quantity() < CommualCarData.getInstall().findgoodsNum(coilInfo) + 1) {
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thereareonly));
                } else {
                    CommualCarData.getInstall().addData(coilInfo, coilInfo.getCoil_id());
                    shoppingCarAdapter.setList();
                    shoppingCarAdapter.notifyDataSetChanged();
                    if (CommualCarData.getInstall().addDataNotContain(TcnVendIF.getInstance().getCoilInfo(coilinfo))) {
                        if (null != tv_buy_info) {
                            tv_buy_info.setText(getString(R.string.app_chosen) + CommualCarData.getInstall().getShipDataSize() + getString(R.string.app_total) + CommualCarData.getInstall().getShipPrice() + "元");
                        }
                        TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_successfully));
                    }
                }
                tv_goods_sum.setText(getString(R.string.app_hej) + getPrice());
                seven_shoppingcar_num.setText(getString(R.string.app_gong) + CommualCarData.getInstall().getNum() + getString(R.string.app_items));
                tv_js.setText("" + CommualCarData.getInstall().getNum());
            }
        } else {//超过购物车上限提示
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_cannot));
        }
    }

    /**
     * 计时 并切换界面
     */
    private void timeStart() {

        Handler weatherHandler = new Handler(Looper.getMainLooper());
        weatherHandler.post(new Runnable() {
            @Override
            public void run() {
                countTimerView.start();
                TcnVendIF.getInstance().LoggerDebug(TAG, "-------countTimerView.start()-------");
            }
        });

    }


    /**
     * 初始化计时器
     */

    private void init() {

        // 180 seconds in one-second ticks; onTick is empty, so only onFinish has an effect.
        countTimerView = new TimerView(180 * 1000, 1000, m_activity);

        TcnVendIF.getInstance().LoggerDebug(TAG, "------init()------");
    }

    /**
     * One listener shared by every button; it dispatches on the view id.
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tstsbt) {
                tststs.setVisibility(View.GONE);
            } else if (id == R.id.select_pre) {
                if (null != m_RecyclerView) {
                    // select_pre maps to pageDown and select_next to pageUp.
                    m_RecyclerView.pageDown();
                }
            } else if (id == R.id.select_next) {
                if (null != m_RecyclerView) {
                    m_RecyclerView.pageUp();
                }
            } else if (id == R.id.btn_buy) {
                // 不处理
            } else if (id == R.id.seven_go_payment || id == R.id.seven_shopping_img) {
                //跳转购物车界面
                if (CommualCarData.getInstall().getNum() < 1) {
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_pleaseadd));
                    return;
                }

                seven_shopping_layout.setVisibility(View.GONE);
                ll_goodscar.setVisibility(View.VISIBLE);
            } else if (id == R.id.seven_return_tv) {
                //返回菜单界面
                seven_shopping_layout.setVisibility(View.VISIBLE);
                ll_goodscar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static, so it cannot reach the fragment instance; it reaches the overlay through the static
     * tststs field.
     */
    public static class TimerView extends CountDownTimer {
        private Context mContext;

        public TimerView(long millisInFuture, long countDownInterval, Context context) {
            super(millisInFuture, countDownInterval);

            this.mContext = context;

        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Shows the tststs overlay when time runs out; the tstsbt button hides it again.
            tststs.setVisibility(View.VISIBLE);
            TcnVendIF.getInstance().LoggerDebug(TAG, "-----onFinish()---false ---");
        }
    }
}
