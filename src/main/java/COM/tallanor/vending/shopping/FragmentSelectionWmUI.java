/*
 * Shows the machine's goods as a paged grid of tiles and turns the pages automatically once nobody
 * has touched the screen for a while. A one-second Handler ticker counts idle seconds. After
 * fifteen of them it arms a java.util.Timer, which every three seconds posts a scroll message back
 * to the page handler, and that handler moves the grid one page back or forth. Any touch, tile
 * press or item click clears the idle count and the running flag, so auto-paging stops until the
 * ticker counts fifteen idle seconds again. Vend events, resume and unhide all recount the goods
 * through TcnVendIF and rebuild the page count, the page dots and the adapter's item count.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.WmAgeProvingDialog;
import com.tallanor.vending.shopping.type9s10inch.PagingScrollHelper;
import com.tallanor.vending.view.PageRecyclerView;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment lifecycle drives the wiring: onCreateView builds views and listeners, onResume
 * registers for vend events and loads data, and onPause and onDestroyView undo them in reverse.
 */
public class FragmentSelectionWmUI extends Fragment {

    private static final String TAG = "FragmentSelectionWmUI";

    private View m_view;
    private PageRecyclerView m_RecyclerView;
    private Timer m_Timer;
    private TimerTask m_TimerTask;
    /**
     * Number of grid pages, rounded up from the goods count; it also sizes the dot array.
     */
    int allPageNum;

    /**
     * Delay in milliseconds before the first timed page move after the timer is armed.
     */
    private static final int SCROLL_START_TIME = 1000;
    /**
     * Period in milliseconds between timed page moves.
     */
    private static final int PAGE_TIME = 3000;
    /**
     * Message code the scroll timer posts to the page handler.
     */
    private static final int SCROLL_CMD = 4;

    /**
     * Static, so every instance of this fragment shares one count; each refresh path overwrites it
     * from TcnVendIF.
     */
    private static int m_listData_count = 0;
    private boolean m_bIsNeedShowHeatCool = false;
    private Context m_Context = null;
    /**
     * Both flags are read while tiles are bound and are rewritten on each onResume from shared
     * settings.
     */
    private volatile String m_strDataType = null;
    private volatile boolean m_bShowByGoodsCode;
    private PageRecyclerView.PageAdapter m_Adapter = null;

    private PageAdapterCallBack m_PageAdapterCallBack = new PageAdapterCallBack();
    private ClickListener m_cClickListener = new ClickListener();
    private TouchListener m_touchListener = new TouchListener();
    private VendListener m_vendListener = new VendListener();

    private Button m_btn_pre = null;
    private Button m_btn_next = null;
    private TextView m_TextView = null;
    private LinearLayout m_select_type_layout;

    PagingScrollHelper scrollHelper = new PagingScrollHelper();
    private int newPage = 0;
    /**
     * Direction of the back-and-forth auto-paging: false moves forward, true moves backward.
     */
    private boolean isLastPage = false;

    private ImageView[] dotViews;
    /**
     * True while auto-paging is allowed. Touch handlers and itemClick clear it, and goAutoRun sets
     * it after the idle limit.
     */
    private boolean isRuning = false;
    public static final int START_RUN = 2020;
    /**
     * Idle ticks needed before auto-paging starts. With the ticker's one-second delay this is
     * fifteen seconds.
     */
    public static final int START_RUN_TIME = 15;
    private boolean isStop = false;
    /**
     * Idle seconds counted by goAutoRun. Any touch puts it back to zero.
     */
    int timeOf = 0;

    /**
     * Tiles per page used in the page-count maths: 12 on the SCREEN_INCH[1] screen, otherwise 20.
     */
    public static int pageAllNum = 20;


    /**
     * Idle ticker. Each START_RUN message schedules the next one a second later before running
     * goAutoRun, so the ticker keeps itself alive until its messages are removed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == START_RUN) {
                handler.sendEmptyMessageDelayed(START_RUN, 1000);
                goAutoRun();
            }
        }
    };

    /**
     * Called once a second. When the idle count reaches START_RUN_TIME and auto-paging is off, it
     * sets isRuning before calling startScrollTimer, because startScrollTimer returns at once
     * while isRuning is false.
     */
    protected void goAutoRun() {
        timeOf++;

        if (timeOf >= START_RUN_TIME && !isRuning) {
            isRuning = true;
            startScrollTimer(SCROLL_START_TIME);
        }

        // Wraps the counter so it cannot grow without bound. Zero is below the idle limit, so the
        // wrap cannot start paging by itself.
        if (timeOf >= 100000) {
            timeOf = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view lookup below depends on this layout, which getSelectionLayout fixes to the
        // 10-inch grid.
        m_view = inflater.inflate(getSelectionLayout(), container, false);
        TcnVendIF.getInstance().LoggerDebug(TAG, "onCreateView()");

        m_Context = getActivity();
        // onDestroyView nulls these listeners, so they are built again here for the new view.
        m_PageAdapterCallBack = new PageAdapterCallBack();
        m_cClickListener = new ClickListener();
        m_touchListener = new TouchListener();
        m_vendListener = new VendListener();
        // Restores the page handler that onDestroyView cleared, so scroll messages can be posted
        // again.
        m_handler = m_pageHandler;

        m_RecyclerView = (PageRecyclerView) m_view.findViewById(R.id.vp);
        if (m_RecyclerView == null) {
            TcnVendIF.getInstance().LoggerError(TAG, "onCreateView() m_RecyclerView is null");
            // With no grid in the layout the fragment has no view, and every later step that needs
            // the grid is skipped.
            return null;
        }
        // Attaches the shared TouchListener so that a touch on the grid pauses auto-paging.
        setButtonStateChangeListener(m_RecyclerView);

        m_select_type_layout = (LinearLayout) m_view.findViewById(R.id.viewGroup);

        m_btn_pre = (Button) m_view.findViewById(R.id.select_pre);
        if (m_btn_pre != null) {
            // With a Russian locale the page buttons use a smaller text size.
            if ("ru".equals(Locale.getDefault().getLanguage())) {
                m_btn_pre.setTextSize(12);
            }
            m_btn_pre.setOnClickListener(m_cClickListener);
        }

        m_btn_next = (Button) m_view.findViewById(R.id.select_next);
        if (m_btn_next != null) {
            if ("ru".equals(Locale.getDefault().getLanguage())) {
                m_btn_next.setTextSize(12);
            }

            m_btn_next.setOnClickListener(m_cClickListener);
        }

        m_TextView = (TextView) m_view.findViewById(R.id.select_page);
        // Starts the one-second idle ticker. The ticker left running by an earlier view is removed
        // first, so one ticker runs.
        handler.removeMessages(START_RUN);
        handler.sendEmptyMessage(START_RUN);
        return m_view;
    }

    @Override
    public void onResume() {
        super.onResume();

        TcnVendIF.getInstance().LoggerDebug(TAG, "onResume()");

        TcnVendIF.getInstance().registerListener(m_vendListener);

        // Display settings are read again on every resume, so a change in shared settings shows on
        // the next resume.
        m_bShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();
        m_strDataType = TcnShareUseData.getInstance().getTcnDataType();
        // The heat/cool flag is only ever set to true here; nothing in this class clears it.
        if (TcnConstant.DATA_TYPE[16].equals(m_strDataType) || TcnConstant.DATA_TYPE[40].equals(m_strDataType)) {
            m_bIsNeedShowHeatCool = true;
        }
        m_listData_count = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());

        // Chooses tiles per page to match the screen. This must agree with the grid size passed to
        // setPageSize in initdata.
        if (TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1])) {
            pageAllNum = 12;
        } else {
            pageAllNum = 20;
        }


        // Ceiling division: 45 goods at 20 per page gives 45/20 = 2 with 5 left over, so
        // allPageNum becomes 3. For 40 goods nothing is left over and it stays 2.
        allPageNum = m_listData_count / pageAllNum;

        if (m_listData_count - pageAllNum * allPageNum == 0) {
        } else {
            allPageNum = allPageNum + 1;
        }


        // With no goods the grid, dots and adapter are not set up, and no ad request is made.
        if (m_listData_count <= 0) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "onResume() m_listData_count: " + m_listData_count);
            return;
        }

        initdata(true);
        // Acts only if auto-paging was already running before the pause, because startScrollTimer
        // checks isRuning first.
        startScrollTimer(SCROLL_START_TIME);
        // Asks the vend controller for ad media state 1; onHiddenChanged and refreshPause send
        // state 2 when the fragment is hidden.
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    private int getSelectionLayout() {

        return R.layout.app_fragment_commodity_t9_10inch_selection;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        TcnVendIF.getInstance().LoggerDebug(TAG, "onAttach()");
        m_Context = context;
    }

    @Override
    public void onPause() {
        super.onPause();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onPause()");
        // Stops vend events and page moves while the fragment is not in the foreground; onResume
        // undoes both.
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        stopScrollTimer();
    }

    @Override
    public void onDestroyView() {

        // Listeners are detached before the views are dropped, so the old views hold no callbacks
        // into this fragment.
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

        // Drops pending scroll messages and nulls the page handler. The scroll timer checks
        // m_handler, so any tick still queued posts nothing.
        if (null != m_handler) {
            m_handler.removeCallbacksAndMessages(null);
            m_handler = null;
        }

        // Closes an open age dialog so it does not outlive the view it was opened from.
        if (null != mWmAgeProvingDialog) {
            mWmAgeProvingDialog.dismiss();
        }


        // References are nulled so that the old views and context are not kept alive; onCreateView
        // rebuilds the listeners.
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onHiddenChangedis hidden: " + hidden);
        // Hiding the fragment pauses events, ads and paging; showing it again recounts the goods
        // and rebuilds the grid.
        if (hidden) {
            // 当fragmentA隐藏时所调用的代码
            refreshPause();
        } else {
            // 当fragmentA显示时所掉用的代码
            refresh();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Lets the host stop auto-paging from outside; only the scroll timer is stopped.
     */
    public void destroyView() {
        stopScrollTimer();
    }

    /**
     * Builds one dot per page inside the type layout and marks the first dot as current.
     * onPageChange in initdata later moves the mark.
     */
    private void initTypePoints() {
        if (null == m_select_type_layout) {
            TcnVendIF.getInstance().LoggerError(TAG, "initTypePoints m_select_type_layout is null, return");
            return;
        }

        // A single page, or none, needs no page indicator, so the dot row is hidden and dotViews
        // keeps its old value.
        if (allPageNum <= 1) {
            m_select_type_layout.setVisibility(View.GONE);
            return;
        }

        dotViews = new ImageView[allPageNum];
        // drop the dots of an earlier call so they are not added twice
        m_select_type_layout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(3, 0, 3, 0);
        for (int i = 0; i < dotViews.length; i++) {

            ImageView imageView = new ImageView(m_Context);
            imageView.setLayoutParams(params); //小圆点的大小
            imageView.setImageResource(R.drawable.refrigerator_unblue_shoping_ui_button);//设置圆点的背景
            if (i == 0) {
                imageView.setSelected(true);//默认启动时，选中第一个小圆点
            } else {
                imageView.setSelected(false);
            }
            dotViews[i] = imageView;

            // Runs on every pass. Each later dot keeps the unhighlighted image and the first keeps
            // the highlighted one.
            dotViews[0].setImageResource(R.drawable.refrigerator_blue_shoping_ui_button);
            m_select_type_layout.addView(imageView);//小圆点添加到线性布局中
        }
    }

    /**
     * Rebuilds the page dots, builds the adapter and paging helper on the first call only, and
     * installs the grid touch listener. Callers must set m_listData_count and allPageNum first.
     */
    private void initdata(boolean m_is) {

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

        // The adapter, page size and paging helper are set up once. Later calls only reset the
        // item layout, and refreshType changes the count.
        if (m_Adapter == null) {
            m_RecyclerView.setCustomized(true);
            m_RecyclerView.setCanScroll(false);
            // Rows by columns per page: 3x4 = 12 on the SCREEN_INCH[1] screen, otherwise 4x3 = 12
            // when the setting asks for 12, else 4x5 = 20.
            if (TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1])) {
                m_RecyclerView.setPageSize(3, 4);
            } else {
                if (TcnShareUseData.getInstance().getItemCountEveryPage() == 12) {
                    m_RecyclerView.setPageSize(4, 3);
                } else {
                    m_RecyclerView.setPageSize(4, 5);
                }

            }

            m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_wm_item);
            m_RecyclerView.setHasFixedSize(true);
            m_RecyclerView.setNestedScrollingEnabled(false);
            // Caching as many item views as there are goods keeps every tile bound once it has
            // been shown.
            m_RecyclerView.setItemViewCacheSize(m_listData_count);
            m_RecyclerView.setDrawingCacheEnabled(true);
            m_RecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            // When UICommon has already measured the grid, its width and height are passed to the
            // adapter. Otherwise the adapter gets only the count and a 20-pixel item margin.
            if (UICommon.getInstance().isRecyclerViewMeasured()) {

                m_Adapter = m_RecyclerView.new PageAdapter(UICommon.getInstance().isPageDisplay(), m_listData_count, UICommon.getInstance().getRecyclerViewWidth(), UICommon.getInstance().getRecyclerViewHeight(), m_PageAdapterCallBack);
            } else {
                m_Adapter = m_RecyclerView.new PageAdapter(m_listData_count, m_PageAdapterCallBack);
                m_Adapter.setItemHeightMarg(20);
            }

            m_RecyclerView.setHorizontalScrollBarEnabled(true);
            // The helper must be attached to the grid before its layout manager is updated and
            // before it is scrolled to the first page.
            scrollHelper.setUpRecycleView(m_RecyclerView);
            scrollHelper.updateLayoutManger();
            scrollHelper.scrollToPosition(0);

            // Highlights the dot whose index matches the new page. With one page or none, dotViews
            // is not built for this page count, so the dot loop is skipped.
            scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {

                @Override
                public void onPageChange(int index) {
                    if (allPageNum > 1) {
                        newPage = index;
                        for (int i = 0; i < dotViews.length; i++) {
                            if (index == i) {
                                dotViews[i].setSelected(true);
                                dotViews[i].setImageResource(R.drawable.refrigerator_blue_shoping_ui_button);//设置圆点的背景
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
            // On later calls only the item layout is reset; the adapter's item count is changed
            // through refreshType.
            m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_wm_item);
        }


        m_select_type_layout.setVisibility(View.VISIBLE);

        // Replaces the TouchListener set in onCreateView with an inline one that does the same
        // things. It returns false, so the grid still gets the touch for scrolling and item
        // presses.
        m_RecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isRuning = false;
                timeOf = 0;

                if (null != v && null != event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        switch (v.getId()) {

                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        switch (v.getId()) {
                            case R.id.vp:
                                TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                                break;
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        switch (v.getId()) {
                            case R.id.vp:
                                TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                                break;
                        }
                    }
                } else {
                    TcnVendIF.getInstance().LoggerError(TAG, "OnTouchListener onTouch v or event is null");
                }
                // Returning false lets the RecyclerView handle the gesture as well.
                return false;
            }
        });

    }

    /**
     * Runs on the thread that created it, so the scroll requested by the timer thread happens
     * there. A move is dropped if a touch has cleared isRuning since the timer fired.
     */
    private final Handler m_pageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SCROLL_CMD:

                    if (m_RecyclerView != null) {
                        if (isRuning) {
                            scrollHelper.scrollToPosition(msg.arg1);
                        }
                    } else {

                        // The grid is gone, so the timer is torn down instead of firing for
                        // nothing.
                        stopScrollTimer();
                    }
                    break;
            }
        }
    };

    /**
     * The page handler in use. onDestroyView nulls it and onCreateView sets it back to m_pageHandler.
     */
    private Handler m_handler = m_pageHandler;

    /**
     * Pending scroll messages are removed first, so no queued move runs after the timer is
     * cancelled. purge then drops the cancelled tasks from the timer's queue.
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
     * Needs the grid and a true isRuning. Otherwise it does nothing, so callers that have not
     * reached the idle limit leave paging off.
     */
    public void startScrollTimer(int time) {
        if (m_RecyclerView == null) {
            return;
        }

        if (!isRuning) {
            return;
        }
        // Cancels any earlier timer so that only one timer posts page moves.
        stopScrollTimer();

        if (m_Timer == null) {
            m_Timer = new Timer("startScrollTimer");
        }

        // Runs on the Timer's own thread. It only works out the target page and posts it; the
        // scroll itself happens in the page handler.
        m_TimerTask = new TimerTask() {
            @Override
            public void run() {

                if (m_handler != null) {
                    Message message = new Message();
                    message.what = SCROLL_CMD;

                    // Bounces between the first and last pages. With 3 pages and getCurrentPage()
                    // returning 1, 2, 3, 2, 1 in turn, newPage is 0, 1, 2, 1, 0 and the target
                    // arg1 is 1, 2, 1, 0, 1. Reaching 2 sets isLastPage and reaching 0 clears it.
                    newPage = m_RecyclerView.getCurrentPage() - 1;
                    if (newPage == m_RecyclerView.getTotalPage() - 1) {
                        isLastPage = true;
                    } else if (newPage == 0) {
                        isLastPage = false;
                    }

                    if (!isLastPage){
                        message.arg1 = newPage + 1;
                    }else{
                        message.arg1 = newPage - 1;
                    }
                    // Only the newest target is kept, so a slow main thread does not run stale
                    // moves one after another.
                    m_handler.removeMessages(SCROLL_CMD);
                    m_handler.sendMessage(message);
                }
            }
        };
        // First move after time milliseconds, then every PAGE_TIME (3000 ms).
        m_Timer.schedule(m_TimerTask, time, PAGE_TIME);
    }

    /**
     * Only stops the grid's scroll that is in progress; the paging timer keeps running.
     */
    public void cancelScrollTimerTask() {
        if (null != m_RecyclerView) {
            m_RecyclerView.stopScroll();
        }
    }

    /**
     * Called when the fragment is shown again. It registers for events, recounts the goods for the
     * current type and, when goods exist, rebuilds the dots and grid; it does not restart
     * auto-paging.
     */
    private void refresh() {
        TcnVendIF.getInstance().registerListener(m_vendListener);

        m_listData_count = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());

        // While the pay screen is up the ad state is left alone.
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
     * Counterpart of refresh for hiding: no vend events, ad state 2 unless paying, and no page
     * moves.
     */
    private void refreshPause() {
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
        }
        stopScrollTimer();
    }

    /**
     * Selects the goods at the tile position. Clicks are ignored while the fragment is hidden or
     * when they come too fast after the last one.
     */
    private void itemClick(int position) {
        if (isHidden()) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick is isHidden");
            return;
        }

        if (TcnUtilityUI.isFastClick()) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
            return;
        }

        // A purchase attempt counts as activity, so auto-paging stops and the idle count starts
        // again.
        isRuning = false;
        timeOf = 0;
        TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick ---PC选货---- position: " + position + " m_listData_count: " + m_listData_count);

        UIGoodsInfo goodsInfo = TcnVendIF.getInstance().getGoodsInfo(position);
        Coil_info info = TcnVendIF.getInstance().getCoilInfo(goodsInfo.getCoil_id());

        // Goods whose coil has a positive verify age are still selected, and then an age dialog is
        // opened with that age. Its callback shows the returned message and closes the dialog.
        if (info.getVerifyAge() > 0) {
            TcnVendIF.getInstance().reqSelectGoods(position);

            // Only one age dialog is kept open; the earlier one is closed before it is replaced.
            if (mWmAgeProvingDialog != null) {
                mWmAgeProvingDialog.dismiss();
            }

            mWmAgeProvingDialog = new WmAgeProvingDialog(m_Context, info.getVerifyAge());
            mWmAgeProvingDialog.setCallback(new WmAgeProvingDialog.ProvingCallback() {
                @Override
                public void onCallback(Boolean isSuccess, String msg) {
                    TcnUtilityUI.getToast(m_Context, msg);
                    mWmAgeProvingDialog.dismiss();
                }
            });

            mWmAgeProvingDialog.show();
        } else {
            TcnVendIF.getInstance().reqSelectGoods(position);
        }
    }

    private WmAgeProvingDialog mWmAgeProvingDialog = null;

    /**
     * Reacts to controller events on a few IDs: it refreshes the grid, shows toasts, and stops or
     * restarts the scroll timer.
     */
    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            switch (vendEventInfo.m_iEventID) {
                // If the adapter already exists only the count is updated; otherwise the count is
                // taken and the grid is built.
                case 1:
                    if (null != m_Adapter) {
                        refreshType(UICommon.getInstance().getGoodsType());
                    } else {
                        m_listData_count = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());
                        initdata(false);
                    }
                    break;
                case 22:
                    TcnUtilityUI.getToast(m_Context, m_Context.getResources().getString(R.string.ui_base_notify_coin_back));
                    break;
                case 18:
                    // The toast puts the event's m_lParam1 and m_lParam4 between the two resource
                    // strings.
                    TcnUtilityUI.getToast(m_Context, m_Context.getResources().getString(R.string.ui_base_notify_slot_fault) + vendEventInfo.m_lParam1 + m_Context.getResources().getString(R.string.ui_base_notify_slot_code) + vendEventInfo.m_lParam4);
                    break;
                case 37:
                    // m_lParam1 equal to 1 stops paging. Any other value restarts it, which only
                    // takes effect while isRuning is true.
                    if (vendEventInfo.m_lParam1 == 1) {
                        stopScrollTimer();
                    } else {
                        startScrollTimer(SCROLL_START_TIME);
                    }
                    break;

                case 158:

                    // Refreshes only when m_lParam1 is below 1000.
                    if (vendEventInfo.m_lParam1 < 1000) {
                        refreshType(UICommon.getInstance().getGoodsType());
                    }
                    break;
                case 23:
                    TcnUtilityUI.getToast(m_Context, m_Context.getResources().getString(R.string.ui_base_notify_coinback_success));
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Supplies the tile views for the paged grid. Tiles are inflated from the layout set by
     * setItemLayout, bound from TcnVendIF goods data, and item presses are routed to itemClick.
     */
    private class PageAdapterCallBack implements PageRecyclerView.CallBack {

        /**
         * Holds the goods last bound; each bind overwrites it.
         */
        private UIGoodsInfo mInfo = null;
        /**
         * Layout resource used for every tile. initdata must set it before the adapter inflates
         * anything.
         */
        int res;

        public void setItemLayout(int res) {
            this.res = res;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
            // Pressing a tile pauses auto-paging like a touch on the grid does.
            view.setOnTouchListener(m_touchListener);
            return new PageHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // No goods info at this position means the holder is returned untouched.
            mInfo = TcnVendIF.getInstance().getGoodsInfo(position);
            if (mInfo == null) {
                return;
            }

            Coil_info info = TcnVendIF.getInstance().getCoilInfo(mInfo.getCoil_id());

            // The age badge is shown only for coils with a positive verify age.
            if (info.getVerifyAge() > 0) {
                ((PageHolder) holder).age_img.setVisibility(View.VISIBLE);
            } else {
                ((PageHolder) holder).age_img.setVisibility(View.GONE);
            }

            // Three display modes, tried in order: key numbers when the goods has one and
            // isUserMainBoard is true, then goods code, then coil id. In each mode a fault shows
            // the fault text with the image at 0.2 alpha, sold out shows the sold-out text at 0.3
            // alpha, and both disable the tile. Otherwise the price shows at full alpha and the
            // tile is enabled.
            if (mInfo.getKeyNum() > 0 && TcnVendIF.getInstance().isUserMainBoard()) {
                // isAdded guards the resource lookups through m_Context, which onDestroyView sets
                // to null.
                if (((PageHolder) holder).textname != null && isAdded()) {
                    ((PageHolder) holder).textname.setText(m_Context.getResources().getString(R.string.ui_base_ui_keynum) + String.valueOf(mInfo.getKeyNum()));
                }

                if (TcnVendIF.getInstance().isFirstStockCoilErrForKeyMap(mInfo.getKeyNum())) {
                    if (isAdded()) {
                        // 多语言切换
                        if ("ko".equals(Locale.getDefault().getLanguage())) {
                            ((PageHolder) holder).textprice.setText("결점:" + mInfo.getGoods_status());
                        } else {
                            ((PageHolder) holder).textprice.setText(m_Context.getResources().getString(R.string.ui_base_notify_slot_err) + mInfo.getGoods_status());
                        }
                    }

                    ((PageHolder) holder).imageGoods.setAlpha(0.2f);
                    holder.itemView.setEnabled(false);
                } else if (TcnVendIF.getInstance().getCoilExtantQuantityForKeyMap(mInfo.getKeyNum()) <= 0) {
                    // With DATA_TYPE[1] a key with no stock still shows its price and stays
                    // clickable.
                    if (m_strDataType.equals(TcnConstant.DATA_TYPE[1])) {
                        ((PageHolder) holder).textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
                        ((PageHolder) holder).imageGoods.setAlpha(1.0f);
                        holder.itemView.setEnabled(true);
                    } else {
                        if (isAdded()) {
                            if ("ko".equals(Locale.getDefault().getLanguage())) {
                                ((PageHolder) holder).textprice.setText("모두 잡아");
                            } else {
                                ((PageHolder) holder).textprice.setText(m_Context.getResources().getString(R.string.ui_base_ui_sold_out));
                            }
                        }

                        ((PageHolder) holder).imageGoods.setAlpha(0.3f);
                        holder.itemView.setEnabled(false);
                    }
                } else {
                    ((PageHolder) holder).textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
                    ((PageHolder) holder).imageGoods.setAlpha(1.0f);
                    holder.itemView.setEnabled(true);
                }
            } else if (m_bShowByGoodsCode) {
                // Goods-code mode shows the goods name, and its state comes from goods status and
                // goods stock.
                if (((PageHolder) holder).textname != null) {
                    ((PageHolder) holder).textname.setText(String.valueOf(mInfo.getGoods_name()));
                }

                if (mInfo.getGoods_status() != 0) {
                    if (isAdded()) {

                        if ("ko".equals(Locale.getDefault().getLanguage())) {
                            ((PageHolder) holder).textprice.setText("결점:" + mInfo.getGoods_status());
                        } else {
                            ((PageHolder) holder).textprice.setText(m_Context.getResources().getString(R.string.ui_base_notify_slot_err) + mInfo.getGoods_status());
                        }
                    }

                    ((PageHolder) holder).imageGoods.setAlpha(0.2f);
                    holder.itemView.setEnabled(false);
                } else {
                    if (mInfo.getGoods_stock() > 0) {
                        ((PageHolder) holder).textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
                        ((PageHolder) holder).imageGoods.setAlpha(1.0f);
                        holder.itemView.setEnabled(true);
                    } else {
                        if (mInfo.getGoods_stock() <= 0) {
                            if (isAdded()) {
                                if ("ko".equals(Locale.getDefault().getLanguage())) {
                                    ((PageHolder) holder).textprice.setText("모두 잡아");
                                } else {
                                    ((PageHolder) holder).textprice.setText(m_Context.getResources().getString(R.string.ui_base_ui_sold_out));
                                }
                            }
                            ((PageHolder) holder).imageGoods.setAlpha(0.3f);
                            holder.itemView.setEnabled(false);
                        }
                    }
                }
            } else if (mInfo.getCoil_id() > 0) {
                // Coil mode shows the name and coil id. Sold out is taken from isSlotNoSoldOut
                // before stock is checked.
                if (((PageHolder) holder).textname != null) {
                    ((PageHolder) holder).textname.setText(String.valueOf(mInfo.getGoods_name()));
                }

                if (((PageHolder) holder).textcoilId != null) {
                    ((PageHolder) holder).textcoilId.setText(String.valueOf(mInfo.getCoil_id()));
                }

                // With DATA_TYPE[0] only the price text is set; status and stock checks are
                // skipped.
                if (m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
                    ((PageHolder) holder).textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
                } else if (mInfo.getGoods_status() != 0) {
                    if (isAdded()) {
                        if ("ko".equals(Locale.getDefault().getLanguage())) {
                            ((PageHolder) holder).textprice.setText("결점:" + mInfo.getGoods_status());
                        } else {
                            ((PageHolder) holder).textprice.setText(m_Context.getResources().getString(R.string.ui_base_notify_slot_err) + mInfo.getGoods_status());
                        }
                    }

                    ((PageHolder) holder).imageGoods.setAlpha(0.2f);
                    holder.itemView.setEnabled(false);
                } else {
                    if (TcnVendIF.getInstance().isSlotNoSoldOut(mInfo.getCoil_id())) {
                        if (isAdded()) {
                            if ("ko".equals(Locale.getDefault().getLanguage())) {
                                ((PageHolder) holder).textprice.setText("모두 잡아");
                            } else {
                                ((PageHolder) holder).textprice.setText(m_Context.getResources().getString(R.string.ui_base_ui_sold_out));
                            }
                        }

                        ((PageHolder) holder).imageGoods.setAlpha(0.3f);
                        holder.itemView.setEnabled(false);
                    } else if (mInfo.getGoods_stock() > 0) {
                        ((PageHolder) holder).textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
                        ((PageHolder) holder).imageGoods.setAlpha(1.0f);
                        holder.itemView.setEnabled(true);
                    } else {
                        if (isAdded()) {
                            if ("ko".equals(Locale.getDefault().getLanguage())) {
                                ((PageHolder) holder).textprice.setText("모두 잡아");
                            } else {
                                ((PageHolder) holder).textprice.setText(m_Context.getResources().getString(R.string.ui_base_ui_sold_out));
                            }
                        }

                        ((PageHolder) holder).imageGoods.setAlpha(0.3f);
                        holder.itemView.setEnabled(false);
                    }
                }
            }

            // The image is loaded for every bound tile, with the mipmap empty image as the
            // fallback.
            TcnVendIF.getInstance().displayImage(mInfo.getGoods_url(), ((PageHolder) holder).imageGoods, R.mipmap.empty);
        }

        @Override
        public void onItemClickListener(View v, int position) {
        }

        @Override
        public void onItemLongClickListener(View v, int position) {

        }

        /**
         * A tile counts as clicked when the finger lifts. The click is handled first, then the
         * image plays its slide-in animation.
         */
        @Override
        public void onItemTouchListener(View v, int position, MotionEvent event) {

            if (null != v && null != event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    itemClick(position);
                    ImageView img = (ImageView) v.findViewById(R.id.img);
                    if (img != null) {
                        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ui_base_in_translate_top);
                        img.startAnimation(animation);
                    }
                }
            } else {
                TcnVendIF.getInstance().LoggerError(TAG, "onItemTouchListener view or event is null");
            }
        }

        /**
         * Writes the page label as index/total, for example 2/3.
         */
        @Override
        public void onPageChange(int index) {
            if (m_TextView != null) {
                if (m_RecyclerView != null) {
                    m_TextView.setText(index + "/" + m_RecyclerView.getTotalPage());
                }
            }
        }

    }

    /**
     * 为视图设置触摸监听，触摸时暂停自动翻页
     */
    public void setButtonStateChangeListener(View v) {
        // A null view is only logged.
        if (v != null) {
            v.setOnTouchListener(m_touchListener);
        } else {
            TcnVendIF.getInstance().LoggerError(TAG, "setButtonStateChangeListener v is null");
        }
    }

    /**
     * Any touch on a view that has this listener stops auto-paging and resets the idle count. Up
     * and move on the grid also ask for ad state 1.
     */
    private class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            isRuning = false;
            timeOf = 0;
            if (null != v && null != event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    switch (v.getId()) {

                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    switch (v.getId()) {
                        case R.id.vp:
                            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                            break;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    switch (v.getId()) {
                        case R.id.vp:
                            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                            break;
                    }
                }
            } else {
                TcnVendIF.getInstance().LoggerError(TAG, "OnTouchListener onTouch v or event is null");
            }
            // Returning false leaves the event to the view's own handling, so clicks and scrolling
            // still work.
            return false;
        }
    }

    /**
     * Handles the two page buttons and the goods-type buttons; type buttons are told apart by a
     * String tag containing "type".
     */
    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int btnId = v.getId();

            // The previous button calls pageDown and the next button calls pageUp.
            if (R.id.select_pre == btnId) {
                if (m_RecyclerView != null) {
                    m_RecyclerView.pageDown();
                }
            } else if (R.id.select_next == btnId) {
                if (m_RecyclerView != null) {
                    m_RecyclerView.pageUp();
                }
            } else if (((String) v.getTag()).contains("type")) {
                // Finds the button of the current type by its index in the live type list, so that
                // it can be deselected before the pressed one is selected.
                List<String> list_type = UICommon.getInstance().getAliveType();
                String m_strType_value = ((Button) v).getText().toString();
                int old_type_id = list_type.indexOf(UICommon.getInstance().getGoodsType());
                // Only the first ten positions are looked up. An index of -1 (type not found) gets
                // null from getChildAt and is skipped.
                if (old_type_id < 10) {
                    if (m_select_type_layout != null) {
                        Button button = (Button) m_select_type_layout.getChildAt(old_type_id);
                        if (button != null) {
                            button.setSelected(false);
                        }
                    }
                }
                v.setSelected(true);

                // The localized "all" label is turned into the TYPE_ALL key before the refresh.
                if (getString(R.string.ui_base_type_all).equals(m_strType_value)) {
                    m_strType_value = "TYPE_ALL";
                }
                refreshType(m_strType_value);
            }
        }
    }

    /**
     * Caches the tile's child views once per inflated tile; any of them can be null if the layout
     * lacks that id.
     */
    private class PageHolder extends RecyclerView.ViewHolder {
        public ImageView imageGoods = null;
        public TextView textname = null;
        public TextView textcoilId = null;
        public TextView textprice = null;
        public ImageView age_img = null;

        public PageHolder(View itemView) {
            super(itemView);
            imageGoods = ((ImageView) itemView.findViewById(R.id.img));
            textname = ((TextView) itemView.findViewById(R.id.textname));
            textcoilId = ((TextView) itemView.findViewById(R.id.text_coil_id));
            textprice = ((TextView) itemView.findViewById(R.id.textprice));
            age_img = ((ImageView) itemView.findViewById(R.id.age_img));

        }
    }

    // type区域刷新
    private void refreshType(String type) {
        // Counts the goods of the given type and sets the adapter to that count; an empty type
        // shows a toast when type display is on.
        m_listData_count = TcnVendIF.getInstance().getGoodsCount(type);

        if (m_listData_count <= 0) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "refreshType() m_listData_count: " + m_listData_count);
            if (TcnShareUseData.getInstance().isShowType()) {
                TcnUtilityUI.getToast(m_Context, m_Context.getString(R.string.app_type_no_goods));
            }
        }

        // The adapter is updated even when the count is zero, which clears the grid.
        if (m_Adapter != null) {
            m_Adapter.setDataList(m_listData_count);
        }

        // Restarts the page timer, which only takes effect while isRuning is true.
        startScrollTimer(SCROLL_START_TIME);

        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }
    }
}
