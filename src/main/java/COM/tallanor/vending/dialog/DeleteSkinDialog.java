/*
 * Asks whether to delete a downloaded skin plug-in, showing its size in the title. Confirm queues
 * the deletion on ExecutorManager and dismisses at once; cancel only dismisses. The deletion
 * removes the plug-in's file under FTPUtils.getSkinPathBase(), logs whether it worked and then
 * calls FTPUtils.checkFtpConfig.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.SkinBean;
import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;
import com.tallanor.tools.utils.ExecutorManager;
import com.tallanor.vending.util.FTPUtils;

public class DeleteSkinDialog extends Dialog {

    private Context m_context = null;
    private TextView title = null;

    private Button btnCancel = null;
    private Button btnConfirm = null;


    private SkinBean path;

    private ButtonClick m_BtnClickListener = new ButtonClick();

    /**
     * yun_apk_path must not be null, because init reads its size straight away.
     */
    public DeleteSkinDialog(Context context, SkinBean yun_apk_path) {
        super(context, R.style.app_base_trans_Dialog_shoppingcarpay);

        m_context = context;
        path = yun_apk_path;

        init();

    }

    private void init() {
        View view = View.inflate(m_context, R.layout.app_dialog_down_skin_layout, null);
        setContentView(view);

        title = (TextView) view.findViewById(R.id.tv_title);
        // The layout's btn_refund and btn_shopping ids serve as this dialog's cancel and confirm
        // buttons.
        btnCancel = (Button) view.findViewById(R.id.btn_refund);
        btnConfirm = (Button) view.findViewById(R.id.btn_shopping);

        btnCancel.setOnClickListener(m_BtnClickListener);
        btnConfirm.setOnClickListener(m_BtnClickListener);

        title.setText("是否删除此插件,大小(" + path.getSize() + ")");
        btnConfirm.setText("确认");
        Window window = this.getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));

        WindowManager.LayoutParams lp = window.getAttributes();
        // The window fills the screen without dimming what lies behind it.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
    }

    private class ButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.btn_refund) {
                DeleteSkinDialog.this.dismiss();
            }
            if (viewId == R.id.btn_shopping) {
                // Dismissal does not wait for the deletion, which finishes later on the executor
                // thread.
                ExecutorManager.getInstance().execute(runnableApk);
                DeleteSkinDialog.this.dismiss();
            }
        }
    }

    Runnable runnableApk = new Runnable() {
        @Override
        public void run() {
            // The local path shadows the field, so the SkinBean is reached through
            // DeleteSkinDialog.this.path.
            String path = FTPUtils.getSkinPathBase() + "/" + DeleteSkinDialog.this.path.getApkName();
            boolean isSuccess = FileUtils.delete(path);
            TcnVendIF.getInstance().LoggerInfo("delete Apk", " isSuccess " + isSuccess + " s = " + path);
            // Runs after the delete whether it succeeded or not.
            FTPUtils.checkFtpConfig();
        }
    };

}
