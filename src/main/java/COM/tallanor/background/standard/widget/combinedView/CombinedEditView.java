/*
 * Combines a title, an EditText and an optional unit label inflated from the styled layoutId or
 * combined_editview. That layout must contain titleTv and inputEdt. Views are inflated only when
 * attributes are passed, so an instance built with the one-argument constructor has null view
 * fields, and its setters and getters cannot be used. The hint doubles as a default: getValue
 * falls back to it, and hasChange ignores text that only repeats it.
 */
package com.tallanor.background.standard.widget.combinedView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.tallanor.background.R;

public class CombinedEditView extends LinearLayout {
    private TextView titleTv;

    private EditText mInputEdt;

    private TextView mUnitTv;

    public CombinedEditView(Context context) {
        super(context);
        init(context, null);
    }

    public CombinedEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CombinedEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CombinedEditView);

            final int layoutId = typedArray.getResourceId(R.styleable.CombinedEditView_layoutId, R.layout.combined_editview);
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);
            titleTv = (TextView) findViewById(R.id.titleTv);
            mInputEdt = (EditText) findViewById(R.id.inputEdt);
            // unitTv is optional, so mUnitTv may be null and is checked before use.
            mUnitTv = (TextView) findViewById(R.id.unitTv);

            String titleText = typedArray.getString(R.styleable.CombinedEditView_textViewText);
            String editHint = typedArray.getString(R.styleable.CombinedEditView_editTextHint);
            int titleTvMaxEms = typedArray.getInt(R.styleable.CombinedEditView_titleTvMaxEms, 0);
            if (titleTvMaxEms > 0) {
                titleTv.setMaxEms(titleTvMaxEms);
            }
            final int editMaxLength = typedArray.getInt(R.styleable.CombinedEditView_editTextMaxLength, -1);
            // A value of 0 or less keeps the layout's filters.
            if (editMaxLength > 0) {
                mInputEdt.setFilters(new InputFilter[] {new InputFilter.LengthFilter(editMaxLength)});
            }
            int editInputType = typedArray.getInt(R.styleable.CombinedEditView_editTextInputType, InputType.TYPE_CLASS_TEXT);
            mInputEdt.setInputType(editInputType);

            String unitText = typedArray.getString(R.styleable.CombinedEditView_unitText);
            if (!TextUtils.isEmpty(unitText) && mUnitTv != null) {
                mUnitTv.setVisibility(VISIBLE);
                mUnitTv.setText(unitText);
            }

            boolean inputVisibility = typedArray.getBoolean(R.styleable.CombinedEditView_inputVisibility, true);
            if (!inputVisibility) {
                // INVISIBLE keeps the field's space in the layout.
                mInputEdt.setVisibility(INVISIBLE);
            }

            // All values were read above, so the array can be recycled before they are applied.
            typedArray.recycle();
            if (titleText != null) {
                titleTv.setText(titleText);
            }
            if (editHint != null) {
                mInputEdt.setHint(editHint);
            }

        }

    }

    /**
     * 判断新的Hint字符串与原来的字符串是否相同
     *
     * @param hintStr 新的Hint字符串
     * @return true-不同，false-相同
     */
    public boolean setHint(String hintStr) {
        // An empty or null hint is ignored and returns false.
        if (TextUtils.isEmpty(hintStr)) {
            return false;
        }
        boolean isEquals = false;
        if (mInputEdt.getHint() != null) {
            // isEquals ends true only when an old hint exists and differs from the new one. Only
            // the old hint is trimmed.
            isEquals = !hintStr.equals(mInputEdt.getHint().toString().trim());
        }
        mInputEdt.setHint(hintStr);
        return isEquals;
    }


    /**
     * Exposes the inner EditText for changes the methods here do not cover.
     */
    public EditText getInputEdt() {
        return mInputEdt;
    }

    public void setText(String str) {
        mInputEdt.setText(str);
    }

    public void setHint(int id) {
        mInputEdt.setHint(id);
    }

    public void setText(int id) {
        mInputEdt.setText(id);
    }


    public String getText() {
        return mInputEdt.getText().toString();
    }

    public void setVisibilityLive(MutableLiveData<Boolean> mainSupportPayType, LifecycleOwner owner) {
        // The observer is bound to the owner's lifecycle. Each call adds another observer.
        mainSupportPayType.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // false hides the view with GONE, which frees its space in the layout.
                setVisibility(aBoolean ? VISIBLE : GONE);
            }
        });
    }

    /**
     * 获取控件中变量值
     */
    public String getValue() {
        String valueStr = mInputEdt.getText().toString();
        // An empty field yields the hint. With no hint the result is "".
        if (TextUtils.isEmpty(valueStr)) {
            if (mInputEdt.getHint() != null) {
                valueStr = mInputEdt.getHint().toString();
            } else {
                valueStr = "";
            }
        }
        return valueStr;
    }

    /**
     * 判断控件中内容是否是空的或者内容与提示内容相同
     */
    public boolean hasChange() {
        if (TextUtils.isEmpty(mInputEdt.getText().toString())) {
            return false;
        }
        // Both sides are trimmed before comparing with the hint.
        if (mInputEdt.getHint() != null && mInputEdt.getText().toString().trim().equals(mInputEdt.getHint().toString().trim())) {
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
