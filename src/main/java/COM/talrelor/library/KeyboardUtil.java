package com.talrelor.library;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * An on-screen number pad shown in a layout of the dialog (keyBoardLayout) instead of the system
 * keyboard: keys 1-9, delete, 0 and OK write into the EditText that show() binds. OK reports the
 * input to the InputFinishListener and leaves the pad open.
 */
public class KeyboardUtil {

    public static final int INPUTTYPE_NUM = 1;
    public static final int KEYBOARD_SHOW = 1;
    public static final int KEYBOARD_HIDE = 2;

    private static final String DELETE = "DEL";
    private static final String OK = "OK";

    private final Context mContext;
    private final LinearLayout mKeyBoardLayout;
    private final ScrollView mScrollView;
    private final Dialog mDialog;

    private EditText mEditText;
    private int mInputType = INPUTTYPE_NUM;
    public boolean isShow = false;

    private InputFinishListener mInputOverListener;
    private KeyBoardStateChangeListener mKeyBoardStateChangeListener;

    public interface InputFinishListener {
        void inputHasOver(int onclickType, EditText editText);
    }

    public interface KeyBoardStateChangeListener {
        void KeyBoardStateChange(int state, EditText editText);
    }

    public KeyboardUtil(Context context, LinearLayout keyBoardLayout, ScrollView scrollView, Dialog dialog) {
        mContext = context;
        mKeyBoardLayout = keyBoardLayout;
        mScrollView = scrollView;
        mDialog = dialog;
    }

    public void setInputOverListener(InputFinishListener listener) {
        mInputOverListener = listener;
    }

    public void setKeyBoardStateChangeListener(KeyBoardStateChangeListener listener) {
        mKeyBoardStateChangeListener = listener;
    }

    /**
     * Binds the pad to editText and shows it; the system keyboard is put away first.
     */
    public void show(EditText editText, int inputType) {
        mEditText = editText;
        mInputType = inputType;
        hideSystemKeyBoard();
        if (mKeyBoardLayout == null) {
            return;
        }
        if (mKeyBoardLayout.getChildCount() == 0) {
            buildPad();
        }
        mKeyBoardLayout.setVisibility(View.VISIBLE);
        isShow = true;
        if (mKeyBoardStateChangeListener != null) {
            mKeyBoardStateChangeListener.KeyBoardStateChange(KEYBOARD_SHOW, editText);
        }
    }

    void scrollTo(int y) {
        if (mScrollView != null && y >= 0) {
            mScrollView.post(() -> mScrollView.smoothScrollTo(0, y));
        }
    }

    public void hideKeyboardLayout() {
        if (mKeyBoardLayout != null) {
            mKeyBoardLayout.setVisibility(View.GONE);
        }
        if (isShow) {
            isShow = false;
            if (mKeyBoardStateChangeListener != null && mEditText != null) {
                mKeyBoardStateChangeListener.KeyBoardStateChange(KEYBOARD_HIDE, mEditText);
            }
        }
    }

    public void hideSystemKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = mDialog != null && mDialog.getWindow() != null ? mDialog.getWindow().getDecorView() : mEditText;
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void hideAllKeyBoard() {
        hideSystemKeyBoard();
        hideKeyboardLayout();
    }

    private void buildPad() {
        mKeyBoardLayout.setOrientation(LinearLayout.VERTICAL);
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {DELETE, "0", OK}};
        for (String[] keys : rows) {
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (String key : keys) {
                Button button = new Button(mContext);
                button.setText(key);
                button.setGravity(Gravity.CENTER);
                button.setOnClickListener(v -> onKey(key));
                row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            mKeyBoardLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void onKey(String key) {
        if (mEditText == null) {
            return;
        }
        if (OK.equals(key)) {
            if (mInputOverListener != null) {
                mInputOverListener.inputHasOver(mInputType, mEditText);
            }
            return;
        }
        int start = Math.max(mEditText.getSelectionStart(), 0);
        int end = Math.max(mEditText.getSelectionEnd(), 0);
        if (DELETE.equals(key)) {
            if (start != end) {
                mEditText.getText().delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                mEditText.getText().delete(start - 1, start);
            }
        } else {
            mEditText.getText().replace(Math.min(start, end), Math.max(start, end), key);
        }
    }
}
