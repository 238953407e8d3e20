/*
 * Shows goods in three horizontal rows, filled from the floor-1, floor-2 and floor-3 lists of the
 * TcnVendIF singleton. GoodsRecyclerView auto-scrolls the three rows together. The goods count
 * decides which of the lower rows are visible. A press or move, on a row or on an item, pauses the
 * auto-scroll, and releasing an item routes its position to cart or slot selection. Resume, hide
 * and show events refresh the row data and issue ad-media requests that take the payment screen
 * into account. Setup order matters: rows are found first, then the adapters and listeners are
 * wired, then the scroller is built.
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
import com.tallanor.vending.RvAnimation.GoodsRecyclerView;
import com.tallanor.vending.RvAnimation.RvWXFaceAdapter;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shopcar.CommualCarData;

import java.util.ArrayList;
import java.util.List;

public class FragmentSelectionTypeWXFace extends Fragment
{
    private	static 		final 	String 		TAG										= "FragmentWXFace";

    private RecyclerView            topRv;
    /**
     * Drives all three rows together and is created at the end of initRv. The item callbacks and
     * TouchListener call it without a null check, so they rely on initRv having completed.
     */
    private GoodsRecyclerView		goodsRecyclerView;
    private RecyclerView            midRv;
    private RecyclerView            botRv;
    private RvWXFaceAdapter topRvAdapter;
    private RvWXFaceAdapter midRvAdapter;
    private RvWXFaceAdapter botRvAdapter;

    private 			View 					m_view;                         // 当前控件        【变量】
    private volatile 	String	 				m_strDataType 				= null;		// 货道类型        【变量】
    private volatile 	boolean 				m_bShowByGoodsCode;				    // 是否显示商品编码 【变量】

    private				TouchListener			m_touchListener				= new TouchListener();

    public FragmentSelectionTypeWXFace()
    {
    }
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onCreateView()");
        m_view = inflater.inflate(R.layout.app_fragment_commodity_selection_type0, container, false);
        findViews(m_view);
        // onDestroyView sets the listener to null, so a re-created view needs a fresh one; without
        // it the rows would receive a null touch listener.
        if (m_touchListener == null)
        {
            m_touchListener = new TouchListener();
        }
        // The row listeners are attached after findViews has located the rows; a missing row is
        // logged and skipped.
        setButtonStateChangeListener(topRv);
        setButtonStateChangeListener(botRv);
        setButtonStateChangeListener(midRv);
        initRv();
        return m_view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onResume()");

        // 读取配置
        m_bShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();
        m_strDataType = TcnShareUseData.getInstance().getTcnDataType();
        refresh();
        // After each refresh on resume, the rows move back to their fixed starting offsets.
        resetRvPosition();
        // This requests ad code 1 regardless of whether the payment screen is showing.
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        TcnVendIF.getInstance().LoggerDebug(TAG, "onAttach()");

    }

    @Override
    public void onPause()
    {
        super.onPause();
         TcnVendIF.getInstance().LoggerDebug(TAG, "onPause()");
        resetRvPosition();

    }

    @Override
    public void onDestroyView()
    {
        // Auto-scroll is stopped before the view references are dropped; the check covers a view
        // where initRv never ran.
        if (goodsRecyclerView != null)
        {
            goodsRecyclerView.stopAllScroll();
        }
        m_view = null;
        m_touchListener = null;
		
        super.onDestroyView();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroyView()");
    }

    public void destroyView() {
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onHiddenChanged" + "is hidden: " + hidden);
        // Hiding sends code 2 through the payment-aware path; showing again runs refresh, which
        // may request code 1 and reloads the rows.
        if(hidden)
        {
            refreshPause();
        }
        else
        {
            refresh();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 查找控件
     * @param view
     */
    private void findViews(View view) {
        if (view == null) {
            return;
        }
        topRv = (RecyclerView) view.findViewById(R.id.rv_top);
        midRv = (RecyclerView) view.findViewById(R.id.rv_mid);
        botRv = (RecyclerView) view.findViewById(R.id.rv_bot);
    }

    /**
     * 设置控件状态
     *
     * @param count
     */
    private void getListData(int count)
    {
        // Row visibility follows the goods count, and the top row is never changed here. For
        // example, 25 shows all three rows, 15 shows top and middle, and 5 shows only the top row.
        // A count of 0 or below leaves visibility as it was. INVISIBLE keeps the hidden rows'
        // layout space.
        if(count>=20){
            midRv.setVisibility(View.VISIBLE);
            botRv.setVisibility(View.VISIBLE);

        }else if(count>=10){
            midRv.setVisibility(View.VISIBLE);
            botRv.setVisibility(View.INVISIBLE);
        }else if(count>0){
            botRv.setVisibility(View.INVISIBLE);
            midRv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 【推荐】获取需要显示的列表数据,并刷新显示类型
     * @param type
     */
    private void RefreshType(String type)
    {
        // Returns early until initRv has created all three adapters, so a refresh before setup
        // does nothing.
        if(topRvAdapter==null||midRvAdapter==null||botRvAdapter==null)
        {
            return;
        }
        int count = TcnVendIF.getInstance().getGoodsCount(type);
        getListData(count);
        // Each row receives its matching floor list: top gets floor 1, middle gets floor 2 and
        // bottom gets floor 3.
        if (topRvAdapter != null && topRv != null)
        {
            topRvAdapter.setRefreshType(TcnVendIF.getInstance().getDataListFloor1());
        }
        if (midRvAdapter != null && midRv != null)
        {
            midRvAdapter.setRefreshType(TcnVendIF.getInstance().getDataListFloor2());
        }
        if (botRvAdapter != null && botRv != null)
        {
            botRvAdapter.setRefreshType(TcnVendIF.getInstance().getDataListFloor3());
        }

    }
    /**
     * 初始化 Rv
     */
    private void initRv()
    {
        //获取当前机型的商品数量
        int count = TcnVendIF.getInstance().getDataListCount();
        // Visibility is set before any adapter exists, using the full data-list count rather than
        // a per-type count.
        getListData(count);

        // All three rows scroll horizontally, in non-reversed order.
        topRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        midRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        botRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        Log.d(TAG, "initRv,floor1="+TcnVendIF.getInstance().getDataListFloor1());

        // Each adapter gets its own floor list plus the goods-code setting, read from
        // configuration at this moment.
        topRvAdapter = new RvWXFaceAdapter(getActivity(), TcnVendIF.getInstance().getDataListFloor1(), TcnShareUseData.getInstance().isShowByGoodsCode());
        midRvAdapter = new RvWXFaceAdapter(getActivity(), TcnVendIF.getInstance().getDataListFloor2(), TcnShareUseData.getInstance().isShowByGoodsCode());
        botRvAdapter = new RvWXFaceAdapter(getActivity(), TcnVendIF.getInstance().getDataListFloor3(), TcnShareUseData.getInstance().isShowByGoodsCode());



        topRvAdapter.setKeyTagUser(TcnVendIF.getInstance().isUserMainBoard());
        midRvAdapter.setKeyTagUser(TcnVendIF.getInstance().isUserMainBoard());
        botRvAdapter.setKeyTagUser(TcnVendIF.getInstance().isUserMainBoard());

        // The click callbacks are installed before the adapters are attached to the rows.
        initDialog(topRvAdapter, midRvAdapter, botRvAdapter);
        topRv.setAdapter(topRvAdapter);
        midRv.setAdapter(midRvAdapter);
        botRv.setAdapter(botRvAdapter);

        // The scroller is built only after every row has its adapter, and auto-scroll starts at
        // once.
        goodsRecyclerView = new GoodsRecyclerView(getActivity(),topRv, midRv , botRv);
        goodsRecyclerView.startScroll();

    }

    private void initRvPage()
    {
    }

    /**
     * 初始化全部商品
     */
    private void initTopAdapter(int middleRvHeight)
    {
        TcnVendIF.getInstance().LoggerDebug(TAG, "topRvHeight=" + middleRvHeight);

        TcnShareUseData.getInstance().getItemCountEveryPage();
        // The item height is a fifth of the given height; for example, 500 gives 100.
        int itemHeight = middleRvHeight / 5;


        TcnVendIF.getInstance().LoggerDebug(TAG, "itemHeight=" + itemHeight);

        // Builds one combined list in floor order 1, 2, 3, skipping any floor list that is null,
        // so a single row can hold every goods item.
        List<UIGoodsInfo> dataList = new ArrayList<>();
        if(TcnVendIF.getInstance().getDataListFloor1()!=null) {
            dataList.addAll(TcnVendIF.getInstance().getDataListFloor1());
        }
        if( TcnVendIF.getInstance().getDataListFloor2()!=null) {
            dataList.addAll(TcnVendIF.getInstance().getDataListFloor2());
        }
        if( TcnVendIF.getInstance().getDataListFloor3()!=null) {
            dataList.addAll(TcnVendIF.getInstance().getDataListFloor3());
        }
        TcnVendIF.getInstance().LoggerDebug(TAG, "dataList_size=" + dataList.size());
        // This replaces the top adapter and its listener. Unlike the listener from initDialog, a
        // press or move here does not pause scrolling.
        topRvAdapter = new RvWXFaceAdapter(getActivity(), dataList, TcnShareUseData.getInstance().isShowByGoodsCode());
        topRvAdapter.setKeyTagUser(TcnVendIF.getInstance().isUserMainBoard());
        topRvAdapter.setOnRvItemClickListener(new RvWXFaceAdapter.OnRvItemClickListener()
        {
            @Override
            public void itemUp(int position)
            {
                Log.d(TAG, "itemClick: position:" + position + " currentTimeMillis: " + System.currentTimeMillis());
                itemClickSelect(position);
            }

            @Override
            public void itemDown(int position)
            {

            }

            @Override
            public void itemMove(int position)
            {

            }
        });
        topRv.setAdapter(topRvAdapter);

    }

    /**
     * 所有货道状态刷新
     */

    public void refresh() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "refresh");
        // 支付界面未显示时，显示广告
        boolean isPayShowing = UICommon.getInstance().isPayShowing();
        if (!isPayShowing)
        {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }
        // 货道
        RefreshType(TcnVendIF.getInstance().getGoodsType());
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        // Null until initRv has built the scroller.
        if (goodsRecyclerView != null) {
            goodsRecyclerView.stopScroll(15000);
        }


    }
	
    /**
     * 隐藏时的广告状态处理
     */
    private void refreshPause() {

        // 支付界面未显示时才处理广告
        boolean isPayShowing = UICommon.getInstance().isPayShowing();
        if (!isPayShowing)
        {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
        }

    }

    private void itemClickSelect(int position)
    {

        // Selections that arrive while the fragment is hidden are dropped.
        if(isHidden())
        {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick is isHidden");
            return;
        }

        // A click that comes too soon after the previous one is only logged.
        if (TcnUtilityUI.isFastClick())
        {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
        }
        else
        {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick ---PC选货---- position: " + position  + " getDataListCount: " + TcnVendIF.getInstance().getDataListCount());
            // In cart mode the position is resolved to a coil using the goods-code and
            // ship-by-order settings. The full coil record is then fetched by id and added to the
            // cart, and a UI message follows.
            if (TcnShareUseData.getInstance().getOpenShopCar())
            {
                Coil_info coil = TcnVendIF.getInstance().getSelectGoods(TcnShareUseData.getInstance().isShowByGoodsCode(), TcnVendIF.getInstance().isShipGoodsByOrder(), position);

                Coil_info coilGoods = TcnVendIF.getInstance().getCoilInfo(coil.getCoil_id());
                CommualCarData.getInstall().addData(coilGoods, coil.getCoil_id());

                // 通知刷新
                TcnVendIF.getInstance().sendMsgToUI(701, 1, 1, -1, "", null, null, null, null);
            }
            else
            {
                // Outside cart mode, the position goes directly to slot selection.
                TcnVendIF.getInstance().reqSelectSlotNo(position);
            }



        }
    }

    /**
     * 触摸事件
     *
     */
    private void initDialog(RvWXFaceAdapter topRvAdapter, RvWXFaceAdapter midRvAdapter, RvWXFaceAdapter botRvAdapter)
    {
        // Each row's item release goes to itemClickSelect with that row's own adapter position. A
        // press or move on an item pauses the shared auto-scroll by passing 15000 to stopScroll.
        topRvAdapter.setOnRvItemClickListener(new RvWXFaceAdapter.OnRvItemClickListener()
        {
            @Override
            public void itemUp(int position)
            {
                Log.d(TAG, "itemClick: position:" + position + " currentTimeMillis: " + System.currentTimeMillis());
                itemClickSelect(position);
            }

            @Override
            public void itemDown(int position)
            {
                goodsRecyclerView.stopScroll(15000);
            }

            @Override
            public void itemMove(int position)
            {
                goodsRecyclerView.stopScroll(15000);
            }
        });

        midRvAdapter.setOnRvItemClickListener(new RvWXFaceAdapter.OnRvItemClickListener()
        {
            @Override
            public void itemUp(int position)
            {
                Log.d(TAG, "itemClick: position:" + position);
                itemClickSelect(position);
            }

            @Override
            public void itemDown(int position)
            {
                goodsRecyclerView.stopScroll(15000);
            }

            @Override
            public void itemMove(int position)
            {
                goodsRecyclerView.stopScroll(15000);
            }
        });

        botRvAdapter.setOnRvItemClickListener(new RvWXFaceAdapter.OnRvItemClickListener()
        {
            @Override
            public void itemUp(int position)
            {
                Log.d(TAG, "itemClick: position:" + position);
                itemClickSelect(position);
            }

            @Override
            public void itemDown(int position)
            {
                goodsRecyclerView.stopScroll(15000);
            }

            @Override
            public void itemMove(int position)
            {
                goodsRecyclerView.stopScroll(15000);
            }
        });
    }

    /**
     * Always returns false, so each row still handles its own touch and scroll. It calls
     * goodsRecyclerView directly, so touches must arrive after initRv.
     */
    private class TouchListener implements View.OnTouchListener
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (v == null || event == null)
            {
                TcnVendIF.getInstance().LoggerError(TAG, "OnTouchListener onTouch v or event is null");
                return false;
            }

            // A press only pauses auto-scroll; a release or a move also re-requests ad code 1.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                goodsRecyclerView.stopScroll(15000);
            }
            else if (event.getAction() == MotionEvent.ACTION_UP)
            {
                goodsRecyclerView.stopScroll(15000);
                TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
            }
            else if (event.getAction() == MotionEvent.ACTION_MOVE)
            {
                goodsRecyclerView.stopScroll(15000);
                TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
            }
            return false;
        }
    }

    private void resetRvPosition()
    {
        Log.d(TAG, "resetRvPosition: ");
        // Integer division runs first, which keeps the offsets within int range. MAX_VALUE / 3 is
        // 715827882, so the middle row gets 1431655764, while the top and bottom rows get
        // 715827882; multiplying first would overflow.
        midRv.scrollToPosition(Integer.MAX_VALUE / 3 * 2);
        topRv.scrollToPosition(Integer.MAX_VALUE / 3);
        botRv.scrollToPosition(Integer.MAX_VALUE / 3);
    }

    public void setButtonStateChangeListener(View v)
    {
        if (v == null)
        {
            TcnVendIF.getInstance().LoggerError(TAG, "setButtonStateChangeListener v is null");
            return;
        }
        // Attaches the shared listener; a null view is logged and left untouched.
        v.setOnTouchListener(m_touchListener);
    }
}
