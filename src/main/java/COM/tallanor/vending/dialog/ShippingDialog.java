/*
 * Shows a dialog with the item count and a time estimate, and it dismisses itself after 400 s
 * unless closed first. dismiss also calls TcnVendIF.reqShowOrHideAdMedia(2) and stops the timer.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;

public class ShippingDialog extends Dialog {
    private LottieAnimationView lottieAnimationView;
    private TextView shipSum;
    public ShippingDialog(Context context, int shipmentNumber) {
        super(context, R.style.ui_base_Dialog_bocop);
        View view = View.inflate(context, R.layout.app_dialog_ship_tips2, null);
        setContentView(view);
        shipSum = (TextView) view.findViewById(R.id.shipSum);
        // The estimate is 15 s per item, so 3 items read 45 s.
        shipSum.setText("共" + shipmentNumber + "件商品（预估" + (shipmentNumber * 15) + "s)");
        lottieAnimationView = findViewById(R.id.lottieAnimationView);
        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in)); // 设置窗口弹出动画
        //广告位于屏幕底部时，对话框显示在顶部
        if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
            window.setGravity(Gravity.TOP);
        } else {
            window.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams attris_m = window.getAttributes();
        attris_m.width = WindowManager.LayoutParams.MATCH_PARENT;
        attris_m.height = WindowManager.LayoutParams.MATCH_PARENT;
        // timeDown is a field initializer, so it already exists when the constructor body runs and
        // starts it here.
        timeDown.start();
    }
    /**
     * 400000 ms is 400 s. The one-second ticks do nothing, and onFinish swallows any exception
     * from dismissing.
     */
    CountDownTimer timeDown = new CountDownTimer(400000, 1000) {

        public void onTick(long millisUntilFinished) {

        }

        public void onFinish() {
            try{
                ShippingDialog.this.dismiss();
            } catch (Exception e) {

            }
        }
    };
    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismiss, including the one from the timer's own onFinish.
        TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
        if (timeDown != null) {
            timeDown.cancel();
        }
    }
}
