package com.tallanor.bcomm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tallanor.bcomm.constant.TcnCommonBack;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.bcomm.standard.widget.AppHelper;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditSelectD;
import com.tallanor.ui.button.ButtonSwitch;
import com.tallanor.ui.dialog.DialogInput;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * The activity is both the owner of the views and, through its inner listener classes, the
 * controller: the inner classes read and write its row fields directly. Renaming, adding or
 * removing a row therefore means touching initView, onDestroy, ButtonEditClickListener and
 * VendListener together, or a click or a reply event will reach a field that was never bound.
 */
public class MenuSettingsShaobActivity extends ActivityBase {
    /**
     * Log tag for every LoggerDebug and LoggerError call in this class, including the onCreate
     * trace, the heat/cool request trace and the parameter-setting traces inside showSetConfirm.
     */
    private static final String TAG = "MenuSettingsShaobActivity";

    /**
     * The CMD_ values are local tags only. showSetConfirm compares its cmdType against them to
     * choose which TcnBoardIF request to send, and CMD_TEMP_CONTROL_SELECT is passed as the flag
     * of showSelectDialog so that picking a heat/cool option also toggles the temperature layout.
     * None of these numbers is handed to TcnBoardIF itself, so they only need to stay distinct
     * from each other and from -1, the flag the plain pickers use.
     */
    private static final int CMD_SET_LIFT_RESTORE_FACTORY = 50;
    private static final int CMD_SET_LIFT_ID = 51;
    private static final int CMD_SET_LIFT_LIGHT_OUT_STEPS = 52;
    private static final int CMD_SET_PARAMETERS = 53;
    private static final int CMD_SET_SLOTNO_SPRING = 55;
    private static final int CMD_SET_SLOTNO_BELTS = 56;
    private static final int CMD_SET_SLOTNO_ALL_SPRING = 57;
    private static final int CMD_SET_SLOTNO_ALL_BELT = 58;
    private static final int CMD_SET_SLOTNO_SINGLE = 59;
    private static final int CMD_SET_SLOTNO_DOUBLE = 60;
    private static final int CMD_SET_SLOTNO_ALL_SINGLE = 61;
    /**
     * In showSetConfirm this tag leads to reqTestMode and gets the longest wait time of any
     * command, 3600, instead of the usual 5.
     */
    private static final int CMD_SET_TEST_MODE = 62;
    private static final int CMD_TEMP_CONTROL_SELECT = 63;
    private static final int CMD_SET_GLASS_HEAT_OPEN = 64;
    private static final int CMD_SET_GLASS_HEAT_CLOSE = 65;

    /**
     * Index the operator last tapped in the picker that is currently open. showSelectDialog resets
     * it to 0 before building each dialog and its confirm button reads it, so confirming without
     * tapping any entry writes arr[0] into the target box. Being a single activity-wide field, it
     * can only serve one open picker at a time.
     */
    private int singleitem = 0;

    /**
     * Title bar whose button index 1 closes the screen through MenuSetTitleBarListener; onDestroy
     * detaches its listener before dropping the reference.
     */
    private Titlebar m_Titlebar = null;
    private ButtonEditSelectD menu_lift_clear_fault = null; //清除故障
    private ButtonEditSelectD menu_lift_query_fault = null; //查询故障

    private ButtonEditSelectD menu_lift_clear_drive_fault = null; //清除驱动故障
    private ButtonEditSelectD menu_lift_query_drive_fault = null; //查询驱动故障
    private ButtonEditSelectD menu_lift_ship_check = null; //货道检测
    private ButtonEditSelectD menu_lift_check_light = null; //检测展示灯
    private ButtonEditSelectD menu_lift_back_home = null; //归零
    private ButtonEditSelectD menu_lift_up = null; //升降
    private ButtonEditSelectD menu_lift_cargo_door_open = null; //货门开
    private ButtonEditSelectD menu_lift_cargo_door_close = null; //货门关
    private ButtonEditSelectD menu_lift_clapboard_open = null; //挡板开
    private ButtonEditSelectD menu_lift_clapboard_close = null; //挡板关
    private ButtonEditSelectD menu_lift_temper_control = null; //制冷加热

    private ButtonEditSelectD menu_spr_set_heat_cool = null; //设置加热、制冷

    private ButtonEditSelectD menu_lift_restore_factory_value = null;//恢复出厂设置
    private ButtonEditSelectD menu_lift_set_id = null; //地址
    private ButtonEditSelectD menu_lift_light_steps = null; //展示灯步数
    private ButtonEditSelectD menu_lift_query_param = null;//查看参数
    private ButtonEditSelectD menu_lift_set_param_select = null;//设置参数
    private ButtonEditSelectD menu_lift_query_slot = null; //查看货道状态
    private ButtonEditSelectD menu_lift_set_slot_spring = null; //设置弹簧货道
    private ButtonEditSelectD menu_lift_set_slot_belts = null; //设置皮带货道
    private ButtonEditSelectD menu_lift_set_slot_spring_all = null; //设置所有弹簧货道
    private ButtonEditSelectD menu_lift_set_slot_belts_all = null; //设置所有皮带货道

    private ButtonEditSelectD menu_lift_set_single_slot = null; //设置单货道
    private ButtonEditSelectD menu_lift_set_double_slot = null; //设置双货道
    private ButtonEditSelectD menu_lift_set_single_slot_all = null; //设置全单货道

    private ButtonEditSelectD menu_lift_set_glass_heat_open = null;//设置玻璃加热开
    private ButtonEditSelectD menu_lift_set_glass_heat_close = null;//设置玻璃加热关

    /**
     * Layout blocks around the heat/cool inputs. The outer block is shown or hidden by the lift
     * mode, then by the board's current temperature-control state, and later by the option chosen
     * in the heat/cool picker; the start and end time rows are hidden when every group is
     * multi-group.
     */
    private LinearLayout menu_lift_set_heat_cool_layout = null;
    private LinearLayout menu_lift_start_time_layout = null;
    private LinearLayout menu_lift_end_time_layout = null;

    /**
     * Inputs that feed the temperature and the start/end time window into reqOpenCool and reqHeat.
     * initView fills them from the board's current values, and the click handlers read them again
     * on every press, so an edit has no effect until a heat or cool request is sent.
     */
    private EditText menu_lift_set_heat_cool_temp = null;
    private EditText menu_lift_set_heat_cool_start_time = null;
    private EditText menu_lift_set_heat_cool_end_time = null;

    /**
     * One wait dialog shared by all actions. initView creates it with a show time of 10000, but
     * setDialogShow later sets 5 and showSetConfirm sets a per-command value, so the time in force
     * is whatever the last caller set. Reply events that report completion or the -10 error code
     * dismiss it.
     */
    private OutDialog m_OutDialog = null;
    /**
     * Within this class this dialog is only released, in onDestroy, where its button listener is
     * cleared before deInit so no callback can run during teardown.
     */
    private DialogInput m_DialogFillCash = null;

    /**
     * Switch whose on/off state is stored in TcnShareUseData under the key "isGoodsFault"; it is
     * shown only for one board type or one data type, as decided in initView.
     */
    private ButtonSwitch menu_ys_goods_fault_check = null;

    // 监听对象
    private SwitchButtonListener m_SwitchButtonListener = new SwitchButtonListener();
    /**
     * Each listener object is created together with the activity and shared by every row of its
     * kind. onDestroy nulls three of them, the title bar, button and vend listeners, after the
     * views have already dropped their references to them.
     */
    private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
    /**
     * The same instance is passed to registerListener in onResume and to unregisterListener in
     * onPause; because unregistering uses this reference, replacing the field between those two
     * calls would leave the earlier instance registered with TcnBoardIF.
     */
    private VendListener m_vendListener = new MenuSettingsShaobActivity.VendListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation comes from the stored screen setting: when it equals SCREEN_ORIENTATION[0]
        // the screen is locked to portrait, and any other stored value, including an unexpected
        // one, gives landscape. It is requested before setContentView.
        super.onCreate(savedInstanceState);
        if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The layout must contain the heat/cool layout block and the three temperature and time
        // EditTexts, because initView uses them without null checks; every ButtonEditSelectD row
        // is guarded, so a layout that lacks one of those rows still loads.
        setContentView(R.layout.background_menu_settings_layout_lift_shaob);

        // Debug trace through the board interface's logger, tagged with TAG, marking each creation
        // of this screen.
        TcnBoardIF.getInstance().LoggerDebug(TAG, TAG + " onCreate()");

        // initView runs once per creation and reads the board's current temperature-control values
        // at that moment, so the prefilled inputs reflect the board state when the screen was
        // opened, not later changes.
        initView();
    }

    @Override
    protected void onResume() {
        // super.onResume runs first, as the platform requires, before this screen starts listening
        // for board events.
        super.onResume();

        // Registration is paired with the unregister in onPause, so reply events that arrive while
        // another screen is in front are never seen here; after returning, a row can still show
        // the text of an earlier result.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
        // Shows the help helper for this screen on every resume, with the machine type from
        // TcnUtility.setMIdTypes in its query.
        AppHelper.showAppHelper(this, "http://help.vendor.example/#/help/Mach?t=" + TcnUtility.setMIdTypes() + "&m=" + "设置工具");
    }

    @Override
    protected void onPause() {
        // super.onPause runs first; the listener is removed right after, so no reply updates rows
        // once the screen has left the foreground.
        super.onPause();

        // Uses the same m_vendListener instance that onResume registered; onDestroy nulls that
        // field later, and on the normal lifecycle path onPause always runs before onDestroy, so
        // unregistering still has a valid reference.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    protected void onDestroy() {
        // Teardown releases each widget's listener before clearing its field, so no row can call
        // back into ButtonEditClickListener once that listener field is nulled at the end. Every
        // row is null-checked because initView may have left a row unset when the layout lacks it.
        super.onDestroy();

        // The title bar drops its listener first, so a late click cannot reach
        // MenuSetTitleBarListener after teardown.
        if (m_Titlebar != null) {
            m_Titlebar.removeButtonListener();
            m_Titlebar = null;
        }

        // This row also has its plain View click listener cleared, in addition to
        // removeButtonListener; the other rows only call removeButtonListener.
        if (menu_lift_clear_drive_fault != null) {
            menu_lift_clear_drive_fault.removeButtonListener();
            menu_lift_clear_drive_fault.setOnClickListener(null);
            menu_lift_clear_drive_fault = null;
        }

        // The dialog's button listener is detached before deInit, so deInit cannot trigger a
        // callback into the activity while it is being destroyed.
        if (m_DialogFillCash != null) {
            m_DialogFillCash.setButtonListener(null); //释放对话框监听
            m_DialogFillCash.deInit();
            m_DialogFillCash = null;
        }

        // The shared wait dialog is de-initialised here; any reply event after this point finds a
        // null m_OutDialog, which every dismiss call checks for.
        if (m_OutDialog != null) {
            m_OutDialog.deInit();
            m_OutDialog = null;
        }

        // From here on, each ButtonEditSelectD row follows the same pattern: remove its button
        // listener, then null the field.
        if (menu_lift_query_drive_fault != null) {
            menu_lift_query_drive_fault.removeButtonListener();
            menu_lift_query_drive_fault = null;
        }

        if (menu_lift_clear_fault != null) {
            menu_lift_clear_fault.removeButtonListener();
            menu_lift_clear_fault = null;
        }

        if (menu_lift_query_fault != null) {
            menu_lift_query_fault.removeButtonListener();
            menu_lift_query_fault = null;
        }

        if (menu_lift_ship_check != null) {
            menu_lift_ship_check.removeButtonListener();
            menu_lift_ship_check = null;
        }

        if (menu_lift_check_light != null) {
            menu_lift_check_light.removeButtonListener();
            menu_lift_check_light = null;
        }

        if (menu_lift_back_home != null) {
            menu_lift_back_home.removeButtonListener();
            menu_lift_back_home = null;
        }

        if (menu_lift_up != null) {
            menu_lift_up.removeButtonListener();
            menu_lift_up = null;
        }

        if (menu_lift_cargo_door_open != null) {
            menu_lift_cargo_door_open.removeButtonListener();
            menu_lift_cargo_door_open = null;
        }

        if (menu_lift_cargo_door_close != null) {
            menu_lift_cargo_door_close.removeButtonListener();
            menu_lift_cargo_door_close = null;
        }

        if (menu_lift_clapboard_open != null) {
            menu_lift_clapboard_open.removeButtonListener();
            menu_lift_clapboard_open = null;
        }

        if (menu_lift_clapboard_close != null) {
            menu_lift_clapboard_close.removeButtonListener();
            menu_lift_clapboard_close = null;
        }

        if (menu_spr_set_heat_cool != null) {
            menu_spr_set_heat_cool.removeButtonListener();
            menu_spr_set_heat_cool = null;
        }

        if (menu_lift_temper_control != null) {
            menu_lift_temper_control.removeButtonListener();
            menu_lift_temper_control = null;
        }

        if (menu_lift_restore_factory_value != null) {
            menu_lift_restore_factory_value.removeButtonListener();
            menu_lift_restore_factory_value = null;
        }

        if (menu_lift_set_id != null) {
            menu_lift_set_id.removeButtonListener();
            menu_lift_set_id = null;
        }

        if (menu_lift_light_steps != null) {
            menu_lift_light_steps.removeButtonListener();
            menu_lift_light_steps = null;
        }

        if (menu_lift_query_param != null) {
            menu_lift_query_param.removeButtonListener();
            menu_lift_query_param = null;
        }

        if (menu_lift_set_param_select != null) {
            menu_lift_set_param_select.removeButtonListener();
            menu_lift_set_param_select = null;
        }

        if (menu_lift_query_slot != null) {
            menu_lift_query_slot.removeButtonListener();
            menu_lift_query_slot = null;
        }

        if (menu_lift_set_slot_spring != null) {
            menu_lift_set_slot_spring.removeButtonListener();
            menu_lift_set_slot_spring = null;
        }

        if (menu_lift_set_slot_belts != null) {
            menu_lift_set_slot_belts.removeButtonListener();
            menu_lift_set_slot_belts = null;
        }

        if (menu_lift_set_slot_spring_all != null) {
            menu_lift_set_slot_spring_all.removeButtonListener();
            menu_lift_set_slot_spring_all = null;
        }

        if (menu_lift_set_slot_belts_all != null) {
            menu_lift_set_slot_belts_all.removeButtonListener();
            menu_lift_set_slot_belts_all = null;
        }

        if (menu_lift_set_single_slot != null) {
            menu_lift_set_single_slot.removeButtonListener();
            menu_lift_set_single_slot = null;
        }

        if (menu_lift_set_double_slot != null) {
            menu_lift_set_double_slot.removeButtonListener();
            menu_lift_set_double_slot = null;
        }

        if (menu_lift_set_single_slot_all != null) {
            menu_lift_set_single_slot_all.removeButtonListener();
            menu_lift_set_single_slot_all = null;
        }

        if (menu_lift_set_glass_heat_open != null) {
            menu_lift_set_glass_heat_open.removeButtonListener();
            menu_lift_set_glass_heat_open = null;
        }

        if (menu_lift_set_glass_heat_close != null) {
            menu_lift_set_glass_heat_close.removeButtonListener();
            menu_lift_set_glass_heat_close = null;
        }

        // After all rows are released, the listener fields are nulled. m_SwitchButtonListener is
        // not among them and keeps its value until the activity object itself is collected.
        m_OutDialog = null;
        m_TitleBarListener = null;
        m_ButtonEditClickListener = null;
        m_vendListener = null;
    }

    /**
     * Rows are set up in layout order, and each row is bound only if findViewById found it. Many
     * rows choose between two button types: the higher number (4, 6, 7 or 9) whenever
     * isMutiGrpShaob() is true and the lower one (2, 5, 3 or 8) otherwise; the rows that get the
     * higher number are the ones whose click handlers accept controlType 3 to pick a cabinet. The
     * shared colours, white query text and #4e5d72 display text, are repeated for each row.
     */
    private void initView() {
        // The dialog is created only when the field is still null, so a second call would keep the
        // existing dialog; its title starts empty and its message comes from a string resource.
        if (null == m_OutDialog) {
            m_OutDialog = new OutDialog(this, "", getString(R.string.background_drive_setting));
            m_OutDialog.setShowTime(10000);
        }

        // Title bar with button type 2 and the menu-settings name; its listener finishes the
        // activity when button index 1 is pressed.
        m_Titlebar = (Titlebar) this.findViewById(R.id.menu_setttings_titlebar);
        if (null != m_Titlebar) {
            m_Titlebar.setButtonType(2);
            m_Titlebar.setButtonName(R.string.background_menu_settings);
            m_Titlebar.setTitleBarListener(m_TitleBarListener);
        }

        // 查询故障
        menu_lift_query_fault = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_query_fault);
        // The plain fault query and clear rows use type 2 in both group modes, and their click
        // handlers send reqQueryFaults and reqClearFaults with no cabinet id.
        if (null != menu_lift_query_fault) {
            menu_lift_query_fault.setButtonType(2);
            menu_lift_query_fault.setButtonQueryText(getString(R.string.background_backgroound_query_fault));
            menu_lift_query_fault.setButtonQueryTextColor("#ffffff");
            menu_lift_query_fault.setButtonDisplayTextColor("#4e5d72");
            menu_lift_query_fault.setButtonListener(m_ButtonEditClickListener);
        }

        menu_lift_clear_fault = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_clear_fault);
        if (null != menu_lift_clear_fault) {
            menu_lift_clear_fault.setButtonType(2);
            menu_lift_clear_fault.setButtonQueryText(R.string.background_backgroound_clear_fault);
            menu_lift_clear_fault.setButtonQueryTextColor("#ffffff");
            menu_lift_clear_fault.setButtonDisplayTextColor("#4e5d72");
            menu_lift_clear_fault.setButtonListener(m_ButtonEditClickListener);
        }

        // 查询驱动故障
        menu_lift_query_drive_fault = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_query_drive_fault);
        // Drive-fault rows switch to type 4 in multi-group mode; the click handler then needs the
        // cabinet text from the first edit box before it sends anything.
        if (null != menu_lift_query_drive_fault) {
            if (UIComBack.getInstance().isMutiGrpShaob()) {
                menu_lift_query_drive_fault.setButtonType(4);
            } else {
                menu_lift_query_drive_fault.setButtonType(2);
            }
            menu_lift_query_drive_fault.setButtonName(getString(R.string.background_drive_query_fault));
            menu_lift_query_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_query_drive_fault.setButtonQueryText(getString(R.string.background_drive_query));
            menu_lift_query_drive_fault.setButtonQueryTextColor("#ffffff");
            menu_lift_query_drive_fault.setButtonDisplayTextColor("#4e5d72");
            menu_lift_query_drive_fault.setButtonListener(m_ButtonEditClickListener);
        }

        // 清除驱动故障
        menu_lift_clear_drive_fault = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_clear_drive_fault);
        if (null != menu_lift_clear_drive_fault) {
            if (UIComBack.getInstance().isMutiGrpShaob()) {
                menu_lift_clear_drive_fault.setButtonType(4);
            } else {
                menu_lift_clear_drive_fault.setButtonType(2);
            }
            menu_lift_clear_drive_fault.setButtonName(getString(R.string.background_drive_clean_fault));
            menu_lift_clear_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_clear_drive_fault.setButtonQueryText(R.string.background_drive_clean);
            menu_lift_clear_drive_fault.setButtonQueryTextColor("#ffffff");
            menu_lift_clear_drive_fault.setButtonDisplayTextColor("#4e5d72");
            menu_lift_clear_drive_fault.setButtonListener(m_ButtonEditClickListener);
        }

        // 货道检测
        menu_lift_ship_check = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_ship_check);
        if (null != menu_lift_ship_check) {
            if (UIComBack.getInstance().isMutiGrpShaob()) {
                menu_lift_ship_check.setButtonType(4);
            } else {
                menu_lift_ship_check.setButtonType(2);
            }
            menu_lift_ship_check.setButtonQueryText(getString(R.string.background_lift_ship_check));
            menu_lift_ship_check.setButtonQueryTextColor("#ffffff");
            menu_lift_ship_check.setButtonDisplayTextColor("#4e5d72");
            menu_lift_ship_check.setButtonListener(m_ButtonEditClickListener);
        }

        // 检测展示灯
        menu_lift_check_light = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_check_light);
        // The light-check row needs a second choice, the check direction, taken from
        // getCheckLightSelectData, so it uses types 6 or 5 and a 4:1 layout ratio. Both text sizes
        // start at 16.
        if (null != menu_lift_check_light) {
            if (UIComBack.getInstance().isMutiGrpShaob()) {
                menu_lift_check_light.setButtonType(6);
            } else {
                menu_lift_check_light.setButtonType(5);
            }
            menu_lift_check_light.setButtonQueryText(getString(R.string.background_check_light));
            menu_lift_check_light.setButtonQueryTextColor("#ffffff");
            menu_lift_check_light.setButtonDisplayTextColor("#4e5d72");
            menu_lift_check_light.setLayouRatio(4f, 1f);
            menu_lift_check_light.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_check_light.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));

            // The locale check runs after the default sizes are set, so with locale "ru" the
            // smaller size 10 replaces 16 for both the query text and the second edit box.
            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_check_light.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(10));
                menu_lift_check_light.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(10));
            }

            menu_lift_check_light.setButtonListener(m_ButtonEditClickListener);
        }

        // 归零
        menu_lift_back_home = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_back_home);
        if (null != menu_lift_back_home) {
            if (UIComBack.getInstance().isMutiGrpShaob()) {
                menu_lift_back_home.setButtonType(4);
            } else {
                menu_lift_back_home.setButtonType(2);
            }
            menu_lift_back_home.setButtonQueryText(getString(R.string.background_lift_back_home));
            menu_lift_back_home.setButtonQueryTextColor("#ffffff");
            menu_lift_back_home.setButtonDisplayTextColor("#4e5d72");
            menu_lift_back_home.setButtonListener(m_ButtonEditClickListener);
        }

        // 升降
        menu_lift_up = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_up);
        // The lift row's second edit box holds the floor picked from getFloorAllData; the click
        // handler parses it to an int before calling reqLifterUp.
        if (null != menu_lift_up) {
            if (UIComBack.getInstance().isMutiGrpShaob()) {
                menu_lift_up.setButtonType(6);
            } else {
                menu_lift_up.setButtonType(5);
            }
            menu_lift_up.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_up.setButtonQueryTextColor("#ffffff");
            menu_lift_up.setButtonDisplayTextColor("#4e5d72");
            menu_lift_up.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_up.setButtonListener(m_ButtonEditClickListener);
        }

        // 货门开
        menu_lift_cargo_door_open = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_cargo_door_open);
        // The open and close rows for the cargo door share the same name resource and differ only
        // in query text and in the boolean they pass to reqTakeGoodsDoorControl: true for open,
        // false for close.
        if (null != menu_lift_cargo_door_open) {
            if (UIComBack.getInstance().isMutiGrpShaob()) {
                menu_lift_cargo_door_open.setButtonType(4);
            } else {
                menu_lift_cargo_door_open.setButtonType(2);
            }
            menu_lift_cargo_door_open.setButtonName(getString(R.string.background_lift_cargo_door_control));
            menu_lift_cargo_door_open.setButtonQueryText(getString(R.string.background_lift_open));
            menu_lift_cargo_door_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_cargo_door_open.setButtonQueryTextColor("#ffffff");
            menu_lift_cargo_door_open.setButtonDisplayTextColor("#4e5d72");
            menu_lift_cargo_door_open.setButtonListener(m_ButtonEditClickListener);
        }

        // 货门关
        menu_lift_cargo_door_close = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_cargo_door_close);
        if (null != menu_lift_cargo_door_close) {
            if (UIComBack.getInstance().isMutiGrpShaob()) {
                menu_lift_cargo_door_close.setButtonType(4);
            } else {
                menu_lift_cargo_door_close.setButtonType(2);
            }
            menu_lift_cargo_door_close.setButtonName(getString(R.string.background_lift_cargo_door_control));
            menu_lift_cargo_door_close.setButtonQueryText(getString(R.string.background_lift_close));
            menu_lift_cargo_door_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_cargo_door_close.setButtonQueryTextColor("#ffffff");
            menu_lift_cargo_door_close.setButtonDisplayTextColor("#4e5d72");
            menu_lift_cargo_door_close.setButtonListener(m_ButtonEditClickListener);
        }

        // 挡板开
        menu_lift_clapboard_open = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_clapboard_open);
        // The clapboard rows mirror the cargo door rows, sending reqClapboardSwitch with true from
        // the open row and false from the close row.
        if (null != menu_lift_clapboard_open) {
            if (UIComBack.getInstance().isMutiGrpShaob()) {
                menu_lift_clapboard_open.setButtonType(4);
            } else {
                menu_lift_clapboard_open.setButtonType(2);
            }
            menu_lift_clapboard_open.setButtonName(getString(R.string.background_lift_clapboard_control));
            menu_lift_clapboard_open.setButtonQueryText(getString(R.string.background_lift_open));
            menu_lift_clapboard_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_clapboard_open.setButtonQueryTextColor("#ffffff");
            menu_lift_clapboard_open.setButtonDisplayTextColor("#4e5d72");
            menu_lift_clapboard_open.setButtonListener(m_ButtonEditClickListener);
        }

        // 挡板关
        menu_lift_clapboard_close = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_clapboard_close);
        if (null != menu_lift_clapboard_close) {
            if (UIComBack.getInstance().isMutiGrpShaob()) {
                menu_lift_clapboard_close.setButtonType(4);
            } else {
                menu_lift_clapboard_close.setButtonType(2);
            }
            menu_lift_clapboard_close.setButtonName(getString(R.string.background_lift_clapboard_control));
            menu_lift_clapboard_close.setButtonQueryText(getString(R.string.background_lift_close));
            menu_lift_clapboard_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_clapboard_close.setButtonQueryTextColor("#ffffff");
            menu_lift_clapboard_close.setButtonDisplayTextColor("#4e5d72");
            menu_lift_clapboard_close.setButtonListener(m_ButtonEditClickListener);
        }

        // Switch row not built from ButtonEditSelectD; its changes go through SwitchButtonListener
        // instead of the shared click listener.
        menu_ys_goods_fault_check = (ButtonSwitch) findViewById(R.id.menu_ys_goods_fault_check);
        if (menu_ys_goods_fault_check != null) {
            // Data type is read once, before the visibility test further down, which compares it
            // against one entry of TcnConstant.DATA_TYPE.
            String sDataType = TcnShareUseData.getInstance().getTcnDataType();

            // The label is a literal string, not a resource, so it reads the same in every locale.
            menu_ys_goods_fault_check.setButtonName("卡货后是否可继续购买加热的商品");
            menu_ys_goods_fault_check.setButtonListener(m_SwitchButtonListener);
            menu_ys_goods_fault_check.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(22));
            // The starting state is the stored "isGoodsFault" value, with false as the default
            // when nothing was saved; SwitchButtonListener writes that same key.
            menu_ys_goods_fault_check
                    .setSwitchState(TcnShareUseData.getInstance().getOtherDataBoolen("isGoodsFault", false));

            // The switch is visible only for board type 2560 or when the data type equals
            // DATA_TYPE[27]; in every other case it is GONE, though its stored value is still
            // loaded.
            if (TcnBoardIF.getInstance().getYsBoardType() == 2560
                    || sDataType.equals(TcnConstant.DATA_TYPE[27])) {
                menu_ys_goods_fault_check.setVisibility(View.VISIBLE);
            } else {
                menu_ys_goods_fault_check.setVisibility(View.GONE);
            }
        }

        // Temperature-control row that reads its action from the second edit box and the values
        // from the heat/cool inputs.
        menu_lift_temper_control = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_temper_control);
        if (null != menu_lift_temper_control) {
            // Both branches give the same button type; the only difference is that outside
            // LIFT_MODE[6] the row is also set to GONE.
            if (TcnShareUseData.getInstance().getLiftMode().equals(TcnConstant.LIFT_MODE[6])) {
                menu_lift_temper_control.setButtonType(UIComBack.getInstance().isMutiGrpShaob() ? 6 : 5);
            } else {
                if (UIComBack.getInstance().isMutiGrpShaob()) {
                    menu_lift_temper_control.setButtonType(6);
                } else {
                    menu_lift_temper_control.setButtonType(5);
                }
                menu_lift_temper_control.setVisibility(View.GONE);
            }
            menu_lift_temper_control.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_temper_control.setButtonName(getString(R.string.background_lift_temper_control));
            menu_lift_temper_control.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_temper_control.setButtonQueryTextColor("#ffffff");
            menu_lift_temper_control.setButtonDisplayTextColor("#4e5d72");

            menu_lift_temper_control.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_temper_control.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));

            menu_lift_temper_control.setButtonListener(m_ButtonEditClickListener);
        }

        // 设置加热、制冷
        menu_spr_set_heat_cool = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_heat_cool);
        // Heat/cool row, shown in every mode; its second edit box holds one entry of
        // TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT, which the click handler compares to choose
        // cool, heat or off.
        if (null != menu_spr_set_heat_cool) {
            if (UIComBack.getInstance().isMutiGrpShaob()) {
                menu_spr_set_heat_cool.setButtonType(6);
            } else {
                menu_spr_set_heat_cool.setButtonType(5);
            }
            menu_spr_set_heat_cool.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_spr_set_heat_cool.setButtonName(R.string.background_spring_set_heat_cool);
            menu_spr_set_heat_cool.setButtonQueryText(getString(R.string.background_drive_set));
            menu_spr_set_heat_cool.setButtonQueryTextColor("#ffffff");
            menu_spr_set_heat_cool.setButtonDisplayTextColor("#4e5d72");
            menu_spr_set_heat_cool.setButtonListener(m_ButtonEditClickListener);
        }

        // Initial visibility follows the lift mode, but the temperature-control check below always
        // sets this block again, so that later result is the one that sticks.
        menu_lift_set_heat_cool_layout = (LinearLayout) this.findViewById(R.id.menu_lift_set_heat_cool_layout);
        if (TcnShareUseData.getInstance().getLiftMode().equals(TcnConstant.LIFT_MODE[6])) {
            menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
        } else {
            menu_lift_set_heat_cool_layout.setVisibility(View.GONE);
        }

        // The time rows may be absent from some layouts; they are only touched inside null checks
        // further down.
        menu_lift_start_time_layout = (LinearLayout) this.findViewById(R.id.menu_lift_start_time_layout);
        menu_lift_end_time_layout = (LinearLayout) this.findViewById(R.id.menu_lift_end_time_layout);

        // Each input shows the board's current value as decimal text; for example, a stored
        // temperature of 5 appears as "5".
        menu_lift_set_heat_cool_temp = (EditText) this.findViewById(R.id.menu_lift_set_heat_cool_temp);
        menu_lift_set_heat_cool_temp.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
        menu_lift_set_heat_cool_temp.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlTemp()));

        menu_lift_set_heat_cool_start_time = (EditText) this.findViewById(R.id.menu_lift_set_heat_cool_start_time);
        menu_lift_set_heat_cool_start_time.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
        menu_lift_set_heat_cool_start_time
                .setText(String.valueOf(TcnBoardIF.getInstance().getTempControlStartTime()));

        menu_lift_set_heat_cool_end_time = (EditText) this.findViewById(R.id.menu_lift_set_heat_cool_end_time);
        menu_lift_set_heat_cool_end_time.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
        menu_lift_set_heat_cool_end_time.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlEndTime()));

        // Current board state picks both the visible option and the visibility: 1 selects option 0
        // and shows the block, 2 selects option 1 and shows it, and any other value selects option
        // 2 and hides it. For example, in LIFT_MODE[6] with a state of 0 the block ends hidden,
        // even though the lift-mode check had just shown it.
        if (TcnBoardIF.getInstance().getTempControl() == 1) {
            menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
            menu_spr_set_heat_cool.getButtonEditSecond()
                    .setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0]);
        } else if (TcnBoardIF.getInstance().getTempControl() == 2) {
            menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
            menu_spr_set_heat_cool.getButtonEditSecond()
                    .setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1]);
        } else {
            menu_lift_set_heat_cool_layout.setVisibility(View.GONE);
            menu_spr_set_heat_cool.getButtonEditSecond()
                    .setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2]);
        }
        // When every group is multi-group, the time rows are hidden, but their EditTexts are still
        // read on each heat or cool press, so their prefilled values are still sent.
        if (UIComBack.getInstance().isGroupListAllMuti()) {
            if (menu_lift_start_time_layout != null) {
                menu_lift_start_time_layout.setVisibility(View.GONE);
            }
            if (menu_lift_end_time_layout != null) {
                menu_lift_end_time_layout.setVisibility(View.GONE);
            }
        }

        // 恢复出厂设置
        menu_lift_restore_factory_value = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_restore_factory_value);
        // Factory reset always goes through showSetConfirm; its click handler does not clear the
        // display before asking, and event 395 later writes the reply text.
        if (null != menu_lift_restore_factory_value) {
            if (UIComBack.getInstance().isMutiGrpShaob()) {
                menu_lift_restore_factory_value.setButtonType(4);
            } else {
                menu_lift_restore_factory_value.setButtonType(2);
            }
            menu_lift_restore_factory_value.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_restore_factory_value.setButtonName(getString(R.string.background_lift_restore_factory_value));
            menu_lift_restore_factory_value.setButtonQueryText(getString(R.string.background_lift_restore_factory));
            menu_lift_restore_factory_value.setButtonQueryTextColor("#ffffff");
            menu_lift_restore_factory_value.setButtonDisplayTextColor("#4e5d72");
            menu_lift_restore_factory_value.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_restore_factory_value.setButtonListener(m_ButtonEditClickListener);
        }

        // 设置地址
        menu_lift_set_id = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_id);
        // Address row: the second edit box holds a group number from getBoardGroupNumberArr, which
        // is passed to showSetConfirm as data1.
        if (null != menu_lift_set_id) {
            if (UIComBack.getInstance().isMutiGrpShaob()) {
                menu_lift_set_id.setButtonType(6);
            } else {
                menu_lift_set_id.setButtonType(5);
            }
            menu_lift_set_id.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_set_id.setButtonName(getString(R.string.background_lift_set_id));
            menu_lift_set_id.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_set_id.setButtonQueryTextColor("#ffffff");
            menu_lift_set_id.setButtonDisplayTextColor("#4e5d72");
            menu_lift_set_id.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_id.setButtonListener(m_ButtonEditClickListener);
        }

        // 设置展示灯步数
        menu_lift_light_steps = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_light_steps);
        // Light-steps row uses a free input box with setInputTypeInput(2) for the step count, so
        // it takes types 7 or 3 rather than a second picker.
        if (null != menu_lift_light_steps) {
            if (UIComBack.getInstance().isMutiGrpShaob()) {
                menu_lift_light_steps.setButtonType(7);
            } else {
                menu_lift_light_steps.setButtonType(3);
            }
            menu_lift_light_steps.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_light_steps.setButtonName(getString(R.string.background_lift_set_light_steps));
            menu_lift_light_steps.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_light_steps.setButtonQueryTextColor("#ffffff");
            menu_lift_light_steps.setButtonDisplayTextColor("#4e5d72");
            menu_lift_light_steps.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_light_steps.setButtonInputTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            // Input type 2 is the same setting used by the slot-number rows below; showSetConfirm
            // still checks the text with isDigital before sending it.
            menu_lift_light_steps.setInputTypeInput(2);
            menu_lift_light_steps.setButtonListener(m_ButtonEditClickListener);
        }

        // 查看参数
        menu_lift_query_param = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_query_param);
        // Parameter query row: the second edit box holds a parameter name from
        // TcnConstantLift.LIFT_QUERY_PARAM_SHAOB, which UIComBack.getQueryParameters converts
        // before the request.
        if (null != menu_lift_query_param) {
            if (UIComBack.getInstance().isMutiGrpShaob()) {
                menu_lift_query_param.setButtonType(6);
            } else {
                menu_lift_query_param.setButtonType(5);
            }
            menu_lift_query_param.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_query_param.setButtonName(getString(R.string.background_lift_query_params));
            menu_lift_query_param.setButtonQueryText(getString(R.string.background_drive_query));
            menu_lift_query_param.setButtonQueryTextColor("#ffffff");
            menu_lift_query_param.setButtonDisplayTextColor("#4e5d72");
            menu_lift_query_param.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_query_param.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_query_param.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_query_param.setButtonListener(m_ButtonEditClickListener);
        }

        // 设置参数
        menu_lift_set_param_select = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_param_select);
        // Parameter setting row uses types 9 or 8: a cabinet in the first box, the parameter name
        // in the second, and the new value typed into the input box.
        if (null != menu_lift_set_param_select) {
            if (UIComBack.getInstance().isMutiGrpShaob()) {
                menu_lift_set_param_select.setButtonType(9);
            } else {
                menu_lift_set_param_select.setButtonType(8);
            }
            menu_lift_set_param_select.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
            menu_lift_set_param_select.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_set_param_select.setButtonQueryTextColor("#ffffff");
            menu_lift_set_param_select.setButtonDisplayTextColor("#4e5d72");
            menu_lift_set_param_select.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_param_select.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_param_select.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }

        // Slot query row is type 3 in both group modes: it takes only a slot number and never a
        // cabinet.
        menu_lift_query_slot = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_query_slot);
        if (null != menu_lift_query_slot) {
            menu_lift_query_slot.setButtonType(3);
            menu_lift_query_slot.setButtonName(getString(R.string.background_drive_query_slot));
            menu_lift_query_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_query_slot.setButtonQueryText(getString(R.string.background_drive_query));
            menu_lift_query_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_query_slot.setButtonQueryTextColor("#ffffff");
            menu_lift_query_slot.setButtonDisplayTextColor("#4e5d72");
            menu_lift_query_slot.setInputTypeInput(2);
            menu_lift_query_slot.setButtonListener(m_ButtonEditClickListener);
        }

        // The per-slot rows, spring, belt, single and double, are type 3 in both modes, take a
        // numeric slot number and no cabinet, and send through showSetConfirm without a group id.
        menu_lift_set_slot_spring = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_slot_spring);
        if (null != menu_lift_set_slot_spring) {
            menu_lift_set_slot_spring.setButtonType(3);
            menu_lift_set_slot_spring.setButtonName(getString(R.string.background_spring_set_slot_spring));
            menu_lift_set_slot_spring.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_set_slot_spring.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_set_slot_spring.setButtonQueryTextColor("#ffffff");
            menu_lift_set_slot_spring.setButtonDisplayTextColor("#4e5d72");
            menu_lift_set_slot_spring.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_slot_spring.setInputTypeInput(2);
            // With locale "ru" both the name and the query text drop from 20 and 16 to 14; the
            // same shrink is repeated on the other per-slot rows.
            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_set_slot_spring.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_set_slot_spring.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }
            menu_lift_set_slot_spring.setButtonListener(m_ButtonEditClickListener);
        }

        menu_lift_set_slot_belts = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_slot_belts);
        if (null != menu_lift_set_slot_belts) {
            menu_lift_set_slot_belts.setButtonType(3);
            menu_lift_set_slot_belts.setButtonName(getString(R.string.background_spring_set_slot_belts));
            menu_lift_set_slot_belts.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_set_slot_belts.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_set_slot_belts.setButtonQueryTextColor("#ffffff");
            menu_lift_set_slot_belts.setButtonDisplayTextColor("#4e5d72");
            menu_lift_set_slot_belts.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_slot_belts.setInputTypeInput(2);
            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_set_slot_belts.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_set_slot_belts.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }
            menu_lift_set_slot_belts.setButtonListener(m_ButtonEditClickListener);
        }

        // The all-slot rows take only a cabinet. In multi-group mode they switch to type 4 and
        // also get 16-size query and display text, which the single-group layout does not set.
        menu_lift_set_slot_spring_all = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_slot_spring_all);
        if (null != menu_lift_set_slot_spring_all) {
            if (UIComBack.getInstance().isMutiGrpShaob()) {
                menu_lift_set_slot_spring_all.setButtonType(4);
                menu_lift_set_slot_spring_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
                menu_lift_set_slot_spring_all.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            } else {
                menu_lift_set_slot_spring_all.setButtonType(2);
            }
            menu_lift_set_slot_spring_all.setButtonName(getString(R.string.background_spring_set_slot_spring_all));
            menu_lift_set_slot_spring_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_slot_spring_all.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_set_slot_spring_all.setButtonQueryTextColor("#ffffff");
            menu_lift_set_slot_spring_all.setButtonDisplayTextColor("#4e5d72");
            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_set_slot_spring_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }
            menu_lift_set_slot_spring_all.setButtonListener(m_ButtonEditClickListener);
        }

        menu_lift_set_slot_belts_all = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_slot_belts_all);
        if (null != menu_lift_set_slot_belts_all) {
            if (UIComBack.getInstance().isMutiGrpShaob()) {
                menu_lift_set_slot_belts_all.setButtonType(4);
                menu_lift_set_slot_belts_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
                menu_lift_set_slot_belts_all.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            } else {
                menu_lift_set_slot_belts_all.setButtonType(2);
            }
            menu_lift_set_slot_belts_all.setButtonName(getString(R.string.background_spring_set_slot_belts_all));
            menu_lift_set_slot_belts_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_slot_belts_all.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_set_slot_belts_all.setButtonQueryTextColor("#ffffff");
            menu_lift_set_slot_belts_all.setButtonDisplayTextColor("#4e5d72");
            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_set_slot_belts_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }
            menu_lift_set_slot_belts_all.setButtonListener(m_ButtonEditClickListener);
        }

        // 设置单货道
        menu_lift_set_single_slot = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_single_slot);
        if (null != menu_lift_set_single_slot) {
            menu_lift_set_single_slot.setButtonType(3);
            menu_lift_set_single_slot.setButtonName(getString(R.string.background_spring_set_single_slot));
            menu_lift_set_single_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_set_single_slot.setButtonQueryText(getString(R.string.background_spring_set_single));
            menu_lift_set_single_slot.setButtonQueryTextColor("#ffffff");
            menu_lift_set_single_slot.setButtonDisplayTextColor("#4e5d72");
            menu_lift_set_single_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_single_slot.setInputTypeInput(2);
            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_set_single_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_set_single_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }
            menu_lift_set_single_slot.setButtonListener(m_ButtonEditClickListener);
        }

        // 设置双货道
        menu_lift_set_double_slot = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_double_slot);
        if (null != menu_lift_set_double_slot) {
            menu_lift_set_double_slot.setButtonType(3);
            menu_lift_set_double_slot.setButtonName(getString(R.string.background_spring_set_double_slot));
            menu_lift_set_double_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_set_double_slot.setButtonQueryText(getString(R.string.background_spring_set_double));
            menu_lift_set_double_slot.setButtonQueryTextColor("#ffffff");
            menu_lift_set_double_slot.setButtonDisplayTextColor("#4e5d72");
            menu_lift_set_double_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_double_slot.setInputTypeInput(2);
            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_set_double_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_set_double_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }
            menu_lift_set_double_slot.setButtonListener(m_ButtonEditClickListener);
        }

        // 设置全单货道
        menu_lift_set_single_slot_all = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_single_slot_all);
        if (null != menu_lift_set_single_slot_all) {
            if (UIComBack.getInstance().isMutiGrpShaob()) {
                menu_lift_set_single_slot_all.setButtonType(4);
                menu_lift_set_single_slot_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
                menu_lift_set_single_slot_all.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            } else {
                menu_lift_set_single_slot_all.setButtonType(2);
            }
            menu_lift_set_single_slot_all.setButtonName(getString(R.string.background_spring_set_single_slot_all));
            menu_lift_set_single_slot_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_set_single_slot_all.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_set_single_slot_all.setButtonQueryTextColor("#ffffff");
            menu_lift_set_single_slot_all.setButtonDisplayTextColor("#4e5d72");
            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_set_single_slot_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }
            menu_lift_set_single_slot_all.setButtonListener(m_ButtonEditClickListener);
        }

        // 设置玻璃加热开
        menu_lift_set_glass_heat_open = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_glass_heat_open);
        // The glass heating rows work like the all-slot rows: a cabinet in multi-group mode, then
        // a confirmation that sends reqSetGlassHeatEnable with true or false.
        if (null != menu_lift_set_glass_heat_open) {
            if (UIComBack.getInstance().isMutiGrpShaob()) {
                menu_lift_set_glass_heat_open.setButtonType(4);
                menu_lift_set_glass_heat_open.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
                menu_lift_set_glass_heat_open.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            } else {
                menu_lift_set_glass_heat_open.setButtonType(2);
            }
            menu_lift_set_glass_heat_open.setButtonName(getString(R.string.background_spring_glass_heat_open));
            menu_lift_set_glass_heat_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_set_glass_heat_open.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_set_glass_heat_open.setButtonQueryTextColor("#ffffff");
            menu_lift_set_glass_heat_open.setButtonDisplayTextColor("#4e5d72");
            menu_lift_set_glass_heat_open.setButtonListener(m_ButtonEditClickListener);
        }

        // 设置玻璃加热关
        menu_lift_set_glass_heat_close = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_glass_heat_close);
        if (null != menu_lift_set_glass_heat_close) {
            if (UIComBack.getInstance().isMutiGrpShaob()) {
                menu_lift_set_glass_heat_close.setButtonType(4);
                menu_lift_set_glass_heat_close.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
                menu_lift_set_glass_heat_close.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            } else {
                menu_lift_set_glass_heat_close.setButtonType(2);
            }
            menu_lift_set_glass_heat_close.setButtonName(getString(R.string.background_spring_glass_heat_close));
            menu_lift_set_glass_heat_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_set_glass_heat_close.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_set_glass_heat_close.setButtonQueryTextColor("#ffffff");
            menu_lift_set_glass_heat_close.setButtonDisplayTextColor("#4e5d72");
            menu_lift_set_glass_heat_close.setButtonListener(m_ButtonEditClickListener);
        }
    }

    /**
     * The View argument is never read; the method opens ProgressBarMoveActivity with the integer
     * extra "flag" set to 1.
     */
    public void go_progress_move(View v) {
        Intent intent = new Intent(this, ProgressBarMoveActivity.class);
        intent.putExtra("flag", 1);
        // 跳转Activity
        startActivity(intent);
    }

    /**
     * Shows a numeric parameter as decimal text in the query row; unlike event 389, which writes
     * to the same row directly, this path checks the row for null first.
     */
    private void selectLiftParam(int param) {
        if (menu_lift_query_param != null) {
            menu_lift_query_param.setButtonDisplayText(String.valueOf(param));
        }
    }

    /**
     * Each board event is dispatched by m_iEventID. Most motion replies share one status scheme in
     * m_lParam1: 0 while moving shows the wait dialog and the text, 1 on completion dismisses it
     * and shows the text, and -10 dismisses it and toasts the check-serial-port message. Any other
     * status value is ignored, and any unlisted event id falls through to default with no effect.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged as an error and dropped, so none of the branches below has to
            // test cEventInfo for null.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            switch (cEventInfo.m_iEventID) {
                // These six ids only toast the text in m_lParam4; they change no row and leave the
                // wait dialog as it is.
                case 361:
                case 362:
                case 364:
                case 365:
                case 372:
                case 378:
                    TcnUtilityUI.getToast(MenuSettingsShaobActivity.this, cEventInfo.m_lParam4);
                    break;

                // The parameter value arrives in m_lParam2 and goes through the null-safe
                // selectLiftParam.
                case 399: // 查看参数
                    selectLiftParam(cEventInfo.m_lParam2);
                    break;

                case 340: // 查看故障
                    // Any positive count marks a fault; zero or a negative value shows the
                    // no-fault text. For example, m_lParam1 of 3 shows the have-fault message.
                    if (cEventInfo.m_lParam1 > 0) {
                        menu_lift_query_fault.setButtonDisplayText(getString(R.string.background_drive_tips_have_fault));
                    } else {
                        menu_lift_query_fault.setButtonDisplayText(getString(R.string.background_drive_tips_no_fault));
                    }
                    break;

                case 341: // 清除故障
                    // The success text is written for every 341 event; no field of the event is
                    // examined.
                    menu_lift_clear_fault.setButtonDisplayText(getString(R.string.background_drive_tips_clean_fault_success));
                    break;

                case 342: // 查询货道状态
                    menu_lift_query_slot.setButtonDisplayText(cEventInfo.m_lParam4);
                    break;

                case 350: // 弹簧货道
                    // Events 350 to 356 answer the slot type changes: each writes m_lParam4 into
                    // its own row and closes the wait dialog without checking m_lParam1, and the
                    // delayed success toast from showSetConfirm fires on its own timer regardless.
                    menu_lift_set_slot_spring.setButtonDisplayText(cEventInfo.m_lParam4);
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    break;

                case 351: // 皮带货道
                    menu_lift_set_slot_belts.setButtonDisplayText(cEventInfo.m_lParam4);
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    break;

                case 352: // 全弹簧
                    menu_lift_set_slot_spring_all.setButtonDisplayText(cEventInfo.m_lParam4);
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    break;

                case 353: // 全皮带
                    menu_lift_set_slot_belts_all.setButtonDisplayText(cEventInfo.m_lParam4);
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    break;

                case 354: // 单道
                    menu_lift_set_single_slot.setButtonDisplayText(cEventInfo.m_lParam4);
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    break;

                case 355: // 双道
                    menu_lift_set_double_slot.setButtonDisplayText(cEventInfo.m_lParam4);
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    break;

                case 356: // 全单道
                    menu_lift_set_single_slot_all.setButtonDisplayText(cEventInfo.m_lParam4);
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    break;

                case 380: // 查询驱动故障
                    // Code 1 shows the board's text, 2 and 3 show the sys-busy and receive-goods
                    // resources, and -10 closes the wait dialog and toasts the serial-port
                    // message; any other code leaves the row empty, since the click handler
                    // cleared it.
                    if (1 == cEventInfo.m_lParam1) {
                        menu_lift_query_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
                    } else if (2 == cEventInfo.m_lParam1) {
                        menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                getString(R.string.background_drive_check_seriport));
                    }
                    break;

                case 381: // 货门
                    // m_lParam3 selects the target row: 1 for the open row and 2 for the close
                    // row. For any other value this event changes nothing, not even on the -10
                    // status.
                    if (1L == cEventInfo.m_lParam3) { // 货门开
                        if (cEventInfo.m_lParam1 == 0) { // 运动中
                            setDialogShow();
                            menu_lift_cargo_door_open.setButtonDisplayText(
                                    cEventInfo.m_lParam4);
                        } else if (1 == cEventInfo.m_lParam1) { // 完成
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }
                            menu_lift_cargo_door_open.setButtonDisplayText(
                                    cEventInfo.m_lParam4);
                        } else if (-10 == cEventInfo.m_lParam1) { // 异常
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_check_seriport));
                        }
                    } else if (2L == cEventInfo.m_lParam3) { // 货门关
                        if (cEventInfo.m_lParam1 == 0) { // 运动中
                            setDialogShow();
                            menu_lift_cargo_door_close.setButtonDisplayText(
                                    cEventInfo.m_lParam4);
                        } else if (1 == cEventInfo.m_lParam1) { // 完成
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }
                            menu_lift_cargo_door_close.setButtonDisplayText(
                                    cEventInfo.m_lParam4);
                        } else if (-10 == cEventInfo.m_lParam1) { // 异常
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_check_seriport));
                        }
                    }
                    break;

                case 382: // 升降
                    // Uses the shared moving/done/error scheme; a moving status re-shows the wait
                    // dialog through setDialogShow each time such an event arrives.
                    if (cEventInfo.m_lParam1 == 0) { // 运动中
                        setDialogShow();
                        menu_lift_up.setButtonDisplayText(
                                cEventInfo.m_lParam4);
                    } else if (1 == cEventInfo.m_lParam1) { // 完成
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        menu_lift_up.setButtonDisplayText(
                                cEventInfo.m_lParam4);
                    } else if (-10 == cEventInfo.m_lParam1) { // 异常
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                getString(R.string.background_drive_check_seriport));
                    }
                    break;

                // Home-position replies follow the same three-status scheme as the lift row,
                // writing into the back-home row.
                case 383: // 归零
                    if (cEventInfo.m_lParam1 == 0) { // 运动中
                        setDialogShow();
                        menu_lift_back_home.setButtonDisplayText(
                                cEventInfo.m_lParam4);
                    } else if (1 == cEventInfo.m_lParam1) { // 完成
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        menu_lift_back_home.setButtonDisplayText(
                                cEventInfo.m_lParam4);
                    } else if (-10 == cEventInfo.m_lParam1) { // 异常
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                getString(R.string.background_drive_check_seriport));
                    }
                    break;

                case 384: // 挡板
                    // As with event 381, m_lParam3 1 and 2 pick the open and close rows of the
                    // clapboard.
                    if (1L == cEventInfo.m_lParam3) { // 挡板开
                        if (cEventInfo.m_lParam1 == 0) { // 运动中
                            setDialogShow();
                            menu_lift_clapboard_open.setButtonDisplayText(
                                    cEventInfo.m_lParam4);
                        } else if (1 == cEventInfo.m_lParam1) { // 完成
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }
                            menu_lift_clapboard_open.setButtonDisplayText(
                                    cEventInfo.m_lParam4);
                        } else if (-10 == cEventInfo.m_lParam1) { // 异常
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_check_seriport));
                        }
                    } else if (2L == cEventInfo.m_lParam3) { // 挡板关
                        if (cEventInfo.m_lParam1 == 0) { // 运动中
                            setDialogShow();
                            menu_lift_clapboard_close.setButtonDisplayText(
                                    cEventInfo.m_lParam4);
                        } else if (1 == cEventInfo.m_lParam1) { // 完成
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }
                            menu_lift_clapboard_close.setButtonDisplayText(
                                    cEventInfo.m_lParam4);
                        } else if (-10 == cEventInfo.m_lParam1) { // 异常
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_check_seriport));
                        }
                    } else if (-10 == cEventInfo.m_lParam1) { // 异常
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                getString(R.string.background_drive_check_seriport));
                    }
                    break;

                case 385:
                case 386:
                // All three ids update the temperature-control row; the heat/cool row receives no
                // display update from this listener.
                case 387: // 制冷加热
                    if (cEventInfo.m_lParam1 == 0) { // 运动中
                        setDialogShow();
                        menu_lift_temper_control.setButtonDisplayText(
                                cEventInfo.m_lParam4);
                    } else if (1 == cEventInfo.m_lParam1) { // 完成
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        menu_lift_temper_control.setButtonDisplayText(
                                cEventInfo.m_lParam4);
                    } else if (-10 == cEventInfo.m_lParam1) { // 异常
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                getString(R.string.background_drive_check_seriport));
                    }
                    break;

                case 388: // 清除驱动故障
                    // Uses the same four status codes as the drive-fault query, event 380, but
                    // writes into the clear-drive-fault row.
                    if (1 == cEventInfo.m_lParam1) {
                        menu_lift_clear_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
                    } else if (2 == cEventInfo.m_lParam1) {
                        menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                getString(R.string.background_drive_check_seriport));
                    }
                    break;

                case 389:
                    // Writes m_lParam2 straight into the parameter query row, without the null
                    // check that selectLiftParam makes.
                    menu_lift_query_param.setButtonDisplayText(String.valueOf(cEventInfo.m_lParam2));
                    break;

                case 392: // 设置地址
                    // Any status of 0 or above counts as success and shows the success resource,
                    // not the event text; -10 closes the dialog and toasts, and other negative
                    // values are ignored.
                    if (cEventInfo.m_lParam1 >= 0) { // 设置地址 返回值
                        menu_lift_set_id.setButtonDisplayText(R.string.background_drive_success);
                    } else if (-10 == cEventInfo.m_lParam1) { // 异常
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                getString(R.string.background_drive_check_seriport));
                    }
                    break;

                case 393: // 展示灯步数
                    // For events 393 to 397 only -10 is treated as an error; any other status
                    // shows m_lParam4 in the row and leaves the wait dialog to close on its own
                    // show time.
                    if (-10 == cEventInfo.m_lParam1) { // 异常
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                getString(R.string.background_drive_check_seriport));
                    } else {
                        menu_lift_light_steps.setButtonDisplayText(cEventInfo.m_lParam4);
                    }
                    break;

                case 394: // 设置参数
                    if (-10 == cEventInfo.m_lParam1) { // 异常
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                getString(R.string.background_drive_check_seriport));
                    } else {
                        menu_lift_set_param_select.setButtonDisplayText(
                                cEventInfo.m_lParam4);
                    }
                    break;

                case 395: // 恢复出厂设置
                    if (-10 == cEventInfo.m_lParam1) { // 异常
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                getString(R.string.background_drive_check_seriport));
                    } else {
                        menu_lift_restore_factory_value.setButtonDisplayText(
                                cEventInfo.m_lParam4);
                    }
                    break;

                case 396: // 展示灯检测
                    if (-10 == cEventInfo.m_lParam1) { // 异常
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                getString(R.string.background_drive_check_seriport));
                    } else {
                        menu_lift_check_light.setButtonDisplayText(
                                cEventInfo.m_lParam4);
                    }
                    break;

                case 397: // 货道检测
                    if (-10 == cEventInfo.m_lParam1) { // 异常
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                getString(R.string.background_drive_check_seriport));
                    } else {
                        menu_lift_ship_check.setButtonDisplayText(
                                cEventInfo.m_lParam4);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Each moving event calls this again, resetting the show time to 5 and the title to the
     * wait-a-moment text before showing; it does nothing once onDestroy has nulled the dialog.
     */
    private void setDialogShow() {
        if (m_OutDialog != null) {
            m_OutDialog.setShowTime(5);
            m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
            m_OutDialog.show();
        }
    }

    /**
     * One instance serves every ButtonEditSelectD row. controlType 0 is the row's action button, 3
     * opens the cabinet picker for the first edit box, and 4 opens the row-specific picker for the
     * second box; any other controlType value matches no branch and is ignored.
     */
    private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener {

        @Override
        public void onClick(View v, int controlType) {
            // A null view or a click that TcnUtilityUI.isFastClick() flags is dropped before any
            // routing, so rapid repeats send no duplicate requests.
            if (v == null) {
                return;
            }

            if (TcnUtilityUI.isFastClick()) {
                return;
            }

            // Routing compares the clicked view's id against each row's R.id in turn; a row whose
            // id is missing from this chain can be clicked without any effect.
            int id = v.getId();
            if (R.id.menu_lift_query_fault == id) { // 查询故障
                if (controlType == 0) {
                    TcnBoardIF.getInstance().reqQueryFaults();
                }
            } else if (R.id.menu_lift_clear_fault == id) { // 清除故障
                if (controlType == 0) {
                    TcnBoardIF.getInstance().reqClearFaults();
                }
            } else if (R.id.menu_lift_query_drive_fault == id) { // 查询驱动故障
                if (controlType == 0) {
                    // The display is cleared before validation, so the next reply text replaces
                    // the old result; if the cabinet check fails, the row stays empty and nothing
                    // is sent.
                    menu_lift_query_drive_fault.setButtonDisplayText("");
                    if (UIComBack.getInstance().isMutiGrpShaob()) {
                        // In multi-group mode the cabinet text chosen in the picker is required;
                        // null or empty text shows the select-cabinet toast, and otherwise
                        // getGroupShaobId turns the displayed text into the id sent to the board.
                        String groupShaob = menu_lift_query_drive_fault.getButtonEditText();
                        if (groupShaob == null || groupShaob.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            TcnBoardIF.getInstance().reqQueryStatus(UIComBack.getInstance().getGroupShaobId(groupShaob));
                        }
                    } else {
                        TcnBoardIF.getInstance().reqQueryStatus(-1);
                    }
                } else if (3 == controlType) { // 弹出选择
                    // Flag -1 means the picker only writes the chosen text into the box; the
                    // choices come from UIComBack.getGroupListShaobShow, the same list
                    // getGroupShaobId later reads back.
                    showSelectDialog(-1,
                            getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_query_drive_fault.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListShaobShow());
                }
            } else if (R.id.menu_lift_clear_drive_fault == id) { // 清除驱动故障
                if (controlType == 0) {
                    menu_lift_clear_drive_fault.setButtonDisplayText("");
                    if (UIComBack.getInstance().isMutiGrpShaob()) {
                        String groupShaob = menu_lift_clear_drive_fault.getButtonEditText();
                        if (groupShaob == null || groupShaob.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            TcnBoardIF.getInstance().reqCleanDriveFaults(UIComBack.getInstance().getGroupShaobId(groupShaob));
                        }
                    } else {
                        TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
                    }
                } else if (3 == controlType) { // 弹出选择
                    showSelectDialog(-1,
                            getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_clear_drive_fault.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListShaobShow());
                }
            } else if (R.id.menu_lift_ship_check == id) { // 货道检测
                if (controlType == 0) {
                    menu_lift_ship_check.setButtonDisplayText("");
                    if (UIComBack.getInstance().isMutiGrpShaob()) {
                        String groupShaob = menu_lift_ship_check.getButtonEditText();
                        if (groupShaob == null || groupShaob.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            TcnBoardIF.getInstance().reqDetectShip(UIComBack.getInstance().getGroupShaobId(groupShaob));
                        }
                    } else {
                        TcnBoardIF.getInstance().reqDetectShip(-1);
                    }
                } else if (3 == controlType) { // 弹出选择
                    showSelectDialog(-1,
                            getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_ship_check.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListShaobShow());
                }
            } else if (R.id.menu_lift_check_light == id) { // 展示灯检测
                if (controlType == 0) {
                    menu_lift_check_light.setButtonDisplayText("");
                    if (UIComBack.getInstance().isMutiGrpShaob()) {
                        String groupShaob = menu_lift_check_light.getButtonEditText();
                        if (groupShaob == null || groupShaob.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            // The direction from the second box is required in both modes; without
                            // it the direction toast appears and reqDetectLight is not called.
                            String direction = menu_lift_check_light.getButtonEditTextSecond();
                            if (direction == null || direction.length() < 1) {
                                TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                        getString(R.string.background_lift_tips_select_check_direction));
                            } else {
                                TcnBoardIF.getInstance().reqDetectLight(UIComBack.getInstance().getGroupShaobId(groupShaob), direction);
                            }

                        }
                    } else {
                        String direction = menu_lift_check_light.getButtonEditTextSecond();
                        if (direction == null || direction.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_lift_tips_select_check_direction));
                        } else {
                            TcnBoardIF.getInstance().reqDetectLight(-1, direction);
                        }
                    }
                } else if (3 == controlType) { // 弹出选择
                    showSelectDialog(-1,
                            getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_check_light.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListShaobShow());
                } else if (4 == controlType) { // 弹出选择
                    // The second picker for the light row lists TcnBoardIF.getCheckLightSelectData
                    // and fills the direction box.
                    showSelectDialog(-1,
                            getString(R.string.background_lift_tips_select_cabinetno_floor),
                            menu_lift_check_light.getButtonEditSecond(), "",
                            TcnBoardIF.getInstance().getCheckLightSelectData());
                }
            } else if (R.id.menu_lift_back_home == id) { // 归零
                if (controlType == 0) {
                    menu_lift_back_home.setButtonDisplayText("");
                    if (UIComBack.getInstance().isMutiGrpShaob()) {
                        String groupShaob = menu_lift_back_home.getButtonEditText();
                        if (groupShaob == null || groupShaob.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            TcnBoardIF.getInstance().reqBackHome(UIComBack.getInstance().getGroupShaobId(groupShaob));
                        }
                    } else {
                        TcnBoardIF.getInstance().reqBackHome(-1);
                    }
                } else if (3 == controlType) { // 弹出选择
                    showSelectDialog(-1,
                            getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_back_home.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListShaobShow());
                }
            } else if (R.id.menu_lift_up == id) { // 升降
                if (controlType == 0) {
                    menu_lift_up.setButtonDisplayText("");
                    if (UIComBack.getInstance().isMutiGrpShaob()) {
                        String groupShaob = menu_lift_up.getButtonEditText();
                        if (groupShaob == null || groupShaob.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            String floor = menu_lift_up.getButtonEditTextSecond();
                            if (floor == null || floor.length() < 1) {
                                TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                        getString(R.string.background_lift_tips_select_floor_no));
                            } else {
                                // When a floor entry contains "~", only the part before the first
                                // "~" is kept and trimmed; for example "2 ~ 3" becomes "2" and
                                // reqLifterUp gets floor 2. Text without "~" is parsed whole.
                                if (floor.contains("~")) {
                                    floor = floor.substring(0, floor.indexOf("~")).trim();
                                }
                                TcnBoardIF.getInstance().reqLifterUp(UIComBack.getInstance().getGroupShaobId(groupShaob), Integer.parseInt(floor));
                            }
                        }
                    } else {
                        String floor = menu_lift_up.getButtonEditTextSecond();
                        if (floor == null || floor.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_lift_tips_select_floor_no));
                        } else {
                            if (floor.contains("~")) {
                                floor = floor.substring(0, floor.indexOf("~")).trim();
                            }
                            TcnBoardIF.getInstance().reqLifterUp(-1, Integer.parseInt(floor));
                        }
                    }
                } else if (3 == controlType) { // 弹出选择
                    showSelectDialog(-1,
                            getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_up.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListShaobShow());
                } else if (4 == controlType) { // 弹出选择
                    // The lift picker lists TcnBoardIF.getFloorAllData and writes the chosen entry
                    // into the second box, which the floor parsing above reads.
                    showSelectDialog(-1,
                            getString(R.string.background_lift_tips_select_control_action),
                            menu_lift_up.getButtonEditSecond(), "",
                            TcnBoardIF.getInstance().getFloorAllData());
                }
            } else if (R.id.menu_lift_cargo_door_open == id) { // 货门开
                if (controlType == 0) {
                    menu_lift_cargo_door_open.setButtonDisplayText("");
                    if (UIComBack.getInstance().isMutiGrpShaob()) {
                        String groupShaob = menu_lift_cargo_door_open.getButtonEditText();
                        if (groupShaob == null || groupShaob.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            // The boolean chooses the door direction: true here from the open row,
                            // false from the close row; the reply comes back as event 381 with
                            // m_lParam3 telling the rows apart.
                            TcnBoardIF.getInstance().reqTakeGoodsDoorControl(UIComBack.getInstance().getGroupShaobId(groupShaob), true);
                        }
                    } else {
                        TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, true);
                    }
                } else if (3 == controlType) { // 弹出选择
                    showSelectDialog(-1,
                            getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_cargo_door_open.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListShaobShow());
                }
            } else if (R.id.menu_lift_cargo_door_close == id) { // 货门关
                if (controlType == 0) {
                    menu_lift_cargo_door_close.setButtonDisplayText("");
                    if (UIComBack.getInstance().isMutiGrpShaob()) {
                        String groupShaob = menu_lift_cargo_door_close.getButtonEditText();
                        if (groupShaob == null || groupShaob.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            TcnBoardIF.getInstance().reqTakeGoodsDoorControl(UIComBack.getInstance().getGroupShaobId(groupShaob), false);
                        }
                    } else {
                        TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, false);
                    }
                } else if (3 == controlType) { // 弹出选择
                    showSelectDialog(-1,
                            getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_cargo_door_close.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListShaobShow());
                }
            } else if (R.id.menu_lift_clapboard_open == id) { // 挡板开
                if (controlType == 0) {
                    menu_lift_clapboard_open.setButtonDisplayText("");
                    if (UIComBack.getInstance().isMutiGrpShaob()) {
                        String groupShaob = menu_lift_clapboard_open.getButtonEditText();
                        if (groupShaob == null || groupShaob.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            // Clapboard requests carry true for open and false for close, and
                            // their replies return as event 384.
                            TcnBoardIF.getInstance().reqClapboardSwitch(UIComBack.getInstance().getGroupShaobId(groupShaob), true);
                        }
                    } else {
                        TcnBoardIF.getInstance().reqClapboardSwitch(-1, true);
                    }
                } else if (3 == controlType) { // 弹出选择
                    showSelectDialog(-1,
                            getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_clapboard_open.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListShaobShow());
                }
            } else if (R.id.menu_lift_clapboard_close == id) { // 挡板关
                if (controlType == 0) {
                    menu_lift_clapboard_close.setButtonDisplayText("");
                    if (UIComBack.getInstance().isMutiGrpShaob()) {
                        String groupShaob = menu_lift_clapboard_close.getButtonEditText();
                        if (groupShaob == null || groupShaob.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            TcnBoardIF.getInstance().reqClapboardSwitch(UIComBack.getInstance().getGroupShaobId(groupShaob), false);
                        }
                    } else {
                        TcnBoardIF.getInstance().reqClapboardSwitch(-1, false);
                    }
                } else if (3 == controlType) { // 弹出选择
                    showSelectDialog(-1,
                            getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_clapboard_close.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListShaobShow());
                }
            } else if (R.id.menu_lift_set_heat_cool == id) { // 设置加热、制冷
                if (controlType == 0) {
                    menu_spr_set_heat_cool.setButtonDisplayText("");

                    // groupShaob stays null in single-group mode and is still passed to
                    // getGroupShaobId below; in multi-group mode an empty cabinet returns before
                    // the action is read.
                    String groupShaob = null;
                    if (UIComBack.getInstance().isMutiGrpShaob()) {
                        groupShaob = menu_spr_set_heat_cool.getButtonEditText();
                        if (groupShaob == null || groupShaob.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        } else {
                            menu_spr_set_heat_cool.getButtonEditTextSecond();
                        }
                    } else {
                        menu_spr_set_heat_cool.getButtonEditTextSecond();
                    }

                    // The chosen action is required; without it the select-action toast appears
                    // and no request is sent.
                    String switchs = menu_spr_set_heat_cool.getButtonEditTextSecond();
                    if (switchs == null || switchs.length() < 1) {
                        TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                getString(R.string.background_lift_tips_select_control_action));
                    } else {
                        // The three HEAT_COOL_OFF_SWITCH_SELECT entries map to reqOpenCool for
                        // entry 0, reqHeat for entry 1 and reqCloseCoolHeat for entry 2; text
                        // matching none of them sends nothing.
                        if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0]
                                .equals(switchs)) {
                            String temp = menu_lift_set_heat_cool_temp.getText().toString();
                            if (!TcnBoardIF.getInstance().isNumeric(temp)) {
                                TcnUtilityUI.getToast(MenuSettingsShaobActivity.this, "请填入温度值");
                                return;
                            } else {
                                // Temperatures from -20 to 60 inclusive are accepted once
                                // isNumeric passes; for example "-20" and "60" are sent, while
                                // "61" shows the too-large toast and returns.
                                if (Integer.parseInt(temp) < -20) {
                                    TcnUtilityUI.getToast(MenuSettingsShaobActivity.this, "温度值太小");
                                    return;
                                } else {
                                    if (Integer.parseInt(temp) > 60) {
                                        TcnUtilityUI.getToast(MenuSettingsShaobActivity.this, "温度值太大");
                                        return;
                                    }
                                }
                            }

                            // Time text that isDigital rejects is replaced with "-1", so the
                            // request receives -1 for that bound instead of failing to parse.
                            String startTime = menu_lift_set_heat_cool_start_time.getText().toString();
                            if (!TcnBoardIF.getInstance().isDigital(startTime)) {
                                startTime = "-1";
                            }

                            String endTime = menu_lift_set_heat_cool_end_time.getText().toString();
                            if (!TcnBoardIF.getInstance().isDigital(endTime)) {
                                endTime = "-1";
                            }
                            // Traces the exact temperature and time window about to be sent, after
                            // the -1 substitutions.
                            TcnBoardIF.getInstance()
                                    .LoggerDebug(TAG, "setConfigRfgHeat temp: " + temp + " startTime: " + startTime + " endTime: " + endTime);
                            TcnBoardIF.getInstance().reqOpenCool(
                                    UIComBack.getInstance().getGroupShaobId(
                                            groupShaob), Integer.parseInt(
                                            temp), Integer.parseInt(
                                            startTime),
                                    Integer.parseInt(endTime));
                        } else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1]
                                .equals(switchs)) {
                            String temp = menu_lift_set_heat_cool_temp.getText().toString();
                            if (!TcnBoardIF.getInstance().isNumeric(temp)) {
                                TcnUtilityUI.getToast(MenuSettingsShaobActivity.this, "请填入温度值");
                                return;
                            } else {
                                if (Integer.parseInt(temp) < -20) {
                                    TcnUtilityUI.getToast(MenuSettingsShaobActivity.this, "温度值太小");
                                    return;
                                } else {
                                    if (Integer.parseInt(temp) > 60) {
                                        TcnUtilityUI.getToast(MenuSettingsShaobActivity.this, "温度值太大");
                                        return;
                                    }
                                }
                            }

                            String startTime = menu_lift_set_heat_cool_start_time.getText().toString();
                            if (!TcnBoardIF.getInstance().isDigital(startTime)) {
                                startTime = "-1";
                            }
                            String endTime = menu_lift_set_heat_cool_end_time.getText().toString();
                            if (!TcnBoardIF.getInstance().isDigital(endTime)) {
                                endTime = "-1";
                            }
                            TcnBoardIF.getInstance().reqHeat(
                                    UIComBack.getInstance().getGroupShaobId(
                                            groupShaob), Integer.parseInt(
                                            temp), Integer.parseInt(
                                            startTime),
                                    Integer.parseInt(endTime));
                        } else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2]
                                .equals(switchs)) { // 关闭
                            // Turning off sends only the group id; the temperature and time inputs
                            // are not read on this path.
                            TcnBoardIF.getInstance().reqCloseCoolHeat(UIComBack.getInstance().getGroupShaobId(
                                    groupShaob));
                        }
                    }
                } else if (3 == controlType) { // 弹出选择
                    showSelectDialog(-1,
                            getString(R.string.background_drive_tips_select_cabinetno),
                            menu_spr_set_heat_cool.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListShaobShow());
                } else if (4 == controlType) { // 弹出选择
                    showSelectDialog(CMD_TEMP_CONTROL_SELECT,
                            getString(R.string.background_lift_tips_select_control_action),
                            menu_spr_set_heat_cool.getButtonEditSecond(), "",
                            TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT);
                }
            } else if (R.id.menu_lift_temper_control == id) {
                // The temperature-control row offers the same three actions as the heat/cool row,
                // but for a cool or heat request it only checks isNumeric on the temperature,
                // without the -20 to 60 bounds.
                if (controlType == 0) {
                    menu_lift_temper_control.setButtonDisplayText("");

                    // Only this multi-group branch converts a cabinet to a group id; the
                    // single-group branch further down passes -1 directly to each request.
                    if (UIComBack.getInstance().isMutiGrpShaob()) {
                        String groupShaob = menu_lift_temper_control.getButtonEditText();
                        if (groupShaob == null || groupShaob.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            String switchs = menu_lift_temper_control.getButtonEditTextSecond();
                            if (switchs == null || switchs.length() < 1) {
                                TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                        getString(R.string.background_lift_tips_select_control_action));
                            } else {
                                if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0]
                                        .equals(switchs)) {
                                    String temp = menu_lift_set_heat_cool_temp.getText().toString();
                                    if (!TcnBoardIF.getInstance().isNumeric(temp)) {
                                        TcnUtilityUI.getToast(MenuSettingsShaobActivity.this, "请填入温度值");
                                        return;
                                    }
                                    String startTime = menu_lift_set_heat_cool_start_time.getText().toString();
                                    if (!TcnBoardIF.getInstance().isDigital(startTime)) {
                                        startTime = "-1";
                                    }
                                    String endTime = menu_lift_set_heat_cool_end_time.getText().toString();
                                    if (!TcnBoardIF.getInstance().isDigital(endTime)) {
                                        endTime = "-1";
                                    }
                                    TcnBoardIF.getInstance().reqOpenCool(
                                            UIComBack.getInstance().getGroupShaobId(
                                                    groupShaob), Integer.parseInt(
                                                    temp), Integer.parseInt(
                                                    startTime),
                                            Integer.parseInt(endTime));
                                } else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1]
                                        .equals(switchs)) {
                                    String temp = menu_lift_set_heat_cool_temp.getText().toString();
                                    if (!TcnBoardIF.getInstance().isNumeric(temp)) {
                                        TcnUtilityUI.getToast(MenuSettingsShaobActivity.this, "请填入温度值");
                                        return;
                                    }
                                    String startTime = menu_lift_set_heat_cool_start_time.getText().toString();
                                    if (!TcnBoardIF.getInstance().isDigital(startTime)) {
                                        startTime = "-1";
                                    }
                                    String endTime = menu_lift_set_heat_cool_end_time.getText().toString();
                                    if (!TcnBoardIF.getInstance().isDigital(endTime)) {
                                        endTime = "-1";
                                    }
                                    TcnBoardIF.getInstance().reqHeat(
                                            UIComBack.getInstance().getGroupShaobId(
                                                    groupShaob), Integer.parseInt(
                                                    temp), Integer.parseInt(
                                                    startTime),
                                            Integer.parseInt(endTime));
                                } else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2]
                                        .equals(switchs)) { // 关闭
                                    TcnBoardIF.getInstance().reqCloseCoolHeat(UIComBack.getInstance().getGroupShaobId(
                                            groupShaob));
                                }
                            }
                        }
                    } else {
                        // Single-group path: the same action checks, with -1 in place of the group
                        // id for cool, heat and off.
                        String switchs = menu_lift_temper_control.getButtonEditTextSecond();
                        if (switchs == null || switchs.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_lift_tips_select_control_action));
                        } else {
                            if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0]
                                    .equals(switchs)) {
                                String temp = menu_lift_set_heat_cool_temp.getText().toString();
                                if (!TcnBoardIF.getInstance().isNumeric(temp)) {
                                    TcnUtilityUI.getToast(MenuSettingsShaobActivity.this, "请填入温度值");
                                    return;
                                }
                                String startTime = menu_lift_set_heat_cool_start_time.getText().toString();
                                if (!TcnBoardIF.getInstance().isDigital(startTime)) {
                                    startTime = "-1";
                                }
                                String endTime = menu_lift_set_heat_cool_end_time.getText().toString();
                                if (!TcnBoardIF.getInstance().isDigital(endTime)) {
                                    endTime = "-1";
                                }
                                TcnBoardIF.getInstance()
                                        .reqOpenCool(-1, Integer.parseInt(
                                                temp), Integer.parseInt(
                                                startTime), Integer.parseInt(
                                                endTime));
                            } else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1]
                                    .equals(switchs)) {
                                String temp = menu_lift_set_heat_cool_temp.getText().toString();
                                if (!TcnBoardIF.getInstance().isNumeric(temp)) {
                                    TcnUtilityUI.getToast(MenuSettingsShaobActivity.this, "请填入温度值");
                                    return;
                                }
                                String startTime = menu_lift_set_heat_cool_start_time.getText().toString();
                                if (!TcnBoardIF.getInstance().isDigital(startTime)) {
                                    startTime = "-1";
                                }
                                String endTime = menu_lift_set_heat_cool_end_time.getText().toString();
                                if (!TcnBoardIF.getInstance().isDigital(endTime)) {
                                    endTime = "-1";
                                }
                                TcnBoardIF.getInstance().reqHeat(-1, Integer.parseInt(
                                        temp), Integer.parseInt(
                                        startTime), Integer.parseInt(
                                        endTime));
                            } else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2]
                                    .equals(switchs)) { // 关闭
                                TcnBoardIF.getInstance().reqCloseCoolHeat(-1);
                            }
                        }
                    }
                } else if (3 == controlType) { // 弹出选择
                    showSelectDialog(-1,
                            getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_temper_control.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListShaobShow());
                } else if (4 == controlType) { // 弹出选择
                    // Passing CMD_TEMP_CONTROL_SELECT as the flag makes the picker also show or
                    // hide the heat/cool input block to match the chosen action.
                    showSelectDialog(CMD_TEMP_CONTROL_SELECT,
                            getString(R.string.background_lift_tips_select_control_action),
                            menu_lift_temper_control.getButtonEditSecond(), "",
                            TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT);
                }
            } else if (R.id.menu_lift_restore_factory_value == id) { // 恢复出厂设置
                // The group id is converted to a String for showSetConfirm, which tests it with
                // isDigital and parses it back before calling reqFactoryReset.
                if (controlType == 0) {
                    if (UIComBack.getInstance().isMutiGrpShaob()) {
                        String groupShaob = menu_lift_restore_factory_value.getButtonEditText();
                        if (groupShaob == null || groupShaob.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            // Factory reset is only asked for here; the request is sent by the
                            // confirmation dialog's positive button.
                            showSetConfirm(CMD_SET_LIFT_RESTORE_FACTORY, String.valueOf(
                                    UIComBack.getInstance().getGroupShaobId(groupShaob)), "", "");
                        }
                    } else {
                        showSetConfirm(CMD_SET_LIFT_RESTORE_FACTORY, "", "", "");
                    }
                }
            } else if (R.id.menu_lift_set_id == id) { // 设置地址
                if (controlType == 0) {
                    menu_lift_set_id.setButtonDisplayText("");
                    if (UIComBack.getInstance().isMutiGrpShaob()) {
                        String groupShaob = menu_lift_set_id.getButtonEditText();
                        if (groupShaob == null || groupShaob.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            // The group number from the second box is required; it travels as
                            // data1 and showSetConfirm sends reqSetId only if isDigital accepts
                            // it.
                            String group = menu_lift_set_id.getButtonEditTextSecond();
                            if (group == null || group.length() < 1) {
                                TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                        getString(R.string.background_lift_tips_select_group_no));
                            } else {
                                showSetConfirm(CMD_SET_LIFT_ID, String.valueOf(
                                        UIComBack.getInstance().getGroupShaobId(groupShaob)), group, "");
                            }
                        }
                    } else {
                        String group = menu_lift_set_id.getButtonEditTextSecond();
                        if (group == null || group.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_lift_tips_select_group_no));
                        } else {
                            showSetConfirm(CMD_SET_LIFT_ID, "", group, "");
                        }
                    }
                } else if (3 == controlType) { // 弹出选择
                    showSelectDialog(-1,
                            getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_set_id.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListShaobShow());
                } else if (4 == controlType) { // 弹出选择
                    // The group-number picker lists TcnBoardIF.getBoardGroupNumberArr.
                    showSelectDialog(-1,
                            getString(R.string.background_lift_tips_select_group_no),
                            menu_lift_set_id.getButtonEditSecond(), "",
                            TcnBoardIF.getInstance().getBoardGroupNumberArr());
                }
            } else if (R.id.menu_lift_light_steps == id) { // 展示灯步数
                if (controlType == 0) {
                    menu_lift_light_steps.setButtonDisplayText("");
                    if (UIComBack.getInstance().isMutiGrpShaob()) {
                        String groupShaob = menu_lift_light_steps.getButtonEditText();
                        if (groupShaob == null || groupShaob.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            // Only emptiness is checked here; the digit check happens in
                            // showSetConfirm, where text isDigital rejects sends nothing even
                            // though the wait dialog still appears.
                            String steps = menu_lift_light_steps.getButtonEditInputText();
                            if (steps == null || steps.length() < 1) {
                                TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                        getString(R.string.background_lift_tips_set_value_canont_empty));
                            } else {
                                showSetConfirm(CMD_SET_LIFT_LIGHT_OUT_STEPS, String.valueOf(
                                        UIComBack.getInstance().getGroupShaobId(groupShaob)), steps, "");
                            }
                        }
                    } else {
                        String steps = menu_lift_light_steps.getButtonEditInputText();
                        if (steps == null || steps.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_lift_tips_set_value_canont_empty));
                        } else {
                            showSetConfirm(CMD_SET_LIFT_LIGHT_OUT_STEPS, "", steps, "");
                        }
                    }
                } else if (3 == controlType) { // 弹出选择
                    showSelectDialog(-1,
                            getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_light_steps.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListShaobShow());
                }
            } else if (R.id.menu_lift_query_param == id) { // 查看参数
                if (controlType == 0) {
                    menu_lift_query_param.setButtonDisplayText("");
                    if (UIComBack.getInstance().isMutiGrpShaob()) {
                        String groupShaob = menu_lift_query_param.getButtonEditText();
                        if (groupShaob == null || groupShaob.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            String query = menu_lift_query_param.getButtonEditTextSecond();
                            if (query == null || query.length() < 1) {
                                TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                        getString(R.string.background_lift_tips_select_query_parameters));
                            } else {
                                // The displayed parameter name is converted by
                                // UIComBack.getQueryParameters before the request; the reply
                                // arrives as event 389 or 399 and shows a number in this row.
                                TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupShaobId(groupShaob), UIComBack.getInstance().getQueryParameters(query));
                            }
                        }
                    } else {
                        String query = menu_lift_query_param.getButtonEditTextSecond();
                        if (query == null || query.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_lift_tips_select_query_parameters));
                        } else {
                            TcnBoardIF.getInstance().reqQueryParameters(-1,
                                    UIComBack.getInstance().getQueryParameters(query));
                        }
                    }
                } else if (3 == controlType) { // 弹出选择
                    showSelectDialog(-1,
                            getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_query_param.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListShaobShow());
                } else if (4 == controlType) { // 弹出选择
                    // Parameter names come from TcnConstantLift.LIFT_QUERY_PARAM_SHAOB; the
                    // set-parameter row below uses the same list.
                    showSelectDialog(-1,
                            getString(R.string.background_lift_tips_select_query_parameters),
                            menu_lift_query_param.getButtonEditSecond(), "",
                            TcnConstantLift.LIFT_QUERY_PARAM_SHAOB);
                }
            } else if (R.id.menu_lift_set_param_select == id) { // 设置参数
                if (controlType == 0) {
                    menu_lift_set_param_select.setButtonDisplayText("");
                    if (UIComBack.getInstance().isMutiGrpShaob()) {
                        String groupShaob = menu_lift_set_param_select.getButtonEditText();
                        if (groupShaob == null || groupShaob.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            // Both the parameter name and a value are required; the name travels
                            // as data1 and the value as data2, and showSetConfirm sends the value
                            // only when isNumeric accepts it.
                            String param = menu_lift_set_param_select.getButtonEditTextSecond();
                            if (param == null || param.length() < 1) {
                                TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                        getString(R.string.background_lift_tips_select_set_parameters));
                            } else {
                                String value = menu_lift_set_param_select.getButtonEditInputText();
                                if (value == null || value.length() < 1) {
                                    TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                            getString(R.string.background_lift_tips_set_value_canont_empty));
                                } else {
                                    // The value reaches reqSetParameters as the original String,
                                    // not as a parsed number.
                                    showSetConfirm(CMD_SET_PARAMETERS, String.valueOf(
                                            UIComBack.getInstance().getGroupShaobId(groupShaob)), param, value);
                                }
                            }
                        }
                    } else {
                        String param = menu_lift_set_param_select.getButtonEditTextSecond();
                        if (param == null || param.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_lift_tips_select_set_parameters));
                        } else {
                            String value = menu_lift_set_param_select.getButtonEditInputText();
                            if (value == null || value.length() < 1) {
                                TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                        getString(R.string.background_lift_tips_set_value_canont_empty));
                            } else {
                                showSetConfirm(CMD_SET_PARAMETERS, "", param, value);
                            }
                        }
                    }
                } else if (3 == controlType) { // 弹出选择
                    showSelectDialog(-1,
                            getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_set_param_select.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListShaobShow());
                } else if (4 == controlType) { // 弹出选择
                    showSelectDialog(-1,
                            getString(R.string.background_lift_tips_select_set_parameters),
                            menu_lift_set_param_select.getButtonEditSecond(), "",
                            TcnConstantLift.LIFT_QUERY_PARAM_SHAOB);
                }
            } else if (R.id.menu_lift_set_slot_spring == id) { // 设置弹簧货道
                if (controlType == 0) {
                    menu_lift_set_slot_spring.setButtonDisplayText("");
                    // Per-slot changes take a slot number and no cabinet in either mode; the empty
                    // check here is the only validation before confirmation.
                    String slotno = menu_lift_set_slot_spring.getButtonEditInputText();
                    if (slotno == null || slotno.length() < 1) {
                        TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                getString(R.string.background_drive_tips_input_slotno));
                    } else {
                        showSetConfirm(CMD_SET_SLOTNO_SPRING, "", slotno, "");
                    }
                }
            } else if (R.id.menu_lift_set_slot_belts == id) { // 设置皮带货道
                if (controlType == 0) {
                    menu_lift_set_slot_belts.setButtonDisplayText("");
                    String slotno = menu_lift_set_slot_belts.getButtonEditInputText();
                    if (slotno == null || slotno.length() < 1) {
                        TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                getString(R.string.background_drive_tips_input_slotno));
                    } else {
                        showSetConfirm(CMD_SET_SLOTNO_BELTS, "", slotno, "");
                    }
                }
            } else if (R.id.menu_lift_set_slot_spring_all == id) { // 所有弹簧道
                if (controlType == 0) {
                    menu_lift_set_slot_spring_all.setButtonDisplayText("");
                    // The all-spring change needs a cabinet only in multi-group mode; in
                    // single-group mode showSetConfirm receives an empty grp.
                    if (UIComBack.getInstance().isMutiGrpShaob()) {
                        String groupShaob = menu_lift_set_slot_spring_all.getButtonEditText();
                        if (groupShaob == null || groupShaob.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING, String.valueOf(
                                    UIComBack.getInstance().getGroupShaobId(groupShaob)), "", "");
                        }
                    } else {
                        showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING, "", "", "");
                    }
                } else if (3 == controlType) { // 弹出选择
                    showSelectDialog(-1,
                            getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_set_slot_spring_all.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListShaobShow());
                }
            } else if (R.id.menu_lift_set_slot_belts_all == id) { // 所有皮带货道
                if (controlType == 0) {
                    menu_lift_set_slot_belts_all.setButtonDisplayText("");
                    if (UIComBack.getInstance().isMutiGrpShaob()) {
                        String groupShaob = menu_lift_set_slot_belts_all.getButtonEditText();
                        if (groupShaob == null || groupShaob.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            showSetConfirm(CMD_SET_SLOTNO_ALL_BELT, String.valueOf(
                                    UIComBack.getInstance().getGroupShaobId(groupShaob)), "", "");
                        }
                    } else {
                        showSetConfirm(CMD_SET_SLOTNO_ALL_BELT, "", "", "");
                    }
                } else if (3 == controlType) { // 弹出选择
                    showSelectDialog(-1,
                            getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_set_slot_belts_all.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListShaobShow());
                }
            } else if (R.id.menu_lift_set_single_slot == id) { // 设置单货道
                if (controlType == 0) {
                    menu_lift_set_single_slot.setButtonDisplayText("");
                    String slotno = menu_lift_set_single_slot.getButtonEditInputText();
                    if (slotno == null || slotno.length() < 1) {
                        TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                getString(R.string.background_drive_tips_input_slotno));
                    } else {
                        showSetConfirm(CMD_SET_SLOTNO_SINGLE, "", slotno, "");
                    }
                }
            } else if (R.id.menu_lift_set_double_slot == id) { // 设置双货道
                if (controlType == 0) {
                    menu_lift_set_double_slot.setButtonDisplayText("");
                    String slotno = menu_lift_set_double_slot.getButtonEditInputText();
                    if (slotno == null || slotno.length() < 1) {
                        TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                getString(R.string.background_drive_tips_input_slotno));
                    } else {
                        showSetConfirm(CMD_SET_SLOTNO_DOUBLE, "", slotno, "");
                    }
                }
            } else if (R.id.menu_lift_set_single_slot_all == id) { // 所有单货道
                if (controlType == 0) {
                    menu_lift_set_single_slot_all.setButtonDisplayText("");
                    if (UIComBack.getInstance().isMutiGrpShaob()) {
                        String groupShaob = menu_lift_set_single_slot_all.getButtonEditText();
                        if (groupShaob == null || groupShaob.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE, String.valueOf(
                                    UIComBack.getInstance().getGroupShaobId(groupShaob)), "", "");
                        }
                    } else {
                        showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE, "", "", "");
                    }
                } else if (3 == controlType) { // 弹出选择
                    showSelectDialog(-1,
                            getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_set_single_slot_all.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListShaobShow());
                }
            } else if (R.id.menu_lift_query_slot == id) { // 查询货道状态
                if (controlType == 0) {
                    String slotno = menu_lift_query_slot.getButtonEditInputText();
                    if (slotno == null || slotno.length() < 1) {
                        TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                getString(R.string.background_drive_tips_input_slotno));
                    } else {
                        // Text that is not a whole number or exceeds the int range shows the
                        // input-slot toast and nothing is sent.
                        // The display is not cleared here, and event 342 overwrites it.
                        try {
                            TcnBoardIF.getInstance().reqQuerySlotStatus(Integer.valueOf(slotno));
                        } catch (NumberFormatException e) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_input_slotno));
                        }
                    }
                }
            } else if (R.id.menu_lift_set_glass_heat_open == id) { // 玻璃加热开
                if (controlType == 0) {
                    // The glass heating row is cleared before validation, but no case in
                    // VendListener writes to it, so after a request the row stays empty.
                    menu_lift_set_glass_heat_open.setButtonDisplayText("");
                    if (UIComBack.getInstance().isMutiGrpShaob()) {
                        String groupShaob = menu_lift_set_glass_heat_open.getButtonEditText();
                        if (groupShaob == null || groupShaob.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            showSetConfirm(CMD_SET_GLASS_HEAT_OPEN, String.valueOf(
                                    UIComBack.getInstance().getGroupShaobId(groupShaob)), "", "");
                        }
                    } else {
                        showSetConfirm(CMD_SET_GLASS_HEAT_OPEN, "", "", "");
                    }
                } else if (3 == controlType) { // 弹出选择
                    showSelectDialog(-1,
                            getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_set_glass_heat_open.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListShaobShow());
                }
            } else if (R.id.menu_lift_set_glass_heat_close == id) { // 玻璃加热关
                if (controlType == 0) {
                    menu_lift_set_glass_heat_close.setButtonDisplayText("");
                    if (UIComBack.getInstance().isMutiGrpShaob()) {
                        String groupShaob = menu_lift_set_glass_heat_close.getButtonEditText();
                        if (groupShaob == null || groupShaob.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            showSetConfirm(CMD_SET_GLASS_HEAT_CLOSE, String.valueOf(
                                    UIComBack.getInstance().getGroupShaobId(groupShaob)), "", "");
                        }
                    } else {
                        showSetConfirm(CMD_SET_GLASS_HEAT_CLOSE, "", "", "");
                    }
                } else if (3 == controlType) { // 弹出选择
                    showSelectDialog(-1,
                            getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_set_glass_heat_close.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListShaobShow());
                }
            }

        }
    }

    /**
     * Only button index 1 is handled; any other index from the title bar is ignored.
     */
    private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {

        @Override
        public void onClick(View v, int i) {
            if (1 == i) {
                finish();
            }
        }
    }

    /**
     * Builds a confirm and cancel dialog; nothing is sent until the positive button is pressed.
     * grp and the data values are carried as Strings and parsed inside the click handler, so the
     * callers never parse numbers themselves.
     */
    private void showSetConfirm(final int cmdType, final String grp, final String data1, final String data2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.background_drive_modify_ask));
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                // Wait time for the dialog shown after sending: 1 by default, which only the
                // set-address command keeps, 5 for most commands, and 3600 for test mode.
                int showTime = 1;
                if (CMD_SET_LIFT_RESTORE_FACTORY == cmdType) { // 恢复出厂设置
                    // A digital grp sends that group's id; any other grp text sends -1.
                    if (TcnBoardIF.getInstance().isDigital(grp)) {
                        TcnBoardIF.getInstance().reqFactoryReset(Integer.valueOf(grp));
                    } else {
                        TcnBoardIF.getInstance().reqFactoryReset(-1);
                    }
                    showTime = 5;
                } else if (CMD_SET_LIFT_ID == cmdType) {
                    // With both values digital the group id is sent; with only data1 digital, -1
                    // is sent; if data1 is rejected, nothing is sent but the wait dialog still
                    // appears with show time 1.
                    if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isDigital(data1)) {
                        TcnBoardIF.getInstance().reqSetId(Integer.valueOf(grp), Integer.valueOf(data1));
                    } else if (TcnBoardIF.getInstance().isDigital(data1)) {
                        TcnBoardIF.getInstance().reqSetId(-1, Integer.valueOf(data1));
                    }
                } else if (CMD_SET_LIFT_LIGHT_OUT_STEPS == cmdType) {
                    if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isDigital(data1)) {
                        TcnBoardIF.getInstance().reqSetLightOutSteps(Integer.valueOf(grp), Integer.valueOf(data1));
                    } else if (TcnBoardIF.getInstance().isDigital(data1)) {
                        TcnBoardIF.getInstance().reqSetLightOutSteps(-1, Integer.valueOf(data1));
                    }
                    showTime = 5;
                } else if (CMD_SET_PARAMETERS == cmdType) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);
                    // For example grp "2", a chosen name and data2 "15" call reqSetParameters(2,
                    // code for that name, "15"); a non-numeric data2 sends nothing, while the
                    // dialog still shows for 5.
                    if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: " + data2);
                        TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp),
                                UIComBack.getInstance().getQueryParameters(data1), data2);
                    } else if (TcnBoardIF.getInstance().isNumeric(data2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: " + data2);
                        TcnBoardIF.getInstance().reqSetParameters(-1,
                                UIComBack.getInstance().getQueryParameters(data1), data2);
                    }
                    showTime = 5;
                } else if (CMD_SET_SLOTNO_SPRING == cmdType) {
                    // The success toast is scheduled only when the slot number passes isDigital
                    // and the request is sent; otherwise only the wait dialog appears.
                    if (TcnBoardIF.getInstance().isDigital(data1)) {
                        TcnBoardIF.getInstance().reqSetSpringSlot(Integer.valueOf(data1));

                        showSuccessToastDelay();
                    }
                    showTime = 5;
                } else if (CMD_SET_SLOTNO_BELTS == cmdType) {
                    if (TcnBoardIF.getInstance().isDigital(data1)) {
                        TcnBoardIF.getInstance().reqSetBeltsSlot(Integer.valueOf(data1));
                        showSuccessToastDelay();
                    }
                    showTime = 5;
                } else if (CMD_SET_SLOTNO_ALL_SPRING == cmdType) {
                    // The all-slot commands always send a request, for the group or for -1, and
                    // always schedule the success toast.
                    if (TcnBoardIF.getInstance().isDigital(grp)) {
                        TcnBoardIF.getInstance().reqSpringAllSlot(Integer.valueOf(grp));
                    } else {
                        TcnBoardIF.getInstance().reqSpringAllSlot(-1);
                    }
                    showSuccessToastDelay();
                    showTime = 5;
                } else if (CMD_SET_SLOTNO_ALL_BELT == cmdType) {
                    if (TcnBoardIF.getInstance().isDigital(grp)) {
                        TcnBoardIF.getInstance().reqBeltsAllSlot(Integer.valueOf(grp));
                    } else {
                        TcnBoardIF.getInstance().reqBeltsAllSlot(-1);
                    }
                    showSuccessToastDelay();
                    showTime = 5;
                } else if (CMD_SET_SLOTNO_SINGLE == cmdType) {
                    if (TcnBoardIF.getInstance().isDigital(data1)) {
                        TcnBoardIF.getInstance().reqSingleSlot(Integer.valueOf(data1));
                        showSuccessToastDelay();
                    }
                    showTime = 5;
                } else if (CMD_SET_SLOTNO_DOUBLE == cmdType) {
                    if (TcnBoardIF.getInstance().isDigital(data1)) {
                        TcnBoardIF.getInstance().reqDoubleSlot(Integer.valueOf(data1));
                        showSuccessToastDelay();
                    }
                    showTime = 5;
                } else if (CMD_SET_SLOTNO_ALL_SINGLE == cmdType) {
                    if (TcnBoardIF.getInstance().isDigital(grp)) {
                        TcnBoardIF.getInstance().reqSingleAllSlot(Integer.valueOf(grp));
                    } else {
                        TcnBoardIF.getInstance().reqSingleAllSlot(-1);
                    }
                    showSuccessToastDelay();
                    showTime = 5;
                } else if (CMD_SET_TEST_MODE == cmdType) {
                    // Test mode sets its long wait time before sending, with the same group-or--1
                    // rule as the other group commands.
                    showTime = 3600;
                    if (TcnBoardIF.getInstance().isDigital(grp)) {
                        TcnBoardIF.getInstance().reqTestMode(Integer.valueOf(grp));
                    } else {
                        TcnBoardIF.getInstance().reqTestMode(-1);
                    }

                } else {
                    // Any cmdType not matched above reaches this branch; only the two glass
                    // heating tags send a request, yet every command reaching it gets show time 5.
                    if (CMD_SET_GLASS_HEAT_OPEN == cmdType) {
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            TcnBoardIF.getInstance().reqSetGlassHeatEnable(Integer.valueOf(grp), true);
                        } else {
                            TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, true);
                        }
                    } else if (CMD_SET_GLASS_HEAT_CLOSE == cmdType) {
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            TcnBoardIF.getInstance().reqSetGlassHeatEnable(Integer.valueOf(grp), false);
                        } else {
                            TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, false);
                        }
                    }
                    showTime = 5;
                }

                // The wait dialog is shown after every confirmation, whether or not a request was
                // actually sent, and reply events close it early.
                if (m_OutDialog != null) {
                    m_OutDialog.setShowTime(showTime);
                    m_OutDialog.show();
                }
            }
        });
        // Cancel closes the dialog without sending anything; the row's display was already cleared
        // by the click handler where that handler clears it.
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
            }
        });
        // The dialog is built anew on each call, so every confirmation captures the cmdType and
        // values of its own click.
        builder.show();
    }

    /**
     * The glass heat close row is used only to post the runnable to the UI thread after 3000 ms;
     * if that row is null, no toast is shown. The toast does not depend on any reply event from
     * the board.
     */
    private void showSuccessToastDelay() {
        if (menu_lift_set_glass_heat_close != null) {
            menu_lift_set_glass_heat_close.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TcnUtilityUI.getToast(MenuSettingsShaobActivity.this,
                            getString(R.string.background_lat_set_success));
                }
            }, 3000);
        }
    }

    /**
     * Returns silently when which is a valid index into str; for any other index or a null array
     * it logs an error with which and the array reference.
     */
    private void selectData(int flag, int which, String[] str) {
        if (which >= 0 && str != null && which < str.length) {
            return;
        }
        TcnBoardIF.getInstance()
                .LoggerError(TAG, "selectData which: " + which + " str: " + str);
    }

    /**
     * 弹出列表选择 num<0表示默认选择第一项
     */
    private void showSelectDialog(final int flag, final String title,
                                  final EditText menu_vend_select_type_button_display,
                                  String str, final String[] arr) {
        // A null array opens no picker, so the target box keeps its current text.
        if (arr == null) {
            return;
        }

        int num = -1;

        // Searches for the current text so it can be preselected; every caller here passes an
        // empty str, so the loop is skipped and num stays -1.
        if (str != null && str.length() > 0) {
            for (int i = 0; i < arr.length; i++) {
                if (arr[i].equals(str)) {
                    num = i;
                    break;
                }
            }
        }

        // Reset so a picker confirmed without any tap writes the first entry, not an index left
        // over from an earlier picker.
        singleitem = 0; //重置选中项
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        // With num -1 the Android single-choice list starts with no item checked, but confirming
        // still writes arr[singleitem], which is arr[0] at that point.
        builder.setSingleChoiceItems(arr, num, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                singleitem = which;   //保存选择的项数
            }
        });
        // The chosen text goes straight into the EditText passed in; the row's click handler reads
        // it later, when the action button is pressed.
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 显示选择的项
                menu_vend_select_type_button_display.setText(arr[singleitem]);

                // Only the heat/cool pickers use this flag: options 0 and 1 show the input block
                // and any other choice hides it, matching the block's visibility rule in initView.
                if (CMD_TEMP_CONTROL_SELECT == flag) {
                    if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(arr[singleitem])) {
                        menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
                    } else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(arr[singleitem])) {
                        menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
                    } else { //关闭
                        menu_lift_set_heat_cool_layout.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Cancel leaves the box unchanged; singleitem keeps the last tap until the next picker
        // resets it.
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Each toggle is stored at once under "isGoodsFault"; there is no confirmation and no request
     * to the board.
     */
    private class SwitchButtonListener implements ButtonSwitch.ButtonListener {
        @Override
        public void onSwitched(View v, boolean isSwitch) {
            // Only the goods-fault switch id is handled; a switch with any other id changes
            // nothing.
            int id = v.getId();
            if (R.id.menu_ys_goods_fault_check == id) {
                TcnShareUseData.getInstance().setOtherData("isGoodsFault", isSwitch);
            }
        }
    }
}
