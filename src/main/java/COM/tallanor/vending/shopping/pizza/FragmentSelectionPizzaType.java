/*
 * Shows the pizza machine's goods as a five-column grid and turns a tap on a tile into a slot
 * selection for payment. loadGoodsAisleData fills the shared mData list from TcnVendIF; which
 * source it uses depends on the display settings. A tap sets mCoil_info, either straight from the
 * tile's coil id or by searching the slots linked to a goods code with the
 * whenSlotNo/maxSlotNo/findNum cursor. Depending on two pizza flags, the tap then calls
 * goSelectPay directly, shows a type dialog first, or asks the controller for pizza parameters and
 * continues when event 389 arrives. goSelectPay consumes and clears mCoil_info. The vend listener
 * is registered in onResume and removed in onPause, so events only reach this screen while it is
 * resumed.
 */
package com.tallanor.vending.shopping.pizza;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.Goods_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.ProjectLog;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.PizzaTypeSelectDialog;
import com.tallanor.vending.dialog.WmAgeProvingDialog;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.FragmentBase;
import com.tallanor.vending.shopping.adapter.SpacesItemDecorationTwo;
import com.tallanor.vending.shopping.fast.DialogPayFastShape;
import com.tallanor.vending.util.CustomGridLayout;
import com.tallanor.vending.view.AutoPollRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 披萨机商品类型选择界面   选择商品
 */
public class FragmentSelectionPizzaType extends FragmentBase {
    private static final String TAG = "FragmentSelectionPizzaType";
    private AutoPollRecyclerView rvGoodsAisle;
    private PizzaAdapter adapter;
    UIGoodsInfo selectInfo;
    private List<Coil_info> coilInfoList = new ArrayList<>();
    /**
     * Created once and handed to the adapter in initRecyclerView; loadGoodsAisleData clears and
     * refills this same list in place.
     */
    private List<UIGoodsInfo> mData = new ArrayList<>();
    private DialogPayFastShape m_DialogPay = null;
    private WmAgeProvingDialog mWmAgeProvingDialog = null;
    private Context mContext;
    /**
     * The context passed here is used for the adapter, the pizza type dialog and the card
     * fast-click toast.
     */
    public FragmentSelectionPizzaType(Context context) {
        this.mContext = context;
    }
    /**
     * The slot picked for purchase; set by a tile tap or by event 701, and read and then set to
     * null by goSelectPay.
     */
    private Coil_info mCoil_info = null;
    /**
     * Receives controller events while the fragment is resumed; only events 1, 389 and 701 have an
     * effect here.
     */
    private TcnVendIF.VendEventListener vendListener = new TcnVendIF.VendEventListener() {
        @Override
        public void VendEvent(final VendEventInfo cEventInfo) {

            if (null == cEventInfo) {
                TcnVendIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            TcnVendIF.getInstance().LoggerError(TAG, "VendListener  " + cEventInfo.toString());
            int iEventID = cEventInfo.m_iEventID;
            switch (iEventID) {

                // Reloads the list with isJump true, so an empty result retries the query after
                // 3000 ms instead of straight away.
                case 1: {

                    //获取货道信息
                    TcnVendIF.getInstance().LoggerDebug(TAG, "获取货道信息：" + cEventInfo.m_lParam1);
                    loadGoodsAisleData(true);
                }

                break;

                // Handles the answer to reqQueryPizzaParams(140) sent from a tile tap; other
                // values of m_lParam1 are ignored.
                case 389: {

                    if (cEventInfo.m_lParam1 == 140) {

                        // When m_lParam2 is 1 or more, payment starts with no prompt; otherwise
                        // the type dialog is shown and only a positive choice continues.
                        if (cEventInfo.m_lParam2 >= 1) {
                            goSelectPay();
                        } else {

                            //弹出提示
                            PizzaTypeSelectDialog pizzaTypeSelectDialog = new PizzaTypeSelectDialog(mContext);
                            pizzaTypeSelectDialog.setSelectListener(new PizzaTypeSelectDialog.SelectClickListener() {
                                @Override
                                public void clickListener(boolean isChoice) {

                                    if (isChoice) {
                                        goSelectPay();
                                    }
                                }
                            });
                            pizzaTypeSelectDialog.show();

                        }
                    }
                }

                break;

                // Replaces the pending selection with the coil that m_lParam2 names, so a later
                // goSelectPay uses this slot.
                case 701:

                    mCoil_info = TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam2);
                    break;

                default:
                    break;
            }
        }

    };
    /**
     * Search cursor for the goods-code path: whenSlotNo is the index into the tile's "~"-split
     * slot array, maxSlotNo is that array's length, and findNum turns from 0 to 1 once the search
     * has wrapped to the start.
     */
    int whenSlotNo = 0; //货道号数组下标
    int maxSlotNo = 0; //关联了几条数据
    int findNum = 0; //是否查完一轮

    /**
     * Sends the selection in mCoil_info to the controller, through the age dialog when the slot
     * needs it, and then clears mCoil_info.
     */
    private void goSelectPay() {

        // A null selection, for example when the goods-code search found no sellable slot, makes
        // the call do nothing.
        if (mCoil_info == null) {
            return;
        }

        //年龄验证
        if (mCoil_info.getVerifyAge() > 0) {

            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick ---年龄验证----  info: " + mCoil_info.toString());

            //如果设置展示商品Code 判定
            if (TcnShareUseData.getInstance().isShowByGoodsCode()) {
                // The slot is selected before the age dialog is shown. The dialog itself cancels
                // the selection when the check fails; its callback only shows the message and
                // closes it.
                TcnVendIF.getInstance().reqSelectSlotNoJudgeKeyUI2(mCoil_info.getCoil_id(), false);
            } else {
                TcnVendIF.getInstance().reqSelectSlotNo(mCoil_info.getCoil_id());
            }

            // 判断一下，如果已存在的话，销毁
            if (mWmAgeProvingDialog != null) {
                mWmAgeProvingDialog.dismiss();
            }
            mWmAgeProvingDialog = new WmAgeProvingDialog(getActivity(), mCoil_info.getVerifyAge(), mCoil_info);
            mWmAgeProvingDialog.setCallback((isVerfiyState, verfiyMessage) -> {
                TcnUtilityUI.getToast(getActivity(), verfiyMessage);
                mWmAgeProvingDialog.dismiss();
            });

            mWmAgeProvingDialog.show();
        } else {

            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick ---PC选货----  info: " + mCoil_info.toString());

            /*
             * 有卡且开启了NaYaKeCard时，先做防快速点击判断
             */
            if (TcnVendIF.getInstance().isCardExist()  && TcnShareUseData.getInstance().getOtherDataBoolen("NaYaKeCard", false)) {
                // Taps within 3000 ms of the previous one show a toast and return before any slot
                // is requested.
                if (TcnUtility.isFastClick(3000L)) {
                    TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.cardselect_isfast_click));
                    return;
                } else {

                    //如果设置展示商品Code 判定
                    if (TcnShareUseData.getInstance().isShowByGoodsCode()) {
                        TcnVendIF.getInstance().reqSelectSlotNoJudgeKeyUI2(mCoil_info.getCoil_id(), false);
                    } else {

                        TcnVendIF.getInstance().reqSelectSlotNo(mCoil_info.getCoil_id());
                    }
                }

            } else {
                //如果设置展示商品Code 判定
                if (TcnShareUseData.getInstance().isShowByGoodsCode()) {
                    TcnVendIF.getInstance().reqSelectSlotNoJudgeKeyUI2(mCoil_info.getCoil_id(), false);
                } else {
                    TcnVendIF.getInstance().reqSelectSlotNo(mCoil_info.getCoil_id());
                }
            }
        }

        // After clearing, a later event 389 with no new tap returns at the null check instead of
        // selecting the same slot again.
        mCoil_info = null;
    }


    /**
     * Inflates the layout and wires the grid; data comes later, from onResume and controller
     * events.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.tallanor.vending.R.layout.app_fragment_commodity_selection_pizza_type, container, false);
        init(view);


        return view;
    }

    /**
     * 初始化
     *
     * @param view
     */
    private void init(View view) {
        rvGoodsAisle = view.findViewById(R.id.rv_top);
        initRecyclerView();
    }



    /**
     * 初始化RecyclerView
     */
    // 初始化商品列表
    private void initRecyclerView() {

        // If the layout has no rv_top, no adapter or click listener is created.
        if (rvGoodsAisle != null) {

            rvGoodsAisle.setHasFixedSize(true);
            rvGoodsAisle.setNestedScrollingEnabled(false);
            // Up to 60 off-screen item views are kept without rebinding.
            rvGoodsAisle.setItemViewCacheSize(60);

            //开启绘图缓存
            rvGoodsAisle.setDrawingCacheEnabled(true);
            //绘图缓存质量设置为像素点的色彩存储到内存
            rvGoodsAisle.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            adapter = new PizzaAdapter(mData, mContext);
            rvGoodsAisle.addItemDecoration(new SpacesItemDecorationTwo(10, 3));
            // A five-column grid; the decoration spacing values are passed as they stand.
            CustomGridLayout gridLayoutManager = new CustomGridLayout(mContext, 5);
            rvGoodsAisle.setCanRun(true);
            rvGoodsAisle.setLayoutManager(gridLayoutManager);

            rvGoodsAisle.setAdapter(adapter);
            rvGoodsAisle.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnHandleAisleListener(new PizzaAdapter.OnHandleAisleListener() {
                @Override

                public void onItemView(int position, final UIGoodsInfo info) {

                    //若使用单例，则判断当前页是否可见
                    if (FragmentSelectionPizzaType.this.isHidden()) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick is isHidden");
                        return;
                    }

                    //防抖动
                    if (TcnUtilityUI.isFastClick()) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
                        return;
                    }


                    //如果设置展示商品Code
                    if (TcnShareUseData.getInstance().isShowByGoodsCode()) {

                       selectInfo = info;
                        String goodsSlotNoMap = info.getGoodsSlotMap();

                        //设置的k - v 关联货道号用了 ~ 隔开
                        String[] whenSlotNoArr = goodsSlotNoMap.split("~");

                        //将当前的下标置空 次数置空
                        whenSlotNo = 0;
                        findNum = 0;
                        //每次清楚完毕后 设置成最新的长度
                        maxSlotNo = whenSlotNoArr.length;

                        //获取当前记录的货道号 若为-1 则从第一个开始
                        int slotIndex = getWhenGoodsCodeAndSlotNo(info.getGoods_id());

                        //若当前是 还在出货队列 则获取下一个
                        if (checkIsShipNext(slotIndex)) {
                            slotIndex = getGoodsCodeAndSlotNo(whenSlotNoArr, info.getGoods_id());
                        }
                        ProjectLog.print(TAG, "获取的货道号 = " + slotIndex + "库存 = " + info.getGoods_stock() + "当前商品所有货道号 =" + goodsSlotNoMap);

                        //如果有存储记录 从该货道开始查找
                        if (slotIndex != -1) {

                            //查找该货道号在数组中的下标
                            for (int i = 0; i < whenSlotNoArr.length; i++) {
                                // Every entry in the map must be an integer string, or parseInt
                                // throws.
                                if (Integer.parseInt(whenSlotNoArr[i]) == slotIndex) {
                                    whenSlotNo = i;
                                    break;
                                }
                            }

                        } else {
                            whenSlotNo = 0;
                        }
                        //获取下一个货道能出商品的货道号信息
                        mCoil_info = getCoilInfoSlotNo(whenSlotNoArr, info.getGoods_id());
                    } else {
                        mCoil_info = TcnVendIF.getInstance().getCoilInfo(info.getCoil_id());
                    }


                    // PizzaCJC and PizzaChHint both default to true. With both true the parameters
                    // are queried and event 389 decides. With only PizzaCJC true, payment starts
                    // at once. With only PizzaChHint true, the dialog is always shown. With
                    // neither, payment starts at once.
                    if (TcnShareUseData.getInstance().getOtherDataBoolen("PizzaCJC", true)) {
                        if (TcnShareUseData.getInstance().getOtherDataBoolen("PizzaChHint", true)) {
                            //查询披萨参数
                            TcnVendIF.getInstance().reqQueryPizzaParams(140);

                        } else {

                            goSelectPay();
                        }
                    } else {
                        if (TcnShareUseData.getInstance().getOtherDataBoolen("PizzaChHint", true)) {
                            //弹出提示
                            PizzaTypeSelectDialog pizzaTypeSelectDialog = new PizzaTypeSelectDialog(mContext);
                            pizzaTypeSelectDialog.setSelectListener(new PizzaTypeSelectDialog.SelectClickListener() {
                                @Override
                                public void clickListener(boolean isChoice) {

                                    if (isChoice) {
                                        goSelectPay();
                                    }
                                }
                            });
                            pizzaTypeSelectDialog.show();
                        } else {

                            goSelectPay();
                        }
                    }
                }

            });
        }
    }

    /**
     * Shared by the three helpers below, which parse the stored JSON again on every call.
     */
    Gson gson = new Gson();

    //获取当前商品Code记录的出货货道号
    private int getWhenGoodsCodeAndSlotNo(String code) {
        // Looks up the slot saved for this goods code in the ship-goods JSON map, giving -1 when
        // the code has no entry.
        String whenSlotJson = TcnShareUseData.getInstance().getShipGoodsJson();

        HashMap<String, Integer> codeAndSlotNoMap = (HashMap<String, Integer>) gson.fromJson(whenSlotJson, new TypeToken<HashMap<String, Integer>>() {
        }.getType());
        int whenSlotNoCode = -1;
        //获取保存的商品code数据
        if (codeAndSlotNoMap.get(code) != null) {
            whenSlotNoCode = codeAndSlotNoMap.get(code);
        }
        return whenSlotNoCode;
    }


    /**
     * Reads the ship-next JSON map keyed by slot number and returns its flag for id; a missing
     * entry, including id -1, gives false.
     */
    private boolean checkIsShipNext(int id) {
        String checkIsShipNext = TcnShareUseData.getInstance().getWhenShipNextJson();
        HashMap<Integer, Boolean> checkShipNextBool = (HashMap<Integer, Boolean>) gson.fromJson(checkIsShipNext, new TypeToken<HashMap<Integer, Boolean>>() {
        }.getType());

        boolean checkIsShipNextState = false;

        if (checkShipNextBool.get(id) != null) {
            if (checkShipNextBool.containsKey(id)) {
                checkIsShipNextState = checkShipNextBool.get(id);
            }
        }

        return checkIsShipNextState;
    }


    //获取展示商品Code的货道号
    private Coil_info getCoilInfoSlotNo(String[] whenSlotNo, String goodsCode) {

        // firstRoundInfo holds the result of the wrapped pass so the catch block can return it.
        Coil_info firstRoundInfo = null;
        Coil_info info;
        try {
            //判定该数组长度是否已经到达最大值 若到达代表每一个货道值都循环找过了  次数赋0 再次获取一次

            if (this.whenSlotNo >= maxSlotNo) {

                //标识再次遍历查询 如果还是判定否 证明没有
                if (findNum != 0) {
                    return null;
                }
                this.whenSlotNo = 0;
                findNum = 1;

                // The recursive pass moves this.whenSlotNo forward, so the lines below check the
                // slot the pass stopped on.
                firstRoundInfo = getCoilInfoSlotNo(whenSlotNo, goodsCode);
            }

            int coilInfo = Integer.valueOf(whenSlotNo[this.whenSlotNo]);

            info = TcnVendIF.getInstance().getCoilInfo(coilInfo);

            //检测购物车的对应位置是否超标
            if (info.getExtant_quantity() < CommualCarData.getInstall().findgoodsNum(info) + 1) {
                this.whenSlotNo++;
                //寻找下一个
                info = getCoilInfoSlotNo(whenSlotNo, goodsCode);
            } else if (info.getExtant_quantity() <= 0) {
                this.whenSlotNo++;
                //寻找下一个
                info = getCoilInfoSlotNo(whenSlotNo, goodsCode);
            } else if (info.getWork_status() > 0) {
                this.whenSlotNo++;
                info = getCoilInfoSlotNo(whenSlotNo, goodsCode);
            }

        } catch (Exception e) {
            info = firstRoundInfo;
        }
        return info;
    }

    //获取展示商品Code的货道号
    private int getGoodsCodeAndSlotNo(String[] whenSlotNo, String goodsCode) {
        // Gives the slot that follows the saved slot for goodsCode in whenSlotNo; -1 when nothing
        // is saved, the saved slot is not listed, or it is last.
        String whenSlotJson = TcnShareUseData.getInstance().getShipGoodsJson();
        HashMap<String, Integer> codeAndSlotNoMap = (HashMap<String, Integer>) gson.fromJson(whenSlotJson, new TypeToken<HashMap<String, Integer>>() {
        }.getType());

        int openSlotNo = -1;

        if (codeAndSlotNoMap.get(goodsCode) != null) {
            //给定的货道号
            int whenSlotCode = codeAndSlotNoMap.get(goodsCode);
            for (int i = 0; i < whenSlotNo.length; i++) {
                //对比
                if (whenSlotCode == Integer.valueOf(whenSlotNo[i])) {
                    //判断这是不是最后一个
                    if (i != whenSlotNo.length - 1) {
                        openSlotNo = Integer.valueOf(whenSlotNo[i + 1]);
                    }
                    break;
                }
            }
        }
        return openSlotNo;
    }


    /**
     * 加载商品货道数据
     *
     * @param isJump
     */
    private void loadGoodsAisleData(boolean isJump) {
        // Rebuilds mData from one of several TcnVendIF sources and pushes it to the adapter, or
        // schedules queryCoilTask when nothing was found.
        TcnVendIF.getInstance().setGoodsType(UICommon.getInstance().getGoodsType());
        String initType = TcnShareUseData.getInstance().getTcnDataType();
        String boardName = TcnShareUseData.getInstance().getBoardType();
        String goodKeyShowType = TcnShareUseData.getInstance().getKeyAndSlotDisplayType();

        //获取显示方式
        boolean getStartGood = TcnShareUseData.getInstance().isShowByGoodsCode();

        //判断当前是都是以商品Code 展示
        if (getStartGood && TcnShareUseData.getInstance().getKeyAndSlotDisplayType().equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0])) {
            List<Goods_info> temp2 = TcnVendIF.getInstance().getAliveGoods();

            mData.clear();
            for (int i = 0; i < temp2.size(); i++) {
                mData.add(TcnVendIF.getGoodsInfo(temp2.get(i), i));
            }

        } else {
            //EMDCoil
            if (TcnConstant.DATA_TYPE[0].equals(initType) || TcnConstant.DATA_TYPE[1].equals(initType)
                    || TcnConstant.DATA_TYPE[2].equals(initType)
                    || TcnConstant.DEVICE_CONTROL_TYPE[9].equals(boardName)) {

                List<Coil_info> temp = TcnVendIF.getInstance().getAliveCoil();

                // A null coil list returns without changing mData and without scheduling a retry.
                if (temp == null) {
                    return;
                }

                mData.clear();
                for (int i = 0; i < temp.size(); i++) {
                    mData.add(TcnVendIF.getGoodsInfo(temp.get(i), i));
                }
            } else {
                //HZDSCoil
                //货道类型
                if (goodKeyShowType.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[1]) || goodKeyShowType.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[2])) {
                    List<Integer> keyCoil = TcnVendIF.getInstance().getAliveKeyCoil();

                    mData.clear();
                    for (int i = 0; i < keyCoil.size(); i++) {
                        mData.add(TcnVendIF.getGoodsInfo(keyCoil.get(i), i));
                    }
                } else {

                    List<Coil_info> temp = TcnVendIF.getInstance().getAliveCoil();

                    if (temp == null) {
                        return;
                    }

                    mData.clear();
                    for (int i = 0; i < temp.size(); i++) {
                        mData.add(TcnVendIF.getGoodsInfo(temp.get(i), i));
                    }
                }
            }

        }
        // 添加数据
        if (mData != null && !mData.isEmpty()) {
            adapter.setNewData(mData);
        } else {

            //获取不到数据 重新查询货道
            if (isJump) {
                // Removing the task before posting keeps at most one query pending on the view.
                rvGoodsAisle.removeCallbacks(queryCoilTask);
                rvGoodsAisle.postDelayed(queryCoilTask, 3000);

            } else {
                rvGoodsAisle.removeCallbacks(queryCoilTask);
                rvGoodsAisle.post(queryCoilTask);

            }

        }
    }

    //如果获取不到数据 重新获取
    private Runnable queryCoilTask = new Runnable() {
        @Override
        public void run() {
            TcnVendIF.getInstance().queryAliveCoil();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registration comes before the first load, so event 1 from the query that load may post
        // is not missed.
        TcnVendIF.getInstance().registerListener(vendListener);

        //加载数据
        loadGoodsAisleData(false);

    }

    @Override
    public void onPause() {
        super.onPause();
        // After this, events such as 389 are no longer handled, so a pending pizza-parameter reply
        // is dropped while paused.
        TcnVendIF.getInstance().unregisterListener(vendListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 移除未执行的 Runnable
        if (queryCoilTask != null && rvGoodsAisle != null) {
            rvGoodsAisle.removeCallbacks(queryCoilTask);
        }
        if(m_DialogPay!=null && m_DialogPay.isShowing())
        {
            m_DialogPay.dismiss();
            m_DialogPay.cancel();
        }
    }

    @Override
    public void refresh() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Spaces grid cells by column: the outer edges get itemSpaceLeft and inner edges get a quarter
     * of itemSpaceCenter.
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
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Offsets are only set while the parent has children; otherwise outRect keeps the
            // values it came in with.
            int position = parent.getChildAdapterPosition(view);
            if (parent.getChildCount() > 0) {
                // With itemNum 5 and itemSpaceCenter 20, position 5 is first column (left
                // itemSpaceLeft, right 5), position 9 is last column, and position 7 gets 5 on
                // both sides.
                if (position % itemNum == 0) { //第一列
                    outRect.left = itemSpaceLeft;
                    outRect.right = itemSpaceCenter / 4;
                } else if (position % itemNum == itemNum - 1) { //最后一列
                    outRect.left = itemSpaceCenter / 4;
                    outRect.right = itemSpaceLeft;
                } else { //中间列
                    outRect.left = itemSpaceCenter / 4;
                    outRect.right = itemSpaceCenter / 4;
                }
                outRect.top = 10; //上边距
            }
        }
    }

}
