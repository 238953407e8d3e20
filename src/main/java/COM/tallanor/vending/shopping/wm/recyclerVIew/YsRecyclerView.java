/*
 * Pages a horizontal grid of product slots one view-width at a time, driven by swipes, by the page
 * methods, or by a main-thread handler that auto-advances. Page count comes from the attached
 * adapter's coilInfos size. adapterUpData pushes currentPage to an indicator and an optional
 * listener. Each scroll targets page offset minus scrollX, which onScrolled accumulates. Nothing
 * in this class sends the first AUTO_PAGE_TURN; once one arrives the handler keeps re-sending it
 * and turns a page whenever the configured seconds have passed since lastTime.
 */
package com.tallanor.vending.shopping.wm.recyclerVIew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.shopping.fy.recyclerVIew.AutoGridLayoutManager;
import com.tallanor.vending.shopping.wm.adapter.IndicatorAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopSlotAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopWmCodeAdapter;

import java.util.ArrayList;
import java.util.List;

public class YsRecyclerView extends RecyclerView {
    private Context mContext = null;
    private ShopSlotAdapter myAdapter = null;
    private ShopWmCodeAdapter wmCodeAdapter = null;
    private float downX = 0;
    private float slideDistance = 0;
    /**
     * Running sum of the horizontal deltas passed to onScrolled; page moves subtract it so
     * smoothScrollBy only covers the remaining distance.
     */
    private float scrollX = 0;
    /**
     * spanRow is the grid's span count, so with horizontal orientation it is the number of rows.
     * spanColumn is only used to size a page.
     */
    private int spanRow = 1;
    private int spanColumn = 3;
    public int totalPage = 0;
    /**
     * Swipe threshold, set in onMeasure.
     */
    private int shortestDistance;
    private int currentPage = 1; //初始当前页的序号是第1页。
    public final int AUTO_PAGE_TURN = 0;//自动翻页handler 的what
    public final int AGAIN_AUTO_PAGE_TURN = 1;//再次自动翻页handler 的what
    public boolean isShowByGoodsCode = false;
    /**
     * In seconds; the handler multiplies by 1000.
     */
    public int automaticPageTurnTime = 5;
    public boolean automaticPageTurn; //自动翻页
    private IndicatorAdapter mIndicatorAdapter = null;
    public int dataNum = 0;
    /**
     * Millisecond time of the last turn; setting it to 0 lets the next handler tick turn at once.
     */
    public long lastTime = 0;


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
        automaticPageTurnTime = TcnShareUseData.getInstance().getAutomaticPageTurnTime();
        setLayoutManager(new AutoGridLayoutManager(mContext, spanRow, GridLayoutManager.HORIZONTAL, false));
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void setPageSize(int spanX, int spanY) {
        // Non-positive values keep the previous size. The layout manager is replaced so the new
        // row count takes effect.
        spanRow = spanX <= 0 ? spanRow : spanX;
        spanColumn = spanY <= 0 ? spanColumn : spanY;
        setLayoutManager(new AutoGridLayoutManager(mContext, spanRow, GridLayoutManager.HORIZONTAL, false));
    }

    public void setIndicator(IndicatorAdapter adapter) {
        mIndicatorAdapter = adapter;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // A swipe must exceed one sixth of the width, e.g. 180 px for a 1080 px view.
        shortestDistance = getMeasuredWidth() / 6;
    }

    /**
     * The adapter must be a ShopWmCodeAdapter when the flag is true and a ShopSlotAdapter
     * otherwise, or the cast throws. Page count is computed before the adapter is attached.
     */
    public void setAdapter(RecyclerView.Adapter adapter, boolean isShowByGoodsCode) {
        this.isShowByGoodsCode = isShowByGoodsCode;
        if (isShowByGoodsCode) {
            wmCodeAdapter = (ShopWmCodeAdapter) adapter;
        } else {
            myAdapter = (ShopSlotAdapter) adapter;
        }
        update();
        adapterUpData();
        setAdapter(adapter);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
    }

    public void update() {
        int num = 0;
        automaticPageTurn = TcnShareUseData.getInstance().getAutomaticPageTurn();
        // Any exception, such as a missing adapter, is printed and leaves the page state as it
        // was.
        try {
            if (isShowByGoodsCode) {
                if (!wmCodeAdapter.coilInfos.isEmpty()) {
                    num = wmCodeAdapter.coilInfos.size();
                }
            } else {
                if (!myAdapter.coilInfos.isEmpty()) {
                    num = myAdapter.coilInfos.size();
                }
            }
            // E.g. 7 items at 1 row by 3 columns gives ceil(7 / 3.0) = 3 pages; the 1.0d forces
            // floating-point division. No items gives 0.
            int temp = (int) Math.ceil(num / (spanColumn * spanRow * 1.0d));
            if (temp != totalPage) {
                // Without an indicator adapter totalPage is left unchanged.
                if (mIndicatorAdapter != null) {
                    // When the list shrinks while a page beyond the new last page is shown, move
                    // to the new last page.
                    if (temp < totalPage && currentPage > temp) {
                        currentPage = temp;
                        smoothScrollBy((int) ((currentPage - 1) * getWidth() - scrollX), 0);
                    }
                    totalPage = temp;
                    adapterUpData();
                }
            }
            automaticPageTurnTime = TcnShareUseData.getInstance().getAutomaticPageTurnTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*页码指示器改变*/
    public void adapterUpData() {
        // One bean per page 1..totalPage with only currentPage selected; the list is empty when
        // totalPage is 0.
        selectBeanList = new ArrayList<>();
        for (int i = 1; i <= totalPage; i++) {
            IndicatorAdapter.isSelectBean isSelectBean = new IndicatorAdapter.isSelectBean();
            isSelectBean.setPage(i);
            isSelectBean.setSelect(i == currentPage);
            selectBeanList.add(isSelectBean);
        }
        if (mIndicatorAdapter != null) {
            mIndicatorAdapter.upData(selectBeanList);
        }
        if (slidListener != null) {
            slidListener.setPosition(currentPage);
        }
    }

    public void setSlidListener(SlidListener slidListener) {
        this.slidListener = slidListener;
    }

    public SlidListener slidListener;

    public List<IndicatorAdapter.isSelectBean> selectBeanList;

    public interface SlidListener {
        void setPosition(int num);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // A positive distance means the finger moved right, which goes back a page.
                // Clamping keeps the page within 1..totalPage without wrapping.
                slideDistance = ev.getX() - downX;
                if (Math.abs(slideDistance) > shortestDistance) {
                    if (slideDistance > 0) {
                        currentPage = currentPage == 1 ? 1 : currentPage - 1;
                    } else {
                        currentPage = currentPage == totalPage ? totalPage : currentPage + 1;
                    }
                    adapterUpData();
                }
                // Runs even for short swipes, so they snap back to the current page. E.g. page 3
                // at width 1080 with scrollX 2000 scrolls by 160. Returning true skips
                // RecyclerView's own fling.
                smoothScrollBy((int) ((currentPage - 1) * getWidth() - scrollX), 0);
                lastTime = System.currentTimeMillis();
                return true;
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // On the last page a leftward drag is consumed, so the grid cannot be dragged past
                // the end.
                if (currentPage == totalPage && (downX - ev.getX() > 0)) {
                    return true;
                }
        }
        return super.onTouchEvent(ev);
    }


    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == AUTO_PAGE_TURN) {//自动翻页
                // The message is re-sent on every tick, so this polls continuously on the main
                // thread and turns only once the interval has elapsed.
                if (System.currentTimeMillis() - lastTime > automaticPageTurnTime * 1000L) {//距上次翻页已超过自动翻页间隔
                    autoTurning();
                    handler.removeMessages(AUTO_PAGE_TURN);//把所有的消息移除掉（除了其他地方，调用了autoTurning）包括自己的。
                    lastTime = System.currentTimeMillis();
                }
                handler.sendEmptyMessage(AUTO_PAGE_TURN);
            } else if (msg.what == AGAIN_AUTO_PAGE_TURN) {
                // Runs with isNeedRepeatPage set, so autoTurning re-targets page 1 instead of
                // advancing.
                YsRecyclerView.this.autoTurning();
            }
        }
    };

    public boolean isNeedRepeatPage = false;

    public void autoTurning() {
        // Recomputes the offset from scrollX as it stands after the first wrap-back scroll,
        // covering whatever distance to page 1 remains.
        if (isNeedRepeatPage) {//自动回滚
            isNeedRepeatPage = false;
            smoothScrollBy((int) ((currentPage - 1) * getWidth() - scrollX), 0);//currentPage 此时肯定为1 也就是回到第一页
            adapterUpData();
        } else {
            // After the last page it wraps to 1. The wrap then schedules a second scroll to page 1
            // after 800 ms.
            currentPage = currentPage == totalPage ? 1 : currentPage + 1;
            smoothScrollBy((int) ((currentPage - 1) * getWidth() - scrollX), 0);
            if (currentPage == 1) {//自动回滚
                isNeedRepeatPage = true;
                handler.sendEmptyMessageDelayed(AGAIN_AUTO_PAGE_TURN, 800);//800毫秒后重新翻页
            }
            adapterUpData();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // Accumulated before the super call, so scrollX already includes this delta.
        scrollX += dx;
        super.onScrolled(dx, dy);
    }

    /**
     * When automatic turning is off, autoTurning advances one past the given page, e.g. page 2
     * scrolls to 3. When it is on, the zeroed lastTime lets the next handler tick turn instead.
     */
    public void setCurrentPage(int page) { //指定页码，这里不大适用，因为动画和实际第一页有差别。
        //一 到下一页
        lastTime = 0;
        this.currentPage = page;
        if (!automaticPageTurn) {
            autoTurning();//到没有滑动到下一页
        }
    }

    public void nextPage() {
        //一 到下一页
        lastTime = 0;
        if (!automaticPageTurn) {
            autoTurning();//到没有滑动到下一页
        }
    }

    public void previousPage() {
        //二 到上一页
        lastTime = System.currentTimeMillis();
        // Going back from page 1 wraps to the last page. Landing on page 1 from page 2 schedules a
        // repeat scroll to page 1 after 1000 ms.
        currentPage = currentPage == 1 ? totalPage : currentPage - 1;//当前是第1页则到最后一页
        if (currentPage == 1) {//自动回滚
            isNeedRepeatPage = true;
            handler.sendEmptyMessageDelayed(AGAIN_AUTO_PAGE_TURN, 1000);
        }
        smoothScrollBy((int) ((currentPage - 1) * getWidth() - scrollX), 0);
        adapterUpData();
    }

    /**
     * Static, so one click time is shared by every instance.
     */
    private static long lastClickTime;

    public static boolean isFastClick() {// 使用System.currentTimeMillis()计算时间间隔
        long time = System.currentTimeMillis();

        long timeD = time - lastClickTime;

        // The stored time is not updated on a fast click, so the one-second window counts from the
        // last accepted call.
        if (0 < timeD && timeD < 1000) {

            return true;

        }
        lastClickTime = time;

        return false;
    }

}
