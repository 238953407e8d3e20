/*
 * Changes up to three stored passwords (login, replenisher login and the password for entering the
 * login screen), each in its own collapsible section. initView collapses all three sections and
 * sets their titles. The confirm button runs modifyPassword, which looks only at the sections the
 * user has opened. Each opened section is checked against the value stored in TcnShareUseData and
 * then saved. The success toast and finish happen only after every opened section has passed.
 */
package com.tallanor.bcomm.standard;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.standard.widget.ExpandableLayout;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

public class PasswordManageActivity extends ActivityBase implements View.OnClickListener {
    private ExpandableLayout layoutLogin, layoutReplenish, layoutGoAdmin;
    private EditText etOldPassword, etNewPassword, etConfirmPassword;
    private EditText etReplenishOld, etReplenishNew, etReplenishConfirm;
    private EditText etGoAdminOld, etGoAdminNew, etGoAdminConfirm;
    private Button btConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 设置是否横屏 */
        if (TcnShareUseData.getInstance().getScreenOrientation().equals(
                TcnCommon.SCREEN_ORIENTATION[0])) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.activity_bcomm_password_manage);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);

        layoutLogin = findViewById(R.id.layout_login_password_setting);
        // Each section starts collapsed, so modifyPassword treats it as unchanged until the user
        // opens it.
        layoutLogin.hide();
        ((TextView) layoutLogin.findViewById(R.id.tv_title)).setText("登录密码");
        // The fields are looked up inside their own section because all three sections reuse the
        // same child IDs, and a lookup on the whole activity could not tell them apart.
        etOldPassword = layoutLogin.findViewById(R.id.et_old_password);
        etNewPassword = layoutLogin.findViewById(R.id.et_new_password);
        etConfirmPassword = layoutLogin.findViewById(R.id.et_confirm_new_password);

        layoutReplenish = findViewById(R.id.layout_replenish_login_password_setting);
        layoutReplenish.hide();
        ((TextView) layoutReplenish.findViewById(R.id.tv_title)).setText("补货员登录密码");
        etReplenishOld = layoutReplenish.findViewById(R.id.et_old_password);
        etReplenishNew = layoutReplenish.findViewById(R.id.et_new_password);
        etReplenishConfirm = layoutReplenish.findViewById(R.id.et_confirm_new_password);

        layoutGoAdmin = findViewById(R.id.layout_go_admin_password_setting);
        layoutGoAdmin.hide();
        ((TextView) layoutGoAdmin.findViewById(R.id.tv_title)).setText("进入登录界面密码");
        etGoAdminOld = layoutGoAdmin.findViewById(R.id.et_old_password);
        etGoAdminNew = layoutGoAdmin.findViewById(R.id.et_new_password);
        etGoAdminConfirm = layoutGoAdmin.findViewById(R.id.et_confirm_new_password);

        btConfirm = findViewById(R.id.bt_confirm);
        btConfirm.setOnClickListener(this);
    }

    private void modifyPassword() {
        // A section's open state is the only thing that decides whether its password is changed;
        // text typed into a collapsed section is ignored.
        boolean needModifyLogin = layoutLogin.isOpened();
        boolean needModifyReplenish = layoutReplenish.isOpened();
        boolean needModifyGoAdmin = layoutGoAdmin.isOpened();
        // With no section open, a tip is shown and nothing is saved.
        if (!needModifyLogin && !needModifyReplenish && !needModifyGoAdmin) {
            TcnUtilityUI.getToast(this, getString(R.string.background_tip_psw_cannot_empty));
            return;
        }

        // Sections are checked and saved in the order login, replenisher, login-screen entry. Any
        // failed check returns at once.
        if (needModifyLogin) {
            // 登录密码修改
            String oldPassword = etOldPassword.getText().toString().trim();
            String realPassword = TcnShareUseData.getInstance().getLoginPassword();
            if (!realPassword.equals(oldPassword)) {
                TcnUtilityUI.getToast(this, getString(R.string.background_tip_psw_error));
                return;
            }
            String newPassword = etNewPassword.getText().toString().trim();
            // Length is counted after trimming. For example, " abc12 " becomes "abc12", whose 5
            // characters are rejected, while "abc123" passes.
            if (newPassword == null || newPassword.length() < 6) {
                TcnUtilityUI.getToast(this, getString(R.string.background_tip_psw_cannotless_than6));
                return;
            }
            String confirmPassword = etConfirmPassword.getText().toString().trim();
            if (!newPassword.equals(confirmPassword)) {
                TcnUtilityUI.getToast(this, getString(R.string.background_tip_psw_not_same));
                return;
            }
            // The new password is stored here, before later sections are checked. If a later
            // section fails, this change stays saved.
            TcnShareUseData.getInstance().setLoginPassword(newPassword);
        }

        if (needModifyReplenish) {
            // 补货员密码修改
            String oldPassword = etReplenishOld.getText().toString().trim();
            String realPassword = TcnShareUseData.getInstance().getReplenishPassword();
            if (!realPassword.equals(oldPassword)) {
                TcnUtilityUI.getToast(this, getString(R.string.background_tip_psw_error));
                return;
            }
            String newPassword = etReplenishNew.getText().toString().trim();
            if (newPassword == null || newPassword.length() < 6) {
                TcnUtilityUI.getToast(this, getString(R.string.background_tip_psw_cannotless_than6));
                return;
            }
            String confirmPassword = etReplenishConfirm.getText().toString().trim();
            if (!newPassword.equals(confirmPassword)) {
                TcnUtilityUI.getToast(this, getString(R.string.background_tip_psw_not_same));
                return;
            }
            TcnShareUseData.getInstance().setReplenishPassword(newPassword);
        }

        if (needModifyGoAdmin) {
            // 进入登录界面密码
            String oldPassword = etGoAdminOld.getText().toString().trim();
            String realPassword = TcnShareUseData.getInstance().getQuickEntrPassword();
            if (!realPassword.equals(oldPassword)) {
                TcnUtilityUI.getToast(this, getString(R.string.background_tip_psw_error));
                return;
            }
            String newPassword = etGoAdminNew.getText().toString().trim();
            if (newPassword == null || newPassword.length() < 6) {
                TcnUtilityUI.getToast(this, getString(R.string.background_tip_psw_cannotless_than6));
                return;
            }
            String confirmPassword = etGoAdminConfirm.getText().toString().trim();
            if (!newPassword.equals(confirmPassword)) {
                TcnUtilityUI.getToast(this, getString(R.string.background_tip_psw_not_same));
                return;
            }
            TcnShareUseData.getInstance().setQuickEntrPassword(newPassword);
        }

        // Reached only when every opened section passed its three checks, and the screen then
        // closes.
        TcnUtilityUI.getToast(this, getString(R.string.background_tip_modify_success));
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.bt_confirm) {
            modifyPassword();
        }
    }
}
