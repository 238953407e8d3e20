package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.vending.R;

/**
 * "Shipping, please wait" over the shop screen while the goods are made and shipped. It stays
 * until dismissed, or until setShowTime's seconds have passed since it was shown.
 */
public class BMHShipmentDialog extends Dialog {

    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final Runnable m_timeout = this::dismiss;
    private int m_showSeconds = 0;

    public BMHShipmentDialog(Context context) {
        this(context, R.string.app_ship_state_shipping, R.drawable.app_ship_state_shipping);
    }

    protected BMHShipmentDialog(Context context, int textRes, int iconRes) {
        super(context, R.style.app_icec_Dialog_shoppingcarpay);
        View view = View.inflate(context, R.layout.app_dialog_ship_state, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.ship_state_text)).setText(textRes);
        ((ImageView) view.findViewById(R.id.ship_state_icon)).setImageResource(iconRes);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.dimAmount = 0.0f;
            window.setAttributes(params);
        }
    }

    /** Closes the dialog this many seconds after it shows; 0 keeps it open. */
    public void setShowTime(int seconds) {
        m_showSeconds = seconds;
    }

    @Override
    public void show() {
        super.show();
        m_handler.removeCallbacks(m_timeout);
        if (m_showSeconds > 0) {
            m_handler.postDelayed(m_timeout, m_showSeconds * 1000L);
        }
    }

    @Override
    public void dismiss() {
        m_handler.removeCallbacks(m_timeout);
        super.dismiss();
    }
}
