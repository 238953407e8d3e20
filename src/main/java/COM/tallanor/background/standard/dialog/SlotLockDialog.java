/*
 * Shows a full-screen confirmation dialog that asks the user to accept or cancel, and closes
 * itself after 60 seconds. The whole view is built in the constructor. Each button reports to a
 * ConfirmSelectionListener and then dismisses the dialog. A countdown updates a seconds label once
 * per second until it finishes or dismiss cancels it. The listener must be set with
 * setSlotDialogListener before either button is tapped, because the click handlers call it
 * directly.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.ui.resources.Resources;

public class SlotLockDialog extends Dialog {

    private Context mContext;

    private TextView tvTitle;
    private TextView tv_time;
    private TextView tvAccount;

    private Button btnCancel;
    private Button btnConfirmed;

    /**
     * Receives the accept or cancel choice; the button handlers call it unconditionally.
     */
    private ConfirmSelectionListener slotDialogListener;

    public void setSlotDialogListener(ConfirmSelectionListener slotDialogListener) {
        this.slotDialogListener = slotDialogListener;
    }

    /**
     * Started once, at construction; dismiss cancels and clears it, so a second dismiss skips it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Button callback; each method runs just before the dialog dismisses itself.
     */
    public interface ConfirmSelectionListener {
        /**
         * 确定选择
         */
        void onSelectListener();

        /**
         * 取消选择
         */
        void onCancleListener();
    }

    /**
     * Because the view is built here rather than in onCreate, the 60-second countdown starts at
     * construction, not when the dialog is shown.
     */
    public SlotLockDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        mContext = context;
        initView();
    }

    private void initView() {
        // The layout and view ids come from the background module's R, while the dialog style and
        // animation come from the R imported above.
        setContentView(View.inflate(mContext, com.tallanor.background.R.layout.slot_lock_dialog,null));
        tvTitle = findViewById(com.tallanor.background.R.id.tv_warning);
        tv_time = findViewById(com.tallanor.background.R.id.tv_time);
        tvAccount = findViewById(com.tallanor.background.R.id.tv_account);
        btnCancel = findViewById(com.tallanor.background.R.id.btn_cancel);
        btnConfirmed = findViewById(com.tallanor.background.R.id.btn_confirm);
        tvTitle.setText(SkinUtil.getSkinString(getContext(), com.tallanor.background.R.string.lock_slot_warning));
        tvAccount.setText(SkinUtil.getSkinString(getContext(), com.tallanor.background.R.string.lock_slot_close_tips));
        btnConfirmed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified before dismiss, so it runs while the dialog is still
                // showing.
                slotDialogListener.onSelectListener();
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slotDialogListener.onCancleListener();
                dismiss();
            }
        });
        Window w = getWindow();
        w.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        w.setGravity(Gravity.CENTER);
        // Width and height are set to MATCH_PARENT so the window fills the screen; the changes
        // apply only when setAttributes is called below.
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // setNavigationBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21){
            w.setNavigationBarColor(Color.TRANSPARENT);
        }
        w.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        // layoutInDisplayCutoutMode exists only from API 28; SHORT_EDGES lets the window extend
        // into a cutout on the short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // Dim behind the dialog, on a 0 to 1 scale.
        lp.dimAmount = 0.2f;
        w.setAttributes(lp);
        setViewSize();
        // 60000 ms in total with 1000 ms ticks; the label shows truncated whole seconds, e.g.
        // 59400 ms left displays "59s".
        countDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int time = (int) (millisUntilFinished/1000);
                tv_time.setText(time + "s");
            }

            @Override
            public void onFinish() {
                // A timeout closes the dialog without calling either listener method.
                dismiss();
            }
        }.start();
        initSkinStr();
    }

    private void initSkinStr() {
        btnCancel.setText(SkinUtil.getSkinString(getContext(), com.tallanor.background.R.string.ui_base_cancel));
        btnConfirmed.setText(SkinUtil.getSkinString(getContext(), com.tallanor.background.R.string.ui_base_ensure));
    }

    /**
     * setTextSize(float) takes scaled pixels, so these sizes follow the user's font scale.
     */
    private void setViewSize() {
        tvTitle.setTextSize(30);
        tvAccount.setTextSize(25);
        btnCancel.setTextSize(20);
        btnConfirmed.setTextSize(20);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
