/*
 * Asks for the super password before letting the caller continue, and reports the result through
 * Callback. Views are bound in onCreate, so setTextTips works only after the dialog has been
 * created. Wrong attempts are counted in the UIComBack singleton rather than in the dialog, so the
 * limit of three carries over between instances. A correct password resets the count to zero.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tallanor.background.R;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

public class LoginV2Dialog extends Dialog {
    private Context mContext;
    private Button select_btn,close;
    private EditText edit_set_wd;
    private TextView dialog_contens_text1,dialog_contens_text2;
    /**
     * Receives true after a matching password and false on cancel; it must be set before the user
     * can press either button.
     */
    private Callback mCallback;

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public LoginV2Dialog(@NonNull Context context) {
        super(context);
        this.mContext = context;

    }

    /**
     * Replaces the two prompt texts that setViewSkin fills in; the views exist only once onCreate
     * has run.
     */
    public void setTextTips(String text1, String text2) {
        dialog_contens_text1.setText(text1);
        dialog_contens_text2.setText(text2);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_dialog_v2);
        edit_set_wd = findViewById(R.id.edit_set_wd);
        select_btn = findViewById(R.id.select_btn);
        close = findViewById(R.id.select_cance);
        dialog_contens_text1 = findViewById(R.id.dialog_contens_text1);
        dialog_contens_text2 = findViewById(R.id.dialog_contens_text2);
        setViewSkin();
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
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
                // 密码输入次数
                int num = UIComBack.getInstance().getPassWordInputCount();
                // Once three wrong attempts are stored, every press only shows the limit toast,
                // and the input is not checked.
                if (num >= 3) {// 大于设定次数不输入
                    TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_tip_psw_limit));
                    return;
                }

                // Empty input shows a toast and does not count as an attempt. A match with the
                // stored super password resets the count and reports true.
                if (TextUtils.isEmpty(edit_set_wd.getText().toString())) {
                    TcnUtilityUI.getToast(mContext, getStringSkin(R.string.login_password_null));
                } else if (edit_set_wd.getText().toString().equals(TcnShareUseData.getInstance().getSuperPassword())) {
                    UIComBack.getInstance().setPassWordInputCount(0);
                    mCallback.onCallback(true);
                    dismiss();
                } else {
                    // A miss raises the shared count and shows how many tries remain: after the
                    // first miss the count is 1, and the toast shows 3 - 1 = 2.
                    UIComBack.getInstance().setPassWordInputCount(UIComBack.getInstance().getPassWordInputCount() + 1);
                    int numes = 3 - UIComBack.getInstance().getPassWordInputCount();
                    TcnUtilityUI.getToast(mContext, getStringSkin(R.string.login_password_error_residuals) + numes + getStringSkin(R.string.background_tip_psw_oppor));
                }

            }
        });

    }
    private void setViewSkin(){
        dialog_contens_text1.setText(getStringSkin(R.string.bg_two_menu_name_stand_801));
        dialog_contens_text2.setText(getStringSkin(R.string.bstand_over_debug_hint73));
        close.setText(getStringSkin(R.string.cancel));
        select_btn.setText(getStringSkin(R.string.confirm));
        edit_set_wd.setHint(getStringSkin(R.string.background_tip_input_password));
    }

    /**
     * Resolves a string resource through SkinUtil, using this dialog's context.
     */
    protected String getStringSkin(int id) {
        return SkinUtil.getSkinString(getContext(), id);
    }

    public interface Callback {
        /**
         * 回调
         *
         * @param con 是否确定
         */
        void onCallback(Boolean con);
    }
}
