/*
 * Drives timed horizontal auto-scrolling and an occasional shake animation for up to three
 * RecyclerViews of goods. startScroll or startScrollSingle starts a background thread that wakes
 * every SCROLL_DELAY_MILLS. On each tick it steps a counter through a fixed cycle, posting or
 * cancelling the self-reposting scroll tasks on each list. Each cycle ends on the UI thread by
 * snapping the lists to item boundaries and animating one random item. stopScroll and
 * stopScrollSingle cancel pending scrolls at once and ask the loop, through stopScrollTime, to
 * sleep for an extra hold time; stopAllScroll ends the loops by clearing the static running flags.
 */
package com.tallanor.vending.RvAnimation;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.tallanor.app_common.util.Util;
import com.tallanor.vending.R;

import java.util.Random;

/********************************************************************************
 * <b>Description: </b>自动匀速滚动RecycleView列表
 *
 */
public class GoodsRecyclerView {
    private Activity activity;

    /**
     * 需要自动滚动的RecycleView列表对象
     */
    private RecyclerView topRv;
    private RecyclerView midRv;
    private RecyclerView botRv;

    /**
     * One column's width, the screen width divided by COLUMNS; for example 1080 px / 6 = 180 px
     * per step.
     */
    private int scrollDistance; // 每次滚动脉冲距离
    private static final int LINES = 3;    //RecyclerView的行数
    public static final int COLUMNS = 6;    //列数
    public static final int SCROLL_DELAY_MILLS = 2000;
    /**
     * Static, so shared by every instance: while one instance's loop runs, startScroll on another
     * instance returns at once, and stopAllScroll on any instance ends it.
     */
    public static volatile boolean running = false;
    public static volatile boolean runningSingle = false;
    /**
     * Extra pause in milliseconds requested by stopScroll or stopScrollSingle, where 0 means none;
     * it is written on the caller's thread and read on the loop thread, hence volatile.
     */
    private volatile int stopScrollTime = 0;
    /**
     * Only the startScrollSingle loop reads this; while it is set, that loop's step counter stays
     * frozen and no new top scroll is posted.
     */
    private volatile boolean pauseScroll = false;

    private Thread thread = null;


    /**
     * Each task reposts itself, so one post keeps a list scrolling until removeCallbacks cancels
     * it.
     */
    private RvTopScrollTask topScrollTask;
    private RvMidScrollTask midScrollTask;
    private RvBotScrollTask botScrollTask;

    /**
     * Single-list form: midRv, botRv and their tasks stay null, so only the Single methods and
     * stopAllScroll fit this instance.
     */
    public GoodsRecyclerView(Activity ctx, RecyclerView topRv) {
        this.activity = ctx;
        this.topRv = topRv;
        this.scrollDistance = Util.getScreenWidth(ctx) / COLUMNS;
        topScrollTask = new RvTopScrollTask();
    }

    public GoodsRecyclerView(Activity ctx, RecyclerView topRv, RecyclerView midRv, RecyclerView botRv) {
        this.activity = ctx;
        this.topRv = topRv;
        this.midRv = midRv;
        this.botRv = botRv;
        this.scrollDistance = Util.getScreenWidth(ctx) / COLUMNS;
        topScrollTask = new RvTopScrollTask();
        midScrollTask = new RvMidScrollTask();
        botScrollTask = new RvBotScrollTask();
    }

    /**
     * 滚动任务
     */
    public void startScroll() {
        // Guard so at most one such loop thread runs at a time across all instances.
        if (running) {
            return;
        }
        running = true;
        new Thread(new Runnable() {
            // Step of the cycle, kept between ticks: 1 top, 2 middle, 3 bottom, 4 all, 5 none, 6
            // shake, then back to 1.
            int num = 1;

            @Override
            public void run() {
                while (running) {

                    try {
                        Thread.sleep(SCROLL_DELAY_MILLS);

                        // A stop seen after the sleep cancels every list; num 0 matches no step
                        // below, and the while condition then ends the loop.
                        if (!running) {
                            num = 0;
                            botRv.removeCallbacks(botScrollTask);
                            topRv.removeCallbacks(topScrollTask);
                            midRv.removeCallbacks(midScrollTask);
                        }

                        // Read once, so the check after the sleep can tell whether stopScroll set
                        // a different time meanwhile; if it did, the new value is kept and
                        // honoured on the next tick.
                        int hold = stopScrollTime;
                        if (hold > 0) {
                            // Setting 0 makes the increment below restart the cycle at step 1
                            // after the hold.
                            num = 0;
                            botRv.removeCallbacks(botScrollTask);
                            topRv.removeCallbacks(topScrollTask);
                            midRv.removeCallbacks(midScrollTask);
                            Thread.sleep(hold);
                            if (stopScrollTime == hold) {
                                stopScrollTime = 0;
                            }
                        }

                        if (num == 1) {
                            // The top task runs at t+1000 ms, scrolls one column and reposts for
                            // t+3000, but step 2 at t+2000 cancels it, so each list in turn moves
                            // about one column per cycle.
                            topRv.postDelayed(topScrollTask, 1000L);

                            midRv.removeCallbacks(midScrollTask);
                            botRv.removeCallbacks(botScrollTask);
                        } else if (num == 2) {
                            midRv.postDelayed(midScrollTask, 1000L);

                            topRv.removeCallbacks(topScrollTask);
                            botRv.removeCallbacks(botScrollTask);
                        } else if (num == 3) {
                            botRv.postDelayed(botScrollTask, 1000L);

                            topRv.removeCallbacks(topScrollTask);
                            midRv.removeCallbacks(midScrollTask);
                        } else if (num == 4) {
                            //全部一起滚动
                            botRv.removeCallbacks(botScrollTask);
                            botRv.postDelayed(botScrollTask, 1000L);
                            topRv.postDelayed(topScrollTask, 1000L);
                            midRv.postDelayed(midScrollTask, 1000L);

                        } else if (num == 5) {
                            //全部停止
                            botRv.removeCallbacks(botScrollTask);
                            topRv.removeCallbacks(topScrollTask);
                            midRv.removeCallbacks(midScrollTask);
                        } else if (num == 6) {
                            // Resetting makes the increment return the cycle to step 1; the shake
                            // touches views, so it runs on the UI thread.
                            num = 0;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setShakeView();
                                }
                            });
                        }
                        num++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * Top-list-only variant with a three-step cycle: 1 starts the top scroll, 2 cancels it, 3
     * shakes one top item.
     */
    public void startScrollSingle() {
        if (runningSingle) {
            return;
        }
        runningSingle = true;
        new Thread(new Runnable() {
            int num = 1;

            @Override
            public void run() {
                while (runningSingle) {
                    try {
                        Thread.sleep(SCROLL_DELAY_MILLS);
                        if (!runningSingle) {
                            num = 0;
                            topRv.removeCallbacks(topScrollTask);
                        }
                        int hold = stopScrollTime;
                        if (hold > 0) {
                            num = 0;
                            topRv.removeCallbacks(topScrollTask);
                            Thread.sleep(hold);
                            if (stopScrollTime == hold) {
                                stopScrollTime = 0;
                            }
                        }

                        // While paused, the counter does not advance, so playScroll resumes at the
                        // same step; a top task already posted is not cancelled here.
                        if (!pauseScroll) {
                            if (num == 1) {
                                // As in startScroll, step 2 cancels this one tick later, so the
                                // top list moves about one column per cycle.
                                topRv.postDelayed(topScrollTask, 1000L);
                            } else if (num == 2) {
                                topRv.removeCallbacks(topScrollTask);
                            } else if (num == 3) {
                                num = 0;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //一次只抖动一个商品
                                        setShakeViewSingle();
                                    }
                                });
                            }
                            num++;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * Returns silently on the single-list form or on any exception, including an empty list where
     * getChildAt(0) is null.
     */
    private void setShakeView() {
        if (topRv == null || midRv == null || botRv == null) {
            return;
        }
        try {
            // The column indexes the currently attached child views, not adapter positions; if
            // fewer than column + 1 are attached, getChildAt gives null and the exception is
            // swallowed.
            int column = new Random().nextInt(COLUMNS);
            int line = new Random().nextInt(LINES);

            // The first visible child's left edge is 0 or negative when it is partly scrolled out;
            // scrolling by it (for example -40 px) brings that child flush with the left edge, so
            // items line up on column boundaries.
            topRv.smoothScrollBy(topRv.getChildAt(0).getLeft(), 0);
            midRv.smoothScrollBy(midRv.getChildAt(0).getLeft(), 0);
            botRv.smoothScrollBy(botRv.getChildAt(0).getLeft(), 0);
            switch (line) {
                case 0:
                    startShakeAnim(topRv.getChildAt(column));   //第一行抖动
                    break;
                case 1:
                    startShakeAnim(midRv.getChildAt(column));   //第二行抖动
                    break;
                case 2:
                    startShakeAnim(botRv.getChildAt(column));   //第三行抖动
                    break;
            }
        } catch (Exception e) {
            return;
        }

    }

    private void setShakeViewSingle() {
        // Returns early when the top list has no attached children.
        if (topRv == null || topRv.getChildAt(0) == null) {
            return;
        }
        try {
            int column = new Random().nextInt(COLUMNS);
            int line = new Random().nextInt(1);
            topRv.smoothScrollBy(topRv.getChildAt(0).getLeft(), 0);
            switch (line) {
                case 0:
                    startShakeAnim(topRv.getChildAt(column));   //第一行抖动
                    break;
                case 1:
                    startShakeAnim(topRv.getChildAt(column));   //第一行抖动
                    break;
                case 2:
                    startShakeAnim(topRv.getChildAt(column));   //第一行抖动
                    break;
            }
        } catch (Exception e) {
            return;
        }

    }

    /**
     * Plays a 300 ms vertical bounce of the item's R.id.img image from 20 px above to 40 px below,
     * then a 100 ms sway from -4 to 4 degrees, pivoting at 70% of its width and height.
     */
    private void startShakeAnim(View itemView) {
        final ImageView imageView = itemView.findViewById(R.id.img);
        TranslateAnimation tAinmation = new TranslateAnimation(0, 0, -20, 40); //上下
        tAinmation.setDuration(300);
        //TranslateAnimation共有四个参数，起始点的x,y轴坐标，终止点的X,Y轴坐标
        tAinmation.setFillBefore(true);
        final RotateAnimation rotateAnimation = new RotateAnimation(-4, 4, RotateAnimation.RELATIVE_TO_SELF, .7f, RotateAnimation.RELATIVE_TO_SELF, .7f); //两边抖动

        rotateAnimation.setDuration(100);

        imageView.startAnimation(tAinmation);

        // The sway is started from the bounce's end callback, so the two run one after the other.
        tAinmation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.startAnimation(rotateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Cancels all three lists right away on the caller's thread; the loop then sleeps time ms more
     * and restarts at step 1. This requires the three-list constructor.
     */
    public void stopScroll(int time) {
        stopScrollTime = time;
        botRv.removeCallbacks(botScrollTask);
        topRv.removeCallbacks(topScrollTask);
        midRv.removeCallbacks(midScrollTask);
    }

    public void stopScrollSingle(int time) {
        stopScrollTime = time;
        topRv.removeCallbacks(topScrollTask);
    }

    /**
     * Loops see the cleared flags only after waking, so a thread may run up to one more tick (2000
     * ms plus any hold).
     */
    public void stopAllScroll() {
        running = false;
        runningSingle = false;
    }

    /**
     * Affects only the startScrollSingle loop; startScroll ignores it.
     */
    public void pauseScroll() {
        pauseScroll = true;
    }

    public void playScroll() {
        pauseScroll = false;
    }


    /**
     * Moves the top list one column toward its end, then reposts itself every SCROLL_DELAY_MILLS.
     */
    class RvTopScrollTask implements Runnable {
        @Override
        public void run() {
            topRv.smoothScrollBy(scrollDistance, 0);		//每次滚动一列的宽度
            topRv.postDelayed(topScrollTask, SCROLL_DELAY_MILLS);
        }
    }

    class RvMidScrollTask implements Runnable {
        @Override
        public void run() {
            midRv.smoothScrollBy(-scrollDistance, 0);		//每次反方向滚动一列的宽度
            midRv.postDelayed(midScrollTask, SCROLL_DELAY_MILLS);
        }
    }

    class RvBotScrollTask implements Runnable {
        @Override
        public void run() {
            botRv.smoothScrollBy(scrollDistance, 0);		//每次滚动一列的宽度
            botRv.postDelayed(botScrollTask, SCROLL_DELAY_MILLS);
        }
    }
}
