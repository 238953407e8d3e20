/*
 * Shows a full-screen confirmation for installing a skin APK from a local file path. Confirm shows
 * the OutDialog message and records the APK name as the skin in use. After 200 ms it runs a silent
 * install on the UI thread and checks whether the configured skin package is installed: if it is,
 * the dialog closes; if not, a toast appears and the dialog stays open. Cancel only closes.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.tools.utils.ProjectLog;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.util.FTPUtils;

public class InstallSkinDialog extends Dialog {
    private Context m_context = null;
    /**
     * File path of the APK handed to the silent installer.
     */
    private String path ;
    /**
     * Name saved as the skin APK in use before the install is attempted.
     */
    private String name;
    private TextView title = null;
    private Button btnCancel = null;
    private Button btnConfirm = null;
    private OutDialog outDialog;

    private ButtonClick m_BtnClickListener = new ButtonClick();

    public InstallSkinDialog(Context context, String path,String name) {
        super(context, R.style.app_base_trans_Dialog_shoppingcarpay);
        m_context = context;
        this.path = path;
        this.name = name;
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
                outDialog.show();
                 // The name is saved before installing, so it stays set even when the check later
                 // reports a failure.
                 TcnShareUseData.getInstance().setSkinUseApkName(name);
                // postDelayed on the title view runs the task on the UI thread after 200 ms, once
                // the message dialog has been asked to show.
                title.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The install call runs on the UI thread, and the status check follows as
                        // soon as it returns.
                        ProjectLog.installAppSlient(m_context, path);
                        checkInstallStatus();
                    }
                },200);



            }
        }
    }

    private void init() {
        View parent = View.inflate(m_context, R.layout.app_dialog_skin_layout, null);
        setContentView(parent);

        title = (TextView) parent.findViewById(R.id.tv_title);
        btnCancel = (Button) parent.findViewById(R.id.btn_refund);
        btnConfirm = (Button) parent.findViewById(R.id.btn_shopping);

        btnCancel.setOnClickListener(m_BtnClickListener);
        btnConfirm.setOnClickListener(m_BtnClickListener);

        Window dlgwindow = getWindow();
        dlgwindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        WindowManager.LayoutParams lp = dlgwindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0;
        dlgwindow.setAttributes(lp);

        // A timed message dialog with an empty title and a show time of 5, shown while the install
        // is in progress.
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
    /**
     * Checks the package name stored in settings, not the name field. On success it closes only
     * this dialog; on failure it leaves the dialog open, so confirm can be tapped again.
     */
    private void checkInstallStatus(){
        if(FTPUtils.isAppInstalled(TcnShareUseData.getInstance().getSkinAppPackName(), m_context)){
            dismiss();;
        }else {
            TcnUtilityUI.getToast(m_context, "APK install fail");
        }
    };
}
