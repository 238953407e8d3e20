/*
 * Shows a full-screen dialog for switching an expiry reminder on or off and picking its hour
 * value, stored through TcnShareUseData under "isSwExpireTime" and "SwExpireTime". Each show
 * reloads both stored values and restarts a 60-second countdown on the close button. A Handler
 * drives the countdown by posting itself once a second and dismisses the dialog at zero. Switch
 * and picker changes stay in the dialog until the confirm button writes them back; close and
 * cancel just dismiss.
 */
package com.tallanor.background.standard.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;

import java.util.ArrayList;
import java.util.List;

/**
 * @Note 设置过期提醒的时间弹框
 */
public class StockSwExpireTimeDialog extends Dialog implements View.OnClickListener{

    /**
     * Message code for the one-second countdown tick, used to send, remove and match those
     * messages.
     */
    public static final int COUNT_DOWN_BTN_BACK = 2020;

    private TextView shop_title5,shop_title6,shop_title7;
    private Switch expire_switch;

    private TextView dialog_contens_text1;

    private String result = "";

    /**
     * Seconds left before the dialog closes itself; show resets it to 60.
     */
    public int timeScond_T = 60;
    private TextView dialog_cancle_btn, dialog_comfir_btn, close;

    private Context m_Context;

    /**
     * Switch state waiting for confirm; it is written to storage only when the confirm button is
     * clicked.
     */
    private Boolean isExpire = false;

    public StockSwExpireTimeDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        this.m_Context = context;
        init();
    }

    /**
     * The label becomes the back text followed by the seconds, for example "(59s)" after the first
     * tick.
     */
    private void setPayTime(int timeScond_T) {
        //更新按钮文字描述
        if (close != null) {
            close.setText(m_Context.getString(com.tallanor.background.R.string.ui_base_back)+"("+timeScond_T+"s)");
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the dialog. Trace: show sets 60 and sends one message at once, giving 59. Each later
     * tick comes a second after the last, so the 60th tick reaches 0 and dismisses the dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNT_DOWN_BTN_BACK) {
                timeScond_T--;
                if (timeScond_T <= 0) {
                    //自动退出
                    dismiss();
                } else {
                    setPayTime(timeScond_T);
                }
                // After dismiss, isShowing is false, so the chain stops instead of reposting.
                if (StockSwExpireTimeDialog.this.isShowing()) {
                    handler.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
                }
            }
        }
    };

    /**
     * 弹窗显示
     */
    @Override
    public void show() {
        super.show();
        timeScond_T = 60;
        if (handler != null) {
            // Removing pending ticks first stops a repeated show from running two chains, which
            // would count down twice as fast.
            handler.removeMessages(COUNT_DOWN_BTN_BACK);
            handler.sendEmptyMessage(COUNT_DOWN_BTN_BACK);
        }
        // Stored values are reloaded on every show, so edits that were not confirmed last time are
        // dropped. An unset time shows as an empty string.
        isExpire = TcnShareUseData.getInstance().getOtherDataBoolen("isSwExpireTime",false);

        expire_switch.setChecked(TcnShareUseData.getInstance().getOtherDataBoolen("isSwExpireTime",false));
        dialog_contens_text1.setText(TcnShareUseData.getInstance().getOtherData("SwExpireTime",""));
    }

    private void init() {
        setContentView(View.inflate(getContext(), com.tallanor.background.R.layout.stock_sw_time_expire_dialog, null));

        shop_title5 = findViewById(com.tallanor.background.R.id.shop_title5);
        shop_title6 = findViewById(com.tallanor.background.R.id.shop_title6);
        shop_title7 = findViewById(com.tallanor.background.R.id.shop_title7);
        expire_switch = findViewById(com.tallanor.background.R.id.expire_switch);

        dialog_contens_text1 = findViewById(com.tallanor.background.R.id.dialog_contens_text1);
        dialog_cancle_btn = findViewById(com.tallanor.background.R.id.dialog_cancle_btn);
        dialog_comfir_btn = findViewById(com.tallanor.background.R.id.dialog_comfir_btn);
        close = findViewById(com.tallanor.background.R.id.close);

        //添加事件
        dialog_cancle_btn.setOnClickListener(this);
        dialog_comfir_btn.setOnClickListener(this);
        close.setOnClickListener(this);

        expire_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isExpire = isChecked;
            }
        });

        dialog_contens_text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> hours = new ArrayList<>();
                // Offers hours 8 through 71 inclusive, 64 choices, as strings.
                for (int i = 8; i < 72; i++) {
                    hours.add(i + "");
                }
                BasePickerDialog dialog = new BasePickerDialog(getContext(), false);
                dialog.setData(getContext().getResources().getString(com.tallanor.background.R.string.bstand_slot_stock_set_sw_hint5), "", "", hours);
                // Preselects the stored time, or "24" when nothing is saved.
                dialog.setSelected(TcnShareUseData.getInstance().getOtherData("SwExpireTime","24"));
                dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                    @Override
                    public void onSelectListener(String result) {
                        // The pick only changes the text view; it is saved when confirm is
                        // pressed.
                        dialog_contens_text1.setText(result);
                    }
                });
                dialog.show();
            }
        });

        //设置参数
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setNavigationBarColor(Color.TRANSPARENT);
        dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);

        // The cutout mode field exists only from API 28, so older devices skip it.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        lp.dimAmount = 0.2f;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Clearing pending ticks stops the countdown even when a button dismisses the dialog; the
        // next show starts it again.
        if (handler != null) {
            handler.removeMessages(COUNT_DOWN_BTN_BACK);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == com.tallanor.background.R.id.close ||i == com.tallanor.background.R.id.dialog_cancle_btn) {
            dismiss();

        } else if (i == com.tallanor.background.R.id.dialog_comfir_btn) {
            TcnShareUseData.getInstance().setOtherDataBoolen("isSwExpireTime",isExpire);
            // The time is saved as the trimmed text of the view, which can still be empty if no
            // value was ever picked.
            TcnShareUseData.getInstance().setOtherData("SwExpireTime",dialog_contens_text1.getText().toString().trim());
            dismiss();
        }
    }
}
