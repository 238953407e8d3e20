/*
 * Shows the machine's goods as a four-column grid and turns a tap on a tile into a slot selection
 * request to the vending controller. The grid is filled from one of three sources (goods list,
 * live slots or live key slots), chosen by stored settings. When goods are shown by goods code, a
 * product may sit in several slots joined by "~", and a tap picks one by reading a stored
 * last-shipped slot and a ship-next flag, then scanning forward with one wrap-around. That scan
 * keeps its position in the whenSlotNo, maxSlotNo and findNum fields, which the tap handler must
 * reset before each scan. Event 1 from the controller reloads the grid, and the listener is only
 * registered between onResume and onPause.
 */
package com.tallanor.vending.shopping;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.cpt_pay.yspay.YsPayUtils;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.ProjectLog;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.WmAgeProvingDialog;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.adapter.SpacesItemDecorationTwo;
import com.tallanor.vending.shopping.adapter.WmAdapter;
import com.tallanor.vending.shopping.fast.DialogPayFastShape;
import com.tallanor.vending.util.CustomGridLayout;
import com.tallanor.vending.view.AutoPollRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentForeignTradeUI2 extends FragmentBase {


    private static final String TAG = "FragmentForeignTradeUI2";

    /**
     * Built in initRecyclerView over mData, so loadGoodsAisleData fills that same list before
     * handing it to the adapter.
     */
    private WmAdapter adapter;

    private List<Coil_info> coilInfoList = new ArrayList<>();
    private List<UIGoodsInfo> mData = new ArrayList<>();
    private AutoPollRecyclerView rvGoodsAisle;
    /**
     * Read once in init; isMissedPayment compares it against entries of
     * TcnConstant.QRCODE_SHOW_TYPE.
     */
    private String scanCode = "";
    /**
     * Cached once when the view is built, so a later change to card or cash settings is not seen
     * by isMissedPayment until the view is created again.
     */
    private boolean cardPayment;
    private boolean cashPayment;
    private DialogPayFastShape m_DialogPay = null;
    private WmAgeProvingDialog mWmAgeProvingDialog = null;

    public ConstraintLayout sold_out_layout;
    public TextView tv_tips_01;
    public TextView tv_tips_02;
    public LottieAnimationView iv_sold_out;

    /**
     * Set in initRecyclerView; when true, tiles are products mapped to slot groups instead of
     * single slots, which changes both loading and selection.
     */
    private boolean isShowByGoodsCode = false;

    private boolean isHintSlot = false; //是否隐藏缺货货道

    private Context mContext;
    public FragmentForeignTradeUI2(Context mContext) {
        this.mContext = mContext;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching, because the fragment framework attaches the
        // returned view itself.
        View inflate = inflater.inflate(R.layout.app_fragment_commodity_selection_pizza_type, container, false);
        init(inflate);
        return inflate;
    }


    private void init(View view) {
        rvGoodsAisle = view.findViewById(R.id.rv_top);
        sold_out_layout =  view.findViewById(R.id.sold_out_layout);
        tv_tips_01 = view.findViewById(R.id.tv_tips_01);
        tv_tips_02 = view.findViewById(R.id.tv_tips_02);
        iv_sold_out = view.findViewById(R.id.iv_sold_out);
        scanCode = TcnShareUseData.getInstance().getQrCodeShowType();
        // Card payment counts as available if a card device is present or the NAYAKECARPAY option
        // is on.
        if (TcnVendIF.getInstance().isCardExist() || TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
            cardPayment = true;
        } else {
            cardPayment = false;
        }

        // Cash counts as available if cash pay is open or the drive option is set.
        if (TcnShareUseData.getInstance().isCashPayOpen() || TcnShareUseData.getInstance().isDriveExe()) {
            cashPayment = true;
        } else {
            cashPayment = false;
        }

        rvGoodsAisle = view.findViewById(R.id.rv_top);

        // Needs rvGoodsAisle already found; if the layout has no rv_top view, no adapter or click
        // handling is set up.
        initRecyclerView();

    }



    /**
     * Index into the current slot group (not a slot number), where getCoilInfoSlotNo resumes its
     * scan.
     */
    int whenSlotNo = 0;
    /**
     * Length of the current slot group; reaching it makes the scan wrap once to index 0.
     */
    int maxSlotNo = 0;
    /**
     * 0 before the scan wraps and 1 after, so a second run past the end returns null instead of
     * looping forever.
     */
    int findNum = 0;
    UIGoodsInfo selectInfo;

    /**
     * One shared parser for the stored JSON maps read by the slot-lookup methods.
     */
    Gson gson = new Gson();
    //根据GoodsCode获取当前要出货的货道号
    private int getWhenGoodsCodeAndSlotNo(String goodsCode) {
        // Stays -1 when the goods code has no entry in the stored map.
        final int[] slotNo = {-1};
        String json = TcnShareUseData.getInstance().getShipGoodsJson();
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        HashMap<String, Integer> map = gson.fromJson(json, type);
        if (null != map.get(goodsCode)) {
            slotNo[0] = map.get(goodsCode);
        }
        return slotNo[0];
    }

    //检测在一组货道中，当前出货的货道是否是下一组货道，
    private boolean checkIsShipNext(int coilNo) {
        boolean isNext = false;
        String json = TcnShareUseData.getInstance().getWhenShipNextJson();
        Type type = new TypeToken<HashMap<Integer, Boolean>>() {
        }.getType();
        HashMap<Integer, Boolean> map = gson.fromJson(json, type);
        // A missing key leaves the answer false, so slots without a stored flag ship from the
        // stored slot itself.
        if (null != map.get(coilNo) && map.containsKey(coilNo)) {
            isNext = map.get(coilNo);
        }
        return isNext;
    }

    /**
     * Scans the group recursively from index whenSlotNo and returns the first slot that has stock,
     * can cover one more unit than the cart already holds, and has a work status of 0. Each
     * rejected slot advances the index by one; for group "3~5~7" starting at index 2, an empty
     * slot 7 moves to index 3, which equals maxSlotNo, so the scan wraps to slot 3.
     */
    private Coil_info getCoilInfoSlotNo(String[] slotNos, String goodsCode) {
        Coil_info info = null;
        try {
            // First pass past the end restarts at index 0; the second pass gives up with null.
            if (whenSlotNo >= maxSlotNo) {
                if (findNum == 0) {
                    whenSlotNo = 0;
                    findNum = 1;
                    info = getCoilInfoSlotNo(slotNos, goodsCode);
                } else {
                    return null;
                }
            }
            // Guards the array read below when the group is shorter than maxSlotNo.
            if (whenSlotNo >= slotNos.length) {
                return null;
            }

            // Stock must exceed the quantity already in the cart for this slot; with 2 in stock
            // and 2 in the cart the slot is skipped.
            Coil_info current = TcnVendIF.getInstance().getCoilInfo(Integer.valueOf(slotNos[whenSlotNo]));
            //检测是否在购物车中存在。如果是则结合库存，判断能否出货
            if (current.getExtant_quantity() < CommualCarData.getInstall().findgoodsNum(current) + 1) {
                //这一组货道库存不足暂停出货到下一组
                whenSlotNo = whenSlotNo + 1;
                info = getCoilInfoSlotNo(slotNos, goodsCode);
            } else {

                // Empty slots are skipped even when the cart holds none of the goods.
                if (current.getExtant_quantity() <= 0) {
                    whenSlotNo = whenSlotNo + 1;
                    info = getCoilInfoSlotNo(slotNos, goodsCode);

                } else {
                    // Any non-zero work status marks the slot as unusable, and the scan moves on.
                    if (current.getWork_status() > 0) {
                        whenSlotNo = whenSlotNo + 1;
                        info = getCoilInfoSlotNo(slotNos, goodsCode);
                    } else {
                        // Only reached when every check passes, so a returned slot can take one
                        // more unit.
                        info = current;
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            TcnVendIF.getInstance().LoggerDebug(TAG, "----getCoilInfoSlotNo Exception= " + ex.getMessage());
        }

        return info;
    }

    //根据GoodsCode获取当前要出货的货道号
    private int getGoodsCodeAndSlotNo(String[] slotNos, String goodsCode) {

        // Returns the slot after the stored one in the group; for "3~5~7" a stored 5 gives 7,
        // while a stored 7 (last) or a slot not in the group gives -1.
        final int[] slotNo = {-1};
        String json = TcnShareUseData.getInstance().getShipGoodsJson();
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        HashMap<String, Integer> map = gson.fromJson(json, type);

        if (null != map.get(goodsCode)) {
            int coinNo = map.get(goodsCode);
            int whenCoinIndex = 0;
            for (int i = 0; i < slotNos.length; i++) {
                int posCoit = Integer.valueOf(slotNos[i]);
                if (coinNo == posCoit) {
                    whenCoinIndex = i;
                    if (whenCoinIndex == slotNos.length - 1) {
                        break;
                    } else {
                        slotNo[0] = Integer.valueOf(slotNos[ whenCoinIndex + 1]);
                        break;
                    }
                }
            }
        }

        return slotNo[0];
    }

    /**
     * Sets up the grid and the tap handler once; the item view cache of 60 keeps that many
     * off-screen tiles built for scrolling.
     */
    private void initRecyclerView() {
        if (rvGoodsAisle != null) {

            rvGoodsAisle.setHasFixedSize(true);
            rvGoodsAisle.setNestedScrollingEnabled(false);
            rvGoodsAisle.setItemViewCacheSize(60);
            rvGoodsAisle.setDrawingCacheEnabled(true);
            rvGoodsAisle.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            adapter = new WmAdapter(mData, mContext, false);
            //设置列表item间距
            rvGoodsAisle.addItemDecoration(new SpacesItemDecorationTwo(10, 4));
            //这里硬编码成4列
            CustomGridLayout layout = new CustomGridLayout(mContext, 4);
            // Lets the auto-polling list run its scrolling.
            rvGoodsAisle.setCanRun(true);
            rvGoodsAisle.setLayoutManager(layout);
            rvGoodsAisle.setAdapter(adapter);
            rvGoodsAisle.setItemAnimator(new DefaultItemAnimator());
            isShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();

            adapter.setOnHandleAisleListener(new WmAdapter.OnHandleAisleListener() {
                @Override
                public void onItemView(int position, UIGoodsInfo info) {
                    Coil_info coil_info = null;
                    // Ignores taps while the fragment is hidden, so a covered screen cannot start
                    // a sale.
                    if (isHidden()) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick is isHidden");
                        return;
                    }

                    // With the YsPay link connected, taps less than 3000 ms apart are dropped;
                    // otherwise the shorter default debounce of TcnUtilityUI applies.
                    if (TcnShareUseData.getInstance().getYsPayInfo() && YsPayUtils.getInstall().isConnect()) {
                        //延长控制
                        if (TcnUtility.isFastClick(3000)) {
                            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
                            return;
                        }
                    } else {
                        if (TcnUtilityUI.isFastClick()) {
                            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
                            return;
                        }
                    }

                    // Goods-code mode chooses a slot from the product's group; the other mode uses
                    // the tile's own slot.
                    if (isShowByGoodsCode) {
                        selectInfo = info;
                        int slotNo = 0;
                        String slotNoStr = info.getGoodsSlotMap();
                        String[] slotNos = slotNoStr.split("~");
                        // Resets the scan state, since these fields still hold the previous tap's
                        // position.
                        whenSlotNo = 0;
                        findNum = 0;
                        maxSlotNo = slotNos.length;

                        // This local shares the field's name, so the field below is reached
                        // through FragmentForeignTradeUI2.this.
                        int whenSlotNo = getWhenGoodsCodeAndSlotNo(info.getGoods_id());
                        // When the stored slot is flagged ship-next, the choice moves to the
                        // following slot in the group, or to -1 at the group's end.
                        if (checkIsShipNext(whenSlotNo)) {
                            //当前出货货道需切换到这一组中的下一个货道
                            slotNo = getGoodsCodeAndSlotNo(slotNos, info.getGoods_id());
                        } else {
                            slotNo = whenSlotNo;
                        }

                        ProjectLog.print(TAG, "获取的货道号 = " + slotNo + "库存 = " + info.getGoods_stock() + "当前商品所有货道号 =" + slotNoStr);
                        // Turns the chosen slot number into its index in the group, so the scan
                        // starts there; a slot not in the group leaves the index unchanged.
                        if (slotNo != -1) {
                            for (int i = 0; i < slotNos.length; i++) {
                                if (Integer.parseInt(slotNos[i]) == slotNo) {
                                    FragmentForeignTradeUI2.this.whenSlotNo = i;
                                    break;
                                }
                            }
                        } else {
                            // No stored slot, so the scan starts from the first slot of the group.
                            FragmentForeignTradeUI2.this.whenSlotNo = 0;
                        }

                        // Null means no slot in the group can ship another unit, and the tap is
                        // dropped without a message.
                        coil_info = getCoilInfoSlotNo(slotNos, info.getGoods_id());
                        if (coil_info == null) {
                            return;
                        }
                    } else {
                        coil_info = TcnVendIF.getInstance().getCoilInfo(info.getCoil_id());
                    }

                    TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick ---PC选货---- position: " + position + " info: " + info.toString());


                    // Refuses the sale with a long toast when no payment method is usable.
                    boolean canGoPay = isMissedPayment();
                    if (!canGoPay) {
                        TcnUtilityUI.getToastAndShow(mContext, mContext.getResources().getString(R.string.app_wm_new_slot_hint7), Toast.LENGTH_LONG);
                        return;
                    }
                    LogUtils.d("slotNo:   "+coil_info.getCoil_id());

                    // Hands the resolved slot to the controller through the selection request that
                    // matches the display mode.
                    selectSlot(coil_info);
                }
            });
        }

    }

    /**
     * Goods-code mode uses reqSelectSlotNoJudgeKeyUI2 with false, and slot mode uses
     * reqSelectSlotNo, in every branch; only the card-plus-NaYaKeCard branch adds its own debounce
     * first.
     */
    private void selectSlot(Coil_info coil_info) {
        if (TcnVendIF.getInstance().isCardExist()) {
            // With this card option on, selections closer than 3000 ms apart are refused with a
            // toast, unless the click handler already applied that check for the pay link.
            if (TcnShareUseData.getInstance().getOtherDataBoolen("NaYaKeCard", false)) {
                //快速点击处理逻辑
                if (!(TcnShareUseData.getInstance().getYsPayInfo() && YsPayUtils.getInstall().isConnect())
                        && TcnUtility.isFastClick(3000)) {
                    TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.cardselect_isfast_click));
                    return;
                }

                if (isShowByGoodsCode) {
                    //卡
                    TcnVendIF.getInstance().reqSelectSlotNoJudgeKeyUI2(coil_info.getCoil_id(), false);
                } else {
                    TcnVendIF.getInstance().reqSelectSlotNo(coil_info.getCoil_id());
                }
            } else {
                if (isShowByGoodsCode) {
                    //卡
                    TcnVendIF.getInstance().reqSelectSlotNoJudgeKeyUI2(coil_info.getCoil_id(), false);
                } else {
                    TcnVendIF.getInstance().reqSelectSlotNo(coil_info.getCoil_id());
                }
            }


        } else {
            // Without a card device, slot mode checks for a null slot before the request.
            if (isShowByGoodsCode) {
                TcnVendIF.getInstance().reqSelectSlotNoJudgeKeyUI2(coil_info.getCoil_id(), false);
            } else {
                if (null != coil_info) {
                    TcnVendIF.getInstance().reqSelectSlotNo(coil_info.getCoil_id());
                }
            }
        }
    }


    /**
     * Returns false only when neither card nor cash is available and the scan code type is neither
     * entry 4 nor entry 0 of QRCODE_SHOW_TYPE.
     */
    private boolean isMissedPayment() {
        boolean result = true;
        if (!cardPayment && !cashPayment) { //卡和现金都不支持

            if (scanCode.equals(TcnConstant.QRCODE_SHOW_TYPE[4]) || scanCode.equals(TcnConstant.QRCODE_SHOW_TYPE[0])) {//扫码支付可用

            } else { //没有支付那么就提示无法售货
                result = false;
            }
        }

        return result;
    }

    /**
     * Posted by loadGoodsAisleData when the grid comes out empty, asking the controller to query
     * live slots again.
     */
    private Runnable queryCoilTask = new Runnable() {
        @Override
        public void run() {
            TcnVendIF.getInstance().queryAliveCoil();
        }
    };


    /**
     * Rebuilds mData from one of three sources and shows either the grid or the sold-out panel.
     * The flag only sets how soon a new slot query is posted when nothing was loaded: true waits
     * 3000 ms, which keeps the event-1 reload path from querying in a tight loop, while false
     * posts at once.
     */
    private void loadGoodsAisleData(boolean flag) {
        List<Integer> keyList;
        TcnVendIF.getInstance().setGoodsType(UICommon.getInstance().getGoodsType());
        String mTcnDataType = TcnShareUseData.getInstance().getTcnDataType();
        String mBoardType = TcnShareUseData.getInstance().getBoardType();
        String keyAndSlotDisplayType = TcnShareUseData.getInstance().getKeyAndSlotDisplayType();
        // Goods-code mode with display type 0 lists products by index; when isHintSlot is set,
        // products with no stock are left out.
        if (isShowByGoodsCode && TcnShareUseData.getInstance().getKeyAndSlotDisplayType().equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0])) {
            int goodsNum = TcnVendIF.getInstance().getGoodsCount("");
            mData.clear();
            for (int i = 0; i < goodsNum; i++) {
                UIGoodsInfo info = TcnVendIF.getInstance().getGoodsInfo(i);
                if (isHintSlot) {
                    if (info.getGoods_stock() > 0) {
                        mData.add(info);
                    }
                } else {
                    mData.add(info);
                }
            }
        } else if (TcnConstant.DATA_TYPE[0].equals(mTcnDataType)
                || TcnConstant.DATA_TYPE[1].equals(mTcnDataType)
                || TcnConstant.DATA_TYPE[2].equals(mTcnDataType)
                || TcnConstant.DEVICE_CONTROL_TYPE[9].equals(mBoardType)
                || !(keyAndSlotDisplayType.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[1])
                || keyAndSlotDisplayType.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[2]))) {
            //按货道和货道按键都不是的话
            List<Coil_info> list = TcnVendIF.getInstance().getAliveCoil();

            // A null slot list returns before clearing, so the grid keeps its old data and no new
            // query is posted.
            if (null == list) {
                return;
            }

            // This source adds every live slot, with no stock filter even when isHintSlot is set.
            mData.clear();
            for (int i = 0; i < list.size(); i++) {
                mData.add(TcnVendIF.getGoodsInfo(list.get(i), i));
            }
        } else {
            // Remaining case lists live key slots, filtered by stock when isHintSlot is set.
            keyList = TcnVendIF.getInstance().getAliveKeyCoil();
            mData.clear();
                for (int i = 0; i < keyList.size(); i++) {
                    UIGoodsInfo info = TcnVendIF.getGoodsInfo(keyList.get(i).intValue(), i);
                    if (isHintSlot) {
                        if (info.getGoods_stock() > 0) {
                            mData.add(info);
                        }
                    } else {
                        mData.add(info);
                    }
                }
        }

        // An empty list hides the grid and shows the sold-out panel with its animation and two tip
        // texts.
        if (mData.size() > 0) {
            if (rvGoodsAisle != null) {
                rvGoodsAisle.setVisibility(View.VISIBLE);
            }
            if (sold_out_layout != null) {
                sold_out_layout.setVisibility(View.GONE);
            }
        } else {
            if (rvGoodsAisle != null) {
                rvGoodsAisle.setVisibility(View.GONE);
            }
            if (sold_out_layout != null) {
                sold_out_layout.setVisibility(View.VISIBLE);
            }
            if (iv_sold_out != null) {
                iv_sold_out.playAnimation();
            }
            if (tv_tips_01 != null) {
                tv_tips_01.setText(getContext().getResources().getString(R.string.goods_sold_out_tips1));
            }
            if (tv_tips_02 != null) {
                tv_tips_02.setText(getContext().getResources().getString(R.string.goods_sold_out_tips2));
            }
        }

        if (mData != null && !mData.isEmpty()) {
            adapter.setNewData(mData);
        } else {
            if (flag) {
                // Removing first keeps at most one pending query, so repeated empty loads do not
                // stack tasks.
                rvGoodsAisle.removeCallbacks(queryCoilTask);
                rvGoodsAisle.postDelayed(queryCoilTask, 3000);
            } else {
                rvGoodsAisle.removeCallbacks(queryCoilTask);
                rvGoodsAisle.post(queryCoilTask);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so grid reloads from controller events happen
        // only while the fragment is resumed.
        TcnVendIF.getInstance().registerListener(vendListener);
        // Read before loading, so a changed hide-empty-slots setting applies on every resume.
        isHintSlot = TcnShareUseData.getInstance().getIsHintSlot();
        loadGoodsAisleData(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        TcnVendIF.getInstance().unregisterListener(vendListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending slot query so it cannot run against a destroyed view.
        if (queryCoilTask != null && rvGoodsAisle != null) {
            rvGoodsAisle.removeCallbacks(queryCoilTask);
        }

        // Closes the pay dialog if it is still on screen when the fragment goes away.
        if (m_DialogPay != null && m_DialogPay.isShowing()) {
            m_DialogPay.dismiss();
            m_DialogPay.cancel();
        }
    }

    private TcnVendIF.VendEventListener vendListener = new TcnVendIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (null == cEventInfo) {
                TcnVendIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            // Only event 1 is handled; it reloads the grid with the delayed-retry flag set.
            switch (cEventInfo.m_iEventID) {
                case 1: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "获取货道信息：" + cEventInfo.m_lParam1);
                    loadGoodsAisleData(true);
                    break;
                }
            }
        }
    };


    /**
     * Redraws tiles from the adapter's current data without reloading it from the controller.
     */
    @Override
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clearing the reference lets the next use build a fresh age dialog.
     */
    public void dismissDialog() {
        if (mWmAgeProvingDialog != null) {
            mWmAgeProvingDialog.dismiss();
            mWmAgeProvingDialog = null;
        }
    }

    /**
     * Spaces a grid of itemNum columns: outer columns get itemSpaceLeft on the outer edge and a
     * quarter of itemSpaceCenter on the inner edge, middle columns get the quarter on both sides,
     * and every item gets 10 on top. With itemNum 4, itemSpaceLeft 10 and itemSpaceCenter 8,
     * position 4 gets left 10 and right 2, and position 7 gets left 2 and right 10.
     */
    class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int itemSpaceLeft;
        private int itemSpaceCenter;
        private int itemNum;

        public RecyclerViewSpacesItemDecoration(int itemSpaceLeft, int itemSpaceCenter, int itemNum) {
            this.itemSpaceLeft = itemSpaceLeft;
            this.itemSpaceCenter = itemSpaceCenter;
            this.itemNum = itemNum;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // No offsets are set while the parent has no children, so the rectangle keeps its
            // values as passed in.
            if (parent.getChildCount() > 0) {
                if (position % itemNum == 0) {
                    //每一行的第一个item
                    outRect.left = itemSpaceLeft;
                    outRect.right = itemSpaceCenter / 4;
                } else if (position % itemNum == itemNum - 1) {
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

}
