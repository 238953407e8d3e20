/*
 * Shows adapter items as horizontal pages of spanRow × spanColumn cells and moves between them by
 * scrolling a whole view width at a time. The page changes from swipes, from nextPage,
 * previousPage and setCurrentPage, and from a main-looper Handler that polls and turns pages
 * automatically. currentPage, totalPage and the scrollX offset kept by onScrolled are shared by
 * all of these to compute each scroll distance. After every page change adapterUpData rebuilds the
 * indicator list, and a REFRESH_INFO message hands it to the IndicatorAdapter and SlidListener.
 * setIndicator must come before setAdapter(adapter, flag), because update only recalculates
 * totalPage when an indicator is set.
 */
package com.tallanor.vending.shopping.fy.recyclerVIew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.shopping.wm.adapter.IndicatorAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopFenYeSlotAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopFenYeWmCodeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Discription: 无限流转自定义view
 */
public class YsRecyclerView extends RecyclerView {

    /**
     * Static, so the fast-click window is shared by every instance.
     */
    private static long lastClickTime;

    public SlidListener slidListener;

    public interface SlidListener {
        void setPosition(int position);
    }

    public void setSlidListener(SlidListener slidListener) {
        this.slidListener = slidListener;
    }

    private Context mContext = null;
    private ShopFenYeSlotAdapter myAdapter = null;
    private ShopFenYeWmCodeAdapter wmCodeAdapter = null;

    /**
     * Set in onMeasure to one sixth of the measured width, for example 180 px for a 1080 px view;
     * a swipe must be longer than this to change the page.
     */
    private int shortestDistance;//最短距离  判断滑动 开始点
    private float downX = 0;//点击点
    private float slideDistance = (float) 0.0;//滑动距离
    /**
     * Running total of dx from onScrolled. A page's scroll is (currentPage - 1) × width - scrollX:
     * with width 1080, page 3 and scrollX 1080 it scrolls by 1080.
     */
    private float scrollX = 0.0f;//移动距离 之前
    private int spanRow = 1;// 一页 几行
    private int spanColumn = 3;// 一页 几列
    public int totalPage = 0;//总页数
    private int currentPage = 1;//当前页面  从1 开始

    /**
     * Handler message codes: a polling tick, the delayed second scroll after wrapping to page 1,
     * and an indicator refresh.
     */
    public final int AUTO_PAGE_TURN = 0;
    public final int AGAIN_AUTO_PAGE_TURN = 1;
    public final int REFRESH_INFO = 2;

    // 是否根据商品code搜索, 如果是,需要使用另一个适配器
    public boolean isShowByGoodsCode = false;

    // 开始计时时间,单位 秒
    public int automaticPageTurnTime = 5;
    //轮询时间  单位 秒
    public int pageTurningPollingTime = 2;
    //自动翻页 开关
    public boolean automaticPageTurn;

    private IndicatorAdapter mIndicatorAdapter = null;
    public List<IndicatorAdapter.isSelectBean> selectBeanList;

    public int dataNum = 0;//实际展示数据数量
    public boolean isLoading = false;//是否加载中

    public long lastTime = 0; // 记录上次轮询的时间戳

    /**
     * AUTO_PAGE_TURN re-posts itself after every tick, so it keeps polling until
     * onDetachedFromWindow removes it. It turns a page on the first tick more than
     * automaticPageTurnTime seconds after lastTime.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == AUTO_PAGE_TURN) { //
                if (System.currentTimeMillis() - lastTime > automaticPageTurnTime * 1000L) {
                    // 达到了 自动翻页时间 需要判断是否 自动翻页
                    if (isNeedAutoTurnPage) {
                        autoTurning();
                    }
                    // Clears any duplicate queued ticks before the single re-post below, so only
                    // one polling chain runs.
                    handler.removeMessages(AUTO_PAGE_TURN);
                    lastTime = System.currentTimeMillis();
                }
                handler.sendEmptyMessageDelayed(AUTO_PAGE_TURN, pageTurningPollingTime * 1000);
            } else if (msg.what == AGAIN_AUTO_PAGE_TURN) {//再次翻页
                autoTurning();
            } else if (msg.what == REFRESH_INFO) {
                // Clearing isLoading lets any adapterUpData calls that were deferred by reposting
                // go ahead.
                isLoading = false;
                if (totalPage == 0) {
                    update();
                }
                if (mIndicatorAdapter != null) {
                    mIndicatorAdapter.upData(selectBeanList);
                }
                if (slidListener != null) {
                    slidListener.setPosition(currentPage);
                }
            }
        }
    };

    public YsRecyclerView(Context context) {
        this(context, null);
    }

    public YsRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultInit(context);
    }

    private void defaultInit(Context context) {
        mContext = context;
        //获取循环计时时间 单位秒
        automaticPageTurnTime = TcnShareUseData.getInstance().getAutomaticPageTurnTime();
        //轮询  双数为 2s 单数为 1s
        if (automaticPageTurnTime % 2 == 0) {
            pageTurningPollingTime = 2;
        } else {
            pageTurningPollingTime = 1;
        }
        // spanRow is passed as the span count, and with HORIZONTAL orientation the span runs down
        // each column, so spans count rows.
        setLayoutManager(new AutoGridLayoutManager(mContext, spanRow, HORIZONTAL, false));
        setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    /**
     * 一页 几行 几列
     *
     * @param spanRow
     */
    public void setPageSize(int spanRow, int spanColumn) {
        // Values of zero or less keep the previous setting. A new layout manager is installed
        // because its span count cannot follow the change otherwise.
        this.spanRow = spanRow <= 0 ? this.spanRow : spanRow;
        this.spanColumn = spanColumn <= 0 ? this.spanColumn : spanColumn;
        setLayoutManager(new AutoGridLayoutManager(mContext, this.spanRow, HORIZONTAL, false));
    }

    public void setIndicator(IndicatorAdapter adapter) {
        this.mIndicatorAdapter = adapter;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        shortestDistance = getMeasuredWidth() / 6;
    }

    private boolean autoPageTurnDetached = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts polling only if a tick was still pending when the view was detached.
        if (autoPageTurnDetached) {
            autoPageTurnDetached = false;
            handler.sendEmptyMessage(AUTO_PAGE_TURN);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        autoPageTurnDetached = handler.hasMessages(AUTO_PAGE_TURN);
        handler.removeMessages(AUTO_PAGE_TURN);
        super.onDetachedFromWindow();
    }

    /**
     * 设置适配器
     *
     * @param adapter
     */
    public void setAdapter(Adapter adapter, boolean isShowByGoodsCode) {
        this.isShowByGoodsCode = isShowByGoodsCode;
        // The cast must match the flag, or a ClassCastException is thrown. Pages are counted
        // before the adapter is attached.
        if (isShowByGoodsCode) {
            wmCodeAdapter = (ShopFenYeWmCodeAdapter) adapter;
        } else {
            myAdapter = (ShopFenYeSlotAdapter) adapter;
        }

        update();
        adapterUpData();
        setAdapter(adapter);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
    }

    /*数据更新*/
    public void update() {
        automaticPageTurn = TcnShareUseData.getInstance().getAutomaticPageTurn();
        try {
            // If the chosen adapter field is null, the NullPointerException is caught below and
            // only printed.
            int toal = 0;
            if (isShowByGoodsCode) {
                if (!wmCodeAdapter.coilInfos.isEmpty()) {
                    toal = wmCodeAdapter.coilInfos.size();
                }
            } else if (!myAdapter.coilInfos.isEmpty()) {
                toal = myAdapter.coilInfos.size();
            }
            //总数页数
            int sum = (int) Math.ceil((double) toal / (spanRow * spanColumn));//总页数
            if (sum != totalPage) {
                if (null != mIndicatorAdapter) {
                    // If the list shrank past the current page, the current page moves to the new
                    // last page.
                    if (sum < totalPage && currentPage > sum) {
                        currentPage = sum;
                        smoothScrollBy((int) (((currentPage - 1) * getWidth()) - scrollX), 0);
                    }
                    totalPage = sum;
                    adapterUpData();
                }
            }
            automaticPageTurnTime = TcnShareUseData.getInstance().getAutomaticPageTurnTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 适配器 更新方法
     */
    public void adapterUpData() {
        // isLoading defers further posts until REFRESH_INFO clears it. The posted task fills
        // whatever list this field holds when it runs.
        if (isLoading) {
            post(new Runnable() {
                @Override
                public void run() {
                    adapterUpData();
                }
            });
            return;
        }
        // Builds one bean per page from 1 to totalPage, marking only currentPage as selected. The
        // REFRESH_INFO message then delivers the list.
        selectBeanList = new ArrayList<>();
        post(new Runnable() {
            @Override
            public void run() {
                isLoading = true;
                selectBeanList.clear();
                for (int i = 1; i <= totalPage; i++) {
                    boolean isSelect = false;
                    IndicatorAdapter.isSelectBean isSelectBean = new IndicatorAdapter.isSelectBean();
                    isSelectBean.setPage(i);
                    isSelect = i == currentPage;
                    isSelectBean.setSelect(isSelect);
                    selectBeanList.add(isSelectBean);
                }
                handler.sendEmptyMessage(REFRESH_INFO);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                //最后一页向左滑不动
                if (currentPage == totalPage) {
                    if (downX - event.getX() > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                slideDistance = event.getX() - downX;//滑动距离以后点坐标-最初点坐标
                //移动距离大于最短距离 滑动页数
                if (Math.abs(slideDistance) > shortestDistance) {
                    if (slideDistance > 0) {
                        //第一页向后滑动
                        currentPage = currentPage == 1 ? 1 : currentPage - 1;
                    } else {
                        //滑动到最后一页 不再滚动
                        currentPage = currentPage == totalPage ? totalPage : currentPage + 1;
                    }
                    adapterUpData();
                }
                // The view always snaps to the current page's offset, even after a short swipe.
                // lastTime resets the auto-turn countdown, and returning true keeps the event from
                // RecyclerView, so no fling happens.
                smoothScrollBy((int) (((currentPage - 1) * getWidth()) - scrollX), 0);
                lastTime = System.currentTimeMillis();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * isNeedAutoTurnPage lets polling ticks turn pages. isNeedRepeatPage marks that the next
     * autoTurning call should re-scroll to the current page without advancing.
     */
    public boolean isNeedAutoTurnPage = true;
    public boolean isNeedRepeatPage = false;

    /**
     * 自动 翻页  (轮询 计时 翻页)
     */
    public void autoTurning() {
        // On this second call the scroll to the current page is repeated using the scrollX reached
        // by then, and the page does not advance.
        if (isNeedRepeatPage) {
            isNeedRepeatPage = false;
            smoothScrollBy((int) (((currentPage - 1) * getWidth()) - scrollX), 0);
            adapterUpData();
            return;
        }
        //判断是否为最后一页
        if (currentPage == totalPage) {
            currentPage = 1;//翻到第一页
        } else {
            currentPage++;
        }
        int moveDis = (int) (((currentPage - 1) * getWidth()) - scrollX);
        Log.e("tang", "滑动位置 = " + moveDis);
        smoothScrollBy(moveDis, 0);
        // After wrapping back to page 1, a second scroll is scheduled 1200 ms later through
        // AGAIN_AUTO_PAGE_TURN.
        if (currentPage == 1) {
            isNeedRepeatPage = true;
            handler.sendEmptyMessageDelayed(AGAIN_AUTO_PAGE_TURN, 1200);
        }
        adapterUpData();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // Keeps scrollX equal to the total horizontal scroll applied so far, which every
        // page-offset calculation depends on.
        scrollX += dx;
        super.onScrolled(dx, dy);
    }

    /**
     * 设置页数
     *
     * @param page
     */
    public void setCurrentPage(int page) {
        lastTime = 0;
        currentPage = page;
        // Either path advances from the given page: with auto-turn off autoTurning runs now, and
        // with it on lastTime = 0 makes the immediate tick turn. For example, page 2 of 4 ends up
        // on page 3.
        if (!automaticPageTurn) {
            autoTurning();
        } else {
            if (handler != null) {
                handler.removeMessages(AUTO_PAGE_TURN);
                handler.sendEmptyMessage(AUTO_PAGE_TURN);
            }
        }
    }

    /**
     * 下一页
     */
    public void nextPage() {
        //当回落计时
        lastTime = 0;
        // Setting lastTime to 0 above makes the immediate tick exceed the turn time, so the page
        // advances right away.
        if (!automaticPageTurn) {
            autoTurning();
        } else {
            if (handler != null) {
                handler.removeMessages(AUTO_PAGE_TURN);
                handler.sendEmptyMessage(AUTO_PAGE_TURN);
            }
        }
    }

    /**
     * 上一页
     */
    public void previousPage() {
        //当回落计时
        lastTime = System.currentTimeMillis();
        // Page 1 wraps to totalPage. Landing on page 1 schedules the same delayed second scroll as
        // autoTurning, after 1000 ms.
        currentPage = currentPage == 1 ? totalPage : currentPage - 1;
        if (currentPage == 1) {
            isNeedRepeatPage = true;
            handler.sendEmptyMessageDelayed(AGAIN_AUTO_PAGE_TURN, 1000);
        }
        //还原初始位置
        smoothScrollBy((int) (((currentPage - 1) * getWidth()) - scrollX), 0);
        adapterUpData();
    }

    // 使用双击需要使用
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Returns true for a click from 1 to 1499 ms after the last accepted one. Only accepted
        // clicks update lastClickTime, so taps in a rapid burst are all measured from the first
        // one.
        if (0 < timeD && timeD < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
