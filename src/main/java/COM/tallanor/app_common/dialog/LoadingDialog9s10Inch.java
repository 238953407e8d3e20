/*
 * Shipment result dialog. The hint text picks a success or failure layout, the texts are filled
 * in, and the window is sized and placed according to the screen type reported by TcnVendIF.
 * show() starts a two-second MyCountTime that dismisses the dialog. A tap on the content view also
 * dismisses it.
 */
package com.tallanor.app_common.dialog;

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

import com.tallanor.app_common.R;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.ResourceUtil;
import com.tallanor.ui.resources.Resources;

/**
 * 出货结果提示框
 */
public class LoadingDialog9s10Inch extends Dialog {

    private static final String TAG = "LoadingDialog9s10Inch";
    /**
     * Stays true in this class, so a tap on the content view always dismisses the dialog, while
     * setCancelable(false) blocks only the back key and outside touches.
     */
    private boolean cancelable = true;
    private TextView tvs;
    private TextView load_text;
    private Context m_Context = null;
    private Button back_btn = null;
    MyCountTime countTime;
    private int m_iPageSmallFont = 20;

    private RotateAnimation mAnim;

    /* 加载对话框 */
    public LoadingDialog9s10Inch(Context context, String shipment_hint, String shipment_text) {
        super(context, R.style.ui_base_Dialog_bocop);
        this.m_Context = context;
        init(shipment_hint, shipment_text);

    }

    private void init(String shipment_hint, String shipment_text) {
        View view = null;
        // Only an exact match with the success string selects the success layout; any other hint
        // gets the fail layout. shipment_hint must not be null.
        if (shipment_hint.equals(m_Context.getString(R.string.ui_base_notify_shipment_success))) {
            view = View.inflate(m_Context, ResourceUtil.getLayoutId(m_Context, "app_tcn_shipment_success_refrigerator"), null);
        } else {
            view = View.inflate(m_Context, ResourceUtil.getLayoutId(m_Context, "app_tcn_shipment_fail_refrigerator"), null);
        }
        setContentView(view);
        setCancelable(false);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
        // Views are looked up by id name through ResourceUtil, so both layouts need hint_tv,
        // hint_title and shipment_back.
        tvs = (TextView) findViewById(ResourceUtil.getId(m_Context, "hint_tv"));
        tvs.setText(shipment_text);
        load_text = (TextView) findViewById(ResourceUtil.getId(m_Context, "hint_title"));
        load_text.setText(shipment_hint);

        back_btn = (Button) findViewById(ResourceUtil.getId(m_Context, "shipment_back"));

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the countdown first keeps its onFinish from calling dismiss again
                // after the dialog is closed.
                setDownTime(0);
                dismiss();
            }
        });
        // The button starts hidden, so the countdown label written by MyCountTime.onTick is not
        // seen unless the button is made visible.
        back_btn.setVisibility(View.GONE);

        Window window = getWindow();

        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));


        // The dialog is placed at the opposite edge from the on-screen advert.
        if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
            window.setGravity(Gravity.TOP);
        } else {
            window.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        // 按屏幕类型调整窗口尺寸
        TcnVendIF.getInstance().LoggerDebug(TAG, "getScreenType: " + TcnVendIF.getInstance().getScreenType());
        // Height, offset and font size are fixed per screen type code. For example, type 1 gets
        // height 1290 in full screen and 858 otherwise, with y 35. Types 8 and 10 also fix width
        // and x and force bottom gravity, which overrides the choice above. Unlisted types keep
        // full width and the window's existing height.
        if (5 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 1397;
        } else if (6 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 980;
            params.y = 50;
        } else if (1 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                //全面屏
                params.height = 1290;
            } else {
                //非全面屏
                params.height = 858;
            }
            params.y = 35;
            m_iPageSmallFont = 16;
        } else if (2 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 698;
            params.y = 35;
        } else if (3 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                params.height = 998;
            } else {
                params.height = 998;
            }
            m_iPageSmallFont = 16;
        } else if (4 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 698;
            params.y = 35;
        } else if (11 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 490;
        } else if (9 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 736;
        } else if (7 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 628;
        } else if (8 == TcnVendIF.getInstance().getScreenType()) {
            params.width = 604;
            params.x = 420;
            params.height = 560;
            window.setGravity(Gravity.BOTTOM);
        } else if (10 == TcnVendIF.getInstance().getScreenType()) {
            params.width = 750;
            params.x = 430;
            params.height = 750;
            window.setGravity(Gravity.BOTTOM);
        } else if (13 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 952;
            params.y = 49;
        } else if (14 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                //全面屏
                params.height = 1600;
            } else {
                //非全面屏
                params.height = 1010;
            }
            params.y = 40;
        } else if (15 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 660;
            params.y = 30;
        } else if (16 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                //全面屏
                params.height = 1220;
            } else {
                //非全面屏
                params.height = 815;
            }
            params.y = 30;
            m_iPageSmallFont = 14;
        }
        // A dim amount of 0 leaves the screen behind the dialog undarkened.
        params.dimAmount = 0;
        window.setAttributes(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        super.show();
        // Each show restarts a two-second auto-dismiss countdown.
        setDownTime(2);
    }

    /**
     * 设置加载中文字
     *
     * @param text
     */
    public void setLoadText(String text) {
        if (load_text != null) {

            // The layout chosen in init is kept; only the title text changes.
            if (text.equals(m_Context.getString(R.string.ui_base_notify_shipment_success))) {

            }

            load_text.setText(text);
        }

    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Both setTitle overloads write into hint_tv rather than the window title.
        tvs.setText(title);
    }

    class MyCountTime extends CountDownTimer {

        public MyCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down to whole seconds, so 1999 ms left shows as 1s.
            int time = (int) (millisUntilFinished / 1000);
            if (back_btn != null) {
                back_btn.setText(m_Context.getString(R.string.ui_base_back) + "(" + time + "s)");
            }
        }

        @Override
        public void onFinish() {
            dismiss();
        }
    }

    /**
     * @param time 数值立即执行, 0 停止倒计时
     */
    void setDownTime(int time) {

        // Same pattern as DialogBase.setDialogTime: the previous timer is always cancelled, and 0
        // stops the countdown without starting a new one.
        if (countTime != null) {
            countTime.cancel();
        }
        countTime = null;

        if (time == 0) {
            return;
        }

        countTime = new MyCountTime(time * 1000, 1000);
        countTime.start();
    }

}
