/*
 * Combines a title, an EditText and two buttons in a ConstraintLayout inflated from the styled
 * layoutId or combined_edit_double_buttons. That layout must contain titleTv, contentEdt, button1
 * and button2. Each styled text that is given is set, and its view is made visible; the text
 * setters do the same at run time. init installs both click listeners once, and they read
 * mOnButtonClickListener at click time. A listener set through either setter after construction
 * therefore takes effect, and clicks do nothing while it is null.
 */
package com.tallanor.background.standard.widget.combinedView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallanor.background.R;

public class CombinedEditTwoButton extends ConstraintLayout {
    private TextView titleTv;

    private EditText contentEdt;

    private Button button1, button2;

    public CombinedEditTwoButton(Context context) {
        super(context);
        init(context, null);
    }

    public CombinedEditTwoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Shared by both buttons. onButton1Click and onButton2Click each receive this view.
     */
    private OnButtonClickListener mOnButtonClickListener = null;

    /**
     * Same effect as setOnButtonClickListener.
     */
    public void setmOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    private void init(Context context, AttributeSet attrs) {
        // With attrs null, every lookup returns its default.
        final TypedArray a= context.obtainStyledAttributes(attrs, R.styleable.CombinedEditTwoButton);
        final int layoutId = a.getResourceId(R.styleable.CombinedEditTwoButton_layoutId, R.layout.combined_edit_double_buttons); // 默认为combined_edit_double_buttons
        inflate(getContext(), layoutId, this);
        titleTv = (TextView) findViewById(R.id.titleTv);
        contentEdt = (EditText) findViewById(R.id.contentEdt);
        button1 = (Button) findViewById(R.id.button1);
        button2 = (Button) findViewById(R.id.button2);
        String titleTvText = a.getString(R.styleable.CombinedEditTwoButton_textViewText);
        String statusText = a.getString(R.styleable.CombinedEditTwoButton_textViewText2);
        String button1Text = a.getString(R.styleable.CombinedEditTwoButton_button1Text);
        String button2Text = a.getString(R.styleable.CombinedEditTwoButton_button2Text);
        final int titleTvMaxEms = a.getInt(R.styleable.CombinedEditTwoButton_titleTvMaxEms, 0);
        if (titleTvMaxEms > 0) {
            titleTv.setMaxEms(titleTvMaxEms);
        }
        final int editMaxLength = a.getInt(R.styleable.CombinedEditTwoButton_editTextMaxLength, -1);
        // A value of 0 or less leaves the field's filters as the layout set them.
        if (editMaxLength > 0) {
            contentEdt.setFilters(new InputFilter[] {new InputFilter.LengthFilter(editMaxLength)});
        }
        int editInputType = a.getInt(R.styleable.CombinedEditTwoButton_editTextInputType, InputType.TYPE_CLASS_TEXT);
        contentEdt.setInputType(editInputType);

        String editHint = a.getString(R.styleable.CombinedEditTwoButton_editTextHint);
        contentEdt.setHint(editHint);

        if (titleTvText != null) {
            titleTv.setText(titleTvText);
        }
        // textViewText2 fills the edit field, not a second label, and makes the field visible.
        if (statusText != null) {
            contentEdt.setVisibility(VISIBLE);
            contentEdt.setText(statusText);
        }

        if (button1Text != null) {
            // Each button is made visible only when its text is given; otherwise it keeps the
            // layout's visibility.
            button1.setVisibility(VISIBLE);
            button1.setText(button1Text);
        }
        if (button2Text != null) {
            button2.setVisibility(VISIBLE);
            button2.setText(button2Text);
        }
        button1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onButton1Click(CombinedEditTwoButton.this);
                }
            }
        });
        button2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onButton2Click(CombinedEditTwoButton.this);
                }
            }
        });

        a.recycle();
    }



    public void setTitleText(String titleText) {
        titleTv.setText(titleText);
        titleTv.setVisibility(VISIBLE);
    }

    public void setStatusText(String statusText) {
        contentEdt.setText(statusText);
        contentEdt.setVisibility(VISIBLE);
    }

    public void setButton1Text(String button1Text) {
        button1.setText(button1Text);
        button1.setVisibility(VISIBLE);
    }

    public void setButton2Text(String button2Text) {
        button2.setText(button2Text);
        button2.setVisibility(VISIBLE);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }


    /**
     * 获取控件中变量值
     */
    public String getValue() {
        // Unlike CombinedEditButton and CombinedEditView, the hint is not used as a fallback. An
        // empty field gives "".
        String valueStr = contentEdt.getText().toString();
        if (TextUtils.isEmpty(valueStr)) {
            return "";
        }
        return valueStr;
    }

    /**
     * 判断控件中内容是否是空的或者内容与提示内容相同
     */
    public boolean hasChange() {
        if (TextUtils.isEmpty(contentEdt.getText().toString())) {
            return false;
        }
        // Returns false when the text is empty or equals the hint after trimming both.
        if (contentEdt.getHint() != null && contentEdt.getText().toString().trim().equals(contentEdt.getHint().toString().trim())) {
            return false;
        }
        return true;
    }

    public void setTitle(String str) {
        titleTv.setText(str);
    }

    public void setTitle(int id) {
        titleTv.setText(id);
    }

}
