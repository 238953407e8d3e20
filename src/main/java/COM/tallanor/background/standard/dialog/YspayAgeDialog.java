/*
 * Shows a success or error message, chosen by the flag given to the constructor, and closes itself
 * after 8 seconds or when the button is tapped. onCreate finds the views, show fills in the text
 * and icon and starts the countdown, and dismiss cancels it. Dialog.show runs onCreate on the
 * first call, so the views exist by the time the text and icon are set.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallanor.background.R;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class YspayAgeDialog extends Dialog {


    private Button open_btn;
    private Context mContext;
    private TextView dialog_contens_text1;
    private ImageView image;
    /**
     * Fixed at construction; every show uses the same outcome.
     */
    private boolean mSuccess;


    public YspayAgeDialog(Context context,boolean success) {
        super(context, R.style.ui_base_Dialog_help);
        this.mContext = context;
        this.mSuccess = success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waring_yspay_dialog);
        open_btn = (Button) findViewById(R.id.open_btn);
        image = findViewById(R.id.image);
        dialog_contens_text1 = (TextView) findViewById(R.id.dialog_contens_text1);
        open_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
            dialog_contens_text1.setTextSize(20);
            open_btn.setTextSize(20);
        }

    }

    @Override
    public void show() {
        super.show();
        // Success loads the check-circle image and failure the close image, both through Glide.
        if (mSuccess){
            if (dialog_contens_text1 != null){
                dialog_contens_text1.setText(SkinUtil.getSkinString(getContext(), R.string.yspay_age_title_success));
            }
            if (image != null){
                Glide.with(getContext()).load(R.mipmap.ic_check_circle_sel).into(image);
            }
        }else {
            if (dialog_contens_text1 != null){
                dialog_contens_text1.setText(SkinUtil.getSkinString(getContext(), R.string.yspay_age_title_error));
            }
            if (image != null){
                Glide.with(getContext()).load(R.mipmap.goods_close).into(image);
            }
        }
        // Restarts the 8-second countdown on every show, replacing any timer already running.
        setDownTime(8);
    }

    public interface Callback {
        void onCallback(Boolean b);
    }


    MyCountTime countTime;

    /**
     * Cancels any running timer first so two never run at once. A value of 0 leaves no timer; any
     * other value n runs for n * 1000 ms with one-second ticks, so 8 gives 8000 ms.
     */
    void setDownTime( int downsTime) {
        if (countTime != null) {
            countTime.cancel();
        }
        countTime = null;
        if (downsTime == 0) {
            return;
        }

        countTime = new MyCountTime(downsTime * 1000, 1000);
        countTime.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (countTime != null) {
            countTime.cancel();
            countTime = null;
        }
    }



    /**
     * Declared as an inner class so onFinish can call the enclosing dialog's dismiss.
     */
    class MyCountTime extends CountDownTimer {
        public MyCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long sTime = millisUntilFinished / 1000;
        }

        @Override
        public void onFinish() {
            // A timeout closes the dialog exactly as the button does.
            dismiss();
        }
    }


}
