/*
 * Image view that drifts around the screen. A worker thread moves the shared LayoutParams lp one
 * pixel diagonally every 20 ms and sends the new margins to a Handler, which applies them on the
 * thread that created the view. The direction comes from the current margins against the screen
 * size, plus a toggle that flips every 300 steps. startFloat begins the motion, and
 * setIsrun(false) pauses it. Detaching interrupts the thread, and re-attaching restarts it if
 * floating was requested.
 */
package com.tallanor.app_common.animation;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tallanor.app_common.util.Util;

public class FloatView extends AppCompatImageView {

    /**
     * Position state that only the worker thread mutates; the handler reads only its 180x180 size.
     */
    private FrameLayout.LayoutParams lp;
    private int screenWidth;
    private int screenHeight;
    /**
     * Steps between flips of the k toggle; at 20 ms per step that is about 6 seconds.
     */
    private final int count = 300;
    /**
     * Volatile so the worker loop sees pause and resume calls made from other threads.
     */
    private volatile boolean isrun = true;
    private Thread floatThread;
    /**
     * Remembers that startFloat was requested, so onAttachedToWindow can start a new thread after
     * a detach.
     */
    private boolean floating;
    public boolean isIsrun() {
        return isrun;
    }

    public FloatView setIsrun(boolean isrun) {
        this.isrun = isrun;
        return this;
    }
    public void  setScreenHeight(int height)
    {
        // Replaces the height taken from Util at init; it becomes the bottom bound at which the
        // view turns back up.
        this.screenHeight=height;
        Log.d("Constraints","screenHeight"+height);
    }

    public FloatView(Context context) {
        this(context,null);
    }

    public FloatView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FloatView(Context context, AttributeSet attrs,  int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        init(context);
    }



    private void init(Context context){
        // Bounds come from the screen size, not the parent's size; margins are compared against
        // these values.
        screenWidth = Util.getScreenWidth(context);
        screenHeight = Util.getScreenHeight(context);
        Log.d("Constraints","init: screenWidth screenHeight"+Util.getScreenWidth(context)+"    "+Util.getScreenHeight(context));
         lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width=180;
        lp.height=180;
    }

    /**
     * Directions 1 to 4 in the worker map to left-down, left-up, right-down and right-up, each
     * moving one pixel on both axes.
     */
    private void turnRightBot(){
        lp.leftMargin++;
        lp.topMargin++;
    }

    private void turnRightTop(){
        lp.leftMargin++;
        lp.topMargin--;
    }

    private void turnLeftTop(){
        lp.leftMargin--;
        lp.topMargin--;
    }

    private void turnLeftBot(){
        lp.leftMargin--;
        lp.topMargin++;
    }

    public void startFloat() {
        floating = true;
        // An alive thread is reused, so repeated calls never start a second mover, though floating
        // is still set.
        if (floatThread != null && floatThread.isAlive()) {
            return;
        }
        floatThread = new Thread(new Runnable() {
            int i=0;
            int k=0;
            int direction=0;
            @Override
            public void run (){
                    // keeps polling while paused so that setIsrun(true) resumes the movement
                    while (!Thread.currentThread().isInterrupted()){
                      if (isrun){
                        i++;
                        // k alternates between 0 and 1 every 300 steps, for example i=300 gives
                        // k=1 and i=600 gives k=0. This varies which way the view bounces.
                        if(i%count==0){
                            k++;
                            k=k%2;
                        }
                        // Trace: at topMargin 0, direction becomes 3 (right-down) when k is 0,
                        // else 1. At topMargin >= screenHeight it turns upward (4 or 2). At
                        // leftMargin >= screenWidth it turns left (2 or 1). At leftMargin <= 0 it
                        // turns right (4 or 3). Strictly inside the bounds, the previous direction
                        // is kept.
                        if(lp.topMargin>0){
                            if(lp.topMargin>=screenHeight){
                                if(k==0){
                                    direction=4;
                                }else {
                                    direction=2;
                                }
                            }else if(lp.leftMargin>0){
                                if(lp.leftMargin>=screenWidth){
                                    if(k==0){
                                        direction=2;
                                    }else {
                                        direction=1;
                                    }
                                }
                            }else if(k==0){
                                direction=4;
                            }else {
                                direction=3;
                            }

                        }else {
                            if(k==0)
                                direction=3;
                            else
                                direction=1;
                        }

                        switch (direction){
                            case 1:turnLeftBot();
                                break;
                            case 2:turnLeftTop();
                                break;
                            case 3:turnRightBot();
                                break;
                            case 4:turnRightTop();
                                break;

                                default:
                                    break;

                        }


                        // Margins are copied into arg1 and arg2, so the UI thread applies a
                        // snapshot rather than reading lp while the worker keeps changing it.
                        Message message=handler.obtainMessage();
                        message.arg1 = lp.leftMargin;
                        message.arg2 = lp.topMargin;
                        handler.sendMessage(message);
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            // Interrupting during sleep clears the interrupted flag, so without
                            // this return the loop condition would never see the interrupt.
                            e.printStackTrace();
                            return;
                        }
                      }
                    }
            }
        });
        floatThread.start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so
     * layout changes run there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Fresh params on each message keep the view from sharing lp with the worker thread.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(lp.width, lp.height);
            params.leftMargin = msg.arg1;
            params.topMargin = msg.arg2;
            FloatView.this.setLayoutParams(params);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when startFloat had been called and a detach cleared the thread.
        if (floating && floatThread == null) {
            startFloat();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (floatThread != null) {
            // Interrupting and clearing the reference lets a later attach start a new thread.
            // Removing queued messages afterwards stops stale positions from being applied after
            // detach.
            floatThread.interrupt();
            floatThread = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

}
