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
 * Title, a status text and two buttons. Clicks go to the OnButtonClickListener with this view.
 */
public class CombinedTextTwoButton extends ConstraintLayout {

    private TextView titleTv;
    private TextView statusTv;
    private Button button1;
    private Button button2;
    private OnButtonClickListener mOnButtonClickListener;

    public CombinedTextTwoButton(Context context) {
        super(context);
        init(context, null);
    }

    public CombinedTextTwoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CombinedTextTwoButton);
        final int layoutId = a.getResourceId(R.styleable.CombinedTextTwoButton_layoutId, R.layout.combined_text_two_button);
        inflate(getContext(), layoutId, this);
        titleTv = findViewById(R.id.titleTv);
        statusTv = findViewById(R.id.statusTv);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        String title = a.getString(R.styleable.CombinedTextTwoButton_textViewText);
        if (title != null) {
            titleTv.setText(title);
        }
        final int titleTvMaxEms = a.getInt(R.styleable.CombinedTextTwoButton_titleTvMaxEms, 0);
        if (titleTvMaxEms > 0) {
            titleTv.setMaxEms(titleTvMaxEms);
        }
        String text2 = a.getString(R.styleable.CombinedTextTwoButton_textViewText2);
        if (text2 != null) {
            statusTv.setText(text2);
        }
        String button1Text = a.getString(R.styleable.CombinedTextTwoButton_button1Text);
        if (button1Text != null) {
            button1.setText(button1Text);
            button1.setVisibility(VISIBLE);
        }
        button1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onButton1Click(CombinedTextTwoButton.this);
                }
            }
        });
        String button2Text = a.getString(R.styleable.CombinedTextTwoButton_button2Text);
        if (button2Text != null) {
            button2.setText(button2Text);
            button2.setVisibility(VISIBLE);
        }
        button2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onButton2Click(CombinedTextTwoButton.this);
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

    public void setStatusText(String statusText) {
        statusTv.setText(statusText);
    }
}
