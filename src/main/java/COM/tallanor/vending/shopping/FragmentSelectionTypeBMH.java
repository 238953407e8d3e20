/*
 * Shows goods for sale in two horizontal rows that scroll on their own, and sends a tapped item
 * either to a slot-selection request or to the shopping cart. onCreateView finds both rows,
 * attaches one shared touch listener, builds three adapters from the floor lists and starts
 * GoodsTwoLinesRecyclerView, which drives both rows together. Any touch, press or drag calls
 * stopScroll(15 * 1000) to pause the auto-scroll. Resuming or showing the fragment calls refresh,
 * which puts the first three goods in the top row and the rest in the bottom row; hiding it calls
 * refreshPause. findViews must run before initRv, and initRv before any refresh, because the rows
 * and adapters stay null until then.
 */
package com.tallanor.vending.shopping;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.RvAnimation.GoodsTwoLinesRecyclerView;
import com.tallanor.vending.RvAnimation.RvBMHAdapter;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shopcar.CommualCarData;

import java.util.ArrayList;
import java.util.List;

public class FragmentSelectionTypeBMH extends Fragment {
    private static final String TAG = "FragmentTypeBMH";

    private View m_view;

    /**
     * Upper row; it shows list1, which holds at most three goods.
     */
    private RecyclerView topRv;
    private RvBMHAdapter topRvAdapter;
    /**
     * Lower row; it shows every good after the first three and is hidden when only one or two
     * goods exist.
     */
    private RecyclerView botRv;
    private RvBMHAdapter botRvAdapter;
    /**
     * Built from the second floor list in initRv and given a click listener. RefreshType does
     * nothing until this adapter is non-null.
     */
    private RvBMHAdapter midRvAdapter;
    private GoodsTwoLinesRecyclerView goodsRecyclerView;
    /**
     * 是否以编码的方式显示货道
     */
    private volatile boolean m_bShowByGoodsCode;
    /**
     * 当前正在显示的货道类型
     */
    private volatile String m_strDataType = null;
    /**
     * Replaced in onCreateView and set to null in onDestroyView, so only the instance created with
     * the current view is registered on the rows.
     */
    private TouchListener m_touchListener = new TouchListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onCreateView()");
        // The steps below run in a fixed order: initRv dereferences topRv and botRv, so findViews
        // has to run first.
        m_view = inflater.inflate(R.layout.app_fragment_commodity_selection_typebmh, container, false);
        findViews(m_view);
        // The listener is recreated here because onDestroyView nulls it. This must happen before
        // the two registrations below, or the rows would get a null listener.
        m_touchListener = new TouchListener();
        setButtonStateChangeListener(topRv);
        setButtonStateChangeListener(botRv);
        initRv();
        return m_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onResume()");
        // Caches the current settings in the volatile fields each time the fragment comes back to
        // the front.
        m_bShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();
        m_strDataType = TcnShareUseData.getInstance().getTcnDataType();
        refresh();
        // Runs after refresh, so both rows start from the same position once their new data is in.
        resetRvPosition();
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        TcnVendIF.getInstance().LoggerDebug(TAG, "onAttach()");
    }

    @Override
    public void onPause() {
        super.onPause();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onPause()");
        // Resets the rows on pause as well, so the next resume starts from the same position.
        resetRvPosition();
    }

    @Override
    public void onDestroyView() {
        // Auto-scroll is stopped before the view is dropped. The null check covers a view that was
        // destroyed before initRv created the scroller.
        if (goodsRecyclerView != null) {
            goodsRecyclerView.stopAllScroll();
        }
        // 清除界面
        m_view = null;
        m_touchListener = null;

        super.onDestroyView();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroyView()");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onHiddenChangedis hidden: " + hidden);
        // Hiding only sends ad request 2, and only when no payment screen is showing. Showing the
        // fragment again rebuilds the rows through refresh.
        if (hidden) {
            refreshPause();
        } else {
            refresh();
        }
        super.onHiddenChanged(hidden);
    }

    private void findViews(View v) {
        if (v == null) {
            return;
        }
        topRv = (RecyclerView) v.findViewById(R.id.rv_top);
        botRv = (RecyclerView) v.findViewById(R.id.rv_bot);
    }

    /**
     * 根据商品数量显示或隐藏下面一行
     */
    private void getListData(int size) {
        // Example: size 25 or 5 makes the row visible, and size 2 makes it INVISIBLE. Size 0
        // changes nothing, so the row keeps its last state.
        if (size >= 20) {
            botRv.setVisibility(View.VISIBLE);
        } else if (size >= 3) {
            botRv.setVisibility(View.VISIBLE);
        } else {
            if (size > 0) {
                botRv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Refresh data
     */
    private void RefreshType(String goodsType) {
        // All three adapters exist only after initRv, so a refresh that arrives before
        // onCreateView returns quietly.
        if (topRvAdapter == null || midRvAdapter == null || botRvAdapter == null) {
            return;
        }
        //刷新第一页 第二页
        getListData(TcnVendIF.getInstance().getGoodsCount(goodsType));
        List<UIGoodsInfo> list1 = new ArrayList<>();
        List<UIGoodsInfo> list2 = new ArrayList<>();
        // Example with a count of 5: indices 0, 1 and 2 go to list1 for the top row, and 3 and 4
        // go to list2. getGoodsInfo is called with the index alone.
        for (int i = 0; i < TcnVendIF.getInstance().getGoodsCount(goodsType); i++) {
            UIGoodsInfo goodsInfo = TcnVendIF.getInstance().getGoodsInfo(i);
            if (i < 3) {
                list1.add(goodsInfo);
            } else {
                list2.add(goodsInfo);
            }
        }
        Log.d(TAG, "refreshType()," + "list1=" + list1.size() + ",list2=" + list2.size() );
        if (topRvAdapter != null)
            if (topRv != null) {
                topRvAdapter.setRefreshType(list1);
            }
        if (botRvAdapter != null)
            if (botRv != null) {
                botRvAdapter.setRefreshType(list2);
            }
    }

    private void initRv() {
        // Sets the lower row's visibility from the whole data list count before any adapter
        // exists.
        getListData(TcnVendIF.getInstance().getDataListCount());
        topRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        botRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        //第一页
        topRvAdapter = new RvBMHAdapter(getActivity(), TcnVendIF.getInstance().getDataListFloor1(),TcnShareUseData.getInstance().isShowByGoodsCode());
        topRvAdapter.setKeyTagUser(TcnVendIF.getInstance().isUserMainBoard());

        //第二页
        midRvAdapter = new RvBMHAdapter(getActivity(), TcnVendIF.getInstance().getDataListFloor2(),TcnShareUseData.getInstance().isShowByGoodsCode());
        midRvAdapter.setKeyTagUser(TcnVendIF.getInstance().isUserMainBoard());

        //第三页
        botRvAdapter = new RvBMHAdapter(getActivity(), TcnVendIF.getInstance().getDataListFloor3(),TcnShareUseData.getInstance().isShowByGoodsCode());
        botRvAdapter.setKeyTagUser(TcnVendIF.getInstance().isUserMainBoard());

        // Click listeners are set before the adapters are attached, so the first press already
        // pauses scrolling.
        initDialog(topRvAdapter, midRvAdapter, botRvAdapter);
        topRv.setAdapter(topRvAdapter);
        botRv.setAdapter(botRvAdapter);
        // The scroller gets both rows and moves them together. startScroll begins the automatic
        // movement at once.
        goodsRecyclerView = new GoodsTwoLinesRecyclerView(getActivity(), topRv, botRv);
        goodsRecyclerView.startScroll();
    }

    private void resetRvPosition() {
        Log.d(TAG, "resetRvPosition: ");
        // Both rows jump to the same fixed index, so after a reset they are aligned with each
        // other.
        topRv.scrollToPosition(1073741823);
        botRv.scrollToPosition(1073741823);
    }

    private void initDialog(RvBMHAdapter adapter1, RvBMHAdapter adapter2, RvBMHAdapter adapter3) {
        adapter1.setOnRvItemClickListener(new RvBMHAdapter.OnRvItemClickListener() {

            @Override
            public void itemDown(final int position) {
                // A press, drag or release on an item in any row pauses auto-scroll with the same
                // 15 * 1000 value the touch listener uses. Release then goes on to selection.
                goodsRecyclerView.stopScroll(15 * 1000);
            }

            @Override
            public void itemMove(int position) {
                goodsRecyclerView.stopScroll(15 * 1000);
            }

            @Override
            public void itemUp(final int Position) {
                Log.d(TAG, "itemClick: position:" + Position+" currentTimeMillis: "+System.currentTimeMillis());
                // The position is the adapter position inside its own row and is passed to
                // itemClickSelect unchanged.
                itemClickSelect(Position);
            }
        });

        adapter2.setOnRvItemClickListener(new RvBMHAdapter.OnRvItemClickListener() {

            @Override
            public void itemDown(final int position) {
                goodsRecyclerView.stopScroll(15 * 1000);
            }

            @Override
            public void itemMove(int position) {
                goodsRecyclerView.stopScroll(15 * 1000);
            }

            @Override
            public void itemUp(final int Position) {
                Log.d(TAG, "itemClick: position:" + Position);
                itemClickSelect(Position);
            }
        });

        adapter3.setOnRvItemClickListener(new RvBMHAdapter.OnRvItemClickListener() {

            @Override
            public void itemDown(final int position) {
                goodsRecyclerView.stopScroll(15 * 1000);
            }

            @Override
            public void itemMove(int position) {
                goodsRecyclerView.stopScroll(15 * 1000);
            }

            @Override
            public void itemUp(final int Position) {
                Log.d(TAG, "itemClick: position:" + Position);
                itemClickSelect(Position);
            }
        });
    }

    /**
     * refresh display
     */
    public void refresh() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "refresh");
        // Ad request 1 is sent only when no payment screen is up. The goods list is then rebuilt
        // for the current goods type.
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }
        RefreshType(TcnVendIF.getInstance().getGoodsType());
    }

    /**
     * 暂停自动滚动
     */
    public void stopScroll() {
        // Public and null-guarded, so it can be called before initRv has created the scroller.
        if (goodsRecyclerView != null) {
            goodsRecyclerView.stopScroll(15 * 1000);
        }
    }

    private void refreshPause() {
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
        }
    }

    /**
     * Taps are dropped while the fragment is hidden, or when TcnUtilityUI reports a fast repeated
     * click.
     */
    private void itemClickSelect(final int position) {
        if (isHidden()) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick is isHidden");
            return;
        }
        if (TcnUtilityUI.isFastClick()) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
            return;
        }
        TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick ---PC选货----" + " position: " + position + " " + "getDataListCount: " + TcnVendIF.getInstance().getDataListCount());

        //如果是发送到购物车
        if (TcnShareUseData.getInstance().getOpenShopCar()) {
            // Resolves the tapped position to a coil, using the goods-code and ship-by-order
            // settings. It then looks the coil up by id and adds that record to the cart under the
            // same id.
            Coil_info coil_info = TcnVendIF.getInstance().getSelectGoods(
                    TcnShareUseData
                            .getInstance().isShowByGoodsCode(), TcnVendIF
                            .getInstance().isShipGoodsByOrder(), position);
            Coil_info goodsTemp = TcnVendIF.getInstance().getCoilInfo(
                    coil_info.getCoil_id());
            CommualCarData.getInstall().addData(goodsTemp, coil_info.getCoil_id());

            // Message 701 is sent to the UI after the cart has been updated.
            TcnVendIF.getInstance().sendMsgToUI(701, 1, 1, -1L, "", null, null,
                    null, null);
        } else {
            //请求选货
            TcnVendIF.getInstance().reqSelectSlotNo(position);
        }
    }

    /**
     * 给按钮注册1个状态监听器
     *
     * @param v 要注册的view
     */
    public void setButtonStateChangeListener(View v) {
        if (v == null) {
            TcnVendIF.getInstance()
                    .LoggerError(TAG, "setButtonStateChangeListener v is null");
            return;
        }

        // The same listener instance is shared by both rows.
        v.setOnTouchListener(m_touchListener);
    }

    /**
     * 触摸监听器
     */
    private class TouchListener implements View.OnTouchListener {
        /**
         * 触摸监听
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v == null || event == null) {
                TcnVendIF.getInstance().LoggerError(TAG, "OnTouchListener onTouch v or event is null");
                return false;
            }

            // Pressing pauses auto-scroll. Releasing or dragging also pauses it and sends ad
            // request 1.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                goodsRecyclerView.stopScroll(15 * 1000);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "reqShowOrHideAdMedia2");
                goodsRecyclerView.stopScroll(15 * 1000);
                TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                goodsRecyclerView.stopScroll(15 * 1000);
                TcnVendIF.getInstance().LoggerDebug(TAG, "reqShowOrHideAdMedia2");
                TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
            }

            // Returns false so that the RecyclerView still gets the event for its own scrolling
            // and item handling.
            return false;
        }
    }

    /**
     * Has no body; view teardown happens in onDestroyView.
     */
    public void destroyView() {

    }
}
