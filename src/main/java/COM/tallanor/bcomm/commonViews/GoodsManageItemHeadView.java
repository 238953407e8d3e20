/*
 * A lane header tile that inflates its layout into itself, shows a label, and switches between a
 * normal and a green background by mode.
 */
package com.tallanor.bcomm.commonViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tallanor.bcomm.R;

public class GoodsManageItemHeadView extends FrameLayout {

    private TextView tv;



    public static final int SHOW_MODE_NEEDADD = 1000;
    public static final int SHOW_MODE_ADDED = 1001;

    public GoodsManageItemHeadView(Context context) {
        super(context);
        initView(context);
    }

    public GoodsManageItemHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsManageItemHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // The layout is attached to this view as its child, and the view starts with the normal
        // background.
        View v = LayoutInflater.from(context).inflate(R.layout.background_item_add_goods, this, true);
        tv  = (TextView) v.findViewById(R.id.tv);
        this.setBackgroundResource(R.drawable.commb_shape_manage_item_bg_normal );
    }

    /**
     * 设置显示模式  1000 未增1001 已增
     * @param mode
     */
    public void setMode(int mode){
        // Only 1000 and 1001 are handled; any other value keeps the current background.
        switch (mode){
            case SHOW_MODE_NEEDADD:
                //未填货
                this.setBackgroundResource(R.drawable.commb_shape_manage_item_bg_normal);
                break;
            case SHOW_MODE_ADDED:
                //将货物补充完
                this.setBackgroundResource(R.drawable.commb_shape_manage_item_bg_green);
                break;
        }
    }

    /**
     * 设置名称
     * @param text
     */
    public void setText(String text){
        tv.setText(text);
    }
}
