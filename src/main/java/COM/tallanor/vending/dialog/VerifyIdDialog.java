package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;

/**
 * The pick-up (voucher) code: the customer types it and confirms, and it goes to the vend side
 * to be checked (reqVerifyBySessionCode); an empty code is refused with a tip.
 */
public class VerifyIdDialog extends Dialog {

    /** Told when the dialog has closed. */
    public interface DismissListener {
        void onDismiss();
    }

    private final EditText m_code;

    public VerifyIdDialog(Context context) {
        super(context, R.style.style_tips_dialog);
        View view = View.inflate(context, R.layout.app_dialog_verify_id, null);
        setContentView(view);
        m_code = view.findViewById(R.id.verify_id_code);
        view.findViewById(R.id.verify_id_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.verify_id_ok).setOnClickListener(v -> submit());
    }

    private void submit() {
        String code = m_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            TcnUtilityUI.getToast(getContext(), getContext().getString(R.string.app_verify_id_empty));
            return;
        }
        TcnVendIF.getInstance().reqVerifyBySessionCode(code);
        dismiss();
    }
}
