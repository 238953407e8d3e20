package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.tools.lang.SkinUtil;

/**
 * Shown while the oven or microwave heats in a test: the seconds left and a bar of the time gone
 * out of the total. It counts down once a second and closes itself at zero; the test page also
 * closes it when the board reports the end.
 */
public class OverTestHeatDialog extends Dialog {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView tv_heat_title;
    private TextView tv_heat_time;
    private ProgressBar pb_heat;
    private int mCountDown = 0;
    private int mTotal = 0;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mCountDown > 0) {
                mCountDown--;
            }
            refresh();
            if (mCountDown <= 0) {
                dismiss();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public OverTestHeatDialog(Context context) {
        super(context, R.style.ui_base_Dialog_help);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bstand_dialog_over_test_heat);
        setCanceledOnTouchOutside(false);
        tv_heat_title = (TextView) findViewById(R.id.tv_heat_title);
        tv_heat_time = (TextView) findViewById(R.id.tv_heat_time);
        pb_heat = (ProgressBar) findViewById(R.id.pb_heat);
        tv_heat_title.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_over_test_heating));
    }

    /** Seconds left. */
    public void setCountDown(int seconds) {
        mCountDown = seconds;
    }

    /** Seconds the whole heating takes. */
    public void setTotal(int seconds) {
        mTotal = seconds;
    }

    private void refresh() {
        if (tv_heat_time == null) {
            return;
        }
        tv_heat_time.setText(mCountDown + "s");
        pb_heat.setMax(Math.max(mTotal, 1));
        pb_heat.setProgress(Math.max(mTotal - mCountDown, 0));
    }

    @Override
    public void show() {
        super.show();
        refresh();
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, 1000);
    }

    @Override
    public void dismiss() {
        mHandler.removeCallbacks(mTick);
        super.dismiss();
    }
}
