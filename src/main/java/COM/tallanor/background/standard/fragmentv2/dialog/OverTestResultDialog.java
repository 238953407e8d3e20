package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.tools.lang.SkinUtil;

/**
 * The state of an oven or microwave test. Type 0 (the default): baking, with the seconds left;
 * type 1: the food is ready, waiting to be taken, with the seconds left; type 2: the test failed.
 * With a time set, it counts down once a second and closes itself at zero; the button closes it.
 */
public class OverTestResultDialog extends Dialog {

    public static final int TYPE_BAKING = 0;
    public static final int TYPE_WAIT_PICKUP = 1;
    public static final int TYPE_FAIL = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView tv_result_title;
    private TextView tv_result_time;
    private Button btn_result_close;
    private int mTypeState = TYPE_BAKING;
    private int mTime = 0;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mTime > 0) {
                mTime--;
            }
            refresh();
            if (mTime <= 0) {
                dismiss();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public OverTestResultDialog(Context context) {
        super(context, R.style.ui_base_Dialog_help);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bstand_dialog_over_test_result);
        setCanceledOnTouchOutside(false);
        tv_result_title = (TextView) findViewById(R.id.tv_result_title);
        tv_result_time = (TextView) findViewById(R.id.tv_result_time);
        btn_result_close = (Button) findViewById(R.id.btn_result_close);
        btn_result_close.setText(SkinUtil.getSkinString(getContext(), R.string.ui_base_back));
        btn_result_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTypeState(int typeState) {
        mTypeState = typeState;
    }

    /** Seconds to count down. */
    public void setTime(int seconds) {
        mTime = seconds;
    }

    private void refresh() {
        if (tv_result_title == null) {
            return;
        }
        int title;
        if (mTypeState == TYPE_WAIT_PICKUP) {
            title = R.string.bstand_over_test_wait_pickup;
        } else if (mTypeState == TYPE_FAIL) {
            title = R.string.bstand_over_test_fail;
        } else {
            title = R.string.bstand_over_test_baking;
        }
        tv_result_title.setText(SkinUtil.getSkinString(getContext(), title));
        if (mTypeState != TYPE_FAIL && mTime > 0) {
            tv_result_time.setVisibility(View.VISIBLE);
            tv_result_time.setText(mTime + "s");
        } else {
            tv_result_time.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        refresh();
        mHandler.removeCallbacks(mTick);
        if (mTypeState != TYPE_FAIL && mTime > 0) {
            mHandler.postDelayed(mTick, 1000);
        }
    }

    @Override
    public void dismiss() {
        mHandler.removeCallbacks(mTick);
        super.dismiss();
    }
}
