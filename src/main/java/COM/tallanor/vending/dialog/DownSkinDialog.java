/*
 * Shows a full-screen prompt that asks whether to download a skin package and gives its size,
 * taken from a SkinBean. Confirm hands a download of the bean's remote APK version to a shared
 * executor and closes the dialog; cancel only closes it. The constructor stores the bean before
 * init() runs, because init reads the size for the title.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.tools.bean.SkinBean;
import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;
import com.tallanor.tools.utils.ExecutorManager;
import com.tallanor.vending.util.FTPUtils;

public class DownSkinDialog extends Dialog {
    private Context m_context = null;
    /**
     * The skin descriptor; it supplies the size shown in the prompt and the remote APK version
     * passed to the download.
     */
    private SkinBean path;
    private TextView title = null;
    private Button btnCancel = null;
    private Button btnConfirm = null;

    /**
     * One listener serves both buttons and tells them apart by view id; field initializers run
     * before the constructor body, so it exists when init() attaches it.
     */
    private ButtonClick m_BtnClickListener = new ButtonClick();

    public DownSkinDialog(Context context, SkinBean path) {
        super(context, R.style.app_base_trans_Dialog_shoppingcarpay);
        m_context = context;
        this.path = path;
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

            // The download runs on the executor, not the UI thread, so the dialog can be dismissed
            // at once while the FTP transfer goes on.
            if (id == R.id.btn_shopping) {
                ExecutorManager.getInstance().execute(runnableApk);
                dismiss();
            }
        }
    }

    /**
     * Reads path only when run, so it uses the bean that was passed to the constructor.
     */
    Runnable runnableApk = new Runnable() {
        @Override
        public void run() {
            FTPUtils.downSkinApk(path.getRemoteApkVersion());
        }
    };

    private void init() {
        View parent = View.inflate(m_context, R.layout.app_dialog_down_skin_layout, null);
        setContentView(parent);

        title = (TextView) parent.findViewById(R.id.tv_title);
        btnCancel = (Button) parent.findViewById(R.id.btn_refund);
        btnConfirm = (Button) parent.findViewById(R.id.btn_shopping);

        btnCancel.setOnClickListener(m_BtnClickListener);
        btnConfirm.setOnClickListener(m_BtnClickListener);

        // The size is placed into the title as the bean returns it, with no formatting.
        title.setText("是否下载此插件,大小(" + path.getSize() + ")");

        Window dlgwindow = getWindow();
        dlgwindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        WindowManager.LayoutParams lp = dlgwindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A dim of 0 leaves the screen behind undimmed, and the MATCH_PARENT width and height make
        // the dialog window cover the whole display.
        lp.dimAmount = 0;
        dlgwindow.setAttributes(lp);
    }

}
