/*
 * Asks for an advanced password in a full-screen dialog with an input field, a cancel button and a
 * confirm button. Confirm compares the input with a fixed constant. A match reports true to the
 * ChooseResultListener and closes the dialog; an empty or wrong input shows a toast and leaves the
 * dialog open. Cancel closes it without reporting anything. The style comes from the imported R
 * class, while the layout, ids and strings come from the fully qualified background R class.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.ui.utils.TcnUtilityUI;

public class EnterSerialPorttingDialog extends Dialog {
    private Context mContext;

    /**
     * The input must equal this constant exactly; no trimming is done, so an input with an extra
     * space does not match.
     */
    private static final String PASS = "202010";

    private TextView tv_title;
    private EditText et_enter_pass;

    private Button btn_cancel;
    private Button btn_confirm;

    /**
     * Set through setChooseResultListener; judgmentPass calls it without a null check, so it must
     * be set before a correct password can be confirmed.
     */
    private ChooseResultListener chooseResultListener;

    public EnterSerialPorttingDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        mContext = context;
        init();
    }

    private void init(){
        setContentView(getLayoutInflater().inflate(com.tallanor.background.R.layout.enter_serial_portting_dialog, null));
        tv_title = findViewById(com.tallanor.background.R.id.tv_title);
        et_enter_pass = findViewById(com.tallanor.background.R.id.et_enter_pass);
        btn_cancel = findViewById(com.tallanor.background.R.id.btn_cancel);
        btn_confirm = findViewById(com.tallanor.background.R.id.btn_confirm);

        setViewSkin();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgmentPass();
            }
        });

        // The window fills the screen in both directions, is centred, and dims the content behind
        // it by 0.2.
        Window dialogWindow = this.getWindow();
        //设置Dialog的gravity属性
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置Dialog宽度充满屏幕
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.2f;
        dialogWindow.setAttributes(lp);
    }

    /**
     * An empty input shows the empty-password toast, a non-empty wrong input shows the error
     * toast, and a match reports true and then closes. The listener is never called with false.
     */
    private void judgmentPass() {
        String pass = et_enter_pass.getText().toString();
        if (!TextUtils.isEmpty(pass)) {
            if (pass.equals(PASS)) {
                chooseResultListener.setResult(true);
                dismiss();
            } else {
                TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.background.R.string.background_tip_psw_error));
            }
        }
        else {
            TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.background.R.string.background_tip_psw_cannot_empty));
        }
    }

    /**
     * Fills the title, hint and button labels with strings fetched by id, which replace any text
     * set in the layout.
     */
    private void setViewSkin(){
        tv_title.setText(getStringSkin(com.tallanor.background.R.string.please_enter_advanced_pass));
        et_enter_pass.setHint(getStringSkin(com.tallanor.background.R.string.please_input_password));
        btn_cancel.setText(getStringSkin(com.tallanor.background.R.string.cancel));
        btn_confirm.setText(getStringSkin(com.tallanor.background.R.string.background_backgroound_ensureof));
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Strings are resolved with the context passed to the constructor rather than with
     * getContext().
     */
    public String getStringSkin(int id) {
        return SkinUtil.getSkinString(mContext, id);
    }

    public void setChooseResultListener(ChooseResultListener chooseResultListener) {
        this.chooseResultListener = chooseResultListener;
    }

    public interface ChooseResultListener {
        /** 设置结果 */
        void setResult(boolean result);
    }
}
