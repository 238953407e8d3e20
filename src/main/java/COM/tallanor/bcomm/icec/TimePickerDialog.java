package com.tallanor.bcomm.icec;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TimePicker;

/**
 * A dialog to pick a time of day (24 hours). The context that makes it is its listener when it
 * implements TimePickerDialogInterface: OK keeps the picked time and runs positiveListener, cancel
 * runs negativeListener.
 */
public class TimePickerDialog {

    public interface TimePickerDialogInterface {
        void positiveListener();

        void negativeListener();
    }

    private Context mContext;
    private TimePickerDialogInterface mListener;
    private AlertDialog mDialog;
    private int mHour = 0;
    private int mMinute = 0;

    public TimePickerDialog(Context context) {
        mContext = context;
        if (context instanceof TimePickerDialogInterface) {
            mListener = (TimePickerDialogInterface) context;
        }
    }

    public void showTimePickerDialog() {
        final TimePicker timePicker = new TimePicker(mContext);
        timePicker.setIs24HourView(true);
        timePicker.setHour(mHour);
        timePicker.setMinute(mMinute);
        mDialog = new AlertDialog.Builder(mContext)
                .setView(timePicker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mHour = timePicker.getHour();
                        mMinute = timePicker.getMinute();
                        if (mListener != null) {
                            mListener.positiveListener();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.negativeListener();
                        }
                    }
                })
                .create();
        mDialog.show();
    }

    public int getHour() {
        return mHour;
    }

    public int getMinute() {
        return mMinute;
    }

    /** Closes the dialog and lets go of the listener. */
    public void deInit() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        mListener = null;
    }
}
