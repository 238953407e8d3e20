/*
 * Combines a title TextView and a Button inflated from the styled layoutId, or combined_button by
 * default. That layout must contain the ids titleTv and button. Styled attributes set the initial
 * texts and title width, and button clicks are forwarded with this compound view as the source.
 */
package com.tallanor.background.standard.widget.combinedView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.background.R;

public class CombinedButton extends LinearLayout {
    private TextView titleTv;

    private Button button;

    public CombinedButton(Context context) {
        super(context);
        init(context, null);
    }

    public CombinedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private OnButtonClickListener mOnButtonClickListener = null;

    private void init(Context context, AttributeSet attrs) {
        // With attrs null, as from the one-argument constructor, every lookup returns its default,
        // so the default layout is inflated.
        final TypedArray a= context.obtainStyledAttributes(attrs, R.styleable.CombinedButton);
        final int layoutId = a.getResourceId(R.styleable.CombinedButton_layoutId, R.layout.combined_button); // 默认为combined_button
        inflate(getContext(), layoutId, this);
        titleTv = (TextView) findViewById(R.id.titleTv);
        button = (Button) findViewById(R.id.button);
        String titleTvText = a.getString(R.styleable.CombinedButton_textViewText);
        String button1Text = a.getString(R.styleable.CombinedButton_button1Text);
        // A value of 0 or less keeps the width limit set in the layout.
        final int titleTvMaxEms = a.getInt(R.styleable.CombinedButton_titleTvMaxEms, 0);
        if (titleTvMaxEms > 0) {
            titleTv.setMaxEms(titleTvMaxEms);
        }
        if (titleTvText != null) {
            titleTv.setText(titleTvText);
        }
        if (button1Text != null) {
            button.setText(button1Text);
        }

        a.recycle();
    }

    public void setTitleText(String titleText) {
        titleTv.setText(titleText);
    }

    public void setButtonText(String buttonText) {
        button.setText(buttonText);
    }

    /**
     * The wrapper passes CombinedButton instead of the inner Button to the listener. Each call
     * replaces the previous click listener.
     */
    public void setOnButtonClickListener(final OnClickListener listener) {
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(CombinedButton.this);
            }
        });
    }

    public void setTitle(String str) {
        titleTv.setText(str);
    }

    public void setTitle(int id) {
        titleTv.setText(id);
    }

}
