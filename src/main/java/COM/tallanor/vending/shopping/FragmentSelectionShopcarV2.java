/*
 * Shows a paged grid of vending goods beside a shopping-cart strip, lets the customer add goods to
 * the cart slot by slot, and opens a payment dialog for the cart total. onResume calls refresh,
 * which stores the goods count from TcnVendIF in the static m_listData_count and, when it is
 * positive, starts the pooled runnable that loads each goods entry and hands the list to
 * shopAdapter on the UI thread. A grid tap goes through ItemClick: it splits the goods'
 * "~"-separated slot list, picks a starting slot from the stored ship-order JSON, walks the slots
 * for one with stock, and after an 800 ms delay adds it to the CommualCarData singleton cart. The
 * cart adapter and checkout read that same singleton. initView must run before any refresh so that
 * shopAdapter and scrollHelper exist.
 */
package com.tallanor.vending.shopping;

import android.app.Fragment;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.SelectGoodsDialog;
import com.tallanor.vending.pay.DialogPayShoppingCart;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.adapter.PagingScrollHelper;
import com.tallanor.vending.shopping.adapter.ShopAdapter;
import com.tallanor.vending.shopping.adapter.ShopCarAdapter;
import com.tallanor.tools.utils.ExecutorManager;
import com.tallanor.vending.util.HorizontalPageLayoutManager;
import com.tallanor.tools.utils.ProjectLog;
import com.tallanor.vending.util.SpacesItemDecoration;

import controller.VendApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment of select goods
 */
public class FragmentSelectionShopcarV2 extends  Fragment implements ShopAdapter.RecyclerViewItem {

    private static final String TAG = "FragmentSelectionShopcarV2";
    private View m_view;
    private RecyclerView m_RecyclerView;//商品
    private ImageView m_btn_pre = null;
    private ImageView m_btn_next = null;
    /**
     * Static, so every instance of this fragment shares the last count read by refresh; the
     * runnable copies it once when it starts.
     */
    public static int m_listData_count = 0;// 配货表的数量

    /**
     * Never reassigned in this class, so refresh always passes an empty type to getGoodsCount.
     */
    private String shopType = "";

    private ShopAdapter shopAdapter;
    private ShopCarAdapter shopCarAdapter;
    /**
     * Only the initial list given to ShopAdapter; later loads pass refreshData to the adapter
     * instead.
     */
    List<UIGoodsInfo> infos = new ArrayList<>();
    /**
     * The same list object is reused by every load, which is why the runnable clears it first.
     */
    List<UIGoodsInfo> refreshData = new ArrayList<>();
    private RecyclerView shopCarView;

    private TextView showCode;
    /**
     * Loads goods 0..count-1 on a pool thread and hands them to the adapter on the UI thread.
     * isRefreshing is cleared only after the adapter has the new list, or when no activity is
     * attached, so a refresh asked for meanwhile is dropped, not queued.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            refreshData.clear();
            int count = m_listData_count;
            if(count != 0) {
                for (int i = 0; i < count; i++) {
                    // Goods are fetched by position from 0, so a count of 3 loads positions 0, 1
                    // and 2 in that order.
                    UIGoodsInfo uiGoodsInfo = TcnVendIF.getInstance().getGoodsInfo(i);
                    Log.d("print"," uiGoodsInfo = " + uiGoodsInfo.toString());
                    refreshData.add(uiGoodsInfo);
                }
            }
            // 更新UI
            if(getActivity() != null) {
                // The page count is read after the adapter takes the new list, so totalPage counts
                // the pages of that list.
                getActivity().runOnUiThread(() -> {
                    shopAdapter.refreshData(refreshData);
                    totalPage =  scrollHelper.getPageCount();
                    isRefreshing = false; // 释放锁
                });
            } else {
                // With no activity nothing is shown, but the flag must still be released or no
                // later refresh could start.
                isRefreshing = false;
            }
        }
    };

    private boolean isRefreshing = false; // 防止高频多次数据更新，加一个标志判断
    private int totalPage = 0; // 总页数
    /**
     * One-based: the page listener stores index + 1, so the first page gives 1.
     */
    private int whenPage = 1;//当前页

    private ClickListener m_cClickListener = new ClickListener();

    /**
     * Created on first checkout and reused afterwards; refresh and onDestroy dismiss it.
     */
    DialogPayShoppingCart dialogPayShoppingCart;

    UIGoodsInfo selectInfo;
    /**
     * An index into the goods' slot array, not a slot number; getCoilInfoSlotNo starts its search
     * here and moves it forward.
     */
    int whenSlotNo = 0; //当前货道号
    /**
     * Length of the slot array, used by getCoilInfoSlotNo to detect the end of the list.
     */
    int maxSlotNo = 0; // 该商品最大货道数量
    /**
     * Total item count, recomputed by getPrice.
     */
    int num;
    PagingScrollHelper scrollHelper;

    /**
     * 0 until getCoilInfoSlotNo wraps from the end back to index 0, then 1, so the search wraps at
     * most once.
     */
    int findNum = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onCreateView()");
        this.m_view = inflater.inflate(R.layout.app_fragment_commodity_selection_shopcarv2, container, false);
        m_RecyclerView = (RecyclerView) m_view.findViewById(R.id.vp);
        showCode = (TextView) m_view.findViewById(R.id.showCode);

        // Returning null gives the fragment no view, so onViewCreated and initView are not called
        // for it.
        if (m_RecyclerView == null) {
            TcnVendIF.getInstance().LoggerError(TAG, "onCreateView() m_RecyclerView is null");
            return null;
        }
        shopCarView = (RecyclerView) m_view.findViewById(R.id.shopCarView);
        // The showCode view is the checkout button.
        showCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCode();
            }
        });
        View cleanCar =  m_view.findViewById(R.id.cleanCar);
        cleanCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanCar();
            }
        });


        // onDestroyView nulls the listener, so a recreated view needs a new one.
        if (m_cClickListener == null) {
            m_cClickListener = new ClickListener();
        }
        m_btn_pre = (ImageView) this.m_view.findViewById(R.id.select_pre);
        // Both page buttons are optional in the layout and only wired if found.
        if (m_btn_pre != null) {
            m_btn_pre.setOnClickListener(m_cClickListener);
        }

        m_btn_next = (ImageView) this.m_view.findViewById(R.id.select_next);
        if (m_btn_next != null) {
            m_btn_next.setOnClickListener(m_cClickListener);
        }


        return this.m_view;
    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed before the fragment goes so they do not outlive it.
        if(selectGoodsDialog != null) selectGoodsDialog.dismiss();
        if(dialogPayShoppingCart != null) dialogPayShoppingCart.dismiss();
        super.onDestroy();
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Wires the goods grid with paging and the cart strip; called from onViewCreated.
     */
    private void initView( ){
        shopAdapter = new ShopAdapter(getActivity(),infos,this);

        HorizontalPageLayoutManager layoutManager = new HorizontalPageLayoutManager(3, 5);
        m_RecyclerView.setLayoutManager(layoutManager);
        m_RecyclerView.addItemDecoration(new SpacesItemDecoration(10));
        // 设置适配器
        m_RecyclerView.setAdapter(shopAdapter);

        // Set the paging to cover a page functionality
        scrollHelper = new PagingScrollHelper();
        scrollHelper.setUpRecycleView(m_RecyclerView);
        // Keeps whenPage one-based: page index 2 sets whenPage to 3.
        scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {
                whenPage = index +  1;
            }
        });


        shopCarAdapter = new ShopCarAdapter(getActivity() );

        HorizontalPageLayoutManager layoutManager2 = new HorizontalPageLayoutManager(1, 5);
        shopCarView.setLayoutManager(layoutManager2);
        shopCarView.setAdapter(shopCarAdapter);
        // Adds one more unit of an existing cart line. Both limits are checked before anything
        // changes: the cart-wide total against GooDSMAx, then the line count against that slot's
        // stock.
        shopCarAdapter.setAddListener(new ShopCarAdapter.AddListener() {
            @Override
            public void clickListener(GoodsCarBean mainListBeans, int position) {
                int NUM =  mainListBeans.getCoil_info().getExtant_quantity();

                int num = mainListBeans.getNum() + 1;
                int num2 = CommualCarData.getInstall().getNum() + 1;
                // Example: cart total 4 and line count 2 give num2 = 5 and num = 3; the add is
                // refused if 5 is over GooDSMAx, or if the slot holds fewer than 3.
                if(num2 > CommualCarData.GooDSMAx){
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_theshoppingcart));
                    return;
                }
                if( NUM < num ){

                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thereareonly));
                    return;
                }
                // Counters change only after both checks pass, so a refused add leaves the cart as
                // it was.
                CommualCarData.getInstall().setNum(num2);
                mainListBeans.setNum(num);
                setshopview();
                shopCarAdapter.notifyDataSetChanged();
            }
        });

        // Only redraws; this listener does not change any count itself.
        shopCarAdapter.setRemoveListener(new ShopCarAdapter.RemoveListener() {
            @Override
            public void removeClickListener(GoodsCarBean mainListBeans, int position) {
                setshopview();
                shopCarAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Empties the singleton cart through both cleanData and deleteAll, then redraws the cart
     * strip.
     */
    public void cleanCar(){
        CommualCarData.getInstall().cleanData();
        CommualCarData.getInstall().deleteAll();
        shopCarAdapter.refreshData();
        setshopview();

    }
    /**
     * Replaced by the current cart list each time getPrice or showCode runs.
     */
    List<GoodsCarBean>list = new ArrayList<>();

    private void setshopview(){


    }
    /**
     * Sums unit price times count for each cart line and recounts num along the way. Example:
     * lines at "1.50" x1 and "2.00" x3 give 7.50 and num 4. An empty price on any line returns
     * zero at once, dropping the partial sum.
     */
    private BigDecimal getPrice(){
        list = CommualCarData.getInstall().getListShop();
        BigDecimal bigDecimal = BigDecimal.valueOf(0);
        // An empty or missing cart returns zero without resetting num.
        if(list == null || list.size()<1) return  bigDecimal;
        num = 0;
        BigDecimal total = new BigDecimal(0);
        for(int i = 0 ; i < list.size(); i++){
            GoodsCarBean goodsCarBean = list.get(i);

            BigDecimal bigDecimal1;
            if(TextUtils.isEmpty(goodsCarBean.getCoil_info().getPar_price()))return bigDecimal;
            Log.d("DialogGoodsCar","setPrice: " + goodsCarBean.getCoil_info().getPar_price());
            BigDecimal bigDecimal2 =  new BigDecimal(goodsCarBean.getCoil_info().getPar_price());

            // The one-unit branch gives the same result as multiplying by 1.
            if(goodsCarBean.getNum() == 1){
                num = num + 1;
                bigDecimal1 = total.add(bigDecimal2);
            }else{

                num = num + goodsCarBean.getNum();
                bigDecimal1 = total.add(bigDecimal2.multiply(new BigDecimal(goodsCarBean.getNum())));
            }
            total = bigDecimal1;
        }
        return total;
    }

    SelectGoodsDialog selectGoodsDialog;



    /**
     * 刷新数据
     */
    public void refresh() {
        // The count is stored before the early return, so a zero count still reaches the
        // runnable's next read.
        m_listData_count = TcnVendIF.getInstance().getGoodsCount(shopType);
        TcnVendIF.getInstance().LoggerDebug(TAG, "refresh() m_listData_count2: " + m_listData_count);
        // Only asks for the ad media change while no payment screen is shown.
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }

        // With zero or fewer goods no load starts, and the grid keeps its previous list.
        if (m_listData_count <= 0) {
            return;
        }

        initdata(true);
        if(dialogPayShoppingCart != null) dialogPayShoppingCart.dismiss();
    }


    /**
     * 数据刷新(异步加载)
     */
    private void initdata(boolean b) {

        // The flag is set before the task is submitted, so a second call made while the task is
        // queued is also dropped.
        if(!isRefreshing){
            isRefreshing = true;
            // 使用线程池获取数据
            ExecutorManager.getInstance().execute(runnable);
        }

    }


    @Override
    public void ItemClick(UIGoodsInfo uiGoodsInfo, View view) {
        selectInfo = uiGoodsInfo;
        String ss = uiGoodsInfo.getGoodsSlotMap();
        // selectInfo is already set to the tapped goods even when a fast repeat tap returns here.
        if (TcnUtility.isFastClick2()) {
            return;
        }

        // Example: "12~15~18" gives slots 12, 15 and 18, so maxSlotNo is 3.
        String[] slotNum = ss.split("~");
        whenSlotNo = 0;
        findNum = 0;
        maxSlotNo = slotNum.length;
        ProjectLog.print(TAG, "当前出货顺序 = " + TcnShareUseData.getInstance().getShipGoodsJson());

        // Starts from the slot stored for this goods. If that slot's whenShipNext flag is true,
        // the slot after it in the list is used, for example 15 becomes 18, or -1 if 15 is last.
        int shipGoodsJson = getWhenGoodsCodeAndSlotNo(uiGoodsInfo.getGoods_id());
        if(checkIsShipNext(shipGoodsJson)){
             shipGoodsJson = getGoodsCodeAndSlotNo(slotNum, uiGoodsInfo.getGoods_id());
        }
        ProjectLog.print(TAG, "获取的货道号 = " + shipGoodsJson + "库存 = " + uiGoodsInfo.getGoods_stock() + "当前商品所有货道号 =" + ss);
        // Turns the slot number into its array index; a number not in the list leaves index 0.
        if (shipGoodsJson != -1) {
            for (int i = 0; i < slotNum.length; i++) {
                if (Integer.parseInt(slotNum[i]) == shipGoodsJson) {
                    whenSlotNo = i;
                    break;
                }
            }
        } else {
            whenSlotNo = 0;
        }
        // The slot is chosen now, but the cart add only happens 800 ms later, after the animation.
        Coil_info coilInfoSlotNo = getCoilInfoSlotNo(slotNum, uiGoodsInfo.getGoods_id());
        if (coilInfoSlotNo == null) {
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, "当前商品已售空");
            ProjectLog.print(TAG, "重新进行排序 商品ID = " + uiGoodsInfo.getGoods_id());
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ui_base_in_translate_top_car);
        if (view != null) {
            view.startAnimation(animation);
        }
        View view1 = getView();
        view1.postDelayed(new Runnable() {
            @Override
            public void run() {
                addCars(coilInfoSlotNo);
            }
        },800);

    }
    /**
     * Checks run in order: slot stock, slot fault, cart total under 10, distinct-goods limit, then
     * this slot's stock against the units already in the cart. Example: stock 2 with 2 already
     * carted fails because 2 < 3.
     */
    public void addCars(Coil_info bean) {
        if(bean.getExtant_quantity() <= 0){
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_inventory));
            return;
        }
        if (bean.getWork_status() > 0) {
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_faulty));
            return;
        }

        int num = CommualCarData.getInstall().getNum();
        if (num < 10) {
            if (!isFadd(bean)) {
                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thanfive));
                return;
            }

            if (bean.getExtant_quantity() < CommualCarData.getInstall().findgoodsNum(bean) + 1) {
                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thereareonly));
                return;
            }

            CommualCarData.getInstall().addData(bean, bean.getCoil_id());
            shopCarAdapter.refreshData();

            // The success message depends on what addDataNotContain returns after the add.
            if (CommualCarData.getInstall().addDataNotContain(bean)) {
                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_successfully));
            }
        } else {
            // Which full-cart message is shown depends on whether the board type equals entry 9 of
            // DEVICE_CONTROL_TYPE.
            if(TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType())){
                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_numberff));
            }else{
                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_cannot));
            }

        }
    }

    /**
     * One Gson instance shared by the three JSON readers below.
     */
    Gson gson = new Gson();
    /**
     * 当前货道号是否已更新，可能已多为更新
     */
    private boolean checkIsShipNext(int whenGoodsCode){
        String whenShipNextJson = TcnShareUseData.getInstance().getWhenShipNextJson();

        HashMap<Integer,Boolean> map =gson.fromJson(whenShipNextJson, new TypeToken<HashMap<Integer,Boolean>>(){}.getType());
        if(map.get(whenGoodsCode) != null){
            if(map.containsKey(whenGoodsCode)){
                boolean b = map.get(whenGoodsCode);
                return b;
            }
        }
        return false;
    }

    /**
     * 购物车是否还能加入该商品（最多5种不同商品）
     */
    private boolean isFadd(Coil_info bean) {
        boolean b = true;
        if (CommualCarData.getInstall().getListShop().size() > 4) {
            if (CommualCarData.getInstall().getListShop().size() == 5) {
                for (int i = 0; i < 5; i++) {
                    // b is set to false after each non-matching line, so it ends true only if some
                    // line matches and the loop breaks.
                    if (CommualCarData.getInstall().getListShop().get(i).getCoil_info().getID() == bean.getID()) {
                        b = true;
                        break;
                    }
                    b = false;
                }
            } else {
                b = false;
            }
        }
        return b;
    }
    
    /**
     * Recursive search from whenSlotNo. It skips a slot whose stock cannot cover one more unit
     * than the cart already holds, or that has no stock, or whose work status is above 0. At the
     * end of the array it wraps once to index 0. Example: slots 12~15~18 from index 1, with 15
     * fully carted and 18 faulty, wraps and returns 12 with whenSlotNo 0.
     */
    private Coil_info getCoilInfoSlotNo(String[] slotArray, String goods_id) {
        Coil_info coilInfo = null;
        try {
            if (whenSlotNo >= maxSlotNo) {
                // After one wrap a second end of the array means no slot qualifies, so null is
                // returned.
                if(findNum != 0) return null;
                whenSlotNo = 0;
                findNum = 1;
                coilInfo = getCoilInfoSlotNo(slotArray, goods_id);
            } else {
                int coilNo = Integer.valueOf(slotArray[whenSlotNo]);
                coilInfo = TcnVendIF.getInstance().getCoilInfo(coilNo);
                if (coilInfo.getExtant_quantity() < CommualCarData.getInstall().findgoodsNum(coilInfo) + 1) {
                    whenSlotNo = whenSlotNo + 1;
                    coilInfo = getCoilInfoSlotNo(slotArray, goods_id);
                } else if (coilInfo.getExtant_quantity() <= 0) {
                    whenSlotNo = whenSlotNo + 1;
                    coilInfo = getCoilInfoSlotNo(slotArray, goods_id);
                } else if (coilInfo.getWork_status() > 0) {
                    whenSlotNo = whenSlotNo + 1;
                    coilInfo = getCoilInfoSlotNo(slotArray, goods_id);
                }
            }
        } catch (Exception ex) {
            coilInfo = null;
        }
        return coilInfo;
    }


    /**
     * 获取当前商品的所有货道，根据json当前出货到第几个货道
     * @param slotArray 商品全部货道
     * @param goods_id  商品ID
     */
    private int getGoodsCodeAndSlotNo(String[] slotArray,String goods_id) {

        String shipGoodsJson = TcnShareUseData.getInstance().getShipGoodsJson(); // 商品ID，下次出货的货道号
        HashMap<String,Integer> map =gson.fromJson(shipGoodsJson, new TypeToken<HashMap<String,Integer>>(){}.getType());
        int goodsSlotNo = -1;

        if(map.get(goods_id) != null){
            // 当前商品下次出货货道号
            int currentSlotNo = map.get(goods_id);
            for (int i = 0; i < slotArray.length; i++) {
                int slotNo = Integer.valueOf(slotArray[i]);
                if (currentSlotNo == slotNo) {
                    if(slotArray.length-1 != i){
                       goodsSlotNo = Integer.valueOf(slotArray[i+1]);
                    }else{
                       goodsSlotNo = -1;
                    }


                    break;
                }
            }
        }
        return goodsSlotNo;
    }

    /**
     * 获取当前id当前货道号
     * @param goods_id  商品ID
     */
    private int getWhenGoodsCodeAndSlotNo(String goods_id) {

        String shipGoodsJson = TcnShareUseData.getInstance().getShipGoodsJson(); // 商品ID，下次出货的货道号
        HashMap<String,Integer> map =gson.fromJson(shipGoodsJson, new TypeToken<HashMap<String,Integer>>(){}.getType());
        if(map.get(goods_id) != null){
            // 当前商品下次出货货道号
            int goodsSlotNo = map.get(goods_id);

            return goodsSlotNo;
        }
        return -1;
    }





    /*
     * 点击
     * */
    public void showCode() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "--结算--");
        if (TcnVendIF.getInstance().isMachineLocked()) {
            TcnUtilityUI.getsToastSign(VendApplication.getContext(), VendApplication.getContext().getString(R.string.ui_base_tip_machine_locked));
        } else {

            List<Coil_info> coilList = new ArrayList<Coil_info>();
            list = CommualCarData.getInstall().getListShop();

            if (TcnShareUseData.getInstance().isAliFacePay()) {
                TcnVendIF.getInstance().sendMsgToUI(2010, -1
                        , -1
                        , -1L
                        , null
                        , null
                        , null
                        , null
                        , null);
            }else{
                TcnVendIF.getInstance().LoggerDebug(TAG, "--else--");
                BigDecimal totalPay = new BigDecimal(0);
                String collID = "";
                for (GoodsCarBean bean : list) {
                    // An empty price on any line stops checkout before the dialog is created or
                    // updated.
                    if (TextUtils.isEmpty(bean.getCoil_info().getPar_price())) {
                        TcnVendIF.getInstance().LoggerError(TAG, "showCode() empty price");
                        return;
                    }
                    if (bean.getNum() > 1) {
                        for (int i = 0; i < bean.getNum(); i++) {
                            coilList.add(bean.getCoil_info());
                            collID += bean.getCoil_info().getCoil_id() + " ";
                            totalPay = totalPay.add(new BigDecimal(bean.getCoil_info().getPar_price()));
                        }
                    } else {
                        collID += bean.getCoil_info().getCoil_id() + " ";
                        coilList.add(bean.getCoil_info());
                        totalPay = totalPay.add(new BigDecimal(bean.getCoil_info().getPar_price()));
                    }
                }
                if (dialogPayShoppingCart == null) {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--null == dialogPayShoppingCart---");
                    dialogPayShoppingCart = new DialogPayShoppingCart(getActivity(), (totalPay));
                } else {
                    dialogPayShoppingCart.setSumPay((totalPay));
                }
                dialogPayShoppingCart.setDialogPayShoppingCartListener(new DialogPayShoppingCart.DialogPayShoppingCartListener() {
                    @Override
                    public void refresh() {
                    }
                });
                if (dialogPayShoppingCart != null) {
                    if (!dialogPayShoppingCart.isShowing()) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--dialogPayShoppingCart.show()--");
                        dialogPayShoppingCart.show();
                    }
                }
            }
        }
    }

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (R.id.select_pre == id) {
                if (m_RecyclerView != null) {
                    whenPage-=1;
                    whenPage-=1;
                    if(whenPage<0){
                        scrollHelper.scrollToPosition(scrollHelper.getPageCount());
                        return;
                    }
                    scrollHelper.scrollToPosition(whenPage);
                }
            } else if (R.id.select_next == id) {
                if (m_RecyclerView != null) {

                    if(whenPage>= scrollHelper.getPageCount()){
                        scrollHelper.scrollToPosition(0);
                        return;
                    }
                    scrollHelper.scrollToPosition(whenPage);
                }
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onResume()");
        refresh();
    }

    @Override
    public void onDestroyView() {
        if (this.m_RecyclerView != null) {
            this.m_RecyclerView.setOnTouchListener(null);
            this.m_RecyclerView = null;
        }
        if (this.m_btn_pre != null) {
            this.m_btn_pre.setOnClickListener(null);
            this.m_btn_pre = null;
        }
        if (this.m_btn_next != null) {
            this.m_btn_next.setOnClickListener(null);
            this.m_btn_next = null;
        }


        this.m_view = null;

        this.m_view = null;
        this.m_cClickListener = null;
        super.onDestroyView();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroyView()");
    }


}
