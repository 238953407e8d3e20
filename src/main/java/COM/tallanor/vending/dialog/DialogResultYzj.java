/*
 * Full-screen result dialog for a delivery: it shows either a shipping view or a success or
 * failure view, and closes itself after a countdown or when the back view is tapped. show(mFlow)
 * chooses the view: 2 shows shipping and allows 30 s, 3 and 4 show success or failure text for 8
 * s, and any other value keeps the current views with 8 s. Each call replaces the running
 * countdown, and dismiss cancels it.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.vending.R;

//异形机 购买 结果
public class DialogResultYzj extends Dialog {
    private MyCountTime mct;
    View viewShiping, viewRsult;
    View iv_success;
    ImageView ivReuslt;
    public DialogResultYzj(Context context) {
        super(context, R.style.Dialog_result);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, getLayout(), null);
        setContentView(view);
        viewRsult=findViewById(R.id.view_result);
        viewShiping=findViewById(R.id.view_shipping);
        iv_success=findViewById(R.id.iv_success);
        ivReuslt=findViewById(R.id.iv_img_fail);
        tvMsg1 = findViewById(R.id.tv_yzj_result_msg1);
        tvMsg2 = findViewById(R.id.tv_yzj_result_msg2);
        findViewById(R.id.tv_back).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setWindowAnimations( R.style.cusdialogWindowAnim);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.0f;
        window.setAttributes(layoutParams);
    }

    public void deInit(){
    }

    @Override
    public void dismiss() {
        super.dismiss();
        TcnVendIF.getInstance().LoggerDebug("ResultDialog","dismiss");
        // Cancelling stops a later onFinish from calling dismiss on a dialog that was shown again.
        if (mct != null) {
            mct.cancel();
        }
    }


    public void show(int mFlow) {
        // The success mark is hidden on every call; only initText for flow 3 shows it again.
        iv_success.setVisibility(View.INVISIBLE);
        // Countdown length in seconds, 8 unless flow 2 sets it to 30.
        int i=8;
        switch (mFlow) {
            case 2://出货中
                viewRsult.setVisibility(View.GONE);
                viewShiping.setVisibility(View.VISIBLE);
                i=30;
                break;
            case 3://结果状态 隐藏 出货中界面
                initText(mFlow);
                break;
            case 4:
                // Case 4 has no break, so it runs on into default, which does nothing.
                initText(mFlow);
            default:
                break;
        }
        // The earlier countdown is cancelled so it cannot close this newer display early.
        if (mct != null) {
            mct.cancel();    // 取消
            mct = null;
        } // 开启倒计时
        // Length is i seconds in milliseconds with 1 s ticks; flow 2 gives 30000 ms.
        mct = new MyCountTime(i * 1000, 1000);
        mct.start();
        show();
    }

    public TextView tvMsg1;
    public TextView tvMsg2;
    void initText(int flow){
        viewRsult.setVisibility(View.VISIBLE);
        viewShiping.setVisibility(View.GONE);

        // Any flow other than 3 that reaches here shows the failure text and image.
        if(flow==3){
            iv_success.setVisibility(View.VISIBLE);

            ivReuslt.setImageResource(R.mipmap.app_img_yzj_success);
            tvMsg1.setText("Successful delivery");
            tvMsg2.setText("Please take away the goods");
        }else {
            ivReuslt.setImageResource(R.mipmap.app_img_yzj_fail);
            tvMsg1.setText("Sorry,delivery failure");
            tvMsg2.setText("The payment will be refunded to you immediately");
        }

    }

    /**
     * init calls this from the constructor, so an override runs before the subclass's own fields
     * are set.
     */
    int getLayout() {
        return R.layout.app_layout_yzj_dialog_result;
    }

    class MyCountTime extends CountDownTimer {

        public MyCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long arg0) {
        }

        @Override
        public void onFinish() {
            dismiss();
        }
    }
}
