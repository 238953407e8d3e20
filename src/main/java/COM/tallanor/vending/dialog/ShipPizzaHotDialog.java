package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tallanor.vending.R;
import com.tallanor.vending.view.SProgress;

/**
 * The state of a pizza order while the machine makes it: type 0 getting it ready, 1 heating
 * (a countdown of the heating seconds, with the progress of the total), 2 taking it out.
 */
public class ShipPizzaHotDialog extends Dialog {

    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final TextView m_name;
    private final TextView m_state;
    private final TextView m_time;
    private final SProgress m_progress;
    private int m_total = 0;
    private int m_countDown = 0;
    private boolean m_noHeatTime = false;

    private final Runnable m_tick = new Runnable() {
        @Override
        public void run() {
            if (m_countDown <= 0) {
                return;
            }
            m_countDown--;
            showTime();
            if (m_countDown > 0) {
                m_handler.postDelayed(this, 1000);
            }
        }
    };

    public ShipPizzaHotDialog(Context context) {
        super(context, R.style.app_icec_Dialog_shoppingcarpay);
        View view = View.inflate(context, R.layout.app_dialog_ship_pizza_hot, null);
        setContentView(view);
        m_name = view.findViewById(R.id.pizza_hot_name);
        m_state = view.findViewById(R.id.pizza_hot_state);
        m_time = view.findViewById(R.id.pizza_hot_time);
        m_progress = view.findViewById(R.id.sprogress);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.dimAmount = 0.0f;
            window.setAttributes(params);
        }
    }

    public void setName(String name) {
        m_name.setText(name);
    }

    /** 0 getting ready, 1 heating, 2 taking out. */
    public void setType(int type) {
        int text;
        if (type == 1) {
            text = R.string.app_pizza_state_heating;
        } else if (type == 2) {
            text = R.string.app_pizza_state_taking_out;
        } else {
            text = R.string.app_pizza_state_preparing;
        }
        m_state.setText(text);
        m_time.setVisibility(type == 1 && !m_noHeatTime ? View.VISIBLE : View.GONE);
    }

    /** The pizza is not heated: no heating time shows. */
    public void setNoHeatTime() {
        m_noHeatTime = true;
        m_time.setVisibility(View.GONE);
    }

    /** The heating seconds left. */
    public void setCountDown(int seconds) {
        m_countDown = Math.max(0, seconds);
        showTime();
    }

    /** The heating seconds in all, against which the progress is shown. */
    public void setTotal(int seconds) {
        m_total = Math.max(0, seconds);
        showTime();
    }

    /** Counts the heating seconds down, one a second. */
    public void startTime() {
        m_handler.removeCallbacks(m_tick);
        m_handler.postDelayed(m_tick, 1000);
    }

    /** Sets the progress (0 to 100) straight. */
    public void setSp(int progress) {
        m_progress.setProgress(progress);
    }

    private void showTime() {
        m_time.setText(getContext().getString(R.string.app_pizza_heat_seconds, m_countDown));
        if (m_total > 0) {
            m_progress.setProgress(100f * (m_total - m_countDown) / m_total);
        }
    }

    @Override
    public void dismiss() {
        m_handler.removeCallbacks(m_tick);
        super.dismiss();
    }
}
