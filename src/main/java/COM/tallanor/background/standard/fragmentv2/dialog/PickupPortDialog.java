/*
 * Lets the user pick the pickup port flash time, in seconds, with a seek bar and two step buttons,
 * and passes it to an OnItemListener on confirm. The value starts from the setting read from
 * TcnShareUseData and lives in the public field time. The seek bar handler and the step buttons
 * keep it between 3 and 20. A sixty-second timer, started in the constructor rather than in show,
 * displays the seconds left and closes the dialog without a result when it ends. dismiss cancels
 * that timer so it cannot fire afterwards.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.tempset.OtherSeekbar;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;

public class PickupPortDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private TextView dialog_cancle_btn,dialog_comfir_btn,tv_time,tv_show_time,seek_min,seek_max,seek_add,seek_delect,dialog_contens_text1;
    private OtherSeekbar seek_value;
    private OnItemListener listener;
    private CountDownTimer countDownTimer;
    /**
     * Current selection, updated by the seek bar handler and the step buttons and read on confirm.
     */
    public int time;

    public PickupPortDialog(Context context) {
        super(context, R.style.ui_base_Dialog_help);
        mContext = context;
        initView();
        // initView must come first, because initData writes into the views it looks up.
        initData();
    }


    private void initView() {
        View inflate = View.inflate(mContext, R.layout.pickup_port_dialog_layout, null);
        setContentView(inflate);
        dialog_cancle_btn = findViewById(R.id.dialog_cancle_btn);
        dialog_comfir_btn = findViewById(R.id.dialog_comfir_btn);
        tv_time = findViewById(R.id.tv_time);
        tv_show_time = findViewById(R.id.tv_show_time);
        seek_min = findViewById(R.id.seek_min);
        seek_max = findViewById(R.id.seek_max);
        seek_delect = findViewById(R.id.seek_delect);
        seek_add = findViewById(R.id.seek_add);
        seek_value = findViewById(R.id.seek_value);
        dialog_contens_text1 = findViewById(R.id.dialog_contens_text1);
        dialog_contens_text1.setText(SkinUtil.getSkinString(getContext(), R.string.pickup_port_flashes_time));
        dialog_cancle_btn.setText(SkinUtil.getSkinString(getContext(),R.string.cancel));
        dialog_comfir_btn.setText(SkinUtil.getSkinString(getContext(),R.string.determine));

        dialog_cancle_btn.setOnClickListener(this);
        dialog_comfir_btn.setOnClickListener(this);
        seek_delect.setOnClickListener(this);
        seek_add.setOnClickListener(this);
        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(com.tallanor.bcomm.R.anim.ui_base_alpha_in));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 is MATCH_PARENT, so with the height below the window fills the screen.
        attributes.width = -1;
        attributes.height = -1;
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            window.setNavigationBarColor(0);
        }
        window.setType(1000);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        attributes.dimAmount = 0.2f;
        window.setAttributes(attributes);
    }

    private void initData() {
        // This value is set before the seek bar listener is attached, so the setProgress below
        // does not pass through the clamp, and a stored value under 3 is kept as it is.
        time = TcnShareUseData.getInstance().getPickupPortFlashesTime();
        tv_show_time.setText(time+"s");

        // The bar ranges from 0 to 20; positions 0, 1 and 2 all map to 3 in the handler below.
        seek_value.setMax(20);
        seek_value.setProgress(time);
        seek_value.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: dragging to 1 gives time 3 and the label 3s, while dragging to 12 gives
                // 12 and 12s.
                if(progress < 3){
                    time = 3;
                }else time = progress;
                tv_show_time.setText(time + "s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Counts down from 60000 ms in 1000 ms ticks; it starts here, so the countdown begins when
        // the dialog is built, not when it is shown.
        countDownTimer = new CountDownTimer(60 * 1000, 1000 ) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This local variable shadows the field, so the ticking never changes the selected
                // value.
                int time = (int) (millisUntilFinished / 1000);
                tv_time.setText(time+"s");
            }

            @Override
            public void onFinish() {
                // Running out of time closes the dialog without calling the listener, just as
                // cancel does.
                dismiss();
            }
        }.start();
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_cancle_btn){
            dismiss();
        }else if (v.getId() == R.id.dialog_comfir_btn){
            // The listener must be set by now; it receives the value as it stands, for example 12.
            listener.setTime(time);
            dismiss();
        }else if (v.getId() == R.id.seek_delect){
            // At 3 a step would give 2, so the button does nothing; the plus button likewise stops
            // at 20.
            if (time-1 < 3)return;
            time = time-1;
            // Moving the bar calls onProgressChanged, which refreshes the seconds label.
            seek_value.setProgress(time);
        }else if (v.getId() == R.id.seek_add){
            if (time+1 > 20)return;
            time = time+1;
            seek_value.setProgress(time);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling keeps onFinish from calling dismiss again after a manual close.
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public interface OnItemListener{
        void setTime(int time);
    }
}
