/*
 * Adds an on-screen custom keyboard to a payment dialog whose layout holds a verifyEditText field,
 * a key scroll view and a key container. initKey looks these views up and, only when the field
 * exists, builds a KeyboardUtil and routes touches on the field to it; subclasses can change that
 * wiring by overriding bindKey or getkey. show clears the field, turns its focus off and queues a
 * hide of every keyboard 400 ms later, and showKey cancels that hide and opens the keyboard, so
 * showKey needs initKey to have run first. dismiss and the back key both tear the keyboard down.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.vending.R;
import com.talrelor.library.KeyboardTouchListener;
import com.talrelor.library.KeyboardUtil;

//异步 输入 支付方式基类
public class DialogPayKeyBase extends DialogBase {

    /**
     * Stays null when initKey finds no verifyEditText; dismiss reaches it only behind the edPhone
     * null check, and onKeyDown checks it directly.
     */
    protected KeyboardUtil keyboardUtil;//键盘工具类

    /**
     * Besides taking the input, this view is where runHide is posted and cancelled.
     */
    EditText edPhone;

    public DialogPayKeyBase(Context context, int themeResId) {
        super(context, themeResId);
    }


    //对话框仍显示时 隐藏全部键盘
    Runnable runHide = new Runnable() {
        @Override
        public void run() {
            // The isShowing check keeps a hide queued by show from acting on a dialog that is no
            // longer on screen.
            if (isShowing()) {
                keyboardUtil.hideAllKeyBoard();
            }
        }
    };

    ScrollView keyScoll;
    LinearLayout keyLL;

    //初始化 异步
    void initKey(Context content) {
        // These lookups need the dialog's content view to be set already, or they all return null.
        keyScoll = findViewById(R.id.key_scroll);
        keyLL = findViewById(R.id.key_ll);
        edPhone = this.findViewById(R.id.verifyEditText);
        if (edPhone != null) {
            initMoveKeyBoard(content, this);
            // Built with the value 1, the same value showKey passes to keyboardUtil.show.
            KeyboardTouchListener keyBoardTouchListener =
                    new KeyboardTouchListener(keyboardUtil, 1,
                            -1);
            bindKey(keyboardUtil, keyBoardTouchListener);
        }
    }

    /**
     * The default only puts the touch listener on edPhone; the keyboardUtil argument is passed so
     * overrides can use it.
     */
    void bindKey(KeyboardUtil keyboardUtil, View.OnTouchListener keyBoardTouchListener) {
        edPhone.setOnTouchListener(keyBoardTouchListener);
    }

    /**
     * Overridable factory that stores the new instance and also returns it, which initMoveKeyBoard
     * then assigns again.
     */
    KeyboardUtil getkey(Context content, Dialog dialog) {
        keyboardUtil = new KeyboardUtil(content, keyLL, keyScoll, dialog);
        return keyboardUtil;
    }

    //初始化 键盘
    private void initMoveKeyBoard(Context content, Dialog dialog) {
        keyboardUtil = getkey(content, dialog);
        keyboardUtil.setKeyBoardStateChangeListener(new KeyBoardStateListener());
        keyboardUtil.setInputOverListener(new inputOverListener());
    }

    //输入结束 监听
    class inputOverListener implements KeyboardUtil.InputFinishListener {
        @Override
        public void inputHasOver(int i, EditText editText) {
            System.out.println("xxxx" + i);//内容确认 不需要关闭键盘 重写 关闭。
        }
    }

    //键盘隐藏变化监听
    class KeyBoardStateListener implements KeyboardUtil.KeyBoardStateChangeListener {
        @Override
        public void KeyBoardStateChange(int state, EditText editText) {
            // Logs the field's text on each keyboard state change, skipping empty or null text,
            // which TextUtils.isEmpty treats alike.
            String value = editText.getText().toString();
            if (!TextUtils.isEmpty(value)) {
                TcnVendIF.getInstance().LoggerDebug("DialogPayKeyBase", "KeyBoardStateChange: "+value);
            }
        }
    }

    /**
     * Number written into edPhone's tag on each showKey call; after the tag has shown 10000, the
     * next call resets it and shows 0.
     */
    int count;

    protected void showKey() {
        if(count>10000){
            count=0;
        }
        edPhone.setTag("打开次数"+(count++));
        TcnVendIF.getInstance().LoggerDebug( getClass().getSimpleName(),"showKey: "+keyboardUtil.isShow+"   edPhone: "+edPhone.getTag());
        // When the keyboard is already up, the call ends here after logging, so repeated taps only
        // advance the counter.
        if(keyboardUtil.isShow){
            return;
        }
        // Without this, a keyboard opened within 400 ms of show would be hidden again when runHide
        // fires.
        edPhone.removeCallbacks(runHide);
        // Focus comes back on here because show turned it off.
        edPhone.setFocusable(true);
        keyboardUtil.show(edPhone,1);
    }

    @Override
    public void show() {
        super.show();
        if (edPhone != null) {
            // Focus stays off until showKey turns it on again.
            edPhone.setFocusable(false);
            edPhone.setText("");
            // Hides any keyboard still up from an earlier display once the dialog has been open
            // for 400 ms.
            edPhone.postDelayed(runHide, 400);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (edPhone != null) {
            edPhone.removeCallbacks(runHide);
            keyboardUtil.hideKeyboardLayout();
            keyboardUtil.hideAllKeyBoard();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled here; auto-repeats fall through to the default
        // handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if(keyboardUtil != null && keyboardUtil.isShow) {
                // With the custom keyboard open, back closes the whole dialog and every keyboard
                // layer and returns false, reporting the key as not handled.
                dismiss();
                keyboardUtil.hideSystemKeyBoard();
                keyboardUtil.hideAllKeyBoard();
                keyboardUtil.hideKeyboardLayout();
                return false;
            }else{
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
