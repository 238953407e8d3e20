/*
 * Shows a full-screen prompt with an editable text field for choosing a skin. Confirm stores
 * "noStandSkin/" followed by the entered text as the skin FTP server setting, asks the device to
 * reboot, and closes. Cancel only closes. All views and window settings are built once in the
 * constructor through init().
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;

public class InputSkinDialog extends Dialog {
    private Context m_context = null;
    /**
     * Despite its name, this is the EditText whose text becomes part of the stored path.
     */
    private EditText title = null;
    private Button btnCancel = null;
    private Button btnConfirm = null;
    private OutDialog outDialog;

    private ButtonClick m_BtnClickListener = new ButtonClick();

    public InputSkinDialog(Context context) {
        super(context, R.style.app_base_trans_Dialog_shoppingcarpay);
        m_context = context;
        init();
    }


    /**
     * 事件处理类
     */
    private class ButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.btn_refund) {
                dismiss();
            }

            if (id == R.id.btn_shopping) {
                // Example: entering "blue" stores "noStandSkin/blue". The text is used exactly as
                // typed, so empty input stores "noStandSkin/". The setting is written before the
                // reboot is requested.
                TcnShareUseData.getInstance().setSkinAppFtpServer("noStandSkin/"+title.getText().toString());
                TcnVendIF.getInstance().rebootDevice();
                dismiss();
            }
        }
    }

    private void init() {
        View parent = View.inflate(m_context, R.layout.app_dialog_skin_input_layout, null);
        setContentView(parent);

        title = (EditText) parent.findViewById(R.id.tv_title);
        btnCancel = (Button) parent.findViewById(R.id.btn_refund);
        btnConfirm = (Button) parent.findViewById(R.id.btn_shopping);

        btnCancel.setOnClickListener(m_BtnClickListener);
        btnConfirm.setOnClickListener(m_BtnClickListener);

        Window dlgwindow = getWindow();
        dlgwindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        WindowManager.LayoutParams lp = dlgwindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A dim of 0 leaves the screen behind undimmed, and the full-size layout lets the dialog
        // cover the whole display.
        lp.dimAmount = 0;
        dlgwindow.setAttributes(lp);

        // A timed message dialog with an empty title and a show time of 5; the unit of that time
        // is not given here.
        outDialog = new OutDialog(m_context, "", "正在应用");
        outDialog.setShowTime(5);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
