package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tallanor.vending.R;

/**
 * The customer's balance (money put in), popped up over the shop screen. show(seconds, money)
 * shows a new amount and closes after that many seconds, as WmDialogSorF does.
 */
public class WmBalanceDialog extends Dialog {

    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final TextView m_balance;

    public WmBalanceDialog(Context context, String money) {
        super(context, R.style.app_swipe);
        View view = View.inflate(context, R.layout.app_wm_balance_dialog, null);
        setContentView(view);
        m_balance = view.findViewById(R.id.wm_balance_money);
        setMoney(money);
    }

    private void setMoney(String money) {
        m_balance.setText(getContext().getString(R.string.app_wm_balance, money == null ? "" : money));
    }

    public void show(int seconds, String money) {
        setMoney(money);
        show();
        m_handler.removeCallbacksAndMessages(null);
        if (seconds > 0) {
            m_handler.postDelayed(this::dismiss, seconds * 1000L);
        }
    }

    @Override
    public void dismiss() {
        m_handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    @Override
    public void cancel() {
        m_handler.removeCallbacksAndMessages(null);
        super.cancel();
    }
}
