/*
 * Wraps a DatePicker in a small centred dialog and hands the chosen date to a DatePickerInterface
 * when the user confirms. init builds the whole view from the constructor. Confirm reports the
 * picker's year, month and day and then closes; cancel or a touch outside closes without
 * reporting.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.ui.resources.Resources;

public class DatePickerDialog extends Dialog {

    private DatePicker mDatePicker;
    /**
     * May be null, in which case confirm only dismisses.
     */
    private DatePickerInterface mDatePickerInterface;
    private Context mContext;

    public DatePickerDialog(Context context, DatePickerInterface datePickerInterface) {
        super(context);
        this.mDatePickerInterface = datePickerInterface;
        this.mContext = context;
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.dialog_date_picker, null);
        setContentView(view);
        // A touch outside cancels the dialog without calling dateListener.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(com.tallanor.bcomm.R.anim.ui_base_alpha_in));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度自适应

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        mDatePicker = view.findViewById(R.id.datePicker);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setText(SkinUtil.getSkinString(mContext, R.string.ui_base_backgroound_ensure));
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDatePickerInterface != null) {
                    // The month comes straight from DatePicker.getMonth, so it is zero-based and
                    // January arrives as 0.
                    mDatePickerInterface.dateListener(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
                }
                // Dismissed after the callback, so the callback runs while the dialog is still
                // showing.
                dismiss();
            }
        });

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setText(SkinUtil.getSkinString(mContext, R.string.background_back));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public interface DatePickerInterface {
        /**
         * month is zero-based, which matches what Calendar.set expects.
         */
        void dateListener(int year, int month, int dayOfMonth);
    }
}
