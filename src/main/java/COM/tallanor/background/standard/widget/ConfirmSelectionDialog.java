/*
 * Shows a full-screen yes/no dialog with a message and confirm, cancel and back buttons, and
 * reports the choice through a two-method ConfirmSelectionListener. A Handler counts down once per
 * second from 180, writing the remaining seconds into the back button and dismissing the dialog at
 * zero. Here show, not dismiss, restores the 180-second budget before the first tick, and dismiss
 * only cancels pending ticks. A dismissal by the timer calls neither listener method. Labels are
 * resolved through getStringSkin with the constructor's context.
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
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.ui.resources.Resources;

public class ConfirmSelectionDialog extends Dialog implements View.OnClickListener {

    private String result = "";
    private ConfirmSelectionListener mConfirmSelectionListener;
    private Context m_Context;

    private TextView dialog_contens_text1;
    private TextView dialog_comfir_btn;
    private TextView dialog_cancle_btn;

    private TextView close;


    public ConfirmSelectionDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);

        m_Context = context;

        init();
    }

    public static final int COUNT_DOWN_BTN_BACK = 2020;
    /**
     * show sets this back to 180, so a value assigned before show is overwritten.
     */
    public int timeScond_T = 180;//统一 3分钟消失

    private void setPayTime(int time) {
        if (null == close) return;
        // The label is looked up again on every tick.
        close.setText(getStringSkin(com.tallanor.background.R.string.ui_base_back) + "(" + time + "s)");
    }

    public void show() {

        super.show();

        if (handler != null) {
            // Clearing pending ticks before the reset keeps a second show from running parallel
            // chains; the first tick is immediate and shows 179s.
            handler.removeMessages(COUNT_DOWN_BTN_BACK);
            timeScond_T = 180;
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
                    // dismiss removes queued ticks, and isShowing below is then false, so the
                    // chain ends.
                    ConfirmSelectionDialog.this.dismiss();
                } else {
                    setPayTime(timeScond_T);
                }

                if (ConfirmSelectionDialog.this.isShowing()) {
                    handler.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
                }
            }
        }
    };

    private void init() {
        View view = View.inflate(getContext(), com.tallanor.background.R.layout.base_confim_selection_dialog, null);
        setContentView(view);

        dialog_contens_text1 = findViewById(com.tallanor.background.R.id.dialog_contens_text1);
        dialog_cancle_btn = (TextView) findViewById(com.tallanor.background.R.id.dialog_cancle_btn);
        dialog_comfir_btn = (TextView) findViewById(com.tallanor.background.R.id.dialog_comfir_btn);
        close= (TextView) findViewById(com.tallanor.background.R.id.close);

        if (null != close) {
            // The first countdown tick replaces this label with the back label plus the seconds.
            close.setText(getStringSkin(com.tallanor.background.R.string.background_back));
            close.setOnClickListener(this);
        }

        if (dialog_comfir_btn != null) {
            dialog_comfir_btn.setText(getStringSkin(com.tallanor.background.R.string.background_backgroound_ensure));
            dialog_comfir_btn.setOnClickListener(this);
        }
        if (dialog_cancle_btn != null) {
            dialog_cancle_btn.setText(getStringSkin(com.tallanor.background.R.string.background_backgroound_cancel));
            dialog_cancle_btn.setOnClickListener(this);
        }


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

        // The API 28 check guards the cutout field, which older releases lack.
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

    /**
     * 设置显示内容的文字大小
     */
    public void setTextSize(int message) {
        // The int goes to TextView.setTextSize(float), so it is read as scaled pixels (sp).
        if (dialog_contens_text1 != null)
            dialog_contens_text1.setTextSize(message);
    }

    @Override
    public void dismiss() {

        if (handler != null) {
            handler.removeMessages(COUNT_DOWN_BTN_BACK);
        }

        super.dismiss();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == com.tallanor.background.R.id.close || id == com.tallanor.background.R.id.dialog_cancle_btn) {
            // The listener must be set before any button is pressed; cancel and back both report
            // onCancleListener before closing.
            mConfirmSelectionListener.onCancleListener();
            ConfirmSelectionDialog.this.dismiss();
        } else if (id == com.tallanor.background.R.id.dialog_comfir_btn) {
            // The callback runs before dismiss, so it still sees the dialog showing.
            mConfirmSelectionListener.onSelectListener();
            ConfirmSelectionDialog.this.dismiss();
        }
    }

    public void setConfirmSelectionListener(ConfirmSelectionListener confirmSelectionListener) {
        this.mConfirmSelectionListener = confirmSelectionListener;
    }


    public interface ConfirmSelectionListener {
        void onSelectListener();

        void onCancleListener();
    }

    /**
     * Resolves the text through SkinUtil with the context passed to the constructor.
     */
    public String getStringSkin(int stringId) {
        Context context = m_Context;
        return SkinUtil.getSkinString(context, stringId);
    }
}
