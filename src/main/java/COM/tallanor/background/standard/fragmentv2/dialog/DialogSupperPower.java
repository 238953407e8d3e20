/*
 * Lets the user pick which menu permissions are enabled from a two-level menu tree and stores the
 * chosen ids as JSON. onCreate sizes the window to the screen minus fixed margins, parses the
 * admin role JSON held by BackgroupUtils into a Roles object, passes it to translationRoles and
 * attaches a SupperPowerAdapter. Each show sets the binding texts, lets BackgroupUtils set the
 * checked flags on roles, and loads the first role's menu tree into the adapter. The confirm
 * action gathers the checked ids in updataSuperPower, saves them with TcnShareUseData, shows a
 * toast and dismisses.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.tallanor.background.R;
import com.tallanor.background.databinding.DialogSupperPowerLayoutBinding;
import com.tallanor.background.standard.fragmentv2.adapter.SupperPowerAdapter;
import com.tallanor.background.standard.fragmentv2.bean.Roles;
import com.tallanor.background.standard.fragmentv2.utils.BackgroupUtils;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 超级管理员权限
 */
public class DialogSupperPower extends Dialog {

    private static final String TAG = "SalesSmartDialog";
    private SupperPowerAdapter adapter;
    private DialogSupperPowerLayoutBinding binding;
    /**
     * Parsed once in onCreate and shared by show and updataSuperPower; the checked flags saved are
     * the ones on these beans.
     */
    private Roles roles;

    public DialogSupperPower(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_supper_power_layout, null, false);
        setContentView(binding.getRoot());
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Context context = getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int sw_100 = context.getResources().getDimensionPixelSize(R.dimen.sw_100);
        int sw_200 = context.getResources().getDimensionPixelSize(R.dimen.sw_200);
        // The window keeps a margin of sw_100 on the left and right and sw_200 on the top and
        // bottom. For example, on a 1080x1920 screen with sw_100 = 100px and sw_200 = 200px, the
        // window is 880 x 1520.
        lp.width = screenWidth - sw_100 * 2;
        lp.height = screenHeight - sw_200 * 2;
        // 设置背景层透明度，0 ~ 1
        lp.dimAmount = 0.2f;
        dialogWindow.setAttributes(lp);
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updataSuperPower();
                dismiss();
            }
        });
        binding.rlList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // roles must parse to an object with at least one role, because show and updataSuperPower
        // read index 0 without a check.
        roles = GsonUtils.fromJson(BackgroupUtils.getInstance(getContext()).admin, Roles.class);
        BackgroupUtils.getInstance(getContext()).translationRoles(roles);
        adapter = new SupperPowerAdapter();
        binding.rlList.setAdapter(adapter);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so binding, roles and adapter are set
        // before the lines below use them.
        super.show();
        binding.setQuery(getStringSkin(R.string.determine));
        binding.setTitle(getStringSkin(R.string.restorer_user) + getStringSkin(R.string.power_setting));
        BackgroupUtils.getInstance(getContext()).CongratulationSupperPowerForCheck(roles);
        // Only the first role's menus are displayed, and updataSuperPower reads the same list when
        // saving.
        adapter.update(roles.getRoles().get(0).getMenuAuth());
    }

    protected String getStringSkin(int id) {
        return SkinUtil.getSkinString(getContext(), id);
    }

    //保存配置
    private void updataSuperPower() {
        List<Integer> list = new ArrayList<>();
        for (Roles.RolesBean.MenuAuthBean menuAuthBean : roles.getRoles().get(0).getMenuAuth()) {
            // A second-level id is saved only when its first-level parent is checked, so checked
            // children under an unchecked parent are dropped. Example: parent 1 checked with child
            // 11 checked and child 12 unchecked, and parent 2 unchecked with child 21 checked,
            // gives [1, 11].
            if (menuAuthBean.getOneMenuAuthID().isChecked.get()) {
                list.add(menuAuthBean.getOneMenuAuthID().getId());
                for (Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean twoMenuAuthIDBean : menuAuthBean.getTwoMenuAuthID()) {
                    if (twoMenuAuthIDBean.isChecked.get()) {
                        list.add(twoMenuAuthIDBean.getId());
                    }
                }
            }
        }
        // The id list is stored as a JSON array string, for example "[1,11]", which replaces the
        // previous value.
        TcnShareUseData.getInstance().setSupportPower(new Gson().toJson(list));
        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_over_debug_hint90));
    }
}
