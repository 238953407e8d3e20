/*
 * Dialog for choosing the loading mode. It opens with the radio button that matches the mode
 * passed in. On confirm it reports 1 or 2 through OnSelectListener and then closes; cancel and
 * close only dismiss it.
 */
package com.tallanor.background.standard.fragment.load;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.tallanor.background.R;

public class SlotModeDialog extends Dialog implements View.OnClickListener {
    private OnSelectListener mSelectListener;
    private RadioGroup rd_mode;
    private View btn_cancel, btn_confirm;
    private View btn_close;
    /**
     * Initial mode from the constructor, used only to preselect a button in onCreate.
     */
    private int mSelMode = 1;

    public SlotModeDialog(@NonNull Context context, int mode) {
        super(context);
        mSelMode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bstand_dialog_slot_load_mode);

        rd_mode = findViewById(R.id.rd_mode);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        btn_close = findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);

        rd_mode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(@NonNull RadioGroup group, @IdRes int checkedId) {
            }
        });

        //初始化
        if (mSelMode == 1) {
            // Any mode other than 1 preselects the second button.
            rd_mode.check(R.id.rd_mode_1);
        } else {
            rd_mode.check(R.id.rd_mode_2);
        }
    }

    /**
     * Returns the dialog so the call can be chained.
     */
    public SlotModeDialog setSelectListener(OnSelectListener l) {
        mSelectListener = l;
        return this;
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel || id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            // With no listener, or with neither button checked, confirm closes without reporting a
            // mode.
            if (null != mSelectListener) {
                if (rd_mode.getCheckedRadioButtonId() == R.id.rd_mode_1) {
                    mSelectListener.onSelect(1);
                } else if (rd_mode.getCheckedRadioButtonId() == R.id.rd_mode_2) {
                    mSelectListener.onSelect(2);
                }
            }
            dismiss();
        }
    }

    public interface OnSelectListener {
        void onSelect(int selMode);
    }
}
