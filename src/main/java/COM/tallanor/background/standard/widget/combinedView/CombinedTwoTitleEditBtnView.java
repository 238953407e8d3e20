/*
 * Compound LinearLayout holding a title, two sub-titles, two edit fields and a button. When built
 * from XML attributes, init reads the styled attributes, inflates the layout into this view, binds
 * the six children and applies any non-empty texts and hints, a length limit, an input type and a
 * title width. The setters, getters and change checks afterwards all work on the children bound in
 * init. getValue1/getValue2 fall back to a field's hint when it is empty, and
 * hasChange1/hasChange2 report whether typed text differs from that hint.
 */
package com.tallanor.background.standard.widget.combinedView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.background.R;

/**
 * 两个EditTextView标题，编辑框，一个按钮的组合控件
 * 可自定义标题、编辑框提示，按钮文本、标题的宽度编辑框输入类型、最大长度
 *
 */
public class CombinedTwoTitleEditBtnView extends LinearLayout {
    private TextView titleTv;
    private TextView mTitle1Tv;
    private TextView mTitle2Tv;
    private EditText content1Edt;
    private EditText content2Edt;
    private Button button;

    public CombinedTwoTitleEditBtnView(Context context) {
        super(context);
        init(context, null);
    }

    public CombinedTwoTitleEditBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CombinedTwoTitleEditBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Reads every attribute before the TypedArray is recycled at the end. Layout inflation and
     * child lookup run only inside the attrs branch.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.CombinedTwoTitleEditBtnView);
            // Inflating with attachToRoot true adds the layout's root as a child of this view, so
            // the findViewById calls below search it. A custom layoutId must contain views with
            // all six ids, of matching types.
            int layoutId = ta.getResourceId(R.styleable.CombinedTwoTitleEditBtnView_layoutId, R.layout.combined_2title_edit_button);
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);

            String title = ta.getString(R.styleable.CombinedTwoTitleEditBtnView_textViewText);
            String title1 = ta.getString(R.styleable.CombinedTwoTitleEditBtnView_textViewText2);
            String title2 = ta.getString(R.styleable.CombinedTwoTitleEditBtnView_textViewText3);
            String hint1 = ta.getString(R.styleable.CombinedTwoTitleEditBtnView_editTextHint);
            String hint2 = ta.getString(R.styleable.CombinedTwoTitleEditBtnView_editTextHint2);
            String buttonText = ta.getString(R.styleable.CombinedTwoTitleEditBtnView_button1Text);
            // Plain text is the default, and the input-type step below treats it as "not set", so
            // the layout's own input type stays unless another value is given.
            int inputType = ta.getInt(R.styleable.CombinedTwoTitleEditBtnView_editTextInputType, EditorInfo.TYPE_CLASS_TEXT);
            // -1 means no limit: the length filter below is applied only for a positive value.
            int maxLength = ta.getInt(R.styleable.CombinedTwoTitleEditBtnView_editTextMaxLength, -1);
            // 0 leaves the title width untouched; a value of 6, for example, caps titleTv at 6
            // ems.
            int maxLenth = ta.getInt(R.styleable.CombinedTwoTitleEditBtnView_titleTvMaxEms,0);

            titleTv = (TextView) findViewById(R.id.titleTv);
            mTitle1Tv = (TextView) findViewById(R.id.mTitle1Tv);
            mTitle2Tv = (TextView) findViewById(R.id.mTitle2Tv);
            content1Edt = (EditText) findViewById(R.id.content1Edt);
            content2Edt = (EditText) findViewById(R.id.content2Edt);
            button = (Button) findViewById(R.id.button);

            if(maxLenth > 0 ) {
                titleTv.setMaxEms(maxLenth);
            }

            // Empty or missing strings are skipped so that the text defined in the layout remains.
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }

            if (!TextUtils.isEmpty(title1)) {
                mTitle1Tv.setText(title1);
            }

            if (!TextUtils.isEmpty(title2)) {
                mTitle2Tv.setText(title2);
            }

            if (!TextUtils.isEmpty(hint1)) {
                content1Edt.setHint(hint1);
            }

            if (!TextUtils.isEmpty(hint2)) {
                content2Edt.setHint(hint2);
            }

            if (!TextUtils.isEmpty(buttonText)) {
                button.setText(buttonText);
            }

            // Both fields get the same LengthFilter, so 11, for example, limits each field to 11
            // characters. setFilters replaces any filters the layout set on them.
            if(maxLength > 0 ) {
                InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
                content1Edt.setFilters(filters);
                content2Edt.setFilters(filters);
            }

            // Any other input type is applied to both edit fields alike.
            if(inputType!=EditorInfo.TYPE_CLASS_TEXT) {
                content1Edt.setInputType(inputType);
                content2Edt.setInputType(inputType);
            }

            ta.recycle();
        }
    }

    /**
     * 设置按钮点击事件
     */
    public void setOnButtonClickListener(OnClickListener listener) {
        // Wraps the listener so it receives this compound view, not the inner Button, as its
        // argument. A later call replaces the earlier wrapper.
        this.button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(CombinedTwoTitleEditBtnView.this);
            }
        });
    }

    /**
     * 设置按钮文本
     * @param text 文本
     */
    public void setButtonText(String text) {
        this.button.setText(text);
    }

    /**
     * 设置编辑框1提示
     * @param hint 提示
     */
    public void setHint1(String hint) {
        this.content1Edt.setHint(hint);
    }

    /**
     * 设置编辑框1文本
     * @param text 文本
     */
    public void setText1(String text) {
        this.content1Edt.setText(text);
    }

    /**
     * 设置编辑框1提示
     * @param resId id
     */
    public void setHint1(int resId) {
        this.content1Edt.setHint(resId);
    }

    /**
     * 设置编辑框1文本
     * @param resId id
     */
    public void setText1(int resId) {
        this.content1Edt.setText(resId);
    }

    /**
     * 设置编辑框2提示
     * @param hint 提示
     */
    public void setHint2(String hint) {
        this.content2Edt.setHint(hint);
    }

    /**
     * 设置编辑框2文本
     * @param text 文本
     */
    public void setText2(String text) {
        this.content2Edt.setText(text);
    }

    /**
     * 设置编辑框2提示
     * @param resId id
     */
    public void setHint2(int resId) {
        this.content2Edt.setHint(resId);
    }

    /**
     * 设置编辑框2文本
     * @param resId id
     */
    public void setText2(int resId) {
        this.content2Edt.setText(resId);
    }

    /**
     * 返回editText中的数值，为空时返回提示
     * @return String
     */
    public String getValue1(){
        // An empty field yields the hint, or an empty string if there is no hint. For example,
        // empty text with hint "10" returns "10".
        String res = this.content1Edt.getText().toString();
        if(TextUtils.isEmpty(res)) {
            res = this.content1Edt.getHint() == null ? "" : this.content1Edt.getHint().toString();
        }
        return res;
    }

    /**
     * 内容是否有改变
     * @return 是否有改变
     */
    public boolean hasChange1(){
        // Empty text counts as unchanged. Otherwise the field has changed when there is no hint or
        // the trimmed text differs from the trimmed hint: text " 10" with hint "10" is unchanged,
        // while "12" is changed.
        if(TextUtils.isEmpty(content1Edt.getText().toString())) {
            return false;
        }

        return content1Edt.getHint() == null || !(content1Edt.getText().toString().trim().equals(content1Edt.getHint().toString().trim()));
    }

    /**
     * 返回editText中的数值，为空时返回提示
     * @return String
     */
    public String getValue2(){
        // Same fallback as getValue1, applied to the second field.
        String res = this.content2Edt.getText().toString();
        if(TextUtils.isEmpty(res)) {
            res = this.content2Edt.getHint() == null ? "" : this.content2Edt.getHint().toString();
        }
        return res;
    }

    /**
     * 内容是否有改变
     * @return 是否有改变
     */
    public boolean hasChange2(){
        // Same rules as hasChange1, applied to the second field.
        if(TextUtils.isEmpty(content2Edt.getText().toString())) {
            return false;
        }

        return content2Edt.getHint() == null || !(content2Edt.getText().toString().trim().equals(content2Edt.getHint().toString().trim()));
    }
}
