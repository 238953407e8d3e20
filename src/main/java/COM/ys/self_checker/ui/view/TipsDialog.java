package com.ys.self_checker.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ys.self_checker.R;

/**
 * A tip with one button that counts down while it shows; when the count reaches zero the dialog
 * closes and the tick-finish listener runs.
 */
public class TipsDialog {

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnTickFinishListener {
        void onTickFinish();
    }

    private static final long COUNT_DOWN_MILLIS = 10 * 1000;

    private final Context context;
    private final Dialog dialog;
    private final TextView tvTitle;
    private final TextView tvMsg;
    private final Button btPositive;
    private String positiveText = "";
    private View.OnClickListener positiveListener;
    private OnDismissListener dismissListener;
    private OnTickFinishListener tickFinishListener;
    private CountDownTimer countDownTimer;

    public TipsDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.self_check_tips_dialog);
        tvTitle = dialog.findViewById(R.id.tvSelfCheckTipsTitle);
        tvMsg = dialog.findViewById(R.id.tvSelfCheckTipsMsg);
        btPositive = dialog.findViewById(R.id.btSelfCheckTipsPositive);
        btPositive.setOnClickListener(v -> {
            cancelCountDown();
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
            dismissDialog();
        });
        dialog.setOnDismissListener(d -> {
            cancelCountDown();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
    }

    public TipsDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public TipsDialog setMsg(String msg) {
        tvMsg.setText(msg);
        return this;
    }

    public TipsDialog setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public TipsDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        btPositive.setText(text);
        return this;
    }

    public TipsDialog setTickFinishListener(OnTickFinishListener tickFinishListener) {
        this.tickFinishListener = tickFinishListener;
        return this;
    }

    /**
     * Shows the dialog and starts the count down again from the beginning.
     */
    public void show() {
        cancelCountDown();
        countDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btPositive.setText(context.getString(R.string.self_check_count_down, positiveText, (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                dismissDialog();
                if (tickFinishListener != null) {
                    tickFinishListener.onTickFinish();
                }
            }
        };
        dialog.show();
        countDownTimer.start();
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
