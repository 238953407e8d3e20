/*
 * Shows a full-screen payment warning dialog and reports the user's choice as a boolean through
 * setCloseListener. The confirm button reports true. The cancel button, the countdown label and
 * the end of a ten-minute timer all report false. The timer starts in show and relabels the
 * countdown view every second. dismiss stops the timer and drops it, so the countdown runs at most
 * once per instance. The listener has to be set before show, because every result path calls it
 * without a check.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.ui.resources.Resources;

public class PaymentWarningDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private TextView dialog_cancle_btn, dialog_comfir_btn, tv_close_dialog,close_all_payment_warn,close_payment_warn_account;
    private setCloseListener listener;
    private String account;

    /**
     * Runs for 600000 ms (10 × 60 × 1000) with a tick every 1000 ms; it is created with the
     * instance but started only in show.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(10*60*1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The cast applies before the division, so the milliseconds become an int first; the
            // 600000 ms range fits, and 599000 gives 599.
            int time = (int) millisUntilFinished / 1000;

            // Shows the back label followed by the remaining seconds in parentheses, for example
            // label(599).
            tv_close_dialog.setText(account+"(" + time + ")");

        }

        @Override
        public void onFinish() {

            // Running out of time counts as a refusal, the same as cancel.
            listener.setResult(false);
            dismiss();

        }
    };

    public PaymentWarningDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        mContext = context;
        // Prefix text for the countdown label, taken from the back string resource.
        account = getStringSkin(R.string.ui_base_back);
        // init must run before setViewSkin, because setViewSkin writes into the views that init
        // looks up.
        init();
        setViewSkin();
    }
    private void setViewSkin() {
        close_all_payment_warn.setText(getStringSkin(R.string.close_all_payment_warn));
        close_payment_warn_account.setText(getStringSkin(R.string.close_payment_warn_account));
        dialog_cancle_btn.setText(getStringSkin(R.string.background_backgroound_cancel));
        dialog_comfir_btn.setText(getStringSkin(R.string.background_backgroound_ensure));
    }

    private void init() {
        @SuppressLint("InflateParams") View warning_dialog = LayoutInflater.from(mContext).inflate(R.layout.warning_dialog, null);
        setContentView(warning_dialog);
        dialog_cancle_btn =  findViewById(R.id.dialog_cancle_btn);
        dialog_comfir_btn =  findViewById(R.id.dialog_comfir_btn);
        tv_close_dialog = findViewById(R.id.tv_close_dialog);
        close_all_payment_warn = findViewById(R.id.close_all_payment_warn);
        close_payment_warn_account = findViewById(R.id.close_payment_warn_account);
        tv_close_dialog.setOnClickListener(this);
        dialog_cancle_btn.setOnClickListener(this);
        dialog_comfir_btn.setOnClickListener(this);
        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(com.tallanor.bcomm.R.anim.ui_base_alpha_in));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 is MATCH_PARENT, so with the height below the window fills the screen in both
        // directions.
        attributes.width = -1;
        attributes.height = -1;
        window.setNavigationBarColor(0);
        window.setType(1000);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On Android 9 and later the content may extend into the short-edge display cutout.
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        attributes.dimAmount = 0.2f;
        window.setAttributes(attributes);
    }
    @Override
    public void show() {
        super.show();
        // After dismiss the timer is null, so showing the dialog again leaves the countdown
        // stopped and its label unchanged.
        if (countDownTimer!=null){
            countDownTimer.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (countDownTimer!=null){
            // Cancelling stops onFinish from firing after a manual close, which would call the
            // listener a second time and dismiss again.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close label and cancel both report false; every registered click then ends in
        // dismiss.
        if (id == R.id.tv_close_dialog || id == R.id.dialog_cancle_btn) {
            listener.setResult(false);
        } else if (id == R.id.dialog_comfir_btn) {
            listener.setResult(true);
        }
        dismiss();
    }

    public void setCloseListener(setCloseListener listener) {
        this.listener = listener;
    }

    public interface setCloseListener{
        void setResult(boolean result);
    }
    /**
     * Resolves a string through SkinUtil with the dialog's context; every label text in this
     * dialog comes through here.
     */
    protected String getStringSkin(int id){
        return SkinUtil.getSkinString(getContext(), id);
    }
}
