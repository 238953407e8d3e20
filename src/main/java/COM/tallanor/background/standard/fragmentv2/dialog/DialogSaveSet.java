/*
 * Asks for a password before settings are saved and reports the result through a
 * CompoundButton.OnCheckedChangeListener that works as a plain yes/no callback. Cancel reports
 * false. Save reports true only when the typed text equals a fixed string; otherwise it shows an
 * error toast and reports false. Both buttons dismiss the dialog after the callback, which always
 * receives null as its button argument.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * 输入密码确认保存设置的弹窗
 */
public class DialogSaveSet extends Dialog {

    private Button btnCancel;//取消
    private Button btnSave;//保存
    private EditText etPassword;//密码
    private TextView tvTitle;
    private TextView tvHint;
    /**
     * Holds the result callback; it may stay null, and then neither button reports anything.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Must be called before the user taps a button, since each click reads this field at that
     * moment.
     */
    public void setClickListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public DialogSaveSet(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bstand_dialog_save_set);
        btnCancel = findViewById(R.id.btn_cancel);
        btnSave = findViewById(R.id.btn_save);
        tvTitle = findViewById(R.id.tv_title);
        tvHint = findViewById(R.id.tv_hint);
        etPassword = findViewById(R.id.et_password);

        tvTitle.setText(getStringSkin(R.string.background_save_set));
        tvHint.setText(getStringSkin(R.string.background_save_set_tip));
        etPassword.setHint(getStringSkin(R.string.background_oneKey_recovery_hint));
        btnCancel.setText(getStringSkin(R.string.background_backgroound_cancel));
        btnSave.setText(getStringSkin(R.string.background_menu_save));

        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置背景层透明度，0 ~ 1
        dialogWindow.setBackgroundDrawableResource(R.color.background_transparentBlack);
        lp.dimAmount = 0.2f;
        dialogWindow.setAttributes(lp);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckedChangeListener != null) {
                    // No real CompoundButton exists here, so null is passed and the listener must
                    // rely only on the boolean.
                    onCheckedChangeListener.onCheckedChanged(null, false);
                }
                dismiss();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, Save only dismisses: no password check is made and no toast
                // is shown.
                if (onCheckedChangeListener != null) {
                    String password = etPassword.getText().toString();
                    // The comparison is exact and case-sensitive with no trimming, so the correct
                    // text with surrounding spaces counts as wrong.
                    if (!TextUtils.isEmpty(password) && password.equals("202010")) {
                        onCheckedChangeListener.onCheckedChanged(null, true);
                    } else {
                        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_coffee_input_password_error));
                        onCheckedChangeListener.onCheckedChanged(null, false);
                    }
                }

                // Dismissal happens after the callback on both paths, so a wrong password closes
                // the dialog instead of letting the user retry.
                dismiss();
            }
        });

    }

    protected String getStringSkin(int id) {
        return SkinUtil.getSkinString(getContext(), id);
    }

}
