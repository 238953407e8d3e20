/*
 * Full-screen, undimmed tip dialog with a title, a close button and a five-second countdown that
 * closes it. Callers pass the title and button text through setTips before show(). show() applies
 * them, using the determine string resource when the button text is empty, and restarts the
 * countdown; dismiss() stops it.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;

/**
 * @desc yspay提示弹窗
 */
public class YspayTipsDialog extends Dialog {
    private static final String TAG = "YspayCancelDialog";
    private TextView tvTime, tvClose;
    /**
     * Null unless a countdown is running.
     */
    MyCountTime countTime;

    private String tips;
    private String determine;
    private TextView tvTitle;

    public YspayTipsDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        init();
    }

    /**
     * Takes effect at the next show(); a null or empty yes means the default label.
     */
    public void setTips(String title, String yes) {
        tips = title;
        determine = yes;
    }

    private void init() {
        setContentView(R.layout.app_yspay_tips_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0f;//去背景遮盖
        window.setAttributes(lp);

        tvTitle = findViewById(R.id.tvTitle);
        // tips is still null here because setTips cannot run before the constructor, so show()
        // sets the title again.
        tvTitle.setText(tips);
        tvClose = findViewById(R.id.tvClose);
        tvClose.setOnClickListener(view -> dismiss());
        tvTime = findViewById(R.id.time);
    }

    @Override
    public void show() {
        super.show();
        tvTitle.setText(tips);
        if (TextUtils.isEmpty(determine)) {
            // The default is stored back into determine, so later shows keep it until setTips
            // changes it.
            determine = getContext().getString(R.string.determine);
        }
        tvClose.setText(determine);
        setDownTime(5);
    }

    /**
     * 0 cancels the countdown and leaves the dialog open; otherwise seconds are multiplied by
     * 1000, so 5 gives 5000 ms.
     */
    void setDownTime(int time) {
        if (countTime != null) {
            countTime.cancel();
        }
        countTime = null;
        if (time == 0)// 设置为0 则不自动关闭
        {
            return;
        }
        countTime = new MyCountTime(time * 1000, 1000);
        countTime.start();
    }

    /**
     * 倒计时
     */
    class MyCountTime extends CountDownTimer {

        /**
         * @param millisInFuture    倒计时时间的总时间长度(毫秒)
         * @param countDownInterval 间隔时间
         */
        public MyCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds are truncated, so 2300 ms left shows 2S.
            int time_int = (int) (millisUntilFinished / 1000);
            tvTime.setText(time_int + "S");
        }

        @Override
        public void onFinish() {
            // Uses the overridden dismiss(), which clears countTime.
            dismiss();
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (countTime != null) {
            countTime.cancel();
            countTime = null;
        }
    }

}
