package com.tallanor.background.standard.widget.combinedView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.tallanor.background.R;

/**
 * Title and a value text (with unit) that the owner fills in, e.g. after a tap opens an input dialog.
 */
public class CombinedTextInputView extends ConstraintLayout {

    private TextView titleTv;
    private TextView contentTv;
    private TextView unitTv;

    public CombinedTextInputView(Context context) {
        super(context);
        init(context, null);
    }

    public CombinedTextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CombinedTextInputView);
        final int layoutId = a.getResourceId(R.styleable.CombinedTextInputView_layoutId, R.layout.combined_text_input);
        inflate(getContext(), layoutId, this);
        titleTv = findViewById(R.id.titleTv);
        contentTv = findViewById(R.id.contentTv);
        unitTv = findViewById(R.id.unitTv);
        String title = a.getString(R.styleable.CombinedTextInputView_textViewText);
        if (title != null) {
            titleTv.setText(title);
        }
        final int titleTvMaxEms = a.getInt(R.styleable.CombinedTextInputView_titleTvMaxEms, 0);
        if (titleTvMaxEms > 0) {
            titleTv.setMaxEms(titleTvMaxEms);
        }
        String text2 = a.getString(R.styleable.CombinedTextInputView_textViewText2);
        if (text2 != null) {
            contentTv.setText(text2);
        }
        String unit = a.getString(R.styleable.CombinedTextInputView_unitText);
        if (unit != null) {
            unitTv.setText(unit);
            unitTv.setVisibility(VISIBLE);
        }
        a.recycle();
    }

    public void setTitleText(String titleText) {
        titleTv.setText(titleText);
    }

    /** Shows the value. */
    public void setText(String text) {
        contentTv.setText(text);
    }

    public String getText() {
        return contentTv.getText().toString();
    }

    /** Shown while the value is empty. */
    public void setHint(int resId) {
        contentTv.setHint(resId);
    }

    public void setHint(String hint) {
        contentTv.setHint(hint);
    }
}
