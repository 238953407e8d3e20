/*
 * Builds a background settings menu screen from one layout, finds its menu items, text buttons and
 * switches, and routes their clicks to handlers. Plain views share the activity as one click
 * listener, which tells them apart by comparing the clicked view with the stored fields. Each
 * switch gets its own listener that branches on the int id its switchClick receives. The menu's
 * goods item opens CommodityActivity, and the log-manage switch, on id 1, shows a picker dialog
 * created at the end of onCreate.
 */
package com.tallanor.bcomm;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tallanor.bcomm.commonViews.BackgroundMenuItemView;
import com.tallanor.bcomm.commonViews.PickViewDialog;
import com.tallanor.bcomm.commonViews.SwitchView;

public class NewMenuActivity extends ActivityBase implements View.OnClickListener {
    private View contentView;
    private BackgroundMenuItemView itemView_coil_manage, itemView_goods_manage,
            itemView_sail_data, itemView_function_setting;

    private SwitchView switchView_check_foreground, switchView_fast_setting_leader, switchView_voice_tip, switchView_log_manage;
    private TextView tv_exit_app, tv_reboot, tv_back, tv_developer_function;

    private PickViewDialog pickViewDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null parent and attachToRoot false, inflate returns the layout's root view
        // itself, so it can be kept in contentView and handed to setContentView.
        contentView = LayoutInflater.from(this).inflate(R.layout.background_main_menu_new, null, false);
        setContentView(contentView);


        // This must follow setContentView, because findViewById searches the current content view;
        // called earlier, every lookup would return null and the first setOnClickListener would
        // throw.
        initViews();

        // The dialog is built after the listeners are attached, but LogManageSwitchClickListener
        // reads it only when a switch click arrives, which happens after onCreate returns, so it
        // sees a non-null dialog.
        pickViewDialog = new PickViewDialog(this);
    }

    private void initViews() {

        ScrollView scrollView = findViewById(R.id.scrollView_background_menu);
        scrollView.setVerticalScrollBarEnabled(false);

        itemView_coil_manage = findViewById(R.id.itemView_coil_manage);
        itemView_goods_manage = findViewById(R.id.itemView_goods_manage);
        itemView_sail_data = findViewById(R.id.itemView_sail_data);
        itemView_function_setting = findViewById(R.id.itemView_function_setting);
        switchView_check_foreground = findViewById(R.id.switchView_check_foreground);
        switchView_fast_setting_leader = findViewById(R.id.switchView_fast_setting_leader);
        switchView_voice_tip = findViewById(R.id.switchView_voice_tip);
        switchView_log_manage = findViewById(R.id.switchView_log_manage);
        tv_exit_app = findViewById(R.id.tv_background_menu_exit_app);
        tv_reboot = findViewById(R.id.tv_background_menu_reboot_app);
        tv_back = findViewById(R.id.tv_background_menu_back);
        tv_developer_function = findViewById(R.id.tv_background_menu_developer_function);

        // Registering this activity on each view means onClick receives them all and must match
        // each by reference.
        itemView_coil_manage.setOnClickListener(this);
        itemView_goods_manage.setOnClickListener(this);
        itemView_sail_data.setOnClickListener(this);
        itemView_function_setting.setOnClickListener(this);
        tv_exit_app.setOnClickListener(this);
        tv_reboot.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_developer_function.setOnClickListener(this);
        // Switches use separate listener classes instead of the activity, so each handler only has
        // to branch on the id for its own switch.
        switchView_check_foreground.setSwitchClickListener(new CheckSwitchClickListener());
        switchView_fast_setting_leader.setSwitchClickListener(new FastSettingSwitchClickListener());
        switchView_voice_tip.setSwitchClickListener(new VoiceTipSwitchClickListener());
        switchView_log_manage.setSwitchClickListener(new LogManageSwitchClickListener());
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, so this relies on initViews having assigned every field
        // before any click arrives.
        if (v == itemView_coil_manage) {

        } else if (v == itemView_goods_manage) {
            // A new CommodityActivity is started on top, and this menu stays on the back stack
            // beneath it.
            startActivity(new Intent(this, CommodityActivity.class));
        } else if (v == itemView_sail_data) {

        } else if (v == itemView_function_setting) {

        } else if (v == tv_exit_app) {

        } else if (v == tv_reboot) {

        } else if (v == tv_back) {

        }
    }

    private class CheckSwitchClickListener implements SwitchView.SwitchClickListener {
        @Override
        public void switchClick(int id) {
            if (id == 0) {

            } else if (id == 1) {

            }
        }
    }

    private class FastSettingSwitchClickListener implements SwitchView.SwitchClickListener {
        @Override
        public void switchClick(int id) {
            if (id == 0) {

            } else if (id == 1) {

            }
        }
    }

    private class VoiceTipSwitchClickListener implements SwitchView.SwitchClickListener {
        @Override
        public void switchClick(int id) {
            if (id == 0) {

            } else if (id == 1) {

            }
        }
    }

    private class LogManageSwitchClickListener implements SwitchView.SwitchClickListener{
        @Override
        public void switchClick(int id) {
            if (id == 0) {

            } else if (id == 1) {
                // For the log-manage switch, id 1 shows the dialog that was created once in
                // onCreate and is reused on every such click.
                pickViewDialog.showDialog();
            }
        }
    }
}
