/*
 * Shows a full-screen confirmation dialog whose second text line is set by setData and whose
 * confirm button reports to a one-method ConfirmSelectionListener. Cancel, back and the timer
 * close the dialog without any callback. A Handler ticks once per second from 180, writing the
 * remaining seconds into the back button and dismissing at zero. show starts the ticks, and
 * dismiss both cancels them and restores 180 for the next show.
 */
package com.tallanor.background.standard.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.ui.resources.Resources;

/**
 * 确认选择弹窗
 */
public class ConfirmSelectionHeatDialog extends Dialog implements View.OnClickListener {

    private String result = "";
    private ConfirmSelectionListener mConfirmSelectionListener;
    private Context m_Context;

    private TextView dialog_contens_text;
    private TextView dialog_contens_text1;
    private TextView dialog_comfir_btn;
    private TextView dialog_cancle_btn;

    private TextView close;


    public ConfirmSelectionHeatDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);

        m_Context = context;

        init();
    }

    public static final int COUNT_DOWN_BTN_BACK = 2020;
    public int timeScond_T = 180;//统一 3分钟消失

    private void setPayTime(int time) {
        if (null == close) return;
        // Reads the label with plain Context.getString on each tick and appends the seconds, such
        // as "(42s)".
        close.setText(m_Context.getString(com.tallanor.background.R.string.ui_base_back) + "(" + time + "s)");
    }


    public void show() {

        super.show();

        if (handler != null) {
            // Clearing pending ticks first avoids two chains after a repeated show; the first tick
            // is immediate, so 179s shows first.
            handler.removeMessages(COUNT_DOWN_BTN_BACK);
            handler.sendEmptyMessage(COUNT_DOWN_BTN_BACK);
        }
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            if (msg.what == COUNT_DOWN_BTN_BACK) {

                timeScond_T = timeScond_T - 1;

                //倒计时结束，关闭弹窗
                if (timeScond_T <= 0) {
                    // dismiss removes the queued ticks and resets the count, and isShowing below
                    // is then false, so nothing is rescheduled.
                    ConfirmSelectionHeatDialog.this.dismiss();
                } else {
                    setPayTime(timeScond_T);
                }

                if (ConfirmSelectionHeatDialog.this.isShowing()) {
                    handler.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);

                }
            }

        }

    };

    private void init() {
        View view = View.inflate(getContext(), com.tallanor.background.R.layout.base_confim_selection_heat_dialog, null);
        setContentView(view);

        dialog_contens_text = (TextView) findViewById(com.tallanor.background.R.id.dialog_contens_text);
        dialog_contens_text1 = (TextView) findViewById(com.tallanor.background.R.id.dialog_contens_text1);
        dialog_cancle_btn = (TextView) findViewById(com.tallanor.background.R.id.dialog_cancle_btn);
        dialog_comfir_btn = (TextView) findViewById(com.tallanor.background.R.id.dialog_comfir_btn);
        close = (TextView) findViewById(com.tallanor.background.R.id.close);

        // There are no null checks here, so the layout must provide both buttons and close, or
        // init throws.
        dialog_cancle_btn.setOnClickListener(this);
        dialog_comfir_btn.setOnClickListener(this);
        close.setOnClickListener(this);

        //对话框相关业务
        Window dialogWindow = this.getWindow();
        //设置参数
        dialogWindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        //对话框居中
        dialogWindow.setGravity(Gravity.CENTER);

        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;// 表示设置对话框的宽度
        lp.height = android.view.WindowManager.LayoutParams.MATCH_PARENT; // 设置对话框的高度

        //导航栏设置为透明
        dialogWindow.setNavigationBarColor(0);

        dialogWindow.setType((int) 1000);//Type类型

        // The cutout mode field only exists from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        lp.dimAmount = 0.2f;

        dialogWindow.setAttributes(lp);

    }

    /**
     * 设置显示的内容
     *
     * @param message
     */
    public void setData(String message) {
        if (dialog_contens_text1 != null)
            dialog_contens_text1.setText(message);
    }

    public void dismiss() {

        if (handler != null) {
            handler.removeMessages(COUNT_DOWN_BTN_BACK);
        }
        // Resetting here lets every show begin from a full 180 seconds, whichever way the dialog
        // closed.
        timeScond_T = 180;

        super.dismiss();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == com.tallanor.background.R.id.close || id == com.tallanor.background.R.id.dialog_cancle_btn) {

            ConfirmSelectionHeatDialog.this.dismiss();

        } else if (id == com.tallanor.background.R.id.dialog_comfir_btn) {

            // Only confirm uses the listener, which must be set by then; it runs before dismiss.
            mConfirmSelectionListener.onSelectListener();

            ConfirmSelectionHeatDialog.this.dismiss();
        }
    }

    public interface ConfirmSelectionListener {
        void onSelectListener();
    }

    public void setConfirmSelectionListener(ConfirmSelectionListener confirmSelectionListener) {
        this.mConfirmSelectionListener = confirmSelectionListener;
    }

}
