/*
 * Sends test and configuration requests through TcnBoardIF and shows the replies on the matching
 * widgets. initView binds the ButtonEditSelectD widgets to one shared click listener, which routes
 * each click by view id and button type. Type 0 checks the inputs and sends a request, sometimes
 * only after a showSetConfirm dialog. Types 3 and 4, where handled, open showSelectDialog pickers
 * that fill the widget's edit fields. Replies reach VendListener, which is registered only between
 * onResume and onPause; it writes texts back into the widgets and dismisses the shared OutDialog.
 * In multi-group mode a picked cabinet label becomes an id through getGroupCfmKxId; otherwise -1
 * is sent in its place.
 */
package com.tallanor.bcomm.cfmkx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.constant.TcnCommonBack;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditSelectD;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * One activity owns all widgets, both listeners and the progress dialog. Requests go out from
 * ButtonEditClickListener and results come back through VendListener, so both sides touch the same
 * widget fields. The fields must stay non-null for as long as the vend listener is registered.
 */
public class MenuSettingsCfmKxActivity extends ActivityBase {

    /**
     * Log tag passed to TcnBoardIF.LoggerDebug and LoggerError, so every log line from this screen
     * can be filtered by it.
     */
    private static final String TAG = "MenuSettingsCfmKxActivity";

    // drive
    private static final int CMD_SET_LIFT_RESTORE_FACTORY = 50;
    // add lift
    private static final int CMD_SET_LIFT_ID = 51;
    /**
     * These codes are only compared inside showSetConfirm to choose which confirmed request to
     * send. CMD_TEMP_CONTROL_SELECT is only compared inside showSelectDialog, to decide whether a
     * pick should toggle the heat/cool layout. Their values never leave this class.
     */
    private static final int CMD_SET_LIFT_LIGHT_OUT_STEPS = 52;
    private static final int CMD_SET_PARAMETERS = 53;
    // temp control select
    private static final int CMD_TEMP_CONTROL_SELECT = 63;

    /**
     * Index chosen in the open single-choice dialog. The choice listener writes it and the
     * positive button reads it. showSelectDialog resets it to 0 before each dialog, so confirming
     * without tapping an item takes the first entry of the list.
     */
    private int singleitem = 0;

    /**
     * Title bar found in initView. Its listener only reacts to button type 1, which closes the
     * screen.
     */
    private Titlebar m_Titlebar = null;

    // drive
    private ButtonEditSelectD menu_lift_clear_fault = null;
    /**
     * The fault and drive widgets below follow one pattern: initView looks each one up, sets its
     * button type and texts, and attaches m_ButtonEditClickListener; onDestroy removes the
     * listener and clears the field.
     */
    private ButtonEditSelectD menu_lift_query_fault = null;
    private ButtonEditSelectD menu_lift_clear_drive_fault = null;
    private ButtonEditSelectD menu_lift_query_drive_fault = null;
    private ButtonEditSelectD menu_lift_ship_check = null;
    // lift press to test
    private ButtonEditSelectD menu_lift_up = null;
    /**
     * The door and clapboard widgets come in open/close pairs. VendListener picks one of each pair
     * by the m_lParam3 value of events 381 and 384.
     */
    private ButtonEditSelectD menu_lift_cargo_door_open = null;
    private ButtonEditSelectD menu_lift_cargo_door_close = null;
    private ButtonEditSelectD menu_lift_clapboard_open = null;
    private ButtonEditSelectD menu_lift_clapboard_close = null;
    /**
     * Shown only when the stored lift mode equals TcnConstant.LIFT_MODE[6]. Events 385, 386 and
     * 387 write their results here.
     */
    private ButtonEditSelectD menu_lift_temper_control = null;
    // rfg
    private ButtonEditSelectD menu_spr_set_heat_cool = null;

    /**
     * Sends its request only after a showSetConfirm dialog, with type
     * CMD_SET_LIFT_RESTORE_FACTORY.
     */
    private ButtonEditSelectD menu_lift_restore_factory_value = null;
    // lift
    private ButtonEditSelectD menu_lift_set_id = null;
    /**
     * Its value comes from a free numeric input field, not from a picker.
     */
    private ButtonEditSelectD menu_lift_light_steps = null;
    /**
     * Its second field holds a parameter label. UIComBack.getQueryParameters turns that label into
     * the value passed to reqQueryParameters.
     */
    private ButtonEditSelectD menu_lift_query_param = null;
    /**
     * Uses the same parameter list as menu_lift_query_param, plus an input field for the new
     * value.
     */
    private ButtonEditSelectD menu_lift_set_param_select = null;
    /**
     * Used in both modes without a cabinet picker; the request carries only the slot number.
     */
    private ButtonEditSelectD menu_lift_query_slot = null;

    // temp cool heat control for lift
    private LinearLayout menu_lift_set_heat_cool_layout = null;
    /**
     * The start and end time rows are hidden when UIComBack.isGroupListAllMuti() reports true. The
     * time fields themselves are still read on click.
     */
    private LinearLayout menu_lift_start_time_layout = null;
    /**
     * Hidden together with the start time row.
     */
    private LinearLayout menu_lift_end_time_layout = null;

    /**
     * These three EditTexts are shared by the temper-control and heat/cool widgets. Both click
     * handlers read the same temperature and time text from them.
     */
    private EditText menu_lift_set_heat_cool_temp = null;
    private EditText menu_lift_set_heat_cool_start_time = null;
    private EditText menu_lift_set_heat_cool_end_time = null;

    /**
     * One progress dialog shared by every request. initView creates it with a show time of 10000.
     * setDialogShow and showSetConfirm later overwrite the show time with 5 or 1 before each show.
     * VendListener dismisses it on final or serial-port replies.
     */
    private OutDialog m_OutDialog = null;

    /**
     * Both listeners are built with the activity, so initView can hand the same instances to all
     * widgets. onDestroy clears these fields last.
     */
    private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();

    /**
     * Only one instance exists, so unregisterListener in onPause removes exactly what onResume
     * registered.
     */
    private VendListener m_vendListener = new VendListener();

    @Override
    protected void onCreate(Bundle icicle) {
        // 设置主界面
        super.onCreate(icicle);

        // The layout must be set before initView runs, because every findViewById in it looks
        // inside this view tree.
        setContentView(R.layout.background_menu_settings_layout_cfmkx);

        TcnBoardIF.getInstance().LoggerDebug(TAG, "MenuSettingsCfmKxActivity onCreate()");

        // Runs once per activity instance. Widget texts seeded here, such as the stored
        // temperature values, are not refreshed on resume.
        initView();
    }

    @Override
    protected void onResume() {
        // Replies are handled only while the screen is in the foreground, and each resume
        // registers the listener again.
        super.onResume();
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here means board events that arrive while the screen is paused are never
        // delivered to this listener. A result for a request sent just before pausing is therefore
        // not shown.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    // Activity销毁
    @Override
    protected void onDestroy() {
        // Each widget has its button listener removed and its field cleared, so the widgets stop
        // pointing back to this activity's listener objects. The vend listener was already
        // unregistered in onPause.
        super.onDestroy();
        if (m_Titlebar != null) {
            m_Titlebar.removeButtonListener();
            m_Titlebar = null;
        }

        if (menu_lift_clear_drive_fault != null) {
            menu_lift_clear_drive_fault.removeButtonListener();
            menu_lift_clear_drive_fault.setOnClickListener(null);
            menu_lift_clear_drive_fault = null;
        }

        if (m_OutDialog != null) {
            // deInit runs before the field is cleared, so the dialog can release what it holds
            // while a reference to it still exists.
            m_OutDialog.deInit();
            m_OutDialog = null;
        }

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

        m_OutDialog = null;

        // The listener fields are cleared only after every widget has dropped its reference to
        // them.
        m_TitleBarListener = null;
        m_ButtonEditClickListener = null;
        m_vendListener = null;
    }

    /**
     * Looks up and styles every widget. In multi-group mode most widgets get a different button
     * type from the one used in single-group mode. The click handler matches this by reading a
     * cabinet from the first edit field and opening a cabinet picker on button type 3.
     */
    private void initView() {
        // The guard keeps a single dialog even if initView ran twice.
        if (m_OutDialog == null) {
            m_OutDialog = new OutDialog(this, "", getString(R.string.background_drive_setting));
            // This first show time only holds until setDialogShow or showSetConfirm sets 5 or 1
            // before showing.
            m_OutDialog.setShowTime(10000);
        }

        m_Titlebar = (Titlebar) findViewById(R.id.menu_setttings_titlebar);
        if (m_Titlebar != null) {
            // Button type 2 is the setting used here. MenuSetTitleBarListener acts only on button
            // type 1 from the bar.
            m_Titlebar.setButtonType(2);
            m_Titlebar.setButtonName(R.string.background_menu_settings);
            m_Titlebar.setTitleBarListener(m_TitleBarListener);
        }
        // Set to button type 2 in both modes, so it never gets the cabinet picker. Its click sends
        // reqQueryFaults with no cabinet argument, and event 340 fills its display.
        menu_lift_query_fault = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_fault);
        if (menu_lift_query_fault != null) {
            menu_lift_query_fault.setButtonType(2);
            menu_lift_query_fault.setButtonQueryText(getString(R.string.background_backgroound_query_fault));
            menu_lift_query_fault.setButtonQueryTextColor("#ffffff");
            menu_lift_query_fault.setButtonDisplayTextColor("#4e5d72");
            menu_lift_query_fault.setButtonListener(m_ButtonEditClickListener);
        }

        // Like the query widget, it uses button type 2 in both modes and sends reqClearFaults.
        // Event 341 shows the success text.
        menu_lift_clear_fault = (ButtonEditSelectD) findViewById(R.id.menu_lift_clear_fault);
        if (menu_lift_clear_fault != null) {
            menu_lift_clear_fault.setButtonType(2);
            menu_lift_clear_fault.setButtonQueryText(R.string.background_backgroound_clear_fault);
            menu_lift_clear_fault.setButtonQueryTextColor("#ffffff");
            menu_lift_clear_fault.setButtonDisplayTextColor("#4e5d72");
            menu_lift_clear_fault.setButtonListener(m_ButtonEditClickListener);
        }

        menu_lift_query_drive_fault = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_drive_fault);
        if (menu_lift_query_drive_fault != null) {
            // Multi-group mode uses type 4; the click handler then requires a cabinet label before
            // calling reqQueryStatus.
            if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                menu_lift_query_drive_fault.setButtonType(4);
            } else {
                menu_lift_query_drive_fault.setButtonType(2);
            }
            menu_lift_query_drive_fault.setButtonName(getString(R.string.background_drive_query_fault));
            // getFitScreenSize scales the base size 20 to the screen before it is applied.
            menu_lift_query_drive_fault.setButtonNameTextSize(
                    TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_query_drive_fault.setButtonQueryText(getString(R.string.background_drive_query));
            menu_lift_query_drive_fault.setButtonQueryTextColor("#ffffff");
            menu_lift_query_drive_fault.setButtonDisplayTextColor("#4e5d72");
            menu_lift_query_drive_fault.setButtonListener(m_ButtonEditClickListener);
        }

        // Mirrors the query widget: type 4 or 2, reqCleanDriveFaults on click, and event 388 for
        // the result.
        menu_lift_clear_drive_fault = (ButtonEditSelectD) findViewById(R.id.menu_lift_clear_drive_fault);
        if (menu_lift_clear_drive_fault != null) {
            if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                menu_lift_clear_drive_fault.setButtonType(4);
            } else {
                menu_lift_clear_drive_fault.setButtonType(2);
            }
            menu_lift_clear_drive_fault.setButtonName(getString(R.string.background_drive_clean_fault));
            menu_lift_clear_drive_fault.setButtonNameTextSize(
                    TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_clear_drive_fault.setButtonQueryText(R.string.background_drive_clean);
            menu_lift_clear_drive_fault.setButtonQueryTextColor("#ffffff");
            menu_lift_clear_drive_fault.setButtonDisplayTextColor("#4e5d72");
            menu_lift_clear_drive_fault.setButtonListener(m_ButtonEditClickListener);
        }

        // Sends reqDetectShip. Event 397 writes the reply string from m_lParam4 here.
        menu_lift_ship_check = (ButtonEditSelectD) findViewById(R.id.menu_lift_ship_check);
        if (menu_lift_ship_check != null) {
            if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                menu_lift_ship_check.setButtonType(4);
            } else {
                menu_lift_ship_check.setButtonType(2);
            }
            menu_lift_ship_check.setButtonQueryText(getString(R.string.background_lift_ship_check));
            menu_lift_ship_check.setButtonQueryTextColor("#ffffff");
            menu_lift_ship_check.setButtonDisplayTextColor("#4e5d72");
            menu_lift_ship_check.setButtonListener(m_ButtonEditClickListener);
        }

        // Types 6 and 5 carry a second edit field for the floor. The click handler opens the floor
        // picker on button type 4 and parses the floor from that field.
        menu_lift_up = (ButtonEditSelectD) findViewById(R.id.menu_lift_up);
        if (menu_lift_up != null) {
            if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                menu_lift_up.setButtonType(6);
            } else {
                menu_lift_up.setButtonType(5);
            }
            menu_lift_up.setButtonQueryText(getString(R.string.background_lift_up));
            menu_lift_up.setButtonQueryTextColor("#ffffff");
            menu_lift_up.setButtonDisplayTextColor("#4e5d72");
            menu_lift_up.setButtonQueryTextSize(
                    TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_up.setButtonListener(m_ButtonEditClickListener);
        }

        menu_lift_cargo_door_open = (ButtonEditSelectD) findViewById(R.id.menu_lift_cargo_door_open);
        if (menu_lift_cargo_door_open != null) {
            if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                menu_lift_cargo_door_open.setButtonType(4);
            } else {
                menu_lift_cargo_door_open.setButtonType(2);
            }
            // Open and close widgets share the same name resource and differ only in their query
            // text. The click sends reqTakeGoodsDoorControl with true here and false for the close
            // widget.
            menu_lift_cargo_door_open.setButtonName(getString(R.string.background_base_open_qhm));
            menu_lift_cargo_door_open.setButtonQueryText(getString(R.string.background_coffee_open));
            menu_lift_cargo_door_open
                    .setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_cargo_door_open.setButtonQueryTextColor("#ffffff");
            menu_lift_cargo_door_open.setButtonDisplayTextColor("#4e5d72");
            menu_lift_cargo_door_open.setButtonListener(m_ButtonEditClickListener);
        }

        menu_lift_cargo_door_close = (ButtonEditSelectD) findViewById(R.id.menu_lift_cargo_door_close);
        if (menu_lift_cargo_door_close != null) {
            if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                menu_lift_cargo_door_close.setButtonType(4);
            } else {
                menu_lift_cargo_door_close.setButtonType(2);
            }
            menu_lift_cargo_door_close.setButtonName(getString(R.string.background_base_open_qhm));
            menu_lift_cargo_door_close.setButtonQueryText(getString(R.string.background_coffee_close));
            menu_lift_cargo_door_close.setButtonNameTextSize(
                    TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_cargo_door_close.setButtonQueryTextColor("#ffffff");
            menu_lift_cargo_door_close.setButtonDisplayTextColor("#4e5d72");
            menu_lift_cargo_door_close.setButtonListener(m_ButtonEditClickListener);
        }

        menu_lift_clapboard_open = (ButtonEditSelectD) findViewById(R.id.menu_lift_clapboard_open);
        if (menu_lift_clapboard_open != null) {
            if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                menu_lift_clapboard_open.setButtonType(4);
            } else {
                menu_lift_clapboard_open.setButtonType(2);
            }
            // Labels come from the micoven string resources, while the click sends
            // reqClapboardSwitch with true here and false from the close widget. Event 384 with
            // m_lParam3 1 reports back to this widget.
            menu_lift_clapboard_open.setButtonName(getString(R.string.background_lift_micoven_control));
            menu_lift_clapboard_open.setButtonQueryText(getString(R.string.background_lift_stop_micoven));
            menu_lift_clapboard_open.setButtonNameTextSize(
                    TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_clapboard_open.setButtonQueryTextColor("#ffffff");
            menu_lift_clapboard_open.setButtonDisplayTextColor("#4e5d72");
            menu_lift_clapboard_open.setButtonListener(m_ButtonEditClickListener);
        }

        menu_lift_clapboard_close = (ButtonEditSelectD) findViewById(R.id.menu_lift_clapboard_close);
        if (menu_lift_clapboard_close != null) {
            if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                menu_lift_clapboard_close.setButtonType(4);
            } else {
                menu_lift_clapboard_close.setButtonType(2);
            }
            // Paired with the widget above; event 384 with m_lParam3 2 reports back here.
            menu_lift_clapboard_close.setButtonName(getString(R.string.background_lift_micoven_control));
            menu_lift_clapboard_close.setButtonQueryText(getString(R.string.background_lift_heat_30s));
            menu_lift_clapboard_close.setButtonNameTextSize(
                    TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_clapboard_close.setButtonQueryTextColor("#ffffff");
            menu_lift_clapboard_close.setButtonDisplayTextColor("#4e5d72");
            menu_lift_clapboard_close.setButtonListener(m_ButtonEditClickListener);
        }

        menu_lift_temper_control = (ButtonEditSelectD) findViewById(R.id.menu_lift_temper_control);
        if (menu_lift_temper_control != null) {

            // Both branches choose type 6 or 5 by the multi-group flag. Only the else branch hides
            // the widget, so it is visible only when the stored lift mode equals LIFT_MODE[6].
            if (TcnShareUseData.getInstance().getLiftMode().equals(TcnConstant.LIFT_MODE[6])) {
                menu_lift_temper_control.setButtonType(UIComBack.getInstance().isMutiGrpCfmKx() ? 6 : 5);
            } else {
                if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                    menu_lift_temper_control.setButtonType(6);
                } else {
                    menu_lift_temper_control.setButtonType(5);
                }
                menu_lift_temper_control.setVisibility(View.GONE);
            }

            menu_lift_temper_control
                    .setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_temper_control.setButtonName(getString(R.string.background_lift_temper_control));
            menu_lift_temper_control.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_temper_control.setButtonQueryTextColor("#ffffff");
            menu_lift_temper_control.setButtonDisplayTextColor("#4e5d72");
            menu_lift_temper_control
                    .setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_temper_control.setButtonEditTextSizeSecond(
                    TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_temper_control.setButtonListener(m_ButtonEditClickListener);
        }

        // The field name and the layout id differ. The click handler matches
        // R.id.menu_lift_set_heat_cool, and its results arrive on the temper-control widget
        // through events 385 to 387.
        menu_spr_set_heat_cool = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_heat_cool);
        if (menu_spr_set_heat_cool != null) {
            if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                menu_spr_set_heat_cool.setButtonType(6);
            } else {
                menu_spr_set_heat_cool.setButtonType(5);
            }

            menu_spr_set_heat_cool
                    .setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_spr_set_heat_cool.setButtonName(R.string.background_spring_set_heat_cool);
            menu_spr_set_heat_cool.setButtonQueryText(getString(R.string.background_drive_set));
            menu_spr_set_heat_cool.setButtonQueryTextColor("#ffffff");
            menu_spr_set_heat_cool.setButtonDisplayTextColor("#4e5d72");
            menu_spr_set_heat_cool.setButtonListener(m_ButtonEditClickListener);
        }

        // This visibility does not last. The getTempControl block below sets the same layout's
        // visibility in every branch, so the final state follows the stored control mode, not the
        // lift mode.
        menu_lift_set_heat_cool_layout = (LinearLayout) findViewById(R.id.menu_lift_set_heat_cool_layout);
        if (TcnShareUseData.getInstance().getLiftMode().equals(TcnConstant.LIFT_MODE[6])) {
            menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
        } else {
            menu_lift_set_heat_cool_layout.setVisibility(View.GONE);
        }
        // 开始，结束时间
        menu_lift_start_time_layout = (LinearLayout) findViewById(R.id.menu_lift_start_time_layout);
        menu_lift_end_time_layout = (LinearLayout) findViewById(R.id.menu_lift_end_time_layout);

        // The three fields start with the board's stored temperature, start time and end time,
        // turned into text with String.valueOf. A click then sends them back unchanged unless the
        // user edits them.
        menu_lift_set_heat_cool_temp = (EditText) findViewById(R.id.menu_lift_set_heat_cool_temp);
        menu_lift_set_heat_cool_temp.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
        menu_lift_set_heat_cool_temp.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlTemp()));

        menu_lift_set_heat_cool_start_time = (EditText) findViewById(R.id.menu_lift_set_heat_cool_start_time);
        menu_lift_set_heat_cool_start_time
                .setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
        menu_lift_set_heat_cool_start_time.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlStartTime()));

        menu_lift_set_heat_cool_end_time = (EditText) findViewById(R.id.menu_lift_set_heat_cool_end_time);
        menu_lift_set_heat_cool_end_time
                .setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
        menu_lift_set_heat_cool_end_time.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlEndTime()));

        // The stored mode chooses both the layout visibility and the preselected action. Example:
        // getTempControl() returning 2 shows the layout and puts HEAT_COOL_OFF_SWITCH_SELECT[1] in
        // the second field, so a type 0 click sends reqHeat. Any value other than 1 or 2 selects
        // entry [2] and hides the layout.
        if (TcnBoardIF.getInstance().getTempControl() == 1) {
            menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
            // Filling the second field here means a type 0 click acts on the stored mode even if
            // the action picker is never opened.
            menu_spr_set_heat_cool.getButtonEditSecond().setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0]);
        } else if (TcnBoardIF.getInstance().getTempControl() == 2) {
            menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
            menu_spr_set_heat_cool.getButtonEditSecond().setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1]);
        } else {
            menu_lift_set_heat_cool_layout.setVisibility(View.GONE);
            menu_spr_set_heat_cool.getButtonEditSecond().setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2]);
        }

        // In this case only the time rows are hidden; the temperature row stays as set above.
        if (UIComBack.getInstance().isGroupListAllMuti()) {
            if (menu_lift_start_time_layout != null) {
                menu_lift_start_time_layout.setVisibility(View.GONE);
            }
            if (menu_lift_end_time_layout != null) {
                menu_lift_end_time_layout.setVisibility(View.GONE);
            }
        }

        // Types 4 and 2 follow the multi-group flag. The click never sends directly; it goes
        // through showSetConfirm.
        menu_lift_restore_factory_value = (ButtonEditSelectD) findViewById(R.id.menu_lift_restore_factory_value);
        if (menu_lift_restore_factory_value != null) {
            if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                menu_lift_restore_factory_value.setButtonType(4);
            } else {
                menu_lift_restore_factory_value.setButtonType(2);
            }
            menu_lift_restore_factory_value
                    .setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_restore_factory_value.setButtonName(getString(R.string.background_lift_restore_factory_value));
            menu_lift_restore_factory_value.setButtonQueryText(getString(R.string.background_lift_restore_factory));
            menu_lift_restore_factory_value.setButtonQueryTextColor("#ffffff");
            menu_lift_restore_factory_value.setButtonDisplayTextColor("#4e5d72");
            menu_lift_restore_factory_value
                    .setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_restore_factory_value.setButtonListener(m_ButtonEditClickListener);
        }

        // Its second field takes a group number picked from TcnBoardIF.getBoardGroupNumberArr.
        // That text becomes val1 in showSetConfirm.
        menu_lift_set_id = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_id);
        if (menu_lift_set_id != null) {
            if (UIComBack.getInstance().isMutiGrpCfmKx()) {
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

        // Types 7 and 3 provide an input field instead of a second picker. TYPE_CLASS_NUMBER
        // brings up a numeric keyboard for it, and the typed text is what showSetConfirm checks
        // with isDigital.
        menu_lift_light_steps = (ButtonEditSelectD) findViewById(R.id.menu_lift_light_steps);
        if (menu_lift_light_steps != null) {
            if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                menu_lift_light_steps.setButtonType(7);
            } else {
                menu_lift_light_steps.setButtonType(3);
            }
            menu_lift_light_steps
                    .setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_light_steps.setButtonName(getString(R.string.background_lift_set_light_steps));
            menu_lift_light_steps.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_light_steps.setButtonQueryTextColor("#ffffff");
            menu_lift_light_steps.setButtonDisplayTextColor("#4e5d72");
            menu_lift_light_steps
                    .setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_light_steps
                    .setButtonInputTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_light_steps.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            menu_lift_light_steps.setButtonListener(m_ButtonEditClickListener);
        }

        // Types 6 and 5 have a second field filled from TcnConstantLift.LIFT_QUERY_PARAM_CFMKX.
        // Events 389 and 399 write the queried value into this widget's display.
        menu_lift_query_param = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_param);
        if (menu_lift_query_param != null) {
            if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                menu_lift_query_param.setButtonType(6);
            } else {
                menu_lift_query_param.setButtonType(5);
            }
            menu_lift_query_param.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));

            menu_lift_query_param.setButtonName(getString(R.string.background_lift_query_params));
            menu_lift_query_param.setButtonQueryText(getString(R.string.background_drive_query));
            menu_lift_query_param.setButtonQueryTextColor("#ffffff");
            menu_lift_query_param.setButtonDisplayTextColor("#4e5d72");
            menu_lift_query_param
                    .setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_query_param
                    .setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_query_param
                    .setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_query_param.setButtonListener(m_ButtonEditClickListener);
        }

        // Types 9 and 8 combine the parameter picker with a value input. The confirmed value goes
        // to reqSetParameters as text, not as an int.
        menu_lift_set_param_select = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_param_select);
        if (menu_lift_set_param_select != null) {
            if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                menu_lift_set_param_select.setButtonType(9);
            } else {
                menu_lift_set_param_select.setButtonType(8);
            }
            menu_lift_set_param_select
                    .setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));

            menu_lift_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
            menu_lift_set_param_select.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_set_param_select.setButtonQueryTextColor("#ffffff");
            menu_lift_set_param_select.setButtonDisplayTextColor("#4e5d72");
            menu_lift_set_param_select
                    .setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_param_select
                    .setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_param_select
                    .setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }

        // Type 3 is set in both modes, so the slot query never asks for a cabinet.
        menu_lift_query_slot = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_slot);
        if (menu_lift_query_slot != null) {
            menu_lift_query_slot.setButtonType(3);
            menu_lift_query_slot.setButtonName(getString(R.string.background_drive_query_slot));
            menu_lift_query_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_query_slot.setButtonQueryText(getString(R.string.background_drive_query));
            menu_lift_query_slot
                    .setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_query_slot.setButtonQueryTextColor("#ffffff");
            menu_lift_query_slot.setButtonDisplayTextColor("#4e5d72");
            menu_lift_query_slot.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            menu_lift_query_slot.setButtonListener(m_ButtonEditClickListener);
        }
    }

    /**
     * Called from event 399 with m_lParam2. Event 389 writes the same widget inline. The null
     * check keeps a late event from failing after onDestroy has cleared the field.
     */
    private void selectLiftParam(int val) {
        if (menu_lift_query_param != null) {
            menu_lift_query_param.setButtonDisplayText(String.valueOf(val));
        }
    }

    /**
     * Called when an event reports m_lParam1 == 0. The dialog is shown again with a show time of 5
     * and the wait title, so repeated progress events keep it on screen.
     */
    private void setDialogShow() {
        if (m_OutDialog != null) {
            m_OutDialog.setShowTime(5);
            m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
            m_OutDialog.show();
        }
    }

    /**
     * cabinetNo, val1 and val2 arrive as text and are checked with isDigital or isNumeric before
     * parsing. Callers in multi-group mode pass String.valueOf of the id from getGroupCfmKxId.
     * Nothing is sent until the positive button is pressed.
     */
    private void showSetConfirm(final int type, final String cabinetNo, final String val1, final String val2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.background_drive_modify_ask));
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Every confirmed action uses 5 as the dialog show time except set-id, which uses
                // 1. The dialog is shown after whichever branch ran.
                int showTime = 5;

                if (CMD_SET_LIFT_RESTORE_FACTORY == type) {
                    // A cabinet that passes isDigital is parsed and sent; any other text sends -1
                    // instead.
                    if (TcnBoardIF.getInstance().isDigital(cabinetNo)) {
                        TcnBoardIF.getInstance().reqFactoryReset(Integer.valueOf(cabinetNo));
                    } else {
                        TcnBoardIF.getInstance().reqFactoryReset(-1);
                    }
                } else if (CMD_SET_LIFT_ID == type) {
                    showTime = 1;

                    // Three outcomes. Both values digital sends the parsed cabinet and id, for
                    // example "2" and "7" give reqSetId(2, 7). Only val1 digital sends -1 with the
                    // id. A non-digital val1 sends nothing.
                    if (TcnBoardIF.getInstance().isDigital(cabinetNo) && TcnBoardIF.getInstance().isDigital(val1)) {
                        TcnBoardIF.getInstance().reqSetId(Integer.valueOf(cabinetNo), Integer.valueOf(val1));
                    } else if (TcnBoardIF.getInstance().isDigital(val1)) {
                        TcnBoardIF.getInstance().reqSetId(-1, Integer.valueOf(val1));
                    }
                } else if (CMD_SET_LIFT_LIGHT_OUT_STEPS == type) {
                    // Same three-way pattern as set-id, calling reqSetLightOutSteps with the step
                    // count from the input field.
                    if (TcnBoardIF.getInstance().isDigital(cabinetNo) && TcnBoardIF.getInstance().isDigital(val1)) {
                        TcnBoardIF.getInstance().reqSetLightOutSteps(Integer.valueOf(cabinetNo), Integer.valueOf(val1));
                    } else if (TcnBoardIF.getInstance().isDigital(val1)) {
                        TcnBoardIF.getInstance().reqSetLightOutSteps(-1, Integer.valueOf(val1));
                    }
                } else if (CMD_SET_PARAMETERS == type) {
                    // val1 is the parameter label and is mapped through getQueryParameters. val2
                    // is checked with isNumeric, not isDigital, and is passed on as the original
                    // string.
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + val1 + " data2: " + val2);

                    if (TcnBoardIF.getInstance().isDigital(cabinetNo) && TcnBoardIF.getInstance().isNumeric(val2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: " + val2);

                        TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(cabinetNo),
                                UIComBack.getInstance().getQueryParameters(val1), val2);
                    } else if (TcnBoardIF.getInstance().isNumeric(val2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: " + val2);
                        TcnBoardIF.getInstance().reqSetParameters(-1, UIComBack.getInstance().getQueryParameters(val1), val2);
                    }
                }
                if (m_OutDialog != null) {
                    m_OutDialog.setShowTime(showTime);
                    m_OutDialog.show();
                }
            }
        });
        // Cancel only closes the dialog; nothing is sent and the progress dialog is not shown.
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    private void selectData(int type, int which, String[] str) {
        if (which < 0 || str == null || which >= str.length) {
            TcnBoardIF.getInstance().LoggerError(TAG, "selectData which: " + which + " str: " + str);
            return;
        }

    }

    /**
     * Fills the EditText text with the chosen entry of str. Passing CMD_TEMP_CONTROL_SELECT as
     * type also updates the heat/cool layout. A null list returns at once without a dialog.
     */
    private void showSelectDialog(final int type, final String title, final EditText text, final String textR,
                                  final String str[]) {
        if (str == null)
            return;

        int tSelect = -1;

        // Pre-checks the entry equal to textR. Callers here pass "", so tSelect stays -1 and the
        // dialog opens with nothing checked.
        if (textR != null && textR.length() > 0) {
            for (int i = 0; i < str.length; i++) {
                if (str[i].equals(textR)) {
                    tSelect = i;
                    break;
                }
            }
        }

        // Reset before each dialog so an index left over from an earlier list cannot be used on
        // this one.
        singleitem = 0;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        // The choice callback only records the index. The target field changes only when the
        // positive button is pressed.
        builder.setSingleChoiceItems(str, tSelect, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                singleitem = which;
            }
        });
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This text is how pickers feed later type 0 clicks, which read the same field
                // back through getButtonEditText or getButtonEditTextSecond.
                text.setText(str[singleitem]);

                // Follows the same rule as initView: entries [0] and [1] show the temperature
                // layout, and any other pick hides it.
                if (CMD_TEMP_CONTROL_SELECT == type) {
                    if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(str[singleitem])) {
                        menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
                    } else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(str[singleitem])) {
                        menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
                    } else {
                        menu_lift_set_heat_cool_layout.setVisibility(View.GONE);
                    }
                }
            }
        });
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * 处理类
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        /**
         * Dispatches on m_iEventID. m_lParam1 usually carries a status, m_lParam3 a sub-case and
         * m_lParam4 a ready-made text. In most status cases, -10 dismisses OutDialog and shows the
         * background_drive_check_seriport toast.
         */
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged and dropped.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            switch (cEventInfo.m_iEventID) {
                case 340:
                    // Any positive m_lParam1 counts as a fault; zero or negative shows the
                    // no-fault text.
                    if (cEventInfo.m_lParam1 > 0) {
                        menu_lift_query_fault.setButtonDisplayText(getString(R.string.background_drive_tips_have_fault));
                    } else {
                        menu_lift_query_fault.setButtonDisplayText(getString(R.string.background_drive_tips_no_fault));
                    }
                    break;
                case 341:
                    menu_lift_clear_fault.setButtonDisplayText(getString(R.string.background_drive_tips_clean_fault_success));
                    break;
                case 397:
                    // -10 takes the serial-port path. Any other status shows the text from
                    // m_lParam4.
                    if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }

                        TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, getString(R.string.background_drive_check_seriport));
                    } else {
                        menu_lift_ship_check.setButtonDisplayText(cEventInfo.m_lParam4);
                    }
                    break;
                case 399:
                    // The queried value arrives in m_lParam2, not m_lParam4.
                    selectLiftParam(cEventInfo.m_lParam2);
                    break;
                case 342:
                    menu_lift_query_slot.setButtonDisplayText(cEventInfo.m_lParam4);
                    break;
                case 380:
                    // 1 shows the reply text, 2 the busy string and 3 the receive-goods string.
                    // Any other status leaves the display as the click cleared it.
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

                        TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, getString(R.string.background_drive_check_seriport));
                    }
                    break;
                case 388:
                    // Same status mapping as event 380, applied to the clear-drive-fault widget.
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

                        TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, getString(R.string.background_drive_check_seriport));
                    }
                    break;

                case 385:
                case 386:
                case 387:
                    // Shared by events 385, 386 and 387. Status 0 shows the wait dialog with
                    // interim text, 1 dismisses it and shows the final text, and -10 reports the
                    // serial port.
                    if (cEventInfo.m_lParam1 == 0) {
                        setDialogShow();
                        menu_lift_temper_control.setButtonDisplayText(cEventInfo.m_lParam4);
                    } else if (1 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        menu_lift_temper_control.setButtonDisplayText(cEventInfo.m_lParam4);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }

                        TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, getString(R.string.background_drive_check_seriport));
                    }
                    break;
                case 384:
                    // m_lParam3 picks the widget: 1 the open one and 2 the close one. Each branch
                    // uses the same 0/1/-10 status handling as events 385 to 387.
                    if (1L == cEventInfo.m_lParam3) {
                        if (cEventInfo.m_lParam1 == 0) {
                            setDialogShow();
                            menu_lift_clapboard_open.setButtonDisplayText(cEventInfo.m_lParam4);
                        } else if (1 == cEventInfo.m_lParam1) {
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }
                            menu_lift_clapboard_open.setButtonDisplayText(cEventInfo.m_lParam4);
                        } else if (-10 == cEventInfo.m_lParam1) {
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }

                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, getString(R.string.background_drive_check_seriport));
                        }
                    } else if (2L == cEventInfo.m_lParam3) {
                        if (cEventInfo.m_lParam1 == 0) {
                            setDialogShow();
                            menu_lift_clapboard_close.setButtonDisplayText(cEventInfo.m_lParam4);
                        } else if (1 == cEventInfo.m_lParam1) {
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }
                            menu_lift_clapboard_close.setButtonDisplayText(cEventInfo.m_lParam4);
                        } else if (-10 == cEventInfo.m_lParam1) {
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }

                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, getString(R.string.background_drive_check_seriport));
                        }
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }

                        TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, getString(R.string.background_drive_check_seriport));
                    }
                    break;
                case 381:
                    // Same widget selection as event 384, but with no branch for other m_lParam3
                    // values, so such events are ignored here.
                    if (1L == cEventInfo.m_lParam3) {
                        if (cEventInfo.m_lParam1 == 0) {
                            setDialogShow();
                            menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);
                        } else if (1 == cEventInfo.m_lParam1) {
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }
                            menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);
                        } else if (-10 == cEventInfo.m_lParam1) {
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }

                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, getString(R.string.background_drive_check_seriport));
                        }
                    } else if (2L == cEventInfo.m_lParam3) {
                        if (cEventInfo.m_lParam1 == 0) {
                            setDialogShow();
                            menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4);
                        } else if (1 == cEventInfo.m_lParam1) {
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }
                            menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4);
                        } else if (-10 == cEventInfo.m_lParam1) {
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }

                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, getString(R.string.background_drive_check_seriport));
                        }
                    }
                    break;
                case 382:
                    // Single-widget form of the 0/1/-10 handling, for the lift-up widget.
                    if (cEventInfo.m_lParam1 == 0) {
                        setDialogShow();
                        menu_lift_up.setButtonDisplayText(cEventInfo.m_lParam4);
                    } else if (1 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        menu_lift_up.setButtonDisplayText(cEventInfo.m_lParam4);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }

                        TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, getString(R.string.background_drive_check_seriport));
                    }
                    break;
                case 389:
                    // Writes m_lParam2 directly, as selectLiftParam does for event 399.
                    menu_lift_query_param.setButtonDisplayText(String.valueOf(cEventInfo.m_lParam2));
                    break;
                case 392:
                    // Any non-negative status counts as success. Negative values other than -10
                    // change nothing.
                    if (cEventInfo.m_lParam1 >= 0) {
                        menu_lift_set_id.setButtonDisplayText(R.string.background_drive_success);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }

                        TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, getString(R.string.background_drive_check_seriport));
                    }
                    break;
                case 393:
                    // Events 393, 394 and 395 share one shape: -10 takes the serial-port path, and
                    // any other status shows m_lParam4 on the light-steps, set-param or
                    // restore-factory widget.
                    if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }

                        TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, getString(R.string.background_drive_check_seriport));
                    } else {
                        menu_lift_light_steps.setButtonDisplayText(cEventInfo.m_lParam4);
                    }
                    break;
                case 394:
                    if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }

                        TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, getString(R.string.background_drive_check_seriport));
                    } else {
                        menu_lift_set_param_select.setButtonDisplayText(cEventInfo.m_lParam4);
                    }
                    break;
                case 395:
                    if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, getString(R.string.background_drive_check_seriport));
                    } else {
                        menu_lift_restore_factory_value.setButtonDisplayText(cEventInfo.m_lParam4);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 触摸响应处理
    private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener {
        @Override
        public void onClick(final View v, int buttonType) {
            // A null view has no id to route on, so the click is dropped.
            if (null == v) {
                return;
            }

            // When TcnUtilityUI.isFastClick() reports true the click is dropped, so a quick double
            // tap does not send two requests.
            if (TcnUtilityUI.isFastClick()) {
                return;
            }

            int vID = v.getId();

            if (R.id.menu_lift_query_fault == vID) {
                if (buttonType == 0) {
                    TcnBoardIF.getInstance().reqQueryFaults();
                }
            } else if (R.id.menu_lift_clear_fault == vID) {// 清除故障码
                if (buttonType == 0) {
                    TcnBoardIF.getInstance().reqClearFaults();
                }
            } else if (R.id.menu_lift_query_drive_fault == vID) {
                if (buttonType == 0) {
                    // The display is cleared before the request so the next reply text is not
                    // shown next to an old result.
                    menu_lift_query_drive_fault.setButtonDisplayText("");

                    // In multi-group mode a cabinet label must already be in the first field.
                    // getGroupCfmKxId turns that label into the id sent to the board. Single-group
                    // mode sends -1 and ignores the field.
                    if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                        String cabinetNo = menu_lift_query_drive_fault.getButtonEditText();
                        if (cabinetNo == null || cabinetNo.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            TcnBoardIF.getInstance().reqQueryStatus(UIComBack.getInstance().getGroupCfmKxId(cabinetNo));
                        }
                    } else {
                        TcnBoardIF.getInstance().reqQueryStatus(-1);
                    }
                } else if (3 == buttonType) {
                    // The cabinet picker fills the first field with a label from
                    // getGroupListCfmKxShow, which getGroupCfmKxId later turns into an id.
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_query_drive_fault.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListCfmKxShow());
                }
            } else if (R.id.menu_lift_clear_drive_fault == vID) {
                if (buttonType == 0) {
                    menu_lift_clear_drive_fault.setButtonDisplayText("");

                    if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                        String cabinetNo = menu_lift_clear_drive_fault.getButtonEditText();
                        if (cabinetNo == null || cabinetNo.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            TcnBoardIF.getInstance().reqCleanDriveFaults(UIComBack.getInstance().getGroupCfmKxId(cabinetNo));
                        }
                    } else {
                        TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
                    }
                } else if (3 == buttonType) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_clear_drive_fault.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListCfmKxShow());
                }
            } else if (R.id.menu_lift_ship_check == vID) {
                if (buttonType == 0) {
                    menu_lift_ship_check.setButtonDisplayText("");

                    if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                        String cabinetNo = menu_lift_ship_check.getButtonEditText();
                        if (cabinetNo == null || cabinetNo.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            TcnBoardIF.getInstance().reqDetectShip(UIComBack.getInstance().getGroupCfmKxId(cabinetNo));
                        }
                    } else {
                        TcnBoardIF.getInstance().reqDetectShip(-1);
                    }
                } else if (3 == buttonType) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_ship_check.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListCfmKxShow());
                }
            } else if (R.id.menu_lift_up == vID) {
                if (buttonType == 0) {
                    menu_lift_up.setButtonDisplayText("");

                    if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                        String cabinetNo = menu_lift_up.getButtonEditText();
                        if (cabinetNo == null || cabinetNo.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            // Lift-up needs both a cabinet and a floor, and each missing value has
                            // its own toast.
                            String name = menu_lift_up.getButtonEditTextSecond();
                            if (name == null || name.length() < 1) {
                                TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                        getString(R.string.background_lift_tips_select_floor_no));
                            } else {
                                // Only the part before the first '~' is kept. Example: "5 ~ A"
                                // becomes "5 " after substring, then "5" after trim, and parseInt
                                // gives 5.
                                if (name.contains("~")) {
                                    name = name.substring((0), name.indexOf("~")).trim();
                                }
                                TcnBoardIF.getInstance().reqLifterUp(UIComBack.getInstance().getGroupCfmKxId(cabinetNo),
                                        Integer.parseInt(name));
                            }
                        }
                    } else {
                        String name = menu_lift_up.getButtonEditTextSecond();
                        if (name == null || name.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                    getString(R.string.background_lift_tips_select_floor_no));
                        } else {
                            if (name.contains("~")) {
                                name = name.substring((0), name.indexOf("~")).trim();
                            }
                            TcnBoardIF.getInstance().reqLifterUp(-1, Integer.parseInt(name));
                        }
                    }
                } else if (3 == buttonType) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_up.getButtonEdit(), "", UIComBack.getInstance().getGroupListCfmKxShow());
                } else if (4 == buttonType) {
                    // Floor entries come from TcnBoardIF.getFloorAllData. The '~' trimming above
                    // handles entries that carry text after the number.
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no),
                            menu_lift_up.getButtonEditSecond(), "", TcnBoardIF.getInstance().getFloorAllData());
                }
            } else if (R.id.menu_lift_cargo_door_open == vID) {
                if (buttonType == 0) {
                    menu_lift_cargo_door_open.setButtonDisplayText("");

                    if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                        String cabinetNo = menu_lift_cargo_door_open.getButtonEditText();
                        if (cabinetNo == null || cabinetNo.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            // The boolean chooses the direction: true in this branch, false in the
                            // close widget's branch. Event 381 then reports on the widget picked
                            // by m_lParam3.
                            TcnBoardIF.getInstance().reqTakeGoodsDoorControl(UIComBack.getInstance().getGroupCfmKxId(cabinetNo), true);
                        }
                    } else {
                        TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, true);
                    }
                } else if (3 == buttonType) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_cargo_door_open.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListCfmKxShow());
                }
            } else if (R.id.menu_lift_cargo_door_close == vID) {
                if (buttonType == 0) {
                    menu_lift_cargo_door_close.setButtonDisplayText("");

                    if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                        String cabinetNo = menu_lift_cargo_door_close.getButtonEditText();
                        if (cabinetNo == null || cabinetNo.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            TcnBoardIF.getInstance().reqTakeGoodsDoorControl(UIComBack.getInstance().getGroupCfmKxId(cabinetNo), false);
                        }
                    } else {
                        TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, false);
                    }
                } else if (3 == buttonType) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_cargo_door_close.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListCfmKxShow());
                }
            } else if (R.id.menu_lift_clapboard_open == vID) {
                if (buttonType == 0) {
                    menu_lift_clapboard_open.setButtonDisplayText("");

                    if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                        String cabinetNo = menu_lift_clapboard_open.getButtonEditText();
                        if (cabinetNo == null || cabinetNo.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            // Same shape as the door controls, calling reqClapboardSwitch with
                            // true here and false in the close branch.
                            TcnBoardIF.getInstance().reqClapboardSwitch(UIComBack.getInstance().getGroupCfmKxId(cabinetNo), true);
                        }
                    } else {
                        TcnBoardIF.getInstance().reqClapboardSwitch(-1, true);
                    }
                } else if (3 == buttonType) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_clapboard_open.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListCfmKxShow());
                }
            } else if (R.id.menu_lift_clapboard_close == vID) {
                if (buttonType == 0) {
                    menu_lift_clapboard_close.setButtonDisplayText("");

                    if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                        String cabinetNo = menu_lift_clapboard_close.getButtonEditText();
                        if (cabinetNo == null || cabinetNo.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            TcnBoardIF.getInstance().reqClapboardSwitch(UIComBack.getInstance().getGroupCfmKxId(cabinetNo), false);
                        }
                    } else {
                        TcnBoardIF.getInstance().reqClapboardSwitch(-1, false);
                    }
                } else if (3 == buttonType) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_clapboard_close.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListCfmKxShow());
                }
            } else if (R.id.menu_lift_set_heat_cool == vID) {
                if (buttonType == 0) {
                    menu_spr_set_heat_cool.setButtonDisplayText("");

                    String cabinetNo = null;

                    // In multi-group mode a missing cabinet returns early. In single-group mode
                    // cabinetNo stays null and is still passed through getGroupCfmKxId below.
                    if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                        cabinetNo = menu_spr_set_heat_cool.getButtonEditText();
                        if (cabinetNo == null || cabinetNo.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        } else {
                            menu_spr_set_heat_cool.getButtonEditTextSecond();
                        }
                    } else {
                        menu_spr_set_heat_cool.getButtonEditTextSecond();
                    }

                    // The chosen action is matched by text against HEAT_COOL_OFF_SWITCH_SELECT:
                    // entry [0] sends reqOpenCool, [1] sends reqHeat and [2] sends
                    // reqCloseCoolHeat. Text matching none of them sends nothing.
                    String heatCool = menu_spr_set_heat_cool.getButtonEditTextSecond();
                    if (heatCool == null || heatCool.length() < 1) {
                        TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                getString(R.string.background_lift_tips_select_control_action));
                        return;
                    } else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(heatCool)) {
                        // The temperature must pass isNumeric and lie within -20 to 60, both ends
                        // included. Example: "-25" is rejected as too small, "60" is accepted and
                        // "61" is rejected as too large, each with its own toast.
                        String temp = menu_lift_set_heat_cool_temp.getText().toString();
                        if (!TcnBoardIF.getInstance().isNumeric(temp)) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, "请填入温度值");
                            return;
                        } else if (Integer.parseInt(temp) < -20) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, "温度值太小");
                            return;
                        } else if (Integer.parseInt(temp) > 60) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, "温度值太大");
                            return;
                        }

                        // Time text that fails isDigital is replaced by "-1" before parsing, so
                        // the request always receives int start and end values.
                        String startTime = menu_lift_set_heat_cool_start_time.getText().toString();// 开始
                        if (!TcnBoardIF.getInstance().isDigital(startTime)) {
                            startTime = "-1";
                        }

                        String endTime = menu_lift_set_heat_cool_end_time.getText().toString();// 结束
                        if (!TcnBoardIF.getInstance().isDigital(endTime)) {
                            endTime = "-1";
                        }

                        TcnBoardIF.getInstance().LoggerDebug(TAG,
                                "setConfigRfgHeat temp: " + temp + " startTime: " + startTime + " endTime: " + endTime);

                        // Argument order is cabinet id, temperature, start time, end time; reqHeat
                        // below takes the same order.
                        TcnBoardIF.getInstance().reqOpenCool(UIComBack.getInstance().getGroupCfmKxId(cabinetNo),
                                Integer.parseInt(temp), Integer.parseInt(startTime), Integer.parseInt(endTime));
                    } else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(heatCool)) {
                        String temp = menu_lift_set_heat_cool_temp.getText().toString();
                        if (!TcnBoardIF.getInstance().isNumeric(temp)) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, "请填入温度值");
                            return;
                        } else if (Integer.parseInt(temp) < -20) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, "温度值太小");
                            return;
                        } else if (Integer.parseInt(temp) > 60) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, "温度值太大");
                            return;
                        }

                        String startTime = menu_lift_set_heat_cool_start_time.getText().toString();// 开始
                        if (!TcnBoardIF.getInstance().isDigital(startTime)) {
                            startTime = "-1";
                        }

                        String endTime = menu_lift_set_heat_cool_end_time.getText().toString();// 结束
                        if (!TcnBoardIF.getInstance().isDigital(endTime)) {
                            endTime = "-1";
                        }

                        TcnBoardIF.getInstance().reqHeat(UIComBack.getInstance().getGroupCfmKxId(cabinetNo), Integer.parseInt(temp),
                                Integer.parseInt(startTime), Integer.parseInt(endTime));
                    } else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2].equals(heatCool)) {
                        // Switching off needs no temperature or times, only the cabinet id.
                        TcnBoardIF.getInstance().reqCloseCoolHeat(UIComBack.getInstance().getGroupCfmKxId(cabinetNo));
                    }
                } else if (3 == buttonType) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_spr_set_heat_cool.getButtonEdit(), "", UIComBack.getInstance().getGroupListCfmKxShow());
                } else if (4 == buttonType) {
                    // Passing CMD_TEMP_CONTROL_SELECT makes the picker also show or hide the
                    // temperature layout to match the chosen action.
                    showSelectDialog(CMD_TEMP_CONTROL_SELECT, getString(R.string.background_lift_tips_select_control_action),
                            menu_spr_set_heat_cool.getButtonEditSecond(), "", TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT);
                }
            } else if (R.id.menu_lift_temper_control == vID) {// 温度控制

                // Same cool/heat/off dispatch as menu_lift_set_heat_cool, reading the shared
                // temperature and time fields. In multi-group mode the cabinet goes through
                // getGroupCfmKxId.
                if (buttonType == 0) {
                    menu_lift_temper_control.setButtonDisplayText("");

                    if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                        String cabinetNo = menu_lift_temper_control.getButtonEditText();
                        if (cabinetNo == null || cabinetNo.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            // Unlike the heat/cool widget, these checks do not return early; a
                            // missing value shows a toast and falls through to the end of the
                            // branch.
                            String heatCool = menu_lift_temper_control.getButtonEditTextSecond();
                            if (heatCool == null || heatCool.length() < 1) {
                                TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                        getString(R.string.background_lift_tips_select_control_action));
                            } else {
                                if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(heatCool)) {
                                    String temp = menu_lift_set_heat_cool_temp.getText().toString();
                                    // This branch checks only that the temperature is numeric
                                    // before parsing it; no lower or upper bound is applied.
                                    if (!TcnBoardIF.getInstance().isNumeric(temp)) {
                                        TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, "请填入温度值");
                                        return;
                                    }

                                    String startTime = menu_lift_set_heat_cool_start_time.getText().toString();// 开始
                                    if (!TcnBoardIF.getInstance().isDigital(startTime)) {
                                        startTime = "-1";
                                    }

                                    String endTime = menu_lift_set_heat_cool_end_time.getText().toString();// 结束
                                    if (!TcnBoardIF.getInstance().isDigital(endTime)) {
                                        endTime = "-1";
                                    }

                                    TcnBoardIF.getInstance().reqOpenCool(UIComBack.getInstance().getGroupCfmKxId(cabinetNo),
                                            Integer.parseInt(temp), Integer.parseInt(startTime), Integer.parseInt(endTime));
                                } else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(heatCool)) {
                                    String temp = menu_lift_set_heat_cool_temp.getText().toString();
                                    if (!TcnBoardIF.getInstance().isNumeric(temp)) {
                                        TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, "请填入温度值");
                                        return;
                                    }

                                    String startTime = menu_lift_set_heat_cool_start_time.getText().toString();// 开始
                                    if (!TcnBoardIF.getInstance().isDigital(startTime)) {
                                        startTime = "-1";
                                    }

                                    String endTime = menu_lift_set_heat_cool_end_time.getText().toString();// 结束
                                    if (!TcnBoardIF.getInstance().isDigital(endTime)) {
                                        endTime = "-1";
                                    }

                                    TcnBoardIF.getInstance().reqHeat(UIComBack.getInstance().getGroupCfmKxId(cabinetNo),
                                            Integer.parseInt(temp), Integer.parseInt(startTime), Integer.parseInt(endTime));
                                } else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2].equals(heatCool)) {
                                    TcnBoardIF.getInstance().reqCloseCoolHeat(UIComBack.getInstance().getGroupCfmKxId(cabinetNo));
                                }
                            }
                        }
                    } else {
                        // The single-group path reads the same fields but sends -1 as the cabinet
                        // in each of the three requests.
                        String heatCool = menu_lift_temper_control.getButtonEditTextSecond();
                        if (heatCool == null || heatCool.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                    getString(R.string.background_lift_tips_select_control_action));
                        } else {
                            if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(heatCool)) {
                                String temp = menu_lift_set_heat_cool_temp.getText().toString();
                                if (!TcnBoardIF.getInstance().isNumeric(temp)) {
                                    TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, "请填入温度值");
                                    return;
                                }

                                String startTime = menu_lift_set_heat_cool_start_time.getText().toString();// 开始
                                if (!TcnBoardIF.getInstance().isDigital(startTime)) {
                                    startTime = "-1";
                                }

                                String endTime = menu_lift_set_heat_cool_end_time.getText().toString();// 结束
                                if (!TcnBoardIF.getInstance().isDigital(endTime)) {
                                    endTime = "-1";
                                }

                                TcnBoardIF.getInstance().reqOpenCool(-1, Integer.parseInt(temp), Integer.parseInt(startTime),
                                        Integer.parseInt(endTime));
                            } else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(heatCool)) {

                                String temp = menu_lift_set_heat_cool_temp.getText().toString();
                                if (!TcnBoardIF.getInstance().isNumeric(temp)) {
                                    TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, "请填入温度值");
                                    return;
                                }

                                String startTime = menu_lift_set_heat_cool_start_time.getText().toString();// 开始
                                if (!TcnBoardIF.getInstance().isDigital(startTime)) {
                                    startTime = "-1";
                                }

                                String endTime = menu_lift_set_heat_cool_end_time.getText().toString();// 结束
                                if (!TcnBoardIF.getInstance().isDigital(endTime)) {
                                    endTime = "-1";
                                }

                                TcnBoardIF.getInstance().reqHeat(-1, Integer.parseInt(temp), Integer.parseInt(startTime),
                                        Integer.parseInt(endTime));
                            } else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2].equals(heatCool)) {
                                TcnBoardIF.getInstance().reqCloseCoolHeat(-1);
                            }
                        }
                    }
                } else if (3 == buttonType) {
                    // The cabinet picker writes into the first edit field, which the multi-group
                    // path above reads as cabinetNo.
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_temper_control.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListCfmKxShow());
                } else if (4 == buttonType) {// 选择operaton
                    showSelectDialog(CMD_TEMP_CONTROL_SELECT, getString(R.string.background_lift_tips_select_control_action),
                            menu_lift_temper_control.getButtonEditSecond(), "", TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT);
                }
            } else if (R.id.menu_lift_restore_factory_value == vID) {
                if (buttonType == 0) {
                    // The cabinet id is turned back into text for showSetConfirm, which parses it
                    // again. Example: a label mapping to 2 becomes "2", and Integer.valueOf gives
                    // 2 for reqFactoryReset.
                    if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                        String cabinetNo = menu_lift_restore_factory_value.getButtonEditText();
                        if (cabinetNo == null || cabinetNo.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        } else {
                            showSetConfirm(CMD_SET_LIFT_RESTORE_FACTORY,
                                    String.valueOf(UIComBack.getInstance().getGroupCfmKxId(cabinetNo)), "", "");
                        }
                    } else {
                        // Single-group mode passes empty texts; showSetConfirm then chooses its -1
                        // branch.
                        showSetConfirm(CMD_SET_LIFT_RESTORE_FACTORY, "", "", "");
                    }
                }
            } else if (R.id.menu_lift_set_id == vID) {
                if (buttonType == 0) {
                    menu_lift_set_id.setButtonDisplayText("");

                    if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                        String cabinetNo = menu_lift_set_id.getButtonEditText();
                        if (cabinetNo == null || cabinetNo.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            // The group number must already have been picked through the type 4
                            // picker; it is passed on as val1 text.
                            String groupNumber = menu_lift_set_id.getButtonEditTextSecond();
                            if (groupNumber == null || groupNumber.length() < 1) {
                                TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                        getString(R.string.background_lift_tips_select_group_no));
                            } else {
                                showSetConfirm(CMD_SET_LIFT_ID, String.valueOf(UIComBack.getInstance().getGroupCfmKxId(cabinetNo)),
                                        groupNumber, "");
                            }
                        }
                    } else {
                        String groupNumber = menu_lift_set_id.getButtonEditTextSecond();
                        if (groupNumber == null || groupNumber.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                    getString(R.string.background_lift_tips_select_group_no));
                        } else {
                            showSetConfirm(CMD_SET_LIFT_ID, "", groupNumber, "");
                        }
                    }
                } else if (3 == buttonType) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_set_id.getButtonEdit(), "", UIComBack.getInstance().getGroupListCfmKxShow());
                } else if (4 == buttonType) {
                    // Group numbers come from TcnBoardIF.getBoardGroupNumberArr and fill the
                    // second field read above.
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_group_no),
                            menu_lift_set_id.getButtonEditSecond(), "", TcnBoardIF.getInstance().getBoardGroupNumberArr());
                }
            } else if (R.id.menu_lift_light_steps == vID) {
                if (buttonType == 0) {
                    menu_lift_light_steps.setButtonDisplayText("");

                    if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                        String cabinetNo = menu_lift_light_steps.getButtonEditText();
                        if (cabinetNo == null || cabinetNo.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        } else {
                            // The step count comes from the free input field, so it is checked
                            // again with isDigital inside showSetConfirm before it is sent.
                            String name = menu_lift_light_steps.getButtonEditInputText();
                            if (name == null || name.length() < 1) {
                                TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                        getString(R.string.background_lift_tips_set_value_canont_empty));
                            } else {
                                showSetConfirm(CMD_SET_LIFT_LIGHT_OUT_STEPS,
                                        String.valueOf(UIComBack.getInstance().getGroupCfmKxId(cabinetNo)), name, "");
                            }
                        }
                    } else {
                        String name = menu_lift_light_steps.getButtonEditInputText();
                        if (name == null || name.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                    getString(R.string.background_lift_tips_set_value_canont_empty));
                        } else {
                            showSetConfirm(CMD_SET_LIFT_LIGHT_OUT_STEPS, "", name, "");
                        }
                    }
                } else if (3 == buttonType) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_light_steps.getButtonEdit(), "", UIComBack.getInstance().getGroupListCfmKxShow());
                }
            } else if (R.id.menu_lift_query_param == vID) {
                if (buttonType == 0) {
                    menu_lift_query_param.setButtonDisplayText("");

                    if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                        String cabinetNo = menu_lift_query_param.getButtonEditText();
                        if (cabinetNo == null || cabinetNo.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        } else {
                            // The label from the second field is mapped by getQueryParameters. The
                            // reply arrives as event 389 or 399 and is shown on this widget.
                            String queryParam = menu_lift_query_param.getButtonEditTextSecond();// 查询参数
                            if (queryParam == null || queryParam.length() < 1) {
                                TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                        getString(R.string.background_lift_tips_select_query_parameters));
                            } else {
                                TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupCfmKxId(cabinetNo),
                                        UIComBack.getInstance().getQueryParameters(queryParam));
                            }
                        }
                    } else {
                        String queryParam = menu_lift_query_param.getButtonEditTextSecond();// 查询参数
                        if (queryParam == null || queryParam.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                    getString(R.string.background_lift_tips_select_query_parameters));
                        } else {
                            TcnBoardIF.getInstance().reqQueryParameters(-1, UIComBack.getInstance().getQueryParameters(queryParam));
                        }
                    }
                } else if (3 == buttonType) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_query_param.getButtonEdit(), "", UIComBack.getInstance().getGroupListCfmKxShow());
                } else if (4 == buttonType) {
                    // The options come from TcnConstantLift.LIFT_QUERY_PARAM_CFMKX, the same list
                    // the set-param widget uses.
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
                            menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_CFMKX);
                }
            } else if (R.id.menu_lift_set_param_select == vID) {
                if (buttonType == 0) {
                    menu_lift_set_param_select.setButtonDisplayText("");

                    if (UIComBack.getInstance().isMutiGrpCfmKx()) {
                        String cabinetNo = menu_lift_set_param_select.getButtonEditText();
                        if (cabinetNo == null || cabinetNo.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        } else {
                            // All three values are required in turn (cabinet, parameter label and
                            // value), and each missing one has its own toast.
                            String param = menu_lift_set_param_select.getButtonEditTextSecond();// 设置参数
                            if (param == null || param.length() < 1) {
                                TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                        getString(R.string.background_lift_tips_select_set_parameters));
                            } else {
                                String value = menu_lift_set_param_select.getButtonEditInputText();// 设置参数值
                                if (value == null || value.length() < 1) {
                                    TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                            getString(R.string.background_lift_tips_set_value_canont_empty));
                                } else {
                                    // The value stays text here; showSetConfirm checks it with
                                    // isNumeric and passes it unchanged to reqSetParameters.
                                    showSetConfirm(CMD_SET_PARAMETERS,
                                            String.valueOf(UIComBack.getInstance().getGroupCfmKxId(cabinetNo)), param, value);
                                }
                            }
                        }
                    } else {
                        String param = menu_lift_set_param_select.getButtonEditTextSecond();// 设置参数
                        if (param == null || param.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                    getString(R.string.background_lift_tips_select_set_parameters));
                        } else {
                            String value = menu_lift_set_param_select.getButtonEditInputText();// 设置参数值
                            if (value == null || value.length() < 1) {
                                TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this,
                                        getString(R.string.background_lift_tips_set_value_canont_empty));
                            } else {
                                showSetConfirm(CMD_SET_PARAMETERS, "", param, value);
                            }
                        }
                    }
                } else if (3 == buttonType) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_set_param_select.getButtonEdit(), "", UIComBack.getInstance().getGroupListCfmKxShow());
                } else if (4 == buttonType) {
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters),
                            menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_CFMKX);
                }
            } else if (R.id.menu_lift_query_slot == vID) {
                if (buttonType == 0) {
                    // The slot number field uses number input and is not tied to a cabinet.
                    // Text that does not fit an int shows the input-slot toast.
                    String drivceNo = menu_lift_query_slot.getButtonEditInputText();
                    if (drivceNo == null || drivceNo.length() < 1) {
                        TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, getString(R.string.background_drive_tips_input_slotno));
                        return;
                    } else {
                        try {
                            TcnBoardIF.getInstance().reqQuerySlotStatus(Integer.valueOf(drivceNo));
                        } catch (NumberFormatException e) {
                            TcnUtilityUI.getToast(MenuSettingsCfmKxActivity.this, getString(R.string.background_drive_tips_input_slotno));
                        }
                    }
                }
            }
        }
    }

    // 标题栏响应处理
    private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {
        @Override
        public void onClick(View v, int buttonType) {
            // Only button type 1 is handled; every other type is ignored.
            switch (buttonType) {
                case 1:
                    // Finishing runs onPause and then onDestroy, which unregister the vend
                    // listener and release every widget listener.
                    MenuSettingsCfmKxActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    }
}
