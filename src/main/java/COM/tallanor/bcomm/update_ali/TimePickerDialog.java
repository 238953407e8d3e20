package com.tallanor.bcomm.update_ali;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * A dialog to pick a date and a time. On OK the picked values are kept (the month counts from 1)
 * and the listener's positiveListener runs; on cancel its negativeListener. Until something is
 * picked the getters give the time the dialog was made.
 */
public class TimePickerDialog {

    public interface TimePickerDialogInterface {
        void positiveListener();

        void negativeListener();
    }

    private Context mContext;
    private AlertDialog mDialog;
    private int mYear, mMonth, mDay, mHour, mMinute;

    public TimePickerDialog(Context context) {
        mContext = context;
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
    }

    public void showDateAndTimePickerDialog(final TimePickerDialogInterface listener) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(mContext);
        datePicker.init(mYear, mMonth - 1, mDay, null);
        final TimePicker timePicker = new TimePicker(mContext);
        timePicker.setIs24HourView(true);
        timePicker.setHour(mHour);
        timePicker.setMinute(mMinute);
        layout.addView(datePicker);
        layout.addView(timePicker);
        mDialog = new AlertDialog.Builder(mContext)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mYear = datePicker.getYear();
                        mMonth = datePicker.getMonth() + 1;
                        mDay = datePicker.getDayOfMonth();
                        mHour = timePicker.getHour();
                        mMinute = timePicker.getMinute();
                        if (listener != null) {
                            listener.positiveListener();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.negativeListener();
                        }
                    }
                })
                .create();
        mDialog.show();
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getDay() {
        return mDay;
    }

    public int getHour() {
        return mHour;
    }

    public int getMinute() {
        return mMinute;
    }

    /** Closes the dialog if it is open. */
    public void clean() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
