package com.tallanor.background.standard.widget.combinedView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.tallanor.background.R;

/**
 * Title and two buttons. Clicks go to the OnButtonClickListener with this view.
 */
public class CombinedTwoButton extends ConstraintLayout {

    private TextView titleTv;
    private Button button1;
    private Button button2;
    private OnButtonClickListener mOnButtonClickListener;

    public CombinedTwoButton(Context context) {
        super(context);
        init(context, null);
    }

    public CombinedTwoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CombinedTwoButton);
        final int layoutId = a.getResourceId(R.styleable.CombinedTwoButton_layoutId, R.layout.combined_two_button);
        inflate(getContext(), layoutId, this);
        titleTv = findViewById(R.id.titleTv);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        String title = a.getString(R.styleable.CombinedTwoButton_textViewText);
        if (title != null) {
            titleTv.setText(title);
        }
        final int titleTvMaxEms = a.getInt(R.styleable.CombinedTwoButton_titleTvMaxEms, 0);
        if (titleTvMaxEms > 0) {
            titleTv.setMaxEms(titleTvMaxEms);
        }
        String button1Text = a.getString(R.styleable.CombinedTwoButton_button1Text);
        if (button1Text != null) {
            button1.setText(button1Text);
            button1.setVisibility(VISIBLE);
        }
        button1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onButton1Click(CombinedTwoButton.this);
                }
            }
        });
        String button2Text = a.getString(R.styleable.CombinedTwoButton_button2Text);
        if (button2Text != null) {
            button2.setText(button2Text);
            button2.setVisibility(VISIBLE);
        }
        button2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onButton2Click(CombinedTwoButton.this);
                }
            }
        });
        a.recycle();
    }

    public void setTitleText(String titleText) {
        titleTv.setText(titleText);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }
}
