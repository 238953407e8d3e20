/*
 * Shows a card's balance and card id as given, with a ten-second countdown, and closes on timeout
 * or on a tap on the cancel area. As in the payment prompt, the timer starts at construction and
 * runs on a Handler bound to the constructing thread. The first dismiss after show calls
 * closeTrade(false) on TcnVendIF.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.vending.R;

/**
 * @ClassName: SwipeYeDialog
 */
public class SwipeYeDialog extends Dialog {

    private LinearLayout cx_layout; //取消订单，返回主页

    private TextView knye_tv;
    private TextView ss_time_tv;
    private TextView cardid_tv;

    private static final String TAG = "SwipeDialog";

    private Context m_context = null;

    /**
     * Guards closeTrade so it runs only for the first dismiss after show; a second dismiss from
     * the still-running timer after a cancel tap skips it.
     */
    private boolean          m_isPayShowing   = false;
    private ClickListener    m_cClickListener = new ClickListener();

    /**
     * Ticks show 10 down to 1; when it reaches 0 the dialog dismisses itself and drops any pending
     * tick.
     */
    int            countDown   = 10;                       //扣款倒计时
    String price;

    public SwipeYeDialog(Context context, String sdye, String id) {
        super(context, R.style.app_swipe);
        init(context, sdye, id);
    }

    public void init(Context context, String sdye, String cardid) {
        setContentView(View.inflate(context, R.layout.app_swipeye_dialog, null));
        m_context = context;

        knye_tv = findViewById(R.id.knye_tv);
        // sdye and cardid are displayed as passed, with no formatting.
        knye_tv.setText(sdye);
        cardid_tv = findViewById(R.id.cardid_tv);
        cardid_tv.setText(cardid);

        ss_time_tv = findViewById(R.id.ss_time_tv);
        cx_layout = findViewById(R.id.cx_layout);
        cx_layout.setOnClickListener(m_cClickListener);

        timeHandler.sendEmptyMessageDelayed(1,1000);
    }

    @Override
    public void show() {
        super.show();
        m_isPayShowing = true;
        TcnVendIF.getInstance().LoggerDebug(TAG, "show() ");
    }
    @Override
        public void dismiss() {
        super.dismiss();
        if (m_isPayShowing) {
            m_isPayShowing = false;
            TcnVendIF.getInstance().closeTrade(false);
        }
    }

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if ((v.getId() == R.id.cx_layout) ) {
                SwipeYeDialog.this.dismiss();
            }
        }

    }

    // + + 支付倒计时Handler + +
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ss_time_tv.setText(countDown+" s");
                countDown -= 1;
                // removeMessages clears any tick still queued, and the early return keeps a new
                // one from being posted.
                if (countDown <= 0) {
                    dismiss();
                    timeHandler.removeMessages(1);
                    return;
                }
            timeHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };
}
