/*
 * Combines a title, an EditText, an optional unit label and a button, inflated from the styled
 * layoutId or combined_edit_button. That layout must contain titleTv, contentEdt and button.
 * Styled attributes set the title's text, size and colour, the field's input filters, input type,
 * hint and visibility, the button text and the unit. The hint doubles as a default: getValue falls
 * back to it when the field is empty, and hasChange reports false when the text only repeats it.
 */
package com.tallanor.background.standard.widget.combinedView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.background.R;

public class CombinedEditButton extends LinearLayout {
    private TextView titleTv;

    private EditText editText;

    private Button button;

    private TextView mUnitTv;

    public CombinedEditButton(Context context) {
        super(context);
        init(null);
    }

    public CombinedEditButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Without attrs the default layout is inflated and no styled attributes are applied.
        if (attrs == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.combined_edit_button, this, true);
            titleTv = (TextView) findViewById(R.id.titleTv);
            editText = (EditText) findViewById(R.id.contentEdt);
            button = (Button) findViewById(R.id.button);
            // unitTv is optional in a custom layout, so mUnitTv may be null and is checked before
            // use.
            mUnitTv = findViewById(R.id.unitTv);
        }
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CombinedEditButton);


            final int layoutId = typedArray.getResourceId(R.styleable.CombinedEditButton_layoutId, R.layout.combined_edit_button);
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(layoutId, this, true);
            titleTv = (TextView) findViewById(R.id.titleTv);
            editText = (EditText) findViewById(R.id.contentEdt);
            button = (Button) findViewById(R.id.button);
            mUnitTv = findViewById(R.id.unitTv);

            String titleText = typedArray.getString(R.styleable.CombinedEditButton_textViewText); // 标题
            titleTv.setText(titleText);
            // getDimension already returns pixels, hence COMPLEX_UNIT_PX. A value of 0 means unset
            // and keeps the layout's size.
            float titleTextSize = typedArray.getDimension(R.styleable.CombinedEditButton_textViewTextSize, 0);
            if (titleTextSize > 0) {
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            }
            int titleTextColor = typedArray.getColor(R.styleable.CombinedEditButton_textViewTextColor, 0);
            // A colour of 0 counts as unset, so the layout's colour is kept.
            if (titleTextColor != 0) {
                titleTv.setTextColor(titleTextColor);
            }

            int numberRangeMax = typedArray.getColor(R.styleable.CombinedEditButton_numberRangeMax, Integer.MAX_VALUE);
            int numberRangeMin = typedArray.getColor(R.styleable.CombinedEditButton_numberRangeMin, Integer.MIN_VALUE);
            // The range filter is applied only when both bounds were given, since each default is
            // an int extreme.
            if (numberRangeMax < Integer.MAX_VALUE && numberRangeMin > Integer.MIN_VALUE) {
                editText.setFilters(new InputFilter[] {createRangeFilter(numberRangeMin, numberRangeMax)});
            }

            int editMaxLength = typedArray.getInt(R.styleable.CombinedEditButton_editTextMaxLength, -1);
            if (editMaxLength > 0) {
                editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(editMaxLength)});
            }
            // Without the attribute, the field takes plain text input.
            int editInputType = typedArray.getInt(R.styleable.CombinedEditButton_editTextInputType, InputType.TYPE_CLASS_TEXT);
            editText.setInputType(editInputType);

            String editHint = typedArray.getString(R.styleable.CombinedEditButton_editTextHint);
            editText.setHint(editHint);

            boolean inputVisibility = typedArray.getBoolean(R.styleable.CombinedEditButton_inputVisibility, true);
            if (!inputVisibility) {
                // INVISIBLE keeps the field's space in the layout, unlike GONE.
                editText.setVisibility(INVISIBLE);
            }

            int titleTvMaxEms = typedArray.getInt(R.styleable.CombinedEditButton_titleTvMaxEms, 0);
            if (titleTvMaxEms > 0) {
                titleTv.setMaxEms(titleTvMaxEms);
            }
            button.setText(typedArray.getString(R.styleable.CombinedEditButton_button1Text)); // 操作显示

            // The unit label is shown only for non-empty text and when the layout has one.
            String unitText = typedArray.getString(R.styleable.CombinedEditButton_unitText);
            if (!TextUtils.isEmpty(unitText) && mUnitTv != null) {
                mUnitTv.setVisibility(VISIBLE);
                mUnitTv.setText(unitText);
            }

            typedArray.recycle();
        }
    }

    /**
     * Builds the text the edit would produce by splicing source[start, end) over dest[dstart,
     * dend), then reads it as a number. Text that is not a number yet, such as "" or "-", is let
     * through.
     */
    private InputFilter createRangeFilter(final long min, final long max) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                double value;
                try {
                    value = Double.parseDouble(result);
                } catch (NumberFormatException e) {
                    return null;
                }
                // Values that further typing could still bring into range are kept.
                if ((value > max && value >= 0) || (value < min && value < 0)) {
                    // Returning the span being replaced leaves dest unchanged, so the edit is
                    // dropped. Example with range 10..100: "5" passes because it is under min but
                    // not negative, while "150" is over max and not negative, so it is rejected.
                    return dest.subSequence(dstart, dend);
                }
                // Returning null accepts the edit as typed.
                return null;
            }
        };
    }

    /**
     * The wrapper reports this view instead of the inner Button. Each call replaces the previous
     * listener.
     */
    public void setOnButtonClickListener(final OnClickListener listener) {
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(CombinedEditButton.this);
            }
        });
    }

    public void setButtonText(String buttonText) {
        button.setText(buttonText);
    }

    /**
     * 判断新的Hint字符串与原来的字符串是否相同
     *
     * @param hintStr 新的Hint字符串
     * @return true-不同，false-相同
     */
    public boolean setHint(String hintStr) {
        // An empty or null hint is ignored, and the old hint stays.
        if (TextUtils.isEmpty(hintStr)) {
            return false;
        }
        boolean isEquals = false;
        if (editText.getHint() != null) {
            // isEquals ends true only when an old hint exists and differs from the new one. The
            // old hint is trimmed, the new one is not.
            isEquals = !hintStr.equals(editText.getHint().toString().trim());
        }
        editText.setHint(hintStr);
        return isEquals;
    }

    public void setText(String str) {
        editText.setText(str);
    }

    public void setHint(int id) {
        editText.setHint(id);
    }

    public void setText(int id) {
        editText.setText(id);
    }


    public String getText() {
        return editText.getText().toString();
    }

    /**
     * 获取控件中变量值
     */
    public String getValue() {
        String valueStr = editText.getText().toString();
        // An empty field yields the hint, so the hint acts as the default value. With no hint the
        // result is "".
        if (TextUtils.isEmpty(valueStr)) {
            if (editText.getHint() != null) {
                valueStr = editText.getHint().toString();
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
        if (TextUtils.isEmpty(editText.getText().toString())) {
            return false;
        }
        // Both sides are trimmed, so " 5 " typed against hint "5" counts as no change.
        if (editText.getHint() != null && editText.getText().toString().trim().equals(editText.getHint().toString().trim())) {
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
