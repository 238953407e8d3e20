/*
 * Shows a five-column goods grid with a horizontal cart strip below it, and lets the customer tap
 * goods, change cart quantities and check out. The cart itself lives in the CommualCarData
 * singleton; this fragment checks stock, fault and size limits before changing it, then redraws
 * ShopCarAdapter. onCreateView wires the views, onViewCreated calls initView to build both
 * adapters, and onResume calls refresh, which reads the goods count and loads goods info on an
 * executor thread before handing it to the grid on the UI thread. Checkout either sends a face-pay
 * message or expands the cart into one entry per unit, totals the prices and shows one reused
 * DialogPayShoppingCart.
 */
package com.tallanor.vending.shopping;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.ProjectLog;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.SelectGoodsDialog;
import com.tallanor.vending.pay.DialogPayShoppingCart;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.adapter.Shop0V2Adapter;
import com.tallanor.vending.shopping.adapter.ShopCarAdapter;
import com.tallanor.vending.util.CustomGridLayout;
import com.tallanor.tools.utils.ExecutorManager;
import com.tallanor.vending.util.HorizontalPageLayoutManager;
import com.tallanor.vending.util.SpacesItemDecoration;
import com.tallanor.vending.view.AutoPollRecyclerView;

import controller.VendApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements Shop0V2Adapter.RecyclerViewItem so the grid adapter built in initView calls ItemClick
 * back with the tapped goods and its adapter position.
 */
public class FragmentShop0V2 extends Fragment implements Shop0V2Adapter.RecyclerViewItem{
    /**
     * 基础属性
     */
    private static final String TAG = "FragmentSelectionShopcarV2";
    private View m_view = null;
    private AutoPollRecyclerView m_RecyclerView = null;
    private ImageView m_btn_pre = null;
    private ImageView m_btn_next = null;
    /**
     * Written by the scroll listener on the UI thread; it records that a drag or fling paused
     * Glide, so the idle state resumes image requests only after such a pause.
     */
    private volatile boolean sIsScrolling = false;
    private Shop0V2Adapter shopAdapter;
    private ShopCarAdapter shopCarAdapter;
    private RecyclerView shopCarView;
    private TextView showCode;
    private String shopType = "";
    /**
     * Static, so the value is shared by every instance; refresh sets it and the background
     * runnable uses it as the loop bound for goods indexes.
     */
    public static int m_listData_count = 0;
    /**
     * Only handed to the Shop0V2Adapter constructor; later goods data reaches the adapter through
     * refreshData instead.
     */
    List<UIGoodsInfo> infos = new ArrayList<>();
    /**
     * Filled on the executor thread by runnable and cleared at the start of each run, then passed
     * to the adapter on the UI thread.
     */
    List<UIGoodsInfo> refreshData = new ArrayList<>();

    /**
     * 页码设置
     */
    private int totalPage = 0;  //总的页数
    /**
     * Starts at 1 and is changed only by ClickListener for the previous-page button.
     */
    private int whenPage = 1;   //当前的页数

    /**
     * 滑动点击监听
     */
    private ClickListener m_cClickListener = new ClickListener();

    public FragmentShop0V2() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated layout must contain the grid, the checkout text, the cart strip and the
        // clean-car button; the page buttons are optional and null-checked.
        TcnVendIF.getInstance().LoggerDebug(TAG, "onCreateView()");

        m_view = inflater.inflate(R.layout.app_fragment_shop0_v2, container, false);
        // 获取子对象

        m_RecyclerView = (AutoPollRecyclerView) m_view.findViewById(R.id.vp);
        showCode = (TextView) m_view.findViewById(R.id.showCode);

        if (m_RecyclerView == null) {
            TcnVendIF.getInstance().LoggerError(TAG, "onCreateView() m_RecyclerView is null");
            // Returning null means the framework does not call onViewCreated, so initView, which
            // dereferences m_RecyclerView, is never reached for a broken layout.
            return null;
        }

        shopCarView = (RecyclerView) m_view.findViewById(R.id.shopCarView);
        showCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checkout needs at least one unit in the cart; otherwise message 190 with a
                // prompt string goes to the UI and no dialog opens.
                if (CommualCarData.getInstall().getNum() < 1) {
                    //请添加到购物车
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_pleaseadd));
                } else {
                    showCode();
                }

            }
        });
        m_view.findViewById(R.id.cleanCar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanCar();
            }
        });

        // 挂载上一页 下一页 事件
        if (m_cClickListener == null) {
            // Recreated because onDestroyView sets this field to null, so a second view creation
            // would otherwise attach a null listener to the page buttons.
            m_cClickListener = new ClickListener();
        }
        m_btn_pre = (ImageView) m_view.findViewById(R.id.select_pre);
        if (m_btn_pre != null) {
            m_btn_pre.setOnClickListener(m_cClickListener);
        }

        m_btn_next = (ImageView) m_view.findViewById(R.id.select_next);
        if (m_btn_next != null) {
            m_btn_next.setOnClickListener(m_cClickListener);
        }

        return m_view;
    }

    SelectGoodsDialog selectGoodsDialog;
    UIGoodsInfo selectInfo;

    @Override
    public void onDestroy() {
        // Both dialogs can outlive the view, so they are dismissed here with the fragment rather
        // than in onDestroyView.
        if (selectGoodsDialog != null) {
            selectGoodsDialog.dismiss();
        }
        if (dialogPayShoppingCart != null) {
            dialogPayShoppingCart.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        ProjectLog.print(TAG, "initView");
        m_RecyclerView.setHasFixedSize(true);//添加这行代码，不要重新计算大小，引起的其他问题请忽略
        m_RecyclerView.setNestedScrollingEnabled(false);//添加这行代码，视图卡顿，列表滑动不流畅
        m_RecyclerView.setItemViewCacheSize(60);//设置缓存全部View，引起的其他问题请忽略
        m_RecyclerView.setDrawingCacheEnabled(true);
        m_RecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Pauses Glide image loading while the grid is dragged or settling and resumes it when
        // scrolling stops, keeping decoding off the scroll frames.
        m_RecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        sIsScrolling = true;
                        Glide.with(getActivity()).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (sIsScrolling) {
                            Glide.with(getActivity()).resumeRequests();
                        }
                        sIsScrolling = false;
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The fragment itself is the click callback; items are shown five per row with 20 as the
        // spacing passed to SpacesItemDecoration.
        shopAdapter = new Shop0V2Adapter(getActivity(), infos, this);
        CustomGridLayout gridLayout = new CustomGridLayout(getActivity(), 5);
        m_RecyclerView.setLayoutManager(gridLayout);
        m_RecyclerView.addItemDecoration(new SpacesItemDecoration(20));
        m_RecyclerView.setAdapter(shopAdapter);
        m_RecyclerView.setItemAnimator(new DefaultItemAnimator());

        shopCarAdapter = new ShopCarAdapter(getActivity());
        HorizontalPageLayoutManager horizontalLayoutManager = new HorizontalPageLayoutManager(1, 5);
        shopCarView.setLayoutManager(horizontalLayoutManager);
        shopCarView.setAdapter(shopCarAdapter);
        // Raises one cart line by one unit. The whole-cart limit is checked first, then the line's
        // stock: with limit 10 and 10 units in the cart, carNum 11 exceeds it and the full-cart
        // message is sent; with limit 10, 4 units in the cart and a line of 3 whose stock is 3,
        // goodsBenNum 4 exceeds stock and the only-N-left message is sent.
        shopCarAdapter.setAddListener((goodsCarBean, position) -> {
            //判断这个商品的库存是否能够满足
            int extant_quantity = goodsCarBean.getCoil_info().getExtant_quantity();
            int goodsBenNum = goodsCarBean.getNum() + 1;
            int carNum = CommualCarData.getInstall().getNum() + 1;
            if (carNum > TcnShareUseData.getInstance().getShopCarLimitNumber()) {
                //购物车总数内
                //抱歉，购物车数量已满
                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_theshoppingcart));
            } else {
                if (extant_quantity < goodsBenNum) {
                    //抱歉，该商品只有" + extant_quantity + "件\n您的购物车已经多于" + extant_quantity + "件
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thereareonly));
                } else {
                    // The cart total and the line count are raised together so the singleton's
                    // total stays equal to the sum of the line counts.
                    CommualCarData.getInstall().setNum(carNum);
                    goodsCarBean.setNum(goodsBenNum);
                    shopCarAdapter.notifyDataSetChanged();
                }
            }
        });

        // On removal this class only redraws the strip; it keeps no cart bookkeeping of its own.
        shopCarAdapter.setRemoveListener(new ShopCarAdapter.RemoveListener() {
            @Override
            public void removeClickListener(GoodsCarBean goodsCarBean, int position) {
                shopCarAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 清空购物车
     */
    public void cleanCar() {

        // Both singleton calls run before the redraw so the adapter reads an already emptied cart;
        // the adapter is null only if initView has not run yet.
        CommualCarData.getInstall().cleanData();
        CommualCarData.getInstall().deleteAll();
        if (shopCarAdapter == null) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "uncaughtException  shopCarAdapter == null   界面错误");
        } else {
            shopCarAdapter.refreshData();
        }
    }

    /**
     * Snapshot of the singleton's cart lines, reassigned by getPrice and showCode before each use.
     */
    List<GoodsCarBean> list = new ArrayList<>();//购物车数据

    /**
     * Sums price times quantity over the cart and recounts units into num; for example "2.50"
     * times 1 plus "1.00" times 3 gives 5.50 with num 4. An empty cart returns 0 and leaves num
     * unchanged, and a line with an empty price string makes it return 0.
     */
    private BigDecimal getPrice() {
        list = CommualCarData.getInstall().getListShop();
        BigDecimal sumPrice = BigDecimal.valueOf(0);
        if (list == null || list.size() < 1) {
            return sumPrice;
        }
        // Reset only after the empty check, so num keeps its previous value when the cart is
        // empty.
        num = 0;
        BigDecimal total = new BigDecimal(0);
        for (int i = 0; i < list.size(); i++) {
            GoodsCarBean goodsCarBean = list.get(i);
            if (TextUtils.isEmpty(goodsCarBean.getCoil_info().getPar_price())) {
                return sumPrice;
            }
            Log.d("DialogGoodsCar", "setPrice: " + goodsCarBean.getCoil_info().getPar_price());
            BigDecimal price = new BigDecimal(goodsCarBean.getCoil_info().getPar_price());
            // A quantity of one adds the price directly; other quantities multiply, which gives
            // the same result for one.
            if (goodsCarBean.getNum() == 1) {
                num++;
                total = total.add(price);
            } else {
                num += goodsCarBean.getNum();
                BigDecimal blist1 = new BigDecimal(goodsCarBean.getNum());
                total = total.add(price.multiply(blist1));
            }
        }
        return total;
    }

    /**
     * Re-reads the goods count for shopType, and asks for ad media with argument 1 only while no
     * payment dialog is showing. A count of zero or less returns before loading, leaving the grid
     * and any open cart dialog untouched; otherwise the load starts and the cart payment dialog is
     * closed.
     */
    public void refresh() {
        m_listData_count = TcnVendIF.getInstance().getGoodsCount(shopType);
        TcnVendIF.getInstance().LoggerDebug(TAG, "refresh() m_listData_count2: " + m_listData_count);
        if (!UICommon.getInstance().isPayShowing()) {
            //led 显示
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }
        if (m_listData_count <= 0) {
            return;
        }
        initdata(true);
        if (dialogPayShoppingCart != null) {
            dialogPayShoppingCart.dismiss();
        }
    }

    /**
     * 初始化数据
     **/
    private void initdata(boolean bIsInit) {
        // isRefreshing allows one background load at a time; it is cleared on the UI thread once
        // the adapter has the new data, and onResume also clears it.
        if (!isRefreshing) {
            isRefreshing = true;
            ExecutorManager.getInstance().execute(runnable);
        }
    }

    /**
     * Runs on the ExecutorManager thread: reads goods info for each index from 0 up to
     * m_listData_count minus 1, then posts the list to the grid on the UI thread. If the fragment
     * has no activity by then, nothing is posted and isRefreshing stays true until the next
     * onResume.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            refreshData.clear();
            if(m_listData_count!=0){
                for (int i = 0; i < m_listData_count; i++) {
                    UIGoodsInfo uiGoodsInfo = TcnVendIF.getInstance().getGoodsInfo(i);
                    Log.d("print"," uiGoodsInfo = " + uiGoodsInfo.toString());
                    refreshData.add(uiGoodsInfo);
                }
            }
            if (getActivity() != null) {
                getActivity().runOnUiThread(()->{
                    shopAdapter.refreshData(refreshData);
                    isRefreshing = false;
                });
            }
        }
    };


    /**
     * Set and cleared on the UI thread, so no lock is used around the check in initdata.
     */
    private boolean isRefreshing = false;

    @Override
    public void ItemClick(UIGoodsInfo uiGoodsInfo, int position) {
        // Repeated taps within TcnUtilityUI's fast-click window are dropped before any redraw or
        // slot selection happens.
        if (TcnUtilityUI.isFastClick()) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "---- onItemClick isFastClick ");
            return;
        }
        if (shopAdapter != null) {
            // Redraws every tile so buttons other than the tapped one update their colour.
            shopAdapter.notifyDataSetChanged(); //更新适配器  刷新其它按钮颜色
        }
        /**
         * 在此调用选货方法
         */
        TcnVendIF.getInstance().reqSelectSlotNoJudgeKeyUI(position, false);
    }

    /**
     * 添加购物车
     *
     * @param coil_info
     */
    public void addCars(Coil_info coil_info) {
        ProjectLog.print(TAG, "addCars 添加购物车 ");
        // Checks run in this order: stock above zero, work status not above zero, cart total below
        // the configured limit, room for the item among at most five lines, then one more unit
        // within stock; each failure sends message 190 with its own string. For example, stock 2
        // with 2 units already in the cart fails the last check.
        if (coil_info.getExtant_quantity() <= 0) {
            //该商品库存为0件，无法添加到购物车
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_inventory));
        } else {
            if (coil_info.getWork_status() > 0) {
                //该商品故障，无法添加到购物车
                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_faulty));
            } else {
                int lin_number = CommualCarData.getInstall().getNum();
                int max_number = TcnShareUseData.getInstance().getShopCarLimitNumber();
                if (lin_number < max_number) {
                    //判断购物车允许放多少件商品
                    if (!isFadd(coil_info)) {
                        //添加购物车最多添加五种商品
                        TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thanfive));
                    } else {
                        int goodsNum = CommualCarData.getInstall().findgoodsNum(coil_info);//购物车中检测这个物品添加的数量
                        //判断这个商品的库存是否能够满足
                        int extant_quantity = coil_info.getExtant_quantity();
                        if (extant_quantity < goodsNum + 1) {
                            //抱歉，该商品只有" + extant_quantity + "件\n您的购物车已经多于" + extant_quantity + "件
                            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thereareonly));
                        } else {
                            // Added under the coil's id; the strip is redrawn afterwards so it
                            // shows the new line or the raised count.
                            CommualCarData.getInstall().addData(coil_info, coil_info.getCoil_id());//添加一个商品
                            ProjectLog.print(TAG, "addCars shopCarAdapter ");
                            if (shopCarAdapter == null) {
                                TcnVendIF.getInstance().LoggerDebug(TAG, "uncaughtException  shopCarAdapter == null   界面错误");
                            } else {
                                shopCarAdapter.refreshData();//刷新数据
                            }
                            // The success message is sent only when addDataNotContain returns true
                            // for this coil.
                            if (CommualCarData.getInstall().addDataNotContain(coil_info)) {
                                //添加成功
                                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_successfully));
                            }
                        }
                    }
                } else {
                    // When the cart is full, the message wording depends on whether the stored
                    // board type equals entry 9 of DEVICE_CONTROL_TYPE.
                    if (TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType())) {
                        //超过购物车可放置的数量！，购物车最多可放置 + max_number + 件商品
                        TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_numberff));
                    } else {
                        //抱歉，购物车数量已满，不能再添加更多了
                        TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_cannot));
                    }
                }
            }
        }
    }


    private Gson gson = new Gson();


    /**
     * 开启判断商品是否补完
     *
     * @param code
     * @return
     */
    private boolean checkIsShipNext(int code) {
        // Parses the stored JSON into a map from code to flag on every call; a code that is
        // absent, or mapped to null, yields false.
        HashMap<Integer, Boolean> codeAndShip = gson.fromJson(TcnShareUseData.getInstance().getWhenShipNextJson(), new TypeToken<HashMap<Integer, Boolean>>() {
        }.getType());
        boolean result = false;
        Boolean aBoolean = codeAndShip.get(code);
        if (aBoolean != null && codeAndShip.containsKey(code)) {
            result = codeAndShip.get(code);
        }
        return result;
    }

    /**
     * Returns true while the cart holds fewer than five lines. With exactly five lines it is true
     * only if one of them has the same ID as coil_info, so the unit joins an existing line; with
     * more than five it is false.
     */
    private boolean isFadd(Coil_info coil_info) {
        boolean b = false;
        if (CommualCarData.getInstall().getListShop().size() > 4) {
            if (CommualCarData.getInstall().getListShop().size() == 5) {
                //购物车中有5个商品,判断这个商品是否存在
                for (int i = 0; i < 5; i++) {
                    //购物车
                    if (CommualCarData.getInstall().getListShop().get(i).getCoil_info().getID() == coil_info.getID()) {
                        b = true;
                    }
                }
            }
        } else {
            b = true;
        }
        return b;
    }

    /**
     * whenSlotNo is the cursor into the slot list scanned by getCoilInfoSlotNo, maxSlotNo is the
     * bound that makes it wrap to the start, and findNum records that one wrap has already
     * happened.
     */
    private int whenSlotNo = 0;
    private int maxSlotNo = 0;
    private int num;
    private int findNum = 0;


    /**
     * 选物
     */
    private Coil_info getCoilInfoSlotNo(String[] split, String goodsId) {
        Coil_info firstResult = null;
        Coil_info coil_info;
        // Scans the slot-number strings recursively from whenSlotNo. It skips a slot whose stock
        // cannot cover one more unit than the cart holds, whose stock is zero or less, or whose
        // work status is above zero, advancing the cursor each time. Reaching maxSlotNo wraps the
        // cursor to 0 once; a second wrap returns null. Any exception, such as an index past the
        // array or a non-numeric entry, returns firstResult instead.
        try {
            //当前的货道号大于 最大的货道号
            if (whenSlotNo >= maxSlotNo) {
                //判断是否走过设置回未设置会重新走一次
                if (findNum != 0) {
                    //已有走过
                    return null;
                }
                //未有走过
                whenSlotNo = 0;
                findNum = 1;
                firstResult = getCoilInfoSlotNo(split, goodsId);
            }
            int slotNo = Integer.valueOf(split[whenSlotNo]);
            coil_info = TcnVendIF.getInstance().getCoilInfo(slotNo);
            //检验库存是否充足
            if (coil_info.getExtant_quantity() < CommualCarData.getInstall().findgoodsNum(coil_info) + 1) {
                //检测不充足进行迭代 + 1
                whenSlotNo = whenSlotNo + 1;
                coil_info = getCoilInfoSlotNo(split, goodsId);
            } else if (coil_info.getExtant_quantity() <= 0) {
                whenSlotNo = whenSlotNo + 1;
                coil_info = getCoilInfoSlotNo(split, goodsId);
            } else if (coil_info.getWork_status() > 0) {
                whenSlotNo = whenSlotNo + 1;
                coil_info = getCoilInfoSlotNo(split, goodsId);
            }
        } catch (Exception e) {
            coil_info = firstResult;
        }
        return coil_info;
    }

    /**
     * 根据 补货信息的商品id 查询出 补货位置
     */
    private int getGoodsCodeAndSlotNo(String[] split, String goodsId) {
        // Returns the slot that follows the slot stored for goodsId in the saved JSON. For
        // example, with split of "3", "7", "9" and a stored 7 it returns 9; with a stored 9, a
        // value not in split, or no entry for goodsId, it returns -1.
        HashMap<String, Integer> codeAndShip = gson.fromJson(TcnShareUseData.getInstance().getShipGoodsJson(), new TypeToken<HashMap<String, Integer>>() {
        }.getType());
        int coilId = -1;
        Integer number = codeAndShip.get(goodsId);
        if (number != null) {
            number = codeAndShip.get(goodsId);
            for (int i = 0; i < split.length; i++) {
                //当前遍历的值 等于 最后一次补货的值
                if (number.intValue() == Integer.valueOf(split[i])) {
                    //当前遍历的是最后一个
                    if (i == split.length - 1) {
                        //直接返回
                        return coilId;
                    } else {
                        //不是最后一个 即可
                        return Integer.valueOf(split[i + 1]);
                    }
                }
            }
        }
        return coilId;
    }

    private int getWhenGoodsCodeAndSlotNo(String goodsId) {
        // Returns the slot stored for goodsId in the saved JSON, or -1 when the id has no entry.
        HashMap<String, Integer> codeAndShip = gson.fromJson(TcnShareUseData.getInstance().getShipGoodsJson(), new TypeToken<HashMap<String, Integer>>() {
        }.getType());
        int coilId = -1;
        Integer number = codeAndShip.get(goodsId);
        if (number != null) {
            coilId = codeAndShip.get(goodsId);
        }
        return coilId;
    }


    /**
     * 二维码支付
     */
    DialogPayShoppingCart dialogPayShoppingCart;

    public void showCode() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "--结算--");
        // A locked machine only shows a toast; the cart is left unchanged and no dialog opens.
        if (TcnVendIF.getInstance().isMachineLocked()){
            TcnUtilityUI.getsToastSign(VendApplication.getContext(), VendApplication.getContext().getString(com.tallanor.vending.R.string.ui_base_tip_machine_locked));
            return;
        }
        List<Coil_info> coilInfoList = new ArrayList<>();
        list = CommualCarData.getInstall().getListShop();
        // With face pay enabled, message 2010 is sent and no total is computed here.
        if (TcnShareUseData.getInstance().isAliFacePay()) {
            //刷脸支付
            TcnVendIF.getInstance().sendMsgToUI(2010, -1, -1, -1L, null, null, null, null, null);
        } else {
            TcnVendIF.getInstance().LoggerDebug(TAG, "--else--");
            String goodNum = "";
            BigDecimal sumPrice = new BigDecimal(0);
            // Expands each line into one entry per unit and adds each unit's price. For example, a
            // line priced 1.50 with quantity 2 and one priced 3.00 with quantity 1 give three
            // entries and a sum of 6.00. A line with an empty price string logs an error and stops
            // checkout before any dialog is created.
            for (GoodsCarBean goodsCarBean : list) {
                if (TextUtils.isEmpty(goodsCarBean.getCoil_info().getPar_price())) {
                    TcnVendIF.getInstance().LoggerError(TAG, "showCode() empty price");
                    return;
                }
                if (goodsCarBean.getNum() > 1) {
                    for (int i = 0; i < goodsCarBean.getNum(); i++) {
                        coilInfoList.add(goodsCarBean.getCoil_info());
                        goodNum += goodsCarBean.getCoil_info().getCoil_id() + " ";
                        sumPrice = sumPrice.add(new BigDecimal(goodsCarBean.getCoil_info().getPar_price()));
                    }
                } else {
                    goodNum += goodsCarBean.getCoil_info().getCoil_id() + " ";
                    coilInfoList.add(goodsCarBean.getCoil_info());
                    sumPrice = sumPrice.add(new BigDecimal(goodsCarBean.getCoil_info().getPar_price()));
                }
            }
            // One dialog instance is kept and reused; later checkouts only update its total.
            if (dialogPayShoppingCart == null) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "--null == dialogPayShoppingCart---");
                dialogPayShoppingCart = new DialogPayShoppingCart(getActivity(), sumPrice);
            } else {
                dialogPayShoppingCart.setSumPay(sumPrice);
            }
            dialogPayShoppingCart.setDialogPayShoppingCartListener(new DialogPayShoppingCart.DialogPayShoppingCartListener() {
                @Override
                public void refresh() {
                }
            });


            // Shows the dialog only if it is not already visible, so repeated checkout taps update
            // the amount without stacking windows.
            if (dialogPayShoppingCart != null && !dialogPayShoppingCart.isShowing()) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "--dialogPayShoppingCart.show()--");
                dialogPayShoppingCart.show();
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onResume()");
        // Clearing the flag first lets the load start even if an earlier run finished after the
        // activity was gone and left it set.
        isRefreshing = false;
        refresh();
    }

    @Override
    public void onDestroyView() {
        // Listeners and view references are dropped so the destroyed view hierarchy is not kept
        // alive by this fragment; the adapters and dialogs are kept.
        if (m_RecyclerView != null) // 重置Touch监听
        {
            m_RecyclerView.setOnTouchListener(null);
            m_RecyclerView = null;
        }

        if (m_btn_pre != null) // 重置点击监听
        {
            m_btn_pre.setOnClickListener(null);
            m_btn_pre = null;
        }

        if (m_btn_next != null) // 重置点击监听
        {
            m_btn_next.setOnClickListener(null);
            m_btn_next = null;
        }

        m_view = null;
        // 释放对象
        m_view = null;
        // Recreated in the next onCreateView.
        m_cClickListener = null;

        super.onDestroyView();

        TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroyView()");
    }


    /**
     * 滑动点击监听
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Both page buttons share this listener and are told apart by view id.
            int resId = v.getId();
            if (R.id.select_pre == resId) {
                //上一页
                if (m_RecyclerView != null) {
                    whenPage = whenPage - 1;
                    whenPage = whenPage - 1;
                    if (whenPage < 0) {
                        return;
                    }
                }
            } else if (R.id.select_next == resId) {
                //下一页
                if (m_RecyclerView != null) {
                }
            }
        }
    }
}
