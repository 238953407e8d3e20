/*
 * Lets a TextView's text, size, hint, height, width, end margin, background and text color follow
 * the active skin. loadFromAttributes reads the resource ids declared in layout attributes once.
 * applySkin then re-resolves each id and sets the values on the view. Text, hint and sizes come
 * from SkinUtil first, and text, hint and text size fall back to the app's own resources.
 */
package com.tallanor.tools.lang;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallanor.tools.R;

import skin.support.widget.SkinCompatHelper;

public class CustomButtonHelper extends SkinCompatHelper {

    final TextView mView;

    /**
     * Each id stays INVALID_ID unless its attribute is present, and an invalid id is skipped when
     * applying.
     */
    private int mTextContentResId = INVALID_ID;
    private int mTextSizeResId = INVALID_ID;

    private int mTextHintResId = INVALID_ID;
    private int mTextHeightResId = INVALID_ID;
    private int mTextWidthResId = INVALID_ID;
    private int mTextMarginEndResId = INVALID_ID;

    private int mTextBackgroundResId = INVALID_ID;
    private int mTextTextColorResId = INVALID_ID;

    public CustomButtonHelper(TextView v) {
        mView = v;
    }

    /**
     * Returns a new helper for the view at any API level.
     */
    public static CustomButtonHelper create(TextView v) {
        CustomButtonHelper helper;
        if (Build.VERSION.SDK_INT >= 17) {
            helper = new CustomButtonHelper(v);
        } else {
            helper = new CustomButtonHelper(v);
        }
        return helper;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        final Context context = mView.getContext();
        // Only attributes in the SkinButtonContentHelper styleable are read; the TypedArray is
        // recycled once all ids are copied.
        final TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.SkinButtonContentHelper, defStyleAttr, 0);

        //mView.setText 替换

        if (arr.hasValue(R.styleable.SkinButtonContentHelper_android_text)) {
            // Stores the resource id, not the value, so the text can be looked up again from a new
            // skin.
            mTextContentResId = arr.getResourceId(R.styleable.SkinButtonContentHelper_android_text, INVALID_ID);
        }

        //mView.setTextSize 替换
        if (arr.hasValue(R.styleable.SkinButtonContentHelper_android_textSize)) {
            mTextSizeResId = arr.getResourceId(R.styleable.SkinButtonContentHelper_android_textSize, INVALID_ID);
        }

        //mView.setHint 替换

        if (arr.hasValue(R.styleable.SkinButtonContentHelper_android_hint)) {
            mTextHintResId = arr.getResourceId(R.styleable.SkinButtonContentHelper_android_hint, INVALID_ID);
        }

        if (arr.hasValue(R.styleable.SkinButtonContentHelper_android_layout_height)) {
            mTextHeightResId = arr.getResourceId(R.styleable.SkinButtonContentHelper_android_layout_height, INVALID_ID);
        }

        if (arr.hasValue(R.styleable.SkinButtonContentHelper_android_layout_width)) {
            mTextWidthResId = arr.getResourceId(R.styleable.SkinButtonContentHelper_android_layout_width, INVALID_ID);
        }

        if (arr.hasValue(R.styleable.SkinButtonContentHelper_android_layout_marginEnd)) {
            mTextMarginEndResId = arr.getResourceId(R.styleable.SkinButtonContentHelper_android_layout_marginEnd, INVALID_ID);
        }

        if (arr.hasValue(R.styleable.SkinButtonContentHelper_android_background)) {
            mTextBackgroundResId = arr.getResourceId(R.styleable.SkinButtonContentHelper_android_background, INVALID_ID);
        }

        if (arr.hasValue(R.styleable.SkinButtonContentHelper_android_textColor)) {
            mTextTextColorResId = arr.getResourceId(R.styleable.SkinButtonContentHelper_android_textColor, INVALID_ID);
        }

        arr.recycle();
        // Applies once right away so the current skin takes effect when the view is created.
        applySkin();
    }


    //匹配文字是否换肤
    private void applyTextContentResource() {
        // checkResourceId can return INVALID_ID, and since the result is stored back, this
        // attribute is then skipped on every later apply.
        mTextContentResId = checkResourceId(mTextContentResId);
        if (mTextContentResId != INVALID_ID) {
            String text = SkinUtil.getSkinText(mView.getContext(), mTextContentResId);

            // Empty or null skin text falls back to the text resource with this id.
            if (!TextUtils.isEmpty(text)) {
                mView.setText(text);
            } else {
                mView.setText(mView.getContext().getResources().getText(mTextContentResId));
            }
        }

        mTextSizeResId = checkResourceId(mTextSizeResId);
        if (mTextSizeResId != INVALID_ID) {
            int size = SkinUtil.getSkinSize(mView.getContext(), mTextSizeResId);
            // A size of 0 counts as no skin value, so the app dimension in pixels is used instead;
            // a real skin size of 0 cannot be applied.
            if (size != 0) {
                mView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            } else {
                mView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mView.getResources().getDimensionPixelSize(mTextSizeResId));
            }
        }

        mTextHintResId = checkResourceId(mTextHintResId);
        if (mTextHintResId != INVALID_ID) {
            String text = SkinUtil.getSkinText(mView.getContext(), mTextHintResId);

            if (!TextUtils.isEmpty(text)) {
                mView.setHint(text);
            } else {
                mView.setHint(mView.getContext().getResources().getText(mTextHintResId));
            }
        }

        mTextHeightResId = checkResourceId(mTextHeightResId);
        // The layout params are set only after inflation creates the view; until then the
        // layout's own value stands.
        if (mTextHeightResId != INVALID_ID && mView.getLayoutParams() != null) {
            // Unlike text size, a 0 here is applied as is, with no fallback to the app dimension.
            mView.getLayoutParams().height = SkinUtil.getSkinSize(mView.getContext(), mTextHeightResId);
            mView.requestLayout();
        }

        mTextWidthResId = checkResourceId(mTextWidthResId);
        if (mTextWidthResId != INVALID_ID && mView.getLayoutParams() != null) {
            mView.getLayoutParams().width = SkinUtil.getSkinSize(mView.getContext(), mTextWidthResId);
            mView.requestLayout();
        }

        mTextMarginEndResId = checkResourceId(mTextMarginEndResId);
        // Margins need MarginLayoutParams; null fails the instanceof check, so a view without
        // params is skipped too.
        if (mTextMarginEndResId != INVALID_ID && mView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) mView.getLayoutParams()).setMarginEnd(SkinUtil.getSkinSize(mView.getContext(), mTextMarginEndResId));
            mView.requestLayout();
        }

        mTextBackgroundResId = checkResourceId(mTextBackgroundResId);
        if (mTextBackgroundResId != INVALID_ID) {
            // Background and color are set straight from the id, without a SkinUtil lookup.
            mView.setBackgroundResource(mTextBackgroundResId);
        }

        mTextTextColorResId = checkResourceId(mTextTextColorResId);
        if (mTextTextColorResId != INVALID_ID) {
            // getColorStateList accepts both plain colors and selectors.
            mView.setTextColor(mView.getContext().getResources().getColorStateList(mTextTextColorResId));
        }
    }


    @Override
    public void applySkin() {
        // Re-reads every stored id, so calling it again after a skin switch refreshes all
        // attributes.
        applyTextContentResource();//设置文字替换
    }

}
