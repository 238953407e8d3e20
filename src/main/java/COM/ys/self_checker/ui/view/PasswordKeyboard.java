package com.ys.self_checker.ui.view;

import android.content.Context;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ys.self_checker.R;

/**
 * Password entry for the way into the back end: a digit password field with confirm and cancel.
 */
public class PasswordKeyboard extends LinearLayout {

    public interface OnConfirmClick {
        void onConfirm(String password);
    }

    public interface OnCancelClick {
        void onCancel();
    }

    private final EditText etPassword;
    private OnConfirmClick onConfirmClick;
    private OnCancelClick onCancelClick;

    public PasswordKeyboard(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.self_check_password_keyboard, this);
        etPassword = findViewById(R.id.etSelfCheckPassword);
        etPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        Button btConfirm = findViewById(R.id.btSelfCheckConfirm);
        Button btCancel = findViewById(R.id.btSelfCheckCancel);
        btConfirm.setOnClickListener(v -> {
            if (onConfirmClick != null) {
                onConfirmClick.onConfirm(etPassword.getText().toString());
            }
        });
        btCancel.setOnClickListener(v -> {
            etPassword.setText("");
            if (onCancelClick != null) {
                onCancelClick.onCancel();
            }
        });
    }

    public void setOnConfirmClick(OnConfirmClick onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
    }

    public void setOnCancelClick(OnCancelClick onCancelClick) {
        this.onCancelClick = onCancelClick;
    }
}
