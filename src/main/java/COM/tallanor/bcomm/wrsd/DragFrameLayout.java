/*
 * Lets registered DragView children be dragged freely with a ViewDragHelper, turning each child's
 * centre into grid labels while it moves. The constructor divides the screen into 10 rows and 125
 * columns. The clamp callbacks update the centre fields dmx and dmy, then write the column index
 * to the dragged view's top label and the row index to its left label. An OnDragDropListener is
 * told about each capture, and about the release if the centre moved. A view can only be captured
 * once it is a direct child and has been passed to addDragChildView.
 */
package com.tallanor.bcomm.wrsd;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

// 事件的分发和处理
public class DragFrameLayout extends FrameLayout {
    public void setOnLeftDropListener(OnLeftDropListener onLeftDropListener) {
        this.onLeftDropListener = onLeftDropListener;
    }

    public void setOnTopDropListener(OnTopDropListener onTopDropListener) {
        this.onTopDropListener = onTopDropListener;
    }

    public void setOnUpDropListener(OnUpDropListener onUpDropListener) {
        this.onUpDropListener = onUpDropListener;
    }

    // 需要对DragLayout直接嵌套的子View进行观察, 观察子View和用户的触摸状态和位置的改变
    ViewDragHelper dragHelper;
    private OnUpDropListener onUpDropListener;
    private OnLeftDropListener onLeftDropListener;
    private OnTopDropListener onTopDropListener;
    Context mContext;

    String TAG="DragFrameLayout";
    //屏幕宽度
    private  float d_with;
    //屏幕高度
    private  float d_height;
    //横行
    private  float Row;
    //竖列
    private  float Column;
    // 当前拖动位置的中心坐标
    float dmx;
    float dmy;
    /**
     * These are the only views tryCaptureView accepts, and every entry is a DragView. Duplicates
     * do no harm, since only contains() and a loop that clears focus read the list.
     */
    ArrayList<DragView> viewList=new ArrayList<>();
    public DragFrameLayout(Context context) {
        this(context, null);
        mContext = context;

    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public DragFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        //获得宽度
        int with = d.widthPixels;
        //获得高度
        int height = d.heightPixels;
        d_with= (float) with;//以像素为单位
        // The grid comes from the whole display, not this layout's size: 40 pixels are taken off
        // the height, then it is split into 10 rows and the width into 125 columns. For example,
        // 1080 by 1920 gives Row = 188 and Column = 8.64.
        d_height= (float) (height-40);
        //横行
        Row=(d_height/10);
        //竖列
        Column=(d_with/125);
        // A sensitivity of 1f keeps the default touch slop. The callback object holds the per-drag
        // state below.
        dragHelper = ViewDragHelper.create(this, 1f,//
                new ViewDragHelper.Callback() {

                    // A touch on any child not registered through addDragChildView starts no drag.
                    @Override
                    public boolean tryCaptureView(View child, int pointerId) {
                        // 返回true: 表示当前这个child可以被拖拽
                        // 返回false: 表示当前这个child不可以被拖拽
                        return viewList.contains(child);
                    }

                    @Override
                    public void onViewPositionChanged(View changedView, int left, int top,
                                                      int dx, int dy) {
                        // left: view当前最新的left值
                        // top: view当前最新的top值
                        // dx: 水平方向变化量
                        // dy: 垂直方法变化量
                        super.onViewPositionChanged(changedView, left, top, dx, dy);
                    }

                    // On capture, every registered view loses its focus image and the captured one
                    // gains it. The start centre is then reported with drag = true and stored for
                    // comparison at release.
                    @Override
                    public void onViewCaptured(View capturedChild, int activePointerId) {
                        super.onViewCaptured(capturedChild, activePointerId);
                        // 捕获某个View回调
                        // 参数1: 捕获的子View
                        // 参数2: 捕获手指的节点
                        for(int i=0;i<viewList.size();i++){

                            viewList.get(i).setIsfocus(false);
                        }
                        // The cast holds because tryCaptureView only accepts entries of viewList,
                        // which are all DragView.
                        dragView[0] =(DragView) capturedChild;
                        dragView[0].setIsfocus(true);

                        // The clamp callbacks have not run yet for this drag, so dmx and dmy are
                        // set here from the captured view's current position.
                        dmx=capturedChild.getWidth()/2-50+capturedChild.getLeft();
                        dmy=capturedChild.getTop()+capturedChild.getHeight()/2;
                        if (onDragDropListener != null) {
                            onDragDropListener.onDragDrop(true,dmx,dmy,dragView[0]);
                        }
                        // dmx and dmy come from integer arithmetic, so truncating them to int
                        // loses nothing and the release check compares exactly.
                        ydx[0] =(int)dmx;
                        ydy[0] =(int)dmy;
                        Log.d(TAG,"onViewCaptured,ydx="+ydx[0]+";ydy="+ydy[0]+";dmx="+dmx+";dmy="+dmy);
                    }

                    // These fields of the callback carry state from capture to release within one
                    // drag: the starting centre and the captured view.
                    int[] ydx={0};
                    int[] ydy={0};
                    DragView dragView[]=new DragView[1];
                    // 当松手的时候回调
                    @Override
                    public void onViewReleased(View releasedChild, float xvel, float yvel) {
                        super.onViewReleased(releasedChild, xvel, yvel);
                        // 拖拽释放的时候进行回调
                        // 参数1: 当前拖拽被释放的View对象
                        // 参数2: 水平方向的速度
                        // 参数3: 竖直方向的速度
                        Log.d(TAG,"onViewReleased,xvel="+xvel+";yvel="+yvel);

                        if(onDragDropListener!=null){
                            Log.d(TAG,"onViewReleased,ydx="+ydx[0]+";ydy="+ydy[0]
                                    +";dmx="+dmx+";dmy="+dmy);
                            // A release is reported only if the centre moved. For example,
                            // capturing at dmx = 200 and releasing without moving leaves dmx =
                            // 200, so only the drag-start callback fired.
                            if(ydx[0] !=dmx || ydy[0] !=dmy){
                                onDragDropListener.onDragDrop(false,dmx,dmy,(DragView)releasedChild);

                            }

                        }
                        // The clamp callbacks read dragView[0], so they depend on onViewCaptured
                        // setting it again at the start of the next drag.
                        dragView[0] =null;
                    }

                    // 当水平移动的时候调用
                    @Override
                    public int clampViewPositionHorizontal(View child, int left, int dx) {
                        Log.d(TAG,"clampViewPositionHorizontal,child.getWidth="+child.getWidth()+
                                ":column="+Column+";d_with="+d_with);

                        // 防止越界移动
                        if(left < 0){
                            // A negative left becomes 1, which keeps the view's left edge on the
                            // layout; any other left passes through unchanged.
                            left = 1;
                        }
                            // dmx is the horizontal centre shifted left by 50 pixels, and the top
                            // label shows dmx / Column truncated. For example, width 100 and left
                            // 200 give dmx = 200; with Column = 8.64 that is 23.
                            dmx=child.getWidth()/2-50+left;
                            dragView[0].setTv_top(""+(int)(dmx/Column));

                        Log.d(TAG,"clampViewPositionHorizontal,left="+((int)dmx)+";dx="+dx);

                        return left;
                    }

                    // 当竖直移动的时候调用
                    @Override
                    public int clampViewPositionVertical(View child, int top, int dy) {
                        Log.d(TAG,"clampViewPositionHorizontal,child.getHeight="+child.getHeight());
                        // y坐标改变
                        dmy=top+child.getHeight()/2;
                        // The left label shows a one-based row, (dmy / Row) + 1 truncated. For
                        // example, top 300 and height 100 give dmy = 350; with Row = 188 that is
                        // 2.86, shown as 2.
                        dragView[0].setTv_left(""+(int)((dmy/Row)+1));
                        Log.d(TAG,"clampViewPositionHorizontal,top="+((int)dmy)+";dy="+dy);
                        // top is returned unchanged, so vertical movement is never limited here.
                        return top;
                    }
                });
    }
    /**
     * This only registers the view. It must also be added as a direct child, because
     * ViewDragHelper only finds direct children under the touch.
     */
    public void addDragChildView(DragView view){
        viewList.add(view);
    }
    // 当前View的事件的拦截和分发
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The listener is called with true for every event that reaches interception, including
        // the down event.
        if (onUpDropListener != null) {
            onUpDropListener.onUpDrop(true);
        }
        // 让ViewDragHelper帮我们判定是否应该拦截这个事件
        int action = ev.getActionMasked();
        // Up and cancel are never intercepted; they return false before the helper sees them.
        if (action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_UP) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:

                break;
            case MotionEvent.ACTION_CANCEL:

                break;
        }
        // The helper returns true once a registered child is captured and moved past the touch
        // slop, after which events come to onTouchEvent.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    //让ViewDragHelper处理触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 此方法会反复的调用
        bringToFront();//制约拖动的层级
        // bringToFront raises this layout, not the dragged child, above its siblings. Every event
        // is then fed to the helper, and returning true keeps the rest of the gesture coming here.
        dragHelper.processTouchEvent(event);
        return true;
    }


    public interface OnUpDropListener {
        void onUpDrop(boolean up);
    }

    public interface OnTopDropListener {
        void onTopDrop(int top);
    }

    public interface OnLeftDropListener {
        void onLeftDrop(int left);
    }

    public interface OnRightDropListener {
        void onRightDrop(boolean right,float xx);
    }

    /**
     * drag is true at capture and false at release. xx and yy are the dmx and dmy centre
     * coordinates at that moment.
     */
    public interface OnDragDropListener {
        void onDragDrop(boolean drag,float xx,float yy,DragView dragView);
    }
    private OnRightDropListener onRightDropListener;
    private OnDragDropListener onDragDropListener;


    public void  setOnRightDropListener(OnRightDropListener onRightDropListener){
        this.onRightDropListener=onRightDropListener;
    }

    public void setOnDragDropListener(OnDragDropListener onDragDropListener){
        this.onDragDropListener=onDragDropListener;
    }
}
