/*
 * Shows a full-screen loading dialog whose image keeps spinning until the dialog is dismissed. The
 * constructor builds the view and starts the rotation at once. The return text dismisses the
 * dialog, and dismiss stops the animator.
 */
package com.tallanor.background.standard.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.ui.resources.Resources;

public class LoadingDialog2 extends Dialog {

    private Context mContext;
    private TextView tv_return;
    private ImageView lottie;
    private ObjectAnimator animator;

    public LoadingDialog2(Context activity) {
        super(activity, R.style.ui_base_Dialog_bocop);
        this.mContext = activity;
        init();
    }

    private void init() {
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.loading_dialog_02_layout, null));

        tv_return = findViewById(R.id.tv_return);
        lottie = findViewById(R.id.lottie);

        tv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // One full turn from 0 to 360 degrees every 10000 ms at constant speed. A repeat count of
        // -1 repeats without end, and RESTART jumps back to 0 on each repeat.
        animator = ObjectAnimator.ofFloat(lottie, "rotation", 0, 360);
        animator.setDuration(10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.start();

        // Centered, full screen and fading in. The navigation bar is transparent from API 21, the
        // cutout is used from API 28, and the background is dimmed by 0.2.
        Window dialogWindow = this.getWindow();

        dialogWindow.setWindowAnimations(Resources.getAnimResourceID(com.tallanor.bcomm.R.anim.ui_base_alpha_in));
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        if (Build.VERSION.SDK_INT >= 21) {
            dialogWindow.setNavigationBarColor(0x00000000);
        }

        dialogWindow.setType((WindowManager.LayoutParams.TYPE_APPLICATION_PANEL));

        if (Build.VERSION.SDK_INT >= 28) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        lp.dimAmount = 0.2f; // 透明度
        dialogWindow.setAttributes(lp);
    }

    /**
     * Cancels and drops the animator after the window is dismissed. The animator is created only
     * in init, so showing this same instance again leaves the image still.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        
    }
}
