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

/**
 * Title, an edit field (with unit) and one button. Clicks go to the OnButtonClickListener with this view.
 */
public class CombinedTitleEditBtnView extends ConstraintLayout {

    private TextView titleTv;
    private EditText contentEdt;
    private TextView unitTv;
    private Button button1;
    private OnButtonClickListener mOnButtonClickListener;

    public CombinedTitleEditBtnView(Context context) {
        super(context);
        init(context, null);
    }

    public CombinedTitleEditBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CombinedTitleEditBtnView);
        final int layoutId = a.getResourceId(R.styleable.CombinedTitleEditBtnView_layoutId, R.layout.combined_title_edit_button);
        inflate(getContext(), layoutId, this);
        titleTv = findViewById(R.id.titleTv);
        contentEdt = findViewById(R.id.contentEdt);
        unitTv = findViewById(R.id.unitTv);
        button1 = findViewById(R.id.button1);
        String title = a.getString(R.styleable.CombinedTitleEditBtnView_textViewText);
        if (title != null) {
            titleTv.setText(title);
        }
        final int titleTvMaxEms = a.getInt(R.styleable.CombinedTitleEditBtnView_titleTvMaxEms, 0);
        if (titleTvMaxEms > 0) {
            titleTv.setMaxEms(titleTvMaxEms);
        }
        String hint = a.getString(R.styleable.CombinedTitleEditBtnView_editTextHint);
        if (hint != null) {
            contentEdt.setHint(hint);
        }
        contentEdt.setInputType(a.getInt(R.styleable.CombinedTitleEditBtnView_editTextInputType, InputType.TYPE_CLASS_TEXT));
        final int maxLength = a.getInt(R.styleable.CombinedTitleEditBtnView_editTextMaxLength, -1);
        if (maxLength > 0) {
            contentEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        String unit = a.getString(R.styleable.CombinedTitleEditBtnView_unitText);
        if (unit != null) {
            unitTv.setText(unit);
            unitTv.setVisibility(VISIBLE);
        }
        String button1Text = a.getString(R.styleable.CombinedTitleEditBtnView_button1Text);
        if (button1Text != null) {
            button1.setText(button1Text);
            button1.setVisibility(VISIBLE);
        }
        button1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onButton1Click(CombinedTitleEditBtnView.this);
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

    public void setHint(String hint) {
        contentEdt.setHint(hint);
    }

    /** The typed value, "" when nothing is typed. */
    public String getValue() {
        String value = contentEdt.getText().toString().trim();
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
