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
 * Title, a value text and one button. Clicks go to the OnButtonClickListener with this view.
 */
public class CombinedTextButton extends ConstraintLayout {

    private TextView titleTv;
    private TextView contentTv;
    private Button button1;
    private OnButtonClickListener mOnButtonClickListener;

    public CombinedTextButton(Context context) {
        super(context);
        init(context, null);
    }

    public CombinedTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CombinedTextButton);
        final int layoutId = a.getResourceId(R.styleable.CombinedTextButton_layoutId, R.layout.combined_text_button);
        inflate(getContext(), layoutId, this);
        titleTv = findViewById(R.id.titleTv);
        contentTv = findViewById(R.id.contentTv);
        button1 = findViewById(R.id.button1);
        String title = a.getString(R.styleable.CombinedTextButton_textViewText);
        if (title != null) {
            titleTv.setText(title);
        }
        final int titleTvMaxEms = a.getInt(R.styleable.CombinedTextButton_titleTvMaxEms, 0);
        if (titleTvMaxEms > 0) {
            titleTv.setMaxEms(titleTvMaxEms);
        }
        String text2 = a.getString(R.styleable.CombinedTextButton_textViewText2);
        if (text2 != null) {
            contentTv.setText(text2);
        }
        String button1Text = a.getString(R.styleable.CombinedTextButton_button1Text);
        if (button1Text != null) {
            button1.setText(button1Text);
            button1.setVisibility(VISIBLE);
        }
        button1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onButton1Click(CombinedTextButton.this);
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

    /** Shows the value. */
    public void setText(String text) {
        contentTv.setText(text);
    }

    public String getText() {
        return contentTv.getText().toString();
    }

    public void setButtonText(String buttonText) {
        button1.setText(buttonText);
    }
}
