/*
 * Asks for a password, compares it with the super password from TcnShareUseData, and reports the
 * outcome through the Callback. The failed-attempt count is read and written through UIComBack
 * rather than kept in the dialog, so it carries over to later instances. A match resets it to zero
 * and a miss adds one; once it reaches three, further attempts are refused before the input is
 * read. setCallback has to be called before either button is used, since both handlers call
 * mCallback directly.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.Locale;

public class LoginDialog extends Dialog {

    private ImageView close;
    private EditText edit_set_wd;
    private Button select_btn;
    private TextView dialog_contens_text1, dialog_contens_text2;

    public void setCallback(LoginDialog.Callback callback) {
        mCallback = callback;
    }

    private LoginDialog.Callback mCallback;

    private Context mContext;

    public LoginDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_dialog);
        edit_set_wd = findViewById(R.id.edit_set_wd);
        select_btn = findViewById(R.id.select_btn);
        close = findViewById(R.id.close);
        dialog_contens_text1 = findViewById(R.id.dialog_contens_text1);
        dialog_contens_text2 = findViewById(R.id.dialog_contens_text2);

        // Non-Chinese default locales get a 20sp text size on the input, the button and both
        // labels; Chinese keeps the layout's sizes.
        if (!Locale.getDefault().getLanguage().equals("zh")){
            edit_set_wd.setTextSize(20);
            select_btn.setTextSize(20);
            dialog_contens_text1.setTextSize(20);
            dialog_contens_text2.setTextSize(20);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onCallback(false);
                dismiss();
            }
        });

        select_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Checked first, so after three misses even a correct password is rejected until
               // the shared count is reset elsewhere.
               if ( UIComBack.getInstance().getPassWordInputCount() >= 3 ) {
                    TcnUtilityUI.getToast(mContext, mContext.getString(R.string.maximum_number_of_inputs_reached));
                    return;
               }
                if (TextUtils.isEmpty(edit_set_wd.getText().toString())) {
                    TcnUtilityUI.getToast(mContext, mContext.getString(R.string.login_password_null));
                } else {
                    if (edit_set_wd.getText().toString().equals(TcnShareUseData.getInstance().getSuperPassword())) {
                        UIComBack.getInstance().setPassWordInputCount(0);
                        mCallback.onCallback(true);
                        dismiss();
                    } else {
                        UIComBack.getInstance().setPassWordInputCount( UIComBack.getInstance().getPassWordInputCount() + 1);
                        // Shows the remaining tries as 3 minus the updated count: the first miss
                        // sets it to 1 and shows 2, and the third miss shows 0.
                        TcnUtilityUI.getToast(mContext, mContext.getString(R.string.login_password_error_residuals) + ( 3 - UIComBack.getInstance().getPassWordInputCount())+ mContext.getString(R.string.second_chance));
                    }
                }
            }
        });

    }

    /**
     * Receives true after a correct password, and false when the dialog is closed with the close
     * icon.
     */
    public interface Callback {
        void onCallback(Boolean bCall);
    }
}
