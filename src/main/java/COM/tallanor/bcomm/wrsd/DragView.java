/*
 * Builds a draggable grid cell from an inflated layout holding a centre image, left and top
 * labels, and an oblique road label. The setters update these children and skip any that are null.
 * setIsfocus swaps the centre image between a plain and a blue drawable; DragFrameLayout calls it
 * when a drag starts. When built from XML, AppDragViewLayout attributes can set the icon, both
 * labels and focusability. slotNo is stored without touching any view.
 */
package com.tallanor.bcomm.wrsd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.bcomm.R;

public class DragView extends RelativeLayout {
    /**
     * 显示详细货道的斜体文字
     */
    private ObliqueTextView tv_road;

    /**
     * Both setIsfocus and setProductIcon write this image, so whichever runs last decides what is
     * shown.
     */
    private ImageView ig_cneter_goods;
    private TextView tv_left;
    private TextView tv_top;
    private RelativeLayout rl_dragview;
    /**
     * 货道号
     */
    private  int slotNo;

    Canvas canvas;
    Paint mPaint;
    Path mPath;

    private static final String TAG = DragView.class.getSimpleName();
    public boolean isIsfocus() {
        return isfocus;
    }

    /**
     * The centre image changes and the isfocus field is recorded. ig_cneter_goods must
     * be non-null, since there is no null check as in setProductIcon.
     */
    public void setIsfocus(boolean  isfocus) {
        // The flag is stored before the image changes, so isIsfocus reflects the new value even if
        // the image update throws.
        this.isfocus = isfocus;
        if(isfocus){
            //设置聚焦
            ig_cneter_goods.setImageResource(R.drawable.tcn_road_blue);
        }else{
            //设置失去焦点
            ig_cneter_goods.setImageResource(R.drawable.tcn_road);
        }
    }

    private boolean isfocus;

    /**
     * This constructor inflates nothing, so every child view field stays null and the null-checked
     * setters have no effect.
     */
    public DragView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }



    /**
     * This returns the ObliqueTextView typed as a TextView.
     */
    public TextView getTv_road() {
        return tv_road;
    }

    public void setTv_road(String road) {
        if(tv_road != null){
            tv_road.setText(road);
        }

    }

    public int getSlotNo() {
        return slotNo;
    }

    /**
     * Only the number is stored; no label is updated.
     */
    public void setSlotNo(int slotNo) {
        this.slotNo = slotNo;
    }

    public  void setProductIcon(Drawable img){
        if(ig_cneter_goods !=null){
            ig_cneter_goods.setImageDrawable(img);
        }
    }

    /**
     * During a drag, DragFrameLayout writes the row index here.
     */
    public void setTv_left(CharSequence tv_left) {
        if(this.tv_left !=null){
            this.tv_left.setText(tv_left);
        }
    }

    /**
     * During a drag, DragFrameLayout writes the column index here.
     */
    public void setTv_top(CharSequence tv_top) {
        if(this.tv_top !=null){
            this.tv_top.setText(tv_top);
        }

    }

    public DragView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout's contents as children of this view; the
        // returned view is this, so initView searches this view's own subtree.
        View view = inflater.inflate(R.layout.background_layout_dragview, this);
        initView(view);
        setFocusable(true);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.background_layout_dragview, this);
        initView(view);
        // This runs before initAttrs, so an app_item_dragview_focusable value of false can
        // override it.
        setFocusable(true);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // getIndexCount and getIndex visit only attributes actually present, so an unset attribute
        // keeps what the inflated layout already shows.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppDragViewLayout);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            initAttr(index, typedArray);
        }
        // After recycle the array must not be read again.
        typedArray.recycle();
    }

    /**
     * Each check is independent rather than an else chain, so the order of attributes makes no
     * difference.
     */
    private void initAttr(int index, TypedArray typedArray) {
        if (index == R.styleable.AppDragViewLayout_app_item_dragview_icon) {
            setProductIcon(typedArray.getDrawable(index));
        }
        if(index == R.styleable.AppDragViewLayout_app_item_dragview_left_title){
            setTv_left(typedArray.getText(index));
        }
        if(index == R.styleable.AppDragViewLayout_app_item_dragview_top_title){
            setTv_top(typedArray.getText(index));
        }
        if (index == R.styleable.AppDragViewLayout_app_item_dragview_focusable) {
            // The false default applies only if the value cannot be read, since the index came
            // from an attribute that is present.
            setFocusable(typedArray.getBoolean(index, false));
        }
    }

    /**
     * This behaves like the two-argument constructor, with a default style attribute added.
     */
    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.background_layout_dragview, this);
        initView(view);
        setFocusable(true);
        initAttrs(context, attrs);
    }

    /**
     * Any id missing from the layout leaves its field null.
     */
    private void initView(View v) {
        ig_cneter_goods = v.findViewById(R.id.ig_cneter_goods);
        tv_left = v.findViewById(R.id.tv_left);
        tv_top = v.findViewById(R.id.tv_top);
        tv_road=v.findViewById(R.id.tv_road);
        rl_dragview=v.findViewById(R.id.rl_dragview);
    }

    private float nx;
    private float ny;
    private long downTime;
    private float downX;
    private float downY;


}
