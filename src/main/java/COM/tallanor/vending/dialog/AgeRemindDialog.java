/*
 * Asks the customer to confirm an age threshold, with an under-age button, a confirm button and a
 * countdown button. The choice goes to OnAgeRemindListener, and the shared flag "ageDialogDismiss"
 * records it. Each show sets the flag to false; only the confirm button sets it to true. The
 * countdown comes from DialogBase, started with the configured pay time, and onTickTime shows the
 * remaining seconds.
 */
package com.tallanor.vending.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;

public class AgeRemindDialog extends DialogBase implements View.OnClickListener {

    private Button btCancel;
    private Button btConfirm;
    private TextView btCountDown;
    private TextView tvMsg;
    private OnAgeRemindListener mOnAgeRemindListener;

    /**
     * Delegates first to the one-argument constructor, which finds the views, so the fields are
     * set before their text is written.
     */
    public AgeRemindDialog(Context context, int age) {
        this(context);
        tvMsg.setText(String.format(context.getString(R.string.age_warning_content), age));
        btCancel.setText(String.format(context.getString(R.string.age_warning_under), age));
        // For an age of 18, the confirm button reads "18+".
        btConfirm.setText(String.format("%d+", age));
    }

    public AgeRemindDialog(Context context) {
        super(context, R.style.style_tips_dialog);
        setContentView(R.layout.app_dialog_age_remind);
        btCancel = (Button) findViewById(R.id.btCancel);
        btConfirm = (Button) findViewById(R.id.btConfirm);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        btCountDown = (TextView) findViewById(R.id.btCountDown);
        btCancel.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
        btCountDown.setOnClickListener(this);
    }

    public void setAge(int age) {
        tvMsg.setText(String.format(getContext().getString(R.string.age_warning_content), age));
        btCancel.setText(String.format(getContext().getString(R.string.age_warning_under), age));
        btConfirm.setText(String.format("%d+", age));
    }

    public void setOnAgeRemindListener(OnAgeRemindListener mOnAgeRemindListener) {
        this.mOnAgeRemindListener = mOnAgeRemindListener;
    }

    /**
     * Resets the flag on every show, then starts the DialogBase timer with the pay time from
     * TcnShareUseData.
     */
    @Override
    public void show() {
        super.show();
        TcnShareUseData.getInstance().setOtherData("ageDialogDismiss", false);
        setDialogTime(TcnShareUseData.getInstance().getPayTime());
    }

    @Override
    protected void onTickTime(long time) {
        // Converts milliseconds to whole seconds by truncation; for example, 4999 ms shows "4s".
        int countdownTime = (int) (time / 1000L);
        if (btCountDown != null) {
            btCountDown.setText(countdownTime + "s");
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btCancel) {
            if (mOnAgeRemindListener != null) {
                mOnAgeRemindListener.onAgeRemind(false);
            }
            // The flag stays false on this path, since only confirm sets it.
            dismiss();
        } else if (id == R.id.btConfirm) {
            // The flag is set before the listener runs, so the listener already sees true.
            TcnShareUseData.getInstance().setOtherData("ageDialogDismiss", true);
            if (mOnAgeRemindListener != null) {
                mOnAgeRemindListener.onAgeRemind(true);
            }
            dismiss();
        } else if (id == R.id.btCountDown) {
            // Closes the dialog without calling the listener.
            dismiss();
        }
    }

    public interface OnAgeRemindListener {
        void onAgeRemind(boolean isOver);
    }
}
