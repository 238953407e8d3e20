/*
 * Shows the vending goods as a paged grid of 3 columns by 4 rows, fills each cell from TcnVendIF
 * goods info, and turns a touch on a cell into a goods or slot selection, opening an age check
 * dialog when the coil asks for one. A one-second START_RUN tick counts idle seconds in timeOf,
 * and after START_RUN_TIME ticks it turns on a carousel: a java.util.Timer thread posts SCROLL_CMD
 * to m_handler every PAGE_TIME ms, and the handler moves PagingScrollHelper on the main thread,
 * going back and forth between the first and last page. Touches on the grid or its cells clear
 * isRuning and timeOf, which pauses the carousel until the idle count reaches the limit again.
 * onResume and refresh register the vend listener and load data through initdata. onPause and
 * refreshPause unregister it and stop the timer. VendListener events reload the data, start or
 * stop the timer, or show toasts.
 */
package com.tallanor.vending.shopping.type9s10inch;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.support.v7.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.WmAgeProvingDialog;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.adapter.ShopCodeAdapter;
import com.tallanor.vending.view.PageRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentDefault extends Fragment implements ShopCodeAdapter.RecyclerViewItem {

    /**
     * Log tag passed to the TcnVendIF logging calls.
     */
    private static final String           TAG              = "FragmentDefault";

    /**
     * Number of one-second START_RUN ticks without a touch before goAutoRun turns the carousel on;
     * with the 1000 ms re-post this is about 15 seconds.
     */
    public static final int START_RUN_TIME = 15;
    /** 页面显示的时间 */
    private static final int              PAGE_TIME        = 3000;
    /** 自动滚动消息 */
    private final static int              SCROLL_CMD       = 4;

    /**
     * Delay in ms before the first timer tick after startScrollTimer; the ticks after that are
     * PAGE_TIME apart.
     */
    private final static int              SCROLL_START_TIME = 1000;
    /**
     * Paged grid found at R.id.vp; onDestroyView sets it to null, and most methods check for null
     * before using it.
     */
    private PageRecyclerView m_RecyclerView;
    private View                          m_view;

    /**
     * Set to true in onResume when the stored data type equals entry 16 or entry 40 of
     * TcnConstant.DATA_TYPE.
     */
    private boolean                       m_bIsNeedShowHeatCool = false;


    /**
     * Activity context, set in both onAttach and onCreateView and cleared in onDestroyView; toasts
     * and resource lookups use it.
     */
    private Context                       m_Context        = null;

    /** 线程控制 */
    private Timer                         m_Timer;
    /** 自动刷屏 */
    private TimerTask                     m_TimerTask;

    /**
     * Static, so every instance of this fragment shares it; holds the goods count returned by
     * getGoodsCount for the current type, and this value is the item count given to the adapter.
     */
    private static int                    m_listData_count = 0;                      // 货物列表数量(是货道Id)

    /**
     * Data type read from shared config in each onResume.
     */
    private volatile String               m_strDataType    = null;

    /**
     * Created once by initdata; later calls to initdata and refreshType only reset its data size.
     */
    private PageRecyclerView.PageAdapter  m_Adapter        = null;

    /** 前翻 */
    private Button                        m_btn_pre        = null;
    /** 后翻 */
    private Button                        m_btn_next       = null;

    /**
     * Page label showing "current/total", written by PageAdapterCallBack.onPageChange.
     */
    private TextView                      m_TextView       = null;


    /**
     * Holds the page dots built by initTypePoints; ClickListener also looks up type buttons in it
     * by index, and initdata hides it when it finishes.
     */
    private LinearLayout              m_select_type_layout;
    /**
     * Kept as a field so the next age-checked selection or onDestroyView can dismiss the dialog
     * that is still open.
     */
    private WmAgeProvingDialog mWmAgeProvingDialog = null;

    /**
     * Overlay that slotIsSoldOut shows in place of the grid; onCreateView starts it as GONE.
     */
    public ConstraintLayout sold_out_layout;
    public LottieAnimationView    iv_sold_out;
    public TextView tv_tips_01,tv_tips_02;

    /**
     * Handles page snapping and reports page changes; onDestroyView sets it to null and
     * onCreateView creates a new one.
     */
    PagingScrollHelper scrollHelper = new PagingScrollHelper();
    /**滚动的时候切换底部的商品分类***/
    private int newPage = 0;
    /** 是否允许自动滚动**/
    private boolean isRuning = false;
    /** 是否停止了滚动**/
    private boolean isStop = false;

    /**
     * Idle-second counter: goAutoRun adds 1 per tick, touches and item clicks reset it to 0, and
     * it wraps to 0 at 100000.
     */
    int timeOf = 0;

    /**
     * Page count, computed in onResume as the ceiling of m_listData_count divided by pageAllNum.
     */
    int allPageNum;

    /**
     * onResume sets this to true, and onBindViewHolder fills a cell's text and state only while it
     * is true.
     */
    private volatile boolean              m_bShowByGoodsCode;

    /**
     * Currency unit read from config in onResume. isUnit is the negation of
     * isMoneySymbolBehindPosition(); when true, cells print the price before the unit, otherwise
     * the unit before the price.
     */
    private String mUnit = "";
    private boolean isUnit = false;

    /**
     * Message code for the one-second idle tick.
     */
    public static final int START_RUN = 2020;

    /**
     * Idle tick handler created with the no-arg constructor, so it runs on the looper of the
     * thread that builds the fragment.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if(msg.what == START_RUN){
                // Posting the next tick before calling goAutoRun keeps the chain going every
                // second; the only way to stop it is removeMessages(START_RUN), which onCreateView
                // and onDestroyView call.
                handler.sendEmptyMessageDelayed(START_RUN,1000);
                goAutoRun();
            }
        }
    };

    /** 是否提示货道 */
    private boolean isHintSlot = false;

    /**
     * Shared parser for the JSON maps read in checkIsShipNext and in the two goods-code lookups.
     */
    Gson gson = new Gson();


    /**
     * Inflates the layout, looks up the views, wires the page buttons and restarts the idle tick.
     * If the layout has no R.id.vp it returns null, and no buttons are wired and no tick is
     * started.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        m_view = inflater.inflate(getSelectionLayout(), container, false);

        sold_out_layout = m_view.findViewById(R.id.sold_out_layout);
        iv_sold_out = m_view.findViewById(R.id.iv_sold_out);
        tv_tips_01 = m_view.findViewById(R.id.tv_tips_01);
        tv_tips_02 = m_view.findViewById(R.id.tv_tips_02);

        if (sold_out_layout != null){
            sold_out_layout.setVisibility(View.GONE);
        }

        TcnVendIF.getInstance().LoggerDebug(TAG, "onCreateView()");

        m_Context = getActivity();

        // onDestroyView sets these fields to null, so they are built again here when the same
        // fragment instance gets a new view.
        if (m_PageAdapterCallBack == null) m_PageAdapterCallBack = new PageAdapterCallBack();
        if (m_cClickListener == null) m_cClickListener = new ClickListener();
        if (m_touchListener == null) m_touchListener = new TouchListener();
        if (m_vendListener == null) m_vendListener = new VendListener();
        if (scrollHelper == null) scrollHelper = new PagingScrollHelper();
        if (m_handler == null) m_handler = newScrollHandler();

        m_RecyclerView = m_view.findViewById(R.id.vp);
        // Returning here skips the touch listener, the buttons and the START_RUN tick.
        if (m_RecyclerView == null) return null;
        // The grid gets the shared TouchListener here; initdata later puts its own equivalent
        // listener in place of it.
        setButtonStateChangeListener(m_RecyclerView);

        m_select_type_layout = m_view.findViewById(R.id.viewGroup);

        // 前翻
        m_btn_pre = m_view.findViewById(R.id.select_pre);
        if (m_btn_pre != null) {
            // Under a Russian locale both page buttons use text size 12.
            if ("ru".equals(Locale.getDefault().getLanguage())) {
                m_btn_pre.setTextSize(12);
            }
            m_btn_pre.setOnClickListener(m_cClickListener);
        }
        // 后翻
        m_btn_next = m_view.findViewById(R.id.select_next);
        if (m_btn_next != null) {
            if ("ru".equals(Locale.getDefault().getLanguage())) {
                m_btn_next.setTextSize(12);
            }
            m_btn_next.setOnClickListener(m_cClickListener);
        }
        // 页数
        m_TextView = m_view.findViewById(R.id.select_page);



        // Removing any pending tick before sending a new one keeps a single chain running; two
        // chains would add to timeOf twice per second.
        handler.removeMessages(START_RUN);
        handler.sendEmptyMessage(START_RUN);

        return m_view;
    }

    /***
     * 开始自动轮播
     */
    protected void goAutoRun() {
        // Called once per second by the START_RUN handler. Example: after a touch resets timeOf to
        // 0, the 15th tick brings it to 15 and starts the carousel. The !isRuning check starts the
        // timer only once per idle period. isRuning must be set before startScrollTimer runs,
        // because that method returns at once when isRuning is false.
        timeOf ++ ;
        //无操作达到START_RUN_TIME秒后自动开始轮播
        if(timeOf >= START_RUN_TIME && !isRuning){
            isRuning = true;
            startScrollTimer(SCROLL_START_TIME);
        }
        // Keeps the counter within int range; after it wraps, isRuning stays true, so a running
        // carousel continues.
        if(timeOf >= 100000){
            timeOf = 0;
        }

    }

    /**
     * Registers for vend events, rereads the price unit and the data type, counts goods for the
     * current UICommon type and computes allPageNum, then builds or refreshes the grid.
     */
    @Override
    public void onResume() {
        super.onResume();


        TcnVendIF.getInstance().LoggerDebug(TAG, "onResume()");

        TcnVendIF.getInstance().registerListener(m_vendListener);

        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        isUnit = !TcnShareUseData.getInstance().isMoneySymbolBehindPosition();

        /** 货道页面显示不区分货道类型 */
        m_bShowByGoodsCode = true;

        // 是否需要显示制冷/制热的页面
        m_strDataType = TcnShareUseData.getInstance().getTcnDataType();
        // Either of these two configured data types sets the heat/cool flag.
        if (TcnConstant.DATA_TYPE[16].equals(m_strDataType) || TcnConstant.DATA_TYPE[40].equals(m_strDataType)) {
            m_bIsNeedShowHeatCool = true;
        }

        // 查找数据
        m_listData_count = 0;
        // The count is for whatever goods type UICommon currently holds, not always all goods.
        m_listData_count = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());

        // Ceiling division. Example: 25 goods with 12 per page gives 25 / 12 = 2 with remainder 1,
        // so 3 pages; 24 goods gives exactly 2.
        if(m_listData_count % pageAllNum == 0){
            allPageNum = m_listData_count / pageAllNum;
        }else{
            allPageNum = (m_listData_count / pageAllNum) + 1;
        }



        // allPageNum is already set before this check, so a count of zero leaves it at 0. The
        // early return skips initdata, the timer and the ad request, and leaves the grid and
        // overlay as they were.
        if (m_listData_count <= 0) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "onResume() m_listData_count: " + m_listData_count);
            return;
        }

        initdata(true);
        // Has effect only if isRuning is still true from before the pause; otherwise the carousel
        // waits for goAutoRun.
        startScrollTimer(SCROLL_START_TIME);

        // Sends ad state 1, the same value the touch handlers send; refreshPause sends 2.
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }
    /**
     * Items per page used for allPageNum; it equals the 3 x 4 page size set in initdata. It is
     * public and static, so it is shared.
     */
    public static int pageAllNum = 12;
    /**
     * Cursor state for the recursive search in getCoilInfoSlotNo: whenSlotNo indexes the slot
     * array, maxSlotNo is its bound, and findNum marks that the single restart from zero has been
     * used.
     */
    int whenSlotNo = 0;
    int maxSlotNo = 0;
    int findNum = 0;

    /**
     * Activity-based attach callback; it sets the context before onCreateView runs.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        m_Context = activity;
    }

    /**
     * Unregisters from vend events and stops the scroll timer. The START_RUN idle tick keeps
     * running while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        // 取消监听
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        stopScrollTimer();
    }

    /**
     * Detaches listeners, cancels both handlers' messages and drops view references. onPause runs
     * before this in the lifecycle, so the scroll timer is already stopped.
     */
    @Override
    public void onDestroyView() {

        if (m_RecyclerView != null) {
            m_RecyclerView.setOnTouchListener(null);
            m_RecyclerView = null;
        }

        if (null != mWmAgeProvingDialog) {
            mWmAgeProvingDialog.dismiss();
        }

        if (m_btn_pre != null) {
            m_btn_pre.setOnClickListener(null);
            m_btn_pre = null;
        }

        if (m_btn_next != null) {
            m_btn_next.setOnClickListener(null);
            m_btn_next = null;
        }

        // Once this is null, a timer tick that is still in flight sees it and returns without
        // posting.
        if (m_handler != null) {
            m_handler.removeCallbacksAndMessages(null);
            m_handler = null;
        }
        // Ends the idle tick chain started in onCreateView.
        handler.removeMessages(START_RUN);
        if (scrollHelper != null) {
            scrollHelper.setOnPageChangeListener(null);
            scrollHelper = null;
        }

        // The callback and listener fields cleared from here on are recreated in onCreateView if a
        // new view is built.
        m_Context = null;

        m_PageAdapterCallBack = null;

        m_TextView = null;

        m_view = null;

        m_Adapter = null;

        m_select_type_layout = null;

        m_cClickListener = null;

        m_touchListener = null;

        m_vendListener = null;

        super.onDestroyView();
    }

    /**
     * Show and hide transactions do not call onPause or onResume, so this switches listener
     * registration and the carousel through refreshPause and refresh.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            refreshPause();
        } else {
            refresh();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Public hook that only stops the carousel timer.
     */
    public void destroyView() {
        stopScrollTimer();
    }

    /**
     * Builds one dot ImageView per page, with the first one selected and drawn blue. With one page
     * or none it hides the container and returns without rebuilding dotViews.
     */
    private void initTypePoints() {
        if (m_select_type_layout == null) {
            TcnVendIF.getInstance().LoggerError(TAG, "initTypePoints m_select_type_layout is null, return");
            return;
        }
        m_select_type_layout.removeAllViews();

        if (allPageNum <= 1) {
            m_select_type_layout.setVisibility(View.GONE);
            return;
        }
        dotViews = null;
        dotViews = new ImageView[allPageNum];
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(3,0,3,0);
        // Each dot gets the same LayoutParams, with a 3 px horizontal margin.
        for (int i = 0; i < dotViews.length; i++) {
            ImageView imageView = new ImageView(m_Context);
            imageView.setLayoutParams(linearParams);
            imageView.setImageResource(R.drawable.refrigerator_unblue_shoping_ui_button);
            if (i == 0) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
            dotViews[i] = imageView;
            // Dot 0 gets the blue drawable to match its selected state; every other dot keeps the
            // unselected drawable.
            dotViews[0].setImageResource(R.drawable.refrigerator_blue_shoping_ui_button);
            m_select_type_layout.addView(imageView);
        }
    }


    /**
     * The order matters: slotIsSoldOut first chooses between the grid and the sold-out overlay,
     * the dots are then built from allPageNum, and after that the adapter is either created with
     * the paging setup or just given the new count. The grid is set to custom scroll mode with
     * user swiping turned off, so pages change only through the buttons and the carousel.
     */
    private void initdata(boolean init) {

        //判断所有货道是否售空
        slotIsSoldOut();

        //根据货道多少加载按钮分页
        initTypePoints();

        if (m_RecyclerView != null) {
            m_RecyclerView.setCustomized(true);
            //设置不能左右滑动
            m_RecyclerView.setCanScroll(false);
        }


        //判断是否开启了list.json分页显示
        if(TcnShareUseData.getInstance().isPageDisplay()){
            if (m_RecyclerView != null) {
                m_RecyclerView.setCustomized(true);
                //设置不能左右滑动
                m_RecyclerView.setCanScroll(false);
            }
        }

        // 没有适配器时创建
        if (m_Adapter == null) {
            // If the view is gone, nothing can be built.
            if (m_RecyclerView == null) return;

            //设置RecyclerView的滑动响应模式为自定义
            m_RecyclerView.setCustomized(true);
            //设置不能左右滑动
            m_RecyclerView.setCanScroll(false);
            m_RecyclerView.setHasFixedSize(true);
            //设置每页显示的个数
            //setPageSize(int col,int row)
            m_RecyclerView.setPageSize(3, 4);
            //设置条目布局
            m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_refrigerator_item_goods);
            m_RecyclerView.setHasFixedSize(true);
            m_RecyclerView.setNestedScrollingEnabled(false);

            // The cache is as large as the goods count, so every cell stays bound and is not
            // rebound on page changes.
            m_RecyclerView.setItemViewCacheSize(m_listData_count);
            m_RecyclerView.setDrawingCacheEnabled(true);
            m_RecyclerView.setDrawingCacheQuality(RecyclerView.DRAWING_CACHE_QUALITY_HIGH);
            // 创建适配器
            if (UICommon.getInstance().isRecyclerViewMeasured()) {
                m_Adapter = m_RecyclerView.new PageAdapter(UICommon.getInstance().isPageDisplay(), m_listData_count, UICommon.getInstance().getRecyclerViewWidth(), UICommon.getInstance().getRecyclerViewHeight(), m_PageAdapterCallBack);
            } else {
                m_Adapter = m_RecyclerView.new PageAdapter(m_listData_count, m_PageAdapterCallBack);
            }

            m_Adapter.setItemHeightMarg(10);


            m_RecyclerView.setHorizontalScrollBarEnabled(true);

            // The helper has to be attached to the grid before it can update the layout manager
            // and jump to the first page.
            scrollHelper.setUpRecycleView(m_RecyclerView);
            //行列+每页个数，以及方向
            scrollHelper.updateLayoutManger();
            //跳转到指定页面，默认是第一页
            scrollHelper.scrollToPosition(0);
            //设置页面变化监听器
            scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
                @Override
                public void onPageChange(int index) {
                    if(allPageNum > 1){
                        newPage = index ;

                        for (int i = 0; i < dotViews.length; i++) {
                            if (index == i) {
                                dotViews[i].setSelected(true);
                                dotViews[i].setImageResource(R.drawable.refrigerator_blue_shoping_ui_button);
                            } else {
                                dotViews[i].setSelected(false);
                                dotViews[i].setImageResource(R.drawable.refrigerator_unblue_shoping_ui_button);
                            }
                        }

                    }
                }
            });
            //设置适配器
            m_Adapter.setDataList(m_listData_count);


        } else {
            m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_refrigerator_item_goods);
            // 刷新数据
            m_Adapter.setDataList(m_listData_count);
        }
        // The dot container is hidden at the end every time, so the dot state is kept up to date
        // but not shown.
        if (m_select_type_layout != null) {
            m_select_type_layout.setVisibility(View.GONE);
        }

        // Resets the idle state on any touch and returns false, so the grid still receives the
        // event for scrolling and item touches.
        m_RecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isRuning = false;
                timeOf = 0;
                if (v == null || event == null) {
                    TcnVendIF.getInstance().LoggerError(TAG, "OnTouchListener onTouch v or event is null");
                    return false;
                }

                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    // 按下时不做处理
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    if (v.getId() == R.id.vp) {
                        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                    }
                }else if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if (v.getId() == R.id.vp) {
                        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                    }
                }

                return false;
            }
        });

    }

    /** 控制左右滑动切换 */
    private Handler m_handler = newScrollHandler();

    /**
     * Receives timer ticks on this handler's looper thread, so the scrolling happens off the Timer
     * thread that sends SCROLL_CMD.
     */
    private Handler newScrollHandler() {
        return new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SCROLL_CMD:
                    // The idle tick keeps running while the fragment is paused and can start the
                    // timer again, so messages that arrive while the fragment is not resumed are
                    // dropped.
                    if (!isResumed()) {
                        if (m_handler != null) {
                            m_handler.removeMessages(SCROLL_CMD);
                        }
                        return;
                    }
                    if(m_RecyclerView != null){

                        // The timer can keep ticking after a touch has cleared isRuning; those
                        // ticks do not scroll.
                        if (isRuning && scrollHelper != null){
                            scrollHelper.scrollToPosition(msg.arg1);
                        }
                    }else {
                        // The grid has been released, so the timer is stopped.
                        stopScrollTimer();
                    }
                    break;
                default:
                    break;
            }
        }
        };
    }

    /**
     * Removes queued SCROLL_CMD messages, then cancels the timer and its task. A cancelled
     * java.util.Timer cannot schedule again, so both are set to null and startScrollTimer creates
     * new ones.
     */
    public void stopScrollTimer() {
        if (m_handler != null) {
            m_handler.removeMessages(SCROLL_CMD);
        }
        if (m_Timer != null) {
            m_Timer.cancel();
            m_Timer.purge();
            m_Timer = null;
        }
        if (m_TimerTask != null) {
            m_TimerTask.cancel();
            m_TimerTask = null;
        }
    }

    /**
     * Direction flag for the carousel: false moves forward and true moves back.
     */
    private boolean isLastPage = false;

    /**
     * Needs a live grid and isRuning true. It cancels any earlier timer first so only one task
     * runs, waits delay ms, then ticks every PAGE_TIME ms.
     */
    public void startScrollTimer(int delay) {

        if (m_RecyclerView == null) return;

        if (!isRuning){
            return;
        }
        stopScrollTimer();

        if (m_Timer == null) {
            m_Timer = new Timer("startScrollTimer");
        }

        m_TimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; m_handler is null after onDestroyView.
                if (m_handler == null) {
                    return;
                }
                Message msg = new Message();
                msg.what = SCROLL_CMD;
                // A single page has nothing to scroll to.
                if (m_RecyclerView.getTotalPage() <= 1) {
                    return;
                }
                // Subtracting 1 turns getCurrentPage into a zero-based index. Example with 3
                // pages: the index goes 0, 1, 2, and then since 2 equals total - 1 the direction
                // flips to 1, 0, and at 0 it flips forward again.
                newPage = m_RecyclerView.getCurrentPage() - 1;

                //判断 newPage 也就是当前滚动的位置 与最后一页的位置
                if(newPage == (m_RecyclerView.getTotalPage() -1)){
                    isLastPage = true;
                }else if(newPage == 0){
                    isLastPage = false;
                }

                if(isLastPage == false){
                    //向前轮播
                    msg.arg1 = newPage + 1;
                }else{
                    //向后轮播
                    msg.arg1 = newPage - 1;
                }
                // Dropping any tick that has not been handled yet keeps at most one scroll queued.
                m_handler.removeMessages(SCROLL_CMD);
                m_handler.sendMessage(msg);
            }
        };

        m_Timer.schedule(m_TimerTask, delay, PAGE_TIME);
    }

    // 取消滚动
    public void cancelScrollTimerTask() {
        if (null != m_RecyclerView) {
            m_RecyclerView.stopScroll();
        }
    }

    /**
     * Used when the fragment is shown again: it registers for vend events again, recounts goods
     * for the current type and reloads the grid. allPageNum is not recomputed here, so
     * initTypePoints uses the value from the last onResume. The timer is not restarted here.
     */
    public void refresh() {
        TcnVendIF.getInstance().registerListener(m_vendListener);
        // 查找数据
        m_listData_count = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());

        // The ad request is sent only while no payment screen is showing.
        if(UICommon.getInstance().isPayShowing() == false){
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }
        if (m_listData_count <= 0) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "refresh() m_listData_count: " + m_listData_count);
            return;
        }

        initdata(true);

    }

    /**
     * 货道选择监听器
     *
     */
    private class ClickListener implements View.OnClickListener {
        /**
         * The page buttons are checked first: select_pre calls pageDown and select_next calls
         * pageUp. Any other view is read by its String tag, and a tag containing "type" switches
         * the goods category. The previous type button, looked up by its index in the active type
         * list, is deselected, the clicked one is selected, the localized "all" label becomes
         * "TYPE_ALL", and refreshType reloads.
         */
        @Override
        public void onClick(View v) {
            int tag_id = v.getId();
            if (R.id.select_pre == tag_id) {
                if (m_RecyclerView != null) m_RecyclerView.pageDown();
                return;
            } else if (R.id.select_next == tag_id) {
                if (m_RecyclerView != null) m_RecyclerView.pageUp();
                return;
            }

            String tag = (String) v.getTag();
            if (tag.contains("type")) {
                List<String> list = UICommon.getInstance().getAliveType();
                // 需要刷新界面数据
                String name = ((Button) v).getText().toString();

                // 显示
                int typeIndex = list.indexOf(UICommon.getInstance().getGoodsType());
                // indexOf gives -1 for a type not in the list, and getChildAt gives null for an
                // out-of-range index, so the null check covers that case.
                if (typeIndex < 10) {
                    if (m_select_type_layout != null) {
                        Button typeBtn = (Button) m_select_type_layout.getChildAt(typeIndex);
                        if (typeBtn != null) typeBtn.setSelected(false);
                    }
                }
                v.setSelected(true);

                String select = name;
                if (getString(R.string.ui_base_type_all).equals(name)) {
                    select = "TYPE_ALL";
                }


                refreshType(select);
            }
        }
    }



    /**
     * Shows a toast when there are no goods and type display is on, then shows either the grid or
     * the sold-out overlay, as slotInfoBegin decides. The overlay also starts its Lottie animation
     * and sets both tip texts.
     */
    private void slotIsSoldOut() {
        if (m_listData_count <= 0) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "refreshType() m_listData_count: " + m_listData_count);
            if (TcnShareUseData.getInstance().isShowType()) {
                TcnUtilityUI.getToast(m_Context, m_Context.getString(R.string.app_type_no_goods));
            }
        }

        //判断是否开启了商品count是0视 为缺货
        if (slotInfoBegin(m_listData_count)) {

            if (m_RecyclerView != null) m_RecyclerView.setVisibility(View.VISIBLE);

            if (sold_out_layout != null) sold_out_layout.setVisibility(View.GONE);

        } else {

            if (m_RecyclerView != null) m_RecyclerView.setVisibility(View.GONE);

            if (sold_out_layout != null) sold_out_layout.setVisibility(View.VISIBLE);
            if (iv_sold_out != null) iv_sold_out.playAnimation();

            if(tv_tips_01 != null)
                tv_tips_01.setText(getContext().getResources().getString(R.string.goods_sold_out_tips1));

            if(tv_tips_02 != null)
                tv_tips_02.setText(getContext().getResources().getString(R.string.goods_sold_out_tips2));

        }
    }

    /**
     * With isHintSlot false it returns true without scanning. Otherwise it returns true at the
     * first goods index below count that has positive stock, and false when none does, including
     * when count is 0.
     */
    private boolean slotInfoBegin(int count) {
        if (!isHintSlot) {
            return true;
        } else {
            for (int i = 0; i < count; i++) {
                UIGoodsInfo temp = TcnVendIF.getInstance().getGoodsInfo(i);
                if (temp.getGoods_stock() > 0) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The reverse of refresh: it stops vend events, sends ad state 2 unless a payment screen is
     * showing, and stops the carousel.
     */
    private void refreshPause() {
        // 取消监听
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        if(UICommon.getInstance().isPayShowing() == false){
            TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
        }

        stopScrollTimer();
    }

    //点击货道
    private void itemClick(int position){

        if (isHidden()) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick is isHidden");
            return;
        }

        if(Locale.getDefault().getLanguage().equals("zh")){
            if (TcnUtilityUI.isFastClick()) {
                return;
            }
        }else{
            if (TcnUtility.isFastClick2()) {
                TcnUtilityUI.getToast(m_Context, m_Context.getResources().getString(R.string.cardselect_isfast_click));
                return;
            }
        }

        isRuning = false;
        timeOf = 0;
        TcnVendIF.getInstance().reqTouchSoundPlay();

        TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick " + "---PC选货----" + " position: " + position + " m_listData_count: " + m_listData_count);

        Coil_info info = TcnVendIF.getInstance().getCoilInfo(TcnVendIF.getInstance().getGoodsInfo(position).getCoil_id());
        //是否使用年龄验证
        Coil_info coil_info = info;
        // A positive age requirement selects the goods first, then opens a new age dialog in place
        // of any open one. Its callback shows the message and closes the dialog whether or not the
        // check passed.
        if (coil_info.getVerifyAge() > 0) {
            TcnVendIF.getInstance().reqSelectGoods(position);
            if (null != mWmAgeProvingDialog) {
                mWmAgeProvingDialog.dismiss();
            }
            mWmAgeProvingDialog = new WmAgeProvingDialog(m_Context, coil_info.getVerifyAge(), coil_info);
            mWmAgeProvingDialog.setCallback(new WmAgeProvingDialog.ProvingCallback() {
                @Override
                public void onCallback(Boolean isSuccess, String strMsg) {
                    TcnUtilityUI.getToast(m_Context, strMsg);
                    mWmAgeProvingDialog.dismiss();
                }
            });
            mWmAgeProvingDialog.show();
            return;
        }
        // When a card is present and a named boolean option in shared config is on, a second 3000
        // ms fast-click check shows a toast instead of selecting. In every other case the goods
        // are selected at once.
        if(TcnVendIF.getInstance().isCardExist()) {

            if(TcnShareUseData.getInstance().getOtherDataBoolen("NaYaKeCard", false)){
                if(TcnUtility.isFastClick(3000)) {
                    TcnUtilityUI.getToast(m_Context, m_Context.getResources().getString(R.string.cardselect_isfast_click));
                }else{
                    TcnVendIF.getInstance().reqSelectGoods(position);
                }
            }else{
                TcnVendIF.getInstance().reqSelectGoods(position);
            }

        } else {
            TcnVendIF.getInstance().reqSelectGoods(position);
        }

    }

    /** 判断货道索引 是否需要 顺推  */
    private boolean checkIsShipNext(int position){
        //判断货道索引 是否需要 顺推  需要顺推就直接 +1 指向下一个坐标
        Map<Integer, Boolean> whenShipNextMap =  new HashMap<>();
        whenShipNextMap  = gson.fromJson(TcnShareUseData.getInstance().getWhenShipNextJson(), new TypeToken<HashMap<Integer, Boolean>>(){}.getType());
        if(whenShipNextMap.get(position) == null || !whenShipNextMap.containsKey(position)){
            return false;
        }else{
            return whenShipNextMap.get(position);
        }
    }

    /**
     * Looks through the slotNo array from whenSlotNo and recurses past any coil that cannot supply
     * one more unit, has no stock, or has a non-zero work status. When the index reaches maxSlotNo
     * it restarts once from 0, and findNum makes a second wrap return null. Any exception, such as
     * an index past the array or a bad number, returns restartInfo, which is null unless the
     * restart branch ran. The fields must be set before the call.
     */
    private Coil_info getCoilInfoSlotNo(String[] slotNo, String goodsCode){

        Coil_info info = null;
        // 从头重新查找时得到的结果，出错时返回
        Coil_info restartInfo = null;
        TcnVendIF.getInstance().LoggerDebug(TAG, "----aaaaaaaa--- : mPosition " + whenSlotNo + "   mInfo : " + whenSlotNo);
        try {
            if(whenSlotNo >=  maxSlotNo){
                if(findNum != 0) return null;
                whenSlotNo = 0;
                findNum = 1;
                restartInfo = getCoilInfoSlotNo(slotNo, goodsCode);
            }
            info = TcnVendIF.getInstance().getCoilInfo(Integer.valueOf(slotNo[whenSlotNo]));

            // The coil needs stock for one more unit than the cart already holds for it. Example:
            // stock 2 with 2 already in the cart gives 2 < 3, so it moves to the next slot.
            if (info.getExtant_quantity() < (CommualCarData.getInstall().findgoodsNum(info) + 1)) {
                whenSlotNo ++;
                info = getCoilInfoSlotNo(slotNo, goodsCode);
            } else {
                if (info.getExtant_quantity() <= 0) {
                    whenSlotNo ++;
                    info = getCoilInfoSlotNo(slotNo, goodsCode);
                } else {
                    if (info.getWork_status() > 0) {
                        whenSlotNo ++;
                        info = getCoilInfoSlotNo(slotNo, goodsCode);
                    }
                }
            }

        }catch (Exception e){
            info = restartInfo;
        }

        return info;
    }

    /** 获取Key对应的索引 */
    private int getGoodsCodeAndSlotNo(String[] slotNo, String goodsCode){
        int rightIndex = -1;
        Map<String, Integer> map =  new HashMap<>();
        map  = gson.fromJson(TcnShareUseData.getInstance().getShipGoodsJson(), new TypeToken<HashMap<String, Integer>>(){}.getType());

        if(map.get(goodsCode) == null) return -1;
        int index = map.get(goodsCode);

        for(int i = 0 ; i < slotNo.length; i++){
            if(index == Integer.valueOf(slotNo[i])){
                if(i == slotNo.length-1){
                    return -1;
                }else{
                    return Integer.valueOf(slotNo[i+1]);
                }
            }
        }

        return rightIndex;
    }

    /** 获取Key对应的索引 */
    private int getWhenGoodsCodeAndSlotNo(String goodsCode){
        Map<String, Integer> map =  new HashMap<>();
        map  = gson.fromJson(TcnShareUseData.getInstance().getShipGoodsJson(), new TypeToken<HashMap<String, Integer>>(){}.getType());

        if(map.get(goodsCode) == null) return -1;
        return map.get(goodsCode);

    }

    /**
     * Returns true while the cart has 4 entries or fewer. With exactly 5 it returns true only if
     * one entry has the same coil ID as info, and with more than 5 it returns false. Example: 5
     * entries including this coil gives true.
     */
    private boolean isFadd(Coil_info info){
        boolean isFadd = true;
        if(CommualCarData.getInstall().getListShop().size() > 4){
            isFadd = false;
            if(CommualCarData.getInstall().getListShop().size() == 5){
                for(int i = 0 ; i < 5; i++){
                    if(CommualCarData.getInstall().getListShop().get(i).getCoil_info().getID() == info.getID()){
                        isFadd = true;
                    }
                }
            }
        }

        return isFadd;
    }




    /**
     * Selection callback from ShopCodeAdapter. It redraws the adapter, works out the slot number
     * from the goods slot map and selects that slot, opening the age dialog after the selection
     * when the coil needs it. Unlike itemClick it has no hidden check, no fast-click filter and no
     * carousel reset.
     */
    @Override
    public void ItemClick(UIGoodsInfo getCoil_info) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick222 " + "---PC选货----" + " position: " + getCoil_info + " m_listData_count: " + m_listData_count);
        if (null != m_Adapter) {
            m_Adapter.notifyDataSetChanged();
        }
        Coil_info info = TcnVendIF.getInstance().getCoilInfo(getCoil_info.getCoil_id());
        //是否使用年龄验证
        Coil_info coil_info = info;
        if (coil_info.getVerifyAge() > 0) {

            int slotNo = TcnVendIF.getInstance().getSlotNoFromGoods(getCoil_info.getGoodsSlotMap());
            TcnVendIF.getInstance().reqSelectSlotNo(slotNo);

            if (null != mWmAgeProvingDialog) {
                mWmAgeProvingDialog.dismiss();
            }
            mWmAgeProvingDialog = new WmAgeProvingDialog(m_Context, coil_info.getVerifyAge(), coil_info);
            mWmAgeProvingDialog.setCallback(new WmAgeProvingDialog.ProvingCallback() {
                @Override
                public void onCallback(Boolean isSuccess, String strMsg) {
                    TcnUtilityUI.getToast(m_Context, strMsg);
                    mWmAgeProvingDialog.dismiss();
                }
            });
            mWmAgeProvingDialog.show();
            return;
        }

        int slotNo = TcnVendIF.getInstance().getSlotNoFromGoods(getCoil_info.getGoodsSlotMap());
        TcnVendIF.getInstance().reqSelectSlotNo(slotNo);

    }

    /**
     * Attaches the shared TouchListener, so touches on v reset the idle count; a null view is
     * logged and skipped.
     */
    public void setButtonStateChangeListener(View v) {
        if (v == null) {
            TcnVendIF.getInstance().LoggerError(TAG, "setButtonStateChangeListener v is null");
            return;
        }
        v.setOnTouchListener(m_touchListener);
    }

    /**
     * Recounts goods for the given type, shows a toast when there are none and type display is on,
     * resizes the adapter if one exists, and restarts the timer, which does nothing unless
     * isRuning is true. It does not redo the sold-out check or the page count.
     */
    private void refreshType(String type) {

        m_listData_count = TcnVendIF.getInstance().getGoodsCount(type);

        if (m_listData_count <= 0) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "refreshType() m_listData_count: " + m_listData_count);
            if (TcnShareUseData.getInstance().isShowType()) {
                TcnUtilityUI.getToast(m_Context, m_Context.getString(R.string.app_type_no_goods));
            }
        }

        TcnVendIF.getInstance().LoggerDebug(TAG, "refreshType()1111 m_listData_count: " + m_listData_count);

        if (m_Adapter != null) {
            m_Adapter.setDataList(m_listData_count);
        }
        startScrollTimer(SCROLL_START_TIME);

        if(UICommon.getInstance().isPayShowing() == false){
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }
    }

    /** 屏幕的TouchListener */
    private class TouchListener implements View.OnTouchListener {
        /**
         * Every touch stops the carousel and restarts the idle count. ACTION_UP and ACTION_MOVE on
         * the grid itself send ad state 1; goods cells have other ids, so touches on them only
         * reset the idle state. It returns false so normal touch handling continues.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            isRuning = false;
            timeOf = 0;
            if (v == null || event == null) {
                TcnVendIF.getInstance().LoggerError(TAG, "OnTouchListener onTouch v or event is null");
                return false;
            }

            if(event.getAction() == MotionEvent.ACTION_DOWN){
                // 按下时不做处理
            }else if(event.getAction() == MotionEvent.ACTION_UP){
                if (v.getId() == R.id.vp) {
                    TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                }
            }else if(event.getAction() == MotionEvent.ACTION_MOVE){
                if (v.getId() == R.id.vp) {
                    TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                }
            }

            return false;
        }
    }

    /**
     * 控制点击事件
     *   触摸商品，直接进入出货界面
     */
    private class PageAdapterCallBack implements PageRecyclerView.CallBack {
        /**
         * Goods info for the cell being bound, replaced on every bind.
         */
        private UIGoodsInfo mInfo   = null;

        /**
         * res starts at 0, and initdata sets it before the adapter is created, so
         * onCreateViewHolder always gets a real layout.
         */
        public void setItemLayout(int res) {
            this.res= res;
        }

        int res = 0;

        /**
         * Each cell also gets the shared TouchListener, so touching a cell resets the idle count.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
            v.setOnTouchListener(m_touchListener);
            return new PageHolder(v);
        }

        /**
         * Position maps directly to the TcnVendIF goods index. A non-zero status shows an error or
         * sold-out text, dims the image to 0.2 and disables the cell. Status 0 with stock shows
         * the price in the configured unit order at full opacity and enables the cell. No stock
         * shows the configured sold-out text, dims to 0.3 and disables the cell. isAdded guards
         * the resource lookups. The image is loaded every time, with an empty placeholder.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            mInfo = TcnVendIF.getInstance().getGoodsInfo(position);
            TcnVendIF.getInstance().LoggerDebug(TAG,"货道信息：  "+mInfo.toString());
            if (mInfo != null && m_bShowByGoodsCode) {

                if (((PageHolder) holder).stock != null) {
                    ((PageHolder) holder).stock.setVisibility(View.VISIBLE);
                    ((PageHolder) holder).stock.setText("库存："+mInfo.getGoods_stock());
                }
                //禁止使用隐藏的标记 textview
                if (((PageHolder) holder).age_img != null) {
                    ((PageHolder) holder).age_img.setVisibility(View.GONE);
                }
                if (((PageHolder) holder).textcoilId != null) {
                    ((PageHolder) holder).textcoilId.setVisibility(View.GONE);
                }
                if (((PageHolder) holder).textname != null) {
                    ((PageHolder) holder).textname.setText(String.valueOf(mInfo.getGoods_name()));
                }
                if (mInfo.getGoods_status() != 0) {
                    if (isAdded()) {
                        // Status 80 shows the sold_out string; any other non-zero status adds the
                        // status code after the slot-error text, so status 3 shows that text
                        // followed by 3.
                        if(mInfo.getGoods_status() == 80){
                            //零货
                            ((PageHolder) holder).textprice.setText(m_Context.getResources().getString(R.string.sold_out));
                        }else{
                            //故障
                            ((PageHolder) holder).textprice.setText(m_Context.getResources().getString(R.string.app_notify_slot_err) + mInfo.getGoods_status());
                        }
                    }
                    ((PageHolder) holder).imageGoods.setAlpha(0.2f);
                    // A disabled cell gets no click state, but onItemTouchListener still receives
                    // its touches.
                    holder.itemView.setEnabled(false);

                } else if(mInfo.getGoods_stock() > 0){
                    if (isUnit) {
                        ((PageHolder) holder).textprice.setText(mInfo.getGoods_price() + " " + mUnit);
                    } else {
                        ((PageHolder) holder).textprice.setText(mUnit + " " + mInfo.getGoods_price());
                    }
                    ((PageHolder) holder).imageGoods.setAlpha(1.0f);
                    holder.itemView.setEnabled(true);
                }else if (mInfo.getGoods_stock() <= 0 ) {
                    if (isAdded()) {

                        ((PageHolder) holder).textprice.setText(TcnShareUseData.getInstance().getSoldOutText(getActivity().getResources().getString(R.string.ui_base_ui_sold_out)));
                    }
                    ((PageHolder) holder).imageGoods.setAlpha(0.3f);
                    holder.itemView.setEnabled(false);
                }
            }

            TcnVendIF.getInstance().displayImage(mInfo.getGoods_url(), ((PageHolder) holder).imageGoods, R.mipmap.empty);


        }

        /**
         * Left empty; selection happens in onItemTouchListener when the finger lifts.
         */
        @Override
        public void onItemClickListener(View v, int position) {

        }

        @Override
        public void onItemLongClickListener(View v, int position) {

        }

        /**
         * When the finger lifts, it selects the goods at this position through itemClick and plays
         * the top-translate animation on the cell's image.
         */
        @Override
        public void onItemTouchListener(View v, int position, MotionEvent event) {
            if (v == null || event == null) {
                TcnVendIF.getInstance().LoggerError(TAG, "onItemTouchListener view or event is null");
                return;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                //PC界面选货
                //点击控制商品
                itemClick(position);
                ImageView imageHeatCool_Touch = v.findViewById(R.id.img);
                if (null != imageHeatCool_Touch) {
                    Animation mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ui_base_in_translate_top);
                    imageHeatCool_Touch.startAnimation(mAnimation);
                }
            }
        }

        /**
         * Writes the page label as "index/total", for example "2/3".
         */
        @Override
        public void onPageChange(int pageIndex) {
            if (m_TextView != null && m_RecyclerView != null) {
                m_TextView.setText(pageIndex + "/" + m_RecyclerView.getTotalPage());
            }
        }
    }

    /**
     *针对于 冰箱 的跟图片相关的数据模型
     */
    private class PageHolder extends RecyclerView.ViewHolder {
        // 商品图片
        public ImageView imageGoods = null;
        /** 商品名称 */
        public TextView textname    = null;
        /** 货道号 */
        public TextView textcoilId  = null;

        /** 商品价格 */
        public TextView textprice   = null;
        /** 年龄标记 */
        public TextView age_img   = null;
        private TextView stock = null;

        /**
         * Looks up each child view by id; an id missing from the item layout leaves that field
         * null, and onBindViewHolder checks for null on stock, age_img, textcoilId and textname.
         */
        public PageHolder(View itemView) {
            super(itemView);

            stock = itemView.findViewById(R.id.stock);

            imageGoods = itemView.findViewById(R.id.img);

            textname = itemView.findViewById(R.id.textname);

            textcoilId = itemView.findViewById(R.id.text_coil_id);

            textprice = itemView.findViewById(R.id.textprice);
            age_img = itemView.findViewById(R.id.age_img);

        }
    }


    /**
     * Handles vend events by numeric ID: some reload the grid, some control the carousel, and some
     * show toasts; IDs not listed are ignored. It is registered in onResume and refresh and
     * unregistered in onPause and refreshPause.
     */
    private class VendListener implements TcnVendIF.VendEventListener {


        @Override
        public void VendEvent(VendEventInfo vendEvent) {
            switch (vendEvent.m_iEventID) {

                // Before the adapter exists this recounts and builds the grid through initdata;
                // after that it reloads through refreshType.
                case 1:
                    if (m_Adapter == null) {
                        m_listData_count = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());
                        initdata(false);
                    } else {
                        refreshType(UICommon.getInstance().getGoodsType());

                    }
                    break;
                // Reloads the current type only when the first parameter is below 1000.
                case 158:
                    if (vendEvent.m_lParam1 < 1000) {
                        refreshType(UICommon.getInstance().getGoodsType());
                    }
                    break;
                // A first parameter of 1 stops the carousel timer; any other value tries to
                // restart it, which depends on isRuning.
                case 37:
                    if (vendEvent.m_lParam1 == 1) {
                        stopScrollTimer();
                    } else {
                        startScrollTimer(SCROLL_START_TIME);
                    }
                    break;
                case 22:
                    TcnUtilityUI.getToast(m_Context, m_Context.getResources().getString(R.string.ui_base_notify_coin_back));
                    break;
                case 23:
                    TcnUtilityUI.getToast(m_Context, m_Context.getResources().getString(R.string.ui_base_notify_coinback_success));
                    break;
                // The toast puts the fault text and first parameter together with the slot-code
                // text and fourth parameter.
                case 18:
                    TcnUtilityUI.getToast(m_Context, m_Context.getResources().getString(R.string.app_faulty) + vendEvent.m_lParam1
                            + m_Context.getResources().getString(R.string.ui_base_notify_slot_code) + vendEvent.m_lParam4);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created when the fragment is built; onDestroyView clears these four, and onCreateView
     * rebuilds any that are null.
     */
    private PageAdapterCallBack m_PageAdapterCallBack = new PageAdapterCallBack();

    private ClickListener m_cClickListener   = new ClickListener();

    private TouchListener m_touchListener    = new TouchListener();

    private VendListener  m_vendListener     = new VendListener();

    /**
     * Layout resource inflated by onCreateView.
     */
    private int getSelectionLayout() {

        return R.layout.app_fragment_commodity_t9_10inch_selection;
    }

    /**
     * One indicator view per page, built by initTypePoints and redrawn by the page-change listener
     * when there is more than one page.
     */
    private ImageView[] dotViews;

}
