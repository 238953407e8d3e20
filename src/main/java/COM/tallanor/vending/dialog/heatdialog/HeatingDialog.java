/*
 * Shows a full-screen, non-cancellable heating countdown: a seconds label and a BarPercentView
 * that advance once per second until the dialog closes itself. getInstance stores the duration in
 * the arguments of one shared instance. onViewCreated reads it and sends the first message, and
 * each handled message updates the views and schedules the next one a second later. onDestroyView
 * removes pending messages before clearing the view references the handler uses.
 */
package com.tallanor.vending.dialog.heatdialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tallanor.vending.R;

/**
 * 加热弹窗
 */

public class HeatingDialog extends DialogFragment {

    /**
     * Shared across calls: getInstance reuses this object and replaces its arguments each time.
     */
    private static HeatingDialog instance;
    BarPercentView progressBar;
    private TextView second;
    private MyHandler myHandler;

    private int heatingTime;
    private int timeCount;

    public static HeatingDialog getInstance(int heatingTime) {
        Bundle bundle = new Bundle();
        bundle.putInt("heatingTime", heatingTime);
        if (instance == null) {
            instance = new HeatingDialog();
        }
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false); //点击其他区域不关闭
            dialog.setCancelable(false); //点击物理返回键不关闭
            //窗口背景透明
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.app_dialog_heating_loading_p, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        heatingTime = getArguments().getInt("heatingTime", 0);
        timeCount = 0;

        myHandler = new MyHandler();
        progressBar = view.findViewById(R.id.progressBar);
        second = view.findViewById(R.id.second);
        show();
    }

    /**
     * 设置弹窗 背景不昏暗
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = window.getAttributes();

        //去除蒙层
        params.dimAmount = 0.0f;

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        // Without this, a delayed tick could run after the views below are nulled.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        progressBar = null;
        second = null;
        super.onDestroyView();
    }

    private void show() {
        // MAX is the full duration, so timeCount / MAX becomes the fill fraction.
        progressBar.setMAX(heatingTime);
        myHandler.sendEmptyMessage(0);
    }


    private class MyHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Example with heatingTime 5: MAX is 5, the immediate first message shows 4S at 20%,
            // later ones 3S/40%, 2S/60% and 1S/80% a second apart, and the message after that
            // dismisses; a time of 1 or less dismisses on the first message.
            if (heatingTime > 1) {
                heatingTime--;
                timeCount++;
                second.setText(heatingTime + "S");
                progressBar.setPercentage(timeCount);
                myHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                dismiss();
            }
        }
    }

}
