/*
 * A dialog showing a shipment result. It inflates a success or failure layout depending on whether
 * the title equals the shipment-success string, fills in the title and hint, and sizes and places
 * itself from the screen type the same way as the keypad dialog. When it starts, a 60-second
 * countdown writes the remaining seconds into the back button and dismisses the dialog when it
 * ends. The back button, and a tap on the main view while cancelable is true, stop the countdown
 * and dismiss at once. setDownTime keeps at most one countdown running.
 */
package com.tallanor.vending.shopping.uiwxfaces;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.ResourceUtil;
import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;

/**
 * 出货结果提示框
 *
 */
public class LoadingDialogWXFaces extends Dialog {
    private static final String TAG = "LoadingDialog9s10Inch";
    /**
     * Holds the running countdown; setDownTime cancels and replaces it.
     */
    MyCountTime countTime;
    // 动画帧
    private RotateAnimation mAnim;
    // 等待框提示信息
    private TextView tvs;
    /**
     * No method here changes it, so a tap on the main view always closes the dialog.
     */
    private boolean cancelable = true;
    private Context m_Context = null;
    private Button back_btn = null;
    private TextView load_text;
    private int m_iPageSmallFont = 20;

    public LoadingDialogWXFaces(Context context, String title, String LoaderText) {

        super(context, R.style.ui_base_Dialog_bocop);
        m_Context = context;
        init(title, LoaderText);
    }

    /**
     * 初始化界面元素以及数据
     *
     */
    private void init(String title, String LoaderText) {
        View mainView;

        // title must not be null; only an exact match with the success string picks the success
        // layout, and any other text shows the failure layout.
        if (title.equals(m_Context.getString(R.string.ui_base_notify_shipment_success))) {
            // 出货成功
            mainView = View.inflate(m_Context, ResourceUtil.getLayoutId(m_Context, "app_tcn_shipment_success_refrigerator"), null);
        } else {
            // 出货失败
            mainView = View.inflate(m_Context, ResourceUtil.getLayoutId(m_Context, "app_tcn_shipment_fail_refrigerator"), null);
        }

        setContentView(mainView);
        // The back key does not close the dialog, so it can only be closed by a tap, the button or
        // the countdown.
        setCancelable(false); // 按返回键的时候是否是要dialog消失。true是消失

        mainView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (cancelable) {
                    // The countdown is cancelled first, so onFinish cannot call dismiss again
                    // after this manual close.
                    setDownTime(0);
                    dismiss();
                }
            }
        });

        // Views are looked up by name through ResourceUtil, so both layouts must contain hint_tv,
        // hint_title and shipment_back.
        tvs = (TextView) findViewById(ResourceUtil.getId(m_Context, "hint_tv"));// 找到TextView控件

        tvs.setText(LoaderText);
        load_text = (TextView) findViewById(ResourceUtil.getId(m_Context, "hint_title"));// 找到TextView控件
        load_text.setText(title);
        back_btn = (Button) findViewById(ResourceUtil.getId(m_Context, "shipment_back"));
        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                setDownTime(0);
                dismiss();
            }
        });

        Window win = getWindow();
        win.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in)); // 添加动画

        if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
            win.setGravity(Gravity.TOP);
        } else {
            win.setGravity(Gravity.BOTTOM);
        }

        // Pixel sizes are chosen by screen type as in the keypad dialog; types 8 and 10 use a
        // fixed width and x offset with bottom gravity.
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        TcnVendIF.getInstance().LoggerDebug(TAG, "getScreenType: " + TcnVendIF.getInstance().getScreenType());

        // 按屏幕类型设置对话框高度、位置及小字体
        if (5 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 1397;
        } else if (6 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 980;
            params.y = 50;
        } else if (1 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                // 全屏
                params.height = 1290;
            } else {
                params.height = 858;

            }

            params.y = 35;
            m_iPageSmallFont = 16;// 小字体  sp
        } else if (2 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 698;
            params.y = 35;
        } else if (3 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                // 全屏
                params.height = 998;
            } else {
                params.height = 998;
            }

            TcnVendIF.getInstance().LoggerDebug(TAG, "SCREEN_TYPE_S768X1366");

            m_iPageSmallFont = 16;// 小字体  sp
        } else if (4 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 698;
            params.y = 35;
        } else if (11 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 490;
        } else if (9 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 734;
        } else if (7 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 628;
        } else if (8 == TcnVendIF.getInstance().getScreenType()) {
            params.width = 604;
            params.x = 420;
            params.height = 560;
            win.setGravity(Gravity.BOTTOM);
        } else if (10 == TcnVendIF.getInstance().getScreenType()) {
            params.width = 750;
            params.x = 430;
            params.height = 750;
            win.setGravity(Gravity.BOTTOM);
        } else if (13 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 952;
            params.y = 49;
        } else if (14 == TcnVendIF.getInstance().getScreenType()) {

            if (TcnShareUseData.getInstance().isFullScreen()) {
                // 全屏
                params.height = 1600;
            } else {
                params.height = 1010;

            }
            params.y = 40;
        } else if (15 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 660;
            params.y = 30;
        } else if (16 == TcnVendIF.getInstance().getScreenType()) {

            if (TcnShareUseData.getInstance().isFullScreen()) {
                // 全屏
                params.height = 1220;
            } else {
                params.height = 815;

            }

            params.y = 30;
            m_iPageSmallFont = 14;// 小字体  sp
        }

        params.dimAmount = 0;// 去背景遮盖
        win.setAttributes(params);

    }

    /*
     * 对话框显示时开始倒计时
     */
    @Override
    protected void onStart() {
        // Each start restarts the countdown from 60 seconds; setDownTime cancels any earlier one.
        super.onStart();

        //60秒倒计时
        setDownTime(60);

    }

    /**
     * 两行提示
     *
     * @param input
     */
    public void setLoadText(String input) {
        if (load_text != null) {
            input.equals(m_Context.getString(R.string.ui_base_notify_shipment_success));
            load_text.setText(input);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string and forwards it to the CharSequence overload, which writes to the
        // hint view tvs rather than the title view.
        setTitle(getContext().getString(titleId));

    }

    /**
     * 取到TextView对象,然后重新设置提示框的文字
     */
    @Override
    public void setTitle(CharSequence title) {

        tvs.setText(title);
    }

    void setDownTime(int time) {
        // A running countdown is cancelled before being replaced, so two timers never tick at
        // once.
        if (this.countTime != null) {
            countTime.cancel();
        }
        this.countTime = null;
        // A time of 0 only stops the countdown and does not start a new one.
        if (0 == time) {
            return;
        }
        // Seconds become milliseconds: 60 gives 60000 ms, ticking every 1000 ms.
        this.countTime = new MyCountTime(1000 * time, 1000);
        this.countTime.start();
    }

    class MyCountTime extends CountDownTimer {
        public MyCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown runs out, the dialog closes with no user action.
            dismiss();

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms left shows "返回(59s)".
            int time = (int) (millisUntilFinished / 1000);

            if (null != back_btn) {
                back_btn.setText("返回" + "(" + time + "s" + ")");
            }
        }


    }
}
