/*
 * Shows the result of an age check as a full-screen bottom dialog that closes itself after 10
 * seconds. The boolean passed to the constructor picks the texts, the icon, the button label and
 * whether the second line is shown. On a pass, the main button calls the JumpListener with true;
 * every click closes the dialog.
 */
package com.tallanor.vending.shopping.gbj32.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.vending.R;

public class PaymentDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private Button btn_Close;
    private TextView tv_title,tv_account_01,tv_account_02,tv_time;
    private ImageView iv_by_or_error,iv_return_pay;
    private boolean isBy;
    /**
     * Counts 10 s in 1 s steps, shown as "00:0" plus whole seconds, e.g. 7 400 ms shows "00:07".
     * When it finishes it closes the dialog.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {//倒计时
        @Override
        public void onTick(long l) {
            int s = (int) (l / 1000L);
            if (tv_time != null) {
                tv_time.setText("00:0"+s);
            }
        }

        @Override
        public void onFinish() {
            dismiss();
        }
    };

    public PaymentDialog(Context context, boolean isBy){
        super(context, R.style.ui_base_Dialog_bocop);
        this.mContext = context;
        this.isBy = isBy;
        init();
    }
    private void init(){
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.pay_ment_dialog, null));

        btn_Close = findViewById(R.id.btn_Close);
        tv_title = findViewById(R.id.tv_title);
        tv_account_01 = findViewById(R.id.tv_account_01);
        tv_account_02 = findViewById(R.id.tv_account_02);
        tv_time = findViewById(R.id.tv_time);
        iv_by_or_error = findViewById(R.id.iv_by_or_error);
        iv_return_pay = findViewById(R.id.iv_return_pay);


        // Pass: "go pay" button, second line shown, pass icon. Fail: shutdown button, second line
        // hidden, error icon.
        if(isBy){
            setTextView(tv_account_01, R.string.bgj_age_verification_by_tip);
            setTextView(tv_title, R.string.bgj_age_by);
            if(btn_Close != null){
                btn_Close.setText(R.string.app_wm_cart_go_pay);
                btn_Close.setOnClickListener(this);
            }
            if(tv_account_02 != null){
                tv_account_02.setVisibility(View.VISIBLE);
            }
            if(iv_by_or_error!=null){
                iv_by_or_error.setBackgroundResource(R.drawable.bgj_verify_by);
            }
        }else {
            setTextView(tv_account_01, R.string.bgj_age_verification_error_tip);
            setTextView(tv_title, R.string.bgj_age_error);
            if(btn_Close != null){
                btn_Close.setText(R.string.app_shutdown);
                btn_Close.setOnClickListener(this);
            }
            if(tv_account_02 != null){
                tv_account_02.setVisibility(View.GONE);
            }
            if(iv_by_or_error!=null){
                iv_by_or_error.setBackgroundResource(R.drawable.bgj_verify_error);
            }
        }

        if(iv_return_pay!=null){
            iv_return_pay.setOnClickListener(this);
        }
        if(countDownTimer != null){
            countDownTimer.start();
        }
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.anim.ui_base_alpha_in);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0f;// 设置背景透明度
        dialogWindow.setAttributes(lp);// 向窗口界面应用 新的布局属性
    }
    /**
     * Sets the text from a resource and makes it size 20 for every view except the title, which
     * keeps its layout size.
     */
    private void setTextView(TextView textV, int str_id){
        if(textV != null) {
            if(textV.getId() != R.id.tv_title){
                textV.setTextSize(20);
            }
            textV.setText(str_id);
        }
    }
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(isBy){//验证通过
            if(viewId == R.id.btn_Close){
                jumpListener.setToke(isBy);
            }
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private JumpListener jumpListener;
    public interface JumpListener{
        void setToke(boolean isBy);
    }
    public void setJumpListener(JumpListener jumpListener){
        this.jumpListener = jumpListener;
    }
}
