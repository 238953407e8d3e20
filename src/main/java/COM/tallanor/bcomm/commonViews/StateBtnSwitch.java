/*
 * Builds a fixed-size horizontal pill that holds a label and a small dot image, where the dot
 * marks whether the option is selected. Callers set the text and then drive the dot with
 * setSwitchState. Once hideImagePoint has been called, the hidden flag stays set, and every later
 * state change keeps the dot gone instead of toggling it.
 */
package com.tallanor.bcomm.commonViews;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.bcomm.R;

public class StateBtnSwitch extends LinearLayout {

    private TextView textView;
    private android.widget.ImageView imageView;
    /**
     * Set only by hideImagePoint and never cleared, so it overrides any later selection state.
     */
    private boolean isHideImagePoint;

    public StateBtnSwitch(Context context) {
        this(context,null);
    }

    public StateBtnSwitch(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public StateBtnSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        // The view sets its own 180 by 50 pixel LinearLayout params here; SwitchView reads these
        // back and casts them to LinearLayout.LayoutParams to add a margin, so another params type
        // here would break that cast.
        LayoutParams layoutParams = new LayoutParams(180,50);
        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(10,10,10,10);
        setBackgroundResource(R.drawable.background_menu_item_line_bg_shape);

        textView = new TextView(context);
        LayoutParams params_text = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        textView.setTextSize(24);
        textView.setGravity(Gravity.CENTER);
        params_text.setMargins(10,0,10,0);
        textView.setTextColor(Color.parseColor("#EEEEEE"));
        textView.setLayoutParams(params_text);

        imageView = new ImageView(context);
        LayoutParams params_img = new LayoutParams(8,8);
        params_img.setMargins(20,0,20,0);
        imageView.setLayoutParams(params_img);
        imageView.setImageResource(R.drawable.background_menu_item_white_point_shape);

        addView(textView);
        addView(imageView);
    }

    public void setSwitchText(String text) {
        // Null or empty text is ignored, so the previous label stays.
        if(!TextUtils.isEmpty(text)){
            textView.setText(text);
        }
    }

    public void hideImagePoint(){
        isHideImagePoint = true;
        imageView.setVisibility(View.GONE);
    }

    public void setSwitchState(boolean isSel) {
        if(!isHideImagePoint){
            if(isSel){
                imageView.setVisibility(VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the dot's 8-pixel slot and margins, so the
                // label does not shift when the selection changes.
                imageView.setVisibility(INVISIBLE);
            }
        }else{
            imageView.setVisibility(View.GONE);
        }
    }
}
