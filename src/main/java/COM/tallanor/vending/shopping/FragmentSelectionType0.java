/*
 * Shows the vending machine's goods either as three horizontally scrolling rows, one per floor
 * list, or as one grid when the per-page item count is 20 or 40. In grid mode, all three floor
 * lists are joined into that grid. onCreateView picks the mode from the page count, and onResume
 * and onHiddenChanged call refresh, which reaches RefreshType and pushes the current floor lists
 * into the adapters. Touches on the rows pause GoodsRecyclerView's auto-scroll with
 * stopScroll(15000). An item release goes through itemClickSelect, which either adds the slot to
 * the shopping cart or requests that slot number. Grid mode cannot build its adapter until the top
 * list height is known, either from setGoodsLayoutHeight or from a measurement posted to the view.
 */
package com.tallanor.vending.shopping;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.RvAnimation.GoodsRecyclerView;
import com.tallanor.vending.RvAnimation.RvAdapter;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shopcar.CommualCarData;

import java.util.ArrayList;
import java.util.List;

public class FragmentSelectionType0 extends Fragment {

    private static final String TAG = "FragmentSelectionType0";

    private volatile boolean m_bShowByGoodsCode;
    /**
     * Counts reload requests made while floor 1 is empty; onResume sets it to -1, so RefreshType
     * increments it to 0, 1 and 2 and calls refreshDataList at most three times per resume.
     */
    private volatile int m_iCountRefsh = -1;
    private volatile String m_strDataType = null;

    private View m_view;

    private GoodsRecyclerView goodsRecyclerView;
    private RecyclerView topRv;
    private RecyclerView midRv;
    private RecyclerView botRv;

    private RvAdapter topRvAdapter;

    /**
     * One listener instance is shared by all three lists; onDestroyView sets it to null, so
     * onCreateView creates it again for a new view.
     */
    private TouchListener m_touchListener = new TouchListener();

    private RvAdapter midRvAdapter;

    private RvAdapter botRvAdapter;

    /**
     * Runnable that measures topRv after layout; it is kept so a repeated initRvPage or
     * destroyView can remove the queued copy.
     */
    private Runnable viewSizeTask = null;
    /**
     * 0 means the height is still unknown, which makes initRvPage post a measurement instead of
     * building the grid adapter at once.
     */
    private int goodsLayoutHeight = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        TcnVendIF.getInstance().LoggerDebug(TAG, "onCreateView()");

        m_view = inflater.inflate(R.layout.app_fragment_commodity_selection_type0, container, false);
        // The list fields must be found before the listeners and layout managers below are set;
        // setButtonStateChangeListener logs and skips any list that is null.
        findViews(m_view);

        if (m_touchListener == null) {
            m_touchListener = new TouchListener();
        }
        setButtonStateChangeListener(topRv);
        setButtonStateChangeListener(botRv);
        setButtonStateChangeListener(midRv);

        int pageCount = TcnShareUseData.getInstance().getItemCountEveryPage();
        TcnVendIF.getInstance().LoggerDebug(TAG, "pageCount=" + pageCount);
        // Grid mode hides the mid and bottom lists and puts every item into topRv. With the five
        // rows used in initTopAdapter, 8 columns give 8 × 5 = 40 cells and 4 columns give 4 × 5 =
        // 20.
        if (pageCount == 40 || pageCount == 20) {
            midRv.setVisibility(View.GONE);
            botRv.setVisibility(View.GONE);


            // The cast requires topRv's parent to be a LinearLayout; the margin is cleared so the
            // grid begins at the top of its area.
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) topRv.getLayoutParams();
            layoutParams2.topMargin = 0;
            topRv.requestLayout();

            int column = 4;
            if (pageCount == 40) {
                column = 8;
            }
            topRv.setLayoutManager(new GridLayoutManager(getActivity(), column));

            initRvPage();
        } else {
            initRv();
        }

        return m_view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resetting the counter lets RefreshType retry an empty data list again after each resume.
        m_iCountRefsh = -1;
        TcnVendIF.getInstance().LoggerDebug(TAG, "onResume()");
        m_bShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();
        m_strDataType = TcnShareUseData.getInstance().getTcnDataType();

        refresh();
        // In row mode the three lists jump back to their fixed start positions each time the
        // screen resumes or pauses; in grid mode nothing happens.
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
        resetRvPosition();
    }

    @Override
    public void onDestroyView() {

        if (goodsRecyclerView != null) {
            // Stops the auto-scroll before the view goes away so it no longer drives lists that
            // have been detached.
            goodsRecyclerView.stopAllScroll();
        }

        m_view = null;
        m_touchListener = null;

        super.onDestroyView();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroyView()");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onHiddenChanged" + "is hidden: " + hidden);
        // Hiding only asks to hide the ad media when no payment is showing; showing the fragment
        // again reloads the lists through refresh.
        if (hidden) {
            refreshPause();
        } else {
            refresh();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Removes a measurement still queued by initRvPage, so that it cannot run initTopAdapter after
     * teardown; nothing happens if none was created or topRv is null.
     */
    public void destroyView() {
        if (viewSizeTask != null && topRv != null) {
            topRv.removeCallbacks(viewSizeTask);
        }
    }

    private void findViews(View v) {
        if (v == null) {
            return;
        }
        topRv = (RecyclerView) v.findViewById(R.id.rv_top);
        midRv = (RecyclerView) v.findViewById(R.id.rv_mid);
        botRv = (RecyclerView) v.findViewById(R.id.rv_bot);
    }

    /**
     * Sets row visibility from the goods count: 20 or more shows all three rows, 10 to 19 shows
     * top and mid, and 1 to 9 shows top only. For example, 15 makes mid visible and bottom
     * INVISIBLE, which keeps its space. A count of 0 or less leaves visibility unchanged.
     */
    private void getListData(int size) {
        if (size >= 20) {
            midRv.setVisibility(View.VISIBLE);
            botRv.setVisibility(View.VISIBLE);
        } else if (size >= 10) {
            midRv.setVisibility(View.VISIBLE);
            botRv.setVisibility(View.INVISIBLE);
        } else if (size > 0) {
            botRv.setVisibility(View.INVISIBLE);
            midRv.setVisibility(View.INVISIBLE);
        }
    }

    //刷新数据类型
    private void RefreshType(String strType) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "RefreshType=" + strType);
        try {
            Activity mActivity = getActivity();
            if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "RefreshType mActivity no");
                return;
            }

            // An empty first floor triggers a reload request, capped by m_iCountRefsh; this pass
            // still continues with whatever lists exist now.
            if (TcnVendIF.getInstance().getDataListFloor1() == null ||
                    TcnVendIF.getInstance().getDataListFloor1().size() < 1) {
                m_iCountRefsh++;
                if (m_iCountRefsh < 3) {
                    TcnVendIF.getInstance().refreshDataList();
                }
            }

            // In row mode a missing adapter means initRv did not run, so there is nothing to
            // update and the method returns. Grid mode never creates mid or bottom adapters, so it
            // always enters this branch and may only build the top adapter. That build can be
            // deferred, leaving topRvAdapter null for the updates below.
            if (topRvAdapter == null || midRvAdapter == null || botRvAdapter == null) {
                int pageCount = TcnShareUseData.getInstance().getItemCountEveryPage();
                if (pageCount != 40 && pageCount != 20) {
                    return;
                }
                if (topRvAdapter == null) {
                    if (topRv != null) {
                        initRvPage();
                    }
                }
            }

            int pageCount = TcnShareUseData.getInstance().getItemCountEveryPage();
            if (pageCount != 40 && pageCount != 20) {
                // Only row mode changes row visibility, using the count for the given goods type.
                getListData(TcnVendIF.getInstance().getGoodsCount(strType));
            }

            if (topRvAdapter != null && topRv != null) {
                if (pageCount == 40 || pageCount == 20) {
                    // Floors 1, 2 and 3 are joined in that order, the same order initTopAdapter
                    // uses, so a grid position is an index into the joined list.
                    List<UIGoodsInfo> dataList = new ArrayList<>();
                    if (TcnVendIF.getInstance().getDataListFloor1() != null) {
                        dataList.addAll(TcnVendIF.getInstance().getDataListFloor1());
                    }
                    if (TcnVendIF.getInstance().getDataListFloor2() != null) {
                        dataList.addAll(TcnVendIF.getInstance().getDataListFloor2());
                    }
                    if (TcnVendIF.getInstance().getDataListFloor3() != null) {
                        dataList.addAll(TcnVendIF.getInstance().getDataListFloor3());
                    }

                    topRvAdapter.setRefreshType(dataList);
                } else {
                    topRvAdapter.setRefreshType(TcnVendIF.getInstance().getDataListFloor1());
                }
            }

            if (midRvAdapter != null && midRv != null) {
                midRvAdapter.setRefreshType(TcnVendIF.getInstance().getDataListFloor2());
            }

            if (botRvAdapter != null && botRv != null) {
                botRvAdapter.setRefreshType(TcnVendIF.getInstance().getDataListFloor3());
            }
        } catch (Exception e) {
            TcnVendIF.getInstance().LoggerError(TAG, "RefreshType e: " + e);
        }
    }


    /**
     * Builds row mode with three horizontal lists, each with its own floor adapter and touch
     * callbacks, then creates the animator and starts auto-scroll. If the activity is gone,
     * nothing is built, the adapters stay null and RefreshType then returns early.
     */
    private void initRv() {
        Activity mActivity = getActivity();
        if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
            int size = TcnVendIF.getInstance().getDataListCount();
            getListData(size);

            topRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            midRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            botRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));

            topRvAdapter = new RvAdapter(mActivity, TcnVendIF.getInstance().getDataListFloor1(),
                    TcnShareUseData.getInstance().isShowByGoodsCode());
            topRvAdapter.setKeyTagUser(TcnVendIF.getInstance().isUserMainBoard());
            midRvAdapter = new RvAdapter(mActivity, TcnVendIF.getInstance().getDataListFloor2(),
                    TcnShareUseData.getInstance().isShowByGoodsCode());
            midRvAdapter.setKeyTagUser(TcnVendIF.getInstance().isUserMainBoard());
            botRvAdapter = new RvAdapter(mActivity, TcnVendIF.getInstance().getDataListFloor3(),
                    TcnShareUseData.getInstance().isShowByGoodsCode());
            botRvAdapter.setKeyTagUser(TcnVendIF.getInstance().isUserMainBoard());

            initDialog(topRvAdapter, midRvAdapter, botRvAdapter);

            topRv.setAdapter(topRvAdapter);
            midRv.setAdapter(midRvAdapter);
            botRv.setAdapter(botRvAdapter);

            goodsRecyclerView = new GoodsRecyclerView(mActivity, topRv, midRv, botRv);
            goodsRecyclerView.startScroll();
        }
    }

    /**
     * Giving a height above 0 before initRvPage runs lets the grid adapter be built at once
     * without waiting for layout.
     */
    public void setGoodsLayoutHeight(int height) {
        goodsLayoutHeight = height;
    }

    private void initRvPage() {
        int tempHeight = goodsLayoutHeight;
        if (tempHeight > 0) {
            initTopAdapter(tempHeight);
        } else {
            // The height is unknown, so the adapter is built after topRv has been laid out and
            // reports its real height.
            if (viewSizeTask == null) {
                // Wait for layout so the list height is known
                viewSizeTask = new Runnable() {
                    @Override
                    public void run() {
                        goodsLayoutHeight = topRv.getHeight();
                        int tempHeight = goodsLayoutHeight;
                        initTopAdapter(tempHeight);
                    }
                };
            } else {
                // A copy already queued is removed before posting again, so only one measurement
                // is waiting at a time.
                topRv.removeCallbacks(viewSizeTask);
            }

            topRv.post(viewSizeTask);
        }
    }

    /**
     * Builds the grid adapter from all three floors, with a row height that fits five rows into
     * topRvHeight.
     */
    private void initTopAdapter(int topRvHeight) {

        TcnVendIF.getInstance().LoggerDebug(TAG, "topRvHeight=" + topRvHeight);
        Activity mActivity = getActivity();
        if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
            int rowCount = 5;
            TcnShareUseData.getInstance().getItemCountEveryPage();
            // Integer division: a 1000 px list gives 200 px rows, and a 1003 px list also gives
            // 200, leaving 3 px unused.
            int itemHeight = topRvHeight / rowCount;
            TcnVendIF.getInstance().LoggerDebug(TAG, "itemHeight=" + itemHeight);


            List<UIGoodsInfo> dataList = new ArrayList<>();
            if (TcnVendIF.getInstance().getDataListFloor1() != null) {
                dataList.addAll(TcnVendIF.getInstance().getDataListFloor1());
            }
            if (TcnVendIF.getInstance().getDataListFloor2() != null) {
                dataList.addAll(TcnVendIF.getInstance().getDataListFloor2());
            }
            if (TcnVendIF.getInstance().getDataListFloor3() != null) {
                dataList.addAll(TcnVendIF.getInstance().getDataListFloor3());
            }
            TcnVendIF.getInstance().LoggerDebug(TAG, "dataList_size=" + dataList.size());
            topRvAdapter = new RvAdapter(mActivity, dataList,
                    TcnShareUseData.getInstance().isShowByGoodsCode());
            topRvAdapter.setItemHeight(itemHeight);
            topRvAdapter.setKeyTagUser(TcnVendIF.getInstance().isUserMainBoard());
            // Grid mode never creates goodsRecyclerView, so down and move do nothing here; only a
            // release selects an item.
            topRvAdapter.setOnRvItemClickListener(new RvAdapter.OnRvItemClickListener() {
                @Override
                public void itemDown(int position) {
                }

                @Override
                public void itemMove(int position) {
                }

                @Override
                public void itemUp(int position) {
                    Log.d(TAG, "itemClick: position:" + position + " currentTimeMillis: " + System.currentTimeMillis());
                    itemClickSelect(position);
                }
            });

            topRv.setAdapter(topRvAdapter);
        }
    }

    private void resetRvPosition() {
        int pageCount = TcnShareUseData.getInstance().getItemCountEveryPage();
        if (pageCount == 40 || pageCount == 20) {
            return;
        }

        Log.d(TAG, "resetRvPosition: ");

        // Start far from both ends so the lists can scroll endlessly
        int third = Integer.MAX_VALUE / 3;

        midRv.scrollToPosition(third * 2);
        topRv.scrollToPosition(third);
        botRv.scrollToPosition(third);
    }

    /**
     * Row mode gives each list the same callbacks: a press or move pauses auto-scroll through
     * stopScroll(15000), and a release selects the item at that adapter position.
     */
    private void initDialog(RvAdapter topRvAdapter, RvAdapter midRvAdapter, RvAdapter botRvAdapter) {
        topRvAdapter.setOnRvItemClickListener(new RvAdapter.OnRvItemClickListener() {
            @Override
            public void itemDown(int position) {
                goodsRecyclerView.stopScroll(15000);
            }

            @Override
            public void itemMove(int position) {
                goodsRecyclerView.stopScroll(15000);

            }

            @Override
            public void itemUp(int position) {
                Log.d(TAG, "itemClick: position:" + position + " currentTimeMillis: " + System.currentTimeMillis());
                itemClickSelect(position);
            }
        });

        midRvAdapter.setOnRvItemClickListener(new RvAdapter.OnRvItemClickListener() {
            @Override
            public void itemDown(int position) {
                goodsRecyclerView.stopScroll(15000);
            }

            @Override
            public void itemMove(int position) {
                goodsRecyclerView.stopScroll(15000);

            }

            @Override
            public void itemUp(int position) {
                Log.d(TAG, "itemClick: position:" + position);
                itemClickSelect(position);
            }
        });
        botRvAdapter.setOnRvItemClickListener(new RvAdapter.OnRvItemClickListener() {
            @Override
            public void itemDown(int position) {
                goodsRecyclerView.stopScroll(15000);
            }

            @Override
            public void itemMove(int position) {
                goodsRecyclerView.stopScroll(15000);

            }

            @Override
            public void itemUp(int position) {
                Log.d(TAG, "itemClick: position:" + position);
                itemClickSelect(position);
            }
        });
    }

    //刷新
    public void refresh() {
        // Does nothing when the activity is missing or closing. Otherwise it asks to show the ad
        // media unless a payment is on screen, then reloads the lists for the current goods type.
        TcnVendIF.getInstance().LoggerDebug(TAG, "refresh");
        Activity mActivity = getActivity();
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "refresh mActivity no");
            return;
        }
        if (!UICommon.getInstance().isPayShowing()) {
            //显示广告
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }

        RefreshType(TcnVendIF.getInstance().getGoodsType());
    }

    /**
     * Lets other code pause auto-scroll the same way a touch does; it does nothing before initRv
     * has created the animator.
     */
    public void stopScroll() {
        if (goodsRecyclerView != null) {
            goodsRecyclerView.stopScroll(15000);
        }
    }

    private void refreshPause() {
        if (!UICommon.getInstance().isPayShowing()) {
            //隐藏广告
            TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
        }
    }

    //商品选择
    private void itemClickSelect(int position) {
        // Releases are ignored while the fragment is hidden or when TcnUtilityUI reports a fast
        // click, so one tap cannot select twice.
        if (isHidden()) {
            //被隐藏
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick is isHidden");
            return;
        }

        if (TcnUtilityUI.isFastClick()) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
            return;
        }

        TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick ---PC选货---- position: " + position +
                " getDataListCount: " + TcnVendIF.getInstance().getDataListCount());

        // In cart mode the position is resolved to a goods entry using the display mode and order
        // flag. Its coil id is used to fetch the slot data added to CommualCarData, and message
        // 701 is then sent to the UI. Without the cart, the position goes straight to
        // reqSelectSlotNo.
        if (TcnShareUseData.getInstance().getOpenShopCar()) {
            boolean isShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();
            boolean isCallOrder = TcnVendIF.getInstance().isShipGoodsByOrder();
            Coil_info coilInfo = TcnVendIF.getInstance().getSelectGoods(isShowByGoodsCode, isCallOrder, position);

            Coil_info carCoilInfo = TcnVendIF.getInstance().getCoilInfo(coilInfo.getCoil_id());

            CommualCarData.getInstall().addData(carCoilInfo, coilInfo.getCoil_id());
            TcnVendIF.getInstance().sendMsgToUI(701, 1, 1, -1L, "", null, null, null, null);
        } else {
            TcnVendIF.getInstance().reqSelectSlotNo(position);
        }
    }

    /**
     * Attaches the shared touch listener to a whole list, so touches anywhere on it, not only on
     * items, pause auto-scroll.
     */
    public void setButtonStateChangeListener(View v) {
        if (v == null) {
            TcnVendIF.getInstance().LoggerError(TAG, "setButtonStateChangeListener v is null");
            return;
        }
        v.setOnTouchListener(m_touchListener);
    }

    /**
     * Returns false for every event so the list still handles its own scrolling and item touches.
     * Down, move and up all pause auto-scroll, and move and up also ask for the ad media to be
     * shown.
     */
    private class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v == null || event == null) {
                TcnVendIF.getInstance().LoggerError(TAG, "OnTouchListener onTouch v or event is null");
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (goodsRecyclerView != null) {
                    goodsRecyclerView.stopScroll(15000);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (goodsRecyclerView != null) {
                    goodsRecyclerView.stopScroll(15000);
                }
                TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (goodsRecyclerView != null) {
                    goodsRecyclerView.stopScroll(15000);
                }
                TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
            }
            return false;
        }
    }
}
