/*
 * Provides a service screen that sends lift, door, clapboard, temperature, slot-type and
 * cabinet-parameter commands to the vending board through the TcnBoardIF singleton, and shows the
 * board's answers on the matching widgets. initView looks up every widget and gives the
 * ButtonEditSelectD ones a single shared ButtonEditClickListener, which dispatches on view id and
 * on the click type: 0 runs the action, while 3 or 4 opens a picker built by showSelectDialog.
 * Commands that change stored settings go through showSetConfirm, which sends the request only
 * after the operator confirms and then shows the shared waiting dialog m_OutDialog. Replies arrive
 * later as VendEventInfo objects in VendListener, which is registered in onResume and removed in
 * onPause, so answers are written only while the screen is in the foreground. Some temperature,
 * anti-fog and motion values are also copied into a JSON record on storage with Gson and
 * FileUtils.
 */
package com.tallanor.bcomm.mlz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.MenuSettingCargoDriveBoardActivity;
import com.tallanor.bcomm.ProgressBarMoveActivity;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.constant.TcnCommonBack;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.mlz.Basketrecoveryparameters;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditSelectD;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * Menu settings
 */
public class MenuSettingsMLZActivity extends ActivityBase {
    // ============== constant ==============
    private static final String TAG = "MenuSettingsMLZActivity";
    /**
     * Not a board command. It only tags the heat/cool picker opened by showSelectDialog, whose
     * confirm handler then shows the temperature layout for the first two
     * HEAT_COOL_OFF_SWITCH_SELECT labels and hides it for any other label.
     */
    private static final int CMD_TEMP_CONTROL_SELECT = 0x37; //Heat/Cool
    /**
     * Checked in showSetConfirm. There it raises the waiting dialog's show time from the default 5
     * to 60 * 60 = 3600, and passes grp to reqTestMode when grp is all digits, otherwise -1.
     */
    private static final int CMD_SET_TEST_MODE = 0x3E; //Test mode
    /**
     * The CMD_SET_* values below are dispatch keys. A caller passes one as cmdType to
     * showSetConfirm, which compares it in an if/else chain to choose the TcnBoardIF request. The
     * numbers are never sent to the board, so they only need to differ from each other inside that
     * chain.
     */
    private static final int CMD_SET_COMPRESSOR_WORKING_TIME = 69;
    private static final int CMD_SET_DEFROST_TIME = 68;
    private static final int CMD_SET_GLASS_HEAT_CLOSE = 65;
    private static final int CMD_SET_GLASS_HEAT_OPEN = 64;
    /**
     * Besides choosing reqSetId in showSetConfirm, this key is the only one that lowers the
     * waiting dialog's show time, to 1.
     */
    private static final int CMD_SET_LIFT_ID = 51;
    private static final int CMD_SET_LIFT_LIGHT_OUT_STEPS = 52;
    private static final int CMD_SET_LIFT_RESTORE_FACTORY = 50;
    private static final int CMD_SET_PARAMETERS = 53;
    private static final int CMD_SET_SLOTNO_ALL_BELT = 58;
    private static final int CMD_SET_SLOTNO_ALL_SINGLE = 61;
    private static final int CMD_SET_SLOTNO_ALL_SPRING = 57;
    private static final int CMD_SET_SLOTNO_BELTS = 56;
    private static final int CMD_SET_SLOTNO_DOUBLE = 60;
    private static final int CMD_SET_SLOTNO_SINGLE = 59;
    private static final int CMD_SET_SLOTNO_SPRING = 55;


    // ============== variable ==============
    private int singleitem = 0;

    // ============== View ==============
    private Titlebar m_Titlebar = null;
    /**
     * ButtonEditSelectD widgets are found by id in initView and share m_ButtonEditClickListener,
     * which tells them apart by view id. VendListener writes the board's reply for an action back
     * into the matching widget's display text, and onDestroy detaches most of them.
     */
    private ButtonEditSelectD menu_lift_clear_fault = null;
    private ButtonEditSelectD menu_lift_query_fault = null;
    private ButtonEditSelectD menu_lift_clear_drive_fault = null;
    private ButtonEditSelectD menu_lift_query_drive_fault = null;
    private ButtonEditSelectD menu_lift_ship_check = null;
    private ButtonEditSelectD menu_lift_check_light = null;
    private ButtonEditSelectD menu_lift_back_home = null;
    private ButtonEditSelectD menu_lift_up = null;
    private ButtonEditSelectD menu_lift_cargo_door_open = null;
    private ButtonEditSelectD menu_lift_cargo_door_close = null;
    private ButtonEditSelectD menu_lift_clapboard_open = null;
    private ButtonEditSelectD menu_lift_clapboard_close = null;
    /**
     * Its second edit box holds one of the three HEAT_COOL_OFF_SWITCH_SELECT labels. On a type 0
     * click that label decides between cooling, heating and switching both off. It is prefilled in
     * initView from the board's current temperature-control type.
     */
    private ButtonEditSelectD menu_spr_set_heat_cool = null;
    private ButtonEditSelectD menu_lift_query_param = null;
    /**
     * Set to widget type 8, which has both a second edit box and an input box. The second edit
     * holds the parameter label chosen from LIFT_QUERY_PARAM_MLZ and the input holds the value.
     * Both must be non-empty before showSetConfirm is reached.
     */
    private ButtonEditSelectD menu_lift_set_param_select = null;
    /**
     * A plain Button rather than a ButtonEditSelectD, and no listener is attached to it in code.
     * go_progress_move has the public (View) signature that the platform's XML onClick binding
     * expects.
     */
    private Button menu_lift_go_progress_move = null;

    /**
     * Slot-type widgets. Those that take a slot number read it from their numeric input box.
     * Events 342 and 350 to 356 each write m_lParam4 into exactly one of these widgets.
     */
    private ButtonEditSelectD menu_lift_query_slot = null;
    private ButtonEditSelectD menu_lift_set_slot_spring = null;
    private ButtonEditSelectD menu_lift_set_slot_belts = null;
    private ButtonEditSelectD menu_lift_set_slot_spring_all = null;
    private ButtonEditSelectD menu_lift_set_slot_belts_all = null;
    private ButtonEditSelectD menu_lift_set_single_slot = null;
    private ButtonEditSelectD menu_lift_set_double_slot = null;
    private ButtonEditSelectD menu_lift_set_single_slot_all = null;

    /**
     * Anti-fog widgets. Their confirmed action sends reqSetGlassHeatEnable and also stores a
     * defogging flag of 1 or 0 in the JSON record.
     */
    private ButtonEditSelectD menu_lift_set_glass_heat_open = null;
    private ButtonEditSelectD menu_lift_set_glass_heat_close = null;
    /**
     * Container whose visibility initView sets from the stored debug type. It must exist in the
     * layout, because the visibility call on it is not null-checked.
     */
    private LinearLayout rl_hidden_function = null;

    private ButtonEditSelectD menu_lift_set_defrost_time = null;
    private ButtonEditSelectD menu_lift_set_compressor_working_time = null;

    /**
     * Visible only while cooling or heating is selected, either from the stored board state in
     * initView or from the picker's confirm handler.
     */
    private LinearLayout menu_lift_set_heat_cool_layout = null;
    private LinearLayout menu_lift_start_time_layout = null;
    private LinearLayout menu_lift_end_time_layout = null;
    /**
     * Prefilled from TcnBoardIF.getTempControlTemp. On a cool or heat click its text must pass
     * isNumeric and be at most 52 before any request is sent.
     */
    private EditText menu_lift_set_heat_cool_temp = null;
    private EditText menu_lift_set_heat_cool_start_time = null;
    private EditText menu_lift_set_heat_cool_end_time = null;

    /**
     * Its type 0 click reuses the lift-up request with the value 35. Event 382 then marks this
     * widget with a success text when m_lParam2 is 35.
     */
    private ButtonEditSelectD menu_lift_mlz_move_y_zero = null;

    /**
     * Edit box and two buttons for parameter 24. Read sends reqQueryParameters(-1, 24), and the
     * answer comes back as event 389 with m_lParam1 24, which fills this box. Set sends the box
     * text as it stands.
     */
    private EditText et_mlz_y_zero_step_count = null;
    private Button btn_read_mlz_y_zero_step_count = null;
    private Button btn_set_mlz_y_zero_step_count = null;

    /**
     * Shared waiting dialog. It is created once in initView, shown after each confirmed command
     * and by setDialogShow, and dismissed by the event handlers when a reply marks an action
     * finished or reports a serial-port problem.
     */
    private OutDialog m_OutDialog = null;

    // ============== listener ==============
    private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
    private VendListener m_vendListener = new VendListener();


    // ============== override ==============

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before inflating the layout, the requested orientation is chosen from the stored
        // setting.
        super.onCreate(savedInstanceState);

        // Only an exact match with entry 0 of SCREEN_ORIENTATION gives portrait; every other
        // stored value falls through to landscape.
        if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0]))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Must run before initView: every findViewById there depends on this layout. Several
        // lookups, such as the heat/cool layout and the temperature box, are used without a null
        // check and need these ids present.
        setContentView(R.layout.background_menu_settings_layout_lift_mlz);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "MenuSettingsMLZActivity onCreate()");

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Board events reach this screen only between onResume and onPause. A reply that arrives
        // while another screen is on top is not written to any widget here.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the same listener instance registered in onResume, so a paused screen stops
        // updating widgets and showing toasts.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    protected void onDestroy() {
        // Detaches widget listeners and drops references so the widgets no longer call back into
        // this activity's listener objects after destruction.
        super.onDestroy();

        if (null != m_Titlebar)
        {
            m_Titlebar.removeButtonListener();
            m_Titlebar = null;
        }
        if (null != menu_lift_clear_drive_fault)
        {
            menu_lift_clear_drive_fault.removeButtonListener();
            // This widget alone also has its plain View OnClickListener cleared, in addition to
            // the ButtonEditSelectD button listener.
            menu_lift_clear_drive_fault.setOnClickListener(null);
            menu_lift_clear_drive_fault = null;
        }

        if (null != m_OutDialog)
        {
            // deInit releases the dialog's own resources before the reference is dropped; the
            // event handlers check for null before they touch it.
            m_OutDialog.deInit();
            m_OutDialog = null;
        }

        if (null != menu_lift_query_drive_fault)
        {
            menu_lift_query_drive_fault.removeButtonListener();
            menu_lift_query_drive_fault = null;
        }

        if (null != menu_lift_clear_fault)
        {
            menu_lift_clear_fault.removeButtonListener();
            menu_lift_clear_fault = null;
        }

        if (null != menu_lift_query_fault)
        {
            menu_lift_query_fault.removeButtonListener();
            menu_lift_query_fault = null;
        }

        if (null != menu_lift_ship_check)
        {
            menu_lift_ship_check.removeButtonListener();
            menu_lift_ship_check = null;
        }

        if (null != menu_lift_check_light)
        {
            menu_lift_check_light.removeButtonListener();
            menu_lift_check_light = null;
        }

        if (null != menu_lift_back_home)
        {
            menu_lift_back_home.removeButtonListener();
            menu_lift_back_home = null;
        }

        if (null != menu_lift_up)
        {
            menu_lift_up.removeButtonListener();
            menu_lift_up = null;
        }

        if (null != menu_lift_cargo_door_open)
        {
            menu_lift_cargo_door_open.removeButtonListener();
            menu_lift_cargo_door_open = null;
        }

        if (null != menu_lift_cargo_door_close)
        {
            menu_lift_cargo_door_close.removeButtonListener();
            menu_lift_cargo_door_close = null;
        }

        if (null != menu_lift_clapboard_open)
        {
            menu_lift_clapboard_open.removeButtonListener();
            menu_lift_clapboard_open = null;
        }

        if (null != menu_lift_clapboard_close)
        {
            menu_lift_clapboard_close.removeButtonListener();
            menu_lift_clapboard_close = null;
        }

        if (null != menu_spr_set_heat_cool)
        {
            menu_spr_set_heat_cool.removeButtonListener();
            menu_spr_set_heat_cool = null;
        }

        if (null != menu_lift_query_param)
        {
            menu_lift_query_param.removeButtonListener();
            menu_lift_query_param = null;
        }

        if (null != menu_lift_set_param_select)
        {
            menu_lift_set_param_select.removeButtonListener();
            menu_lift_set_param_select = null;
        }

        if (null != menu_lift_query_slot)
        {
            menu_lift_query_slot.removeButtonListener();
            menu_lift_query_slot = null;
        }

        if (null != menu_lift_set_slot_spring)
        {
            menu_lift_set_slot_spring.removeButtonListener();
            menu_lift_set_slot_spring = null;
        }

        if (null != menu_lift_set_slot_belts)
        {
            menu_lift_set_slot_belts.removeButtonListener();
            menu_lift_set_slot_belts = null;
        }

        if (null != menu_lift_set_slot_spring_all)
        {
            menu_lift_set_slot_spring_all.removeButtonListener();
            menu_lift_set_slot_spring_all = null;
        }

        if (null != menu_lift_set_slot_belts_all)
        {
            menu_lift_set_slot_belts_all.removeButtonListener();
            menu_lift_set_slot_belts_all = null;
        }

        if (null != menu_lift_set_single_slot)
        {
            menu_lift_set_single_slot.removeButtonListener();
            menu_lift_set_single_slot = null;
        }

        if (null != menu_lift_set_double_slot)
        {
            menu_lift_set_double_slot.removeButtonListener();
            menu_lift_set_double_slot = null;
        }

        if (null != menu_lift_set_single_slot_all)
        {
            menu_lift_set_single_slot_all.removeButtonListener();
            menu_lift_set_single_slot_all = null;
        }

        if (null != menu_lift_set_glass_heat_open)
        {
            menu_lift_set_glass_heat_open.removeButtonListener();
            menu_lift_set_glass_heat_open = null;
        }

        if (null != menu_lift_set_glass_heat_close)
        {
            menu_lift_set_glass_heat_close.removeButtonListener();
            menu_lift_set_glass_heat_close = null;
        }

        if (menu_lift_mlz_move_y_zero != null) {
            menu_lift_mlz_move_y_zero.removeButtonListener();
            menu_lift_mlz_move_y_zero = null;
        }

        // m_OutDialog is already null by this point. The three listener objects are cleared only
        // after every widget that held them has been detached.
        m_OutDialog = null;
        m_TitleBarListener = null;
        m_ButtonEditClickListener = null;
        m_vendListener = null;
    }// end onDestroy()


    // ============== function ==============
    /**
     * Initialization view
     */
    private void initView()
    {
        // Creates the shared waiting dialog once, with a show time of 10000. showSetConfirm and
        // setDialogShow later overwrite that show time before each show.
        if (null == m_OutDialog)
        {
            m_OutDialog = new OutDialog(this, "",getString(R.string.background_drive_setting));
            m_OutDialog.setShowTime(10000);
        }
        
        //TitleBar
        m_Titlebar = findViewById(R.id.menu_setttings_titlebar);
        if (null != m_Titlebar)
        {
            // On the cargo-drive-board version the bar gets type 1 and a second button labelled
            // advanced settings. MenuSetTitleBarListener handles click type 2 by opening
            // MenuSettingCargoDriveBoardActivity, and click type 1 by finishing this screen.
            if (TcnShareUseData.getInstance().isCargoDriveBoardVersion()) {
                m_Titlebar.setButtonType(1);
                m_Titlebar.setButtonSecondName(R.string.background_advanced_settings);
            } else {
                m_Titlebar.setButtonType(2);
            }
            m_Titlebar.setButtonName(R.string.background_menu_settings);
            
            m_Titlebar.setTitleBarListener(m_TitleBarListener);
        }

        // Query / clear fault
        menu_lift_query_fault = findViewById(R.id.menu_lift_query_fault);
        if (null != menu_lift_query_fault)
        {
            // The widgets below follow one recipe: a widget type, a label, white query text over a
            // #4e5d72 display colour, smaller fitted sizes for some locales, and the shared click
            // listener. The null check lets a layout that lacks the widget still load.
            menu_lift_query_fault.setButtonType(2);
            menu_lift_query_fault.setButtonQueryText(getString(R.string.background_backgroound_query_fault));
            menu_lift_query_fault.setButtonQueryTextColor("#ffffff");
            menu_lift_query_fault.setButtonDisplayTextColor("#4e5d72");
            // For the ru locale the query text drops to getFitScreenSize(14). The same check is
            // repeated for most widgets below.
            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_query_fault.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }

            menu_lift_query_fault.setButtonListener(m_ButtonEditClickListener);

        }

        menu_lift_clear_fault = findViewById(R.id.menu_lift_clear_fault);
        if (null != menu_lift_clear_fault)
        {
            menu_lift_clear_fault.setButtonType(2);
            menu_lift_clear_fault.setButtonQueryText(R.string.background_backgroound_clear_fault);
            menu_lift_clear_fault.setButtonQueryTextColor("#ffffff");
            menu_lift_clear_fault.setButtonDisplayTextColor("#4e5d72");
            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_clear_fault.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }
            menu_lift_clear_fault.setButtonListener(m_ButtonEditClickListener);
        }

        // Query / clear the drive board fault
        menu_lift_query_drive_fault = findViewById(R.id.menu_lift_query_drive_fault);
        if (null != menu_lift_query_drive_fault)
        {
            menu_lift_query_drive_fault.setButtonType(2);
            menu_lift_query_drive_fault.setButtonName(getString(R.string.background_drive_query_fault));
            menu_lift_query_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_query_drive_fault.setButtonQueryText(getString(R.string.background_drive_query));
            menu_lift_query_drive_fault.setButtonQueryTextColor("#ffffff");
            menu_lift_query_drive_fault.setButtonDisplayTextColor("#4e5d72");
            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_query_drive_fault.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_query_drive_fault.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(14));
            }
            menu_lift_query_drive_fault.setButtonListener(m_ButtonEditClickListener);

        }

        menu_lift_clear_drive_fault = findViewById(R.id.menu_lift_clear_drive_fault);
        if (null != menu_lift_clear_drive_fault)
        {
            menu_lift_clear_drive_fault.setButtonType(2);
            menu_lift_clear_drive_fault.setButtonName(getString(R.string.background_drive_clean_fault));
            menu_lift_clear_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_clear_drive_fault.setButtonQueryText(R.string.background_drive_clean);
            menu_lift_clear_drive_fault.setButtonQueryTextColor("#ffffff");
            menu_lift_clear_drive_fault.setButtonDisplayTextColor("#4e5d72");
            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_clear_drive_fault.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_clear_drive_fault.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(14));
            }
            menu_lift_clear_drive_fault.setButtonListener(m_ButtonEditClickListener);

        }


        // Products check
        menu_lift_ship_check = findViewById(R.id.menu_lift_ship_check);
        if (null != menu_lift_ship_check)
        {
            menu_lift_ship_check.setButtonType(2);
            menu_lift_ship_check.setButtonQueryText(getString(R.string.background_lift_ship_check));
            menu_lift_ship_check.setButtonQueryTextColor("#ffffff");
            menu_lift_ship_check.setButtonDisplayTextColor("#4e5d72");

            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_ship_check.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }
            menu_lift_ship_check.setButtonListener(m_ButtonEditClickListener);
        }

        // Lighting inspection
        menu_lift_check_light = findViewById(R.id.menu_lift_check_light);
        if (null != menu_lift_check_light)
        {
            // Type 5 gives this widget a second edit box. A click of type 4 opens the
            // check-direction picker, and type 0 sends the chosen value. The 4:1 ratio and size 16
            // are then reduced to 10 for ru and es.
            menu_lift_check_light.setButtonType(5);
            menu_lift_check_light.setButtonQueryText(getString(R.string.background_check_light));
            menu_lift_check_light.setButtonQueryTextColor("#ffffff");
            menu_lift_check_light.setButtonDisplayTextColor("#4e5d72");
            menu_lift_check_light.setLayouRatio(4, 1);
            menu_lift_check_light.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_check_light.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));

            if (TcnBoardIF.getInstance().getLocale().equals("ru") || TcnBoardIF.getInstance().getLocale().equals("es")) {
                menu_lift_check_light.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(10));
                menu_lift_check_light.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(10));
            }

            menu_lift_check_light.setButtonListener(m_ButtonEditClickListener);
        }

        // back home(lift/elevator)
        menu_lift_back_home = findViewById(R.id.menu_lift_back_home);
        if (null != menu_lift_back_home)
        {
            menu_lift_back_home.setButtonType(2);
            menu_lift_back_home.setButtonQueryText(getString(R.string.background_lift_back_home));
            menu_lift_back_home.setButtonQueryTextColor("#ffffff");
            menu_lift_back_home.setButtonDisplayTextColor("#4e5d72");
            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_back_home.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }

            menu_lift_back_home.setButtonListener(m_ButtonEditClickListener);
        }

        // Lifter up
        menu_lift_up = findViewById(R.id.menu_lift_up);
        if (null != menu_lift_up)
        {
            menu_lift_up.setButtonType(5);
            menu_lift_up.setButtonQueryText(getString(R.string.background_lift_up));
            menu_lift_up.setButtonQueryTextColor("#ffffff");
            menu_lift_up.setButtonDisplayTextColor("#4e5d72");
            menu_lift_up.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));

            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_up.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }
            menu_lift_up.setButtonListener(m_ButtonEditClickListener);
        }

        // open cabinet door
        menu_lift_cargo_door_open = findViewById(R.id.menu_lift_cargo_door_open);
        if (null != menu_lift_cargo_door_open)
        {
            menu_lift_cargo_door_open.setButtonType(2);
            menu_lift_cargo_door_open.setButtonName(getString(R.string.background_lift_cargo_door_control));
            menu_lift_cargo_door_open.setButtonQueryText(getString(R.string.background_lift_open));
            menu_lift_cargo_door_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_cargo_door_open.setButtonQueryTextColor("#ffffff");
            menu_lift_cargo_door_open.setButtonDisplayTextColor("#4e5d72");
            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_cargo_door_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_cargo_door_open.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }

            menu_lift_cargo_door_open.setButtonListener(m_ButtonEditClickListener);
        }

        // close cabinet door
        menu_lift_cargo_door_close = findViewById(R.id.menu_lift_cargo_door_close);
        if (null != menu_lift_cargo_door_close)
        {
            menu_lift_cargo_door_close.setButtonType(2);
            menu_lift_cargo_door_close.setButtonName(getString(R.string.background_lift_cargo_door_control));
            menu_lift_cargo_door_close.setButtonQueryText(getString(R.string.background_lift_close));
            menu_lift_cargo_door_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_cargo_door_close.setButtonQueryTextColor("#ffffff");
            menu_lift_cargo_door_close.setButtonDisplayTextColor("#4e5d72");

            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_cargo_door_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_cargo_door_close.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }
            menu_lift_cargo_door_close.setButtonListener(m_ButtonEditClickListener);
        }

        // open clapboard
        menu_lift_clapboard_open = findViewById(R.id.menu_lift_clapboard_open);
        if (null != menu_lift_clapboard_open)
        {
            menu_lift_clapboard_open.setButtonType(2);
            menu_lift_clapboard_open.setButtonName(getString(R.string.background_lift_clapboard_control));
            menu_lift_clapboard_open.setButtonQueryText(getString(R.string.background_lift_open));
            menu_lift_clapboard_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_clapboard_open.setButtonQueryTextColor("#ffffff");
            menu_lift_clapboard_open.setButtonDisplayTextColor("#4e5d72");
            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_clapboard_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_clapboard_open.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }

            menu_lift_clapboard_open.setButtonListener(m_ButtonEditClickListener);
        }

        // close clapboard
        menu_lift_clapboard_close = findViewById(R.id.menu_lift_clapboard_close);
        if (null != menu_lift_clapboard_close)
        {
            menu_lift_clapboard_close.setButtonType(2);
            menu_lift_clapboard_close.setButtonName(getString(R.string.background_lift_clapboard_control));
            menu_lift_clapboard_close.setButtonQueryText(getString(R.string.background_lift_close));
            menu_lift_clapboard_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_clapboard_close.setButtonQueryTextColor("#ffffff");
            menu_lift_clapboard_close.setButtonDisplayTextColor("#4e5d72");
            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_clapboard_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_clapboard_close.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }

            menu_lift_clapboard_close.setButtonListener(m_ButtonEditClickListener);
        }

        // Set heat/cool
        menu_spr_set_heat_cool = findViewById(R.id.menu_lift_set_heat_cool);
        if (null != menu_spr_set_heat_cool)
        {
            // Type 5 widget. Click type 4 opens the cool/heat/off picker and click type 0 applies
            // the choice held in the second edit box.
            menu_spr_set_heat_cool.setButtonType(5);
            menu_spr_set_heat_cool.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_spr_set_heat_cool.setButtonName(R.string.background_spring_set_heat_cool);
            menu_spr_set_heat_cool.setButtonQueryText(getString(R.string.background_drive_set));
            menu_spr_set_heat_cool.setButtonQueryTextColor("#ffffff");
            menu_spr_set_heat_cool.setButtonDisplayTextColor("#4e5d72");

            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_spr_set_heat_cool.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_spr_set_heat_cool.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }
            menu_spr_set_heat_cool.setButtonListener(m_ButtonEditClickListener);
        }

        // These lookups are not null-checked, unlike the widgets above, so the layout must contain
        // the heat/cool layout and the temperature box.
        menu_lift_set_heat_cool_layout = findViewById(R.id.menu_lift_set_heat_cool_layout);
        menu_lift_set_heat_cool_layout.setVisibility(View.GONE);
        menu_lift_set_heat_cool_temp = findViewById(R.id.menu_lift_set_heat_cool_temp);
        menu_lift_set_heat_cool_temp.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
        // Shows the board's stored temperature so that re-applying the current mode needs no
        // typing.
        String tempControlTemp = String.valueOf(TcnBoardIF.getInstance().getTempControlTemp());
        menu_lift_set_heat_cool_temp.setText(tempControlTemp);
        // Type 1 maps to label 0 and type 2 to label 1, both with the layout shown; any other
        // value maps to label 2 with it hidden. For example, type 2 puts label 1 in the edit box,
        // and a type 0 click then takes the heat branch and calls reqHeat.
        int tempType = TcnBoardIF.getInstance().getTempControl();
        if(tempType == 1){
            //cool
            menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
            menu_spr_set_heat_cool.getButtonEditSecond().setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0]);
        } else if(tempType == 2){
            //heat
            menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
            menu_spr_set_heat_cool.getButtonEditSecond().setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1]);
        }else{
            //turn off
            menu_lift_set_heat_cool_layout.setVisibility(View.GONE);
            menu_spr_set_heat_cool.getButtonEditSecond().setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2]);
        }

        // query cabinet parameters
        menu_lift_query_param = findViewById(R.id.menu_lift_query_param);
        if (null != menu_lift_query_param)
        {
            // Type 5 widget. Click type 4 picks a parameter label from LIFT_QUERY_PARAM_MLZ and
            // type 0 queries it. Answers come back through events 389 and 399, which both write to
            // this widget.
            menu_lift_query_param.setButtonType(5);
            menu_lift_query_param.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_query_param.setButtonName(getString(R.string.background_lift_query_params));
            menu_lift_query_param.setButtonQueryText(getString(R.string.background_drive_query));
            menu_lift_query_param.setButtonQueryTextColor("#ffffff");
            menu_lift_query_param.setButtonDisplayTextColor("#4e5d72");
            menu_lift_query_param.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_query_param.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_query_param.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_query_param.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_query_param.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_query_param.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_query_param.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(14));
            }

            menu_lift_query_param.setButtonListener(m_ButtonEditClickListener);
        }

        // Set cabinet parameters
        menu_lift_set_param_select = findViewById(R.id.menu_lift_set_param_select);
        if (null != menu_lift_set_param_select)
        {
            // Type 8 adds an input box for the value next to the parameter label, and both are
            // read on a type 0 click.
            menu_lift_set_param_select.setButtonType(8);
            menu_lift_set_param_select.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
            menu_lift_set_param_select.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_set_param_select.setButtonQueryTextColor("#ffffff");
            menu_lift_set_param_select.setButtonDisplayTextColor("#4e5d72");
            menu_lift_set_param_select.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_param_select.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_param_select.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));

            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_set_param_select.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_set_param_select.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_set_param_select.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_set_param_select.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(14));
            }

            menu_lift_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }

        menu_lift_query_slot = findViewById(R.id.menu_lift_query_slot);
        if (null != menu_lift_query_slot)
        {
            // Type 3 widget with a numeric input box and no picker. The typed slot number is sent
            // straight away without confirmation, and event 342 writes the answer back here.
            menu_lift_query_slot.setButtonType(3);
            menu_lift_query_slot.setButtonName(getString(R.string.background_drive_query_slot));
            menu_lift_query_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_query_slot.setButtonQueryText(getString(R.string.background_drive_query));
            menu_lift_query_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_query_slot.setButtonQueryTextColor("#ffffff");
            menu_lift_query_slot.setButtonDisplayTextColor("#4e5d72");

            menu_lift_query_slot.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);

            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_query_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_query_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }

            menu_lift_query_slot.setButtonListener(m_ButtonEditClickListener);
        }

        menu_lift_set_slot_spring = findViewById(R.id.menu_lift_set_slot_spring);
        if (null != menu_lift_set_slot_spring)
        {
            menu_lift_set_slot_spring.setButtonType(3);
            menu_lift_set_slot_spring.setButtonName(getString(R.string.background_spring_set_slot_spring));
            menu_lift_set_slot_spring.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_set_slot_spring.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_set_slot_spring.setButtonQueryTextColor("#ffffff");
            menu_lift_set_slot_spring.setButtonDisplayTextColor("#4e5d72");
            menu_lift_set_slot_spring.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_slot_spring.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);

            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_set_slot_spring.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_set_slot_spring.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }

            menu_lift_set_slot_spring.setButtonListener(m_ButtonEditClickListener);
        }

        menu_lift_set_slot_belts = findViewById(R.id.menu_lift_set_slot_belts);
        if (null != menu_lift_set_slot_belts)
        {
            menu_lift_set_slot_belts.setButtonType(3);
            menu_lift_set_slot_belts.setButtonName(getString(R.string.background_spring_set_slot_belts));
            menu_lift_set_slot_belts.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_set_slot_belts.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_set_slot_belts.setButtonQueryTextColor("#ffffff");
            menu_lift_set_slot_belts.setButtonDisplayTextColor("#4e5d72");
            menu_lift_set_slot_belts.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_slot_belts.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);

            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_set_slot_belts.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_set_slot_belts.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }

            menu_lift_set_slot_belts.setButtonListener(m_ButtonEditClickListener);
        }

        menu_lift_set_slot_spring_all = findViewById(R.id.menu_lift_set_slot_spring_all);
        if (null != menu_lift_set_slot_spring_all)
        {
            // Type 2 widget whose first edit box is filled by the cabinet picker on click type 3.
            // That box is read only when UIComBack reports several groups.
            menu_lift_set_slot_spring_all.setButtonType(2);
            menu_lift_set_slot_spring_all.setButtonName(getString(R.string.background_spring_set_slot_spring_all));
            menu_lift_set_slot_spring_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_slot_spring_all.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_set_slot_spring_all.setButtonQueryTextColor("#ffffff");
            menu_lift_set_slot_spring_all.setButtonDisplayTextColor("#4e5d72");

            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_set_slot_spring_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_set_slot_spring_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }
            menu_lift_set_slot_spring_all.setButtonListener(m_ButtonEditClickListener);
        }

        menu_lift_set_slot_belts_all = findViewById(R.id.menu_lift_set_slot_belts_all);
        if (null != menu_lift_set_slot_belts_all)
        {
            menu_lift_set_slot_belts_all.setButtonType(2);
            menu_lift_set_slot_belts_all.setButtonName(getString(R.string.background_spring_set_slot_belts_all));
            menu_lift_set_slot_belts_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_slot_belts_all.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_set_slot_belts_all.setButtonQueryTextColor("#ffffff");
            menu_lift_set_slot_belts_all.setButtonDisplayTextColor("#4e5d72");

            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_set_slot_belts_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_set_slot_belts_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }

            menu_lift_set_slot_belts_all.setButtonListener(m_ButtonEditClickListener);
        }

        menu_lift_set_single_slot = findViewById(R.id.menu_lift_set_single_slot);
        if (null != menu_lift_set_single_slot)
        {
            menu_lift_set_single_slot.setButtonType(3);
            menu_lift_set_single_slot.setButtonName(getString(R.string.background_spring_set_single_slot));
            menu_lift_set_single_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));

            menu_lift_set_single_slot.setButtonQueryText(getString(R.string.background_spring_set_single));
            menu_lift_set_single_slot.setButtonQueryTextColor("#ffffff");
            menu_lift_set_single_slot.setButtonDisplayTextColor("#4e5d72");
            menu_lift_set_single_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_single_slot.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);

            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_set_single_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_set_single_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }

            menu_lift_set_single_slot.setButtonListener(m_ButtonEditClickListener);
        }

        menu_lift_set_double_slot = findViewById(R.id.menu_lift_set_double_slot);
        if (null != menu_lift_set_double_slot)
        {
            menu_lift_set_double_slot.setButtonType(3);
            menu_lift_set_double_slot.setButtonName(getString(R.string.background_spring_set_double_slot));
            menu_lift_set_double_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));

            menu_lift_set_double_slot.setButtonQueryText(getString(R.string.background_spring_set_double));
            menu_lift_set_double_slot.setButtonQueryTextColor("#ffffff");
            menu_lift_set_double_slot.setButtonDisplayTextColor("#4e5d72");
            menu_lift_set_double_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_double_slot.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);

            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_set_double_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_set_double_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }

            menu_lift_set_double_slot.setButtonListener(m_ButtonEditClickListener);
        }

        menu_lift_set_single_slot_all = findViewById(R.id.menu_lift_set_single_slot_all);
        if (null != menu_lift_set_single_slot_all)
        {
            menu_lift_set_single_slot_all.setButtonType(2);
            menu_lift_set_single_slot_all.setButtonName(getString(R.string.background_spring_set_single_slot_all));
            menu_lift_set_single_slot_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_set_single_slot_all.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_set_single_slot_all.setButtonQueryTextColor("#ffffff");
            menu_lift_set_single_slot_all.setButtonDisplayTextColor("#4e5d72");
            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_set_single_slot_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_set_single_slot_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }

            menu_lift_set_single_slot_all.setButtonListener(m_ButtonEditClickListener);
        }

        menu_lift_set_glass_heat_open = findViewById(R.id.menu_lift_set_glass_heat_open);
        if (null != menu_lift_set_glass_heat_open)
        {
            menu_lift_set_glass_heat_open.setButtonType(2);
            menu_lift_set_glass_heat_open.setButtonName(getString(R.string.background_spring_glass_heat_open));
            menu_lift_set_glass_heat_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_set_glass_heat_open.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_set_glass_heat_open.setButtonQueryTextColor("#ffffff");
            menu_lift_set_glass_heat_open.setButtonDisplayTextColor("#4e5d72");
            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_set_glass_heat_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_set_glass_heat_open.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }
            menu_lift_set_glass_heat_open.setButtonListener(m_ButtonEditClickListener);
        }

        menu_lift_set_glass_heat_close = findViewById(R.id.menu_lift_set_glass_heat_close);
        if (null != menu_lift_set_glass_heat_close)
        {
            menu_lift_set_glass_heat_close.setButtonType(2);
            menu_lift_set_glass_heat_close.setButtonName(getString(R.string.background_spring_glass_heat_close));
            menu_lift_set_glass_heat_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_set_glass_heat_close.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_set_glass_heat_close.setButtonQueryTextColor("#ffffff");
            menu_lift_set_glass_heat_close.setButtonDisplayTextColor("#4e5d72");
            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_set_glass_heat_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_set_glass_heat_close.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }

            menu_lift_set_glass_heat_close.setButtonListener(m_ButtonEditClickListener);
        }

        // Change the Goods trajectory position
        menu_lift_go_progress_move = findViewById(R.id.menu_lift_go_progress_move);
        // Styled by hand because it is a plain Button rather than a ButtonEditSelectD widget.
        menu_lift_go_progress_move.setBackgroundResource(R.drawable.ui_base_btn_selector);
        menu_lift_go_progress_move.setTextColor(Color.parseColor("#ffffff"));
        // The label is a literal string, so it stays the same in every locale, unlike the
        // resource-based labels around it.
        menu_lift_go_progress_move.setText("修改货道位置(非专业人士请勿修改)");

        rl_hidden_function = findViewById(R.id.rl_hidden_function);
        menu_lift_set_defrost_time = findViewById(R.id.menu_lift_set_defrost_time);
        if (null != menu_lift_set_defrost_time)
        {
            // Type 3 widget with numeric input. Its value goes through showSetConfirm as
            // CMD_SET_DEFROST_TIME, where a non-integer value is logged and nothing is sent. The
            // compressor widget below follows the same path.
            menu_lift_set_defrost_time.setButtonType(3);
            menu_lift_set_defrost_time.setButtonName(getString(R.string.background_menu_set_defrost_time));
            menu_lift_set_defrost_time.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_defrost_time.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_set_defrost_time.setButtonQueryTextColor("#ffffff");
            menu_lift_set_defrost_time.setButtonDisplayTextColor("#4e5d72");
            menu_lift_set_defrost_time.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);

            menu_lift_set_defrost_time.setButtonListener(m_ButtonEditClickListener);
        }

        menu_lift_set_compressor_working_time = findViewById(R.id.menu_lift_set_compressor_working_time);
        if (null != menu_lift_set_compressor_working_time)
        {
            menu_lift_set_compressor_working_time.setButtonType(3);
            menu_lift_set_compressor_working_time.setButtonName(getString(R.string.background_menu_set_compressor_working_time));
            menu_lift_set_compressor_working_time.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_compressor_working_time.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_set_compressor_working_time.setButtonQueryTextColor("#ffffff");
            menu_lift_set_compressor_working_time.setButtonDisplayTextColor("#4e5d72");
            menu_lift_set_compressor_working_time.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);

            menu_lift_set_compressor_working_time.setButtonListener(m_ButtonEditClickListener);
        }

        // The hidden functions are only shown for the first debug type
        if (TcnConstant.DEBUG_TYPE[0].equals(TcnShareUseData.getInstance().getDebugType())) {
            // Any debug type other than entry 0 of DEBUG_TYPE, including a null one, leaves the
            // container hidden.
            TcnBoardIF.getInstance().LoggerInfo(TAG,"显示");
            rl_hidden_function.setVisibility(View.VISIBLE);
        } else {
            TcnBoardIF.getInstance().LoggerInfo(TAG,"BU显示");
            rl_hidden_function.setVisibility(View.GONE);
        }
        // Type 2 widget without a picker. Only click type 0 is handled for it.
        menu_lift_mlz_move_y_zero = findViewById(R.id.menu_lift_mlz_move_y_zero);
        if (null != menu_lift_mlz_move_y_zero) {
            menu_lift_mlz_move_y_zero.setButtonType(2);
            menu_lift_mlz_move_y_zero.setButtonName(getString(R.string.background_mlz_y_zero_height_move));
            menu_lift_mlz_move_y_zero.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_mlz_move_y_zero.setButtonQueryText(getString(R.string.background_coffee_move));
            menu_lift_mlz_move_y_zero.setButtonQueryTextColor("#ffffff");
            menu_lift_mlz_move_y_zero.setButtonDisplayTextColor("#4e5d72");
            if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
                menu_lift_mlz_move_y_zero.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
                menu_lift_mlz_move_y_zero.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
            }
            menu_lift_mlz_move_y_zero.setButtonListener(m_ButtonEditClickListener);
        }

        btn_read_mlz_y_zero_step_count = (Button) findViewById(R.id.btn_read_mlz_y_zero_step_count);
        // The drawable comes from the UI library's R class, not from this app's R used everywhere
        // else.
        btn_read_mlz_y_zero_step_count.setBackgroundResource(com.tallanor.ui.R.drawable.ui_base_btn_selector);

        et_mlz_y_zero_step_count = (EditText) findViewById(R.id.et_mlz_y_zero_step_count);
        btn_set_mlz_y_zero_step_count = (Button) findViewById(R.id.btn_set_mlz_y_zero_step_count);
        btn_set_mlz_y_zero_step_count.setBackgroundResource(com.tallanor.ui.R.drawable.ui_base_btn_selector);

        // Sends reqQueryParameters(-1, 24). The answer arrives as event 389, which copies
        // m_lParam2 into et_mlz_y_zero_step_count when m_lParam1 is 24.
        if (btn_read_mlz_y_zero_step_count != null) {
            btn_read_mlz_y_zero_step_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TcnBoardIF.getInstance().reqQueryParameters(-1,24); // mlz y zero step count
                }
            });
        }

        if (btn_set_mlz_y_zero_step_count != null) {
            btn_set_mlz_y_zero_step_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box text goes to reqSetParameters as a String without a digit check or a
                    // confirmation dialog, unlike the parameter widget, which passes through
                    // showSetConfirm.
                    if (et_mlz_y_zero_step_count != null) {
                        String count = et_mlz_y_zero_step_count.getText().toString();
                        TcnBoardIF.getInstance().reqSetParameters(-1,24, count); // mlz y zero step count
                    }
                }
            });
        }

    }// end initView()

    /**
     * Into the change Goods trajectory position
     */
    public void go_progress_move(View view)
    {
        // Opens ProgressBarMoveActivity with the int extra "flag" set to 1; this screen stays on
        // the back stack.
        Intent intent=new Intent(MenuSettingsMLZActivity.this, ProgressBarMoveActivity.class);
        intent.putExtra("flag",1);
        startActivity(intent);
    }

    /**
     * Called for event 399. It writes the reported m_lParam2 into the query-parameter widget's
     * display, the same place event 389 writes.
     */
    private void selectLiftParam(int param_result)
    {
        if(menu_lift_query_param != null){
            menu_lift_query_param.setButtonDisplayText(String.valueOf(param_result));
        }
    }

    /**
     * Used when an event reports m_lParam1 0: shows the waiting dialog with a show time of 5 and
     * the wait-a-moment title. A later event with m_lParam1 1 for the same action dismisses it.
     */
    private void setDialogShow() {
        if(m_OutDialog != null) {
            m_OutDialog.setShowTime(5);
            m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
            m_OutDialog.show();
        }
    }

    /**
     * Display operation dialog boxes(cabinet parameters)
     *
     */
    private void showSetConfirm(final int cmdType, final String grp, final String data1, final String data2)
    {
        // Asks the operator to confirm and, on OK, sends the request chosen by cmdType. grp is a
        // cabinet group id as text or "", data1 is a slot number, parameter label or value, and
        // data2 is the parameter value. A grp that is not all digits sends -1 as the group.
        final AlertDialog.Builder builder = new AlertDialog.Builder(MenuSettingsMLZActivity.this);
        builder.setTitle(getString(R.string.background_drive_modify_ask));
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Default show time for the waiting dialog. Only the test-mode branch (3600) and
                // the lift-id branch (1) change it.
                int showTime = 5;
                if (CMD_SET_TEST_MODE == cmdType) // 测试模式
                {
                    showTime = 60 * 60;
                    // Callers pass "" when UIComBack reports a single group. "" fails isDigital,
                    // so reqTestMode receives -1; a grp of "2" would send 2.
                    if (TcnBoardIF.getInstance().isDigital(grp))
                    {
                        TcnBoardIF.getInstance().reqTestMode(Integer.valueOf(grp));
                    }
                    else
                    {
                        TcnBoardIF.getInstance().reqTestMode(-1);
                    }
                }
                else if (CMD_SET_LIFT_RESTORE_FACTORY == cmdType) // Restore the factory settings
                {
                    if (TcnBoardIF.getInstance().isDigital(grp))
                    {
                        TcnBoardIF.getInstance().reqFactoryReset(Integer.valueOf(grp));
                    }
                    else
                    {
                        TcnBoardIF.getInstance().reqFactoryReset(-1);
                    }
                }
                else if (CMD_SET_LIFT_ID == cmdType) // Modify the cabinet number of the drive board
                {
                    showTime = 1;
                    // Needs data1 to be digits. With grp also digits both are sent; with only
                    // data1 digits the group is -1; with neither, nothing is sent, but the waiting
                    // dialog below is still shown.
                    if ((TcnBoardIF.getInstance().isDigital(grp)) && (TcnBoardIF.getInstance().isDigital(data1)))
                    {
                        TcnBoardIF.getInstance().reqSetId(Integer.valueOf(grp), Integer.valueOf(data1));
                    }
                    else if (TcnBoardIF.getInstance().isDigital(data1))
                    {
                        TcnBoardIF.getInstance().reqSetId(-1, Integer.valueOf(data1));
                    }
                }
                else if (CMD_SET_LIFT_LIGHT_OUT_STEPS == cmdType) // Set the light out steps
                {
                    // Same rule as the lift-id branch: data1 must be digits, and grp is used only
                    // when it is digits, otherwise -1.
                    if ((TcnBoardIF.getInstance().isDigital(grp)) && (TcnBoardIF.getInstance().isDigital(data1)))
                    {
                        TcnBoardIF.getInstance().reqSetLightOutSteps(Integer.valueOf(grp), Integer.valueOf(data1));
                    }
                    else if (TcnBoardIF.getInstance().isDigital(data1))
                    {
                        TcnBoardIF.getInstance().reqSetLightOutSteps(-1, Integer.valueOf(data1));
                    }
                }
                else if (CMD_SET_PARAMETERS == cmdType) // Setting the cabinet parameters
                {
                    // data1:  要设置的参数  data2: 参数值

                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);
                    // The only caller passes grp "", so the first branch is skipped and the second
                    // one runs. Only that second branch also copies selected values into the JSON
                    // record.
                    if ((TcnBoardIF.getInstance().isDigital(grp)) && (TcnBoardIF.getInstance().isNumeric(data2)))
                    {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: " + data2);
                        // getQueryParameters turns the picked label in data1 into the board's
                        // parameter number; the value in data2 is passed on as a String.
                        TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp), UIComBack.getInstance().getQueryParameters(data1), data2);
                    }
                    else if (TcnBoardIF.getInstance().isNumeric(data2))
                    {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: " + data2);
                        TcnBoardIF.getInstance().reqSetParameters(-1, UIComBack.getInstance().getQueryParameters(data1), data2);

                        // Only parameter numbers 56, 53, 32 and 29 are mirrored into the record.
                        // For example, a label that maps to 32 with data2 "800" sends the request
                        // and then stores h_max_speed = 800.
                        if (UIComBack.getInstance().getQueryParameters(data1) == 56 || UIComBack.getInstance().getQueryParameters(data1) == 32 || UIComBack.getInstance().getQueryParameters(data1) == 53 || UIComBack.getInstance().getQueryParameters(data1) == 29) {
                            // Reads the current record first so fields not touched here keep their
                            // values. A null or empty read starts from a new
                            // Basketrecoveryparameters.
                            String basketString = FileUtils.loadFromSDFile("/basketData/basketRecovert.txt");
                            Basketrecoveryparameters params = new Basketrecoveryparameters();
                            if (!TextUtils.isEmpty(basketString)) {
                                params = new Gson().fromJson(basketString, Basketrecoveryparameters.class);
                            }
                            // 56 maps to h_acceleration, 53 to v_acceleration, 32 to h_max_speed
                            // and 29 to v_max_speed. data2 has already passed isNumeric and is
                            // parsed again with Integer.parseInt here.
                            if (UIComBack.getInstance().getQueryParameters(data1) == 56) {
                                params.setH_acceleration(Integer.parseInt(data2));
                            } else if (UIComBack.getInstance().getQueryParameters(data1) == 53) {
                                params.setV_acceleration(Integer.parseInt(data2));
                            } else if (UIComBack.getInstance().getQueryParameters(data1) == 32) {
                                params.setH_max_speed(Integer.parseInt(data2));
                            } else if (UIComBack.getInstance().getQueryParameters(data1) == 29) {
                                params.setV_max_speed(Integer.parseInt(data2));
                            }

                            // The whole object is written back as JSON after the board request has
                            // already gone out, so an exception caught here does not undo that
                            // request.
                            String s = new Gson().toJson(params);
                            try {
                                FileUtils.writeBaskerFile("/basketRecovert.txt", s);
                            } catch (Exception e) {

                            }
                        }
                    }
                }
                else if (CMD_SET_SLOTNO_BELTS == cmdType) // Setting belts slot number
                {
                    // data1 is the slot number typed in the belts widget. If it is not all digits,
                    // no request is sent, yet the waiting dialog below still opens; event 351
                    // dismisses it.
                    if (TcnBoardIF.getInstance().isDigital(data1)) {
                        TcnBoardIF.getInstance().reqSetBeltsSlot(Integer.valueOf(data1));
                    }
                } else if (CMD_SET_SLOTNO_SPRING == cmdType) // Setting spring slot number
                {
                    // Same rule as the belts branch, sending reqSetSpringSlot; event 350 writes
                    // the result and dismisses the waiting dialog.
                    if (TcnBoardIF.getInstance().isDigital(data1)) {
                        TcnBoardIF.getInstance().reqSetSpringSlot(Integer.valueOf(data1));
                    }
                } else if (CMD_SET_SLOTNO_ALL_BELT == cmdType)  // all belt slots
                {
                    // grp holds the group id from getGroupSxId when several groups exist,
                    // otherwise "", which sends -1. The spring and single all-slot branches below
                    // follow the same rule.
                    if (TcnBoardIF.getInstance().isDigital(grp))
                    {
                        TcnBoardIF.getInstance().reqBeltsAllSlot(Integer.valueOf(grp));
                    }
                    else
                    {
                        TcnBoardIF.getInstance().reqBeltsAllSlot(-1);
                    }
                }
                else  if (CMD_SET_SLOTNO_ALL_SPRING == cmdType)  // all spring slots
                {
                    if (TcnBoardIF.getInstance().isDigital(grp))
                    {
                        TcnBoardIF.getInstance().reqSpringAllSlot(Integer.valueOf(grp));
                    }
                    else
                    {
                        TcnBoardIF.getInstance().reqSpringAllSlot(-1);
                    }
                }
                else  if (CMD_SET_SLOTNO_ALL_SINGLE == cmdType)  // all single slots
                {
                    // The reply arrives as event 356, which writes m_lParam4 into the single-all
                    // widget and dismisses the waiting dialog.
                    if (TcnBoardIF.getInstance().isDigital(grp))
                    {
                        TcnBoardIF.getInstance().reqSingleAllSlot(Integer.valueOf(grp));
                    }
                    else
                    {
                        TcnBoardIF.getInstance().reqSingleAllSlot(-1);
                    }
                }
                else if (CMD_SET_SLOTNO_SINGLE == cmdType)  // single slot
                {
                    // Sends one slot number from data1 as an Integer; event 354 carries the reply.
                    if (TcnBoardIF.getInstance().isDigital(data1))
                    {
                        TcnBoardIF.getInstance().reqSingleSlot(Integer.valueOf(data1));
                    }
                }
                else if (CMD_SET_SLOTNO_DOUBLE == cmdType)  // double slot
                {
                    // Same as the single-slot branch but for the double request; event 355 carries
                    // the reply.
                    if (TcnBoardIF.getInstance().isDigital(data1))
                    {
                        TcnBoardIF.getInstance().reqDoubleSlot(Integer.valueOf(data1));
                    }
                }
                else if (CMD_SET_GLASS_HEAT_OPEN == cmdType) // Anti fog(Open)
                {
                    // The boolean is the enable flag: true here and false in the close branch. The
                    // group follows the usual rule, with -1 when grp is not digits.
                    if (TcnBoardIF.getInstance().isDigital(grp))
                    {//true:open false:close
                        TcnBoardIF.getInstance().reqSetGlassHeatEnable(Integer.valueOf(grp), true);
                    }
                    else
                    {
                        TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, true);
                    }
                    // After the request, the record's defogging field is set to 1; the close
                    // branch stores 0. Other fields of the record keep their loaded values.
                    String basketString = FileUtils.loadFromSDFile("/basketData/basketRecovert.txt");
                    Basketrecoveryparameters params = new Basketrecoveryparameters();
                    if (!TextUtils.isEmpty(basketString)) {
                        params = new Gson().fromJson(basketString, Basketrecoveryparameters.class);
                    }
                    params.setDefogging(1);
                    String s = new Gson().toJson(params);
                    try {
                        FileUtils.writeBaskerFile("/basketRecovert.txt", s);
                    } catch (Exception e) {

                    }
                }
                else if (CMD_SET_GLASS_HEAT_CLOSE == cmdType) // Anti fog(Close)
                {
                    // Mirror of the open branch: sends false and stores defogging 0.
                    if (TcnBoardIF.getInstance().isDigital(grp))
                    {//true:open false:close
                        TcnBoardIF.getInstance().reqSetGlassHeatEnable(Integer.valueOf(grp), false);
                    }
                    else
                    {
                        TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, false);
                    }
                    String basketString = FileUtils.loadFromSDFile("/basketData/basketRecovert.txt");
                    Basketrecoveryparameters params = new Basketrecoveryparameters();
                    if (!TextUtils.isEmpty(basketString)) {
                        params = new Gson().fromJson(basketString, Basketrecoveryparameters.class);
                    }
                    params.setDefogging(0);
                    String s = new Gson().toJson(params);
                    try {
                        FileUtils.writeBaskerFile("/basketRecovert.txt", s);
                    } catch (Exception e) {

                    }
                }
                else if(CMD_SET_DEFROST_TIME == cmdType){
                    // Integer.valueOf runs first inside the try, so text such as "abc" or a number
                    // too long for an int is logged and nothing is sent. The only caller passes
                    // grp "", so "30" leads to reqSetDefrostTime(-1, 30).
                    try {
                    int defrostTime = Integer.valueOf(data1);
                    if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data1))
                    {
                        TcnBoardIF.getInstance().reqSetDefrostTime(Integer.valueOf(grp), defrostTime);
                    }
                    else
                    {
                        TcnBoardIF.getInstance().reqSetDefrostTime(-1, defrostTime);
                    }
                    } catch (NumberFormatException e) {
                        TcnBoardIF.getInstance().LoggerError(TAG, "CMD_SET_DEFROST_TIME invalid data1: " + data1);
                    }
                }
                else if(CMD_SET_COMPRESSOR_WORKING_TIME == cmdType){
                    // Same parsing and group rule as the defrost branch; "15" leads to
                    // reqSetCompressorWorkingTime(-1, 15).
                    try {
                    int compressorWorkingTime = Integer.valueOf(data1);
                    if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data1))
                    {
                        TcnBoardIF.getInstance().reqSetCompressorWorkingTime(Integer.valueOf(grp), compressorWorkingTime);
                    }
                    else
                    {
                        TcnBoardIF.getInstance().reqSetCompressorWorkingTime(-1, compressorWorkingTime);
                    }
                    } catch (NumberFormatException e) {
                        TcnBoardIF.getInstance().LoggerError(TAG, "CMD_SET_COMPRESSOR_WORKING_TIME invalid data1: " + data1);
                    }
                }

                // Runs after every branch, whether or not a request went out, using showTime as
                // set by the branch.
                if (null != m_OutDialog)
                {
                    m_OutDialog.setShowTime(showTime);
                    m_OutDialog.show();
                }
            }
        });
        // Cancel only closes the dialog; no request is sent and m_OutDialog stays hidden.
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });

        // The dialog is built and shown each time; nothing of it is kept in a field.
        builder.show();
    }// end showSetConfirm(...)

    /**
     * Logs an invalid selection index
     */
    private void selectData(int type, int which, String[] str)
    {
        // Only checks that which indexes str and logs the values when it does not; a valid index
        // returns without doing anything.
        if ((which < 0) || (null == str) || (which >= str.length))
        {
            TcnBoardIF.getInstance().LoggerError(TAG, "selectData which: " + which + " str: " + str);
            return;
        }
    }

    /**
     * Display select operation dialog box
     */
    private void showSelectDialog(final int type, String title, final EditText edit, String value, final String[] str)
    {
        // Shows a single-choice list of str. On OK it writes the picked entry into edit, the
        // widget's edit box that a later type 0 click reads. A null str returns without showing
        // anything.
        if (null == str)
        {
            return;
        }

        // Preselects the entry equal to value. Every caller here passes "", so list stays -1 and
        // no row starts checked.
        int list = -1;
        String string = value;
        if ((null != string) && (string.length() > 0))
        {
            for (int i = 0; i < str.length; ++i)
            {
                if (str[i].equals(string))
                {
                    list = i;
                    break;
                }
            }
        }

        // Reset before each dialog because it is a shared field: pressing OK without tapping a row
        // takes str[0]. For the heat/cool picker that writes label 0 and shows the temperature
        // layout.
        singleitem = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        // Tapping a row only records its index; the edit box changes only on OK.
        builder.setSingleChoiceItems(str, list, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // 点击时保存序号
                singleitem = which;
            }
        });

        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The chosen text becomes the widget's second or first edit value, depending on
                // which getter the caller passed in as edit.
                edit.setText(str[singleitem]);
                // Only the heat/cool picker toggles the temperature layout. Labels 0 and 1 show
                // it, and any other label, such as off, hides it.
                if(CMD_TEMP_CONTROL_SELECT == type){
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
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });

        builder.show();
    }// end showSelectDialog(...)

    // ============== TitleBar ==============
    private class MenuSetTitleBarListener implements Titlebar.TitleBarListener
    {
        @Override
        public void onClick(View v, int type)
        {
            // Click type 1 closes the screen. Type 2 opens the cargo drive board settings and
            // keeps this screen on the back stack.
            if (type == 1)
            {
                finish();
            }
            else if (type == 2)
            {
                Intent intent = new Intent(MenuSettingsMLZActivity.this,MenuSettingCargoDriveBoardActivity.class);
                startActivity(intent);
            }
        }
    }// end class MenuSetTitleBarListener

    // ============== ButtonEdit ==============
    private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener
    {
        @Override
        public void onClick(View v, int type)
        {
            // One handler serves every ButtonEditSelectD. A null view is ignored; otherwise the
            // view id picks the widget and type picks the action: 0 runs it, and 3 or 4 open a
            // picker.
            if (null == v)
            {
                return;
            }

            // A click that TcnUtilityUI.isFastClick reports is dropped before any request is sent
            // or any picker opens.
            if (TcnUtilityUI.isFastClick())
            {
                return;
            }

            // Each branch below handles only the types listed for it; any other type for that id
            // does nothing.
            int id = v.getId();
            if (R.id.menu_lift_query_fault == id)
            {
                if (type == 0)
                {
                    // Sent without confirmation. Event 340 shows whether m_lParam1 is above 0.
                    TcnBoardIF.getInstance().reqQueryFaults();
                }
            }
            else if (R.id.menu_lift_clear_fault == id)
            {
                if (type == 0)
                {
                    // Event 341 writes the success text; its parameters are not read.
                    TcnBoardIF.getInstance().reqClearFaults();
                }
            }
            else if (R.id.menu_lift_query_drive_fault == id)
            {
                if (type == 0)
                {
                    // The display is cleared before the request so a stale answer is not taken for
                    // the new one. Event 380 fills it in from m_lParam1 and m_lParam4.
                    menu_lift_query_drive_fault.setButtonDisplayText("");

                    // query drive board fault
                    TcnBoardIF.getInstance().reqQueryStatus(-1);
                }// end if
            }//end if
            else if (R.id.menu_lift_clear_drive_fault == id)
            {
                if (type == 0)
                {
                    // Cleared for the same reason; event 388 reports the result.
                    menu_lift_clear_drive_fault.setButtonDisplayText("");

                    // clear drive board fault
                    TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
                }// end if
            }//end if
            else if(R.id.menu_lift_ship_check == id)
            {
                if(type == 0)
                {
                    menu_lift_ship_check.setButtonDisplayText("");

                    // Event 397 writes m_lParam4 here unless it reports -10.
                    TcnBoardIF.getInstance().reqDetectShip(-1);

                }//end if
            }//end if
            else if(R.id.menu_lift_check_light == id)
            {
                if (type == 0)
                {
                    menu_lift_check_light.setButtonDisplayText("");
                    // The direction must first be chosen with the click-type-4 picker; an empty
                    // second box shows a toast and sends nothing. Event 396 carries the reply.
                    String buttonEditTextSecond = menu_lift_check_light.getButtonEditTextSecond();
                    if (null == buttonEditTextSecond || (buttonEditTextSecond.length() < 1))
                    {
                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_lift_tips_select_check_direction));
                        return;
                    }

                    TcnBoardIF.getInstance().reqDetectLight(-1, buttonEditTextSecond);
                }
                else if (4 == type)
                {
                    // The list comes from getCheckLightSelectData and the chosen text goes into
                    // the second edit box.
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_cabinetno_floor), menu_lift_check_light.getButtonEditSecond(), "", TcnBoardIF.getInstance().getCheckLightSelectData());
                }
            }//end if
            else if(R.id.menu_lift_back_home == id)
            {
                if ( type == 0)
                {
                    menu_lift_back_home.setButtonDisplayText("");

                    TcnBoardIF.getInstance().reqBackHome(-1);
                }
            }
            else if (R.id.menu_lift_up == id)
            {
                if (type == 0)
                {
                    menu_lift_up.setButtonDisplayText("");
                    // The floor comes from the second edit box, filled by the click-type-4 picker
                    // from getFloorAllData; an empty box shows a toast and sends nothing.
                    String buttonEditText  = menu_lift_up.getButtonEditTextSecond();
                    if ( (null == buttonEditText) || (buttonEditText.length() < 1))
                    {
                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_lift_tips_select_floor_no));
                        return;
                    }

                    // A range entry keeps only its first number before parsing; an entry without
                    // "~" is parsed whole.
                    if (buttonEditText.contains("~"))
                    {
                        int pos = buttonEditText.indexOf("~");
                        buttonEditText = buttonEditText.substring(0, pos).trim();   // e.g. "1 ~ 7" -> "1"
                    }

                    // Event 382 reports progress and completion: m_lParam1 0 opens the waiting
                    // dialog and 1 closes it.
                    TcnBoardIF.getInstance().reqLifterUp(-1, Integer.parseInt(buttonEditText));
                }
                else if (4 == type)
                {
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), menu_lift_up.getButtonEditSecond(), "", TcnBoardIF.getInstance().getFloorAllData());
                }
            }
            else if (R.id.menu_lift_cargo_door_open == id)
            {
                if (type == 0)
                {
                    menu_lift_cargo_door_open.setButtonDisplayText("");
                    // true asks for opening. The reply is event 381, routed to this widget when
                    // m_lParam3 is 1.
                    TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, true);
                }
            }
            else if (R.id.menu_lift_cargo_door_close == id)
            {
                if(type == 0)
                {
                    menu_lift_cargo_door_close.setButtonDisplayText("");
                    // false asks for closing; event 381 with m_lParam3 2 writes the reply here.
                    TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, false);
                }
            }
            else if (R.id.menu_lift_clapboard_open == id)
            {
                if(type == 0)
                {
                    menu_lift_clapboard_open.setButtonDisplayText("");
                    // true opens the clapboard; event 384 with m_lParam3 1 writes the reply here.
                    TcnBoardIF.getInstance().reqClapboardSwitch(-1, true);
                }
            }
            else if (R.id.menu_lift_clapboard_close == id)
            {
                if( type == 0)
                {
                    menu_lift_clapboard_close.setButtonDisplayText("");
                    // false closes it; event 384 with m_lParam3 2 writes the reply here.
                    TcnBoardIF.getInstance().reqClapboardSwitch(-1, false);
                }
            }
            else if (R.id.menu_lift_set_heat_cool == id)
            {
                if (type == 0)
                {
                    menu_spr_set_heat_cool.setButtonDisplayText("");
                    // A choice must be picked first. Label 0 cools and label 1 heats, both with a
                    // checked temperature; label 2 switches both off; any other text does nothing.
                    String buttonEditText  = menu_spr_set_heat_cool.getButtonEditTextSecond();
                    if ( (null == buttonEditText) || (buttonEditText.length() < 1))
                    {
                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_lift_tips_select_control_action));
                        return;
                    }
                    // For example, "8" passes both checks, sends reqOpenCool(-1, 8, -1, -1) and
                    // stores temp 8 with heatState 2 in the record.
                    if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(buttonEditText)){
                        String s = menu_lift_set_heat_cool_temp.getText().toString();
                        if(!TcnBoardIF.getInstance().isNumeric(s)){
                            TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_cmx_input_temp_value));
                            return;
                        }
                        // The limit is inclusive: 52 passes and 53 is refused with a toast. No
                        // lower limit is checked here.
                        if(Integer.valueOf(s) > 52){
                            TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_cmx_temp_value_ts));
                            return;
                        }
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "setConfigRfgHeat temp: "+ s);
                        // cooling
                        TcnBoardIF.getInstance().reqOpenCool(-1, Integer.parseInt(s),-1,-1);

                        // Same read-modify-write of the JSON record as in showSetConfirm; a null
                        // or empty read starts from a fresh object.
                        String basketString = FileUtils.loadFromSDFile("/basketData/basketRecovert.txt");
                        Basketrecoveryparameters params = new Basketrecoveryparameters();
                        if (!TextUtils.isEmpty(basketString)) {
                            params = new Gson().fromJson(basketString, Basketrecoveryparameters.class);
                        }
                        params.setTemp(Integer.parseInt(s));
                        // Cooling is stored as heatState 2, heating as 1 and off as 0, and that is
                        // how they are read back from this record.
                        params.setHeatState(2);
                        String msg = new Gson().toJson(params);
                        try {
                            FileUtils.writeBaskerFile("/basketRecovert.txt",msg);
                        } catch (Exception e) {

                        }

                    } else if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(buttonEditText)){
                        String s = menu_lift_set_heat_cool_temp.getText().toString();
                        if(!TcnBoardIF.getInstance().isNumeric(s)){
                            TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_cmx_input_temp_value));
                            return;
                        }
                        if(Integer.valueOf(s) > 52){
                            TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_cmx_temp_value_ts));
                            return;
                        }

                        // Heating follows the same checks; "40" sends reqHeat(-1, 40, -1, -1) and
                        // stores temp 40 with heatState 1.
                        TcnBoardIF.getInstance().reqHeat(-1, Integer.parseInt(s),-1,-1);
                        String basketString = FileUtils.loadFromSDFile("/basketData/basketRecovert.txt");
                        Basketrecoveryparameters params = new Basketrecoveryparameters();
                        if (!TextUtils.isEmpty(basketString)) {
                            params = new Gson().fromJson(basketString, Basketrecoveryparameters.class);
                        }
                        params.setTemp(Integer.parseInt(s));
                        params.setHeatState(1);
                        String msg = new Gson().toJson(params);
                        try {
                            FileUtils.writeBaskerFile("/basketRecovert.txt",msg);
                        } catch (Exception e) {

                        }
                    } else if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2].equals(buttonEditText)){
                        // Off needs no temperature. It sends reqCloseCoolHeat(-1) and stores
                        // heatState 0, leaving the stored temp as it was.
                        TcnBoardIF.getInstance().reqCloseCoolHeat(-1);
                        String basketString = FileUtils.loadFromSDFile("/basketData/basketRecovert.txt");
                        Basketrecoveryparameters params = new Basketrecoveryparameters();
                        if (!TextUtils.isEmpty(basketString)) {
                            params = new Gson().fromJson(basketString, Basketrecoveryparameters.class);
                        }
                        params.setHeatState(0);
                        String msg = new Gson().toJson(params);
                        try {
                            FileUtils.writeBaskerFile("/basketRecovert.txt",msg);
                        } catch (Exception e) {

                        }
                    }

                }
                else if (4 == type)
                {
                    // Passing CMD_TEMP_CONTROL_SELECT makes the picker's OK handler also show or
                    // hide the temperature layout.
                    showSelectDialog(CMD_TEMP_CONTROL_SELECT, getString(R.string.background_lift_tips_select_control_action), menu_spr_set_heat_cool.getButtonEditSecond(), "", TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT);
                }

            }// end if
            else if (R.id.menu_lift_query_param == id)
            {
                if (type == 0)
                {
                    menu_lift_query_param.setButtonDisplayText("");
                    String buttonEditText  = menu_lift_query_param.getButtonEditTextSecond();
                    if ( (null == buttonEditText) || (buttonEditText.length() < 1))
                    {
                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
                        return;
                    }

                    // The label is mapped to a parameter number before the query. The answer
                    // arrives as event 389, or 399 through selectLiftParam.
                    int param = UIComBack.getInstance().getQueryParameters(buttonEditText);
                    TcnBoardIF.getInstance().reqQueryParameters(-1,param);
                }
                else if (4 == type)
                {
                    // The query and set widgets pick from the same LIFT_QUERY_PARAM_MLZ list, so a
                    // label that can be queried can also be set.
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_MLZ);
                }
            }
            else if (R.id.menu_lift_set_param_select == id)
            {
                if (type == 0)
                {
                    menu_lift_set_param_select.setButtonDisplayText("");
                    String buttonEditText  = menu_lift_set_param_select.getButtonEditTextSecond();
                    if ( (null == buttonEditText) || (buttonEditText.length() < 1))
                    {
                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
                        return;
                    }
                    // The value must be non-empty here; showSetConfirm then sends it only if
                    // isNumeric accepts it.
                    String buttonEditInputText = menu_lift_set_param_select.getButtonEditInputText();
                    if( null == buttonEditInputText || (buttonEditInputText.length() < 1)) {
                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
                        return;
                    }
                    // Always empty, so showSetConfirm takes its -1 group branch, the one that also
                    // updates the JSON record.
                    String grp= "";
                    showSetConfirm(CMD_SET_PARAMETERS, grp, buttonEditText, buttonEditInputText);
                }
                else if (4 == type)
                {
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_MLZ);
                }
            }
            else if(R.id.menu_lift_set_slot_spring == id)
            {
                if (type == 0) {

                    menu_lift_set_slot_spring.setButtonDisplayText("");
                    // The typed slot number is checked only for emptiness here; showSetConfirm
                    // skips the request unless it is all digits. Event 350 writes the result.
                    String editText = menu_lift_set_slot_spring.getButtonEditInputText();
                    if((null == editText) || (editText.length() < 1)) {
                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_drive_tips_input_slotno));
                        return;
                    }
                    showSetConfirm(CMD_SET_SLOTNO_SPRING, "", editText, "");
                }
            }
            else if(R.id.menu_lift_set_slot_belts == id)
            {
                if (type == 0)
                {
                    menu_lift_set_slot_belts.setButtonDisplayText("");
                    // Same flow as the spring widget, with event 351 carrying the result.
                    String editText = menu_lift_set_slot_belts.getButtonEditInputText();
                    if((null == editText) || (editText.length() < 1))
                    {
                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_drive_tips_input_slotno));
                        return;
                    }
                    showSetConfirm(CMD_SET_SLOTNO_BELTS, "", editText, "");
                }
            }
            else if(R.id.menu_lift_set_slot_spring_all == id)
            {
                if (type == 0)
                {
                    menu_lift_set_slot_spring_all.setButtonDisplayText("");
                    // With several groups, a cabinet must be picked with click type 3 and its
                    // label is turned into an id by getGroupSxId. With one group, "" is passed and
                    // the board gets -1.
                    if (UIComBack.getInstance().isMutiGrpSx())
                    {
                        String buttnEditText = menu_lift_set_slot_spring_all.getButtonEditText();
                        if ((null == buttnEditText) || (buttnEditText.length() < 1))
                        {
                            TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING, String.valueOf(UIComBack.getInstance().getGroupSxId(buttnEditText)), "", "");
                    }
                    else
                    {
                        showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING, "", "", "");
                    }
                }
                else if (3 == type)
                {
                    // Fills the first edit box with a group label from getGroupListSxShow, which
                    // the type 0 branch above then reads.
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_slot_spring_all.getButtonEdit(), "", UIComBack.getInstance().getGroupListSxShow());
                }
            }
            else if(R.id.menu_lift_set_slot_belts_all == id)
            {
                if (type == 0)
                {
                    menu_lift_set_slot_belts_all.setButtonDisplayText("");
                    // Same group rule as the spring-all widget; event 353 carries the result.
                    if (UIComBack.getInstance().isMutiGrpSx())
                    {
                        String buttnEditText = menu_lift_set_slot_belts_all.getButtonEditText();
                        if ((null == buttnEditText) || (buttnEditText.length() < 1))
                        {
                            TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        showSetConfirm(CMD_SET_SLOTNO_ALL_BELT, String.valueOf(UIComBack.getInstance().getGroupSxId(buttnEditText)), "", "");
                    }
                    else
                    {
                        showSetConfirm(CMD_SET_SLOTNO_ALL_BELT, "", "", "");
                    }
                }
                else if (3 == type)
                {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_slot_belts_all.getButtonEdit(), "", UIComBack.getInstance().getGroupListSxShow());
                }
            }
            else if(R.id.menu_lift_set_single_slot == id)
            {
                if (type == 0) {
                    menu_lift_set_single_slot.setButtonDisplayText("");
                    // Same flow as the spring widget; event 354 carries the result.
                    String editText = menu_lift_set_single_slot.getButtonEditInputText();
                    if((null == editText) || (editText.length() < 1)) {
                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_drive_tips_input_slotno));
                        return;
                    }
                    showSetConfirm(CMD_SET_SLOTNO_SINGLE, "", editText, "");
                }
            }
            else if(R.id.menu_lift_set_double_slot == id)
            {
                if (type == 0) {

                    menu_lift_set_double_slot.setButtonDisplayText("");
                    // Same flow; event 355 carries the result.
                    String editText = menu_lift_set_double_slot.getButtonEditInputText();
                    if((null == editText) || (editText.length() < 1))
                    {
                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_drive_tips_input_slotno));
                        return;
                    }
                    showSetConfirm(CMD_SET_SLOTNO_DOUBLE, "", editText, "");
                }
            }
            else if(R.id.menu_lift_set_single_slot_all == id)
            {
                if (type == 0)
                {
                    menu_lift_set_single_slot_all.setButtonDisplayText("");
                    // Same group rule as the other all-slot widgets; event 356 carries the result.
                    if (UIComBack.getInstance().isMutiGrpSx())
                    {
                        String buttnEditText = menu_lift_set_single_slot_all.getButtonEditText();
                        if ((null == buttnEditText) || (buttnEditText.length() < 1))
                        {
                            TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }
                        showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE, String.valueOf(UIComBack.getInstance().getGroupSxId(buttnEditText)), "", "");
                    }
                    else
                    {
                        showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE, "", "", "");
                    }
                }
                else if (3 == type)
                {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_single_slot_all.getButtonEdit(), "", UIComBack.getInstance().getGroupListSxShow());
                }
            }
            else if (R.id.menu_lift_query_slot == id)
            {
                if (type == 0) {
                    // The slot query needs a slot number. The text is converted with
                    // Integer.valueOf and sent directly, with no confirmation dialog; a number
                    // too long for an int shows the input-slot toast.
                    String editText = menu_lift_query_slot.getButtonEditInputText();
                    if ((null == editText) || (editText.length() < 1)) {
                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_drive_tips_input_slotno));
                        return;
                    }
                    // Query a single slot
                    try {
                        // Event 342 writes m_lParam4 into this widget's display.
                        TcnBoardIF.getInstance().reqQuerySlotStatus(Integer.valueOf(editText));
                    } catch (NumberFormatException e) {
                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_drive_tips_input_slotno));
                    }
                }
            }
            else if(R.id.menu_lift_set_glass_heat_open == id)
            {
                if (type == 0)
                {
                    menu_lift_set_glass_heat_open.setButtonDisplayText("");
                    // Same group rule as the all-slot widgets. No event handled below writes to
                    // the glass-heat widgets; the waiting dialog opened after confirmation runs on
                    // its own show time unless another event dismisses it.
                    if (UIComBack.getInstance().isMutiGrpSx())
                    {
                        String buttnEditText = menu_lift_set_glass_heat_open.getButtonEditText();
                        if ((null == buttnEditText) || (buttnEditText.length() < 1))
                        {
                            TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        showSetConfirm(CMD_SET_GLASS_HEAT_OPEN, String.valueOf(UIComBack.getInstance().getGroupSxId(buttnEditText)), "", "");
                    }
                    else
                    {
                        showSetConfirm(CMD_SET_GLASS_HEAT_OPEN, "", "", "");
                    }
                }
                else if (3 == type)
                {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_glass_heat_open.getButtonEdit(), "", UIComBack.getInstance().getGroupListSxShow());
                }
            }
            else if(R.id.menu_lift_set_glass_heat_close == id)
            {
                if (type == 0)
                {
                    menu_lift_set_glass_heat_close.setButtonDisplayText("");
                    if (UIComBack.getInstance().isMutiGrpSx())
                    {
                        String buttnEditText = menu_lift_set_glass_heat_close.getButtonEditText();
                        if ((null == buttnEditText) || (buttnEditText.length() < 1))
                        {
                            TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        showSetConfirm(CMD_SET_GLASS_HEAT_CLOSE, String.valueOf(UIComBack.getInstance().getGroupSxId(buttnEditText)), "", "");
                    }
                    else
                    {
                        showSetConfirm(CMD_SET_GLASS_HEAT_CLOSE, "", "", "");
                    }
                }
                else if (3 == type)
                {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_glass_heat_close.getButtonEdit(), "", UIComBack.getInstance().getGroupListSxShow());
                }
            }
            else if(R.id.menu_lift_set_defrost_time == id)
            {
                if (type == 0) {
                    menu_lift_set_defrost_time.setButtonDisplayText("");
                    // Only emptiness is checked here; showSetConfirm parses the value and logs
                    // instead of sending when it is not an integer.
                    String editText = menu_lift_set_defrost_time.getButtonEditInputText();
                    if((null == editText) || (editText.length() < 1)) {
                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_coffee_please_enter_it_correctly));
                        return;
                    }
                    showSetConfirm(CMD_SET_DEFROST_TIME, "", editText, "");
                }
            }
            else if(R.id.menu_lift_set_compressor_working_time == id)
            {
                if (type == 0) {
                    menu_lift_set_compressor_working_time.setButtonDisplayText("");
                    // Same checks as the defrost widget, with CMD_SET_COMPRESSOR_WORKING_TIME as
                    // the key.
                    String editText = menu_lift_set_compressor_working_time.getButtonEditInputText();
                    if((null == editText) || (editText.length() < 1)) {
                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_coffee_please_enter_it_correctly));
                        return;
                    }
                    showSetConfirm(CMD_SET_COMPRESSOR_WORKING_TIME, "", editText, "");
                }
            }
            else if (R.id.menu_lift_mlz_move_y_zero == id) {
                // Reuses reqLifterUp, so the reply is event 382, which writes to menu_lift_up and,
                // when m_lParam2 is 35, also sets the success text here.
                if(type == 0) {
                    // 35: mlz y zero position
                    TcnBoardIF.getInstance().reqLifterUp(-1, 35);
                }
            }
        }// end onClick(...)
    }// end class ButtonEditClickListener
    // ============== vend listener ==============
    private class VendListener implements TcnBoardIF.VendEventListener
    {
        @Override
        public void VendEvent(VendEventInfo cEventInfo)
        {
            // Board replies for every request on this screen arrive here and are routed by event
            // id; a null event is logged and dropped.
            if (null == cEventInfo)
            {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            // In most cases m_lParam1 is a status: 0 shows the waiting dialog, 1 dismisses it and
            // writes m_lParam4, and -10 dismisses it with the serial-port toast. m_lParam4 is the
            // text to display.
            switch(cEventInfo.m_iEventID)
            {
                // query fault
                case 340:
                {
                    // Any m_lParam1 above 0 shows the has-fault text, while 0 or a negative value
                    // shows the no-fault text.
                    if ( cEventInfo.m_lParam1 > 0)
                    {
                        String message = getString(R.string.background_drive_tips_have_fault);
                        menu_lift_query_fault.setButtonDisplayText(message);
                    }
                    else
                    {
                        String message = getString(R.string.background_drive_tips_no_fault);
                        menu_lift_query_fault.setButtonDisplayText(message);
                    }
                }
                break;

                // clear fault
                case 341:
                {
                    // Written for every 341 event without checking the event's parameters.
                    String message = getString(R.string.background_drive_tips_clean_fault_success);
                    menu_lift_clear_fault.setButtonDisplayText(message);
                }
                break;

                // query slot
                case 342:
                {
                    // m_lParam4 is shown as given; the waiting dialog is not touched because the
                    // slot query did not open it.
                    menu_lift_query_slot.setButtonDisplayText(cEventInfo.m_lParam4);
                }
                break;

                // slot type settings
                case 350:
                {
                    // Events 350 to 356 each write m_lParam4 to one slot widget and dismiss the
                    // waiting dialog that showSetConfirm opened.
                    menu_lift_set_slot_spring.setButtonDisplayText(cEventInfo.m_lParam4);
                    if (null != m_OutDialog)
                    {
                        m_OutDialog.dismiss();
                    }
                }
                break;

                case 351:
                {
                    menu_lift_set_slot_belts.setButtonDisplayText(cEventInfo.m_lParam4);
                    if (null != m_OutDialog)
                    {
                        m_OutDialog.dismiss();
                    }
                }
                break;

                case 352:
                {
                    menu_lift_set_slot_spring_all.setButtonDisplayText(cEventInfo.m_lParam4);
                    if (null != m_OutDialog)
                    {
                        m_OutDialog.dismiss();
                    }
                }
                break;

                case 353:
                {
                    menu_lift_set_slot_belts_all.setButtonDisplayText(cEventInfo.m_lParam4);
                    if (null != m_OutDialog)
                    {
                        m_OutDialog.dismiss();
                    }
                }
                break;

                case 354:
                {
                    menu_lift_set_single_slot.setButtonDisplayText(cEventInfo.m_lParam4);
                    if (null != m_OutDialog)
                    {
                        m_OutDialog.dismiss();
                    }
                }
                break;

                case 355:
                {
                    menu_lift_set_double_slot.setButtonDisplayText(cEventInfo.m_lParam4);
                    if (null != m_OutDialog)
                    {
                        m_OutDialog.dismiss();
                    }
                }
                break;

                case 356:
                {
                    menu_lift_set_single_slot_all.setButtonDisplayText(cEventInfo.m_lParam4);
                    if (null != m_OutDialog)
                    {
                        m_OutDialog.dismiss();
                    }
                }
                break;

                //query drive board fault
                case 380:
                {
                    // m_lParam1 1 shows the board text, 2 and 3 show fixed messages, and -10 gives
                    // the serial toast. Any other value leaves the display blank, as cleared on
                    // click.
                    if (1 == cEventInfo.m_lParam1)	// query fault have
                    {
                        String message = cEventInfo.m_lParam4;
                        menu_lift_query_drive_fault.setButtonDisplayText(message);
                    }
                    else if ( 2 == cEventInfo.m_lParam1)    // sys busy
                    {
                        menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
                    }
                    else if ( 3 == cEventInfo.m_lParam1)    // Receive Goods ...
                    {
                        menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
                    }
                    else if ( -10 == cEventInfo.m_lParam1)    // check serial
                    {
                        if (null != m_OutDialog)
                        {
                            m_OutDialog.dismiss();
                        }

                        String message = getString(R.string.background_drive_check_seriport);
                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, message);
                    }
                }
                break;

                //clear drive board fault
                case 388:
                {
                    // Same status mapping as event 380, written to the clear-drive-fault widget.
                    if (1 == cEventInfo.m_lParam1)	// clean success | fail
                    {
                        String message = cEventInfo.m_lParam4;
                        menu_lift_clear_drive_fault.setButtonDisplayText(message);

                    }
                    else if ( 2 == cEventInfo.m_lParam1)    // sys busy
                    {
                        menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
                    }
                    else if ( 3 == cEventInfo.m_lParam1)    // Receive Goods ...
                    {
                        menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
                    }
                    else if ( -10 == cEventInfo.m_lParam1)    // check serial
                    {
                        if (null != m_OutDialog)
                        {
                            m_OutDialog.dismiss();
                        }

                        String message = getString(R.string.background_drive_check_seriport);
                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, message);
                    }
                }
                break;

                //Products check
                case 397:
                {
                    // Any value other than -10 is treated as a result and m_lParam4 is shown as
                    // is.
                    if(-10 == cEventInfo.m_lParam1)
                    {
                        if (null != m_OutDialog)
                        {
                            m_OutDialog.dismiss();
                        }

                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, getString(R.string.background_drive_check_seriport));
                    }
                    else
                    {
                        menu_lift_ship_check.setButtonDisplayText(cEventInfo.m_lParam4);
                    }
                }
                break;

                // lighting inspection
                case 396:
                {
                    // Same split as the ship check: -10 gives the toast, everything else shows
                    // m_lParam4.
                    if (-10 == cEventInfo.m_lParam1)    // check serial
                    {
                        if (null != m_OutDialog)
                        {
                            m_OutDialog.dismiss();
                        }

                        String message = getString(R.string.background_drive_check_seriport);
                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, message);
                    }
                    else
                    {
                        menu_lift_check_light.setButtonDisplayText(cEventInfo.m_lParam4);
                    }//end if
                }
                break;

                //back home
                case 383:
                {
                    // 0 means still moving: the dialog opens with a show time of 5 and the
                    // progress text is shown. 1 means done: the dialog closes and the final text
                    // replaces it.
                    if(0 == cEventInfo.m_lParam1)
                    {
                        String message = cEventInfo.m_lParam4;
                        setDialogShow();
                        menu_lift_back_home.setButtonDisplayText(message);
                    }
                    else if(1 == cEventInfo.m_lParam1)
                    {
                        if (null != m_OutDialog)
                        {
                            m_OutDialog.dismiss();
                        }

                        String message = cEventInfo.m_lParam4;
                        menu_lift_back_home.setButtonDisplayText(message);
                    }
                    else if (-10 == cEventInfo.m_lParam1)    // check serial
                    {
                        if (null != m_OutDialog)
                        {
                            m_OutDialog.dismiss();
                        }

                        String message = getString(R.string.background_drive_check_seriport);
                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, message);
                    }
                }
                break;

                //lift(lifter) up
                case 382:
                {
                    // Shared by the lift-up widget and the y-zero move, since both send
                    // reqLifterUp. menu_lift_up always gets the text, even when the move came from
                    // the y-zero widget.
                    if(0 == cEventInfo.m_lParam1)
                    {
                        String message = cEventInfo.m_lParam4;
                        setDialogShow();
                        menu_lift_up.setButtonDisplayText(message);
                    }
                    else if(1 == cEventInfo.m_lParam1)
                    {
                        if (null != m_OutDialog)
                        {
                            m_OutDialog.dismiss();
                        }
                        String message = cEventInfo.m_lParam4;
                        menu_lift_up.setButtonDisplayText(message);
                        // Only a completed move to 35 marks the y-zero widget; a move to any other
                        // floor leaves it unchanged.
                        if (cEventInfo.m_lParam2 == 35) {
                            menu_lift_mlz_move_y_zero.setButtonDisplayText(R.string.background_mlz_y_zero_height_move_success);
                        }
                    }
                    else if (-10 == cEventInfo.m_lParam1)    // check serial
                    {
                        if (null != m_OutDialog)
                        {
                            m_OutDialog.dismiss();
                        }
                        String message = getString(R.string.background_drive_check_seriport);
                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, message);
                    }
                }
                break;

                // query parameters
                case 389:
                {
                    // m_lParam1 is the parameter number and m_lParam2 its value; for example, 24
                    // with 1200 puts "1200" in the step-count box.
                    int param = cEventInfo.m_lParam1;
                    int param_result = cEventInfo.m_lParam2;
                    if (param == 24) {
                        et_mlz_y_zero_step_count.setText(String.valueOf(param_result));
                    }
                    // Written for every parameter, including 24, so reading the y-zero step count
                    // also replaces the query widget's display.
                    menu_lift_query_param.setButtonDisplayText(String.valueOf(param_result));
                }
                break;

                case 399:
                {
                    // Another answer path for parameter queries; only m_lParam2 is used.
                    selectLiftParam(cEventInfo.m_lParam2);
                }
                break;

                // cargo door open/close
                case 381:
                {
                    // m_lParam3 chooses the widget: 1 is the open door widget and 2 the close one.
                    // Any other m_lParam3 is ignored, including a -10 status.
                    if (1 == cEventInfo.m_lParam3)
                    {
                        if(0 == cEventInfo.m_lParam1)
                        {
                            String message = cEventInfo.m_lParam4;
                            setDialogShow();
                            menu_lift_cargo_door_open.setButtonDisplayText(message);
                        }
                        else if(1 == cEventInfo.m_lParam1)
                        {
                            if (null != m_OutDialog)
                            {
                                m_OutDialog.dismiss();
                            }

                            String message = cEventInfo.m_lParam4;
                            menu_lift_cargo_door_open.setButtonDisplayText(message);
                        }
                        else if (-10 == cEventInfo.m_lParam1)    // check serial
                        {
                            if (null != m_OutDialog)
                            {
                                m_OutDialog.dismiss();
                            }

                            String message = getString(R.string.background_drive_check_seriport);
                            TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, message);
                        }
                    }
                    else if(2 == cEventInfo.m_lParam3)	// close outlet door
                    {
                        // Same 0 / 1 / -10 status handling as the open branch, written to the
                        // close widget.
                        if( 0== cEventInfo.m_lParam1)
                        {
                            String message = cEventInfo.m_lParam4;
                            setDialogShow();
                            menu_lift_cargo_door_close.setButtonDisplayText(message);

                        }
                        else if(1 == cEventInfo.m_lParam1)
                        {
                            if (null != m_OutDialog)
                            {
                                m_OutDialog.dismiss();
                            }

                            String message = cEventInfo.m_lParam4;
                            menu_lift_cargo_door_close.setButtonDisplayText(message);
                        }
                        else if (-10 == cEventInfo.m_lParam1)    // check serial
                        {
                            if (null != m_OutDialog)
                            {
                                m_OutDialog.dismiss();
                            }

                            String message = getString(R.string.background_drive_check_seriport);
                            TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, message);
                        }
                    }
                }
                break;

                //clapboard open/close
                case 384:
                {
                    // Same routing as event 381, but when m_lParam3 is neither 1 nor 2, a -10
                    // status still dismisses the dialog and shows the serial toast.
                    if (1 == cEventInfo.m_lParam3)
                    {
                        if(0 == cEventInfo.m_lParam1)
                        {
                            String message = cEventInfo.m_lParam4;
                            setDialogShow();
                            menu_lift_clapboard_open.setButtonDisplayText(message);
                        }
                        else if(1 == cEventInfo.m_lParam1)
                        {
                            if (null != m_OutDialog)
                            {
                                m_OutDialog.dismiss();
                            }

                            String message = cEventInfo.m_lParam4;
                            menu_lift_clapboard_open.setButtonDisplayText(message);
                        }
                        else if (-10 == cEventInfo.m_lParam1)    // check serial
                        {
                            if (null != m_OutDialog)
                            {
                                m_OutDialog.dismiss();
                            }

                            String message = getString(R.string.background_drive_check_seriport);
                            TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, message);
                        }
                    }
                    else if(2 == cEventInfo.m_lParam3)	// clapboard closed
                    {
                        if(0 == cEventInfo.m_lParam1)
                        {
                            String message = cEventInfo.m_lParam4;
                            setDialogShow();
                            menu_lift_clapboard_close.setButtonDisplayText(message);
                        }
                        else if(1 == cEventInfo.m_lParam1)
                        {
                            if (null != m_OutDialog)
                            {
                                m_OutDialog.dismiss();
                            }

                            String message = cEventInfo.m_lParam4;
                            menu_lift_clapboard_close.setButtonDisplayText(message);
                        }
                        else if (-10 == cEventInfo.m_lParam1)    // check serial
                        {
                            if (null != m_OutDialog)
                            {
                                m_OutDialog.dismiss();
                            }

                            String message = getString(R.string.background_drive_check_seriport);
                            TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, message);
                        }
                    }
                    else if (-10 == cEventInfo.m_lParam1)    // check serial
                    {
                        if (null != m_OutDialog)
                        {
                            m_OutDialog.dismiss();
                        }

                        String message = getString(R.string.background_drive_check_seriport);
                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, message);
                    }
                }
                break;

                case 385:
                case 386:
                case 387:
                {
                    // These three events only drive the waiting dialog and the serial toast; no
                    // widget text is written.
                    if(0 == cEventInfo.m_lParam1)
                    {
                        setDialogShow();
                    }
                    else if(1 == cEventInfo.m_lParam1)
                    {
                        if (null != m_OutDialog)
                        {
                            m_OutDialog.dismiss();
                        }
                    }
                    else if (-10 == cEventInfo.m_lParam1)    // check serial
                    {
                        if (null != m_OutDialog)
                        {
                            m_OutDialog.dismiss();
                        }

                        String message = getString(R.string.background_drive_check_seriport);
                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, message);
                    }
                }
                break;

                // Setting the parameters of the cabinet
                case 394:
                {
                    // Any status other than -10 shows m_lParam4 on the set-parameter widget; the
                    // waiting dialog is left to its own show time.
                    if (-10 == cEventInfo.m_lParam1)
                    {
                        if (null != m_OutDialog)
                        {
                            m_OutDialog.dismiss();
                        }

                        String message = getString(R.string.background_drive_check_seriport);
                        TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, message);
                    }
                    else
                    {
                        String message = cEventInfo.m_lParam4;
                        menu_lift_set_param_select.setButtonDisplayText(message);
                    }
                }
                break;

                case 364:
                case 365:
                {
                    // Both ids end the wait: the dialog is dismissed and the board text is shown
                    // as a toast.
                    if (null != m_OutDialog)
                    {
                        m_OutDialog.dismiss();
                    }
                    TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, cEventInfo.m_lParam4);
                }
                break;

                case 361:
                case 362:
                case 372:
                case 378:
                case 1390:
                case 1391:
                {
                    // These ids only show m_lParam4 as a toast and leave the waiting dialog as it
                    // is.
                    TcnUtilityUI.getToast(MenuSettingsMLZActivity.this, cEventInfo.m_lParam4);
                }
                break;

                // Event ids not listed above are ignored on this screen.
                default:
                    break;

            }// end switch

        }// end VendEvent(...)
    }// end class VendListener
}// end class MenuSettingsMLZActivity
