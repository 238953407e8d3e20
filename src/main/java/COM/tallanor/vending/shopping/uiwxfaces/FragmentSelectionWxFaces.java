/*
 * Shows the current goods type as a paged 3 by 4 grid and flips pages by itself once the screen
 * has been idle. onCreateView starts a once-a-second tick on handler that calls goAutoRun. After
 * START_RUN_TIME ticks with no touch or item click, goAutoRun sets isRuning and startScrollTimer
 * schedules a java.util.Timer task; every PAGE_TIME ms the task posts message 4 to m_pageHandler,
 * which scrolls through PagingScrollHelper, bouncing between the first and last page. onResume,
 * refresh and the vend event listener recount the goods and build or update the adapter through
 * initdata and refreshType, and PageAdapterCallBack binds each cell from TcnVendIF goods info. The
 * touch listeners and itemClick clear isRuning and timeOf, which pauses flipping until the next
 * idle stretch.
 */
package com.tallanor.vending.shopping.uiwxfaces;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.view.PageRecyclerView;

import java.util.List;
import com.tallanor.vending.shopping.type9s10inch.PagingScrollHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Builds a new view in onCreateView and clears its view, listener and handler references in
 * onDestroyView, so a later onCreateView has to rebuild them.
 */
public class FragmentSelectionWxFaces extends Fragment
{
    /**
     * Set to true in onResume when the configured data type equals entry 16 or entry 40 of
     * TcnConstant.DATA_TYPE.
     */
    private boolean m_bIsNeedShowHeatCool = false;

    private Context m_Context = null;
    /**
     * Loaded from TcnShareUseData in onResume; onBindViewHolder compares it with DATA_TYPE entries
     * 0 and 1 to choose its price and stock rules.
     */
    private volatile String m_strDataType = null;
    private View m_view = null;

    /**
     * Created once by initdata while null and cleared by onDestroyView, so each new view gets its
     * own adapter. Whether it is null decides how vend event 1 is handled: refreshType when it
     * exists, a full initdata when it does not.
     */
    private PageRecyclerView.PageAdapter m_Adapter = null;

    private ImageView m_btn_pre = null;
    private ImageView m_btn_next = null;
    private PageRecyclerView m_RecyclerView;
    /**
     * Built by startScrollTimer and cancelled and nulled by stopScrollTimer, so at most one timer
     * thread drives the flipping.
     */
    private Timer m_Timer = null;

    private TimerTask m_TimerTask = null;
    /**
     * initPageNumberLayout writes "current/total" here, and PageAdapterCallBack.onPageChange
     * writes the recycler view's own page numbers.
     */
    private TextView m_TextView = null;  //显示页数
    /**
     * 用于指示商品是否根据商品编号来显示
     */
    private volatile boolean m_bShowByGoodsCode;
    /**
     * Attached to m_RecyclerView in initdata. It does the page scrolls for m_pageHandler and
     * reports page changes that move the dots.
     */
    PagingScrollHelper scrollHelper = new PagingScrollHelper();
    /**
     * Page count rounded up from m_listData_count / pageAllNum in onResume. For example, 25 goods
     * gives 25 / 12 = 2 with 1 left over, so 3 pages; 24 goods gives exactly 2.
     */
    volatile int allPageNum;
    private LinearLayout m_select_type_layout;
    private LinearLayout select_page_layout;
    /**
     * Period in milliseconds between automatic page flips once the timer task is running.
     */
    private static final int PAGE_TIME = 3000;  //时间间隔
    /**
     * Zero-based current page. The page change listener and the timer task write it; the prev/next
     * click guards and the page label read it. It is volatile because the timer task writes it on
     * the timer thread.
     */
    private volatile int newPage = 0;  //页数改变指示

    // 循环统计
    private boolean isRuning = false;            // 是否开始运行
    /**
     * Counted in goAutoRun ticks, and handler sends one tick per second.
     */
    public static final int START_RUN_TIME = 15; // 多少秒以后开始滚动
    /**
     * Message code for the idle tick on handler. It is separate from code 4, which m_pageHandler
     * uses for page flips.
     */
    public static final int START_RUN = 2020;
    /**
     * Ticks since the last touch or item click. The touch listeners and itemClick reset it to 0.
     */
    int timeOf = 0;
    private boolean isStop = false;


    /**
     * Drives the idle tick: each START_RUN message queues the next one 1000 ms later, so one
     * message keeps a once-a-second loop going. This handler is not m_handler, so the cleanup of
     * m_handler in onDestroyView does not stop it.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            if (msg.what == START_RUN)
            {
                // The next tick is queued before goAutoRun runs, so the loop continues whatever
                // goAutoRun does.
                handler.sendEmptyMessageDelayed(START_RUN, 1000);
                goAutoRun();
            }
        }
    };

    /**
     * Inflates the layout and creates new callback and listener objects, because onDestroyView
     * nulls the previous ones.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        m_view = inflater.inflate(getSelectionLayout(), container, false);

        TcnVendIF.getInstance().LoggerDebug(TAG, "onCreateView()");

        m_Context = getActivity();
        m_PageAdapterCallBack = new PageAdapterCallBack();
        m_touchListener = new TouchListener();
        m_vendListener = new VendListener();
        // onDestroyView nulls m_handler. Without restoring it here, the timer task would post
        // nothing and stopScrollTimer could not remove queued flips.
        m_handler = m_pageHandler;

        m_RecyclerView = m_view.findViewById(R.id.vp);
        if (m_RecyclerView == null)
        {
            TcnVendIF.getInstance().LoggerError(TAG, "onCreateView() m_RecyclerView is null");
            // With no grid view the fragment gets no view, and the idle tick below is never
            // started.
            return null;
        }

        // With the null check above already passed, this call has nothing left to log.
        setButtonStateChangeListener(m_RecyclerView);

        m_select_type_layout = m_view.findViewById(R.id.viewGroup);

        select_page_layout = m_view.findViewById(R.id.select_page_layout);

        m_btn_pre = m_view.findViewById(R.id.select_pre);
        m_btn_next = m_view.findViewById(R.id.select_next);
        m_TextView = m_view.findViewById(R.id.select_page);

        // Starts the once-a-second idle tick handled by goAutoRun. The tick left running by an
        // earlier view is removed first, so one tick runs.
        handler.removeMessages(START_RUN);
        handler.sendEmptyMessage(START_RUN); // 每秒执行一次

        return m_view;
    }

    /**
     * 循环计时，无操作一段时间后开始自动滚动
     */
    protected void goAutoRun()
    {
        // Called once per second from handler.
        timeOf++;

        // Auto flipping starts only after START_RUN_TIME idle ticks. isRuning has to be set before
        // the call because startScrollTimer returns early while it is false. The flag also keeps
        // later ticks in the same idle stretch from restarting the timer.
        if (timeOf >= START_RUN_TIME)
        {
            if (!isRuning)
            {
                isRuning = true;
                // The first flip comes SCROLL_START_TIME (1000 ms) after the idle limit is
                // reached; later flips follow every PAGE_TIME.
                startScrollTimer(SCROLL_START_TIME);
            }
        }

        // Wraps the counter at 100000 so it cannot overflow. isRuning stays true across the wrap,
        // so the timer is not restarted.
        if (timeOf >= 100 * 1000)
        {
            timeOf = 0;
        }
    }

    /**
     * Registers for vend events and reloads display settings, then recomputes the page count from
     * the goods count of the current type. With no goods it returns before building the grid,
     * starting the timer or requesting the ads.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        TcnVendIF.getInstance().LoggerDebug(TAG, "onResume()");

        TcnVendIF.getInstance().registerListener(m_vendListener);
        m_bShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();

        m_strDataType = TcnShareUseData.getInstance().getTcnDataType();

        if (TcnConstant.DATA_TYPE[16].equals(m_strDataType) || TcnConstant.DATA_TYPE[40].equals(m_strDataType))
        {
            m_bIsNeedShowHeatCool = true;
        }

        m_listData_count = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());

        // The count is a quotient plus a remainder test, so any leftover goods make one more page.
        int num = m_listData_count / pageAllNum;
        if ((m_listData_count - (pageAllNum * num)) == 0)  //判断能否够被整除
        {
            allPageNum = num;  //整除时页数即为商
        } else
        {
            allPageNum = num + 1;
        }

        // This test comes after the page count, so with 0 goods allPageNum is already 0 when the
        // method returns.
        if (m_listData_count <= 0)
        {
            TcnVendIF.getInstance().LoggerDebug(TAG, "onResume() m_listData_count: " + m_listData_count);

            return;
        }

        // initdata(true) also asks TcnVendIF to query the active coils.
        this.initdata(true);

        // This schedules flipping only if isRuning is already true from an earlier idle stretch;
        // otherwise goAutoRun starts it later.
        startScrollTimer(1 * 1000);

        // 显示广告
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    @Override
    public void onAttach(Activity context)
    {
        // The context is stored here as well as in onCreateView, so m_Context is set before any
        // view exists.
        super.onAttach(context);
        TcnVendIF.getInstance().LoggerDebug(TAG, "onAttach()");

        this.m_Context = context;
    }

    /**
     * Stops the event listener and the flip timer. The once-a-second tick on handler is left
     * running.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        TcnVendIF.getInstance().LoggerDebug(TAG, "onPause()");

        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        stopScrollTimer();
    }

    /**
     * Detaches listeners and drops the references to the old view so the next onCreateView starts
     * from scratch.
     */
    @Override
    public void onDestroyView()
    {
        if (m_RecyclerView != null)
        {
            m_RecyclerView.setOnTouchListener(null);
            m_RecyclerView = null;
        }

        if (m_btn_pre != null)
        {
            m_btn_pre.setOnClickListener(null);
            m_btn_pre = null;
        }

        if (m_btn_next != null)
        {
            m_btn_next.setOnClickListener(null);
            m_btn_next = null;
        }

        // Removing queued messages drops any pending flip. Nulling m_handler makes a timer task
        // that still runs skip posting, because it checks m_handler for null.
        if (m_handler != null)
        {
            m_handler.removeCallbacksAndMessages(null);
            m_handler = null;
        }

        m_Context = null;
        m_PageAdapterCallBack = null;
        m_TextView = null;
        m_view = null;
        // With the adapter null, the next initdata builds a new adapter on the new recycler view.
        m_Adapter = null;

        m_select_type_layout = null;
        select_page_layout = null;

        m_cClickListener = null;
        m_touchListener = null;
        m_vendListener = null;

        super.onDestroyView();

        TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroyView()");

    }

    /**
     * Hiding pauses the screen: listener removed, ads hidden unless the payment screen is showing,
     * timer stopped. Showing it again runs refresh.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onHiddenChanged" + "is hidden: " + hidden);
        if (hidden)
        {
            refreshPause();
        } else
        {
            refresh();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 点击事件监听器
     */
    private ClickListener m_cClickListener = new ClickListener();
    /**
     * One dot per page, built by initTypePoints. The page change listener indexes it only when
     * allPageNum > 1, which is the only case in which initTypePoints builds it.
     */
    private ImageView[] dotViews;

    // 停止定时滚动器
    public void destroyView()
    {
        stopScrollTimer();
    }

    // 初始化小圆点
    private void initTypePoints()
    {
        if (m_select_type_layout == null)
        {
            TcnVendIF.getInstance().LoggerError(TAG, "initTypePoints m_select_type_layout is null, return");
            return;
        }

        m_select_type_layout.removeAllViews();
        // One page or none needs no dots, so the row is hidden and dotViews is not rebuilt.
        if (allPageNum <= 1)
        {
            m_select_type_layout.setVisibility(View.GONE);
            return;
        }

        dotViews = new ImageView[allPageNum];
        //创建小圆圈的样式，并设置小圆圈之间的间隔
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(3, 0, 3, 0);

        for (int i = 0; i < dotViews.length; i++)
        {
            ImageView imageView = new ImageView(m_Context);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.refrigerator_unblue_shoping_ui_button);
            if (i == 0)
            {
                imageView.setSelected(true);//默认启动时，选中第一个小圆圈
            } else
            {
                imageView.setSelected(false);
            }

            dotViews[i] = imageView;//得到每个小圆圈的引用，用于翻页时更改它们的状态。

            // Dot 0 gets the blue drawable and the other dots the unblue one from the line above,
            // matching the selected state set on each.
            dotViews[0].setImageResource(R.drawable.refrigerator_blue_shoping_ui_button);
            m_select_type_layout.addView(imageView);//往LinearLayout中添加小圆圈
        }

    }

    // 初始化页码布局显示
    public void initPageNumberLayout()
    {
        if (select_page_layout == null)
        {
            return;
        }
        if (allPageNum <= 1)
        {
            select_page_layout.setVisibility(View.GONE);
            return;
        } else
        {
            select_page_layout.setVisibility(View.VISIBLE);
        }

        if (m_TextView != null)
        {
            m_TextView.setText((newPage + 1) + "/" + allPageNum);
        }
    }

    /**
     * Sets up the grid for the current goods count. The adapter and scroll helper are created only
     * when m_Adapter is null; otherwise only the item layout is set again. The touch listener is
     * replaced on every call.
     */
    private void initdata(boolean firstInit)
    {
        initTypePoints();

        if (m_RecyclerView != null)
        {
            m_RecyclerView.setCustomized(true); // 用户自定义页
            m_RecyclerView.setCanScroll(false); // 指定是否可以滚动
        }

        //支持哪一类显示方式
        if (TcnShareUseData.getInstance().isPageDisplay())
        {
            if (m_RecyclerView != null)
            {
                m_RecyclerView.setCustomized(true); // 用户自定义页
                m_RecyclerView.setCanScroll(false); // 指定是否可以滚动
            }
        }

        // 适配器
        if (m_Adapter == null) {

            m_RecyclerView.setCustomized(true);		//用户自定义页
            m_RecyclerView.setCanScroll(false);        //指定是否可以滚动
            m_RecyclerView.setHasFixedSize(true); //Item尺寸固定
            // 3 by 4 cells, 12 per page, which matches pageAllNum, the value onResume uses to
            // count pages.
            m_RecyclerView.setPageSize(3, 4);  //单页展示数量

            // The layout id has to be set before the adapter creates holders, because
            // onCreateViewHolder inflates res.
            m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_refrigerator_item_goods);

            // 已测量过RecyclerView尺寸时按测量结果创建
            if (UICommon.getInstance().isRecyclerViewMeasured())
            {
                m_Adapter = m_RecyclerView.new PageAdapter(UICommon.getInstance().isPageDisplay(), m_listData_count, UICommon.getInstance().getRecyclerViewWidth(),
                        UICommon.getInstance().getRecyclerViewHeight(), m_PageAdapterCallBack);

            } else
            {
                m_Adapter = m_RecyclerView.new PageAdapter(m_listData_count, m_PageAdapterCallBack);
            }

            m_RecyclerView.setHorizontalScrollBarEnabled(true);

            // The helper is attached before its layout manager update and first scroll, which act
            // on the attached view.
            scrollHelper.setUpRecycleView(m_RecyclerView); // 设置唯一关联
            scrollHelper.updateLayoutManger();

            scrollHelper.scrollToPosition(0);
            // 页码改变
            scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener()
            {//页面变换监听
                @Override
                public void onPageChange(int page)
                {
                    // With one page or none there is no dots array, so the listener leaves newPage
                    // and the dots alone.
                    if (allPageNum > 1)
                    {
                        newPage = page;

                        // 将所有的图片颜色设置成默认颜色，当前位置高亮显示的颜色
                        for (int i = 0; i < dotViews.length; i++)
                        {
                            if (page == i)
                            {
                                dotViews[i].setSelected(true);//选中当前页数的小圆圈
                                dotViews[i].setImageResource(R.drawable.refrigerator_blue_shoping_ui_button);
                            } else
                            {
                                dotViews[i].setSelected(false);//设置除了当前页数以外的不选中
                                dotViews[i].setImageResource(R.drawable.refrigerator_unblue_shoping_ui_button);
                            }
                        }
                    }

                }
            });

            m_Adapter.setDataList(m_listData_count);

        } else
        {
            // The existing adapter keeps its count here; refreshType is what pushes a new count
            // into it.
            m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_refrigerator_item_goods);
        }

        m_select_type_layout.setVisibility(View.VISIBLE);

        // firstInit is true from onResume and refresh and false from vend event 1, so answering a
        // coil info event does not start another coil query.
        if (firstInit)
        {
            TcnVendIF.getInstance().queryAliveCoil();
        }


        //点击
        m_RecyclerView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent ev)
            {
                isRuning = false;
                timeOf = 0;

                if (v == null || ev == null)
                {
                    TcnVendIF.getInstance().LoggerError(TAG, "OnTouchListener onTouch v or event is null");
                    return false;
                }

                if (ev.getAction() == MotionEvent.ACTION_DOWN)
                {
                    v.getId();
                } else if (ev.getAction() == MotionEvent.ACTION_UP)
                {
                    int id = v.getId();
                    if (id == R.id.vp)
                    {
                        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                    }
                } else if (ev.getAction() == MotionEvent.ACTION_MOVE)
                {
                    if (v.getId() == R.id.vp)
                    {
                        // 显示所有媒体
                        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                    }
                }

                return false;
            }
        });

    }

    /**
     * Removes queued flip messages, then cancels and drops the timer and its task. Each step
     * checks for null, so repeated calls do nothing more.
     */
    public void stopScrollTimer()
    {
        if (m_handler != null)
        {
            // 4 is the same value as SCROLL_CMD, the flip message code.
            m_handler.removeMessages(4);
        }

        if (m_Timer != null)
        {
            m_Timer.cancel();
            m_Timer.purge();
            m_Timer = null;
        }
        if (m_TimerTask != null)
        {
            m_TimerTask.cancel();
            m_TimerTask = null;
        }
    }

    /**
     * 开始定时滚动器
     *
     * @param delay 动画执行前的等待时间
     */
    public void startScrollTimer(int delay)
    {
        if (m_RecyclerView == null)
        {
            return;
        }

        // 不是开始运行
        if (!isRuning)
        {
            return;
        }

        // Stopping first leaves m_Timer null, so each call replaces the old timer with a new one
        // instead of adding a second.
        stopScrollTimer();
        if (m_Timer == null)
        {

            m_Timer = new Timer("startScrollTimer");
        }

        // Runs on the timer thread. It only works out the target page and posts it, so the scroll
        // itself happens on m_pageHandler's thread.
        m_TimerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                if (m_handler != null) {
                    Message msg = new Message();
                    msg.what = 4;

                    // The subtraction treats getCurrentPage as 1-based, giving a zero-based index.
                    newPage = m_RecyclerView.getCurrentPage() - 1;
                    // 到最后一页后往回翻，回到第一页后再往后翻
                    if (newPage == m_RecyclerView.getTotalPage() - 1) {

                        isLastPage = true;
                    }
                    else if (newPage == 0) {
                        isLastPage = false;
                    }

                    if (!isLastPage)
                    {
                        msg.arg1 = newPage + 1;
                    } else
                    {
                        msg.arg1 = newPage - 1;
                    }

                    // 移除尚未处理的滚动消息
                    m_handler.removeMessages(4);

                    m_handler.sendMessage(msg);
                }
            }
        };

        // The first run waits delay ms, and later runs repeat every PAGE_TIME ms.
        m_Timer.schedule(m_TimerTask, delay, PAGE_TIME);
    }

    public void cancelScrollTimerTask()
    {
        // Stops only the recycler view's current scroll motion; the flip timer keeps running.
        if (m_RecyclerView != null)
        {
            m_RecyclerView.stopScroll();
        }
    }

    /**
     * Used when the fragment is shown again. It recounts the current type and rebuilds through
     * initdata, but unlike onResume it does not recompute allPageNum or start the timer.
     */
    public void refresh()
    {
        TcnVendIF.getInstance().registerListener(m_vendListener);

        m_listData_count = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());

        // While the payment screen is showing, the ad media is left as it is.
        if (!UICommon.getInstance().isPayShowing())
        {
            // 显示所有媒体
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }

        if (m_listData_count <= 0)
        {
            TcnVendIF.getInstance().LoggerDebug(TAG, "refresh() m_listData_count: " + m_listData_count);
            return;
        }

        this.initdata(true);
    }

    private void refreshPause()
    {
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        if (!UICommon.getInstance().isPayShowing())
        {
            // 隐藏所有媒体
            TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
        }

        stopScrollTimer();
    }

    /**
     * Handles the previous and next page buttons. Any other view is treated as a goods type
     * button, recognised by a tag containing "type".
     */
    private class ClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();

            if (R.id.select_pre == id)
            {
                // No paging back when newPage is already 0, the first page.
                if (m_RecyclerView != null && newPage > 0)
                {
                    m_RecyclerView.pageDown();
                }
            } else if (R.id.select_next == id)
            {
                // Paging forward is allowed while newPage is below allPageNum.
                if (m_RecyclerView != null && newPage < allPageNum)
                {
                    m_RecyclerView.pageUp();
                }
            } else if (((String) v.getTag()).contains("type"))
            {
                List<String> typeList = UICommon.getInstance().getAliveType();
                String viewType = ((Button) v).getText().toString();
                // Deselects the previous type button, found by the index of the current type in
                // the active type list. If the type is missing, indexOf gives -1, getChildAt(-1)
                // returns null and the null check skips it.
                int typeIndex = typeList.indexOf(UICommon.getInstance().getGoodsType());
                if (typeIndex < 10)
                { // 只取10个
                    if (m_select_type_layout != null)
                    {
                        Button typeBtn = (Button) m_select_type_layout.getChildAt(typeIndex);
                        if (typeBtn != null)
                        {
                            typeBtn.setSelected(false);
                        }
                    }
                }

                v.setSelected(true);

                String strType = viewType;
                // The localized "all" label is mapped to the key "TYPE_ALL" before refreshType.
                if (getString(R.string.ui_base_type_all).equals(viewType))
                {
                    strType = "TYPE_ALL";
                }
                refreshType(strType);
            }
        }
    }

    /**
     * Direction of the automatic bounce. The timer task sets it on the last page and clears it on
     * page 0.
     */
    private boolean isLastPage = false;//是否已滚到最后一页，是则向前翻页
    /**
     * Receives flip messages from the timer task, with arg1 holding the zero-based target page.
     */
    private final Handler m_pageHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            if (msg.what == 4)
            {
                // 视图已销毁时停止定时滚动
                if (m_RecyclerView == null)
                {
                    stopScrollTimer();
                    return;
                }

                // A touch since the message was posted has cleared isRuning, so the flip is
                // dropped.
                if (isRuning)
                {
                    scrollHelper.scrollToPosition(msg.arg1);//翻页
                }
            }
        }
    };
    /**
     * The page handler in use. onDestroyView nulls it and onCreateView sets it back to m_pageHandler.
     */
    private Handler m_handler = m_pageHandler;

    private PageAdapterCallBack m_PageAdapterCallBack = new PageAdapterCallBack();
    /**
     * 数据回调
     */
    private class PageAdapterCallBack implements PageRecyclerView.CallBack
    {
        private UIGoodsInfo mInfo = null;
        int res = 0;

        /**
         * 设置Item子项
         */
        public void setItemLayout(int res)
        {
            this.res = res;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);

            return new PageHolder(v);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
        {
            // 更新商品数据
            mInfo = TcnVendIF.getInstance().getGoodsInfo(position);
            final PageHolder goodsHolder = (PageHolder) holder;

            // 商品点击
            goodsHolder.item_layout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    itemClick(position);
                }
            });

            if (mInfo != null)
            {
                if (mInfo.getKeyNum() > 0 && TcnVendIF.getInstance().isUserMainBoard())
                { // 如果使用主板货道
                    // isAdded guards reading string resources through m_Context.
                    if (goodsHolder.textname != null && isAdded())
                    {
                        goodsHolder.textname.setText(m_Context.getResources().getString(R.string.ui_base_ui_keynum) + String.valueOf(mInfo.getKeyNum()));
                    }

                    // Checked in order: fault first, then stock remaining for the key, then the
                    // zero-stock case.
                    if (TcnVendIF.getInstance().isFirstStockCoilErrForKeyMap(mInfo.getKeyNum()))
                    {  // 如果货道故障
                        if (isAdded())
                        {
                            goodsHolder.textprice.setText(m_Context.getResources().getString(R.string.ui_base_notify_slot_err) + mInfo.getGoods_status());
                        }
                        goodsHolder.imageGoods.setAlpha(0.2f);
                        holder.itemView.setEnabled(false);
                    } else if (TcnVendIF.getInstance().getCoilExtantQuantityForKeyMap(mInfo.getKeyNum()) > 0)
                    {
                        goodsHolder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
                        goodsHolder.imageGoods.setAlpha(1.0f);
                        holder.itemView.setEnabled(true);
                    } else
                    {
                        // With data type entry 1, an item whose count is 0 still shows its price
                        // and stays enabled.
                        if (m_strDataType.equals(TcnConstant.DATA_TYPE[1]))
                        {
                            goodsHolder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
                            goodsHolder.imageGoods.setAlpha(1.0f);
                            holder.itemView.setEnabled(true);
                        } else
                        {
                            if (isAdded())
                            {
                                goodsHolder.textprice.setText(m_Context.getResources().getString(R.string.ui_base_ui_sold_out));
                            }
                            goodsHolder.imageGoods.setAlpha(0.3f);
                            holder.itemView.setEnabled(false);
                        }
                    }
                } else if (m_bShowByGoodsCode)
                {
                    if (goodsHolder.textname != null)
                    {
                        goodsHolder.textname.setText(String.valueOf(mInfo.getGoods_name()));
                    }
                    if (mInfo.getGoods_status() != 0)
                    {
                        if (isAdded())
                        {
                            goodsHolder.textprice.setText(m_Context.getResources().getString(R.string.ui_base_notify_slot_err) + mInfo.getGoods_status());
                        }
                        goodsHolder.imageGoods.setAlpha(0.2f);
                        holder.itemView.setEnabled(false);
                    } else if (mInfo.getGoods_stock() <= 0)
                    {
                        if (isAdded())
                        {
                            goodsHolder.textprice.setText(m_Context.getResources().getString(R.string.ui_base_ui_sold_out));
                        }
                        goodsHolder.imageGoods.setAlpha(0.3f);
                        holder.itemView.setEnabled(false);
                    } else
                    {
                        goodsHolder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
                        goodsHolder.imageGoods.setAlpha(1.0f);
                        holder.itemView.setEnabled(true);
                    }
                } else
                {
                    // Items with coil id 0 get no text or state update, only the image below.
                    if (mInfo.getCoil_id() > 0)
                    {
                        if (goodsHolder.textname != null)
                        {
                            goodsHolder.textname.setText(String.valueOf(mInfo.getGoods_name()));
                        }
                        if (goodsHolder.textcoilId != null)
                        {
                            goodsHolder.textcoilId.setText(String.valueOf(mInfo.getCoil_id()));
                        }
                        // With data type entry 0, only the price is set; alpha and enabled state
                        // are left as they are.
                        if (m_strDataType.equals(TcnConstant.DATA_TYPE[0]))
                        {
                            goodsHolder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
                        } else
                        {
                            // Checked in order: status fault, then the slot's sold-out flag from
                            // TcnVendIF, then the stock count.
                            if (mInfo.getGoods_status() != 0)
                            {
                                if (isAdded())
                                {
                                    goodsHolder.textprice.setText(m_Context.getResources().getString(R.string.ui_base_notify_slot_err) + mInfo.getGoods_status());
                                }
                                goodsHolder.imageGoods.setAlpha(0.2f);
                                holder.itemView.setEnabled(false);
                            } else if (TcnVendIF.getInstance().isSlotNoSoldOut(mInfo.getCoil_id()))
                            {  // 如果货道缺货
                                if (isAdded())
                                {
                                    goodsHolder.textprice.setText(m_Context.getResources().getString(R.string.ui_base_ui_sold_out));
                                }
                                goodsHolder.imageGoods.setAlpha(0.3f);
                                holder.itemView.setEnabled(false);
                            } else if (mInfo.getGoods_stock() > 0)
                            {
                                goodsHolder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
                                goodsHolder.imageGoods.setAlpha(1.0f);
                                holder.itemView.setEnabled(true);
                            } else
                            {
                                if (isAdded())
                                {
                                    goodsHolder.textprice.setText(m_Context.getResources().getString(R.string.ui_base_ui_sold_out));
                                }
                                goodsHolder.imageGoods.setAlpha(0.3f);
                                holder.itemView.setEnabled(false);
                            }
                        }
                    }
                }

                //  不管是根据商品编号还是货道不同，都是使用加载图片
                TcnVendIF.getInstance().displayImage(mInfo.getGoods_url(), goodsHolder.imageGoods, R.mipmap.empty);
            }
        }

        @Override
        public void onItemClickListener(View itemView, int position)
        {
            //点击商品
            itemClick(position);
        }

        @Override
        public void onItemLongClickListener(View itemView, int position)
        {

        }

        /**
         * On finger lift it selects the item and plays the top translate animation on the goods
         * image.
         */
        @Override
        public void onItemTouchListener(View itemView, int pos, MotionEvent event)
        {

            if (itemView == null || event == null)
            {
                TcnVendIF.getInstance().LoggerError(TAG, "onItemTouchListener view or event is null");
                return;
            }

            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                itemClick(pos);

                // 商品图片点击效果
                ImageView goodsImage = itemView.findViewById(R.id.img);
                if (goodsImage != null)
                {
                    goodsImage.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.ui_base_in_translate_top));
                }

            }
        }

        /**
         * The label uses the recycler view's own page numbers and total, not newPage.
         */
        @Override
        public void onPageChange(int page)
        {
            // 页码
            if (m_TextView != null && m_RecyclerView != null)
            {
                m_TextView.setText(page + "/" + m_RecyclerView.getTotalPage());
            }
        }

    }

    /**
     * Caches the cell's views. textname and textcoilId are null-checked where they are used,
     * because a layout may not contain them.
     */
    private class PageHolder extends RecyclerView.ViewHolder
    {
        public ImageView imageGoods = null;
        public TextView textname = null;
        public TextView textcoilId = null;
        public TextView textprice = null;
        public ConstraintLayout item_layout;

        public PageHolder(View itemView)
        {
            super(itemView);
            imageGoods = itemView.findViewById(R.id.img);
            textname = itemView.findViewById(R.id.textname);
            textcoilId = itemView.findViewById(R.id.text_coil_id);
            textprice = itemView.findViewById(R.id.textprice);
            item_layout = itemView.findViewById(R.id.app_linearlayout);
        }
    }

    // 商品点击事件 position 指的是商品在全部当前种类商品中的索引
    private void itemClick(int position)
    {
        // Taps are ignored while the fragment is hidden.
        if (isHidden())
        {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick is isHidden");
            return;
        }

        if (TcnUtilityUI.isFastClick())
        {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
            return;
        }
        isRuning = false;            //点击后取消自动滚动
        timeOf = 0;

        TcnVendIF.getInstance().reqTouchSoundPlay();

        TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick ---PC选货---- position: " + position + " m_listData_count: " + m_listData_count);

        // The position is passed to reqSelectGoods unchanged.
        TcnVendIF.getInstance().reqSelectGoods(position);
    }

    // 处理售货事件
    private class VendListener implements TcnVendIF.VendEventListener
    {

        @Override
        public void VendEvent(VendEventInfo tcnVendEventInfo)
        {
            switch (tcnVendEventInfo.m_iEventID)
            {
                case 1: // 货道信息通知
                    // With an adapter, refreshType updates the count in place; without one, the
                    // count is loaded and the grid built with initdata(false).
                    if (m_Adapter != null)
                    {
                        refreshType(UICommon.getInstance().getGoodsType());
                    } else
                    {
                        m_listData_count = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());
                        initdata(false);
                    }
                    break;
                case 158: //货道信息通知
                {
                    // Only values of m_lParam1 below 1000 trigger a refresh of the current type.
                    if (tcnVendEventInfo.m_lParam1 < 1000)
                    { // 如果是货道事件通知
                        refreshType(UICommon.getInstance().getGoodsType());
                    }
                }
                break;
                case 37:
                {
                    // A parameter of 1 stops flipping; any other value restarts it after 1 s,
                    // which still needs isRuning to be true.
                    if (tcnVendEventInfo.m_lParam1 == 1)
                    {
                        stopScrollTimer();
                    } else
                    {
                        startScrollTimer(1 * 1000);
                    }
                }
                break;
                case 18:  // 货道故障
                    // The toast joins the fault text, m_lParam1 and the code text with m_lParam4.
                    TcnUtilityUI.getToast(m_Context, m_Context.getResources().getString(R.string.ui_base_notify_slot_fault) + tcnVendEventInfo.m_lParam1
                            + m_Context.getResources().getString(R.string.ui_base_notify_slot_code) + tcnVendEventInfo.m_lParam4);
                    break;
                case 22: // 退币按钮
                    TcnUtilityUI.getToast(m_Context, m_Context.getResources().getString(R.string.ui_base_notify_coin_back));//找零中
                    break;
                case 23:  //  退币完毕
                    TcnUtilityUI.getToast(m_Context, m_Context.getResources().getString(R.string.ui_base_notify_coinback_success));
                    break;
                default:
                    break;
            }
        }
    }

    private VendListener m_vendListener = new VendListener();
    /**
     * 触摸事件监听器
     */
    private class TouchListener implements View.OnTouchListener
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            isRuning = false;
            timeOf = 0;
            if (v == null || event == null)
            {
                TcnVendIF.getInstance().LoggerError(TAG, "OnTouchListener onTouch v or event is null");
                return false;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                v.getId();
            } else if (event.getAction() == MotionEvent.ACTION_UP)
            {
                int id = v.getId();
                if (id == R.id.vp)
                {
                    TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE)
            {
                if (v.getId() == R.id.vp)
                {
                    // 显示所有媒体
                    TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                }
            }

            return false;
        }

    }

    /**
     * Only logs an error when btn is null; it adds no listener.
     */
    public void setButtonStateChangeListener(View btn)
    {
        if (btn == null)
        {
            TcnVendIF.getInstance().LoggerError(TAG, "setButtonStateChangeListener v is null");
        }
    }

    /**
     * 触摸事件监听器
     */
    private TouchListener m_touchListener = new TouchListener();

    /**
     * Switches the grid to a type. It recounts its goods, toasts when there are none and type
     * display is on, pushes the count (even 0) into the adapter, tries to restart flipping and
     * shows ads unless the payment screen is up. allPageNum is not recomputed here.
     */
    private void refreshType(String type)
    {
        // 获取新类型的商品数量
        m_listData_count = TcnVendIF.getInstance().getGoodsCount(type);

        if (m_listData_count <= 0)
        {
            TcnVendIF.getInstance().LoggerDebug(TAG, "refreshType() m_listData_count: " + m_listData_count);
            if (TcnShareUseData.getInstance().isShowType())
            {
                TcnUtilityUI.getToast(m_Context, m_Context.getString(R.string.app_type_no_goods));
            }
        }

        // 商品切换了
        if (m_Adapter != null)
        {
            m_Adapter.setDataList(m_listData_count);
        }

        startScrollTimer(1 * 1000);

        if (!UICommon.getInstance().isPayShowing())
        {
            // 显示所有媒体
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }
    }

    /**
     * Static, so the count is shared by every instance. It is the item count given to the adapter
     * and the basis of the page count.
     */
    private static int m_listData_count;  // 总商品数量

    private int getSelectionLayout()
    {

        return R.layout.app_fragment_commodity_wx_10inch_selection;
    }

    //一屏显示数量
    public static int pageAllNum = 12;  //一页数量
    private static final String TAG = "FragmentSelection9s10Inch";

    /**
     * Delay in milliseconds before the first flip once goAutoRun starts auto flipping.
     */
    private static final int SCROLL_START_TIME = 1000;
    /**
     * Same value as the literal 4 that the timer task, m_pageHandler and stopScrollTimer use as
     * the flip message code.
     */
    private static final int SCROLL_CMD = 4;
}
