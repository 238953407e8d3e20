/*
 * Auto-scrolls a list back and forth while nobody touches it. A once-per-second handler tick
 * counts idle seconds and, after START_RUN_TIME of them, calls start(). The right task then
 * scrolls one pixel every TIME_AUTO_POLL ms and re-posts itself; once the last item is visible it
 * schedules a reversal after delayMillis. The left task mirrors this at the first item. Touch
 * events reset the idle count, set haveTouch and stop scrolling. haveRight and haveLeft make each
 * pass schedule only one reversal, and RightHistoryRun and LeftHistoryRun let start() resume the
 * last direction.
 */
package com.tallanor.vending.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.vending.shopping.FragmentSelectionSnakeShape;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView  {
    /**
     * Static, so it is shared by all instances; each constructor overwrites it with 7000 in
     * landscape or 5000 otherwise.
     */
    public static long delayMillis = 4000;
    /**
     * Set with LeftHistoryRun by the start methods so that exactly one is true after either has
     * run; start() reads them to pick the direction.
     */
    public boolean RightHistoryRun = false;
    public boolean LeftHistoryRun = false;
    /**
     * One pixel every 16 ms is roughly 62 pixels per second.
     */
    public static final long TIME_AUTO_POLL = 16;
    /**
     * True while a scroll task is posted; both tasks check it before each step, and stop() clears
     * it.
     */
    public boolean running;
    /**
     * When false, neither task steps, start() does nothing and goAutoRun never restarts scrolling.
     */
    public boolean canRun = true;
    public boolean haveTouch = false;//判断触屏逻辑，如果触屏了暂停动画
    AutoRightPollTask  autoRightPollTask;//向右循环滚动任务
    AutoLeftPollTask  autoLeftPollTask;//向左循环滚动任务
    public boolean haveRight = false;//是否已滚动到右端并安排了向左滚动
    public boolean haveLeft = false;//是否已滚动到左端并安排了向右滚动

    public static final int START_RUN = 2020;//启动循环动画的消息
    public static final int START_RUN_TIME = 15;//空闲多少秒后开始循环动画

    /**
     * Ticks once per second while the view is attached to a window. Each START_RUN re-posts itself and
     * then advances the idle counter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_RUN://判断一段时间后开始循环动画
                    handler.sendEmptyMessageDelayed(START_RUN, 1000);
                    goAutoRun();
                    break;
            }
        }
    };
    /**
     * Idle seconds since the last touch event, counted by goAutoRun on each tick.
     */
    int timeOf = 0;

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoRightPollTask = new AutoRightPollTask(this);
        autoLeftPollTask = new AutoLeftPollTask(this);
        if(FragmentSelectionSnakeShape.isLandScape(context)){
            delayMillis = 7000;
        }else{
            delayMillis = 5000;
        }
        // Starts the one-second tick chain at construction; onAttachedToWindow only adds one if
        // none is queued.
        handler.sendEmptyMessage(START_RUN);
    }

    class AutoRightPollTask implements Runnable {
        private final WeakReference<AutoPollRecyclerView> mReference;

        public AutoRightPollTask(AutoPollRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }
        @Override
        public void run() {

            AutoPollRecyclerView recyclerView = mReference.get();
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {

                // RecyclerView ignores the delta on an axis its layout manager cannot scroll, so a
                // one-orientation grid moves only along that axis.
                recyclerView.scrollBy(1, 1);
                // Keeps re-posting even after the end is reached; the stop comes from leftMovement
                // once the delayed reversal fires.
                recyclerView.postDelayed(recyclerView.autoRightPollTask, TIME_AUTO_POLL);
                //滚动到最右端时，延时后开始向左滚动
                if(recyclerView.getLayoutManager() instanceof OnegoGridLayoutManager ){

                    if(((OnegoGridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == recyclerView.getLayoutManager().getItemCount() -1
                            && !haveRight){
                        // The reversal only happens if, after the delay, there has been no touch
                        // and running is still allowed.
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                if(!haveTouch && canRun){
                                    //开始向左滚动
                                    leftMovement();
                                }
                            }
                        }, delayMillis);
                        // Without this flag, every 16 ms step spent at the end would schedule
                        // another reversal.
                        haveRight = true;
                    }

                }

                // OnegoGridLayoutManager is itself a GridLayoutManager, so for it both blocks run;
                // the second sees haveRight already set by the first and schedules nothing more.
                if(recyclerView.getLayoutManager() instanceof GridLayoutManager){

                    if(((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == recyclerView.getLayoutManager().getItemCount() -1
                            && !haveRight){
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                if(!haveTouch && canRun){
                                    //开始向左滚动
                                    leftMovement();
                                }
                            }
                        }, delayMillis);
                        haveRight = true;
                    }

                }
            }
        }
    }

    class AutoLeftPollTask implements Runnable {
        private final WeakReference<AutoPollRecyclerView> mReference;

        public AutoLeftPollTask(AutoPollRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = mReference.get();
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                recyclerView.scrollBy(-1, -1);
                recyclerView.postDelayed(recyclerView.autoLeftPollTask, TIME_AUTO_POLL);
                //滚动到最左端时，延时后开始向右滚动
                if(recyclerView.getLayoutManager() instanceof OnegoGridLayoutManager){
                    // Mirror of the right-end check: with item 0 visible, a rightward run is
                    // scheduled once per pass.
                    if(((OnegoGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0  && !haveLeft){
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                if(!haveTouch && canRun){
                                    //开始向右滚动
                                    rightwardMovement();
                                }
                            }
                        }, delayMillis);
                        haveLeft = true;
                    }
                }
                if(recyclerView.getLayoutManager() instanceof GridLayoutManager){
                    if(((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0  && !haveLeft){
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                if(!haveTouch && canRun){
                                    //开始向右滚动
                                    rightwardMovement();
                                }
                            }
                        }, delayMillis);
                        haveLeft = true;
                    }
                }
            }
        }
    }


    /**
     * Turns off predictive item animations and turns an IndexOutOfBoundsException during
     * horizontal scrolling into a logged zero-pixel scroll.
     */
    public static class OnegoGridLayoutManager extends GridLayoutManager {
        public OnegoGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        public OnegoGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        public OnegoGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                return super.scrollHorizontallyBy(dx, recycler, state);
            } catch (IndexOutOfBoundsException e) {
                TcnVendIF.getInstance().LoggerDebug( "OnegoGridLayoutManager", "scrollHorizontallyBy, IndexOutOfBoundsException");
                e.printStackTrace();
            }
            // Returning 0 tells RecyclerView that nothing scrolled on this call.
            return 0;
        }
    }

    /**
     * 停止当前滚动，开始向左滚动
     */
    public void leftMovement() {
        // Clearing haveRight lets the next arrival at the right end schedule another reversal.
        haveRight = false;
        this.stop();
        startRunLeft();
    }

    /**
     * 停止当前滚动，开始向右滚动
     */
    public void rightwardMovement() {
        haveLeft = false;
        this.stop();
        startRunRight();
    }

    /**
     *
     *开始向右滚动
     * @return true
     */
    public boolean startRunRight() {
        // stop() removes both tasks, so only one direction is ever posted.
        if (running) {
            stop();
        }
        canRun  = true;
        RightHistoryRun = true;
        running = true;
        LeftHistoryRun = false;
        postDelayed(autoRightPollTask, TIME_AUTO_POLL);
        return true;
    }

    public void stopRunRight() {
        removeCallbacks(autoRightPollTask);
    }

    /**
     * 开始向左滚动
     * @return true
     */
    public boolean startRunLeft() {
        if (running) {
            stop();
        }
        canRun  = true;
        LeftHistoryRun = true;
        running = true;
        RightHistoryRun = false;
        postDelayed(autoLeftPollTask, TIME_AUTO_POLL);
        return true;
    }

    public void stopRunLeft() {
        removeCallbacks(autoLeftPollTask);
    }
    /**
     * 从最左侧到最右侧滚动，再滚动回来
     */
    public void start() {
        // Resets both end flags and resumes the last direction, or goes right if none has run yet.
        if (running) {
            stop();
        }
        if (canRun ){
            haveLeft = false;
            haveRight = false;
            if(RightHistoryRun){
                //开始向右滚动
                startRunRight();
            }else if(LeftHistoryRun){
                //开始向左滚动
                startRunLeft();
            }else{
                //开始向右滚动
                startRunRight();
            }
        }
    }

    /**
     * Removes pending posts of both scroll tasks; a reversal already scheduled on its own Handler
     * is not removed here and checks haveTouch and canRun when it fires.
     */
    public void stop() {
        running = false;
        try {
            stopRunRight();
        } catch (Exception e) {

        }
        try {
            stopRunLeft();
        } catch (Exception e) {

        }
    }

    public void setCanRun(boolean canRun){
        this.canRun = canRun;
        if(!this.canRun){
            this.stop();
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already started a chain, so this check keeps a second one from
        // doubling the tick rate.
        if (!handler.hasMessages(START_RUN)) {
            handler.sendEmptyMessage(START_RUN);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the idle counter while detached; reattaching restarts it.
        handler.removeMessages(START_RUN);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        TcnVendIF.getInstance().LoggerDebug( "onTouchEvent", "onTouchEvent==" + e.getAction());
        // Restarts the idle count on every event, so scrolling resumes 15 ticks after the last
        // one; haveTouch stays true until then, which blocks pending reversals.
        timeOf = 0;
        haveTouch = true;
        this.stop();//触屏暂停动画执行
        switch (e.getAction()){
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
        }
        return super.onTouchEvent(e);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        TcnVendIF.getInstance().LoggerDebug( "onInterceptTouchEvent", "onInterceptTouchEvent==" + e.getAction());
        timeOf = 0;
        haveTouch = true;
        this.stop();//触屏暂停动画执行
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Example: after a touch timeOf is 0; on the 15th tick it reaches 15 and, if nothing is
     * running and canRun is true, start() runs. Each later tick retries while nothing is running.
     */
    protected void goAutoRun() {
        timeOf++;
        if(timeOf >= START_RUN_TIME){
            if(! running && canRun){
                haveTouch = false;
                //开始滚动
                start();
            }
        }

        // Keeps the counter bounded; after the wrap another 15 ticks are needed before start() is
        // called again.
        if(timeOf >= (100000)){
            timeOf = 0;
        }
    }
}
