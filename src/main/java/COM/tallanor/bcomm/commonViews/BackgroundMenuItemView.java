/*
 * Builds a vertical menu tile, an image above a text, from styled XML attributes. The shorter
 * constructors pass down to the three-argument one, which reads every attribute into fields before
 * init creates the two child views from them.
 */
package com.tallanor.bcomm.commonViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.bcomm.R;

public class BackgroundMenuItemView extends LinearLayout {
    /**
     * Resource id of the image, 0 when the itemImageSrc attribute is absent.
     */
    private int imgRes ;        // image
    private int itemTextColor;  // text color
    private String itemText;    // text
    /**
     * Text size in whole pixels; getDimension returns pixels and the cast drops the fraction, so
     * 20.7 becomes 20.
     */
    private int itemTextSize;   // text size
    private int backgroundSrc;  // background shape


    public BackgroundMenuItemView(Context context) {
        this(context, null);
    }


    public BackgroundMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs ,0);
    }


    public BackgroundMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are copied into fields and the array is recycled before init runs,
        // because init reads only the fields. Missing attributes fall back to 32 px text, a color
        // parsed from a hex string and the default menu shape as background.
        TypedArray menuTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BackgroundMenuItemView, defStyleAttr, 0);
        itemText = menuTypedArray.getString(R.styleable.BackgroundMenuItemView_itemText);
        imgRes = menuTypedArray.getResourceId(R.styleable.BackgroundMenuItemView_itemImageSrc,0);
        float itemTextSizeTmp = menuTypedArray.getDimension(R.styleable.BackgroundMenuItemView_itemTextSize, 32);
        itemTextSize = (int) itemTextSizeTmp;
        itemTextColor = menuTypedArray.getColor(R.styleable.BackgroundMenuItemView_itemTextColor, Color.parseColor("#FBFAFA"));
        backgroundSrc = menuTypedArray.getResourceId(R.styleable.BackgroundMenuItemView_itemBackgroundSrc,R.drawable.background_menu_item_bg_shape);
        menuTypedArray.recycle();

        init(context);
    }


    private void init(Context context){
        // These margins and paddings are raw pixels with no density scaling, and a parent that
        // adds this view with its own layout params replaces the params set here.
        LayoutParams mLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mLayoutParams.setMargins(30,30,30,30);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        setLayoutParams(mLayoutParams);
        setPadding(30,40,30,40);
        setBackgroundResource(backgroundSrc);

        ImageView imageView =new ImageView(context);
        imageView.setImageResource(imgRes);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams imgLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgLayoutParams.setMargins(20,20,20,20);
        imageView.setLayoutParams(imgLayoutParams);

        TextView textView = new TextView(context);
        textView.setText(itemText);
        textView.setTextColor(itemTextColor);
        // The unit has to stay pixels, since itemTextSize already holds a pixel value and sp would
        // scale it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textLayoutParams);

        // Because of this order and the vertical orientation, the image sits above the text.
        addView(imageView);
        addView(textView);
    }
}
