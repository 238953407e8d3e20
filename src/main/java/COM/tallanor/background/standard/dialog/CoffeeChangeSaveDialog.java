/*
 * Dialog that asks for one numeric value and passes it on. Back closes it. OK checks that the text
 * parses as a number from 0 to 1000 inclusive, then hands the unchanged text to the
 * OnUpdaterListener set through setUpdateListener, and closes. When isCoffee is false, the field
 * takes digits only.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tallanor.background.R;
import com.tallanor.ui.utils.TcnUtilityUI;

public class CoffeeChangeSaveDialog extends Dialog implements android.view.View.OnClickListener{


    private Button bt_back;
    private Button btOk;
    private EditText warning_edit;
    private OnUpdaterListener mOnUpdaterListener;
    private boolean mIsCoffee = false;
    private Context mContext;

    /**
     * The layout is set and the views are bound here in the constructor, so the listener can be
     * set before show().
     */
    public CoffeeChangeSaveDialog(Context context, boolean isCoffee) {
        super(context, R.style.bcomm_dialog);
        setContentView(R.layout.dialog_bcoffee_goods_add);
        mContext = context;
        mIsCoffee = isCoffee;
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        warning_edit = findViewById(R.id.warning_edit);
        bt_back = findViewById(R.id.bt_back);
        btOk = findViewById(R.id.bt_ok);
        bt_back.setOnClickListener(this);
        btOk.setOnClickListener(this);
        // TYPE_CLASS_NUMBER without a decimal flag gives a digits-only field. In coffee mode, the
        // layout's own input type stays in effect.
        if (!mIsCoffee){
            warning_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_back) {
            dismiss();
        } else if (id == R.id.bt_ok) {
            if (TextUtils.isEmpty(warning_edit.getText().toString())) {
                TcnUtilityUI.getToast( mContext, mContext.getResources().getString(R.string.app_coffee_debugg_yujin) );
                return;
            } else {

                double value;
                try {
                    value = Double.valueOf(warning_edit.getText().toString());
                } catch (NumberFormatException e) {
                    TcnUtilityUI.getToast( mContext, mContext.getResources().getString(R.string.ui_base_weight_warring_no_zero_no_max) );
                    return;
                }
                // Both ends are allowed: 0 and 1000 pass, while 1000.5 and -1 fail.
                if (value > 1000 || value < 0) {
                    TcnUtilityUI.getToast( mContext, mContext.getResources().getString(R.string.ui_base_weight_warring_no_zero_no_max) );
                    return;
                }

                // The listener gets the text exactly as typed, so "12.50" is passed as "12.50",
                // not as the parsed double.
                mOnUpdaterListener.onUpdaterListener(warning_edit.getText().toString());
                dismiss();
            }
        }
    }


    public void setUpdateListener(OnUpdaterListener listener) {

        mOnUpdaterListener = listener;
    }

    public interface OnUpdaterListener {
        void onUpdaterListener(String content);
    }

}
