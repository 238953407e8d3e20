/*
 * Builds a maintenance settings page with USB backup and restore tools. onCreateViewLazy binds the
 * layout's views, seeds each switch and text field from the TcnShareUseData singleton, and only
 * then attaches listeners. It also shows or hides rows according to language, installed packages
 * and board type. Button clicks go to onClick, which runs the app backup, log copy, advert copy
 * and delete, data backup and data import jobs on named SystemThread workers; each job swaps its
 * button to a busy label and posts the result back through getActivity().runOnUiThread. Switch
 * changes go to onCheckedChanged, which writes them straight back to TcnShareUseData. A button's
 * label doubles as its busy flag, so a job starts only while the button shows its idle text.
 */
package com.tallanor.background.standard.fragmentv2.system;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.hjq.toast.ToastUtils;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.Dialog2;
import com.tallanor.background.standard.dialog.DialogSetDeviceInfo;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.EnterSerialPorttingDialog;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.fragmentv2.system.software.SoftwareManageActivity;
import com.tallanor.background.standard.util.USBpath;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.bcomm.Util.ActivityManager;
import com.tallanor.bcomm.Util.ToastUtil;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.AliNewAndroidSDK;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.tools.utils.FileServerUtility;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.Utils;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own click and checked-change listener, so both onClick and onCheckedChanged tell
 * widgets apart only by view id. It reports menu id 701 and its title through setMenuID and
 * setMenuTitle.
 */
public class AndroidSystemFragment extends V2BaseLazyFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Switch sc_control_to_background;
    private Switch sc_control_to_select_pay_m;
    private TextView tv_control_to_select_pay_m;
    private TextView tv_choose_language_show;
    private Switch sw_choose_language_show;
    private Switch sDebug_model;
    private TextView tvDebug_model;
    private Button bt_2_es;
    private Button bt_2_android_setting;
    private Button btBackupApp;
    private Button btCopyLog;
    private Button btDeleteAllAds;
    private Button btCopyAds;
    private Button btBackupData;
    private Button btRestore;
    private Button btSwitchBackground;
    private Button btRebootTime;
    private Button btImportData;
    private Button btPrinterTitle;
    /**
     * Holds a Button, not a Switch. Its click handler opens a new DialogSetDeviceInfo instead of
     * toggling anything.
     */
    private Button sw_quick_guide;
    private Button btSoftware;
    private ImageView ivBackupApp;
    private ImageView ivBackupLog;
    private ImageView ivDeleteAllAds;
    private ImageView ivCopyAds;
    private ImageView ivBackupData;
    private ImageView ivRestore;
    private ImageView ivSwitchBackground;
    private ImageView ivImportData;
    private Switch sc_keep_front;
    private Switch sc_skin_plugin;
    private Switch sc_watch_dog;
    private TextView tvKeepFront;
    private TextView tvSkinPlugin;
    private Switch sc_reboot_regularly;
    /**
     * Replaced by a new dialog on every click of sw_quick_guide. Only the most recent instance is
     * kept.
     */
    private DialogSetDeviceInfo m_DialogSetDeviceInfo;
    private TextView tv_quick_guide, tv_watch_dog, tv_control_to_background;
    private TextView tv_printer, tv_printer_title, tv_reboot_regularly, tv_reboot_time;
    private EditText et_printer_title, et_reboot_time;
    private Switch sw_printer;
    /**
     * Kept as a field so that a second uncheck of the keep-front switch can cancel a prompt that
     * is still showing, and so the confirm callback can dismiss the same instance.
     */
    private ConfirmSelectionDialog mConfirmSelectionDialog = null;

    // region 初始化方法
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // The base class is set up first. The findViewById lookups below only work after
        // setContentView has installed this layout.
        super.onCreateViewLazy(savedInstanceState);
        // Most views are null-checked before use below. btBackupApp, the image views,
        // btRebootTime, btPrinterTitle, tv_printer, sw_printer, et_printer_title and every label
        // touched in initSkinStr are not checked, so the layout must provide those ids.
        setContentView(R.layout.bstand_fragment_android_system);

        // 初始化
        sc_control_to_background = (Switch) findViewById(R.id.scControlToBackground);
        sc_control_to_select_pay_m = (Switch) findViewById(R.id.scControlToSelectPayM);
        tvDebug_model = (TextView) findViewById(R.id.tvDebug_model);
        tv_quick_guide = (TextView) findViewById(R.id.tvQuickGuide);
        tv_watch_dog = (TextView) findViewById(R.id.tvWatchDog);
        tv_control_to_background = (TextView) findViewById(R.id.tvControlToBackground);
        tvKeepFront = (TextView) findViewById(R.id.tvKeepFront);

        sDebug_model = (Switch) findViewById(R.id.sDebug_model);
        bt_2_es = (Button) findViewById(R.id.bt2Es);
        bt_2_android_setting = (Button) findViewById(R.id.bt2AndroidSetting);
        btBackupApp = (Button) findViewById(R.id.btBackupApp);
        btCopyLog = (Button) findViewById(R.id.btCopyLog);
        btDeleteAllAds = (Button) findViewById(R.id.btDeleteAllAds);
        btCopyAds = (Button) findViewById(R.id.btCopyAds);
        btBackupData = (Button) findViewById(R.id.btBackupData);
        btSwitchBackground = (Button) findViewById(R.id.btSwitchBackground);
        btRestore = (Button) findViewById(R.id.btRestore);
        sc_keep_front = (Switch) findViewById(R.id.scKeepFront);
        sc_skin_plugin = (Switch) findViewById(R.id.scSkinPlugin);
        tvSkinPlugin = (TextView) findViewById(R.id.tvSkinPlugin);
        sc_watch_dog = (Switch) findViewById(R.id.scWatchDog);
        tv_reboot_regularly = (TextView) findViewById(R.id.tvRebootRegularly);
        sc_reboot_regularly = (Switch) findViewById(R.id.scRebootRegularly);
        tv_reboot_time = (TextView) findViewById(R.id.tvRebootTime);
        et_reboot_time = (EditText) findViewById(R.id.etRebootTime);
        btRebootTime = (Button) findViewById(R.id.btRebootTime);
        btImportData = (Button) findViewById(R.id.btImportData);
        ivBackupApp = (ImageView) findViewById(R.id.ivBackupApp);
        ivBackupLog = (ImageView) findViewById(R.id.ivBackupLog);
        ivDeleteAllAds = (ImageView) findViewById(R.id.ivDeleteAllAds);
        ivCopyAds = (ImageView) findViewById(R.id.ivCopyAds);
        ivBackupData = (ImageView) findViewById(R.id.ivBackupData);
        ivImportData = (ImageView) findViewById(R.id.ivImportData);
        ivRestore = (ImageView) findViewById(R.id.ivRestore);
        ivSwitchBackground = (ImageView) findViewById(R.id.ivSwitchBackground);
        sw_quick_guide = (Button) findViewById(R.id.swQuickGuide);
        sw_printer = (Switch) findViewById(R.id.swPrinter);
        tv_printer = (TextView) findViewById(R.id.tvPrinter);
        tv_printer_title = (TextView) findViewById(R.id.tvPrinterTitle);
        et_printer_title = (EditText) findViewById(R.id.etPrinterTitle);
        btPrinterTitle = (Button) findViewById(R.id.btPrinterTitle);
        btSoftware = (Button) findViewById(R.id.btSoftware);
        tv_control_to_select_pay_m = (TextView) findViewById(R.id.tvControlToSelectPayM);

        tv_choose_language_show = (TextView) findViewById(R.id.tv_choose_language_show);
        sw_choose_language_show = (Switch) findViewById(R.id.sw_choose_language_show);
        // The language-chooser row is always hidden, yet its switch is still seeded and given a
        // listener further down.
        tv_choose_language_show.setVisibility(View.GONE);
        sw_choose_language_show.setVisibility(View.GONE);

        // 设置文本
        if (sw_quick_guide != null) {
            // Texts come from getStringSkin. The same skinned strings are compared against later
            // in onClick, so each label set here is also the idle state that lets its job start.
            sw_quick_guide.setText(getStringSkin(R.string.background_skin_setting));
        }
        if (btRebootTime != null) {
            btRebootTime.setText(getStringSkin(R.string.change));
        }
        if (bt_2_es != null) {
            bt_2_es.setText(getStringSkin(R.string.open_es));
            bt_2_es.setOnClickListener(this);
        }
        if (bt_2_android_setting != null) {
            bt_2_android_setting.setText(getStringSkin(R.string.open_android_system_setting));
            bt_2_android_setting.setOnClickListener(this);
        }
        // btBackupApp gets no text here and keeps its layout label. onClick starts a backup only
        // when that label equals the skinned background_back_app_2_u_disk string, so the two must
        // match.
        btBackupApp.setOnClickListener(this);
        if (btCopyLog != null) {
            btCopyLog.setText(getStringSkin(R.string.background_copy_log_2_u_disk));
            btCopyLog.setOnClickListener(this);
        }
        if (btDeleteAllAds != null) {
            btDeleteAllAds.setText(getStringSkin(R.string.delete_all_ads));
            btDeleteAllAds.setOnClickListener(this);
        }
        if (btBackupData != null) {
            btBackupData.setText(getStringSkin(R.string.backup_program_data));
            btBackupData.setOnClickListener(this);
        }
        if (btCopyAds != null) {
            btCopyAds.setText(getStringSkin(R.string.copy_ads_from_u_disk));
            btCopyAds.setOnClickListener(this);
        }
        if (btRestore != null) {
            btRestore.setText(getStringSkin(R.string.background_reset_config));
            btRestore.setOnClickListener(this);
        }
        if (btSwitchBackground != null) {
            btSwitchBackground.setText(getStringSkin(R.string.switch_old_version_background));
            btSwitchBackground.setOnClickListener(this);
        }
        if (tv_choose_language_show != null) {
            tv_choose_language_show.setText(getStringSkin(R.string.choose_language_show));
            tv_choose_language_show.setOnClickListener(this);
        }
        if (tv_reboot_regularly != null) {
            tv_reboot_regularly.setText(getStringSkin(R.string.background_machine_reboot_regularly));
            tv_reboot_regularly.setOnClickListener(this);
        }

        // Each help icon shares the fragment listener. onClick opens a HelpDialog with the
        // matching tips text for each icon.
        ivBackupApp.setOnClickListener(this);
        ivBackupLog.setOnClickListener(this);
        ivDeleteAllAds.setOnClickListener(this);
        ivCopyAds.setOnClickListener(this);
        ivBackupData.setOnClickListener(this);
        ivImportData.setOnClickListener(this);
        ivRestore.setOnClickListener(this);
        ivSwitchBackground.setOnClickListener(this);

        // 非中文
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            DisplayMetrics dm = getResources().getDisplayMetrics();

            if (tvKeepFront != null) {
                tvKeepFront.setWidth(dm.widthPixels / 2);
            }
            if (tv_control_to_select_pay_m != null) {
                tv_control_to_select_pay_m.setWidth(dm.widthPixels / 2);
            }
            if (tv_choose_language_show != null) {
                tv_choose_language_show.setWidth(dm.widthPixels / 2);
            }
            if (tv_control_to_background != null) {
                tv_control_to_background.setWidth(dm.widthPixels / 2);
            }
            if (tv_reboot_regularly != null) {
                tv_reboot_regularly.setWidth(dm.widthPixels / 2);
            }
        }

        // 保持前台
        if (sc_keep_front != null) {
            // Each switch gets its stored state before its listener is attached. As a result,
            // these setChecked calls do not reach onCheckedChanged and write nothing back to
            // storage.
            sc_keep_front.setChecked(TcnShareUseData.getInstance().isAppForegroundCheck());
            sc_keep_front.setOnCheckedChangeListener(this);
        }
        // 皮肤APP
        if (sc_skin_plugin != null) {
            sc_skin_plugin.setChecked(TcnShareUseData.getInstance().getSkinApp());
            sc_skin_plugin.setOnCheckedChangeListener(this);
        }
        // 看门狗
        if (sc_watch_dog != null) {
            sc_watch_dog.setChecked(TcnShareUseData.getInstance().isWatchDog());
            sc_watch_dog.setOnCheckedChangeListener(this);
        }

        if (sc_control_to_select_pay_m != null) {
            // 是否允许控制to选项页面,默认0不控制 1:控制
            String systemSelectPayM = TcnShareUseData.getInstance().getOtherData("systemSelectPayM", "0");// 0:不控制 1:控制
            if (systemSelectPayM.equals("0")) {
                sc_control_to_select_pay_m.setChecked(false);
            } else {
                sc_control_to_select_pay_m.setChecked(true);
            }
            sc_control_to_select_pay_m.setOnCheckedChangeListener(this);
        }

        // 定时重启
        if (sc_reboot_regularly != null) {
            // Timed reboot counts as enabled whenever the stored hour is zero or more. Turning the
            // switch off stores -2, so any negative value reads as off. While off, the hour row
            // keeps whatever visibility the layout gives it.
            boolean isOpen = TcnShareUseData.getInstance().getRebootTime() >= 0;
            sc_reboot_regularly.setChecked(isOpen);
            sc_reboot_regularly.setOnCheckedChangeListener(this);
            if (isOpen) {
                if (tv_reboot_time != null) {
                    tv_reboot_time.setVisibility(View.VISIBLE);
                }
                if (et_reboot_time != null) {
                    et_reboot_time.setVisibility(View.VISIBLE);
                }
                if (btRebootTime != null) {
                    btRebootTime.setVisibility(View.VISIBLE);
                }
                if (et_reboot_time != null) {
                    // Prefills the hour field with the stored value so the user can see and edit
                    // it.
                    et_reboot_time.setText(String.valueOf(TcnShareUseData.getInstance().getRebootTime()));
                }
            }
        }

        // 是否允许控制to后台
        if (sc_control_to_background != null) {
            // 是否允许控制to后台,默认0不允许 , 1:允许
            String systemOpenToBg = TcnShareUseData.getInstance().getOtherData("systemOpenToBg", "0");// 0:不允许 1:许可
            if (systemOpenToBg.equals("0")) {
                sc_control_to_background.setChecked(false);
            } else {
                sc_control_to_background.setChecked(true);
            }
            sc_control_to_background.setOnCheckedChangeListener(this);
        }

        // 快捷设置
        if (sw_quick_guide != null) {
            // Uses its own anonymous listener instead of the fragment's onClick. A fresh
            // DialogSetDeviceInfo with a null second argument is built on every click.
            sw_quick_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    m_DialogSetDeviceInfo = new DialogSetDeviceInfo(getContext(), null);
                    m_DialogSetDeviceInfo.show();
                }
            });
        }

        // 打印机
        if (sw_printer != null) {
            // The printer switch is seeded before its listener is added, so opening the page does
            // not call showPrinterTitle or hidePrinterTitle through onCheckedChanged. The block
            // after the language switch handles that instead.
            sw_printer.setChecked(TcnShareUseData.getInstance().isUsePrinterOpen());
            sw_printer.setOnCheckedChangeListener(this);
        }

        // 语言切换
        if (sw_choose_language_show != null) {
            // 开关状态
            if (TcnShareUseData.getInstance().getIsShowLanguageChoose()) {
                sw_choose_language_show.setChecked(true);
            } else {
                sw_choose_language_show.setChecked(false);
            }

            // 设置语言切换
            sw_choose_language_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    TcnShareUseData.getInstance().setIsShowLanguageChoose(b);
                    TcnBoardIF.getInstance().sendMsgToUI(2017, b ? 1 : 0, -1, -1L, null, null, null, null, null);
                }
            });
        }

        // Sets the ticket-title row's starting visibility from the stored printer flag. Later
        // toggles of swPrinter change it through onCheckedChanged.
        if (TcnShareUseData.getInstance().isUsePrinterOpen()) {
            showPrinterTitle();
        } else {
            hidePrinterTitle();
        }


        // debug开关
        if (sDebug_model != null) {
            // The debug switch and its label are hidden, but the switch is still seeded from
            // APPDebugModel (default false) and wired to onCheckedChanged.
            sDebug_model.setVisibility(View.GONE);
            sDebug_model.setChecked(TcnShareUseData.getInstance().getOtherDataBoolen("APPDebugModel", false));
            sDebug_model.setOnCheckedChangeListener(this);
        }
        // debug文本
        if (tvDebug_model != null) {
            tvDebug_model.setVisibility(View.GONE);
        }

        // 设置点击事件
        btRebootTime.setOnClickListener(this);
        btPrinterTitle.setOnClickListener(this);
        if (btSoftware != null) {
            btSoftware.setText(getStringSkin(R.string.background_software_management));
            btSoftware.setOnClickListener(this);
        }
        if (btImportData != null) {
            btImportData.setText(getStringSkin(R.string.import_program_data));
            btImportData.setOnClickListener(this);
        }

        // Repeats the hour prefill for any stored value of zero or more. This also runs when
        // sc_reboot_regularly is absent, in which case the block above is skipped.
        int reboot_time = TcnShareUseData.getInstance().getRebootTime();
        if (reboot_time >= 0) {
            et_reboot_time.setText(String.valueOf(TcnShareUseData.getInstance().getRebootTime()));
        }

        // The ticket title is prefilled even while its row is hidden, so showing the row later
        // displays the saved text.
        et_printer_title.setText(TcnShareUseData.getInstance().getUsePrinterTitle());

        // Reads back the skinned label set earlier and drops its last two characters. For example,
        // a five-character label "ABCDE" becomes "ABC". The label must have at least two
        // characters, or substring throws StringIndexOutOfBoundsException.
        String text = btSwitchBackground.getText().toString().trim();
        text = text.substring(0, text.length() - 2);
        btSwitchBackground.setText(text);

        // The board-type, YSNNSocket and DEVICE_CONTROL_TYPE[38] checks below run after this one
        // and set the same two views again. The visibility they leave is the one the user sees.
        if (BusinessJudgeUtil.isNewLift()) {
            btSwitchBackground.setVisibility(View.GONE);
            ivSwitchBackground.setVisibility(View.GONE);
        }

        // 非中文
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            // Covers every TextView under the container, including buttons and edit fields because
            // they extend TextView. The value 16 is in sp, since setTextSize(float) uses scaled
            // pixels.
            List<View> allChildren = getAllChildren(findViewById(R.id.container));
            for (Object obj : allChildren) {
                if (obj instanceof TextView) {
                    ((TextView) obj).setTextSize(16);
                }
            }
        }

        // 检测本地是否存在插件APP
        if (TcnUtility.isAvilible(getContext(),"com.tallanor.tcnstand")) {

            // The skin switch and its label are shown only when the com.tallanor.tcnstand package is
            // installed.
            if (sc_skin_plugin != null && tvSkinPlugin != null) {
                sc_skin_plugin.setVisibility(View.VISIBLE);
                tvSkinPlugin.setVisibility(View.VISIBLE);
            }
        } else {
            // Clearing the stored flag in this branch keeps the skin-app setting from staying on
            // after the package check fails.
            TcnShareUseData.getInstance().setSkinApp(false);
            if (sc_skin_plugin != null && tvSkinPlugin != null) {
                sc_skin_plugin.setVisibility(View.GONE);
                tvSkinPlugin.setVisibility(View.GONE);
            }
        }

        // 以下主板类型隐藏后台切换按钮
        if (TcnShareUseData.getInstance().getYsBoardType() != 257
                && TcnShareUseData.getInstance().getYsBoardType() != 2060
                && TcnShareUseData.getInstance().getYsBoardType() != 5001
                && TcnShareUseData.getInstance().getYsBoardType() != 2061
                && TcnShareUseData.getInstance().getYsBoardType() != 2581
                && TcnShareUseData.getInstance().getYsBoardType() != 2576
                && TcnShareUseData.getInstance().getYsBoardType() != 2585
                && TcnShareUseData.getInstance().getYsBoardType() != 3075
        ) {
            // Board types outside the eight listed show the switch button and its help icon. The
            // listed types get INVISIBLE, which hides the views but keeps their space in the
            // layout, unlike GONE.
            if (btSwitchBackground != null) {
                btSwitchBackground.setVisibility(View.VISIBLE);
            }
            if (ivSwitchBackground != null) {
                ivSwitchBackground.setVisibility(View.VISIBLE);
            }
        } else {
            if (btSwitchBackground != null) {
                btSwitchBackground.setVisibility(View.INVISIBLE);
            }
            if (ivSwitchBackground != null) {
                ivSwitchBackground.setVisibility(View.INVISIBLE);
            }
        }
        // In YSNNSocket mode, the printer row and the pay-page control row are removed. The
        // switch-background button is made invisible whatever the board-type check decided.
        if (TcnShareUseData.getInstance().isYSNNSocket()) {
            // YSNNSocket模式 隐藏打印机板
            tv_printer.setVisibility(View.GONE);
            sw_printer.setVisibility(View.GONE);
            if (tv_control_to_select_pay_m != null) {
                tv_control_to_select_pay_m.setVisibility(View.GONE);
                sc_control_to_select_pay_m.setVisibility(View.GONE);
            }
            if (btSwitchBackground != null) {
                btSwitchBackground.setVisibility(View.INVISIBLE);
            }
            if (ivSwitchBackground != null) {
                ivSwitchBackground.setVisibility(View.INVISIBLE);
            }
        }

        // This check runs last, so for this board type the switch-background button and icon end
        // up GONE regardless of the earlier checks.
        if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])) {
            btSwitchBackground.setVisibility(View.GONE);
            ivSwitchBackground.setVisibility(View.GONE);
        }

        // Runs after all visibility decisions and only changes label texts, so hidden rows still
        // receive their skinned strings.
        initSkinStr();
    }

    // endregion

    // region 设置界面皮肤相关
    private void initSkinStr() {
        // Every field used here is dereferenced without a null check. Each label must therefore
        // exist in bstand_fragment_android_system, or page creation fails here.
        btPrinterTitle.setText(getStringSkin(R.string.change));//更改
        tvKeepFront.setText(getStringSkin(R.string.keep_app_front_running));//保持APP前台运行
        tvSkinPlugin.setText(getStringSkin(R.string.background_func_skin_app));//皮肤界面APP
        tv_watch_dog.setText(getStringSkin(R.string.background_info_watch_dog));//看门狗
        tv_quick_guide.setText(getStringSkin(R.string.background_info_quick_setup_guide));//快速设置向导
        tv_printer.setText(getStringSkin(R.string.background_machine_useprinter));//使用打印板
        tv_printer_title.setText(getStringSkin(R.string.background_info_print_title));//小票头
        tv_control_to_select_pay_m.setText(getStringSkin(R.string.background_machine_control_to_select_pay));//设备启动控制到支付页面
        tv_control_to_background.setText(getStringSkin(R.string.background_machine_control_to_bg));//设备启动控制到后台
        tv_reboot_time.setText(getStringSkin(R.string.background_info_reboot_time));//重启时间

    }
    // endregion

    // region 生命周期回调
    @Override
    protected void onResumeLazy() {
        // Hides the navigation bar on every resume in isNewAiliAndroid mode. The settings button
        // shows the bar before leaving, so coming back from system settings hides it again.
        super.onResumeLazy();
        //隐藏阿里新安卓模式导航栏
        if (TcnShareUseData.getInstance().isNewAiliAndroid()){
            AliNewAndroidSDK.getInstance().setNavigationBarVisible(false);
        }
    }
    // endregion

    // region 工具方法
    private ArrayList<View> getAllChildren(View v) {
        // A non-ViewGroup returns a one-element list holding itself. For a ViewGroup, each child
        // contributes the group followed by that child's subtree. For example, a container with
        // leaf children A and B yields [container, A, container, B], and a group with no children
        // yields an empty list.
        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }
        ArrayList<View> result = new ArrayList<View>();
        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildren(child));
            result.addAll(viewArrayList);
        }
        return result;
    }
    // endregion

    // region 点击事件处理
    @Override
    public void onClick(View view) {
        // 启动es
        if (view.getId() == R.id.bt2Es) {
            // Chooses an explicit file-manager component by device. When Build.MODEL equals
            // "rk3568_r" (ignoring case) it uses the RockExplorer activity; otherwise it uses the
            // fixed package and class given below.
            try {
                Intent intent = new Intent();
                if ("rk3568_r".equalsIgnoreCase(Build.MODEL)) {
                    ComponentName componetName = new ComponentName(
                            "com.android.rk",
                            "com.android.rk.RockExplorer");
                    intent.setComponent(componetName);
                } else {
                    ComponentName componetName = new ComponentName(
                            "com.estrongs.android.pop",
                            "com.estrongs.android.pop.view.FileExplorerActivity");
                    intent.setComponent(componetName);
                }
                startActivity(intent);
            } catch (Exception e) {
                // Reached when startActivity throws, for example ActivityNotFoundException because
                // the chosen component is not installed. It falls back to the system content
                // picker for any MIME type, restricted to openable items with multiple selection
                // allowed, under request code 0.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, 0);
            }
        }
        // 启动安卓设置界面
        else if (view.getId() == R.id.bt2AndroidSetting) {
            // The navigation bar is made visible first so the user can leave the settings screen.
            // Any exception is swallowed, so a failed launch shows nothing.
            try {
                //打开阿里新安卓模式导航栏
                if (TcnShareUseData.getInstance().isNewAiliAndroid()){
                    AliNewAndroidSDK.getInstance().setNavigationBarVisible(true);
                }
                Intent settingIntent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(settingIntent);
            } catch (Exception e) {
            }
        }
        // 应用备份
        else if (view.getId() == R.id.btBackupApp) {
            // Acts as a re-entry guard. While a backup runs, the label is bstand_backup_now, so
            // further clicks fall through and do nothing.
            String appText = btBackupApp.getText().toString().trim();
            if (appText.equals(getStringSkin(R.string.background_back_app_2_u_disk))) {
                // A null path from getUsbPath means no drive was found. The method toasts and
                // returns before the label changes, so nothing needs restoring.
                String usbPath = getUsbPath();
                if (usbPath == null) {
                    ToastUtils.show(getStringSkin(R.string.bstand_no_usb_found));
                    return;
                }
                btBackupApp.setText(getStringSkin(R.string.bstand_backup_now));

                SystemThread systemThread = new SystemThread(new Runnable() {
                    @Override
                    public void run() {
                        // 复制已安装应用的apk到u盘
                        List<File> files = FileUtils.listFilesInDirWithFilter("/mnt/sdcard", new FileFilter() {
                            @Override
                            public boolean accept(File pathname) {
                                if ("apk".equals(FileUtils.getFileExtension(pathname))) {
                                    return true;
                                }
                                return false;
                            }
                        }, true);

                        // mkdirs failure is only logged. backupApk retries creating the folder
                        // with a shell mkdir before its own shell copy.
                        File desApkPath = new File(usbPath + "/apk");
                        if (!desApkPath.exists()) {
                            boolean mkRet = desApkPath.mkdirs();
                            logx("文件夹创建结果:" + mkRet);
                        }

                        // ret starts true. Archives that PackageManager cannot parse, or whose
                        // package is not installed at the same versionName, are skipped without
                        // touching ret.
                        boolean ret = true;
                        for (File file : files) {
                            PackageManager pm = getContext().getPackageManager();
                            PackageInfo pInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);

                            if (pInfo != null) {
                                String packageName = pInfo.applicationInfo.packageName;
                                String versionName = pInfo.versionName;
                                if (isApkInstalled(packageName, pm, versionName)) {
                                    logx("找到已安装apk:" + packageName);
                                    // 一旦失败,后续apk不再备份
                                    if (ret && backupApk(file, desApkPath)) {
                                        continue;
                                    }
                                    ret = false;
                                }
                            }
                        }


                        // An empty file list, or one with no installed matches, leaves ret true,
                        // so the success toast appears even when nothing was copied.
                        if (ret && getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    btBackupApp.setText(getStringSkin(R.string.background_back_app_2_u_disk));
                                    ToastUtils.show(getStringSkin(R.string.bstand_backup_app_success));
                                }
                            });
                        } else if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    btBackupApp.setText(getStringSkin(R.string.background_back_app_2_u_disk));
                                    ToastUtils.show(getStringSkin(R.string.bstand_backup_app_fail));
                                }
                            });
                        }

                    }


                });
                // The thread name identifies the job. SystemThread places it in the
                // SystemBackupThreadGroup group.
                systemThread.setName("copyApp");
                systemThread.start();
            }
        }
        // 日志复制
        else if (view.getId() == R.id.btCopyLog) {
            // The same label guard as the app backup. Only the idle text starts a copy, and the
            // busy text set below blocks repeated clicks.
            String logText = btCopyLog.getText().toString().trim();
            if (logText.equals(getStringSkin(R.string.background_copy_log_2_u_disk))) {
                String usbPath = getUsbPath();

                if (usbPath == null) {
                    ToastUtils.show(getStringSkin(R.string.bstand_no_usb_found));
                    return;
                }
                btCopyLog.setText(getStringSkin(R.string.bstand_backup_now));


                SystemThread systemThread = new SystemThread(new Runnable() {
                    @Override
                    public void run() {
                        String folderName;
                        // The folder name switches between YsLog and TcnLog on isYsLogo. It names
                        // both the source directory under TcnUtility.getExternalStorageDirectory()
                        // and the target folder on the drive.
                        if (BusinessJudgeUtil.isYsLogo()) {
                            folderName = "YsLog";
                        } else {
                            folderName = "TcnLog";
                        }
                        String logPath = TcnUtility.getExternalStorageDirectory() + "/" + folderName;
                        File targetPath = new File(usbPath + "/" + folderName);
                        // 目录创建失败时直接复制到u盘根目录
                        if (!targetPath.exists() && !targetPath.mkdirs()) {
                            targetPath = new File(usbPath);
                        }

                        File sourceLogFile = new File(logPath);
                        // Copies the whole log directory with FileUtils. Only when this returns
                        // false does the shell fallback below run.
                        boolean ret = FileUtils.copy(sourceLogFile, targetPath);
                        if (ret) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        btCopyLog.setText(getStringSkin(R.string.background_copy_log_2_u_disk));
                                        if (BusinessJudgeUtil.isYsLogo()) {
                                            ToastUtils.show(BusinessJudgeUtil.getLogoString(getContext(), R.string.bstand_bakup_log_success));
                                        } else {
                                            ToastUtils.show(getStringSkin(R.string.bstand_bakup_log_success));
                                        }
                                    }
                                });
                            }
                        } else {
                            // The fallback copies from the literal /mnt/sdcard path, not logPath,
                            // and into the drive root. cp -r then creates the YsLog or TcnLog
                            // folder there itself.
                            String desCpyCmd = BusinessJudgeUtil.isYsLogo() ? "cp -r /mnt/sdcard/YsLog " : "cp -r /mnt/sdcard/TcnLog ";
                            desCpyCmd += usbPath;
                            // The shell result decides the toast. It is captured into the UI
                            // Runnable, which needs an effectively final value.
                            boolean mkRet = TcnUtility.execShellCmdWithResult(desCpyCmd);
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        btCopyLog.setText(getStringSkin(R.string.background_copy_log_2_u_disk));
                                        if (mkRet) {
                                            if (BusinessJudgeUtil.isYsLogo()) {
                                                ToastUtils.show(BusinessJudgeUtil.getLogoString(getContext(), R.string.bstand_bakup_log_success));
                                            } else {
                                                ToastUtils.show(getStringSkin(R.string.bstand_bakup_log_success));
                                            }
                                        } else {
                                            ToastUtils.show(getStringSkin(R.string.bstand_bakup_log_fail));
                                        }
                                    }
                                });
                            }
                        }
                    }


                });
                systemThread.setName("copyLog");
                systemThread.start();
            }
        }
        // 广告删除
        else if (view.getId() == R.id.btDeleteAllAds) {
            // Deleting adverts needs no USB drive, only the idle label. While deletion runs, the
            // busy bstand_delete_now text blocks repeat clicks.
            String deleteText = btDeleteAllAds.getText().toString().trim();
            if (deleteText.equals(getStringSkin(R.string.delete_all_ads))) {
                btDeleteAllAds.setText(getStringSkin(R.string.bstand_delete_now));

                // Each deleteAllInDir call empties one advert folder resolved by getAdvertPath and
                // keeps the folder itself. Their results are ignored, so the success toast is
                // shown whenever the fragment is still attached.
                SystemThread systemThread = new SystemThread(new Runnable() {
                    @Override
                    public void run() {
                        // 删除所有广告
                        FileUtils.deleteAllInDir(getAdvertPath(TcnConstant.FOLDER_IMAGE_BACKGROUND));
                        FileUtils.deleteAllInDir(getAdvertPath(TcnConstant.FOLDER_ADVERT_IMAGE_RIGHT));
                        FileUtils.deleteAllInDir(getAdvertPath(TcnConstant.FOLDER_IMAGE_SCREEN));
                        FileUtils.deleteAllInDir(getAdvertPath(TcnConstant.FOLDER_VIDEO_IMAGE_AD));
                        FileUtils.deleteAllInDir(getAdvertPath(TcnConstant.FOLDER_VIDEO_IMAGE_AD_REMOTE));
                        FileUtils.deleteAllInDir(getAdvertPath(TcnConstant.FOLDER_PAY_ADVERT_IMAGE));
                        // payView.png sits directly under the external storage directory and is
                        // deleted as a single file, not as a folder.
                        FileUtils.delete(getAdvertPath("payView.png"));

                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    btDeleteAllAds.setText(getStringSkin(R.string.delete_all_ads));
                                    ToastUtils.show(getStringSkin(R.string.bstand_delete_all_ads_success));
                                }
                            });
                        }
                    }
                });
                systemThread.setName("deleteAd");
                systemThread.start();
            }

        }
        // 广告复制
        else if (view.getId() == R.id.btCopyAds) {
            // Unlike the other jobs, the USB check comes before the label check here. A missing
            // drive therefore toasts even while a copy is already running.
            String usbPath = getUsbPath();
            if (usbPath == null) {
                ToastUtils.show(getStringSkin(R.string.bstand_no_usb_found));
                return;
            }
            String copyText = btCopyAds.getText().toString().trim();
            if (copyText.equals(getStringSkin(R.string.copy_ads_from_u_disk))) {

                // All sources live under one folder at the drive root: YsFolder when isYsLogo is
                // true, otherwise TcnFolder. The trailing slash lets the subfolder names be
                // appended directly.
                String folderName;
                if (BusinessJudgeUtil.isYsLogo()) {
                    folderName = "YsFolder";
                } else {
                    folderName = "TcnFolder";
                }
                folderName = folderName + "/";

                File sourceFileBg = new File(usbPath + "/" + folderName + "ImageBackground");
                File sourceFileRight = new File(usbPath + "/" + folderName + "ImageRight");
                File sourceFileScreen = new File(usbPath + "/" + folderName + "ImageScreen");
                File sourceFileVideo = new File(usbPath + "/" + folderName + "VideoAndImageAd");
                File sourceFileVideoRemote = new File(usbPath + "/" + folderName + "VideoAndImageRemote");
                File sourceFileImagePayAdvert = new File(usbPath + "/" + folderName + "ImagePayAdvert");
                File sourFilePayView = new File(usbPath + "/" + folderName + "payView.png");

                //记录广告文件列表
                List<File> fileListBg = FileUtils.listFilesInDir(sourceFileBg);
                List<File> fileListRight = FileUtils.listFilesInDir(sourceFileRight);
                List<File> fileListScreen = FileUtils.listFilesInDir(sourceFileScreen);
                List<File> fileListVideo = FileUtils.listFilesInDir(sourceFileVideo);
                List<File> fileListVideoRemote = FileUtils.listFilesInDir(sourceFileVideoRemote);
                List<File> fileListImagePayAdvert = FileUtils.listFilesInDir(sourceFileImagePayAdvert);
                List<File> filePayView = new ArrayList<>();
                if (sourFilePayView.exists()) {
                    filePayView.add(sourFilePayView);
                }


                ArrayList<File> totalList = new ArrayList<>();
                totalList.addAll(fileListBg);
                totalList.addAll(fileListRight);
                totalList.addAll(fileListScreen);
                totalList.addAll(fileListVideo);
                totalList.addAll(fileListVideoRemote);
                totalList.addAll(fileListImagePayAdvert);
                totalList.addAll(filePayView);

                // With zero files found, this toasts and returns before the label changes. onClick
                // already runs on the UI thread, so runOnUiThread executes the toast at once.
                if (totalList.size() == 0) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (BusinessJudgeUtil.isYsLogo()) {
                                    ToastUtils.show(BusinessJudgeUtil.getLogoString(getContext(), R.string.bstand_no_valid_ad_file_found));
                                } else {
                                    ToastUtils.show(getStringSkin(R.string.bstand_no_valid_ad_file_found));
                                }
                            }
                        });
                    }
                    return;
                }

                btCopyAds.setText(getStringSkin(R.string.bstand_copy_now));


                SystemThread systemThread = new SystemThread(new Runnable() {
                    @Override
                    public void run() {
                        // The worker works out the folder name again with the same isYsLogo rule,
                        // giving the same source paths as the listing above.
                        String folderName;
                        if (BusinessJudgeUtil.isYsLogo()) {
                            folderName = "YsFolder";
                        } else {
                            folderName = "TcnFolder";
                        }
                        folderName = folderName + "/";

                        boolean ret0, ret1, ret2, ret3, ret4, ret5, ret6;
                        //拷贝
                        ret0 = FileUtils.copy(usbPath + "/" + folderName + "ImageBackground", getAdvertPath(TcnConstant.FOLDER_IMAGE_BACKGROUND));
                        ret1 = FileUtils.copy(usbPath + "/" + folderName + "ImageRight", getAdvertPath(TcnConstant.FOLDER_ADVERT_IMAGE_RIGHT));
                        ret2 = FileUtils.copy(usbPath + "/" + folderName + "ImageScreen", getAdvertPath(TcnConstant.FOLDER_IMAGE_SCREEN));
                        ret3 = FileUtils.copy(usbPath + "/" + folderName + "VideoAndImageAd", getAdvertPath(TcnConstant.FOLDER_VIDEO_IMAGE_AD));
                        ret4 = FileUtils.copy(usbPath + "/" + folderName + "VideoAndImageRemote", getAdvertPath(TcnConstant.FOLDER_VIDEO_IMAGE_AD_REMOTE));
                        ret5 = FileUtils.copy(usbPath + "/" + folderName + "ImagePayAdvert", getAdvertPath(TcnConstant.FOLDER_PAY_ADVERT_IMAGE));
                        // The pay-view picture goes to the literal path /mnt/sdcard/payView.png
                        // rather than through getAdvertPath.
                        ret6 = FileUtils.copy(usbPath + "/" + folderName + "payView.png", "/mnt/sdcard/payView.png");

                        // The copy counts as successful if any one of the seven copies succeeded.
                        // For example, a drive holding only ImageRight makes ret1 true and shows
                        // copy_ad_success, even though the other six copies returned false.
                        boolean ret = ret0 || ret1 || ret2 || ret3 || ret4 || ret5 || ret6;
                        if (ret) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        btCopyAds.setText(getStringSkin(R.string.copy_ads_from_u_disk));
                                        ToastUtils.show(getStringSkin(R.string.copy_ad_success));
                                    }
                                });
                            }
                        } else if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    btCopyAds.setText(getStringSkin(R.string.copy_ads_from_u_disk));
                                    ToastUtils.show(getStringSkin(R.string.copy_ad_fail));
                                }
                            });
                        }
                    }
                });
                systemThread.setName("copyAd");
                systemThread.start();
            }
        }

        // 数据备份
        else if (view.getId() == R.id.btBackupData) {
            // Same idle-label guard. Only backup_program_data starts a backup, and the busy text
            // set below blocks repeats.
            String backupText = btBackupData.getText().toString().trim();
            if (backupText.equals(getStringSkin(R.string.backup_program_data))) {
                String usbPath = getUsbPath();
                if (usbPath == null) {
                    btBackupData.setText(getStringSkin(R.string.backup_program_data));
                    ToastUtils.show(getStringSkin(R.string.bstand_no_usb_found));
                    return;
                }

                btBackupData.setText(getStringSkin(R.string.bstand_backup_now));


                SystemThread systemThread = new SystemThread(new Runnable() {
                    @Override
                    public void run() {
                        // The id and AesKey entries are removed before tray.db is copied and
                        // written back afterwards. Each is restored only when the value read from
                        // FileServerUtility differs from the literal it is compared with;
                        // otherwise the entry stays removed.
                        KeyValueStorage.remove("id");
                        KeyValueStorage.remove("AesKey");

                        PackageManager pm = getContext().getPackageManager();
                        String packageName = getContext().getPackageName();
                        PackageInfo pInfo = null;
                        try {
                            // Looks up this app's own package to find its data directory. If the
                            // lookup throws, pInfo stays null and the paths below are built from
                            // the else-branch base instead of dataDir.
                            pInfo = pm.getPackageInfo(packageName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        String destPath;
                        if (pInfo != null) {
                            destPath = pInfo.applicationInfo.dataDir;
                        } else {
                            destPath = "";
                        }
                        String destFile = destPath + "/databases/tray.db";
                        String destFileJournal = destPath + "/databases/tray.db-journal";
                        // The result of mkdirs is ignored. If the copy fails, the shell branch
                        // creates the folder again with mkdir -p.
                        File targetPath = new File(usbPath + "/YSConfig");
                        if (!targetPath.exists()) {
                            targetPath.mkdirs();
                        }
                        // Only the tray.db copy decides success. The journal copy's result is
                        // ignored, so a missing journal does not fail the backup.
                        boolean targetFileResult = FileUtils.copy(destFile, usbPath + "/YSConfig/tray.db");
                        FileUtils.copy(destFileJournal, usbPath + "/YSConfig/tray.db-journal");

                        // 数据备份 -> 备份机器ID和密钥
                        String machineId = FileServerUtility.getMachineID();
                        if (!"0000000000".equals(machineId)) {
                            KeyValueStorage.put("id", machineId);
                        }
                        String aesKey = FileServerUtility.getAesKey();
                        if (!"FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF".equals(aesKey)) {
                            KeyValueStorage.put("AesKey", aesKey);
                        }

                        if (targetFileResult) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        btBackupData.setText(getStringSkin(R.string.backup_program_data));
                                        ToastUtils.show(getStringSkin(R.string.bstand_backup_programm_data_success));
                                    }
                                });
                            }
                        } else {
                            // The shell fallback runs mkdir -p, then cp for the database, then cp
                            // for the journal. cpRet comes from the database copy alone, matching
                            // the rule used for FileUtils.copy above.
                            String desCpyCmd = "mkdir -p " + usbPath + "/YSConfig";
                            TcnUtility.execShellCmd(desCpyCmd);

                            desCpyCmd = "cp " + destFile + " " + usbPath + "/YSConfig/tray.db";
                            boolean cpRet = TcnUtility.execShellCmdWithResult(desCpyCmd);

                            desCpyCmd = "cp " + destFileJournal + " " + usbPath + "/YSConfig/tray.db-journal";
                            TcnUtility.execShellCmdWithResult(desCpyCmd);
                            if (cpRet) {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            btBackupData.setText(getStringSkin(R.string.backup_program_data));
                                            ToastUtils.show(getStringSkin(R.string.bstand_backup_programm_data_success));
                                        }
                                    });
                                }
                            } else {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            btBackupData.setText(getStringSkin(R.string.backup_program_data));
                                            ToastUtils.show(getStringSkin(R.string.bstand_backup_programm_data_fail));
                                        }
                                    });
                                }
                            }
                        }

                    }


                });

                systemThread.setName("copyData");
                systemThread.start();

            }
        }

        // 切换后台版本页面
        else if (view.getId() == R.id.btSwitchBackground) {
            // A confirmed dialog clears the NewSpringMenu flag and then finishes every activity
            // through ActivityManager. A cancelled dialog changes nothing.
            EnterSerialPorttingDialog enterSerialPorttingDialog = new EnterSerialPorttingDialog(requireContext());
            enterSerialPorttingDialog.setChooseResultListener(new EnterSerialPorttingDialog.ChooseResultListener() {
                @Override
                public void setResult(boolean isSure) {
                    if (isSure) {
                        TcnShareUseData.getInstance().setNewSpringMenu(false);
                        // 关闭所有的Activity
                        ActivityManager.getInstance().finishAllActivity();
                    }
                }
            });
            enterSerialPorttingDialog.show();

        }

        // 重置配置
        else if (view.getId() == R.id.btRestore) {
            // Uses a non-cancelable Dialog2, so only its own buttons close it. The warning text,
            // red colour and size 20 are applied after show().
            Dialog2 dialog = new Dialog2(getContext());
            dialog.setCancelable(false);
            dialog.setCallback(new Dialog2.Callback() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    if (aBoolean) {
                        // Wipes every KeyValueStorage entry first and then sets the copyedOld flag
                        // through TcnShareUseData, followed by a success toast.
                        KeyValueStorage.clearAll();
                        TcnShareUseData.getInstance().setCopyedOld(true);
                        ToastUtil.show(getContext(), getStringSkin(com.tallanor.bcomm.R.string.background_light_set_success));
                    }
                }
            });

            dialog.show();
            dialog.setText(getStringSkin(R.string.background_reset_config_hint));
            dialog.setTextColor(Color.parseColor("#ff0000"));
            dialog.setTextSize(20);
        }

        // 重启时间设置
        else if (view.getId() == R.id.btRebootTime) {
            // Accepts only a non-empty string that passes TcnUtility.isDigital and parses to a
            // value from 0 to 24 inclusive. For example, "7" saves hour 7, "24" is accepted and
            // "25" shows the invalid-input toast.
            String currentRebootTime = et_reboot_time.getText().toString().trim();
            if (!TextUtils.isEmpty(currentRebootTime) && TcnUtility.isDigital(currentRebootTime) && Integer.parseInt(currentRebootTime) >= 0 && Integer.parseInt(currentRebootTime) <= 24) {
                TcnShareUseData.getInstance().setRebootTime(Integer.parseInt(currentRebootTime));
                ToastUtils.show(getStringSkin(R.string.background_light_set_success));
            } else {
                ToastUtils.show(getStringSkin(R.string.background_tip_coffee_input_no));
            }

        }

        // 程序数据导入
        else if (view.getId() == R.id.btImportData) {
            String importText = btImportData.getText().toString().trim();
            if (importText.equals(getStringSkin(R.string.import_program_data))) {
                // Without a drive, the import does not stop; it looks for the backup files under
                // external storage instead.
                String usbPath = getUsbPath();
                if (usbPath == null) {
                    // Without a USB drive the base becomes external storage, and the path below
                    // appends "/YSConfig/tray.db", as the backup lays it out on the drive.
                    usbPath = Utils.getExternalStorageDirectory();
                }

                // The busy label is set before the worker starts and blocks repeated imports while
                // it runs.
                btImportData.setText(getStringSkin(R.string.bstand_import_now));
                String finalUsbPath = usbPath;
                SystemThread systemThread = new SystemThread(new Runnable() {
                    @Override
                    public void run() {

                        // A missing tray.db ends the import early. The label is reset on the UI
                        // thread so the button can start a new import.
                        final File sourceFile = new File(finalUsbPath + "/YSConfig/tray.db");
                        if (!sourceFile.exists()) {
                            ToastUtils.show(getStringSkin(R.string.bstand_no_config_file_found));
                            if (btImportData != null && getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        btImportData.setText(getStringSkin(R.string.import_program_data));
                                    }
                                });
                            }
                            return;
                        }

                        // Resolves this app's data directory the same way as the backup branch,
                        // with the same fallback when the package lookup throws.
                        PackageManager pm = getContext().getPackageManager();
                        String packageName = getContext().getPackageName();
                        PackageInfo pInfo = null;
                        try {
                            pInfo = pm.getPackageInfo(packageName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        String destPath;
                        if (pInfo != null) {
                            destPath = pInfo.applicationInfo.dataDir;
                        } else {
                            destPath = "";
                        }

                        final File sourceFileJournal = new File(finalUsbPath + "/YSConfig/tray.db-journal");
                        File des_caiping = new File(destPath + "/databases/tray.db");
                        File des_caiping_journal = new File(destPath + "/databases/tray.db-journal");
                        // 开始导入数据
                        // The new database is copied to a temporary file first. The existing
                        // database and journal are deleted only after that copy succeeds, so a
                        // failed copy leaves the current tray.db in place.
                        File des_caiping_tmp = new File(destPath + "/databases/tray.db.tmp");
                        // copyRet ends up false if either the temporary copy or the rename fails.
                        // The two delete results are not checked.
                        boolean tmpRet = FileUtils.copy(sourceFile, des_caiping_tmp);
                        if (tmpRet) {
                            if (des_caiping.exists()) {
                                des_caiping.delete();
                            }
                            if (des_caiping_journal.exists()) {
                                des_caiping_journal.delete();
                            }
                            tmpRet = des_caiping_tmp.renameTo(des_caiping);
                        }
                        final boolean copyRet = tmpRet;

                        // The journal is copied only after tray.db has been replaced and only if
                        // the backup includes one. Its result does not affect copyRet.
                        if (copyRet && sourceFileJournal.exists()) {
                            FileUtils.copy(sourceFileJournal, des_caiping_journal);
                        }

                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (copyRet) {
                                        ToastUtils.show(getStringSkin(R.string.bstand_import_success));
                                        // After a successful import, the device reboots through
                                        // TcnBoardIF 3000 ms later. Posting the reboot on the
                                        // button lets the success toast be seen first.
                                        btImportData.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                TcnBoardIF.getInstance().rebootDevice();
                                            }
                                        }, 3000);
                                    } else {
                                        ToastUtils.show(getStringSkin(R.string.bstand_import_fail));
                                    }
                                    // The label returns to idle on both success and failure, so a
                                    // failed import can be retried at once.
                                    btImportData.setText(getStringSkin(R.string.import_program_data));
                                }
                            });
                        }
                    }


                });
                systemThread.setName("importData");
                systemThread.start();
            }
        }

        // 小票头设置
        else if (view.getId() == R.id.btPrinterTitle) {
            // The title is saved exactly as typed, with no trimming, and an empty string is saved
            // as well.
            String printerTitle = et_printer_title.getText().toString();
            TcnShareUseData.getInstance().setUsePrinterTitle(printerTitle);
            ToastUtils.show(getStringSkin(R.string.background_light_set_success));
        } else if (view.getId() == R.id.ivBackupApp) {
            // Each help icon picks its text source on isYsLogo: BusinessJudgeUtil.getLogoString
            // when true, getStringSkin otherwise.
            if (BusinessJudgeUtil.isYsLogo()) {
                new HelpDialog(getContext()).setDesText(
                                BusinessJudgeUtil.getLogoString(getContext(), R.string.backup_app_tips))
                        .setDialogHeight()
                        .show();
            } else {
                new HelpDialog(getContext()).setDesText(
                                getStringSkin(R.string.backup_app_tips))
                        .setDialogHeight()
                        .show();
            }
        } else if (view.getId() == R.id.ivBackupLog) {
            if (BusinessJudgeUtil.isYsLogo()) {
                new HelpDialog(getContext()).setDesText(
                                BusinessJudgeUtil.getLogoString(getContext(), R.string.backup_log_tips))
                        .setDialogHeight()
                        .show();
            } else {
                new HelpDialog(getContext()).setDesText(
                                getStringSkin(R.string.backup_log_tips))
                        .setDialogHeight()
                        .show();
            }
        } else if (view.getId() == R.id.ivDeleteAllAds || view.getId() == R.id.ivCopyAds) {
            // For the delete icon, id is delete_ad_tips and appendText stays empty. For the copy
            // icon with isYsLogo, id stays -1 and appendText holds the logo string; without
            // isYsLogo, id is copy_ad_tips. Both values are passed to the dialog through the two
            // setDesText overloads.
            int id = -1;
            String appendText = "";
            if (view.getId() == R.id.ivDeleteAllAds) {
                id = R.string.delete_ad_tips;
            } else {
                if (BusinessJudgeUtil.isYsLogo()) {
                    appendText = BusinessJudgeUtil.getLogoString(getContext(), R.string.copy_ad_tips);
                } else {
                    id = R.string.copy_ad_tips;
                }
            }
            // The advert folder names from bstand_ad_name_array are passed as a list. They are
            // read as a skinned array and cloned before wrapping.
            new HelpDialog(getContext()).setDescList(Arrays.asList(getStringArraySkin(R.array.bstand_ad_name_array).clone()))
                    .setDesText(id)
                    .setDesText(appendText)
                    .setDialogHeight()
                    .show();
        } else if (view.getId() == R.id.ivBackupData) {
            new HelpDialog(getContext()).setDesText(
                            getStringSkin(R.string.backup_data_tips))
                    .setDialogHeight()
                    .show();
        } else if (view.getId() == R.id.ivImportData) {
            // Unlike the other help icons, this passes the raw resource id instead of a
            // getStringSkin result.
            new HelpDialog(getContext()).setDesText(R.string.import_data_tips)
                    .setDialogHeight()
                    .show();
        } else if (view.getId() == R.id.ivRestore) {
            new HelpDialog(getContext()).setDesText(
                            getStringSkin(R.string.restore_tips))
                    .setDialogHeight()
                    .show();
        } else if (view.getId() == R.id.ivSwitchBackground) {
            new HelpDialog(getContext()).setDesText(
                            getStringSkin(R.string.switch_background_tips))
                    .setDialogHeight()
                    .show();
        } else if (view.getId() == R.id.btSoftware) {
            // Opens the software management screen through SoftwareManageActivity.start with this
            // fragment's context.
            SoftwareManageActivity.start(getContext());
        }
    }
    // endregion

    // region 菜单标题
    @Override
    protected String setMenuTitle() {
        // Supplies the menu title from a plain string resource instead of a skinned one.
        return getStringRes(R.string.bg_two_menu_name_stand_701);
    }

    // endregion

    // region 开关状态变化监听
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 是否保持前台运行
        if (buttonView.getId() == R.id.scKeepFront) {
            // Unchecking does not save anything at once. It shows a confirm dialog, and the stored
            // flag becomes false only when the user confirms.
            if (!isChecked) {
                // Cancels a previous prompt that is still showing, so only one keep-front dialog
                // is visible at a time.
                if (mConfirmSelectionDialog != null && mConfirmSelectionDialog.isShowing()) {
                    mConfirmSelectionDialog.cancel();
                }
                mConfirmSelectionDialog = new ConfirmSelectionDialog(getActivity());
                mConfirmSelectionDialog.setData(getStringRes(R.string.bstand_slot_load_tips_8));

                // 非中文
                if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                    // For non-"zh" languages, the dialog text is set to size 18.
                    mConfirmSelectionDialog.setTextSize(18);
                }

                mConfirmSelectionDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                    @Override
                    public void onSelectListener() {
                        TcnShareUseData.getInstance().setAppForegroundCheck(false);

                        if (mConfirmSelectionDialog != null) {
                            mConfirmSelectionDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancleListener() {
                        // Re-checking the switch calls onCheckedChanged again with isChecked true.
                        // That takes the else branch and stores true, so the saved flag matches
                        // the switch after a cancel.
                        sc_keep_front.setChecked(true);
                    }
                });
                mConfirmSelectionDialog.show();
            } else {
                // Checking the switch saves true directly, with no confirmation.
                TcnShareUseData.getInstance().setAppForegroundCheck(isChecked);
            }
        }
        // debug模式
        else if (buttonView.getId() == R.id.sDebug_model) {
            // Saves the debug flag under APPDebugModel, the key this fragment reads on creation.
            TcnShareUseData.getInstance().setOtherData("APPDebugModel", isChecked);
        }
        // 皮肤APP
        else if (buttonView.getId() == R.id.scSkinPlugin) {
            TcnShareUseData.getInstance().setSkinApp(isChecked);
        }
        // 看门狗
        else if (buttonView.getId() == R.id.scWatchDog) {
            TcnShareUseData.getInstance().setWatchDog(isChecked);
        }
        // 是否启用定时重启
        else if (buttonView.getId() == R.id.scRebootRegularly) {
            // Checking only reveals the hour row and refills the field. No hour is saved until
            // btRebootTime is pressed, so if the page is reopened before that, the stored value is
            // still negative and the switch reads off.
            if (isChecked) {
                if (tv_reboot_time != null) {
                    tv_reboot_time.setVisibility(View.VISIBLE);
                }
                if (et_reboot_time != null) {
                    et_reboot_time.setVisibility(View.VISIBLE);
                }
                if (btRebootTime != null) {
                    btRebootTime.setVisibility(View.VISIBLE);
                }

                // Refills the field only when a hour of zero or more is already stored.
                int reboot_time = TcnShareUseData.getInstance().getRebootTime();
                if (reboot_time >= 0) {
                    et_reboot_time.setText(String.valueOf(TcnShareUseData.getInstance().getRebootTime()));
                }
            } else {
                // Stores -2 so the creation check of zero or more reads the feature as off, and
                // clears the field so no old hour is shown on re-enable.
                TcnShareUseData.getInstance().setRebootTime(-2);
                et_reboot_time.setText("");

                if (tv_reboot_time != null) {
                    tv_reboot_time.setVisibility(View.GONE);
                }
                if (et_reboot_time != null) {
                    et_reboot_time.setVisibility(View.GONE);
                }
                if (btRebootTime != null) {
                    btRebootTime.setVisibility(View.GONE);
                }
            }
        }
        // 是否启用打印机
        else if (buttonView.getId() == R.id.swPrinter) {
            // Saves the printer flag first, then shows or hides the ticket-title row to match.
            TcnShareUseData.getInstance().setUsePrinterOpen(isChecked);
            if (isChecked) {
                showPrinterTitle();
            } else {
                hidePrinterTitle();
            }
        }
        // 是否允许控制to后台
        else if (buttonView.getId() == R.id.scControlToBackground) {
            // Writes "1" or "0", the same strings onCreateViewLazy compares with when seeding this
            // switch.
            if (isChecked) {
                TcnShareUseData.getInstance().setOtherData("systemOpenToBg", "1");
            } else {
                TcnShareUseData.getInstance().setOtherData("systemOpenToBg", "0");
            }
        }
        // 是否允许控制to选项页面,默认0不控制 1:控制
        else if (buttonView.getId() == R.id.scControlToSelectPayM) {
            if (isChecked) {
                TcnShareUseData.getInstance().setOtherData("systemSelectPayM", "1");
            } else {
                TcnShareUseData.getInstance().setOtherData("systemSelectPayM", "0");
            }
        }
    }
    // endregion

    // region 打印机标题控制
    private void hidePrinterTitle() {
        // GONE removes the ticket-title row from the layout entirely rather than leaving an empty
        // gap.
        tv_printer_title.setVisibility(View.GONE);
        et_printer_title.setVisibility(View.GONE);
        btPrinterTitle.setVisibility(View.GONE);
    }

    private void showPrinterTitle() {
        tv_printer_title.setVisibility(View.VISIBLE);
        et_printer_title.setVisibility(View.VISIBLE);
        btPrinterTitle.setVisibility(View.VISIBLE);
    }
    // endregion

    // region 应用备份
    private boolean backupApk(File sourceFile, File desApkPath) {
        // First tries a Java copy to desApkPath under the same file name and returns at once on
        // success. Otherwise it falls back to shell commands.
        boolean ret = FileUtils.copy(sourceFile, new File(desApkPath, sourceFile.getName()));
        if (ret) {
            return ret;
        }

        String cmd;
        // The drive path is queried again here. The shell mkdir builds usbPath plus "/apk" instead
        // of using desApkPath directly.
        String usbPath = getUsbPath();

        if (!desApkPath.exists()) {
            cmd = "mkdir " + usbPath + "/apk";
            TcnUtility.execShellCmdWithResult(cmd);
            try {
                // Waits 500 ms after the shell mkdir before checking whether the folder now
                // exists.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        // If the folder still does not exist, ret stays false and no shell copy is tried.
        if (desApkPath.exists()) {
            // Both paths are single-quoted so spaces or quotes in file names stay one argument
            // each for cp.
            cmd = "cp " + shellQuote(sourceFile.getAbsolutePath()) + " " + shellQuote(desApkPath.getAbsolutePath());
            logx("复制apk命令:" + cmd);
            ret = TcnUtility.execShellCmdWithResult(cmd);
        }

        return ret;
    }

    /**
     * Wraps the string in single quotes and turns each embedded quote into close-quote, escaped
     * quote, reopen. For example, a'b becomes 'a'\''b'.
     */
    private static String shellQuote(String s) {
        return "'" + s.replace("'", "'\\''") + "'";
    }

    /**
     * Puts every worker started by this page into the SystemBackupThreadGroup instance, with a
     * caller-supplied Runnable as its body.
     */
    private static class SystemThread extends Thread {
        public SystemThread(Runnable target) {
            super(SystemBackupThreadGroup.getInstance(), target);
        }
    }

    /**
     * Prefixes the external storage directory unless the path already starts with it, using a
     * plain string prefix test. For example, with directory /sdcard, "X" becomes "/sdcard/X" while
     * "/sdcard/X" is returned unchanged.
     */
    private String getAdvertPath(String path) {
        String dirPath = Utils.getExternalStorageDirectory();
        if (!path.startsWith(dirPath)) {
            path = dirPath + "/" + path;
        }
        return path;
    }

    /**
     * Creates a USBpath instance before reading the static getPath. Callers treat a null result as
     * no drive present.
     */
    private String getUsbPath() {
        new USBpath();
        return USBpath.getPath();
    }

    /**
     * Returns true only when the installed package has a non-null versionName equal to the
     * archive's. A NameNotFoundException leaves the result false. GET_UNINSTALLED_PACKAGES also
     * lets the lookup match packages removed with their data kept.
     */
    private boolean isApkInstalled(String packageName, PackageManager packageManager, String versionName) {
        boolean result = false;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (packageInfo != null) {
                if (packageInfo.versionName != null && packageInfo.versionName.equals(versionName)) {
                    result = true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        return result;
    }

    @Override
    protected int setMenuID() {
        // Returns 701, the menu id matching the number in the title resource name.
        return 701;
    }
    // endregion
}
