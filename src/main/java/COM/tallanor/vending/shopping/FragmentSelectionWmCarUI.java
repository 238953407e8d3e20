/*
 * Shows the vending machine's alive coils as a paged grid of goods in a PageRecyclerView, with
 * page dots, previous and next buttons, and auto rotation that starts after a period without
 * touches. A self-repeating one-second message on `handler` drives goAutoRun, which counts idle
 * ticks and, after START_RUN_TIME of them, sets isRuning and starts a Timer. The Timer's task
 * posts SCROLL_CMD to m_handler, which scrolls the PagingScrollHelper forward page by page and
 * then back. Touches and item clicks clear isRuning and the idle counter. Vend events from
 * TcnVendIF refresh the list, show toasts or pause rotation, and addcars validates a cart
 * addition, reports the cart count to the host handler and flies a cart icon from the item's cell.
 */
package com.tallanor.vending.shopping;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.type9s10inch.PagingScrollHelper;
import com.tallanor.vending.view.PageRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentSelectionWmCarUI extends Fragment {
    private final static String TAG = "FragmentSelectionWmCarUI";

    private View m_view;

    /***
     * 是否需要显示加热与制冷
     */
    private boolean m_bIsNeedShowHeatCool = false;

    private Context m_Context = null;

    /**
     * Re-read from configuration on each onResume; picks the goods-code branch of onBindViewHolder
     * when the key-number branch does not apply.
     */
    private volatile boolean m_bShowByGoodsCode;
    /**
     * Re-read in onResume; onBindViewHolder calls equals on it, so binding relies on onResume
     * having set it first.
     */
    private volatile String m_strDataType = null;

    private PageRecyclerView m_RecyclerView = null;
    /**
     * Static, so every instance of this fragment shares it. It is set from the alive-coil list
     * size in onResume and from getGoodsCount in refresh, refreshType and VendEvent, and it
     * becomes the adapter's item count.
     */
    private static int m_listData_count = 0;

    /**
     * Built once, lazily, in initdata; while it is null, initdata takes the full setup path.
     */
    private PageRecyclerView.PageAdapter m_Adapter = null;

    private Button m_btn_pre = null;
    private Button m_btn_next = null;

    private TextView m_TextView = null;

    private LinearLayout m_select_type_layout = null;

    private ClickListener m_cClickListener = new ClickListener();
    private TouchListener m_touchListener = new TouchListener();
    private VendListener m_vendListener = new VendListener();
    private PageAdapterCallBack m_PageAdapterCallBack = new PageAdapterCallBack();

    /**
     * Number of one-second idle ticks counted by goAutoRun before auto rotation starts, so about
     * 15 seconds after start or after the last touch.
     */
    public static final int START_RUN_TIME = 15;
    /**
     * Message code for the one-second idle tick handled by `handler`.
     */
    public static final int START_RUN = 2020;
    
    PagingScrollHelper scrollHelper = new PagingScrollHelper();
    /**
     * Zero-based page index. It is written by the timer task on the Timer thread and by the
     * page-change listener on the main thread.
     */
    private int newPage = 0;

    /**
     * Gate for auto rotation. goAutoRun sets it; touches and itemClick clear it. startScrollTimer
     * refuses to start while it is false, and m_handler drops scroll commands while it is false. A
     * touch therefore pauses scrolling even though the Timer keeps firing.
     */
    private boolean isRuning = false;
    private boolean isStop = false;
    /**
     * Idle tick counter; it is reset to 0 by every touch and item click.
     */
    int timeOf = 0;

    // 自动轮播：收到 SCROLL_CMD 时滚动到 arg1 指定的页
    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main thread because the Handler was created there, so the scroll may
            // touch views even though the message came from the Timer thread.
            if (msg.what == SCROLL_CMD) {
                if (m_RecyclerView != null) {
                    if (isRuning) {
                        scrollHelper.scrollToPosition(msg.arg1);
                    }
                } else {
                    // Once the view is gone, the timer is cancelled so the task stops posting
                    // commands.
                    stopScrollTimer();
                }
            }
        }
    };
    private Timer m_Timer;
    private TimerTask m_TimerTask;
    private static final int SCROLL_CMD = 4;

    /**
     * Each START_RUN message schedules the next one 1000 ms later before calling goAutoRun. The
     * tick loop therefore keeps running until onDestroyView removes its messages.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == START_RUN) {
                handler.sendEmptyMessageDelayed(START_RUN, 1000);
                goAutoRun();
            }
        }
    };

    /**
     * Used as the items-per-page divisor for allPageNum in onResume. getItemLocation likewise
     * assumes 20 cells per page through its % 20.
     */
    public static int pageAllNum = 20;// 每页显示的商品数
    /**
     * Ceiling of the goods count over pageAllNum, computed in onResume; it decides whether dots
     * are shown.
     */
    int allPageNum;// 分页后的总页数
    /**
     * Holds one dot per page. It is created only when allPageNum is greater than 1, so code that
     * reads it first checks allPageNum.
     */
    private ImageView[] dotViews;// 点击图片，点的数量与加载的页面数一致

    private RelativeLayout item_relat_layout;
    /**
     * Horizontal target of the flying cart icon in showAnimate. Vertically, the icon travels to
     * the top of item_relat_layout.
     */
    private float cartX = 0f;
    private float carY = 0f;
    private int[] carLocation = new int[2] ;

    /**
     * Delay in ms before the first auto scroll after the timer starts.
     */
    private final static int SCROLL_START_TIME = 1000;

    /**
     * Interval in ms between auto scroll steps.
     */
    private final static int PAGE_TIME = 3000;
    /**
     * Context handed in by the constructor and used to create the flying icon. It is kept apart
     * from m_Context, which comes from the Activity and is nulled in onDestroyView.
     */
    private Context mContext;
    /**
     * Replaced with the alive coils on each onResume. onBindViewHolder and the cart-add click
     * index it by adapter position, so the adapter count must stay within its size.
     */
    private List<Coil_info> coil_infoList = new ArrayList<Coil_info>();
    private List<GoodsCarBean>  goodsCarBeanList = new ArrayList<>();
    /**
     * Cart capacity chosen in addcars: 4 for DEVICE_CONTROL_TYPE[9], otherwise 10.
     */
    private int shopping_car_num = 0;
    List<GoodsCarBean> list = new ArrayList<>();

    // 购物车添加商品后用于通知购物车数量的handler
    private Handler mHandler;

    /**
     * x and y locate the cart icon the added-item animation flies toward. mHandler receives
     * cart-count updates, and mContext is used to build the animated view.
     */
    public FragmentSelectionWmCarUI (float x,float y,Handler mHandler,Context mContext){
        this.cartX = x;
        this.carY = y;
        this.mHandler = mHandler;
        this.mContext = mContext;
    }

    /**
     * Direction flag for the back-and-forth rotation. When true, the timer task steps toward page
     * 0; when false, it steps toward the last page.
     */
    private boolean isLastPage = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listeners are recreated here because onDestroyView nulls them, and the fragment may
        // build its view again afterward.
        m_view = inflater.inflate(this.getSelectionLayout(), container, false);
        TcnVendIF.getInstance().LoggerDebug(TAG, "onCreateView()");
        m_Context = this.getActivity();
        if (m_cClickListener == null) m_cClickListener = new ClickListener();
        if (m_touchListener == null) m_touchListener = new TouchListener();
        if (m_vendListener == null) m_vendListener = new VendListener();
        if (m_PageAdapterCallBack == null) m_PageAdapterCallBack = new PageAdapterCallBack();
        m_RecyclerView = (PageRecyclerView) m_view.findViewById(R.id.vp);
        item_relat_layout = (RelativeLayout) m_view.findViewById(R.id.item_relat_layout);
        // Returning null leaves the fragment without a view; in that case no buttons are wired and
        // the idle tick is not started.
        if (m_RecyclerView == null) {
            TcnVendIF.getInstance().LoggerError(TAG, "onCreateView() m_RecyclerView is null");
            return null;
        }

        // Touching the grid now resets the idle counter. initdata later replaces this with an
        // anonymous listener that behaves the same way.
        this.setButtonStateChangeListener(m_RecyclerView);

        m_select_type_layout = (LinearLayout) m_view.findViewById(R.id.viewGroup);
        m_btn_pre = (Button) m_view.findViewById(R.id.select_pre);
        if (m_btn_pre != null) {
            // Russian button labels get a smaller font, presumably so they fit the buttons.
            if ("ru".equals(Locale.getDefault().getLanguage())) {
                m_btn_pre.setTextSize(12.0f);
            }
            m_btn_pre.setOnClickListener(m_cClickListener);
        }
        m_btn_next = (Button) m_view.findViewById(R.id.select_next);
        if (m_btn_next != null) {
            if ("ru".equals(Locale.getDefault().getLanguage())) {
                m_btn_next.setTextSize(12.0f);
            }
            m_btn_next.setOnClickListener(m_cClickListener);
        }
        m_TextView = (TextView) m_view.findViewById(R.id.select_page);
        // Starts the one-second idle tick loop.
        handler.sendEmptyMessage(START_RUN);
        return m_view;
    }

    /**
     * With timeOf at 0, ticks 1 through 14 do nothing. Tick 15 sets isRuning and starts the timer
     * with a 1000 ms first delay. Later ticks do not restart the timer while isRuning stays true.
     * The counter wraps at 100000 to stay bounded.
     */
    protected void goAutoRun() {
        timeOf++;
        if(timeOf >= START_RUN_TIME && isRuning != true){
            isRuning = true;
            startScrollTimer(SCROLL_START_TIME);
        }
        if(timeOf >= 100000 ){
            timeOf = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onResume()");

        TcnVendIF.getInstance().registerListener(m_vendListener);
        // Display settings are re-read on every resume so configuration changes take effect
        // without recreating the view.
        m_bShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();
        m_strDataType = TcnShareUseData.getInstance().getTcnDataType();
        // Only ever switched on here, never back to false.
        if (TcnConstant.DATA_TYPE[16].equals(m_strDataType) || TcnConstant.DATA_TYPE[40].equals(m_strDataType)) {
            m_bIsNeedShowHeatCool = true;
        }
        coil_infoList = TcnVendIF.getInstance().getAliveCoil();
        m_listData_count = coil_infoList.size();
        item_relat_layout = (RelativeLayout) m_view.findViewById(R.id.item_relat_layout);
        goodsCarBeanList = CommualCarData.getInstall().getListShop();
        // Ceiling division of goods by pageAllNum. For 45 goods, result = 2 and result2 = 5, so
        // allPageNum = 3. For 40 goods, result2 = 0, so allPageNum = 2.
        int allGoods = FragmentSelectionWmCarUI.m_listData_count;
        int allPageNumT = FragmentSelectionWmCarUI.pageAllNum;
        int result = allGoods / allPageNumT;
        int result2 = allGoods - result * allPageNumT;
        if (0 == result2) {
            allPageNum = result;
        } else allPageNum = result + 1;
        // With no goods, the method returns before initdata, so the adapter and dots are not
        // built. The vend listener stays registered.
        if (m_listData_count <= 0) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "onResume() m_listData_count: " + m_listData_count);
            return;
        }
        initdata(true);
        // This has effect only if isRuning is already true. Otherwise the idle tick starts
        // rotation later.
        startScrollTimer(SCROLL_START_TIME);
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        TcnVendIF.getInstance().LoggerDebug(TAG, "onAttach()");
        m_Context = activity;
    }

    @Override
    public void onPause() {
        super.onPause();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onPause()");
        // Vend events stop reaching this fragment while it is paused, and scroll commands stop
        // being posted. isRuning itself is left unchanged.
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        stopScrollTimer();
    }

    // 当前 Fragment 的 View 被删除
    @Override
    public void onDestroyView() {
        // Listeners are detached before the references are dropped, so the views no longer point
        // back at this fragment.
        if (m_RecyclerView != null) {
            m_RecyclerView.setOnTouchListener(null);
            m_RecyclerView = null;
        }
        if (m_btn_pre != null) {
            m_btn_pre.setOnClickListener(null);
            m_btn_pre = null;
        }
        if (m_btn_next != null) {
            m_btn_next.setOnClickListener(null);
            m_btn_next = null;
        }

        // The timer is stopped and pending messages cleared; the handler is kept so scrolling
        // works again when the view is recreated.
        stopScrollTimer();
        if (m_handler != null) {
            m_handler.removeCallbacksAndMessages(null);
        }
        // Ends the self-rescheduling idle tick loop, which would otherwise keep re-posting itself.
        handler.removeCallbacksAndMessages(null);

        // Everything view-bound is dropped. onCreateView rebuilds the listeners; the adapter is
        // rebuilt by the next initdata.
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
        TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroyView()");
    }

    // 停止自动轮播
    public void destroyView() {
        // Stops the timer only. isRuning stays as it is, so if it is true, goAutoRun will not
        // restart rotation until a touch clears it and another 15 ticks pass.
        this.stopScrollTimer();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onHiddenChangedis hidden: " + hidden);
        // Hiding pauses events, ads and rotation, and showing reloads the current goods type.
        if (hidden) {
            refreshPause();
        } else {
            refresh();
        }
        super.onHiddenChanged(hidden);
    }

    private void initTypePoints() {
        // Rebuilds the page dots from allPageNum. With zero or one page, the container is hidden
        // and dotViews keeps its previous value.
        if (m_select_type_layout == null) {
            TcnVendIF.getInstance().LoggerError(TAG, "initTypePoints m_select_type_layout is null, return");
            return;
        }
        m_select_type_layout.removeAllViews();
        if (allPageNum <= 1) {
            m_select_type_layout.setVisibility(View.GONE);
            return;
        }
        dotViews = new ImageView[allPageNum];

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(3, 0, 3, 0);

        for (int index = 0; index < dotViews.length; index++) {
            ImageView imageView = new ImageView(m_Context);
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.refrigerator_unblue_shoping_ui_button);
            if (index == 0) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
            dotViews[index] = imageView;
            // Runs on every pass, but the net result is that dot 0 shows the highlighted image and
            // the others show the plain one.
            dotViews[0].setImageResource(R.drawable.refrigerator_blue_shoping_ui_button);
            m_select_type_layout.addView(imageView);
        }
    }

    /***
     * 每次载入数据
     */
    private void initdata(boolean is_query) {
        // The first call, while m_Adapter is null, configures the grid, creates the adapter and
        // attaches the scroll helper. Later calls only reset the item layout, and refreshType
        // updates the count instead. m_RecyclerView is dereferenced without a check further down,
        // so this runs only while the view exists.
        initTypePoints();
        if (m_RecyclerView != null) {
            m_RecyclerView.setCustomized(true);
            m_RecyclerView.setCanScroll(false);
        }
        if (TcnShareUseData.getInstance().isPageDisplay()) {
            if (m_RecyclerView != null) {
                m_RecyclerView.setCustomized(true);
                m_RecyclerView.setCanScroll(false);
            }
        }
        if (m_Adapter == null) {
            m_RecyclerView.setCustomized(true);
            m_RecyclerView.setCanScroll(false);
            m_RecyclerView.setHasFixedSize(true);
            // Passes (4, 3) when the configured count per page is 12, and (4, 5) otherwise.
            if (TcnShareUseData.getInstance().getItemCountEveryPage() == 12) {
                m_RecyclerView.setPageSize(4, 3);
            } else {
                m_RecyclerView.setPageSize(4, 5);
            }
            // The callback inflates `res`, so the layout has to be set before the adapter creates
            // any holder.
            m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_wm_car_item);
            m_RecyclerView.setHasFixedSize(true);
            m_RecyclerView.setNestedScrollingEnabled(false);
            // Keeps as many offscreen item views cached as there are items, so paging back does
            // not rebind them.
            m_RecyclerView.setItemViewCacheSize(m_listData_count);
            m_RecyclerView.setDrawingCacheEnabled(true);
            m_RecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // When UICommon has measured the grid, the adapter gets its exact width and height.
            // Otherwise the simpler constructor is used with a 20 item-height margin.
            if (UICommon.getInstance().isRecyclerViewMeasured()) {
                m_Adapter = m_RecyclerView.new PageAdapter(UICommon.getInstance().isPageDisplay(), m_listData_count, coil_infoList, UICommon.getInstance().getRecyclerViewWidth(), UICommon.getInstance().getRecyclerViewHeight(), m_PageAdapterCallBack);
            } else {
                m_Adapter = m_RecyclerView.new PageAdapter(m_listData_count, m_PageAdapterCallBack);
                m_Adapter.setItemHeightMarg(20);
            }
            m_RecyclerView.setHorizontalScrollBarEnabled(true);

            scrollHelper.setUpRecycleView(m_RecyclerView);
            scrollHelper.updateLayoutManger();
            scrollHelper.scrollToPosition(0);
            // Keeps newPage and the highlighted dot in step with the page the helper settles on.
            scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
                @Override
                public void onPageChange(int index) {
                    // dotViews exists only when there is more than one page, so this check
                    // prevents indexing a missing or stale array.
                    if (allPageNum > 1) {
                        newPage = index;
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

            m_Adapter.setDataList(m_listData_count);
        } else {
            // An existing adapter keeps its current count; only the item layout is reapplied.
            m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_wm_car_item);
        }
        if (allPageNum > 1) {
            m_select_type_layout.setVisibility(View.VISIBLE);
        }

        // VendEvent passes false, so handling that event does not issue another coil query.
        if (is_query) {
            TcnVendIF.getInstance().queryAliveCoil();
        }
        // Any touch on the grid pauses auto rotation and restarts the idle count. Returning false
        // lets the RecyclerView still handle the touch for scrolling.
        m_RecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isRuning = false;
                timeOf = 0;
                if (v != null && event != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.getId();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        int id = v.getId();
                        if (id == R.id.vp) {
                            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        int id = v.getId();
                        if (id == R.id.vp) {
                            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                        }
                    }

                } else {
                    TcnVendIF.getInstance().LoggerError(TAG, "OnTouchListener onTouch v or event is null");
                }
                return false;
            }
        });
    }

    /**
     * Clears any pending scroll command, then cancels and drops both the Timer and its task. Every
     * field is null-checked, so repeated calls are harmless. isRuning is not changed.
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
     * 开始定时轮播 sDelayTime 首次滚动等待时间
     */
    public void startScrollTimer(int sDelayTime) {
        // Does nothing without a view or while rotation is gated off. Otherwise it tears down any
        // previous timer and starts a fresh one.
        if (m_RecyclerView == null ) {
            return;
        }
        if(isRuning != true){
            return;
        }

        stopScrollTimer();
        if (m_Timer == null) {
            m_Timer = new Timer("startScrollTimer");
        }
        final int scrollTime = PAGE_TIME;
        // Runs on the Timer thread. It reads the current page, 1-based from the view, and posts
        // the target page to m_handler. With 3 pages, successive targets are 1, 2, then 1, 0 once
        // the last page sets isLastPage, then 1 again after page 0 clears it.
        m_TimerTask = new TimerTask() {
            @Override
            public void run() {
                if (m_handler != null) {
                    Message msg = new Message();
                    msg.what = SCROLL_CMD;
                    newPage = m_RecyclerView.getCurrentPage() - 1;// 当前页数，下标从1开始
                    if (newPage == m_RecyclerView.getTotalPage() - 1) {// 到达最后一页，开始向前滚动
                        isLastPage = true;
                    } else if (newPage == 0) {// 回到第一页，开始向后滚动
                        isLastPage = false;
                    }
                    // With a single page, newPage 0 matches the last-page check first, so
                    // isLastPage is true and arg1 is held at 0.
                    if (!isLastPage) {
                        msg.arg1 = newPage + 1;
                    } else {
                        msg.arg1 = Math.max(newPage - 1, 0);
                    }

                    // Drops a command not yet handled, so only the latest target page is queued.
                    m_handler.removeMessages(SCROLL_CMD);
                    m_handler.sendMessage(msg);
                }
            }
        };
        // The first run comes after sDelayTime ms and then repeats every PAGE_TIME (3000) ms.
        m_Timer.schedule(m_TimerTask, sDelayTime, scrollTime);
    }

    /**
     * Only halts a scroll already in motion; the rotation timer keeps running.
     */
    public void cancelScrollTimerTask() {
        if (m_RecyclerView != null) {
            m_RecyclerView.stopScroll();
        }
    }

    /**
     * The previous and next buttons page the grid. Any other clicked view must carry a String tag;
     * tags containing "type" mark goods-type buttons.
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.select_pre == id) {
                if (m_RecyclerView != null)
                    m_RecyclerView.pageDown();
            } else if (R.id.select_next == id) {
                if (m_RecyclerView != null)
                    m_RecyclerView.pageUp();
            } else {
                String name = (String) v.getTag();
                if (name.contains("type")) {
                    List<String> goods_type_list = UICommon.getInstance().getAliveType();
                    String s = ((Button) v).getText().toString();
                    // indexOf gives -1 when the current type is not listed. getChildAt then
                    // returns null for that out-of-range index, and the null check skips the
                    // deselect.
                    int inpos = goods_type_list.indexOf(UICommon.getInstance().getGoodsType());
                    if (inpos < 10) {
                        if (m_select_type_layout != null) {
                            Button bt = (Button) m_select_type_layout.getChildAt(inpos);
                            if (bt != null)
                                bt.setSelected(false);
                        }
                    }
                    v.setSelected(true);
                    // The localized "all" label is mapped to the "TYPE_ALL" key that refreshType
                    // expects.
                    if (getString(R.string.ui_base_type_all).equals(s)) {
                        s = "TYPE_ALL";
                    }
                    refreshType(s);
                }
            }

        }
    }


    /**
     * Called when the fragment is shown again. It re-registers for vend events and recounts goods
     * for the current type. Ads are requested only when no payment screen is showing, and the grid
     * is rebuilt only when there is at least one item.
     */
    private void refresh() {
        TcnVendIF.getInstance().registerListener(m_vendListener);
        m_listData_count = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }
        if (m_listData_count <= 0) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "refresh() m_listData_count: " + m_listData_count);
            return;
        }
        initdata(true);
    }

    /**
     * The counterpart of refresh for hiding: it unregisters events, sends ad request 2 unless
     * payment is showing, and stops the timer.
     */
    private void refreshPause() {
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
        }
        this.stopScrollTimer();
    }

    /**
     * Each event is matched by its numeric ID and handled locally, and every case returns. The
     * toast cases use m_Context, so they rely on the listener being unregistered in onPause,
     * before onDestroyView nulls it.
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            switch (cEventInfo.m_iEventID) {
                case 18: {
                    // The fault toast places m_lParam1 and m_lParam4 after their respective
                    // resource strings.
                    TcnUtilityUI.getToast(m_Context, m_Context.getResources().getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + m_Context.getResources().getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
                    return;
                }
                case 1:{
                    // With an adapter, only the count is updated. Without one, initdata(false)
                    // builds the grid without triggering another query.
                    if (m_Adapter != null) {
                        refreshType(UICommon.getInstance().getGoodsType());
                    } else {
                        m_listData_count = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());
                        initdata(false);
                    }
                    return;
                }
                case 37:
                {
                    // m_lParam1 equal to 1 pauses rotation. Any other value tries to restart it
                    // after 1000 ms, which still requires isRuning to be true.
                    if (1 == cEventInfo.m_lParam1) {
                        stopScrollTimer();
                    } else {
                        startScrollTimer(1000);
                    }
                    return;
                }
                case 158:
                {
                    // The list is refreshed only when m_lParam1 is below 1000.
                    if (cEventInfo.m_lParam1 < 1000) {
                        refreshType(UICommon.getInstance().getGoodsType());
                    }
                    return;
                }
                case 22:{
                    TcnUtilityUI.getToast(m_Context, m_Context.getResources().getString(R.string.ui_base_notify_coin_back));
                    return;
                }
                case 23:{
                    TcnUtilityUI.getToast(m_Context, m_Context.getResources().getString(R.string.ui_base_notify_coinback_success));
                    return;
                }
                default:
                    return;
            }

        }
    }

    /**
     * Supplies item layout inflation and binding to the PageRecyclerView adapter, and reports page
     * changes to the page label. res must be set through setItemLayout before holders are created.
     */
    private class PageAdapterCallBack implements PageRecyclerView.CallBack {
        int res = 0;

        private Coil_info mInfo = null;

        public void setItemLayout(int itemLayout) {
            res = itemLayout;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every item gets the shared TouchListener, so touching any item resets the idle
            // count.
            View view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
            view.setOnTouchListener(m_touchListener);
            return new PageHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Three modes are tried in order: key number (a key number above 0 on the user main
            // board), goods code, then coil id above 0. Each mode shows price and full opacity
            // when the item can be sold, alpha 0.2 with the error text for a slot fault, and alpha
            // 0.3 with the sold-out text when stock is gone. Faulty and sold-out items are
            // disabled.
            mInfo = coil_infoList.get(position);
            if (mInfo == null) {
                return;
            }
            if (mInfo.getKeyNum() > 0 && TcnVendIF.getInstance().isUserMainBoard()) {
                PageHolder myHolder = (PageHolder) holder;
                if (myHolder.textname != null && isAdded()) {
                    myHolder.textname.setText(m_Context.getResources().getString(R.string.ui_base_ui_keynum) + String.valueOf(mInfo.getKeyNum()));
                }
                if (TcnVendIF.getInstance().isFirstStockCoilErrForKeyMap(mInfo.getKeyNum())) {
                    if (isAdded()) {
                        myHolder.textprice.setText(m_Context.getResources().getString(R.string.ui_base_notify_slot_err) + mInfo.getWork_status());
                    }
                    myHolder.imageGoods.setAlpha(0.2f);

                    // 不可点击
                    holder.itemView.setEnabled(false);
                    myHolder.shop_car_add_image_relative_layout.setEnabled(false);
                } else {
                    // For DATA_TYPE[1], zero or negative stock still shows the price and keeps the
                    // item enabled.
                    int extant_quantity = TcnVendIF.getInstance().getCoilExtantQuantityForKeyMap(mInfo.getKeyNum());
                    if (extant_quantity <= 0) {
                        if (m_strDataType.equals(TcnConstant.DATA_TYPE[1])) {
                            myHolder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getPar_price())));
                            myHolder.imageGoods.setAlpha(1f);
                            holder.itemView.setEnabled(true);
                            myHolder.shop_car_add_image_relative_layout.setEnabled(true);
                        } else {
                            if (isAdded()) {
                                myHolder.textprice.setText(m_Context.getResources().getString(R.string.ui_base_ui_sold_out));
                            }
                            myHolder.imageGoods.setAlpha(0.3f);
                            // 不可点击
                            holder.itemView.setEnabled(false);
                            myHolder.shop_car_add_image_relative_layout.setEnabled(false);
                        }
                    } else {
                        myHolder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getPar_price())));
                        myHolder.imageGoods.setAlpha(1f);
                        holder.itemView.setEnabled(true);
                        myHolder.shop_car_add_image_relative_layout.setEnabled(true);
                    }
                }
            } else if (m_bShowByGoodsCode) {
                PageHolder myHolder = (PageHolder) holder;
                if (myHolder.textname != null) {
                    myHolder.textname.setText(String.valueOf(mInfo.getPar_name()));
                }

                int slotStatus = mInfo.getSlotStatus();
                if (slotStatus != 0) {
                    if (isAdded()) {
                        myHolder.textprice.setText(m_Context.getResources().getString(R.string.ui_base_notify_slot_err) + mInfo.getWork_status());
                    }
                    myHolder.imageGoods.setAlpha(0.2f);
                    // 不可点击
                    holder.itemView.setEnabled(false);
                    myHolder.shop_car_add_image_relative_layout.setEnabled(false);
                } else if (mInfo.getExtant_quantity() > 0) {
                    myHolder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getPar_price())));
                    myHolder.imageGoods.setAlpha(1f);
                    holder.itemView.setEnabled(true);
                    myHolder.shop_car_add_image_relative_layout.setEnabled(true);
                } else if (mInfo.getExtant_quantity() <= 0) {
                    if (isAdded()) {
                        myHolder.textprice.setText(m_Context.getResources().getString(R.string.ui_base_ui_sold_out));
                    }
                    myHolder.imageGoods.setAlpha(0.3f);
                    // 不可点击
                    holder.itemView.setEnabled(false);
                    myHolder.shop_car_add_image_relative_layout.setEnabled(false);
                }

            } else if (mInfo.getCoil_id() > 0) {
                PageHolder myHolder = (PageHolder) holder;
                if (myHolder.textname != null) {
                    myHolder.textname.setText(String.valueOf(mInfo.getPar_name()));
                }
                if (myHolder.textcoilId != null) {
                    myHolder.textcoilId.setText(String.valueOf(mInfo.getCoil_id()));
                }
                // For DATA_TYPE[0], only the price is set; alpha and enabled state are left as the
                // recycled holder had them.
                if (m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
                    myHolder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getPar_price())));
                } else {
                    // 货道故障
                    int slotStatus = mInfo.getSlotStatus();
                    if (slotStatus != 0) {
                        if (isAdded()) {
                            myHolder.textprice.setText(m_Context.getResources().getString(R.string.ui_base_notify_slot_err) + mInfo.getWork_status());
                        }
                        myHolder.imageGoods.setAlpha(0.2f);

                        // 不可点击
                        holder.itemView.setEnabled(false);
                        myHolder.shop_car_add_image_relative_layout.setEnabled(false);
                    } else if (TcnVendIF.getInstance().isSlotNoSoldOut(mInfo.getCoil_id())) { // 售罄
                        if (isAdded()) {
                            myHolder.textprice.setText(m_Context.getResources().getString(R.string.ui_base_ui_sold_out));
                        }
                        myHolder.imageGoods.setAlpha(0.3f);
                        // 不可点击
                        holder.itemView.setEnabled(false);
                        myHolder.shop_car_add_image_relative_layout.setEnabled(false);
                    } else if (mInfo.getExtant_quantity() > 0) {
                        myHolder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getPar_price())));
                        myHolder.imageGoods.setAlpha(1f);
                        holder.itemView.setEnabled(true);
                        myHolder.shop_car_add_image_relative_layout.setEnabled(true);
                    } else {
                        if (isAdded()) {
                            myHolder.textprice.setText(m_Context.getResources().getString(R.string.ui_base_ui_sold_out));
                        }
                        myHolder.imageGoods.setAlpha(0.3f);
                        // 不可点击
                        holder.itemView.setEnabled(false);
                        myHolder.shop_car_add_image_relative_layout.setEnabled(false);
                    }
                }
            }

            // Falls back to R.mipmap.empty as the placeholder image.
            TcnVendIF.getInstance().displayImage(mInfo.getImg_url(), ((PageHolder) holder).imageGoods, R.mipmap.empty);

            ((PageHolder) holder).shop_car_add_image_relative_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopScrollTimer();
                    TcnVendIF.getInstance().reqSelectSlotNo(coil_infoList.get(position).getCoil_id(),true);
                    m_Adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onItemClickListener(View view, int position) {
        }

        @Override
        public void onItemTouchListener(View view, int position, MotionEvent event) {
            if (view != null && event != null) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    itemClick(position);
                    //选货返回动画
                    ImageView ib = (ImageView) view.findViewById(R.id.img);
                    if (ib != null) {
                        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ui_base_in_translate_top);
                        ib.startAnimation(animation);
                    }
                }
            } else {
                TcnVendIF.getInstance().LoggerError(TAG, "onItemTouchListener view or event is null");
            }
        }

        @Override
        public void onItemLongClickListener(View view, int position) {
        }

        @Override
        public void onPageChange(int pageIndex) {
            if (m_TextView != null && m_RecyclerView != null) {
                m_TextView.setText(pageIndex + "/" + m_RecyclerView.getTotalPage());
            }
        }
    }

    /**
     * Any field is null when the item layout lacks that id. Binding checks textname and textcoilId
     * but uses the others directly.
     */
    private class PageHolder extends RecyclerView.ViewHolder {
        public ImageView imageGoods = null;
        public TextView textname = null;

        public TextView textcoilId = null;
        public TextView textprice = null;
        public ImageView imageView = null;
        public RelativeLayout shop_car_add_image_relative_layout = null;

        public PageHolder(View itemView) {
            super(itemView);
            imageGoods = (ImageView) itemView.findViewById(R.id.img);
            textname = (TextView) itemView.findViewById(R.id.textname);
            textcoilId = (TextView) itemView.findViewById(R.id.text_coil_id);
            textprice = (TextView) itemView.findViewById(R.id.textprice);
            imageView = (ImageView) itemView.findViewById(R.id.shop_car_add_image);
            shop_car_add_image_relative_layout = (RelativeLayout) itemView.findViewById(R.id.shop_car_add_image_relative_layout);
        }
    }

    /**
     * Shared by the grid and every item. Any touch stops auto rotation and restarts the idle
     * count. Lifting or moving on the grid itself (R.id.vp) sends ad request 1. Returning false
     * leaves the event to the view.
     */
    private class TouchListener implements View.OnTouchListener // 这是这个 Item 相应的点击事件
    {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            isRuning = false;
            timeOf = 0;
            if (v != null && event != null) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getId();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    int id = v.getId();
                    if (id == R.id.vp) {
                        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    int id = v.getId();
                    if (id == R.id.vp) {
                        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                    }
                }

            } else {
                TcnVendIF.getInstance().LoggerError(TAG, "OnTouchListener onTouch v or event is null");
            }
            return false;
        }
    }

    private void itemClick(int position) {
        // Clicks are ignored while the fragment is hidden or when TcnUtilityUI reports a click too
        // soon after the last one.
        if (isHidden()) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick is isHidden");
            return;
        } else if (TcnUtilityUI.isFastClick()) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
            return;
        }

        isRuning = false;
        timeOf = 0;
        TcnVendIF.getInstance().reqTouchSoundPlay();

        TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick ---PC选货---- position: " + position + " m_listData_count: " + m_listData_count);

        // Selection goes by adapter position, the same index used into coil_infoList.
        TcnVendIF.getInstance().reqSelectGoods(position);
    }


    /**
     * Checks run in order: stock above 0, no fault, cart size below capacity, isFadd, and stock
     * covering the units already in the cart plus one. Each failure posts its own message (what
     * 190) to the UI. For example, with stock 2 and 2 already in the cart, 2 < 3 fails with the
     * "only" message.
     */
    public void addcars(Coil_info coil_info) {
        if (coil_info.getExtant_quantity() <= 0) {
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_inventory));
            return;
        }
        if (coil_info.getWork_status() > 0) {
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_faulty));
            return;
        }
        if (TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType())) {
            shopping_car_num = 4;
        } else {
            shopping_car_num = 10;
        }
        if (CommualCarData.getInstall().getNum() < shopping_car_num) {
            if (!isFadd(coil_info)) {
                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thanfive));
            } else {
                if (coil_info.getExtant_quantity() < (CommualCarData.getInstall().findgoodsNum(coil_info) + 1)) {
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thereareonly));
                } else {
                    CommualCarData.getInstall().addData(coil_info, coil_info.getCoil_id());
                    goodsCarBeanList = CommualCarData.getInstall().getListShop();

                    // Only when this returns true is the host told the new cart count, the fly
                    // animation run for each grid position holding this coil, and success
                    // reported. addData has already run either way.
                    if (CommualCarData.getInstall().addDataNotContaintwo(TcnVendIF.getInstance().getCoilInfo(coil_info.getCoil_id()))) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.arg1 = CommualCarData.getInstall().getNum();
                        mHandler.sendMessage(msg);
                        for (int i = 0; i < coil_infoList.size(); i++) {
                            if (coil_infoList.get(i).getCoil_id() == coil_info.getCoil_id()) {
                                getItemLocation(i);
                            }
                        }
                        TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_successfully));
                    }
                }
            }
        } else {
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_cannot));
        }
    }


    /**
     * While the cart holds 4 or fewer lines, any coil may be added. At exactly 5 lines, only a
     * coil whose ID is already in the cart passes. Above 5 lines, nothing passes.
     */
    private boolean isFadd(Coil_info coil_info) {
        boolean isadd = false;
        if (CommualCarData.getInstall().getListShop().size() > 4) {
            if (CommualCarData.getInstall().getListShop().size() == 5) {
                for (int i = 0; i < 5; i++) {
                    if (CommualCarData.getInstall().getListShop().get(i).getCoil_info().getID() == coil_info.getID()) {
                        isadd = true;
                    }
                }
            }
        } else {
            isadd = true;
        }
        return isadd;
    }

    /**
     * Maps a position to a point in its 5-column by 4-row cell on the page: index = position % 20,
     * row = index / 5, col = index % 5. x is the cell's right edge, except in the last column,
     * where it is col * w + 3/4 w to stay inside the grid. y is the row's bottom edge. For a 1000
     * x 800 grid, w = 200 and h = 200: position 27 gives index 7, so x = 600 and y = 400; position
     * 24 gives x = 950 and y = 200.
     */
    private void getItemLocation(int position) {
        // getWidth() / 5 is integer division before the float conversion, so a width of 1003 gives
        // 200.
        float itemWidth = m_RecyclerView.getWidth() / 5;
        float itemHeight = m_RecyclerView.getHeight() / 4;
        float itemWidthX1 = 0;
        float itemHeightY = 0;
        float x = 0;
        float y = 0;

        if (position % 20 < 5) {
            if (position % 20 == 4) {
                itemWidthX1 = (position % 20) * itemWidth + (itemWidth * 3 / 4);
            } else {
                itemWidthX1 = ((position % 20) + 1) * itemWidth;
            }
            itemHeightY = itemHeight;
            x = itemWidthX1;
            y = itemHeightY;
        } else if (position % 20 >= 5 && position % 20 < 10) {
            if (position % 20 == 9) {
                itemWidthX1 = (position % 20 - 5) * itemWidth + (itemWidth * 3 / 4);
            } else {
                itemWidthX1 = ((position % 20) - 4) * itemWidth;
            }
            itemHeightY = 2 * itemHeight;
            x = itemWidthX1;
            y = itemHeightY;
        } else if (position % 20 >= 10 && position % 20 < 15) {
            if (position % 20 == 14) {
                itemWidthX1 = (position % 20 - 10) * itemWidth + (itemWidth * 3 / 4);
            } else {
                itemWidthX1 = ((position % 20) - 9) * itemWidth;
            }
            itemHeightY = 3 * itemHeight;
            x = itemWidthX1;
            y = itemHeightY;
        } else if (position % 20 >= 15 && position % 20 < 20) {
            if (position % 20 == 19) {
                itemWidthX1 = (position % 20 - 15) * itemWidth + (itemWidth * 3 / 4);
            } else {
                itemWidthX1 = ((position % 20) - 14) * itemWidth;
            }
            itemHeightY = 4 * itemHeight;
            x = itemWidthX1;
            y = itemHeightY;
        } else {
            x = 0;
            y = 0;
        }
        showAnimate(x, y);

    }

    /**
     * Attaches the shared TouchListener so touches on the view restart the idle count; a null view
     * is only logged.
     */
    public void setButtonStateChangeListener(View view) {
        if (view == null) {
            TcnVendIF.getInstance().LoggerError(TAG, "setButtonStateChangeListener v is null");
            return;
        }
        view.setOnTouchListener(m_touchListener);
    }

    /**
     * Unlike refresh, this still pushes a zero count to the adapter, emptying the grid. When the
     * type-display setting is on, it also toasts that the type has no goods. The timer restart
     * depends on isRuning.
     */
    private void refreshType(String selectType) {
        m_listData_count = TcnVendIF.getInstance().getGoodsCount(selectType);
        if (m_listData_count <= 0) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "refreshType() m_listData_count: " + m_listData_count);
            if (TcnShareUseData.getInstance().isShowType())
                TcnUtilityUI.getToast(m_Context, m_Context.getString(R.string.app_type_no_goods));
        }
        if (m_Adapter != null) {
            m_Adapter.setDataList(m_listData_count);
        }
        startScrollTimer(SCROLL_START_TIME);
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }
    }

    /**
     * Adds a 36 x 36 px cart icon at (x, y) in item_relat_layout. Over 1000 ms it moves linearly
     * by cartX - x horizontally while accelerating up by y to the top edge. The view is removed
     * once the animation ends.
     */
    private void showAnimate(float x, float y) {
        ImageButton ib = new ImageButton(mContext);
        ib.setBackgroundResource(R.drawable.icon_shopping_cart);
        ib.setX(x);
        ib.setY(y);
        item_relat_layout.addView(ib, 36, 36);

        AnimationSet set = new AnimationSet(false);

        TranslateAnimation a = new TranslateAnimation(Animation.ABSOLUTE, 0
                , Animation.ABSOLUTE, cartX - x
                , Animation.ABSOLUTE, 0
                , Animation.ABSOLUTE, 0);
        TranslateAnimation a2 = new TranslateAnimation(Animation.ABSOLUTE, 0
                , Animation.ABSOLUTE, 0
                , Animation.ABSOLUTE, 0
                , Animation.ABSOLUTE, (0 - y));
        a2.setInterpolator(new AccelerateInterpolator());
        set.addAnimation(a2);
        set.addAnimation(a);

        set.setDuration(1000);
        ib.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The removal is posted so it runs after the animation callback returns, not
                // inside it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        item_relat_layout.removeView(ib);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Layout shared with the 10-inch selection screen; it must contain R.id.vp, which onCreateView
     * requires.
     */
    private int getSelectionLayout() {
        return R.layout.app_fragment_commodity_t9_10inch_selection;
    }

}
