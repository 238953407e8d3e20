/*
 * Shows the machine's goods in three horizontal rows, filled from TcnVendIF floor lists 1 to 3 and
 * auto-scrolled together by a GoodsRecyclerView that any touch on a row or item pauses. The total
 * goods count decides which of the middle and bottom rows are visible. Releasing a tap on an item
 * either records it in CommualCarData and posts message 701, or asks TcnVendIF to select that
 * slot. The add-to-cart path checks limits before storing the item in ZJShoppingCarData and
 * starting a ball animation that flies to the cart button. onCreateView builds the views and
 * adapters once, and onResume and onHiddenChanged then refresh the rows and request ad media with
 * code 1 or 2.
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
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.RvAnimation.GoodsRecyclerView;
import com.tallanor.vending.adapter.baseAdapter.ZJShoppingAdapter;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.ShoppingCartZJDialog;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopcar.ZJShoppingCarData;

public class FragmentSelectionType3 extends Fragment
{
    private static final String TAG = "FragmentSelectionType3";

    private View m_view = null;

    /**
     * Written in onResume from TcnShareUseData; the other methods here query TcnShareUseData
     * directly instead of reading these copies.
     */
    private volatile String  m_strDataType  = null; //用于记录数据显示样式判别
    private volatile boolean m_bShowByGoodsCode; // 用于记录是否按商品编号显示

    /**
     * Shared by all three rows. onDestroyView sets it to null, so onCreateView must build a new
     * one before attaching it to the rows again.
     */
    private  TouchListener   m_touchListener   = new TouchListener();

    /**
     * Pauses the auto scroll on every down, move and up event, passing 15000 to stopScroll each
     * time. Only move and up also request ad media with code 1; down does not.
     */
    private class TouchListener implements View.OnTouchListener {
        @Override public boolean onTouch(View v, final MotionEvent event) {
            if ((v == null) || (event == null)) {
                TcnVendIF.getInstance().LoggerError(TAG, "OnTouchListener onTouch v or event is null");
                return false;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                goodsRecyclerView.stopScroll(15000);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                TcnVendIF.getInstance().LoggerDebug(TAG,"reqShowOrHideAdMedia2");
                goodsRecyclerView.stopScroll(15000);
                TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                goodsRecyclerView.stopScroll(15000);
                TcnVendIF.getInstance().LoggerDebug(TAG,"reqShowOrHideAdMedia2");
                TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
            }

            // Returning false leaves the event unconsumed, so the RecyclerView still scrolls and
            // delivers clicks normally.
            return false;
        }
    }

    /**
     * True from the start to the end of the cart ball animation in setAnim.
     */
    private volatile boolean m_bIsAnim = false;
    /**
     * Set in onAttach and used to build the animation layer and the ball view, so those steps need
     * the fragment to be attached.
     */
    private Activity m_activity  = null;

    /**
     * 按钮状态按下,抬起监听
     * @param v
     */
    public void setButtonStateChangeListener(final View v)
    {
        if (v == null) {
            TcnVendIF.getInstance().LoggerError(TAG, "setButtonStateChangeListener v is null");
            return;
        }
        v.setOnTouchListener(m_touchListener);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onCreateView()");

        m_view = inflater.inflate(R.layout.app_fragment_commodity_selection_type3, container, false);
        findViews(m_view);

        // A new listener is needed here because onDestroyView nulls the field.
        // setButtonStateChangeListener reads the field, so this line must run before the three
        // calls below.
        m_touchListener = new TouchListener();
        setButtonStateChangeListener(topRv);
        setButtonStateChangeListener(botRv);
        setButtonStateChangeListener(midRv);

        // Needs findViews to have run first, because it dereferences the three row views without
        // null checks.
        initRv();

        return m_view;
    }

    @Override
    public void onResume() {
        super.onResume();

        TcnVendIF.getInstance().LoggerDebug(TAG, "onResume()");

        // The display settings are read again on every resume, so changes made in settings take
        // effect when the screen returns.
        m_bShowByGoodsCode  = TcnShareUseData.getInstance().isShowByGoodsCode();
        m_strDataType  = TcnShareUseData.getInstance().getTcnDataType();

        refresh();
        // Runs after refresh so the rows start from their fixed offsets with the current data.
        // onPause does the same reset when leaving.
        resetRvPosition();
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    @Override
    public void onAttach (Activity activity) {
        super.onAttach(activity);
        TcnVendIF.getInstance().LoggerDebug(TAG, "onAttach()");
        m_activity = activity;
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
            // Stops the auto scroll before the views go away, so it never drives rows that are no
            // longer on screen.
            goodsRecyclerView.stopAllScroll();
        }
        m_view = null;
        m_touchListener = null;

        super.onDestroyView();

        TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroyView()");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onHiddenChangedis hidden: " + hidden);
        // Hiding asks for ad media with code 2 and showing asks with code 1 through refresh.
        // Neither request is made while the payment screen is showing.
        if (hidden) {
            refreshPause();
        } else {
            refresh();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * One RecyclerView per floor: top, mid and bot show floors 1, 2 and 3 of TcnVendIF's data
     * lists.
     */
    private RecyclerView                          topRv, midRv, botRv;
    private ZJShoppingAdapter topRvAdapter;
    private ZJShoppingAdapter midRvAdapter;
    private ZJShoppingAdapter botRvAdapter;
    private TextView tv_goods_sum;
    private ShoppingCartZJDialog  shoppingCartZJDialog;
    /**
     * Drives the timed auto scroll of all three rows. It is created in initRv, so stopScroll
     * guards against it still being null.
     */
    private GoodsRecyclerView                     goodsRecyclerView;

    private RelativeLayout rl_shoopping_car_pay;
    private void findViews(final View view)
    {
        if (view == null) {
            return;
        }
        topRv = view.findViewById(R.id.rv_top);
        midRv = view.findViewById(R.id.rv_mid);
        botRv = view.findViewById(R.id.rv_bot);
        tv_goods_sum=view.findViewById(R.id.tv_goods_sum);
        rl_shoopping_car_pay=view.findViewById(R.id.rl_shoopping_car_pay);
        // The cart button opens the cart dialog only when the cart is not empty. The dialog's
        // refresh callback rewrites the item counter shown next to the button.
        rl_shoopping_car_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZJShoppingCarData.getInstall().getNum()<=0){
                    Toast.makeText(getActivity(),"请先添加购物车！",Toast.LENGTH_SHORT).show();
                }
                else {
                    shoppingCartZJDialog=new ShoppingCartZJDialog(getActivity(),new ShoppingCartZJDialog.ShoppingCartZJListener() {
                        @Override
                        public void refresh() {
                            tv_goods_sum.setText(ZJShoppingCarData.getInstall().getNum()+"");
                        }
                    });
                    shoppingCartZJDialog.show();
                }
            }
        });
    }

    /**
     * 判断Rv显示
     * @param size
     */
    private void getListData (int size) {
        if (size >= 20) {
            midRv.setVisibility(View.VISIBLE);
            botRv.setVisibility(View.VISIBLE);
        }else if (size >= 10){
            midRv.setVisibility(View.VISIBLE);
            botRv.setVisibility(View.INVISIBLE);
        }else if (size > 0){
            botRv.setVisibility(View.INVISIBLE);
            midRv.setVisibility(View.INVISIBLE);
        }
    }

    /***
     * 刷新当前页面
     */
    private void RefreshType (String mGoodsType) {
        // This does nothing until initRv has created all three adapters, for example when refresh
        // is called before onCreateView.
        if (!(topRvAdapter == null || midRvAdapter == null || botRvAdapter == null)) {
            // Visibility uses the count for the current goods type, while initRv uses the total
            // data list count.
            getListData(TcnVendIF.getInstance().getGoodsCount(mGoodsType));

            if (topRvAdapter != null && topRv != null) {
                topRvAdapter.setRefreshType(TcnVendIF.getInstance().getDataListFloor1());
            }
            if (midRvAdapter != null && midRv != null) {
                midRvAdapter.setRefreshType(TcnVendIF.getInstance().getDataListFloor2());
            }
            if (botRvAdapter != null && botRv != null) {
                botRvAdapter.setRefreshType(TcnVendIF.getInstance().getDataListFloor3());
            }
        }
    }

    private void initRv()
    {
        // The first visibility decision is made before the adapters exist. Later updates come from
        // RefreshType.
        final int dataListCount = TcnVendIF.getInstance().getDataListCount();
        getListData(dataListCount);

        topRv.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false));
        midRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
        botRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));

        // Each adapter gets its floor list and the show-by-goods-code flag, read at creation time.
        topRvAdapter = new ZJShoppingAdapter(getActivity(), TcnVendIF.getInstance().getDataListFloor1(),TcnShareUseData.getInstance().isShowByGoodsCode());

        topRvAdapter.setKeyTagUser(TcnVendIF.getInstance().isUserMainBoard());
        midRvAdapter = new ZJShoppingAdapter(getActivity(), TcnVendIF.getInstance().getDataListFloor2(),TcnShareUseData.getInstance().isShowByGoodsCode());

        midRvAdapter.setKeyTagUser(TcnVendIF.getInstance().isUserMainBoard());
        botRvAdapter = new ZJShoppingAdapter(getActivity(), TcnVendIF.getInstance().getDataListFloor3(),TcnShareUseData.getInstance().isShowByGoodsCode());
        botRvAdapter.setKeyTagUser(TcnVendIF.getInstance().isUserMainBoard());
        // The item listeners are registered before the adapters are attached to their rows.
        initDialog(topRvAdapter, midRvAdapter, botRvAdapter);
        topRv.setAdapter(topRvAdapter);
        midRv.setAdapter(midRvAdapter);
        botRv.setAdapter(botRvAdapter);

        // The scroller is given the three rows only after their layout managers and adapters are
        // set, and it starts scrolling at once.
        goodsRecyclerView = new GoodsRecyclerView(getActivity(), topRv, midRv, botRv);
        goodsRecyclerView.startScroll();
        initAddCar(topRvAdapter,midRvAdapter,botRvAdapter);
    }
    private void resetRvPosition(){
        Log.d(TAG, "resetRvPosition: ");
        // MAX_VALUE/3 is 715827882. Because the division happens before the multiplication, the
        // middle row goes to 1431655764 and the outer rows go to 715827882. This gives the middle
        // row a different starting offset from the top and bottom rows.
        midRv.scrollToPosition(Integer.MAX_VALUE/3*2);
        topRv.scrollToPosition(Integer.MAX_VALUE/3);
        botRv.scrollToPosition(Integer.MAX_VALUE/3);
    }
    /**
     * All three rows route their add-to-cart taps to the same addShoppingCars method, passing the
     * adapter position and the tapped item view.
     */
    private void initAddCar(ZJShoppingAdapter topRvAdapter, ZJShoppingAdapter midRvAdapter, ZJShoppingAdapter botRvAdapter){
        topRvAdapter.setOnAddShoppingCarClickListener(new ZJShoppingAdapter.OnAddShoppingCarClickListener() {
            @Override
            public void addShoppingCar(int position, View itemView) {
                addShoppingCars(position,itemView);
            }
        });
        midRvAdapter.setOnAddShoppingCarClickListener(new ZJShoppingAdapter.OnAddShoppingCarClickListener() {
            @Override
            public void addShoppingCar(int position, View itemView) {
                addShoppingCars(position,itemView);
            }
        });

        botRvAdapter.setOnAddShoppingCarClickListener(new ZJShoppingAdapter.OnAddShoppingCarClickListener() {
            @Override
            public void addShoppingCar(int position, View itemView) {
                addShoppingCars(position,itemView);
            }
        });
    }

    /**
     * 购物车
     * @param position
     * @param itemView
     */
    private void addShoppingCars(int position, View itemView) {
        // The position is resolved to a slot using the same goods-code and ship-by-order flags as
        // itemClickSelect.
        Coil_info  coil_info=TcnVendIF.getInstance().getSelectGoods(TcnShareUseData.getInstance().isShowByGoodsCode(),TcnVendIF.getInstance().isShipGoodsByOrder(), position);
        // The first check rejects the add once the cart already holds 10 or more items.
        if(ZJShoppingCarData.getInstall().getNum()<10) {
            int roadSize = 0;
            if (ZJShoppingCarData.getInstall().getDataListShop()!=null) {
                // Counts how many cart entries already have this slot's coil id. This is compared
                // with the slot's limit below.
                for (int i = 0; i < ZJShoppingCarData.getInstall().getDataListShop().size(); i++) {
                    if (coil_info.getCoil_id() == ZJShoppingCarData.getInstall().getDataListShop().get(i)) {
                        roadSize += 1;
                    }
                }
            }

            Log.d(TAG, "addShoppingCar,p1="+coil_info.getOtherParam1()+"roadSize"+(roadSize+1));
            // OtherParam1 is parsed as the most items this slot may have in the cart. For example,
            // with a limit of 2 and two entries already present, 2 < 3 rejects the add. parseInt
            // throws NumberFormatException if the text is not an integer.
            if (Integer.parseInt(coil_info.getOtherParam1()) < (roadSize + 1)) {
                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, "该商品已超过额定添加数量！");
            }
            else if(ZJShoppingCarData.getInstall().getListshop().size()>4){
                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thanfive));
            }
            else {
                // The item is stored before animstart captures the tap position, and the counter
                // is updated last.
                ZJShoppingCarData.getInstall().addData(coil_info);
                animstart(itemView);
                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_successfully));
                tv_goods_sum.setText(ZJShoppingCarData.getInstall().getNum()+"");
            }
        }else {
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1,getString(R.string.app_cannot));
        }
    }

    /**
     * 设置item点击监听
     * @param topRvAdapter
     * @param midRvAdapter
     * @param botRvAdapter
     */
    private void initDialog(final ZJShoppingAdapter topRvAdapter, final ZJShoppingAdapter midRvAdapter, final ZJShoppingAdapter botRvAdapter)
    {
        topRvAdapter.setOnRvItemClickListener(new ZJShoppingAdapter.OnRvItemClickListener() {
            @Override
            public void itemUp(int position) {
                Log.d(TAG, "itemClick: position:" + position + " currentTimeMillis: " + System.currentTimeMillis());
                itemClickSelect(position);
            }

            @Override
            public void itemDown(int position) {
                goodsRecyclerView.stopScroll(15000);
            }

            @Override
            public void itemMove(int position) {
                goodsRecyclerView.stopScroll(15000);
            }
        });
        midRvAdapter.setOnRvItemClickListener(new ZJShoppingAdapter.OnRvItemClickListener() {
            @Override
            public void itemUp(int position) {
                Log.d(TAG, "itemClick: position:" + position);
                itemClickSelect(position);
            }

            @Override
            public void itemDown(int position) {
                goodsRecyclerView.stopScroll(15000);
            }

            @Override
            public void itemMove(int position) {
                goodsRecyclerView.stopScroll(15000);
            }
        });
        botRvAdapter.setOnRvItemClickListener(new ZJShoppingAdapter.OnRvItemClickListener() {
            @Override
            public void itemUp(int position) {
                Log.d(TAG, "itemClick: position:" + position);
                itemClickSelect(position);
            }

            @Override
            public void itemDown(int position) {
                goodsRecyclerView.stopScroll(15000);
            }

            @Override
            public void itemMove(int position) {
                goodsRecyclerView.stopScroll(15000);
            }
        });
    }

    /**
     * Ad media is requested with code 1 only while the payment screen is not showing. The rows are
     * then reloaded for the current goods type.
     */
    public void refresh() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "refresh");
        if (!(UICommon.getInstance().isPayShowing())) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }
        RefreshType(TcnVendIF.getInstance().getGoodsType());
    }

    public  void stopScroll (){
        if (goodsRecyclerView != null) {
            goodsRecyclerView.stopScroll(15000);
        }
    }

    private void refreshPause() {
        if (!(UICommon.getInstance().isPayShowing())) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
        }
    }

    private void itemClickSelect(int position) {
        // Taps are ignored while the fragment is hidden and when TcnUtilityUI reports a fast
        // click.
        if (isHidden()) {
            TcnVendIF.getInstance().LoggerDebug(TAG,"----onItemClick is isHidden");
            return;
        }
        if (TcnUtilityUI.isFastClick()) {
            TcnVendIF.getInstance().LoggerDebug(TAG,"----onItemClick isFastClick ");
            return;
        }

        TcnVendIF.getInstance().LoggerDebug(TAG,"----onItemClick ---PC选货---- position: " + position
                + " getDataListCount: " + TcnVendIF.getInstance().getDataListCount());

        // With the shop car option on, the selected slot is looked up by coil id and added to
        // CommualCarData, and message 701 is posted. With it off, the position goes straight to
        // slot selection.
        if (TcnShareUseData.getInstance().getOpenShopCar()) {
            final Coil_info coil_info = TcnVendIF.getInstance().getSelectGoods(
                    TcnShareUseData.getInstance().isShowByGoodsCode(),TcnVendIF.getInstance().isShipGoodsByOrder(),position);
            final Coil_info m_info = TcnVendIF.getInstance().getCoilInfo(coil_info.getCoil_id());
            CommualCarData.getInstall().addData(m_info, coil_info.getCoil_id());
            TcnVendIF.getInstance().sendMsgToUI(
                    701,
                    1,
                    1,
                    -1L,
                    "",
                    null,
                    null,
                    null,
                    null);
        } else {
            TcnVendIF.getInstance().reqSelectSlotNo(position);
        }
    }

    /**
     * These hold the ball's start position in window coordinates and the ball view, both set by
     * animstart and read by setAnim.
     */
    private int[] m_iStartLocation;
    private ImageView ball;
    private ViewGroup anim_mask_layout;
    /**
     * setAnim reads the start location and ball that animstart stores, so animstart must have run
     * first. Otherwise both are null. The ball flies from the tapped item to the cart button.
     */
    public void setAnim() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "setAnim");
        final int startLocation[] = m_iStartLocation;
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(ball);//把动画小球添加到动画层

        final View view = addViewToAnimLayout(anim_mask_layout, ball, startLocation);
        final int[] endLocation = new int[2];//存储动画结束位置的X、Y坐标
        rl_shoopping_car_pay.getLocationInWindow(endLocation);// 购物车按钮的位置
        // The offsets are relative to the start point, with 50 added to X. For example, a start of
        // (100,400) and a cart at (900,1000) give X=850 and Y=600.
        int endLocationX=endLocation[0]-startLocation[0]+50;
        int endLocationY=endLocation[1]-startLocation[1];
        //计算位移
        final TranslateAnimation translateAnimationX = new TranslateAnimation(0, endLocationX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        final TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endLocationY);
        // X moves at a steady rate and Y accelerates, so together they trace a curve. Both run for
        // the set's 600 duration.
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);
        final AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(600);//动画的执行时间
        view.clearAnimation();
        // The ball stays hidden until onAnimationStart shows it, and onAnimationEnd hides it
        // again.
        ball.setVisibility(View.GONE);
        view.startAnimation(set);
        //动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            //动画的开始，view显示出来
            @Override
            public void onAnimationStart(Animation animation) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "onAnimationStart");
                m_bIsAnim = true;
                ball.setVisibility(View.VISIBLE);
            }
            //动画的结束，隐藏view
            @Override
            public void onAnimationEnd(Animation animation) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "onAnimationEnd");
                ball.setVisibility(View.GONE);
                set.cancel();
                animation.cancel();
                m_bIsAnim = false;
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * Each call adds a new full-screen, transparent LinearLayout on top of the window's decor
     * view. The layer's id is set to Integer.MAX_VALUE.
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) m_activity.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(m_activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);//获取view，设置id
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }
    /**
     * Uses the window coordinates as left and top margins so the view starts where the tapped item
     * was. It returns the same view it was given.
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view, final int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Records where the tapped item sits in the window and creates a new cart ball for the
     * animation, then posts message 810.
     */
    private void animstart(final View view) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "animstart() uri: ");
        m_iStartLocation = new int[2];
        view.getLocationInWindow(m_iStartLocation);
        ball = new ImageView(m_activity);
        ball.setImageResource(R.drawable.icon_shopping_cart);
        TcnVendIF.getInstance().sendMsgToUI(
                810,
                -1,
                -1,
                -1L,
                null,
                null,
                null,
                null,
                null);
    }

    public void destroyView() {

    }
}
