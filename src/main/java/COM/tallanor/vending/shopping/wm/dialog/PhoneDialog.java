/*
 * Shows a full-screen, centered notice with the repair phone number, which closes when the confirm
 * button is pressed or when the countdown button finishes. init inflates the layout and sets up
 * both ways of closing. show() restarts the countdown and then sets the localized title, message
 * and button text each time the dialog opens.
 */
package com.tallanor.vending.shopping.wm.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;
import com.ys.view.widget.CountDownButton;

public class PhoneDialog extends DialogBase {
    private TextView hint;//提示
    private TextView tvMsg;//内容
    private TextView tvPhone;//联系电话
    private Button confirmButton;//确定
    /**
     * When its countdown finishes, the listener set in init dismisses the dialog.
     */
    private CountDownButton countDownButton;//倒计时 自动关闭

    public PhoneDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.dialog_phone, null);
        setContentView(view);

        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.anim.ui_base_alpha_in);
        dialogWindow.setGravity(Gravity.CENTER);

        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        hint = (TextView) view.findViewById(R.id.hint);
        tvPhone = (TextView) view.findViewById(R.id.tvPhone);

        // The phone number is read once, at construction, so a later change to the setting appears
        // only in a new dialog.
        tvPhone.setText(TcnShareUseData.getInstance().getRepairPhone());

        confirmButton = (Button) view.findViewById(R.id.btConfirm);
        countDownButton = (CountDownButton) view.findViewById(R.id.btCountDown);

        confirmButton.setOnClickListener(v -> dismiss());
        countDownButton.setOnFinishListener(new CountDownButton.OnFinishListener() {
            @Override
            public void onFinish() {
                dismiss();
            }
        });
        // Any language other than "中文" gets smaller text: 30 for the title and 16 for the rest.
        if (!TcnShareUseData.getInstance().getWmLanguage().equals("中文")) {
            hint.setTextSize(30);
            tvMsg.setTextSize(16);
            tvPhone.setTextSize(16);
            confirmButton.setTextSize(16);
        }
    }

    @Override
    public void show() {
        super.show();
        // The countdown starts on every show, so reopening the dialog gives the full time again.
        countDownButton.startCountDown();
        setWmShow();
    }

    private String getStringSkin(int resId) {
        return SkinUtil.getSkinString(getContext(), resId);
    }

    /**
     * Sets the text from skin resources on each show; the null checks cover views that the layout
     * does not provide.
     */
    private void setWmShow(){
        if (null != hint) {
            hint.setText(getStringSkin(R.string.background_warm_prompt));
        }
        if (null != tvMsg) {
            tvMsg.setText(getStringSkin(R.string.app_wm_new_slot_hint3));
        }
        if (null != confirmButton) {
            confirmButton.setText(getStringSkin(R.string.app_wm_cart_confirm));
        }
    }

}
