/*
 * A message dialog with two text views that closes itself after a countdown. show() posts message
 * 0 to a handler; each message lowers countDown and either reposts itself a second later or
 * dismisses the dialog. dismiss() and cancel() clear the handler queue, and a tap on the upper
 * text also dismisses.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.tallanor.ui.view.Store;
import com.tallanor.vending.R;

public class CardOutDialog extends Dialog {

    private static final String TAG = "CardOutDialog";
    private Context m_context = null;
    private TextView app_textview;
    private TextView card_out_content;
    /**
     * Seconds until the dialog closes; show(int) replaces the default of 3.
     */
    int countDown = 3;

    private Handler timeHandler = new Handler() {
        // With countDown at 3, messages arrive at about 1, 2 and 3 seconds, and the third one
        // reaches 0 and dismisses. A value of 0 or less still waits for one tick, so the dialog
        // shows for about 1 second.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countDown--;
            if (countDown <= 0) {
                timeHandler.removeMessages(0);
                dismiss();
            } else {
                timeHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * customerOut goes to the content view and cardAgain to the clickable text view.
     */
    public CardOutDialog(Context context, String customerOut, String cardAgain) {
        super(context, R.style.app_swipe);
        init(context, customerOut, cardAgain);
    }

    public void init(Context context, String customerOut, String cardAgain) {
        Store.getLanguageLocal(getContext());
        View view = View.inflate(context, R.layout.app_card_out_dialog, null);
        setContentView(view);
        m_context = context;

        app_textview = findViewById(R.id.app_textview);
        card_out_content = findViewById(R.id.card_out_content);
        if (null != card_out_content)
            card_out_content.setText(customerOut);
        if (app_textview != null) {
            app_textview.setText(cardAgain);
            app_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CardOutDialog.this.dismiss();
                }
            });
        }

    }

    @Override
    public void show() {
        super.show();
        if (timeHandler != null) {
            timeHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if (timeHandler != null) {
            // Passing null removes all pending ticks, so a closed dialog gets no more handler
            // messages.
            timeHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
        }
    }

    public void show(int downTime) {
        // countDown is not reset after an automatic dismiss. A plain show() then starts from 0 and
        // closes after about 1 second.
        countDown = downTime;
        show();
    }

    public void setShowText(String text) {
        if (app_textview != null) {
            app_textview.setText(text);
        }
    }

}
