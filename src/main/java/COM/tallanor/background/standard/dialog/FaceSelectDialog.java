/*
 * Shows a non-cancelable notice with a ten-second countdown that ends by rebooting the device
 * through TcnBoardIF. show starts the countdown, and the Handler ticks once a second, updating the
 * seconds label until the count reaches zero; it then reboots the device and closes the dialog.
 * The confirm button skips the wait and reboots at once.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;

public class FaceSelectDialog extends Dialog  {

    private final static String TAG = "FaceSelectDialog";

    private Context m_context = null;

    /**
     * Seconds left before the reboot; reset to 10 each time the countdown restarts.
     */
    public	int timeScond_T = 10;

    //对话框内容
    private TextView content_text;
    private TextView face_select_time_hint;
    private TextView face_select_time;
    private Button confirm_btn;

    public final static int COUNT_DOWN_BTN_BACK = 2020; //倒计时消息，到时重启设备

    public FaceSelectDialog(Context context)
    {
        super(context);
        init(context);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                case COUNT_DOWN_BTN_BACK:
                    // Each tick lowers the count by one. Starting from 10, the first tick shows
                    // "9s", and the tenth tick reaches 0, reboots the device and dismisses the
                    // dialog.
                    timeScond_T--;

                    if (timeScond_T<=0)
                    {
                        TcnBoardIF.getInstance().rebootDevice();
                        dismiss();
                    }
                    else
                    {
                        setPayTime(timeScond_T);
                    }

                    // Rescheduling only while the dialog is shown stops the loop after dismiss; a
                    // tick that is already queued still runs once.
                    if (isShowing())
                    {
                        handler.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public void countDownBtnBack()
    {
        // Clearing queued ticks first means a repeated call restarts the countdown rather than
        // running two loops that would count down twice as fast. The first tick is sent at once,
        // so the label starts at "9s".
        timeScond_T = 10;
        handler.removeMessages(COUNT_DOWN_BTN_BACK);
        handler.sendEmptyMessage(COUNT_DOWN_BTN_BACK);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void init(Context context)
    {
        m_context = context;

        View view = View.inflate(context, R.layout.face_select_dialog, null);
        setContentView(view);
        // The back key and outside taps can't close the dialog, so it ends only through the
        // countdown or the button.
        setCancelable(false);

        //对话框内容
        content_text = (TextView) findViewById(R.id.content_text);
        face_select_time_hint = (TextView) findViewById(R.id.face_select_time_hint);
        face_select_time = (TextView) findViewById(R.id.face_select_time);

        confirm_btn = (Button) findViewById(R.id.confirm_btn);

        //对话框按钮响应事件
        confirm_btn.setOnClickListener(m_BtnClickListener);
    }

    @Override
    public void show() {
        super.show();

        countDownBtnBack();
    }

    private void setPayTime(int times)
    {
        if (null == m_context)
        {
            return;
        }

        // The label shows whole seconds with an "s" suffix, for example "3s".
        face_select_time.setText(times+"s");
    }


    private class ButtonClick implements android.view.View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.confirm_btn) {
                TcnBoardIF.getInstance().rebootDevice();
                dismiss();
            }
        }
    }

    //为按钮绑定事件监听器
    private ButtonClick m_BtnClickListener = new ButtonClick();
}
