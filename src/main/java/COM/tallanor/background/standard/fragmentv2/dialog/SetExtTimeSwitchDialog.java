package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * The expiry-warning setting of the stock pages: a switch for the warning and the hours before a
 * slot's expiry at which it warns (the stock list and the board's slot strategy read both). Saving
 * reports CONFIRM to the callback, closing without saving reports CANCEL.
 */
public class SetExtTimeSwitchDialog extends Dialog {

    public static final int CONFIRM = 1;
    public static final int CANCEL = 0;

    public interface Callback {
        void onCallback(int code);
    }

    private final Callback mCallback;

    public SetExtTimeSwitchDialog(Context context, Callback callback) {
        super(context, R.style.ui_base_Dialog_help);
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bstand_dialog_set_ext_time);
        setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        final Switch sw_ext_time = (Switch) findViewById(R.id.sw_ext_time);
        final EditText et_ext_time = (EditText) findViewById(R.id.et_ext_time);
        Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        tvTitle.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_set_ex_waring));
        btn_confirm.setText(SkinUtil.getSkinString(getContext(), R.string.ui_base_backgroound_ensure));
        btn_cancel.setText(SkinUtil.getSkinString(getContext(), R.string.ui_base_cancel));

        sw_ext_time.setChecked(TcnShareUseData.getInstance().isOpenExtTimeWaring());
        et_ext_time.setText(String.valueOf(TcnShareUseData.getInstance().isOpenExtTime()));
        et_ext_time.setEnabled(sw_ext_time.isChecked());
        sw_ext_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                et_ext_time.setEnabled(isChecked);
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hours = et_ext_time.getText().toString().trim();
                int value;
                try {
                    value = TextUtils.isEmpty(hours) ? 0 : Integer.parseInt(hours);
                } catch (NumberFormatException e) {
                    value = -1;
                }
                if (value < 0) {
                    TcnUtilityUI.getToast(getContext(), SkinUtil.getSkinString(getContext(), R.string.bstand_ext_time_hint));
                    return;
                }
                TcnShareUseData.getInstance().setOpenExtTimeWaring(sw_ext_time.isChecked());
                TcnShareUseData.getInstance().setOpenExtTime(value);
                dismiss();
                if (mCallback != null) {
                    mCallback.onCallback(CONFIRM);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null) {
                    mCallback.onCallback(CANCEL);
                }
            }
        });
    }
}
