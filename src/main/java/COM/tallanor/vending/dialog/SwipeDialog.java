/*
 * Shows a card-swipe payment prompt with an amount and a seconds countdown, and closes itself when
 * the countdown ends or the cancel area is tapped. The timer starts in the constructor and ticks
 * once a second through a Handler bound to the constructing thread. The first dismiss after a show
 * ends the trade on TcnVendIF.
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
 * @ClassName: SwipeDialog
 */
public class SwipeDialog extends Dialog {

    private LinearLayout cx_layout; //取消订单，返回主页

    private TextView skprice_tv;
    private TextView ss_time_tv;

    private static final String TAG = "SwipeDialog";

    private Context m_context = null;

    /**
     * Set by show and cleared by the first dismiss after it, so closeTrade(false) runs once per
     * show even when both the cancel tap and the timer call dismiss.
     */
    private boolean          m_isPayShowing   = false;
    private ClickListener    m_cClickListener = new ClickListener();

    /**
     * Ticks show 20, 19, ... 1; after the tick that shows 1 it reaches 0 and the dialog closes,
     * about 20 seconds after construction.
     */
    int            countDown   = 20;           //扣款倒计时

    public SwipeDialog(Context context, String sdqian) {
        super(context, R.style.app_swipe);
        init(context, sdqian);
    }

    public void init(Context context, String sdqian) {
        setContentView(View.inflate(context, R.layout.app_swipe_dialog, null));
        m_context = context;

        skprice_tv = findViewById(R.id.skprice_tv);
        skprice_tv.setText("￥:"+sdqian);
        ss_time_tv = findViewById(R.id.ss_time_tv);
        cx_layout = findViewById(R.id.cx_layout);
        cx_layout.setOnClickListener(m_cClickListener);

        // Counting begins here, not in show, so any time before show is called also counts down.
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
                SwipeDialog.this.dismiss();
            }
        }

    }

    // + + 支付倒计时Handler + +
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Shows the value, then decrements, so the number on screen is the count before this
            // tick.
            ss_time_tv.setText(countDown+" s");
                countDown -= 1;
                if (countDown <= 0) {
                    dismiss();
                    timeHandler.removeMessages(1);
                    return;
                }
            timeHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };
}
