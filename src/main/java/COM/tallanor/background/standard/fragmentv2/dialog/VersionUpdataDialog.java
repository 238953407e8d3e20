/*
 * Shows a version update notice whose confirm button closes it. A fifteen-second countdown shown
 * on that button also closes it automatically. The countdown starts when the dialog is
 * constructed, not when it is shown. dismiss() cancels the countdown and drops the timer.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.ui.resources.Resources;

public class VersionUpdataDialog extends Dialog {
    private Context mContext;
    private TextView tv_title;
    private TextView tv_account;
    private TextView btn_return;

    /**
     * Localized confirm text kept so that each tick can append the seconds to it.
     */
    private String btnAccount = "";

    public VersionUpdataDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        this.mContext = context;
        initData();
    }

    private void initData() {
        View view = View.inflate(mContext, R.layout.version_updata_dialog_layout, null);
        setContentView(view);

        tv_title = findViewById(R.id.tv_title);
        tv_account = findViewById(R.id.tv_account);
        btn_return = findViewById(R.id.btn_return);

        tv_account.setText(SkinUtil.getSkinString(mContext, R.string.Version_update_account));
        tv_title.setText(SkinUtil.getSkinString(mContext, R.string.Version_update_title));
        btnAccount = SkinUtil.getSkinString(mContext, R.string.ui_base_backgroound_ensure);
        btn_return.setText(btnAccount);

        btn_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Starting here means the fifteen seconds run from construction, even if show() is called
        // later.
        countDownTimer.start();

        Window window = this.getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.2f;
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // super.dismiss() runs first, and then the timer is cancelled and set to null. Later
        // dismiss calls skip the timer, and a dismissed dialog that is shown again has no
        // countdown.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Field initializers run before the constructor body, so this timer already exists when
     * initData starts it. Ticks use integer division of the remaining milliseconds by 1000, so
     * 9600 ms shows "(9s)".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(15*1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (null != btn_return) {
                btn_return.setText(btnAccount+"("+millisUntilFinished/1000+"s)");
            }
        }

        @Override
        public void onFinish() {
            dismiss();
        }
    };
}
