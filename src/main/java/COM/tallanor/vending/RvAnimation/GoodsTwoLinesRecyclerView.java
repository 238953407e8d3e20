/*
 * Two-list, three-column counterpart: a background loop ticks every SCROLL_DELAY_MILLS through a
 * numbered cycle. startScrollSingle's three steps post the self-reposting top scroll task, cancel
 * it, then realign the top list on the UI thread. In startScroll's six steps, no step posts a
 * task: they only cancel pending scroll tasks, and every sixth tick realigns both lists to item
 * boundaries. stopScroll and stopScrollSingle cancel at once and hand a hold time to the loop
 * through stopScrollTime; stopAllScroll ends both loops through the static flags.
 */
package com.tallanor.vending.RvAnimation;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.tallanor.app_common.util.Util;
import com.tallanor.vending.R;

import java.util.Random;

/********************************************************************************
 * <b>Description: </b>自动匀速滚动RecycleView两行列表
 *
 */
public class GoodsTwoLinesRecyclerView {
    private Activity activity;

    /**
     * 需要自动滚动的RecycleView列表对象
     */
    private RecyclerView topRv;
    private RecyclerView botRv;

    /**
     * Screen width / 3; for example 1080 px gives 360 px, one column of three.
     */
    private int scrollDistance; // 每次滚动脉冲距离
    private static final int LINES = 2;
    public static final int COLUMNS = 3;
    public static final int SCROLL_DELAY_MILLS = 2000;
    /**
     * Static, so shared by every instance of this class and separate from GoodsRecyclerView's own
     * flags.
     */
    public static volatile boolean running = false;
    public static volatile boolean runningSingle = false;
    /**
     * Hold time written by the stop methods on the caller's thread and consumed by the loop
     * thread.
     */
    private volatile int stopScrollTime = 0;
    private volatile boolean pauseScroll = false;

    private Thread thread = null;


    /**
     * Created at declaration so the single-list constructor also gets a top task.
     */
    private RvTopScrollTask topScrollTask = new RvTopScrollTask();
    private RvBotScrollTask botScrollTask;


    /**
     * Leaves botRv null, so only the Single methods and stopAllScroll suit this form.
     */
    public GoodsTwoLinesRecyclerView(Activity ctx, RecyclerView topRv) {
        this.activity = ctx;
        this.topRv = topRv;
        this.scrollDistance = Util.getScreenWidth(ctx) / 3;

    }

    public GoodsTwoLinesRecyclerView(Activity ctx, RecyclerView topRv, RecyclerView botRv) {
        this.activity = ctx;
        this.topRv = topRv;
        this.botRv = botRv;
        this.scrollDistance = Util.getScreenWidth(ctx) / 3;

    }

    /**
     * 滚动任务
     */
    public void startScroll() {
        if (running) {
            return;
        }
        running = true;
        new Thread(new Runnable() {
            // Cycle step kept across ticks: 1 cancel bottom, 2 cancel both, 3 cancel top, 4 idle,
            // 5 cancel both, 6 realign, then back to 1.
            int num = 1;

            @Override
            public void run() {
                while (running) {

                    try {
                        Thread.sleep(SCROLL_DELAY_MILLS);

                        if (!running) {
                            num = 0;
                            botRv.removeCallbacks(botScrollTask);
                        }

                        // Snapshot, so a different time set by a new stopScroll during the sleep
                        // survives for the next tick instead of being cleared.
                        int hold = stopScrollTime;
                        if (hold > 0) {
                            // Restarts the cycle: num 0 matches no step, and the increment makes
                            // the next tick step 1.
                            num = 0;
                            botRv.removeCallbacks(botScrollTask);
                            topRv.removeCallbacks(topScrollTask);
                            Thread.sleep(hold);
                            if (stopScrollTime == hold) {
                                stopScrollTime = 0;
                            }
                        }

                        if (num == 1) {
                            botRv.removeCallbacks(botScrollTask);
                        } else if (num == 2) {
                            topRv.removeCallbacks(topScrollTask);
                            botRv.removeCallbacks(botScrollTask);
                        } else if (num == 3) {
                            topRv.removeCallbacks(topScrollTask);
                        } else if (num == 4) {
                            //本轮不做任何操作
                        } else if (num == 5) {
                            //全部停止
                            botRv.removeCallbacks(botScrollTask);
                            topRv.removeCallbacks(topScrollTask);
                        } else if (num == 6) {
                            // Resetting makes the increment return to step 1; realignment touches
                            // views, so it is posted to the UI thread.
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
                        // Logs the step, pending hold and flag on every tick, that is every 2000
                        // ms.
                        Log.d("Constraints", "startScrollSingle: " +num +" stopScrollTime: "+stopScrollTime +" runningSingle: " +runningSingle );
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

                        // Paused ticks neither act nor advance num, so playScroll resumes at the
                        // same step.
                        if (!pauseScroll) {
                            if (num == 1) {
                                // The tick at t posts for t+1000, where the task scrolls one
                                // column and reposts for t+3000; step 2 at t+2000 cancels that, so
                                // each cycle moves the top list about one column.
                                topRv.postDelayed(topScrollTask, 1000L);
                            } else if (num == 2) {
                                topRv.removeCallbacks(topScrollTask);
                            } else if (num == 3) {
                                num = 0;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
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
     * Only realigns each list so its first visible item sits at the left edge; an empty list makes
     * getChildAt(0) null, and the exception ends the call quietly.
     */
    private void setShakeView() {
        if (topRv == null || botRv == null) {
            return;
        }
        try {
            int column = new Random().nextInt(3);
            int line = new Random().nextInt(LINES);

            topRv.smoothScrollBy(topRv.getChildAt(0).getLeft(), 0);
            botRv.smoothScrollBy(botRv.getChildAt(0).getLeft(), 0);
        } catch (Exception e) {
            return;
        }

    }

    /**
     * Same realignment for the top list alone, returning early when it has no attached children.
     */
    private void setShakeViewSingle() {
        if (topRv == null || topRv.getChildAt(0) == null) {
            return;
        }
        try {
            int column = new Random().nextInt(COLUMNS);
            int line = new Random().nextInt(1);

            topRv.smoothScrollBy(topRv.getChildAt(0).getLeft(), 0);
        } catch (Exception e) {
            return;
        }

    }

    /**
     * Bounces the item's R.id.img image for 300 ms from -20 to 40 px vertically, then, from the
     * bounce's end callback, sways it for 100 ms between -4 and 4 degrees about a pivot at 70% of
     * its size.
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
     * Cancels both lists at once on the caller's thread; the loop adds a sleep of time ms on its
     * next tick and restarts its cycle. This needs botRv, so the two-list constructor.
     */
    public void stopScroll(int time) {
        stopScrollTime = time;
        botRv.removeCallbacks(botScrollTask);
        topRv.removeCallbacks(topScrollTask);

    }

    public void stopScrollSingle(int time) {
        stopScrollTime = time;
        topRv.removeCallbacks(topScrollTask);
    }

    /**
     * Both loops exit only when they next wake, so up to one more sleep (2000 ms plus any hold)
     * may pass.
     */
    public void stopAllScroll() {
        running = false;
        runningSingle = false;
    }

    /**
     * Only the startScrollSingle loop checks this flag; startScroll ignores it.
     */
    public void pauseScroll() {
        pauseScroll = true;
    }

    public void playScroll() {
        pauseScroll = false;
    }


    /**
     * Scrolls the top list one column forward and reposts itself, so one post keeps it scrolling
     * until removeCallbacks cancels it.
     */
    class RvTopScrollTask implements Runnable {
        @Override
        public void run() {
            topRv.smoothScrollBy(scrollDistance, 0);		//每次滚动一列的宽度
            topRv.postDelayed(topScrollTask, SCROLL_DELAY_MILLS);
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
