/*
 * Shows the machine's sellable goods in an auto-scrolling grid and puts a tapped item's slot into
 * the shared shopping cart held by CommualCarData. On resume it registers a vend listener and
 * builds the goods list on a background thread, choosing a goods-code, key-slot or plain-slot
 * source from settings. The list goes to the adapter on the UI thread, while `handler` switches
 * between the grid and a sold-out panel. An empty list posts a slot query, and the listener's
 * event 1 reloads the list. A tap resolves a Coil_info into mCoil_info. In goods-code mode it
 * walks the item's "~"-separated slot list from a remembered or following slot using the shared
 * cursor fields whenSlotNo, maxSlotNo and findNum. goSelectPay then either requests age
 * verification or calls addcars, which checks slot state, the cart limit and stock before adding.
 */
package com.tallanor.vending.shopping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.bean.Goods_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.ProjectLog;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.WmAgeProvingDialog;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.adapter.SpacesItemDecorationTwo;
import com.tallanor.vending.shopping.adapter.WmAdapter;
import com.tallanor.vending.util.CustomGridLayout;
import com.tallanor.vending.view.AutoPollRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Built with the host's Context and Handler. The Handler receives what=1 with arg1 set to the cart
 * count after each successful add.
 */
public class FragmentSelectionWmCarUI2 extends FragmentBase{

    private static final String TAG = "FragmentForeignTradeUI2";
    private Context mContext;
    private Handler mHandler;
    private List<Coil_info> coilInfoList = new ArrayList<>();
    private AutoPollRecyclerView rvGoodsAisle;
    private WmAdapter adapter;
    /**
     * Backing list handed to the adapter. It is cleared and refilled only on the UI thread inside
     * loadGoodsAisleData.
     */
    private List<UIGoodsInfo> mData = new ArrayList<>();
    private WmAgeProvingDialog mWmAgeProvingDialog = null;
    /**
     * Re-read from settings on every resume. When true, the goods-code and key-slot sources drop
     * entries with zero stock, but the plain slot source is never filtered.
     */
    private boolean isHintSlot = false;
    /**
     * These views are found in init and null-checked before each use in handler.
     */
    public LottieAnimationView iv_sold_out;
    public TextView tv_tips_01;
    public TextView tv_tips_02;
    public ConstraintLayout sold_out_layout;

    public FragmentSelectionWmCarUI2(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_fragment_commodity_selection_pizza_type, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        rvGoodsAisle = view.findViewById(R.id.rv_top);
        sold_out_layout = view.findViewById(R.id.sold_out_layout);
        iv_sold_out = view.findViewById(R.id.iv_sold_out);
        tv_tips_01 = view.findViewById(R.id.tv_tips_01);
        tv_tips_02 = view.findViewById(R.id.tv_tips_02);

        initRecyclerView();
    }

    private void initRecyclerView() {
        if (rvGoodsAisle != null) {
            rvGoodsAisle.setHasFixedSize(true);
            rvGoodsAisle.setNestedScrollingEnabled(false);
            // Keeps up to 60 off-screen item views alive so scrolling back does not rebind them.
            rvGoodsAisle.setItemViewCacheSize(60);
            rvGoodsAisle.setDrawingCacheEnabled(true);
            rvGoodsAisle.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // The adapter is given the same mData list that loadGoodsAisleData later refills.
            adapter = new WmAdapter(mData, mContext, true);
            SpacesItemDecorationTwo itemDeco = new SpacesItemDecorationTwo(10, 4);
            rvGoodsAisle.addItemDecoration(itemDeco);
            CustomGridLayout manager = new CustomGridLayout(mContext, 4);
            rvGoodsAisle.setCanRun(true);
            rvGoodsAisle.setLayoutManager(manager);
            rvGoodsAisle.setAdapter(adapter);
            rvGoodsAisle.setItemAnimator(new DefaultItemAnimator());

            adapter.setOnHandleAisleListener(new WmAdapter.OnHandleAisleListener() {
                @Override
                public void onItemView(int position, UIGoodsInfo uiGoodsInfo) {
                    // Taps are dropped while the fragment is hidden or when isFastClick reports a
                    // repeated tap.
                    if (isHidden()) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick is isHidden");
                        return;
                    }
                    if (TcnUtilityUI.isFastClick()) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
                        return;
                    }
                    // In goods-code mode one item can map to several slots, e.g. "3~7~12" gives
                    // whenData [3,7,12] and maxSlotNo 3. The search cursor is reset before each
                    // lookup.
                    if (TcnShareUseData.getInstance().isShowByGoodsCode()) {
                        selectInfo = uiGoodsInfo;
                        String slotNo = selectInfo.getGoodsSlotMap();
                        String[] whenData = slotNo.split("~");
                        whenSlotNo = 0;
                        findNum = 0;
                        maxSlotNo = whenData.length;
                        // This is the slot saved for this goods id, or -1. If the ship-next
                        // settings flag that slot, the slot after it in the list is used instead.
                        // With saved slot 7 that is 12; with saved slot 12 the result is -1
                        // because 12 is last.
                        int jinghuo_anid = getWhenGoodsCodeAndSlotNo(selectInfo.getGoods_id());
                        if (checkIsShipNext(jinghuo_anid)) {
                            jinghuo_anid = getGoodsCodeAndSlotNo(whenData, selectInfo.getGoods_id());
                        }
                        ProjectLog.print(TAG, "获取的货道号 = " + jinghuo_anid + "库存 = " + selectInfo.getGoods_stock() + "当前商品所有货道号 =" + slotNo);
                        // This converts the chosen slot number to its index so the search starts
                        // there. For example, slot 12 gives index 2. If the slot is -1 or not in
                        // the list, the index stays 0.
                        if (jinghuo_anid != -1) {
                            for (int j = 0; j < whenData.length; j++) {
                                if (Integer.parseInt(whenData[j]) == jinghuo_anid) {
                                    whenSlotNo = j;
                                    break;
                                }
                            }
                        } else {
                            whenSlotNo = 0;
                        }
                        mCoil_info = getCoilInfoSlotNo(whenData, selectInfo.getGoods_id());
                    } else {
                        // Outside goods-code mode, the tapped item's own coil is used directly.
                        mCoil_info = TcnVendIF.getInstance().getCoilInfo(uiGoodsInfo.getCoil_id());
                    }
                    goSelectPay();
                }
            });
        }
    }

    /**
     * A coil with getVerifyAge > 0 triggers a verification request while the "ageReMind" setting
     * is false, and nothing is added yet. mCoil_info is then left set. Otherwise a found coil is
     * added and cleared, and a null coil shows the inventory toast.
     */
    private void goSelectPay() {
        if (mCoil_info != null && mCoil_info.getVerifyAge() > 0 && ! TcnShareUseData.getInstance().getOtherDataBoolen("ageReMind", false)) {
            TcnVendIF.getInstance().reqIsNeedVerifyAge(mCoil_info.getCoil_id());
        } else {
            if (mCoil_info != null) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick ---PC选货----  info: " + mCoil_info.toString());
                addcars(mCoil_info);
                mCoil_info = null;
            } else {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.app_inventory));
            }
        }
    }

    /**
     * Cursor for getCoilInfoSlotNo: whenSlotNo indexes the slot array, maxSlotNo is its length,
     * and findNum records whether the search has already wrapped to index 0.
     */
    int whenSlotNo = 0;
    int maxSlotNo = 0;
    int findNum = 0;
    Gson gson = new Gson();

    /**
     * Parses the stored ship-goods JSON into a map of goods id to slot number on each call and
     * returns this goods' entry, or -1 when it has none.
     */
    private int getWhenGoodsCodeAndSlotNo(String goods_id) {
        HashMap<String, Integer> aa = gson.fromJson(TcnShareUseData.getInstance().getShipGoodsJson(),
                new TypeToken<HashMap<String, Integer>>(){}.getType());
        int get_jinghuo_anid;
        if (aa.get(goods_id) != null) {
            get_jinghuo_anid = aa.get(goods_id);
        } else {
            get_jinghuo_anid = -1;
        }
        return get_jinghuo_anid;
    }

    /**
     * Parses the ship-next JSON into a map of slot number to flag. A slot with no entry counts as
     * false.
     */
    private boolean checkIsShipNext(int slotNo) {
        HashMap<Integer, Boolean> aa = gson.fromJson(TcnShareUseData.getInstance().getWhenShipNextJson(),
                new TypeToken<HashMap<Integer, Boolean>>(){}.getType());
        boolean is_ship_next;
        if (aa.get(slotNo) != null && aa.containsKey(slotNo)) {
            is_ship_next = aa.get(slotNo);
        } else {
            is_ship_next = false;
        }
        return is_ship_next;
    }

    /**
     * Recursively scans slots from whenSlotNo. It returns the first slot whose stock exceeds the
     * quantity already in the cart, whose stock is positive and whose work status is 0. On passing
     * the end it wraps once to index 0, and on the second pass it returns null. Example: slots
     * [3,7,12], start index 2, slot 12 has stock 1 with 1 already in the cart, so 1 >= 2 fails.
     * The search moves past the end, wraps, and checks slot 3. Any exception, such as a
     * non-numeric entry, yields null.
     */
    private Coil_info getCoilInfoSlotNo(String[] coilArr, String goods_id){
        Coil_info mInfo = null;
        try {
            if (whenSlotNo >= maxSlotNo) {
                if (findNum != 0) return null;
                whenSlotNo = 0;
                findNum = 1;
                return getCoilInfoSlotNo(coilArr, goods_id);
            }
            int initNo = Integer.valueOf(coilArr[whenSlotNo]);
            mInfo = TcnVendIF.getInstance().getCoilInfo(initNo);
            // Requires room for one more unit: with stock 3 and 2 already in the cart, 3 >= 3
            // passes.
            if (mInfo.getExtant_quantity() >= CommualCarData.getInstall().findgoodsNum(mInfo) + 1) {
                if(mInfo.getExtant_quantity() <= 0) {
                    whenSlotNo = whenSlotNo + 1;
                    return getCoilInfoSlotNo(coilArr, goods_id);
                }
                // A nonzero work status means the slot is skipped even though it has stock.
                if (mInfo.getWork_status() > 0) {
                    whenSlotNo = whenSlotNo + 1;
                    return getCoilInfoSlotNo(coilArr, goods_id);
                }
            } else {
                whenSlotNo = whenSlotNo + 1;
                mInfo = getCoilInfoSlotNo(coilArr, goods_id);
                Log.e("aaaaaaaa :", whenSlotNo + "  mInfo : " + mInfo.toString());
            }
        } catch (Exception e) {
            TcnVendIF.getInstance().LoggerError(TAG, "getCoilInfoSlotNo error: " + e);
            mInfo = null;
        }
        return mInfo;
    }

    /**
     * Returns the slot listed right after the goods' saved slot. For [3,7,12] with saved slot 3 it
     * returns 7. It returns -1 when the goods has no saved slot, the slot is not listed, or the
     * slot is last.
     */
    private int getGoodsCodeAndSlotNo(String[] whenData, String goods_id) {
        HashMap<String, Integer> aa = gson.fromJson(TcnShareUseData.getInstance().getShipGoodsJson(),
                new TypeToken<HashMap<String, Integer>>(){}.getType());
        if (aa.get(goods_id) != null) {
            int get_jinghuo_anid = aa.get(goods_id);
            for (int j = 0; j < whenData.length; j++) {
                if (get_jinghuo_anid == Integer.valueOf(whenData[j])) {
                    if (j != whenData.length - 1) {
                        int jinghuo_anid = Integer.valueOf(whenData[j + 1]);
                        return jinghuo_anid;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Each rejection is shown with sendMsgToUI(190, ...) and returns early. The checks run in
     * order: invalid slot (coil id 0 or status 255), no stock, nonzero work status, cart limit,
     * item-count rule, then stock against the cart quantity.
     */
    public void addcars (Coil_info info) {

        if (info.getCoil_id() == 0 || info.getWork_status() == 255) {
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1,
                    getString(R.string.ui_base_notify_invalid_slot));
            return;
        }
        if (info.getExtant_quantity() <= 0) {
            TcnVendIF.getInstance().sendMsgToUI(190,-1, -1,
                    getString(R.string.app_inventory));
            return;
        }
        if (info.getWork_status() > 0) {
            TcnVendIF.getInstance().sendMsgToUI(190,-1, -1,
                    getString(R.string.app_faulty));
            return;
        }
        // Board type entry 9 fixes the limit at 4; every other board uses the configured shop-car
        // limit.
        String type = TcnShareUseData.getInstance().getBoardType();
        if (TcnConstant.DEVICE_CONTROL_TYPE[9].equals(type)) {
            shopping_car_num = 4;
        } else {
            shopping_car_num = TcnShareUseData.getInstance().getShopCarLimitNumber();
        }

        if(CommualCarData.getInstall().getNum() < shopping_car_num) {
            if (!isFadd(info)){
                TcnVendIF.getInstance().sendMsgToUI(190,-1, -1,
                        getString(R.string.app_thanfive));
                return;
            }
            // Stops adding more units than the slot holds: stock 2 with 2 already in the cart
            // fails, because 2 < 3.
            if (info.getExtant_quantity() < CommualCarData.getInstall().findgoodsNum(info) + 1) {
                TcnVendIF.getInstance().sendMsgToUI(190,-1, -1,
                        getString(R.string.app_thereareonly) );
                return;
            }
            CommualCarData.getInstall().addData(info, info.getCoil_id());
            goodsCarBeanList = CommualCarData.getInstall().getListShop();
            // The success message and count update to the owner's Handler are sent only when
            // addDataNotContaintwo returns true for a freshly fetched coil.
            if (CommualCarData.getInstall().addDataNotContaintwo(TcnVendIF.getInstance().getCoilInfo(info.getCoil_id()))) {
                Message num = new Message();
                num.what = 1;
                num.arg1 = CommualCarData.getInstall().getNum();
                mHandler.sendMessage(num);
                TcnVendIF.getInstance().sendMsgToUI(190,-1, -1,
                        getString(R.string.app_successfully));
            }
        } else {
            // The rejection text embeds the current limit between the two string resources.
            TcnVendIF.getInstance().sendMsgToUI(190,-1, -1,
                    "" + getString(R.string.app_cannot_x1) + shopping_car_num + getString(R.string.app_cannot_x2));
        }
    }

    private int shopping_car_num = 0;
    private List<GoodsCarBean> goodsCarBeanList = new ArrayList<>();
    /**
     * Allows the add when the cart list has at most 4 entries. With exactly 5 it is allowed only
     * if this coil's ID is already among them, e.g. adding another unit of an existing entry. With
     * 6 or more it always returns false.
     */
    private boolean isFadd(Coil_info info) {
        boolean isTrue = true;
        if(CommualCarData.getInstall().getListShop().size()>4){
            isTrue = false;
            if (CommualCarData.getInstall().getListShop().size() == 5) {
                for(int i =0; i<5;i++ ){
                    if (CommualCarData.getInstall().getListShop().get(i).getCoil_info().getID() == info.getID()) {
                        isTrue = true;
                    }
                }
            }
        }
        return isTrue;
    }

    /**
     * Adds straight to the cart without the age check in goSelectPay, and without its null check
     * on the coil.
     */
    public void keyAgeYz(Coil_info coil_info) {
        addcars(coil_info);
    }

    /**
     * Posted when a loaded list comes back empty, asking TcnVendIF to query the live slots again.
     */
    private Runnable queryCoilTask = new Runnable() {
        @Override
        public void run() {
            TcnVendIF.getInstance().queryAliveCoil();
        }
    };

    /**
     * Builds the list off the UI thread, then applies it on the UI thread. isQuery controls the
     * retry after an empty result: true waits 3000 ms before posting queryCoilTask, and false
     * posts it at once.
     */
    private void loadGoodsAisleData(final boolean isQuery) {
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                TcnVendIF.getInstance().setGoodsType(UICommon.getInstance().getGoodsType());
                final List<UIGoodsInfo> newData = new ArrayList<>();
                /*
                    当没有商品信息的时候，要每隔3秒进行自动补偿查询商品信息
                 */
                String dataType = TcnShareUseData.getInstance().getTcnDataType();
                String boardType = TcnShareUseData.getInstance().getBoardType();
                String slotType = TcnShareUseData.getInstance().getKeyAndSlotDisplayType();

                // Goods-code display needs display type entry 0 as well as the goods-code setting;
                // each live goods becomes one item.
                if (TcnShareUseData.getInstance().isShowByGoodsCode() &&
                        TcnShareUseData.getInstance().getKeyAndSlotDisplayType().equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]))
                {
                    List<Goods_info> goods_infoList = TcnVendIF.getInstance().getAliveGoods();
                    newData.clear();
                    for (int i = 0; i < goods_infoList.size(); i++) {
                        UIGoodsInfo uiGoodsInfo = TcnVendIF.getGoodsInfo(goods_infoList.get(i), i);
                        if (isHintSlot) {
                            if (uiGoodsInfo.getGoods_stock() > 0) {
                                newData.add(uiGoodsInfo);
                            }
                        } else {
                            newData.add(uiGoodsInfo);
                        }
                    }
                }
                else if (( !TcnConstant.DATA_TYPE[0].equals(dataType) && !TcnConstant.DATA_TYPE[1].equals(dataType)
                        && !TcnConstant.DATA_TYPE[2].equals(dataType) && !TcnConstant.DEVICE_CONTROL_TYPE[9].equals(boardType)) &&
                        (slotType.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[1]) || slotType.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[2]))){
                    List<Integer> aliveKeyCoil = TcnVendIF.getInstance().getAliveKeyCoil();
                    newData.clear();
                    for (int i = 0; i < aliveKeyCoil.size(); i++) {
                        UIGoodsInfo uiGoodsInfo = TcnVendIF.getGoodsInfo(aliveKeyCoil.get(i).intValue(), i);
                        if (isHintSlot) {
                            if (uiGoodsInfo.getGoods_stock() > 0) {
                                newData.add(uiGoodsInfo);
                            }
                        } else {
                            newData.add(uiGoodsInfo);
                        }
                    }
                } else {
                    List<Coil_info> coilInfoList = TcnVendIF.getInstance().getAliveCoil();
                    // A null slot list returns early, so no sold-out message is sent and no retry
                    // query is posted.
                    if (coilInfoList == null) return;
                    newData.clear();
                    for (int i = 0; i < coilInfoList.size(); i++) {
                        newData.add(TcnVendIF.getGoodsInfo(coilInfoList.get(i), i));
                    }
                }
                // what=0 shows the sold-out panel and what=1 shows the grid. It is sent before
                // mData is refreshed.
                Message msg = new Message();
                if (newData.size() <= 0) {
                    msg.what= 0;
                } else {
                    msg.what= 1;
                }
                handler.sendMessage(msg);
                //必须更新UI需要push到UI线程中
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mData.clear();
                        mData.addAll(newData);
                        if (mData != null && !mData.isEmpty()) {
                            adapter.setNewData(mData);
                        } else if (isQuery) {
                            // Removing before posting keeps at most one pending query, even when
                            // several empty loads arrive close together.
                            rvGoodsAisle.removeCallbacks(queryCoilTask);
                            rvGoodsAisle.postDelayed(queryCoilTask, 3000);
                        } else {
                            rvGoodsAisle.removeCallbacks(queryCoilTask);
                            rvGoodsAisle.post(queryCoilTask);
                        }
                    }
                });

            }
        };
        new Thread(mRunnable).start();
    }
    /**
     * Bound to the looper of the thread that creates the fragment. It only toggles visibility and
     * the sold-out text.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0 ){
                if (rvGoodsAisle != null) {
                    rvGoodsAisle.setVisibility(View.GONE);
                }
                if (sold_out_layout != null) {
                    sold_out_layout.setVisibility(View.VISIBLE);
                }
                if (iv_sold_out != null) {
                    // Starts the sold-out Lottie animation each time an empty list is reported.
                    iv_sold_out.playAnimation();
                }
                if (tv_tips_01 != null) {
                    tv_tips_01.setText(getContext().getResources().getString(R.string.goods_sold_out_tips1));
                }
                if (tv_tips_02 != null) {
                    tv_tips_02.setText(getContext().getResources().getString(R.string.goods_sold_out_tips2));
                }

            }else if(msg.what == 1){
                if (rvGoodsAisle != null) {
                    rvGoodsAisle.setVisibility(View.VISIBLE);
                }
                if (sold_out_layout != null) {
                    sold_out_layout.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * The listener is registered before loading, so an event fired by the query started after an
     * empty load is received. isQuery is false here, so an empty first load queries immediately.
     */
    @Override
    public void onResume() {
        super.onResume();
        TcnVendIF.getInstance().registerListener(vendListener);
        isHintSlot = TcnShareUseData.getInstance().getIsHintSlot();
        loadGoodsAisleData(false);
    }

    /**
     * Unregistering stops slot events from reloading the list while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        TcnVendIF.getInstance().unregisterListener(vendListener);
    }

    /**
     * Event 1 reloads the list with isQuery true, so a still-empty result retries after 3 seconds
     * rather than at once. A null event is only logged, and other IDs are ignored.
     */
    private TcnVendIF.VendEventListener vendListener = new TcnVendIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo eventInfo) {
            if (null == eventInfo) {
                TcnVendIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            switch (eventInfo.m_iEventID) {
                case 1: {//获取货道信息
                    TcnVendIF.getInstance().LoggerDebug(TAG, "获取货道信息：" + eventInfo.m_lParam1);
                    loadGoodsAisleData(true);
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Redraws the current items without reloading any data.
     */
    @Override
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Set by the tap handler and read by goSelectPay. It is cleared after addcars runs, whatever
     * addcars decided, but kept while age verification is pending.
     */
    private Coil_info mCoil_info = null;
    /**
     * Last item tapped in goods-code mode.
     */
    UIGoodsInfo selectInfo;

    /**
     * Drops any pending slot query so it cannot run after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (queryCoilTask != null && rvGoodsAisle != null) {
            rvGoodsAisle.removeCallbacks(queryCoilTask);
        }
    }

    /**
     * Spaces items in rows of itemNum. The first column gets the full left space outside, the last
     * column the full space on the right, and inner edges get a quarter of itemCenter. With
     * itemNum 4, itemLeft 20 and itemCenter 8: index 0 gets left 20 and right 2, index 3 gets left
     * 2 and right 20, and index 5 gets 2 and 2. Top is always 10. No offsets are set while the
     * parent has no children.
     */
    class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int itemSpaceLeft;//left space
        private int itemSpaceCenter;//center space
        private int itemNum;//一排要展示几个item
        public RecyclerViewSpacesItemDecoration(int itemLeft, int itemCenter, int num) {
            itemSpaceLeft = itemLeft;
            itemSpaceCenter = itemCenter;
            itemNum = num;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int index = parent.getChildAdapterPosition(view);
            if (parent.getChildCount() > 0) {
                if (index % itemNum == 0) {
                    outRect.left = itemSpaceLeft;
                    outRect.right = itemSpaceCenter / 4;
                } else if (index % itemNum == (itemNum-1)) {
                    outRect.left = itemSpaceCenter / 4;
                    outRect.right = itemSpaceLeft;
                } else {
                    outRect.left = itemSpaceCenter / 4;
                    outRect.right = itemSpaceCenter / 4;
                }
                outRect.top = 10;
            }
        }
    }

    /**
     * Cart totals and a settlement flag kept for callers through the plain accessors below. They
     * start at 0, zero and false.
     */
    private int allNum = 0;

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    private BigDecimal allPrice = new BigDecimal(0);

    public BigDecimal getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(BigDecimal allPrice) {
        this.allPrice = allPrice;
    }

    private boolean newSettlement = false;

    public boolean isNewSettlement() {
        return newSettlement;
    }

    public void setNewSettlement(boolean newSettlement) {
        this.newSettlement = newSettlement;
    }
}
