/*
 * Shows the machine's goods as a paged grid of 12 items in a PageRecyclerView, with page dots,
 * previous and next buttons and an idle auto-pager, and adds goods to the shared CommualCarData
 * cart with a flying-icon animation. A one-second tick from handler counts idle seconds in timeOf.
 * Any touch resets that count and clears isRuning, and after 15 ticks goAutoRun starts a
 * java.util.Timer whose task posts SCROLL_CMD messages to m_handler, which turns pages back and
 * forth. onResume and refresh load the goods count and build the adapter through initdata, while
 * onPause, refreshPause and onDestroyView stop the timer. onDestroyView also nulls the adapter
 * callback and listeners, which onCreateView recreates when the view is built again, and vend
 * events arriving through VendListener trigger recounts, toasts or timer changes.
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
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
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

//t9,t10 商品显示fragment
public class FragmentSelectionCarTen extends Fragment {

    private static final String TAG = "FragmentSelectionCarTen";

    /**
     * Number of idle ticks, one per SCROLL_START_TIME, that goAutoRun must count in timeOf before
     * auto-paging starts; with the 1000 ms tick this is about 15 seconds without a touch.
     */
    public static final int START_RUN_TIME = 15;
    /**
     * Period of the idle tick posted by handler and the first-run delay given to startScrollTimer
     * when auto-paging begins, in milliseconds.
     */
    private static final int SCROLL_START_TIME = 1000;
    /**
     * Message id of the self-reposting idle tick handled by handler; onDestroyView removes it to
     * end the loop.
     */
    public static final int START_RUN = 2020;
    private boolean m_bIsNeedShowHeatCool = false;
    private Context m_Context = null;
    /**
     * Set from TcnShareUseData in onResume; onBindViewHolder calls equals on it, so binding relies
     * on onResume having run before the adapter binds rows.
     */
    private volatile String m_strDataType = null;

    private View m_view;

    private PageRecyclerView m_RecyclerView;
    private PageRecyclerView.PageAdapter m_Adapter = null;

    private LinearLayout m_select_type_layout;  //页码小圆点容器
    private Button m_btn_pre = null;
    private Button m_btn_next = null;
    private TextView m_TextView = null;

    /**
     * Owns paging of m_RecyclerView: initdata attaches it, m_handler calls scrollToPosition for
     * automatic page turns, and its page-change listener moves the selected dot.
     */
    PagingScrollHelper scrollHelper = new PagingScrollHelper();
    /**
     * Message id the timer task posts to m_handler; msg.arg1 carries the target page.
     */
    private static final int SCROLL_CMD = 4;
    /**
     * Period in milliseconds between automatic page turns once the timer is scheduled.
     */
    private static final int PAGE_TIME = 3000;
    /**
     * Goods per page, matching the 3 by 4 grid set by setPageSize(3, 4) and the modulo 12 in
     * getItemLocation; onResume derives allPageNum from it by rounding up.
     */
    public static int pageAllNum = 12;
    /**
     * Last page index, written by the page-change listener and by the timer task, which reads it
     * on the timer thread.
     */
    private int newPage = 0;

    /**
     * Recreated by startScrollTimer on every start, because stopScrollTimer cancels and nulls it
     * and a cancelled java.util.Timer cannot schedule again.
     */
    private Timer m_Timer;
    private TimerTask m_TimerTask;

    /**
     * True only while idle auto-paging is active: goAutoRun sets it, while touches and item clicks
     * clear it. startScrollTimer does nothing without it and m_handler ignores SCROLL_CMD without
     * it, so clearing it halts paging even if the timer still fires.
     */
    private boolean isRuning = false;
    private boolean isStop = false;
    int timeOf = 0;//每次触摸事件时  timeOf 归0 重新计时，当15秒无触摸事件时  进行图片的自动跳动

    private volatile boolean m_bShowByGoodsCode;

    /**
     * Static, so the count is shared by every instance of this fragment; it sizes the adapter and
     * the view cache, and a value of zero or less makes onResume, refresh and refreshType skip or
     * empty the grid.
     */
    private static int m_listData_count = 0;
    /**
     * Page count, the ceiling of m_listData_count / pageAllNum, computed in onResume;
     * initTypePoints makes one dot per page.
     */
    int allPageNum;
    /**
     * Live coils loaded in onResume; itemClick indexes it by adapter position and addcars scans it
     * for the cell to animate from.
     */
    private List<Coil_info> coil_infoList = new ArrayList<>();
    private RelativeLayout item_relat_layout;
    private ImageView[] dotViews;//页码小圆点
    private int[] carLocation = new int[2];
    /**
     * Position of the cart icon passed to the constructor; showAnimate uses cartX as the
     * horizontal end point of the flying icon, while its carY parameter shadows the field carY.
     */
    private float cartX = 0;
    private float carY = 0;

    private int shopping_car_num = 0;//购物车可容纳商品上限数量
    List<GoodsCarBean> goodsCarBeanList = new ArrayList<>();

    private PageAdapterCallBack m_PageAdapterCallBack = new PageAdapterCallBack();
    /**
     * Direction flag for the timer's back-and-forth paging: set on reaching the last page, cleared
     * on reaching page 0.
     */
    private boolean isLastPage = false;

    /**
     * Owner's handler; addcars sends it a message with what 1 and arg1 set to the cart's new item
     * total.
     */
    private Handler mHandler;
    /**
     * Context from the constructor, used only to create the animated icon in showAnimate.
     */
    private Context mContext;

    /**
     * Takes the cart icon's coordinates as the animation target, the owner's handler for
     * cart-count updates, and the context for the animated icon.
     */
    public FragmentSelectionCarTen(float x, float y, Handler handler, Context context) {
        this.cartX = x;
        this.carY = y;
        this.mHandler = handler;
        this.mContext = context;
    }

    /**
     * Idle-tick loop: the first START_RUN comes from onCreateView, and each message reposts the
     * next one a second later.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == START_RUN) {
                // Reposted before goAutoRun runs, so the tick keeps going for the life of the view
                // until onDestroyView removes START_RUN.
                handler.sendEmptyMessageDelayed(START_RUN, SCROLL_START_TIME);
                goAutoRun();
            }
        }
    };

    // 自动翻页消息处理
    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the handler's looper thread, so the page scroll requested by the timer
            // thread happens there; if the view is gone the timer is stopped instead.
            if (msg.what == SCROLL_CMD) {
                if (m_RecyclerView != null) {
                    if (isRuning) {
                        // Skipped when a touch has cleared isRuning, which drops pages the timer
                        // queued just before the touch.
                        scrollHelper.scrollToPosition(msg.arg1);
                    }
                } else {
                    stopScrollTimer();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m_view = inflater.inflate(getSelectionLayout(), container, false);
        TcnVendIF.getInstance().LoggerDebug(TAG, "onCreateView()");

        m_Context = getActivity();
        m_RecyclerView = (PageRecyclerView) m_view.findViewById(R.id.vp);

        // Without the pager nothing below can work, so the fragment returns no view and no tick
        // loop is started.
        if (m_RecyclerView == null) {
            TcnVendIF.getInstance().LoggerError(TAG, "onCreateView() m_RecyclerView is null");
            return (null);
        }

        // onDestroyView nulls the callback and all three listeners, so they are rebuilt here
        // together whenever the view is created again; the buttons and pager below attach them.
        if (null == m_PageAdapterCallBack) {
            m_PageAdapterCallBack = new PageAdapterCallBack();
            m_cClickListener = new ClickListener();
            m_touchListener = new TouchListener();
            m_vendListener = new VendListener();
        }

        // Any touch on the pager resets the idle counter through TouchListener; initdata later
        // replaces this listener with one of the same behaviour.
        setButtonStateChangeListener(m_RecyclerView);

        m_select_type_layout = (LinearLayout) m_view.findViewById(R.id.viewGroup);

        if ((m_btn_pre = (Button) m_view.findViewById(R.id.select_pre)) != null) {
            // Russian button labels get a smaller 12 sp text size.
            if ("ru".equals(Locale.getDefault().getLanguage())) {
                m_btn_pre.setTextSize(12.0F);
            }
            m_btn_pre.setOnClickListener(m_cClickListener);
        }

        if ((m_btn_next = (Button) m_view.findViewById(R.id.select_next)) != null) {
            if ("ru".equals(Locale.getDefault().getLanguage())) {
                m_btn_next.setTextSize(12.0F);
            }
            m_btn_next.setOnClickListener(m_cClickListener);
        }

        m_TextView = (TextView) m_view.findViewById(R.id.select_page);

        // Starts the one-second idle tick that drives goAutoRun.
        handler.sendEmptyMessage(START_RUN);

        return (m_view);
    }

    /**
     * Called once per idle tick; when timeOf reaches START_RUN_TIME it switches auto-paging on
     * once, because the isRuning check stops later ticks from restarting the timer.
     */
    protected void goAutoRun() {
        timeOf++;

        // Example: after a touch sets timeOf to 0, the fifteenth tick makes it 15, which sets
        // isRuning and schedules the first page turn 1000 ms later.
        if (timeOf >= START_RUN_TIME) {
            if (!isRuning) {
                isRuning = true;
                startScrollTimer(SCROLL_START_TIME);
            }
        }
        // Keeps the counter from growing without bound during a long idle period; once isRuning is
        // set, wrapping to 0 does not stop the pager.
        if (timeOf >= 100000) {
            timeOf = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onResume()");

        TcnVendIF.getInstance().registerListener(m_vendListener);
        // Display settings are reread on each resume so changes take effect without recreating the
        // fragment.
        m_bShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();
        m_strDataType = TcnShareUseData.getInstance().getTcnDataType();

        if (TcnConstant.DATA_TYPE[16].equals(m_strDataType) || TcnConstant.DATA_TYPE[40].equals(m_strDataType)) { //冷热一体的
            m_bIsNeedShowHeatCool = true;
        }

        // The count here comes from the live coils, while refresh and refreshType count by the
        // current goods type.
        coil_infoList = TcnVendIF.getInstance().getAliveCoil();
        m_listData_count = coil_infoList.size();

        item_relat_layout = (RelativeLayout) m_view.findViewById(R.id.item_relat_layout);
        goodsCarBeanList = CommualCarData.getInstall().getListShop();
        // Rounds up to whole pages, e.g. 25 coils: 25 % 12 = 1, so 25 / 12 + 1 = 3 pages; 24 coils
        // gives exactly 2.
        if (m_listData_count % pageAllNum == 0) {
            allPageNum = m_listData_count / pageAllNum;
        } else {
            allPageNum = m_listData_count / pageAllNum + 1;
        }

        // With no goods the adapter is not built, and neither the timer nor the ad request is
        // made.
        if (m_listData_count <= 0) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "onResume() m_listData_count: " + m_listData_count);
            return;
        }
        initdata(true);
        // Only takes effect if isRuning is still true, such as when the screen was auto-paging
        // before onPause stopped the timer.
        startScrollTimer(1000);

        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        TcnVendIF.getInstance().LoggerDebug(TAG, "onAttach()");

        // Set here as well as in onCreateView so m_Context is available from attach onward.
        m_Context = activity;
    }


    @Override
    public void onPause() {
        super.onPause();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onPause()");

        // 注销监听接口
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        // Stops auto-paging while paused; isRuning is left as it was, so onResume can restart it.
        stopScrollTimer();
    }

    /**
     * 返回布局
     *
     * @return Layout layout
     */
    private int getSelectionLayout() {
        return (com.tallanor.vending.R.layout.app_fragment_commodity_t9_10inch_selection);
    }

    /**
     * Detaches listeners, stops the tick and the timer, and drops view references so a later
     * onCreateView and initdata rebuild everything, including a new adapter because m_Adapter is
     * nulled.
     */
    @Override
    public void onDestroyView() {
        if (null != m_RecyclerView) {
            m_RecyclerView.setOnTouchListener(null);
            m_RecyclerView = null;
        }

        if (null != m_btn_pre) {
            m_btn_pre.setOnClickListener(null);
            m_btn_pre = null;
        }

        if (null != m_btn_next) {
            m_btn_next.setOnClickListener(null);
            m_btn_next = null;
        }

        // Ends the idle-tick loop; without this the handler would keep reposting after the view is
        // gone.
        handler.removeMessages(START_RUN);
        stopScrollTimer();

        // Pending messages are cleared; the handler is kept so scrolling works again when the
        // view is recreated.
        if (null != m_handler) {
            m_handler.removeCallbacksAndMessages(null);
        }
        // Later vend-event toasts use m_Context, so events after this point depend on the listener
        // having been unregistered in onPause.
        m_Context = null;

        // These nulls trigger the rebuild branch in onCreateView.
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

    /**
     * Hiding pauses listening, ads and auto-paging through refreshPause; showing reloads data
     * through refresh.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onHiddenChangedis hidden: " + hidden);

        if (hidden) {
            refreshPause();
        } else {
            refresh();
        }

        super.onHiddenChanged(hidden);
    }

    /**
     * Only stops the auto-page timer; the idle tick and listeners are left running.
     */
    public void destroyView() {
        stopScrollTimer();
    }

    /**
     * Rebuilds the page dots from allPageNum, so allPageNum must be computed before this runs.
     */
    private void initTypePoints() {
        if (m_select_type_layout == null) {
            TcnVendIF.getInstance().LoggerError(TAG, "initTypePoints m_select_type_layout is null, return");
            return;
        }

        m_select_type_layout.removeAllViews();

        // With one page or none the dots are hidden and dotViews is not rebuilt, which is why the
        // page-change listener checks allPageNum > 1 before using it.
        if (allPageNum <= 1) {
            m_select_type_layout.setVisibility(View.GONE);
            return;
        }

        // Example: 3 pages give three dots, the first shown selected with the blue image and the
        // others with the unselected image.
        dotViews = new ImageView[allPageNum];
        LinearLayout.LayoutParams cParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        cParams.setMargins(3, 0, 3, 0);
        for (int i = 0; i < dotViews.length; i++) {//循环生成小圆点
            ImageView imageView = new ImageView(m_Context);
            imageView.setLayoutParams(cParams);

            imageView.setImageResource(R.drawable.refrigerator_unblue_shoping_ui_button);

            if (i == 0) {//第一个选中状态
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
            dotViews[i] = imageView;
            dotViews[0].setImageResource(R.drawable.refrigerator_blue_shoping_ui_button);
            m_select_type_layout.addView(imageView);//将小圆点添加进页码指示区域
        }
    }

    /**
     * 渲染选择页面数据
     *
     * @param bQueryData 是否需要更新数据
     */
    private void initdata(boolean bQueryData) {
        // Dots are built first so dotViews matches the current page count before the page-change
        // listener can use it.
        initTypePoints();

        if (null != m_RecyclerView) {
            m_RecyclerView.setCustomized(true);
            m_RecyclerView.setCanScroll(false);
        }

        if (TcnShareUseData.getInstance().isPageDisplay()) {
            if (null != m_RecyclerView) {
                m_RecyclerView.setCustomized(true);
                m_RecyclerView.setCanScroll(false);
            }
        }
        // The adapter, scroll helper and page listener are set up once per view; later calls only
        // reset the item layout.
        if (null == m_Adapter) {
            m_RecyclerView.setCustomized(true);
            m_RecyclerView.setCanScroll(false);
            // 以下操作将提高RecyclerView 性能
            // 确保RecyclerView的Item变化不会改变RecyclerView的大小。
            m_RecyclerView.setHasFixedSize(true);
            // A 3 by 4 page, 12 cells, which is the layout getItemLocation assumes when placing
            // the animation.
            m_RecyclerView.setPageSize(3, 4);

            m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_refrigerator_car_item_goods);
            // 确保RecyclerView的Item变化不会改变RecyclerView的大小。
            m_RecyclerView.setHasFixedSize(true);
            // 禁用移动事件，解决滑动不流畅的问题
            m_RecyclerView.setNestedScrollingEnabled(false);
            //设置缓存数据的大小
            m_RecyclerView.setItemViewCacheSize(m_listData_count);
            //设置是否可以使用缓存
            m_RecyclerView.setDrawingCacheEnabled(true);
            //ViewGroup.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH)此方法一般默认即可，绘制高质量的位图
            m_RecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // Chooses the PageAdapter constructor by whether UICommon reports the pager as already
            // measured; the measured form also takes the page-display flag and fixed size values.
            if (UICommon.getInstance().isRecyclerViewMeasured()) {
                m_Adapter = m_RecyclerView.new PageAdapter(UICommon.getInstance().isPageDisplay()
                        , m_listData_count, 750, 560
                        , m_PageAdapterCallBack);
            } else {
                m_Adapter = m_RecyclerView.new PageAdapter(m_listData_count, m_PageAdapterCallBack);
            }

            m_RecyclerView.setHorizontalScrollBarEnabled(true);
            scrollHelper.setUpRecycleView(m_RecyclerView);

            scrollHelper.updateLayoutManger();
            scrollHelper.scrollToPosition(0);
            // Keeps the dots in step with the page: the current index gets the blue selected image
            // and every other dot the unselected one.
            scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
                @Override
                public void onPageChange(int index) {
                    if (allPageNum > 1) {
                        newPage = index;
                        for (int i = 0; i < dotViews.length; i++) {
                            if (index == i) {//当前页选中状态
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
            // Gives the adapter its item count; binding then fetches each row by position from
            // TcnVendIF.getGoodsInfo.
            m_Adapter.setDataList(m_listData_count);
        } else {
            // Existing adapter: only the item layout is reset, and the data is refreshed through
            // queryAliveCoil or refreshType.
            m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_refrigerator_car_item_goods);
        }
        m_select_type_layout.setVisibility(View.VISIBLE);
        // Asks TcnVendIF to query the live coils again; the result comes back as a vend event
        // handled by VendListener.
        if (bQueryData) {
            TcnVendIF.getInstance().queryAliveCoil();
        }

        // Replaces the listener set in onCreateView with the same behaviour: any touch clears
        // isRuning and resets the idle count.
        m_RecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isRuning = false;
                timeOf = 0;
                if (v == null || event == null) {
                    TcnVendIF.getInstance().LoggerError(TAG, "OnTouchListener onTouch v or event is null");
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getId();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (v.getId() == R.id.vp) {
                        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (v.getId() == R.id.vp) {
                        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                    }
                }
                // Returning false leaves the event unconsumed, so the pager still scrolls and its
                // cells still get the touch.
                return false;
            }
        });
    }

    /**
     * 停止RecyclerView 定时器
     */
    public void stopScrollTimer() {
        // Safe to call repeatedly; it removes queued page turns, cancels the timer and its task,
        // and nulls both so startScrollTimer builds fresh ones.
        if (null != m_handler) {
            m_handler.removeMessages(SCROLL_CMD);
        }

        if (null != m_Timer) {
            m_Timer.cancel();
            m_Timer.purge();
            m_Timer = null;
        }
        if (null != m_TimerTask) {
            m_TimerTask.cancel();
            m_TimerTask = null;
        }
    }

    /**
     * 启动RecyclerView 定时器
     *
     * @param nTimer 首次执行延迟
     */
    public void startScrollTimer(int nTimer) {
        // Starts auto-paging only when the pager exists and isRuning is already set; otherwise the
        // call does nothing.
        if (null == m_RecyclerView) {
            return;
        }

        if (!isRuning) {
            return;
        }

        // Cancels any earlier timer first, so only one task ever posts page turns.
        stopScrollTimer();

        if (m_Timer == null) {
            m_Timer = new Timer("startScrollTimer");
        }

        // Runs on the timer thread and only computes the next page; the scroll itself happens in
        // m_handler on the handler's looper.
        m_TimerTask = new TimerTask() {

            @Override
            public void run() {
                if (m_handler != null) {
                    Message msg = new Message();
                    msg.what = SCROLL_CMD;
                    // Ping-pong paging with newPage = getCurrentPage() - 1: with getTotalPage() =
                    // 3, newPage runs 0, 1, 2, then isLastPage turns the direction to 1, 0, and
                    // reaching 0 turns it forward again.
                    newPage = m_RecyclerView.getCurrentPage() - 1;
                    if (newPage == m_RecyclerView.getTotalPage() - 1) {
                        isLastPage = true;
                    } else if (newPage == 0) {
                        isLastPage = false;
                    }
                    if (!isLastPage) {
                        msg.arg1 = newPage + 1;
                    } else {
                        msg.arg1 = newPage - 1;
                    }
                    // Drops a page turn that has not yet run so only the newest target is queued.
                    m_handler.removeMessages(SCROLL_CMD);
                    m_handler.sendMessage(msg);
                }
            }
        };

        // First turn after nTimer milliseconds, then one every PAGE_TIME (3000 ms) until
        // stopScrollTimer cancels it.
        m_Timer.schedule(m_TimerTask, nTimer, PAGE_TIME);
    }

    /**
     * 停止RecyclerView 滚动
     */
    public void cancelScrollTimerTask() {
        // Only halts the pager's current scroll motion; the page timer keeps running.
        if (null != m_RecyclerView) {
            m_RecyclerView.stopScroll();
        }
    }

    /**
     * 页面显示时刷新数据
     */
    private void refresh() {
        // Re-registers the vend listener that refreshPause removed, then recounts goods for the
        // current goods type.
        TcnVendIF.getInstance().registerListener(m_vendListener);

        // Counts by UICommon's current goods type, unlike onResume which counts live coils.
        m_listData_count = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());

        // Ads are requested on only when the payment screen is not showing.
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }

        if (m_listData_count <= 0) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "refresh() m_listData_count: " + m_listData_count);
            return;
        }

        // Rebuilds the grid and asks TcnVendIF to re-query live coils; auto-paging is not
        // restarted here.
        initdata(true);
    }

    /**
     * 页面隐藏时暂停
     */
    private void refreshPause() {
        // Stops vend events, ads and auto-paging while hidden; ads are left alone if the payment
        // screen is showing.
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
        }
        stopScrollTimer();
    }

    /**
     * 点击商品触发的事件
     */
    private void itemClick(int position) {
        // Ignores touches while hidden and repeated taps that TcnUtilityUI reports as too fast.
        if (isHidden()) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick is isHidden");
            return;
        }

        if (TcnUtilityUI.isFastClick()) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
            return;
        }
        // Selecting a product halts auto-paging and restarts the idle count.
        isRuning = false;
        timeOf = 0;
        stopScrollTimer();

        // position indexes coil_infoList from onResume, so that list's order must match the
        // adapter's row order.
        TcnVendIF.getInstance().reqSelectSlotNo(coil_infoList.get(position).getCoil_id(), true);
        // Rebinds every row so their enabled and dimmed states reflect the selection.
        m_Adapter.notifyDataSetChanged();
    }

    /**
     * 添加一个商品到购物车
     */
    public void addcars(Coil_info coil_info) {

        // Rejects, with a message sent through sendMsgToUI, items with no stock or with a nonzero
        // work status.
        if (coil_info.getExtant_quantity() <= 0) {
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_inventory));
            return;
        }
        if (coil_info.getWork_status() > 0) {
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_faulty));
            return;
        }
        // Cart capacity in items: 4 for the board type at DEVICE_CONTROL_TYPE[9], 10 for any
        // other.
        if (TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType())) {
            shopping_car_num = 4;
        } else {
            shopping_car_num = 10;
        }
        if (CommualCarData.getInstall().getNum() < shopping_car_num) {
            // Three checks in order: isFadd limits the number of cart entries; then the stock test
            // rejects a unit that would exceed stock, e.g. stock 2 with 2 already in the cart
            // gives 2 < 3 and is refused; otherwise the unit is added.
            if (!isFadd(coil_info)) {
                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thanfive));
            } else if (coil_info.getExtant_quantity() < CommualCarData.getInstall().findgoodsNum(coil_info) + 1) {
                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thereareonly));
            } else {
                // Adds one unit and refreshes the local cart copy before the owner is told the new
                // total.
                CommualCarData.getInstall().addData(coil_info, coil_info.getCoil_id());
                goodsCarBeanList = CommualCarData.getInstall().getListShop();
                // The message, animation and success text follow only when addDataNotContaintwo
                // returns true for the coil info fetched again from TcnVendIF.
                if (CommualCarData.getInstall().addDataNotContaintwo(TcnVendIF.getInstance().getCoilInfo(coil_info.getCoil_id()))) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = CommualCarData.getInstall().getNum();
                    mHandler.sendMessage(msg);
                    // Plays the flying-icon animation from every grid cell whose coil id matches
                    // the added item.
                    for (int i = 0; i < coil_infoList.size(); i++) {
                        if (coil_infoList.get(i).getCoil_id() == coil_info.getCoil_id()) {
                            getItemLocation(i);
                        }
                    }
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_successfully));
                }
            }
        } else {
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_cannot));
        }

    }

    /**
     * Caps the cart at five entries: up to four any item may be added; with exactly five, only an
     * item whose ID is already among them; with more than five, nothing.
     */
    private boolean isFadd(Coil_info coil_info) {
        boolean canAdd = true;
        int num = 0;
        // Example: five entries and an item whose ID matches none of them leaves num at 0, so
        // canAdd becomes false.
        if (CommualCarData.getInstall().getListShop().size() > 4) {
            if (CommualCarData.getInstall().getListShop().size() == 5) {
                for (int i = 0; i < 5; i++) {
                    if (CommualCarData.getInstall().getListShop().get(i).getCoil_info().getID() == coil_info.getID()) {
                        canAdd = true;
                        num = 1;
                    }
                }
                if (num == 0) {
                    canAdd = false;
                }
            } else {
                canAdd = false;
            }
        }
        return canAdd;
    }

    /**
     * 获取点击的Item的坐标
     *
     * @param position
     */
    private void getItemLocation(int position) {
        // Finds a point three quarters across and three quarters down a cell of the 4-column,
        // 3-row page, then starts the flying icon there.
        float itemWidth = 0;
        float itemHeight = 0;
        float x = 0;
        float y = 0;
        // getWidth and getHeight are ints, so the cell size is truncated before it is stored as a
        // float.
        itemWidth = m_RecyclerView.getWidth() / 4;
        itemHeight = m_RecyclerView.getHeight() / 3;
        // Only the slot within a page counts; example with an 800 by 600 pager: cells are 200 by
        // 200, position 17 gives slot 5, row 1 and column 1, so x = 2*200 - 50 = 350 and y = 2*200
        // - 50 = 350.
        int m_P = position % 12;
        if (m_P < 4) {
            y = itemHeight - itemHeight * (float) 0.25;
            switch (m_P) {
                case 0:
                    x = 1 * itemWidth - itemWidth * (float) 0.25;
                    break;
                case 1:
                    x = 2 * itemWidth - itemWidth * (float) 0.25;
                    break;
                case 2:
                    x = 3 * itemWidth - itemWidth * (float) 0.25;
                    break;
                case 3:
                    x = 3 * itemWidth + itemWidth * (float) 0.75;
                    break;
            }
        } else if (m_P >= 4 && m_P < 8) {
            y = 2 * itemHeight - itemHeight * (float) 0.25;
            switch (m_P) {
                case 4:
                    x = 1 * itemWidth - itemWidth * (float) 0.25;
                    break;
                case 5:
                    x = 2 * itemWidth - itemWidth * (float) 0.25;
                    break;
                case 6:
                    x = 3 * itemWidth - itemWidth * (float) 0.25;
                    break;
                case 7:
                    x = 3 * itemWidth + itemWidth * (float) 0.75;
                    break;
            }
        } else if (m_P >= 8 && m_P < 12) {
            y = 3 * itemHeight - itemHeight * (float) 0.25;
            switch (m_P) {
                case 8:
                    x = 1 * itemWidth - itemWidth * (float) 0.25;
                    break;
                case 9:
                    x = 2 * itemWidth - itemWidth * (float) 0.25;
                    break;
                case 10:
                    x = 3 * itemWidth - itemWidth * (float) 0.25;
                    break;
                case 11:
                    x = 3 * itemWidth + itemWidth * (float) 0.75;
                    break;
            }
        }
        // Coordinates are in the pager's frame; showAnimate places the icon in item_relat_layout
        // at these values.
        showAnimate(x, y);
    }

    /**
     * 设置View 按钮的触摸状态
     *
     * @param v 设置状态的View
     */
    public void setButtonStateChangeListener(View v) {
        // Attaches the shared idle-reset touch listener; a null view is logged and ignored.
        if (null == v) {
            TcnVendIF.getInstance().LoggerError(TAG, "setButtonStateChangeListener v is null");
            return;
        }

        v.setOnTouchListener(m_touchListener);
    }

    /** 按钮触摸点击事件回调*/
    private ClickListener m_cClickListener = new ClickListener();

    /**
     * Handles the previous and next page buttons; other views are treated as goods-type buttons
     * when their String tag contains "type".
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int idr = view.getId();

            // The previous button calls pageDown and the next button calls pageUp.
            if (R.id.select_pre == idr) {
                if (m_RecyclerView != null) {
                    m_RecyclerView.pageDown();
                }
            } else if (R.id.select_next == idr) {
                if (m_RecyclerView != null) {
                    m_RecyclerView.pageUp();
                }
            } else {
                // Non-page views must carry a String tag, since it is cast and searched without a
                // null check.
                String strTag = (String) view.getTag();
                if (strTag.contains("type")) {
                    List<String> cTitleList = UICommon.getInstance().getAliveType();

                    Button m_Button_new = (Button) view;
                    String strType_new = m_Button_new.getText().toString();

                    // Finds the old type's index so its button can be deselected; indexes of 10 or
                    // more are not looked up.
                    int position_old = cTitleList.indexOf(UICommon.getInstance().getGoodsType());

                    if ((position_old < 10) && (null != m_select_type_layout)) {
                        View child = m_select_type_layout.getChildAt(position_old);
                        if (null != child) {
                            Button m_Button_old = (Button) child;
                            m_Button_old.setSelected(false);
                        }
                    }

                    view.setSelected(true);

                    String strType = strType_new;
                    // The localized "all" label maps to the "TYPE_ALL" key passed to refreshType.
                    if (getString(R.string.ui_base_type_all).equals(strType_new)) {
                        strType = "TYPE_ALL";
                    }

                    refreshType(strType);
                }
            }
        }
    }

    /** 触摸屏触摸状态回调*/
    private TouchListener m_touchListener = new TouchListener();

    private class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            isRuning = false;
            timeOf = 0;

            if (v == null || event == null) {
                TcnVendIF.getInstance().LoggerError(TAG, "OnTouchListener onTouch v or event is null");
                return (false);
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.getId();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (v.getId() == R.id.vp) {
                    TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (v.getId() == R.id.vp) {
                    TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                }
            }

            return (false);
        }
    }

    /** 事件监听回调*/
    private VendListener m_vendListener = new VendListener();

    /**
     * Reacts to TcnVendIF events by numeric id while registered, between onResume or refresh and
     * onPause or refreshPause.
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            switch (vendEventInfo.m_iEventID) {
                // Event 1 refreshes the grid: with an adapter only the count changes; without one
                // the grid is built without another queryAliveCoil request.
                case 1:
                    // 刷新数据
                    if (m_Adapter != null) {
                        refreshType(UICommon.getInstance().getGoodsType());
                    } else {
                        m_listData_count = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());
                        initdata(false);
                    }
                    break;
                case 158:
                    // Event 158 refreshes the grid only when m_lParam1 is below 1000.
                    if (vendEventInfo.m_lParam1 < 1000) {
                        refreshType(UICommon.getInstance().getGoodsType());
                    }
                    break;
                case 23:
                    TcnUtilityUI.getToast(m_Context, m_Context.getResources().getString(R.string.ui_base_notify_coinback_success));
                    break;
                case 22:
                    TcnUtilityUI.getToast(m_Context, m_Context.getResources().getString(R.string.ui_base_notify_coin_back));
                    break;
                // Event 37 with m_lParam1 equal to 1 stops auto-paging; any other value tries to
                // restart it, which only works while isRuning is set.
                case 37:
                    if (vendEventInfo.m_lParam1 == 1) {
                        stopScrollTimer();
                    } else {
                        startScrollTimer(SCROLL_START_TIME);
                    }
                    break;
                case 18:
                    // Event 18 shows a toast joining the fault text, m_lParam1, the slot-code
                    // label and m_lParam4.
                    TcnUtilityUI.getToast(m_Context, m_Context.getResources().getString(R.string.app_faulty) + vendEventInfo.m_lParam1 + m_Context.getResources().getString(R.string.ui_base_notify_slot_code) + vendEventInfo.m_lParam4);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Supplies item views and binding for PageRecyclerView; one instance per view, and
     * setItemLayout must set res before rows are created.
     */
    private class PageAdapterCallBack implements PageRecyclerView.CallBack {
        private UIGoodsInfo mInfo = null;
        int res = 0;//默认没有

        public void setItemLayout(int resItemLayout) {
            res = resItemLayout;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates the layout chosen by setItemLayout; res 0 means no layout has been set.
            View view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
            // Each cell also resets the idle counter when touched.
            view.setOnTouchListener(m_touchListener);
            return (new PageHolder(view));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows come from TcnVendIF by position, not from coil_infoList; a null result leaves
            // the row as it was.
            mInfo = TcnVendIF.getInstance().getGoodsInfo(position);

            if (mInfo != null) {
                // Three display modes, checked in order: key-number mode on the main board, then
                // goods-code mode, then slot mode for positive coil ids; a row matching none only
                // gets its image.
                if ((mInfo.getKeyNum() > 0) && (TcnVendIF.getInstance().isUserMainBoard())) {
                    PageHolder m_PageHolder = (PageHolder) holder;
                    if (m_PageHolder.textname != null && FragmentSelectionCarTen.this.isAdded()) {
                        m_PageHolder.textname.setText(m_Context.getResources().getString(R.string.ui_base_ui_keynum) + String.valueOf(mInfo.getKeyNum()));
                    }

                    // A faulted slot shows "sold out" for status 80 or the slot-error text plus
                    // the status code otherwise, and the cell is dimmed to 0.2 and disabled.
                    if (TcnVendIF.getInstance().isFirstStockCoilErrForKeyMap(mInfo.getKeyNum())) {
                        if (FragmentSelectionCarTen.this.isAdded()) {
                            // Resource strings are only read while the fragment is added.
                            if (mInfo.getGoods_status() == 80) {
                                m_PageHolder.textprice.setText(m_Context.getResources().getString(R.string.sold_out));
                            } else {
                                m_PageHolder.textprice.setText(m_Context.getResources().getString(R.string.app_notify_slot_err) + mInfo.getGoods_status());
                            }
                        }
                        m_PageHolder.imageGoods.setAlpha(0.2f);
                        holder.itemView.setEnabled(false);
                    } else {
                        if (TcnVendIF.getInstance().getCoilExtantQuantityForKeyMap(mInfo.getKeyNum()) <= 0) {
                            // With zero stock, DATA_TYPE[1] still shows the price and keeps the
                            // cell enabled; other data types show sold out, dim to 0.3 and disable
                            // it.
                            if (m_strDataType.equals(TcnConstant.DATA_TYPE[1])) {
                                m_PageHolder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
                                m_PageHolder.imageGoods.setAlpha((float) 1.0);
                                holder.itemView.setEnabled(true);
                            } else {
                                if (FragmentSelectionCarTen.this.isAdded()) {
                                    m_PageHolder.textprice.setText(m_Context.getResources().getString(R.string.app_ui_sold_out));
                                }
                                m_PageHolder.imageGoods.setAlpha((float) 0.3);
                                holder.itemView.setEnabled(false);
                            }
                        } else {
                            m_PageHolder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
                            m_PageHolder.imageGoods.setAlpha((float) 1.0);
                            holder.itemView.setEnabled(true);
                        }
                    }

                } else if (m_bShowByGoodsCode) {
                    // Goods-code mode shows the goods name and decides state from the goods status
                    // and stock instead of the slot.
                    PageHolder m_PageHolder = (PageHolder) holder;
                    if (null != m_PageHolder.textname) {
                        m_PageHolder.textname.setText(String.valueOf(mInfo.getGoods_name()));
                    }

                    // Any nonzero status counts as a fault here: dimmed to 0.2 and disabled, with
                    // status 80 shown as sold out.
                    if (mInfo.getGoods_status() != 0) {
                        if (FragmentSelectionCarTen.this.isAdded()) {
                            if (mInfo.getGoods_status() == 80) { // 售完
                                m_PageHolder.textprice.setText(m_Context.getResources().getString(R.string.sold_out));
                            } else {
                                m_PageHolder.textprice.setText(m_Context.getResources().getString(R.string.app_notify_slot_err) + mInfo.getGoods_status());
                            }
                        }

                        m_PageHolder.imageGoods.setAlpha((float) 0.2);
                        holder.itemView.setEnabled(false);
                    } else {
                        // Positive stock shows the price at full opacity; otherwise the cell shows
                        // sold out, is dimmed to 0.3 and is disabled.
                        if (mInfo.getGoods_stock() > 0) {
                            m_PageHolder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
                            m_PageHolder.imageGoods.setAlpha((float) 1.0);
                            holder.itemView.setEnabled(true);
                        } else {
                            if (mInfo.getGoods_stock() <= 0) {
                                if (FragmentSelectionCarTen.this.isAdded()) {
                                    m_PageHolder.textprice.setText(m_Context.getResources().getString(R.string.app_ui_sold_out));
                                }
                                m_PageHolder.imageGoods.setAlpha((float) 0.3);
                                holder.itemView.setEnabled(false);
                            }
                        }
                    }

                } else if (mInfo.getCoil_id() > 0) {
                    // Slot mode shows the goods name and slot number, then picks price or status
                    // text.
                    PageHolder m_PageHolder = (PageHolder) holder;

                    if (null != m_PageHolder.textname) {
                        m_PageHolder.textname.setText(String.valueOf(mInfo.getGoods_name()));
                    }

                    if (null != m_PageHolder.textcoilId) {
                        m_PageHolder.textcoilId.setText(String.valueOf(mInfo.getCoil_id()));
                    }

                    // For DATA_TYPE[0] only the price text is set; opacity and enabled state are
                    // not changed in this branch.
                    if (m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
                        m_PageHolder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
                    } else {
                        if (mInfo.getGoods_status() != 0) {
                            if (FragmentSelectionCarTen.this.isAdded()) {
                                if (mInfo.getGoods_status() == 80) { // 售完
                                    m_PageHolder.textprice.setText(m_Context.getResources().getString(R.string.sold_out));
                                } else {
                                    m_PageHolder.textprice.setText(m_Context.getResources().getString(R.string.app_notify_slot_err) + mInfo.getGoods_status());
                                }
                            }

                            m_PageHolder.imageGoods.setAlpha((float) 0.2);
                            holder.itemView.setEnabled(false);
                        } else {
                            // A slot reported sold out by TcnVendIF is dimmed and disabled even if
                            // the goods stock is positive.
                            if (TcnVendIF.getInstance().isSlotNoSoldOut(mInfo.getCoil_id())) {
                                if (FragmentSelectionCarTen.this.isAdded()) {
                                    m_PageHolder.textprice.setText(m_Context.getResources().getString(R.string.app_ui_sold_out));
                                }
                                m_PageHolder.imageGoods.setAlpha((float) 0.3);
                                holder.itemView.setEnabled(false);
                            } else if (mInfo.getGoods_stock() > 0) {
                                m_PageHolder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
                                m_PageHolder.imageGoods.setAlpha((float) 1.0);
                                holder.itemView.setEnabled(true);
                            } else {
                                if (FragmentSelectionCarTen.this.isAdded()) {
                                    m_PageHolder.textprice.setText(m_Context.getResources().getString(R.string.app_ui_sold_out));
                                }
                                m_PageHolder.imageGoods.setAlpha((float) 0.3);
                                holder.itemView.setEnabled(false);
                            }
                        }
                    }
                }

                UIGoodsInfo mUIGoodsInfo = mInfo;
                // Every row with goods info gets its image loaded, with R.mipmap.empty as the
                // placeholder.
                TcnVendIF.getInstance().displayImage(mUIGoodsInfo.getGoods_url(), ((PageHolder) holder).imageGoods, R.mipmap.empty);
            }
        }

        /**
         * Left empty; selection is driven by onItemTouchListener on touch up instead.
         */
        @Override
        public void onItemClickListener(View view, int position) {
        }

        @Override
        public void onItemLongClickListener(View view, int position) {
        }

        @Override
        public void onItemTouchListener(View view, int position, MotionEvent event) {
            if (view == null || event == null) {
                TcnVendIF.getInstance().LoggerError(TAG, "onItemTouchListener view or event is null");
                return;
            }

            // Only a touch release selects the item and plays the slide-in animation on its image.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                itemClick(position);
                ImageView m_iView = (ImageView) view.findViewById(R.id.img);
                if (m_iView != null) {
                    Animation ani = AnimationUtils.loadAnimation(getActivity(), R.anim.ui_base_in_translate_top);
                    m_iView.startAnimation(ani);
                }
            }
        }

        @Override
        public void onPageChange(int index) {
            // Shows the page label as index/total; skipped if the view has been torn down.
            if (m_TextView == null) {
                return;
            }

            if (m_RecyclerView == null) {
                return;
            }

            // 更新页码显示
            m_TextView.setText(index + "/" + m_RecyclerView.getTotalPage());
        }
    }

    /**
     * Caches the cell's child views once per holder; any of them is null when the item layout
     * lacks that id.
     */
    private class PageHolder extends RecyclerView.ViewHolder {
        public ImageView imageGoods = null;
        public TextView textname = null;
        public TextView textcoilId = null;
        public TextView textprice = null;
        public ImageView imageView = null;
        public RelativeLayout shop_car_add_image_relative_layout = null;

        public PageHolder(View view) {
            super(view);
            imageGoods = (ImageView) view.findViewById(R.id.img);
            textname = (TextView) view.findViewById(R.id.textname);
            textcoilId = (TextView) view.findViewById(R.id.text_coil_id);
            textprice = (TextView) view.findViewById(R.id.textprice);
            imageView = (ImageView) view.findViewById(R.id.shop_car_add_image);
            shop_car_add_image_relative_layout = (RelativeLayout) view.findViewById(R.id.shop_car_add_image_relative_layout);
        }
    }

    /**
     * 商品类型更新触发的接口
     *
     * @param strType 商品类型
     */
    private void refreshType(String strType) {
        // Recounts goods for the type and resizes the adapter, even to zero, so an empty type
        // clears the grid.
        m_listData_count = TcnVendIF.getInstance().getGoodsCount(strType);
        if (m_listData_count <= 0) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "refreshType() m_listData_count: " + m_listData_count);

            // An empty type shows a toast only when the show-type setting is on.
            if (TcnShareUseData.getInstance().isShowType()) {
                TcnUtilityUI.getToast(m_Context, m_Context.getString(R.string.app_type_no_goods));
            }
        }
        if (m_Adapter != null) {
            m_Adapter.setDataList(m_listData_count);
        }
        // Tries to resume auto-paging; it only starts while isRuning is set.
        startScrollTimer(SCROLL_START_TIME);

        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }
    }

    /**
     * 添加一个添加商品到购物车的特效
     *
     * @param carX x轴位置
     * @param carY y轴位置
     */
    private void showAnimate(final float carX, final float carY) {
        // Adds a 36 by 36 cart icon at the given point and flies it to the cart over 1000 ms:
        // horizontally to the field cartX, and upward by carY to the top of item_relat_layout.
        final ImageButton ib = new ImageButton(mContext);
        ib.setBackgroundResource(R.drawable.goods_car_icon);
        ib.setX(carX);
        ib.setY(carY);
        item_relat_layout.addView(ib, 36, 36);
        // false lets each translation keep its own interpolator, so the rise accelerates while the
        // sideways move stays linear, giving a curved path.
        AnimationSet animationSet = new AnimationSet(false);
        //水平移动动画
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, cartX - carX,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0);
        //上移动画
        TranslateAnimation translateAnimation1 = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -carY);
        translateAnimation1.setInterpolator(new AccelerateInterpolator());
        animationSet.addAnimation(translateAnimation1);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(1000);
        ib.startAnimation(animationSet);
        //动画结束后移除图标
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted to a later message instead of changing the parent's children
                // from inside the animation callback.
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
}
