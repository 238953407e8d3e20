/*
 * Drives a single-product selection screen. It inflates one layout, fills it from the goods entry
 * at index 0 and sends the buy button to slot selection. Lifecycle and hidden-state changes turn
 * into ad-media requests on the TcnVendIF singleton, checked against UICommon's payment-screen
 * state. Settings come from the TcnShareUseData singleton. An item selection either adds the goods
 * to the CommualCarData cart or requests the slot directly. A shared touch listener pauses
 * scrolling and asks for the ad media again.
 */
package com.tallanor.vending.shopping;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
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

public class FragmentSelectionTypeSingle extends Fragment
{
    private	static 		final 	String 		TAG										= "FragmentTypeSingle";

    private 			TextView 				tv_goods_name;
    private 			GoodsTwoLinesRecyclerView 		goodsRecyclerView;
    private 			ImageView			 	ig_icon_goods;
    private 			ImageView 				ig_btn_buy;
    private 			TextView				tv_goods_price;
    private 			TextView				tv_peiliao;

    private             RvBMHAdapter topRvAdapter;
    private             RvBMHAdapter midRvAdapter;
    private             RvBMHAdapter botRvAdapter;

    private 			View 					m_view;                         // 当前控件        【变量】
    private volatile 	String	 				m_strDataType 				= null;		// 货道类型        【变量】
    private volatile 	boolean 				m_bShowByGoodsCode;				    // 是否显示商品编码 【变量】

    /**
     * One listener instance is shared by every view passed to setButtonStateChangeListener;
     * onDestroyView sets it to null.
     */
    private				TouchListener			m_touchListener				= new TouchListener();

    public FragmentSelectionTypeSingle()
    {
    }
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onCreateView()");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        m_view = inflater.inflate(R.layout.app_fragment_commodity_selection_typesingle, container, false);
        // findViews must run before initRv, because initRv writes into the text views that
        // findViews looks up.
        findViews(m_view);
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
        resetRvPosition();
        // Unlike refresh, this asks for ad code 1 without checking whether the payment screen is
        // showing.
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
        // Scrolling is stopped before the view is released; the null check covers a fragment whose
        // scroller does not exist.
        if (goodsRecyclerView != null)
        {
            goodsRecyclerView.stopAllScroll();
        }
        // Clearing these references keeps the destroyed view hierarchy from being held by the
        // fragment.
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
        // Hiding runs the payment-aware request with code 2; showing again runs the full refresh,
        // which asks for code 1.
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
        ig_icon_goods = (ImageView) view.findViewById(R.id.ig_icon_goods);
        tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
        tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
        tv_peiliao = (TextView) view.findViewById(R.id.tv_peiliao);
        ig_btn_buy = (ImageView) view.findViewById(R.id.ig_btn_buy);
        // The buy button always requests slot number 1, whatever goods are displayed.
        ig_btn_buy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                TcnVendIF.getInstance().reqSelectSlotNo(1);
            }
        });
    }


    /**
     * 【推荐】获取需要显示的列表数据,并刷新显示类型
     * @param type
     */
    private void RefreshType(String type)
    {
        // Returns early while any row adapter is null, so no goods count is read in that case.
        if(topRvAdapter==null||midRvAdapter==null||botRvAdapter==null)
        {
            return;
        }
        int count = TcnVendIF.getInstance().getGoodsCount(type);
        getListData(count);

    }

    /**
     * 获取需要显示的列表数据
     * @param count 商品数量
     */
    private void getListData(int count)
    {

    }

    /**
     * 初始化 Rv
     */
    private void initRv()
    {
        //获取当前机型的商品数量
        int count = TcnVendIF.getInstance().getDataListCount();
        getListData(count);

        // Index 0 supplies the only goods shown here: its name, price and introduction text fill
        // the three text views.
        UIGoodsInfo goodsInfo = TcnVendIF.getInstance().getGoodsInfo(0);
        tv_goods_name.setText(goodsInfo.getGoods_name());
        tv_goods_price.setText(goodsInfo.getGoods_price());
        tv_peiliao.setText(goodsInfo.getGoods_introduce());
        // The image loads only for a non-null, non-empty URL; Picasso shows the placeholder
        // drawable until the download completes, and without a URL the image view keeps its layout
        // content.
        if(goodsInfo.getGoods_url()!=null&&!goodsInfo.getGoods_url().equals("")) {
            Log.d(TAG, "initRv,url=" + goodsInfo.getGoods_url());
            Picasso.with(getActivity()).load(goodsInfo.getGoods_url()).placeholder(R.drawable.icec_bmh_1).into(ig_icon_goods);
        }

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
        // The null check covers a scroller that was never set; the value 15000 is passed through
        // as every pause in this fragment does.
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

        // Selections that arrive while the fragment is hidden are ignored.
        if(isHidden())
        {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick is isHidden");
            return;
        }

        // A click judged too soon after the previous one is only logged and then dropped.
        if (TcnUtilityUI.isFastClick())
        {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
        }
        else
        {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick ---PC选货---- position: " + position  + " getDataListCount: " + TcnVendIF.getInstance().getDataListCount());
            // With the cart enabled the goods go into the cart instead of being vended. The
            // position is resolved to a coil using the goods-code and ship-by-order settings. The
            // full coil record is then fetched by that coil's id and added to the cart.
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
                // Without the cart, the list position is passed straight through as the slot
                // number to select.
                TcnVendIF.getInstance().reqSelectSlotNo(position);
            }



        }
    }


    /**
     * Every branch returns false, so the event is not consumed and the touched view still receives
     * it.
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

            // A press only pauses scrolling; a release or a move also pauses it and then requests
            // ad code 1 again.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                stopScroll();
            }
            else if (event.getAction() == MotionEvent.ACTION_UP)
            {
                TcnVendIF.getInstance().LoggerDebug(TAG, "reqShowOrHideAdMedia2");
                stopScroll();
                TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
            }
            else if (event.getAction() == MotionEvent.ACTION_MOVE)
            {
                stopScroll();
                TcnVendIF.getInstance().LoggerDebug(TAG, "reqShowOrHideAdMedia2");
                TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
            }
            return false;
        }
    }

    private void resetRvPosition()
    {
    }

    public void setButtonStateChangeListener(View v)
    {
        if (v == null)
        {
            TcnVendIF.getInstance().LoggerError(TAG, "setButtonStateChangeListener v is null");
            return;
        }
        v.setOnTouchListener(m_touchListener);
    }
}
