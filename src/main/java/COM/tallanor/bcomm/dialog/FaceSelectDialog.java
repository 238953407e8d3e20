/*
 * Shows a non-cancellable dialog with a ten-second countdown that reboots the device through
 * TcnBoardIF when it reaches zero or when the confirm button is pressed. show() starts the
 * countdown, and a Handler counts it down one message per second, updating the seconds label and
 * rescheduling itself only while the dialog is still showing.
 */
package com.tallanor.bcomm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;

public class FaceSelectDialog extends Dialog {
    private static final String TAG = "FaceSelectDialog";
    private Context m_context = null;

    private TextView content_text;
    private TextView face_select_time_hint;
    private TextView face_select_time;
    private Button confirm_btn;

    private ButtonClick m_BtnClickListener = new ButtonClick();

    public static final int COUNT_DOWN_BTN_BACK = 2020;
    public int timeScond_T = 10;//countdown in seconds before the device reboots
    /**
     * Each tick decrements first, so the immediate first message shows 9s; the tenth tick, about
     * nine seconds after show(), reaches 0 and reboots. Rescheduling stops once the dialog is no
     * longer showing, so dismissing ends the loop.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNT_DOWN_BTN_BACK) {
                timeScond_T--;
                if (timeScond_T <= 0) {
                    TcnBoardIF.getInstance().rebootDevice();
                    FaceSelectDialog.this.dismiss();
                } else {
                    setPayTime(timeScond_T);
                }
                if (FaceSelectDialog.this.isShowing()) {
                    handler.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
                }
            }
        }
    };

    /**
     * Removing any pending tick before posting a new one means showing the dialog again never runs
     * two countdowns at once.
     */
    public void countDownBtnBack() {
        timeScond_T = 10;
        handler.removeMessages(COUNT_DOWN_BTN_BACK);
        handler.sendEmptyMessage(COUNT_DOWN_BTN_BACK);
    }

    public FaceSelectDialog(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void init(Context context) {
        this.m_context = context;
        final View myView = View.inflate(context, R.layout.face_select_dialog, null);
        this.setContentView(myView);

        // Back presses and outside taps cannot close it, so it ends through the countdown, the
        // confirm button or a direct dismiss() call.
        setCancelable(false);
        content_text = (TextView) findViewById(R.id.content_text);
        face_select_time_hint = (TextView) findViewById(R.id.face_select_time_hint);
        face_select_time = (TextView) findViewById(R.id.face_select_time);
        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(m_BtnClickListener);
    }

    @Override
    public void show() {
        super.show();
        countDownBtnBack();
    }

    private class ButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.confirm_btn) {
                TcnBoardIF.getInstance().rebootDevice();
                FaceSelectDialog.this.dismiss();
            }
        }
    }

    /**
     * Shows the remaining seconds with an s suffix, for example 7s.
     */
    private void setPayTime(int secondTime) {
        if (m_context == null) {
            return;
        }
        face_select_time.setText(secondTime + "s");
    }
}
